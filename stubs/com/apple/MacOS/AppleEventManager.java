package com.apple.MacOS;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the Apple Event Manager, shared by the Natives classes of AEDesc, AEDescList,
 * AERecord, AppleEvent and AEEventHandlerUPP. A descriptor's data is a handle in the Memory Manager
 * stand-in. A list's or record's data is its items one after another: keyword, type, length (4
 * bytes each), then the data, padded to an even length (a list item's keyword is typeWildCard); an
 * item that is a list, record or event holds that descriptor's data. An event's data is the number
 * of its attributes, then its attributes and its parameters as items. An event sent to this
 * process goes straight to the handler installed for its class and id. Errors are thrown as
 * MacOSError and handed back as result codes by result().
 */
class AppleEventManager implements ae {
	static final int procNotFound = -600, errAECoercionFail = -1700, errAEDescNotFound = -1701,
		errAEWrongDataType = -1703, errAEEventNotHandled = -1708, errAEUnknownAddressType = -1716,
		errAEIllegalIndex = -1719;
	static final int typeAppleEvent = 0x61657674;		/* 'aevt' */
	static final int kCoreEventClass = 0x61657674;		/* 'aevt' */
	static final int kAEAnswer = 0x616e7372;			/* 'ansr' */

	static class Item {
		int key, type;
		byte[] data;

		Item(int key, int type, byte[] data) {
			this.key = key;
			this.type = type;
			this.data = data;
		}
	}

	interface Call {
		void run();
	}

	/** Runs a call of the Toolbox: 0, or the error it threw. */
	static int result(Call call) {
		try {
			call.run();
			return 0;
		} catch (MacOSError e) {
			return e.fOSError;
		}
	}

	static void check(boolean ok, int error) {
		if (!ok)
			throw new MacOSError(error);
	}

	// ---- descriptors

	static byte[] data(AEDesc d) {
		int h = d.dataHandle;
		return (h == 0) ? new byte[0] : MemoryManager.read(MemoryManager.deref(h), MemoryManager.GetHandleSize(h));
	}

	/** Makes result a new descriptor of the type, with a copy of data in a new handle. */
	static void make(AEDesc result, int type, byte[] data) {
		int h = (type == typeNull) ? 0 : MemoryManager.NewHandleFrom(data);
		check(type == typeNull || h != 0, MemoryManager.MemError());
		result.descriptorType = type;
		result.dataHandle = h;
	}

	static void dispose(AEDesc d) {
		if (d.dataHandle != 0)
			MemoryManager.DisposeHandle(d.dataHandle);
		d.descriptorType = typeNull;
		d.dataHandle = 0;
	}

	static byte[] text(String s) {
		byte[] bytes = new byte[s.length()];
		s.getBytes(0, bytes.length, bytes, 0);
		return bytes;
	}

	/**
	 * The item as toType: text and the numbers (long, short, float; booleans 0 and 1) into one
	 * another, when the value fits; text and files.
	 */
	static Item coerce(Item item, int toType) {
		if (toType == typeWildCard || toType == item.type)
			return item;
		ByteBuffer in = ByteBuffer.wrap(item.data), out = ByteBuffer.allocate(4);
		try {
			if (item.type == typeFSS && toType == typeChar) {
				FSSpec spec = new FSSpec();
				System.arraycopy(item.data, 0, spec.getBytes(), 0, Math.min(item.data.length, FSSpec.sizeOfFSSpec));
				return new Item(item.key, toType, text(spec.toFile().getPath()));
			}
			if (item.type == typeChar && toType == typeFSS)
				return new Item(item.key, toType, new FSSpec(new String(item.data, 0)).getBytes());
			BigDecimal value;
			String text = (item.type == typeChar) ? new String(item.data, 0).trim() : null;
			if (text != null)
				value = (toType == typeBoolean && text.equalsIgnoreCase("true")) ? BigDecimal.ONE
					: (toType == typeBoolean && text.equalsIgnoreCase("false")) ? BigDecimal.ZERO : new BigDecimal(text);
			else if (item.type == typeLongInteger)
				value = BigDecimal.valueOf(in.getInt());
			else if (item.type == typeShortInteger || item.type == typeBoolean)
				value = BigDecimal.valueOf(in.getShort());
			else if (item.type == typeFloat)
				value = new BigDecimal(Float.toString(in.getFloat()));
			else
				throw new MacOSError(errAECoercionFail);
			if (toType == typeChar)
				return new Item(item.key, toType, text((item.type == typeBoolean) ? String.valueOf(value.signum() != 0) : value.toString()));
			if (toType == typeLongInteger)
				out.putInt(value.intValueExact());
			else if (toType == typeShortInteger)
				out.putShort(value.shortValueExact());
			else if (toType == typeFloat)
				out.putFloat(value.floatValue());
			else if (toType == typeBoolean && (value.intValueExact() & ~1) == 0)
				out.putShort((short) value.intValueExact());
			else
				throw new MacOSError(errAECoercionFail);
		} catch (NumberFormatException | ArithmeticException | java.nio.BufferUnderflowException e) {
			throw new MacOSError(errAECoercionFail);
		}
		byte[] data = new byte[out.position()];
		System.arraycopy(out.array(), 0, data, 0, data.length);
		return new Item(item.key, toType, data);
	}

	// ---- lists, records and events

	/** The items of a list or record, an event's parameters, or (attributes true) an event's attributes. */
	static Vector items(AEDesc d, boolean attributes) {
		boolean event = d.descriptorType == typeAppleEvent;
		check(event || (!attributes && (d.descriptorType == typeAEList || d.descriptorType == typeAERecord)), errAEWrongDataType);
		ByteBuffer b = ByteBuffer.wrap(data(d));
		int attributeCount = event ? b.getInt() : 0;
		Vector items = new Vector();
		for (int i = 0; b.hasRemaining(); i++) {
			Item item = new Item(b.getInt(), b.getInt(), new byte[b.getInt()]);
			b.get(item.data);
			b.position((b.position() + 1) & ~1);
			if ((i < attributeCount) == attributes)
				items.addElement(item);
		}
		return items;
	}

	/** Writes items back as d's items (or attributes), keeping the other part of an event. */
	static void store(AEDesc d, Vector items, boolean attributes) {
		boolean event = d.descriptorType == typeAppleEvent;
		Vector all = new Vector(attributes ? items : event ? items(d, true) : new Vector());
		int attributeCount = all.size();
		all.addAll(attributes ? items(d, false) : items);
		int size = event ? 4 : 0;
		for (int i = 0; i < all.size(); i++)
			size += 12 + ((((Item) all.elementAt(i)).data.length + 1) & ~1);
		ByteBuffer b = ByteBuffer.allocate(size);
		if (event)
			b.putInt(attributeCount);
		for (int i = 0; i < all.size(); i++) {
			Item item = (Item) all.elementAt(i);
			b.putInt(item.key).putInt(item.type).putInt(item.data.length).put(item.data);
			b.position((b.position() + 1) & ~1);
		}
		MemoryManager.SetHandleSize(d.dataHandle, size);
		check(MemoryManager.MemError() == 0, MemoryManager.MemError());
		MemoryManager.write(MemoryManager.deref(d.dataHandle), b.array(), 0, size);
	}

	/** The item at index (from 1). */
	static Item nth(AEDesc d, int index) {
		Vector items = items(d, false);
		check(index >= 1 && index <= items.size(), errAEIllegalIndex);
		return (Item) items.elementAt(index - 1);
	}

	/** Replaces the item at index (keeping its keyword), or adds it at the end for index 0 or count + 1. */
	static void putNth(AEDesc d, int index, int type, byte[] data) {
		Vector items = items(d, false);
		check(index >= 0 && index <= items.size() + 1, errAEIllegalIndex);
		if (index == 0 || index == items.size() + 1)
			items.addElement(new Item(typeWildCard, type, data));
		else
			items.setElementAt(new Item(((Item) items.elementAt(index - 1)).key, type, data), index - 1);
		store(d, items, false);
	}

	static void deleteNth(AEDesc d, int index) {
		Vector items = items(d, false);
		check(index >= 1 && index <= items.size(), errAEIllegalIndex);
		items.removeElementAt(index - 1);
		store(d, items, false);
	}

	static int indexOf(Vector items, int key) {
		for (int i = 0; i < items.size(); i++)
			if (((Item) items.elementAt(i)).key == key)
				return i;
		return -1;
	}

	/** A record's item or an event's parameter (or attribute) with the keyword. */
	static Item get(AEDesc d, boolean attributes, int key) {
		Vector items = items(d, attributes);
		int i = indexOf(items, key);
		check(i >= 0, errAEDescNotFound);
		return (Item) items.elementAt(i);
	}

	static void put(AEDesc d, boolean attributes, int key, int type, byte[] data) {
		Vector items = items(d, attributes);
		int i = indexOf(items, key);
		if (i < 0)
			items.addElement(new Item(key, type, data));
		else
			items.setElementAt(new Item(key, type, data), i);
		store(d, items, attributes);
	}

	static void delete(AEDesc d, int key) {
		Vector items = items(d, false);
		int i = indexOf(items, key);
		check(i >= 0, errAEDescNotFound);
		items.removeElementAt(i);
		store(d, items, false);
	}

	/** Makes result the item, coerced to desiredType. */
	static void getDesc(Item item, int desiredType, AEDesc result) {
		item = coerce(item, desiredType);
		make(result, item.type, item.data);
	}

	/** Copies the item, coerced to desiredType, into at most maximumSize bytes of buffer. */
	static void getPtr(Item item, int desiredType, int[] actualType, byte[] buffer, int maximumSize, int[] actualSize) {
		item = coerce(item, desiredType);
		actualType[0] = item.type;
		actualSize[0] = item.data.length;
		System.arraycopy(item.data, 0, buffer, 0, Math.min(Math.min(maximumSize, buffer.length), item.data.length));
	}

	// ---- events and handlers

	static Hashtable[] theirHandlers = { new Hashtable(), new Hashtable() };	// the application's, the system's
	static short theirLastReturnID = 0;

	static int intOf(Item item) {
		return ByteBuffer.wrap(item.data).getInt();
	}

	static byte[] bytesOf(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	static void create(int eventClass, int eventID, int addressType, byte[] address, short returnID, int transactionID, AEDesc result) {
		if (returnID == AppleEvent.kAutoGenerateReturnID)
			returnID = ++theirLastReturnID;
		make(result, typeAppleEvent, new byte[4]);
		put(result, true, keyEventClassAttr, typeType, bytesOf(eventClass));
		put(result, true, keyEventIDAttr, typeType, bytesOf(eventID));
		put(result, true, keyAddressAttr, addressType, address);
		put(result, true, keyReturnIDAttr, typeShortInteger, new byte[] { (byte) (returnID >> 8), (byte) returnID });
		put(result, true, keyTransactionIDAttr, typeLongInteger, bytesOf(transactionID));
	}

	static void install(int eventClass, int eventID, int upp, int refCon, boolean isSysHandler) {
		theirHandlers[isSysHandler ? 1 : 0].put(Long.valueOf(((long) eventClass << 32) | (eventID & 0xffffffffL)), new int[] { upp, refCon });
	}

	/** The handler for the class and id: the application's before the system's, an exact match before wildcards. */
	static int[] handler(int eventClass, int eventID) {
		for (int i = 0; i < 8; i++) {
			long key = ((long) ((i & 2) == 0 ? eventClass : typeWildCard) << 32) | (((i & 1) == 0 ? eventID : typeWildCard) & 0xffffffffL);
			int[] handler = (int[]) theirHandlers[i >> 2].get(Long.valueOf(key));
			if (handler != null)
				return handler;
		}
		throw new MacOSError(errAEEventNotHandled);
	}

	/**
	 * Sends the event to this process (kCurrentProcess or its own number): its handler is called at once with a copy
	 * of the event (its source kAEDirectCall) and, when the sender waits for one, a reply event
	 * ('aevt' 'ansr'), both as descriptor records in memory; reply becomes what the handler left
	 * there. Answers the handler's result.
	 */
	static int send(AEDesc event, AEDesc reply, int sendMode) {
		Item address = get(event, true, keyAddressAttr);
		check(address.type == typeProcessSerialNumber, errAEUnknownAddressType);
		check(ProcessSerialNumberNatives.isThisProcess(ByteBuffer.wrap(address.data).getLong()), procNotFound);
		int[] handler = handler(intOf(get(event, true, keyEventClassAttr)), intOf(get(event, true, keyEventIDAttr)));
		AEDesc delivered = new AEDesc(), answer = new AEDesc();
		make(delivered, typeAppleEvent, data(event));
		put(delivered, true, keyEventSourceAttr, typeShortInteger, new byte[] { 0, (byte) AppleEvent.kAEDirectCall });
		if ((sendMode & 3) == AppleEvent.kAEWaitReply)
			create(kCoreEventClass, kAEAnswer, address.type, address.data, ByteBuffer.wrap(get(event, true, keyReturnIDAttr).data).getShort(),
				intOf(get(event, true, keyTransactionIDAttr)), answer);
		int records = MemoryManager.NewPtr(2 * AEDesc.sizeOfAEDesc, true);
		check(records != 0, MemoryManager.MemError());
		MemoryManager.setInt(records, 0, delivered.descriptorType);
		MemoryManager.setInt(records, 4, delivered.dataHandle);
		MemoryManager.setInt(records, 8, answer.descriptorType);
		MemoryManager.setInt(records, 12, answer.dataHandle);
		answer.dataHandle = 0;	// the handler's and then the sender's
		try {
			return ((Short) MethodClosureNatives.call(handler[0], new Object[] {
				Integer.valueOf(records), Integer.valueOf(records + 8), Integer.valueOf(handler[1]) })).shortValue();
		} finally {
			reply.descriptorType = MemoryManager.getInt(records, 8);
			reply.dataHandle = MemoryManager.getInt(records, 12);
			MemoryManager.DisposePtr(records);
			dispose(delivered);
		}
	}
}
