/*
 * Builds and re-emits a start element carrying optional "count" and "uniqueCount" attributes, and
 * checks the order of its children for a streaming XML cursor. write puts the name and any
 * namespace prefix into the element's StringBuffer, then writeCountAttributes appends whichever
 * attributes their has-flags enable. unbind repeats the attribute step when pending is set.
 * sendEvent stores the cursor in context, which unbind and resolveRef read later, and passes the
 * start element to a spreadsheet handler if one is registered. moveNextChild resumes a state
 * machine held in the cursor's ParseState and returns one child kind per call, 0 at the end.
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

public final class SharedStringTableWriter implements Cloneable, CursorState {
    final MsooxSpreadsheetTransform transform;
    /**
     * Set to request that unbind rebuild the attributes; cleared by readData and by unbind.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Written as a decimal long only when hasCount is true.
     */
    public long count;
    public boolean hasCount;
    /**
     * Written only when hasUniqueCount is true, and after count when both are present.
     */
    public long uniqueCount;
    public boolean hasUniqueCount;
    /**
     * Assigned in sendEvent, cleared in clones, and read by unbind and resolveRef.
     */
    public XmlCursor context;
    public SharedStringTableWriter(MsooxSpreadsheetTransform transform) {
        super();
        this.transform = transform;
    }

    public SharedStringTableWriter() {
        super();
        this.transform = null;
    }

    /**
     * Drops a pending rewrite so that unbind does nothing.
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
        // Uses the current level's element and protects its buffer before writeCountAttributes
        // appends to it; the cursor serves as the TransformLookup.
        XmlCursor context = this.context;
        ParseState parseState =
          context.levels[context.elementLevel];
        ElementInfo element = parseState.element;
        parseState =
          context.levels[context.elementLevel];
        ElementInfo parent = parseState.element;
        context.protectBuffer(element.buf);
        writeCountAttributes(context, parent, element);
    }

    public final void write(TransformLookup lookup,
                            NamespaceResolver resolver,
                            XmlNamespace nameNamespace,
                            String name,
                            ElementInfo element) throws IOException {
        // After reset, with an empty buffer, the name sits at offset 0 and any prefix follows it:
        // name "sst" with prefix "x" gives prefixOffset 3, prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = nameNamespace;
        // Only the identical default namespace object suppresses the prefix.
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
        writeCountAttributes(lookup,resolver,element);
    }

    public final void writeCountAttributes(TransformLookup lookup,
                                           NamespaceResolver resolver,
                                           ElementInfo element) throws IOException {
        element.modified = true;
        ElementInfo sourceElement = null;
        // Clearing attributeCount first means the result has zero, one or two attributes,
        // depending only on the two flags.
        element.attributeCount = 0;
        if(hasCount) {
            // Slots are allocated on first use and reused on later rewrites.
            if(element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] =
                  element.newAttribute();
            }
            AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // buf.append(long) writes decimal digits: count 42 from buf length 20 gives
            // valueOffset 20, valueLength 2, nameOffset 22, nameLength 5.
            attribute.valueOffset = buf.length();
            buf.append(count);
            attribute.valueLength = buf.length() -
              attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("count");
            attribute.nameLength = buf.length() -
              attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace =
              XmlNamespace.unknownNamespace;
        }
        if(hasUniqueCount) {
            // Uses the next slot, index 1 when count was written and 0 otherwise; uniqueCount 7
            // then gives valueLength 1 and nameLength 11.
            if(element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] =
                  element.newAttribute();
            }
            AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(uniqueCount);
            attribute.valueLength = buf.length() -
              attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("uniqueCount");
            attribute.nameLength = buf.length() -
              attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace =
              XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            SharedStringTableWriter copy =
              (SharedStringTableWriter) super.clone();
            // Object.clone is shallow; the copy keeps the counts and flags but starts without a
            // cursor.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cannotHappen) {
            // Unreachable, as the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException {
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        // Stored before dispatch for later use by unbind and resolveRef.
        this.context = context;
        ParseState parseState =
          context.levels[context.elementLevel];
        ElementEventListener handler =
          context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives this writer and is recorded on the level;
        // otherwise the generic handler gets the start element.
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
        // The end event fetches the handler again rather than using the one recorded on the level.
        if(handler != null) {
            ((SpreadsheetEventHandler)handler).endSharedStringTableWriter(parseState.elementId,parseState.element);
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
        // Reactivates the stored cursor; always returns false.
        this.context.makeActive();
        return false;
    }

    // State machine over the expected child elements; returns 0 when none are left.
    public final int moveNextChild(XmlCursor cursor)
      throws IOException {
        // State lives in parseState, so each call continues from where the last one ended.
        ParseState parseState =
          cursor.levels[cursor.elementLevel];
        int elementKind = -1;
        ElementInfo nextElement =
          cursor.levels[cursor.elementLevel-1].element;
        // An empty parent element has no children to read.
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
        // Runs until a state sets a kind of 0 or more; continue re-dispatches with the updated
        // state or the element returned by invalidElement.
        while(true) {
            if(elementKind >= 0) {
                break;
            }
            switch(parseState.elementState) {
                case 0: 
                    // Only the end of content is valid in state 0; anything else goes to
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
                    // Falls into 2 and 3, which save elementIndex to saveCount2, reset it and
                    // start at state 5.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2: 
                case 3: 
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                case 4: 
                    // Counts the previously accepted 2736 child before looking for another.
                    parseState.elementIndex++;
                case 5: 
                    // Any number of 2736 children, including none, come first; the first other
                    // kind restores elementIndex and tries the optional 2003 in state 6. For
                    // children 2736, 2736, 2003, end, four calls return three setup results and
                    // then 0.
                    if(nextElement.elementKind != 2736) {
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
                    if(nextElement.elementKind != 2736) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    // The right kind but unqualified is rejected.
                    if(!nextElement.qualified) {
                        nextElement = cursor.invalidElement(nextElement,
                          17612,17613,
                          17614);
                        continue;
                    }
                    // State 4 keeps the loop over 2736 open for the next call.
                    parseState.elementState = 4;
                    elementKind = cursor.setupElement(2736,transform.stringItem);
                    break;
                case 6: 
                    // Without a 2003 the sequence goes straight to state 0, which expects the end.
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
                    // After the single 2003 only the end is valid.
                    parseState.elementState = 0;
                    elementKind = cursor.setupElement(2003,transform.extensionListType);
                    break;
                default: 
                    // Unknown states fall back to 0.
                    cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        return elementKind;
    }
}
