/*
 * Parses a 12-byte record of a 16-bit header word and little-endian bit-packed fields, then reads
 * a length-prefixed UTF-16 text block at an offset taken from the parent record's base style size.
 * read() keeps the stream and start position, so writeData() can seek back and rewrite the fields,
 * the reserved short and the text in the same layout. process() is a state machine. It aligns to
 * even offsets from the parent frame, then may start up to three child frames, each picked by
 * static checks on other transforms. It ends by moving the parent stream past the record.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Defines the record transform for BitPackedRecord.
 */
public final class BitPackedRecord
	implements Word8Record, DataWriter, Cloneable
{
	/**
	 * Null when the no-argument constructor was used.
	 */
	final Word8Transform transform;

	/**
	 * Also stored as recordSize of the frame one level deeper, which process() uses in state 0 to
	 * skip over the record.
	 */
	public int headerWord;
	public int xfIndex;
	public int fLocked;
	public int fHidden;
	public int fStyle;
	public int fPrefix;
	public int level;
	public int width;
	public int depth;
	public int span;
	public int reserved;
	public int fMarked;
	public int fDirty;
	public int count;
	public int textLength;

	public long recordOffset;

	/**
	 * Created with a count of textLength + 1 rather than textLength, while the stored textLength
	 * is written back unchanged.
	 */
	public EncodedString text;

	/**
	 * Set by register() and unregister(), and cleared in clones.
	 */
	public ParseContext context;
	/**
	 * input and startPosition are captured by read() and needed by writeData() to rewrite the same
	 * bytes.
	 */
	public RandomAccessReader input;
	public long startPosition;

	public BitPackedRecord(Word8Transform transform)
	{
		this.transform = transform;
	}

	public BitPackedRecord()
	{
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context)
		throws IOException
	{
		// accum holds bits not yet consumed and bitPos says how many are valid. Each new byte is
		// ORed in above them, so the first byte supplies the lowest bits of a field.
		int accum = 0;
		int bitPos = 0;

		try
		{
			input = context.frames[context.depth].stream;
			startPosition = input.getPosition();

			headerWord = input.getUnsignedShort();
			// Stored in the next deeper frame, not the current one.
			context.frames[context.depth + 1].recordSize = headerWord;
			// Bit fields are packed low bits first; leftover bits carry into the next field
			while (bitPos < 12)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			// Two bytes give 16 bits. xfIndex takes the low 12 and 4 remain. For example, bytes
			// 0x34 0x12 give accum 0x1234, so xfIndex is 0x234 and the leftover 0x1 becomes the
			// four one-bit flags, with fLocked = 1 and the others 0. No further byte is read for
			// them.
			xfIndex = accum & 0xFFF;
			accum >>= 12;
			bitPos -= 12;
			while (bitPos < 1)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			fLocked = accum & 1;
			accum >>= 1;
			bitPos -= 1;
			while (bitPos < 1)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			fHidden = accum & 1;
			accum >>= 1;
			bitPos -= 1;
			while (bitPos < 1)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			fStyle = accum & 1;
			accum >>= 1;
			bitPos -= 1;
			while (bitPos < 1)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			fPrefix = accum & 1;
			accum >>= 1;
			bitPos -= 1;
			while (bitPos < 4)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			// level needs a fresh byte (bitPos 0 to 8). Its other four bits start width, which
			// then needs one more byte to reach 12.
			level = accum & 15;
			accum >>= 4;
			bitPos -= 4;
			while (bitPos < 12)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			width = accum & 0xFFF;
			accum >>= 12;
			bitPos -= 12;
			while (bitPos < 4)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			depth = accum & 15;
			accum >>= 4;
			bitPos -= 4;
			while (bitPos < 12)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			span = accum & 0xFFF;
			accum >>= 12;
			bitPos -= 12;
			// Read directly because bitPos is 0 here: the 48 bits from xfIndex through span fill
			// exactly 6 bytes, so reserved sits on a byte boundary.
			reserved = input.getUnsignedShort();
			while (bitPos < 1)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			fMarked = accum & 1;
			accum >>= 1;
			bitPos -= 1;
			while (bitPos < 1)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			fDirty = accum & 1;
			accum >>= 1;
			bitPos -= 1;
			while (bitPos < 14)
			{
				accum |= input.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
			// fMarked and fDirty use 2 bits of one byte, and one more byte makes the 14 bits for
			// count. The 16 bits are used up exactly, so 12 bytes are consumed from startPosition.
			count = accum & 0x3FFF;
			accum >>= 14;
			bitPos -= 14;
			// The text offset is the current frame's position plus the base style size of the
			// record one frame up, plus 2. The cast throws ClassCastException if that record is
			// not a BaseStyleRecord.
			recordOffset =
				context.frames[context.depth].position +
					(((BaseStyleRecord)context.frames[context.depth - 1].record).getBaseStyleSize(context, context.depth - 1) +
					2);
			input.setPosition(recordOffset);
			textLength = input.getUnsignedShort();

			text =
				new EncodedString(input, input.getPosition(), textLength + 1, 2,
					CharMaps.UNICODE_UTF16);
		}
		catch (IOException ioe)
		{
			// Wraps any read failure with the parse context's description.
			throw new TransformException(context.toString(), ioe);
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{
		// Mirrors read(). Each field is ORed in at bitPos, and every full byte is emitted low byte
		// first. Values wider than their field (for example xfIndex of 4096 or more) would spill
		// into the next field's bits.
		int accum = 0;
		int bitPos = 0;

		// Requires read() to have run and input to be a WritableStream. The bytes that were parsed
		// are overwritten in place.
		input.setPosition(startPosition);
		((WritableStream)input).putUnsignedShort(headerWord);

		// Bit fields are packed low bits first; whole bytes are written as they fill up
		accum |= xfIndex << bitPos;
		bitPos += 12;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= fLocked << bitPos;
		bitPos += 1;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= fHidden << bitPos;
		bitPos += 1;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= fStyle << bitPos;
		bitPos += 1;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= fPrefix << bitPos;
		bitPos += 1;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= level << bitPos;
		bitPos += 4;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= width << bitPos;
		bitPos += 12;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= depth << bitPos;
		bitPos += 4;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= span << bitPos;
		bitPos += 12;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		((WritableStream)input).putUnsignedShort(reserved);
		accum |= fMarked << bitPos;
		bitPos += 1;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= fDirty << bitPos;
		bitPos += 1;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}
		accum |= count << bitPos;
		bitPos += 14;
		while (bitPos >= 8)
		{
			((WritableStream)input).putUnsignedByte((short)(accum & 0xFF));
			accum >>>= 8;
			bitPos -= 8;
		}

		// Reuses the offset computed in read() instead of recomputing it from the parent record.
		input.setPosition(recordOffset);
		((WritableStream)input).putUnsignedShort(textLength);

		text.write((WritableStream)input);
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy: input, text and transform are shared with the original.
			BitPackedRecord ftrans = (BitPackedRecord)super.clone();
			ftrans.context = null;
			return ftrans;
		}
		catch (CloneNotSupportedException cnse)
		{
		}
		// Not reached in practice, since the class implements Cloneable.
		throw new Error("Can't happen???");
	}

	@Override
	public void reset(ParseContext context)
		throws IOException
	{
	}

	/**
	 * Keeps the context and reports this record to the current owner under the frame's element
	 * index. unregister() sends the matching end call.
	 */
	@Override
	public final void register(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.visitBitPackedRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.endBitPackedRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(ParseContext context)
		throws IOException
	{
		// Loops while ret is negative. Each case either moves to another state or returns the
		// result of beginFrame. The next state is stored before beginFrame, so the following call
		// resumes at the next step.
		int ret = -1;

		ParseFrame frame = context.frames[context.depth];
		frame.advanced = false;
		while (ret < 0)
		{
			switch (frame.state)
			{
				default:
				{
					// Any unknown state is treated as 0, which finishes the record.
					context.frames[context.depth].state = 0;
					break;
				}
				case 0:
				{
					// Moves the parent stream to its frame position plus recordSize plus 2. For
					// example, recordSize 40 lands 42 bytes past that position.
					context.frames[context.depth - 1].stream.setPosition((context.frames[context.depth - 1].position +
													(long)(context.frames[context.depth].recordSize + 2)));
					ret = 0;
					break;
				}
				case 1:
				case 2:
				case 3:
				{
					// Pads to an even offset from the parent frame. For example, offset 13 skips
					// one byte to 14.
					if ((frame.stream.getPosition() - context.frames[
										context.depth - 1].position) % 2L == 1L)
					{
						frame.stream.skip(1);
					}
					// selectStyleA chooses 4 or 5 to start a child frame, or 6 to skip straight to
					// the next optional part.
					frame.state = selectStyleA(context);
					break;
				}
				case 4:
				{
					// Both options of the first part go on to state 6.
					frame.state = 6;
					ret = context.beginFrame(156, context.transform.uShortTransform2);
					break;
				}
				case 5:
				{
					frame.state = 6;
					ret = context.beginFrame(158, context.transform.shortLinkEntry);
					break;
				}
				case 6:
				{
					if ((frame.stream.getPosition() - context.frames[
										context.depth - 1].position) % 2L == 1L)
					{
						frame.stream.skip(1);
					}
					// Same pattern for the second part: 7 or 8 starts a child frame, 9 skips it.
					frame.state = selectStyleB(context);
					break;
				}
				case 7:
				{
					frame.state = 9;
					ret = context.beginFrame(156, context.transform.uShortTransform2);
					break;
				}
				case 8:
				{
					frame.state = 9;
					ret = context.beginFrame(157, context.transform.linkedPairTransform);
					break;
				}
				case 9:
				{
					if ((frame.stream.getPosition() - context.frames[
										context.depth - 1].position) % 2L == 1L)
					{
						frame.stream.skip(1);
					}
					// Third part: 10 or 11 starts a child frame, and 0 ends the record.
					frame.state = selectStyleC(context);
					break;
				}
				case 10:
				{
					frame.state = 0;
					ret = context.beginFrame(156, context.transform.uShortTransform2);
					break;
				}
				case 11:
				{
					frame.state = 0;
					ret = context.beginFrame(158, context.transform.shortLinkEntry);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Checks for a non-zero first word and a value of 3 in the low four bits at offset 4.
	 * The stream position is restored afterwards.
	 */
	public static boolean matches(ParentedTransform transform,
		RandomAccessReader input_)
		throws IOException
	{
		// Reads the word at offset 0 and the byte at offset 4. Any IOException returns false, and
		// the finally block puts the position back in every case.
		long startPos = input_.getPosition();
		boolean matches = true;
		int accum = 0;
		int bitPos = 0;
		try
		{
			input_.setPosition(startPos + 0L);
			matches &= input_.getUnsignedShort() != 0;
			input_.setPosition(startPos + 4L);
			while (bitPos < 4)
			{
				accum |= input_.getUnsignedByte() << bitPos;
				bitPos += 8;
			}
		}
		catch (IOException ioe)
		{
			return false;
		}
		finally
		{
			input_.setPosition(startPos);
		}
		// Offset 4 is the byte whose low nibble read() stores as level, after the 2-byte header
		// and 2 bytes of xfIndex and flags. For example, a byte of 0x23 matches and 0x32 does not.
		int depth = (accum & 15);
		int refByte = (accum >> 4);
		bitPos -= 4;
		matches &= depth == 3;
		input_.setPosition(startPos);
		return matches;
	}

	/**
	 * The zero-short check is tried first, so it wins when both checks would succeed.
	 */
	private int selectStyleA(ParseContext ctx)
		throws IOException
	{
		int kind1 = 0;
		int kind2 = 0;
		return
			(UShortTransform2.isZeroShortAt(ctx.transform, ctx.frames[ctx.depth].stream)
			?  4
			: (ShortLinkEntry.hasRemaining(ctx.transform, ctx.frames[ctx.depth].stream)
				?  5
				:  6));
	}

	private int selectStyleB(ParseContext ctx)
		throws IOException
	{
		int kind1 = 0;
		int kind2 = 0;
		return
			(UShortTransform2.isZeroShortAt(ctx.transform, ctx.frames[ctx.depth].stream)
			?  7
			: (LinkedPairTransform.hasRemaining(ctx.transform, ctx.frames[ctx.depth].stream)
				?  8
				:  9));
	}

	/**
	 * Returning 0 ends the state machine, because state 0 performs the final seek.
	 */
	private int selectStyleC(ParseContext ctx)
		throws IOException
	{
		int kind1 = 0;
		int kind2 = 0;
		return
			(UShortTransform2.isZeroShortAt(ctx.transform, ctx.frames[ctx.depth].stream)
			?  10
			: (ShortLinkEntry.hasRemaining(ctx.transform, ctx.frames[ctx.depth].stream)
				?  11
				:  0));
	}
}
