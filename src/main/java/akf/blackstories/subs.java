/*
 * Gathers static helpers that the app's pages call for several jobs: network checks before a
 * download, the terms dialog, copying or deleting card image sets, the settings and edition
 * dialogs, device and version queries, a wildcard file lister and reading and writing the title
 * list. The routines share state mainly through fields of the main module reached via mostCurrent:
 * the edition list _edlst, the ini lines _inilst, the working folders and the pgv_ flags. They
 * save changes by calling MainPage's _ini_file_write. A card set is named by a two-character
 * edition code cut from an entry such as "ed07titel.lst" and holds the images ed0701.jpg to
 * ed0748.jpg. _process_globals must run before _wificonnected, and so before _canceldownload,
 * because both use the shared _wifi object.
 */
package akf.blackstories;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class subs {
/**
 * Single instance whose module fields, such as _main and _b4xpages, give the static methods access
 * to shared app state; these references must be set before any method that reads them runs.
 */
private static subs mostCurrent = new subs();
public static B4XViewWrapper.XUI _xui = null;
public static de.joehil.b4a.jhwifi.JHwifi _wifi = null;
public Common __c = null;
public b4a.example.dateutils _dateutils = null;
public akf.blackstories.main _main = null;
public akf.blackstories.akffiles _akffiles = null;
public akf.blackstories.akfstrings _akfstrings = null;
public akf.blackstories.b4xpages _b4xpages = null;
public akf.blackstories.b4xcollections _b4xcollections = null;
public akf.blackstories.xuiviewsutils _xuiviewsutils = null;
/**
 * Always throws, since the module is used only through its static methods.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
// Returns true if the download should be cancelled
public static boolean  _canceldownload(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _pho = null;
boolean _result = false;
int _check = 0;
_pho = new anywheresoftware.b4a.phone.Phone();
_result = anywheresoftware.b4a.keywords.Common.False;
_check = (int) (1);
// Loops only while the user asks to retest with no connection at all; every other answer, or a
// working Wi-Fi link, ends the loop.
while (_check==1) {
if (_wificonnected(_ba)==anywheresoftware.b4a.keywords.Common.False) { 
// no WLAN, but a mobile data connection
if (_pho.GetDataState().equals("CONNECTED")) { 
// Mobile data is available: "Ja" (positive) returns false so the download goes ahead over mobile
// data, while "Abbrechen" (cancel) and "Nein" (negative) both return true.
switch (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Kein WLAN. Soll die mobile Verbindung genutzt werden ?"),BA.ObjectToCharSequence("Hinweis"),"Ja","Abbrechen","Nein",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba)) {
case DialogResponse.POSITIVE: {
_result = anywheresoftware.b4a.keywords.Common.False;
_check = (int) (0);
 break; }
case DialogResponse.CANCEL: {
_result = anywheresoftware.b4a.keywords.Common.True;
_check = (int) (0);
 break; }
case DialogResponse.NEGATIVE: {
_result = anywheresoftware.b4a.keywords.Common.True;
_check = (int) (0);
 break; }
}
;
 }else {
// Neither Wi-Fi nor mobile data: only "Ja" keeps _check at 1, so the loop runs _wificonnected and
// the data-state test again; the other two answers cancel.
switch (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Kein WLAN und auch keine mobile Verbindung. Die Prüfung wiederholen ?"),BA.ObjectToCharSequence("Hinweis"),"Ja","Abbrechen","Nein",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba)) {
case DialogResponse.NEGATIVE: {
_result = anywheresoftware.b4a.keywords.Common.True;
_check = (int) (0);
 break; }
case DialogResponse.CANCEL: {
_result = anywheresoftware.b4a.keywords.Common.True;
_check = (int) (0);
 break; }
case DialogResponse.POSITIVE: {
// check the connection again
_result = anywheresoftware.b4a.keywords.Common.False;
_check = (int) (1);
 break; }
}
;
 };
 }else {
// Wi-Fi is up, so no question is asked and the download is not cancelled.
_result = anywheresoftware.b4a.keywords.Common.False;
_check = (int) (0);
 };
 };
return _result;
}
/**
 * Shows a "Connected" box for each test that holds, so both boxes can appear, and returns the
 * boolean as the string "true" or "false".
 */
public static String  _checkconnection(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phon = null;
boolean _isconnected = false;
_phon = new anywheresoftware.b4a.phone.Phone();
if (_phon.GetDataState().equals("CONNECTED")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Connected"),BA.ObjectToCharSequence("Phone"),_ba);
_isconnected = anywheresoftware.b4a.keywords.Common.True;
 };
// This compares the system setting "wifi_on" with "1", so it reports that Wi-Fi is switched on,
// not that a Wi-Fi link exists.
if (_phon.GetSettings("wifi_on").equals(BA.NumberToString(1))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Connected"),BA.ObjectToCharSequence("WiFi"),_ba);
_isconnected = anywheresoftware.b4a.keywords.Common.True;
 };
return BA.ObjectToString(_isconnected);
}
/**
 * Loads the terms text from the AGB.txt asset and shows it in a two-button dialog titled with the
 * version name; the user's answer ends up only in main's _pgv_exit_app, because the method always
 * returns "".
 */
public static String  _confirm_agb(BA _ba) throws Exception{
flm.b4a.betterdialogs.BetterDialogs _bd = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _sin = "";
_bd = new flm.b4a.betterdialogs.BetterDialogs();
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
try {
// The asset is decoded as ISO-8859-1; if it cannot be opened, the error is shown and the exit flag
// is set, the same result as declining.
_tr.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AGB.txt").getObject(),"ISO-8859-1");
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
mostCurrent._main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.True;
return "";
 };
_sin = _tr.ReadAll();
// declining the terms ends the app
if (_bd.MsgBox("Black Stories  [V"+_getversionname(_ba)+"]",_sin,"Akzeptieren","Ablehnen","",(Object)(anywheresoftware.b4a.keywords.Common.Null),_ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
mostCurrent._main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Moves a card set from _pgv_ass_dir to _pgv_dir for each entry of main's _edlst whose first card
 * is missing from _pgv_dir but present in _pgv_ass_dir.
 */
public static String  _copy_edition(BA _ba) throws Exception{
String _ed = "";
String _newed = "";
String _filename = "";
int _i = 0;
{
final anywheresoftware.b4a.BA.IterableList group1 = mostCurrent._main._edlst;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_ed = BA.ObjectToString(group1.Get(index1));
// Takes characters 3 and 4 of the entry name, so "ed07titel.lst" gives "07" and "edxstitel.lst"
// gives "xs".
_newed = mostCurrent._main._sf._mid(_ed,(int) (3),(int) (2));
// Card 01 acts as the marker for the whole set.
_filename = "ed"+_newed+"01.jpg";
// move the card set from the assets folder if it is not yet in the program folder
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._pgv_dir,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._pgv_ass_dir,_filename)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Kopiere Kartenset Edition"+_newed+"..."),anywheresoftware.b4a.keywords.Common.False);
{
final int step10 = 1;
final int limit10 = (int) (48);
_i = (int) (1) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
// NumberFormat with two minimum integer digits pads the index, so i = 5 gives "ed0705.jpg".
_filename = "ed"+_newed+anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (2),(int) (0))+".jpg";
// A missing card stops the copy at once and sets the exit flag; cards already moved stay in
// _pgv_dir.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._pgv_ass_dir,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Karte "+_filename+"nicht gefunden"),BA.ObjectToCharSequence("Hinweis"),_ba);
mostCurrent._main._pgv_exit_app = anywheresoftware.b4a.keywords.Common.True;
return "";
 }else {
try {
// Copy and delete each have their own handler, so an error in either is shown and the loop still
// goes on to the next step.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._pgv_ass_dir,_filename,mostCurrent._main._pgv_dir,_filename);
 } 
       catch (Exception e15) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e15);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
 };
try {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._pgv_ass_dir,_filename);
 } 
       catch (Exception e19) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e19);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
 };
 };
 }
};
 };
 };
 }
};
return "";
}
/**
 * Replaces main's _edlst with four fixed entries; then, for every edition except "01" whose first
 * card exists in _pgv_dir, it deletes that edition's cards 01 to 48 from the folder.
 */
