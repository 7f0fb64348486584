/*
 * Reads and writes one option entry: a 16-bit little-endian word holding a 14-bit optionId and two
 * flag bits, complex and instance, followed by a four-byte opValue. read records the stream and
 * startPosition that writeData later seeks back to, so read must come first. afterChildren charges
 * opValue to the parent frame when instance is set, and begin and end report this object to
 * cursor.handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Read/write transform the EscherOption record type. */
public final class EscherOptionTransform
		implements Cloneable, DataWriter, EscherRecordHandler {
	final EscherTransform transform;

	public EscherOptionTransform(EscherTransform transform){
		this.transform = transform;
	}
	
	public EscherOptionTransform(){
		this.transform = null;
	}

	/**
	 * Cursor from the latest begin or end call; set to null in clones.
	 */
	public RecordStack parentCursor;



	@Override
	public void afterChildren(RecordStack cursor) throws IOException {
		final EscherFrame parent = cursor.records[cursor.depth - 1];
		// Only entries with the instance bit add opValue to the parent's consumedBytes, so opValue
		// 40 with instance true adds 40; flagged is set on the parent either way.
		parent.consumedBytes += instance ? opValue : 0;
		parent.flagged = true;
	}

	/** File field begin. */
	public RandomAccessReader stream;
	
	/** File field begin. */
	public long startPosition;
	
	

	/** +00 optionId. */
	public int optionId; 
	/** +00 complex. */
	public boolean complex; 
	/** +00 instance. */
	public boolean instance; 

	/** +02 opValue. */
	public long opValue; 




	@Override
	public final void begin(final RecordStack cursor) throws IOException {
        parentCursor = cursor;
		cursor.handler.startEscherOptionTransform(
			cursor.records[cursor.depth].recordType,
			this
		);
	}


	@Override
	public final void end(final RecordStack cursor) throws IOException {
        parentCursor = cursor;
		cursor.handler.endEscherOptionTransform(cursor.records[cursor.depth].recordType);
	}


	/**
	 * Reports whether s has bytes left: false once its position reaches or passes its size.
	 */
	public static boolean hasRemaining(ParentedTransform p, RandomAccessReader s) throws IOException {
		if ( ((s.getPosition()) >= (s.getSize()) )) {
			return false;
		}
		return true;	}

	@Override
	public final int skip(RecordStack cursor) throws IOException {
		return 0;
	}


	@Override
	public final void read(RecordStack cursor) throws IOException {
		try {
			/* File field begin. */
			stream = cursor.records[cursor.depth].stream;
			final RandomAccessReader sTmp = stream;
			startPosition = sTmp.getPosition();

			 // Two bytes are read (first reaches 16), optionId takes the low 14 bits and first
			 // drops to 2, so no extra byte is fetched; complex is bit 14 and instance bit 15.
			 // Bytes 0x04 0xC1 give optionId 0x104 with both flags set.
			 int first = 14 - 14; /* compound */
			int firstResult = 0;
			for(; first < 14; first += 8){
				firstResult |= sTmp.getUnsignedByte()<< first;
			}
			 optionId = firstResult & 0x3FFF;
			firstResult >>= 14;
			first -= 14;
			 if (first == 0) {
				 firstResult = sTmp.getUnsignedByte();
				 first += 8;
			 }
			complex = ((firstResult & 1) !=0);
			firstResult >>= 1;
			 --first;
			 if (first == 0) {
				 firstResult = sTmp.getUnsignedByte();
				 first += 8;
			 }
			instance = ((firstResult & 1) !=0);
			firstResult >>= 1;
			 --first;

			opValue = sTmp.getUnsignedInt();




		} catch (IOException cause) {
			throw new TransformException(cursor.toString(), cause);
		}
	}


	@Override
	public final void writeData() throws IOException {
		/* File field begin. */
		final WritableStream sTmp = (WritableStream)stream;
		stream.setPosition(startPosition);

		 // Writing mirrors read: the low byte is written once first reaches 14, the upper 6 bits
		 // of optionId stay buffered, complex goes to bit 6 and instance to bit 7, and the second
		 // byte is written when first reaches 8.
		 int first = 14 - 14; /* compound */
		int firstValue = 0;
		firstValue |= optionId<<first;
		first += 14;
		while(first >= 8){
			sTmp.putUnsignedByte((short)(firstValue & 0xFF));
			firstValue >>>= 8;
			first -= 8;
		}
		firstValue |= ((complex ? 1: 0) & 1) << first;
		 ++first;
		 while(first >= 8){
			 sTmp.putUnsignedByte((short)(firstValue & 0xFF));
			 first -= 8;
			 firstValue >>>= 8;}
		firstValue |= ((instance ? 1: 0) & 1) << first;
		 ++first;
		 while(first >= 8){
			 sTmp.putUnsignedByte((short)(firstValue & 0xFF));
			 first -= 8;
			 firstValue >>>= 8;}

		sTmp.putUnsignedInt(opValue);

	}

	@Override
	public final Object clone() {
		try {
			final EscherOptionTransform r = (EscherOptionTransform) super.clone();
			r.parentCursor = null;
			return r;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

}
