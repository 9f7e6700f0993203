/*
 * Single no-argument callback invoked when consent has been updated.
 */
package consent.form;

public interface ConsentUpdateListener {
    void onConsentUpdated();
}
