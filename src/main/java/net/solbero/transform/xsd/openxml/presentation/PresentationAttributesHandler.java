/*
 * Holds four optional boolean presentation attributes (loop, showNarration, showAnimation,
 * useTimings) and checks the order of one element's children. Each value field pairs with a
 * has-flag. writeAttributes puts only the flagged attributes into the element buffer, and write
 * first builds the element name and prefix. sendEvent stores the cursor in reader and sends start
 * and end events to the presentation-namespace listener when one is registered, or else to the
 * cursor's generic handler. The cursor calls moveNextChild repeatedly; it advances a state machine
 * kept in the level's ParseState and returns 0 once no further child is expected.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PresentationAttributesHandler implements Cloneable, CursorState {

    /**
     * Marks a rewrite waiting to be done: unbind acts only while this is true, and both unbind and
     * readData clear it.
     */
    public boolean pending;
    public boolean modified;
	private boolean ignored = false;

    /**
     * Each xValue field is written only when its matching hasX flag is true, so a false value and
     * a missing attribute stay distinct.
     */
    public boolean loopValue;
    public boolean hasLoop;
    public boolean narrationValue;
    public boolean hasNarration;
    public boolean animationValue;
    public boolean hasAnimation;
    public boolean timingsValue;
    public boolean hasTimings;

  /**
   * Supplies the type descriptors that setupElement receives for each child, and caches the color
   * type once it is fetched; it is null when the no-argument constructor is used.
   */
  final MsooxPresentationTransform transform;

    public PresentationAttributesHandler(MsooxPresentationTransform transform) {
   this.transform = transform;
}
    /**
     * The cursor captured by sendEvent; unbind and resolveRef read it, so sendEvent must run
     * before them, and clone resets it to null.
     */
    public XmlCursor reader;

    public PresentationAttributesHandler() { transform = null;
}

    @Override
    public final void readData(XmlCursor in) throws IOException
{

        // Only clears the pending flag; no attributes are parsed here.
        pending=false;


}

    public boolean isModified() { return modified; }

    public final void unbind() throws IOException {
        // With no rewrite pending, the element's buffer is left untouched.
        if(!pending) return;
        pending=false;
        XmlCursor in = reader;
        ElementInfo oldElement = in.levels[in.elementLevel].element;
        ElementInfo el = in.levels[in.elementLevel].element;
        in.protectBuffer(el.buf);
        writeAttributes(in, el, oldElement);
    }

    public final void write(TransformLookup tlookup, NamespaceResolver nsresolver, XmlNamespace elementNS, String elementName, ElementInfo el) throws IOException
{
        // Starts from a reset element, so the name sits at offset 0 of buf and elementLength
        // equals the name length.
        el.reset();
        el.elementOffset=0;
        el.buf.append(elementName);
        el.elementLength = el.buf.length();
        el.elementNamespace=elementNS;
        // An element in the default namespace gets no prefix; otherwise the mapped prefix text is
        // appended right after the name and found through prefixOffset and prefixLength.
        if(el.elementNamespace==el.defaultNamespace)
            el.prefixLength=0;
        else {
            String p = el.mapNamespace(el.elementNamespace,nsresolver);
            el.prefixOffset=el.buf.length();
            el.buf.append(p);
            el.prefixLength = (el.buf.length()-el.prefixOffset);
        }
        writeAttributes(tlookup, nsresolver, el);
    }

    public final void writeAttributes(TransformLookup tlookup, NamespaceResolver nsresolver, ElementInfo el) throws IOException
{
el.modified=true;

    // Attribute slots are reused from earlier writes; the count restarts at 0, so only the slots
    // filled below are counted, and with all four flags false it stays 0.
    el.attributeCount=0;
if (hasLoop) 
{
 // Slots are created only when first needed and are kept for reuse.
 if(el.attributes[el.attributeCount]==null)
   el.attributes[el.attributeCount] = el.newAttribute();
    ElementInfo.AttributeInfo a = el.attributes[el.attributeCount];
    el.attributeCount++;
    a.kind=0;
    StringBuffer s = el.buf;
    // The value text goes into buf before the name, and each part is found by its offset and
    // length. Example: with loopValue true and a buffer of length 10, the value "true" spans
    // 10..13 (valueLength 4) and the name "loop" spans 14..17 (nameLength 4).
    a.valueOffset = s.length();
    s.append(loopValue);
    a.valueLength = s.length()-a.valueOffset;
  a.nameOffset=s.length();
  s.append("loop");
  a.nameLength = s.length()-a.nameOffset;
  // Attributes are written without a prefix, in the unknown namespace.
  a.prefixLength=0;
  a.namespace = XmlNamespace.unknownNamespace;

    }


// The three blocks that follow repeat the loop layout with their own names, so the slots fill in
// the order loop, showNarration, showAnimation, useTimings, skipping any attribute whose flag is
// unset.
if (hasNarration) 
{
 if(el.attributes[el.attributeCount]==null)
   el.attributes[el.attributeCount] = el.newAttribute();
    ElementInfo.AttributeInfo a = el.attributes[el.attributeCount];
    el.attributeCount++;
    a.kind=0;
    StringBuffer s = el.buf;
    a.valueOffset = s.length();
    s.append(narrationValue);
    a.valueLength = s.length()-a.valueOffset;
  a.nameOffset=s.length();
  s.append("showNarration");
  a.nameLength = s.length()-a.nameOffset;
  a.prefixLength=0;
  a.namespace = XmlNamespace.unknownNamespace;

    }


if (hasAnimation) 
{
 if(el.attributes[el.attributeCount]==null)
   el.attributes[el.attributeCount] = el.newAttribute();
    ElementInfo.AttributeInfo a = el.attributes[el.attributeCount];
    el.attributeCount++;
    a.kind=0;
    StringBuffer s = el.buf;
    a.valueOffset = s.length();
    s.append(animationValue);
    a.valueLength = s.length()-a.valueOffset;
  a.nameOffset=s.length();
  s.append("showAnimation");
  a.nameLength = s.length()-a.nameOffset;
  a.prefixLength=0;
  a.namespace = XmlNamespace.unknownNamespace;

    }


if (hasTimings) 
{
 if(el.attributes[el.attributeCount]==null)
   el.attributes[el.attributeCount] = el.newAttribute();
    ElementInfo.AttributeInfo a = el.attributes[el.attributeCount];
    el.attributeCount++;
    a.kind=0;
    StringBuffer s = el.buf;
    a.valueOffset = s.length();
    s.append(timingsValue);
    a.valueLength = s.length()-a.valueOffset;
  a.nameOffset=s.length();
  s.append("useTimings");
  a.nameLength = s.length()-a.nameOffset;
  a.prefixLength=0;
  a.namespace = XmlNamespace.unknownNamespace;

    }

}

    public final Object clone() 
{
        try 
	{
            // The shallow copy shares the transform. Its reader is cleared, so the copy is not
            // tied to the current cursor until its own sendEvent runs.
            PresentationAttributesHandler ret = (PresentationAttributesHandler)super.clone();
            ret.reader = null;
            return ret;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    public void setVariables(XmlCursor in) throws IOException
{
}

    public final void sendEvent(XmlCursor events) throws IOException {
        // Stored before dispatch so that unbind and resolveRef can use this cursor later.
        reader=events;
        final ParseState ps2 = events.levels[events.elementLevel];
        // A listener registered for the presentation namespace receives the element together with
        // this handler and becomes the level's namespaceHandler. Without such a listener, the
        // generic handler gets only startElement.
        ElementEventListener handler = events.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler!=null) {
            ((PresentationHandler) handler).handleShapeIdentityAttrs(ps2.elementId,ps2.element, this);
            ps2.namespaceHandler = handler;
            return;
        } 
        events.eventHandler.startElement(ps2.element);

}

    public final void sendEndEvent(XmlCursor events) throws IOException {
        final ParseState ps2 = events.levels[events.elementLevel];
        ElementEventListener handler = events.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler!=null) {
            ((PresentationHandler) handler).endPresentationAttributesHandler(ps2.elementId,ps2.element);
            return;
        } 
        events.eventHandler.endElement(ps2.element);
    }

    public boolean resolveRef(XmlCursor events, int newID, StreamState state) throws IOException {
// Reactivates the stored cursor; the result is false whatever the reference is.
reader.makeActive();
return false;
    }

    public final int moveNextChild(XmlCursor in) throws IOException
{

ParseState ps2 = in.levels[in.elementLevel];
// A parent marked elementEmpty has no children to read, so 0 ends the child sequence at once.
if(in.levels[in.elementLevel-1].element.elementEmpty)
{
return 0;
}
// A null result also ends the sequence with 0. NOELEMENT instead marks the end of the parent's
// content and passes through the state machine.
ElementInfo el = in.readElementWithMC(transform,false,Xfa,Xfb,Xfc);
if(el==null) return 0;
ps2.inPreorder=false;

            // The loop repeats on the same or a replacement element until some state sets a
            // non-negative result; the state is always advanced before that result is returned.
            int ret = -1;

while(ret<0)
{
 // The states follow the child sequence: an optional choice of 2446, 2447 or 2448 (states 4-6),
 // then an optional choice of 2277, 2278 or 2279 (8-10), then optional 2449 (11), then optional
 // 2044 (12), then the end (0). Example with children 2448, 2279 and then the end: from state 1,
 // stateAfterFirst gives 6, which sets up showInfoKiosk and leaves state 7. The next call maps
 // 2279 to 10 and leaves state 11. At the end, NOELEMENT passes through 11 and 12 to 0, and 0 is
 // returned.
 switch(ps2.elementState) {
case 0: 
{
// In the end state any remaining element is unexpected; invalidElement deals with it and returns
// the element to check next.
if(el!=ElementInfo.NOELEMENT) {
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
ret=0;
continue;
}
case 1: 
{
// State 1 sets the recovery fields and then runs the shared check of state 2.
ps2.recoveryState=2;
ps2.recoveryIndex=0;
}
// falls through
case 2: 
{
// An unknown first child rewinds elementIndex to saveCount1 and drops to state 0, where it goes to
// invalidElement.
if(!isKnownChild(in,el)) {

                                ps2.elementIndex = ps2.saveCount1;
ps2.elementState=0;
continue;
}
break;
}
case 3: 
{
break;
}
case 4: 
{
// This state is reached from stateAfterFirst with the same element, so the kind normally matches
// here. A NOELEMENT logs a warning, flags invalid XML in the scrub context when one exists, and
// moves to state 0.
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2446)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                // The state moves to 7 before setupElement, so the next call
                                // resumes at the second choice.
                                ps2.elementState = 7;
                 ret = in.setupElement(2446, transform.empty);
continue;
}
case 5: 
{
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2447)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 7;
                 ret = in.setupElement(2447, transform.showInfoBrowse);
continue;
}
case 6: 
{
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2448)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 7;
                 ret = in.setupElement(2448, transform.showInfoKiosk);
continue;
}
case 7: 
{
// No element is consumed here. The current element is checked against the second choice, and any
// other kind falls through to the optional color in state 11.
ps2.elementState = stateAfterSecond(in, el);
 continue;
}
case 8: 
{
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2277)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 11;
                 ret = in.setupElement(2277, transform.empty);
continue;
}
case 9: 
{
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2278)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 11;
                 ret = in.setupElement(2278, transform.indexRange);
