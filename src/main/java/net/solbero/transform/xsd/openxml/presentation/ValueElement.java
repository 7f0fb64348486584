/*
 * Carries the single boolean val attribute of a presentation element through the XmlCursor
 * pipeline. sendEvent stores the cursor and passes this object to the presentation handler's value
 * callback, or sends a generic start event. unbind writes value back as the val attribute while
 * loaded is set. moveNextChild never yields a child; it only skips to the element's end.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ValueElement
	implements Cloneable, CursorState
{
	final MsooxPresentationTransform transform;
	public ValueElement(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}
	/**
	 * unbind writes back only while this is true; readData clears it for each new element.
	 */
	public boolean loaded;

	public XmlCursor reader;

	public ValueElement()
	{
		transform = null;
	}

	@Override
	public     final void readData(XmlCursor reader)
		throws IOException
	{
		loaded=false;
	}
	/**
	 * Written as "true" or "false"; a new instance starts with false and a clone copies it.
	 */
	public boolean value;

	@Override
	public boolean isModified()
	{
		return modified;
	}
	public boolean modified;

	@Override
	public     final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String name,ElementInfo e)
		throws IOException
	{
		e.reset();
		e.elementOffset=0;
		e.buf.append(name);
		e.elementLength=e.buf.length();
		e.elementNamespace=ns;
		if(e.elementNamespace==e.defaultNamespace)e.prefixLength=0;
		else {
			String prefix=e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset=e.buf.length();
			e.buf.append(prefix);
			e.prefixLength=e.buf.length()-e.prefixOffset;
		}
		writeAttributes(lookup,resolver,e);
	}

	/**
	 * Always emits exactly one attribute, val, in slot 0, reusing or creating it; value text goes
	 * before the name, so for true the buffer gains "trueval" with valueLength 4 and nameLength 3.
	 */
	public     final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo e)
		throws IOException
	{
		e.modified=true;
		ElementInfo.AttributeInfo f=null;
		StringBuffer buf;
		e.attributeCount=0;
		if(e.attributes[e.attributeCount]==null)e.attributes[e.attributeCount]=e.newAttribute();
		f=e.attributes[e.attributeCount];
		e.attributeCount++;
		f.kind=0;
		buf=e.buf;
		f.valueOffset=buf.length();
		buf.append(value);
		f.valueLength=buf.length()-f.valueOffset;
		f.nameOffset=buf.length();
		buf.append("val");
		f.nameLength=buf.length()-f.nameOffset;
		f.prefixLength=0;
		f.namespace=XmlNamespace.unknownNamespace;
	}
	@Override
	public final void unbind()
		throws IOException
	{
		// Does nothing unless loaded is set; protects the current level's buffer before rewriting
		// its attributes.
		if(!loaded)return;
		loaded=false;
		XmlCursor reader=this.reader;
		ElementInfo parent=reader.levels[reader.elementLevel].element;
		ElementInfo child=reader.levels[reader.elementLevel].element;
		reader.protectBuffer(parent.buf);
		writeAttributes(reader,child,parent);
	}
	@Override
	public boolean resolveRef(XmlCursor reader,int stateId,StreamState ss)
		throws IOException
	{
		this.reader.makeActive();
	 return false;
	}
	@Override
	public void setVariables(XmlCursor reader)
		throws IOException
	{
	}
	@Override
	public     final void sendEvent(XmlCursor reader)
		throws IOException
	{
		// The cursor is stored first so unbind can reach the current level later.
		this.reader=reader;
		ParseState ps=reader.levels[reader.elementLevel];
		ElementEventListener listener=reader.getEventHandler(XmlNamespace.openxml_presentation);
		if(listener!=null){
			((PresentationHandler)listener).handleValueElement(ps.elementId,ps.element,this);
			ps.namespaceHandler=listener;
		} else reader.eventHandler.startElement(ps.element);
	}
	@Override
	public     final void sendEndEvent(XmlCursor reader)
		throws IOException
	{
		ParseState ps=reader.levels[reader.elementLevel];
		ElementEventListener listener=reader.getEventHandler(XmlNamespace.openxml_presentation);
		if(listener!=null){
			((PresentationHandler)listener).endValueElement(ps.elementId,ps.element);
		} else reader.eventHandler.endElement(ps.element);
	}

	@Override
	public final Object clone()
	{
		try{
			ValueElement e=(ValueElement)super.clone();
			// The shallow copy keeps value and flags; only the cursor is dropped.
			e.reader=null;
			return e;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public     final int moveNextChild(XmlCursor reader)
		throws IOException
	{
		// When the level above is non-empty and the cursor is deeper than level 2, readElementEnd
		// consumes the rest of the element; in every case 0 reports no child.
		ParseState psParent=reader.levels[reader.elementLevel-1];
		if(psParent.element.elementEmpty||reader.elementLevel<=2)return 0;
		reader.readElementEnd(false);
		return 0;
	}
}
