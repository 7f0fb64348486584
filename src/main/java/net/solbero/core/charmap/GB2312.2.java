package net.solbero.core.charmap;

/**
 * Holds the code-to-char tables for one GB2312 mapping. Each two-byte row below lives in its own
 * private nested holder class. The JVM initializes a nested class only when its field is first
 * touched, so a row's table is built only when that row is used. The order in which the holders
 * are declared has no effect on when any of them is built.
 */
class GB2312 extends DBCSMap {
    /**
     * 256 slots, so any unsigned byte value 0 through 255 can index it. Nothing in this file fills
     * it, and the field is neither final nor private, so other code in the package can replace the
     * whole array.
     */
    static char[] charTable = new char[256];

    /**
     * Holder for one row of the GB2312 94 by 94 grid. Touching f4Chars runs the static block below
     * exactly once. Any other thread that reaches the class during that run waits until it
     * finishes, so no caller sees a half-filled table.
     */
    private static final class MapForF4 {

        /**
         * Exactly 94 entries, one per cell of the row. Any index from 94 upward, or below 0,
         * throws ArrayIndexOutOfBoundsException. Adding a cell means changing this length as well
         * as the assignments. Final fixes only the array reference, not its contents, so a write
         * to an element is seen by every later lookup.
         */
        static final char[] f4Chars = new char[94];

