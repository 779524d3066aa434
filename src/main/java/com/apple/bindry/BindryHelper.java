/*
 * Packs a source folder tree into a zip archive whose entries are all stored uncompressed,
 * renaming each path from the source root onto a virtual file system prefix. writeBindings is the
 * entry point: it normalizes both paths with folderTrim, wraps a native file reference number in
 * an FSOutputStream and lets writeFolder walk the tree depth first. Each file or folder becomes
 * one entry through writeFile, unless zip expansion is on, in which case a .zip file's own entries
 * are copied in by writeZipFile under the zip's folder. Both routes end in writeNextEntry, which
 * consults the native progress hook before each entry so the user can abort. Stored entries need
 * their size and CRC before any data, so every non-empty file is read twice, once by calcCRC and
 * once to copy.
 */
package com.apple.bindry;

import com.apple.bindry.zip.CRC32;
import com.apple.bindry.zip.ZipEntry;
import com.apple.bindry.zip.ZipFile;
import com.apple.bindry.zip.ZipOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

class BindryHelper {

    private static boolean debug = false;

    /**
     * Compared against the lower-cased file name in isZipFile, so "A.ZIP" also counts as a zip.
     */
    static String zipName = ".zip";

    
    /**
     * Native hook given each entry name before it is written; a false return means the user asked
     * to stop.
     */
    private static native boolean fileProgress0(String fName);

    /**
     * Turns a refusal into an IOException so the abort unwinds through writeNextEntry's cleanup
     * and out of writeBindings.
     */
    private static void fileProgress(String fName) throws IOException {
        if (!fileProgress0(fName)) {
            throw new IOException("Terminated by user");
        }
    }
    
    static String newName(String file , String root, String vfs) {
        int index = file.indexOf(root);
        if (index == -1) {
            if (debug) System.out.println("can't find index of " + root + " in path " + file);
            return "";
        }
        return vfs + file.substring(root.length());
    }

    /**
     * Drops at most one leading slash before joining, so "/x.zip" and "x.zip" both give vfs +
     * "/x.zip"; an empty name throws StringIndexOutOfBoundsException.
     */
    static String newZipName(String zipFileName, String vfs) {
        if (zipFileName.charAt(0) == '/') {
            zipFileName = zipFileName.substring(1);
        }
        return vfs + "/" + zipFileName;
    }

    /**
     * Reads to end of stream in 8 KB chunks and always closes the stream, even on failure, so
     * callers must open a fresh stream to copy the same data.
     */
    static long calcCRC(InputStream is) throws IOException {
        byte[] b = new byte[8192];
        CRC32 crc = new CRC32();
        int n = 0;
        try {
            while ((n = is.read(b)) != -1) {crc.update(b, 0, n);}
        } finally {
            is.close();
        }
        return crc.getValue();
    }

    /**
     * The stream opened here is closed by the overload above.
     */
    static long calcCRC(File f) throws IOException {
        return calcCRC(new FileInputStream(f));
    }

