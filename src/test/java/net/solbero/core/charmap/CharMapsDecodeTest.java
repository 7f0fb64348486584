package net.solbero.core.charmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.solbero.core.EncodedString;
import net.solbero.core.MemoryStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Text decoding as the formats do it: an EncodedString over the document's bytes, decoded with a
 * map from the CharMaps registry. Each table is checked against the JDK's decoder for the same
 * code page over its whole range.
 */
class CharMapsDecodeTest {

    static String decode(byte[] bytes, CharMaps map) {
        return new EncodedString(new MemoryStream(ByteBuffer.wrap(bytes)), 0, bytes.length,
                EncodedString.CODEUNITSIZE_ONE, map).toString();
    }

    /** All codes lead + trail (trail from firstTrail to 0xFE) that the JDK decodes to one char. */
    static List<byte[]> jdkCodes(Charset charset, int lead, int firstTrail) {
        List<byte[]> codes = new ArrayList<>();
        for (int trail = firstTrail; trail <= 0xFE; trail++) {
            byte[] code = { (byte) lead, (byte) trail };
            String expected = new String(code, charset);
            if (!expected.equals("\uFFFD") && expected.codePointCount(0, expected.length()) == 1) {
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * Decodes every double-byte code of the charset one at a time, after the given prefix, through
     * the map and returns the codes (as lead * 256 + trail) whose chars differ from the JDK's, by
     * lead byte. The JDK decodes the code alone when jdkWithoutPrefix is set; codes that the JDK
     * does not decode after the prefix are left out.
     */
    static TreeMap<Integer, List<Integer>> differences(CharMaps map, Charset charset, int firstTrail,
            byte[] prefix, boolean jdkWithoutPrefix) {
        TreeMap<Integer, List<Integer>> differing = new TreeMap<>();
        for (int lead = 0x81; lead <= 0xFE; lead++) {
            for (byte[] code : jdkCodes(charset, lead, firstTrail)) {
                byte[] bytes = new byte[prefix.length + 2];
                System.arraycopy(prefix, 0, bytes, 0, prefix.length);
                System.arraycopy(code, 0, bytes, prefix.length, 2);
                String expected = new String(jdkWithoutPrefix ? code : bytes, charset);
                if (!expected.contains("\ufffd") && !decode(bytes, map).equals(expected)) {
                    differing.computeIfAbsent(lead, k -> new ArrayList<>())
                            .add((code[0] & 0xFF) << 8 | code[1] & 0xFF);
                }
            }
        }
        return differing;
    }

    static List<Integer> all(TreeMap<Integer, List<Integer>> byLead) {
        List<Integer> codes = new ArrayList<>();
        byLead.values().forEach(codes::addAll);
        return codes;
    }

    @Test
    void everyNamedMapLoads() throws Exception {
        // No table is written yet for these: their code pages are known here only by name, and
        // only OICharMap names them.
        List<String> notWritten = List.of("WPF5_PAGE1", "WPF5_PAGE3", "WPF5_PAGE4", "WPF5_PAGE6",
                "WPF5_PAGE7", "WPF5_PAGE14", "CP359", "MSLINEDRAW", "MTEXTRA");
        List<String> missing = new ArrayList<>();
        for (Field field : CharMaps.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == CharMaps.class
                    && ((CharMaps) field.get(null)).getInstance() == null) {
                missing.add(field.getName());
            }
        }
        assertEquals(notWritten, missing);
    }

    @Test
    void defaultCodePageDecodesWindows1252Text() {
        String text = "Caf\u00e9 \u2013 \u201cna\u00efve\u201d \u20ac 100 \u2122";
        byte[] bytes = text.getBytes(Charset.forName("windows-1252"));
        assertEquals(text, decode(bytes, CharMaps.CODEPAGE_1252));
        byte[] all = new byte[255];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) (i + 1);
        }
        assertEquals(new String(all, Charset.forName("windows-1252")), decode(all, CharMaps.CP1252));
    }

    @Test
    void zeroByteEndsTheString() {
        byte[] bytes = { 'a', 'b', (byte) 0x82, (byte) 0xA0, 0, 'c', 'd' };
        assertEquals("ab\u201a\u00a0", decode(bytes, CharMaps.CP1252));
        assertEquals("ab\u3042", decode(bytes, CharMaps.CP932));
    }

