/*
 * Parses a fixed-layout binary header from the current parse frame's stream, checks its first two
 * values, unpacks three bit-packed bytes and opens one of two named streams from the parent
 * storage. It copies the values that process needs into the frame one level deeper. writeData
 * seeks back to where read began and writes every field in read's order and widths, so read must
 * run first, on a stream that is also a WritableStream. process is a resumable state machine: for
 * each nonzero length it seeks to the paired position and begins a child frame, mostly on the
 * opened table stream. isFib probes for the header without moving the stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Every header value is a public field, so callers can change fields between read and writeData.
 * Fields named offset are mostly unsigned 32-bit values held in longs, and most fields named value
 * are signed 32-bit ints; the exceptions are noted where they are read.
 */
public final class Fib implements Cloneable, DataWriter, Word8Record
{
	//
	// Constructors
	//

    public Fib( Word8Transform parent )
    {
	transform = parent;
    }

    public Fib()
    {
	transform = null;
    }

    final Word8Transform transform;

    //
    // User attributes
    //

    public int identifier;

    /**
     * Read as an unsigned 16-bit value at offset 2 from start0. read throws if it is below 101,
     * and isFib returns false in that case.
     */
    public int version;

    public int language;

    public int pnNext;

    public short templateFlags;

    /**
     * flag0 to flag3 are bits 0 to 3 of the packed byte at offset 10 from start0, and nibble holds
     * bits 4 to 7 of the same byte as a number from 0 to 15.
     */
    public boolean flag0;

    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public int nibble;
    /**
     * Bit 0 of the packed byte at offset 11. isFib accepts a stream only when this bit is clear,
     * so a header with flag4 set parses in read but is rejected by the probe.
     */
    public boolean flag4;
    /**
     * Bit 1 of the byte at offset 11. The stream choice it drives is made only inside read, so
     * changing flag5 afterwards does not reopen a different table stream; writeData just writes
     * the new bit back.
     */
    public boolean flag5;

    // Opened as "1Table" or "0Table" depending on flag5.
    public RandomAccessReader tableStream;

	/**
	 * Bits 2 to 7 of the byte at offset 11. They use up that byte, so the field after them starts
	 * on a byte boundary.
	 */
	public boolean
      flag6,
      flag7,
      flag8,
      flag9,
      flag10,
      flag11;
	/**
	 * An unsigned 16-bit value at offset 12. offset1 follows as an unsigned 32-bit value at offset
	 * 14, and short2 is a single unsigned byte at offset 18.
	 */
	public int value0;
	public long offset1;

	public short short2;

	/**
	 * Bits 0 to 4 of the packed byte at offset 19. bits3 takes the three high bits of the same
	 * byte.
	 */
	public boolean
      flag12,
      flag13,
      flag14,
      flag15,
      flag16;
	/**
	 * Holds bits 5 to 7 of the byte at offset 19. writeData ORs it in without a mask, so only its
	 * low three bits reach the stream.
	 */
	public int bits3;

	/**
	 * value4 and value5 are unsigned 16-bit values at offsets 20 and 22. value6 and value7 are
	 * signed 32-bit values at 24 and 28, and value8 is an unsigned 16-bit value at 32. value8 also
	 * feeds the position formula for short241.
	 */
	public int value4,
	  value5,
	  value6,
	  value7,
	  value8;

	/**
	 * Four signed 16-bit values at offsets 34, 36, 38 and 40. They end the first run of fields at
	 * offset 42, after which read skips 18 bytes.
	 */
	public short short9, short10, short11, short12;

	/**
	 * The first field after the skipped gap, at offset 60 from start0.
	 */
	public short short13;
	/**
	 * The absolute stream position of short13, saved in read. writeData seeks straight to it, so
	 * the 18 skipped bytes are never rewritten.
	 */
	public long offset14;
	/**
	 * value15 is an unsigned 16-bit value at offset 62 and also feeds the short241 position
	 * formula. value16 to value37 are 22 signed 32-bit values filling offsets 64 to 151.
	 */
	public int value15, value16, value17, value18, value19,
	  value20, value21, value22, value23, value24,
	  value25, value26, value27, value28, value29,
	  value30, value31, value32, value33, value34,
	  value35, value36, value37;
	/**
	 * An unsigned 16-bit value at offset 152. read uses it to gate the optional tail fields and as
	 * the largest factor in offset242. It is copied down so that process can gate states 3 to 6,
	 * 20 and 109 on it.
	 */
	public int value38;
	public int value39;
	public long offset40;
	/**
	 * From here the fields mostly come in pairs: a signed int that process uses as a seek
	 * position, then an unsigned 32-bit length. A length of zero tells process to skip that child.
	 * For the coded frames the length passes through frameLength before use.
	 */
	public int value41;
	public long offset42;
	public int value43;
	public long offset44;
	public int value45;
	public long offset46;
	public int value47;
	public long offset48;
	public int value49;
	public long offset50;
	public int value51;
	public long offset52;
	public int value53;
	public long offset54;
	public int value55;
	public long offset56;
	public int value57;
	public long offset58;
	public int value59;
	public long offset60;
	public int value61;
	public long offset62;
	public int value63;
	public long offset64;
	public int value65;
	public long offset66;
	public int value67;
	public long offset68;
	public int value69;
	public long offset70;
	public int value71;
	public long offset72;
	public int value73;
	public long offset74;
	public int value75;
	public long offset76;
	public int value77;
	public long offset78;
	public int value79;
	public long offset80;
	public int value81;
	public long offset82;
	public int value83;
	public long offset84;
	public int value85;
	public long offset86;
	public int value87;
	public long offset88;
	public int value89;
	public long offset90;
	public int value91;
	public long offset92;
	public int value93;
	public long offset94;
	public int value95;
	public long offset96;
	public int value97;
	public long offset98;
	public int value99;
	public long offset100;
	public int value101;
	public long offset102;
	public int value103;
	public long offset104;
	public int value105;
	public long offset106;
	public int value107;
	public long offset108;
	public int value109;
	public long offset110;
	public int value111;
	public long offset112;
	public int value113;
	public long offset114;
	public int value115;
	public long offset116;
	public int value117;
	public long offset118;
	public int value119;
	public long offset120;
	public int value121;
	public long offset122;
	public int value123;
	public long offset124;
	public int value125;
	public long offset126;
	public int value127;
	public long offset128;
	public int value129;
	public long offset130;
	public int value131;
	public long offset132;
	public int value133;
	public long offset134;
	public int value135;
	public long offset136;
	public int value137;
	public long offset138;
	public int value139;
	public long offset140;
	public int value141;
	public long offset142;
	public int value143;
	public long offset144;
	public int value145;
	public long offset146;
	public int value147;
	public long offset148;
	public int value149;
	public long offset150;
	public int value151;
	public long offset152;
	public int value153;
	public long offset154;
	public int value155;
	public long offset156;
	public int value157;
	public long offset158;
	public int value159;
	public long offset160;
	public int value161;
	public long offset162;
	public int value163;
	public long offset164;
	public int value165;
	public long offset166;
	public int value167;
	public long offset168;
	public int value169;
	public long offset170;
	public int value171;
	public long offset172;
	public int value173;
	public long offset174;
	public int value175;
	public long offset176;
	public int value177;
	public long offset178;
	public int value179;
	public long offset180;
	public int value181;
	public long offset182;
	public int value183;
	public long offset184;
	public int value185;
	public long offset186;
	public int value187;
	public long offset188;
	public int value189;
	public long offset190;
	public int value191;
	public long offset192;
	public int value193;
	public int value194;
	public int value195;
	public long offset196;
	public int value197;
	public long offset198;
	public int value199;
	public long offset200;
	public int value201;
	public long offset202;
	public int value203;
	public long offset204;
	public int value205;
	public long offset206;
	public int value207;
	public long offset208;
	public int value209;
	public long offset210;
	public int value211;
	public long offset212;
	/**
	 * Read as a full 64-bit value, eight bytes wide, unlike the 32-bit lengths around it.
	 */
	public long offset213;

	public int value214;
	public long offset215;
	public int value216;
	public long offset217;
	public int value218;
	public long offset219;
	public int value220;
	public long offset221;
	public int value222;
	public long offset223;
	public int value224;
	/**
	 * Each hasExt flag records whether read found value38 high enough to read the field declared
	 * just above it. writeData uses the flag, not the current value38, to decide whether to write
	 * that field back.
	 */
	public boolean hasExt113a;
	/**
	 * The position of value224, set in read to the frame's recorded position plus 1050. writeData
	 * seeks back here before writing value224.
	 */
	public long offset225;
	public long offset226;
	public boolean hasExt113b;
	public int value227;
	public boolean hasExt115a;
	/**
	 * The position of value227, set in read to the frame's recorded position plus 1066. It is
	 * reused by writeData in the same way.
	 */
	public long offset228;
	public int value229;
	public boolean hasExt115b;
	public int value230;
	public boolean hasExt116a;
	public int value231;
	public boolean hasExt116b;
	public int value232;
	public boolean hasExt117a;
	public int value233;
	public boolean hasExt117b;
	public int value234;
	public boolean hasExt118a;
	public int value235;
	public boolean hasExt118b;
	public int value236;
	public boolean hasExt119a;
	public int value237;
	public boolean hasExt119b;

	public int value238;
	public boolean hasExt120a;
	/**
	 * The position of value238, set in read to the frame's recorded position plus 1106.
	 */
	public long offset239;
	public int value240;
	public boolean hasExt120b;

	/**
	 * A signed 16-bit value read at offset242. When it is nonzero, a second short, short243,
	 * follows it. process also needs it nonzero before it starts the record at value101 + 500.
	 */
	public short short241;

	/**
	 * Computed in read as 38 + value8 * 2 + value15 * 4 + value38 * 8 and passed to setPosition as
	 * is, without adding start0. For example, value8 = 1, value15 = 2 and value38 = 3 give 38 + 2
	 * + 8 + 24 = 72.
	 */
	public long offset242;
	public short short243;
	/**
	 * Set in read from short241 != 0. writeData writes short243 only when this is true, so setting
	 * short241 to a new value afterwards does not change how many bytes follow it on write.
	 */
	public boolean hasSecondShort;

	//
	// Internal Members
	//

    public ParseContext context;

	/**
	 * The frame stream that read parsed. writeData writes through this same object cast to
	 * WritableStream, so the cast throws ClassCastException if the stream does not implement that
	 * interface.
	 */
	public RandomAccessReader wordStream;
	/**
	 * The stream position where identifier was read. writeData starts rewriting here, and offsets
	 * quoted for the fixed fields are counted from it.
	 */
	public long start0;

	/**
	 * Returns the table stream that read stored in frames[index]. It throws TransformException
	 * until read has finished for that frame, because read sets initialized only as its last step,
	 * after every field parsed without error.
	 */
	public final RandomAccessReader getTableStream(final ParseContext context, final int index)
	  throws IOException
	{
		if (!context.frames[index].initialized)
			throw new TransformException("Access to uninitialized bf:variable named tablestream.");
		return context.frames[index].storedStream;
	}

