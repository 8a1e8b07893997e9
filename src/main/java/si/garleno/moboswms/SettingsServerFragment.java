package si.garleno.moboswms;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

/**
 * The server settings (R.xml.pref_server): server_url, server_path, username and password, the
 * values from which the app builds its service address and request headers. Opened from the main
 * settings (pref_header_server). Each entry shows its value as summary, the password hidden.
 */
public class SettingsServerFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_server);
    }

    @Override
    public void onResume() {
        super.onResume();

        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            updatePreferenceSummary(getPreferenceScreen().getPreference(i));
        }

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        getActivity().setTitle(R.string.title_activity_settings_server);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updatePreferenceSummary(findPreference(key));
    }

    private void updatePreferenceSummary(Preference preference) {
        if (preference instanceof EditTextPreference) {
            String value = ((EditTextPreference) preference).getText();
            if (value != null && preference.getKey().equals("password")) {
                value = value.replaceAll(".", "*");
            }
            preference.setSummary(value);
        }
    }
}
