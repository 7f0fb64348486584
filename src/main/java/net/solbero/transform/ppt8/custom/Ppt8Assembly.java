package net.solbero.transform.ppt8.custom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.MemoryStream;
import net.solbero.core.OleStorageObject;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.custom.DocfileStorage;

/**
 * Splits a presentation into one presentation per slide (JustDisassemble) and joins the slides of
 * the presentations of AssembleFileList into one (JustAssemble). The files go to the embedding
 * export directory. A new "PowerPoint Document" stream is written with the persist objects kept,
 * a new PersistDirectoryAtom and a new UserEditAtom; it replaces the stream of a copy of the
 * compound file, so it must not be longer than the stream it replaces.
 */
public class Ppt8Assembly
{
    static final String DOCUMENT_STREAM = "PowerPoint Document";
    static final String USER_STREAM = "Current User";
    static final int RT_DOCUMENT = 0x03E8;
    static final int RT_SLIDE_ATOM = 0x03EF;
    static final int RT_NOTES_ATOM = 0x03F1;
    static final int RT_SLIDE_PERSIST_ATOM = 0x03F3;
    static final int RT_USER_EDIT_ATOM = 0x0FF5;
    static final int RT_SLIDE_LIST_WITH_TEXT = 0x0FF0;
    static final int RT_PERSIST_DIRECTORY_ATOM = 0x1772;
    static final int RT_EX_OBJ_LIST = 0x0409;
    static final int RT_EX_HYPERLINK = 0x0FD7;
    static final int RT_EX_HYPERLINK_ATOM = 0x0FD3;
    static final int RT_INTERACTIVE_INFO_ATOM = 0x0FF3;

    private final ParentedTransform parentTransform;
    private DocumentWriter extractContext = null;
    private ScrubFilter scrubContext = null;

