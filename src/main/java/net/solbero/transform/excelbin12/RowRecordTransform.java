package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

//-----------------------------------------------------------------------------

/**
 *  This object reads a record header and parses the record's body as child records
 *
 */
public final class RowRecordTransform implements Cloneable, DataWriter,RecordHandler
{
    /**
     * Back reference to our owning transform
     */
    final Excelbin12Transform transform;
    
    /**
     * The record type identifier
     */
    public int formatId;

    /**
     * The size of this record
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
    
    //-----------------------------------------------------------------------------

    /**
     * Creates a new instance
     *
     * @param transform The owning transform
     */
    public RowRecordTransform(Excelbin12Transform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a new instance with no owning transform
     */
    public RowRecordTransform()
    {
        transform = null;
    }
    
    //-----------------------------------------------------------------------------
    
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
                // header in place.
                startPos = stream.getPosition();
                formatId = Helper.readCompressedIntU2(stream);
                sizeValue = Helper.readCompressedIntU4(stream);
                // The record size becomes the byte limit for the child frame, so children cannot
                // read past this record's body.
                context.frames[context.depth+1].position = sizeValue;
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
        // Only the header is rewritten; the body belongs to the child records and is left as is.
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
                RowRecordTransform result = (RowRecordTransform)super.clone();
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
        context.handler.visitNode9(context.frames[context.depth].type, this);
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
        context.handler.endNode9(context.frames[context.depth].type);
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
        // A negative result means no decision yet; the loop runs until a case sets a step.
        int result = -1;
        
        RecordState frame = context.frames[context.depth];
        // Clearing done lets this frame be processed again on the next pass.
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
                        // The whole body of this record, as read into the frame position, is the
                        // limit for its children.
                        result = context.beginRecordWithLimit(58, context.transform.blobCell, (int)context.frames[context.depth].position);
                        break;
                        
                    default:
                        // Reset the state so the next pass finishes
                        context.frames[context.depth].depth = 0;
                    }
            }
        return result;
    }
    
    //-----------------------------------------------------------------------------
    
    /**
     * Determines if the current location is a segment end marker
     *
     * @param transform The transform to process
     * @param stream The stream positioned at the record to test
     *
     * @return True if it's not a marker
     */
    public static boolean isNotMarker(ParentedTransform transform, RandomAccessReader stream) throws IOException
    {
        boolean result = true;
        
        // The stream position is restored afterwards, so the test never consumes input.
        long savePos = stream.getPosition();
        int formatId = 0;
        int sizeA = 0;
        
        try
            {
                stream.setPosition(savePos + 0L);
                formatId = Helper.readCompressedIntU2(stream);
                // A record of type 160 is treated as a marker.
                result &= (formatId != 160);
            }
        catch (IOException e)
            {
                // A header that cannot be read counts as a marker, which ends the scan rather than
                // failing.
                result &= false;
            }
        
        stream.setPosition(savePos);
        
        return result;
    }
    //-----------------------------------------------------------------------------
}
