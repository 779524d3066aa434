/*
 * Wraps a native sound channel whose record and command queue share one block allocated through
 * SoundChannelPointer, and sends commands to it through native calls. Playback methods fill one of
 * several shared static SndCommand objects while holding that object's lock, then pass it to
 * DoImmediate or DoCommand, so concurrent callers on any channel do not overwrite each other's
 * parameters before the send. Queue state is read directly from the record's qLength, qHead and
 * qTail fields. Dispose releases the native channel before freeing the memory that holds it.
 */
package com.apple.MacOS;

public class SndChannel extends SoundChannelPointer {
	/**
	 * Size of the channel record without its queue; the queue's eight-byte commands follow it, so
	 * the default block is 36 + 128 * 8 = 1060 bytes.
	 */
	public static final int	sizeOfSndChannel	= 4 * 9;
	public static final int	stdQLength			= 128;

	public static final short	squareWaveSynth	= 1;
	public static final short	waveTableSynth	= 3;
	public static final short	sampledSynth	= 5;

	private static final SndCommand freqCommand			= new SndCommand(SndCommand.freqCmd);
	private static final SndCommand freqDurationCommand	= new SndCommand(SndCommand.freqDurationCmd);
	private static final SndCommand bufferCommand		= new SndCommand(SndCommand.bufferCmd);
	private static final SndCommand soundCommand		= new SndCommand(SndCommand.soundCmd);
	private static final SndCommand quietCommand		= new SndCommand(SndCommand.quietCmd);

	/**
	 * Shared by every channel; Busy locks it so that one native status write and the following
	 * read of scChannelBusy are not interleaved with another call.
	 */
	private static final SCStatus	status		= new SCStatus();

		private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

//	********************************************************
//	*** public interface
//	********************************************************

	// the command queue is allocated inline, directly after the channel record
	public SndChannel(short synth, short stdQLength) throws MacOSError {
		super(sizeOfSndChannel + (stdQLength * SndCommand.sizeOfSndCommand), true);

		// The queue length is stored in the record before SndNewChannel is called, so the native
		// call sees how many command slots follow the record.
		setQLength(stdQLength);

		int[] result = new int[1];

		// Seeded with the address of the block the superclass constructor already allocated.
		result[0] = pointer;

		MacOSError.CheckResult(SndNewChannel(result, synth, 0, 0));
	}

	public SndChannel(short synth) throws MacOSError {
		this(synth, (short) stdQLength);
	}

	public synchronized void Dispose() {
		// A zero pointer means the channel is already disposed, so repeated calls do nothing; the
		// channel is disposed with quietNow true before its memory is freed, because the record
		// lives in that memory.
		if (pointer != 0) {
			SndDisposeChannel(pointer, true);

			super.Dispose();
		}
	}

	public void DoCommand(SndCommand cmd, boolean noWait) throws MacOSError {
		MacOSError.CheckResult(SndDoCommand(pointer, cmd, noWait));
	}

	public void DoImmediate(SndCommand cmd) throws MacOSError {
		MacOSError.CheckResult(SndDoImmediate(pointer, cmd));
	}

	public void PlayNote(int halfSteps) throws MacOSError {
		synchronized (freqCommand) {
			freqCommand.setParam2(halfSteps);

			DoImmediate(freqCommand);
		}
	}

	public void PlayNote(int halfSteps, short beats) throws MacOSError {
		synchronized (freqDurationCommand) {
			// param1 carries twice the beat count, so beats = 4 sends 8.
			freqDurationCommand.setParam1((short) (beats * 2));
			freqDurationCommand.setParam2(halfSteps);

			DoImmediate(freqDurationCommand);
		}
	}

	public void PlaySound(SoundHeader sound) {
		synchronized (bufferCommand) {
			bufferCommand.setParam2(sound.getPointer());

            DoCommand(bufferCommand, false);
		}
	}
	
	public void LoopSound(SoundHeader sound) {
		synchronized (soundCommand) {
			soundCommand.setParam2(sound.getPointer());

			DoImmediate(soundCommand);

			// Follows the sound command with a note at 60 half-steps; this takes freqCommand's
			// lock while still holding soundCommand's.
			PlayNote(60);
		}
	}

	public void Quiet() throws MacOSError {
		DoImmediate(quietCommand);
	}

	public boolean Busy() throws MacOSError {
		synchronized (status) {
			MacOSError.CheckResult(SndChannelStatus(pointer, (short) status.getSize(), status));

			return status.scChannelBusy;
		}
	}

	public synchronized boolean Full() {
		// Equal head and tail indices count as full here; Capacity treats the same state as zero
		// free slots.
		if (getQHead() != getQTail())
			return false;
		else
			return true;
	}

	public synchronized short Capacity() {
		short capacity = 0;
		short qLength = getQLength();
		short qHead = getQHead();
		short qTail = getQTail();

		// A head of -1 is treated as an empty queue, so the whole queue length is reported as
		// free.
		if (qHead == -1)
			return qLength;

		// Counts the steps from tail to head, wrapping at qLength. For example, qLength 128, qTail
		// 126 and qHead 5 step through 126, 127, 0, 1, 2, 3 and 4, giving 7.
		while (qTail++ != qHead) {
			capacity++;

			if (qTail == qLength)
				qTail = 0;
		}

		return capacity;
	}

//	********************************************************

	private static native short SndNewChannel(int[] outChannel, short synth, int init, int userRoutine);
	private static native short SndDisposeChannel(int chan, boolean quietNow);

	private static native short SndDoCommand(int chan, SndCommand cmd, boolean noWait);
	private static native short SndDoImmediate(int chan, SndCommand cmd);

	private static native short SndChannelStatus(int chan, short theLength, SCStatus status);

//	********************************************************
//	*** queue fields of the native channel record (qLength, qHead, qTail)
//	********************************************************

	final void setQLength(short qLen) {
		// Offsets 30, 32 and 34 hold the short qLength, qHead and qTail fields of the native
		// record.
		setShortAt(30, qLen);
	}

	final short getQLength() {
		return getShortAt(30);
	}

	final short getQHead() {
		return getShortAt(32);
	}

	final short getQTail() {
		return getShortAt(34);
	}
}
