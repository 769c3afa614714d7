/*
 * Static helpers that read and write whole text files as lists of lines, opening the stream from a
 * folder and a file name. The charset is either ISO-8859-1 or UTF-8. The _enc pair fixes it to
 * UTF-8 by passing false to the general pair.
 */
package akf.blackstories;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class akffiles {
public Common __c = null;
public static Object getObject() {
		// Always throws: the module is used only through its static methods, so there is no
		// instance to hand out.
		throw new RuntimeException("Code module does not support this method.");
}
// Reads a text file into a list, one line an item. With _latin1 the file is in ISO-8859-1, as the
// title lists are, else in UTF-8.
public static List  _read_file(BA _ba,String _dir,String _file,boolean _latin1) throws Exception{
File.TextReaderWrapper _tr = null;
_tr = new File.TextReaderWrapper();
_tr.Initialize2(Common.File.OpenInput(_dir,_file).getObject(),_latin1 ? "ISO-8859-1" : "UTF-8");
return _tr.ReadList();
}
// Writes the list to a text file, one item a line, replacing the file
public static String  _write_file(BA _ba,String _dir,String _file,List _lst,boolean _latin1) throws Exception{
File.TextWriterWrapper _tw = null;
_tw = new File.TextWriterWrapper();
// Append is false, so an existing file is truncated; Close must follow WriteList or buffered lines
// may never reach the file.
_tw.Initialize2(Common.File.OpenOutput(_dir,_file,Common.False).getObject(),_latin1 ? "ISO-8859-1" : "UTF-8");
_tw.WriteList(_lst);
_tw.Close();
return "";
}
// The ini file is read and written in UTF-8
public static List  _read_file_enc(BA _ba,String _dir,String _file) throws Exception{
return _read_file(_ba,_dir,_file,Common.False);
}
public static String  _write_file_enc(BA _ba,String _dir,String _file,List _lst) throws Exception{
return _write_file(_ba,_dir,_file,_lst,Common.False);
}
}
