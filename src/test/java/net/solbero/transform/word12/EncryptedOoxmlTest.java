package net.solbero.transform.word12;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import org.junit.jupiter.api.Test;

/** Job 6: encrypted OOXML is reported; a package that the default password does not open is not analyzed. */
class EncryptedOoxmlTest {

    @Test
    void passwordProtectedDocxReportsEncryptionAndFailedDecryption() throws Exception {
        // Only analysis is asked for, so no ScrubbedDocument is set and nothing is written.
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/memo-agile.docx"));
        request.execute();
        SecureResponse response = request.getResponse();
        // Encryption is reported as found even when the package can't be opened. DecryptionFailed
        // is what says its inner parts were not analyzed.
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptionFailed, response.getResult(SecureOptions.DecryptionStatus));
    }

    /** Needs the Excel 2007 process (transform.excel12) in the build. */
    @Test
    void defaultPasswordWorkbookIsDecryptedAndAnalyzed() throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/sheet-agile.xlsx"));
        request.execute();
        SecureResponse response = request.getResponse();
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        // Once the default password opens the workbook, its inner parts are analyzed like a plain
        // package, so properties and comments are reported too.
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptedWithDefaultPassword, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
    }
}
