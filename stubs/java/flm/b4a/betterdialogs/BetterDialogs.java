// Stand-in for the B4A BetterDialogs library: a message box that waits for its answer.
package flm.b4a.betterdialogs;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class BetterDialogs {
	public int MsgBox(String title, String message, String positive, String cancel, String negative, Object icon, BA ba) {
		return Common.Msgbox2(message, title, positive, cancel, negative, (Bitmap) icon, ba);
	}
}
