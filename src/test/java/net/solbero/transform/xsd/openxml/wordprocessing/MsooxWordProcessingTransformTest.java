package net.solbero.transform.xsd.openxml.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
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
import org.junit.jupiter.api.io.TempDir;

/** The parts of memo.docx walked by MsooxWordProcessingTransform: typed events, write-back, no invalid XML. */
class MsooxWordProcessingTransformTest {

    static byte[] part(String name) throws IOException {
        try (ZipFile z = new ZipFile(new File("src/test/resources/memo.docx"))) {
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
            return null;
        }
    }

    /** Writes every event through and notes paragraphs, runs, text, comment references and insertions. */
    static class Events extends WordprocessingXmlWriter {
        final List<String> seen = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        @Override
        public void handle(int id, ElementInfo info, RsidAttributes state) throws IOException {
            seen.add(info.name());
            super.handle(id, info, state);
        }

        @Override
        public void handle(int id, ElementInfo info, RsidElementHandler state) throws IOException {
            seen.add(info.name());
            super.handle(id, info, state);
        }

        @Override
        public void handle(int id, ElementInfo info, SpacePreservingText state) throws IOException {
            seen.add(info.name());
            text.append(info.buf, info.simpleContentOffset, info.simpleContentOffset + info.simpleContentLength);
            super.handle(id, info, state);
        }

        @Override
        public void handle(int id, ElementInfo info, IdAttribute state) throws IOException {
            seen.add(info.name());
            super.handle(id, info, state);
        }

        @Override
        public void handle(int id, ElementInfo info, TrackedChange state) throws IOException {
            seen.add(info.name());
            super.handle(id, info, state);
        }
    }

    static Owner owner() throws IOException {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        Owner owner = new Owner();
        owner.setScrubContext(new ScrubFilter(request, FileFormat.XML));
        return owner;
    }

    static byte[] walk(Owner owner, byte[] in, Events events) throws IOException {
        MsooxWordProcessingTransform t = new MsooxWordProcessingTransform(owner);
        t.setSource(new MemoryStream(ByteBuffer.wrap(in)));
        XmlCursor cursor = (XmlCursor) t.getSink();
        ByteBuffer target = ByteBuffer.allocate(in.length * 2 + 256);
        cursor.setEventHandler(new XmlWriter(cursor, new MemoryStream(target), XmlProlog.Version.VERSION_1_0,
            XmlProlog.Encoding.ENCODING_UTF8));
        cursor.setEventHandler(events);
        cursor.touchSubtree(true);
        byte[] out = new byte[target.position()];
        target.flip();
        target.get(out);
        return out;
    }

    static void assertSameXml(byte[] expected, byte[] actual) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        assertTrue(f.newDocumentBuilder().parse(new ByteArrayInputStream(expected)).getDocumentElement()
            .isEqualNode(f.newDocumentBuilder().parse(new ByteArrayInputStream(actual)).getDocumentElement()),
            new String(actual, StandardCharsets.UTF_8));
    }

    @Test
    void documentIsWalkedWithTypedEventsAndWrittenBack() throws Exception {
        byte[] in = part("word/document.xml");
        Owner owner = owner();
        Events events = new Events();
        assertSameXml(in, walk(owner, in, events));
        assertFalse(owner.filter.hasInvalidXML, owner.warnings.toString());
        for (String name : List.of("p", "r", "t", "ins", "commentReference")) {
            assertTrue(events.seen.contains(name), name + " in " + events.seen);
        }
        assertTrue(events.text.toString().contains("twelve"), events.text.toString());
    }

    @Test
    void commentsAndStylesAreWrittenBack() throws Exception {
        for (String name : List.of("word/comments.xml", "word/styles.xml")) {
            byte[] in = part(name);
            Owner owner = owner();
            Events events = new Events();
            assertSameXml(in, walk(owner, in, events));
            assertFalse(owner.filter.hasInvalidXML, name + ": " + owner.warnings);
        }
    }

    @Test
    void paragraphPropertiesAfterRunsAreInvalid() throws Exception {
        String doc = "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
            + "<w:p><w:r><w:t>a</w:t></w:r><w:pPr/></w:p></w:body></w:document>";
        Owner owner = owner();
        walk(owner, doc.getBytes(StandardCharsets.UTF_8), new Events());
        assertTrue(owner.filter.hasInvalidXML);
        assertEquals(1, owner.warnings.stream().filter(w -> w.contains("'pPr'")).count(), owner.warnings.toString());
    }

    static SecureRequest analyze(File file) throws IOException {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request;
    }

    static File scrub(File source, File target, ScrubOption... options) throws IOException {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        for (ScrubOption option : options) {
            request.setOption(option, ScrubOption.Action.SCRUB);
        }
        request.execute();
        return target;
    }

    static String entry(File file, String name) throws IOException {
        try (ZipFile z = new ZipFile(file)) {
            return new String(z.getInputStream(z.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** sectPr is walked by its typed handler, so a scrubbed header or footer loses its reference too. */
    @Test
    void scrubbedHeadersAndFootersLoseTheirReferences(@TempDir Path dir) throws Exception {
        File letter = new File("src/test/resources/letter.docx");
        List<ScrubOption[]> runs = List.of(new ScrubOption[] {SecureOptions.HeadersFooters},
            new ScrubOption[] {SecureOptions.Comments, SecureOptions.TrackedChanges, SecureOptions.HiddenText, SecureOptions.HeadersFooters});
        for (ScrubOption[] options : runs) {
            File target = scrub(letter, dir.resolve("letter" + options.length + ".docx").toFile(), options);
            String document = entry(target, "word/document.xml");
            assertFalse(document.contains("headerReference"), document);
            assertFalse(document.contains("footerReference"), document);
            assertTrue(document.contains("<w:pgSz"), document);
            SecureRequest again = analyze(target);
            assertFalse(again.getResponse().getResult(SecureOptions.HeadersFooters) == ScrubOption.Reaction.EXISTS);
            assertFalse(again.getResponse().getResult(SecureOptions.InvalidXML) == AnalyzeOption.Reaction.EXISTS);
        }
    }

    /** Word 2010 markup (w14 run properties and paragraph ids) is valid and is written back as it was. */
    @Test
    void w14MarkupIsValidAndWrittenBack(@TempDir Path dir) throws Exception {
        File w14 = new File("src/test/resources/w14.docx");
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(w14).getResponse().getResult(SecureOptions.InvalidXML));
        String document = entry(scrub(w14, dir.resolve("w14.docx").toFile(), SecureOptions.Comments), "word/document.xml");
        assertTrue(document.contains("<w14:ligatures w14:val=\"standard\""), document);
        assertTrue(document.contains("w14:paraId=\"1A2B3C4D\" w14:textId=\"77777777\""), document);
        assertFalse(document.contains("commentReference"), document);
    }
}
