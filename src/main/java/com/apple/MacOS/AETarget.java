package com.apple.MacOS;

/**
 * A descriptor that addresses a process: the target or source of an AppleEvent.
 */
public class AETarget extends AEDesc {
  public AETarget() {
    super();
  }

  public AETarget(ProcessSerialNumber psn) {
    super(typeProcessSerialNumber, psn.getBytes());
  }
}