	/**
	 * Fills the fields from the frame stream in one fixed order and copies selected values into
	 * frames[depth + 1], so that frame must already exist. It then stores the table stream in its
	 * own frame and marks it initialized. Any IOException is rethrown as a TransformException
	 * carrying the context's text, and read then leaves the frame unmarked.
	 */
	@Override
	public final void read(final ParseContext context)
	  throws IOException
	{
		// bitPos counts the bits still unread in b0. When it is 0, the next bit field must first
		// load a fresh byte.
		int bitPos = 0;
		short b0 = 0;


		try
		{
			// Parsing starts wherever the frame stream currently stands, so the caller must
			// already have positioned it at the header.
			wordStream = context.frames[context.depth].stream;

			start0 = wordStream.getPosition();
			identifier = wordStream.getUnsignedShort();

			// 0xa5ec is the 42476 named in the message. Any other first value stops parsing before
			// anything further is read.
			if (identifier != 0xa5ec)
				throw new TransformException("The attribute named wIdent in the Fib must be 42476");

			version = wordStream.getUnsignedShort();
			// The value is read unsigned, so it is never negative; only values from 0 to 100 fail
			// this check.
			if (version < 101)
				throw new TransformException("The attribute named nFib in the Fib must be greater than or equal to 101");

			language = wordStream.getUnsignedShort();
			pnNext = wordStream.getUnsignedShort();
			templateFlags = wordStream.getShort();

			// Packed flags, least significant bit first; a new byte is read when the current one is used up.

			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				// Trace: for flag0, bitPos is 0, so the byte at offset 10 is loaded and bitPos
				// becomes 8. Each following flag shifts b0 right one place and counts bitPos down,
				// so flag3 sees bit 3.
				flag0 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag1 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag2 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag3 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			// After four flags bitPos is 4, so this loop does not run and nibble takes the upper
			// four bits of the same byte. The loop fetches only when fewer than four bits remain,
			// placing the new byte above the bits already held.
			while (bitPos < 4) { b0 |= wordStream.getUnsignedByte() << bitPos; bitPos += 8; }
			nibble = (b0 & 0xf);

				b0 >>= 4; bitPos -= 4;
			// The nibble used up the byte at offset 10 and bitPos is 0 again, so flag4 loads the
			// byte at offset 11.
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag4 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag5 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			// Opened as soon as flag5 is decoded. The other six bits of the same byte are still
			// held in b0, so opening the stream here does not disturb the bit decoding that
			// follows.
			tableStream = context.transform.getParentStorage().openStream(new String[] { flag5 ? "1Table" : "0Table" });
			// The next frame gets this stream so that process can switch to it in state 9. If it
			// is null there, process ends instead of visiting states 11 to 111.
			context.frames[context.depth + 1].tableStream = this.tableStream;

			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag6 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag7 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag8 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag9 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag10 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag11 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			// flag11 used the last bit of the byte at offset 11 and bitPos is back at 0, so this
			// unsigned short starts cleanly at offset 12.
			value0 = wordStream.getUnsignedShort();
			offset1 = wordStream.getUnsignedInt();
			short2 = wordStream.getUnsignedByte();
			// short2 was read as a whole byte without touching b0. bitPos is still 0, so flag12
			// loads the next byte, at offset 19.
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag12 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag13 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag14 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag15 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			if (bitPos == 0) { b0 = wordStream.getUnsignedByte(); bitPos += 8; }
				flag16 = (b0 & 1) != 0;

				b0 >>= 1; bitPos -= 1;
			// After five flags bitPos is 3, so no byte is fetched and bits3 takes bits 5 to 7 of
			// the byte at offset 19. bitPos ends at 0, leaving the next fields byte-aligned.
			while (bitPos < 3) { b0 |= wordStream.getUnsignedByte() << bitPos; bitPos += 8; }
			bits3 = (b0 & 0x7);

				b0 >>= 3; bitPos -= 3;
			// The byte-aligned fields resume at offset 20 and run through short12, ending at
			// offset 42 from start0.
			value4 = wordStream.getUnsignedShort();
			value5 = wordStream.getUnsignedShort();
			value6 = wordStream.getInt();
			value7 = wordStream.getInt();
			value8 = wordStream.getUnsignedShort();
			short9 = wordStream.getShort();
			short10 = wordStream.getShort();
			short11 = wordStream.getShort();
			short12 = wordStream.getShort();

			// Skips 18 bytes past the current position.
			offset14 = context.frames[context.depth].stream.getPosition() + 18;
			// The stream stood at start0 + 42, so offset14 is start0 + 60. Seeking rather than
			// reading leaves the 18 gap bytes unparsed, and saving the target lets writeData skip
			// the same gap.
			wordStream.setPosition(offset14);
			short13 = wordStream.getShort();
			value15 = wordStream.getUnsignedShort();
			value16 = wordStream.getInt();
			value17 = wordStream.getInt();
			value18 = wordStream.getInt();
			value19 = wordStream.getInt();
			value20 = wordStream.getInt();
			value21 = wordStream.getInt();
			value22 = wordStream.getInt();
			value23 = wordStream.getInt();
			value24 = wordStream.getInt();
			value25 = wordStream.getInt();
			value26 = wordStream.getInt();
			value27 = wordStream.getInt();
			value28 = wordStream.getInt();
			value29 = wordStream.getInt();
			value30 = wordStream.getInt();
			value31 = wordStream.getInt();
			value32 = wordStream.getInt();
			value33 = wordStream.getInt();
			value34 = wordStream.getInt();
			value35 = wordStream.getInt();
			value36 = wordStream.getInt();
			value37 = wordStream.getInt();
			// value38 sits at offset 152, right after the 22 ints that start at 64.
			value38 = wordStream.getUnsignedShort();
			context.frames[context.depth + 1].value38 = this.value38;
			value39 = wordStream.getInt();
			offset40 = wordStream.getUnsignedInt();
			value41 = wordStream.getInt();
			// Each copy into frames[depth + 1] hands process a value it tests later through
			// context.frames[context.depth]. The pairs that read does not copy, such as
			// value39/offset40, are kept only in this record for writeData.
			context.frames[context.depth + 1].value41 = this.value41;
			offset42 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset42 = this.offset42;
			value43 = wordStream.getInt();
			context.frames[context.depth + 1].value43 = this.value43;
			offset44 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset44 = this.offset44;
			value45 = wordStream.getInt();
			context.frames[context.depth + 1].value45 = this.value45;
			offset46 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset46 = this.offset46;
			value47 = wordStream.getInt();
			context.frames[context.depth + 1].value47 = this.value47;
			offset48 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset48 = this.offset48;
			value49 = wordStream.getInt();
			context.frames[context.depth + 1].value49 = this.value49;
			offset50 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset50 = this.offset50;
			value51 = wordStream.getInt();
			context.frames[context.depth + 1].value51 = this.value51;
			offset52 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset52 = this.offset52;
			// value53 through offset58 are stored for writeData only. No state in process tests
			// these six values.
			value53 = wordStream.getInt();
			offset54 = wordStream.getUnsignedInt();
			value55 = wordStream.getInt();
			offset56 = wordStream.getUnsignedInt();
			value57 = wordStream.getInt();
			offset58 = wordStream.getUnsignedInt();
			value59 = wordStream.getInt();
			context.frames[context.depth + 1].value59 = this.value59;
			offset60 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset60 = this.offset60;
			value61 = wordStream.getInt();
			context.frames[context.depth + 1].value61 = this.value61;
			offset62 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset62 = this.offset62;
			value63 = wordStream.getInt();
			context.frames[context.depth + 1].value63 = this.value63;
			offset64 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset64 = this.offset64;
			value65 = wordStream.getInt();
			context.frames[context.depth + 1].value65 = this.value65;
			offset66 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset66 = this.offset66;
			value67 = wordStream.getInt();
			offset68 = wordStream.getUnsignedInt();
			value69 = wordStream.getInt();
			context.frames[context.depth + 1].value69 = this.value69;
			offset70 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset70 = this.offset70;
			value71 = wordStream.getInt();
			context.frames[context.depth + 1].value71 = this.value71;
			offset72 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset72 = this.offset72;
			value73 = wordStream.getInt();
			context.frames[context.depth + 1].value73 = this.value73;
			offset74 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset74 = this.offset74;
			value75 = wordStream.getInt();
			context.frames[context.depth + 1].value75 = this.value75;
			offset76 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset76 = this.offset76;
			value77 = wordStream.getInt();
			context.frames[context.depth + 1].value77 = this.value77;
			offset78 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset78 = this.offset78;
			value79 = wordStream.getInt();
			offset80 = wordStream.getUnsignedInt();
			value81 = wordStream.getInt();
			context.frames[context.depth + 1].value81 = this.value81;
			offset82 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset82 = this.offset82;
			value83 = wordStream.getInt();
			context.frames[context.depth + 1].value83 = this.value83;
			offset84 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset84 = this.offset84;
			value85 = wordStream.getInt();
			context.frames[context.depth + 1].value85 = this.value85;
			offset86 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset86 = this.offset86;
			value87 = wordStream.getInt();
			context.frames[context.depth + 1].value87 = this.value87;
			offset88 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset88 = this.offset88;
			value89 = wordStream.getInt();
			offset90 = wordStream.getUnsignedInt();
			value91 = wordStream.getInt();
			offset92 = wordStream.getUnsignedInt();
			value93 = wordStream.getInt();
			context.frames[context.depth + 1].value93 = this.value93;
			offset94 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset94 = this.offset94;
			value95 = wordStream.getInt();
			context.frames[context.depth + 1].value95 = this.value95;
			offset96 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset96 = this.offset96;
			value97 = wordStream.getInt();
			context.frames[context.depth + 1].value97 = this.value97;
			offset98 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset98 = this.offset98;
			value99 = wordStream.getInt();
			context.frames[context.depth + 1].value99 = this.value99;
			offset100 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset100 = this.offset100;
			value101 = wordStream.getInt();
			context.frames[context.depth + 1].value101 = this.value101;
			offset102 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset102 = this.offset102;
			value103 = wordStream.getInt();
			context.frames[context.depth + 1].value103 = this.value103;
			offset104 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset104 = this.offset104;
			value105 = wordStream.getInt();
			context.frames[context.depth + 1].value105 = this.value105;
			offset106 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset106 = this.offset106;
			value107 = wordStream.getInt();
			offset108 = wordStream.getUnsignedInt();
			value109 = wordStream.getInt();
			context.frames[context.depth + 1].value109 = this.value109;
			offset110 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset110 = this.offset110;
			value111 = wordStream.getInt();
			context.frames[context.depth + 1].value111 = this.value111;
			offset112 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset112 = this.offset112;
			value113 = wordStream.getInt();
			context.frames[context.depth + 1].value113 = this.value113;
			offset114 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset114 = this.offset114;
			value115 = wordStream.getInt();
			offset116 = wordStream.getUnsignedInt();
			value117 = wordStream.getInt();
			offset118 = wordStream.getUnsignedInt();
			value119 = wordStream.getInt();
			context.frames[context.depth + 1].value119 = this.value119;
			offset120 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset120 = this.offset120;
			value121 = wordStream.getInt();
			context.frames[context.depth + 1].value121 = this.value121;
			offset122 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset122 = this.offset122;
			value123 = wordStream.getInt();
			context.frames[context.depth + 1].value123 = this.value123;
			offset124 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset124 = this.offset124;
			value125 = wordStream.getInt();
			context.frames[context.depth + 1].value125 = this.value125;
			offset126 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset126 = this.offset126;
			value127 = wordStream.getInt();
			context.frames[context.depth + 1].value127 = this.value127;
			offset128 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset128 = this.offset128;
			value129 = wordStream.getInt();
			context.frames[context.depth + 1].value129 = this.value129;
			offset130 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset130 = this.offset130;
			value131 = wordStream.getInt();
			context.frames[context.depth + 1].value131 = this.value131;
			offset132 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset132 = this.offset132;
			value133 = wordStream.getInt();
			context.frames[context.depth + 1].value133 = this.value133;
			offset134 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset134 = this.offset134;
			value135 = wordStream.getInt();
			context.frames[context.depth + 1].value135 = this.value135;
			offset136 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset136 = this.offset136;
			value137 = wordStream.getInt();
			offset138 = wordStream.getUnsignedInt();
			value139 = wordStream.getInt();
			context.frames[context.depth + 1].value139 = this.value139;
			offset140 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset140 = this.offset140;
			value141 = wordStream.getInt();
			context.frames[context.depth + 1].value141 = this.value141;
			offset142 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset142 = this.offset142;
			value143 = wordStream.getInt();
			context.frames[context.depth + 1].value143 = this.value143;
			offset144 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset144 = this.offset144;
			value145 = wordStream.getInt();
			context.frames[context.depth + 1].value145 = this.value145;
			offset146 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset146 = this.offset146;
			value147 = wordStream.getInt();
			context.frames[context.depth + 1].value147 = this.value147;
			offset148 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset148 = this.offset148;
			value149 = wordStream.getInt();
			context.frames[context.depth + 1].value149 = this.value149;
			offset150 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset150 = this.offset150;
			value151 = wordStream.getInt();
			context.frames[context.depth + 1].value151 = this.value151;
			offset152 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset152 = this.offset152;
			value153 = wordStream.getInt();
			context.frames[context.depth + 1].value153 = this.value153;
			offset154 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset154 = this.offset154;
			value155 = wordStream.getInt();
			context.frames[context.depth + 1].value155 = this.value155;
			offset156 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset156 = this.offset156;
			value157 = wordStream.getInt();
			context.frames[context.depth + 1].value157 = this.value157;
			offset158 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset158 = this.offset158;
			value159 = wordStream.getInt();
			context.frames[context.depth + 1].value159 = this.value159;
			offset160 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset160 = this.offset160;
			value161 = wordStream.getInt();
			context.frames[context.depth + 1].value161 = this.value161;
			offset162 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset162 = this.offset162;
			value163 = wordStream.getInt();
			offset164 = wordStream.getUnsignedInt();
			value165 = wordStream.getInt();
			context.frames[context.depth + 1].value165 = this.value165;
			offset166 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset166 = this.offset166;
			value167 = wordStream.getInt();
			context.frames[context.depth + 1].value167 = this.value167;
			offset168 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset168 = this.offset168;
			value169 = wordStream.getInt();
			context.frames[context.depth + 1].value169 = this.value169;
			offset170 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset170 = this.offset170;
			value171 = wordStream.getInt();
			context.frames[context.depth + 1].value171 = this.value171;
			offset172 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset172 = this.offset172;
			value173 = wordStream.getInt();
			context.frames[context.depth + 1].value173 = this.value173;
			offset174 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset174 = this.offset174;
			value175 = wordStream.getInt();
			context.frames[context.depth + 1].value175 = this.value175;
			offset176 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset176 = this.offset176;
			value177 = wordStream.getInt();
			offset178 = wordStream.getUnsignedInt();
			value179 = wordStream.getInt();
			context.frames[context.depth + 1].value179 = this.value179;
			offset180 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset180 = this.offset180;
			value181 = wordStream.getInt();
			context.frames[context.depth + 1].value181 = this.value181;
			offset182 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset182 = this.offset182;
			value183 = wordStream.getInt();
			context.frames[context.depth + 1].value183 = this.value183;
			offset184 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset184 = this.offset184;
			value185 = wordStream.getInt();
			context.frames[context.depth + 1].value185 = this.value185;
			offset186 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset186 = this.offset186;
			value187 = wordStream.getInt();
			offset188 = wordStream.getUnsignedInt();
			value189 = wordStream.getInt();
			offset190 = wordStream.getUnsignedInt();
			value191 = wordStream.getInt();
			offset192 = wordStream.getUnsignedInt();
			// value193, value194 and value195 are three ints in a row with no length between them.
			// process uses value194 only as a nonzero test for the child at value193, and value195
			// as the position that goes with offset196.
			value193 = wordStream.getInt();
			context.frames[context.depth + 1].value193 = this.value193;
			value194 = wordStream.getInt();
			context.frames[context.depth + 1].value194 = this.value194;
			value195 = wordStream.getInt();
			context.frames[context.depth + 1].value195 = this.value195;
			offset196 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset196 = this.offset196;
			value197 = wordStream.getInt();
			context.frames[context.depth + 1].value197 = this.value197;
			offset198 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset198 = this.offset198;
			value199 = wordStream.getInt();
			context.frames[context.depth + 1].value199 = this.value199;
			offset200 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset200 = this.offset200;
			value201 = wordStream.getInt();
			context.frames[context.depth + 1].value201 = this.value201;
			offset202 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset202 = this.offset202;
			value203 = wordStream.getInt();
			context.frames[context.depth + 1].value203 = this.value203;
			offset204 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset204 = this.offset204;
			value205 = wordStream.getInt();
			offset206 = wordStream.getUnsignedInt();
			value207 = wordStream.getInt();
			offset208 = wordStream.getUnsignedInt();
			value209 = wordStream.getInt();
			offset210 = wordStream.getUnsignedInt();
			value211 = wordStream.getInt();
			context.frames[context.depth + 1].value211 = this.value211;
			offset212 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset212 = this.offset212;
			// offset213 takes eight bytes, so every pair after it sits four bytes further on than
			// a 32-bit read would have left it.
			offset213 = wordStream.getLong();
			value214 = wordStream.getInt();
			offset215 = wordStream.getUnsignedInt();
			value216 = wordStream.getInt();
			offset217 = wordStream.getUnsignedInt();
			value218 = wordStream.getInt();
			context.frames[context.depth + 1].value218 = this.value218;
			offset219 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset219 = this.offset219;
			value220 = wordStream.getInt();
			context.frames[context.depth + 1].value220 = this.value220;
			offset221 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset221 = this.offset221;
			value222 = wordStream.getInt();
			context.frames[context.depth + 1].value222 = this.value222;
			offset223 = wordStream.getUnsignedInt();
			context.frames[context.depth + 1].offset223 = this.offset223;

			// The following fields are present only when value38 reaches the given count.
			if (value38 >= 113)
			{
				// The optional tail is located from the frame's recorded position, not from where
				// the stream now stands, so any bytes between the end of offset223 and position +
				// 1050 are skipped. value224 is copied down for state 20 of process.
				offset225 = context.frames[context.depth].position + 1050;
				wordStream.setPosition(offset225);
				value224 = wordStream.getInt();
				context.frames[context.depth + 1].value224 = this.value224;
				hasExt113a = true;
			}
			else
			{
				hasExt113a = false;
			}

			if (value38 >= 113)
			{
				// Read directly after value224, at position + 1054. It is the length that state 20
				// pairs with value224.
				offset226 = wordStream.getUnsignedInt();
				context.frames[context.depth + 1].offset226 = this.offset226;
				hasExt113b = true;
			}
			else
			{
				hasExt113b = false;
			}

			if (value38 >= 115)
			{
				// Seeks to position + 1066 instead of continuing from position + 1058, so the
				// eight bytes in between are neither read nor rewritten.
				offset228 = context.frames[context.depth].position + 1066;
				wordStream.setPosition(offset228);
				value227 = wordStream.getInt();
				hasExt115a = true;
			}
			else
			{
				hasExt115a = false;
			}

			if (value38 >= 115)
			{
				// From here each optional int follows the previous one by four bytes. value229 is
				// at + 1070, value230 at + 1074 and so on up to value237 at + 1102; each is read
				// only when value38 reaches its threshold.
				value229 = wordStream.getInt();
				hasExt115b = true;
			}
			else
			{
				hasExt115b = false;
			}

			if (value38 >= 116)
			{
				value230 = wordStream.getInt();
				hasExt116a = true;
			}
			else
			{
				hasExt116a = false;
			}

			if (value38 >= 116)
			{
				value231 = wordStream.getInt();
				hasExt116b = true;
			}
			else
			{
				hasExt116b = false;
			}

			if (value38 >= 117)
			{
				value232 = wordStream.getInt();
				hasExt117a = true;
			}
			else
			{
				hasExt117a = false;
			}

			if (value38 >= 117)
			{
				value233 = wordStream.getInt();
				hasExt117b = true;
			}
			else
			{
				hasExt117b = false;
			}

			if (value38 >= 118)
			{
				value234 = wordStream.getInt();
				hasExt118a = true;
			}
			else
			{
				hasExt118a = false;
			}

			if (value38 >= 118)
			{
				value235 = wordStream.getInt();
				hasExt118b = true;
			}
			else
			{
				hasExt118b = false;
			}

			if (value38 >= 119)
			{
				value236 = wordStream.getInt();
				hasExt119a = true;
			}
			else
			{
				hasExt119a = false;
			}

			if (value38 >= 119)
			{
				value237 = wordStream.getInt();
				hasExt119b = true;
			}
			else
			{
				hasExt119b = false;
			}

			if (value38 >= 120)
			{
				// value38 >= 120 means both 119 fields were read, ending at position + 1106. This
				// seek therefore targets the same place the sequential reads reached.
				offset239 = context.frames[context.depth].position + 1106;
				wordStream.setPosition(offset239);
				value238 = wordStream.getInt();
				context.frames[context.depth + 1].value238 = this.value238;
				hasExt120a = true;
			}
			else
			{
				hasExt120a = false;
			}

			if (value38 >= 120)
			{
				// value240 is copied down because state 109 of process tests it before using
				// value238 as a position.
				value240 = wordStream.getInt();
				context.frames[context.depth + 1].value240 = this.value240;
				hasExt120b = true;
			}
			else
			{
				hasExt120b = false;
			}

			// Computed only after the optional tail is read, from three counts that were read
			// earlier. For example, value8 = 2, value15 = 0 and value38 = 10 give 38 + 4 + 0 + 80
			// = 122.
			offset242 = 38 + (value8 * 2) + (value15 * 4) + (value38 * 8);
			wordStream.setPosition(offset242);
			short241 = wordStream.getShort();
			context.frames[context.depth + 1].short241 = this.short241;
			// A zero short241 means there is no second short. The flag records which case applied
			// so that writeData writes back the same number of bytes.
			if (short241 != 0)
			{
				short243 = wordStream.getShort();
				hasSecondShort = true;
			}
			else
			{
				hasSecondShort = false;
			}

			// These two stores run last, so getTableStream only ever sees a frame whose header
			// parsed through to the end.
			context.frames[context.depth].storedStream = this.tableStream;
			context.frames[context.depth].initialized = true;
		}
		catch (IOException ioe) { throw new TransformException(context.toString(), ioe); }

	}

