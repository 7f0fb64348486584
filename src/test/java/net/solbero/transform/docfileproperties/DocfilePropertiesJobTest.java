package net.solbero.transform.docfileproperties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.debug.DebugRequest;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import net.solbero.core.MemoryStream;
import net.solbero.core.Storage;
import net.solbero.transform.docfile.custom.DocfileStorage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Property sets of OLE compound files: analysis, extraction and scrub through DocfileScrub, and their debug XML. */
class DocfilePropertiesJobTest {

    static final File PROPS = new File("src/test/resources/props.ole");

    /**
     * Without an xml file nothing is extracted; only the analysis results are returned.
     */
    static SecureResponse analyze(File source, File xml) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.JustAnalyze, true);
        if (xml != null) {
            request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
            request.setOption(SecureOptions.ResultDocument, xml);
        }
        request.execute();
        return request.getResponse();
    }

    @Test
    void genericDocfilePropertiesAreFoundExtractedAndScrubbed(@TempDir Path dir) throws Exception {
        File xml = dir.resolve("props.xml").toFile();
        SecureResponse analyzed = analyze(PROPS, xml);
        assertEquals("DOCFILE", analyzed.getResult(SecureOptions.SourceFormat).getId());
        assertEquals(ScrubOption.Reaction.EXISTS, analyzed.getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, analyzed.getResult(SecureOptions.CustomProperties));
        String extracted = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
        assertTrue(extracted.contains("name=\"Title\" target=\"SummaryProperties\">Board minutes<"), extracted);
        assertTrue(extracted.contains("name=\"Author\" target=\"SummaryProperties\">Ada Lovelace<"), extracted);

        File scrubbed = dir.resolve("scrubbed.ole").toFile();
        SecureRequest scrub = new SecureRequest();
        scrub.setOption(SecureOptions.SourceDocument, PROPS);
        scrub.setOption(SecureOptions.ScrubbedDocument, scrubbed);
        scrub.setOption(SecureOptions.SummaryProperties, ScrubOption.Action.SCRUB);
        scrub.setOption(SecureOptions.CustomProperties, ScrubOption.Action.SCRUB);
        scrub.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub.getResponse().getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub.getResponse().getResult(SecureOptions.CustomProperties));

        SecureResponse again = analyze(scrubbed, null);
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.CustomProperties));
        // ISO-8859-1 turns each byte into one char, so any file decodes and can be searched for
        // ASCII text.
        String bytes = new String(Files.readAllBytes(scrubbed.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(!bytes.contains("Board minutes") && !bytes.contains("Falcon"), "property values left in the scrubbed file");

        // The scrubbed file must still open as a compound file and keep its other streams.
        DocfileStorage storage = new DocfileStorage(null);
        storage.setSource(new MemoryStream(ByteBuffer.wrap(Files.readAllBytes(scrubbed.toPath()))));
        Storage root = storage.getSink();
        assertNotNull(root.getStream("Contents"));
    }

    @Test
    void debugXmlShowsTheSummaryPropertySet(@TempDir Path dir) throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/memo.doc"));
        DebugRequest.DebugAction action = null;
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals("DOCFILEPROPERTIES_DEBUG")) action = a;
        }
        assertNotNull(action);
        File out = dir.resolve("props.xml").toFile();
        request.setOption(SecureOptions.ResultDocument, out);
        request.setAction(action);
        request.execute();
        String xml = Files.readString(out.toPath(), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<Docfileproperties"), xml);
        // The Title is found in the summaryinformation set, as an lpstr value.
        assertTrue(xml.matches("(?s).*<summaryinformation [^>]*>.*<property [^>]*id=\"Title\"[^>]*><lpstr [^>]*value=\"Quarterly plan\"/>.*"), xml);
        assertTrue(xml.contains("<documentsummaryinformation"), xml);
    }
}
