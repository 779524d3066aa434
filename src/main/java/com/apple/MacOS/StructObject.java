/*
 * Base for Java objects whose storage native code reads and writes by byte offset. Each typed
 * getter and setter forwards this object and the offset to a static native routine, and subclasses
 * such as SndCommand and VoiceSpec build their field access on these. Sizes come from a native
 * lookup per class. The static initializer runs the native setup when the class is initialized,
 * before any accessor can be called.
 */
package com.apple.MacOS;

public abstract class StructObject extends MemoryObject {
    public byte[] getBytes() {
        // Copies getSize() bytes from this object's memory into a new array.
        byte[] bits = new byte[getSize()];

        StdCLib.memcpy(bits, this, bits.length);

        return bits;
    }

    public int getSize() {
        // The size depends only on the runtime class, so all instances of one subclass report the
        // same value.
        return getStructInstanceSize(this.getClass());
    }

    protected static StructObject createStruct(Class klass, int size) {
        return createStructObject(klass, size);
    }

    protected void wrapStruct(int pointer) {
        // Points this object at the native memory at pointer while keeping its runtime class.
        changeStructIdentity(this, this.getClass(), pointer);
    }

    protected final byte getByteAt(int offset) {
        return getByteAt(this, offset);
    }

    protected final short getShortAt(int offset) {
        return getShortAt(this, offset);
    }

    protected final int getIntAt(int offset) {
        return getIntAt(this, offset);
    }

    protected final long getLongAt(int offset) {
        return getLongAt(this, offset);
    }

    protected final float getFloatAt(int offset) {
        return getFloatAt(this, offset);
    }

    protected final double getDoubleAt(int offset) {
        return getDoubleAt(this, offset);
    }

    protected final void setByteAt(int offset, byte data) {
        setByteAt(this, offset, data);
    }

    protected final void setShortAt(int offset, short data) {
        setShortAt(this, offset, data);
    }

    protected final void setIntAt(int offset, int data) {
        setIntAt(this, offset, data);
    }

    protected final void setLongAt(int offset, long data) {
        setLongAt(this, offset, data);
    }

    protected final void setFloatAt(int offset, float data) {
        setFloatAt(this, offset, data);
    }

    protected final void setDoubleAt(int offset, double data) {
        setDoubleAt(this, offset, data);
    }

    private static native byte getByteAt(StructObject obj, int offset);
    private static native short getShortAt(StructObject obj, int offset);
    private static native int getIntAt(StructObject obj, int offset);
    private static native long getLongAt(StructObject obj, int offset);
    private static native float getFloatAt(StructObject obj, int offset);
    private static native double getDoubleAt(StructObject obj, int offset);

    /**
     * The native byte setter takes a short, so the byte argument is widened on the way in.
     */
    private static native void setByteAt(StructObject obj, int offset, short data);
    private static native void setShortAt(StructObject obj, int offset, short data);
    private static native void setIntAt(StructObject obj, int offset, int data);
    private static native void setLongAt(StructObject obj, int offset, long data);
    private static native void setFloatAt(StructObject obj, int offset, float data);
    private static native void setDoubleAt(StructObject obj, int offset, double data);

    private static native void InitializeStructUtilities();
    private static native int getStructInstanceSize(Class klass);

    private static native StructObject createStructObject(Class klass, int flags);
    private static native void changeStructIdentity(StructObject obj, Class klass, int newMem);

    static {
    	InitializeStructUtilities();
    }
}
