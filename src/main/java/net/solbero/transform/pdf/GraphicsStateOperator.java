/*
 * Drives a graphics-state operator through a fixed sequence of element codes handed to the
 * value-state parser. Entered at states 1 to 3, it first hands over code 321, then looks ahead to
 * choose one of three endings. begin consumes no token, and the frame at the cursor's depth holds
 * the state between calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class GraphicsStateOperator implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;

	public RandomAccessReader objectRef;
	public long offset;
	public int generation;


	public GraphicsStateOperator(final PdfTransform t){
		transform=t;
	}
	public GraphicsStateOperator(){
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
		}catch(final IOException e){
			throw new TransformException(context.toString(),e);
		}
	}
	public final Object clone(){
		try{
			final GraphicsStateOperator c=(GraphicsStateOperator)super.clone();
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
		this.context.handler.startGraphicsStateOperator(this.context.frames[this.context.depth].generation,this);
	}
	public final void skip(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.endGraphicsStateOperator(this.context.frames[this.context.depth].generation);
	}
	/**
	 * Example: after 321, state 4 peeks. A kind 6 token gives state 5 and code 322. Kinds 806,
	 * 806, 14 give code 323. Any other run starting with 806 gives codes 324 and then 325 on
	 * successive calls. Anything else returns 0.
	 */
	public final int parse(final PdfCursor context) throws IOException{
		int returnState=-1;
		final ParserState containerState=context.frames[context.depth];
		containerState.matched=false;
		while(returnState<0){
			switch(containerState.state){
			case 0:
				returnState=0;
				break;
			case 1:
				{
					/* copy the current token values into the saved array */
					for(int i=0;i<context.frames[context.depth].savedValues.length;i++)
						context.frames[context.depth].savedValues[i]=context.transform.nodeList[i];
				}
				context.frames[context.depth].values=context.frames[context.depth].savedValues;
			case 2:
			case 3:
				containerState.state=4;
				returnState=context.setElementState(321,context.transform.valueStateParser);
				break;
			case 4:
				containerState.state=chooseNext(context);
				break;
			case 5:
				containerState.state=0;
				returnState=context.setElementState(322,context.transform.valueStateParser);
				break;
			case 6:
				containerState.state=7;
				// Entry 3 is captured before code 323 is handed over and again in state 7 once
				// control returns.
				containerState.values[3]=context.transform.nodeList[3];
				returnState=context.setElementState(323,context.transform.valueStateParser);
				break;
			case 7:
				containerState.values[3]=context.transform.nodeList[3];
				containerState.state=0;
				break;
			case 8:
			case 9:
				containerState.state=10;
				returnState=context.setElementState(324,context.transform.valueStateParser);
				break;
			case 10:
				containerState.state=0;
				returnState=context.setElementState(325,context.transform.valueStateParser);
				break;
			default:
				context.frames[context.depth].state=0;
			}
		}
		return(returnState);
	}
	/**
	 * Peeks at tokenAt(1) without consuming it; true only for kind 806.
	 */
	public static boolean isKeyOperator(final PdfTransform transform, final RandomAccessReader reader) throws IOException{
		int i=1;
		if(transform.tokenAt(1).kind==806)
			return(true);
		else
			return(false);
	}
	private int chooseNext(final PdfCursor context) throws IOException{
		final int contextPosition=0;
		final int tableIndex=0;
		switch(context.transform.tokenAt(1).kind){
		case 6:
			return 5;case 806:
			{
				// Needs three tokens of lookahead: 806, then 806, then 14 picks state 6, and a
				// partial match drops out of the nested ifs to 8.
				if(context.transform.tokenAt(2).kind==806)
					if(context.transform.tokenAt(3).kind==14)
						return 6;
			}
			return 8;default:
			return contextPosition;
		}
	}
}
