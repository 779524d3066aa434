package com.apple.MacOS;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Stand-in for the Sound Manager's sound channels: a plain device with no speaker. A channel is
 * the caller's block: the record (qLength, qHead, qTail shorts at 30, 32 and 34: qHead -1 when the
 * queue is empty, qTail == qHead when it is full) and its command queue of 8-byte commands at 36,
 * kept true as commands are queued and taken. A sound "plays" for the time its sample count takes
 * at its rate (a freqCmd note until quietCmd), the channel is busy meanwhile, and quietCmd stops
 * it and flushes the queue. Each channel keeps what it received, for tests to read: channels(),
 * commands(chan), samplesPlayed(chan), isDisposed(chan).
 */
public class SndChannelNatives {
	static final short badChannel = -205;
	static final short queueFull = -203;
	static final int kQueue = SndChannel.sizeOfSndChannel;

	static class Channel {
		int address;
		int attributes;
		int voice;				// the SoundHeader that soundCmd installed
		boolean playing;
		TimerTask end;			// ends what plays; null while it plays until quietCmd
		boolean disposed;
		Vector commands = new Vector();
		ByteArrayOutputStream played = new ByteArrayOutputStream();
	}

	static Vector theirChannels = new Vector();
	static Hashtable theirLiveChannels = new Hashtable();
	static Timer theirClock;

	static synchronized short SndNewChannel(int[] outChannel, short synth, int init, int userRoutine) {
		Channel ch = new Channel();
		ch.address = outChannel[0];		// the caller's block, its qLength set
		if (MemoryManager.getShort(ch.address, 30) <= 0)
			return badChannel;
		MemoryManager.setShort(ch.address, 32, (short) -1);
		MemoryManager.setShort(ch.address, 34, (short) 0);
		ch.attributes = init;
		theirChannels.addElement(ch);
		theirLiveChannels.put(Integer.valueOf(ch.address), ch);
		return 0;
	}

	static synchronized short SndDisposeChannel(int chan, boolean quietNow) {
		Channel ch = live(chan);
		if (ch == null)
			return badChannel;
		if (quietNow)
			quiet(ch);
		while (busy(ch))
			waitForDevice();
		ch.disposed = true;
		theirLiveChannels.remove(Integer.valueOf(chan));
		return 0;
	}

	static synchronized short SndDoCommand(int chan, SndCommand cmd, boolean noWait) {
		Channel ch = live(chan);
		if (ch == null)
			return badChannel;
		while (head(ch) != -1 && head(ch) == tail(ch)) {
			if (noWait)
				return queueFull;
			waitForDevice();
			if (ch.disposed)
				return badChannel;
		}
		ch.commands.addElement(new SndCommand(cmd.cmd, cmd.param1, cmd.param2));
		int slot = ch.address + kQueue + tail(ch) * SndCommand.sizeOfSndCommand;
		MemoryManager.setShort(slot, 0, cmd.cmd);
		MemoryManager.setShort(slot, 2, cmd.param1);
		MemoryManager.setInt(slot, 4, cmd.param2);
		if (head(ch) == -1)
			MemoryManager.setShort(ch.address, 32, tail(ch));
		MemoryManager.setShort(ch.address, 34, (short) ((tail(ch) + 1) % qLength(ch)));
		advance(ch);
		return 0;
	}

	static synchronized short SndDoImmediate(int chan, SndCommand cmd) {
		Channel ch = live(chan);
		if (ch == null)
			return badChannel;
		ch.commands.addElement(new SndCommand(cmd.cmd, cmd.param1, cmd.param2));
		execute(ch, cmd.cmd, cmd.param1, cmd.param2);
		return 0;
	}

	static synchronized short SndChannelStatus(int chan, short theLength, SCStatus status) {
		Channel ch = live(chan);
		if (ch == null)
			return badChannel;
		status.scChannelBusy = busy(ch);
		status.scChannelDisposed = false;
		status.scChannelPaused = false;
		status.scChannelAttributes = ch.attributes;
		return 0;
	}

	// ---- what a test reads back

	/** The addresses of every channel made so far, oldest first. */
	public static synchronized int[] channels() {
		int[] addresses = new int[theirChannels.size()];
		for (int i = 0; i < addresses.length; i++)
			addresses[i] = ((Channel) theirChannels.elementAt(i)).address;
		return addresses;
	}

