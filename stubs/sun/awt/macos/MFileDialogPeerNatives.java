package sun.awt.macos;

import java.awt.FileDialog;
import java.io.File;

/**
 * Stand-in for the host's Standard File dialog of a file dialog peer: the file the user chooses is
 * the host's input (choose), taken by the next dialog shown; with none chosen the user cancelled.
 * The dialog's target gets the file's name and directory, or null for both.
 */
class MFileDialogPeerNatives {
	static String theirChoice;

	/** Input: the path of the file the user will choose in the next file dialog; null to cancel. */
	static synchronized void choose(String path) { theirChoice = path; }

	static synchronized void show(MFileDialogPeer self) {
		FileDialog target = (FileDialog) self.target;
		File file = (theirChoice != null) ? new File(theirChoice) : null;
		theirChoice = null;
		target.setDirectory((file != null) ? file.getAbsoluteFile().getParent() + File.separator : null);
		target.setFile((file != null) ? file.getName() : null);
	}
}
