package net.solbero.api.secure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;

import net.solbero.api.FileFormat;
import net.solbero.api.debug.DebugRequest;
import net.solbero.api.options.OptionSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start path: SimpleMain, identification, options saved as XML, debug actions. */
class StartTest {

    static File sample(String name) {
        return new File("src/test/resources", name);
    }

    /**
     * System.out is swapped for a buffer and put back in finally, so a throwing main leaves later
     * output untouched.
     */
    static String runMain(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            SimpleMain.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    void simpleMainAnalyzesAFolderAndRejectsBadArguments() {
        // The whole resources folder is processed, which includes a file that cannot be processed.
        String out = runMain(new File("src/test/resources").getPath());
        assertTrue(out.contains("Processing the file " + sample("notes.txt")), out);
        assertTrue(out.contains("File could not be processed"), out);
        // (?s) lets .* cross lines, so the summary line must come last, followed only by
        // whitespace.
        assertTrue(out.matches("(?s).*Processed \\d+ bytes in \\d+ ms for throughput of \\d+ bytes/second\\s*"), out);
        assertEquals("File or directory must exist", runMain("no/such/file").trim());
        assertEquals("Takes a single parameter which must be file name", runMain().trim());
    }

    static SecureResponse identify(String name) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustIdentify, true);
        request.setOption(SecureOptions.SourceDocument, sample(name));
        request.execute();
        return request.getResponse();
    }

    @Test
    void identifiesTheFormatOfEachSample() throws Exception {
        String[][] expected = {
            { "memo.doc", "WORD8" }, { "memo.pdf", "PDF" }, { "photo.tiff", "TIFF" },
            { "photo.jpg", "JPEG" }, { "bundle.zip", "ZIP" } };
        for (String[] e : expected) {
            SecureResponse response = identify(e[0]);
            // The format id must equal the listed name, and the sample's name is the failure
            // message.
            assertEquals(e[1], response.getResult(SecureOptions.SourceFormat).getId(), e[0]);
            assertTrue(response.getResult(SecureOptions.WasIdentified), e[0]);
        }
        // A file of no known format reports UNKNOWN and WasIdentified false rather than failing.
        SecureResponse unknown = identify("notes.txt");
        assertEquals(FileFormat.UNKNOWN, unknown.getResult(SecureOptions.SourceFormat));
        assertFalse(unknown.getResult(SecureOptions.WasIdentified));
    }

    @Test
    void optionsSurviveAnXmlRoundTrip(@TempDir Path dir) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.RequestTimeout, 5000);
        request.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.Replace);
        request.setOption(SecureOptions.Properties.Title.newValue, "New title");
        request.setOption(SecureOptions.Fields.Author.action, SecureOptions.Fields.Action.Scrub);
        File xml = dir.resolve("options.xml").toFile();
        // The File constructor reads the options back. compare must then hold for the whole set,
        // not only the options checked one by one.
        request.writeXML(xml);

        SecureRequest read = new SecureRequest(xml);
        assertTrue(read.getOption(SecureOptions.JustAnalyze));
        assertEquals(5000, read.getOption(SecureOptions.RequestTimeout));
        assertEquals(SecureOptions.Properties.Action.Replace, read.getOption(SecureOptions.Properties.Title.action));
        assertEquals("New title", read.getOption(SecureOptions.Properties.Title.newValue));
        assertEquals(SecureOptions.Fields.Action.Scrub, read.getOption(SecureOptions.Fields.Author.action));
        assertTrue(read.compare(request));
    }

    @Test
    void debugActionsListTheDebugTransformsOfTheDetectedFormat() throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, sample("memo.pdf"));
        // Without a format argument the actions are those of the format found in SourceDocument.
        String[] names = Arrays.stream(request.getDebugActions()).map(DebugRequest.DebugAction::getName).toArray(String[]::new);
        assertTrue(Arrays.asList(names).contains("PDF_DEBUG"), Arrays.toString(names));
        // UNKNOWN has no debug actions.
        assertEquals(0, new DebugRequest().getDebugActions(FileFormat.UNKNOWN).length);
    }
}
