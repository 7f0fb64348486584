/*
 * Handles one WordprocessingML element in a streaming XML transform, covering its three optional
 * rsid attributes, its start and end events and the walk over its children. The rsid values are
 * hex-encoded into an ElementInfo buffer by write or unbind, with the has flags deciding which
 * attributes are emitted. sendEvent must run before unbind or resolveRef, because it stores the
 * cursor those two read. Start and end events go to the listener registered for the wordprocessing
 * namespace, or to the cursor's default handler when none is registered. moveNextChild runs a
 * state machine kept in the per-level ParseState, so each call resumes where the last one stopped
 * and hands each accepted child to a handler held by the transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Content handler for a WordprocessingML element that carries the
 * rsidRPr, rsidDel and rsidR attributes.
 */
public final class RsidElementHandler implements Cloneable, CursorState
{
    /**
     * Source of the child handlers that moveNextChild passes to setupElement, and the value handed
     * to readElementWithMC. The no-argument constructor leaves it null, so such an instance cannot
     * walk children.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * Gate for unbind, which does nothing unless this is true and clears it before rewriting, so a
     * second unbind without a new request returns at once. readData also clears it.
     */
    public boolean pending;
    /**
     * Reported by isModified. No method here assigns it, so it keeps whatever value it was given
     * from outside.
     */
    public boolean modified;

    /**
     * Makes reset run initialize only on its first call for this instance. clone copies the field,
     * so a copy of a used handler skips the setup too.
     */
    private boolean initialized = false;
    
    /**
     * Keeps the transform whose handler fields moveNextChild uses to set up child elements.
     */
    public RsidElementHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Builds a handler with no transform. It can still write attributes and send events, but
     * moveNextChild would reach through the null transform.
     */
    public RsidElementHandler()
    {
        transform = null;
    }

    /**
     * Called when the element appears; clears the pending flag.
     * 
     * @param c  An XmlCursor positioned at the element.
     */
    @Override
    public final void readData(XmlCursor c)
        throws IOException
    {
        // Only clears the pending flag; the cursor position is not read. An element that has just
        // been read therefore starts with no rewrite queued for unbind.
        pending = false;
    }

    /**
     * reset
     * 
     * Initializes the handler on first use and clears the attribute
     * presence flags.
     * 
     * @param compositeTable  The lookup passed on to the first-time setup.
     */
    public final void reset(TransformLookup compositeTable)
        throws IOException
    {
        // The lookup is passed only on the first reset, to the one-time setup. On later calls it
        // plays no part.
        if (!initialized)
            initialize(compositeTable);

        // Clearing all three presence flags means the next write or unbind emits no rsid
        // attributes unless a flag is set again after this call. The ByteBuffer values are left as
        // they were.
        hasRsidRPr = false;
        hasRsidDel = false;
        hasRsidR = false;
    }

    /**
     * Setup run once from reset. It only records that setup has happened, so reset skips it
     * afterwards.
     */
    private void initialize(TransformLookup compositeTable)
        throws IOException
    {
        initialized = true;
    }

