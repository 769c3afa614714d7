/*
 * Runs the game page of a card-story app. It shows one edition's numbered title list, lets the
 * player open a card, and marks solved entries. When this page appears, flags set elsewhere decide
 * whether one row is redrawn or the whole edition is rebuilt. A rebuild moves the edition's card
 * images and title list out of the assets folder, reads the list, and fills the list view. A menu
 * action or the first build can list zip archives on an SFTP server, offer editions missing
 * locally, download them one after another, unpack them and register them in the shared edition
 * list.
 */
package akf.blackstories;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SFtpWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.AB.ABZipUnzip.ABZipUnzip;

import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page object driven by the B4XPages framework through its B4XPage_* members. Its fields hold the
 * page state shared by the methods and resumable subs below.
 */
public class b4xgame extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Sub lookup table shared by every instance. innerInitialize fills it on first use and reuses
	 * it afterwards.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Record type with an initialized flag, a panel type code and a layout-loaded flag. Initialize
	 * resets all three to their starting values.
	 */
	public static class _panelinfo {
		public boolean IsInitialized;

	public int PanelType;

	public boolean LayoutLoaded;

		public void Initialize() {
			IsInitialized = true;
			PanelType = 0;
			LayoutLoaded = false;
			}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public Common __c = null;

	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public SFtpWrapper _ftp = null;
	public ABZipUnzip _zip = null;
	public customlistview _clv = null;
	public LabelWrapper _nrlbl = null;
	public LabelWrapper _titlelbl = null;
	public LabelWrapper _loadlbl = null;
	/**
	 * Progress bar shown while card files are copied and while the list is built. Both cases use
	 * _getpbarvalue to turn a step count into a 0–100 value.
	 */
	public anotherprogressbar _apbar = null;
	public PanelWrapper _dloadpnl = null;
	public LabelWrapper _dloadlbl = null;
	/**
	 * Remote zip files as "name|size" strings, rebuilt by _ftp_listcompleted on each successful
	 * listing.
	 */
	public List _fileslst = null;
	/**
	 * Zip file names picked for download. The download and unpack chain walks this list by index
	 * and removes entries that fail.
	 */
	public List _auswlst = null;
	public AHPageContainer _container = null;
	public AHViewPager _pager = null;
	/**
	 * Name of the zip currently being downloaded; always equal to _auswlst at _gv_file_index when
	 * a download starts.
	 */
	public String _gv_file = "";
	/**
	 * Position in _auswlst of the download in progress. It advances only on success.
	 */
	public int _gv_file_index = 0;
	public Phone.PhoneId _pi = null;
	/**
	 * Holds "ME" when the device check in _b4xpage_created matched, and "" otherwise. The mail
	 * menu item appears only for "ME".
	 */
	public String _gv_imei = "";
	/**
	 * Set after the first page creation and cleared by the first list build, so the automatic
	 * update check runs only once.
	 */
	public boolean _gv_first_time = false;
	/**
	 * Controls whether the "no editions" messages are shown. It is true for a manual menu check
	 * and false for the silent check after the first build.
	 */
	public boolean _gv_show_msg = false;
	/**
	 * Lines of the current edition's title list. Field 1 is the title and field 2 is the status,
	 * which is empty for an open card and "X" for a solved one.
	 */
	public List _titellst = null;
	public int _type_image = 0;
	public int _type_settings = 0;
	public int _type_list = 0;
	/**
	 * Same values as Android's MATCH_PARENT (-1) and WRAP_CONTENT (-2) layout constants.
	 */
	public int _fill_parent = 0;
	public int _wrap_content = 0;
	public int _currenttheme = 0;
	public int _currentpage = 0;
	public dateutils _dateutils = null;
	public main _main = null;
	public akffiles _akffiles = null;
	public akfstrings _akfstrings = null;
	public subs _subs = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;

/**
 * Builds the BA context once per instance and fills the shared sub table only on the very first
 * instance. It then runs _class_globals so every field is created before any page event uses it.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "akf.blackstories.b4xgame");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode _class_globals is called by reflection; otherwise the same sub is raised as an
// event by name.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", b4xgame.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Starts the resumable Appear sub. Code after a Sleep inside it runs later, so this call returns
 * before the page work finishes.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * State machine for B4XPage_Appear. Each case sets the next state, and a Sleep or WaitFor returns
 * from resume so the framework can call it again later. State -1 ends the sub.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(b4xgame parent) {
this.parent = parent;
}
b4xgame parent;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Sleep(0) yields once before the action-bar changes. Resuming enters state 8, which then falls
// through to the flag checks in states 1 and 4.
Common.Sleep(ba,this,0);
this.state = 8;
return;
case 1:
this.state = 4;
// Set by another page when one card's status changed. Only that row is redrawn instead of
// rebuilding the list.
if (parent._main._pgv_replace_item){ 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The flag is cleared before the work, so a later appearance does not repeat the replacement.
parent._main._pgv_replace_item = Common.False;
parent._replace_item();
 if (true) break;

case 4:
this.state = 7;
// Set by _initialization and by other pages when the edition or its settings change. It triggers
// the full copy, read and build path.
if (parent._main._pgv_refresh){ 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._main._pgv_refresh = Common.False;
parent._change_edition();
 if (true) break;

case 7:
this.state = -1;
if (true) break;

case 8:
this.state = 1;
// The home/up button is turned on and given the app icon, scaled to 48×48 dip, as its indicator.
// _b4xpage_disappear resets the indicator to the default again.
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[] {(Object)(Common.True)});
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),"icon.png",Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)),Common.False).getObject());
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[] {(Object)(_bd.getObject())});
// Rebuilds the options menu, so the "Edition auswählen" item follows the current size of the
// edition list.
parent._b4xpage_refresh_menu();
 if (true) break;
            }
        }
    }
}
/**
 * Loads the "Game" layout into the root, sets a bold title with the edition number, and builds the
 * menu. It then prepares the views. The list itself is filled later by _b4xpage_appear, because
 * _initialization raises the refresh flag.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Game",ba);
_b4xpages._settitle(ba,this,(Object)(new CSBuilder().Initialize().Size((int) (26)).Bold().Color(B4XViewWrapper.XUI.Color_Black).Append(BA.ObjectToCharSequence("Edition "+_main._pgv_edition)).PopAll().getObject()));
// Only two specific device strings from _subs._getdevice turn on "ME". Any other value leaves the
// mail menu item hidden.
_gv_imei = _subs._getdevice(ba);
if (_gv_imei.equals("AKF_Xiaomi") || _gv_imei.equals("AKF_HUAWEI")) { 
_gv_imei = "ME";
}else {
_gv_imei = "";
};
// An edition picker is only offered when more than one edition is installed.
if (_main._edlst.getSize()>1) { 
_b4xpages._addmenuitem(ba,this,"Edition auswählen");
 };
_b4xpages._addmenuitem(ba,this,"Spielregeln");
_b4xpages._addmenuitem(ba,this,"Prüfe auf neue Editionen");
_b4xpages._addmenuitem(ba,this,"Einstellungen");
// The menu titles here must match the strings in _b4xpage_menuclick exactly, and the same set is
// rebuilt in _b4xpage_refresh_menu.
if (_gv_imei.equals("ME")) { 
_b4xpages._addmenuitem(ba,this,"Mail mit Download-Link");
 };
_b4xpages._addmenuitem(ba,this,"Programm beenden");
_initialization();
// Set after _initialization, so the first run of _liste_erzeugen sees it and may start the silent
// update check.
_gv_first_time = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public String  _b4xpage_disappear() throws Exception{
// A resource id of 0 makes Android use the theme's default up indicator, undoing the icon set in
// _b4xpage_appear.
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[] {(Object)(0)});
return "";
}
public String  _b4xpage_menuclick(String _title) throws Exception{
// Dispatches on the exact item title. An unknown title maps to -1 and does nothing.
switch (BA.switchObjectToInt(_title,"Edition auswählen","Spielregeln","Prüfe auf neue Editionen","Einstellungen","Mail mit Download-Link","Programm beenden")) {
case 0:
_switch_edition();
 break;
case 1:
_show_regeln();
 break;
case 2:
// A check started from the menu shows a message even when nothing new is found.
_gv_show_msg = anywheresoftware.b4a.keywords.Common.True;
_download_edition();
 break;
case 3:
_switch_umfang();
 break;
case 4:
_send_mail();
 break;
case 5:
_programmende();
 break;
}
;
return "";
}
/**
 * Clears this page's menu items, then adds the same set as _b4xpage_created, with the current
 * edition count and device flag. invalidateOptionsMenu makes the activity redraw the menu.
 */
public String  _b4xpage_refresh_menu() throws Exception{
JavaObject _t = null;
_b4xpages._getmanager(ba)._getpageinfofromroot(_root).Parent.MenuItems.Clear();
if (_main._edlst.getSize()>1) { 
_b4xpages._addmenuitem(ba,this,"Edition auswählen");
 };
_b4xpages._addmenuitem(ba,this,"Spielregeln");
_b4xpages._addmenuitem(ba,this,"Prüfe auf neue Editionen");
_b4xpages._addmenuitem(ba,this,"Einstellungen");
if (_gv_imei.equals("ME")) { 
_b4xpages._addmenuitem(ba,this,"Mail mit Download-Link");
 };
_b4xpages._addmenuitem(ba,this,"Programm beenden");
_t = new JavaObject();
_t.InitializeContext(ba);
_t.RunMethod("invalidateOptionsMenu",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Full rebuild of the current edition, in order: move its files into place, read the title list,
 * then fill the list view. Each step relies on the files the previous one produced.
 */
public String  _change_edition() throws Exception{
_copy_edition();
_titellst_read();
_liste_erzeugen();
return "";
}
/**
 * Compares the remote zip list in _fileslst with the installed editions in _main._edlst. Each
 * missing edition is offered in a multi-choice dialog with its size in MB. The user's picks go
 * into _auswlst as "EditionXX.zip" names, and the first download starts; FTP_DownloadCompleted
 * then chains the rest.
 */
public String  _choose_edition() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s1 = "";
String _s = "";
boolean _bnu = false;
int _x = 0;
int _y = 0;
// Map keys are display labels and values are the checkbox states. Every entry starts as False, so
// nothing is preselected.
_m = new anywheresoftware.b4a.objects.collections.Map();
_s = "";
_bnu = false;
_m.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_fileslst.getSize()-1);
for (_x = (int) (0) ; (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3)) ) {
_s = BA.ObjectToString(_fileslst.Get(_x));
// The edition id is the two characters at offset 8 of the remote file name, as _mid reads it,
// trimmed. It is compared with the two characters at offset 3 of each installed edlst entry.
_s1 = _main._sf._trim(_main._sf._mid(_akfstrings._cutstring(ba,_s,"|",(int) (1)),(int) (8),(int) (2)));
// an edition is new only if it is not yet in the local edition list
_bnu = anywheresoftware.b4a.keywords.Common.True;
{
final int step9 = 1;
final int limit9 = (int) (_main._edlst.getSize()-1);
for (_y = (int) (0) ; (step9 > 0 && _y <= limit9) || (step9 < 0 && _y >= limit9); _y = ((int)(0 + _y + step9)) ) {
if (_main._sf._trim(_main._sf._mid(BA.ObjectToString(_main._edlst.Get(_y)),(int) (3),(int) (2))).equals(_s1)) { 
_bnu = anywheresoftware.b4a.keywords.Common.False;
if (true) break;
 };
 }
};
if (_bnu==anywheresoftware.b4a.keywords.Common.True) { 
// Label text is "Edition <id>" plus the remote size field divided by 1,000,000 and shortened by
// _left. For example, a size of 2,500,000 gives a value of 2.5 before shortening.
_s1 = "Edition "+_s1+"      ["+_main._sf._left(BA.NumberToString(Double.parseDouble(_akfstrings._cutstring(ba,_s,"|",(int) (2)))/(double)1000000.0),(long) (3))+"MB]";
_m.Put((Object)(_s1),(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
 }
};
// An empty map means every remote edition is already installed. The message appears only for a
// check started from the menu.
if (_m.getSize()==0) { 
if (_gv_show_msg) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Es stehen  k e i n e  neuen Editionen zum Download zur Verfügung"),BA.ObjectToCharSequence("Suche nach neuen Editionen"),ba);
 };
 }else {
// InputMap is modal and writes the user's checkbox choices back into the map values.
anywheresoftware.b4a.keywords.Common.InputMap(_m,BA.ObjectToCharSequence("Neue verfügbare Editionen"),ba);
// _x counts the checked entries, and _s keeps the key of the last checked entry. That key is
// reused directly when exactly one edition was chosen.
_x = (int) (0);
{
final int step31 = 1;
final int limit31 = (int) (_m.getSize()-1);
for (_y = (int) (0) ; (step31 > 0 && _y <= limit31) || (step31 < 0 && _y >= limit31); _y = ((int)(0 + _y + step31)) ) {
if (_m.GetValueAt(_y).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_x = (int) (_x+1);
_s = BA.ObjectToString(_m.GetKeyAt(_y));
 };
 }
};
// Nothing checked ends here, so no connection is opened and no download starts.
if (_x==0) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Den Download jetzt starten ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";};
_auswlst.Initialize();
// Display keys start with "Edition " including a space, so the id is read at offset 9 here, one
// more than the 8 used on raw file names.
if (_x==1) { 
_gv_file = "Edition"+_main._sf._trim(_main._sf._mid(_s,(int) (9),(int) (2)))+".zip";
_auswlst.Add((Object)(_gv_file));
 }else {
{
final int step56 = 1;
final int limit56 = (int) (_m.getSize()-1);
for (_y = (int) (0) ; (step56 > 0 && _y <= limit56) || (step56 < 0 && _y >= limit56); _y = ((int)(0 + _y + step56)) ) {
if (_m.GetValueAt(_y).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_s = BA.ObjectToString(_m.GetKeyAt(_y));
_gv_file = "Edition"+_main._sf._trim(_main._sf._mid(_s,(int) (9),(int) (2)))+".zip";
_auswlst.Add((Object)(_gv_file));
 };
 }
};
 };
// The SFTP client is initialized again here because _download_edition closes it after listing. The
// download below raises FTP_DownloadCompleted with the "FTP" event prefix.
_ftp.Initialize(ba,"FTP","www.stories-host.example","<SFTP_PASSWORD>","ssh.strato.de",(int) (22));
_ftp.SetKnownHostsStore(_main._pgv_dir,"hosts.txt");
// A host key prompt is answered yes automatically only while no known-hosts file exists yet.
// Otherwise _ftp_promptyesno decides.
_ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_dir,"hosts.txt")));
// The download starts from index 0. Each completed download advances this index in the
// FTP_DownloadCompleted sub.
_gv_file_index = (int) (0);
_gv_file = BA.ObjectToString(_auswlst.Get(_gv_file_index));
_dloadlbl.setText(BA.ObjectToCharSequence("Download "+_gv_file+" ..."));
_dloadpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
_ftp.DownloadFile(ba,"/BlackStories/"+_gv_file,_main._pgv_dir,_gv_file);
 };
