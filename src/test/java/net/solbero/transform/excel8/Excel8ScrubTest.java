package net.solbero.transform.excel8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Excel 97-2003 workbooks through SecureRequest and Excel8Scrub: analyze, scrub and extract sheet.xls. */
class Excel8ScrubTest {

    static final File SHEET = new File("src/test/resources", "sheet.xls");
    /** A LibreOffice workbook holding a Word object ("embedded writer text") in storage MBDC4EF1388. */
    static final File EMBEDDED = new File("src/test/resources/excel8", "embsheet.xls");

    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    static boolean exists(SecureResponse response, ScrubOption option) {
        return response.getResult(option) == ScrubOption.Reaction.EXISTS;
    }

    static SecureResponse scrub(File source, File target) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.UnhideHiddenCells, true);
        request.execute();
        return request.getResponse();
    }

    static String extract(File file, Path dir) throws Exception {
        File result = dir.resolve(file.getName() + ".xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    /** A copy of sheet.xls whose second sheet, "Secret", is hidden (hsState 1 in its BOUNDSHEET record). */
    static File hiddenSheet(Path dir) throws Exception {
        byte[] bytes = Files.readAllBytes(SHEET.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("\u0000\u0000\u0006\u0000Secret");
        assertTrue(at > 0);
        bytes[at] = 1;
        File file = dir.resolve("hidden.xls").toFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    void analyzeReportsWhatTheWorkbookHolds() throws Exception {
        SecureResponse response = analyze(SHEET);
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.SummaryProperties));
        assertTrue(exists(response, SecureOptions.HeadersFooters));
        assertTrue(exists(response, SecureOptions.UserNames));
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, response.getResult(SecureOptions.HiddenCells));
        assertFalse(exists(response, SecureOptions.MacrosAndCode));
        assertFalse(exists(response, SecureOptions.SensitiveHyperlinks));
        assertFalse(exists(response, SecureOptions.WeakProtections));
    }

    @Test
    void scrubRemovesTheCommentAndKeepsTheCells(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.xls").toFile();
        SecureResponse response = scrub(SHEET, target);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains("Too low?"));

        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertFalse(exists(again, SecureOptions.Comments));
        String xml = extract(target, dir);
        assertTrue(xml.contains("<textcell row=\"1\" column=\"0\">North</textcell>"), xml);
        assertTrue(xml.contains("<sheetname>Secret</sheetname>"), xml);
        assertTrue(xml.contains("hidden sheet data"), xml);
    }

    @Test
    void extractWritesEachSheetWithItsCellsAndComment(@TempDir Path dir) throws Exception {
        String xml = extract(SHEET, dir);
        assertTrue(xml.matches("(?s).*<content type=\"Spreadsheet\" format=\"EXCEL8\">.*"), xml);
        assertTrue(xml.matches("(?s).*<sheetname>Visible</sheetname>.*<textcell row=\"0\" column=\"0\">Region</textcell>"
            + ".*<numbercell row=\"0\" column=\"1\" value=\"42.0\"/>.*<textcell row=\"1\" column=\"0\">North</textcell>"
            + ".*<note type=\"Comment\"[^>]*>Too low\\?</note>.*</sheet>.*<sheetname>Secret</sheetname>"
            + ".*<textcell row=\"0\" column=\"0\">hidden sheet data</textcell>.*"), xml);
    }

    @Test
    void aHiddenSheetIsReportedAndUnhidden(@TempDir Path dir) throws Exception {
        File hidden = hiddenSheet(dir);
        assertEquals(AnalyzeOption.Reaction.EXISTS, analyze(hidden).getResult(SecureOptions.HiddenCells));
        assertTrue(extract(hidden, dir).matches("(?s).*<sheetname>Secret</sheetname>\\s*<boolean[^>]*Hidden.*"));

        File target = dir.resolve("shown.xls").toFile();
        scrub(hidden, target);
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.HiddenCells));
    }

    /** ToText of budget.xls: the HEADER record's left, centre and right sections apart, without codes. */
    @Test
    void headerAndFooterSectionsAreTextWithoutCodes(@TempDir Path dir) throws Exception {
        File result = dir.resolve("budget.txt").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/excel8", "budget.xls"));
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        request.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String text = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("Acme Freight\tFY2025 Budget\tConfidential"), text);
        assertTrue(text.contains("Prepared by P. Raghunathan\tPage  of "), text);
        assertFalse(text.contains("&"), text);
    }

    @Test
    void anEncryptedWorkbookReportsEncryptionAndIsReadAfterDecryption(@TempDir Path dir) throws Exception {
        File encrypted = new File("src/test/resources", "sheet-rc4.xls");
        SecureResponse response = analyze(encrypted);
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        assertTrue(exists(response, SecureOptions.Comments));
        String xml = extract(encrypted, dir);
        assertTrue(xml.matches("(?s).*<sheetname>Visible</sheetname>.*<textcell row=\"0\" column=\"0\">Region</textcell>"
            + ".*<note type=\"Comment\"[^>]*>Too low\\?</note>.*<sheetname>Secret</sheetname>.*hidden sheet data.*"), xml);
    }

    /**
     * rich.xls (made with LibreOffice for this test): a hidden row, column and sheet, two comments, a link to a local file,
     * white text on the white background and a cell 300 rows below the others.
     */
    @Test
    void hiddenRowsColumnsLinksAndCommentsAreReportedAndScrubbed(@TempDir Path dir) throws Exception {
        File rich = new File("src/test/resources/excel8", "rich.xls");
        SecureResponse response = analyze(rich);
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.HiddenCells));
        assertTrue(exists(response, SecureOptions.SensitiveHyperlinks));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.ColorObfuscatedText));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.ExtremeCells));

        File target = dir.resolve("rich.xls").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, rich);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.SensitiveHyperlinks, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.HeadersFooters, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.UnhideHiddenCells, true);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.SensitiveHyperlinks));
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.HeadersFooters));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains("First note"));
        assertFalse(bytes.contains("A second note"));
        assertFalse(bytes.contains("C:/secret/plan.xls"));

        SecureResponse again = analyze(target);
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.HiddenCells));
        assertFalse(exists(again, SecureOptions.Comments));
        assertFalse(exists(again, SecureOptions.SensitiveHyperlinks));
        assertFalse(exists(again, SecureOptions.HeadersFooters));
        String xml = extract(target, dir);
        assertTrue(xml.matches("(?s).*hidden column text.*hidden row text.*<obfuscated type=\"TextColor\">white on white</obfuscated>"
            + ".*<extremecells firstRow=\"305\" firstCol=\"0\" lastRow=\"305\" lastCol=\"0\"/>.*<sheetname>Hidden</sheetname>.*in hidden sheet.*"), xml);
    }

    @Test
    void scrubbingEmbeddedObjectsRemovesTheObjectStorage(@TempDir Path dir) throws Exception {
        assertTrue(exists(analyze(EMBEDDED), SecureOptions.EmbeddedObjects));
        File target = dir.resolve("embsheet.xls").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, EMBEDDED);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.EmbeddedObjects, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.EmbeddedObjects));

        assertFalse(exists(analyze(target), SecureOptions.EmbeddedObjects));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains(new String("embedded writer text".getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1)));
        assertTrue(extract(target, dir).contains("Host cell"));
    }

    @Test
    void anEmbeddedWordObjectIsListedExportedAndRecursed(@TempDir Path dir) throws Exception {
        File xml = dir.resolve("embsheet.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, EMBEDDED);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, xml);
        request.setOption(SecureOptions.EmbeddingExportDirectory, dir.toFile());
        request.setOption(SecureOptions.EmbeddingExportList, new FileFormat[] { FileFormat.WORD8 });
        request.setOption(SecureOptions.EmbeddingRecurseList, new FileFormat[] { FileFormat.WORD8 });
        request.setOption(SecureOptions.EmbeddingRecurseDepth, 1);
        request.execute();

        String result = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
        assertTrue(result.matches("(?s).*<embeddedcontent[^>]*description=\"MBDC4EF1388\"[^>]*format=\"WORD8\".*"), result);
        assertTrue(result.contains("embedded writer text"), result);
        File exported = dir.resolve("embsheet.xls.export.1.doc").toFile();
        assertEquals(FileFormat.WORD8, analyze(exported).getResult(SecureOptions.SourceFormat));
    }
}
