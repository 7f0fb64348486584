package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ChildElementHandler7 implements Cloneable,  net.solbero.core.xml.CursorState {
	final MsooxSpreadsheetTransform transform;

	// Instance variables
	public boolean modified;
	public boolean pending;
	public net.solbero.core.xml.XmlCursor context;

	private boolean initialized = false;

	// Clears the pending state of this handler
	public final void readData(final net.solbero.core.xml.XmlCursor context)
			throws IOException {
		this.pending = false;
	}

	// Returns true if this handler has been modified
	public boolean isModified() {
		return this.modified;
	}

	// Rebuild the XML element from this handler
	public final void unbind() throws IOException {
		// Only pending data is written back. pending is cleared first so the rebuild runs once.
		if (!this.pending)
			return;
		this.pending = false;
		net.solbero.core.xml.XmlCursor ctx = this.context;
		net.solbero.core.xml.ElementInfo se = ctx.levels[ctx.elementLevel].element;
		net.solbero.core.xml.ElementInfo de = ctx.levels[ctx.elementLevel].element;
		// The buffer is protected before it is appended to.
		ctx.protectBuffer(se.buf);
		this.writeAttributes(ctx, de, se);
	}

	// Writes out the element
	public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver se ,net.solbero.core.xml.XmlNamespace namespace,
			String name, net.solbero.core.xml.ElementInfo ae) throws IOException {
		// Write out the element
		ae.reset();
		ae.elementOffset = 0;
		ae.buf.append(name);
		ae.elementLength = ae.buf.length();
		ae.elementNamespace = namespace;
		if (ae.elementNamespace == ae.defaultNamespace)
			ae.prefixLength = 0;
		else {
			String prefix = ae.mapNamespace(ae.elementNamespace, se);
			ae.prefixOffset = ae.buf.length();
			ae.buf.append(prefix);
			ae.prefixLength = ae.buf.length() - ae.prefixOffset;
		}

		// Write out the attributes
		this.writeAttributes(context, se, ae);
	}

	// Writes out the attributes; this element has none
	public final void writeAttributes(net.solbero.core.xml.TransformLookup context,
			net.solbero.core.xml.NamespaceResolver se, net.solbero.core.xml.ElementInfo ae)
			throws IOException {

		ae.modified = true;
		// This element has no attributes, so rebuilding only empties the list and marks the
		// element modified.
		ae.attributeCount = 0;
	}


	public ChildElementHandler7(MsooxSpreadsheetTransform transform) {
	  this.transform = transform;
	}

	public ChildElementHandler7() {
		this.transform = null;
	}
	
	// Creates an identical copy of this Node
	public final Object clone() {
		try {
			ChildElementHandler7 clone = (ChildElementHandler7) super.clone();
			// The copy starts with no context. sendEvent sets one again.
			clone.context = null;
			return clone;
		} catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	// No variables to set for this node
	public void setVariables(final net.solbero.core.xml.XmlCursor context)
			throws IOException {
	}

	// Sets up an event callback to the namespace handler for this 
	// node, or a plain start element event if there is none
	public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {   
	  // The context is stored for later use by unbind and resolveRef.
	  this.context = context;
	  final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
  	net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
  	if (handler != null) {
      ((SpreadsheetEventHandler) handler).handle(level.elementId, level.element, this);
  		// namespaceHandler is set on the level only when a spreadsheet event handler is present.
  		level.namespaceHandler = handler;
  	} else
  		context.eventHandler.startElement(level.element);  
	}

	// Dispatches an end element event for this node
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException {
	  final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
  	net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
  	if (handler != null)
      ((SpreadsheetEventHandler) handler).endChildElementHandler7(level.elementId, level.element);
  	else
  		context.eventHandler.endElement(level.element);  
	}

	// Reactivates the bound context; no references are resolved here
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, int id, net.solbero.core.xml.StreamState refCallback) throws IOException {
	  final net.solbero.core.xml.XmlCursor ctx = this.context;
	  this.context = ctx;
	  ctx.makeActive();
		return false;
	}

	// Moves the reader to the next child of this node
	// Returns 0 when there are no more children
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException { 
	  int state = -1;
	  final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

		// Nothing to read if the element is empty
		if(context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;

		// Read the first element
		net.solbero.core.xml.ElementInfo elem = context.readElementWithMC(this.transform, false,
	    17612, 17613, 17614);
		// A null read ends the children at once with 0.
		if(elem == null) return 0;

		// Invoke the top level 
		level.inPreorder = false;
		// The loop runs until a non-negative state comes from the root state or from setupElement.
		while(state < 0) {
			switch(level.elementState) {
				case 0:
					// Element root state 
					state = -1;
					// Check if we done with this node
					if(elem != net.solbero.core.xml.ElementInfo.NOELEMENT)
						elem = context.invalidElement(elem,
	    17612,
	    17613,
	    17614);
					else
						state = 0;
					break;
				case 1:
					// At the point of attempting context recovery
					state = -1;
					// saveCount2 keeps the index so it can be restored when the element does not
					// match.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					// Start matching child elements
					state = -1;
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					break;
				case 4:
					level.elementIndex++;
				// Case 4 falls through. The index is advanced for the child just handled, then the
				// next element is checked as a repeat of kind 3418.
				case 5:
					// Logic for repeated child elements
					if(elem.elementKind != 3418) {
						// Element is not valid in this position, move to next state
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						break;
					}
					// Reset element state
					state = -1;
					if(elem == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if(context.hasLogger())
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						break;
					}
					// Check if the element is valid in this position
					if ((elem.elementKind != 3418)) {
						elem = context.invalidElement(elem,
	    17612,
	    17613,
	    17614);
						break;
					}
					// Element is valid in this position, check namespace
					if (!elem.qualified) {
						elem = context.invalidElement(elem,
	    17612,
	    17613,
	    17614);
						break;
					}
					// State 4 is set before setupElement so the following call begins by advancing
					// elementIndex.
					level.elementState = 4;
					state = context.setupElement(3418,transform.externalDefinedNameType);
				break;
			default:
				// Unexpected state, return to the root state
				context.levels[context.elementLevel].elementState = 0;
				break;
			}
		}
		return state;
	}
}
