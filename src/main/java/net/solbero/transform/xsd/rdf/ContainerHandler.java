/*
 * Drives one element whose content must be a single container child. moveNextChild reads the next
 * child and steps a state machine kept in the level's elementState, keyed on the child's element
 * kind. It hands an accepted, qualified child of kind 2009, 2010 or 2011 to the transform's
 * membersHandler through setupElement. sendEvent and sendEndEvent report the element to the rdf
 * namespace listener when one is registered, otherwise to the cursor's plain event handler. write
 * rebuilds the element's name and prefix in its buffer and clears its attributes; unbind repeats
 * the attribute step only while unbindPending is set.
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
 * Cursor state for an element whose value is one RDF container (Seq, Bag or Alt); the container
 * and its members are read by the members handler
 **/
public final class ContainerHandler implements Cloneable,CursorState
{
	/**
	 * Supplies the membersHandler that setupElement attaches to an accepted child, and is passed
	 * to readElementWithMC.
	 */
	final RdfTransform transform;

	/**
	 * Guards unbind: while false, unbind returns at once; readData clears it.
	 */
	public boolean unbindPending;
	public boolean modified;

	private boolean closed=false;

	/**
	 * Cursor stored by sendEvent and later read by unbind and resolveRef; clone resets it to null.
	 */
	public XmlCursor context;


	public ContainerHandler(RdfTransform transform)
	{
		this.transform=transform;
	}

	public ContainerHandler()
	{
		this.transform = null;
	}

	/**
	 * Reads nothing from the cursor; it only cancels any pending unbind, since this element
	 * carries no attributes or text of its own.
	 */
	public final void readData(XmlCursor eventcursor) throws IOException
	{
		unbindPending=false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Works on the element of the current level of the cursor saved by sendEvent; protectBuffer is
	 * called on its buffer before writeAttributes changes it.
	 */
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
	 * Rebuilds the element from scratch: the local name goes at offset 0 and a prefix is appended
	 * after it. If reset leaves the buffer empty, name "Seq" gives elementOffset 0 and
	 * elementLength 3, and a mapped prefix then starts at prefixOffset 3.
	 */
	public final void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
{
	element.reset();
	element.elementOffset = 0;
	element.buf.append(name);
	element.elementLength = (element.buf.length());
	element.elementNamespace=namespace;
	// Namespaces are compared by reference; an element in its default namespace gets prefixLength
	// 0 and no prefix text.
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
		// Marks the element changed and drops any attributes it held, so it is written with none.
		element.modified = true;
		element.attributeCount = 0;
	}

	public final Object clone()
	{
		try {
			ContainerHandler copy = (ContainerHandler)super.clone();
			// The copy starts without a cursor; sendEvent sets one before unbind or resolveRef
			// read it.
			copy.context=null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor context) throws IOException
	{
	}

	/**
	 * Stores the cursor for unbind and resolveRef before reporting the start of the element.
	 */
	public final void sendEvent(XmlCursor context) throws IOException
	{
		this.context=context;
		ParseState currentstate=context.levels[context.elementLevel];
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// If there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).startContainer(currentstate.elementId,currentstate.element,this);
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
			((RdfNamespaceHandler)nshandler).endContainer(currentstate.elementId,currentstate.element);
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.endElement(currentstate.element);
		}
	}

	/**
	 * Reactivates the cursor stored by sendEvent and returns false, reporting no change.
	 */
	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState stream) throws IOException
	{
		XmlCursor context=this.context;
		boolean modified = false;
		this.context=context;
		
		
		this.context.makeActive();
		return modified;
	}

