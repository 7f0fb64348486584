package net.solbero.transform.excel12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** Excel 2007 workbooks through SecureRequest, MsooxProcess and Excel12Process: analyze, scrub and extract sheet.xlsx. */
class Excel12ProcessTest {

    static final File SHEET = new File("src/test/resources", "sheet.xlsx");
    /** A workbook as Excel writes it: comment by Alan Turing, hyperlink to a file share. */
    static final File BOOK = new File("src/test/resources", "book.xlsx");
    /** A workbook from LibreOffice whose drawing anchors a picture with alternative text, a shape with text and a chart. */
    static final File DRAWING = new File("src/test/resources", "calc1.xlsx");
    /** A workbook from xlsxwriter: notes on two sheets, the first sheet's VML part also holding the form button "Recalculate". */
    static final File BUDGET = new File("src/test/resources", "xw-budget.xlsm");

    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    /**
     * Only EXISTS counts. SCRUBBED, DOESNOTEXIST and a missing result are all false.
     */
    static boolean exists(SecureResponse response, ScrubOption option) {
        return response.getResult(option) == ScrubOption.Reaction.EXISTS;
    }

    /**
     * Always scrubs Comments and unhides hidden cells; the overload below takes its targets as
     * arguments.
     */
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

    /**
     * The result file is named after the source and lies in dir, so each call for a different
     * source writes its own file.
     */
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

    /** The text of a part of a package, or null when the package has no such part. */
    static String part(File file, String name) throws Exception {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry(name);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    /** Scrubs the targets given into target. */
    static SecureResponse scrub(File source, File target, ScrubOption... options) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        for (ScrubOption option : options) {
            request.setOption(option, ScrubOption.Action.SCRUB);
        }
        request.execute();
        return request.getResponse();
    }

    /** A copy of a workbook with some of its parts edited. */
    static File variant(File source, Path dir, String name, Map<String, UnaryOperator<String>> edits) throws Exception {
        return variant(source, dir, name, edits, Map.of());
    }

