package com.apple.MacOS;

/**
 * The connections to the shared libraries named for one class, one slot per name.
 */
class NativeLibrarySet {
  int[] itsLibraries;

  NativeLibrarySet(Class fromWhich, String[] names) {
    itsLibraries = new int[names.length];
  }
}
