package net.solbero.transform.ppt8.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.transform.ppt8.RecordCursor;

/**
 * The persist directory of a presentation as the current edit sees it: the chain of UserEditAtoms
 * that starts at the CurrentUserAtom's offsetToCurrentEdit, each with its PersistDirectoryAtom. A
 * persist id maps to the stream offset given by the newest edit that names it.
 */
public final class KeyPersistDirectory
{
    /** CurrentUserAtom headerToken of an unencrypted document. */
    public static final long HEADER_TOKEN = 0xE391C05FL;
    /** CurrentUserAtom headerToken of an encrypted document. */
    public static final long ENCRYPTED_HEADER_TOKEN = 0xF3D1C4DFL;
    static final int RT_USER_EDIT_ATOM = 0x0FF5;
    static final int RT_PERSIST_DIRECTORY_ATOM = 0x1772;

    /**
     * One UserEditAtom of the chain and the persist directory written with it.
     */
    public static final class Edit
    {
        public long offset;
        public long lastSlideIdRef;
        public long offsetLastEdit;
        public long offsetPersistDirectory;
        public long docPersistIdRef;
        public long persistIdSeed;
        public int lastView;
        /** 0 when the edit has no encryptSessionPersistIdRef. */
        public long encryptSessionPersistIdRef;
        public boolean hasEncryptSession;
        /** Persist id to offset, as written by this edit alone. */
        public final TreeMap<Integer, Long> persists = new TreeMap<Integer, Long>();
    }

    private RandomAccessReader stream;
    private long headerToken;
    private long offsetToCurrentEdit = -1;
    private final List<Edit> edits = new ArrayList<Edit>();
    private final TreeMap<Integer, Long> offsets = new TreeMap<Integer, Long>();

    public KeyPersistDirectory(RecordCursor cursor) throws IOException
    {
        Storage storage = cursor.parentTransform.getParentStorage();
        RandomAccessReader user = storage.openStream(new String[] { "Current User" });
        stream = storage.openStream(new String[] { "PowerPoint Document" });
        // Without either stream the directory stays empty, and getOffset gives -1 for every id.
        if (user == null || stream == null) {
            return;
        }
        long userPosition = user.getPosition();
        long streamPosition = stream.getPosition();
        try {
            // CurrentUserAtom: 8 header bytes, size, headerToken, offsetToCurrentEdit
            if (user.getSize() >= 20) {
                // Skips the 8 header bytes and the size field: headerToken is at byte 12 and
                // offsetToCurrentEdit at 16, hence the 20-byte minimum. A shorter stream leaves
                // offsetToCurrentEdit at -1, and no edit is read.
                user.setPosition(12);
                headerToken = user.getUnsignedInt();
                offsetToCurrentEdit = user.getUnsignedInt();
            }
            readEdits();
        }
        finally {
            // Both readers go back to where the caller left them, also when reading fails.
            user.setPosition(userPosition);
            stream.setPosition(streamPosition);
        }
    }

    /**
     * Follows offsetLastEdit from the current edit back to the first one. An offset that is out of
     * the stream, not a UserEditAtom, or seen before ends the chain.
     */
    private void readEdits() throws IOException
    {
        Set<Long> seen = new HashSet<Long>();
        long offset = offsetToCurrentEdit;
        long size = stream.getSize();
        // Stops at offset 0, at an atom whose 8 header bytes and 28 body bytes would not fit in
        // the stream, and at an offset already visited, so a chain that loops back on itself still
        // ends.
        while (offset > 0 && offset + 36 <= size && seen.add(offset)) {
            stream.setPosition(offset);
            stream.getUnsignedShort();
            int type = stream.getUnsignedShort();
            long length = stream.getUnsignedInt();
            if (type != RT_USER_EDIT_ATOM || length < 28) {
                break;
            }
            Edit edit = new Edit();
            edit.offset = offset;
            edit.lastSlideIdRef = stream.getUnsignedInt();
            stream.getUnsignedInt(); // version, minorVersion, majorVersion
            edit.offsetLastEdit = stream.getUnsignedInt();
            edit.offsetPersistDirectory = stream.getUnsignedInt();
            edit.docPersistIdRef = stream.getUnsignedInt();
            edit.persistIdSeed = stream.getUnsignedInt();
            edit.lastView = stream.getUnsignedShort();
            stream.getUnsignedShort();
            // A 28-byte atom has no encryptSessionPersistIdRef; one of 32 bytes or more carries
            // it.
            if (length >= 32) {
                edit.encryptSessionPersistIdRef = stream.getUnsignedInt();
                edit.hasEncryptSession = true;
            }
            readDirectory(edit, size);
            edits.add(edit);
            offset = edit.offsetLastEdit;
        }
        // older edits first, so that newer entries replace them
        for (int i = edits.size() - 1; i >= 0; i--) {
            offsets.putAll(edits.get(i).persists);
        }
    }

    private void readDirectory(Edit edit, long size) throws IOException
    {
        if (edit.offsetPersistDirectory <= 0 || edit.offsetPersistDirectory + 8 > size) {
            return;
        }
        stream.setPosition(edit.offsetPersistDirectory);
        stream.getUnsignedShort();
        int type = stream.getUnsignedShort();
        long length = stream.getUnsignedInt();
        if (type != RT_PERSIST_DIRECTORY_ATOM) {
            return;
        }
        // The atom's own length is clipped to the stream, and a run that overruns it keeps only
        // the offsets that fit.
        long end = Math.min(size, edit.offsetPersistDirectory + 8 + length);
        while (stream.getPosition() + 4 <= end) {
            long entry = stream.getUnsignedInt();
            // The low 20 bits are the first persist id and the high 12 bits the count of offsets
            // that follow; 0x00300005 gives ids 5, 6 and 7.
            int persistId = (int) (entry & 0xFFFFF);
            int count = (int) (entry >>> 20);
            for (int i = 0; i < count && stream.getPosition() + 4 <= end; i++) {
                edit.persists.put(persistId + i, stream.getUnsignedInt());
            }
        }
    }

    /** The "PowerPoint Document" stream the offsets refer to, or null. */
    public RandomAccessReader getStream()
    {
        return stream;
    }

    public long getHeaderToken()
    {
        return headerToken;
    }

    /** The edits, the current one first. */
    public List<Edit> getEdits()
    {
        // This is the live list, not a copy.
        return edits;
    }

    /** Returns the offset of the persist object, or -1 when the directory does not name it. */
    public long getOffset(int persistId)
    {
        Long offset = offsets.get(persistId);
        return offset == null ? -1L : offset.longValue();
    }

    /** True when the current directory gives this offset to some persist object. */
    public boolean containsOffset(long offset)
    {
        // This is a linear scan over all offsets.
        return offsets.containsValue(offset);
    }

    /** The persist ids of the current directory, in ascending order. */
    public Iterator<Integer> getPersistIds()
    {
        return offsets.keySet().iterator();
    }
}
