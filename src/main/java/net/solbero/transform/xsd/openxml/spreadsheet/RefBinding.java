/*
 * Binds an element that carries one ref attribute and has no child elements. write places the
 * element name and optional prefix in the element buffer, and writeAttributes then appends a
 * single attribute record named ref whose value is the ref string. sendEvent stores the cursor in
 * reader and sends the start event either to a registered spreadsheet handler or to the generic
 * handler; sendEndEvent makes the same choice for the end event. unbind and resolveRef use reader,
 * so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;

public final class RefBinding
												 implements CursorState,Cloneable {


	// data members

	final MsooxSpreadsheetTransform transform;
	/**
	 * unbind rewrites attributes only while this is true; readData and unbind both clear it.
	 */
	public boolean   pending;
	public boolean   modified;

	private boolean    started = false;

	/**
	 * Value of the ref attribute; null writes an empty value, and the attribute is still written.
	 */
	public String   ref;

	/**
	 * Cursor last passed to sendEvent; clone sets it to null in the copy.
	 */
	public XmlCursor reader;


	/**
	 * Leaves transform null.
	 */
	public RefBinding () { transform = null; }



	public RefBinding 
		(MsooxSpreadsheetTransform transform)
	{
		super ();

		this.transform = transform;
	}



	@Override
	public final void readData (XmlCursor xmlIn)
		throws IOException
	{
		this.pending = false;
	}



	@Override
	public boolean isModified ()
	{
		return this.modified;
	}



	@Override
	public final void unbind ()
		throws IOException
	{
		if (!this.pending) {
			return;
		}
		this.pending = false;


		XmlCursor xmlReader = this.reader;
		// parent and element both name the element at the cursor's current level.
		ElementInfo  parent = xmlReader.levels[ xmlReader.elementLevel].element;
		ElementInfo element = xmlReader.levels[ xmlReader.elementLevel].element;
		xmlReader.protectBuffer (parent.buf);

		this.writeAttributes (xmlReader, parent, element);
	}


	@Override
	public final void write
		(TransformLookup             transform,
		 NamespaceResolver      namespaceResolver,
		 XmlNamespace  namespace,
		 String                     name,
		 ElementInfo               element  )
		throws IOException
	{
		element.reset ();
		element.elementOffset = 0;
		element.buf.append (name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
		    element.prefixLength = 0;
		} else {
		    String prefix = element.mapNamespace (element.elementNamespace, namespaceResolver);
		    element.prefixOffset = element.buf.length();
		    element.buf.append (prefix);
		    element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		this.writeAttributes (transform, namespaceResolver, element);
	}



	public final void writeAttributes
		(TransformLookup             transform,
		 NamespaceResolver      namespaceResolver,
		 ElementInfo               element  )
		throws IOException
	{
		element.modified = true;

		Object   namespace = null;

		element.attributeCount = 0;

		// Each attribute record holds offsets into the shared element buffer, value first and name
		// after: ref "A1:B2" appended at length 10 gives valueOffset 10, valueLength 5, nameOffset
		// 15, nameLength 3.
		do { ElementInfo.AttributeInfo attribute;
			// Attribute slots are reused across writes; a slot is allocated only while it is still
			// null.
			if (element.attributes[element.attributeCount]
					 == null)
				element.attributes[element.attributeCount]
					= element.newAttribute ();

			attribute = element.attributes[element.attributeCount];
			++element.attributeCount;

			attribute.kind = 0;
			{ StringBuffer buffer = element.buf;
				attribute.valueOffset = buffer.length();

				if (this.ref != null)
					buffer.append(this.ref);

				attribute.valueLength = (buffer.length() - attribute.valueOffset);

				attribute.nameOffset = buffer.length();
				buffer.append("ref");
				attribute.nameLength = (buffer.length() - attribute.nameOffset);
			}
			// A zero prefix length together with unknownNamespace leaves the attribute unprefixed,
			// as write does for the element in the default namespace.
			attribute.prefixLength = 0;

			attribute.namespace = XmlNamespace.unknownNamespace;
		} while (false);


	}



	@Override
	public final Object clone ()
	{
		try {
			// Object.clone makes a shallow copy; reader is cleared, so a copy needs its own
			// sendEvent before unbind or resolveRef.
			RefBinding cloned = (RefBinding) super.clone ();

			cloned.reader = null;

			return cloned;
		}
		catch (CloneNotSupportedException exception) {
		}

		// Reached only if super.clone throws, which Object.clone does not do for a class
		// implementing Cloneable.
		throw new Error ("Can't happen???");
	}


	@Override
	public void setVariables (XmlCursor  xmlIn)
		throws IOException
	{
	}



	@Override
	public final void sendEvent (XmlCursor  xmlIn )
		throws IOException
	{
		ElementEventListener namespaceHandler;



		this.reader = xmlIn;

		{  ParseState level = xmlIn.levels[ xmlIn.elementLevel];

			namespaceHandler
				= xmlIn.getEventHandler (XmlNamespace.openxml_spreadsheet
												  );
			if (namespaceHandler != null) {
				SpreadsheetEventHandler handler
					= (SpreadsheetEventHandler) namespaceHandler;

				handler.handle
					(level.elementId
										  , level.element,  this);

				// The handler is recorded on the level only in this branch; the generic path
				// leaves level.namespaceHandler unchanged.
				level.namespaceHandler = namespaceHandler; }
			else {
				xmlIn.eventHandler.startElement (level.element); }
		}
	}



	@Override
	public final void sendEndEvent (XmlCursor  xmlIn )
		throws IOException
	{
		{  ParseState level = xmlIn.levels[ xmlIn.elementLevel];

			ElementEventListener namespaceHandler
				= xmlIn.getEventHandler (XmlNamespace.openxml_spreadsheet
												  );
			if (namespaceHandler != null) {
				SpreadsheetEventHandler handler
					= (SpreadsheetEventHandler) namespaceHandler;

				handler.endRefBinding
					(level.elementId
										  , level.element); }
			else {
				xmlIn.eventHandler.endElement (level.element); }
		}
	}



	@Override
	public boolean resolveRef (XmlCursor xmlIn, int  index, StreamState  ref )
		throws IOException
	{
		boolean bound = false;



		this.reader = this.reader;
		// Activates the cursor stored by sendEvent rather than the xmlIn argument, and always
		// returns false.
		this.reader.makeActive ();

		return bound;

	}



	@Override
	public final int moveNextChild (XmlCursor  xmlIn)
		throws IOException
	{
		int                       childIndex              = 0;



		// No child is read: the result is 0 when the parent level's element is empty, and
		// otherwise after the element end is read, which happens only deeper than level 2.
		if (xmlIn.levels[ xmlIn.elementLevel-1].element.elementEmpty) {
			return 0; }




		if(xmlIn.elementLevel > 2)
			xmlIn.readElementEnd (false);



		return childIndex;
	}

}
