package com.apple.MacOS;

/**
 * The shared library of the QuickDraw GX calls.
 */
public interface QuickDrawGXLibraries {
  public static final String[] kNativeLibraryNames = { "QuickDrawGXLib" };
}
