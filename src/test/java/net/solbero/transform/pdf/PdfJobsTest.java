package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.FileFormat;
import net.solbero.api.debug.DebugRequest;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PDF jobs through SecureRequest (analyze, PdfProcess) and DebugRequest (PDF_DEBUG). */
class PdfJobsTest {

    /** Analyzes a sample with XML output and returns the extracted XML. */
    static String analyze(String name, Path dir, String... passwords) throws Exception {
        File result = dir.resolve(name + ".xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", name));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        if (passwords.length > 0)
            request.setOption(SecureOptions.PasswordList, passwords);
        request.execute();
        SecureResponse response = request.getResponse();
        // Asserting the format and WasProcessed makes a failed parse show up here rather than as a
        // missing string later.
        assertEquals(FileFormat.PDF, response.getResult(SecureOptions.SourceFormat), name);
        assertTrue(response.getResult(SecureOptions.WasProcessed), name);
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Matches only the opening of a secureresult element whose target attribute comes before a
     * reaction of Exists.
     */
    static boolean exists(String xml, String target) {
        return xml.contains("<secureresult target=\"" + target + "\" reaction=\"Exists\"");
    }

    @Test
    void infoDictionaryIsReportedAsProperties(@TempDir Path dir) throws Exception {
        String xml = analyze("s01_text_info.pdf", dir);
        assertTrue(xml.contains("name=\"Title\" value=\"Quarterly report\" target=\"SummaryProperties\""), xml);
        assertTrue(xml.contains("name=\"Author\" value=\"Jane Doe\""), xml);
        assertTrue(xml.contains("<dateproperty id=\"15\" name=\"DateCreated\" value=\"2024-01-02T02:04:05"), xml);
        assertTrue(xml.contains("name=\"Company\" value=\"ACME Corp\" target=\"CustomProperties\""), xml);
    }

    @Test
    void annotationsAndLinksAreFound(@TempDir Path dir) throws Exception {
        String xml = analyze("s03_annots.pdf", dir);
        for (String target : new String[] { "PDFAnnotations", "PDFLinkAnnotations", "PDFTextAndFreeTextAnnotations",
                "PDFURIActions", "SensitiveContentLinks" })
            assertTrue(exists(xml, target), target + " in " + xml);
        // The links here carry URI actions only, so no JavaScript is reported.
        assertFalse(exists(xml, "PDFJavaScriptActions"), xml);
    }

    @Test
    void javaScriptAndLaunchActionsAreFound(@TempDir Path dir) throws Exception {
        String xml = analyze("s04_javascript.pdf", dir);
        assertTrue(exists(xml, "PDFJavaScriptActions"), xml);
        assertTrue(exists(xml, "PDFLaunchActions"), xml);
        // JavaScript is the code a PDF document holds.
        assertTrue(exists(xml, "MacrosAndCode"), xml);
    }

    @Test
    void indirectInfoStringsImageMetadataAndOutlineAndFieldScriptsAreFound(@TempDir Path dir) throws Exception {
        String xml = analyze("n11_image_xmp_indirect_info.pdf", dir);
        assertTrue(xml.contains("name=\"Title\" value=\"Indirect title string\" target=\"SummaryProperties\""), xml);
        assertTrue(exists(xml, "SummaryProperties"), xml);
        assertTrue(exists(xml, "XMPMetadataStreams"), xml);
        // The JavaScript stands in an outline item's A and in a form field's AA, on no page.
        xml = analyze("n03_outline_field_js.pdf", dir);
        assertTrue(exists(xml, "PDFJavaScriptActions"), xml);
    }

    @Test
    void attachmentsAreOfferedAsEmbeddedFiles(@TempDir Path dir) throws Exception {
        String xml = analyze("s05_attachment.pdf", dir);
        assertTrue(exists(xml, "EmbeddedObjects"), xml);
        assertTrue(exists(xml, "PDFFileAttachmentAnnotations"), xml);
        // Both attachments are reported, each with its file name as the description.
        assertTrue(xml.contains("type=\"EmbeddedFile\" description=\"notes.txt\""), xml);
        assertTrue(xml.contains("type=\"EmbeddedFile\" description=\"inline.txt\""), xml);
    }

