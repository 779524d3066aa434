package apple.jam;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The start: plays the host application's part for one page of applets. A JMAppletLocator reads
 * the page (a path or a URL) on its own thread; when it signals a status other than 0 the start says
 * so and exits with it. Otherwise it gives each applet its own JMAWTContext and JMAppletViewer, and
 * queues the viewer's way to started on the context. The program ends when the last viewer is
 * closed. With -props first, it opens the applet settings dialog before the page.
 */
public class JMAppletHost implements JMConstants {
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("usage: JMAppletHost [-props] [page]");
			return;
		}
		int arg = 0;
		// -props: the host's menu item for the applet settings, before the page if one is given
		if (args[arg].equals("-props")) {
			Class.forName("apple.jam.JMAppletViewer");	// its class initializer sets the sandbox defaults
			JMAppletProps.showPropsDialog();
			if (++arg == args.length)
				System.exit(0);
		}
		String page = args[arg];
		try {
			page = new URL(new File("").toURI().toURL(), page).toString();
		} catch (MalformedURLException e) {
			// handed on as given: the locator reports it as a bad URL (status 1)
		}
		JMAppletLocator locator = new JMAppletLocator(1, page, (byte[]) null);
		int status = JMAppletLocatorNatives.awaitCompletion(1);
		if (status != 0) {
			System.out.println("The page " + page + " could not be read (status " + status + ").");
			System.exit(status);
		}

		for (int i = 0; i < locator.countApplets(); i++) {
			JMAWTContext context = new JMAWTContext(i + 1);
			JMAppletViewer viewer = new JMAppletViewer(i + 1, context, locator, i);
			context.queueEvent(new JMViewerEvent(viewer, eAppletLoading));
			context.queueEvent(new JMViewerEvent(viewer, eAppletInit));
			viewer.appletStart();
		}
		// a viewer leaves this list when it is closed or fails
		while (!JMAppletViewer.appletViewers.isEmpty())
			Thread.sleep(200);
		System.exit(0);
	}
}
