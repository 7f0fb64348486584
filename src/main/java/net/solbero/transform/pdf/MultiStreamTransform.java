/*
 * Picks one of four child elements from the lookahead token, then starts a final child 819 with
 * valueStateParser if the parent frame is resolved. Children 25 and 26 take their parser from
 * slots 3 and 0 of the parent frame's values; 24 uses the transform's nullObject and 27 its
 * indirectRefParser. begin gives the current frame a new empty ConcatStream in resourceB and marks
 * it unresolved. variable reads that stream back from a given frame.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.ConcatStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 public final class MultiStreamTransform implements Cloneable, ParseElement {
 
   // parent environment
   final PdfTransform transform;
 
   // recorded start position
   public RandomAccessReader token; public long tokenStart; public int tokenIndex;
   public PdfCursor state;
 
   // constructor
   public MultiStreamTransform(PdfTransform transform) {
     this.transform = transform;
   }
 
   public MultiStreamTransform() {
     transform = null;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
  /**
   * Throws a TransformException unless frames[frameIx].resolved is set, so the stream cannot be
   * read from a frame until its resolved flag is true.
   */
  public final ConcatStream variable(PdfCursor cursor, int frameIx) throws IOException {
    if(!cursor.frames[frameIx].resolved) throw new TransformException("Access to uninitialized bf:variable named XFAMultiStream.");
     return cursor.frames[frameIx].resourceB; }
 
  @Override
  public final void begin(PdfCursor cursor) throws IOException {
     try {
       this.token=cursor.frames[cursor.depth].reader; this.tokenStart=cursor.transform.tokenEnd(token); this.tokenIndex=cursor.transform.getDepth();cursor.frames[cursor.depth].resourceB =  new ConcatStream(); cursor.frames[cursor.depth].resolved = false; }
     catch (IOException e) { throw new TransformException(cursor.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { MultiStreamTransform r = (MultiStreamTransform)(super.clone());
       r.state = null; return r; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor cursor) throws IOException {}
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up Parser State.
     { cursor.handler.startMultiStreamTransform(cursor.frames[cursor.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up ParserState.
     { cursor.handler.endMultiStreamTransform(cursor.frames[cursor.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor cursor) throws IOException {
 
     // Pull frame from transit for convenience
     ParserState frame = cursor.frames[cursor.depth];
     int rollbackDepth = -1;
     // State 1 copies the parent frame's values (depth minus one) into savedValues and uses that
     // copy. parse therefore needs a depth of at least 1 and a parent values array at least as
     // long as savedValues. States 1 to 3 then take their next state from nextState.
     next:
     for(frame.matched = false;;) {
 
       // Initial reset, return value.
       if (rollbackDepth >= 0) return rollbackDepth; switch (frame.state) { case 0: rollbackDepth = 0; continue next; case 1: for (int i=0; i< cursor.frames[cursor.depth].savedValues.length; i++) cursor.frames[cursor.depth].savedValues[i] = cursor.frames[cursor.depth-1].values[i];
       // Each child case sets state 8 before returning, so the next call performs the resolved
       // check on the parent frame. Example: lookahead kind 6 gives state 4 and child 25 with the
       // parent's values[3]. After that child, a resolved parent leads to child 819 and an
       // unresolved one to a return of 0.
       cursor.frames[cursor.depth].values =  cursor.frames[cursor.depth].savedValues; break; case 2: case 3: break; case 4: frame.state = 8; rollbackDepth = cursor.setElementState(25, cursor.frames[cursor.depth-1].values[3]); continue next; case 5: frame.state = 8; rollbackDepth = cursor.setElementState(26, cursor.frames[cursor.depth-1].values[0]); continue next; case 6: frame.state = 8; rollbackDepth = cursor.setElementState(24, cursor.transform.nullObject); continue next; case 7: frame.state = 8; rollbackDepth = cursor.setElementState(27, cursor.transform.indirectRefParser); continue next; case 8:  if (!cursor.frames[cursor.depth-0-1].resolved) { frame.state = 0; continue next; }  frame.state = 0; rollbackDepth = cursor.setElementState(819, cursor.transform.valueStateParser); continue next; default:  cursor.frames[cursor.depth].state = 0; continue next;}
 
       // Advance initial value of state state.
       frame.state = nextState(cursor); continue next;
     }
   }
 
 
 /**
  * Kinds 8, 6, 5 and 806 map to states 5, 4, 6 and 7; any other kind goes straight to state 8,
  * which starts none of the four first children.
  */
 private int nextState( PdfCursor cursor) throws IOException {
  int kind = cursor.transform.tokenAt(1).kind;
   if (kind == 8) return 5;
   if (kind == 6) return 4;
   if (kind == 5) return 6;
   if (kind == 806) return 7;
  return 8; }
 
 }
