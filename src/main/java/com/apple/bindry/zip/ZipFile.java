package com.apple.bindry.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A zip archive read through java.util.zip, whose entries also carry the offsets of their local
 * headers, read from the central directory, so that their raw bytes can be read in place.
 */
public class ZipFile implements ZipConstants {
    java.util.zip.ZipFile itsZip;
    RandomAccessFile itsFile;
    long itsCENPos;
    Vector itsEntries = new Vector();
    Hashtable itsNames = new Hashtable();

    public ZipFile(String name) throws IOException {
        itsZip = new java.util.zip.ZipFile(name);
        itsFile = new RandomAccessFile(name, "r");
        // The end record is the last 22 bytes, or more with an archive comment.
        byte[] b = new byte[46];
        long end = itsFile.length() - 22;
        for (;; end--) {
            if (end < 0)
                throw new ZipException("no END header");
            read(end, b, 0, 22);
            if (get32(b, 0) == 0x06054b50L)
                break;
        }
        int count = get16(b, 10);
        itsCENPos = get32(b, 16);
        long pos = itsCENPos;
        for (int i = 0; i < count; i++) {
            read(pos, b, 0, 46);
            if (get32(b, 0) != 0x02014b50L)
                throw new ZipException("invalid CEN header signature");
            byte[] nameBytes = new byte[get16(b, 28)];
            read(pos + 46, nameBytes, 0, nameBytes.length);
            String entryName = new String(nameBytes, "UTF-8");
            ZipEntry entry = new ZipEntry(itsZip.getEntry(entryName), get32(b, 42));
            itsEntries.addElement(entry);
            itsNames.put(entryName, entry);
            pos += 46 + nameBytes.length + get16(b, 30) + get16(b, 32);
        }
    }

    public Enumeration entries() {
        return itsEntries.elements();
    }

    public ZipEntry getEntry(String name) {
        return (ZipEntry) itsNames.get(name);
    }

    public InputStream getInputStream(ZipEntry entry) throws IOException {
        return itsZip.getInputStream(entry);
    }

    public void close() throws IOException {
        itsZip.close();
        itsFile.close();
    }

    /**
     * Reads raw archive bytes at pos; returns how many were read, -1 at the end of the archive.
     */
    public synchronized int read(long pos, byte[] b, int off, int len) throws IOException {
        itsFile.seek(pos);
        return itsFile.read(b, off, len);
    }

    public long getCENPos() {
        return itsCENPos;
    }

    public static int get16(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    public static long get32(byte[] b, int off) {
        return get16(b, off) | ((long) get16(b, off + 2) << 16);
    }
}