continue;
}
case 10: 
{
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2279)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 11;
                 ret = in.setupElement(2279, transform.customShowId);
continue;
}
case 11: 
{
// This element is optional: any other kind rewinds elementIndex to saveCount2 and checks the same
// element again in state 12, so reaching the end of content here raises no warning.
if(el.elementKind!=2449)
{
ps2.elementIndex = ps2.saveCount2;

                                ps2.elementState = 12;
                 continue;
}
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2449)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 12;
              // The DrawingML CT_Color type is fetched on first use and cached on the shared
              // transform.
              if(transform.colorType==null)
	{
		transform.colorType = in.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_Color");
	}
                 ret = in.setupElement(2449, transform.colorType);
continue;
}
case 12: 
{
// Also optional: any other kind rewinds to saveCount2 and goes to state 0, where leftover elements
// are handled as invalid.
if(el.elementKind!=2044)
{
ps2.elementIndex = ps2.saveCount2;

                                ps2.elementState = 0;
                 continue;
}
if(el==ElementInfo.NOELEMENT)
{
 if(in.hasLogger()) in.getLogger().logWarning("The element '"+in.getFullPath()+"' ended invalidly");
if(in.hasScrubContext()) in.getScrubContext().hasInvalidXML=true;
ps2.elementState=0;
continue;
}
if(el.elementKind!=2044)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}
if(!el.qualified)
{
el = in.invalidElement(el, Xfa,Xfb,Xfc);
continue;
}

                                ps2.elementState = 0;
                 ret = in.setupElement(2044, transform.extensionList);
