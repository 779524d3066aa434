/*
 * Tests the macOS AWT peers by driving them as the host would: events arrive through peer handler
 * calls, and work is queued on one shared AWT context's thread. Peers are created on that thread
 * through run(). Components are placed in a Recorder frame, whose handleEvent logs each event into
 * theEvents. events() waits until the queue has settled, then returns the log and clears it.
 * busy() blocks the context's thread so that host calls pile up, which lets tests check how queued
 * events are merged or kept.
 */
package sun.awt.macos;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

import com.apple.MacOS.EventQueue;
import com.apple.MacOS.MemoryManager;
import com.apple.MacOS.MenuManager;
import com.apple.MacOS.QuickDraw;
import com.apple.MacOS.WindowManager;

/** The peers as the host drives them: peers made on an AWT context's thread, events queued on it. */
public class MPeerTest {
	/**
	 * Shared by every test and made once in context(); its thread runs each queued MDispatchable
	 * in queue order.
	 */
	static MEventDispatcher theContext;
	/**
	 * Written on the context's thread by Recorder and read or cleared on the test thread; Vector's
	 * methods are synchronized, so this sharing is sound.
	 */
	static Vector theEvents = new Vector();

	/** A frame that records the events reaching it: "id:arg", or "id:x,y" when there is no arg. */
	static class Recorder extends Frame {
		/**
		 * Counts resize calls, so a test can see that two queued host resizes reach the frame as
		 * one.
		 */
		int itsResizes;

		Recorder(Component c) {
			// With a null layout the child keeps the bounds 0,0,100,100, and the tests'
			// coordinates and label widths depend on them.
			setLayout(null);
			add(c).setBounds(0, 0, 100, 100);
		}
		public boolean handleEvent(Event e) {
			// For example, MOUSE_ENTER at 5,5 with no arg logs "504:5,5", and an action whose arg
			// is "OK" logs "1001:OK".
			theEvents.addElement(e.id + ":" + (e.arg != null ? e.arg : e.x + "," + e.y));
			// Passing the event on keeps normal AWT 1.0 dispatch, so the frame's own handlers
			// still run.
			return super.handleEvent(e);
		}
		public void resize(int width, int height) {
			itsResizes++;
			super.resize(width, height);
		}
	}

	@BeforeClass
	public static void context() throws Exception {
		java.lang.reflect.Constructor c = Class.forName("apple.jam.JMAWTContext").getConstructor(int.class);
		// The constructor is called through reflection, and setAccessible allows this even if it
		// is not public.
		c.setAccessible(true);
		theContext = (MEventDispatcher) c.newInstance(1);
	}

	/** Runs action on the context's thread after all that is queued, and waits for it. */
	static void run(final Runnable action) throws InterruptedException {
		// The latch counts down only after action has run, and the queue runs in order, so
		// everything queued earlier is finished when await returns.
		final CountDownLatch done = new CountDownLatch(1);
		theContext.queueEvent(new MDispatchable() {
			public void post() {
				action.run();
				done.countDown();
			}
		});
		// Blocks the calling thread; calling run on the context's own thread would deadlock.
		done.await();
	}

	/** Keeps the context's thread busy until the latch is counted down. */
	static CountDownLatch busy() {
		final CountDownLatch busy = new CountDownLatch(1);
		theContext.queueEvent(new MDispatchable() {
			public void post() {
				// An interrupt ends the wait without a trace, so the thread is freed either way.
				try { busy.await(); } catch (InterruptedException e) {}
			}
		});
		// The caller must count this down, or the context's thread stays blocked and every later
		// run() hangs.
		return busy;
	}

	static void drain() throws InterruptedException {
		run(new Runnable() { public void run() {} });
	}

