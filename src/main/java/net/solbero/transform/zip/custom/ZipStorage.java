package net.solbero.transform.zip.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;

import net.solbero.FileFormatChecker;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.core.BufferedStream;
import net.solbero.core.Locatable;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.deflate.DeflateDecodeTransform;
import net.solbero.transform.zip.CentralDirectoryHeader;
import net.solbero.transform.zip.DataDescriptor;
import net.solbero.transform.zip.DataDescriptorCheck;
import net.solbero.transform.zip.EndOfCentralDirectory;
import net.solbero.transform.zip.FixedHeaderBlock;
import net.solbero.transform.zip.IndexedArrayBlock;
import net.solbero.transform.zip.LocalFileHeader;
import net.solbero.transform.zip.ThreeUIntItem;

/**
 * A storage backed by a Zip archive
 */
public class ZipStorage implements Storage, FileFormatChecker {

    /** Stream names from the Zip file */
    ArrayList<String> streamNames = null;
    /** Map of attributes set on streams. */
    HashMap<String, Object> attributes = null;
    /** Map of entries */
    HashMap<String, Entry> entries = null;
    /** Flag set to true if the archive contents has been modified. */
    boolean dirty = false;
    /** Flag set to true if a stream may be on the file being written to. */
    boolean writeThrough = false;
    /** Name of the currently writeable stream */
    String currentStreamName = null;
    /** The base stream in which this is stored */
    public RandomAccessReader baseStream = null;
    /** Current writer stream */
    DeflateBufferStream currentWriter = null;
    /** Streams whose writing is deferred */
    ArrayList<DeferredWritableStream> deferredStreams = null;
    /** Entries that have already been written. This is only used in write mode. */
    ArrayList<String> writtenNames = null;
    /** Current offset to which data can be safely written */
    long writeOffset = 0;
    /** Offset of the current entry start */
    long entryOffset = 0;
    /** True if source is expected to have been set, storage initialized */
    private boolean initialized = false;
    /** The header with the latest date. This is used as the default date of new entries. */
    LocalFileHeader latestHeader = null;
    /** Date to set all unsuppliedly dated items to */
    Date fixedDate = null;
    


    /**
     * Create a new storage.
     */
    public ZipStorage() {
        streamNames = new ArrayList<String>();
        entries = new HashMap<String, Entry> ();
        dirty = true;
    }

    /**
     * Create a new storage on a source stream.
     * @param source
     */
    public ZipStorage(RandomAccessReader source) {
        streamNames = new ArrayList<String>();
        entries = new HashMap<String, Entry> ();
        baseStream = source;
        dirty = true;
    }

    /**
     * Set an attribute on a named stream to be used in dependent processing
     * @param name The name of the stream
     * @param attr The attribute
     */
    public Object setAttribute (String name, Object attr) throws IOException {
        // Attributes may only be attached to names that already have an entry.
        if (!containsStream(name)) throw new IOException ("Stream with name " + name + " does not exist.");
        if (attributes == null) {
            attributes = new HashMap<String, Object>();
        }
        return attributes.put (name, attr);
    }

    /**
     * Mark the storage as initialized, so that attributes can be read.
     */
    public void initialize () {
        this.initialized = true;
    }

    /**
     * Get an attribute set on a stream
     * @param name The name of the stream
     */
    public Object getAttribute (String name) throws IOException {
        // Attributes are hidden until initialize() is called. Before that, lookups return null
        // without checking the name.
        if (!initialized) return null;
        if (!containsStream(name)) throw new IOException ("Stream with name " + name + " does not exist.");
        if (attributes == null) return null;
        return attributes.get(name);
    }
    

    /**
     * Create a storage that writes through to a writable stream.
     * 
     * @param baseStream Stream with Zip data.
     * @return a new storage instance.
     */
    public static ZipStorage fromStream(WritableStream baseStream) {
        // Write-through allows entries to be written straight to baseStream as they are created,
        // rather than all at once in writeArchive.
        ZipStorage result = new ZipStorage ();
        result.baseStream = baseStream;
        result.dirty = true;
        result.writeThrough = true;
        return result;
    }


    /**
     * Create a copy of a ThreeUIntItem.
     * @param source
     * @return a copy of the provided object
     */
    private static ThreeUIntItem cloneLocalHeader (ThreeUIntItem source) {
        ThreeUIntItem result = new ThreeUIntItem();
        result.compressedSize = source.compressedSize;
        result.crc = source.crc;
        result.uncompressedSize= source.uncompressedSize;
        result.offset = source.offset;
        return result;
    }

    /**
     * Create a copy of a DataDescriptorCheck.
     * @param source
     * @return a copy of the provided object
     */
    private static DataDescriptorCheck cloneDataDescriptor (DataDescriptorCheck source) {
        DataDescriptorCheck result = new DataDescriptorCheck();
        result.compressedSize = source.compressedSize;
        result.crc = source.crc;
        result.uncompressedSize = source.uncompressedSize;
        result.signature = source.signature;
        result.offset = source.offset;
        return result;
    }

    /**
     * Create a copy of a DataDescriptor.
     * @param source
     * @return a copy of the provided object
     */
    private static DataDescriptor cloneExtraRecord (DataDescriptor source) {
        DataDescriptor result = new DataDescriptor();
        result.compressedSize = source.compressedSize;
        result.crc = source.crc;
        result.uncompressedSize = source.uncompressedSize;
        result.startPosition  = source.startPosition;
        return result;
    }

    /**
     * Create a copy of a DataDescriptor2.
     * @param source
     * @return a copy of the provided object
     */
    private static net.solbero.transform.zip.DataDescriptor2 cloneCentralRecord (net.solbero.transform.zip.DataDescriptor2 source) {
        net.solbero.transform.zip.DataDescriptor2 result = new net.solbero.transform.zip.DataDescriptor2();
        result.compressedSize = source.compressedSize;
        result.crc = source.crc;
        result.uncompressedSize = source.uncompressedSize;
        result.signature = source.signature;
        result.startPosition  = source.startPosition;
        return result;
    }

    /**
     * Create a copy of a FixedHeaderBlock.
     * @param source
     * @return a copy of the provided object
     */
    private static FixedHeaderBlock cloneZip64Extra (FixedHeaderBlock source) {
        FixedHeaderBlock result = new FixedHeaderBlock();
        result.compressedSize = source.compressedSize;
        result.headerId = source.headerId;
        result.dataSize = source.dataSize;
        result.uncompressedSize = source.uncompressedSize;
        return result;
    }

    /**
     * Create a copy of an IndexedArrayBlock.
     * @param source
     * @return a copy of the provided object
     */
    private static IndexedArrayBlock cloneExtraField (IndexedArrayBlock source) {
        IndexedArrayBlock result = new IndexedArrayBlock();
        // The value array is cloned so later changes to the source block do not affect the stored
        // copy.
        result.values = source.values.clone();
        result.firstValue = source.firstValue;
        result.count = source.count;
        return result;
    }

    /**
     * Create a copy of a LocalFileHeader.
     * @param source
     * @return a copy of the provided object
     */
    private static LocalFileHeader cloneFileHeader (LocalFileHeader source) {
        LocalFileHeader result = new LocalFileHeader();
        result.compressedSize = source.compressedSize;
        result.compressionMethod = source.compressionMethod;
        result.crc = source.crc;
        result.dayOfMonth = source.dayOfMonth;
        // Extra bytes are cloned only when hasExtra is set. nameBytes is always cloned, so it must
        // not be null.
        result.hasExtra = source.hasExtra;
        if (source.hasExtra) result.extraBytes = source.extraBytes.clone();
        else {
            result.extraBytes = null;
            result.hasExtra = false;
        }
        result.extraLength = source.extraLength;
        result.compressedPatchedData = source.compressedPatchedData;
        result.compression1 = source.compression1;
        result.compression2 = source.compression2;
        result.dataDescriptor = source.dataDescriptor;
        result.encrypted = source.encrypted;
        result.enhancedCompression = source.enhancedCompression;
        result.nameBytes = source.nameBytes.clone();
        result.nameLength = source.nameLength;
        result.languageEncoding = source.languageEncoding;
        result.maskingOn = source.maskingOn;
        result.reserved14 = source.reserved14;
        result.reserved15 = source.reserved15;
        result.reserved4 = source.reserved4;
        result.strongEncryption = source.strongEncryption;
        result.hours = source.hours;
        result.minutes = source.minutes;
        result.month = source.month;
        result.reserved = source.reserved;
        result.secondsDiv2 = source.secondsDiv2;
        result.signature = source.signature;
        result.uncompressedSize = source.uncompressedSize;
        result.versionNeeded = source.versionNeeded;
        result.year = source.year;
        result.headerPosition = source.headerPosition;
        return result;
    }

    /**
     * Create a copy of a CentralDirectoryHeader.
     * @param source
     * @return a copy of the provided object
     */
    private static CentralDirectoryHeader cloneCentralHeader (CentralDirectoryHeader source) {
        CentralDirectoryHeader result = new CentralDirectoryHeader();
        result.signature = source.signature;
        result.compressedSize = source.compressedSize;
        result.compressionMethod = source.compressionMethod;
        result.crc = source.crc;
        result.dayOfMonth = source.dayOfMonth;
        result.diskNumberStart = source.diskNumberStart;
        result.externalAttributes = source.externalAttributes;
        result.extraBytes = source.extraBytes.clone();
        result.extraLength = source.extraLength;
        result.commentBytes = source.commentBytes.clone();
        result.commentLength = source.commentLength;
        result.nameBytes = source.nameBytes.clone();
        result.nameLength = source.nameLength;
        result.flags = source.flags;
        result.hours = source.hours;
        result.internalAttributes = source.internalAttributes;
        result.localHeaderOffset = source.localHeaderOffset;
        result.minutes = source.minutes;
        result.month = source.month;
        result.secondsDiv2 = source.secondsDiv2;
        result.uncompressedSize = source.uncompressedSize;
        result.versionMadeBy = source.versionMadeBy;
        result.versionNeeded = source.versionNeeded;
        result.year = source.year;
        result.startPosition = source.startPosition;
        return result;
    }

