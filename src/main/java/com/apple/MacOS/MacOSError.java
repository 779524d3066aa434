package com.apple.MacOS;

/**
 * A Toolbox result code other than noErr (0), kept in fOSError.
 */
public class MacOSError extends Error {
  public int fOSError;

  public MacOSError(int error) {
    super("MacOS error " + error);
    fOSError = error;
  }

  public static void CheckResult(int result) throws MacOSError {
    if (result != 0)
      throw new MacOSError(result);
  }
}
