/*
 * Adapts OutputStream to a native file reference number. Each write hands FSWrite a byte array and
 * a one-element count array holding the requested length, and the count comes back as the number
 * actually written. A nonzero result code or a short count becomes an IOException, so a write
 * either completes in full or fails.
 */
package com.apple.bindry;

import com.apple.MacOS.MacOSLibraries;
import com.apple.NativeObject;

import java.io.IOException;
import java.io.OutputStream;

// a little class that writes bytes to an open High Level File System file reference number.

class FSOutputStream extends OutputStream implements NativeObject {
    
    /**
     * Kept as an int but narrowed to short at every native call.
     */
    int itsFRefNum;
    
    private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
        
    FSOutputStream(int frn)
    {
        itsFRefNum = frn;
    }
    
    public void write(int b) throws IOException {
        int[] outVal = { 1 };
        byte[] bb = { (byte)b };
        short err;
        if ((err = FSWrite((short)itsFRefNum, outVal, bb)) != 0) {
            throw (new IOException("FSWrite: " + err));
        }
        if (outVal[0] != 1) {
            throw (new IOException("FSWrite: out bytes (" + outVal[0] +
                    ") doesn't match expected (" + 1 + ")"));
        }
    }
    
    public void write(byte[] b, int off, int len) throws IOException {
        // The slice is copied because FSWrite takes a whole array with no offset.
        byte[] realB = new byte[len];
        System.arraycopy(b, off, realB, 0, len);
        int[] outVal = { len };
        
        short err;
        if ((err = FSWrite((short)itsFRefNum, outVal, realB)) != 0) {
            throw (new IOException("FSWrite: " + err));
        }
        if (outVal[0] != len) {
            throw (new IOException("FSWrite: out bytes (" + outVal[0] +
                    ") doesn't match expected (" + len + ")"));
        }
    }

    private static native short FSWrite(short fRefNum, int[] outVal, byte[] buffer);

}
