package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 /**
  * Parse rule for a line parameter; records where it started and hands itself to the handler on
  * attach.
  */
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
  public final void begin(PdfCursor state) throws IOException {
     try {
       // Any IOException while recording the start is rethrown as a TransformException carrying
       // the cursor description.
       this.token=state.frames[state.depth].reader; this.tokenStart=state.transform.tokenEnd(token); this.tokenIndex=state.transform.getDepth(); }
     catch (IOException e) { throw new TransformException(state.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { LineParamTransform l = (LineParamTransform)(super.clone());
       // A clone never keeps the cursor of the original; it gets one only through attach or skip.
       l.state = null; return l; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor state) throws IOException {}
 
   @Override
   public final void attach(PdfCursor state) throws IOException {
     this.state = state;
     // Set up Parser State.
     { state.handler.startLineParamTransform(state.frames[state.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor state) throws IOException {
     this.state = state;
     // Set up ParserState.
     { state.handler.endLineParamTransform(state.frames[state.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor state) throws IOException {
 
     // Pull frame from transit for convenience
     ParserState frame = state.frames[state.depth];
     // Stays negative until a case picks a depth; the first pass of the loop that sees it
     // non-negative returns it.
     int rollbackDepth = -1;
     next:
     for(frame.matched = false;;) {
 
       // Initial reset, return value.
       if (rollbackDepth >= 0) return rollbackDepth; switch (frame.state) { case 0: rollbackDepth = 0; continue next; case 1: for (int i=0; i< state.frames[state.depth].savedValues.length; i++) state.frames[state.depth].savedValues[i] = state.transform.nodeList[i];
       // State 4 sets slots 0 and 3 before descending into the second rule, and state 5 puts the
       // defaults back afterwards, so those two slots differ from the defaults only for that rule.
       state.frames[state.depth].values =  state.frames[state.depth].savedValues; break; case 2: case 3: break; case 4: frame.state = 5; frame.values[0] = state.transform.nodeList[0];  frame.values[3] = state.transform.nodeList[3];  rollbackDepth = state.setElementState(106, state.transform.valueStateParser); continue next; case 5: frame.values[0] = state.transform.nodeList[0];  frame.values[3] = state.transform.nodeList[3];  frame.state = 0; continue next;  default:  state.frames[state.depth].state = 0; continue next;}
 
       // Advance initial value of state state.
       frame.state = 4; rollbackDepth = state.setElementState(105, state.transform.valueStateParser); continue next;
     }
   }
 
 
 }