return "";
}
/**
 * Creates every field with its default. innerInitialize runs this before any page event, so later
 * code can use these objects without null checks.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_ftp = new SFtpWrapper();
_zip = new ABZipUnzip();
_clv = new customlistview();
_nrlbl = new LabelWrapper();
_titlelbl = new LabelWrapper();
_loadlbl = new LabelWrapper();
_apbar = new anotherprogressbar();
_dloadpnl = new PanelWrapper();
_dloadlbl = new LabelWrapper();
_fileslst = new List();
_auswlst = new List();
_container = new AHPageContainer();
_pager = new AHViewPager();
_gv_file = "";
_gv_file_index = (int) (0);
_pi = new anywheresoftware.b4a.phone.Phone.PhoneId();
_gv_imei = "";
_gv_first_time = false;
_gv_show_msg = false;
_titellst = new List();
_type_image = (int) (1);
_type_settings = (int) (2);
_type_list = (int) (3);
// Matches Android's layout constants: -1 for MATCH_PARENT and -2 for WRAP_CONTENT.
_fill_parent = (int) (-1);
_wrap_content = (int) (-2);
_currenttheme = (int) (0);
_currentpage = (int) (0);
return "";
}
/**
 * The list value is the 0-based title line index stored by _liste_erzeugen. _main._pgv_index is
 * 1-based, so row value 4 opens card 5.
 */
