package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * The table directory entry of the 'loca' table. Its data can only be read once 'head' and
 * 'maxp' are known, so the entry hands the table's range to the offset table's frame, from where
 * the 'maxp' step reads the offsets.
 */
public final class LocaTable implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public EncodedString tag;
    public long checksum;
    public long offset;
    public long length;
    public RandomAccessReader data;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;

    public LocaTable(TtfTransform transform) {
        this.transform = transform;
    }

    public LocaTable() {
        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // The tag is four one-byte characters in code page 1252.
            tag = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
            checksum = stream.getUnsignedInt();
            offset = stream.getUnsignedInt();
            length = stream.getUnsignedInt();
            // The offset counts from the start of the stream, not from this entry, so the stream
            // jumps to the table data.
            stream.setPosition(offset);
            // The range covers exactly length bytes of table data. It is handed to the parent
            // later, in assignVariable.
            data = StreamFactory.createRange(stream, stream.getPosition(), length);
            // The stream is left just past the table data. step() then moves the parent back to
            // the directory.
            stream.setPosition(stream.getPosition() + length);
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);
        // Only the 16-byte directory entry is rewritten. The table data in the range is not
        // written.
        tag.write((WritableStream)stream);
        ((WritableStream)stream).putUnsignedInt(checksum);
        ((WritableStream)stream).putUnsignedInt(offset);
        ((WritableStream)stream).putUnsignedInt(length);
    }

    @Override
    public final Object clone() {
        try {
            // The tag and the data range are shared with the clone, not copied.
            LocaTable copy = (LocaTable)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void assignVariable(ParseContext context) throws IOException {
        // The offset table is the parent frame.
        context.frames[context.depth - 1].locaStream = data;
        context.frames[context.depth - 1].locaStreamSet = true;
    }

    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveLocaTable(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        // The parent resumes at the next 16-byte directory entry.
        context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].baseOffset + 16);
        return 0;
    }

    /**
     * True when the directory entry at the current position is tagged 'loca'. The position is
     * restored.
     */
    public static boolean isLocaTag(ParentedTransform transform, RandomAccessReader reader) throws IOException {
        long position = reader.getPosition();
        try {
            return new EncodedString(reader, position, 4, 1, CharMaps.CODEPAGE_1252).equals("loca");
        } finally {
            // The position is restored even when reading the tag fails.
            reader.setPosition(position);
        }
    }
}
