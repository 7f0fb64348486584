/*
 * Parses one dictionary with a fixed set of seventeen keys, using the same resumable key loop as
 * the other dictionary elements in this package. begin records the start position and requires
 * START_DICTIONARY. Each parse call peeks at the next key through nextState, consumes it,
 * delegates its value to valueStateParser, and counts the finished entry on the following call.
 * Unknown keys go to referenceParser2. The dictionary closes with END_DICTIONARY once no input
 * remains. All progress is held in the current frame's ParserState.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ViewerPreferencesTransform implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor content;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public ViewerPreferencesTransform(PdfTransform transform)
	{
		this.transform = transform;
	}
	
	public ViewerPreferencesTransform()
	{
		transform = null;
	}
	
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
			// The position is taken before advance consumes the opening kind 8 token.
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
    		// The shallow copy shares the reader, offset and generation with the original. Only
    		// the cursor is cleared.
    		final ViewerPreferencesTransform clone = (ViewerPreferencesTransform) super.clone();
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
		// The handler receives the frame's generation rather than the generation field stored by
		// begin.
		context.handler.startViewerPreferencesTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
		this.content = context;
		// skip still binds the cursor and reports the end callback, with the same generation
		// source as attach.
		context.handler.endViewerPreferencesTransform(context.frames[context.depth].generation);
	}

	/**
	 * The loop returns as soon as a state sets type to a non-negative value. For example, with key
	 * kind 401 next, state 4 calls nextState, which gives 12. State 12 consumes the key and
	 * returns the result of setElementState(528, ...). The next call counts that entry in state 3
	 * and peeks again, until nextState gives 0 and END_DICTIONARY is consumed.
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
			case 0:
				{
					Token end;
					// Any token other than kind 9 raises a TransformException that shows the token
					// text and its hex form.
					if((end = ctx.transform.advance()).kind != 9)
						throw new TransformException("Illegal end token, found [" + end.toString() + " (" + Helper.getHexString(end.toString()) + ")], expected END_DICTIONARY at position " + end.position);
					type = 0;
					continue;
				}
			// Unlike the general dictionary element, state 1 makes values the same array as
			// nodeList instead of copying into savedValues.
			case 1: ctx.frames[ctx.depth].values = ctx.transform.nodeList; break;
			case 2: break;
			// Counts the finished entry, then falls through to pick the next key
			case 3: state.count++;
			case 4: state.state = nextState(ctx); continue;
			// States 5 to 21 follow one pattern. For key kind k, the state is k - 389 and the
			// element code is k + 127, so kind 394 gives state 5 and element 521, and kind 410
			// gives state 21 and element 537.
			case 5:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 394)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_HideToolbar at position " + start.position);
					// State 3 is stored before delegating, so the next call counts this entry
					// before choosing another key.
					state.state = 3;
					type = ctx.setElementState(521, ctx.transform.valueStateParser);
					continue;
				}
			case 6:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 395)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_HideMenubar at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(522, ctx.transform.valueStateParser);
					continue;
				}
			case 7:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 396)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_HideWindowUI at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(523, ctx.transform.valueStateParser);
					continue;
				}
			case 8:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 397)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_FitWindow at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(524, ctx.transform.valueStateParser);
					continue;
				}
			case 9:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 398)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_CenterWindow at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(525, ctx.transform.valueStateParser);
					continue;
				}
			case 10:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 399)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_DisplayDocTitle at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(526, ctx.transform.valueStateParser);
					continue;
				}
			case 11:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 400)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_NonFullScreenPageMode at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(527, ctx.transform.valueStateParser);
					continue;
				}
			case 12:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 401)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_Direction at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(528, ctx.transform.valueStateParser);
					continue;
				}
			case 13:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 402)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_ViewArea at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(529, ctx.transform.valueStateParser);
					continue;
				}
			case 14:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 403)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_ViewClip at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(530, ctx.transform.valueStateParser);
					continue;
				}
			case 15:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 404)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_PrintArea at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(531, ctx.transform.valueStateParser);
					continue;
				}
			case 16:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 405)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_PrintClip at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(532, ctx.transform.valueStateParser);
					continue;
				}
			case 17:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 406)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_PrintScaling at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(533, ctx.transform.valueStateParser);
					continue;
				}
			case 18:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 407)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_Duplex at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(534, ctx.transform.valueStateParser);
					continue;
				}
			case 19:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 408)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_PickTrayByPDFSize at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(535, ctx.transform.valueStateParser);
					continue;
				}
			case 20:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 409)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_PrintPageRange at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(536, ctx.transform.valueStateParser);
					continue;
				}
			case 21:
				{
					Token start;
					if((start = ctx.transform.advance()).kind != 410)
						throw new TransformException("Illegal start token, found [" + start.toString() + "], expected KEY_NumCopies at position " + start.position);
					state.state = 3;
					type = ctx.setElementState(537, ctx.transform.valueStateParser);
					continue;
				}
			// A key outside the set, with input left, is parsed by referenceParser2 as element 34
			// and still counted.
			case 22: state.state = 3; type = ctx.setElementState(34, ctx.transform.referenceParser2); continue;
			// An unknown state number falls back to 0, which requires the dictionary end.
			default: ctx.frames[ctx.depth].state = 0; continue;
		}
		// States 1 and 2 arrive here: the count so far moves to lastCount, counting restarts at
		// zero, and state 4 selects the first key.
		state.lastCount = state.count;
		state.count = 0;
		state.state = 4;
		}
		return type;
	}	

	private int nextState(PdfCursor context) throws IOException
	{
		// Peeks at tokenAt(1) without consuming it. The chosen state checks the kind again after
		// advance.
		switch(context.transform.tokenAt(1).kind)
		{
		case 394: return 5;
		case 395: return 6;
		case 396: return 7;
		case 397: return 8;
		case 398: return 9;
		case 399: return 10;
		case 400: return 11;
		case 401: return 12;
		case 402: return 13;
		case 403: return 14;
		case 404: return 15;
		case 405: return 16;
		case 406: return 17;
		case 407: return 18;
		case 408: return 19;
		case 409: return 20;
		case 410: return 21;
		// Without a known key, hasMore on the frame's reader decides between the fallback state 22
		// and closing the dictionary with state 0.
		default: if(PositionCheckHandler.hasMore(context.transform, context.frames[context.depth].reader)) return 22;
			return 0;
		}
	}
}
