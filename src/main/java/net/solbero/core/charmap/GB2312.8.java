package net.solbero.core.charmap;

/**
 * Character map for GB2312 double-byte text. Each nested MapForXX class holds the Unicode
 * characters for one 94-cell row, and its table is built only when that class is first used.
 */
class GB2312 extends DBCSMap {

    /**
     * Has one slot per possible byte value, 0 through 255. It is static and not final, so the
     * array can be replaced as well as written to.
     */
    static char[] charTable = new char[256];

    /**
     * Each row sits in its own nested class because the JVM runs a nested class's static
     * initializer only on the first active use of that class. A row that is never looked up is
     * never built, and a row that is used is built exactly once, before any read of rowChars.
     */
    private static final class MapForD1 {
        /**
         * Has 94 slots, indexed 0 to 93, one per cell of the row. This matches the 94 cells per
         * row of the GB2312 grid. final fixes only the array reference; the elements can still be
         * written.
         */
        static final char[] rowChars = new char[94];
        static {
            // Each entry is written as a Unicode escape rather than a literal character, so the
            // source does not depend on the file encoding used at compile time. Every index from 0
            // to 93 is assigned exactly once.
            rowChars[ 0] = '\u9009';
            rowChars[ 1] = '\u7663';
            rowChars[ 2] = '\u7729';
            rowChars[ 3] = '\u7eda';
            rowChars[ 4] = '\u9774';
            rowChars[ 5] = '\u859b';
            rowChars[ 6] = '\u5b66';
            rowChars[ 7] = '\u7a74';
            rowChars[ 8] = '\u96ea';
            rowChars[ 9] = '\u8840';
            rowChars[ 10] = '\u52cb';
            rowChars[ 11] = '\u718f';
            rowChars[ 12] = '\u5faa';
            rowChars[ 13] = '\u65ec';
            rowChars[ 14] = '\u8be2';
            rowChars[ 15] = '\u5bfb';
            rowChars[ 16] = '\u9a6f';
            rowChars[ 17] = '\u5de1';
            rowChars[ 18] = '\u6b89';
            rowChars[ 19] = '\u6c5b';
            rowChars[ 20] = '\u8bad';
            rowChars[ 21] = '\u8baf';
            rowChars[ 22] = '\u900a';
            rowChars[ 23] = '\u8fc5';
            rowChars[ 24] = '\u538b';
            rowChars[ 25] = '\u62bc';
            rowChars[ 26] = '\u9e26';
            rowChars[ 27] = '\u9e2d';
            rowChars[ 28] = '\u5440';
            rowChars[ 29] = '\u4e2b';
            rowChars[ 30] = '\u82bd';
            rowChars[ 31] = '\u7259';
            rowChars[ 32] = '\u869c';
            rowChars[ 33] = '\u5d16';
            rowChars[ 34] = '\u8859';
            rowChars[ 35] = '\u6daf';
            rowChars[ 36] = '\u96c5';
            rowChars[ 37] = '\u54d1';
            rowChars[ 38] = '\u4e9a';
            rowChars[ 39] = '\u8bb6';
            rowChars[ 40] = '\u7109';
            rowChars[ 41] = '\u54bd';
            rowChars[ 42] = '\u9609';
            rowChars[ 43] = '\u70df';
            rowChars[ 44] = '\u6df9';
            rowChars[ 45] = '\u76d0';
            rowChars[ 46] = '\u4e25';
            rowChars[ 47] = '\u7814';
            rowChars[ 48] = '\u8712';
            rowChars[ 49] = '\u5ca9';
            rowChars[ 50] = '\u5ef6';
            rowChars[ 51] = '\u8a00';
            rowChars[ 52] = '\u989c';
            rowChars[ 53] = '\u960e';
            rowChars[ 54] = '\u708e';
            rowChars[ 55] = '\u6cbf';
            rowChars[ 56] = '\u5944';
            rowChars[ 57] = '\u63a9';
            rowChars[ 58] = '\u773c';
            rowChars[ 59] = '\u884d';
            rowChars[ 60] = '\u6f14';
            rowChars[ 61] = '\u8273';
            rowChars[ 62] = '\u5830';
            rowChars[ 63] = '\u71d5';
            rowChars[ 64] = '\u538c';
            rowChars[ 65] = '\u781a';
            rowChars[ 66] = '\u96c1';
            rowChars[ 67] = '\u5501';
            rowChars[ 68] = '\u5f66';
            rowChars[ 69] = '\u7130';
            rowChars[ 70] = '\u5bb4';
            rowChars[ 71] = '\u8c1a';
            rowChars[ 72] = '\u9a8c';
            rowChars[ 73] = '\u6b83';
            rowChars[ 74] = '\u592e';
            rowChars[ 75] = '\u9e2f';
            rowChars[ 76] = '\u79e7';
            rowChars[ 77] = '\u6768';
            rowChars[ 78] = '\u626c';
            rowChars[ 79] = '\u4f6f';
            rowChars[ 80] = '\u75a1';
            rowChars[ 81] = '\u7f8a';
            rowChars[ 82] = '\u6d0b';
            rowChars[ 83] = '\u9633';
            rowChars[ 84] = '\u6c27';
            rowChars[ 85] = '\u4ef0';
            rowChars[ 86] = '\u75d2';
            rowChars[ 87] = '\u517b';
            rowChars[ 88] = '\u6837';
            rowChars[ 89] = '\u6f3e';
            rowChars[ 90] = '\u9080';
            rowChars[ 91] = '\u8170';
            rowChars[ 92] = '\u5996';
            rowChars[ 93] = '\u7476';
            // Any slot left unassigned still holds the default '\0', and this loop turns it into
            // U+FFFD, the Unicode replacement character. A lookup of an unmapped cell then yields
            // a visible replacement mark instead of a NUL that could end or corrupt the text.
            // Every slot in this row is assigned above, so the loop changes nothing here. It only
            // matters if an assignment is removed. As a result, no slot can end up holding '\0'.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * Same layout and lazy loading as MapForD1: 94 cells, indexes 0 to 93, built on first use.
     */
    private static final class MapForD0 {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u5c0f';
            rowChars[ 1] = '\u5b5d';
            rowChars[ 2] = '\u6821';
            rowChars[ 3] = '\u8096';
            rowChars[ 4] = '\u5578';
            rowChars[ 5] = '\u7b11';
            rowChars[ 6] = '\u6548';
            rowChars[ 7] = '\u6954';
            rowChars[ 8] = '\u4e9b';
            rowChars[ 9] = '\u6b47';
            rowChars[ 10] = '\u874e';
            rowChars[ 11] = '\u978b';
            rowChars[ 12] = '\u534f';
            rowChars[ 13] = '\u631f';
            rowChars[ 14] = '\u643a';
            rowChars[ 15] = '\u90aa';
            rowChars[ 16] = '\u659c';
            rowChars[ 17] = '\u80c1';
            rowChars[ 18] = '\u8c10';
            rowChars[ 19] = '\u5199';
            rowChars[ 20] = '\u68b0';
            rowChars[ 21] = '\u5378';
            rowChars[ 22] = '\u87f9';
            rowChars[ 23] = '\u61c8';
            rowChars[ 24] = '\u6cc4';
            rowChars[ 25] = '\u6cfb';
            rowChars[ 26] = '\u8c22';
            rowChars[ 27] = '\u5c51';
            rowChars[ 28] = '\u85aa';
            rowChars[ 29] = '\u82af';
            rowChars[ 30] = '\u950c';
            rowChars[ 31] = '\u6b23';
            rowChars[ 32] = '\u8f9b';
            rowChars[ 33] = '\u65b0';
            rowChars[ 34] = '\u5ffb';
            rowChars[ 35] = '\u5fc3';
            rowChars[ 36] = '\u4fe1';
            rowChars[ 37] = '\u8845';
            rowChars[ 38] = '\u661f';
            rowChars[ 39] = '\u8165';
            rowChars[ 40] = '\u7329';
            rowChars[ 41] = '\u60fa';
            rowChars[ 42] = '\u5174';
            rowChars[ 43] = '\u5211';
            rowChars[ 44] = '\u578b';
            rowChars[ 45] = '\u5f62';
            rowChars[ 46] = '\u90a2';
            rowChars[ 47] = '\u884c';
            rowChars[ 48] = '\u9192';
            rowChars[ 49] = '\u5e78';
            rowChars[ 50] = '\u674f';
            rowChars[ 51] = '\u6027';
            rowChars[ 52] = '\u59d3';
            rowChars[ 53] = '\u5144';
            rowChars[ 54] = '\u51f6';
            rowChars[ 55] = '\u80f8';
            rowChars[ 56] = '\u5308';
            rowChars[ 57] = '\u6c79';
            rowChars[ 58] = '\u96c4';
            rowChars[ 59] = '\u718a';
            rowChars[ 60] = '\u4f11';
            rowChars[ 61] = '\u4fee';
            rowChars[ 62] = '\u7f9e';
            rowChars[ 63] = '\u673d';
            rowChars[ 64] = '\u55c5';
            rowChars[ 65] = '\u9508';
            rowChars[ 66] = '\u79c0';
            rowChars[ 67] = '\u8896';
            rowChars[ 68] = '\u7ee3';
            rowChars[ 69] = '\u589f';
            rowChars[ 70] = '\u620c';
            rowChars[ 71] = '\u9700';
            rowChars[ 72] = '\u865a';
            rowChars[ 73] = '\u5618';
            rowChars[ 74] = '\u987b';
            rowChars[ 75] = '\u5f90';
            rowChars[ 76] = '\u8bb8';
            rowChars[ 77] = '\u84c4';
            rowChars[ 78] = '\u9157';
            rowChars[ 79] = '\u53d9';
            rowChars[ 80] = '\u65ed';
            rowChars[ 81] = '\u5e8f';
            rowChars[ 82] = '\u755c';
            rowChars[ 83] = '\u6064';
            rowChars[ 84] = '\u7d6e';
            rowChars[ 85] = '\u5a7f';
            rowChars[ 86] = '\u7eea';
            rowChars[ 87] = '\u7eed';
            rowChars[ 88] = '\u8f69';
            rowChars[ 89] = '\u55a7';
            rowChars[ 90] = '\u5ba3';
            rowChars[ 91] = '\u60ac';
            rowChars[ 92] = '\u65cb';
            rowChars[ 93] = '\u7384';
            // Fills unassigned slots with U+FFFD so a lookup never returns '\0'. All 94 slots are
            // set above, so this has no effect unless an entry is dropped.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * Another 94-cell row held in its own class, so it is built only when first referenced.
     */
    private static final class MapForCF {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u7a00';
            rowChars[ 1] = '\u606f';
            rowChars[ 2] = '\u5e0c';
            rowChars[ 3] = '\u6089';
            rowChars[ 4] = '\u819d';
            rowChars[ 5] = '\u5915';
            rowChars[ 6] = '\u60dc';
            rowChars[ 7] = '\u7184';
            rowChars[ 8] = '\u70ef';
            rowChars[ 9] = '\u6eaa';
            rowChars[ 10] = '\u6c50';
            rowChars[ 11] = '\u7280';
            rowChars[ 12] = '\u6a84';
            rowChars[ 13] = '\u88ad';
            rowChars[ 14] = '\u5e2d';
            rowChars[ 15] = '\u4e60';
            rowChars[ 16] = '\u5ab3';
            rowChars[ 17] = '\u559c';
            rowChars[ 18] = '\u94e3';
            rowChars[ 19] = '\u6d17';
            rowChars[ 20] = '\u7cfb';
            rowChars[ 21] = '\u9699';
            rowChars[ 22] = '\u620f';
            rowChars[ 23] = '\u7ec6';
            rowChars[ 24] = '\u778e';
            rowChars[ 25] = '\u867e';
            rowChars[ 26] = '\u5323';
            rowChars[ 27] = '\u971e';
            rowChars[ 28] = '\u8f96';
            rowChars[ 29] = '\u6687';
            rowChars[ 30] = '\u5ce1';
            rowChars[ 31] = '\u4fa0';
            rowChars[ 32] = '\u72ed';
            rowChars[ 33] = '\u4e0b';
            rowChars[ 34] = '\u53a6';
            rowChars[ 35] = '\u590f';
            rowChars[ 36] = '\u5413';
            rowChars[ 37] = '\u6380';
            rowChars[ 38] = '\u9528';
            rowChars[ 39] = '\u5148';
            rowChars[ 40] = '\u4ed9';
            rowChars[ 41] = '\u9c9c';
            rowChars[ 42] = '\u7ea4';
            rowChars[ 43] = '\u54b8';
            rowChars[ 44] = '\u8d24';
            rowChars[ 45] = '\u8854';
            rowChars[ 46] = '\u8237';
            rowChars[ 47] = '\u95f2';
            rowChars[ 48] = '\u6d8e';
            rowChars[ 49] = '\u5f26';
            rowChars[ 50] = '\u5acc';
            rowChars[ 51] = '\u663e';
            rowChars[ 52] = '\u9669';
            rowChars[ 53] = '\u73b0';
            rowChars[ 54] = '\u732e';
            rowChars[ 55] = '\u53bf';
            rowChars[ 56] = '\u817a';
            rowChars[ 57] = '\u9985';
            rowChars[ 58] = '\u7fa1';
            rowChars[ 59] = '\u5baa';
            rowChars[ 60] = '\u9677';
            rowChars[ 61] = '\u9650';
            rowChars[ 62] = '\u7ebf';
            rowChars[ 63] = '\u76f8';
            rowChars[ 64] = '\u53a2';
            rowChars[ 65] = '\u9576';
            rowChars[ 66] = '\u9999';
            rowChars[ 67] = '\u7bb1';
            rowChars[ 68] = '\u8944';
            rowChars[ 69] = '\u6e58';
            rowChars[ 70] = '\u4e61';
            rowChars[ 71] = '\u7fd4';
            rowChars[ 72] = '\u7965';
            rowChars[ 73] = '\u8be6';
            rowChars[ 74] = '\u60f3';
            rowChars[ 75] = '\u54cd';
            rowChars[ 76] = '\u4eab';
            rowChars[ 77] = '\u9879';
            rowChars[ 78] = '\u5df7';
            rowChars[ 79] = '\u6a61';
            rowChars[ 80] = '\u50cf';
            rowChars[ 81] = '\u5411';
            rowChars[ 82] = '\u8c61';
            rowChars[ 83] = '\u8427';
            rowChars[ 84] = '\u785d';
            rowChars[ 85] = '\u9704';
            rowChars[ 86] = '\u524a';
            rowChars[ 87] = '\u54ee';
            rowChars[ 88] = '\u56a3';
            rowChars[ 89] = '\u9500';
            rowChars[ 90] = '\u6d88';
            rowChars[ 91] = '\u5bb5';
            rowChars[ 92] = '\u6dc6';
            rowChars[ 93] = '\u6653';
            // Replaces any '\0' left in an unassigned slot with U+FFFD. This row assigns every
            // index from 0 to 93, so nothing changes at present.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * 94-cell row, indexes 0 to 93, built lazily through nested-class initialization like the
     * other rows.
     */
    private static final class MapForCE {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u5dcd';
            rowChars[ 1] = '\u5fae';
            rowChars[ 2] = '\u5371';
            rowChars[ 3] = '\u97e6';
            rowChars[ 4] = '\u8fdd';
            rowChars[ 5] = '\u6845';
            rowChars[ 6] = '\u56f4';
            rowChars[ 7] = '\u552f';
            rowChars[ 8] = '\u60df';
            rowChars[ 9] = '\u4e3a';
            rowChars[ 10] = '\u6f4d';
            rowChars[ 11] = '\u7ef4';
            rowChars[ 12] = '\u82c7';
            rowChars[ 13] = '\u840e';
            rowChars[ 14] = '\u59d4';
            rowChars[ 15] = '\u4f1f';
            rowChars[ 16] = '\u4f2a';
            rowChars[ 17] = '\u5c3e';
            rowChars[ 18] = '\u7eac';
            rowChars[ 19] = '\u672a';
            rowChars[ 20] = '\u851a';
            rowChars[ 21] = '\u5473';
            rowChars[ 22] = '\u754f';
            rowChars[ 23] = '\u80c3';
            rowChars[ 24] = '\u5582';
            rowChars[ 25] = '\u9b4f';
            rowChars[ 26] = '\u4f4d';
            rowChars[ 27] = '\u6e2d';
            rowChars[ 28] = '\u8c13';
            rowChars[ 29] = '\u5c09';
            rowChars[ 30] = '\u6170';
            rowChars[ 31] = '\u536b';
            rowChars[ 32] = '\u761f';
            rowChars[ 33] = '\u6e29';
            rowChars[ 34] = '\u868a';
            rowChars[ 35] = '\u6587';
            rowChars[ 36] = '\u95fb';
            rowChars[ 37] = '\u7eb9';
            rowChars[ 38] = '\u543b';
            rowChars[ 39] = '\u7a33';
            rowChars[ 40] = '\u7d0a';
            rowChars[ 41] = '\u95ee';
            rowChars[ 42] = '\u55e1';
            rowChars[ 43] = '\u7fc1';
            rowChars[ 44] = '\u74ee';
            rowChars[ 45] = '\u631d';
            rowChars[ 46] = '\u8717';
            rowChars[ 47] = '\u6da1';
            rowChars[ 48] = '\u7a9d';
            rowChars[ 49] = '\u6211';
            rowChars[ 50] = '\u65a1';
            rowChars[ 51] = '\u5367';
            rowChars[ 52] = '\u63e1';
            rowChars[ 53] = '\u6c83';
            rowChars[ 54] = '\u5deb';
            rowChars[ 55] = '\u545c';
            rowChars[ 56] = '\u94a8';
            rowChars[ 57] = '\u4e4c';
            rowChars[ 58] = '\u6c61';
            rowChars[ 59] = '\u8bec';
            rowChars[ 60] = '\u5c4b';
            rowChars[ 61] = '\u65e0';
            rowChars[ 62] = '\u829c';
            rowChars[ 63] = '\u68a7';
            rowChars[ 64] = '\u543e';
            rowChars[ 65] = '\u5434';
            rowChars[ 66] = '\u6bcb';
            rowChars[ 67] = '\u6b66';
            rowChars[ 68] = '\u4e94';
            rowChars[ 69] = '\u6342';
            rowChars[ 70] = '\u5348';
            rowChars[ 71] = '\u821e';
            rowChars[ 72] = '\u4f0d';
            rowChars[ 73] = '\u4fae';
            rowChars[ 74] = '\u575e';
            rowChars[ 75] = '\u620a';
            rowChars[ 76] = '\u96fe';
            rowChars[ 77] = '\u6664';
            rowChars[ 78] = '\u7269';
            rowChars[ 79] = '\u52ff';
            rowChars[ 80] = '\u52a1';
            rowChars[ 81] = '\u609f';
            rowChars[ 82] = '\u8bef';
            rowChars[ 83] = '\u6614';
            rowChars[ 84] = '\u7199';
            rowChars[ 85] = '\u6790';
            rowChars[ 86] = '\u897f';
            rowChars[ 87] = '\u7852';
            rowChars[ 88] = '\u77fd';
            rowChars[ 89] = '\u6670';
            rowChars[ 90] = '\u563b';
            rowChars[ 91] = '\u5438';
            rowChars[ 92] = '\u9521';
            rowChars[ 93] = '\u727a';
            // Slots still at the default '\0' become U+FFFD, so a mapping can never yield NUL.
            // Every index is assigned above, so the loop is a guard only.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * 94-cell row, built once on first use of this class.
     */
    private static final class MapForCD {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u6c40';
            rowChars[ 1] = '\u5ef7';
            rowChars[ 2] = '\u505c';
            rowChars[ 3] = '\u4ead';
            rowChars[ 4] = '\u5ead';
            rowChars[ 5] = '\u633a';
            rowChars[ 6] = '\u8247';
            rowChars[ 7] = '\u901a';
            rowChars[ 8] = '\u6850';
            rowChars[ 9] = '\u916e';
            rowChars[ 10] = '\u77b3';
            rowChars[ 11] = '\u540c';
            rowChars[ 12] = '\u94dc';
            rowChars[ 13] = '\u5f64';
            rowChars[ 14] = '\u7ae5';
            rowChars[ 15] = '\u6876';
            rowChars[ 16] = '\u6345';
            rowChars[ 17] = '\u7b52';
            rowChars[ 18] = '\u7edf';
            rowChars[ 19] = '\u75db';
            rowChars[ 20] = '\u5077';
            rowChars[ 21] = '\u6295';
            rowChars[ 22] = '\u5934';
            rowChars[ 23] = '\u900f';
            rowChars[ 24] = '\u51f8';
            rowChars[ 25] = '\u79c3';
            rowChars[ 26] = '\u7a81';
            rowChars[ 27] = '\u56fe';
            rowChars[ 28] = '\u5f92';
            rowChars[ 29] = '\u9014';
            rowChars[ 30] = '\u6d82';
            rowChars[ 31] = '\u5c60';
            rowChars[ 32] = '\u571f';
            rowChars[ 33] = '\u5410';
            rowChars[ 34] = '\u5154';
            rowChars[ 35] = '\u6e4d';
            rowChars[ 36] = '\u56e2';
            rowChars[ 37] = '\u63a8';
            rowChars[ 38] = '\u9893';
            rowChars[ 39] = '\u817f';
            rowChars[ 40] = '\u8715';
            rowChars[ 41] = '\u892a';
            rowChars[ 42] = '\u9000';
            rowChars[ 43] = '\u541e';
            rowChars[ 44] = '\u5c6f';
            rowChars[ 45] = '\u81c0';
            rowChars[ 46] = '\u62d6';
            rowChars[ 47] = '\u6258';
            rowChars[ 48] = '\u8131';
            rowChars[ 49] = '\u9e35';
            rowChars[ 50] = '\u9640';
            rowChars[ 51] = '\u9a6e';
            rowChars[ 52] = '\u9a7c';
            rowChars[ 53] = '\u692d';
            rowChars[ 54] = '\u59a5';
            rowChars[ 55] = '\u62d3';
            rowChars[ 56] = '\u553e';
            rowChars[ 57] = '\u6316';
            rowChars[ 58] = '\u54c7';
            rowChars[ 59] = '\u86d9';
            rowChars[ 60] = '\u6d3c';
            rowChars[ 61] = '\u5a03';
            rowChars[ 62] = '\u74e6';
            rowChars[ 63] = '\u889c';
            rowChars[ 64] = '\u6b6a';
            rowChars[ 65] = '\u5916';
            rowChars[ 66] = '\u8c4c';
            rowChars[ 67] = '\u5f2f';
            rowChars[ 68] = '\u6e7e';
            rowChars[ 69] = '\u73a9';
            rowChars[ 70] = '\u987d';
            rowChars[ 71] = '\u4e38';
            rowChars[ 72] = '\u70f7';
            rowChars[ 73] = '\u5b8c';
            rowChars[ 74] = '\u7897';
            rowChars[ 75] = '\u633d';
            rowChars[ 76] = '\u665a';
            rowChars[ 77] = '\u7696';
            rowChars[ 78] = '\u60cb';
            rowChars[ 79] = '\u5b9b';
            rowChars[ 80] = '\u5a49';
            rowChars[ 81] = '\u4e07';
            rowChars[ 82] = '\u8155';
            rowChars[ 83] = '\u6c6a';
            rowChars[ 84] = '\u738b';
            rowChars[ 85] = '\u4ea1';
            rowChars[ 86] = '\u6789';
            rowChars[ 87] = '\u7f51';
            rowChars[ 88] = '\u5f80';
            rowChars[ 89] = '\u65fa';
            rowChars[ 90] = '\u671b';
            rowChars[ 91] = '\u5fd8';
            rowChars[ 92] = '\u5984';
            rowChars[ 93] = '\u5a01';
            // Converts any unassigned '\0' slot to U+FFFD. All 94 slots are written above, so this
            // leaves the row unchanged.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * 94-cell row, indexes 0 to 93, built on first use like the rows above.
     */
    private static final class MapForCC {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u736d';
            rowChars[ 1] = '\u631e';
            rowChars[ 2] = '\u8e4b';
            rowChars[ 3] = '\u8e0f';
            rowChars[ 4] = '\u80ce';
            rowChars[ 5] = '\u82d4';
            rowChars[ 6] = '\u62ac';
            rowChars[ 7] = '\u53f0';
            rowChars[ 8] = '\u6cf0';
            rowChars[ 9] = '\u915e';
            rowChars[ 10] = '\u592a';
            rowChars[ 11] = '\u6001';
            rowChars[ 12] = '\u6c70';
            rowChars[ 13] = '\u574d';
            rowChars[ 14] = '\u644a';
            rowChars[ 15] = '\u8d2a';
            rowChars[ 16] = '\u762b';
            rowChars[ 17] = '\u6ee9';
            rowChars[ 18] = '\u575b';
            rowChars[ 19] = '\u6a80';
            rowChars[ 20] = '\u75f0';
            rowChars[ 21] = '\u6f6d';
            rowChars[ 22] = '\u8c2d';
            rowChars[ 23] = '\u8c08';
            rowChars[ 24] = '\u5766';
            rowChars[ 25] = '\u6bef';
            rowChars[ 26] = '\u8892';
            rowChars[ 27] = '\u78b3';
            rowChars[ 28] = '\u63a2';
            rowChars[ 29] = '\u53f9';
            rowChars[ 30] = '\u70ad';
            rowChars[ 31] = '\u6c64';
            rowChars[ 32] = '\u5858';
            rowChars[ 33] = '\u642a';
            rowChars[ 34] = '\u5802';
            rowChars[ 35] = '\u68e0';
            rowChars[ 36] = '\u819b';
            rowChars[ 37] = '\u5510';
            rowChars[ 38] = '\u7cd6';
            rowChars[ 39] = '\u5018';
            rowChars[ 40] = '\u8eba';
            rowChars[ 41] = '\u6dcc';
            rowChars[ 42] = '\u8d9f';
            rowChars[ 43] = '\u70eb';
            rowChars[ 44] = '\u638f';
            rowChars[ 45] = '\u6d9b';
            rowChars[ 46] = '\u6ed4';
            rowChars[ 47] = '\u7ee6';
            rowChars[ 48] = '\u8404';
            rowChars[ 49] = '\u6843';
            rowChars[ 50] = '\u9003';
            rowChars[ 51] = '\u6dd8';
            rowChars[ 52] = '\u9676';
            rowChars[ 53] = '\u8ba8';
            rowChars[ 54] = '\u5957';
            rowChars[ 55] = '\u7279';
            rowChars[ 56] = '\u85e4';
            rowChars[ 57] = '\u817e';
            rowChars[ 58] = '\u75bc';
            rowChars[ 59] = '\u8a8a';
            rowChars[ 60] = '\u68af';
            rowChars[ 61] = '\u5254';
            rowChars[ 62] = '\u8e22';
            rowChars[ 63] = '\u9511';
            rowChars[ 64] = '\u63d0';
            rowChars[ 65] = '\u9898';
            rowChars[ 66] = '\u8e44';
            rowChars[ 67] = '\u557c';
            rowChars[ 68] = '\u4f53';
            rowChars[ 69] = '\u66ff';
            rowChars[ 70] = '\u568f';
            rowChars[ 71] = '\u60d5';
            rowChars[ 72] = '\u6d95';
            rowChars[ 73] = '\u5243';
            rowChars[ 74] = '\u5c49';
            rowChars[ 75] = '\u5929';
            rowChars[ 76] = '\u6dfb';
            rowChars[ 77] = '\u586b';
            rowChars[ 78] = '\u7530';
            rowChars[ 79] = '\u751c';
            rowChars[ 80] = '\u606c';
            rowChars[ 81] = '\u8214';
            rowChars[ 82] = '\u8146';
            rowChars[ 83] = '\u6311';
            rowChars[ 84] = '\u6761';
            rowChars[ 85] = '\u8fe2';
            rowChars[ 86] = '\u773a';
            rowChars[ 87] = '\u8df3';
            rowChars[ 88] = '\u8d34';
            rowChars[ 89] = '\u94c1';
            rowChars[ 90] = '\u5e16';
            rowChars[ 91] = '\u5385';
            rowChars[ 92] = '\u542c';
            rowChars[ 93] = '\u70c3';
            // Any slot not assigned above would read as '\0'. This loop swaps it for U+FFFD,
            // keeping the rule that no row ever returns NUL. All 94 entries are set, so nothing
            // changes now.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }
}
