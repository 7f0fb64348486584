package net.solbero.transform.word12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Word 2007 jobs on memo.docx through SecureRequest: analyze, scrub, extract to XML. */
class Word12JobsTest {

    static final File MEMO = new File("src/test/resources/memo.docx");

    /**
     * Each call builds a fresh request, so one file's results never carry over to the next.
     */
    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    /**
     * The name must be an entry of the package. A missing entry makes the read fail.
     */
    static String text(ZipFile zip, String name) throws Exception {
        return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void analyzeReportsTheMemosHiddenData() throws Exception {
        SecureResponse response = analyze(MEMO);
        assertEquals("WORD2007", response.getResult(SecureOptions.SourceFormat).getId());
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.TrackedChanges));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.UserNames));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.CustomProperties));
    }

    @Test
    void hyperlinkIsSensitiveOnlyWhenItMatchesTheWholeRegex() throws Exception {
        // Without SensitiveLinksRegex no link counts as sensitive.
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, analyze(MEMO).getResult(SecureOptions.SensitiveHyperlinks));
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        // The pattern has to match the whole URL, hence the .* on both sides of the host.
        request.setOption(SecureOptions.SensitiveLinksRegex, new String[] {".*example\\.com.*"});
        request.execute();
        assertEquals(ScrubOption.Reaction.EXISTS, request.getResponse().getResult(SecureOptions.SensitiveHyperlinks));
    }

    @Test
    void scrubRemovesCommentsAndTrackedChanges(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.docx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.TrackedChanges, ScrubOption.Action.SCRUB);
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.TrackedChanges));
        try (ZipFile zip = new ZipFile(target)) {
            assertNull(zip.getEntry("word/comments.xml"));
            assertFalse(text(zip, "word/_rels/document.xml.rels").contains("comments"));
            String document = text(zip, "word/document.xml");
            assertFalse(document.contains("<w:ins"));
            assertFalse(document.contains("commentReference"));
            // The body text must survive the scrub.
            assertTrue(document.contains("twelve"));
        }
        // Only EXISTS is ruled out for the scrubbed copy, so any other reaction passes.
        SecureResponse again = analyze(target);
        assertNotEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.Comments));
        assertNotEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.TrackedChanges));
    }

    @Test
    void extractGivesTheParagraphsAndTheCommentWithItsAuthor(@TempDir Path dir) throws Exception {
        File result = dir.resolve("memo.xml").toFile();
        SecureRequest request = new SecureRequest();
        // JustAnalyze stays true because only the extract is wanted, not a scrubbed copy.
        // OutputType sends it to ResultDocument.
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        // A hidden run is kept in the extract, wrapped in <hidden>.
        assertTrue(xml.contains("<p>Second paragraph with <hidden>hidden words</hidden> inside.</p>"), xml);
        assertTrue(xml.contains("<added Author=\"Ada Lovelace\""), xml);
        // A comment becomes a note element. Its author is the first child, and its paragraphs
        // follow.
        assertTrue(xml.contains("<note type=\"Comment\" key=\"20000\"><string type=\"Author\" value=\"Charles Babbage\"/>"), xml);
        assertTrue(xml.contains("<p>Check this figure before sending.</p></note>"), xml);
    }

    @Test
    void hiddenRunIsReportedAndScrubbed(@TempDir Path dir) throws Exception {
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(MEMO).getResult(SecureOptions.HiddenText));
        File target = dir.resolve("scrubbed.docx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.HiddenText, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.HiddenText));
        try (ZipFile zip = new ZipFile(target)) {
            String document = text(zip, "word/document.xml");
            // Only the hidden run goes. The visible runs of the same paragraph stay.
            assertFalse(document.contains("hidden words"), document);
            assertTrue(document.contains("Second paragraph with"), document);
        }
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.HiddenText));
    }

    /** memo.docx with a vbaProject part, its relationship and the macro-enabled content type. */
    static File macroEnabledMemo(Path dir) throws Exception {
        File file = dir.resolve("memo.docm").toFile();
        try (ZipFile source = new ZipFile(MEMO); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Enumeration<? extends ZipEntry> e = source.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                // Same UTF-8 round trip as the workbook helper, so only text parts keep their
                // exact bytes.
                String data = text(source, name);
                if (name.equals("[Content_Types].xml")) {
                    // Unlike the workbook helper, vbaProject.bin is typed by an Override naming
                    // the part, so the scrub has to drop that Override as well.
                    data = data.replace("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
                            "application/vnd.ms-word.document.macroEnabled.main+xml").replace("</Types>",
                            "<Override PartName=\"/word/vbaProject.bin\" ContentType=\"application/vnd.ms-office.vbaProject\"/></Types>");
                } else if (name.equals("word/_rels/document.xml.rels")) {
                    data = data.replace("</Relationships>", "<Relationship Id=\"rIdVba\" Type=\"http://schemas.microsoft.com/office/2006/relationships/vbaProject\" Target=\"vbaProject.bin\"/></Relationships>");
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            out.putNextEntry(new ZipEntry("word/vbaProject.bin"));
            out.write(new byte[512]);
        }
        return file;
    }

    @Test
    void macrosAreScrubbedFromADocm(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.docx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, macroEnabledMemo(dir));
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.MacrosAndCode, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.MacrosAndCode));
        try (ZipFile zip = new ZipFile(target)) {
            assertNull(zip.getEntry("word/vbaProject.bin"));
            String types = text(zip, "[Content_Types].xml");
            assertTrue(types.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml"), types);
            assertFalse(types.contains("macroEnabled"), types);
            // The Override for the removed part must go too, or the content types would name a
            // part the package lacks.
            assertFalse(types.contains("vbaProject"), types);
            assertFalse(text(zip, "word/_rels/document.xml.rels").contains("vbaProject"));
        }
    }

    /** An element that [Content_Types].xml doesn't define is skipped; the Defaults and Overrides after it still count. */
    @Test
    void anUnknownElementInTheContentTypesLosesNoLaterOverride(@TempDir Path dir) throws Exception {
        File file = dir.resolve("foo.docx").toFile();
        try (ZipFile source = new ZipFile(MEMO); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Enumeration<? extends ZipEntry> e = source.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                String data = text(source, name);
                out.putNextEntry(new ZipEntry(name));
                // replaceFirst puts the unknown <Foo/> before the first Default, so every Default
                // and Override comes after it.
                out.write((name.equals("[Content_Types].xml") ? data.replaceFirst("<Default ", "<Foo/><Default ") : data).getBytes(StandardCharsets.UTF_8));
            }
        }
        SecureResponse response = analyze(file);
        assertEquals("WORD2007", response.getResult(SecureOptions.SourceFormat).getId());
        // Both results depend on content types that are read after <Foo/>.
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
    }

    @Test
    void aCharacterOutsideTheBasicPlaneIsWrittenAsUtf8(@TempDir Path dir) throws Exception {
        File file = dir.resolve("ship.docx").toFile();
        try (ZipFile source = new ZipFile(MEMO); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Enumeration<? extends ZipEntry> e = source.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                out.putNextEntry(new ZipEntry(name));
                // &#x1F6A2; is a character reference to a code point above U+FFFF. In Java it
                // becomes a surrogate pair after parsing.
                out.write(text(source, name).replace(">twelve<", ">twelve &#x1F6A2;<").getBytes(StandardCharsets.UTF_8));
            }
        }
        try (ZipFile zip = new ZipFile(scrub(file, dir, SecureOptions.Comments))) {
            // This decodes to that surrogate pair only if the writer emitted one four-byte UTF-8
            // sequence. Two separately encoded surrogates are malformed UTF-8 and would not match.
            assertTrue(text(zip, "word/document.xml").contains("twelve \uD83D\uDEA2"));
        }
    }

    /**
     * Always writes to scrubbed.docx in dir, so a second call in the same test overwrites the
     * first copy. With no options nothing is set to SCRUB.
     */
    static File scrub(File source, Path dir, ScrubOption... options) throws Exception {
        File target = dir.resolve("scrubbed.docx").toFile();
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

    /** Asserts that every internal relationship of the document part points at a part of the package. */
    static void assertTargetsExist(ZipFile zip) throws Exception {
        // Relationships are read with a regex, not a parser. Each Relationship element must sit
        // inside one tag with no '>' in its attributes.
        Matcher relationship = Pattern.compile("<Relationship [^>]*>").matcher(text(zip, "word/_rels/document.xml.rels"));
        while (relationship.find()) {
            // External targets are not package parts.
            if (relationship.group().contains("TargetMode=\"External\"")) continue;
            Matcher target = Pattern.compile("Target=\"([^\"]*)\"").matcher(relationship.group());
            assertTrue(target.find());
            // Targets are resolved against word/ only. A target starting with '/' or '../' would
            // not be found.
            assertTrue(zip.getEntry("word/" + target.group(1)) != null, relationship.group());
        }
    }

    @Test
    void complexFieldKeepsItsResult(@TempDir Path dir) throws Exception {
        try (ZipFile zip = new ZipFile(scrub(new File("src/test/resources/fields.docx"), dir, SecureOptions.SmartTags))) {
            String document = text(zip, "word/document.xml");
            // After the SmartTags scrub the field's displayed result remains, and its instruction
            // text is gone.
            assertTrue(document.contains("<w:t>crew list</w:t>"), document);
            assertFalse(document.contains("<w:t> HYPERLINK"), document);
        }
    }

    @Test
    void commentRangesGoWithScrubbedComments(@TempDir Path dir) throws Exception {
        File target = scrub(new File("src/test/resources/cmt15.docx"), dir, SecureOptions.Comments);
        try (ZipFile zip = new ZipFile(target)) {
            assertNull(zip.getEntry("word/comments.xml"));
            String document = text(zip, "word/document.xml");
            // Comment range markers must go with comments.xml, or the body would still mark ranges
            // of comments that no longer exist.
            assertFalse(document.contains("commentRange"), document);
            assertTrue(document.contains("The figure is "), document);
        }
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.Comments));
    }

    @Test
    void embeddedObjectScrubKeepsItsPictureAndEveryRelationshipTarget(@TempDir Path dir) throws Exception {
        File target = scrub(new File("src/test/resources/emb.docx"), dir, SecureOptions.EmbeddedObjects);
        try (ZipFile zip = new ZipFile(target)) {
            // The embedded package goes. Its preview image stays, and every remaining internal
            // relationship must still resolve.
            assertNull(zip.getEntry("word/embeddings/oleObject1.xlsx"));
            assertTrue(zip.getEntry("word/media/image1.emf") != null);
            assertFalse(text(zip, "word/document.xml").contains("OLEObject"));
            assertTargetsExist(zip);
        }
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.EmbeddedObjects));
    }

    @Test
    void partsReferencedOnlyFromScrubbedContentGoWithTheirRelationships(@TempDir Path dir) throws Exception {
        // emb.docx with its object run inside a tracked deletion
        File source = dir.resolve("deleted-object.docx").toFile();
        try (ZipFile zip = new ZipFile("src/test/resources/emb.docx"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(source))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                byte[] data = zip.getInputStream(zip.getEntry(name)).readAllBytes();
                if (name.equals("word/document.xml")) {
                    // Wraps the object run in a w:del, so the only use of image1.emf sits inside a
                    // deletion. If these strings stop matching, nothing is wrapped and the
                    // assertNull on the image fails.
                    data = new String(data, StandardCharsets.UTF_8).replace("<w:r><w:rPr></w:rPr><w:object", "<w:del w:id=\"9\" w:author=\"Ada\" w:date=\"2026-01-01T00:00:00Z\"><w:r><w:rPr></w:rPr><w:object")
                            .replace("</w:object></w:r>", "</w:object></w:r></w:del>").getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
        // Scrubbing tracked changes removes the deleted run. The image loses its only reference,
        // so both the part and its relationship must go.
        try (ZipFile zip = new ZipFile(scrub(source, dir, SecureOptions.TrackedChanges))) {
            assertNull(zip.getEntry("word/media/image1.emf"));
            assertFalse(text(zip, "word/_rels/document.xml.rels").contains("image1.emf"));
            assertTrue(text(zip, "word/document.xml").contains("Report with a table object."));
            assertTargetsExist(zip);
        }
    }

    @Test
    void attachedTemplateIsReportedAndScrubbed(@TempDir Path dir) throws Exception {
        File fields = new File("src/test/resources/fields.docx");
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(fields).getResult(SecureOptions.TemplateName));
        File target = scrub(fields, dir, SecureOptions.TemplateName);
        try (ZipFile zip = new ZipFile(target)) {
            assertFalse(text(zip, "word/settings.xml").contains("attachedTemplate"));
            // Passes whether settings.xml.rels is gone entirely or is kept without the template
            // target.
            assertTrue(zip.getEntry("word/_rels/settings.xml.rels") == null || !text(zip, "word/_rels/settings.xml.rels").contains("Harbour.dotm"));
        }
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.TemplateName));
    }

    @Test
    void runLevelContentControlIsValidAndItsScrubKeepsTheContent(@TempDir Path dir) throws Exception {
        File sdt = new File("src/test/resources/sdt.docx");
        SecureResponse response = analyze(sdt);
        // A run-level w:sdt must not be reported as invalid, either before or after its scrub.
        assertNotEquals(net.solbero.api.options.AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.InvalidXML));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.StructuredDocumentTags));
        File target = scrub(sdt, dir, SecureOptions.StructuredDocumentTags);
        try (ZipFile zip = new ZipFile(target)) {
            String document = text(zip, "word/document.xml");
            assertFalse(document.contains("<w:sdt"), document);
            // The control is unwrapped, not deleted: its text stays.
            assertTrue(document.contains("North"), document);
        }
        assertNotEquals(net.solbero.api.options.AnalyzeOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.InvalidXML));
    }

    /** The warnings logged while the file is analyzed. */
    static List<String> analyzeWarnings(File file) throws Exception {
        List<String> warnings = new ArrayList<>();
        // A unique name per call gives a fresh logger. Handlers added here never pile up on a
        // logger shared between calls.
        Logger logger = Logger.getLogger("Word12JobsTest" + System.nanoTime());
        // Warnings are only collected here, not passed to parent handlers.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            // Only records at exactly WARNING are kept, as raw messages without parameter
            // formatting.
            @Override public void publish(LogRecord r) { if (r.getLevel() == Level.WARNING) warnings.add(r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.setOption(SecureOptions.Logger, logger);
        request.execute();
        return warnings;
    }

    @Test
    void word2010SizesOfAFloatingDrawingAreValidAndKept(@TempDir Path dir) throws Exception {
        File word2b = new File("src/test/resources/word2b.docx");
        List<String> warnings = analyzeWarnings(word2b);
        // wp14:sizeRelH and sizeRelV in a floating drawing must not be warned about.
        assertFalse(warnings.stream().anyMatch(w -> w.contains("sizeRel")), warnings.toString());
        try (ZipFile zip = new ZipFile(scrub(word2b, dir, SecureOptions.Comments))) {
            String document = text(zip, "word/document.xml");
            // Parsing proves the written part is well-formed XML, not just that the strings are in
            // it.
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(zip.getEntry("word/document.xml")));
            // The elements and values are written back exactly, e.g. pctWidth 40000 and pctHeight
            // 20000.
            assertTrue(document.contains("<wp14:sizeRelH relativeFrom=\"margin\"><wp14:pctWidth>40000</wp14:pctWidth></wp14:sizeRelH>"), document);
            assertTrue(document.contains("<wp14:sizeRelV relativeFrom=\"margin\"><wp14:pctHeight>20000</wp14:pctHeight></wp14:sizeRelV>"), document);
        }
    }

    @Test
    void customXmlBlocksAndRowsAreUnwrappedWithTheirProperties(@TempDir Path dir) throws Exception {
        // Each case is a source file and two texts that must survive the unwrap.
        String[][] cases = {{"word2b.docx", "Custom xml block para with ", "CustomInline"}, {"customxml-block-row.docx", "InlineCX", "RowCX"}};
        for (String[] c : cases) {
            // Every case writes the same scrubbed.docx. Each copy is read before the next scrub
            // overwrites it.
            File target = scrub(new File("src/test/resources/" + c[0]), dir, SecureOptions.CustomXML);
            try (ZipFile zip = new ZipFile(target)) {
                String document = text(zip, "word/document.xml");
                assertFalse(document.contains("<w:customXml"), document);
                assertTrue(document.contains(c[1]) && document.contains(c[2]), document);
            }
            assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.CustomXML));
            List<String> warnings = analyzeWarnings(target);
            // No warning with a /w:document/ path means the unwrapped content is valid where it
            // now sits.
            assertFalse(warnings.stream().anyMatch(w -> w.contains("/w:document/")), warnings.toString());
        }
    }

    @Test
    void authorsOfMoveRangesGoWithTheUserNames(@TempDir Path dir) throws Exception {
        File target = scrub(new File("src/test/resources/atlas.docx"), dir, SecureOptions.UserNames);
        try (ZipFile zip = new ZipFile(target)) {
            String document = text(zip, "word/document.xml");
            // No w:author attribute may keep a non-empty value.
            assertFalse(Pattern.compile("w:author=\"[^\"]").matcher(document).find(), document);
            // Move range starts keep their id, name and date, with the author left empty rather
            // than removed.
            assertTrue(document.contains("<w:moveFromRangeStart w:id=\"11\" w:name=\"move1\" w:author=\"\" w:date=\"2026-03-03T10:00:00Z\""), document);
            assertTrue(document.contains("<w:moveToRangeStart w:id=\"14\" w:name=\"move1\" w:author=\"\" w:date=\"2026-03-03T10:00:00Z\""), document);
        }
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.UserNames));
    }

    @Test
    void moveRangeStartKeepsItsOptionalAttributesWhenItsAuthorIsBlanked(@TempDir Path dir) throws Exception {
        File source = dir.resolve("atlas-columns.docx").toFile();
        try (ZipFile zip = new ZipFile("src/test/resources/atlas.docx"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(source))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                byte[] data = zip.getInputStream(zip.getEntry(name)).readAllBytes();
                if (name.equals("word/document.xml")) {
                    // Adds the optional column and displacedByCustomXml attributes to the move
                    // range start.
                    data = new String(data, StandardCharsets.UTF_8).replace("w:name=\"move1\" w:author=\"Jane Goodall\" w:date=\"2026-03-03T10:00:00Z\"/>",
                            "w:name=\"move1\" w:author=\"Jane Goodall\" w:date=\"2026-03-03T10:00:00Z\" w:colFirst=\"0\" w:colLast=\"2\" w:displacedByCustomXml=\"prev\"/>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
        try (ZipFile zip = new ZipFile(scrub(source, dir, SecureOptions.UserNames))) {
            String document = text(zip, "word/document.xml");
            // The expected string follows the writer's attribute order, which differs from the
            // source order: displacedByCustomXml and the columns come before name, author and
            // date.
            assertTrue(document.contains("<w:moveToRangeStart w:id=\"14\" w:displacedByCustomXml=\"prev\" w:colFirst=\"0\" w:colLast=\"2\" w:name=\"move1\" w:author=\"\" w:date=\"2026-03-03T10:00:00Z\""), document);
        }
    }

    /**
     * Always writes result.out in dir. UTF8 encoding is set so the text can be read back with that
     * charset.
     */
    static String extract(File source, Path dir, EnumOptionValue type) throws Exception {
        File result = dir.resolve("result.out").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.OutputType, type);
        request.setOption(SecureOptions.ToTextEncoding, SecureOptions.ToTextEncodingOption.UTF8);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void footnotesAreValidTextAndKeptByAScrub(@TempDir Path dir) throws Exception {
        File notes = new File("src/test/resources/notes.docx");
        assertNotEquals(net.solbero.api.options.AnalyzeOption.Reaction.EXISTS, analyze(notes).getResult(SecureOptions.InvalidXML));
        // Footnote text must reach the plain-text extract.
        assertTrue(extract(notes, dir, SecureOptions.OutputTypeOption.ToText).contains("Blue Lias layer, low tide only."));
        File target = scrub(notes, dir, SecureOptions.Comments);
        try (ZipFile zip = new ZipFile(target)) {
            assertTrue(text(zip, "word/footnotes.xml").contains("Blue Lias layer, low tide only."));
        }
        assertNotEquals(net.solbero.api.options.AnalyzeOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.InvalidXML));
    }

    @Test
    void hyperlinkHistoryAndOnOffSettingsAreReadInOneDocument(@TempDir Path dir) throws Exception {
        File history = new File("src/test/resources/hyperlink-history.docx");
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(history).getResult(SecureOptions.UserNames));
        assertTrue(extract(history, dir, SecureOptions.OutputTypeOption.ToText).contains("Example link"));
        try (ZipFile zip = new ZipFile(scrub(history, dir, SecureOptions.Comments))) {
            // w:history on a hyperlink and the on/off setting must both be written back by a scrub
            // that doesn't concern them.
            assertTrue(text(zip, "word/document.xml").contains("w:history=\"1\""));
            assertTrue(text(zip, "word/settings.xml").contains("chartTrackingRefBased"));
        }
    }

    @Test
    void sectionBreakAfterATableIsExtracted(@TempDir Path dir) throws Exception {
        File sectBreak = new File("src/test/resources/tbl-sectbreak.docx");
        assertTrue(extract(sectBreak, dir, SecureOptions.OutputTypeOption.ToText).contains("cell"));
        String xml = extract(sectBreak, dir, SecureOptions.OutputTypeOption.ToXML);
        // A section break after a table still gives one section that holds the table.
        assertTrue(xml.contains("<body><section><table>"), xml);
        assertTrue(xml.contains("</section></body>"), xml);
    }

    @Test
    void sectionBreakBeforeATableEndsTheFirstSection(@TempDir Path dir) throws Exception {
        // tbl-sectbreak.docx with its section break paragraph moved in front of the table
        File source = dir.resolve("sectbreak-tbl.docx").toFile();
        try (ZipFile zip = new ZipFile("src/test/resources/tbl-sectbreak.docx"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(source))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                byte[] data = zip.getInputStream(zip.getEntry(name)).readAllBytes();
                if (name.equals("word/document.xml")) {
                    // Matches the first paragraph whose properties start with a sectPr. Without
                    // DOTALL the paragraph must be on one line, and the reluctant .*? stops at its
                    // own </w:p>.
                    Matcher brk = Pattern.compile("<w:p><w:pPr><w:sectPr>.*?</w:p>").matcher(new String(data, StandardCharsets.UTF_8));
                    assertTrue(brk.find());
                    // Moves that paragraph, with a "first" run added after its pPr, to the start
                    // of the body. The break then ends a section before the table.
                    String document = brk.replaceFirst("").replace("<w:body>", "<w:body>" + brk.group().replace("</w:pPr>", "</w:pPr><w:r><w:t>first</w:t></w:r>"));
                    data = document.getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
        String xml = extract(source, dir, SecureOptions.OutputTypeOption.ToXML);
        assertTrue(xml.contains("<body><section><p>first</p><pageinfo"), xml);
        assertTrue(xml.contains("</section><section><table>"), xml);
        assertTrue(xml.contains("</section></body>"), xml);
    }

    static final File STYLE_HIDDEN = new File("src/test/resources/letter_style_hidden.docx");
    /**
     * Hidden only through its character style: the run's own rPr holds nothing but rStyle.
     */
    static final String STYLE_HIDDEN_RUN = "<w:r><w:rPr><w:rStyle w:val=\"Hidden\"/></w:rPr><w:t xml:space=\"preserve\"> Internal note: our floor is EUR 13,000.</w:t></w:r>";

    @Test
    void runHiddenByItsCharacterStyleIsReportedMarkedAndScrubbed(@TempDir Path dir) throws Exception {
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(STYLE_HIDDEN).getResult(SecureOptions.HiddenText));
        String xml = extract(STYLE_HIDDEN, dir, SecureOptions.OutputTypeOption.ToXML);
        // In the extract, the style-hidden run is wrapped in <hidden> like a directly hidden one.
        assertTrue(xml.contains("service charges</added>.<hidden> Internal note: our floor is EUR 13,000.</hidden></p>"), xml);
        try (ZipFile zip = new ZipFile(scrub(STYLE_HIDDEN, dir, SecureOptions.HiddenText))) {
            String document = text(zip, "word/document.xml");
            assertFalse(document.contains("Internal note"), document);
            assertTrue(document.contains("EUR 14,200 including service charges"), document);
        }
    }

    /** letter_style_hidden.docx with a text of one part replaced. */
    static File styleHiddenVariant(Path dir, String part, String text, String replacement) throws Exception {
        File file = dir.resolve("variant.docx").toFile();
        try (ZipFile zip = new ZipFile(STYLE_HIDDEN); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                byte[] data = zip.getInputStream(zip.getEntry(name)).readAllBytes();
                if (name.equals(part)) {
                    // Fails at once if the text isn't in the part, so a changed fixture can't
                    // quietly give an unchanged copy.
                    assertTrue(text(zip, name).contains(text));
                    data = text(zip, name).replace(text, replacement).getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
        return file;
    }

    @Test
    void hiddenStyleOfAParagraphMarkLeavesItsRunsVisible(@TempDir Path dir) throws Exception {
        // Ends the paragraph after an unstyled run and starts one whose paragraph mark alone has
        // the Hidden style. That style must not hide the paragraph's runs.
        File source = styleHiddenVariant(dir, "word/document.xml", STYLE_HIDDEN_RUN, "<w:r><w:t xml:space=\"preserve\"> Internal note.</w:t></w:r></w:p>"
                + "<w:p><w:pPr><w:rPr><w:rStyle w:val=\"Hidden\"/></w:rPr></w:pPr><w:r><w:t>Visible line.</w:t></w:r>");
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(source).getResult(SecureOptions.HiddenText));
    }

    @Test
    void characterStylesBasedOnEachOtherEndTheChain(@TempDir Path dir) throws Exception {
        // Makes Hidden and Cycle based on each other, with the vanish now on Cycle. The chain must
        // reach it and then stop instead of looping.
        File source = styleHiddenVariant(dir, "word/styles.xml", "<w:name w:val=\"Hidden\"/><w:qFormat/><w:rPr><w:vanish/></w:rPr></w:style>",
                "<w:name w:val=\"Hidden\"/><w:basedOn w:val=\"Cycle\"/></w:style><w:style w:type=\"character\" w:styleId=\"Cycle\">"
                + "<w:name w:val=\"Cycle\"/><w:basedOn w:val=\"Hidden\"/><w:rPr><w:vanish/></w:rPr></w:style>");
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(source).getResult(SecureOptions.HiddenText));
    }

    @Test
    void extremeIndentInASectionOfUnequalColumnsIsReported(@TempDir Path dir) throws Exception {
        // Inserts a paragraph with a negative left indent, then a section break of two unequal
        // 4000-wide columns, before the final sectPr.
        File source = styleHiddenVariant(dir, "word/document.xml", "<w:sectPr><w:headerReference",
                "<w:p><w:pPr><w:ind w:left=\"-2500\"/></w:pPr><w:r><w:t>Wide line.</w:t></w:r></w:p>"
                + "<w:p><w:pPr><w:sectPr><w:cols w:num=\"2\" w:equalWidth=\"0\"><w:col w:w=\"4000\" w:space=\"720\"/>"
                + "<w:col w:w=\"4000\"/></w:cols></w:sectPr></w:pPr></w:p><w:sectPr><w:headerReference");
        assertEquals(AnalyzeOption.Reaction.EXISTS, analyze(source).getResult(SecureOptions.ExtremeIndenting));
    }

    @Test
    void mailMergeQueriesAreExtractedAndScrubbedWithTheMailMerge(@TempDir Path dir) throws Exception {
        // Inserts a mail merge with a query before trackRevisions, so the scrub can be seen to
        // keep that neighbour.
        File source = styleHiddenVariant(dir, "word/settings.xml", "<w:trackRevisions/>", "<w:mailMerge><w:mainDocumentType w:val=\"formLetters\"/>"
                + "<w:dataType w:val=\"odbc\"/><w:query w:val=\"SELECT * FROM salaries\"/></w:mailMerge><w:trackRevisions/>");
        String xml = extract(source, dir, SecureOptions.OutputTypeOption.ToXML);
        assertTrue(xml.contains("<databasequeries><string type=\"Query\" value=\"SELECT * FROM salaries\"/></databasequeries>"), xml);
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, dir.resolve("scrubbed.docx").toFile());
        request.setOption(SecureOptions.DatabaseQueries, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.DatabaseQueries));
        try (ZipFile zip = new ZipFile(dir.resolve("scrubbed.docx").toFile())) {
            String settings = text(zip, "word/settings.xml");
            // The whole mailMerge element goes, while the neighbouring setting stays.
            assertFalse(settings.contains("mailMerge"), settings);
            assertTrue(settings.contains("trackRevisions"), settings);
        }
    }


    @Test
    void word2010SettingsAreValidAndKeptByEveryScrub(@TempDir Path dir) throws Exception {
        for (String name : new String[] {"w14-imageopts.docx", "w14-conflictmode.docx"}) {
            File source = new File("src/test/resources/" + name);
            List<String> warnings = analyzeWarnings(source);
            // No warnings at all, not merely none about w14.
            assertTrue(warnings.isEmpty(), warnings.toString());
            assertNotEquals(net.solbero.api.options.AnalyzeOption.Reaction.EXISTS, analyze(source).getResult(SecureOptions.InvalidXML));
            String settings;
            try (ZipFile zip = new ZipFile(source)) {
                settings = text(zip, "word/settings.xml");
            }
            try (ZipFile zip = new ZipFile(scrub(source, dir, SecureOptions.UserNames, SecureOptions.OfficeGUIDProperty))) {
                String scrubbed = text(zip, "word/settings.xml");
                // Every w14 and w15 element of the source settings must appear again in the
                // scrubbed settings, by prefix and name.
                Matcher element = Pattern.compile("<(w1[45]:[A-Za-z]+)[^>]*>").matcher(settings);
                while (element.find()) {
                    assertTrue(scrubbed.contains("<" + element.group(1)), element.group() + " in " + scrubbed);
                }
            }
        }
    }

    @Test
    void anotherWord2010SettingIsStillReportedAsInvalid(@TempDir Path dir) throws Exception {
        File source = dir.resolve("w14-unknown.docx").toFile();
        try (ZipFile zip = new ZipFile("src/test/resources/w14-imageopts.docx"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(source))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                byte[] data = zip.getInputStream(zip.getEntry(name)).readAllBytes();
                if (name.equals("word/settings.xml")) {
                    // paraId is a w14 element placed where settings don't expect it, next to the
                    // known defaultImageDpi.
                    data = text(zip, name).replace("<w14:defaultImageDpi", "<w14:paraId w14:val=\"1\"/><w14:defaultImageDpi").getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
        List<String> warnings = analyzeWarnings(source);
        // The exact message and path are asserted, so rewording the warning breaks this test. The
        // neighbouring w14 settings must not be warned about.
        assertTrue(warnings.contains("Found unexpected element 'paraId' at '/w:settings/w14:paraId'"), warnings.toString());
        assertFalse(warnings.stream().anyMatch(w -> w.contains("discardImageEditingData")), warnings.toString());
    }

    @Test
    void textBoxIsExtractedOnceFromItsChoiceAndScrubbedInBothBranches(@TempDir Path dir) throws Exception {
        File textBox = new File("src/test/resources/tb-fallbackmarked.docx");
        String text = extract(textBox, dir, SecureOptions.OutputTypeOption.ToText);
        String line = System.lineSeparator();
        // The expected breaks use System.lineSeparator, so the test holds on every platform.
        assertTrue(text.contains("4 March 2024" + line + "Reply by 20 March to Karen Holt, extension 4471." + line + "Ms."), text);
        // FALLBACKCOPY is text only the Fallback branch has. The text box is taken from the
        // Choice, once.
        assertFalse(text.contains("FALLBACKCOPY"), text);
        String xml = extract(textBox, dir, SecureOptions.OutputTypeOption.ToXML);
        assertTrue(xml.contains("<p>4 March 2024<frame><p>Reply by 20 March to Karen Holt, extension 4471.</p></frame></p>"), xml);
        assertFalse(xml.contains("FALLBACKCOPY"), xml);
        try (ZipFile zip = new ZipFile(scrub(textBox, dir, SecureOptions.UserNames))) {
            String document = text(zip, "word/document.xml");
            // The scrub writes back both branches, Fallback included.
            assertTrue(document.contains("<mc:Fallback>") && document.contains("FALLBACKCOPY"), document);
        }
    }

    /** w365-chart.docx: the chart "Pallets and staff by site" (series Pallets and Staff, three sites) with its workbook embedded. */
    static final File CHART = new File("src/test/resources/w365-chart.docx");

    @Test
    void chartIsExtractedAndItsWorkbookReportedAndScrubbed(@TempDir Path dir) throws Exception {
        // \r is stripped so the comparison uses \n whatever the line separator.
        String text = extract(CHART, dir, SecureOptions.OutputTypeOption.ToText).replace("\r", "");
        // The title comes first, then the first series name with the three categories, then the
        // second series name.
        assertTrue(text.contains("Pallets and staff by site\nPallets\nHarwich\nIpswich\nFelixstowe\nStaff\n"), text);
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(CHART).getResult(SecureOptions.EmbeddedObjects));
        File target = scrub(CHART, dir, SecureOptions.EmbeddedObjects);
        try (ZipFile zip = new ZipFile(target)) {
            // The embedded workbook, its relationship and the chart's externalData reference all
            // go, while the chart itself stays.
            assertNull(zip.getEntry("word/embeddings/Microsoft_Excel_Worksheet.xlsx"));
            assertFalse(text(zip, "word/charts/_rels/chart1.xml.rels").contains("embeddings"));
            String chart = text(zip, "word/charts/chart1.xml");
            assertFalse(chart.contains("externalData"), chart);
            assertTrue(chart.contains("Pallets and staff by site"), chart);
        }
        assertNotEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.EmbeddedObjects));
    }

    @Test
    void chartWorkbookIsRecursedForItsUserNames(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.docx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, CHART);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        // Recursing one level into EXCEL2007 lets the user-name scrub reach the embedded
        // workbook's own properties.
        request.setOption(SecureOptions.EmbeddingRecurseList, new FileFormat[] { FileFormat.EXCEL2007 });
        request.setOption(SecureOptions.EmbeddingRecurseDepth, 1);
        request.setOption(SecureOptions.UserNames, ScrubOption.Action.SCRUB);
        request.execute();
        try (ZipFile zip = new ZipFile(target);
                ZipInputStream workbook = new ZipInputStream(zip.getInputStream(zip.getEntry("word/embeddings/Microsoft_Excel_Worksheet.xlsx")))) {
            // Reads entries in stream order until core.xml. readAllBytes then returns that entry's
            // bytes only.
            ZipEntry entry = workbook.getNextEntry();
            while (!entry.getName().equals("docProps/core.xml")) {
                entry = workbook.getNextEntry();
            }
            String core = new String(workbook.readAllBytes(), StandardCharsets.UTF_8);
            assertFalse(core.contains("Tomasz Wierzbicki"), core);
            // The creator is gone, but other core property text stays.
            assertTrue(core.contains("Chart in Microsoft Word"), core);
        }
    }

    @Test
    void chartDataLinkIsReportedAndScrubbed(@TempDir Path dir) throws Exception {
        File linked = new File("src/test/resources/w365-chartlinked.docx");
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(linked).getResult(SecureOptions.LinkedObjects));
        try (ZipFile zip = new ZipFile(scrub(linked, dir, SecureOptions.LinkedObjects))) {
            // The chart's relationship to a local file goes.
            assertFalse(text(zip, "word/charts/_rels/chart1.xml.rels").contains("file://"));
        }
    }

    @Test
    void unknownElementOfAChartIsLogged(@TempDir Path dir) throws Exception {
        File source = dir.resolve("chart-unknown.docx").toFile();
        try (ZipFile zip = new ZipFile(CHART); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(source))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                byte[] data = zip.getInputStream(zip.getEntry(name)).readAllBytes();
                if (name.equals("word/charts/chart1.xml")) {
                    // Adds an unknown element at the end of chartSpace. Its warning must carry the
                    // full path.
                    data = new String(data, StandardCharsets.UTF_8).replace("</c:chartSpace>", "<c:bogusElement val=\"1\"/></c:chartSpace>").getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
        List<String> warnings = analyzeWarnings(source);
        assertTrue(warnings.stream().anyMatch(w -> w.contains("'/c:chartSpace/c:bogusElement'")), warnings.toString());
    }

    /** The c14:style that Word 2010 and later write in the Choice of the chart's mc:AlternateContent is read in c:style's place and kept. */
    @Test
    void word2010ChartStyleIsReadAndKept(@TempDir Path dir) throws Exception {
        List<String> warnings = analyzeWarnings(CHART);
        assertFalse(warnings.stream().anyMatch(w -> w.contains("c14:style")), warnings.toString());
        try (ZipFile zip = new ZipFile(scrub(CHART, dir, SecureOptions.UserNames))) {
            String chart = text(zip, "word/charts/chart1.xml");
            // Both branches of the AlternateContent are written back unchanged: the c14 Choice
            // with val 102 and the c:style Fallback with val 2.
            assertTrue(chart.contains("Requires=\"c14\"><c14:style val=\"102\"></c14:style></mc:Choice><mc:Fallback><c:style val=\"2\"></c:style></mc:Fallback>"), chart);
        }
    }
}
