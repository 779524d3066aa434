package com.apple.MacOS;

import com.apple.NativeObject;

/**
 * The class MemoryObject is a generic definition of a block of memory.
 * Most data types in MacOS must be allocated from memory before they can be used.
 */
public abstract class MemoryObject implements NativeObject {

  // abstract methods - all subclasses of MemoryObject
  // must implement the following methods
    protected abstract byte getByteAt(int offset);
    protected abstract short getShortAt(int offset);
    protected abstract int getIntAt(int offset);
    protected abstract long getLongAt(int offset);
    protected abstract float getFloatAt(int offset);
    protected abstract double getDoubleAt(int offset);
    
    protected abstract void setByteAt(int offset, byte value);
    protected abstract void setShortAt(int offset, short value);
    protected abstract void setIntAt(int offset, int value);
    protected abstract void setLongAt(int offset, long value);
    protected abstract void setFloatAt(int offset, float value);
    protected abstract void setDoubleAt(int offset, double value);

    protected abstract int getSize();
    protected abstract byte[] getBytes();
    
    // these can now be used on any MemoryObject
    // includes HandleObject, PointerObject and ByteObject

    /**
     * Get a block of bytes from this memory block.
     *
     * @param srcOffset the offset into this memory block to read from
     * @param length length in bytes
     * @param dst the caller's buffer to write into
     * @param dstOffset the offset into dst to write to
     */
    protected void getBytesAt( int srcOffset, int length, byte[] dst, int dstOffset) {
      for ( int i = 0; i < length; i++)
        dst[dstOffset++] = getByteAt(srcOffset++);
    }
    
    protected void getBytesAt( int srcOffset, int length, MemoryObject dst, int dstOffset) {
      for ( int i = 0; i < length; i++)
        dst.setByteAt( dstOffset++, getByteAt(srcOffset++));
    }
    
    protected byte[] getBytesAt(int offset, int length) {
      byte[] bytes = new byte[length];
      getBytesAt(offset, length, bytes, 0);
      return bytes;
    }
    
    /**
     * Set a block of bytes in this memory block.
     *
     * @param dstOffset the offset into this memory block to write to
     * @param length length in bytes
     * @param src the caller's buffer to read from
     * @param srcOffset the offset into src to read from
     */
    protected void setBytesAt( int dstOffset, int length, byte[] src, int srcOffset){
        for ( int i = 0; i < length; i++)
            setByteAt(dstOffset++, src[srcOffset++]);
    }
	
    protected void setBytesAt(int offset, int length, byte[] bytes) {
      setBytesAt(offset, length, bytes, 0);
    }
	
    protected void setBytesAt( int dstOffset, int length, MemoryObject src, int srcOffset){
        for ( int i = 0; i < length; i++)
        	setByteAt(dstOffset++, src.getByteAt(srcOffset++));
    }
    
    protected void setBytesAt(int offset, int length, MemoryObject src) {
      setBytesAt(offset, length, src, 0);
    }

    /**
     * Get the length of a 0-terminated string in the memory block.
     *
     * @param offset the offset the string starts at
     * @return the number of bytes before the terminating 0
     */
    protected int strlen(int offset) 
    {
        int len=0;
        
        // Scans until a 0 byte, with no upper bound. The terminator is not counted.
        while (getByteAt(offset++) != 0)
            len++;
        
        return len;
    }
    
    /**
     * Get a 0-terminated string from the memory block.
     *
     * @param offset the offset to return the string from
     * @return a string
     */
    protected String CStringAt(int offset) {
        int len = strlen(offset);
        char[] bytes = new char[len];
        
        for (int i = 0; i < len; i++)
            bytes[i] = (char) (getByteAt(offset++) & 0xFF);
        
        return new String(bytes);
    }
    
    /**
     * Writes at most maxLength characters, each cut to its low byte, then a 0 terminator, so up to
     * maxLength+1 bytes.
     */
    protected void setCStringAt(int offset, int maxLength, String str)
    {
        int	len	= Math.min(maxLength, str.length());
        
        for (int i = 0; i < len; i++)
            setByteAt(offset++, (byte) str.charAt(i));
	
        setByteAt(offset, (byte)0);
    }

    /**
     * Get a length-prefixed (Pascal) string from the memory block.
     *
     * @param offset the offset to return the string from
     * @return a string
     */
    protected String PStringAt(int offset) {
        // Masking reads the length as 0..255. A length byte of 0xC8 gives 200, not -56.
        int len = getByteAt(offset++) & 0xFF;
        char[] bytes = new char[len];
        
        for (int i = 0; i < len; i++)
            bytes[i] = (char) (getByteAt(offset++) & 0xFF);
        
        return new String(bytes);
    }

    protected void setPStringAt(int offset, int maxLength, String str)
    {
        // One length byte caps the string at 255 characters. For example, "abc" is written as 03
        // 'a' 'b' 'c', which is len+1 bytes.
        int len = Math.min(Math.min(maxLength, str.length()), 0x000000FF);
        
        setByteAt(offset++, (byte)len);

        for (int i = 1; i <= len; i++)
            setByteAt(offset++, (byte) str.charAt(i - 1));
    }
}
