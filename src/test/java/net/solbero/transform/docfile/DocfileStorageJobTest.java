package net.solbero.transform.docfile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import net.solbero.api.debug.DebugRequest;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.MemoryStream;
import net.solbero.core.OleStorageObject;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.TransformException;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.docfile.custom.DocfileStorageStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The compound-file layer: the DOCFILE_DEBUG walk and the DocfileStorage read/write round trip. */
class DocfileStorageJobTest {

    static final File MEMO = new File("src/test/resources/memo.doc");

    /**
     * The storage reads the wrapped array itself, so writes through it land in that array.
     */
    static Storage open(byte[] data) throws IOException {
        DocfileStorage storage = new DocfileStorage(null);
        storage.setSource(new MemoryStream(ByteBuffer.wrap(data)));
        return storage.getSink();
    }

    static Map<String, byte[]> streams(Storage storage, String prefix, Map<String, byte[]> into) throws IOException {
        for (Iterator<?> it = storage.getStreamNameIterator(); it.hasNext();) {
            String name = (String) it.next();
            RandomAccessReader stream = storage.getStream(name);
            // Each stream must fit in an int-sized array.
            byte[] bytes = new byte[(int) stream.getSize()];
            // Rewinds so every stream is read from its first byte.
            stream.setPosition(0);
            stream.getBytes(bytes);
            into.put(prefix + name, bytes);
        }
        for (Iterator<?> it = storage.getStorageNameIterator(); it.hasNext();) {
            String name = (String) it.next();
            // Nested streams are keyed by their storage path, for example "ObjectPool/x/Contents".
            streams(storage.getStorage(name), prefix + name + "/", into);
        }
        return into;
    }

    @Test
    void debugXmlHasTheDocfileRootAndItsDirectoryEntries(@TempDir Path dir) throws Exception {
        DebugRequest request = new DebugRequest();
        request.setOption(SecureOptions.SourceDocument, MEMO);
        DebugRequest.DebugAction action = null;
        for (DebugRequest.DebugAction a : request.getDebugActions()) {
            if (a.getName().equals("DOCFILE_DEBUG")) action = a;
        }
        assertNotNull(action);
        File out = dir.resolve("docfile.xml").toFile();
        request.setOption(SecureOptions.ResultDocument, out);
        request.setAction(action);
        request.execute();
        String xml = Files.readString(out.toPath(), StandardCharsets.UTF_8);
        // In the compound file header, byte_order 65534 is 0xFFFE and sector_shift 9 means
        // 512-byte sectors.
        assertTrue(xml.matches("(?s)<\\?xml[^>]*\\?><Docfile _offset=\"0x0\"><header [^>]*byte_order=\"65534\" sector_shift=\"9\".*"), xml.substring(0, 400));
        assertTrue(xml.contains("<root _offset=\"0x0\" name=\"Root Entry\""), "root entry");
        assertTrue(xml.matches("(?s).*<stream [^>]*name=\"WordDocument\"[^>]*size=\"3631\".*"), "WordDocument entry");
        assertTrue(xml.matches("(?s).*<stream [^>]*name=\"1Table\".*"), "1Table entry");
        assertTrue(xml.endsWith("</Docfile>"), "closed root");
    }

    @Test
    void storageWrittenBackReadsWithTheSameStreams() throws Exception {
        Storage root = open(Files.readAllBytes(MEMO.toPath()));
        Map<String, byte[]> before = streams(root, "", new TreeMap<>());
        assertEquals(7, before.size(), before.keySet().toString());

        // 1 << 16 is 65536 bytes, room for the whole rewritten file.
        MemoryStream target = new MemoryStream(ByteBuffer.allocate(1 << 16));
        ((OleStorageObject) root).persistToDocfile(target);
        // The position after persisting is the length written.
        byte[] written = new byte[(int) target.getPosition()];
        target.setPosition(0);
        target.getBytes(written);

        Map<String, byte[]> after = streams(open(written), "", new TreeMap<>());
        assertEquals(before.keySet(), after.keySet());
        for (String name : before.keySet()) {
            assertArrayEquals(before.get(name), after.get(name), name);
        }
    }

    @Test
    void aStreamAtTheMiniStreamCutoffIsReadFromRegularSectors() throws Exception {
        // ole/objects.ole: "Contents" is 4096 bytes, the cutoff, so it lies in 512-byte sectors;
        // the other streams are smaller and lie in the mini stream.
        Storage root = open(Files.readAllBytes(new File("src/test/resources/ole/objects.ole").toPath()));
        byte[] contents = streams(root, "", new TreeMap<>()).get("Contents");
        assertEquals(4096, contents.length);
        for (int i = 0; i < contents.length; i++) {
            assertEquals((byte) ((i * 7 + 3) & 0xff), contents[i], "byte " + i);
        }
    }

    @Test
    void growingTheMiniFatCountsItsLastPartialSectorInTheHeader() throws Exception {
        // Three small streams of props.ole grown to 4000 bytes need more than the 128 mini
        // sectors one mini FAT sector maps, so the mini FAT grows to 1032 bytes: three sectors.
        byte[] file = Files.readAllBytes(new File("src/test/resources/props.ole").toPath());
        // 64 KiB of zeros past the end gives the storage room to grow inside the same array, which
        // the header reads below see.
        byte[] data = Arrays.copyOf(file, file.length + (1 << 16));
        Storage root = open(data);
        for (Iterator<?> it = root.getStreamNameIterator(); it.hasNext();) {
            ((DocfileStorageStream) root.getStream((String) it.next())).putUnsignedIntSplit(4000);
        }
        // Header fields are little-endian: 0x3C is the first mini FAT sector, 0x40 the count of
        // mini FAT sectors, and 0x4C the first of the FAT sector numbers held in the header.
        ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int chain = 0;
        // End of chain and the other special sector values are negative as signed ints, so the
        // walk stops there.
        for (int sector = header.getInt(0x3C); sector >= 0; chain++) {
            // One 512-byte FAT sector holds 128 four-byte entries, so sector / 128 picks the FAT
            // sector.
            int fatSector = header.getInt(0x4C + 4 * (sector / 128));
            // Sector N starts at byte 512 + 512 × N, after the 512-byte header.
            sector = header.getInt(512 + 512 * fatSector + 4 * (sector % 128));
        }
        // 1032 bytes of mini FAT need ceil(1032 / 512) = 3 sectors. The last one, only partly
        // used, must be counted too.
        assertEquals(3, chain);
        assertEquals(chain, header.getInt(0x40), "number of mini FAT sectors");
    }

    @Test
    void aTruncatedDocfileIsRefusedWithThePathOfTheElement() throws Exception {
        // 1536 bytes is the header and two 512-byte sectors, so directory entries point past the
        // end.
        byte[] truncated = Arrays.copyOf(Files.readAllBytes(MEMO.toPath()), 1536);
        TransformException e = assertThrows(TransformException.class, () -> open(truncated));
        // The message names the element being read as a path with its offsets.
        assertTrue(e.getMessage().contains("Docfile[0x0].root[0x0]"), e.getMessage());
    }
}
