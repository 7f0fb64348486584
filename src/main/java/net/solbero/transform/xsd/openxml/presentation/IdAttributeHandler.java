/*
 * Keeps the two id attributes of one presentation element in a cursor state that the cursor
 * drives. sendEvent saves the cursor and hands this object to the registered presentation
 * listener. readAttributes parses the element's kind-141 value as a long and its kind-4141 value
 * as a string into public fields, and unbind or write rebuilds the attribute list from those
 * fields. The bound flag links the two halves: readAttributes parses only when unbound, and unbind
 * rewrites only when bound, so only elements whose attributes were read since the last readData
 * are rewritten. moveNextChild accepts at most one qualified kind-2044 child and then expects the
 * end.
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

public final class IdAttributeHandler implements Cloneable, CursorState
{

    /**
     * transform supplies the table passed to getElementAttributeIds and readElementWithMC, and the
     * extensionList type used when the child is set up.
     */
    public IdAttributeHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public IdAttributeHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Marks the state unbound for the new element, so the next readAttributes parses afresh
        // and an unbind before it writes nothing.
        bound = false;
    }

    public final void resetFlags(TransformLookup lookup)
        throws IOException
    {
        // initialize runs at most once per instance, and clones inherit the flag. The id flags are
        // cleared on every call so values from a previous element are not written again.
        if(!initialized)
            initialize(lookup);
        hasNumericId = false;
        hasRelationId = false;
    }

    private void initialize(TransformLookup lookup)
        throws IOException
    {
        initialized = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes()
        throws IOException
    {
        // Already parsed for this element; parsing again would overwrite the public id fields and
        // modified.
        if(bound)
            return;
        bound = true;
        modified = false;
        // Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run
        // for this element first.
        XmlCursor cursor = context;
        resetFlags(cursor);
        ElementInfo element = cursor.getElementAttributeIds(transform);
        // A later attribute of the same kind overwrites an earlier one; kinds other than 141 and
        // 4141 are ignored.
        for(int i = 0; i < element.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch(attr.kind)
            {
            // The flag is set before parsing and cleared on failure. "12" gives numericId 12,
            // while "12a" or an empty value leaves hasNumericId false and numericId unchanged, so
            // no numeric id is written.
            case 141: // '\215'
                hasNumericId = true;
                try
                {
                    numericId = Long.parseLong(buf.substring(offset, offset + length));
                }
                catch(NumberFormatException ex)
                {
                    hasNumericId = false;
                }
                break;

            case 4141: 
                hasRelationId = true;
                // Copied out of the shared buffer as a new String, so it does not depend on later
                // changes to that buffer.
                relationId = buf.substring(offset, offset + length);
                break;

            default:
                break;
            }
        }

    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Nothing was read since readData, so the element keeps its original attributes.
        if(!bound)
            return;
        bound = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolverelement = cursor.levels[cursor.elementLevel].element;
        // Called before writeAttributes appends the new values to this same buffer.
        cursor.protectBuffer(element.buf);
        // The cursor serves as the lookup, and the current element serves as both resolver and
        // target.
        writeAttributes(cursor, resolverelement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // Builds a fresh element: the name starts at offset 0 and any prefix is appended after it.
        // For a 5-character name and a 1-character prefix, elementLength is 5, prefixOffset 5 and
        // prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Counting restarts at 0, so the attribute list is replaced, not extended. Slots in the
        // attributes array are reused and created only when null.
        element.modified = true;
        Object obj = null;
        element.attributeCount = 0;
        // Value is appended before name. For numericId 256, "256" goes at the old buffer end with
        // valueLength 3, then "id" with nameLength 2; this attribute has no prefix and the unknown
        // namespace.
        if(hasNumericId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(numericId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Written after the numeric id. It is also named "id", but it sits in the
        // openxml_office_relref namespace with a prefix from mapNamespace appended after the name.
        // A null relationId gives an empty value.
        if(hasRelationId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo relationattribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            relationattribute.kind = 0;
            StringBuffer buf = element.buf;
            relationattribute.valueOffset = buf.length();
            if(relationId != null)
                buf.append(relationId);
            relationattribute.valueLength = buf.length() - relationattribute.valueOffset;
            relationattribute.nameOffset = buf.length();
            buf.append("id");
            relationattribute.nameLength = buf.length() - relationattribute.nameOffset;
            relationattribute.namespace = XmlNamespace.openxml_office_relref;
            String s = element.mapNamespace(relationattribute.namespace, resolver);
            relationattribute.prefixOffset = buf.length();
            buf.append(s);
            relationattribute.prefixLength = buf.length() - relationattribute.prefixOffset;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy: flags and id values carry over, but context is cleared, so the copy
            // needs its own sendEvent before readAttributes, unbind or resolveRef.
            IdAttributeHandler copy = (IdAttributeHandler)super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cloneexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Saved for readAttributes, unbind and resolveRef, which read context instead of taking a
        // cursor.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // A registered presentation listener gets this object so it can read or change the id
        // fields, and the level records that listener. Otherwise the generic startElement event is
        // sent.
        if(handler != null)
        {
            ((PresentationHandler)handler).handleIterateDataHandler(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // Makes the same lookup as sendEvent, so the end event goes to the same kind of receiver
        // as the start.
        if(handler != null)
            ((PresentationHandler)handler).endIterateDataHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        // Ignores the cursor argument, makes the saved context active again and always reports
        // false.
        XmlCursor current = context;
        boolean flag = false;
        context = current;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // The parent element was empty, so there are no children; 0 ends the child walk.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        level.inPreorder = false;
        // Runs the child state machine until an element is set up or the end is reached
        do
        {
            // Any result of 0 or more ends the loop: 0 from state 0 at the end, or the value from
            // setupElement.
            if(i >= 0)
                break;
            switch(level.elementState)
            {
            // State 0 accepts only the end. Any remaining element goes to invalidElement, and the
            // loop re-examines what that call returns.
            case 0: // '\0'
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                i = 0;
                continue;

            // States 1 to 3 all go to the single child check after the switch; state 1 also
            // records recovery state 2 at index 0.
            case 1: // '\001'
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Not the optional child, so elementIndex is restored from saveCount2 and state 0
            // handles the same element, which must then be the end.
            if(element.elementKind != 2044)
            {
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
            }
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            if(element.elementKind != 2044)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            if(!element.qualified)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            // State 0 comes first. Example: from state 1, a qualified kind-2044 child is set up
            // once, and on the next call state 0 meets NOELEMENT and returns 0.
            level.elementState = 0;
            i = cursor.setupElement(2044, transform.extensionList);
        } while(true);
        return i;
    }

    private boolean initialized;
    /**
     * Returned by isModified and cleared by readAttributes.
     */
    public boolean modified;
    /**
     * True from readAttributes until unbind or readData.
     */
    public boolean bound;
    public XmlCursor context;
    final MsooxPresentationTransform transform;
    /**
     * Meaningful only while hasNumericId is true.
     */
    public long numericId;
    public boolean hasNumericId;
    /**
     * Taken from the kind-4141 attribute; when null, writeAttributes writes an empty value.
     */
    public String relationId;
    public boolean hasRelationId;
}
