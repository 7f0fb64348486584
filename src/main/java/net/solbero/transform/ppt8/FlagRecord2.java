package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A read/write TransformBean.
 */

public final class FlagRecord2 implements Cloneable,DataWriter,RecordHandler
{
    /**
     * The transform this handler is attached to.
     */
    final Ppt8Transform transform;

    /**
     * Construct a new record handler for a transform.
     * @param transform the Ppt8Transform holding this record handler.
     */
    public FlagRecord2(Ppt8Transform transform)
    {
	this.transform = transform;
    }

    /**
     * Construct a record handler that is not attached to a transform.
     */
    public FlagRecord2()
    {
	transform = null;
    }

    /**
     * The value of this item (a short).
     */
    public short shortValue;

    // --- Composite attribute flag ---

    /**
     * True if a shortValue is present.
     */
    public boolean hasShortValue;

    /**
     * True if this flag is set.
     */
    public boolean flagB;

    /**
     * True if this flag is set.
     */
    public boolean flagC;

    /**
     * True if this flag is set.
     */
    public boolean flagD;

    /**
     * True if this flag is set.
     */
    public boolean flagE;

    /**
     * True if this flag is set.
     */
    public boolean flagF;

    /**
     * True if this flag is set.
     */
    public boolean flagG;

    /**
     * True if this flag is set.
     */
    public boolean flagH;

    /**
     * True if this flag is set.
     */
    public boolean flagI;

    /**
     * True if this flag is set.
     */
    public boolean flagJ;

    /**
     * True if this flag is set.
     */
    public boolean flagK;

    /**
     * True if this flag is set.
     */
    public boolean flagL;

    /**
     * True if this flag is set.
     */
    public boolean flagM;

    /**
     * True if this flag is set.
     */
    public boolean flagN;

    /**
     * True if this flag is set.
     */
    public boolean flagO;

    /**
     * True if this flag is set.
     */
    public boolean flagP;

    /**
     * True if this flag is set.
     */
    public boolean flagQ;

    /**
     * True if this flag is set.
     */
    public boolean flagR;

    /**
     * True if this flag is set.
     */
    public boolean flagS;

    /**
     * True if this flag is set.
     */
    public boolean flagT;

    /**
     * True if this flag is set.
     */
    public boolean flagU;

    /**
     * True if this flag is set.
     */
    public boolean flagV;

    /**
     * True if this flag is set.
     */
    public boolean flagW;

    /**
     * True if this flag is set.
     */
    public boolean flagX;

    /**
     * True if this flag is set.
     */
    public boolean flagY;

    /**
     * True if this flag is set.
     */
    public boolean flagZ;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagA;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagB;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagC;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagD;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagE;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagF;

    /**
     * True if this flag is set.
     */
    public boolean extraFlagG;

    /**
     * An primitive attribute.
     */
    public int firstValue;

    // --- Composite attribute flag ---

    /**
     * True if a firstValue is present.
     */
    public boolean hasFirstValue;

    /**
     * An primitive attribute.
     */
    public int secondValue;

    // --- Composite attribute flag ---

    /**
     * True if a secondValue is present.
     */
    public boolean hasSecondValue;

    /**
     * An primitive attribute.
     */
    public int thirdValue;

    // --- Composite attribute flag ---

    /**
     * True if a thirdValue is present.
     */
    public boolean hasThirdValue;

    /**
     * An primitive attribute.
     */
    public int fourthValue;

    // --- Composite attribute flag ---

    /**
     * True if a fourthValue is present.
     */
    public boolean hasFourthValue;

    /**
     * An primitive attribute.
     */
    public long longValue;

    // --- Composite attribute flag ---

    /**
     * True if a longValue is present.
     */
    public boolean hasLongValue;

    /**
     * An primitive attribute.
     */
    public int fifthValue;

    // --- Composite attribute flag ---

    /**
     * True if a fifthValue is present.
     */
    public boolean hasFifthValue;

