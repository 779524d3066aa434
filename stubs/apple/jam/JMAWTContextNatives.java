package apple.jam;

import java.util.Hashtable;

/**
 * Stand-in for the host application's side of JMAWTContext: flushing the AWT, menu ids (fresh
 * ones, hierarchical below 255 and others above, as releaseID sorts them back into the context's
 * pools) and the host's method calls run on the context's thread, from a table the host part
 * fills by method id. Each call prints one line.
 */
class JMAWTContextNatives {
	/** A host method run by execInternalStatic (object null) or execInternalObject. */
	interface HostCall {
		void run(Object object, int callID, int inputDataID, int outputDataID);
	}

	static Hashtable theirCalls = new Hashtable();
	static int theirNextHierID = 1;
	static int theirNextID = 256;

	static void register(int methodID, HostCall call) {
		theirCalls.put(new Integer(methodID), call);
	}

	static void flushAWT0(JMAWTContext context, int awtContext) {
		System.out.println("host: AWT of context " + awtContext + " flushed");
	}

	static synchronized int allocMenuID0(JMAWTContext context, int awtContext, boolean fHier) {
		int id = fHier ? theirNextHierID++ : theirNextID++;
		if (id >= (fHier ? 255 : 32768))
			throw new IllegalStateException("no free menu id");
		System.out.println("host: menu id " + id + " for context " + awtContext);
		return id;
	}

	static void execInternalStatic(int methodID, int callID, int inputDataID, int outputDataID) {
		System.out.println("host: static call " + methodID + " (call " + callID + ", data " + inputDataID + ", " + outputDataID + ")");
		getCall(methodID).run(null, callID, inputDataID, outputDataID);
	}

	static void execInternalObject(Object object, int methodID, int callID, int inputDataID) {
		System.out.println("host: call " + methodID + " on " + object + " (call " + callID + ", data " + inputDataID + ")");
		getCall(methodID).run(object, callID, inputDataID, 0);
	}

	static HostCall getCall(int methodID) {
		HostCall call = (HostCall) theirCalls.get(new Integer(methodID));
		if (call == null)
			throw new IllegalArgumentException("no host call " + methodID);
		return call;
	}
}
