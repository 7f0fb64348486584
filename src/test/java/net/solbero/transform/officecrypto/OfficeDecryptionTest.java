package net.solbero.transform.officecrypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.solbero.core.MemoryStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.officecrypto.custom.OfficeBinaryDecrypt;
import net.solbero.transform.officecrypto.custom.OfficeDecrypt;
import org.junit.jupiter.api.Test;

/** Decryption with the password a format uses when the user gave none; other passwords give null. */
class OfficeDecryptionTest {

    static Storage open(String name) throws IOException {
        DocfileStorage storage = new DocfileStorage(null);
        storage.setSource(new MemoryStream(ByteBuffer.wrap(Files.readAllBytes(Paths.get("src/test/resources", name)))));
        return storage.getSink();
    }

    static byte[] bytes(RandomAccessReader stream) throws IOException {
        byte[] data = new byte[(int) stream.getSize()];
        stream.setPosition(0);
        stream.getBytes(data);
        return data;
    }

    static Storage decryptBinary(String name, String streamName) throws IOException {
        OfficeBinaryDecrypt decrypt = new OfficeBinaryDecrypt(null);
        decrypt.setSource(open(name));
        decrypt.setStreamName(streamName);
        return decrypt.getSink();
    }

    @Test
    void rc4CryptoApiWorkbookIsDecryptedWithTheExcelDefaultPassword() throws Exception {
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
        RandomAccessReader zip = decrypt.getSink();
        assertNotNull(zip);
        boolean workbook = false;
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(bytes(zip)))) {
            for (ZipEntry e; (e = entries.getNextEntry()) != null;) {
                workbook |= e.getName().equals("xl/workbook.xml");
            }
        }
        assertTrue(workbook, "xl/workbook.xml in the decrypted package");

        OfficeDecrypt other = new OfficeDecrypt(null);
        other.setSource(open("memo-agile.docx"));
        assertEquals(null, other.getSink());
    }
}
