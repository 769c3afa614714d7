/*
 * Calls the code modules akffiles, akfstrings and subs directly, using the BA of MainPage taken
 * after one plain start of the app. Calls that open dialogs are wrapped in drive so the host can
 * answer them, while the others run inline. Network state, device model and toasts come from
 * Robolectric shadows. Files live in the same app folder that the pages use.
 */
package akf.blackstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The code modules' public calls and the rules the pages rest on. */
public class ModulesTest extends AppCase {
	private BA ba;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void started() throws Exception {
		write("bs.ini", INI);
		run();
		// The BA of MainPage is used so that module calls run inside the started app.
		ba = ((b4xmainpage) b4xpages._getpage(null, "MainPage")).getBA();
	}

	@Test
	public void theIniIsReadBySectionAndWrittenBackWithAKnownEdition() throws Exception {
		// A junk line before the first section, an unknown flag value Y, an edition that is not
		// installed and a foreign section. The app treats Y as off and falls back to edition 01,
		// ignores ShowOnlyOpen under #OTHER#, and writes back the standard ini with ShowStartImage
		// empty.
		write("bs.ini", "junk\n" + INI.replace("ShowStartImage=X", "ShowStartImage=Y").replace("LastEdition=01", "LastEdition=05") + "#OTHER#\nShowOnlyOpen=X\n");
		String s = run("menu StartGame");
		assertFalse(s.contains("[startimg"));
		assertEquals(INI.replace("ShowStartImage=X", "ShowStartImage="), read("bs.ini"));
		assertTrue(step(s, "menu StartGame").contains("=== Edition 01 [48] ===\nmenu: (Spielregeln) (Prüfe auf neue Editionen) (Einstellungen) (Programm beenden)\n01 "));
		// With no editions listed the app shows a notice and ends after OK.
		write("bs.ini", INI.replace("#EDITIONEN#\ned01titel.lst\n", "#EDITIONEN#\n"));
		s = run("tap OK");
		assertTrue(s.contains("| Hinweis\n| Keine Editionen gefunden"));
		assertTrue(s.endsWith("> tap OK\n[the app has ended]\n"));
	}

	@Test
	public void cutStringGivesTheNthFieldOrNothing() throws Exception {
		assertEquals("a", akfstrings._cutstring(ba, "a|b|c", "|", 1));
		assertEquals("c", akfstrings._cutstring(ba, "a|b|c", "|", 3));
		assertEquals("", akfstrings._cutstring(ba, "a|b|c", "|", 4));
		// "Titel|" with n=2 starts at index 6, the end of the text, so the empty field gives "".
		assertEquals("", akfstrings._cutstring(ba, "Titel|", "|", 2));
		assertEquals("02", akfstrings._cutstring(ba, "LastEdition=02", "=", 2));
	}

	@Test
	public void titleListsKeepTheirUmlautsAndFilesThatDoNotOpenAreReported() throws Exception {
		run("tap startimg");
		String dir = new File(dir(), "Edition01").getPath();
		b4xgame game = (b4xgame) b4xpages._getpage(ba, "Game");
		// Reading as ISO-8859-1 keeps the umlauts that write_titellst wrote from game._titellst.
		game._titellst = akffiles._read_file(ba, dir, "ed01titel.lst", true);
		game._titellst.Set(0, "Grüße aus Übersee|X");
		subs._write_titellst(ba, dir, "ed01titel.lst");
		assertEquals("Grüße aus Übersee|X", akffiles._read_file(ba, dir, "ed01titel.lst", true).Get(0));
		// read_titellst loads the list and rewrites the file with a "|" appended, so "Grüße aus
		// Übersee|X" becomes "Grüße aus Übersee|X|" and an unmarked title gets "||".
		subs._read_titellst(ba, dir, "ed01titel.lst");
		assertEquals("Grüße aus Übersee|X|", game._titellst.Get(0));
		assertTrue(read("Edition01/ed01titel.lst").startsWith("Grüße aus Übersee|X|\nDie verschlossene Gondel||\n"));
		assertTrue(drive(() -> subs._read_titellst(ba, dir, "none.lst"), "tap OK").contains("| Fehlerhinweis\n"));
		// A missing folder gives one error dialog, and nothing else opens after OK.
		String s = drive(() -> subs._write_titellst(ba, dir + "/none", "ed01titel.lst"), "tap OK");
		assertTrue(s.contains("| Fehlerhinweis\n") && !after(s, "> tap OK").contains("dialog"));
	}

	@Test
	public void wildcardListMatchesEachMaskAndSorts() throws Exception {
		for (String f : new String[] {"ed0102.jpg", "ED0101.jpg", "ed.jpg", "edx.png", "a.lst"})
			write("w/" + f, "");
		// Masks are split at commas with optional spaces and matched ignoring case. With the last
		// flag true the result is sorted ignoring case, and each file appears once.
		List l = subs._wildcardfileslist2(ba, new File(dir(), "w").getPath(), "ed*.jpg, *.lst,ED????.jpg", true, true);
		assertEquals("[a.lst, ED0101.jpg, ed0102.jpg]", l.getObject().toString());
		l = subs._wildcardfileslist2(ba, new File(dir(), "w").getPath(), "*.jpg,ed0102.*", true, false);
		// With the last flag false, ed0102.jpg matches both masks and appears twice, in match
		// order.
		assertEquals("[ed0102.jpg, ed0102.jpg, ED0101.jpg, ed.jpg]", l.getObject().toString());
		assertEquals(5, subs._wildcardfileslist2(ba, new File(dir(), "w").getPath(), "*", false, false).getSize());
		List[] none = {l};
		// The array lets the lambda store the result; an invalid folder gives a notice and null.
		String s = drive(() -> none[0] = subs._wildcardfileslist2(ba, "/nowhere", "*", true, true), "tap OK");
		assertNull(none[0]);
		assertTrue(s.contains("| NOTICE\n| You must pass a valid Directory."));
	}

