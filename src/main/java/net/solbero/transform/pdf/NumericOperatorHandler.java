/*
 * Parses at most one operand for a numeric operator. nextState sends kinds 5, 6 and 8 to the value
 * parser and kind 806 to an element taken from the parent frame's values; any other kind ends the
 * element. Progress lives in the current ParserState, so parse can return midway through
 * setElementState and later resume at the stored follow-up state. begin only records the reader,
 * end offset and depth, and attach and skip report to the cursor's handler with the frame
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
  Handler for Numeric Operator.

*/
public final class NumericOperatorHandler implements Cloneable, ParseElement{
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
public NumericOperatorHandler(final PdfTransform transform) {
super();
this.transform = transform;
}
@Override
public final Object clone() {
try{
final NumericOperatorHandler p = (NumericOperatorHandler) super.clone();
p.context = null;
return p;
} catch(CloneNotSupportedException e) {
// can not happen...
}
throw new Error("Can't happen???");
}

public NumericOperatorHandler() {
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
c.handler.startNumericOperatorHandler(c.frames[c.depth].generation, this);
}

/**
 * Stores the cursor and reports the end of this element to the handler without parsing it.
 */
@Override
public final void skip(final PdfCursor c) throws IOException {
context = c;
c.handler.endNumericOperatorHandler(c.frames[c.depth].generation);
}


@Override
public final int  parse(final PdfCursor c) throws IOException {
int rv = -1;
final ParserState state = c.frames[c.depth];
state.matched = false;
while (rv < 0) {
switch(state.state) {
case 0:
rv = 0;
continue;
case 1:
for(int i = 0; i < c.frames[c.depth].savedValues.length; i++) {
// Copied element by element, so values does not follow later changes to nodeList; nodeList must
// hold at least savedValues.length entries.
c.frames[c.depth].savedValues[i] = c.transform.nodeList[i];
}
c.frames[c.depth].values = c.frames[c.depth].savedValues;
break;
case 2:
break;
case 3:
state.state = 4;
state.values[0] = c.transform.nodeList[0];
// The child element is the fifth entry of the parent frame's values, so this needs a frame below
// the current one.
rv = c.setElementState(8, c.frames[c.depth - 1].values[4]);
continue;
case 4:
state.values[0] = c.transform.nodeList[0];
state.state = 0;
continue;
case 5:
state.state = 6;
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(70, c.transform.valueStateParser);
continue;
case 6:
state.values[0] = c.transform.nodeList[0];
state.state = 0;
continue;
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
 * Three kinds share state 5. Example: kind 8 at tokenAt(1) gives 5, the value parser runs with
 * code 70, and state 6 then takes values[0] again and ends with 0.
 */
private int nextState(final PdfCursor c) throws IOException {
int i = 0;
int mask = 0;
switch (c.transform.tokenAt(1).kind) {
case 5:
case 6:
case 8:
return 5;
case 806:
return 3;
default:
break;
}
return 0;
}
}
