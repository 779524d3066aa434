/*
 * Panel that edits a proxy setting on one row: an enable checkbox, a host field and a port field,
 * read from and written to JMProxyInfo.
 */
package apple.jam;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

class ProxyField extends Panel {

	Checkbox itsSet;
	TextField itsHost;
	TextField itsPort;

	ProxyField(String name, boolean isSet, String hostName, String port) {

		GridBagLayout gbl= new GridBagLayout();
		// One constraints object is reused; setConstraints keeps a copy, so later changes affect
		// only the components added after.
		GridBagConstraints gbc= new GridBagConstraints();

		itsSet= new Checkbox(name);
		// The checkbox fills its cell with weight 1 while the host field gets weight 3, so spare
		// width goes mostly to the host cell.
		gbc.fill= GridBagConstraints.BOTH;
		gbc.weightx= 1;
		gbl.setConstraints(itsSet, gbc);
		this.add(itsSet);

		itsHost= new TextField(hostName, 20);
		itsHost.setFont(new Font("Chicago", Font.PLAIN, 12));
		gbc.fill= GridBagConstraints.NONE;
		gbc.weightx= 3;
		gbc.anchor= GridBagConstraints.EAST;
		gbl.setConstraints(itsHost, gbc);
		this.add(itsHost);

		itsPort= new TextField(port, 4);
		itsPort.setFont(new Font("Chicago", Font.PLAIN, 12));
		// REMAINDER makes the port field end the row.
		gbc.gridwidth= GridBagConstraints.REMAINDER;
		gbc.fill= GridBagConstraints.NONE;
		gbc.weightx= 0;
		gbc.anchor= GridBagConstraints.EAST;
		gbl.setConstraints(itsPort, gbc);
		this.add(itsPort);

		// The constraints already live in gbl, so installing it after the adds still applies them.
		this.setLayout(gbl);
	}

	ProxyField(String name, JMProxyInfo theInfo) {
		// The int port is turned back into text for the port field.
		this(name, theInfo.itsSet, theInfo.itsName, (new Integer(theInfo.itsPort)).toString());
	}

	void setOptions(JMProxyInfo theInfo) {
		itsSet.setState(theInfo.itsSet);
		itsHost.setText(theInfo.itsName);
		itsPort.setText((new Integer(theInfo.itsPort)).toString());
	}

	JMProxyInfo getOptions() {
		// Goes through the string constructor, so port text that is not a number throws
		// NumberFormatException.
		return new JMProxyInfo((new Boolean(itsSet.getState())).toString(),
									   itsHost.getText(), itsPort.getText());
	}

	boolean getEnabled() {
		return itsSet.getState();
	}

	String getHost() {
		return itsHost.getText();
	}

	int getPort() {
		return Integer.parseInt(itsPort.getText().trim());
	}
}
