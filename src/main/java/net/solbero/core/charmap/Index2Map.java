package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes two-byte codes through a table indexed first by the lead byte and then by the trail
 * byte. Entries whose top nibble is 0xE point into a table of multi-character expansions.
 */
public abstract class Index2Map implements CharMap {
    /**
     * @uml.property  name="firstLevelTable"
     */
    private char[][] firstLevelTable = null;
    /**
     * @uml.property  name="expansionTable"
     */
    private char[][] expansionTable = null;

    Index2Map(char[][] firstLevelTable, char[][] expansionTable) {
        this.firstLevelTable = firstLevelTable;
        this.expansionTable = expansionTable;
    }

    public final boolean getChars(ByteBuffer byteBuf, CharBuffer charBuf)
            throws IOException {
        return getCharsWithEvents(byteBuf, charBuf, null);
    }

    public final boolean getCharsWithEvents(ByteBuffer byteBuf,
                                            CharBuffer charBuf, CharMapEvents events)
            throws IOException {
        final int start = byteBuf.position();
        while (byteBuf.hasRemaining()) {
            if (!charBuf.hasRemaining()) {
                break;
            }
            if (byteBuf.remaining() < 2) {
                if (byteBuf.position() == start) {
                    byteBuf.get();
                    charBuf.put('\ufffd');
                }
                break;
            }
            int byte1 = 0xFF & byteBuf.get();
            // Both bytes are read only once two remain, so a lone trailing byte is left for the
            // next call, unless it is all the input: then it decodes to U+FFFD.
            int byte2 = 0xFF & byteBuf.get();
            // A lead byte past the table, or a trail byte past that row, yields U+FFFD instead of
            // an index error.
            if (byte1 >= firstLevelTable.length
                    || byte2 >= firstLevelTable[byte1].length) {
                charBuf.put('\ufffd');
                continue;
            }
            char c = firstLevelTable[byte1][byte2];
            // Private-use values 0xExxx index into the expansion table
            if ((c & 0xf000) == 0xe000 && expansionTable != null) {
                // The low twelve bits give the row, so 0xE005 selects expansion row 5.
                int expIndex = c & 0xfff;
                if (expIndex >= expansionTable.length
                        || expansionTable[expIndex] == null) {
                    charBuf.put('\ufffd');
                    continue;
                }
                // An expansion is written only when charBuf has room for all of it; otherwise the
                // code is left unread for the next call, or gives U+FFFD when it is the first.
                if (charBuf.remaining() < expansionTable[expIndex].length) {
                    if (byteBuf.position() - 2 > start) {
                        byteBuf.position(byteBuf.position() - 2);
                        break;
                    }
                    charBuf.put('\ufffd');
                    continue;
                }
                for (int i = 0; i < expansionTable[expIndex].length; i++) {
                    charBuf.put(expansionTable[expIndex][i]);
                }
            } else {
                charBuf.put(c);
            }
        }
        if (events != null) {
            events.mappedCharEvent();
        }
        // Always returns false, even when input is left over because charBuf filled up.
        return false;
    }

    public final boolean getSingle(int byte2Offset, CharBuffer charBuf) {
        // The lead byte comes from bits 8 to 15 and the trail from bits 0 to 7, so 0x8140 gives
        // 0x81 and 0x40.
        int byte1 = 0xFF & byte2Offset >> 8;
        int byte2 = 0xFF & byte2Offset;
        if (byte1 >= firstLevelTable.length
                || byte2 >= firstLevelTable[byte1].length) {
            charBuf.put('\ufffd');
            return false;
        }
        char c = firstLevelTable[byte1][byte2];
        if ((c & 0xf000) == 0xe000 && expansionTable != null) {
            int expIndex = c & 0xfff;
            if (expIndex >= expansionTable.length
                    || expansionTable[expIndex] == null) {
                charBuf.put('\ufffd');
                return false;
            }
            for (int i = 0; i < expansionTable[expIndex].length; i++) {
                charBuf.put(expansionTable[expIndex][i]);
            }
        } else {
            charBuf.put(c);
        }
        return false;
    }

}
