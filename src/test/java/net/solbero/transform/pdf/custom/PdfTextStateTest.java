package net.solbero.transform.pdf.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

import org.junit.jupiter.api.Test;

/** Character maps and text state used while reading page text. */
class PdfTextStateTest {

    /** A one-byte map for the codes low to high, mapping each given code to its character. */
    private static PdfToUnicodeCMap map(char low, char high, char... codesAndChars) throws Exception {
        PdfToUnicodeCMap map = new PdfToUnicodeCMap();
        map.root.addRange(new char[] { low }, new char[] { high }, 1, 0);
        for (int i = 0; i < codesAndChars.length; i += 2)
            map.root.addMapping(new char[] { codesAndChars[i] }, 1, new char[] { codesAndChars[i + 1] }, 1);
        return map;
    }

    @Test
    void codeOutsideTheRangeIsDecodedByTheChainedMap() throws Exception {
        PdfToUnicodeCMap letters = map('A', 'Z', 'A', 'a');
        letters.chained = map('0', '9', '1', '1', '2', '2');
        CharBuffer out = CharBuffer.allocate(8);
        letters.getChars(ByteBuffer.wrap(new byte[] { '1', '2', 'A' }), out);
        assertEquals("12a", out.flip().toString());
    }

    @Test
    void resetStateCopiesNoScaleOrRenderMode() {
        TextState reset = new TextState();
        reset.setHorizontalScale(0.5f);
        reset.setRenderMode(3);
        reset.reset();
        TextState target = new TextState();
        target.setHorizontalScale(2f);
        target.setRenderMode(1);
        reset.copyTo(target);
        assertEquals(2f, target.horizontalScale);
        assertEquals(1, target.renderMode);
    }
}
