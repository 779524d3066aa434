/*
 * Makes a Java method callable through a universal procedure pointer: the constructor binds this
 * object and the named method to a native closure and installs it as the proc pointer, and
 * finalize disposes of the closure once.
 */
package com.apple.MacOS;

public class MethodClosure extends UniversalProcPtr {
  
  static {
    InitializeMethodClosureSupport();
  }
  
  protected MethodClosure(String methodName, String signature, int procInfo) {
    super(8, procInfo);
    closure = NewMethodClosure(this, methodName, signature);
    setProcPtr(closure);
  }
  
  protected void finalize() {
    if (closure != 0) {
      DisposeMethodClosure(closure);
      closure = 0;
    }
    super.finalize();
  }
  
  private int closure;
  
  private static native void InitializeMethodClosureSupport();
  private static native int NewMethodClosure(Object destination, String methodName, String signature);
  private static native void DisposeMethodClosure(int procPointer);
}
