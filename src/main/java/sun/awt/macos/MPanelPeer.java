/*
 * Peer for a container drawn without a border: zero insets, empty validation and layout hooks, and
 * printing that prints the panel and then its children. The window callbacks at the end have empty
 * bodies, so calling them has no effect.
 */
package sun.awt.macos;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.peer.PanelPeer;

class MPanelPeer extends MCanvasPeer implements PanelPeer {
    MPanelPeer(Component target) {
        super(target);
    }

    public Insets insets() {
        return new Insets(0, 0, 0, 0);
    }
    public Insets getInsets() {
        return insets();
    }
    public void beginValidate() {
    }
    public void endValidate() {
    }
    public void beginLayout() {
    }
    public void endLayout() {
    }

    /**
     * Prints the panel itself first, then each contained component on the same Graphics.
     */
    public void print(Graphics g) {
        super.print(g);
        ((Container) target).printComponents(g);
    }

    /**
     * WindowPeer members of MWindowPeer and MFramePeer, whose nearest common class is this one.
     */
    public void updateAlwaysOnTopState() {
    }
    public void updateFocusableWindowState() {
    }
    public void setModalBlocked(Dialog blocker, boolean blocked) {
    }
    public void updateMinimumSize() {
    }
    public void updateIconImages() {
    }
    public void setOpacity(float opacity) {
    }
    public void setOpaque(boolean isOpaque) {
    }
    public void updateWindow() {
    }
    public void repositionSecurityWarning() {
    }
}
