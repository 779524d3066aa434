package sun.tools.zip;

import java.io.IOException;

/**
 * Stand-in for the JDK 1.0 zip reader's format error.
 */
public class ZipFormatException extends IOException {
	public ZipFormatException(String s) {
		super(s);
	}
}
