package net.solbero.transform.packager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.solbero.FormatDetector;
import net.solbero.api.FileFormat;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.MemoryStream;
import net.solbero.core.OleStorageObject;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageExportTransform;
import net.solbero.transform.docfile.custom.DocfileStorage;
import org.junit.jupiter.api.Test;

/**
 * Embedded OLE objects exported the way ContainerLevel does it: class id, format, storage export.
 * ole/objects.ole holds three storages: a Packager object (an OLE1 package of hello.txt), a
 * Paintbrush object (length-prefixed 1x1 BMP) and an Outlook attachment (AttachContents).
 */
class EmbeddedObjectExportTest {

    /**
     * Detects the format from the storage's class id, asserts the expected one, and runs that
     * format's storage export. The returned bytes are the embedded file.
     */
    static byte[] export(Storage root, String name, FileFormat expected) throws Exception {
        Storage object = root.getStorage(name);
        // A class id is 16 bytes, held here one per int.
        int[] clsid = new int[16];
        ((OleStorageObject) object).getClassId(clsid);
        FileFormat format = new FormatDetector().check(clsid);
        assertEquals(expected, format);
        StorageExportTransform export = (StorageExportTransform) ((FormatDescriptor) format).getStorageExport().newTransform();
        export.setSource(object);
        RandomAccessReader data = export.getSink();
        byte[] bytes = new byte[(int) data.getSize()];
        data.setPosition(0);
        data.getBytes(bytes);
        return bytes;
    }

    @Test
    void eachExporterReturnsTheEmbeddedFile() throws Exception {
        DocfileStorage storage = new DocfileStorage(null);
        storage.setSource(new MemoryStream(ByteBuffer.wrap(Files.readAllBytes(new File("src/test/resources/ole/objects.ole").toPath()))));
        Storage root = storage.getSink();

        assertEquals("Hello from a package\n", new String(export(root, "Package", FileFormat.PACKAGER), StandardCharsets.US_ASCII));
        byte[] bmp = export(root, "Paintbrush", FileFormat.PAINTBRUSH);
        assertEquals(58, bmp.length);
        // The length prefix is stripped: the bytes start with "BM" and a little-endian size field
        // of 58, matching the 58 bytes returned.
        assertArrayEquals(new byte[] { 'B', 'M', 58, 0 }, java.util.Arrays.copyOf(bmp, 4));
        assertEquals("Attachment bytes\n", new String(export(root, "Attach", FileFormat.OUTLOOKATTACHMENT), StandardCharsets.US_ASCII));
    }
}
