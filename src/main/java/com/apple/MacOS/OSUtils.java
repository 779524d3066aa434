/*
 * Static Mac OS helpers: four-character type codes packed into ints and back, the running
 * application's name, debugger entry and Gestalt queries.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

public final class OSUtils implements NativeObject {
  private OSUtils() { }
  private static native int LMGetCurApName();
  public static String getAppName() {
	// Reads a Pascal string from the address LMGetCurApName returns, viewed as a 32-byte block.
	return new PointerObject(LMGetCurApName(), 32).PStringAt(0);
  }
  public static void DebugStr(String Str) {
    (new Str255(Str)).DebugStr();
  }
  public static native void Debugger();
  public static final int cTextFileType = 1413830740;
  public static final int cJavaClassType = 1313836139;
  public static final String cJavaSrcFileExtension = ".java";
  public static final String cJavaClassFileExtension = ".class";
  public static final String cJavaProjectFileExtension = ".jproj";
  public static final int makeOSType(char c4, char c3, char c2, char c1) {
	// Packs big-endian with c4 as the high byte: 'a','b','c','d' give 0x61626364.
	return (c4 << 24) | (c3 << 16) | (c2 << 8) | c1;
  }
  public static final int makeOSType(String s) {
	return s.charAt(0) << 24 | s.charAt(1) << 16 | s.charAt(2) << 8 | s.charAt(3);
  }
  public static final String osTypeToString(int typeCode) {
	char osType[] = new char[4];
	for (int i = 0; i < 4; i++) {
		// Fills from the last char backwards, taking the low byte each time, so 0x61626364 yields
		// abcd.
		osType[3-i] = (char) (typeCode & 0xFF);
		typeCode >>= 8;
	}
	return new String(osType, 0, 4);
  }
  public static ProcessSerialNumber thisProcess = new ProcessSerialNumber();
  public static native int Gestalt(int selector, int[] response); 
  public static int gestalt(String selector) throws MacOSError {
    int[] response = new int[1];
	// The selector is packed with makeOSType, so it needs at least four characters; Gestalt writes
	// its answer into response[0].
	MacOSError.CheckResult(Gestalt(makeOSType(selector), response));
	return response[0];
  }
  // Native Library Interface
  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
}
