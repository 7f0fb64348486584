/*
 * Handles a line cap operator element one token long. begin records the reader, end offset and
 * depth, then consumes a token that must be OP_J (kind 576). parse returns 0 at once, so nothing
 * more is read. attach and skip pass the current frame's generation to the cursor's handler, and
 * clone returns a copy with no cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class LineCapOperatorHandler implements Cloneable, ParseElement{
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
// offset and position are read before advance consumes the operator token.
position = c.transform.getDepth();
// OP_J 
Token t;
if ((t = c.transform.advance()).kind != 576) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected OP_J at position " + t.position);
}
} catch(IOException e) {
throw new TransformException(c.toString(), e);
}
}
public LineCapOperatorHandler(final PdfTransform transform) {
super();
this.transform = transform;
}
/**
 * The copy drops the cursor; the catch cannot run because the class implements Cloneable.
 */
@Override
public final Object clone() {
try{
final LineCapOperatorHandler p = (LineCapOperatorHandler) super.clone();
p.context = null;
return p;
} catch(CloneNotSupportedException e) {
// can not happen...
}
throw new Error("Can't happen???");
}

public LineCapOperatorHandler() {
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
c.handler.startLineCapOperatorHandler(c.frames[c.depth].generation, this);
}

/**
  Sets the cursor context and lets the handler skip this element.
*/
@Override
public final void skip(final PdfCursor c) throws IOException {
context = c;
c.handler.endLineCapOperatorHandler(c.frames[c.depth].generation);
}


@Override
public final int  parse(final PdfCursor c) throws IOException {
// All reading happens in begin; returning 0 ends the element on the first call.
return 0;
}
}