public String  _clv_itemclick(int _index,Object _value) throws Exception{
// _replace_item later reads this same index minus 1 to find the changed title line.
_main._pgv_index = (int) (BA.ObjectToNumber(_value)+1);
_main._pgv_called_from_game = anywheresoftware.b4a.keywords.Common.True;
_b4xpages._showpage(ba,"Karte");
return "";
}
/**
 * Runs only when the edition's first card image, for example "ed301.jpg" for edition "3", is
 * missing from its folder. It then moves 48 card images and the title list from the assets folder
 * into that folder, so the copy happens once per edition.
 */
public String  _copy_edition() throws Exception{
String _s = "";
String _sf = "";
int _x = 0;
_s = "ed"+_main._pgv_edition+"01.jpg";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_dir+"/Edition"+_main._pgv_edition,_s))) { 
_sf = "Edition"+_main._pgv_edition;
_x = 0;
// A failure to create the folder is only logged. The later copies then report their own errors.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_dir+"/"+_sf+"/",""))) { 
try { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_main._pgv_dir,_sf);
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("22359312",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 };
 };
// Without the first card in the assets folder nothing is copied, and _titellst_read will later
// report the missing list.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_ass_dir,_s)) { 
_apbar._setvalue((int) (0));
_apbar._setvisible(anywheresoftware.b4a.keywords.Common.True);
_loadlbl.setText(BA.ObjectToCharSequence("Kopiere Kartenset Edition "+_main._pgv_edition+"..."));
_loadlbl.setVisible(anywheresoftware.b4a.keywords.Common.True);
{
final int step20 = 1;
final int limit20 = (int) (48);
for (_x = (int) (1) ; (step20 > 0 && _x <= limit20) || (step20 < 0 && _x >= limit20); _x = ((int)(0 + _x + step20)) ) {
// Card names are "ed" plus the edition plus a two-digit number. For example, edition "3" and _x =
// 7 give "ed307.jpg".
_s = "ed"+_main._pgv_edition+anywheresoftware.b4a.keywords.Common.NumberFormat(_x,(int) (2),(int) (0))+".jpg";
// A missing card stops the copy and sets the app-exit flag for other code to act on. Cards already
// moved stay in the edition folder.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_ass_dir,_s))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Karte "+_s+"nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
_main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
// For example, card 12 of 48 gives Round(12/48*100) = 25. DoEvents then lets the bar repaint
// inside this synchronous loop.
_apbar._setvalue(_getpbarvalue(_x,(int) (48)));
anywheresoftware.b4a.keywords.Common.DoEvents();
try { 
anywheresoftware.b4a.keywords.Common.File.Copy(_main._pgv_ass_dir,_s,_main._pgv_dir+"/"+_sf,_s);
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
 };
// The asset copy is deleted after copying, so the files are moved rather than duplicated. Each
// failure is shown to the user but does not stop the loop.
try { 
anywheresoftware.b4a.keywords.Common.File.Delete(_main._pgv_ass_dir,_s);
 } 
       catch (Exception e37) {
			ba.setLastException(e37);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
 };
 }
};
_s = "ed"+_main._pgv_edition+"titel.lst";
try { 
anywheresoftware.b4a.keywords.Common.File.Copy(_main._pgv_ass_dir,_s,_main._pgv_dir+"/"+_sf,_s);
// The copied title list gets an empty status field on every line, marking every card as open.
_titellst_transform(_main._pgv_dir+"/"+_sf,_s);
 } 
       catch (Exception e45) {
			ba.setLastException(e45);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
 };
