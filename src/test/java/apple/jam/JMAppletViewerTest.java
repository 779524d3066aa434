package apple.jam;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import sun.awt.macos.MDispatchable;

public class JMAppletViewerTest implements JMConstants {
	static int theirCount = 0;

	/** The directory the build compiles src/test/applets into, as a file: URL. */
	static String base() throws Exception {
		File classes = new File(JMAppletViewerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return new File(classes.getParentFile(), "test-applets").toURI().toString();
	}

	static JMAppletLocator page(String url, String applets) throws Exception {
		return new JMAppletLocator(0, url, ("<html>" + applets + "</html>").getBytes());
	}

	/** A viewer of the index'th applet of a page, in a context of its own, as the host makes it. */
	static JMAppletViewer open(JMAppletLocator locator, int index) throws Exception {
		theirCount++;
		return new JMAppletViewer(theirCount, new JMAWTContext(theirCount), locator, index);
	}

	/** Starts the viewer's applet as the host does, and waits until it is done. */
	static void start(JMAppletViewer viewer) throws InterruptedException {
		JMAWTContext context = viewer.itsContext;
		context.queueEvent(new JMViewerEvent(viewer, eAppletLoading));
		context.queueEvent(new JMViewerEvent(viewer, eAppletInit));
		viewer.appletStart();
		drain(context);
	}

	/** Waits until the context has posted every event queued so far. */
	static void drain(JMAWTContext context) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		context.queueEvent(new MDispatchable() {
			public void post() {
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	/** Runs the start on a page in a JVM of its own, with this JVM's flags; answers "status: output". */
	static String host(File page) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), "apple.jam.JMAppletHost", page.getPath()));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		return process.waitFor() + ": " + out;
	}

	static Object calls(Applet applet) throws Exception {
		return applet.getClass().getField("calls").get(applet);
	}

	static void assertClosed(JMAppletViewer viewer, JMAWTContext context) {
		assertNull(viewer.getApplet());
		assertFalse(viewer.isDisplayable());
		assertFalse(JMAppletViewer.appletViewers.contains(viewer));
		assertNull(context.getAppletViewer());
	}

	@Test
	public void runsAnAppletFromItsCodeBaseAndClosesIt() throws Exception {
		JMAppletViewer viewer = open(page(base() + "page.html", "<applet code=LifeApplet.class width=50 height=40></applet>"), 0);
		JMAWTContext context = viewer.itsContext;
		start(viewer);
		assertEquals(eAppletStarted, viewer.itsState);
		Applet applet = viewer.getApplet();
		assertTrue(applet.getClass().getClassLoader() instanceof JMAppletClassLoader);
		assertEquals(base(), applet.getCodeBase().toString());
		assertTrue(applet.isActive() && viewer.isShowing());
		assertEquals(new Dimension(50, 40), applet.getSize());
		assertEquals("init start ", calls(applet));

		// restart: the same applet is stopped, destroyed, initialized and started again
		viewer.appletRestart();
		drain(context);
		assertEquals(eAppletStarted, viewer.itsState);
		assertSame(applet, viewer.getApplet());
		assertEquals("init start stop destroy init start ", calls(applet));

		// reload: the applet is disposed of and its class loaded again by a new class loader
		viewer.appletReload();
		drain(context);
		assertEquals(eAppletStarted, viewer.itsState);
		Applet reloaded = viewer.getApplet();
		assertNotSame(applet.getClass(), reloaded.getClass());
		assertEquals("init start stop destroy init start stop destroy ", calls(applet));
		assertEquals("init start ", calls(reloaded));

		// closing the frame (WINDOW_DESTROY) closes the applet
		viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
		assertEquals(eAppletDisposed, viewer.itsState);
		assertEquals("init start stop destroy ", calls(reloaded));
		assertClosed(viewer, context);
	}

	@Test
	public void failuresLeaveTheViewerErroredAndDisposed() throws Exception {
		Hashtable noCode = new Hashtable();
		noCode.put("width", "10");
		noCode.put("height", "10");
		JMAppletLocator locator = page(base() + "page.html", "<applet code=Missing.class width=10 height=10></applet>"
			+ "<applet code=NotAnApplet.class width=10 height=10></applet>"
			+ "<applet code=LifeApplet.class width=10 height=10></applet>");
		JMAppletViewer[] viewers = { open(new JMAppletLocator(0, base() + "page.html", noCode), 0),
			open(locator, 0), open(locator, 1), open(locator, 2) };
		JMAWTContext[] contexts = new JMAWTContext[viewers.length];
		for (int i = 0; i < viewers.length; i++) {
			contexts[i] = viewers[i].itsContext;
			// asking for the state the viewer is in changes nothing
			viewers[i].setState(eAppletDisposed);
			assertEquals(eAppletDisposed, viewers[i].itsState);
			viewers[i].setState(eAppletLoading);
		}
		Applet applet = viewers[3].getApplet();
		viewers[3].setState(eAppletInit);
		viewers[3].setState(eAppletStarted);
		// a pair of states with no case
		viewers[3].setState(eAppletLoading);

		int[] errors = { eAppletError_NoCode, eAppletError_CodeNotFound, eAppletError_ExceptionOccured,
			eAppletError_RuntimeStateException };
		for (int i = 0; i < viewers.length; i++) {
			assertEquals(eAppletErrored, viewers[i].itsState);
			assertEquals(errors[i], viewers[i].itsErrorState);
			assertClosed(viewers[i], contexts[i]);
		}
		assertEquals("init start stop destroy ", calls(applet));

		// an applet that fails to stop: closing its window ends the viewer all the same
		JMAppletViewer failing = open(page(base() + "page.html", "<applet code=LifeApplet.class width=10 height=10 fail=stop></applet>"), 0);
		JMAWTContext context = failing.itsContext;
		start(failing);
		failing.dispatchEvent(new WindowEvent(failing, WindowEvent.WINDOW_CLOSING));
		assertEquals(eAppletErrored, failing.itsState);
		assertClosed(failing, context);
	}

	@Test
	public void theStartExitsOnAPageItCannotReadAndAFailedViewerIgnoresWhatIsQueued() throws Exception {
		File dir = new File(new URI(base()));
		String out = host(new File(dir, "no-such-page.html"));
		assertTrue(out, out.startsWith("2: ") && out.contains("could not be read (status 2)"));
		out = host(new File("nosuch:page"));	// no URL: the locator's bad URL
		assertTrue(out, out.startsWith("1: ") && out.contains("could not be read (status 1)"));

		// the load fails; the init and start queued behind it do nothing
		File page = new File(dir, "missing-class.html");
		Files.writeString(page.toPath(), "<applet code=Missing.class width=10 height=10></applet>");
		out = host(page);
		assertTrue(out, out.startsWith("0: ") && out.split("Applet Error: Closing").length == 2
			&& !out.contains("AWTContext exception"));
	}
}
