/*
 * Provides the base class for menu wrappers that hold a handle, plus static entry points for
 * menu-bar operations that need no particular menu. Each public static method narrows its
 * arguments to the widths the private native Toolbox calls take. FlashMenuBar and HiliteMenu are
 * package-visible so that MenuHandle can call them with its own ID.
 */
package com.apple.MacOS;

public abstract class MenuManager extends Handle {
  public static final char checkMark = 18;
  public static final char noMark = 0;
  public static final char hMenuCmd = 27;
  public static final char hierMenu = 65535;

  protected MenuManager(int handle) {
    super(handle);
  }

  public static void drawMenuBar() {
    DrawMenuBar();
  }

  public static int getMBarHeight() {
    return GetMBarHeight();
  }

  public static void invalMenuBar() {
    InvalMenuBar();
  }

  public static void clearMenuBar() {
    ClearMenuBar();
  }

  public static void flashMenuBar(int menuID) {
    FlashMenuBar((short) menuID);
  }

  public static void setMenuFlash(int count) {
    SetMenuFlash((short) count);
  }

  public static int menuKey(int ch) {
    // Only the low 8 bits of the character reach MenuKey, so 0x141 passes 0x41.
    return MenuKey((short) (ch & 255));
  }

  public static int menuSelect(Point startPt) {
    return MenuSelect(startPt.toInt());
  }

  public static int menuSelect(int h, int v) {
    // Packs the point with v in the high 16 bits and h in the low 16 bits, as Point.toInt does:
    // h=10 and v=20 give 0x0014000A.
    return MenuSelect(v << 16 | (h & 0xFFFF));
  }

  public static void hiliteMenu(int menuID) {
    HiliteMenu((short) menuID);
  }

  public static boolean systemEdit(short editCommand) {
    return SystemEdit(editCommand);
  }

  public static void systemMenu(int menuResult) {
    SystemMenu(menuResult);
  }

  private static native void DrawMenuBar();
  private static native short GetMBarHeight();
  private static native void InvalMenuBar();
  private static native void ClearMenuBar();
  static native void FlashMenuBar(short menuID);
  private static native void SetMenuFlash(short count);
  private static native int MenuKey(short ch);
  private static native int MenuSelect(int startPt);
  static native void HiliteMenu(short menuID);
  private static native boolean SystemEdit(short editCommand);
  private static native void SystemMenu(int menuResult);
  // Native Library Interface
  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
}
