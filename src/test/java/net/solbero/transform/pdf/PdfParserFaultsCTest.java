package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import net.solbero.core.MemoryStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Parse elements driven on their own over a small PDF fragment, with the events written by TR_SAXOutput. */
class PdfParserFaultsCTest {

    /** Parses text with the element root, as PdfDebugTransform parses a document, and returns the XML. */
    static String walk(String text, ParseElement root, PdfTransform transform) throws Exception {
        MemoryStream source = new MemoryStream(ByteBuffer.wrap(text.getBytes(StandardCharsets.ISO_8859_1)));
        transform.setSource(source);
        TransformerHandler xml = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
        StringWriter out = new StringWriter();
        xml.setResult(new StreamResult(out));
        TR_SAXOutput sax = new TR_SAXOutput(transform);
        sax.setSink(xml);
        xml.startDocument();
        PdfCursor cursor = new PdfCursor(transform, source, 0, root, 1);
        cursor.setHandler(sax);
        cursor.descend(true);
        xml.endDocument();
        return out.toString();
    }

    @Test
    void unlistedBoxKeyIsParsedAsAKeyedEntry() throws Exception {
        PdfTransform transform = new PdfTransform(null);
        String xml = walk("<< /Foo (x) /Bar 1 0 R >>", transform.pageBoxHandler, transform);
        assertTrue(xml.contains("<Entry _offset=\"0x3\" Key=\"/Foo\"><ls>x</ls></Entry>"), xml);
        assertTrue(xml.contains("Key=\"/Bar\"><ref"), xml);
    }

    /** The same unlisted key in the other dictionaries that test keys with ReferenceParser2.matches. */
    @ParameterizedTest
    @ValueSource(strings = {"elementState", "streamDictionaryHandler2", "pdfLookaheadNode", "selectorNode"})
    void unlistedKeyIsParsedAsAKeyedEntryInOtherDictionaries(String field) throws Exception {
        PdfTransform transform = new PdfTransform(null);
        ParseElement root = (ParseElement) PdfTransform.class.getField(field).get(transform);
        String xml = walk("<< /Foo (x) /Bar 1 0 R >>", root, transform);
        assertTrue(xml.contains("Key=\"/Foo\"><ls>x</ls></Entry>"), xml);
        assertTrue(xml.contains("Key=\"/Bar\"><ref"), xml);
    }
}