try { 
anywheresoftware.b4a.keywords.Common.File.Delete(_main._pgv_ass_dir,_s);
 } 
       catch (Exception e52) {
			ba.setLastException(e52);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
 };
_apbar._setvisible(anywheresoftware.b4a.keywords.Common.False);
_loadlbl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Builds one list row from the "titel" layout. It fills the labels bound to _nrlbl and _titlelbl
 * with the 1-based number and the title, and tags both with the 0-based position. _replace_item
 * uses this version to redraw a single row.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(int _position,String _status,String _value,int _itemwidth,int _itemheight) throws Exception{
B4XViewWrapper _pnl = null;
int _str = 0;
int _topstr = 0;
int _ref = 0;
_pnl = B4XViewWrapper.XUI.CreatePanel(ba,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_itemwidth,_itemheight);
_pnl.LoadLayout("titel",ba);
_pnl.SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (0));
// Phones use 18 pt text raised by 5 dip; tablets use 30 pt with no offset.
if (anywheresoftware.b4a.keywords.Common.Not(_main._pgv_tablet)) { 
_str = (int) (18);
_topstr = -anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
 }else {
_str = (int) (30);
_topstr = (int) (0);
 };
_nrlbl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_position+1,(int) (2),(int) (0))));
_nrlbl.setTextSize((float) (_str));
_nrlbl.setTop(_topstr);
// Recovers the 0-based index from the two-digit label. For example, position 4 shows "05" and is
// tagged 4.
_ref = (int) (Double.parseDouble(_nrlbl.getText())-1);
_nrlbl.setTag(_ref);
_titlelbl.setText(BA.ObjectToCharSequence(_value));
_titlelbl.setTextSize((float) (_str));
_titlelbl.setTop(_topstr);
// Status "X" shows the title in red; any other status shows it in white.
if (_status.equals("X")) { 
_titlelbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
_titlelbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
_titlelbl.setTag(_ref);
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(_pnl.getObject()));
return null;
}
/**
 * Builds a row in code, with no layout file. A black panel holds a centered number label and a
 * left-aligned title label. _liste_erzeugen uses this version for every row.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitemold(int _position,String _status,String _value,int _itemwidth,int _itemheight) throws Exception{
int _str = 0;
int _nrwidth = 0;
anywheresoftware.b4a.objects.PanelWrapper _itemp = null;
anywheresoftware.b4a.objects.LabelWrapper _titlelbl = null;
int _ref = 0;
_str = 0;
_nrwidth = (int) (0);
if (anywheresoftware.b4a.keywords.Common.Not(_main._pgv_tablet)) { 
// The number column is 40 dip wide on phones and 50 dip on tablets. The title label starts after
// it, 10 dip from the left.
_nrwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_str = (int) (18);
 }else {
_nrwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_str = (int) (30);
 };
_itemp = new anywheresoftware.b4a.objects.PanelWrapper();
_itemp.Initialize(ba,"");
_itemp.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_itemp.setHeight(_itemheight);
_itemp.setWidth(_itemwidth);
_nrlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_nrlbl.Initialize(ba,"");
_nrlbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_nrlbl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_position+1,(int) (2),(int) (0))));
_nrlbl.setTextSize((float) (_str));
_nrlbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_ref = (int) (Double.parseDouble(_nrlbl.getText())-1);
_nrlbl.setTag(_ref);
// The number label is added first and the title second. _replace_item relies on this, reading
// child 1 as the title label.
_itemp.AddView(_nrlbl.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_nrwidth,_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_titlelbl = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelbl.Initialize(ba,"");
_titlelbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_titlelbl.setText(BA.ObjectToCharSequence(_value));
_titlelbl.setTextSize((float) (_str));
if (_status.equals("X")) { 
_titlelbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
_titlelbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
_titlelbl.setTag(_ref);
// The title label is a fixed 450 dip wide, whatever the item width is.
_itemp.AddView(_titlelbl.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+_nrwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (450)),_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
if (true) return _itemp;
return null;
}
/**
 * Starts the remote check: it shows a progress dialog and asks for the zip listing. The dialog is
 * hidden when the result arrives in _ftp_listcompleted, which then calls _choose_edition.
 */
public String  _download_edition() throws Exception{
// The check is skipped entirely when _subs._canceldownload returns true.
if (anywheresoftware.b4a.keywords.Common.Not(_subs._canceldownload(ba))) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Prüfe auf neue Editionen ..."));
_ftp.Initialize(ba,"FTP","www.stories-host.example","<SFTP_PASSWORD>","ssh.strato.de",(int) (22));
_ftp.SetKnownHostsStore(_main._pgv_dir,"hosts.txt");
_ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_dir,"hosts.txt")));
_ftp.List(ba,"BlackStories/*.zip");
_ftp.Close();
 };
return "";
}
/**
 * Event raised by the SFTP client when one file download ends. It hands the outcome to the
 * resumable sub below.
 */
