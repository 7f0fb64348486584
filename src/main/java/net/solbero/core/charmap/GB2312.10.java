package net.solbero.core.charmap;

/**
 * Lookup rows are split into nested holder classes, each with its own static initializer. The JVM
 * initializes a nested class on the first read of one of its static fields, so a row's array is
 * built only when its chars field is first used, and rows that are never read are never filled.
 */
class GB2312 extends DBCSMap {
    static char[] charTable = new char[256];

    /**
     * Holder for one row of 94 cells. Class initialization runs the static block once under the
     * JVM's initialization lock, and a thread reading chars afterwards sees the finished array,
     * never a partly filled one.
     */
    private static final class MapForC5 {
        /**
         * 0x5e is 94, so valid indexes run from 0x00 to 0x5d. Any other index throws
         * ArrayIndexOutOfBoundsException instead of yielding the replacement character.
         */
        static final char[] chars=new char[0x5e];
        static {
            // Each index is written exactly once and the assignments may appear in any order. Only
            // the final state of the array matters, because nothing can read it before the static
            // block finishes.
            chars[0x00]= (char)(0x62e7);
            chars[0x01]= (char)(0x6cde);
            chars[0x02]= (char)(0x725b);
            chars[0x03]= (char)(0x626d);
            chars[0x04]= (char)(0x94ae);
            chars[0x05]= (char)(0x7ebd);
            chars[0x06]= (char)(0x8113);
            chars[0x07]= (char)(0x6d53);
            chars[0x08]= (char)(0x519c);
            chars[0x09]= (char)(0x5f04);
            chars[0x0a]= (char)(0x5974);
            chars[0x0b]= (char)(0x52aa);
            chars[0x0c]= (char)(0x6012);
            chars[0x0d]= (char)(0x5973);
            chars[0x0e]= (char)(0x6696);
            chars[0x0f]= (char)(0x8650);
            chars[0x10]= (char)(0x759f);
            chars[0x11]= (char)(0x632a);
            chars[0x12]= (char)(0x61e6);
            chars[0x13]= (char)(0x7cef);
            chars[0x14]= (char)(0x8bfa);
            chars[0x15]= (char)(0x54e6);
            chars[0x16]= (char)(0x6b27);
            chars[0x17]= (char)(0x9e25);
            chars[0x18]= (char)(0x6bb4);
            chars[0x19]= (char)(0x85d5);
            chars[0x1a]= (char)(0x5455);
            chars[0x1b]= (char)(0x5076);
            chars[0x1c]= (char)(0x6ca4);
            chars[0x1d]= (char)(0x556a);
            chars[0x1e]= (char)(0x8db4);
            chars[0x1f]= (char)(0x722c);
            chars[0x20]= (char)(0x5e15);
            chars[0x21]= (char)(0x6015);
            chars[0x22]= (char)(0x7436);
            chars[0x23]= (char)(0x62cd);
            chars[0x24]= (char)(0x6392);
            chars[0x25]= (char)(0x724c);
            chars[0x26]= (char)(0x5f98);
            chars[0x27]= (char)(0x6e43);
            chars[0x28]= (char)(0x6d3e);
            chars[0x29]= (char)(0x6500);
            chars[0x2a]= (char)(0x6f58);
            chars[0x2b]= (char)(0x76d8);
            chars[0x2c]= (char)(0x78d0);
            chars[0x2d]= (char)(0x76fc);
            chars[0x2e]= (char)(0x7554);
            chars[0x2f]= (char)(0x5224);
            chars[0x30]= (char)(0x53db);
            chars[0x31]= (char)(0x4e53);
            chars[0x32]= (char)(0x5e9e);
            chars[0x33]= (char)(0x65c1);
            chars[0x34]= (char)(0x802a);
            chars[0x35]= (char)(0x80d6);
            chars[0x36]= (char)(0x629b);
            chars[0x37]= (char)(0x5486);
            chars[0x38]= (char)(0x5228);
            chars[0x39]= (char)(0x70ae);
            chars[0x3a]= (char)(0x888d);
            chars[0x3b]= (char)(0x8dd1);
            chars[0x3c]= (char)(0x6ce1);
            chars[0x3d]= (char)(0x5478);
            chars[0x3e]= (char)(0x80da);
            chars[0x3f]= (char)(0x57f9);
            chars[0x40]= (char)(0x88f4);
            chars[0x41]= (char)(0x8d54);
            chars[0x42]= (char)(0x966a);
            chars[0x43]= (char)(0x914d);
            chars[0x44]= (char)(0x4f69);
            chars[0x45]= (char)(0x6c9b);
            chars[0x46]= (char)(0x55b7);
            chars[0x47]= (char)(0x76c6);
            chars[0x48]= (char)(0x7830);
            chars[0x49]= (char)(0x62a8);
            chars[0x4a]= (char)(0x70f9);
            chars[0x4b]= (char)(0x6f8e);
            chars[0x4c]= (char)(0x5f6d);
            chars[0x4d]= (char)(0x84ec);
            chars[0x4e]= (char)(0x68da);
            chars[0x4f]= (char)(0x787c);
            chars[0x50]= (char)(0x7bf7);
            chars[0x51]= (char)(0x81a8);
            chars[0x52]= (char)(0x670b);
            chars[0x53]= (char)(0x9e4f);
            chars[0x54]= (char)(0x6367);
            chars[0x55]= (char)(0x78b0);
            chars[0x56]= (char)(0x576f);
            chars[0x57]= (char)(0x7812);
            chars[0x58]= (char)(0x9739);
            chars[0x59]= (char)(0x6279);
            chars[0x5a]= (char)(0x62ab);
            chars[0x5b]= (char)(0x5288);
            chars[0x5c]= (char)(0x7435);
            chars[0x5d]= (char)(0x6bd7);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Zero is the only marker for an empty cell, so a mapping to U+0000 cannot be kept
                // in this table; it would be replaced as well. This pass has to come after the
                // assignments: if it ran first, any cell left unassigned would stay zero. Every
                // index from 0x00 to 0x5d in this row already has a nonzero value, so as written
                // the pass changes nothing unless an assignment is removed.
                if (chars[i]==0) {
                    // After this pass no cell reads as U+0000. A cell that was never assigned and
                    // a cell deliberately mapped to U+FFFD look the same to a reader.
                    chars[i]='\ufffd';
                }
            }
        }
    }

    /**
     * Same layout and rules as MapForC5: 94 cells, filled once on first use of chars, and indexes
     * 0x00 to 0x5d only.
     */
    private static final class MapForC4 {
        /**
         * Fixed length of 94. Resizing one row without the others would give the rows different
         * index ranges.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x6479);
            chars[0x01]= (char)(0x8611);
            chars[0x02]= (char)(0x6a21);
            chars[0x03]= (char)(0x819c);
            chars[0x04]= (char)(0x78e8);
            chars[0x05]= (char)(0x6469);
            chars[0x06]= (char)(0x9b54);
            chars[0x07]= (char)(0x62b9);
            chars[0x08]= (char)(0x672b);
            chars[0x09]= (char)(0x83ab);
            chars[0x0a]= (char)(0x58a8);
            chars[0x0b]= (char)(0x9ed8);
            chars[0x0c]= (char)(0x6cab);
            chars[0x0d]= (char)(0x6f20);
            chars[0x0e]= (char)(0x5bde);
            chars[0x0f]= (char)(0x964c);
            chars[0x10]= (char)(0x8c0b);
            chars[0x11]= (char)(0x725f);
            chars[0x12]= (char)(0x67d0);
            chars[0x13]= (char)(0x62c7);
            chars[0x14]= (char)(0x7261);
            chars[0x15]= (char)(0x4ea9);
            chars[0x16]= (char)(0x59c6);
            chars[0x17]= (char)(0x6bcd);
            chars[0x18]= (char)(0x5893);
            chars[0x19]= (char)(0x66ae);
            chars[0x1a]= (char)(0x5e55);
            chars[0x1b]= (char)(0x52df);
            chars[0x1c]= (char)(0x6155);
            chars[0x1d]= (char)(0x6728);
            chars[0x1e]= (char)(0x76ee);
            chars[0x1f]= (char)(0x7766);
            chars[0x20]= (char)(0x7267);
            chars[0x21]= (char)(0x7a46);
            chars[0x22]= (char)(0x62ff);
            chars[0x23]= (char)(0x54ea);
            chars[0x24]= (char)(0x5450);
            chars[0x25]= (char)(0x94a0);
            chars[0x26]= (char)(0x90a3);
            chars[0x27]= (char)(0x5a1c);
            chars[0x28]= (char)(0x7eb3);
            chars[0x29]= (char)(0x6c16);
            chars[0x2a]= (char)(0x4e43);
            chars[0x2b]= (char)(0x5976);
            chars[0x2c]= (char)(0x8010);
            chars[0x2d]= (char)(0x5948);
            chars[0x2e]= (char)(0x5357);
            chars[0x2f]= (char)(0x7537);
            chars[0x30]= (char)(0x96be);
            chars[0x31]= (char)(0x56ca);
            chars[0x32]= (char)(0x6320);
            chars[0x33]= (char)(0x8111);
            chars[0x34]= (char)(0x607c);
            chars[0x35]= (char)(0x95f9);
            chars[0x36]= (char)(0x6dd6);
            chars[0x37]= (char)(0x5462);
            chars[0x38]= (char)(0x9981);
            chars[0x39]= (char)(0x5185);
            chars[0x3a]= (char)(0x5ae9);
            chars[0x3b]= (char)(0x80fd);
            chars[0x3c]= (char)(0x59ae);
            chars[0x3d]= (char)(0x9713);
            chars[0x3e]= (char)(0x502a);
            chars[0x3f]= (char)(0x6ce5);
            chars[0x40]= (char)(0x5c3c);
            chars[0x41]= (char)(0x62df);
            chars[0x42]= (char)(0x4f60);
            chars[0x43]= (char)(0x533f);
            chars[0x44]= (char)(0x817b);
            chars[0x45]= (char)(0x9006);
            chars[0x46]= (char)(0x6eba);
            chars[0x47]= (char)(0x852b);
            chars[0x48]= (char)(0x62c8);
            chars[0x49]= (char)(0x5e74);
            chars[0x4a]= (char)(0x78be);
            chars[0x4b]= (char)(0x64b5);
            chars[0x4c]= (char)(0x637b);
            chars[0x4d]= (char)(0x5ff5);
            chars[0x4e]= (char)(0x5a18);
            chars[0x4f]= (char)(0x917f);
            chars[0x50]= (char)(0x9e1f);
            chars[0x51]= (char)(0x5c3f);
            chars[0x52]= (char)(0x634f);
            chars[0x53]= (char)(0x8042);
            chars[0x54]= (char)(0x5b7d);
            chars[0x55]= (char)(0x556e);
            chars[0x56]= (char)(0x954a);
            chars[0x57]= (char)(0x954d);
            chars[0x58]= (char)(0x6d85);
            chars[0x59]= (char)(0x60a8);
            chars[0x5a]= (char)(0x67e0);
            chars[0x5b]= (char)(0x72de);
            chars[0x5c]= (char)(0x51dd);
            chars[0x5d]= (char)(0x5b81);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Runs after every assignment for the same reason as in MapForC5. All 94 indexes
                // here are already nonzero, so only a removed assignment would make this pass
                // insert U+FFFD.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }

    /**
     * Another 94-cell row built the same way. Its array is created only when MapForC3.chars is
     * first read, independently of the other rows.
     */
    private static final class MapForC3 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x8c29);
            chars[0x01]= (char)(0x8292);
            chars[0x02]= (char)(0x832b);
            chars[0x03]= (char)(0x76f2);
            chars[0x04]= (char)(0x6c13);
            chars[0x05]= (char)(0x5fd9);
            chars[0x06]= (char)(0x83bd);
            chars[0x07]= (char)(0x732b);
            chars[0x08]= (char)(0x8305);
            chars[0x09]= (char)(0x951a);
            chars[0x0a]= (char)(0x6bdb);
            chars[0x0b]= (char)(0x77db);
            chars[0x0c]= (char)(0x94c6);
            chars[0x0d]= (char)(0x536f);
            chars[0x0e]= (char)(0x8302);
            chars[0x0f]= (char)(0x5192);
            chars[0x10]= (char)(0x5e3d);
            chars[0x11]= (char)(0x8c8c);
            chars[0x12]= (char)(0x8d38);
            chars[0x13]= (char)(0x4e48);
            chars[0x14]= (char)(0x73ab);
            chars[0x15]= (char)(0x679a);
            chars[0x16]= (char)(0x6885);
            chars[0x17]= (char)(0x9176);
            chars[0x18]= (char)(0x9709);
            chars[0x19]= (char)(0x7164);
            chars[0x1a]= (char)(0x6ca1);
            chars[0x1b]= (char)(0x7709);
            chars[0x1c]= (char)(0x5a92);
            chars[0x1d]= (char)(0x9541);
            chars[0x1e]= (char)(0x6bcf);
            chars[0x1f]= (char)(0x7f8e);
            chars[0x20]= (char)(0x6627);
            chars[0x21]= (char)(0x5bd0);
            chars[0x22]= (char)(0x59b9);
            chars[0x23]= (char)(0x5a9a);
            chars[0x24]= (char)(0x95e8);
            chars[0x25]= (char)(0x95f7);
            chars[0x26]= (char)(0x4eec);
            chars[0x27]= (char)(0x840c);
            chars[0x28]= (char)(0x8499);
            chars[0x29]= (char)(0x6aac);
            chars[0x2a]= (char)(0x76df);
            chars[0x2b]= (char)(0x9530);
            chars[0x2c]= (char)(0x731b);
            chars[0x2d]= (char)(0x68a6);
            chars[0x2e]= (char)(0x5b5f);
            chars[0x2f]= (char)(0x772f);
            chars[0x30]= (char)(0x919a);
            chars[0x31]= (char)(0x9761);
            chars[0x32]= (char)(0x7cdc);
            chars[0x33]= (char)(0x8ff7);
            chars[0x34]= (char)(0x8c1c);
            chars[0x35]= (char)(0x5f25);
            chars[0x36]= (char)(0x7c73);
            chars[0x37]= (char)(0x79d8);
            chars[0x38]= (char)(0x89c5);
            chars[0x39]= (char)(0x6ccc);
            chars[0x3a]= (char)(0x871c);
            chars[0x3b]= (char)(0x5bc6);
            chars[0x3c]= (char)(0x5e42);
            chars[0x3d]= (char)(0x68c9);
            chars[0x3e]= (char)(0x7720);
            chars[0x3f]= (char)(0x7ef5);
            chars[0x40]= (char)(0x5195);
            chars[0x41]= (char)(0x514d);
            chars[0x42]= (char)(0x52c9);
            chars[0x43]= (char)(0x5a29);
            chars[0x44]= (char)(0x7f05);
            chars[0x45]= (char)(0x9762);
            chars[0x46]= (char)(0x82d7);
            chars[0x47]= (char)(0x63cf);
            chars[0x48]= (char)(0x7784);
            chars[0x49]= (char)(0x85d0);
            chars[0x4a]= (char)(0x79d2);
            chars[0x4b]= (char)(0x6e3a);
            chars[0x4c]= (char)(0x5e99);
            chars[0x4d]= (char)(0x5999);
            chars[0x4e]= (char)(0x8511);
            chars[0x4f]= (char)(0x706d);
            chars[0x50]= (char)(0x6c11);
            chars[0x51]= (char)(0x62bf);
            chars[0x52]= (char)(0x76bf);
            chars[0x53]= (char)(0x654f);
            chars[0x54]= (char)(0x60af);
            chars[0x55]= (char)(0x95fd);
            chars[0x56]= (char)(0x660e);
            chars[0x57]= (char)(0x879f);
            chars[0x58]= (char)(0x9e23);
            chars[0x59]= (char)(0x94ed);
            chars[0x5a]= (char)(0x540d);
            chars[0x5b]= (char)(0x547d);
            chars[0x5c]= (char)(0x8c2c);
            chars[0x5d]= (char)(0x6478);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Must follow the assignments. Zero here means "never assigned", so a real mapping
                // to U+0000 would be overwritten with U+FFFD.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }

    /**
     * One more 94-cell row with the same lazy, one-time initialization and the same zero-to-U+FFFD
     * rule.
     */
    private static final class MapForC2 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x9686);
            chars[0x01]= (char)(0x5784);
            chars[0x02]= (char)(0x62e2);
            chars[0x03]= (char)(0x9647);
            chars[0x04]= (char)(0x697c);
            chars[0x05]= (char)(0x5a04);
            chars[0x06]= (char)(0x6402);
            chars[0x07]= (char)(0x7bd3);
            chars[0x08]= (char)(0x6f0f);
            chars[0x09]= (char)(0x964b);
            chars[0x0a]= (char)(0x82a6);
            chars[0x0b]= (char)(0x5362);
            chars[0x0c]= (char)(0x9885);
            chars[0x0d]= (char)(0x5e90);
            chars[0x0e]= (char)(0x7089);
            chars[0x0f]= (char)(0x63b3);
            chars[0x10]= (char)(0x5364);
            chars[0x11]= (char)(0x864f);
            chars[0x12]= (char)(0x9c81);
            chars[0x13]= (char)(0x9e93);
            chars[0x14]= (char)(0x788c);
            chars[0x15]= (char)(0x9732);
            chars[0x16]= (char)(0x8def);
            chars[0x17]= (char)(0x8d42);
            chars[0x18]= (char)(0x9e7f);
            chars[0x19]= (char)(0x6f5e);
            chars[0x1a]= (char)(0x7984);
            chars[0x1b]= (char)(0x5f55);
            chars[0x1c]= (char)(0x9646);
            chars[0x1d]= (char)(0x622e);
            chars[0x1e]= (char)(0x9a74);
            chars[0x1f]= (char)(0x5415);
            chars[0x20]= (char)(0x94dd);
            chars[0x21]= (char)(0x4fa3);
            chars[0x22]= (char)(0x65c5);
            chars[0x23]= (char)(0x5c65);
            chars[0x24]= (char)(0x5c61);
            chars[0x25]= (char)(0x7f15);
            chars[0x26]= (char)(0x8651);
            chars[0x27]= (char)(0x6c2f);
            chars[0x28]= (char)(0x5f8b);
            chars[0x29]= (char)(0x7387);
            chars[0x2a]= (char)(0x6ee4);
            chars[0x2b]= (char)(0x7eff);
            chars[0x2c]= (char)(0x5ce6);
            chars[0x2d]= (char)(0x631b);
            chars[0x2e]= (char)(0x5b6a);
            chars[0x2f]= (char)(0x6ee6);
            chars[0x30]= (char)(0x5375);
            chars[0x31]= (char)(0x4e71);
            chars[0x32]= (char)(0x63a0);
            chars[0x33]= (char)(0x7565);
            chars[0x34]= (char)(0x62a1);
            chars[0x35]= (char)(0x8f6e);
            chars[0x36]= (char)(0x4f26);
            chars[0x37]= (char)(0x4ed1);
            chars[0x38]= (char)(0x6ca6);
            chars[0x39]= (char)(0x7eb6);
            chars[0x3a]= (char)(0x8bba);
            chars[0x3b]= (char)(0x841d);
            chars[0x3c]= (char)(0x87ba);
            chars[0x3d]= (char)(0x7f57);
            chars[0x3e]= (char)(0x903b);
            chars[0x3f]= (char)(0x9523);
            chars[0x40]= (char)(0x7ba9);
            chars[0x41]= (char)(0x9aa1);
            chars[0x42]= (char)(0x88f8);
            chars[0x43]= (char)(0x843d);
            chars[0x44]= (char)(0x6d1b);
            chars[0x45]= (char)(0x9a86);
            chars[0x46]= (char)(0x7edc);
            chars[0x47]= (char)(0x5988);
            chars[0x48]= (char)(0x9ebb);
            chars[0x49]= (char)(0x739b);
            chars[0x4a]= (char)(0x7801);
            chars[0x4b]= (char)(0x8682);
            chars[0x4c]= (char)(0x9a6c);
            chars[0x4d]= (char)(0x9a82);
            chars[0x4e]= (char)(0x561b);
            chars[0x4f]= (char)(0x5417);
            chars[0x50]= (char)(0x57cb);
            chars[0x51]= (char)(0x4e70);
            chars[0x52]= (char)(0x9ea6);
            chars[0x53]= (char)(0x5356);
            chars[0x54]= (char)(0x8fc8);
            chars[0x55]= (char)(0x8109);
            chars[0x56]= (char)(0x7792);
            chars[0x57]= (char)(0x9992);
            chars[0x58]= (char)(0x86ee);
            chars[0x59]= (char)(0x6ee1);
            chars[0x5a]= (char)(0x8513);
            chars[0x5b]= (char)(0x66fc);
            chars[0x5c]= (char)(0x6162);
            chars[0x5d]= (char)(0x6f2b);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Runs last so that only cells the assignments above skipped are still zero. Every
                // index in this row is assigned a nonzero value, so as written nothing is
                // replaced.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }
    /**
     * 94-cell row built like the others. Its initializer runs only when MapForC1.chars is first
     * read.
     */
    private static final class MapForC1 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x75e2);
            chars[0x01]= (char)(0x7acb);
            chars[0x02]= (char)(0x7c92);
            chars[0x03]= (char)(0x6ca5);
            chars[0x04]= (char)(0x96b6);
            chars[0x05]= (char)(0x529b);
            chars[0x06]= (char)(0x7483);
            chars[0x07]= (char)(0x54e9);
            chars[0x08]= (char)(0x4fe9);
            chars[0x09]= (char)(0x8054);
            chars[0x0a]= (char)(0x83b2);
            chars[0x0b]= (char)(0x8fde);
            chars[0x0c]= (char)(0x9570);
            chars[0x0d]= (char)(0x5ec9);
            chars[0x0e]= (char)(0x601c);
            chars[0x0f]= (char)(0x6d9f);
            chars[0x10]= (char)(0x5e18);
            chars[0x11]= (char)(0x655b);
            chars[0x12]= (char)(0x8138);
            chars[0x13]= (char)(0x94fe);
            chars[0x14]= (char)(0x604b);
            chars[0x15]= (char)(0x70bc);
            chars[0x16]= (char)(0x7ec3);
            chars[0x17]= (char)(0x7cae);
            chars[0x18]= (char)(0x51c9);
            chars[0x19]= (char)(0x6881);
            chars[0x1a]= (char)(0x7cb1);
            chars[0x1b]= (char)(0x826f);
            chars[0x1c]= (char)(0x4e24);
            chars[0x1d]= (char)(0x8f86);
            chars[0x1e]= (char)(0x91cf);
            chars[0x1f]= (char)(0x667e);
            chars[0x20]= (char)(0x4eae);
            chars[0x21]= (char)(0x8c05);
            chars[0x22]= (char)(0x64a9);
            chars[0x23]= (char)(0x804a);
            chars[0x24]= (char)(0x50da);
            chars[0x25]= (char)(0x7597);
            chars[0x26]= (char)(0x71ce);
            chars[0x27]= (char)(0x5be5);
            chars[0x28]= (char)(0x8fbd);
            chars[0x29]= (char)(0x6f66);
            chars[0x2a]= (char)(0x4e86);
            chars[0x2b]= (char)(0x6482);
            chars[0x2c]= (char)(0x9563);
            chars[0x2d]= (char)(0x5ed6);
            chars[0x2e]= (char)(0x6599);
            chars[0x2f]= (char)(0x5217);
            chars[0x30]= (char)(0x88c2);
            chars[0x31]= (char)(0x70c8);
            chars[0x32]= (char)(0x52a3);
            chars[0x33]= (char)(0x730e);
            chars[0x34]= (char)(0x7433);
            chars[0x35]= (char)(0x6797);
            chars[0x36]= (char)(0x78f7);
            chars[0x37]= (char)(0x9716);
            chars[0x38]= (char)(0x4e34);
            chars[0x39]= (char)(0x90bb);
            chars[0x3a]= (char)(0x9cde);
            chars[0x3b]= (char)(0x6dcb);
            chars[0x3c]= (char)(0x51db);
            chars[0x3d]= (char)(0x8d41);
            chars[0x3e]= (char)(0x541d);
            chars[0x3f]= (char)(0x62ce);
            chars[0x40]= (char)(0x73b2);
            chars[0x41]= (char)(0x83f1);
            chars[0x42]= (char)(0x96f6);
            chars[0x43]= (char)(0x9f84);
            chars[0x44]= (char)(0x94c3);
            chars[0x45]= (char)(0x4f36);
            chars[0x46]= (char)(0x7f9a);
            chars[0x47]= (char)(0x51cc);
            chars[0x48]= (char)(0x7075);
            chars[0x49]= (char)(0x9675);
            chars[0x4a]= (char)(0x5cad);
            chars[0x4b]= (char)(0x9886);
            chars[0x4c]= (char)(0x53e6);
            chars[0x4d]= (char)(0x4ee4);
            chars[0x4e]= (char)(0x6e9c);
            chars[0x4f]= (char)(0x7409);
            chars[0x50]= (char)(0x69b4);
            chars[0x51]= (char)(0x786b);
            chars[0x52]= (char)(0x998f);
            chars[0x53]= (char)(0x7559);
            chars[0x54]= (char)(0x5218);
            chars[0x55]= (char)(0x7624);
            chars[0x56]= (char)(0x6d41);
            chars[0x57]= (char)(0x67f3);
            chars[0x58]= (char)(0x516d);
            chars[0x59]= (char)(0x9f99);
            chars[0x5a]= (char)(0x804b);
            chars[0x5b]= (char)(0x5499);
            chars[0x5c]= (char)(0x7b3c);
            chars[0x5d]= (char)(0x7abf);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // As in the other rows, zero can't stand for U+0000 here. The pass must stay after
                // the assignments, or unassigned cells would keep reading as zero.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }
    /**
     * Last of the 94-cell rows, with the same lazy one-time initialization and index range 0x00 to
     * 0x5d.
     */
    private static final class MapForC0 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x9988);
            chars[0x01]= (char)(0x6127);
            chars[0x02]= (char)(0x6e83);
            chars[0x03]= (char)(0x5764);
            chars[0x04]= (char)(0x6606);
            chars[0x05]= (char)(0x6346);
            chars[0x06]= (char)(0x56f0);
            chars[0x07]= (char)(0x62ec);
            chars[0x08]= (char)(0x6269);
            chars[0x09]= (char)(0x5ed3);
            chars[0x0a]= (char)(0x9614);
            chars[0x0b]= (char)(0x5783);
            chars[0x0c]= (char)(0x62c9);
            chars[0x0d]= (char)(0x5587);
            chars[0x0e]= (char)(0x8721);
            chars[0x0f]= (char)(0x814a);
            chars[0x10]= (char)(0x8fa3);
            chars[0x11]= (char)(0x5566);
            chars[0x12]= (char)(0x83b1);
            chars[0x13]= (char)(0x6765);
            chars[0x14]= (char)(0x8d56);
            chars[0x15]= (char)(0x84dd);
            chars[0x16]= (char)(0x5a6a);
            chars[0x17]= (char)(0x680f);
            chars[0x18]= (char)(0x62e6);
            chars[0x19]= (char)(0x7bee);
            chars[0x1a]= (char)(0x9611);
            chars[0x1b]= (char)(0x5170);
            chars[0x1c]= (char)(0x6f9c);
            chars[0x1d]= (char)(0x8c30);
            chars[0x1e]= (char)(0x63fd);
            chars[0x1f]= (char)(0x89c8);
            chars[0x20]= (char)(0x61d2);
            chars[0x21]= (char)(0x7f06);
            chars[0x22]= (char)(0x70c2);
            chars[0x23]= (char)(0x6ee5);
            chars[0x24]= (char)(0x7405);
            chars[0x25]= (char)(0x6994);
            chars[0x26]= (char)(0x72fc);
            chars[0x27]= (char)(0x5eca);
            chars[0x28]= (char)(0x90ce);
            chars[0x29]= (char)(0x6717);
            chars[0x2a]= (char)(0x6d6a);
            chars[0x2b]= (char)(0x635e);
            chars[0x2c]= (char)(0x52b3);
            chars[0x2d]= (char)(0x7262);
            chars[0x2e]= (char)(0x8001);
            chars[0x2f]= (char)(0x4f6c);
            chars[0x30]= (char)(0x59e5);
            chars[0x31]= (char)(0x916a);
            chars[0x32]= (char)(0x70d9);
            chars[0x33]= (char)(0x6d9d);
            chars[0x34]= (char)(0x52d2);
            chars[0x35]= (char)(0x4e50);
            chars[0x36]= (char)(0x96f7);
            chars[0x37]= (char)(0x956d);
            chars[0x38]= (char)(0x857e);
            chars[0x39]= (char)(0x78ca);
            chars[0x3a]= (char)(0x7d2f);
            chars[0x3b]= (char)(0x5121);
            chars[0x3c]= (char)(0x5792);
            chars[0x3d]= (char)(0x64c2);
            chars[0x3e]= (char)(0x808b);
            chars[0x3f]= (char)(0x7c7b);
            chars[0x40]= (char)(0x6cea);
            chars[0x41]= (char)(0x68f1);
            chars[0x42]= (char)(0x695e);
            chars[0x43]= (char)(0x51b7);
            chars[0x44]= (char)(0x5398);
            chars[0x45]= (char)(0x68a8);
            chars[0x46]= (char)(0x7281);
            chars[0x47]= (char)(0x9ece);
            chars[0x48]= (char)(0x7bf1);
            chars[0x49]= (char)(0x72f8);
            chars[0x4a]= (char)(0x79bb);
            chars[0x4b]= (char)(0x6f13);
            chars[0x4c]= (char)(0x7406);
            chars[0x4d]= (char)(0x674e);
            chars[0x4e]= (char)(0x91cc);
            chars[0x4f]= (char)(0x9ca4);
            chars[0x50]= (char)(0x793c);
            chars[0x51]= (char)(0x8389);
            chars[0x52]= (char)(0x8354);
            chars[0x53]= (char)(0x540f);
            chars[0x54]= (char)(0x6817);
            chars[0x55]= (char)(0x4e3d);
            chars[0x56]= (char)(0x5389);
            chars[0x57]= (char)(0x52b1);
            chars[0x58]= (char)(0x783e);
            chars[0x59]= (char)(0x5386);
            chars[0x5a]= (char)(0x5229);
            chars[0x5b]= (char)(0x5088);
            chars[0x5c]= (char)(0x4f8b);
            chars[0x5d]= (char)(0x4fd0);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Must follow the assignments. All 94 indexes here are already nonzero, so U+FFFD
                // appears only if an assignment is deleted.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }
}
