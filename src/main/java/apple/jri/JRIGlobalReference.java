/*
 * Holds one object reference that Set replaces, Get returns and Forget sets to null.
 */
package apple.jri;

public
class JRIGlobalReference {

	Object	itsLocalReference;

	public
	JRIGlobalReference(Object theReference) {
	
		itsLocalReference = theReference;
		}
		
	
	public
	void Forget() {
	
		itsLocalReference = null;
		}
		
		
	public
	void Set(Object theReference) {
	
		itsLocalReference = theReference;
		}

	
	public
	Object Get() {
	
		return itsLocalReference;
		}
}
