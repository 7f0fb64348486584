/*
 * Holds the bound attribute values of one element in the ms_2010_drawing_main namespace and
 * rebuilds that element's tag text from them. sendEvent records the cursor as context and reports
 * the element start to the namespace's DrawingMainEventHandler, or to the cursor's generic handler
 * when none is registered. sendEndEvent reports the end the same way. When dirty is set, unbind
 * later uses that saved context to regenerate the attributes in the current level's element
 * buffer, so sendEvent must run before unbind. write builds a fresh name, optional prefix and
 * attribute list in a given ElementInfo.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

public final class MainDrawingState implements Cloneable, CursorState
{

	private boolean		initialized = false;
	
	/**
	 * Reported by isModified. It is separate from dirty, and only dirty decides whether unbind
	 * writes anything.
	 */
	public boolean modified;
	
	/**
	 * When false, writeAttributes emits no trans attribute and transValue is ignored.
	 */
	public boolean hasTrans;
	
	public String transValue;
	
	/**
	 * When false, writeAttributes skips the pencilSize attribute whatever pencilSize holds.
	 */
	public boolean hasPencilSize;
	
	public int pencilSize;
	
	/**
	 * Cleared by readData and by unbind. While it is false, unbind returns without touching the
	 * buffer.
	 */
	public boolean dirty;

	/**
	 * Saved by sendEvent and read by unbind and resolveRef. clone sets it to null in the copy.
	 */
	public XmlCursor	context;
	
	final MS2010DrawingMainTransform	parentTransform;

	public MainDrawingState(MS2010DrawingMainTransform parentTransform)
	{
		super();
		this.parentTransform = parentTransform;
	}

	public MainDrawingState()
	{
		super();
		this.parentTransform = null;
	}

	
	@Override
	public final void readData( XmlCursor cursor) throws java.io.IOException
	{
		// Reading only resets the dirty flag. The bound attribute values are left as they are.
		this.dirty = false;
	}// end readData
	

	@Override
	public boolean isModified() {
		return this.modified;		
	}
	

	@Override
	public final void unbind() throws IOException {
		if (!dirty) {
			return;
		}

		// Cleared before writing, so a second unbind call returns early instead of appending the
		// attributes again.
		this.dirty = false;
		
		XmlCursor cursor = this.context;

		ElementInfo element;
		ElementInfo resolver;

		element = cursor.levels[cursor.elementLevel].element;
		resolver = cursor.levels[cursor.elementLevel].element;

		// Protects the element's buffer before writeAttributes appends value and name text to it.
		cursor.protectBuffer( element.buf);

		writeAttributes( cursor, resolver, element);

	} // end of unbind

	
	@Override
	public final void write( TransformLookup transformLookup, NamespaceResolver nsresolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws java.io.IOException
	{				
		element.reset();

		final java.lang.StringBuffer	xmlbuffer  = element.buf;

		// The name is written first, at offset 0. For elementName "drawing", elementLength becomes
		// 7.
		element.elementOffset = 0;

		xmlbuffer.append( elementName);

		element.elementLength = xmlbuffer.length();

		element.elementNamespace = elementNamespace;
		
		// This is an identity comparison: an element in the default namespace gets no prefix.
		// Otherwise the mapped prefix is appended after the name, so a name of length 7 and prefix
		// "a" give prefixOffset 7 and prefixLength 1.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			final String	prefix = element.mapNamespace( element.elementNamespace, nsresolver);
			
			element.prefixOffset = xmlbuffer.length();
			
			xmlbuffer.append( prefix);
			
			element.prefixLength = xmlbuffer.length() - element.prefixOffset;
		}
					
		writeAttributes( transformLookup, nsresolver, element);
	} // end write
	
	// Rebuilds the attribute list of the element from the bound values.
	public final void writeAttributes( TransformLookup transformLookup, NamespaceResolver nsresolver, ElementInfo element) throws java.io.IOException
	{
		element.modified = true;
		Object	attributeEnum = null;

		// Counting restarts at slot 0, so AttributeInfo objects already in the array are reused
		// and overwritten. newAttribute runs only for empty slots.
		element.attributeCount = 0; 

		if (this.hasTrans) {
			ElementInfo.AttributeInfo	curAttribute =  element.attributes[element.attributeCount];
			
			if (curAttribute == null) {
				element.attributes[element.attributeCount] = curAttribute = element.newAttribute();
			}
	
			element.attributeCount++;
			
			curAttribute.kind = 0;

			final java.lang.StringBuffer xmlbuffer = element.buf;

			// The value text goes into the buffer before the name. With transValue "abc" at buffer
			// length 20, valueOffset is 20 and valueLength is 3, then nameOffset is 23 and
			// nameLength is 5. A null transValue gives valueLength 0.
			curAttribute.valueOffset = xmlbuffer.length();
			if (this.transValue != null)
				xmlbuffer.append( this.transValue);
			curAttribute.valueLength = xmlbuffer.length() - curAttribute.valueOffset;
						
			
				// attribute name 
			curAttribute.nameOffset = xmlbuffer.length();
			xmlbuffer.append( "trans");
			curAttribute.nameLength = xmlbuffer.length() - curAttribute.nameOffset;

			curAttribute.prefixLength = 0; 
			
			curAttribute.namespace = XmlNamespace.unknownNamespace;

		}
		

		// Uses slot 1 when trans was written and slot 0 otherwise.
		if (this.hasPencilSize) {
			ElementInfo.AttributeInfo	curAttribute =  element.attributes[element.attributeCount];
			
			if (curAttribute == null) {
				element.attributes[element.attributeCount] = curAttribute = element.newAttribute();
			}
	
			element.attributeCount++;
			
			curAttribute.kind = 0;

			final java.lang.StringBuffer xmlbuffer = element.buf;

			curAttribute.valueOffset = xmlbuffer.length();
			// Appended as decimal text, so 12 gives valueLength 2 and -5 also gives 2.
			xmlbuffer.append( this.pencilSize);
			curAttribute.valueLength = xmlbuffer.length() - curAttribute.valueOffset;
						
			
				// attribute name 
			curAttribute.nameOffset = xmlbuffer.length();
			xmlbuffer.append( "pencilSize");
			curAttribute.nameLength = xmlbuffer.length() - curAttribute.nameOffset;

			curAttribute.prefixLength = 0; 
			
			curAttribute.namespace = XmlNamespace.unknownNamespace;

		}
		

	} // end of writeAttributes

	@Override
	public final Object clone()
	{
		
		try
		{
			// This is a shallow copy from Object.clone. Clearing context keeps the copy from using
			// the original cursor until its own sendEvent runs.
			MainDrawingState obj = (MainDrawingState) super.clone();

			obj.context = null;

			return obj;
		}
		catch( CloneNotSupportedException e ) 
		{
			throw new Error( "Can't happen???");
		}
	} // end clone

	@Override
	public final void sendEvent( XmlCursor cursor) throws java.io.IOException
	{
		this.context = cursor;
		ParseState curLevel = cursor.levels[ cursor.elementLevel];
		
		// With a registered handler, onStart receives this state, so a writer can unbind it, and
		// the handler is stored on the level. Without one, the cursor's generic handler gets a
		// plain start event.
		ElementEventListener eventListener = cursor.getEventHandler( XmlNamespace.ms_2010_drawing_main);
		
		if (eventListener != null) {
			((DrawingMainEventHandler)eventListener).onStart( curLevel.elementId, curLevel.element, this);
			curLevel.namespaceHandler = eventListener;
		}
		else {
			cursor.eventHandler.startElement( curLevel.element);
		}	
	}// end sendEvent

	@Override
	public final void sendEndEvent( XmlCursor cursor) throws java.io.IOException
	{
		
		ParseState curLevel = cursor.levels[ cursor.elementLevel];
		
		// The end event follows the same choice as the start: the namespace handler if registered,
		// else the generic handler.
		ElementEventListener eventListener = cursor.getEventHandler( XmlNamespace.ms_2010_drawing_main);
		
		if (eventListener != null) {
			((DrawingMainEventHandler)eventListener).onEndMainDrawingState( curLevel.elementId, curLevel.element);
		}
		else {
			cursor.eventHandler.endElement( curLevel.element);
		}	
	}// end sendEndEvent

	@Override
	public  void setVariables( XmlCursor cursor) throws java.io.IOException
	{
	}
	
	@Override
	public boolean resolveRef( 
			XmlCursor cursor, int parentElementId, StreamState parentStreamState) throws java.io.IOException		
	{
		
		boolean ret = false;
		
		this.context = this.context;
		this.context.makeActive();
		
		
		return ret;
	}// end resolveRef
	

	@Override
	public final int moveNextChild( XmlCursor cursor) throws java.io.IOException
	{
		// Reads the parent level at elementLevel - 1, so elementLevel must be at least 1. The
		// element end is read only when the parent is not empty and the level is deeper than 2; at
		// level 2 nothing is read. The method always returns 0.
		if (!cursor.levels[ cursor.elementLevel - 1].element.elementEmpty) {
			if (cursor.elementLevel > 2) {
				cursor.readElementEnd( false);
			}
		}

		return 0;

	}// end moveNextChild

} // end of class
