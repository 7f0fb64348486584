/*
 * Handles a Word-processing element that has no attributes and up to four child elements in a
 * fixed order. sendEvent saves the cursor and passes the element to the namespace's
 * WordprocessingHandler, or to the cursor's own event handler when none is registered.
 * sendEndEvent does the same for the end tag. moveNextChild is a state machine kept in the current
 * ParseState.elementState, so each call resumes after the last matched child. write and unbind
 * rebuild the element in its buffer with an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class  ChildSequenceHandler5 implements Cloneable, CursorState {

    /**
     * Keeps the transform that supplies the lookup and per-child state objects moveNextChild
     * passes to the cursor.
     */
    public ChildSequenceHandler5(MsooxWordProcessingTransform lookup) {
        transform = lookup;
    }

    /**
     * Leaves transform null, but the matching cases of moveNextChild read fields of transform, so
     * they need the other constructor.
     */
    public ChildSequenceHandler5() {
        transform = null;
    }

    /**
     * Nothing is read here; children are read through moveNextChild.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        dataPending = false;
        return;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Acts only while dataPending is set and clears it first, so a second call does nothing. It
     * uses the cursor saved by sendEvent, so sendEvent must have run on this instance.
     * protectBuffer is called before initAttributes changes the buffer.
     */
    public final void unbind() throws IOException {
        if (!dataPending)
            return;
        dataPending = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The same element object is passed as both the namespace resolver and the target.
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        initAttributes(cursor,resolver,element);
    }

    /**
     * Lays out the buffer as the name followed by any prefix. elementOffset is fixed at 0, so the
     * name must be the first text in buf after reset(). For example, a 3-character name with a
     * 1-character prefix gives elementLength 3, prefixOffset 3 and prefixLength 1.
     */
    public final void write(TransformLookup lookup,NamespaceResolver namespaceResolver,XmlNamespace namespace,String elementName,ElementInfo element) throws IOException{
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; a match with the default namespace leaves the
        // element unprefixed.
        if(element.elementNamespace == element.defaultNamespace) {
             element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        initAttributes(lookup,namespaceResolver,element);
    }

    /**
     * Marks the element modified and sets attributeCount to 0 without writing any attribute, so
     * the rebuilt element has none.
     */
    public final void initAttributes(TransformLookup lookup,NamespaceResolver namespaceResolver,ElementInfo element) throws IOException{
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        element.attributeCount = 0;
    }

    /**
     * Shallow copy through Object.clone that shares transform. The copy's reader is cleared so it
     * is not bound to the original's cursor until its own sendEvent runs.
     */
    public final Object clone() {
        try {
            ChildSequenceHandler5 copy = (ChildSequenceHandler5)super.clone();
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public  void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Saves the cursor for unbind and resolveRef. A registered listener must be a
     * WordprocessingHandler or the cast throws ClassCastException, and it is also stored as the
     * level's namespaceHandler.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        reader = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null) {
            ((WordprocessingHandler)listener).handle(parseState.elementId,parseState.element,this);
            parseState.namespaceHandler = listener;
        }
        else
            cursor.eventHandler.startElement(parseState.element);
    }

    /**
     * Looks the listener up again rather than reading namespaceHandler from the parse state.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null)
            ((WordprocessingHandler)listener).afterChildSequenceHandler5(parseState.elementId,parseState.element);
        else
            cursor.eventHandler.endElement(parseState.element);
    }

    /**
     * Always returns false. It re-activates the cursor saved by sendEvent, not the one passed in,
     * so reader must not be null.
     */
    public boolean resolveRef(XmlCursor cursor,int i,StreamState state) throws IOException {
        XmlCursor stored = reader;
        boolean isResolved = false;
        reader = stored;
        reader.makeActive();
        return isResolved;
    }

    // Children are read in order: 2305, then 2041, then 3275, then 3276; each may be absent.
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // The loop below ends only once result is 0 or more.
        int result = -1;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        // An empty parent has nothing to read, so the element ends at once with 0.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null read also ends with 0 and leaves elementState unchanged.
        ElementInfo element = cursor.readElementWithMC(transform,false,33457,33458,33459);
        if(element == null)
            return 0;
        parseState.inPreorder = false;
        do {
            if(result >= 0)
                break;
            // Each continue re-enters the switch with the state just set, so a missing child is
            // skipped without reading again. Example from state 4 with a 3275 child: case 4 sees a
            // kind other than 2041 and moves to 5. Case 5 then matches 3275, sets state 6 and
            // returns setupElement(3275, onOffState).
            switch(parseState.elementState) {
                // An unknown state is reset to 0, which treats the element as the end of the
                // sequence.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;

                // State 0 means every slot has been passed. Only NOELEMENT ends the element with
                // 0; any other element goes to invalidElement, whose return is matched again.
                case 0:
                    if(element == ElementInfo.NOELEMENT)
                        result = 0;
                    else
                        element = cursor.invalidElement(element,33457,33458,33459);
                    continue;

                // Sets the recovery fields, then falls through into the first child check.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;

                case 2:
                case 3:
                    // On a different kind, elementIndex is restored from saveCount2 and the next
                    // slot is tried with the same element.
                    if(element.elementKind != 2305) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                    } else
                    if(element == ElementInfo.NOELEMENT) {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element.elementKind != 2305) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else
                    if(!element.qualified) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else {
                        // The state advances before setupElement, so the next call starts at the
                        // following slot.
                        parseState.elementState = 4;
                        result = cursor.setupElement(2305,transform.twipsMeasureType);
                    }
                    continue;

                case 4:
                    if(element.elementKind != 2041) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                    } else
                    if(element == ElementInfo.NOELEMENT) {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element.elementKind != 2041) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else
                    if(!element.qualified) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else {
                        parseState.elementState = 5;
                        result = cursor.setupElement(2041,transform.colorState);
                    }
                    continue;

                case 5:
                    if(element.elementKind != 3275) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                    } else
                    if(element == ElementInfo.NOELEMENT) {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element.elementKind != 3275) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else
                    if(!element.qualified) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else {
                        parseState.elementState = 6;
                        result = cursor.setupElement(3275,transform.onOffState);
                    }
                    continue;

                // The last slot returns to state 0 whether or not 3276 is present, so the next
                // call must find NOELEMENT to finish cleanly.
                case 6:
                    if(element.elementKind != 3276) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                    } else
                    if(element == ElementInfo.NOELEMENT) {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element.elementKind != 3276) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else
                    if(!element.qualified) {
                        element = cursor.invalidElement(element,33457,33458,33459);
                    } else {
                        parseState.elementState = 0;
                        result = cursor.setupElement(3276,transform.onOffState);
                    }
                    continue;
            }
        } while(true);
        return result;
    }

    /**
     * Cleared by readData and unbind; unbind does work only while it is true.
     */
    public boolean dataPending;

    public boolean modified;

    private boolean cleared = false;
    /**
     * Cursor saved by sendEvent for unbind and resolveRef; null after clone.
     */
    public XmlCursor reader;

    final MsooxWordProcessingTransform transform;
}
