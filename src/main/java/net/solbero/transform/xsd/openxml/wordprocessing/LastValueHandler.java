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
 * Grammar handler for an element whose only own attribute is lastValue in the wordprocessing
 * namespace and whose children are any number of elements of kind 2856.
 */
public final class LastValueHandler
	implements Cloneable, CursorState
{
	/**
	 * the parent transform
	 */
	final MsooxWordProcessingTransform transform;

	public LastValueHandler(MsooxWordProcessingTransform transform)
	{
		this.transform = transform;

	}

	public LastValueHandler()
	{
		this.transform = null;

	}

	private boolean ready = false;

	/**
	 * Reading only clears the pending flag; no attribute values are parsed into the fields here,
	 * so value keeps whatever was set before.
	 */
	public final void readData(XmlCursor context)
		throws IOException
	{
		pending = false;

	}

	public boolean pending;

	public boolean writeValue;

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
		// Nothing to write back unless a change was flagged; clearing the flag first means a
		// second unbind does no work.
		if (!pending)
			return;
		pending = false;
		ElementInfo element;
		XmlCursor context = this.context;
		element = context.levels[context.elementLevel].element;
		element = context.levels[context.elementLevel].element;
		// The element buffer is protected before writeAttributes appends to it, because the
		// attribute offsets recorded there point into that same buffer.
		context.protectBuffer(element.buf);
		// The context is passed as the parser argument, so the context itself serves as the
		// XmlParser here.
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
		// The element name is written at offset 0 of the cleared buffer, so elementLength equals
		// the buffer length right after the append, for example 9 for a nine-character name.
		temp_element.reset();
		temp_element.elementOffset =  0;
		temp_element.buf.append(temp_name);
		temp_element.elementLength =  temp_element.buf.length();
		temp_element.elementNamespace = temp_namespace;
		// Namespaces are compared by identity; only a namespace that is not the default gets a
		// mapped prefix appended after the name.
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
	 * reset the attributes of the element and write the attributes
	 * that are handled by this handler into its buffer.
	 * The namespace prefix is mapped when it is first needed.
	 */
	public final void
		writeAttributes
			(TransformLookup temp_parser, NamespaceResolver namespaceResolver, ElementInfo temp_element)
		throws IOException
	{
		// The element is always marked modified and its attribute count reset to 0, so any
		// attributes it had before are dropped, not merged.
		temp_element.modified = true;
		String temp_prefix = null;
		temp_element.attributeCount = 0;
		// Only when writeValue is set is lastValue emitted; otherwise the element ends with no
		// attributes.
		if (writeValue)
		{
			// Attribute slots are reused, and a new one is created only when the slot is still
			// empty.
			if (temp_element.attributes[temp_element.attributeCount] == null)
			{
				temp_element.attributes[temp_element.attributeCount] =
					temp_element.newAttribute();
			}

			ElementInfo.AttributeInfo temp_attribute =
				temp_element.attributes
					[temp_element.attributeCount];
			temp_element.attributeCount++;

			temp_attribute.kind = 0;
			StringBuffer temp_buffer = temp_element.buf;
			// Value, name and prefix are appended one after another, each recorded as an offset
			// and length into the shared buffer. With value "12" at offset 10 the value spans 10
			// to 12, "lastValue" 12 to 21, and the prefix starts at 21.
			temp_attribute.valueOffset =  temp_buffer.length();
			// A null value is written as an empty value of length 0, not skipped.
			if (value != null)
				temp_buffer.append(value);
			temp_attribute.valueLength =
				temp_buffer.length() - temp_attribute.valueOffset;
			temp_attribute.nameOffset =  temp_buffer.length();
			temp_buffer.append("lastValue");
			temp_attribute.nameLength =
				temp_buffer.length() - temp_attribute.nameOffset;
			// The prefix is looked up at most once per call, even if more attributes were written.
			if (temp_prefix == null)
				temp_prefix = namespaceResolver.getMappedNamespace
					(XmlNamespace.openxml_wordprocessing);
			temp_attribute.prefixOffset = temp_buffer.length();
			temp_buffer.append(temp_prefix);
			temp_attribute.prefixLength =
				temp_buffer.length() - temp_attribute.prefixOffset;
			temp_attribute.namespace = XmlNamespace.openxml_wordprocessing;

		}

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
			// The clone shares the transform and copies the value and flags, but its context is
			// cleared so it has to be bound again by sendEvent.
			LastValueHandler clone = (LastValueHandler)super.clone();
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

	public String value;

	/**
	 * send the start event of this element to the namespace handler,
	 * or to the default event handler if there is none
	 */
	public final void sendEvent(XmlCursor context)
			throws IOException
	{
		// The context is stored here for later use by unbind and resolveRef, so those must not run
		// before this method.
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener temp_handler = context.getEventHandler
			(XmlNamespace.openxml_wordprocessing);
		if (temp_handler != null)
		{
			((WordprocessingHandler)temp_handler).handle
				(level.elementId, level.element, this);
			// The namespace handler is recorded on the level only when one exists; otherwise the
			// default event handler gets the plain start event.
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
			((WordprocessingHandler)temp_handler).afterLastValueHandler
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
		// This uses the stored context, not the argument, and so needs an earlier sendEvent.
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
		// The parent level is read, so this handler must never run at the top level of the
		// context.
		ParseState parent = context.levels[context.elementLevel - 1];
		// An empty parent element has no children to read, so the walk ends at once.
		if (parent.element.elementEmpty)
			return 0;
		ElementInfo element = context.readElementWithMC
			(transform, false, 33457, 33458, 33459);
		// A null read ends the element without any state change.
		if (element == null)
			return 0;
		level.inPreorder = false;
		// The loop runs until a state sets a non-negative index, either 0 at the end or the result
		// of setupElement for a child.
		while (index < 0)
		{
			switch (level.elementState)
			{
				case 0:
					// In state 0 only the end of the element is accepted; any other element is
					// passed to invalidElement and checked again.
					if (element != ElementInfo.NOELEMENT)
					{
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					index = 0;
					break;
				case 1:
					// Falls through to state 2 after setting the recovery state.
					level.recoveryState = 2;
					level.recoveryIndex = 0;
				case 2:
				case 3:
					// The outer element index is saved so it can be restored once the repeated
					// children end.
					level.saveCount2 =  level.elementIndex;
					level.elementIndex =  0;
					level.elementState =  5;
					break;
				case 4:
					// Counts one more repeated child, then falls through to check the next
					// element.
					level.elementIndex++;
				case 5:
					// Any element other than kind 2856 ends the repetition, so there is no upper
					// or lower bound on the number of children.
					if ((element.elementKind != 2856))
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
					else if ((element.elementKind != 2856))
					{
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					else if (!element.qualified)
					{
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					// The state is set to 4 before setupElement, so the next call counts this
					// child.
					level.elementState = 4;
					index = context.setupElement(2856, transform.element2856Handler);
					break;
				default:
					// An unknown state is reset to 0, and the loop then looks for the end of the
					// element.
					context.levels[context.elementLevel].elementState = 0;
			}
		}
		return index;

	}
}
