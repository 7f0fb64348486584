package net.solbero.core.charmap;

// Unicode lookup tables for rows D8 to DD, each kept in a nested holder class that fills its table in a static block.
class GB2312 extends DBCSMap {

    /**
     * Shared, mutable table with one slot per unsigned byte value 0 to 255. A Java byte used as an
     * index must be masked with 0xFF first, because bytes 0x80 and above are negative and would
     * throw ArrayIndexOutOfBoundsException.
     */
    static char[] charTable = new char[256];

    /**
     * Holder for row DD. The JVM runs its static block once, on first use of unicodeTable, and
     * class initialization is thread-safe. So the table is built lazily without explicit locking,
     * and rows nobody reads are never built.
     */
    private static final class MapForDD {
        /**
         * Has 94 slots, one per cell of a GB2312 row. In EUC-CN byte form the trail byte runs 0xA1
         * to 0xFE, so the index is trailByte - 0xA1: 0xA1 gives 0 and 0xFE gives 93. Final fixes
         * only the reference, so a caller can still overwrite entries for every user.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Each int literal narrows to char without a cast because it is a compile-time
            // constant below 0x10000; a value above 0xFFFF would not compile here. Values are not
            // in ascending order (index 31 drops from 0x83d8 to 0x5807), so the table cannot be
            // binary-searched or replaced by a base-plus-offset formula.
            unicodeTable[0] = 0x8368;
            unicodeTable[1] = 0x831b;
            unicodeTable[2] = 0x8369;
            unicodeTable[3] = 0x836c;
            unicodeTable[4] = 0x836a;
            unicodeTable[5] = 0x836d;
            unicodeTable[6] = 0x836e;
            unicodeTable[7] = 0x83b0;
            unicodeTable[8] = 0x8378;
            unicodeTable[9] = 0x83b3;
            unicodeTable[10] = 0x83b4;
            unicodeTable[11] = 0x83a0;
            unicodeTable[12] = 0x83aa;
            unicodeTable[13] = 0x8393;
            unicodeTable[14] = 0x839c;
            unicodeTable[15] = 0x8385;
            unicodeTable[16] = 0x837c;
            unicodeTable[17] = 0x83b6;
            unicodeTable[18] = 0x83a9;
            unicodeTable[19] = 0x837d;
            unicodeTable[20] = 0x83b8;
            unicodeTable[21] = 0x837b;
            unicodeTable[22] = 0x8398;
            unicodeTable[23] = 0x839e;
            unicodeTable[24] = 0x83a8;
            unicodeTable[25] = 0x83ba;
            unicodeTable[26] = 0x83bc;
            unicodeTable[27] = 0x83c1;
            unicodeTable[28] = 0x8401;
            unicodeTable[29] = 0x83e5;
            unicodeTable[30] = 0x83d8;
            unicodeTable[31] = 0x5807;
            unicodeTable[32] = 0x8418;
            unicodeTable[33] = 0x840b;
            unicodeTable[34] = 0x83dd;
            unicodeTable[35] = 0x83fd;
            unicodeTable[36] = 0x83d6;
            unicodeTable[37] = 0x841c;
            unicodeTable[38] = 0x8438;
            unicodeTable[39] = 0x8411;
            unicodeTable[40] = 0x8406;
            unicodeTable[41] = 0x83d4;
            unicodeTable[42] = 0x83df;
            unicodeTable[43] = 0x840f;
            unicodeTable[44] = 0x8403;
            unicodeTable[45] = 0x83f8;
            unicodeTable[46] = 0x83f9;
            unicodeTable[47] = 0x83ea;
            unicodeTable[48] = 0x83c5;
            unicodeTable[49] = 0x83c0;
            unicodeTable[50] = 0x8426;
            unicodeTable[51] = 0x83f0;
            unicodeTable[52] = 0x83e1;
            unicodeTable[53] = 0x845c;
            unicodeTable[54] = 0x8451;
            unicodeTable[55] = 0x845a;
            unicodeTable[56] = 0x8459;
            unicodeTable[57] = 0x8473;
            unicodeTable[58] = 0x8487;
            unicodeTable[59] = 0x8488;
            unicodeTable[60] = 0x847a;
            unicodeTable[61] = 0x8489;
            unicodeTable[62] = 0x8478;
            unicodeTable[63] = 0x843c;
            unicodeTable[64] = 0x8446;
            unicodeTable[65] = 0x8469;
            unicodeTable[66] = 0x8476;
            unicodeTable[67] = 0x848c;
            unicodeTable[68] = 0x848e;
            unicodeTable[69] = 0x8431;
            unicodeTable[70] = 0x846d;
            unicodeTable[71] = 0x84c1;
            unicodeTable[72] = 0x84cd;
            unicodeTable[73] = 0x84d0;
            unicodeTable[74] = 0x84e6;
            unicodeTable[75] = 0x84bd;
            unicodeTable[76] = 0x84d3;
            unicodeTable[77] = 0x84ca;
            unicodeTable[78] = 0x84bf;
            unicodeTable[79] = 0x84ba;
            unicodeTable[80] = 0x84e0;
            unicodeTable[81] = 0x84a1;
            unicodeTable[82] = 0x84b9;
            unicodeTable[83] = 0x84b4;
            unicodeTable[84] = 0x8497;
            unicodeTable[85] = 0x84e5;
            unicodeTable[86] = 0x84e3;
            unicodeTable[87] = 0x850c;
            unicodeTable[88] = 0x750d;
            unicodeTable[89] = 0x8538;
            unicodeTable[90] = 0x84f0;
            unicodeTable[91] = 0x8539;
            unicodeTable[92] = 0x851f;
            unicodeTable[93] = 0x853a;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // Runs after every assignment so it touches only slots none of them set. Because 0
                // doubles as the unmapped marker, no cell can map to U+0000, and an unset cell
                // reads as U+FFFD instead.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row DC, built lazily and once on first read of its table, like the other rows.
     */
    private static final class MapForDC {
        /**
         * Uses the same 94-cell layout: index 0 is trail byte 0xA1 and index 93 is 0xFE.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 15 jumps from 0x5880 to 0x99a8, then later falls back
            // to 0x82xx values), so lookups must go by index only.
            unicodeTable[0] = 0x580b;
            unicodeTable[1] = 0x580d;
            unicodeTable[2] = 0x57fd;
            unicodeTable[3] = 0x57ed;
            unicodeTable[4] = 0x5800;
            unicodeTable[5] = 0x581e;
            unicodeTable[6] = 0x5819;
            unicodeTable[7] = 0x5844;
            unicodeTable[8] = 0x5820;
            unicodeTable[9] = 0x5865;
            unicodeTable[10] = 0x586c;
            unicodeTable[11] = 0x5881;
            unicodeTable[12] = 0x5889;
            unicodeTable[13] = 0x589a;
            unicodeTable[14] = 0x5880;
            unicodeTable[15] = 0x99a8;
            unicodeTable[16] = 0x9f19;
            unicodeTable[17] = 0x61ff;
            unicodeTable[18] = 0x8279;
            unicodeTable[19] = 0x827d;
            unicodeTable[20] = 0x827f;
            unicodeTable[21] = 0x828f;
            unicodeTable[22] = 0x828a;
            unicodeTable[23] = 0x82a8;
            unicodeTable[24] = 0x8284;
            unicodeTable[25] = 0x828e;
            unicodeTable[26] = 0x8291;
            unicodeTable[27] = 0x8297;
            unicodeTable[28] = 0x8299;
            unicodeTable[29] = 0x82ab;
            unicodeTable[30] = 0x82b8;
            unicodeTable[31] = 0x82be;
            unicodeTable[32] = 0x82b0;
            unicodeTable[33] = 0x82c8;
            unicodeTable[34] = 0x82ca;
            unicodeTable[35] = 0x82e3;
            unicodeTable[36] = 0x8298;
            unicodeTable[37] = 0x82b7;
            unicodeTable[38] = 0x82ae;
            unicodeTable[39] = 0x82cb;
            unicodeTable[40] = 0x82cc;
            unicodeTable[41] = 0x82c1;
            unicodeTable[42] = 0x82a9;
            unicodeTable[43] = 0x82b4;
            unicodeTable[44] = 0x82a1;
            unicodeTable[45] = 0x82aa;
            unicodeTable[46] = 0x829f;
            unicodeTable[47] = 0x82c4;
            unicodeTable[48] = 0x82ce;
            unicodeTable[49] = 0x82a4;
            unicodeTable[50] = 0x82e1;
            unicodeTable[51] = 0x8309;
            unicodeTable[52] = 0x82f7;
            unicodeTable[53] = 0x82e4;
            unicodeTable[54] = 0x830f;
            unicodeTable[55] = 0x8307;
            unicodeTable[56] = 0x82dc;
            unicodeTable[57] = 0x82f4;
            unicodeTable[58] = 0x82d2;
            unicodeTable[59] = 0x82d8;
            unicodeTable[60] = 0x830c;
            unicodeTable[61] = 0x82fb;
            unicodeTable[62] = 0x82d3;
            unicodeTable[63] = 0x8311;
            unicodeTable[64] = 0x831a;
            unicodeTable[65] = 0x8306;
            unicodeTable[66] = 0x8314;
            unicodeTable[67] = 0x8315;
            unicodeTable[68] = 0x82e0;
            unicodeTable[69] = 0x82d5;
            unicodeTable[70] = 0x831c;
            unicodeTable[71] = 0x8351;
            unicodeTable[72] = 0x835b;
            unicodeTable[73] = 0x835c;
            unicodeTable[74] = 0x8308;
            unicodeTable[75] = 0x8392;
            unicodeTable[76] = 0x833c;
            unicodeTable[77] = 0x8334;
            unicodeTable[78] = 0x8331;
            unicodeTable[79] = 0x839b;
            unicodeTable[80] = 0x835e;
            unicodeTable[81] = 0x832f;
            unicodeTable[82] = 0x834f;
            unicodeTable[83] = 0x8347;
            unicodeTable[84] = 0x8343;
            unicodeTable[85] = 0x835f;
            unicodeTable[86] = 0x8340;
            unicodeTable[87] = 0x8317;
            unicodeTable[88] = 0x8360;
            unicodeTable[89] = 0x832d;
            unicodeTable[90] = 0x833a;
            unicodeTable[91] = 0x8333;
            unicodeTable[92] = 0x8366;
            unicodeTable[93] = 0x8365;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // Same hole rule as the other rows: a slot still 0 becomes U+FFFD, so U+0000
                // cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row DB, built lazily and once on first read of its table.
     */
    private static final class MapForDB {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 26 drops from 0x9146 to 0x520d), so no range
            // arithmetic can stand in for this table.
            unicodeTable[0] = 0x90b8;
            unicodeTable[1] = 0x90b0;
            unicodeTable[2] = 0x90cf;
            unicodeTable[3] = 0x90c5;
            unicodeTable[4] = 0x90be;
            unicodeTable[5] = 0x90d0;
            unicodeTable[6] = 0x90c4;
            unicodeTable[7] = 0x90c7;
            unicodeTable[8] = 0x90d3;
            unicodeTable[9] = 0x90e6;
            unicodeTable[10] = 0x90e2;
            unicodeTable[11] = 0x90dc;
            unicodeTable[12] = 0x90d7;
            unicodeTable[13] = 0x90db;
            unicodeTable[14] = 0x90eb;
            unicodeTable[15] = 0x90ef;
            unicodeTable[16] = 0x90fe;
            unicodeTable[17] = 0x9104;
            unicodeTable[18] = 0x9122;
            unicodeTable[19] = 0x911e;
            unicodeTable[20] = 0x9123;
            unicodeTable[21] = 0x9131;
            unicodeTable[22] = 0x912f;
            unicodeTable[23] = 0x9139;
            unicodeTable[24] = 0x9143;
            unicodeTable[25] = 0x9146;
            unicodeTable[26] = 0x520d;
            unicodeTable[27] = 0x5942;
            unicodeTable[28] = 0x52a2;
            unicodeTable[29] = 0x52ac;
            unicodeTable[30] = 0x52ad;
            unicodeTable[31] = 0x52be;
            unicodeTable[32] = 0x54ff;
            unicodeTable[33] = 0x52d0;
            unicodeTable[34] = 0x52d6;
            unicodeTable[35] = 0x52f0;
            unicodeTable[36] = 0x53df;
            unicodeTable[37] = 0x71ee;
            unicodeTable[38] = 0x77cd;
            unicodeTable[39] = 0x5ef4;
            unicodeTable[40] = 0x51f5;
            unicodeTable[41] = 0x51fc;
            unicodeTable[42] = 0x9b2f;
            unicodeTable[43] = 0x53b6;
            unicodeTable[44] = 0x5f01;
            unicodeTable[45] = 0x755a;
            unicodeTable[46] = 0x5def;
            unicodeTable[47] = 0x574c;
            unicodeTable[48] = 0x57a9;
            unicodeTable[49] = 0x57a1;
            unicodeTable[50] = 0x587e;
            unicodeTable[51] = 0x58bc;
            unicodeTable[52] = 0x58c5;
            unicodeTable[53] = 0x58d1;
            unicodeTable[54] = 0x5729;
            unicodeTable[55] = 0x572c;
            unicodeTable[56] = 0x572a;
            unicodeTable[57] = 0x5733;
            unicodeTable[58] = 0x5739;
            unicodeTable[59] = 0x572e;
            unicodeTable[60] = 0x572f;
            unicodeTable[61] = 0x575c;
            unicodeTable[62] = 0x573b;
            unicodeTable[63] = 0x5742;
            unicodeTable[64] = 0x5769;
            unicodeTable[65] = 0x5785;
            unicodeTable[66] = 0x576b;
            unicodeTable[67] = 0x5786;
            unicodeTable[68] = 0x577c;
            unicodeTable[69] = 0x577b;
            unicodeTable[70] = 0x5768;
            unicodeTable[71] = 0x576d;
            unicodeTable[72] = 0x5776;
            unicodeTable[73] = 0x5773;
            unicodeTable[74] = 0x57ad;
            unicodeTable[75] = 0x57a4;
            unicodeTable[76] = 0x578c;
            unicodeTable[77] = 0x57b2;
            unicodeTable[78] = 0x57cf;
            unicodeTable[79] = 0x57a7;
            unicodeTable[80] = 0x57b4;
            unicodeTable[81] = 0x5793;
            unicodeTable[82] = 0x57a0;
            unicodeTable[83] = 0x57d5;
            unicodeTable[84] = 0x57d8;
            unicodeTable[85] = 0x57da;
            unicodeTable[86] = 0x57d9;
            unicodeTable[87] = 0x57d2;
            unicodeTable[88] = 0x57b8;
            unicodeTable[89] = 0x57f4;
            unicodeTable[90] = 0x57ef;
            unicodeTable[91] = 0x57f8;
            unicodeTable[92] = 0x57e4;
            unicodeTable[93] = 0x57dd;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD. This must stay after the assignments, or real
                // mappings would be indistinguishable from holes.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row DA, built lazily and once on first read of its table.
     */
    private static final class MapForDA {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 4 jumps from 0x51a5 to 0x8ba0, and index 84 falls from
            // 0x96b0 to 0x9097), so lookups go by index only.
            unicodeTable[0] = 0x51c7;
            unicodeTable[1] = 0x5196;
            unicodeTable[2] = 0x51a2;
            unicodeTable[3] = 0x51a5;
            unicodeTable[4] = 0x8ba0;
            unicodeTable[5] = 0x8ba6;
            unicodeTable[6] = 0x8ba7;
            unicodeTable[7] = 0x8baa;
            unicodeTable[8] = 0x8bb4;
            unicodeTable[9] = 0x8bb5;
            unicodeTable[10] = 0x8bb7;
            unicodeTable[11] = 0x8bc2;
            unicodeTable[12] = 0x8bc3;
            unicodeTable[13] = 0x8bcb;
            unicodeTable[14] = 0x8bcf;
            unicodeTable[15] = 0x8bce;
            unicodeTable[16] = 0x8bd2;
            unicodeTable[17] = 0x8bd3;
            unicodeTable[18] = 0x8bd4;
            unicodeTable[19] = 0x8bd6;
            unicodeTable[20] = 0x8bd8;
            unicodeTable[21] = 0x8bd9;
            unicodeTable[22] = 0x8bdc;
            unicodeTable[23] = 0x8bdf;
            unicodeTable[24] = 0x8be0;
            unicodeTable[25] = 0x8be4;
            unicodeTable[26] = 0x8be8;
            unicodeTable[27] = 0x8be9;
            unicodeTable[28] = 0x8bee;
            unicodeTable[29] = 0x8bf0;
            unicodeTable[30] = 0x8bf3;
            unicodeTable[31] = 0x8bf6;
            unicodeTable[32] = 0x8bf9;
            unicodeTable[33] = 0x8bfc;
            unicodeTable[34] = 0x8bff;
            unicodeTable[35] = 0x8c00;
            unicodeTable[36] = 0x8c02;
            unicodeTable[37] = 0x8c04;
            unicodeTable[38] = 0x8c07;
            unicodeTable[39] = 0x8c0c;
            unicodeTable[40] = 0x8c0f;
            unicodeTable[41] = 0x8c11;
            unicodeTable[42] = 0x8c12;
            unicodeTable[43] = 0x8c14;
            unicodeTable[44] = 0x8c15;
            unicodeTable[45] = 0x8c16;
            unicodeTable[46] = 0x8c19;
            unicodeTable[47] = 0x8c1b;
            unicodeTable[48] = 0x8c18;
            unicodeTable[49] = 0x8c1d;
            unicodeTable[50] = 0x8c1f;
            unicodeTable[51] = 0x8c20;
            unicodeTable[52] = 0x8c21;
            unicodeTable[53] = 0x8c25;
            unicodeTable[54] = 0x8c27;
            unicodeTable[55] = 0x8c2a;
            unicodeTable[56] = 0x8c2b;
            unicodeTable[57] = 0x8c2e;
            unicodeTable[58] = 0x8c2f;
            unicodeTable[59] = 0x8c32;
            unicodeTable[60] = 0x8c33;
            unicodeTable[61] = 0x8c35;
            unicodeTable[62] = 0x8c36;
            unicodeTable[63] = 0x5369;
            unicodeTable[64] = 0x537a;
            unicodeTable[65] = 0x961d;
            unicodeTable[66] = 0x9622;
            unicodeTable[67] = 0x9621;
            unicodeTable[68] = 0x9631;
            unicodeTable[69] = 0x962a;
            unicodeTable[70] = 0x963d;
            unicodeTable[71] = 0x963c;
            unicodeTable[72] = 0x9642;
            unicodeTable[73] = 0x9649;
            unicodeTable[74] = 0x9654;
            unicodeTable[75] = 0x965f;
            unicodeTable[76] = 0x9667;
            unicodeTable[77] = 0x966c;
            unicodeTable[78] = 0x9672;
            unicodeTable[79] = 0x9674;
            unicodeTable[80] = 0x9688;
            unicodeTable[81] = 0x968d;
            unicodeTable[82] = 0x9697;
            unicodeTable[83] = 0x96b0;
            unicodeTable[84] = 0x9097;
            unicodeTable[85] = 0x909b;
            unicodeTable[86] = 0x909d;
            unicodeTable[87] = 0x9099;
            unicodeTable[88] = 0x90ac;
            unicodeTable[89] = 0x90a1;
            unicodeTable[90] = 0x90b4;
            unicodeTable[91] = 0x90b3;
            unicodeTable[92] = 0x90b6;
            unicodeTable[93] = 0x90ba;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD, so U+0000 cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row D9, built lazily and once on first read of its table.
     */
    private static final class MapForD9 {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 57 falls from 0x510b to 0x4edd), so lookups go by
            // index only.
            unicodeTable[0] = 0x4f5f;
            unicodeTable[1] = 0x4f57;
            unicodeTable[2] = 0x4f32;
            unicodeTable[3] = 0x4f3d;
            unicodeTable[4] = 0x4f76;
            unicodeTable[5] = 0x4f74;
            unicodeTable[6] = 0x4f91;
            unicodeTable[7] = 0x4f89;
            unicodeTable[8] = 0x4f83;
            unicodeTable[9] = 0x4f8f;
            unicodeTable[10] = 0x4f7e;
            unicodeTable[11] = 0x4f7b;
            unicodeTable[12] = 0x4faa;
            unicodeTable[13] = 0x4f7c;
            unicodeTable[14] = 0x4fac;
            unicodeTable[15] = 0x4f94;
            unicodeTable[16] = 0x4fe6;
            unicodeTable[17] = 0x4fe8;
            unicodeTable[18] = 0x4fea;
            unicodeTable[19] = 0x4fc5;
            unicodeTable[20] = 0x4fda;
            unicodeTable[21] = 0x4fe3;
            unicodeTable[22] = 0x4fdc;
            unicodeTable[23] = 0x4fd1;
            unicodeTable[24] = 0x4fdf;
            unicodeTable[25] = 0x4ff8;
            unicodeTable[26] = 0x5029;
            unicodeTable[27] = 0x504c;
            unicodeTable[28] = 0x4ff3;
            unicodeTable[29] = 0x502c;
            unicodeTable[30] = 0x500f;
            unicodeTable[31] = 0x502e;
            unicodeTable[32] = 0x502d;
            unicodeTable[33] = 0x4ffe;
            unicodeTable[34] = 0x501c;
            unicodeTable[35] = 0x500c;
            unicodeTable[36] = 0x5025;
            unicodeTable[37] = 0x5028;
            unicodeTable[38] = 0x507e;
            unicodeTable[39] = 0x5043;
            unicodeTable[40] = 0x5055;
            unicodeTable[41] = 0x5048;
            unicodeTable[42] = 0x504e;
            unicodeTable[43] = 0x506c;
            unicodeTable[44] = 0x507b;
            unicodeTable[45] = 0x50a5;
            unicodeTable[46] = 0x50a7;
            unicodeTable[47] = 0x50a9;
            unicodeTable[48] = 0x50ba;
            unicodeTable[49] = 0x50d6;
            unicodeTable[50] = 0x5106;
            unicodeTable[51] = 0x50ed;
            unicodeTable[52] = 0x50ec;
            unicodeTable[53] = 0x50e6;
            unicodeTable[54] = 0x50ee;
            unicodeTable[55] = 0x5107;
            unicodeTable[56] = 0x510b;
            unicodeTable[57] = 0x4edd;
            unicodeTable[58] = 0x6c3d;
            unicodeTable[59] = 0x4f58;
            unicodeTable[60] = 0x4f65;
            unicodeTable[61] = 0x4fce;
            unicodeTable[62] = 0x9fa0;
            unicodeTable[63] = 0x6c46;
            unicodeTable[64] = 0x7c74;
            unicodeTable[65] = 0x516e;
            unicodeTable[66] = 0x5dfd;
            unicodeTable[67] = 0x9ec9;
            unicodeTable[68] = 0x9998;
            unicodeTable[69] = 0x5181;
            unicodeTable[70] = 0x5914;
            unicodeTable[71] = 0x52f9;
            unicodeTable[72] = 0x530d;
            unicodeTable[73] = 0x8a07;
            unicodeTable[74] = 0x5310;
            unicodeTable[75] = 0x51eb;
            unicodeTable[76] = 0x5919;
            unicodeTable[77] = 0x5155;
            unicodeTable[78] = 0x4ea0;
            unicodeTable[79] = 0x5156;
            unicodeTable[80] = 0x4eb3;
            unicodeTable[81] = 0x886e;
            unicodeTable[82] = 0x88a4;
            unicodeTable[83] = 0x4eb5;
            unicodeTable[84] = 0x8114;
            unicodeTable[85] = 0x88d2;
            unicodeTable[86] = 0x7980;
            unicodeTable[87] = 0x5b34;
            unicodeTable[88] = 0x8803;
            unicodeTable[89] = 0x7fb8;
            unicodeTable[90] = 0x51ab;
            unicodeTable[91] = 0x51b1;
            unicodeTable[92] = 0x51bd;
            unicodeTable[93] = 0x51bc;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD, so U+0000 cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row D8, built lazily and once on first read of its table.
     */
    private static final class MapForD8 {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1, e.g. trail byte 0xA2 reads
         * index 1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 1 falls from 0x4e8d to 0x4e0c), so lookups go by index
            // only.
            unicodeTable[0] = 0x4e8d;
            unicodeTable[1] = 0x4e0c;
            unicodeTable[2] = 0x5140;
            unicodeTable[3] = 0x4e10;
            unicodeTable[4] = 0x5eff;
            unicodeTable[5] = 0x5345;
            unicodeTable[6] = 0x4e15;
            unicodeTable[7] = 0x4e98;
            unicodeTable[8] = 0x4e1e;
            unicodeTable[9] = 0x9b32;
            unicodeTable[10] = 0x5b6c;
            unicodeTable[11] = 0x5669;
            unicodeTable[12] = 0x4e28;
            unicodeTable[13] = 0x79ba;
            unicodeTable[14] = 0x4e3f;
            unicodeTable[15] = 0x5315;
            unicodeTable[16] = 0x4e47;
            unicodeTable[17] = 0x592d;
            unicodeTable[18] = 0x723b;
            unicodeTable[19] = 0x536e;
            unicodeTable[20] = 0x6c10;
            unicodeTable[21] = 0x56df;
            unicodeTable[22] = 0x80e4;
            unicodeTable[23] = 0x9997;
            unicodeTable[24] = 0x6bd3;
            unicodeTable[25] = 0x777e;
            unicodeTable[26] = 0x9f17;
            unicodeTable[27] = 0x4e36;
            unicodeTable[28] = 0x4e9f;
            unicodeTable[29] = 0x9f10;
            unicodeTable[30] = 0x4e5c;
            unicodeTable[31] = 0x4e69;
            unicodeTable[32] = 0x4e93;
            unicodeTable[33] = 0x8288;
            unicodeTable[34] = 0x5b5b;
            unicodeTable[35] = 0x556c;
            unicodeTable[36] = 0x560f;
            unicodeTable[37] = 0x4ec4;
            unicodeTable[38] = 0x538d;
            unicodeTable[39] = 0x539d;
            unicodeTable[40] = 0x53a3;
            unicodeTable[41] = 0x53a5;
            unicodeTable[42] = 0x53ae;
            unicodeTable[43] = 0x9765;
            unicodeTable[44] = 0x8d5d;
            unicodeTable[45] = 0x531a;
            unicodeTable[46] = 0x53f5;
            unicodeTable[47] = 0x5326;
            unicodeTable[48] = 0x532e;
            unicodeTable[49] = 0x533e;
            unicodeTable[50] = 0x8d5c;
            unicodeTable[51] = 0x5366;
            unicodeTable[52] = 0x5363;
            unicodeTable[53] = 0x5202;
            unicodeTable[54] = 0x5208;
            unicodeTable[55] = 0x520e;
            unicodeTable[56] = 0x522d;
            unicodeTable[57] = 0x5233;
            unicodeTable[58] = 0x523f;
            unicodeTable[59] = 0x5240;
            unicodeTable[60] = 0x524c;
            unicodeTable[61] = 0x525e;
            unicodeTable[62] = 0x5261;
            unicodeTable[63] = 0x525c;
            unicodeTable[64] = 0x84af;
            unicodeTable[65] = 0x527d;
            unicodeTable[66] = 0x5282;
            unicodeTable[67] = 0x5281;
            unicodeTable[68] = 0x5290;
            unicodeTable[69] = 0x5293;
            unicodeTable[70] = 0x5182;
            unicodeTable[71] = 0x7f54;
            unicodeTable[72] = 0x4ebb;
            unicodeTable[73] = 0x4ec3;
            unicodeTable[74] = 0x4ec9;
            unicodeTable[75] = 0x4ec2;
            unicodeTable[76] = 0x4ee8;
            unicodeTable[77] = 0x4ee1;
            unicodeTable[78] = 0x4eeb;
            unicodeTable[79] = 0x4ede;
            unicodeTable[80] = 0x4f1b;
            unicodeTable[81] = 0x4ef3;
            unicodeTable[82] = 0x4f22;
            unicodeTable[83] = 0x4f64;
            unicodeTable[84] = 0x4ef5;
            unicodeTable[85] = 0x4f25;
            unicodeTable[86] = 0x4f27;
            unicodeTable[87] = 0x4f09;
            unicodeTable[88] = 0x4f2b;
            unicodeTable[89] = 0x4f5e;
            unicodeTable[90] = 0x4f67;
            unicodeTable[91] = 0x6538;
            unicodeTable[92] = 0x4f5a;
            unicodeTable[93] = 0x4f5d;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD, so U+0000 cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

}