    /**
     * An primitive attribute.
     */
    public int sixthValue;

    // --- Composite attribute flag ---

    /**
     * True if a sixthValue is present.
     */
    public boolean hasSixthValue;

    /**
     * An primitive attribute.
     */
    public int seventhValue;

    // --- Composite attribute flag ---

    /**
     * True if a seventhValue is present.
     */
    public boolean hasSeventhValue;

    /**
     * An primitive attribute.
     */
    public int eighthValue;

    // --- Composite attribute flag ---

    /**
     * True if a eighthValue is present.
     */
    public boolean hasEighthValue;

    /**
     * An primitive attribute.
     */
    public int ninthValue;

    // --- Composite attribute flag ---

    /**
     * True if a ninthValue is present.
     */
    public boolean hasNinthValue;

    /**
     * An primitive attribute.
     */
    public int tenthValue;

    // --- Composite attribute flag ---

    /**
     * True if a tenthValue is present.
     */
    public boolean hasTenthValue;

    /**
     * An primitive attribute.
     */
    public int eleventhValue;

    // --- Composite attribute flag ---

    /**
     * True if a eleventhValue is present.
     */
    public boolean hasEleventhValue;

    /**
     * An primitive attribute.
     */
    public int twelfthValue;

    // --- Composite attribute flag ---

    /**
     * True if a twelfthValue is present.
     */
    public boolean hasTwelfthValue;

    /**
     * The items in an array-valued attribute.
     */
    public int items[];

    // --- Composite attribute flag ---

    /**
     * True if items are present.
     */
    public boolean hasItems;

    /**
     * An primitive attribute.
     */
    public int thirteenthValue;

    // --- Composite attribute flag ---

    /**
     * True if a thirteenthValue is present.
     */
    public boolean hasThirteenthValue;

    /**
     * An primitive attribute.
     */
    public int fourteenthValue;

    // --- Composite attribute flag ---

    /**
     * True if a fourteenthValue is present.
     */
    public boolean hasFourteenthValue;

    /**
     * An primitive attribute.
     */
    public int fifteenthValue;

    // --- Composite attribute flag ---

    /**
     * True if a fifteenthValue is present.
     */
    public boolean hasFifteenthValue;

    // ---------------------------------------------------------------
    // Stream management.
    // ---------------------------------------------------------------
    /*
     * The current record node with processing context.
     */
    public RecordCursor context;

    /*
     * The reader used to read the record nodes.
     */
    public RandomAccessReader stream;

    /*
     * The offset of the first byte in the record node.
     */
    public long startPosition;

    // ---------------------------------------------------------------
    // Reading and writing.
    // ---------------------------------------------------------------

