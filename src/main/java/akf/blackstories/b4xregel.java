/*
 * Shows the game rules as four swipeable full-screen image pages and offers a menu action that
 * resets the solved stories of the current edition. When the page appears, it sets up the action
 * bar and menu, checks for regel1.jpg to regel4.jpg in main._pgv_ass_dir, builds one image panel
 * per file through _createpanel, and puts them into an AHViewPager that fills _root. Disappearing
 * removes the pager again, so the next appear can add a newly built one. Menu clicks go back to
 * Game or MainPage, depending on main._pgv_called_from_main, or start the resumable reset, which
 * rewrites the Game page's title list and its file.
 */
package akf.blackstories;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;
import de.amberhome.viewpager.AHViewPagerTabs;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xregel extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by all instances; it is filled once, on the first initialize, from this class's methods.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public AHPageContainer _container = null;
public AHViewPager _pager = null;
public AHViewPagerTabs _tabs = null;
public PanelWrapper _line = null;
public ButtonWrapper _cancelcmd = null;
public ImageViewWrapper _r1img = null;
public ImageViewWrapper _r2img = null;
public ImageViewWrapper _r3img = null;
public ImageViewWrapper _r4img = null;
public int _lv_r_ind = 0;
public int _type_image = 0;
public int _type_settings = 0;
public int _type_list = 0;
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
 * The BA is created only on the first call. _class_globals then runs either by reflection in shell
 * mode or through raiseEvent2.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "akf.blackstories.b4xregel");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", b4xregel.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}

/**
 * The values -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, passed as sizes to AddView.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_container = new AHPageContainer();
_pager = new AHViewPager();
_tabs = new AHViewPagerTabs();
_line = new PanelWrapper();
_cancelcmd = new ButtonWrapper();
_r1img = new ImageViewWrapper();
_r2img = new ImageViewWrapper();
_r3img = new ImageViewWrapper();
_r4img = new ImageViewWrapper();
_lv_r_ind = 0;
_type_image = (int) (1);
_type_settings = (int) (2);
_type_list = (int) (3);
_fill_parent = (int) (-1);
_wrap_content = (int) (-2);
_currenttheme = (int) (0);
_currentpage = (int) (0);
return "";
}
/**
 * Returns a panel tagged with a b4xgame._panelinfo whose PanelType is _paneltype and whose
 * LayoutLoaded is false. _pager_pagecreated reads this tag back.
 */
public PanelWrapper  _createpanel(int _paneltype,String _title,int _ind) throws Exception{
PanelWrapper _mp = null;
akf.blackstories.b4xgame._panelinfo _pi = null;
ImageViewWrapper _iv = null;
_mp = new PanelWrapper();
_pi = new akf.blackstories.b4xgame._panelinfo();
_pi.Initialize();
_pi.LayoutLoaded = __c.False;
_pi.PanelType = _paneltype;
_mp.Initialize(ba,"");
// switchObjectToInt yields 0 when _paneltype equals _type_image and -1 otherwise, so only image
// panels get content; other types come back as empty tagged panels.
switch (BA.switchObjectToInt(_paneltype,_type_image)) {
case 0: {
_iv = new ImageViewWrapper();
_iv.Initialize(ba,"");
_iv.setGravity(__c.Gravity.FILL);
_mp.setColor(__c.Colors.Black);
// _ind 1 to 4 picks the matching hidden holder's bitmap; for example, _ind 3 copies _r3img's
// bitmap. Any other value leaves the image view without a bitmap.
switch (_ind) {
case 1: {
_iv.setBitmap(_r1img.getBitmap());
 break; }
case 2: {
_iv.setBitmap(_r2img.getBitmap());
 break; }
case 3: {
_iv.setBitmap(_r3img.getBitmap());
 break; }
case 4: {
_iv.setBitmap(_r4img.getBitmap());
 break; }
}
;
// The fill-parent sizes make the image cover the black panel, and Gravity.FILL stretches it.
_mp.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),_fill_parent,_fill_parent);
 break; }
}
;
// The tag is set for every panel type, so the cast in _pager_pagecreated always finds a
// _panelinfo.
_mp.setTag((Object)(_pi));
return _mp;
}
/**
 * The four holders are hidden because they only store bitmaps for _createpanel.
 */
