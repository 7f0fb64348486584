package net.solbero.transform.word8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.FileFormat;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Word 97-2003 documents through SecureRequest and Word8Scrub: analyze, scrub and extract memo.doc. */
class Word8ScrubTest {

    /**
     * Relative paths resolve against the working directory, so these tests must run from the
     * project root.
     */
    static final File MEMO = new File("src/test/resources", "memo.doc");
    /** LibreOffice documents: a tracked deletion "ninety" by Alan Turing; a HYPERLINK field to
     *  file:///C:/Users/ada/secret/plan.doc with its hyperlink data; a spreadsheet object. */
    static final File LETTER = new File("src/test/resources/word8", "letter.doc");
    static final File LINKED = new File("src/test/resources/word8", "memo3.doc");
    static final File EMBEDDED = new File("src/test/resources/word8", "emb.doc");
    /** LibreOffice documents with text boxes: minutes.doc "Text box sidebar quorum note"; linkspots.doc
     *  HYPERLINK fields to file:// paths in the header, a footnote and a text box, and one to https;
     *  boxes.doc two text boxes in the main text and one in the header. */
    static final File MINUTES = new File("src/test/resources/word8", "minutes.doc");
    static final File LINKSPOTS = new File("src/test/resources/word8", "linkspots.doc");
    static final File BOXES = new File("src/test/resources/word8", "boxes.doc");
    /** LibreOffice documents with text hidden by a character style: letter-style.doc " Internal note: our
     *  floor is EUR 13,000." (style "Hidden"); vault-based.doc " drawer under the kettle" in a style whose
     *  base style "Concealed" is hidden. */
    static final File STYLE_HIDDEN = new File("src/test/resources/word8", "letter-style.doc");
    static final File BASED_ON = new File("src/test/resources/word8", "vault-based.doc");

