/*
 * Extends AEDesc for list descriptors and wraps the native calls that count, read and write
 * elements. A list from the no-arg constructor starts as typeNull and becomes a real native list
 * only on the first putElement, through Create. Reads either return a new AEDesc or copy raw bytes
 * into a caller's buffer. Every native result code goes through MacOSError.CheckResult.
 */
package com.apple.MacOS;

public class AEDescList extends AEDesc {
  // array types for AEDescLists
  static final public int kAEDataArray = 0;
  static final public int kAEPackedArray = 1;
  static final public int kAEHandleArray = 2;
  static final public int kAEDescArray = 3;
  static final public int kAEKeyDescArray = 4;

  public AEDescList() {
  }


  public AEDescList(AEDesc d) {
    // Goes through the AEDesc copy constructor, so the list gets its own duplicate of d's data
    // through AEDuplicateDesc.
    super(d);
  }

  protected AEDescList( MemoryObject m ) {
    super( m );
  }

  public int countElements() {
    // One-element arrays serve as out-parameters that the native call fills in.
    int[] count = new int[]{0};
    MacOSError.CheckResult(AECountItems(this, count));
    return count[0];
  }

  /**
   * The index goes straight to the native call; toString walks 1 through the count, so indices
   * start at 1.
   */
  public AEDesc getElement(int index, int preferredType) {
    int[] keyword = new int[]{0};
    AEDesc result = new AEDesc();
    MacOSError.CheckResult(AEGetNthDesc(this, index, preferredType, keyword, result));
    return result;
  }

  public AEDesc getElement(int index) {
    return getElement(index, typeWildCard);
  }

  // buffer should be large enough!
  public void getElement(int index, int preferredType, byte[] buffer) {
    int[] keyword = new int[]{0};
    int[] actualType = new int[]{0};
    int[] actualSize = new int[]{0};
    // buffer.length caps how much is copied; actualType and actualSize are thrown away, so the
    // caller cannot tell how many bytes were written.
    MacOSError.CheckResult(AEGetNthPtr(this, index, preferredType, keyword, actualType, buffer, buffer.length, actualSize));
  }

  public int getElementType(int index) {
    return getElement(index).getDescriptorType();
  }

  // should only be called if descriptorType == typeNull!
  final private void Create() {
    // Zero factoring type and size with isArray false ask for a plain list with no factoring.
    MacOSError.CheckResult(AECreateList(0, 0, false, this));
  }

  public void putElement(int index, AEDesc desc) {
    if (getDescriptorType() == typeNull)
      Create();
    MacOSError.CheckResult(AEPutDesc(this, index, desc));
  }

  public void putElement(int index, int preferredType, byte[] buffer) {
    if (getDescriptorType() == typeNull)
      Create();
    MacOSError.CheckResult(AEPutPtr(this, index, preferredType, buffer, buffer.length));
  }

  public String toString() {
    // Each element adds ", " before its text, so two elements give ", a, b" and an empty list
    // gives "".
    String ret = "";

    int c = countElements();
    for (int i = 1; i <= c; i++) {
      try {
        String desc = getElement(i).toString();
        if (desc != null)
          ret += ", " + desc;
      } catch (Error e) {
      }
    }
    return ret;
  }

  static protected native int AECreateList(int factoringType, int factoringSize, boolean isArray, AEDescList result);
  static protected native int AECountItems(AEDescList theAEDescList, int[] count);
  static protected native int AEPutPtr(AEDescList theAEDescList, int index, int typeCode, byte[] dataBytes, int  dataSize);
  static protected native int AEPutDesc(AEDescList theAEDescList, int index, AEDesc desc);
  static protected native int AEGetNthPtr(AEDescList theAEDescList, int index, int desiredType, int[] theKeyword, int[] actualType, byte[] dataPtr, int maximumSize, int[] actualSize);
  static protected native int AEGetNthPtr(AEDescList theAEDescList, int index, int desiredType, int[] theKeyword, int[] actualType, StructObject dataPtr, int maximumSize, int[] actualSize);
  static protected native int AEGetNthDesc(AEDescList theAEDescList, int index, int desiredType, int[] theKeyword, AEDesc result);
  static protected native int AESizeOfNthItem(AEDescList theAEDescList, int index, int[] theType, int[] dataSize);
  static protected native int AEGetArray(AEDescList theAEDescList, int arrayType, AEArrayDataPointer dataPtr, int maximumSize, int[] dataType, int[] dataSize, int[] dataCount);
  static protected native int AEPutArray(AEDescList theAEDescList, int arrayType, AEArrayDataPointer dataPtr, int dataType, int dataSize, int dataCount);
  static protected native int AEDeleteItem(AEDescList theAEDescList, int index);
}
