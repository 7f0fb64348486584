/*
 * Reads a value with Helper.readCompressedIntU2 from the current frame's reader when the element
 * begins, and reports it to the cursor's handler as startInt3/endInt3. parse consumes nothing more
 * and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedShortHandler
   implements ParseElement 
{

   int value;

		public void begin(PdfCursor cursor) throws IOException {
            value = Helper.readCompressedIntU2(cursor.frames[cursor.depth].reader);
		};


	  /**
	   * Reports the value from the latest begin, so begin must run first. With no handler set,
	   * nothing is reported.
	   */
	  public void attach(PdfCursor cursor) throws IOException {
          if (cursor.handler != null) {
	            cursor.handler.startInt3(cursor.frames[cursor.depth].generation, value);
	          }
		}

		public void skip(PdfCursor cursor) throws IOException {
          if (cursor.handler != null) {
            cursor.handler.endInt3(cursor.frames[cursor.depth].generation);
          }
		}

		public void end(PdfCursor cursor) {}

		public int parse(PdfCursor cursor) throws IOException { return 0; }

		public ParseElement withChildren(ParseElement[] children) { return this; }


}
