package com.apple.MacOS;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in for the Apple Event Manager's event calls of AppleEvent: creating, sending (to this
 * process), attributes and parameters (AppleEventManager does the work).
 */
class AppleEventNatives {
	static short AECreateAppleEvent(int theAEEventClass, int theAEEventID, AETarget target, short returnID, int transactionID, AppleEvent result) {
		return (short) AppleEventManager.result(() -> AppleEventManager.create(theAEEventClass, theAEEventID,
			target.descriptorType, AppleEventManager.data(target), returnID, transactionID, result));
	}

	/**
	 * Priority, timeout, idle proc and filter proc are ignored, and any target but this process
	 * fails; the real AESend also reaches other processes.
	 */
	static short AESend(AppleEvent theAppleEvent, AppleEvent reply, int sendMode, short sendPriority, int timeOutInTicks, int idleProc, int filterProc) {
		int[] result = { 0 };
		int error = AppleEventManager.result(() -> result[0] = AppleEventManager.send(theAppleEvent, reply, sendMode));
		return (short) ((error != 0) ? error : result[0]);
	}

	/** The attribute's bytes go into the ints of dataPtr, big-endian, as into the memory they stand for. */
	static short AEGetAttributePtr(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, int[] actualType, int[] dataPtr, int maximumSize, int[] actualSize) {
		return (short) AppleEventManager.result(() -> {
			byte[] bytes = new byte[4 * dataPtr.length];
			ByteBuffer.wrap(bytes).asIntBuffer().put(dataPtr);
			AppleEventManager.getPtr(AppleEventManager.get(theAppleEvent, true, theAEKeyword), desiredType, actualType, bytes, maximumSize, actualSize);
			ByteBuffer.wrap(bytes).asIntBuffer().get(dataPtr);
		});
	}

	static short AEGetAttributeDesc(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, AEDesc result) {
		return (short) AppleEventManager.result(() -> AppleEventManager.getDesc(AppleEventManager.get(theAppleEvent, true, theAEKeyword), desiredType, result));
	}

	static short AEGetParamDesc(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, AEDesc result) {
		return (short) AERecordNatives.AEGetParamDesc(theAppleEvent, theAEKeyword, desiredType, result);
	}

	static int AEPutParamPtr(AppleEvent theAppleEvent, int theAEKeyword, int typeCode, byte[] dataPtr, int dataSize) {
		return AppleEventManager.result(() -> AppleEventManager.put(theAppleEvent, false, theAEKeyword, typeCode, Arrays.copyOf(dataPtr, dataSize)));
	}

	static int AEPutParamDesc(AppleEvent theAppleEvent, int theAEKeyword, AEDesc theAEDesc) {
		return AERecordNatives.AEPutParamDesc(theAppleEvent, theAEKeyword, theAEDesc);
	}
}
