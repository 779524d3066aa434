package sun.awt.macos;

import java.awt.Color;
import java.awt.Event;
import java.nio.charset.StandardCharsets;

import com.apple.MacOS.MemoryManager;

/**
 * Stand-in for TextEdit under the text peers: a TE record in a handle of the Memory Manager
 * stand-in (pData), with the Toolbox's selStart at 32, selEnd at 34, teLength at 60 and hText (the
 * text's handle, a byte a character) at 62, and after the record what the host kept: the echo
 * character, whether the text is editable and whether it is a one-line field. Replacing a range
 * puts the selection after the new text when it touched the range and moves it along when it lay
 * behind. Typing works as TEKey does, at the selection: a character replaces it, backspace deletes
 * it or the character before it, the left and right arrows move the insertion point; return in a
 * field is its action, and a text that is not editable takes no characters. Nothing is drawn.
 */
class MTextNatives {
	static final int kSelStart = 32, kSelEnd = 34, kLength = 60, kText = 62, kEcho = 104, kEditable = 106, kOneLine = 108;
	static final int kSize = 110;

	static int record(MText self) { return MemoryManager.deref(self.pData); }
	static int get(MText self, int field) { return MemoryManager.getShort(record(self), field); }
	static void set(MText self, int field, int value) { MemoryManager.setShort(record(self), field, (short) value); }

	static void create(MText self, MComponentPeer parent, boolean containerDraw) {
		MComponentPeerNatives.newView(self);
		self.pData = MemoryManager.NewHandle(kSize);
		MemoryManager.write(record(self), new byte[kSize], 0, kSize);
		MemoryManager.setInt(record(self), kText, MemoryManager.NewHandle(0));
		set(self, kEditable, 1);
		set(self, kOneLine, containerDraw ? 1 : 0);
	}

	static void dispose(MText self) {
		if (self.pData != 0) {
			MemoryManager.DisposeHandle(MemoryManager.getInt(record(self), kText));
			MemoryManager.DisposeHandle(self.pData);
			self.pData = 0;
		}
	}

	static synchronized String getText(MText self) {
		int text = MemoryManager.getInt(record(self), kText);
		return new String(MemoryManager.read(MemoryManager.deref(text), get(self, kLength)), StandardCharsets.ISO_8859_1);
	}

	static void setText(MText self, String s) { replaceText(self, s, 0, get(self, kLength)); }
	static void insertText(MText self, String s, int where) { replaceText(self, s, where, where); }

	static synchronized void replaceText(MText self, String s, int from, int to) {
		byte[] old = getText(self).getBytes(StandardCharsets.ISO_8859_1), add = s.getBytes(StandardCharsets.ISO_8859_1);
		from = Math.max(0, Math.min(from, old.length));
		to = Math.max(from, Math.min(to, old.length));
		byte[] now = new byte[old.length - (to - from) + add.length];
		System.arraycopy(old, 0, now, 0, from);
		System.arraycopy(add, 0, now, from, add.length);
		System.arraycopy(old, to, now, from + add.length, old.length - to);
		int text = MemoryManager.getInt(record(self), kText);
		MemoryManager.SetHandleSize(text, now.length);
		MemoryManager.write(MemoryManager.deref(text), now, 0, now.length);
		set(self, kLength, now.length);
		for (int field = kSelStart; field <= kSelEnd; field += 2) {
			int at = get(self, field);
			set(self, field, (at < from) ? at : (at <= to) ? from + add.length : at + add.length - (to - from));
		}
	}

	static synchronized void select(MText self, int from, int to) {
		int length = get(self, kLength);
		from = Math.max(0, Math.min(from, length));
		to = Math.max(0, Math.min(to, length));
		set(self, kSelStart, Math.min(from, to));
		set(self, kSelEnd, Math.max(from, to));
	}

	static int getSelectionStart(MText self) { return get(self, kSelStart); }
	static int getSelectionEnd(MText self) { return get(self, kSelEnd); }
	static void setEchoCharacter(MText self, char c) { set(self, kEcho, c); }
	static void setEditable(MText self, boolean editable) { set(self, kEditable, editable ? 1 : 0); }
	static void setTextBackground(MText self, Color c) { MComponentPeerNatives.view(self).back = c; }

	static synchronized void insertEvent(MText self, Event e) {
		int start = get(self, kSelStart), end = get(self, kSelEnd);
		if (e.id == Event.KEY_ACTION) {
			int at = (e.key == Event.LEFT) ? ((start < end) ? start : start - 1) : (e.key == Event.RIGHT) ? ((start < end) ? end : end + 1) : -1;
			if (e.key == Event.LEFT || e.key == Event.RIGHT)
				select(self, at, at);
		} else if ((e.key == '\n' || e.key == '\r') && get(self, kOneLine) != 0) {
			((MTextFieldPeer) self).action();
		} else if (get(self, kEditable) != 0) {
			if (e.key == '\b')
				replaceText(self, "", (start < end) ? start : Math.max(0, start - 1), end);
			else
				replaceText(self, String.valueOf((char) e.key), start, end);
		}
	}
}
