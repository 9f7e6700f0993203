/*
 * Listener for consent info updates, handed a FormError annotated as non-null.
 */
package consent.form;

import androidx.annotation.RecentlyNonNull;

public interface ConsentInfoListener {

    void onConsentInfoUpdated(@RecentlyNonNull FormError formError);

}
