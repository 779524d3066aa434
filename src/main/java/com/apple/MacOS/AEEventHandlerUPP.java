/*
 * Lets a subclass serve incoming events. MethodClosure exposes the private handleEvent, with
 * signature (III)S, as a native callback. The callback wraps the event and reply addresses as
 * AppleEvents and runs the subclass handler. It turns any exception into a short result code and
 * always writes the reply descriptor back to its memory. Install registers the callback for one
 * event class and ID.
 */
package com.apple.MacOS;

public abstract class AEEventHandlerUPP extends MethodClosure implements ae {
  /**
   * Describes a 2-byte result and three 4-byte stack parameters, matching the (III)S signature.
   */
  private final static int uppAEEventHandlerProcInfo = UniversalProcPtr.RESULT_SIZE(2)
          | UniversalProcPtr.STACK_ROUTINE_PARAMETER(1, 4)
          | UniversalProcPtr.STACK_ROUTINE_PARAMETER(2, 4)
          | UniversalProcPtr.STACK_ROUTINE_PARAMETER(3, 4);

  public AEEventHandlerUPP() {
    super("handleEvent", "(III)S", uppAEEventHandlerProcInfo);
  }

  final private short handleEvent(int theAppleEventAddr, int theReplyAddr, int theHandlerRefcon) {
    short result = 0;

    // theAppleEventAddr and theReplyAddr are really AEDescs
    PointerObject eventPointer = new PointerObject(theAppleEventAddr, AEDesc.sizeOfAEDesc);
    AppleEvent theAppleEvent = new AppleEvent(eventPointer);

    PointerObject replyPointer = new PointerObject(theReplyAddr, AEDesc.sizeOfAEDesc);
    AppleEvent theReply = new AppleEvent(replyPointer);

    try {
      handleEvent(theAppleEvent, theReply);
    } catch (MacOSError e) {	// catch any errors
      // The MacOSError's own code is returned to the caller.
      result = (short) e.fOSError;
    } catch (Throwable t) {
      // Any other failure maps to the fixed code -1708.
      result = -1708;
    } finally {
      // we need to call this regardless.
      theReply.Relinquish(replyPointer);
    }
    return result;
  }

  protected abstract void handleEvent(AppleEvent inAppleEvent, AppleEvent reply) throws MacOSError;

  protected void Install(int theAEEventClass, int theAEEventID, boolean isSysHandler) {
    // The handler refcon is always 0.
    MacOSError.CheckResult(AEInstallEventHandler(theAEEventClass, theAEEventID, getUPP(), 0, isSysHandler));
  }

  // this is a non-system event handler
  protected void Install(int theAEEventClass, int theAEEventID) {
    Install(theAEEventClass, theAEEventID, false);
  }

  static private native short AEInstallEventHandler(int theAEEventClass, int theAEEventID, int handler, int handlerRefCon, boolean isSysHandler);
}
