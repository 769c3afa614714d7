// Stand-in for the B4A Phone library's Phone, PhoneIntents and PhoneId.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	private static final String[] DATA_STATES = {"DISCONNECTED", "CONNECTING", "CONNECTED", "SUSPENDED"};

	public String GetDataState() {
		return DATA_STATES[((TelephonyManager) BA.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDataState()];
	}

	/** The value of the system setting, "" when it is not set. */
	public String GetSettings(String name) {
		String s = Settings.Global.getString(BA.activity.getContentResolver(), name);
		return s == null ? "" : s;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getProduct() {
		return Build.PRODUCT;
	}

	public static class PhoneIntents {
		public Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}

	/**
	 * PhoneId has no methods here, unlike B4A's PhoneId, which reports the device and line ids.
	 */
	public static class PhoneId {
	}
}