public String  _initialization() throws Exception{
PanelWrapper _p = null;
int _i = 0;
_r1img.setVisible(__c.False);
_r2img.setVisible(__c.False);
_r3img.setVisible(__c.False);
_r4img.setVisible(__c.False);
// the rule pages are only built when all four rule images exist
if (__c.Not(__c.File.Exists(main._pgv_ass_dir,"regel1.jpg"))) { 
// The checks are nested and stop at the first missing file: its notice is shown, later files are
// not checked, and no pager is added.
__c.Msgbox(BA.ObjectToCharSequence("Bild zu Regel 1 nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
 }else {
_r1img.setBitmap((Bitmap)(__c.LoadBitmap(main._pgv_ass_dir,"regel1.jpg").getObject()));
if (__c.Not(__c.File.Exists(main._pgv_ass_dir,"regel2.jpg"))) { 
__c.Msgbox(BA.ObjectToCharSequence("Bild zu Regel 2 nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
 }else {
_r2img.setBitmap((Bitmap)(__c.LoadBitmap(main._pgv_ass_dir,"regel2.jpg").getObject()));
if (__c.Not(__c.File.Exists(main._pgv_ass_dir,"regel3.jpg"))) { 
__c.Msgbox(BA.ObjectToCharSequence("Bild zu Regel 3 nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
 }else {
_r3img.setBitmap((Bitmap)(__c.LoadBitmap(main._pgv_ass_dir,"regel3.jpg").getObject()));
if (__c.Not(__c.File.Exists(main._pgv_ass_dir,"regel4.jpg"))) { 
__c.Msgbox(BA.ObjectToCharSequence("Bild zu Regel 4 nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),ba);
 }else {
_r4img.setBitmap((Bitmap)(__c.LoadBitmap(main._pgv_ass_dir,"regel4.jpg").getObject()));
// The container is initialized only after all four bitmaps have loaded.
_container.Initialize(ba);
{
final int step53 = 1;
final int limit53 = (int) (4);
_i = (int) (1) ;
// i runs from 1 to 4 (step 1, limit 4). Page i gets the tab title "Seite i" and the bitmap of
// regel i; for example, i = 2 shows regel2.jpg.
for (;(step53 > 0 && _i <= limit53) || (step53 < 0 && _i >= limit53) ;_i = ((int)(0 + _i + step53))  ) {
_p = new PanelWrapper();
_p = _createpanel(_type_image,"Regel "+BA.NumberToString(_i),_i);
_container.AddPage((ViewGroup)(_p.getObject()),"Seite "+BA.NumberToString(_i));
}
};
// The event prefix "Pager" routes the pager's events to _pager_pagechanged and _pager_pagecreated.
_pager.Initialize(ba,_container,"Pager");
// The pager is placed at the origin with _root's current width and height, so it fills the page.
_root.AddView((android.view.View)(_pager.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
 };
 };
 };
 };
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _pager_pagechanged(int _position) throws Exception{
_currentpage = _position;
return "";
}
/**
 * Wraps the raw view as a PanelWrapper to read its _panelinfo tag. For image panels, LayoutLoaded
 * is set to true on the first creation only.
 */
public String  _pager_pagecreated(int _index,Object _view) throws Exception{
PanelWrapper _p = null;
akf.blackstories.b4xgame._panelinfo _pi = null;
_p = new PanelWrapper();
_p = (PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_view)));
_pi = new akf.blackstories.b4xgame._panelinfo();
_pi = (akf.blackstories.b4xgame._panelinfo)(_p.getTag());
switch (BA.switchObjectToInt(_pi.PanelType,_type_image)) {
case 0: {
if (__c.Not(_pi.LayoutLoaded)) { 
_pi.LayoutLoaded = __c.True;
 };
 break; }
}
;
return "";
}
/**
 * Clears the parent's MenuItems before adding, so repeated appears don't pile up duplicate
 * entries. It adds the same items as _b4xpage_created, then asks the activity to rebuild its menu.
 */
public String  _refresh_menu_buttons() throws Exception{
List _lv_menuitems = null;
b4xpagesmanager._b4amenuitem _mi = null;
JavaObject _jo = null;
_lv_menuitems = new List();
_lv_menuitems = b4xpages._getmanager(ba)._getpageinfofromroot(_root).Parent.MenuItems;
_lv_menuitems.Clear();
_mi = b4xpages._addmenuitem(ba,this,"Cancel");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"back.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
// The reset entry exists only when the page was not opened from the main page, matching the branch
// in _b4xpage_menuclick.
if (main._pgv_called_from_main ==__c.False) { 
_mi = b4xpages._addmenuitem(ba,this,"akt. Edition zurücksetzen");
 };
_jo = new JavaObject();
_jo.InitializeContext(ba);
// no arguments: the activity's invalidateOptionsMenu() is called
_jo.RunMethod("invalidateOptionsMenu",(Object[])(__c.Null));
return "";
}
/**
 * Starts the resumable sub, which returns to the caller at its first wait.
 */
public void  _reset_all() throws Exception{
ResumableSub_Reset_All rsub = new ResumableSub_Reset_All(this);
rsub.resume(ba, null);
}
/**
 * The state value selects the block to run, and -1 ends the sub. Each wait stores the next state
 * and returns; resume is called again with the result.
 */
public static class ResumableSub_Reset_All extends BA.ResumableSub {
public ResumableSub_Reset_All(akf.blackstories.b4xregel parent) {
this.parent = parent;
}
akf.blackstories.b4xregel parent;
int _lv_rc = 0;
String _lv_line = "";
akf.blackstories.b4xgame _gp = null;
int _result = 0;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_lv_rc = (int) (0);
_lv_line = "";
// The Game page instance supplies both the count of open stories and the title list that gets
// rewritten.
_gp = (akf.blackstories.b4xgame)(b4xpages._getpage(ba,"Game"));
_lv_rc = _gp._getoffene();
// 48 open stories: nothing has been solved in this edition yet
if (_lv_rc ==48) { 
Common.WaitFor("msgbox_result", ba, this, B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence("Es gibt noch keine gelösten Stories in der aktuellen Edition "+main._pgv_edition),BA.ObjectToCharSequence("Hinweis")));
// State 1 only receives the closed message box's result and ends, so no reset happens.
this.state = 1;
return;
 }
// Otherwise state 2 runs right away, by looping again without waiting.
this.state = 2;
break;

case 1:
this.state = -1;
_result = (Integer) result[0];
return;

case 2:
this.state = -1;
// Msgbox2 is modal. Only the "Ja" answer (POSITIVE) goes on with the reset.
_lv_rc = Common.Msgbox2(BA.ObjectToCharSequence("Sollen wirklich alle als gelöst markierten Stories der aktuellen Edition "+main._pgv_edition+" zurückgenommen werden ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(Bitmap) (Common.Null),ba);
if (_lv_rc !=Common.DialogResponse.POSITIVE) { 
return;
 };
{
final int step28 = 1;
// With an empty list the limit is -1 and the loop body never runs, but the file is still written.
final int limit28 = (int) (_gp._titellst.getSize()-1);
_i = (int) (0) ;
for (;(step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28) ;_i = ((int)(0 + _i + step28))  ) {
_lv_line = BA.ObjectToString(_gp._titellst.Get(_i));
// Each entry becomes what _cutstring returns for separator "|" and 1, followed by a trailing "|".
_lv_line = akfstrings._cutstring(ba,_lv_line,"|",(int) (1))+"|";
_gp._titellst.Set(_i,(Object)(_lv_line));
 }
};
// If _pgv_edition is 3, the file "ed3titel.lst" is written into main._pgv_dir + "/Edition3".
subs._write_titellst(ba,main._pgv_dir+"/Edition"+main._pgv_edition,"ed"+main._pgv_edition+"titel.lst");
// Sets the refresh flag before showing Game; the Cancel path clears it instead.
main._pgv_refresh = Common.True;
b4xpages._showpageandremovepreviouspages(ba,"Game");
break;
            }
        }
    }
}
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(akf.blackstories.b4xregel parent) {
this.parent = parent;
}
akf.blackstories.b4xregel parent;
BitmapDrawable _bd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Sleep(0) returns now and resumes in state 1 after the current event finishes, so the action bar
// setup and page building run after this appear call has returned.
Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{(Object)(Common.True)});
_bd = new BitmapDrawable();
// The icon is resized to 48 dip square; False means its aspect ratio is not kept.
_bd.Initialize((Bitmap)(B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(),"icon.png",Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)),Common.False).getObject()));
b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{_bd.getObject()});
parent._refresh_menu_buttons();
parent._initialization();
break;

            }
        }
    }
}
/**
 * Runs once, when the page is created: it keeps the root view, loads the "Regel" layout, sets the
 * title and adds the first menu items, which _refresh_menu_buttons rebuilds on each appear.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
b4xpagesmanager._b4amenuitem _mi = null;
_root = _root1;
_root.LoadLayout("Regel",ba);
b4xpages._settitle(ba,this,"Spielregeln");
_mi = b4xpages._addmenuitem(ba,this,"Cancel");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"back.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
if (main._pgv_called_from_main ==__c.False) { 
_mi = b4xpages._addmenuitem(ba,this,"akt. Edition zurücksetzen");
 };
return "";
}
public String  _b4xpage_disappear() throws Exception{
// A resource id of 0 makes the action bar fall back to its theme's default up indicator.
b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
// Taking the pager off _root lets the next appear's _initialization add a freshly built pager.
_pager.RemoveView();
return "";
}
public String  _b4xpage_menuclick(String _tag) throws Exception{
// "Cancel" maps to 0 and the reset entry to 1; any other tag gives -1 and is ignored.
switch (BA.switchObjectToInt(_tag,"Cancel","akt. Edition zurücksetzen")) {
case 0: {
if (main._pgv_called_from_main ==__c.False) { 
// Both flags are cleared before returning to Game, unlike the reset path, which sets _pgv_refresh.
main._pgv_replace_item = __c.False;
main._pgv_refresh = __c.False;
b4xpages._showpageandremovepreviouspages(ba,"Game");
 } else {
b4xpages._showpageandremovepreviouspages(ba,"MainPage");
 };
 break; }
case 1: {
_reset_all();
 break; }
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0]) : BA.SubDelegator.SubNotFound;
}
/**
 * Intentionally empty; the message-box wait in ResumableSub_Reset_All resumes through its own
 * state machine.
 */
public void  _msgbox_result(int _result) throws Exception{
}
}
