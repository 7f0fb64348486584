/*
 * Drives one Office Math element in an XML cursor's level stack. The element takes no attributes,
 * and its children must be of element kind 2187. sendEvent saves the cursor and passes the start
 * tag either to a registered math-namespace handler or to the cursor's generic handler, and
 * sendEndEvent does the same for the end tag. In between, moveNextChild reads children, checks
 * them, and stops when one is accepted or none remain. write and unbind both rebuild the element's
 * name, prefix and empty attribute list in its ElementInfo buffer through resetAttributes.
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
 * Cursor state for an Office Math element without attributes whose children are of element kind 2187.
*/
public final class MathBasicElementTransform implements Cloneable, CursorState
{
	
	/**
	 * Passed to readElementWithMC and supplies the type for setupElement. The no-argument
	 * constructor leaves it null, so moveNextChild needs an instance built with the one-argument
	 * constructor.
	 */
	final OfficeMathTransform transform;
	public MathBasicElementTransform(OfficeMathTransform transform) { this.transform = transform; }
	public MathBasicElementTransform() { this.transform = null; }

	@Override
	public void setVariables(XmlCursor context) throws java.io.IOException  {}
	@Override
	public final void readData(XmlCursor context) throws java.io.IOException
	{
		 // Because every read clears the flag, unbind does nothing until pendingUnbind is set to
		 // true again after this call.
		 this.pendingUnbind = false;
	}
	
	/**
	 * When true, the next unbind rewrites the current element's buffer and then clears the flag.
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

		// Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run
		// on this instance first.
		XmlCursor context = this.context;
		ParseState parentElement = context.levels[context.elementLevel];
		ElementInfo elemInfo = parentElement.element;
		ElementInfo unboundInfo = parentElement.element;
		
		// Protects the buffer before resetAttributes marks the element modified and drops its
		// attribute count to zero.
		context.protectBuffer(elemInfo.buf);
		resetAttributes(context, unboundInfo, elemInfo);
	}
		
	@Override
	public final void write(TransformLookup transforms, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo unboundInfo) throws java.io.IOException
	{
		ElementInfo elemInfo = unboundInfo;
		// The name is written at offset 0 and the prefix after it, each located by offset and
		// length in the same buffer. For example, if the buffer holds only a 5-character name,
		// elementLength is 5, and a 1-character prefix gets prefixOffset 5 and prefixLength 1.
		elemInfo.reset();
		elemInfo.elementOffset = 0;
		elemInfo.buf.append(name);
		elemInfo.elementLength = (elemInfo.buf.length() - elemInfo.elementOffset);
		elemInfo.elementNamespace = ns;
		// Namespaces are compared by reference; a match with the default namespace means no prefix
		// is written.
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
		// An attribute count of 0 is the whole attribute list for this element, and modified marks
		// the ElementInfo as rebuilt.
		elemInfo.modified = true;
		elemInfo.attributeCount = 0;
	}
	
	@Override
	public final Object clone()
	{
		try {
			MathBasicElementTransform cloned = (MathBasicElementTransform)super.clone();
			// super.clone copies fields shallowly, so the clone shares transform. Clearing context
			// means the clone has no cursor until its own sendEvent.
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
		// A registered math-namespace handler receives the element along with this state, and the
		// level records it as namespaceHandler. Without one, the start tag goes to the cursor's
		// generic handler.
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
			((OfficeMathHandler)rangeHandler).enterPart65(parentElement.elementId, parentElement.element);
		else
			context.eventHandler.endElement(parentElement.element);
	}	

	@Override
	public final int moveNextChild(XmlCursor context) throws java.io.IOException 
	{
		// Stays negative until a child is accepted or the children end; the loop below runs until
		// it is 0 or more.
		int elementIndex = -1;
		
		ParseState childLevel = context.levels[context.elementLevel];

		ParseState parentLevel = context.levels[context.elementLevel-1];
		// When the previous level's element is empty, there are no children to read, so 0 is
		// returned at once.
		if (parentLevel.element.elementEmpty) {
			return 0;
		}
		
		ElementInfo childElement= context.readElementWithMC(this.transform, false, 16212, 16213, 16214);
		if (childElement == null) {
			return 0;
		}
		childLevel.inPreorder = false;
	
		while (elementIndex < 0)
		{
			// State 0 either ends with 0 at NOELEMENT or replaces the element through
			// invalidElement and checks again. State 1 sets the recovery fields and falls into
			// states 2 and 3, which go on to the kind check. Any other state is reset to 0.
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

			// A child of another kind restores elementIndex from saveCount2 and returns to state
			// 0, which then passes it to invalidElement.
			if (childElement.elementKind != 2187) {
				childLevel.elementIndex = childLevel.saveCount2;
				childLevel.elementState = 0;
				continue;
			}

			if (childElement == ElementInfo.NOELEMENT)
			{
				// The warning and the scrub flag are each applied only when the cursor has a
				// logger or a scrub context.
				if (context.hasLogger())
					context.getLogger().logWarning("The element '" + context.getFullPath() +
					                               "' ended invalidly");
			
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML = true;
				
				childLevel.elementState = 0;
			}
			else if (childElement.elementKind != 2187) 
			{
				childElement = context.invalidElement(childElement, 16212, 16213, 16214);
			}
			else if (!childElement.qualified)
			{
				childElement = context.invalidElement(childElement, 16212, 16213, 16214);
			}	
			else // valid element
			{	
				// Example: in state 1, a qualified kind-2187 child sets recoveryState 2 and
				// recoveryIndex 0, passes every check, resets the state to 0 and returns the index
				// from setupElement.
				childLevel.elementState = 0;
	    		elementIndex = context.setupElement(2187, transform.ctOMathJcType);
	    	}	
		}
		
	return (elementIndex);
	}

		@Override
		public boolean resolveRef(XmlCursor context, int charState, StreamState refState) throws java.io.IOException {
		this.context = this.context;		
		// Activates the cursor kept from sendEvent rather than the context argument, and always
		// returns false.
		this.context.makeActive();
		
		return false;
	}
	
	}
