/*
 * Matches a lone END_DICTIONARY token. begin records the start position and consumes a token of
 * kind 9, and parse then returns 0 at once. isEndDictionary lets a caller test for that token
 * beforehand without consuming it.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryEnd implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;

	public RandomAccessReader objectRef;
	public long offset;
	public int generation;


	public DictionaryEnd(final PdfTransform t){
		transform=t;
	}
	public DictionaryEnd(){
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
			// Any other kind is rejected with the token text and its position.
			if((t=context.transform.advance()).kind!=9)
				throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected END_DICTIONARY at position "+t.position);
		}catch(final IOException e){
			throw new TransformException(context.toString(),e);
		}
	}
	public final Object clone(){
		try{
			final DictionaryEnd c=(DictionaryEnd)super.clone();
			c.context=null;
			return(c);
		}catch(final CloneNotSupportedException e){
			throw new Error("Can't happen???");
		}
	}
	public void end(final PdfCursor context) throws IOException{
	}
	/**
	 * Reports the start with the current frame's generation and this element; skip below reports
	 * only the end.
	 */
	public final void attach(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.startDictionaryEnd(this.context.frames[this.context.depth].generation,this);
	}
	public final void skip(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.endDictionaryEnd(this.context.frames[this.context.depth].generation);
	}
	/**
	 * Nothing is left to read after begin, so the element finishes immediately with 0.
	 */
	public final int parse(final PdfCursor context) throws IOException{
		return(0);
	}
	/**
	 * Peeks at tokenAt(1) only and returns true exactly when its kind is 9.
	 */
	static public boolean isEndDictionary(final PdfTransform transform, final RandomAccessReader reader) throws IOException{
		int i=1;
		if(transform.tokenAt(1).kind==9)
			return(true);
		else
			return(false);
	}
}
