package net.solbero.core.charmap;

/**
 * Decodes single bytes with the CP437 table, except at the positions overridden below. Every slot
 * but byte 0's ends nonzero, and byte 0 decodes to U+0000, as in CP437.
 */
class CP860 extends SBCSMap
{
static char[] cp860ByteToChar = new char[256];
static {
    cp860ByteToChar[0x84] = 0x00E3;
    cp860ByteToChar[0x86] = 0x00C1;
    cp860ByteToChar[0x89] = 0x00CA;
    cp860ByteToChar[0x8B] = 0x00CD;
    cp860ByteToChar[0x8C] = 0x00D4;
    cp860ByteToChar[0x8E] = 0x00C3;
    cp860ByteToChar[0x8F] = 0x00C2;
    cp860ByteToChar[0x91] = 0x00C0;
    cp860ByteToChar[0x92] = 0x00C8;
    cp860ByteToChar[0x94] = 0x00F5;
    cp860ByteToChar[0x96] = 0x00DA;
    cp860ByteToChar[0x98] = 0x00CC;
    cp860ByteToChar[0x99] = 0x00D5;
    cp860ByteToChar[0x9D] = 0x00D9;
    cp860ByteToChar[0x9F] = 0x00D3;
    cp860ByteToChar[0xA9] = 0x00D2;

    // This must run after the overrides. It fills only slots still 0, so every override survives.
    // It also forces CP437 to initialise first, because its static table is read here.
    for (int i = 0; i < cp860ByteToChar.length; i++)
        if (cp860ByteToChar[i] == 0)
            cp860ByteToChar[i] = CP437.byteToChar[i];

    // Mark positions still undefined with the replacement character. Byte 0 maps to U+0000.
    for (int i = 1; i < cp860ByteToChar.length; i++)
        if (cp860ByteToChar[i] == 0)
            cp860ByteToChar[i] = 0xFFFD;
}
/**
 * The table is already complete here, since the static initialiser finishes before any instance is
 * built.
 */
CP860() {
    super(cp860ByteToChar);
}
@Override
public String toString() {
    return "";
}
}
