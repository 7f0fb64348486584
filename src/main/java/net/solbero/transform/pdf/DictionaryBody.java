/*
 * Parses a dictionary body. begin consumes the opening START_DICTIONARY token. parse then loops
 * over the entries that ReferenceParser2 recognises and hands each to the value-state parser. The
 * closing END_DICTIONARY token is consumed only once no further entry matches. The frame at the
 * cursor's depth carries the state, the entry count and the saved values between calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryBody implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;

	public RandomAccessReader objectRef;
	public long offset;
	public int generation;


	public DictionaryBody(final PdfTransform t){
		transform=t;
	}
	public DictionaryBody(){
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
			if((t=context.transform.advance()).kind!=8)
				throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected START_DICTIONARY at position "+t.position);
		}catch(final IOException e){
			throw new TransformException(context.toString(),e);
		}
	}
	public final Object clone(){
		try{
			final DictionaryBody c=(DictionaryBody)super.clone();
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
		this.context.handler.startDictionaryBody(this.context.frames[this.context.depth].generation,this);
	}
	public final void skip(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.endDictionaryBody(this.context.frames[this.context.depth].generation);
	}
	/**
	 * Example with two entries: state 2 zeroes count and goes to 4, chooseNext gives 5, and code
	 * 605 is handed over with state 6 left in the frame. The next call moves through 6 to 3 and
	 * counts 1. After the second entry count is 2, chooseNext gives 0, and state 0 consumes the
	 * closing token.
	 */
	public final int parse(final PdfCursor context) throws IOException{
		int returnState=-1;
		final ParserState containerState=context.frames[context.depth];
		containerState.matched=false;
		while(returnState<0){
			switch(containerState.state){
			case 0:
			{
				Token t;
				if((t=context.transform.advance()).kind!=9)
					throw new TransformException("Illegal end token, found ["
								   +t.toString()
								   +" ("+Helper.getHexString(t.toString())+")], expected END_DICTIONARY at position "+t.position);
				returnState=0;
			}
			break;
			case 1:
				{
					/* copy the current token values into the saved array */
					for(int i=0;i<context.frames[context.depth].savedValues.length;i++)
						context.frames[context.depth].savedValues[i]=context.transform.nodeList[i];
				}
				context.frames[context.depth].values=context.frames[context.depth].savedValues;
			case 2:
				// Keeps the previous body's count before zeroing it.
				containerState.lastCount=containerState.count;
				containerState.count=0;
				containerState.state=4;
				break;
			case 3:
				containerState.count++;
			case 4:
				containerState.state=chooseNext(context);
				break;
			case 5:
				containerState.state=6;
				containerState.values[0]=context.transform.nodeList[0];
				containerState.values[1]=context.transform.nodeList[1];
				returnState=context.setElementState(605,context.transform.valueStateParser);
				break;
			case 6:
				containerState.values[0]=context.transform.nodeList[0];
				containerState.values[1]=context.transform.nodeList[1];
				containerState.state=3;
				break;
			default:
				context.frames[context.depth].state=0;
			}
		}
		return(returnState);
	}
	private int chooseNext(final PdfCursor context) throws IOException{
		final int contextPosition=0;
		final int tableIndex=0;
		// Any lookahead that ReferenceParser2 does not match, including the closing token, returns
		// 0 and leads to the END_DICTIONARY check.
		if(ReferenceParser2.matches(context.transform,context.frames[context.depth].reader))
			return 5;
		return contextPosition;
	}
}
