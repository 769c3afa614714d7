// Stand-in for the B4A ABZipUnzip library: unpacks a zip file into a folder.
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ABZipUnzip {
	public boolean ABUnzip(String zipFile, String targetDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(targetDir, e.getName());
				if (e.isDirectory())
					f.mkdirs();
				else {
					f.getParentFile().mkdirs();
					Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} finally {
			in.close();
		}
		return true;
	}
}
