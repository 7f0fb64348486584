/*
 * Parses at most one value, choosing its sub-parser from up to three lookahead tokens, and keeps
 * its progress in the current frame's ParserState. begin records the frame's reader, position and
 * depth without consuming a token. After entry state 1 or 2, nextState picks a single branch. Each
 * branch delegates once and then leads to state 0, which returns 0. The one branch that reads
 * results back, state 4 followed by 5, also depends on the parent frame's values.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class LinkTransform implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor content;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public LinkTransform(PdfTransform transform)
	{
		this.transform = transform;
	}
	
	public LinkTransform()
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
			// No opening token is checked here, unlike the dictionary and stream elements.
			this.objectRef = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(this.objectRef);
			this.generation = context.transform.getDepth();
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
    		final LinkTransform clone = (LinkTransform) super.clone();
    		// The shallow copy shares every field except the cursor, which is cleared until attach
    		// or skip binds it again.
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
		context.handler.startLinkTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
		this.content = context;
		context.handler.endLinkTransform(context.frames[context.depth].generation);
	}

	/**
	 * Control returns to the caller each time a state delegates. A later call resumes at the
	 * stored state, and state 0 returns 0.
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
			case 0: type = 0; continue;
			case 1:
				// Copies nodeList into savedValues and makes values point at that array before a
				// branch is chosen.
				for(int index = 0; index < ctx.frames[ctx.depth].savedValues.length; index++)
					ctx.frames[ctx.depth].savedValues[index] = ctx.transform.nodeList[index];
				ctx.frames[ctx.depth].values = ctx.frames[ctx.depth].savedValues;
				break;
			case 2: break;
			case 3: state.state = 0; type = ctx.setElementState(6, ctx.transform.objectKindCheck); continue;
			// Uses the parent frame's values[4] as the sub-parser, which needs depth of at least 1
			// and at least five slots in that array. values[0] and values[1] are seeded before the
			// call, and state 5 overwrites them from nodeList afterwards.
			case 4: state.state = 5; state.values[0] = ctx.transform.xRefStreamDictionary; state.values[1] = ctx.transform.nodeList[1]; type = ctx.setElementState(8, ctx.frames[ctx.depth - 1].values[4]); continue;
			case 5: state.values[0] = ctx.transform.nodeList[0]; state.values[1] = ctx.transform.nodeList[1]; state.state = 0; continue;
			case 6: state.state = 0; type = ctx.setElementState(12, ctx.transform.valueStateParser); continue;
			case 7: state.state = 0; type = ctx.setElementState(13, ctx.transform.valueStateParser); continue;
			case 8: state.state = 0; type = ctx.setElementState(14, ctx.transform.valueStateParser); continue;
			default: ctx.frames[ctx.depth].state = 0; continue;
		}
		state.state = nextState(ctx);
		}
		return type;
	}	

	private int nextState(PdfCursor context) throws IOException
	{
		// Peeks up to three tokens ahead without consuming any of them.
		switch(context.transform.tokenAt(1).kind)
		{
		case 1: return 3;
		case 806: 
			// Kinds 806, 806, 12 give state 4 and kinds 806, 806, 14 give state 6. Any other
			// sequence starting with 806, such as 806, 12, gives state 7.
			if(context.transform.tokenAt(2).kind == 806 && context.transform.tokenAt(3).kind == 12) return 4;
			if(context.transform.tokenAt(2).kind == 806 && context.transform.tokenAt(3).kind == 14) return 6;
			return 7;
		// Other kinds delegate to state 8 only while the reader has more input, otherwise parsing
		// ends with state 0.
		default: if(PositionCheckHandler.hasMore(context.transform, context.frames[context.depth].reader)) return 8;
			return 0;
		}
	}
}
