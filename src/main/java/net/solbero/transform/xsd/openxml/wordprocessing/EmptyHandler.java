package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

/**
 * Grammar handler for an element with no own attributes whose children are one or more elements
 * of kind 3450.
 */
public final class EmptyHandler
	implements Cloneable, CursorState
{
	/**
	 * the parent transform
	 */
	final MsooxWordProcessingTransform transform;

	public EmptyHandler(MsooxWordProcessingTransform transform)
	{
		this.transform = transform;

	}

	public EmptyHandler()
	{
		this.transform = null;

	}

	private boolean ready = false;

	public final void readData(XmlCursor context)
		throws IOException
	{
		pending = false;

	}

	public boolean pending;

	/**
	 * is the XML modified?
	 */
	public boolean isModified()
	{
		return modified;

	}

	public boolean modified;

	/**
	 * make sure the data is written back to XML
	 */
	public final void unbind()
		throws IOException
	{
		if (!pending)
			return;
		pending = false;
		ElementInfo element;
		XmlCursor context = this.context;
		element = context.levels[context.elementLevel].element;
		element = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeAttributes(context, element, element);

	}

	/**
	 * write this element into a buffer.
	 * This functions also write the attributes that are
	 * handled by this handler.
	 */
	public final void write
		(TransformLookup temp_parser, NamespaceResolver namespaceResolver,
		 XmlNamespace temp_namespace, String temp_name, ElementInfo temp_element)
		throws IOException
	{
		temp_element.reset();
		temp_element.elementOffset =  0;
		temp_element.buf.append(temp_name);
		temp_element.elementLength =  temp_element.buf.length();
		temp_element.elementNamespace = temp_namespace;
		if (temp_element.elementNamespace == temp_element.defaultNamespace)
			temp_element.prefixLength = 0;
		else
		{
			String prefix = temp_element.mapNamespace
				(temp_element.elementNamespace, namespaceResolver);
			temp_element.prefixOffset = temp_element.buf.length();
			temp_element.buf.append(prefix);
			temp_element.prefixLength =
				temp_element.buf.length() - temp_element.prefixOffset;
		}
		writeAttributes(temp_parser, namespaceResolver, temp_element);

	}

	/**
	 * reset the attributes of the element; this handler
	 * writes no attributes of its own.
	 */
	public final void
		writeAttributes
			(TransformLookup temp_parser, NamespaceResolver namespaceResolver, ElementInfo temp_element)
		throws IOException
	{
		// The element is always marked modified, and its attributes are cleared without any being
		// written.
		temp_element.modified = true;
		String temp_prefix = null;
		temp_element.attributeCount = 0;
	}

	/**
	 * this handler has no variables to set
	 */
	public void setVariables(XmlCursor context)
		throws IOException
	{

	}

	/**
	 * clone this handler without its context
	 */
	public final Object clone()
	{
		try
		{
			EmptyHandler clone = (EmptyHandler)super.clone();
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException exception)
		{
			throw new Error("Can't happen???");
		}

	}

	/**
	 * the context of the cursor
	 */
	public XmlCursor context;

	/**
	 * send the start event of this element to the namespace handler,
	 * or to the default event handler if there is none
	 */
	public final void sendEvent(XmlCursor context)
			throws IOException
	{
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener temp_handler = context.getEventHandler
			(XmlNamespace.openxml_wordprocessing);
		if (temp_handler != null)
		{
			((WordprocessingHandler)temp_handler).handle
				(level.elementId, level.element, this);
			level.namespaceHandler = temp_handler;
		}
		else
			context.eventHandler.startElement(level.element);

	}

	/**
	 * send the end event of this element to the namespace handler,
	 * or to the default event handler if there is none
	 */
	public final void sendEndEvent(XmlCursor context)
		throws IOException
	{
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener temp_handler = context.getEventHandler
			(XmlNamespace.openxml_wordprocessing);
		if (temp_handler != null)
		{
			((WordprocessingHandler)temp_handler).afterEmptyHandler
				(level.elementId, level.element);
		}
		else
			context.eventHandler.endElement(level.element);

	}

	/**
	 * make the stored context active; no reference is resolved here
	 */
	public boolean resolveRef(XmlCursor context, int i, StreamState reference)
		throws IOException
	{
		this.context.makeActive();
		return false;

	}

	/**
	 * Move to the next child-element.
	 * Returns 0 at the end of the element, else the result of
	 * setting up the next child.
	 */
	public final int moveNextChild(XmlCursor context)
		throws IOException
	{
		int index = -1;
		ParseState level = context.levels[context.elementLevel];
		ParseState parent = context.levels[context.elementLevel - 1];
		if (parent.element.elementEmpty)
			return 0;
		ElementInfo element = context.readElementWithMC
			(transform, false, 33457, 33458, 33459);
		if (element == null)
			return 0;
		level.inPreorder = false;
		while (index < 0)
		{
			switch (level.elementState)
			{
				case 0:
					if (element != ElementInfo.NOELEMENT)
					{
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					index = 0;
					break;
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
				case 2:
				case 3:
					level.saveCount2 =  level.elementIndex;
					level.elementIndex =  0;
					level.elementState =  5;
					break;
				case 4:
					level.elementIndex++;
				case 5:
					// The check on elementIndex means the first pass never stops the walk. With no
					// kind-3450 child present, a closing tag is logged as ended invalidly, and any
					// other element is passed to invalidElement.
					if ((level.elementIndex >= 1 && element.elementKind != 3450))
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						break;
					}
					else if (element == ElementInfo.NOELEMENT)
					{
						if (context.hasLogger())
							context.getLogger().logWarning
								("The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						break;
					}
					else if ((element.elementKind != 3450))
					{
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					else if (!element.qualified)
					{
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					// The state moves to 4 so that the next call counts this child as one more
					// repetition.
					level.elementState = 4;
					index = context.setupElement(3450, transform.element3450Handler);
					break;
				default:
					context.levels[context.elementLevel].elementState = 0;
			}
		}
		return index;

	}
}
