package net.solbero.transform.images;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.solbero.api.FileFormat;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The TrueType jobs: the debug XML of a font and its process. */
class FontJobsTest {

    /**
     * Counts the non-overlapping matches of regex in xml; 0 when there are none.
     */
    static int count(String xml, String regex) {
        Matcher m = Pattern.compile(regex).matcher(xml);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    void ttfDebugShowsTheTablesOfTheFont() throws Exception {
        String xml = ImagesJobsTest.debug("font.ttf", "TTF_DEBUG");
        assertTrue(xml.startsWith("<?xml") && xml.contains("<Ttf _offset=\"0x0\" scalerType=\"65536\" numTables=\"18\""), xml);
        // One tagged element per table directory entry, so the count must equal numTables.
        assertEquals(18, count(xml, "<\\w+ _offset=\"0x[0-9a-f]+\" tag=\""), xml);
        // cmap: two format 4 subtables
        assertEquals(2, count(xml, "<encodingSubtable "), xml);
        assertEquals(2, count(xml, "<encodingFormat4 [^>]*format=\"4\""), xml);
        // name: the records with their decoded strings
        assertTrue(xml.contains("nameID=\"Font family\" length=\"0x16\" offset=\"0x130\" name=\"DejaVu Sans\""), xml);
        assertTrue(xml.contains("name=\"Copyright (c) 2003 by Bitstream, Inc."), xml);
        // head, maxp and the glyphs found through loca
        assertTrue(xml.contains("magicNumber=\"0x5F0F3CF5\""), xml);
        assertTrue(xml.matches("(?s).*<maxpTableData [^>]*numGlyphs=\"5\".*"), xml);
        assertEquals(5, count(xml, "<glyphDescription "), xml);
        // each glyph is the range between its loca offset and the next one
        assertTrue(xml.contains("<glyphDescription _offset=\"0x5c\" glyphData=\"Range of 0xd4 bytes starting at position 0x5c"), xml);
        // The failure message shows at most the last 200 characters, and Math.max keeps shorter
        // output from giving a negative start.
        assertTrue(xml.endsWith("</Ttf>") || xml.trim().endsWith("</Ttf>"), xml.substring(Math.max(0, xml.length() - 200)));
    }

    @Test
    void ttfDebugReadsTheSignedMetricsAndTheHmtxCount() throws Exception {
        String xml = ImagesJobsTest.debug("font.ttf", "TTF_DEBUG");
        // head bounding box and post underline position are signed; hhea ends with numberOfHMetrics
        assertTrue(xml.contains("xMin=\"-2090\" yMin=\"-948\""), xml);
        assertTrue(xml.contains("underlinePosition=\"-40\""), xml);
        assertTrue(xml.contains("numOfLongHorMetrics=\"5\""), xml);
    }

    @Test
    void ttfWithAVersionHalfMaxpIsProcessed(@TempDir Path dir) throws Exception {
        // maxp version 0.5 (as in CFF fonts) is six bytes: version and numGlyphs only
        ByteBuffer font = ByteBuffer.wrap(Files.readAllBytes(ImagesJobsTest.sample("font.ttf").toPath()));
        // The table directory starts at byte 12, after the offset table, whose numTables is the
        // short at byte 4. Each entry is 16 bytes: tag, checksum, offset and length. With 18
        // tables the loop stops before byte 12 + 18 * 16 = 300.
        for (int entry = 12; entry < 12 + 16 * font.getShort(4); entry += 16) {
            if (font.getInt(entry) == 0x6D617870) { // 'maxp'
                // Writes 0x00005000, version 0.5 in 16.16 fixed point, at the maxp table's offset
                // (entry + 8). The entry's length (entry + 12) is then set to the six bytes of
                // that version.
                font.putInt(font.getInt(entry + 8), 0x00005000);
                font.putInt(entry + 12, 6);
            }
        }
        File source = dir.resolve("maxp05.ttf").toFile();
        Files.write(source.toPath(), font.array());
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.JustAnalyze, true);
        request.execute();
        assertEquals(FileFormat.TTF, request.getResponse().getResult(SecureOptions.SourceFormat));
        assertTrue(request.getResponse().getResult(SecureOptions.WasProcessed));
    }

    @Test
    void ttfScrubRunsOverTheFontAndLeavesItUnchanged(@TempDir Path dir) throws Exception {
        File scrubbed = dir.resolve("scrubbed.ttf").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, ImagesJobsTest.sample("font.ttf"));
        request.setOption(SecureOptions.ScrubbedDocument, scrubbed);
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(FileFormat.TTF, response.getResult(SecureOptions.SourceFormat));
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        // The scrubbed copy must be byte for byte the same as the source font.
        assertArrayEquals(Files.readAllBytes(ImagesJobsTest.sample("font.ttf").toPath()), Files.readAllBytes(scrubbed.toPath()));
    }
}
