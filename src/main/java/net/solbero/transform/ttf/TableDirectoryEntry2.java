/*
 * Reads one 16-byte table directory record (a 4-byte tag, checksum, offset and length) and opens a
 * sub-stream over the table bytes it points to. step later parses that sub-stream as a child
 * header entry limited to length bytes. It swaps the sub-stream in as the frame's stream, restores
 * the directory stream afterwards, then leaves the parent frame's stream 16 bytes past its base
 * offset. writeData rewrites the record in place, and matchesHheaTag tests whether a record's tag
 * reads hhea without moving the stream.
 */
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

public final class TableDirectoryEntry2 implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public TableDirectoryEntry2(TtfTransform tr) { transform = tr; }
    public TableDirectoryEntry2() { transform = null; }
    public EncodedString tag;
    public long checksum;
    public long offset;
    public long length;
    public RandomAccessReader table;
    /**
     * Copy of offset taken by read; writeData seeks here, so editing offset does not change where
     * writeData leaves the stream.
     */
    public long savedOffset;
    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * Position of the record itself, since offset holds the table's position.
     */
    public long startOffset;
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startOffset = stream.getPosition();
            // The tag is decoded as 4 single-byte characters with code page 1252.
            tag = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
            checksum = stream.getUnsignedInt();
            offset = stream.getUnsignedInt();
            length = stream.getUnsignedInt();
            savedOffset = offset;
            stream.setPosition(savedOffset);
            table = StreamFactory.createRange(stream, stream.getPosition(), length);
            // Offset 256 with length 54 gives a range over bytes 256 to 309, and the stream is
            // left at 310, past the table rather than past the record.
            stream.setPosition(stream.getPosition()+length);
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startOffset);
        tag.write((WritableStream)stream);
        ((WritableStream)stream).putUnsignedInt(checksum);
        ((WritableStream)stream).putUnsignedInt(offset);
        ((WritableStream)stream).putUnsignedInt(length);
        // Leaves the stream at the table's start rather than after the record.
        stream.setPosition(savedOffset);
    }
    @Override
    public final Object clone() {
        try {
            TableDirectoryEntry2 copy = (TableDirectoryEntry2)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void assignVariable(ParseContext context) throws IOException {
    }
    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }
    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveTableDirectoryEntry2(context.frames[context.depth].stepIndex);
    }
    @Override
    public final int step(ParseContext context) throws IOException {
        int exitCode = -1;
        StepState current;
        current = context.frames[context.depth];
        current.consumed = false;
        while (exitCode < 0) {
            switch(current.state) {
            case 0:
                // Moves the parent frame's stream to 16 bytes past its base offset, the size of
                // the record read here, before exiting with 0.
                context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].baseOffset+16L);
                exitCode = 0;
                break;
            case 1:
            case 2:
                // Without a table range there is nothing to parse, so no child is pushed.
                if (table == null) {
                    current.state = 0;
                    break;
                }
                // parse the table contents from its own range, then restore the directory stream
                current.savedStream = current.stream;
                current.savedPosition = current.stream.getPosition();
                current.stream = table;
                // The child starts at this frame's base offset within the table range.
                current.stream.setPosition(context.frames[context.depth].baseOffset+0L);
                current.state = 3;
                // The child is limited to length bytes; state 3 restores the saved stream and
                // position when this frame is stepped again.
                exitCode = context.pushFrameLimited(51, context.transform.headerEntry, (int)length);
                break;
            case 3:
                current.stream = current.savedStream;
                current.stream.setPosition(current.savedPosition);
                current.state = 0;
                break;
            default:
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return exitCode;
    }
    public static boolean matchesHheaTag(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        boolean result = true;
        int count = 0;
        int leaveCount = 0;
        long streamOffset = stream.getPosition();
        try {
            stream.setPosition(streamOffset+0);
            // Compares the 4-byte tag at the current position with hhea; a read failure returns
            // false, and the position is restored either way.
            result &= new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252).equals("hhea");
            return result;
        } catch (IOException e) {
            return false;
        } finally {
            stream.setPosition(streamOffset);
        }
    }
}
