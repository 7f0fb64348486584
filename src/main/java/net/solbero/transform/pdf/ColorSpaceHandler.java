/*
 * Parses a bracketed color-space array as a state machine that can be resumed. begin consumes the
 * opening START_ARRAY token. parse then peeks at the next token through chooseState, consumes the
 * family name or key it finds, and passes the operand that follows to another parser through
 * setElementState. Progress is stored in the ParserState at context.frames[context.depth], so a
 * later call to parse can continue from the stored state. When no recognised token comes next,
 * state 0 requires END_ARRAY and parse returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ColorSpaceHandler implements Cloneable, ParseElement {
	final PdfTransform transform;
	/**
	 * Cursor bound by attach or skip; clone resets it to null so a copy is not tied to the
	 * original's cursor.
	 */
	public PdfCursor context;
	
	/**
	 * Captured by begin: the current frame's reader, the reader's token end before the opening
	 * bracket is consumed, and the transform depth at that moment.
	 */
	public RandomAccessReader ref;
	public long startOffset;
	public int startDepth;
	
	/**
	 * Leaves transform null; begin and parse reach the transform through context.transform, not
	 * through this field.
	 */
	public ColorSpaceHandler() {
		this.transform = null;
	}
	
	public ColorSpaceHandler(PdfTransform transform) {
		this.transform = transform;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	public final void begin(PdfCursor context) throws IOException {
		// Records the start position before advancing, so startOffset marks the point just before
		// START_ARRAY. Any other first token aborts with its position in the message.
		try {
			this.ref = context.frames[context.depth].reader;
			this.startOffset = context.transform.tokenEnd(ref);
			this.startDepth = context.transform.getDepth();
			Token start;
			if ((start = context.transform.advance()).kind != 6) throw new TransformException("Illegal start token, found ["+start.toString()+"], expected START_ARRAY at position "+start.position);
		} catch (IOException e) {
			// I/O failures while reading the start are rethrown as TransformException carrying the
			// cursor's description.
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final Object clone() {
		try {
			final ColorSpaceHandler clone = (ColorSpaceHandler)super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice, since the class implements Cloneable and Object.clone
			// therefore does not throw.
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startColorSpaceHandler(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endColorSpaceHandler(context.frames[context.depth].generation);
	}
	
	@Override
	public final int parse(PdfCursor context) throws IOException {
		int resetNode = -1;
		ParserState state = context.frames[context.depth];
		// The match flag is cleared on every entry, before any state runs.
		state.matched = false;
		
		while(true) {
			if (resetNode >= 0) break;
			switch (state.state) {
			// An unknown state value is forced to 0, so parsing falls through to expecting the
			// closing bracket.
			default:
				context.frames[context.depth].state = 0;
				continue;
			// Reached when chooseState finds no recognised token. Anything other than END_ARRAY
			// here is reported with a hex dump of its text.
			case 0/*END_ARRAY*/:
				Token end;
				if ((end = context.transform.advance()).kind != 7) throw new TransformException("Illegal end token, found ["+end.toString()+" ("+Helper.getHexString(end.toString())+")], expected END_ARRAY at position "+end.position);
				resetNode = 0;
				continue;
			// Copies the first savedValues.length entries of the transform's nodeList into
			// savedValues and points values at that array. It then falls into case 2.
			case 1/*Use Saved Events*/:
				for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
					context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
			// Leaves the switch for the bookkeeping below, which resets the counter and moves to
			// state 4.
			case 2:
				break;
			// Counts one finished entry, then falls into case 4 to pick the next entry.
			case 3:
				state.count++;
			case 4:
				state.state = chooseState(context);
				continue;
			// Example: if the next token has kind 638, chooseState returns 5. Here the name is
			// consumed, state becomes 6, and nodeList[0] is saved before the dictionary operand is
			// handed to dictionaryHandler.
			case 5/*DN_CalGray*/:
				Token dncalgray;
				if ((dncalgray = context.transform.advance()).kind != 638) throw new TransformException("Illegal start token, found ["+dncalgray.toString()+"], expected DN_CalGray at position "+dncalgray.position);
				state.state = 6;
				state.values[0] = context.transform.nodeList[0];
				resetNode = context.setElementState(709, context.transform.dictionaryHandler);
				continue;
			// Continuation after the operand: nodeList[0] is captured again, and state 3 counts
			// the entry.
			case 6:
				state.values[0] = context.transform.nodeList[0];
				state.state = 3;
				continue;
			case 7/*DN_CalRGB*/:
				Token dncalrgb;
				if ((dncalrgb = context.transform.advance()).kind != 639) throw new TransformException("Illegal start token, found ["+dncalrgb.toString()+"], expected DN_CalRGB at position "+dncalrgb.position);
				state.state = 8;
				state.values[0] = context.transform.nodeList[0];
				resetNode = context.setElementState(710, context.transform.dictionaryHandler);
				continue;
			case 8:
				state.values[0] = context.transform.nodeList[0];
				state.state = 3;
				continue;
			case 9/*DN_Lab*/:
				Token dnlab;
				if ((dnlab = context.transform.advance()).kind != 640) throw new TransformException("Illegal start token, found ["+dnlab.toString()+"], expected DN_Lab at position "+dnlab.position);
				state.state = 10;
				state.values[0] = context.transform.nodeList[0];
				resetNode = context.setElementState(711, context.transform.dictionaryHandler);
				continue;
			case 10:
				state.values[0] = context.transform.nodeList[0];
				state.state = 3;
				continue;
			// Like the other dictionary cases, but nodeList slots 0 and 1 are saved, and the
			// operand goes to referenceHandler.
			case 11/*DN_ICCBased*/:
				Token dniccbased;
				if ((dniccbased = context.transform.advance()).kind != 641) throw new TransformException("Illegal start token, found ["+dniccbased.toString()+"], expected DN_ICCBased at position "+dniccbased.position);
				state.state = 12;
				state.values[0] = context.transform.nodeList[0];
				state.values[1] = context.transform.nodeList[1];
				resetNode = context.setElementState(712, context.transform.referenceHandler);
				continue;
			case 12:
				state.values[0] = context.transform.nodeList[0];
				state.values[1] = context.transform.nodeList[1];
				state.state = 3;
				continue;
			// DN_Indexed and KEY_I both pass element id 713 to valueStateParser. The same pairing
			// of two tokens with one id holds for 18/19, 20/21 and 22/23.
			case 13/*DN_Indexed*/:
				Token dnindexed;
				if ((dnindexed = context.transform.advance()).kind != 642) throw new TransformException("Illegal start token, found ["+dnindexed.toString()+"], expected DN_Indexed at position "+dnindexed.position);
				// These single-step cases set state 3 directly, so after the operand returns, the
				// entry is counted without a separate continuation state.
				state.state = 3;
				resetNode = context.setElementState(713, context.transform.valueStateParser);
				continue;
			case 14/*KEY_I*/:
				Token keyi;
				if ((keyi = context.transform.advance()).kind != 95) throw new TransformException("Illegal start token, found ["+keyi.toString()+"], expected KEY_I at position "+keyi.position);
				state.state = 3;
				resetNode = context.setElementState(713, context.transform.valueStateParser);
				continue;
			case 15/*KEY_Pattern*/:
				Token keypattern;
				if ((keypattern = context.transform.advance()).kind != 76) throw new TransformException("Illegal start token, found ["+keypattern.toString()+"], expected KEY_Pattern at position "+keypattern.position);
				state.state = 3;
				resetNode = context.setElementState(98, context.transform.valueStateParser);
				continue;
			case 16/*DN_Separation*/:
				Token dnseparation;
				if ((dnseparation = context.transform.advance()).kind != 643) throw new TransformException("Illegal start token, found ["+dnseparation.toString()+"], expected DN_Separation at position "+dnseparation.position);
				state.state = 3;
				resetNode = context.setElementState(714, context.transform.valueStateParser);
				continue;
			case 17/*DN_DeviceN*/:
				Token dndevicen;
				if ((dndevicen = context.transform.advance()).kind != 644) throw new TransformException("Illegal start token, found ["+dndevicen.toString()+"], expected DN_DeviceN at position "+dndevicen.position);
				state.state = 3;
				resetNode = context.setElementState(715, context.transform.valueStateParser);
				continue;
			case 18/*DN_DeviceGray*/:
				Token dndevicegray;
				if ((dndevicegray = context.transform.advance()).kind != 633) throw new TransformException("Illegal start token, found ["+dndevicegray.toString()+"], expected DN_DeviceGray at position "+dndevicegray.position);
				state.state = 3;
				resetNode = context.setElementState(716, context.transform.valueStateParser);
				continue;
			case 19/*KEY_G*/:
				Token keyg;
				if ((keyg = context.transform.advance()).kind != 220) throw new TransformException("Illegal start token, found ["+keyg.toString()+"], expected KEY_G at position "+keyg.position);
				state.state = 3;
				resetNode = context.setElementState(716, context.transform.valueStateParser);
				continue;
			case 20/*DN_DeviceRGB*/:
				Token dndevicergb;
				if ((dndevicergb = context.transform.advance()).kind != 634) throw new TransformException("Illegal start token, found ["+dndevicergb.toString()+"], expected DN_DeviceRGB at position "+dndevicergb.position);
				state.state = 3;
				resetNode = context.setElementState(717, context.transform.valueStateParser);
				continue;
			case 21/*DN_RGB*/:
				Token dnrgb;
				if ((dnrgb = context.transform.advance()).kind != 636) throw new TransformException("Illegal start token, found ["+dnrgb.toString()+"], expected DN_RGB at position "+dnrgb.position);
				state.state = 3;
				resetNode = context.setElementState(717, context.transform.valueStateParser);
				continue;
			case 22/*DN_DeviceCMYK*/:
				Token dndevicecmyk;
				if ((dndevicecmyk = context.transform.advance()).kind != 635) throw new TransformException("Illegal start token, found ["+dndevicecmyk.toString()+"], expected DN_DeviceCMYK at position "+dndevicecmyk.position);
				state.state = 3;
				resetNode = context.setElementState(718, context.transform.valueStateParser);
				continue;
			case 23/*DN_CMYK*/:
				Token dncmyk;
				if ((dncmyk = context.transform.advance()).kind != 637) throw new TransformException("Illegal start token, found ["+dncmyk.toString()+"], expected DN_CMYK at position "+dncmyk.position);
				state.state = 3;
				resetNode = context.setElementState(718, context.transform.valueStateParser);
				continue;
			}
			// Keeps the entry count of the pass that just finished in lastCount, then restarts
			// counting at zero and selects again.
			state.lastCount = state.count;
			state.count = 0;
			state.state = 4;
		}
		return resetNode;
	}
	
	// Selects the next state from the kind of the upcoming token
	private int chooseState(PdfCursor context) throws IOException {
		int count = 0, lastCount = 0;
		switch (context.transform.tokenAt(1).kind) {
		case 638/*DN_CalGray*/:
			return 5;
		case 639/*DN_CalRGB*/:
			return 7;
		case 640/*DN_Lab*/:
			return 9;
		case 641/*DN_ICCBased*/:
			return 11;
		case 642/*DN_Indexed*/:
			return 13;
		case 95/*KEY_I*/:
			return 14;
		case 76/*KEY_Pattern*/:
			return 15;
		case 643/*DN_Separation*/:
			return 16;
		case 644/*DN_DeviceN*/:
			return 17;
		case 633/*DN_DeviceGray*/:
			return 18;
		case 220/*KEY_G*/:
			return 19;
		case 634/*DN_DeviceRGB*/:
			return 20;
		case 636/*DN_RGB*/:
			return 21;
		case 635/*DN_DeviceCMYK*/:
			return 22;
		case 637/*DN_CMYK*/:
			return 23;
		}
		return 0;
	}
}
