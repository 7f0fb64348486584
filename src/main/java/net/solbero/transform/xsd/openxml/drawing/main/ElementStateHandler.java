/*
 * Handles a drawing-main element that carries no attributes and no content. write puts the
 * element's local name and, when needed, its prefix into the target's buffer, then writeEmptyState
 * marks the target modified and clears its attributes. sendEvent and sendEndEvent send the element
 * to a DrawingMainHandler registered for the openxml_drawing_main namespace, or else to the
 * cursor's generic event handler. unbind rewrites the current element only when pending is set,
 * using the cursor that the last sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final  class ElementStateHandler
	implements Cloneable, net.solbero.core.xml.CursorState
{
	/**
	 * clone shares this reference with the copy; it is null when the no-argument constructor is
	 * used.
	 */
	final DrawingMainTransform transform;
	  
	public ElementStateHandler(DrawingMainTransform transform)
	{
		this.transform = transform;
	}
	  
	public ElementStateHandler()
	{
		this.transform = null;
	}

	/**
	 * Set by sendEvent and cleared on clones, so unbind and resolveRef, which read this field
	 * rather than a parameter, need a sendEvent first.
	 */
	public net.solbero.core.xml.XmlCursor reader;
	
	private boolean active = false;
	
	/**
	 * Is this control in a pending state or not.
	 */
	public boolean pending;
	
	public boolean modified;
	
	public final void readData(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		pending = false;
	}
	
	/**
	 * Reports the handler's own flag; writeEmptyState sets modified on the target ElementInfo, not
	 * on this field.
	 */
	public boolean isModified()
	{
		return modified;
	}
	
	public final void unbind()
		throws java.io.IOException
	{
		// readData clears pending, so an element that was just read is not rewritten.
		if (!pending) {
			return;
		}
		
		pending = false;
		
		net.solbero.core.xml.XmlCursor reader = this.reader;
		// Both locals point to the same element at the cursor's current level; its buffer goes
		// through protectBuffer before writeEmptyState changes the element.
		net.solbero.core.xml.ElementInfo e1 = reader.levels[reader.elementLevel].element;
		net.solbero.core.xml.ElementInfo e2 = reader.levels[reader.elementLevel].element;
		
		reader.protectBuffer(e1.buf);
		writeEmptyState(reader, e2, e1);
	}
	
	public final void write(
		net.solbero.core.xml.TransformLookup lookup,
		net.solbero.core.xml.NamespaceResolver resolver,
		net.solbero.core.xml.XmlNamespace namespace,
		String localName,
		net.solbero.core.xml.ElementInfo target)
		throws java.io.IOException
	{
		// The name must start the buffer, because elementLength is taken as the whole buffer
		// length. For example, with localName "blip" and prefix "a" the buffer reads "bliпa",
		// giving elementLength 4, prefixOffset 4 and prefixLength 1.
		target.reset();
		target.elementOffset = 0;
		target.buf.append(localName);
		target.elementLength = target.buf.length();
		target.elementNamespace = namespace;
		
		// Namespaces are compared by identity, and the default namespace gets no prefix.
		if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		}
		else {
			String prefix = target.mapNamespace(target.elementNamespace, resolver);
			
			target.prefixOffset = target.buf.length();
			target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
		}
		
		writeEmptyState(lookup, resolver, target);
	}
	
	public final void writeEmptyState(
		net.solbero.core.xml.TransformLookup lookup,
		net.solbero.core.xml.NamespaceResolver resolver,
		net.solbero.core.xml.ElementInfo target)
		throws java.io.IOException
	{
		target.modified = true;

		// Setting the count to zero leaves the element without attributes, while the slots already
		// in the attributes array stay allocated.
		target.attributeCount = 0;	
	}

	
	public final Object clone()
	{
		try {
			ElementStateHandler handler = (ElementStateHandler)super.clone();
			
			// Object.clone copies fields shallowly, so the copy would otherwise share the cursor;
			// it stays null until the copy's own sendEvent.
			handler.reader = null;
			return handler;
		} catch (CloneNotSupportedException cnse) {
			// This class implements Cloneable, so super.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}
	
	public void setVariables(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
			
	}
	
	public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		this.reader = reader;
		
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementInfo e = state.element;
		// A registered listener is cast to DrawingMainHandler, and it is recorded on the parse
		// state as that level's namespace handler.
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		
		if (handler != null) {
			((DrawingMainHandler)handler).handle(state.elementId, e, this);
			state.namespaceHandler = handler;
		}
		else {
			reader.eventHandler.startElement(e);
		}
	}
	
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementInfo e = state.element;
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		
		if (handler != null) {
			((DrawingMainHandler)handler).enterElementStateHandler(state.elementId, e);
		}
		else {
			reader.eventHandler.endElement(e);
		}
	}
	
	public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attrIndex, net.solbero.core.xml.StreamState state)
		throws java.io.IOException
	{
		// Uses the stored cursor and not the parameter, so it throws on a handler whose sendEvent
		// has not run; the result is false in every case.
		this.reader.makeActive();
		
		return false;
	}
	  
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		// Level elementLevel - 1 is read before the depth test, so elementLevel must be at least
		// 1. At level 3 under a non-empty parent, readElementEnd(false) is called; at level 2 or
		// below nothing is read.
		if (!(reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2)) {
			reader.readElementEnd(false);
		}
		
		return 0;
	}
}
