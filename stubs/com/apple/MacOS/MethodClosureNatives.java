package com.apple.MacOS;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Stand-in for the runtime's method closures: a closure is an address in the Memory Manager
 * stand-in that stands for a Java method (a name and a signature) of one object; calling it calls
 * that method with the caller's arguments.
 */
class MethodClosureNatives {
	static Hashtable theirClosures;

	static void InitializeMethodClosureSupport() {
		theirClosures = new Hashtable();
	}

	/** The closure for the method of destination's class (or a superclass) with the name and signature. */
	static int NewMethodClosure(Object destination, String methodName, String signature) {
		for (Class c = destination.getClass(); c != null; c = c.getSuperclass()) {
			Method[] methods = c.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				Method m = methods[i];
				if (m.getName().equals(methodName)
						&& MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString().equals(signature)) {
					int closure = MemoryManager.NewPtr(4, true);
					if (closure != 0) {
						m.setAccessible(true);
						theirClosures.put(Integer.valueOf(closure), new Object[] { destination, m });
					}
					return closure;
				}
			}
		}
		return 0;
	}

	static void DisposeMethodClosure(int procPointer) {
		theirClosures.remove(Integer.valueOf(procPointer));
		MemoryManager.DisposePtr(procPointer);
	}

	/** Calls the routine of a routine descriptor (its proc pointer at offset 20) when it is a closure. */
	static Object call(int upp, Object[] args) {
		Object[] closure = (Object[]) theirClosures.get(Integer.valueOf(MemoryManager.getInt(upp, 20)));
		if (closure == null)
			throw new IllegalArgumentException("no method closure in the routine descriptor at 0x" + Integer.toHexString(upp));
		try {
			return ((Method) closure[1]).invoke(closure[0], args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
