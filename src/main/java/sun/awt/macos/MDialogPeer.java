/*
 * Dialog peer built on the frame peer: it registers each dialog in allDialogs until dispose,
 * passes on the title, fills in a font and colors the dialog lacks, and keeps modal dialogs from
 * being sent back.
 */
package sun.awt.macos;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.peer.DialogPeer;
import java.util.List;
import java.util.Vector;

/**
 * This is an implementation of DialogPeer.
 * <P>
 */

class MDialogPeer extends MFramePeer implements DialogPeer {
    /**
     * Every live dialog peer; entries are added in the constructor and removed in dispose, and the
     * same peer also sits in MFramePeer.allFrames.
     */
    static Vector allDialogs = new Vector();

    MDialogPeer(Dialog target) {
        super(target);
        allDialogs.addElement(this);

        /* Supply a title, font and colors for dialogs created
         * without them.
         */
        if (target.getTitle() != null)
            setTitle(target.getTitle());
        if (target.getFont() == null) {
                 Font f = new Font("Dialog", Font.PLAIN, 12);
                 target.setFont(f);
             setFont(f);
        }
        if (target.getBackground() == null) {
             target.setBackground(Color.white);
                 setBackground(Color.white);
        }
        if (target.getForeground() == null) {
             target.setForeground(Color.black);
                 setForeground(Color.black);
        }

        setResizable(target.isResizable());
    }
    public void dispose() {
        allDialogs.removeElement(this);
        super.dispose();
    }
    /**
     * Modal dialogs ignore toBack and stay where they are.
     */
    public void toBack() {
        if (!((Dialog) target).isModal()) {
            super.toBack();
        }
    }
    /**
     * Fixed 5-pixel border on every side.
     */
    public Insets insets() {
        return new Insets(5, 5, 5, 5);
    }
    public void blockWindows(List windows) {
    }
}
