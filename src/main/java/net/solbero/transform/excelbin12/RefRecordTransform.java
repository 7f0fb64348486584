package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A transformer for records that consist of just a type and a size
 *
 */
public final class RefRecordTransform implements Cloneable, DataWriter,RecordHandler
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
    public RefRecordTransform(Excelbin12Transform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a new instance with no owning transform
     */
    public RefRecordTransform()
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
                // Remember where the header starts so writeData can seek back and rewrite it in
                // place.
                startPos = stream.getPosition();
                formatId = Helper.readCompressedIntU2(stream);
                sizeValue = Helper.readCompressedIntU4(stream);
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
        // The type and size are rewritten with the same compressed widths readRecord used.
        stream.setPosition(startPos);
        Helper.writeCompressedIntU2((WritableStream)stream, formatId);
        Helper.writeCompressedIntU4((WritableStream)stream, sizeValue);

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
                RefRecordTransform result = (RefRecordTransform)super.clone();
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
        // The handler receives this object so it can inspect or change the header and write it
        // back.
        context.handler.visitNode46(context.frames[context.depth].type, this);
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
        context.handler.endNode46(context.frames[context.depth].type);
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
