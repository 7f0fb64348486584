/*
 * Stream node that holds no children. begin records position data, and attach and skip forward
 * events to the handler, while parse and end act on the enclosing frames. parse moves the parent
 * frame's reader back to that frame's stored offset. end registers the parent frame's streamReader
 * with the resourceA of the ancestor frame found for element 300 and marks that frame resolved.
 * Both read cursor.depth-1, so this node needs a parent frame.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfStreamElement implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfStreamElement(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfStreamElement()
  {
    this.transform = null;
  }

  //----------------------------------------------------------------------------
  @Override
  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }
  
	// ---------------------------------------------------------------------------
	@Override
	public final void begin(PdfCursor cursor) throws IOException
	{
		try {
			token = cursor.frames[cursor.depth].reader;
			offset = cursor.transform.tokenEnd(token);
			position = cursor.transform.getDepth();
			
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}
	
	// ---------------------------------------------------------------------------
    @Override
    public final Object clone()
    {
        try {
            PdfStreamElement copy = (PdfStreamElement)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Can't happen
        }
    }   // end of clone()
	
    //---------------------------------------------------------------------------
    @Override
    public void end(PdfCursor cursor) throws IOException
    {
      // register the stream with the enclosing ancestor frame
      int oIdx = cursor.findAncestorDepth(300);
      // findAncestorDepth(300) gives the index of the frame that receives the stream, while the
      // stream itself is taken from the parent frame at depth-1, which need not be the same frame.
      cursor.frames[oIdx].resourceA.addStream(cursor.frames[cursor.depth-1].streamReader);
      // resolved is set on the ancestor only after addStream returns, so a failing add leaves it
      // unset.
      cursor.frames[oIdx].resolved = true;
    }
    
    //---------------------------------------------------------------------------
	@Override
	public final void attach(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.startPdfStreamElement(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfStreamElement(cursor.frames[cursor.depth].generation);
	}

	//---------------------------------------------------------------------------
	@Override
	public final int parse(PdfCursor cursor) throws IOException	
  {
  	    // we have to get ready to parse the streams that follow this object.
      cursor.frames[cursor.depth-1].reader.setPosition(
              cursor.frames[cursor.depth-1].offset
              + 0L);
      
      // Returning 0 ends this node at once; in parse, its only effect is repositioning the
      // parent's reader.
      return(0);
  	}   // end of parser()   
}
