/*
 * Each call runs in AppleEventManager.result, so a thrown MacOSError becomes the returned code,
 * zero on success.
 */
package com.apple.MacOS;

/**
 * Stand-in for the Apple Event Manager's keyword calls of AERecord, on records and on events'
 * parameters (AppleEventManager does the work).
 */
class AERecordNatives {
	static int AEPutParamDesc(AERecord theAERecord, int theAEKeyword, AEDesc theAEDesc) {
		return AppleEventManager.result(() -> AppleEventManager.put(theAERecord, false, theAEKeyword, theAEDesc.descriptorType, AppleEventManager.data(theAEDesc)));
	}

	static int AEGetParamDesc(AERecord theAERecord, int theAEKeyword, int desiredType, AEDesc result) {
		return AppleEventManager.result(() -> AppleEventManager.getDesc(AppleEventManager.get(theAERecord, false, theAEKeyword), desiredType, result));
	}

	static int AESizeOfParam(AERecord theAERecord, int theAEKeyword, int[] theTypeCode, int[] dataSize) {
		return AppleEventManager.result(() -> {
			AppleEventManager.Item item = AppleEventManager.get(theAERecord, false, theAEKeyword);
			theTypeCode[0] = item.type;
			dataSize[0] = item.data.length;
		});
	}

	static int AEDeleteParam(AERecord theAERecord, int theAEKeyword) {
		return AppleEventManager.result(() -> AppleEventManager.delete(theAERecord, theAEKeyword));
	}
}