    /**
     * Only the given option is set to SCRUB; every other option keeps the request's default.
     */
    static SecureResponse scrub(File source, File target, ScrubOption option) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(option, ScrubOption.Action.SCRUB);
        request.execute();
        return request.getResponse();
    }

    /**
     * Writes the analysis as XML to result and reads it back as UTF-8.
     */
    static String extract(File file, File result) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The UTF8 output encoding is what makes reading the file back as UTF-8 correct.
     */
    static String toText(File file, File result) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        request.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Counts non-overlapping literal matches. Pattern.quote stops regex characters in part from
     * acting as syntax, and limit -1 keeps trailing empty strings, so a match at the very end
     * still counts. For example, count("abab", "ab") is 2 and count("aaa", "aa") is 1.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Analysis only, with no scrub options and no output document.
     */
    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    /**
     * Only EXISTS counts; SCRUBBED or any other reaction gives false.
     */
    static boolean exists(SecureResponse response, ScrubOption option) {
        return response.getResult(option) == ScrubOption.Reaction.EXISTS;
    }

    /** The text as UTF-16LE bytes decoded as Latin-1, so it can be searched for in raw file bytes. */
    static String utf16(String text) {
        // Latin-1 maps each byte to one char, so the result lines up byte for byte with file bytes
        // decoded the same way. For example, "ab" becomes a, NUL, b, NUL.
        return new String(text.getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
    }

    @Test
    void analyzeReportsWhatTheMemoHoldsAndNothingElse() throws Exception {
        SecureResponse response = analyze(MEMO);
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.TrackedChanges));
        assertTrue(exists(response, SecureOptions.HiddenText));
        assertTrue(exists(response, SecureOptions.UserNames));
        assertTrue(exists(response, SecureOptions.SummaryProperties));
        assertTrue(exists(response, SecureOptions.CustomProperties));
        // The absent features are asserted too, so a report that flags everything would fail.
        assertFalse(exists(response, SecureOptions.FastSaveData));
        assertFalse(exists(response, SecureOptions.MacrosAndCode));
        assertFalse(exists(response, SecureOptions.PrinterInformation));
        assertFalse(exists(response, SecureOptions.HeadersFooters));
        assertFalse(exists(response, SecureOptions.WeakProtections));
    }

    @Test
    void scrubRemovesCommentsRevisionsAndHiddenText(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.doc").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.TrackedChanges, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.HiddenText, ScrubOption.Action.SCRUB);
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.HiddenText));

        // Latin-1 decodes every byte value, so the whole file becomes a searchable string without
        // loss.
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        // Only the UTF-16LE form is searched here; later tests check both the 8-bit and UTF-16LE
        // forms.
        assertFalse(bytes.contains(utf16("Charles Babbage")));
        assertFalse(bytes.contains(utf16("Check this figure")));
        assertFalse(bytes.contains(utf16("hidden words")));
        assertTrue(bytes.contains(utf16("twelve million")));

        // Re-analysing the output checks that it still parses and that the features are gone, not
        // just the strings.
        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertFalse(exists(again, SecureOptions.Comments));
        assertFalse(exists(again, SecureOptions.TrackedChanges));
        assertFalse(exists(again, SecureOptions.HiddenText));
    }

    @Test
    void scrubbingUserNamesBlanksTheAuthorsButKeepsTheComment(@TempDir Path dir) throws Exception {
        File target = dir.resolve("anonymous.doc").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.UserNames, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.UserNames));

        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains(utf16("Charles Babbage")));
        assertFalse(bytes.contains(utf16("Ada Lovelace")));
        // The comment text survives even though its author is removed.
        assertTrue(bytes.contains(utf16("Check this figure")));
        SecureResponse again = analyze(target);
        assertTrue(exists(again, SecureOptions.Comments));
        assertTrue(exists(again, SecureOptions.TrackedChanges));
        assertFalse(exists(again, SecureOptions.UserNames));
    }

    @Test
    void extractWritesTheTextWithTheCommentAndItsAuthor(@TempDir Path dir) throws Exception {
        File result = dir.resolve("memo.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        int first = xml.indexOf("The budget for next year is");
        int second = xml.indexOf("Second paragraph with");
        int third = xml.indexOf("the plan");
        // indexOf gives -1 when text is missing. Requiring first >= 0 with strict ordering proves
        // that all three are present and in this order.
        assertTrue(first >= 0 && first < second && second < third, xml);
        // (?s) lets . cross line breaks, and matches needs the whole string, hence the leading and
        // trailing .*.
        assertTrue(xml.matches("(?s).*<note[^>]*type=\"Comment\".*value=\"Charles Babbage\".*Check this figure before sending\\..*</note>.*"), xml);
        // [^>]* keeps the Author attribute inside the same added tag that wraps "twelve".
        assertTrue(xml.matches("(?s).*<added[^>]*Author=\"Ada Lovelace\"[^>]*>twelve</added>.*"), xml);
        assertTrue(xml.contains("<hidden>hidden words</hidden>"), xml);
        // Hyperlink field codes must not appear in the extracted XML.
        assertFalse(xml.contains("HYPERLINK"), xml);
    }

    @Test
    void scrubbingTrackedChangesTakesTheDeletedTextOutOfTheMainText(@TempDir Path dir) throws Exception {
        assertTrue(exists(analyze(LETTER), SecureOptions.TrackedChanges));
        File target = dir.resolve("letter.doc").toFile();
        scrub(LETTER, target, SecureOptions.TrackedChanges);

        assertFalse(exists(analyze(target), SecureOptions.TrackedChanges));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        // Both encodings are checked because the text may be stored as 8-bit or as UTF-16LE.
        assertFalse(bytes.contains("ninety") || bytes.contains(utf16("ninety")));
        String xml = extract(target, dir.resolve("letter.xml").toFile());
        assertTrue(xml.contains("The lease of pier seven runs for sixty months."), xml);
        // the text, the comments and the header after the removed characters stay in place
        assertTrue(xml.contains("Is sixty the final term?"), xml);
        assertTrue(xml.contains("Confirm with the bank."), xml);
        assertTrue(xml.contains("Draft header of the lessor"), xml);
    }

    @Test
    void scrubbingSensitiveHyperlinksBlanksTheTargetAndKeepsTheLinkText(@TempDir Path dir) throws Exception {
        assertTrue(exists(analyze(LINKED), SecureOptions.SensitiveHyperlinks));
        File target = dir.resolve("memo3.doc").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(LINKED, target, SecureOptions.SensitiveHyperlinks).getResult(SecureOptions.SensitiveHyperlinks));

        assertFalse(exists(analyze(target), SecureOptions.SensitiveHyperlinks));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        // neither the field code nor the file moniker of the hyperlink data holds the path
        assertFalse(bytes.contains(utf16("plan.doc")));
        assertFalse(bytes.contains("plan.doc"));
        assertTrue(bytes.contains(utf16("the local plan")));
        // a link that is not sensitive stays
        assertTrue(bytes.contains(utf16("HYPERLINK \"http://example.com/berths\"")));
    }

    @Test
    void scrubbingEmbeddedObjectsRemovesTheObjectAndKeepsTheText(@TempDir Path dir) throws Exception {
        File target = dir.resolve("emb.doc").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(EMBEDDED, target, SecureOptions.EmbeddedObjects).getResult(SecureOptions.EmbeddedObjects));

        assertFalse(exists(analyze(target), SecureOptions.EmbeddedObjects));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        // The object's own content must be gone from the container; only the 8-bit form is
        // searched.
        assertFalse(bytes.contains("inner comment"));
        assertTrue(extract(target, dir.resolve("emb.xml").toFile()).contains("Report with a table object."));
    }

    @Test
    void anEmbeddedWorkbookIsReportedExportedAndRecursedAsExcel8(@TempDir Path dir) throws Exception {
        File xml = dir.resolve("emb.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, EMBEDDED);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, xml);
        // Export and recursion both apply only to EXCEL8 objects, one level deep.
        request.setOption(SecureOptions.EmbeddingExportDirectory, dir.toFile());
        request.setOption(SecureOptions.EmbeddingExportList, new FileFormat[] { FileFormat.EXCEL8 });
        request.setOption(SecureOptions.EmbeddingRecurseList, new FileFormat[] { FileFormat.EXCEL8 });
        request.setOption(SecureOptions.EmbeddingRecurseDepth, 1);
        request.execute();

        String result = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
        assertTrue(result.matches("(?s).*<embeddedcontent[^>]*format=\"EXCEL8\".*"), result);
        // The workbook's comment reaches the XML only through recursion into the embedded object.
        assertTrue(result.contains("inner comment"), result);
        // A comment found inside the embedded workbook is reported on the outer response.
        assertTrue(exists(request.getResponse(), SecureOptions.Comments));
        // The exported file is named after the source, then ".export.", a number, and the ".xls"
        // extension.
        File exported = dir.resolve("emb.doc.export.1.xls").toFile();
        // Analysing the exported file confirms it is detected as a workbook in its own right.
        assertEquals(FileFormat.EXCEL8, analyze(exported).getResult(SecureOptions.SourceFormat));
    }

    @Test
    void toTextWritesTheTextBoxesOnceWithTheRestOfTheText(@TempDir Path dir) throws Exception {
        String minutes = toText(MINUTES, dir.resolve("minutes.txt").toFile());
        // Exactly one occurrence: the text box content must not be written both at its shape and
        // again separately.
        assertEquals(1, count(minutes, "Text box sidebar quorum note"), minutes);
        assertTrue(minutes.contains("Next meeting in April. Link: valuation."), minutes);
        assertTrue(minutes.contains("Range comment on valuation"), minutes);
        assertTrue(minutes.contains("First page header board only"), minutes);
        String links = toText(LINKSPOTS, dir.resolve("linkspots.txt").toFile());
        // The sidebar text lives in a text box, so a count above one means it was written twice.
        assertEquals(1, count(links, "Sidebar text with contract and"), links);
        assertTrue(links.contains("Second body paragraph, harmless link example."), links);
        assertTrue(links.contains("See orbit table footnote."), links);
        assertTrue(links.contains("Header link grades"), links);
    }

    @Test
    void textBoxesAreWrittenAtTheirShapesInTheMainTextAndTheHeader(@TempDir Path dir) throws Exception {
        String xml = extract(BOXES, dir.resolve("boxes.xml").toFile());
        // Each text box is written at its shape's position, before the paragraph text, with a
        // trailing empty paragraph.
        assertTrue(xml.contains("<p><textbox><p>Alpha box line one</p><p>Alpha box line two plan</p><p/></textbox>Second paragraph with a box.</p>"), xml);
        assertTrue(xml.contains("<p><textbox><p>Beta box text</p><p/></textbox>Third paragraph ends here.</p>"), xml);
        // The header's text box sits inside the headerfooter element, not in the main text.
        assertTrue(xml.matches("(?s).*<headerfooter type=\"OddPageHeader\"[^>]*><p><textbox><p>Header box says see here</p><p/></textbox>Head line</p>.*"), xml);
        // The header box text must appear only at its shape.
        assertEquals(1, count(xml, "Header box says"), xml);
    }

    @Test
    void scrubbingSensitiveHyperlinksBlanksTheLinksOfTheHeaderFootnoteAndTextBox(@TempDir Path dir) throws Exception {
        assertTrue(exists(analyze(LINKSPOTS), SecureOptions.SensitiveHyperlinks));
        File target = dir.resolve("linkspots.doc").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(LINKSPOTS, target, SecureOptions.SensitiveHyperlinks).getResult(SecureOptions.SensitiveHyperlinks));

        assertFalse(exists(analyze(target), SecureOptions.SensitiveHyperlinks));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        // Each path is checked in both encodings across the header, the footnote and the text box.
        for (String path : new String[] {"payrollsrv/hr/grades.xls", "D:/private/orbits.xlsx", "nas01/legal/contract.doc"}) {
            assertFalse(bytes.contains(path) || bytes.contains(utf16(path)), path);
        }
        // The https link is not sensitive and must keep its field code.
        assertTrue(bytes.contains(utf16("HYPERLINK \"https://example.net/\"")));
        String text = toText(target, dir.resolve("linkspots.txt").toFile());
        // Only the link targets are blanked; the visible text of the box and the header stays.
        assertTrue(text.contains("Sidebar text with contract and") && text.contains("Header link grades"), text);
    }

    @Test
    void textHiddenByItsCharacterStyleIsReportedMarkedAndScrubbed(@TempDir Path dir) throws Exception {
        assertTrue(exists(analyze(STYLE_HIDDEN), SecureOptions.HiddenText));
        String xml = extract(STYLE_HIDDEN, dir.resolve("letter.xml").toFile());
        // The hidden run is marked right after the tracked insertion, inside the same paragraph.
        assertTrue(xml.contains("service charges</added>.<hidden> Internal note: our floor is EUR 13,000.</hidden></p>"), xml);
        File target = dir.resolve("scrubbed.doc").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(STYLE_HIDDEN, target, SecureOptions.HiddenText).getResult(SecureOptions.HiddenText));
        String text = toText(target, dir.resolve("scrubbed.txt").toFile());
        // Scrubbing hidden text removes text hidden through a character style, not only direct
        // formatting.
        assertFalse(text.contains("Internal note"), text);
        assertTrue(text.contains("EUR 14,200 including service charges."), text);
    }

    @Test
    void aCharacterStyleIsHiddenByItsBaseStyle(@TempDir Path dir) throws Exception {
        String xml = extract(BASED_ON, dir.resolve("vault.xml").toFile());
        // The run's own style is not hidden; the hidden flag comes from its base style.
        assertTrue(xml.contains("<p>Spare keys:<hidden> drawer under the kettle</hidden> with the manager.</p>"), xml);
    }
}
