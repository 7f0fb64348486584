/*
 * Parses a header of a version, three offsets and a count, followed by count unsigned 16-bit
 * values, from the current frame's stream. It can write those fields back where it read them. read
 * must run before writeData, because it records the stream and the start position that writeData
 * reuses. enter and leave report the step to the context's visitor under the frame's step index,
 * and step returns 0 at once because the record pushes no child frames. matchesVersion lets a
 * caller test the version field and leaves the stream where it was.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class ArrayTable implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;

    public double version;
    public long firstOffset;
    public long secondOffset;
    public long thirdOffset;
    public long count;
    public int [] values;
    public ParseContext context;
    public RandomAccessReader table;
    public long startPosition;

    public ArrayTable(TtfTransform transform) {
        this.transform = transform;
    }

    public ArrayTable() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            table = context.frames[context.depth].stream;
            startPosition = table.getPosition();
            version = Helper.fixed4ToDouble(table.getInt());
            firstOffset = table.getUnsignedInt();
            secondOffset = table.getUnsignedInt();
            thirdOffset = table.getUnsignedInt();
            count = table.getUnsignedInt();
            // This check guards the allocation below. A count of 100000 is accepted and 100001
            // throws, so a corrupt count cannot request a huge array.
            if(count > 100000) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            values = new int [(int) count];
            for(int i=0; i<values.length; ++i) {
                values[i] = table.getUnsignedShort();
            }
        }
        catch (IOException ex) {
            // I/O failures are rethrown as TransformException carrying the parse context's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Version is not rewritten, so the writer skips the 4-byte version that read found at the
        // start position; the offsets land where read found them.
        table.setPosition(startPosition + 4);
        ((WritableStream)table).putUnsignedInt(firstOffset);
        ((WritableStream)table).putUnsignedInt(secondOffset);
        ((WritableStream)table).putUnsignedInt(thirdOffset);
        ((WritableStream)table).putUnsignedInt(count);
        // Exactly values.length shorts are written, while count is written as stored. Anyone who
        // resizes values must update count to match.
        for(int i=0; i<values.length; ++i) {
            ((WritableStream)table).putUnsignedShort(values[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies fields shallowly. values is copied so edits to the clone's array
            // do not reach the original, while table and transform stay shared.
            ArrayTable t = (ArrayTable) super.clone();
            t.context = null;
            t.values = (values == null) ? null : values.clone();
            return t;
        }
        catch (CloneNotSupportedException exc){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void assignVariable(ParseContext context) throws IOException {

    }

    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        // Requires context.visitor to be non-null.
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveArrayTable(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        return 0;
    }

    public static boolean matchesVersion(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        long startPosition = stream.getPosition();
        boolean res = true;
        int i = 0;
        int j = 0;
        try {
            // Reads the 4 bytes at the current position and compares their converted value with
            // 10. The finally block restores the position whether the check passes, fails or
            // throws, and an IOException yields false.
            stream.setPosition(startPosition + 0);
            res = res & Helper.fixed4ToDouble(stream.getInt()) == 10;
            return res;
        }
        catch(IOException ex) {
        }
        finally {
            stream.setPosition(startPosition);
        }
        return false;
    }

}
