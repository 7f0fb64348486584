package net.solbero.core.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Extended identification of XML documents by the namespace of their root element. */
class XmlIdentificationTest {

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
        String rdf = packet.substring(packet.indexOf("<rdf:RDF"), packet.indexOf("</rdf:RDF>") + 10);
        Path rdfFile = Files.writeString(dir.resolve("meta.rdf"), rdf);
        assertEquals("RDF", identify(rdfFile.toFile()));
        Path plain = Files.writeString(dir.resolve("plain.xml"), "<?xml version=\"1.0\"?>\n<list><item>1</item></list>");
        assertEquals("XML", identify(plain.toFile()));
    }
}
