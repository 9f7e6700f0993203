/*
 * Nested callback told when a form load ends, with a nullable error.
 */
package consent.form;

import androidx.annotation.Nullable;

public interface ConsentFormCallbacks {

    interface FormLoadCallback {

        void onFormLoaded(@Nullable FormError formError);
    }
}
