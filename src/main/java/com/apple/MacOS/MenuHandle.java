/*
 * Wraps a Menu Manager menu record, reached through the handle that getHandle returns, and
 * forwards menu and item operations to Toolbox natives. The constructors either build the record
 * with NewMenu or load it from a menu resource. Fields are read and written directly at fixed
 * offsets: the menu ID at 0, the enable flags at 10 and the Pascal title string at 14. Item calls
 * pass the handle with the item number narrowed to short, while menu bar calls pass the menu ID
 * read from offset 0. FreeHandle releases the record with DisposeMenu.
 */
package com.apple.MacOS;

public class MenuHandle extends MenuManager {
  public MenuHandle() {
    // Creates a menu with ID 0 and an empty title.
    this(0, "");
  }

  public MenuHandle(int anID, String aTitle) {
    // The title becomes a Str255 byte array, length byte first, before NewMenu gets it; the ID is
    // narrowed to short, so 70000 would arrive as 4464.
    super(NewMenu((short) anID, (new Str255(aTitle)).getBytes()));
  }

  public MenuHandle(int anID) {
    super(GetMenu((short) anID));

    // Detaching unlinks the loaded handle from its resource file, so the handle stays valid after
    // that file closes and can be released by DisposeMenu in FreeHandle.
    DetachResource(getHandle());
  }

  public short getMenuID() {
    return getShortAt(0);
  }

  public void setMenuID(int fValue) {
    setShortAt(0, (short) fValue);
  }

  public int getEnableFlags() {
    return getIntAt(10);
  }

  public void setEnableFlags(int aflag) {
    setIntAt(10, aflag);
  }

  public String getTitle() {
    // Decodes the Pascal title: offset 14 holds the length and the characters start at 15, each
    // widened with a zero high byte; for the title File, byte 14 is 4 and bytes 15 to 18 are
    // returned.
    return new String(getBytes(), 0, 15, getByteAt(14));
  }

  public void setTitle(String newTitle) {
    // The & 0xFF reads both length bytes as unsigned, and one is added for the length byte itself;
    // replacing a 4-character title (5 bytes) with a 9-character one (10 bytes) makes the record 5
    // bytes longer.
    byte[] stringBytes = (new Str255(newTitle)).getBytes();
    // Munger rewrites the record in place from offset 14. It replaces the old title, length byte
    // and characters, with the new one, so the record can grow or shrink.
    Munger(getHandle(), 14, null, (getByteAt(14) & 0xFF) + 1, stringBytes, (stringBytes[0] & 0xFF) + 1);
  }

  public void getItemString(int item, Str255 itemString) {
    // Fills the caller's Str255 in place, so one buffer can be reused across items.
    GetMenuItemText(getHandle(), (short) item, itemString.getBytes());
  }

  public String getItemString(int item) {
    Str255 itemString = new Str255();
    GetMenuItemText(getHandle(), (short) item, itemString.getBytes());
    return itemString.toString();
  }

  public byte getItemCmd(int item) {
    // The Toolbox returns the command character in a short through a one-element array; only its
    // low byte is kept.
    short[] cmd = { 0 };
    GetItemCmd(getHandle(), (short) item, cmd);
    return (byte) cmd[0];
  }

  public void setItemCmd(int item, char cmd) {
    // The char is cut to its low 8 bits and sign-extended: 'Q' (0x51) goes as 0x0051, while char
    // 0xE9 becomes byte -23 and so short -23.
    SetItemCmd(getHandle(), (short) item, (short) (byte) cmd);
  }

  public byte getItemMark(int item) {
    // Same out-array pattern as getItemCmd; a mark above 0x7F comes back negative after the byte
    // cast.
    short[] mark = { 0 };
    GetItemMark(getHandle(), (short) item, mark);
    return (byte) mark[0];
  }

  public void setItemMark(int item, char mark) {
    SetItemMark(getHandle(), (short) item, (short) (byte) mark);
  }

  public short getItemIcon(int item) {
    short[] icon = { 0 };
    GetItemIcon(getHandle(), (short) item, icon);
    return icon[0];
  }

  public void setItemIcon(int item, short icon) {
    SetItemIcon(getHandle(), (short) item, icon);
  }

  public short getItemStyle(int item) {
    short[] style = { 0 };
    GetItemStyle(getHandle(), (short) item, style);
    return style[0];
  }

  public void setItemStyle(int item, short style) {
    SetItemStyle(getHandle(), (short) item, style);
  }

  public int appendMenu(String title) {
    // Returns the item count after appending, which is the number of the last appended item
    // because AppendMenu adds at the end.
    AppendMenu(getHandle(), (new Str255(title)).getBytes());
    return CountMItems(getHandle());
  }

  public int appendResMenu(int theType) {
    AppendResMenu(getHandle(), theType);
    return CountMItems(getHandle());
  }

  public int insertResMenu(int theType, int afterItem) {
    // The count returned is the new total, not the number of an inserted item, since items go in
    // after afterItem.
    InsertResMenu(getHandle(), theType, (short) afterItem);
    return CountMItems(getHandle());
  }

