package net.solbero.transform.word12;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import org.junit.jupiter.api.Test;

/** Job 1 of the OOXML package: the extended id of ZIP packages and of encrypted OOXML. */
class OoxmlIdentifyTest {

    /**
     * Runs only the identify step and returns the id of the detected source format, e.g.
     * "WORD2007".
     */
    static String identify(String name) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustIdentify, true);
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/" + name));
        request.execute();
        return request.getResponse().getResult(SecureOptions.SourceFormat).getId();
    }

    @Test
    void packagesAreToldByTheirRootContentType() throws Exception {
        assertEquals("WORD2007", identify("memo.docx"));
        assertEquals("EXCEL2007", identify("sheet.xlsx"));
        assertEquals("POWERPOINT2007", identify("deck.pptx"));
        // A ZIP whose root content type isn't an OOXML document stays a plain ZIP.
        assertEquals("ZIP", identify("bundle.zip"));
        // The encrypted memo gets its own id rather than WORD2007.
        assertEquals("MSOOXENCRYPTED", identify("memo-agile.docx"));
    }
}
