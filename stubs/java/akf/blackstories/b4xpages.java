// Stand-in for the B4XPages library's B4XPages module: the calls the pages make, handed to the one
// pages manager of the app.
package akf.blackstories;

import anywheresoftware.b4a.BA;

public class b4xpages {
	public static b4xpagesmanager _delegate;

	public static b4xpagesmanager _getmanager(BA ba) {
		return _delegate;
	}

	public static String _addpage(BA ba, String id, Object page) {
		_delegate.add(id, page);
		return "";
	}

	public static String _showpage(BA ba, String id) throws Exception {
		_delegate.show(id, false);
		return "";
	}

	public static String _showpageandremovepreviouspages(BA ba, String id) throws Exception {
		_delegate.show(id, true);
		return "";
	}

	public static Object _getpage(BA ba, Object id) {
		return _delegate.info(id).B4XPage;
	}

	public static String _settitle(BA ba, Object page, Object title) {
		_delegate.info(page).Parent.Title = BA.ObjectToCharSequence(title);
		_delegate.showBar();
		return "";
	}

	public static b4xpagesmanager._b4amenuitem _addmenuitem(BA ba, Object page, String title) {
		b4xpagesmanager._b4amenuitem m = new b4xpagesmanager._b4amenuitem();
		m.Tag = title;
		_delegate.info(page).Parent.MenuItems.Add(m);
		return m;
	}
}
