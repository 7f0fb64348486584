/*
 * Holds the attribute values of one presentation placeholder element as it streams through an
 * XmlCursor, and writes them back as attributes. sendEvent stores the cursor and hands this object
 * to a registered presentation handler. readAttributes then parses type, orient, sz, idx and
 * hasCustomPrompt once per load, after resetToDefaults has filled every field with defaults
 * computed on first use. unbind rebuilds the attribute list from the has-flags and current values,
 * so only attributes that were present or set by a caller are emitted. moveNextChild accepts only
 * a qualified child of kind 2044 and passes any other child to invalidElement.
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
import net.solbero.core.xml.XsdBinding;

public final class PlaceholderElement
	implements Cloneable, CursorState
{
	/**
	 * Supplies the enumeration mappers, the extension list and attribute-id lookup; it is null
	 * after the no-argument constructor, so it must be set before any read or write path runs.
	 */
	final MsooxPresentationTransform transform;
	public PlaceholderElement(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}
	/**
	 * True once readAttributes has parsed the current element; readData clears it so the next
	 * element is parsed afresh, and unbind writes back only while it is set.
	 */
	public boolean loaded;

	/**
	 * Cursor stored by sendEvent and read by readAttributes and unbind; clone clears it so a copy
	 * does not share the cursor.
	 */
	public XmlCursor reader;

	public PlaceholderElement()
	{
		transform = null;
	}

	/**
	 * Guards initDefaults so the defaults are mapped only once per instance; a clone copies both
	 * this flag and the computed defaults.
	 */
	private boolean initialized=false;
	/**
	 * Passes each default literal through the same mapper used for real attribute text, so
	 * defaults are held in the same encoded form as parsed values: type "obj", orient "horz", size
	 * "full", index 0, customPrompt false.
	 */
	private void initDefaults(TransformLookup lookup)
		throws IOException
	{
		StringBuffer typeText=new StringBuffer("obj");
		int typeOffset=0;
		int typeLength=typeText.length();;
		defaultType=transform.stPlaceholderType.mapEnumeration(typeText,typeOffset,typeLength);
		StringBuffer orientText=new StringBuffer("horz");
		int orientOffset=0;
		int orientLength=orientText.length();;
		defaultOrient=transform.stDirection.mapEnumeration(orientText,orientOffset,orientLength);
		StringBuffer sizeText=new StringBuffer("full");
		int sizeOffset=0;
		int sizeLength=sizeText.length();;
		defaultSize=transform.stPlaceholderSize.mapEnumeration(sizeText,sizeOffset,sizeLength);
		StringBuffer indexText=new StringBuffer("0");
		int indexOffset=0;
		int indexLength=indexText.length();;
		try {
			defaultIndex=Long.parseLong(indexText.substring(indexOffset,indexOffset+indexLength));
		} catch(NumberFormatException e){
			defaultIndex=0;
		};
		StringBuffer customPromptText=new StringBuffer("false");
		int customPromptOffset=0;
		int customPromptLength=customPromptText.length();;
		defaultCustomPrompt=  XsdBinding.bindBoolean(customPromptText,customPromptOffset,customPromptLength);
		initialized=true;
	}

	@Override
	public     final void readData(XmlCursor reader)
		throws IOException
	{
		// Only marks the state stale; attributes are parsed later, on demand, by readAttributes.
		loaded=false;
	}
	public final void resetToDefaults(TransformLookup lookup)
		throws IOException
	{
		// Every reset copies the defaults into the value fields and clears all has-flags, so a
		// value left from the previous element is never written out.
		if(!initialized)initDefaults(lookup);
		type=defaultType;
		hasType=false;
		orient=defaultOrient;
		hasOrient=false;
		size=defaultSize;
		hasSize=false;
		index=defaultIndex;
		hasIndex=false;
		customPrompt=defaultCustomPrompt;
		hasCustomPrompt=false;
	}

	/**
	 * Each attribute has a current value, a default and a has-flag that tells writeAttributes
	 * whether to emit it; enumerated attributes hold the int codes returned by the transform's
	 * mappers.
	 */
	public int type;
	public int defaultType;
	public boolean hasType;
	public int orient;
	public int defaultOrient;
	public boolean hasOrient;
	public int size;
	public int defaultSize;
	public boolean hasSize;
	public long index;
	public long defaultIndex;
	public boolean hasIndex;
	public boolean customPrompt;
	public boolean defaultCustomPrompt;
	public boolean hasCustomPrompt;

	@Override
	public boolean isModified()
	{
		return modified;
	}
	/**
	 * Returned by isModified; readAttributes clears it on each fresh parse.
	 */
	public boolean modified;

	public     final void readAttributes()
		throws IOException
	{
		// Returning early keeps repeated calls from resetting values a caller has changed since
		// the first parse.
		if(loaded)return;
		loaded=true;
		modified=false;
		XmlCursor reader=this.reader;
		// The cursor serves as the TransformLookup for the defaults and is then asked for the
		// attribute ids of the current element; attributes of any kind not handled below are
		// ignored.
		resetToDefaults(reader);
		ElementInfo element=reader.getElementAttributeIds(transform);
		for(int i=0;i<element.attributeCount;i++){
			ElementInfo.AttributeInfo attr=element.attributes[i];
			StringBuffer buf=attr.element.buf;
			int offset=attr.valueOffset;
			int length=attr.valueLength;
			// attribute kinds of type, orient, sz, idx and hasCustomPrompt
			switch(attr.kind){
				case 55: {
					hasType=true;
					type=transform.stPlaceholderType.mapEnumeration(buf,offset,length);
					break;
				}
				case 13: {
					hasOrient=true;
					orient=transform.stDirection.mapEnumeration(buf,offset,length);
					break;
				}
				case 473: {
					hasSize=true;
					size=transform.stPlaceholderSize.mapEnumeration(buf,offset,length);
					break;
				}
				case 295: {
					hasIndex=true;
					// An idx that is not a valid long, such as "abc" or "9223372036854775808",
					// leaves hasIndex false so it is dropped on write, and index keeps its default
					// 0 because the assignment never happens.
					try {
						index=Long.parseLong(buf.substring(offset,offset+length));
					} catch(NumberFormatException e){
						hasIndex=false;
					};
					break;
				}
				case 474: {
					hasCustomPrompt=true;
					customPrompt=  XsdBinding.bindBoolean(buf,offset,length);
					break;
				}
			}
		}
	}

	@Override
	public     final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String name,ElementInfo e)
		throws IOException
	{
		// Rebuilds e from scratch: the element name goes at offset 0 of e.buf, then, only when ns
		// differs from e's default namespace, the mapped prefix is appended after it; attribute
		// text follows in the same buffer.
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

	public     final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo e)
		throws IOException
	{
		// Each present attribute takes the next slot in e.attributes, reusing an existing
		// AttributeInfo or creating one. Its value text is appended to e.buf before its name, with
		// offsets and lengths recording both, always in the order type, orient, sz, idx,
		// hasCustomPrompt. With only idx=3 set, attributeCount ends at 1 and the buffer gains
		// "3idx".
		e.modified=true;
		ElementInfo.AttributeInfo f=null;
		StringBuffer buf;
		e.attributeCount=0;
		if(hasType){
			if(e.attributes[e.attributeCount]==null)e.attributes[e.attributeCount]=e.newAttribute();
			f=e.attributes[e.attributeCount];
			e.attributeCount++;
			f.kind=0;
			buf=e.buf;
			f.valueOffset=buf.length();
			transform.stPlaceholderType.unmapEnumeration(buf,type);
			f.valueLength=buf.length()-f.valueOffset;
			f.nameOffset=buf.length();
			buf.append("type");
			f.nameLength=buf.length()-f.nameOffset;
			f.prefixLength=0;
			f.namespace=XmlNamespace.unknownNamespace;
		}
		if(hasOrient){
			if(e.attributes[e.attributeCount]==null)e.attributes[e.attributeCount]=e.newAttribute();
			f=e.attributes[e.attributeCount];
			e.attributeCount++;
			f.kind=0;
			buf=e.buf;
			f.valueOffset=buf.length();
			transform.stDirection.unmapEnumeration(buf,orient);
			f.valueLength=buf.length()-f.valueOffset;
			f.nameOffset=buf.length();
			buf.append("orient");
			f.nameLength=buf.length()-f.nameOffset;
			f.prefixLength=0;
			f.namespace=XmlNamespace.unknownNamespace;
		}
		if(hasSize){
			if(e.attributes[e.attributeCount]==null)e.attributes[e.attributeCount]=e.newAttribute();
			f=e.attributes[e.attributeCount];
			e.attributeCount++;
			f.kind=0;
			buf=e.buf;
			f.valueOffset=buf.length();
			transform.stPlaceholderSize.unmapEnumeration(buf,size);
			f.valueLength=buf.length()-f.valueOffset;
			f.nameOffset=buf.length();
			buf.append("sz");
			f.nameLength=buf.length()-f.nameOffset;
			f.prefixLength=0;
			f.namespace=XmlNamespace.unknownNamespace;
		}
		if(hasIndex){
			if(e.attributes[e.attributeCount]==null)e.attributes[e.attributeCount]=e.newAttribute();
			f=e.attributes[e.attributeCount];
			e.attributeCount++;
			f.kind=0;
			buf=e.buf;
			f.valueOffset=buf.length();
			buf.append(index);
			f.valueLength=buf.length()-f.valueOffset;
			f.nameOffset=buf.length();
			buf.append("idx");
			f.nameLength=buf.length()-f.nameOffset;
			f.prefixLength=0;
			f.namespace=XmlNamespace.unknownNamespace;
		}
		if(hasCustomPrompt){
			if(e.attributes[e.attributeCount]==null)e.attributes[e.attributeCount]=e.newAttribute();
			f=e.attributes[e.attributeCount];
			e.attributeCount++;
			f.kind=0;
			buf=e.buf;
			f.valueOffset=buf.length();
			// StringBuffer.append(boolean) writes "true" or "false", never "1" or "0".
			buf.append(customPrompt);
			f.valueLength=buf.length()-f.valueOffset;
			f.nameOffset=buf.length();
			buf.append("hasCustomPrompt");
			f.nameLength=buf.length()-f.nameOffset;
			f.prefixLength=0;
			f.namespace=XmlNamespace.unknownNamespace;
		}
	}
	@Override
	public final void unbind()
		throws IOException
	{
		// Does nothing unless the attributes were parsed; protects the current level's buffer
		// before rewriting the attributes into that element from the held values.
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
		// Reactivates the stored cursor and returns false in every case.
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
		// The cursor is stored first because the handler may call readAttributes, which reads
		// this.reader. With a presentation handler registered, it gets this object and becomes the
		// level's namespaceHandler; otherwise a generic startElement is sent and the attributes
		// stay unparsed.
		this.reader=reader;
		ParseState ps=reader.levels[reader.elementLevel];
		ElementEventListener listener=reader.getEventHandler(XmlNamespace.openxml_presentation);
		if(listener!=null){
			((PresentationHandler)listener).handleTimeTargetElementHandler(ps.elementId,ps.element,this);
			ps.namespaceHandler=listener;
		} else reader.eventHandler.startElement(ps.element);
	}
	@Override
	public     final void sendEndEvent(XmlCursor reader)
		throws IOException
	{
		// Uses the same handler lookup as sendEvent, so the end callback goes to whichever
		// listener received the start.
		ParseState ps=reader.levels[reader.elementLevel];
		ElementEventListener listener=reader.getEventHandler(XmlNamespace.openxml_presentation);
		if(listener!=null){
			((PresentationHandler)listener).endTimeTargetElementHandler(ps.elementId,ps.element);
		} else reader.eventHandler.endElement(ps.element);
	}

	@Override
	public final Object clone()
	{
		try{
			// The shallow copy keeps all values, has-flags and defaults; only the cursor is
			// dropped.
			PlaceholderElement e=(PlaceholderElement)super.clone();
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
		ParseState ps=reader.levels[reader.elementLevel];
		ParseState psParent=reader.levels[reader.elementLevel-1];
		// When the element at the level above is empty there is no child to read, so 0 ends the
		// scan at once.
		if(psParent.element.elementEmpty)return 0;
		ElementInfo e=reader.readElementWithMC(transform,false,16619,16620,16621);
		if(e==null)return 0;
		ps.inPreorder=false;
		// Loops until a state returns: state 1 sets the recovery fields and falls through to 2 and
		// 3, which hand a qualified kind-2044 child to setupElement. Any other child moves to
		// state 0, where anything but NOELEMENT goes to invalidElement and the loop continues with
		// the element that call returns; NOELEMENT returns 0.
		while(true) {
			switch(ps.elementState) {
				case 1:ps.recoveryState=2;ps.recoveryIndex=0;
				case 2:
				case 3:
				{
					if(e.elementKind!=2044){
						ps.elementIndex=ps.saveCount2;
						ps.elementState=0;
						break;
					};
					// Reaching the end here logs a warning when a logger exists, flags the scrub
					// context as invalid XML, and resets the state to 0.
					if(e==ElementInfo.NOELEMENT){
						if(reader.hasLogger())reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
						if(reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML=true;
						ps.elementState=0;
						break;
					}
					if(e.elementKind!=2044){
						e=reader.invalidElement(e,16619,16620,16621);
						break;
					}
					if(!e.qualified){
						e=reader.invalidElement(e,16619,16620,16621);
						break;
					};
					ps.elementState=0;
					int next=reader.setupElement(2044,transform.extensionList);
					// a negative result keeps the scan going
					if(next>=0)return next;
					break;
				}
				case 0:{
					if(e!=ElementInfo.NOELEMENT){
						e=reader.invalidElement(e,16619,16620,16621);
						break;
					}
					return 0;
				}
				// An unknown state is reset to 0 so the next pass handles the element there.
				default: {
					reader.levels[reader.elementLevel].elementState=0;
					break;
				}
			}
		}
	}
}
