/*
 * Reads and writes big-endian numbers at a byte offset in a Java array, using ByteBuffer's default
 * byte order.
 */
package com.apple.MacOS;

import java.nio.ByteBuffer;

/**
 * Stand-in for the typed access of ByteObject: values in a Java byte array, in the Toolbox's
 * big-endian byte order.
 */
class ByteObjectNatives {
	static short getShortAt(byte[] data, int offset) { return ByteBuffer.wrap(data).getShort(offset); }
	static int getIntAt(byte[] data, int offset) { return ByteBuffer.wrap(data).getInt(offset); }
	static long getLongAt(byte[] data, int offset) { return ByteBuffer.wrap(data).getLong(offset); }
	static float getFloatAt(byte[] data, int offset) { return ByteBuffer.wrap(data).getFloat(offset); }
	static double getDoubleAt(byte[] data, int offset) { return ByteBuffer.wrap(data).getDouble(offset); }

	static void setShortAt(byte[] data, int offset, short s) { ByteBuffer.wrap(data).putShort(offset, s); }
	static void setIntAt(byte[] data, int offset, int i) { ByteBuffer.wrap(data).putInt(offset, i); }
	static void setLongAt(byte[] data, int offset, long l) { ByteBuffer.wrap(data).putLong(offset, l); }
	static void setFloatAt(byte[] data, int offset, float f) { ByteBuffer.wrap(data).putFloat(offset, f); }
	static void setDoubleAt(byte[] data, int offset, double d) { ByteBuffer.wrap(data).putDouble(offset, d); }
}
