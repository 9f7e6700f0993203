package com.live.joystick.core;

import app.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internationalization service.
 * <p>
 * Translations are loaded from a JSON string through {@link #loadStrings(String)}.
 * Every object under "strings" is keyed by a language code and holds the strings of that language:
 * <pre>
 * {
 *     "metadata": {
 *         "version": 1,
 *         "name": "English (US)",
 *         "protocol": "json"
 *     },
 *     "strings": {
 *         "en": {
 *             "close": "close",
 *             "ok": "ok",
 *             "welcomeTo": "Welcome to Joystick, %s"
 *         }
 *     }
 * }
 * </pre>
 * Translated strings are retrieved by
 * {@link I18nService#getString(String, String)} and
 * {@link I18nService#getFormattedString(String, String, Object...)}.
 */
public class I18nService extends Component {

    /**
     * Language code to a key-to-string map. Loading more JSON merges into this map rather than
     * replacing it.
     */
    private Map<String, Map<String, String>> translations;

    I18nService() {
        super();
        translations = new HashMap<>();
    }

    /**
     * Maps a language code to the Locale used for formatting. Null, empty or unlisted codes fall
     * back to English, so the result is never null.
     */
    public static Locale toLocale(String langCode) {
        if (langCode == null || langCode.length() == 0)
            return Locale.ENGLISH;

        Locale locale = null;
        if ("en".equals(langCode)) {
            locale = Locale.ENGLISH;
        } else if ("zh_CN".equals(langCode)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("zh_TW".equals(langCode)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("es".equals(langCode)) {
            locale = new Locale("es", "ES");
        } else if ("pt".equals(langCode)) {
            locale = new Locale("pt", "PT");
        } else if ("fr".equals(langCode)) {
            locale = Locale.FRENCH;
        } else if ("tr".equals(langCode)) {
            locale = new Locale("tr");
        } else if ("in".equals(langCode)) {
            locale = new Locale("in");
        } else if ("th".equals(langCode)) {
            locale = new Locale("th");
        } else if ("ar".equals(langCode)) {
            locale = new Locale("ar");
        }

        return locale != null ? locale : Locale.ENGLISH;
    }

    @Override
    void onReset() {
    }

    @Override
    void clear() {
        translations.clear();
    }

    /**
     * Retrieves the string belongs to the given language code and key.
     * e.g.:
     * <code>
     * getString("en", "close") will return "close"
     * </code>
     *
     * @param lang    language code for specified string locale
     * @param key key in translations
     * @return corresponding string, or a placeholder if the language or key is missing
     */
    public String getString(String lang, String key) {
        // if strings for `lang` hasn't been loaded
        if (!translations.containsKey(lang)) {
            Logger.warn("JKI18nService", "lang", lang, "not found");
            // Placeholder for a language never loaded, e.g. "lang:de", so callers never get null
            // for a missing entry.
            return String.format(Locale.ENGLISH, "lang:%s", lang);
        }

        // if no string by `key` for specified `lang` exists
        if (!translations.get(lang).containsKey(key)) {
            Logger.warn("JKI18nService", "lang", lang, "key", key, "not found");
            // Placeholder for a missing key: lang "en" with key "close" gives "en close".
            return String.format(Locale.ENGLISH, "%s %s", lang, key);
        }

        // string by `key` for specified `lang` exists
        return translations.get(lang).get(key);
    }

    /**
     * Get a formatted string for given language code.
     * e.g.:
     * <code>
     * string: welcome: "Hello %s!"
     * getFormattedString("en", "welcome", "Joystick") will return "Hello Joystick!"
     * </code>
     *
     * @param lang for specified string locale
     * @param key  key in translations
     * @param args arguments for formatting string
     * @return corresponding string
     * @see I18nService#toLocale(String) to retrieve a pre-made Locale
     */
    public String getFormattedString(String lang, String key, Object... args) {
        String val = getString(lang, key);
        if (val == null || val.length() == 0) {
            return "";
        }

        // Placeholders from getString are formatted too, and String.format ignores surplus
        // arguments. Numbers follow the locale of lang, so with "fr" the format "%.1f" turns 1.5
        // into "1,5".
        return String.format(toLocale(lang), val, args);
    }

    /**
     * Loads translations from a JSON string.
     * The format of the string must be:
     * <code>
     * "strings": {
     * "en": {
     * "lowercase": "lowercase alphabet",
     * "uppercase": "uppercase alphabet"
     * }
     * }
     * </code>
     *
     * @param jsonBody string in JSON
     */
    public void loadStrings(String jsonBody) {

        JSONObject root = null;
        try {
            root = new JSONObject(jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A body that isn't valid JSON leaves the loaded translations unchanged.
        if (root == null) {
            Logger.error("JKI18nService", "unable to parse i18n JSON object");
            return;
        }

        // retrieve metadata object
        JSONObject metadata = null;
        // metadata is optional and only logged. getJSONObject throws when it is absent, and that
        // is caught here.
        try {
            metadata = root.getJSONObject("metadata");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (metadata != null) {
            Logger.debug("JKI18nService", "metadata", metadata);
        }

        // retrieve "strings" object
        JSONObject strings = null;
        try {
            strings = root.getJSONObject("strings");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a "strings" object nothing is loaded.
        if (strings == null) {
            Logger.error("JKI18nService", "no \"strings\" field in i18n JSON object");
            return;
        }

        for (Iterator<String> iter = strings.keys(); iter.hasNext(); ) {
            String lang = iter.next();

            try {
                // Entries under "strings" that aren't objects are skipped.
                if (strings.get(lang) instanceof JSONObject) {
                    JSONObject val = strings.getJSONObject(lang);
                    // A language already loaded is extended: new keys are added and existing keys
                    // are overwritten.
                    Map<String, String> dict = translations.get(lang);
                    if (dict == null) {
                        dict = new HashMap<>();
                        translations.put(lang, new HashMap<>());
                    }

                    for (Iterator<String> keyIter = val.keys(); keyIter.hasNext(); ) {
                        String key = keyIter.next();

                        // Only string values are kept. Numbers, booleans and nested objects are
                        // dropped.
                        if (val.get(key) instanceof String) {
                            String v = val.getString(key);
                            dict.put(key, v);
                        }
                    }

                    translations.put(lang, dict);
                }
            } catch (JSONException e) {
                // A failure inside one language stops only that language; the remaining languages
                // still load.
                e.printStackTrace();
            }
        }
    }
}