    /**
     * Read the simple and composite fields of the record node.
     * @param context the current record context.
     */
    @Override
    public final void read(RecordCursor context) throws IOException
    {
	// Any I/O failure is rethrown as a TransformException carrying the cursor's description, so
	// callers see where in the record tree reading stopped.
	try
	{
	    // -- Initialize reader --
	    stream = context.records[context.depth].stream;
	    // The start offset is kept so writeData can seek back and overwrite the same bytes in
	    // place.
	    startPosition = stream.getPosition();

	    {
		// The bits and count pair acts as a one-byte bit buffer; count is the number of unread
		// bits left in bits.
		int bits  = 0;
		int count = 0;
		// Whether shortValue is present is decided by the parent frame (depth - 1), not by this
		// record's own flags, so this handler needs a parent frame on the cursor.
		if ((context.records[context.depth - 1].last))
		{
		    // --- shortValue ---
		    shortValue = stream.getShort();
		    hasShortValue = true;
		}
		else
		    hasShortValue = false;

		// count starts at 0, so the first flag always pulls a fresh byte before anything is
		// decoded.
		if (count == 0)
		{
		    bits   = stream.getUnsignedByte();
		    count += 8;
		}

		// Flags are taken least significant bit first: bit 0 of the first byte is flagB, bit 7 is
		// flagI, and bit 0 of the second byte is flagJ.
		flagB = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagC = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagD = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagE = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagF = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagG = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagH = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagI = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagJ = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagK = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagL = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagM = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagN = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagO = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagP = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagQ = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagR = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagS = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagT = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagU = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagV = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagW = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagX = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagY = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		flagZ = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagA = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagB = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagC = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagD = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagE = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagF = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		count -= 1;
		if (count == 0)
		{
		    bits  = stream.getUnsignedByte();
		    count += 8;
		}

		extraFlagG = (bits & 0x1) != 0;
		bits  = (bits >> 1);


		// 32 flags (flagB to flagZ and extraFlagA to extraFlagG) use exactly 4 bytes. count ends
		// at 0 here, so no fifth byte is read. Adding or removing a flag changes how many bytes
		// the block takes and shifts every field after it.
		count -= 1;
	    }

	    {
		// firstValue is present if any one of flagB to flagE is set. The values after the flag
		// block are read in this fixed order, which is not alphabetical by flag; writeData must
		// emit them in the same order.
		if (flagB || flagC || flagD || flagE)
		{
		    // --- firstValue ---
		    firstValue = stream.getUnsignedShort();
		    hasFirstValue = true;
		}
		else
		    hasFirstValue = false;
	    }

	    {
		if (flagI)
		{
		    // --- secondValue ---
		    secondValue = stream.getUnsignedShort();
		    hasSecondValue = true;
		}
		else
		    hasSecondValue = false;
	    }

	    {
		if (flagF)
		{
		    // --- thirdValue ---
		    thirdValue = stream.getUnsignedShort();
		    hasThirdValue = true;
		}
		else
		    hasThirdValue = false;
	    }

	    {
		if (flagH)
		{
		    // --- fourthValue ---
		    fourthValue = stream.getUnsignedShort();
		    hasFourthValue = true;
		}
		else
		    hasFourthValue = false;
	    }

	    {
		// This value is a 4-byte unsigned int, the only field in the run wider than 2 bytes, and
		// so it is stored in a long.
		if (flagG)
		{
		    // --- longValue ---
		    longValue = stream.getUnsignedInt();
		    hasLongValue = true;
		}
		else
		    hasLongValue = false;
	    }

	    {
		if (flagM)
		{
		    // --- fifthValue ---
		    fifthValue = stream.getUnsignedShort();
		    hasFifthValue = true;
		}
		else
		    hasFifthValue = false;
	    }

	    {
		if (flagN)
		{
		    // --- sixthValue ---
		    sixthValue = stream.getUnsignedShort();
		    hasSixthValue = true;
		}
		else
		    hasSixthValue = false;
	    }

	    {
		if (flagO)
		{
		    // --- seventhValue ---
		    seventhValue = stream.getUnsignedShort();
		    hasSeventhValue = true;
		}
		else
		    hasSeventhValue = false;
	    }

	    {
		if (flagP)
		{
		    // --- eighthValue ---
		    eighthValue = stream.getUnsignedShort();
		    hasEighthValue = true;
		}
		else
		    hasEighthValue = false;
	    }

	    {
		if (flagJ)
		{
		    // --- ninthValue ---
		    ninthValue = stream.getUnsignedShort();
		    hasNinthValue = true;
		}
		else
		    hasNinthValue = false;
	    }

	    {
		if (flagL)
		{
		    // --- tenthValue ---
		    tenthValue = stream.getUnsignedShort();
		    hasTenthValue = true;
		}
		else
		    hasTenthValue = false;
	    }

	    {
		if (flagQ)
		{
		    // --- eleventhValue ---
		    eleventhValue = stream.getUnsignedShort();
		    hasEleventhValue = true;
		}
		else
		    hasEleventhValue = false;
	    }

	    {
		if (flagV)
		{
		    // --- twelfthValue ---
		    twelfthValue = stream.getUnsignedShort();
		    hasTwelfthValue = true;
		}
		else
		    hasTwelfthValue = false;
	    }

	    {
		// items depends on the same flag as twelfthValue and is read right after it, because its
		// length is derived from that value.
		if (flagV)
		{
		    // --- items ---
		    int count = 2 * twelfthValue;
		    // The cap is reached when twelfthValue is 50001 or more. Such records fail with a
		    // TransformException instead of allocating a large array.
		    if (count > 100000)
			throw new TransformException("Attempted to allocate an array of "+count+" items. The limit is 100000 items");
		    items = new int[count];

		    for (int i = 0; i < items.length; i++)
			items[i] = stream.getUnsignedShort();

		    hasItems = true;
		}
		else
		    hasItems = false;
	    }

	    {
		if (flagR)
		{
		    // --- thirteenthValue ---
		    thirteenthValue = stream.getUnsignedShort();
		    hasThirteenthValue = true;
		}
		else
		    hasThirteenthValue = false;
	    }

	    {
		if (flagS || flagT || flagU)
		{
		    // --- fourteenthValue ---
		    fourteenthValue = stream.getUnsignedShort();
		    hasFourteenthValue = true;
		}
		else
		    hasFourteenthValue = false;
	    }

	    {
		if (flagW)
		{
		    // --- fifteenthValue ---
		    fifteenthValue = stream.getUnsignedShort();
		    hasFifteenthValue = true;
		}
		else
		    hasFifteenthValue = false;
	    }
	}
	catch(IOException exception)
	{
	    // TransformException is thrown from inside a method declared to throw IOException, so it
	    // can pass through the same throws clause.
	    throw new TransformException(context.toString(),exception);
	}
    }