    /**
     * Takes ownership of its, which is closed on every path, including when the entry cannot be
     * started. Data is copied in 1 KB chunks only when the entry's declared size is positive, and
     * closeEntry runs even if the copy fails.
     */
    static void writeNextEntry(ZipOutputStream outputStream, ZipEntry entry,
                        InputStream its) throws IOException {
        
        // Progress is reported before the entry is started, so a user abort leaves no partial
        // entry for this name; an abort or an entry that can't be started closes the stream and
        // ends the write.
        try {
            fileProgress(entry.getName());
            outputStream.putNextEntry(entry);

        } catch (IOException ze) {
            if (debug) System.out.println("Can't Put Entry "
                                    + entry.getName()+ ": " + ze);
            if (its != null) its.close();
            throw ze;
        }
        try { 
            if (its != null) {
                try {
                    // A zero size, as writeFile gives directories and empty files, writes a header
                    // with no data even if a stream was passed.
                    if (entry.getSize() > 0) {
                        int n = 0;
                        byte[] buf2 = new byte[1024];
                        while ((n = its.read(buf2)) != -1) {outputStream.write(buf2, 0, n);}
                    }
                } finally {its.close();}
            }
        } finally {
            outputStream.closeEntry();
        }
    }
    
    
    static void writeFile(ZipOutputStream outputStream,
                        File file, String vfs) throws IOException
    {
        // Directories are given length 0 so they take the no-data path below.
        long len = file.isDirectory() ? 0 : file.length();
        ZipEntry newEntry = new ZipEntry(vfs);
        newEntry.setTime(file.lastModified());

        // method 0: stored, uncompressed
        newEntry.setMethod(ZipEntry.STORED);
        // Stored entries carry equal compressed and uncompressed sizes, both known before writing.
        newEntry.setSize(len);
        newEntry.setCompressedSize(len);
        FileInputStream is = null;

        // A zero length gets CRC 0 and no stream; otherwise the file is opened once for the CRC
        // and again for the copy.
        if (len == 0) {
            newEntry.setCrc(0);
        } else {
            newEntry.setCrc(calcCRC(new FileInputStream(file)));
            is = new FileInputStream(file);
        }
        writeNextEntry(outputStream, newEntry, is);
    }
                     
