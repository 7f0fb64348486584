package net.solbero.transform.ppt8.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.solbero.ScrubFilter;
import net.solbero.core.Logger2;
import net.solbero.core.RandomAccessReader;
import net.solbero.transform.ppt8.DocumentContainer;
import net.solbero.transform.ppt8.DocumentStreamHandler;
import net.solbero.transform.ppt8.Ppt8Cursor;
import net.solbero.transform.ppt8.Ppt8Transform;
import net.solbero.transform.ppt8.RecordCursor;

/**
 * Index of the persist objects of a presentation, built from the UserEditAtom/PersistDirectory
 * chain. Edit 0 is the current edit, higher indexes are older (fast-saved) edits. A record is
 * classified against the edit set with setEditIndex; records seen that way are remembered, and
 * iterateRecords then returns the persist objects no edit led to.
 */
public final class Ppt8Index
{
    private final Ppt8Transform transform;
    private final KeyPersistDirectory directory;
    private final RandomAccessReader stream;
    private final List<KeyPersistDirectory.Edit> edits;
    private int editIndex = 0;
    /** Persist id to offset as seen from the edit at editIndex. */
    private TreeMap<Integer, Long> view = new TreeMap<Integer, Long>();
    private final Set<Long> visited = new HashSet<Long>();
    private final TreeSet<Long> allOffsets = new TreeSet<Long>();
    private boolean encrypted = false;
    private long encryptionOffset = 0L;

    public Ppt8Index(Ppt8Transform transform, RecordCursor cursor) throws IOException
    {
        this.transform = transform;
        this.directory = transform.getKeyPersistDirectory(cursor);
        // the document stream of the root frame, so that writers act on the stream the records
        // are read from
        RandomAccessReader documentStream = null;
        // Only the root frame (index 0) is checked for the document stream.
        if (cursor.records[0].handler instanceof DocumentStreamHandler) {
            documentStream = ((DocumentStreamHandler) cursor.records[0].handler).powerPointStream;
        }
        // Falls back to the persist directory's stream when the root frame gives none.
        this.stream = documentStream != null ? documentStream : directory.getStream();
        this.edits = directory.getEdits();
        // Offsets of every edit are collected so that objects replaced by newer edits are still
        // reached by iterateRecords. The TreeSet keeps them unique and in stream order.
        for (KeyPersistDirectory.Edit edit : edits) {
            allOffsets.addAll(edit.persists.values());
        }
        setEditIndex(0);
    }

    /**
     * Reports whether the presentation is encrypted: by the CurrentUserAtom headerToken or by an
     * encryptSessionPersistIdRef in the current edit.
     */
    public boolean checkEncryption(ScrubFilter scrubContext, Logger2 logger)
    {
        // Recomputed on every call; the header token alone can set the flag.
        encrypted = directory.getHeaderToken() == KeyPersistDirectory.ENCRYPTED_HEADER_TOKEN;
        // A session reference of 0 means no encryption session in the current edit.
        if (!edits.isEmpty() && edits.get(0).hasEncryptSession && edits.get(0).encryptSessionPersistIdRef != 0L) {
            encrypted = true;
            long offset = directory.getOffset((int) edits.get(0).encryptSessionPersistIdRef);
            // An unresolved reference gives a negative offset, which is stored as 0.
            encryptionOffset = offset < 0 ? 0L : offset;
        }
        if (encrypted && logger != null) {
            logger.logInfo("The PowerPoint document stream is encrypted");
        }
        return encrypted;
    }

    /** Offset of the CryptSession10Container in the document stream, 0 when unknown. */
    public long getEncryptionOffset()
    {
        return encryptionOffset;
    }

    /** True when the records can be read as they stand, that is, the stream is not encrypted. */
    public boolean isReadable()
    {
        return !encrypted;
    }

    public int getEditCount()
    {
        return edits.size();
    }

