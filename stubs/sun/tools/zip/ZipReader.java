package sun.tools.zip;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the JDK 1.0 zip reader: reads a zip stream entry by entry through java.util.zip.
 * Each entry's data is read at nextEntry, so its length is known even when the archive keeps it
 * after the data.
 */
public class ZipReader {
	ZipInputStream itsZip;
	ZipEntry itsEntry;
	byte[] itsData;

	public ZipReader(InputStream in) {
		itsZip = new ZipInputStream(in);
	}

	public boolean nextEntry() throws IOException {
		java.util.zip.ZipEntry entry;
		try {
			entry = itsZip.getNextEntry();
			if (entry == null) {
				// java.util.zip reads data that is no zip as a zip without entries: refuse both
				if (itsEntry == null)
					throw new ZipFormatException("not a zip file");
				return false;
			}
			itsData = itsZip.readAllBytes();
		} catch (java.util.zip.ZipException e) {
			throw new ZipFormatException(e.getMessage());
		}
		itsEntry = new ZipEntry(entry.getName(), itsData.length);
		return true;
	}

	public ZipEntry getEntry() {
		return itsEntry;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(itsData);
	}
}
