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
 * State support for the skipElement element
 */
public final class RdfSkipElement implements Cloneable, CursorState { // class RdfSkipElement
	// reference back into transform
	final RdfTransform transform;

	// parser state
	public boolean pending; // is there a start element waiting to be sent
	public boolean modified; // has written data
	private boolean enabled = false;
	public XmlCursor parser; // reference to parser for delayed actions

  /** constructor */
  public RdfSkipElement(RdfTransform transform)
  {
		this.transform = transform;
  }

  /** constructor without a transform */
  public RdfSkipElement()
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
		// Only a pending start element is written, once.
		if (!pending) 
			return;
	
		pending = false;
		XmlCursor parser = this.parser;

		ParseState state = parser.levels[parser.elementLevel];
		ElementInfo info = state.element;

		// get the actual start element that was read into the buffer
		ElementInfo info1 = parser.levels[parser.elementLevel].element;

		// The buffer is protected before the attributes are reset.
		parser.protectBuffer(info.buf);

		this.resetAttributes(parser, info1, info);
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

		resetAttributes(transformLookup, mapper, info);
	}


	// mark the element as modified and clear its attributes
	public final void resetAttributes(TransformLookup transformLookup, NamespaceResolver mapper, ElementInfo info) throws IOException
	{
		info.modified = true; // mark XML as modified

		Object prefix = null;

		// This element never carries attributes.
		info.attributeCount = 0; 
	}


	@Override
	public final Object clone()
	{
		try {
			RdfSkipElement clone = (RdfSkipElement)super.clone();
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

		// With an rdf handler the typed startSkip hook is called and kept for the end event;
		// otherwise a plain start element is sent.
		if( handler != null ) {
			((RdfNamespaceHandler)handler).startSkip( ps.elementId, ps.element, this );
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
			((RdfNamespaceHandler)handler).endSkip( ps.elementId, ps.element );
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


	// skips the content up to the end of the element
	@Override
	public final int moveNextChild(XmlCursor parser) throws IOException
	{
		// The whole content is skipped without events, and only when the parent is not
		// self-closing and the level is deeper than 2; shallower elements are left as they are.
		if (!parser.levels[parser.elementLevel-1].element.elementEmpty && parser.elementLevel > 2)
		{
			parser.readElementEnd(false);
		}
		// Always 0, so no child is ever set up.
		return 0;
	} // end void moveNextChild

} // end SkipElement