    /**
     * Reports the public modified field. That field is separate from the modified flag
     * writeRsidAttributes sets on an ElementInfo.
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * If a change is pending, rewrites the attributes of the current
     * element.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        // Without a pending request the element is left exactly as it was read.
        if (!pending)
            return;

        // Cleared before the rewrite starts, so only one rewrite happens for each request.
        pending = false;

        // The cursor stored by the latest sendEvent. unbind has no cursor parameter, so it relies
        // on sendEvent having run first.
        XmlCursor context = this.context;
        ElementInfo newInfo;
        ElementInfo oldInfo;
        // Both names refer to the element at the cursor's current level, so the attributes are
        // rewritten into the element's own info and buffer rather than into a copy.
        newInfo = oldInfo = context.levels[context.elementLevel].element;
        newInfo = oldInfo = context.levels[context.elementLevel].element;

        // The element's buffer is passed to protectBuffer before any attribute text is appended to
        // it.
        context.protectBuffer(newInfo.buf);
        writeRsidAttributes(context, oldInfo, newInfo);
    }

    /**
     * write
     * 
     * This method is used to write the specified element. It sets up the
     * element name and prefix and then calls writeRsidAttributes.
     * 
     * 
     * @param tranTable  The lookup passed on to writeRsidAttributes.
     * @param nsResolver  The namespace resolver in force for this document.
     * @param ns  The namespace to be used for this element.
     * @param name  The name for this element.
     * @param c  The element info for this element.
     */
    @Override
    public final void write(TransformLookup tranTable,
            NamespaceResolver nsResolver, XmlNamespace ns, String name,
            ElementInfo c) throws IOException {
        // The ElementInfo is reset first so that the name, prefix and attributes are laid out from
        // the start of its buffer, with the element name at offset 0.
        c.reset();
        c.elementOffset = 0;
        c.buf.append(name);
        // The length is taken as the whole buffer length after the name is appended. That equals
        // the name's length only when the buffer was empty before the append.
        c.elementLength = c.buf.length();
        c.elementNamespace = ns;

        // An identity comparison with the default namespace decides whether a prefix is written. A
        // zero prefix length marks an element written without a prefix.
        if (c.elementNamespace == c.defaultNamespace)
            c.prefixLength = 0;
        else {
            // The mapped prefix goes into the buffer right after the name, with its span measured
            // around the append. For example, a three-character name followed by a two-character
            // prefix gives prefixOffset 3 and prefixLength 2.
            String prefix = c.mapNamespace(c.elementNamespace, nsResolver);
            c.prefixOffset = c.buf.length();
            c.buf.append(prefix);
            c.prefixLength = c.buf.length() - c.prefixOffset;
        }

        // The attributes are appended to the same buffer after the name and prefix, so their
        // offsets are larger than every offset set above.
        writeRsidAttributes(tranTable, nsResolver, c);
    }

