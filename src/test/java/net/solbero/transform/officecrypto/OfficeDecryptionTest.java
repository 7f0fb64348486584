package net.solbero.transform.officecrypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureRequest;
import net.solbero.api.secure.SecureResponse;
import net.solbero.core.MemoryStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.officecrypto.custom.OfficeBinaryDecrypt;
import net.solbero.transform.officecrypto.custom.OfficeDecrypt;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Decryption with the password a format uses when the user gave none, then with each password of
 * SecureOptions.PasswordList; the outcome is reported as SecureOptions.DecryptionStatus.
 */
class OfficeDecryptionTest {

    /**
     * Reads a sample fully into memory and returns the root storage of the compound file.
     */
    static Storage open(String name) throws IOException {
        DocfileStorage storage = new DocfileStorage(null);
        storage.setSource(new MemoryStream(ByteBuffer.wrap(Files.readAllBytes(Paths.get("src/test/resources", name)))));
        return storage.getSink();
    }

    /**
     * Reads the whole stream from position 0. The int cast limits this to streams under 2 GiB.
     */
    static byte[] bytes(RandomAccessReader stream) throws IOException {
        byte[] data = new byte[(int) stream.getSize()];
        stream.setPosition(0);
        stream.getBytes(data);
        return data;
    }

    /**
     * Returns the decrypted storage, or null when the named stream is not encrypted (sheet.xls
     * below).
     */
    static Storage decryptBinary(String name, String streamName) throws IOException {
        OfficeBinaryDecrypt decrypt = new OfficeBinaryDecrypt(null);
        decrypt.setSource(open(name));
        decrypt.setStreamName(streamName);
        return decrypt.getSink();
    }

    @Test
    void rc4CryptoApiWorkbookIsDecryptedWithTheExcelDefaultPassword() throws Exception {
        // No password is supplied; the workbook opens with the default password of the format.
        Storage decrypted = decryptBinary("sheet-rc4.xls", "Workbook");
        assertNotNull(decrypted);
        String workbook = new String(bytes(decrypted.getStream("Workbook")), StandardCharsets.ISO_8859_1);
        assertTrue(workbook.contains("Too low?"), "comment text readable");
        assertTrue(workbook.contains("Secret"), "sheet name readable");
        // the source keeps its encrypted stream
        assertTrue(!new String(bytes(open("sheet-rc4.xls").getStream("Workbook")), StandardCharsets.ISO_8859_1).contains("Too low?"));
        // a workbook without FILEPASS is not encrypted
        assertNull(decryptBinary("sheet.xls", "Workbook"));
    }

    @Test
    void agilePackageIsDecryptedOnlyWithTheDefaultPassword() throws Exception {
        OfficeDecrypt decrypt = new OfficeDecrypt(null);
        decrypt.setSource(open("sheet-agile.xlsx"));
        // The sink is the decrypted package, read below as a zip archive.
        RandomAccessReader zip = decrypt.getSink();
        assertNotNull(zip);
        boolean workbook = false;
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(bytes(zip)))) {
            for (ZipEntry e; (e = entries.getNextEntry()) != null;) {
                workbook |= e.getName().equals("xl/workbook.xml");
            }
        }
        assertTrue(workbook, "xl/workbook.xml in the decrypted package");

        // This package opens only with a password of the list, so without one the sink is null
        // rather than an exception.
        OfficeDecrypt other = new OfficeDecrypt(null);
        other.setSource(open("memo-agile.docx"));
        assertEquals(null, other.getSink());
    }

    /**
     * PasswordList is set only when passwords are given, so a call without them exercises the
     * default password alone.
     */
    static SecureResponse analyze(String name, Path xml, String... passwords) throws Exception {
        SecureRequest request = new SecureRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources", name));
        request.setOption(SecureOptions.JustAnalyze, true);
        request.setOption(SecureOptions.OutputType, SecureOptions.OutputTypeOption.ToXML);
        request.setOption(SecureOptions.ResultDocument, xml.toFile());
        if (passwords.length > 0) {
            request.setOption(SecureOptions.PasswordList, passwords);
        }
        request.execute();
        return request.getResponse();
    }

    @Test
    void agileDocxOpensWithAPasswordOfTheList(@TempDir Path dir) throws Exception {
        // "wrong" comes first and the status is still DecryptedWithPasswordList, so a failing
        // password does not end the search of the list.
        SecureResponse response = analyze("memo-agile.docx", dir.resolve("a.xml"), "wrong", "secret");
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptedWithPasswordList, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.TrackedChanges));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.HiddenText));
    }

    @Test
    void rc4WorkbookOpensWithAPasswordOfTheListAndFailsWithout(@TempDir Path dir) throws Exception {
        SecureResponse response = analyze("ledger-pw.xls", dir.resolve("a.xml"), "tide");
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptedWithPasswordList, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.HiddenCells));
        // The comment text is in the XML only because the workbook was decrypted.
        assertTrue(new String(Files.readAllBytes(dir.resolve("a.xml")), StandardCharsets.UTF_8).contains("Includes the spare crane"));

        // Without the list the file is still reported as encrypted, but its content is not read,
        // so no comment is found.
        response = analyze("ledger-pw.xls", dir.resolve("b.xml"));
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptionFailed, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
        assertEquals(ScrubOption.Reaction.DOESNOTEXIST, response.getResult(SecureOptions.Comments));
    }

    @Test
    void defaultPasswordWorkbookReportsTheDefaultPassword(@TempDir Path dir) throws Exception {
        // A list is given, yet the status names the default password, which is tried before the
        // list.
        SecureResponse response = analyze("sheet-rc4.xls", dir.resolve("a.xml"), "tide");
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptedWithDefaultPassword, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
    }

    /** note-pw.doc: a flat ODF text saved by LibreOffice as Word 97 with the password "pw" (RC4). */
    @Test
    void rc4DocumentOpensOnlyWithAPasswordOfTheList(@TempDir Path dir) throws Exception {
        SecureResponse response = analyze("note-pw.doc", dir.resolve("a.xml"), "pw");
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptedWithPasswordList, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.Comments));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.HiddenText));
        assertTrue(new String(Files.readAllBytes(dir.resolve("a.xml")), StandardCharsets.UTF_8).contains("Confirm with the harbour master"));

        response = analyze("note-pw.doc", dir.resolve("b.xml"));
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptionFailed, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
    }

    /** quay-pw.ppt: two slides, the second hidden, written with RC4 CryptoAPI encryption and the password "pw". */
    @Test
    void cryptoApiPresentationOpensWithAPasswordOfTheList(@TempDir Path dir) throws Exception {
        SecureResponse response = analyze("quay-pw.ppt", dir.resolve("a.xml"), "pw");
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptedWithPasswordList, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(ScrubOption.Reaction.EXISTS, response.getResult(SecureOptions.HiddenSlides));
        assertTrue(new String(Files.readAllBytes(dir.resolve("a.xml")), StandardCharsets.UTF_8).contains("Hidden slide with wages"));

        response = analyze("quay-pw.ppt", dir.resolve("b.xml"));
        assertEquals(SecureOptions.DecryptionStatusOption.DecryptionFailed, response.getResult(SecureOptions.DecryptionStatus));
        assertEquals(AnalyzeOption.Reaction.EXISTS, response.getResult(SecureOptions.Encryption));
    }
}