public static String  _delete_files(BA _ba) throws Exception{
String _ed = "";
String _newed = "";
String _filename = "";
int _i = 0;
// Initialize empties the list, so any earlier content of _edlst is lost and only these four
// entries remain afterwards.
mostCurrent._main._edlst.Initialize();
mostCurrent._main._edlst.Add((Object)("ed01titel.lst"));
mostCurrent._main._edlst.Add((Object)("ed07titel.lst"));
mostCurrent._main._edlst.Add((Object)("ed10titel.lst"));
mostCurrent._main._edlst.Add((Object)("edxstitel.lst"));
{
final anywheresoftware.b4a.BA.IterableList group2 = mostCurrent._main._edlst;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_ed = BA.ObjectToString(group2.Get(index2));
_newed = mostCurrent._main._sf._mid(_ed,(int) (3),(int) (2));
// the cards of edition 01 are kept
if (_newed.equals("01")) { 
continue;};
_filename = "ed"+_newed+"01.jpg";
// The marker check skips editions that were never copied; once it passes, each of the 48 deletes
// is tried, and an error is shown without stopping the loop.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._pgv_dir,_filename)==anywheresoftware.b4a.keywords.Common.True) { 
{
final int step10 = 1;
final int limit10 = (int) (48);
_i = (int) (1) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_filename = "ed"+_newed+anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (2),(int) (0))+".jpg";
try {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._pgv_dir,_filename);
 } 
       catch (Exception e12) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e12);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
 };
 }
};
 };
 }
};
return "";
}
// Returns true if the "show only open" setting was changed
public static boolean  _einstellungen(BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _settings = null;
boolean _resu = false;
boolean _sho = false;
boolean _chk = false;
boolean _conf = false;
boolean _write_ini_file = false;
_settings = new anywheresoftware.b4a.objects.collections.Map();
_resu = anywheresoftware.b4a.keywords.Common.False;
// The old values are kept in _sho, _chk and _conf so that, after the dialog, only settings that
// really changed are written back.
if (mostCurrent._main._pgv_show_only_open==anywheresoftware.b4a.keywords.Common.False) { 
_sho = anywheresoftware.b4a.keywords.Common.False;}
else {
_sho = anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent._main._pgv_check_for_updates==anywheresoftware.b4a.keywords.Common.False) { 
_chk = anywheresoftware.b4a.keywords.Common.False;}
else {
_chk = anywheresoftware.b4a.keywords.Common.True;};
_conf = mostCurrent._main._pgv_conf_end;
_write_ini_file = anywheresoftware.b4a.keywords.Common.False;
// The insertion order of the three keys fixes their indices at 0, 1 and 2, which the loop below
// relies on through GetValueAt.
_settings.Initialize();
_settings.Put((Object)("Gelöste Stories verbergen"),(Object)(_sho));
_settings.Put((Object)("Beim Start auf neue Versionen/Editionen prüfen"),(Object)(_chk));
_settings.Put((Object)("Programmende bestätigen"),(Object)(_conf));
// InputMap shows the dialog and writes the user's choices back into the map values, which the loop
// then reads.
anywheresoftware.b4a.keywords.Common.InputMap(_settings,BA.ObjectToCharSequence("Einstellungen"),_ba);
{
final int step16 = 1;
final int limit16 = (int) (_settings.getSize()-1);
for (int _j = (int) (0) ;_j <= limit16 ;_j = _j + step16 ) {
// hide solved stories
if (_j==0) { 
if (_settings.GetValueAt(_j).equals(anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent._main._pgv_show_only_open = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._main._pgv_show_only_open = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._main._pgv_show_only_open!=_sho) { 
String _s = "";
// Stores "ShowOnlyOpen=X" when on and "ShowOnlyOpen=" when off at index 3 of main's _inilst; the
// other two settings use indices 5 and 7 the same way.
_s = (mostCurrent._main._pgv_show_only_open==anywheresoftware.b4a.keywords.Common.False)?"ShowOnlyOpen=":"ShowOnlyOpen=X";
mostCurrent._main._inilst.Set((int) (3),(Object)(_s));
_write_ini_file = anywheresoftware.b4a.keywords.Common.True;
// Only this setting sets the return value; the other two trigger an ini write but leave the result
// false.
_resu = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// check for new versions on start
if (_j==1) { 
if (_settings.GetValueAt(_j).equals(anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent._main._pgv_check_for_updates = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._main._pgv_check_for_updates = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._main._pgv_check_for_updates!=_chk) { 
String _s = "";
_s = (mostCurrent._main._pgv_check_for_updates==anywheresoftware.b4a.keywords.Common.False)?"CheckForUpdates=":"CheckForUpdates=X";
mostCurrent._main._inilst.Set((int) (5),(Object)(_s));
_write_ini_file = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// confirm program end
if (_j==2) { 
if (_settings.GetValueAt(_j).equals(anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent._main._pgv_conf_end = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._main._pgv_conf_end = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._main._pgv_conf_end!=_conf) { 
String _s = "";
_s = (mostCurrent._main._pgv_conf_end==anywheresoftware.b4a.keywords.Common.False)?"ConfirmEnd=":"ConfirmEnd=X";
mostCurrent._main._inilst.Set((int) (7),(Object)(_s));
_write_ini_file = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 }
};
// The ini file is written once, and only if at least one of the three settings changed.
if (_write_ini_file==anywheresoftware.b4a.keywords.Common.True) { 
((akf.blackstories.b4xmainpage) mostCurrent._b4xpages._getpage(_ba,"MainPage"))._ini_file_write();};
return _resu;
}
// Returns true if the edition was not changed
public static boolean  _get_edition(BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _liste = null;
boolean _back = false;
int _index_alt = 0;
String _ll = "";
String _newed = "";
int _index_neu = 0;
String _s = "";
_liste = new anywheresoftware.b4a.objects.collections.List();
_back = anywheresoftware.b4a.keywords.Common.False;
_liste.Initialize();
// If no entry matches the current edition, _index_alt stays 0, so the first edition is preselected
// and choosing it counts as no change.
_index_alt = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._main._edlst.getSize()-1);
for (int _i = (int) (0) ;_i <= limit3 ;_i = _i + step3 ) {
_ll = BA.ObjectToString(mostCurrent._main._edlst.Get(_i));
// For example, "ed10titel.lst" gives the trimmed code "10", listed as "Edition 10".
_newed = mostCurrent._main._sf._trim(mostCurrent._main._sf._mid(_ll,(int) (3),(int) (2)));
if (_newed.equals(mostCurrent._main._pgv_edition)) { 
_index_alt = _i;};
_liste.Add((Object)("Edition "+_newed));
 }
};
// The flag is true only while the InputList dialog is open.
mostCurrent._main._pgv_get_edition = anywheresoftware.b4a.keywords.Common.True;
_index_neu = anywheresoftware.b4a.keywords.Common.InputList(_liste,BA.ObjectToCharSequence("Editions-Auswahl"),_index_alt,_ba);
mostCurrent._main._pgv_get_edition = anywheresoftware.b4a.keywords.Common.False;
// Cancelling or picking the preselected entry both return true and leave _pgv_edition and the ini
// file untouched.
if (_index_neu==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_back = anywheresoftware.b4a.keywords.Common.True;}
else if(_index_alt==_index_neu) { 
_back = anywheresoftware.b4a.keywords.Common.True;}
else {
_s = BA.ObjectToString(_liste.Get(_index_neu));
// Characters 9 and 10 of "Edition 07" are "07", the code that follows the eight-character prefix.
mostCurrent._main._pgv_edition = mostCurrent._main._sf._mid(_s,(int) (9),(int) (2));
((akf.blackstories.b4xmainpage) mostCurrent._b4xpages._getpage(_ba,"MainPage"))._ini_file_write();
_back = anywheresoftware.b4a.keywords.Common.False;
 };
return _back;
}
/**
 * Compares the trimmed model and the untrimmed product with four fixed pairs; both must match. It
 * returns the tag of the first matching pair, or "" for any other device.
 */
public static String  _getdevice(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p1 = null;
adr.stringfunctions.stringfunctions _sf = null;
_p1 = new anywheresoftware.b4a.phone.Phone();
_sf = new adr.stringfunctions.stringfunctions();
if (_sf._trim(_p1.getModel()).equals("MI 9T")) { 
if (_p1.getProduct().equals("davinci_eea")) { 
return "AKF_Xiaomi";};
 };
if (_sf._trim(_p1.getModel()).equals("HUAWEI MT7-L09")) { 
if (_p1.getProduct().equals("MT7-L09")) { 
return "AKF_HUAWEI";};
 };
if (_sf._trim(_p1.getModel()).equals("SM-N7505")) { 
if (_p1.getProduct().equals("hlltexx")) { 
return "AKF_Galaxy";};
 };
if (_sf._trim(_p1.getModel()).equals("SM-P600")) { 
if (_p1.getProduct().equals("n1awifi")) { 
return "GuestTab";};
 };
return "";
}
// Screen diagonal in inches
public static float  _getdevicephysicalsize(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _p1 = null;
_p1 = new anywheresoftware.b4a.keywords.LayoutValues();
_p1 = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// Height or Width divided by Scale gives dip, and dividing that by 160 gives inches; the result is
// the diagonal. Example: 1080 × 2340 px at scale 3 gives 2.25 and 4.875 inches, and sqrt(5.06 +
// 23.77) ≈ 5.37.
return (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_p1.Height/(double)_p1.Scale/(double)160,2)+anywheresoftware.b4a.keywords.Common.Power(_p1.Width/(double)_p1.Scale/(double)160,2)));
}
public static String  _getversioncode(BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// The version code of the app's own package, returned as a decimal string.
return BA.NumberToString(_pm.GetVersionCode(anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
}
public static String  _getversionname(BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// The version name shown in the titles of the terms dialog and the about dialog.
return _pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
}
public static String  _process_globals() throws Exception{
// _wificonnected uses _wifi, so this must run before it.
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_wifi = new de.joehil.b4a.jhwifi.JHwifi();
return "";
}
// Reads the title list, appends "|" to every line and writes it back
public static String  _read_titellst(BA _ba,String _dir,String _file) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
akf.blackstories.b4xgame _p1 = null;
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// The list lives in the page registered as "Game", which must exist before this call.
_p1 = (akf.blackstories.b4xgame) (mostCurrent._b4xpages._getpage(_ba,"Game"));
try {
_reader.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_file).getObject(),"ISO-8859-1");
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
return "";
 };
// ReadList gives one item per line of the file.
_p1._titellst = _reader.ReadList();
{
final int step9 = 1;
final int limit9 = (int) (_p1._titellst.getSize()-1);
for (int _i = (int) (0) ;_i <= limit9 ;_i = _i + step9 ) {
// Every call adds another "|": "abc" becomes "abc|", and a second call gives "abc||".
_p1._titellst.Set(_i,(Object)(BA.ObjectToString(_p1._titellst.Get(_i))+"|"));
 }
};
// Writes the changed list back to the same dir and file; an open failure above returns before
// anything is read or written.
_write_titellst(_ba,_dir,_file);
return "";
}
/**
 * Builds an about dialog: a black panel with a centred one-line label above an image from the
 * assets, shown with an "Ok" button and the version name in the title.
 */
public static String  _showakfsoftware(BA _ba) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog _dlg = null;
anywheresoftware.b4a.objects.ImageViewWrapper _igv = null;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_dlg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog();
_igv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(_ba,"");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (0));
_panel.setBackground(_cd.getObject());
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setText(BA.ObjectToCharSequence("Umsetzung des gleichnamigen Kartenspiels des Moses-Verlages"));
_lbl.setBackground(_cd.getObject());
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// This call replaces the gravity set just above, so the text is centred both vertically and
// horizontally.
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_igv.Initialize(_ba,"");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AKFsoftware.jpg").getObject()));
_igv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_igv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
// Each dip value is doubled: the label sits at 8 dip from the left, 300 wide and 40 high, and the
// image starts right below it at 40 dip, 290 wide and 241 high.
_panel.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)*2),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)*2));
_panel.AddView((android.view.View)(_igv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (145)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)*2+1));
// The panel spans the full screen width, and its height of 281 dip equals the 40 of the label plus
// the 241 of the image.
_dlg.AddView((android.view.View)(_panel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)*2+1));
_dlg.Show("Black Stories (2015)  - V"+_getversionname(_ba),"Ok","","",_ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Gets the connectivity service through the static BA.activity, so an activity must be set when
 * this runs.
 */
public static boolean _wificonnected(BA _ba) throws Exception{
// The shared instance is initialised again on each call with the process BA when there is one. The
// result is true only while Wi-Fi is enabled and is the connected active network.
subs._wifi.Initialize(_ba.processBA != null ? _ba.processBA : _ba);
android.net.NetworkInfo _ni = ((android.net.ConnectivityManager) BA.activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
return subs._wifi.getEnabled() && _ni != null && _ni.isConnected() && _ni.getType() == android.net.ConnectivityManager.TYPE_WIFI;
}
// Lists the files in a directory that match one of the comma separated masks (* and ? as wildcards)
public static anywheresoftware.b4a.objects.collections.List  _wildcardfileslist2(BA _ba,String _dir,String _filemask,boolean _dosortasc,boolean _dosortaddernumber) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
String[] _filemasks = null;
anywheresoftware.b4a.objects.collections.List _returnlist = null;
String _fn = "";
String _s = "";
// The directory is passed as a full path with an empty parent; for anything that is not a
// directory, a notice is shown and null is returned rather than an empty list.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory("",_dir)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You must pass a valid Directory."),BA.ObjectToCharSequence("NOTICE"),_ba);
return (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.keywords.Common.Null);
 };
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
// Masks are split on commas and each one is trimmed below, so "*.jpg, *.lst" works.
_filemasks = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_filemask);
_returnlist = new anywheresoftware.b4a.objects.collections.List();
_returnlist.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_list1.getSize()-1);
for (int _i = (int) (0) ;_i <= limit9 ;_i = _i + step9 ) {
{
final int step10 = 1;
final int limit10 = (int) (_filemasks.length-1);
for (int _j = (int) (0) ;_j <= limit10 ;_j = _j + step10 ) {
_fn = BA.ObjectToString(_list1.Get(_i));
// Dots are escaped before "*" becomes ".+", otherwise the dot in ".+" would be escaped too; "*"
// needs at least one character and "?" exactly one. Example: "ed??01.jpg" becomes "^ed..01\.jpg$",
// which matches "ed0701.jpg".
_s = "^"+_filemasks[_j].trim().replace(".","\\.").replace("*",".+").replace("?",".")+"$";
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch(_s,_fn)) { 
// Matching is case-sensitive, and a file that fits several masks is added once for each mask it
// fits.
_returnlist.Add((Object)(_fn.trim()));};
 }
};
 }
};
// Without _dosortasc, files keep the order ListFiles gave them; with it, _dosortaddernumber is
// passed as SortCaseInsensitive's ascending flag.
if (_dosortasc==anywheresoftware.b4a.keywords.Common.True) { 
_returnlist.SortCaseInsensitive(_dosortaddernumber);};
return _returnlist;
}
/**
 * Overwrites the file (append is false) with the Game page's _titellst in ISO-8859-1, one item per
 * line; if the file cannot be opened, the error is shown and nothing is written.
 */
public static String  _write_titellst(BA _ba,String _dir,String _file) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
akf.blackstories.b4xgame _p1 = null;
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_p1 = (akf.blackstories.b4xgame) (mostCurrent._b4xpages._getpage(_ba,"Game"));
try {
_writer.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_file,anywheresoftware.b4a.keywords.Common.False).getObject(),"ISO-8859-1");
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
return "";
 };
try {
// A write error is shown, and the writer is still closed below.
_writer.WriteList(_p1._titellst);
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),_ba);
 };
_writer.Close();
return "";
}
}
