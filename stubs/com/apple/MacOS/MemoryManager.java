package com.apple.MacOS;

import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Mac OS Memory Manager: blocks of memory at int addresses, in big-endian byte
 * order as on the 68k and PowerPC. A pointer is the address of a block; a handle is the address of
 * a 4-byte master pointer that holds the address of its block (0 while the handle is empty or
 * purged), so a relocated block is still reached through its handle. Addresses are never handed
 * out twice. A request larger than the free heap answers 0 and sets MemError.
 */
public class MemoryManager {
	public static final int kHeapSize = 64 * 1024 * 1024;
	public static final int memFullErr = -108;
	public static final int nilHandleErr = -109;
	public static final int memWZErr = -111;

	static class Block {
		int address;
		byte[] data;
	}

	static class HandleState {
		boolean locked;
	}

	static TreeMap theirBlocks = new TreeMap();
	static Hashtable theirHandles = new Hashtable();
	static int theirNextAddress = 0x00100000;
	static int theirUsed = 0;
	static int theirMemError = 0;

	public static synchronized int MemError() {
		return theirMemError;
	}

	// ---- pointers

	public static synchronized int NewPtr(int size, boolean clear) {
		if (size < 0 || size > kHeapSize - theirUsed) {
			theirMemError = memFullErr;
			return 0;
		}
		Block b = new Block();
		b.address = theirNextAddress;
		b.data = new byte[size];
		// a gap after every block, so that no address lies in two blocks
		theirNextAddress += (size + 16 + 15) & ~15;
		theirUsed += size;
		theirBlocks.put(Integer.valueOf(b.address), b);
		theirMemError = 0;
		return b.address;
	}

	public static synchronized void DisposePtr(int p) {
		Block b = (Block) theirBlocks.remove(Integer.valueOf(p));
		if (b == null) {
			theirMemError = memWZErr;
			return;
		}
		theirUsed -= b.data.length;
		theirMemError = 0;
	}

	public static synchronized int GetPtrSize(int p) {
		return blockAt(p).data.length;
	}

	// ---- handles

	public static synchronized int NewEmptyHandle() {
		int h = NewPtr(4, true);
		if (h != 0)
			theirHandles.put(Integer.valueOf(h), new HandleState());
		return h;
	}

	public static synchronized int NewHandle(int size) {
		int h = NewEmptyHandle();
		if (h != 0 && ReallocateHandle(h, size) != 0) {
			DisposeHandle(h);
			return 0;
		}
		return h;
	}

	/** A new handle holding a copy of data; 0 when there is no room. */
	public static synchronized int NewHandleFrom(byte[] data) {
		int h = NewHandle(data.length);
		if (h != 0)
			write(deref(h), data, 0, data.length);
		return h;
	}

	public static synchronized void DisposeHandle(int h) {
		state(h);
		EmptyHandle(h);
		theirHandles.remove(Integer.valueOf(h));
		DisposePtr(h);
	}

	/** Frees the handle's block and leaves its master pointer 0, as a purge does. */
	public static synchronized void EmptyHandle(int h) {
		state(h);
		int p = deref(h);
		if (p != 0) {
			DisposePtr(p);
			setInt(h, 0);
		}
	}

	/** Gives the handle a new block of size bytes, zero-filled; the old one is freed. */
	public static synchronized int ReallocateHandle(int h, int size) {
		state(h);
		int p = NewPtr(size, true);
		if (p == 0)
			return theirMemError;
		EmptyHandle(h);
		setInt(h, p);
		return theirMemError = 0;
	}

	public static synchronized int deref(int h) {
		return getInt(h, 0);
	}

	public static synchronized boolean isHandle(int h) {
		return theirHandles.containsKey(Integer.valueOf(h));
	}

	public static synchronized int GetHandleSize(int h) {
		state(h);
		int p = deref(h);
		return (p == 0) ? 0 : GetPtrSize(p);
	}

	/**
	 * Shrinks in place; grows by moving the block, which a locked handle can't: then nothing
	 * changes and MemError is memFullErr.
	 */
	public static synchronized void SetHandleSize(int h, int size) {
		HandleState s = state(h);
		Block old = blockAt(deref(h));
		if (size <= old.data.length) {
			byte[] data = new byte[size];
			System.arraycopy(old.data, 0, data, 0, size);
			theirUsed -= old.data.length - size;
			old.data = data;
			theirMemError = 0;
			return;
		}
		if (s.locked) {
			theirMemError = memFullErr;
			return;
		}
		int p = NewPtr(size, true);
		if (p == 0)
			return;
		System.arraycopy(old.data, 0, blockAt(p).data, 0, old.data.length);
		DisposePtr(old.address);
		setInt(h, p);
	}

