/*
 * Main page of a B4XPages app. On creation it loads the layout, sets the title and three
 * action-bar menu items, and registers the Game, Karte, Regel and About pages. It then runs
 * startup: choosing a data directory, copying a default ini from the assets if none exists,
 * reading settings and the edition list, and optionally asking the user to accept the terms.
 * Settings live as fields on the shared main module, which this class and other modules read and
 * write. Each appearance runs a resumable state machine that may pick an edition, start an SFTP
 * listing whose completion compares a version in the remote file name with the installed one, exit
 * the app or show the Game page.
 */
package akf.blackstories;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Implements SubDelegator so the runtime can call subs by name; callSub below handles only
 * B4XPAGE_CREATED directly.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table shared by all instances; it is filled from the class the first time
     * an instance initializes and reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * A BA is created only if this instance has none yet, so repeated calls reuse it; either
     * branch at the end runs class_globals, which replaces every field with a fresh object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "akf.blackstories.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * String helper whose _left and _mid are used for all prefix checks and fixed-position extractions
 * in this class.
 */
public adr.stringfunctions.stringfunctions _sf = null;
/**
 * SFTP client prepared in newappversion under the event prefix "FTP", so its list result arrives
 * in _ftp_listcompleted.
 */
public anywheresoftware.b4a.objects.SFtpWrapper _ftp = null;
/**
 * The four page objects are created in class_globals and initialized and registered in
 * b4xpage_created.
 */
public akf.blackstories.b4xgame _game = null;
public akf.blackstories.b4xkarte _karte = null;
public akf.blackstories.b4xregel _regel = null;
public akf.blackstories.b4xabout _about = null;
public anywheresoftware.b4a.objects.LabelWrapper _loadlbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _startimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _edlbl = null;
/**
 * Set to "ActVer" in newappversion, the same prefix as the remote files being listed.
 */
public String _download_file = "";
public String _apk_file = "";
/**
 * Set true as the last step of b4xpage_created and cleared on the next appearance, so the
 * first-time steps run once per page creation.
 */
public boolean _gv_first_time = false;
public b4a.example.dateutils _dateutils = null;
/**
 * Shared module holding the pgv_ settings and flags, the ini line list and the edition list that
 * this class reads and updates.
 */
public akf.blackstories.main _main = null;
public akf.blackstories.akffiles _akffiles = null;
public akf.blackstories.akfstrings _akfstrings = null;
public akf.blackstories.subs _subs = null;
public akf.blackstories.b4xpages _b4xpages = null;
public akf.blackstories.b4xcollections _b4xcollections = null;
public akf.blackstories.xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the appear state machine; control returns here at the Sleep(0) and the rest runs when the
 * runtime resumes it.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * Each case is one step; a step sets the next state and breaks to loop on, returns to suspend
 * until resumed, and state -1 ends the run.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(akf.blackstories.b4xmainpage parent) {
this.parent = parent;
}
akf.blackstories.b4xmainpage parent;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// let the page finish appearing before the action bar is changed
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
// Sleep resumes the machine at state 38, which then falls through to the first-time check in state
// 1.
this.state = 38;
return;
case 38:
this.state = 1;
// Turns on the home/up button and sets a 48 dip icon from the assets as its indicator;
// b4xpage_disappear resets the indicator.
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.False).getObject()));
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(_bd.getObject())});
 if (true) break;

