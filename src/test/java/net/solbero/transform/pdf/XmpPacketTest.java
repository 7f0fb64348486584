package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The XMP packet of s02_xmp.pdf, saved alone, analyzed through XmpProcess. */
class XmpPacketTest {

    @Test
    void xmpPacketPropertiesAreExtracted(@TempDir Path dir) throws Exception {
        File result = dir.resolve("s02.xml").toFile();
        SecureRequest request = new SecureRequest();
        // A bare XMP packet, not a PDF. SourceFormat must still report "XMP".
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/s02_xmp.xmp"));
        request.setOption(SecureOptions.JustAnalyze, true);
        // With JustAnalyze and ToXML, the found properties are written to ResultDocument and no
        // scrubbed copy is made.
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        SecureResponse response = request.getResponse();
        // getId() is called on the result, so SourceFormat must not be null here.
        assertEquals("XMP", response.getResult(SecureOptions.SourceFormat).getId());
        assertTrue(response.getResult(SecureOptions.WasProcessed));

        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("name=\"Title\" value=\"XMP title\" target=\"SummaryProperties\" qname=\"dc:title\""), xml);
        // The rdf:Seq of creators is joined with commas.
        assertTrue(xml.contains("name=\"Author\" value=\"Jane Doe,John Roe\""), xml);
        assertTrue(xml.contains("name=\"CreatingApplication\" value=\"Writer\""), xml);
        assertTrue(xml.contains("name=\"ProducingApplication\" value=\"make_samples.py\""), xml);
        // The value is matched only up to the seconds, with no closing quote. Whatever follows it
        // in the output is left unchecked.
        assertTrue(xml.contains("<dateproperty id=\"15\" name=\"DateCreated\" value=\"2024-01-02T02:04:05"), xml);
    }

    @Test
    void descriptionWithoutAboutAndStructuredItemKeepAllFields(@TempDir Path dir) throws Exception {
        File result = dir.resolve("history.xml").toFile();
        SecureRequest request = new SecureRequest();
        // A packet whose rdf:Description has no rdf:about and holds a structured rdf:li resource.
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/xmp_history.xmp"));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();

        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("name=\"Author\" value=\"Jane Doe\""), xml);
        // Each field of the rdf:li resource is kept, not just the last one.
        assertTrue(xml.contains("value=\"stEvt:action = created, stEvt:softwareAgent = Writer\""), xml);
    }
}
