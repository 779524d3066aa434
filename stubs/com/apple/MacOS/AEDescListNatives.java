package com.apple.MacOS;

import java.util.Arrays;

/**
 * Stand-in for the Apple Event Manager's list calls of AEDescList (AppleEventManager does the work).
 */
class AEDescListNatives {
	/**
	 * factoringType and factoringSize are ignored here and every item is stored whole; the real
	 * AECreateList uses the factoring arguments to keep data common to all items once for the
	 * whole list.
	 */
	static int AECreateList(int factoringType, int factoringSize, boolean isRecord, AEDescList result) {
		return AppleEventManager.result(() -> AppleEventManager.make(result, isRecord ? ae.typeAERecord : ae.typeAEList, new byte[0]));
	}

	static int AECountItems(AEDescList theAEDescList, int[] count) {
		return AppleEventManager.result(() -> count[0] = AppleEventManager.items(theAEDescList, false).size());
	}

	static int AEPutPtr(AEDescList theAEDescList, int index, int typeCode, byte[] dataBytes, int dataSize) {
		return AppleEventManager.result(() -> AppleEventManager.putNth(theAEDescList, index, typeCode, Arrays.copyOf(dataBytes, dataSize)));
	}

	static int AEPutDesc(AEDescList theAEDescList, int index, AEDesc desc) {
		return AppleEventManager.result(() -> AppleEventManager.putNth(theAEDescList, index, desc.descriptorType, AppleEventManager.data(desc)));
	}

	static int AEGetNthPtr(AEDescList theAEDescList, int index, int desiredType, int[] theKeyword, int[] actualType, byte[] dataPtr, int maximumSize, int[] actualSize) {
		return AppleEventManager.result(() -> {
			AppleEventManager.Item item = AppleEventManager.nth(theAEDescList, index);
			theKeyword[0] = item.key;
			AppleEventManager.getPtr(item, desiredType, actualType, dataPtr, maximumSize, actualSize);
		});
	}

	static int AEGetNthDesc(AEDescList theAEDescList, int index, int desiredType, int[] theKeyword, AEDesc result) {
		return AppleEventManager.result(() -> {
			AppleEventManager.Item item = AppleEventManager.nth(theAEDescList, index);
			theKeyword[0] = item.key;
			AppleEventManager.getDesc(item, desiredType, result);
		});
	}

	static int AESizeOfNthItem(AEDescList theAEDescList, int index, int[] theType, int[] dataSize) {
		return AppleEventManager.result(() -> {
			AppleEventManager.Item item = AppleEventManager.nth(theAEDescList, index);
			theType[0] = item.type;
			dataSize[0] = item.data.length;
		});
	}

	static int AEDeleteItem(AEDescList theAEDescList, int index) {
		return AppleEventManager.result(() -> AppleEventManager.deleteNth(theAEDescList, index));
	}
}
