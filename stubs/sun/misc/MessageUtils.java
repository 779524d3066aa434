package sun.misc;

/**
 * Stand-in for the JDK 1.0 message formatter: the text of a system property with %0 and %1
 * replaced by the arguments.
 */
public class MessageUtils {
	public static String substProp(String prop, String a) {
		return subst(System.getProperty(prop), new String[] { a });
	}

	public static String substProp(String prop, String a, String b) {
		return subst(System.getProperty(prop), new String[] { a, b });
	}

	static String subst(String text, String[] args) {
		for (int i = 0; i < args.length; i++)
			text = text.replace("%" + i, String.valueOf(args[i]));
		return text;
	}
}
