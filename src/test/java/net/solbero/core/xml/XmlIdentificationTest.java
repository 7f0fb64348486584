package net.solbero.core.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.secure.SecureOptions;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Extended identification of XML documents by the namespace of their root element. */
class XmlIdentificationTest {

    /**
     * With JustIdentify only the source format is decided; its id is returned.
     */
    static String identify(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustIdentify, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse().getResult(SecureOptions.SourceFormat).getId();
    }

    @Test
    void xmpPacketRdfAndPlainXmlAreTold(@TempDir Path dir) throws Exception {
        File xmp = new File("src/test/resources/s02_xmp.xmp");
        assertEquals("XMP", identify(xmp));
        String packet = new String(Files.readAllBytes(xmp.toPath()), StandardCharsets.UTF_8);
        // 10 is the length of "</rdf:RDF>", so the substring ends with the closing tag.
        String rdf = packet.substring(packet.indexOf("<rdf:RDF"), packet.indexOf("</rdf:RDF>") + 10);
        Path rdfFile = Files.writeString(dir.resolve("meta.rdf"), rdf);
        assertEquals("RDF", identify(rdfFile.toFile()));
        // A root element with no known namespace is plain "XML".
        Path plain = Files.writeString(dir.resolve("plain.xml"), "<?xml version=\"1.0\"?>\n<list><item>1</item></list>");
        assertEquals("XML", identify(plain.toFile()));
    }

    @Test
    void unclosedXmpPacketIsReportedAsInvalidXmlNotAnException(@TempDir Path dir) throws Exception {
        String packet = new String(Files.readAllBytes(new File("src/test/resources/s02_xmp.xmp").toPath()), StandardCharsets.UTF_8);
        // Cut before the closing Description, so the packet and its elements are never closed.
        Path cut = Files.writeString(dir.resolve("cut.xmp"), packet.substring(0, packet.indexOf("</rdf:Description>")));
        SecureResponse response = analyze(cut.toFile());
        // The root namespace is still read, so the file is still told as XMP.
        assertEquals("XMP", response.getResult(SecureOptions.SourceFormat).getId());
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.InvalidXML));
        // The intact file is the control: no invalid XML.
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST,
            analyze(new File("src/test/resources/s02_xmp.xmp")).getResult(SecureOptions.InvalidXML));
    }

    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }
}
