package com.apple.MacOS;

/**
 * Stand-in for the Serial Driver of the modem and printer ports (.AIn, .AOut, .BIn, .BOut; driver
 * reference numbers -6 to -9): a plain device whose ports are loopbacks. What a port's output
 * driver writes arrives in its input driver's buffer (the one SerSetBuf gave, else a 64-byte one
 * of its own), where FSRead and SerGetBuf find it; a byte that finds the buffer full is lost and
 * shows as a software overrun in the next SerStatus. Each driver keeps its configuration and
 * handshake. FSRead reads what has arrived, up to the count asked for.
 */
class SerialPortNatives {
	static final short statusErr = -18, readErr = -19, writErr = -20, badUnitErr = -21, notOpenErr = -28, fnfErr = -43;
	static final byte swOverrunErr = 1;
	static final String[] kNames = { ".AIn", ".AOut", ".BIn", ".BOut" };

	static class Driver {
		boolean open;
		short config;
		byte[] handshake;
		int builtIn, buffer, length, first, count;	// the input ring
		byte cumErrs;
	}

	static Driver[] theirDrivers = { new Driver(), new Driver(), new Driver(), new Driver() };

	static synchronized short OpenDriver(byte[] name, short[] refnum) {
		String s = new String(name, 1, name[0] & 0xFF, java.nio.charset.StandardCharsets.ISO_8859_1);
		for (int i = 0; i < kNames.length; i++) {
			if (kNames[i].equalsIgnoreCase(s)) {
				Driver d = theirDrivers[i];
				if (!d.open && i % 2 == 0) {
					if (d.builtIn == 0)
						d.builtIn = MemoryManager.NewPtr(64, true);
					SerSetBuf(d, d.builtIn, 64);
				}
				d.open = true;
				refnum[0] = (short) (-6 - i);
				return 0;
			}
		}
		return fnfErr;
	}

	static synchronized short CloseDriver(short refnum) {
		Driver d = driver(refnum);
		if (d == null)
			return error(refnum);
		d.open = false;
		d.count = 0;
		return 0;
	}

	static synchronized short FSWrite(short outRefNum, int[] count, byte[] data) {
		Driver d = driver(outRefNum);
		if (d == null || isInput(outRefNum))
			return (d == null) ? error(outRefNum) : writErr;
		Driver in = theirDrivers[-outRefNum - 7];
		for (int i = 0; i < count[0]; i++) {
			if (!in.open)
				break;
			if (in.count == in.length)
				in.cumErrs |= swOverrunErr;
			else
				MemoryManager.setByte(in.buffer, (in.first + in.count++) % in.length, data[i]);
		}
		return 0;
	}

	static synchronized short FSRead(short inRefNum, int[] count, byte[] data) {
		Driver d = driver(inRefNum);
		if (d == null || !isInput(inRefNum))
			return (d == null) ? error(inRefNum) : readErr;
		int n = Math.min(count[0], d.count);
		for (int i = 0; i < n; i++) {
			data[i] = MemoryManager.getByte(d.buffer, d.first);
			d.first = (d.first + 1) % d.length;
			d.count--;
		}
		count[0] = n;
		return 0;
	}

	static synchronized short SerReset(short refNum, short serConfig) {
		Driver d = driver(refNum);
		if (d == null)
			return error(refNum);
		d.config = serConfig;
		return 0;
	}

	/** A new input buffer; what the old one held is dropped. */
	static synchronized short SerSetBuf(short refNum, int buffer, short length) {
		Driver d = driver(refNum);
		if (d == null || !isInput(refNum))
			return (d == null) ? error(refNum) : statusErr;
		SerSetBuf(d, buffer, length);
		return 0;
	}

	static void SerSetBuf(Driver d, int buffer, int length) {
		if (length <= 0) {			// back to the driver's own
			buffer = d.builtIn;
			length = 64;
		}
		d.buffer = buffer;
		d.length = length;
		d.first = d.count = 0;
	}

	static synchronized short SerGetBuf(short refNum, int[] message) {
		Driver d = driver(refNum);
		if (d == null || !isInput(refNum))
			return (d == null) ? error(refNum) : statusErr;
		message[0] = d.count;
		return 0;
	}

	static synchronized short SerHShake(short refNum, SerShk serState) {
		Driver d = driver(refNum);
		if (d == null)
			return error(refNum);
		d.handshake = StructObjectNatives.toBytes(serState);
		return 0;
	}

	/** The errors since the last status call; the loopback never holds or pends. */
	static synchronized short SerStatus(short refNum, SerStaRec serStaRec) {
		Driver d = driver(refNum);
		if (d == null)
			return error(refNum);
		serStaRec.cumErrs = d.cumErrs;
		serStaRec.xOffSent = serStaRec.rdPend = serStaRec.wrPend = serStaRec.ctsHold = serStaRec.xOffHold = 0;
		d.cumErrs = 0;
		return 0;
	}

	/** The open driver of refNum, or null. */
	static Driver driver(short refNum) {
		if (refNum > -6 || refNum < -9 || !theirDrivers[-6 - refNum].open)
			return null;
		return theirDrivers[-6 - refNum];
	}

	static boolean isInput(short refNum) {
		return refNum % 2 == 0;
	}

	static short error(short refNum) {
		return (refNum <= -6 && refNum >= -9) ? notOpenErr : badUnitErr;
	}
}
