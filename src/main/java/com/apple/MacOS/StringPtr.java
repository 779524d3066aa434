/*
 * Holds a Pascal string in a byte buffer of at most 256 bytes, with byte 0 giving the length and
 * the characters following it. It can draw the string or pass it to DebugStr.
 */
package com.apple.MacOS;

public class StringPtr extends ByteObject {
		private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

	protected StringPtr(int length) {
		super((length > 256) ? 256 : length);
	}

	public StringPtr(String s) {
		// Reserves one extra byte for the length prefix; a 5-char string gives a 6-byte buffer
		// with bytes[0] = 5, and the cap above cuts strings longer than 255 chars to 255.
		this(s.length() + 1);

		int length = bytes.length - 1;

		bytes[0] = (byte) length;			// pascal string length
		s.getBytes(0, length, bytes, 1);	// string bytes directly above
	}

	public StringPtr(byte[] pstring) {
		super(pstring);
	}

//	********************************************************

	public final int length()	{ return bytes[0] & 0xFF;				}
	/**
	 * Masks with 0xFF so that lengths from 128 to 255 are not read as negative; the deprecated
	 * String constructor with high byte 0 maps each byte to one char.
	 */
	public final String toString()	{ return new String(bytes, 0, 1, bytes[0] & 0xFF);	}
	public void Draw()			{ DrawString(bytes);					}
	public void DebugStr()		{ DebugStr(bytes);						}

//	********************************************************

	private static native void DrawString(byte[] pstring);
	private static native void DebugStr(byte[] pstring);
}
