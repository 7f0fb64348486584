/*
 * Parses a text-output record in order: a size in 16-bit words, a function code, an origin, a text
 * length, option flags, an optional clip rectangle, the text, and optional spacing values that
 * fill the rest of the record. read fills the public fields and passes the word size down to the
 * next frame. step later uses that size to seek to the record's end, so any unread trailing bytes
 * are skipped.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class ExtTextOutRecord implements Cloneable, WmfField {
    final WmfTransform transform;

    /**
     * Record length in 16-bit words, read as an unsigned 32-bit value.
     */
    public long dataSize;
    public int function;
    public short originX;
    public short originY;
    public int textLength;
    public int options;
    public int[] clipRect;
    public boolean hasClipRect;
    public EncodedString text;
    public int[] charSpacing;
    public boolean hasCharSpacing;


    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;
    public ExtTextOutRecord(WmfTransform t) {
        transform = t;
    }

    public ExtTextOutRecord() {
        transform = null;
    }


    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPos = stream.getPosition();

            //f_dataSize
            dataSize = stream.getUnsignedInt();

            // Passes the word size to the child slot, where step reads it to seek past the record;
            // the value is a size, not a position.
            context.frames[context.depth + 1].endPos = dataSize;
            //f_function
            function = stream.getUnsignedShort();

            //f_originX
            originX = stream.getShort();

            //f_originY
            originY = stream.getShort();

            //f_textLength
            textLength = stream.getUnsignedShort();

            //f_options
            options = stream.getUnsignedShort();

            //f_clipRect
            if ((options & 6) != 0) {
                // The four signed coordinates are present when either the bit with value 2 or the
                // bit with value 4 is set in options. For example, options 4 reads a rectangle and
                // options 1 does not.
                clipRect = new int[4];
                for (int i = 0; i < clipRect.length; i++) {
                    clipRect[i] = stream.getShort();
                }
                hasClipRect = true;
            }
            else {
                hasClipRect = false;
            }

            //f_text
            {
                // Covers textLength units of width 1, starting at the current position, under code
                // page 1252.
                text = new EncodedString(stream,stream.getPosition(),textLength,1,CharMaps.CODEPAGE_1252);
            }

            //f_charSpacing
            if (stream.getPosition() - context.frames[context.depth].startPos < dataSize * 2) {
                // Spacing fills whatever remains of the record, measured from this frame's start.
                // The remaining bytes are dataSize times 2 minus the bytes consumed, halved for
                // 16-bit entries. For example, dataSize 20 (40 bytes) with 30 bytes consumed gives
                // 5 entries.
                long count = (dataSize * 2 - (stream.getPosition() - context.frames[context.depth].startPos))/2;
                // Counts above 100000 throw TransformException instead of allocating, so a large
                // dataSize cannot force a huge array.
                if (count > 100000) {
                    throw new TransformException("Attempted to allocate an array of " + (dataSize * 2 - (stream.getPosition() - context.frames[context.depth].startPos))/2 + " items. The limit is " + 100000 + " items");
                }
                charSpacing = new int[(int)((dataSize * 2 - (stream.getPosition() - context.frames[context.depth].startPos))/2)];
                for (int i = 0; i < charSpacing.length; i++) {
                    charSpacing[i] = stream.getUnsignedShort();
                }
                hasCharSpacing = true;
            }
            else {
                hasCharSpacing = false;
            }

        } catch (IOException e) {
            // I/O failures are rethrown with the context's path, which lists each open record and
            // its start offset.
            throw new TransformException(context.toString(), e);
        }

    }

    @Override
    public final Object clone() {
        try {
            ExtTextOutRecord node = (ExtTextOutRecord) super.clone();
            node.context = null;

            // The arrays are copied only when present, so the clone shares no array with this
            // record.
            if (hasClipRect) {
                node.clipRect = clipRect == null ? null : clipRect.clone();
            }

            if (hasCharSpacing) {
                node.charSpacing = charSpacing == null ? null : charSpacing.clone();
            }

            return node;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ParseContext context) throws IOException {
    }

    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.handler.enterExtTextOutRecord(context.frames[context.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext context) throws IOException {
        this.context = context;
        context.handler.exitExtTextOutRecord(context.frames[context.depth].nodeId);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        // Always returns 0, so the record has no children, and the seek below is its only effect.
        // For example, a record starting at 0x100 with size 20 words leaves the stream at 0x128,
        // however much read consumed.
        int result = 0;

        // frames[depth] - child frame, holding this record's size in words
        // frames[depth - 1] - this node
        context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].startPos + context.frames[context.depth].endPos * 2);

        return result;
    }

}