  public void insertMenu() {
    // A beforeID of 0 puts the menu after all others in the menu bar.
    InsertMenu(getHandle(), (short) 0);
  }

  public void insertMenu(MenuHandle beforeID) {
    InsertMenu(getHandle(), beforeID.getMenuID());
  }

  public void insertMenu(int beforeID) {
    InsertMenu(getHandle(), (short) beforeID);
  }

  public void deleteMenu() {
    // DeleteMenu works by ID, so this relies on the ID at offset 0 still matching the one the menu
    // was inserted with; setMenuID can change it.
    DeleteMenu(getMenuID());
  }

  public void insertMenuItem(String itemString, int afterItem) {
    insertMenuItem(new Str255(itemString), afterItem);
  }

  public void insertMenuItem(Str255 itemString, int afterItem) {
    InsertMenuItem(getHandle(), itemString.getBytes(), (short) afterItem);
  }

  public void deleteMenuItem(int item) {
    DeleteMenuItem(getHandle(), (short) item);
  }

  public void hiliteMenu() {
    HiliteMenu(getMenuID());
  }

  public void setMenuItemText(int item, String itemString) {
    setMenuItemText(item, new Str255(itemString));
  }

  public void setMenuItemText(int item, Str255 itemString) {
    SetMenuItemText(getHandle(), (short) item, itemString.getBytes());
  }

  /**
   * Gives the same result as getItemString(int).
   */
  public String getItem(int item) {
    Str255 itemString = new Str255();
    GetMenuItemText(getHandle(), (short) item, itemString.getBytes());
    return itemString.toString();
  }

  public void disableItem(int item) {
    DisableItem(getHandle(), (short) item);
  }

  public void enableItem(int item) {
    EnableItem(getHandle(), (short) item);
  }

  public void checkItem(int item, boolean checked) {
    CheckItem(getHandle(), (short) item, checked);
  }

  public void calcMenuSize() {
    CalcMenuSize(getHandle());
  }

  public int countMenuItems() {
    return CountMItems(getHandle());
  }

  public void flashMenuBar() {
    FlashMenuBar(getMenuID());
  }

  public void initProcMenu(int resID) {
    // Uses no state of this menu; only resID is passed.
    InitProcMenu((short) resID);
  }

  public int popupMenuSelect(int top, int left, int popUpItem) {
    // PopUpMenuSelect's result is returned as is, with the menu ID in the high word and the item
    // number in the low word.
    return PopUpMenuSelect(getHandle(), (short) top, (short) left, (short) popUpItem);
  }

  public int menuChoice() {
    // Reads the last menu choice from the Toolbox without using this menu's handle or ID.
    return MenuChoice();
  }

  public void insertFontResMenu(int afterItem, int script) {
    InsertFontResMenu(getHandle(), (short) afterItem, (short) script);
  }

  public void insertIntlResMenu(int rsrcType, int afterItem, int script) {
    InsertIntlResMenu(getHandle(), rsrcType, (short) afterItem, (short) script);
  }

  protected void FreeHandle(int handle) {
    // Releases the menu record given as handle through DisposeMenu.
    DisposeMenu(handle);
  }

  private static native void DetachResource(int handle);
  private static native int Munger(int handle, int offset, byte[] ptr1, int len1, byte[] ptr2, int len2);
  private static native int NewMenu(short menuID, byte[] menuTitle);
  private static native int GetMenu(short resourceID);
  private static native void DisposeMenu(int menu);
  private static native void AppendMenu(int menu, byte[] data);
  private static native void AppendResMenu(int menu, int theType);
  private static native void InsertResMenu(int menu, int theType, short afterItem);
  private static native void InsertMenu(int menu, short beforeID);
  private static native void DeleteMenu(short menuID);
  private static native void InsertMenuItem(int menu, byte[] itemString, short afterItem);
  private static native void DeleteMenuItem(int menu, short item);
  private static native void SetMenuItemText(int menu, short item, byte[] itemString);
  private static native void GetMenuItemText(int menu, short item, byte[] itemString);
  private static native void DisableItem(int menu, short item);
  private static native void EnableItem(int menu, short item);
  private static native void CheckItem(int menu, short item, boolean checked);
  private static native void SetItemMark(int menu, short item, short markChar);
  private static native void GetItemMark(int menu, short item, short[] markChar);
  private static native void SetItemIcon(int menu, short item, short icon);
  private static native void GetItemIcon(int menu, short item, short[] icon);
  private static native void SetItemStyle(int menu, short item, short chStyle);
  private static native void GetItemStyle(int menu, short item, short[] chStyle);
  private static native void CalcMenuSize(int menu);
  private static native short CountMItems(int menu);
  private static native int GetMenuHandle(short menuID);
  private static native void InitProcMenu(short resID);
  private static native void GetItemCmd(int menu, short item, short[] cmdChar);
  private static native void SetItemCmd(int menu, short item, short cmdChar);
  private static native int PopUpMenuSelect(int menu, short top, short left, short popUpItem);
  private static native int MenuChoice();
  private static native void InsertFontResMenu(int menu, short afterItem, short scriptID);
  private static native void InsertIntlResMenu(int menu, int rsrcType, short afterItem, short scriptID);
}
