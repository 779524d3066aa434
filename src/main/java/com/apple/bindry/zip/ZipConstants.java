package com.apple.bindry.zip;

/**
 * Implemented by the readers of the zip format.
 */
public interface ZipConstants {
}
