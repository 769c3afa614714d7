/*
 * Shows one story card as a two-page swipeable view. On appearing, the page reads the Game page's
 * title list to learn whether the card is marked solved. It then loads the card image for the
 * current edition and index and draws its story half and its solution half into two image views,
 * which become the pages of a view pager. The action bar offers Cancel (back to Game), CheckUndo
 * (toggle the solved mark and rewrite the title list file) and Switch (flip sides). _gv_karte
 * records the shown side, "G" for story and "L" for solution, and drives the title and the Switch
 * icon.
 */
package akf.blackstories;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xkarte extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it through
     * loadHtSubs and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then resets all fields through class_globals. In
     * shell mode that sub is invoked by reflection; otherwise it is run through raiseEvent2.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "akf.blackstories.b4xkarte");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", akf.blackstories.b4xkarte.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public de.amberhome.viewpager.AHPageContainer _container = null;
public de.amberhome.viewpager.AHViewPager _pager = null;
public de.amberhome.viewpager.AHViewPagerTabs _tabs = null;
public anywheresoftware.b4a.objects.PanelWrapper _line = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _storyimg = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _soluimg = null;
/**
 * Whole card image, holding both sides next to each other; loaded by _read_karte and cut up by
 * _show_card.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _gbmp = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _lbmp = null;
public String _gv_edition_dir = "";
/**
 * Pixel size of one card side inside _gbmp, set by _read_karte and used as the source rectangle
 * sizes.
 */
public int _gv_width = 0;
public int _gv_height = 0;
public String _gv_karte = "";
/**
 * On-screen height of a card side, derived from the root width so the card keeps its proportions.
 */
public int _gv_page_h = 0;
public boolean _gv_solved = false;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _okbtn = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _switchbtn = null;
/**
 * Panel kinds stored in each page's PanelInfo; only _type_image gets content in _createpanel.
 */
public int _type_image = 0;
public int _type_settings = 0;
public int _type_list = 0;
public int _fill_parent = 0;
public int _wrap_content = 0;
public int _currenttheme = 0;
/**
 * Last pager position reported by _pager_pagechanged, 0 for story and 1 for solution.
 */
public int _currentpage = 0;
public b4a.example.dateutils _dateutils = null;
public akf.blackstories.main _main = null;
public akf.blackstories.akffiles _akffiles = null;
public akf.blackstories.akfstrings _akfstrings = null;
public akf.blackstories.subs _subs = null;
public akf.blackstories.b4xpages _b4xpages = null;
public akf.blackstories.b4xcollections _b4xcollections = null;
public akf.blackstories.xuiviewsutils _xuiviewsutils = null;
public void  _b4xpage_appear() throws Exception{
// Runs as a resumable sub so it can Sleep before touching the action bar.
new ResumableSub_B4XPage_Appear(this).resume(ba, null);
}
/**
 * State machine for _b4xpage_appear. State 0 yields once, state 1 does the work, and -1 ends it.
 */
