package net.solbero.transform.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.solbero.api.FileFormat;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Scrubbing PDF documents through SecureRequest: PdfProcess writes the copy through PdfObjectWriter. */
class PdfScrubTest {

    /**
     * These are scrubbed in every call to scrub, and the extra options add to them.
     */
    static final ScrubOption[] TARGETS = { SecureOptions.PDFAnnotations, SecureOptions.PDFJavaScriptActions,
            SecureOptions.PDFLaunchActions, SecureOptions.EmbeddedObjects, SecureOptions.SummaryProperties,
            SecureOptions.CustomProperties };

    static SecureResponse scrub(String name, File target, ScrubOption... more) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", name));
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        for (ScrubOption option : TARGETS)
            request.setOption(option, ScrubOption.Action.SCRUB);
        for (ScrubOption option : more)
            request.setOption(option, ScrubOption.Action.SCRUB);
        request.execute();
        return request.getResponse();
    }

    /**
     * The charset must be the one the chosen output type writes. The format check makes a copy
     * that is no longer read as PDF fail here.
     */
    static String analyze(File source, File result, EnumOptionValue output, Charset charset) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, output);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        assertEquals(FileFormat.PDF, request.getResponse().getResult(SecureOptions.SourceFormat));
        return new String(Files.readAllBytes(result.toPath()), charset);
    }

    @Test
    void scrubbedCopyKeepsThePageAndLosesTheTargets(@TempDir Path dir) throws Exception {
        // Each sample names the public static SecureOptions field of its target. getField throws
        // NoSuchFieldException if the name and the field differ.
        String[][] samples = { { "s03_annots.pdf", "PDFAnnotations" }, { "s04_javascript.pdf", "PDFJavaScriptActions" },
                { "s05_attachment.pdf", "EmbeddedObjects" } };
        for (String[] sample : samples) {
            File target = dir.resolve("scrubbed-" + sample[0]).toFile();
            SecureResponse response = scrub(sample[0], target);
            assertEquals(ScrubOption.Reaction.SCRUBBED,
                    response.getResult((ScrubOption) SecureOptions.class.getField(sample[1]).get(null)), sample[0]);
            // ISO-8859-1 maps each byte to one char, so binary stream data cannot break the
            // decoding, and the ASCII markers match byte for byte.
            String pdf = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
            // endsWith means nothing may follow %%EOF, not even a line break.
            assertTrue(pdf.startsWith("%PDF-") && pdf.endsWith("%%EOF"), pdf);
            // These checks see only bytes outside compressed streams, and the analyses below cover
            // the rest. "/Annot " with its space does not match "/Annots".
            for (String gone : new String[] { "/JS", "/OpenAction", "/Launch", "/Annot ", "/EmbeddedFile", "notes.txt",
                    "Quarterly report", "ACME Corp" })
                assertFalse(pdf.contains(gone), gone + " in " + pdf);

            // The copy is a PDF again: analyzed, it holds none of the targets and still has its text.
            String xml = analyze(target, dir.resolve(sample[0] + ".xml").toFile(), SecureOptions.OutputTypeOption.ToXML,
                    StandardCharsets.UTF_8);
            // This matches any target, not only the sample's own, so the copy must hold nothing
            // the analysis reports as existing.
            assertFalse(xml.contains("reaction=\"Exists\""), xml);
            // Text output is read as UTF-16 and XML as UTF-8. A charset that differs from what the
            // output type writes makes the contains checks fail.
            String text = analyze(target, dir.resolve(sample[0] + ".txt").toFile(), SecureOptions.OutputTypeOption.ToText,
                    StandardCharsets.UTF_16);
            assertTrue(text.contains("Hello Solbero"), text);
        }
    }

    @Test
    void linearizedDocumentIsScrubbedFromItsCatalog(@TempDir Path dir) throws Exception {
        File target = dir.resolve("h01_linear.pdf").toFile();
        SecureResponse response = scrub("h01_linear.pdf", target);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.PDFJavaScriptActions));
        String xml = analyze(target, dir.resolve("h01_linear.xml").toFile(), SecureOptions.OutputTypeOption.ToXML,
                StandardCharsets.UTF_8);
        assertFalse(xml.contains("reaction=\"Exists\""), xml);
    }

    @Test
    void objectStreamUpdateIsScrubbedFromTheLatestRevision(@TempDir Path dir) throws Exception {
        // Revision one's catalog, with its OpenAction JavaScript, sits in the older object stream.
        for (ScrubOption option : new ScrubOption[] { SecureOptions.FastSaveData, SecureOptions.XMPMetadataStreams }) {
            // getName gives each option its own file.
            File target = dir.resolve(option.getName() + ".pdf").toFile();
            SecureRequest request = new SecureRequest();
            request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/n06_objstm_update.pdf"));
            request.setOption(SecureOptions.JustAnalyze, false);
            request.setOption(SecureOptions.ScrubbedDocument, target);
            request.setOption(option, ScrubOption.Action.SCRUB);
            request.execute();
            String xml = analyze(target, dir.resolve(option.getName() + ".xml").toFile(), SecureOptions.OutputTypeOption.ToXML,
                    StandardCharsets.UTF_8);
            // The title must be revision two's, so the copy has to be written from the latest
            // revision, not from the older object stream.
            assertTrue(xml.contains("name=\"Title\" value=\"Revision two title\""), option.getName() + ": " + xml);
            // The JavaScript of revision one's catalog must not come back along with the
            // superseded catalog.
            assertFalse(xml.contains("<secureresult target=\"PDFJavaScriptActions\" reaction=\"Exists\""),
                    option.getName() + ": " + xml);
        }
    }

    @Test
    void xmpMetadataStreamIsReportedAndScrubbed(@TempDir Path dir) throws Exception {
        String before = analyze(new File("src/test/resources/h04_xmp.pdf"), dir.resolve("h04.xml").toFile(),
                SecureOptions.OutputTypeOption.ToXML, StandardCharsets.UTF_8);
        // This is a precondition: without the stream, the scrub below would have nothing to
        // remove.
        assertTrue(before.contains("<secureresult target=\"XMPMetadataStreams\" reaction=\"Exists\""), before);
        File target = dir.resolve("h04_xmp.pdf").toFile();
        // XMPMetadataStreams is not among TARGETS, so it is passed as an extra.
        SecureResponse response = scrub("h04_xmp.pdf", target, SecureOptions.XMPMetadataStreams);
        assertEquals(ScrubOption.Reaction.SCRUBBED, response.getResult(SecureOptions.XMPMetadataStreams));
        assertFalse(new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1).contains("Jane Secret"));
    }

    @Test
    void responseAgreesWithTheAnalysisOfTheCopy(@TempDir Path dir) throws Exception {
        ScrubOption[] found = { SecureOptions.PDFActions, SecureOptions.PDFGoToRActions, SecureOptions.PDFLaunchActions,
                SecureOptions.PDFURIActions, SecureOptions.PDFAnnotations, SecureOptions.PDFLinkAnnotations,
                SecureOptions.PDFTextAndFreeTextAnnotations, SecureOptions.SensitiveContentLinks,
                SecureOptions.PDFJavaScriptActions, SecureOptions.MacrosAndCode };
        // URI actions alone leave the Launch and GoToR actions; the annotations take their actions
        // along, and with them a sensitive (file:) link. n01's annotations leave the OpenAction and
        // Names JavaScript; n07's URI action takes the JavaScript chained to it by Next along.
        String[] names = { "h02_links.pdf", "h02_links.pdf", "s03_annots.pdf", "s03_annots.pdf", "n01_rich.pdf",
                "n07_next_chain.pdf" };
        // Paired with names by index. The loop runs over names, so both arrays need the same
        // length.
        ScrubOption[] targets = { SecureOptions.PDFURIActions, SecureOptions.PDFAnnotations, SecureOptions.PDFAnnotations,
                SecureOptions.PDFLinkAnnotations, SecureOptions.PDFAnnotations, SecureOptions.PDFURIActions };
        for (int i = 0; i < names.length; i++) {
            ScrubOption scrubbed = targets[i];
            File target = dir.resolve(i + ".pdf").toFile();
            SecureRequest request = new SecureRequest();
            request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", names[i]));
            request.setOption(SecureOptions.JustAnalyze, false);
            request.setOption(SecureOptions.ScrubbedDocument, target);
            request.setOption(scrubbed, ScrubOption.Action.SCRUB);
            request.execute();
            SecureResponse response = request.getResponse();
            SecureRequest again = new SecureRequest();
            again.setOption(SecureOptions.SourceDocument, target);
            again.setOption(SecureOptions.JustAnalyze, true);
            again.execute();
            // Only EXISTS counts here, since SCRUBBED and DOESNOTEXIST both mean absent. The
            // response must report as kept exactly what the analysis of the copy still finds,
            // including targets that went along with another.
            for (ScrubOption option : found)
                assertEquals(again.getResponse().getResult(option) == ScrubOption.Reaction.EXISTS,
                        response.getResult(option) == ScrubOption.Reaction.EXISTS,
                        names[i] + ", " + scrubbed.getName() + ": " + option.getName());
        }
    }

    /** Scrubs a sample with one target alone, checks its answer, and returns the response of the analysis of the copy. */
    static SecureResponse scrubAlone(String name, File target, ScrubOption option, ScrubOption.Reaction answer)
            throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", name));
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(option, ScrubOption.Action.SCRUB);
        request.execute();
        // The scrub's own answer is checked before the copy is analyzed.
        assertEquals(answer, request.getResponse().getResult(option), name + ", " + option.getName());
        SecureRequest again = new SecureRequest();
        again.setOption(SecureOptions.SourceDocument, target);
        again.setOption(SecureOptions.JustAnalyze, true);
        again.execute();
        return again.getResponse();
    }

    @Test
    void hiddenDataOutsideTheCatalogAndPagesIsScrubbedAlone(@TempDir Path dir) throws Exception {
        // Paired with targets by index. The same sample appears twice, each time with one target
        // alone.
        String[] names = { "n11_image_xmp_indirect_info.pdf", "n11_image_xmp_indirect_info.pdf", "n03_outline_field_js.pdf" };
        ScrubOption[] targets = { SecureOptions.SummaryProperties, SecureOptions.XMPMetadataStreams,
                SecureOptions.PDFJavaScriptActions };
        for (int i = 0; i < names.length; i++) {
            SecureResponse again = scrubAlone(names[i], dir.resolve(i + ".pdf").toFile(), targets[i],
                    ScrubOption.Reaction.SCRUBBED);
            // The copy must no longer hold the target, so its analysis answers DOESNOTEXIST rather
            // than SCRUBBED.
            assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(targets[i]), names[i]);
        }
    }

    @Test
    void unknownActionIsScrubbed(@TempDir Path dir) throws Exception {
        File target = dir.resolve("n09.pdf").toFile();
        SecureResponse again = scrubAlone("n09_unknown_action_utf16.pdf", target, SecureOptions.PDFUnknownActions,
                ScrubOption.Reaction.SCRUBBED);
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.PDFUnknownActions));
        String pdf = new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1);
        // Both the action type and the OpenAction entry must be gone from the raw bytes.
        assertFalse(pdf.contains("/GoToDp") || pdf.contains("/OpenAction"), pdf);
    }

    @Test
    void macrosAndCodeScrubsTheJavaScript(@TempDir Path dir) throws Exception {
        File target = dir.resolve("s04.pdf").toFile();
        SecureResponse again = scrubAlone("s04_javascript.pdf", target, SecureOptions.MacrosAndCode,
                ScrubOption.Reaction.SCRUBBED);
        // MacrosAndCode alone also removes the JavaScript actions.
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.PDFJavaScriptActions));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.MacrosAndCode));
        // The Launch action is no code and stays.
        assertEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.PDFLaunchActions));
        assertFalse(new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1).contains("/JS"));
    }

    /** The document as text, with the data of each Flate stream (the object streams among them) inflated after it. */
    static String inflated(File pdf) throws Exception {
        String raw = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        StringBuilder text = new StringBuilder(raw);
        // Only a keyword followed by CR LF is found, so a stream written with a bare LF is not
        // inflated. "endstream\r\n" matches too, and whatever follows it is also tried as zlib
        // data.
        for (int at = raw.indexOf("stream\r\n"); at >= 0; at = raw.indexOf("stream\r\n", at + 1)) {
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            // The data runs on to the end of the file. The Inflater stops at the end of the zlib
            // stream, so the stream's length does not matter.
            byte[] data = raw.substring(at + 8).getBytes(StandardCharsets.ISO_8859_1);
            inflater.setInput(data);
            // At most 1 << 20 = 1,048,576 inflated bytes are kept per stream. Anything longer is
            // cut off, and a match past that point is missed.
            byte[] out = new byte[1 << 20];
            try {
                // Inflated text goes after the raw text rather than in its place, so contains
                // checks see both forms.
                text.append(new String(out, 0, inflater.inflate(out), StandardCharsets.ISO_8859_1));
            } catch (java.util.zip.DataFormatException e) {
                // Not Flate data.
            }
            // Frees the Inflater's native memory on every pass, including after a
            // DataFormatException.
            inflater.end();
        }
        return text.toString();
    }

    @Test
    void propertyActionsReplaceScrubAndAddInfoEntries(@TempDir Path dir) throws Exception {
        SecureOptions.Properties.StringProperty reviewed = SecureOptions.Properties.newStringProperty("Reviewed By", "PDF test");
        File target = dir.resolve("o03-props.pdf").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/o03_lo_memo_tagged.pdf"));
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.Replace);
        request.setOption(SecureOptions.Properties.Title.newValue, "Replaced Title");
        request.setOption(SecureOptions.Properties.Author.action, SecureOptions.Properties.Action.Scrub);
        request.setOption(reviewed.action, SecureOptions.Properties.Action.AddOrReplace);
        // A value with non-ASCII letters must survive writing and reading back unchanged.
        request.setOption(reviewed.newValue, "Jürgen Ölm");
        request.execute();
        String xml = analyze(target, dir.resolve("o03-props.xml").toFile(), SecureOptions.OutputTypeOption.ToXML,
                StandardCharsets.UTF_8);
        assertTrue(xml.contains("name=\"Title\" value=\"Replaced Title\" target=\"SummaryProperties\""), xml);
        // Subject has no action set, so it stays as it was.
        assertTrue(xml.contains("name=\"Subject\" value=\"Status\""), xml);
        // Scrub removes the whole entry, not only its value.
        assertFalse(xml.contains("name=\"Author\""), xml);
        // A name outside the standard ones is reported under CustomProperties.
        assertTrue(xml.contains("name=\"Reviewed By\" value=\"Jürgen Ölm\" target=\"CustomProperties\""), xml);
    }

    @Test
    void addedPropertiesGetANewInfoWhereThereIsNone(@TempDir Path dir) throws Exception {
        SecureOptions.Properties.StringProperty company = SecureOptions.Properties.newStringProperty("Company", "PDF test");
        File target = dir.resolve("noinfo.pdf").toFile();
        SecureRequest request = new SecureRequest();
        // The sample has no Info dictionary, so both entries must go into a new one.
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/noinfo.pdf"));
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.AddOrReplace);
        request.setOption(SecureOptions.Properties.Title.newValue, "Stamped title");
        request.setOption(company.action, SecureOptions.Properties.Action.AddOrReplace);
        request.setOption(company.newValue, "Contoso");
        request.execute();
        String xml = analyze(target, dir.resolve("noinfo.xml").toFile(), SecureOptions.OutputTypeOption.ToXML,
                StandardCharsets.UTF_8);
        assertTrue(xml.contains("name=\"Title\" value=\"Stamped title\" target=\"SummaryProperties\""), xml);
        assertTrue(xml.contains("name=\"Company\" value=\"Contoso\" target=\"CustomProperties\""), xml);
    }

    @Test
    void userNamesOfTheInfoAndTheCommentsAreReportedAndScrubbed(@TempDir Path dir) throws Exception {
        File target = dir.resolve("o03-users.pdf").toFile();
        SecureResponse again = scrubAlone("o03_lo_memo_tagged.pdf", target, SecureOptions.UserNames,
                ScrubOption.Reaction.SCRUBBED);
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.UserNames));
        // The comments stay without their authors; a widget's T is its field's name and stays.
        assertEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.PDFTextAndFreeTextAnnotations));
        String pdf = inflated(target);
        // This is searched in the inflated text because the widget may sit in a compressed stream.
        assertTrue(pdf.contains("/T(reviewer)"), pdf);
        // The author of the Info and of one comment, and the author of the other comment ("Ingrid Solberg,").
        String[] names = { "004F006C007500770061007300650075006E", "0049006E006700720069006400200053006F006C0062006500720067002C" };
        for (String name : names) {
            // This precondition on the source keeps the assertFalse below from passing for a name
            // that was never there.
            assertTrue(inflated(new File("src/test/resources/o03_lo_memo_tagged.pdf")).contains(name), name);
            assertFalse(pdf.contains(name), name);
        }
    }

    @Test
    void taggedLinksLeaveNoObjectReferenceWithoutItsObject(@TempDir Path dir) throws Exception {
        // This precondition checks that the source holds OBJR entries at all.
        assertTrue(inflated(new File("src/test/resources/o03_lo_memo_tagged.pdf")).contains("/OBJR"));
        for (ScrubOption option : new ScrubOption[] { SecureOptions.PDFLinkAnnotations, SecureOptions.PDFAnnotations }) {
            File target = dir.resolve(option.getName() + ".pdf").toFile();
            // Removing the links through either option must take their OBJR entries along.
            scrubAlone("o03_lo_memo_tagged.pdf", target, option, ScrubOption.Reaction.SCRUBBED);
            // Each OBJR of the document refers to a link.
            assertFalse(inflated(target).contains("/OBJR"), option.getName());
        }
        // A kept annotation keeps its OBJR.
        File target = dir.resolve("text.pdf").toFile();
        // Here only the text annotations are scrubbed, and the links stay.
        scrubAlone("o03_lo_memo_tagged.pdf", target, SecureOptions.PDFTextAndFreeTextAnnotations, ScrubOption.Reaction.SCRUBBED);
        assertTrue(inflated(target).contains("/OBJR"));
    }

    @Test
    void encryptedDocumentIsOnlyAnalyzedAndNotWrittenUnprotected(@TempDir Path dir) throws Exception {
        File target = dir.resolve("s11.pdf").toFile();
        SecureResponse response = scrub("s11_rc4_128_emptyuser.pdf", target);
        // WasProcessed is true even though the document is not scrubbed.
        assertTrue(response.getResult(SecureOptions.WasProcessed));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        // SummaryProperties is in TARGETS yet still reported as EXISTS, because nothing is
        // scrubbed from the encrypted document.
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.SummaryProperties));
        // The target holds the document as it is, still encrypted.
        assertEquals(Files.readAllBytes(Path.of("src/test/resources/s11_rc4_128_emptyuser.pdf")).length, target.length());
    }
}
