/*
 * Wraps a process serial number and queries the process it names through native calls.
 * getProcessInformation fills a ProcessInfoRec, and each getter (name, type, creator, mode, size,
 * free memory, launcher) makes a fresh query rather than caching. findProcess walks the process
 * list starting from kNoProcess with GetNextProcess, and getBytes exposes the number as eight
 * big-endian bytes.
 */
package com.apple.MacOS;

public class ProcessSerialNumber extends StructObject {
	
	/**
	 * Raw serial number, where kNoProcess (0) means no process; GetNextProcess receives the whole
	 * object so it can replace this value in place.
	 */
	long psn;

	// application reference numbers	
	public static final long kNoProcess = 0;
	public static final long kSystemProcess = 1;
	public static final long kCurrentProcess = 2;

	// Process Information constants	
	public static final int	modeDeskAccessory = 0x00020000;
	public static final int	modeMultiLaunch = 0x00010000;
	public static final int	modeNeedSuspendResume = 0x00004000;
	public static final int	modeCanBackground = 0x00001000;
	public static final int	modeDoesActivateOnFGSwitch = 0x00000800;
	public static final int	modeOnlyBackground = 0x00000400;
	public static final int	modeGetFrontClicks = 0x00000200;
	public static final int	modeGetAppDiedMsg = 0x00000100;
	public static final int	mode32BitCompatible = 0x00000080;
	public static final int	modeHighLevelEventAware = 0x00000040;
	public static final int	modeLocalAndRemoteHLEvents = 0x00000020;
	public static final int	modeStationeryAware = 0x00000010;
	public static final int	modeUseTextEditServices = 0x00000008;
	public static final int	modeDisplayManagerAware = 0x00000004;
	
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
		
	public ProcessSerialNumber( long psn ) {
		super();
		this.psn = psn;
	}	
	
	public ProcessSerialNumber() {
		this( kCurrentProcess );
	}
	
	/**
	 * True for any value other than kNoProcess, so kSystemProcess and kCurrentProcess both count
	 * as valid.
	 */
	public boolean isValidProcess() {
		if( psn != kNoProcess )
			return true;
		else
			return false;
	}
	
	public void getNextProcess() throws com.apple.MacOS.MacOSError {
		MacOSError.CheckResult( GetNextProcess( this ) );				
	}
	
	public void getProcessInformation( ProcessInfoRec rec ) throws com.apple.MacOS.MacOSError {
		MacOSError.CheckResult( GetProcessInformation( this, rec ) );	
	}	

	public ProcessInfoRec getProcessInformation() throws com.apple.MacOS.MacOSError {
		ProcessInfoRec r = new ProcessInfoRec();
		getProcessInformation( r );
		return r;		
	}

	public String toString() {
		return getProcessInformation().getName();
	}

	public int getProcessType() {
		return getProcessInformation().processType;
	}
	
	public int getProcessCreator() {
		return getProcessInformation().processSignature;
	}
	
	public int getProcessMode() {
		return getProcessInformation().processMode;
	}
	
	public int getProcessSize() {
		return getProcessInformation().processSize;
	}

	public int getProcessFreeMem() {
		return getProcessInformation().processFreeMem;
	}

	public ProcessSerialNumber getLauncher() {
		return new ProcessSerialNumber( getProcessInformation().processLauncher );
	}
			
	/**
	 * The loop relies on GetNextProcess advancing psn.psn in place and ends when the walk comes
	 * back to kNoProcess, so null means no process had the given creator.
	 */
	public static ProcessSerialNumber findProcess( int creator ) {
		ProcessSerialNumber psn = new ProcessSerialNumber( kNoProcess );
		do {
			GetNextProcess( psn );
			// The kNoProcess check keeps the end-of-list marker from being queried for its
			// creator.
			if ( psn.psn != kNoProcess && psn.getProcessCreator() == creator )
				return psn;
		} while ( psn.psn != kNoProcess );		
		
		return null;
	}
	
	public byte[] getBytes() {
		// Most significant byte goes first: for psn 0x0102 the result is {0,0,0,0,0,0,1,2}.
		byte result[] = new byte[8];
		long tmp = psn;
		for( int i = 0 ; i < 8 ; i++ ) {
			result[7-i] = (byte)(tmp & 255);
			tmp >>= 8;	
		}
		return result;
	}
	
	// Private native methods
	
	private static native short GetNextProcess( ProcessSerialNumber psn );
	private static native short GetProcessInformation( ProcessSerialNumber psn, ProcessInfoRec info );
}
