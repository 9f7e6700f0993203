package standin;

import standin.backend.BackendServer;
import standin.im.ImServer;

/**
 * Starts the stand-in servers on 127.0.0.1 — the backend API (standin.backend) and the IM socket
 * server (standin.im), the game server joining as it comes — and wires them: the backend's server
 * list names the IM server, whose connections tell the backend who is online. Ephemeral ports for a
 * test, the default ports of the app's remote-config defaults (API 18080, IM socket 18090) for the
 * launcher.
 */
public final class StandIns {

    public static final int API_PORT = 18080;
    public static final int IM_PORT = 18090;

    public final BackendServer backend = new BackendServer();
    public final ImServer im = new ImServer();

    private static StandIns shared;

    private StandIns() {
    }

    /**
     * For tests: one set on ephemeral ports, started on first use and shared by the tests that run
     * in the same class loader (the app's API clients, once built, keep their base URL).
     */
    public static synchronized StandIns startForTest() throws Exception {
        if (shared == null) {
            shared = start(0, 0);
        }
        return shared;
    }

    /** For the launcher: the default ports, and a few anchors so the feeds show someone. */
    public static StandIns startForLauncher() throws Exception {
        StandIns s = start(API_PORT, IM_PORT);
        String[][] anchors = {{"Aria", "IN"}, {"Bella", "US"}, {"Chloe", "ID"}, {"Diana", "PH"}, {"Elena", "BR"}};
        int age = 21;
        for (String[] a : anchors) {
            s.backend.store().addUser(a[0], 5, 2, age++, a[1]);
        }
        return s;
    }

    private static StandIns start(int apiPort, int imPort) throws Exception {
        StandIns s = new StandIns();
        s.backend.start(apiPort);
        s.backend.setImServer("127.0.0.1:" + s.im.start(imPort));
        s.backend.setPresence(s.im::isOnline);
        return s;
    }

    public void stop() {
        backend.stop();
        im.stop();
        synchronized (StandIns.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }
}
