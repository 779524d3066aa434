package sun.awt.macos;

import java.awt.Color;
import java.awt.Event;
import java.util.Hashtable;

/**
 * Stand-in for TextEdit under the text peers: each text peer's text and selection, and what the
 * host kept: whether the text is editable and whether it is a one-line field. Replacing a range
 * puts the selection after the new text when it touched the range and moves it along when it lay
 * behind. Typing works as TEKey does, at the selection: a character replaces it, backspace deletes
 * it or the character before it, the left and right arrows move the insertion point; return in a
 * field is its action, and a text that is not editable takes no characters. Nothing is drawn.
 */
class MTextNatives {
	static class TE {
		String text = "";
		int[] sel = new int[2];		// start, end
		boolean editable = true, oneLine;
	}

	/** Each text peer's TE. */
	static Hashtable theirTexts = new Hashtable();

	static TE te(MText self) { return (TE) theirTexts.get(self); }

	static void create(MText self, MComponentPeer parent, boolean containerDraw) {
		MComponentPeerNatives.newView(self);
		TE te = new TE();
		te.oneLine = containerDraw;
		theirTexts.put(self, te);
	}

	static void dispose(MText self) { theirTexts.remove(self); }

	static synchronized String getText(MText self) { return te(self).text; }
	static void setText(MText self, String s) { replaceText(self, s, 0, getText(self).length()); }
	static void insertText(MText self, String s, int where) { replaceText(self, s, where, where); }

	static synchronized void replaceText(MText self, String s, int from, int to) {
		TE te = te(self);
		from = Math.max(0, Math.min(from, te.text.length()));
		to = Math.max(from, Math.min(to, te.text.length()));
		te.text = te.text.substring(0, from) + s + te.text.substring(to);
		for (int i = 0; i < 2; i++) {
			int at = te.sel[i];
			te.sel[i] = (at < from) ? at : (at <= to) ? from + s.length() : at + s.length() - (to - from);
		}
	}

	static synchronized void select(MText self, int from, int to) {
		TE te = te(self);
		from = Math.max(0, Math.min(from, te.text.length()));
		to = Math.max(0, Math.min(to, te.text.length()));
		te.sel = new int[] { Math.min(from, to), Math.max(from, to) };
	}

	static int getSelectionStart(MText self) { return te(self).sel[0]; }
	static int getSelectionEnd(MText self) { return te(self).sel[1]; }
	static void setEchoCharacter(MText self, char c) {}
	static void setEditable(MText self, boolean editable) { te(self).editable = editable; }
	static void setTextBackground(MText self, Color c) {}

	static synchronized void insertEvent(MText self, Event e) {
		TE te = te(self);
		int start = te.sel[0], end = te.sel[1];
		if (e.id == Event.KEY_ACTION) {
			int at = (e.key == Event.LEFT) ? ((start < end) ? start : start - 1) : (e.key == Event.RIGHT) ? ((start < end) ? end : end + 1) : -1;
			if (e.key == Event.LEFT || e.key == Event.RIGHT)
				select(self, at, at);
		} else if ((e.key == '\n' || e.key == '\r') && te.oneLine) {
			((MTextFieldPeer) self).action();
		} else if (te.editable) {
			if (e.key == '\b')
				replaceText(self, "", (start < end) ? start : Math.max(0, start - 1), end);
			else
				replaceText(self, String.valueOf((char) e.key), start, end);
		}
	}
}