public static class ResumableSub_B4XPage_Appear extends anywheresoftware.b4a.BA.ResumableSub {
public ResumableSub_B4XPage_Appear(akf.blackstories.b4xkarte parent) {
this.parent = parent;
}
akf.blackstories.b4xkarte parent;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Sleep(0) hands control back so the page can finish appearing; the sub resumes later in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 1;
return;

case 1:
this.state = -1;
akf.blackstories.b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{anywheresoftware.b4a.keywords.Common.True});
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// Loads the app icon at 48 dip and wraps it in a drawable for the action bar's up indicator.
_bd.Initialize((parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.False)).getObject());
akf.blackstories.b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{_bd.getObject()});
// _initialization builds the pager and sets _gv_solved, so the menu is rebuilt only afterwards
// with the right CheckUndo icon.
parent._initialization();
parent._b4xpage_refresh_menu();
break;

            }
        }
    }
}
/**
 * Runs once when the page is created. It loads the "Karte" layout and adds the three bar items
 * that _b4xpage_refresh_menu rebuilds on each appear.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
akf.blackstories.b4xpagesmanager._b4amenuitem _m = null;
_root = _root1;
_root.LoadLayout("Karte",ba);
_m = _b4xpages._addmenuitem(ba,this,"Cancel");
_m.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"back.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
_m = _b4xpages._addmenuitem(ba,this,"CheckUndo");
_m.AddToBar = anywheresoftware.b4a.keywords.Common.True;
// At creation _gv_solved still holds its class_globals value. It is only read from the title list
// in _initialization, which is why the menu is rebuilt after appearing.
if (_gv_solved) { 
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"undo.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
 }else {
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
 };
_m = _b4xpages._addmenuitem(ba,this,"Switch");
_m.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"solu.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _b4xpage_disappear() throws Exception{
// Passing 0 to setHomeAsUpIndicator resets the up indicator to the theme default, replacing the
// icon set on appear.
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
// Removes the pager because _show_card adds a new one on every appear; without this, pagers would
// pile up in the root.
_pager.RemoveView();
return "";
}
public String  _b4xpage_menuclick(String _tag) throws Exception{
// Maps the item tag to 0, 1 or 2; any other tag matches no case and nothing happens.
switch (BA.switchObjectToInt(_tag,"Cancel","CheckUndo","Switch")) {
case 0: {
_b4xpages._showpageandremovepreviouspages(ba,"Game");
 break; }
case 1: {
_check_undo();
 break; }
case 2: {
_switch();
 break; }
}
;
return "";
}
public String  _b4xpage_refresh_menu() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
akf.blackstories.b4xpagesmanager._b4amenuitem _m = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_l = new anywheresoftware.b4a.objects.collections.List();
// Empties the page's menu items first so the three items are not added again on each refresh.
_b4xpages._getmanager(ba)._getpageinfofromroot(_root).Parent.MenuItems.Clear();
_m = _b4xpages._addmenuitem(ba,this,"Cancel");
_m.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"back.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
_m = _b4xpages._addmenuitem(ba,this,"CheckUndo");
_m.AddToBar = anywheresoftware.b4a.keywords.Common.True;
if (_gv_solved) { 
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"undo.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
 }else {
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
 };
_m = _b4xpages._addmenuitem(ba,this,"Switch");
_m.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"solu.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
if ((_gv_karte).equals("L")) { 
_b4xpages._settitle(ba,this,"Die Lösung");
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"story.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
 }else {
_b4xpages._settitle(ba,this,"Die Story");
_m.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"solu.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.True);
 };
// have the activity rebuild its options menu
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
_jo.RunMethod("invalidateOptionsMenu",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public String  _check_undo() throws Exception{
akf.blackstories.b4xgame _main_tab = null;
String _cardname = "";
int _checked = 0;
int _marksolved = 0;
_main_tab = (akf.blackstories.b4xgame)(_b4xpages._getpage(ba,(Object)("Game")));
// _pgv_index is 1-based and the list is 0-based, so card 1 is entry 0.
_cardname = BA.ObjectToString(_main_tab._titellst.Get((int) (_main._pgv_index-1)));
_checked = 0;
// The dialog text and the later edit depend on the current mark: unsolved cards are offered
// marking, solved cards unmarking.
if (_gv_solved==anywheresoftware.b4a.keywords.Common.False) { 
_checked = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Soll die Story wirklich als gelöst gekennzeichnet werden ?"),BA.ObjectToCharSequence("Story gelöst"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
// 1: add the solved mark, 0: remove it
_marksolved = 1;
 }else {
_checked = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Soll die Kennzeichnung zurückgenommen werden ?"),BA.ObjectToCharSequence("Story  n i c h t  gelöst"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
_marksolved = 0;
 };
// Only POSITIVE ("Ja") counts as confirmation and writes the file.
if (_checked==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_marksolved==1) { 
// Marking appends "X". _initialization later treats the card as solved when field 2 of the
// "|"-separated entry equals "X".
_cardname = _cardname+"X";
 }else {
// Unmarking rebuilds the entry from what _cutstring returns for field 1 plus a trailing "|", which
// drops the mark.
_cardname = _akfstrings._cutstring(ba,_cardname,"|",(int) (1))+"|";
 };
_main_tab._titellst.Set((int) (_main._pgv_index-1),(Object)(_cardname));
// The whole list is rewritten, e.g. edition 03 gives "ed03titel.lst" in the edition directory.
_akffiles._write_file(ba,_gv_edition_dir,"ed"+_main._pgv_edition+"titel.lst",_main_tab._titellst,anywheresoftware.b4a.keywords.Common.True);
// Sets main-module flags before returning to Game: _pgv_refresh is cleared and _pgv_replace_item
// is set.
_main._pgv_refresh = anywheresoftware.b4a.keywords.Common.False;
_main._pgv_replace_item = anywheresoftware.b4a.keywords.Common.True;
// The page is left only after a confirmed change; on "Nein" it stays open and nothing is written.
_b4xpages._showpageandremovepreviouspages(ba,"Game");
 };
return "";
}
/**
 * Resets every field to its start value; innerInitialize calls it once per initialization.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_container = new de.amberhome.viewpager.AHPageContainer();
_pager = new de.amberhome.viewpager.AHViewPager();
_tabs = new de.amberhome.viewpager.AHViewPagerTabs();
_line = new anywheresoftware.b4a.objects.PanelWrapper();
_storyimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
_soluimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
_gbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_gv_edition_dir = "";
_gv_width = 0;
_gv_height = 0;
_gv_karte = "";
_gv_page_h = 0;
_gv_solved = false;
_okbtn = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_switchbtn = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_type_image = (int) (1);
_type_settings = (int) (2);
_type_list = (int) (3);
// -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT layout values.
_fill_parent = (int) (-1);
_wrap_content = (int) (-2);
_currenttheme = (int) (0);
_currentpage = (int) (0);
return "";
}
/**
 * Builds one pager page. Its PanelInfo tag starts with LayoutLoaded false and is read back by
 * _pager_pagecreated. Any type other than _type_image yields an empty panel that still carries the
 * tag.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createpanel(int _type,String _title,int _itemnr) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panels = null;
akf.blackstories.b4xgame._panelinfo _pi = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_panels = new anywheresoftware.b4a.objects.PanelWrapper();
_pi = new akf.blackstories.b4xgame._panelinfo();
_pi.Initialize();
_pi.LayoutLoaded = anywheresoftware.b4a.keywords.Common.False;
_pi.PanelType = _type;
_panels.Initialize(ba,"");
switch (BA.switchObjectToInt(_type,_type_image)) {
case 0: {
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_panels.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_img.Initialize(ba,"");
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// 1 = story side, 2 = solution side
switch (BA.switchObjectToInt(_itemnr,(int) (1),(int) (2))) {
case 0: {
// Copies the bitmap already drawn into _storyimg, so _show_card must draw both image views before
// it calls this method.
_img.setBitmap((android.graphics.Bitmap)(_storyimg.getBitmap()));
 break; }
case 1: {
_img.setBitmap((android.graphics.Bitmap)(_soluimg.getBitmap()));
 break; }
}
;
// The image fills the root area, and Gravity FILL stretches the bitmap to it.
_panels.AddView((android.view.View)(_img.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
 break; }
}
;
_panels.setTag((Object)(_pi));
return _panels;
}
/**
 * Returns the rectangle of cell index in a grid of 8 columns of _gv_width by _gv_height, shifted
 * 10 px right. Example with 474x711: index 10 gives row 1, col 2, so left 958, top 711, right
 * 1432, bottom 1422.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper  _getposition(int _index) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _row = 0;
int _col = 0;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// cells are laid out 8 per row
_row = (int) (_index/(double)8);
_col = (int) (_index%8);
_r.Initialize((int) (_col*_gv_width+10),(int) (_row*_gv_height),(int) (_col*_gv_width+_gv_width+10),(int) (_row*_gv_height+_gv_height));
return _r;
}
public String  _initialization() throws Exception{
akf.blackstories.b4xgame _main_tab = null;
_main_tab = (akf.blackstories.b4xgame)(_b4xpages._getpage(ba,(Object)("Game")));
// Field 2 of the title entry is the solved mark written by _check_undo.
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_main_tab._titellst.Get((int) (_main._pgv_index-1))),"|",(int) (2))).equals("X")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Die Story wurde bereits gelöst"),anywheresoftware.b4a.keywords.Common.True);
_gv_solved = anywheresoftware.b4a.keywords.Common.True;
 }else {
_gv_solved = anywheresoftware.b4a.keywords.Common.False;
 };
// Every appear starts on the story side, matching the pager's first page.
_gv_karte = "G";
// For example, edition 03 gives "<_pgv_dir>/Edition03", the folder used for the image and for
// ed03titel.lst.
_gv_edition_dir = _main._pgv_dir+"/Edition"+_main._pgv_edition;
_read_karte(_main._pgv_index);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Pager event: keeps _gv_karte and the title in step when the user swipes, so Switch and the menu
 * icon match the visible side.
 */
