package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.solbero.core.MemoryStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Parse elements of the PDF parser run on small PDF fragments, their tree written as SAX events. */
class PdfParseElementsTest {

    /**
     * Parses the text with the given element of a new transform as root, as PdfDebugTransform parses a
     * document, and returns the element names, with the key of each keyed entry.
     */
    static String parse(String text, String element, int id) throws Exception {
        PdfTransform transform = new PdfTransform(null);
        MemoryStream source = new MemoryStream(ByteBuffer.wrap(text.getBytes(StandardCharsets.ISO_8859_1)));
        transform.setSource(source);
        StringBuilder tree = new StringBuilder();
        TR_SAXOutput sax = new TR_SAXOutput(null);
        sax.setSink(new DefaultHandler() {
            @Override
            public void startElement(String uri, String local, String name, Attributes attributes) {
                tree.append('<').append(name);
                if (attributes.getValue("Key") != null) {
                    tree.append(" Key=").append(attributes.getValue("Key"));
                }
                tree.append('>');
            }

            @Override
            public void endElement(String uri, String local, String name) {
                tree.append("</").append(name).append('>');
            }
        });
        PdfCursor cursor = new PdfCursor(transform, source, 0,
                (ParseElement) PdfTransform.class.getField(element).get(transform), id);
        cursor.setHandler(sax);
        cursor.descend(true);
        return tree.toString();
    }

    @Test
    void nullInAnArrayOfIntegersIsOneNullElement() throws Exception {
        assertEquals("<InkList><webContentObject><i></i></webContentObject><null></null>"
                + "<webContentObject><i></i></webContentObject></InkList>", parse("[1 null 2]", "arrayParser", 157));
    }

    @Test
    void stringOrNullOfTheValueParserIsOneElement() throws Exception {
        assertEquals("<Differences><ls></ls></Differences>", parse("(abc)", "valueParser", 303));
        assertEquals("<Differences><hs></hs></Differences>", parse("<616263>", "valueParser", 303));
        assertEquals("<Differences><null></null></Differences>", parse("null", "valueParser", 303));
    }

    @Test
    void nullOfTheTokenStatesIsOneNullElement() throws Exception {
        for (String state : new String[] {"streamLengthState", "fontTokenState", "resourceTokenState"}) {
            assertEquals("<Length><null></null></Length>", parse("null", state, 30), state);
        }
    }

    @Test
    void nullOrReferenceInAnArrayValueIsParsed() throws Exception {
        assertEquals("<Tags><i></i><null></null></Tags>", parse("[1 null]", "arrayValueParser", 507));
        assertEquals("<Tags><ref></ref></Tags>", parse("[1 0 R]", "arrayValueParser", 507));
    }

    @Test
    void realOrReferenceOfTheFontTokenStateIsParsed() throws Exception {
        assertEquals("<Font><r></r></Font>", parse("1.5", "fontTokenState", 101));
        assertEquals("<Font><ref></ref></Font>", parse("1 0 R", "fontTokenState", 101));
    }

    @Test
    void streamDataHandlerRestartsTheTokensAtTheRepositionedReader() throws Exception {
        PdfTransform transform = new PdfTransform(null);
        MemoryStream source = new MemoryStream(ByteBuffer.wrap("11 22 33".getBytes(StandardCharsets.ISO_8859_1)));
        transform.setSource(source);
        PdfCursor cursor = new PdfCursor(transform, source, 0, (ParseElement) transform.pageStreamHandler, 1);
        cursor.frames[0].sawKey = true;
        transform.advance();
        transform.tokenAt(1); // read ahead, as a parent choosing its child does
        cursor.depth = 1;
        cursor.frames[1].reader = source;
        transform.streamDataHandler.begin(cursor);
        assertEquals("22 33", transform.advance() + " " + transform.advance());
    }

    /** An unlisted key in the dictionaries that test keys with ReferenceParser2.matches. */
    @ParameterizedTest
    @ValueSource(strings = {"pageBoxHandler", "elementState", "streamDictionaryHandler2", "pdfLookaheadNode", "selectorNode"})
    void unlistedKeyIsParsedAsAKeyedEntry(String element) throws Exception {
        String tree = parse("<< /Foo (x) /Bar 1 0 R >>", element, 1);
        assertTrue(tree.contains("<Entry Key=/Foo><ls></ls></Entry><Entry Key=/Bar><ref></ref></Entry>"), tree);
    }
}
