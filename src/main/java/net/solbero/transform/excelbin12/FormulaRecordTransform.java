package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A transformer for a fixed-size record with two reserved values and a flag byte
 *
 */
public final class FormulaRecordTransform implements Cloneable, DataWriter,RecordHandler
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

    public short flags;
    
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
    public FormulaRecordTransform(Excelbin12Transform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a new instance with no owning transform
     */
    public FormulaRecordTransform()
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
                // The flag byte is the last field; nothing further of the record is read here.
                flags = stream.getUnsignedByte();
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
        // The write order must match readRecord field for field, including the compressed widths
        // of the header.
        stream.setPosition(startPos);
        Helper.writeCompressedIntU2((WritableStream)stream, formatId);
        Helper.writeCompressedIntU4((WritableStream)stream, sizeValue);
        ((WritableStream)stream).putUnsignedInt(reserved1);
        ((WritableStream)stream).putUnsignedInt(reserved2);
        ((WritableStream)stream).putUnsignedByte(flags);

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
                FormulaRecordTransform result = (FormulaRecordTransform)super.clone();
                // A clone is not tied to any parse in progress until it receives its own callback.
                result.context = null;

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
        // The handler receives this object so it can inspect or change the fields and write them
        // back.
        context.handler.visitNode19(context.frames[context.depth].type, this);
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
        context.handler.endNode19(context.frames[context.depth].type);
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
