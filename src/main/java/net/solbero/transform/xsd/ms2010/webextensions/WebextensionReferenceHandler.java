/*
 * Handles an element of the 2010 web-extensions namespace whose start is reported through
 * onStartReference. write and unbind emit its id, type and appref attributes from public fields
 * that no method here assigns; the start-event listener is handed this handler. moveNextChild
 * accepts at most one child, 2005, whose type comes from another schema and is cached in
 * spareType2 on the shared transform. sendEvent stores the cursor that unbind and resolveRef use
 * later, and sends a plain start-element event when no namespace listener is registered.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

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

public final class WebextensionReferenceHandler implements Cloneable, CursorState {
	final MS2010WebextensionsTransform transform;

	public boolean bound;
	public boolean modified;
	private boolean initialized = false;

	/**
	 * Written back as held; a null value produces an attribute with an empty value rather than
	 * omitting it.
	 */
	public String idValue;
	public String typeValue;
	public String appRefValue;

	public XmlCursor context;

	public WebextensionReferenceHandler(final MS2010WebextensionsTransform	transform) {
		this.transform = transform;
	}


	public WebextensionReferenceHandler(){
		this.transform = null;
	}

   
	@Override
	public final void readData(XmlCursor c)  throws IOException {
		this.bound = false;
	}


	@Override
	public boolean isModified(){
		return modified;
	}

	@Override
	public final void unbind()  throws IOException {
		// Returns at once unless bound is set; the current element info is both source and target,
		// and its buffer goes through protectBuffer before the attributes are appended.
		if (!this.bound) return;
		this.bound=false;

		final XmlCursor c = context;

		ElementInfo e = c.levels[c.elementLevel].element;
		ElementInfo a = c.levels[c.elementLevel].element;

		c.protectBuffer(e.buf);

		// write attributes back into the element buffer
		writeAttributes(c, a, e);
	}

   
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName,ElementInfo buffer)  throws IOException {

		// The name sits at offset 0 and a prefix follows only when the namespace differs from the
		// buffer's default; the three attributes come after it.
		buffer.reset();

		buffer.elementOffset = 0;
		buffer.buf.append(elementName);
		buffer.elementLength = buffer.buf.length();

		buffer.elementNamespace = elementNamespace;

		if (buffer.elementNamespace==buffer.defaultNamespace)
			buffer.prefixLength = 0;
		else {
			String prefix = buffer.mapNamespace(buffer.elementNamespace, namespaceResolver);
			buffer.prefixOffset = buffer.buf.length();
			buffer.buf.append(prefix);
			buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
		}

		// write attributes
		writeAttributes(lookup, namespaceResolver, buffer);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo buffer)  throws IOException {
		// write id attribute
		 ElementInfo.AttributeInfo a;

		// All three attributes are always written, in the order id, type, appref, unprefixed and
		// in the unknown namespace; slots 0 to 2 are reused or created with newAttribute, and
		// attributeCount ends at 3.
		buffer.modified = true;
		a = null;
		buffer.attributeCount = 0;
		if (buffer.attributes[buffer.attributeCount]==null)buffer.attributes[buffer.attributeCount]=buffer.newAttribute();


		a = buffer.attributes[buffer.attributeCount];
		buffer.attributeCount++;

		a.kind = 0;

		StringBuffer buf = buffer.buf;

		// Each value is appended before its name; with the buffer at length 20 and idValue "ab",
		// the value spans 20 to 21 and the name id spans 22 to 23.
		a.valueOffset = buf.length();
		if (idValue!=null)
			buf.append(idValue);
		a.valueLength = buf.length()-a.valueOffset;

		a.nameOffset = buf.length();
		buf.append("id");
		a.nameLength = buf.length()-a.nameOffset;
		a.prefixLength = 0;
		a.namespace=XmlNamespace.unknownNamespace;

		// write type attribute
		 a = null;
		if (buffer.attributes[buffer.attributeCount]==null)buffer.attributes[buffer.attributeCount]=buffer.newAttribute();


		a = buffer.attributes[buffer.attributeCount];
		buffer.attributeCount++;

		a.kind = 0;

		 buf = buffer.buf;

		a.valueOffset = buf.length();
		if (typeValue!=null)
			buf.append(typeValue);
		a.valueLength = buf.length()-a.valueOffset;

		a.nameOffset = buf.length();
		buf.append("type");
		a.nameLength = buf.length()-a.nameOffset;
		a.prefixLength = 0;
		a.namespace=XmlNamespace.unknownNamespace;

		// write appref attribute
		 a = null;
		if (buffer.attributes[buffer.attributeCount]==null)buffer.attributes[buffer.attributeCount]=buffer.newAttribute();


		a = buffer.attributes[buffer.attributeCount];
		buffer.attributeCount++;

		a.kind = 0;

		 buf = buffer.buf;

		a.valueOffset = buf.length();
		if (appRefValue!=null)
			buf.append(appRefValue);
		a.valueLength = buf.length()-a.valueOffset;

		a.nameOffset = buf.length();
		buf.append("appref");
		a.nameLength = buf.length()-a.nameOffset;
		a.prefixLength = 0;
		a.namespace=XmlNamespace.unknownNamespace;
	}
   
	@Override
	public final Object clone() {
		try {
			WebextensionReferenceHandler c = (WebextensionReferenceHandler) super.clone();
			// The shallow copy shares the transform; context is cleared so the copy holds no
			// cursor.
			c.context = null;
			return c;
		}
		catch (CloneNotSupportedException e) {
			// Can't happen.
			throw new Error ("Can't happen???");
		}
	}
   
	@Override
	public void setVariables(XmlCursor c)  throws IOException {
	}

   
	@Override
	public final void sendEvent(XmlCursor c)  throws IOException {

		// Stored for unbind and resolveRef. A registered listener receives this handler and
		// becomes the level's namespace handler; otherwise a plain start-element event is sent.
		context = c;

		final ParseState p = c.levels[c.elementLevel];

		ElementEventListener h = c.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (h!=null) {
			final WebextensionsEventHandler x = (WebextensionsEventHandler) h;
			x.onStartReference(p.elementId, p.element, this);
			p.namespaceHandler = h;
		}
		else {
			// schema does not have an event handler so we just send a startElement event.
			c.eventHandler.startElement(p.element);
		}

	}
   
	@Override
	public final void sendEndEvent(XmlCursor c)  throws IOException {
		final ParseState p = c.levels[c.elementLevel];

		ElementEventListener h = c.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (h!=null) {
			final WebextensionsEventHandler x = (WebextensionsEventHandler) h;
			x.onEndReference(p.elementId, p.element);
		}
		else {
			// schema does not have an event handler so we just send a endElement event.
			c.eventHandler.endElement(p.element);
		}
	}

   
	@Override
	public boolean resolveRef(XmlCursor c, int saveCount, StreamState refState)  throws IOException {

		// Reactivates the cursor stored by sendEvent and always returns false.
		final XmlCursor active = context;
		boolean retval = false;

		context = active;
		context.makeActive();

		return retval;
	}

	@Override
	public final int moveNextChild(final XmlCursor c)  throws IOException {

		final ParseState p = c.levels[c.elementLevel];
		ParseState parentState = c.levels[c.elementLevel-1];
		ElementInfo e;
		int retval = -1;

		// An empty parent-level element, or no readable child, ends the scan with 0.
		if (parentState.element.elementEmpty) {
			return 0;
		}

		e = c.readElementWithMC(transform, false,8020,8021,8022);
		if (e==null) return 0;
		p.inPreorder = false;

		while (retval<0) {
			switch (p.elementState) {
				case 0:
					// only the end of the element may follow
					if (e!=ElementInfo.NOELEMENT) {
						// After the one optional child only the end may follow; anything else goes
						// to invalidElement and the result is examined again in state 0.
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}
					retval = 0; // no more elements
					continue;

				case 1:
					// State 1 also records a recovery point (state 2, index 0) before the shared
					// check.
					p.recoveryState = 2;
					p.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				default:
					// just in case, we received an illegal state.

					c.levels[c.elementLevel].elementState=0;
					// we simply run the element loop again.
					continue;
			}

			// states 1 to 3 share the optional extension list element

			if (e.elementKind!=2005) {
				// When the next element is not 2005 the child is absent: elementIndex is restored
				// from saveCount2 and state 0 re-examines the same element, so the end finishes
				// normally and anything else is rejected there.
				p.elementIndex = p.saveCount2;
				p.elementState = 0;
				continue;
			}

			if (e==ElementInfo.NOELEMENT) {
				if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
				if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
				p.elementState = 0;
				// process end element
				continue;
			}

			if (e.elementKind !=2005) {
				// An unqualified 2005 is handed to invalidElement and the returned element is
				// checked again in the same state.
				e = c.invalidElement(e,8020,8021,8022);
				continue;
			}

			if (!e.qualified) {
				e = c.invalidElement(e,8020,8021,8022);
				continue;
			}

			// Accepting the extension list ends the sequence, so the state goes to 0 before
			// setupElement.
			p.elementState = 0;

			// The foreign type is resolved only on first use and then reused from the shared
			// transform.
			if (transform.spareType2==null) transform.spareType2= c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
			retval = c.setupElement(2005, transform.spareType2);
		}

		return retval;
	}

}
