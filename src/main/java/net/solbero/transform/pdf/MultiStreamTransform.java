package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.ConcatStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

 /**
  * Parse rule that collects streams into a concatenated result held in the frame.
  */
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
 
  public final ConcatStream variable(PdfCursor state, int frameIx) throws IOException {
    // Throws while the frame is not resolved, so the stream is only readable after resolution.
    if(!state.frames[frameIx].resolved) throw new TransformException("Access to uninitialized bf:variable named XFAMultiStream.");
     return state.frames[frameIx].resourceB; }
 
  @Override
  public final void begin(PdfCursor state) throws IOException {
     try {
       // Each begin gives the frame a fresh empty ConcatStream and clears resolved, so nothing
       // carries over from an earlier match.
       this.token=state.frames[state.depth].reader; this.tokenStart=state.transform.tokenEnd(token); this.tokenIndex=state.transform.getDepth();state.frames[state.depth].resourceB =  new ConcatStream(); state.frames[state.depth].resolved = false; }
     catch (IOException e) { throw new TransformException(state.toString(), e); }
   }
 
  @Override
  public final Object clone() {
     try { MultiStreamTransform r = (MultiStreamTransform)(super.clone());
       r.state = null; return r; }
 
     catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
   }
 
   @Override
   public void end(PdfCursor state) throws IOException {}
 
   @Override
   public final void attach(PdfCursor state) throws IOException {
     this.state = state;
     // Set up Parser State.
     { state.handler.startMultiStreamTransform(state.frames[state.depth].generation, this); }
   }
 
   @Override
   public final void skip(PdfCursor state) throws IOException {
     this.state = state;
     // Set up ParserState.
     { state.handler.endMultiStreamTransform(state.frames[state.depth].generation); }
 }
 
   @Override
   public final int parse(PdfCursor state) throws IOException {
 
     // Pull frame from transit for convenience
     ParserState frame = state.frames[state.depth];
     int rollbackDepth = -1;
     next:
     for(frame.matched = false;;) {
 
       // Initial reset, return value.
       if (rollbackDepth >= 0) return rollbackDepth; switch (frame.state) { case 0: rollbackDepth = 0; continue next; case 1: for (int i=0; i< state.frames[state.depth].savedValues.length; i++) state.frames[state.depth].savedValues[i] = state.frames[state.depth-1].values[i];
       // States 4 to 7 each descend once and then go to state 8. States 4 and 5 take their rule
       // from the parent's value slots 3 and 0 rather than from the transform. State 8 ends with
       // depth 0 unless the parent frame is resolved, in which case it descends into
       // resolvedStreamRule.
       state.frames[state.depth].values =  state.frames[state.depth].savedValues; break; case 2: case 3: break; case 4: frame.state = 8; rollbackDepth = state.setElementState(25, state.frames[state.depth-1].values[3]); continue next; case 5: frame.state = 8; rollbackDepth = state.setElementState(26, state.frames[state.depth-1].values[0]); continue next; case 6: frame.state = 8; rollbackDepth = state.setElementState(24, state.transform.nullObject); continue next; case 7: frame.state = 8; rollbackDepth = state.setElementState(27, state.transform.indirectRefParser); continue next; case 8:  if (!state.frames[state.depth-0-1].resolved) { frame.state = 0; continue next; }  frame.state = 0; rollbackDepth = state.setElementState(819, state.transform.valueStateParser); continue next; default:  state.frames[state.depth].state = 0; continue next;}
 
       // Advance initial value of state state.
       frame.state = nextState(state); continue next;
     }
   }
 
 
 /**
  * Maps the next token kind to a branch; any other kind goes straight to state 8, the resolution
  * check.
  */
 private int nextState( PdfCursor state) throws IOException {
  int kind = state.transform.tokenAt(1).kind;
   if (kind == 8) return 5;
   if (kind == 6) return 4;
   if (kind == 5) return 6;
   if (kind == 806) return 7;
  return 8; }
 
 }