    /**
     * writeRsidAttributes
     * 
     * This method writes the rsidRPr, rsidDel and rsidR attributes that
     * are flagged as present. For each one it encodes the value, if any,
     * appends the name and the namespace prefix, and stores the attribute
     * info in the c parameter.
     * 
     * 
     * @param tranTable  Not used here.
     * @param nsResolver  The namespace resolver in force for this document.
     * @param c  The element info for this element.
     */
    public final void writeRsidAttributes(TransformLookup tranTable,
            NamespaceResolver nsResolver, ElementInfo c) throws IOException {
        // Marks the ElementInfo as changed and starts the attribute count at zero. Earlier
        // attributes are not kept: the rsid attributes take slots from index 0 upward, and any
        // older entries beyond the new count are no longer counted.
        c.modified = true;
        // The attribute prefix is looked up at most once per call, and only when at least one
        // attribute is present. Later attributes reuse the prefix the first one fetched.
        String attrPrefix = null;
        c.attributeCount = 0;
        // Each present attribute takes the next slot and reuses any AttributeInfo already there,
        // calling newAttribute only for an empty slot. The attributes array must therefore hold at
        // least as many slots as there are flags set, which is at most three.
        if (hasRsidRPr) {
            if (c.attributes[c.attributeCount] == null)
                c.attributes[c.attributeCount] = c.newAttribute();

            // The slot is taken before the count is bumped. If only rsidDel and rsidR are set,
            // rsidDel lands in slot 0 and rsidR in slot 1.
            AttributeInfo ci = c.attributes[c.attributeCount];
            c.attributeCount++;

            // Every rsid attribute is stored with kind 0, and each of the three blocks sets the
            // same value.
            ci.kind = 0;

            StringBuffer buf = c.buf;

            // Each attribute is laid out in the buffer as value, then name, then prefix, and each
            // span is measured from the buffer length around its append. If the buffer holds 10
            // characters and encoding adds 8, the value spans 10 to 18, the name "rsidRPr" spans
            // 18 to 25 and the prefix starts at 25.
            ci.valueOffset = buf.length();
            // A null value still yields the attribute, with a value length of zero, because only
            // the flag decides whether it is written.
            if (rsidRPrValue != null)
                HexCodec.encode(rsidRPrValue, buf);
            ci.valueLength = buf.length() - ci.valueOffset;

            ci.nameOffset = buf.length();
            buf.append("rsidRPr");
            ci.nameLength = buf.length() - ci.nameOffset;

            // The wordprocessing namespace's mapped prefix is fetched here only if no earlier
            // attribute in this call fetched it.
            if (attrPrefix == null)
                attrPrefix = nsResolver
                        .getMappedNamespace(XmlNamespace.openxml_wordprocessing);

            ci.prefixOffset = buf.length();
            buf.append(attrPrefix);
            ci.prefixLength = buf.length() - ci.prefixOffset;

            // The namespace is recorded on the attribute as well as the prefix text that was
            // written for it.
            ci.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // rsidDel follows rsidRPr and precedes rsidR. The output order is fixed by these blocks
        // whatever order the attributes had in the input.
        if (hasRsidDel) {
            if (c.attributes[c.attributeCount] == null)
                c.attributes[c.attributeCount] = c.newAttribute();

            AttributeInfo ci = c.attributes[c.attributeCount];
            c.attributeCount++;

            ci.kind = 0;

            StringBuffer buf = c.buf;

            ci.valueOffset = buf.length();
            // A null rsidDelValue leaves an empty value span, while the name and prefix are still
            // appended.
            if (rsidDelValue != null)
                HexCodec.encode(rsidDelValue, buf);
            ci.valueLength = buf.length() - ci.valueOffset;

            ci.nameOffset = buf.length();
            buf.append("rsidDel");
            ci.nameLength = buf.length() - ci.nameOffset;

            if (attrPrefix == null)
                attrPrefix = nsResolver
                        .getMappedNamespace(XmlNamespace.openxml_wordprocessing);

            ci.prefixOffset = buf.length();
            buf.append(attrPrefix);
            ci.prefixLength = buf.length() - ci.prefixOffset;

            ci.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // rsidR is written last, so when all three flags are set it occupies slot 2 and its spans
        // sit at the end of the buffer.
        if (hasRsidR) {
            if (c.attributes[c.attributeCount] == null)
                c.attributes[c.attributeCount] = c.newAttribute();

            AttributeInfo ci = c.attributes[c.attributeCount];
            c.attributeCount++;

            ci.kind = 0;

            StringBuffer buf = c.buf;

            ci.valueOffset = buf.length();
            // The value is encoded only when present. Otherwise valueLength comes out as zero.
            if (rsidRValue != null)
                HexCodec.encode(rsidRValue, buf);
            ci.valueLength = buf.length() - ci.valueOffset;

            ci.nameOffset = buf.length();
            buf.append("rsidR");
            ci.nameLength = buf.length() - ci.nameOffset;

            if (attrPrefix == null)
                attrPrefix = nsResolver
                        .getMappedNamespace(XmlNamespace.openxml_wordprocessing);

            ci.prefixOffset = buf.length();
            buf.append(attrPrefix);
            ci.prefixLength = buf.length() - ci.prefixOffset;

            ci.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * clone
     * 
     * This method is used to clone the object; the copy has no cursor.
     */
    @Override
    public final Object clone()
    {
        // Object.clone copies every field value, so the copy shares the transform and the three
        // ByteBuffer objects with the original. The flags are copied as they stand.
        try
        {
            RsidElementHandler obj = (RsidElementHandler) super.clone();

            // The copy starts with no cursor, so it needs its own sendEvent before unbind or
            // resolveRef can use it.
            obj.context = null;

            return obj;
        }
        catch (CloneNotSupportedException cne)
        {
            // The class implements Cloneable, so super.clone does not throw here and this branch
            // is not expected to run.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Required by CursorState. This handler sets no variables from the cursor.
     */
    @Override
    public void setVariables(XmlCursor c)
        throws IOException
    {
    }

    /**
     * This method is called to send start element event(s) for
     * the element.
     */
    @Override
    public final void sendEvent(XmlCursor c)
        throws IOException
    {
        // Stored first so that unbind and resolveRef can reach the cursor later without being
        // passed one.
        context = c;

        // The parse state of the element's own level supplies the id and the element info that are
        // forwarded below.
        ParseState s = c.levels[c.elementLevel];
        // A listener registered for the wordprocessing namespace takes precedence over the
        // cursor's default event handler.
        ElementEventListener namespaceHandler =
            c.getEventHandler(XmlNamespace.openxml_wordprocessing);

        // The registered listener is cast to WordprocessingHandler and given the element id, the
        // element info and this handler, so it can reach the public rsid fields and flags. A
        // listener of another type would fail the cast.
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler) namespaceHandler).handle(s.elementId, s.element, this);
            // Records on the level which listener received the start event.
            s.namespaceHandler = namespaceHandler;
        }
        else
        {
            // With no namespace listener, the plain startElement of the cursor's handler receives
            // the element.
            c.eventHandler.startElement(s.element);
        }
    }

    /**
     * This method is called to send end element events for this
     * element.
     */
    @Override
    public final void sendEndEvent(XmlCursor c)
        throws IOException
    {
        // Looks up the namespace listener again rather than reading the one recorded on the level
        // by sendEvent. The same listener that took the start event is used if the registration
        // has not changed.
        ParseState s = c.levels[c.elementLevel];
        ElementEventListener namespaceHandler =
            c.getEventHandler(XmlNamespace.openxml_wordprocessing);

        // The registered listener receives the end through afterRsidElementHandler, with the same
        // id and element info that went with the start event.
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler) namespaceHandler).afterRsidElementHandler(s.elementId, s.element);
        }
        else
        {
            // With no namespace listener, endElement on the default handler closes the element,
            // matching the startElement call in sendEvent.
            c.eventHandler.endElement(s.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor c, int id, StreamState ss)
        throws IOException
    {
        // The result is always false, whatever the id and stream state passed in.
        boolean advance = false;

        context = context;

        // Activates the cursor stored by sendEvent, not the cursor passed as a parameter.
        // sendEvent therefore has to have run on this instance.
        context.makeActive();

        return advance;
    }

    /**
     * moveNextChild
     * 
     * This method is called to move the cursor forward until a child
     * element of the parent is set up or the end of the parent is found.
     * 
     * 
     * @param c  The cursor to move.
     * 
     * @return  The id of the child that was set up, or zero if at end of
     * parent.
     */
    @Override
    public final int moveNextChild(XmlCursor c)
        throws IOException
    {
        // A negative id keeps the loop going. The loop ends only when a state sets id to 0,
        // marking the end of the parent, or to the value setupElement returns for an accepted
        // child.
        int id = -1;

        // The level's elementState, elementIndex and save counters persist between calls, so each
        // call resumes the state machine where the previous one left it.
        ParseState s = c.levels[c.elementLevel];

        // If the element one level up was empty, there are no children to read, so the method
        // returns 0 before reading anything.
        if (c.levels[c.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo currElement = null;

        // Reads the next child for this level. The three numbers are passed through unchanged, and
        // the same three go to every invalidElement call below.
        currElement = c.readElementWithMC(transform, false, 33457, 33458, 33459);
        // A null from the reader is treated as the end of the parent.
        if (currElement == null)
            return 0;

        // Cleared once a child has been read, before the state machine examines it.
        s.inPreorder = false;

        while (id < 0)
        {
            // Each case either returns a child through id, moves to another state and loops, or
            // swaps the current element for the one invalidElement returns and loops in the same
            // state.
            switch (s.elementState)
            {
                // State 0 expects the end of the parent. Any other element is passed to
                // invalidElement, and the state stays 0, so the loop keeps replacing elements
                // until the end marker arrives and id becomes 0.
                case 0 :
                    if (currElement == ElementInfo.NOELEMENT)
                        id = 0;
                    else
                        currElement = c.invalidElement(currElement, 33457, 33458, 33459);
                    break;

                // State 1 sets the recovery fields and then falls through into states 2 and 3,
                // which share its kind test.
                case 1 :
                    s.recoveryState = 2;
                    s.recoveryIndex = 0;
                case 2 :
                case 3 :
                    // A child that is not of the leading kind restores elementIndex from
                    // saveCount2 and goes to state 5, skipping the leading child. A matching child
                    // falls through into state 4.
                    if (!isMatchingKind(c, currElement))
                    {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 5;
                        break;
                    }

                case 4 :
                    // State 4 leaves for state 5 when the child is not of the leading kind,
                    // restoring elementIndex from saveCount3.
                    if (currElement.elementKind != 2476)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 5;
                        break;
                    }

                    // Reaching the end of the parent here logs a warning with the element's full
                    // path, if a logger exists, and marks the scrub context's invalid-XML flag, if
                    // a scrub context exists. The state is then set to 0, where the next iteration
                    // returns 0.
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // A child of the right kind that is not qualified is treated like a wrong kind
                    // and handed to invalidElement. Only a qualified child of the leading kind is
                    // set up, using runPropertiesHandler.
                    if (currElement.elementKind != 2476)
                        currElement = c.invalidElement(currElement,
                                        33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                        33457, 33458, 33459);
                    else
                    {
                        // The state is set to 5 before setupElement returns the id, so the next
                        // call continues straight into the repeating group of children.
                        s.elementState = 5;
                        id = c.setupElement(2476, transform.runPropertiesHandler);
                    }
                    break;

                case 5 :
                    // Entering the repeating group saves the current index in saveCount2, resets
                    // elementIndex to 0 and moves to state 7 for dispatch.
                    s.saveCount2 = s.elementIndex;
                    s.elementIndex = 0;
                    s.elementState = 7;
                    break;

                case 6 :
                    // Each return to the group after an accepted child increments elementIndex and
                    // falls through to dispatch. After the first child is returned the index is 0;
                    // dispatching the second makes it 1, and the third makes it 2.
                    s.elementIndex++;
                case 7 :
                    // The child's kind picks the next state through nextState. An unexpected kind
                    // maps to 0, where the end marker finishes the parent and any other element
                    // goes to invalidElement.
                    s.elementState = nextState(c, currElement);
                    break;

                case 8 :
                    // States 8 to 14 and 31 to 38 handle the end marker first, with the same
                    // warning and scrub flag as above, and then require the mapped kind and a
                    // qualified name. Only then is the child set up, with the state going back to
                    // 6.
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2757 is set up with breakHandler. Going back to state 6 means the next
                    // call increments the index and dispatches the following child.
                    if (currElement.elementKind != 2757)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2757, transform.breakHandler);
                    }
                    break;

                case 9 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2758 uses textHandler. Kinds 2760, 2761 and 2762 in states 11 to 13 use
                    // the same handler.
                    if (currElement.elementKind != 2758)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2758, transform.textHandler);
                    }
                    break;

                case 10 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2759 is the only kind set up with contentPartHandler.
                    if (currElement.elementKind != 2759)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2759, transform.contentPartHandler);
                    }
                    break;

