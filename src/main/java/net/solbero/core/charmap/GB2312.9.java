package net.solbero.core.charmap;

/**
 * GB2312 lookup tables. Each nested class holds one lead-byte row (here C6 through CB)
 * as a static char array indexed by trail byte, with unmapped slots filled with the
 * replacement character.
 */
class GB2312 extends DBCSMap {
    /**
     * One slot for every possible byte value, 0 through 255. The reference is not final, so the
     * whole table can be swapped as well as its contents changed.
     */
    static char[] charTable = new char[256];

    /**
     * Each row sits in its own private nested class, so the JVM builds a row's array only when
     * that class is first initialized, on the first read of its field. Rows that are never looked
     * up cost nothing. Class initialization runs once and is visible to all threads, so a
     * concurrent first lookup sees either nothing or the finished row, never a half-filled one.
     * Keeping rows apart also keeps each class initializer well below the JVM's 64 KB bytecode
     * limit per method, which a single initializer for many rows could approach.
     */
    private static final class MapForCB {

        final static char[] cbRowChars = new char['~' - '!' + 1];

        static {
            // Slot 0 holds the first trail byte, '!'. Each later character literal moves the index
            // up by one.
            cbRowChars['!' - '!'] = '\u6055';
            cbRowChars['\"' - '!'] = '\u5237';
            cbRowChars['#' - '!'] = '\u800d';
            cbRowChars['$' - '!'] = '\u6454';
            cbRowChars['%' - '!'] = '\u8870';
            cbRowChars['&' - '!'] = '\u7529';
            cbRowChars['\'' - '!'] = '\u5e05';
            cbRowChars['(' - '!'] = '\u6813';
            cbRowChars[')' - '!'] = '\u62f4';
            cbRowChars['*' - '!'] = '\u971c';
            cbRowChars['+' - '!'] = '\u53cc';
            cbRowChars[',' - '!'] = '\u723d';
            cbRowChars['-' - '!'] = '\u8c01';
            cbRowChars['.' - '!'] = '\u6c34';
            cbRowChars['/' - '!'] = '\u7761';
            cbRowChars['0' - '!'] = '\u7a0e';
            cbRowChars['1' - '!'] = '\u542e';
            cbRowChars['2' - '!'] = '\u77ac';
            cbRowChars['3' - '!'] = '\u987a';
            cbRowChars['4' - '!'] = '\u821c';
            cbRowChars['5' - '!'] = '\u8bf4';
            cbRowChars['6' - '!'] = '\u7855';
            cbRowChars['7' - '!'] = '\u6714';
            cbRowChars['8' - '!'] = '\u70c1';
            cbRowChars['9' - '!'] = '\u65af';
            cbRowChars[':' - '!'] = '\u6495';
            cbRowChars[';' - '!'] = '\u5636';
            cbRowChars['<' - '!'] = '\u601d';
            cbRowChars['=' - '!'] = '\u79c1';
            cbRowChars['>' - '!'] = '\u53f8';
            cbRowChars['?' - '!'] = '\u4e1d';
            cbRowChars['@' - '!'] = '\u6b7b';
            cbRowChars['A' - '!'] = '\u8086';
            cbRowChars['B' - '!'] = '\u5bfa';
            cbRowChars['C' - '!'] = '\u55e3';
            cbRowChars['D' - '!'] = '\u56db';
            cbRowChars['E' - '!'] = '\u4f3a';
            cbRowChars['F' - '!'] = '\u4f3c';
            cbRowChars['G' - '!'] = '\u9972';
            cbRowChars['H' - '!'] = '\u5df3';
            cbRowChars['I' - '!'] = '\u677e';
            cbRowChars['J' - '!'] = '\u8038';
            cbRowChars['K' - '!'] = '\u6002';
            cbRowChars['L' - '!'] = '\u9882';
            cbRowChars['M' - '!'] = '\u9001';
            cbRowChars['N' - '!'] = '\u5b8b';
            cbRowChars['O' - '!'] = '\u8bbc';
            cbRowChars['P' - '!'] = '\u8bf5';
            cbRowChars['Q' - '!'] = '\u641c';
            cbRowChars['R' - '!'] = '\u8258';
            cbRowChars['S' - '!'] = '\u64de';
            cbRowChars['T' - '!'] = '\u55fd';
            cbRowChars['U' - '!'] = '\u82cf';
            cbRowChars['V' - '!'] = '\u9165';
            cbRowChars['W' - '!'] = '\u4fd7';
            cbRowChars['X' - '!'] = '\u7d20';
            cbRowChars['Y' - '!'] = '\u901f';
            cbRowChars['Z' - '!'] = '\u7c9f';
            cbRowChars['[' - '!'] = '\u50f3';
            // The backslash trail byte (0x5C) must be written escaped, so it lands at index 0x5C -
            // 0x21 = 59.
            cbRowChars['\\' - '!'] = '\u5851';
            cbRowChars[']' - '!'] = '\u6eaf';
            cbRowChars['^' - '!'] = '\u5bbf';
            cbRowChars['_' - '!'] = '\u8bc9';
            cbRowChars['`' - '!'] = '\u8083';
            cbRowChars['a' - '!'] = '\u9178';
            cbRowChars['b' - '!'] = '\u849c';
            cbRowChars['c' - '!'] = '\u7b97';
            cbRowChars['d' - '!'] = '\u867d';
            cbRowChars['e' - '!'] = '\u968b';
            cbRowChars['f' - '!'] = '\u968f';
            cbRowChars['g' - '!'] = '\u7ee5';
            cbRowChars['h' - '!'] = '\u9ad3';
            cbRowChars['i' - '!'] = '\u788e';
            cbRowChars['j' - '!'] = '\u5c81';
            cbRowChars['k' - '!'] = '\u7a57';
            cbRowChars['l' - '!'] = '\u9042';
            cbRowChars['m' - '!'] = '\u96a7';
            cbRowChars['n' - '!'] = '\u795f';
            cbRowChars['o' - '!'] = '\u5b59';
            cbRowChars['p' - '!'] = '\u635f';
            cbRowChars['q' - '!'] = '\u7b0b';
            cbRowChars['r' - '!'] = '\u84d1';
            cbRowChars['s' - '!'] = '\u68ad';
            cbRowChars['t' - '!'] = '\u5506';
            cbRowChars['u' - '!'] = '\u7f29';
            cbRowChars['v' - '!'] = '\u7410';
            cbRowChars['w' - '!'] = '\u7d22';
            cbRowChars['x' - '!'] = '\u9501';
            cbRowChars['y' - '!'] = '\u6240';
            cbRowChars['z' - '!'] = '\u584c';
            cbRowChars['{' - '!'] = '\u4ed6';
            cbRowChars['|' - '!'] = '\u5b83';
            cbRowChars['}' - '!'] = '\u5979';
            // Index 93, the last slot. A trail byte past '~' has no slot in this array.
            cbRowChars['~' - '!'] = '\u5854';

            // This loop must stay after the assignments. It fills every slot still holding the
            // array's default '\0' with U+FFFD, so a lookup in this row never returns NUL. In this
            // row all 94 slots are assigned above, so nothing changes here. Leaving a line out,
            // though, turns that byte pair into U+FFFD rather than NUL.
            for (int i = 0; i < cbRowChars.length; i++) {
                // '\0' marks an empty slot, so a row can never map a pair to U+0000; such an entry
                // would be replaced too.
                if (cbRowChars[i] == '\0')
                    cbRowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the CB row: 94 slots indexed by trail byte minus '!', built lazily when this
     * class is first initialized.
     */
    private static final class MapForCA {

        final static char[] caRowChars = new char['~' - '!' + 1];

        static {
            caRowChars['!' - '!'] = '\u7701';
            caRowChars['\"' - '!'] = '\u76db';
            caRowChars['#' - '!'] = '\u5269';
            caRowChars['$' - '!'] = '\u80dc';
            caRowChars['%' - '!'] = '\u5723';
            caRowChars['&' - '!'] = '\u5e08';
            caRowChars['\'' - '!'] = '\u5931';
            caRowChars['(' - '!'] = '\u72ee';
            caRowChars[')' - '!'] = '\u65bd';
            caRowChars['*' - '!'] = '\u6e7f';
            caRowChars['+' - '!'] = '\u8bd7';
            caRowChars[',' - '!'] = '\u5c38';
            caRowChars['-' - '!'] = '\u8671';
            caRowChars['.' - '!'] = '\u5341';
            caRowChars['/' - '!'] = '\u77f3';
            caRowChars['0' - '!'] = '\u62fe';
            caRowChars['1' - '!'] = '\u65f6';
            caRowChars['2' - '!'] = '\u4ec0';
            caRowChars['3' - '!'] = '\u98df';
            caRowChars['4' - '!'] = '\u8680';
            caRowChars['5' - '!'] = '\u5b9e';
            caRowChars['6' - '!'] = '\u8bc6';
            caRowChars['7' - '!'] = '\u53f2';
            caRowChars['8' - '!'] = '\u77e2';
            caRowChars['9' - '!'] = '\u4f7f';
            caRowChars[':' - '!'] = '\u5c4e';
            caRowChars[';' - '!'] = '\u9a76';
            caRowChars['<' - '!'] = '\u59cb';
            caRowChars['=' - '!'] = '\u5f0f';
            caRowChars['>' - '!'] = '\u793a';
            caRowChars['?' - '!'] = '\u58eb';
            caRowChars['@' - '!'] = '\u4e16';
            caRowChars['A' - '!'] = '\u67ff';
            caRowChars['B' - '!'] = '\u4e8b';
            caRowChars['C' - '!'] = '\u62ed';
            caRowChars['D' - '!'] = '\u8a93';
            caRowChars['E' - '!'] = '\u901d';
            caRowChars['F' - '!'] = '\u52bf';
            caRowChars['G' - '!'] = '\u662f';
            caRowChars['H' - '!'] = '\u55dc';
            caRowChars['I' - '!'] = '\u566c';
            caRowChars['J' - '!'] = '\u9002';
            caRowChars['K' - '!'] = '\u4ed5';
            caRowChars['L' - '!'] = '\u4f8d';
            caRowChars['M' - '!'] = '\u91ca';
            caRowChars['N' - '!'] = '\u9970';
            caRowChars['O' - '!'] = '\u6c0f';
            caRowChars['P' - '!'] = '\u5e02';
            caRowChars['Q' - '!'] = '\u6043';
            caRowChars['R' - '!'] = '\u5ba4';
            caRowChars['S' - '!'] = '\u89c6';
            caRowChars['T' - '!'] = '\u8bd5';
            caRowChars['U' - '!'] = '\u6536';
            caRowChars['V' - '!'] = '\u624b';
            caRowChars['W' - '!'] = '\u9996';
            caRowChars['X' - '!'] = '\u5b88';
            caRowChars['Y' - '!'] = '\u5bff';
            caRowChars['Z' - '!'] = '\u6388';
            caRowChars['[' - '!'] = '\u552e';
            caRowChars['\\' - '!'] = '\u53d7';
            caRowChars[']' - '!'] = '\u7626';
            caRowChars['^' - '!'] = '\u517d';
            caRowChars['_' - '!'] = '\u852c';
            caRowChars['`' - '!'] = '\u67a2';
            caRowChars['a' - '!'] = '\u68b3';
            caRowChars['b' - '!'] = '\u6b8a';
            caRowChars['c' - '!'] = '\u6292';
            caRowChars['d' - '!'] = '\u8f93';
            caRowChars['e' - '!'] = '\u53d4';
            caRowChars['f' - '!'] = '\u8212';
            caRowChars['g' - '!'] = '\u6dd1';
            caRowChars['h' - '!'] = '\u758f';
            caRowChars['i' - '!'] = '\u4e66';
            caRowChars['j' - '!'] = '\u8d4e';
            caRowChars['k' - '!'] = '\u5b70';
            caRowChars['l' - '!'] = '\u719f';
            caRowChars['m' - '!'] = '\u85af';
            caRowChars['n' - '!'] = '\u6691';
            caRowChars['o' - '!'] = '\u66d9';
            caRowChars['p' - '!'] = '\u7f72';
            caRowChars['q' - '!'] = '\u8700';
            caRowChars['r' - '!'] = '\u9ecd';
            caRowChars['s' - '!'] = '\u9f20';
            caRowChars['t' - '!'] = '\u5c5e';
            caRowChars['u' - '!'] = '\u672f';
            caRowChars['v' - '!'] = '\u8ff0';
            caRowChars['w' - '!'] = '\u6811';
            caRowChars['x' - '!'] = '\u675f';
            caRowChars['y' - '!'] = '\u620d';
            caRowChars['z' - '!'] = '\u7ad6';
            caRowChars['{' - '!'] = '\u5885';
            caRowChars['|' - '!'] = '\u5eb6';
            caRowChars['}' - '!'] = '\u6570';
            caRowChars['~' - '!'] = '\u6f31';

            // Fills any unassigned slot with U+FFFD so a lookup never yields NUL. A '\0' entry
            // cannot be told apart from an empty slot.
            for (int i = 0; i < caRowChars.length; i++) {
                if (caRowChars[i] == '\0')
                    caRowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: trail byte minus '!' picks one of 94 slots. The array is
     * built on first access to this class.
     */
    private static final class MapForC9 {

        final static char[] c9RowChars = new char['~' - '!' + 1];

        static {
            c9RowChars['!' - '!'] = '\u4f1e';
            c9RowChars['\"' - '!'] = '\u6563';
            c9RowChars['#' - '!'] = '\u6851';
            c9RowChars['$' - '!'] = '\u55d3';
            c9RowChars['%' - '!'] = '\u4e27';
            c9RowChars['&' - '!'] = '\u6414';
            c9RowChars['\'' - '!'] = '\u9a9a';
            c9RowChars['(' - '!'] = '\u626b';
            c9RowChars[')' - '!'] = '\u5ac2';
            c9RowChars['*' - '!'] = '\u745f';
            c9RowChars['+' - '!'] = '\u8272';
            c9RowChars[',' - '!'] = '\u6da9';
            c9RowChars['-' - '!'] = '\u68ee';
            c9RowChars['.' - '!'] = '\u50e7';
            c9RowChars['/' - '!'] = '\u838e';
            c9RowChars['0' - '!'] = '\u7802';
            c9RowChars['1' - '!'] = '\u6740';
            c9RowChars['2' - '!'] = '\u5239';
            c9RowChars['3' - '!'] = '\u6c99';
            c9RowChars['4' - '!'] = '\u7eb1';
            c9RowChars['5' - '!'] = '\u50bb';
            c9RowChars['6' - '!'] = '\u5565';
            c9RowChars['7' - '!'] = '\u715e';
            c9RowChars['8' - '!'] = '\u7b5b';
            c9RowChars['9' - '!'] = '\u6652';
            c9RowChars[':' - '!'] = '\u73ca';
            c9RowChars[';' - '!'] = '\u82eb';
            c9RowChars['<' - '!'] = '\u6749';
            c9RowChars['=' - '!'] = '\u5c71';
            c9RowChars['>' - '!'] = '\u5220';
            c9RowChars['?' - '!'] = '\u717d';
            c9RowChars['@' - '!'] = '\u886b';
            c9RowChars['A' - '!'] = '\u95ea';
            c9RowChars['B' - '!'] = '\u9655';
            c9RowChars['C' - '!'] = '\u64c5';
            c9RowChars['D' - '!'] = '\u8d61';
            c9RowChars['E' - '!'] = '\u81b3';
            c9RowChars['F' - '!'] = '\u5584';
            c9RowChars['G' - '!'] = '\u6c55';
            c9RowChars['H' - '!'] = '\u6247';
            c9RowChars['I' - '!'] = '\u7f2e';
            c9RowChars['J' - '!'] = '\u5892';
            c9RowChars['K' - '!'] = '\u4f24';
            c9RowChars['L' - '!'] = '\u5546';
            c9RowChars['M' - '!'] = '\u8d4f';
            c9RowChars['N' - '!'] = '\u664c';
            c9RowChars['O' - '!'] = '\u4e0a';
            c9RowChars['P' - '!'] = '\u5c1a';
            c9RowChars['Q' - '!'] = '\u88f3';
            c9RowChars['R' - '!'] = '\u68a2';
            c9RowChars['S' - '!'] = '\u634e';
            c9RowChars['T' - '!'] = '\u7a0d';
            c9RowChars['U' - '!'] = '\u70e7';
            c9RowChars['V' - '!'] = '\u828d';
            c9RowChars['W' - '!'] = '\u52fa';
            c9RowChars['X' - '!'] = '\u97f6';
            c9RowChars['Y' - '!'] = '\u5c11';
            c9RowChars['Z' - '!'] = '\u54e8';
            c9RowChars['[' - '!'] = '\u90b5';
            c9RowChars['\\' - '!'] = '\u7ecd';
            c9RowChars[']' - '!'] = '\u5962';
            c9RowChars['^' - '!'] = '\u8d4a';
            c9RowChars['_' - '!'] = '\u86c7';
            c9RowChars['`' - '!'] = '\u820c';
            c9RowChars['a' - '!'] = '\u820d';
            c9RowChars['b' - '!'] = '\u8d66';
            c9RowChars['c' - '!'] = '\u6444';
            c9RowChars['d' - '!'] = '\u5c04';
            c9RowChars['e' - '!'] = '\u6151';
            c9RowChars['f' - '!'] = '\u6d89';
            c9RowChars['g' - '!'] = '\u793e';
            c9RowChars['h' - '!'] = '\u8bbe';
            c9RowChars['i' - '!'] = '\u7837';
            c9RowChars['j' - '!'] = '\u7533';
            c9RowChars['k' - '!'] = '\u547b';
            c9RowChars['l' - '!'] = '\u4f38';
            c9RowChars['m' - '!'] = '\u8eab';
            c9RowChars['n' - '!'] = '\u6df1';
            c9RowChars['o' - '!'] = '\u5a20';
            c9RowChars['p' - '!'] = '\u7ec5';
            c9RowChars['q' - '!'] = '\u795e';
            c9RowChars['r' - '!'] = '\u6c88';
            c9RowChars['s' - '!'] = '\u5ba1';
            c9RowChars['t' - '!'] = '\u5a76';
            c9RowChars['u' - '!'] = '\u751a';
            c9RowChars['v' - '!'] = '\u80be';
            c9RowChars['w' - '!'] = '\u614e';
            c9RowChars['x' - '!'] = '\u6e17';
            c9RowChars['y' - '!'] = '\u58f0';
            c9RowChars['z' - '!'] = '\u751f';
            c9RowChars['{' - '!'] = '\u7525';
            c9RowChars['|' - '!'] = '\u7272';
            c9RowChars['}' - '!'] = '\u5347';
            c9RowChars['~' - '!'] = '\u7ef3';

            // Fills every slot still at '\0' with U+FFFD so callers never receive NUL from this
            // row.
            for (int i = 0; i < c9RowChars.length; i++) {
                if (c9RowChars[i] == '\0')
                    c9RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: 94 slots, index equals trail byte minus 0x21, built when this
     * nested class is first initialized.
     */
    private static final class MapForC8 {

        final static char[] c8RowChars = new char['~' - '!' + 1];

        static {
            c8RowChars['!' - '!'] = '\u53d6';
            c8RowChars['\"' - '!'] = '\u5a36';
            c8RowChars['#' - '!'] = '\u9f8b';
            c8RowChars['$' - '!'] = '\u8da3';
            c8RowChars['%' - '!'] = '\u53bb';
            c8RowChars['&' - '!'] = '\u5708';
            c8RowChars['\'' - '!'] = '\u98a7';
            c8RowChars['(' - '!'] = '\u6743';
            c8RowChars[')' - '!'] = '\u919b';
            c8RowChars['*' - '!'] = '\u6cc9';
            c8RowChars['+' - '!'] = '\u5168';
            c8RowChars[',' - '!'] = '\u75ca';
            c8RowChars['-' - '!'] = '\u62f3';
            c8RowChars['.' - '!'] = '\u72ac';
            c8RowChars['/' - '!'] = '\u5238';
            c8RowChars['0' - '!'] = '\u529d';
            c8RowChars['1' - '!'] = '\u7f3a';
            c8RowChars['2' - '!'] = '\u7094';
            c8RowChars['3' - '!'] = '\u7638';
            c8RowChars['4' - '!'] = '\u5374';
            c8RowChars['5' - '!'] = '\u9e4a';
            c8RowChars['6' - '!'] = '\u69b7';
            c8RowChars['7' - '!'] = '\u786e';
            c8RowChars['8' - '!'] = '\u96c0';
            c8RowChars['9' - '!'] = '\u88d9';
            c8RowChars[':' - '!'] = '\u7fa4';
            c8RowChars[';' - '!'] = '\u7136';
            c8RowChars['<' - '!'] = '\u71c3';
            c8RowChars['=' - '!'] = '\u5189';
            c8RowChars['>' - '!'] = '\u67d3';
            c8RowChars['?' - '!'] = '\u74e4';
            c8RowChars['@' - '!'] = '\u58e4';
            c8RowChars['A' - '!'] = '\u6518';
            c8RowChars['B' - '!'] = '\u56b7';
            c8RowChars['C' - '!'] = '\u8ba9';
            c8RowChars['D' - '!'] = '\u9976';
            c8RowChars['E' - '!'] = '\u6270';
            c8RowChars['F' - '!'] = '\u7ed5';
            c8RowChars['G' - '!'] = '\u60f9';
            c8RowChars['H' - '!'] = '\u70ed';
            c8RowChars['I' - '!'] = '\u58ec';
            c8RowChars['J' - '!'] = '\u4ec1';
            c8RowChars['K' - '!'] = '\u4eba';
            c8RowChars['L' - '!'] = '\u5fcd';
            c8RowChars['M' - '!'] = '\u97e7';
            c8RowChars['N' - '!'] = '\u4efb';
            c8RowChars['O' - '!'] = '\u8ba4';
            c8RowChars['P' - '!'] = '\u5203';
            c8RowChars['Q' - '!'] = '\u598a';
            c8RowChars['R' - '!'] = '\u7eab';
            c8RowChars['S' - '!'] = '\u6254';
            c8RowChars['T' - '!'] = '\u4ecd';
            c8RowChars['U' - '!'] = '\u65e5';
            c8RowChars['V' - '!'] = '\u620e';
            c8RowChars['W' - '!'] = '\u8338';
            c8RowChars['X' - '!'] = '\u84c9';
            c8RowChars['Y' - '!'] = '\u8363';
            c8RowChars['Z' - '!'] = '\u878d';
            c8RowChars['[' - '!'] = '\u7194';
            c8RowChars['\\' - '!'] = '\u6eb6';
            c8RowChars[']' - '!'] = '\u5bb9';
            c8RowChars['^' - '!'] = '\u7ed2';
            c8RowChars['_' - '!'] = '\u5197';
            c8RowChars['`' - '!'] = '\u63c9';
            c8RowChars['a' - '!'] = '\u67d4';
            c8RowChars['b' - '!'] = '\u8089';
            c8RowChars['c' - '!'] = '\u8339';
            c8RowChars['d' - '!'] = '\u8815';
            c8RowChars['e' - '!'] = '\u5112';
            c8RowChars['f' - '!'] = '\u5b7a';
            c8RowChars['g' - '!'] = '\u5982';
            c8RowChars['h' - '!'] = '\u8fb1';
            c8RowChars['i' - '!'] = '\u4e73';
            c8RowChars['j' - '!'] = '\u6c5d';
            c8RowChars['k' - '!'] = '\u5165';
            c8RowChars['l' - '!'] = '\u8925';
            c8RowChars['m' - '!'] = '\u8f6f';
            c8RowChars['n' - '!'] = '\u962e';
            c8RowChars['o' - '!'] = '\u854a';
            c8RowChars['p' - '!'] = '\u745e';
            c8RowChars['q' - '!'] = '\u9510';
            c8RowChars['r' - '!'] = '\u95f0';
            c8RowChars['s' - '!'] = '\u6da6';
            c8RowChars['t' - '!'] = '\u82e5';
            c8RowChars['u' - '!'] = '\u5f31';
            c8RowChars['v' - '!'] = '\u6492';
            c8RowChars['w' - '!'] = '\u6d12';
            c8RowChars['x' - '!'] = '\u8428';
            c8RowChars['y' - '!'] = '\u816e';
            c8RowChars['z' - '!'] = '\u9cc3';
            c8RowChars['{' - '!'] = '\u585e';
            c8RowChars['|' - '!'] = '\u8d5b';
            c8RowChars['}' - '!'] = '\u4e09';
            c8RowChars['~' - '!'] = '\u53c1';

            // Fills every slot still at '\0' with U+FFFD so an unassigned pair decodes to the
            // replacement character and not to NUL.
            for (int i = 0; i < c8RowChars.length; i++) {
                if (c8RowChars[i] == '\0')
                    c8RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: trail byte minus '!' selects one of 94 slots. Initialization
     * is lazy, per class.
     */
    private static final class MapForC7 {

        final static char[] c7RowChars = new char['~' - '!' + 1];

        static {
            c7RowChars['!' - '!'] = '\u6070';
            c7RowChars['\"' - '!'] = '\u6d3d';
            c7RowChars['#' - '!'] = '\u7275';
            c7RowChars['$' - '!'] = '\u6266';
            c7RowChars['%' - '!'] = '\u948e';
            c7RowChars['&' - '!'] = '\u94c5';
            c7RowChars['\'' - '!'] = '\u5343';
            c7RowChars['(' - '!'] = '\u8fc1';
            c7RowChars[')' - '!'] = '\u7b7e';
            c7RowChars['*' - '!'] = '\u4edf';
            c7RowChars['+' - '!'] = '\u8c26';
            c7RowChars[',' - '!'] = '\u4e7e';
            c7RowChars['-' - '!'] = '\u9ed4';
            c7RowChars['.' - '!'] = '\u94b1';
            c7RowChars['/' - '!'] = '\u94b3';
            c7RowChars['0' - '!'] = '\u524d';
            c7RowChars['1' - '!'] = '\u6f5c';
            c7RowChars['2' - '!'] = '\u9063';
            c7RowChars['3' - '!'] = '\u6d45';
            c7RowChars['4' - '!'] = '\u8c34';
            c7RowChars['5' - '!'] = '\u5811';
            c7RowChars['6' - '!'] = '\u5d4c';
            c7RowChars['7' - '!'] = '\u6b20';
            c7RowChars['8' - '!'] = '\u6b49';
            c7RowChars['9' - '!'] = '\u67aa';
            c7RowChars[':' - '!'] = '\u545b';
            c7RowChars[';' - '!'] = '\u8154';
            c7RowChars['<' - '!'] = '\u7f8c';
            c7RowChars['=' - '!'] = '\u5899';
            c7RowChars['>' - '!'] = '\u8537';
            c7RowChars['?' - '!'] = '\u5f3a';
            c7RowChars['@' - '!'] = '\u62a2';
            c7RowChars['A' - '!'] = '\u6a47';
            c7RowChars['B' - '!'] = '\u9539';
            c7RowChars['C' - '!'] = '\u6572';
            c7RowChars['D' - '!'] = '\u6084';
            c7RowChars['E' - '!'] = '\u6865';
            c7RowChars['F' - '!'] = '\u77a7';
            c7RowChars['G' - '!'] = '\u4e54';
            c7RowChars['H' - '!'] = '\u4fa8';
            c7RowChars['I' - '!'] = '\u5de7';
            c7RowChars['J' - '!'] = '\u9798';
            c7RowChars['K' - '!'] = '\u64ac';
            c7RowChars['L' - '!'] = '\u7fd8';
            c7RowChars['M' - '!'] = '\u5ced';
            c7RowChars['N' - '!'] = '\u4fcf';
            c7RowChars['O' - '!'] = '\u7a8d';
            c7RowChars['P' - '!'] = '\u5207';
            c7RowChars['Q' - '!'] = '\u8304';
            c7RowChars['R' - '!'] = '\u4e14';
            c7RowChars['S' - '!'] = '\u602f';
            c7RowChars['T' - '!'] = '\u7a83';
            c7RowChars['U' - '!'] = '\u94a6';
            c7RowChars['V' - '!'] = '\u4fb5';
            c7RowChars['W' - '!'] = '\u4eb2';
            c7RowChars['X' - '!'] = '\u79e6';
            c7RowChars['Y' - '!'] = '\u7434';
            c7RowChars['Z' - '!'] = '\u52e4';
            c7RowChars['[' - '!'] = '\u82b9';
            c7RowChars['\\' - '!'] = '\u64d2';
            c7RowChars[']' - '!'] = '\u79bd';
            c7RowChars['^' - '!'] = '\u5bdd';
            c7RowChars['_' - '!'] = '\u6c81';
            c7RowChars['`' - '!'] = '\u9752';
            c7RowChars['a' - '!'] = '\u8f7b';
            c7RowChars['b' - '!'] = '\u6c22';
            c7RowChars['c' - '!'] = '\u503e';
            c7RowChars['d' - '!'] = '\u537f';
            c7RowChars['e' - '!'] = '\u6e05';
            c7RowChars['f' - '!'] = '\u64ce';
            c7RowChars['g' - '!'] = '\u6674';
            c7RowChars['h' - '!'] = '\u6c30';
            c7RowChars['i' - '!'] = '\u60c5';
            c7RowChars['j' - '!'] = '\u9877';
            c7RowChars['k' - '!'] = '\u8bf7';
            c7RowChars['l' - '!'] = '\u5e86';
            c7RowChars['m' - '!'] = '\u743c';
            c7RowChars['n' - '!'] = '\u7a77';
            c7RowChars['o' - '!'] = '\u79cb';
            c7RowChars['p' - '!'] = '\u4e18';
            c7RowChars['q' - '!'] = '\u90b1';
            c7RowChars['r' - '!'] = '\u7403';
            c7RowChars['s' - '!'] = '\u6c42';
            c7RowChars['t' - '!'] = '\u56da';
            c7RowChars['u' - '!'] = '\u914b';
            c7RowChars['v' - '!'] = '\u6cc5';
            c7RowChars['w' - '!'] = '\u8d8b';
            c7RowChars['x' - '!'] = '\u533a';
            c7RowChars['y' - '!'] = '\u86c6';
            c7RowChars['z' - '!'] = '\u66f2';
            c7RowChars['{' - '!'] = '\u8eaf';
            c7RowChars['|' - '!'] = '\u5c48';
            c7RowChars['}' - '!'] = '\u9a71';
            c7RowChars['~' - '!'] = '\u6e20';

            // Fills every slot still at '\0' with U+FFFD so a lookup never yields NUL. A
            // deliberate '\0' entry is overwritten as well.
            for (int i = 0; i < c7RowChars.length; i++) {
                if (c7RowChars[i] == '\0')
                    c7RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: 94 slots, index equals trail byte minus '!', built on first
     * access to this class.
     */
    private static final class MapForC6 {

        final static char[] c6RowChars = new char['~' - '!' + 1];

        static {
            c6RowChars['!' - '!'] = '\u5564';
            c6RowChars['\"' - '!'] = '\u813e';
            c6RowChars['#' - '!'] = '\u75b2';
            c6RowChars['$' - '!'] = '\u76ae';
            c6RowChars['%' - '!'] = '\u5339';
            c6RowChars['&' - '!'] = '\u75de';
            c6RowChars['\'' - '!'] = '\u50fb';
            c6RowChars['(' - '!'] = '\u5c41';
            c6RowChars[')' - '!'] = '\u8b6c';
            c6RowChars['*' - '!'] = '\u7bc7';
            c6RowChars['+' - '!'] = '\u504f';
            c6RowChars[',' - '!'] = '\u7247';
            c6RowChars['-' - '!'] = '\u9a97';
            c6RowChars['.' - '!'] = '\u98d8';
            c6RowChars['/' - '!'] = '\u6f02';
            c6RowChars['0' - '!'] = '\u74e2';
            c6RowChars['1' - '!'] = '\u7968';
            c6RowChars['2' - '!'] = '\u6487';
            c6RowChars['3' - '!'] = '\u77a5';
            c6RowChars['4' - '!'] = '\u62fc';
            c6RowChars['5' - '!'] = '\u9891';
            c6RowChars['6' - '!'] = '\u8d2b';
            c6RowChars['7' - '!'] = '\u54c1';
            c6RowChars['8' - '!'] = '\u8058';
            c6RowChars['9' - '!'] = '\u4e52';
            c6RowChars[':' - '!'] = '\u576a';
            c6RowChars[';' - '!'] = '\u82f9';
            c6RowChars['<' - '!'] = '\u840d';
            c6RowChars['=' - '!'] = '\u5e73';
            c6RowChars['>' - '!'] = '\u51ed';
            c6RowChars['?' - '!'] = '\u74f6';
            c6RowChars['@' - '!'] = '\u8bc4';
            c6RowChars['A' - '!'] = '\u5c4f';
            c6RowChars['B' - '!'] = '\u5761';
            c6RowChars['C' - '!'] = '\u6cfc';
            c6RowChars['D' - '!'] = '\u9887';
            c6RowChars['E' - '!'] = '\u5a46';
            c6RowChars['F' - '!'] = '\u7834';
            c6RowChars['G' - '!'] = '\u9b44';
            c6RowChars['H' - '!'] = '\u8feb';
            c6RowChars['I' - '!'] = '\u7c95';
            c6RowChars['J' - '!'] = '\u5256';
            c6RowChars['K' - '!'] = '\u6251';
            c6RowChars['L' - '!'] = '\u94fa';
            c6RowChars['M' - '!'] = '\u4ec6';
            c6RowChars['N' - '!'] = '\u8386';
            c6RowChars['O' - '!'] = '\u8461';
            c6RowChars['P' - '!'] = '\u83e9';
            c6RowChars['Q' - '!'] = '\u84b2';
            c6RowChars['R' - '!'] = '\u57d4';
            c6RowChars['S' - '!'] = '\u6734';
            c6RowChars['T' - '!'] = '\u5703';
            c6RowChars['U' - '!'] = '\u666e';
            c6RowChars['V' - '!'] = '\u6d66';
            c6RowChars['W' - '!'] = '\u8c31';
            c6RowChars['X' - '!'] = '\u66dd';
            c6RowChars['Y' - '!'] = '\u7011';
            c6RowChars['Z' - '!'] = '\u671f';
            c6RowChars['[' - '!'] = '\u6b3a';
            c6RowChars['\\' - '!'] = '\u6816';
            c6RowChars[']' - '!'] = '\u621a';
            c6RowChars['^' - '!'] = '\u59bb';
            c6RowChars['_' - '!'] = '\u4e03';
            c6RowChars['`' - '!'] = '\u51c4';
            c6RowChars['a' - '!'] = '\u6f06';
            c6RowChars['b' - '!'] = '\u67d2';
            c6RowChars['c' - '!'] = '\u6c8f';
            c6RowChars['d' - '!'] = '\u5176';
            c6RowChars['e' - '!'] = '\u68cb';
            c6RowChars['f' - '!'] = '\u5947';
            c6RowChars['g' - '!'] = '\u6b67';
            c6RowChars['h' - '!'] = '\u7566';
            c6RowChars['i' - '!'] = '\u5d0e';
            c6RowChars['j' - '!'] = '\u8110';
            c6RowChars['k' - '!'] = '\u9f50';
            c6RowChars['l' - '!'] = '\u65d7';
            c6RowChars['m' - '!'] = '\u7948';
            c6RowChars['n' - '!'] = '\u7941';
            c6RowChars['o' - '!'] = '\u9a91';
            c6RowChars['p' - '!'] = '\u8d77';
            c6RowChars['q' - '!'] = '\u5c82';
            c6RowChars['r' - '!'] = '\u4e5e';
            c6RowChars['s' - '!'] = '\u4f01';
            c6RowChars['t' - '!'] = '\u542f';
            c6RowChars['u' - '!'] = '\u5951';
            c6RowChars['v' - '!'] = '\u780c';
            c6RowChars['w' - '!'] = '\u5668';
            c6RowChars['x' - '!'] = '\u6c14';
            c6RowChars['y' - '!'] = '\u8fc4';
            c6RowChars['z' - '!'] = '\u5f03';
            c6RowChars['{' - '!'] = '\u6c7d';
            c6RowChars['|' - '!'] = '\u6ce3';
            c6RowChars['}' - '!'] = '\u8bab';
            c6RowChars['~' - '!'] = '\u6390';

            // Fills every slot still at '\0' with U+FFFD, so a lookup in this row never returns
            // NUL.
            for (int i = 0; i < c6RowChars.length; i++) {
                if (c6RowChars[i] == '\0')
                    c6RowChars[i] = '\ufffd';
            }
        }
    }

}
