/*
 * Serves a zip archive as a read-only virtual file system registered under the first segment of
 * its name. Each path call first normalizes the path with resolvePath into "/a/b" form and then
 * looks up an entry by that exact name. openFile wraps a found entry in a ZipFD, openDir builds a
 * listing by scanning all entry names, statFile also answers for the file system's own root, and
 * every write request is refused.
 */
package com.apple.bindry;

import com.apple.MacOS.MacOSError;
import com.apple.VFS.VFS;
import com.apple.VFS.VFSDirEnumerator;
import com.apple.VFS.VFSFileDescriptor;
import com.apple.VFS.VFSStat;
import com.apple.VFS.VFSWrangler;
import com.apple.bindry.zip.ZipEntry;
import com.apple.bindry.zip.ZipFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class ZipFS implements VFS {

    static boolean debug = false;
    String itsFSName;
    ZipFile itsFile;

    /**
     * Failures are printed, not thrown: if the archive cannot be opened, itsFile stays null and
     * nothing is registered.
     */
    ZipFS(String fsName, String zipFileName) {
        try {
            StringTokenizer t = new StringTokenizer(fsName, "/", false);
            // Only the first segment is kept, so "/foobles/x" registers as "foobles".
            itsFSName = t.nextToken();
            itsFile = new ZipFile(zipFileName);
            VFSWrangler.registerVirtualFileSystem(itsFSName, this);
            if (debug) System.out.println("ADDED: " + itsFSName + " , " + itsFile);
        } catch (MacOSError me) {
            System.out.println("Got MacOSError: " + me);
            me.printStackTrace();
        } catch (IOException ie) {
            System.out.println("Got IOException: " + ie);
            ie.printStackTrace();
        }
    }
    
    /**
     * Drops "." segments and lets ".." remove the last one, so "/a/./b/../c" gives "/a/c". A path
     * with no segments, such as "/", gives null, and removing the only segment, as in "/a/..",
     * gives the empty string.
     */
    static String resolvePath(String path) throws IOException {
        StringTokenizer st = new StringTokenizer(path, "/", false);
        String newPath = null;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (debug) System.out.println("[" + token + "]");
            if ( (token.length() == 0) || (token.equals(".")) ) {
                continue;
            } else if (token.equals("..")) {
                // ".." at the top level, or before any segment, throws FileNotFoundException.
                int lastSlash = (newPath == null) ? -1 : newPath.lastIndexOf('/');
                if (lastSlash == -1) {
                    throw (new FileNotFoundException(path));
                }
                newPath = newPath.substring(0, lastSlash);                
            } else {
                String slash = newPath == null ? "/" : newPath + "/";
                newPath = slash + token;
            }
        }
        if (debug) System.out.println("String in: " + path + " String out: " + newPath);
        return newPath;
    }
    
    /**
     * A missing entry gives null rather than an exception; mode is handed on to ZipFD.
     */
    public VFSFileDescriptor openFile(String path, int mode) throws IOException {
        path = resolvePath(path);
        
        if (debug) System.out.println("openFile for [" + path + "]");
        ZipEntry entry = itsFile.getEntry(path);
        if (entry != null) {
            return (new ZipFD(itsFile, entry, mode));
        } else {
            if (debug) System.out.println("not found!");
        }
        return null; // file not found
    }

    /**
     * Answers false for a path that cannot be resolved, for any request that includes write, and
     * for a path with no entry.
     */
    public boolean accessFile(String path, int mode) {
        try {
            path = resolvePath(path);
        } catch (IOException ie) {
            return false;
        }

        if (debug) System.out.println("accessFile for " + path);
        // write access is never granted
        if ((mode & VFS.W_OK) != 0) {
            return false;
        } 
        if (itsFile.getEntry(path) == null) {
            return false;
        }
        return true;
    }

    /**
     * Lists full entry names, not bare names. Example with zipFolder "/f" (len 2): "/f/a.txt" has
     * its last slash at 2 and is listed; "/f/sub/b.txt" has its last slash at 6, so the next slash
     * after index 3 yields the subfolder "/f/sub". Subfolders are kept once in the Hashtable and
     * added only if no entry of that exact name is already listed; names outside "/f/" are
     * skipped.
     */
    public VFSDirEnumerator openDir(String zipFolder) throws IOException {
        zipFolder = resolvePath(zipFolder);
        if (debug) System.out.println("FolderPath[" + zipFolder + "]");
        Enumeration f    = itsFile.entries();
        Vector zipEntries = new Vector();
        Hashtable subDirs = new Hashtable();
        int len = zipFolder.length();
        while (f.hasMoreElements()) {
            ZipEntry z = (ZipEntry)f.nextElement();
            if (z == null) {
                continue;
            }
            String name = z.getName();
            if (!name.startsWith(zipFolder + "/")) {
                continue;
            }
            if (name.lastIndexOf("/") != len) {
                int index = name.indexOf("/", len + 1);
                if (index != -1) {
                    String subDirName = name.substring(0, index);
                    subDirs.put(subDirName, subDirName);
                }
                continue;
            }
            if (debug) System.out.println("Adding dir entry: " + name);
            zipEntries.addElement(name);
        }
        //
        //  Now add the found sub-directories.
        //
        Enumeration dir_e = subDirs.elements();
        while (dir_e.hasMoreElements()) {
            Object dirName = dir_e.nextElement();
            if (zipEntries.contains(dirName) == false) {
                zipEntries.addElement(dirName);
            }
        }
        if (debug) System.out.println("OK, returning with these names: " + zipEntries);
        return (new ZipDirEnumerator(zipEntries));
    }

    /**
     * Returns a stat for an exact entry, with zero size passed as the second flag, or a zero stat
     * for the file system's own name matched case-insensitively, such as "/FOOBLES" for "foobles";
     * anything else gives null.
     */
    public VFSStat statFile(String path) throws IOException {
        path = resolvePath(path);
        if (debug) System.out.println("statFile for " + path);
        ZipEntry entry = itsFile.getEntry(path);
        if (entry != null) {
            return (new VFSStat( (int)entry.getSize(), (entry.getSize() == 0 ? true : false), entry.hashCode(),
                                 (int)entry.getTime(), (int)entry.getTime()));
        }
        // this is in case someone calls this on the file system itself, eg. 
        // wrangler.fileExists(/foobles) instead of wrangler.fileExists(/foobles/foo)

        if (path.equalsIgnoreCase("/" + itsFSName)) {
            return (new VFSStat(0, true, 0, 0, 0));
        }
        return null;
    }

    /**
     * Both directory changes always throw, in line with accessFile never granting write access.
     */
    public void makeDirectory(String folderPath, int mode) throws IOException {
        throw (new IOException("Read Only File System"));
    }
    
    public void removeDirectory(String folderPath) throws IOException {
        throw (new IOException("Read Only File System"));
    }


    
}
