package com.apple.bindry.zip;

/**
 * A zip entry that also knows where its local header starts in the archive.
 */
public class ZipEntry extends java.util.zip.ZipEntry {
    long offset;

    public ZipEntry(String name) {
        super(name);
    }

    ZipEntry(java.util.zip.ZipEntry entry, long offset) {
        super(entry);
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }
}
