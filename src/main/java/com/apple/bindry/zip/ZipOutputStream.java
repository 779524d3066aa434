package com.apple.bindry.zip;

import java.io.IOException;
import java.io.OutputStream;

public class ZipOutputStream extends java.util.zip.ZipOutputStream {
    public ZipOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * An entry that can't be started (a duplicate name, a stored entry without its sizes) is
     * reported as this package's ZipException.
     */
    public void putNextEntry(java.util.zip.ZipEntry entry) throws IOException {
        try {
            super.putNextEntry(entry);
        } catch (java.util.zip.ZipException e) {
            throw new ZipException(e.getMessage());
        }
    }
}
