/*
 * Backs an AWT component with a native counterpart and turns native input and expose callbacks
 * into old-style AWT Event objects. The constructor captures the current dispatcher, creates the
 * native side under the parent's peer, then pushes the target's visibility, colors and font to it.
 * Events and paint requests go through componentPostEvent, which queues them on that dispatcher
 * or, when there is none, delivers them on the calling thread. Drawing uses a MacGraphics built on
 * this peer and clipped to the damaged rectangle. The newer ComponentPeer methods near the end
 * return fixed values or do nothing.
 */
package sun.awt.macos;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.BufferCapabilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.PaintEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.VolatileImage;
import java.awt.peer.ComponentPeer;
import java.awt.peer.ContainerPeer;

import sun.java2d.pipe.Region;

/**
 * This is an implementation of ComponentPeer.
 * <P>
 */

public abstract class MComponentPeer implements ComponentPeer {
    /**
     * Read by nearly every method, so it is assigned before create and initialize run.
     */
    public Component target;
    /**
     * Set to 0 when construction throws, after dispose has already run.
     */
    int pData;
    /**
     * Called once from the constructor with the parent's peer, or null when the target has no
     * parent; it runs before initialize.
     */
    protected abstract void create(MComponentPeer parentPeer);
    public native void     setForeground(Color c);
    public native void     setBackground(Color c);
    public native void     setFont(Font f);
    public native void     requestFocus();
    public native void     nextFocus();
    /**
     * Ignores all its arguments, makes the no-argument native request and always reports success.
     */
    public boolean requestFocus(Component lightweightChild, boolean temporary,
        boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) {
        requestFocus();
        return true;
    }


    /**
     * Once set by setFastUpdating it is never cleared; while true, handleExpose paints at once
     * instead of queuing a forced update.
     */
    boolean fastUpdating = false;
    // clickcount control
    int ctClicks;
    /**
     * Time in milliseconds of the previous mouse-down; 0 means none yet, so the first press always
     * gets a click count of 1.
     */
    long lastTime;
    /**
     * Dispatcher current at construction; when null, componentPostEvent delivers events directly
     * on the caller's thread.
     */
    MEventDispatcher itsDispatchThread;

    /**
     * Any Exception from create or initialize is caught, so a failed construction leaves a
     * disposed peer rather than throwing to the caller; Errors still propagate.
     */
    MComponentPeer(Component target) {
        try {
            Component parent;

            this.target = target;
            itsDispatchThread = MToolkit.getCurrentDispatcher();

            parent = target.getParent();
            create((MComponentPeer) (parent != null ? MToolkit.getPeer(parent) : null));

            initialize();
        } catch(Exception e) {
            dispose();
            pData = 0;
        }
    }

