package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for an element carrying a single "type" attribute in the wordprocessing namespace,
 * read and rewritten through enumValue, with up to five optional children read in a fixed order.
 */
public final class TypeAttributeHandler
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    public boolean pending;
    public boolean modified;
    /**
     * Never read or set in this class.
     */
    private boolean initialized = false;
    /**
     * Written out through transform.enumerationMapper; a value of 0 is passed to the mapper
     * unchanged.
     */
    public int enumValue;
    public XmlCursor context;

    public TypeAttributeHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    /**
     * No-argument form leaves transform null, so writeTypeAttribute and moveNextChild would fail
     * on it until a transform is supplied.
     */
    public TypeAttributeHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Nothing is parsed here; reading only clears any pending rewrite.
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Only a state marked pending since the last read or unbind writes anything, so calling
        // unbind twice rewrites once.
        if (!pending) return;
        pending = false;
        XmlCursor cursor1 = context;
        // Both ElementInfo references below come from the same level of context, so source and
        // target are the same element.
        ParseState parsestate = cursor1.levels[cursor1.elementLevel];
        {
            ElementInfo elementinfo = parsestate.element;
            ElementInfo elementinfo1 = cursor1.levels[cursor1.elementLevel].element;
            // Protects the buffer before appending so the new attribute text does not disturb
            // spans other code still holds into it.
            cursor1.protectBuffer(elementinfo.buf);
            writeTypeAttribute(cursor1, elementinfo1, elementinfo);
        }
    }

    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        // Rebuilds the element from scratch: the name goes at offset 0, then the prefix if any,
        // then the attribute text, all in one buffer addressed by offset and length pairs.
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        // An element in the default namespace needs no prefix, so prefixLength 0 marks it
        // unprefixed.
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
            elementinfo.prefixLength = 0;
        else
        {
            String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeTypeAttribute(transformlookup, namespaceresolver, elementinfo);
    }

    public final void writeTypeAttribute(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        // Drops every existing attribute by resetting the count to 0 and writes back exactly one,
        // reusing slot 0 if one is already allocated.
        elementinfo.modified = true;
        String name = null;
        elementinfo.attributeCount = 0;
        if(elementinfo.attributes[elementinfo.attributeCount] == null)
            elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo1 = elementinfo.attributes[elementinfo.attributeCount];
        elementinfo.attributeCount++;
        attributeinfo1.kind = 0;
        StringBuffer stringbuffer = elementinfo.buf;
        // Value is appended before the name and prefix; each part is located only by its recorded
        // offset and length, so the order in the buffer does not matter. For example, with an
        // empty buffer, a 4-char value and prefix "w", value is 0..4, "type" is 4..8 and the
        // prefix 8..9.
        attributeinfo1.valueOffset = stringbuffer.length();
        transform.enumerationMapper.unmapEnumeration(stringbuffer, enumValue);
        attributeinfo1.valueLength = stringbuffer.length() - attributeinfo1.valueOffset;
        attributeinfo1.nameOffset = stringbuffer.length();
        stringbuffer.append("type");
        attributeinfo1.nameLength = stringbuffer.length() - attributeinfo1.nameOffset;
        // name is always null at this point, so the prefix is always looked up from the resolver.
        if(name == null)
            name = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attributeinfo1.prefixOffset = stringbuffer.length();
        stringbuffer.append(name);
        attributeinfo1.prefixLength = stringbuffer.length() - attributeinfo1.prefixOffset;
        attributeinfo1.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone()
    {
        try
        {
            TypeAttributeHandler inttypeattributehandler = (TypeAttributeHandler)super.clone();
            // The copy must not share the cursor of the original; sendEvent sets context again
            // before it is used.
            inttypeattributehandler.context = null;
            return inttypeattributehandler;
        }
        catch(CloneNotSupportedException _ex)
        {
            // Cannot be thrown, since this class implements Cloneable.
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
        // Kept so a later unbind or resolveRef acts on this cursor.
        context = cursor;
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        // A registered wordprocessing handler gets the typed start event and is recorded on the
        // level so later events for this element go to it; otherwise a generic element start is
        // sent.
        ElementEventListener inthandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(inthandler != null)
        {
            ((WordprocessingHandler)inthandler).handle(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = inthandler;
        } else
        {
            cursor.eventHandler.startElement(parsestate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        ElementEventListener inthandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(inthandler != null)
            ((WordprocessingHandler)inthandler).afterTypeAttributeHandler(parsestate.elementId, parsestate.element);
        else
            cursor.eventHandler.endElement(parsestate.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
            throws IOException
    {
        XmlCursor cursor1 = context;
        // Reassigns the same cursor; the effect is only to make context active again.
        context = cursor1;
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        ElementInfo elementinfo = cursor.levels[cursor.elementLevel - 1].element;
        // An empty parent has no children to read, so return 0 at once.
        if(elementinfo.elementEmpty)
            return 0;
        ElementInfo elementinfo3 = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        if(elementinfo3 == null)
            return 0;
        // The loop runs until setupElement yields a result of 0 or more, or state 0 reaches the
        // end of the element with result 0.
        parsestate.inPreorder = false;
        // Each state expects the next optional child in schema order; a mismatch moves on to the next state
        while(result < 0)
        {
            switch(parsestate.elementState)
            {
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;

            case 1: // '\001'
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                //fall through

            case 3: // '\003'
            case 2: // '\002'
                // Any other element skips this optional child: the index is restored and the next
                // state is tried with the same element.
                if(elementinfo3.elementKind != 2475)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 4;
                    continue;
                }
                // Not reached for NOELEMENT unless its elementKind equals the one expected, since
                // the kind test above comes first.
                if(elementinfo3 == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3.elementKind != 2475)
                {
                    // Both this test and the qualified test replace the element via invalidElement
                    // and rerun the same state with whatever it returns.
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                if(!elementinfo3.qualified)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                // The state is advanced before setupElement so the next call expects the following
                // child.
                parsestate.elementState = 4;
                result = cursor.setupElement(2475, transform.elementTarget2475);
                continue;

            case 4: // '\004'
                if(elementinfo3.elementKind != 2476)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 5;
                    continue;
                }
                if(elementinfo3 == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3.elementKind != 2476)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                if(!elementinfo3.qualified)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                parsestate.elementState = 5;
                result = cursor.setupElement(2476, transform.elementTarget2476);
                continue;

            case 5: // '\005'
                if(elementinfo3.elementKind != 2473)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 6;
                    continue;
                }
                if(elementinfo3 == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3.elementKind != 2473)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                if(!elementinfo3.qualified)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                parsestate.elementState = 6;
                result = cursor.setupElement(2473, transform.elementTarget2473);
                continue;

            case 6: // '\006'
                if(elementinfo3.elementKind != 2471)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 7;
                    continue;
                }
                if(elementinfo3 == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3.elementKind != 2471)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                if(!elementinfo3.qualified)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                parsestate.elementState = 7;
                result = cursor.setupElement(2471, transform.elementTarget2471);
                continue;

            case 7: // '\007'
                if(elementinfo3.elementKind != 2470)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3 == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3.elementKind != 2470)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                if(!elementinfo3.qualified)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                parsestate.elementState = 0;
                result = cursor.setupElement(2470, transform.elementTarget2470);
                continue;

            case 0: // '\0'
                // All optional children are done; any remaining element is invalid, and only the
                // end of the parent finishes with 0.
                if(elementinfo3 != ElementInfo.NOELEMENT)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                result = 0;
                continue;
            }
        }
        return result;
    }
}
