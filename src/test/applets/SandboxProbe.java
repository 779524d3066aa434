/*
 * Gives each check the sandbox makes one static method, so a test can load this class through an
 * applet class loader and call a method by name by reflection, with applet code on the stack. Each
 * method only triggers its operation and lets any SecurityException pass to the caller. Targets
 * come in as arguments (a file path, a host and port, a thread or a group), so the test picks what
 * the check is asked about.
 */
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;

/** Applet code for the sandbox tests: each method does one thing the sandbox decides on. */
public class SandboxProbe {
	public static void exit() { System.exit(3); }
	public static void exec() throws Exception { Runtime.getRuntime().exec("true"); }
	public static void read(String file) throws Exception { new FileInputStream(file).close(); }
	public static void write(String file) throws Exception { new FileOutputStream(file).close(); }
	public static void connect(String host, Integer port) throws Exception { new Socket(host, port.intValue()).close(); }
	public static void listen() throws Exception { new ServerSocket(0).close(); }
	public static void accept(ServerSocket server) throws Exception { server.accept().close(); }
	public static void load(String name) throws Exception { Class.forName(name); }
	public static void properties() { System.getProperties(); }
	public static void property(String key) { System.getProperty(key); }
	/**
	 * An anonymous subclass, since ClassLoader's constructor is protected; creating it is what
	 * asks for the class loader permission.
	 */
	public static void classLoader() { new ClassLoader() { }; }
	public static void threadGroup() { new ThreadGroup("probe"); }
	/**
	 * The current priority is set back, so the access check is the only effect.
	 */
	public static void priority(Thread t) { t.setPriority(t.getPriority()); }
	public static void maxPriority(ThreadGroup g) { g.setMaxPriority(g.getMaxPriority()); }
	public static void link() { System.loadLibrary("probe"); }
	public static String window() { return new Frame().getWarningString(); }
	public static void setSecurityManager() { System.setSecurityManager(null); }
	public static void setProperty(String key) { System.setProperty(key, "false"); }
	public static void delete(String file) { new File(file).delete(); }
	public static void urlClassLoader() { new URLClassLoader(new URL[0]); }
}
