/*
 * Checks that the process list holds only this process, and that its serial number agrees with the
 * process information and the application file. It also checks that process and gestalt queries
 * fail with Toolbox result codes: -600 for a serial number other than this process's, and -5551
 * for an unknown selector.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class ProcessTest {
	@Test
	public void enumerationFindsThisProcess() {
		Vector found = new Vector();
		for (Enumeration e = new ProcessEnumerator(); e.hasMoreElements();)
			found.addElement(e.nextElement());
		assertEquals(1, found.size());
		ProcessSerialNumber me = (ProcessSerialNumber) found.elementAt(0);
		ProcessInfoRec info = OSUtils.thisProcess.getProcessInformation();
		assertEquals(info.processNumber, me.psn);
		assertEquals(OSUtils.getAppName(), me.toString());
		assertEquals("APPL", OSUtils.osTypeToString(me.getProcessType()));
		assertEquals(OSUtils.getAppName(), info.getAppSpec().toFile().getName());
		assertTrue(info.getAppSpec().toFile().isFile());
		// findProcess looks a process up by creator and answers null when none matches.
		assertEquals(me.psn, ProcessSerialNumber.findProcess(me.getProcessCreator()).psn);
		assertNull(ProcessSerialNumber.findProcess(OSUtils.makeOSType("none")));
		try {
			new ProcessSerialNumber(me.psn + 1).getProcessMode();
			fail("no such process");
		} catch (MacOSError e) {
			assertEquals(-600, e.fOSError);
		}
	}

	@Test
	public void gestaltAnswersKnownSelectorsOnly() {
		assertEquals(Runtime.getRuntime().availableProcessors(), OSUtils.gestalt("cpus"));
		try {
			OSUtils.gestalt("zzzz");
			fail("unknown selector");
		} catch (MacOSError e) {
			assertEquals(-5551, e.fOSError);
		}
	}
}
