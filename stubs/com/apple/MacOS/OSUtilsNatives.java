package com.apple.MacOS;

import java.io.File;
import java.util.Hashtable;

/**
 * Stand-in for the Operating System Utilities of OSUtils: the application's name in low memory (the
 * name of the program that runs this JVM), the debugger (a line on standard output), and Gestalt,
 * which answers from a table of this machine's facts and gestaltUndefSelectorErr for the rest.
 */
class OSUtilsNatives {
	static final int gestaltUndefSelectorErr = -5551;
	static int theirCurApName;

	static File application() {
		return new File(ProcessHandle.current().info().command().orElse(System.getProperty("java.home") + "/bin/java"));
	}

	/** CurApName is a Str31. */
	static synchronized int LMGetCurApName() {
		if (theirCurApName == 0) {
			String name = application().getName();
			theirCurApName = MemoryManager.NewPString(name.substring(0, Math.min(name.length(), 31)));
		}
		return theirCurApName;
	}

	static void Debugger() {
		System.out.println("Debugger: no low-level debugger here; going on");
	}

	static int Gestalt(int selector, int[] response) {
		Hashtable facts = new Hashtable();
		// 'sysv': the system's version in BCD, 0xMMmb ("6.1.0-18-amd64" gives 0x0610)
		String[] version = (System.getProperty("os.version") + ".0.0").split("[^0-9]+");
		facts.put(OSUtils.makeOSType("sysv"), Integer.valueOf(bcd(version[0], 99) << 8 | bcd(version[1], 9) << 4 | bcd(version[2], 9)));
		// 'cpus': the count of processors
		facts.put(OSUtils.makeOSType("cpus"), Integer.valueOf(Runtime.getRuntime().availableProcessors()));
		Integer fact = (Integer) facts.get(Integer.valueOf(selector));
		if (fact == null)
			return gestaltUndefSelectorErr;
		response[0] = fact.intValue();
		return 0;
	}

	/** A decimal number, at most max, in binary-coded decimal. */
	static int bcd(String number, int max) {
		return Integer.parseInt(String.valueOf(Math.min(Integer.parseInt(number), max)), 16);
	}
}
