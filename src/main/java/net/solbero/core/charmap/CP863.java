/*
 * Builds a 256-entry byte-to-char table for single-byte decoding: fixed overrides first, then
 * CP437 values for slots still zero, then U+FFFD for any zero slot past byte 0. The constructor
 * hands the finished table to SBCSMap.
 */
package net.solbero.core.charmap;

class CP863 extends SBCSMap
{
static char[] cp863ByteToChar = new char[256];
static {
    cp863ByteToChar[0x84] = 0x00C2;
    cp863ByteToChar[0x86] = 0x00B6;
    cp863ByteToChar[0x8D] = 0x2017;
    cp863ByteToChar[0x8E] = 0x00C0;
    cp863ByteToChar[0x8F] = 0x00A7;
    cp863ByteToChar[0x91] = 0x00C8;
    cp863ByteToChar[0x92] = 0x00CA;
    cp863ByteToChar[0x94] = 0x00CB;
    cp863ByteToChar[0x95] = 0x00CF;
    cp863ByteToChar[0x98] = 0x00A4;
    cp863ByteToChar[0x99] = 0x00D4;
    cp863ByteToChar[0x9D] = 0x00D9;
    cp863ByteToChar[0x9E] = 0x00DB;
    cp863ByteToChar[0xA0] = 0x00A6;
    cp863ByteToChar[0xA1] = 0x00B4;
    cp863ByteToChar[0xA4] = 0x00A8;
    cp863ByteToChar[0xA5] = 0x00B8;
    cp863ByteToChar[0xA6] = 0x00B3;
    cp863ByteToChar[0xA7] = 0x00AF;
    cp863ByteToChar[0xA8] = 0x00CE;
    cp863ByteToChar[0xAD] = 0x00BE;

    // Zero means unset, so the overrides above survive this fill, but an override whose value was
    // 0 would be replaced.
    for (int i = 0; i < cp863ByteToChar.length; i++)
        if (cp863ByteToChar[i] == 0)
            cp863ByteToChar[i] = CP437.byteToChar[i];

    // Mark positions still undefined with the replacement character. Byte 0 maps to U+0000.
    for (int i = 1; i < cp863ByteToChar.length; i++)
        if (cp863ByteToChar[i] == 0)
            cp863ByteToChar[i] = 0xFFFD;
}
CP863() {
    // Class initialization runs the static block before any constructor, so the table passed here
    // is already complete.
    super(cp863ByteToChar);
}
@Override
public String toString() {
    return "";
}
}
