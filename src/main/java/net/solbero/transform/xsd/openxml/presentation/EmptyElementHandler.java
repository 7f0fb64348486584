/*
 * Parses and rebuilds one presentation element that has no attributes and a run of zero or more
 * repeated kind-2603 children. moveNextChild keeps its position in the cursor's per-level
 * ParseState, counting repeated children in elementIndex and restoring the saved index once the
 * run ends. sendEvent stores the cursor in xmlContext and reports the element to the
 * presentation-namespace listener or to the generic event handler. write rebuilds only the element
 * name, since writeEmptyAttributes emits no attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EmptyElementHandler implements Cloneable, CursorState
{
    /**
     * Provides the guide handler used for each child; moveNextChild dereferences it, so the
     * no-argument constructor's null value does not work for parsing.
     */
    final MsooxPresentationTransform transform;

    /**
     * needsUnbind gates unbind; modified is only read here, by isModified.
     */
    public boolean needsUnbind, modified;

    private boolean unusedFlag;

    // Attributes
    // none

    // reference to the active context
    public XmlCursor xmlContext;

    public EmptyElementHandler(final MsooxPresentationTransform t)
    {
        this.unusedFlag = false;
        this.transform = t;
    }

    public EmptyElementHandler()
    {
        this.unusedFlag = false;
        this.transform = null;
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        // After this, unbind does nothing until needsUnbind is set again.
        this.needsUnbind = false;
    }

    @Override
	public boolean isModified()
    {
        return this.modified;
    }

    @Override
	public final void unbind() throws IOException
    {
        if (!this.needsUnbind)
        {
            return;
        }
        // Cleared first, so the rebuild runs at most once per set of the flag.
        this.needsUnbind = false;
        final XmlCursor cursor = xmlContext;

        final ElementInfo parent = cursor.levels[cursor.elementLevel].element;
        final ElementInfo src = cursor.levels[cursor.elementLevel].element;
        final ElementInfo dest = src;

        // The current level's buffer is protected before its attributes are reset.
        cursor.protectBuffer(parent.buf);

        this.writeEmptyAttributes(cursor, src, dest);

    }

    @Override
	public final void write(final TransformLookup table, final NamespaceResolver resolver, final XmlNamespace namespace, final String localName, final ElementInfo element) throws IOException
    {

        // Start element
        String namespacePrefix = null;

        // reset comes first so the name starts at offset 0 of an empty buffer.
        element.reset();
        element.elementOffset =  0;
        element.buf.append(localName);
        element.elementLength =  element.buf.length();
        element.elementNamespace =  namespace;
        // Namespaces are compared by identity; a non-default namespace gets a prefix appended
        // after the local name.
        if (element.elementNamespace ==  element.defaultNamespace)
        {
            element.prefixLength =  0;
        }
        else
        {
            namespacePrefix =  element.mapNamespace(element.elementNamespace, resolver
                    );
            element.prefixOffset =  element.buf.length(); element.buf.append(namespacePrefix);
            element.prefixLength =  element.buf.length() - element.prefixOffset;

        }

        this.writeEmptyAttributes(table, resolver, element);

    }

    public final void writeEmptyAttributes(final TransformLookup table, final NamespaceResolver resolver, final ElementInfo element) throws IOException
    {

        element.modified =  true;
        AttributeInfo attr = null;
        // Only clears the attribute count; this element never writes attributes.
        element.attributeCount =  0;

    }

    @Override
	public final Object clone()
    {
        try
        {
            final EmptyElementHandler copy = (EmptyElementHandler) super.clone();

            // The copy shares transform but has no cursor until its own sendEvent.
            copy.xmlContext =  null;
            return copy;
        }
        catch (final CloneNotSupportedException ex)
        {
            // Unreachable in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }

    }

    @Override
	public void setVariables(final XmlCursor cursor) throws IOException
    {
    }


    @Override
	public final void sendEvent(final XmlCursor pResolver) throws IOException
    {
        // Must run before unbind or resolveRef, which read xmlContext.
        this.xmlContext =  pResolver;
        final ParseState state =   this.xmlContext.levels[this.xmlContext.elementLevel];

        // A presentation-namespace listener receives a typed callback and is recorded on the
        // level; otherwise a generic start-element event is sent.
        ElementEventListener handler =   this.xmlContext.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).handleGuideListHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else
        {
            this.xmlContext.eventHandler.startElement(state.element);
        }


    }

    @Override
	public final void sendEndEvent(final XmlCursor pResolver) throws IOException
    {
        // Sends the end event to the same kind of receiver that sendEvent chose.
        final ParseState state =   pResolver.levels[pResolver.elementLevel];

        ElementEventListener handler =   pResolver.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).endGuideListHandler(state.elementId, state.element);
        }
        else
        {
            pResolver.eventHandler.endElement(state.element);
        }


    }

    @Override
	public boolean resolveRef(final XmlCursor cursor, final int flags, final StreamState state) throws IOException
    {
        // Reactivates the stored cursor and always returns false.
        final XmlCursor context = this.xmlContext;
        boolean saveNeeded =   false;

        this.xmlContext =  context;
        this.xmlContext.makeActive();
        return saveNeeded;
    }


    @Override
	public final int moveNextChild(final XmlCursor cursor) throws IOException
    {
        int type =  -1;
        final ParseState state =  cursor.levels[cursor.elementLevel];

        // An empty parent has no children, so 0 is returned without reading.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        ElementInfo info = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        if (info == null)
        {
            return 0;
        }

        state.inPreorder =  false;
        // Loops until type is non-negative: 0 at the end of the children or the result of
        // setupElement for a kind-2603 child.
        while (type < 0)
        {
            switch (state.elementState)
            {
                // Final state: only the end of the children is valid; any other element goes to
                // invalidElement and the loop checks the replacement.
                case 0:
                    if (info != ElementInfo.NOELEMENT)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }

                    type = 0;
                    continue;
                // Initial state: records recovery data and falls through to check the first child.
                case 1:
                    state.recoveryState =  2;
                    state.recoveryIndex =  0;

                case 2:
                    // If the first child is not kind 2603, the run is empty: the index is restored
                    // and state 0 expects the end.
                    if (!matchesElement2603(cursor, info
                            ))
                    {
                        state.elementIndex = state.saveCount1;
                        state.elementState =  0;
                        continue;
                    }
                    break;

                // Leaves the switch to start a new run.
                case 3:
                    break;

                case 4:
                    // Each further call in a run counts one more child; e.g. with three kind-2603
                    // children elementIndex reaches 2 on the third, and the fourth call increments
                    // it to 3, finds no match and restores the saved index.
                    state.elementIndex++;

                case 5:
                    // The run ends at the first child of another kind; the index from before the
                    // run comes back from saveCount2.
                    if (info.elementKind != 2603)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState =  0;
                        continue;
                    }

                    // The end marker here is logged as a warning and flagged as invalid XML, then
                    // handling returns to state 0.
                    if (info ==  ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                        {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext())
                        {
                            cursor.getScrubContext().hasInvalidXML =  true;
                        }
                        state.elementState =  0;
                        continue;
                    }
                    if (info.elementKind != 2603)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }
                    if (!info.qualified)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }

                    // State 4 means the next call looks for another repeated child.
                    state.elementState =  4;
                    type = cursor.setupElement(2603, transform.guide
                            );
                    continue;

                default:
                    // Unknown states restart at 0, which accepts only the end of the children.
                    cursor.levels[cursor.elementLevel].elementState =  0;
                    continue;
            }

            // start counting the repeated children
            state.saveCount2 = state.elementIndex;
            // The index from before the run is saved so it can be restored when the run ends, and
            // counting starts again from 0.
            state.elementIndex =  0;
            state.elementState =  5;
        }
        return type;
    }
    /**
     * Accepts only kind 2603, the single child kind this element allows.
     */
    private boolean matchesElement2603(final XmlCursor cursor, final ElementInfo info) throws IOException
    {
        switch (info.elementKind)
        {
            case 2603:
                return true;

            default:
                return false;
        }
    }

}
