// The launcher: the app's start on this machine. It runs the Host in Robolectric with standard
// input and output. Settings (system properties): phone.dir, the phone's storage, kept between
// starts (default target/phone); wifi=off switches Wi-Fi off, wifi=idle leaves it on with no
// network, else it is connected; data=connected gives a mobile data connection; device.model and
// device.product, the phone's model; sftp.host and sftp.port, the edition server (default
// localhost and the app's port).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public static void main(String[] args) {
		Result r = new JUnitCore().run(Launcher.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(System.getProperty("phone.dir", "target/phone")).toAbsolutePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context c = RuntimeEnvironment.getApplication();
		String wifi = System.getProperty("wifi", "");
		((WifiManager) c.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!wifi.equals("off"));
		if (!wifi.equals("off") && !wifi.equals("idle"))
			connectWifi(c);
		if ("connected".equals(System.getProperty("data")))
			shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_CONNECTED);
		ShadowBuild.setModel(System.getProperty("device.model", Build.MODEL));
		ShadowBuild.setProduct(System.getProperty("device.product", Build.PRODUCT));
		new Host(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out).run();
	}

	/** Makes a connected Wi-Fi the phone's active network. */
	public static void connectWifi(Context c) {
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
