/*
 * The constructor reads the entry's local header once to find where its data starts in the archive
 * (zipPos) and how many bytes it spans (zipCount, the compressed size). After that itsPos is the
 * only changing state: readBytes advances it, setPos sets it, and each read goes to the shared
 * ZipFile at zipPos + itsPos. getEOF, statFile and the setPos bound use the uncompressed size,
 * while reads stop at zipCount. After close, reads, seeks and size queries throw
 * NullPointerException.
 */
package com.apple.bindry;

import com.apple.VFS.VFSFileDescriptor;
import com.apple.VFS.VFSStat;
import com.apple.bindry.zip.ZipConstants;
import com.apple.bindry.zip.ZipEntry;
import com.apple.bindry.zip.ZipException;
import com.apple.bindry.zip.ZipFile;

import java.io.EOFException;
import java.io.IOException;

/**
 * ZipFD is a read-only descriptor over one entry's raw bytes. Reads end at the entry's end, and
 * compressed data is returned without being inflated.
 */
class ZipFD implements VFSFileDescriptor, ZipConstants {

    ZipFile itsFile;
    ZipEntry itsEntry;
    int itsPos;
    /**
     * Archive offset of the entry's first data byte, and the count of raw bytes that follow it.
     */
    long zipPos, zipCount;
    static boolean debug = false;

    ZipFD(ZipFile zippy, ZipEntry entry, int mode) throws IOException {
        itsFile = zippy;
        itsEntry = entry;
        itsPos = 0;
        readLOC();    
        if (debug) System.out.println("Constructed a FD: " + itsEntry.getName() + ", pos = " + zipPos);
        if (debug) System.out.println("zipCount = " + zipCount + ", size = " + itsEntry.getSize());
    }
    
    public int readBytes(byte[] buffer, int offset, int length) throws IOException {
        if (debug) System.out.println("Reading " + length + " bytes at offsfet " + offset);
        // The read position is absolute in the archive, so zipPos plus itsPos. Reads are clipped at
        // the entry's end, where they return 0.
        if (itsPos + length > zipCount) {
            // Example: zipCount 100, itsPos 90 and length 20 leave length 10; at itsPos 100 the
            // length becomes 0.
            length = (int)zipCount - itsPos;
        }
        int howMuch = itsFile.read(zipPos + itsPos, buffer, offset, length);
        itsPos += howMuch;
        if (debug) System.out.println("read " + howMuch);
        return howMuch;
    }

    public int writeBytes(byte[] buffer, int offset, int length) throws IOException {
        throw (new IOException("Read Only File System"));
    }

    /**
     * fsFromLEOF counts back from the end, so size 500 and pos 20 give 480. An unknown ref leaves
     * itsPos as is; the result must lie from 0 to the size inclusive, else EOFException is thrown
     * after itsPos has already changed.
     */
    public void setPos(int pos, int ref) throws IOException {                               
        switch (ref) {
            case VFSFileDescriptor.fsFromStart:
                itsPos = pos;
                break;
            case VFSFileDescriptor.fsFromLEOF:
                itsPos = (int)itsEntry.getSize() - pos;
                break;
            case VFSFileDescriptor.fsFromMark:
                itsPos += pos;
                break;
        }
        if (debug) System.out.println("New pos " + itsPos + ", entrySize " + itsEntry.getSize());
        if ((itsPos < 0) || (itsPos > itsEntry.getSize())) {
            throw (new EOFException("setPos beyond end of file"));
        }
    }
    
    public int getPos() {
        return itsPos;
    }
    
    public void close() {
        itsFile = null;
        itsEntry = null;
        itsPos = 0;
    }

    public int getEOF() {
        return (int)itsEntry.getSize();
    }
        
    public void setEOF(int eof) throws IOException {
        throw (new IOException("Read Only File System"));
    }
    
    public void flush() {}

    /**
     * Times are cut to int and used for both time fields; the entry's hash code serves as the id.
     */
    public VFSStat statFile() {
        return (new VFSStat((int)itsEntry.getSize(), (itsEntry.getSize() == 0 ? true : false), 
                            itsEntry.hashCode(), (int)itsEntry.getTime(), (int)itsEntry.getTime()));
    }
    
    // The local header is 30 bytes: signature at 0, name and extra field lengths at 26 and 28.
    private void readLOC() throws IOException {
        byte b[] = new byte[30];
        itsFile.read(itsEntry.getOffset(), b, 0, 30);
        if (ZipFile.get32(b, 0) != 0x04034b50L) 
            throw new ZipException("invalid LOC header signature");
        zipCount = itsEntry.getCompressedSize();
        // Example: offset 1000, name length 10 and extra length 4 put the data at 1044.
        zipPos = itsEntry.getOffset() + 30 + ZipFile.get16(b, 26) + ZipFile.get16(b, 28);
        // The data must end at or before the central directory.
        if ((zipPos + zipCount) > itsFile.getCENPos())
            throw new ZipException("invalid LOC header format");
    }

}
