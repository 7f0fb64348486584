/*
 * Builds and re-emits a start element whose only attribute is "first", and walks that element's
 * children for a streaming XML cursor. write puts the element name and any namespace prefix into
 * the element's shared StringBuffer. writeFirstAttribute then appends the attribute's value and
 * name and records their offsets, and unbind repeats that attribute step later when pending is
 * set. sendEvent stores the cursor in context, which unbind and resolveRef read afterwards, and
 * hands the element to a spreadsheet handler when one is registered. moveNextChild is a resumable
 * state machine kept in the cursor's ParseState that returns one accepted child kind per call, or
 * 0 at the end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FirstAttributeWriter implements Cloneable, CursorState {
    final MsooxSpreadsheetTransform transform;
    /**
     * When true, the next unbind rewrites the attribute onto the current element; readData and
     * unbind both clear it, so one setting causes at most one rewrite.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Value of the "first" attribute; null is written as an empty value and the attribute is still
     * emitted.
     */
    public String firstValue;
    /**
     * Cursor captured by sendEvent and nulled in clones; unbind and resolveRef dereference it, so
     * they need it to have been assigned first.
     */
    public XmlCursor context;
    public FirstAttributeWriter(MsooxSpreadsheetTransform transform) {
        super();
        this.transform = transform;
    }

    public FirstAttributeWriter() {
        super();
        this.transform = null;
    }

    /**
     * Discards any rewrite requested through pending, so a following unbind returns at once.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        if(!pending) {
            return;
        }
        pending = false;
        // The element at the cursor's current level owns the buffer, which is protected before
        // appending; the cursor is passed on as the TransformLookup and that level's element as
        // the NamespaceResolver.
        XmlCursor context = this.context;
        ParseState parseState =
          context.levels[context.elementLevel];
        ElementInfo element = parseState.element;
        parseState =
          context.levels[context.elementLevel];
        ElementInfo parent = parseState.element;
        context.protectBuffer(element.buf);
        writeFirstAttribute(context, parent, element);
    }

    public final void write(TransformLookup lookup,
                            NamespaceResolver resolver,
                            XmlNamespace nameNamespace,
                            String name,
                            ElementInfo element) throws IOException {
        // With buf empty after reset, the name goes first and the prefix follows: name "x" in a
        // non-default namespace with prefix "p" gives buf "xp", elementOffset 0, elementLength 1,
        // prefixOffset 1, prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = nameNamespace;
        // Identity comparison: only the very same XmlNamespace object as the default goes without
        // a prefix.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(
              element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() -
              element.prefixOffset;
        }
        writeFirstAttribute(lookup,resolver,element);
    }

    public final void writeFirstAttribute(TransformLookup lookup,
                                          NamespaceResolver resolver,
                                          ElementInfo element) throws IOException {
        // Rebuilds the attribute list from scratch: attributeCount goes back to 0 and slot 0 is
        // reused if already allocated, so earlier attributes on this element are dropped and
        // exactly one remains.
        element.modified = true;
        ElementInfo sourceElement = null;
        element.attributeCount = 0;
        if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] =
              element.newAttribute();
        }
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        // The value is appended before the name: from buf length 10 with firstValue "ab",
        // valueOffset 10, valueLength 2, nameOffset 12, nameLength 5.
        attribute.valueOffset = buf.length();
        if(firstValue != null) {
            buf.append(firstValue);
        }
        attribute.valueLength = buf.length() -
          attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("first");
        attribute.nameLength = buf.length() -
          attribute.nameOffset;
        attribute.prefixLength = 0;
        // The attribute has no prefix and is not bound to any known namespace.
        attribute.namespace =
          XmlNamespace.unknownNamespace;
    }

    public final Object clone() {
        try {
            FirstAttributeWriter copy =
              (FirstAttributeWriter) super.clone();
            // Object.clone copies fields shallowly; dropping context keeps the copy from acting on
            // the original's cursor until its own sendEvent.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cannotHappen) {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException {
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        // Must run before unbind and resolveRef, which read this field.
        this.context = context;
        ParseState parseState =
          context.levels[context.elementLevel];
        ElementEventListener handler =
          context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives this writer itself and is remembered on the
        // level; otherwise the cursor's generic handler gets a plain start-element event.
        if(handler != null) {
            ((SpreadsheetEventHandler)handler).handle(parseState.elementId,parseState.element,this);
            parseState.namespaceHandler = handler;
        }
        else {
            context.eventHandler.startElement(parseState.element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState parseState =
          cursor.levels[cursor.elementLevel];
        ElementEventListener handler =
          cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent's dispatch, but looks the handler up on the cursor again instead of
        // reading parseState.namespaceHandler.
        if(handler != null) {
            ((SpreadsheetEventHandler)handler).endFirstAttributeWriter(parseState.elementId,parseState.element);
        }
        else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor,
                              int flags,
                              StreamState refState) throws IOException {
        XmlCursor context = this.context;
        this.context = context;
        // Reactivates the stored cursor and always reports false.
        this.context.makeActive();
        return false;
    }

    // State machine over the expected child elements; returns 0 when none are left.
    public final int moveNextChild(XmlCursor cursor)
      throws IOException {
        // Progress is kept in parseState (elementState, elementIndex, saveCount2), so the method
        // is re-entered once per child.
        ParseState parseState =
          cursor.levels[cursor.elementLevel];
        int elementKind = -1;
        ElementInfo nextElement =
          cursor.levels[cursor.elementLevel-1].element;
        // A parent element marked empty has no children to read.
        if(nextElement.elementEmpty) {
            return 0;
        }
        nextElement = cursor.readElementWithMC(transform,
          false,
          17612,17613,
          17614);
        // A null from readElementWithMC also ends the walk with 0.
        if(nextElement == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Loops until some state yields a non-negative kind; each continue re-dispatches with the
        // updated state or with the element returned by invalidElement.
        while(true) {
            if(elementKind >= 0) {
                break;
            }
            switch(parseState.elementState) {
                case 0: 
                    // State 0 accepts only the end of content; any other element goes to
                    // invalidElement and the returned element is tried again.
                    if(nextElement != ElementInfo.NOELEMENT) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    elementKind = 0;
                    break;
                case 1: 
                    // Entry state 1 records recovery data and falls through to 2 and 3, which save
                    // the caller's elementIndex in saveCount2 and start counting repetitions from
                    // 0 in state 5.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2: 
                case 3: 
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                case 4: 
                    // State 4 follows an accepted child; it counts that child and falls into the
                    // same check as state 5.
                    parseState.elementIndex++;
                case 5: 
                    // A first kind-3463 child is required (elementIndex below 1), and further 3463
                    // children are accepted after it; any other kind restores elementIndex from
                    // saveCount2 and moves to state 0. For children 3463, 3463, end: two calls
                    // return the setup result, and the third finds no further 3463 and returns 0
                    // through state 0.
                    if(parseState.elementIndex < 1 || nextElement.elementKind == 3463) {
                        // Content ended before the required child: a warning is logged and the
                        // scrub context flagged when present, then state 0 returns 0.
                        if(nextElement == ElementInfo.NOELEMENT) {
                            if(cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() +
                                  "' ended invalidly");
                            }
                            if(cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            parseState.elementState = 0;
                            continue;
                        }
                        if(nextElement.elementKind != 3463) {
                            nextElement = cursor.invalidElement(nextElement,
                              17612,17613,
                              17614);
                            continue;
                        }
                        // A matching kind that is unqualified still counts as invalid.
                        if(!nextElement.qualified) {
                            nextElement = cursor.invalidElement(nextElement,
                              17612,17613,
                              17614);
                            continue;
                        }
                        // Staying in state 4 lets the next call count this child and look for
                        // another.
                        parseState.elementState = 4;
                        elementKind = cursor.setupElement(3463,transform.volTopicType);
                        break;
                    }
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    continue;
                default: 
                    // Any unknown state is reset to 0 and the loop re-dispatches into the
                    // end-of-content check.
                    cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        return elementKind;
    }
}
