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
 * State support for the node element
 */
public final class RdfNodeElement implements Cloneable, CursorState {
	// reference back into transform
	final RdfTransform transform;

	// parser state
	public boolean pending; // is there a start element waiting to be sent
	/**
	 * Set by no code shown here; isModified reports it as is.
	 */
	public boolean modified; // has written data
	private boolean enabled = false;
	public XmlCursor parser; // reference to parser for delayed actions

  /** constructor */
  public RdfNodeElement(RdfTransform transform)
  {
		this.transform = transform;
  }

  /** constructor without a transform */
  public RdfNodeElement()
  {
		this.transform = null;
  }


	// I have no data, just read into the buffer 
	@Override
	public final void readData(XmlCursor parser) throws IOException
	{
		// Nothing is stored per element, so reading only clears the pending start.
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
		// Only a start element still waiting to be sent has attributes to write; a second call
		// does nothing.
		if (!pending) 
			return;
	
		pending = false;
		XmlCursor parser = this.parser;

		// info and info1 are read from the same level, so the attributes are reset on the element
		// read into the buffer.
		ParseState state = parser.levels[parser.elementLevel];
		ElementInfo info = state.element;

		// get the actual start element that was read into the buffer
		ElementInfo info1 = parser.levels[parser.elementLevel].element;

		// The buffer is protected before it is appended to, so later reads do not overwrite the
		// element text.
		parser.protectBuffer(info.buf);

		this.resetAttributes(parser, info1, info);
		return;
	}


	// write the element name, its prefix and its attributes into the given element info
	@Override
	public final void write(TransformLookup transformLookup, NamespaceResolver mapper, XmlNamespace namespace, String name, ElementInfo info) 
		throws IOException 
	{
		// The element text is laid out as the local name from offset 0, then the prefix, so
		// elementLength equals the name length; for "Description" with prefix "rdf", the name is
		// 0..11 and the prefix starts at 11 with length 3.
		info.reset();

		String prefix;

		info.elementOffset = 0;
		info.buf.append(name); // the local name of the element
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;

		// No prefix is written for the default namespace, and prefixOffset is then left as reset
		// set it.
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

		resetAttributes(transformLookup, mapper, info);
	}


	// mark the element as modified and clear its attributes
	public final void resetAttributes(TransformLookup transformLookup, NamespaceResolver mapper, ElementInfo info) throws IOException
	{
		// The element never carries attributes, so the count is just zeroed after marking it
		// modified.
		info.modified = true; // mark XML as modified

		Object prefix = null;

		info.attributeCount = 0; 
	}


