/*
 * Reads two unsigned four-byte values, a count and then an offset, and uses them to walk one child
 * array elsewhere in the stream. readValue stores both in the frame one level deeper, which
 * TiffReadState.walk then uses for this node's children. next seeks to the offset, starts a single
 * child there with shortArrayTag and the count, and returns 0 on the following call. enter and
 * leave report the node to the visitor around that child, and isValidOffset is a static probe of
 * four bytes that leaves the stream where it was.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class LongFieldHandler implements Cloneable, TagHandler {
	final TiffTransform transform;

    /**
     * Read before offset, so the first four bytes of the value are the count.
     */
    public long count;
    public long offset;
    public TiffReadState cursor;
    public RandomAccessReader stream;
    public long position;

    public LongFieldHandler(TiffTransform transform) {
    	this.transform = transform;
    }
    public LongFieldHandler(){
    	this.transform = null;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Read the value of this node...
    /////////////////////////////////////////////////////////////////////////////////////
    public final void readValue(final TiffReadState cursor) throws java.io.IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.position = this.stream.getPosition();
            this.count = this.stream.getUnsignedInt();
            // Written to depth + 1 because walk makes that frame the child frame; walk or the
            // cursor constructor has already allocated it, so the slot is filled here.
            cursor.frames[cursor.depth + 1].valueCount = this.count;
            this.offset = this.stream.getUnsignedInt();
            cursor.frames[cursor.depth + 1].valueOffset2 = this.offset;
        }
        catch (final java.io.IOException exc) {
            throw new TransformException(cursor.toString(), exc);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Clone this handler; the clone is not bound to a cursor...
    /////////////////////////////////////////////////////////////////////////////////////
    public final Object clone() {
        try {
            final LongFieldHandler ret = (LongFieldHandler) super.clone();
            ret.cursor = null;
            return ret;
        }
        catch (final CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Called on finish...
    /////////////////////////////////////////////////////////////////////////////////////
    public void finish(TiffReadState cursor) throws java.io.IOException {
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // Called on entry to a node...
    /////////////////////////////////////////////////////////////////////////////////////
    public final void enter(final TiffReadState cursor) throws java.io.IOException {
        this.cursor = cursor;
        cursor.visitor.writeLongFieldElement(cursor.frames[cursor.depth].tagId, this);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Called on leave...
    /////////////////////////////////////////////////////////////////////////////////////
    public final void leave(final TiffReadState cursor) throws java.io.IOException {
        this.cursor = cursor;
        cursor.visitor.endLongFieldElement(cursor.frames[cursor.depth].tagId);
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // next valid child for this node...
    /////////////////////////////////////////////////////////////////////////////////////
    public final int next(final TiffReadState cursor) throws java.io.IOException {
        // Runs with cursor.depth already on the child frame, whose step walk sets to 1. Trace:
        // step 1 seeks to valueOffset2, resets step to 0 and returns tag 45, so walk reads one
        // child; on the next call step 0 returns 0 and walk leaves the loop. Any other step is
        // reset to 0 and then also ends with 0.
        int ret = -1;
        final FieldState frame = cursor.frames[cursor.depth];
        frame.done = false;
        while (ret < 0) {
            switch (frame.step) {
                default: {
                    cursor.frames[cursor.depth].step = 0;
                    break;
                }


                case 1:
                case 2:
                case 3: {
                    // The seek must come before beginNodeWithCount, which takes the child's
                    // valueOffset from the current stream position.
                    frame.stream.setPosition(cursor.frames[cursor.depth].valueOffset2);
                    frame.step = 0;
                    // 45 is the "sshortArray" entry of TiffTransform.tagNames
                    ret = cursor.beginNodeWithCount(45,
                            cursor.transform.shortArrayTag, ( int ) cursor.frames[cursor.depth].valueCount);
                    break;
                }


                case 0: {
                    ret = 0;
                    break;
                }
            }
        }
        return ret;
    }

    
    
	/**
	 * Reads the unsigned int at the current position and returns true only if it is greater than
	 * 2: 3 gives true, while 2 or 0 give false, and a read failure also gives false. The finally
	 * block returns the stream to its start position in every case.
	 */
	public static boolean isValidOffset(ParentedTransform transform, final RandomAccessReader stream) throws IOException 
	{
		boolean isValid = true;
		final long start = stream.getPosition();
		long one = 0;
		long two = 0;
		try 
		{
			stream.setPosition(start + one);
			two = stream.getUnsignedInt();
			isValid &= (two > 2);
			
		}
		catch (IOException e) 
		{
			isValid = false;
		}
		finally
		{
			stream.setPosition(start);
		}
		
		return isValid;
	}


}