public void  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
ResumableSub_FTP_DownloadCompleted rsub = new ResumableSub_FTP_DownloadCompleted(this,_serverpath,_success);
rsub.resume(ba, null);
}
/**
 * Advances the download chain through _auswlst. Success moves _gv_file_index forward and fetches
 * the next file, or unpacks everything after the last one. A failure shows the error and drops
 * that file; the next file then shifts into the same index. Example: with [A,B], A succeeds and
 * the index becomes 1; B then fails, is removed, and 1 >= 1, so only A is unpacked.
 */
public static class ResumableSub_FTP_DownloadCompleted extends BA.ResumableSub {
public ResumableSub_FTP_DownloadCompleted(b4xgame parent,String _serverpath,boolean _success) {
this.parent = parent;
this._serverpath = _serverpath;
this._success = _success;
}
b4xgame parent;
String _serverpath;
boolean _success;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The download panel is hidden first. It is shown again only if another file follows.
case 0:
this.state = 1;
parent._dloadpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 12;
if (_success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Download erfolgreich"),anywheresoftware.b4a.keywords.Common.False);
parent._gv_file_index = (int) (parent._gv_file_index+1);
if (true) break;

case 4:
this.state = 9;
// The index reaching the list size means every remaining entry was downloaded, so the connection
// is closed and the unpack step starts.
if (parent._gv_file_index>=parent._auswlst.getSize()) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._ftp.Close();
parent._zip_unpack();
 if (true) break;

case 8:
this.state = 9;
parent._gv_file = BA.ObjectToString(parent._auswlst.Get(parent._gv_file_index));
parent._dloadlbl.setText(BA.ObjectToCharSequence("Download "+parent._gv_file+" ..."));
parent._dloadpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._ftp.DownloadFile(ba,"/BlackStories/"+parent._gv_file,parent._main._pgv_dir,parent._gv_file);
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
// Waits for the user to close the error message. Resuming enters state 13.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this,B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Download Completed")));
this.state = 13;
return;
case 13:
this.state = 12;
_result = (Integer) result[0];
// The index is not advanced here, so after the removal it already points at the next file, or past
// the end.
parent._auswlst.RemoveAt(parent._gv_file_index);
// If entries remain, state 4 either downloads the file now at this index or unpacks when the index
// is past the end. If the list is empty the chain ends with nothing unpacked.
if (parent._auswlst.getSize()>0) this.state = 4;
 if (true) break;

case 12:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Empty handler for the "msgbox_result" event. The resumable subs await that event through WaitFor
 * and read its result themselves.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Handles the listing result. It hides the progress dialog and either logs the failure or turns
 * each remote file into a "name|size" entry for _choose_edition.
 */
public String  _ftp_listcompleted(String _serverpath,boolean _success,SFtpWrapper.SFTPFileWrapper[] _directories,SFtpWrapper.SFTPFileWrapper[] _files) throws Exception{
int _x = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("23342341",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 }else {
// An empty listing shows a message only for checks started from the menu.
if (_files.length==0) { 
if (_gv_show_msg) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Es stehen keine Editionen zum Download zur Verfügung"),BA.ObjectToCharSequence("Suche nach neuen Editionen"),ba);
 };
 }else {
_fileslst.Initialize();
{
final int step7 = 1;
final int limit7 = (int) (_files.length-1);
for (_x = (int) (0) ; (step7 > 0 && _x <= limit7) || (step7 < 0 && _x >= limit7); _x = ((int)(0 + _x + step7)) ) {
_fileslst.Add((Object)(_files[_x].getName()+"|"+BA.NumberToString(_files[_x].getSize())));
 }
};
_choose_edition();
 };
 };
return "";
}
/**
 * Answers every host key question from the SFTP client with yes.
 */
public String  _ftp_promptyesno(String _question) throws Exception{
_ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Counts the lines of _titellst with an empty status field, meaning cards not yet marked "X". The
 * count is shown in brackets in the page title.
 */
public int  _getoffene() throws Exception{
int _x = 0;
String _s = "";
_x = (int) (0);
_s = "";
{
final int step3 = 1;
final int limit3 = (int) (_titellst.getSize()-1);
for (int _i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_s = BA.ObjectToString(_titellst.Get(_i));
if (_akfstrings._cutstring(ba,_s,"|",(int) (2)).equals("")) { 
_x = (int) (_x+1);};
 }
};
if (true) return _x;
return 0;
}
/**
 * Percentage of _current out of _max, rounded. For example, 12 of 48 gives 25. A _max of 0 would
 * divide by zero.
 */
public int  _getpbarvalue(int _current,int _max) throws Exception{
if (true) return (int) (anywheresoftware.b4a.keywords.Common.Round(_current/(double)_max*100));
return 0;
}
/**
 * Makes the list fill the root and hides the progress and download views. Raising the refresh flag
 * makes the next _b4xpage_appear run _change_edition.
 */
public String  _initialization() throws Exception{
_main._pgv_refresh = anywheresoftware.b4a.keywords.Common.True;
_clv._asview().setTop((int) (0));
_clv._asview().setLeft((int) (0));
_clv._asview().setWidth(_root.getWidth());
_clv._asview().setHeight(_root.getHeight());
_apbar._setvisible(anywheresoftware.b4a.keywords.Common.False);
_loadlbl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_dloadpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Entry point that creates the instance's context and fields through innerInitialize.
 */
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Starts the resumable list build. It sleeps once per row, so the caller continues before the list
 * is complete.
 */
public void  _liste_erzeugen() throws Exception{
ResumableSub_Liste_Erzeugen rsub = new ResumableSub_Liste_Erzeugen(this);
rsub.resume(ba, null);
}
/**
 * Fills the list from _titellst one row at a time. It updates the progress bar and yields after
 * each line so the screen can redraw. With the "only open" setting, solved lines are skipped. The
 * title then shows the open count, and the first build may start a silent update check.
 */
public static class ResumableSub_Liste_Erzeugen extends BA.ResumableSub {
public ResumableSub_Liste_Erzeugen(b4xgame parent) {
this.parent = parent;
}
b4xgame parent;
int _height = 0;
int _width = 0;
String _lv_index = "";
int _lv_nr = 0;
String _lv_ok = "";
String _lv_line = "";
int _lv_offene = 0;
boolean _lv_debug = false;
int _i = 0;
int step3;
int limit3;
CSBuilder _cs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_height = 0;
_width = 0;
_lv_index = "";
_lv_nr = 0;
_lv_ok = "";
_lv_line = "";
_lv_offene = 0;
// _lv_debug is set false here and never changed in this sub, so only the non-debug branches below
// ever run.
_lv_debug = anywheresoftware.b4a.keywords.Common.False;
_lv_debug = anywheresoftware.b4a.keywords.Common.False;
parent._clv._clear();
if (true) break;

case 1:
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.Not(_lv_debug)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// During the build the list is moved below the progress bar. State 39 moves it back to the top.
parent._clv._asview().setTop((int) (parent._apbar._mbase.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 if (true) break;

case 5:
this.state = 6;
 if (true) break;

case 6:
this.state = 11;
if (anywheresoftware.b4a.keywords.Common.Not(parent._main._pgv_tablet)) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
// Row height is 50 dip on phones and 100 dip on tablets. _replace_item must use the same values.
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 if (true) break;

case 10:
this.state = 11;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
 if (true) break;

case 11:
this.state = 12;
_lv_index = BA.NumberToString(0);
_lv_offene = (int) (0);
if (true) break;

case 12:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.Not(_lv_debug)) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent._apbar._setvalue((int) (0));
parent._apbar._setvisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

// Loop setup. State 48 tests the bound and state 49 advances _i, while states 17–35 form the body
// for one title line.
case 15:
this.state = 36;
step3 = 1;
limit3 = (int) (parent._titellst.getSize()-1);
_i = (int) (0) ;
this.state = 48;
if (true) break;

case 17:
this.state = 18;
// Field 2 of the line is its status. An empty status counts as open.
_lv_line = BA.ObjectToString(parent._titellst.Get(_i));
_lv_ok = parent._akfstrings._cutstring(ba,_lv_line,"|",(int) (2));
if (true) break;

case 18:
this.state = 21;
if (_lv_ok.equals("")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_lv_offene = (int) (_lv_offene+1);
 if (true) break;

case 21:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.Not(_lv_debug)) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
// Progress uses a fixed maximum of 48, the same card count as _copy_edition.
parent._apbar._setvalue(parent._getpbarvalue(_i,(int) (48)));
// Sleep(1) returns control so the bar and the rows can repaint. Resuming enters state 50 and
// continues with this same line.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1));
this.state = 50;
return;
case 50:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.DoEvents();
 if (true) break;

case 26:
this.state = 29;
// with "only open" active, solved cards are left out
if (anywheresoftware.b4a.keywords.Common.Not(parent._main._pgv_show_only_open) || (parent._main._pgv_show_only_open && _lv_ok.equals(""))) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
// Each row's value is the 0-based line index _i. It is not the row's position, which differs when
// solved lines are skipped. _clv_itemclick receives this value.
parent._clv._add((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._createlistitemold(_i,_lv_ok,parent._akfstrings._cutstring(ba,_lv_line,"|",(int) (1)),parent._clv._asview().getWidth(),_height).getObject())),(Object)(_i));
 if (true) break;

case 29:
this.state = 32;
if (anywheresoftware.b4a.keywords.Common.Not(_lv_debug)) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
// Scrolls to the newest item while filling. Because rows may be skipped, _i can be larger than the
// row count.
parent._clv._jumptoitem(_i);
 if (true) break;

case 32:
this.state = 35;
if (_lv_debug) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_cs = new CSBuilder();
_cs.Initialize().Size((int) (26)).Bold().Color(B4XViewWrapper.XUI.Color_Black).Append(BA.ObjectToCharSequence("Edition "+parent._main._pgv_edition+" ["+BA.NumberToString(_i+1)+"]")).PopAll();
parent._b4xpages._settitle(ba,parent,_cs.getObject());
 if (true) break;

case 35:
this.state = 49;
 if (true) break;

case 36:
this.state = 39;
if (anywheresoftware.b4a.keywords.Common.Not(_lv_debug)) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
parent._apbar._setvisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 39:
this.state = 40;
// Scrolls back to the top and sets the title to "Edition <n> [<open count>]".
parent._clv._jumptoitem((int) (0));
_cs = new CSBuilder();
_cs.Initialize().Size((int) (26)).Bold().Color(B4XViewWrapper.XUI.Color_Black).Append(BA.ObjectToCharSequence("Edition "+parent._main._pgv_edition+" ["+BA.NumberToString(parent._getoffene())+"]")).PopAll();
parent._b4xpages._settitle(ba,parent,_cs.getObject());
parent._clv._asview().setTop((int) (0));
parent._clv._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 40:
this.state = 47;
// Only the first build after page creation can trigger the automatic update check.
if (parent._gv_first_time) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
parent._gv_first_time = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 43:
this.state = 46;
// The automatic check runs with messages off, so finding nothing stays silent.
if (parent._main._pgv_check_for_updates) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
parent._gv_show_msg = anywheresoftware.b4a.keywords.Common.False;
parent._download_edition();
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = -1;
 if (true) break;

case 48:
this.state = 36;
if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) this.state = 17;
if (true) break;

case 49:
this.state = 48;
_i = ((int)(_i + 0 + step3));
if (true) break;
            }
        }
    }
}
/**
 * Opens the mail app with a mailto: link built from the address, subject and body. If no app can
 * handle it, the exception is only logged in magenta.
 */
