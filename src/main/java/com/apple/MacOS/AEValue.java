/*
 * Byte buffers sized to hold one short, or one int or float value.
 */
package com.apple.MacOS;

class AEValue extends ByteObject {
  AEValue(short s) {
    super(2);
    setShortAt(0, s);
  }

  AEValue(int i) {
    super(4);
    setIntAt(0, i);
  }

  AEValue(float f) {
    super(4);
    setFloatAt(0, f);
  }
}
