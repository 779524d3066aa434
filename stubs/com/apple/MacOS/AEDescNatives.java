package com.apple.MacOS;

import java.util.Arrays;

/**
 * Stand-in for the Apple Event Manager's descriptor calls of AEDesc (AppleEventManager does the work).
 */
class AEDescNatives {
	static int AECreateDesc(int typeCode, byte[] dataPtr, int dataSize, AEDesc result) {
		return AppleEventManager.result(() -> AppleEventManager.make(result, typeCode, Arrays.copyOf(dataPtr, dataSize)));
	}

	static int AEDisposeDesc(AEDesc theAEDesc) {
		return AppleEventManager.result(() -> AppleEventManager.dispose(theAEDesc));
	}

	/**
	 * Only text, numbers, booleans and files coerce here; the real manager does more.
	 */
	static int AECoerceDesc(AEDesc theAEDesc, int toType, AEDesc result) {
		return AppleEventManager.result(() -> AppleEventManager.getDesc(
			new AppleEventManager.Item(0, theAEDesc.descriptorType, AppleEventManager.data(theAEDesc)), toType, result));
	}

	static int AEDuplicateDesc(AEDesc theAEDesc, AEDesc result) {
		return AppleEventManager.result(() -> AppleEventManager.make(result, theAEDesc.descriptorType, AppleEventManager.data(theAEDesc)));
	}
}
