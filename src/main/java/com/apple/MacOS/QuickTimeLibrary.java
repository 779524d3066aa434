package com.apple.MacOS;

/**
 * The shared library of the QuickTime calls (note allocator).
 */
public interface QuickTimeLibrary {
  public static final String[] kNativeLibraryNames = { "QuickTimeLib" };
}
