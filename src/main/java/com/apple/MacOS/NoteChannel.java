/*
 * Owns a QuickTime note channel, opened through a NoteAllocator's component from a NoteRequest's
 * native memory, and plays notes on it. Construction goes through MacOSError.CheckResult before
 * the channel is stored. Dispose frees the channel only while both fields are nonzero, then zeroes
 * them, so a second call does nothing.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

public class NoteChannel implements NativeObject {
  
	public NoteChannel(NoteAllocator allocator, NoteRequest aNoteRequest) throws MacOSError {
	  component = allocator.getComponent();
	  // This one-element array receives the channel that the native call creates.
	  int results[] = new int[1];
	  MacOSError.CheckResult(NANewNoteChannel(component, aNoteRequest.pointer, results));
	  channel = results[0];
	}
	
	public void Dispose() {
	  if (channel != 0 && component != 0) {
	    NADisposeNoteChannel(component, channel);
	    channel = 0;
	    component = 0;
	  }
	}
	public void PlayNote(int note, int velocity) throws MacOSError {
	  MacOSError.CheckResult(NAPlayNote(component, channel, note, velocity));
	}
	
	private int component;
	private int channel;
	  
  // Native Library Interface
  private static String[] kNativeLibraryNames = QuickTimeLibrary.kNativeLibraryNames;
  private static native int NANewNoteChannel(int component, int requestPtr, int[] channelOut);
  private static native int NADisposeNoteChannel(int component, int noteChannel);
  private static native int NAPlayNote(int component, int noteChannel, int pitch, int velocity);
}
