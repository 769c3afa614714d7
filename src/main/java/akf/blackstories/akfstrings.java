/*
 * Splits a delimited string with indexOf instead of a regular expression, so a delimiter such as
 * "|" is matched literally.
 */
package akf.blackstories;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class akfstrings {
public Common __c = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
// Returns the n-th field of the text, counting from 1; "" past the last field
public static String  _cutstring(BA _ba,String _text,String _delimiter,int _n) throws Exception{
int _start = 0;
int _end = 0;
// Each pass skips one field: for "a|b|c" and n=3 the start moves to 2, then 4, and the tail gives
// "c"; n of 1 or less skips nothing.
for (int _i = 1; _i < _n; _i++) {
_start = _text.indexOf(_delimiter,_start);
if (_start < 0) {
return "";}
_start = _start+_delimiter.length();
}
_end = _text.indexOf(_delimiter,_start);
return _end < 0 ? _text.substring(_start) : _text.substring(_start,_end);
}
}
