/*
 * Proxy setting: an enabled flag, a host name and a port, by default disabled, empty and 0.
 */
package apple.jam;

class JMProxyInfo {

	boolean itsSet;
	String itsName;
	int itsPort;

	JMProxyInfo() {
		itsSet= false;
		itsName= "";
		itsPort= 0;
	}

	JMProxyInfo(String flag, String name, String port) {
		itsSet= (new Boolean(flag)).booleanValue();
		itsName= name;
		// Leading and trailing spaces are allowed; other non-digit text throws
		// NumberFormatException.
		itsPort= Integer.parseInt(port.trim());
	}

	boolean getSet() {
		return itsSet;
	}

	String getName() {
		return itsName;
	}

	int getPort() {
		return itsPort;
	}
}
