/*
 * File dialog peer that builds on the dialog peer, replaces show with a native call and accepts
 * file, directory and filter settings without acting on them.
 */
package sun.awt.macos;

import java.awt.FileDialog;
import java.awt.peer.FileDialogPeer;
import java.io.FilenameFilter;

/**
 * This is an implementation of the FileDialogPeer.
 * <P>
 */

public class MFileDialogPeer extends MDialogPeer implements FileDialogPeer {

    MFileDialogPeer(FileDialog target) {
        super(target);
        // Makes expose notifications paint at once on the calling thread instead of being queued.
        setFastUpdating();
    }
    public native void show();
    public void setFile(String f) {
    }
    public void setDirectory(String f) {
    }
    public void setFilenameFilter(FilenameFilter f) {
    }
    public void handleQuit() {
    }
}
