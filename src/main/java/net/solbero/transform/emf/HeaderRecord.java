/*
 * Parses the header record. It requires type 1 and a fixed signature value, then reads the
 * mandatory fields up to the millimeters pair. Four optional trailing fields are read only when
 * recordSize is large enough to contain each one, and a has flag records which were read. The size
 * is stored in the next frame's start, so step can seek the enclosing stream past any record bytes
 * not parsed here. visit and emit forward the frame's kind to visitHeaderRecord and
 * endHeaderRecord.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class HeaderRecord implements Cloneable, EmfElement {
    final EmfTransform transform;
    // $ID=0/G$
    public long recordType;
    // $ID=4/G$
    public long recordSize;
    // $ID=8/R4$
    public long[] bounds;
    // $ID=24/R4$
    public long[] frame;
    // $ID=40/F1179469088$
    public long signature;
    // $ID=44/G$
    public long version;
    // $ID=48/G$
    public long fileSize;
    // $ID=52/G$
    public long recordCount;
    // $ID=56/G2$
    public int handleCount;
    // $ID=58/G2$
    public int reserved;
    // $ID=60/G$
    public long descriptionLength;
    // $ID=64/G$
    public long descriptionOffset;
    // $ID=68/G$
    public long paletteEntryCount;
    // $ID=72/R2$
    public long[] deviceSize;
    // $ID=80/R2$
    public long[] millimeters;
    // $ID=88/Fi=92$
    public long pixelFormatSize;
    /**
     * True only when recordSize reaches 92, the byte just past pixelFormatSize; when false, that
     * field keeps its previous value, which is 0 on a fresh object.
     */
    public boolean hasPixelFormat;
    // $ID=92/Fi=96$
    public long pixelFormatOffset;
    public boolean hasPixelFormatOffset;
    // $ID=96/Fi=100$
    public long openGlFlag;
    public boolean hasOpenGl;
    // $ID=100/Fi=104$
    public long[] micrometers;
    /**
     * When false, micrometers is not allocated and stays null on a fresh object.
     */
    public boolean hasMicrometers;
    public EmfCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public HeaderRecord(EmfTransform transform) {
        this.transform = transform;
    }

    public HeaderRecord() {
        this(null);
    }

    @Override
    public final void read(EmfCursor context) throws IOException {
        try {
            final RandomAccessReader stream;
            this.stream = stream = context.frames[context.depth].stream;
            this.startPosition = stream.getPosition();
            this.recordType = stream.getUnsignedInt();
            // The type is checked before anything else is read, so a wrong record fails after four
            // bytes; the message refers to the field as function.
            if (this.recordType != 1) throw new TransformException("The attribute function has an invalid value");
            this.recordSize = stream.getUnsignedInt();
            // Stored before the optional fields are examined, so step can reach the record's end
            // whether or not every field below was read.
            context.frames[context.depth + 1].start = recordSize;
            // Attribute bounds
            {
                // bounds and frame are read as unsigned 32-bit values into long arrays, so each
                // element lies in 0 to 4294967295.
                bounds = new long[4];
                for (int i = 0; i < bounds.length; i++) {
                    bounds[i] = stream.getUnsignedInt();
                }
            }
            // Attribute frame
            {
                frame = new long[4];
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = stream.getUnsignedInt();
                }
            }
            // Attribute signature
            this.signature = stream.getUnsignedInt();
            // The signature is compared as an unsigned value against the fixed constant; any other
            // value aborts the parse with TransformException.
            if (this.signature != 1179469088) throw new TransformException("The attribute dSignature has an invalid value");
            // Attribute version
            this.version = stream.getUnsignedInt();
            // Attribute fileSize
            this.fileSize = stream.getUnsignedInt();
            // Attribute recordCount
            this.recordCount = stream.getUnsignedInt();
            // Attribute handleCount
            this.handleCount = stream.getUnsignedShort();
            // Attribute reserved
            this.reserved = stream.getUnsignedShort();
            // Attribute descriptionLength
            this.descriptionLength = stream.getUnsignedInt();
            // Attribute descriptionOffset
            this.descriptionOffset = stream.getUnsignedInt();
            // Attribute paletteEntryCount
            this.paletteEntryCount = stream.getUnsignedInt();
            // Attribute deviceSize
            {
                deviceSize = new long[2];
                for (int i = 0; i < deviceSize.length; i++) {
                    deviceSize[i] = stream.getUnsignedInt();
                }
            }
            // Attribute millimeters
            {
                millimeters = new long[2];
                for (int i = 0; i < millimeters.length; i++) {
                    millimeters[i] = stream.getUnsignedInt();
                }
            }
            // Attribute pixelFormatSize
            if (recordSize >= 92) {
                this.pixelFormatSize = stream.getUnsignedInt();
                this.hasPixelFormat = true;
            } else {
                this.hasPixelFormat = false;
            }
            // Attribute pixelFormatOffset
            if (recordSize >= 96) {
                this.pixelFormatOffset = stream.getUnsignedInt();
                this.hasPixelFormatOffset = true;
            } else {
                this.hasPixelFormatOffset = false;
            }
            // Attribute openGlFlag
            if (recordSize >= 100) {
                this.openGlFlag = stream.getUnsignedInt();
                this.hasOpenGl = true;
            } else {
                this.hasOpenGl = false;
            }
            // Attribute micrometers
            if (recordSize >= 104) {
                micrometers = new long[2];
                for (int i = 0; i < micrometers.length; i++) {
                    micrometers[i] = stream.getUnsignedInt();
                }
                this.hasMicrometers = true;
            } else {
                this.hasMicrometers = false;
            }
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final Object clone() {
        try {
            final HeaderRecord clone = (HeaderRecord) super.clone();
            clone.context = null;
            clone.bounds = bounds == null ? null : bounds.clone();
            clone.frame = frame == null ? null : frame.clone();
            clone.deviceSize = deviceSize == null ? null : deviceSize.clone();
            clone.millimeters = millimeters == null ? null : millimeters.clone();
            // micrometers is copied only when the flag shows it was read; otherwise the clone gets
            // the same reference as the original.
            if (hasMicrometers) clone.micrometers = micrometers == null ? null : micrometers.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void skip(EmfCursor context) throws IOException {
        // Don't care.
    }

    @Override
    public final void visit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.visitHeaderRecord(context.frames[context.depth].kind, this);
    }

    @Override
    public final void emit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.endHeaderRecord(context.frames[context.depth].kind);
    }

    /**
     * Seeks the enclosing frame's stream to its offset plus this frame's start: parent offset 0
     * and start 108 give position 108. Returning 0 reports no children.
     */
    @Override
    public final int step(EmfCursor context) throws IOException {
        // reposition the stream
        context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].offset + context.frames[context.depth].start);
        return 0;
    }
}