public String  _pager_pagechanged(int _position) throws Exception{
_currentpage = _position;
if (_currentpage==0) { 
_gv_karte = "G";
_b4xpages._settitle(ba,this,"Die Story");
 }else {
_gv_karte = "L";
_b4xpages._settitle(ba,this,"Die Lösung");
 };
_b4xpage_refresh_menu();
return "";
}
/**
 * Pager event: recovers the PanelInfo from the page's tag and sets LayoutLoaded on its first
 * creation.
 */
public String  _pager_pagecreated(int _position,Object _page) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pg = null;
akf.blackstories.b4xgame._panelinfo _pi = null;
_pg = new anywheresoftware.b4a.objects.PanelWrapper();
_pi = new akf.blackstories.b4xgame._panelinfo();
_pg = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_page));
_pi = (akf.blackstories.b4xgame._panelinfo)(_pg.getTag());
switch (BA.switchObjectToInt(_pi.PanelType,_type_image)) {
case 0: {
if (anywheresoftware.b4a.keywords.Common.Not(_pi.LayoutLoaded)) { 
_pi.LayoutLoaded = anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
}
;
return "";
}
public String  _read_karte(int _index) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
String _fn = "";
float _ratio = 0f;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The index is padded to two digits, e.g. edition 03, card 7 gives "ed0307.jpg".
_fn = "ed"+_main._pgv_edition+anywheresoftware.b4a.keywords.Common.NumberFormat(_index,(int) (2),(int) (0))+".jpg";
// The full card image is loaded from the edition folder; a missing file makes this call fail.
_gbmp.Initialize(_gv_edition_dir,_fn);
// size of one card side in the image file
_gv_width = (int) (474);
_gv_height = (int) (711);
// 474 / 711 is about 0.6667, the width-to-height ratio of one side.
_ratio = (float) (_gv_width/(double)_gv_height);
_gv_page_h = _root.getHeight();
// Overwrites the previous line. Example: root width 1080 gives 1080 / 0.6666667 = 1619.99…,
// truncated to 1619.
_gv_page_h = (int) (_root.getWidth()/(double)_ratio);
// Both image views are sized to the page before _show_card draws into them through a canvas.
_storyimg.setWidth(_root.getWidth());
_storyimg.setHeight(_gv_page_h);
_soluimg.setWidth(_root.getWidth());
_soluimg.setHeight(_gv_page_h);
_show_card(_index);
return "";
}
public String  _show_card(int _index) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r2 = null;
anywheresoftware.b4a.objects.PanelWrapper _panels = null;
_cw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_r1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// left half of the image is the story side
_cw.Initialize((android.view.View)(_storyimg.getObject()));
_r1.Initialize((int) (0),(int) (0),_root.getWidth(),_gv_page_h);
// Source rectangle of the story side: x 15 to 474, so a 15 px strip at the left edge is skipped.
// It is scaled into the full page width by _gv_page_h.
_r2.Initialize((int) (15),(int) (0),_gv_width,_gv_height);
_cw.DrawBitmap((android.graphics.Bitmap)(_gbmp.getObject()),(android.graphics.Rect)(_r2.getObject()),(android.graphics.Rect)(_r1.getObject()));
_storyimg.Invalidate2((android.graphics.Rect)(_r1.getObject()));
// right half of the image is the solution side
_cw.Initialize((android.view.View)(_soluimg.getObject()));
_r1.Initialize((int) (0),(int) (0),_root.getWidth(),_gv_page_h);
// Source rectangle of the solution side: x 474 to 948, the second card width.
_r2.Initialize(_gv_width,(int) (0),(int) (_gv_width+_gv_width),_gv_height);
_cw.DrawBitmap((android.graphics.Bitmap)(_gbmp.getObject()),(android.graphics.Rect)(_r2.getObject()),(android.graphics.Rect)(_r1.getObject()));
_soluimg.Invalidate2((android.graphics.Rect)(_r1.getObject()));
// A new container is made on each call; the previous pager was removed in _b4xpage_disappear.
_container.Initialize(ba);
{
final int step19 = 1;
final int limit19 = (int) (2);
// Runs for _i = 1 and 2. Page 1 takes the story bitmap and page 2 the solution bitmap, matching
// _createpanel's itemnr cases.
for (int _i = (int) (1) ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19)) ) {
_panels = new anywheresoftware.b4a.objects.PanelWrapper();
if (_i==1) { 
_panels = _createpanel(_type_image,"Story",_i);
_container.AddPage((android.view.View)(_panels.getObject()),"Story");
 }else {
_panels = _createpanel(_type_image,"Lösung",_i);
_container.AddPage((android.view.View)(_panels.getObject()),"Lösung");
 };
 }
};
// The "Pager" event prefix routes the pager's events to _pager_pagechanged and _pager_pagecreated.
_pager.Initialize(ba,_container,"Pager");
_root.AddView((android.view.View)(_pager.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
return "";
}
/**
 * Toggles between story and solution, moving the pager with animation, then rebuilds the menu so
 * the Switch icon points to the other side.
 */
public String  _switch() throws Exception{
if ((_gv_karte).equals("G")) { 
_gv_karte = "L";
_b4xpages._settitle(ba,this,"Die Lösung");
_pager.GotoPage((int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else {
_gv_karte = "G";
_b4xpages._settitle(ba,this,"Die Story");
_pager.GotoPage((int) (0),anywheresoftware.b4a.keywords.Common.True);
 };
_b4xpage_refresh_menu();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here. Any other sub returns SubNotFound, leaving the call to
// the BA's own lookup.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
