package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ParseState;

/** Cursor state for an animation element with integer by, from and to attributes. */
public final class AnimationRange implements Cloneable, CursorState
{
	/** Our msooxml transform. */
	final MsooxPresentationTransform transform;

	/** True once the attributes have been read from the context. */
	public boolean pending = false;
	
	/** Whether the contents have been modified. */
	public boolean modified = false;
	private boolean initialized = false;

	/** contents for by field */
	public int byValue;
	/** If true, then the field is present in the syntax. */
	public boolean hasBy;
	/** contents for from field */
	public int fromValue;
	/** If true, then the field is present in the syntax. */
	public boolean hasFrom;
	/** contents for to field */
	public int toValue;
	/** If true, then the field is present in the syntax. */
	public boolean hasTo;

	/** The cursor this state is bound to. */
	public XmlCursor context;

	/** Resets the read state when binding to an element. */
	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		pending = false;
	}

	/** Initializes once and clears the presence flags. */
	public final void ensureInit(TransformLookup lookup) throws IOException
	{
		if ( ! initialized)
			markInit(lookup);
		// The presence flags are cleared on every call, not only the first one, so each read
		// starts with no attributes.
		hasBy = hasFrom = hasTo = false;
	}

	/** Do the stuff to initialize this. */
	private void markInit(TransformLookup lookup) throws IOException
	{
		initialized = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}
	
	/** Ensure that all the contents are read from the context. */
	public final void readAttributes() throws IOException
	{
		// Reading happens only once per binding. readData() and unbind() reset pending, which
		// allows a fresh read.
		if (pending)
			return;
		pending = true;
		// The freshly read values count as unmodified until a caller changes them.
		modified = false;
		
		// The cursor is passed as the TransformLookup.
		ensureInit(context);
		ElementInfo e = context.getElementAttributeIds(transform);
		for (int i = 0; i < e.attributeCount; ++i) {
			ElementInfo.AttributeInfo attributeInfo = e.attributes[i];
			StringBuffer b = attributeInfo.element.buf;
			int attrOffset = attributeInfo.valueOffset;
			int attrLength = attributeInfo.valueLength;
			switch (attributeInfo.kind) {
			case 184: // from
				this.hasFrom = true;
				// An attribute that does not parse as an int is treated as absent, so it is left
				// out on write. For example from="1.5" clears hasFrom, while "-3" is kept.
				try {
					fromValue = Integer.parseInt(b.substring(attrOffset, attrOffset + attrLength));
				} catch (NumberFormatException N) {
					this.hasFrom = false;
				}
				break;
			case 185: // to
				this.hasTo = true;
				try {
					toValue = Integer.parseInt(b.substring(attrOffset, attrOffset + attrLength));
				} catch (NumberFormatException N) {
					this.hasTo = false;
				}
				break;
			case 186: // by
				this.hasBy = true;
				try {
					byValue = Integer.parseInt(b.substring(attrOffset, attrOffset + attrLength));
				} catch (NumberFormatException N) {
					this.hasBy = false;
				}
				break;
			}
		}
	}

	
	/**
	 Writes the attributes back into the bound element.
	 */
	@Override
	public final void unbind() throws IOException
	{
		// Attributes that were never read are not written back, so the source element stays
		// untouched.
		if ( ! pending)
			return;
		pending = false;
		
		ParseState state = context.levels[context.elementLevel];
		ElementInfo newElement = state.element;
		ElementInfo source = context.levels[context.elementLevel].element;
		context.protectBuffer(newElement.buf);
		writeAttributes(context , source , newElement);
	}
	
	@Override
	public final void write(TransformLookup lookup,NamespaceResolver resolver, XmlNamespace xmlNamespace, String elementName, ElementInfo newElement)
			throws IOException 
	{
		// Setup all our data so it looks like we are reading it out of
		//   the context we are bound into.
		newElement.reset();
		newElement.elementOffset = 0;
		newElement.buf.append(elementName);
		newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = xmlNamespace;
		
		if (newElement.elementNamespace == newElement.defaultNamespace)
			newElement.prefixLength = 0;
		else
		{
			String prefix = newElement.mapNamespace(newElement.elementNamespace, resolver);
			newElement.prefixOffset = newElement.buf.length();
			newElement.buf.append(prefix);
			newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
		}
		writeAttributes(lookup,resolver,newElement);
	}
	
	public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo newElement) throws IOException 
	{
		newElement.modified = true;
		ElementInfo.AttributeInfo attr = null;
		newElement.attributeCount = 0;
		// The write order is by, from, to, regardless of the order in the source. An int is
		// appended as decimal text, for example -12 adds three characters.
		if(hasBy) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			attr.valueOffset = buf.length();
			buf.append(byValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("by");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasFrom) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			attr.valueOffset = buf.length();
			buf.append(fromValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("from");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasTo) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			attr.valueOffset = buf.length();
			buf.append(toValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("to");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}
	
	public AnimationRange(MsooxPresentationTransform transform) {
		this.transform = transform;
	}
	
	/** Constructor without a transform. */
	public AnimationRange() {
		transform = null;
	}

	/** Clone this state such that it is disconnected from its context. */
	@Override
	public final Object clone()
	{
		AnimationRange cloned;
		try {
			cloned = (AnimationRange) super.clone();
			cloned.context = null;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		return cloned;
	}
	
	/** Nothing to set for this element. */
	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	/** Send a callback event. */
	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException 
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener newHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (newHandler != null) {
			((PresentationHandler)newHandler).handleAnimationRange(state.elementId,state.element, this);
			state.namespaceHandler = newHandler;
		} else {
			cursor.eventHandler.startElement(state.element);
		}
	}

	/** Send an event for reading the ending of this element */
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException 
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener newHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (newHandler != null)
		{
			((PresentationHandler) newHandler).endAnimationRange (state.elementId,state.element);
		}
		else
		{
			cursor.eventHandler.endElement(state.element);
		}
	}

	/** Reactivates the bound context; no reference is resolved here. */
	@Override
	public boolean resolveRef(XmlCursor cursor,int stateIndex,StreamState state) throws IOException {
		this.context.makeActive();
		return false;
	}

	/** Move onto the next child element. */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		int retVal = -1;
		ParseState state = cursor.levels[cursor.elementLevel];
		// When the parent is empty the method returns 0 without reading, just as in the end state.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
		ElementInfo re = cursor.readElementWithMC(transform, false,16619,
                                                              16620,16621);
		if (re == null) return  0;
		state.inPreorder = false;
		for (; retVal < 0;)
		{
			switch(state.elementState)
			{
			case 0: // End of element
				if (re == ElementInfo.NOELEMENT)
					retVal = 0;
				else
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				break;
			case 1: // First child
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 3:
			case 2:
				if (re == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
				}
				// Exactly one qualified child of kind 2202 is required, after which the state is
				// 0, where only the end of the element is accepted.
				if (re.elementKind != 2202 || !re.qualified)
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				state.elementState = 0;
				retVal = cursor.setupElement(2202, transform.commonBehaviorData); 
				break;
			default: // shouldn't happen, but just go back to reading elements
				cursor.levels[cursor.elementLevel].elementState = 0;
				break;
			}
		}
		return retVal;
	}
}
