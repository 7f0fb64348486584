/*
 * Checks the children of one drawing element and can rebuild that element's start tag with no
 * attributes. sendEvent stores the cursor and then either delegates to a registered
 * DrawingMainHandler, recording it on the parse level, or emits startElement; sendEndEvent does
 * the same for the end. moveNextChild is a resumable state machine held in the cursor's
 * ParseState. Each call reads one child, advances elementState, and returns once setupElement
 * hands a child on or the content ends. unbind and write both finish in resetAttributes.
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

public final class DrawingGroupHandler
	implements Cloneable,
		CursorState
{
	final DrawingMainTransform transform;
	public boolean pending;
	public XmlCursor reader;
	private boolean started = false;
	public boolean modified;

	public DrawingGroupHandler(DrawingMainTransform _top) {
		transform = _top;
	}

	public DrawingGroupHandler() {
		transform = null;
	}

	public final void readData(XmlCursor a_reader) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		// Acts only after pending has been set, and clears it first so repeated calls rewrite
		// once. The cursor serves as the lookup, and the current element serves as both resolver
		// and target.
		if(pending == false) return;
		pending = false;
		XmlCursor o = reader;
		final ElementInfo item_parent = o.levels[o.elementLevel].element;
		final ElementInfo item_item = o.levels[o.elementLevel].element;
		o.protectBuffer(item_parent.buf);
		resetAttributes(o, item_parent, item_item);
	}

	public final void write(TransformLookup top, NamespaceResolver root, XmlNamespace namesp, String name, ElementInfo parentItm) throws IOException {
		parentItm.reset();
		parentItm.elementOffset = 0;
		parentItm.buf.append(name);
		parentItm.elementLength = parentItm.buf.length();
		parentItm.elementNamespace = namesp;

		// The name sits at offset 0. When the namespace is not the default, a prefix follows the
		// name in the same buffer.
		if (parentItm.elementNamespace == parentItm.defaultNamespace){
			parentItm.prefixLength = 0;
		} else {
			String prefix = parentItm.mapNamespace(parentItm.elementNamespace, root);
			parentItm.prefixOffset = parentItm.buf.length();
			parentItm.buf.append(prefix);
			parentItm.prefixLength = parentItm.buf.length() - parentItm.prefixOffset;
		}
		resetAttributes(top, root, parentItm);
	}

	public final void resetAttributes(TransformLookup top, NamespaceResolver root, ElementInfo parentItm) throws IOException {
		parentItm.modified = true;
		ElementInfo.AttributeInfo valx;
		valx = null;
		// No attributes are added, so a rewritten element carries only its name and prefix.
		parentItm.attributeCount = 0;
	}

	public final Object clone() {
		try {
			DrawingGroupHandler clone = (DrawingGroupHandler)super.clone();
			// The copy shares the transform but has no cursor until its own sendEvent binds one.
			clone.reader = null;
			return clone;
		} catch(CloneNotSupportedException e) {
			// Object.clone cannot throw here because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	public final void sendEvent(XmlCursor a_reader) throws IOException {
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
			((DrawingMainHandler)h).enterDrawingGroupHandler(top.elementId,top.element);
		else
			cursor.eventHandler.endElement(top.element);
	}

	public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
		throws IOException
	{
		boolean retry = false;
		XmlCursor o = reader;
		reader = o;
		// Needs the cursor stored by sendEvent; reactivates it and reports no retry.
		reader.makeActive();
		return retry;
	}

	public final int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		int consumed=-1;
		ParseState p = cursor.levels[cursor.elementLevel];
		ParseState parent = cursor.levels[cursor.elementLevel-1];
		// There is nothing to read when the element one level up is empty or when
		// readElementWithMC returns null; both cases return 0.
		if(parent.element.elementEmpty) return 0;
		ElementInfo itemInfo = cursor.readElementWithMC(transform, false, 9275,9276,9277);
		if(itemInfo == null) return 0;
		p.inPreorder = false;
		// consumed stays -1 while states only move or invalid items are replaced. The loop
		// therefore keeps dispatching the same item until a state consumes it or meets the end.
		while(consumed < 0) {
		switch(p.elementState){
		case 0 :
			// State 0 expects the end: an extra child goes to invalidElement and is retried, while
			// the end marker yields 0.
			if(itemInfo!=ElementInfo.NOELEMENT){
				itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
				break;
			}else{
				consumed = 0;
				break;
			}
		case 1 :
			// Entering at state 1 sets the recovery point, then falls through to the optional
			// first child.
			p.recoveryState = 2;
			p.recoveryIndex = 0;
		case 2 :
		case 3 :
			// The kind test runs before the end test, so any item not of kind 3114 moves straight
			// to state 4.
			if(itemInfo.elementKind!=3114) {
				// optional first child absent, go on to the choice
				p.elementIndex = p.saveCount2;
				p.elementState = 4;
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
				if(itemInfo.elementKind==3114) {

					// An unqualified match is handled like an unexpected element and passed to
					// invalidElement.
					if(itemInfo.qualified) {
						p.elementState = 4;
						consumed = cursor.setupElement(3114,transform.kind3114Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 4 :
			// remember the index and enter the repeated choice of children
			p.saveCount2 = p.elementIndex;
			p.elementIndex = 0;
			p.elementState = 6;
			break;
		case 5 :
			// advance to the next repetition
			p.elementIndex++;
		case 6 :
			// Trace from state 2 with children 3114, 2099, 2099, 3116. 3114 leaves state 4. The
			// next call goes through 4, 6 and 7 with elementIndex 0. The next goes through 5
			// (index 1), 6 and 7. 3116 goes through 5 (index 2), 6 and 10, leaving state 0 for the
			// end.
			p.elementState = stateForElement(cursor, itemInfo);
			break;
		case 7 :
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
				if(itemInfo.elementKind==2099) {

					if(itemInfo.qualified) {
						// Accepting a choice child sets state 5, so the next call counts the
						// repetition before dispatching. States 8 and 9 do the same.
						p.elementState = 5;
						consumed = cursor.setupElement(2099,transform.kind2099Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 8 :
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
				if(itemInfo.elementKind==2346) {

					if(itemInfo.qualified) {
						p.elementState = 5;
						consumed = cursor.setupElement(2346,transform.kind2346Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 9 :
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
				if(itemInfo.elementKind==3115) {

					if(itemInfo.qualified) {
						p.elementState = 5;
						consumed = cursor.setupElement(3115,transform.kind3115Handler);
					} else {
						itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					}
					break;
				}else{
					itemInfo = cursor.invalidElement(itemInfo, 9275,9276,9277);
					break;
				}
			}
		case 10 :
			// Anything other than the trailing optional 3116 restores elementIndex from saveCount2
			// and moves to state 0, where only the end is accepted.
			if(itemInfo.elementKind!=3116) {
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
				if(itemInfo.elementKind==3116) {

					if(itemInfo.qualified) {
						// After 3116 only the end may follow.
						p.elementState = 0;
						consumed = cursor.setupElement(3116,transform.kind3116Handler);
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

	// picks the state that handles the given child element
	private int stateForElement(XmlCursor cursor, ElementInfo itemInfo)
	throws IOException {
		// Kinds 2099, 2346 and 3115 map to states 7, 8 and 9. Every other kind goes to state 10,
		// which accepts only 3116 and otherwise ends the repetition.
		switch(itemInfo.elementKind) {
		case 2099:
			return 7;
		case 2346:
			return 8;
		case 3115:
			return 9;
		default:
			return 10;
		}
	}
}
