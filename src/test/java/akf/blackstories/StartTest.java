/*
 * Covers the start sequence and navigation. The first two tests write no bs.ini, so the terms
 * dialog appears. The others check the title page, ending with or without confirmation, About
 * through home, and back and home between pages.
 */
package akf.blackstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Terms, title page, ending the app, About, back and home. */
public class StartTest extends AppCase {
	@Test
	public void firstStartAsksForTheTermsUntilAccepted() throws Exception {
		String s = run("back", "tap Akzeptieren");
		// Back does not dismiss the terms, so the dialog shows a second time before it is
		// accepted.
		assertEquals(2, s.split("\\| <Akzeptieren> <Ablehnen>").length - 1);
		assertTrue(s.contains("Black Stories  [V1.5]"));
		String page = after(s, "> tap Akzeptieren");
		assertTrue(page.contains("<home> === Black Stories ==="));
		assertTrue(page.contains("menu: [RegelInfo #2060E0] [StartGame #009090] [Programm beenden #D01010]"));
		assertTrue(page.contains("[startimg 480x800 #202020]"));
		assertTrue(page.contains("Edition01"));
		// Accepting stores CheckAGBs empty, so the next run skips the terms.
		assertTrue(read("bs.ini").contains("\nCheckAGBs=\n"));
		assertFalse(run().contains("Akzeptieren"));
	}

	@Test
	public void declinedTermsEndTheApp() throws Exception {
		// Declining ends the app and stores CheckAGBs=X, so the terms are asked again next start.
		assertTrue(run("tap Ablehnen").endsWith("[the app has ended]\n"));
		assertTrue(read("bs.ini").contains("\nCheckAGBs=X\n"));
	}

	@Test
	public void withoutStartImageOnlyTheEditionShows() throws Exception {
		write("bs.ini", INI.replace("ShowStartImage=X", "ShowStartImage="));
		String s = run();
		assertFalse(s.contains("[startimg"));
		assertFalse(s.contains("Bild antippen"));
		assertTrue(s.contains("Edition01"));
	}

	@Test
	public void endingAsksFirstWhenConfirmEndIsSet() throws Exception {
		write("bs.ini", INI);
		String s = run("menu Programm beenden", "tap Nein", "menu Programm beenden", "tap Ja");
		assertTrue(after(s, "> tap Nein").startsWith("> tap Nein\n<home> === Black Stories ==="));
		assertTrue(s.endsWith("> tap Ja\n[the app has ended]\n"));
		write("bs.ini", INI.replace("ConfirmEnd=X", "ConfirmEnd="));
		// With ConfirmEnd empty, ending from the game page needs no answer.
		assertTrue(run("menu StartGame", "menu Programm beenden").endsWith("> menu Programm beenden\n[the app has ended]\n"));
	}

	@Test
	public void homeOnTheTitlePageOpensAbout() throws Exception {
		write("bs.ini", INI);
		// Home opens About from the title page; on About, home closes it again, back to the title
		// page.
		String s = run("home", "tap OK", "home", "home");
		String about = after(s, "> home\n");
		assertTrue(s.contains("=== Über die App ... ===\nmenu:\nBlack Stories (2015)\nVersion 1.5\nEin Rätselspiel"));
		assertTrue(s.contains("[akfimg"));
		assertTrue(after(s, "> tap OK").contains("=== Black Stories ==="));
		assertTrue(about.contains("=== Black Stories ==="));
	}

	@Test
	public void backAndHomeLeaveAPageForTheOneBelow() throws Exception {
		write("bs.ini", INI);
		// Home closes the opened story back to the edition list, the first back leads to the title
		// page, and the second ends the app.
		String s = run("tap startimg", "tap 05", "home", "back", "back");
		assertTrue(after(s, "> home").contains("=== Edition 01 [48] ==="));
		assertTrue(after(s, "> back").startsWith("> back\n[the app has ended]"));
		assertTrue(s.contains("> back\n<home> === Black Stories ==="));
	}
}
