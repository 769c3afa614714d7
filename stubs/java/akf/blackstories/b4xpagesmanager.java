// Stand-in for the B4XPages library's pages manager: one activity shows a stack of pages, MainPage
// at the bottom. Each page is created when it is first shown, with a Root of the page's real size;
// showing a page raises B4XPage_Disappear on the old top page and B4XPage_Appear on the new one. The
// top page gives the action bar its title and menu; back and home close it.
package akf.blackstories;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BALayout;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class b4xpagesmanager {
	public JavaObject _actionbar;
	private ViewGroup content;
	private final LinkedHashMap<String, _b4xpageinfo> pages = new LinkedHashMap<String, _b4xpageinfo>();
	private final ArrayList<_b4xpageinfo> stack = new ArrayList<_b4xpageinfo>();

	public static class _b4amenuitem {
		public Object Tag;
		public boolean AddToBar;
		public B4XViewWrapper.B4XBitmapWrapper Bitmap;
	}

	/** What the activity shows for a page: its title and menu. */
	public static class _b4apage {
		public CharSequence Title = "";
		public final List MenuItems = new List();
	}

	public static class _b4xpageinfo {
		public String Id;
		public Object B4XPage;
		public B4XViewWrapper Root;
		public final _b4apage Parent = new _b4apage();
	}

	/** Takes over the activity's content and shows the main page. */
	public String _initialize(BA ba, ViewGroup content) throws Exception {
		b4xpages._delegate = this;
		this.content = content;
		_actionbar = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), BA.activity.getActionBar());
		b4xmainpage main = new b4xmainpage();
		main._initialize(ba);
		add("MainPage", main);
		show("MainPage", false);
		return "";
	}

	void add(String id, Object page) {
		_b4xpageinfo pi = new _b4xpageinfo();
		pi.Id = id;
		pi.B4XPage = page;
		pi.Parent.MenuItems.Initialize();
		pages.put(id.toLowerCase(), pi);
	}

	/** The page of that id, or the page itself. */
	_b4xpageinfo info(Object idOrPage) {
		for (_b4xpageinfo pi : pages.values())
			if (pi.B4XPage == idOrPage || pi.Id.equalsIgnoreCase(String.valueOf(idOrPage)))
				return pi;
		throw new RuntimeException("Page not found: " + idOrPage);
	}

	public _b4xpageinfo _getpageinfofromroot(B4XViewWrapper root) {
		for (_b4xpageinfo pi : pages.values())
			if (pi.Root != null && pi.Root.getObject() == root.getObject())
				return pi;
		return null;
	}

	/** The page on top, null before the first is shown. */
	private _b4xpageinfo top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public Object _gettoppage() {
		return top().B4XPage;
	}

	private static void raise(_b4xpageinfo pi, String event, Object... params) {
		((B4AClass) pi.B4XPage).getBA().raiseEvent(null, event, params);
	}

	void showBar() {
		BA.activity.getActionBar().setTitle(top().Parent.Title);
		BA.activity.invalidateOptionsMenu();
	}

	/** Brings the page to the top, creating it first; with removePrevious only MainPage stays below it. */
	void show(String id, boolean removePrevious) throws Exception {
		_b4xpageinfo pi = info(id), top = top();
		stack.remove(pi);
		if (removePrevious) {
			stack.clear();
			if (!pi.Id.equals("MainPage"))
				stack.add(info("MainPage"));
		}
		stack.add(pi);
		if (pi.Root == null) {
			View decor = BA.activity.getWindow().getDecorView();
			int w = BA.activity.getResources().getDisplayMetrics().widthPixels, h = BA.activity.getResources().getDisplayMetrics().heightPixels;
			decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, w, h);
			BALayout root = new BALayout(BA.activity);
			content.addView(root, new BALayout.LayoutParams(0, 0, content.getWidth(), content.getHeight()));
			root.setVisibility(View.GONE);
			pi.Root = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root);
			((BA.SubDelegator) pi.B4XPage).callSub("B4XPAGE_CREATED", null, new Object[] {pi.Root});
		}
		if (pi != top)
			switchTo(top, pi);
	}

	private void switchTo(_b4xpageinfo old, _b4xpageinfo pi) {
		pi.Root.setVisible(true);
		showBar();
		if (old != null) {
			old.Root.setVisible(false);
			raise(old, "B4XPage_Disappear");
		}
		raise(pi, "B4XPage_Appear");
	}

	/**
	 * Back and home close the top page at once here; B4XPages first raises B4XPage_CloseRequest
	 * and closes the page only if that returns True.
	 */
	private void closeTop() {
		if (stack.size() == 1)
			Common.ExitApplication();
		_b4xpageinfo old = stack.remove(stack.size() - 1);
		switchTo(old, top());
	}

	public String _activity_actionbarhomeclick() {
		closeTop();
		return "";
	}

	public boolean _activity_keypress(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		closeTop();
		return true;
	}

	/** The top page's menu items; those for the bar show their bitmap as icon. */
	public boolean _activity_createmenu(Menu menu) {
		List items = top().Parent.MenuItems;
		for (int i = 0; i < items.getSize(); i++) {
			_b4amenuitem m = (_b4amenuitem) items.Get(i);
			MenuItem mi = menu.add(0, i + 1, i, String.valueOf(m.Tag));
			if (m.AddToBar)
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (m.Bitmap != null)
				mi.setIcon(new BitmapDrawable(BA.activity.getResources(), m.Bitmap.getObject()));
		}
		return true;
	}

	public boolean _activity_menuitemclick(MenuItem item) {
		_b4xpageinfo top = top();
		raise(top, "B4XPage_MenuClick", ((_b4amenuitem) top.Parent.MenuItems.Get(item.getItemId() - 1)).Tag);
		return true;
	}
}
