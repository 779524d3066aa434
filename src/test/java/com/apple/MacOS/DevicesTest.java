/*
 * Drives the speech, note and serial port wrappers and checks what they hand down by reading the
 * record the natives keep (theirVoices, theirChannels, theirDrivers and the like). Each test ends
 * by disposing its object and expecting a later call to throw MacOSError; the note and serial
 * tests dispose twice, so a repeated Dispose must be accepted.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;

import org.junit.Test;

public class DevicesTest {
	@Test
	public void voicePickedByIndexDescribesItselfAndSpeaks() throws Exception {
		// CountVoices used as the index picks the last voice, so the expected values come from the
		// last rows of theirVoices and theirTexts.
		VoiceSpec spec = new VoiceSpec(VoiceSpec.CountVoices());
		VoiceDescription desc = new VoiceDescription();
		spec.GetDescription(desc);
		int[] voice = VoiceSpecNatives.theirVoices[VoiceSpecNatives.theirVoices.length - 1];
		String[] texts = VoiceSpecNatives.theirTexts[VoiceSpecNatives.theirTexts.length - 1];
		assertEquals(texts[0], new String(desc.getName()));
		assertEquals(texts[1], new String(desc.getComment()));
		assertEquals(voice[1], desc.getVersion());
		// A 150-character comment written as a Pascal string at offset 80 with room for 255 must
		// read back whole.
		desc.setPStringAt(80, 255, "a long comment ".repeat(10));
		assertEquals("a long comment ".repeat(10), new String(desc.getComment()));

		SpeechChannel channel = new SpeechChannel(spec);
		channel.SpeakText("Good morning");
		// The channel just made is the last one the natives recorded; it must hold the chosen
		// voice's index and the spoken text.
		SpeechChannelNatives.Channel spoken = (SpeechChannelNatives.Channel) SpeechChannelNatives.theirChannels.lastElement();
		assertEquals(VoiceSpecNatives.theirVoices.length - 1, spoken.voice);
		assertEquals("Good morning", spoken.texts.lastElement());
		assertTrue(SpeechChannel.IsSpeechBusy());
		assertTrue(SpeechChannel.IsSpeechBusySystemWide());
		// The wait grows with the 12 characters of "Good morning" and shrinks as voice[2] grows,
		// plus 100 ms of margin, after which no speech may still be busy.
		Thread.sleep(12 * 10000 / voice[2] + 100);
		assertFalse(SpeechChannel.IsSpeechBusy());
		SpeechChannel.SpeakString("Hi");
		assertEquals("Hi", SpeechChannelNatives.theirStringChannel.texts.lastElement());
		assertTrue(SpeechChannel.IsSpeechBusy());

		// Specifying another voice is expected to dispose the channel's native channel.
		channel.SpecifyVoice(new VoiceSpec((short) 1));
		assertTrue(spoken.disposed);
		channel.Dispose();
		try {
			channel.SpeakText("again");
			fail();
		} catch (MacOSError e) {
		}
	}

	@Test
	public void noteChannelReceivesTheNotesPlayed() {
		NoteAllocator allocator = new NoteAllocator();
		NoteRequest request = new NoteRequest(allocator, (byte) 0, (short) 2, 0x00010000, NoteRequest.kFlute);
		NoteChannel channel = new NoteChannel(allocator, request);
		channel.PlayNote(60, 100);
		channel.PlayNote(60, 0);
		NoteChannelNatives.Channel c = (NoteChannelNatives.Channel) NoteChannelNatives.theirChannels.lastElement();
		ByteBuffer r = ByteBuffer.wrap(c.request);
		// The request record is read big-endian, ByteBuffer's default: the 2 as a short at offset
		// 2, the 0x00010000 at 4 and kFlute at 8 + 72.
		assertEquals(2, r.getShort(2));
		assertEquals(0x00010000, r.getInt(4));
		assertEquals(NoteRequest.kFlute, r.getInt(8 + 72));
		assertEquals(2, c.notes.size());
		// Each PlayNote is recorded as a pitch and velocity pair, in call order.
		assertArrayEquals(new int[] { 60, 100 }, (int[]) c.notes.elementAt(0));
		assertArrayEquals(new int[] { 60, 0 }, (int[]) c.notes.elementAt(1));
		channel.Dispose();
		channel.Dispose();
		assertTrue(c.disposed);
		try {
			channel.PlayNote(62, 100);
			fail();
		} catch (MacOSError e) {
		}
	}

	@Test
	public void serialPortReadsBackWhatItWrote() throws Exception {
		SerialPort port = new SerialPort(SerialPort.baud9600 | SerialPort.evenParity);
		// The driver's config is expected to add stop10 and data8 to the baud and parity passed
		// in.
		assertEquals((short) (SerialPort.baud9600 | SerialPort.evenParity | SerialPort.stop10 | SerialPort.data8),
			SerialPortNatives.theirDrivers[1].config);
		assertEquals(5, port.write("hello".getBytes()));
		// Writing a single char writes one byte, so 6 bytes are then waiting.
		assertEquals(1, port.write('!'));
		assertEquals(6, port.bytesAvailable());
		byte[] data = new byte[4];
		assertEquals(4, port.read(data));
		assertEquals("hell", new String(data));
		data = new byte[10];
		// Asking for 10 with only 2 waiting answers 2, the count actually read.
		assertEquals(2, port.read(data));
		assertEquals("o!", new String(data, 0, 2));
		assertEquals(0, port.bytesAvailable());

		port.Dispose();
		port.Dispose();
		try {
			port.write(1);
			fail();
		} catch (MacOSError e) {
		}
		try {
			port.read(data);
			fail();
		} catch (MacOSError e) {
		}
	}
}
