package net.solbero.transform.xsd.openxml.drawing.main;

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
import net.solbero.core.DefaultLogger;
import net.solbero.core.MemoryStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import org.junit.jupiter.api.Test;

/** The theme of deck.pptx walked by DrawingMainTransform: typed events, write-back, schema order. */
class DrawingMainTransformTest {

    /**
     * The path is relative to the working directory. The bytes are read before the zip is closed,
     * since closing it closes its entry streams.
     */
    static byte[] part(String zip, String name) throws IOException {
        try (ZipFile z = new ZipFile(new File("src/test/resources/" + zip))) {
            return z.getInputStream(z.getEntry(name)).readAllBytes();
        }
    }

    /** Parent transform of the cursor: where it finds its logger and scrub context. */
    static class Owner extends DefaultLogger implements ScrubbingTransform {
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

    /** Writes every event through and notes the names of some typed ones. */
    static class Events extends ElementEventWriter {
        final List<String> seen = new ArrayList<>();

        @Override
        public void handle(int id, ElementInfo info, ComplexElementHandler state) throws IOException {
            seen.add(info.name());
            // super.handle writes the element through; without it the element would be missing
            // from the output and the comparison would fail.
            super.handle(id, info, state);
        }

        @Override
        public void handle(int id, ElementInfo info, TextFont state) throws IOException {
            seen.add(info.name());
            super.handle(id, info, state);
        }
    }

    static Owner owner() throws IOException {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        Owner owner = new Owner();
        // This scrub context holds hasInvalidXML, which the test reads after the walk.
        owner.setScrubContext(new ScrubFilter(request, FileFormat.XML));
        return owner;
    }

    static byte[] walk(Owner owner, byte[] in, Events events) throws IOException {
        DrawingMainTransform t = new DrawingMainTransform(owner);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        // Fixed room of twice the input plus 256 bytes; output beyond that does not fit.
        ByteBuffer target = ByteBuffer.allocate(in.length * 2 + 256);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        // The writer is set first and the listener second, so the comparison checks that the
        // listener's events reach the writer.
        cursor.setEventHandler(events);
        cursor.touchSubtree(true);
        // position() must be read before flip(), which resets it to 0.
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        return out;
    }

    @Test
    void themeIsWalkedWithTypedEventsAndWrittenBack() throws Exception {
        byte[] theme = part("deck.pptx", "ppt/theme/theme1.xml");
        Owner owner = owner();
        Events events = new Events();
        byte[] out = walk(owner, theme, events);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace-aware, so the theme's prefixed elements compare by namespace URI and local
        // name.
        f.setNamespaceAware(true);
        assertTrue(f.newDocumentBuilder().parse(new ByteArrayInputStream(theme)).getDocumentElement()
            .isEqualNode(f.newDocumentBuilder().parse(new ByteArrayInputStream(out)).getDocumentElement()),
            new String(out, StandardCharsets.UTF_8));
        assertFalse(owner.filter.hasInvalidXML, owner.warnings.toString());
        // Only membership is checked, so the order and repeats of the recorded names are not.
        assertTrue(events.seen.contains("clrScheme") && events.seen.contains("latin"), events.seen.toString());
    }
}
