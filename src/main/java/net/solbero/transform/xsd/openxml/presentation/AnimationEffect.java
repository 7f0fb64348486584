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

/** Cursor state for an animation element with additive, accumulate, xfrmType, from, to, by, rctx and override attributes. */
public final class AnimationEffect implements Cloneable, CursorState
{
	/** Our msooxml transform. */
	final MsooxPresentationTransform transform;

	/** True while the element is bound and its attributes have to be written back on unbind. */
	public boolean pending = false;
	
	/** Whether the contents have been modified. */
	public boolean modified = false;
	private boolean enabled = false;

	/** contents for additive field */
	public int additiveMode;
	/** If true, then the field is present in the syntax. */
	public boolean hasAdditive;
	/** contents for accumulate field */
	public int accumulateMode;
	/** If true, then the field is present in the syntax. */
	public boolean hasAccumulate;
	/** contents for xfrmType field */
	public int xfrmType;
	/** If true, then the field is present in the syntax. */
	public boolean hasXfrmType;
	/** contents for from field */
	public String fromValue;
	/** If true, then the field is present in the syntax. */
	public boolean hasFrom;
	/** contents for to field */
	public String toValue;
	/** If true, then the field is present in the syntax. */
	public boolean hasTo;
	/** contents for by field */
	public String byValue;
	/** If true, then the field is present in the syntax. */
	public boolean hasBy;
	/** contents for rctx field */
	public String rctx;
	/** If true, then the field is present in the syntax. */
	public boolean hasRctx;
	/** contents for override field */
	public int overrideMode;
	/** If true, then the field is present in the syntax. */
	public boolean hasOverride;

	/** The cursor this state is bound to. */
	public XmlCursor context;

