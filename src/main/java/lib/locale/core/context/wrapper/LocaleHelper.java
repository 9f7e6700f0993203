package lib.locale.core.context.wrapper;

import android.content.Context;
import android.content.res.Configuration;

import com.sysaza.live.utils.LocaleUtils;

import java.util.Locale;

/**
 * Wraps a screen's base context so its resources use the language the user picked.
 */
public class LocaleHelper {

    public static Context wrapContext(Context base) {
        Locale locale = LocaleUtils.getLocale(base);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }
}
