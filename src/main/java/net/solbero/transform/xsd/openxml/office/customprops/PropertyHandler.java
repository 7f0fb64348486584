/*
 * Cursor state for the Properties element. moveNextChild accepts only qualified 'property'
 * children and sets each one up with the transform's shared property state. sendEvent and
 * sendEndEvent report the element to the listener registered for the custom-properties namespace,
 * or, when there is none, to the cursor's generic event handler. sendEvent stores the cursor, and
 * unbind and resolveRef later work through that stored cursor, so they depend on sendEvent having
 * run first. write and resetElement rebuild an element's name and prefix and clear its attributes.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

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
 * Cursor state for CT_Properties, the element holding the list of custom 'property' elements.
 * */
public final class PropertyHandler implements Cloneable, CursorState {

    final OfficeCustomPropsTransform transform;

    /**
     * Set to false by readData and by unbind; unbind does work only while it is true.
     */
    public boolean needsUnbind;

    public boolean modified;

    private boolean active = false;

    /**
     * The cursor seen by the last sendEvent call; clone clears it.
     */
    public XmlCursor reader;

    public PropertyHandler(OfficeCustomPropsTransform transform) {
        this.transform = transform;
    }

    public PropertyHandler() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        needsUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing the flag before the work makes a second call a no-op.
        if (!needsUnbind)
            return;
        needsUnbind = false;

        XmlCursor reader = this.reader;

        ElementInfo elementCopy = reader.levels[reader.elementLevel].element;
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        // The element's buffer is protected before resetElement marks the element modified and
        // clears its attributes.
        reader.protectBuffer(elementCopy.buf);
        resetElement(reader, elementInfo, elementCopy);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nsrResolver,
            XmlNamespace elementNamespace, String elementLocalName, ElementInfo element) throws IOException {

        // The buffer is rebuilt from scratch: the local name goes at offset 0, then a prefix
        // follows only when the namespace differs from the default. Example: 'property' gives
        // elementLength 8, and a mapped prefix starts at offset 8.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementLocalName);
        element.elementLength = element.buf.length();

        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsrResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        resetElement(lookup, nsrResolver, element);
    }

    public final void resetElement(TransformLookup lookup, NamespaceResolver nsrResolver, ElementInfo element)
            throws IOException {
        // Marking the element modified and setting the attribute count to zero drops every
        // attribute the element held.
        element.modified = true;

        StringBuffer stringBuffer = null;
        element.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            PropertyHandler result = ((PropertyHandler) super.clone());
            // The copy shares the transform and the flags but is detached from any cursor.
            result.reader = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];

        // The listener is cast to CustomPropsHandler, so any listener registered for this
        // namespace must extend that class.
        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_office_customprops);
        if (eventListener != null) {
            ((CustomPropsHandler) eventListener).startPropertyElement(level.elementId, level.element, this);
            level.namespaceHandler = eventListener;
        } else {
            reader.eventHandler.startElement(level.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];

        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_office_customprops);
        if (eventListener != null) {
            ((CustomPropsHandler) eventListener).endPropertyElement(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }

    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementID, StreamState inRef) throws IOException {
        XmlCursor oldReader = this.reader;
        this.reader = oldReader;
        // Reactivates the cursor stored by sendEvent and reports that no reference was resolved.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int index = -1;

        ParseState level = reader.levels[reader.elementLevel];

        // When the element one level up is empty there is nothing to read, and returning 0 ends
        // the walk.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;

        // 8040, 8041 and 8042 are the markup-compatibility kinds of AlternateContent, Choice and
        // Fallback, passed along with the read of the next child.
        ElementInfo childInfo = reader.readElementWithMC(transform, false, 8040, 8041, 8042);
        if (childInfo == null)
            return 0;

        level.inPreorder = false;
        // The loop runs until a state chooses an index: 0 ends the children, and a setupElement
        // result starts a property child. Example: with elementState 2 the index is saved and
        // state 5 accepts a qualified kind-2002 child, moving to state 4. On the next call, state
        // 4 raises elementIndex; if state 5 then sees a non-property, it restores the saved index
        // and falls back to state 0, which returns 0 at the end of children.
        while (index < 0) {
            switch (level.elementState) {
            case 0:
                // In state 0 any further element is invalid and is replaced by whatever
                // invalidElement yields; only the end of children stops the loop.
                if (childInfo != ElementInfo.NOELEMENT)
                    childInfo = reader.invalidElement(childInfo, 8040, 8041, 8042);
                else
                    index = 0;
                break;
            case 1:
                // Falls through on purpose into the start of the property sequence.
                level.recoveryState = 2;
                level.recoveryIndex = 0;

            case 2:
            case 3:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;

                break;
            case 4:
                level.elementIndex++;

            case 5:
                if (childInfo.elementKind != 2002) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break;
                }

                if (childInfo == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }

                if (childInfo.elementKind != 2002) {
                    childInfo = reader.invalidElement(childInfo, 8040, 8041, 8042);
                    break;
                }

                // An unqualified 'property' element is treated as invalid.
                if (!childInfo.qualified) {
                    childInfo = reader.invalidElement(childInfo, 8040, 8041, 8042);
                    break;
                }

                level.elementState = 4;

                index = reader.setupElement(2002, transform.propertyType);
                break;
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                break;
            }
        }
        return index;
    }

}
