/*
 * Holds a four-character code packed into an int, with the first character in the high byte. The
 * String constructor reads exactly the first four characters, so a shorter string throws
 * StringIndexOutOfBoundsException.
 */
package com.apple.MacOS;

public class OSType {
  public OSType() {}
  public OSType(int typeCode) { type = typeCode; }
  public OSType(String typeCode) { 
	type = typeCode.charAt(0) << 24 | 
		   typeCode.charAt(1) << 16 |
		   typeCode.charAt(2) <<  8 |
		   typeCode.charAt(3);
  }
  public OSType(char c4, char c3, char c2, char c1) {
	type = (c4 << 24) | (c3 << 16) | (c2 << 8) | c1;
  }
  public String toString() {
  	return OSUtils.osTypeToString(type);
  }
  public int type;
}
