// Stand-in for the B4A AnotherProgressBar custom view: a horizontal bar filled to its value.
package akf.blackstories;

import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class anotherprogressbar {
	public B4XViewWrapper _mbase;
	private ProgressBar bar;

	public String _initialize(BA ba, Object callback, String eventName) {
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
		bar = new ProgressBar(BA.activity, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		_mbase.AddView(bar, 0, 0, -1, -1);
		return "";
	}

	public String _setvalue(int value) {
		bar.setProgress(value);
		return "";
	}

	public String _setvisible(boolean visible) {
		_mbase.setVisible(visible);
		return "";
	}
}
