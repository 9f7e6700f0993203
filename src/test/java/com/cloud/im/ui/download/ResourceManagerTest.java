/*
 * Tests ResourceManager against a local backend server: each test stores bytes on the backend with
 * a PUT, then asks ResourceManager for the same relative url and waits on the main looper for the
 * callback. A zip matching its md5 ends up as a folder under FileUtils.getNetResDir() with the zip
 * removed, a plain file keeps its name, and a zip that fails its check or is cut short is reported
 * as a failure.
 */
package com.cloud.im.ui.download;

import static com.cloud.im.ui.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.backend.BackendServer;

/**
 * Gift effects and music are fetched once into the app's resource folder (a chat gift's effect, the
 * room's gifts): a zip is checked against its md5 and unpacked, a plain file is kept as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() throws Exception {
        backend.start(0);
        // Relative urls asked for below are fetched from this backend.
        ImConfig.imageBaseUrl = backend.baseUrl();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void serve(String path, byte[] bytes) throws Exception {
        // Stores the bytes under path on the backend, which then serves them to the download.
        try (Response put = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + path)
                .put(RequestBody.create(MediaType.get("application/octet-stream"), bytes)).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
    }

    private static byte[] effectZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try block closes the zip stream before toByteArray, which writes the central
        // directory; without it the bytes would not form a complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("gift_.webp"));
            zip.write(new byte[]{'R', 'I', 'F', 'F', 1, 2, 3, 4});
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads leading zeros so the hex is always 32
        // characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /**
     * Asks for url and waits for the answer: the path, or "failed CODE".
     */
    private static String get(String url, String md5) throws Exception {
        // Holds the answer from the callback; await keeps the main looper running until one
        // arrives and gives up after 15 seconds.
        final String[] result = {null};
        ResourceManager.getInstance().getResourceWithMd5(url, md5, new IMHttpCallback<String>() {
            @Override
            public void onSuccess(IMHttpEntity<String> httpEntity) {
                result[0] = httpEntity.bean;
            }

            @Override
            public void onFailed(int code, String message, String body) {
                result[0] = "failed " + code;
            }
        });
        await("the resource " + url, () -> result[0] != null);
        return result[0];
    }

    @Test
    public void anEffectZipIsUnpackedOnceAndThenServedFromTheFolder() throws Exception {
        byte[] zip = effectZip();
        serve("files/gifts/rose.zip", zip);

        String dir = get("files/gifts/rose.zip", md5(zip));
        // The folder takes the zip's name without ".zip", and the zip itself is gone after
        // unpacking.
        assertEquals(FileUtils.getNetResDir() + "rose", dir);
        assertTrue(new File(FileUtils.getGiftFilePath(dir)).isFile());
        assertFalse(new File(FileUtils.getNetResDir() + "rose.zip").exists());

        // With the backend down, the same answer can only come from the folder already on disk.
        backend.stop();
        assertEquals(dir, get("files/gifts/rose.zip", md5(zip)));
    }

    @Test
    public void aZipThatDoesNotMatchItsMd5IsThrownAway() throws Exception {
        serve("files/gifts/bad.zip", effectZip());

        assertEquals("failed -1005", get("files/gifts/bad.zip", "00000000000000000000000000000000"));
        // A failed check leaves neither the downloaded zip nor an unpacked folder behind.
        assertFalse(new File(FileUtils.getNetResDir() + "bad.zip").exists());
        assertFalse(new File(FileUtils.getNetResDir() + "bad").exists());
    }

    @Test
    public void aPlainFileIsKeptAsDownloaded() throws Exception {
        serve("files/music/song.mp3", new byte[]{1, 2, 3});

        String path = get("files/music/song.mp3", "");
        // Not a zip, so it is kept under its own name with all three bytes.
        assertEquals(FileUtils.getNetResDir() + "song.mp3", path);
        assertEquals(3, Files.readAllBytes(new File(path).toPath()).length);
    }

    @Test
    public void aCutZipIsReportedOnTheMainThread() throws Exception {
        // Only the first 45 bytes of the zip are served, so the download cannot be unpacked;
        // getResource is asked without an md5.
        serve("files/gifts/cut.zip", Arrays.copyOf(effectZip(), 45));
        final Thread[] answeredOn = {null};
        ResourceManager.getInstance().getResource("files/gifts/cut.zip", new IMHttpCallback<String>() {
            @Override
            public void onSuccess(IMHttpEntity<String> httpEntity) {
            }

            @Override
            public void onFailed(int code, String message, String body) {
                answeredOn[0] = Thread.currentThread();
            }
        });
        await("the failure", () -> answeredOn[0] != null);
        // The failure must be delivered on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), answeredOn[0]);
    }
}
