/*
 * Handles an element whose children may be any elements. moveNextChild accepts each child in turn
 * and passes it to setupElement with a cursor state looked up from the child's namespace and local
 * name, counting children in the level's elementIndex. A child whose namespace has no binding is
 * first offered to the rdf listener and may be logged as unknown. Start and end events go to the
 * rdf listener through startForeign and endForeign when one is registered, otherwise to the plain
 * event handler. write and unbind rebuild the element's name and prefix and clear its attributes.
 */
package net.solbero.transform.xsd.rdf;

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

/**
 * Cursor state for elements whose children are handled as foreign elements
 **/
public final class ForeignElementHandler implements Cloneable,CursorState
{
	/**
	 * Passed to readElementWithMC when reading the next child.
	 */
	final RdfTransform transform;

	/**
	 * Guards unbind: while false, unbind returns at once; readData clears it.
	 */
	public boolean unbindPending;
	public boolean modified;

	private boolean closed=false;

	/**
	 * Cursor stored by sendEvent and read by unbind and resolveRef; clone resets it to null.
	 */
	public XmlCursor context;


	public ForeignElementHandler(RdfTransform transform)
	{
		this.transform=transform;
	}

	public ForeignElementHandler()
	{
		this.transform = null;
	}

	public final void readData(XmlCursor eventcursor) throws IOException
	{
		unbindPending=false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException
	{
		if (!unbindPending) return;
		unbindPending=false;
		XmlCursor context=this.context;
		ElementInfo element=context.levels[context.elementLevel].element;
		ElementInfo endElement=context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeAttributes(context,endElement,element);
	}

	/**
	 * The local name goes at offset 0 and a prefix is appended after it unless the namespace is
	 * the element's default one, compared by reference; attributes are then cleared.
	 */
	public final void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
{
	element.reset();
	element.elementOffset = 0;
	element.buf.append(name);
	element.elementLength = (element.buf.length());
	element.elementNamespace=namespace;
	if (element.elementNamespace==element.defaultNamespace) {
		element.prefixLength=0;
	} else {
		String prefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
		element.prefixOffset = element.buf.length();
		element.buf.append(prefix);
		element.prefixLength = (element.buf.length() - element.prefixOffset);
	}
	writeAttributes(context,namespaceResolver, element);
}

	// This element has no attributes to write
	public final void writeAttributes(TransformLookup context, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException
	{
		// Marks the element changed and drops any attributes it held.
		element.modified = true;
		element.attributeCount = 0;
	}

	public final Object clone()
	{
		try {
			ForeignElementHandler copy = (ForeignElementHandler)super.clone();
			// The copy starts without a cursor; sendEvent sets one.
			copy.context=null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor context) throws IOException
	{
	}

	public final void sendEvent(XmlCursor context) throws IOException
	{
		this.context=context;
		ParseState currentstate=context.levels[context.elementLevel];
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// If there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).startForeign(currentstate.elementId,currentstate.element,this);
			currentstate.namespaceHandler=nshandler;
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.startElement(currentstate.element);
		}
	}

	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState currentstate=context.levels[context.elementLevel];
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// if there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).endForeign(currentstate.elementId,currentstate.element);
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.endElement(currentstate.element);
		}
	}

	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState stream) throws IOException
	{
		XmlCursor context=this.context;
		boolean modified = false;
		this.context=context;
		
		
		// Reactivates the cursor stored by sendEvent and returns false, reporting no change.
		this.context.makeActive();
		return modified;
	}

	/**
	 * Loops until setupElement or the end of content gives a result of 0 or more. Trace from state
	 * 1 with one bound child and then the end: saveCount1 keeps the old index, elementIndex
	 * becomes 0, and state 4 accepts the child and leaves state 3. The next call counts it
	 * (elementIndex 1), meets NOELEMENT, restores elementIndex from saveCount1 and returns 0 from
	 * state 0.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException
{
	int result = -1;
	ParseState state = context.levels[context.elementLevel];
	ElementInfo element;
	// When the element at the previous level is flagged empty there is no child to read, so 0 is
	// returned without reading.
	if (context.levels[context.elementLevel - 1].element.elementEmpty)
	{
		return 0;
	}
	else
	{
		element = context.readElementWithMC(transform,false,4019,4020,4021);
		if (element==null) return 0;
	}
	state.inPreorder = false;
	while (result < 0)
	{
		switch (state.elementState)
		{
			case 0:
				if (element!=ElementInfo.NOELEMENT) {
					element = context.invalidElement(element,4019,4020,4021);
					continue;
				}
				result = 0;
				continue;
			case 1:
				state.recoveryState=2;
				state.recoveryIndex=0;
				break;
			case 2:
				break;
			// The cases fall through on purpose: state 3 counts the child just accepted, state 4
			// checks the new element and state 5 sets it up.
			case 3:
					state.elementIndex++;
			case 4:
					if (!canAdvance(context,element)) {
						// No further element means the child list is over; the index saved on
						// recovery is put back and state 0 then returns 0.
						state.elementIndex=state.saveCount1;
						state.elementState=0;
						continue;
					}
			case 5:
					// Set before setup so the next call starts by counting this child.
					state.elementState=3;
					// An unbound namespace is reported: with no listener, or a listener whose
					// eventUnknownElement returns true, a warning is logged and the scrub context
					// records unknown XML. Setup goes ahead either way.
					if (!element.elementNamespace.hasBinding()) {
						ElementEventListener eventHandler=context.getEventHandler(XmlNamespace.rdf);
						if (eventHandler==null || eventHandler.eventUnknownElement(element,element.parent)) {
							if (context.hasLogger()) context.getLogger().logWarning("The element '" + element.name() + "' is in the unknown namespace '" + element.elementNamespace + "' at '" + context.getFullPath()+"'");
							if (context.hasScrubContext()) context.getScrubContext().hasUnknownXML=true;
						}
					}
					// The child's cursor state comes from getForeignTypeViaElement, keyed on its
					// namespace and local name.
					result=context.setupElement(666,context.getForeignTypeViaElement(element.elementNamespace,element.name()));
					continue;
			default:
				context.levels[context.elementLevel].elementState = 0;
				continue;
		}
		// Recovery states restart the child count and resume matching
		state.saveCount1=state.elementIndex;
		state.elementIndex=0;
		state.elementState=4;
	}
	return result;
}

	/**
	 * The one check is that the element is not NOELEMENT.
	 */
	private boolean canAdvance(XmlCursor context, ElementInfo element) throws IOException {
		boolean canAdvance=true;
		if (!isElementValid(context,element)) canAdvance=false;
		return canAdvance;
	}

	private boolean isElementValid(XmlCursor context, ElementInfo element) throws IOException {
		boolean isValid=true;
		if (element==ElementInfo.NOELEMENT) isValid=false;
		return isValid;
	}

}
