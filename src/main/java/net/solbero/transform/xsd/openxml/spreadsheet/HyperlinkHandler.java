/*
 * Reads and rewrites the attributes of a spreadsheet hyperlink element. sendEvent binds the cursor
 * to this handler and hands the element to the spreadsheet event handler, or raises a plain start
 * event when none is registered. readAttributes then copies attribute values into the fields and
 * marks the handler pending, and unbind later writes those fields back into the same element
 * through writeAttributes. write builds a fresh element name and prefix before calling the same
 * writeAttributes. sendEvent must run before readAttributes, unbind or resolveRef, because they
 * all read the bound context field.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class HyperlinkHandler implements Cloneable,  net.solbero.core.xml.CursorState {
	/**
	 * Passed to the cursor when attribute ids and child elements are resolved; it is null when the
	 * no-argument constructor is used.
	 */
	final MsooxSpreadsheetTransform transform;

	// Instance variables
	public String ref;
	/**
	 * Each has flag records whether its optional attribute was read and should be written; ref has
	 * no flag because writeAttributes always emits it.
	 */
	public String id;
	public boolean hasId;
	public String location;
	public boolean hasLocation;
	public String tooltip;
	public boolean hasTooltip;
	public String display;
	public boolean hasDisplay;
	public boolean modified;
	public boolean pending;
	/**
	 * Bound by sendEvent and cleared in clone, so a handler must see sendEvent before any method
	 * that reads this field.
	 */
	public net.solbero.core.xml.XmlCursor context;

	/**
	 * Lets reset call initialize only on its first use.
	 */
	private boolean initialized = false;

	// Clears the pending state of this handler
	public final void readData(final net.solbero.core.xml.XmlCursor context)
			throws IOException {
		this.pending = false;
	}

	// Initializes the handler for use
	public final void reset(final net.solbero.core.xml.TransformLookup context) throws IOException {
		if(!this.initialized) this.initialize(context);
		// Flags are cleared for every element so optional attributes from an earlier element are
		// not written again; the string fields keep their old values, but writeAttributes skips
		// them while their flag is false.
		this.hasId = false;
		this.hasLocation = false;
		this.hasTooltip = false;
		this.hasDisplay = false;
	}

	// Initializes the handler 
	private void initialize(final net.solbero.core.xml.TransformLookup context) throws IOException {
		this.initialized = true;
	}

	// Returns true if this handler has been modified
	public boolean isModified() {
		return this.modified;
	}

	// Reads the attributes of the hyperlink element
	public final void readAttributes() throws IOException {
		// The pending flag makes repeated calls no-ops, so attributes are read once per element
		// until unbind or readData clears it.
		if(this.pending) return;
		this.pending = true;
		this.modified = false;
		final net.solbero.core.xml.XmlCursor context = this.context;
		this.reset(context);
		final net.solbero.core.xml.ElementInfo elem = context.getElementAttributeIds(this.transform);

		{
			for(int i = 0; i < elem.attributeCount; i++) {
				final net.solbero.core.xml.ElementInfo.AttributeInfo attr = elem.attributes[i];
				// Values live as offset and length slices of the element's shared buffer, so
				// substring copies them out; for example valueOffset 10 and valueLength 2 over
				// "...A1..." give "A1".
				final StringBuffer buf = attr.element.buf;
				final int ao = attr.valueOffset;
				final int ac = attr.valueLength;
				// Attribute kinds not matched below are ignored and leave their fields untouched.
				switch(attr.kind) {
					case 4 :  // ref
						{
							this.ref = buf.substring(ao, ao + ac);
							break;
						}
					case 452 :  // location
						{
							this.hasLocation = true;
							this.location = buf.substring(ao, ao + ac);
							break;
						}
					case 1095 :  // tooltip
						{
							this.hasTooltip = true;
							this.tooltip = buf.substring(ao, ao + ac);
							break;
						}
					case 1096 :  // display
						{
							this.hasDisplay = true;
							this.display = buf.substring(ao, ao + ac);
							break;
						}
					case 8188 :  // r:id
						{
							this.hasId = true;
							this.id = buf.substring(ao, ao + ac);
							break;
						}
				}
			}
		}
	}

	// Rebuild the XML element from this handler
	public final void unbind() throws IOException {
		if (!this.pending)
			return;
		// Clearing pending first means a second unbind returns at once instead of appending the
		// attributes twice.
		this.pending = false;
		net.solbero.core.xml.XmlCursor ctx = this.context;
		net.solbero.core.xml.ElementInfo se = ctx.levels[ctx.elementLevel].element;
		net.solbero.core.xml.ElementInfo de = ctx.levels[ctx.elementLevel].element;
		// Protects the buffer before writeAttributes appends new values and names to it.
		ctx.protectBuffer(se.buf);
		this.writeAttributes(ctx, de, se);
	}

	// Writes out the hyperlink element
	public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver se ,net.solbero.core.xml.XmlNamespace namespace,
			String name, net.solbero.core.xml.ElementInfo ae) throws IOException {
		// Write out the element
		ae.reset();
		ae.elementOffset = 0;
		ae.buf.append(name);
		ae.elementLength = ae.buf.length();
		ae.elementNamespace = namespace;
		// Compares namespace objects by reference; the default namespace needs no prefix.
		if (ae.elementNamespace == ae.defaultNamespace)
			ae.prefixLength = 0;
		else {
			String prefix = ae.mapNamespace(ae.elementNamespace, se);
			// The prefix is stored after the name as an offset and length; for name "hyperlink",
			// elementLength is 9 and a one-character prefix gets offset 9 and length 1.
			ae.prefixOffset = ae.buf.length();
			ae.buf.append(prefix);
			ae.prefixLength = ae.buf.length() - ae.prefixOffset;
		}

		// Write out the attributes
		this.writeAttributes(context, se, ae);
	}

	// Writes out the hyperlink attributes
	public final void writeAttributes(net.solbero.core.xml.TransformLookup context,
			net.solbero.core.xml.NamespaceResolver se, net.solbero.core.xml.ElementInfo ae)
			throws IOException {

		ae.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo[] as = null;
		as = ae.attributes;
		// Attributes are rebuilt from slot 0, reusing existing AttributeInfo objects and
		// allocating one only where a slot is null.
		int ai = ae.attributeCount = 0;
		if(as[ai] == null) 
			as[ai] = ae.newAttribute();
		net.solbero.core.xml.ElementInfo.AttributeInfo refAttr = as[ai];
		ae.attributeCount = ++ai;
		refAttr.kind = 0;
		StringBuffer refBuffer = ae.buf;
		refAttr.valueOffset = refBuffer.length();
		// When ref is null the value is empty, giving valueLength 0.
		if(this.ref != null) 
			refBuffer.append(this.ref);
		refAttr.valueLength = refBuffer.length() - refAttr.valueOffset;
		// Each name is appended right after its value; a value "A1" at offset 20 has length 2, so
		// the name "ref" gets offset 22 and length 3.
		refAttr.nameOffset = refBuffer.length();
		refBuffer.append("ref");
		refAttr.nameLength = refBuffer.length() - refAttr.nameOffset;
		refAttr.prefixLength = 0;
		refAttr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		// Unlike the other attributes, id is placed in the relationship namespace, and its prefix
		// is mapped and stored after the name.
		if(this.hasId) {
			if(as[ai] == null) 
				as[ai] = ae.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = as[ai];
			ae.attributeCount = ++ai;
			attr.kind = 0;
			StringBuffer buffer = ae.buf;
			attr.valueOffset = buffer.length();
			if(this.id != null) 
				buffer.append(this.id);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("id");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			String prefix = ae.mapNamespace(attr.namespace, se);
			attr.prefixOffset = buffer.length();
			buffer.append(prefix);
			attr.prefixLength = buffer.length() - attr.prefixOffset;
		}
		// Optional attributes follow ref in the fixed order id, location, tooltip, display, so
		// attributeCount ends between 1 and 5.
		if(this.hasLocation) {
			if(as[ai] == null) 
				as[ai] = ae.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = as[ai];
			ae.attributeCount = ++ai;
			attr.kind = 0;
			StringBuffer buffer = ae.buf;
			attr.valueOffset = buffer.length();
			if(this.location != null) 
				buffer.append(this.location);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("location");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if(this.hasTooltip) {
			if(as[ai] == null) 
				as[ai] = ae.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = as[ai];
			ae.attributeCount = ++ai;
			attr.kind = 0;
			StringBuffer buffer = ae.buf;
			attr.valueOffset = buffer.length();
			if(this.tooltip != null) 
				buffer.append(this.tooltip);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("tooltip");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if(this.hasDisplay) {
			if(as[ai] == null) 
				as[ai] = ae.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = as[ai];
			ae.attributeCount = ++ai;
			attr.kind = 0;
			StringBuffer buffer = ae.buf;
			attr.valueOffset = buffer.length();
			if(this.display != null) 
				buffer.append(this.display);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("display");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}


	public HyperlinkHandler(MsooxSpreadsheetTransform transform) {
	  this.transform = transform;
	}

	public HyperlinkHandler() {
		this.transform = null;
	}
	
	// Creates an identical copy of this Node
	public final Object clone() {
		try {
			// The copy is shallow, so the string fields are shared; the context is cleared so the
			// clone must be bound again by sendEvent.
			HyperlinkHandler clone = (HyperlinkHandler) super.clone();
			clone.context = null;
			return clone;
		} catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	// No variables to set for this node
	public void setVariables(final net.solbero.core.xml.XmlCursor context)
			throws IOException {
	}

	// Sets up an event callback to the namespace handler for this 
	// node, or a plain start element event if there is none
	public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {   
	  this.context = context;
	  final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
  	net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
  	// The namespace handler is recorded on the level only when one was found, so that the end
  	// event goes to the same kind of receiver.
  	if (handler != null) {
      ((SpreadsheetEventHandler) handler).handle(level.elementId, level.element, this);
  		level.namespaceHandler = handler;
  	} else
  		context.eventHandler.startElement(level.element);  
	}

	// Dispatches an end element event for this node
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {
	  final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
  	net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
  	// Chooses the receiver the same way sendEvent does, so start and end events stay paired.
  	if (handler != null)
      ((SpreadsheetEventHandler) handler).endHyperlinkHandler(level.elementId, level.element);
  	else
  		context.eventHandler.endElement(level.element);  
	}

	// Reactivates the bound context; no references are resolved here
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, int id, net.solbero.core.xml.StreamState refCallback) throws IOException {
	  // The context argument is ignored; the cursor bound by sendEvent is made active and false is
	  // returned.
	  final net.solbero.core.xml.XmlCursor ctx = this.context;
	  this.context = ctx;
	  ctx.makeActive();
		return false;
	}

	// Skips to the end of this element; it has no children
	// Always returns 0
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException { 
		// Nothing to read if the element is empty
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;

		// Read the element end
		if(context.elementLevel > 2)
			context.readElementEnd(false);
		// The end tag is read only when elementLevel is above 2; either way 0 tells the caller
		// there are no children to visit.
		return 0;
	}
}
