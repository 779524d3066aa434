/*
 * Builds an 84-byte native note request. The flags sit at byte 0, polyphony at 2 and typical
 * polyphony at 4. From byte 8 comes a tone description that the note allocator's component fills
 * in for a tone number, such as one of the instrument constants.
 */
package com.apple.MacOS;

public class NoteRequest extends SystemPointer {
    public static final int sizeOfNoteRequest = 84;
    public NoteRequest(NoteAllocator na, byte flags, short polyphony, int typicalPolyphony, int tone) {
      super(sizeOfNoteRequest, true);
	  setByteAt(0, flags);
	  setShortAt(2, polyphony);
      setIntAt(4, typicalPolyphony);
	  // The description is written straight into this block at address pointer + 8, and the status
	  // goes to MacOSError.CheckResult.
	  MacOSError.CheckResult(NAStuffToneDescription(na.getComponent(), tone, pointer + 8));
	}
	
	public final byte getFlags() {
	  return getByteAt(0);
	}
	public final short getPolyphony() {
	  return getShortAt(2);
	}
	public final int getTypicalPolyphony() {
	  return getIntAt(4);
	}
	public final void setFlags(byte value) {
	  setByteAt(0, value);
	}
	public final void setPolyphony(short value) {
	  setShortAt(2, value);
	}
	public final void setTypicalPolyphony(int value) {
	  setIntAt(4, value);
	}
	
	public static final int kAcousticGrandPiano = 1;
	public static final int kVibraphone = 12;
	public static final int kMarimba = 13;
	public static final int kViolin = 41; 
	public static final int kAltoSax = 66;
	public static final int kFlute = 74;
	
  // Native Library Interface
  private static String[] kNativeLibraryNames = QuickTimeLibrary.kNativeLibraryNames;
  private static native int NAStuffToneDescription(int component, int which, int description);
}
