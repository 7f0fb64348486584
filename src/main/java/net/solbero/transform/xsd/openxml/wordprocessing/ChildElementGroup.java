/*
 * Steps through an unnamed group of wordprocessing child elements for a cursor and writes the
 * group back out with no attributes. moveNextChild runs a state machine over the level's
 * elementState. Element kinds 2422, 2324, 2424 and 2325 may appear in that fixed order, and each
 * one is optional. Any other element is passed to invalidElement, and the group ends when the
 * cursor reports NOELEMENT in state 0. sendEvent binds the cursor to reader, so it must run before
 * unbind or resolveRef, which read that field. sendEndEvent closes the same level through the
 * wordprocessing handler, or through the cursor's generic listener when no handler is registered.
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

/**
 * Anonymous group of child elements.
 * Writes no attributes of its own.
 */
public final class ChildElementGroup implements java.lang.Cloneable, CursorState {

    /**
     * Read by moveNextChild for readElementWithMC and for setupInfo in every setupElement call.
     * Instances built with the no-argument constructor hold null here, so they cannot accept a
     * child.
     */
    final MsooxWordProcessingTransform transform;
    private boolean initialized = false;
    /**
     * readData and unbind clear active, and unbind writes only while it is set. modified is never
     * assigned in this class; isModified just reports whatever other code stored.
     */
    public boolean active, modified;
    /**
     * Set by sendEvent and cleared on clones. unbind and resolveRef dereference it, so both need a
     * prior sendEvent on the same instance.
     */
    public XmlCursor reader;