	/**
	 * Loops until setupElement or the end of content gives a result of 0 or more. Trace from state
	 * 1 with a qualified child of kind 2010: state 1 sets the recovery fields and breaks,
	 * startState gives 3, endState maps 2010 to 4, and state 4 accepts the child, sets state 0 and
	 * returns setupElement's result.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException
{
	int result = -1;
	ParseState state = context.levels[context.elementLevel];
	ElementInfo element;
	// When the element at the previous level is flagged empty there is no child to read, so
	// nothing is consumed and 0 is returned.
	if (context.levels[context.elementLevel - 1].element.elementEmpty)
	{
		return 0;
	}
	else
	{
		// A null read ends the walk with 0; otherwise the element, or NOELEMENT when no child
		// follows, feeds the state machine.
		element = context.readElementWithMC(transform,false,4019,4020,4021);
		if (element==null) return 0;
	}
	state.inPreorder = false;
	// A continue re-runs the switch with the same or a new state or with a replaced element; only
	// a break reaches the startState step below.
	while (result < 0)
	{
		switch (state.elementState)
		{
			// State 0 accepts nothing more: any element goes to invalidElement and its return
			// value is retried, while NOELEMENT ends the loop with 0.
			case 0:
				if (element!=ElementInfo.NOELEMENT) {
					element = context.invalidElement(element,4019,4020,4021);
					continue;
				}
				result = 0;
				continue;
			// States 1 and 2 are recovery entries; they leave the switch so startState can pick a
			// state from the element's kind.
			case 1:
				state.recoveryState=2;
				state.recoveryIndex=0;
				break;
			case 2:
				break;
			// State 3 only routes: endState turns the kind into the state that checks that kind,
			// or 0 for any other kind.
			case 3:
				state.elementState=endState(context,element);
				continue;
			// States 4, 5 and 6 each accept one kind (2010, 2009, 2011) and require it to be
			// qualified. A mismatch goes to invalidElement and is retried; a missing child logs a
			// warning, flags invalid XML in the scrub context and drops to state 0.
			case 4:
					if (element==ElementInfo.NOELEMENT) {
						if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
						if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						state.elementState=0;
						continue;
					}
					if (element.elementKind!=2010) {
						element=context.invalidElement(element,4019,4020,4021);
						continue;
					} else {
						if (!element.qualified) {
							element=context.invalidElement(element,4019,4020,4021);
							continue;
						}
					}
					// Dropping to state 0 means a second container child in the same element is
					// rejected on the next call.
					state.elementState=0;
					result=context.setupElement(2010,transform.membersHandler);
					continue;
			case 5:
					if (element==ElementInfo.NOELEMENT) {
						if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
						if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						state.elementState=0;
						continue;
					}
					if (element.elementKind!=2009) {
						element=context.invalidElement(element,4019,4020,4021);
						continue;
					} else {
						if (!element.qualified) {
							element=context.invalidElement(element,4019,4020,4021);
							continue;
						}
					}
					state.elementState=0;
					result=context.setupElement(2009,transform.membersHandler);
					continue;
			case 6:
					if (element==ElementInfo.NOELEMENT) {
						if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
						if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						state.elementState=0;
						continue;
					}
					if (element.elementKind!=2011) {
						element=context.invalidElement(element,4019,4020,4021);
						continue;
					} else {
						if (!element.qualified) {
							element=context.invalidElement(element,4019,4020,4021);
							continue;
						}
					}
					state.elementState=0;
					result=context.setupElement(2011,transform.membersHandler);
					continue;
			// An unknown state is reset to 0 and evaluated again rather than failing.
			default:
				context.levels[context.elementLevel].elementState = 0;
				continue;
		}
		// Recovery states pick the next state from the current element
		state.elementState=startState(context,element);
	}
	return result;
}

	/**
	 * Maps the three container kinds to state 3 and every other kind to 0, where the element is
	 * then rejected.
	 */
	private int startState(XmlCursor context, ElementInfo element) throws IOException
	{
		int elementState=0;
		switch (element.elementKind) {
			case 2009: case 2010: case 2011: {
				elementState=3;
				break;
			}
		}
		return elementState;
	}

	/**
	 * Unlisted kinds yield 0; startState leads here only for the three listed kinds.
	 */
	private int endState(XmlCursor context, ElementInfo element) throws IOException
	{
		int elementState=0;
		switch (element.elementKind) {
			case 2009: {
				elementState=5;
				break;
			}
			case 2010: {
				elementState=4;
				break;
			}
			case 2011: {
				elementState=6;
				break;
			}
		}
		return elementState;
	}

}