    /**
     * Visibility is always synced, but a null color or font is skipped, leaving the native side as
     * it was.
     */
    protected void initialize() {
        Color     c;
        Font      f;
        if (target.isVisible()) {
            show();
        } else {
            hide();
        }

        if ((c = target.getForeground()) != null) {
            setForeground(c);
        }

        if ((c = target.getBackground()) != null) {
            setBackground(c);
        }

        if ((f = target.getFont()) != null) {
            setFont(f);
        }
    }
    // determine if the component is disabled
    protected boolean hasDisabledParent() {

        // Only the target's own enabled flag is read; its parents are not examined.
        if (!target.isEnabled()) {
            return true;
        }
        return false;
    }
    public ColorModel getColorModel() {
        return MToolkit.toolkit.getColorModel();
    }
    public int updatePriority() {
        return Thread.NORM_PRIORITY;
    }
    public native void show();
    public native void hide();
    public void setVisible(boolean b) {
        if (b) {
            show();
        } else {
            hide();
        }
    }
    private native void enable0();
    private native void disable0();
    public void enable() {
        enable0();
    }
    public void disable() {
        disable0();
    }
    public void setEnabled(boolean b) {
        if (b) {
            enable();
        } else {
            disable();
        }
    }
    /**
     * Does nothing when the target is hidden or r is null. force selects paint, which first clears
     * to the background, over update. Exceptions and errors are swallowed and the graphics is
     * always disposed.
     */
    public void updateCallback(Rectangle r, boolean force) {
        if (target.isVisible() && r != null) {
            Graphics g = null;
            try {
                g = new MacGraphics(this);
                g.clipRect(r.x, r.y, r.width, r.height);

                if (! force) {
                    update(g);
                } else {
                    paint(g);
                }
            } catch (Exception e) {
                // swallow exceptions
            } catch (Error e) {
                // swallow errors
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }
        }
    }
    /**
     * tm is ignored; a non-forced update for the rectangle is posted, and nothing happens while
     * the target is hidden.
     */
    public void repaint(long tm, int x, int y, int width, int height) {
        if (target.isVisible()) {
            componentPostEvent(new MUpdateComponent(this, new Rectangle(x, y, width, height), false));
        }
    }
    void repaint() {
        Dimension d = target.size();
        // Covers the whole component at its current size, e.g. 200x100 becomes repaint(0L, 0, 0,
        // 200, 100).
        repaint(0L, 0, 0, d.width, d.height);
    }
    public void paint(Graphics g) {
        // Clearing the full bounds first keeps earlier pixels from showing through what the target
        // draws.
        g.setColor(target.getBackground());
        Dimension d = target.size();
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(target.getForeground());
        g.setFont(target.getFont());
        target.paint(g);
    }
    public void update(Graphics g) {
        if (target != null) {
            target.update(g);
        }
    }
    public void print(Graphics g) {
        Dimension d = target.size();
        g.setColor(target.getForeground());
        g.setFont(target.getFont());
        // drawRect spans width+1 by height+1 pixels, so subtracting 1 keeps the outline inside;
        // for 100x50 it covers x 0..99 and y 0..49.
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        target.print(g);
    }
    public native void reshape(int x, int y, int width, int height);
    /**
     * op is ignored, so every call reshapes position and size together.
     */
    public void setBounds(int x, int y, int width, int height, int op) {
        reshape(x, y, width, height);
    }
    public boolean handleEvent(java.awt.Event e) {
        return false;
    }
    /**
     * Minimum and preferred size both report the target's current size, so layout managers never
     * see a different natural size.
     */
    public Dimension minimumSize() {
        return target.size();
    }
    public Dimension getMinimumSize() {
        return minimumSize();
    }
    public Dimension preferredSize() {
        return minimumSize();
    }
    public Dimension getPreferredSize() {
        return preferredSize();
    }
    public Toolkit getToolkit() {
        return Toolkit.getDefaultToolkit();
    }
    /**
     * Each call builds a new MacGraphics preset with the target's foreground and font; callers
     * dispose it.
     */
    public Graphics getGraphics() {
        Graphics g;
        g = new MacGraphics(this);
        g.setColor(target.getForeground());
        g.setFont(target.getFont());
        return g;
    }
    public Image createImage(ImageProducer producer) {
        return new MacImage(producer);
    }
    public Image createImage(int width, int height) {
        return new MacImage(target, width, height);
    }
    public FontMetrics getFontMetrics(Font font) {
        return MacFontMetrics.getFontMetrics(font);
    }
    public native void dispose();
    /**
     * Focus changes are posted as old-style GOT_FOCUS and LOST_FOCUS events with no argument.
     */
    protected void gotFocus() {
        componentPostEvent(new MEvent(target, java.awt.Event.GOT_FOCUS, null));
    }
    protected void lostFocus() {
        componentPostEvent(new MEvent(target, java.awt.Event.LOST_FOCUS, null));
    }
    public boolean prepareImage(Image img, int w, int h,
        ImageObserver o) {
        return MToolkit.toolkit.prepareImage(img, w, h, o);
    }
    public int checkImage(Image img, int w, int h, ImageObserver o) {
        return MToolkit.toolkit.checkImage(img, w, h, o);
    }
    /**
     * Paints synchronously on the caller's thread, bypassing the dispatcher.
     */
    protected void immediateRepaint() {
        Graphics g = getGraphics();
        if (g != null) {
            try {
                paint(g);
            } finally {
                g.dispose();
            }
        }
    }

    protected void immediateUpdate() {
        Graphics g = getGraphics();
        if (g != null) {
            try {
                update(g);
            } finally {
                g.dispose();
            }
        }
    }

    void setFastUpdating() {
        fastUpdating = true;
    }

    /**
     * By default the exposed area is queued as a forced update so it is fully repainted; in
     * fast-updating mode it is painted immediately, clipped to the area.
     */
    void handleExpose(int x, int y, int width, int height) {
        if (! fastUpdating) {
        componentPostEvent(new MUpdateComponent(this, new Rectangle(x, y, width, height), true));
        } else {
            Graphics g = getGraphics();
            try {
                g.clipRect(x, y, width, height);
                paint(g);
            } finally {
                g.dispose();
            }
        }
    }

    public String toString() {
        return getClass().getName() + "[" + target + "]";
    }

  /**
   * Key callbacks carry no location, so the key handlers below use the current mouse position as
   * the event's x and y.
   */
  protected native Point getMousePosition();

