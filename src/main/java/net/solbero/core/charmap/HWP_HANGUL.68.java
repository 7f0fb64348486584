package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte table mapping for this charmap. Each call to decodeByte7 reads at most one byte and
 * writes at most one char, so a caller can bound the output size by the input size.
 */
class HWP_HANGUL extends MBCSMap {
    
    // Decodes a single byte from the input buffer into one character in the output buffer,
    // using a fixed lookup table. Returns true when the input is exhausted or a zero byte is read.
    private boolean decodeByte7(final ByteBuffer b,
                                final CharBuffer c) 
                         throws IOException
    {
        // With no byte left, a replacement char is still written before signalling the end.
        // Callers that stop on true will therefore see one trailing U+FFFD after a truncated
        // input, and c must have room for it.
        if( !b.hasRemaining() ) {
            // CharBuffer.put throws BufferOverflowException when c is full. This applies here and
            // in every case below; nothing in this method checks c's remaining space first.
            c.put( (char)'\uFFFD' );
            return true;
        }
        
        // The 0xff mask turns Java's signed byte into 0..255. Without it, every byte from 0x80 up
        // would be negative and miss its case. For example, byte 0x85 reads as -123, and -123 &
        // 0xff gives 133 (0x85), which selects the right entry. The byte is consumed here whatever
        // it turns out to be, including when it falls to the default.
        switch( (short)( 0x00ff & b.get() ) ) {
        // A zero byte is consumed but writes nothing to c. It ends decoding in the same way as
        // running out of input, but without the replacement char. Any bytes after it are left in b
        // for the caller.
        case 0x00 : return true; /* NULL */
        // Cases run contiguously from 0x01 to 0x97, one fixed char per byte value. If you change
        // an entry, keep the case label and the char together. Reordering lines is harmless, but a
        // duplicate label will not compile.
        case 0x01 : c.put((char)0x6a93); break; /* CJK  */
        case 0x02 : c.put((char)0x6bc7); break; /* CJK  */
        case 0x03 : c.put((char)0x71ec); break; /* CJK  */
        case 0x04 : c.put((char)0x8294); break; /* CJK  */
        case 0x05 : c.put((char)0x867a); break; /* CJK  */
        case 0x06 : c.put((char)0x8b6d); break; /* CJK  */
        case 0x07 : c.put((char)0x986a); break; /* CJK  */
        case 0x08 : c.put((char)0x992f); break; /* CJK  */
        case 0x09 : c.put((char)0x649d); break; /* CJK  */
        case 0x0a : c.put((char)0x694e); break; /* CJK  */
        case 0x0b : c.put((char)0x6932); break; /* CJK  */
        case 0x0c : c.put((char)0x7988); break; /* CJK  */
        case 0x0d : c.put((char)0x7fec); break; /* CJK  */
        case 0x0e : c.put((char)0x49e6); break; /* CJK  */
        case 0x0f : c.put((char)0x9c34); break; /* CJK  */
        case 0x10 : c.put((char)0x9064); break; /* CJK  */
        case 0x11 : c.put((char)0x5020); break; /* CJK  */
        case 0x12 : c.put((char)0x54bb); break; /* CJK  */
        case 0x13 : c.put((char)0x5b48); break; /* CJK  */
        case 0x14 : c.put((char)0x5ea5); break; /* CJK  */
        case 0x15 : c.put((char)0x6077); break; /* CJK  */
        case 0x16 : c.put((char)0x651c); break; /* CJK  */
        case 0x17 : c.put((char)0x74d7); break; /* CJK  */
        case 0x18 : c.put((char)0x772d); break; /* CJK  */
        case 0x19 : c.put((char)0x7762); break; /* CJK  */
        case 0x1a : c.put((char)0x8320); break; /* CJK  */
        case 0x1b : c.put((char)0x8633); break; /* CJK  */
        case 0x1c : c.put((char)0x8835); break; /* CJK  */
        case 0x1d : c.put((char)0x89ff); break; /* CJK  */
        case 0x1e : c.put((char)0x8c85); break; /* CJK  */
        case 0x1f : c.put((char)0x9145); break; /* CJK  */
        case 0x20 : c.put((char)0x929d); break; /* CJK  */
        case 0x21 : c.put((char)0x9474); break; /* CJK  */
        case 0x22 : c.put((char)0x9693); break; /* CJK  */
        case 0x23 : c.put((char)0x96b3); break; /* CJK  */
        case 0x24 : c.put((char)0x96df); break; /* CJK  */
        case 0x25 : c.put((char)0x9a68); break; /* CJK  */
        case 0x26 : c.put((char)0x9af9); break; /* CJK  */
        case 0x27 : c.put((char)0x9d42); break; /* CJK  */
        case 0x28 : c.put((char)0x6149); break; /* CJK  */
        case 0x29 : c.put((char)0x6410); break; /* CJK  */
        case 0x2a : c.put((char)0xa7f4); break;
        case 0x2b : c.put((char)0x391c); break; /* CJK Ext. A                  
                                                */
        case 0x2c : c.put((char)0x61b0); break; /* CJK  */
        case 0x2d : c.put((char)0x6f4f); break; /* CJK  */
        case 0x2e : c.put((char)0x70c5); break; /* CJK  */
        case 0x2f : c.put((char)0x735d); break; /* CJK  */
        case 0x30 : c.put((char)0x77b2); break; /* CJK  */
        case 0x31 : c.put((char)0x4389); break; /* CJK  */
        case 0x32 : c.put((char)0x9079); break; /* CJK  */
        case 0x33 : c.put((char)0x940d); break; /* CJK  */
        case 0x34 : c.put((char)0x9731); break; /* CJK  */
        case 0x35 : c.put((char)0x54c5); break; /* CJK  */
        case 0x36 : c.put((char)0x5ff7); break; /* CJK  */
        case 0x37 : c.put((char)0x605f); break; /* CJK  */
        case 0x38 : c.put((char)0x8a29); break; /* CJK  */
        case 0x39 : c.put((char)0x8a7e); break; /* CJK  */
        case 0x3a : c.put((char)0x6f76); break; /* CJK  */
        case 0x3b : c.put((char)0x91db); break; /* CJK  */
        case 0x3c : c.put((char)0x4fd2); break; /* CJK  */
        case 0x3d : c.put((char)0x59a1); break; /* CJK  */
        case 0x3e : c.put((char)0x5e8d); break; /* CJK  */
        case 0x3f : c.put((char)0x5f88); break; /* CJK  */
        case 0x40 : c.put((char)0x5ffb); break; /* CJK  */
        case 0x41 : c.put((char)0x6141); break; /* CJK  */
        case 0x42 : c.put((char)0x62eb); break; /* CJK  */
        case 0x43 : c.put((char)0x6380); break; /* CJK  */
        case 0x44 : c.put((char)0x712e); break; /* CJK  */
        case 0x45 : c.put((char)0x7161); break; /* CJK  */
        case 0x46 : c.put((char)0x76fa); break; /* CJK  */
        case 0x47 : c.put((char)0xa7f5); break;
        case 0x48 : c.put((char)0x812a); break; /* CJK  */
        case 0x49 : c.put((char)0x820b); break; /* CJK  */
        case 0x4a : c.put((char)0x8a22); break; /* CJK  */
        case 0x4b : c.put((char)0x91c1); break; /* CJK  */
        case 0x4c : c.put((char)0x9341); break; /* CJK  */
        case 0x4d : c.put((char)0x978e); break; /* CJK  */
        case 0x4e : c.put((char)0x4ee1); break; /* CJK  */
        case 0x4f : c.put((char)0x5fd4); break; /* CJK  */
        case 0x50 : c.put((char)0x6262); break; /* CJK  */
        case 0x51 : c.put((char)0x6c54); break; /* CJK  */
        case 0x52 : c.put((char)0x7599); break; /* CJK  */
        case 0x53 : c.put((char)0x7c7a); break; /* CJK  */
        case 0x54 : c.put((char)0x8090); break; /* CJK  */
        case 0x55 : c.put((char)0x867c); break; /* CJK  */
        case 0x56 : c.put((char)0x8db7); break; /* CJK  */
        case 0x57 : c.put((char)0x8fc4); break; /* CJK  */
        case 0x58 : c.put((char)0x91f3); break; /* CJK  */
        case 0x59 : c.put((char)0x4b23); break; /* CJK  */
        case 0x5a : c.put((char)0x9ea7); break; /* CJK  */
        case 0x5b : c.put((char)0x9f55); break; /* CJK  */
        case 0x5c : c.put((char)0x5677); break; /* CJK  */
        case 0x5d : c.put((char)0x5ede); break; /* CJK  */
        case 0x5e : c.put((char)0x64b3); break; /* CJK  */
        case 0x5f : c.put((char)0x946b); break; /* CJK  */
        case 0x60 : c.put((char)0x564f); break; /* CJK  */
        case 0x61 : c.put((char)0x6b59); break; /* CJK  */
        case 0x62 : c.put((char)0x3cb8); break; /* CJK Ext. A                  
                                                */
        case 0x63 : c.put((char)0x6f5d); break; /* CJK  */
        case 0x64 : c.put((char)0x95df); break; /* CJK  */
        case 0x65 : c.put((char)0x99ab); break; /* CJK  */
        case 0x66 : c.put((char)0x4fd9); break; /* CJK  */
        case 0x67 : c.put((char)0x546c); break; /* CJK  */
        case 0x68 : c.put((char)0x550f); break; /* CJK  */
        case 0x69 : c.put((char)0x563b); break; /* CJK  */
        case 0x6a : c.put((char)0x56cd); break; /* CJK  */
        case 0x6b : c.put((char)0x3746); break; /* CJK Ext. A                  
                                                */
        case 0x6c : c.put((char)0x5c53); break; /* CJK  */
        case 0x6d : c.put((char)0x5c6d); break; /* CJK  */
        case 0x6e : c.put((char)0x5dc7); break; /* CJK  */
        case 0x6f : c.put((char)0x5fe5); break; /* CJK  */
        case 0x70 : c.put((char)0x602c); break; /* CJK  */
        case 0x71 : c.put((char)0x6095); break; /* CJK  */
        case 0x72 : c.put((char)0x6232); break; /* CJK  */
        case 0x73 : c.put((char)0x66bf); break; /* CJK  */
        case 0x74 : c.put((char)0x6878); break; /* CJK  */
        case 0x75 : c.put((char)0x6a72); break; /* CJK  */
        case 0x76 : c.put((char)0x6b37); break; /* CJK  */
        case 0x77 : c.put((char)0x6b56); break; /* CJK  */
        case 0x78 : c.put((char)0x6d60); break; /* CJK  */
        case 0x79 : c.put((char)0x70ef); break; /* CJK  */
        case 0x7a : c.put((char)0x7182); break; /* CJK  */
        case 0x7b : c.put((char)0x71e8); break; /* CJK  */
        case 0x7c : c.put((char)0x7214); break; /* CJK  */
        case 0x7d : c.put((char)0x72a0); break; /* CJK  */
        case 0x7e : c.put((char)0x72f6); break; /* CJK  */
        case 0x7f : c.put((char)0x740b); break; /* CJK  */
        case 0x80 : c.put((char)0x774e); break; /* CJK  */
        case 0x81 : c.put((char)0x8383); break; /* CJK  */
        case 0x82 : c.put((char)0x4592); break; /* CJK Ext. A                  
                                                */
        case 0x83 : c.put((char)0x45b7); break; /* CJK Ext. A                  
                                                */
        case 0x84 : c.put((char)0x87e2); break; /* CJK  */
        case 0x85 : c.put((char)0x8a92); break; /* CJK  */
        case 0x86 : c.put((char)0x8b46); break; /* CJK  */
        case 0x87 : c.put((char)0x8c68); break; /* CJK  */
        case 0x88 : c.put((char)0x8c77); break; /* CJK  */
        case 0x89 : c.put((char)0x9919); break; /* CJK  */
        case 0x8a : c.put((char)0x993c); break; /* CJK  */
        case 0x8b : c.put((char)0x994e); break; /* CJK  */
        case 0x8c : c.put((char)0x9c5a); break; /* CJK  */
        case 0x8d : c.put((char)0x9d57); break; /* CJK  */
        case 0x8e : c.put((char)0x9f42); break; /* CJK  */
        case 0x8f : c.put((char)0x6044); break; /* CJK  */
        case 0x90 : c.put((char)0x64f7); break; /* CJK  */
        case 0x91 : c.put((char)0x6b2f); break; /* CJK  */
        case 0x92 : c.put((char)0x72b5); break; /* CJK  */
        case 0x93 : c.put((char)0x7e88); break; /* CJK  */
        case 0x94 : c.put((char)0x80b9); break; /* CJK  */
        case 0x95 : c.put((char)0x896d); break; /* CJK  */
        case 0x96 : c.put((char)0x9821); break; /* CJK  */
        case 0x97 : c.put((char)0x9ee0); break; /* CJK  */
        // Bytes 0x98 through 0xff have no mapping. They still consume one byte and emit U+FFFD.
        // Because the method then returns false, decoding continues past them rather than
        // stopping.
        default   : c.put( (char)'\uFFFD' );
        }
        
        // False means exactly one byte was read and exactly one char was written, so the caller
        // should keep calling while more input remains.
        return false;
    }
    
}
