/*
 * Exercises the Apple event descriptor classes: single descriptors built from text, numbers,
 * booleans, files and other descriptors, then lists and records filled and read back by index and
 * by key, with coercion to other types on the way out. error() turns a MacOSError thrown by a call
 * into its code, so each failing case is checked against a number, with 0 meaning the call
 * returned normally.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class AEDescTest implements ae {
	/**
	 * Answers the fOSError of a MacOSError the call throws, or 0 when it returns; any other
	 * exception passes through and fails the test.
	 */
	static int error(Runnable call) {
		try {
			call.run();
		} catch (MacOSError e) {
			return e.fOSError;
		}
		return 0;
	}

	@Test
	public void descriptorsRoundTripAndCoerce() {
		assertEquals("caf\u00e9", new AEDesc("caf\u00e9").toString());
		assertEquals(42, new AEDesc(typeLongInteger, "42").getIntValue());
		assertEquals("-1234567", new AEDesc(-1234567).toString());
		AEDesc copy = new AEDesc(new AEDesc("copied"));
		assertEquals(typeChar, copy.getDescriptorType());
		assertEquals(6, copy.dataSize());
		// The name holds a space, which the file descriptor must keep through the round trip; the
		// absolute path keeps the comparison independent of the working directory.
		File file = new File(System.getProperty("java.io.tmpdir"), "ae file").getAbsoluteFile();
		assertEquals(file, new AEDesc(file).getFileValue());
		// "4x" is not an integer, so building a long descriptor from it is expected to fail with
		// -1700.
		assertEquals(-1700, error(() -> new AEDesc(typeLongInteger, "4x")));
	}

	@Test
	public void listAndRecordReadBackByIndexAndKey() {
		AEDescList list = new AEDescList();
		// Index 0 appends here: "one" reads back at 1, the 2 at index 2 and "six" at 3, for a
		// count of 3.
		list.putElement(0, new AEDesc("one"));
		list.putElement(2, new AEDesc(2));
		list.putElement(3, typeChar, new byte[] { 's', 'i', 'x' });
		assertEquals(3, list.countElements());
		assertEquals("one", list.getElement(1).toString());
		assertEquals(typeLongInteger, list.getElementType(2));
		assertEquals("2", list.getElement(2, typeChar).toString());
		byte[] buffer = new byte[2];
		// The short coercion fills the caller's buffer big-endian, so the value 2 comes out as
		// bytes 0 then 2.
		list.getElement(2, typeShortInteger, buffer);
		assertArrayEquals(new byte[] { 0, 2 }, buffer);
		// Putting at an occupied index replaces that element, so the count stays 3.
		list.putElement(1, new AEDesc(true));
		assertEquals(", true, 2, six", list.toString());
		assertEquals(-1719, error(() -> list.getElement(4)));
		assertEquals(-1719, error(() -> list.putElement(5, new AEDesc(5))));
		assertEquals(-1703, error(() -> new AEDescList().countElements()));

		int keyName = OSUtils.makeOSType("name"), keyList = OSUtils.makeOSType("list");
		AERecord record = new AERecord();
		record.putParam(keyName, new AEDesc("first"));
		record.putParam(keyList, list);
		// A second putParam with the same key replaces the first value: the record still counts 2
		// params and the name now reads 5.
		record.putParam(keyName, new AEDesc(5));
		assertEquals(2, record.countElements());
		assertEquals(5, record.getParam(keyName).getIntValue());
		assertEquals("5", record.getParam(keyName, typeChar).toString());
		assertEquals(typeAEList, record.getParamType(keyList));
		assertEquals(", true, 2, six", record.getParam(keyList).getList().toString());
		// The copied record gives its params by index in the order they were first put, so the
		// list is element 2.
		assertEquals(typeAEList, new AERecord(record).getElement(2).getDescriptorType());
		assertFalse(record.hasParam(keyDirectObject));
		assertEquals(-1701, error(() -> record.getParam(keyDirectObject)));
		// A list param cannot be coerced to text, so the read fails with -1700.
		assertEquals(-1700, error(() -> record.getParam(keyList, typeChar)));
	}
}
