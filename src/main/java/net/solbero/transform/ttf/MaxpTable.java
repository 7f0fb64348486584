/*
 * Reads the maxp fields from the current frame's stream: a fixed-point version and the glyph
 * count, followed by thirteen unsigned 16-bit limits when the version is at least 1.0. writeData
 * rewrites the fields after the version at the recorded offset, using the same version test.
 * assignVariable stores the glyph count, with its set flag, in the frame two levels up. enter and
 * leave notify the visitor, and step pushes no children.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class MaxpTable implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public MaxpTable(TtfTransform tr) { transform = tr; }
    public MaxpTable() { transform = null; }
    public double version;
    public int numGlyphs;
    public int maxPoints;
    public int maxContours;
    public int maxCompositePoints;
    public int maxCompositeContours;
    public int maxZones;
    public int maxTwilightPoints;
    public int maxStorage;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxStackElements;
    public int maxSizeOfInstructions;
    public int maxComponentElements;
    public int maxComponentDepth;
    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * Stream position of the version field; writeData starts four bytes past it.
     */
    public long offset;
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            // Only the version and numGlyphs are always present in maxp; later fields are read
            // only for version 1.0 and above.
            version = Helper.fixed4ToDouble(stream.getInt());
            numGlyphs = stream.getUnsignedShort();
            // With a version below 1.0, such as 0.5, only 6 bytes are read, and the limit fields
            // keep their earlier values, which are zero on a new instance.
            if (version < 1.0) return;
            maxPoints = stream.getUnsignedShort();
            maxContours = stream.getUnsignedShort();
            maxCompositePoints = stream.getUnsignedShort();
            maxCompositeContours = stream.getUnsignedShort();
            maxZones = stream.getUnsignedShort();
            maxTwilightPoints = stream.getUnsignedShort();
            maxStorage = stream.getUnsignedShort();
            maxFunctionDefs = stream.getUnsignedShort();
            maxInstructionDefs = stream.getUnsignedShort();
            maxStackElements = stream.getUnsignedShort();
            maxSizeOfInstructions = stream.getUnsignedShort();
            maxComponentElements = stream.getUnsignedShort();
            // A full read consumes 4 + 2 + 13 * 2 = 32 bytes.
            maxComponentDepth = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }
    // version is not written back
    @Override
    public final void writeData() throws IOException {
        // Writes after the version field, so every count below lands where it was read.
        stream.setPosition(offset + 4);
        ((WritableStream)stream).putUnsignedShort(numGlyphs);
        // This is the same version test as in read, so a version-0.5 table gets only its 2-byte
        // glyph count rewritten and a version-1.0 one gets 28 bytes.
        if (version < 1.0) return;
        ((WritableStream)stream).putUnsignedShort(maxPoints);
        ((WritableStream)stream).putUnsignedShort(maxContours);
        ((WritableStream)stream).putUnsignedShort(maxCompositePoints);
        ((WritableStream)stream).putUnsignedShort(maxCompositeContours);
        ((WritableStream)stream).putUnsignedShort(maxZones);
        ((WritableStream)stream).putUnsignedShort(maxTwilightPoints);
        ((WritableStream)stream).putUnsignedShort(maxStorage);
        ((WritableStream)stream).putUnsignedShort(maxFunctionDefs);
        ((WritableStream)stream).putUnsignedShort(maxInstructionDefs);
        ((WritableStream)stream).putUnsignedShort(maxStackElements);
        ((WritableStream)stream).putUnsignedShort(maxSizeOfInstructions);
        ((WritableStream)stream).putUnsignedShort(maxComponentElements);
        ((WritableStream)stream).putUnsignedShort(maxComponentDepth);
    }
    @Override
    public final Object clone() {
        try {
            MaxpTable copy = (MaxpTable)super.clone();
            // All copied fields are primitives, so the copy is independent except for the shared
            // stream and transform.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void assignVariable(ParseContext context) throws IOException {
        // Publishes only numGlyphs; the limit fields are not shared through the frame.
        context.frames[(context.depth-2)].maxpNumGlyphs = numGlyphs;
        context.frames[(context.depth-2)].maxpSet = true;
    }
    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        // Hands this step to the visitor with its step index; leave reports through
        // leaveMaxpTable.
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }
    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveMaxpTable(context.frames[context.depth].stepIndex);
    }
    @Override
    public final int step(ParseContext context) throws IOException {
        // No child frames, so this returns 0 at once.
        return 0;
    }
}
