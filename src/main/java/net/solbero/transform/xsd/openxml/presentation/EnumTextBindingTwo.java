package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Same enumeration text binding as EnumTextBinding, differing only in the end callback sent to
 * PresentationHandler.
 */
public final class EnumTextBindingTwo implements EnumerationMapper
{

    /**
     * enum that provides mapping to set the text value of the element
     */
    public int enumerationIndex;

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

   MsooxPresentationTransform transform;

	public EnumTextBindingTwo()
	{
		this(null);
	}

	public EnumTextBindingTwo(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}

    /**
     * Reads the content of the element data
     * @param cursor parsed XML document
     * @throws java.io.IOException
     */
    @Override
    public void readData(XmlCursor cursor)
            throws java.io.IOException
    {
        // Reading fresh content means the buffer already holds the parsed text, so no later unbind
        // rewrite is needed.
        unbindPending = false;
        cursor.readSimpleContent();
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
    public void unbind()
            throws java.io.IOException
    {
        // Only a binding flagged as pending rewrites its buffer; repeated calls after the first do
        // nothing.
        if (!unbindPending)
        {
            return;
        }
        unbindPending = false;

        // Uses the cursor saved by sendEvent, so unbind must not run before sendEvent has stored
        // it.
        ElementInfo element = context.levels[context.elementLevel].element;

        {
            // installing the datavalue of this bindin in the buffer
            context.protectBuffer(element.buf);
            writeSimpleContent(context, element);
        }
    }

    public void writeSimpleContent (TransformLookup context, ElementInfo element)
            throws java.io.IOException {
        ElementInfo parentElement = element;
        parentElement.modified = true;
        StringBuffer buf = parentElement.buf;
        {
            // Content is appended after the name and prefix; offset and length mark only the new
            // text.
            parentElement.simpleContentOffset = parentElement.buf.length();
            // Index 0 appends nothing and leaves the content length at 0.
            unmapEnumeration(buf, enumerationIndex);
            parentElement.simpleContentLength = parentElement.buf.length() - parentElement.simpleContentOffset;
        }
    }

    @Override
    public void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
            throws java.io.IOException {
        // Clearing the buffer first keeps the element name at offset 0.
        element.reset();
        ElementInfo parentElement = element;
        parentElement.elementOffset = 0;
        parentElement.buf.append(name);
        parentElement.elementLength = parentElement.buf.length();
        parentElement.elementNamespace = namespace;
        {
            {
                // An element in the default namespace, compared by identity, gets no prefix.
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
        writeSimpleContent(context, element);
    }

	@Override
	public int mapEnumeration(StringBuffer stringBuffer, int i, int i2) throws TransformException
	{
		// A zero length maps to index 0 without calling the transform.
		return (i2 != 0) ? transform.keywordId(stringBuffer, i, i2) : 0;
	}

	@Override
	public void unmapEnumeration(StringBuffer stringBuffer, int i) throws TransformException
	{
		// Index 0 writes nothing; other indexes must be valid positions in enumNames.
		if (i != 0)
		{
			stringBuffer.append(MsooxPresentationTransform.keywordNames[i]);
		}
	}




    /**
     * Is called if this text binding returns the parsed value to the event handler
     * @param context current document cursor
     * @throws java.io.IOException
     */
    @Override
    public void sendEvent(XmlCursor context)
            throws java.io.IOException
    {
        this.context = context;

        ParseState parentState = context.levels[context.elementLevel];
        ElementInfo parentElement = parentState.element;
        ElementEventListener space = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (space != null)
        {
            ((PresentationHandler)space).handleConnectorHandler(parentState.elementId, 
parentElement, this);
        }
        else
        {
            context.eventHandler.startElement(parentElement);
            // No text event is sent for empty content.
            if (parentElement.simpleContentLength > 0)
            {
                context.eventHandler.text(parentElement.buf, parentElement.simpleContentOffset, parentElement.
                        simpleContentLength);
            }
        }
    }

    /**
     * Is called if this text binding returns the parsed value to the event handler
     * @param context current document cursor
     * @throws java.io.IOException
     */
    @Override
    public void sendEndEvent(XmlCursor context)
            throws java.io.IOException
    {
        ParseState parentState = context.levels[context.elementLevel];
        ElementInfo parentElement = parentState.element;
        ElementEventListener space = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (space != null)
        {
            ((PresentationHandler)space).endConnectorHandler(parentState.elementId, 
parentElement);
        }
        else
        {
            context.eventHandler.endElement(parentElement);
        }
    }

    /**
     * Nothing to set for this binding
     * @param context current document cursor
     */
    @Override
    public void setVariables(XmlCursor context)
    {
        {
        }
    }

    /**
     * Skips to the end of this element
     * @param context current document cursor
     * @throws java.io.IOException
     * @return always 0
     */
    @Override
    public int moveNextChild(XmlCursor context)
            throws java.io.IOException
    {
        // An empty element in the level above has no end tag to consume.
        ElementInfo parentElement = context.levels[context.elementLevel-1].element;
        if (parentElement.elementEmpty)
        {
            return 0;
        }
        // The element end is only read when the nesting depth exceeds 2.
        if (context.elementLevel > 2)
        {
            context.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int id, StreamState state)
    {
                return false;
    }
}
