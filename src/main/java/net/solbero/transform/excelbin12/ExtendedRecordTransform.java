package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A transformer for records that carry an array of values
 *
 */
public final class ExtendedRecordTransform implements Cloneable, DataWriter,RecordHandler
{
    /**
     * Back reference to our owning transform
     */
    final Excelbin12Transform transform;

    /**
     * The record type
     */
    public int formatId;

    /**
     * The size of the record
     */
    public long sizeValue;

    public long reserved1;

    public long reserved2;

    public int columnCount;

    public short styleId;

    public short flagsA;

    public short flagsB;

    /**
     * Half the number of entries in the values array
     */
    public long arrayCount;

    /**
     * The value of the elements
     */
    public long[] values;
    
    /**
     * Our execution state at the time of the last callback
     */
    public ParseStack context;

    /**
     * The stream we were read from
     */
    public RandomAccessReader stream;

    /**
     * The stream position at the start of the record
     */
    public long startPos;

    /**
     * Creates a new instance
     *
     * @param transform The owning transform
     */
    public ExtendedRecordTransform(Excelbin12Transform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a new instance with no owning transform
     */
    public ExtendedRecordTransform()
    {
        transform = null;
    }

    /**
     * Reads the information for this record
     *
     * @param context The current execution state of the parser
     *
     * @exception IOException If an error occurs reading the input file
     */
    @Override
    public final void readRecord(ParseStack context) throws IOException
    {
        try
            {
                stream = context.frames[context.depth].stream;
                // Remember where the header starts so writeData can seek back and rewrite the
                // record in place.
                startPos = stream.getPosition();
                formatId = Helper.readCompressedIntU2(stream);
                sizeValue = Helper.readCompressedIntU4(stream);
                reserved1 = stream.getUnsignedInt();
                reserved2 = stream.getUnsignedInt();
                columnCount = stream.getUnsignedShort();
                styleId = stream.getUnsignedByte();
                flagsA = stream.getUnsignedByte();
                flagsB = stream.getUnsignedByte();
                arrayCount = stream.getUnsignedInt();

                // The count is doubled in long arithmetic, so a 32-bit count near its maximum
                // cannot wrap before the limit check; for example 50000 is accepted as 100000
                // entries and 50001 is refused.
                if (arrayCount * 2L > 100000L)
                {
                    throw new TransformException("Attempted to allocate an array of "+(arrayCount * 2L)+" items. The limit is 100000 items");
                }
                // The cast is within int range here because the check above caps the length at
                // 100000.
                values = new long[(int)(arrayCount * 2L)];
                // Each entry is read as an unsigned 32-bit value, so an array of 100000 entries
                // consumes 400000 bytes of input.
                for (int i=0;i<values.length;i++)
                {
                    values[i] = stream.getUnsignedInt();
                }
            }
        catch (IOException e)
            {
                // The parser state is attached to the message so a read failure can be traced to
                // its place in the file.
                throw new TransformException(context.toString(), e);
            }
    }

    //-----------------------------------------------------------------------------

    /**
     * Writes the data for this record to the output stream
     *
     * @exception IOException If an error occurs writing to the output file
     */
    @Override
    public final void writeData() throws IOException
    {
        // The fields are rewritten in the same order and widths as readRecord read them; changing
        // one side without the other corrupts the record.
        stream.setPosition(startPos);
        Helper.writeCompressedIntU2((WritableStream)stream, formatId);
        Helper.writeCompressedIntU4((WritableStream)stream, sizeValue);
        ((WritableStream)stream).putUnsignedInt(reserved1);
        ((WritableStream)stream).putUnsignedInt(reserved2);
        ((WritableStream)stream).putUnsignedShort(columnCount);
        ((WritableStream)stream).putUnsignedByte(styleId);
        ((WritableStream)stream).putUnsignedByte(flagsA);
        ((WritableStream)stream).putUnsignedByte(flagsB);
        ((WritableStream)stream).putUnsignedInt(arrayCount);
        for (int i=0;i<values.length;i++)
        {
            ((WritableStream)stream).putUnsignedInt(values[i]);
        }

    }

    //-----------------------------------------------------------------------------

    /**
     * Clones this instance
     *
     * @return An exact duplicate of this instance
     */
    @Override
    public final Object clone()
    {
        try
            {
                // The shallow copy shares the stream and owning transform with the original.
                ExtendedRecordTransform result = (ExtendedRecordTransform)super.clone();
                // A clone is not tied to any parse in progress until it receives its own callback.
                result.context = null;

                // The array is copied so edits to a clone's values do not change the original.
                result.values = (values == null) ? null : values.clone();
                return result;
            }
        catch (CloneNotSupportedException e)
            {
                // This class implements Cloneable, so Object.clone cannot throw here.
                throw new Error("Can't happen???");
            }
    }
    //-----------------------------------------------------------------------------

    /**
     * Notifies the instance that we are resuming after one of our children has processed
     *
     * @param context The current position in the file
     *
     * @exception IOException If an error occurs reading or writing to the files
     */
    @Override
    public void exitChild(ParseStack context) throws IOException
    {
    }

    //-----------------------------------------------------------------------------

    /**
     * Notifies the instance that a child record is about to be processed
     *
     * @param context The current position in the file
     *
     * @exception IOException If an error occurs reading or writing to the files
     */
    @Override
    public final void enterChild(ParseStack context) throws IOException
    {
        this.context = context;
        // The handler receives this object, whose fields hold the values just read and can be
        // written back with writeData.
        context.handler.visitNode16(context.frames[context.depth].type, this);
    }

    //-----------------------------------------------------------------------------

    /**
     * Notifies the instance that a child record is going to be skipped
     *
     * @param context The current position in the file
     *
     * @exception IOException If an error occurs reading or writing to the files
     */
    @Override
    public final void skipChild(ParseStack context) throws IOException
    {
        this.context = context;
        context.handler.endNode16(context.frames[context.depth].type);
    }

    //-----------------------------------------------------------------------------


    /**
     * Tells the parser to process the next record
     *
     * @param context The current position in the file
     *
     * @return The next step to perform
     *
     * @exception IOException If an error occurs reading or writing to the files
     */
    @Override
    public final int processNext(ParseStack context) throws IOException
    {
        // Zero tells the parser there are no child records to descend into.
        return 0;
    }


    //-----------------------------------------------------------------------------
}