	@Test
	public void theConnectionCheckAsksOnlyWithoutWifi() throws Exception {
		boolean[] cancel = new boolean[1];
		// With Wi-Fi connected no question is asked and the download goes on.
		assertEquals("", drive(() -> cancel[0] = subs._canceldownload(ba)));
		assertFalse(cancel[0]);
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		String s = drive(() -> cancel[0] = subs._canceldownload(ba), "tap Ja", "tap Nein");
		// Without Wi-Fi or mobile data the question repeats after Ja and ends with Nein, which
		// cancels.
		assertEquals(2, s.split("Kein WLAN und auch keine mobile Verbindung. Die Prüfung wiederholen \\?\n\\| <Ja> <Nein> <Abbrechen>").length - 1);
		assertTrue(cancel[0]);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_CONNECTED);
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		for (String answer : new String[] {"Ja", "Abbrechen", "Nein"}) {
			s = drive(() -> cancel[0] = subs._canceldownload(ba), "tap " + answer);
			assertTrue(s.contains("| Kein WLAN. Soll die mobile Verbindung genutzt werden ?\n| <Ja> <Nein> <Abbrechen>"));
			// On mobile data only Ja continues; Nein and Abbrechen both cancel.
			assertEquals(!answer.equals("Ja"), cancel[0]);
		}
		String[] connected = new String[1];
		// checkconnection returns "true" or "false" as text and names the connected network in a
		// dialog; with neither connected it shows nothing.
		s = drive(() -> connected[0] = subs._checkconnection(ba), "tap OK");
		assertTrue(s.contains("| Phone\n| Connected") && !s.contains("WiFi"));
		assertEquals("true", connected[0]);
		Settings.Global.putInt(context.getContentResolver(), "wifi_on", 1);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_DISCONNECTED);
		s = drive(() -> connected[0] = subs._checkconnection(ba), "tap OK");
		assertTrue(s.contains("| WiFi\n| Connected") && !s.contains("Phone"));
		Settings.Global.putInt(context.getContentResolver(), "wifi_on", 0);
		assertEquals("", drive(() -> connected[0] = subs._checkconnection(ba)));
		assertEquals("false", connected[0]);
	}

	@Test
	public void termsFromTheFileEndTheAppOnlyWhenDeclined() throws Exception {
		// Declining the terms sets _pgv_exit_app and accepting clears it; the text comes from a
		// file.
		String s = drive(() -> subs._confirm_agb(ba), "tap Ablehnen");
		assertTrue(s.contains("| Black Stories  [V1.5]\n| Lieber Android-User,\n| \n| vielen Dank, dass du meine App installiert hast.\n| Der Anwendung liegen"));
		assertTrue(main._pgv_exit_app);
		drive(() -> subs._confirm_agb(ba), "tap Akzeptieren");
		assertFalse(main._pgv_exit_app);
	}

	@Test
	public void thePictureDialogShowsTextAndPicture() throws Exception {
		String s = drive(() -> subs._showakfsoftware(ba), "tap Ok");
		assertTrue(s.contains("| Black Stories (2015)  - V1.5\n| Umsetzung des gleichnamigen Kartenspiels des Moses-Verlages\n| [image 290x240 #F0F0F0]\n| <Ok>"));
		assertFalse(after(s, "> tap Ok").contains("dialog"));
	}

	@Test
	public void cardSetsAreCopiedAndDeletedByEdition() throws Exception {
		subs._copy_edition(ba);
		// The first copy of edition 01's 48 cards shows one toast; the second call shows none, so
		// the count stays 1.
		assertEquals("Kopiere Kartenset Edition01...", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(dir(), "ed0148.jpg").exists());
		subs._copy_edition(ba);
		assertEquals(1, ShadowToast.shownToastCount());
		write("ed0701.jpg", "");
		write("ed0748.jpg", "");
		subs._delete_files(ba);
		// delete_files removes edition 07's cards and keeps edition 01's.
		assertFalse(new File(dir(), "ed0701.jpg").exists() || new File(dir(), "ed0748.jpg").exists());
		assertTrue(new File(dir(), "ed0101.jpg").exists());
		assertEquals("[ed01titel.lst, ed07titel.lst, ed10titel.lst, edxstitel.lst]", main._edlst.getObject().toString());
	}

	@Test
	public void deviceAndVersionAreTheAppsOwn() throws Exception {
		// The version code 15 is the one ActVer_15 matches in EditionTest.
		assertEquals("15", subs._getversioncode(ba));
		assertEquals("1.5", subs._getversionname(ba));
		assertEquals("", subs._getdevice(ba));
		ShadowBuild.setModel("SM-P600");
		ShadowBuild.setProduct("n1awifi");
		// GuestTab is returned only for this model and product pair; changing the product gives
		// "".
		assertEquals("GuestTab", subs._getdevice(ba));
		ShadowBuild.setProduct("other");
		assertEquals("", subs._getdevice(ba));
		// Physical size is the diagonal in pixels over 160: hypot(320, 470) is about 568.6, giving
		// about 3.55.
		assertEquals(Math.hypot(320, 470) / 160, subs._getdevicephysicalsize(ba), 0.01);
		assertTrue(subs._wificonnected(ba));
	}
}
