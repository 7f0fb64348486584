/*
 * Handles one drawing element with an optional "name" attribute and an ordered sequence of
 * children. sendEvent binds the cursor and either delegates to a registered DrawingMainHandler or
 * emits startElement; sendEndEvent does the same for the end. moveNextChild walks the children
 * through elementState in the cursor's ParseState. Kind 3045 is required, then 3046, 3047, 3048
 * and 2001 may each appear once, in that order. unbind and write rebuild the start tag and finish
 * in writeNameAttribute, which adds the attribute only when hasName is set.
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

public final class DrawingNameHandler
	implements Cloneable,
		CursorState
{
	final DrawingMainTransform transform;
	public boolean pending;
	public XmlCursor reader;
	private boolean started = false;
	public boolean modified;
	/**
	 * Text written as the attribute value; null gives an empty value while the attribute is still
	 * written.
	 */
	public String nameValue;
	/**
	 * Decides whether writeNameAttribute emits the attribute at all. When false, the element is
	 * written with no attributes.
	 */
	public boolean hasName;

	public DrawingNameHandler(DrawingMainTransform _top) {
		transform = _top;
	}

	public DrawingNameHandler() {
		transform = null;
	}

	public final void readData(XmlCursor a_reader) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		// A no-op unless pending is set. The flag is cleared before the rewrite, and the cursor
		// acts as lookup while the current element acts as resolver and target.
		if(pending == false) return;
		pending = false;
		XmlCursor o = reader;
		final ElementInfo item_parent = o.levels[o.elementLevel].element;
		final ElementInfo item_item = o.levels[o.elementLevel].element;
		o.protectBuffer(item_parent.buf);
		writeNameAttribute(o, item_parent, item_item);
	}

	public final void write(TransformLookup top, NamespaceResolver root, XmlNamespace namesp, String name, ElementInfo parentItm) throws IOException {
		parentItm.reset();
		parentItm.elementOffset = 0;
		parentItm.buf.append(name);
		parentItm.elementLength = parentItm.buf.length();
		parentItm.elementNamespace = namesp;

		// With the default namespace the name stands alone at offset 0; otherwise the prefix is
		// appended directly after the name.
		if (parentItm.elementNamespace == parentItm.defaultNamespace){
			parentItm.prefixLength = 0;
		} else {
			String prefix = parentItm.mapNamespace(parentItm.elementNamespace, root);
			parentItm.prefixOffset = parentItm.buf.length();
			parentItm.buf.append(prefix);
			parentItm.prefixLength = parentItm.buf.length() - parentItm.prefixOffset;
		}
		writeNameAttribute(top, root, parentItm);
	}

	public final void writeNameAttribute(TransformLookup top, NamespaceResolver root, ElementInfo parentItm) throws IOException {
		parentItm.modified = true;
		ElementInfo.AttributeInfo valx;
		valx = null;
		// The count restarts at 0, so a rewrite reuses slot 0 instead of adding to earlier
		// attributes.
		parentItm.attributeCount = 0;
		if(hasName != false){
			valx = parentItm.attributes[parentItm.attributeCount];
			// Allocate the attribute slot on first use
			if (valx == null) {
				valx = parentItm.attributes[parentItm.attributeCount] = parentItm.newAttribute();
			}
			ElementInfo.AttributeInfo info =  valx;
			parentItm.attributeCount++;
			info.kind = 0;
			StringBuffer buf = parentItm.buf;
			// The value is appended before the attribute name. With buffer length 20 and nameValue
			// "ab": valueOffset 20, valueLength 2, nameOffset 22, nameLength 4.
			info.valueOffset = buf.length();
			if (nameValue != null) {
				buf.append(nameValue);
			}
			info.valueLength = buf.length() - info.valueOffset;
			info.nameOffset = buf.length();
			buf.append("name");
			info.nameLength = buf.length()-info.nameOffset;
			// The attribute is written without a prefix and in no namespace.
			info.prefixLength = 0;
			info.namespace = XmlNamespace.unknownNamespace;
		}
	}

	public final Object clone() {
		try {
			DrawingNameHandler clone = (DrawingNameHandler)super.clone();
			// Detaches the copy from any cursor; the transform stays shared.
			clone.reader = null;
			return clone;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	public final void sendEvent(XmlCursor a_reader) throws IOException {
		// unbind and resolveRef later work on this stored cursor.
		reader = a_reader;
		ParseState top = reader.levels[reader.elementLevel];
		ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(h != null) {
			((DrawingMainHandler)h).handle(top.elementId,top.element, this);
			top.namespaceHandler=h;
		}
		else {
			reader.eventHandler.startElement(top.element);
		}
	}

	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState top = cursor.levels[cursor.elementLevel];
		ElementEventListener h = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(h != null)
			((DrawingMainHandler)h).enterDrawingNameHandler(top.elementId,top.element);
		else
			cursor.eventHandler.endElement(top.element);
	}

	public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
		throws IOException
	{
		boolean retry = false;
		XmlCursor o = reader;
		reader = o;
		// Requires sendEvent to have stored a cursor; reactivates it and reports no retry.
		reader.makeActive();
		return retry;
	}

	public final int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		int consumed=-1;
		ParseState p = cursor.levels[cursor.elementLevel];
		ParseState parent = cursor.levels[cursor.elementLevel-1];
		// Returns 0 when the element one level up is empty or, just below, when no item can be
		// read.
		if(parent.element.elementEmpty) return 0;
		ElementInfo itemInfo = cursor.readElementWithMC(transform, false, 9275,9276,9277);
		if(itemInfo == null) return 0;
		p.inPreorder = false;
		// consumed stays -1 while states only advance or invalid items are replaced, so the same
		// item is dispatched again until one state consumes it or the end is reached.
		while(consumed < 0) {
		switch(p.elementState){
		case 0 :
			if(itemInfo!=ElementInfo.NOELEMENT){
				itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
				break;
			}else{
				consumed = 0;
				break;
			}
		case 1 :
			// Entering at state 1 records the recovery point, then falls through to the required
			// first child.
			p.recoveryState = 2;
			p.recoveryIndex = 0;
		case 2 :
		case 3 :
			// the first child (kind 3045) is required
			if(itemInfo==ElementInfo.NOELEMENT){
				if(cursor.hasLogger()){
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				}
				if(cursor.hasScrubContext()){
					cursor.getScrubContext().hasInvalidXML = true;
				}
				// If the content ends before 3045 arrives, a warning is logged and the scrub
				// context is flagged. State 0 then turns the end marker into a return of 0.
				p.elementState = 0;
				break;
			}else{
				if(itemInfo.elementKind==3045) {

					if(itemInfo.qualified) {
						p.elementState = 4;
						// setupElement's result becomes consumed, which ends the loop unless it is
						// negative.
						consumed = cursor.setupElement(3045,transform.kind3045Handler);
					} else {
						// An unqualified 3045 is handled like any unexpected element.
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 4 :
			// Each optional step tests the kind first, so an absent child passes the same item to
			// the next state. Children 3045 then 3048: the first call accepts 3045 and leaves
			// state 4. The second passes through 4 and 5, matches in 6, and leaves state 7.
			if(itemInfo.elementKind!=3046) {
				// optional child absent, move on to the next one
				p.elementIndex = p.saveCount2;
				p.elementState = 5;
				break;
			}
			if(itemInfo==ElementInfo.NOELEMENT){
				if(cursor.hasLogger()){
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				}
				if(cursor.hasScrubContext()){
					cursor.getScrubContext().hasInvalidXML = true;
				}
				p.elementState = 0;
				break;
			}else{
				if(itemInfo.elementKind==3046) {

					if(itemInfo.qualified) {
						p.elementState = 5;
						consumed = cursor.setupElement(3046,transform.kind3046Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 5 :
			if(itemInfo.elementKind!=3047) {
				p.elementIndex = p.saveCount2;
				p.elementState = 6;
				break;
			}
			if(itemInfo==ElementInfo.NOELEMENT){
				if(cursor.hasLogger()){
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				}
				if(cursor.hasScrubContext()){
					cursor.getScrubContext().hasInvalidXML = true;
				}
				p.elementState = 0;
				break;
			}else{
				if(itemInfo.elementKind==3047) {

					if(itemInfo.qualified) {
						p.elementState = 6;
						consumed = cursor.setupElement(3047,transform.kind3047Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 6 :
			if(itemInfo.elementKind!=3048) {
				p.elementIndex = p.saveCount2;
				p.elementState = 7;
				break;
			}
			if(itemInfo==ElementInfo.NOELEMENT){
				if(cursor.hasLogger()){
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				}
				if(cursor.hasScrubContext()){
					cursor.getScrubContext().hasInvalidXML = true;
				}
				p.elementState = 0;
				break;
			}else{
				if(itemInfo.elementKind==3048) {

					if(itemInfo.qualified) {
						p.elementState = 7;
						consumed = cursor.setupElement(3048,transform.kind3048Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 7 :
			if(itemInfo.elementKind!=2001) {
				// no more children expected
				p.elementIndex = p.saveCount2;
				p.elementState = 0;
				break;
			}
			if(itemInfo==ElementInfo.NOELEMENT){
				if(cursor.hasLogger()){
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				}
				if(cursor.hasScrubContext()){
					cursor.getScrubContext().hasInvalidXML = true;
				}
				p.elementState = 0;
				break;
			}else{
				if(itemInfo.elementKind==2001) {

					if(itemInfo.qualified) {
						// After 2001 no child is accepted; state 0 sends any further item to
						// invalidElement.
						p.elementState = 0;
						consumed = cursor.setupElement(2001,transform.kind2001Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		default :
			// reset state to the beginning
			cursor.levels[cursor.elementLevel].elementState = 0;
			break;
		}
		}
		return consumed;
	}
}
