/*
 * Walks the running processes by stepping one ProcessSerialNumber through getNextProcess, staying
 * one step ahead. The constructor fetches the first process, and nextElement returns a copy before
 * advancing. kNoProcess, which is also set when a step fails, ends the walk.
 */
package com.apple.MacOS;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class ProcessEnumerator implements Enumeration {
  public ProcessEnumerator() {
    getNext();
  }
  public boolean hasMoreElements() {
    if (process.psn == ProcessSerialNumber.kNoProcess)
      return false;
    else
      return true;
  }
  public Object nextElement() {
    if (hasMoreElements()) {
      ProcessSerialNumber result = new ProcessSerialNumber(process.psn);
      getNext();
      return result;
    } else {
      throw new NoSuchElementException("ProcessEnumerator");
    }
  }
  private void getNext() {
    try {
      process.getNextProcess();
    } catch (MacOSError ex) {
      process.psn = ProcessSerialNumber.kNoProcess;
    }
  }
  ProcessSerialNumber process = new ProcessSerialNumber(ProcessSerialNumber.kNoProcess);
}
