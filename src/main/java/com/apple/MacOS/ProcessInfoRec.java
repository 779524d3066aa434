/*
 * Holds a 60-byte process information record whose name and application spec fields point at their
 * own native buffers, 256 bytes and an FSSpec, so a filled record can be read back as a name
 * string or an FSSpec.
 */
package com.apple.MacOS;

public class ProcessInfoRec extends StructObject {
	int processInfoLength;
	int processName;
	long processNumber;
	int processType;
	int processSignature;
	int processMode;
	int processLocation;
	int processSize;
	int processFreeMem;
	long processLauncher;
	int processLaunchDate;
	int processActiveTime;
	int processAppSpec;
	
	public ProcessInfoRec() {
		processInfoLength = sizeOfProcessInfoRec;
		// The buffer fields are initialized before this body runs, so their addresses are ready
		// here.
		processName = itsNamePtr.pointer;
		processAppSpec = itsAppSpecPtr.pointer;
	}
	
	public String toString() {
		return itsNamePtr.PStringAt(0);
	}
	
	public String getName() {
		return itsNamePtr.PStringAt(0);
	}
	
	public FSSpec getAppSpec() {
		return new FSSpec(itsAppSpecPtr);
	}

	public static final int sizeOfProcessInfoRec = 60;
	Ptr itsNamePtr = new Ptr(256, true);
	Ptr itsAppSpecPtr = new Ptr(FSSpec.sizeOfFSSpec, true);
}
