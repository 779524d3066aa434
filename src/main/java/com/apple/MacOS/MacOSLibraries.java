package com.apple.MacOS;

/**
 * The shared library that holds most Toolbox calls.
 */
public interface MacOSLibraries {
  public static final String[] kInterfaceLibNames = { "InterfaceLib" };
}
