package sun.awt.macos;

/**
 * Unit of work queued on an MEventDispatcher; itsNext links it to the following action.
 */
public abstract class MDispatchable {
    MDispatchable itsNext = null;
    public abstract void post();

	/**
	 * Default never merges, so every action is queued on its own.
	 */
	public boolean collapse(MDispatchable other){
       	return false;
    }

    /**
     * @return Returns the itsNext.
     */
    public final MDispatchable getNext() {
        return itsNext;
    }
    /**
     * @param itsNext The itsNext to set.
     */
    public final void setNext(MDispatchable itsNext) {
        this.itsNext = itsNext;
    }
}