    /** Extracts a sample to text and returns the text. */
    static String text(String name, Path dir, String... passwords) throws Exception {
        File result = dir.resolve(name + ".txt").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", name));
        if (passwords.length > 0)
            request.setOption(SecureOptions.PasswordList, passwords);
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        // The ToText result is decoded as UTF-16, which honours a byte-order mark and assumes
        // big-endian without one.
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_16);
    }

    @Test
    void pageTextIsExtractedFromTheContentStreams(@TempDir Path dir) throws Exception {
        assertTrue(text("s01_text_info.pdf", dir).contains("Hello Solbero"), "s01");
        assertTrue(text("gs_text.pdf", dir).contains("Ghostscript Type1 text"), "gs_text");
        // Filter arrays, ASCIIHex, RunLength and Flate with a PNG predictor.
        assertTrue(text("s06_filters.pdf", dir).contains("Hello Solbero\nFiltered text two\nFiltered text three\nFiltered text four"),
                "s06");
        // A subset TrueType font whose codes are read through its ToUnicode map.
        String memo = text("memo.pdf", dir);
        assertTrue(memo.contains("The budget for next year is twelve million.\nSecond paragraph with"), memo);
        // The content stream of an encrypted document is decrypted before it is decoded.
        assertTrue(text("s11_rc4_128_emptyuser.pdf", dir).contains("Hello Solbero"), "s11");
    }

    @Test
    void inheritedResourcesAndFormXObjectTextAreRead(@TempDir Path dir) throws Exception {
        // The page's fonts are in the Resources of its Pages node.
        String inherited = text("n04_inherited_resources.pdf", dir);
        assertTrue(inherited.contains("Inherited Resources Text"), inherited);
        // The third line is drawn by a Form XObject that the page content paints with Do.
        String forms = text("n10_text_forms.pdf", dir);
        assertTrue(forms.contains("Escaped (paren) and ABC octal\nKerned words\nText inside form xobject"), forms);
    }

    @Test
    void textMovedRightOnTheSameLineIsAnotherWord(@TempDir Path dir) throws Exception {
        // LibreOffice writes each table cell as its own text object on the row's baseline.
        String memo = text("o01_lo_memo.pdf", dir);
        // Cells on one baseline are joined by a single space, and each row ends with a newline.
        assertTrue(memo.contains("\nItem Amount\nLicences 42000\nConsulting 18500\n"), memo);
        assertTrue(memo.contains("Project Falcon is on schedule and within budget."), memo);
        // reportlab: cells in text objects of their own, a word one glyph per Tj with Td moves of
        // the glyph widths, a word kerned in one TJ; a space glyph after a gap stays one space; a
        // cell's text ending 0.15 em before the next cell's.
        String table = text("rl_table_outline.pdf", dir);
        assertTrue(table.contains("\nVehicle Mileage Cost\nVan 18250 4300\nGlyphwise\nKernedword Next\nin the past\n### Contoso\n"),
                table);
    }

    @Test
    void annotationsOutlineItemsAndFormFieldsAreExtracted(@TempDir Path dir) throws Exception {
        String xml = analyze("rl_table_outline.pdf", dir);
        // Annotations stand inside their page element in page order, and outline items nest their
        // children.
        assertTrue(xml.contains("<annot type=\"Link\"/><annot type=\"Text\">Check the van mileage</annot></page>"), xml);
        assertTrue(xml.contains("<outlineitem title=\"Chapter One\"><outlineitem title=\"Section One A\"/></outlineitem>"
                + "<outlineitem title=\"Chapter Two\"/><formfield>Dagny Halvorsen</formfield>"), xml);
        assertTrue(analyze("g01_minutes.pdf", dir).contains("<annot type=\"FreeText\">Agreed unanimously</annot>"), "g01");
        // The fields name and plate are kids of the field applicant.
        xml = analyze("l01_application_form.pdf", dir);
        // The kid fields are nested inside the element of their parent field.
        assertTrue(xml.contains("<formfield><formfield>Tobias Wren</formfield><formfield>KX19 ABC</formfield></formfield>"), xml);
        String text = text("rl_table_outline.pdf", dir);
        assertTrue(text.contains("Check the van mileage") && text.contains("Dagny Halvorsen"), text);
    }

    @Test
    void incrementalUpdateGivesTheLatestRevision(@TempDir Path dir) throws Exception {
        String xml = analyze("s07_incremental.pdf", dir);
        assertTrue(xml.contains("name=\"Title\" value=\"Revised title\""), xml);
        // FastSaveData reports that the file still holds an earlier revision under the update.
        assertTrue(exists(xml, "FastSaveData"), xml);
    }

    @Test
    void newestObjectStreamGivesTheLatestRevision(@TempDir Path dir) throws Exception {
        // Revision two packs a new catalog, without revision one's OpenAction JavaScript, and a new
        // Info into a second object stream.
        String xml = analyze("n06_objstm_update.pdf", dir);
        assertTrue(xml.contains("name=\"Title\" value=\"Revision two title\""), xml);
        assertFalse(xml.contains("Revision one title"), xml);
        // The OpenAction JavaScript of revision one is no longer reachable from the newest
        // catalog, so it is not reported.
        assertFalse(exists(xml, "PDFJavaScriptActions"), xml);
    }

    @Test
    void hybridCrossReferenceStreamIsNoSecondRevision(@TempDir Path dir) throws Exception {
        // A classic table whose trailer names a cross-reference stream (XRefStm) is one revision.
        String xml = analyze("n05_hybrid_xref.pdf", dir);
        assertTrue(exists(xml, "SummaryProperties"), xml);
        assertFalse(exists(xml, "FastSaveData"), xml);
        // An update appended to it, again a table with an XRefStm, is a second revision.
        xml = analyze("n05_hybrid_update.pdf", dir);
        assertTrue(xml.contains("name=\"Title\" value=\"Hybrid two\""), xml);
        assertTrue(exists(xml, "FastSaveData"), xml);
    }

    @Test
    void linearizedDocumentIsReadThroughItsFirstPageTrailer(@TempDir Path dir) throws Exception {
        // The main cross-reference section comes last, its trailer holding only Size.
        String xml = analyze("h01_linear.pdf", dir);
        assertTrue(exists(xml, "PDFJavaScriptActions"), xml);
        assertFalse(exists(xml, "FastSaveData"), xml);
        assertTrue(text("h01_linear.pdf", dir).contains("Quarterly plan alpha"), "h01_linear");
    }

    @Test
    void brokenCrossReferenceTableIsRebuiltWithAWarning(@TempDir Path dir) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/s08_broken_xref.pdf"));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, dir.resolve("s08.xml").toFile());
        request.execute();
        SecureResponse response = request.getResponse();
        // The rebuild is reported through LoggedWarning, and the Title is still read from the
        // rebuilt table.
        assertTrue(response.getResult(SecureOptions.LoggedWarning));
        String xml = new String(Files.readAllBytes(dir.resolve("s08.xml")), StandardCharsets.UTF_8);
        assertTrue(xml.contains("name=\"Title\" value=\"Quarterly report\""), xml);
    }

    @Test
    void encryptedDocumentIsReadWithTheDefaultPassword(@TempDir Path dir) throws Exception {
        // No list is given; the empty user password opens the document.
        String xml = analyze("s11_rc4_128_emptyuser.pdf", dir);
        assertTrue(exists(xml, "Encryption"), xml);
        assertTrue(xml.contains("name=\"Title\" value=\"Quarterly report\""), xml);
    }

    @Test
    void compressedStreamsOfAnEncryptedDocumentDoNotStopTheParse(@TempDir Path dir) throws Exception {
        // Before the password is known, the Flate streams cannot be decoded; the parse goes on.
        String xml = analyze("lo_aes128_user.pdf", dir, "user1");
        assertTrue(exists(xml, "Encryption"), xml);
        assertTrue(exists(xml, "PDFURIActions"), xml);
        assertTrue(exists(xml, "SummaryProperties"), xml);
        assertTrue(text("lo_aes128_user.pdf", dir, "user1").contains("Rich memo visible text golf."), "lo_aes128_user");
    }

    @Test
    void userPasswordIsNeededForAes256(@TempDir Path dir) throws Exception {
        // Without the user password the Info strings stay encrypted: Encryption is reported but no
        // Title is.
        String locked = analyze("s14_aes256_userpw.pdf", dir);
        assertTrue(exists(locked, "Encryption"), locked);
        assertFalse(locked.contains("name=\"Title\""), locked);
        String opened = analyze("s14_aes256_userpw.pdf", dir, "user");
        assertTrue(opened.contains("name=\"Title\" value=\"Quarterly report\""), opened);
    }

    /** Runs a debug action on s01 with its XML going to the given file, and returns the XML. */
    static String debug(String action, File result) throws Exception {
        return debug("s01_text_info.pdf", action, result);
    }

    /**
     * Picks the debug action by name from those offered. It throws AssertionError when none
     * matches, so a renamed action fails the test rather than passing silently.
     */
    static String debug(String name, String action, File result) throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", name));
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals(action)) {
                request.setOption(SecureOptions.ResultDocument, result);
                request.setAction(a);
                request.execute();
                return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError(action + " not offered");
    }

    @Test
    void debugExWritesEachDecodedStreamToAFile(@TempDir Path dir) throws Exception {
        String xml = debug("PDF_DEBUGEX", dir.resolve("s01.xml").toFile());
        // The debug file name is built from the sample's name, the kind of content and a hex
        // number. The XML refers to it by absolute path.
        File stream = dir.resolve("s01.stream.0x172.txt").toFile();
        assertTrue(xml.contains("<debugstream name=\"" + stream.getAbsolutePath() + "\"/>"), xml);
        assertEquals("BT /F1 24 Tf 72 700 Td (Hello Solbero) Tj ET",
                new String(Files.readAllBytes(stream.toPath()), StandardCharsets.ISO_8859_1).trim());
    }

    @Test
    void fontDebugWritesTheEmbeddedFontProgram(@TempDir Path dir) throws Exception {
        String xml = debug("memo.pdf", "PDF_FONTDEBUG", dir.resolve("memo.xml").toFile());
        File font = dir.resolve("memo.font.0x228.bin").toFile();
        assertTrue(xml.contains("<debugstream name=\"" + font.getAbsolutePath() + "\"/>"), xml);
        byte[] data = Files.readAllBytes(font.toPath());
        // A TrueType font program (FontFile2) starts with the version 0x00010000 or the tag "true".
        int version = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        assertTrue(version == 0x00010000 || version == 0x74727565, Integer.toHexString(version));
    }

    @Test
    void deepDebugFollowsTheReferencesFromTheTrailer(@TempDir Path dir) throws Exception {
        String xml = debug("PDF_DEEPDEBUG", dir.resolve("s01.xml").toFile());
        // The page's font object appears below the reference that leads to it, once.
        assertTrue(xml.contains("<ref _offset=\"0xd1\" o=\"4\" g=\"0\"><obj _offset=\"0xf7\" o=\"4\" g=\"0\">"), xml);
        // indexOf equal to lastIndexOf means the font object is written once, however many
        // references lead to it.
        assertEquals(xml.indexOf("<obj _offset=\"0xf7\""), xml.lastIndexOf("<obj _offset=\"0xf7\""), xml);
    }

    @Test
    void pageDebugFollowsTheCatalogToThePage(@TempDir Path dir) throws Exception {
        String xml = debug("PDF_PAGEDEBUG", dir.resolve("s01.xml").toFile());
        // Root is read as the catalog, its Pages as a page tree node, whose Kids lead to the page.
        assertTrue(xml.contains("<Pages _offset=\"0x2f\" o=\"2\" g=\"0\"><obj _offset=\"0x40\" o=\"2\" g=\"0\">"), xml);
        assertTrue(xml.contains("<Kids _offset=\"0x5d\">"), xml);
        assertTrue(xml.contains("<Type>/Page</Type>"), xml);
    }

    @Test
    void realsWithManyFractionDigitsAreRead(@TempDir Path dir) throws Exception {
        // memo.pdf's MediaBox is [0 0 595.303937007874 841.889763779528].
        String xml = debug("memo.pdf", "PDF_PAGEDEBUG", dir.resolve("memo.xml").toFile());
        // Reals are kept at float precision: 595.303937007874 reads as 595.30396 and
        // 841.889763779528 as 841.8898.
        assertTrue(xml.contains("<r>595.30396</r><r>841.8898</r>"), xml);
    }

    @Test
    void debugActionsReadTheCrossReferenceStreamAsTheTrailer(@TempDir Path dir) throws Exception {
        for (String action : new String[] { "PDF_DEBUGEX", "PDF_PAGEDEBUG", "PDF_DEEPDEBUG", "PDF_FONTDEBUG" }) {
            File result = dir.resolve(action + ".xml").toFile();
            String xml = debug("h01_objstm.pdf", action, result);
            // Each output is parsed as XML, so output that is not well-formed fails here with a
            // parse exception.
            javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(result);
            assertTrue(xml.contains("<Type>/XRef</Type>"), action + ": " + xml);
            if (!action.equals("PDF_DEBUGEX")) {
                // The catalog, the page and its font sit in an object stream.
                assertTrue(xml.contains("<Type>/Catalog</Type>") && xml.contains("<Type>/Page</Type>"), action + ": " + xml);
                // PDF_PAGEDEBUG follows only the catalog to the page, so the font is required of
                // the other actions alone.
                assertTrue(action.equals("PDF_PAGEDEBUG") || xml.contains("<Type>/Font</Type>"), action + ": " + xml);
            }
        }
        // Root is looked up through the entries of the cross-reference stream.
        String xml = debug("h03_linear_objstm.pdf", "PDF_PAGEDEBUG", dir.resolve("h03.xml").toFile());
        assertTrue(xml.contains("<Type>/Catalog</Type>"), xml);
        // The page of a linearized document is found through the Prev of the first-page trailer.
        xml = debug("h01_linear.pdf", "PDF_PAGEDEBUG", dir.resolve("h01_linear.xml").toFile());
        assertTrue(xml.contains("<Type>/Page</Type>"), xml);
    }

    @Test
    void pdfDebugReportsADocumentItCannotParse(@TempDir Path dir) throws Exception {
        // memo.pdf cut short in its first stream: the debug job fails instead of returning part of
        // the structure as if it were whole.
        File cut = dir.resolve("memo-cut.pdf").toFile();
        byte[] memo = Files.readAllBytes(new File("src/test/resources/memo.pdf").toPath());
        // Keeps the first 200 bytes, which ends the file inside its first stream.
        Files.write(cut.toPath(), java.util.Arrays.copyOf(memo, 200));
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, cut);
        request.setOption(SecureOptions.ResultDocument, dir.resolve("cut.xml").toFile());
        for (DebugRequest.DebugAction a : request.getDebugActions())
            if (a.getName().equals("PDF_DEBUG"))
                request.setAction(a);
        // The failure must surface as an IOException from execute, not as a partial result file.
        assertThrows(java.io.IOException.class, request::execute);
    }

    @Test
    void pdfDebugShowsTheFileStructure(@TempDir Path dir) throws Exception {
        String xml = debug("PDF_DEBUG", dir.resolve("s01.xml").toFile());
        assertTrue(xml.contains("<Pdf _offset=\"0x0\">"), xml);
        assertTrue(xml.contains("<Header _offset=\"0x0\" Header=\"%PDF-1.4\"/>"), xml);
        // _offset attributes are hex byte positions in the file, while Offset values are decimal
        // as written in the PDF. For example, StartXRef points to 683, which is 0x2ab.
        assertTrue(xml.contains("<XRefEntry _offset=\"0x2c6\" Offset=\"15\" g=\"0\" use=\"n\"/>"), xml);
        assertTrue(xml.contains("<Root _offset=\"0x358\" o=\"1\" g=\"0\"/>"), xml);
        assertTrue(xml.contains("<StartXRef _offset=\"0x36e\" Offset=\"683\"/>"), xml);
    }
}
