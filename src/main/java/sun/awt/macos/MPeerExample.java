package sun.awt.macos;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * The peers' example: plays the host's part for a frame with a button, a checkbox, a list, a text
 * field, a scroll bar and a menu. It makes an AWT context as the host did (through JNI then,
 * reflection here), has MToolkit create the peers on the context's thread, delivers the host's
 * events to the peers and prints the AWT events that reach the frame; at the end it disposes the
 * frame's peers.
 */
public class MPeerExample extends Frame {
	Button itsButton = new Button("OK");
	Checkbox itsCheckbox = new Checkbox("Bold");
	List itsList = new List(3, false);
	TextField itsField = new TextField(10);
	Scrollbar itsScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 100);
	Menu itsMenu = new Menu("File");

	MPeerExample() {
		super("Peers");
		setLayout(null);
		setBounds(40, 60, 300, 200);
		add(itsButton).setBounds(10, 10, 60, 20);
		add(itsCheckbox).setBounds(80, 10, 80, 20);
		add(itsList).setBounds(10, 40, 120, 80);
		add(itsField).setBounds(140, 40, 150, 20);
		add(itsScrollbar).setBounds(10, 130, 200, 16);
		itsList.addItem("red");
		itsList.addItem("green");
		itsList.addItem("blue");
		itsMenu.add("Open");
		setMenuBar(new MenuBar());
		getMenuBar().add(itsMenu);
	}

	public boolean handleEvent(Event e) {
		System.out.println("  " + name(e.id) + " on " + e.target.getClass().getSimpleName()
			+ (e.id == Event.KEY_PRESS ? (e.key < ' ' ? " key " + e.key : " '" + (char) e.key + "'") : "") + (e.arg != null ? ": " + e.arg : ""));
		return super.handleEvent(e);
	}

	static String name(int id) {
		switch (id) {
		case Event.MOUSE_ENTER: return "MOUSE_ENTER";
		case Event.KEY_PRESS: return "KEY_PRESS";
		case Event.ACTION_EVENT: return "ACTION_EVENT";
		case Event.LIST_SELECT: return "LIST_SELECT";
		case Event.SCROLL_LINE_DOWN: return "SCROLL_LINE_DOWN";
		default: return "event " + id;
		}
	}

	public static void main(String args[]) throws Exception {
		Constructor c = Class.forName("apple.jam.JMAWTContext").getConstructor(new Class[] { int.class });
		c.setAccessible(true);
		final Thread context = (Thread) c.newInstance(new Object[] { Integer.valueOf(1) });
		final MPeerExample frame = new MPeerExample();
		run(context, new MDispatchable() {
			public void post() {
				MToolkit.createPeer(frame);
			}
		});
		MFramePeer peer = (MFramePeer) MToolkit.getPeer(frame);

		System.out.println("mouse down and up on the button:");
		MButtonPeer button = (MButtonPeer) MToolkit.getPeer(frame.itsButton);
		button.handleMouseEnter(5, 5, 0);
		button.handleMouseDown(5, 5, 0);
		button.handleMouseUp(5, 5, 0);
		run(context, null);

		System.out.println("a click on the checkbox:");
		MCheckboxPeer checkbox = (MCheckboxPeer) MToolkit.getPeer(frame.itsCheckbox);
		checkbox.handleMouseEnter(5, 5, 0);
		checkbox.handleMouseDown(5, 5, 0);
		checkbox.handleMouseUp(5, 5, 0);
		run(context, null);

		System.out.println("typing \"Hi\" and return in the text field:");
		MTextFieldPeer field = (MTextFieldPeer) MToolkit.getPeer(frame.itsField);
		field.handleKeyPress('H', Event.SHIFT_MASK);
		field.handleKeyPress('i', 0);
		field.handleKeyPress('\n', 0);
		run(context, null);
		run(context, null);		// the field's action, queued as its return key was posted

		System.out.println("a click on the list's second line:");
		MListPeer list = (MListPeer) MToolkit.getPeer(frame.itsList);
		list.handleMouseDown(10, list.getLineHeight() + 2, 0);
		run(context, null);

		System.out.println("a click on the scroll bar's right arrow:");
		((MScrollbarPeer) MToolkit.getPeer(frame.itsScrollbar)).handleMouseDown(195, 8, 0);
		run(context, null);

		System.out.println("two resizes by the grow box:");
		peer.handleResize(320, 220);
		peer.handleResize(360, 240);
		run(context, null);
		System.out.println("  the frame is " + frame.getSize().width + " by " + frame.getSize().height);

		System.out.println("the frame activated, and File's first item chosen in the menu bar:");
		peer.emulateActivation(true);
		run(context, null);
		Method hit = context.getClass().getDeclaredMethod("menuBarHit", new Class[] { int.class, int.class });
		hit.setAccessible(true);
		int menuID = ((MMenuPeer) MToolkit.getPeer(frame.itsMenu)).itsMenu.getMenuID();
		hit.invoke(context, new Object[] { Integer.valueOf(menuID), Integer.valueOf(1) });
		run(context, null);

		System.out.println("the frame's peers disposed:");
		run(context, new MDispatchable() {
			public void post() {
				MToolkit.disposePeer(frame);
			}
		});
		Method count = context.getClass().getMethod("countFramePeers", new Class[0]);
		count.setAccessible(true);
		System.out.println("  windows in the context: " + count.invoke(context, new Object[0]) + ", File's menu id "
			+ menuID + " given back: " + (((MEventDispatcher) context).allocMenuID(false) == menuID));
		System.exit(0);
	}

	/**
	 * Runs action (when there is one) on the context's thread, and waits until it and all that
	 * was queued before it are done.
	 */
	static void run(Thread context, final MDispatchable action) throws InterruptedException {
		final Object done = new Object();
		synchronized (done) {
			((MEventDispatcher) context).queueEvent(new MDispatchable() {
				public void post() {
					if (action != null)
						action.post();
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait();
		}
	}
}
