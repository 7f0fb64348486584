/*
 * Parses a record of a format, a count and that many unsigned 32-bit offsets, then drives a repeat
 * that seeks to one chosen offset and parses one subtableSelector frame per counted item. read
 * runs at frame depth d and hands the count, as counter, and the offsets array to frame d+1, while
 * clearing the elementCount and startCoverage variables of frame d. assignVariable then sets them
 * on frame d. step runs at depth d+1, taking offsets from its own frame and the index and base
 * position from the OffsetArrayRecord in frame d.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

//----------------------------------------------------------------------------
public final class OffsetArrayRecord implements Cloneable, DataWriter, TtfStep
    {
    //------------------------------------------------------------------------
    final TtfTransform transform;
    public int format = 0;
    public int count = 0;
    public long[] offsets = null;
    public ParseContext parser;

    public RandomAccessReader stream;
    public long startPosition = 0;

    //------------------------------------------------------------------------
    public OffsetArrayRecord(TtfTransform transform)
        {
        this.transform = transform;
        }

    //------------------------------------------------------------------------
    public OffsetArrayRecord()
        {
        transform = null;
        }

    //------------------------------------------------------------------------
    public final int elementCount(ParseContext parser, int level) throws IOException
        {
        // Guards against reading the variable before assignVariable set it; read clears the flag,
        // so each new read needs a fresh assignVariable.
        if (!parser.frames[level].elementCountInit)
            throw new TransformException("Access to uninitialized bf:variable named varElementCount.");
        return parser.frames[level].elementCount;
        }

    //------------------------------------------------------------------------
    public final long startCoverage(ParseContext parser, int level) throws IOException
        {
        // The same guard protects the coverage base that step adds to each offset.
        if (!parser.frames[level].startCoverageInit)
            throw new TransformException("Access to uninitialized bf:variable named varStartCoverage.");
        return parser.frames[level].startCoverage;
        }

    //------------------------------------------------------------------------
    @Override
    public final void read(ParseContext parser) throws IOException
        {
        try 
        {
        stream = parser.frames[parser.depth].stream;

        startPosition = stream.getPosition();
        format = stream.getUnsignedShort();
        count = stream.getUnsignedShort() 
            ;
        // The child frame's counter is seeded with the count before the offsets are read.
        parser.frames[parser.depth+1].counter = count;
        if (count > 100000) throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items");
        offsets = new long[count];
        
        for (int i = 0; i < offsets.length; i++)
            offsets[i] = stream.getUnsignedInt();

        // The child frame holds a reference to this same array, so later edits to offsets are seen
        // by step.
        parser.frames[parser.depth+1].offsets = offsets;
        // Clearing both flags makes elementCount and startCoverage throw until assignVariable runs
        // again for this record.
        parser.frames[parser.depth].elementCountInit = false;
        parser.frames[parser.depth].startCoverageInit = false;

        }
        catch (IOException e)
            {
            throw new TransformException(parser.toString(), e);
            }
        }

    //------------------------------------------------------------------------
    @Override
    public final void writeData() throws IOException
        {
        stream.setPosition(startPosition);
        ((WritableStream)stream).putUnsignedShort(format);
        ((WritableStream)stream).putUnsignedShort(count);
        
        // offsets.length entries are written while count is written as stored, so the two must
        // agree for the record to read back the same.
        for (int i = 0; i < offsets.length; i++)
            ((WritableStream)stream).putUnsignedInt(offsets[i]);

        }

    //------------------------------------------------------------------------
    @Override
    public final Object clone()
        {
        try
            {
            // Shallow copy
            final OffsetArrayRecord other = (OffsetArrayRecord)super.clone();
            other.parser = null;
            // The array is copied so a clone can be edited without changing the original or the
            // array held by the child frame.
            other.offsets = offsets == null ? null : offsets.clone();
            return other;
            }
        catch (CloneNotSupportedException e)
            {
            throw new Error("Can't happen???");
            }
        }

    //------------------------------------------------------------------------
    @Override
    public void assignVariable(ParseContext parser) throws IOException
        {
        // depth-0 is the current frame, the one read cleared. With elementCount at 0, step seeks
        // using offsets[0]; startCoverage is the stream position when this runs, the base added to
        // every offset.
        parser.frames[parser.depth-0].elementCount = 0;
        parser.frames[parser.depth-0].elementCountInit = true;
        parser.frames[parser.depth-0].startCoverage = parser.frames[parser.depth].stream.getPosition() + 0;
        parser.frames[parser.depth-0].startCoverageInit = true;
        }

    //------------------------------------------------------------------------
    @Override
    public final void enter(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.visit(parser.frames[parser.depth].stepIndex, this);
        }

    //------------------------------------------------------------------------
    @Override
    public final void leave(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.leaveOffsetArrayRecord(parser.frames[parser.depth].stepIndex);
        }

    //------------------------------------------------------------------------
    // Seeks to the selected offset, then parses one entry per counted item.
    //------------------------------------------------------------------------
    @Override
    public final int step(ParseContext parser) throws IOException
        {
        // The loop runs until a case sets state to a non-negative value: 0 when the repeat is
        // over, or the result of pushing a subtableSelector frame.
        int state = -1;
        final StepState stepState = parser.frames[parser.depth];
        stepState.done = false;
        for (;state < 0;)
        {
        switch (stepState.state)
            {
            case 0: 
                state = 0;
                break;

            // Control resumes in case 4 after a subtableSelector child returns; it counts that
            // item and falls through into case 5's end test, which compares counter with the
            // parent record's count.
            case 4: stepState.counter++;
            case 5: 
                // end repeat?
                if (stepState.counter == ((OffsetArrayRecord)parser.frames[parser.depth-0-1].step).count)
                    {
                    // Once the count is reached, the counter saved before the repeat comes back
                    // and state 0 ends the step. Example: with count 2 the repeat pushes twice,
                    // and the second return to case 4 raises counter to 2 and exits here.
                    stepState.counter = stepState.savedCounter;
                    stepState.state = 0;
                    continue;
                    }
                stepState.state = 4;
                // State 4 is set before the push so the next call counts the item just parsed.
                state = parser.pushFrame(106, parser.transform.subtableSelector);
                break;

            case 1: 
            case 2: 
            case 3: 
                {
                // These offsets were placed in this frame by the parent's read, and the index
                // comes from the parent's elementCount, which throws if assignVariable has not
                // run.
                final long[] entryOffsets = parser.frames[parser.depth].offsets;
                final int entryIndex = ((OffsetArrayRecord)parser.frames[parser.depth-0-1].step).elementCount(parser, parser.depth-0-1);
                // A null array or an index outside it is rejected before any seek.
                if (entryOffsets == null || entryIndex < 0 || entryIndex >= entryOffsets.length)
                    throw new TransformException("Offset index " + entryIndex + " is out of range.");
                // Offsets are relative to startCoverage; for example an offset of 40 with a
                // coverage start of 12 seeks to 52.
                final long entryPosition = entryOffsets[entryIndex] + ((OffsetArrayRecord)parser.frames[parser.depth-0-1].step).startCoverage(parser, parser.depth-0-1);
                // A negative position would be invalid, so it is
                // rejected.
                if (entryPosition < 0)
                    throw new TransformException("Offset " + entryOffsets[entryIndex] + " is out of range.");
                stepState.stream.setPosition(entryPosition);
                }
                // begin repeat
                stepState.savedCounter = stepState.counter;
                // The enclosing counter is saved first so the repeat can reuse the field and hand
                // the old value back at the end; with a count of 0 the first test in case 5 ends
                // the repeat without any push.
                stepState.counter = 0;
                stepState.state = 5;
                break;

            default:
                // Unknown states are reset to 0, which ends the step on the next pass.
                parser.frames[parser.depth].state = 0;
                break;
            }
        }
        return state;
       }
    }
