package com.apple.MacOS;

/**
 * A new, empty region: the 2-byte region size (10) followed by an empty bounding Rect.
 */
class RgnHandle extends Handle {
  static final int sizeOfEmptyRgn = 10;

  RgnHandle() {
    super(sizeOfEmptyRgn, true);
    setShortAt(0, (short) sizeOfEmptyRgn);
  }
}
