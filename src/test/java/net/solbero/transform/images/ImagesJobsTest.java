package net.solbero.transform.images;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import net.solbero.TiffWriter;
import net.solbero.api.FileFormat;
import net.solbero.api.debug.DebugRequest;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import net.solbero.core.MemoryStream;
import net.solbero.core.RandomAccessFileStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image jobs: metafile text extraction and the TIFF and JPEG debug XML. */
class ImagesJobsTest {

    /**
     * Paths are relative to the working directory, which must be the project root.
     */
    static File sample(String name) {
        return new File("src/test/resources", name);
    }

    /** Analyzes a sample with XML output and returns the extracted XML. */
    static String analyze(String name, FileFormat expected, Path dir) throws Exception {
        File result = dir.resolve(name + ".xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, sample(name));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(expected, response.getResult(SecureOptions.SourceFormat), name);
        assertTrue(response.getResult(SecureOptions.WasProcessed), name);
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the named debug action on a sample and returns the debug XML. */
    static String debug(String name, String action) throws Exception {
        return debug(sample(name), action);
    }

    /**
     * Runs the named debug action on the file and returns its output decoded as UTF-8. If the
     * action is not offered for this file, an AssertionError naming the file is thrown.
     */
    static String debug(File source, String action) throws Exception {
        String name = source.getName();
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals(action)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                request.setOption(SecureOptions.ResultDocument, out);
                request.setAction(a);
                request.execute();
                return out.toString("UTF-8");
            }
        }
        throw new AssertionError(action + " not offered for " + name);
    }

    @Test
    void emfTextIsExtractedAsOneDrawingTextBox(@TempDir Path dir) throws Exception {
        String xml = analyze("text.emf", FileFormat.EMF, dir);
        assertTrue(xml.matches("(?s).*<content[^>]*type=\"Drawing\" format=\"EMF\"><textbox>Hidden EMF text</textbox></content>.*"), xml);
    }

    @Test
    void wmfTextIsExtractedAsOneDrawingTextBox(@TempDir Path dir) throws Exception {
        String xml = analyze("text.wmf", FileFormat.WMF, dir);
        assertTrue(xml.matches("(?s).*<content[^>]*type=\"Drawing\" format=\"WMF\"><textbox>Hidden EMF text</textbox></content>.*"), xml);
    }

    @Test
    void tiffDebugNamesTheTagsAndShowsTheirValues() throws Exception {
        String xml = debug("photo.tiff", "TIFF_DEBUG");
        assertTrue(xml.contains("<imageFileHeaderPiece _offset=\"0x2\" magicNumber=\"42\""), xml);
        assertTrue(xml.matches("(?s).*tag=\"ImageDescription\">.*?<asciiString>secret comment</asciiString>.*"), xml);
        assertTrue(xml.matches("(?s).*tag=\"ImageWidth\">.*?<shortArray>64</shortArray>.*"), xml);
        // A nextIFDOffset of 0 ends the IFD chain, so this file holds one image directory.
        assertTrue(xml.contains("<nextIFDOffset _offset=\"0x48d6\" nextIFDOffset=\"0\"/></Tiff>"), xml);

        String xmp = debug("t_xmp.tif", "TIFF_DEBUG");
        assertTrue(xmp.matches("(?s).*tag=\"XMLPacket\">.*?<referencedBytes [^>]*count=\"290\".*?<byteRange>.*x:xmpmeta.*"), xmp);
    }

    @Test
    void jpegDebugShowsTheSegmentsAndTheFrameSize() throws Exception {
        String xml = debug("xmp.jpg", "JPEG_DEBUG");
        assertTrue(xml.contains("identified=\"JFIF\""), xml);
        assertTrue(xml.contains("xdensity=\"72\" ydensity=\"72\""), xml);
        assertTrue(xml.contains("<generic _offset=\"0x14\" marker=\"0xFFFE\""), xml);
        assertTrue(xml.contains("marker=\"0xFFE1\""), xml);
        assertTrue(xml.matches("(?s).*<frame [^>]*precision=\"8\" y=\"48\" x=\"64\".*"), xml);
    }

