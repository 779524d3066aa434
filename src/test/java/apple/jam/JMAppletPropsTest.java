/*
 * Drives JMAppletProps, the applet settings dialog, as a user would. It starts JMAppletHost with
 * -props on a thread of its own, sets choices and text fields directly, and presses buttons and
 * keys by posting AWT 1.0 events. It checks that Reset, Cancel and escape bring back the saved
 * values, and that Save and enter write them into JMAppletSecurity and into system properties.
 */
package apple.jam;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.net.ServerSocket;

import org.junit.Test;

public class JMAppletPropsTest {
	/**
	 * Searches the container tree depth first and answers the first button with that label, or
	 * null if there is none.
	 */
	static Button button(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof Button && ((Button) child).getLabel().equals(label))
				return (Button) child;
			if (child instanceof Container && button((Container) child, label) != null)
				return button((Container) child, label);
		}
		return null;
	}

	static void click(JMAppletProps props, String label) {
		Button b = button(props, label);
		// An ACTION_EVENT posted on the button itself, as a press delivers it.
		b.postEvent(new Event(b, Event.ACTION_EVENT, label));
	}

	static void key(JMAppletProps props, int key) {
		// A KEY_PRESS posted on the dialog with the key code given and no modifiers.
		props.postEvent(new Event(props, 0, Event.KEY_PRESS, 0, 0, key, 0));
	}

	/**
	 * Sets a value different from the default in each control that the case checks afterwards.
	 */
	static void edit(JMAppletProps props) {
		props.itsNetMode.setChoice(JMAppletSecurity.ACC_ALL);
		props.itsFSMode.setChoice(JMAppletSecurity.ACC_NONE);
		props.itsAccessMode.setChoice(0);
		props.itsHTTPProxy.itsSet.setState(true);
		props.itsHTTPProxy.itsHost.setText("proxy.example");
		props.itsHTTPProxy.itsPort.setText("8080");
	}

	@Test
	public void editsTheSandboxAndProxySettings() throws Exception {
		// the start's -props, before a page whose server never answers (the start would end the
		// JVM): the dialog shows the sandbox's defaults
		ServerSocket silent = new ServerSocket(0);
		Thread host = new Thread(() -> {
			try {
				JMAppletHost.main(new String[] { "-props", "http://localhost:" + silent.getLocalPort() + "/page.html" });
			} catch (Exception e) {
			}
		});
		host.start();
		// Waits until the dialog shows, or until the host thread ends if it never does.
		while (host.isAlive() && (JMAppletProps.theProps == null || !JMAppletProps.theProps.isShowing()))
			Thread.sleep(50);
		JMAppletSecurity security = JMAppletSecurity.getSecurity();
		JMAppletProps props = JMAppletProps.theProps;
		// Index 1 of the two restrict choices means on, since choosing 0 for access saves false
		// below.
		assertEquals(JMAppletSecurity.ACC_HOST, props.itsNetMode.getChoice());
		assertEquals(JMAppletSecurity.ACC_HOST, props.itsFSMode.getChoice());
		assertEquals(1, props.itsAccessMode.getChoice());
		assertEquals(1, props.itsDefineMode.getChoice());

		edit(props);
		click(props, "Reset");	// back to the current settings
		assertEquals(JMAppletSecurity.ACC_HOST, props.itsNetMode.getChoice());
		assertEquals("", props.itsHTTPProxy.itsHost.getText());

		edit(props);
		click(props, "Save");
		assertEquals(JMAppletSecurity.ACC_ALL, security.getNetworkSecurity());
		assertEquals(JMAppletSecurity.ACC_NONE, security.getFileSystemSecurity());
		assertFalse(security.getAccessRestrict());
		assertTrue(security.getDefineRestrict());
		// Save writes the modes as words into the jam.security properties and the HTTP proxy
		// fields into proxySet, proxyHost and proxyPort.
		assertEquals("all", System.getProperty("jam.security.network"));
		assertEquals("none", System.getProperty("jam.security.filesystem"));
		assertEquals("false", System.getProperty("jam.security.restrictAccess"));
		assertEquals("true", System.getProperty("proxySet"));
		assertEquals("proxy.example", System.getProperty("proxyHost"));
		assertEquals("8080", System.getProperty("proxyPort"));

		props.itsFirewallProxy.itsHost.setText("firewall.example");
		key(props, 27);	// escape drops the edit
		assertEquals("", props.itsFirewallProxy.itsHost.getText());
		props.itsFirewallProxy.itsHost.setText("firewall.example");
		click(props, "Cancel");
		assertEquals("", props.itsFirewallProxy.itsHost.getText());
		props.itsFTPProxy.itsHost.setText("ftp.example");
		key(props, 3);	// enter saves
		assertEquals("ftp.example", System.getProperty("ftpProxyHost"));
		// Enter saved without touching the network choice, which still shows the ACC_ALL saved
		// earlier.
		assertEquals(JMAppletSecurity.ACC_ALL, props.itsNetMode.getChoice());
	}
}