case 1:
this.state = 13;
// True only on the first appearance after b4xpage_created.
if (parent._gv_first_time==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._gv_first_time = anywheresoftware.b4a.keywords.Common.False;
// Edition selection can set pgv_exit_app when no editions exist, so the flag is checked directly
// after it.
parent._edition_auswahl();
 if (true) break;

case 4:
this.state = 9;
if (parent._main._pgv_exit_app==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 8:
this.state = 9;
// The label shows the word and the two-character edition code run together, e.g. "Edition01".
parent._edlbl.setText(BA.ObjectToCharSequence("Edition"+parent._main._pgv_edition));
 if (true) break;

case 9:
this.state = 12;
// The update check only starts the SFTP listing; its result is handled later in
// _ftp_listcompleted, while this machine continues at once.
if (parent._main._pgv_check_for_updates==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent._newappversion();
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 16;
// The new-edition flag is cleared before showing Game, so it triggers that switch only once.
if (parent._main._pgv_new_edition==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._main._pgv_new_edition = anywheresoftware.b4a.keywords.Common.False;
parent._b4xpages._showpage(ba,"Game");
 if (true) break;

case 16:
this.state = 37;
// Unlike the first-time block, this exit check runs on every appearance.
if (parent._main._pgv_exit_app==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 37;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 36;
// When asked, the edition is picked via subs._get_edition; a true result ends the run here, and a
// false one either stays on this page for the start image to be tapped or goes straight to Game.
if (parent._main._pgv_get_edition==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = 35;
if (parent._subs._get_edition(ba)==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 35;
;
 if (true) break;

case 28:
this.state = 29;
;
 if (true) break;

case 29:
this.state = 34;
if (parent._main._pgv_show_start_img==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
;
 if (true) break;

case 33:
this.state = 34;
parent._b4xpages._showpage(ba,"Game");
 if (true) break;

case 34:
this.state = 35;
;
 if (true) break;

case 35:
this.state = 36;
;
 if (true) break;

case 36:
this.state = 37;
;
 if (true) break;

case 37:
this.state = -1;
;
 if (true) break;

            }
        }
    }
}
/**
 * Order matters: the layout must be loaded before _startimg and _loadlbl are used, and
 * _initialization must read the ini before pgv_show_start_img is tested.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
akf.blackstories.b4xpagesmanager._b4amenuitem _mitem = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
_root = _root1;
_root.LoadLayout("MainPage",ba);
_cs = new anywheresoftware.b4a.objects.CSBuilder();
// Title text in size 22, bold and black; PopAll closes all the open style spans.
_cs.Initialize().Size((int) (22)).Bold().Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Append(BA.ObjectToCharSequence("Black Stories")).PopAll();
_b4xpages._settitle(ba,b4xmainpage.this,(Object)(_cs.getObject()));
// Menu tags are the exact strings matched in b4xpage_menuclick, so a renamed tag must change there
// too; each icon is 80 dip with its aspect ratio kept.
_mitem = _b4xpages._addmenuitem(ba,b4xmainpage.this,"RegelInfo");
_mitem.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_mitem.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"info.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
_mitem = _b4xpages._addmenuitem(ba,b4xmainpage.this,"StartGame");
_mitem.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_mitem.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"start.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
_mitem = _b4xpages._addmenuitem(ba,b4xmainpage.this,"Programm beenden");
_mitem.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_mitem.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"power.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
// Each page is initialized before being registered; the ids "Game", "Karte", "Regel" and "About"
// are the ones passed to showpage and getpage.
_game._initialize(ba);
_b4xpages._addpage(ba,"Game",(Object)(_game));
_karte._initialize(ba);
_b4xpages._addpage(ba,"Karte",(Object)(_karte));
_regel._initialize(ba);
_b4xpages._addpage(ba,"Regel",(Object)(_regel));
_about._initialize(ba);
_b4xpages._addpage(ba,"About",(Object)(_about));
_initialization();
// The start image is shown only when the ini has ShowStartImage=X; otherwise the image and loading
// label are hidden.
if (_main._pgv_show_start_img==anywheresoftware.b4a.keywords.Common.True) { 
_load_startpicture();
 }else {
_startimg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_loadlbl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_gv_first_time = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Replaces the indicator set during appear, passing 0 in place of the bitmap drawable.
 */
public String  _b4xpage_disappear() throws Exception{
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
return "";
}
/**
 * Dispatches on the menu tag; an unknown tag does nothing.
 */
public String  _b4xpage_menuclick(String _tag) throws Exception{
if ((_tag).equals("RegelInfo")) { 
// The called-from-main flag is set before showing Regel, so it is already in place when that page
// runs.
_main._pgv_called_from_main = anywheresoftware.b4a.keywords.Common.True;
_b4xpages._showpage(ba,"Regel");
 }else if((_tag).equals("StartGame")) { 
// Hides the loading label before switching, as a tap on the start image does.
_loadlbl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b4xpages._showpage(ba,"Game");
 }else if((_tag).equals("Programm beenden")) { 
((akf.blackstories.b4xgame)(_b4xpages._getpage(ba,"Game")))._programmende();
 };
return "";
}
/**
 * Runs from innerInitialize, so every view and page field holds a new object before
 * b4xpage_created uses them.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sf = new adr.stringfunctions.stringfunctions();
_ftp = new anywheresoftware.b4a.objects.SFtpWrapper();
_game = new akf.blackstories.b4xgame();
_karte = new akf.blackstories.b4xkarte();
_regel = new akf.blackstories.b4xregel();
_about = new akf.blackstories.b4xabout();
_loadlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_startimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
_edlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_download_file = "";
_apk_file = "";
_gv_first_time = false;
return "";
}
/**
 * Returns a wrapper for callers that wait on it; the machine has no wait step, because the dialog
 * is modal, so it finishes inside this call and pgv_exit_app is set before _initialization reads
 * it.
 */
public Common.ResumableSubWrapper  _confirm_agb() throws Exception{
ResumableSub_Confirm_AGB rsub = new ResumableSub_Confirm_AGB(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Confirm_AGB extends BA.ResumableSub {
public ResumableSub_Confirm_AGB(akf.blackstories.b4xmainpage parent) {
this.parent = parent;
}
akf.blackstories.b4xmainpage parent;
String _lv_text = "";
String _lv_title = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_lv_text = "";
_lv_title = "";
_lv_text = "Lieber Android-User,"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"vielen Dank, dass du meine App installiert hast."+anywheresoftware.b4a.keywords.Common.CRLF+"Der Anwendung liegen die Kartensets der Black Stories des Moses Verlages zugrunde. Diese sind urheberrechtlich geschützt."+anywheresoftware.b4a.keywords.Common.CRLF+"Diese App darf daher nur zu privaten Zwecken genutzt werden. Es ist zudem nicht gestattet, die App an Dritte weiterzugeben."+anywheresoftware.b4a.keywords.Common.CRLF+"Um die App also nutzen zu können, müssen die genannten Voraussetzungen explizit akzeptiert werden."+anywheresoftware.b4a.keywords.Common.CRLF;
// The dialog title carries the installed version name from subs._getversionname.
_lv_title = "Black Stories  [V"+parent._subs._getversionname(ba)+"]";
if (true) break;

case 1:
this.state = 6;
// msgbox2modal keeps re-showing until the dialog is not cancelled; a negative answer sets the exit
// flag, and any other answer clears it.
if (parent._msgbox2modal(_lv_text,_lv_title,"Akzeptieren","Ablehnen")==parent._xui.DialogResponse_Negative) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
this.state = 6;
parent._main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Sorts the edition list and chooses by its size: none shows a message and sets pgv_exit_app, one
 * takes that entry's code directly, and more than one defers to subs._get_edition, whose result is
 * ignored here.
 */
public String  _edition_auswahl() throws Exception{
anywheresoftware.b4a.objects.collections.List _tlst = null;
_tlst = new anywheresoftware.b4a.objects.collections.List();
_main._edlst.Sort(anywheresoftware.b4a.keywords.Common.True);
if (_main._edlst.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Keine Editionen gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
_main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.True;
 }else if(_main._edlst.getSize()==1) { 
// The two characters at offset 3 are the edition code, the same slice ini_file_read compares with
// LastEdition.
_main._pgv_edition = _sf._mid(BA.ObjectToString(_main._edlst.Get((int) (0))),(int) (3),(int) (2));
 }else {
_subs._get_edition(ba);
 };
return "";
}
/**
 * Completion event of the SFTP listing; the machine first hides the progress dialog and closes the
 * connection, whatever the outcome.
 */
public void  _ftp_listcompleted(String _serverpath,boolean _success,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files) throws Exception{
ResumableSub_FTP_ListCompleted rsub = new ResumableSub_FTP_ListCompleted(this,_serverpath,_success,_folders,_files);
rsub.resume(ba, null);
}
public static class ResumableSub_FTP_ListCompleted extends BA.ResumableSub {
public ResumableSub_FTP_ListCompleted(akf.blackstories.b4xmainpage parent,String _serverpath,boolean _success,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files) {
this.parent = parent;
this._serverpath = _serverpath;
this._success = _success;
this._folders = _folders;
this._files = _files;
}
akf.blackstories.b4xmainpage parent;
String _serverpath;
boolean _success;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files;
String _lv_ver = "";
int _lv_rc = 0;
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
Object _mb = null;
int _mbres = 0;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_lv_ver = "";
_lv_rc = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._ftp.Close();
if (true) break;

case 1:
this.state = 26;
// On failure the last exception text is shown in a modal box and nothing else happens.
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 26;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("NewAppVersion - ListCompleted"),ba);
 if (true) break;

case 5:
this.state = 6;
;
if (true) break;

case 6:
this.state = 25;
// No matching remote file ends the check silently.
if (_files.length==0) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 25;
 if (true) break;

case 10:
this.state = 11;
;
if (true) break;

case 11:
this.state = 24;
// More than one match is treated as an error; the machine waits for that message box to be
// dismissed and then ends.
if (_files.length>1) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 24;
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, (Object)(parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Mehr als eine Datei 'ActVer*' gefunden."),BA.ObjectToCharSequence("Fehlerhinweis"))));
this.state = 27;
return;
case 27:
this.state = 24;
_result = (Integer) result[0];
;
 if (true) break;

case 15:
this.state = 16;
// the version digits are taken from the server file name
_lv_ver = parent._sf._mid(_files[(int) (0)].getName(),(int) (8),(int) (1))+"."+parent._sf._mid(_files[(int) (0)].getName(),(int) (9),(int) (1));
 if (true) break;

case 16:
this.state = 23;
// Any difference from the installed version name, not only a higher one, leads to the download
// offer.
if ((parent._subs._getversionname(ba)).equals(_lv_ver) == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_icon = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_icon = parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True);
// Three-button dialog with an empty middle text; WaitFor resumes this machine with the result of
// this dialog object at state 28.
_mb = (Object)(parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Es steht eine neuere App-Version zur Verfügung."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Jetzt Herunterladen ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _mb);
this.state = 28;
return;
case 28:
this.state = 19;
_mbres = (Integer) result[0];
;
if (true) break;

case 19:
this.state = 22;
// Only the positive answer continues to the download; any other answer ends the check.
if (_mbres==parent._xui.DialogResponse_Positive) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// After this notice is dismissed, the download page opens in the browser and the app exits.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, (Object)(parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Die App wird beendet."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Bitte im Folgenden die neue Version herunterladen und installieren."),BA.ObjectToCharSequence("Hinweis"))));
this.state = 29;
return;
case 29:
this.state = 22;
_mbres = (Integer) result[0];
;
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,_pi.OpenBrowser("http://www.bs-host.example/BlackStories/index.html"));
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = 26;
;
 if (true) break;

case 26:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Empty handler; the message box results used above are delivered through the WaitFor calls
 * instead.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Parses the ini line list into the main module's settings and edition list. A line starting with
 * "#" clears both section flags, so lines under an unknown "#" line are ignored until a known
 * header. In the parameter section a value of "X" sets a flag true and any other value sets it
 * false; in the editions section each line, even a blank one, becomes an entry.
 */
public String  _ini_file_read() throws Exception{
String _lv_zeile = "";
boolean _lv_parameter = false;
boolean _lv_editionen = false;
boolean _lv_header = false;
String _lv_found = "";
int _lv_i = 0;
_lv_zeile = "";
_lv_parameter = false;
_lv_editionen = false;
_lv_header = false;
_lv_i = 0;
// Replaces the shared line list with the decoded file contents; ini_file_write later rebuilds the
// same list.
_main._inilst = _akffiles._read_file_enc(ba,_main._pgv_dir,_main._gv_ini_file);
// The edition list is emptied first so a repeated read does not duplicate entries.
_main._edlst.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_main._inilst.getSize()-1);
_lv_i = (int) (0) ;
// Runs from 0 to size-1, so an empty file runs no iterations and leaves both lists empty.
for (;(step9 > 0 && _lv_i <= limit9) || (step9 < 0 && _lv_i >= limit9) ;_lv_i = ((int)(0 + _lv_i + step9))  ) {
_lv_zeile = BA.ObjectToString(_main._inilst.Get(_lv_i));
if ((_sf._left(_lv_zeile,(long) (1))).equals("#")) { 
_lv_parameter = anywheresoftware.b4a.keywords.Common.False;
_lv_editionen = anywheresoftware.b4a.keywords.Common.False;
if ((_sf._left(_lv_zeile,(long) (11))).equals("#PARAMETER#")) { 
_lv_header = anywheresoftware.b4a.keywords.Common.True;
_lv_parameter = anywheresoftware.b4a.keywords.Common.True;
_lv_editionen = anywheresoftware.b4a.keywords.Common.False;
 }else if((_sf._left(_lv_zeile,(long) (11))).equals("#EDITIONEN#")) { 
_lv_header = anywheresoftware.b4a.keywords.Common.True;
_lv_parameter = anywheresoftware.b4a.keywords.Common.False;
_lv_editionen = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (_lv_parameter==anywheresoftware.b4a.keywords.Common.True) { 
// the section header line itself is skipped
if (_lv_header==anywheresoftware.b4a.keywords.Common.True) { 
_lv_header = anywheresoftware.b4a.keywords.Common.False;
 }else {
if ((_sf._left(_lv_zeile,(long) (15))).equals("ShowStartImage=")) { 
// Takes the second "="-separated field, e.g. "ShowStartImage=X" yields "X" and "ShowStartImage="
// yields an empty value, which means false.
if ((_akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2))).equals("X")) { 
_main._pgv_show_start_img = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_show_start_img = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if ((_sf._left(_lv_zeile,(long) (12))).equals("LastEdition=")) { 
// Stored as read; it is checked against the edition list after the loop.
_main._pgv_edition = _akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2));
 };
if ((_sf._left(_lv_zeile,(long) (13))).equals("ShowOnlyOpen=")) { 
if ((_akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2))).equals("X")) { 
_main._pgv_show_only_open = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_show_only_open = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if ((_sf._left(_lv_zeile,(long) (10))).equals("CheckAGBs=")) { 
if ((_akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2))).equals("X")) { 
_main._pgv_check_agb = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_check_agb = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if ((_sf._left(_lv_zeile,(long) (16))).equals("CheckForUpdates=")) { 
if ((_akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2))).equals("X")) { 
_main._pgv_check_for_updates = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_check_for_updates = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if ((_sf._left(_lv_zeile,(long) (17))).equals("UseLineSeperator=")) { 
if ((_akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2))).equals("X")) { 
_main._pgv_use_line_sep = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_use_line_sep = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if ((_sf._left(_lv_zeile,(long) (11))).equals("ConfirmEnd=")) { 
if ((_akfstrings._cutstring(ba,_lv_zeile,"=",(int) (2))).equals("X")) { 
_main._pgv_conf_end = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_conf_end = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
 };
if (_lv_editionen==anywheresoftware.b4a.keywords.Common.True) { 
if (_lv_header==anywheresoftware.b4a.keywords.Common.True) { 
_lv_header = anywheresoftware.b4a.keywords.Common.False;
 }else {
_main._edlst.Add((Object)(_lv_zeile));
 };
 };
 }
};
// check that the stored edition is still in the edition list
_lv_found = "";
{
final int step53 = 1;
final int limit53 = (int) (_main._edlst.getSize()-1);
_lv_i = (int) (0) ;
for (;(step53 > 0 && _lv_i <= limit53) || (step53 < 0 && _lv_i >= limit53) ;_lv_i = ((int)(0 + _lv_i + step53))  ) {
// Compares each entry's two-character code with the stored edition and stops at the first match.
if ((_sf._mid(BA.ObjectToString(_main._edlst.Get(_lv_i)),(int) (3),(int) (2))).equals(_main._pgv_edition)) { 
_lv_found = "X";
if (true) break;
 };
 }
};
// If the stored edition is not listed, including when the list is empty, it falls back to "01" and
// the ini is rewritten so the file holds the fallback.
if ((_lv_found).equals("")) { 
_main._pgv_edition = "01";
_ini_file_write();
 };
return "";
}
/**
 * Rebuilds the whole file from the current fields in the section layout ini_file_read expects.
 * True flags are written as "=X" and false ones as "=" with no value, which reading maps back to
 * false. Edition lines follow the editions header in the list's current order, which is sorted
 * once edition_auswahl has run.
 */
public String  _ini_file_write() throws Exception{
int _lv_i = 0;
_lv_i = 0;
_main._inilst.Initialize();
_main._inilst.Add((Object)("#PARAMETER#"));
if (_main._pgv_show_start_img==anywheresoftware.b4a.keywords.Common.True) { 
_main._inilst.Add((Object)("ShowStartImage=X"));
 }else {
_main._inilst.Add((Object)("ShowStartImage="));
 };
_main._inilst.Add((Object)("LastEdition="+_main._pgv_edition));
if (_main._pgv_show_only_open==anywheresoftware.b4a.keywords.Common.True) { 
_main._inilst.Add((Object)("ShowOnlyOpen=X"));
 }else {
_main._inilst.Add((Object)("ShowOnlyOpen="));
 };
if (_main._pgv_check_agb==anywheresoftware.b4a.keywords.Common.True) { 
_main._inilst.Add((Object)("CheckAGBs=X"));
 }else {
_main._inilst.Add((Object)("CheckAGBs="));
 };
if (_main._pgv_check_for_updates==anywheresoftware.b4a.keywords.Common.True) { 
_main._inilst.Add((Object)("CheckForUpdates=X"));
 }else {
_main._inilst.Add((Object)("CheckForUpdates="));
 };
if (_main._pgv_use_line_sep==anywheresoftware.b4a.keywords.Common.True) { 
_main._inilst.Add((Object)("UseLineSeperator=X"));
 }else {
_main._inilst.Add((Object)("UseLineSeperator="));
 };
if (_main._pgv_conf_end==anywheresoftware.b4a.keywords.Common.True) { 
_main._inilst.Add((Object)("ConfirmEnd=X"));
 }else {
_main._inilst.Add((Object)("ConfirmEnd="));
 };
_main._inilst.Add((Object)("#EDITIONEN#"));
{
final int step19 = 1;
final int limit19 = (int) (_main._edlst.getSize()-1);
_lv_i = (int) (0) ;
for (;(step19 > 0 && _lv_i <= limit19) || (step19 < 0 && _lv_i >= limit19) ;_lv_i = ((int)(0 + _lv_i + step19))  ) {
_main._inilst.Add(_main._edlst.Get(_lv_i));
 }
};
// Overwrites the ini in the data directory with the rebuilt lines.
_akffiles._write_file_enc(ba,_main._pgv_dir,_main._gv_ini_file,_main._inilst);
return "";
}
/**
 * Chooses the external app directory when external storage is writable, else internal storage, and
 * copies the default bs.ini from the assets if the data directory has none.
 */
public String  _initialization() throws Exception{
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True) { 
_main._pgv_dir = _rp.GetSafeDirDefaultExternal("");
 }else {
_main._pgv_dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
_main._pgv_ass_dir = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
_main._gv_ini_file = "bs.ini";
// on first start the default ini file is copied from the assets
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_dir,_main._gv_ini_file)==anywheresoftware.b4a.keywords.Common.False) { 
try {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_main._gv_ini_file,_main._pgv_dir,_main._gv_ini_file);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Die Datei"+anywheresoftware.b4a.keywords.Common.CRLF+""+anywheresoftware.b4a.keywords.Common.CRLF+"   "+_main._gv_ini_file+""+anywheresoftware.b4a.keywords.Common.CRLF+""+anywheresoftware.b4a.keywords.Common.CRLF+"existiert nicht"),BA.ObjectToCharSequence("Fehlerhinweis"));
// When the copy fails, an async message is shown and the method returns early, so flags are not
// reset and the ini is not read.
if (true) return "";
 };
 };
_main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.False;
_main._pgv_refresh = anywheresoftware.b4a.keywords.Common.False;
// Devices larger than 7 count as tablets, e.g. 8 gives true while exactly 7 gives false.
if (_subs._getdevicephysicalsize(ba)>7) { 
_main._pgv_tablet = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._pgv_tablet = anywheresoftware.b4a.keywords.Common.False;
 };
_ini_file_read();
// The terms dialog appears only while CheckAGBs=X; on acceptance set_agb_parameter stores the
// cleared flag so later starts skip it, and on refusal the app exits.
if (_main._pgv_check_agb==anywheresoftware.b4a.keywords.Common.True) { 
_confirm_agb();
if (_main._pgv_exit_app==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
_set_agb_parameter();
 };
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Shows titel.jpg from the assets stretched over the whole root view at 0,0; if the file is
 * missing, a modal message is shown and the image view is left as the layout set it.
 */
public String  _load_startpicture() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_ass_dir,"titel.jpg")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Titelbild nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
 }else {
_startimg.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_main._pgv_ass_dir,"titel.jpg").getObject()));
_startimg.setWidth(_root.getWidth());
_startimg.setHeight(_root.getHeight());
_startimg.setTop((int) (0));
_startimg.setLeft((int) (0));
_startimg.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shows a blocking three-button dialog with a 32 dip icon and an empty middle button, and returns
 * the button result to the caller.
 */
public int  _msgbox2modal(String _lv_text,String _lv_title,String _lv_positive,String _lv_negative) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
int _result = 0;
_icon = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// The result starts at CANCEL, so the dialog is shown at least once. The method returns only a
// result other than CANCEL.
_result = anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
_icon = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"information.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True);
// the dialog is shown again as long as it is cancelled
while (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) {
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_lv_text),BA.ObjectToCharSequence(_lv_title),_lv_positive,"",_lv_negative,(android.graphics.Bitmap)(_icon.getObject()),ba);
 }
;
if (true) return _result;
return 0;
}
/**
 * Unless subs._canceldownload returns true, shows a progress dialog and starts an asynchronous
 * listing of the remote version files; it returns false either way, and the outcome is handled in
 * _ftp_listcompleted.
 */
public boolean  _newappversion() throws Exception{
if (_subs._canceldownload(ba)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Prüfe auf neue App-Version ..."));
_download_file = "ActVer";
_ftp.Initialize(ba,"FTP","www.bs-host.example","<SFTP_PASSWORD>","ssh.strato.de",(int) (22));
// Host keys are kept in hosts.txt in the data directory.
_ftp.SetKnownHostsStore(_main._pgv_dir,"hosts.txt");
// The host-key prompt is answered yes only while hosts.txt does not yet exist, i.e. on the first
// connection.
_ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_main._pgv_dir,"hosts.txt")));
_ftp.List(ba,"BlackStories/ActVer_*");
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Clears the terms flag and writes the ini at once so the cleared flag persists.
 */
public String  _set_agb_parameter() throws Exception{
_main._pgv_check_agb = anywheresoftware.b4a.keywords.Common.False;
_ini_file_write();
return "";
}
/**
 * Tapping the start image hides the loading label and opens Game, the same as the StartGame menu
 * item.
 */
public String  _startimg_click() throws Exception{
_loadlbl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b4xpages._showpage(ba,"Game");
return "";
}
/**
 * Stores the sender for the called sub and dispatches B4XPAGE_CREATED directly; every other name
 * returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
 BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
