/*
 * Recognises one of seven color-space name tokens and hands control to a matching child element
 * through a small state machine kept in the current parser frame. begin records where the element
 * starts, attach or skip report it to the handler, and parse is called repeatedly. Each parse call
 * returns either 0 or the result of cursor.setElementState for the chosen child. The lookahead
 * token decides the state, that state consumes and checks the token, and the frame state is reset
 * to 0 so the following call ends the element.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 public final class ColorSpaceTransform2 implements Cloneable, ParseElement {
 
   // parent environment
   final PdfTransform transform;
 
   // recorded start position
   public RandomAccessReader token; public long tokenStart; public int tokenIndex;
   /**
    * Cursor seen by the last attach or skip call; clone resets it to null so a copy does not keep
    * the original's cursor.
    */
   public PdfCursor state;
 
   // constructor
   public ColorSpaceTransform2(PdfTransform transform) {
     this.transform = transform;
   }
 
   public ColorSpaceTransform2() {
     transform = null;
   }
 
   @Override
   public ParseElement withChildren(ParseElement[] children) { return this; }
 
  @Override
  public final void begin(PdfCursor cursor) throws IOException {
     try {
       // Stores the frame's reader, the transform's token end for that reader and the current
       // depth as this element's start; an IOException from these calls is rethrown as a
       // TransformException carrying the cursor's text.
       this.token=cursor.frames[cursor.depth].reader; this.tokenStart=cursor.transform.tokenEnd(token); this.tokenIndex=cursor.transform.getDepth(); }
     catch (IOException e) { throw new TransformException(cursor.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     // Shallow copy through Object.clone, which cannot throw here because the class implements
     // Cloneable; reference fields other than state stay shared with the original.
     try { ColorSpaceTransform2 o = (ColorSpaceTransform2)(super.clone());
       o.state = null; return o; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor cursor) throws IOException {}
 
   @Override
   public final void attach(PdfCursor cursor) throws IOException {
     // Expects cursor.handler to be non-null, since it is called without a check.
     this.state = cursor;
     // Set up Parser State.
     { cursor.handler.startColorSpaceTransform2(cursor.frames[cursor.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor cursor) throws IOException {
     this.state = cursor;
     // Set up ParserState.
     { cursor.handler.endColorSpaceTransform2(cursor.frames[cursor.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor cursor) throws IOException {
 
     // Pull frame from transit for convenience
     ParserState frame = cursor.frames[cursor.depth];
     int rollbackDepth = -1;
     // Each pass first returns once rollbackDepth is set. State 0 returns 0, and states 1 and 2
     // fall through to nextState; state 1 first points the frame's values at the transform's
     // nodeList. States 3 to 9 each consume one token and pick a child element. Example: state 2
     // with a lookahead kind of 634 gives state 5, which consumes that token and returns
     // setElementState(717, ...).
     next:
     for(frame.matched = false;;) {
 
       // Initial reset, return value.
       if (rollbackDepth >= 0) return rollbackDepth; switch (frame.state) { case 0: rollbackDepth = 0; continue next; case 1: cursor.frames[cursor.depth].values =  cursor.transform.nodeList; break; case 2: break;
 // Kinds 633 and 220 both lead to child element 716, 634 and 636 to 717, 635 and 637 to 718, and
 // 76 to 98; setting state to 0 before returning makes the following parse call finish with 0.
 case 3: { Token e; if ((e = cursor.transform.advance()).kind != 633) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected DN_DeviceGray at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(716, cursor.transform.valueStateParser); continue next; }
 case 4: { Token e; if ((e = cursor.transform.advance()).kind != 220) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected KEY_G at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(716, cursor.transform.valueStateParser); continue next; }
 case 5: { Token e; if ((e = cursor.transform.advance()).kind != 634) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected DN_DeviceRGB at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(717, cursor.transform.valueStateParser); continue next; }
 case 6: { Token e; if ((e = cursor.transform.advance()).kind != 636) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected DN_RGB at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(717, cursor.transform.valueStateParser); continue next; }
 case 7: { Token e; if ((e = cursor.transform.advance()).kind != 635) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected DN_DeviceCMYK at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(718, cursor.transform.valueStateParser); continue next; }
 case 8: { Token e; if ((e = cursor.transform.advance()).kind != 637) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected DN_CMYK at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(718, cursor.transform.valueStateParser); continue next; }
 case 9: { Token e; if ((e = cursor.transform.advance()).kind != 76) throw new TransformException("Illegal start token, found [" +e.toString() + "], expected KEY_Pattern at position " +e.position);  frame.state = 0; rollbackDepth = cursor.setElementState(98, cursor.transform.valueStateParser); continue next; }
 default:  cursor.frames[cursor.depth].state = 0; continue next;}
 
       // Advance initial value of state state.
       frame.state = nextState(cursor); continue next;
     }
   }
 
 
 /**
  * Maps the kind of tokenAt(1) to a state from 3 to 9; any other kind gives 0, so parse returns 0
  * without consuming a token.
  */
 private int nextState( PdfCursor cursor) throws IOException {
  int kind = cursor.transform.tokenAt(1).kind;
   if (kind == 633) return 3;
   if (kind == 220) return 4;
   if (kind == 634) return 5;
   if (kind == 636) return 6;
   if (kind == 635) return 7;
   if (kind == 637) return 8;
   if (kind == 76) return 9;
  return 0; }
 
 }