    @Test
    void doubleByteCharAcrossAReadChunkDecodesWhole() {
        // EncodedString reads 2048 bytes at a time: after one ASCII byte, a double-byte char
        // starts at byte 2047 and its trail byte comes with the next chunk.
        String text = "a" + "\u4e2d\u6587".repeat(600);
        byte[] bytes = text.getBytes(Charset.forName("x-windows-950"));
        assertEquals(text, decode(bytes, CharMaps.CP950));
    }

    @Test
    void gb2312CharAcrossAReadChunkDecodesWhole() {
        String text = "a" + "\u4e2d\u6587".repeat(600);
        byte[] bytes = text.getBytes(Charset.forName("GB2312"));
        assertEquals(text, decode(bytes, CharMaps.GB2312));
    }

    @Test
    void leadByteAtTheEndDecodesToReplacementChar() {
        assertEquals("ab\ufffd", decode(new byte[] { 'a', 'b', (byte) 0x82 }, CharMaps.CP932));
        assertEquals("\u54c0\ufffd", decode(new byte[] { 0x04, 0x69, 0x05 }, CharMaps.ADOBE_JAPAN1_V_UCS2));
    }

    @ParameterizedTest
    @CsvSource({ "CP932, windows-31j", "CP936, x-mswin-936", "CP949, x-windows-949", "CP950, x-windows-950" })
    void windowsCodePagesDecodeLikeTheJdk(String name, String charsetName) throws Exception {
        CharMaps map = (CharMaps) CharMaps.class.getField(name).get(null);
        Charset charset = Charset.forName(charsetName);
        for (int lead = 0x81; lead <= 0xFE; lead++) {
            // One string per lead byte: all its codes after one another, then ASCII.
            ByteArrayOutputStream row = new ByteArrayOutputStream();
            jdkCodes(charset, lead, 0x40).forEach(row::writeBytes);
            row.writeBytes(new byte[] { 'A', 'z' });
            byte[] bytes = row.toByteArray();
            assertEquals(new String(bytes, charset), decode(bytes, map), name + " lead " + lead);
        }
    }

    @Test
    void gb2312DecodesLikeTheJdk() {
        // The two codes where the tables disagree: A1A4 middle dot (U+00B7, the JDK U+30FB) and
        // A1AA em dash (U+2014, the JDK U+2015).
        assertEquals(List.of(0xA1A4, 0xA1AA),
                all(differences(CharMaps.GB2312, Charset.forName("GB2312"), 0xA1, new byte[0], false)));
        String text = "\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\uff0c\u5317\u4eac\u3002";
        assertEquals(text, decode(text.getBytes(Charset.forName("GB2312")), CharMaps.GB2312));
    }

    @Test
    void cnsEucDecodesLikeTheJdk() {
        Charset euctw = Charset.forName("x-EUC-TW");
        // Adobe's CNS1 table and the JDK map these punctuation codes of plane 1 to other chars,
        // and the JDK alone has A5ED and F6C1's U+5F5E.
        List<Integer> punctuation = List.of(0xA1A6, 0xA1B6, 0xA1B7, 0xA1B8, 0xA1B9, 0xA1EA, 0xA1EB, 0xA2A3,
                0xA2C2, 0xA2C3, 0xA2C4, 0xA2D3, 0xA2D4, 0xA2DD, 0xA2DE, 0xA2E1, 0xA2E2, 0xA5ED, 0xF6C1);
        assertEquals(punctuation, all(differences(CharMaps.CNS_EUC_H, euctw, 0xA1, new byte[0], false)));
        // The same plane 1 after SS2 8E A1 (which the JDK reads only in the two-byte form), and
        // plane 2 after SS2 8E A2.
        assertEquals(punctuation, all(differences(CharMaps.CNS_EUC_H, euctw, 0xA1,
                new byte[] { (byte) 0x8E, (byte) 0xA1 }, true)));
        assertEquals(List.of(), all(differences(CharMaps.CNS_EUC_H, euctw, 0xA1,
                new byte[] { (byte) 0x8E, (byte) 0xA2 }, false)));
    }

    @ParameterizedTest
    @CsvSource({ "EUC_CNS_1, x-EUC-TW, 0xDD", "CNS11643_1, x-EUC-TW, 0x5D", "KSC1987, EUC-KR, 0x69" })
    void rowDecodesLikeTheJdk(String name, String charsetName, String lead) throws Exception {
        // One row of a national set, in EUC form or with the high bits cleared, as the map reads it.
        CharMaps map = (CharMaps) CharMaps.class.getField(name).get(null);
        ByteArrayOutputStream row = new ByteArrayOutputStream();
        jdkCodes(Charset.forName(charsetName), Integer.decode(lead) | 0x80, 0xA1).forEach(row::writeBytes);
        byte[] bytes = row.toByteArray();
        String expected = new String(bytes, Charset.forName(charsetName));
        for (int i = 0; i < bytes.length && Integer.decode(lead) < 0x80; i++) {
            bytes[i] &= 0x7F;
        }
        assertEquals(expected, decode(bytes, map));
    }

