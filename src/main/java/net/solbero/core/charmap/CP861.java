package net.solbero.core.charmap;

/**
 * Decodes single bytes with the CP437 table, except at the twelve positions set below.
 */
class CP861 extends SBCSMap
{
static char[] cp861ByteToChar = new char[256];
static {
    cp861ByteToChar[0x8B] = 0x00D0;
    cp861ByteToChar[0x8C] = 0x00F0;
    cp861ByteToChar[0x8D] = 0x00DE;
    cp861ByteToChar[0x95] = 0x00FE;
    cp861ByteToChar[0x97] = 0x00DD;
    cp861ByteToChar[0x98] = 0x00FD;
    cp861ByteToChar[0x9B] = 0x00F8;
    cp861ByteToChar[0x9D] = 0x00D8;
    cp861ByteToChar[0xA4] = 0x00C1;
    cp861ByteToChar[0xA5] = 0x00CD;
    cp861ByteToChar[0xA6] = 0x00D3;
    cp861ByteToChar[0xA7] = 0x00DA;

    // This runs after the overrides so they are kept. Any slot past 0 that CP437 leaves at 0 falls
    // through to U+FFFD in the next loop.
    for (int i = 0; i < cp861ByteToChar.length; i++)
        if (cp861ByteToChar[i] == 0)
            cp861ByteToChar[i] = CP437.byteToChar[i];

    // Mark positions still undefined with the replacement character.
    for (int i = 1; i < cp861ByteToChar.length; i++)
        if (cp861ByteToChar[i] == 0)
            cp861ByteToChar[i] = 0xFFFD;
}
/**
 * Every instance is handed the same shared static array.
 */
CP861() {
    super(cp861ByteToChar);
}
@Override
public String toString() {
    return "";
}
}
