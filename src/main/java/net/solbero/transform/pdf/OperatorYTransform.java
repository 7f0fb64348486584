/*
 * Consumes a single OP_y token in begin, after recording the start position. parse does nothing
 * further and returns 0. attach and skip report the element to the handler with the current
 * frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 public final class OperatorYTransform implements Cloneable, ParseElement {
 
   // parent environment
   final PdfTransform transform;
 
   // recorded start position
   public RandomAccessReader token; public long tokenStart; public int tokenIndex;
   public PdfCursor state;
 
   // constructor
   public OperatorYTransform(PdfTransform transform) {
     this.transform = transform;
   }
 
   public OperatorYTransform() {
     transform = null;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
  @Override
  public final void begin(PdfCursor cursor) throws IOException {
     try {
       // The token is taken with advance before its kind is checked; a kind other than 614 raises
       // a TransformException naming the found token and its position.
       this.token=cursor.frames[cursor.depth].reader; this.tokenStart=cursor.transform.tokenEnd(token); this.tokenIndex=cursor.transform.getDepth();{ Token e; if ((e = cursor.transform.advance()).kind != 614) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected OP_y at position " +e.position); }
 }
     catch (IOException e) { throw new TransformException(cursor.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { OperatorYTransform p = (OperatorYTransform)(super.clone());
       p.state = null; return p; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor cursor) throws IOException {}
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up Parser State.
     { cursor.handler.startOperatorYTransform(cursor.frames[cursor.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     // skip stores the cursor, just as attach does, before reporting the end.
     this.state = cursor;
     // Set up ParserState.
     { cursor.handler.endOperatorYTransform(cursor.frames[cursor.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor cursor) throws IOException {
     return 0;
   }
 
 
 }
