/*
 * Declares the constants used to read event records. These are event codes, mask bits built from
 * those codes, modifier flags with their bit numbers, byte masks for the message field and a set
 * of in* location codes. EventRecord implements the interface so it can use these names
 * unqualified.
 */
package com.apple.MacOS;

interface EventManager {
  /**
   * Event codes go in the what field of EventRecord, and each code is also the bit number of its
   * mask below.
   */
  public static final short nullEvent	 = 0;
  public static final short mouseDown	 = 1;
  public static final short mouseUp		 = 2;
  public static final short keyDown		 = 3;
  public static final short keyUp		 = 4;
  public static final short autoKey		 = 5;
  public static final short updateEvt	 = 6;
  public static final short diskEvt		 = 7;
  public static final short activateEvt	 = 8;
  /**
   * Code 15 puts the matching mask on the top bit of a short.
   */
  public static final short osEvt		 = 15;

  /**
   * Each mask is 1 shifted left by its event code, e.g. mDownMask is 1<<1 = 2 and keyDownMask is
   * 1<<3 = 8. These constant expressions fit in a short without a cast.
   */
  public static final short mDownMask		 = 1<<(mouseDown);
  public static final short mUpMask		 = 1<<(mouseUp);
  public static final short keyDownMask	 = 1<<(keyDown);
  public static final short keyUpMask	 = 1<<(keyUp);
  public static final short autoKeyMask	 = 1<<(autoKey);
  public static final short updateMask	 = 1<<(updateEvt);
  public static final short diskMask		 = 1<<(diskEvt);
  public static final short activMask	 = 1<<(activateEvt);
  /**
   * Bit 10 has no event code declared here, so this mask is written out directly.
   */
  public static final short highLevelEventMask = 0x0400;
  /**
   * 1<<15 is 32768, which is beyond short range, so the cast is required and yields -32768, the
   * top bit alone.
   */
  public static final short osMask		 = (short) (1<<(osEvt));
  /**
   * As a short, -1 has all 16 bits set and so selects every event code. The no-argument methods in
   * EventRecord pass it.
   */
  public static final short everyEvent	 = -1;		/* $FFFF */

  /**
   * These flags test the modifiers field, and each equals 1 shifted by the matching *Bit constant
   * below, e.g. cmdKey 0x0100 is 1<<8. alphaLock shares its value with highLevelEventMask, but the
   * two apply to different fields.
   */
  public static final short activeFlag	 = 0x0001;	/* Activate? (or deactivate?) flag... */
  public static final short btnState	 = 0x0080;	/* $80 */
  public static final short cmdKey		 = 0x0100;
  public static final short shiftKey	 = 0x0200;
  public static final short alphaLock	 = 0x0400;
  public static final short optionKey	 = 0x0800;
  public static final short controlKey	 = 0x1000;
  public static final short rightShiftKey= 0x2000;
  public static final short rightOptionKey= 0x4000;
  /**
   * 0x8000 does not fit in a positive short, so this flag is written as -32768.
   */
  public static final short rightControlKey= -32768;	/* Bit 15 */

  /**
   * Bit positions for shifting. Keep them in step with the flag values above when either changes.
   */
  public static final short activeFlagBit	 = 0;		/* Activate? (or deactivate?) flag bit */
  public static final short btnStateBit	 = 7;			/* State of button? bit */
  public static final short cmdKeyBit	 = 8;			/* command key down? bit */
  public static final short shiftKeyBit	 = 9;			/* shift key down? bit */
  public static final short alphaLockBit	 = 10;		/* alpha lock down? bit */
  public static final short optionKeyBit	 = 11;		/* Option key down? bit */
  public static final short controlKeyBit	 = 12;		/* Control key down? bit */
  public static final short rightShiftKeyBit	 = 13;	/* Right Shift key down? bit */
  public static final short rightOptionKeyBit= 14;		/* Right Option key down? bit */
  public static final short rightControlKeyBit= 15;		/* Right Control key down? bit */

  /**
   * getCharCode takes the low byte of the message and getKeyCode takes the second byte shifted
   * down by 8.
   */
  public static final int charCodeMask	 = 0x000000FF;
  public static final int keyCodeMask	 = 0x0000FF00;
  public static final int adbAddrMask	 = 0x00FF0000;
  /**
   * As an int literal, 0xFF000000 is negative, so use >>> rather than >> when the top byte is
   * wanted unsigned.
   */
  public static final int osEvtMessageMask	 = 0xFF000000;

  public static final int mouseMovedMessage= 0x00FA;
  public static final int suspendResumeMessage	 = 0x0001;	 /* high byte of suspend/resume event message */
  public static final int resumeFlag	 = 0x0001;			/* Resume flag */
  public static final int convertClipboardFlag	 = 0x0002;	 /* Clipboard change flag */

  /**
   * Plain int location codes. EventRecord.FindWindow widens its native short result to int.
   */
  public static final int inDesk	 = 0;
  public static final int inMenuBar	 = 1;
  public static final int inSysWindow	 = 2;
  public static final int inContent	 = 3;
  public static final int inDrag	 = 4;
  public static final int inGrow	 = 5;
  public static final int inGoAway	 = 6;
  public static final int inZoomIn	 = 7;
  public static final int inZoomOut	 = 8;

  /**
   * Interface fields are implicitly static, so every implementor shares this one monitor object.
   */
  public static final Object lock = new Object();
    
}
