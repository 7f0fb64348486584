/*
 * Validates and walks the children of one drawing-main element that must contain, in order, an
 * element of kind 2420 and then one of kind 2428, each passed to a child handler taken from the
 * transform. sendEvent records the cursor and reports the start, moveNextChild advances one child
 * per call, and sendEndEvent reports the close. Position in the sequence lives in the elementState
 * of the cursor's current ParseState, not in this object, so progress survives between calls.
 * write and unbind rebuild only the name, optional prefix and an empty attribute list in the
 * element's buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ChoiceElementHandler5 implements Cloneable, CursorState {
	final DrawingMainTransform transform;
	/**
	 * unbind does nothing unless this is true; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean flag = false;
	/**
	 * Cursor stored by sendEvent and later used by unbind and resolveRef; clone resets it to null
	 * so a copy starts unbound.
	 */
	public XmlCursor reader;
	public ChoiceElementHandler5(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public ChoiceElementHandler5() {
		this.transform = null;
	}
	
	@Override
	public final void readData(XmlCursor reader) throws IOException {
		pending = false;
	}
	
	@Override
	public boolean isModified() { return modified; }
	
  // unbind from cursor
	@Override
	public final void unbind() throws IOException {
		if (!pending) return;
		pending = false;
		// target and readerInfo are the same ElementInfo of the current level, and the cursor
		// itself is passed as the lookup table.
		XmlCursor reader = this.reader;
		ElementInfo target = reader.levels[reader.elementLevel].element;
		ElementInfo readerInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(target.buf);
		writeAttributes(reader, readerInfo, target);
	}

	@Override
	public final void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo info) throws IOException {
		// Rebuilds the buffer from scratch: the name sits at offset 0, so for name "ln"
		// elementLength is 2, and a prefix "a" would follow at prefixOffset 2 with prefixLength 1.
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = elementNamespace;
		// Reference comparison; when the element is in the default namespace no prefix is written
		// and prefixLength is 0.
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeAttributes(table, resolver, info);
	}
	
	/**
	 * section of {@link #write} used for writing the attributes
	 */
  public final void writeAttributes(TransformLookup table, NamespaceResolver resolver, ElementInfo info) throws IOException {
		// Sets attributeCount to 0, so any attribute slots left in info are no longer counted.
		info.modified = true;
		int aindex = 0;
  	info.attributeCount = aindex;
	}
	
	@Override
	public final Object clone() {
		try {
			// Shallow copy: the transform is shared with the source, the cursor is not.
			ChoiceElementHandler5 that = (ChoiceElementHandler5) super.clone();
			that.reader = null;
			return that;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void setVariables(XmlCursor reader) throws IOException {}
	
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		// With a listener registered for the drawing-main namespace, the element and this handler
		// go to it and the listener is saved on the level; otherwise the cursor's generic
		// startElement receives it.
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(ae != null) {
			((DrawingMainHandler)ae).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = ae;
		} else {
			reader.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(ae != null) ((DrawingMainHandler)ae).enterChoiceElementHandler5(ps.elementId, ps.element);
		else reader.eventHandler.endElement(ps.element);
	}
	
	@Override
	public boolean resolveRef(XmlCursor reader, int refId, StreamState source) throws IOException {
		// Ignores the passed cursor and reactivates the one saved by sendEvent, so sendEvent must
		// have run first; false is returned in every case.
		reader = this.reader;
		this.reader = reader;
		this.reader.makeActive();
		
		return false;
	}
	
	@Override final public int moveNextChild(XmlCursor reader) throws IOException {
	// A negative value keeps the loop running; each case that accepts a child or reaches the end
	// assigns the value that is returned.
	int moveNextResult = -1;
	ParseState ps = reader.levels[reader.elementLevel];
	
	// When the element at index elementLevel-1 is marked empty there is nothing to read and 0 is
	// returned at once.
	if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
	return 0;
	}
	// The same three numbers go to every invalidElement call below; a null result ends the walk
	// with 0.
	ElementInfo q = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
	if(q == null) { return 0; }
	
	ps.inPreorder = false;
	
	while(moveNextResult < 0) {
	switch(ps.elementState) {
	
	case 0:
	
	// Sequence finished: only the end marker is accepted, and any extra child is passed to
	// invalidElement, whose result is retried in this state.
	if(q != ElementInfo.NOELEMENT) {
	q = reader.invalidElement(q, 9275, 9276, 9277);
	break;
	}
	moveNextResult = 0;
	break;
	
	/*
	** process in sequence
	*/
	case 1:
	// Recovery starts at state 2, index 0, then the first-element checks below run.
	ps.recoveryState = 2;
	ps.recoveryIndex = 0;
	/* FALL THROUGH */
	/*
	** Recovery cases
	*/
	case 2:
	case 3:
	// End reached before the first child: a warning is logged, the scrub context is flagged, and
	// with state 0 the next pass sees NOELEMENT again and returns 0.
	if(q == ElementInfo.NOELEMENT) {
	if(reader.hasLogger()) {
	  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
	}
	if (reader.hasScrubContext()) {
	  reader.getScrubContext().hasInvalidXML = true;
	}
	ps.elementState = 0;
	break;
	}
	
	// Wrong kind or an unqualified name sends q through invalidElement and the loop retries the
	// same state with the element it returns.
	if(!(q.elementKind == 2420 )) {
	q = reader.invalidElement(q, 9275, 9276, 9277);
	break;
	}
	if(!q.qualified) { q = reader.invalidElement(q, 9275, 9276, 9277); break; }
	// State moves to 4 before setupElement so the next call expects the second element;
	// setupElement's result ends the loop.
	ps.elementState = 4;
	moveNextResult = reader.setupElement(2420 , transform.firstChildHandler);
	break;
	
	/*
	** second element of the sequence
	*/
	case 4:
	if(q == ElementInfo.NOELEMENT) {
	if(reader.hasLogger()) {
	  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
	}
	if (reader.hasScrubContext()) {
	  reader.getScrubContext().hasInvalidXML = true;
	}
	ps.elementState = 0;
	break;
	}
	
	if(!(q.elementKind == 2428 )) {
	q = reader.invalidElement(q, 9275, 9276, 9277);
	break;
	}
	if(!q.qualified) { q = reader.invalidElement(q, 9275, 9276, 9277); break; }
	// Both children seen, so state returns to 0 and the next call only accepts the end.
	ps.elementState = 0;
	moveNextResult = reader.setupElement(2428 , transform.secondChildHandler);
	break;
	default:
	// An unknown state is reset to 0 and the loop evaluates the current element again.
	reader.levels[reader.elementLevel].elementState = 0;
	break;
	}
	}
	return moveNextResult;
}
	
}