    protected void handleActionKey(int code, int modifiers) {
      Point p = getMousePosition();
         componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.KEY_ACTION, p.x, p.y, code, modifiers, null));
    }

    protected void handleActionKeyRelease(int code, int modifiers) {
      Point p = getMousePosition();
            componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.KEY_ACTION_RELEASE, p.x, p.y, code, modifiers, null));
    }

    protected void handleKeyPress(int value, int modifiers) {
      Point p = getMousePosition();
            componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.KEY_PRESS, p.x, p.y, value, modifiers, null));
     }

    protected void handleKeyRelease(int value, int modifiers) {
      Point p = getMousePosition();
            componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.KEY_RELEASE, p.x, p.y, value, modifiers, null));
        }

    protected void handleMouseEnter(int x, int y, int modifiers) {
        componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.MOUSE_ENTER, x, y, 0, modifiers, null));
    }

    protected void handleMouseExit(int x, int y, int modifiers) {
        componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.MOUSE_EXIT, x, y, 0, modifiers, null));
    }

    private int getClickThreshold() {
            return 550;
    }

    /**
     * Built as a plain Event, not an MEvent, so it is posted through the Event overload of
     * componentPostEvent; only mouse-down tracks a click count, the other mouse events pass 0.
     */
    protected void handleMouseDown(int x, int y, int modifiers) {
        long when = System.currentTimeMillis();

        Event e = new Event(target, when, java.awt.Event.MOUSE_DOWN, x, y, 0, modifiers, null);

        // Presses within 550 ms of the previous one raise the count; a first or late press resets
        // it to 1. Presses at 1000, 1400 and 1800 ms get counts 1, 2, 3. A press at 2400 ms gets 1
        // again.
        if (lastTime != 0L && lastTime >= when - getClickThreshold()) {
            ctClicks++;
            e.clickCount = ctClicks;
        } else {
            e.clickCount = ctClicks = 1;
        }

        // Updated on every press, so a run of presses, each within the threshold of the one
        // before, keeps counting however long the run lasts.
        lastTime = when;

        componentPostEvent(e);
    }

    protected void handleMouseUp(int x, int y, int modifiers) {
        // long when, int id, int x, int y, int clickCount, int modifiers, Object arg
        componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.MOUSE_UP, x, y, 0, modifiers, null));
    }

    protected void handleMouseMoved(int x, int y, int modifiers) {
        // long when, int id, int x, int y, int clickCount, int modifiers, Object a
        componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.MOUSE_MOVE, x, y, 0, modifiers, null));
    }

    protected void handleMouseDrag(int x, int y, int modifiers) {
        componentPostEvent(new MEvent(target, System.currentTimeMillis(), java.awt.Event.MOUSE_DRAG, x, y, 0, modifiers, null));
    }
    /**
     * With a dispatcher the event is wrapped in an MEvent for the target and queued; otherwise
     * target.postEvent runs on the calling thread.
     */
    protected void componentPostEvent(Event event) {
       if ( itsDispatchThread == null){
            target.postEvent(event);
       } else
         itsDispatchThread.queueEvent(new MEvent(target, event));
    }
    /**
     * Same routing for prebuilt actions: queued on the dispatcher, or post() is called at once
     * when there is none.
     */
    protected void componentPostEvent(MDispatchable action) {
       if ( itsDispatchThread == null){
            action.post();
       } else
         itsDispatchThread.queueEvent(action);
    }

    /**
     * Where the target sits on the screen: its location plus those of all its parents.
     */
    public Point getLocationOnScreen() {
        Point p = new Point(0, 0);
        // Adds the location of each component up to the root; a target at (10,20) in a panel at
        // (5,5) in a frame at (100,50) gives (115,75).
        for (Component c = target; c != null; c = c.getParent()) {
            Point l = c.location();
            p.translate(l.x, l.y);
        }
        return p;
    }
    /**
     * Obscurity is never reported, and canDetermineObscurity says so.
     */
    public boolean isObscured() {
        return false;
    }
    public boolean canDetermineObscurity() {
        return false;
    }
    public void handleEvent(AWTEvent e) {
    }
    public void coalescePaintEvent(PaintEvent e) {
    }
    public void updateCursorImmediately() {
    }
    public boolean isFocusable() {
        return true;
    }
    /**
     * No volatile images or graphics configuration are offered; null is returned.
     */
    public VolatileImage createVolatileImage(int width, int height) {
        return null;
    }
    public GraphicsConfiguration getGraphicsConfiguration() {
        return null;
    }
    public boolean handlesWheelScrolling() {
        return false;
    }
    /**
     * Always throws, so buffer strategies cannot be created on this peer.
     */
    public void createBuffers(int numBuffers, BufferCapabilities caps) throws AWTException {
        throw new AWTException("no buffers");
    }
    public Image getBackBuffer() {
        return null;
    }
    public void flip(int x1, int y1, int x2, int y2, BufferCapabilities.FlipContents flipAction) {
    }
    public void destroyBuffers() {
    }
    /**
     * Reparenting is not supported, and isReparentSupported reports that.
     */
    public void reparent(ContainerPeer newContainer) {
    }
    public boolean isReparentSupported() {
        return false;
    }
    public void layout() {
    }
    public void applyShape(Region shape) {
    }
    public void setZOrder(ComponentPeer above) {
    }
    public boolean updateGraphicsData(GraphicsConfiguration gc) {
        return false;
    }

}
