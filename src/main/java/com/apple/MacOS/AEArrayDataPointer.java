/*
 * Fixed-size byte buffer typed for the array calls in AEDescList.
 */
package com.apple.MacOS;

public class AEArrayDataPointer extends ByteObject {
  public AEArrayDataPointer(int sz) {
    super(sz);
  }
}
