/*
 * Reads and writes two optional attributes of a drawing-main element. The attribute of kind 4002
 * is written as "link" in the openxml_office_relref namespace, and the attribute of kind 3 is
 * written as an unprefixed "contentType". readAttributes runs once per activation: it clears both
 * presence flags through init and fills the string fields from the cursor's attribute list.
 * writeAttributes rebuilds the element's attribute list from those fields, and unbind calls it for
 * the current element while active. sendEvent stores the cursor and forwards the start event, and
 * moveNextChild accepts a child of kind 2001, passes it to linkChildTransform and then moves to
 * the end state.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Maps attribute(s) for an element.
 */
public final class LinkAttributesHandler implements Cloneable, CursorState 
{
	/**
	 * Set by the first init call through markInitialized, after which init only clears the flags.
	 */
	private boolean initialized = false;

	public XmlCursor context;

    public boolean active;
    
	public boolean modified;

    final DrawingMainTransform transform;

	/**
	 * Text of the kind-4002 attribute, written back only while hasLink is true.
	 */
	public String linkTarget;
	public boolean hasLink;

	/**
	 * Text of the kind-3 attribute, written back only while hasContentType is true.
	 */
	public String contentType;
	public boolean hasContentType;

	public LinkAttributesHandler(DrawingMainTransform transform) 
	{
	    this.transform = transform;
	}
	public LinkAttributesHandler() { this.transform = null; }
	
	
	public final void readData(XmlCursor context) throws IOException 
	{
	    active = false;
	}
	
	public final void init(TransformLookup streamState) throws IOException 
	{
		// The flags are cleared on every call, so attributes seen on an earlier element are not
		// written again; the old strings stay but are ignored while the flags are false.
		if (!initialized) markInitialized(streamState);
		hasLink = false;
		hasContentType = false;   
	}
	
	private void markInitialized(TransformLookup streamState) throws IOException 
	{
		initialized = true;
	}
	
	public boolean isModified() { return modified; }
	
	public final void readAttributes() throws IOException 
	{

	    // While active is true, repeat calls return without re-reading; readData and unbind clear
	    // active again.
	    if (active) return;
	    active = true;
	    modified = false;
		
		XmlCursor context = this.context;
		// The cursor serves as the TransformLookup that init needs.
		init(context);
		
		// Attributes are matched by kind and any other kind is skipped; each value is cut from its
		// own buffer, e.g. valueOffset 12 and valueLength 5 give characters 12 to 16.
		ElementInfo attrs = context.getElementAttributeIds(transform);
		for (int i = 0; i < attrs.attributeCount; ++i) 
		{
			ElementInfo.AttributeInfo attr = attrs.attributes[i];
			StringBuffer text = attr.element.buf;

      int s = attr.valueOffset;
			int l = attr.valueLength;

			switch (attr.kind) 
			{
			case 3: // contentType
				hasContentType = true;
				contentType = text.substring(s, s + l);
				break;

			case 4002: // link
				hasLink = true;
				linkTarget = text.substring(s, s + l);
				break;
			}
		}
	}

	public final void unbind() throws IOException 
	{
	    if (!active) return;
	    active = false;
		
		XmlCursor context = this.context;
		ElementInfo e = context.levels[context.elementLevel].element; 
		ElementInfo ei = context.levels[context.elementLevel].element; 
		// The current level's element is both resolver and target for writeAttributes, and its
		// buffer is protected first.
		context.protectBuffer(e.buf);
		writeAttributes(context, ei, e);
	}

	public final void write(TransformLookup out, NamespaceResolver resolver, XmlNamespace namespace,
		String name, ElementInfo element) throws IOException 
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		if (element.elementNamespace == element.defaultNamespace) 
		{
			element.prefixLength = 0;
		} 
		else 
		{
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes(out, resolver, element);
	}