	public static synchronized int HandToHand(int h) {
		int copy = NewHandle(GetHandleSize(h));
		if (copy != 0)
			write(deref(copy), read(deref(h), GetHandleSize(h)), 0, GetHandleSize(h));
		return copy;
	}

	public static synchronized void HLock(int h) {
		state(h).locked = true;
	}

	public static synchronized void HUnlock(int h) {
		state(h).locked = false;
	}

	static HandleState state(int h) {
		HandleState s = (HandleState) theirHandles.get(Integer.valueOf(h));
		if (s == null)
			throw new IllegalArgumentException("not a handle: 0x" + Integer.toHexString(h));
		return s;
	}

	// ---- memory access

	static Block blockAt(int address) {
		Map.Entry e = theirBlocks.floorEntry(Integer.valueOf(address));
		if (e != null) {
			Block b = (Block) e.getValue();
			if (address - b.address <= b.data.length)
				return b;
		}
		throw new IllegalArgumentException("no memory at 0x" + Integer.toHexString(address));
	}

	/** The block's bytes as a buffer positioned at address, with count bytes in range. */
	static synchronized ByteBuffer at(int address, int count) {
		Block b = blockAt(address);
		int offset = address - b.address;
		if (count < 0 || offset + count > b.data.length)
			throw new IllegalArgumentException(count + " bytes at 0x" + Integer.toHexString(address)
				+ " pass the end of the block at 0x" + Integer.toHexString(b.address));
		ByteBuffer buffer = ByteBuffer.wrap(b.data);
		buffer.position(offset);
		return buffer;
	}

	public static byte getByte(int address, int offset) { return at(address + offset, 1).get(); }
	public static short getShort(int address, int offset) { return at(address + offset, 2).getShort(); }
	public static int getInt(int address, int offset) { return at(address + offset, 4).getInt(); }
	public static long getLong(int address, int offset) { return at(address + offset, 8).getLong(); }
	public static float getFloat(int address, int offset) { return at(address + offset, 4).getFloat(); }
	public static double getDouble(int address, int offset) { return at(address + offset, 8).getDouble(); }

	public static void setByte(int address, int offset, byte v) { at(address + offset, 1).put(v); }
	public static void setShort(int address, int offset, short v) { at(address + offset, 2).putShort(v); }
	public static void setInt(int address, int v) { setInt(address, 0, v); }
	public static void setInt(int address, int offset, int v) { at(address + offset, 4).putInt(v); }
	public static void setLong(int address, int offset, long v) { at(address + offset, 8).putLong(v); }
	public static void setFloat(int address, int offset, float v) { at(address + offset, 4).putFloat(v); }
	public static void setDouble(int address, int offset, double v) { at(address + offset, 8).putDouble(v); }

	public static byte[] read(int address, int count) {
		byte[] bytes = new byte[count];
		at(address, count).get(bytes);
		return bytes;
	}

	public static void write(int address, byte[] src, int srcOffset, int count) {
		at(address, count).put(src, srcOffset, count);
	}

	public static synchronized void copy(int src, int dst, int count) {
		write(dst, read(src, count), 0, count);
	}

	/** HandleObject's and PointerObject's copyBytes. */
	static void copyBytes(byte[] src, int srcOffset, int dst, int dstOffset, int count) { write(dst + dstOffset, src, srcOffset, count); }
	static void copyBytes(int src, int srcOffset, byte[] dst, int dstOffset, int count) { System.arraycopy(read(src + srcOffset, count), 0, dst, dstOffset, count); }

	/** The length of the 0-terminated string at address. */
	public static synchronized int strlen(int address) {
		int len = 0;
		while (getByte(address, len) != 0)
			len++;
		return len;
	}

	/** A new pointer to a copy of the Pascal string text (length byte, then the characters). */
	public static int NewPString(String text) {
		byte[] pstring = new byte[Math.min(text.length(), 255) + 1];
		pstring[0] = (byte) (pstring.length - 1);
		text.getBytes(0, pstring.length - 1, pstring, 1);
		int p = NewPtr(pstring.length, false);
		write(p, pstring, 0, pstring.length);
		return p;
	}
}
