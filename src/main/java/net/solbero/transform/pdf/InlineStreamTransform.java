package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.StreamRange;

 /**
  * Parse rule that records a range of the current reader and steps past it.
  */
 public final class InlineStreamTransform implements ParseElement {
 
   // resource value
   StreamRange stream;
 
   @Override
   public int parse(PdfCursor state) throws IOException {
     return 0;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
   @Override
   public void begin(PdfCursor state) throws IOException {
     // The range begins at the reader's current position, with the frame's start field giving its
     // extent.
     this.stream = new StreamRange(state.frames[state.depth].reader, state.frames[state.depth].reader.getPosition(),
         state.frames[state.depth].start);
     // Skipping after the range is recorded leaves the reader just past the inline data.
     state.frames[state.depth].reader.skip(state.frames[state.depth].start);
 }
 
   @Override
   public void attach(PdfCursor state) throws IOException {
     // A null handler means no events are sent; the recorded range is simply dropped.
     if (state.handler != null) {
       state.handler.startStreamRange(state.frames[state.depth].generation, this.stream);
   }
 }
 
   @Override
   public void skip(PdfCursor state) throws IOException {
     if (state.handler != null) {
       state.handler.endStreamRange(state.frames[state.depth].generation);
   }
 }
 
   @Override
   public void end(PdfCursor state) {}
 
 }
