package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import net.solbero.api.options.OptionSet;
import net.solbero.core.MemoryStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.transform.ascii85.Ascii85DecodeTransform;
import net.solbero.transform.asciihex.AsciihexDecodeTransform;
import net.solbero.transform.deflate.DeflateDecodeTransform;
import net.solbero.transform.lzw.LzwDecodeTransform;
import net.solbero.transform.predictor.PredictorDecodeTransform;
import net.solbero.transform.predictor.PredictorDecodeTransform.PredictorParameters;
import net.solbero.transform.rc4.Rc4DecodeTransform;
import net.solbero.transform.runlength.RunlengthDecodeTransform;
import org.junit.jupiter.api.Test;

/** The stream filters PDF content and cross-reference streams are decoded with. */
class PdfStreamDecoderTest {

    static MemoryStream bytes(byte... data) {
        return new MemoryStream(ByteBuffer.wrap(data));
    }

    /**
     * Reads from position 0 until getByte throws EOFException. Each byte becomes one char from 0
     * to 255, matching ISO-8859-1.
     */
    static String read(RandomAccessReader reader) throws Exception {
        StringBuilder text = new StringBuilder();
        reader.setPosition(0);
        try {
            while (true)
                text.append((char) (reader.getByte() & 0xff));
        } catch (EOFException e) {
            return text.toString();
        }
    }

    @Test
    void runLengthCopiesLiteralAndRepeatRunsUpToEod() throws Exception {
        RunlengthDecodeTransform decoder = new RunlengthDecodeTransform(null);
        // 4: five literal bytes; 254: the next byte three times (257 - 254); 128: end of data.
        decoder.setSource(bytes((byte) 4, (byte) 'H', (byte) 'e', (byte) 'l', (byte) 'l', (byte) 'o',
                (byte) 254, (byte) '!', (byte) 128, (byte) '\n', (byte) 'X'));
        // The bytes after the end-of-data code 128 must not reach the output.
        assertEquals("Hello!!!", read(decoder.getSink()));
    }

    @Test
    void asciiHexSkipsWhiteSpaceAndPadsAnOddLastDigit() throws Exception {
        AsciihexDecodeTransform decoder = new AsciihexDecodeTransform(null);
        // 48 65 6c 6C 6f give "Hello", and the odd last digit 2 is read as 20, a space. '>' ends
        // the data, so 4142 is never read.
        decoder.setSource(new MemoryStream(ByteBuffer.wrap("48 65\n6c6C6f2>4142".getBytes(StandardCharsets.ISO_8859_1))));
        assertEquals("Hello ", read(decoder.getSink()));
    }

