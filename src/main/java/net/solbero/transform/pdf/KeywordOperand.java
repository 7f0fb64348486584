package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Element state for one section of the file: a body of objects, an optional cross-reference
 * table and the trailer. An incremental update appends another section, so the parent repeats
 * this element while isKeyword() accepts the next token.
 */
public final class KeywordOperand implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public KeywordOperand(PdfTransform transform)
	{
		this.transform = transform;
	}

	public KeywordOperand()
	{
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children)
	{
		return this;
	}

	@Override
	public final void begin(PdfCursor context) throws IOException
	{
		try
		{
			this.objectRef = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(this.objectRef);
			this.generation = context.transform.getDepth();
		}
		catch (IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			final KeywordOperand clone = (KeywordOperand) super.clone();
			clone.context = null;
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
		this.context = context;
		context.handler.startKeywordOperand(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException
	{
		this.context = context;
		context.handler.endKeywordOperand(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor ctx) throws IOException
	{
		int type = -1;
		ParserState state = ctx.frames[ctx.depth];
		state.matched = false;

		while (type < 0)
		{
			switch (state.state)
			{
				// State 0 returns zero at once; no closing token is checked for a file section.
				case 0: type = 0; continue;
				case 1:
					// Copies from the frame one level up, so this state needs a depth above zero.
					for (int index = 0; index < ctx.frames[ctx.depth].savedValues.length; index++)
						ctx.frames[ctx.depth].savedValues[index] = ctx.frames[ctx.depth - 1].values[index];
					ctx.frames[ctx.depth].values = ctx.frames[ctx.depth].savedValues;
					break;
				case 2: break;
				// The body: the objects up to the xref, trailer or startxref keyword.
				case 3: state.state = 4; type = ctx.setElementState(5, ctx.transform.pairListParser); continue;
				// An xref stream file has no cross-reference table (token kind 1 is XREF).
				case 4:
					// Without an xref token the table is skipped and no step is started.
					if (ctx.transform.tokenAt(1).kind != 1) { state.state = 5; continue; }
					// State 5 is set before the handoff so the trailer check runs when control
					// returns.
					state.state = 5; type = ctx.setElementState(6, ctx.transform.objectKindCheck); continue;
				// The trailer keyword (kind 2) opens a trailer dictionary; without it only
				// startxref and %%EOF may follow.
				case 5:
					// Set first so that, after the trailer step returns, the next call ends the
					// section with zero.
					state.state = 0;
					if (ctx.transform.tokenAt(1).kind == 2)
						type = ctx.setElementState(7, ctx.transform.trailerHandler);
					else
						type = ctx.setElementState(7, ctx.transform.conditionalTransform);
					continue;
				// Any unknown state ends the section on the next pass.
				default: ctx.frames[ctx.depth].state = 0; continue;
			}
			// Reached only from states 1 and 2; the body is parsed next, and unlike the array and
			// dictionary steps no count is kept.
			state.state = 3;
		}
		return type;
	}

	/**
	 * True when another section starts at the next token: an object (an integer), an xref table,
	 * a trailer or a startxref keyword. The reader argument is not used.
	 */
	public static boolean isKeyword(PdfTransform transform, RandomAccessReader reader) throws IOException
	{
		switch (transform.tokenAt(1).kind)
		{
			case 1:
			case 2:
			case 4:
			case 806:
				return true;
			default:
				return false;
		}
	}
}
