/*
 * Scripted end-to-end checks of the story list: each test writes bs.ini, feeds the host a series
 * of commands, then checks the printed screens and the files the app leaves in its edition folder.
 * A marker such as "> tap startimg" is the echo the host prints before running that command, so
 * the text after it is the screen that command led to.
 */
package akf.blackstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** The story list, a card, and marking a story solved. */
public class StoryListTest extends AppCase {
	@Before
	public void accepted() throws Exception {
		write("bs.ini", INI);
	}

	@Test
	public void firstShowingCopiesTheEditionAndListsItsStories() throws Exception {
		String s = after(run("tap startimg"), "> tap startimg");
		assertTrue(s.contains("<home> === Edition 01 [48] ===\nmenu: (Spielregeln) (Prüfe auf neue Editionen) (Einstellungen) (Programm beenden)\n01 Das Flüstern im Keller\n02 "));
		assertTrue(s.contains("\n48 Die Blumen der Witwe\n"));
		// 48 images, matching the [48] in the title, show that the first start copies one card
		// image per story.
		assertEquals(48, new File(dir(), "Edition01").list((d, n) -> n.endsWith(".jpg")).length);
		String list = read("Edition01/ed01titel.lst");
		assertTrue(list.startsWith("Das Flüstern im Keller|\nDie verschlossene Gondel|\n"));
		// Each entry is a title, "|", a solved flag (empty on a first start) and a newline, so
		// splitting on "|\n" yields one piece per story: 48 here.
		assertEquals(48, list.split("\\|\n").length);
	}

	@Test
	public void aCardShowsStoryAndSolutionAsTwoPages() {
		String s = run("tap startimg", "tap 03", "swipe left", "menu Switch", "swipe right", "swipe left", "menu Cancel");
		// steps[k] holds the k-th command and the screen after it, so steps[2] follows "tap 03",
		// steps[3] the left swipe and steps[7] the Cancel.
		String[] steps = s.split("\n> ");
		assertTrue(steps[2].contains("=== Die Story ===\nmenu: [Cancel #808080] [CheckUndo #20B020] [Switch #101050]\n[image 320x479 #FFB399]"));
		assertTrue(steps[3].contains("=== Die Lösung ===\nmenu: [Cancel #808080] [CheckUndo #20B020] [Switch #FFF080]\n[image 320x479 #65210A]"));
		assertTrue(steps[4].contains("=== Die Story ===\nmenu: [Cancel #808080] [CheckUndo #20B020] [Switch #101050]\n[image 320x479 #FFB399]"));
		// A right swipe while already on the story page stays there; the left swipe after it turns
		// to the solution again.
		assertTrue(steps[5].contains("=== Die Story ==="));
		assertTrue(steps[6].contains("=== Die Lösung ==="));
		assertTrue(steps[7].contains("=== Edition 01 [48] ==="));
	}

	@Test
	public void aSolvedMarkIsSavedShownAndKeptAfterARestart() throws Exception {
		String s = after(run("tap startimg", "tap 03", "menu CheckUndo", "tap Ja"), "> tap Ja");
		// A solved story leaves the count, so 48 becomes 47, its row turns red and its list entry
		// gains the X flag.
		assertTrue(s.contains("=== Edition 01 [47] ==="));
		assertTrue(s.contains("\n03 Der letzte Walzer im Kurhaus (red)\n04 Schnee im August\n"));
		assertTrue(read("Edition01/ed01titel.lst").contains("\nDer letzte Walzer im Kurhaus|X\n"));
		// A fresh run restarts the app, so the red row and the toast prove the mark was read back
		// from ed01titel.lst. "Nein" keeps the card open, while "Ja" clears the flag and brings
		// the count back to 48.
		s = run("tap startimg", "tap 03", "menu CheckUndo", "tap Nein", "menu CheckUndo", "tap Ja");
		assertTrue(s.contains("03 Der letzte Walzer im Kurhaus (red)"));
		assertTrue(s.contains("toast: Die Story wurde bereits gelöst\n"));
		assertTrue(s.contains("[CheckUndo #FF8C00]"));
		assertTrue(s.contains("| Story  n i c h t  gelöst\n| Soll die Kennzeichnung zurückgenommen werden ?"));
		assertTrue(after(s, "> tap Nein").contains("=== Die Story ==="));
		assertTrue(after(s, "> tap Ja").contains("=== Edition 01 [48] ===\n"));
		assertFalse(read("Edition01/ed01titel.lst").contains("X"));
	}
}
