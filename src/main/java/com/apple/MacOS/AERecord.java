/*
 * Record descriptor whose items are keyed parameters. The public no-argument constructor creates
 * an empty native record at once, while the memory and boolean constructors leave creation to the
 * caller or subclass. Parameter access goes through the keyword-based natives. Most of these
 * methods pass status codes to MacOSError.CheckResult, but hasParam returns false instead.
 */
package com.apple.MacOS;

public class AERecord extends AEDescList {
  public AERecord() {
    super();
    // isArray true asks AECreateList for a record rather than a plain list.
    MacOSError.CheckResult(AEDescList.AECreateList(0, 0, true, this));
  }

  public AERecord(AEDesc d) {
    super(d);
    // this does not check the validity of the desc, however you should already know it got coerced into a record.
  }

  // creates an empty record without allocating a list
  protected AERecord(boolean isObject) {
    super();
  }

  protected AERecord(MemoryObject m) {
    super(m);
  }

  public boolean hasParam(int param) {
    int[] dataType = new int[]{0}, dataSize = new int[]{0};
    // A zero status means the parameter exists; any nonzero status gives false instead of an
    // error.
    return (AESizeOfParam(this, param, dataType, dataSize) == 0) ? true : false;
  }

  public int getParamType(int param) {
    int[] dataType = new int[]{0}, dataSize = new int[]{0};
    MacOSError.CheckResult(AESizeOfParam(this, param, dataType, dataSize));
    return dataType[0];
  }

  public int getParamSize(int param) {
    int[] dataType = new int[]{0}, dataSize = new int[]{0};
    MacOSError.CheckResult(AESizeOfParam(this, param, dataType, dataSize));
    return dataSize[0];
  }

  public AEDesc getParam(int param, int desiredClass) {
    AEDesc result = new AEDesc();
    // desiredClass is passed as the type the native call should coerce the parameter to.
    MacOSError.CheckResult(AEGetParamDesc(this, param, desiredClass, result));
    return result;
  }


  public AEDesc getParam(int param) {
    return getParam(param, typeWildCard);
  }

  public void putParam(int keyword, AEDesc param) {
    MacOSError.CheckResult(AEPutParamDesc(this, keyword, param));
  }

  static protected native int AEPutParamPtr(AERecord theAERecord, int theAEKeyword, int typeCode, byte[] dataPtr, int dataSize);
  static protected native int AEPutParamDesc(AERecord theAERecord, int theAEKeyword, AEDesc theAEDesc);
  static protected native int AEGetParamPtr(AERecord theAERecord, int theAEKeyword, int desiredType, int[] actualType, byte[] dataPtr, int maximumSize, int[] actualSize);
  static protected native int AEGetParamDesc(AERecord theAERecord, int theAEKeyword, int desiredType, AEDesc result);
  static protected native int AESizeOfParam(AERecord theAERecord, int theAEKeyword, int[] theTypeCode, int[] dataSize);
  static protected native int AEDeleteParam(AERecord theAERecord, int theAEKeyword);
}
