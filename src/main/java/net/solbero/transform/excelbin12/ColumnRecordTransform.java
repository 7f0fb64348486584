package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A transformer for records with two reserved values followed by child records
 *
 */
public final class ColumnRecordTransform implements Cloneable, DataWriter,RecordHandler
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
    public ColumnRecordTransform(Excelbin12Transform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a new instance with no owning transform
     */
    public ColumnRecordTransform()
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
                // The size is stored before the reserved values are read; processNext subtracts
                // their 8 bytes from this limit.
                context.frames[context.depth+1].position = sizeValue;
                reserved1 = stream.getUnsignedInt();
                reserved2 = stream.getUnsignedInt();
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
        // Only the header and the two reserved values are rewritten; the child records are left as
        // is.
        stream.setPosition(startPos);
        Helper.writeCompressedIntU2((WritableStream)stream, formatId);
        Helper.writeCompressedIntU4((WritableStream)stream, sizeValue);
        ((WritableStream)stream).putUnsignedInt(reserved1);
        ((WritableStream)stream).putUnsignedInt(reserved2);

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
                ColumnRecordTransform result = (ColumnRecordTransform)super.clone();
                // A clone is not tied to any parse in progress until it receives its own callback.
                result.context = null;

                return result;
            }
        catch (CloneNotSupportedException e)
            {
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
        context.handler.visitNode38(context.frames[context.depth].type, this);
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
        context.handler.endNode38(context.frames[context.depth].type);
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
        int result = -1;
        
        RecordState frame = context.frames[context.depth];
        frame.done = false;
        
        while (result < 0)
            {
                switch (frame.depth)
                    {
                    case 0:
                        result = 0;
                        break;
                        
                    case 1:
                    case 2:
                    case 3:
                        // The state is reset first so the next call to processNext returns 0 and
                        // ends this record.
                        frame.depth = 0;
                        // The two reserved values are not part of the child records
                        result = context.beginRecordWithLimit(59, context.transform.flagsRecord, (int)(context.frames[context.depth].position - 8));
                        break;
                        
                    default:
                        // Reset the state so the next pass finishes
                        context.frames[context.depth].depth = 0;
                    }
            }
        return result;
    }


    //-----------------------------------------------------------------------------
}
