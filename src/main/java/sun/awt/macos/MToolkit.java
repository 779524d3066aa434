package sun.awt.macos;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.peer.ComponentPeer;
import java.awt.peer.FramePeer;
import java.awt.peer.MenuComponentPeer;
import java.util.Hashtable;

/**
 * Creates the peers of AWT components and menus, parents first, and keeps the table of each
 * component's peer. Images and colors are handed on to the default toolkit.
 */
public class MToolkit {
    static MToolkit toolkit = new MToolkit();
    /**
     * Component or menu component to its peer.
     */
    static Hashtable thePeers = new Hashtable();

    /**
     * The dispatcher of the calling thread: the first thread group, from the thread's own group
     * up through its parents, that is an MEventDispatcher; null when there is none.
     */
    public static MEventDispatcher getCurrentDispatcher() {
        for (ThreadGroup g = Thread.currentThread().getThreadGroup(); g != null; g = g.getParent()) {
            if (g instanceof MEventDispatcher) {
                return (MEventDispatcher) g;
            }
        }
        return null;
    }

    public ColorModel getColorModel() {
        return Toolkit.getDefaultToolkit().getColorModel();
    }
    public boolean prepareImage(Image img, int w, int h, ImageObserver o) {
        return Toolkit.getDefaultToolkit().prepareImage(MacImage.realImage(img), w, h, o);
    }
    public int checkImage(Image img, int w, int h, ImageObserver o) {
        return Toolkit.getDefaultToolkit().checkImage(MacImage.realImage(img), w, h, o);
    }

    public static ComponentPeer getPeer(Component c) {
        return (ComponentPeer) thePeers.get(c);
    }
    public static MenuComponentPeer getPeer(MenuComponent m) {
        return (MenuComponentPeer) thePeers.get(m);
    }

    /**
     * Gives c a peer if it has none, then a frame's menu bar and a container's children theirs,
     * since a child's peer is created under its parent's. Answers c's peer; null for a component
     * of no class listed here.
     */
    public static ComponentPeer createPeer(Component c) {
        ComponentPeer peer = getPeer(c);
        if (peer == null) {
            if (c instanceof Button) {
                peer = new MButtonPeer((Button) c);
            } else if (c instanceof Canvas) {
                peer = new MCanvasPeer(c);
            } else if (c instanceof Checkbox) {
                peer = new MCheckboxPeer((Checkbox) c);
            } else if (c instanceof Choice) {
                peer = new MChoicePeer((Choice) c);
            } else if (c instanceof FileDialog) {
                peer = new MFileDialogPeer((FileDialog) c);
            } else if (c instanceof Dialog) {
                peer = new MDialogPeer((Dialog) c);
            } else if (c instanceof Frame) {
                peer = new MFramePeer((Frame) c);
            } else if (c instanceof Window) {
                peer = new MWindowPeer((Window) c);
            } else if (c instanceof Label) {
                peer = new MLabelPeer((Label) c);
            } else if (c instanceof List) {
                peer = new MListPeer((List) c);
            } else if (c instanceof Panel) {
                peer = new MPanelPeer(c);
            } else if (c instanceof Scrollbar) {
                peer = new MScrollbarPeer((Scrollbar) c);
            } else if (c instanceof TextArea) {
                peer = new MTextAreaPeer((TextArea) c);
            } else if (c instanceof TextField) {
                peer = new MTextFieldPeer((TextField) c);
            }
            if (peer != null) {
                thePeers.put(c, peer);
            }
        }
        if (c instanceof Frame && ((Frame) c).getMenuBar() != null) {
            MenuBar mb = ((Frame) c).getMenuBar();
            createPeer(mb);
            ((FramePeer) peer).setMenuBar(mb);
        }
        if (c instanceof Container) {
            Component children[] = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                createPeer(children[i]);
            }
        }
        return peer;
    }

    /**
     * Gives m a peer if it has none, then a menu bar's menus and a menu's items theirs, since an
     * item's peer works through its menu's.
     */
    public static MenuComponentPeer createPeer(MenuComponent m) {
        MenuComponentPeer peer = getPeer(m);
        if (peer == null) {
            if (m instanceof MenuBar) {
                peer = new MMenuBarPeer((MenuBar) m);
            } else if (m instanceof Menu) {
                peer = new MMenuPeer((Menu) m);
            } else if (m instanceof CheckboxMenuItem) {
                peer = new MCheckboxMenuItemPeer((CheckboxMenuItem) m);
            } else if (m instanceof MenuItem) {
                peer = new MMenuItemPeer((MenuItem) m);
            }
            if (peer != null) {
                thePeers.put(m, peer);
            }
        }
        if (m instanceof MenuBar) {
            MenuBar mb = (MenuBar) m;
            for (int i = 0; i < mb.countMenus(); i++) {
                createPeer(mb.getMenu(i));
            }
        } else if (m instanceof Menu) {
            Menu menu = (Menu) m;
            for (int i = 0; i < menu.countItems(); i++) {
                createPeer(menu.getItem(i));
            }
        }
        return peer;
    }

    /**
     * Disposes of the peers of a frame's menu bar and of a container's children, then of c's own,
     * and drops each from the table.
     */
    public static void disposePeer(Component c) {
        if (c instanceof Frame && ((Frame) c).getMenuBar() != null) {
            disposePeer(((Frame) c).getMenuBar());
        }
        if (c instanceof Container) {
            Component children[] = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                disposePeer(children[i]);
            }
        }
        ComponentPeer peer = getPeer(c);
        if (peer != null) {
            peer.dispose();
            thePeers.remove(c);
        }
    }

    /**
     * Disposes of the peers of a menu bar's menus or a menu's items, then of m's own, and drops
     * each from the table.
     */
    public static void disposePeer(MenuComponent m) {
        if (m instanceof MenuBar) {
            MenuBar mb = (MenuBar) m;
            for (int i = 0; i < mb.countMenus(); i++) {
                disposePeer(mb.getMenu(i));
            }
        } else if (m instanceof Menu) {
            Menu menu = (Menu) m;
            for (int i = 0; i < menu.countItems(); i++) {
                disposePeer(menu.getItem(i));
            }
        }
        MenuComponentPeer peer = getPeer(m);
        if (peer != null) {
            peer.dispose();
            thePeers.remove(m);
        }
    }
}
