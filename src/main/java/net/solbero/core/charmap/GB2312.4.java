package net.solbero.core.charmap;

/**
 * Decoding tables for the GB2312 double-byte character set, built on DBCSMap. Each nested holder
 * class carries one 94-cell row.
 */
class GB2312 extends DBCSMap {
	static char [] charTable = new char[0x100];

	/**
	 * The JVM initializes a nested class only on its first active use, so this row's table is
	 * built the first time rowChars is read. Class initialization is synchronized by the JVM, so
	 * other threads see the completed array.
	 */
	private static final class MapForE8 {
		/**
		 * A GB2312 row has 94 cells, one for each trail byte from 0xA1 to 0xFE, so the array has
		 * exactly one slot per cell. Changing the length would break any position-based lookup
		 * into the row.
		 */
		static final char [] rowChars = new char[94];
		static {
			// Each array index is a cell position, and the values are listed in cell order, not
			// code-point order. For example, slot 23 holds 0x97ea between slots holding 0x74ba and
			// 0x97eb. Sorting or reflowing these entries would remap cells.
			rowChars[0]  = 0x741b;	rowChars[1]  = 0x741a;	rowChars[2]  = 0x7441;	rowChars[3]  = 0x745c;
			rowChars[4]  = 0x7457;	rowChars[5]  = 0x7455;	rowChars[6]  = 0x7459;	rowChars[7]  = 0x7477;
			rowChars[8]  = 0x746d;  rowChars[9]  = 0x747e;  rowChars[10] = 0x749c;  rowChars[11] = 0x748e;
			rowChars[12] = 0x7480;  rowChars[13] = 0x7481;  rowChars[14] = 0x7487;  rowChars[15] = 0x748b;
			rowChars[16] = 0x749e;  rowChars[17] = 0x74a8;  rowChars[18] = 0x74a9;  rowChars[19] = 0x7490;
			rowChars[20] = 0x74a7;  rowChars[21] = 0x74d2;  rowChars[22] = 0x74ba;  rowChars[23] = 0x97ea;
			rowChars[24] = 0x97eb;  rowChars[25] = 0x97ec;  rowChars[26] = 0x674c;  rowChars[27] = 0x6753;
			rowChars[28] = 0x675e;  rowChars[29] = 0x6748;  rowChars[30] = 0x6769;  rowChars[31] = 0x67a5;
			rowChars[32] = 0x6787;  rowChars[33] = 0x676a;  rowChars[34] = 0x6773;  rowChars[35] = 0x6798;
			rowChars[36] = 0x67a7;  rowChars[37] = 0x6775;  rowChars[38] = 0x67a8;  rowChars[39] = 0x679e;
			rowChars[40] = 0x67ad;  rowChars[41] = 0x678b;  rowChars[42] = 0x6777;  rowChars[43] = 0x677c;
			rowChars[44] = 0x67f0;  rowChars[45] = 0x6809;  rowChars[46] = 0x67d8;  rowChars[47] = 0x680a;
			rowChars[48] = 0x67e9;  rowChars[49] = 0x67b0;  rowChars[50] = 0x680c;  rowChars[51] = 0x67d9;
			rowChars[52] = 0x67b5;  rowChars[53] = 0x67da;  rowChars[54] = 0x67b3;  rowChars[55] = 0x67dd;
			rowChars[56] = 0x6800;  rowChars[57] = 0x67c3;  rowChars[58] = 0x67b8;  rowChars[59] = 0x67e2;
			rowChars[60] = 0x680e;  rowChars[61] = 0x67c1;  rowChars[62] = 0x67fd;  rowChars[63] = 0x6832;
			rowChars[64] = 0x6833;  rowChars[65] = 0x6860;  rowChars[66] = 0x6861;  rowChars[67] = 0x684e;
			rowChars[68] = 0x6862;  rowChars[69] = 0x6844;  rowChars[70] = 0x6864;  rowChars[71] = 0x6883;
			rowChars[72] = 0x681d;  rowChars[73] = 0x6855;  rowChars[74] = 0x6866;  rowChars[75] = 0x6841;
			rowChars[76] = 0x6867;  rowChars[77] = 0x6840;  rowChars[78] = 0x683e;  rowChars[79] = 0x684a;
			rowChars[80] = 0x6849;  rowChars[81] = 0x6829;  rowChars[82] = 0x68b5;  rowChars[83] = 0x688f;
			rowChars[84] = 0x6874;  rowChars[85] = 0x6877;  rowChars[86] = 0x6893;  rowChars[87] = 0x686b;
			rowChars[88] = 0x68c2;  rowChars[89] = 0x696e;  rowChars[90] = 0x68fc;  rowChars[91] = 0x691f;
			rowChars[92] = 0x6920;  rowChars[93] = 0x68f9;
			// unassigned cells decode to the replacement character
			for (int i = 0; i < rowChars.length; i++) {
				// Zero is the default value of a new char array, so here it marks a cell that was
				// never assigned. No real mapping may use 0x0000, or it would be turned into
				// 0xfffd.
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Holder for another 94-cell row. It loads independently of the other rows and only on first
	 * use.
	 */
	private static final class MapForE7 {
		static final char [] rowChars = new char[94];
		static {
			// Each value must fit in 0x0000 to 0xFFFF to compile as a char constant. That means a
			// slot holds a single UTF-16 code unit and cannot store a supplementary code point.
			rowChars[0]  = 0x7ead;	rowChars[1]  = 0x7eb0;	rowChars[2]  = 0x7ebe;	rowChars[3]  = 0x7ec0;
			rowChars[4]  = 0x7ec1;	rowChars[5]  = 0x7ec2;	rowChars[6]  = 0x7ec9;	rowChars[7]  = 0x7ecb;
			rowChars[8]  = 0x7ecc;  rowChars[9]  = 0x7ed0;  rowChars[10] = 0x7ed4;  rowChars[11] = 0x7ed7;
			rowChars[12] = 0x7edb;  rowChars[13] = 0x7ee0;  rowChars[14] = 0x7ee1;  rowChars[15] = 0x7ee8;
			rowChars[16] = 0x7eeb;  rowChars[17] = 0x7eee;  rowChars[18] = 0x7eef;  rowChars[19] = 0x7ef1;
			rowChars[20] = 0x7ef2;  rowChars[21] = 0x7f0d;  rowChars[22] = 0x7ef6;  rowChars[23] = 0x7efa;
			rowChars[24] = 0x7efb;  rowChars[25] = 0x7efe;  rowChars[26] = 0x7f01;  rowChars[27] = 0x7f02;
			rowChars[28] = 0x7f03;  rowChars[29] = 0x7f07;  rowChars[30] = 0x7f08;  rowChars[31] = 0x7f0b;
			rowChars[32] = 0x7f0c;  rowChars[33] = 0x7f0f;  rowChars[34] = 0x7f11;  rowChars[35] = 0x7f12;
			rowChars[36] = 0x7f17;  rowChars[37] = 0x7f19;  rowChars[38] = 0x7f1c;  rowChars[39] = 0x7f1b;
			rowChars[40] = 0x7f1f;  rowChars[41] = 0x7f21;  rowChars[42] = 0x7f22;  rowChars[43] = 0x7f23;
			rowChars[44] = 0x7f24;  rowChars[45] = 0x7f25;  rowChars[46] = 0x7f26;  rowChars[47] = 0x7f27;
			rowChars[48] = 0x7f2a;  rowChars[49] = 0x7f2b;  rowChars[50] = 0x7f2c;  rowChars[51] = 0x7f2d;
			rowChars[52] = 0x7f2f;  rowChars[53] = 0x7f30;  rowChars[54] = 0x7f31;  rowChars[55] = 0x7f32;
			rowChars[56] = 0x7f33;  rowChars[57] = 0x7f35;  rowChars[58] = 0x5e7a;  rowChars[59] = 0x757f;
			rowChars[60] = 0x5ddb;  rowChars[61] = 0x753e;  rowChars[62] = 0x9095;  rowChars[63] = 0x738e;
			rowChars[64] = 0x7391;  rowChars[65] = 0x73ae;  rowChars[66] = 0x73a2;  rowChars[67] = 0x739f;
			rowChars[68] = 0x73cf;  rowChars[69] = 0x73c2;  rowChars[70] = 0x73d1;  rowChars[71] = 0x73b7;
			rowChars[72] = 0x73b3;  rowChars[73] = 0x73c0;  rowChars[74] = 0x73c9;  rowChars[75] = 0x73c8;
			rowChars[76] = 0x73e5;  rowChars[77] = 0x73d9;  rowChars[78] = 0x987c;  rowChars[79] = 0x740a;
			rowChars[80] = 0x73e9;  rowChars[81] = 0x73e7;  rowChars[82] = 0x73de;  rowChars[83] = 0x73ba;
			rowChars[84] = 0x73f2;  rowChars[85] = 0x740f;  rowChars[86] = 0x742a;  rowChars[87] = 0x745b;
			rowChars[88] = 0x7426;  rowChars[89] = 0x7425;  rowChars[90] = 0x7428;  rowChars[91] = 0x7430;
			rowChars[92] = 0x742e;  rowChars[93] = 0x742c;
			// Cells still at zero after the assignments read back as U+FFFD rather than NUL, so a
			// lookup never returns a zero char.
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Row holder with the same layout and lazy loading as the others: 94 cells in cell order, with
	 * unassigned cells later set to 0xfffd.
	 */
	private static final class MapForE6 {
		static final char [] rowChars = new char[94];
		static {
			rowChars[0]  = 0x5997;	rowChars[1]  = 0x59ca;	rowChars[2]  = 0x59ab;	rowChars[3]  = 0x599e;
			rowChars[4]  = 0x59a4;	rowChars[5]  = 0x59d2;	rowChars[6]  = 0x59b2;	rowChars[7]  = 0x59af;
			rowChars[8]  = 0x59d7;  rowChars[9]  = 0x59be;  rowChars[10] = 0x5a05;  rowChars[11] = 0x5a06;
			rowChars[12] = 0x59dd;  rowChars[13] = 0x5a08;  rowChars[14] = 0x59e3;  rowChars[15] = 0x59d8;
			rowChars[16] = 0x59f9;  rowChars[17] = 0x5a0c;  rowChars[18] = 0x5a09;  rowChars[19] = 0x5a32;
			rowChars[20] = 0x5a34;  rowChars[21] = 0x5a11;  rowChars[22] = 0x5a23;  rowChars[23] = 0x5a13;
			rowChars[24] = 0x5a40;  rowChars[25] = 0x5a67;  rowChars[26] = 0x5a4a;  rowChars[27] = 0x5a55;
			rowChars[28] = 0x5a3c;  rowChars[29] = 0x5a62;  rowChars[30] = 0x5a75;  rowChars[31] = 0x80ec;
			rowChars[32] = 0x5aaa;  rowChars[33] = 0x5a9b;  rowChars[34] = 0x5a77;  rowChars[35] = 0x5a7a;
			rowChars[36] = 0x5abe;  rowChars[37] = 0x5aeb;  rowChars[38] = 0x5ab2;  rowChars[39] = 0x5ad2;
			rowChars[40] = 0x5ad4;  rowChars[41] = 0x5ab8;  rowChars[42] = 0x5ae0;  rowChars[43] = 0x5ae3;
			rowChars[44] = 0x5af1;  rowChars[45] = 0x5ad6;  rowChars[46] = 0x5ae6;  rowChars[47] = 0x5ad8;
			rowChars[48] = 0x5adc;  rowChars[49] = 0x5b09;  rowChars[50] = 0x5b17;  rowChars[51] = 0x5b16;
			rowChars[52] = 0x5b32;  rowChars[53] = 0x5b37;  rowChars[54] = 0x5b40;  rowChars[55] = 0x5c15;
			rowChars[56] = 0x5c1c;  rowChars[57] = 0x5b5a;  rowChars[58] = 0x5b65;  rowChars[59] = 0x5b73;
			rowChars[60] = 0x5b51;  rowChars[61] = 0x5b53;  rowChars[62] = 0x5b62;  rowChars[63] = 0x9a75;
			rowChars[64] = 0x9a77;  rowChars[65] = 0x9a78;  rowChars[66] = 0x9a7a;  rowChars[67] = 0x9a7f;
			rowChars[68] = 0x9a7d;  rowChars[69] = 0x9a80;  rowChars[70] = 0x9a81;  rowChars[71] = 0x9a85;
			rowChars[72] = 0x9a88;  rowChars[73] = 0x9a8a;  rowChars[74] = 0x9a90;  rowChars[75] = 0x9a92;
			rowChars[76] = 0x9a93;  rowChars[77] = 0x9a96;  rowChars[78] = 0x9a98;  rowChars[79] = 0x9a9b;
			rowChars[80] = 0x9a9c;  rowChars[81] = 0x9a9d;  rowChars[82] = 0x9a9f;  rowChars[83] = 0x9aa0;
			rowChars[84] = 0x9aa2;  rowChars[85] = 0x9aa3;  rowChars[86] = 0x9aa5;  rowChars[87] = 0x9aa7;
			rowChars[88] = 0x7e9f;  rowChars[89] = 0x7ea1;  rowChars[90] = 0x7ea3;  rowChars[91] = 0x7ea5;
			rowChars[92] = 0x7ea8;  rowChars[93] = 0x7ea9;
			// The loop tests for zero, so it has to run on the finished array. A cell deliberately
			// assigned 0 would be replaced here.
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Row holder, 94 cells in cell order. Its static initializer runs once, the first time this
	 * class is touched.
	 */
	private static final class MapForE5 {
		static final char [] rowChars = new char[94];
		static {
			rowChars[0]  = 0x6fc9;	rowChars[1]  = 0x6fa7;	rowChars[2]  = 0x6fb9;	rowChars[3]  = 0x6fb6;
			rowChars[4]  = 0x6fc2;	rowChars[5]  = 0x6fe1;	rowChars[6]  = 0x6fee;	rowChars[7]  = 0x6fde;
			rowChars[8]  = 0x6fe0;  rowChars[9]  = 0x6fef;  rowChars[10] = 0x701a;  rowChars[11] = 0x7023;
			rowChars[12] = 0x701b;  rowChars[13] = 0x7039;  rowChars[14] = 0x7035;  rowChars[15] = 0x704f;
			rowChars[16] = 0x705e;  rowChars[17] = 0x5b80;  rowChars[18] = 0x5b84;  rowChars[19] = 0x5b95;
			rowChars[20] = 0x5b93;  rowChars[21] = 0x5ba5;  rowChars[22] = 0x5bb8;  rowChars[23] = 0x752f;
			rowChars[24] = 0x9a9e;  rowChars[25] = 0x6434;  rowChars[26] = 0x5be4;  rowChars[27] = 0x5bee;
			rowChars[28] = 0x8930;  rowChars[29] = 0x5bf0;  rowChars[30] = 0x8e47;  rowChars[31] = 0x8b07;
			rowChars[32] = 0x8fb6;  rowChars[33] = 0x8fd3;  rowChars[34] = 0x8fd5;  rowChars[35] = 0x8fe5;
			rowChars[36] = 0x8fee;  rowChars[37] = 0x8fe4;  rowChars[38] = 0x8fe9;  rowChars[39] = 0x8fe6;
			rowChars[40] = 0x8ff3;  rowChars[41] = 0x8fe8;  rowChars[42] = 0x9005;  rowChars[43] = 0x9004;
			rowChars[44] = 0x900b;  rowChars[45] = 0x9026;  rowChars[46] = 0x9011;  rowChars[47] = 0x900d;
			rowChars[48] = 0x9016;  rowChars[49] = 0x9021;  rowChars[50] = 0x9035;  rowChars[51] = 0x9036;
			rowChars[52] = 0x902d;  rowChars[53] = 0x902f;  rowChars[54] = 0x9044;  rowChars[55] = 0x9051;
			rowChars[56] = 0x9052;  rowChars[57] = 0x9050;  rowChars[58] = 0x9068;  rowChars[59] = 0x9058;
			rowChars[60] = 0x9062;  rowChars[61] = 0x905b;  rowChars[62] = 0x66b9;  rowChars[63] = 0x9074;
			rowChars[64] = 0x907d;  rowChars[65] = 0x9082;  rowChars[66] = 0x9088;  rowChars[67] = 0x9083;
			rowChars[68] = 0x908b;  rowChars[69] = 0x5f50;  rowChars[70] = 0x5f57;  rowChars[71] = 0x5f56;
			rowChars[72] = 0x5f58;  rowChars[73] = 0x5c3b;  rowChars[74] = 0x54ab;  rowChars[75] = 0x5c50;
			rowChars[76] = 0x5c59;  rowChars[77] = 0x5b71;  rowChars[78] = 0x5c63;  rowChars[79] = 0x5c66;
			rowChars[80] = 0x7fbc;  rowChars[81] = 0x5f2a;  rowChars[82] = 0x5f29;  rowChars[83] = 0x5f2d;
			rowChars[84] = 0x8274;  rowChars[85] = 0x5f3c;  rowChars[86] = 0x9b3b;  rowChars[87] = 0x5c6e;
			rowChars[88] = 0x5981;  rowChars[89] = 0x5983;  rowChars[90] = 0x598d;  rowChars[91] = 0x59a9;
			rowChars[92] = 0x59aa;  rowChars[93] = 0x59a3;
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}


	/**
	 * Row holder, 94 cells in cell order. Like the other holders, the array is final but its
	 * contents are not, so a write through rowChars changes the mapping for every later decode.
	 */
	private static final class MapForE4 {
		static final char [] rowChars = new char[94];
		static {
			rowChars[0]  = 0x6d39;	rowChars[1]  = 0x6d27;	rowChars[2]  = 0x6d0c;	rowChars[3]  = 0x6d43;
			rowChars[4]  = 0x6d48;	rowChars[5]  = 0x6d07;	rowChars[6]  = 0x6d04;	rowChars[7]  = 0x6d19;
			rowChars[8]  = 0x6d0e;  rowChars[9]  = 0x6d2b;  rowChars[10] = 0x6d4d;  rowChars[11] = 0x6d2e;
			rowChars[12] = 0x6d35;  rowChars[13] = 0x6d1a;  rowChars[14] = 0x6d4f;  rowChars[15] = 0x6d52;
			rowChars[16] = 0x6d54;  rowChars[17] = 0x6d33;  rowChars[18] = 0x6d91;  rowChars[19] = 0x6d6f;
			rowChars[20] = 0x6d9e;  rowChars[21] = 0x6da0;  rowChars[22] = 0x6d5e;  rowChars[23] = 0x6d93;
			rowChars[24] = 0x6d94;  rowChars[25] = 0x6d5c;  rowChars[26] = 0x6d60;  rowChars[27] = 0x6d7c;
			rowChars[28] = 0x6d63;  rowChars[29] = 0x6e1a;  rowChars[30] = 0x6dc7;  rowChars[31] = 0x6dc5;
			rowChars[32] = 0x6dde;  rowChars[33] = 0x6e0e;  rowChars[34] = 0x6dbf;  rowChars[35] = 0x6de0;
			rowChars[36] = 0x6e11;  rowChars[37] = 0x6de6;  rowChars[38] = 0x6ddd;  rowChars[39] = 0x6dd9;
			rowChars[40] = 0x6e16;  rowChars[41] = 0x6dab;  rowChars[42] = 0x6e0c;  rowChars[43] = 0x6dae;
			rowChars[44] = 0x6e2b;  rowChars[45] = 0x6e6e;  rowChars[46] = 0x6e4e;  rowChars[47] = 0x6e6b;
			rowChars[48] = 0x6eb2;  rowChars[49] = 0x6e5f;  rowChars[50] = 0x6e86;  rowChars[51] = 0x6e53;
			rowChars[52] = 0x6e54;  rowChars[53] = 0x6e32;  rowChars[54] = 0x6e25;  rowChars[55] = 0x6e44;
			rowChars[56] = 0x6edf;  rowChars[57] = 0x6eb1;  rowChars[58] = 0x6e98;  rowChars[59] = 0x6ee0;
			rowChars[60] = 0x6f2d;  rowChars[61] = 0x6ee2;  rowChars[62] = 0x6ea5;  rowChars[63] = 0x6ea7;
			rowChars[64] = 0x6ebd;  rowChars[65] = 0x6ebb;  rowChars[66] = 0x6eb7;  rowChars[67] = 0x6ed7;
			rowChars[68] = 0x6eb4;  rowChars[69] = 0x6ecf;  rowChars[70] = 0x6e8f;  rowChars[71] = 0x6ec2;
			rowChars[72] = 0x6e9f;  rowChars[73] = 0x6f62;  rowChars[74] = 0x6f46;  rowChars[75] = 0x6f47;
			rowChars[76] = 0x6f24;  rowChars[77] = 0x6f15;  rowChars[78] = 0x6ef9;  rowChars[79] = 0x6f2f;
			rowChars[80] = 0x6f36;  rowChars[81] = 0x6f4b;  rowChars[82] = 0x6f74;  rowChars[83] = 0x6f2a;
			rowChars[84] = 0x6f09;  rowChars[85] = 0x6f29;  rowChars[86] = 0x6f89;  rowChars[87] = 0x6f8d;
			rowChars[88] = 0x6f8c;  rowChars[89] = 0x6f78;  rowChars[90] = 0x6f72;  rowChars[91] = 0x6f7c;
			rowChars[92] = 0x6f7a;  rowChars[93] = 0x6fd1;
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}
}
