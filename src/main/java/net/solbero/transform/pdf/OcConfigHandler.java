/*
 * Parses a dictionary of optional content configuration entries, checking each key token and
 * handing its value to a child parser. begin consumes START_DICTIONARY. In parse, nextState maps
 * the kind at tokenAt(1) to one of eleven key states or, failing that, to a reference. Each key
 * state consumes its key, sets the follow-up state and starts the child through setElementState.
 * Every entry returns to state 3, which counts it and chooses again, until nothing matches and
 * state 0 requires END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OcConfigHandler implements Cloneable, ParseElement{
/**
 * Null after the no-arg constructor; begin and parse use c.transform instead.
 */
final PdfTransform transform;
public RandomAccessReader reader;
public long offset;
public int position;
/**
 * Set by attach and skip and cleared in clones; parse works on the cursor it is passed.
 */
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
// Consumed here, so parse begins at the first entry.
if ((t = c.transform.advance()).kind != 8) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected START_DICTIONARY at position " + t.position);
}
} catch(IOException e) {
throw new TransformException(c.toString(), e);
}
}
public OcConfigHandler(final PdfTransform transform) {
super();
this.transform = transform;
}
/**
 * The copy drops the cursor; the catch cannot run because the class implements Cloneable.
 */
@Override
public final Object clone() {
try{
final OcConfigHandler p = (OcConfigHandler) super.clone();
p.context = null;
return p;
} catch(CloneNotSupportedException e) {
// can not happen...
}
throw new Error("Can't happen???");
}

public OcConfigHandler() {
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
c.handler.startOcConfigHandler(c.frames[c.depth].generation, this);
}

/**
  Sets the cursor context and lets the handler skip this element.
*/
@Override
public final void skip(final PdfCursor c) throws IOException {
context = c;
c.handler.endOcConfigHandler(c.frames[c.depth].generation);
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
// A token that is neither a listed key nor a reference lands here and is reported with its text
// and hex form.
if ((t = c.transform.advance()).kind != 9) {
throw new TransformException("Illegal end token, found [" + t.toString() + " (" +
		Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
}
rv = 0;
continue;
}
case 1:
// Copied element by element into the frame's own buffer, so nodeList must hold at least
// savedValues.length entries.
for(int i = 0; i < c.frames[c.depth].savedValues.length; i++) {
c.frames[c.depth].savedValues[i] = c.transform.nodeList[i];
}
c.frames[c.depth].values = c.frames[c.depth].savedValues;
break;
case 2:
break;
case 3:
// One more finished entry. Nothing records which keys were seen, so repeated keys and any key
// order are accepted.
state.count++;
// falls through
case 4:
state.state = nextState(c);
continue;
case 5: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 135) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Name at position " + t.position);
}
state.state = 3;
// Only the Name key uses nameState; every other key in this handler goes to valueStateParser.
rv = c.setElementState(147, c.transform.nameState);
continue;
}
case 6: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 110) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Creator at position " + t.position);
}
state.state = 3;
rv = c.setElementState(126, c.transform.valueStateParser);
continue;
}
case 7: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 497) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_BaseState at position " + t.position);
}
state.state = 3;
rv = c.setElementState(343, c.transform.valueStateParser);
continue;
}
case 8: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 498) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_ON at position " + t.position);
}
state.state = 9;
// Example for ON: nextState gives 8 and the key token is consumed. values[0] takes nodeList[0]
// before the child runs and again in state 9 after it, and then state 3 counts the entry. OFF, AS
// and Order follow the same two-step path through states 11, 14 and 16.
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(344, c.transform.valueStateParser);
continue;
}
case 9:
state.values[0] = c.transform.nodeList[0];
state.state = 3;
continue;
case 10: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 499) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_OFF at position " + t.position);
}
state.state = 11;
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(345, c.transform.valueStateParser);
continue;
}
case 11:
state.values[0] = c.transform.nodeList[0];
state.state = 3;
continue;
case 12: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 431) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Intent at position " + t.position);
}
state.state = 3;
rv = c.setElementState(340, c.transform.valueStateParser);
continue;
}
case 13: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 129) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_AS at position " + t.position);
}
state.state = 14;
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(141, c.transform.valueStateParser);
continue;
}
case 14:
state.values[0] = c.transform.nodeList[0];
state.state = 3;
continue;
case 15: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 500) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Order at position " + t.position);
}
state.state = 16;
state.values[0] = c.transform.nodeList[0];
rv = c.setElementState(346, c.transform.valueStateParser);
continue;
}
case 16:
state.values[0] = c.transform.nodeList[0];
state.state = 3;
continue;
case 17: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 501) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_ListMode at position " + t.position);
}
state.state = 3;
rv = c.setElementState(347, c.transform.valueStateParser);
continue;
}
case 18: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 502) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_RBGroups at position " + t.position);
}
state.state = 3;
rv = c.setElementState(348, c.transform.valueStateParser);
continue;
}
case 19: {
// Matcher
Token t;
if ((t = c.transform.advance()).kind != 503) {
throw new TransformException("Illegal start token, found [" + t.toString() +
		"], expected KEY_Locked at position " + t.position);
}
state.state = 3;
rv = c.setElementState(349, c.transform.valueStateParser);
continue;
}
// No key is consumed for a reference; referenceParser2 starts at the current token.
case 20:
state.state = 3;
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
case 135:
return 5;
case 110:
return 6;
case 497:
return 7;
case 498:
return 8;
case 499:
return 10;
case 431:
return 12;
case 129:
return 13;
case 500:
return 15;
case 501:
return 17;
case 502:
return 18;
case 503:
return 19;
default:
break;
}
// Tried only after all eleven key kinds, so a key token is never taken as a reference. When
// neither applies, state 0 expects the closing token.
if (ReferenceParser2.matches(c.transform, c.frames[c.depth].reader)) {
return 20;
}
return 0;
}
}
