/*
 * Reads this app's own version code and name from PackageManager for its own package name, passing
 * flags 0.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppInfo {
	
	/**
	 * パッケージのバージョンコードを返す。取得できない場合は -1。
	 */
	public static int getVersionCode(Context context) {
		
		PackageManager pm = context.getPackageManager();
		int code = -1;
		
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// UpdateFlagStore passes this code to checkVersion, and BootFetcher uses the version
			// name as its default version parameter.
			code = packageInfo.versionCode;
		} catch (NameNotFoundException e) {}
	
		return code;
		
	}
	
	/**
	 * パッケージのバージョン名を返す。取得できない場合は null。
	 */
	public static String getVersionName(Context context) {
		
		PackageManager pm = context.getPackageManager();
		String name = null;
		
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			name = packageInfo.versionName;
		} catch (NameNotFoundException e) {}
	
		return name;
		
	}

}
