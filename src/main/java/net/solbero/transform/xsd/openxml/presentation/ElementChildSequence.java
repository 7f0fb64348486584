/*
 * Acts as the cursor state for an element whose children are a run of elements of kind 2276, and
 * passes its start and end events on. sendEvent binds the cursor to the reader field and sends the
 * start event to a registered PresentationHandler or, failing that, to the cursor's generic event
 * handler. sendEndEvent does the same for the end event. moveNextChild then runs a small state
 * machine held in the current level's ParseState and returns setupElement's result for each
 * accepted child, or 0 when the run ends. write rebuilds the element's name and prefix in its
 * ElementInfo buffer and clears its attributes. unbind does the attribute reset only while
 * pendingSimpleContent is set.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

public final class ElementChildSequence
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * readData sets this to false, and unbind only does its work while it is true.
     */
    public boolean pendingSimpleContent;
    /**
     * isModified returns this value as it stands.
     */
    public boolean modified;
    private boolean reserved = false;

    /**
     * Set by sendEvent and read later by unbind and resolveRef; clone clears it in the copy.
     */
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * This is null after the no-argument constructor, yet moveNextChild passes it to
     * readElementWithMC and reads transform.slide, so parsing needs the other constructor.
     */
    final MsooxPresentationTransform transform;

    public ElementChildSequence() { transform = null; }

    public ElementChildSequence(MsooxPresentationTransform t) { transform = t; }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        pendingSimpleContent = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // The flag is cleared before the reset, so a second call returns at once; reader must
        // already have been bound by sendEvent.
        if (!pendingSimpleContent)
            return;
        pendingSimpleContent = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;

        net.solbero.core.xml.ElementInfo ei = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo copy = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(ei.buf);
        resetAttributes(reader, copy, ei);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver nsm,
                      net.solbero.core.xml.XmlNamespace ns, String element, net.solbero.core.xml.ElementInfo ei)
        throws IOException
    {
        // After reset, the name is appended with elementOffset 0 and elementLength taken from the
        // buffer length, so the name must be the first thing in buf; a 3-character name gives
        // elementLength 3.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        // Namespaces are compared by identity. The default namespace gets no prefix; otherwise the
        // prefix from mapNamespace is appended right after the name and its span recorded, so a
        // 3-character name and the prefix "p" give prefixOffset 3 and prefixLength 1.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsm);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        // A rebuilt element carries no attributes, and the reset comes last, after the name and
        // prefix are in place.
        resetAttributes(reader, nsm, ei);
    }

    /**
     * Marks the element info as modified and clears its attributes, leaving its name and prefix as
     * they are.
     */
    public final void resetAttributes(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver nsm,
                      net.solbero.core.xml.ElementInfo ei)
        throws IOException
    {

        ei.modified = true;

        // Simply reset the attribute count.
        ei.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The shallow copy shares transform and the flag values, but its reader is cleared, so
            // it stays unbound until sendEvent is called on it.
            ElementChildSequence result =
                (ElementChildSequence)super.clone(); result.reader = null;
            return result;
        }
        catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor x)
        throws IOException
    {
    }

    /**
     * Sends the startElement event for the current element
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor x)
        throws IOException
    {
        // The cursor is bound first so that later unbind and resolveRef calls act on it.
        reader = x;
        net.solbero.core.xml.ParseState parentState = x.levels[x.elementLevel];
        net.solbero.core.xml.ElementInfo ei = parentState.element;
        // A handler registered for the presentation namespace is cast to PresentationHandler
        // without a check. When there is none, the cursor's generic eventHandler gets a plain
        // startElement.
        net.solbero.core.xml.ElementEventListener handler =
            x.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).handleOutlineViewSlideListHandler(parentState.elementId,
                                       ei, this);
            // The level records the namespace handler only on the handler path.
            parentState.namespaceHandler = handler;

        }
        else
            x.eventHandler.startElement(ei);
    }

    /**
     * Sends the endElement event for the current element
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor x)
        throws IOException
    {
        net.solbero.core.xml.ParseState parentState = x.levels[x.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            x.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null)
            ((PresentationHandler) handler).endOutlineViewSlideListHandler(parentState.elementId,
                                         parentState.element);
        else
            x.eventHandler.endElement(parentState.element);

    }

    /**
     * Makes the bound cursor active; no reference is resolved here.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor x, int refId,
                              net.solbero.core.xml.StreamState stream)
        throws IOException
    {
    	boolean result = false;
        reader = reader;
        // Needs reader to have been bound by an earlier sendEvent call.
        reader.makeActive();
        return result;
    }


    /**
     * Moves to the next child element.
     * @return the value returned by setupElement for a new child, or 0
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor x)
        throws java.io.IOException
    {
        net.solbero.core.xml.ElementInfo ei;
        net.solbero.core.xml.ParseState level = x.levels[x.elementLevel];
        int result = (-1);

        // An empty parent has no children to read, so the sequence ends with 0. This reads the
        // level above, so elementLevel must be at least 1.
        if (x.levels[x.elementLevel - 1].
            	element.elementEmpty)
        	return 0;
        // A null result ends the sequence with 0. The same three ids are passed to invalidElement
        // in the states below.
        ei = x.readElementWithMC(transform, false, 16619, 16620, 16621);
        if (ei == null)
            return 0;
        level.inPreorder = false;

        // Each break re-enters the state switch until a result is set
        while (result < 0)
            switch(level.elementState)
            {
            // State 0 returns 0 on NOELEMENT. For any other element it loops on the element that
            // invalidElement returns.
            case 0:
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    result = 0;
                else
                {
                    ei = x.invalidElement(ei, 16619, 16620, 16621);
                }
                break;
            // State 1 sets recoveryState 2 and recoveryIndex 0 and then joins states 2 and 3.
            // Those save elementIndex in saveCount2, restart it at 0 and move to state 5.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
                break;
            // A call resumes here after a child was accepted: the index goes up, for example from
            // 0 to 1 for the second child, and then the state 5 checks run.
            case 4:
                level.elementIndex++;
                // fall through
            case 5:
                // A child of another kind ends the run: elementIndex gets back the value saved in
                // saveCount2, and state 0 decides what happens to that element.
                if (ei.elementKind != 2276)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break;
                }
                // An early end is logged and, when a scrub context exists, marked as invalid XML;
                // state 0 then returns 0.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (x.hasLogger())
                        x.getLogger().logWarning("The element '" + x.getFullPath() +
                                      "' ended invalidly");
                    if (x.hasScrubContext())
                        x.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2276)
                {
                    ei = x.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }
                // A child without the qualified flag goes to invalidElement, the same as a child
                // of the wrong kind.
                if (!ei.qualified)
                {
                    ei = x.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }
                // State 4 makes the next call count this child. The loop ends only if setupElement
                // returns a value of 0 or more.
                level.elementState = 4;
                result = x.setupElement(2276,
                            transform.slide);
                break;

            // Any unknown state restarts at 0, and the loop runs again.
            default:
                x.levels[x.elementLevel].
                    elementState = 0;
                break;
            }

        return result;
    }	    

}
