package com.apple;

/**
 * Marks a class whose native methods are Toolbox calls; such a class names the shared libraries
 * that hold them in its kNativeLibraryNames.
 */
public interface NativeObject {
}
