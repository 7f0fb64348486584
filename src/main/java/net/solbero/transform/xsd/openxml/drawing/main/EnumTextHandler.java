/*
 * Maps an element's text content to a keyword index in enumIndex and back, through the transform's
 * lookup and the shared keywordNames table. sendEvent keeps the cursor and reports the element
 * either to the drawing-main handler, passing this object, or as start and text events. unbind
 * rewrites the content from enumIndex only when contentPending is set, through that saved cursor.
 * write fills the element buffer with name, optional prefix and content, in that order.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class EnumTextHandler implements net.solbero.core.xml.EnumerationMapper {
	/**
	 * Index value for this enumeration.
	 */
	public int enumIndex;
	/**
	 * Whether unbind must write the simple content again
	 */
	public boolean contentPending;
	/**
	 * Returned by isModified
	 */
	public boolean modified;
	/**
	 * Cursor set by sendEvent
	 */
	public net.solbero.core.xml.XmlCursor reader;
	/**
	 * Set to the common Transform
	 */
	DrawingMainTransform transform;
	
	public EnumTextHandler(DrawingMainTransform t) {
		transform = t;
	}
	
	public EnumTextHandler() {
		this(null);
	}
	
	@Override
	public void readData(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		contentPending = false;
		r.readSimpleContent();
	}
	
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	public void unbind() throws java.io.IOException {
		// readData clears contentPending, so after a plain read this returns at once; the flag is
		// cleared before writing, so repeated calls write once.
		if ( ! contentPending) return;
		
		contentPending = false;
	
		net.solbero.core.xml.XmlCursor l = reader;
		net.solbero.core.xml.ElementInfo el;
	
		el = l.levels[l.elementLevel].element;
		l.protectBuffer(el.buf);
	
		writeSimpleContent(l,el);
	}
	
	public void writeSimpleContent(net.solbero.core.xml.TransformLookup th, net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
		el.modified = true;
	
		StringBuffer buf = el.buf;
	
		// The recorded span starts at the buffer's current end: if the name and prefix take 8
		// characters and the keyword 4, the offset is 8 and the length 4.
		el.simpleContentOffset = el.buf.length();
		unmapEnumeration(buf,enumIndex);
		el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
	}
	
	@Override
	public void write(net.solbero.core.xml.TransformLookup th,net.solbero.core.xml.NamespaceResolver ns,net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
	
		el.reset();
		el.elementOffset = 0;
		el.buf.append(name);
		el.elementLength = el.buf.length();
		el.elementNamespace = namespace;
	
		//  A prefix is written only when the element is not in the default namespace
		if (el.elementNamespace == el.defaultNamespace) {
			el.prefixLength=0;
		} else {
			String prefix = el.mapNamespace(el.elementNamespace, ns);
			el.prefixOffset = el.buf.length();
			el.buf.append(prefix);
			el.prefixLength = el.buf.length() - el.prefixOffset;
		}
	
		writeSimpleContent(th,el);
	}
	
	@Override
	public int mapEnumeration(StringBuffer s, int offset, int length) throws net.solbero.core.TransformException {
		// A zero length returns 0 without touching transform, which the no-argument constructor
		// leaves null.
		if (length==0) return 0;
		return transform.lookupEnumeration(s,offset,length);
	}
	
	@Override
	public void unmapEnumeration(StringBuffer s, int index) throws net.solbero.core.TransformException {
		// Index 0 stands for no keyword and appends nothing; any other index must lie within
		// keywordNames.
		if (index==0) return;
		s.append(DrawingMainTransform.keywordNames[index]);
	}
	
	@Override
	public void sendEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		this.reader = r;
	
		net.solbero.core.xml.ParseState l = r.levels[r.elementLevel];
		net.solbero.core.xml.ElementInfo el = l.element;
	
		// A handler for the drawing-main namespace, if any, takes over; otherwise no text event is
		// sent when the content length is 0.
		net.solbero.core.xml.ElementEventListener h = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (h != null) {
			((DrawingMainHandler)h).handle(l.elementId,el,this);
		} else {
			r.eventHandler.startElement(el);
			if (el.simpleContentLength > 0) {
				r.eventHandler.text(el.buf,el.simpleContentOffset,el.simpleContentLength);
			}
		}
	}
	
	@Override
	public void sendEndEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		net.solbero.core.xml.ParseState l = r.levels[r.elementLevel];
	
		net.solbero.core.xml.ElementEventListener h = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// The end notice mirrors sendEvent: the handler's enterEnumTextHandler when one exists,
		// otherwise endElement.
		if (h != null)  {
			((DrawingMainHandler)h).enterEnumTextHandler(l.elementId,l.element);
		} else {
			r.eventHandler.endElement(l.element);
		}
	}
	
	
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor r) {}
	
	@Override
	public int moveNextChild(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		// elementLevel minus 1 is read before the depth check, so elementLevel must be at least 1;
		// an end tag is consumed only beyond level 2 under a non-empty parent.
		if ( ! r.levels[r.elementLevel-1].element.elementEmpty && r.elementLevel > 2) {
			r.readElementEnd(false);
		}
	
		return 0;
	}
	
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor r,int id,net.solbero.core.xml.StreamState s) {
		// This handler resolves no references and always returns false.
		return false;
	}


}
