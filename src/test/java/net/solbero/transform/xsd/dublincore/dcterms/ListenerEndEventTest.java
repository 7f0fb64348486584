/*
 * Tests that end events on three transforms reach the listener callback meant for that element
 * type, by recording each callback a listener receives. The dcterms test sends end events straight
 * from seven cursor states. The ink and drawing tests feed a small XML document through a
 * MemoryStream and walk it with touchSubtree. In each test the source is set, the sink is cast to
 * XmlCursor, and the listener is attached before any event is produced.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.solbero.core.MemoryStream;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.transform.xsd.ms2010.ink.main.EncodedTypeHandler;
import net.solbero.transform.xsd.ms2010.ink.main.InkMainHandler;
import net.solbero.transform.xsd.ms2010.ink.main.MS2010InkMainTransform;
import net.solbero.transform.xsd.ms2012.drawing.main.DrawingMainHandler2;
import net.solbero.transform.xsd.ms2012.drawing.main.MS2012DrawingMainTransform;
import net.solbero.transform.xsd.ms2012.drawing.main.ViewSettings;
import org.junit.jupiter.api.Test;

/** A registered namespace listener gets each element's end through that element type's own end callback. */
class ListenerEndEventTest {

    /** Notes which end callback each end reaches; the old names are kept (without @Override) to show a misdirected end. */
    static class Dcterms extends DctermsElementHandler {
        /**
         * Holds callback names in arrival order, and the assertion compares them by position.
         */
        final List<String> ends = new ArrayList<>();

        public void endChild(int id, ElementInfo element) { ends.add("endChild"); }
        /**
         * A start callback is recorded too, so an end that reached it would appear in the list and
         * fail the comparison.
         */
        public void startChildDefault(int id, ElementInfo element) { ends.add("startChildDefault"); }
        public void endChild1(int id, ElementInfo element) { ends.add("endChild1"); }
        public void endChild2(int id, ElementInfo element) { ends.add("endChild2"); }
        public void endChild4(int id, ElementInfo element) { ends.add("endChild4"); }
        public void endChild17(int id, ElementInfo element) { ends.add("endChild17"); }
        public void endChild27(int id, ElementInfo element) { ends.add("endChild27"); }
        public void endChild28(int id, ElementInfo element) { ends.add("endChild28"); }
    }

    @Test
    void dctermsEndsGoToEachTypesEndCallback() throws IOException {
        DctermsTransform t = new DctermsTransform(null);
        // A minimal document is enough here, because the ends below are sent directly from the
        // states and not read from the input.
        t.setSource(new MemoryStream(ByteBuffer.wrap("<x/>".getBytes(StandardCharsets.UTF_8))));
        XmlCursor cursor = (XmlCursor) t.getSink();
        Dcterms listener = new Dcterms();
        cursor.setEventHandler(listener);
        // The seven states are sent in this order and matched by position to the expected names,
        // so lcshType pairs with endChild, meshType with endChild1, and iso6393Type with
        // endChild28.
        for (CursorState s : new CursorState[] {t.lcshType, t.meshType, t.ddcType, t.udcType, t.anonUdcRestrictionType,
                t.anonIso6393RestrictionType, t.iso6393Type}) {
            s.sendEndEvent(cursor);
        }
        assertEquals(List.of("endChild", "endChild1", "endChild2", "endChild4", "endChild17", "endChild27", "endChild28"),
            listener.ends);
    }

    static class Ink extends InkMainHandler {
        /**
         * Entries carry a label plus the element's name, so the callback and the element can be
         * told apart.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void startChildN(int level, ElementInfo element, EncodedTypeHandler child) { seen.add("start " + element.name()); }
        public void closeChildA(int level, ElementInfo element) { seen.add("end " + element.name()); }
        /**
         * Recorded under its own label, so a property event sent here would show up in the list
         * instead of as "start" or "end".
         */
        public void startChildV(int level, ElementInfo element) { seen.add("startChildV " + element.name()); }
    }

    @Test
    void inkPropertyEndGoesToItsEndCallback() throws IOException {
        // A context element holds one property child with text 0a, and the listener overrides no
        // callback for context, so only the property's start and end are expected.
        byte[] in = ("<msink:context xmlns:msink=\"http://schemas.microsoft.com/ink/2010/main\" type=\"t\">"
            + "<msink:property type=\"p\">0a</msink:property></msink:context>").getBytes(StandardCharsets.UTF_8);
        MS2010InkMainTransform t = new MS2010InkMainTransform(null);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        Ink listener = new Ink();
        cursor.setEventHandler(listener);
        // Walks the whole input so that each element's start and end events reach the listener.
        cursor.touchSubtree(true);
        assertEquals(List.of("start property", "end property"), listener.seen);
    }

    static class Drawing2012 extends DrawingMainHandler2 {
        final List<String> seen = new ArrayList<>();

        @Override
        public void startListElement(int id, ElementInfo element, ViewSettings state) { seen.add("start " + element.name()); }
        public void endListElement(int id, ElementInfo element) { seen.add("end " + element.name()); }
        /**
         * Logged under its own label, so an event sent here would make the list differ from the
         * two expected entries.
         */
        public void startGenericElement(int id, ElementInfo element) { seen.add("startGenericElement " + element.name()); }
    }

    @Test
    void backgroundPrEndGoesToItsEndCallback() throws IOException {
        // The element is self-closed with one attribute, yet both a start and an end are still
        // expected for it.
        byte[] in = ("<a15:backgroundPr xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" bwMode=\"bwPure\"/>")
            .getBytes(StandardCharsets.UTF_8);
        MS2012DrawingMainTransform t = new MS2012DrawingMainTransform(null);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        Drawing2012 listener = new Drawing2012();
        cursor.setEventHandler(listener);
        cursor.touchSubtree(true);
        assertEquals(List.of("start backgroundPr", "end backgroundPr"), listener.seen);
    }
}