    /**
     * Copies every entry of the zip at file into the output, renamed under the zip's folder
     * relative to src; the zip itself gets no entry of its own.
     */
    static void writeZipFile(ZipOutputStream outputStream, File file, 
                        String vfs, String src) throws IOException
    {
        if (debug) System.out.println("[Expanding Zip: " + file.getAbsolutePath() + "]");

        String filePath = file.getAbsolutePath();
        ZipFile inputZipFile = null;
        inputZipFile = new ZipFile(filePath);
        // Example: src "/dev/TestArc" and file "/dev/TestArc/lib/a.zip" give partialPath
        // "/lib/a.zip" and folder "/lib/", so with vfs "/$@VFS" an inner entry "x/y.txt" becomes
        // "/$@VFS/lib/x/y.txt".
        String partialPath = filePath.substring(src.length());
        String partialPathFolder = partialPath.substring(0, partialPath.length() - file.getName().length());
        String zipfileVfs = vfs + partialPathFolder;
        try { 
            Enumeration entries = inputZipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry z = (ZipEntry)entries.nextElement();
                                
                ZipEntry newEntry = new ZipEntry(zipfileVfs + z.getName());
                newEntry.setTime(z.getTime());
            
                newEntry.setSize(z.getSize());
                newEntry.setCompressedSize(z.getSize());
                // No compression method is set on the copy, so it is stored as the stream's method
                // says, at its uncompressed size; two streams are opened because calcCRC closes the
                // one it reads.
                newEntry.setCrc(calcCRC(inputZipFile.getInputStream(z)));
                writeNextEntry(outputStream, newEntry, inputZipFile.getInputStream(z));
            }
        } finally {
            // The source zip is closed even when copying an entry fails.
            inputZipFile.close();
        }
    } 

    static boolean isZipFile(File f) {
        return (f.getName().toLowerCase().endsWith(zipName));
    }

    /**
     * Order follows folder.list(). A directory gets its own entry before the recursive call writes
     * its contents, so parent entries precede child entries.
     */
    static void writeFolder(ZipOutputStream outputStream, 
                            File folder, String vfs, String src, 
                            boolean expandAllZips) throws IOException {

        if (!folder.exists()) {
            throw new IOException("writeFolder: folder not found for " + folder);
        }
        if (folder.isFile()) {
            throw new IOException("writeFolder: file expected for " + folder);
        }
        
        String files[] = folder.list();
        String absPath = folder.getAbsolutePath();
        if (debug) System.out.println("absPath = " + absPath);
        for (int i = 0; i < files.length; i++) {
            // Skips any entry named "Foobles", the same name main writes its output archive to.
            if (files[i].equals("Foobles")) continue;
            File this_file = new File(absPath, files[i]);
            // Skips names that disappeared between listing and use.
            if (this_file.exists() == false) {
                if (debug) System.out.println("File: " + this_file + " doesn't exist!");
                continue;
            }
            
            // With expansion on, a matching zip is replaced by its contents; otherwise it is
            // stored as a plain file.
            if( (expandAllZips == true) && isZipFile(this_file) )  {
                writeZipFile(outputStream, this_file, vfs, src);
            } else {
                String fileName = newName(this_file.getAbsolutePath(), src, vfs);
                writeFile(outputStream, this_file, fileName);
            }
            if (this_file.isDirectory()) {
                writeFolder(outputStream, this_file, vfs, src, expandAllZips);
            }
        }
    }
    
    /**
     * Removes one trailing slash and adds a leading slash if missing, so "dev/TestArc/" becomes
     * "/dev/TestArc"; an empty name throws StringIndexOutOfBoundsException.
     */
    static String folderTrim(String name) {
        int len = name.length();
        if (name.charAt(len - 1) == '/') {
            name = name.substring(0, len - 1);
        }
        if (name.charAt(0) != '/') {
            name = "/" + name;
        }
        return name;
    }

    /**
     * Returns 0 on success; any failure, including a user abort, arrives as an exception. The
     * archive stream is closed in finally whether or not the walk completes.
     */
    static int writeBindings0(int fRefNum, String vfsName, String srcName, boolean expandAllZips) throws IOException {
        vfsName = folderTrim(vfsName); 
        srcName = folderTrim(srcName);

        if (debug) {
            System.out.println("in writeBindings");
            System.out.println("VFS Name: " + vfsName);
            System.out.println("Src Name: " + srcName);
            System.out.println("Expand Zips: " + expandAllZips);
        }        
        ZipOutputStream zos = new ZipOutputStream(new FSOutputStream(fRefNum));
        try  {
            // stored entries, no compression
            zos.setMethod(ZipOutputStream.STORED);
            zos.setLevel(0);
            writeFolder(zos, new File(srcName), vfsName, srcName, expandAllZips);
        } finally {
            zos.close();
        }

        return 0;
    }
    
    /**
     * Prints and rethrows any Exception or Error unchanged, so the caller sees the original
     * throwable and the console keeps a stack trace.
     */
    static int writeBindings(int fRefNum, String vfsName, String srcName, boolean expandAllZips) throws Exception {
        try {
            return writeBindings0(fRefNum, vfsName, srcName, expandAllZips);
        } catch (java.lang.Exception e) {
            System.out.println("Got Exception: " + e);
            e.printStackTrace();
            throw e;
        } catch (java.lang.Error e) {
            System.out.println("Got Error: " + e);
            e.printStackTrace();
            throw e;
        }
    }
  
    /**
     * Writes a fixed test tree to a local file through a 10 KB buffer; walk failures are printed
     * but swallowed, so the stream is still closed and "Done" still prints.
     */
    static public void main() throws IOException{
        // for testing ONLY ! 
        String vfsName = "/$@VFS";
        String srcName = "/dev/TestArc";
        boolean expandAllZips = true;

        if (debug) {
            System.out.println("in writeBindings");
            System.out.println("VFS Name: " + vfsName);
            System.out.println("Src Name: " + srcName);
            System.out.println("Expand Zips: " + expandAllZips);
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        
        fos = new FileOutputStream("/$APPLICATION/Foobles");
        bos = new BufferedOutputStream(fos, 10 * 1024); 

        zos = new ZipOutputStream(bos);
        
        try  {
            // stored entries, no compression
            zos.setMethod(ZipOutputStream.STORED);
            zos.setLevel(0);
            File src = new File(srcName);
            try {
                writeFolder(zos, src, vfsName, srcName, expandAllZips);
            } catch (java.lang.Exception e) {
                System.out.println("Got Exception: " + e);
                e.printStackTrace();
            } catch (java.lang.Error e) {
                System.out.println("Got Error: " + e);
                e.printStackTrace();
            }
        } finally {
            zos.close();
        }
        System.out.println("Done");
    }
}
