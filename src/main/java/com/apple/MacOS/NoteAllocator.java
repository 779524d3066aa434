package com.apple.MacOS;

import com.apple.NativeObject;

/**
 * An open connection to the note allocator component, which note requests and note channels use.
 */
public class NoteAllocator implements NativeObject {
  static final int kNoteAllocatorType = 0x6e6f7461;	/* 'nota' */

  private int component;

  public NoteAllocator() throws MacOSError {
    int[] instance = new int[1];
    MacOSError.CheckResult(OpenADefaultComponent(kNoteAllocatorType, 0, instance));
    component = instance[0];
  }

  public int getComponent() {
    return component;
  }

  // Native Library Interface
  private static String[] kNativeLibraryNames = QuickTimeLibrary.kNativeLibraryNames;
  private static native int OpenADefaultComponent(int componentType, int componentSubType, int[] instance);
}