    /**
     * Returns the DocumentContainer header of the edit, read at the offset its docPersistIdRef has
     * in that edit, or null past the last edit or when the reference cannot be resolved.
     */
    public DocumentContainer getEdit(int index) throws IOException
    {
        if (index < 0 || index >= edits.size() || stream == null) {
            return null;
        }
        // Uses the view of that edit without changing editIndex or the current view.
        TreeMap<Integer, Long> editView = viewOf(index);
        Long offset = editView.get((int) edits.get(index).docPersistIdRef);
        DocumentContainer document = new DocumentContainer(transform);
        document.stream = stream;
        // -1 marks an unresolved reference; the header fields are then left unset.
        document.startPosition = offset == null ? -1L : offset.longValue();
        // Needs the full 8-byte header: 2 bytes version/instance, 2 bytes type, 4 bytes length.
        if (offset != null && offset + 8 <= stream.getSize()) {
            long position = stream.getPosition();
            stream.setPosition(offset);
            int bits = stream.getUnsignedShort();
            // Low 4 bits are the version, the upper 12 the instance. For example, 0x012F gives
            // version 15 and instance 18.
            document.version = bits & 0xF;
            document.instance = bits >>> 4;
            document.recordType = stream.getUnsignedShort();
            document.length = stream.getInt();
            // In this record format version 0xF marks a container.
            document.isContainer = document.version == 15;
            stream.setPosition(position);
        }
        return document;
    }

    /** Makes the persist directory of the given edit (and the older ones) the current view. */
    public void setEditIndex(int index)
    {
        editIndex = index;
        view = viewOf(index);
    }

    private TreeMap<Integer, Long> viewOf(int index)
    {
        TreeMap<Integer, Long> result = new TreeMap<Integer, Long>();
        // Goes from the oldest edit to the requested one, so newer entries overwrite older ones
        // for the same id. If edit 1 maps id 3 to 100 and edit 0 maps it to 500, view 0 gives 500
        // and view 1 gives 100. A negative index takes all edits.
        for (int i = edits.size() - 1; i >= index && i >= 0; i--) {
            result.putAll(edits.get(i).persists);
        }
        return result;
    }

    /**
     * Looks up a persist reference (or the stream offset of a persist object) in the current view
     * and sets the cursor on the record. Returns 1 for a record of the current view not yet
     * visited, 2 for a record visited before or known only to older edits, 0 when it is unknown.
     */
    public int classifyRecord(long reference, Ppt8Cursor cursor)
    {
        Long offset = null;
        // Only a positive value within int range is tried as a persist id. Anything else is tried
        // only as an offset.
        if (reference > 0 && reference <= Integer.MAX_VALUE) {
            offset = view.get((int) reference);
        }
        // containsValue scans the whole view.
        if (offset == null && view.containsValue(reference)) {
            offset = reference;
        }
        if (offset == null) {
            // An offset known only to older edits gives 2 but is neither marked visited nor set on
            // the cursor.
            return allOffsets.contains(reference) ? 2 : 0;
        }
        setCursor(cursor, offset);
        // The first classification of an offset marks it visited and gives 1; later ones give 2.
        return visited.add(offset) ? 1 : 2;
    }

    private void setCursor(Ppt8Cursor cursor, long offset)
    {
        cursor.stream = stream;
        cursor.position = offset;
        cursor.node = transform.ppt8StreamHandler;
        cursor.level = 5;
    }

    /**
     * Returns an iterator over the persist objects of all edits that no classified record led to,
     * in stream order. Each call to next sets the cursor on the record.
     */
    public Iterator iterateRecords(final Ppt8Cursor cursor)
    {
        // Works on a sorted snapshot of the offsets. visited is checked only when advancing.
        final Iterator<Long> offsets = new ArrayList<Long>(allOffsets).iterator();
        return new Iterator() {
            // The first unvisited offset is found when the iterator is created.
            private Long next = advance();

            private Long advance()
            {
                while (offsets.hasNext()) {
                    Long offset = offsets.next();
                    if (!visited.contains(offset)) {
                        return offset;
                    }
                }
                return null;
            }

            @Override
            public boolean hasNext()
            {
                return next != null;
            }

            @Override
            public Object next()
            {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                Long offset = next;
                // Marked visited so that a later classifyRecord of this offset returns 2.
                visited.add(offset);
                setCursor(cursor, offset);
                next = advance();
                return offset;
            }
        };
    }

    /** True when the current directory does not refer to a record at this offset. */
    public boolean isStaleRecord(long position)
    {
        // Checked against the whole directory, not against the current view.
        return !directory.containsOffset(position);
    }

    /**
     * Returns a stream that holds only the picture at the offset of the Pictures stream, or null
     * when the picture is read where it stands.
     */
    public RandomAccessReader findPicture(RandomAccessReader pictures, long offset)
    {
        return null;
    }
}
