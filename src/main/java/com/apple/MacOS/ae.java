package com.apple.MacOS;

/**
 * Apple event descriptor types and keywords, as the Toolbox's four-character codes.
 */
public interface ae {
  public static final int typeWildCard = 0x2a2a2a2a;		/* '****' */
  public static final int typeNull = 0x6e756c6c;			/* 'null' */
  public static final int typeType = 0x74797065;			/* 'type' */
  public static final int typeLongInteger = 0x6c6f6e67;		/* 'long' */
  public static final int typeShortInteger = 0x73686f72;	/* 'shor' */
  public static final int typeChar = 0x54455854;			/* 'TEXT' */
  public static final int typeFloat = 0x646f7562;			/* 'doub' */
  public static final int typeBoolean = 0x626f6f6c;			/* 'bool' */
  public static final int typeFSS = 0x66737320;				/* 'fss ' */
  public static final int typeAEList = 0x6c697374;			/* 'list' */
  public static final int typeAERecord = 0x7265636f;		/* 'reco' */
  public static final int typeProcessSerialNumber = 0x70736e20;	/* 'psn ' */

  public static final int keyDirectObject = 0x2d2d2d2d;		/* '----' */
  public static final int keyReturnIDAttr = 0x72746964;		/* 'rtid' */
  public static final int keyTransactionIDAttr = 0x7472616e;	/* 'tran' */
  public static final int keyEventClassAttr = 0x6576636c;	/* 'evcl' */
  public static final int keyEventIDAttr = 0x65766964;		/* 'evid' */
  public static final int keyEventSourceAttr = 0x65737263;	/* 'esrc' */
  public static final int keyAddressAttr = 0x61646472;		/* 'addr' */
}
