// Stand-in for the B4A runtime's Common keywords: constants, dialogs that block until answered,
// Sleep and Wait For, and the small helpers the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static anywheresoftware.b4a.objects.streams.File File;
	public static Colors Colors;
	public static Gravity Gravity;
	public static DialogResponse DialogResponse;
	public static Bit Bit;
	public static Regex Regex;
	public static AppInfo Application;
	private static ProgressDialog progress;

	public static class AppInfo {
		public static String getPackageName() {
			return BA.activity.getPackageName();
		}
	}

	/** Thrown by ExitApplication: it ends the app at once, as the end of its process would. */
	public static class AppExit extends Error {
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject().getMessage();
		}

		@Override
		public String toString() {
			return String.valueOf(getObject());
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static AlertDialog.Builder dialog(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, DialogInterface.OnClickListener click) {
		AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(BA.activity.getResources(), icon));
		return b;
	}

	/** Shows the dialog and waits until it is answered; back cancels it. Check boxes start as given. */
	public static int showModal(AlertDialog.Builder b, final int[] answer, boolean... checked) {
		answer[0] = Integer.MIN_VALUE;
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				answer[0] = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
			}
		});
		AlertDialog d = b.show();
		for (int i = 0; i < checked.length; i++)
			d.getListView().setItemChecked(i, checked[i]);
		BA.modalLoop(() -> answer[0] != Integer.MIN_VALUE);
		return answer[0];
	}

	public static DialogInterface.OnClickListener answerTo(final int[] answer) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		};
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		int[] answer = new int[1];
		return showModal(dialog(message, title, positive, cancel, negative, icon, answerTo(answer)), answer);
	}

	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		final int[] answer = new int[1];
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		return showModal(new AlertDialog.Builder(BA.activity).setTitle(title).setSingleChoiceItems(texts, checkedItem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
				d.dismiss();
			}
		}), answer);
	}

	/** Check boxes for the map's keys; OK sets the map's Boolean values in place. */
	public static void InputMap(final Map map, CharSequence title, BA ba) {
		int[] answer = new int[1];
		int n = map.getSize();
		CharSequence[] texts = new CharSequence[n];
		final boolean[] checked = new boolean[n];
		for (int i = 0; i < n; i++) {
			texts[i] = BA.ObjectToCharSequence(map.GetKeyAt(i));
			checked[i] = Boolean.TRUE.equals(map.GetValueAt(i));
		}
		AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setTitle(title).setMultiChoiceItems(texts, checked, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface d, int which, boolean isChecked) {
				checked[which] = isChecked;
			}
		}).setPositiveButton("OK", answerTo(answer));
		if (showModal(b, answer, checked) == anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE)
			for (int i = 0; i < n; i++)
				map.Put(map.GetKeyAt(i), checked[i]);
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = ProgressDialog.show(BA.activity, "", text, true, true);
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.activity, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Resumes the sub from the main looper after the given time. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw BA.rethrow(e);
				}
			}
		}, milliseconds);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	/** Nothing in this app waits for a sub to complete, so there is nobody to hand the value to. */
	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
	}

	/** Runs the messages that are due now, without waiting for more. */
	public static void DoEvents() {
		BA.modalLoop(() -> Looper.myQueue().isIdle());
	}

	public static void StartActivity(BA ba, Object intent) {
		// Only an Intent works here, as anything else fails the cast; the library's StartActivity
		// also takes an activity module or its name.
		BA.activity.startActivity((Intent) intent);
	}

	public static void ExitApplication() {
		// The library ends the whole process at once; this stub only finishes the activity, clears
		// it and unwinds by throwing AppExit.
		BA.activity.finish();
		BA.activity = null;
		throw new AppExit();
	}

	public static ExceptionWrapper LastException(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new ExceptionWrapper(), ba.getLastException());
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * metrics().density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * metrics().widthPixels);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		lv.Width = metrics().widthPixels;
		lv.Height = metrics().heightPixels;
		lv.Scale = metrics().density;
		return lv;
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, file);
		return b;
	}
}