        static {
            f4Chars[0] = '\u7c1f';
            f4Chars[1] = '\u7c2a';
            f4Chars[2] = '\u7c26';
            f4Chars[3] = '\u7c38';
            f4Chars[4] = '\u7c41';
            f4Chars[5] = '\u7c40';
            f4Chars[6] = '\u81fe';
            f4Chars[7] = '\u8201';
            f4Chars[8] = '\u8202';
            f4Chars[9] = '\u8204';
            f4Chars[10] = '\u81ec';
            f4Chars[11] = '\u8844';
            f4Chars[12] = '\u8221';
            f4Chars[13] = '\u8222';
            f4Chars[14] = '\u8223';
            f4Chars[15] = '\u822d';
            f4Chars[16] = '\u822f';
            f4Chars[17] = '\u8228';
            f4Chars[18] = '\u822b';
            f4Chars[19] = '\u8238';
            f4Chars[20] = '\u823b';
            f4Chars[21] = '\u8233';
            f4Chars[22] = '\u8234';
            f4Chars[23] = '\u823e';
            f4Chars[24] = '\u8244';
            f4Chars[25] = '\u8249';
            f4Chars[26] = '\u824b';
            f4Chars[27] = '\u824f';
            f4Chars[28] = '\u825a';
            f4Chars[29] = '\u825f';
            f4Chars[30] = '\u8268';
            f4Chars[31] = '\u887e';
            f4Chars[32] = '\u8885';
            f4Chars[33] = '\u8888';
            f4Chars[34] = '\u88d8';
            f4Chars[35] = '\u88df';
            f4Chars[36] = '\u895e';
            f4Chars[37] = '\u7f9d';
            f4Chars[38] = '\u7f9f';
            f4Chars[39] = '\u7fa7';
            f4Chars[40] = '\u7faf';
            f4Chars[41] = '\u7fb0';
            f4Chars[42] = '\u7fb2';
            f4Chars[43] = '\u7c7c';
            f4Chars[44] = '\u6549';
            f4Chars[45] = '\u7c91';
            f4Chars[46] = '\u7c9d';
            f4Chars[47] = '\u7c9c';
            f4Chars[48] = '\u7c9e';
            f4Chars[49] = '\u7ca2';
            f4Chars[50] = '\u7cb2';
            f4Chars[51] = '\u7cbc';
            f4Chars[52] = '\u7cbd';
            f4Chars[53] = '\u7cc1';
            f4Chars[54] = '\u7cc7';
            f4Chars[55] = '\u7ccc';
            f4Chars[56] = '\u7ccd';
            f4Chars[57] = '\u7cc8';
            f4Chars[58] = '\u7cc5';
            f4Chars[59] = '\u7cd7';
            f4Chars[60] = '\u7ce8';
            f4Chars[61] = '\u826e';
            f4Chars[62] = '\u66a8';
            f4Chars[63] = '\u7fbf';
            f4Chars[64] = '\u7fce';
            f4Chars[65] = '\u7fd5';
            f4Chars[66] = '\u7fe5';
            f4Chars[67] = '\u7fe1';
            f4Chars[68] = '\u7fe6';
            f4Chars[69] = '\u7fe9';
            f4Chars[70] = '\u7fee';
            f4Chars[71] = '\u7ff3';
            f4Chars[72] = '\u7cf8';
            f4Chars[73] = '\u7d77';
            f4Chars[74] = '\u7da6';
            f4Chars[75] = '\u7dae';
            f4Chars[76] = '\u7e47';
            f4Chars[77] = '\u7e9b';
            f4Chars[78] = '\u9eb8';
            f4Chars[79] = '\u9eb4';
            f4Chars[80] = '\u8d73';
            f4Chars[81] = '\u8d84';
            f4Chars[82] = '\u8d94';
            f4Chars[83] = '\u8d91';
            f4Chars[84] = '\u8db1';
            f4Chars[85] = '\u8d67';
            f4Chars[86] = '\u8d6d';
            f4Chars[87] = '\u8c47';
            f4Chars[88] = '\u8c49';
            f4Chars[89] = '\u914a';
            f4Chars[90] = '\u9150';
            f4Chars[91] = '\u914e';
            f4Chars[92] = '\u914f';
            f4Chars[93] = '\u9164';

            // Runs after every assignment, so only indices never given a value are affected. All
            // 94 indices are assigned above, so today 0 of 94 entries change. If an assignment is
            // deleted, that cell yields U+FFFD instead of a NUL char.
            for (int i = 0; i < f4Chars.length; i++) {
                if (f4Chars[i] == 0) {
                    // U+FFFD is the Unicode replacement character. It marks a code with no mapping
                    // while keeping every slot non-zero.
                    f4Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Same holder pattern as the one above for its own row. It is built only on first access to
     * f3Chars, independently of every other row.
     */
    private static final class MapForF3 {

        /**
         * 94 cells, indexed 0 through 93. The same bounds and shared, mutable contents apply as
         * for f4Chars.
         */
        static final char[] f3Chars = new char[94];

        static {
            f3Chars[0] = '\u87c6';
            f3Chars[1] = '\u8788';
            f3Chars[2] = '\u8785';
            f3Chars[3] = '\u87ad';
            f3Chars[4] = '\u8797';
            f3Chars[5] = '\u8783';
            f3Chars[6] = '\u87ab';
            f3Chars[7] = '\u87e5';
            f3Chars[8] = '\u87ac';
            f3Chars[9] = '\u87b5';
            f3Chars[10] = '\u87b3';
            f3Chars[11] = '\u87cb';
            f3Chars[12] = '\u87d3';
            f3Chars[13] = '\u87bd';
            f3Chars[14] = '\u87d1';
            f3Chars[15] = '\u87c0';
            f3Chars[16] = '\u87ca';
            f3Chars[17] = '\u87db';
            f3Chars[18] = '\u87ea';
            f3Chars[19] = '\u87e0';
            f3Chars[20] = '\u87ee';
            f3Chars[21] = '\u8816';
            f3Chars[22] = '\u8813';
            f3Chars[23] = '\u87fe';
            f3Chars[24] = '\u880a';
            f3Chars[25] = '\u881b';
            f3Chars[26] = '\u8821';
            f3Chars[27] = '\u8839';
            f3Chars[28] = '\u883c';
            f3Chars[29] = '\u7f36';
            f3Chars[30] = '\u7f42';
            f3Chars[31] = '\u7f44';
            f3Chars[32] = '\u7f45';
            f3Chars[33] = '\u8210';
            f3Chars[34] = '\u7afa';
            f3Chars[35] = '\u7afd';
            f3Chars[36] = '\u7b08';
            f3Chars[37] = '\u7b03';
            f3Chars[38] = '\u7b04';
            f3Chars[39] = '\u7b15';
            f3Chars[40] = '\u7b0a';
            f3Chars[41] = '\u7b2b';
            f3Chars[42] = '\u7b0f';
            f3Chars[43] = '\u7b47';
            f3Chars[44] = '\u7b38';
            f3Chars[45] = '\u7b2a';
            f3Chars[46] = '\u7b19';
            f3Chars[47] = '\u7b2e';
            f3Chars[48] = '\u7b31';
            f3Chars[49] = '\u7b20';
            f3Chars[50] = '\u7b25';
            f3Chars[51] = '\u7b24';
            f3Chars[52] = '\u7b33';
            f3Chars[53] = '\u7b3e';
            f3Chars[54] = '\u7b1e';
            f3Chars[55] = '\u7b58';
            f3Chars[56] = '\u7b5a';
            f3Chars[57] = '\u7b45';
            f3Chars[58] = '\u7b75';
            f3Chars[59] = '\u7b4c';
            f3Chars[60] = '\u7b5d';
            f3Chars[61] = '\u7b60';
            f3Chars[62] = '\u7b6e';
            f3Chars[63] = '\u7b7b';
            f3Chars[64] = '\u7b62';
            f3Chars[65] = '\u7b72';
            f3Chars[66] = '\u7b71';
            f3Chars[67] = '\u7b90';
            f3Chars[68] = '\u7ba6';
            f3Chars[69] = '\u7ba7';
            f3Chars[70] = '\u7bb8';
            f3Chars[71] = '\u7bac';
            f3Chars[72] = '\u7b9d';
            f3Chars[73] = '\u7ba8';
            f3Chars[74] = '\u7b85';
            f3Chars[75] = '\u7baa';
            f3Chars[76] = '\u7b9c';
            f3Chars[77] = '\u7ba2';
            f3Chars[78] = '\u7bab';
            f3Chars[79] = '\u7bb4';
            f3Chars[80] = '\u7bd1';
            f3Chars[81] = '\u7bc1';
            f3Chars[82] = '\u7bcc';
            f3Chars[83] = '\u7bdd';
            f3Chars[84] = '\u7bda';
            f3Chars[85] = '\u7be5';
            f3Chars[86] = '\u7be6';
            f3Chars[87] = '\u7bea';
            f3Chars[88] = '\u7c0c';
            f3Chars[89] = '\u7bfe';
            f3Chars[90] = '\u7bfc';
            f3Chars[91] = '\u7c0f';
            f3Chars[92] = '\u7c16';
            f3Chars[93] = '\u7c0b';

            // Replaces only unassigned zero slots with U+FFFD. Every index is assigned above, so
            // nothing changes unless an assignment is removed.
            for (int i = 0; i < f3Chars.length; i++) {
                if (f3Chars[i] == 0) {
                    f3Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, built once on first use of f2Chars.
     */
    private static final class MapForF2 {

        /**
         * 94 cells, indexed 0 through 93. Writes to elements are shared by all later lookups.
         */
        static final char[] f2Chars = new char[94];

        static {
            f2Chars[0] = '\u9889';
            f2Chars[1] = '\u988c';
            f2Chars[2] = '\u988d';
            f2Chars[3] = '\u988f';
            f2Chars[4] = '\u9894';
            f2Chars[5] = '\u989a';
            f2Chars[6] = '\u989b';
            f2Chars[7] = '\u989e';
            f2Chars[8] = '\u989f';
            f2Chars[9] = '\u98a1';
            f2Chars[10] = '\u98a2';
            f2Chars[11] = '\u98a5';
            f2Chars[12] = '\u98a6';
            f2Chars[13] = '\u864d';
            f2Chars[14] = '\u8654';
            f2Chars[15] = '\u866c';
            f2Chars[16] = '\u866e';
            f2Chars[17] = '\u867f';
            f2Chars[18] = '\u867a';
            f2Chars[19] = '\u867c';
            f2Chars[20] = '\u867b';
            f2Chars[21] = '\u86a8';
            f2Chars[22] = '\u868d';
            f2Chars[23] = '\u868b';
            f2Chars[24] = '\u86ac';
            f2Chars[25] = '\u869d';
            f2Chars[26] = '\u86a7';
            f2Chars[27] = '\u86a3';
            f2Chars[28] = '\u86aa';
            f2Chars[29] = '\u8693';
            f2Chars[30] = '\u86a9';
            f2Chars[31] = '\u86b6';
            f2Chars[32] = '\u86c4';
            f2Chars[33] = '\u86b5';
            f2Chars[34] = '\u86ce';
            f2Chars[35] = '\u86b0';
            f2Chars[36] = '\u86ba';
            f2Chars[37] = '\u86b1';
            f2Chars[38] = '\u86af';
            f2Chars[39] = '\u86c9';
            f2Chars[40] = '\u86cf';
            f2Chars[41] = '\u86b4';
            f2Chars[42] = '\u86e9';
            f2Chars[43] = '\u86f1';
            f2Chars[44] = '\u86f2';
            f2Chars[45] = '\u86ed';
            f2Chars[46] = '\u86f3';
            f2Chars[47] = '\u86d0';
            f2Chars[48] = '\u8713';
            f2Chars[49] = '\u86de';
            f2Chars[50] = '\u86f4';
            f2Chars[51] = '\u86df';
            f2Chars[52] = '\u86d8';
            f2Chars[53] = '\u86d1';
            f2Chars[54] = '\u8703';
            f2Chars[55] = '\u8707';
            f2Chars[56] = '\u86f8';
            f2Chars[57] = '\u8708';
            f2Chars[58] = '\u870a';
            f2Chars[59] = '\u870d';
            f2Chars[60] = '\u8709';
            f2Chars[61] = '\u8723';
            f2Chars[62] = '\u873b';
            f2Chars[63] = '\u871e';
            f2Chars[64] = '\u8725';
            f2Chars[65] = '\u872e';
            f2Chars[66] = '\u871a';
            f2Chars[67] = '\u873e';
            f2Chars[68] = '\u8748';
            f2Chars[69] = '\u8734';
            f2Chars[70] = '\u8731';
            f2Chars[71] = '\u8729';
            f2Chars[72] = '\u8737';
            f2Chars[73] = '\u873f';
            f2Chars[74] = '\u8782';
            f2Chars[75] = '\u8722';
            f2Chars[76] = '\u877d';
            f2Chars[77] = '\u877e';
            f2Chars[78] = '\u877b';
            f2Chars[79] = '\u8760';
            f2Chars[80] = '\u8770';
            f2Chars[81] = '\u874c';
            f2Chars[82] = '\u876e';
            f2Chars[83] = '\u878b';
            f2Chars[84] = '\u8753';
            f2Chars[85] = '\u8763';
            f2Chars[86] = '\u877c';
            f2Chars[87] = '\u8764';
            f2Chars[88] = '\u8759';
            f2Chars[89] = '\u8765';
            f2Chars[90] = '\u8793';
            f2Chars[91] = '\u87af';
            f2Chars[92] = '\u87a8';
            f2Chars[93] = '\u87d2';

            // Fills any unassigned slot with U+FFFD. With all 94 indices set above, no entry is
            // altered.
            for (int i = 0; i < f2Chars.length; i++) {
                if (f2Chars[i] == 0) {
                    f2Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, initialized once when f1Chars is first read.
     */
    private static final class MapForF1 {

        /**
         * 94 cells, indexed 0 through 93. Indices outside that range throw rather than falling
         * back to U+FFFD.
         */
        static final char[] f1Chars = new char[94];

        static {
            f1Chars[0] = '\u761b';
            f1Chars[1] = '\u763c';
            f1Chars[2] = '\u7622';
            f1Chars[3] = '\u7620';
            f1Chars[4] = '\u7640';
            f1Chars[5] = '\u762d';
            f1Chars[6] = '\u7630';
            f1Chars[7] = '\u763f';
            f1Chars[8] = '\u7635';
            f1Chars[9] = '\u7643';
            f1Chars[10] = '\u763e';
            f1Chars[11] = '\u7633';
            f1Chars[12] = '\u764d';
            f1Chars[13] = '\u765e';
            f1Chars[14] = '\u7654';
            f1Chars[15] = '\u765c';
            f1Chars[16] = '\u7656';
            f1Chars[17] = '\u766b';
            f1Chars[18] = '\u766f';
            f1Chars[19] = '\u7fca';
            f1Chars[20] = '\u7ae6';
            f1Chars[21] = '\u7a78';
            f1Chars[22] = '\u7a79';
            f1Chars[23] = '\u7a80';
            f1Chars[24] = '\u7a86';
            f1Chars[25] = '\u7a88';
            f1Chars[26] = '\u7a95';
            f1Chars[27] = '\u7aa6';
            f1Chars[28] = '\u7aa0';
            f1Chars[29] = '\u7aac';
            f1Chars[30] = '\u7aa8';
            f1Chars[31] = '\u7aad';
            f1Chars[32] = '\u7ab3';
            f1Chars[33] = '\u8864';
            f1Chars[34] = '\u8869';
            f1Chars[35] = '\u8872';
            f1Chars[36] = '\u887d';
            f1Chars[37] = '\u887f';
            f1Chars[38] = '\u8882';
            f1Chars[39] = '\u88a2';
            f1Chars[40] = '\u88c6';
            f1Chars[41] = '\u88b7';
            f1Chars[42] = '\u88bc';
            f1Chars[43] = '\u88c9';
            f1Chars[44] = '\u88e2';
            f1Chars[45] = '\u88ce';
            f1Chars[46] = '\u88e3';
            f1Chars[47] = '\u88e5';
            f1Chars[48] = '\u88f1';
            f1Chars[49] = '\u891a';
            f1Chars[50] = '\u88fc';
            f1Chars[51] = '\u88e8';
            f1Chars[52] = '\u88fe';
            f1Chars[53] = '\u88f0';
            f1Chars[54] = '\u8921';
            f1Chars[55] = '\u8919';
            f1Chars[56] = '\u8913';
            f1Chars[57] = '\u891b';
            f1Chars[58] = '\u890a';
            f1Chars[59] = '\u8934';
            f1Chars[60] = '\u892b';
            f1Chars[61] = '\u8936';
            f1Chars[62] = '\u8941';
            f1Chars[63] = '\u8966';
            f1Chars[64] = '\u897b';
            f1Chars[65] = '\u758b';
            f1Chars[66] = '\u80e5';
            f1Chars[67] = '\u76b2';
            f1Chars[68] = '\u76b4';
            f1Chars[69] = '\u77dc';
            f1Chars[70] = '\u8012';
            f1Chars[71] = '\u8014';
            f1Chars[72] = '\u8016';
            f1Chars[73] = '\u801c';
            f1Chars[74] = '\u8020';
            f1Chars[75] = '\u8022';
            f1Chars[76] = '\u8025';
            f1Chars[77] = '\u8026';
            f1Chars[78] = '\u8027';
            f1Chars[79] = '\u8029';
            f1Chars[80] = '\u8028';
            f1Chars[81] = '\u8031';
            f1Chars[82] = '\u800b';
            f1Chars[83] = '\u8035';
            f1Chars[84] = '\u8043';
            f1Chars[85] = '\u8046';
            f1Chars[86] = '\u804d';
            f1Chars[87] = '\u8052';
            f1Chars[88] = '\u8069';
            f1Chars[89] = '\u8071';
            f1Chars[90] = '\u8983';
            f1Chars[91] = '\u9878';
            f1Chars[92] = '\u9880';
            f1Chars[93] = '\u9883';

            // Turns any slot left at zero into U+FFFD. Nothing is left at zero while every
            // assignment above stays.
            for (int i = 0; i < f1Chars.length; i++) {
                if (f1Chars[i] == 0) {
                    f1Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, built lazily on first access to f0Chars.
     */
    private static final class MapForF0 {

        /**
         * 94 cells, indexed 0 through 93. The contents can be changed through the final reference.
         */
        static final char[] f0Chars = new char[94];

        static {
            f0Chars[0] = '\u7a39';
            f0Chars[1] = '\u7a37';
            f0Chars[2] = '\u7a51';
            f0Chars[3] = '\u9ecf';
            f0Chars[4] = '\u99a5';
            f0Chars[5] = '\u7a70';
            f0Chars[6] = '\u7688';
            f0Chars[7] = '\u768e';
            f0Chars[8] = '\u7693';
            f0Chars[9] = '\u7699';
            f0Chars[10] = '\u76a4';
            f0Chars[11] = '\u74de';
            f0Chars[12] = '\u74e0';
            f0Chars[13] = '\u752c';
            f0Chars[14] = '\u9e20';
            f0Chars[15] = '\u9e22';
            f0Chars[16] = '\u9e28';
            f0Chars[17] = '\u9e29';
            f0Chars[18] = '\u9e2a';
            f0Chars[19] = '\u9e2b';
            f0Chars[20] = '\u9e2c';
            f0Chars[21] = '\u9e32';
            f0Chars[22] = '\u9e31';
            f0Chars[23] = '\u9e36';
            f0Chars[24] = '\u9e38';
            f0Chars[25] = '\u9e37';
            f0Chars[26] = '\u9e39';
            f0Chars[27] = '\u9e3a';
            f0Chars[28] = '\u9e3e';
            f0Chars[29] = '\u9e41';
            f0Chars[30] = '\u9e42';
            f0Chars[31] = '\u9e44';
            f0Chars[32] = '\u9e46';
            f0Chars[33] = '\u9e47';
            f0Chars[34] = '\u9e48';
            f0Chars[35] = '\u9e49';
            f0Chars[36] = '\u9e4b';
            f0Chars[37] = '\u9e4c';
            f0Chars[38] = '\u9e4e';
            f0Chars[39] = '\u9e51';
            f0Chars[40] = '\u9e55';
            f0Chars[41] = '\u9e57';
            f0Chars[42] = '\u9e5a';
            f0Chars[43] = '\u9e5b';
            f0Chars[44] = '\u9e5c';
            f0Chars[45] = '\u9e5e';
            f0Chars[46] = '\u9e63';
            f0Chars[47] = '\u9e66';
            f0Chars[48] = '\u9e67';
            f0Chars[49] = '\u9e68';
            f0Chars[50] = '\u9e69';
            f0Chars[51] = '\u9e6a';
            f0Chars[52] = '\u9e6b';
            f0Chars[53] = '\u9e6c';
            f0Chars[54] = '\u9e71';
            f0Chars[55] = '\u9e6d';
            f0Chars[56] = '\u9e73';
            f0Chars[57] = '\u7592';
            f0Chars[58] = '\u7594';
            f0Chars[59] = '\u7596';
            f0Chars[60] = '\u75a0';
            f0Chars[61] = '\u759d';
            f0Chars[62] = '\u75ac';
            f0Chars[63] = '\u75a3';
            f0Chars[64] = '\u75b3';
            f0Chars[65] = '\u75b4';
            f0Chars[66] = '\u75b8';
            f0Chars[67] = '\u75c4';
            f0Chars[68] = '\u75b1';
            f0Chars[69] = '\u75b0';
            f0Chars[70] = '\u75c3';
            f0Chars[71] = '\u75c2';
            f0Chars[72] = '\u75d6';
            f0Chars[73] = '\u75cd';
            f0Chars[74] = '\u75e3';
            f0Chars[75] = '\u75e8';
            f0Chars[76] = '\u75e6';
            f0Chars[77] = '\u75e4';
            f0Chars[78] = '\u75eb';
            f0Chars[79] = '\u75e7';
            f0Chars[80] = '\u7603';
            f0Chars[81] = '\u75f1';
            f0Chars[82] = '\u75fc';
            f0Chars[83] = '\u75ff';
            f0Chars[84] = '\u7610';
            f0Chars[85] = '\u7600';
            f0Chars[86] = '\u7605';
            f0Chars[87] = '\u760c';
            f0Chars[88] = '\u7617';
            f0Chars[89] = '\u760a';
            f0Chars[90] = '\u7625';
            f0Chars[91] = '\u7618';
            f0Chars[92] = '\u7615';
            f0Chars[93] = '\u7619';

            // Replaces zero slots with U+FFFD. All 94 indices are set above, so the loop changes
            // nothing now.
            for (int i = 0; i < f0Chars.length; i++) {
                if (f0Chars[i] == 0) {
                    f0Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, initialized once when efChars is first used.
     */
    private static final class MapForEF {

        /**
         * 94 cells, indexed 0 through 93. Anything outside that range throws
         * ArrayIndexOutOfBoundsException.
         */
        static final char[] efChars = new char[94];

        static {
            efChars[0] = '\u94e9';
            efChars[1] = '\u94eb';
            efChars[2] = '\u94ee';
            efChars[3] = '\u94ef';
            efChars[4] = '\u94f3';
            efChars[5] = '\u94f4';
            efChars[6] = '\u94f5';
            efChars[7] = '\u94f7';
            efChars[8] = '\u94f9';
            efChars[9] = '\u94fc';
            efChars[10] = '\u94fd';
            efChars[11] = '\u94ff';
            efChars[12] = '\u9503';
            efChars[13] = '\u9502';
            efChars[14] = '\u9506';
            efChars[15] = '\u9507';
            efChars[16] = '\u9509';
            efChars[17] = '\u950a';
            efChars[18] = '\u950d';
            efChars[19] = '\u950e';
            efChars[20] = '\u950f';
            efChars[21] = '\u9512';
            efChars[22] = '\u9513';
            efChars[23] = '\u9514';
            efChars[24] = '\u9515';
            efChars[25] = '\u9516';
            efChars[26] = '\u9518';
            efChars[27] = '\u951b';
            efChars[28] = '\u951d';
            efChars[29] = '\u951e';
            efChars[30] = '\u951f';
            efChars[31] = '\u9522';
            efChars[32] = '\u952a';
            efChars[33] = '\u952b';
            efChars[34] = '\u9529';
            efChars[35] = '\u952c';
            efChars[36] = '\u9531';
            efChars[37] = '\u9532';
            efChars[38] = '\u9534';
            efChars[39] = '\u9536';
            efChars[40] = '\u9537';
            efChars[41] = '\u9538';
            efChars[42] = '\u953c';
            efChars[43] = '\u953e';
            efChars[44] = '\u953f';
            efChars[45] = '\u9542';
            efChars[46] = '\u9535';
            efChars[47] = '\u9544';
            efChars[48] = '\u9545';
            efChars[49] = '\u9546';
            efChars[50] = '\u9549';
            efChars[51] = '\u954c';
            efChars[52] = '\u954e';
            efChars[53] = '\u954f';
            efChars[54] = '\u9552';
            efChars[55] = '\u9553';
            efChars[56] = '\u9554';
            efChars[57] = '\u9556';
            efChars[58] = '\u9557';
            efChars[59] = '\u9558';
            efChars[60] = '\u9559';
            efChars[61] = '\u955b';
            efChars[62] = '\u955e';
            efChars[63] = '\u955f';
            efChars[64] = '\u955d';
            efChars[65] = '\u9561';
            efChars[66] = '\u9562';
            efChars[67] = '\u9564';
            efChars[68] = '\u9565';
            efChars[69] = '\u9566';
            efChars[70] = '\u9567';
            efChars[71] = '\u9568';
            efChars[72] = '\u9569';
            efChars[73] = '\u956a';
            efChars[74] = '\u956b';
            efChars[75] = '\u956c';
            efChars[76] = '\u956f';
            efChars[77] = '\u9571';
            efChars[78] = '\u9572';
            efChars[79] = '\u9573';
            efChars[80] = '\u953a';
            efChars[81] = '\u77e7';
            efChars[82] = '\u77ec';
            efChars[83] = '\u96c9';
            efChars[84] = '\u79d5';
            efChars[85] = '\u79ed';
            efChars[86] = '\u79e3';
            efChars[87] = '\u79eb';
            efChars[88] = '\u7a06';
            efChars[89] = '\u5d47';
            efChars[90] = '\u7a03';
            efChars[91] = '\u7a02';
            efChars[92] = '\u7a1e';
            efChars[93] = '\u7a14';

            // Gives any unassigned slot U+FFFD so a lookup never returns NUL. With every index
            // assigned above, no entry is replaced.
            for (int i = 0; i < efChars.length; i++) {
                if (efChars[i] == 0) {
                    efChars[i] = '\ufffd';
                }
            }
        }
    }
}
