/*
 * Drives one Office Math element whose only accepted children are of element kind 2067; the
 * element itself has no attributes. The cursor calls sendEvent first, which saves the cursor and
 * routes the start tag to a registered math-namespace handler or to the generic handler.
 * moveNextChild then reads, validates or discards children until one is set up or the list ends.
 * sendEndEvent routes the end tag. write and unbind share resetAttributes to leave the ElementInfo
 * with a name, an optional prefix and no attributes.
 */
package net.solbero.transform.xsd.openxml.office.math;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/** 
 * Cursor state for an Office Math element without attributes whose children are of element kind 2067.
*/
public final class MathBasicTransform implements Cloneable, CursorState
{
	/**
	 * Supplies readElementWithMC's transform and the type passed to setupElement. It is null after
	 * the no-argument constructor, which moveNextChild cannot work with.
	 */
	final OfficeMathTransform transform;
	public MathBasicTransform(OfficeMathTransform transform) { this.transform = transform; }
	public MathBasicTransform() { this.transform = null; }

	@Override
	public void setVariables(XmlCursor context) throws java.io.IOException  {}
	@Override
	public final void readData(XmlCursor context) throws java.io.IOException
	{
		 // Reading data cancels any pending rewrite, so unbind acts only if pendingUnbind is set
		 // again afterwards.
		 this.pendingUnbind = false;
	}
	
	/**
	 * When false, unbind returns at once. Only readData and unbind itself clear it.
	 */
	public boolean pendingUnbind;
	public boolean modified;
	@Override
	public boolean isModified() { return modified; }
			
	@Override
	public final void unbind() throws java.io.IOException
	{
		if (!this.pendingUnbind)
			return;
		
		this.pendingUnbind = false;

		// unbind depends on the cursor stored by sendEvent; a fresh or cloned instance has none
		// until sendEvent runs.
		XmlCursor context = this.context;
		ParseState parentElement = context.levels[context.elementLevel];
		ElementInfo elemInfo = parentElement.element;
		ElementInfo unboundInfo = parentElement.element;
		
		// The buffer is protected first, and then resetAttributes marks the element modified with
		// zero attributes.
		context.protectBuffer(elemInfo.buf);
		resetAttributes(context, unboundInfo, elemInfo);
	}
		
	@Override
	public final void write(TransformLookup transforms, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo unboundInfo) throws java.io.IOException
	{
		ElementInfo elemInfo = unboundInfo;
		// After reset, the name goes at offset 0 and its length is measured from there. A
		// non-default namespace then appends a prefix. For example, with a 4-character name alone
		// in the buffer, a 2-character prefix gets prefixOffset 4 and prefixLength 2.
		elemInfo.reset();
		elemInfo.elementOffset = 0;
		elemInfo.buf.append(name);
		elemInfo.elementLength = (elemInfo.buf.length() - elemInfo.elementOffset);
		elemInfo.elementNamespace = ns;
		// This is a reference comparison of namespace objects; only the exact default namespace
		// drops the prefix.
		if (elemInfo.elementNamespace == elemInfo.defaultNamespace)
			elemInfo.prefixLength = 0;
		else { 
			String prefix = elemInfo.mapNamespace(elemInfo.elementNamespace, nsResolver);
			elemInfo.prefixOffset = elemInfo.buf.length();
			elemInfo.buf.append(prefix);
			elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
		}
		
		resetAttributes(transforms, nsResolver, elemInfo);
	}
	
	public final void resetAttributes(TransformLookup transforms, NamespaceResolver nsResolver, ElementInfo elemInfo) throws java.io.IOException
	{
		// This element takes no attributes, so the count is simply zeroed; modified records that
		// the ElementInfo was rebuilt.
		elemInfo.modified = true;
		elemInfo.attributeCount = 0;
	}
	
	@Override
	public final Object clone()
	{
		try {
			MathBasicTransform cloned = (MathBasicTransform)super.clone();
			// The shallow copy shares transform and the flags, but its cursor is cleared until its
			// own sendEvent.
			cloned.context = null;
			return cloned;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}	
	}

	public XmlCursor context;
	private boolean ready = false;

