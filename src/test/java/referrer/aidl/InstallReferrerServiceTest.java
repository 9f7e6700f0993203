/*
 * Runs the proxy against a local Binder that plays the part of Play's service, so one call crosses
 * a real Parcel both ways; the binder records the package name it decoded, and the test checks
 * that name and the decoded answer.
 */
package referrer.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install-referrer AIDL proxy asks Play's referrer service over a binder. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

    /**
     * The interface token the proxy must write first; enforceInterface in onTransact throws a
     * SecurityException if the written token differs from this one.
     */
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** Play's side of the call: checks the token, reads the request bundle, answers with a referrer. */
    private static class PlayReferrerBinder extends Binder {
        String requestedPackage;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            // Follows the parcel layout of a nullable Parcelable argument: an int flag, 0 for
            // null, then the Bundle's own contents.
            Bundle request = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
            requestedPackage = request == null ? null : request.getString("package_name");
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=test");
            // The reply keeps the usual AIDL order, which is the exception header, then the
            // non-null flag, then the Bundle.
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    @Test
    public void referrerComesBackThroughTheProxy() throws Exception {
        PlayReferrerBinder play = new PlayReferrerBinder();
        InstallReferrerService service = InstallReferrerService.ReferrerServiceStub.asInterface(play);
        Bundle request = new Bundle();
        request.putString("package_name", "com.sysaza.live");

        Bundle answer = service.getInstallReferrer(request);

        assertEquals("com.sysaza.live", play.requestedPackage);
        assertEquals("utm_source=test", answer.getString("install_referrer"));
        assertNull(InstallReferrerService.ReferrerServiceStub.asInterface(null));
    }
}
