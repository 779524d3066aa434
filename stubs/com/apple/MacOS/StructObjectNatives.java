package com.apple.MacOS;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the struct utilities of StructObject. A struct's native record is its primitive
 * instance fields, declared in the StructObject subclasses from the top down, in declaration
 * order, each at the next offset (2-byte aligned but for bytes and booleans), big-endian. The
 * record ends at the first field of an object type: the fields from there on are Java's own
 * (AEDesc's handle wrapper and owner flag, ProcessInfoRec's pointers).
 */
class StructObjectNatives {
	static Hashtable theirLayouts;

	static void InitializeStructUtilities() {
		theirLayouts = new Hashtable();
	}

	/** The record's fields, and after them the offset of each and, last, the record's size. */
	static synchronized Object[] layout(Class klass) {
		Object[] layout = (Object[]) theirLayouts.get(klass);
		if (layout == null) {
			Vector classes = new Vector();
			for (Class c = klass; c != StructObject.class; c = c.getSuperclass())
				classes.insertElementAt(c, 0);
			Vector fields = new Vector();
			record: for (int i = 0; i < classes.size(); i++) {
				Field[] declared = ((Class) classes.elementAt(i)).getDeclaredFields();
				for (int j = 0; j < declared.length; j++) {
					if (!Modifier.isStatic(declared[j].getModifiers())) {
						if (!declared[j].getType().isPrimitive())
							break record;
						declared[j].setAccessible(true);
						fields.addElement(declared[j]);
					}
				}
			}
			int n = fields.size();
			layout = new Object[2 * n + 1];
			int offset = 0;
			for (int i = 0; i < n; i++) {
				int size = sizeOf(((Field) fields.elementAt(i)).getType());
				if (size > 1)
					offset = (offset + 1) & ~1;
				layout[i] = fields.elementAt(i);
				layout[n + i] = Integer.valueOf(offset);
				offset += size;
			}
			layout[2 * n] = Integer.valueOf((offset + 1) & ~1);
			theirLayouts.put(klass, layout);
		}
		return layout;
	}

	static int sizeOf(Class type) {
		if (type == byte.class || type == boolean.class)
			return 1;
		if (type == short.class || type == char.class)
			return 2;
		if (type == long.class || type == double.class)
			return 8;
		return 4;
	}

	static int getStructInstanceSize(Class klass) {
		Object[] layout = layout(klass);
		return ((Integer) layout[layout.length - 1]).intValue();
	}

	/** The record as bytes. */
	static byte[] toBytes(StructObject obj) {
		Object[] layout = layout(obj.getClass());
		int n = layout.length / 2;
		ByteBuffer record = ByteBuffer.allocate(((Integer) layout[2 * n]).intValue());
		try {
			for (int i = 0; i < n; i++) {
				Field f = (Field) layout[i];
				record.position(((Integer) layout[n + i]).intValue());
				Class t = f.getType();
				if (t == byte.class) record.put(f.getByte(obj));
				else if (t == boolean.class) record.put((byte) (f.getBoolean(obj) ? 1 : 0));
				else if (t == short.class) record.putShort(f.getShort(obj));
				else if (t == char.class) record.putChar(f.getChar(obj));
				else if (t == int.class) record.putInt(f.getInt(obj));
				else if (t == float.class) record.putFloat(f.getFloat(obj));
				else if (t == long.class) record.putLong(f.getLong(obj));
				else record.putDouble(f.getDouble(obj));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return record.array();
	}

	/** Stores bytes into the record's fields. */
	static void fromBytes(StructObject obj, byte[] bytes) {
		Object[] layout = layout(obj.getClass());
		int n = layout.length / 2;
		ByteBuffer record = ByteBuffer.wrap(bytes);
		try {
			for (int i = 0; i < n; i++) {
				Field f = (Field) layout[i];
				record.position(((Integer) layout[n + i]).intValue());
				Class t = f.getType();
				if (t == byte.class) f.setByte(obj, record.get());
				else if (t == boolean.class) f.setBoolean(obj, record.get() != 0);
				else if (t == short.class) f.setShort(obj, record.getShort());
				else if (t == char.class) f.setChar(obj, record.getChar());
				else if (t == int.class) f.setInt(obj, record.getInt());
				else if (t == float.class) f.setFloat(obj, record.getFloat());
				else if (t == long.class) f.setLong(obj, record.getLong());
				else f.setDouble(obj, record.getDouble());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte getByteAt(StructObject obj, int offset) { return ByteBuffer.wrap(toBytes(obj)).get(offset); }
	static short getShortAt(StructObject obj, int offset) { return ByteBuffer.wrap(toBytes(obj)).getShort(offset); }
	static int getIntAt(StructObject obj, int offset) { return ByteBuffer.wrap(toBytes(obj)).getInt(offset); }
	static long getLongAt(StructObject obj, int offset) { return ByteBuffer.wrap(toBytes(obj)).getLong(offset); }
	static float getFloatAt(StructObject obj, int offset) { return ByteBuffer.wrap(toBytes(obj)).getFloat(offset); }
	static double getDoubleAt(StructObject obj, int offset) { return ByteBuffer.wrap(toBytes(obj)).getDouble(offset); }

	static void setByteAt(StructObject obj, int offset, short data) { fromBytes(obj, ByteBuffer.wrap(toBytes(obj)).put(offset, (byte) data).array()); }
	static void setShortAt(StructObject obj, int offset, short data) { fromBytes(obj, ByteBuffer.wrap(toBytes(obj)).putShort(offset, data).array()); }
	static void setIntAt(StructObject obj, int offset, int data) { fromBytes(obj, ByteBuffer.wrap(toBytes(obj)).putInt(offset, data).array()); }
	static void setLongAt(StructObject obj, int offset, long data) { fromBytes(obj, ByteBuffer.wrap(toBytes(obj)).putLong(offset, data).array()); }
	static void setFloatAt(StructObject obj, int offset, float data) { fromBytes(obj, ByteBuffer.wrap(toBytes(obj)).putFloat(offset, data).array()); }
	static void setDoubleAt(StructObject obj, int offset, double data) { fromBytes(obj, ByteBuffer.wrap(toBytes(obj)).putDouble(offset, data).array()); }
}
