package net.solbero.transform.word12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Word 2007 jobs on memo.docx through SecureRequest: analyze, scrub, extract to XML. */
class Word12JobsTest {

    static final File MEMO = new File("src/test/resources/memo.docx");

    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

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
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, analyze(MEMO).getResult(SecureOptions.SensitiveHyperlinks));
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, MEMO);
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
            assertTrue(document.contains("twelve"));
        }
        SecureResponse again = analyze(target);
        assertNotEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.Comments));
        assertNotEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.TrackedChanges));
    }

    @Test
    void extractGivesTheParagraphsAndTheCommentWithItsAuthor(@TempDir Path dir) throws Exception {
        File result = dir.resolve("memo.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<p>Second paragraph with hidden words inside.</p>"), xml);
        assertTrue(xml.contains("<added Author=\"Ada Lovelace\""), xml);
        assertTrue(xml.contains("<note type=\"Comment\" key=\"20000\"><string type=\"Author\" value=\"Charles Babbage\"/>"), xml);
        assertTrue(xml.contains("<p>Check this figure before sending.</p></note>"), xml);
    }
}