	@Override
	public final Object clone()
	{
		try {
			// The parser is not shared with the copy; it is set again by sendEvent before any
			// delayed action.
			RdfNodeElement clone = (RdfNodeElement)super.clone();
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
		// Stored so that unbind and resolveRef can act on this parser later.
		this.parser = parser;

		ParseState ps = parser.levels[parser.elementLevel];

		ElementEventListener handler = parser.getEventHandler( XmlNamespace.rdf );

		// With an rdf handler registered the typed startNode hook is called and the handler is
		// kept on the level so the end event goes to it; otherwise a plain start element is sent.
		if( handler != null ) {
			((RdfNamespaceHandler)handler).startNode( ps.elementId, ps.element, this );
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

		// Must mirror sendEvent so each start event gets the matching end.
		if( handler != null )
			((RdfNamespaceHandler)handler).endNode( ps.elementId, ps.element );
		else
			parser.eventHandler.endElement( ps.element );
	}


	// make the stored parser active again, there are no references to resolve
	@Override
	public boolean resolveRef(XmlCursor self, int ref, StreamState xref) throws IOException
	{
		// Stores the same parser back; the only effect is making it active, and the result is
		// always false.
		XmlCursor parser = this.parser;
		boolean result = false;

		this.parser = parser;
		this.parser.makeActive();

		return result;
	}


	/**
	 * Steps through the child elements.
	 * State 0 ends the children, states 3 to 7 expect the element kinds 13 to 17.
	 */
	@Override
	public final int moveNextChild(XmlCursor parser) throws IOException
	{
		int ns = -1;
		ParseState ps = parser.levels[parser.elementLevel];

		// A self-closing parent has no children, so the walk ends at once with 0.
		if (parser.levels[parser.elementLevel-1].element.elementEmpty)
			return 0;

		ElementInfo info = parser.readElementWithMC(
			transform,
			false,
			4019,
			4020,
			4021
		);

		// A null read also ends the children with 0.
		if (info == null)
			return 0;

		ps.inPreorder = false;

		// Loops until a state yields a result; ns stays -1 while an invalid element is replaced by
		// the next one.
		while (ns < 0)
		{
			switch (ps.elementState)
			{
				// In the end state only the end of the element is valid; any other element is
				// rejected and the next one read.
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

				// State 1 sets recovery to 2 and, like state 2, picks the state from the element
				// kind.
				case 1:
				{
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
					break;
				}

				case 2: 
					break;

				case 3:
				{
					// The element ended while a child was expected; it is logged and marked
					// invalid, then finished through state 0.
					if (info == ElementInfo.NOELEMENT)
					{
						if( parser.hasLogger() )
							parser.getLogger().logWarning( "The element '" + parser.getFullPath() + "' ended invalidly" );

						if( parser.hasScrubContext() )
							parser.getScrubContext().hasInvalidXML = true;

						ps.elementState = 0;
						continue;
					}
					if (info.elementKind != 13)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					// A child of the right kind is still rejected when it is qualified.
					if (info.qualified)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					// After one accepted child the state returns to 0, so at most one such child
					// is taken per call.
					ps.elementState = 0;
					ns = parser.setupElement(13, transform.propertyEltRefHandler);
					continue;
				}

				case 4: 
				{
					if (info == ElementInfo.NOELEMENT)
					{
						if( parser.hasLogger() )
							parser.getLogger().logWarning( "The element '" + parser.getFullPath() + "' ended invalidly" );

						if( parser.hasScrubContext() )
							parser.getScrubContext().hasInvalidXML = true;

						ps.elementState = 0;
						continue;
					}
					if (info.elementKind != 14)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					if (info.qualified)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					ps.elementState = 0;
					ns = parser.setupElement(14, transform.propertyEltRefHandler);
					continue;
				}

				case 5:
				{
					if (info == ElementInfo.NOELEMENT)
					{
						if( parser.hasLogger() )
							parser.getLogger().logWarning( "The element '" + parser.getFullPath() + "' ended invalidly" );

						if( parser.hasScrubContext() )
							parser.getScrubContext().hasInvalidXML = true;

						ps.elementState = 0;
						continue;
					}
					if (info.elementKind != 15)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					if (info.qualified)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					ps.elementState = 0;
					ns = parser.setupElement(15, transform.propertyEltRefHandler);
					continue;
				}

				case 6:
				{
					if (info == ElementInfo.NOELEMENT)
					{
						if( parser.hasLogger() )
							parser.getLogger().logWarning( "The element '" + parser.getFullPath() + "' ended invalidly" );

						if( parser.hasScrubContext() )
							parser.getScrubContext().hasInvalidXML = true;

						ps.elementState = 0;
						continue;
					}
					if (info.elementKind != 16)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					if (info.qualified)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					ps.elementState = 0;
					ns = parser.setupElement(16, transform.propertyEltRefHandler);
					continue;
				}

				case 7:
				{
					if (info == ElementInfo.NOELEMENT)
					{
						if( parser.hasLogger() )
							parser.getLogger().logWarning( "The element '" + parser.getFullPath() + "' ended invalidly" );

						if( parser.hasScrubContext() )
							parser.getScrubContext().hasInvalidXML = true;

						ps.elementState = 0;
						continue;
					}
					if (info.elementKind != 17)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					if (info.qualified)
					{
						info = parser.invalidElement(info, 4019, 4020, 4021);
						continue;
					}
					ps.elementState = 0;
					// Kind 17 uses the value string handler, unlike kinds 13 to 16, which share
					// the property reference handler.
					ns = parser.setupElement(17, transform.valueStringHandler);
					continue;
				}

				// An unexpected state resets to 0, which then accepts only the end of the element.
				default:
				{
					parser.levels[parser.elementLevel].elementState = 0;
					continue;
				}
			} // end switch

			// An unmatched kind maps to state 0, so the element is rejected there.
			ps.elementState = stateForKind(parser, info);
		} // end parse loop
		return ns;
	} // end moveNextChild

	// the state that expects the given element kind
	private int stateForKind(XmlCursor parser, ElementInfo info) throws IOException
	{
		if( info.elementKind == 13 )
			return 3;
		if( info.elementKind == 14 )
			return 4;
		if( info.elementKind == 15 )
			return 5;
		if( info.elementKind == 16 )
			return 6;
		if( info.elementKind == 17 )
			return 7;
		return 0;
	}

} // end RdfNodeElement
