package net.solbero.transform.xsd.openxml.vml.word;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.core.MemoryStream;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XMLGenericTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import org.junit.jupiter.api.Test;

/** VML Word elements inside a part: the engine finds VmlWordTransform for their namespace and its listener gets them. */
class VmlWordTransformTest {

    static final String PART = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><shape xmlns:w10=\"urn:schemas-microsoft-com:office:word\">"
        + "<w10:wrap type=\"square\" side=\"both\"/><w10:bordertop type=\"single\" width=\"4\"/><w10:anchorlock/></shape>";

    @Test
    void wordElementsInAShapeGoToTheirStatesAndAreWrittenBack() throws Exception {
        byte[] in = PART.getBytes(StandardCharsets.UTF_8);
        XMLGenericTransform t = new XMLGenericTransform(null, XmlNamespace.unknownNamespace);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        ByteBuffer target = ByteBuffer.allocate(1024);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        List<String> seen = new ArrayList<>();
        cursor.setEventHandler(new VmlWordEventAdapter() {
            @Override
            public void startWrap(int id, ElementInfo info, VmlWordShapeAttributes state) throws IOException {
                seen.add("wrap");
                xmlHandler.startElement(info);
            }

            @Override
            public void endWrap(int id, ElementInfo info) throws IOException {
                xmlHandler.endElement(info);
            }

            @Override
            public void startBorder(int id, ElementInfo info, ShapeAttributeHandler state) throws IOException {
                seen.add(info.name());
                xmlHandler.startElement(info);
            }

            @Override
            public void endBorder(int id, ElementInfo info) throws IOException {
                xmlHandler.endElement(info);
            }
        });
        cursor.touchSubtree(true);
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        assertEquals(List.of("wrap", "bordertop"), seen);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        assertTrue(f.newDocumentBuilder().parse(new ByteArrayInputStream(in)).getDocumentElement()
            .isEqualNode(f.newDocumentBuilder().parse(new ByteArrayInputStream(out)).getDocumentElement()),
            new String(out, StandardCharsets.UTF_8));
    }
}
