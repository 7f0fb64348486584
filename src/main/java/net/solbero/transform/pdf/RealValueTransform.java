/*
 * Reads one real-number token in begin and reports its float value to the handler in attach, with
 * skip sending the matching end.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.TransformException;

 public final class RealValueTransform implements ParseElement {
 
   // resource value
   float value;
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
   @Override
   public void end(PdfCursor cursor) {}
 
   @Override
   public final void begin(PdfCursor cursor) throws IOException {
     // begin is the only place value is set; it stays 0.0f until then.
     this.value = readReal(cursor);
 }
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     if (cursor.handler != null) {
       cursor.handler.startFloat(cursor.frames[cursor.depth].generation, value);
   }
 }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     if (cursor.handler != null) {
       cursor.handler.endFloat(cursor.frames[cursor.depth].generation);
   }
 }
 
  /**
   * Consumes the next token and requires kind 807 (PAT_RealType), otherwise throws a
   * TransformException; the float comes from Token.toFloat.
   */
  public static final float readReal(PdfCursor cursor) throws IOException {
  Token token; if ((token = cursor.transform.advance()).kind != 807) throw new TransformException("Illegal token, found [" +token.toString() + "], expected PAT_RealType at position " +token.position);
   Token t = token;
    return token.toFloat(); }
 
   @Override
   public int parse(PdfCursor cursor) throws IOException {
     return 0;
   }
 
 
 }
