package com.apple.MacOS;

/**
 * Event descriptor; the constructors and send calls below throw MacOSError on nonzero native
 * status.
 */
public class AppleEvent extends AERecord {
  // send modes
  static final public int kAENoReply = 0x00000001;
  static final public int kAEQueueReply = 0x00000002;
  static final public int kAEWaitReply = 0x00000003;
  static final public int kAENeverInteract = 0x00000010;
  static final public int kAECanInteract = 0x00000020;
  static final public int kAEAlwaysInteract = 0x00000030;
  static final public int kAECanSwitchLayer = 0x00000040;
  static final public int kAEDontReconnect = 0x00000080;
  static final public int kAEWantReceipt = 0x00000200;
  static final public int kAEDontRecord = 0x00001000;
  static final public int kAEDontExecute = 0x00002000;

  // send priority
  static final public int kAENormalPriority = 0x00000000;
  static final public int kAEHighPriority = 0x00000001;

  // send timeout
  static final public int kAutoGenerateReturnID = -1;
  static final public int kAnyTransactionID = 0;
  static final public int kAEDefaultTimeout = -1;
  static final public int kNoTimeOut = -2;

  // interaction constants
  static final public int kAEInteractWithSelf = 0x00000000;
  static final public int kAEInteractWithLocal = 0x00000001;
  static final public int kAEInteractWithAll = 0x00000002;

  // event sources
  static final public int kAEUnknownSource = 0;
  static final public int kAEDirectCall = 1;
  static final public int kAESameProcess = 2;
  static final public int kAELocalProcess = 3;
  static final public int kAERemoteProcess = 4;

  private AppleEvent() {
    super(true);
  }

  protected AppleEvent(MemoryObject m) {
    super(m);
  }

  public AppleEvent(AppleEvent e) {
    super(e);
  }

  /**
   * Creates a AppleEvent
   *
   * @param eventClass	the event class
   * @param eventID		the event id
   * @param target		the target
   */
  public AppleEvent(int eventClass, int eventID, AETarget target) {
    // Return ID -1 requests an automatically generated ID; transaction ID 0 matches any.
    this(eventClass, eventID, target, kAutoGenerateReturnID, kAnyTransactionID);
  }

  public AppleEvent(int eventClass, int eventID, AETarget target, int returnID, int transactionID) {
    super(true);
    MacOSError.CheckResult(AECreateAppleEvent(eventClass, eventID, target, (short) returnID, transactionID, this));
  }

  /**
   * Adds a key direct object.
   *
   * @param desc	the desc to put there
   */
  public void putKeyDesc(AEDesc desc) {
    putParam(keyDirectObject, desc);
  }

  /**
   * Gets a key direct object.
   *
   * @return	the desc for the keyDirectObject
   */
  public AEDesc getKeyDesc() {
    return getParam(keyDirectObject);
  }

  /**
   * Sends an AppleEvent and returns the immediate reply
   *
   * @return		the reply AppleEvent for the send
   */
  public AppleEvent send() {
    AppleEvent reply = new AppleEvent();
    // Waits for the reply with the default timeout and may interact with the user; the event is
    // not recorded.
    MacOSError.CheckResult(AESend(this, reply, kAEWaitReply | kAECanInteract | kAEDontRecord, (short) kAENormalPriority, kAEDefaultTimeout, 0, 0));
    return reply;
  }

  /**
   * Sends an AppleEvent with no reply
   */
  public void sendNoReply() {
    // A fresh empty reply is still supplied even though no reply is requested.
    MacOSError.CheckResult(AESend(this, new AppleEvent(), kAENoReply, (short) kAENormalPriority, kAEDefaultTimeout, 0, 0));
  }

  /**
   * Gets an attribute desc
   *
   * @param theAEKeyword		the keyword of the atribute you want ot get
   * @param desiredType		desired type of the attribute
   * @param result			receives the attribute
   */
  public void getAttribute(int theAEKeyword, int desiredType, AEDesc result) {
    MacOSError.CheckResult(AEGetAttributeDesc(this, theAEKeyword, desiredType, result));
  }

  /**
   * Gets an attribute desc that is in it's native type.
   *
   * @param theAEKeyword		the keyword of the atribute you want ot get
   * @param result			receives the attribute
   */
  public void getAttribute(int theAEKeyword, AEDesc result) {
    getAttribute(theAEKeyword, typeWildCard, result);
  }

  /**
   * Returns an attribute as an AEDesc.
   *
   * @param theAEKeyword		the keyword specifying the attribute
   */
  public AEDesc getAttribute(int theAEKeyword) {
    AEDesc result = new AEDesc();
    getAttribute(theAEKeyword, result);
    return result;
  }

  /**
   * Returns the source of the AppleEvent.
   *
   * @return	AETarget for the source of this AppleEvent
   */
  public AETarget getSource() {
    AETarget target = new AETarget();
    getAttribute(keyEventSourceAttr, target);
    return target;
  }