public String  _mailto(String _emailadresse,String _subject,String _body) throws Exception{
String _strmailto = "";
IntentWrapper _i = null;
try {
_strmailto = "mailto:"+_emailadresse+"?subject="+_subject+"&body="+_body;
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_strmailto);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(_i.getObject()));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("23670031",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba))+" - Sub StartEmailClient(StrSubject As String, StrBody As String)",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
return "";
}
/**
 * Exits the app. When confirmation is turned on, "Nein" returns the string "true" without exiting.
 */
public String  _programmende() throws Exception{
if (_main._pgv_conf_end) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Soll das Spiel wirklich verlassen werden ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Updates the list after one card's status changed, using the 1-based _main._pgv_index. The row is
 * found by its title text and then either removed or redrawn, and the open count in the title is
 * refreshed.
 */
public String  _replace_item() throws Exception{
int _h = 0;
String _s = "";
String _t = "";
String _x = "";
int _i = 0;
B4XViewWrapper _vw = null;
LabelWrapper _lb = null;
CSBuilder _cs = null;
_h = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_main._pgv_tablet)) { 
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else {
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
 };
// Reads the changed line. _t is its title, used to find the row, and _x is its status.
_s = BA.ObjectToString(_titellst.Get((int) (_main._pgv_index-1)));
_t = _akfstrings._cutstring(ba,_s,"|",(int) (1));
_x = _akfstrings._cutstring(ba,_s,"|",(int) (2));
_i = 0;
{
final int step11 = 1;
final int limit11 = (int) (_clv._getsize()-1);
// Searches the rows for one whose title label matches. If none matches, the loop ends with _i
// equal to the row count.
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_vw = _clv._getpanel(_i);
// Child 1 is the title label, given the order in which _createlistitemold adds the two labels.
_lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_vw.GetView((int) (1)).getObject()));
if (_lb.getText().equals(_t)) { 
if (true) break;};
 }
};
// not found in the list
if (_i==_clv._getsize()) { 
_i = (int) (-1);};
// With "only open" on, a card now marked "X" leaves the list, but only if its row was found.
if (_main._pgv_show_only_open && _x.equals("X")) { 
if (_i>=0) { 
_clv._removeat(_i);};
 }else {
// Otherwise the row at _pgv_index-1 is rebuilt with _createlistitem and the same height rule as
// the full build.
_clv._replaceat((int) (_main._pgv_index-1),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem((int) (_main._pgv_index-1),_x,_akfstrings._cutstring(ba,_s,"|",(int) (1)),_clv._asview().getWidth(),_h).getObject())),_h,(Object)(_main._pgv_index-1));
 };