    @Test
    void flateWithPngUpPredictorRestoresRows() throws Exception {
        byte[] rows = "Hello predictor row1Hello predictor row2".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream predicted = new ByteArrayOutputStream();
        for (int row = 0; row < 2; row++) {
            predicted.write(2); // PNG Up
            // Up stores each byte minus the one above it, with the row above the first counting as
            // zeros. write keeps the low 8 bits, so negative differences wrap mod 256.
            for (int i = 0; i < 20; i++)
                predicted.write(rows[row * 20 + i] - (row == 0 ? 0 : rows[(row - 1) * 20 + i]));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(predicted.toByteArray());
        deflater.finish();
        byte[] compressed = new byte[256];
        int length = deflater.deflate(compressed);

        DeflateDecodeTransform flate = new DeflateDecodeTransform(null);
        // slice limits the MemoryStream to the compressed bytes, not the rest of the 256-byte
        // array.
        flate.setSource(new MemoryStream(ByteBuffer.wrap(compressed, 0, length).slice()));
        PredictorDecodeTransform predictor = new PredictorDecodeTransform(null);
        OptionSet params = OptionSet.newEmptyOptionSet();
        // Predictor 12 is PNG Up, but with any PNG predictor each row's tag byte decides. Each row
        // is 20 columns of one 8-bit sample.
        params.setOption(PredictorParameters.predictor, 12);
        params.setOption(PredictorParameters.bitsPerComponentOption, 8);
        params.setOption(PredictorParameters.colorComponentsOption, 1);
        params.setOption(PredictorParameters.columnsOption, 20);
        predictor.setParameters(params);
        predictor.setSource(flate.getSink());
        assertEquals("Hello predictor row1Hello predictor row2", read(predictor.getSink()));
    }

    @Test
    void pngPaethPredictorRestoresSamplesAbove127() throws Exception {
        // Three rows of five 8-bit samples, each tagged 4 (Paeth).
        PredictorDecodeTransform predictor = new PredictorDecodeTransform(null);
        OptionSet params = OptionSet.newEmptyOptionSet();
        // Worked second sample: left is 200 and above and upper-left are 0, so Paeth picks left,
        // and 66 + 200 = 266, which is 10 mod 256. Signed bytes would get the distances wrong.
        params.setOption(PredictorParameters.predictor, 14);
        params.setOption(PredictorParameters.bitsPerComponentOption, 8);
        params.setOption(PredictorParameters.colorComponentsOption, 1);
        params.setOption(PredictorParameters.columnsOption, 5);
        predictor.setParameters(params);
        predictor.setSource(bytes((byte) 4, (byte) 200, (byte) 66, (byte) 140, (byte) 100, (byte) 66,
                (byte) 4, (byte) 156, (byte) 210, (byte) 66, (byte) 90, (byte) 30,
                (byte) 4, (byte) 30, (byte) 41, (byte) 250, (byte) 129, (byte) 243));
        byte[] rows = {(byte) 200, 10, (byte) 150, (byte) 250, 60, 100, (byte) 220, 30, (byte) 240, 90,
                (byte) 130, 5, (byte) 255, (byte) 128, 77};
        assertEquals(new String(rows, StandardCharsets.ISO_8859_1), read(predictor.getSink()));
    }

    @Test
    void ascii85AndRc4Decode() throws Exception {
        Ascii85DecodeTransform ascii85 = new Ascii85DecodeTransform(null);
        // The 15 characters form three groups of five and give the 12 bytes; ~> ends the data.
        ascii85.setSource(new MemoryStream(ByteBuffer.wrap("87cURD]i,\"Ebo80~>".getBytes(StandardCharsets.ISO_8859_1))));
        assertEquals("Hello World!", read(ascii85.getSink()));

        Rc4DecodeTransform rc4 = new Rc4DecodeTransform(null);
        // With this key, the nine cipher bytes decode to nine bytes of plain text.
        rc4.setKey("Key".getBytes(StandardCharsets.ISO_8859_1));
        rc4.setSource(bytes((byte) 0xBB, (byte) 0xF3, (byte) 0x16, (byte) 0xE8, (byte) 0xD9, (byte) 0x40,
                (byte) 0xAF, (byte) 0x0A, (byte) 0xD3));
        assertEquals("Plaintext", read(rc4.getSink()));
    }

    @Test
    void lzwGoesOnOnceTheTableIsFull() throws Exception {
        // A clear code, then 8000 one-byte codes with no further clear: each code after the first
        // adds an entry until entry 4095, and the codes after that are read at 12 bits.
        ByteArrayOutputStream coded = new ByteArrayOutputStream();
        StringBuilder expected = new StringBuilder();
        long bits = 0;
        int count = 0;
        for (int i = -1; i <= 8000; i++) {
            // 256 is the clear code and 257 is end of data; the rest are single letters.
            int code = i < 0 ? 256 : i == 8000 ? 257 : 'a' + i % 26;
            // This is the table index the next code will get. The clear code resets it to 258, the
            // first code after a clear adds no entry, and it stops at 4096 once entry 4095 exists,
            // from i = 3839 on.
            int next = Math.min(258 + Math.max(0, i - 1), 4096);
            // Widths grow one code early: next reaches 511 at i = 254, so that code is already 10
            // bits wide.
            int width = next < 511 ? 9 : next < 1023 ? 10 : next < 2047 ? 11 : 12;
            // Only the low count bits are pending, at most 7 + 12 = 19, so bits shifted past the
            // top of the long are never needed.
            bits = (bits << width) | code;
            for (count += width; count >= 8; count -= 8)
                coded.write((int) (bits >> (count - 8)));
            if (code < 256)
                expected.append((char) code);
        }
        // Pads the last partial byte with zero bits.
        coded.write((int) (bits << (8 - count)));
        LzwDecodeTransform lzw = new LzwDecodeTransform(null);
        lzw.setSource(new MemoryStream(ByteBuffer.wrap(coded.toByteArray())));
        assertEquals(expected.toString(), read(lzw.getSink()));
    }
}
