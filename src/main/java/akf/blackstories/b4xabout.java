package akf.blackstories;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xabout extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call, so calling Initialize again keeps the existing
        // one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "akf.blackstories.b4xabout");
            // The sub table is static and shared by all instances. It is loaded once from this
            // class and reused after that.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
			
        }
        // In shell mode Class_Globals is run by reflection with a null argument. Otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", akf.blackstories.b4xabout.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.LabelWrapper _titellbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _versionlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _textlbl = null;
public anywheresoftware.b4a.objects.PanelWrapper _akfpnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _akfimg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okcmd = null;
public b4a.example.dateutils _dateutils = null;
public akf.blackstories.main _main = null;
public akf.blackstories.akffiles _akffiles = null;
public akf.blackstories.akfstrings _akfstrings = null;
public akf.blackstories.subs _subs = null;
public akf.blackstories.b4xpages _b4xpages = null;
public akf.blackstories.b4xcollections _b4xcollections = null;
public akf.blackstories.xuiviewsutils _xuiviewsutils = null;
public String  _b4xpage_appear() throws Exception{
 //BA.debugLineNum = 8;BA.debugLine="Public Sub B4XPage_Appear";
 //BA.debugLineNum = 9;BA.debugLine="End Sub";
return "";
}
/**
 * Lays out the page after loading it. The panel is centred first and everything else is placed
 * from it, so the order matters: the text label sits 10dip above the panel, the version label 5dip
 * above that, the title 8dip above that, and the OK button 10dip below the panel. Centring
 * truncates, so a root 401 wide and a panel 200 wide give left (401-200)/2 = 100.5, cast to 100.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLineNum = 4;BA.debugLine="Root=Root1";
_root = _root1;
 //BA.debugLineNum = 6;BA.debugLine="Root.LoadLayout(\"About\")";
_root.LoadLayout("About",ba);
 //BA.debugLineNum = 8;BA.debugLine="B4XPages.SetTitle(Me,\"Über die App ...\")";
_b4xpages._settitle(ba,this,"Über die App ...");
 //BA.debugLineNum = 11;BA.debugLine="akfpnl.Left=(Root.Width-akfpnl.Width)/2";
_akfpnl.setLeft((int) ((_root.getWidth()-_akfpnl.getWidth())/2d));
 //BA.debugLineNum = 12;BA.debugLine="akfpnl.Top = (Root.Height-akfpnl.height)/2";
_akfpnl.setTop((int) ((_root.getHeight()-_akfpnl.getHeight())/2d));
 //BA.debugLineNum = 15;BA.debugLine="titellbl.Text = \"Black Stories (2015)\"";
_titellbl.setText(BA.ObjectToCharSequence("Black Stories (2015)"));
 //BA.debugLineNum = 16;BA.debugLine="versionlbl.Text=\"Version \"&GetVersionName";
_versionlbl.setText(BA.ObjectToCharSequence("Version "+_getversionname()));
 //BA.debugLineNum = 17;BA.debugLine="textlbl.Top = akfpnl.Top-textlbl.Height-10dip";
_textlbl.setTop((int) (_akfpnl.getTop()-_textlbl.getHeight()-__c.DipToCurrent((int) (10))));
 //BA.debugLineNum = 18;BA.debugLine="textlbl.Left=(Root.Width-textlbl.Width)/2";
_textlbl.setLeft((int) ((_root.getWidth()-_textlbl.getWidth())/2d));
 //BA.debugLineNum = 19;BA.debugLine="versionlbl.Top = textlbl.Top-versionlbl.Height-5d";
_versionlbl.setTop((int) (_textlbl.getTop()-_versionlbl.getHeight()-__c.DipToCurrent((int) (5))));
 //BA.debugLineNum = 20;BA.debugLine="versionlbl.Left=(Root.Width-versionlbl.Width)/2";
_versionlbl.setLeft((int) ((_root.getWidth()-_versionlbl.getWidth())/2d));
 //BA.debugLineNum = 21;BA.debugLine="titellbl.Top = versionlbl.Top-titellbl.Height-8di";
_titellbl.setTop((int) (_versionlbl.getTop()-_titellbl.getHeight()-__c.DipToCurrent((int) (8))));
 //BA.debugLineNum = 22;BA.debugLine="titellbl.Left=(Root.Width-titellbl.Width)/2";
_titellbl.setLeft((int) ((_root.getWidth()-_titellbl.getWidth())/2d));
 //BA.debugLineNum = 25;BA.debugLine="okcmd.Left=(Root.Width-okcmd.Width)/2";
_okcmd.setLeft((int) ((_root.getWidth()-_okcmd.getWidth())/2d));
 //BA.debugLineNum = 26;BA.debugLine="okcmd.Top = akfpnl.Top+akfpnl.Height+10dip";
_okcmd.setTop((int) (_akfpnl.getTop()+_akfpnl.getHeight()+__c.DipToCurrent((int) (10))));
 //BA.debugLineNum = 30;BA.debugLine="End Sub";
return "";
}
/**
 * Passes 0 to setHomeAsUpIndicator on the page manager's action bar each time the page is left.
 */
