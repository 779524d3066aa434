/*
 * Provides static native entry points for the mouse button state and for mouse and coordinate
 * conversion; GetMouse and both conversions put their result into the Point passed in.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

public class Mouse implements NativeObject {
  public static native void GetMouse(Point point);
  public static native void GlobalToLocal(Point point);
  public static native void LocalToGlobal(Point point);
  public static native boolean Button();
  public static native boolean StillDown();
  // Native Library Interface
  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
}
