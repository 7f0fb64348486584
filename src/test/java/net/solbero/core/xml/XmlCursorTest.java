package net.solbero.core.xml;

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
import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DefaultLogger;
import net.solbero.core.MemoryStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.transform.xsd.openxml.opc.contenttypes.OpcContentTypesTransform;
import net.solbero.transform.xsd.openxml.opc.coreprops.OpcCorePropsTransform;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** The XML engine: a part read by a cursor and written back through an XmlWriter, markup compatibility, SAX, bad XML. */
class XmlCursorTest {

    /**
     * Reads one entry of memo.docx whole; the zip is closed before the bytes are returned.
     */
    static byte[] part(String name) throws IOException {
        try (ZipFile zip = new ZipFile(new File("src/test/resources/memo.docx"))) {
            return zip.getInputStream(zip.getEntry(name)).readAllBytes();
        }
    }

    /** Walks the part with the transform's cursor and an XmlWriter; returns what was written. */
    static byte[] writeBack(XMLTransform transform, byte[] in) throws IOException {
        ((StreamConsumingTransform) transform).setSource(new MemoryStream(ByteBuffer.wrap(in)));
        // The sink is taken only after setSource, so the cursor reads this part.
        XmlCursor cursor = (XmlCursor) ((CursorProducingTransform) transform).getSink();
        // The writer may write more than it reads, for example `<e/>` as `<e></e>`, plus a prolog.
        // A 1000-byte part gets 2256 bytes of room.
        ByteBuffer target = ByteBuffer.allocate(in.length * 2 + 256);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        // Drives the whole walk. Only after it returns does the target's position equal the number
        // of bytes written.
        cursor.touchSubtree(true);
        byte[] out = new byte[target.position()];
        // flip moves the limit to the written end and the position back to 0, so get copies
        // exactly the written bytes.
        target.flip();
        target.get(out);
        return out;
    }

    /**
     * Namespace-aware, so elements compare by namespace and local name, not by the text of their
     * prefixes.
     */
    static Element root(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element e = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        // Merges adjacent text nodes, so text split differently on writing still compares equal.
        e.normalize();
        return e;
    }

    static void assertSameXml(byte[] expected, byte[] actual) throws Exception {
        // On failure the message shows the written text.
        assertTrue(root(expected).isEqualNode(root(actual)), new String(actual, StandardCharsets.UTF_8));
    }

