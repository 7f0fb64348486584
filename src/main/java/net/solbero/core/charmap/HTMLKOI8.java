/*
 * Builds, on class load, a 256-entry byte-to-char table and gives it to the SBCSMap superclass
 * from every constructor call. The array field is allocated before the static block runs, the
 * block fills it, and every instance receives that one array object. Bytes 1..127 decode to their
 * own value, every byte from 0x80 to 0xff gets an explicit or looped target, and the closing sweep
 * turns the one remaining zero slot, index 0, into 0xfffd.
 */
package net.solbero.core.charmap;

class HTMLKOI8 extends SBCSMap
{
    /**
     * Indexed by unsigned byte value; a zero entry means unassigned until the sweep at the end of
     * the static block.
     */
    static char[] htmlKoi8ByteToChar = new char[256];
    
    @Override
    public String toString() {
        // Returns a fixed empty string, so this map carries no printable label.
        return "";
    }
    
    HTMLKOI8()
    {
        // Hands the shared static table to the superclass; the static block has already completed
        // by the time any constructor executes.
        super(htmlKoi8ByteToChar);
    }
    
    static
    {
        // Identity for indices 1..127 (i=0 sets index 1 to 1, i=126 sets index 127 to 127); index
        // 0 is left zero and later becomes 0xfffd.
        for (int i=0;i<127;i++) htmlKoi8ByteToChar[i+1] = (char)(i+1);
        
        // Bytes 0x80..0xbf are assigned one by one because their targets do not follow a single
        // fixed step.
        htmlKoi8ByteToChar[0x80] = (char)0x2500;
        htmlKoi8ByteToChar[0x81] = (char)0x2502;
        htmlKoi8ByteToChar[0x82] = (char)0x250c;
        htmlKoi8ByteToChar[0x83] = (char)0x2510;
        htmlKoi8ByteToChar[0x84] = (char)0x2514;
        htmlKoi8ByteToChar[0x85] = (char)0x2518;
        htmlKoi8ByteToChar[0x86] = (char)0x251c;
        htmlKoi8ByteToChar[0x87] = (char)0x2524;
        htmlKoi8ByteToChar[0x88] = (char)0x252c;
        htmlKoi8ByteToChar[0x89] = (char)0x2534;
        htmlKoi8ByteToChar[0x8a] = (char)0x253c;
        htmlKoi8ByteToChar[0x8b] = (char)0x2580;
        htmlKoi8ByteToChar[0x8c] = (char)0x2584;
        htmlKoi8ByteToChar[0x8d] = (char)0x2588;
        htmlKoi8ByteToChar[0x8e] = (char)0x258c;
        htmlKoi8ByteToChar[0x8f] = (char)0x2590;
        htmlKoi8ByteToChar[0x90] = (char)0x2591;
        htmlKoi8ByteToChar[0x91] = (char)0x2592;
        htmlKoi8ByteToChar[0x92] = (char)0x2593;
        htmlKoi8ByteToChar[0x93] = (char)0x2320;
        htmlKoi8ByteToChar[0x94] = (char)0x25aa;
        htmlKoi8ByteToChar[0x95] = (char)0x2219;
        htmlKoi8ByteToChar[0x96] = (char)0x221a;
        htmlKoi8ByteToChar[0x97] = (char)0x2248;
        htmlKoi8ByteToChar[0x98] = (char)0x2264;
        htmlKoi8ByteToChar[0x99] = (char)0x2265;
        htmlKoi8ByteToChar[0x9a] = (char)0x00a0;
        htmlKoi8ByteToChar[0x9b] = (char)0x2321;
        htmlKoi8ByteToChar[0x9c] = (char)0x00b0;
        htmlKoi8ByteToChar[0x9d] = (char)0x00b2;
        htmlKoi8ByteToChar[0x9e] = (char)0x00b7;
        htmlKoi8ByteToChar[0x9f] = (char)0x00f7;
        htmlKoi8ByteToChar[0xa0] = (char)0x2550;
        htmlKoi8ByteToChar[0xa1] = (char)0x2551;
        htmlKoi8ByteToChar[0xa2] = (char)0x2552;
        // 0xa3 and 0xb3, set below, are the only two slots in 0x80..0xbf whose targets lie outside
        // the 0x2xxx and 0x00xx ranges used by their neighbours.
        htmlKoi8ByteToChar[0xa3] = (char)0x451;
        htmlKoi8ByteToChar[0xa4] = (char)0x2553;
        htmlKoi8ByteToChar[0xa5] = (char)0x2554;
        htmlKoi8ByteToChar[0xa6] = (char)0x2555;
        htmlKoi8ByteToChar[0xa7] = (char)0x2556;
        htmlKoi8ByteToChar[0xa8] = (char)0x2557;
        htmlKoi8ByteToChar[0xa9] = (char)0x2558;
        htmlKoi8ByteToChar[0xaa] = (char)0x2559;
        htmlKoi8ByteToChar[0xab] = (char)0x255a;
        htmlKoi8ByteToChar[0xac] = (char)0x255b;
        htmlKoi8ByteToChar[0xad] = (char)0x255c;
        htmlKoi8ByteToChar[0xae] = (char)0x255d;
        htmlKoi8ByteToChar[0xaf] = (char)0x255e;
        htmlKoi8ByteToChar[0xb0] = (char)0x255f;
        htmlKoi8ByteToChar[0xb1] = (char)0x2560;
        htmlKoi8ByteToChar[0xb2] = (char)0x2561;
        htmlKoi8ByteToChar[0xb3] = (char)0x401;
        htmlKoi8ByteToChar[0xb4] = (char)0x2562;
        htmlKoi8ByteToChar[0xb5] = (char)0x2563;
        htmlKoi8ByteToChar[0xb6] = (char)0x2564;
        htmlKoi8ByteToChar[0xb7] = (char)0x2565;
        htmlKoi8ByteToChar[0xb8] = (char)0x2566;
        htmlKoi8ByteToChar[0xb9] = (char)0x2567;
        htmlKoi8ByteToChar[0xba] = (char)0x2568;
        htmlKoi8ByteToChar[0xbb] = (char)0x2569;
        htmlKoi8ByteToChar[0xbc] = (char)0x256a;
        htmlKoi8ByteToChar[0xbd] = (char)0x256b;
        htmlKoi8ByteToChar[0xbe] = (char)0x256c;
        htmlKoi8ByteToChar[0xbf] = (char)0x00a9;
        // The 0xc0..0xdf block and the 0xe0..0xff block are paired: byte b and byte b+0x20 decode
        // to code points exactly 0x20 apart, e.g. 0xc1 gives 0x430 and 0xe1 gives 0x410; editing
        // one half alone breaks that pairing.
        htmlKoi8ByteToChar[0xc0] = (char)0x44e;
        htmlKoi8ByteToChar[0xc1] = (char)0x430;
        htmlKoi8ByteToChar[0xc2] = (char)0x431;
        htmlKoi8ByteToChar[0xc3] = (char)0x446;
        htmlKoi8ByteToChar[0xc4] = (char)0x434;
        htmlKoi8ByteToChar[0xc5] = (char)0x435;
        htmlKoi8ByteToChar[0xc6] = (char)0x444;
        htmlKoi8ByteToChar[0xc7] = (char)0x433;
        htmlKoi8ByteToChar[0xc8] = (char)0x445;
        // Eight bytes 0xc9..0xd0 map to 0x438..0x43f; i=7 maps 0xd0 to 0x43f, leaving 0xd1 for the
        // single assignment after the loop.
        for (int i=0;i<8;i++) htmlKoi8ByteToChar[i+0xc9] = (char)(i+0x438);
        htmlKoi8ByteToChar[0xd1] = (char)0x44f;
        // Four bytes 0xd2..0xd5 map to 0x440..0x443; 0xd6 onward are set individually.
        for (int i=0;i<4;i++) htmlKoi8ByteToChar[i+0xd2] = (char)(i+0x440);
        htmlKoi8ByteToChar[0xd6] = (char)0x436;
        htmlKoi8ByteToChar[0xd7] = (char)0x432;
        htmlKoi8ByteToChar[0xd8] = (char)0x44c;
        htmlKoi8ByteToChar[0xd9] = (char)0x44b;
        htmlKoi8ByteToChar[0xda] = (char)0x437;
        htmlKoi8ByteToChar[0xdb] = (char)0x448;
        htmlKoi8ByteToChar[0xdc] = (char)0x44d;
        htmlKoi8ByteToChar[0xdd] = (char)0x449;
        htmlKoi8ByteToChar[0xde] = (char)0x447;
        htmlKoi8ByteToChar[0xdf] = (char)0x44a;
        // Start of the upper half; each target here is the target of the byte 0x20 lower minus
        // 0x20 (0xc0 gives 0x44e, so 0xe0 gives 0x42e).
        htmlKoi8ByteToChar[0xe0] = (char)0x42e;
        htmlKoi8ByteToChar[0xe1] = (char)0x410;
        htmlKoi8ByteToChar[0xe2] = (char)0x411;
        htmlKoi8ByteToChar[0xe3] = (char)0x426;
        htmlKoi8ByteToChar[0xe4] = (char)0x414;
        htmlKoi8ByteToChar[0xe5] = (char)0x415;
        htmlKoi8ByteToChar[0xe6] = (char)0x424;
        htmlKoi8ByteToChar[0xe7] = (char)0x413;
        htmlKoi8ByteToChar[0xe8] = (char)0x425;
        // Counterpart of the 0xc9 loop: bytes 0x20 higher, targets 0x20 lower, so 0xe9..0xf0 map
        // to 0x418..0x41f.
        for (int i=0;i<8;i++) htmlKoi8ByteToChar[i+0xe9] = (char)(i+0x418);
        htmlKoi8ByteToChar[0xf1] = (char)0x42f;
        // Counterpart of the 0xd2 loop: 0xf2..0xf5 map to 0x420..0x423.
        for (int i=0;i<4;i++) htmlKoi8ByteToChar[i+0xf2] = (char)(i+0x420);
        htmlKoi8ByteToChar[0xf6] = (char)0x416;
        htmlKoi8ByteToChar[0xf7] = (char)0x412;
        htmlKoi8ByteToChar[0xf8] = (char)0x42c;
        htmlKoi8ByteToChar[0xf9] = (char)0x42b;
        htmlKoi8ByteToChar[0xfa] = (char)0x417;
        htmlKoi8ByteToChar[0xfb] = (char)0x428;
        htmlKoi8ByteToChar[0xfc] = (char)0x42d;
        htmlKoi8ByteToChar[0xfd] = (char)0x429;
        htmlKoi8ByteToChar[0xfe] = (char)0x427;
        // Completes the high half, so after the sweep no slot from 0x80 to 0xff decodes to 0xfffd;
        // only index 0 does.
        htmlKoi8ByteToChar[0xff] = (char)0x42a;
        
        // unmapped bytes decode to the replacement character
        for (int i=0;i<htmlKoi8ByteToChar.length;i++) if (htmlKoi8ByteToChar[i] == 0) htmlKoi8ByteToChar[i] = (char)0xfffd;
    }
}
