/*
 * Parses two optional trailing parts in a fixed order: first a start-xref part checked with
 * StartXrefHandler.checkStartXref, then an end-of-file part checked with EofParser.matchesEof. A
 * part that passes its check is handed to a child element by returning setElementState. The frame
 * state is advanced beforehand, so the next parse call resumes at the following step. A failed
 * check restores frame.count from frame.pendingGroup and moves on without handing that part to a
 * child.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 public final class ConditionalTransform implements Cloneable, ParseElement {
 
   // parent environment
   final PdfTransform transform;
 
   // recorded start position
   public RandomAccessReader token; public long tokenStart; public int tokenIndex;
   public PdfCursor state;
 
   // constructor
   public ConditionalTransform(PdfTransform transform) {
     this.transform = transform;
   }
 
   public ConditionalTransform() {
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
     try { ConditionalTransform s = (ConditionalTransform)(super.clone());
       s.state = null; return s; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor cursor) throws IOException {}
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up Parser State.
     { cursor.handler.startConditionalTransform(cursor.frames[cursor.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up ParserState.
     { cursor.handler.endConditionalTransform(cursor.frames[cursor.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor cursor) throws IOException {
 
     // Pull frame from transit for convenience
     ParserState frame = cursor.frames[cursor.depth];
     int rollbackDepth = -1;
     // State 0 ends the element with 0. States 1 to 3 break out of the switch to the start-xref
     // check below; state 1 first points the frame's values at nodeList. State 4 holds the
     // end-of-file check.
     next:
     for(frame.matched = false;;) {
 
       // Initial reset, return value.
       if (rollbackDepth >= 0) return rollbackDepth; switch (frame.state) { case 0: rollbackDepth = 0; continue next; case 1: cursor.frames[cursor.depth].values =  cursor.transform.nodeList; break; case 2: break;
case 3: break;
// Example: after a start-xref child returns and parse is called again with state 4, a failing EOF
// check yields state 0 and the next pass returns 0, while a passing one returns
// setElementState(18, eofParser).
case 4:  if (!EofParser.matchesEof(cursor.transform, frame.reader)) { 
                frame.count=frame.pendingGroup; frame.state = 0; continue next; }
                frame.state = 0; rollbackDepth = cursor.setElementState(18, cursor.transform.eofParser); continue next; default:  cursor.frames[cursor.depth].state = 0; continue next;}
      // Whether or not the start-xref check passes, the next state is 4, so the end-of-file check
      // always follows; when the check fails it runs within this same call.
      if (!StartXrefHandler.checkStartXref(cursor.transform, frame.reader)) { frame.count=frame.pendingGroup; frame.state = 4; continue next; }
       frame.state = 4; rollbackDepth = cursor.setElementState(17, cursor.transform.startXrefHandler); continue next; 
   }
 
   }
 
 }
