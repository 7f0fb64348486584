package net.solbero.transform.xsd.openxml.drawing;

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
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.xsd.openxml.drawing.chart.ChartLegendChildParser;
import net.solbero.transform.xsd.openxml.drawing.chart.ChartWriter;
import net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform;
import net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsTransform;
import net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsWriter;
import net.solbero.transform.xsd.openxml.vml.main.VmlMainEventWriter;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * Drawing parts of real spreadsheets (chart.xlsx: a LibreOffice bar chart; sheet.xlsx: the VML shape of
 * a cell comment) read by their namespace's cursor with the namespace's pass-through writer as listener,
 * and written back through an XmlWriter unchanged.
 */
class DrawingPartWriteBackTest {

    /** Parent of the transforms: collects the cursor's warnings and its scrub flags. */
    static class Owner extends DefaultLogger implements ScrubbingTransform {
        /**
         * Any warning fails assertWrittenBack, because this list is compared to an empty one.
         */
        final List<String> warnings = new ArrayList<>();
        ScrubFilter filter;

        Owner() throws IOException {
            SecureRequest request = new SecureRequest();
            request.setOption(SecureOptions.JustAnalyze, true);
            // Every test starts with this filter; setScrubContext can replace it.
            filter = new ScrubFilter(request, FileFormat.EXCEL2007);
        }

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
            return null;
        }
    }

    static byte[] part(String file, String name) throws IOException {
        // The path is relative to the working directory, so these tests must run from the project
        // root.
        try (ZipFile zip = new ZipFile(new File("src/test/resources/" + file))) {
            // getEntry returns null for an unknown name, so a wrong entry name fails here. The
            // bytes are read inside the try because closing the zip also closes its entry streams.
            return zip.getInputStream(zip.getEntry(name)).readAllBytes();
        }
    }

    /**
     * transform must be both a StreamConsumingTransform and a CursorProducingTransform, or the
     * casts throw ClassCastException.
     */
    static byte[] writeBack(XMLTransform transform, ElementEventListener listener, byte[] in) throws IOException {
        ((StreamConsumingTransform) transform).setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) ((CursorProducingTransform) transform).getSink();
        // Fixed room of twice the input plus 256 bytes; output beyond that does not fit.
        ByteBuffer target = ByteBuffer.allocate(in.length * 2 + 256);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        // The writer is set first and the listener second. The listeners here are pass-through
        // writers, so the output is expected to equal the input.
        cursor.setEventHandler(listener);
        cursor.touchSubtree(true);
        // position() must be read before flip(), which resets it to 0.
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        return out;
    }

    static Element root(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element e = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        // Merges adjacent text nodes, so text written in pieces compares equal.
        e.normalize();
        return e;
    }

    static void assertWrittenBack(Owner owner, byte[] in, byte[] out) throws Exception {
        assertTrue(root(in).isEqualNode(root(out)), new String(out, StandardCharsets.UTF_8));
        assertEquals(List.of(), owner.warnings);
        assertFalse(owner.filter.hasInvalidXML);
    }

    @Test
    void chartPartIsWrittenBackThroughChartWriter() throws Exception {
        Owner owner = new Owner();
        byte[] chart = part("chart.xlsx", "xl/charts/chart1.xml");
        List<String> refs = new ArrayList<>();
        ChartWriter writer = new ChartWriter(owner) {
            @Override
            public void handle(int id, ElementInfo info, ChartLegendChildParser strRef) throws IOException {
                // The span given by elementOffset and elementLength is the local name, so c:strRef
                // yields "strRef". Calling super keeps the element in the output.
                refs.add(info.buf.substring(info.elementOffset, info.elementOffset + info.elementLength));
                super.handle(id, info, strRef);
            }
        };
        assertWrittenBack(owner, chart, writeBack(new DrawingChartTransform(owner), writer, chart));
        // c:tx and c:cat of the one series both hold a c:strRef
        assertEquals(List.of("strRef", "strRef"), refs);
    }

    @Test
    void spreadsheetDrawingIsWrittenBackThroughDrawingSsWriter() throws Exception {
        Owner owner = new Owner();
        byte[] drawing = part("chart.xlsx", "xl/drawings/drawing1.xml");
        assertWrittenBack(owner, drawing, writeBack(new DrawingSsTransform(owner), new DrawingSsWriter(owner), drawing));
    }

    @Test
    void commentShapeIsWrittenBackThroughVmlMainEventWriter() throws Exception {
        Owner owner = new Owner();
        byte[] vml = part("sheet.xlsx", "xl/drawings/vmlDrawing1.vml");
        // as MsooxProcess reads a legacy drawing: the root <xml> has no namespace, so the registry's generic
        // transform walks it and hands the v: elements to VmlMainTransform
        XMLTransform generic = new TransformRegistry(owner).getTransform(XmlNamespace.unknownNamespace);
        assertWrittenBack(owner, vml, writeBack(generic, new VmlMainEventWriter(owner), vml));
    }
}
