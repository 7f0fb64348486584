package net.solbero.transform.ppt12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import net.solbero.core.TransformException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PowerPoint 2007+ presentations through SecureRequest, MsooxProcess and Ppt12Process, on deck.pptx. */
class Ppt12JobsTest {

    static final File DECK = new File("src/test/resources", "deck.pptx");

    /**
     * Every entry is decoded as UTF-8 into a map sorted by name, so a repeated name keeps only its
     * last content. Copies built from this map write the entries back in name order, and any part
     * that is not valid UTF-8 is changed by the decoding.
     */
    static Map<String, String> entries(File file) throws Exception {
        Map<String, String> parts = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                parts.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    /** deck.pptx as LibreOffice wrote it has no show="0"; this copy hides its second slide. */
    static File withHiddenSecondSlide(Path dir) throws Exception {
        File file = dir.resolve("hidden.pptx").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, String> e : entries(DECK).entrySet()) {
                String text = e.getValue();
                if (e.getKey().equals("ppt/slides/slide2.xml")) {
                    // Only the first "<p:sld " is rewritten, and the trailing space keeps
                    // "<p:sldLayout" and similar names from matching. If the root tag were written
                    // differently, the copy would silently stay unhidden.
                    text = text.replaceFirst("<p:sld ", "<p:sld show=\"0\" ");
                }
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    static boolean exists(SecureResponse response, ScrubOption option) {
        // Only EXISTS counts. Any other reaction, including null, reads as false.
        return response.getResult(option) == ScrubOption.Reaction.EXISTS;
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
    void analyzeReportsHiddenSlideNotesCommentsAndUserNames(@TempDir Path dir) throws Exception {
        SecureResponse response = analyze(withHiddenSecondSlide(dir));
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertTrue(exists(response, SecureOptions.HiddenSlides));
        assertTrue(exists(response, SecureOptions.PresentationNotes));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.UserNames));
        assertTrue(exists(response, SecureOptions.SummaryProperties));
        // The unmodified deck reports no hidden slide, so the result above comes from the added
        // show="0".
        assertFalse(exists(analyze(DECK), SecureOptions.HiddenSlides));
    }

    @Test
    void scrubDropsHiddenSlideNotesAndComments(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.pptx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, withHiddenSecondSlide(dir));
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.HiddenSlides, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.PresentationNotes, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.HiddenSlides));
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.PresentationNotes));
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));

        Map<String, String> parts = entries(target);
        assertTrue(parts.get("ppt/slides/slide1.xml").contains("Roadmap 2027"), parts.keySet().toString());
        // The hidden slide's part is removed from the package, not just emptied.
        assertFalse(parts.containsKey("ppt/slides/slide2.xml"), parts.keySet().toString());
        assertFalse(parts.keySet().stream().anyMatch(n -> n.startsWith("ppt/notesSlides/") || n.startsWith("ppt/comments/")),
                parts.keySet().toString());
        // The scrub must also drop references to the removed notes, so no relationship is left
        // pointing at a deleted part.
        assertFalse(parts.get("ppt/slides/_rels/slide1.xml.rels").contains("notesSlide"));
        assertFalse(parts.get("ppt/presentation.xml").contains("id=\"257\""));

        // Analyzing the output again checks that it still parses and that nothing the scrub
        // targeted is left behind.
        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertFalse(exists(again, SecureOptions.HiddenSlides));
        assertFalse(exists(again, SecureOptions.PresentationNotes));
        assertFalse(exists(again, SecureOptions.Comments));
    }

    @Test
    void scrubbingUserNamesAloneRenamesTheCommentAuthors(@TempDir Path dir) throws Exception {
        File target = dir.resolve("anonymous.pptx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, DECK);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.UserNames, ScrubOption.Action.SCRUB);
        request.execute();
        String authors = entries(target).get("ppt/commentAuthors.xml");
        assertFalse(authors.contains("Charles Babbage"), authors);
        // Authors become numbered placeholders, with matching initials, while the comment text is
        // kept.
        assertTrue(authors.contains("name=\"UnknownUser1\"") && authors.contains("initials=\"U1\""), authors);
        assertTrue(entries(target).get("ppt/comments/comment1.xml").contains("Move the launch?"));
    }

    /** The placeholder that a UserNames scrub leaves is no user name when the output is analyzed again. */
    @Test
    void renamedCommentAuthorsAreNoUserNamesOnReanalysis(@TempDir Path dir) throws Exception {
        File target = dir.resolve("anonymous.pptx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, DECK);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.UserNames, ScrubOption.Action.SCRUB);
        // The property scrubs are switched on as well. With all of them, the placeholder author
        // names must come back as DOESNOTEXIST, not EXISTS.
        request.setOption(SecureOptions.SummaryProperties, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.StatisticProperties, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.CustomProperties, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.UserNames));
        assertTrue(entries(target).get("ppt/commentAuthors.xml").contains("name=\"UnknownUser1\""));
        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.UserNames));
    }

    @Test
    void extractWritesSlideTextAndSpeakerNotes(@TempDir Path dir) throws Exception {
        String xml = extract(DECK, dir);
        int first = xml.indexOf("<p>Roadmap 2027</p>");
        int second = xml.indexOf("<p>Hidden slide</p>");
        // Slide text must appear in presentation order. first >= 0 also rules out the case where
        // both texts are missing.
        assertTrue(first >= 0 && first < second, xml);
        assertTrue(xml.contains("Speaker notes: do not mention the delay."), xml);
        assertTrue(xml.contains("Move the launch?"), xml);
    }

    @Test
    void disassembleWritesOnePresentationPerSlideAndAssembleJoinsThem(@TempDir Path dir) throws Exception {
        File parts = dir.resolve("parts").toFile();
        parts.mkdir();
        SecureRequest split = new SecureRequest();
        split.setOption(SecureOptions.JustAnalyze, true);
        split.setOption(SecureOptions.SourceDocument, DECK);
        split.setOption(SecureOptions.EmbeddingExportDirectory, parts);
        split.setOption(SecureOptions.JustDisassemble, true);
        split.execute();
        // Output names are not fixed here, so the files are sorted by path to put them in slide
        // order. That only holds below ten slides, since "slide10" sorts before "slide2".
        File[] slides = parts.listFiles((d, n) -> n.endsWith(".pptx"));
        assertEquals(2, slides.length, Arrays.toString(parts.list()));
        Arrays.sort(slides);
        String one = extract(slides[0], dir);
        String two = extract(slides[1], dir);
        assertTrue(one.contains("<p>Roadmap 2027</p>") && !one.contains("Hidden slide"), one);
        assertTrue(two.contains("<p>Hidden slide</p>") && !two.contains("Roadmap 2027"), two);

        File joined = dir.resolve("joined").toFile();
        joined.mkdir();
        SecureRequest join = new SecureRequest();
        join.setOption(SecureOptions.JustAnalyze, true);
        // Assembly still takes DECK as the source document. The slides themselves come from
        // AssembleFileList, and their order there is the order of the joined presentation.
        join.setOption(SecureOptions.SourceDocument, DECK);
        join.setOption(SecureOptions.EmbeddingExportDirectory, joined);
        join.setOption(SecureOptions.JustAssemble, true);
        join.setOption(SecureOptions.AssembleFileList, slides);
        join.execute();
        File[] out = joined.listFiles((d, n) -> n.endsWith(".pptx"));
        assertEquals(1, out.length, Arrays.toString(joined.list()));
        String both = extract(out[0], dir);
        int a = both.indexOf("<p>Roadmap 2027</p>");
        int b = both.indexOf("<p>Hidden slide</p>");
        assertTrue(a >= 0 && a < b, both);
    }

    @Test
    void assembleRefusesAnInputThatIsNoPresentation(@TempDir Path dir) throws Exception {
        SecureRequest join = new SecureRequest();
        join.setOption(SecureOptions.JustAnalyze, true);
        join.setOption(SecureOptions.SourceDocument, DECK);
        join.setOption(SecureOptions.EmbeddingExportDirectory, dir.toFile());
        join.setOption(SecureOptions.JustAssemble, true);
        join.setOption(SecureOptions.AssembleFileList, new File[] {new File("src/test/resources", "memo.docx")});
        TransformException e = assertThrows(TransformException.class, join::execute);
        // The refusal arrives wrapped, and the cause's message must name the file, its
        // word-processing content type and the word "unknown".
        String message = String.valueOf(e.getCause());
        assertTrue(message.contains("'memo.docx'") && message.contains("wordprocessingml") && message.contains("unknown"), message);
    }

    /** deck.pptx with the transition of each slide replaced by the mc:AlternateContent given. */
    static File withTransition(Path dir, String name, String alternateContent) throws Exception {
        File file = dir.resolve(name).toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, String> e : entries(DECK).entrySet()) {
                String text = e.getValue();
                if (e.getKey().matches("ppt/slides/slide\\d+\\.xml")) {
                    // (?s) lets ".*?" cross line breaks, and the lazy match replaces only the
                    // first AlternateContent right after cSld. The replacement text is a regex
                    // replacement, so a "$" or backslash in alternateContent would be read
                    // specially.
                    text = text.replaceFirst("(?s)</p:cSld><mc:AlternateContent>.*?</mc:AlternateContent>", "</p:cSld>" + alternateContent);
                }
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** An extension with no child element ends its walk: a:ext written open and closed, and p:ext as a scrub writes it back. */
    @Test
    void anExtensionWithoutAChildIsReadBeforeAndAfterAScrub(@TempDir Path dir) throws Exception {
        File file = dir.resolve("ext.pptx").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, String> e : entries(DECK).entrySet()) {
                String text = e.getValue()
                    .replace("</a:theme>", "<a:extLst><a:ext uri=\"{05A4C25C-085E-4340-85A3-A5531E510DB2}\"></a:ext></a:extLst></a:theme>")
                    .replace("</p:presentation>", "<p:extLst><p:ext uri=\"{EFAFB233-063F-42B5-8137-9DF3F51BA10A}\"/></p:extLst></p:presentation>");
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Comments must still be found, so the walk has to continue past both childless
        // extensions.
        assertTrue(exists(analyze(file), SecureOptions.Comments));
        File scrubbed = scrubComments(file, dir);
        // The scrub writes p:ext back as an open and close pair, which the second analysis must
        // also read.
        assertTrue(entries(scrubbed).get("ppt/presentation.xml").contains("></p:ext>"));
        assertTrue(analyze(scrubbed).getResult(SecureOptions.WasProcessed));
    }

    static File scrubComments(File source, Path dir) throws Exception {
        File target = dir.resolve("scrubbed-" + source.getName()).toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.execute();
        return target;
    }

    /**
     * The Fallback also closes the AlternateContent, so callers pass only the opening tag and the
     * Choice.
     */
    static final String FALLBACK = "<mc:Fallback><p:transition spd=\"slow\"><p:fade/></p:transition></mc:Fallback></mc:AlternateContent>";

    /** A p14 transition (vortex) in the Choice that requires p14 is read as a transition and kept. */
    @Test
    void p14VortexTransitionIsReadAndKept(@TempDir Path dir) throws Exception {
        File vortex = withTransition(dir, "vortex.pptx", "<mc:AlternateContent><mc:Choice Requires=\"p14\"><p:transition spd=\"slow\" p14:dur=\"3000\">"
            + "<p14:vortex dir=\"r\"/></p:transition></mc:Choice>" + FALLBACK);
        // DOESNOTEXIST for InvalidXML means the p14 transition inside the Choice is accepted as
        // valid markup.
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(vortex).getResult(SecureOptions.InvalidXML));
        String slide = entries(scrubComments(vortex, dir)).get("ppt/slides/slide1.xml");
        // The whole AlternateContent, Choice and Fallback both, is written back, with empty
        // elements expanded into open and close pairs.
        assertTrue(slide.contains("<p:transition spd=\"slow\" p14:dur=\"3000\"><p14:vortex dir=\"r\"></p14:vortex></p:transition></mc:Choice>"
            + "<mc:Fallback><p:transition spd=\"slow\"><p:fade></p:fade></p:transition></mc:Fallback>"), slide);
    }

    /** A Choice that requires a namespace not understood (p159, morph) gives way to its Fallback, which a scrub keeps. */
    @Test
    void choiceOfAnUnknownNamespaceGivesWayToItsFallback(@TempDir Path dir) throws Exception {
        File morph = withTransition(dir, "morph.pptx", "<mc:AlternateContent><mc:Choice xmlns:p159=\"http://schemas.microsoft.com/office/powerpoint/2015/09/main\""
            + " Requires=\"p159\"><p:transition spd=\"slow\" p14:dur=\"2000\"><p159:morph option=\"byObject\"/></p:transition></mc:Choice>" + FALLBACK);
        assertEquals(AnalyzeOption.Reaction.DOESNOTEXIST, analyze(morph).getResult(SecureOptions.InvalidXML));
        String slide = entries(scrubComments(morph, dir)).get("ppt/slides/slide1.xml");
        // The Fallback's transition takes the AlternateContent's place right after cSld, and the
        // Choice with the morph is dropped.
        assertTrue(slide.contains("</p:cSld><p:transition spd=\"slow\"><p:fade></p:fade></p:transition>"), slide);
        assertFalse(slide.contains("morph"), slide);
    }
}
