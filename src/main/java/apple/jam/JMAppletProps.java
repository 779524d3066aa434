/*
 * A modal dialog that edits the settings held by JMAppletSecurity through four popup choices and
 * three proxy fields. showPropsDialog creates one shared instance on first use and shows the same
 * instance every later time. reset copies the current settings into the controls, and apply writes
 * the controls back. Save and Enter apply and then hide, Cancel and Escape reset and then hide,
 * and Reset only reloads.
 */
package apple.jam;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;

class JMAppletProps extends Dialog {
        ProxyField itsHTTPProxy;
        ProxyField itsFTPProxy;
        ProxyField itsFirewallProxy;

    PopupField itsNetMode;
    PopupField itsFSMode;
    PopupField itsAccessMode;
    PopupField itsDefineMode;

    /**
     * The index of each entry is the mode value exchanged with the security object's itsNetMode
     * and itsFSMode.
     */
    static final String theNetworkChoices[] = { "No Network    ",
                                                "Applet Host   ",
                                                "Unrestricted  " };

    static final String theFileSystemChoices[] = { "No File System",
                                                   "Local Applets ",
                                                   "Unrestricted  " };

    /**
     * Index 0 maps to false (unrestricted) and index 1 to true (restricted), both for package
     * access and for package definition.
     */
    static final String theAccessChoices[] = { "Unrestricted  ",
                                               "Restricted    " };

        /**
         * The order matters, because action maps indices 0, 1 and 2 to save, reset and cancel.
         */
        static final String theButtonOptions[] = { "Save", "Reset", "Cancel" };

        static JMAppletProps theProps = null;

    public static void showPropsDialog() {
        if (theProps == null)
            theProps = new JMAppletProps();
        theProps.show();
    }


    JMAppletProps() {
        // Has no owner frame, and true makes the dialog modal.
        super(null, true);
        setTitle("Applet Properties");
        setFont(new Font("Chicago", Font.PLAIN, 12));

        Container area1 = new Panel();
        area1.setLayout(new GridLayout(0, 1));
        area1.add(itsNetMode = new PopupField("Network Access:    ",
                                              0, theNetworkChoices));
        area1.add(itsFSMode = new PopupField("Filesystem Access: ",
                                             0, theFileSystemChoices));
        area1.add(itsAccessMode = new PopupField("Package Access:    ",
                                                 0, theAccessChoices));
        area1.add(itsDefineMode = new PopupField("Package Definition:",
                                                 0, theAccessChoices));

        JMAppletSecurity theSecurity = JMAppletSecurity.getSecurity();
        area1.add(itsHTTPProxy = new ProxyField("HTTP Proxy    ",
                                                theSecurity.getProxyInfo()));
        area1.add(itsFTPProxy = new ProxyField("FTP Proxy     ",
                                                theSecurity.getFTPInfo()));
        area1.add(itsFirewallProxy = new ProxyField("Firewall Proxy",
                                                theSecurity.getFirewallInfo()));

        add("North", area1);

        Container area2 = new Panel();
        for (int i = 0; i < theButtonOptions.length; i++)
            area2.add(new Button(theButtonOptions[i]));
        add("South", area2);

        move(200, 150);
        pack();

        // Loads the current settings, since the popups were all created showing choice 0.
        reset();
    }


    void reset() {
        JMAppletSecurity theSecurity = JMAppletSecurity.getSecurity();
        itsNetMode.setChoice(theSecurity.itsNetMode);
        itsFSMode.setChoice(theSecurity.itsFSMode);
        // Maps the boolean setting to an index, so true selects Restricted.
        itsAccessMode.setChoice(theSecurity.itsRestrictAccess ? 1 : 0);
        itsDefineMode.setChoice(theSecurity.itsRestrictDefine ? 1 : 0);
        itsHTTPProxy.setOptions(theSecurity.getProxyInfo());
        itsFTPProxy.setOptions(theSecurity.getFTPInfo());
        itsFirewallProxy.setOptions(theSecurity.getFirewallInfo());
    }

    void apply() {
        JMAppletSecurity theSecurity = JMAppletSecurity.getSecurity();
        theSecurity.setNetworkSecurity(itsNetMode.getChoice());
        theSecurity.setFileSystemSecurity(itsFSMode.getChoice());
        // Any index other than 0 means restricted.
        theSecurity.setAccessRestrict(itsAccessMode.getChoice() != 0);
        theSecurity.setDefineRestrict(itsDefineMode.getChoice() != 0);
        theSecurity.setProxyInfo(itsHTTPProxy.getOptions());
        theSecurity.setFTPInfo(itsFTPProxy.getOptions());
        theSecurity.setFirewallInfo(itsFirewallProxy.getOptions());
    }

    public boolean keyDown(Event evt, int key) {
        if (evt.id == Event.KEY_PRESS) {
            // Reloading before hiding throws away the edits, so the next showing displays the
            // saved settings.
            if (key == Event.ESCAPE) {            // escape
                reset();
                hide();
                return true;
            } else if (key == 3) {        // enter
                apply();
                hide();
                return true;
            }
        }
        // Returning false leaves every other key to be handled elsewhere.
        return false;
    }

    public boolean action(Event evt, Object arg) {
        for (int i = 0; i < theButtonOptions.length; i++) {
            // For a Button, arg is its label, and its position in theButtonOptions picks the case.
            if (arg.equals(theButtonOptions[i])) {
                switch(i) {
                case 0: apply(); hide(); break;
                case 1: reset(); break;
                case 2: reset(); hide(); break;
                }
                return true;
            }
        }
        return false;
    }
}
