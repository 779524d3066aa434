package com.apple.MacOS;

/**
 * Serial status record that SerStatus fills in; each field is a single byte flag or counter.
 */
public class SerStaRec extends StructObject {	
	byte cumErrs;		/*serial error since last status call */
    byte xOffSent;		/*XOFF has been sent */
    byte rdPend;		/*read pending */
    byte wrPend;		/*write pending */

    byte ctsHold;		/*CTS is asserting hold */
    byte xOffHold;		/*XOFF has asserted hold */
    
    /**
	 * @return Returns the cumErrs.
	 */
	public final byte getCumErrs() {
		return cumErrs;
	}
	/**
	 * @return Returns the ctsHold.
	 */
	public final byte getCtsHold() {
		return ctsHold;
	}
	/**
	 * @return Returns the rdPend.
	 */
	public final byte getRdPend() {
		return rdPend;
	}
	/**
	 * @return Returns the wrPend.
	 */
	public final byte getWrPend() {
		return wrPend;
	}
	/**
	 * @return Returns the xOffHold.
	 */
	public final byte getXOffHold() {
		return xOffHold;
	}
	/**
	 * @return Returns the xOffSent.
	 */
	public final byte getXOffSent() {
		return xOffSent;
	}

}