    @Test
    void jpegDebugOfATruncatedFileFails(@TempDir Path dir) throws Exception {
        // photo.jpg cut inside its frame header, which starts at 0xb0.
        File cut = dir.resolve("cut.jpg").toFile();
        // Keeps 0xb8 bytes, 8 past the frame header's start at 0xb0, so the frame header is cut
        // short. Debug must fail with IOException rather than return partial XML.
        Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(sample("photo.jpg").toPath()), 0xb8));
        assertThrows(IOException.class, () -> debug(cut, "JPEG_DEBUG"));
    }

    static long tagValue(String xml, String tag) {
        // Takes the first number of the first short or long array after the tag. Without (?s), .
        // does not cross line breaks, so that array must be on the tag's line.
        Matcher m = Pattern.compile("tag=\"" + tag + "\">.*?<(?:short|long)Array>(\\d+)<").matcher(xml);
        assertTrue(m.find(), tag + " in " + xml);
        return Long.parseLong(m.group(1));
    }

    @Test
    void tiffWriterWritesADeflatedRgbTiff(@TempDir Path dir) throws Exception {
        // 64 * 48 pixels at three 8-bit samples each gives 9216 bytes. Multiplying i by 7 gives
        // varied byte values.
        byte[] pixels = new byte[64 * 48 * 3];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (byte) (i * 7);
        }
        TiffWriter writer = new TiffWriter();
        writer.setSource(new MemoryStream(java.nio.ByteBuffer.wrap(pixels)));
        writer.setImageWidth((short) 64);
        writer.setImageHeight((short) 48);
        writer.setCompression((short) 1);
        writer.setSamplesPerPixel((short) 3);
        writer.setBitsPerSample((short) 8);
        writer.setPhotometric((short) 2, null, null);
        // Tag 282 is XResolution, written as the rational 72/1.
        writer.addFractionTag(282, 72, 1);
        File file = dir.resolve("written.tif").toFile();
        RandomAccessFileStream out = new RandomAccessFileStream(file);
        writer.copyTo(out);
        out.close();

        // The written file is read back through the TIFF reader.
        String xml = debug(file, "TIFF_DEBUG");
        assertEquals(64, tagValue(xml, "ImageWidth"));
        assertEquals(48, tagValue(xml, "ImageLength"));
        // The read-back expects Compression 8, and the strip is checked as deflate data below.
        assertEquals(8, tagValue(xml, "Compression"));
        assertEquals(2, tagValue(xml, "PhotometricInterpretation"));
        assertTrue(xml.matches("(?s).*tag=\"XResolution\">.*?<rationalArray>72 1</rationalArray>.*"), xml);

        byte[] data = Files.readAllBytes(file.toPath());
        int offset = (int) tagValue(xml, "StripOffsets");
        int count = (int) tagValue(xml, "StripByteCounts");
        // The single strip runs to the end of the file: offset + count equals the file length.
        assertEquals(data.length, offset + count);
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, count);
        // The buffer is one byte larger than the pixels, so an inflate count of exactly
        // pixels.length shows the strip holds no more data than the pixels.
        byte[] decoded = new byte[pixels.length + 1];
        assertEquals(pixels.length, inflater.inflate(decoded));
        assertTrue(Arrays.equals(pixels, Arrays.copyOf(decoded, pixels.length)));
    }

    static FileFormat identify(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustIdentify, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse().getResult(SecureOptions.SourceFormat);
    }

    @Test
    void metafilesAndFontsAreIdentifiedByTheirSignatures(@TempDir Path dir) throws Exception {
        assertEquals(FileFormat.TTF, identify(sample("font.ttf")));
        assertEquals(FileFormat.EMF, identify(sample("text.emf")));
        assertEquals(FileFormat.WMF, identify(sample("text.wmf")));

        // A Windows metafile without the placeable header starts with its nine-word header.
        byte[] wmf = Files.readAllBytes(sample("text.wmf").toPath());
        File bare = dir.resolve("bare.wmf").toFile();
        // Drops the 22-byte placeable header, leaving a metafile that starts with its nine-word
        // header.
        Files.write(bare.toPath(), Arrays.copyOfRange(wmf, 22, wmf.length));
        assertEquals(FileFormat.WMF, identify(bare));

        // An EMR_HEADER type without the " EMF" signature at offset 40 is not an enhanced metafile.
        byte[] emf = Files.readAllBytes(sample("text.emf").toPath());
        // Overwrites the first byte of the " EMF" signature at offset 40 and keeps the rest of the
        // file.
        emf[40] = 'X';
        File unsigned = dir.resolve("unsigned.emf").toFile();
        Files.write(unsigned.toPath(), emf);
        assertEquals(FileFormat.UNKNOWN, identify(unsigned));

        // A font whose table count does not fit the file is not taken for TrueType.
        File truncated = dir.resolve("truncated.ttf").toFile();
        // Forty bytes keep the 12-byte offset table and less than two 16-byte directory entries.
        // The 18 tables declared would need 12 + 18 * 16 = 300 bytes.
        Files.write(truncated.toPath(), Arrays.copyOf(Files.readAllBytes(sample("font.ttf").toPath()), 40));
        assertEquals(FileFormat.UNKNOWN, identify(truncated));
    }
}