	/**
	 * Rewrites the header through the stream read used, starting at start0 and following read's
	 * order and widths. The 18-byte gap and the bytes passed over by read's seeks are left
	 * untouched. Bit fields are packed least significant first, and each byte is written as soon
	 * as eight bits are gathered.
	 */
	@Override
	public final void writeData()
	  throws IOException
	{

		// b0 is an int here, so bits shifted above bit 7 are kept until the next flush instead of
		// being cut off at a byte.
		int bitPos = 0;
		int b0 = 0;

		wordStream.setPosition(start0);
		((WritableStream) wordStream).putUnsignedShort(identifier);
		((WritableStream) wordStream).putUnsignedShort(version);
		((WritableStream) wordStream).putUnsignedShort(language);
		((WritableStream) wordStream).putUnsignedShort(pnNext);
		((WritableStream) wordStream).putShort(templateFlags);

		// Packed flags, least significant bit first; each completed byte is written out.

		b0 |= (this.flag0 ? 1 : 0) << bitPos; bitPos += 1;
		// After flag0 bitPos is 1, so this loop does nothing. A byte is written only when bitPos
		// reaches 8.
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag1 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag2 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag3 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		// With four flags in place, nibble fills bits 4 to 7, bitPos reaches 8, and the next loop
		// writes the byte at offset 10. nibble must stay within 0 to 15: a value of 16 leaves one
		// bit after the shift that lands in flag4's place in the next byte.
		b0 |= this.nibble << bitPos; bitPos += 4;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag4 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag5 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag6 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag7 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag8 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag9 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag10 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag11 ? 1 : 0) << bitPos; bitPos += 1;
		// flag11 completes the second packed byte and the loop writes it, leaving bitPos at 0
		// before value0 is written.
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		((WritableStream) wordStream).putUnsignedShort(value0);
		((WritableStream) wordStream).putUnsignedInt(offset1);
		((WritableStream) wordStream).putUnsignedByte(short2);
		b0 |= (this.flag12 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag13 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag14 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag15 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		b0 |= (this.flag16 ? 1 : 0) << bitPos; bitPos += 1;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		// bits3 completes the byte at offset 19, which the loop below writes. Any bits of bits3
		// above its lowest three remain in b0 and are never written.
		b0 |= this.bits3 << bitPos; bitPos += 3;
		while (bitPos >= 8) { ((WritableStream) wordStream).putUnsignedByte((short)(b0 & 255)); b0 >>>= 8; bitPos -= 8; }
		((WritableStream) wordStream).putUnsignedShort(value4);
		((WritableStream) wordStream).putUnsignedShort(value5);
		((WritableStream) wordStream).putInt(value6);
		((WritableStream) wordStream).putInt(value7);
		((WritableStream) wordStream).putUnsignedShort(value8);
		((WritableStream) wordStream).putShort(short9);
		((WritableStream) wordStream).putShort(short10);
		((WritableStream) wordStream).putShort(short11);
		((WritableStream) wordStream).putShort(short12);

		// Seeks past the 18-byte gap to offset14, the position where read resumed, so the gap
		// keeps whatever bytes it already held.
		wordStream.setPosition(offset14);
		((WritableStream) wordStream).putShort(short13);
		((WritableStream) wordStream).putUnsignedShort(value15);
		((WritableStream) wordStream).putInt(value16);
		((WritableStream) wordStream).putInt(value17);
		((WritableStream) wordStream).putInt(value18);
		((WritableStream) wordStream).putInt(value19);
		((WritableStream) wordStream).putInt(value20);
		((WritableStream) wordStream).putInt(value21);
		((WritableStream) wordStream).putInt(value22);
		((WritableStream) wordStream).putInt(value23);
		((WritableStream) wordStream).putInt(value24);
		((WritableStream) wordStream).putInt(value25);
		((WritableStream) wordStream).putInt(value26);
		((WritableStream) wordStream).putInt(value27);
		((WritableStream) wordStream).putInt(value28);
		((WritableStream) wordStream).putInt(value29);
		((WritableStream) wordStream).putInt(value30);
		((WritableStream) wordStream).putInt(value31);
		((WritableStream) wordStream).putInt(value32);
		((WritableStream) wordStream).putInt(value33);
		((WritableStream) wordStream).putInt(value34);
		((WritableStream) wordStream).putInt(value35);
		((WritableStream) wordStream).putInt(value36);
		((WritableStream) wordStream).putInt(value37);
		((WritableStream) wordStream).putUnsignedShort(value38);
		((WritableStream) wordStream).putInt(value39);
		((WritableStream) wordStream).putUnsignedInt(offset40);
		((WritableStream) wordStream).putInt(value41);
		((WritableStream) wordStream).putUnsignedInt(offset42);
		((WritableStream) wordStream).putInt(value43);
		((WritableStream) wordStream).putUnsignedInt(offset44);
		((WritableStream) wordStream).putInt(value45);
		((WritableStream) wordStream).putUnsignedInt(offset46);
		((WritableStream) wordStream).putInt(value47);
		((WritableStream) wordStream).putUnsignedInt(offset48);
		((WritableStream) wordStream).putInt(value49);
		((WritableStream) wordStream).putUnsignedInt(offset50);
		((WritableStream) wordStream).putInt(value51);
		((WritableStream) wordStream).putUnsignedInt(offset52);
		((WritableStream) wordStream).putInt(value53);
		((WritableStream) wordStream).putUnsignedInt(offset54);
		((WritableStream) wordStream).putInt(value55);
		((WritableStream) wordStream).putUnsignedInt(offset56);
		((WritableStream) wordStream).putInt(value57);
		((WritableStream) wordStream).putUnsignedInt(offset58);
		((WritableStream) wordStream).putInt(value59);
		((WritableStream) wordStream).putUnsignedInt(offset60);
		((WritableStream) wordStream).putInt(value61);
		((WritableStream) wordStream).putUnsignedInt(offset62);
		((WritableStream) wordStream).putInt(value63);
		((WritableStream) wordStream).putUnsignedInt(offset64);
		((WritableStream) wordStream).putInt(value65);
		((WritableStream) wordStream).putUnsignedInt(offset66);
		((WritableStream) wordStream).putInt(value67);
		((WritableStream) wordStream).putUnsignedInt(offset68);
		((WritableStream) wordStream).putInt(value69);
		((WritableStream) wordStream).putUnsignedInt(offset70);
		((WritableStream) wordStream).putInt(value71);
		((WritableStream) wordStream).putUnsignedInt(offset72);
		((WritableStream) wordStream).putInt(value73);
		((WritableStream) wordStream).putUnsignedInt(offset74);
		((WritableStream) wordStream).putInt(value75);
		((WritableStream) wordStream).putUnsignedInt(offset76);
		((WritableStream) wordStream).putInt(value77);
		((WritableStream) wordStream).putUnsignedInt(offset78);
		((WritableStream) wordStream).putInt(value79);
		((WritableStream) wordStream).putUnsignedInt(offset80);
		((WritableStream) wordStream).putInt(value81);
		((WritableStream) wordStream).putUnsignedInt(offset82);
		((WritableStream) wordStream).putInt(value83);
		((WritableStream) wordStream).putUnsignedInt(offset84);
		((WritableStream) wordStream).putInt(value85);
		((WritableStream) wordStream).putUnsignedInt(offset86);
		((WritableStream) wordStream).putInt(value87);
		((WritableStream) wordStream).putUnsignedInt(offset88);
		((WritableStream) wordStream).putInt(value89);
		((WritableStream) wordStream).putUnsignedInt(offset90);
		((WritableStream) wordStream).putInt(value91);
		((WritableStream) wordStream).putUnsignedInt(offset92);
		((WritableStream) wordStream).putInt(value93);
		((WritableStream) wordStream).putUnsignedInt(offset94);
		((WritableStream) wordStream).putInt(value95);
		((WritableStream) wordStream).putUnsignedInt(offset96);
		((WritableStream) wordStream).putInt(value97);
		((WritableStream) wordStream).putUnsignedInt(offset98);
		((WritableStream) wordStream).putInt(value99);
		((WritableStream) wordStream).putUnsignedInt(offset100);
		((WritableStream) wordStream).putInt(value101);
		((WritableStream) wordStream).putUnsignedInt(offset102);
		((WritableStream) wordStream).putInt(value103);
		((WritableStream) wordStream).putUnsignedInt(offset104);
		((WritableStream) wordStream).putInt(value105);
		((WritableStream) wordStream).putUnsignedInt(offset106);
		((WritableStream) wordStream).putInt(value107);
		((WritableStream) wordStream).putUnsignedInt(offset108);
		((WritableStream) wordStream).putInt(value109);
		((WritableStream) wordStream).putUnsignedInt(offset110);
		((WritableStream) wordStream).putInt(value111);
		((WritableStream) wordStream).putUnsignedInt(offset112);
		((WritableStream) wordStream).putInt(value113);
		((WritableStream) wordStream).putUnsignedInt(offset114);
		((WritableStream) wordStream).putInt(value115);
		((WritableStream) wordStream).putUnsignedInt(offset116);
		((WritableStream) wordStream).putInt(value117);
		((WritableStream) wordStream).putUnsignedInt(offset118);
		((WritableStream) wordStream).putInt(value119);
		((WritableStream) wordStream).putUnsignedInt(offset120);
		((WritableStream) wordStream).putInt(value121);
		((WritableStream) wordStream).putUnsignedInt(offset122);
		((WritableStream) wordStream).putInt(value123);
		((WritableStream) wordStream).putUnsignedInt(offset124);
		((WritableStream) wordStream).putInt(value125);
		((WritableStream) wordStream).putUnsignedInt(offset126);
		((WritableStream) wordStream).putInt(value127);
		((WritableStream) wordStream).putUnsignedInt(offset128);
		((WritableStream) wordStream).putInt(value129);
		((WritableStream) wordStream).putUnsignedInt(offset130);
		((WritableStream) wordStream).putInt(value131);
		((WritableStream) wordStream).putUnsignedInt(offset132);
		((WritableStream) wordStream).putInt(value133);
		((WritableStream) wordStream).putUnsignedInt(offset134);
		((WritableStream) wordStream).putInt(value135);
		((WritableStream) wordStream).putUnsignedInt(offset136);
		((WritableStream) wordStream).putInt(value137);
		((WritableStream) wordStream).putUnsignedInt(offset138);
		((WritableStream) wordStream).putInt(value139);
		((WritableStream) wordStream).putUnsignedInt(offset140);
		((WritableStream) wordStream).putInt(value141);
		((WritableStream) wordStream).putUnsignedInt(offset142);
		((WritableStream) wordStream).putInt(value143);
		((WritableStream) wordStream).putUnsignedInt(offset144);
		((WritableStream) wordStream).putInt(value145);
		((WritableStream) wordStream).putUnsignedInt(offset146);
		((WritableStream) wordStream).putInt(value147);
		((WritableStream) wordStream).putUnsignedInt(offset148);
		((WritableStream) wordStream).putInt(value149);
		((WritableStream) wordStream).putUnsignedInt(offset150);
		((WritableStream) wordStream).putInt(value151);
		((WritableStream) wordStream).putUnsignedInt(offset152);
		((WritableStream) wordStream).putInt(value153);
		((WritableStream) wordStream).putUnsignedInt(offset154);
		((WritableStream) wordStream).putInt(value155);
		((WritableStream) wordStream).putUnsignedInt(offset156);
		((WritableStream) wordStream).putInt(value157);
		((WritableStream) wordStream).putUnsignedInt(offset158);
		((WritableStream) wordStream).putInt(value159);
		((WritableStream) wordStream).putUnsignedInt(offset160);
		((WritableStream) wordStream).putInt(value161);
		((WritableStream) wordStream).putUnsignedInt(offset162);
		((WritableStream) wordStream).putInt(value163);
		((WritableStream) wordStream).putUnsignedInt(offset164);
		((WritableStream) wordStream).putInt(value165);
		((WritableStream) wordStream).putUnsignedInt(offset166);
		((WritableStream) wordStream).putInt(value167);
		((WritableStream) wordStream).putUnsignedInt(offset168);
		((WritableStream) wordStream).putInt(value169);
		((WritableStream) wordStream).putUnsignedInt(offset170);
		((WritableStream) wordStream).putInt(value171);
		((WritableStream) wordStream).putUnsignedInt(offset172);
		((WritableStream) wordStream).putInt(value173);
		((WritableStream) wordStream).putUnsignedInt(offset174);
		((WritableStream) wordStream).putInt(value175);
		((WritableStream) wordStream).putUnsignedInt(offset176);
		((WritableStream) wordStream).putInt(value177);
		((WritableStream) wordStream).putUnsignedInt(offset178);
		((WritableStream) wordStream).putInt(value179);
		((WritableStream) wordStream).putUnsignedInt(offset180);
		((WritableStream) wordStream).putInt(value181);
		((WritableStream) wordStream).putUnsignedInt(offset182);
		((WritableStream) wordStream).putInt(value183);
		((WritableStream) wordStream).putUnsignedInt(offset184);
		((WritableStream) wordStream).putInt(value185);
		((WritableStream) wordStream).putUnsignedInt(offset186);
		((WritableStream) wordStream).putInt(value187);
		((WritableStream) wordStream).putUnsignedInt(offset188);
		((WritableStream) wordStream).putInt(value189);
		((WritableStream) wordStream).putUnsignedInt(offset190);
		((WritableStream) wordStream).putInt(value191);
		((WritableStream) wordStream).putUnsignedInt(offset192);
		((WritableStream) wordStream).putInt(value193);
		((WritableStream) wordStream).putInt(value194);
		((WritableStream) wordStream).putInt(value195);
		((WritableStream) wordStream).putUnsignedInt(offset196);
		((WritableStream) wordStream).putInt(value197);
		((WritableStream) wordStream).putUnsignedInt(offset198);
		((WritableStream) wordStream).putInt(value199);
		((WritableStream) wordStream).putUnsignedInt(offset200);
		((WritableStream) wordStream).putInt(value201);
		((WritableStream) wordStream).putUnsignedInt(offset202);
		((WritableStream) wordStream).putInt(value203);
		((WritableStream) wordStream).putUnsignedInt(offset204);
		((WritableStream) wordStream).putInt(value205);
		((WritableStream) wordStream).putUnsignedInt(offset206);
		((WritableStream) wordStream).putInt(value207);
		((WritableStream) wordStream).putUnsignedInt(offset208);
		((WritableStream) wordStream).putInt(value209);
		((WritableStream) wordStream).putUnsignedInt(offset210);
		((WritableStream) wordStream).putInt(value211);
		((WritableStream) wordStream).putUnsignedInt(offset212);
		((WritableStream) wordStream).putLong(offset213);
		((WritableStream) wordStream).putInt(value214);
		((WritableStream) wordStream).putUnsignedInt(offset215);
		((WritableStream) wordStream).putInt(value216);
		((WritableStream) wordStream).putUnsignedInt(offset217);
		((WritableStream) wordStream).putInt(value218);
		((WritableStream) wordStream).putUnsignedInt(offset219);
		((WritableStream) wordStream).putInt(value220);
		((WritableStream) wordStream).putUnsignedInt(offset221);
		((WritableStream) wordStream).putInt(value222);
		((WritableStream) wordStream).putUnsignedInt(offset223);

		// Optional fields are written back only if they were present when read.
		if (hasExt113a)
		{
			// The optional fields go to the positions saved in read, so the tail is written where
			// it was found even if value38 has changed since.
			wordStream.setPosition(offset225);
			b0 = value224;
			((WritableStream) wordStream).putInt(b0);
		}

		// Written right after value224, matching the sequential layout read found.
		if (hasExt113b)
		{
			((WritableStream) wordStream).putUnsignedInt(offset226);
		}

		if (hasExt115a)
		{
			wordStream.setPosition(offset228);
			b0 = value227;
			((WritableStream) wordStream).putInt(b0);
		}

		// Like read, each later optional int follows the previous one. As read leaves the flags, a
		// false flag at one threshold means every flag for a higher threshold is false too, so the
		// sequence never has holes.
		if (hasExt115b)
		{
			((WritableStream) wordStream).putInt(value229);
		}

		if (hasExt116a)
		{
			((WritableStream) wordStream).putInt(value230);
		}

		if (hasExt116b)
		{
			((WritableStream) wordStream).putInt(value231);
		}

		if (hasExt117a)
		{
			((WritableStream) wordStream).putInt(value232);
		}

		if (hasExt117b)
		{
			((WritableStream) wordStream).putInt(value233);
		}

		if (hasExt118a)
		{
			((WritableStream) wordStream).putInt(value234);
		}

		if (hasExt118b)
		{
			((WritableStream) wordStream).putInt(value235);
		}

		if (hasExt119a)
		{
			((WritableStream) wordStream).putInt(value236);
		}

		if (hasExt119b)
		{
			((WritableStream) wordStream).putInt(value237);
		}

		if (hasExt120a)
		{
			// offset239 is sought explicitly here, just as read did before reading value238.
			wordStream.setPosition(offset239);
			b0 = value238;
			((WritableStream) wordStream).putInt(b0);
		}

		if (hasExt120b)
		{
			((WritableStream) wordStream).putInt(value240);
		}

		// short241 goes back to offset242, the absolute position computed in read.
		wordStream.setPosition(offset242);
		((WritableStream) wordStream).putShort(short241);
		// Uses the flag set by read rather than short241's current value.
		if (hasSecondShort)
		{
			((WritableStream) wordStream).putShort(short243);
		}

	}

