/*
 * Tracks JRIGlobalReference holders for one owner and keeps every live registry in a shared static
 * list. Each registry adds itself to that list when built. Remember wraps an object in a new
 * holder and records it. ForgetAll removes the registry from the shared list, nulls every holder
 * it tracked and drops its own vector.
 */
package apple.jri;

import java.util.Enumeration;
import java.util.Vector;

public
class JRIGlobalRegistry {

	/**
	 * Shared by all registries; ForgetAll is the only shown code that removes an entry.
	 */
	static	Vector		theirRegistries = new Vector();
			Vector		itsGlobalReferences;
			
	JRIGlobalRegistry() {
	
		theirRegistries.addElement(this);
		
		itsGlobalReferences = new Vector();
		}
		
	public
	JRIGlobalReference Remember(Object theObject) {
	
		JRIGlobalReference	aGlobal = new JRIGlobalReference(theObject);
		
		itsGlobalReferences.addElement(aGlobal);
		
		return aGlobal;
		}
	
	public
	void Forget(JRIGlobalReference theObject) {
	
		itsGlobalReferences.removeElement(theObject);
		
		theObject.Forget();
		}
		
	
	void ForgetAll() {
	
		theirRegistries.removeElement(this);
		
		Enumeration	anEnumeration = ((Vector) itsGlobalReferences.clone()).elements();
		
		// Forget removes elements from the vector, so the enumeration walks a copy of it.
		while (anEnumeration.hasMoreElements()) {
			JRIGlobalReference	aGlobal = (JRIGlobalReference) anEnumeration.nextElement();
			
			Forget(aGlobal);
			}
		
		// After this, Remember or Forget on this registry throw NullPointerException because the
		// vector is gone.
		itsGlobalReferences = null;
		}
}
