/*
 * Reads a font record: a 4-byte offset and a 2-byte count, five signed shorts, eight unsigned
 * bytes and a face name that fills the rest of the record. read stores the offset as endPos of the
 * frame one level deeper. step, running at that deeper level, moves the frame above it to its
 * startPos plus endPos times two, which skips past the record. The handler sees the node on enter
 * and exit.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * The LogFontNode has no child nodes
 */
public final class LogFontNode implements Cloneable, WmfField {
	final WmfTransform transform;
	public long offset;
	public int count;
	public short height;
	public short width;
	public short escapement;
	public short orientation;
	public short weight;
	public short italic;
	public short underline;
	public short strikeOut;
	public short charSet;
	public short outPrecision;
	public short clipPrecision;
	public short quality;
	public short pitchAndFamily;
	public EncodedString face;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	public LogFontNode(WmfTransform transform) {
		this.transform = transform;
	}

	public LogFontNode() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
			try {
				this.stream = context.frames[context.depth].stream;
				this.startPosition = stream.getPosition();
				this.offset = stream.getUnsignedInt();
				// This is set before the remaining fields are read; step later doubles it, so it
				// counts 16-bit words.
				context.frames[context.depth + 1].endPos = this.offset;
				this.count = stream.getUnsignedShort();
				this.height = stream.getShort();
				this.width = stream.getShort();
				this.escapement = stream.getShort();
				this.orientation = stream.getShort();
				this.weight = stream.getShort();
				// Unsigned bytes are held in shorts, so the values 0..255 stay positive.
				this.italic = stream.getUnsignedByte();
				this.underline = stream.getUnsignedByte();
				this.strikeOut = stream.getUnsignedByte();
				this.charSet = stream.getUnsignedByte();
				this.outPrecision = stream.getUnsignedByte();
				this.clipPrecision = stream.getUnsignedByte();
				this.quality = stream.getUnsignedByte();
				this.pitchAndFamily = stream.getUnsignedByte();
				// The face length is offset*2 bytes minus the bytes consumed since the frame's
				// startPos, and it is decoded with the code page 1252 map. For example, offset 25
				// with 24 bytes already consumed gives 50 - 24 = 26 bytes.
				this.face = new EncodedString(stream, stream.getPosition(), this.offset * 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].startPos), 1,  CharMaps.CODEPAGE_1252);
			}
			catch (IOException e) {
				throw new TransformException(context.toString(), e);
			}
	}

	@Override
	public final Object clone() {
		try {
			LogFontNode result = (LogFontNode)super.clone();
			// The clone keeps every value that was read and the stream, but clears the context
			// until enter or exit sets it.
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(ParseContext context) throws IOException {
	}

	@Override
	public final void enter(ParseContext context) throws IOException {
		this.context = context;
		// Requires context.handler to be non-null.
		context.handler.enterLogFontNode(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitLogFontNode(context.frames[context.depth].nodeId);
	}

	@Override
	public final int step(ParseContext context) throws IOException {
 		// Whatever read left unconsumed is skipped. For example, a parent startPos of 100 and an
 		// endPos of 25 put the parent at 150.
 		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].startPos + context.frames[context.depth].endPos * 2L);
		return 0;
	}
}
