/*
 * Shared integer codes in three groups: applet states from 0 to 6, applet error codes from 0 to 7,
 * and three event ids.
 */
package apple.jam;

public interface JMConstants {

	public static final int eAppletDisposed = 0;
	public static final int eAppletLoading = 1;
	public static final int eAppletInit = 2;
	public static final int eAppletStopped = 3;
	public static final int eAppletStarted = 4;
	public static final int eAppletDestroy = 5;
	public static final int eAppletErrored = 6;

	/**
	 * These values overlap the state codes above, so a number alone does not tell which group it
	 * belongs to.
	 */
	public static final int eAppletError_None = 0;
	public static final int eAppletError_ExceptionOccured = 1;
	public static final int eAppletError_ThreadDeath = 2;
	public static final int eAppletError_NoCode = 3;
	public static final int eAppletError_CodeNotFound = 4;
	public static final int eAppletError_NoCreate = 5;
	public static final int eAppletError_NoConstruct = 6;
	public static final int eAppletError_RuntimeStateException = 7;

	/**
	 * Consecutive ids well above the small codes above.
	 */
	public static final int APPLET_RESIZE = 51234;
	public static final int APPLET_LOADING = 51235;
	public static final int APPLET_LOADING_COMPLETED = 51236;

}
