/*
 * Holds a 70-byte buffer with a volume reference number (a short at 0), a parent directory ID (an
 * int at 2) and a Pascal-string name at 6. A path string is turned into this layout by native
 * Path2FSSpec, whose result is passed to MacOSError.CheckResult. toFile goes the other way through
 * Spec2FullPath.
 */
package com.apple.MacOS;

import java.io.File;

public class FSSpec extends ByteObject {
  public static final int sizeOfFSSpec  = 70;

  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

  public FSSpec() { super(sizeOfFSSpec); }
  /**
   * The path is sent as NUL-terminated bytes, and getBytes() is passed as the output buffer.
   */
  public FSSpec(java.lang.String path) { this(); MacOSError.CheckResult( Path2FSSpec(cstring(path), getBytes()) ); }

  public FSSpec(java.io.File path) { this(path.getPath()); }
  /**
   * Copies only the three fields, so the name length comes from the string that was read.
   */
  FSSpec(MemoryObject o) { this(); setShortAt(0, o.getShortAt(0)); setIntAt(2, o.getIntAt(2)); String s = o.PStringAt(6); setPStringAt(6, s.length(), s); }
    
  public final short getVRefNum() { return getShortAt(0); }
  public final int getParID() { return getIntAt(2); }
  public final java.lang.String getName() { return PStringAt(6); }
  public final void setVRefNum(short value) { setShortAt(0, value); }
  public final void setParID(int value) { setIntAt(2, value); }
  /**
   * Caps the stored name at 63 characters.
   */
  public final void setName(java.lang.String value) { setPStringAt(6, 63, value); }

  public java.lang.String toString() { return "[" + getShortAt(0) + ", " + getIntAt(2) + ", " + PStringAt(6) + "]"; }
    
  public File toFile() {
    int address = Spec2FullPath(getBytes());
    // An address of 0 is treated as an allocation failure.
    if (address == 0) throw new OutOfMemoryError();
    Handle pathH = new Handle(address);
    File path = new File(pathH.CStringAt(0));
    // The handle is disposed only after CStringAt has copied the path into a Java String.
    pathH.Dispose();
    return path;
  }
    
  /**
   * Keeps only the low byte of each char and then adds a trailing 0 byte.
   */
  private static byte[] cstring(java.lang.String string) { int len = string.length(); byte[] cstring = new byte[len+1]; string.getBytes(0, len, cstring, 0); cstring[len] = 0; return cstring; }
    
  private static native short FSMakeFSSpec(short vRefNum, int dirID, byte[] fileName, byte[] spec);
  private static native int Spec2FullPath(byte[] theFileSpec);
  private static native short Path2FSSpec(byte[] posixPath,  byte[] outFSSpecPtr);
    
}
