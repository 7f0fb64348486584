/*
 * Reads one int from the current frame's reader in begin, converts it with Helper.excelRkToDouble
 * and keeps it in value. attach reports that value through startDouble2, and skip closes it
 * through endDouble2, both with the frame's generation. There are no children: parse returns 0 and
 * withChildren returns this same instance.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkNumberElement implements ParseElement
{
	double value;

	// ---------------------------------------------------------------------------
	@Override
	public void begin(PdfCursor cursor) throws IOException
	{
		value = Helper.excelRkToDouble(cursor.frames[cursor.depth].reader.getInt());
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void attach(PdfCursor cursor) throws IOException
	{
		// When no handler is set, attach and skip do nothing and the converted value goes
		// unreported.
		if(cursor.handler!=null)
			cursor.handler.startDouble2(cursor.frames[cursor.depth].generation, value);
	}	
	
	//----------------------------------------------------------------------------
	@Override
	public void skip(PdfCursor cursor) throws IOException
	{
		if(cursor.handler!=null)
			cursor.handler.endDouble2(cursor.frames[cursor.depth].generation);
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
