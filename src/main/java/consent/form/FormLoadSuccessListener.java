package consent.form;

import androidx.annotation.RecentlyNonNull;

/**
 * Success counterpart of FormLoadFailureListener; the loaded form is non-null.
 */
public interface FormLoadSuccessListener {

    /** Method Called when the a consent form is successfully loaded. */
    void onConsentFormLoadSuccess(@RecentlyNonNull ConsentFormCallbacks consentForm);
}
