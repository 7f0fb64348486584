/*
 * Captures a range of the frame's reader as a StreamRange in begin and passes it to the handler
 * when attached.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.StreamRange;

 public final class InlineStreamTransform implements ParseElement {
 
   // resource value
   StreamRange stream;
 
   @Override
   public int parse(PdfCursor cursor) throws IOException {
     return 0;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
   @Override
   public void begin(PdfCursor cursor) throws IOException {
     // The position is read before skip, so the range begins where the reader stood; frame.start
     // serves as both the range's third argument and the skip amount, which leaves the reader
     // after the range.
     this.stream = new StreamRange(cursor.frames[cursor.depth].reader, cursor.frames[cursor.depth].reader.getPosition(),
         cursor.frames[cursor.depth].start);
     cursor.frames[cursor.depth].reader.skip(cursor.frames[cursor.depth].start);
 }
 
   @Override
   public void attach(PdfCursor cursor) throws IOException {
     // With no handler, attach and skip do nothing.
     if (cursor.handler != null) {
       cursor.handler.startStreamRange(cursor.frames[cursor.depth].generation, this.stream);
   }
 }
 
   @Override
   public void skip(PdfCursor cursor) throws IOException {
     if (cursor.handler != null) {
       cursor.handler.endStreamRange(cursor.frames[cursor.depth].generation);
   }
 }
 
   @Override
   public void end(PdfCursor cursor) {}
 
 }
