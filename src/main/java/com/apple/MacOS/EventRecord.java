/*
 * Mirrors a native event record as Java fields, copied to and from a MemoryObject at fixed
 * offsets. The convenience methods pass this object as the event argument to private native event
 * calls, and the accessors then decode its fields. The key, character and modifier helpers read
 * message and modifiers with mask constants and do not check the event type first.
 */
package com.apple.MacOS;

public class EventRecord extends StructObject implements EventManager
{
  short what;            /*event code.*/
  int message;           /*event message.*/
  int when;              /*ticks since startup.*/
  int where;             /*mouse location.*/
  short modifiers;       /*modifier flags.*/

  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
    
  public EventRecord() { }

  /**
   * Builds the record straight from existing memory by copying the fields out once; later changes
   * to mo are not seen.
   */
  protected EventRecord(MemoryObject mo) {
    super();
    load(mo);
  }
    
  /**
   * Layout is what at 0, message at 2, when at 6, where at 10 and modifiers at 14, so 16 bytes are
   * read in all.
   */
  protected void load(MemoryObject mo) {
    int offset = 0;
    what = mo.getShortAt(offset); offset += 2;
    message= mo.getIntAt(offset); offset += 4;
    when= mo.getIntAt(offset); offset += 4;
    where= mo.getIntAt(offset); offset += 4;
    modifiers= mo.getShortAt(offset);
  }
  
  /**
   * Writes the fields in the same order and at the same offsets as load, so a change to one method
   * needs the same change in the other.
   */
  protected void store(MemoryObject mo) {
    int offset = 0;
    mo.setShortAt(offset, what); offset += 2;
    mo.setIntAt(offset, message); offset += 4;
    mo.setIntAt(offset, when); offset += 4;
    mo.setIntAt(offset, where); offset += 4;
    mo.setShortAt(offset, modifiers);
  }

  public short getWhat() { return what; }
  public int getMessage() { return message; }
  public int getWhen() { return when; }
  /**
   * The packed int is wrapped in a new Point on each call, so changing the returned Point leaves
   * this record unchanged.
   */
  public Point getWhere() { return new Point(where); }
  public short getModifiers() { return modifiers; }
    
  /*
   * These methods assume that the message field of the event is set,
   * without checking which type of event this is.
   */
    
  public final char getCharCode()
  { return (char) (getMessage() & charCodeMask); }
    
  /**
   * Masks the message and then shifts it right by 8 bits, so the selected bits land in the low
   * byte of the result.
   */
  public final char getKeyCode()
  { return (char) ((getMessage() & keyCodeMask) >> 8); }
    
  /**
   * Each test is true when any bit of its mask is set in modifiers.
   */
  public boolean cmdKeyDown() { if ((getModifiers() & cmdKey) == 0) return false; else return true; }
  public boolean optionKeyDown() { if ((getModifiers() & optionKey) == 0) return false; else return true; }
  public boolean controlKeyDown() { if ((getModifiers() & controlKey) == 0) return false; else return true; }

  /**
   * Reads message as a window reference whatever the event type is.
   */
  public WindowRef GetWindowMessage() { return new WindowRef(getMessage()); }

  // Additional convenience methods
    
  public int FindWindow() { return FindWindow(this.where, new int[] {0}); }
  /**
   * Uses the stored mouse location, and the native short result widens to int.
   */
  public int FindWindow(WindowRef theWindow) { return FindWindow(this.where, theWindow); }
    
  /**
   * A null mouseRgn is sent as handle 0.
   */
  public final boolean WaitNextEvent(short eventMask, int sleep, Region mouseRgn) {
    return WaitNextEvent(eventMask, this, sleep, ((mouseRgn != null) ? mouseRgn.getHandle() : 0));
  }
  public final boolean GetNextEvent(short eventMask) { return GetNextEvent(eventMask, this); }
  /**
   * The overloads without arguments use the everyEvent mask.
   */
  public final boolean GetNextEvent() { return GetNextEvent(everyEvent, this); }
  public final boolean EventAvail(short eventMask) { return EventAvail(eventMask, this); }
  public final boolean EventAvail() { return EventAvail(everyEvent, this); }

  public final boolean GetOSEvent(short eventMask)
  { return GetOSEvent(eventMask, this); }

  public final boolean GetOSEvent()
  { return GetOSEvent(everyEvent, this); }

  public final boolean OSEventAvail(short eventMask)
  { return OSEventAvail(eventMask, this); }

  public final boolean OSEventAvail()
  { return OSEventAvail(everyEvent, this); }

    
  // JNI methods
  public static native void SystemTask();
  private static native boolean WaitNextEvent(final short eventMask, final EventRecord event, final int sleep, final int mouseRgn);
  private static native boolean GetNextEvent(final short eventMask, final EventRecord event);
  private static native boolean EventAvail(final short eventMask, final EventRecord event);
  private static native boolean GetOSEvent(final short eventMask, final EventRecord event);
  private static native boolean OSEventAvail(final short eventMask, final EventRecord event);
  /**
   * The int-array overload is reached from FindWindow() with a throwaway one-element array.
   */
  private static native short FindWindow(int where, final int[] window);
  private static native short FindWindow(int where, final WindowRef window);
}