  /**
   * Returns the target of the AppleEvent.
   *
   * @return	AETarget for the target of this AppleEvent
   */
  public AETarget getTarget() {
    AETarget target = new AETarget();
    getAttribute(keyAddressAttr, target);
    return target;
  }

  // reads a four-byte attribute as desiredType
  private int getIntAttribute(int theAEKeyword, int desiredType) {
    int[] actualType = new int[]{0};
    int[] intAddress = new int[]{0};
    int[] actualSize = new int[]{0};
    MacOSError.CheckResult(AEGetAttributePtr(this, theAEKeyword, desiredType, actualType, intAddress, 4, actualSize));
    return intAddress[0];
  }

  /**
   * Returns the event class.
   *
   * @return	the eventClass of this AppleEvent
   */
  public int getEventClass() {
    return getIntAttribute(keyEventClassAttr, typeType);
  }

  /**
   * Returns the event id.
   *
   * @return	the eventID of the AppleEvent
   */
  public int getEventID() {
    return getIntAttribute(keyEventIDAttr, typeType);
  }

  /**
   * Returns the return id.
   *
   * @return	the return id of the AppleEvent
   */
  public int getReturnID() {
    return getIntAttribute(keyReturnIDAttr, typeLongInteger);
  }

  /**
   * Returns the transaction id for the AppleEvent.
   *
   * @return	the transaction id for the AppleEvent
   */
  public int getTransactionID() {
    return getIntAttribute(keyTransactionIDAttr, typeLongInteger);
  }

  /**
   * Gets a parameter with a desired type.
   *
   * @param theAEKeyword		the keyword for the parameter
   * @param desiredType		the desired type of the parameter
   * @param result			receives the parameter
   */
  public void getParameter(int theAEKeyword, int desiredType, AEDesc result) {
    MacOSError.CheckResult(AEGetParamDesc(this, theAEKeyword, desiredType, result));
  }

  public void getParameter(int keyword, AEDesc result) {
    getParameter(keyword, typeWildCard, result);
  }

  /**
   * Returns a parameter with a desired type.
   *
   * @param theAEKeyword		the keyword of the parameter
   * @param desiredType		the desired type of the parameter
   * @return					the parameter
   */
  public AEDesc getParameter(int theAEKeyword, int desiredType) {
    AEDesc result = new AEDesc();
    getParameter(theAEKeyword, desiredType, result);
    return result;
  }

  /**
   * Returns a parameter.
   *
   * @param theAEKeyword		the keyword of the parameter
   * @return					the parameter
   */
  public AEDesc getParameter(int theAEKeyword) {
    return getParameter(theAEKeyword, typeWildCard);
  }

  /**
   * Puts a parameter in the AppleEvent.
   *
   * @param theAEKeyword		the keyword for the parameter
   * @param paramDesc 		the data for the parameter
   */
  public void putParameter(int theAEKeyword, AEDesc paramDesc) {
    MacOSError.CheckResult(AEPutParamDesc(this, theAEKeyword, paramDesc));
  }

  /**
   * Puts a parameter in the AppleEvent.
   *
   * @param theAEKeyword		the keyword for the parameter
   * @param desiredType 		the data type of the parameter
   * @param block	 		the data for the parameter
   */
  public void putParameter(int theAEKeyword, int desiredType, byte[] block) {
    MacOSError.CheckResult(AEPutParamPtr(this, theAEKeyword, desiredType, block, block.length));
  }

  private static native short AECreateAppleEvent(int theAEEventClass, int theAEEventID, AETarget target, short returnID, int transactionID, AppleEvent result);

  private static native short AESend(AppleEvent theAppleEvent, AppleEvent reply, int sendMode, short sendPriority, int timeOutInTicks, int idleProc, int filterProc);

  private static native short AESizeOfAttribute(AppleEvent theAppleEvent, int theAEKeyword, int[] theTypeCode, int[] dataSize);

  private static native short AEGetAttributePtr(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, int[] actualType, int[] dataPtr, int maximumSize, int[] actualSize);

  private static native short AEGetAttributeDesc(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, AEDesc result);

  static private native short AEPutAttributePtr(AppleEvent theAppleEvent, int theAEKeyword, int typeCode, Object dataPtr, int dataSize);

  static private native short AEPutAttributeDesc(AppleEvent theAppleEvent, int theAEKeyword, AEDesc theAEDesc);

  private static native short AEGetParamPtr(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, int[] actualType, int[] dataPtr, int maximumSize, int[] actualSize);

  private static native short AEGetParamDesc(AppleEvent theAppleEvent, int theAEKeyword, int desiredType, AEDesc result);

  static private native int AEPutParamPtr(AppleEvent theAppleEvent, int theAEKeyword, int typeCode, byte[] dataPtr, int dataSize);

  static private native int AEPutParamDesc(AppleEvent theAppleEvent, int theAEKeyword, AEDesc theAEDesc);
}
