/*
 * Builds security exceptions whose message is the system property "security.<key>" or, when unset,
 * that name itself; each construction also prints the key and a stack trace to standard output.
 */
package apple.jam;

public class JMAppletSecurityException extends SecurityException
{
public JMAppletSecurityException(String s)
{
	super(System.getProperty("security." + s, "security." + s));
	
	System.out.println("*** Security Exception: " + s + " ***");
	printStackTrace();
}

public JMAppletSecurityException(String s, String s2)
{
	// With key "exit", detail "3" and no such property, the message becomes "security.exit: 3".
	super(System.getProperty("security." + s, "security." + s) + ": " + s2);

	System.out.println("*** Security Exception: " + s + ":" + s2 + " ***");
	printStackTrace();
}
}