	public final void writeAttributes(TransformLookup out, NamespaceResolver resolver, ElementInfo element)
	    throws IOException 
	{
	    element.modified = true;
	    ElementInfo.AttributeInfo attr;
	    StringBuffer text;
		Object saveOffset = null;
	    // Counting from 0 replaces the old attribute list; an attribute slot is created with
	    // newAttribute only where the array entry is still null and is reused otherwise.
	    element.attributeCount = 0;

		// Value, name and prefix are appended in that order, e.g. from a buffer length of 20 with
		// target "rId1" and a one-character prefix, the value spans 20 to 23, "link" spans 24 to
		// 27 and the prefix is at 28; a null target gives a value length of 0.
		if (hasLink) 
		{

			if (element.attributes[element.attributeCount] == null)
			{
				element.attributes[element.attributeCount] = element.newAttribute();
			}

			attr = element.attributes[element.attributeCount];
			++element.attributeCount;

			attr.kind = 0;
			text = element.buf;
			attr.valueOffset = text.length();
			if (linkTarget != null) text.append(linkTarget);
			attr.valueLength = text.length() - attr.valueOffset;
			attr.nameOffset = text.length();
			text.append("link");
			attr.nameLength = text.length() - attr.nameOffset;
			attr.namespace = XmlNamespace.openxml_office_relref; 
			String prefix = element.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset = text.length();
			text.append(prefix);
			attr.prefixLength = text.length() - attr.prefixOffset;
		}

		// When both flags are set, link takes index 0 and contentType index 1; contentType gets no
		// prefix and the unknownNamespace marker.
		if (hasContentType) 
		{

			if (element.attributes[element.attributeCount] == null)
			{
				element.attributes[element.attributeCount] = element.newAttribute();
			}

			attr = element.attributes[element.attributeCount];
			++element.attributeCount;

			attr.kind = 0;
			text = element.buf;
			attr.valueOffset = text.length();
			if (contentType != null) text.append(contentType);
			attr.valueLength = text.length() - attr.valueOffset;
			attr.nameOffset = text.length();
			text.append("contentType");
			attr.nameLength = text.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	public final Object clone() 
	{
		try 
		{
			LinkAttributesHandler s = (LinkAttributesHandler) super.clone();
			// The copy keeps the field values but has no cursor until its own sendEvent runs.
			s.context = null;
			return s;
		} catch (CloneNotSupportedException ex) 
		{
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor context) throws IOException {}

	public final void sendEvent(XmlCursor context) throws IOException 
	{
		this.context = context;		
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (eventHandler != null) 
		{
			((DrawingMainHandler) eventHandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = eventHandler;
		} else 
		{
			context.eventHandler.startElement(state.element);
		}
	}

	public final void sendEndEvent(XmlCursor context) throws IOException 
	{
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (eventHandler != null) 
		{
			((DrawingMainHandler) eventHandler).enterLinkAttributesHandler(state.elementId, state.element);
		} 
		else 
		{
			context.eventHandler.endElement(state.element);
		}
	}

	public boolean resolveRef(XmlCursor context, int sourceId, StreamState out)
		throws IOException 
	{
		XmlCursor ctx = this.context;
		boolean result = false;
		
		this.context = ctx;
		// Makes the cursor stored by sendEvent active and returns false in every case.
		this.context.makeActive();
		
		return result;
	}

	public final int moveNextChild(XmlCursor context) throws IOException {

		ParseState state = context.levels[context.elementLevel];
		int result;
		
		// An empty parent has no children, so the walk ends with 0.
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;		
		
		ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (element == null) return 0;
		state.inPreorder = false;

		// The loop repeats until result is 0 or more; calls to invalidElement keep it negative and
		// retry with the returned element.
		for (result = -1; result < 0; ) {
			switch (state.elementState) {
			
			case 0:  // end of sequence
				// In the end state, a real element is rejected, and NOELEMENT ends the walk with
				// 0.
				if (element != ElementInfo.NOELEMENT) {
    				element = context.invalidElement(element, 9275, 9276, 9277); break; 
	    		}
				else
					result = 0;
    			break;
    			
			case 1: // expecting first element
				// Records recovery state 2 and index 0, then falls through to the shared check of
				// states 3 and 2.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
		
			case 3: // in array of elements
			case 2: // array of elements
				// Any kind other than 2001 restores elementIndex from saveCount2 and moves to
				// state 0, which ends or rejects on the next pass.
				if (element.elementKind != 2001) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					break;
				}
				else {
					// Reached only for kind 2001; on success the state becomes 0, so a second
					// child is rejected, and setupElement's result ends the loop when it is not
					// negative.
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger())
							context.getLogger().logWarning(
								"The element '" + context.getFullPath() + "' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
					} else if (element.elementKind != 2001) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					} else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);					
					} else {
						state.elementState = 0;
						result = context.setupElement(2001, transform.linkChildTransform);
					}
					break;
				}
			
			default:
	    		// An unknown state is reset to 0 and is handled as the end state on the next pass.
	    		context.levels[context.elementLevel].elementState = 0;
			}
		}
		return result;
	}

}