    @Test
    void hkscsBig5DecodesLikeTheJdk() {
        Charset hkscs = Charset.forName("Big5-HKSCS");
        TreeMap<Integer, List<Integer>> differing = differences(CharMaps.HKscs_B5_H, hkscs, 0x40, new byte[0], false);
        // This map stops at the HKSCS-2001 set: row 0x87 and the later additions in rows 0x8C
        // and 0x8D are not in it. In every other row each lead byte decodes its trail bytes as the
        // JDK does, bar a few chars that the two tables map to other code points.
        assertEquals(jdkCodes(hkscs, 0x87, 0x40).size(), differing.remove(0x87).size());
        differing.remove(0x8C);
        differing.remove(0x8D);
        for (Integer lead : differing.keySet()) {
            assertTrue(differing.get(lead).size() <= 8, "lead " + Integer.toHexString(lead) + " "
                    + differing.get(lead).size() + " differ");
        }
        String text = "\u9999\u6e2f\u7279\u5225\u884c\u653f\u5340\u5605\u5497\u5187";
        assertEquals(text, decode(text.getBytes(hkscs), CharMaps.HKscs_B5_H));
    }

    @Test
    void hwpHangulSyllablesDecodeLikeJohab() {
        // HWP's Hangul code is Johab: every precomposed syllable (U+AC00 to U+D7A3) the JDK's
        // x-Johab decodes comes out the same.
        Charset johab = Charset.forName("x-Johab");
        int syllables = 0;
        for (int lead = 0x88; lead <= 0xD3; lead++) {
            for (byte[] code : jdkCodes(johab, lead, 0x41)) {
                String expected = new String(code, johab);
                if (expected.charAt(0) >= '\uac00' && expected.charAt(0) <= '\ud7a3') {
                    assertEquals(expected, decode(code, CharMaps.HWP_HANGUL), Integer.toHexString(lead));
                    syllables++;
                }
            }
        }
        assertEquals(11172, syllables);
    }

    @Test
    void cidCollectionsDecodeTheirCidsAndVerticalForms() {
        // CID 0x0469 of Adobe-Japan1 is U+54C0. CID 120 of Adobe-CNS1 is a vertical line, U+FF5C,
        // which vertical writing uses for an en dash, U+2013.
        assertEquals("\u54c0", decode(new byte[] { 0x04, 0x69 }, CharMaps.Adobe_Japan1_UCS2));
        assertEquals("\uff5c", decode(new byte[] { 0, 120 }, CharMaps.Adobe_CNS1_UCS2));
        assertEquals("\u2013", decode(new byte[] { 0, 120 }, CharMaps.ADOBE_CNS1_V_UCS2));
        // A CID whose char carries an ideographic variation selector decodes to the char alone.
        assertEquals("\u9022", decode(new byte[] { 0x04, 0x6D }, CharMaps.Adobe_Japan1_UCS2));
        // Adobe-Japan2 is JIS X 0212: CID 1 is its code 0x222F, U+02D8.
        assertEquals("\u02d8", decode(new byte[] { 0, 1 }, CharMaps.ADOBE_JAPAN2_UCS2));
    }

    @ParameterizedTest
    @CsvSource({ "CP860, IBM860", "CP861, IBM861", "CP863, IBM863" })
    void tablesBuiltOnCp437DecodeLikeTheJdk(String name, String charsetName) throws Exception {
        // These take the slots they leave unset from CP437.
        byte[] high = new byte[128];
        for (int i = 0; i < high.length; i++) {
            high[i] = (byte) (0x80 + i);
        }
        CharMaps map = (CharMaps) CharMaps.class.getField(name).get(null);
        assertEquals(new String(high, Charset.forName(charsetName)), decode(high, map));
        // A lookup of byte 0 alone gives NUL, as in CP437.
        CharBuffer nul = CharBuffer.allocate(1);
        map.getInstance().getSingle(0, nul);
        assertEquals('\0', nul.get(0));
    }
}
