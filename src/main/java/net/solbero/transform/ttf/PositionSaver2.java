package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * The data of the 'hmtx' table: records where it starts and then reads one horizontal metric
 * (advance width and left side bearing) after another while a whole metric fits in the table
 * length the frame is limited to.
 */
public final class PositionSaver2 implements Cloneable, DataWriter, TtfStep
    {
    final TtfTransform transform;
    public ParseContext parser;
    public RandomAccessReader stream;
    /**
     * Position captured by read() and restored by writeData().
     */
    public long savedPosition = 0;

    public PositionSaver2(TtfTransform transform)
        {
        this.transform = transform;
        }

    public PositionSaver2()
        {
        transform = null;
        }

    @Override
    public final void read(ParseContext parser) throws IOException
        {
        try
            {
            stream = parser.frames[parser.depth].stream;
            // Nothing is consumed here. The current position marks where the metrics start and
            // where the limit is counted from.
            savedPosition = stream.getPosition();
            }
        catch (IOException e)
            {
            throw new TransformException(parser.toString(), e);
            }
        }

    @Override
    public final void writeData() throws IOException
        {
        // Only the position is restored. The metrics are written by their own child steps.
        stream.setPosition(savedPosition);
        }

    @Override
    public final Object clone()
        {
        try
            {
            final PositionSaver2 other = (PositionSaver2)super.clone();
            other.parser = null;
            return other;
            }
        catch (CloneNotSupportedException e)
            {
            throw new Error("Can't happen???");
            }
        }

    @Override
    public void assignVariable(ParseContext parser) throws IOException
        {
        }

    @Override
    public final void enter(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.visit(parser.frames[parser.depth].stepIndex, this);
        }

    @Override
    public final void leave(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.leavePositionSaver2(parser.frames[parser.depth].stepIndex);
        }

    @Override
    public final int step(ParseContext parser) throws IOException
        {
        // This is the frame of this table. The child's frame is at depth.
        final StepState own = parser.frames[parser.depth - 1];
        // A metric is four bytes; the limit is the table length from the start of the data.
        if (own.limit >= 0 && parser.frames[parser.depth].stream.getPosition() + 4 > savedPosition + own.limit)
            {
            return 0;
            }
        // 53 is the "hMetrics" entry of TtfTransform.elementNames
        return parser.pushFrame(53, parser.transform.ttfHeaderTable);
        }
    }
