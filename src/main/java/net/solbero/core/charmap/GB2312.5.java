package net.solbero.core.charmap;

/**
 * Character table for the GB2312 double-byte set. Each row of 94 values sits in its own private
 * nested holder class rather than in this class's static initializer. The JVM initializes a nested
 * class only on first access to its chars field, so a row's table is built only when something
 * reads it. Moving the assignments into GB2312's own static block would build every row as soon as
 * the class loads.
 */
class GB2312 extends DBCSMap {
	/**
	 * Sized 256 so that any unsigned byte value, 0x00 through 0xFF, is a valid index.
	 */
	static char[] charTable = new char[256];

	/**
	 * Holder for one row. It is private, so only GB2312 can reach it. Its static block runs once,
	 * on the first read of chars, and the JVM guarantees that no other thread sees the array
	 * before the block finishes.
	 */
	private static final class MapForE3 {
		/**
		 * One slot per cell of a 94-cell row, indices 0 through 93. A slot not assigned below
		 * keeps Java's default value of 0 until the loop at the end replaces it.
		 */
		static final char[] chars = new char[94];

		static {
			// Each value is the UTF-16 char for that cell. The slot index is the cell's position
			// in the row, so index 0 is the first cell and index 93 the last. Reordering these
			// lines changes nothing, but changing an index moves the value to another cell.
			chars[0] = 0x606a;
			chars[1] = 0x607d;
			chars[2] = 0x6096;
			chars[3] = 0x609a;
			chars[4] = 0x60ad;
			chars[5] = 0x609d;
			chars[6] = 0x6083;
			chars[7] = 0x6092;
			chars[8] = 0x608c;
			chars[9] = 0x609b;
			chars[10] = 0x60ec;
			chars[11] = 0x60bb;
			chars[12] = 0x60b1;
			chars[13] = 0x60dd;
			chars[14] = 0x60d8;
			chars[15] = 0x60c6;
			chars[16] = 0x60da;
			chars[17] = 0x60b4;
			chars[18] = 0x6120;
			chars[19] = 0x6126;
			chars[20] = 0x6115;
			chars[21] = 0x6123;
			chars[22] = 0x60f4;
			chars[23] = 0x6100;
			chars[24] = 0x610e;
			chars[25] = 0x612b;
			chars[26] = 0x614a;
			chars[27] = 0x6175;
			chars[28] = 0x61ac;
			chars[29] = 0x6194;
			chars[30] = 0x61a7;
			chars[31] = 0x61b7;
			chars[32] = 0x61d4;
			chars[33] = 0x61f5;
			chars[34] = 0x5fdd;
			chars[35] = 0x96b3;
			chars[36] = 0x95e9;
			chars[37] = 0x95eb;
			chars[38] = 0x95f1;
			chars[39] = 0x95f3;
			chars[40] = 0x95f5;
			chars[41] = 0x95f6;
			chars[42] = 0x95fc;
			chars[43] = 0x95fe;
			chars[44] = 0x9603;
			chars[45] = 0x9604;
			chars[46] = 0x9606;
			chars[47] = 0x9608;
			chars[48] = 0x960a;
			chars[49] = 0x960b;
			chars[50] = 0x960c;
			chars[51] = 0x960d;
			chars[52] = 0x960f;
			chars[53] = 0x9612;
			chars[54] = 0x9615;
			chars[55] = 0x9616;
			chars[56] = 0x9617;
			chars[57] = 0x9619;
			chars[58] = 0x961a;
			chars[59] = 0x4e2c;
			chars[60] = 0x723f;
			chars[61] = 0x6215;
			chars[62] = 0x6c35;
			chars[63] = 0x6c54;
			chars[64] = 0x6c5c;
			chars[65] = 0x6c4a;
			chars[66] = 0x6ca3;
			chars[67] = 0x6c85;
			chars[68] = 0x6c90;
			chars[69] = 0x6c94;
			chars[70] = 0x6c8c;
			chars[71] = 0x6c68;
			chars[72] = 0x6c69;
			chars[73] = 0x6c74;
			chars[74] = 0x6c76;
			chars[75] = 0x6c86;
			chars[76] = 0x6ca9;
			chars[77] = 0x6cd0;
			chars[78] = 0x6cd4;
			chars[79] = 0x6cad;
			chars[80] = 0x6cf7;
			chars[81] = 0x6cf8;
			chars[82] = 0x6cf1;
			chars[83] = 0x6cd7;
			chars[84] = 0x6cb2;
			chars[85] = 0x6ce0;
			chars[86] = 0x6cd6;
			chars[87] = 0x6cfa;
			chars[88] = 0x6ceb;
			chars[89] = 0x6cee;
			chars[90] = 0x6cb1;
			chars[91] = 0x6cd3;
			chars[92] = 0x6cef;
			chars[93] = 0x6cfe;
			// This loop must run after all the assignments above. Any slot still 0 at this point
			// has no mapping and becomes U+FFFD, the Unicode replacement character, so a lookup
			// never returns NUL for an unmapped cell. A real mapping to U+0000 cannot be stored in
			// this array, because it would be replaced here.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row, with the same layout and lazy loading as the holder above.
	 */
	private static final class MapForE2 {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x72fb;
			chars[1] = 0x7317;
			chars[2] = 0x7313;
			chars[3] = 0x7321;
			chars[4] = 0x730a;
			chars[5] = 0x731e;
			chars[6] = 0x731d;
			chars[7] = 0x7315;
			chars[8] = 0x7322;
			chars[9] = 0x7339;
			chars[10] = 0x7325;
			chars[11] = 0x732c;
			chars[12] = 0x7338;
			chars[13] = 0x7331;
			chars[14] = 0x7350;
			chars[15] = 0x734d;
			chars[16] = 0x7357;
			chars[17] = 0x7360;
			chars[18] = 0x736c;
			chars[19] = 0x736f;
			chars[20] = 0x737e;
			chars[21] = 0x821b;
			chars[22] = 0x5925;
			chars[23] = 0x98e7;
			chars[24] = 0x5924;
			chars[25] = 0x5902;
			chars[26] = 0x9963;
			chars[27] = 0x9967;
			chars[28] = 0x9968;
			chars[29] = 0x9969;
			chars[30] = 0x996a;
			chars[31] = 0x996b;
			chars[32] = 0x996c;
			chars[33] = 0x9974;
			chars[34] = 0x9977;
			chars[35] = 0x997d;
			chars[36] = 0x9980;
			chars[37] = 0x9984;
			chars[38] = 0x9987;
			chars[39] = 0x998a;
			chars[40] = 0x998d;
			chars[41] = 0x9990;
			chars[42] = 0x9991;
			chars[43] = 0x9993;
			chars[44] = 0x9994;
			chars[45] = 0x9995;
			chars[46] = 0x5e80;
			chars[47] = 0x5e91;
			chars[48] = 0x5e8b;
			chars[49] = 0x5e96;
			chars[50] = 0x5ea5;
			chars[51] = 0x5ea0;
			chars[52] = 0x5eb9;
			chars[53] = 0x5eb5;
			chars[54] = 0x5ebe;
			chars[55] = 0x5eb3;
			chars[56] = 0x8d53;
			chars[57] = 0x5ed2;
			chars[58] = 0x5ed1;
			chars[59] = 0x5edb;
			chars[60] = 0x5ee8;
			chars[61] = 0x5eea;
			chars[62] = 0x81ba;
			chars[63] = 0x5fc4;
			chars[64] = 0x5fc9;
			chars[65] = 0x5fd6;
			chars[66] = 0x5fcf;
			chars[67] = 0x6003;
			chars[68] = 0x5fee;
			chars[69] = 0x6004;
			chars[70] = 0x5fe1;
			chars[71] = 0x5fe4;
			chars[72] = 0x5ffe;
			chars[73] = 0x6005;
			chars[74] = 0x6006;
			chars[75] = 0x5fea;
			chars[76] = 0x5fed;
			chars[77] = 0x5ff8;
			chars[78] = 0x6019;
			chars[79] = 0x6035;
			chars[80] = 0x6026;
			chars[81] = 0x601b;
			chars[82] = 0x600f;
			chars[83] = 0x600d;
			chars[84] = 0x6029;
			chars[85] = 0x602b;
			chars[86] = 0x600a;
			chars[87] = 0x603f;
			chars[88] = 0x6021;
			chars[89] = 0x6078;
			chars[90] = 0x6079;
			chars[91] = 0x607b;
			chars[92] = 0x607a;
			chars[93] = 0x6042;
			// Same rule as the other rows: this loop runs last, and any slot left at 0 becomes
			// U+FFFD.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row. It is built only on the first read of its chars field.
	 */
	private static final class MapForE1 {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x5e37;
			chars[1] = 0x5e44;
			chars[2] = 0x5e54;
			chars[3] = 0x5e5b;
			chars[4] = 0x5e5e;
			chars[5] = 0x5e61;
			chars[6] = 0x5c8c;
			chars[7] = 0x5c7a;
			chars[8] = 0x5c8d;
			chars[9] = 0x5c90;
			chars[10] = 0x5c96;
			chars[11] = 0x5c88;
			chars[12] = 0x5c98;
			chars[13] = 0x5c99;
			chars[14] = 0x5c91;
			chars[15] = 0x5c9a;
			chars[16] = 0x5c9c;
			chars[17] = 0x5cb5;
			chars[18] = 0x5ca2;
			chars[19] = 0x5cbd;
			chars[20] = 0x5cac;
			chars[21] = 0x5cab;
			chars[22] = 0x5cb1;
			chars[23] = 0x5ca3;
			chars[24] = 0x5cc1;
			chars[25] = 0x5cb7;
			chars[26] = 0x5cc4;
			chars[27] = 0x5cd2;
			chars[28] = 0x5ce4;
			chars[29] = 0x5ccb;
			chars[30] = 0x5ce5;
			chars[31] = 0x5d02;
			chars[32] = 0x5d03;
			chars[33] = 0x5d27;
			chars[34] = 0x5d26;
			chars[35] = 0x5d2e;
			chars[36] = 0x5d24;
			chars[37] = 0x5d1e;
			chars[38] = 0x5d06;
			chars[39] = 0x5d1b;
			chars[40] = 0x5d58;
			chars[41] = 0x5d3e;
			chars[42] = 0x5d34;
			chars[43] = 0x5d3d;
			chars[44] = 0x5d6c;
			chars[45] = 0x5d5b;
			chars[46] = 0x5d6f;
			chars[47] = 0x5d5d;
			chars[48] = 0x5d6b;
			chars[49] = 0x5d4b;
			chars[50] = 0x5d4a;
			chars[51] = 0x5d69;
			chars[52] = 0x5d74;
			chars[53] = 0x5d82;
			chars[54] = 0x5d99;
			chars[55] = 0x5d9d;
			chars[56] = 0x8c73;
			chars[57] = 0x5db7;
			chars[58] = 0x5dc5;
			chars[59] = 0x5f73;
			chars[60] = 0x5f77;
			chars[61] = 0x5f82;
			chars[62] = 0x5f87;
			chars[63] = 0x5f89;
			chars[64] = 0x5f8c;
			chars[65] = 0x5f95;
			chars[66] = 0x5f99;
			chars[67] = 0x5f9c;
			chars[68] = 0x5fa8;
			chars[69] = 0x5fad;
			chars[70] = 0x5fb5;
			chars[71] = 0x5fbc;
			chars[72] = 0x8862;
			chars[73] = 0x5f61;
			chars[74] = 0x72ad;
			chars[75] = 0x72b0;
			chars[76] = 0x72b4;
			chars[77] = 0x72b7;
			chars[78] = 0x72b8;
			chars[79] = 0x72c3;
			chars[80] = 0x72c1;
			chars[81] = 0x72ce;
			chars[82] = 0x72cd;
			chars[83] = 0x72d2;
			chars[84] = 0x72e8;
			chars[85] = 0x72ef;
			chars[86] = 0x72e9;
			chars[87] = 0x72f2;
			chars[88] = 0x72f4;
			chars[89] = 0x72f7;
			chars[90] = 0x7301;
			chars[91] = 0x72f3;
			chars[92] = 0x7303;
			chars[93] = 0x72fa;
			// This loop runs after the assignments, so any slot that was skipped becomes U+FFFD
			// instead of 0.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row, with the same index layout of 0 through 93.
	 */
	private static final class MapForE0 {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x5537;
			chars[1] = 0x5556;
			chars[2] = 0x5575;
			chars[3] = 0x5576;
			chars[4] = 0x5577;
			chars[5] = 0x5533;
			chars[6] = 0x5530;
			chars[7] = 0x555c;
			chars[8] = 0x558b;
			chars[9] = 0x55d2;
			chars[10] = 0x5583;
			chars[11] = 0x55b1;
			chars[12] = 0x55b9;
			chars[13] = 0x5588;
			chars[14] = 0x5581;
			chars[15] = 0x559f;
			chars[16] = 0x557e;
			chars[17] = 0x55d6;
			chars[18] = 0x5591;
			chars[19] = 0x557b;
			chars[20] = 0x55df;
			chars[21] = 0x55bd;
			chars[22] = 0x55be;
			chars[23] = 0x5594;
			chars[24] = 0x5599;
			chars[25] = 0x55ea;
			chars[26] = 0x55f7;
			chars[27] = 0x55c9;
			chars[28] = 0x561f;
			chars[29] = 0x55d1;
			chars[30] = 0x55eb;
			chars[31] = 0x55ec;
			chars[32] = 0x55d4;
			chars[33] = 0x55e6;
			chars[34] = 0x55dd;
			chars[35] = 0x55c4;
			chars[36] = 0x55ef;
			chars[37] = 0x55e5;
			chars[38] = 0x55f2;
			chars[39] = 0x55f3;
			chars[40] = 0x55cc;
			chars[41] = 0x55cd;
			chars[42] = 0x55e8;
			chars[43] = 0x55f5;
			chars[44] = 0x55e4;
			chars[45] = 0x8f94;
			chars[46] = 0x561e;
			chars[47] = 0x5608;
			chars[48] = 0x560c;
			chars[49] = 0x5601;
			chars[50] = 0x5624;
			chars[51] = 0x5623;
			chars[52] = 0x55fe;
			chars[53] = 0x5600;
			chars[54] = 0x5627;
			chars[55] = 0x562d;
			chars[56] = 0x5658;
			chars[57] = 0x5639;
			chars[58] = 0x5657;
			chars[59] = 0x562c;
			chars[60] = 0x564d;
			chars[61] = 0x5662;
			chars[62] = 0x5659;
			chars[63] = 0x565c;
			chars[64] = 0x564c;
			chars[65] = 0x5654;
			chars[66] = 0x5686;
			chars[67] = 0x5664;
			chars[68] = 0x5671;
			chars[69] = 0x566b;
			chars[70] = 0x567b;
			chars[71] = 0x567c;
			chars[72] = 0x5685;
			chars[73] = 0x5693;
			chars[74] = 0x56af;
			chars[75] = 0x56d4;
			chars[76] = 0x56d7;
			chars[77] = 0x56dd;
			chars[78] = 0x56e1;
			chars[79] = 0x56f5;
			chars[80] = 0x56eb;
			chars[81] = 0x56f9;
			chars[82] = 0x56ff;
			chars[83] = 0x5704;
			chars[84] = 0x570a;
			chars[85] = 0x5709;
			chars[86] = 0x571c;
			chars[87] = 0x5e0f;
			chars[88] = 0x5e19;
			chars[89] = 0x5e14;
			chars[90] = 0x5e11;
			chars[91] = 0x5e31;
			chars[92] = 0x5e3b;
			chars[93] = 0x5e3c;
			// Any slot still 0 after the assignments becomes U+FFFD, so callers never have to
			// treat 0 as a special case.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row. Like the others, it is initialized separately on first use.
	 */
	private static final class MapForDF {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x647a;
			chars[1] = 0x64b7;
			chars[2] = 0x64b8;
			chars[3] = 0x6499;
			chars[4] = 0x64ba;
			chars[5] = 0x64c0;
			chars[6] = 0x64d0;
			chars[7] = 0x64d7;
			chars[8] = 0x64e4;
			chars[9] = 0x64e2;
			chars[10] = 0x6509;
			chars[11] = 0x6525;
			chars[12] = 0x652e;
			chars[13] = 0x5f0b;
			chars[14] = 0x5fd2;
			chars[15] = 0x7519;
			chars[16] = 0x5f11;
			chars[17] = 0x535f;
			chars[18] = 0x53f1;
			chars[19] = 0x53fd;
			chars[20] = 0x53e9;
			chars[21] = 0x53e8;
			chars[22] = 0x53fb;
			chars[23] = 0x5412;
			chars[24] = 0x5416;
			chars[25] = 0x5406;
			chars[26] = 0x544b;
			chars[27] = 0x5452;
			chars[28] = 0x5453;
			chars[29] = 0x5454;
			chars[30] = 0x5456;
			chars[31] = 0x5443;
			chars[32] = 0x5421;
			chars[33] = 0x5457;
			chars[34] = 0x5459;
			chars[35] = 0x5423;
			chars[36] = 0x5432;
			chars[37] = 0x5482;
			chars[38] = 0x5494;
			chars[39] = 0x5477;
			chars[40] = 0x5471;
			chars[41] = 0x5464;
			chars[42] = 0x549a;
			chars[43] = 0x549b;
			chars[44] = 0x5484;
			chars[45] = 0x5476;
			chars[46] = 0x5466;
			chars[47] = 0x549d;
			chars[48] = 0x54d0;
			chars[49] = 0x54ad;
			chars[50] = 0x54c2;
			chars[51] = 0x54b4;
			chars[52] = 0x54d2;
			chars[53] = 0x54a7;
			chars[54] = 0x54a6;
			chars[55] = 0x54d3;
			chars[56] = 0x54d4;
			chars[57] = 0x5472;
			chars[58] = 0x54a3;
			chars[59] = 0x54d5;
			chars[60] = 0x54bb;
			chars[61] = 0x54bf;
			chars[62] = 0x54cc;
			chars[63] = 0x54d9;
			chars[64] = 0x54da;
			chars[65] = 0x54dc;
			chars[66] = 0x54a9;
			chars[67] = 0x54aa;
			chars[68] = 0x54a4;
			chars[69] = 0x54dd;
			chars[70] = 0x54cf;
			chars[71] = 0x54de;
			chars[72] = 0x551b;
			chars[73] = 0x54e7;
			chars[74] = 0x5520;
			chars[75] = 0x54fd;
			chars[76] = 0x5514;
			chars[77] = 0x54f3;
			chars[78] = 0x5522;
			chars[79] = 0x5523;
			chars[80] = 0x550f;
			chars[81] = 0x5511;
			chars[82] = 0x5527;
			chars[83] = 0x552a;
			chars[84] = 0x5567;
			chars[85] = 0x558f;
			chars[86] = 0x55b5;
			chars[87] = 0x5549;
			chars[88] = 0x556d;
			chars[89] = 0x5541;
			chars[90] = 0x5555;
			chars[91] = 0x553f;
			chars[92] = 0x5550;
			chars[93] = 0x553c;
			// This loop runs last, so any removed or skipped assignment above shows up as U+FFFD
			// rather than 0.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row. Adding an assignment with an index outside 0 through 93
	 * would throw ArrayIndexOutOfBoundsException during class initialization. That would surface
	 * as ExceptionInInitializerError on first use, and every later access would fail with
	 * NoClassDefFoundError.
	 */
	private static final class MapForDE {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x8556;
			chars[1] = 0x853b;
			chars[2] = 0x84ff;
			chars[3] = 0x84fc;
			chars[4] = 0x8559;
			chars[5] = 0x8548;
			chars[6] = 0x8568;
			chars[7] = 0x8564;
			chars[8] = 0x855e;
			chars[9] = 0x857a;
			chars[10] = 0x77a2;
			chars[11] = 0x8543;
			chars[12] = 0x8572;
			chars[13] = 0x857b;
			chars[14] = 0x85a4;
			chars[15] = 0x85a8;
			chars[16] = 0x8587;
			chars[17] = 0x858f;
			chars[18] = 0x8579;
			chars[19] = 0x85ae;
			chars[20] = 0x859c;
			chars[21] = 0x8585;
			chars[22] = 0x85b9;
			chars[23] = 0x85b7;
			chars[24] = 0x85b0;
			chars[25] = 0x85d3;
			chars[26] = 0x85c1;
			chars[27] = 0x85dc;
			chars[28] = 0x85ff;
			chars[29] = 0x8627;
			chars[30] = 0x8605;
			chars[31] = 0x8629;
			chars[32] = 0x8616;
			chars[33] = 0x863c;
			chars[34] = 0x5efe;
			chars[35] = 0x5f08;
			chars[36] = 0x593c;
			chars[37] = 0x5941;
			chars[38] = 0x8037;
			chars[39] = 0x5955;
			chars[40] = 0x595a;
			chars[41] = 0x5958;
			chars[42] = 0x530f;
			chars[43] = 0x5c22;
			chars[44] = 0x5c25;
			chars[45] = 0x5c2c;
			chars[46] = 0x5c34;
			chars[47] = 0x624c;
			chars[48] = 0x626a;
			chars[49] = 0x629f;
			chars[50] = 0x62bb;
			chars[51] = 0x62ca;
			chars[52] = 0x62da;
			chars[53] = 0x62d7;
			chars[54] = 0x62ee;
			chars[55] = 0x6322;
			chars[56] = 0x62f6;
			chars[57] = 0x6339;
			chars[58] = 0x634b;
			chars[59] = 0x6343;
			chars[60] = 0x63ad;
			chars[61] = 0x63f6;
			chars[62] = 0x6371;
			chars[63] = 0x637a;
			chars[64] = 0x638e;
			chars[65] = 0x63b4;
			chars[66] = 0x636d;
			chars[67] = 0x63ac;
			chars[68] = 0x638a;
			chars[69] = 0x6369;
			chars[70] = 0x63ae;
			chars[71] = 0x63bc;
			chars[72] = 0x63f2;
			chars[73] = 0x63f8;
			chars[74] = 0x63e0;
			chars[75] = 0x63ff;
			chars[76] = 0x63c4;
			chars[77] = 0x63de;
			chars[78] = 0x63ce;
			chars[79] = 0x6452;
			chars[80] = 0x63c6;
			chars[81] = 0x63be;
			chars[82] = 0x6445;
			chars[83] = 0x6441;
			chars[84] = 0x640b;
			chars[85] = 0x641b;
			chars[86] = 0x6420;
			chars[87] = 0x640c;
			chars[88] = 0x6426;
			chars[89] = 0x6421;
			chars[90] = 0x645e;
			chars[91] = 0x6484;
			chars[92] = 0x646d;
			chars[93] = 0x6496;
			// Final fill step for this row: every slot still 0 becomes U+FFFD.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

}
