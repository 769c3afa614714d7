/*
 * Drives the menus of the title and game pages, and every test starts from the standard bs.ini. A
 * story is marked solved with "tap N", CheckUndo and Ja. That lowers the count in the page header,
 * and with ShowOnlyOpen set it also hides the story from the list. Each check then compares the
 * screen with bs.ini or the title list. Later runs in one test read the files that the earlier
 * runs wrote.
 */
package akf.blackstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/** Settings, rules, resetting the edition and the mail with the link. */
public class GameMenuTest extends AppCase {
	@Before
	public void accepted() throws Exception {
		write("bs.ini", INI);
	}

	@Test
	public void settingsShowTheValuesAndWriteChangesAtTheirLines() throws Exception {
		// Each tap in the settings dialog toggles one option; the dialog first shows the values
		// from bs.ini.
		String s = run("tap startimg", "tap 02", "menu CheckUndo", "tap Ja", "menu Einstellungen", "tap Gelöste Stories verbergen",
				"tap Programmende bestätigen", "tap OK", "menu Einstellungen", "back");
		assertTrue(s.contains("| Einstellungen\n| [ ] Gelöste Stories verbergen\n| [ ] Beim Start auf neue Versionen/Editionen prüfen\n| [x] Programmende bestätigen\n| <OK>"));
		String changed = after(s, "> tap OK");
		assertTrue(changed.contains("=== Edition 01 [47] ===\nmenu: (Spielregeln) (Prüfe auf neue Editionen) (Einstellungen) (Programm beenden)\n01 Das Flüstern im Keller\n03 "));
		assertTrue(changed.contains("| [x] Gelöste Stories verbergen\n| [ ] Beim Start auf neue Versionen/Editionen prüfen\n| [ ] Programmende bestätigen"));
		// Only the two changed lines differ; every other line of bs.ini keeps its place and value.
		assertEquals(INI.replace("ShowOnlyOpen=", "ShowOnlyOpen=X").replace("ConfirmEnd=X", "ConfirmEnd="), read("bs.ini"));
		assertTrue(after(s, "> back").contains("=== Edition 01 [47] ==="));
		// This run reads ShowOnlyOpen=X from the first run, so 02 and 03 are both hidden and the
		// count is 46.
		s = run("tap startimg", "tap 03", "menu CheckUndo", "tap Ja", "menu Einstellungen", "tap Beim Start auf neue Versionen/Editionen prüfen", "tap OK");
		assertTrue(after(s, "> tap Ja").contains("=== Edition 01 [46] ===\nmenu: (Spielregeln) (Prüfe auf neue Editionen) (Einstellungen) (Programm beenden)\n01 Das Flüstern im Keller\n04 "));
		assertTrue(read("bs.ini").contains("\nCheckForUpdates=X\n"));
	}

	@Test
	public void rulesShowFourPagesAndReturnWhereTheyWereOpened() {
		String s = run("tap startimg", "menu Spielregeln", "swipe left", "swipe left", "swipe left", "swipe left", "menu Cancel", "back", "menu RegelInfo", "menu Cancel");
		// Splitting at the echoed prompts puts the output of the n-th command at index n, with
		// index 0 for the start.
		String[] steps = s.split("\n> ");
		assertTrue(steps[2].contains("=== Spielregeln ===\nmenu: [Cancel #808080] (akt. Edition zurücksetzen)\n[image 600x900 #C03030]"));
		assertTrue(steps[3].contains("[image 600x900 #30902F]"));
		assertTrue(steps[4].contains("[image 600x900 #3050BF]"));
		assertTrue(steps[5].contains("[image 600x900 #BFA021]"));
		// A fifth swipe leaves the pager on its fourth and last page.
		assertTrue(steps[6].contains("[image 600x900 #BFA021]"));
		assertTrue(steps[7].contains("=== Edition 01 [48] ==="));
		// Opened from the title page, the rules offer no reset entry, and Cancel returns to the
		// title page.
		assertTrue(steps[9].contains("=== Spielregeln ===\nmenu: [Cancel #808080]\n[image"));
		assertTrue(steps[10].contains("=== Black Stories ==="));
	}

	@Test
	public void resetClearsTheMarksOnlyWhenThereAreAny() throws Exception {
		// The first reset finds nothing solved and only shows a notice; after 01 and 48 are
		// marked, Nein keeps the rules page and back closes the dialog without resetting.
		String s = run("tap startimg", "menu Spielregeln", "menu akt. Edition zurücksetzen", "tap OK", "menu Cancel", "tap 01", "menu CheckUndo", "tap Ja",
				"tap 48", "menu CheckUndo", "tap Ja", "menu Spielregeln", "menu akt. Edition zurücksetzen", "tap Nein",
				"menu akt. Edition zurücksetzen", "back", "menu Cancel", "menu Spielregeln", "menu akt. Edition zurücksetzen", "tap Ja");
		assertTrue(s.contains("| Hinweis\n| Es gibt noch keine gelösten Stories in der aktuellen Edition 01\n| <OK>"));
		assertTrue(step(s, "tap Nein").contains("=== Spielregeln ==="));
		assertTrue(step(s, "menu Cancel").contains("=== Edition 01 [46] ==="));
		assertTrue(s.contains("| Sollen wirklich alle als gelöst markierten Stories der aktuellen Edition 01 zurückgenommen werden ?"));
		String reset = after(s, "> tap Ja");
		assertTrue(reset.contains("=== Edition 01 [48] ===") && reset.contains("\n01 Das Flüstern im Keller\n") && !reset.contains("(red)"));
		// The reset clears the X marks in the title list itself, so a new run shows no story
		// marked red.
		assertFalse(read("Edition01/ed01titel.lst").contains("X"));
		assertFalse(run("tap startimg").contains("(red)"));
	}

	@Test
	public void theMailWithTheLinkIsOfferedOnTheNamedDevicesOnly() {
		assertFalse(run("tap startimg").contains("Mail mit Download-Link"));
		// The mail entry appears only for the model and product set here; by default the menu
		// lacks it.
		ShadowBuild.setModel("MI 9T");
		ShadowBuild.setProduct("davinci_eea");
		String s = run("tap startimg", "menu Mail mit Download-Link", "tap Nein", "menu Mail mit Download-Link", "tap Ja");
		assertTrue(s.contains("(Einstellungen) (Mail mit Download-Link) (Programm beenden)"));
		// Nein closes the question without sending any intent.
		assertFalse(step(s, "tap Nein").contains("intent:"));
		assertTrue(after(s, "> tap Ja").contains("intent: android.intent.action.VIEW mailto:?subject=Download-Link 'Black Stories' von MM&body=Wenn du möchtest"));
	}
}
