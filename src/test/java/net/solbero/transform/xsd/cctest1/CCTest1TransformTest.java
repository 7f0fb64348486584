package net.solbero.transform.xsd.cctest1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
import org.w3c.dom.Element;

/** The test namespace cc1: a document walked by CCTest1Transform, its events, write-back and an invalid child. */
class CCTest1TransformTest {

    /**
     * One element of each typed kind, in document order. The first test's expected event list
     * follows this order, and the second test swaps only the content of cc:b.
     */
    static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
        + "<cc:document xmlns:cc=\"http://solbero.net/testing/cc1\">"
        + "<cc:b><cc:d Utah=\"true\"/></cc:b><cc:c><cc:e att2=\"false\"/></cc:c><cc:states>Utah</cc:states></cc:document>";

    /** Parent transform of the cursor: where it finds its logger and scrub context. */
    static class Owner extends DefaultLogger implements ScrubbingTransform {
        /**
         * Warnings are kept so the tests can assert on them and print them in failure messages.
         */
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
            // null makes this owner the top of the transform chain.
            return null;
        }
    }

    /**
     * Records the typed start events and forwards every start and end to xmlHandler, so the output
     * must still match the input.
     */
    static class Events extends CCTest1DefaultHandler {
        final List<String> seen = new ArrayList<>();

        @Override
        public void startAnyComplexType(int id, ElementInfo info, WildcardElementHandler state) throws IOException {
            seen.add(info.name());
            xmlHandler.startElement(info);
        }

        @Override
        public void endAnyComplexType(int id, ElementInfo info) throws IOException {
            xmlHandler.endElement(info);
        }

        @Override
        public void startComplexTypeB(int id, ElementInfo info, Element2005Handler state) throws IOException {
            seen.add(info.name());
            xmlHandler.startElement(info);
        }

        @Override
        public void endComplexTypeB(int id, ElementInfo info) throws IOException {
            xmlHandler.endElement(info);
        }

        @Override
        public void startComplexTypeD(int id, ElementInfo info, UtahAttributeHandler state) throws IOException {
            // d and e are recorded with their id, so the expected "2005:d" and "2006:e" also check
            // the ids the transform passes.
            seen.add(id + ":" + info.name());
            xmlHandler.startElement(info);
        }

        @Override
        public void endComplexTypeD(int id, ElementInfo info) throws IOException {
            xmlHandler.endElement(info);
        }

        @Override
        public void startComplexTypeC(int id, ElementInfo info, Element2006Handler state) throws IOException {
            seen.add(info.name());
            xmlHandler.startElement(info);
        }

        @Override
        public void endComplexTypeC(int id, ElementInfo info) throws IOException {
            xmlHandler.endElement(info);
        }

        @Override
        public void startComplexTypeE(int id, ElementInfo info, Att2AttributeHandler state) throws IOException {
            seen.add(id + ":" + info.name());
            xmlHandler.startElement(info);
        }

        @Override
        public void endComplexTypeE(int id, ElementInfo info) throws IOException {
            xmlHandler.endElement(info);
        }

        @Override
        public void startStatesType(int id, ElementInfo info, SimpleContentBinding state) throws IOException {
            // mapEnumeration gives an index into CCTest1Transform.elementNames. For the content
            // "Utah" the entry recorded is "states=Utah".
            seen.add(info.name() + "=" + CCTest1Transform.elementNames[state.mapEnumeration(info.buf,
                info.simpleContentOffset, info.simpleContentLength)]);
            xmlHandler.startElement(info);
            // This handler writes the simple content itself, and the write-back comparison needs
            // "Utah" between the tags.
            xmlHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }

        @Override
        public void endStatesType(int id, ElementInfo info) throws IOException {
            xmlHandler.endElement(info);
        }
    }

    static Element root(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace-aware parsing makes the comparison use namespace URI and local name, not just
        // the prefixed name.
        f.setNamespaceAware(true);
        Element e = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        // Merges adjacent text nodes, so text written in several pieces still equals the input.
        e.normalize();
        return e;
    }

    /** Walks doc with a writer and the listener; returns what was written. */
    static byte[] walk(Owner owner, String doc, Events events) throws IOException {
        byte[] in = doc.getBytes(StandardCharsets.UTF_8);
        CCTest1Transform t = new CCTest1Transform(owner);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        // The capacity is fixed at twice the input plus 256 bytes; for example, 1,000 bytes in
        // leave 2,256 bytes of room. Longer output does not fit.
        ByteBuffer target = ByteBuffer.allocate(in.length * 2 + 256);
        // The writer is set first and the listener second. The listener forwards each element to
        // xmlHandler, and comparing out with the input checks that they reach the writer.
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        cursor.setEventHandler(events);
        cursor.touchSubtree(true);
        // position() is the count of bytes written; it must be read before flip(), which resets it
        // to 0.
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        return out;
    }

    static Owner owner() throws IOException {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        Owner owner = new Owner();
        owner.setScrubContext(new ScrubFilter(request, FileFormat.XML));
        return owner;
    }

    @Test
    void documentIsWalkedWithTypedEventsAndWrittenBack() throws Exception {
        Owner owner = owner();
        Events events = new Events();
        byte[] out = walk(owner, DOC, events);
        assertEquals(List.of("document", "b", "2005:d", "c", "2006:e", "states=Utah"), events.seen);
        // Both sides are compared as DOM trees, so quoting or empty-element form may differ
        // without failing.
        assertTrue(root(DOC.getBytes(StandardCharsets.UTF_8)).isEqualNode(root(out)), new String(out, StandardCharsets.UTF_8));
        assertFalse(owner.filter.hasInvalidXML, owner.warnings.toString());
    }

    @Test
    void childOfTheWrongKindIsInvalid() throws Exception {
        Owner owner = owner();
        Events events = new Events();
        // cc:e is not allowed under cc:b, so putting it in place of cc:d must set hasInvalidXML
        // and log a warning naming 'e'.
        walk(owner, DOC.replace("<cc:b><cc:d Utah=\"true\"/></cc:b>", "<cc:b><cc:e/></cc:b>"), events);
        assertTrue(owner.filter.hasInvalidXML);
        assertTrue(owner.warnings.stream().anyMatch(w -> w.contains("'e'")), owner.warnings.toString());
        // Neither the misplaced e nor the removed d gives a typed event. The valid e under cc:c is
        // still reported with id 2006, so the walk goes on after the error.
        assertEquals(List.of("document", "b", "c", "2006:e", "states=Utah"), events.seen);
    }
}