    /**
     * Update the simple and composite fields from values in the bean.
     */
    @Override
    public final void writeData() throws IOException
    {
	// This method relies on state left by read. stream and startPosition must be set, and the
	// stream must also be a WritableStream, or the casts below fail.
	int count=0;
	int bits =0;

	// Writing starts at the same offset the record was read from and replaces the old bytes. The
	// output is the same length only if the has flags still match what read found.
	stream.setPosition(startPosition);

	// Presence here follows hasShortValue and not the parent's flag. If the two disagree, the
	// record cannot be read back the same way.
	if (hasShortValue)
	{
	    // --- shortValue ---
	    ((WritableStream)stream).putShort(shortValue);
	}

	// Flags are packed in the same least-significant-first order that read uses. Each loop flushes
	// a byte once 8 bits have built up.
	bits   = bits | (((flagB)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagC)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagD)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagE)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagF)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagG)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagH)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagI)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagJ)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagK)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagL)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagM)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagN)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagO)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagP)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagQ)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagR)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagS)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagT)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagU)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagV)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagW)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagX)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagY)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((flagZ)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((extraFlagA)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((extraFlagB)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((extraFlagC)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((extraFlagD)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((extraFlagE)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	bits   = bits | (((extraFlagF)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	// After the 32nd flag, count is back to 0 and every bit has been flushed. With a flag count
	// that is not a multiple of 8, the trailing bits would never be written.
	bits   = bits | (((extraFlagG)?1:0) << count);
	count++;
	for ( ; count >= 8;count -= 8)
	{
	    ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
	    bits = bits >>> 8;
	}
	// Each optional value is written only when its has flag is set, and the flag bits written
	// above are not derived from these has flags. To keep the record readable, a caller changing a
	// value's presence must also set the matching flag.
	if (hasFirstValue)
	{
	    // --- firstValue ---
	    ((WritableStream)stream).putUnsignedShort(firstValue);
	}

	if (hasSecondValue)
	{
	    // --- secondValue ---
	    ((WritableStream)stream).putUnsignedShort(secondValue);
	}

	if (hasThirdValue)
	{
	    // --- thirdValue ---
	    ((WritableStream)stream).putUnsignedShort(thirdValue);
	}

	if (hasFourthValue)
	{
	    // --- fourthValue ---
	    ((WritableStream)stream).putUnsignedShort(fourthValue);
	}

	if (hasLongValue)
	{
	    // --- longValue ---
	    ((WritableStream)stream).putUnsignedInt(longValue);
	}

	if (hasFifthValue)
	{
	    // --- fifthValue ---
	    ((WritableStream)stream).putUnsignedShort(fifthValue);
	}

	if (hasSixthValue)
	{
	    // --- sixthValue ---
	    ((WritableStream)stream).putUnsignedShort(sixthValue);
	}

	if (hasSeventhValue)
	{
	    // --- seventhValue ---
	    ((WritableStream)stream).putUnsignedShort(seventhValue);
	}

	if (hasEighthValue)
	{
	    // --- eighthValue ---
	    ((WritableStream)stream).putUnsignedShort(eighthValue);
	}

	if (hasNinthValue)
	{
	    // --- ninthValue ---
	    ((WritableStream)stream).putUnsignedShort(ninthValue);
	}

	if (hasTenthValue)
	{
	    // --- tenthValue ---
	    ((WritableStream)stream).putUnsignedShort(tenthValue);
	}

	if (hasEleventhValue)
	{
	    // --- eleventhValue ---
	    ((WritableStream)stream).putUnsignedShort(eleventhValue);
	}

	if (hasTwelfthValue)
	{
	    // --- twelfthValue ---
	    ((WritableStream)stream).putUnsignedShort(twelfthValue);
	}

	// A reader expects items.length to be twice twelfthValue. This loop writes whatever length the
	// array has.
	if (hasItems)
	{
	    for (int i=0;i < items.length;i++)
		((WritableStream)stream).putUnsignedShort(items[i]);
	}

	if (hasThirteenthValue)
	{
	    // --- thirteenthValue ---
	    ((WritableStream)stream).putUnsignedShort(thirteenthValue);
	}

	if (hasFourteenthValue)
	{
	    // --- fourteenthValue ---
	    ((WritableStream)stream).putUnsignedShort(fourteenthValue);
	}

	if (hasFifteenthValue)
	{
	    // --- fifteenthValue ---
	    ((WritableStream)stream).putUnsignedShort(fifteenthValue);
	}
    }

    /** Return an independent copy of this bean. */
    @Override
    public final Object clone()
    {
	try {
	    FlagRecord2 that = (FlagRecord2)super.clone();
	    // The copy is detached from the cursor. stream and startPosition are still shared, so
	    // writeData on the copy targets the same bytes.
	    that.context = null;
	    // items is only copied deeply when hasItems is set. Otherwise the copy keeps a reference
	    // to the same array.
	    if (this.hasItems)
		that.items = (this.items == null)?null:this.items.clone();
	    return that;
	}
	catch(CloneNotSupportedException exception)
	{
	    throw new Error("Can't happen???");
	}
    }

    // ---------------------------------------------------------------
    // Record handling.
    // ---------------------------------------------------------------

    /**
     * Nothing to do after reading this record.
     * @param context the current record context.
     */
    @Override
    public void postRead(RecordCursor context) throws IOException
    {
    }

    /**
     * Add this record handler to the current handlers.
     */
    @Override
    public final void attach(RecordCursor context) throws IOException
    {
	this.context = context;
	// The handler is registered under the index of the current frame, which is also the key that
	// detach uses.
	context.handler.visitFlagRecord2(context.records[context.depth].index, this);
    }
    /**
     * Remove this record handler from the current handlers.
     */
    @Override
    public final void detach(RecordCursor context) throws IOException
    {
	this.context = context;
	context.handler.endFlagRecord2(context.records[context.depth].index);
    }

    /**
     * Process record-node contents.
     * @param context the context holding the record node.
     */
    @Override
    public final int process(RecordCursor context) throws IOException
    {
	// No processing states exist for this record. Returning 0 ends its handling at once.
	return 0;
    }
}
