/*
 * Handles a text show operator element of a single token. begin records the reader, end offset and
 * depth, then consumes a token that must be OP_Tj (kind 602), throwing a TransformException with
 * the found token and its position otherwise. parse returns 0 at once, so the element is complete
 * after begin. attach and skip store the cursor and report start or end to the cursor's handler
 * with the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TextShowOperatorHandler implements Cloneable, ParseElement{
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
// OP_Tj 
Token t;
if ((t = c.transform.advance()).kind != 602) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected OP_Tj at position " + t.position);
}
} catch(IOException e) {
throw new TransformException(c.toString(), e);
}
}
public TextShowOperatorHandler(final PdfTransform transform) {
super();
this.transform = transform;
}
/**
 * The copy drops the cursor; the catch cannot run because the class implements Cloneable.
 */
@Override
public final Object clone() {
try{
final TextShowOperatorHandler p = (TextShowOperatorHandler) super.clone();
p.context = null;
return p;
} catch(CloneNotSupportedException e) {
// can not happen...
}
throw new Error("Can't happen???");
}

public TextShowOperatorHandler() {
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
c.handler.startTextShowOperatorHandler(c.frames[c.depth].generation, this);
}

/**
  Sets the cursor context and lets the handler skip this element.
*/
@Override
public final void skip(final PdfCursor c) throws IOException {
context = c;
c.handler.endTextShowOperatorHandler(c.frames[c.depth].generation);
}


@Override
public final int  parse(final PdfCursor c) throws IOException {
// Nothing is parsed beyond the operator; 0 ends the element on the first call.
return 0;
}
}
