/*
 * Parses two child elements in sequence, 105 and then 106, both with valueStateParser. After each
 * one it keeps slots 0 and 3 of the transform's nodeList in the frame's own values array. The
 * frame state records which step comes next, so each parse call resumes after the child it
 * started.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 public final class LineParamTransform implements Cloneable, ParseElement {
 
   // parent environment
   final PdfTransform transform;
 
   // recorded start position
   public RandomAccessReader token; public long tokenStart; public int tokenIndex;
   public PdfCursor state;
 
   // constructor
   public LineParamTransform(PdfTransform transform) {
     this.transform = transform;
   }
 
   public LineParamTransform() {
     transform = null;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
  @Override
  public final void begin(PdfCursor cursor) throws IOException {
     try {
       this.token=cursor.frames[cursor.depth].reader; this.tokenStart=cursor.transform.tokenEnd(token); this.tokenIndex=cursor.transform.getDepth(); }
     catch (IOException e) { throw new TransformException(cursor.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { LineParamTransform l = (LineParamTransform)(super.clone());
       l.state = null; return l; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor cursor) throws IOException {}
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up Parser State.
     { cursor.handler.startLineParamTransform(cursor.frames[cursor.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up ParserState.
     { cursor.handler.endLineParamTransform(cursor.frames[cursor.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor cursor) throws IOException {
 
     // Pull frame from transit for convenience
     ParserState frame = cursor.frames[cursor.depth];
     int rollbackDepth = -1;
     // State 1 copies the first savedValues.length entries of nodeList into savedValues and makes
     // that copy the frame's values, so later writes to nodeList do not change it; savedValues
     // must not be longer than nodeList. States 1 to 3 then start child 105 with the next state
     // set to 4.
     next:
     for(frame.matched = false;;) {
 
       // Initial reset, return value.
       if (rollbackDepth >= 0) return rollbackDepth; switch (frame.state) { case 0: rollbackDepth = 0; continue next; case 1: for (int i=0; i< cursor.frames[cursor.depth].savedValues.length; i++) cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
       // Trace: state 4 copies slots 0 and 3, sets state 5 and starts child 106. State 5 copies
       // the same slots again after that child and sets state 0, so the following pass returns 0.
       cursor.frames[cursor.depth].values =  cursor.frames[cursor.depth].savedValues; break; case 2: case 3: break; case 4: frame.state = 5; frame.values[0] = cursor.transform.nodeList[0];  frame.values[3] = cursor.transform.nodeList[3];  rollbackDepth = cursor.setElementState(106, cursor.transform.valueStateParser); continue next; case 5: frame.values[0] = cursor.transform.nodeList[0];  frame.values[3] = cursor.transform.nodeList[3];  frame.state = 0; continue next;  default:  cursor.frames[cursor.depth].state = 0; continue next;}
 
       // Advance initial value of state state.
       frame.state = 4; rollbackDepth = cursor.setElementState(105, cursor.transform.valueStateParser); continue next;
     }
   }
 
 
 }
