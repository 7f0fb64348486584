package net.solbero.transform.word12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The document properties of an OOXML package (docProps/core.xml, app.xml, custom.xml), with PropertiesOnly. */
class OoxmlPropertiesTest {

    static final File MEMO = new File("src/test/resources/memo.docx");

    @Test
    void memoPropertiesAreReportedAndScrubbedParts(@TempDir Path dir) throws Exception {
        SecureRequest analyze = new SecureRequest();
        analyze.setOption(SecureOptions.JustAnalyze, true);
        // With PropertiesOnly, user names are still reported, taken from the property parts.
        analyze.setOption(SecureOptions.PropertiesOnly, true);
        analyze.setOption(SecureOptions.SourceDocument, MEMO);
        analyze.execute();
        SecureResponse found = analyze.getResponse();
        assertEquals(ScrubOption.Reaction.EXISTS, found.getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, found.getResult(SecureOptions.CustomProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, found.getResult(SecureOptions.UserNames));

        File target = dir.resolve("scrubbed.docx").toFile();
        SecureRequest scrub = new SecureRequest();
        scrub.setOption(SecureOptions.JustAnalyze, false);
        scrub.setOption(SecureOptions.PropertiesOnly, true);
        scrub.setOption(SecureOptions.SourceDocument, MEMO);
        scrub.setOption(SecureOptions.ScrubbedDocument, target);
        // Only CustomProperties is scrubbed. custom.xml goes, while core.xml and the body part
        // stay.
        scrub.setOption(SecureOptions.CustomProperties, ScrubOption.Action.SCRUB);
        scrub.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub.getResponse().getResult(SecureOptions.CustomProperties));
        try (ZipFile zip = new ZipFile(target)) {
            // The whole part is dropped rather than left empty.
            assertNull(zip.getEntry("docProps/custom.xml"));
            assertNotNull(zip.getEntry("docProps/core.xml"));
            assertNotNull(zip.getEntry("word/document.xml"));
        }
    }
}
