package net.solbero.api.secure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.api.SimpleChannel;
import net.solbero.api.elements.BaseElementHandler;
import net.solbero.api.elements.ContentElement;
import net.solbero.api.elements.Element;
import net.solbero.api.elements.RootElement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** Extraction outputs, property rewriting and time-outs, through SecureRequest. */
class OutputsTest {

    static File sample(String name) {
        return new File("src/test/resources", name);
    }

    static SecureRequest analyze(String name) {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, sample(name));
        request.setOption(SecureOptions.JustAnalyze, true);
        return request;
    }

    /**
     * Runs the request into result and reads the file back as UTF-8. The UTF-16 check below reads
     * the bytes itself for that reason.
     */
    static String extract(SecureRequest request, File result) throws IOException {
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return Files.readString(result.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    void toXmlGivesAWellFormedDocumentAndAppliesAnXslt(@TempDir Path dir) throws Exception {
        SecureRequest props = analyze("props.ole");
        props.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        File xml = dir.resolve("props.xml").toFile();
        extract(props, xml);
        // The DOM parser throws on XML that is not well formed, so the parse is itself the check.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        assertTrue(doc.getDocumentElement().getTextContent().contains("Board minutes"));

        SecureRequest memo = analyze("memo.doc");
        memo.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        assertTrue(extract(memo, dir.resolve("memo.xml").toFile()).contains("The budget for next year is"));

        File xslt = dir.resolve("titles.xsl").toFile();
        // The e prefix must name the namespace of the result's elements, or the select finds
        // nothing and the output is "title=". With method='text' the output has no XML
        // declaration, so it can be compared as a bare string.
        Files.writeString(xslt.toPath(), "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'"
            + " xmlns:e='http://www.docsdk.example/xml/schema/elements.xsd'><xsl:output method='text'/>"
            + "<xsl:template match='/'>title=<xsl:value-of select=\"//e:textproperty[@name='Title']\"/></xsl:template></xsl:stylesheet>");
        // The XML request is reused. With TransformResult set, ResultDocument receives the
        // stylesheet's output instead of the XML.
        props.setOption(SecureOptions.TransformResult, true);
        props.setOption(SecureOptions.ResultTransform, xslt);
        assertEquals("title=Board minutes", extract(props, dir.resolve("title.txt").toFile()));
    }

    @Test
    void toTextWritesUtf8OrUtf16(@TempDir Path dir) throws Exception {
        SecureRequest memo = analyze("memo.doc");
        memo.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        memo.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        assertTrue(extract(memo, dir.resolve("memo8.txt").toFile()).contains("twelve million"));

        memo.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF16);
        File utf16 = dir.resolve("memo16.txt").toFile();
        memo.setOption(SecureOptions.ResultDocument, utf16);
        memo.execute();
        // Read little-endian, the first char is 0xFEFF only if the file starts with a
        // little-endian byte order mark. getChar moves past the mark, so decode sees only the
        // text.
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(utf16.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0xFEFF, bytes.getChar());
        assertTrue(StandardCharsets.UTF_16LE.decode(bytes).toString().contains("twelve million"));
    }

    @Test
    void toTextUtf8WritesACharacterAboveFfffAsOneSequence(@TempDir Path dir) throws Exception {
        // memo-emoji.doc is memo.doc with U+1F600 after "million", stored as a surrogate pair.
        SecureRequest memo = analyze("memo-emoji.doc");
        memo.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToText);
        memo.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        File text = dir.resolve("emoji8.txt").toFile();
        memo.setOption(SecureOptions.ResultDocument, text);
        memo.execute();
        // UTF-8 that encodes each surrogate on its own is malformed to the JDK decoder and decodes
        // to replacement chars. Only a single four-byte sequence gives back the pair.
        assertTrue(new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).contains("million \uD83D\uDE00"));
    }

    @Test
    void toHandlerCallsTheHandlerForEachElement() throws Exception {
        List<String> calls = new ArrayList<>();
        SecureRequest memo = analyze("memo.doc");
        memo.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToHandler);
        memo.setOption(SecureOptions.ElementHandler, new BaseElementHandler() {
            @Override
            public void startRoot(RootElement element) {
                calls.add("<root>");
            }

            @Override
            public void endRoot(Element element) {
                calls.add("</root>");
            }

            @Override
            public void startContent(ContentElement element) {
                calls.add("<content>");
            }

            @Override
            public void endContent(Element element) {
                calls.add("</content>");
            }

            @Override
            public void text(CharBuffer text) {
                calls.add(text.toString());
            }
        });
        memo.execute();
        // The handler sees the root first and last, and the content opened before it is closed.
        assertEquals("<root>", calls.get(0));
        assertEquals("</root>", calls.get(calls.size() - 1));
        assertTrue(calls.indexOf("</content>") > calls.indexOf("<content>"));
        // Text may arrive over several calls, so the pieces are joined before the search.
        assertTrue(String.join("", calls).contains("Check this figure before sending."), calls.toString());
    }

    @Test
    void aPropertyActionReplacesTheTitle(@TempDir Path dir) throws Exception {
        File scrubbed = dir.resolve("props.ole").toFile();
        SecureRequest scrub = new SecureRequest();
        scrub.setOption(SecureOptions.SourceDocument, sample("props.ole"));
        scrub.setOption(SecureOptions.ScrubbedDocument, scrubbed);
        scrub.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.Replace);
        scrub.setOption(SecureOptions.Properties.Title.newValue, "Open minutes");
        scrub.execute();

        SecureRequest again = new SecureRequest();
        again.setOption(SecureOptions.SourceDocument, scrubbed);
        again.setOption(SecureOptions.JustAnalyze, true);
        again.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        String xml = extract(again, dir.resolve("again.xml").toFile());
        // The angle brackets make the value match only as an element's whole text.
        assertTrue(xml.contains(">Open minutes<"), xml);
        assertFalse(xml.contains("Board minutes"));
    }

    /** memo.doc delivered by a channel that takes a second for each read. */
    static SimpleChannel slowSource() throws IOException {
        byte[] bytes = Files.readAllBytes(sample("memo.doc").toPath());
        return new SimpleChannel() {
            // Each read sleeps a second, so a request with a RequestTimeout of 1 runs over it. The
            // interrupt flag is set again so the caller still sees it.
            public int read(ByteBuffer destination, long offset) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Copies at most what is left from offset. An offset at or past the end gives -1.
                int count = (int) Math.min(destination.remaining(), bytes.length - offset);
                if (count <= 0) {
                    return -1;
                }
                destination.put(bytes, (int) offset, count);
                return count;
            }

            public void write(ByteBuffer source, long offset) {
                throw new UnsupportedOperationException();
            }

            public long size() {
                return bytes.length;
            }

            // The channel is read-only: write and truncate throw.
            public int supports() {
                return READ;
            }

            public void truncate(long size) {
                throw new UnsupportedOperationException();
            }

            public void close() {
            }
        };
    }

    @Test
    void aTimeOutIsReportedAndTheNextRequestRuns() throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, slowSource());
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.RequestTimeout, 1);
        request.execute();
        assertTrue(request.getResponse().getResult(SecureOptions.WasTimeout));
        assertEquals(SecureOptions.ProcessingStatusOption.Timeout, request.getResponse().getResult(SecureOptions.ProcessingStatus));

        // The same request is run after its time-out with a new source and a long limit. It must
        // process normally and report no time-out.
        request.setOption(SecureOptions.SourceDocument, sample("props.ole"));
        request.setOption(SecureOptions.RequestTimeout, 120000);
        request.execute();
        assertFalse(request.getResponse().getResult(SecureOptions.WasTimeout));
        assertEquals(SecureOptions.ProcessingStatusOption.Processed, request.getResponse().getResult(SecureOptions.ProcessingStatus));
    }
}
