/*
 * Parses and rewrites one BLIP store entry record. read decodes a packed version/instance pair,
 * type and length, one or two 16-byte UIDs and a one-byte refCount, then records the rest of the
 * record as a payload StreamRange. writeData re-emits those header fields, up through refCount, at
 * the saved startPosition, so read must run on the same object first. begin and end forward this
 * object to cursor.handler, and skip moves the parent stream past the whole record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Read/write transform the EscherBlipStoreEntry record type. */
public final class EscherBlipStoreEntryTransform
		implements Cloneable, DataWriter, EscherRecordHandler {
	final EscherTransform transform;

	public EscherBlipStoreEntryTransform(EscherTransform transform){
		this.transform = transform;
	}
	
	public EscherBlipStoreEntryTransform(){
		this.transform = null;
	}

	/**
	 * Cursor from the latest begin or end call; set to null in clones.
	 */
	public RecordStack cursor;



	/** Just advance the parent stream past the record. */
	@Override
	public final int skip(RecordStack cursor) throws IOException {
		{
			RandomAccessReader parentStream = 
				
					cursor.records[cursor.depth - 1].stream;
			// The parent resumes at the parent frame's recordStart plus this frame's recordLength
			// plus 8, the header size (2 bytes version/instance, 2 type, 4 length); recordStart
			// 200 and length 100 give position 308.
			parentStream.setPosition(
				cursor.records[cursor.depth - 1].recordStart
				+ (cursor.records[cursor.depth].recordLength + 8 ));
		}

		return 0;
	}

	/** File field begin. */
	public RandomAccessReader stream;
	
	/** File field begin. */
	public long startPosition;
	
	

	/** +00 version. */
	public int version; 
	/** +00 instance. */
	public int instance; 
	/** +02 type. */
	public int type; 
	/** +04 length. */
	public long length; 
	/** +08 uid1. */
	public int[] uid1; 
	/** +18 uid2. */
	public int[] uid2; 
	/** Whether uid2 is present. */
	public boolean hasSecondUid; 
	/** refCount, after the UIDs. */
	public short refCount; 
	/** payload, after refCount. */
	public StreamRange payload; 




	@Override
	public final void begin(final RecordStack cursor) throws IOException {
        this.cursor = cursor;
		cursor.handler.startEscherBlipStoreEntryTransform(
			cursor.records[cursor.depth].recordType,
			this
		);
	}


	@Override
	public final void end(final RecordStack cursor) throws IOException {
        this.cursor = cursor;
		cursor.handler.endEscherBlipStoreEntryTransform(cursor.records[cursor.depth].recordType);
	}


	@Override
	public final void read(RecordStack cursor) throws IOException {
		try {
			/* File field begin. */
			stream = cursor.records[cursor.depth].stream;
			final RandomAccessReader sTmp = stream;
			startPosition = sTmp.getPosition();

			 // Bits are gathered least significant first: the first byte gives version in its low
			 // nibble, then its high nibble and a second byte form the 12-bit instance, so bytes
			 // 0x1F 0x01 give version 0xF and instance 0x11.
			 int tmpValue = 4 - 4; /* compound */
			int tmpResult = 0;
			for(; tmpValue < 4; tmpValue += 8){
				tmpResult |= sTmp.getUnsignedByte()<< tmpValue;
			}
			 version = tmpResult & 0xF;
			tmpResult >>= 4;
			tmpValue -= 4;
			for(; tmpValue < 12; tmpValue += 8){
				tmpResult |= sTmp.getUnsignedByte()<< tmpValue;
			}
			 instance = tmpResult & 0xFFF;
			tmpResult >>= 12;
			tmpValue -= 12;

			 type = sTmp.getUnsignedShort();

			length = sTmp.getUnsignedInt();

			 	// Passes the body length to the frame one level deeper, so records needs a slot at
			 	// depth + 1.
			 	cursor.records[cursor.depth + 1].recordLength = length;
			uid1 = new int[16];
			for (int i = 0; i < uid1.length; ++i) {
				uid1[i] = sTmp.getUnsignedByte();
			}

			 // An instance of 0x6E0 means only one UID is present; hasSecondUid tells writeData
			 // and clone whether uid2 is valid.
			 if (!(instance == 0x6E0)) {
				uid2 = new int[16];
				for (int i = 0; i < uid2.length; ++i) {
					uid2[i] = sTmp.getUnsignedByte();
				}
				 hasSecondUid = true;
			 }else{
				 hasSecondUid = false;
			 }

			refCount = sTmp.getUnsignedByte();

			{
				// The payload is whatever is left of the declared length after the bytes read past
				// the 8-byte header; with length 100 and both UIDs, 16 + 16 + 1 = 33 bytes were
				// read, leaving 67.
				long amount = (length - ( (/* File Field */cursor.records[cursor.depth].stream.getPosition()) - (cursor.records[cursor.depth].recordStart) - 8));
				// A negative amount, one beyond int range or one running past the stream end is
				// rejected, and the catch below wraps it as a TransformException.
				if (amount < 0 || amount > Integer.MAX_VALUE
						|| amount > sTmp.getSize() - sTmp.getPosition()) {
					throw new IOException("Invalid BLIP store entry length: " + length);
				}
				payload = new StreamRange(
					stream,
					sTmp.getPosition(),
					(int) amount);
				// Moves past the payload so the stream ends at the end of the record.
				sTmp.skip( (int) amount);
			}




		} catch (IOException cause) {
			throw new TransformException(cursor.toString(), cause);
		}
	}


	@Override
	public final void writeData() throws IOException {
		/* File field begin. */
		final WritableStream sTmp = (WritableStream)stream;
		stream.setPosition(startPosition);

		 // Mirrors the read packing: version fills bits 0-3, nothing is flushed until instance is
		 // shifted in at bit 4, and the 16 collected bits then go out as two bytes, low byte
		 // first.
		 int tmpValue = 4 - 4; /* compound */
		int tmpValue2 = 0;
		tmpValue2 |= version<<tmpValue;
		tmpValue += 4;
		while(tmpValue >= 8){
			sTmp.putUnsignedByte((short)(tmpValue2 & 0xFF));
			tmpValue2 >>>= 8;
			tmpValue -= 8;
		}
		tmpValue2 |= instance<<tmpValue;
		tmpValue += 12;
		while(tmpValue >= 8){
			sTmp.putUnsignedByte((short)(tmpValue2 & 0xFF));
			tmpValue2 >>>= 8;
			tmpValue -= 8;
		}

		sTmp.putUnsignedShort(type);

		sTmp.putUnsignedInt(length);

		for (int i = 0; i < uid1.length; ++i) {
			sTmp.putUnsignedByte((short)uid1[i]);
		}

		if (hasSecondUid){
			for (int i = 0; i < uid2.length; ++i) {
				sTmp.putUnsignedByte((short)uid2[i]);
			}}

		// Output stops after refCount, so the payload bytes that follow in the stream are not
		// rewritten here.
		sTmp.putUnsignedByte(refCount);

		
	}

	@Override
	public final Object clone() {
		try {
			final EscherBlipStoreEntryTransform r = (EscherBlipStoreEntryTransform) super.clone();
			r.cursor = null;
			// The arrays are copied so the clone's UIDs can change on their own; uid2 is copied
			// only when hasSecondUid is set, and otherwise stays as super.clone left it.
			r.uid1 = uid1 == null ? null :uid1.clone(); 

			if (hasSecondUid){
				r.uid2 = uid2 == null ? null :uid2.clone(); 
			}
			return r;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void afterChildren(RecordStack cursor) throws IOException {}

}
