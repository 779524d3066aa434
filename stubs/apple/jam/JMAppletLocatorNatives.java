package apple.jam;

import java.util.Vector;

/**
 * Stand-in for the host application's side of JMAppletLocator: the host is told that a page has
 * been read. Each signal is printed and kept, as {data, status}, for the host part that waits for
 * it.
 */
class JMAppletLocatorNatives {
	static Vector theirSignals = new Vector();

	static void signalCompletion(JMAppletLocator locator, int data, int status) {
		System.out.println("host: page " + locator.getURL() + " read (data " + data + ", status " + status + ")");
		synchronized (theirSignals) {
			theirSignals.addElement(new int[] { data, status });
			theirSignals.notifyAll();
		}
	}

	/** Waits for the signal of the locator made with data and answers its status. */
	static int awaitCompletion(int data) throws InterruptedException {
		synchronized (theirSignals) {
			for (;;) {
				for (int i = 0; i < theirSignals.size(); i++) {
					int[] signal = (int[]) theirSignals.elementAt(i);
					if (signal[0] == data) {
						theirSignals.removeElementAt(i);
						return signal[1];
					}
				}
				theirSignals.wait();
			}
		}
	}
}
