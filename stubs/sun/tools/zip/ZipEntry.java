package sun.tools.zip;

/**
 * Stand-in for the JDK 1.0 zip entry: its path in the archive and its length.
 */
public class ZipEntry {
	String itsPath;
	long itsLength;

	ZipEntry(String path, long length) {
		itsPath = path;
		itsLength = length;
	}

	public String getPath() {
		return itsPath;
	}

	public long length() {
		return itsLength;
	}
}