    public ChildElementGroup(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ChildElementGroup() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor r)
    throws IOException
    {
        // The cursor argument is ignored. Clearing active means a later unbind returns without
        // writing.
        this.active = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind()
    throws IOException
    {
        // Clearing the flag before writing makes a repeated unbind a no-op instead of writing
        // twice.
        if (!this.active) return;
        this.active = false;

        XmlCursor r = this.reader;

        // Both locals read the same level slot, so they are one object. writeElement receives it
        // both as the NamespaceResolver and as the element to fill, and the cursor serves as the
        // TransformLookup.
        ElementInfo parentElement = r.levels[r.elementLevel].element;
        
        ElementInfo element = r.levels[r.elementLevel].element;

        r.protectBuffer(parentElement.buf);
        writeElement(r, parentElement, element);
    }

    @Override
    public final void write(TransformLookup varLookup, NamespaceResolver resolver,
    XmlNamespace namespace, String localname, ElementInfo element)
    throws IOException
    {
        // The name is recorded at offset 0 after reset. With an empty buffer and localname "p",
        // elementLength comes out as 1.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localname);
        element.elementLength = element.buf.length();

        element.elementNamespace = namespace;
        // Namespaces are compared by reference. When they match, only prefixLength is cleared, and
        // prefixOffset keeps whatever reset left.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix is appended after the local name in the same buffer. Continuing the
            // example with prefix "w", prefixOffset is 1 and prefixLength is 1, so buf holds "pw".
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeElement(varLookup, resolver, element);
    }

    // Does the bulk of the output, can be called externally to write out an element that is part
    // of a group, rather than actually being represented by this class.
    public final void writeElement(TransformLookup varLookup, NamespaceResolver resolver,
    ElementInfo element)
    throws IOException
    {
        // Only the count is zeroed. The AttributeInfo slots stay in the array for reuse, but none
        // of them count for this element.
        element.modified = true;

        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the flags and transform carry over. reader is dropped so the clone
            // stays unbound until its own sendEvent.
            ChildElementGroup clone = (ChildElementGroup) super.clone();

            clone.reader = null;

            return clone;
        } catch (CloneNotSupportedException ce) {
            // The class implements Cloneable, so Object.clone does not throw here. The catch
            // exists only because the exception is checked.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        // Kept so that a later unbind or resolveRef works on the cursor that delivered this
        // element.
        this.reader = reader;
        ParseState myLevel = reader.levels[reader.elementLevel];
        
        // A registered handler must be a WordprocessingHandler, or the cast throws
        // ClassCastException.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(myLevel.elementId, myLevel.element, this);
            // Only the handler branch records a handler on the level. sendEndEvent looks the
            // handler up again rather than reading this field.
            myLevel.namespaceHandler = eventHandler;
        } else {
            // Without a namespace handler, the cursor's generic listener receives a plain start
            // event.
            reader.eventHandler.startElement(myLevel.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState myLevel = reader.levels[reader.elementLevel];

        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Mirrors sendEvent, ending with afterChildElementGroup or the generic endElement for the
        // same level.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterChildElementGroup(myLevel.elementId, myLevel.element);
        } else {
            reader.eventHandler.endElement(myLevel.element);
        }
    }


    // Nothing here can be resolved later: reactivates the bound cursor and
    // always returns false.

    @Override
    public boolean resolveRef(XmlCursor cursor, int refType, StreamState activeStream) throws IOException {
        boolean result = false;
        
        // The cursor and activeStream parameters are unused; the stored reader is used instead.
        this.reader.makeActive();

        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        
        // Stays negative until an element has been set up or the group has ended
        int ncerror = -1;
        
        ParseState myLevel = reader.levels[reader.elementLevel];

        // Requires elementLevel of at least 1, since the parent level is read directly.
        ParseState parentLevel = reader.levels[reader.elementLevel - 1];
        // An empty parent means there are no children to read, so 0 is returned and elementState
        // is left untouched.
        if (parentLevel.element.elementEmpty) {
            // Handle null element gracefully
            return 0;
        }

        // The same three codes are passed to every invalidElement call below.
        ElementInfo elementInfoData = reader.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        
        if (elementInfoData == null) {
            // A null read ends the call with 0 and leaves the state where it was.
            return 0;
        }

        myLevel.inPreorder = false;

        // Each pass does one of three things: moves to the next state while keeping the same
        // element, replaces the element through invalidElement, or sets ncerror. Only a
        // non-negative ncerror stops the loop.
        while (ncerror < 0) {
            switch (myLevel.elementState) {
                case 0: {

                    // In state 0 only the end of the group is accepted. Any real element is
                    // replaced through invalidElement, and state 0 is checked again.
                    if (elementInfoData == ElementInfo.NOELEMENT) {
                        // end of element
                        ncerror = 0;

                    } else {

                        // Invalid child element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                    }
                    
                    break;
                }
                case 1:
                    // Recovery fields are set before falling through to the first slot check.
                    myLevel.recoveryState = 2;
                    myLevel.recoveryIndex = 0;

                // Fall into case 2 with element data

                case 2:
                // Slot for kind 2422. Example starting in state 2 with kind 2424: 2422 fails, so
                // state becomes 4; 2324 fails, so state becomes 5; 2424 matches and is qualified,
                // so state becomes 6 and ncerror becomes setupElement(2424, ...). A later 2324
                // then skips from 6 to 0 and is reported invalid.
                case 3: {
                    
                    if (elementInfoData.elementKind != 2422) {
                        // A non-matching kind skips this optional slot. elementIndex is reset to
                        // saveCount2, and the same element is checked against the next slot.
                        reader.levels[reader.elementLevel].elementIndex = reader.levels[reader.elementLevel].saveCount2;
                        myLevel.elementState = 4;
                        break;
                    }

                    if (elementInfoData == ElementInfo.NOELEMENT) {
                        // Ending inside the group is logged and flagged when a logger or scrub
                        // context exists. State 0 then turns the end into ncerror 0 on the next
                        // pass.
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        myLevel.elementState = 0;
                        
                        // end of element handled later

                        break;
                    }

                    if (elementInfoData.elementKind != 2422) {
                        // invalid element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                        break;
                    }

                    if (elementInfoData.qualified) {
                        // The state advances before setupElement, so the next call resumes at the
                        // following slot.
                        myLevel.elementState = 4;
                        ncerror = reader.setupElement(2422, this.transform.setupInfo);
                    } else {
                        // unqualified element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                    }
                    
                    break;
                }
                // Same pattern for kind 2324, moving on to state 5.
                case 4: {
                    
                    if (elementInfoData.elementKind != 2324) {
                        reader.levels[reader.elementLevel].elementIndex = reader.levels[reader.elementLevel].saveCount2;
                        myLevel.elementState = 5;
                        break;
                    }

                    if (elementInfoData == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        myLevel.elementState = 0;
                        
                        // end of element handled later

                        break;
                    }

                    if (elementInfoData.elementKind != 2324) {
                        // invalid element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                        break;
                    }

                    if (elementInfoData.qualified) {
                        myLevel.elementState = 5;
                        ncerror = reader.setupElement(2324, this.transform.setupInfo);
                    } else {
                        // unqualified element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                    }
                    
                    break;
                }
                // Same pattern for kind 2424, moving on to state 6.
                case 5: {
                    
                    if (elementInfoData.elementKind != 2424) {
                        reader.levels[reader.elementLevel].elementIndex = reader.levels[reader.elementLevel].saveCount2;
                        myLevel.elementState = 6;
                        break;
                    }

                    if (elementInfoData == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        myLevel.elementState = 0;
                        
                        // end of element handled later

                        break;
                    }

                    if (elementInfoData.elementKind != 2424) {
                        // invalid element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                        break;
                    }

                    if (elementInfoData.qualified) {
                        myLevel.elementState = 6;
                        ncerror = reader.setupElement(2424, this.transform.setupInfo);
                    } else {
                        // unqualified element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                    }
                    
                    break;
                }
                // Last slot, kind 2325. Both skipping it and accepting it lead to state 0, where
                // only the end of the group is accepted.
                case 6: {
                    
                    if (elementInfoData.elementKind != 2325) {
                        reader.levels[reader.elementLevel].elementIndex = reader.levels[reader.elementLevel].saveCount2;
                        myLevel.elementState = 0;
                        break;
                    }

                    if (elementInfoData == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        myLevel.elementState = 0;
                        
                        // end of element handled later

                        break;
                    }

                    if (elementInfoData.elementKind != 2325) {
                        // invalid element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                        break;
                    }

                    if (elementInfoData.qualified) {
                        myLevel.elementState = 0;
                        ncerror = reader.setupElement(2325, this.transform.setupInfo);
                    } else {
                        // unqualified element
                        elementInfoData = reader.invalidElement(elementInfoData, 33457, 33458, 33459);
                    }
                    
                    break;
                }
                default: {
                    // Writes through the levels array to the same ParseState as myLevel. Any
                    // unknown state restarts at 0, and the loop runs again.
                    reader.levels[reader.elementLevel].elementState = 0;
                }
            }
        }

        // 0 means the group ended; any other value is the result of setupElement.
        return ncerror;
    }

}
