/*
 * Checks that a registry's references yield their objects until forgotten, one at a time through
 * Forget or all at once through ForgetAll, which also drops the registry from the shared list of
 * registries.
 */
package apple.jri;

import static org.junit.Assert.*;

import org.junit.Test;

public class JRIGlobalRegistryTest {
	@Test
	public void forgetsOneOrAllReferences() {
		JRIGlobalRegistry registry = new JRIGlobalRegistry();
		JRIGlobalReference[] refs = new JRIGlobalReference[5];
		for (int i = 0; i < refs.length; i++)
			refs[i] = registry.Remember("object " + i);
		assertEquals("object 2", refs[2].Get());

		registry.Forget(refs[2]);
		assertNull(refs[2].Get());
		assertEquals(4, registry.itsGlobalReferences.size());

		registry.ForgetAll();
		for (int i = 0; i < refs.length; i++)
			assertNull("reference " + i, refs[i].Get());
		assertFalse(JRIGlobalRegistry.theirRegistries.contains(registry));
	}
}
