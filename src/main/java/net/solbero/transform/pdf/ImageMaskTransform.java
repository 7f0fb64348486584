/*
 * Handles an element whose whole content is read in begin. Besides recording the start position,
 * begin reads an integer type through IntegerTypeParser.readIntegerType and keeps it in kind.
 * parse returns 0 at once, so the element starts no children, and attach and skip only report it
 * to the handler. isMaskToken tests the lookahead token's kind.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 public final class ImageMaskTransform implements Cloneable, ParseElement {
 
   // parent environment
   final PdfTransform transform;
 
   // recorded start position
   public RandomAccessReader token; public long offset; public int index;
 
   // bf:variable
   public PdfCursor state;
   /**
    * Integer read by begin; it stays 0 on a new instance until begin runs, and clone copies it.
    */
   public int kind;
 
   // constructor
   public ImageMaskTransform(PdfTransform transform) {
     this.transform = transform;
   }
 
   public ImageMaskTransform() {
     transform = null;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
  @Override
  public final void begin(PdfCursor cursor) throws IOException {
     try {
       // readIntegerType runs after the position fields are set, so an IOException it throws is
       // also wrapped with the cursor's text.
       this.token=cursor.frames[cursor.depth].reader; this.offset=cursor.transform.tokenEnd(token); this.index=cursor.transform.getDepth(); this.kind=IntegerTypeParser.readIntegerType(cursor); }
     catch (IOException e) { throw new TransformException(cursor.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { ImageMaskTransform m = (ImageMaskTransform)(super.clone());
       m.state = null; return m; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor cursor) throws IOException {}
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up Parser State.
     { cursor.handler.startImageMaskTransform(cursor.frames[cursor.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up ParserState.
     { cursor.handler.endImageMaskTransform(cursor.frames[cursor.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor cursor) throws IOException {
     return 0;
   }
   
 public static boolean isMaskToken(PdfTransform transform, RandomAccessReader candidateReader) throws IOException
  { Token t = transform.tokenAt(1);
  // Looks at tokenAt(1) and is true only for kind 806.
  return t.kind == 806; }
 
 }
