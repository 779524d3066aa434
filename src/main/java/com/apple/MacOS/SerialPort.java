/*
 * Drives serial port A through its output and input drivers. The constructor opens both drivers,
 * gives the input driver a 1024-byte buffer, resets both with one configuration word and applies a
 * default handshake; reads go through the input reference number and writes through the output
 * one. Dispose closes whatever was opened and frees the buffer, using -1 as the closed marker so
 * it can run again, as finalize does.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

import java.io.IOException;

public class SerialPort implements NativeObject {
	
	/**
	 * Values fall as the rate rises, down to 0 for 57600; a caller ORs one of them into the config
	 * passed to the constructor.
	 */
	public static final int baud150 = 763;		/*serial baud rate constants*/
	public static final int baud300 = 380;
	public static final int baud600 = 189;
	public static final int baud1200 = 94;
	public static final int baud1800 = 62;
	public static final int baud2400 = 46;
	public static final int baud3600 = 30;
	public static final int baud4800 = 22;
	public static final int baud7200 = 14;
	public static final int baud9600 = 10;
	public static final int baud14400 = 6;
	public static final int baud19200 = 4;
	public static final int baud28800 = 2;
	public static final int baud38400 = 1;
	public static final int baud57600 = 0;
	
	public static final int stop10 = 16384;		/*stop bits and other constants*/
	public static final int stop15 = -32768;
	public static final int stop20 = -16384;
	public static final int noParity = 0;
	public static final int oddParity = 0x1000;
	public static final int evenParity = 0x3000;
	public static final int data5 = 0x0000;
	public static final int data6 = 0x0800;
	public static final int data7 = 0x0400;
	public static final int data8 = 0xC00;
	
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
	
	private short outRefNum = -1;
	private short inRefNum = -1;
	private Ptr buffer;
	
	public SerialPort(int config) throws com.apple.MacOS.MacOSError {
		outRefNum = -1;
		// One out-array is reused for both opens, so each reference number is copied out before
		// the next call.
		short[] aDrvr = {-1};
		
		MacOSError.CheckResult(OpenDriver(new StringPtr(".AOut").getBytes(), aDrvr )); /*port A output driver*/
		// Set before the input open so that, if that open fails, Dispose can still close the
		// output driver.
		outRefNum = aDrvr[0];
		
		MacOSError.CheckResult(OpenDriver(new StringPtr(".AIn").getBytes(), aDrvr )); /*port A input driver*/
		inRefNum = aDrvr[0];
		
		buffer = new Ptr(1024, true);
		MacOSError.CheckResult( SerSetBuf( inRefNum, buffer.pointer, (short) buffer.size ));
		
		
		// One stop bit and eight data bits are always added; for baud9600 the word is 10 | 0x4000
		// | 0xC00 = 0x4C0A (19466).
		short conf = (short) (config | stop10 | data8);
		MacOSError.CheckResult( SerReset( outRefNum, conf ));
		MacOSError.CheckResult( SerReset( inRefNum, conf ) );
		
		SerShk shk = new SerShk();
	
		// The same default SerShk is applied to both directions.
		setHandshake(shk, shk);
		
	}
	
	public void Dispose() {
		if (inRefNum != -1) CloseDriver(inRefNum);
		inRefNum = -1;
		if (outRefNum != -1) CloseDriver(outRefNum);
		outRefNum = -1;
		if (buffer != null) buffer.Dispose();
		buffer = null;
	}
	
	protected void finalize() {
		Dispose();
	}
		
	public int write(int i) throws java.io.IOException {
		int[] count = {1};
		// Only the low eight bits of i are sent.
		byte[] data = {(byte) i};
		MacOSError.CheckResult(FSWrite(outRefNum, count, data ));
		return count[0];
	}
	
	public int write(byte[] data) throws java.io.IOException {
		int[] count = {data.length};
		MacOSError.CheckResult(FSWrite(outRefNum, count, data ));
		return count[0];
	}
	
	public int read(byte[] data) throws java.io.IOException {
		// count goes in as the buffer length and comes back as the number of bytes actually
		// transferred, which is what is returned.
		int[] count = {data.length};
		MacOSError.CheckResult(FSRead(inRefNum, count, data));
		return count[0];
	}
	
	public int bytesAvailable() {
		int count[] = { 0 };
		// Yields the number of bytes already received and waiting in the input buffer.
		MacOSError.CheckResult(SerGetBuf(inRefNum, count));
		return count[0];
	}
	
	public void getStatus(SerStaRec inSR, SerStaRec outSR) {
		MacOSError.CheckResult(SerStatus(inRefNum, inSR));
		MacOSError.CheckResult(SerStatus(outRefNum, outSR));
	}
	
	public void setHandshake(SerShk inSH, SerShk outSH) {
		MacOSError.CheckResult(SerHShake(inRefNum, inSH));
		MacOSError.CheckResult(SerHShake(outRefNum, outSH));
	}
	
	private native static short OpenDriver(byte[] name, short[] refnum);
	private native static short CloseDriver(short refnum);
	private native static short FSWrite(short outRefNum, int[] count, byte[] data );
	private native static short FSRead(short inRefNum, int[] count, byte[] data );
	private native static short SerReset( short term, short serConfig );
	private native static short SerSetBuf(short refNum, int buffer, short length );
	private native static short SerGetBuf(short refNum, int[] message);
	private native static short SerHShake(short refNum, SerShk serState );
	private native static short SerStatus(short refNum, SerStaRec serStaRec );
}