    /**
     * Create a local content range object
     * @param source
     * @return a local copy of the source stream range, or null if its size could not be read
     */
    private StreamRange createRange (net.solbero.transform.zip.StreamRange source) {
        StreamRange range;

        try {
            // A range whose size cannot be read yields null, leaving the entry without raw source
            // data.
            range = new StreamRange (source.stream, source.startPosition, source.range.getSize());
        }
        catch (IOException ioe) {
            range = null;
        }
        return range;
    }

    /**
     * Normalize a path
     */
    public static String normalizePath (String path) {
        // Backslashes become forward slashes, and leading slashes are dropped because a '/' is
        // only copied once something precedes it in the output. A '/' followed by ".." removes the
        // last output segment together with its separator. For example, "\\a\\b/../c" becomes
        // "a/c": "a/b" is cut back to "a", then "/c" is appended.
        char [] chars = path.toCharArray();
        char [] out = new char [chars.length];
        int index = 0;

        for (int i = 0; i < chars.length; i++) {
            char c = (chars[i] == '\\') ? '/' : chars[i];
            // The converted character is written back into chars so the later lookahead for ".."
            // and the copy both see '/' instead of a backslash.
            chars[i] = c;
            if (c == '/') {
                if (i + 2 < chars.length && chars[i + 1] == '.' &&
                    chars[i + 2] == '.') {
                    // This skips the two dots; the loop increment then moves past them. The output
                    // is then rewound to just before the previous '/', or to the start when there
                    // is none.
                    i += 2;
                    while (index > 0 && out[index - 1] != '/') index--;
                    if (index > 0) --index;
                }
                else if (index > 0) {
                    out[index++] = chars [i];
                }
            }
            else out[index++] = chars[i];
        }
        return new String (out, 0, index);
    }

    /**
     * Resolve a relative path
     */
    public static String resolvePath (String parentPath, String path) {
        // path must be non-empty, because charAt(0) is read unconditionally. parentPath is joined
        // without adding a separator, so it needs to end with '/' for the result to be a child
        // path.
        if (path.charAt(0) == '/') return normalizePath (path);
        return normalizePath (parentPath + path);
    }

    /**
     * Check for MSOOX content
     * @return FileFormat.MSOOX if typical entries have been found, FileFormat.UNKNOWN for content.xml
     * and meta.xml entries, FileFormat.ZIP otherwise
     */
    @Override
    public FileFormat check() {
        // The OOXML check runs first, so an archive containing both pairs of names is reported as
        // MSOOX. Only when both names of a pair are present does the result differ from ZIP.
        if (containsStream ("[Content_Types].xml") &&
            containsStream ("_rels/.rels")) return FileFormat.MSOOX;
        else if (containsStream ("content.xml") &&
                 containsStream ("meta.xml")) return FileFormat.UNKNOWN;
        return FileFormat.ZIP;
    }

    /**
     * Register a stream, document or storage name
     */
    public void registerName (String name) {
        streamNames.add (normalizePath (name));
    }

    /**
     * Get entry information for the named object
     * @param name The name to resolve
     * @return a matching entry, or null if not found
     */
    protected Entry getEntry (String name) {
        return entries.get (name);
    }

    /**
     * Get the CRC value of this entry
     * @param name Stream name
     * @return the CRC value as an unsigned 32-bit integer (in a long)
     */
    public long getCrc (String name) {
        long result = 0;
        Entry entry = getEntry (name);

        if (entry != null) {
            // The value is read from the local header first. A zero there falls back to the
            // descriptor, then to the central record, and 0 is returned for an unknown name.
            if (entry.localHeader != null) result = entry.localHeader.crc;
            if (result == 0) {
                if (entry.dataDescriptor != null) result = entry.dataDescriptor.crc;
                else if (entry.centralRecord != null) result = entry.centralRecord.crc;
            }
        }
        return result;
    }

    /**
     * Get the uncompressed size of an entry
     * @param name Stream name
     * @return the uncompressed size of the stream
     */
    public long getUncompressedSize (String name) {
        long result = 0;
        Entry entry = getEntry (name);

        if (entry != null) {
            // As with getCrc, a zero local value falls back to the descriptor, then the central
            // record.
            if (entry.localHeader != null) result = entry.localHeader.uncompressedSize;
            if (result == 0) {
                if (entry.dataDescriptor != null) result = entry.dataDescriptor.uncompressedSize;
                else if (entry.centralRecord != null) result = entry.centralRecord.uncompressedSize;
            }
        }
        return result;
    }

    /**
     * Get the compressed size of an entry
     * @param name Stream name
     * @return the compressed size of the stream
     */
    public long getCompressedSize (String name) {
        long result = 0;
        Entry entry = getEntry (name);

        if (entry != null) {
            // Same fallback order as the other size getters.
            if (entry.localHeader != null) result = entry.localHeader.compressedSize;
            if (result == 0) {
                if (entry.dataDescriptor != null) result = entry.dataDescriptor.compressedSize;
                else if (entry.centralRecord != null) result = entry.centralRecord.compressedSize;
            }
        }
        return result;
    }

    /**
     * Copy the content of a named stream from a source
     * @param source
     */
    public void copyStreamFrom (ZipStorage source, String sourceName, String newName) throws IOException {
        // Copying needs a writable base stream, as both branches below write into it.
        if (!(baseStream instanceof WritableStream)) throw new IOException ("Destination is not writable.");
        String srcName = normalizePath (sourceName);
        String destName = normalizePath (newName);
        if (containsStream (destName)) throw new IOException ("Stream " + newName + "already exists.");
        Entry srcEntry = source.getEntry (srcName);
        if (srcEntry == null) {
            throw new IOException ("Stream " + sourceName + " doesn't exist in the source document.");
        }
        RandomAccessReader srcStream = srcEntry.contentStream;
        // A copy uses the entry's raw stored bytes, so the data is carried over without being
        // decompressed.
        if (srcStream == null) srcStream = srcEntry.rangeSource.toStream();
        if (srcEntry.localHeader == null || srcEntry.centralHeader == null ||
            srcEntry.rangeSource == null || srcStream == null) {
            throw new IOException ("Zip file is corrupt. Missing stream information for " +
                                   sourceName + ".");
        }
        // The new entry is a deep copy of the headers. Only the name fields are replaced, with one
        // int per char of destName.
        Entry newEntry = new Entry (srcEntry);

        newEntry.localHeader.nameBytes = new int[destName.length()];
        newEntry.centralHeader.nameBytes = new int[destName.length()];
        char [] chars = new char [destName.length()];
        destName.getChars (0, destName.length(), chars, 0);
        for (int i = 0; i < destName.length(); i++) {
            newEntry.localHeader.nameBytes[i] = chars[i];
            newEntry.centralHeader.nameBytes[i] = chars[i];
        }
        newEntry.localHeader.nameLength = chars.length;
        newEntry.centralHeader.nameLength = chars.length;
        if (srcEntry.dataDescriptor != null) newEntry.dataDescriptor = cloneDataDescriptor (srcEntry.dataDescriptor);
        else if (srcEntry.centralRecord != null) newEntry.centralRecord = cloneCentralRecord (srcEntry.centralRecord);
        // Data can go straight to the base stream only in write-through mode when no writable
        // stream is open. Otherwise it is buffered and written out by writeArchive.
        if (!writeThrough || currentWriter != null) {
            DeferredWritableStream newStream = new DeferredWritableStream (destName);
            if (deferredStreams == null) deferredStreams = new ArrayList<DeferredWritableStream>();
            deferredStreams.add (newStream);
            addContentStream (destName, newStream);
            // The source position is saved and restored around the copy so the source stream's
            // callers are unaffected.
            long oldPosition = srcStream.getPosition();
            srcStream.setPosition (0);
            srcStream.copyTo (newStream);
            srcStream.setPosition (oldPosition);
            newEntry.contentStream = newStream;
            if (!streamNames.contains (destName)) registerName (destName);
            entries.put (destName, newEntry);
        }
        else {
            // In direct mode the header, data and optional descriptor are written in sequence from
            // writeOffset. writeOffset is advanced after each part so a later write starts past
            // them.
            baseStream.setPosition (writeOffset);
            newEntry.localHeader.stream = baseStream;
            newEntry.localHeader.headerPosition = baseStream.getPosition();
            newEntry.localHeader.extraBytes = srcEntry.buildExtraBytes();
            newEntry.localHeader.hasExtra = true;
            newEntry.localHeader.extraLength = newEntry.localHeader.extraBytes.length;
            newEntry.dataOffset = newEntry.localHeader.headerPosition;
            newEntry.localHeader.writeData();
            newEntry.localHeader.stream = null;
            writeOffset = baseStream.getPosition();
            long oldPosition = srcStream.getPosition();
            srcStream.setPosition (0);
            srcStream.copyTo (baseStream);
            srcStream.setPosition (oldPosition);
            writeOffset = baseStream.getPosition();
            if (newEntry.dataDescriptor != null) {
                newEntry.dataDescriptor.stream = baseStream;
                newEntry.dataDescriptor.offset = baseStream.getPosition();
                newEntry.dataDescriptor.writeData();
                newEntry.dataDescriptor.stream = null;
                writeOffset = baseStream.getPosition();
            }
            else if (newEntry.centralRecord != null) {
                newEntry.centralRecord.stream = baseStream;
                newEntry.centralRecord.startPosition = baseStream.getPosition();
                newEntry.centralRecord.writeData();
                newEntry.centralRecord.stream = null;
                writeOffset = baseStream.getPosition();
            }
            // Recording the name makes writeArchive skip this entry's local data, which is already
            // in place.
            if (this.writtenNames == null) writtenNames = new ArrayList<String>();
            writtenNames.add (destName);
            registerName (destName);
            entries.put (destName, newEntry);
        }
    }
    


