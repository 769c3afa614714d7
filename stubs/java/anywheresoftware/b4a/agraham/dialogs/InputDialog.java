// Stand-in for the B4A Dialogs library's CustomDialog: a dialog showing the given view, waiting for
// its answer.
package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BALayout;

public class InputDialog {
	public static class CustomDialog {
		private BALayout content;

		public void AddView(View view, int left, int top, int width, int height) {
			// Each call builds a new layout holding only this view, so only the last added view
			// shows, unlike the library's dialog, which keeps every view added.
			content = new BALayout(BA.activity);
			content.addView(view, new BALayout.LayoutParams(left, top, width, height));
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			int[] answer = new int[1];
			return Common.showModal(Common.dialog(null, title, positive, cancel, negative, icon, Common.answerTo(answer)).setView(content), answer);
		}
	}
}
