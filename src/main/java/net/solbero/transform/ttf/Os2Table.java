/*
 * Parses a 54-byte record of metric, class and range fields from the current frame's stream, and
 * can later write the same fields back over the bytes it came from. read takes the frame's stream
 * and its start position, and writeData seeks back there. writeData then emits every field in the
 * same order and width as read, so the two methods must change together. enter and leave report
 * the object to the context's visitor under the frame's step index, and step does no further
 * parsing. clone copies the byte arrays but shares the stream and position.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Os2Table
        implements Cloneable, DataWriter, TtfStep {
    /**
     * Set only by the constructors; it is null when the no-argument constructor is used.
     */
    final TtfTransform transform;
    public int version;
    public short xAvgCharWidth;
    public int usWeightClass;
    public int usWidthClass;
    public short fsType;
    public short ySubscriptXSize;
    /**
     * The field order here differs from the stream order: vendorBits is read after panose and
     * unicodeRangeBits, just before usFirstCharIndex.
     */
    public int[] vendorBits;
    public short ySubscriptYSize;
    public int usFirstCharIndex;
    public short ySubscriptXOffset;
    public int usLastCharIndex;
    public short ySubscriptYOffset;
    public short ySuperscriptXSize;
    public short ySuperscriptYSize;
    public short ySuperscriptXOffset;
    public short ySuperscriptYOffset;
    public short yStrikeoutSize;
    public short yStrikeoutPosition;
    public short sFamilyClass;
    /**
     * Holds ten unsigned bytes, each 0..255. writeData emits as many bytes as this array holds, so
     * a different length would shift usFirstCharIndex and usLastCharIndex in the output.
     */
    public int[] panose;
    public int[] unicodeRangeBits;
    /**
     * Set to the passed context by both enter and leave; clone clears it.
     */
    public ParseContext owner;
    /**
     * Captured by read and reused by writeData, which casts it to WritableStream, so a stream that
     * is not writable fails there with ClassCastException.
     */
    public RandomAccessReader stream;
    /**
     * Offset of the first field, taken before anything is read; writeData seeks here so it
     * overwrites the record rather than appending.
     */
    public long dataPosition;

    public Os2Table(TtfTransform transform) {
        this.transform = transform;
    }

    public Os2Table() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context)
                    throws IOException {
        try {
            int i;
            // The active frame is the one at context.depth, and the record starts wherever that
            // frame's stream currently points.
            stream = context.frames[context.depth].stream;
            dataPosition = stream.getPosition();
            version = stream.getUnsignedShort();
            xAvgCharWidth = stream.getShort();
            usWeightClass = stream.getUnsignedShort();
            usWidthClass = stream.getUnsignedShort();
            fsType = stream.getShort();
            ySubscriptXSize = stream.getShort();
            ySubscriptYSize = stream.getShort();
            ySubscriptXOffset = stream.getShort();
            ySubscriptYOffset = stream.getShort();
            ySuperscriptXSize = stream.getShort();
            ySuperscriptYSize = stream.getShort();
            ySuperscriptXOffset = stream.getShort();
            ySuperscriptYOffset = stream.getShort();
            yStrikeoutSize = stream.getShort();
            yStrikeoutPosition = stream.getShort();
            sFamilyClass = stream.getShort();
            // Sixteen 2-byte fields (32 bytes), then 10 panose bytes, then 4 and 4 more bytes,
            // then two 2-byte indexes: 32 + 10 + 4 + 4 + 4 = 54 bytes, leaving the stream just
            // past usLastCharIndex.
            panose = new int[10];
            i = 0;
            while (i < panose.length) {
                panose[i] = stream.getUnsignedByte();
                i++;
            }
            unicodeRangeBits = new int[4];
            i = 0;
            while (i < unicodeRangeBits.length) {
                unicodeRangeBits[i] = stream.getUnsignedByte();
                i++;
            }
            vendorBits = new int[4];
            i = 0;
            while (i < vendorBits.length) {
                vendorBits[i] = stream.getUnsignedByte();
                i++;
            }
            usFirstCharIndex = stream.getUnsignedShort();
            usLastCharIndex = stream.getUnsignedShort();
        } catch (IOException ex) {
            // A failed read, such as running out of data mid-record, is rethrown as a
            // TransformException carrying the context's text; fields assigned before the failure
            // keep their new values.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData()
                    throws IOException {
        // Precondition: read must have run so that stream and dataPosition are set; otherwise
        // stream is null and the first seek throws NullPointerException.
        int i;
        stream.setPosition(dataPosition);
        ((WritableStream) stream).putUnsignedShort(version);
        ((WritableStream) stream).putShort(xAvgCharWidth);
        ((WritableStream) stream).putUnsignedShort(usWeightClass);
        ((WritableStream) stream).putUnsignedShort(usWidthClass);
        ((WritableStream) stream).putShort(fsType);
        ((WritableStream) stream).putShort(ySubscriptXSize);
        ((WritableStream) stream).putShort(ySubscriptYSize);
        ((WritableStream) stream).putShort(ySubscriptXOffset);
        ((WritableStream) stream).putShort(ySubscriptYOffset);
        ((WritableStream) stream).putShort(ySuperscriptXSize);
        ((WritableStream) stream).putShort(ySuperscriptYSize);
        ((WritableStream) stream).putShort(ySuperscriptXOffset);
        ((WritableStream) stream).putShort(ySuperscriptYOffset);
        ((WritableStream) stream).putShort(yStrikeoutSize);
        ((WritableStream) stream).putShort(yStrikeoutPosition);
        ((WritableStream) stream).putShort(sFamilyClass);
        i = 0;
        while (i < panose.length) {
            ((WritableStream) stream).putUnsignedByte((short) this.panose[i]);
            i++;
        }
        i = 0;
        while (i < unicodeRangeBits.length) {
            ((WritableStream) stream).putUnsignedByte((short) this.unicodeRangeBits[i]);
            i++;
        }
        i = 0;
        while (i < vendorBits.length) {
            ((WritableStream) stream).putUnsignedByte((short) this.vendorBits[i]);
            i++;
        }
        ((WritableStream) stream).putUnsignedShort(usFirstCharIndex);
        ((WritableStream) stream).putUnsignedShort(usLastCharIndex);
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies every field, so the copy shares stream and dataPosition, and
            // writeData on it overwrites the same bytes as the original; the arrays are cloned
            // below so edits to them stay separate.
            Os2Table result = (Os2Table) super.clone();
            // Cleared so the copy does not point at the context that visited the original.
            result.owner = null;
            result.panose = this.panose == null ? null : this.panose.clone();
            result.unicodeRangeBits = this.unicodeRangeBits == null ? null : this.unicodeRangeBits.clone();
            result.vendorBits = this.vendorBits == null ? null : this.vendorBits.clone();
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void assignVariable(ParseContext context)
            throws IOException {
    }

    @Override
    public final void enter(ParseContext context)
                    throws IOException {
        // The owner is set before the visitor call, so a visitor already sees it filled in.
        owner = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context)
                    throws IOException {
        owner = context;
        // The leave call passes only the step index, not this object.
        context.visitor.leaveOs2Table(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context)
                    throws IOException {
        // There are no sub-steps. It returns 0 at once, the same value PrepTable.step returns when
        // it is done.
        return 0;
    }
}
