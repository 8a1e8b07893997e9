/*
 * Produces a Context whose configuration uses a given locale, and records in a static flag whether
 * the current configuration's language differs from the language saved in preferences. The check
 * runs on the configuration as it was before the new locale is applied, and the branch taken
 * depends on the Android API level.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class ContextWrapper extends android.content.ContextWrapper {
    /**
     * Static, so there is one value for the whole process, overwritten by every wrap call; it
     * reflects only the latest one.
     */
    public static boolean changed = false;

    public ContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("deprecation")
    public static ContextWrapper wrap(Context context, Locale newLocale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        // When the preference is unset, the device default language is used, and a stored
        // "default" is also mapped to it, so the comparison below works on real language codes.
        String langFromSettings = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_header_language", Locale.getDefault().getLanguage());
        if (langFromSettings != null && !langFromSettings.isEmpty()) {
            if (langFromSettings.equals("default"))
                langFromSettings = Locale.getDefault().getLanguage();
        }
        // From Android 7.1 the locale is set on the configuration and as the process-wide
        // LocaleList default; on 7.0 only setLocale is used; below 7.0 the deprecated locale field
        // is set and Resources are updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // For example, a configuration language of "en" against a preference of "sl" sets
            // changed to true; equal languages set it to false.
            if (!"".equals(langFromSettings) && !configuration.getLocales().get(0).getLanguage().equals(langFromSettings))
                changed = true;
            else
                changed = false;
            configuration.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            // LocaleList.setDefault changes the default for the whole process, not just this
            // context.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!"".equals(langFromSettings) && !configuration.getLocales().get(0).getLanguage().equals(langFromSettings))
                changed = true;
            else
                changed = false;

            configuration.setLocale(newLocale);
            context = context.createConfigurationContext(configuration);
        } else {
            if (!"".equals(langFromSettings) && !context.getResources().getConfiguration().locale.getLanguage().equals(langFromSettings))
                changed = true;
            else
                changed = false;
            configuration.locale = newLocale;
            // This older path changes the existing Resources directly, so the original context is
            // kept and only wrapped.
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return new ContextWrapper(context);
    }

}
