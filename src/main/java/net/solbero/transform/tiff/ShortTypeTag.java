package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Tag handler for LONG fields: reads the field type and then decides whether the values are
 * packed into the value field (one value) or stored at an offset.
 */
public final class ShortTypeTag implements Cloneable, TagHandler
{
	final TiffTransform transform;

	public TiffReadState context;
	public RandomAccessReader stream;
	public long position;
	public int type;


	public ShortTypeTag(final TiffTransform transform) {
		this.transform = transform;
	}


	public ShortTypeTag() {
		this((TiffTransform)null);
	}


	@Override
	public final void readValue(final TiffReadState context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			// Position marks the 16-bit type field.
			type = stream.getUnsignedShort();
		}
		catch(final IOException ioex) {
			throw new TransformException(context.toString(), ioex);
		}
	}


	@Override
	public final Object clone() {
		try {
			ShortTypeTag copy = (ShortTypeTag)super.clone();
			// The copy shares stream and position. context is cleared until the copy's own enter()
			// or leave().
			copy.context = null;
			return copy;
		}
		catch(final CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public void finish(final TiffReadState context) throws IOException {
	}


	@Override
	public final void enter(final TiffReadState context) throws IOException {
		this.context = context;
		// The visitor must be set. This handler is passed along so the visitor can reach context.
		context.visitor.writeShortTypeElement(context.frames[context.depth].tagId, this);
	}


	@Override
	public final void leave(final TiffReadState context) throws IOException {
		this.context = context;
		context.visitor.endShortTypeElement(context.frames[context.depth].tagId);
	}


	@Override
	public final int next(final TiffReadState context) throws IOException {
		int result = -1;
		FieldState field = context.frames[context.depth];
		field.done = false;
		while(result < 0) {
			switch(field.step) {
			case 1:
			case 2:
				// Steps 1 and 2 resolve to 3, 4 or 0 and loop again, so one call can both probe
				// and begin the child node.
				field.step = resolveType(context);
				break;
			case 4:
				// Each branch resets step first, so the following call returns 0.
				field.step = 0;
				// 34 is the "referencedLongs" entry of TiffTransform.tagNames
				result = context.beginNode(34, context.transform.valuePairTag2);
				break;
			case 3:
				field.step = 0;
				// 33 is the "packedLongs" entry of TiffTransform.tagNames
				result = context.beginNode(33, context.transform.offsetHandler);
				break;
			case 0:
				result = 0;
				break;
			default:
				context.frames[context.depth].step = 0;
			}
		}
		return result;
	}


	private int resolveType(final TiffReadState context) throws IOException {
		// Probe order matters: the single-value check is tried before the count check.
		if(OffsetHandler.hasSingleValue(context.transform, context.frames[context.depth].stream)) {
			return 3;
		}
		if(ValuePairTag2.checkCount(context.transform, context.frames[context.depth].stream)) {
			return 4;
		}
		// Neither probe matched, so the field ends with no child node.
		return 0;
	}

}