public String  _b4xpage_disappear() throws Exception{
 //BA.debugLineNum = 10;BA.debugLine="Public Sub B4XPage_Disappear";
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
/**
 * These are fresh, unbound wrappers. Loading the About layout in B4XPage_Created attaches them to
 * the views, so their sizes are only usable after that.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Class_Globals";
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLineNum = 2;BA.debugLine="Private titellbl, versionlbl,textlbl As Label";
_titellbl = new anywheresoftware.b4a.objects.LabelWrapper();
_versionlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_textlbl = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 3;BA.debugLine="Private akfpnl As Panel";
_akfpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 4;BA.debugLine="Private akfimg As ImageView";
_akfimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLineNum = 5;BA.debugLine="Private okcmd As Button";
_okcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 6;BA.debugLine="End Sub";
return "";
}
/**
 * The canvas is bound to Root, so this needs B4XPage_Created to have set Root first. The width
 * uses the label's own typeface and text size and is truncated to an int.
 */
public int  _getstringwidth(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
 //BA.debugLineNum = 40;BA.debugLine="Private Sub GetStringWidth (lbl As Label)As Int";
 //BA.debugLineNum = 41;BA.debugLine="Private cv As Canvas";
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
 //BA.debugLineNum = 42;BA.debugLine="cv.Initialize(Root)";
_cv.Initialize((android.view.View)(_root.getObject()));
 //BA.debugLineNum = 43;BA.debugLine="Return cv.MeasureStringWidth(lbl.Text, lbl.Typefa";
if (true) return (int) (_cv.MeasureStringWidth(_lbl.getText(),_lbl.getTypeface(),(float) (_lbl.getTextSize())));
 //BA.debugLineNum = 44;BA.debugLine="End Sub";
return 0;
}
/**
 * Reads the version name of this app's own package.
 */
public String  _getversionname() throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
 //BA.debugLineNum = 34;BA.debugLine="Private Sub GetVersionName As String";
 //BA.debugLineNum = 35;BA.debugLine="Dim pm As PackageManager";
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
 //BA.debugLineNum = 36;BA.debugLine="Return pm.GetVersionName(Application.PackageName)";
if (true) return _pm.GetVersionName(__c.Application.getPackageName());
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 9;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 10;BA.debugLine="End Sub";
return "";
}
/**
 * The OK button runs the same path as the action bar's home button.
 */
public String  _okcmd_click() throws Exception{
 //BA.debugLineNum = 32;BA.debugLine="Private Sub okcmd_Click";
 //BA.debugLineNum = 33;BA.debugLine="B4XPages.Delegate.Activity_ActionBarHomeClick";
_b4xpages._delegate._activity_actionbarhomeclick();
 //BA.debugLineNum = 34;BA.debugLine="End Sub";
return "";
}
/**
 * Only B4XPage_Created is dispatched here. Any other name returns SubNotFound. The sender is
 * stored before the call so the called sub can read it.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
