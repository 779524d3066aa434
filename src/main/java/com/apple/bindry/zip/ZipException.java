/*
 * Zip format failure, carrying only a message, that ZipFile and ZipOutputStream throw.
 */
package com.apple.bindry.zip;

public class ZipException extends java.util.zip.ZipException {
    public ZipException(String s) {
        super(s);
    }
}
