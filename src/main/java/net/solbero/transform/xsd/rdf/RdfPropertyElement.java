package net.solbero.transform.xsd.rdf;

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

/**
 * State support for the property element
 */
public final class RdfPropertyElement implements Cloneable, CursorState { // class RdfPropertyElement
	// reference back into transform
	final RdfTransform transform;

	// parser state
	public boolean pending; // is there a start element waiting to be sent
	public boolean modified; // has written data
	private boolean enabled = false;

  /** constructor */
  public RdfPropertyElement(RdfTransform transform)
  {
		this.transform = transform;
  }

  /** constructor without a transform */
  public RdfPropertyElement()
  {
		this.transform = null;
  }

	// attribute values and whether they are written
	// ID, rdf:ID
public String idValue;
/**
 * Each has flag decides whether its attribute is written; a null value is written as an empty
 * value.
 */
public boolean hasId;

public String rdfIdValue;
public boolean hasRdfId;

// parseType, rdf:parseType
public String parseTypeValue;
public boolean hasParseType;

public String rdfParseTypeValue;
public boolean hasRdfParseType;

	public XmlCursor parser; // reference to parser for delayed actions


	// I have no data, just read into the buffer 
	@Override
	public final void readData(XmlCursor parser) throws IOException
	{
		this.pending = false;
	}
  
	// has this state written data
	@Override
	public boolean isModified()
	{
		return this.modified;
	}

	// write the attributes of a pending start element into its buffer
	@Override
	public final void unbind() throws IOException
	{
		// Only a start element still waiting to be sent has attributes to write.
		if (!pending) 
			return;
	
		pending = false;
		XmlCursor parser = this.parser;

		ParseState state = parser.levels[parser.elementLevel];
		ElementInfo info = state.element;

		// get the actual start element that was read into the buffer
		ElementInfo info1 = parser.levels[parser.elementLevel].element;

		parser.protectBuffer(info.buf);

		// Attributes are written on the element read into the buffer; info and info1 are the same
		// level.
		this.writeAttributes(parser, info1, info);
		return;
	}


	// write the element name, its prefix and its attributes into the given element info
	@Override
	public final void write(TransformLookup transformLookup, NamespaceResolver mapper, XmlNamespace namespace, String name, ElementInfo info) 
		throws IOException 
	{
		info.reset();

		String prefix;

		info.elementOffset = 0;
		info.buf.append(name); // the local name of the element
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;

		// No prefix is written for the default namespace.
		if (info.elementNamespace == info.defaultNamespace)
		{
			info.prefixLength = 0;
		}
		else 
		{
			prefix = info.mapNamespace(info.elementNamespace, mapper);
			info.prefixOffset = info.buf.length(); // start of the prefix
			info.buf.append(prefix); // the prefix mapped to the namespace
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}

		writeAttributes(transformLookup, mapper, info);
	}


