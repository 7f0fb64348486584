/*
 * Binds the single optional lastValue attribute of a wordprocessing element to the streaming
 * cursor and, unlike a leaf element, checks its children. sendEvent and sendEndEvent route start
 * and end through the WordprocessingHandler when one is registered, otherwise through the generic
 * events. unbind and write rebuild the attribute in the element buffer through writeAttributes.
 * moveNextChild runs a state machine over ParseState.elementState that accepts qualified children
 * of kind 2856, hands each to setupElement with the transform's kind2856State, and passes anything
 * else to invalidElement.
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

public final class LastValueElement
    implements CursorState, Cloneable
{
    private boolean initialized = false;
    public XmlCursor reader;
    public boolean   pending;
    public boolean   modified;

    final MsooxWordProcessingTransform transform;

    /**
     * Written only when hasLastValue is true; a null value then gives an empty attribute value.
     */
    public String  lastValue;
    public boolean hasLastValue;

    public LastValueElement()
    {
        this.transform = null;
    }

    public LastValueElement(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException
    {
        // no element data
        pending = false;
    }

    @Override
    public final void write(TransformLookup transforms, NamespaceResolver resolver,
                            XmlNamespace namespace, String element, ElementInfo item)
        throws IOException
    {
        item.reset();
        item.elementOffset = 0;
        item.buf.append(element);
        item.elementLength = item.buf.length();
        item.elementNamespace = namespace;
        if (item.elementNamespace == item.defaultNamespace)
        {
            item.prefixLength = 0;
        }
        else
        {
            String name = item.mapNamespace(item.elementNamespace, resolver);
            item.prefixOffset = item.buf.length();
            item.buf.append(name);
            item.prefixLength = item.buf.length() - item.prefixOffset;
        }
        writeAttributes(transforms, resolver, item);
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;

        ElementInfo item = reader.levels[reader.elementLevel].element;
        ElementInfo self = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(item.buf);
        writeAttributes(reader, self, item);
    }

    public final void writeAttributes(TransformLookup transforms,
                                      NamespaceResolver resolver, ElementInfo item)
        throws IOException
    {
        // attributeCount restarts at 0, so lastValue is the only entry, and the prefix is resolved
        // only if it is written.
        item.modified = true;
        String prefix_130 = null;
        item.attributeCount = 0;

        if (hasLastValue)
        {
            if (item.attributes[item.attributeCount] == null)
                item.attributes[item.attributeCount] = item.newAttribute();
            ElementInfo.AttributeInfo attr = item.attributes[item.attributeCount];
            item.attributeCount++;

            attr.kind    = 0;
            StringBuffer buf = item.buf;
            {
                // Value, name and prefix are appended in that order; e.g. lastValue "ab" at buffer
                // length 4 gives value (4,2), name (6,9) and a prefix starting at 15.
                attr.valueOffset = buf.length();
                if (lastValue != null)
                    buf.append(lastValue);
                attr.valueLength   = buf.length() - attr.valueOffset;
            }
            attr.nameOffset = buf.length();
            buf.append("lastValue");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix_130 == null)
                prefix_130 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix_130);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The copy keeps lastValue and transform but not the cursor.
            LastValueElement cursor = (LastValueElement)super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (CloneNotSupportedException e)
        {
        }
        throw new Error("Can't happen???");
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        // result stays -1 while work remains; the loop ends once a state sets 0 for no more
        // children or a non-negative value from setupElement.
        int result = -1;
        ParseState self = reader.levels[reader.elementLevel];
        // An empty entry one level down, or no item from readElementWithMC, means no children and
        // gives 0.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo item = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (item == null)
            return 0;
        self.inPreorder = false;
        for (; result < 0;)
            switch (self.elementState)
            {
            // State 0: NOELEMENT ends with 0; any other item goes to invalidElement, whose
            // replacement state 0 then examines again.
            case 0:
                if (item == ElementInfo.NOELEMENT)
                    result = 0;
                else
                {
                    item = reader.invalidElement(item, 33457, 33458, 33459);
                    continue;
                }
                break;

            // State 1 sets up recovery, then falls into states 2 and 3, which save elementIndex in
            // saveCount2 and restart the count at 0 before state 5 examines the same item.
            case 1:
                self.recoveryState = 2;
                self.recoveryIndex = 0;
                // fall through

            case 2: // fall through
            case 3:
                self.saveCount2 = self.elementIndex;
                self.elementIndex = 0;
                self.elementState = 5;
                break;

            // State 4 follows an accepted child and counts it before state 5 checks the next item.
            case 4:
                self.elementIndex++;
                // fall through

            case 5:
                // An item not of kind 2856 ends the run: the saved index is restored, and state 0
                // decides between end of content and an invalid element.
                if (item.elementKind != 2856)
                {
                    self.elementIndex = self.saveCount2;
                    self.elementState = 0;
                }
                else if (item == ElementInfo.NOELEMENT)
                {
                    // When content stops inside the run, a warning is logged and the scrub context
                    // is marked as holding invalid XML, then state 0 takes over.
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '"
                                                      + reader.getFullPath()
                                                      + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    self.elementState = 0;
                }
                else if (item.elementKind == 2856)
                {
                    // A qualified match moves to state 4 and is set up; an unqualified one goes
                    // through invalidElement and state 5 retries. Trace: from state 1 with one
                    // qualified child the loop goes 1, 5, 4 and ends with setupElement's result if
                    // that is not negative; on the next call state 4 raises elementIndex to 1, a
                    // following item not of kind 2856 restores the saved index, and state 0
                    // returns 0 at NOELEMENT.
                    if (item.qualified)
                    {
                        self.elementState = 4;
                        result = reader.setupElement(2856, transform.kind2856State);
                    }
                    else
                        item = reader.invalidElement(item, 33457, 33458, 33459);
                    continue;
                }
                else
                {
                    item = reader.invalidElement(item, 33457, 33458, 33459);
                    continue;
                }
                break;

            // An unknown state is reset to 0 and the loop runs again.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                break;
            }

        return result;
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        // Kept so that unbind and resolveRef can reach this cursor later.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener namespaceHandler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).handle(state.elementId,
                                                         state.element, this);
            state.namespaceHandler = namespaceHandler;
        }
        else
        {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];
        // Uses this element's end hook when a handler is registered, otherwise the generic end
        // event.
        ElementEventListener namespaceHandler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null)
            ((WordprocessingHandler)namespaceHandler).afterLastValueElement(state.elementId,
                                                       state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException
    {
        // Always returns false after reactivating the cursor stored by sendEvent.
        XmlCursor current = this.reader;
        boolean resolved = false;
        this.reader = current;
        this.reader.makeActive();
        return resolved;
    }
}