	/**
	 * Copies every field through Object.clone, so stream references are shared with the original.
	 * The copy's context is cleared so it is not tied to the parse that registered the original.
	 * The class implements Cloneable, so the catch block cannot be reached.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			Fib zis = (Fib) super.clone();
			zis.context = null;
			return zis;
		}
		catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }

	}

	/**
	 * Leaves every field as it is; nothing is cleared between parses here.
	 */
	@Override
	public void reset(final ParseContext context) throws IOException
	{
	}

	/**
	 * Remembers the context and reports this record to the current owner under the frame's element
	 * index.
	 */
	@Override
	public final void register(final ParseContext context)
	  throws IOException
	{

		this.context = context;
		context.currentOwner.visitFib(context.frames[context.depth].elementIndex, this);

	}

	/**
	 * Reports the end of this record to the current owner for the frame's element index. That is
	 * the same index register used if the frame is unchanged.
	 */
	@Override
	public final void unregister(final ParseContext context)
	  throws IOException
	{

		this.context = context;
		context.currentOwner.endFib(context.frames[context.depth].elementIndex);

	}

	// Parse state machine: each call advances the frame's state until a child frame is started or parsing ends.
	@Override
	public final int process(final ParseContext context)
	  throws IOException
	{
		// A negative result keeps the loop running. States that only pick the next state leave it
		// at -1, so several steps can run in one call until a child frame is begun or state 0
		// returns 0.
		int resultCode = -1;
		final ParseFrame sp = context.frames[context.depth];

		// pending starts false on each call. Only states that seek before beginning a child set it
		// to true; states 3 to 6 begin children without seeking and leave it false.
		sp.pending = false;
		do
		  {

			// The state lives in the frame rather than in a local. After a child frame finishes,
			// the next call resumes at the state set just before that child began.
			switch (sp.state)

			{
			case 1:
			case 2:

				// States 1 and 2 place the stream at the parent frame's position plus 898, then
				// fall into state 3 without a break.
				sp.stream.setPosition(context.frames[context.depth - 1].position + 898);
				// falls through

			case 3:

			      {
				// The fields tested from here on are the copies that read placed in frames[depth +
				// 1]. When process runs for that frame, it finds them at
				// context.frames[context.depth].
				if (context.frames[context.depth].value38 >= 108)
				{
					// The next state is set before the child begins, so when control comes back,
					// parsing continues at state 4 instead of repeating this step.
					sp.state = 4;
					resultCode = context.beginFrame(3, context.transform.intBlockRecord);

				}
				else
				{
					sp.state = 4;
				}

			      }
				break;

			case 4:

			      {
				// The thresholds rise from state to state (108, 136, 164, 183). A smaller value38
				// therefore skips each later child in turn.
				if (context.frames[context.depth].value38 >= 136)
				{
					sp.state = 5;
					resultCode = context.beginFrame(4, context.transform.word8Entry1);

				}
				else
				{
					sp.state = 5;
				}

			      }
				break;

			case 5:

			      {
				if (context.frames[context.depth].value38 >= 164)
				{
					sp.state = 6;
					resultCode = context.beginFrame(5, context.transform.word8Entry2);

				}
				else
				{
					sp.state = 6;
				}

			      }
				break;

			case 6:

			      {
				if (context.frames[context.depth].value38 >= 183)
				{
					sp.state = 7;
					resultCode = context.beginFrame(6, context.transform.intBlockRecord3);

				}
				else
				{
					sp.state = 7;
				}

			      }
				break;

			case 7:

			      {
				// offset196 is the length and value195 the position, and a zero length skips the
				// child. The lengths were read unsigned, so > 0 here acts the same as the != 0
				// used in later states.
				if (context.frames[context.depth].offset196 > 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value195);
					sp.pending = true;
					sp.state = 8;
					// frameLength rejects a length above Integer.MAX_VALUE before the child frame
					// is begun.
					resultCode = context.beginCodedFrame(7, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset196));

				}
				else
				{
					sp.state = 8;
				}

			      }
				break;

			case 8:

			      {
				if (context.frames[context.depth].offset198 > 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value197);
					sp.pending = true;
					sp.state = 9;
					resultCode = context.beginCodedFrame(8, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset198));

				}
				else
				{
					sp.state = 9;
				}

			      }
				break;

			case 9:

			      {
				// Switches to the table stream; state 10 switches back.
				if (context.frames[context.depth].tableStream != null)
				{
					// The outer stream and its position are saved so that state 10 can restore
					// both after the last table-stream child. Both branches of state 111 lead to
					// state 10.
					sp.outerStream = sp.stream;
					sp.outerPosition = sp.stream.getPosition();
					sp.stream = context.frames[context.depth].tableStream;
					sp.state = 11;


				}
				else
				{
					// Without a table stream, every state from 11 to 111 is skipped and parsing
					// ends at once.
					sp.state = 0;
				}

			      }
				break;

			case 10:

			      {
				// Restores the stream and position saved in state 9, then finishes through state
				// 0.
				sp.stream = sp.outerStream;
				sp.stream.setPosition(sp.outerPosition);
				sp.state = 0;

			      }
				break;

			case 11:

			      {
				// States 11 to 13 follow the same pattern as states 7 and 8, but now read from the
				// table stream.
				if (context.frames[context.depth].offset200 > 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value199);
					sp.pending = true;
					sp.state = 12;
					resultCode = context.beginCodedFrame(9, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset200));

				}
				else
				{
					sp.state = 12;
				}

			      }
				break;

			case 12:

			      {
				if (context.frames[context.depth].offset202 > 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value201);
					sp.pending = true;
					sp.state = 13;
					resultCode = context.beginCodedFrame(10, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset202));

				}
				else
				{
					sp.state = 13;
				}

			      }
				break;

			case 13:

			      {
				if (context.frames[context.depth].offset204 > 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value203);
					sp.pending = true;
					sp.state = 14;
					resultCode = context.beginCodedFrame(11, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset204));

				}
				else
				{
					sp.state = 14;
				}

			      }
				break;

			case 14:

			      {
				if (context.frames[context.depth].offset128 > 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value127);
					sp.pending = true;
					sp.state = 15;
					resultCode = context.beginCodedFrame(12, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset128));

				}
				else
				{
					sp.state = 15;
				}

			      }
				break;

			case 15:

			      {
				// This child begins with beginFrame and is given no length, unlike the coded
				// frames. It still runs only for a nonzero offset42.
				if (context.frames[context.depth].offset42 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value41);
					sp.pending = true;
					sp.state = 16;
					resultCode = context.beginFrame(13, context.transform.baseStyleRecord);

				}
				else
				{
					sp.state = 16;
				}

			      }
				break;

			case 16:

			      {
				if (context.frames[context.depth].offset44 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value43);
					sp.pending = true;
					sp.state = 17;
					resultCode = context.beginCodedFrame(14, context.transform.uIntArrayRecord, frameLength(context.frames[context.depth].offset44));

				}
				else
				{
					sp.state = 17;
				}

			      }
				break;

			case 17:

			      {
				if (context.frames[context.depth].offset46 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value45);
					sp.pending = true;
					sp.state = 18;
					resultCode = context.beginCodedFrame(15, context.transform.longArrayRecord, frameLength(context.frames[context.depth].offset46));

				}
				else
				{
					sp.state = 18;
				}

			      }
				break;

			case 18:

			      {
				if (context.frames[context.depth].offset48 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value47);
					sp.pending = true;
					sp.state = 19;
					resultCode = context.beginCodedFrame(16, context.transform.word8Entry7, frameLength(context.frames[context.depth].offset48));

				}
				else
				{
					sp.state = 19;
				}

			      }
				break;

			case 19:

			      {
				if (context.frames[context.depth].offset50 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value49);
					sp.pending = true;
					sp.state = 20;
					resultCode = context.beginCodedFrame(17, context.transform.uIntArrayTransform, frameLength(context.frames[context.depth].offset50));

				}
				else
				{
					sp.state = 20;
				}

			      }
				break;

			case 20:

			      {
				// value38 is tested first because read fills offset226 only when value38 is at
				// least 113. With a smaller value38, the short-circuit keeps the unread offset226
				// from being consulted.
				if (context.frames[context.depth].value38 >= 113 && (context.frames[context.depth].offset226 != 0))
				{
					sp.stream.setPosition(context.frames[context.depth].value224);
					sp.pending = true;
					sp.state = 21;
					resultCode = context.beginCodedFrame(18, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset226));

				}
				else
				{
					sp.state = 21;
				}

			      }
				break;

			case 21:

			      {
				if (context.frames[context.depth].offset112 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value111);
					sp.pending = true;
					sp.state = 22;
					resultCode = context.beginCodedFrame(19, context.transform.word8Entry9, frameLength(context.frames[context.depth].offset112));

				}
				else
				{
					sp.state = 22;
				}

			      }
				break;

			case 22:

			      {
				if (context.frames[context.depth].offset62 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value61);
					sp.pending = true;
					sp.state = 23;
					resultCode = context.beginCodedFrame(20, context.transform.longArrayRecord4, frameLength(context.frames[context.depth].offset62));

				}
				else
				{
					sp.state = 23;
				}

			      }
				break;

			case 23:

			      {
				if (context.frames[context.depth].offset102 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value101);
					sp.pending = true;
					sp.state = 24;
					resultCode = context.beginFrame(21, context.transform.word8Record2);

				}
				else
				{
					sp.state = 24;
				}

			      }
				break;

			case 24:

			      {
				// Needs both a nonzero offset102 and a nonzero short241. The child is read 500
				// bytes past value101, after the state 23 child at value101 itself.
				if (context.frames[context.depth].offset102 != 0 && (context.frames[context.depth].short241 != 0))
				{
					sp.stream.setPosition(context.frames[context.depth].value101 + 500);
					sp.pending = true;
					sp.state = 25;
					resultCode = context.beginFrame(22, context.transform.word8Record3);

				}
				else
				{
					sp.state = 25;
				}

			      }
				break;

			case 25:

			      {
				if (context.frames[context.depth].offset52 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value51);
					sp.pending = true;
					sp.state = 26;
					resultCode = context.beginCodedFrame(23, context.transform.unsignedIntArrayRecord3, frameLength(context.frames[context.depth].offset52));

				}
				else
				{
					sp.state = 26;
				}

			      }
				break;

			case 26:

			      {
				if (context.frames[context.depth].offset60 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value59);
					sp.pending = true;
					sp.state = 27;
					resultCode = context.beginCodedFrame(24, context.transform.longArrayField, frameLength(context.frames[context.depth].offset60));

				}
				else
				{
					sp.state = 27;
				}

			      }
				break;

			case 27:

			      {
				if (context.frames[context.depth].offset66 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value65);
					sp.pending = true;
					sp.state = 28;
					resultCode = context.beginCodedFrame(25, context.transform.longOffsetTableRecord, frameLength(context.frames[context.depth].offset66));

				}
				else
				{
					sp.state = 28;
				}

			      }
				break;

			case 28:

			      {
				if (context.frames[context.depth].offset64 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value63);
					sp.pending = true;
					sp.state = 29;
					resultCode = context.beginCodedFrame(26, context.transform.sectorIndexTable, frameLength(context.frames[context.depth].offset64));

				}
				else
				{
					sp.state = 29;
				}

			      }
				break;

			case 29:

			      {
				if (context.frames[context.depth].offset212 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value211);
					sp.pending = true;
					sp.state = 30;
					resultCode = context.beginCodedFrame(27, context.transform.uInt32ArrayTransform, frameLength(context.frames[context.depth].offset212));

				}
				else
				{
					sp.state = 30;
				}

			      }
				break;

			case 30:

			      {
				if (context.frames[context.depth].offset70 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value69);
					sp.pending = true;
					sp.state = 31;
					resultCode = context.beginFrame(28, context.transform.shortPairStateRecord);

				}
				else
				{
					sp.state = 31;
				}

			      }
				break;

			case 31:

			      {
				if (context.frames[context.depth].offset162 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value161);
					sp.pending = true;
					sp.state = 32;
					resultCode = context.beginCodedFrame(29, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset162));

				}
				else
				{
					sp.state = 32;
				}

			      }
				break;

			case 32:

			      {
				if (context.frames[context.depth].offset72 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value71);
					sp.pending = true;
					sp.state = 33;
					resultCode = context.beginCodedFrame(30, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset72));

				}
				else
				{
					sp.state = 33;
				}

			      }
				break;

			case 33:

			      {
				if (context.frames[context.depth].offset76 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value75);
					sp.pending = true;
					sp.state = 34;
					resultCode = context.beginCodedFrame(31, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset76));

				}
				else
				{
					sp.state = 34;
				}

			      }
				break;

			case 34:

			      {
				if (context.frames[context.depth].offset74 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value73);
					sp.pending = true;
					sp.state = 35;
					resultCode = context.beginCodedFrame(32, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset74));

				}
				else
				{
					sp.state = 35;
				}

			      }
				break;

			case 35:

			      {
				if (context.frames[context.depth].offset78 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value77);
					sp.pending = true;
					sp.state = 36;
					resultCode = context.beginCodedFrame(33, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset78));

				}
				else
				{
					sp.state = 36;
				}

			      }
				break;

			case 36:

			      {
				if (context.frames[context.depth].offset136 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value135);
					sp.pending = true;
					sp.state = 37;
					resultCode = context.beginCodedFrame(34, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset136));

				}
				else
				{
					sp.state = 37;
				}

			      }
				break;

			case 37:

			      {
				if (context.frames[context.depth].offset154 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value153);
					sp.pending = true;
					sp.state = 38;
					resultCode = context.beginCodedFrame(35, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset154));

				}
				else
				{
					sp.state = 38;
				}

			      }
				break;

			case 38:

			      {
				if (context.frames[context.depth].offset158 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value157);
					sp.pending = true;
					sp.state = 39;
					resultCode = context.beginCodedFrame(36, context.transform.longArrayRecord3, frameLength(context.frames[context.depth].offset158));

				}
				else
				{
					sp.state = 39;
				}

			      }
				break;

			case 39:

			      {
				if (context.frames[context.depth].offset82 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value81);
					// The stream is positioned first because resolveTableType40 inspects the
					// record at the current position to pick state 40, 41 or 42. State 42 skips
					// both record kinds.
					sp.state = resolveTableType40(context);

				}
				else
				{
					sp.state = 42;
				}

			      }
				break;

			case 40:

				// States 40 and 41 are the two outcomes of the resolver, and both continue at 42.
				// They share child id 37 but begin different record kinds.
				sp.pending = true;
				sp.state = 42;
				resultCode = context.beginFrame(37, context.transform.tripleShortNode);
				break;

			case 41:

				sp.pending = true;
				sp.state = 42;
				resultCode = context.beginFrame(37, context.transform.intPairRecord3);
				break;

			case 42:

			      {
				if (context.frames[context.depth].offset84 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value83);
					sp.pending = true;
					sp.state = 43;
					resultCode = context.beginCodedFrame(38, context.transform.unsignedIntArrayRecord, frameLength(context.frames[context.depth].offset84));

				}
				else
				{
					sp.state = 43;
				}

			      }
				break;

			case 43:

			      {
				if (context.frames[context.depth].offset86 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value85);
					sp.pending = true;
					sp.state = 44;
					resultCode = context.beginCodedFrame(39, context.transform.longArrayRecord5, frameLength(context.frames[context.depth].offset86));

				}
				else
				{
					sp.state = 44;
				}

			      }
				break;

			case 44:

			      {
				if (context.frames[context.depth].offset88 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value87);
					sp.pending = true;
					sp.state = 45;
					resultCode = context.beginCodedFrame(40, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset88));

				}
				else
				{
					sp.state = 45;
				}

			      }
				break;

			case 45:

			      {
				if (context.frames[context.depth].offset94 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value93);
					sp.pending = true;
					sp.state = 46;
					resultCode = context.beginCodedFrame(41, context.transform.positionEntry, frameLength(context.frames[context.depth].offset94));

				}
				else
				{
					sp.state = 46;
				}

			      }
				break;

			case 46:

			      {
				if (context.frames[context.depth].offset96 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value95);
					sp.pending = true;
					sp.state = 47;
					resultCode = context.beginFrame(42, context.transform.blobHeader);

				}
				else
				{
					sp.state = 47;
				}

			      }
				break;

			case 47:

			      {
				if (context.frames[context.depth].offset98 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value97);
					sp.pending = true;
					sp.state = 48;
					resultCode = context.beginFrame(43, context.transform.blobHeader);

				}
				else
				{
					sp.state = 48;
				}

			      }
				break;

			case 48:

			      {
				if (context.frames[context.depth].offset100 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value99);
					sp.pending = true;
					sp.state = 49;
					resultCode = context.beginCodedFrame(44, context.transform.escherAnchorContainerRecord, frameLength(context.frames[context.depth].offset100));

				}
				else
				{
					sp.state = 49;
				}

			      }
				break;

			case 49:

			      {
				if (context.frames[context.depth].offset104 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value103);
					sp.state = resolveTableType50(context);

				}
				else
				{
					sp.state = 52;
				}

			      }
				break;

			case 50:

				sp.pending = true;
				sp.state = 52;
				resultCode = context.beginFrame(45, context.transform.listLevelRecord3);
				break;

			case 51:

				sp.pending = true;
				sp.state = 52;
				resultCode = context.beginFrame(45, context.transform.shortPairCountRecord);
				break;

			case 52:

			      {
				if (context.frames[context.depth].offset142 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value141);
					sp.state = resolveTableType53(context);

				}
				else
				{
					sp.state = 55;
				}

			      }
				break;

			case 53:

				sp.pending = true;
				sp.state = 55;
				resultCode = context.beginFrame(46, context.transform.tripleShortNode);
				break;

			case 54:

				sp.pending = true;
				sp.state = 55;
				resultCode = context.beginFrame(46, context.transform.intPairRecord3);
				break;

			case 55:

			      {
				if (context.frames[context.depth].offset110 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value109);
					sp.pending = true;
					sp.state = 56;
					resultCode = context.beginCodedFrame(47, context.transform.stringPairRecord, frameLength(context.frames[context.depth].offset110));

				}
				else
				{
					sp.state = 56;
				}

			      }
				break;

			case 56:

			      {
				if (context.frames[context.depth].offset114 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value113);
					// Four record kinds can appear at value113. resolveTableType57 returns 57 to
					// 60 for them, or 61 to skip.
					sp.state = resolveTableType57(context);

				}
				else
				{
					sp.state = 61;
				}

			      }
				break;

			case 57:

				sp.pending = true;
				sp.state = 61;
				resultCode = context.beginFrame(48, context.transform.uShortTripleRecord);
				break;

			case 58:

				sp.pending = true;
				sp.state = 61;
				resultCode = context.beginFrame(48, context.transform.countedShortPair);
				break;

			case 59:

				sp.pending = true;
				sp.state = 61;
				resultCode = context.beginFrame(48, context.transform.tripleShortNode);
				break;

			case 60:

				sp.pending = true;
				sp.state = 61;
				resultCode = context.beginFrame(48, context.transform.intPairRecord3);
				break;

			case 61:

			      {
				if (context.frames[context.depth].offset124 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value123);
					sp.pending = true;
					sp.state = 62;
					resultCode = context.beginCodedFrame(49, context.transform.unsignedIntArrayRecord, frameLength(context.frames[context.depth].offset124));

				}
				else
				{
					sp.state = 62;
				}

			      }
				break;

			case 62:

			      {
				if (context.frames[context.depth].offset126 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value125);
					sp.pending = true;
					sp.state = 63;
					resultCode = context.beginCodedFrame(50, context.transform.longArrayRecord5, frameLength(context.frames[context.depth].offset126));

				}
				else
				{
					sp.state = 63;
				}

			      }
				break;

			case 63:

			      {
				if (context.frames[context.depth].offset130 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value129);
					sp.state = resolveTableType64(context);

				}
				else
				{
					sp.state = 66;
				}

			      }
				break;

			case 64:

				sp.pending = true;
				sp.state = 66;
				resultCode = context.beginFrame(51, context.transform.tripleShortNode);
				break;

			case 65:

				sp.pending = true;
				sp.state = 66;
				resultCode = context.beginFrame(51, context.transform.intPairRecord3);
				break;

			case 66:

			      {
				if (context.frames[context.depth].offset132 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value131);
					sp.pending = true;
					sp.state = 67;
					resultCode = context.beginCodedFrame(52, context.transform.uIntArrayRecord, frameLength(context.frames[context.depth].offset132));

				}
				else
				{
					sp.state = 67;
				}

			      }
				break;

			case 67:

			      {
				if (context.frames[context.depth].offset134 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value133);
					sp.pending = true;
					sp.state = 68;
					resultCode = context.beginCodedFrame(53, context.transform.longArrayRecord, frameLength(context.frames[context.depth].offset134));

				}
				else
				{
					sp.state = 68;
				}

			      }
				break;

			case 68:

			      {
				if (context.frames[context.depth].offset140 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value139);
					sp.pending = true;
					sp.state = 69;
					resultCode = context.beginCodedFrame(54, context.transform.relativeSeek, frameLength(context.frames[context.depth].offset140));

				}
				else
				{
					sp.state = 69;
				}

			      }
				break;

			case 69:

			      {
				if (context.frames[context.depth].offset144 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value143);
					sp.state = resolveTableType70(context);

				}
				else
				{
					sp.state = 72;
				}

			      }
				break;

			case 70:

				sp.pending = true;
				sp.state = 72;
				resultCode = context.beginFrame(55, context.transform.tripleShortNode);
				break;

			case 71:

				sp.pending = true;
				sp.state = 72;
				resultCode = context.beginFrame(55, context.transform.intPairRecord3);
				break;

			case 72:

			      {
				if (context.frames[context.depth].offset146 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value145);
					sp.state = resolveTableType73(context);

				}
				else
				{
					sp.state = 75;
				}

			      }
				break;

			case 73:

				sp.pending = true;
				sp.state = 75;
				resultCode = context.beginFrame(56, context.transform.tripleShortNode);
				break;

			case 74:

				sp.pending = true;
				sp.state = 75;
				resultCode = context.beginFrame(56, context.transform.intPairRecord3);
				break;

			case 75:

			      {
				if (context.frames[context.depth].offset148 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value147);
					sp.pending = true;
					sp.state = 76;
					resultCode = context.beginCodedFrame(57, context.transform.unsignedIntArrayRecord2, frameLength(context.frames[context.depth].offset148));

				}
				else
				{
					sp.state = 76;
				}

			      }
				break;

			case 76:

			      {
				if (context.frames[context.depth].offset150 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value149);
					sp.pending = true;
					sp.state = 77;
					resultCode = context.beginCodedFrame(58, context.transform.longAndIntArrayRecord, frameLength(context.frames[context.depth].offset150));

				}
				else
				{
					sp.state = 77;
				}

			      }
				break;

			case 77:

			      {
				if (context.frames[context.depth].offset219 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value218);
					sp.pending = true;
					sp.state = 78;
					resultCode = context.beginCodedFrame(59, context.transform.offsetTable, frameLength(context.frames[context.depth].offset219));

				}
				else
				{
					sp.state = 78;
				}

			      }
				break;

			case 78:

			      {
				if (context.frames[context.depth].offset152 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value151);
					sp.pending = true;
					sp.state = 79;
					resultCode = context.beginCodedFrame(60, context.transform.offsetTableNode, frameLength(context.frames[context.depth].offset152));

				}
				else
				{
					sp.state = 79;
				}

			      }
				break;

			case 79:

			      {
				if (context.frames[context.depth].offset156 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value155);
					sp.pending = true;
					sp.state = 80;
					resultCode = context.beginCodedFrame(61, context.transform.offsetTableNode, frameLength(context.frames[context.depth].offset156));

				}
				else
				{
					sp.state = 80;
				}

			      }
				break;

			case 80:

			      {
				if (context.frames[context.depth].offset160 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value159);
					sp.state = resolveTableType81(context);

				}
				else
				{
					sp.state = 83;
				}

			      }
				break;

			case 81:

				sp.pending = true;
				sp.state = 83;
				resultCode = context.beginFrame(62, context.transform.threeShortRecord);
				break;

			case 82:

				sp.pending = true;
				sp.state = 83;
				resultCode = context.beginFrame(62, context.transform.repeatRecord);
				break;

			case 83:

			      {
				if (context.frames[context.depth].offset166 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value165);
					sp.pending = true;
					sp.state = 84;
					resultCode = context.beginCodedFrame(63, context.transform.intOffsetArray, frameLength(context.frames[context.depth].offset166));

				}
				else
				{
					sp.state = 84;
				}

			      }
				break;

			case 84:

			      {
				if (context.frames[context.depth].offset170 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value169);
					sp.pending = true;
					sp.state = 85;
					resultCode = context.beginCodedFrame(64, context.transform.intOffsetArray, frameLength(context.frames[context.depth].offset170));

				}
				else
				{
					sp.state = 85;
				}

			      }
				break;

			case 85:

			      {
				if (context.frames[context.depth].offset174 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value173);
					sp.pending = true;
					sp.state = 86;
					resultCode = context.beginCodedFrame(65, context.transform.intOffsetArray, frameLength(context.frames[context.depth].offset174));

				}
				else
				{
					sp.state = 86;
				}

			      }
				break;

			case 86:

			      {
				if (context.frames[context.depth].offset168 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value167);
					sp.pending = true;
					sp.state = 87;
					resultCode = context.beginCodedFrame(66, context.transform.longArrayRecord2, frameLength(context.frames[context.depth].offset168));

				}
				else
				{
					sp.state = 87;
				}

			      }
				break;

			case 87:

			      {
				if (context.frames[context.depth].offset172 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value171);
					sp.pending = true;
					sp.state = 88;
					resultCode = context.beginCodedFrame(67, context.transform.longArrayRecord2, frameLength(context.frames[context.depth].offset172));

				}
				else
				{
					sp.state = 88;
				}

			      }
				break;

			case 88:

			      {
				if (context.frames[context.depth].offset176 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value175);
					sp.pending = true;
					sp.state = 89;
					resultCode = context.beginCodedFrame(68, context.transform.longArrayRecord2, frameLength(context.frames[context.depth].offset176));

				}
				else
				{
					sp.state = 89;
				}

			      }
				break;

			case 89:

			      {
				if (context.frames[context.depth].offset180 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value179);
					sp.pending = true;
					sp.state = 90;
					// Begun without a length, like the other beginFrame children.
					resultCode = context.beginFrame(69, context.transform.escherAnchorContainerRecord);

				}
				else
				{
					sp.state = 90;
				}

			      }
				break;

			case 90:

			      {
				if (context.frames[context.depth].offset182 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value181);
					sp.state = resolveTableType91(context);

				}
				else
				{
					sp.state = 93;
				}

			      }
				break;

			case 91:

				sp.pending = true;
				sp.state = 93;
				resultCode = context.beginFrame(70, context.transform.shortTripleLoopRecord);
				break;

			case 92:

				sp.pending = true;
				sp.state = 93;
				resultCode = context.beginFrame(70, context.transform.countedRecord);
				break;

			case 93:

			      {
				if (context.frames[context.depth].offset184 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value183);
					sp.state = resolveTableType94(context);

				}
				else
				{
					sp.state = 96;
				}

			      }
				break;

			case 94:

				sp.pending = true;
				sp.state = 96;
				resultCode = context.beginFrame(71, context.transform.tripleShortNode);
				break;

			case 95:

				sp.pending = true;
				sp.state = 96;
				resultCode = context.beginFrame(71, context.transform.intPairRecord3);
				break;

			case 96:

			      {
				if (context.frames[context.depth].offset186 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value185);
					sp.pending = true;
					sp.state = 97;
					resultCode = context.beginFrame(72, context.transform.countRecord2);

				}
				else
				{
					sp.state = 97;
				}

			      }
				break;

			case 97:

			      {
				if (context.frames[context.depth].offset120 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value119);
					sp.pending = true;
					sp.state = 98;
					resultCode = context.beginCodedFrame(73, context.transform.word8LongArray, frameLength(context.frames[context.depth].offset120));

				}
				else
				{
					sp.state = 98;
				}

			      }
				break;

			case 98:

			      {
				if (context.frames[context.depth].offset122 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value121);
					sp.pending = true;
					sp.state = 99;
					resultCode = context.beginCodedFrame(74, context.transform.word8LongArray, frameLength(context.frames[context.depth].offset122));

				}
				else
				{
					sp.state = 99;
				}

			      }
				break;

			case 99:

			      {
				if (context.frames[context.depth].offset221 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value220);
					sp.state = resolveTableType100(context);

				}
				else
				{
					sp.state = 102;
				}

			      }
				break;

			case 100:

				sp.pending = true;
				sp.state = 102;
				resultCode = context.beginFrame(75, context.transform.tripleShortNode);
				break;

			case 101:

				sp.pending = true;
				sp.state = 102;
				resultCode = context.beginFrame(75, context.transform.intPairRecord3);
				break;

			case 102:

			      {
				if (context.frames[context.depth].offset223 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value222);
					sp.state = resolveTableType103(context);

				}
				else
				{
					sp.state = 105;
				}

			      }
				break;

			case 103:

				sp.pending = true;
				sp.state = 105;
				resultCode = context.beginFrame(76, context.transform.markerRecord);
				break;

			case 104:

				sp.pending = true;
				sp.state = 105;
				resultCode = context.beginFrame(76, context.transform.intPairRecord3);
				break;

			case 105:

			      {
				// Reads from the stream supplied by the owner two frames up; the next state restores the current stream.
				if (context.frames[context.depth].offset198 != 0)
				{
					// The stream comes from the record two frames up, which must implement
					// StreamSource2. When that record yields no stream, the child is skipped and
					// state 107 follows.
					if (((StreamSource2) context.frames[context.depth - 1 - 1].record).getWordStream(context, context.depth - 1 - 1) != null)
					{
						// The current stream and position go into the inner slots so that state
						// 106 can restore them. These slots are separate from the outer ones that
						// state 10 restores, so the table stream is not lost.
						sp.innerStream = sp.stream;
						sp.innerPosition = sp.stream.getPosition();
						sp.stream = ((StreamSource2) context.frames[context.depth - 1 - 1].record).getWordStream(context, context.depth - 1 - 1);
						// The value197/offset198 pair that state 8 used on the frame stream is
						// applied again, this time to the stream taken from two frames up.
						sp.stream.setPosition(context.frames[context.depth].value197);
						sp.pending = true;
						sp.state = 106;
						resultCode = context.beginCodedFrame(77, context.transform.positionAnchor, frameLength(context.frames[context.depth].offset198));

					}
					else
					{
						sp.state = 107;
					}

				}
				else
				{
					sp.state = 107;
				}

			      }
				break;

			case 106:

			      {
				// Restores the table stream and the position saved in state 105 before moving on.
				sp.stream = sp.innerStream;
				sp.stream.setPosition(sp.innerPosition);
				sp.state = 107;

			      }
				break;

			case 107:

			      {
				// value194 serves only as an on/off test. The child reads at value193 and is given
				// no length.
				if (context.frames[context.depth].value194 != 0)
				{
					if (((StreamSource2) context.frames[context.depth - 1 - 1].record).getWordStream(context, context.depth - 1 - 1) != null)
					{
						sp.innerStream = sp.stream;
						sp.innerPosition = sp.stream.getPosition();
						sp.stream = ((StreamSource2) context.frames[context.depth - 1 - 1].record).getWordStream(context, context.depth - 1 - 1);
						sp.stream.setPosition(context.frames[context.depth].value193);
						sp.pending = true;
						sp.state = 108;
						// States 107 and 109 begin children with the same id, 78, at different
						// positions.
						resultCode = context.beginFrame(78, context.transform.escherAnchorContainerRecord);

					}
					else
					{
						sp.state = 109;
					}

				}
				else
				{
					sp.state = 109;
				}

			      }
				break;

			case 108:

			      {
				sp.stream = sp.innerStream;
				sp.stream.setPosition(sp.innerPosition);
				sp.state = 109;

			      }
				break;

			case 109:

			      {
				// value240 is checked only when value38 is at least 120, the case in which read
				// filled it.
				if (context.frames[context.depth].value38 >= 120 && (context.frames[context.depth].value240 != 0))
				{
					if (((StreamSource2) context.frames[context.depth - 1 - 1].record).getWordStream(context, context.depth - 1 - 1) != null)
					{
						sp.innerStream = sp.stream;
						sp.innerPosition = sp.stream.getPosition();
						sp.stream = ((StreamSource2) context.frames[context.depth - 1 - 1].record).getWordStream(context, context.depth - 1 - 1);
						sp.stream.setPosition(context.frames[context.depth].value238);
						sp.pending = true;
						sp.state = 110;
						resultCode = context.beginFrame(78, context.transform.escherAnchorContainerRecord);

					}
					else
					{
						sp.state = 111;
					}

				}
				else
				{
					sp.state = 111;
				}

			      }
				break;

			case 110:

			      {
				sp.stream = sp.innerStream;
				sp.stream.setPosition(sp.innerPosition);
				sp.state = 111;

			      }
				break;

			case 111:

			      {
				if (context.frames[context.depth].offset106 != 0)
				{
					sp.stream.setPosition(context.frames[context.depth].value105);
					sp.pending = true;
					// Both outcomes go to state 10, which switches back to the stream saved in
					// state 9.
					sp.state = 10;
					resultCode = context.beginFrame(79, context.transform.positionMarkerNode);

				}
				else
				{
					sp.state = 10;
				}

			      }
				break;

			case 0:

				// State 0 is the only state that ends the loop without beginning a child frame.
				resultCode = 0/* end of transform */;
				break;

			default:
				// An unknown state is turned into 0, so the next pass of the loop returns 0.
				context.frames[context.depth].state = 0;
				break;

			}
		} while (resultCode < 0);

		return resultCode;
	}

	/**
	 * Checks three things at fixed offsets from the current position: the first unsigned short
	 * equals 0xa5ec, the second is at least 101, and bit 0 of the byte at offset 11 is clear.
	 * Using & rather than && means all three reads run even after a failed test. An IOException
	 * gives false, and finally restores the starting position.
	 */
	public static boolean isFib(final ParentedTransform parent, final RandomAccessReader stream) throws IOException
	{
		boolean result = false;
		long curpos = stream.getPosition();

		boolean success = true;
		int bitPos = 0;
		short b0 = 0;


		try
		{
			stream.setPosition(curpos + 0);
			success = success & stream.getUnsignedShort() == 0xa5ec;

			stream.setPosition(curpos + 2);
			success = success & stream.getUnsignedShort() >= 101;

			stream.setPosition(curpos + 11);
			// bitPos is 0 here, so the byte is always loaded. The bit checked is the one read
			// decodes as flag4.
			if (bitPos == 0) { b0 = stream.getUnsignedByte(); bitPos += 8; }
			success = success & (b0 & 1) == 0;

				b0 >>= 1; bitPos -= 1;
			if (success) result = true;

		}
		catch (IOException ioe) {}
		finally { stream.setPosition(curpos); }
		return result;


	}

	/**
	 * Narrows a length to int for beginCodedFrame. Lengths come from unsigned 32-bit reads, so
	 * anything from 0 to 4294967295 can arrive. For example, 2147483648 exceeds Integer.MAX_VALUE
	 * and raises TransformException instead of wrapping to a negative int.
	 */
	private static int frameLength(final long size) throws IOException
	{
		if (size < 0 || size > Integer.MAX_VALUE)
			throw new TransformException("The length " + size + " in the Fib is out of range");
		return (int) size;
	}

	// Each resolver picks the next state from the kind of record found at the current stream position.

	private int resolveTableType40(final ParseContext context) throws IOException
	{

	int next1Type=0;

      		// The tests run in order and the first match wins: TripleShortNode is tried before
      		// IntPairRecord3. State 42 means neither record is present and the step is skipped.
      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next1Type = 40/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next1Type = 41/* state id */; }
		else { next1Type = 42/* state id */; }


	return next1Type;
	}

	private int resolveTableType50(final ParseContext context) throws IOException
	{

	int next2Type=0;

      		// The same pattern with ListLevelRecord3 and ShortPairCountRecord. State 52 skips
      		// both.
      		if (ListLevelRecord3.isTerminator(context.transform, context.frames[context.depth].stream)) { next2Type = 50/* state id */; }
		else if (ShortPairCountRecord.hasMoreData(context.transform, context.frames[context.depth].stream)) { next2Type = 51/* state id */; }
		else { next2Type = 52/* state id */; }


	return next2Type;
	}

	private int resolveTableType53(final ParseContext context) throws IOException
	{

	int next3Type=0;

      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next3Type = 53/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next3Type = 54/* state id */; }
		else { next3Type = 55/* state id */; }


	return next3Type;
	}

	private int resolveTableType57(final ParseContext context) throws IOException
	{

	int next4Type=0;

      		// Tried in order: UShortTripleRecord, CountedShortPair, TripleShortNode, then
      		// IntPairRecord3. An earlier test takes precedence if two could match, and state 61
      		// skips all four.
      		if (UShortTripleRecord.isValidHeader(context.transform, context.frames[context.depth].stream)) { next4Type = 57/* state id */; }
		else if (CountedShortPair.checkTypeMarker(context.transform, context.frames[context.depth].stream)) { next4Type = 58/* state id */; }
		else if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next4Type = 59/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next4Type = 60/* state id */; }
		else { next4Type = 61/* state id */; }


	return next4Type;
	}

	private int resolveTableType64(final ParseContext context) throws IOException
	{

	int next5Type=0;

      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next5Type = 64/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next5Type = 65/* state id */; }
		else { next5Type = 66/* state id */; }


	return next5Type;
	}

	private int resolveTableType70(final ParseContext context) throws IOException
	{

	int next6Type=0;

      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next6Type = 70/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next6Type = 71/* state id */; }
		else { next6Type = 72/* state id */; }


	return next6Type;
	}

	private int resolveTableType73(final ParseContext context) throws IOException
	{

	int next7Type=0;

      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next7Type = 73/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next7Type = 74/* state id */; }
		else { next7Type = 75/* state id */; }


	return next7Type;
	}

	private int resolveTableType81(final ParseContext context) throws IOException
	{

	int next8Type=0;

      		// ThreeShortRecord and RepeatRecord choose between states 81 and 82, and state 83
      		// skips both.
      		if (ThreeShortRecord.isEndMarker(context.transform, context.frames[context.depth].stream)) { next8Type = 81/* state id */; }
		else if (RepeatRecord.hasMoreData(context.transform, context.frames[context.depth].stream)) { next8Type = 82/* state id */; }
		else { next8Type = 83/* state id */; }


	return next8Type;
	}

	private int resolveTableType91(final ParseContext context) throws IOException
	{

	int next9Type=0;

      		// ShortTripleLoopRecord and CountedRecord choose between states 91 and 92, and state
      		// 93 skips both.
      		if (ShortTripleLoopRecord.isEndMarker(context.transform, context.frames[context.depth].stream)) { next9Type = 91/* state id */; }
		else if (CountedRecord.hasRemaining(context.transform, context.frames[context.depth].stream)) { next9Type = 92/* state id */; }
		else { next9Type = 93/* state id */; }


	return next9Type;
	}

	private int resolveTableType94(final ParseContext context) throws IOException
	{

	int next10Type=0;

      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next10Type = 94/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next10Type = 95/* state id */; }
		else { next10Type = 96/* state id */; }


	return next10Type;
	}

	private int resolveTableType100(final ParseContext context) throws IOException
	{

	int next11Type=0;

      		if (TripleShortNode.isEndMarker(context.transform, context.frames[context.depth].stream)) { next11Type = 100/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next11Type = 101/* state id */; }
		else { next11Type = 102/* state id */; }


	return next11Type;
	}

	private int resolveTableType103(final ParseContext context) throws IOException
	{

	int next12Type=0;

      		// MarkerRecord takes the place of TripleShortNode here. State 105 skips on to the
      		// states that borrow the stream from two frames up.
      		if (MarkerRecord.hasEndMarker(context.transform, context.frames[context.depth].stream)) { next12Type = 103/* state id */; }
		else if (IntPairRecord3.hasRemaining(context.transform, context.frames[context.depth].stream)) { next12Type = 104/* state id */; }
		else { next12Type = 105/* state id */; }


	return next12Type;
	}

}
