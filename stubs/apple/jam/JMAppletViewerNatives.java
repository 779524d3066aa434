package apple.jam;

/**
 * Stand-in for the host application's side of JMAppletViewer: the host is told the applet's status
 * text and the documents it asks to show. Each is printed as one line.
 */
class JMAppletViewerNatives {
	static void showStatus0(JMAppletViewer viewer, int ref, String str) {
		System.out.println("host: status of applet " + ref + ": " + str);
	}

	static void showDocument0(JMAppletViewer viewer, int ref, String url, boolean replace) {
		System.out.println("host: applet " + ref + " shows document " + url + " (replace " + replace + ")");
	}
}