	/** Resets the read state when binding to an element. */
	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 Writes the attributes back into the bound element.
	 */
	@Override
	public final void unbind() throws IOException
	{
		if ( ! pending)
			return;
		pending = false;
		// Both the target and the source are the element at the current level, so attributes are
		// rewritten in place into that element's own buffer.
		ParseState state = context.levels[context.elementLevel];
		ElementInfo newElement = state.element;
		ElementInfo source = context.levels[context.elementLevel].element;
		// The buffer is protected before any append, so the cursor does not drop or reuse it while
		// attribute text is added.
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
		// The element name is appended first, at offset 0, so elementLength is the buffer length
		// right after the append. An empty buffer is assumed after reset().
		newElement.elementOffset = 0;
		newElement.buf.append(elementName);
		newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = xmlNamespace;
		
		// The namespaces are compared by reference. A prefix is written only when the namespace
		// differs from the default one, and its text follows the name in the buffer.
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
		// The element is marked modified unconditionally, even when no presence flag is set and no
		// attribute is written.
		newElement.modified = true;
		ElementInfo.AttributeInfo attr = null;
		// The attribute list is rebuilt from the has* flags, so attributes from the source element
		// that this state does not model are dropped.
		newElement.attributeCount = 0;
		if(hasAdditive) {
			// Attribute slots are reused when they already exist and created only when a slot is
			// still null.
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			// The value is appended before the name. Each offset is taken before its own append,
			// and the length is the growth of the buffer since then.
			attr.valueOffset = buf.length();
			// The stored integer is turned back into its enumeration text by the transform, so the
			// transform must not be null here.
			transform.stTLBehaviorAdditiveType.unmapEnumeration(buf, additiveMode);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("additive");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasAccumulate) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			attr.valueOffset = buf.length();
			transform.stTLBehaviorAccumulateType.unmapEnumeration(buf, accumulateMode);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("accumulate");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasXfrmType) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			attr.valueOffset = buf.length();
			transform.stTLBehaviorTransformType.unmapEnumeration(buf, xfrmType);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("xfrmType");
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
			// A present attribute with a null value is still written, with an empty value whose
			// valueLength is 0.
			if(fromValue!=null)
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
			if(toValue!=null)
				buf.append(toValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("to");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasBy) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;
			attr.valueOffset = buf.length();
			if(byValue!=null)
				buf.append(byValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("by");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasRctx) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;
			attr.valueOffset = buf.length();
			if(rctx!=null)
				buf.append(rctx);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("rctx");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasOverride) {
			if(newElement.attributes[newElement.attributeCount]==null) newElement.attributes[newElement.attributeCount] = newElement.newAttribute();
			attr = newElement.attributes[newElement.attributeCount];
			newElement.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = newElement.buf;			
			attr.valueOffset = buf.length();
			transform.stTLBehaviorOverrideType.unmapEnumeration(buf, overrideMode);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("override");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}
	
	/**
	 * The transform supplies the enumeration tables and the child element states. Instances built
	 * without one cannot write enumerated attributes or walk children.
	 */
	public AnimationEffect(MsooxPresentationTransform transform) {
		this.transform = transform;
	}
	
	/** Constructor without a transform. */
	public AnimationEffect() {
		transform = null;
	}

	/** Clone this state such that it is disconnected from its context. */
	@Override
	public final Object clone()
	{
		AnimationEffect cloned;
		try {
			// The shallow copy shares the value fields, but the context is cleared so the clone is
			// not tied to the cursor's current element.
			cloned = (AnimationEffect) super.clone();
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
		// The cursor is remembered here, and unbind() and resolveRef() later depend on it being
		// set.
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener newHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if (newHandler != null) {
			((PresentationHandler)newHandler).handleAnimationEffect(state.elementId,state.element, this);
			// The namespace handler is recorded on the level only when a presentation handler
			// exists. Otherwise the generic startElement is used.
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
			((PresentationHandler) newHandler).endAnimationEffect (state.elementId,state.element);
		}
		else
		{
			cursor.eventHandler.endElement(state.element);
		}
	}

	/** Reactivates the bound context; no reference is resolved here. */
	@Override
	public boolean resolveRef(XmlCursor cursor,int stateIndex,StreamState state) throws IOException {
		// This throws if the state was never bound through sendEvent(), because context is still
		// null.
		this.context.makeActive();
		return false;
	}

	/** Move onto the next child element. */
	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		int retVal = -1;
		ParseState state = cursor.levels[cursor.elementLevel];
		// A parent element that is empty has no children, so the walk ends with 0 before anything
		// is read.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
		ElementInfo re = cursor.readElementWithMC(transform, false,16619,
                                                              16620,16621);
		if (re == null) return  0;
		state.inPreorder = false;
		// The loop runs until a case sets retVal. Cases that only change elementState or replace
		// re go around again with the new state or element.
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
			// Case 1 falls through into cases 2 and 3 after recording the recovery point, so the
			// first child is checked the same way as a retry.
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
				// Only a qualified element of kind 2162 is accepted as the first child. Anything
				// else is passed to invalidElement and the same state is tried again.
				if (re.elementKind != 2162 || !re.qualified)
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				// The order is fixed: the 2162 child moves to state 4, then the 2089 child to
				// state 5, then the optional 2180 child to state 0.
				state.elementState = 4;
				retVal = cursor.setupElement(2162, transform.commonTimeNodeData); 
				break;
			case 5: // Optional last element
				// When the optional last element is absent, the walk goes straight to the end
				// state. Because NOELEMENT is not kind 2180, the NOELEMENT branch below cannot be
				// reached.
				if (re.elementKind != 2180)
				{
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					break;
				}

				if (re == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
				}
				if (re.elementKind != 2180)
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				if (!re.qualified)
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				state.elementState = 0;
				retVal = cursor.setupElement(2180, transform.behaviorAttributeNameList); 
				break;
			case 4: // Second child
				if (re == ElementInfo.NOELEMENT)
				{
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					break;
				}
				if (re.elementKind != 2089)
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				if (!re.qualified)
				{
					re = cursor.invalidElement(re, 16619, 16620, 16621);
					break;
				}
				state.elementState = 5;
				retVal = cursor.setupElement(2089, transform.timeTargetElement); 
				break;
			default: // shouldn't happen, but just go back to reading elements
				// An unknown state falls back to 0, so the next pass either ends on NOELEMENT or
				// rejects the stray element.
				cursor.levels[cursor.elementLevel].elementState = 0;
				break;
			}
		}
		return retVal;
	}
}