_cs = new CSBuilder();
_cs.Initialize().Size((int) (26)).Bold().Color(B4XViewWrapper.XUI.Color_Black).Append(BA.ObjectToCharSequence("Edition "+_main._pgv_edition+" ["+BA.NumberToString(_getoffene())+"]")).PopAll();
_b4xpages._settitle(ba,this,_cs.getObject());
return "";
}
/**
 * Asks for confirmation, then opens the mail app with an empty recipient and a fixed subject and
 * body. Chr(10) inserts the line breaks.
 */
public String  _send_mail() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Soll eine Mail mit dem Download-Link erstellt werden ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";
 };
_mailto("","Download-Link 'Black Stories' von MM","Wenn du möchtest, kannst du dir die Black Stories App herunterladen."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Nutze folgenden Link und prüfe zunächst, ob die Voraussetzungen für die"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Installation auf deinem Smartphone erfüllt sind."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Download hier  >>>  www.stories-host.example/BlackStories"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Vielen Dank und vor allem viel Spaß"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"MM"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"--"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"von meinem Commodore C64 gesendet");
return "";
}
/**
 * Shows the "Regel" page and clears the shared flag, so that page knows it was not opened from the
 * main page.
 */
public String  _show_regeln() throws Exception{
_main._pgv_called_from_main = anywheresoftware.b4a.keywords.Common.False;
_b4xpages._showpage(ba,"Regel");
return "";
}
/**
 * Rebuilds the list only when _subs._get_edition returns false.
 */
public String  _switch_edition() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_subs._get_edition(ba))) { 
_change_edition();};
return "";
}
/**
 * Rebuilds the list only when _subs._einstellungen returns true.
 */
public String  _switch_umfang() throws Exception{
if (_subs._einstellungen(ba)) { 
_change_edition();
 };
return "";
}
/**
 * Starts the resumable read. When the list file is missing, it waits on a message box and returns
 * first, leaving _titellst unchanged.
 */
public void  _titellst_read() throws Exception{
ResumableSub_TitelLst_Read rsub = new ResumableSub_TitelLst_Read(this);
rsub.resume(ba, null);
}
/**
 * Loads "ed<edition>titel.lst" from the edition folder into _titellst. If the file is missing, it
 * shows an async message and keeps the previous list.
 */
public static class ResumableSub_TitelLst_Read extends BA.ResumableSub {
public ResumableSub_TitelLst_Read(b4xgame parent) {
this.parent = parent;
}
b4xgame parent;
String _lv_edition_dir = "";
String _lv_file = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lv_edition_dir = "";
_lv_file = "";
_lv_edition_dir = parent._main._pgv_dir+"/"+"Edition"+parent._main._pgv_edition;
_lv_file = "ed"+parent._main._pgv_edition+"titel.lst";
if (true) break;

case 1:
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_lv_edition_dir,_lv_file))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this,B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence("Die Titelliste '"+_lv_file+"' wurde nicht gefunden."),BA.ObjectToCharSequence("TitelLst_Read")));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Integer) result[0];
 if (true) break;

