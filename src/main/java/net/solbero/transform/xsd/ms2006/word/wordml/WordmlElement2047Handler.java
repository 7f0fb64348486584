/*
 * Parses one element whose children must be a run of one or more elements of kind 2047, forwarding
 * its start and end events to a registered wordml listener when present. sendEvent stores the
 * cursor in readerState, and unbind and resolveRef later work through it. moveNextChild's position
 * lives in the current ParseState, so calls resume in sequence and each returns after a child is
 * set up or the children end. write and unbind both end in markElementModified.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;

public final class WordmlElement2047Handler implements Cloneable, CursorState
{
    /**
     * moveNextChild hands this to readElementWithMC and reads keymapType from it, so it must be
     * non-null there; the no-arg constructor leaves it null.
     */
    final MS2006WordWordmlTransform transform;
    public boolean pending;
    public boolean modified;

    private boolean enabled = false;
    /**
     * Filled by sendEvent; unbind and resolveRef dereference it, so sendEvent must come first.
     */
    public XmlCursor readerState;

    public WordmlElement2047Handler(MS2006WordWordmlTransform transform)
    {
        this.transform = transform;
    }

    public WordmlElement2047Handler()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor x) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Returns at once unless pending; it clears the flag first so repeats do nothing, then
     * protects the current element's buffer and marks the element modified.
     */
    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;

        XmlCursor x = readerState;
        ElementInfo elem = x.levels[x.elementLevel].element;

        ElementInfo eir = x.levels[x.elementLevel].element;
        x.protectBuffer(elem.buf);
        markElementModified(x, eir, elem);
    }

    /**
     * Writes the name at offset 0 of buf and any prefix after it. A six-character name with a
     * two-character prefix gives elementLength 6, prefixOffset 6 and prefixLength 2.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace namespace, String name,
            ElementInfo common)
            throws IOException
    {
        common.reset();
        common.elementOffset = 0;
        common.buf.append(name);
        common.elementLength = common.buf.length();
        common.elementNamespace = namespace;

        // The reference check against the default namespace skips the prefix, leaving prefixLength
        // 0.
        if (common.elementNamespace == common.defaultNamespace)
            common.prefixLength = 0;
        else
        {
            String prefix = common.mapNamespace(common.elementNamespace, nsResolver);
            common.prefixOffset = common.buf.length();
            common.buf.append(prefix);
            common.prefixLength = common.buf.length() - common.prefixOffset;
        }
        markElementModified(lookup, nsResolver, common);
    }

    /**
     * Sets modified and clears attributeCount; lookup and nsResolver play no part.
     */
    public final void markElementModified(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo common)
            throws IOException
    {
        common.modified = true;

        Object child = null;

        common.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy sharing transform, with readerState cleared so it is bound to no
            // cursor.
            WordmlElement2047Handler x = (WordmlElement2047Handler) super.clone();
            x.readerState = null;
            return x;
        }
        catch (CloneNotSupportedException e)
        {
        }

        // Can't happen
        throw new Error("Can't happen???");

    }

    @Override
    public void setVariables(XmlCursor x) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor x) throws IOException
    {
        readerState = x;
        ParseState p = x.levels[x.elementLevel];

        ElementEventListener eventHandler = x.getEventHandler(XmlNamespace.ms_2006_word_wordml);

        // Only a WordmlEventHandler passes the cast; the listener is also kept as this level's
        // namespaceHandler.
        if (eventHandler != null)
        {
            ((WordmlEventHandler) eventHandler).a(p.elementId, p.element, this);
            p.namespaceHandler = eventHandler;
        }
        else
            x.eventHandler.startElement(p.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor x) throws IOException
    {
        ParseState p = x.levels[x.elementLevel];

        ElementEventListener eventHandler = x.getEventHandler(XmlNamespace.ms_2006_word_wordml);

        if (eventHandler != null)
        {
            ((WordmlEventHandler) eventHandler).n(p.elementId, p.element);
        }
        else
        {
            x.eventHandler.endElement(p.element);
        }
    }

    /**
     * Calls makeActive on the saved cursor and returns false in every case, without reading its
     * arguments.
     */
    @Override
    public boolean resolveRef(XmlCursor x, int type, StreamState s) throws IOException
    {
        XmlCursor cursor = this.readerState;
        boolean changed = false;

        readerState = cursor;
        readerState.makeActive();

        return changed;
    }

    /**
     * Returns setupElement's value when a kind-2047 child is taken, or 0 for an empty parent, a
     * null read, or the end of children.
     */
    @Override
    public final int moveNextChild(XmlCursor x) throws IOException
    {
        int nextState = -1;
        ElementInfo elem;
        ParseState p = x.levels[x.elementLevel];

        ParseState parent = x.levels[x.elementLevel - 1];

        if (parent.element.elementEmpty)
            return 0;

        elem = x.readElementWithMC(transform, false, 4054, 4055, 4056);

        if (elem == null)
        {
            return 0;
        }

        p.inPreorder = false;

        while (nextState < 0)
        {
            switch (p.elementState)
            {
                case 0:
                    if (elem == ElementInfo.NOELEMENT)
                    {
                        nextState = 0;
                        continue;
                    }
                    elem = x.invalidElement(elem, 4054, 4055, 4056);
                    continue;

                // States 1 to 3 fall out of the switch to the lines after it, which save
                // elementIndex in saveCount2, zero the count and switch to state 5.
                case 1:
                    p.recoveryState = 2;
                    p.recoveryIndex = 0;
                    // Falls through
                case 2:
                case 3:
                    break;

                case 4:
                    p.elementIndex++;
                case 5:
                    min_occurs_satisfied: {
                        {
                            {
                                // After one counted child, any other kind closes the run. With
                                // 2047, 2047, then another kind, counts 0 and 1 accept, and at
                                // count 2 elementIndex is restored and state 0 handles the other
                                // element.
                                int count = p.elementIndex;
                                if (count >= 1 && elem.elementKind != 2047)
                                    break min_occurs_satisfied;
                            }

                            // Ending at count 0 means the required child never came, so it is
                            // logged and flagged before state 0 returns 0.
                            if (elem == ElementInfo.NOELEMENT)
                            {
                                if (x.hasLogger())
                                    x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
                                if (x.hasScrubContext())
                                    x.getScrubContext().hasInvalidXML = true;
                                p.elementState = 0;
                                continue;
                            }

                            if (elem.elementKind != 2047)
                            {
                                elem = x.invalidElement(elem, 4054, 4055, 4056);
                                continue;
                            }

                            if (!elem.qualified)
                            {
                                elem = x.invalidElement(elem, 4054, 4055, 4056);
                                continue;
                            }

                            p.elementState = 4;
                            nextState = x.setupElement(2047, transform.keymapType);
                            continue;
                        }
                    }
                    p.elementIndex = p.saveCount2;
                    p.elementState = 0;
                    continue;

                default:
                    x.levels[x.elementLevel].elementState = 0;
                    continue;
            }
            p.saveCount2 = p.elementIndex;
            p.elementIndex = 0;
            p.elementState = 5;
        }
        return nextState;
    }

}
