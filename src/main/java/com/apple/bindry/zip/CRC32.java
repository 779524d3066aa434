package com.apple.bindry.zip;

/**
 * The CRC-32 of the zip format.
 */
public class CRC32 extends java.util.zip.CRC32 {
}
