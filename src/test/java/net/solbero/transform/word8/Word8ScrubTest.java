package net.solbero.transform.word8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Word 97-2003 documents through SecureRequest and Word8Scrub: analyze, scrub and extract memo.doc. */
class Word8ScrubTest {

    static final File MEMO = new File("src/test/resources", "memo.doc");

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

    /** The text as UTF-16LE bytes decoded as Latin-1, so it can be searched for in raw file bytes. */
    static String utf16(String text) {
        return new String(text.getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
    }

    @Test
    void analyzeReportsWhatTheMemoHoldsAndNothingElse() throws Exception {
        SecureResponse response = analyze(MEMO);
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertTrue(exists(response, SecureOptions.Comments));
        assertTrue(exists(response, SecureOptions.TrackedChanges));
        assertTrue(exists(response, SecureOptions.HiddenText));
        assertTrue(exists(response, SecureOptions.UserNames));
        assertTrue(exists(response, SecureOptions.SummaryProperties));
        assertTrue(exists(response, SecureOptions.CustomProperties));
        assertFalse(exists(response, SecureOptions.FastSaveData));
        assertFalse(exists(response, SecureOptions.MacrosAndCode));
        assertFalse(exists(response, SecureOptions.PrinterInformation));
        assertFalse(exists(response, SecureOptions.HeadersFooters));
        assertFalse(exists(response, SecureOptions.WeakProtections));
    }

    @Test
    void scrubRemovesCommentsRevisionsAndHiddenText(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.doc").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Comments, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.TrackedChanges, ScrubOption.Action.SCRUB);
        request.setOption(SecureOptions.HiddenText, ScrubOption.Action.SCRUB);
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.HiddenText));

        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains(utf16("Charles Babbage")));
        assertFalse(bytes.contains(utf16("Check this figure")));
        assertFalse(bytes.contains(utf16("hidden words")));
        assertTrue(bytes.contains(utf16("twelve million")));

        SecureResponse again = analyze(target);
        assertTrue(again.getResult(SecureOptions.WasProcessed));
        assertFalse(exists(again, SecureOptions.Comments));
        assertFalse(exists(again, SecureOptions.TrackedChanges));
        assertFalse(exists(again, SecureOptions.HiddenText));
    }

    @Test
    void scrubbingUserNamesBlanksTheAuthorsButKeepsTheComment(@TempDir Path dir) throws Exception {
        File target = dir.resolve("anonymous.doc").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.UserNames, ScrubOption.Action.SCRUB);
        request.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.UserNames));

        String bytes = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains(utf16("Charles Babbage")));
        assertFalse(bytes.contains(utf16("Ada Lovelace")));
        assertTrue(bytes.contains(utf16("Check this figure")));
        SecureResponse again = analyze(target);
        assertTrue(exists(again, SecureOptions.Comments));
        assertTrue(exists(again, SecureOptions.TrackedChanges));
        assertFalse(exists(again, SecureOptions.UserNames));
    }

    @Test
    void extractWritesTheTextWithTheCommentAndItsAuthor(@TempDir Path dir) throws Exception {
        File result = dir.resolve("memo.xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, MEMO);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        String xml = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        int first = xml.indexOf("The budget for next year is");
        int second = xml.indexOf("Second paragraph with");
        int third = xml.indexOf("the plan");
        assertTrue(first >= 0 && first < second && second < third, xml);
        assertTrue(xml.matches("(?s).*<note[^>]*type=\"Comment\".*value=\"Charles Babbage\".*Check this figure before sending\\..*</note>.*"), xml);
        assertTrue(xml.matches("(?s).*<added[^>]*Author=\"Ada Lovelace\"[^>]*>twelve</added>.*"), xml);
        assertTrue(xml.contains("<hidden>hidden words</hidden>"), xml);
        assertFalse(xml.contains("HYPERLINK"), xml);
    }
}
