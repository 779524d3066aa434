/*
 * Wraps a native Apple Event descriptor as a Java object: a four-byte type code plus an int handle
 * to its data, laid out as an 8-byte struct. Constructors turn Java values into bytes and call the
 * native AECreateDesc, or build a text descriptor and coerce it; every native result code goes
 * through MacOSError.CheckResult. Data readers go through getDataHandle, which reuses one
 * HandleObject rebound to the current dataHandle. Descriptors from the no-arg constructor own
 * their native data and dispose of it on finalization, while those read from memory do not.
 */
package com.apple.MacOS;

import java.io.File;

public class AEDesc extends StructObject implements ae {
  /**
   * Matches the two ints at offsets 0 and 4 that the MemoryObject constructor reads and Relinquish
   * writes.
   */
  static final public int sizeOfAEDesc = 8;

  protected int descriptorType;
  protected int dataHandle;
  protected HandleObject handle;  // lazily created wrapper around dataHandle
  /**
   * When true, finalize calls AEDisposeDesc on this descriptor.
   */
  protected boolean owner;
  static private String[] kNativeLibraryNames = { "InterfaceLib" };

  protected void finalize() throws Throwable {
	if (owner) {
	    AEDisposeDesc(this);
	}
	super.finalize();
  }

  public AEDesc() {
	descriptorType = typeNull;
	dataHandle = 0;
	handle = null;
	owner = true;
  }

  /**
   * Reads the type at offset 0 and the handle at offset 4; owner is false, so finalization leaves
   * this native data alone.
   */
  protected AEDesc(MemoryObject m) {
	descriptorType = m.getIntAt(0);
	dataHandle = m.getIntAt(4);
	handle = null;
	owner = false;
  }

  // writes this descriptor back into the given memory and clears it
  synchronized protected void Relinquish(MemoryObject m) {
	m.setIntAt(0, descriptorType);
	m.setIntAt(4, dataHandle);
	// Resetting after the writes leaves this object pointing at no data, so the handle now lives
	// only in m.
	descriptorType = typeNull;
	handle = null;
	dataHandle = 0;
  }

  public AEDesc(AEDesc d) {
    this();
    Copy(d);
  }

  private void Create(int dt, byte[] data) {
    MacOSError.CheckResult(AECreateDesc(dt, data, data.length, this));
  }

  private void Create(int dt, AEValue v) {
    Create(dt, v.getBytes());
  }

  public void Copy(AEDesc inDesc) {
	setDescriptorType(inDesc.getDescriptorType());
	inDesc.getDataHandle();
	getDataHandle();
    MacOSError.CheckResult(AEDuplicateDesc(inDesc, this));
  }

  public AEDesc(String text) {
    this();
    // The deprecated getBytes overload keeps only the low byte of each char, so U+00E9 becomes
    // 0xE9 and chars above U+00FF lose their high byte.
    byte theText[] = new byte[text.length()];
    text.getBytes(0, theText.length, theText, 0);
    Create(typeChar, theText);
  }

  public AEDesc(int type, String text) {
    this();
    // Builds a temporary typeChar descriptor and lets the native coercion write the converted
    // result into this.
    MacOSError.CheckResult(AECoerceDesc(new AEDesc(text), type, this));
  }

  public AEDesc( int inEventClass, int inEventID ) {
	// The data is the event ID stored as typeLongInteger, but its type tag is then overwritten
	// with the event class.
	this( inEventID );
	setDescriptorType( inEventClass );
	}

  public AEDesc( int typeCode, byte[] block ) {
    this();
    MacOSError.CheckResult(AECreateDesc(typeCode, block, block.length, this));
  }

  public AEDesc(boolean bool) {
    this();
    // Stored as a two-byte short, 1 or 0; getBooleanValue treats any nonzero short at offset 0 as
    // true.
    Create(typeBoolean, new AEValue((short) (bool ? 1 : 0)));
  }

  public AEDesc(double d) {
    // Narrowed to float, so 0.1 is stored as 0.1f; getDoubleValue reads a float back.
    this((float) d);
  }

  public AEDesc(float f) {
    this();
    Create(typeFloat, new AEValue(f));
  }

  public AEDesc(short s) {
    this();
    Create(typeShortInteger, new AEValue(s));
  }

  public AEDesc(int i) {
    this();
    Create(typeLongInteger, new AEValue(i));
  }

  public AEDesc(long l) {
    // Keeps only the low 32 bits, so 4294967297L is stored as 1.
    this((int) l);
  }

  public AEDesc(File file) {
    this();
    Create(typeFSS, new FSSpec(file).getBytes());
  }


  public int getDescriptorType() {
    return descriptorType;
  }

  protected void setDescriptorType(int theDescriptorType) {
    descriptorType = theDescriptorType;
  }

  synchronized public HandleObject getDataHandle() {
    // A single wrapper is reused and rebound on each call, so callers always see the current
    // dataHandle; synchronized together with setDataHandle.
    if (handle == null)
      handle = new HandleObject(dataHandle);
    else
      handle.setHandle(dataHandle);
    return handle;
  }
  
  synchronized protected void setDataHandle(int theDataHandle) {
	dataHandle = theDataHandle;
  }
  
  public final boolean isList() {
    return (getDescriptorType() == typeAEList) ? true : false;
  }

  public AEDescList getList() {
    return new AEDescList(this);
  }

  public final boolean isRecord() {
    return (getDescriptorType() == typeAERecord) ? true : false;
  }

  public AERecord getRecord() {
    return new AERecord(this);
  }


  public String toString() {
    AEDesc desc = coerceTo(typeChar);
    byte[] textData = new byte[desc.dataSize()];
    desc.extractData(textData, 0, textData.length);
    // The hibyte of 0 maps each byte to a char from 0 to 255, the reverse of the byte narrowing in
    // the String constructor.
    return new String(textData, 0);
  }

  public AEDesc coerceTo(int descriptorType) {
    AEDesc result = new AEDesc();
    MacOSError.CheckResult(AECoerceDesc(this, descriptorType, result));
    return result;
  }

  public int dataSize() {
    return getDataHandle().getSize();
  }

  public void extractData(byte[] buffer, int bufferOffset, int bufferSize) {
    HandleObject h = getDataHandle();
    // bufferOffset shifts the read position in the handle, not in buffer; buffer is filled from
    // index 0 and must hold bufferSize bytes.
    for (int i = 0; i < bufferSize; i++)
      buffer[i] = h.getByteAt(i + bufferOffset);
  }

  public boolean getBooleanValue() {
    return (getDataHandle().getShortAt(0) == 0) ? false : true;
  }

  public double getDoubleValue() {
    return getDataHandle().getFloatAt(0);
  }

  public int getShortValue() {
    return getDataHandle().getShortAt(0);
  }

  public long getIntValue() {
    return getDataHandle().getIntAt(0);
  }

  public File getFileValue() {
    // The path is whatever text the descriptor coerces to.
    return new File(toString());
  }



  static protected native int AECreateDesc( int typeCode, byte[] dataPtr, int dataSize, AEDesc result );
  static protected native int AEDisposeDesc( AEDesc theAEDesc );
  static protected native int AECoerceDesc( AEDesc theAEDesc, int toType, AEDesc result );
  static protected native int AEDuplicateDesc( AEDesc theAEDesc, AEDesc result);

}
