package net.solbero.transform.zip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.solbero.api.FileFormat;
import net.solbero.api.debug.DebugRequest;
import net.solbero.api.extract.ExtractOptions;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.RandomAccessFileStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.transform.zip.custom.ZipStorage;
import net.solbero.transform.zip.custom.ZipStorageTransform;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The ZIP jobs: the debug XML of an archive, and the storage the OOXML processes read. */
class ZipJobsTest {

    static String zipDebug(File source) throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals("ZIP_DEBUG")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                request.setOption(SecureOptions.ResultDocument, out);
                request.setAction(a);
                request.execute();
                return out.toString("UTF-8");
            }
        }
        throw new AssertionError("ZIP_DEBUG not offered for " + source);
    }

    static ZipStorage storage(File file) throws Exception {
        ZipStorageTransform transform = new ZipStorageTransform();
        transform.setSource(new RandomAccessFileStream(file));
        return (ZipStorage) transform.getSink();
    }

    static String bytesOf(String name) {
        StringBuilder sb = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.US_ASCII)) {
            sb.append(sb.length() == 0 ? "" : " ").append(b);
        }
        return sb.toString();
    }

    @Test
    void zipDebugShowsTheLocalHeadersAndTheCentralDirectory() throws Exception {
        String xml = zipDebug(new File("src/test/resources/bundle.zip"));
        assertTrue(xml.matches("(?s).*<Zip _offset=\"0x0\"><localFile _offset=\"0x0\" signature=\"67324752\".*"), xml);
        assertTrue(xml.contains("compression=\"Stored\""), xml);
        assertTrue(xml.contains("compression=\"Deflated\""), xml);
        assertTrue(xml.contains("filename=\"" + bytesOf("notes.txt") + "\""), xml);
        assertTrue(xml.contains("filename=\"" + bytesOf("memo.doc") + "\""), xml);
        assertTrue(xml.matches("(?s).*<centralDirectory [^>]*><fileHeader [^>]*fileName=\"" + bytesOf("notes.txt")
                + "\"[^>]*/><fileHeader [^>]*fileName=\"" + bytesOf("memo.doc") + "\".*"), xml);
        assertTrue(xml.matches("(?s).*<endCentralDirectoryRecord [^>]*numberOfEntries=\"2\".*</Zip>"), xml);
    }

    @Test
    void entriesWithDataDescriptorsAreFoundAndRead(@TempDir Path dir) throws Exception {
        // ZipOutputStream writes deflated entries with flag bit 3 and a signed data descriptor.
        File file = dir.resolve("dd.zip").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("hello hello hello".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("dir/b.txt"));
            zip.write("second entry".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        assertTrue(zipDebug(file).matches("(?s).*<fileData [^>]*/><dataDescriptorWithSig .*"));

        ZipStorage storage = storage(file);
        assertEquals(FileFormat.ZIP, storage.check());
        RandomAccessReader stream = storage.getStream("dir/b.txt");
        byte[] content = new byte[(int) stream.getSize()];
        stream.getBytes(content);
        assertEquals("second entry", new String(content, StandardCharsets.US_ASCII));
        assertEquals(17, storage.getUncompressedSize("a.txt"));
    }

    @Test
    void aVersion45EntryWithPlainSizesAndAnExtraFieldIsRead(@TempDir Path dir) throws Exception {
        // Version 45 without escaped sizes: the extra field is read with the header, not as ZIP64 items.
        File file = dir.resolve("v45.zip").toFile();
        byte[] data = "stored after an extra field".getBytes(StandardCharsets.US_ASCII);
        ZipEntry entry = new ZipEntry("a.txt");
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        entry.setExtra(new byte[] {0x66, 0x66, 4, 0, 1, 2, 3, 4});
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
        }
        try (RandomAccessFile raw = new RandomAccessFile(file, "rw")) {
            raw.seek(4);
            raw.write(45);
        }
        RandomAccessReader stream = storage(file).getStream("a.txt");
        byte[] content = new byte[(int) stream.getSize()];
        stream.setPosition(0);
        stream.getBytes(content);
        assertEquals("stored after an extra field", new String(content, StandardCharsets.US_ASCII));
    }

    @Test
    void aPackageWithContentTypesAndRelationshipsIsOfficeOpenXml() throws Exception {
        assertEquals(FileFormat.MSOOX, storage(new File("src/test/resources/memo.docx")).check());
        assertEquals(FileFormat.ZIP, storage(new File("src/test/resources/bundle.zip")).check());
    }

    @Test
    void aRewrittenPackageIsAValidZip(@TempDir Path dir) throws Exception {
        // The scrub of an OOXML package copies the kept parts raw and writes new ones through.
        ZipStorage source = storage(new File("src/test/resources/memo.docx"));
        File file = dir.resolve("out.docx").toFile();
        WritableStream out = new RandomAccessFileStream(file);
        ZipStorage target = ZipStorage.fromStream(out);
        target.copyDateFrom(source);
        for (Iterator<?> it = source.getStreamNameIterator(); it.hasNext();) {
            String name = (String) it.next();
            if (name.equals("word/document.xml")) {
                WritableStream stream = target.createWritableStream(name);
                stream.putBytes("<w:document/>".getBytes(StandardCharsets.US_ASCII));
                stream.close();
            } else if (!name.equals("word/comments.xml")) {
                target.copyStreamFrom(source, name, name);
            }
        }
        target.finishArchive();
        out.close();

        try (ZipFile zip = new ZipFile(file)) {
            assertNull(zip.getEntry("word/comments.xml"));
            assertEquals("<w:document/>", new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(),
                    StandardCharsets.US_ASCII));
            assertTrue(new String(zip.getInputStream(zip.getEntry("[Content_Types].xml")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("wordprocessingml"));
        }
    }

    @Test
    void extractFileWritesEveryEntryUnderItsFolder(@TempDir Path dir) throws Exception {
        File source = new File("src/test/resources/voyage.docx");
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, source);
        request.setOption(ExtractOptions.EmbeddingExportDirectory, dir.toFile());
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals("ZIP_EXTRACTFILE")) {
                request.setOption(SecureOptions.ResultDocument, new ByteArrayOutputStream());
                request.setAction(a);
                request.execute();
            }
        }
        try (ZipFile zip = new ZipFile(source)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File written = dir.resolve(entry.getName() + ".flate").toFile();
                assertTrue(written.isFile(), written.toString());
                assertEquals(entry.getCompressedSize(), written.length(), entry.getName());
            }
        }
    }

    @Test
    void extractFileWithoutDirectoryWritesTopLevelEntriesToTheWorkingDirectory() throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, new File("src/test/resources/bundle.zip"));
        File notes = new File("notes.txt.flate"), memo = new File("memo.doc.flate");
        try {
            for (DebugRequest.DebugAction a : request.getDebugActions()) {
                if (a.getName().equals("ZIP_EXTRACTFILE")) {
                    request.setOption(SecureOptions.ResultDocument, new ByteArrayOutputStream());
                    request.setAction(a);
                    request.execute();
                }
            }
            assertTrue(notes.isFile() && memo.isFile());
        } finally {
            notes.delete();
            memo.delete();
        }
    }
}
