package app.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import app.AppHub;

import info.konpeimash.vilitekon.R;

import java.io.File;

/**
 * This class represents the encapsulated preference controls for general
 * settings.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	String tag = "GeneralSettings";

	/*
	 * The onCreate() method loads the XML definition of the preferences and
	 * sets the initial label for any user editable fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Use this method to load the resources from PreferenceActivity
		 * subclass's preferences resources
		 */
		addPreferencesFromResource(R.xml.fragment_settings);

		// Summaries are read from the stored values so the current setting shows before any change
		// event arrives.
		SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();

		// set summary for the editable preferences on create view (starting activity)
		EditTextPreference folderPreference = (EditTextPreference) findPreference("downloads_folder");
		// Falls back to the folder resource string when nothing is stored yet; only the summary
		// text is set, no folder is created here.
		folderPreference.setSummary(
				sharedPreferences.getString("downloads_folder", getString(R.string.konpeimash_folder)));


        // The key must match the preference XML exactly as written, or the lookup and stored value
        // are not found.
        EditTextPreference homepagePreference = (EditTextPreference) findPreference("homepage_titile");
        homepagePreference.setSummary(
                sharedPreferences.getString("homepage_titile", "https://google.com/"));

	}

	/*
	 * Unregister the onSharedPreferenceChangeListener to stop receiving
	 * preference changes.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Paired with registration in onResume, so changes are handled only while the fragment is
		// resumed.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/*
	 * Setup a onSharedPreferenceChangeListener to receive notice when
	 * preferences are changed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	/*
	 * Process edittext preference changes. Update the summary displayed by the
	 * preference.
	 *
	 * (non-Javadoc)
	 *
	 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#
	 * onSharedPreferenceChanged(android.content.SharedPreferences,
	 * java.lang.String)
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Every preference change arrives here; only EditTextPreference entries get their summary
		// refreshed.
		Preference pref = findPreference(key);
		if (pref instanceof EditTextPreference) {
			EditTextPreference etp = (EditTextPreference) pref;
			pref.setSummary(etp.getText());
		}
		Log.w(tag, "downloads_folder" + key);
		if (key.equals("downloads_folder")) {
			Log.w(tag, "downloads_folder" + key);
			// The cast relies on downloads_folder being an EditTextPreference, as the lookup in
			// onCreate also assumes.
			EditTextPreference prefFolder = (EditTextPreference) pref;
			// The stored text names a directory under public external storage; the hub gets the
			// new folder before it is created.
			File folder = Environment.getExternalStoragePublicDirectory(prefFolder.getText());
			AppHub.getInstance().setDownloadDir(folder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
		}
	}

}
