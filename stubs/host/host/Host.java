// The host's part of the phone, for the launcher and the tests: starts akf.blackstories.main in
// Robolectric and, every time the app waits for the user, prints the screen and takes one command
// (while it waits for the network, it prints the screen once and takes none):
//   menu <title>     choose a menu or bar item
//   tap <text|name>  tap a dialog button or item, or a view with that text or layout name (a list row
//                    by its number or title)
//   swipe left|right swipe the pager
//   back, home       the back key, the action bar's home button
// It ends at the end of the input or when the app ends.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import akf.blackstories.main;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import de.amberhome.viewpager.AHViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Host {
	private final BufferedReader in;
	private final PrintStream out;
	private int toastsSeen;
	private Activity activity;
	private boolean waiting;

	/** Unwinds the app at the end of the input. */
	private static class End extends Error {
	}

	public Host(BufferedReader in, PrintStream out) {
		this.in = in;
		this.out = out;
	}

	/** Starts the app as a new process and drives it until the input or the app ends. */
	public void run() {
		BA.activity = null;
		for (Dialog d : dialogs())
			d.dismiss();
		toastsSeen = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		drive(() -> {
			Robolectric.buildActivity(main.class).setup();
			BA.modalLoop(() -> false);
			return null;
		});
	}

	/** Runs the action, answering what it asks with the input, until it returns or the input or the app ends. */
	public void drive(Callable<?> action) {
		MessageQueue.IdleHandler idle = this::idle;
		Looper.myQueue().addIdleHandler(idle);
		try {
			action.call();
		} catch (Throwable t) {
			for (Throwable c = t; c != null; c = c.getCause()) {
				if (c instanceof Common.AppExit) {
					printEvents();
					out.println("[the app has ended]");
					return;
				}
				if (c instanceof End)
					return;
			}
			throw BA.rethrow(t);
		} finally {
			Looper.myQueue().removeIdleHandler(idle);
		}
	}

	/** Runs when the main looper has nothing due: lets time pass to a pending task, else asks the user. */
	private boolean idle() {
		try {
			ask();
		} catch (final Throwable t) {
			BA.handler.post(() -> {
				throw BA.rethrow(t);
			});
		}
		return true;
	}

	private void ask() throws IOException {
		if (BA.modalDepth == 0)
			return;
		if (BA.pendingWork.get() > 0) {
			if (!waiting)
				printScreen(activity = BA.activity);
			waiting = true;
			return;
		}
		waiting = false;
		long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
		if (next > SystemClock.uptimeMillis()) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
			return;
		}
		Activity a = activity = BA.activity;
		printScreen(a);
		String line = in.readLine();
		final String command = line == null ? null : line.trim();
		if (command != null)
			out.println("> " + command);
		BA.handler.post(() -> {
			if (command == null)
				throw new End();
			if (!execute(a, command))
				out.println("nothing matches: " + command);
		});
	}

	private List<Dialog> dialogs() {
		List<Dialog> l = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				l.add(d);
		return l;
	}

	private Menu menu(Activity a) {
		Menu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		return m;
	}

	private boolean execute(Activity a, String command) {
		String arg = command.contains(" ") ? command.substring(command.indexOf(' ') + 1).trim() : "";
		List<Dialog> ds = dialogs();
		Dialog d = ds.isEmpty() ? null : ds.get(ds.size() - 1);
		if (command.equals("back")) {
			if (d != null)
				d.onBackPressed();
			else
				a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return true;
		}
		if (command.equals("home") && d == null)
			return a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		if (command.startsWith("menu ") && d == null) {
			Menu m = menu(a);
			for (int i = 0; i < m.size(); i++)
				if (m.getItem(i).getTitle().toString().equals(arg))
					return a.onOptionsItemSelected(m.getItem(i));
		}
		if (command.startsWith("swipe ") && d == null) {
			View pager = find(a.findViewById(android.R.id.content), null);
			if (pager == null || !(arg.equals("left") || arg.equals("right")))
				return false;
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, arg.equals("left") ? 50 : 350, 100, 0));
			return true;
		}
		if (command.startsWith("tap ")) {
			if (d instanceof AlertDialog) {
				AlertDialog ad = (AlertDialog) d;
				for (Button b : buttons(ad))
					if (b.getText().toString().equals(arg))
						return b.performClick();
				ListView lv = ad.getListView();
				for (int i = 0; lv != null && i < lv.getCount(); i++)
					if (String.valueOf(lv.getAdapter().getItem(i)).equals(arg))
						return lv.performItemClick(lv.getChildAt(i - lv.getFirstVisiblePosition()), i, i);
			}
			View v = find(d == null ? a.findViewById(android.R.id.content) : shadowOf((AlertDialog) d).getView(), arg);
			while (v != null && !v.hasOnClickListeners())
				v = v.getParent() instanceof View ? (View) v.getParent() : null;
			return v != null && v.performClick();
		}
		return false;
	}

	/** The dialog's shown buttons: positive, negative, then neutral. */
	private static List<Button> buttons(AlertDialog ad) {
		List<Button> l = new ArrayList<Button>();
		for (int which = -1; which >= -3; which--)
			if (ad.getButton(which) != null && ad.getButton(which).getVisibility() == View.VISIBLE && ad.getButton(which).getText().length() > 0)
				l.add(ad.getButton(which));
		return l;
	}

	/** The first shown view with that text or name, or the pager when no text is given. */
	private static View find(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return null;
		if (text == null ? v.getClass().getEnclosingClass() == AHViewPager.class
				: text.equals(String.valueOf(v.getContentDescription())) || v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	private void printScreen(Activity a) {
		boolean home = (a.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0;
		out.println((home ? "<home> " : "") + "=== " + a.getActionBar().getTitle() + " ===");
		Menu m = menu(a);
		StringBuilder sb = new StringBuilder("menu:");
		for (int i = 0; i < m.size(); i++) {
			MenuItem mi = m.getItem(i);
			sb.append(mi.getIcon() instanceof BitmapDrawable ? " [" + mi.getTitle() + colour(((BitmapDrawable) mi.getIcon()).getBitmap()) + "]" : " (" + mi.getTitle() + ")");
		}
		out.println(sb);
		print(a.findViewById(android.R.id.content), "");
		for (Dialog d : dialogs())
			printDialog(d);
		printEvents();
	}

	/** The toasts and started intents since the last time. */
	private void printEvents() {
		List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++)
			out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
		for (Intent i; activity != null && (i = shadowOf(activity).getNextStartedActivity()) != null;)
			out.println("intent: " + i.getAction() + " " + i.getDataString());
	}

	private void printDialog(Dialog d) {
		out.println("+--- dialog");
		if (d instanceof ProgressDialog) {
			out.println("| " + ((TextView) ReflectionHelpers.getField(d, "mMessageView")).getText());
			return;
		}
		AlertDialog ad = (AlertDialog) d;
		if (shadowOf(ad).getTitle() != null)
			out.println("| " + shadowOf(ad).getTitle());
		if (shadowOf(ad).getMessage() != null && shadowOf(ad).getMessage().length() > 0)
			out.println("| " + String.valueOf(shadowOf(ad).getMessage()).replace("\n", "\n| "));
		if (shadowOf(ad).getView() != null)
			print(shadowOf(ad).getView(), "| ");
		ListView lv = ad.getListView();
		for (int i = 0; lv != null && i < lv.getCount(); i++)
			out.println("| " + (lv.getChoiceMode() == ListView.CHOICE_MODE_NONE ? "" : lv.isItemChecked(i) ? "[x] " : "[ ] ") + lv.getAdapter().getItem(i));
		StringBuilder sb = new StringBuilder("|");
		for (Button b : buttons(ad))
			sb.append(" <").append(b.getText()).append('>');
		if (sb.length() > 1)
			out.println(sb);
	}

	/** Prints the shown views: texts, images by name, size and centre colour, progress; a row of texts on one line. */
	private void print(View v, String prefix) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof Button)
			out.println(prefix + "<" + ((Button) v).getText() + ">");
		else if (v instanceof TextView) {
			if (((TextView) v).getText().length() > 0)
				out.println(prefix + text((TextView) v));
		} else if (v instanceof ImageView) {
			if (((ImageView) v).getDrawable() instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
				out.println(prefix + "[" + (v.getContentDescription() == null ? "image" : v.getContentDescription()) + " " + b.getWidth() + "x" + b.getHeight() + colour(b) + "]");
			}
		} else if (v instanceof ProgressBar)
			out.println(prefix + "[progress " + ((ProgressBar) v).getProgress() + "%]");
		else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < g.getChildCount(); i++)
				if (g.getChildAt(i).getVisibility() == View.VISIBLE)
					row = row == null || !(g.getChildAt(i) instanceof TextView) || g.getChildAt(i) instanceof Button ? null
							: row.append(row.length() > 0 ? " " : "").append(text((TextView) g.getChildAt(i)));
			if (row != null && row.indexOf(" ") > 0)
				out.println(prefix + row);
			else
				for (int i = 0; i < g.getChildCount(); i++)
					print(g.getChildAt(i), prefix);
		}
	}

	/** The colour at the centre of the bitmap. */
	private static String colour(Bitmap b) {
		return String.format(" #%06X", b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF);
	}

	private static String text(TextView t) {
		return t.getText() + (t.getCurrentTextColor() == Color.RED ? " (red)" : "");
	}
}
