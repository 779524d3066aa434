package apple.jam;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class JMAppletSecurityTest {
	static File theApplets;
	static JMAppletSecurity theSecurity;

	@BeforeClass
	public static void installTheSandbox() throws Exception {
		// The test-applets directory beside the test classes, where SandboxProbe is built.
		theApplets = new File(new File(JMAppletSecurityTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "test-applets");
		Class.forName("apple.jam.JMAppletViewer");	// its class initializer installs the sandbox
		theSecurity = (JMAppletSecurity) System.getSecurityManager();
	}

	/** Applet code from the test applets, by a file: code base or by http://localhost/. */
	static Class probe(boolean local) throws Exception {
		URL base = theApplets.toURI().toURL();
		if (!local)
			base = new URL(null, "http://localhost/", new URLStreamHandler() {
				protected URLConnection openConnection(URL u) throws IOException {
					return new File(theApplets, u.getPath()).toURI().toURL().openConnection();
				}
			});
		// A new loader on each call, so the class is defined again with that code base.
		return new JMAppletClassLoader(base).loadClass("SandboxProbe");
	}

	/** Runs a probe method as applet code; answers what it threw, or null. */
	static Throwable run(Class probe, String name, Object... args) throws Exception {
		// Every probe method is static, so invoke takes null; an exception thrown by the method
		// arrives wrapped and is unwrapped here, so only what the probe threw is judged.
		for (Method m : probe.getMethods()) {
			if (m.getName().equals(name)) {
				try {
					m.invoke(null, args);
					return null;
				} catch (InvocationTargetException e) {
					return e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	static void refused(Throwable t) {
		// The throwable's text is the message, so a failure shows what was thrown instead of a
		// refusal.
		assertTrue(String.valueOf(t), t instanceof SecurityException);
	}

	@Test
	public void appletCodeStaysInItsSandbox() throws Exception {
		Class applet = probe(true);
		// Under the default modes each of these is refused to applet code.
		refused(run(applet, "exit"));
		refused(run(applet, "exec"));
		refused(run(applet, "listen"));
		refused(run(applet, "properties"));
		refused(run(applet, "property", "user.home"));
		assertNull(run(applet, "property", "java.version"));	// java.version.applet is true
		refused(run(applet, "classLoader"));
		refused(run(applet, "threadGroup"));
		// applet code changes only a context's thread group and its threads
		refused(run(applet, "priority", Thread.currentThread()));
		assertNull(run(applet, "priority", new Thread(new JMThreadGroup("context"), "idle")));
		refused(run(applet, "maxPriority", Thread.currentThread().getThreadGroup()));
		assertNull(run(applet, "maxPriority", new JMThreadGroup("context")));
		refused(run(applet, "link"));

		// A connection is made first, so accept returns at once instead of blocking.
		ServerSocket server = new ServerSocket(0);
		new Socket("localhost", server.getLocalPort()).close();
		refused(run(applet, "accept", server));
		server.close();

		// in a context's thread group, applet code may make thread groups
		Throwable[] inContext = new Throwable[1];
		// The check is made from a thread whose group is a JMThreadGroup.
		Thread t = new Thread(new JMThreadGroup("context"), () -> {
			try {
				inContext[0] = run(applet, "threadGroup");
			} catch (Exception e) {
				inContext[0] = e;
			}
		});
		t.start();
		t.join();
		assertNull(inContext[0]);

		// an applet's window shows the warning; the runtime's own does not
		Method window = applet.getMethod("window");
		// Called directly, since it must not throw; only a frame made by applet code gets a
		// warning string.
		assertNotNull(window.invoke(null));
		assertNull(new java.awt.Frame().getWarningString());

		// the runtime's own code is left alone
		theSecurity.checkExit(0);
		theSecurity.checkExec("true");
		theSecurity.checkListen(0);
		theSecurity.checkLink("probe");
		theSecurity.checkCreateClassLoader();
		new ThreadGroup("runtime");
		System.getProperties();
	}

	@Test
	public void filesAndNetworkUnderTheirModes() throws Exception {
		Class local = probe(true), remote = probe(false);
		String file = File.createTempFile("sandbox", ".txt").getPath();
		ServerSocket server = new ServerSocket(0);
		Integer port = Integer.valueOf(server.getLocalPort());
		try {
			// ACC_NONE refuses even local code, ACC_HOST allows only the file: code base, and
			// ACC_ALL allows remote code too.
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_NONE);
			refused(run(local, "read", file));
			refused(run(local, "write", file));
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_HOST);	// local: for a file: code base only
			assertNull(run(local, "read", file));
			assertNull(run(local, "write", file));
			refused(run(remote, "read", file));
			refused(run(remote, "write", file));
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_ALL);
			assertNull(run(remote, "read", file));
			assertNull(run(remote, "write", file));

			theSecurity.setNetworkSecurity(JMAppletSecurity.ACC_HOST);	// the code base's host only
			assertNull(run(remote, "connect", "localhost", port));
			refused(run(remote, "connect", "127.0.0.2", port));
			assertNull(run(local, "connect", "127.0.0.2", port));	// a file: code base connects anywhere
			theSecurity.setNetworkSecurity(JMAppletSecurity.ACC_NONE);
			refused(run(remote, "connect", "localhost", port));
			theSecurity.setNetworkSecurity(JMAppletSecurity.ACC_ALL);
			assertNull(run(remote, "connect", "127.0.0.2", port));
		} finally {
			server.close();
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_HOST);
			theSecurity.setNetworkSecurity(JMAppletSecurity.ACC_HOST);
		}
	}

	@Test
	public void whatJdk17AsksIsDecidedAsOnJdk10() throws Exception {
		Class local = probe(true), remote = probe(false);
		ServerSocket server = new ServerSocket(0);
		try {
			// Setting the manager, setting a property and making a URLClassLoader are all refused
			// to applet code.
			refused(run(local, "setSecurityManager"));
			refused(run(local, "setProperty", "package.restrict.access.com.apple"));
			refused(run(local, "urlClassLoader"));
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_ALL);
			refused(run(local, "delete", "sandbox.txt"));	// in every mode
			theSecurity.inCheck = true;	// another thread's check resolves host names
			// The remote connect to another host is still refused while inCheck is set.
			refused(run(remote, "connect", "127.0.0.2", Integer.valueOf(server.getLocalPort())));
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_NONE);
			assertNull(run(local, "load", "EmptyApplet"));	// its loader reads the class file
		} finally {
			server.close();
			theSecurity.inCheck = false;
			theSecurity.setFileSystemSecurity(JMAppletSecurity.ACC_HOST);
		}
	}

	@Test
	public void restrictedPackagesForAccessAndDefinition() throws Exception {
		try {
			// With both restrictions on, applet code may neither load a com.apple class nor have a
			// class in a sun package defined for it.
			theSecurity.setAccessRestrict(true);
			theSecurity.setDefineRestrict(true);
			refused(run(probe(true), "load", "com.apple.MacOS.OSType"));
			refused(run(probe(true), "load", "sun.probe.Defined"));
			new JMAppletClassLoader(theApplets.toURI().toURL()).loadClass("sun.probe.Defined");	// the runtime may

			// With both off, the same two loads succeed.
			theSecurity.setAccessRestrict(false);
			theSecurity.setDefineRestrict(false);
			assertNull(run(probe(true), "load", "com.apple.MacOS.OSType"));
			assertNull(run(probe(true), "load", "sun.probe.Defined"));
		} finally {
			// Both back on, as the other cases expect.
			theSecurity.setAccessRestrict(true);
			theSecurity.setDefineRestrict(true);
		}
	}
}