    public Ppt8Assembly(ParentedTransform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    public void setExtractContext(DocumentWriter extractContext)
    {
        this.extractContext = extractContext;
    }

    public void setScrubContext(ScrubFilter scrubContext)
    {
        this.scrubContext = scrubContext;
    }

    /**
     * One slide of a SlideListWithText: its SlidePersistAtom and the text records that follow it.
     */
    static final class SlideEntry
    {
        byte[] group;
        int persistId;
        long slideId;
    }

    /**
     * The parts of a presentation this class works on.
     */
    static final class Presentation
    {
        byte[] document;
        byte[] user;
        int editOffset;
        int documentRef;
        long persistIdSeed;
        byte[] editVersion = new byte[4];
        byte[] lastView = new byte[2];
        TreeMap<Integer, Integer> persists = new TreeMap<Integer, Integer>();
        List<SlideEntry> masters = new ArrayList<SlideEntry>();
        List<SlideEntry> slides = new ArrayList<SlideEntry>();
        List<SlideEntry> notes = new ArrayList<SlideEntry>();

        /**
         * Adds the 8 header bytes to recLen, read from header bytes 4 to 7.
         */
        int recordLength(int offset)
        {
            return 8 + (int) u32(document, offset + 4);
        }

        byte[] record(int offset)
        {
            byte[] result = new byte[recordLength(offset)];
            System.arraycopy(document, offset, result, 0, result.length);
            return result;
        }
    }

    /**
     * Little-endian, like all record fields in the stream.
     */
    static int u16(byte[] data, int offset)
    {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    static long u32(byte[] data, int offset)
    {
        return (data[offset] & 0xFFL) | (data[offset + 1] & 0xFFL) << 8 | (data[offset + 2] & 0xFFL) << 16 | (data[offset + 3] & 0xFFL) << 24;
    }

    static void put32(byte[] data, int offset, long value)
    {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    static void write32(ByteArrayOutputStream out, long value)
    {
        for (int i = 0; i < 4; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    static void writeHeader(ByteArrayOutputStream out, int versionInstance, int type, long length)
    {
        out.write(versionInstance & 0xFF);
        out.write(versionInstance >>> 8 & 0xFF);
        out.write(type & 0xFF);
        out.write(type >>> 8 & 0xFF);
        write32(out, length);
    }

    static byte[] readStream(Storage storage, String name) throws IOException
    {
        RandomAccessReader stream = storage.getStream(name);
        if (stream == null) {
            throw new TransformException("The presentation has no '" + name + "' stream");
        }
        // Reads the whole stream into memory and resets the position to 0 afterwards.
        byte[] data = new byte[(int) stream.getSize()];
        stream.setPosition(0);
        stream.getBytes(data);
        stream.setPosition(0);
        return data;
    }

    /**
     * Reads the current edit, the persist directory of the edit chain and the slide lists.
     */
    static Presentation read(Storage storage) throws IOException
    {
        Presentation p = new Presentation();
        p.document = readStream(storage, DOCUMENT_STREAM);
        p.user = readStream(storage, USER_STREAM);
        // This is offsetToCurrentEdit, at byte 16 of the Current User stream.
        p.editOffset = (int) u32(p.user, 16);
        List<Integer> edits = new ArrayList<Integer>();
        Set<Integer> seen = new HashSet<Integer>();
        // Follows offsetLastEdit back from the current edit. Stops at 0, at an atom that would run
        // past the stream, at a record that is not a UserEditAtom, and at an offset seen before.
        for (int offset = p.editOffset; offset > 0 && offset + 36 <= p.document.length && seen.add(offset);) {
            if (u16(p.document, offset + 2) != RT_USER_EDIT_ATOM) {
                break;
            }
            edits.add(offset);
            offset = (int) u32(p.document, offset + 16);
        }
        if (edits.isEmpty()) {
            throw new TransformException("The presentation has no current edit");
        }
        int current = edits.get(0);
        // Fields of the current edit: version bytes at 12, docPersistIdRef at 24, persistIdSeed at
        // 28 and lastView at 32.
        System.arraycopy(p.document, current + 12, p.editVersion, 0, 4);
        p.documentRef = (int) u32(p.document, current + 24);
        p.persistIdSeed = u32(p.document, current + 28);
        System.arraycopy(p.document, current + 32, p.lastView, 0, 2);
        // The oldest edit comes first, so a persist id named again by a newer edit takes the newer
        // offset.
        for (int i = edits.size() - 1; i >= 0; i--) {
            int directory = (int) u32(p.document, edits.get(i) + 20);
            if (directory <= 0 || directory + 8 > p.document.length || u16(p.document, directory + 2) != RT_PERSIST_DIRECTORY_ATOM) {
                continue;
            }
            int end = Math.min(p.document.length, directory + 8 + (int) u32(p.document, directory + 4));
            for (int at = directory + 8; at + 4 <= end;) {
                long entry = u32(p.document, at);
                at += 4;
                // The low 20 bits are the first persist id and the high 12 bits the count; offsets
                // past the atom's end or the stream are not read.
                int id = (int) (entry & 0xFFFFF);
                for (int n = 0; n < (int) (entry >>> 20) && at + 4 <= end; n++, at += 4) {
                    p.persists.put(id + n, (int) u32(p.document, at));
                }
            }
        }
        Integer documentOffset = p.persists.get(p.documentRef);
        // The persist object of docPersistIdRef must be a DocumentContainer, since the slide lists
        // are read from it.
        if (documentOffset == null || u16(p.document, documentOffset + 2) != RT_DOCUMENT) {
            throw new TransformException("The presentation has no document container");
        }
        int end = documentOffset + p.recordLength(documentOffset);
        for (int at = documentOffset + 8; at + 8 <= end; at += p.recordLength(at)) {
            if (u16(p.document, at + 2) == RT_SLIDE_LIST_WITH_TEXT) {
                // recInstance is the high 12 bits of the first header word: 0 lists slides, 1
                // masters and 2 notes. Other instances are not read.
                int instance = u16(p.document, at) >>> 4;
                List<SlideEntry> list = instance == 0 ? p.slides : instance == 1 ? p.masters : instance == 2 ? p.notes : null;
                if (list != null) {
                    readSlideList(p, at, list);
                }
            }
        }
        return p;
    }

    static void readSlideList(Presentation p, int list, List<SlideEntry> into)
    {
        int end = list + p.recordLength(list);
        SlideEntry entry = null;
        int groupStart = 0;
        for (int at = list + 8; at + 8 <= end; at += p.recordLength(at)) {
            // Each SlidePersistAtom starts a group that runs to the next one or to the end of the
            // list, so the text records after a slide travel with it.
            if (u16(p.document, at + 2) == RT_SLIDE_PERSIST_ATOM) {
                if (entry != null) {
                    entry.group = java.util.Arrays.copyOfRange(p.document, groupStart, at);
                }
                entry = new SlideEntry();
                // persistIdRef is the first body field and slideId the fourth.
                entry.persistId = (int) u32(p.document, at + 8);
                entry.slideId = u32(p.document, at + 20);
                groupStart = at;
                into.add(entry);
            }
        }
        if (entry != null) {
            entry.group = java.util.Arrays.copyOfRange(p.document, groupStart, end);
        }
    }

    /** Returns the body offset of the first child of the given type, or -1. */
    static int findChild(byte[] data, int container, int type)
    {
        int end = container + 8 + (int) u32(data, container + 4);
        // Only direct children are checked; containers among them are not searched.
        for (int at = container + 8; at + 8 <= end; at += 8 + (int) u32(data, at + 4)) {
            if (u16(data, at + 2) == type) {
                return at + 8;
            }
        }
        return -1;
    }

    /** The notesIdRef of a slide container, 0 when it has none. */
    static long notesOf(byte[] slide)
    {
        int atom = findChild(slide, 0, RT_SLIDE_ATOM);
        return atom < 0 ? 0L : u32(slide, atom + 16);
    }

    /**
     * Adds the exHyperlinkIdRef of each InteractiveInfoAtom among the records and in their
     * containers, the OfficeArt containers of the shapes with their client data and text.
     */
    static void linksOf(byte[] data, int start, int end, Set<Long> links)
    {
        for (int at = start, next; at + 8 <= end; at = next) {
            int type = u16(data, at + 2);
            next = (int) Math.min(end, at + 8 + u32(data, at + 4));
            // exHyperlinkIdRef is the second body field; an atom with fewer than 8 body bytes is
            // skipped.
            if (type == RT_INTERACTIVE_INFO_ATOM && at + 16 <= next) {
                links.add(u32(data, at + 12));
            }
            else if ((u16(data, at) & 0xF) == 0xF) {
                linksOf(data, at + 8, next, links);
            }
        }
    }

    /** The hyperlinks that the persist objects and the slide and notes lists refer to. */
    static Set<Long> linksOf(TreeMap<Integer, byte[]> objects, List<SlideEntry> slides, List<SlideEntry> notes)
    {
        Set<Long> links = new HashSet<Long>();
        for (byte[] object : objects.values()) {
            linksOf(object, 0, object.length, links);
        }
        for (SlideEntry entry : slides) {
            linksOf(entry.group, 0, entry.group.length, links);
        }
        for (SlideEntry entry : notes) {
            linksOf(entry.group, 0, entry.group.length, links);
        }
        return links;
    }

    /**
     * Writes the document container with the given slide and notes lists in place of the old
     * ones, the hyperlinks of its ExObjList that none of the given links names left out, and
     * the lengths of the containers set to match.
     */
    static byte[] documentWith(Presentation p, List<SlideEntry> slides, List<SlideEntry> notes, Set<Long> links)
    {
        int documentOffset = p.persists.get(p.documentRef);
        int end = documentOffset + p.recordLength(documentOffset);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int at = documentOffset + 8; at + 8 <= end; at += p.recordLength(at)) {
            int instance = u16(p.document, at) >>> 4;
            // The masters list (instance 1) is copied unchanged. The slide and notes lists are
            // rebuilt from the given entries and get new lengths.
            if (u16(p.document, at + 2) == RT_SLIDE_LIST_WITH_TEXT && (instance == 0 || instance == 2)) {
                List<SlideEntry> list = instance == 0 ? slides : notes;
                ByteArrayOutputStream groups = new ByteArrayOutputStream();
                for (SlideEntry entry : list) {
                    groups.write(entry.group, 0, entry.group.length);
                }
                writeHeader(body, u16(p.document, at), RT_SLIDE_LIST_WITH_TEXT, groups.size());
                body.write(groups.toByteArray(), 0, groups.size());
            }
            else if (u16(p.document, at + 2) == RT_EX_OBJ_LIST) {
                ByteArrayOutputStream objects = new ByteArrayOutputStream();
                for (int child = at + 8; child + 8 <= at + p.recordLength(at); child += p.recordLength(child)) {
                    int atom = findChild(p.document, child, RT_EX_HYPERLINK_ATOM);
                    // Kept are any child that is not an ExHyperlink, an ExHyperlink without an
                    // ExHyperlinkAtom, and one whose exHyperlinkId some link names.
                    if (u16(p.document, child + 2) != RT_EX_HYPERLINK || atom < 0 || links.contains(u32(p.document, atom))) {
                        objects.write(p.document, child, p.recordLength(child));
                    }
                }
                writeHeader(body, u16(p.document, at), RT_EX_OBJ_LIST, objects.size());
                body.write(objects.toByteArray(), 0, objects.size());
            }
            else {
                body.write(p.document, at, p.recordLength(at));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The container keeps its first header word and gets the new body length.
        writeHeader(out, u16(p.document, documentOffset), RT_DOCUMENT, body.size());
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    /**
     * Writes the persist objects in ascending id order, then the PersistDirectoryAtom and the
     * UserEditAtom, and returns the new document stream; the Current User stream is updated.
     */
    static byte[] writeDocument(Presentation p, TreeMap<Integer, byte[]> objects, long lastSlideId, long persistIdSeed, byte[] user)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TreeMap<Integer, Integer> offsets = new TreeMap<Integer, Integer>();
        for (Map.Entry<Integer, byte[]> object : objects.entrySet()) {
            // Offsets count from the start of the new stream, which becomes offset 0 of the
            // replaced document stream.
            offsets.put(object.getKey(), out.size());
            out.write(object.getValue(), 0, object.getValue().length);
        }
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        Iterator<Map.Entry<Integer, Integer>> it = offsets.entrySet().iterator();
        Map.Entry<Integer, Integer> next = it.hasNext() ? it.next() : null;
        while (next != null) {
            int first = next.getKey();
            List<Integer> run = new ArrayList<Integer>();
            run.add(next.getValue());
            next = it.hasNext() ? it.next() : null;
            // A run covers consecutive ids only and holds at most 0xFFF offsets, the largest count
            // the 12-bit field takes; ids 3, 4, 5 and 9 give two entries.
            while (next != null && next.getKey() == first + run.size() && run.size() < 0xFFF) {
                run.add(next.getValue());
                next = it.hasNext() ? it.next() : null;
            }
            // The first persist id goes in the low 20 bits and the count in the high 12.
            write32(entries, first | (long) run.size() << 20);
            for (int offset : run) {
                write32(entries, offset);
            }
        }
        int directory = out.size();
        writeHeader(out, 0, RT_PERSIST_DIRECTORY_ATOM, entries.size());
        out.write(entries.toByteArray(), 0, entries.size());
        int edit = out.size();
        // A 28-byte body leaves out encryptSessionPersistIdRef.
        writeHeader(out, 0, RT_USER_EDIT_ATOM, 28);
        write32(out, lastSlideId);
        // version, minorVersion and majorVersion are kept as the current edit had them.
        out.write(p.editVersion, 0, 4);
        // With offsetLastEdit 0 the edit chain ends here, so the chain loops in this file read no
        // older edit or directory from the new stream.
        write32(out, 0);
        write32(out, directory);
        write32(out, p.documentRef);
        write32(out, persistIdSeed);
        out.write(p.lastView, 0, 2);
        // Two zero bytes fill the body out to 28 bytes.
        out.write(0);
        out.write(0);
        // This sets offsetToCurrentEdit of the CurrentUserAtom in the caller's array.
        put32(user, 16, edit);
        return out.toByteArray();
    }

    /**
     * Writes a copy of the compound file with the two streams replaced. The new document stream
     * is padded with zeros to the length of the stream it replaces.
     */
    private void writePresentation(Storage source, byte[] document, byte[] user, File target) throws IOException
    {
        // The copy below needs persistToDocfile of OleStorageObject.
        if (!(source instanceof OleStorageObject)) {
            throw new TransformException("The presentation is not a compound file");
        }
        long total = 0;
        for (Iterator<?> it = source.getStreamNameIterator(); it.hasNext();) {
            RandomAccessReader stream = source.getStream((String) it.next());
            total += stream == null ? 0 : stream.getSize();
        }
        // Room for the copy is twice the size of all streams plus 65536 bytes; streams of 100000
        // bytes in all give 265536.
        MemoryStream copy = new MemoryStream(ByteBuffer.allocate((int) (2 * total + 65536)));
        ((OleStorageObject) source).persistToDocfile(copy);
        byte[] bytes = new byte[(int) copy.getPosition()];
        copy.setPosition(0);
        copy.getBytes(bytes);
        DocfileStorage docfile = new DocfileStorage(parentTransform);
        docfile.setSource(new MemoryStream(ByteBuffer.wrap(bytes)));
        Storage storage = docfile.getSink();
        RandomAccessReader stream = storage.getStream(DOCUMENT_STREAM);
        // The new stream is written over the old one in place, so it must fit. A longer one fails
        // before any file is written.
        if (stream == null || document.length > stream.getSize()) {
            throw new TransformException("The presentation written to '" + target.getName() + "' needs " + document.length
                + " bytes, more than the document stream it replaces");
        }
        // Zeros pad the rest; every offset written in the new stream points before them.
        byte[] padded = new byte[(int) stream.getSize()];
        System.arraycopy(document, 0, padded, 0, document.length);
        overwrite(storage, DOCUMENT_STREAM, padded);
        overwrite(storage, USER_STREAM, user);
        MemoryStream result = new MemoryStream(ByteBuffer.allocate((int) (2 * total + 65536)));
        ((OleStorageObject) storage).persistToDocfile(result);
        byte[] written = new byte[(int) result.getPosition()];
        result.setPosition(0);
        result.getBytes(written);
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(written);
        }
    }

    private static void overwrite(Storage storage, String name, byte[] data) throws IOException
    {
        RandomAccessReader stream = storage.getStream(name);
        stream.setPosition(0);
        ((WritableStream) stream).putBytes(data);
        stream.setPosition(0);
    }

    private File exportFile(String defaultBase, String suffix) throws IOException
    {
        // Both modes need an export directory. The base name falls back to the given default, so
        // slides are written as slide1.ppt, slide2.ppt and so on.
        File directory = scrubContext.request.getOption(SecureOptions.EmbeddingExportDirectory);
        if (directory == null) {
            throw new TransformException("The EmbeddingExportDirectory option must be set to assemble or disassemble a presentation");
        }
        String base = scrubContext.request.getOption(SecureOptions.EmbeddingExportBaseFileName);
        if (base == null || base.isEmpty()) {
            base = defaultBase;
        }
        return new File(directory, base + suffix + ".ppt");
    }

    /**
     * Writes one presentation per slide, with the slide's notes and every master.
     */
    public void disassemble(Storage storage) throws IOException
    {
        Presentation p = read(storage);
        for (int index = 0; index < p.slides.size(); index++) {
            SlideEntry slide = p.slides.get(index);
            Integer slideOffset = p.persists.get(slide.persistId);
            long notesId = slideOffset == null ? 0L : notesOf(p.record(slideOffset));
            List<SlideEntry> notes = new ArrayList<SlideEntry>();
            Set<Integer> dropped = new HashSet<Integer>();
            for (SlideEntry other : p.slides) {
                // Every other slide and every notes entry not belonging to this slide is left out;
                // masters and all other persist objects are kept.
                if (other != slide) dropped.add(other.persistId);
            }
            for (SlideEntry note : p.notes) {
                if (notesId != 0L && note.slideId == notesId) notes.add(note);
                else dropped.add(note.persistId);
            }
            List<SlideEntry> slides = new ArrayList<SlideEntry>();
            slides.add(slide);
            TreeMap<Integer, byte[]> objects = new TreeMap<Integer, byte[]>();
            for (Map.Entry<Integer, Integer> persist : p.persists.entrySet()) {
                if (persist.getKey() != p.documentRef && !dropped.contains(persist.getKey())) {
                    objects.put(persist.getKey(), p.record(persist.getValue()));
                }
            }
            // Runs before the document container is added, so links come only from the kept
            // persist objects and the given lists. The rebuilt container then takes the
            // documentRef slot.
            objects.put(p.documentRef, documentWith(p, slides, notes, linksOf(objects, slides, notes)));
            // writeDocument rewrites offsetToCurrentEdit in this copy, so p.user stays as read for
            // the next slide.
            byte[] user = p.user.clone();
            byte[] document = writeDocument(p, objects, slide.slideId, p.persistIdSeed, user);
            writePresentation(storage, document, user, exportFile("slide", String.valueOf(index + 1)));
        }
    }

    /**
     * Joins the slides of the presentations of AssembleFileList, in order, into the presentation
     * of the source document, whose own slides are left out and whose masters and document-wide
     * records are kept. Each slide takes the first master of the source document.
     */
    public void assemble(Storage storage) throws IOException
    {
        Presentation base = read(storage);
        FileOptionValue[] files = scrubContext.request.getOption(SecureOptions.AssembleFileList);
        if (files == null || files.length == 0) {
            throw new TransformException("The AssembleFileList option must list the presentations to assemble");
        }
        Set<Integer> dropped = new HashSet<Integer>();
        for (SlideEntry entry : base.slides) dropped.add(entry.persistId);
        for (SlideEntry entry : base.notes) dropped.add(entry.persistId);
        TreeMap<Integer, byte[]> objects = new TreeMap<Integer, byte[]>();
        for (Map.Entry<Integer, Integer> persist : base.persists.entrySet()) {
            if (persist.getKey() != base.documentRef && !dropped.contains(persist.getKey())) {
                objects.put(persist.getKey(), base.record(persist.getValue()));
            }
        }
        Set<Long> masterIds = new HashSet<Long>();
        for (SlideEntry master : base.masters) masterIds.add(master.slideId);
        // This value is used as masterIdRef when the source document has no masters.
        long firstMaster = base.masters.isEmpty() ? 0x80000000L : base.masters.get(0).slideId;
        // New persist ids start above both the seed and the highest id in use; seed 12 and highest
        // id 9 give 13.
        int nextPersist = Math.max((int) base.persistIdSeed, base.persists.isEmpty() ? 0 : base.persists.lastKey()) + 1;
        Set<Long> slideIds = new HashSet<Long>();
        long nextSlideId = 0x100;
        List<SlideEntry> slides = new ArrayList<SlideEntry>();
        List<SlideEntry> notes = new ArrayList<SlideEntry>();
        for (FileOptionValue file : files) {
            DocfileStorage docfile = new DocfileStorage(parentTransform);
            docfile.setSource(new MemoryStream(ByteBuffer.wrap(Files.readAllBytes(file.getFile().toPath()))));
            Presentation part = read(docfile.getSink());
            for (SlideEntry slide : part.slides) {
                Integer slideOffset = part.persists.get(slide.persistId);
                // A slide whose persist id the part's directory does not name is skipped.
                if (slideOffset == null) {
                    continue;
                }
                // record returns a copy, so the changes below leave the part's document as read.
                byte[] slideRecord = part.record(slideOffset);
                long oldNotesId = notesOf(slideRecord);
                // persist ids and slide ids of the part are kept where they do not clash
                long slideId = slide.slideId;
                // A clashing slide id becomes the lowest free id counting up from 0x100.
                // nextSlideId is never reset, so later clashes continue from there.
                if (!slideIds.add(slideId)) {
                    while (!slideIds.add(nextSlideId)) nextSlideId++;
                    slideId = nextSlideId;
                }
                int slidePersist = slide.persistId;
                while (objects.containsKey(slidePersist)) slidePersist = nextPersist++;
                int atom = findChild(slideRecord, 0, RT_SLIDE_ATOM);
                SlideEntry entry = new SlideEntry();
                entry.group = slide.group.clone();
                entry.persistId = slidePersist;
                entry.slideId = slideId;
                // The group begins with its SlidePersistAtom, with persistIdRef at byte 8 and
                // slideId at byte 20, so the copied group names the new ids.
                put32(entry.group, 8, slidePersist);
                put32(entry.group, 20, slideId);
                if (atom >= 0) {
                    // masterIdRef is at body byte 12 of the SlideAtom; a master the source
                    // document lacks is replaced by its first master. notesIdRef at byte 16 is
                    // cleared until notes are copied.
                    if (!masterIds.contains(u32(slideRecord, atom + 12))) {
                        put32(slideRecord, atom + 12, firstMaster);
                    }
                    put32(slideRecord, atom + 16, 0L);
                }
                objects.put(slidePersist, slideRecord);
                for (SlideEntry note : part.notes) {
                    Integer notesOffset = part.persists.get(note.persistId);
                    if (oldNotesId == 0L || note.slideId != oldNotesId || notesOffset == null) {
                        continue;
                    }
                    byte[] notesRecord = part.record(notesOffset);
                    int notesAtom = findChild(notesRecord, 0, RT_NOTES_ATOM);
                    if (notesAtom >= 0) {
                        // slideIdRef is the first body field of the NotesAtom. The notes take the
                        // slide's own slide id, and the slide's notesIdRef is then set to it.
                        put32(notesRecord, notesAtom, slideId);
                    }
                    SlideEntry notesEntry = new SlideEntry();
                    notesEntry.group = note.group.clone();
                    notesEntry.persistId = note.persistId;
                    while (objects.containsKey(notesEntry.persistId)) notesEntry.persistId = nextPersist++;
                    notesEntry.slideId = slideId;
                    put32(notesEntry.group, 8, notesEntry.persistId);
                    put32(notesEntry.group, 20, notesEntry.slideId);
                    objects.put(notesEntry.persistId, notesRecord);
                    notes.add(notesEntry);
                    if (atom >= 0) {
                        put32(slideRecord, atom + 16, slideId);
                    }
                    // Only the first matching notes entry is copied.
                    break;
                }
                slides.add(entry);
            }
        }
        objects.put(base.documentRef, documentWith(base, slides, notes, linksOf(objects, slides, notes)));
        byte[] user = base.user.clone();
        // lastSlideIdRef names the last slide joined, or 0 when no part gave a slide.
        long lastSlideId = slides.isEmpty() ? 0L : slides.get(slides.size() - 1).slideId;
        // The seed covers every id handed out or kept, including part ids above nextPersist; with
        // nextPersist 14 and a highest key of 20 it is 20.
        byte[] document = writeDocument(base, objects, lastSlideId, Math.max(nextPersist - 1, objects.lastKey()), user);
        writePresentation(storage, document, user, exportFile("assembled", ""));
    }

    /** No secondary assembly mode exists for PowerPoint 97-2003 presentations. */
    public void processSecondary(Storage storage) throws IOException
    {
        throw new TransformException("The secondary assembly mode is not available for PowerPoint 97-2003 presentations");
    }

    /** No tertiary assembly mode exists for PowerPoint 97-2003 presentations. */
    public void processTertiary(Storage storage) throws IOException
    {
        throw new TransformException("The tertiary assembly mode is not available for PowerPoint 97-2003 presentations");
    }
}
