package net.solbero.transform.msooxProps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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

/**
 * The document properties of Office Open XML packages through SecureRequest, MsooxProcess and
 * MsooxPropsProcess: each scrub target on its own, and the Properties actions, on letter.docx
 * (core, extended and custom properties) and ledger.xlsx (core and extended).
 */
class MsooxPropsProcessTest {

    static final File LETTER = new File("src/test/resources/letter.docx");
    static final File LEDGER = new File("src/test/resources/ledger.xlsx");

    /**
     * A scrub request from source to target with no scrub option set, so each test asks only for
     * the targets it checks.
     */
    static SecureRequest scrubRequest(File source, File target) {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(SecureOptions.ScrubbedDocument, target);
        return request;
    }

    /**
     * Analyze only, with no result document; callers read just the reactions in the response.
     */
    static SecureResponse analyze(File file) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.execute();
        return request.getResponse();
    }

    /**
     * Writes the analysis as XML into dir under the file's name plus ".xml" and returns it read as
     * UTF-8.
     */
    static String toXml(File file, Path dir) throws Exception {
        File result = dir.resolve(file.getName() + ".xml").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.SourceDocument, file);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, result);
        request.execute();
        return new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns null when the package has no part of that name, so assertNull checks that a part was
     * removed.
     */
    static String entry(File file, String name) throws Exception {
        try (ZipFile zip = new ZipFile(file)) {
            return zip.getEntry(name) == null ? null : new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void summaryPropertiesAloneLeavesTheStatisticOnes(@TempDir Path dir) throws Exception {
        File target = dir.resolve("summary.docx").toFile();
        SecureRequest scrub = scrubRequest(LETTER, target);
        scrub.setOption(SecureOptions.SummaryProperties, ScrubOption.Action.SCRUB);
        scrub.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub.getResponse().getResult(SecureOptions.SummaryProperties));

        SecureResponse again = analyze(target);
        // The three targets are independent: only the scrubbed one reports DOESNOTEXIST, and the
        // others still report EXISTS.
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.SummaryProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.StatisticProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.CustomProperties));
        // After a summary scrub core.xml still exists, with cp:revision set to 0 and the title
        // text gone.
        assertTrue(entry(target, "docProps/core.xml").contains("<cp:revision>0</cp:revision>"));
        assertFalse(entry(target, "docProps/core.xml").contains("Harbour lease"));
    }

    @Test
    void statisticPropertiesAloneLeavesTheSummaryOnes(@TempDir Path dir) throws Exception {
        File target = dir.resolve("statistic.docx").toFile();
        SecureRequest scrub = scrubRequest(LETTER, target);
        scrub.setOption(SecureOptions.StatisticProperties, ScrubOption.Action.SCRUB);
        scrub.execute();

        SecureResponse again = analyze(target);
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.StatisticProperties));
        assertEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.SummaryProperties));
    }

    @Test
    void userNamesAloneRemovesCreatorAndLastModifiedBy(@TempDir Path dir) throws Exception {
        File target = dir.resolve("users.docx").toFile();
        SecureRequest scrub = scrubRequest(LETTER, target);
        scrub.setOption(SecureOptions.UserNames, ScrubOption.Action.SCRUB);
        scrub.execute();

        SecureResponse again = analyze(target);
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, again.getResult(SecureOptions.UserNames));
        assertEquals(ScrubOption.Reaction.EXISTS, again.getResult(SecureOptions.SummaryProperties));
        assertFalse(entry(target, "docProps/core.xml").contains("Grace Hopper"));
    }

    @Test
    void customPropertiesGoWithTheirRelationshipAndContentType(@TempDir Path dir) throws Exception {
        File target = dir.resolve("custom.docx").toFile();
        SecureRequest scrub = scrubRequest(LETTER, target);
        scrub.setOption(SecureOptions.CustomProperties, ScrubOption.Action.SCRUB);
        scrub.execute();
        assertEquals(ScrubOption.Reaction.SCRUBBED, scrub.getResponse().getResult(SecureOptions.CustomProperties));

        // Dropping custom.xml also drops its relationship in _rels/.rels and its override in
        // [Content_Types].xml. The relationship to core.xml stays.
        assertNull(entry(target, "docProps/custom.xml"));
        assertFalse(entry(target, "_rels/.rels").contains("custom-properties"));
        assertFalse(entry(target, "[Content_Types].xml").contains("/docProps/custom.xml"));
        assertTrue(entry(target, "_rels/.rels").contains("docProps/core.xml"));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, analyze(target).getResult(SecureOptions.CustomProperties));
    }

    @Test
    void titleReplaceAndRemove(@TempDir Path dir) throws Exception {
        File replaced = dir.resolve("replaced.xlsx").toFile();
        SecureRequest replace = scrubRequest(LEDGER, replaced);
        replace.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.Replace);
        replace.setOption(SecureOptions.Properties.Title.newValue, "Public lease");
        replace.execute();
        String xml = toXml(replaced, dir);
        assertTrue(xml.contains("name=\"Title\" value=\"Public lease\""), xml);
        assertFalse(xml.contains("Ledger 2026"));

        File removed = dir.resolve("removed.xlsx").toFile();
        SecureRequest remove = scrubRequest(LEDGER, removed);
        remove.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.Scrub);
        remove.execute();
        xml = toXml(removed, dir);
        assertFalse(xml.contains("name=\"Title\""), xml);
        assertTrue(xml.contains("name=\"LastSavedBy\""));
    }

    @Test
    void addOrReplaceAddsAMissingPropertyWhereReplaceDoesNot(@TempDir Path dir) throws Exception {
        File added = dir.resolve("added.xlsx").toFile();
        SecureRequest add = scrubRequest(LEDGER, added);
        add.setOption(SecureOptions.Properties.Company.action, SecureOptions.Properties.Action.AddOrReplace);
        add.setOption(SecureOptions.Properties.Company.newValue, "Harbour & Co");
        add.execute();
        // The ampersand in the new value comes back escaped as &amp; in the XML result.
        assertTrue(toXml(added, dir).contains("name=\"Company\" value=\"Harbour &amp; Co\""));

        File replaced = dir.resolve("replaced.xlsx").toFile();
        SecureRequest replace = scrubRequest(LEDGER, replaced);
        replace.setOption(SecureOptions.Properties.Company.action, SecureOptions.Properties.Action.Replace);
        replace.setOption(SecureOptions.Properties.Company.newValue, "Harbour & Co");
        replace.execute();
        // Replace only changes a property the package already has. The ledger has no Company, so
        // app.xml stays without one, where AddOrReplace above adds it.
        assertFalse(entry(replaced, "docProps/app.xml").contains("Company"));
    }

    @Test
    void defaultActionScrubKeepsOnlyWhatIsSetToNone(@TempDir Path dir) throws Exception {
        File target = dir.resolve("default.docx").toFile();
        SecureRequest scrub = scrubRequest(LETTER, target);
        // defaultAction covers every property that has no action of its own. Title set to None
        // keeps dc:title while the rest of core.xml is scrubbed, and app.xml and custom.xml go as
        // whole parts.
        scrub.setOption(SecureOptions.Properties.defaultAction, SecureOptions.Properties.Action.Scrub);
        scrub.setOption(SecureOptions.Properties.Title.action, SecureOptions.Properties.Action.None);
        scrub.execute();

        assertNull(entry(target, "docProps/app.xml"));
        assertNull(entry(target, "docProps/custom.xml"));
        assertFalse(entry(target, "_rels/.rels").contains("extended-properties"));
        String core = entry(target, "docProps/core.xml");
        assertNotNull(core);
        assertTrue(core.contains("<dc:title>Harbour lease</dc:title>"));
        assertFalse(core.contains("Grace Hopper"));
    }

    @Test
    void addOrReplaceAddsANewCustomPropertyWithTheNextPid(@TempDir Path dir) throws Exception {
        SecureOptions.Properties.StringProperty property = SecureOptions.Properties.newStringProperty("NewKey", "A new key");
        File target = dir.resolve("added.docx").toFile();
        SecureRequest add = scrubRequest(new File("src/test/resources/voyage.docx"), target);
        add.setOption(property.action, SecureOptions.Properties.Action.AddOrReplace);
        add.setOption(property.newValue, "Fresh");
        add.execute();

        String custom = entry(target, "docProps/custom.xml");
        // The new property is appended as the last child of Properties with pid 4, one above
        // Sponsor's pid 3, and it takes the fmtid shown.
        assertTrue(custom.matches("(?s).*<property fmtid=\"\\{D5CDD505-2E9C-101B-9397-08002B2CF9AE\\}\" name=\"NewKey\" pid=\"4\">"
                + "<vt:lpwstr>Fresh</vt:lpwstr></property></Properties>"), custom);
        assertTrue(custom.contains("name=\"Sponsor\" pid=\"3\""), custom);
        assertTrue(toXml(target, dir).contains("name=\"NewKey\" value=\"Fresh\" target=\"CustomProperties\""));
    }

    @Test
    void addOrReplaceAddsTheCustomPartToAPackageWithoutOne(@TempDir Path dir) throws Exception {
        SecureOptions.Properties.StringProperty property = SecureOptions.Properties.newStringProperty("Project", "Project");
        File target = dir.resolve("added.pptx").toFile();
        SecureRequest add = scrubRequest(new File("src/test/resources/deck.pptx"), target);
        add.setOption(property.action, SecureOptions.Properties.Action.AddOrReplace);
        add.setOption(property.newValue, "Apollo");
        add.execute();

        // In a package without custom.xml the first added property gets pid 2. The part, its
        // package relationship of type CUSTOM and its content-type override are all created
        // together.
        assertTrue(entry(target, "docProps/custom.xml").contains("name=\"Project\" pid=\"2\"><vt:lpwstr>Apollo</vt:lpwstr>"));
        assertTrue(entry(target, "_rels/.rels").matches("(?s).*Target=\"docProps/custom.xml\" Type=\"" + MsooxPropsProcess.CUSTOM + "\".*"));
        assertTrue(entry(target, "[Content_Types].xml").contains(
                "ContentType=\"application/vnd.openxmlformats-officedocument.custom-properties+xml\" PartName=\"/docProps/custom.xml\""));
        assertEquals(ScrubOption.Reaction.EXISTS, analyze(target).getResult(SecureOptions.CustomProperties));
    }

    @Test
    void replaceOfAMissingCustomPropertyAddsNoPart(@TempDir Path dir) throws Exception {
        SecureOptions.Properties.StringProperty property = SecureOptions.Properties.newStringProperty("Project", "Project");
        File target = dir.resolve("replaced.xlsx").toFile();
        SecureRequest replace = scrubRequest(LEDGER, target);
        replace.setOption(property.action, SecureOptions.Properties.Action.Replace);
        replace.setOption(property.newValue, "Apollo");
        replace.execute();

        // Replace of a missing custom property creates neither the part nor its relationship.
        assertNull(entry(target, "docProps/custom.xml"));
        assertFalse(entry(target, "_rels/.rels").contains("custom-properties"));
    }
}
