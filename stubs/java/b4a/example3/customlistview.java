// Stand-in for the B4A xCustomListView library: a scrolling list of item panels at their own
// heights; a tap on an item raises ItemClick(index, value) on the module that owns the list.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview {
	private BA ba;
	private String eventName;
	private ViewGroup base;
	private ScrollView scroll;
	private BALayout items;
	private final ArrayList<Object[]> list = new ArrayList<Object[]>(); // panel, value

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	/**
	 * The label and the designer properties are ignored here, while xCustomListView reads its
	 * divider, pressed colour and scroll bar settings from them.
	 */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (ViewGroup) base;
		scroll = new ScrollView(BA.activity);
		items = new BALayout(BA.activity);
		scroll.addView(items, new FrameLayout.LayoutParams(-1, 0));
		this.base.addView(scroll, new BALayout.LayoutParams(0, 0, -1, -1));
		return "";
	}

	public B4XViewWrapper _asview() {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
	}

	/** Places the items one below the other at their heights. */
	private void arrange() {
		int top = 0;
		items.removeAllViews();
		for (Object[] item : list) {
			View p = (View) item[0];
			int h = p.getLayoutParams().height;
			items.addView(p, new BALayout.LayoutParams(0, top, -1, h));
			top += h;
		}
		items.getLayoutParams().height = top;
		items.requestLayout();
	}

	private void insert(int index, B4XViewWrapper panel, final Object value) {
		View p = panel.getObject();
		p.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++)
					if (list.get(i)[0] == v)
						ba.raiseEvent(customlistview.this, eventName + "_itemclick", i, value);
			}
		});
		list.add(index, new Object[] {p, value});
		arrange();
	}

	public String _add(B4XViewWrapper panel, Object value) {
		insert(list.size(), panel, value);
		return "";
	}

	public String _replaceat(int index, B4XViewWrapper panel, int height, Object value) {
		list.remove(index);
		panel.setHeight(height);
		insert(index, panel, value);
		return "";
	}

	public String _removeat(int index) {
		list.remove(index);
		arrange();
		return "";
	}

	public String _clear() {
		list.clear();
		arrange();
		return "";
	}

	public int _getsize() {
		return list.size();
	}

	public B4XViewWrapper _getpanel(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), list.get(index)[0]);
	}

	/** Scrolls to the item; an index past the end scrolls to the last one. */
	public String _jumptoitem(int index) {
		if (!list.isEmpty())
			scroll.scrollTo(0, ((BALayout.LayoutParams) ((View) list.get(Math.min(index, list.size() - 1))[0]).getLayoutParams()).top);
		return "";
	}
}