    @Test
    void partsOfMemoDocxAreWrittenBackUnchanged() throws Exception {
        byte[] core = part("docProps/core.xml");
        byte[] written = writeBack(new OpcCorePropsTransform(null), core);
        assertSameXml(core, written);
        // The writer is given only a version and an encoding, yet standalone="yes" is still
        // expected at the start.
        assertTrue(new String(written, StandardCharsets.UTF_8).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\""));
        byte[] types = part("[Content_Types].xml");
        assertSameXml(types, writeBack(new OpcContentTypesTransform(null), types));
    }

    /**
     * %s is the namespace bound to x, the prefix the Choice requires. The &amp; in the Override
     * checks that escaping survives.
     */
    static final String TYPES = "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\""
        + " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:x=\"%s\">"
        + "<mc:AlternateContent><mc:Choice Requires=\"x\"><Default Extension=\"a\" ContentType=\"text/a\"/></mc:Choice>"
        + "<mc:Fallback><Default Extension=\"b\" ContentType=\"text/b\"/></mc:Fallback></mc:AlternateContent>"
        + "<Override PartName=\"/c\" ContentType=\"text/c &amp; d\"/></Types>";

    static String alternate(String requiredNamespace) throws Exception {
        byte[] in = String.format(TYPES, requiredNamespace).getBytes(StandardCharsets.UTF_8);
        return new String(writeBack(new OpcContentTypesTransform(null), in), StandardCharsets.UTF_8);
    }

    @Test
    void alternateContentDropsOnlyAChoiceThatRequiresAnUnknownNamespace() throws Exception {
        // Only the Choice goes; the Fallback and the element after the AlternateContent stay.
        String unknown = alternate("urn:not-known");
        assertFalse(unknown.contains("mc:Choice"), unknown);
        assertTrue(unknown.contains("<mc:Fallback><Default Extension=\"b\""), unknown);
        assertTrue(unknown.contains("ContentType=\"text/c &amp; d\""), unknown);
        // With a namespace the engine knows, the Choice is kept and the Fallback is written after
        // it. The empty Default comes back as a start and end tag pair.
        String known = alternate("http://purl.org/dc/elements/1.1/");
        assertTrue(known.contains("<mc:Choice Requires=\"x\"><Default Extension=\"a\" ContentType=\"text/a\"></Default></mc:Choice>"
            + "<mc:Fallback><Default Extension=\"b\""), known);
    }

    @Test
    void toSaxGivesThePartsElements() throws Exception {
        OpcCorePropsTransform t = new OpcCorePropsTransform(null);
        t.setSource(new MemoryStream(ByteBuffer.wrap(part("docProps/core.xml"))));
        List<String> names = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        t.toSax(new DefaultHandler() {
            @Override
            public void startElement(String uri, String local, String qName, Attributes atts) {
                names.add(local);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }
        });
        // Local names in document order; the prefixes are not part of them.
        assertEquals(List.of("coreProperties", "creator", "description", "keywords", "language", "lastModifiedBy",
            "revision", "subject", "title"), names);
        assertTrue(text.toString().contains("Quarterly plan"), text.toString());
    }

    /** Parent transform of the cursor: where it finds its logger and scrub context. */
    static class Owner extends DefaultLogger implements ScrubbingTransform {
        final List<String> warnings = new ArrayList<>();
        ScrubFilter filter;

        @Override
        public void logWarning(String message) {
            // Collects warnings so the test can look for one.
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
            // null ends the search for a further parent.
            return null;
        }
    }

    @Test
    void unclosedXmlEndsWithAWarningAndInvalidXml() throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        Owner owner = new Owner();
        owner.setScrubContext(new ScrubFilter(request, FileFormat.XML));
        // Neither the Override nor Types is closed.
        byte[] in = ("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
            + "<Default Extension=\"a\" ContentType=\"text/a\"/><Override PartName=\"/b\" ContentType=\"text/b\">")
            .getBytes(StandardCharsets.UTF_8);
        String out = new String(writeBack(new OpcContentTypesTransform(owner), in), StandardCharsets.UTF_8);
        // The open elements are closed innermost first.
        assertTrue(out.endsWith("</Override></Types>"), out);
        assertTrue(owner.filter.hasInvalidXML);
        assertTrue(owner.warnings.stream().anyMatch(w -> w.contains("ended before the element")), owner.warnings.toString());
    }

    @Test
    void instructionsCommentsAndReferencesAroundAnyXmlSurviveWriteBack() throws Exception {
        // The instructions before and after the root, the comment, a character reference and CDATA
        // all need to be carried through.
        String in = "<?xpacket begin=\"\" id=\"W5M0\"?><!-- head --><a xmlns:p=\"urn:p\"><p:b c=\"&lt;&#65;\">x &amp; y<![CDATA[<z>]]></p:b>"
            + "<e/></a><?xpacket end=\"w\"?>";
        String out = new String(writeBack(new XMLRawTransform(null), in.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        assertTrue(out.contains("<?xpacket begin=\"\" id=\"W5M0\"?><!-- head --><a xmlns:p=\"urn:p\">"), out);
        // `&#65;` comes back as the character A, `&lt;` stays escaped, the CDATA section stays
        // CDATA, and `<e/>` becomes a pair of tags.
        assertTrue(out.contains("<p:b c=\"&lt;A\">x &amp; y<![CDATA[<z>]]></p:b><e></e></a><?xpacket end=\"w\"?>"), out);
    }

    @Test
    void xmpPacketIsWrittenBackUnchanged() throws Exception {
        byte[] xmp = java.nio.file.Files.readAllBytes(new File("src/test/resources/s02_xmp.xmp").toPath());
        byte[] out = writeBack(new net.solbero.transform.xsd.xmp.XmpTransform(null), xmp);
        assertSameXml(xmp, out);
        String text = new String(out, StandardCharsets.UTF_8);
        // The xpacket instruction after the root element must be the last thing written.
        assertTrue(text.contains("<rdf:li xml:lang=\"x-default\">XMP title</rdf:li>") && text.endsWith("<?xpacket end=\"w\"?>"), text);
    }

    @Test
    void namespaceListenerReadsAttributesAndForwardsThePart() throws Exception {
        byte[] in = ("<p15:presenceInfo xmlns:p15=\"http://schemas.microsoft.com/office/powerpoint/2012/main\""
            + " userId=\"ada@example.com\" providerId=\"AD\"/>").getBytes(StandardCharsets.UTF_8);
        net.solbero.transform.xsd.ms2012.ppt.main.MS2012PptMainTransform t =
            new net.solbero.transform.xsd.ms2012.ppt.main.MS2012PptMainTransform(null);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        ByteBuffer target = ByteBuffer.allocate(1024);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        List<String> seen = new ArrayList<>();
        // This handler replaces the writer set above. Calling super.onStartChild passes the part
        // on, which assertSameXml below relies on.
        cursor.setEventHandler(new net.solbero.transform.xsd.ms2012.ppt.main.PptMainForwardingHandler(null) {
            @Override
            public void onStartChild(int id, ElementInfo element,
                    net.solbero.transform.xsd.ms2012.ppt.main.UserProviderHandler handler) throws IOException {
                // userId and providerId are read only after readAttributes has been called.
                handler.readAttributes();
                seen.add(handler.userId + "/" + handler.providerId);
                super.onStartChild(id, element, handler);
            }
        });
        cursor.touchSubtree(true);
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        assertEquals(List.of("ada@example.com/AD"), seen);
        assertSameXml(in, out);
    }
}
