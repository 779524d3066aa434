package sun.awt.macos;

import java.awt.Component;
import java.awt.Container;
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

    public void print(Graphics g) {
        // Panels have no look of their own, so printing moves on to the children.
        super.print(g);
        ((Container) target).printComponents(g);
    }
}
