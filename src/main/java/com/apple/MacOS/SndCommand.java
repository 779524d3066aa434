/*
 * Java mirror of the eight-byte Sound Manager command record, which holds a command code and two
 * parameters, together with the named codes that can go in it. SndChannel keeps shared instances
 * and hands them to native SndDoCommand and SndDoImmediate. The setters assign the Java fields,
 * while the getters read the struct memory through StructObject's offset accessors.
 */
package com.apple.MacOS;

//	structure:              example usage:
//	short			cmd;		// variable
//	short			param1;		// length
//	int				param2;		// soundptr

public class SndCommand extends StructObject {
	/**
	 * Declared in record order (short, short, int), which adds up to the 8 bytes of
	 * sizeOfSndCommand.
	 */
	short	cmd;
	short	param1;
	int		param2;

	public static final int	sizeOfSndCommand	= 8;

//	********************************************************
//	*** Command Constants
//	********************************************************

	public static final short	nullCmd		= 0;
	public static final short	initCmd		= 1;
	public static final short	freeCmd		= 2;
	public static final short	quietCmd	= 3;
	public static final short	flushCmd	= 4;
	public static final short	reInitCmd	= 5;
	public static final short	waitCmd		= 10;
	public static final short	pauseCmd	= 11;
	public static final short	resumeCmd	= 12;
	public static final short	callBackCmd	= 13;
	public static final short	syncCmd		= 14;
	public static final short	availableCmd= 24;
	public static final short	versionCmd	= 25;
	public static final short	totalLoadCmd= 26;
	public static final short	loadCmd		= 27;
	public static final short	freqDurationCmd	= 40;
	public static final short	restCmd		= 41;
	public static final short	freqCmd		= 42;
	public static final short	ampCmd		= 43;
	public static final short	timbreCmd	= 44;
	public static final short	getAmpCmd	= 45;
	public static final short	volumeCmd	= 46;
	public static final short	getVolumeCmd= 47;
	public static final short	waveTableCmd= 60;
	public static final short	phaseCmd	= 61;
	public static final short	soundCmd	= 80;
	public static final short	bufferCmd	= 81;
	public static final short	rateCmd		= 82;
	public static final short	continueCmd	= 83;
	public static final short	doubleBufferCmd		= 84;
	public static final short	getRateCmd	= 85;
	public static final short	rateMultiplierCmd		= 86;
	public static final short	getRateMultiplierCmd	= 87;
	public static final short	sizeCmd		= 90;
	public static final short	convertCmd	= 91;

	/**
	 * Every other constructor delegates here and fills any omitted parameter with zero.
	 */
	public SndCommand(short commandNum, short param1, int param2) {
		cmd = commandNum;
		this.param1 = param1;
		this.param2 = param2;
	}

	public SndCommand(short commandNum, short param1) {
		this(commandNum, param1, 0);
	}

	public SndCommand(short commandNum) {
		this(commandNum, (short) 0, 0);
	}

	public SndCommand() {
		this((short) 0, (short) 0, 0);
	}

	/**
	 * Reads the short at offset 0 of the struct memory instead of returning the cmd field; the
	 * other getters read offsets 2 and 4 in the same way.
	 */
	public final short getCmd() {
		return getShortAt(0);
	}

	public final short getParam1() {
		return getShortAt(2);
	}

	public final int getParam2() {
		return getIntAt(4);
	}

	public final void setCmd(short cmd) {
		this.cmd = cmd;
	}

	public final void setParam1(short param1) {
		this.param1 = param1;
	}

	/**
	 * param2 carries addresses as well as numbers; SndChannel stores a SoundHeader block address
	 * here for buffer and sound commands.
	 */
	public final void setParam2(int param2) {
		this.param2 = param2;
	}

	public final String toString() {
		return "SndCommand[cmd="+cmd+", param1="+param1+", param2="+param2+"]";
	}
}
