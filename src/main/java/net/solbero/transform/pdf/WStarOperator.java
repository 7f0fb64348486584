/*
 * Matches the single OP_W_star operator token. begin notes the frame's reader, the token end
 * offset and the transform's depth, then consumes one token, which must be of kind 613. Once begin
 * succeeds, parse has nothing to read and returns 0. attach and skip pass the current frame's
 * generation to the handler's start and end callbacks.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class WStarOperator implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;

	public RandomAccessReader objectRef;
	public long offset;
	public int generation;


	public WStarOperator(final PdfTransform t){
		transform=t;
	}
	public WStarOperator(){
		transform=null;
	}
	public ParseElement withChildren(final ParseElement[] children){
		return(this);
	}
	public final void begin(final PdfCursor context) throws IOException{
		try{
			objectRef=context.frames[context.depth].reader;
			offset=context.transform.tokenEnd(objectRef);
			generation=context.transform.getDepth();
			Token t;
			// Any other kind fails with the token and its position; an IOException raised while
			// reading is rewrapped with the cursor's description.
			if((t=context.transform.advance()).kind!=613)
				throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected OP_W_star at position "+t.position);
		}catch(final IOException e){
			throw new TransformException(context.toString(),e);
		}
	}
	/**
	 * Shallow copy with context cleared, so transform and objectRef stay shared with the original.
	 */
	public final Object clone(){
		try{
			final WStarOperator c=(WStarOperator)super.clone();
			c.context=null;
			return(c);
		}catch(final CloneNotSupportedException e){
			throw new Error("Can't happen???");
		}
	}
	public void end(final PdfCursor context) throws IOException{
	}
	public final void attach(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.startWStarOperator(this.context.frames[this.context.depth].generation,this);
	}
	public final void skip(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.endWStarOperator(this.context.frames[this.context.depth].generation);
	}
	public final int parse(final PdfCursor context) throws IOException{
		return(0);
	}
}
