// Stand-in for the B4A StringFunctions library: Left, Mid (from a 1-based start) and Trim. Parts
// past the end of the text are left out.
package adr.stringfunctions;

public class stringfunctions {
	public String _left(String text, long count) {
		return text.substring(0, (int) Math.min(count, text.length()));
	}

	public String _mid(String text, int start, int length) {
		int from = Math.min(start - 1, text.length());
		return text.substring(from, Math.min(from + length, text.length()));
	}

	public String _trim(String text) {
		return text.trim();
	}
}