	@Override
	public final void sendEvent(XmlCursor context) throws java.io.IOException 
	{
		this.context = context;
		ParseState parentElement = context.levels[context.elementLevel];
		// With a registered math-namespace handler, the element and this state go to readPart, and
		// the level keeps the handler for later events. Otherwise the generic startElement is
		// called.
		ElementEventListener rangeHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (rangeHandler != null) {
			((OfficeMathHandler)rangeHandler).readPart(parentElement.elementId, parentElement.element, this);
			parentElement.namespaceHandler = rangeHandler;
		}	
		else
			context.eventHandler.startElement(parentElement.element);
	}	
	
	@Override
	public final void sendEndEvent(XmlCursor context) throws java.io.IOException 
	{
		ParseState parentElement = context.levels[context.elementLevel];
		ElementEventListener rangeHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (rangeHandler != null)
			((OfficeMathHandler)rangeHandler).enterPart40(parentElement.elementId, parentElement.element);
		else
			context.eventHandler.endElement(parentElement.element);
	}	

	@Override
	public final int moveNextChild(XmlCursor context) throws java.io.IOException 
	{
		// A negative value means no result yet; the loop ends when it becomes 0 or more.
		int elementIndex = -1;
		
		ParseState childLevel = context.levels[context.elementLevel];

		ParseState parentLevel = context.levels[context.elementLevel-1];
		// An empty element at the previous level has no children, so the method returns 0 without
		// reading.
		if (parentLevel.element.elementEmpty) {
			return 0;
		}
		
		// A null read also means there are no children, so the method returns 0.
		ElementInfo childElement= context.readElementWithMC(this.transform, false, 16212, 16213, 16214);
		if (childElement == null) {
			return 0;
		}
		childLevel.inPreorder = false;
	
		while (elementIndex < 0)
		{
			// State 0 returns 0 at NOELEMENT, or otherwise discards the element through
			// invalidElement and loops. State 1 records recoveryState 2 and recoveryIndex 0 before
			// sharing the path of states 2 and 3. Unknown states fall back to 0.
			switch (childLevel.elementState)
			{
				case 0 :
					if (childElement == ElementInfo.NOELEMENT)
					{	
						elementIndex = 0; // NOELEMENT: no more children
					}	
					else {
						childElement= context.invalidElement(childElement, 16212, 16213, 16214);
					}	
					continue;
					
				case 1 :
					childLevel.recoveryState = 2;
					childLevel.recoveryIndex = 0;
					// no break intentionally
				case 2:
				case 3:
					break;
					
				default:
					context.levels[context.elementLevel].elementState = 0;
					continue;
			}

			// A child of another kind restores elementIndex from saveCount2 and goes back to state
			// 0, where invalidElement handles it.
			if (childElement.elementKind != 2067) {
				childLevel.elementIndex = childLevel.saveCount2;
				childLevel.elementState = 0;
				continue;
			}

			if (childElement == ElementInfo.NOELEMENT)
			{
				// Logging and marking the scrub context as invalid each happen only if the cursor
				// provides them.
				if (context.hasLogger())
					context.getLogger().logWarning("The element '" + context.getFullPath() +
					                               "' ended invalidly");
			
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML = true;
				
				childLevel.elementState = 0;
			}
			else if (childElement.elementKind != 2067) 
			{
				childElement = context.invalidElement(childElement, 16212, 16213, 16214);
			}
			else if (!childElement.qualified)
			{
				childElement = context.invalidElement(childElement, 16212, 16213, 16214);
			}	
			else // valid element
			{	
				// Example: in state 2, a qualified child of kind 2067 resets the state to 0 and
				// returns setupElement's index for transform.ctCtrlPrType.
				childLevel.elementState = 0;
	    		elementIndex = context.setupElement(2067, transform.ctCtrlPrType);
	    	}	
		}
		
	return (elementIndex);
	}

		@Override
		public boolean resolveRef(XmlCursor context, int charState, StreamState refState) throws java.io.IOException {
		this.context = this.context;		
		// Activates the cursor kept from sendEvent, ignores the context argument, and returns
		// false every time.
		this.context.makeActive();
		
		return false;
	}
		
		
}
