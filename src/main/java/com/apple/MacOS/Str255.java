package com.apple.MacOS;

public class Str255 extends StringPtr {
	public Str255() {
		// One length byte plus up to 255 characters.
		super(256);
	}

	public Str255(String s) {
		super(256);

		int length = s.length();

		// Longer strings are cut, so 300 characters become 255.
		if(length > 255) length = 255;

		bytes[0] = (byte) length;			// pascal string length
		s.getBytes(0, length, bytes, 1);	// string bytes directly above
	}
}
