package net.solbero.api.oi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.solbero.OutsideInFailure;
import net.solbero.OutsideInProcess;
import net.solbero.FailureCode;
import net.solbero.api.FileFormat;
import net.solbero.core.TransformException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** OutsideInRequest driving the host stand-in under stubs/oi. */
class OutsideInRequestTest {

    @BeforeEach
    void useTheStandIn() {
        // Every request in these tests runs the executable under stubs/oi, made absolute against
        // the working directory at set-up.
        System.setProperty("solbero.oi.executable", new File("stubs/oi/oi").getAbsolutePath());
    }

    @AfterEach
    void forgetPooledHosts() {
        // The host environment, the monitor and the executable property are reset, so each test
        // starts from the same state.
        OutsideInProcess.setEnvironment(new String[0]);
        OutsideInRequest.interruptMonitor();
        System.clearProperty("solbero.oi.executable");
    }

    static OutsideInRequest request(String sample, OutsideInExportFormat format) {
        OutsideInRequest request = new OutsideInRequest();
        // Sample names are resolved under src/test/resources.
        request.setSourceDocument(new File("src/test/resources", sample));
        request.setOutputFormat(format);
        return request;
    }

    @Test
    void listsAndExtractsArchiveEntries() throws Exception {
        List<String> seen = new ArrayList<>();
        OutsideInRequest list = request("bundle.zip", OutsideInExportFormat.ARCHIVEENTRIES);
        list.setArchiveHandler(e -> seen.add(e.getIndex() + " " + e.getPath() + " " + e.getSize()));
        list.execute();
        // Entries come in archive order with index, path and size. Each expected size is the
        // length of the matching resource file, so the archive must hold those two files
        // unchanged.
        assertEquals(List.of("0 notes.txt " + new File("src/test/resources/notes.txt").length(),
            "1 memo.doc " + new File("src/test/resources/memo.doc").length()), seen);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutsideInRequest extract = request("bundle.zip", OutsideInExportFormat.ARCHIVEENTRY);
        // The handler appends to the same list. After the two listed entries, the extracted
        // entry's path is the third item, at index 2.
        extract.setArchiveHandler(e -> seen.add(e.getPath()));
        extract.setArchiveIndex(0);
        extract.setOutputDocument(out);
        extract.execute();
        // The actual output is passed as the message, so a failure shows what came back.
        assertTrue(out.toString(StandardCharsets.UTF_8).startsWith("hello"), out.toString());
        assertEquals("notes.txt", seen.get(2));
    }

    @Test
    void exportsSearchTextAndTransformsSearchMl() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutsideInRequest text = request("memo.docx", OutsideInExportFormat.SEARCHTEXT);
        text.setOutputDocument(out);
        text.execute();
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("twelve million"), out.toString());

        // The stylesheet prints each searchml/p in brackets as plain text. A result that starts
        // with "[" therefore shows the XSLT ran on the SearchML output.
        String xslt = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:output method='text'/><xsl:template match='/'>"
            + "<xsl:for-each select='searchml/p'>[<xsl:value-of select='.'/>]</xsl:for-each></xsl:template></xsl:stylesheet>";
        ByteArrayOutputStream transformed = new ByteArrayOutputStream();
        OutsideInRequest searchml = request("memo.docx", OutsideInExportFormat.SEARCHML);
        searchml.setXslt(new ByteArrayInputStream(xslt.getBytes(StandardCharsets.UTF_8)));
        searchml.setOutputDocument(transformed);
        searchml.execute();
        String result = transformed.toString(StandardCharsets.UTF_8);
        assertTrue(result.startsWith("[") && result.contains("twelve million"), result);
    }

    @Test
    void aFailingXsltIsReported() throws Exception {
        // terminate='yes' stops the transform; the request must surface that as a
        // TransformException.
        String xslt = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:template match='/'><xsl:message terminate='yes'>stop</xsl:message></xsl:template></xsl:stylesheet>";
        OutsideInRequest searchml = request("memo.docx", OutsideInExportFormat.SEARCHML);
        searchml.setXslt(new ByteArrayInputStream(xslt.getBytes(StandardCharsets.UTF_8)));
        searchml.setOutputDocument(new ByteArrayOutputStream());
        assertThrows(TransformException.class, searchml::execute);
    }

    @Test
    void contentAccessHandsOnEachParagraph() throws Exception {
        List<String> pieces = new ArrayList<>();
        OutsideInRequest request = request("memo.docx", OutsideInExportFormat.CONTENTACCESS);
        // Each piece is decoded from its buffer as UTF-8 when it is handed over.
        request.setContentHandler(c -> pieces.add(StandardCharsets.UTF_8.decode(c.getData()).toString()));
        request.execute();
        assertTrue(pieces.stream().anyMatch(p -> p.contains("twelve million")), pieces.toString());
    }

    @Test
    void identifiesTheDocument() throws Exception {
        // NONE exports nothing; the request only identifies the format.
        OutsideInRequest docx = request("memo.docx", OutsideInExportFormat.NONE);
        docx.execute();
        assertEquals(FileFormat.WORD2007, docx.getFileFormat());
        OutsideInRequest zip = request("bundle.zip", OutsideInExportFormat.NONE);
        zip.execute();
        assertEquals(FileFormat.ZIP, zip.getFileFormat());
    }

    @Test
    void failuresOfTheHostSurface() throws Exception {
        OutsideInRequest pdf = request("memo.docx", OutsideInExportFormat.PDF);
        pdf.setOutputDocument(new ByteArrayOutputStream());
        // There is no filter for a PDF export of this sample, and the failure code says so.
        OutsideInFailure failure = assertThrows(OutsideInFailure.class, pdf::execute);
        assertEquals(FailureCode.NOFILTER, failure.getFailureCode());

        // The monitor is reset, as in the after-each step, before the host environment changes.
        OutsideInRequest.interruptMonitor();
        // OI_STUB_EXIT_ON set to EXPORT makes the host exit during export. The request reports
        // this as a killed process.
        OutsideInProcess.setEnvironment(new String[] { "OI_STUB_EXIT_ON", "EXPORT" });
        OutsideInRequest crash = request("memo.docx", OutsideInExportFormat.SEARCHTEXT);
        crash.setOutputDocument(new ByteArrayOutputStream());
        // The result can be held as an IOException because TransformException is a subtype of it.
        IOException killed = assertThrows(TransformException.class, crash::execute);
        assertEquals("OI process was killed by the OS due to a fatal exception", killed.getMessage());

        // With the environment cleared, a request after the crash must still succeed.
        OutsideInProcess.setEnvironment(new String[0]);
        OutsideInRequest after = request("memo.docx", OutsideInExportFormat.NONE);
        after.execute();
        assertEquals(FileFormat.WORD2007, after.getFileFormat());

        // A path that does not exist gives a fixed message, while the status problem names the
        // path.
        System.setProperty("solbero.oi.executable", "no/such/oi");
        OutsideInRequest unconfigured = request("memo.docx", OutsideInExportFormat.NONE);
        assertEquals("Outside In is not available", assertThrows(TransformException.class, unconfigured::execute).getMessage());
        assertTrue(unconfigured.getStatus().getProblem().contains("no/such/oi"));
    }
}
