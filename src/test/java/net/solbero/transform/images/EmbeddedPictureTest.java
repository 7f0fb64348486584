package net.solbero.transform.images;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.FileFormat;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An EMF picture inside a PowerPoint 97 drawing reaches the EMF process through EscherProcess. */
class EmbeddedPictureTest {

    @Test
    void theTextOfAnEmfInsideAPresentationIsExtracted(@TempDir Path dir) throws Exception {
        SecureRequest request = new SecureRequest();
        // A presentation made with LibreOffice from a slide holding text.emf.
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/images/emf-picture.ppt"));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        // EMF is the only format recursed into, and only one level deep: the EMF picture inside
        // the presentation's drawing.
        request.setOption(SecureOptions.EmbeddingRecurseList, new FileFormat[] { FileFormat.EMF });
        request.setOption(SecureOptions.EmbeddingRecurseDepth, 1);
        File xml = dir.resolve("picture.xml").toFile();
        request.setOption(SecureOptions.ResultDocument, xml);
        request.execute();
        String result = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
        // Both the EMF format attribute and the metafile's text must appear, so text reaching the
        // output some other way does not pass.
        assertTrue(result.contains("format=\"EMF\"") && result.contains("Hidden EMF text"), result);
    }
}
