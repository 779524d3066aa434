/*
 * Queued event that, when posted, hands the stored object, method, argument count and argument
 * array to JMAWTContext.execInternalObject; the ints are passed through unchanged.
 */
package apple.jam;

import sun.awt.macos.MDispatchable;

class JMObjMethodDispatcher extends MDispatchable {

	Object itsObject;
	int itsMethod;
	int itsArgCount;
	int itsArgArray;

	public JMObjMethodDispatcher(Object theObject, int theMethod,
			int theArgCount, int theArgArray) {
		super();
		itsObject= theObject;
		itsMethod= theMethod;
		itsArgCount= theArgCount;
		itsArgArray= theArgArray;
	}

	public void post() {
		JMAWTContext.execInternalObject(itsObject, itsMethod, itsArgCount, itsArgArray);
	}
}
