package net.solbero.transform.word12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 5 on the package level: a macro-enabled package scrubbed with MacrosAndCode loses its vbaProject part and gets the
 * macro-free content type. Made from sheet.xlsx (the Word 2007 process is not in the build yet); needs transform.excel12.
 */
class OoxmlMacroScrubTest {

    /**
     * Reads a whole entry as UTF-8. The name must be an entry of the package, since a missing
     * entry makes the read fail.
     */
    static String text(ZipFile zip, String name) throws Exception {
        return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** sheet.xlsx with a vbaProject part, its relationship and the macro-enabled content type. */
    static File macroEnabled(Path dir) throws Exception {
        File file = dir.resolve("sheet.xlsm").toFile();
        try (ZipFile source = new ZipFile("src/test/resources/sheet.xlsx");
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Enumeration<? extends ZipEntry> e = source.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                // Every entry goes through a UTF-8 String. That keeps text parts byte for byte,
                // but a binary part in the source would be altered.
                String data = text(source, name);
                if (name.equals("[Content_Types].xml")) {
                    // Swapping the main content type makes the package identify as the
                    // macro-enabled kind. The bin Default gives vbaProject.bin a content type.
                    data = data.replace("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml",
                            "application/vnd.ms-excel.sheet.macroEnabled.main+xml").replace("</Types>", "<Default Extension=\"bin\" ContentType=\"application/vnd.ms-office.vbaProject\"/></Types>");
                } else if (name.equals("xl/_rels/workbook.xml.rels")) {
                    // The workbook's relationship to the vba part must be removed together with
                    // the part.
                    data = data.replace("</Relationships>", "<Relationship Id=\"rIdVba\" Type=\"http://schemas.microsoft.com/office/2006/relationships/vbaProject\" Target=\"vbaProject.bin\"/></Relationships>");
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            // 512 zero bytes: only the part's presence and its relationship are checked, not a
            // real project.
            out.putNextEntry(new ZipEntry("xl/vbaProject.bin"));
            out.write(new byte[512]);
        }
        return file;
    }

    @Test
    void macrosAreScrubbedFromThePackage(@TempDir Path dir) throws Exception {
        File target = dir.resolve("scrubbed.xlsx").toFile();
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, macroEnabled(dir));
        request.setOption(SecureOptions.ScrubbedDocument, target);
        request.setOption(SecureOptions.MacrosAndCode, ScrubOption.Action.SCRUB);
        request.execute();
        // The source format follows from the main content type set in macroEnabled.
        assertEquals("EXCEL2007MACROS", request.getResponse().getResult(SecureOptions.SourceFormat).getId());
        assertEquals(ScrubOption.Reaction.SCRUBBED, request.getResponse().getResult(SecureOptions.MacrosAndCode));
        try (ZipFile zip = new ZipFile(target)) {
            // The part, its content type and its relationship must all go. Otherwise the copy
            // would point at a part it no longer has.
            assertNull(zip.getEntry("xl/vbaProject.bin"));
            String types = text(zip, "[Content_Types].xml");
            assertTrue(types.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"));
            assertFalse(types.contains("macroEnabled"));
            assertFalse(text(zip, "xl/_rels/workbook.xml.rels").contains("vbaProject"));
        }
    }

    @Test
    void macrosAreReportedWhenNoScrubbedCopyIsWritten(@TempDir Path dir) throws Exception {
        // A disassemble run writes no scrubbed copy of the package, so there is no package writer.
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.JustAnalyze, false);
        request.setOption(SecureOptions.SourceDocument, macroEnabled(dir));
        request.setOption(SecureOptions.ScrubbedDocument, dir.resolve("scrubbed.xlsx").toFile());
        request.setOption(SecureOptions.JustDisassemble, true);
        request.setOption(SecureOptions.MacrosAndCode, ScrubOption.Action.SCRUB);
        request.execute();
        // Without a package writer the macros can only be reported, so the reaction is EXISTS
        // rather than SCRUBBED.
        assertEquals(ScrubOption.Reaction.EXISTS, request.getResponse().getResult(SecureOptions.MacrosAndCode));
    }
}