	/** Every command the channel accepted, queued or immediate, in the order received. */
	public static synchronized SndCommand[] commands(int chan) {
		Vector commands = channel(chan).commands;
		SndCommand[] copy = new SndCommand[commands.size()];
		commands.copyInto(copy);
		return copy;
	}

	/** The samples of each sound the channel started to play, one after another. */
	public static synchronized byte[] samplesPlayed(int chan) {
		return channel(chan).played.toByteArray();
	}

	public static synchronized boolean isDisposed(int chan) {
		return channel(chan).disposed;
	}

	// ---- the device

	static Channel channel(int chan) {
		for (int i = theirChannels.size() - 1; i >= 0; i--)
			if (((Channel) theirChannels.elementAt(i)).address == chan)
				return (Channel) theirChannels.elementAt(i);
		throw new IllegalArgumentException("no sound channel at 0x" + Integer.toHexString(chan));
	}

	static Channel live(int chan) {
		return (Channel) theirLiveChannels.get(Integer.valueOf(chan));
	}

	static short qLength(Channel ch) { return MemoryManager.getShort(ch.address, 30); }
	static short head(Channel ch) { return MemoryManager.getShort(ch.address, 32); }
	static short tail(Channel ch) { return MemoryManager.getShort(ch.address, 34); }

	static boolean busy(Channel ch) {
		return ch.playing || head(ch) != -1;
	}

	static void waitForDevice() {
		try {
			SndChannelNatives.class.wait();
		} catch (InterruptedException e) {
		}
	}

	/** While nothing plays, takes the queued commands from the head and carries them out. */
	static void advance(Channel ch) {
		while (!ch.playing && !ch.disposed && head(ch) != -1) {
			int slot = ch.address + kQueue + head(ch) * SndCommand.sizeOfSndCommand;
			short next = (short) ((head(ch) + 1) % qLength(ch));
			MemoryManager.setShort(ch.address, 32, (next == tail(ch)) ? -1 : next);
			SndChannelNatives.class.notifyAll();
			execute(ch, MemoryManager.getShort(slot, 0), MemoryManager.getShort(slot, 2), MemoryManager.getInt(slot, 4));
		}
	}

	static void execute(Channel ch, short cmd, short param1, int param2) {
		switch (cmd) {
		case SndCommand.quietCmd:
			quiet(ch);
			break;
		case SndCommand.soundCmd:
			ch.voice = param2;
			break;
		case SndCommand.bufferCmd:
			play(ch, param2, sampleSeconds(param2));
			break;
		case SndCommand.freqCmd:
			// a looping voice, or a plain tone, sounds until quietCmd
			boolean loops = ch.voice == 0 || MemoryManager.getInt(ch.voice, 16) > MemoryManager.getInt(ch.voice, 12);
			play(ch, ch.voice, loops ? -1 : sampleSeconds(ch.voice));
			break;
		case SndCommand.freqDurationCmd:
			play(ch, ch.voice, param1 / 2000.0);		// param1 is in half-milliseconds
			break;
		}
	}

	static double sampleSeconds(int header) {
		double rate = (MemoryManager.getInt(header, 8) & 0xFFFFFFFFL) / 65536.0;
		return (rate == 0) ? 0 : MemoryManager.getInt(header, 4) / rate;
	}

	/** Starts the header's samples (none for 0) for seconds, or until quietCmd when negative. */
	static void play(final Channel ch, int header, double seconds) {
		if (header != 0) {
			int samples = MemoryManager.getInt(header, 0);
			byte[] data = MemoryManager.read((samples != 0) ? samples : header + SoundHeader.sizeOfSoundHeader,
				MemoryManager.getInt(header, 4));
			ch.played.write(data, 0, data.length);
		}
		if (ch.end != null)
			ch.end.cancel();
		ch.end = null;
		ch.playing = true;
		if (seconds >= 0) {
			ch.end = new TimerTask() {
				public void run() {
					synchronized (SndChannelNatives.class) {
						if (ch.end == this) {
							ch.end = null;
							ch.playing = false;
							advance(ch);
							SndChannelNatives.class.notifyAll();
						}
					}
				}
			};
			if (theirClock == null)
				theirClock = new Timer("Sound Manager", true);
			theirClock.schedule(ch.end, Math.round(seconds * 1000));
		}
	}

	static void quiet(Channel ch) {
		if (ch.end != null)
			ch.end.cancel();
		ch.end = null;
		ch.playing = false;
		MemoryManager.setShort(ch.address, 32, (short) -1);
		SndChannelNatives.class.notifyAll();
	}
}
