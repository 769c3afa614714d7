// Stand-in for the B4A Phone library's PackageManager: an installed package's version.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
	private PackageInfo info(String packageName) throws PackageManager.NameNotFoundException {
		return BA.activity.getPackageManager().getPackageInfo(packageName, 0);
	}

	public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
		return info(packageName).versionName;
	}

	public int GetVersionCode(String packageName) throws PackageManager.NameNotFoundException {
		return info(packageName).versionCode;
	}
}
