/*
 * Handles a record holding a 4-byte tag plus version, table offset and length as unsigned ints,
 * and the table bytes that offset and length select. read stores the fields and wraps those bytes
 * as a range stream. step runs the range through a child frame for the transform's postTable,
 * swapping the frame's stream in and back out around the push. writeData rewrites the record
 * fields at their original place. matchesPostTag checks for the "post" tag and restores the stream
 * position afterwards.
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

final public class PostTable2 implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;

    public EncodedString tag;
    public long version;
    public long tableOffset;
    public long length;
    public RandomAccessReader data;
    public long dataOffset;
    public ParseContext context;
    public RandomAccessReader table;
    public long startPosition;

    public PostTable2(TtfTransform transform) {
        this.transform = transform;
    }

    public PostTable2() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            table = context.frames[context.depth].stream;
            startPosition = table.getPosition();
            tag = new EncodedString(table, table.getPosition(), (long)4, 1, CharMaps.CODEPAGE_1252);
            version = table.getUnsignedInt();
            tableOffset = table.getUnsignedInt();
            length = table.getUnsignedInt();
            // tableOffset is treated as an absolute position in this stream. The range spans
            // length bytes from it, and the position moves past them afterwards.
            dataOffset = tableOffset;
            table.setPosition(dataOffset);
            data = StreamFactory.createRange(table, table.getPosition(), length);
            table.setPosition(table.getPosition() + length);
        }
        catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Writing starts at the record's start and covers the tag and three fields only. The bytes
        // inside data are not rewritten, and the position ends at dataOffset.
        table.setPosition(startPosition);
        tag.write((WritableStream)table);
        ((WritableStream)table).putUnsignedInt(version);
        ((WritableStream)table).putUnsignedInt(tableOffset);
        ((WritableStream)table).putUnsignedInt(length);
        table.setPosition(dataOffset);
    }

    @Override
    public final Object clone() {
        try {
            PostTable2 t = (PostTable2) super.clone();
            // Fields are copied by reference, so table, data and tag are shared with the clone;
            // context is cleared.
            t.context = null;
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
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leavePostTable2(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        // The do-while loop keeps dispatching until a case assigns nextState. A case that only
        // changes state.state is therefore followed within the same call.
        int nextState = -1;
        StepState state = context.frames[context.depth];
        state.changed = false;
        do {
            switch (state.state) {
                case 0:  //Init
                    // read moved the position to the end of the table data. Placing the enclosing
                    // frame's stream at its base offset plus 16, the tag and three 4-byte fields,
                    // lets the enclosing parse resume after this record.
                    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].baseOffset + 16);
                    nextState = 0;
                    break;
                case 1:
                case 2:
                    // Example: entering state 1 or 2 with data set swaps the stream, pushes the
                    // child and returns its result. The next call, in state 3, puts the saved
                    // stream and position back, falls to Init and returns 0. A null data skips
                    // straight to Init.
                    if(data != null) {
                        // Parse the table data from its own stream range, then restore the outer stream
                        state.savedStream = state.stream;
                        state.savedPosition = state.stream.getPosition();
                        state.stream = data;
                        state.stream.setPosition(context.frames[context.depth].baseOffset + 0);
                        state.state = 3; //Pop
                        // Pushes a child frame for context.transform.postTable, passing 59 and the
                        // length truncated to int.
                        nextState = context.pushFrameLimited(59, context.transform.postTable, (int)length);
                    } else {
                        state.state = 0; //Init
                    }
                    break;
                case 3: //Pop
                    state.stream = state.savedStream;
                    state.stream.setPosition(state.savedPosition);
                    state.state = 0; //Init
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        } while (nextState < 0);
        return nextState;
    }

    public static boolean matchesPostTag(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        long startPosition = stream.getPosition();
        boolean res = true;
        int i = 0;
        int j = 0;
        try {
            stream.setPosition(startPosition + 0);
            // True when the 4 bytes at the current position, decoded as code page 1252, equal
            // "post". finally returns the stream to its start position, and an IOException yields
            // false.
            res = res & new EncodedString(stream, stream.getPosition(), (long)4, 1, CharMaps.CODEPAGE_1252).equals("post");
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
