/*
 * Carries one enumeration value as an int and writes it as the only attribute, val in the
 * wordprocessing namespace, of an element. write builds a new element from local name and optional
 * prefix and then adds the attribute; unbind rewrites the attribute of the element the cursor is
 * on, using the cursor saved by sendEvent, so sendEvent must come first. The attribute text comes
 * from the transform's enumerationMapper, so the transform has to be passed to the constructor.
 * Events go to a registered wordprocessing handler when present, else to the cursor's low-level
 * handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumAttrHandler implements Cloneable,CursorState
	{
	public boolean		modified;
	public boolean		pending;		// Always set to 'false' after accessing data
	private boolean	active;
	/**
	 * Null after the no-argument constructor; writeEnumAttribute reads the mapper from it.
	 */
	final MsooxWordProcessingTransform transform;
	public EnumAttrHandler() 
		{ 
		active=false; 
      transform=null;
		}
   
	public EnumAttrHandler(MsooxWordProcessingTransform t) 
		{
		this.transform=t; 
		active=false; 
		}
	@Override
	public final void readData(XmlCursor reader) throws IOException		// Notice that this should not reset the data...
		{
      pending=false;
		}
      
   @Override
   public boolean isModified()
      {
      return modified;
      }
      
	@Override
	public final void unbind() throws IOException
		{
		// Returns unless pending was set since the last readData or unbind; clearing it first
		// keeps a repeated call from writing the attribute again.
		if (pending == false)
			return;
		pending=false;

		var reader=this.reader;

		var ei=reader.levels[reader.elementLevel].element;
      // The current element is used both as the namespace resolver and as the element that
      // receives the attribute.
      var pei=reader.levels[reader.elementLevel].element;
		reader.protectBuffer(ei.buf);
      writeEnumAttribute(reader,pei,ei);
		}

   @Override
   public final void write(TransformLookup l, NamespaceResolver namespaces, XmlNamespace ns, String ln, ElementInfo ei) throws IOException
		{
		// Initialize the ElementInfo
		ei.reset();
		ei.elementOffset=0; // reset'ed
		ei.buf.append(ln);
		ei.elementLength=ei.buf.length(); // Note: length 'end' before prefix
		ei.elementNamespace=ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength=0; // No prefix
		else
			{
			String pfx=ei.mapNamespace(ei.elementNamespace,namespaces);
         ei.prefixOffset=ei.buf.length();
			ei.buf.append(pfx);
			ei.prefixLength=ei.buf.length()-ei.prefixOffset;
			}
      
      writeEnumAttribute(l,namespaces,ei);
		}

   public final void writeEnumAttribute(TransformLookup l, NamespaceResolver namespaces, ElementInfo ei) throws IOException
		{
      ei.modified=true;
		int aindex=0;
		String pf=null;
		// attributeCount is reset to 0 and slot 0 reused or created, so earlier attributes are
		// dropped and the element ends up with exactly one.
		ei.attributeCount=aindex;
		if (ei.attributes[aindex] == null)
			ei.attributes[aindex]=ei.newAttribute();
		
		var ai=ei.attributes[aindex];
		ei.attributeCount++;
		
      ai.kind=0;
		
		var buf=ei.buf;
		// Value, name and prefix are appended in that order after the buffer's existing text, each
		// located by length before and after; e.g. with 10 characters present and a 5-character
		// mapped value, the value sits at 10 with length 5, val at 15 with length 3, and the
		// prefix at 18.
		ai.valueOffset=buf.length();
		transform.enumerationMapper.unmapEnumeration(buf,enumValue);
		ai.valueLength=buf.length()-ai.valueOffset;
	
		ai.nameOffset=buf.length();
		buf.append("val");
		ai.nameLength=buf.length()-ai.nameOffset;
		
		// pf is still null at this point, so the prefix is always looked up from the resolver.
		if (pf == null)
			pf=namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		ai.prefixOffset=buf.length();
		buf.append(pf);
		ai.prefixLength=buf.length()-ai.prefixOffset;
	
		ai.namespace=XmlNamespace.openxml_wordprocessing;	
		}

	@Override
	public final Object clone()
		{
		try
			{
			// Object.clone copies fields shallowly, so the copy shares transform; clearing reader
			// stops it from using the original's cursor until its own sendEvent runs.
			EnumAttrHandler eah = (EnumAttrHandler) super.clone();
			eah.reader=null;
			return eah;
			}
		catch(CloneNotSupportedException e)  
			{ 
			// Not reached, as the class implements Cloneable.
			throw new Error("Can't happen???");
			}
		}

	public int enumValue;
	
   public XmlCursor reader;
   
	@Override
	public void setVariables(XmlCursor r) throws IOException
		{
      }

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException
		{
		// Saved for unbind and resolveRef, which work on this stored cursor.
		this.reader=reader;
	
		// Does the namespace handle events?
		
		var pl=reader.levels[reader.elementLevel];
		var ei=pl.element;
		
		var eeh=reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

		// The delegating branch also records the handler on the level; neither branch sends a text
		// event, as the value lives in an attribute.
		if (eeh != null)
			{
			((WordprocessingHandler)eeh).handle(pl.elementId,ei,this);
         pl.namespaceHandler=eeh;
			}
		else
			{
			reader.eventHandler.startElement(ei);
			}
		}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException
		{
		var pl=reader.levels[reader.elementLevel];

		// Does the namespace handle events?
		var eeh=reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if (eeh != null)
			{
			((WordprocessingHandler)eeh).afterEnumAttrHandler(pl.elementId,pl.element);
			}
		else
			{
			// The namespace can not handle the event, send a low-level event
			reader.eventHandler.endElement(pl.element);
			}
		}

	/**
	 * Needs sendEvent to have run first, since reader is null on a new or cloned instance; always
	 * reports that no reference was resolved.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int subtag, StreamState r) throws IOException
		{
      // Reactivates the cursor stored by sendEvent, not the one passed in
      this.reader.makeActive();
		return false;
		}

	// Dynamic flow
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
		{
		// Special case for simple content. Any child is ignored
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2)
			reader.readElementEnd(false);
			
		// A non-empty parent deeper than level 2 first has its end read, skipping children; 0
		// makes the cursor leave this state.
		return 0; // To leave state
		}

	}
