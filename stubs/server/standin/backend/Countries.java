package standin.backend;

/**
 * The countries the backend stand-in serves feeds for: id, ISO code, name, flag image, free to pick
 * in the hot feed (others need VIP on the app's side).
 */
final class Countries {

    static final Object[][] ALL = {
            {1, "US", "United States", "", true},
            {2, "IN", "India", "", true},
            {3, "ID", "Indonesia", "", false},
            {4, "PH", "Philippines", "", false},
            {5, "BR", "Brazil", "", false},
            {6, "TR", "Turkey", "", false},
            {7, "VN", "Vietnam", "", false},
            {8, "SA", "Saudi Arabia", "", false},
    };

    private Countries() {
    }

    static Object[] byCode(String code) {
        for (Object[] c : ALL) {
            if (c[1].equals(code)) {
                return c;
            }
        }
        return null;
    }

    static Object[] byId(int id) {
        for (Object[] c : ALL) {
            if ((int) c[0] == id) {
                return c;
            }
        }
        return null;
    }
}