    /** A copy of a workbook with some of its parts edited and some added. */
    static File variant(File source, Path dir, String name, Map<String, UnaryOperator<String>> edits,
            Map<String, String> added) throws Exception {
        // Every entry is copied in the source's order, under its own name, with fresh zip
        // metadata. An edit whose name matches no entry does nothing.
        File file = dir.resolve(name).toFile();
        try (ZipFile zip = new ZipFile(source); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                byte[] bytes;
                try (InputStream in = zip.getInputStream(entry)) {
                    bytes = in.readAllBytes();
                }
                UnaryOperator<String> edit = edits.get(entry.getName());
                if (edit != null) {
                    // Parts are edited as UTF-8 text; String.replace leaves a part unchanged when
                    // its target text is absent.
                    bytes = edit.apply(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
            // Added parts follow the copied ones. A name the source already has would be a
            // duplicate entry, which ZipOutputStream refuses.
            for (Map.Entry<String, String> part : added.entrySet()) {
                out.putNextEntry(new ZipEntry(part.getKey()));
                out.write(part.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /** sheet.xlsx as its source meant it: the sheet "Secret" hidden. */
    static File hiddenSheet(Path dir) throws Exception {
        // The text must match the attributes exactly as they appear in sheet.xlsx, or nothing is
        // hidden.
        return variant(SHEET, dir, "hidden.xlsx", Map.of("xl/workbook.xml",
            s -> s.replace("name=\"Secret\" sheetId=\"2\" state=\"visible\"", "name=\"Secret\" sheetId=\"2\" state=\"hidden\"")));
    }

    @Test
    void analyzeReportsWhatTheWorkbookHolds() throws Exception {
        SecureResponse response = analyze(SHEET);
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertEquals(FileFormat.EXCEL2007, response.getResult(SecureOptions.SourceFormat));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.SummaryProperties));
        assertTrue(exists(response, SecureOptions.HeadersFooters));
        assertTrue(exists(response, SecureOptions.UserNames));
        // LibreOffice wrote the sheet "Secret" of the sample as visible.
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, response.getResult(SecureOptions.HiddenCells));
    }

    @Test
    void scrubRemovesTheCommentsAndUnhidesTheSheet(@TempDir Path dir) throws Exception {
        File hidden = hiddenSheet(dir);
        // Also shows that the edit in hiddenSheet matched.
        assertEquals(AnalyzeOption.Reaction.EXISTS, analyze(hidden).getResult(SecureOptions.HiddenCells));

        File target = dir.resolve("scrubbed.xlsx").toFile();
        SecureResponse response = scrub(hidden, target);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));
        assertNull(part(target, "xl/comments1.xml"));
        assertNull(part(target, "xl/drawings/vmlDrawing1.vml"));
        assertFalse(part(target, "xl/worksheets/sheet1.xml").contains("legacyDrawing"));
        assertFalse(part(target, "[Content_Types].xml").contains("comments"));
        String workbook = part(target, "xl/workbook.xml");
        assertTrue(workbook.contains("name=\"Secret\""), workbook);
        assertFalse(workbook.contains("state=\"hidden\""), workbook);
        assertNotNull(part(target, "xl/sharedStrings.xml"));

        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertFalse(exists(again, SecureOptions.Comments));
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.HiddenCells));
        // The unhidden sheet keeps its data.
        assertTrue(extract(target, dir).contains("hidden sheet data"));
    }

    @Test
    void extractWritesEachSheetWithItsCellsAndComment(@TempDir Path dir) throws Exception {
        String xml = extract(hiddenSheet(dir), dir);
        assertTrue(xml.matches("(?s).*<content type=\"Spreadsheet\" format=\"EXCEL2007\">.*"), xml);
        // Rows and columns are counted from 0; number cells are written as doubles, as in 42.0.
        assertTrue(xml.matches("(?s).*<sheetname>Visible</sheetname>.*<textcell row=\"0\" column=\"0\">Region</textcell>"
            + ".*<numbercell row=\"0\" column=\"1\" value=\"42.0\"/>.*<textcell row=\"1\" column=\"0\">North</textcell>"
            + ".*<note type=\"Comment\"[^>]*>Too low\\?</note>.*</sheet>.*<sheetname>Secret</sheetname>\\s*<boolean[^>]*Hidden"
            + ".*<textcell row=\"0\" column=\"0\">hidden sheet data</textcell>.*"), xml);
    }

    @Test
    void anEncryptedWorkbookReportsEncryptionAndIsReadAfterDecryption() throws Exception {
        SecureResponse response = analyze(new File("src/test/resources", "sheet-agile.xlsx"));
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        assertTrue(exists(response, SecureOptions.Comments));
    }

    /**
     * Hidden rows and columns are reported and unhidden, a cell far from the others is an extreme
     * cell, and header codes (fonts, sizes, fields, a doubled ampersand) are left out of the header
     * text, its sections kept apart by a tab.
     */
    @Test
    void hiddenRowsColumnsExtremeCellsAndHeaderCodes(@TempDir Path dir) throws Exception {
        // Hides column B and row 1, and adds a cell at A500, far from the others.
        File edited = variant(SHEET, dir, "rows.xlsx", Map.of("xl/worksheets/sheet2.xml", s -> s
            .replace("<sheetData>", "<cols><col min=\"2\" max=\"2\" width=\"0\" hidden=\"true\"/></cols><sheetData>")
            .replace("<row r=\"1\" customFormat=\"false\" ht=\"12.8\" hidden=\"false\"", "<row r=\"1\" customFormat=\"false\" ht=\"12.8\" hidden=\"true\"")
            .replace("</sheetData>", "<row r=\"500\"><c r=\"A500\" t=\"n\"><v>7</v></c></row></sheetData>")
            .replace("&amp;C&amp;&quot;Times New Roman,Regular&quot;&amp;12&amp;A</oddHeader>",
                "&amp;LLeft &amp;&amp;&amp;C&amp;&quot;Arial,Bold&quot;&amp;14Center&amp;RPage &amp;P of &amp;N</oddHeader>")));
        SecureResponse response = analyze(edited);
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.HiddenCells));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.ExtremeCells));
        String xml = extract(edited, dir);
        // Row 500 of the sheet is row 499 counted from 0.
        assertTrue(xml.matches("(?s).*<extremecells firstRow=\"499\" firstCol=\"0\" lastRow=\"499\" lastCol=\"0\"/>.*"), xml);
        // The fields leave nothing behind, so "Page &P of &N" gives "Page  of ". The one remaining
        // & is escaped as &amp; in the XML.
        assertTrue(xml.matches("(?s).*<headerfooter[^>]*>Left &amp;\tCenter\tPage  of </headerfooter>.*"), xml);

        File target = dir.resolve("shown.xlsx").toFile();
        scrub(edited, target);
        String sheet = part(target, "xl/worksheets/sheet2.xml");
        // No hidden row or column is left in the written sheet.
        assertFalse(sheet.contains("hidden=\"true\""), sheet);
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.HiddenCells));
    }

    /** ToText of an xlsxwriter workbook: the header's left, centre and right sections apart, without codes; an empty right section adds nothing. */
    @Test
    void headerAndFooterSectionsAreTextWithoutCodes(@TempDir Path dir) throws Exception {
        File result = dir.resolve("xw-budget.txt").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", "xw-budget.xlsx"));
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        request.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String text = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        // Sections are separated by tabs. The code at the end of the right section leaves only
        // "Printed ".
        assertTrue(text.contains("Northwind Traders\tFY2026 Budget\tPrinted "), text);
        // An empty right section adds no tab after the footer's centre text.
        assertTrue(text.contains("Prepared by Margaret Chen\tPage  of ") && !text.contains("of \t"), text);
        assertFalse(text.contains("&"), text);
    }

    /** A scrubbed header and footer leave the written sheet, and their text is still extracted, as for Excel 97 sheets. */
    @Test
    void scrubbedHeadersAndFootersAreStillExtracted(@TempDir Path dir) throws Exception {
        File target = dir.resolve("nohf.xlsx").toFile();
        File result = dir.resolve("nohf.txt").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", "xw-budget.xlsx"));
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.HeadersFooters, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        request.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.HeadersFooters));
        String sheet = part(target, "xl/worksheets/sheet1.xml");
        // The written sheet no longer has the header and footer text.
        assertFalse(sheet.contains("Northwind") || sheet.contains("Prepared by"), sheet);
        String text = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        // The same request's text output still has the header and footer text.
        assertTrue(text.contains("Northwind Traders\tFY2026 Budget\tPrinted ") && text.contains("Prepared by Margaret Chen"), text);
    }

    /**
     * UserNames with the property targets blanks the comment author and the name Excel puts at
     * the start of the comment text; the comment stays, and the response agrees with re-analysis.
     */
    @Test
    void scrubUserNamesBlanksTheCommentAuthors(@TempDir Path dir) throws Exception {
        File target = dir.resolve("names.xlsx").toFile();
        SecureResponse response = scrub(BOOK, target, SecureOptions.UserNames, SecureOptions.SummaryProperties,
            SecureOptions.StatisticProperties, SecureOptions.CustomProperties);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.UserNames));
        String comments = part(target, "xl/comments1.xml");
        assertFalse(comments.contains("Turing"), comments);
        // One author entry is left, emptied; comments refer to authors by index into this list.
        assertTrue(comments.contains("<authors><author></author></authors>"), comments);
        assertTrue(comments.contains(">Includes the spare crane<"), comments);

        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertTrue(exists(again, SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.UserNames));
    }

    /**
     * A sensitive hyperlink leaves the sheet with its relationship; another link stays, and a
     * hyperlinks element left without links goes as well.
     */
    @Test
    void scrubSensitiveHyperlinksDropsTheLinkAndItsRelationship(@TempDir Path dir) throws Exception {
        assertTrue(exists(analyze(BOOK), SecureOptions.SensitiveHyperlinks));
        File target = dir.resolve("links.xlsx").toFile();
        SecureResponse response = scrub(BOOK, target, SecureOptions.SensitiveHyperlinks);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.SensitiveHyperlinks));
        String sheet = part(target, "xl/worksheets/sheet1.xml");
        assertFalse(sheet.contains("<hyperlink"), sheet);
        assertFalse(part(target, "xl/worksheets/_rels/sheet1.xml.rels").contains("fileserver"));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.SensitiveHyperlinks));

        // Adds a second link to an external web address, under relationship rId9.
        File two = variant(BOOK, dir, "two.xlsx", Map.of(
            "xl/worksheets/sheet1.xml", s -> s.replace("</hyperlinks>", "<hyperlink ref=\"A1\" r:id=\"rId9\"/></hyperlinks>"),
            "xl/worksheets/_rels/sheet1.xml.rels", s -> s.replace("</Relationships>", "<Relationship Id=\"rId9\" "
                + "Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink\" "
                + "Target=\"https://www.example.com/rates\" TargetMode=\"External\"/></Relationships>")));
        File kept = dir.resolve("kept.xlsx").toFile();
        scrub(two, kept, SecureOptions.SensitiveHyperlinks);
        sheet = part(kept, "xl/worksheets/sheet1.xml");
        // Either form of the empty hyperlink element is accepted.
        assertTrue(sheet.matches("(?s).*<hyperlinks><hyperlink ref=\"A1\" r:id=\"rId9\"(/>|></hyperlink>)</hyperlinks>.*"), sheet);
        String rels = part(kept, "xl/worksheets/_rels/sheet1.xml.rels");
        assertTrue(rels.contains("https://www.example.com/rates") && !rels.contains("fileserver"), rels);
    }

    /** A part of a package parsed with its namespaces; the parse fails when the part is not well-formed. */
    static Document parsed(File file, String name) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(part(file, name).getBytes(StandardCharsets.UTF_8)));
        // Normalizing first keeps differences in how text is split from deciding the comparison.
        document.normalizeDocument();
        return document;
    }

    /**
     * A scrub writes the sheet's drawing back whole: the spreadsheet-drawing elements (anchors,
     * markers, picture, shape, chart frame) stay around the DrawingML children they hold; the
     * alternative text goes only with its target.
     */
    @Test
    void scrubWritesTheSpreadsheetDrawingBack(@TempDir Path dir) throws Exception {
        String name = "xl/drawings/drawing1.xml";
        File target = dir.resolve("comments.xlsx").toFile();
        scrub(DRAWING, target, SecureOptions.Comments);
        // A Comments scrub must leave the drawing equal node for node.
        assertTrue(parsed(DRAWING, name).isEqualNode(parsed(target, name)), part(target, name));

        File alt = dir.resolve("alt.xlsx").toFile();
        SecureResponse response = scrub(DRAWING, alt, SecureOptions.AlternativeText);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.AlternativeText));
        // The expected drawing differs from the source only by the descr attribute.
        File expected = variant(DRAWING, dir, "expected.xlsx", Map.of(name, s -> s.replace(" descr=\"Calc image alt\"", "")));
        assertTrue(parsed(expected, name).isEqualNode(parsed(alt, name)), part(alt, name));
        SecureResponse again = analyze(alt);
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.InvalidXML));
        // Re-analysis finds no alternative text left.
        assertFalse(exists(again, SecureOptions.AlternativeText));
    }

    /**
     * An external workbook link goes with its relationship, its content type and the workbook's
     * reference to it; the cells stay.
     */
    @Test
    void scrubLinkedObjectsRemovesTheExternalWorkbookLink(@TempDir Path dir) throws Exception {
        File tidal = new File("src/test/resources", "tidal.xlsx");
        assertTrue(exists(analyze(tidal), SecureOptions.LinkedObjects));
        File target = dir.resolve("unlinked.xlsx").toFile();
        SecureResponse response = scrub(tidal, target, SecureOptions.LinkedObjects);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.LinkedObjects));
        assertNull(part(target, "xl/externalLinks/externalLink1.xml"));
        assertNull(part(target, "xl/externalLinks/_rels/externalLink1.xml.rels"));
        assertFalse(part(target, "xl/_rels/workbook.xml.rels").contains("externalLink"));
        assertFalse(part(target, "[Content_Types].xml").contains("externalLink"));
        String workbook = part(target, "xl/workbook.xml");
        assertFalse(workbook.contains("externalReference"), workbook);
        assertTrue(workbook.contains("name=\"Tides\""), workbook);
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.LinkedObjects));
        assertTrue(extract(target, dir).contains(">Monday</textcell>"));
    }

    static final String MC = "http://schemas.openxmlformats.org/markup-compatibility/2006";

    /**
     * The workbook.xml markup of Excel 2013 and later: x15ac:absPath in mc:AlternateContent after
     * workbookPr, then xr:revisionPtr of a namespace named in mc:Ignorable. Both are read in place,
     * so the elements after them are no invalid XML, and a scrubbed copy keeps them all.
     */
    @Test
    void absPathAndRevisionPtrOfExcelAreReadAndKept(@TempDir Path dir) throws Exception {
        // xr is declared and named in mc:Ignorable. x15 is declared on the AlternateContent whose
        // Choice requires it. Both go before workbookProtection, so after workbookPr.
        File office = variant(SHEET, dir, "office.xlsx", Map.of("xl/workbook.xml", s -> s
            .replace("<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"",
                "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:mc=\"" + MC + "\""
                + " xmlns:xr=\"http://schemas.microsoft.com/office/spreadsheetml/2014/revision\" mc:Ignorable=\"xr\"")
            .replace("<workbookProtection/>", "<mc:AlternateContent xmlns:x15=\"http://schemas.microsoft.com/office/spreadsheetml/2010/11/main\">"
                + "<mc:Choice Requires=\"x15\"><x15ac:absPath xmlns:x15ac=\"http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac\""
                + " url=\"C:\\Users\\ada\\\"/></mc:Choice></mc:AlternateContent>"
                + "<xr:revisionPtr revIDLastSave=\"0\" documentId=\"8_{44444444-2222-4333-8444-555555555555}\"/><workbookProtection/>")));
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(office).getResult(SecureOptions.InvalidXML));

        File target = dir.resolve("kept.xlsx").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(office, target, SecureOptions.Comments).getResult(SecureOptions.Comments));
        String workbook = part(target, "xl/workbook.xml");
        // In this regex a doubled backslash in the Java text matches one backslash in the part,
        // and \\{ matches a literal brace.
        assertTrue(workbook.matches("(?s).*<workbookPr [^>]*>(</workbookPr>)?<mc:AlternateContent[^>]*><mc:Choice Requires=\"x15\">"
            + "<x15ac:absPath [^>]*url=\"C:\\\\Users\\\\ada\\\\\".*</mc:AlternateContent><xr:revisionPtr [^>]*documentId=\"8_\\{4444.*"
            + "<workbookProtection.*<bookViews><workbookView .*<sheets>.*"), workbook);
        // The scrubbed copy still reads as valid XML.
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.InvalidXML));
    }

    /**
     * A worksheet as Excel 2010 and later writes it: x14 form controls in mc:AlternateContent, their
     * anchor's from and to in the SpreadsheetML namespace, and x14 sparklines with their xm:f and
     * xm:sqref. All are read without invalid XML and kept by a scrub.
     */
    @Test
    void x14ControlsAndSparklinesAreReadAndKept(@TempDir Path dir) throws Exception {
        // The inner AlternateContent nests inside controls, which is itself in an
        // AlternateContent.
        String controls = "<mc:AlternateContent xmlns:mc=\"" + MC + "\"><mc:Choice Requires=\"x14\"><controls><mc:AlternateContent xmlns:mc=\"" + MC + "\">"
            + "<mc:Choice Requires=\"x14\"><control shapeId=\"1025\" r:id=\"rId5\" name=\"Check Box 1\"><controlPr defaultSize=\"0\"><anchor moveWithCells=\"1\">"
            + "<from><xdr:col>7</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>1</xdr:row><xdr:rowOff>0</xdr:rowOff></from>"
            + "<to><xdr:col>8</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>2</xdr:row><xdr:rowOff>0</xdr:rowOff></to></anchor></controlPr></control>"
            + "</mc:Choice></mc:AlternateContent></controls></mc:Choice></mc:AlternateContent>";
        String sparklines = "<extLst><ext uri=\"{05C60535-1F16-4fd2-B633-F4F36F0B64E0}\"><x14:sparklineGroups"
            + " xmlns:xm=\"http://schemas.microsoft.com/office/excel/2006/main\"><x14:sparklineGroup><x14:colorSeries theme=\"4\"/>"
            + "<x14:sparklines><x14:sparkline><xm:f>Visible!B1:B2</xm:f><xm:sqref>D1</xm:sqref></x14:sparkline></x14:sparklines>"
            + "</x14:sparklineGroup></x14:sparklineGroups></ext></extLst>";
        // rId5 in the relationships must match the control's r:id. The control properties part
        // needs both its content type and the part itself.
        File office = variant(SHEET, dir, "x14.xlsx", Map.of(
            "xl/worksheets/sheet1.xml", s -> s.replace("</worksheet>", controls + sparklines + "</worksheet>"),
            "xl/worksheets/_rels/sheet1.xml.rels", s -> s.replace("</Relationships>", "<Relationship Id=\"rId5\" "
                + "Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp\" Target=\"../ctrlProps/ctrlProp1.xml\"/></Relationships>"),
            "[Content_Types].xml", s -> s.replace("</Types>", "<Override PartName=\"/xl/ctrlProps/ctrlProp1.xml\" "
                + "ContentType=\"application/vnd.ms-excel.controlproperties+xml\"/></Types>")),
            Map.of("xl/ctrlProps/ctrlProp1.xml", "<formControlPr xmlns=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main\""
                + " objectType=\"CheckBox\"/>"));
        // The added controls and sparklines read without any invalid XML.
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(office).getResult(SecureOptions.InvalidXML));

        File target = dir.resolve("kept.xlsx").toFile();
        scrub(office, target, SecureOptions.Comments);
        String sheet = part(target, "xl/worksheets/sheet1.xml");
        // The controls and sparklines stay in the scrubbed sheet, as the lines below check.
        assertTrue(sheet.contains("<controls><mc:AlternateContent"), sheet);
        assertTrue(sheet.contains("<anchor moveWithCells=\"1\"><from><xdr:col>7</xdr:col>"), sheet);
        assertTrue(sheet.contains("<x14:sparkline><xm:f>Visible!B1:B2</xm:f><xm:sqref>D1</xm:sqref></x14:sparkline>"), sheet);
        assertTrue(part(target, "xl/worksheets/_rels/sheet1.xml.rels").contains("ctrlProp1.xml"));
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.InvalidXML));
    }

    /**
     * A Comments scrub takes the notes' shapes out of a VML part that also holds a form button; the
     * button stays with its legacyDrawing element and relationship. The VML part of a sheet with
     * notes alone goes, and every part of the copy is well-formed.
     */
    @Test
    void scrubCommentsKeepsTheFormButtonBesideTheNotes(@TempDir Path dir) throws Exception {
        File target = dir.resolve("button.xlsm").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(BUDGET, target, SecureOptions.Comments).getResult(SecureOptions.Comments));
        String vml = part(target, "xl/drawings/vmlDrawing1.vml");
        assertTrue(vml.contains("<x:ClientData ObjectType=\"Button\">") && vml.contains(">Recalculate</font>"), vml);
        assertFalse(vml.contains("Note"), vml);
        // The sheet keeps its legacyDrawing for the form button; rId7 is the id from the source
        // file.
        assertTrue(part(target, "xl/worksheets/sheet1.xml").contains("<legacyDrawing r:id=\"rId7\""));
        assertTrue(part(target, "xl/worksheets/_rels/sheet1.xml.rels").contains("vmlDrawing1.vml"));
        // The second sheet's VML held notes only, so it goes with its legacyDrawing.
        assertNull(part(target, "xl/drawings/vmlDrawing2.vml"));
        assertFalse(part(target, "xl/worksheets/sheet2.xml").contains("legacyDrawing"));
        try (ZipFile zip = new ZipFile(target)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                // parsed throws on a part that is not well-formed, so every XML, relationship and
                // VML part is checked.
                if (name.matches(".*\\.(xml|rels|vml)")) {
                    parsed(target, name);
                }
            }
        }
        assertFalse(exists(analyze(target), SecureOptions.Comments));
    }

    /**
     * A Comments scrub takes the VML part that the sheet's legacyDrawing names; the header picture's
     * VML part, of the same relationship type, stays with its legacyDrawingHF relationship.
     */
    @Test
    void scrubCommentsKeepsTheHeaderPictureBesideTheNotes(@TempDir Path dir) throws Exception {
        File target = dir.resolve("hf.xlsx").toFile();
        scrub(new File("src/test/resources", "hf-notes-header-picture.xlsx"), target, SecureOptions.Comments);
        assertTrue(part(target, "xl/worksheets/sheet1.xml").contains("<legacyDrawingHF r:id=\"rId2\""));
        String rels = part(target, "xl/worksheets/_rels/sheet1.xml.rels");
        assertTrue(rels != null && rels.contains("vmlDrawing2.vml") && !rels.contains("vmlDrawing1.vml"), rels);
        assertNull(part(target, "xl/drawings/vmlDrawing1.vml"));
        assertFalse(exists(analyze(target), SecureOptions.Comments));
    }

    /**
     * Excel's div in the text box of each note is read as the VML shape handler knows it: no
     * warning and no Unknown XML, and a scrubbed copy keeps it.
     */
    @Test
    void theDivOfANotesTextBoxIsNoUnknownXml(@TempDir Path dir) throws Exception {
        List<String> warnings = new ArrayList<>();
        // A fresh name per run gives a logger no other test has given handlers.
        Logger logger = Logger.getLogger("Excel12ProcessTest" + System.nanoTime());
        // Keeps the records out of the parent handlers; the list below gets them all.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { warnings.add(r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, BOOK);
        request.setOption(SecureOptions.Logger, logger);
        request.execute();
        assertTrue(exists(request.getResponse(), SecureOptions.Comments));
        // No warning may name the div element.
        assertFalse(warnings.stream().anyMatch(w -> w.contains("'div'")), warnings.toString());
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, request.getResponse().getResult(SecureOptions.UnknownXML));

        File target = dir.resolve("names.xlsx").toFile();
        scrub(BOOK, target, SecureOptions.UserNames);
        // The div is written back in the scrubbed copy.
        assertTrue(part(target, "xl/drawings/vmlDrawing1.vml").contains("<div style=\"text-align:left\">"));
    }
}
