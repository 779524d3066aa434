/*
 * Queued event that, when posted, hands the stored class, method, argument count and argument
 * array to JMAWTContext.execInternalStatic; the ints are passed through unchanged.
 */
package apple.jam;

import sun.awt.macos.MDispatchable;

class JMStaticMethodDispatcher extends MDispatchable {

	int itsClass;
	int itsMethod;
	int itsArgCount;
	int itsArgArray;

	public JMStaticMethodDispatcher(int theClass, int theMethod,
			int theArgCount, int theArgArray) {
		super();
		itsClass= theClass;
		itsMethod= theMethod;
		itsArgCount= theArgCount;
		itsArgArray= theArgArray;
	}

	public void post() {
		JMAWTContext.execInternalStatic(itsClass, itsMethod, itsArgCount, itsArgArray);
	}
}
