package net.solbero.transform.ppt8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.DocumentWriter;
import net.solbero.api.debug.DebugRequest;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import net.solbero.core.DefaultLogger;
import net.solbero.core.FileDataStream;
import net.solbero.transform.ppt8.custom.Ppt8Scrub;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PowerPoint 97-2003 presentations through SecureRequest, Ppt8Scrub and the PPT8 debug transforms, on deck.ppt. */
class Ppt8ScrubTest {

    static final File DECK = new File("src/test/resources", "deck.ppt");
    /** Five slides by LibreOffice, a link to file:///C:/Projects/Talos/vision.docx on slide 3. */
    static final File ROADMAP = new File("src/test/resources/ppt8", "roadmap.ppt");

    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    static boolean exists(SecureResponse response, ScrubOption option) {
        return response.getResult(option) == ScrubOption.Reaction.EXISTS;
    }

    static SecureResponse scrub(File source, File target) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.HiddenSlides, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.PresentationNotes, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.execute();
        return request.getResponse();
    }

    /** The text as UTF-16LE bytes decoded as Latin-1, so it can be searched for in raw file bytes. */
    static String utf16(String text) {
        return new String(text.getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
    }

    /**
     * deck.ppt as LibreOffice wrote it carries no hidden flag; this copy sets fHidden in the
     * SSSlideInfoAtom (type 0x03F9, 16 bytes) of the second slide.
     */
    static File withHiddenSecondSlide(Path dir) throws Exception {
        byte[] data = Files.readAllBytes(DECK.toPath());
        byte[] header = {0, 0, (byte) 0xF9, 0x03, 0x10, 0, 0, 0};
        int found = 0;
        for (int i = 0; i + 24 <= data.length; i++) {
            boolean match = true;
            for (int j = 0; j < header.length && match; j++) {
                match = data[i + j] == header[j];
            }
            if (match && ++found == 2) {
                data[i + 8 + 10] |= 0x04;
                File file = dir.resolve("hidden.ppt").toFile();
                Files.write(file.toPath(), data);
                return file;
            }
        }
        throw new AssertionError("no second SSSlideInfoAtom");
    }

    @Test
    void analyzeReportsNotesCommentsAndProperties() throws Exception {
        SecureResponse response = analyze(DECK);
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertTrue(exists(response, SecureOptions.PresentationNotes));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.SummaryProperties));
        assertFalse(exists(response, SecureOptions.HiddenSlides));
        assertFalse(exists(response, SecureOptions.MacrosAndCode));
        assertFalse(exists(response, SecureOptions.SizeObfuscatedText));
        assertFalse(exists(response, SecureOptions.FastSaveData));
    }

    @Test
    void scrubRemovesNotesAndComments(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.ppt").toFile();
        SecureResponse response = scrub(DECK, target);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.PresentationNotes));
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));

        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains(utf16("do not mention the delay")));
        assertFalse(bytes.contains(utf16("Move the launch?")));
        assertTrue(bytes.contains(utf16("Roadmap 2027")));

        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertFalse(exists(again, SecureOptions.PresentationNotes));
        assertFalse(exists(again, SecureOptions.Comments));
        assertFalse(exists(again, SecureOptions.HiddenSlides));
    }

    @Test
    void hiddenSlideIsReportedAndScrubbed(@TempDir Path dir) throws Exception {
        File hidden = withHiddenSecondSlide(dir);
        assertTrue(exists(analyze(hidden), SecureOptions.HiddenSlides));

        File target = dir.resolve("scrubbed.ppt").toFile();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub(hidden, target).getResult(SecureOptions.HiddenSlides));
        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains(utf16("Hidden slide")));
        assertTrue(bytes.contains(utf16("Roadmap 2027")));
        assertFalse(exists(analyze(target), SecureOptions.HiddenSlides));
    }

    @Test
    void extractWritesSlidesNotesAndComment(@TempDir Path dir) throws Exception {
        File result = dir.resolve("deck.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, DECK);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        int first = xml.indexOf("<p>Roadmap 2027</p>");
        int second = xml.indexOf("<p>Hidden slide</p>");
        assertTrue(first >= 0 && first < second, xml);
        assertTrue(xml.matches("(?s).*<note type=\"Comment\"[^>]*><string type=\"Author\" value=\"Charles Babbage\"/><p>Move the launch\\?</p>.*"), xml);
        assertTrue(xml.matches("(?s).*<note type=\"Speaker\" key=\"256\"><textbox><p>Speaker notes: do not mention the delay\\.</p>.*"), xml);
    }

    static String debug(String name, Path dir) throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, DECK);
        DebugRequest.DebugAction action = null;
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals(name)) action = a;
        }
        assertNotNull(action, name);
        File out = dir.resolve(name + ".xml").toFile();
        request.setOption(SecureOptions.ResultDocument, out);
        request.setAction(action);
        request.execute();
        return Files.readString(out.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    void debugXmlHasTheRecordTreeAndTheDeepOneThePersistObjects(@TempDir Path dir) throws Exception {
        String xml = debug("PPT8_DEBUG", dir);
        assertTrue(xml.matches("(?s)<\\?xml[^>]*\\?><Ppt8 _offset=\"0x0\".*"), xml);
        assertTrue(xml.contains("offsetToCurrentEdit=\"11020\""), xml);
        assertTrue(xml.matches("(?s).*<userEditAtom [^>]*offsetPersistDirectory=\"10980\".*"), xml);
        assertTrue(xml.contains("refStart=\"1\" refCount=\"7\""), xml);
        assertTrue(xml.endsWith("</Ppt8>"), xml);

        String deep = debug("PPT8_DEEPDEBUG", dir);
        assertTrue(deep.matches("(?s).*<slide _offset=\"0x1e58\".*<slideAtom .*<Escher .*<shapeContainer .*</slide>.*"), deep.substring(0, 2000));
        assertTrue(deep.contains("text=\"Move the launch?\""));
        assertTrue(deep.matches("(?s).*</Escher>.*<textCharsAtom [^>]*text=\"Roadmap 2027\".*"));
        assertTrue(deep.endsWith("</Ppt8>"));
    }

    @Test
    void deepDebugRecordOfEachPersistObjectStartsAtItsOffset(@TempDir Path dir) throws Exception {
        String deep = debug("PPT8_DEEPDEBUG", dir);
        assertTrue(deep.contains("<record _offset=\"0x0\"><document _offset=\"0x0\""), deep.substring(0, 2000));
        assertTrue(deep.contains("<record _offset=\"0x1e58\"><slide _offset=\"0x1e58\""));
    }

    /** SrKinsoku (0x0FC8) of deck.ppt retyped as GWedge (0x0BD4) or OElement (0x0BBB): both walk their child records. */
    @Test
    void gWedgeAndOElementContainersWalkTheirChildren(@TempDir Path dir) throws Exception {
        byte[] data = Files.readAllBytes(DECK.toPath());
        byte[] header = {0x2F, 0, (byte) 0xC8, 0x0F, 0x0C, 0, 0, 0};
        int at = new String(data, StandardCharsets.ISO_8859_1).indexOf(new String(header, StandardCharsets.ISO_8859_1));
        for (int type : new int[] {0x0BD4, 0x0BBB}) {
            data[at + 2] = (byte) type;
            data[at + 3] = (byte) (type >> 8);
            File file = dir.resolve(type + ".ppt").toFile();
            Files.write(file.toPath(), data);
            DebugRequest request = new DebugRequest();
            request.setOption(SecureOptions.SourceDocument, file);
            for (DebugRequest.DebugAction a : request.getDebugActions()) {
                if (a.getName().equals("PPT8_DEEPDEBUG")) request.setAction(a);
            }
            File out = dir.resolve(type + ".xml").toFile();
            request.setOption(SecureOptions.ResultDocument, out);
            request.execute();
            String xml = Files.readString(out.toPath(), StandardCharsets.UTF_8);
            assertTrue(xml.matches("(?s).*recLen=\"12\"><record _offset=\"0x48\"><srKinsokuAtom .*"), xml.substring(0, 1200));
        }
    }

    /** Ppt8Scrub with only an extract context, as process() allows: it extracts, and flags no text size without the size options. */
    @Test
    void extractWithoutScrubContext() throws Exception {
        StringBuilder events = new StringBuilder();
        DocumentWriter writer = (DocumentWriter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DocumentWriter.class}, (p, m, args) -> {
            events.append(m.getName()).append(args == null ? "" : java.util.Arrays.toString(args)).append(' ');
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        Ppt8Scrub scrub = new Ppt8Scrub(null);
        scrub.setLogger(new DefaultLogger());
        scrub.setSource(new FileDataStream(ROADMAP));
        scrub.setExtractContext(writer);
        scrub.process();
        assertTrue(events.toString().contains("startLinkedContent[URL, file:///C:/Projects/Talos/vision.docx"), events.toString());
        assertTrue(events.toString().contains("add[P] add[h] add[a] add[s] add[e]"), events.toString());
        assertFalse(events.toString().contains("TextSize"), events.toString());
    }

    static SecureRequest assembly(File source, File directory) {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.EmbeddingExportDirectory, directory);
        return request;
    }

    static String extract(File file, Path dir) throws Exception {
        File result = dir.resolve(file.getName() + ".xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void disassembleWritesOnePresentationPerSlideAndAssembleJoinsThem(@TempDir Path dir) throws Exception {
        File parts = dir.resolve("parts").toFile();
        parts.mkdir();
        SecureRequest split = assembly(DECK, parts);
        split.setOption(SecureOptions.JustDisassemble, true);
        split.execute();
        File first = new File(parts, "slide1.ppt");
        File second = new File(parts, "slide2.ppt");
        String one = extract(first, dir);
        String two = extract(second, dir);
        assertTrue(one.contains("<p>Roadmap 2027</p>") && !one.contains("Hidden slide"), one);
        assertTrue(one.contains("Speaker notes: do not mention the delay."), one);
        assertTrue(two.contains("<p>Hidden slide</p>") && !two.contains("Roadmap 2027"), two);

        File joined = dir.resolve("joined").toFile();
        joined.mkdir();
        SecureRequest join = assembly(DECK, joined);
        join.setOption(SecureOptions.JustAssemble, true);
        join.setOption(SecureOptions.AssembleFileList, new File[] {first, second});
        join.execute();
        String both = extract(new File(joined, "assembled.ppt"), dir);
        int a = both.indexOf("<p>Roadmap 2027</p>");
        int b = both.indexOf("<p>Hidden slide</p>");
        assertTrue(a >= 0 && a < b, both);
        assertTrue(both.contains("Move the launch?"), both);
    }

    @Test
    void disassembledSlidesAndTheirAssemblyKeepOnlyTheHyperlinksOfTheirSlides(@TempDir Path dir) throws Exception {
        File parts = dir.resolve("parts").toFile();
        parts.mkdir();
        SecureRequest split = assembly(ROADMAP, parts);
        split.setOption(SecureOptions.JustDisassemble, true);
        split.execute();
        for (int slide = 1; slide <= 5; slide++) {
            File file = new File(parts, "slide" + slide + ".ppt");
            assertEquals(slide == 3, exists(analyze(file), SecureOptions.SensitiveHyperlinks), file.getName());
        }
        assertTrue(extract(new File(parts, "slide3.ppt"), dir).contains("file:///C:/Projects/Talos/vision.docx"));

        File joined = dir.resolve("joined").toFile();
        joined.mkdir();
        SecureRequest join = assembly(ROADMAP, joined);
        join.setOption(SecureOptions.JustAssemble, true);
        join.setOption(SecureOptions.AssembleFileList, new File[] {new File(parts, "slide5.ppt"), new File(parts, "slide2.ppt")});
        join.execute();
        File assembled = new File(joined, "assembled.ppt");
        assertFalse(exists(analyze(assembled), SecureOptions.SensitiveHyperlinks));
        String xml = extract(assembled, dir);
        assertTrue(xml.contains("Phase three field trials") && xml.contains("Phase one gripper prototype"), xml);
        assertFalse(xml.contains("vision.docx"), xml);
    }
}
