/*
 * Handles an element of the 2010 web-extensions namespace whose start is reported through
 * onStartProperties. moveNextChild checks its children as an ordered sequence, keeping its place
 * in the parse state's elementState, and hands each accepted child to setupElement with the
 * matching type from the shared transform. The order is 2012 required, 2013 optional, 2014 and
 * 2015 required, then 2016 and 2005 optional, and finally state 0, which accepts only the end. The
 * two child types from another schema are looked up once and cached on the transform, so every
 * handler sharing it reuses them. write and unbind emit an id attribute and an optional frozen
 * attribute, and sendEvent must run before unbind because it stores the cursor that unbind reads.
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

public final class WebextensionPropertiesHandler implements Cloneable, CursorState {
	final MS2010WebextensionsTransform transform;

	public boolean bound;
	public boolean modified;
	private boolean initialized = false;

	/**
	 * No method here assigns these public fields; the start-event listener is handed this handler.
	 * frozen decides whether the frozen attribute is written at all, and frozenValue decides what
	 * it says.
	 */
	public String idValue;
	public boolean frozenValue;
	public boolean frozen;

	public XmlCursor context;

	public WebextensionPropertiesHandler(final MS2010WebextensionsTransform	transform) {
		this.transform = transform;
	}


	public WebextensionPropertiesHandler(){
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

		// The element name sits at offset 0, followed by a prefix only when the namespace differs
		// from the buffer's default; the attributes are then appended to the same buffer.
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

		// The id attribute is always written, empty when idValue is null, with no prefix and the
		// unknown namespace; slots are reused from index 0 and created only when missing.
		buffer.modified = true;
		a = null;
		buffer.attributeCount = 0;
		if (buffer.attributes[buffer.attributeCount]==null)buffer.attributes[buffer.attributeCount]=buffer.newAttribute();


		a = buffer.attributes[buffer.attributeCount];
		buffer.attributeCount++;

		a.kind = 0;

		StringBuffer buf = buffer.buf;

		a.valueOffset = buf.length();
		if (idValue!=null)
			buf.append(idValue);
		a.valueLength = buf.length()-a.valueOffset;

		a.nameOffset = buf.length();
		buf.append("id");
		a.nameLength = buf.length()-a.nameOffset;
		a.prefixLength = 0;
		a.namespace=XmlNamespace.unknownNamespace;

		// write frozen attribute
		if (frozen) {
			 // Reached only when frozen is set. StringBuffer.append(boolean) writes true or false,
			 // so valueLength becomes 4 or 5, and attributeCount ends at 2.
			 a = null;
			if (buffer.attributes[buffer.attributeCount]==null)buffer.attributes[buffer.attributeCount]=buffer.newAttribute();


			a = buffer.attributes[buffer.attributeCount];
			buffer.attributeCount++;

			a.kind = 0;

			 buf = buffer.buf;

			a.valueOffset = buf.length();
			buf.append(frozenValue);
			a.valueLength = buf.length()-a.valueOffset;

			a.nameOffset = buf.length();
			buf.append("frozen");
			a.nameLength = buf.length()-a.nameOffset;
			a.prefixLength = 0;
			a.namespace=XmlNamespace.unknownNamespace;
		}
	}
   
	@Override
	public final Object clone() {
		try {
			// The shallow copy shares the transform; context is cleared so the copy holds no
			// cursor.
			WebextensionPropertiesHandler c = (WebextensionPropertiesHandler) super.clone();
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
			x.onStartProperties(p.elementId, p.element, this);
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
			x.onEndProperties(p.elementId, p.element);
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

		// The loop runs until setupElement returns a non-negative value or state 0 meets the end;
		// the parent level is checked first, so an empty element yields 0 without reading.
		final ParseState p = c.levels[c.elementLevel];
		ParseState parentState = c.levels[c.elementLevel-1];
		ElementInfo e;
		int retval = -1;

		if (parentState.element.elementEmpty) {
			return 0;
		}

		// Supplies the first candidate child; null ends the scan with 0.
		e = c.readElementWithMC(transform, false,8020,8021,8022);
		if (e==null) return 0;
		p.inPreorder = false;

		while (retval<0) {
			switch (p.elementState) {
				case 0:
					// only the end of the element may follow
					if (e!=ElementInfo.NOELEMENT) {
						// In state 0 anything but the end is handed to invalidElement, and
						// whatever it returns is examined again in state 0.
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}
					retval = 0; // no more elements
					continue;

				case 1:
					// State 1 also records a recovery point (state 2, index 0) before falling
					// through to the shared check for the first child.
					p.recoveryState = 2;
					p.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				case 4:
					// optional element 2013
					if (e.elementKind !=2013) {
						// When the optional child is absent, elementIndex is restored from
						// saveCount2 and the same element is tested in state 5; a 2014 right after
						// 2012 thus skips state 4 and is taken as the required child.
						p.elementIndex = p.saveCount2;
						p.elementState = 5;
						continue;
					}

					if (e==ElementInfo.NOELEMENT) {
						if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
						if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
						p.elementState = 0;
						continue;
					}

					if (e.elementKind !=2013) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					if (!e.qualified) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					p.elementState = 5;

					retval = c.setupElement(2013, transform.referenceListType);
					continue;

				case 5:
					// required element 2014
					if (e==ElementInfo.NOELEMENT) {
						// A missing required child logs a warning if a logger exists, marks the
						// scrub context as holding invalid XML, and drops to state 0 to finish the
						// element.
						if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
						if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
						p.elementState = 0;
						continue;
					}

					// A wrong or unqualified element goes to invalidElement, and the element it
					// returns is retried in this same state.
					if (e.elementKind !=2014) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					if (!e.qualified) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					// The state advances before setupElement, so the next call resumes at the
					// following child.
					p.elementState = 6;

					retval = c.setupElement(2014, transform.propertyBagType);
					continue;

				case 6:
					// required element 2015
					if (e==ElementInfo.NOELEMENT) {
						if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
						if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
						p.elementState = 0;
						continue;
					}

					if (e.elementKind !=2015) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					if (!e.qualified) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					p.elementState = 7;

					retval = c.setupElement(2015, transform.bindingListType);
					continue;

				case 7:
					// optional blip element 2016
					if (e.elementKind !=2016) {
						p.elementIndex = p.saveCount2;
						p.elementState = 8;
						continue;
					}

					if (e==ElementInfo.NOELEMENT) {
						if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
						if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
						p.elementState = 0;
						continue;
					}

					if (e.elementKind !=2016) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					if (!e.qualified) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					p.elementState = 8;

					// The foreign blip type is resolved only on first use and cached in spareType1
					// on the shared transform.
					if (transform.spareType1==null) transform.spareType1= c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Blip");
					retval = c.setupElement(2016, transform.spareType1);
					continue;

				case 8:
					// optional extension list element 2005
					if (e.elementKind !=2005) {
						// With no extension list the sequence is complete, so state 0 re-examines
						// the same element and expects the end.
						p.elementIndex = p.saveCount2;
						p.elementState = 0;
						continue;
					}

					if (e==ElementInfo.NOELEMENT) {
						if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
						if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
						p.elementState = 0;
						continue;
					}

					if (e.elementKind !=2005) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					if (!e.qualified) {
						e = c.invalidElement(e,8020,8021,8022);
						continue;
					}

					p.elementState = 0;

					// Cached in spareType2; the handler for onStartReference elements uses the
					// same field, so whichever runs first resolves it.
					if (transform.spareType2==null) transform.spareType2= c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
					retval = c.setupElement(2005, transform.spareType2);
					continue;

				default:
					// just in case, we received an illegal state.

					c.levels[c.elementLevel].elementState=0;
					// we simply run the element loop again.
					continue;
			}

			// states 1 to 3 share the required first element 2012

			if (e==ElementInfo.NOELEMENT) {
				if (c.hasLogger()){c.getLogger().logWarning("The element '"+(c.getFullPath())+"' ended invalidly");}
				if (c.hasScrubContext()){c.getScrubContext().hasInvalidXML = true;}
				p.elementState = 0;
				// process end element
				continue;
			}

			// Element 2012 is required here; a different or unqualified element goes to
			// invalidElement and the returned element is retried.
			if (e.elementKind !=2012) {
				e = c.invalidElement(e,8020,8021,8022);
				continue;
			}

			if (!e.qualified) {
				e = c.invalidElement(e,8020,8021,8022);
				continue;
			}

			// Next call starts at state 4, which looks for the optional 2013.
			p.elementState = 4;

			retval = c.setupElement(2012, transform.referenceType);
		}

		return retval;
	}

}
