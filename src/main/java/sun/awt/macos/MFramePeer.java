/*
 * Serves as the peer for both frames and dialogs on top of the panel peer. Each instance joins a
 * shared list, pushes its target's title and applies default font and colors to both target and
 * native window when the target has none. A single static field records the active frame, whose
 * menu bar is installed when it becomes active and removed when it deactivates. Activation
 * requests are posted as MActivateFrame actions, and activate0 and deactivate0 perform the switch.
 * Window-state and icon calls are fixed values or no-ops.
 */
package sun.awt.macos;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.peer.FramePeer;
import java.util.Vector;

/**
 * This is an implementation of the FramePeer.
 * <P>
 */

public class MFramePeer extends MPanelPeer implements FramePeer {

    protected native void create(MComponentPeer parentPeer);

    /**
     * Holds only Frame targets, never dialogs, and is shared by all frame peers.
     */
    public static Frame theActiveFrame = null;
    /**
     * Every constructed peer is added here and removed again in dispose.
     */
    static Vector allFrames = new Vector();

    /**
     * Guards activate0 and deactivate0 so that repeating either has no further effect.
     */
    private boolean itsActive = false;

    public native void     setResizable(boolean resizable);
    public native void     reshape(int x, int y, int width, int height);
    public native void     setTitle(String title);
    public void setState(int state) {
    }
    /**
     * State is always reported as NORMAL, and setState does nothing.
     */
    public int getState() {
        return Frame.NORMAL;
    }
    public void setMaximizedBounds(Rectangle bounds) {
    }
    /**
     * Bounds are set through native reshape but read back from the target, not from the native
     * window.
     */
    public void setBoundsPrivate(int x, int y, int width, int height) {
        reshape(x, y, width, height);
    }
    public Rectangle getBoundsPrivate() {
        return target.bounds();
    }

    /**
     * super(target) has already run create and initialize, so defaults set here are applied on top
     * of that.
     */
    MFramePeer(Frame target) {
        super(target);
        allFrames.addElement(this);
        if (target.getTitle() != null)
            setTitle(target.getTitle());
        if (target.getFont() == null) {
            // Written to the target as well as the native window, so later getFont calls on the
            // target return this font rather than null.
            Font f = new Font("Geneva", Font.PLAIN, 9);
            target.setFont(f);
            setFont(f);
        }
        if (target.getBackground() == null) {
            // Color.getColor reads the named system property as an integer RGB value and falls
            // back to white when it is absent.
            Color c = Color.getColor("apple.frameBackgroundColor", Color.white);
            target.setBackground(c);
            setBackground(c);
        }
        if (target.getForeground() == null) {
            Color c = Color.getColor("apple.frameForegroundColor", Color.black);
            target.setForeground(c);
            setForeground(c);
        }

        Image i = target.getIconImage();
        if (i != null) {
            setIconImage(i);
        }

        setResizable(target.isResizable());
    }
    /**
     * Same defaults as the Frame constructor, without the icon step.
     */
    MFramePeer(Dialog target) {
        super(target);
        allFrames.addElement(this);
        if (target.getTitle() != null)
            setTitle(target.getTitle());
        if (target.getFont() == null) {
            Font f = new Font("Geneva", Font.PLAIN, 9);
            target.setFont(f);
            setFont(f);
        }
        if (target.getBackground() == null) {
            Color c = Color.getColor("apple.frameBackgroundColor", Color.white);
            target.setBackground(c);
            setBackground(c);
        }
        if (target.getForeground() == null) {
            Color c = Color.getColor("apple.frameForegroundColor", Color.black);
            target.setForeground(c);
            setForeground(c);
        }

        setResizable(target.isResizable());
    }
    public void dispose() {
        // Clears the shared active frame only when it points at this peer's target, before native
        // disposal.
        if (target instanceof Frame && theActiveFrame == target) {
            theActiveFrame = null;
        }
        allFrames.removeElement(this);
        super.dispose();
    }
    public void setIconImage(Image im) {
    }
    public void setMenuBar(MenuBar mb) {
        // Menus are installed right away only when this frame is the active one; otherwise
        // activate0 installs them on activation.
        if (theActiveFrame == (Frame) target && mb != null) {
            ((MMenuBarPeer) MToolkit.getPeer(mb)).installMenus();
        }
    }
    public void handleQuit() {
        componentPostEvent(new MEvent(target, java.awt.Event.WINDOW_DESTROY, null));
    }
    public void handleIconify() {
        componentPostEvent(new MEvent(target, java.awt.Event.WINDOW_ICONIFY, null));
    }
    public void handleDeiconify() {
        componentPostEvent(new MEvent(target, java.awt.Event.WINDOW_DEICONIFY, null));
    }
    public void toFront() {
        // Shows the window before raising it, so a hidden frame also becomes visible.
        show();
        toFront0();
    }
    public native void toFront0();
    public native void toBack();
    public synchronized void handleMoved(int x, int y) {
        // Moves are applied to the target directly, while resizes are queued as MResizeFrame
        // actions.
        target.move(x, y);
    }
    public synchronized void handleResize(int width, int height) {
        componentPostEvent(new MResizeFrame(this, width, height));
    }
    public native void setCursor(int type);
    /**
     * On first activation installs the frame's menu bar, if its peer exists, then records the
     * frame as active; dialogs only flip the flag.
     */
    void activate0() {
        if (!itsActive) {
            itsActive = true;

            if (target instanceof Frame) {
                Frame frame = (Frame) target;
                if (frame.getMenuBar() != null) {
                    MMenuBarPeer p = (MMenuBarPeer) MToolkit.getPeer(frame.getMenuBar());
                    if (p != null)
                        p.installMenus();
                }
                theActiveFrame = frame;
            }
        }
    }

    /**
     * Mirrors activate0: removes the menu bar and clears the active frame, but only when this peer
     * was active.
     */
    void deactivate0() {
        if (itsActive) {
            itsActive = false;

            if (target instanceof Frame) {
                Frame frame = (Frame) target;
                if (frame.getMenuBar() != null) {
                    MMenuBarPeer p = (MMenuBarPeer) MToolkit.getPeer(frame.getMenuBar());
                    if (p != null)
                        p.removeMenus();
                }
                theActiveFrame = null;
            }
        }
    }

    void activate() {
        // Queues an MActivateFrame action, or posts it at once without a dispatcher, instead of
        // changing state here.
        componentPostEvent(new MActivateFrame(this, true));
    }

    void deactivate() {
        componentPostEvent(new MActivateFrame(this, false));
    }
    public void emulateActivation(boolean activate) {
        if (activate) {
            activate();
        } else {
            deactivate();
        }
    }
    /**
     * Reports zero insets on every side.
     */
    public Insets insets() {
        return new Insets(0, 0, 0, 0);
    }
}
