package com.sysaza.live;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cloud.im.IMSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The process starts with the manifest's application, which opens the logs. */
@RunWith(RobolectricTestRunner.class)
public class SocialApplicationTest {

    @Test
    public void startsAsTheManifestSaysAndOpensXlog() {
        SocialApplication app = (SocialApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SocialApplication.getInstance());
        assertSame(app, IMSApplication.getInstance());
        assertSame(app, SocialApplication.getContext());
        // IMSApplication loaded its native libraries and opened the xlog appender under filesDir
        assertTrue(new File(app.getFilesDir(), "xlog").isDirectory());
        assertTrue(new File(app.getFilesDir(), "log").isDirectory());
    }
}
