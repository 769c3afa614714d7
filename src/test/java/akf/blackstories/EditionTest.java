/*
 * Tests the edition download flow against a local SFTP server that serves a temporary folder,
 * whose BlackStories subfolder holds the edition zips and ActVer_ files. Each test writes the
 * standard bs.ini, builds only the zips it needs and drives the app against the server. The tests
 * set sftp.port to choose where the app connects; setting it to 1 makes the connection fail with
 * "Connection refused". The property is cleared and the server stopped after each test, so later
 * tests start without them.
 */
package akf.blackstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import host.EditionServer;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Choosing an edition, new editions and the app update, from the edition server stand-in. */
public class EditionTest extends AppCase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SshServer server;
	private File served;

	@Before
	public void server() throws Exception {
		write("bs.ini", INI);
		served = folder.newFolder("BlackStories");
		// Port 0 lets the server pick a free port, which getPort reads back.
		server = EditionServer.start(folder.getRoot().toPath(), 0, "<SFTP_PASSWORD>");
		System.setProperty("sftp.port", String.valueOf(server.getPort()));
	}

	@After
	public void stop() throws IOException {
		System.clearProperty("sftp.port");
		server.stop();
	}

	/** An edition zip with the given number of cards, copied from edition 01, its title list and random bytes. */
	private void zip(String ed, int cards, int padding) throws IOException {
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(served, "Edition" + ed + ".zip")));
		for (int i = 1; i <= cards; i++) {
			z.putNextEntry(new ZipEntry(String.format("ed%s%02d.jpg", ed, i)));
			z.write(Files.readAllBytes(Paths.get(String.format("src/main/assets/ed01%02d.jpg", i))));
		}
		z.putNextEntry(new ZipEntry("ed" + ed + "titel.lst"));
		z.write(("Erster Fall " + ed + "\nZweiter Fall\n").getBytes("ISO-8859-1"));
		byte[] bytes = new byte[padding];
		new Random(1).nextBytes(bytes);
		z.putNextEntry(new ZipEntry("padding"));
		z.write(bytes);
		z.close();
	}

	@Test
	public void anEditionIsChosenFromTheListAndRemembered() throws Exception {
		zip("02", 1, 0);
		// The offer line pads the edition name to a fixed width before the size, so the tap text
		// must match it space for space.
		String s = run("tap startimg", "menu Prüfe auf neue Editionen", "tap Edition 02      [0.0MB]", "tap OK", "tap Ja");
		assertTrue(step(s, "tap Ja").contains("(Edition auswählen) (Spielregeln)"));
		s = run("tap Edition 01", "menu StartGame", "menu Edition auswählen", "back", "menu Edition auswählen", "tap Edition 01", "menu Edition auswählen", "tap Edition 02");
		assertTrue(s.contains("| Editions-Auswahl\n| [x] Edition 01\n| [ ] Edition 02\n"));
		assertTrue(step(s, "tap Edition 01").contains("=== Edition 01 [48] ==="));
		assertTrue(step(s, "back").contains("=== Edition 01 [48] ==="));
		// The count is 2 because it comes from the two-line title list, even though the zip holds
		// one card.
		assertTrue(step(s, "tap Edition 02").contains("=== Edition 02 [2] ===\nmenu: (Edition auswählen) (Spielregeln) (Prüfe auf neue Editionen) (Einstellungen) (Programm beenden)\n01 Erster Fall 02\n02 Zweiter Fall"));
		// Choosing an edition writes it to LastEdition, so the next run opens edition 02 directly.
		assertTrue(read("bs.ini").contains("\nLastEdition=02\n"));
		s = run("tap Edition 02", "tap startimg", "tap 01", "swipe left");
		assertTrue(s.contains("Edition02"));
		// Edition 02's first card is the image copied from edition 01's first asset.
		assertTrue(step(s, "tap 01").contains("[image 320x479 #FF9899]"));
	}

	@Test
	public void newEditionsAreOfferedDownloadedUnpackedAndListed() throws Exception {
		zip("01", 1, 0);
		zip("02", 48, 1500000);
		zip("03", 1, 0);
		zip("04", 1, 0);
		// Edition 01 is on the server but is not offered because it is installed; the first OK
		// with nothing chosen downloads nothing.
		String s = run("tap startimg", "menu Prüfe auf neue Editionen", "tap OK", "menu Prüfe auf neue Editionen", "tap Edition 02      [1.5MB]", "tap OK", "tap Ja");
		String offer = step(s, "menu Prüfe auf neue Editionen");
		assertTrue(offer.contains("| [ ] Edition 02      [1.5MB]\n") && offer.contains("| [ ] Edition 03      [0.0MB]\n") && offer.contains("| [ ] Edition 04      [0.0MB]\n"));
		assertFalse(offer.contains("] Edition 01"));
		assertTrue(step(s, "tap OK").contains("=== Edition 01 [48] ==="));
		assertTrue(step(s, "tap Ja").contains("menu: (Edition auswählen) (Spielregeln)"));
		assertTrue(step(s, "tap Ja").contains("\nDownload Edition02.zip ...\n<home> === Edition 01 [48] ==="));
		assertTrue(step(s, "tap Ja").contains("toast: Download erfolgreich\ntoast: Neue Edition(en) wurden übernommen"));
		// 48 cards, the title list and the padding entry give 50 files, and the zip is deleted
		// after unpacking.
		assertEquals(50, new File(dir(), "Edition02").list().length);
		assertFalse(new File(dir(), "Edition02.zip").exists());
		// Each title line comes back with a trailing "|", the empty mark field added when the app
		// rewrites a title list.
		assertEquals("Erster Fall 02|\nZweiter Fall|\n", read("Edition02/ed02titel.lst"));
		assertTrue(read("bs.ini").endsWith("#EDITIONEN#\ned01titel.lst\ned02titel.lst\n"));
		// Nein on the confirmation downloads nothing and shows no toast; Ja then fetches both
		// editions and appends their lists in the order 03, 04.
		s = run("tap Edition 01", "tap startimg", "menu Prüfe auf neue Editionen", "tap Edition 03      [0.0MB]", "tap Edition 04      [0.0MB]", "tap OK", "tap Nein",
				"menu Prüfe auf neue Editionen", "tap Edition 03      [0.0MB]", "tap Edition 04      [0.0MB]", "tap OK", "tap Ja");
		assertFalse(s.contains("[ ] Edition 02      ["));
		assertFalse(step(s, "tap Nein").contains("toast:"));
		assertTrue(read("bs.ini").endsWith("#EDITIONEN#\ned01titel.lst\ned02titel.lst\ned03titel.lst\ned04titel.lst\n"));
		assertEquals("Erster Fall 04|\nZweiter Fall|\n", read("Edition04/ed04titel.lst"));
		s = run("tap Edition 01", "tap startimg", "menu Prüfe auf neue Editionen");
		assertTrue(step(s, "menu Prüfe auf neue Editionen").contains("| Suche nach neuen Editionen\n| Es stehen  k e i n e  neuen Editionen zum Download zur Verfügung"));
	}

	@Test
	public void aFailedDownloadOrUnpackIsReported() throws Exception {
		zip("05", 1, 0);
		// The reader deletes the zip when it hands out "tap Ja", after the offer was listed but
		// before the download, so the SFTP transfer fails with SSH_FX_NO_SUCH_FILE.
		BufferedReader in = new BufferedReader(new StringReader("tap startimg\nmenu Prüfe auf neue Editionen\ntap Edition 05      [0.0MB]\ntap OK\ntap Ja\ntap OK")) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				if ("tap Ja".equals(line))
					new File(served, "Edition05.zip").delete();
				return line;
			}
		};
		String s = drive(null, in);
		assertTrue(step(s, "tap Ja").contains("| Download Completed\n| SSH_FX_NO_SUCH_FILE"));
		assertTrue(step(s, "tap OK").contains("=== Edition 01 [48] ==="));
		assertFalse(new File(dir(), "Edition05").exists());
		zip("06", 1, 0);
		Path cut = new File(served, "Edition06.zip").toPath();
		// Cutting the zip to half its length makes unpacking fail; the edition list in bs.ini then
		// stays unchanged.
		Files.write(cut, Arrays.copyOf(Files.readAllBytes(cut), (int) Files.size(cut) / 2));
		s = run("tap startimg", "menu Prüfe auf neue Editionen", "tap Edition 06      [0.0MB]", "tap OK", "tap Ja", "tap OK");
		assertTrue(step(s, "tap Ja").contains("| Fehler beim entpacken\n"));
		assertTrue(read("bs.ini").endsWith("#EDITIONEN#\ned01titel.lst\n"));
	}

	@Test
	public void aServerWithAnotherKeyIsRefused() throws Exception {
		zip("02", 1, 0);
		KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.ECDSA, 521);
		// A known-hosts line for this host and port, but with a freshly made key, so the server's
		// real key does not match it.
		String known = "[localhost]:" + server.getPort() + " ecdsa-sha2-nistp521 " + Base64.getEncoder().encodeToString(key.getPublicKeyBlob()) + "\n";
		write("hosts.txt", known);
		String s = run("tap startimg", "menu Prüfe auf neue Editionen");
		assertFalse(s, s.contains("Edition 02"));
		// The app neither lists editions nor overwrites the stored key after the mismatch.
		assertEquals(known, read("hosts.txt"));
	}

	@Test
	public void anotherAppVersionIsOfferedAtStart() throws Exception {
		write("bs.ini", INI.replace("CheckForUpdates=", "CheckForUpdates=X"));
		new File(served, "ActVer_15").createNewFile();
		// ActVer_15 matches the app's version code, 15, so no dialog follows the title page; this
		// first connection stores the server key in hosts.txt.
		String s = run();
		assertFalse(after(s, "=== Black Stories").contains("dialog"));
		assertTrue(read("hosts.txt").startsWith("[localhost]:" + server.getPort() + " "));
		new File(served, "ActVer_15").delete();
		new File(served, "ActVer_16").createNewFile();
		s = run("tap Nein", "menu StartGame");
		assertTrue(s.contains("| Bestätigung\n| Es steht eine neuere App-Version zur Verfügung.\n| \n| Jetzt Herunterladen ?\n| <Ja> <Nein>"));
		assertTrue(step(s, "menu StartGame").contains("=== Edition 01 [48] ==="));
		s = run("tap Ja", "tap OK");
		assertTrue(step(s, "tap Ja").contains("| Hinweis\n| Die App wird beendet."));
		assertTrue(step(s, "tap OK").contains("intent: android.intent.action.VIEW http://www.bs-host.example/BlackStories/index.html\n[the app has ended]"));
		new File(served, "ActVer_17").createNewFile();
		// ActVer_16 and ActVer_17 are both present now, which the app reports as an error instead
		// of offering either.
		assertTrue(run().contains("| Fehlerhinweis\n| Mehr als eine Datei 'ActVer*' gefunden."));
		System.setProperty("sftp.port", "1");
		assertTrue(run().contains("| NewAppVersion - ListCompleted\n| com.jcraft.jsch.JSchException: java.net.ConnectException: Connection refused"));
	}
}
