package net.solbero.transform.officecrypto.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.MemoryStream;
import net.solbero.core.OleStorageObject;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RC4Cipher;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.custom.DocfileStorage;

/**
 * Decrypts the main stream of an encrypted Word, Excel or PowerPoint 97-2003 document (RC4 and
 * RC4 CryptoAPI encryption). The password the format uses when the user gave none is tried first:
 * "VelvetSweatshop" for Excel and "/01Hannes Ruescher/01" for PowerPoint; then each password of
 * SecureOptions.PasswordList. The outcome is set as SecureOptions.DecryptionStatus. Word has no
 * such password, so Word documents are decrypted only with a password of the list. getSink()
 * returns a copy of the source storage with the decrypted streams, or null when the encryption is
 * not supported or no password fits.
 */
public class OfficeBinaryDecrypt extends ProcessingTransform
        implements StorageConsumingTransform, StorageProducingTransform, ExtractingTransform, ScrubbingTransform {

    static final String EXCEL_PASSWORD = "VelvetSweatshop";
    static final String POWERPOINT_PASSWORD = "/01Hannes Ruescher/01";

    /** Excel records that are never encrypted: BOF, FILEPASS, UsrExcl, FileLock, InterfaceHdr, RRDInfo, RRDHead. */
    static final int[] EXCEL_PLAIN_RECORDS = { 0x0809, 0x002F, 0x0194, 0x0195, 0x00E1, 0x0196, 0x0138 };
    static final int EXCEL_BOUNDSHEET = 0x0085;
    static final int EXCEL_FILEPASS = 0x002F;
    /** Word: the FibBase at the start of the WordDocument stream is never encrypted. */
    static final int WORD_FIB_BASE = 68;
    static final int WORD_BLOCK = 512;
    /** PowerPoint: the CurrentUserAtom headerToken of a document stream that is not encrypted. */
    static final int PLAIN_HEADER_TOKEN = 0xE391C05F;

    private Storage source = null;
    private DocumentWriter extractContext = null;
    private ScrubFilter scrubContext = null;
    private String streamName = null;
    private long encryptionOffset = -1;

    public OfficeBinaryDecrypt(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(Storage source) throws IOException {
        this.source = source;
    }

    @Override
    public Storage getParentStorage() {
        return source;
    }

    @Override
    public void setExtractContext(DocumentWriter extractContext) throws IOException {
        this.extractContext = extractContext;
    }

    @Override
    public void setScrubContext(ScrubFilter scrubContext) throws IOException {
        this.scrubContext = scrubContext;
    }

    @Override
    public ScrubFilter getScrubContext() {
        return scrubContext;
    }

    /** The main stream of the document: "WordDocument", "Workbook" or "PowerPoint Document". */
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * For PowerPoint: the offset of the CryptSession10Container in the main stream, which holds
     * the encryption header.
     */
    public void setEncryptionOffset(long encryptionOffset) {
        this.encryptionOffset = encryptionOffset;
    }

    @Override
    public void process() throws IOException {
        // The result is discarded; the decryption status is still set by getSink.
        getSink();
    }

    @Override
    public Storage getSink() throws IOException {
        if (source == null) {
            throw new TransformException("setSource must be called before getSink in OfficeBinaryDecrypt");
        }
        if (streamName == null) {
            throw new TransformException("setStreamName must be called before getSink in OfficeBinaryDecrypt");
        }
        // Returns before any password is tried, so no decryption status is set.
        if (!source.containsStream(streamName)) {
            return null;
        }
        // Word documents have no password used when the user gave none; only the list is tried.
        Storage decrypted = null;
        boolean workbook = "Workbook".equals(streamName) || "Book".equals(streamName);
        boolean document = "WordDocument".equals(streamName);
        String[] passwords = OfficeDecrypt.passwords(scrubContext, workbook ? EXCEL_PASSWORD : document ? null : POWERPOINT_PASSWORD);
        int tried = 0;
        for (; decrypted == null && tried < passwords.length; tried++) {
            if (workbook) {
                decrypted = decryptWorkbook(passwords[tried]);
            } else if ("PowerPoint Document".equals(streamName)) {
                decrypted = decryptPresentation(passwords[tried]);
            } else if (document && passwords[tried] != null) {
                decrypted = decryptDocument(passwords[tried]);
            }
        }
        // tried is one past the index of the password that fit, because the loop increment runs
        // once more before the condition stops it. So the status is 1 for the first password of
        // the list, 2 for the second, and 0 when none fit.
        OfficeDecrypt.setStatus(scrubContext, decrypted == null ? 0 : tried);
        if (decrypted == null) {
            logWarning("The " + streamName + " stream could not be decrypted");
        }
        return decrypted;
    }

    /**
     * Excel: the FILEPASS record holds the encryption header. Record data after it is encrypted
     * with a key stream in 1024-byte blocks over stream offsets; record headers, a few records and
     * the stream position field of BOUNDSHEET records stay plain.
     */
    private Storage decryptWorkbook(String password) throws IOException {
        byte[] book = read(streamName);
        ByteBuffer in = ByteBuffer.wrap(book).order(ByteOrder.LITTLE_ENDIAN);
        int position = 0;
        BlockKeys keys = null;
        // Stops right after the FILEPASS record because keys becomes non-null there. Decryption
        // then starts at the next record, and every record before it stays plain.
        while (position + 4 <= book.length && keys == null) {
            int type = in.getShort(position) & 0xFFFF;
            int size = in.getShort(position + 2) & 0xFFFF;
            if (type == EXCEL_FILEPASS) {
                // wEncryptionType 1 is RC4; 0 is XOR obfuscation
                if (size < 6 || (in.getShort(position + 4) & 0xFFFF) != 1) {
                    return null;
                }
                keys = readHeader(book, position + 6, password);
                if (keys == null) {
                    return null;
                }
            }
            // The size field is unsigned 16-bit, so each step moves at least 4 bytes and the loop
            // always ends.
            position += 4 + size;
        }
        if (keys == null) {
            return null;
        }
        byte[] plain = book.clone();
        // The key stream is indexed by absolute stream offset, even over the plain record headers.
        // For example, byte 2500 uses block 2 (2500 / 1024) at byte 452 of that block.
        byte[] stream = keyStream(keys, 1024, book.length);
        while (position + 4 <= book.length) {
            int type = in.getShort(position) & 0xFFFF;
            int size = in.getShort(position + 2) & 0xFFFF;
            int start = position + 4;
            // A record whose size runs past the stream is decrypted only up to the stream end.
            int end = Math.min(start + size, book.length);
            // binarySearch needs sorted input, and EXCEL_PLAIN_RECORDS is not in ascending order.
            if (Arrays.binarySearch(sortedPlainRecords(), type) < 0) {
                if (type == EXCEL_BOUNDSHEET) {
                    // lbPlyPos, the first 4 bytes of BOUNDSHEET, is a stream offset and stays
                    // plain.
                    start += 4;
                }
                for (int i = start; i < end; i++) {
                    plain[i] = (byte) (book[i] ^ stream[i]);
                }
            }
            position += 4 + size;
        }
        Storage copy = copyStorage();
        if (copy == null) {
            return null;
        }
        overwrite(copy, streamName, plain);
        return copy;
    }

    private static int[] sortedPlainRecords() {
        int[] sorted = EXCEL_PLAIN_RECORDS.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    /**
     * Word: the encryption header is at the start of the table stream, FibBase.lKey bytes long.
     * The WordDocument stream after the FibBase, the table stream after the header and the whole
     * Data stream are encrypted with a key stream in 512-byte blocks over stream offsets. XOR
     * obfuscation (fObfuscated) is not decrypted.
     */
    private Storage decryptDocument(String password) throws IOException {
        byte[] word = read(streamName);
        if (word.length < WORD_FIB_BASE) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(word).order(ByteOrder.LITTLE_ENDIAN);
        int flags = in.getShort(0x0A) & 0xFFFF;
        int headerSize = in.getInt(0x0E);
        String tableName = (flags & 0x0200) != 0 ? "1Table" : "0Table";
        if ((flags & 0x0100) == 0 || (flags & 0x8000) != 0 || !source.containsStream(tableName)) {
            return null;
        }
        byte[] table = read(tableName);
        BlockKeys keys = readHeader(table, 0, password);
        // headerSize bounds the plain part of the table stream, so it has to lie within that
        // stream.
        if (keys == null || headerSize < 0 || headerSize > table.length) {
            return null;
        }
        Storage copy = copyStorage();
        if (copy == null) {
            return null;
        }
        // The key stream still starts at offset 0. Byte 68 therefore uses byte 68 of block 0, not
        // byte 0.
        overwrite(copy, streamName, decrypt(keys, word, WORD_FIB_BASE));
        overwrite(copy, tableName, decrypt(keys, table, headerSize));
        if (source.containsStream("Data")) {
            overwrite(copy, "Data", decrypt(keys, read("Data"), 0));
        }
        return copy;
    }

    /** Decrypts the data from start on with the Word key stream; the bytes before start stay plain. */
    private static byte[] decrypt(BlockKeys keys, byte[] data, int start) throws IOException {
        byte[] plain = data.clone();
        byte[] stream = keyStream(keys, WORD_BLOCK, data.length);
        for (int i = start; i < data.length; i++) {
            plain[i] = (byte) (data[i] ^ stream[i]);
        }
        return plain;
    }

    /**
     * PowerPoint: the CryptSession10Container at the encryption offset holds the header. Each
     * persist object listed in the persist directory is encrypted on its own, with the key of its
     * persist id and the key stream starting at the object. The UserEditAtom and the persist
     * directory stay plain.
     */
    private Storage decryptPresentation(String password) throws IOException {
        if (encryptionOffset < 0 || !source.containsStream("Current User")) {
            return null;
        }
        byte[] ppt = read(streamName);
        ByteBuffer in = ByteBuffer.wrap(ppt).order(ByteOrder.LITTLE_ENDIAN);
        // The 8 bytes skipped are the record header of the CryptSession10Container.
        if (encryptionOffset + 8 > ppt.length) {
            return null;
        }
        BlockKeys keys = readHeader(ppt, (int) encryptionOffset + 8, password);
        if (keys == null) {
            return null;
        }
        byte[] user = read("Current User");
        // offsetToCurrentEdit is at offset 16, so at least 20 bytes are needed.
        if (user.length < 20) {
            return null;
        }
        long editOffset = ByteBuffer.wrap(user).order(ByteOrder.LITTLE_ENDIAN).getInt(16) & 0xFFFFFFFFL;
        byte[] plain = ppt.clone();
        int edits = 0;
        // Walks the chain of UserEditAtoms; the newest entry for a persist id wins, so older
        // directories only fill ids not seen yet.
        java.util.Map<Integer, Integer> objects = new java.util.HashMap<Integer, Integer>();
        // An offset of 0 ends the chain. The cap of 1000 ends a chain whose offsets loop back. 28
        // bytes cover the record header and the fields read up to offsetPersistDirectory.
        while (editOffset > 0 && editOffset + 28 <= ppt.length && edits++ < 1000) {
            int edit = (int) editOffset;
            // 0x0FF5 is the UserEditAtom record type.
            if ((in.getShort(edit + 2) & 0xFFFF) != 0x0FF5) {
                return null;
            }
            long previous = in.getInt(edit + 8 + 8) & 0xFFFFFFFFL;
            int directory = in.getInt(edit + 8 + 12);
            // 0x1772 is the PersistDirectoryAtom record type.
            if (directory < 0 || directory + 8 > ppt.length || (in.getShort(directory + 2) & 0xFFFF) != 0x1772) {
                return null;
            }
            int length = in.getInt(directory + 4);
            int pos = directory + 8;
            int end = Math.min(pos + length, ppt.length);
            while (pos + 4 <= end) {
                int entry = in.getInt(pos);
                // The low 20 bits hold the first persist id and the high 12 bits the count of
                // offsets that follow. For example, 0x00300005 covers ids 5, 6 and 7 with three
                // offsets.
                int persistId = entry & 0xFFFFF;
                int count = (entry >>> 20) & 0xFFF;
                pos += 4;
                for (int i = 0; i < count && pos + 4 <= end; i++, pos += 4) {
                    // The chain runs from newest to oldest, so the first offset stored for an id
                    // is the current one.
                    if (!objects.containsKey(persistId + i)) {
                        objects.put(persistId + i, in.getInt(pos));
                    }
                }
            }
            editOffset = previous;
        }
        for (java.util.Map.Entry<Integer, Integer> object : objects.entrySet()) {
            int offset = object.getValue();
            // The CryptSession10Container itself is not encrypted and is left as it is.
            if (offset < 0 || offset + 8 > ppt.length || offset == encryptionOffset) {
                continue;
            }
            RC4Cipher cipher = new RC4Cipher();
            cipher.init(0, keys.key(object.getKey()));
            // The header is decrypted first to learn the object length. The body then continues
            // the same cipher, so the key stream runs on without restarting at the body.
            byte[] header = cipher.update(Arrays.copyOfRange(ppt, offset, offset + 8));
            int length = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
            int end = offset + 8 + length;
            // An object whose decrypted length does not fit keeps its encrypted bytes from the
            // clone.
            if (length < 0 || end > ppt.length) {
                continue;
            }
            System.arraycopy(header, 0, plain, offset, 8);
            byte[] body = cipher.update(Arrays.copyOfRange(ppt, offset + 8, end));
            System.arraycopy(body, 0, plain, offset + 8, body.length);
        }
        Storage copy = copyStorage();
        if (copy == null) {
            return null;
        }
        overwrite(copy, streamName, plain);
        // the headerToken of the CurrentUserAtom tells readers the document stream is not encrypted
        ByteBuffer.wrap(user).order(ByteOrder.LITTLE_ENDIAN).putInt(12, PLAIN_HEADER_TOKEN);
        overwrite(copy, "Current User", user);
        return copy;
    }

    /**
     * Reads an EncryptionVersionInfo and the header that follows it (RC4: version 1.1; RC4
     * CryptoAPI: version 2.2, 3.2 or 4.2) and checks the password against its verifier.
     * @return the key of each block, or null if the encryption is not supported or the password
     *         does not fit
     */
    BlockKeys readHeader(byte[] data, int offset, String password) throws IOException {
        if (offset + 4 > data.length) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int major = in.getShort(offset) & 0xFFFF;
        int minor = in.getShort(offset + 2) & 0xFFFF;
        // Passwords are hashed as UTF-16LE without a terminator.
        byte[] pass = password.getBytes(StandardCharsets.UTF_16LE);
        try {
            if (major == 1 && minor == 1) {
                // 52 = 4 version bytes + 16 salt + 16 encrypted verifier + 16 encrypted verifier
                // hash.
                if (offset + 52 > data.length) {
                    return null;
                }
                byte[] salt = Arrays.copyOfRange(data, offset + 4, offset + 20);
                byte[] verifier = Arrays.copyOfRange(data, offset + 20, offset + 52);
                BlockKeys keys = new Rc4Keys(pass, salt);
                RC4Cipher cipher = new RC4Cipher();
                cipher.init(0, keys.key(0));
                // Verifier and hash are decrypted as one RC4 run with the block 0 key. The fit
                // holds when MD5 of the first 16 bytes equals the last 16.
                byte[] plain = cipher.update(verifier);
                byte[] hash = MessageDigest.getInstance("MD5").digest(Arrays.copyOf(plain, 16));
                return Arrays.equals(hash, Arrays.copyOfRange(plain, 16, 32)) ? keys : null;
            }
            if ((major == 2 || major == 3 || major == 4) && minor == 2) {
                if (offset + 12 > data.length) {
                    return null;
                }
                int headerSize = in.getInt(offset + 8);
                int header = offset + 12;
                int verifier = header + headerSize;
                // 32 covers the header fields read at +8 and +16. 60 = 4 saltSize + 16 salt + 16
                // verifier + 4 hashSize + 20 hash.
                if (headerSize < 32 || verifier + 60 > data.length) {
                    return null;
                }
                int algId = in.getInt(header + 8);
                int keySize = in.getInt(header + 16);
                // CALG_RC4, or 0 with RC4 implied by the CryptoAPI flag
                if (algId != 0x6801 && algId != 0) {
                    return null;
                }
                // A keySize of 0 is taken as 40 bits.
                if (keySize == 0) {
                    keySize = 40;
                }
                int saltSize = in.getInt(verifier);
                if (saltSize != 16) {
                    return null;
                }
                byte[] salt = Arrays.copyOfRange(data, verifier + 4, verifier + 20);
                // Bits to bytes: 40 gives 5 and 128 gives 16.
                BlockKeys keys = new CryptoApiKeys(pass, salt, keySize / 8);
                RC4Cipher cipher = new RC4Cipher();
                cipher.init(0, keys.key(0));
                byte[] plain = cipher.update(Arrays.copyOfRange(data, verifier + 20, verifier + 36));
                int hashSize = in.getInt(verifier + 36);
                // The same cipher continues after the 16 verifier bytes. The hash length is capped
                // at the 20 bytes of SHA-1.
                byte[] hash = cipher.update(Arrays.copyOfRange(data, verifier + 40, verifier + 40 + Math.min(hashSize, 20)));
                byte[] expected = MessageDigest.getInstance("SHA-1").digest(plain);
                return Arrays.equals(hash, Arrays.copyOf(expected, hash.length)) ? keys : null;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new TransformException("Digest not available", e);
        }
        return null;
    }

    /** The RC4 key stream over a whole stream, re-keyed at the start of each block. */
    static byte[] keyStream(BlockKeys keys, int blockSize, int length) throws IOException {
        byte[] stream = new byte[length];
        // Each block restarts RC4 with its own key, so a byte's key stream depends only on its
        // offset. For length 1500 and block 1024, block 1 yields 476 bytes.
        for (int block = 0; block * blockSize < length; block++) {
            RC4Cipher cipher = new RC4Cipher();
            cipher.init(0, keys.key(block));
            int start = block * blockSize;
            byte[] part = cipher.update(new byte[Math.min(blockSize, length - start)]);
            System.arraycopy(part, 0, stream, start, part.length);
        }
        return stream;
    }

    private byte[] read(String name) throws IOException {
        RandomAccessReader stream = source.getStream(name);
        byte[] data = new byte[(int) stream.getSize()];
        stream.setPosition(0);
        stream.getBytes(data);
        return data;
    }

    /** A writable copy of the source compound file, opened as a storage. */
    private Storage copyStorage() throws IOException {
        if (!(source instanceof OleStorageObject)) {
            return null;
        }
        long total = 0;
        for (java.util.Iterator<?> it = source.getStreamIterator(); it.hasNext();) {
            total += ((RandomAccessReader) it.next()).getSize();
        }
        // The capacity leaves room beyond the stream data for the compound file's own structures.
        MemoryStream target = new MemoryStream(ByteBuffer.allocate((int) (2 * total + 65536)));
        ((OleStorageObject) source).persistToDocfile(target);
        // After persisting, the position equals the number of bytes written.
        byte[] copy = new byte[(int) target.getPosition()];
        target.setPosition(0);
        target.getBytes(copy);
        DocfileStorage storage = new DocfileStorage(this);
        storage.setSource(new MemoryStream(ByteBuffer.wrap(copy)));
        return storage.getSink();
    }

    private static void overwrite(Storage storage, String name, byte[] data) throws IOException {
        RandomAccessReader stream = storage.getStream(name);
        stream.setPosition(0);
        ((WritableStream) stream).putBytes(data);
        // Rewound so later readers start at the beginning.
        stream.setPosition(0);
    }

    /** The RC4 key of each block of an encrypted stream. */
    interface BlockKeys {
        byte[] key(int block) throws IOException;
    }

    /** RC4 encryption (version 1.1): MD5 based, 40-bit key material. */
    static final class Rc4Keys implements BlockKeys {
        private final byte[] truncated;

        Rc4Keys(byte[] password, byte[] salt) throws IOException {
            try {
                byte[] h0 = MessageDigest.getInstance("MD5").digest(password);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                for (int i = 0; i < 16; i++) {
                    // Each of the 16 rounds feeds the first 5 bytes of H0 followed by the 16-byte
                    // salt, 336 bytes in all.
                    md5.update(h0, 0, 5);
                    md5.update(salt);
                }
                truncated = Arrays.copyOf(md5.digest(), 5);
            } catch (NoSuchAlgorithmException e) {
                throw new TransformException("Digest not available", e);
            }
        }

        @Override
        public byte[] key(int block) throws IOException {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(truncated);
                // The block number is appended as 4 little-endian bytes.
                md5.update(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(block).array());
                return md5.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new TransformException("Digest not available", e);
            }
        }
    }

    /** RC4 CryptoAPI encryption: SHA-1 based; a 40-bit key is padded with zeros to 128 bits. */
    static final class CryptoApiKeys implements BlockKeys {
        private final byte[] h0;
        private final int keyBytes;

        CryptoApiKeys(byte[] password, byte[] salt, int keyBytes) throws IOException {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(salt);
                sha1.update(password);
                h0 = sha1.digest();
                this.keyBytes = keyBytes;
            } catch (NoSuchAlgorithmException e) {
                throw new TransformException("Digest not available", e);
            }
        }

        @Override
        public byte[] key(int block) throws IOException {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(h0);
                sha1.update(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(block).array());
                byte[] key = Arrays.copyOf(sha1.digest(), keyBytes);
                // A 40-bit key is zero-padded to 16 bytes. Other sizes are used as cut from the
                // digest.
                return keyBytes == 5 ? Arrays.copyOf(key, 16) : key;
            } catch (NoSuchAlgorithmException e) {
                throw new TransformException("Digest not available", e);
            }
        }
    }
}
