/*
 * Packs the bit fields of calling-convention procInfo words and wraps the routine descriptor that
 * native NewRoutineDescriptor builds from a procedure address, that word and the current
 * architecture. finalize disposes the descriptor, and its procedure address is read and written at
 * offset 20.
 */
package com.apple.MacOS;

/**
 * Wraps a routine descriptor created by <code>NewRoutineDescriptor</code>.
 * Stack-based parameters of the procInfo are built with
 * <code>STACK_ROUTINE_PARAMETER(n, sizeof(parm_n))</code>, where n is the parameter number.
 */
public class UniversalProcPtr extends PointerObject {
	public static final int	sizeOfUniversalProcPtr	= 32;

	public static final int kPascalStackBased			= 0;
	public static final int kCStackBased				= 1;
	public static final int kRegisterBased				= 2;
	public static final int kD0DispatchedPascalStackBased = kPascalStackBased + 8;
	public static final int kD1DispatchedPascalStackBased = kPascalStackBased + 12;
	public static final int kD0DispatchedCStackBased	= kCStackBased + 8;
	public static final int kStackDispatchedPascalStackBased = kPascalStackBased + 14;
	public static final int kThinkCStackBased			= kRegisterBased + 3;
	
	public static final int kM68kISA		= 0;
	public static final int kPowerPCISA		= 1;
	
	public static final int kPowerPCRTA		= 0;
	public static final int kCFM68kRTA		= 16;

	/**
	 * Cast to a byte when passed to NewRoutineDescriptor; PowerPC gives kPowerPCISA (1), and any
	 * other architecture gives kCFM68kRTA (16).
	 */
	public static int kCurrentArchitecture	= System.getProperty("os.arch").equals("PowerPC")?kPowerPCISA:kCFM68kRTA;

	private static final int kNoByteCode = 0;
	private static final int kOneByteCode = 1;
	private static final int kTwoByteCode = 2;
	private static final int kFourByteCode = 3;

	/**
	 * procInfo layout: the calling convention sits in bits 0 to 3, the result size code in bits 4
	 * and 5, and then two bits for each stack parameter from bit 6 up.
	 */
	private static final int kCallingConventionWidth = 4;
	private static final int kCallingConventionPhase = 0;

	private static final int kCallingConventionMask = 0xF;

	private static final int kResultSizeWidth = 2;
	private static final int kResultSizePhase = kCallingConventionPhase+kCallingConventionWidth;
	private static final int kResultSizeMask = (0x3 << kCallingConventionWidth) & 0xFFFFFFFF;

	private static final int kStackParameterWidth	= 2;
	private static final int kStackParameterPhase	= kResultSizePhase+kResultSizeWidth;
	private static final int kStackParameterMask	= 0xFFFFFFFF << kStackParameterPhase;

	/**
	 * Maps a byte size to its two-bit code: 1 gives 1, 2 gives 2 and 4 gives 3, while any other
	 * size, including 0, gives 0.
	 */
	private static final int SIZE_CODE(int s) {
		int code = 0;

		switch (s) 
		{
		case 1:
			code = kOneByteCode;
			break;
		case 2:
			code = kTwoByteCode;
			break;
		case 4:
			code = kFourByteCode;
			break;
		default:
		}

		return code;
	}

	public static final int STACK_ROUTINE_PARAMETER(int n, int sizeofParameter) {
		// Parameter n occupies the bits from 6 + 2(n-1) up. A 4-byte first parameter gives 3 << 6
		// = 0xC0, and a 2-byte second parameter gives 2 << 8 = 0x200.
		return SIZE_CODE(sizeofParameter) << (kStackParameterPhase + (n-1) * kStackParameterWidth);
	}

	public static final int RESULT_SIZE(int sizeofResult) {
		// RESULT_SIZE(4) is 3 << 4 = 0x30; OR it with the parameter codes and a convention
		// constant to form procInfo.
		return SIZE_CODE(sizeofResult) << kResultSizePhase;
	}

		private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

    public UniversalProcPtr( int procPtr, int procInfo ) {
        // The descriptor is created before the superclass records it, with sizeOfUniversalProcPtr
        // (32) as its size.
        super( NewRoutineDescriptor( procPtr, procInfo, (byte)kCurrentArchitecture ), sizeOfUniversalProcPtr );
    }

    public int getUPP() {
        return pointer;
    }

    protected void finalize() {
    	// Zeroing pointer after disposal keeps a second call from releasing the descriptor again.
    	if (pointer != 0) {
            DisposeRoutineDescriptor( pointer );
            pointer = 0;
        }
    }

    protected void setProcPtr(int procPtr) {
        setIntAt(20, procPtr);
    }

	protected int getProcPtr() {
		return getIntAt(20);
	}

    private static native int NewRoutineDescriptor( int procPtr, int procInfo, byte architecture );
    private static native void DisposeRoutineDescriptor( int theUPP );
}
