// Stand-in for the B4A JHwifi library: whether Wi-Fi is switched on.
package de.joehil.b4a.jhwifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

public class JHwifi {
	private WifiManager wifi;

	public void Initialize(BA ba) {
		wifi = (WifiManager) BA.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean getEnabled() {
		return wifi.isWifiEnabled();
	}
}
