/*
 * Keeps a boolean flag and an int version in a private SharedPreferences file named by the caller,
 * committing both values together. checkVersion clears a set flag whose stored version is below
 * the given one. setFlag stores version 0, so a flag set that way is cleared by any positive
 * current version.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppInfo;

/**
 * フラグとバージョン番号を SharedPreferences に保持するクラス。
 */
public class UpdateFlagStore {
	
	private Context context;
	private String prefsName;

	public UpdateFlagStore(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;
	}
	
	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);	
	}
	
	// 保存済みのバージョンが指定バージョンより古ければフラグを解除する。
	public void checkVersion(int currentVersion) {
		if (isFlagSet()) {
			if (getPrefs().getInt("version", 0) < currentVersion) {
				setFlag(false);
			}
		}
	}
	
	public void setFlag(boolean flag) {
		setFlagAndVersion(flag, 0);
	}
	
	public void setFlagAndVersion(boolean flag, int version) {
		getPrefs()
			.edit()
			.putBoolean("flag", flag)
			.putInt("version", version)
			.commit();		
	}
	
	// 保存されているフラグを返す。
	public boolean isFlagSet() {
		return getPrefs().getBoolean("flag", false);
	}
	

	public void updateToCurrentVersion() {
		// A version code of -1 means the lookup failed, and it never clears a stored flag because
		// stored versions are at least 0.
		checkVersion(AppInfo.getVersionCode(context));
	}
}
