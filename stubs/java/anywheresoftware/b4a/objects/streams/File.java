// Stand-in for the B4A runtime's File keyword and its text readers and writers. The assets folder
// is read through the AssetManager and is read-only.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.activity.getFilesDir().getAbsolutePath();
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean Exists(String dir, String file) {
		if (!ASSETS.equals(dir))
			return new java.io.File(dir, file).exists();
		try {
			BA.activity.getAssets().open(file).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean IsDirectory(String dir, String file) {
		return new java.io.File(dir, file).isDirectory();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	/** Deletes the file and tells whether it did; the assets are never deleted. */
	public static boolean Delete(String dir, String file) {
		return !ASSETS.equals(dir) && new java.io.File(dir, file).delete();
	}

	public static List ListFiles(String dir) {
		List l = new List();
		l.Initialize();
		// The assets name is not special-cased here, so it is read as a plain folder path, unlike
		// B4A, whose ListFiles can also list the files in File.DirAssets.
		for (String name : new java.io.File(dir).list())
			l.Add(name);
		return l;
	}

	public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), ASSETS.equals(dir) ? BA.activity.getAssets().open(file) : new FileInputStream(new java.io.File(dir, file)));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), new FileOutputStream(new java.io.File(dir, file), append));
	}

	public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
		InputStream in = OpenInput(dir1, file1).getObject();
		try {
			Files.copy(in, new java.io.File(dir2, file2).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize2(InputStream in, String encoding) throws IOException {
			setObject(new BufferedReader(new InputStreamReader(in, encoding)));
		}

		public String ReadAll() throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			for (int n; (n = getObject().read(buf)) > 0;)
				sb.append(buf, 0, n);
			Close();
			return sb.toString();
		}

		public List ReadList() throws IOException {
			List l = new List();
			l.Initialize();
			for (String line; (line = getObject().readLine()) != null;)
				l.Add(line);
			Close();
			return l;
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		public void Initialize2(OutputStream out, String encoding) throws IOException {
			setObject(new BufferedWriter(new OutputStreamWriter(out, encoding)));
		}

		public void WriteList(List list) throws IOException {
			for (int i = 0; i < list.getSize(); i++)
				getObject().write(BA.ObjectToString(list.Get(i)) + "\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
