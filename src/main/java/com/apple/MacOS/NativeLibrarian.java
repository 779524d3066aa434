package com.apple.MacOS;

import com.apple.NativeObject;

import java.util.Hashtable;

public class NativeLibrarian implements NativeObject {
  // Support for loading native libraries per Java class
  private static int[] GetNativeLibraries(Class fromWhich) {
    // Returns null if libraries were never loaded for this class.
    NativeLibrarySet itsLibs = (NativeLibrarySet) nativeLibraries.get(fromWhich);
    if (itsLibs != null)
      return itsLibs.itsLibraries;
    else
      return null;
  }

  private static void LoadNativeLibraries(Class fromWhich, String[] names) {
    // The check and the put happen under one lock, so each class loads its libraries at most once
    // even when called concurrently.
    synchronized (nativeLibraries) {
	  NativeLibrarySet itsLibs = (NativeLibrarySet) nativeLibraries.get(fromWhich);
	  if (itsLibs == null) {
        // itsLibraries is filled by index, with one entry per name in the same order as names.
        itsLibs = new NativeLibrarySet(fromWhich, names);
        // LoadNativeLibrary needs a Pascal style string.
        // We reuse the same Str255 block for each call
        Str255 str255 = new Str255();
        for (int i = 0; i < names.length; i++)
          itsLibs.itsLibraries[i] = LoadNativeLibrary(toStr255(names[i], str255));
        // The set is published only after every library is loaded, so GetNativeLibraries never
        // sees a partly filled set.
        nativeLibraries.put(fromWhich, itsLibs);
      }
	}
  }

  private static byte[] toStr255(String name, Str255 str255) {
    // Names longer than 255 chars are truncated, because the length must fit in one byte.
    int nameLen = name.length();
    if (nameLen > 255)
      nameLen = 255;
    str255.bytes[0] = (byte) nameLen;
    // This deprecated getBytes keeps only the low 8 bits of each char. For "abc", bytes[0] = 3 and
    // bytes[1..3] hold the characters. Stale bytes from an earlier, longer name remain after them
    // but fall outside the length.
    name.getBytes(0, nameLen, str255.bytes, 1);
    return str255.bytes;
  }
  
  private static native int LoadNativeLibrary(byte[] itsName);
  
  // Value is the NativeLibrarySet for the corresponding Java Class
  private static Hashtable nativeLibraries = new Hashtable();
}
