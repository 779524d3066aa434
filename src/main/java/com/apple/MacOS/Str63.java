package com.apple.MacOS;

public class Str63 extends StringPtr {
  public Str63() {
    // One length byte plus up to 63 characters.
    super(64);
  }

  public Str63(String s) {
    super(64);

    int length = s.length();

    // Longer strings are cut to 63 characters.
    if(length > 63) length = 63;

    bytes[0] = (byte) length;			// pascal string length
    s.getBytes(0, length, bytes, 1);	// string bytes directly above
  }
}
