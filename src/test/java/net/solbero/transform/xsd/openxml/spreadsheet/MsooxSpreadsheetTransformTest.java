package net.solbero.transform.xsd.openxml.spreadsheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.core.DefaultLogger;
import net.solbero.core.MemoryStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import org.junit.jupiter.api.Test;

/** The parts of sheet.xlsx walked by MsooxSpreadsheetTransform: typed events, write-back, no invalid XML. */
class MsooxSpreadsheetTransformTest {

    static byte[] part(String name) throws IOException {
        try (ZipFile z = new ZipFile(new File("src/test/resources/sheet.xlsx"))) {
            return z.getInputStream(z.getEntry(name)).readAllBytes();
        }
    }

    /** Parent transform of the cursor: where it finds its logger and scrub context. */
    static class Owner extends DefaultLogger implements ScrubbingTransform {
        final List<String> warnings = new ArrayList<>();
        ScrubFilter filter;

        @Override
        public void logWarning(String message) {
            warnings.add(message);
        }

        @Override
        public void setScrubContext(ScrubFilter scrubContext) {
            filter = scrubContext;
        }

        @Override
        public ScrubFilter getScrubContext() {
            return filter;
        }

        @Override
        public ParentedTransform getParentTransform() {
            return null;
        }
    }

    /** Notes sheets, rows and cells. */
    static class Events extends SpreadsheetEventHandler {
        final List<String> seen = new ArrayList<>();

        @Override
        public void handle(int id, ElementInfo info, SheetHandler state) throws IOException {
            seen.add(info.name());
        }

        @Override
        public void handle(int id, ElementInfo info, RowHandler state) throws IOException {
            seen.add(info.name());
        }

        @Override
        public void handle(int id, ElementInfo info, CellAttributes3 state) throws IOException {
            seen.add(info.name());
        }
    }

    static Owner owner() throws IOException {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        Owner owner = new Owner();
        owner.setScrubContext(new ScrubFilter(request, FileFormat.XML));
        return owner;
    }

    /** Walks the part; with events the listener takes the typed events, without it an XmlWriter copies the part. */
    static byte[] walk(Owner owner, byte[] in, Events events) throws IOException {
        MsooxSpreadsheetTransform t = new MsooxSpreadsheetTransform(owner);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        ByteBuffer target = ByteBuffer.allocate(in.length * 2 + 256);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        if (events != null) {
            cursor.setEventHandler(events);
        }
        cursor.touchSubtree(true);
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        return out;
    }

    static void assertSameXml(byte[] expected, byte[] actual) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        assertTrue(f.newDocumentBuilder().parse(new ByteArrayInputStream(expected)).getDocumentElement()
            .isEqualNode(f.newDocumentBuilder().parse(new ByteArrayInputStream(actual)).getDocumentElement()),
            new String(actual, StandardCharsets.UTF_8));
    }

    @Test
    void workbookAndSheetGiveSheetsRowsAndCells() throws Exception {
        Owner owner = owner();
        Events events = new Events();
        walk(owner, part("xl/workbook.xml"), events);
        walk(owner, part("xl/worksheets/sheet1.xml"), events);
        assertEquals(2, events.seen.stream().filter("sheet"::equals).count(), events.seen.toString());
        assertTrue(events.seen.contains("row") && events.seen.contains("c"), events.seen.toString());
        assertFalse(owner.filter.hasInvalidXML, owner.warnings.toString());
    }

    @Test
    void partsAreWrittenBackUnchanged() throws Exception {
        for (String name : List.of("xl/workbook.xml", "xl/worksheets/sheet1.xml", "xl/worksheets/sheet2.xml",
            "xl/sharedStrings.xml", "xl/styles.xml")) {
            byte[] in = part(name);
            Owner owner = owner();
            assertSameXml(in, walk(owner, in, null));
            assertFalse(owner.filter.hasInvalidXML, name + ": " + owner.warnings);
        }
    }

    /**
     * An element of a namespace named in mc:Ignorable, with content, between workbookPr and
     * workbookProtection: it is no part of the workbook's sequence, so what follows is read as
     * before, and it is written back with its content.
     */
    @Test
    void ignorableElementIsPassedThroughOutsideTheSequence() throws Exception {
        byte[] in = new String(part("xl/workbook.xml"), StandardCharsets.UTF_8)
            .replace("<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"",
                "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\""
                + " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:n=\"urn:example:note\" mc:Ignorable=\"n\"")
            .replace("<workbookProtection/>", "<n:note kind=\"a\"><n:line>kept text</n:line><n:line/></n:note><workbookProtection/>")
            .getBytes(StandardCharsets.UTF_8);
        Owner owner = owner();
        assertSameXml(in, walk(owner, in, null));
        assertFalse(owner.filter.hasInvalidXML, owner.warnings.toString());
        Events events = new Events();
        walk(owner(), in, events);
        assertEquals(2, events.seen.stream().filter("sheet"::equals).count(), events.seen.toString());
    }
}
