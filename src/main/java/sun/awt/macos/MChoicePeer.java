/*
 * Backs a Choice with a native pop-up menu that holds its own copy of the items and the selection.
 * initialize copies all of the target's items and its selected index into the native menu before
 * the shared initialization runs. Later additions, removals and selections are forwarded by index.
 * A user's pick goes through action, which updates both the target and the pop-up and then posts
 * an action event whose argument is the chosen item's string.
 */
package sun.awt.macos;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.peer.ChoicePeer;

class MChoicePeer extends MComponentPeer implements ChoicePeer {
	static final int cChoiceWidthBorder = 8;
	static final int cChoiceHeightBorder = 4;


	MChoicePeer(Choice target) {
		super(target);
		setFastUpdating();
	}

	protected native void create(MComponentPeer peer);

	public native void select(int pos);

	protected void initialize() {
		Choice ch = (Choice)target;

		for (int i = 0, n = ch.countItems(); i < n; i++) {
			addItem(ch.getItem(i), i);
		}
		// The selection is applied after all items exist, so the index refers to an item already
		// in the native menu.
		select(ch.getSelectedIndex());
		super.initialize();
		setBackground(Color.white);
	}

	public Dimension minimumSize() {
		FontMetrics fm = getFontMetrics(target.getFont());
		Choice ch = (Choice)target;
		int w = 0, h, len;
		String str;
 
		// Scans items from last to first, keeping the widest width measured.
		for (int n = ch.countItems(); n-- > 0;) {
			str = ch.getItem(n);
			len = str.length();
 
			// only the first 127 characters are measured
			if (len > 127) len = 127;

			char[] chars = new char[len];
			str.getChars(0, len, chars, 0);
			w = Math.max(fm.charsWidth(chars, 0, len), w);
		}
 
		h = Math.max(fm.getHeight(), 16);
		// Widest item plus 8 by at least 16 plus 4, e.g. widest 50 and font height 14 give 58 by
		// 20.
		return new Dimension(w + cChoiceWidthBorder, h + cChoiceHeightBorder);
	}

	public native void addItem(String item, int index);
	public void add(String item, int index) {
		addItem(item, index);
	}

	public native void remove(int index);
	public void removeAll() {
		// Removes from the highest index down, so each index stays valid after the removals before
		// it.
		for (int i = ((Choice)target).countItems(); i-- > 0;) {
			remove(i);
		}
	}

	void action(int i) {
		Choice choice = (Choice)target;
		choice.select(i);
		select(i);		// the pop-up's too, as JDK 17's Choice doesn't reach its peer
		componentPostEvent(new MEvent(target,
						    Event.ACTION_EVENT,
						    choice.getItem(i)));
	}
}
