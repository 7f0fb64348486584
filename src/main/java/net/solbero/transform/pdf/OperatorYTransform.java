package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 /**
  * Parse rule for the y operator; begin requires and consumes that token.
  */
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
  public final void begin(PdfCursor state) throws IOException {
     try {
       // The start is recorded before the token is consumed, so tokenStart points at the operator.
       // A token of the wrong kind throws with its position.
       this.token=state.frames[state.depth].reader; this.tokenStart=state.transform.tokenEnd(token); this.tokenIndex=state.transform.getDepth();{ Token e; if ((e = state.transform.advance()).kind != 614) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected OP_y at position " +e.position); }
 }
     catch (IOException e) { throw new TransformException(state.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { OperatorYTransform p = (OperatorYTransform)(super.clone());
       p.state = null; return p; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor state) throws IOException {}
 
   @Override
   public final void attach(PdfCursor state) throws IOException {
     this.state = state;
     // Set up Parser State.
     { state.handler.startOperatorYTransform(state.frames[state.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor state) throws IOException {
     this.state = state;
     // Set up ParserState.
     { state.handler.endOperatorYTransform(state.frames[state.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor state) throws IOException {
     // Everything is consumed in begin, so this always returns depth 0.
     return 0;
   }
 
 
 }
