package sun.audio.CCITT;

/**
 *  ULawToLinear
 *  A class used only as a namespace for the ULaw to linear pcm
 *  convert methods.
 */
public final class ULawToLinear {
    
    // A 3 bit table containing exponential values
    static final int[] exp_lut = { 
        0,132,396,924,1980,4092,8316,16764 
    };

     /**
     * Convert from ulaw encoded byte to a linear pcm
     * @param ulawbyte 8-bit unsigned companded ulaw byte
     */
    public static int convert( byte ulawbyte ) {
        // µ-law bytes are stored inverted, so the bits are flipped back before decoding.
        ulawbyte = (byte) ~ulawbyte;
        int sign = (ulawbyte & 0x80);
        int exponent = (ulawbyte >> 4) & 0x07;
        int mantissa = ulawbyte & 0x0F;
        // Example: 0x00 inverts to 0xFF, giving sign set, exponent 7 and mantissa 15. The sample
        // is 16764 + (15<<10) = 32124, negated to -32124. The results stay within a short.
        int sample = exp_lut[ exponent ] + (mantissa << (exponent + 3));
        if (sign != 0) sample = -sample;
        return sample;
    }

     /**
     * Convert from ulaw encoded byte array to a linear pcm short array
     * @param codedBytes     ulaw encoded ( unsigned 8-bit bytes )
     * @return the linear pcm samples
     */
    public static short[] convert( byte []codedBytes ) {
        int byteCount = codedBytes.length;
        short shortData[] = new short[ byteCount ];
        for ( int i = 0; i < byteCount; i++ )
            shortData[ i ] = (short)convert( codedBytes[ i ] );
        return shortData;
    }

}