	// mark the element as modified and write its attributes
	public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver mapper, ElementInfo info) throws IOException
	{
		info.modified = true; // mark XML as modified

		String prefix = null;

		// Attributes are rebuilt from the has flags in the fixed order ID, rdf:ID, parseType,
		// rdf:parseType; each one appends value, then name, then any prefix to the shared buffer
		// and stores their offsets.
		info.attributeCount = 0; 
	
			if (this.hasId) // allocate the attribute state
			{
				// Attribute slots are reused and created only on first use, so the array must have
				// room for all four.
				if (info.attributes[info.attributeCount] == null)
					info.attributes[info.attributeCount] = info.newAttribute();

				ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount]; 
				info.attributeCount += 1;

				attr.kind = 0;

				StringBuffer buf = info.buf; 
				attr.valueOffset = buf.length(); // the value

				String value; 
	
				value = this.idValue;
				if (value != null)
				{
					buf.append(value);
				}

				attr.valueLength = buf.length() - attr.valueOffset;

				attr.nameOffset = buf.length(); // append local name
				buf.append("ID"); // the name of the attribute (local name)
				attr.nameLength = buf.length() - attr.nameOffset;

				// The plain ID carries no prefix and no namespace binding.
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

	
			if (this.hasRdfId) // allocate the attribute state
			{
				if (info.attributes[info.attributeCount] == null)
					info.attributes[info.attributeCount] = info.newAttribute();

				ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount]; 
				info.attributeCount += 1;

				attr.kind = 0;

				StringBuffer buf = info.buf; 
				attr.valueOffset = buf.length(); // the value

				String value; 
	
				value = this.rdfIdValue;
				if (value != null)
				{
					buf.append(value);
				}

				attr.valueLength = buf.length() - attr.valueOffset;

				attr.nameOffset = buf.length(); // append local name
				buf.append("ID"); // the name of the attribute (local name)
				attr.nameLength = buf.length() - attr.nameOffset;

				// The rdf prefix is looked up at most once and shared by both rdf attributes.
				if (prefix == null)
						prefix = mapper.getMappedNamespace(XmlNamespace.rdf);
				attr.prefixOffset = buf.length(); // the mapped prefix
				buf.append(prefix); // the prefix
				attr.prefixLength = buf.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.rdf;

			}

	
			if (this.hasParseType) // allocate the attribute state
			{
				if (info.attributes[info.attributeCount] == null)
					info.attributes[info.attributeCount] = info.newAttribute();

				ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount]; 
				info.attributeCount += 1;

				attr.kind = 0;

				StringBuffer buf = info.buf; 
				attr.valueOffset = buf.length(); // the value

				String value; 
	
				value = this.parseTypeValue;
				if (value != null)
				{
					buf.append(value);
				}

				attr.valueLength = buf.length() - attr.valueOffset;

				attr.nameOffset = buf.length(); // append local name
				buf.append("parseType"); // the name of the attribute (local name)
				attr.nameLength = buf.length() - attr.nameOffset;

				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

	
			if (this.hasRdfParseType) // allocate the attribute state
			{
				if (info.attributes[info.attributeCount] == null)
					info.attributes[info.attributeCount] = info.newAttribute();

				ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount]; 
				info.attributeCount += 1;

				attr.kind = 0;

				StringBuffer buf = info.buf; 
				attr.valueOffset = buf.length(); // the value

				String value; 
	
				value = this.rdfParseTypeValue;
				if (value != null)
				{
					buf.append(value);
				}

				attr.valueLength = buf.length() - attr.valueOffset;

				attr.nameOffset = buf.length(); // append local name
				buf.append("parseType"); // the name of the attribute (local name)
				attr.nameLength = buf.length() - attr.nameOffset;

				if (prefix == null)
						prefix = mapper.getMappedNamespace(XmlNamespace.rdf);
				attr.prefixOffset = buf.length(); // the mapped prefix
				buf.append(prefix); // the prefix
				attr.prefixLength = buf.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.rdf;

			}

	}


	@Override
	public final Object clone()
	{
		try {
			RdfPropertyElement clone = (RdfPropertyElement)super.clone();
			// The parser is not shared with the copy; sendEvent sets it again.
			clone.parser = null;
			return clone;
		}
		catch( CloneNotSupportedException exception )
		{
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void setVariables(XmlCursor parser) throws IOException
	{
	}


	// send the start event for this transform
	@Override
	public final void sendEvent(XmlCursor parser) throws IOException
	{
		this.parser = parser;

		ParseState ps = parser.levels[parser.elementLevel];

		ElementEventListener handler = parser.getEventHandler( XmlNamespace.rdf );

		// With an rdf handler the typed startProperty hook is called and the handler is kept for
		// the end event; otherwise a plain start element is sent.
		if( handler != null ) {
			((RdfNamespaceHandler)handler).startProperty( ps.elementId, ps.element, this );
			ps.namespaceHandler = handler;
		}
		else
			parser.eventHandler.startElement( ps.element );
	}

	// send an end event for this transform
	@Override
	public final void sendEndEvent(XmlCursor parser) throws IOException
	{
		ParseState ps = parser.levels[parser.elementLevel];
		ElementEventListener handler = parser.getEventHandler( XmlNamespace.rdf );

		if( handler != null )
			((RdfNamespaceHandler)handler).endProperty( ps.elementId, ps.element );
		else
			parser.eventHandler.endElement( ps.element );
	}


	// make the stored parser active again, there are no references to resolve
	@Override
	public boolean resolveRef(XmlCursor self, int ref, StreamState xref) throws IOException
	{
		// Stores the same parser back and makes it active; the result is always false.
		XmlCursor parser = this.parser;
		boolean result = false;

		this.parser = parser;
		this.parser.makeActive();

		return result;
	}


	// every child element is set up as a foreign element
	@Override
	public final int moveNextChild(XmlCursor parser) throws IOException
	{
		int ns = -1;
		ParseState ps = parser.levels[parser.elementLevel];

		// A self-closing parent has no children, so the walk ends with 0.
		if (parser.levels[parser.elementLevel-1].element.elementEmpty)
			return 0;

		ElementInfo info = parser.readElementWithMC(
			transform,
			false,
			4019,
			4020,
			4021
		);

		if (info == null)
			return 0;

		ps.inPreorder = false;

		while (ns < 0)
		{
			switch (ps.elementState)
			{
				case 0: 
				{
					if (info != ElementInfo.NOELEMENT)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					ns = 0;
					continue;
				}

				case 1:
				{
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
					break;
				}

				case 2: 
					break;

				default:
				{
					parser.levels[parser.elementLevel].elementState = 0;
					continue;
				}
			} // end switch

			// When no element is present the index is restored from saveCount1 and state 0
			// finishes the element.
			if (!isElementPresent(parser, info))
			{
				ps.elementIndex = ps.saveCount1;
				ps.elementState = 0;
				continue;
			}

			// Any element is accepted as a child, without a check on kind or namespace.
			ps.elementState = 0;

			// report an element in an unknown namespace
			if (!info.elementNamespace.hasBinding())
			{
				ElementEventListener handler = parser.getEventHandler( XmlNamespace.rdf );

				// The handler may return false to keep an unknown element out of the log and the
				// scrub flag; with no handler it is always reported.
				if (handler == null || handler.eventUnknownElement(info, info.parent))
				{
					if( parser.hasLogger() )
						parser.getLogger().logWarning( "The element '" + info.name() + "' is in the unknown namespace '" + info.elementNamespace + "' at '" + parser.getFullPath() + "'" );

					if( parser.hasScrubContext() )
						parser.getScrubContext().hasUnknownXML = true;
				}
			}

			// The child is set up as kind 666 with the foreign type found for its namespace and
			// name, so it is still walked when the namespace is unbound.
			ns = parser.setupElement(666, parser.getForeignTypeViaElement(info.elementNamespace, info.name()));
		} // end parse loop
		return ns;
	} // end MoveNextChild

	private boolean isElementPresent(XmlCursor parser, ElementInfo info) throws IOException
	{
		if (info == ElementInfo.NOELEMENT)
			return false;
		return true;
	}

} // end PropertyElement
