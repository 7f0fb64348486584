/*
 * Parses one dictionary whose keys belong to a fixed set, keeping its progress in the current
 * frame's ParserState so that parse can be called again after each nested value is parsed. begin
 * records where the element starts and consumes the START_DICTIONARY token. Each parse call then
 * peeks at the next key through nextState, consumes that key, and hands its value to a sub-parser
 * through setElementState. When no known key follows and no input remains, parse consumes
 * END_DICTIONARY. The state numbers, the count of finished entries and the values slots all live
 * in the shared frame, not in this object.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryTransform implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor content;
	/**
	 * Set by begin from the current frame's reader; offset and generation are captured in the same
	 * call.
	 */
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public DictionaryTransform(PdfTransform transform)
	{
		this.transform = transform;
	}
	
	public DictionaryTransform()
	{
		transform = null;
	}
	
	/**
	 * The children are ignored and this same instance is returned, so there is nothing to rebuild.
	 */
	@Override
	public ParseElement withChildren(ParseElement[] children)
	{
		return this;
	}	

	@Override
	public final void begin(PdfCursor context)throws IOException 
	{
		try
		{
			// The position is read before advance consumes the opening token, so it is the reader
			// position from before the dictionary start.
			this.objectRef = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(this.objectRef);
			this.generation = context.transform.getDepth();
			Token start;
			if((start = context.transform.advance()).kind != 8)
				throw new TransformException("Illegal start token, found [" + start.toString() + "], expected START_DICTIONARY at position " + start.position);
		}
		catch (IOException e)
		{
			throw new TransformException(context.toString(),e);
		}
	}

	@Override
	public final Object clone()
	{
    	try 
    	{
    		// Object.clone gives a shallow copy, so the transform, reader, offset and generation
    		// are shared. Only the cursor is cleared, so the copy stays unbound until attach or
    		// skip sets it.
    		final DictionaryTransform clone = (DictionaryTransform) super.clone();
    		clone.content = null;
    		return clone;
    	} 
    	catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void end(PdfCursor context) throws IOException
	{
	}

	@Override
	public final void attach(PdfCursor context) throws IOException 
	{
		this.content = context;
		// The handler receives the current frame's generation, not the generation field captured
		// in begin.
		context.handler.startDictionaryTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
		this.content = context;
		context.handler.endDictionaryTransform(context.frames[context.depth].generation);
	}

	/**
	 * The loop runs until a state sets type to a non-negative value, and that value is returned.
	 * For example, with the key token kind 88 next, state 4 calls nextState, which gives 6. State
	 * 6 consumes the key, stores 3 and returns the result of setElementState(111, ...). The next
	 * call enters state 3, counts the entry and peeks at the following key. When nextState finally
	 * gives 0, the END_DICTIONARY token is consumed and 0 is returned.
	 */
	@Override
	public final int parse(PdfCursor ctx) throws IOException
	{
		// Parse argument(s)
		int type = -1;
		ParserState state = ctx.frames[ctx.depth];
		state.matched = false;
		
		while(type < 0)
		{
		switch(state.state)
		{
			// A token other than kind 9 here ends parsing with a TransformException that includes
			// the token's hex form.
			case 0:
				{
					Token end;
					if((end = ctx.transform.advance()).kind != 9)
						throw new TransformException("Illegal end token, found [" + end.toString() + " (" + Helper.getHexString(end.toString()) + ")], expected END_DICTIONARY at position " + end.position);
					type = 0;
					continue;
				}
			case 1:
				// Copies as many nodeList slots as savedValues holds, then points values at
				// savedValues, so later writes into nodeList do not change them.
				for(int index = 0; index < ctx.frames[ctx.depth].savedValues.length; index++)
					ctx.frames[ctx.depth].savedValues[index] = ctx.transform.nodeList[index];
				ctx.frames[ctx.depth].values = ctx.frames[ctx.depth].savedValues;
				break;
			// States 1 and 2 leave the switch and reach the reset after it.
			case 2: break;
			// Counts the finished entry, then falls through to pick the next key
			case 3: state.count++;
			case 4: state.state = nextState(ctx); continue;
			// States 5 to 9 consume the key that nextState saw, store 3 so that the next call
			// counts this entry, and delegate the value.
			case 5:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 17)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_Type at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(33, ctx.transform.nameState);
					continue;
				}
			case 6:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 88)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_S at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(111, ctx.transform.valueStateParser);
					continue;
				}
			case 7:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 100)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_N at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(118, ctx.transform.valueStateParser);
					continue;
				}
			case 8:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 117)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_MH at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(258, ctx.transform.valueStateParser);
					continue;
				}
			case 9:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 125)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_BE at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(259, ctx.transform.valueStateParser);
					continue;
				}
			case 10:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 85)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_C at position " + start.position);
					state.state = 11;
					// values[0] is filled from nodeList[0] before the nested parse and again in
					// state 11 after it, so it holds the slot's latest value.
					state.values[0] = ctx.transform.nodeList[0];
					type = ctx.setElementState(109, ctx.transform.valueStateParser);
					continue;
				}
			case 11: state.values[0] = ctx.transform.nodeList[0]; state.state = 3; continue;
			case 12:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 102)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_P at position " + start.position);
					state.state = 13;
					state.values[0] = ctx.transform.nodeList[0];
					type = ctx.setElementState(120, ctx.transform.valueStateParser);
					continue;
				}
			case 13: state.values[0] = ctx.transform.nodeList[0]; state.state = 3; continue;
			case 14:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 90)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_SP at position " + start.position);
					state.state = 15;
					state.values[0] = ctx.transform.nodeList[0];
					type = ctx.setElementState(260, ctx.transform.valueStateParser);
					continue;
				}
			case 15: state.values[0] = ctx.transform.nodeList[0]; state.state = 3; continue;
			// A key outside the known set, with input still left, is parsed by referenceParser2 as
			// element 34 and still counted in state 3.
			case 16: state.state = 3; type = ctx.setElementState(34, ctx.transform.referenceParser2); continue;
			// An unknown state number falls back to 0, which requires the dictionary end.
			default: ctx.frames[ctx.depth].state = 0; continue;
		}
		// lastCount keeps the count reached so far, and counting restarts at zero before state 4
		// picks the first key.
		state.lastCount = state.count;
		state.count = 0;
		state.state = 4;
		}
		return type;
	}	

	private int nextState(PdfCursor context) throws IOException
	{
		// Peeks at tokenAt(1) without consuming it. The consuming state checks the same kind again
		// after advance.
		switch(context.transform.tokenAt(1).kind)
		{
		case 17: return 5;
		case 85: return 10;
		case 88: return 6;
		case 90: return 14;
		case 100: return 7;
		case 102: return 12;
		case 117: return 8;
		case 125: return 9;
		// An unrecognised key leads to state 16 only while PositionCheckHandler.hasMore reports
		// more input on the frame's reader; otherwise state 0 closes the dictionary.
		default: if(PositionCheckHandler.hasMore(context.transform, context.frames[context.depth].reader)) return 16;
			return 0;
		}
	}
}