case 5:
this.state = 6;
parent._titellst = parent._akffiles._read_file(ba,_lv_edition_dir,_lv_file,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Appends "|" to every line of a title list and writes it back. For example, "Der Tod" becomes
 * "Der Tod|", whose status field is empty, so the card counts as open. Running it twice on the
 * same file would add a second bar.
 */
public String  _titellst_transform(String _dir,String _file) throws Exception{
int _x = 0;
anywheresoftware.b4a.objects.collections.List _lst = null;
_x = (int) (0);
_lst = _akffiles._read_file(ba,_dir,_file,anywheresoftware.b4a.keywords.Common.True);
{
final int step3 = 1;
final int limit3 = (int) (_lst.getSize()-1);
for (_x = (int) (0) ; (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3)) ) {
_lst.Set(_x,(Object)(BA.ObjectToString(_lst.Get(_x))+"|"));
 }
};
_akffiles._write_file(ba,_dir,_file,_lst,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the resumable unpack of all downloaded zips in _auswlst.
 */
public void  _zip_unpack() throws Exception{
ResumableSub_ZIP_Unpack rsub = new ResumableSub_ZIP_Unpack(this);
rsub.resume(ba, null);
}
/**
 * Runs three passes over _auswlst. It unzips each archive into "Edition<id>" and drops any that
 * fail. It then deletes the zip files, and finally prepares each new title list and registers its
 * name in _main._edlst. Try blocks set catchState, and the handler at the end of resume jumps
 * there on an exception. At catchState 0 the exception is rethrown.
 */
public static class ResumableSub_ZIP_Unpack extends BA.ResumableSub {
public ResumableSub_ZIP_Unpack(b4xgame parent) {
this.parent = parent;
}
b4xgame parent;
String _lv_line = "";
String _lv_ed = "";
String _lv_zieldir = "";
int _lv_lines = 0;
b4xmainpage _mp = null;
int _i = 0;
int _result = 0;
int step20;
int limit20;
int step29;
int limit29;
int step33;
int limit33;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lv_line = "";
_lv_ed = "";
_lv_zieldir = "";
_lv_lines = 0;
// The main page is fetched so the updated edition list can be saved through _ini_file_write after
// registration.
_mp = (b4xmainpage)(parent._b4xpages._getpage(ba,"MainPage"));
parent._dloadlbl.setText(BA.ObjectToCharSequence(""));
parent._dloadpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 1:
this.state = 20;
step20 = 1;
limit20 = (int) (parent._auswlst.getSize()-1);
_i = (int) (0) ;
this.state = 38;
if (true) break;

case 3:
this.state = 4;
_lv_line = BA.ObjectToString(parent._auswlst.Get(_i));
// The id is read from the zip name at the same offset 8 used in _choose_edition. For example,
// "Edition12.zip" gives folder "Edition12".
_lv_ed = parent._main._sf._trim(parent._main._sf._mid(_lv_line,(int) (8),(int) (2)));
_lv_zieldir = "Edition"+_lv_ed;
if (true) break;

case 4:
this.state = 13;
// The target folder is created only when missing. A failure there is logged and the unzip is still
// tried.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._pgv_dir+"/"+_lv_zieldir+"/",""))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._main._pgv_dir,_lv_zieldir);
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("23538964",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
 if (true) break;

case 13:
this.state = 14;
parent._dloadlbl.setText(BA.ObjectToCharSequence(_lv_line+" entpacken ..."));
if (true) break;

case 14:
this.state = 19;
this.catchState = 18;
this.state = 16;
if (true) break;

case 16:
this.state = 19;
this.catchState = 18;
// Unzips into the edition folder. An exception here jumps to state 18.
parent._zip.ABUnzip(parent._main._pgv_dir+"/"+_lv_line,parent._main._pgv_dir+"/"+_lv_zieldir);
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Shows the unzip error and waits for it to close. Resuming enters state 40.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this,B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehler beim entpacken")));
this.state = 40;
return;
case 40:
this.state = 19;
_result = (Integer) result[0];
// The failed archive is removed, and both the index and the limit drop by one, so the next entry
// is not skipped.
parent._auswlst.RemoveAt(_i);
_i = (int) (_i-1);
limit20 = (int) (limit20-1);
 if (true) break;

case 19:
this.state = 39;
this.catchState = 0;
 if (true) break;

case 39:
this.state = 38;
_i = ((int)(_i + 0 + step20));
if (true) break;

// Second pass: it deletes each downloaded zip that unpacked. A delete error is shown, but the pass
// continues.
case 20:
this.state = 29;
step29 = 1;
limit29 = (int) (parent._auswlst.getSize()-1);
_i = (int) (0) ;
this.state = 41;
if (true) break;

case 22:
this.state = 23;
_lv_line = BA.ObjectToString(parent._auswlst.Get(_i));
 if (true) break;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
this.state = 28;
this.catchState = 27;
anywheresoftware.b4a.keywords.Common.File.Delete(parent._main._pgv_dir,_lv_line);
 if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this,B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehler beim Löschen (ZIP)")));
this.state = 43;
return;
case 43:
this.state = 28;
_result = (Integer) result[0];
 if (true) break;

case 28:
this.state = 42;
this.catchState = 0;
 if (true) break;

case 42:
this.state = 41;
_i = ((int)(_i + 0 + step29));
if (true) break;

case 29:
this.state = 30;
parent._dloadpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The edition count before registration decides later whether the menu must gain the picker item.
_lv_lines = parent._main._edlst.getSize();
if (true) break;

case 30:
this.state = 33;
step33 = 1;
limit33 = (int) (parent._auswlst.getSize()-1);
_i = (int) (0) ;
this.state = 44;
if (true) break;

// Third pass: the title list of each new edition gets empty status fields, and the list name
// "ed<id>titel.lst" is added to _main._edlst.
case 32:
this.state = 45;
_lv_line = BA.ObjectToString(parent._auswlst.Get(_i));
_lv_ed = parent._main._sf._trim(parent._main._sf._mid(_lv_line,(int) (8),(int) (2)));
_lv_line = "ed"+_lv_ed+"titel.lst";
_lv_zieldir = "Edition"+_lv_ed;
parent._titellst_transform(parent._main._pgv_dir+"/"+_lv_zieldir,_lv_line);
parent._main._edlst.Add((Object)(_lv_line));
 if (true) break;

case 33:
this.state = 34;
// Sorts the edition list and saves it through the main page, so the new editions persist.
parent._main._edlst.Sort(anywheresoftware.b4a.keywords.Common.True);
_mp._ini_file_write();
if (true) break;

case 34:
this.state = 37;
// Going from exactly one edition to several means "Edition auswählen" must now appear, so the menu
// is rebuilt.
if (parent._main._edlst.getSize()>1 && _lv_lines==1) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
parent._b4xpage_refresh_menu();
 if (true) break;

case 37:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Neue Edition(en) wurden übernommen"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 38:
this.state = 20;
if (step20 > 0 && _i <= limit20 || step20 < 0 && _i >= limit20) this.state = 3;
if (true) break;

case 41:
this.state = 29;
if (step29 > 0 && _i <= limit29 || step29 < 0 && _i >= limit29) this.state = 22;
if (true) break;

case 44:
this.state = 33;
if (step33 > 0 && _i <= limit33 || step33 < 0 && _i >= limit33) this.state = 32;
if (true) break;

case 45:
this.state = 44;
_i = ((int)(_i + 0 + step33));
if (true) break;
            }
        }
        catch (Exception e0) {
            // Exceptions outside a guarded block propagate. Inside one, the sub records the
            // exception and continues at the catch state.
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                ba.setLastException(e0);
            }
        }
    }
}
}
/**
 * Direct dispatch exists only for B4XPAGE_CREATED. Every other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
