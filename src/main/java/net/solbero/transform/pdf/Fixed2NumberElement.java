/*
 * Reads one int from the current frame's reader in begin, converts it with Helper.fixed2ToDouble
 * and keeps the result in value. attach then reports that value through startDouble4, and skip
 * closes it through endDouble4, both tagged with the frame's generation. The element has no
 * children, so parse returns 0 and withChildren returns this same instance.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class Fixed2NumberElement implements ParseElement
{
	/**
	 * Holds the number read by the latest begin; attach reports whatever is stored here, so begin
	 * must run first or a fresh instance reports 0.0.
	 */
	double value;

	// ---------------------------------------------------------------------------
	@Override
	public void begin(PdfCursor cursor) throws IOException
	{
		value = Helper.fixed2ToDouble(cursor.frames[cursor.depth].reader.getInt());
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void attach(PdfCursor cursor) throws IOException
	{
		if(cursor.handler!=null)
			cursor.handler.startDouble4(cursor.frames[cursor.depth].generation, value);
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void skip(PdfCursor cursor) throws IOException
	{
		if(cursor.handler!=null)
			cursor.handler.endDouble4(cursor.frames[cursor.depth].generation);
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void end(PdfCursor cursor)
	{
	}
	
	//----------------------------------------------------------------------------
  @Override
  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }
  
	// ---------------------------------------------------------------------------
	@Override
	public int parse(PdfCursor cursor) throws IOException	
    {
    	return 0;
	}  // end of parser()   
}