continue;
}
default: 
{ ps2.elementState=0; continue; }
}
// Only states 2 and 3 reach this line. It picks the first-choice branch, or skips to state 7 when
// the element is none of that choice's kinds.
ps2.elementState = stateAfterFirst(in, el);
}
return ret;
}

/**
 * Passed unchanged to every readElementWithMC and invalidElement call in this handler.
 */
private static final int Xfa = 16619;
private static final int Xfb = 16620;
private static final int Xfc = 16621;

private int stateAfterFirst(XmlCursor in, ElementInfo nextEl) throws IOException
{

switch(nextEl.elementKind) {
 
case 2446: return 4;
case 2447: return 5;
case 2448: return 6;
default: return 7;
}
}

private int stateAfterSecond(XmlCursor in, ElementInfo nextEl) throws IOException
{

switch(nextEl.elementKind) {
 
case 2277: return 8;
case 2278: return 9;
case 2279: return 10;
default: return 11;
}
}

/**
 * Lists every child kind this element accepts in any state; it is used only to reject an unknown
 * first child outright.
 */
private boolean isKnownChild(XmlCursor in, ElementInfo el) throws IOException
{

switch(el.elementKind) {
case 2044:
case 2277:
case 2278:
case 2279:
case 2446:
case 2447:
case 2448:
case 2449:
return true;
}
return false;
}
}
