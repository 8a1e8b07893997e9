/*
 * Preference list for the main settings. It loads the preference XML and forwards clicks to the
 * host activity through three listener interfaces. It also keeps summaries current: on resume it
 * refreshes every top-level preference and each direct child of a group, and while resumed it
 * refreshes any preference whose value changes. A language change additionally asks the host to
 * recreate itself when the wrapped locale differs. The host must implement all three interfaces,
 * or attaching throws.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import si.garleno.moboswms.SupportClasses.ContextWrapper;

public class SettingsMainFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private OnHeaderClickListener mListener;
    private OnCollectLogClickListener mCollectLogListener;
    private OnCollectLogEnabledClickListener mCollectLogEnabledlistener;

    private Preference mPrefServer;
    private Preference mPrefErrorReport;
    private Preference mPrefErrorReportEnabled;
    private Preference mPrefLanguage;
    private Preference mPrefDebugInfoShow;
    private Preference mPrefWifiTest;
    private Preference mPrefExportDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_main);

        mPrefServer = findPreference("pref_header_server");

        mPrefServer.setOnPreferenceClickListener(preference -> {
            if (mListener != null)
                mListener.onPrefServerClick();
            // Returning false leaves the click to the default preference handling after the
            // listener runs.
            return false;
        });

        mPrefErrorReport = findPreference("pref_header_collect_log");

        mPrefErrorReport.setOnPreferenceClickListener(preference -> {
            if (mCollectLogListener != null)
                mCollectLogListener.onPrefLogCollectClick();
            return false;
        });

        mPrefErrorReportEnabled = findPreference("pref_header_collect_log_enabled");

        mPrefErrorReportEnabled.setOnPreferenceClickListener(preference -> {
            if (mCollectLogEnabledlistener != null)
                mCollectLogEnabledlistener.onPrefLogCollectEnabledClick();
            return false;
        });

        mPrefDebugInfoShow = findPreference("debug_info_output_on_screen");

        // The handler only returns false, so this preference is left to its default behaviour.
        mPrefDebugInfoShow.setOnPreferenceClickListener(preference -> false);

        mPrefWifiTest = findPreference("pref_wifi_test");

        mPrefWifiTest.setOnPreferenceClickListener(preference -> {
            if (mListener != null)
                mListener.wifiTestClick();
            return false;
        });

        mPrefExportDatabase = findPreference("pref_export_db");
        mPrefExportDatabase.setOnPreferenceClickListener(preference -> {
            if(mListener != null)
                mListener.exportDatabaseClick();
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set Summary for Preferences when resume activity
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup group = (PreferenceGroup) preference;
                for (int j = 0; j < group.getPreferenceCount(); j++) {
                    updatePreferenceSummary(group.getPreference(j));
                }
            } else
                updatePreferenceSummary(preference);
        }

        //register the listener
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        setToolbarTitle(R.string.title_activity_settings);
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Context overload exists only from API 23. On older versions the listeners are cast
        // here, and on newer ones the Context overload does it, so the cast runs once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }
    /**
     * The host is cast to each interface in turn, and any failed cast is rethrown with a message
     * naming OnHeaderClickListener.
     */
    protected void onAttachToContext(Context context) {
        try {
            mListener = (OnHeaderClickListener) context;
            mCollectLogListener = (OnCollectLogClickListener) context;
            mCollectLogEnabledlistener = (OnCollectLogEnabledClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeaderClickListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        updatePreferenceSummary(preference);
    }

    /**
     * A list preference shows its selected entry as summary. For the language key, the stored
     * language is re-read and wrapped so that ContextWrapper.changed can decide whether to
     * recreate the host. The device id row shows ANDROID_ID, and the log row shows the file count.
     */
    public void updatePreferenceSummary( Preference preference) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference)preference;
            listPreference.setSummary(listPreference.getEntry());
            if (getActivity() != null && listPreference.getKey().equals("pref_header_language")) {
                String newlang = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("pref_header_language", Locale.getDefault().getLanguage());
                Locale newLocale = new Locale(newlang);
                // Wrapping updates ContextWrapper.changed when the locale differs
                ContextWrapper.wrap(getActivity().getApplicationContext(), newLocale).getResources().getConfiguration();
                if (ContextWrapper.changed) {
                    if (mListener != null)
                        mListener.recreateSettingsActivity();
                }
            }
        }
        // The null checks cover keys from onSharedPreferenceChanged that have no matching
        // preference on this screen.
        if (getActivity() != null && preference != null && preference.getKey().equalsIgnoreCase("pref_device_id")) {
            preference.setSummary(android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        }
        if (getActivity() != null && preference != null && preference.getKey().equalsIgnoreCase("pref_header_collect_log")) {
            preference.setSummary(String.format(getString(R.string.logcat_number_of_logs_text), getNumberofFilesInFolder(getActivity().getExternalFilesDir(null).getAbsolutePath())));
        }
    }

    private int getNumberofFilesInFolder(String path) {
        File folderPath = new File(path);

        // Counts every entry in the directory, subdirectories included.
        return Objects.requireNonNull(folderPath.listFiles()).length;
    }


    public interface OnHeaderClickListener {
        void onPrefServerClick();
        void recreateSettingsActivity();
        void wifiTestClick();
        void exportDatabaseClick();
    }
    public interface OnCollectLogEnabledClickListener{
        void onPrefLogCollectEnabledClick();
    }

    public interface OnCollectLogClickListener {
        void onPrefLogCollectClick();
    }

    private void setToolbarTitle(int titleResId) {
        getActivity().setTitle(titleResId);
    }
}
