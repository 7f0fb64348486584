/*
 * Handles one drawing-main element that carries an optional bwMode attribute and a fixed sequence
 * of child elements. moveNextChild walks that sequence as a state machine kept on the cursor's
 * ParseState, so each call resumes where the last one stopped and returns once a child is set up
 * or the element ends. sendEvent binds the cursor that unbind and resolveRef later read. write
 * rebuilds the element's name and prefix in its buffer, then writeBwModeAttribute appends the
 * attribute, whose text comes from the transform's bwMode enumeration.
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

public final class BwModeAttributeHandler implements Cloneable, CursorState {

	/**
	 * Set on the first initialize call and never cleared, so markInitialized runs at most once per
	 * instance; clone copies the flag as it stands.
	 */
	private boolean initialized = false;
	
	/**
	 * True while the attribute still has to be written to the bound element; readData clears it,
	 * and unbind writes only when it is set.
	 */
	public boolean pending;
	
	public boolean modified;
	
	/**
	 * Cursor bound by sendEvent; unbind and resolveRef dereference it, so they need sendEvent to
	 * have run first. clone clears it so a copy starts unbound.
	 */
	public XmlCursor state;
	
	public BwModeAttributeHandler(DrawingMainTransform tx) {
		
		this.transform = tx;
	}

	/**
	 * Leaves transform null; writeBwModeAttribute with bwModeEnabled set and moveNextChild both
	 * read transform, so they need the other constructor.
	 */
	public BwModeAttributeHandler() {
		
		this(null);
	}

	/**
	 * Reads no content; it only drops the pending write, so a freshly read element is not
	 * rewritten by a later unbind.
	 */
	@Override
	public void readData(XmlCursor c) throws IOException {
		
		pending = false;
	}

	/**
	 * The one-time setup runs only on the first call, but bwModeEnabled is cleared on every call,
	 * so the attribute stays out until bwModeEnabled is set again.
	 */
	public final void initialize(TransformLookup tl) throws IOException {
		
		if (!initialized) {
			
			markInitialized(tl);
		}
		
		bwModeEnabled = false;
	}
	
	private void markInitialized(TransformLookup tl) throws IOException {
		
		initialized = true;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		
		// Clearing pending before writing means a second unbind call returns here instead of
		// appending the attribute again.
		if (!pending) return;
		
		pending = false;
		
		XmlCursor c = state;
		
		ElementInfo elementInfo = c.levels [c.elementLevel].element;
		ElementInfo attributeInfo = c.levels [c.elementLevel].element;
		
		// The element's buffer is protected through the cursor before the attribute text is
		// appended to it.
		c.protectBuffer (elementInfo.buf);
		
		writeBwModeAttribute (c, attributeInfo, elementInfo);
	}

	/**
	 * Rebuilds the target from scratch: the name goes at offset 0, so elementLength equals the
	 * buffer length right after it, and any prefix is appended after the name. For a
	 * four-character name in a non-default namespace mapped to a one-character prefix,
	 * elementLength is 4, prefixOffset 4 and prefixLength 1.
	 */
	@Override
	public final void write (TransformLookup tl, NamespaceResolver nsResolverP, XmlNamespace elementName, String attrName, ElementInfo targetElement) throws IOException {
		
		// Reset the target element.

		targetElement.reset();
		
		// Now write the name in.
		
		targetElement.elementOffset = 0;
		
		targetElement.buf.append (attrName);
		
		targetElement.elementLength = targetElement.buf.length();
		
		targetElement.elementNamespace = elementName;
		
		// Compared with ==, so the prefix is skipped only when the namespace is the very object
		// held as the default.
		if (targetElement.elementNamespace == targetElement.defaultNamespace) {
			
			targetElement.prefixLength = 0;
		}
		else {
				
			String prefix = targetElement.mapNamespace (targetElement.elementNamespace, nsResolverP);
			
			targetElement.prefixOffset = targetElement.buf.length();
			
			targetElement.buf.append (prefix);
			
			targetElement.prefixLength = targetElement.buf.length() - targetElement.prefixOffset;
		}
		
		// Attributes are written last, so their offsets lie beyond the name and prefix in the same
		// buffer.
		writeBwModeAttribute (tl, nsResolverP, targetElement);
	}

	/**
	 * Always marks the element modified and empties its attribute list; only when bwModeEnabled is
	 * set does it add one attribute, otherwise the element is left with no attributes.
	 */
	public final void writeBwModeAttribute (TransformLookup tl, NamespaceResolver nsResolverP, ElementInfo targetElement) throws IOException {
		
		targetElement.modified = true;

		ElementInfo.AttributeInfo attributeInfo = null;
		
		targetElement.attributeCount = 0;
		
		if (bwModeEnabled) {
		
			// Make sure the attribute slot exists.
			
			if (targetElement.attributes [targetElement.attributeCount] == null) targetElement.attributes [targetElement.attributeCount] = targetElement.newAttribute();
				
			attributeInfo = targetElement.attributes [targetElement.attributeCount];
				
			targetElement.attributeCount ++;
				
			attributeInfo.kind = 0;

			StringBuffer buf = targetElement.buf;
			
			// The value is appended before the name, and each span is kept as an offset and length
			// into the shared buffer. If the buffer holds 10 characters and the value text is 5,
			// valueOffset is 10, valueLength 5, nameOffset 15 and nameLength 6 for bwMode.
			attributeInfo.valueOffset = buf.length();

			
			// unmapEnumeration turns the bwModeValue index back into text and appends it to buf.
			transform.bwModeEnumeration.unmapEnumeration(buf, bwModeValue);

			attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
				
			attributeInfo.nameOffset = buf.length();
				
			buf.append ("bwMode");
				
			attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
			// Written without a prefix, so prefixLength is 0 and no prefix offset is needed.
			attributeInfo.prefixLength = 0;
				
			attributeInfo.namespace = XmlNamespace.unknownNamespace;
		}
	}
	
	@Override
	public final Object clone() {
		
		try {
			
			// Object.clone copies every field, including bwModeValue, pending and transform, so
			// only the cursor binding is cleared afterwards.
			BwModeAttributeHandler h = (BwModeAttributeHandler) super.clone();
			
			h.state = null;
			
			return h;
		}
		catch (CloneNotSupportedException e) {
			
			// Cannot be reached, because the class implements Cloneable.
			throw new Error ("Can't happen???");
		}
	}
	
	@Override
	public void setVariables (XmlCursor c) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor c) throws IOException {
		
		// Binding the cursor here is what later lets unbind and resolveRef reach the current
		// element.
		this.state = c;
		
		ParseState l = c.levels[c.elementLevel];
				
		// A registered drawing-main listener receives the element together with this handler and
		// is recorded on the level; without one, the cursor's generic handler gets a plain start
		// event.
		ElementEventListener neh = c.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (null != neh) {
			((DrawingMainHandler)neh).handle(l.elementId,l.element,this);
			l.namespaceHandler  = neh;
		}
		else {
			c.eventHandler.startElement (l.element);
		}
	}
	@Override
	public final void sendEndEvent(XmlCursor cbxml) throws IOException {
		// Mirrors sendEvent: the drawing-main listener is told through
		// enterBwModeAttributeHandler, otherwise the generic handler gets the end event.
		ParseState state = cbxml.levels[cbxml.elementLevel];
		ElementEventListener eboutHandler = cbxml.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eboutHandler != null)
			 ((DrawingMainHandler)eboutHandler).enterBwModeAttributeHandler(state.elementId, state.element);
		else cbxml.eventHandler.endElement(state.element);
	}
	@Override
	public boolean resolveRef(XmlCursor cbxml, int refId, StreamState streamState) throws IOException {
		// No references are resolved here; the bound cursor is only reactivated and false is
		// reported.
		state.makeActive();
		return false;
	}
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {
		
		// Negative means no outcome yet; the loop keeps running while it stays negative.
		int result = -1;
		
		ParseState state = c.levels [c.elementLevel];
		ParseState p = c.levels [c.elementLevel - 1];
		// An empty parent element has no children, so the end is reported at once with 0.
		if (p.element.elementEmpty) return 0;
		
		// The next child is read once, then tested against successive states. States that do not
		// match it move on without reading, and invalidElement is the only call inside the loop
		// that replaces it. The same three numbers go to every invalidElement call.
		ElementInfo next = c.readElementWithMC(transform, false, 9275, 9276, 9277);
		
		// No child could be read, so the element is treated as finished.
		if (next == null) return 0;
		
		state.inPreorder = false;
		
		// Step through the child sequence until a child is set up or the element ends.
		
		while (result < 0) {
			
		  // elementState lives on the ParseState, so it survives between calls. Optional steps (2
		  // and 3, 14, 18, 19, 20) skip ahead when the child does not match, restoring
		  // elementIndex from saveCount2. Choice steps (4, 7, 15) pick a branch, and steps 5, 6, 8
		  // to 13, 16 and 17 each require one child kind.
		  switch (state.elementState) {
			
			// End state: any further child is handed to invalidElement, and only NOELEMENT lets
			// the call return 0.
			case 0 :
				
				if (next != ElementInfo.NOELEMENT) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				result = 0;
				continue;
			 			 
			// Records recovery values, then falls through into the optional first child because
			// there is no break.
			case 1 :
					
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				
			case 2 :
				
			case 3 :
				
				// A child of another kind means the optional 2419 child is absent; the state moves
				// on without consuming the child.
				if (next.elementKind != 2419) {
					
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
					continue;
				}
	
				if (next == ElementInfo.NOELEMENT) {
	
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
	
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
	
					state.elementState = 0;
					continue;
				}
	
				if (next.elementKind == 2419) {
	
					// A matching kind that is not qualified is rejected like any other unexpected
					// child.
					if (!next.qualified) {
						next = c.invalidElement (next, 9275, 9276, 9277);
						continue;
					
					} else {
	
						// The state is advanced before setupElement, so the next call continues
						// with the choice step after this child.
						state.elementState = 4;
						result = c.setupElement (2419, transform.transform2DType);
						continue;
					}
				}
	
				next = c.invalidElement (next, 9275, 9276, 9277);
				continue;
					
			case 4 :
				// Worked example: if next has kind 2049, state 4 goes to 7 because 2049 is neither
				// 2992 nor 2993. stateAfterBody then gives 9, and case 9 sets the child up and
				// leaves the state at 14.
				state.elementState = stateAfterPrefix (c, next);
				continue;
					
			case 5 :
				
				// A required child is missing because the element ended. A warning is logged when
				// a logger exists, the scrub context is flagged as holding invalid XML, and state
				// 0 then returns 0.
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2992) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				// Both geometry branches, 5 and 6, rejoin at 7, the fill choice.
				state.elementState = 7;
				result = c.setupElement (2992, transform.customGeometry2DType);
				continue;
					
			case 6 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2993) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				state.elementState = 7;
				result = c.setupElement (2993, transform.presetGeometry2DType);
				continue;
					
			case 7 :
				state.elementState = stateAfterBody (c, next);
				continue;
					
			case 8 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2048) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				// Each fill branch from 8 to 13 rejoins at 14, the optional 2054 child.
				state.elementState = 14;
				result = c.setupElement (2048, transform.noFillPropertiesType);
				continue;
					
			case 9 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2049) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 14;
				result = c.setupElement (2049, transform.solidColorFillPropertiesType);
				continue;
					
			case 10 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2050) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 14;
				result = c.setupElement (2050, transform.gradientFillPropertiesType);
				continue;
					
			case 11 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2051) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 14;
				result = c.setupElement (2051, transform.blipFillPropertiesType);
				continue;
					
			case 12 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2052) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 14;
				result = c.setupElement (2052, transform.patternFillPropertiesType);
				continue;
					
			case 13 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2053) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 14;
				result = c.setupElement (2053, transform.groupFillPropertiesType);
				continue;
					
			case 14 :
				
				if (next.elementKind != 2054) {
					
					state.elementIndex = state.saveCount2;
					state.elementState = 15;
					continue;
				}
				
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2054) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 15;
				result = c.setupElement (2054, transform.linePropertiesType);
				continue;
					
			case 15 :
				state.elementState = stateAfterTail (c, next);
				continue;
					
			case 16 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2042) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				// Both effect branches, 16 and 17, rejoin at 18.
				state.elementState = 18;
				result = c.setupElement (2042, transform.effectListType);
				continue;
					
			case 17 :
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2043) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 18;
				result = c.setupElement (2043, transform.effectContainerType);
				continue;
					
			case 18 :
				
				if (next.elementKind != 2044) {
					
					state.elementIndex = state.saveCount2;
					state.elementState = 19;
					continue;
				}
				
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2044) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 19;
				result = c.setupElement (2044, transform.scene3DType);
				continue;
					
			case 19 :
				
				if (next.elementKind != 2045) {
					
					state.elementIndex = state.saveCount2;
					state.elementState = 20;
					continue;
				}
				
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2045) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 20;
				result = c.setupElement (2045, transform.shape3DType);
				continue;
					
			case 20 :
				
				// Last optional child: kind 2001 is set up, and anything else moves straight to
				// state 0, where the element must end.
				if (next.elementKind != 2001) {
					
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}
				
				
				if (next == ElementInfo.NOELEMENT) {
					
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				
				if (next.elementKind != 2001) {
					
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				if (!next.qualified) {
					next = c.invalidElement (next, 9275, 9276, 9277);
					continue;
				}
				
				
				state.elementState = 0;
				result = c.setupElement (2001, transform.officeArtExtensionListType);
				continue;
					
			default :
				// An unknown state is reset to 0, which finishes the element.
				c.levels [c.elementLevel].elementState = 0;
				continue;
		  }
		}
		return result;
	}
	/**
	 * Chooses the geometry branch: 2992 gives 5, 2993 gives 6, and any other kind gives 7, which
	 * skips geometry and goes to the fill choice. The cursor argument is not read.
	 */
	private int stateAfterPrefix(XmlCursor c, ElementInfo next) throws IOException {
		
		switch (next.elementKind) {
		
			case 2992:
				return 5;
			case 2993:
				return 6;
			default:
				return 7;
		}
	}
	/**
	 * Maps kinds 2048 to 2053 one for one onto states 8 to 13, so kind 2050 gives 10; any other
	 * kind goes to 14.
	 */
	private int stateAfterBody(XmlCursor c, ElementInfo next) throws IOException {
		
		switch (next.elementKind) {
		
			case 2048:
				return 8;
			case 2049:
				return 9;
			case 2050:
				return 10;
			case 2051:
				return 11;
			case 2052:
				return 12;
			case 2053:
				return 13;
			default:
				return 14;
		}
	}
	/**
	 * Effect choice: 2042 gives 16, 2043 gives 17, and any other kind goes to the optional 2044
	 * child at 18.
	 */
	private int stateAfterTail(XmlCursor c, ElementInfo next) throws IOException {
		
		switch (next.elementKind) {
		
			case 2042:
				return 16;
			case 2043:
				return 17;
			default:
				return 18;
		}
	}

	/**
	 * Supplies the child types passed to setupElement and the bwMode enumeration; it is null when
	 * the no-argument constructor is used.
	 */
	final DrawingMainTransform transform;
	
	/**
	 * Enumeration index written as the bwMode attribute text when bwModeEnabled is set.
	 */
	public int bwModeValue;
	/**
	 * Decides whether writeBwModeAttribute adds the attribute; initialize clears it.
	 */
	public boolean bwModeEnabled;
}
