/*
 * Reads a header of three unsigned shorts, five unsigned bytes and three byte arrays whose lengths
 * come from three of those bytes. It then drives a counted run of record 358 children, a counted
 * run of 359 children and a single 360 child, and finally moves the parent stream past the record.
 * read also stores the second and third shorts as the length and offset of the next frame. handle
 * keeps its progress in the frame's state, pending and savedBase fields between calls. writeData
 * puts every field back, in read order, at the start position.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class MultiArrayRecord implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public int secondValue;
    public int thirdValue;
    public int firstValue;
    public short byteOne;
    public short byteTwo;
    /**
     * countOne, countTwo and countThree hold the lengths of valuesOne, valuesTwo and valuesThree
     * as read.
     */
    public short countOne;
    public short countTwo;
    public short countThree;
    public int[] valuesOne;
    public short byteThree;
    public int[] valuesTwo;
    public short byteFour;
    public int[] valuesThree;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * This is the stream offset of the first short; writeData seeks here before rewriting, so read
     * must run first.
     */
    public long position;

    public MultiArrayRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public MultiArrayRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException
    {
        try
        {
            this.stream = context.frames[context.depth].stream;
            this.position = stream.getPosition();;
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
        context.frames[context.depth+1].length= secondValue;
            thirdValue = stream.getUnsignedShort();
        context.frames[context.depth+1].offset= thirdValue;
            byteOne = stream.getUnsignedByte();
            byteTwo = stream.getUnsignedByte();
            countOne = stream.getUnsignedByte();
            countTwo = stream.getUnsignedByte();
            countThree = stream.getUnsignedByte();
            // All three counts are read before any array, and the arrays follow with byteThree and
            // byteFour between them. For counts 2, 0 and 1, the rest of the record is 2 bytes,
            // byteThree, byteFour, then 1 byte.
            if (countOne > 100000) throw new TransformException("Attempted to allocate an array of " + countOne + " items. The limit is 100000 items");
            valuesOne = new int[countOne];
            for (int i = 0; i < valuesOne.length; i++)
            {
                valuesOne[i] = stream.getUnsignedByte();
            }
            byteThree = stream.getUnsignedByte();
            if (countTwo > 100000) throw new TransformException("Attempted to allocate an array of " + countTwo + " items. The limit is 100000 items");
            valuesTwo = new int[countTwo];
            for (int i = 0; i < valuesTwo.length; i++)
            {
                valuesTwo[i] = stream.getUnsignedByte();
            }
            byteFour = stream.getUnsignedByte();
            if (countThree > 100000) throw new TransformException("Attempted to allocate an array of " + countThree + " items. The limit is 100000 items");
            valuesThree = new int[countThree];
            for (int i = 0; i < valuesThree.length; i++)
            {
                valuesThree[i] = stream.getUnsignedByte();
            }
        }
        catch (IOException e)
        {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // The counts are written from the count fields, but the loops write array lengths. Anyone
        // replacing an array must update its count too, or read will no longer find the layout it
        // expects.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        ((WritableStream) stream).putUnsignedByte(byteOne);
        ((WritableStream) stream).putUnsignedByte(byteTwo);
        ((WritableStream) stream).putUnsignedByte(countOne);
        ((WritableStream) stream).putUnsignedByte(countTwo);
        ((WritableStream) stream).putUnsignedByte(countThree);
        for (int i = 0; i < valuesOne.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short)valuesOne[i]);
        }
        ((WritableStream) stream).putUnsignedByte(byteThree);
        for (int i = 0; i < valuesTwo.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short)valuesTwo[i]);
        }
        ((WritableStream) stream).putUnsignedByte(byteFour);
        for (int i = 0; i < valuesThree.length; i++)
        {
            ((WritableStream) stream).putUnsignedByte((short)valuesThree[i]);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            MultiArrayRecord clone = (MultiArrayRecord) super.clone();
            clone.context = null;
        // The arrays are copied so that edits on the clone do not reach the original; stream and
        // position stay shared.
        clone.valuesOne = valuesOne == null ? null : valuesOne.clone();
        clone.valuesTwo = valuesTwo == null ? null : valuesTwo.clone();
        clone.valuesThree = valuesThree == null ? null : valuesThree.clone();
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {}

    @Override
    public final void enter(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endMultiArrayRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException
    {
        TransformState state = context.frames[context.depth];
        int push = -1;
        state.done = false;
        // Each call loops until push is non-negative. It returns either after starting one child
        // or with 0 once the record is done.
        while (push < 0) {
          switch(state.state) {
            case 1:
            case 2:
            // On entry, pending is stashed in savedBase and the 358 run is counted from zero.
            case 3: state.savedBase=state.pending; state.pending=0; state.state=5; break;
             case 4: state.pending++;
             // Both runs compare against the same frame offset. With an offset of 3, the record
             // reads three 358 children and then three 359 children.
             case 5: if (state.pending == context.frames[context.depth].offset) { state.pending=state.savedBase;state.state=6;}
                else {state.state=4; push = context.beginRecord(358,context.transform.record358Handler); }
             break;
             // The second run starts the same way, saving pending again before counting the 359
             // children.
             case 6: state.savedBase=state.pending; state.pending=0; state.state=8; break;
             case 7: 
                 state.pending++;
            case 8: if (state.pending == context.frames[context.depth].offset) { state.pending=state.savedBase;state.state=9;}
                else {state.state=7; push = context.beginRecord(359,context.transform.record359Handler); }
             break;
             // Exactly one 360 child is started. The state is set to 0 first, so the call after
             // that child goes straight to the seek.
             case 9: state.state=0; push= context.beginRecord(360,context.transform.record360Handler); break;
            case 0:
            // The parent stream is placed at parent position + length + 4, for example 200 + 30 +
            // 4 = 234, whatever the children consumed.
            context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length+4);
             push = 0; break;
            default:
              // An unknown state falls back to 0, which ends the call on the next pass.
              context.frames[context.depth].state = 0;
              break;
            }
        }
        return push;
    }

}
