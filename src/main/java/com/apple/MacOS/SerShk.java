package com.apple.MacOS;

/**
 * Serial handshake settings passed to SerHShake; a freshly constructed instance holds all zero
 * bytes.
 */
class SerShk extends StructObject {		

    byte fXOn;
    byte fCTS;
    byte xOn;
    byte xOff;
    byte errs;
    byte evts;
    byte fInX;
    byte fDTR;
    
	/**
	 * @param fXOn The fXOn to set.
	 */
	public final void setfXOn(byte fXOn) {
		this.fXOn = fXOn;
	}
	/**
	 * @param fCTS The fCTS to set.
	 */
	public final void setfCTS(byte fCTS) {
		this.fCTS = fCTS;
	}
	/**
	 * @param xOn The xOn to set.
	 */
	public final void setXOn(byte xOn) {
		this.xOn = xOn;
	}
	/**
	 * @param xOff The xOff to set.
	 */
	public final void setXOff(byte xOff) {
		this.xOff = xOff;
	}
	/**
	 * @param errs The errs to set.
	 */
	public final void setErrs(byte errs) {
		this.errs = errs;
	}
	/**
	 * @param evts The evts to set.
	 */
	public final void setEvts(byte evts) {
		this.evts = evts;
	}
	/**
	 * @param fInX The fInX to set.
	 */
	public final void setfInX(byte fInX) {
		this.fInX = fInX;
	}
	/**
	 * @param fDTR The fDTR to set.
	 */
	public final void setfDTR(byte fDTR) {
		this.fDTR = fDTR;
	}
}
