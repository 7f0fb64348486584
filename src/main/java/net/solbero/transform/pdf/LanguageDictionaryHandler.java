/*
 * Parses a dictionary whose entries are a Lang key, a Preferred key or a reference, each handed to
 * a child parser. begin consumes the opening START_DICTIONARY token, and parse then loops entry by
 * entry. nextState picks a key state from the kind at tokenAt(1), that state consumes the key and
 * starts the child, and state 3 counts the finished entry before choosing again. When neither key
 * nor reference matches, state 0 demands END_DICTIONARY and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class LanguageDictionaryHandler implements Cloneable, ParseElement{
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
// START_DICTIONARY 
Token t;
// The token is consumed here, so parse starts at the first entry.
if ((t = c.transform.advance()).kind != 8) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected START_DICTIONARY at position " + t.position);
}
} catch(IOException e) {
throw new TransformException(c.toString(), e);
}
}
public LanguageDictionaryHandler(final PdfTransform transform) {
super();
this.transform = transform;
}
@Override
public final Object clone() {
try{
final LanguageDictionaryHandler p = (LanguageDictionaryHandler) super.clone();
p.context = null;
return p;
} catch(CloneNotSupportedException e) {
// can not happen...
}
throw new Error("Can't happen???");
}

public LanguageDictionaryHandler() {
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
c.handler.startLanguageDictionaryHandler(c.frames[c.depth].generation, this);
}

/**
  Sets the cursor context and lets the handler skip this element.
*/
@Override
public final void skip(final PdfCursor c) throws IOException {
context = c;
c.handler.endLanguageDictionaryHandler(c.frames[c.depth].generation);
}


@Override
public final int  parse(final PdfCursor c) throws IOException {
int rv = -1;
final ParserState state = c.frames[c.depth];
state.matched = false;
while (rv < 0) {
switch(state.state) {
case 0: {
// END_DICTIONARY
Token t;
// Reached when nextState finds neither key nor reference, so any other token left in the
// dictionary is reported with its text in hex form.
if ((t = c.transform.advance()).kind != 9) {
throw new TransformException("Illegal end token, found [" + t.toString() + " (" +
		Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
}
rv = 0;
continue;
}
case 1:
// Unlike the copying sibling handlers, this shares the transform's nodeList array itself, so
// writes through values land in nodeList.
c.frames[c.depth].values = c.transform.nodeList;
break;
case 2:
break;
case 3:
// count rises once per finished entry. Keys are not tracked, so repeated or reordered keys are all
// accepted; for example, Lang then Preferred leaves count at 2 before the closing token.
state.count++;
// falls through
case 4:
state.state = nextState(c);
continue;
case 5: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 42) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Lang at position " + t.position);
}
state.state = 3;
rv = c.setElementState(59, c.transform.valueStateParser);
continue;
}
case 6: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 512) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Preferred at position " + t.position);
}
state.state = 3;
rv = c.setElementState(358, c.transform.valueStateParser);
continue;
}
case 7:
state.state = 3;
// No key token is consumed here; the reference parser starts on the current token.
rv = c.setElementState(34, c.transform.referenceParser2);
continue;
default:
c.frames[c.depth].state = 0;
continue;
}
// states 1 and 2: reset the key count and look for the next key
state.lastCount = state.count;
state.count = 0;
state.state = 4;
}
return rv;
}
private int nextState(final PdfCursor c) throws IOException {
int i = 0;
int mask = 0;
switch (c.transform.tokenAt(1).kind) {
case 42:
return 5;
case 512:
return 6;
default:
break;
}
// Checked only after the key kinds, so a Lang or Preferred key is never taken as a reference.
if (ReferenceParser2.matches(c.transform, c.frames[c.depth].reader)) {
return 7;
}
return 0;
}
}