	/** The peer of c, made on the context's thread in a recording frame. */
	static MComponentPeer peer(final Component c) throws InterruptedException {
		// A window is its own top; any other component is wrapped so that events it leaves
		// unhandled pass up to the Recorder.
		final Component top = (c instanceof Window) ? c : new Recorder(c);
		run(new Runnable() { public void run() { MToolkit.createPeer(top); } });
		theEvents.clear();
		// The tests later look up the peers of a frame's children, so creating the top must also
		// give its children peers.
		return (MComponentPeer) MToolkit.getPeer(c);
	}

	/** The events recorded since the last call, once the queue is done (and what that queued). */
	static String events() throws InterruptedException {
		drain();
		// Work that was dispatched during the first drain may queue more work behind the first
		// marker; the second marker runs only after that work.
		drain();
		String s = theEvents.toString();
		theEvents.clear();
		return s;
	}

	static void click(MComponentPeer p, int x, int y) {
		// Enter, down and up at one point. For a button, only MOUSE_ENTER (504) and ACTION_EVENT
		// (1001) are expected in the log.
		p.handleMouseEnter(x, y, 0);
		p.handleMouseDown(x, y, 0);
		p.handleMouseUp(x, y, 0);
	}

	@Test
	public void buttonFiresOnReleaseInsideOnly() throws Exception {
		MComponentPeer p = peer(new Button("OK"));
		click(p, 5, 5);
		assertEquals("[504:5,5, 1001:OK]", events());
		p.handleMouseEnter(5, 5, 0);
		p.handleMouseDown(5, 5, 0);
		// The pointer leaves before the release, so no action fires and only the enter is logged.
		p.handleMouseExit(200, 5, 0);
		p.handleMouseUp(200, 5, 0);
		assertEquals("[504:5,5]", events());
	}

	@Test
	public void checkboxTogglesAndGroupKeepsOne() throws Exception {
		Checkbox box = new Checkbox("Bold");
		MComponentPeer p = peer(box);
		click(p, 5, 5);
		assertEquals("[504:5,5, 1001:true]", events());
		assertTrue(box.getState());
		QuickDraw.theirDrawing.clear();
		click(p, 5, 5);		// the fast update clears the whole box, 100 high
		assertEquals("[504:5,5, 1001:false]", events());
		assertTrue(QuickDraw.theirDrawing.toString().contains("PaintRect 0 0 100 20 "));
		box.setLabel("Italic");
		((MCheckboxPeer) p).setLabel("Italic");
		assertTrue(lastDrawn().startsWith("DrawString \"Italic\""));

		CheckboxGroup group = new CheckboxGroup();
		Checkbox a = new Checkbox("A", group, true), b = new Checkbox("B", group, false);
		Frame f = new Recorder(a);
		f.add(b);
		peer(f);
		// The frame is a Window, so peer(f) creates f without wrapping it and gives peers to both
		// checkboxes.
		click((MComponentPeer) MToolkit.getPeer(b), 5, 5);
		assertEquals("[504:5,5, 1001:true]", events());
		assertSame(b, group.getSelectedCheckbox());
		assertFalse(a.getState());
		click((MComponentPeer) MToolkit.getPeer(b), 5, 5);		// the selected member stays selected
		assertEquals("[504:5,5, 1001:true]", events());
		assertTrue(b.getState());
	}

	@Test
	public void peersShowTheUsersChoice() throws Exception {
		CheckboxGroup group = new CheckboxGroup();
		Checkbox a = new Checkbox("A", group, true), b = new Checkbox("B", group, false);
		Choice choice = new Choice();
		choice.addItem("a");
		choice.addItem("b");
		Scrollbar bar = new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, 100);
		Menu menu = new Menu("Font");
		CheckboxMenuItem item = new CheckboxMenuItem("Bold");
		Frame f = new Recorder(a);
		f.add(b).setBounds(0, 100, 100, 20);
		f.add(choice).setBounds(0, 120, 100, 20);
		f.add(bar).setBounds(0, 140, 16, 100);
		f.setMenuBar(new MenuBar());
		f.getMenuBar().add(menu).add(item);
		peer(f);
		QuickDraw.theirDrawing.clear();
		click((MComponentPeer) MToolkit.getPeer(b), 5, 5);
		// B drawn with its dot, then A without its own
		assertTrue(QuickDraw.theirDrawing.toString().matches(".*PaintOval 7 7 14 14 .*FrameOval 44 4 56 16 in \\w+, DrawString \"A\".*"));

