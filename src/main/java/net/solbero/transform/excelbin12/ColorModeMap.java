package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Collects the string held by a record and passes it on to the handler
 */
public final class ColorModeMap implements RecordHandler
{
    /**
     * The string that holds our information
     */
    EncodedString encodedString;
    
    /**
     * Tells the transform to collect the string
     *
     * @param context The current position in the file
     *
     * @exception IOException If an error occurs reading or writing to the files
     */
    @Override
    public void readRecord(ParseStack context) throws IOException
    {
        // A value of -1 means no explicit index applies, so the other EncodedString constructor is
        // used.
        if (context.frames[context.depth].indexB != -1)
            {
                // The string is located at the current stream position and decoded later rather
                // than read here.
                encodedString = new EncodedString(context.frames[context.depth].stream,
                                                  context.frames[context.depth].stream.getPosition(), context.frames[context.depth].indexB, 1, context.frames[context.depth].charMap);
            }
        else
            {
                encodedString = new EncodedString(context.frames[context.depth].stream,
                                                  context.frames[context.depth].stream.getPosition(), 1, context.frames[context.depth].charMap);
            }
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
    public void enterChild(ParseStack context) throws IOException
    {
        // Without a handler the collected string is simply dropped.
        if (context.handler != null)
            {
                context.handler.visitStream2(context.frames[context.depth].type, encodedString);
            }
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
    public void skipChild(ParseStack context) throws IOException
    {
        // Without a handler there is nobody to tell about the skip.
        if (context.handler != null)
            {
                context.handler.endStream2(context.frames[context.depth].type);
            }
    }

    //-----------------------------------------------------------------------------

    /**
     * Notifies the instance that we are resuming after one of our children has processed
     *
     * @param context The current position in the file
     */
    @Override
    public void exitChild(ParseStack context)
    {
    }

    //-----------------------------------------------------------------------------

    /**
     * Tells the transform to go look at the next record
     *
     * @param context The current position in the file
     *
     * @return The next step to perform
     *
     * @exception IOException If an error occurs reading or writing to the files
     */
    @Override
    public int processNext(ParseStack context) throws IOException
    {
        // Zero tells the parser there are no child records to descend into.
        return 0;
    }

    //-----------------------------------------------------------------------------
}
