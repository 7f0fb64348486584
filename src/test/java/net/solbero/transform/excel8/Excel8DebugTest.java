package net.solbero.transform.excel8;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.solbero.api.debug.DebugRequest;
import net.solbero.api.secure.SecureOptions;
import org.junit.jupiter.api.Test;

/** The raw XML of an Excel 97-2003 workbook through DebugRequest and EXCEL8_DEBUG. */
class Excel8DebugTest {

    /**
     * Runs the named debug action on the file and returns its output decoded as UTF-8. The result
     * stream is set only after the action is found. If the request does not offer the action for
     * this file, an AssertionError is thrown.
     */
    static String debug(File file, String action) throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, file);
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals(action)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                request.setOption(SecureOptions.ResultDocument, out);
                request.setAction(a);
                request.execute();
                return out.toString("UTF-8");
            }
        }
        throw new AssertionError(action + " not offered for " + file);
    }

    @Test
    void debugWritesTheRecordsOfEachSubstream() throws Exception {
        String xml = debug(new File("src/test/resources", "sheet.xls"), "EXCEL8_DEBUG");
        // The first substream must open with a BOF whose dt is 0x5.
        assertTrue(xml.matches("(?s).*<Excel8 [^>]*><workbook [^>]*><substream [^>]*><BOF [^>]*dt=\"0x5\".*"), xml);
        // Each [^>]* lets other attributes vary while the named ones stay fixed. The two
        // BOUNDSHEET records must be adjacent and in this order, Visible then Secret.
        assertTrue(xml.matches("(?s).*<BOUNDSHEET [^>]*lbPlyPos=\"0x4DF\"[^>]*rgb=\"Visible\"/>"
            + "<BOUNDSHEET [^>]*lbPlyPos=\"0x886\"[^>]*rgb=\"Secret\"/>.*"), xml);
        // the shared strings, read through SST and its string handler
        assertTrue(xml.matches("(?s).*<SST [^>]*cstUnique=\"3\"><STRING [^>]*text=\"Region\"/><STRING [^>]*text=\"North\"/>.*"), xml);
        // records read through the handlers their record type names: ROW, LABELSST, RK
        assertTrue(xml.matches("(?s).*<ROW [^>]*rw=\"1\" colMic=\"0\" colMac=\"2\"[^>]*fDyZero=\"false\".*"), xml);
        assertTrue(xml.matches("(?s).*<LABELSST [^>]*rw=\"1\" col=\"0\" ixfe=\"15\" isst=\"1\"/>.*"), xml);
        assertTrue(xml.matches("(?s).*<RK [^>]*rw=\"0\" col=\"1\"[^>]*rk=\"42.0\"/>.*"), xml);
        // the globals and both worksheets, each closed by its EOF
        assertTrue(xml.matches("(?s)(.*<BOF [^>]*>.*<EOF [^>]*>.*</EOF></substream>){3}.*</workbook></Excel8>"), xml);
    }
}
