package com.apple.MacOS;

/**
 * Stand-in for the Process Manager: this JVM is the one process. Its serial number is its process
 * ID, and kCurrentProcess names it too; it is an application ('APPL') whose file, the program that
 * runs this JVM, has no creator ('????'), with the Memory Manager stand-in's heap as its partition.
 */
class ProcessSerialNumberNatives {
	static final short procNotFound = -600;
	static final long kThisProcess = ProcessHandle.current().pid();

	static boolean isThisProcess(long psn) {
		return psn == kThisProcess || psn == ProcessSerialNumber.kCurrentProcess;
	}

	/** From kNoProcess to this process, and from there to kNoProcess with procNotFound: the end. */
	static short GetNextProcess(ProcessSerialNumber psn) {
		psn.psn = (psn.psn == ProcessSerialNumber.kNoProcess) ? kThisProcess : ProcessSerialNumber.kNoProcess;
		return (psn.psn == ProcessSerialNumber.kNoProcess) ? procNotFound : 0;
	}

	static short GetProcessInformation(ProcessSerialNumber psn, ProcessInfoRec info) {
		if (!isThisProcess(psn.psn))
			return procNotFound;
		info.processNumber = kThisProcess;
		info.processType = OSUtils.makeOSType("APPL");
		info.processSignature = OSUtils.makeOSType("????");
		info.processMode = ProcessSerialNumber.mode32BitCompatible | ProcessSerialNumber.modeHighLevelEventAware
			| ProcessSerialNumber.modeCanBackground;
		info.processSize = MemoryManager.kHeapSize;
		info.processFreeMem = MemoryManager.kHeapSize - MemoryManager.theirUsed;
		info.processLauncher = ProcessSerialNumber.kNoProcess;
		int name = OSUtilsNatives.LMGetCurApName();
		if (info.processName != 0)
			MemoryManager.copy(name, info.processName, (MemoryManager.getByte(name, 0) & 0xFF) + 1);
		if (info.processAppSpec != 0) {
			byte[] spec = new byte[FSSpec.sizeOfFSSpec];
			FileManager.Path2FSSpec(OSUtilsNatives.application().getPath(), spec);
			MemoryManager.write(info.processAppSpec, spec, 0, spec.length);
		}
		return 0;
	}
}
