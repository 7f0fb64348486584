/*
 * Reads a value with Helper.readCompressedIntU4 from the current frame's reader when the element
 * begins, and reports it to the cursor's handler. parse consumes nothing more and returns 0, and
 * withChildren returns this same instance.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedLongHandler
   implements ParseElement 
{

   long value;

		public void begin(PdfCursor cursor) throws IOException {
            value = Helper.readCompressedIntU4(cursor.frames[cursor.depth].reader);
		};


	  /**
	   * Reports whatever begin last stored, so begin must run first. With no handler set, nothing
	   * is reported.
	   */
	  public void attach(PdfCursor cursor) throws IOException {
          if (cursor.handler != null) {
	            cursor.handler.startLong2(cursor.frames[cursor.depth].generation, value);
	          }
		}

		public void skip(PdfCursor cursor) throws IOException {
          if (cursor.handler != null) {
            cursor.handler.endLong2(cursor.frames[cursor.depth].generation);
          }
		}

		public void end(PdfCursor cursor) {}

		public int parse(PdfCursor cursor) throws IOException { return 0; }

		public ParseElement withChildren(ParseElement[] children) { return this; }


}
