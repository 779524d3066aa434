/*
 * Hands out the leaf names of a prepared list of paths one at a time for a directory listing;
 * rewindEntries drops the enumeration so the next call restarts at the first name.
 */
package com.apple.bindry;

import com.apple.VFS.VFSDirEnumerator;

import java.util.Enumeration;
import java.util.Vector;

class ZipDirEnumerator implements VFSDirEnumerator {
     
    Vector itsNames;
    Enumeration itsEnumeration;

    ZipDirEnumerator(Vector names) {
        itsNames = names;
        itsEnumeration = null;
    }

    /**
     * Returns the text after the last slash: /v/a/b.txt gives b.txt, and a name with no slash
     * comes back whole.
     */
    public String leafName(String name) {
        int pos = name.lastIndexOf("/");
        if (pos == -1) {
            return name;
        } else {
            return name.substring(pos+1);
        }
    }

    public String getNextEntry() {
        if (itsEnumeration == null) {
            itsEnumeration = itsNames.elements();
        }
        if (itsEnumeration == null) {
            return null;
        }
        if (itsEnumeration.hasMoreElements() == false) {
            return null;
        }
        String name = (String)itsEnumeration.nextElement();
        name = leafName(name);
        return name;
    }

    public void rewindEntries() {
        itsEnumeration = null;
    }

}