                case 11 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2760)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2760, transform.textHandler);
                    }
                    break;

                case 12 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2761)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2761, transform.textHandler);
                    }
                    break;

                case 13 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2762)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2762, transform.textHandler);
                    }
                    break;

                case 14 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2763 is the first of the kinds set up with emptyHandler. The others are
                    // kinds 2764 to 2773, 2711, 2712, 2775, 2776, 2506 and 2785.
                    if (currElement.elementKind != 2763)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2763, transform.emptyHandler);
                    }
                    break;

                case 15 :
                    // States 15 to 30, 39 and 40 first check the kind. On a mismatch, elementIndex
                    // is restored from saveCount3 and the state goes to 6, where it is incremented
                    // before the element is dispatched again.
                    if (currElement.elementKind != 2764)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // After the end-marker check, kind 2764 is checked again together with
                    // qualification before it is set up with emptyHandler.
                    if (currElement.elementKind != 2764)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2764, transform.emptyHandler);
                    }
                    break;

                case 16 :
                    // Kind 2765 follows the same pattern: a kind mismatch goes back through state
                    // 6, the end marker goes to state 0, and an unqualified element goes to
                    // invalidElement.
                    if (currElement.elementKind != 2765)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2765)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2765, transform.emptyHandler);
                    }
                    break;

                case 17 :
                    // Kind 2766 is accepted only when qualified and is then set up with
                    // emptyHandler, returning to state 6.
                    if (currElement.elementKind != 2766)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2766)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2766, transform.emptyHandler);
                    }
                    break;

                case 18 :
                    // Kind 2767 is set up with emptyHandler, like the other kinds in this range.
                    if (currElement.elementKind != 2767)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2767)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2767, transform.emptyHandler);
                    }
                    break;

                case 19 :
                    // Kind 2768 uses the same pre-check, end-marker handling and qualification
                    // test as states 15 to 18.
                    if (currElement.elementKind != 2768)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2768)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2768, transform.emptyHandler);
                    }
                    break;

                case 20 :
                    // Kind 2769 is set up with emptyHandler once it passes the kind and
                    // qualification tests.
                    if (currElement.elementKind != 2769)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2769)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2769, transform.emptyHandler);
                    }
                    break;

                case 21 :
                    // Kind 2770 is set up with emptyHandler.
                    if (currElement.elementKind != 2770)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2770)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2770, transform.emptyHandler);
                    }
                    break;

                case 22 :
                    // Kind 2771 is set up with emptyHandler.
                    if (currElement.elementKind != 2771)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2771)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2771, transform.emptyHandler);
                    }
                    break;

                case 23 :
                    // Kind 2772 is set up with emptyHandler.
                    if (currElement.elementKind != 2772)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2772)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2772, transform.emptyHandler);
                    }
                    break;

                case 24 :
                    // Kind 2773 is the last of the consecutive kinds that nextState maps to states
                    // 8 to 24.
                    if (currElement.elementKind != 2773)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2773)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2773, transform.emptyHandler);
                    }
                    break;

                case 25 :
                    // States 25 and 26 take kinds 2711 and 2712, which nextState lists after 2785
                    // even though their states come earlier. Both use emptyHandler.
                    if (currElement.elementKind != 2711)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2711)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2711, transform.emptyHandler);
                    }
                    break;

                case 26 :
                    if (currElement.elementKind != 2712)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2712)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2712, transform.emptyHandler);
                    }
                    break;

                case 27 :
                    // Kind 2774 is set up with symHandler, the only kind in this group with its
                    // own handler.
                    if (currElement.elementKind != 2774)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2774)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2774, transform.symHandler);
                    }
                    break;

                case 28 :
                    // Kinds 2775 and 2776, in states 28 and 29, use emptyHandler.
                    if (currElement.elementKind != 2775)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2775)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2775, transform.emptyHandler);
                    }
                    break;

                case 29 :
                    if (currElement.elementKind != 2776)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2776)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2776, transform.emptyHandler);
                    }
                    break;

                case 30 :
                    // State 30 takes kind 2506, which nextState maps out of numeric order. It uses
                    // emptyHandler.
                    if (currElement.elementKind != 2506)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2506)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2506, transform.emptyHandler);
                    }
                    break;

                case 31 :
                    // States 31 to 38 have no kind pre-check, so a wrong kind reached here goes to
                    // invalidElement rather than back to state 6.
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2777 is set up with objectHandler.
                    if (currElement.elementKind != 2777)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2777, transform.objectHandler);
                    }
                    break;

                case 32 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2778 is set up with pictHandler.
                    if (currElement.elementKind != 2778)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2778, transform.pictHandler);
                    }
                    break;

                case 33 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2779 is set up with fldCharHandler.
                    if (currElement.elementKind != 2779)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2779, transform.fldCharHandler);
                    }
                    break;

                case 34 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2780 is set up with rubyHandler.
                    if (currElement.elementKind != 2780)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2780, transform.rubyHandler);
                    }
                    break;

                case 35 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kinds 2781 and 2782, in states 35 and 36, both use noteReferenceHandler.
                    if (currElement.elementKind != 2781)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2781, transform.noteReferenceHandler);
                    }
                    break;

                case 36 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2782)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2782, transform.noteReferenceHandler);
                    }
                    break;

                case 37 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2783 is set up with markupHandler.
                    if (currElement.elementKind != 2783)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2783, transform.markupHandler);
                    }
                    break;

                case 38 :
                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    // Kind 2546 is set up with drawingHandler, and nextState maps it to state 38.
                    if (currElement.elementKind != 2546)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2546, transform.drawingHandler);
                    }
                    break;

                case 39 :
                    // State 39 takes kind 2784, with the kind pre-check used by states 15 to 30,
                    // and sets it up with positionalTabHandler.
                    if (currElement.elementKind != 2784)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2784)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2784, transform.positionalTabHandler);
                    }
                    break;

                case 40 :
                    // State 40 takes kind 2785, the last kind nextState maps, and sets it up with
                    // emptyHandler.
                    if (currElement.elementKind != 2785)
                    {
                        s.elementIndex = s.saveCount3;
                        s.elementState = 6;
                        break;
                    }

                    if (currElement == ElementInfo.NOELEMENT)
                    {
                        if (c.hasLogger())
                        {
                            c.getLogger().logWarning("The element '"
                                + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;

                        s.elementState = 0;
                        break;
                    }

                    if (currElement.elementKind != 2785)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else if (!currElement.qualified)
                        currElement = c.invalidElement(currElement,
                                            33457, 33458, 33459);
                    else
                    {
                        s.elementState = 6;
                        id = c.setupElement(2785, transform.emptyHandler);
                    }
                    break;

                default :
                    // Any unknown state value is reset to 0 on the current level, which is the
                    // same ParseState as the local one. The next iteration then finishes the
                    // parent or passes elements to invalidElement.
                    c.levels[c.elementLevel].elementState = 0;
            }
        }

        // Returns 0 when the parent has ended, or otherwise the id setupElement gave for the child
        // just accepted.
        return id;
    }

    /**
     * Maps the kind of a child element to the state that handles it,
     * or 0 if the kind is not expected here.
     */
    private int nextState(XmlCursor c, ElementInfo currElement)
        throws IOException
    {
        // Used only from state 7. It turns a child kind into the state that validates and sets up
        // that kind.
        switch (currElement.elementKind)
        {
            case 2757 : return 8;

            case 2758 : return 9;

            case 2759 : return 10;

            case 2760 : return 11;

            case 2761 : return 12;

            case 2762 : return 13;

            case 2763 : return 14;

            case 2764 : return 15;

            case 2765 : return 16;

            case 2766 : return 17;

            case 2767 : return 18;

            case 2768 : return 19;

            case 2769 : return 20;

            case 2770 : return 21;

            case 2771 : return 22;

            case 2772 : return 23;

            case 2773 : return 24;

            case 2774 : return 27;

            case 2775 : return 28;

            case 2776 : return 29;

            case 2777 : return 31;

            case 2778 : return 32;

            case 2779 : return 33;

            case 2780 : return 34;

            case 2781 : return 35;

            case 2782 : return 36;

            case 2783 : return 37;

            case 2546 : return 38;

            case 2784 : return 39;

            case 2785 : return 40;

            case 2711 : return 25;

            case 2712 : return 26;

            case 2506 : return 30;
        }

        // Any kind not listed, including whatever kind the end marker carries, leads to state 0.
        return 0;
    }

    /**
     * Tests whether the element is of the leading child kind (2476).
     */
    private boolean isMatchingKind(XmlCursor c, ElementInfo currElement)
            throws IOException {
        // Used only by states 2 and 3. Only kind 2476 matches, the same kind state 4 compares
        // against directly.
        switch (currElement.elementKind) {
        case 2476:
            return true;

        default:
            break;
        }

        return false;
    }

    /**
     * Raw bytes for rsidRPr, hex-encoded into the buffer when that attribute is written. Null
     * yields an empty value, and reset does not clear this field.
     */
    public ByteBuffer rsidRPrValue;
    /**
     * Decides whether rsidRPr is written. reset clears it, and no method here sets it true.
     */
    public boolean hasRsidRPr;
    /**
     * Bytes for rsidDel, encoded the same way as rsidRPrValue. Null yields an empty value.
     */
    public ByteBuffer rsidDelValue;
    /**
     * Decides whether rsidDel is written, and so how many slots come before rsidR.
     */
    public boolean hasRsidDel;
    /**
     * Bytes for rsidR, encoded into the last of the written attributes.
     */
    public ByteBuffer rsidRValue;
    /**
     * Decides whether rsidR is written. reset clears it along with the other two flags.
     */
    public boolean hasRsidR;


    /**
     * The cursor stored by sendEvent and read by unbind and resolveRef. clone sets it to null, so
     * each copy needs its own sendEvent.
     */
    XmlCursor context;
}
