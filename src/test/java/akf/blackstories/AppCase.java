/*
 * Base for the app tests. Before each test Wi-Fi is marked as connected; text commands then go to
 * a Host, which drives the app and prints what the screen shows into a buffer for the tests to
 * search. Files live in the app's files folder, the external one when storage is mounted, and are
 * read and written as ISO-8859-1. after and step cut the printed text down to the output of one
 * command, found by its echoed line "> command".
 */
package akf.blackstories;

import android.os.Environment;

import host.Host;
import host.Launcher;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Drives the app through the launcher's host, as a user does, in the app folder of a fresh phone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/**
	 * A bs.ini with an empty CheckAGBs, so no terms dialog appears, the start image and end
	 * confirmation on, and edition 01 as the only edition; X marks a flag as set.
	 */
	protected static final String INI = "#PARAMETER#\nShowStartImage=X\nLastEdition=01\nShowOnlyOpen=\nCheckAGBs=\nCheckForUpdates=\nUseLineSeperator=\nConfirmEnd=X\n#EDITIONEN#\ned01titel.lst\n";

	@Before
	public void wifiConnected() {
		Launcher.connectWifi(RuntimeEnvironment.getApplication());
	}

	/** Starts the app and answers it with the commands; returns what the screen showed. */
	protected String run(String... commands) {
		return drive(null, commands);
	}

	/** Runs the action in the running app (or starts the app when it is null), answering with the commands. */
	protected String drive(Callable<?> action, String... commands) {
		// Joining the commands with newlines lets the host read them one per line.
		return drive(action, new BufferedReader(new StringReader(String.join("\n", commands))));
	}

	protected String drive(Callable<?> action, BufferedReader commands) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Host host = new Host(commands, new PrintStream(out, true));
		if (action == null)
			host.run();
		else
			host.drive(action);
		return out.toString();
	}

	protected static File dir() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? RuntimeEnvironment.getApplication().getExternalFilesDir(null)
				: RuntimeEnvironment.getApplication().getFilesDir();
	}

	protected static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(dir(), path).toPath()), StandardCharsets.ISO_8859_1);
	}

	protected static void write(String path, String text) throws Exception {
		File f = new File(dir(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** The text after the last time the screen showed this. */
	protected static String after(String screen, String marker) {
		// Throws StringIndexOutOfBoundsException when the marker never appears, because
		// lastIndexOf then gives -1.
		return screen.substring(screen.lastIndexOf(marker));
	}

	/** The screen that the last use of this command led to. */
	protected static String step(String screen, String command) {
		String s = after(screen, "> " + command + "\n");
		// The output ends where the next echoed command starts; for "> tap OK\nA\n> back" with
		// command "tap OK" the result is "> tap OK\nA".
		int end = s.indexOf("\n> ");
		return end < 0 ? s : s.substring(0, end);
	}
}
