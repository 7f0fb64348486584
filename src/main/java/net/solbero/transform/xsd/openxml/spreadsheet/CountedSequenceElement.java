/*
 * Binds an element that can carry a numeric count attribute and whose content is a sequence of
 * children of kind 2608, each set up with the transform's sheetPart31. Parsing enters through
 * sendEvent, which keeps the cursor and dispatches the start of the element either to the
 * spreadsheet handler, passing this object, or to the generic listener; sendEndEvent does the
 * matching end. moveNextChild is called for each child position and keeps its progress in the
 * level's elementState, elementIndex and saveCount2. Output goes through write for a fresh element
 * or unbind for the parsed one, and both end in writeCountAttribute.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class CountedSequenceElement implements Cloneable, net.solbero.core.xml.CursorState
{
    public CountedSequenceElement(MsooxSpreadsheetTransform parentTransform)
    {
        this.parentTransform = parentTransform;
    }
    public CountedSequenceElement()
    {
        parentTransform = null;
    }
    /**
     * Source of the transform used by readElementWithMC and of the sheetPart31 value given to
     * setupElement; null when the no-argument constructor was used, which leaves moveNextChild
     * unusable.
     */
    final MsooxSpreadsheetTransform parentTransform;
    /**
     * Flag checked by unbind; it is cleared both there and in readData, so a rewrite has to be
     * requested again after either call.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled = false;
    /**
     * Consumes no content; clearing pending means an element that has just been read is not
     * rewritten.
     */
    public final void readData(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            pending = false;
    }
    public boolean isModified()
    {
            return modified;
    }
    /**
     * Does nothing unless pending is set. It relies on the cursor stored by sendEvent and protects
     * the current element's buffer before writeCountAttribute appends to it.
     */
    public final void unbind()
            throws IOException
    {
            if(!pending)
                    return;
            pending = false;
            net.solbero.core.xml.XmlCursor cursor = parserState;
            net.solbero.core.xml.ElementInfo info = cursor.levels[cursor.elementLevel].element;
            net.solbero.core.xml.ElementInfo elementCopy = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(info.buf);

                    writeCountAttribute(cursor, elementCopy, info);
    }
    /**
     * Written with StringBuffer.append(long), so its decimal text is what appears, for example 7
     * becomes "7".
     */
    public long count;
    public boolean writeCount;
    /**
     * Builds the element into its own buffer: name first at offset 0, then a prefix only when the
     * namespace is not the element's default one, then the count attribute. elementLength equals
     * the whole buffer length, which is the name length only when reset() leaves buf empty.
     */
    public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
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
                    String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
                    element.prefixOffset = element.buf.length();
                    element.buf.append(prefix);
                    element.prefixLength = element.buf.length() - element.prefixOffset;
            }

            writeCountAttribute(transformLookup, namespaceResolver, element);
    }

    /**
     * Every existing attribute is discarded by the reset of attributeCount. When writeCount is
     * set, one attribute is filled in: with buf at length 20 and count 3, valueOffset becomes 20
     * with valueLength 1, then nameOffset 21 with nameLength 5, with no prefix and the unknown
     * namespace.
     */
    public final void writeCountAttribute(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.modified = true;
        net.solbero.core.xml.ElementInfo aelement = null;
        StringBuffer buf;

        // the count attribute is only written when requested
        element.attributeCount = 0;
            if(writeCount)
            {
                    // The slot array keeps attribute objects between calls; a new one is made only
                    // when slot 0 has never been used.
                    if(element.attributes[element.attributeCount] == null)
                            element.attributes[element.attributeCount] = element.newAttribute();
                    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
                    element.attributeCount++;
                    attribute.kind = 0;
                    buf = element.buf;
                    attribute.valueOffset = buf.length();
                    buf.append(count);
                    attribute.valueLength = buf.length() - attribute.valueOffset;
                    attribute.nameOffset = buf.length();
                    buf.append("count");
                    attribute.nameLength = buf.length() - attribute.nameOffset;
                    attribute.prefixLength = 0;
                    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
            }
    }
    /**
     * The copy shares every field by value except the cursor, which is set to null, so sendEvent
     * has to run on the copy before unbind or resolveRef.
     */
    public final Object clone()
    {
            try
            {
                    CountedSequenceElement superclone = (CountedSequenceElement)super.clone();
                    superclone.parserState = null;
                    return superclone;
            }
            catch(CloneNotSupportedException _ex)
            {
                    throw new Error("Can't happen???");
            }
    }
    public void setVariables(net.solbero.core.xml.XmlCursor parserState)
    throws IOException
    {
    }
    net.solbero.core.xml.XmlCursor parserState;
    /**
     * Storing the cursor is required before unbind or resolveRef can run. The handler path also
     * records the handler in level.namespaceHandler; without a handler only a plain startElement
     * is sent.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            this.parserState = parserState;
            net.solbero.core.xml.ParseState level = parserState.levels[parserState.elementLevel];
            net.solbero.core.xml.ElementInfo element = level.element;
            net.solbero.core.xml.ElementEventListener eventHandler = parserState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
            if(eventHandler != null)
            {
                    ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, element, this);
                    level.namespaceHandler = eventHandler;
            } else
            {
                    parserState.eventHandler.startElement(element);
            }
    }
    /**
     * Uses the same handler lookup as sendEvent and sends the end either as
     * endCountedSequenceElement or as a plain endElement.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            net.solbero.core.xml.ParseState level = parserState.levels[parserState.elementLevel];
            net.solbero.core.xml.ElementEventListener eventHandler = parserState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
            if(eventHandler != null)
            {
                    ((SpreadsheetEventHandler)eventHandler).endCountedSequenceElement(level.elementId, level.element);
            } else
            {
                    parserState.eventHandler.endElement(level.element);
            }
    }
    /**
     * The arguments are not used; the cursor from sendEvent is made active and the result is
     * always false.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor parserState, int refIndex, net.solbero.core.xml.StreamState streamState)
            throws IOException
    {
            net.solbero.core.xml.XmlCursor cursor = this.parserState;
            this.parserState = cursor;
            this.parserState.makeActive();
            return false;
    }
    /**
     * Exits with 0 before reading when the parent element is empty or no element can be read. The
     * loop runs until state is non-negative, which happens either at the end of the content or
     * when setupElement returns for an accepted kind-2608 child.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor parserState)
            throws IOException
    {
            int state = -1;
            net.solbero.core.xml.XmlCursor cursor = parserState;
            net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
            net.solbero.core.xml.ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
            if(parentLevel.element.elementEmpty)
                return 0;
            net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(parentTransform, false, 17612, 17613, 17614);
            if(element == null)
                return 0;
            level.inPreorder = false;
            // state machine over a sequence of child elements of kind 2608
            while(state < 0)
            {
                switch(level.elementState)
                {
                // Terminal state: an element still present is passed to invalidElement and the
                // result rechecked, and only NOELEMENT lets the loop return 0.
                case 0:
                    if(element != net.solbero.core.xml.ElementInfo.NOELEMENT)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                        state = 0;
                    continue;

                // State 1 resets the recovery fields; it and states 2 and 3 then share the code
                // after the switch, which stashes elementIndex in saveCount2 and starts state 5 at
                // index 0.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;

                case 2:
                case 3:
                    break;

                // Counts the child accepted on the previous call, then continues into the state 5
                // check.
                case 4:
                    level.elementIndex++;

                case 5:
                    // A kind-2608 child is accepted at any index, while an index of 0 also routes
                    // other elements and NOELEMENT into the checks. Example: first child kind 2608
                    // and qualified gives state 4; next call index 1; if the following element is
                    // of another kind, saveCount2 is restored and state 0 handles it. Ending while
                    // the index is 0 logs a warning and sets hasInvalidXML.
                    if(level.elementIndex < 1 || element.elementKind == 2608)
                    {
                        if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            if(cursor.hasLogger())
                                cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                            if(cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            level.elementState = 0;
                        } else
                        if(element.elementKind != 2608)
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        else
                        if(!element.qualified)
                        {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else
                        {
                            level.elementState = 4;
                            state = cursor.setupElement(2608, parentTransform.sheetPart31);
                        }
                    } else
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                    }
                    continue;

                // An unknown state is replaced by 0 and the loop tries again.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
            }
            return state;
        }

}
