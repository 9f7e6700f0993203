package consent.form;

import androidx.annotation.RecentlyNonNull;

/**
 * Failure counterpart of FormLoadSuccessListener; the error passed is non-null.
 */
public interface FormLoadFailureListener {

    /** Method called when the form fails to load successfully. */
    void onConsentFormLoadFailure(@RecentlyNonNull FormError formError);
}