		MChoicePeer c = (MChoicePeer) MToolkit.getPeer(choice);
		// Picks index 1 as a user would; the native view's value must follow.
		c.action(1);
		assertEquals(1, MComponentPeerNatives.view(c).value);

		java.lang.reflect.Constructor hit = Class.forName("apple.jam.PostMenuEvent").getConstructor(Frame.class, MenuItem.class);
		hit.setAccessible(true);
		// Queues a menu hit the way the host does; events() runs it, and the item's check mark is
		// then read at Menu Manager index 1, the first item.
		theContext.queueEvent((MDispatchable) hit.newInstance(f, item));
		events();
		assertEquals(MenuManager.checkMark, ((MMenuPeer) MToolkit.getPeer(menu)).itsMenu.getItemMark(1));

		EventQueue.setMouse(8, 2000);		// the thumb dragged past the end
		((MComponentPeer) MToolkit.getPeer(bar)).handleMouseDown(8, 20, 0);
		// SCROLL_ABSOLUTE (605) at 90, which is maximum 100 less visible 10: the drag is clamped.
		assertEquals("[605:90]", events());
	}

	@Test
	public void choiceAndListSelect() throws Exception {
		Choice choice = new Choice();
		choice.addItem("a");
		choice.addItem("b");
		((MChoicePeer) peer(choice)).action(1);
		assertEquals("[1001:b]", events());
		assertEquals(1, choice.getSelectedIndex());

		List list = new List(4, false);
		for (int i = 0; i < 5; i++)
			list.addItem("item" + i);
		MListPeer p = (MListPeer) peer(list);
		// Rows are aimed at by height: y = line + 1 falls in row 1, and y = 3 * line + 1 falls in
		// row 3.
		int line = p.getLineHeight();
		p.handleMouseDown(10, line + 1, 0);
		p.handleMouseDown(10, 3 * line + 1, 0);
		p.handleMouseDown(10, 3 * line + 1, 0);		// a double click
		// LIST_SELECT (701). In single mode, moving the selection from 1 to 3 logs no deselect;
		// the repeated down adds the action.
		assertEquals("[701:1, 701:3, 1001:item3]", events());
		assertArrayEquals(new int[] { 3 }, p.getSelectedIndexes());
		assertEquals("item3", list.getSelectedItem());

		list = new List(4, true);
		for (int i = 0; i < 5; i++)
			list.addItem("item" + i);
		p = (MListPeer) peer(list);
		p.handleMouseDown(10, 3 * line + 1, 0);
		p.handleMouseDown(30, line + 1, 0);
		assertArrayEquals(new int[] { 1, 3 }, p.getSelectedIndexes());
		p.handleMouseDown(10, 3 * line + 1, 0);
		// In multiple mode, 3 and then 1 are both kept, and a second click on 3 deselects it
		// (702).
		assertEquals("[701:3, 701:1, 702:3]", events());
		assertArrayEquals(new int[] { 1 }, p.getSelectedIndexes());
		assertArrayEquals(new int[] { 1 }, list.getSelectedIndexes());

		list = new List(4, false);
		for (int i = 0; i < 3; i++)
			list.addItem("item" + i);
		p = (MListPeer) peer(list);
		p.handleMouseDown(10, 3 * line + 1, 0);		// below the last item, twice
		p.handleMouseDown(10, 3 * line + 1, 0);
		// Rows past the last item select nothing and log nothing, even on a double click.
		assertEquals("[]", events());
		assertArrayEquals(new int[0], p.getSelectedIndexes());

		list = new List(4, true);
		for (int i = 0; i < 6; i++)
			list.addItem("item" + i);
		p = (MListPeer) peer(list);
		p.select(1);
		p.select(2);
		p.select(5);
		list.delItems(1, 2);		// 1 and 2 go, 5 becomes 3
		// The peer is told separately, and the selection at 5 shifts down by the two removed
		// items.
		p.delItems(1, 2);
		assertArrayEquals(new int[] { 3 }, p.getSelectedIndexes());
	}

	@Test
	public void mouseDownsCountTheirClicks() throws Exception {
		final StringBuffer counts = new StringBuffer();
		MComponentPeer p = peer(new Canvas() {
			public boolean mouseDown(Event e, int x, int y) {
				counts.append(e.clickCount);
				return false;
			}
		});
		p.handleMouseDown(5, 5, 0);
		p.handleMouseDown(5, 5, 0);		// a double click
		events();
		// The first down has clickCount 1 and the repeat has 2, giving "12".
		assertEquals("12", counts.toString());
	}

	@Test
	public void scrollbarPartsGiveTheirEvents() throws Exception {
		Scrollbar bar = new Scrollbar(Scrollbar.VERTICAL, 50, 10, 0, 100);
		MComponentPeer p = peer(bar);
		// 100 high: arrows 0-15 and 84-99, a 16-pixel thumb at 16 + value * 52 / 90 (the largest value)
		int[] ys = { 5, 95, 20, 80 };
		// Order: up arrow, down arrow, above the thumb, below the thumb. From 50 this gives 49
		// (line up), back to 50, 40 (page up by visible 10), then 50.
		for (int i = 0; i < ys.length; i++)
			p.handleMouseDown(8, ys[i], 0);
		EventQueue.setMouse(8, 63);		// the thumb (44-59) dragged 13 pixels down
		// The thumb top moves from 44 to 57, so the value is (57 - 16) * 90 / 52 = 3690 / 52,
		// which is 70 after integer division.
		p.handleMouseDown(8, 50, 0);
		assertEquals("[601:49, 602:50, 603:40, 604:50, 605:70]", events());
		assertEquals(70, bar.getValue());
	}

	@Test
	public void textTakesEditsSelectionAndTyping() throws Exception {
		// Key events carry this fixed mouse position, which is why they log as 401:7,9.
		EventQueue.setMouse(7, 9);
		MText p = (MText) peer(new TextField("hello"));
		p.insert(" world", 5);
		p.replaceRange("J", 0, 1);
		// "hello" becomes "hello world" and then "Jello world", and select(1, 5) covers "ello".
		p.select(1, 5);
		assertEquals("Jello world", p.getText());
		// A typed key replaces the selection, giving "Ji world" with the caret at 2.
		p.handleKeyPress('i', 0);
		assertEquals("[401:7,9]", events());
		assertEquals("Ji world", p.getText());
		assertEquals(2, p.getSelectionStart());
		// Backspace removes the i, LEFT (KEY_ACTION 403) moves the caret from 1 to 0, and in a
		// TextField Enter fires an action without inserting anything.
		p.handleKeyPress('\b', 0);
		p.handleActionKey(Event.LEFT, 0);
		p.handleKeyPress('\n', 0);
		assertEquals("[401:7,9, 403:7,9, 401:7,9, 1001:J world]", events());
		assertEquals(0, p.getSelectionEnd());
		assertEquals("J world", p.getText());
		p.setEditable(false);
		p.handleKeyPress('x', 0);
		events();
		assertEquals("J world", p.getText());

		MText area = (MText) peer(new TextArea("one"));
		area.select(3, 3);
		// A TextArea inserts the newline. Inserting "two " at 0 then shifts the caret from 4 to 8.
		area.handleKeyPress('\n', 0);
		area.insert("two ", 0);
		events();
		assertEquals("two one\n", area.getText());
		assertEquals(8, area.getCaretPosition());
	}

	@Test
	public void labelDrawsItsTextAligned() throws Exception {
		Label label = new Label("Hi", Label.RIGHT);
		MLabelPeer p = (MLabelPeer) peer(label);
		int w = MacFontMetrics.getFontMetrics(label.getFont()).stringWidth("Hi");
		p.setAlignment(Label.RIGHT);
		// In the 100-wide label, right alignment puts x at 100 - w and centering puts it at 50 - w
		// / 2.
		assertTrue(lastDrawn().startsWith("DrawString \"Hi\" " + (100 - w) + " "));
		label.setText("Hello");
		label.setAlignment(Label.CENTER);
		p.setText("Hello");
		w = MacFontMetrics.getFontMetrics(label.getFont()).stringWidth("Hello");
		assertTrue(lastDrawn().startsWith("DrawString \"Hello\" " + (50 - w / 2) + " "));
	}

	static String lastDrawn() {
		return (String) QuickDraw.theirDrawing.lastElement();
	}

	@Test
	public void frameWindowAndCollapsedEvents() throws Exception {
		Canvas canvas = new Canvas();
		Recorder frame = new Recorder(canvas);
		frame.setTitle("One");
		MFramePeer p = (MFramePeer) peer(frame);
		// The frame's title handle holds a length byte followed by that many characters.
		int title = MemoryManager.deref(MemoryManager.getInt(p.pData, WindowManager.kTitleHandle));
		assertEquals("One", new String(MemoryManager.read(title + 1, MemoryManager.getByte(title, 0))));

		CountDownLatch busy = busy();		// while the host's events come in
		MComponentPeer c = (MComponentPeer) MToolkit.getPeer(canvas);
		p.handleResize(300, 200);
		p.handleResize(320, 220);
		p.handleMoved(50, 60);
		p.handleIconify();
		p.handleIconify();
		p.handleQuit();
		p.handleQuit();
		c.handleMouseMoved(1, 1, 0);
		c.handleMouseMoved(2, 2, 0);
		c.handleMouseDrag(3, 3, 0);
		c.handleMouseDrag(4, 4, 0);
		c.handleMouseDown(5, 5, 0);
		c.handleMouseMoved(6, 6, 0);
		busy.countDown();
		// Merged runs: one iconify (203), one destroy (201), the last move (503:2,2) and the last
		// drag (506:4,4). The mouse down ends the move run, so the later move is kept.
		assertEquals("[203:0,0, 201:0,0, 503:2,2, 506:4,4, 501:5,5, 503:6,6]", events());
		assertEquals(1, frame.itsResizes);
		// The last resize and the move together set the bounds.
		assertEquals(new java.awt.Rectangle(50, 60, 320, 220), frame.getBounds());

		FileDialog dialog = new FileDialog(frame, "Open");
		MFileDialogPeer d = (MFileDialogPeer) peer(dialog);
		MFileDialogPeerNatives.choose("/tmp/docs/a.txt");
		// show returns the chosen path split into a directory with its trailing separator and a
		// file name; a second show without choose leaves the file null.
		d.show();
		assertEquals("/tmp/docs/" + "a.txt", dialog.getDirectory() + dialog.getFile());
		d.show();
		assertNull(dialog.getFile());
	}

	@Test
	public void repaintsAreQueuedAndPainted() throws Exception {
		final int[] paints = { 0 };
		Canvas canvas = new Canvas() {
			public void paint(Graphics g) {
				paints[0]++;
				g.drawLine(1, 2, 3, 4);
			}
		};
		MComponentPeer p = peer(canvas);
		CountDownLatch busy = busy();
		p.repaint(0, 0, 0, 10, 10);
		p.repaint(0, 5, 5, 10, 10);
		// While the thread is blocked, nothing has been painted yet.
		assertEquals(0, paints[0]);
		busy.countDown();
		drain();
		// The two overlapping repaints each paint; they are not merged.
		assertEquals(2, paints[0]);
		assertTrue(lastDrawn().startsWith("Line 1 2 3 4 in "));
	}
}
