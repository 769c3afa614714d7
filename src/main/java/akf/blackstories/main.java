/*
 * Creates the one activity, sets the shared static state on the first creation in the process, and
 * starts the pages manager on a fresh layout. Menu creation, item clicks and keys go to the pages
 * delegate. The home button goes there too, except on MainPage. The static fields hold the values
 * that the pages read and write while the app runs. _process_globals gives them their start
 * values, and subs._process_globals runs right after it.
 */
package akf.blackstories;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BALayout;

/**
 * The app's activity. It holds the process globals that the pages read and hands its menu, keys and
 * home button to the pages framework, which shows MainPage.
 */
public class main extends Activity {
/**
 * Holds the names of the edition title lists, such as ed01titel.lst, as ModulesTest reads them
 * back.
 */
public static anywheresoftware.b4a.objects.collections.List _edlst = null;
public static anywheresoftware.b4a.objects.collections.List _inilst = null;
public static adr.stringfunctions.stringfunctions _sf = null;
public static String _gv_ini_file = "";
public static String _pgv_dir = "";
public static String _pgv_ass_dir = "";
public static String _pgv_edition = "";
public static int _pgv_index = 0;
public static boolean _pgv_show_start_img = false;
public static boolean _pgv_show_only_open = false;
public static boolean _pgv_check_agb = false;
public static boolean _pgv_check_for_updates = false;
public static boolean _pgv_use_line_sep = false;
public static boolean _pgv_conf_end = false;
public static boolean _pgv_exit_app = false;
public static boolean _pgv_refresh = false;
public static boolean _pgv_tablet = false;
public static boolean _pgv_get_edition = false;
public static boolean _pgv_new_edition = false;
public static boolean _pgv_replace_item = false;
public static boolean _pgv_called_from_main = false;
public static boolean _pgv_called_from_game = false;
public BA activityBA;
private BALayout layout;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
// The process globals are set once per process, before the first activity uses them.
boolean firstTime = BA.activity == null;
// firstTime must be read before this assignment, or every creation would look like a later one and
// the globals would never be set.
BA.activity = this;
activityBA = new BA(null, this, null, "akf.blackstories.main");
activityBA.loadHtSubs(main.class);
layout = new BALayout(this);
setContentView(layout);
try {
if (firstTime) {
_process_globals();
// main's globals are set before those of subs, so subs starts from values that are already set.
subs._process_globals();
}
_activity_create(firstTime);
} catch (Exception e) {
// Turns checked exceptions from the subs into an unchecked one, since onCreate cannot declare
// them.
throw BA.rethrow(e);
}
}
public static String  _process_globals() {
_edlst = new anywheresoftware.b4a.objects.collections.List();
_inilst = new anywheresoftware.b4a.objects.collections.List();
_sf = new adr.stringfunctions.stringfunctions();
_gv_ini_file = "";
_pgv_dir = "";
_pgv_ass_dir = "";
_pgv_edition = "";
_pgv_index = 0;
_pgv_show_start_img = false;
_pgv_show_only_open = false;
_pgv_check_agb = false;
_pgv_check_for_updates = false;
_pgv_use_line_sep = false;
_pgv_conf_end = false;
_pgv_exit_app = false;
_pgv_refresh = false;
_pgv_tablet = false;
_pgv_get_edition = false;
_pgv_new_edition = false;
_pgv_replace_item = false;
_pgv_called_from_main = false;
_pgv_called_from_game = false;
return "";
}
public String  _activity_create(boolean _firsttime) throws Exception{
// The manager is not kept in a field; later calls reach it through b4xpages.
new b4xpagesmanager()._initialize(activityBA, layout);
return "";
}
// The home button on MainPage opens the About page; on every other page it closes the page.
public String  _activity_actionbarhomeclick() throws Exception{
// Compares page objects by reference, so only the registered MainPage instance counts.
if (b4xpages._getmanager(activityBA)._gettoppage() == b4xpages._getpage(activityBA, "MainPage")) {
b4xpages._showpage(activityBA, "About");
} else {
b4xpages._delegate._activity_actionbarhomeclick();
}
return "";
}
public boolean  _activity_keypress(int _keycode) throws Exception{
return b4xpages._delegate._activity_keypress(_keycode);
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
return b4xpages._delegate._activity_createmenu(menu);
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
try {
// The action bar's home button is handled here and reported as consumed, so the delegate's
// menu-click handler never receives it.
if (item.getItemId() == android.R.id.home) {
_activity_actionbarhomeclick();
return true;
}
return b4xpages._delegate._activity_menuitemclick(item);
} catch (Exception e) {
throw BA.rethrow(e);
}
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
try {
// Keys that the pages delegate does not consume fall through to the platform's default handling.
return _activity_keypress(keyCode) || super.onKeyDown(keyCode, event);
} catch (Exception e) {
throw BA.rethrow(e);
}
}
}
