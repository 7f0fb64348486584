/*
 * Leaf element that reads an unsigned integer from the current frame's reader in begin and stores
 * it as a long. It reports the value through startLong on attach and endLong on skip, and does
 * nothing when the cursor has no handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class UnsignedIntHandler implements ParseElement {

  long value;
  
  @Override
  public void begin( PdfCursor cursor ) throws IOException {
    value = cursor.frames[cursor.depth].reader.getUnsignedInt();
  }
  
  @Override
  public void end( PdfCursor cursor ) {
    return;
  }

  @Override
  public void attach( PdfCursor cursor ) throws IOException {
	  	if (cursor.handler != null)
	  		cursor.handler.startLong(cursor.frames[cursor.depth].generation,value);
  }

  @Override
  public ParseElement withChildren( ParseElement[] children ) {
    return this;
  }
  
  @Override
  public void skip( PdfCursor cursor ) throws IOException {
	  	if (cursor.handler != null)
	  		cursor.handler.endLong(cursor.frames[cursor.depth].generation);
  }

  @Override
  public int parse( PdfCursor cursor ) throws IOException {
    return 0;
  }

  
}
