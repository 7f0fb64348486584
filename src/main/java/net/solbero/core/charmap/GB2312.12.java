package net.solbero.core.charmap;

/**
 * Each row table lives in its own nested holder class. The JVM runs a class's static initializer
 * only when that class is first used, and runs it once under its own lock. So building a row's
 * table costs nothing until that row is needed, and concurrent first lookups still see a fully
 * built array.
 */
class GB2312 extends DBCSMap {

    /**
     * Holds 256 slots so that any unsigned byte value from 0 to 255 can be used as an index
     * without a bounds check. The field is neither final nor private, so code elsewhere in the
     * package can replace or change it.
     */
    static char[] charTable = new char[256];

    /**
     * Holder for one 94-cell table. Its static block runs the first time chars is read, not when
     * GB2312 itself is loaded.
     */
    private static final class MapForB4 {

        /**
         * Holds 94 entries, one per cell of a GB2312 row (cells 1 to 94, so index = cell - 1). The
         * reference is final but the array contents are not. A write through this field changes
         * the result for every later lookup in the process, because all callers share one array.
         */
        static final char[] chars = new char[94];

        static {
            // Each assignment writes a distinct index, so their order among themselves does not
            // matter. All of them must come before the fill loop below. A code point added after
            // that loop would still work, but a cell left unset after it would stay '\0' instead
            // of becoming U+FFFD.
            chars[0] = '\u7840';
            chars[1] = '\u50a8';
            chars[2] = '\u77d7';
            chars[3] = '\u6410';
            chars[4] = '\u89e6';
            chars[5] = '\u5904';
            chars[6] = '\u63e3';
            chars[7] = '\u5ddd';
            chars[8] = '\u7a7f';
            chars[9] = '\u693d';
            chars[10] = '\u4f20';
            chars[11] = '\u8239';
            chars[12] = '\u5598';
            chars[13] = '\u4e32';
            chars[14] = '\u75ae';
            chars[15] = '\u7a97';
            chars[16] = '\u5e62';
            chars[17] = '\u5e8a';
            chars[18] = '\u95ef';
            chars[19] = '\u521b';
            chars[20] = '\u5439';
            chars[21] = '\u708a';
            chars[22] = '\u6376';
            chars[23] = '\u9524';
            chars[24] = '\u5782';
            chars[25] = '\u6625';
            chars[26] = '\u693f';
            chars[27] = '\u9187';
            chars[28] = '\u5507';
            chars[29] = '\u6df3';
            chars[30] = '\u7eaf';
            chars[31] = '\u8822';
            chars[32] = '\u6233';
            chars[33] = '\u7ef0';
            chars[34] = '\u75b5';
            chars[35] = '\u8328';
            chars[36] = '\u78c1';
            chars[37] = '\u96cc';
            chars[38] = '\u8f9e';
            chars[39] = '\u6148';
            chars[40] = '\u74f7';
            chars[41] = '\u8bcd';
            chars[42] = '\u6b64';
            chars[43] = '\u523a';
            chars[44] = '\u8d50';
            chars[45] = '\u6b21';
            chars[46] = '\u806a';
            chars[47] = '\u8471';
            chars[48] = '\u56f1';
            chars[49] = '\u5306';
            chars[50] = '\u4ece';
            chars[51] = '\u4e1b';
            chars[52] = '\u51d1';
            chars[53] = '\u7c97';
            chars[54] = '\u918b';
            chars[55] = '\u7c07';
            chars[56] = '\u4fc3';
            chars[57] = '\u8e7f';
            chars[58] = '\u7be1';
            chars[59] = '\u7a9c';
            chars[60] = '\u6467';
            chars[61] = '\u5d14';
            chars[62] = '\u50ac';
            chars[63] = '\u8106';
            chars[64] = '\u7601';
            chars[65] = '\u7cb9';
            chars[66] = '\u6dec';
            chars[67] = '\u7fe0';
            chars[68] = '\u6751';
            chars[69] = '\u5b58';
            chars[70] = '\u5bf8';
            chars[71] = '\u78cb';
            chars[72] = '\u64ae';
            chars[73] = '\u6413';
            chars[74] = '\u63aa';
            chars[75] = '\u632b';
            chars[76] = '\u9519';
            chars[77] = '\u642d';
            chars[78] = '\u8fbe';
            chars[79] = '\u7b54';
            chars[80] = '\u7629';
            chars[81] = '\u6253';
            chars[82] = '\u5927';
            chars[83] = '\u5446';
            chars[84] = '\u6b79';
            chars[85] = '\u50a3';
            chars[86] = '\u6234';
            chars[87] = '\u5e26';
            chars[88] = '\u6b86';
            chars[89] = '\u4ee3';
            chars[90] = '\u8d37';
            chars[91] = '\u888b';
            chars[92] = '\u5f85';
            chars[93] = '\u902e';
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4: 94 cells, filled by a static block the
     * first time chars is read.
     */
    private static final class MapForB5 {

        /**
         * One entry per cell of a GB2312 row. Index 0 is the row's first cell and index 93 its
         * last.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u6020';
            chars[1] = '\u803d';
            chars[2] = '\u62c5';
            chars[3] = '\u4e39';
            chars[4] = '\u5355';
            chars[5] = '\u90f8';
            chars[6] = '\u63b8';
            chars[7] = '\u80c6';
            chars[8] = '\u65e6';
            chars[9] = '\u6c2e';
            chars[10] = '\u4f46';
            chars[11] = '\u60ee';
            chars[12] = '\u6de1';
            chars[13] = '\u8bde';
            chars[14] = '\u5f39';
            chars[15] = '\u86cb';
            chars[16] = '\u5f53';
            chars[17] = '\u6321';
            chars[18] = '\u515a';
            chars[19] = '\u8361';
            chars[20] = '\u6863';
            chars[21] = '\u5200';
            chars[22] = '\u6363';
            chars[23] = '\u8e48';
            chars[24] = '\u5012';
            chars[25] = '\u5c9b';
            chars[26] = '\u7977';
            chars[27] = '\u5bfc';
            chars[28] = '\u5230';
            chars[29] = '\u7a3b';
            chars[30] = '\u60bc';
            chars[31] = '\u9053';
            chars[32] = '\u76d7';
            chars[33] = '\u5fb7';
            chars[34] = '\u5f97';
            chars[35] = '\u7684';
            chars[36] = '\u8e6c';
            chars[37] = '\u706f';
            chars[38] = '\u767b';
            chars[39] = '\u7b49';
            chars[40] = '\u77aa';
            chars[41] = '\u51f3';
            chars[42] = '\u9093';
            chars[43] = '\u5824';
            chars[44] = '\u4f4e';
            chars[45] = '\u6ef4';
            chars[46] = '\u8fea';
            chars[47] = '\u654c';
            chars[48] = '\u7b1b';
            chars[49] = '\u72c4';
            chars[50] = '\u6da4';
            chars[51] = '\u7fdf';
            chars[52] = '\u5ae1';
            chars[53] = '\u62b5';
            chars[54] = '\u5e95';
            chars[55] = '\u5730';
            chars[56] = '\u8482';
            chars[57] = '\u7b2c';
            chars[58] = '\u5e1d';
            chars[59] = '\u5f1f';
            chars[60] = '\u9012';
            chars[61] = '\u7f14';
            chars[62] = '\u98a0';
            chars[63] = '\u6382';
            chars[64] = '\u6ec7';
            chars[65] = '\u7898';
            chars[66] = '\u70b9';
            chars[67] = '\u5178';
            chars[68] = '\u975b';
            chars[69] = '\u57ab';
            chars[70] = '\u7535';
            chars[71] = '\u4f43';
            chars[72] = '\u7538';
            chars[73] = '\u5e97';
            chars[74] = '\u60e6';
            chars[75] = '\u5960';
            chars[76] = '\u6dc0';
            chars[77] = '\u6bbf';
            chars[78] = '\u7889';
            chars[79] = '\u53fc';
            chars[80] = '\u96d5';
            chars[81] = '\u51cb';
            chars[82] = '\u5201';
            chars[83] = '\u6389';
            chars[84] = '\u540a';
            chars[85] = '\u9493';
            chars[86] = '\u8c03';
            chars[87] = '\u8dcc';
            chars[88] = '\u7239';
            chars[89] = '\u789f';
            chars[90] = '\u8776';
            chars[91] = '\u8fed';
            chars[92] = '\u8c0d';
            chars[93] = '\u53e0';
            // Must stay after the assignments above. Placed before them, it would see an all-zero
            // array, fill every cell with U+FFFD, and the assignments would then overwrite all 94
            // cells anyway. The only effect would be that the unset-cell fallback is lost.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4. Loading this class does not load the
     * other row holders.
     */
    private static final class MapForB6 {

        /**
         * Must have exactly 94 entries. An assignment to index 94 or above would throw
         * ArrayIndexOutOfBoundsException during class initialization. That surfaces as
         * ExceptionInInitializerError on first use, and as NoClassDefFoundError on every use after
         * that.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u4e01';
            chars[1] = '\u76ef';
            chars[2] = '\u53ee';
            chars[3] = '\u9489';
            chars[4] = '\u9876';
            chars[5] = '\u9f0e';
            chars[6] = '\u952d';
            chars[7] = '\u5b9a';
            chars[8] = '\u8ba2';
            chars[9] = '\u4e22';
            chars[10] = '\u4e1c';
            chars[11] = '\u51ac';
            chars[12] = '\u8463';
            chars[13] = '\u61c2';
            chars[14] = '\u52a8';
            chars[15] = '\u680b';
            chars[16] = '\u4f97';
            chars[17] = '\u606b';
            chars[18] = '\u51bb';
            chars[19] = '\u6d1e';
            chars[20] = '\u515c';
            chars[21] = '\u6296';
            chars[22] = '\u6597';
            chars[23] = '\u9661';
            chars[24] = '\u8c46';
            chars[25] = '\u9017';
            chars[26] = '\u75d8';
            chars[27] = '\u90fd';
            chars[28] = '\u7763';
            chars[29] = '\u6bd2';
            chars[30] = '\u728a';
            chars[31] = '\u72ec';
            chars[32] = '\u8bfb';
            chars[33] = '\u5835';
            chars[34] = '\u7779';
            chars[35] = '\u8d4c';
            chars[36] = '\u675c';
            chars[37] = '\u9540';
            chars[38] = '\u809a';
            chars[39] = '\u5ea6';
            chars[40] = '\u6e21';
            chars[41] = '\u5992';
            chars[42] = '\u7aef';
            chars[43] = '\u77ed';
            chars[44] = '\u953b';
            chars[45] = '\u6bb5';
            chars[46] = '\u65ad';
            chars[47] = '\u7f0e';
            chars[48] = '\u5806';
            chars[49] = '\u5151';
            chars[50] = '\u961f';
            chars[51] = '\u5bf9';
            chars[52] = '\u58a9';
            chars[53] = '\u5428';
            chars[54] = '\u8e72';
            chars[55] = '\u6566';
            chars[56] = '\u987f';
            chars[57] = '\u56e4';
            chars[58] = '\u949d';
            chars[59] = '\u76fe';
            chars[60] = '\u9041';
            chars[61] = '\u6387';
            chars[62] = '\u54c6';
            chars[63] = '\u591a';
            chars[64] = '\u593a';
            chars[65] = '\u579b';
            chars[66] = '\u8eb2';
            chars[67] = '\u6735';
            chars[68] = '\u8dfa';
            chars[69] = '\u8235';
            chars[70] = '\u5241';
            chars[71] = '\u60f0';
            chars[72] = '\u5815';
            chars[73] = '\u86fe';
            chars[74] = '\u5ce8';
            chars[75] = '\u9e45';
            chars[76] = '\u4fc4';
            chars[77] = '\u989d';
            chars[78] = '\u8bb9';
            chars[79] = '\u5a25';
            chars[80] = '\u6076';
            chars[81] = '\u5384';
            chars[82] = '\u627c';
            chars[83] = '\u904f';
            chars[84] = '\u9102';
            chars[85] = '\u997f';
            chars[86] = '\u6069';
            chars[87] = '\u800c';
            chars[88] = '\u513f';
            chars[89] = '\u8033';
            chars[90] = '\u5c14';
            chars[91] = '\u9975';
            chars[92] = '\u6d31';
            chars[93] = '\u4e8c';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4.
     */
    private static final class MapForB7 {

        /**
         * A code point that does not fit in one char, meaning anything above U+FFFF, cannot be
         * stored here. Each cell holds exactly one UTF-16 code unit.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u8d30';
            chars[1] = '\u53d1';
            chars[2] = '\u7f5a';
            chars[3] = '\u7b4f';
            chars[4] = '\u4f10';
            chars[5] = '\u4e4f';
            chars[6] = '\u9600';
            chars[7] = '\u6cd5';
            chars[8] = '\u73d0';
            chars[9] = '\u85e9';
            chars[10] = '\u5e06';
            chars[11] = '\u756a';
            chars[12] = '\u7ffb';
            chars[13] = '\u6a0a';
            chars[14] = '\u77fe';
            chars[15] = '\u9492';
            chars[16] = '\u7e41';
            chars[17] = '\u51e1';
            chars[18] = '\u70e6';
            chars[19] = '\u53cd';
            chars[20] = '\u8fd4';
            chars[21] = '\u8303';
            chars[22] = '\u8d29';
            chars[23] = '\u72af';
            chars[24] = '\u996d';
            chars[25] = '\u6cdb';
            chars[26] = '\u574a';
            chars[27] = '\u82b3';
            chars[28] = '\u65b9';
            chars[29] = '\u80aa';
            chars[30] = '\u623f';
            chars[31] = '\u9632';
            chars[32] = '\u59a8';
            chars[33] = '\u4eff';
            chars[34] = '\u8bbf';
            chars[35] = '\u7eba';
            chars[36] = '\u653e';
            chars[37] = '\u83f2';
            chars[38] = '\u975e';
            chars[39] = '\u5561';
            chars[40] = '\u98de';
            chars[41] = '\u80a5';
            chars[42] = '\u532a';
            chars[43] = '\u8bfd';
            chars[44] = '\u5420';
            chars[45] = '\u80ba';
            chars[46] = '\u5e9f';
            chars[47] = '\u6cb8';
            chars[48] = '\u8d39';
            chars[49] = '\u82ac';
            chars[50] = '\u915a';
            chars[51] = '\u5429';
            chars[52] = '\u6c1b';
            chars[53] = '\u5206';
            chars[54] = '\u7eb7';
            chars[55] = '\u575f';
            chars[56] = '\u711a';
            chars[57] = '\u6c7e';
            chars[58] = '\u7c89';
            chars[59] = '\u594b';
            chars[60] = '\u4efd';
            chars[61] = '\u5fff';
            chars[62] = '\u6124';
            chars[63] = '\u7caa';
            chars[64] = '\u4e30';
            chars[65] = '\u5c01';
            chars[66] = '\u67ab';
            chars[67] = '\u8702';
            chars[68] = '\u5cf0';
            chars[69] = '\u950b';
            chars[70] = '\u98ce';
            chars[71] = '\u75af';
            chars[72] = '\u70fd';
            chars[73] = '\u9022';
            chars[74] = '\u51af';
            chars[75] = '\u7f1d';
            chars[76] = '\u8bbd';
            chars[77] = '\u5949';
            chars[78] = '\u51e4';
            chars[79] = '\u4f5b';
            chars[80] = '\u5426';
            chars[81] = '\u592b';
            chars[82] = '\u6577';
            chars[83] = '\u80a4';
            chars[84] = '\u5b75';
            chars[85] = '\u6276';
            chars[86] = '\u62c2';
            chars[87] = '\u8f90';
            chars[88] = '\u5e45';
            chars[89] = '\u6c1f';
            chars[90] = '\u7b26';
            chars[91] = '\u4f0f';
            chars[92] = '\u4fd8';
            chars[93] = '\u670d';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4.
     */
    private static final class MapForB8 {

        /**
         * Holds 94 entries. Indices 0 to 93 are all assigned below.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u6d6e';
            chars[1] = '\u6daa';
            chars[2] = '\u798f';
            chars[3] = '\u88b1';
            chars[4] = '\u5f17';
            chars[5] = '\u752b';
            chars[6] = '\u629a';
            chars[7] = '\u8f85';
            chars[8] = '\u4fef';
            chars[9] = '\u91dc';
            chars[10] = '\u65a7';
            chars[11] = '\u812f';
            chars[12] = '\u8151';
            chars[13] = '\u5e9c';
            chars[14] = '\u8150';
            chars[15] = '\u8d74';
            chars[16] = '\u526f';
            chars[17] = '\u8986';
            chars[18] = '\u8d4b';
            chars[19] = '\u590d';
            chars[20] = '\u5085';
            chars[21] = '\u4ed8';
            chars[22] = '\u961c';
            chars[23] = '\u7236';
            chars[24] = '\u8179';
            chars[25] = '\u8d1f';
            chars[26] = '\u5bcc';
            chars[27] = '\u8ba3';
            chars[28] = '\u9644';
            chars[29] = '\u5987';
            chars[30] = '\u7f1a';
            chars[31] = '\u5490';
            chars[32] = '\u5676';
            chars[33] = '\u560e';
            chars[34] = '\u8be5';
            chars[35] = '\u6539';
            chars[36] = '\u6982';
            chars[37] = '\u9499';
            chars[38] = '\u76d6';
            chars[39] = '\u6e89';
            chars[40] = '\u5e72';
            chars[41] = '\u7518';
            chars[42] = '\u6746';
            chars[43] = '\u67d1';
            chars[44] = '\u7aff';
            chars[45] = '\u809d';
            chars[46] = '\u8d76';
            chars[47] = '\u611f';
            chars[48] = '\u79c6';
            chars[49] = '\u6562';
            chars[50] = '\u8d63';
            chars[51] = '\u5188';
            chars[52] = '\u521a';
            chars[53] = '\u94a2';
            chars[54] = '\u7f38';
            chars[55] = '\u809b';
            chars[56] = '\u7eb2';
            chars[57] = '\u5c97';
            chars[58] = '\u6e2f';
            chars[59] = '\u6760';
            chars[60] = '\u7bd9';
            chars[61] = '\u768b';
            chars[62] = '\u9ad8';
            chars[63] = '\u818f';
            chars[64] = '\u7f94';
            chars[65] = '\u7cd5';
            chars[66] = '\u641e';
            chars[67] = '\u9550';
            chars[68] = '\u7a3f';
            chars[69] = '\u544a';
            chars[70] = '\u54e5';
            chars[71] = '\u6b4c';
            chars[72] = '\u6401';
            chars[73] = '\u6208';
            chars[74] = '\u9e3d';
            chars[75] = '\u80f3';
            chars[76] = '\u7599';
            chars[77] = '\u5272';
            chars[78] = '\u9769';
            chars[79] = '\u845b';
            chars[80] = '\u683c';
            chars[81] = '\u86e4';
            chars[82] = '\u9601';
            chars[83] = '\u9694';
            chars[84] = '\u94ec';
            chars[85] = '\u4e2a';
            chars[86] = '\u5404';
            chars[87] = '\u7ed9';
            chars[88] = '\u6839';
            chars[89] = '\u8ddf';
            chars[90] = '\u8015';
            chars[91] = '\u66f4';
            chars[92] = '\u5e9a';
            chars[93] = '\u7fb9';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4. It is the last row holder in this
     * class.
     */
    private static final class MapForB9 {

        /**
         * Holds 94 entries. Indices 0 to 93 are all assigned below.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u57c2';
            chars[1] = '\u803f';
            chars[2] = '\u6897';
            chars[3] = '\u5de5';
            chars[4] = '\u653b';
            chars[5] = '\u529f';
            chars[6] = '\u606d';
            chars[7] = '\u9f9a';
            chars[8] = '\u4f9b';
            chars[9] = '\u8eac';
            chars[10] = '\u516c';
            chars[11] = '\u5bab';
            chars[12] = '\u5f13';
            chars[13] = '\u5de9';
            chars[14] = '\u6c5e';
            chars[15] = '\u62f1';
            chars[16] = '\u8d21';
            chars[17] = '\u5171';
            chars[18] = '\u94a9';
            chars[19] = '\u52fe';
            chars[20] = '\u6c9f';
            chars[21] = '\u82df';
            chars[22] = '\u72d7';
            chars[23] = '\u57a2';
            chars[24] = '\u6784';
            chars[25] = '\u8d2d';
            chars[26] = '\u591f';
            chars[27] = '\u8f9c';
            chars[28] = '\u83c7';
            chars[29] = '\u5495';
            chars[30] = '\u7b8d';
            chars[31] = '\u4f30';
            chars[32] = '\u6cbd';
            chars[33] = '\u5b64';
            chars[34] = '\u59d1';
            chars[35] = '\u9f13';
            chars[36] = '\u53e4';
            chars[37] = '\u86ca';
            chars[38] = '\u9aa8';
            chars[39] = '\u8c37';
            chars[40] = '\u80a1';
            chars[41] = '\u6545';
            chars[42] = '\u987e';
            chars[43] = '\u56fa';
            chars[44] = '\u96c7';
            chars[45] = '\u522e';
            chars[46] = '\u74dc';
            chars[47] = '\u5250';
            chars[48] = '\u5be1';
            chars[49] = '\u6302';
            chars[50] = '\u8902';
            chars[51] = '\u4e56';
            chars[52] = '\u62d0';
            chars[53] = '\u602a';
            chars[54] = '\u68fa';
            chars[55] = '\u5173';
            chars[56] = '\u5b98';
            chars[57] = '\u51a0';
            chars[58] = '\u89c2';
            chars[59] = '\u7ba1';
            chars[60] = '\u9986';
            chars[61] = '\u7f50';
            chars[62] = '\u60ef';
            chars[63] = '\u704c';
            chars[64] = '\u8d2f';
            chars[65] = '\u5149';
            chars[66] = '\u5e7f';
            chars[67] = '\u901b';
            chars[68] = '\u7470';
            chars[69] = '\u89c4';
            chars[70] = '\u572d';
            chars[71] = '\u7845';
            chars[72] = '\u5f52';
            chars[73] = '\u9f9f';
            chars[74] = '\u95fa';
            chars[75] = '\u8f68';
            chars[76] = '\u9b3c';
            chars[77] = '\u8be1';
            chars[78] = '\u7678';
            chars[79] = '\u6842';
            chars[80] = '\u67dc';
            chars[81] = '\u8dea';
            chars[82] = '\u8d35';
            chars[83] = '\u523d';
            chars[84] = '\u8f8a';
            chars[85] = '\u6eda';
            chars[86] = '\u68cd';
            chars[87] = '\u9505';
            chars[88] = '\u90ed';
            chars[89] = '\u56fd';
            chars[90] = '\u679c';
            chars[91] = '\u88f9';
            chars[92] = '\u8fc7';
            chars[93] = '\u54c8';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }
}
