/*
 * Builds and re-emits a start element carrying an optional "ref" attribute, and checks the order
 * of that element's children for a streaming XML cursor. write puts the element name and any
 * namespace prefix into the element's StringBuffer, then writeRefAttribute appends the attribute
 * only when hasRef is set. unbind repeats that attribute step when pending is set. sendEvent
 * stores the cursor in context for later use by unbind and resolveRef, and routes the start event
 * to a spreadsheet handler if one is registered. moveNextChild advances a state machine kept in
 * the cursor's ParseState, returning one child kind per call and 0 when the content ends.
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

public final class RefAttributeWriter implements Cloneable, CursorState {
    final MsooxSpreadsheetTransform transform;
    /**
     * When true, unbind rewrites the attributes once and clears it; readData clears it without
     * writing.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Written only when hasRef is true; a null value then gives an empty attribute value.
     */
    public String refValue;
    public boolean hasRef;
    /**
     * Set by sendEvent and nulled in clones; unbind and resolveRef read it.
     */
    public XmlCursor context;
    public RefAttributeWriter(MsooxSpreadsheetTransform transform) {
        super();
        this.transform = transform;
    }

    public RefAttributeWriter() {
        super();
        this.transform = null;
    }

    /**
     * Cancels a requested rewrite so that unbind returns immediately.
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
        // The element at the cursor's current level owns the buffer; protectBuffer runs before
        // writeRefAttribute appends to it, and the cursor is passed as the TransformLookup.
        XmlCursor context = this.context;
        ParseState parseState =
          context.levels[context.elementLevel];
        ElementInfo element = parseState.element;
        parseState =
          context.levels[context.elementLevel];
        ElementInfo parent = parseState.element;
        context.protectBuffer(element.buf);
        writeRefAttribute(context, parent, element);
    }

    public final void write(TransformLookup lookup,
                            NamespaceResolver resolver,
                            XmlNamespace nameNamespace,
                            String name,
                            ElementInfo element) throws IOException {
        // After reset, with an empty buffer, the name comes first and then the prefix: name "af"
        // with prefix "x" gives buf "afx", elementLength 2, prefixOffset 2, prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = nameNamespace;
        // Reference comparison, so an equal but distinct namespace object still gets a prefix.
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
        writeRefAttribute(lookup,resolver,element);
    }

    public final void writeRefAttribute(TransformLookup lookup,
                                        NamespaceResolver resolver,
                                        ElementInfo element) throws IOException {
        element.modified = true;
        ElementInfo sourceElement = null;
        // The attribute list is reset before anything else, so when hasRef is false the element
        // ends up with no attributes at all.
        element.attributeCount = 0;
        if(hasRef) {
            // Attribute objects are allocated on first use and reused on later rewrites.
            if(element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] =
                  element.newAttribute();
            }
            AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // The value goes before the name: from buf length 5 with refValue "abc", valueOffset
            // 5, valueLength 3, nameOffset 8, nameLength 3.
            attribute.valueOffset = buf.length();
            if(refValue != null) {
                buf.append(refValue);
            }
            attribute.valueLength = buf.length() -
              attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("ref");
            attribute.nameLength = buf.length() -
              attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace =
              XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            RefAttributeWriter copy =
              (RefAttributeWriter) super.clone();
            // The shallow copy keeps refValue and the flags, but it must not drive the original's
            // cursor.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cannotHappen) {
            // Cannot occur because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException {
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        // Stored first; unbind and resolveRef use this cursor afterwards.
        this.context = context;
        ParseState parseState =
          context.levels[context.elementLevel];
        ElementEventListener handler =
          context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A spreadsheet handler, if present, gets this writer and is recorded on the level;
        // without one, the generic handler gets the start element.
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
        // End events look the handler up again instead of reading namespaceHandler from the level.
        if(handler != null) {
            ((SpreadsheetEventHandler)handler).endRefAttributeWriter(parseState.elementId,parseState.element);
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
        // Makes the stored cursor active; the result is always false.
        this.context.makeActive();
        return false;
    }

    // State machine over the expected child elements; returns 0 when none are left.
    public final int moveNextChild(XmlCursor cursor)
      throws IOException {
        // All progress is held in parseState, so each call resumes where the previous one stopped.
        ParseState parseState =
          cursor.levels[cursor.elementLevel];
        int elementKind = -1;
        ElementInfo nextElement =
          cursor.levels[cursor.elementLevel-1].element;
        // If the parent level's element is marked empty, there is nothing to read.
        if(nextElement.elementEmpty) {
            return 0;
        }
        nextElement = cursor.readElementWithMC(transform,
          false,
          17612,17613,
          17614);
        if(nextElement == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Repeats until some state produces a kind of 0 or more; each continue re-enters the
        // switch with the new state or with the element returned by invalidElement.
        while(true) {
            if(elementKind >= 0) {
                break;
            }
            switch(parseState.elementState) {
                case 0: 
                    // Only the end of content is accepted here; other elements go to
                    // invalidElement.
                    if(nextElement != ElementInfo.NOELEMENT) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    elementKind = 0;
                    break;
                case 1: 
                    // Falls through to the shared setup of 2 and 3: elementIndex is saved in
                    // saveCount2 and reset, and state 5 begins.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2: 
                case 3: 
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                case 4: 
                    // Counts the child accepted on the previous call, then checks for another of
                    // kind 2001.
                    parseState.elementIndex++;
                case 5: 
                    // Kind 2001 may repeat any number of times, including none; at the first other
                    // kind the saved index is restored and state 6 tries a single optional 2002.
                    // For children 2002 then end: the first call skips state 5, accepts 2002 in
                    // state 6 and returns its setup result; the second call passes through state 7
                    // to state 0 and returns 0.
                    if(nextElement.elementKind != 2001) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        continue;
                    }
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
                    if(nextElement.elementKind != 2001) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    // The right kind but unqualified is rejected through invalidElement.
                    if(!nextElement.qualified) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    // Staying in state 4 allows further 2001 children.
                    parseState.elementState = 4;
                    elementKind = cursor.setupElement(2001,transform.filterColumn);
                    break;
                case 6: 
                    // At most one 2002 is allowed; whether or not it is found, state 7 follows.
                    if(nextElement.elementKind != 2002) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        continue;
                    }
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
                    if(nextElement.elementKind != 2002) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    if(!nextElement.qualified) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    // Moving to 7 rather than back to 6 keeps a second 2002 from being accepted.
                    parseState.elementState = 7;
                    elementKind = cursor.setupElement(2002,transform.sortStateType);
                    break;
                case 7: 
                    // A single optional 2003 closes the sequence; otherwise state 0 expects the
                    // end.
                    if(nextElement.elementKind != 2003) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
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
                    if(nextElement.elementKind != 2003) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    if(!nextElement.qualified) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    // After 2003 only the end of content is valid.
                    parseState.elementState = 0;
                    elementKind = cursor.setupElement(2003,transform.extensionListType);
                    break;
                default: 
                    // Unknown states fall back to 0 and the loop re-dispatches.
                    cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        return elementKind;
    }
}
