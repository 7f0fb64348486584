/*
 * Binds one sheet-main element to a streaming XmlCursor and gives it exactly one attribute, id.
 * Its value comes from idValue. Start and end events go either to a SheetMainHandler2 listener or
 * to the cursor's generic handler. write and unbind rebuild the element name, prefix and id
 * attribute in the element's buffer. moveNextChild accepts at most one optional child of kind
 * 2010, whose type is fetched with getForeignType on first use and cached in transform.spareType2.
 * sendEvent must run before unbind or resolveRef, because it stores the cursor those two use.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

public final class IdAttributeHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Shared with clones; holds the cached child type in spareType2.
     */
    final MS2009SheetMainTransform transform;
    public boolean modified;
    /**
     * unbind runs only while this is true; readData and unbind reset it.
     */
    public boolean pending;
    /**
     * Recorded by sendEvent, used by unbind and resolveRef, set to null in clones.
     */
    public net.solbero.core.xml.XmlCursor activeReader;
    private boolean active = false;
    /**
     * Written as the id attribute's value; null produces an empty value of length 0.
     */
    public String idValue;

    public IdAttributeHandler(final MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }
    public IdAttributeHandler()
    {
        this(null);
    }
    public final void readData(final net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        // Nothing is read; clearing pending turns the next unbind into a no-op.
        pending = false;
    }
    public boolean isModified() { return modified; }
    /**
     * Returns unless pending is set and clears it before working. It then calls protectBuffer on
     * the current element's buffer and writes the id attribute again, using the cursor stored by
     * sendEvent.
     */
    public final void unbind() throws java.io.IOException
    {
        if (!pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor t_activeReader = activeReader;
        net.solbero.core.xml.ParseState t_currentLevel =
            t_activeReader.levels[t_activeReader.elementLevel];
        net.solbero.core.xml.ElementInfo ei = t_currentLevel.element;
        net.solbero.core.xml.ParseState parentLevel =
            t_activeReader.levels[t_activeReader.elementLevel];
        net.solbero.core.xml.ElementInfo parent = parentLevel.element;

        t_activeReader.protectBuffer(ei.buf);
        writeIdAttribute(t_activeReader, parent, ei);
    }
    /**
     * Resets ei and places the name at offset 0. The mapNamespace prefix follows the name only
     * when namespace differs, by identity, from defaultNamespace. For example, "abc" plus prefix
     * "q" gives elementLength 3, prefixOffset 3 and prefixLength 1. The id attribute is then
     * appended after these.
     */
    public final void write(final net.solbero.core.xml.TransformLookup out,
                                final net.solbero.core.xml.NamespaceResolver nsResolver,
                                final net.solbero.core.xml.XmlNamespace namespace,
                                final String element,
                                final net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else
        {
            String prefix =
                ei.mapNamespace(ei.elementNamespace, nsResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeIdAttribute(out, nsResolver, ei);
    }
    /**
     * Drops any previous attributes and writes one, id, into slot 0, creating the slot on first
     * use, so attributeCount ends at 1. The value is appended before the name. For example, with
     * buffer "abcq" and idValue "7", valueOffset is 4 and valueLength 1, then nameOffset is 5 and
     * nameLength 2. With a null idValue, valueLength is 0 and nameOffset stays at 4.
     */
    public final void writeIdAttribute(final net.solbero.core.xml.TransformLookup out,
                                      final net.solbero.core.xml.NamespaceResolver ns,
                                      final net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.modified = true;
        
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        net.solbero.core.xml.XmlNamespace namespace = null;

        // reset the attribute list
        element.attributeCount = 0;
        // index of the next attribute (== number of attributes so far)
        int idx = element.attributeCount;
        // allocate the attribute slot if needed
        if (element.attributes[idx] == null)
            element.attributes[idx] = element.newAttribute();
        attr = element.attributes[idx];
        // advance the number of attributes written
        ++element.attributeCount;
        // Kind 0 is set on every write, because a reused slot keeps its old fields.
        attr.kind = 0;
        // value
        final StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        String attrValue = idValue;
        if (attrValue != null)
            buf.append(attrValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        // name
        attr.nameOffset = buf.length();
        buf.append("id");
        attr.nameLength = buf.length() - attr.nameOffset;
        // no prefix; the namespace is left unknown
        attr.prefixLength = 0;
        attr.namespace =
            net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    /**
     * Calls makeActive on the cursor stored by sendEvent and always reports false.
     */
    public final boolean resolveRef(final net.solbero.core.xml.XmlCursor in, int depth,
                                    final net.solbero.core.xml.StreamState savedState)
        throws java.io.IOException
    {
        activeReader = activeReader;
        activeReader.makeActive();
        return false;
    }
    /**
     * Shallow copy with activeReader cleared, so the clone needs its own sendEvent. The copy keeps
     * idValue, so it writes the same id until that is changed.
     */
    public final Object clone()
    {
        IdAttributeHandler cs = null;
        try
        {
            cs = (IdAttributeHandler)super.clone();
            cs.activeReader = null;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
        return cs;
    }

    public void setVariables(final net.solbero.core.xml.XmlCursor in) throws java.io.IOException
    {
    }

    /**
     * Records the cursor, then reports the element start. A sheet-main listener, cast to
     * SheetMainHandler2, gets the element id, the element and this handler, and is saved on the
     * level. Without one, the generic startElement is called.
     */
    public final void sendEvent(final net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        activeReader = in;
        net.solbero.core.xml.ParseState t_currentLevel =
            in.levels[in.elementLevel];
        net.solbero.core.xml.ElementInfo ei = t_currentLevel.element;
        net.solbero.core.xml.ElementEventListener eventHandler =
            in.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null)
        {
            SheetMainHandler2 nsHandler = (SheetMainHandler2)eventHandler;
            nsHandler.handle(t_currentLevel.elementId, ei, this);
            t_currentLevel.namespaceHandler = eventHandler;
        }
        else
        {
            in.eventHandler.startElement(ei);
        }
    }

    /**
     * Ends the element with endIdAttributeHandler on the listener, or endElement on the generic
     * handler, chosen as in sendEvent.
     */
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {

        net.solbero.core.xml.ParseState t_currentLevel =
            in.levels[in.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler =
            in.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null)
        {
            SheetMainHandler2 nsHandler = (SheetMainHandler2)eventHandler;
            nsHandler.endIdAttributeHandler(t_currentLevel.elementId, t_currentLevel.element);
        }
        else
        {
            in.eventHandler.endElement(t_currentLevel.element);
        }
    }
    /**
     * Returns setupElement's value when the optional kind-2010 child is present, otherwise 0.
     * Entering in states 1 to 3 checks one element. A qualified match is set up and the state
     * drops to 0. Anything else restores elementIndex from saveCount2 and also drops to 0. In
     * state 0, a further element goes to invalidElement and the end marker returns 0, so at most
     * one such child is accepted.
     */
    public int moveNextChild(final net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        int next = -1;
        net.solbero.core.xml.ParseState t_currentLevel =
            in.levels[in.elementLevel];
        // The enclosing level's element; an empty tag ends the call with 0 before anything is
        // read.
        net.solbero.core.xml.ElementInfo ei =
            in.levels[in.elementLevel - 1].element;
        
        if (ei.elementEmpty == true)
        {
            return 0;
        }
        // The three constants given here are repeated unchanged in each invalidElement call.
        net.solbero.core.xml.ElementInfo elem = in.readElementWithMC(transform,
                                    false,
                                    12363,
                                    12364,
                                    12365);
        // A null element ends the call with 0 and leaves the state unchanged.
        if (elem == null) return 0;
        t_currentLevel.inPreorder = false;
        while (next < 0)
        {
            switch (t_currentLevel.elementState)
            {
                // Elements that arrive after the optional child, or in its place, are rejected one
                // by one until the end marker returns 0.
                case 0:
                    if (elem != net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        elem = in.invalidElement(elem,
                                                 12363,
                                                 12364,
                                                 12365);
                        continue;
                    }
                    else
                    {
                        return 0;
                    }
                // Also sets recoveryIndex to 0 and recoveryState to 2, then shares the check with
                // states 2 and 3.
                case 1:
                    t_currentLevel.recoveryIndex = 0;
                    // recovery is needed
                    t_currentLevel.recoveryState = 2;
                    // fall through
                case 2:
                case 3:
                    // A non-matching element means the child is absent; state 0 then handles that
                    // element.
                    if (elem.elementKind != 2010)
                    {
                        // reset the element index
                        t_currentLevel.elementIndex = t_currentLevel.saveCount2;
                        // skip element end
                        t_currentLevel.elementState = 0;
                        continue;
                    }
                    else
                    {
                        if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            if (in.hasLogger())
                                in.getLogger().logWarning("The element '" +
                                                               in.getFullPath() +
                                                               "' ended invalidly");
                            if (in.hasScrubContext())
                                in.getScrubContext().hasInvalidXML = true;
                            // skip element end
                            t_currentLevel.elementState = 0;
                            continue;
                        }
                        else
                        {
                            if (elem.elementKind != 2010)
                            {
                                elem = in.invalidElement(elem,
                                                         12363,
                                                         12364,
                                                         12365);
                                continue;
                            }
                            else if (elem.qualified == false)
                            {
                                // The matching kind is still rejected when the element is not
                                // qualified.
                                elem = in.invalidElement(elem,
                                                         12363,
                                                         12364,
                                                         12365);
                                continue;
                            }
                            else
                            {
                                // Setting state 0 before setup means the next call accepts no
                                // second child.
                                t_currentLevel.elementState = 0;
                                // get the cached foreign type
                                if (transform.spareType2 == null)
                                {
                                    // Fetched once and stored on the transform, so every handler
                                    // sharing that transform reuses the same type.
                                    transform.spareType2 =
                                        in.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
                                }
                                next = in.setupElement(2010,
                                                       transform.spareType2);
                                continue;
                            }
                        }
                    }
                // Any state without a case here, including 4 and 5, is reset to 0.
                default:
                    in.levels[in.elementLevel].elementState = 0;
                    continue;
            }
        }        
        return next;
    }
}
