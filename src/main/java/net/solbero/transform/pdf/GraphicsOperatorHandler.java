/*
 * Parses at most one operand in a graphics context. parse uses nextState to read the kind from
 * tokenAt(1), runs at most one child element (the operator handler, the value parser or the null
 * object), and then finishes with 0. begin records the reader, end offset and depth for the
 * element. attach and skip store the cursor and report start or end to the cursor's handler with
 * the current frame's generation, and clone gives a copy with no cursor. All per-step progress
 * lives in the cursor's current ParserState, not in this object.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class GraphicsOperatorHandler implements Cloneable, ParseElement{
/**
 * Null when built with the no-arg constructor; parse reads the transform through the cursor
 * instead.
 */
final PdfTransform transform;
public RandomAccessReader reader;
public long offset;
public int position;
public PdfCursor context;
@Override
public ParseElement withChildren(ParseElement[] children) {
return this;
}
@Override
public final void  begin(final PdfCursor c ) throws IOException {
try {
reader = c.frames[c.depth].reader;
offset = c.transform.tokenEnd(reader);
position = c.transform.getDepth();
} catch(IOException e) {
throw new TransformException(c.toString(), e);
}
}
public GraphicsOperatorHandler(final PdfTransform transform) {
super();
this.transform = transform;
}
/**
 * The copy drops the cursor so it is not tied to the original's parse; the catch cannot run
 * because the class implements Cloneable.
 */
@Override
public final Object clone() {
try{
final GraphicsOperatorHandler p = (GraphicsOperatorHandler) super.clone();
p.context = null;
return p;
} catch(CloneNotSupportedException e) {
// can not happen...
}
throw new Error("Can't happen???");
}

public GraphicsOperatorHandler() {
super();
this.transform = null;
}
@Override
public void end(final PdfCursor c) throws IOException {
}

/**
  Sets the cursor context and registers this step with the handler.
*/
@Override
public final void attach(final PdfCursor c) throws IOException {
context = c;
c.handler.startGraphicsOperatorHandler(c.frames[c.depth].generation, this);
}

/**
  Sets the cursor context and lets the handler skip this element.
*/
@Override
public final void skip(final PdfCursor c) throws IOException {
context = c;
c.handler.endGraphicsOperatorHandler(c.frames[c.depth].generation);
}


@Override
public final int  parse(final PdfCursor c) throws IOException {
// A negative rv keeps the loop going. A child state that gets a non-negative rv from
// setElementState ends this call with that value, and its follow-up state is already stored in the
// frame for the next call.
int rv = -1;
final ParserState state = c.frames[c.depth];
state.matched = false;
while (rv < 0) {
switch(state.state) {
case 0:
rv = 0;
continue;
case 1:
// Copies the parent frame's values into this frame's own buffer, so depth must be at least 1 and
// the parent array at least as long as savedValues.
for(int i = 0; i < c.frames[c.depth].savedValues.length; i++) {
c.frames[c.depth].savedValues[i] = c.frames[c.depth - 1].values[i];
}
c.frames[c.depth].values = c.frames[c.depth].savedValues;
break;
case 2:
break;
case 3:
state.state = 4;
// Example: kind 806 leads here. values[3] and values[0] are taken from the node list before the
// child runs and taken again in state 4 after it, and then state 0 returns 0.
state.values[3] = c.transform.nodeList[3];
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(821, c.transform.operatorHandler);
continue;
case 4:
state.values[3] = c.transform.nodeList[3];
state.values[0] = c.transform.nodeList[0];
state.state = 0;
continue;
case 5:
state.state = 6;
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(25, c.transform.valueStateParser);
continue;
case 6:
state.values[0] = c.transform.nodeList[0];
state.state = 0;
continue;
case 7:
state.state = 0;
rv = c.setElementState(24, c.transform.nullObject);
continue;
// An unknown state is reset to 0 so the loop finishes instead of spinning.
default:
c.frames[c.depth].state = 0;
continue;
}
// states 1 and 2: pick the next state from the upcoming token
state.state = nextState(c);
}
return rv;
}
/**
 * Maps the kind at tokenAt(1): 5 gives 7, 6 gives 5 and 806 gives 3. Any other kind gives 0, which
 * ends the element without a child.
 */
private int nextState(final PdfCursor c) throws IOException {
int i = 0;
int mask = 0;
switch (c.transform.tokenAt(1).kind) {
case 5:
return 7;
case 6:
return 5;
case 806:
return 3;
default:
break;
}
return 0;
}
}
