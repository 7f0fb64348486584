package net.solbero.api.secure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.FileFormat;
import net.solbero.api.options.ScrubOption;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Embedded objects through SecureRequest. embedding/memo-embedded.doc was made for the test with
 * LibreOffice from a flat ODF text holding memo.doc as an OLE object: the text "The memo is
 * attached below." and an EMBED field whose object is the storage ObjectPool/_2147483647
 * (a Word document with the comment, tracked change and hidden text of memo.doc). The outer
 * document itself has no comments.
 */
class EmbeddingTest {

    /**
     * Analyzes memo-embedded.doc into xml and exports each embedded Word 8 object into
     * exportDirectory. Callers change the source or add recurse options on the returned request.
     */
    static SecureRequest analyze(File xml, File exportDirectory) {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/embedding/memo-embedded.doc"));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, xml);
        request.setOption(SecureOptions.EmbeddingExportDirectory, exportDirectory);
        request.setOption(SecureOptions.EmbeddingExportList, new FileFormat[] { FileFormat.WORD8 });
        return request;
    }

    static ScrubOption.Reaction comments(SecureRequest request) throws Exception {
        return request.getResponse().getResult(SecureOptions.Comments);
    }

    @Test
    void anEmbeddedDocumentIsExportedAndAnalyzedWhenItsFormatIsRecursed(@TempDir Path dir) throws Exception {
        File xml = dir.resolve("result.xml").toFile();
        SecureRequest request = analyze(xml, dir.toFile());
        request.execute();
        // Without recursion the embedded object is reported but not looked into. The outer
        // document has no comments, so the embedded comment neither counts nor reaches the XML.
        assertEquals(ScrubOption.Reaction.EXISTS, request.getResponse().getResult(SecureOptions.EmbeddedObjects));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, comments(request));
        assertFalse(Files.readString(xml.toPath(), StandardCharsets.UTF_8).contains("Check this figure"));

        // the exported file is the embedded Word document, with its comment
        File exported = dir.resolve("memo-embedded.doc.export.1.doc").toFile();
        assertTrue(exported.isFile());
        // The export is analyzed with the same settings, so its comment must have survived the
        // export whole.
        SecureRequest again = analyze(dir.resolve("exported.xml").toFile(), dir.toFile());
        again.setOption(SecureOptions.SourceDocument, exported);
        again.execute();
        assertEquals(FileFormat.WORD8, again.getResponse().getResult(SecureOptions.SourceFormat));
        assertEquals(ScrubOption.Reaction.EXISTS, comments(again));

        // a format in the recurse list is analyzed only below the recurse depth (default 0)
        request.setOption(SecureOptions.EmbeddingRecurseList, new FileFormat[] { FileFormat.WORD8 });
        request.execute();
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, comments(request));
        request.setOption(SecureOptions.EmbeddingRecurseDepth, 1);
        request.execute();
        assertEquals(ScrubOption.Reaction.EXISTS, comments(request));
        assertEquals(ScrubOption.Reaction.EXISTS, request.getResponse().getResult(SecureOptions.HiddenText));
        // At depth 1 the XML holds the outer text next to the embedded comment and text.
        String result = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
        assertTrue(result.contains("The memo is attached below."));
        assertTrue(result.contains("Check this figure before sending."));
        assertTrue(result.contains("Quarterly plan"));
    }
}
