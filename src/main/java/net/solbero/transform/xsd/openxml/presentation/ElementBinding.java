package net.solbero.transform.xsd.openxml.presentation;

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
 * Binds an element that carries no attributes or text of its own and whose only accepted child is
 * element kind 2162.
 */
public final class ElementBinding implements Cloneable, CursorState
{

    /**
     * link to the current cursor if the the element marker is unbound (put into a DOM)
     */
    public XmlCursor context;

    /**
     * state flag if the binding is still tied to a cursor
     */
    public boolean unbindPending;

    /**
     * state flag of this binding
     */
    public boolean modified;

   /**
    * Set to false and never read within this class.
    */
   private boolean flagged = false;

   final MsooxPresentationTransform transform;

	public ElementBinding()
	{
		this(null);
	}

	public ElementBinding(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}

    /**
     * Reads the content of the element data
     * @param cursor parsed XML document
     * @throws java.io.IOException
     */
    @Override
    public final void readData(XmlCursor cursor)
            throws java.io.IOException
    {
        // Nothing is read for the element itself; only the pending rewrite is cancelled.
        unbindPending = false;
    }

    /**
     * Returns true if this binding has been changed
     * @return binding state
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Is called if this binding is put in the DOM, so the data needs to be updated
     * @throws java.io.IOException
     */
    @Override
    public final void unbind()
            throws java.io.IOException
    {
        if (!unbindPending)
        {
            return;
        }
        unbindPending = false;

//install the elements attributes
        ElementInfo parentElement = context.levels[context.elementLevel].element;

        // Both locals refer to the same ElementInfo at the current level.
        ElementInfo element = context.levels[context.elementLevel].element;

        {
            // The buffer is protected before the attribute state is rewritten.
            context.protectBuffer(parentElement.buf);
            writeAttributes(context, element, parentElement);
        }
    }

    @Override
    public final void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
            throws java.io.IOException {
        element.reset();
        ElementInfo parentElement = element;
        parentElement.elementOffset = 0;
        parentElement.buf.append(name);
        parentElement.elementLength = parentElement.buf.length();
        parentElement.elementNamespace = namespace;
        {
            {
                if (parentElement.elementNamespace == parentElement.defaultNamespace)
                {
                    parentElement.prefixLength = 0;
                }
                else
                {
                    String prefix = parentElement.mapNamespace(parentElement.elementNamespace, namespaceResolver);
                    parentElement.prefixOffset = parentElement.buf.length();
                    parentElement.buf.append(prefix);
                    parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;
                }
            }
        }

        writeAttributes( context, namespaceResolver, element );
    }

    public final void writeAttributes(TransformLookup context, NamespaceResolver namespaceResolver, ElementInfo element)
            throws java.io.IOException
    {
        ElementInfo parentElement = element;
        parentElement.modified = true;
        // Writing attributes only clears the count, so the written element always has zero
        // attributes.
        parentElement.attributeCount = 0;
    }

    /**
     * Returns a copy that is not tied to a cursor
     */
    @Override
    public final Object clone()
    {
        try
        {
            Object myClone = super.clone();
            ((ElementBinding)myClone).context = null;
            return myClone;
        }
        catch (CloneNotSupportedException ex)
        {
            // Cannot be reached because this class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing to set for this binding
     * @param context current document cursor
     * @throws java.io.IOException
     */
    @Override
    public void setVariables(XmlCursor context)
            throws java.io.IOException
    {
        {
        }
    }

    /**
     * Is called if this element binding returns the parsed value to the event handler
     * @param context current document cursor
     * @throws java.io.IOException
     */
    @Override
    public final void sendEvent(XmlCursor context)
            throws java.io.IOException
    {
        this.context = context;
        ParseState parentState = context.levels[context.elementLevel];
        ElementEventListener space = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (space != null)
        {
            ((PresentationHandler)space).handleElementBinding(parentState.elementId,
                    parentState.element, this);
            // The handler is recorded on this level so children can reach the presentation handler
            // directly.
            parentState.namespaceHandler = space;
        }
        else
        {
            context.eventHandler.startElement(parentState.element);
        }
    }

    /**
     * Is called if this element binding returns the parsed value to the event handler
     * @param context current document cursor
     * @throws java.io.IOException
     */
    @Override
    public final void sendEndEvent(XmlCursor context)
            throws java.io.IOException
    {
        ParseState parentState = context.levels[context.elementLevel];
        ElementEventListener space = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (space != null)
        {
            ((PresentationHandler)space).endElementBinding(parentState.elementId,
                    parentState.element);
        }
        else
        {
            context.eventHandler.endElement(parentState.element);
        }
    }

    /**
     * Reactivates the stored cursor; no reference is resolved here
     * @param context current document cursor
     * @param resolveIndex current index of unknown reference
     * @throws java.io.IOException
     * @return always false
     */
    @Override
    public boolean resolveRef(XmlCursor context, int resolveIndex, StreamState streamState)
            throws java.io.IOException
  {
        // Reads and stores back the same cursor, then makes it active; this fails if sendEvent
        // never set the context.
        XmlCursor current = this.context;
         boolean result = false;
        this.context = current;
        this.context.makeActive();

        return result;
  }

    /**
     * Reads the next child element of this element
     * @param context current document cursor
     * @throws java.io.IOException
     * @return the result of setting up the child, or 0 at the end of the element
     */
    @Override
    public final int moveNextChild(XmlCursor context)
            throws java.io.IOException
    {
        ParseState parentState = context.levels[context.elementLevel];

        {
            ParseState grandParentState = context.levels[context.elementLevel-1];
            if (grandParentState.element.elementEmpty)
            {
                return 0;
            }
            // The three numeric codes are passed unchanged to both the read and every
            // invalidElement call, so they must stay in step.
            ElementInfo element = context.readElementWithMC(transform, false, 16619,
                    16620, 16621);
            if (element == null)
            {
                return 0;
            }
            parentState.inPreorder = false;
            // A negative state keeps the loop going; every exit path sets it to 0 or to the
            // setupElement result.
            int elementState = -1;
            while (elementState < 0)
            {
            switch (parentState.elementState)
            {
            case 0:
                // In state 0 any further element is invalid; invalidElement supplies the next
                // element and the loop retries.
                if (element != ElementInfo.NOELEMENT)
                {
                    element = context.invalidElement(element, 16619,
                            16620, 16621);
                    continue;
                }
                elementState = 0;
                continue;
            case 1:
                // State 1 arms recovery at index 0 and then shares the checks of states 2 and 3.
                parentState.recoveryState = 2;
                parentState.recoveryIndex = 0;
                // falls through
            case 2:
            case 3:
                break;
            default:
                // Unknown states are reset to 0 so the next pass ends the loop.
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }
            // The element ended before its expected child, which is logged and flagged before
            // returning to state 0.
            if (element == ElementInfo.NOELEMENT)
            {
                if (context.hasLogger())
                {
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext())
                {
                    context.getScrubContext().hasInvalidXML = true;
                }
                parentState.elementState = 0;
                continue;
            }
            if (element.elementKind == 2162)
            {
                // An unqualified element of kind 2162 is treated as invalid rather than set up.
                if (!element.qualified)
                {
                    element = context.invalidElement(element, 16619,
                            16620, 16621);
                    continue;
                }
                // State 0 ensures any later sibling is rejected, so only one such child is
                // accepted.
                parentState.elementState = 0;
                elementState = context.setupElement(2162, transform.commonTimeNodeData);
                continue;
            }
            element = context.invalidElement(element, 16619,
                    16620, 16621);
            continue;
            }
        return elementState;
        }
    }
}