    /**
     * Set the source range of an entry
     * @param name Name of the object
     * @param source The source range
     */
    public void setRawSource (String name, net.solbero.transform.zip.StreamRange source) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        // The content stream is cleared so the next read is rebuilt from the new range.
        entry.rangeSource = createRange (source);
        entry.contentStream = null;
        entries.put (name, entry);
    }
    

    /**
     * Set the local file header of an entry
     * @param name Name of the object
     * @param header The header to use
     */
    public void setFileHeader (String name, LocalFileHeader header) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.localHeader = cloneFileHeader (header);
        entries.put (name, entry);
    }
    

    /**
     * Set the data descriptor of an entry
     * @param name Name of the object
     * @param descriptor The data to use
     */
    public void setDataDescriptor (String name, DataDescriptorCheck descriptor) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.dataDescriptor = cloneDataDescriptor (descriptor);
        entries.put (name, entry);
    }
    

    /**
     * Set the local header source record of an entry
     * @param name Name of the object
     * @param descriptor The data to use
     */
    public void setLocalHeader (String name, ThreeUIntItem descriptor) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.setLocalHeaderSource (descriptor);
        entries.put (name, entry);
    }
    

    /**
     * Set the central record of an entry
     * @param name Name of the object
     * @param descriptor The data to use
     */
    public void setCentralRecord (String name, net.solbero.transform.zip.DataDescriptor2 descriptor) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.centralRecord = cloneCentralRecord (descriptor);
        entries.put (name, entry);
    }
    

    /**
     * Set the zip64 extra information block of an entry
     * @param name Name of the object
     * @param descriptor The data to use
     */
    public void setZip64Extra (String name, FixedHeaderBlock descriptor) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.setZip64Extra (cloneZip64Extra (descriptor));
        entries.put (name, entry);
    }
    

    /**
     * Add an extra field to an entry
     * @param name Name of the object
     * @param extraField The data to use
     */
    public void setExtraField (String name, IndexedArrayBlock extraField) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.addExtraField (cloneExtraField (extraField));
        entries.put (name, entry);
    }
    

    /**
     * Set the extra record of an entry
     * @param name Name of the object
     * @param extraRecord The data to use
     */
    public void setExtraRecord (String name, DataDescriptor extraRecord) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.setCentralRecordSource (extraRecord);
        entries.put (name, entry);
    }
    

    /**
     * Set the central directory header of an entry
     * @param offset Locator value of the entry
     * @param name Name of the object
     * @param descriptor The data to use
     */
    public void setCentralHeader (int offset, String name, CentralDirectoryHeader descriptor) {
        name = normalizePath (name);
        if (!streamNames.contains (name)) streamNames.add (name);
        Entry entry = entries.get(name);

        if (entry == null) entry = new Entry ();
        entry.centralHeader = cloneCentralHeader (descriptor);
        // The locator is passed on to the wrappers returned by getStream.
        entry.locator = offset;
        entries.put (name, entry);
    }
    

    /**
     * Get the storage with the requested name
     * @param name
     * @return the requested object, or null
     */
    @Override
    public Storage getStorage (String name) {
        return null;
    }


    /**
     * Get the stream at the path made of the given parts
     * @param parts The parts to retrieve, relative to this location
     * @return the requested stream, or null.
     */
    @Override
    public RandomAccessReader openStream (String [] parts) {
        RandomAccessReader stream = null;

        if (parts.length > 0) {
            String pathName = parts[0];

            // Parts are joined with '/' and then normalized by getStream. An empty array yields
            // null.
            for (int i = 1; i < parts.length; i++) {
                pathName += ("/" + parts[i]);
            }
            stream = getStream (pathName);
        }
        return stream;
    }


    /**
     * Get the stream with the requested name
     * @param name
     * @return the requested object, or null
     */
    @Override
    public RandomAccessReader getStream (String name) {
        RandomAccessReader stream = null;
        Object obj = null;
        int locator = -1;

        name = normalizePath (name);
        // Only registered names resolve. An entry present in the map but never registered is not
        // returned.
        if (streamNames.indexOf(name) == -1) {
            return null;
        }
        obj = entries.get (name);
        if (obj != null) {
            Entry entry = (Entry) obj;
            locator = entry.locator;
            // A replacement stream is returned as given, without deflate decoding.
            if (entry.replacementStream != null) {
                stream = entry.replacementStream;
            }
            else {
                if (entry.contentStream == null) {
                    if (entry.rangeSource == null) return null;
                    stream = entry.rangeSource.toStream();
                }
                else stream = entry.contentStream;
                if (entry.localHeader != null) {
                    // The value 8 selects raw deflate decoding (no zlib wrapper). Any other value
                    // returns the stored bytes as they are.
                    switch (entry.localHeader.compressionMethod) {
                        case 8: // Deflated
                            try {
                                DeflateDecodeTransform tr = new DeflateDecodeTransform (null);

                                tr.setSource (stream);
                                tr.setNoWrap (true);
                                stream = tr.getSink();
                                entries.put (name, entry);
                            }
                            catch (IOException ioe) {
                                return null;
                            }
                            break;
                        default:
                            break;
                    }
                }
                else stream = null;
            }
        }
        if (stream != null) {
            // The wrapper keeps its writable interface when the underlying stream has one, so
            // callers can still write through it.
            if (stream instanceof WritableStream) return new PositionedWritableStream ((WritableStream) stream, locator, name);
            return new PositionedStream ( stream, locator, name);
        }
        return null;
    }
    

    /**
     * Get the parent storage of this storage
     * @return the container storage, or null.
     */
    @Override
    public Storage getParentStorage() {
        return null;
    }
    
    /**
     * Add a storage to this storage
     * @param name
     * @return a new storage instance
     */
    @Override
    public Storage addStorage (String name) {
        return null;
    }
    

    /**
     * Recursively copy a storage to this storage
     * @param name The name of the new storage
     * @param object The source storage to copy
     * @return a copy of the storage
     */
    @Override
    public Storage addStorage (String name, Storage object) {
        return null;
    }


    /**
     * Add a stream containing data bytes.
     * @param name
     * @param stream The stream to add.
     * @return the added stream, or null if it could not be added
     */
    @Override
    public RandomAccessReader addStream (String name, RandomAccessReader stream) {
        // Streams can only be added when the base is writable. A name already present as a stream
        // or entry is rejected with null.
        if (!(baseStream instanceof WritableStream)) return null;
        name = normalizePath (name);
        if (!streamNames.contains (name) && entries.containsKey(name) == false) {
            Entry entry = new Entry ();

            entry.added = true;
            entry.replacementStream = stream;
            streamNames.add (name);
            entries.put (name, entry);
            return stream;
        }
        return null;
    }


    /**
     * Add a stream containing compressed data bytes. 
     * @param name
     * @param stream The stream to add.
     * @return the added stream, or null if it could not be added
     */
    private RandomAccessReader addContentStream (String name, RandomAccessReader stream) {
        if (!(baseStream instanceof WritableStream)) return null;
        name = normalizePath (name);
        if (!streamNames.contains (name) && entries.containsKey(name) == false) {
            Entry entry = new Entry ();

            entry.added = true;
            entry.contentStream = stream;
            streamNames.add (name);
            entries.put (name, entry);
            return stream;
        }
        return null;
    }


    /**
     * Create a stream containing data bytes that can be written to.
     * @param name
     * @return the stream to write the data to, or null if the entry header could not be written
     */
    public WritableStream createWritableStream (String name) throws IOException {
        if (name == null) throw new IOException ("Stream name paramter must not be null");
        if (!(baseStream instanceof WritableStream)) throw new IOException ("Parent stream must be a WritableStream");
        name = normalizePath (name);
        if (!streamNames.contains (name) && entries.containsKey(name) == false) {
            Entry entry = new Entry ();
            DeflateBufferStream writer;

            entry.added = true;
            try {
                // Only one write-through stream may be open at a time. While currentWriter is set,
                // new streams are buffered as deferred streams instead.
                if (writeThrough && currentWriter == null) {
                    // Go ahead, and write a ZIP record header
                    baseStream.setPosition (writeOffset);
                    currentStreamName = name;
                    entry.localHeader = new LocalFileHeader ();
                    entry.localHeader.compressedSize = 0;
                    // A placeholder header is written with zero sizes and CRC field.
                    // closeCurrentStream rewrites it with the real values once the data is known.
                    entry.localHeader.compressionMethod = 8;
                    entry.localHeader.crc = 0;
                    entry.localHeader.extraBytes =  new int [0];
                    entry.localHeader.extraLength = 0;
                    entry.localHeader.dataDescriptor = false;
                    entry.localHeader.nameBytes = new int [name.length()];
                    char [] chars = new char [name.length()];
                    name.getChars (0, name.length(), chars, 0);
                    for (int i = 0; i < name.length(); i++) {
                        entry.localHeader.nameBytes[i] = chars[i];
                    }
                    entry.localHeader.nameLength = chars.length;
                    applyDefaultDate (entry.localHeader);
                    entry.localHeader.uncompressedSize = 0;
                    // 0x04034b50 is the ZIP local file header signature. Version 20 is the value
                    // used for non-Zip64 entries throughout this class.
                    entry.localHeader.signature = 0x04034b50;
                    entry.localHeader.versionNeeded = 20;
                    entry.localHeader.stream = baseStream;
                    entry.localHeader.headerPosition = baseStream.getPosition();
                    entry.dataOffset = entry.localHeader.headerPosition;
                    entryOffset = entry.dataOffset;
                    entry.localHeader.writeData();
                    // writeOffset now points at the start of the entry data, which the writer
                    // appends after the header.
                    writeOffset = baseStream.getPosition();
                    currentWriter = new DeflateBufferStream (this, (WritableStream) baseStream, true);
                    writer = currentWriter;
                    if (writtenNames == null) writtenNames = new ArrayList<String>();
                    writtenNames.add (name);
                    streamNames.add (name);
                    entries.put (name, entry);
                }
                else {
                    DeferredWritableStream newStream = new DeferredWritableStream (name);

                    if (deferredStreams == null) deferredStreams = new ArrayList<DeferredWritableStream>();
                    deferredStreams.add (newStream);
                    addStream (name, newStream);
                    return newStream;
                }
            }
            catch (IOException ioe) {
                // An I/O failure while writing the header is reported by returning null, not by
                // throwing.
                writer = null;
            }
            return writer;
        }
        // A name that already exists is always rejected, even in write-through mode.
        throw new IOException ("Stream " + name + " already exists");
    }


    /**
     * Close the currently open stream
     */
    public void closeCurrentStream() throws IOException {
        // This must follow a write-through createWritableStream. It rewrites the local header at
        // its stored position with the sizes from the writer, then returns to the end of the data
        // so the next entry can follow.
        Entry entry = entries.get(currentStreamName);
        long offset = baseStream.getPosition();

        entry.localHeader.crc = currentWriter.getChecksum();
        entry.localHeader.compressedSize = currentWriter.getCompressedSize();
        entry.localHeader.uncompressedSize = currentWriter.getSize();
        entry.localHeader.writeData ();
        baseStream.setPosition (offset);
        writeOffset = baseStream.getPosition();
        currentWriter = null;
    }


    /**
     * Gets an iterator for all substorages. The returned object must such that storages are of type {@link Storage}
     * @return an iterator over the contained storages.
     */
    @Override
    public Iterator getStorageIterator() {
        return null;
    }


    /**
     * Gets an iterator for all substreams. The returned object must such that streams are of type {@link RandomAccessReader}
     * @return an iterator over the contained streams.
     */
    @Override
    public Iterator getStreamIterator() {
        return null;
    }
    

    /**
     * Gets an iterator over all substorage names. The returned object must such that names are of type {@link String}
     * @return an iterator containing the contained storages.
     */
    @Override
    public Iterator getStorageNameIterator() {
        return null;
    }
    

    /**
     * Gets an iterator over all substream names. The returned object must such that names are of type {@link String}
     * @return an iterator containing the contained streams.
     */
    @Override
    public Iterator getStreamNameIterator() {
        return streamNames.iterator();
    }

    
    /**
     * Remove a substorage with the supplied name.
     * @param name
     * @return true if the removal was successful.
     */
    @Override
    public boolean removeStorage (String name) {
        return false;
    }
    

    /**
     * Remove a substream with the supplied name.
     * @param name
     * @return true if the removal was successful.
     */
    @Override
    public boolean removeStream (String name) {
        // The method reports true even when no such stream existed.
        if (name == null) return false;
        name = normalizePath (name);
        entries.remove (name);
        streamNames.remove (name);
        return true;
    }


    /**
     * Rename a substorage with the supplied name.
     * @param name Original name
     * @param newName New name to apply.
     * @return true if the renaming was successful.
     */
    @Override
    public boolean renameStorage (String name, String newName) {
        return false;
    }
    

    /**
     * Rename a substream with the supplied name.
     * @param name Original name
     * @param newName New name to apply.
     * @return true if the renaming was successful.
     */
    @Override
    public boolean renameStream (String name, String newName) {
        return false;
    }


    /**
     * Check the structural integrity of this storage.
     * @param filter Scrubbing process message to trigger errors and warnings.
     */
    @Override
    public void checkIntegrity (ScrubFilter filter) {
    }


    /**
     * Check if unexpected root folder entries are encountered.
     * @param filter Scrubbing process message to trigger errors.
     */
    @Override
    public void checkUnexpectedRootEntries (ScrubFilter filter) throws IOException {
    }

    
    /**
     * See if the named storage is contained within this one.
     * @param name
     * @return true if the storage is contained
     */
    @Override
    public boolean containsStorage (String name) {
        return false;
    }
    

    /**
     * See if the named stream is contained within this container.
     * @param name
     * @return true if the stream is contained
     */
    @Override
    public boolean containsStream (String name) {
        return entries.containsKey (normalizePath(name));
    }


    /**
     * See if the named entry comes from the source
     * @return true if the entry is coming completely from the source.
     */
    private boolean isFromSource (String name) {
        boolean result = true;
        Entry entry = entries.get (name);

        // An entry counts as from the source only if it exists and was not added in this session.
        if (entry == null) result = false;
        else {
            if (entry.added) result = false;
        }
        return result;
    }


    /**
     * Finish off the archive if no nested storages will be looked at.
     */
    public void finishArchive() throws IOException {
        if (dirty && baseStream != null && baseStream instanceof WritableStream) {
            writeArchive ((WritableStream) baseStream);
        }
    }


    /**
     * Set a date to use for any unspecified file date
     * @param fixedDate Date to use
     */
    public void setFixedDate (Date fixedDate) {
        this.fixedDate = fixedDate;
    }


    /**
     * Set a date to use for any unspecified file date
     * @param model The other Zip storage to use dates from.
     */
    public void copyDateFrom (ZipStorage model) {
        setFixedDate (model.getLatestDate());
    }
    


    /**
     * Set the date on a ZIP entry.
     */
    public void setModifiedDate (String name, Date date) throws TransformException {
        Entry entry = getEntry (normalizePath (name));

        if (entry != null) {
            // An entry without a local header gets an empty one so the date has somewhere to be
            // stored.
            if (entry.localHeader == null) entry.localHeader = new LocalFileHeader();
            applyDate (entry.localHeader, date);
        }
        else throw new TransformException ("No stream information found.");
    }


    /**
     * Get the date of the first entry.
     */
    public Date getLatestDate () {
        // This returns the date of the first name in registration order, not the maximum over all
        // entries. It returns null for an empty storage.
        Iterator nameIterator = getStreamNameIterator();

        if (nameIterator.hasNext()) {
            return getEntryDate ((String) nameIterator.next());
        }
        return null;
    }
    


    /**
     * Get the date on a ZIP entry.
     */
    public Date getEntryDate (String name) {
        Entry entry = getEntry (normalizePath (name));

        if (entry == null || entry.localHeader == null) return null;
        LocalFileHeader lfh = entry.localHeader;
        Calendar cal = Calendar.getInstance ();
        
        // The DOS fields are read back as year offset from 1980, one-based month in month,
        // day in dayOfMonth, hour, minute in minutes, and seconds halved in secondsDiv2. For example,
        // year 44, month 3, dayOfMonth 9, hours 14, minutes 5 and secondsDiv2 15 give
        // 2024-03-09 14:05:30. Calendar months are zero-based, hence the minus one.
        cal.set (lfh.year + 1980, lfh.month - 1, lfh.dayOfMonth,
                 lfh.hours, lfh.minutes, lfh.secondsDiv2 * 2);
        return cal.getTime();
    }


    /**
     * Fill in DOS time information
     * @param lfh Local file header for the file
     * @param cal Calendar to work with
     */
    private void fillDosTime (LocalFileHeader lfh, Calendar cal) {
        // This is the inverse of the mapping in getEntryDate, with the same field placement. The
        // seconds are halved with integer division, so an odd second is lost: 14:05:31 is stored
        // as secondsDiv2 15 and reads back as 14:05:30.
        lfh.dayOfMonth = cal.get (Calendar.DAY_OF_MONTH);
        lfh.month = cal.get (Calendar.MONTH) + 1;
        lfh.year = cal.get (Calendar.YEAR) - 1980;
        lfh.hours = cal.get (Calendar.HOUR_OF_DAY);
        lfh.minutes = cal.get (Calendar.MINUTE);
        lfh.secondsDiv2 = cal.get (Calendar.SECOND) / 2;
    }


    /**
     * Apply a date or a suitable default date on a ZIP entry.
     */
    private void applyDate (LocalFileHeader lfh, Date date) {
        Calendar cal = Calendar.getInstance ();
        
        // The latest header is looked up first because it is the fallback date when neither a date
        // nor fixedDate is given. With none of the three, the current time is used.
        findLatestHeader ();
        if (date != null) {
            cal.setTime (date);
            fillDosTime (lfh, cal);
        }
        else if (fixedDate != null) {
            cal.setTime (fixedDate);
            fillDosTime (lfh, cal);
        }
        else if (latestHeader != null) {
            copyDosTime (latestHeader, lfh);
        }
        else fillDosTime (lfh, cal);
    }



    /**
     * Copy over Dos time value
     * @param src Header to copy from
     * @param dst Header to copy to
     */
    private void copyDosTime (LocalFileHeader src, LocalFileHeader dst) {
        dst.dayOfMonth = src.dayOfMonth;
        dst.month = src.month;
        dst.year = src.year;
        dst.hours = src.hours;
        dst.minutes = src.minutes;
        dst.secondsDiv2 = src.secondsDiv2;
    }



    /**
     * Apply a default date on a ZIP entry.
     */
    private void applyDefaultDate (LocalFileHeader lfh) {
        // The precedence is fixedDate, then the latest existing header, then the current time.
        findLatestHeader ();
        Calendar cal = Calendar.getInstance ();
        
        if (fixedDate != null) {
            cal.setTime (fixedDate);
            fillDosTime (lfh, cal);
        }
        else if (latestHeader != null) {
            copyDosTime (latestHeader, lfh);
        }
        else fillDosTime (lfh, cal);
    }
    


    /**
     * Find the local file header with the latest date.
     */
    private void findLatestHeader () {
        // The result is cached. Once a latest header has been found it is never recomputed, so
        // entries added or redated afterwards are not considered.
        if (latestHeader != null) return;
        for (Entry entry : entries.values()) {
            LocalFileHeader lfh = entry.localHeader;

            if (lfh == null) continue;
            // Comparison runs from most to least significant: year, month, day
            // (dayOfMonth), hour, minute, then halved seconds (secondsDiv2). A later header
            // wins only when strictly greater, so ties keep the first one met in HashMap order.
            if (latestHeader == null) latestHeader = lfh;
            else if (lfh.year > latestHeader.year) latestHeader = lfh;
            else if (lfh.year == latestHeader.year) {
                if (lfh.month > latestHeader.month) latestHeader = lfh;
                else if (lfh.month == latestHeader.month) {
                    if (lfh.dayOfMonth > latestHeader.dayOfMonth) latestHeader = lfh;
                    else if (lfh.dayOfMonth == latestHeader.dayOfMonth) {
                        if (lfh.hours > latestHeader.hours) latestHeader = lfh;
                        else if (lfh.hours == latestHeader.hours) {
                            if (lfh.minutes > latestHeader.minutes) latestHeader = lfh;
                            else if (lfh.minutes == latestHeader.minutes) {
                                if (lfh.secondsDiv2 > latestHeader.secondsDiv2) latestHeader = lfh;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Write the set of zip entries to a file
     * @param target The destination of the write operation
     * @return true if data was written, false if there was nothing to write
     */
    public boolean writeArchive (WritableStream target) throws IOException {
        try {
            // Nothing is written unless the storage is dirty. dirty is cleared before any output,
            // so a failure partway through leaves it false and a second call returns false without
            // retrying.
            if (!dirty || target == null || !(target instanceof WritableStream)) return false;
            // The caller's position is saved here and restored at the end, so writing the archive
            // does not disturb the caller's view of the target.
            long callerPosition = target.getPosition();
            // Output starts at writeOffset, which lies past any entries already written through by
            // createWritableStream or copyStreamFrom. Those entries are skipped below and keep
            // their bytes.
            target.setPosition (writeOffset);
            dirty = false;
            // Any changed objects will need to be committed.
            boolean first = false;
            CRC32 crc = new CRC32();
            Iterator<String> iter = getStreamNameIterator();

            while (iter.hasNext()) {
                // The CRC accumulator is shared across entries and must start clean for each one,
                // otherwise a deflated entry would carry the previous entry's checksum.
                crc.reset();
                String objectName = iter.next();
                
                // Entries already emitted in write-through mode are left where they are. They are
                // still listed in the central directory pass below.
                if (writtenNames != null && writtenNames.contains(objectName)) continue;
                Entry entry = entries.get (objectName);
                RandomAccessReader orgStream = null;
                RandomAccessReader stream = null;
                if (entry == null) throw new IOException ("No stream information for stream " + objectName);
                // Replace non-added streams with a proper range reference
                if (entry.added || (entry.rangeSource == null && entry.contentStream == null)) {
                    first = true;
                    if (entry.replacementStream != null) orgStream = entry.replacementStream;
                    if (orgStream == null) orgStream = getStream (objectName);
                }
                else {
                    if (entry.contentStream == null) {
                        entry.contentStream = entry.rangeSource.toStream();
                    }
                    stream = entry.contentStream;
                }
                if (stream == null && orgStream == null) throw new IOException ("Invalid ZIP state: missing stream" + objectName);
                LocalFileHeader lfh = entry.localHeader;
                // A fresh local header is built for any entry without one or not wholly from the
                // source. Its old date fields are kept when an old header existed.
                if (lfh == null || !isFromSource (objectName)) {
                    LocalFileHeader oldHeader = lfh;
                    lfh = new LocalFileHeader();
                    first = true;
                    // Stale descriptor records are dropped, because the sizes and CRC are
                    // recomputed when the data is written.
                    entry.dataDescriptor = null;
                    entry.centralRecord = null;
                    lfh.crc = 0;
                    // Entries whose previous header needed version 45 keep the Zip64 layout. The
                    // 32-bit size fields are set to 0xffffffff and the real values go into the
                    // extra field built from the entry.
                    if (entry.localHeader != null && entry.localHeader.versionNeeded == 45) {
                        if (stream != null) entry.setZip64Sizes (0, stream.getSize());
                        else entry.setZip64Sizes (0, 0);
                        lfh.extraBytes = entry.buildExtraBytes();
                        lfh.extraLength = (int) entry.extraLength;
                        lfh.compressedSize = 0xffffffffL;
                        lfh.uncompressedSize = 0xffffffffL;
                        lfh.versionNeeded = 45;
                    }
                    else {
                        lfh.extraBytes = new int [0];
                        lfh.extraLength = 0;
                        if (stream != null) lfh.compressedSize = stream.getSize();
                        else lfh.compressedSize = 0;
                        // The value 8 placed in compressionMethod is the value getStream treats as
                        // deflated content.
                        lfh.compressionMethod = 8; // Deflate
                        lfh.uncompressedSize = 0;
                        lfh.versionNeeded = 20;
                    }
                    lfh.compressedPatchedData = false;
                    // compression1 is set on every rebuilt header. The central directory pass maps it
                    // to bit value 2.
                    lfh.compression1 = true;
                    lfh.compression2 = false;
                    lfh.encrypted = false;
                    lfh.enhancedCompression = false;
                    lfh.languageEncoding = false;
                    lfh.maskingOn = false;
                    lfh.reserved4 = false;
                    lfh.reserved14 = false;
                    lfh.reserved15 = false;
                    lfh.nameBytes = new int [objectName.length()];
                    char [] chars = new char [objectName.length()];
                    objectName.getChars (0, objectName.length(), chars, 0);
                    for (int i = 0; i < objectName.length(); i++) {
                        lfh.nameBytes [i] = chars[i];
                    }
                    lfh.nameLength = objectName.length();
                    lfh.strongEncryption = false;
                    // Default date values
                    if (oldHeader != null) copyDosTime (oldHeader, lfh);
                    else applyDefaultDate (lfh);
                    lfh.reserved = 0;
                    // 0x04034b50 is the ZIP local file header signature.
                    lfh.signature = 0x04034b50;
                    entry.localHeader = lfh;
                }
                
                lfh.stream = target;
                // The header is rewritten whenever the entry is new or no longer sits where its
                // stored headerPosition says. For example, a header recorded at 120 that now falls
                // at 96 is written out again.
                if (first || lfh.headerPosition != target.getPosition()) {
                    first = true;
                    lfh.headerPosition = target.getPosition();
                }
                // For added entries, sizes are cleared so that the header written first acts as a
                // placeholder. The real values are patched in after the data has been deflated.
                if (entry.added) {
                    if (lfh.versionNeeded == 45) {
                        lfh.compressedSize = 0xffffffffL;
                        lfh.crc = 0;
                        lfh.uncompressedSize = 0xffffffffL;
                    }
                    else {
                        lfh.compressedSize = 0;
                        lfh.crc = 0;
                        lfh.uncompressedSize = 0;
                    }
                    lfh.compressionMethod = 8;
                }
                // dataOffset records the header start. The central directory uses it as the
                // entry's offset.
                entry.dataOffset = lfh.headerPosition;
                entries.put (objectName, entry);
                // Determine if data descriptors are required
                if (entry.dataDescriptor != null) lfh.dataDescriptor = (lfh.compressedSize == 0 || lfh.uncompressedSize == 0 || lfh.crc == 0);
                else lfh.dataDescriptor = false;
                if (first) lfh.writeData();
                else lfh.stream.setPosition (lfh.stream.getPosition() + 30 + lfh.nameLength + lfh.extraLength);
                if (first) {
                    long deflatedEndPosition, startPosition = target.getPosition();

                    // Stored bytes from the source are copied verbatim. Added entries with an
                    // original stream are deflated instead.
                    if (stream != null && (!entry.added || orgStream == null)) {
                        long position = 0;
                        long targetPosition = target.getPosition();
                        byte [] bytes = new byte [2048];
                        int count = 0;

                        // The loop copies in 2048-byte blocks, seeking both streams explicitly
                        // each time because either may be shared. It ends when a read returns 0.
                        // That final zero-length put is harmless.
                        while (true) {
                            stream.setPosition (position);
                            count = stream.getBytes (bytes);
                            position += count;
                            target.setPosition (targetPosition);
                            target.putBytes (bytes, 0, count);
                            targetPosition += count;
                            if (count == 0) break;
                        }
                        deflatedEndPosition = targetPosition;
                    }
                    else {
                        long sourcePosition = orgStream.getPosition();
                        
                        orgStream.setPosition (0);
                        // deflateWithCrc fills crc while compressing. deflatedSize and the byte
                        // span on the target are then stored in the header fields, in the layout
                        // chosen by versionNeeded.
                        int deflatedSize = DeflateDecodeTransform.deflateWithCrc (orgStream, target, true, crc);
                        deflatedEndPosition = target.getPosition();
                        if (lfh.versionNeeded == 45) {
                            entry.setZip64Sizes (deflatedSize, deflatedEndPosition - startPosition);
                            lfh.extraBytes =  entry.buildExtraBytes();
                            lfh.hasExtra = true;
                            lfh.extraLength = lfh.extraBytes.length;
                            lfh.uncompressedSize = 0xffffffffL;
                            lfh.crc = crc.getValue();
                            lfh.compressedSize = 0xffffffffL;
                            lfh.dataDescriptor = false;
                            entry.dataDescriptor = null;
                            entry.centralRecord = null;
                        }
                        else {
                            lfh.uncompressedSize = deflatedSize;
                            lfh.crc = crc.getValue();
                            lfh.compressedSize = deflatedEndPosition - startPosition;
                            lfh.dataDescriptor = false;
                            entry.dataDescriptor = null;
                            entry.centralRecord = null;
                        }
                        // The header is rewritten in place with the final values, then the
                        // position returns to the end of the compressed data so the next entry
                        // follows it.
                        lfh.writeData ();
                        target.setPosition (deflatedEndPosition);
                        orgStream.setPosition (sourcePosition);
                    }
                    // A header still showing zero in compressedSize after writing, with no
                    // descriptor to carry the sizes, gets the written byte span and is rewritten.
                    if (lfh.compressedSize == 0 && (!lfh.dataDescriptor || (entry.dataDescriptor == null && entry.centralRecord == null))) {
                        lfh.compressedSize = deflatedEndPosition - startPosition;
                        lfh.writeData ();
                        target.setPosition (deflatedEndPosition);
                        entry.localHeader = lfh;
                        entries.put (objectName, entry);
                    }
                    // When a descriptor is used, it is written directly after the compressed data,
                    // at deflatedEndPosition.
                    if (lfh.dataDescriptor && (entry.dataDescriptor != null || entry.centralRecord != null)) {
                        // Patch in data descriptor
                        if (entry.dataDescriptor != null) {
                            entry.dataDescriptor.offset = deflatedEndPosition;
                            entry.dataDescriptor.stream = target;
                            entry.dataDescriptor.writeData ();
                        }
                        else if (entry.centralRecord != null) {
                            entry.centralRecord.startPosition = deflatedEndPosition;
                            entry.centralRecord.stream = target;
                            entry.centralRecord.writeData ();
                        }
                    }
                }
                else {
                    // Unchanged entries are skipped rather than rewritten. This requires the
                    // compressed stream size to match the bytes already on the target.
                    if (stream == null) throw new IOException ("Bad state: Missing compressed stream");
                    target.setPosition (target.getPosition() + stream.getSize());
                    // The number of bytes skipped past the descriptor depends on which record kind
                    // the entry carries: 12, 16, 20 or 24.
                    if (lfh.dataDescriptor && (entry.dataDescriptor != null || entry.centralRecord != null)) {
                        // Descriptor already written; advance past it.
                        if (entry.localHeaderSource != null) target.setPosition (target.getPosition() + 12);
                        else if (entry.dataDescriptor != null) target.setPosition (target.getPosition() + 16);
                        else if (entry.extraRecord != null) target.setPosition (target.getPosition() + 20);
                        else if (entry.centralRecord != null) target.setPosition (target.getPosition() + 24);
                    }
                }
            }

            // This is the second pass, which writes the central directory. It starts right after
            // the last local entry, and that position becomes the directory offset recorded in the
            // end record.
            iter = getStreamNameIterator();
            int entryCount = 0;
            long writePosition = target.getPosition();

            while (iter.hasNext()) {
                String objectName = iter.next();
                // entryCount counts every listed name, including write-through entries, and becomes the
                // entry total in the end record.
                ++entryCount;
                Entry entry = entries.get (objectName);
                if (entry == null) throw new IOException ("Missing information for stream " + objectName);
                CentralDirectoryHeader cdh = entry.centralHeader;

                if (cdh == null) {
                    // Initialize central header
                    cdh = new CentralDirectoryHeader ();
                    // 0x02014b50 is the ZIP central directory header signature.
                    cdh.signature = 0x02014b50;
                    cdh.diskNumberStart = 0;
                    cdh.externalAttributes = 0;
                    cdh.extraBytes = new int[0];
                    cdh.extraLength = 0;
                    cdh.commentBytes = new int [0];
                    cdh.commentLength = 0;
                    cdh.nameBytes = new int [objectName.length()];
                    char [] chars = new char [objectName.length()];
                    objectName.getChars (0, objectName.length(), chars, 0);
                    for (int i = 0; i < objectName.length(); i++) {
                        cdh.nameBytes[i] = chars[i];
                    }
                    cdh.nameLength = objectName.length();
                    cdh.internalAttributes = 0;
                    cdh.localHeaderOffset = entry.dataOffset;
                    LocalFileHeader lfh = entry.localHeader;
                    if (lfh != null) {
                        // Local header flags are packed into flags as bits. encrypted through
                        // strongEncryption map to 1 through 64, and languageEncoding through maskingOn map to
                        // 0x800 through 0x2000.
                        if (lfh.encrypted) cdh.flags |= 1;
                        if (lfh.compression1) cdh.flags |= 2;
                        if (lfh.compression2) cdh.flags |= 4;
                        if (lfh.dataDescriptor) cdh.flags |= 8;
                        if (lfh.reserved4) cdh.flags |= 16;
                        if (lfh.compressedPatchedData) cdh.flags |= 32;
                        if (lfh.strongEncryption) cdh.flags |= 64;
                        if (lfh.languageEncoding) cdh.flags |= 0x800;
                        if (lfh.enhancedCompression) cdh.flags |= 0x1000;
                        if (lfh.maskingOn) cdh.flags |= 0x2000;
                    }
                    else cdh.flags = 2;
                    // A central header can only be synthesized from a local header that has a size
                    // or uses the descriptor flag. Otherwise the archive state is rejected.
                    if (lfh == null || (lfh.compressedSize == 0 && !lfh.dataDescriptor)) {
                        throw new IOException ("Bad state, missing file header for stream " + objectName);
                    }

                    cdh.versionNeeded = lfh.versionNeeded;
                    cdh.dayOfMonth = lfh.dayOfMonth;
                    cdh.month = lfh.month;
                    cdh.year = lfh.year;
                    cdh.hours = lfh.hours;
                    cdh.minutes = lfh.minutes;
                    cdh.compressionMethod = lfh.compressionMethod;
                    cdh.versionMadeBy = 45;
                }
                // The offset is refreshed even for headers taken from the source, because the
                // local header may have moved in the first pass.
                cdh.localHeaderOffset = entry.dataOffset;

                LocalFileHeader lfh = entry.localHeader;
                // Fill in sizes and CRC from the local header or data descriptor
                if (lfh != null && (lfh.compressedSize != 0 || lfh.dataDescriptor)) {
                    if (lfh.dataDescriptor && (entry.dataDescriptor != null || entry.centralRecord != null)) {
                        if (entry.dataDescriptor != null) {
                            cdh.compressedSize = entry.dataDescriptor.compressedSize;
                            cdh.uncompressedSize = entry.dataDescriptor.uncompressedSize;
                            cdh.crc = entry.dataDescriptor.crc;
                        }
                        else if (entry.centralRecord != null) {
                            cdh.compressedSize = entry.centralRecord.compressedSize;
                            cdh.uncompressedSize = entry.centralRecord.uncompressedSize;
                            cdh.crc = entry.centralRecord.crc;
                        }
                    }
                    else {
                        cdh.compressedSize = lfh.compressedSize;
                        cdh.uncompressedSize = lfh.uncompressedSize;
                        cdh.crc = lfh.crc;
                    }
                    cdh.compressionMethod = lfh.compressionMethod;
                }
                cdh.stream = target;
                cdh.startPosition = target.getPosition();
                cdh.writeData();
            }

            EndOfCentralDirectory eocd = new EndOfCentralDirectory();

            eocd.directoryDisk = 0;
            // For example, an archive with 3 entries gets 3 in both count fields. directorySize is
            // the span from writePosition to the current position.
            eocd.totalEntries = entryCount;
            eocd.directoryOffset = writePosition;
            // 0x06054b50 is the ZIP end of central directory signature.
            eocd.signature = 0x06054b50;
            eocd.directorySize = target.getPosition() - writePosition;
            eocd.diskNumber = 0;
            eocd.diskEntries = entryCount;
            eocd.comment = new int [0];
            eocd.commentLength = 0;
            eocd.stream = target;
            eocd.recordPosition = target.getPosition();
            eocd.writeData();
                
            // Truncate file
            if (target.getPosition() < target.getSize()) {
                target.truncate (target.getPosition());
            }

            target.setPosition (callerPosition);
            return true;
        }
        finally {
            // Deferred buffers are released even when writing fails. After this,
            // DeferredWritableStream instances have no buffer and must not be written to or read.
            if (deferredStreams != null) {
                for (DeferredWritableStream ds : deferredStreams) {
                    ds.release();
                }
            }
        }
    }



    /**
     * Provides a location for a stream.
     */
    class PositionedStream implements Locatable, RandomAccessReader {
        /**
         * Create a stream instance.
         */
        PositionedStream (RandomAccessReader source, int location,  String name) {
            delegate = source;
            locator = location;
            this.name = name;
        }

        /**
         * Close the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public void close () throws IOException {
            delegate.close();
        }

        /**
         * Copy the stream to another stream.
         * @param dest The destination stream
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public void copyTo (RandomAccessReader dest) throws IOException {
            // The delegate is re-seeked to its own position before each read. Reads always go
            // through setPosition first.
            delegate.setPosition (delegate.getPosition());
            delegate.copyTo (dest);
        }


        /**
         * Get a nio ByteBuffer.
         * @param buff The destination byte buffer.
         * @return the buffer returned by the wrapped stream.
         */
        public ByteBuffer get (ByteBuffer buff) throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.get (buff);
        }
        

        /**
         * Return the current byte order.
         * @return true if the byte order is big-endian; false if little-endian
         */
        public boolean getBigByteOrder () {
            return delegate.getBigByteOrder();
        }
        

        /**
         * Get one byte from the stream, and advance the stream position by the length of the transferred
         * data.
         * @return the read byte
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public byte getByte () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getByte ();
        }


        /**
         * Get an array of bytes from the stream, and advance the stream position by the length of the
         * transferred data.
         * @param data A pre-allocated array to fill
         * @return The number of bytes read.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getBytes (byte[] data) throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getBytes (data);
        }


        /**
         * Read an array of bytes from the stream, and advance the stream position by the length of the
         * transferred data.
         * @param data A pre-allocated array to fill
         * @param offset Offset in the supplied array to start writing
         * @param length Number of bytes to transfer from the stream
         * @return The number of bytes read.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getBytes (byte[] data, int offset, int length) throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getBytes (data, offset, length);
        }


        /**
         * Get one char from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next char from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public char getChar () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getChar ();
        }


        /**
         * Get one double from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next double from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public double getDouble () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getDouble ();
        }


        /**
         * Get one float from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the floating-point value from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public float getFloat () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getFloat ();
        }


        /**
         * Get one int from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next integer from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getInt () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getInt ();
        }


        /**
         * Get one long from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next long from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getLong () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getLong ();
        }


        /**
         * Get the current absolute position of the stream.
         * @return The stream's position
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getPosition () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getPosition ();
        }


        /**
         * Get one signed short from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next signed short from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public short getShort () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getShort ();
        }


        /**
         * Get the size of the stream in bytes.
         * @throws IOException Thrown if errors occurred during the calculation
         * @return the size of the stream.
         */
        public long getSize () throws IOException {
            return delegate.getSize ();
        }


        /**
         * Get one unsigned byte from the stream in a short.
         * @return the next unsigned byte from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public short getUnsignedByte () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getUnsignedByte ();
        }


        /**
         * Get one unsigned int from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next unsigned integer from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getUnsignedInt () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getUnsignedInt ();
        }


        /**
         * Get one unsigned short from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next unsigned short from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getUnsignedShort () throws IOException {
            delegate.setPosition (delegate.getPosition());
            return delegate.getUnsignedShort ();
        }


        /**
         * Set the byte order.
         * @param big Set this to true to specify big-endian byte order.
         */
        public void setBigByteOrder (boolean big) {
            delegate.setBigByteOrder (big);
        }


        /**
         * Set the stream position. This allows a stream to be repositioned.
         * @param offset The absolute location to move to.
         * @exception IOException thrown if an I/O issue occurs
         */
        public RandomAccessReader setPosition (long offset) throws IOException {
            return delegate.setPosition (offset);
        }


        /**
         * Skip some bytes.
         * @param bytesToSkip The number of bytes to advance the position by.
         * @exception IOException thrown if an I/O issue occurs
         */
        public void skip (int bytesToSkip) throws IOException {
            delegate.setPosition (delegate.getPosition());
            delegate.skip (bytesToSkip);
        }


        @Override
        public int getLocator() {
            return locator;
        }
        
        @Override
        public String toString() {
            return delegate.toString() + "/" + name;
        }


        /** The wrapped stream */
        private final RandomAccessReader delegate;
        /** location information */
        private final int locator;
        /** Name of the entry stream */
        private final String name;
    }


    /**
     * Provides a location for a writable stream.
     */
    class PositionedWritableStream implements Locatable, WritableStream {
        /**
         * Create a stream instance.
         */
        PositionedWritableStream (WritableStream source, int location,  String name) {
            delegate = source;
            locator = location;
            this.name = name;
        }

        /**
         * Write a single byte to this stream.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putByte (byte value) throws IOException {
            delegate.putByte (value);
        }
        
        /**
         * Write an array of bytes to this stream.
         * @param buffer The bytes to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putBytes (byte[] buffer) throws IOException {
            delegate.putBytes (buffer);
        }
        
        /**
         * Write an array of bytes to this stream.
         * @param buffer The bytes to write.
         * @param offset Offset in buffer to start from.
         * @param count Number of bytes to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putBytes (byte[] buffer, int offset, int count) throws IOException {
            delegate.putBytes (buffer, offset, count);
        }
        
        /**
         * Writes a char, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putChar (char value) throws IOException {
            delegate.putChar (value);
        }
        
        /**
         * Writes a double, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putDouble (double value) throws IOException {
            delegate.putDouble (value);
        }
        
        /**
         * Writes a floating point number, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putFloat (float value) throws IOException {
            delegate.putFloat (value);
        }
        
        /**
         * Writes an integer, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putInt (int value) throws IOException {
            delegate.putInt (value);
        }
        
        /**
         * Writes a long integer, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putLong (long value) throws IOException {
            delegate.putLong (value);
        }
        
        /**
         * Writes a signed short, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putShort(short value) throws IOException {
            delegate.putShort (value);
        }
        
        /**
         * Writes an unsigned byte.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putUnsignedByte(short value) throws IOException {
            delegate.putUnsignedByte (value);
        }
        
        /**
         * Writes an unsigned int, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putUnsignedInt (long value) throws IOException {
            delegate.putUnsignedInt (value);
        }        
        
        /**
         * Writes an unsigned short, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putUnsignedShort(int value) throws IOException {
            delegate.putUnsignedShort (value);
        }
        
        /**
         * Truncate the stream at the given position.
         * @param  position The place to truncate the stream.
         * @exception IOException if an error occurs while truncating the stream.
         */
        @Override
        public void truncate (long position) throws IOException {
            delegate.truncate(position);
        }
        

        /**
         * Close the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public void close () throws IOException {
            delegate.close();
        }

        /**
         * Copy the stream to another stream.
         * @param dest The destination stream
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public void copyTo (RandomAccessReader dest) throws IOException {
            delegate.copyTo (dest);
        }


        /**
         * Get a nio ByteBuffer.
         * @param buff The destination byte buffer.
         * @return the buffer returned by the wrapped stream.
         */
        public ByteBuffer get (ByteBuffer buff) throws IOException {
            return delegate.get (buff);
        }
        

        /**
         * Return the current byte order.
         * @return true if the byte order is big-endian; false if little-endian
         */
        public boolean getBigByteOrder () {
            return delegate.getBigByteOrder();
        }
        

        /**
         * Get one byte from the stream, and advance the stream position by the length of the transferred
         * data.
         * @return the read byte
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public byte getByte () throws IOException {
            return delegate.getByte ();
        }


        /**
         * Get an array of bytes from the stream, and advance the stream position by the length of the
         * transferred data.
         * @param data A pre-allocated array to fill
         * @return The number of bytes read.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getBytes (byte[] data) throws IOException {
            return delegate.getBytes (data);
        }


        /**
         * Read an array of bytes from the stream, and advance the stream position by the length of the
         * transferred data.
         * @param data A pre-allocated array to fill
         * @param offset Offset in the supplied array to start writing
         * @param length Number of bytes to transfer from the stream
         * @return The number of bytes read.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getBytes (byte[] data, int offset, int length) throws IOException {
            return delegate.getBytes (data, offset, length);
        }


        /**
         * Get one char from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next char from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public char getChar () throws IOException {
            return delegate.getChar ();
        }


        /**
         * Get one double from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next double from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public double getDouble () throws IOException {
            return delegate.getDouble ();
        }


        /**
         * Get one float from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the floating-point value from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public float getFloat () throws IOException {
            return delegate.getFloat ();
        }


        /**
         * Get one int from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next integer from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getInt () throws IOException {
            return delegate.getInt ();
        }


        /**
         * Get one long from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next long from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getLong () throws IOException {
            return delegate.getLong ();
        }


        /**
         * Get the current absolute position of the stream.
         * @return The stream's position
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getPosition () throws IOException {
            return delegate.getPosition ();
        }


        /**
         * Get one signed short from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next signed short from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public short getShort () throws IOException {
            return delegate.getShort ();
        }


        /**
         * Get the size of the stream in bytes.
         * @throws IOException Thrown if errors occurred during the calculation
         * @return the size of the stream.
         */
        public long getSize () throws IOException {
            return delegate.getSize ();
        }


        /**
         * Get one unsigned byte from the stream in a short.
         * @return the next unsigned byte from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public short getUnsignedByte () throws IOException {
            return delegate.getUnsignedByte ();
        }


        /**
         * Get one unsigned int from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next unsigned integer from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getUnsignedInt () throws IOException {
            return delegate.getUnsignedInt ();
        }


        /**
         * Get one unsigned short from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next unsigned short from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getUnsignedShort () throws IOException {
            return delegate.getUnsignedShort ();
        }


        /**
         * Set the byte order.
         * @param big Set this to true to specify big-endian byte order.
         */
        public void setBigByteOrder (boolean big) {
            delegate.setBigByteOrder (big);
        }


        /**
         * Set the stream position. This allows a stream to be repositioned.
         * @param offset The absolute location to move to.
         * @exception IOException thrown if an I/O issue occurs
         */
        public RandomAccessReader setPosition (long offset) throws IOException {
            return delegate.setPosition (offset);
        }


        /**
         * Skip some bytes.
         * @param bytesToSkip The number of bytes to advance the position by.
         * @exception IOException thrown if an I/O issue occurs
         */
        public void skip (int bytesToSkip) throws IOException {
            delegate.skip (bytesToSkip);
        }


        @Override
        public int getLocator() {
            return locator;
        }
        
        @Override
        public String toString() {
            return delegate.toString() + "/" + name;
        }


        /** The wrapped stream */
        private final WritableStream delegate;
        /** location information */
        private final int locator;
        /** Name of the entry stream */
        private final String name;
    }

    
    /**
     * Class to track zip entries
     */
    private class Entry {
        /** Local file header. */
        public LocalFileHeader localHeader;
        /** Central directory header. */
        public CentralDirectoryHeader centralHeader;
        /** Locator value, if any, to associate with this stream. */
        public int locator;
        /** Object source range */
        public StreamRange rangeSource;
        /** Data Descriptor or equivalent. */
        public DataDescriptorCheck dataDescriptor;
        /** Local header data. */
        public ThreeUIntItem localHeaderSource;
        /** Central record data. */
        public net.solbero.transform.zip.DataDescriptor2 centralRecord;
        /** Extra record data. */
        public DataDescriptor extraRecord;
        /** Extra fields for local header. */
        public ArrayList<IndexedArrayBlock> extraFields;
        /** Zip64 extra field for local header. */
        public FixedHeaderBlock zip64Extra;
        /** Extra length for local header. */
        public long extraLength = 0;
        /** Offset to start of entry */
        public long dataOffset;
        /** True if object was added to archive */
        public boolean added;
        /** Optional replacement stream */
        public RandomAccessReader replacementStream;
        /** Optional content stream */
        public RandomAccessReader contentStream;
        public boolean dirtyFlag = false, flagged = false;

        /** Create an entry */
        public Entry () {
            localHeader  = null;
            centralHeader = null;
            rangeSource = null;
            dataOffset = -1;
            added = false;
            replacementStream = null;
            contentStream = null;
            dataDescriptor = null;
            localHeaderSource = null;
            centralRecord = null;
            extraRecord = null;
            extraFields = null;
            zip64Extra = null;
            locator = -1;
        }


        /** Create an entry as a copy of another one */
        public Entry (Entry source) {
            // A copied entry shares no streams with the original and has no position yet
            // (dataOffset -1). It must be given content and written before it has an offset.
            if (source != null) {
                if (source.localHeader != null) localHeader = cloneFileHeader (source.localHeader);
                if (source.centralHeader != null) centralHeader = cloneCentralHeader (source.centralHeader);
                if (source.rangeSource != null) rangeSource = new StreamRange (source.rangeSource);
                dataOffset = -1;
                added = false;
                replacementStream = null;
                contentStream = null;
                if (source.dataDescriptor != null) dataDescriptor = cloneDataDescriptor (source.dataDescriptor);
                if (source.centralRecord != null) centralRecord = cloneCentralRecord (source.centralRecord);
            }
        }


        /** Set the Zip64 extra field */
        public void setZip64Extra (FixedHeaderBlock extra) {
            zip64Extra = extra;
            // The 4 accounts for the two-byte tag and two-byte length that precede each extra
            // block.
            this.extraLength += (extra.dataSize + 4);
        }


        /** Set a set of sizes */
        public void setZip64Sizes (long uncompressedSize, long compressedSize) {
            if (zip64Extra == null) zip64Extra = new FixedHeaderBlock();
            zip64Extra.compressedSize = compressedSize;
            zip64Extra.headerId = 1;
            zip64Extra.uncompressedSize = uncompressedSize;
        }


        /** Add an extra field */
        public void addExtraField (IndexedArrayBlock field) {
            if (extraFields == null) extraFields = new ArrayList <IndexedArrayBlock> ();
            extraFields.add (field);
            this.extraLength += (field.count + 4);
        }
        

        /** Write a long as 8 bytes, low byte first */
        private void writeLong (int [] array, long value, int offset) {
            // Eight bytes are written, least significant first. For example, 0x0102 gives 02 01 00
            // 00 00 00 00 00.
            for (int i = 0; i < 8; i++) {
                array[offset + i] = (byte) (value & 0xff);
                value >>= 8;
            }
        }
        

        /** Build extra bytes from Zip64 extra header and extra fields */
        public int [] buildExtraBytes () {
            // Outside Zip64 the header's own extra bytes are returned unchanged.
            if (localHeader.versionNeeded != 45) {
                int [] array = new int[localHeader.extraLength];
                
                for (int i = 0; i < localHeader.extraLength && i < localHeader.extraBytes.length; i++) {
                    array[i] = localHeader.extraBytes [i];
                }
                return array;
            }
            // Expecting to use zip64 extra
            int [] array = new int [(int) this.extraLength];
            int idx = 0;

            if (zip64Extra != null) {
                // The Zip64 block is a two-byte tag and a two-byte length, both low byte first,
                // followed by two 8-byte values.
                array [idx++] = zip64Extra.headerId & 0xff;
                array [idx++] = (zip64Extra.headerId >> 8) & 0xff;
                array [idx++] = zip64Extra.dataSize & 0xff;
                array [idx++] = (zip64Extra.dataSize >> 8) & 0xff;
                writeLong (array, zip64Extra.uncompressedSize, idx);
                idx += 8;
                writeLong (array, zip64Extra.compressedSize, idx);
                idx += 8;
            }
            if (extraFields != null) {
                for (IndexedArrayBlock field : extraFields) {
                    array [idx++] = field.firstValue & 0xff;
                    array [idx++] = (field.firstValue >> 8) & 0xff;

                    array [idx++] = field.count & 0xff;
                    array [idx++] = (field.count >> 8) & 0xff;
                    
                    for (int i = 0; i < field.count; i++) {
                        array [idx++] = field.values[i];
                    }
                }
            }
            return array;
        }
        

        /** Set a local header source record and derive a data descriptor from it */
        public void setLocalHeaderSource (ThreeUIntItem source) {
            localHeaderSource = cloneLocalHeader (source);
            dataDescriptor = new net.solbero.transform.zip.DataDescriptorCheck();
            dataDescriptor.compressedSize = source.compressedSize;
            dataDescriptor.crc = source.crc;
            dataDescriptor.uncompressedSize = source.uncompressedSize;
            // 0x08074b50 is the ZIP data descriptor signature. The derived descriptor copies the
            // three values and their stream location.
            dataDescriptor.signature = 0x8074b50;
            dataDescriptor.stream = source.stream;
            dataDescriptor.offset = source.offset;
        }


        /** Set an extra record and derive a central record from it */
        public void setCentralRecordSource (DataDescriptor source) {
            extraRecord = cloneExtraRecord (source);
            centralRecord = new net.solbero.transform.zip.DataDescriptor2();
            centralRecord.compressedSize = source.compressedSize;
            centralRecord.crc = source.crc;
            centralRecord.uncompressedSize = source.uncompressedSize;
            centralRecord.signature = 0x8074b50;
            centralRecord.stream = source.stream;
            centralRecord.startPosition = source.startPosition;
        }
    }


    /**
     * Object range
     */
    private class StreamRange {
        /** Base source */
        public RandomAccessReader stream;
        /** Start offset */
        public long offset;
        /** Length */
        public long length;


        /**
         * Create a new range.
         * @param source Original object provided.
         * @param location Start of location
         * @param length Length of range
         */
        public StreamRange (RandomAccessReader source, long location, long length) {
            stream = source;
            offset = location;
            this.length = length;
        }


        /**
         * Create a new range as a copy
         * @param source Original object provided.
         */
        public StreamRange (StreamRange source) {
            stream = source.stream;
            offset = source.offset;
            length = source.length;
        }


        /** Generate a stream range to read the object */
        public RandomAccessReader toStream() {
            return StreamFactory.createRange (this.stream, offset, length);
        }
    }


    
    /**
     * A stream whose output is deferred until it is safe to do so.
     */
    private class DeferredWritableStream implements WritableStream {
        /** A byte stream where information will be buffered. */
        BufferedStream buffer;
        /** Name associated with object */
        String name;

        /**
         * Create a new Deferred stream instance
         * @param name Stream name to associate with
         */
        public DeferredWritableStream (String name)  {
            this.name = name;
            buffer = new BufferedStream ();
        }


        /**
         * Release the buffer.
         */
        public boolean release() {
            // The buffer is released at most once. Later calls return false.
            if (buffer == null) return false;
            try {
                buffer.close ();
            }
            catch (java.io.IOException ioe) { return false; }
            finally {
                buffer = null;
            }
            return true;
        }

        /**
         * close() leaves the buffer open, because its contents are still needed until writeArchive
         * releases them.
         */
        @Override
        public void close() throws IOException {
        }

        /**
         * Write a single byte to this stream.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putByte (byte value) throws IOException {
            buffer.putByte (value);
        }


        /**
         * Write an array of bytes to this stream.
         * @param bytes The bytes to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putBytes (byte[] bytes) throws IOException {
            buffer.putBytes (bytes);
        }


        /**
         * Write an array of bytes to this stream.
         * @param bytes The bytes to write.
         * @param offset Offset in buffer to start from.
         * @param length Number of bytes to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putBytes (byte[] bytes, int offset, int length) throws IOException {
            buffer.putBytes (bytes, offset, length);
        }


        /**
         * Writes a char, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putChar (char value) throws IOException {
            buffer.putChar (value);
        }


        /**
         * Writes a double, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putDouble (double value) throws IOException {
            buffer.putDouble (value);
        }


        /**
         * Writes a floating point number, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putFloat (float value) throws IOException {
            buffer.putFloat (value);
        }


        /**
         * Writes an integer, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putInt (int value) throws IOException {
            buffer.putInt (value);
        }

        /**
         * Writes a long integer, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putLong (long value) throws IOException {
            buffer.putLong (value);
        }


        /**
         * Writes a signed short, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putShort(short value) throws IOException {
            buffer.putShort (value);
        }


        /**
         * Writes an unsigned byte.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putUnsignedByte(short value) throws IOException {
            buffer.putUnsignedByte (value);
        }


        /**
         * Writes an unsigned int, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putUnsignedInt (long value) throws IOException {
            buffer.putUnsignedInt (value);
        }        


        /**
         * Writes an unsigned short, byte order taken into consideration.
         * @param value The value to write.
         * @throws IOException Thrown if an I/O exception occurred during the operation.
         */
        @Override
        public void putUnsignedShort(int value) throws IOException {
            buffer.putUnsignedShort (value);
        }
        

        /**
         * Truncate the stream at the given position.
         * @param  position The place to truncate the stream.
         * @exception IOException if an error occurs while truncating the stream.
         */
        @Override
        public void truncate (long position) throws IOException {
            buffer.truncate (position);
        }
        

        /**
         * Copy the stream to another stream.
         * @param dest The destination stream
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public void copyTo (RandomAccessReader dest) throws IOException {
            buffer.copyTo (dest);
        }


        /**
         * Get a nio ByteBuffer.
         * @param buffer The destination byte buffer.
         * @return the buffer returned by the internal buffer stream.
         */
        public ByteBuffer get (ByteBuffer buffer) throws IOException {
            return this.buffer.get (buffer);
        }
        

        /**
         * Return the current byte order.
         * @return true if the byte order is big-endian; false if little-endian
         */
        public boolean getBigByteOrder () {
            return buffer.getBigByteOrder();
        }
        

        /**
         * Get one byte from the stream, and advance the stream position by the length of the transferred
         * data.
         * @return the read byte
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public byte getByte () throws IOException {
            return buffer.getByte ();
        }


        /**
         * Get an array of bytes from the stream, and advance the stream position by the length of the
         * transferred data.
         * @param data A pre-allocated array to fill
         * @return The number of bytes read.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getBytes (byte[] data) throws IOException {
            return buffer.getBytes (data);
        }


        /**
         * Read an array of bytes from the stream, and advance the stream position by the length of the
         * transferred data.
         * @param data A pre-allocated array to fill
         * @param offset Offset in the supplied array to start writing
         * @param length Number of bytes to transfer from the stream
         * @return The number of bytes read.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getBytes (byte[] data, int offset, int length) throws IOException {
            return buffer.getBytes (data, offset, length);
        }


        /**
         * Get one char from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next char from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public char getChar () throws IOException {
            return buffer.getChar ();
        }


        /**
         * Get one double from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next double from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public double getDouble () throws IOException {
            return buffer.getDouble ();
        }


        /**
         * Get one float from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the floating-point value from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public float getFloat () throws IOException {
            return buffer.getFloat ();
        }


        /**
         * Get one int from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next integer from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getInt () throws IOException {
            return buffer.getInt ();
        }


        /**
         * Get one long from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next long from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getLong () throws IOException {
            return buffer.getLong ();
        }


        /**
         * Get the current absolute position of the stream.
         * @return The stream's position
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getPosition () throws IOException {
            return buffer.getPosition ();
        }


        /**
         * Get one signed short from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next signed short from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public short getShort () throws IOException {
            return buffer.getShort ();
        }


        /**
         * Get the size of the stream in bytes.
         * @throws IOException Thrown if errors occurred during the calculation
         * @return the size of the stream.
         */
        public long getSize () throws IOException {
            return buffer.getSize ();
        }


        /**
         * Get one unsigned byte from the stream in a short.
         * @return the next unsigned byte from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public short getUnsignedByte () throws IOException {
            return buffer.getUnsignedByte ();
        }


        /**
         * Get one unsigned int from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next unsigned integer from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public long getUnsignedInt () throws IOException {
            return buffer.getUnsignedInt ();
        }


        /**
         * Get one unsigned short from the stream. This value is read based upon the byte order
         * of the stream.
         * @return the next unsigned short from the stream.
         * @throws IOException Thrown if errors occurred during the calculation
         */
        public int getUnsignedShort () throws IOException {
            return buffer.getUnsignedShort ();
        }


        /**
         * Set the byte order.
         * @param big Set this to true to specify big-endian byte order.
         */
        public void setBigByteOrder (boolean big) {
            buffer.setBigByteOrder (big);
        }


        /**
         * Set the stream position. This allows a stream to be repositioned.
         * @param offset The absolute location to move to.
         * @exception IOException thrown if an I/O issue occurs
         */
        public RandomAccessReader setPosition (long offset) throws IOException {
            return buffer.setPosition (offset);
        }


        /**
         * Skip some bytes.
         * @param bytesToSkip The number of bytes to advance the position by.
         * @exception IOException thrown if an I/O issue occurs
         */
        public void skip (int bytesToSkip) throws IOException {
            buffer.skip (bytesToSkip);
        }
    }
}
