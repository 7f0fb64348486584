/*
 * Reads and reports a group-shape element of the 2008 diagram drawing namespace. `sendEvent` and
 * `sendEndEvent` pass start and end events to the `DrawingEventHandler` registered for that
 * namespace, or to the cursor's generic handler when none is registered. `moveNextChild` steps
 * through the children in schema order: nvGrpSpPr, then grpSpPr, then any number of sp or grpSp,
 * then an optional extLst. Progress is kept in the `ParseState` of the cursor's current level
 * (`elementState`, `elementIndex`, `saveCount2`). That lets one instance from the transform also
 * serve a grpSp nested inside another group.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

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

public final class GroupShapeType implements Cloneable, CursorState {
	/**
	 * Gives `moveNextChild` the shared child states and the foreign type caches. That method
	 * dereferences it, so only the constructor that takes a transform suits parsing.
	 */
	final MS2008DrawingDiagramTransform transform;
	public GroupShapeType(MS2008DrawingDiagramTransform t) {
		transform = t;
		
	}

	public GroupShapeType() {
		transform = null;
	}

	private boolean  initialized = false;
	/**
	 * `unbind` does nothing unless this is set, and both `readData` and `unbind` clear it.
	 */
	public boolean pendingUnbind = false;
	public boolean modified = false;
	/**
	 * The cursor last passed to `sendEvent`; `unbind` and `resolveRef` read it, and `clone` drops
	 * it.
	 */
	public XmlCursor stream;

	public final void readData(XmlCursor stream) throws IOException {
		pendingUnbind = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Acts once per setting of `pendingUnbind`. It protects the buffer of the element at the
	 * cursor's current level, then resets that element through `prepareElement`.
	 */
	public final void unbind() throws IOException {
		
		if(pendingUnbind == false) return;
		pendingUnbind = false;
		XmlCursor s = stream;
		ElementInfo element = s.levels[s.elementLevel].element;
		ElementInfo x = s.levels[s.elementLevel].element;
		s.protectBuffer(element.buf);
		prepareElement(s, x, element);
	}

	/**
	 * Builds a default element in place. The name goes at offset 0 of the cleared buffer, and any
	 * prefix is appended after it. Example: name "grpSp" with mapped prefix "x" gives buffer
	 * "grpSpx", elementLength 5, prefixOffset 5 and prefixLength 1.
	 */
	public final void write(TransformLookup t, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo defaultElement) throws IOException {
		// clear out all the references
		defaultElement.reset();
		defaultElement.elementOffset = 0;
		defaultElement.buf.append(name);
		defaultElement.elementLength = defaultElement.buf.length();
		defaultElement.elementNamespace = namespace;
		// This is an identity comparison: when the element's namespace is its default namespace,
		// no prefix is written and prefixLength stays 0.
		if(defaultElement.elementNamespace == defaultElement.defaultNamespace)
			defaultElement.prefixLength = 0;
		else {
			String prefix = defaultElement.mapNamespace(defaultElement.elementNamespace, namespaceResolver);
			defaultElement.prefixOffset = defaultElement.buf.length();
			defaultElement.buf.append(prefix);
			defaultElement.prefixLength = defaultElement.buf.length() - defaultElement.prefixOffset;
		}

		// create the default xml for this element
		prepareElement(t, namespaceResolver, defaultElement);
	}

	/**
	 * The default form of this type carries no attributes. The count is set to zero and the
	 * element is flagged as modified, so it is treated as changed.
	 */
	public final void prepareElement(TransformLookup t, NamespaceResolver namespaceResolver, ElementInfo default_) throws IOException {
		default_.modified = true;
		Object attributes = null;
		default_.attributeCount = 0;
	}

	/**
	 * Makes a shallow copy with `stream` cleared, so the copy is not bound to any cursor. The
	 * catch cannot fire because the class implements `Cloneable`.
	 */
	public final Object clone() {
		try {
		   GroupShapeType copy = (GroupShapeType)super.clone();
		   copy.stream = null;
		   return copy;
		} catch (CloneNotSupportedException e) {
		   throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor stream) throws IOException {
	}
	/**
	 * Records the cursor for later `unbind` and `resolveRef` calls. Any listener registered for
	 * the diagram namespace is cast to `DrawingEventHandler` and given this state as the default
	 * type. It is also stored on the level so later events for this element find it.
	 */
	public final void sendEvent(XmlCursor stream) throws IOException {
		this.stream = stream;
		ParseState s = stream.levels[stream.elementLevel];
		ElementEventListener cookie = stream.getEventHandler(XmlNamespace.ms_2008_drawing_diagram); 
		if(cookie != null) {
			DrawingEventHandler h = (DrawingEventHandler) cookie;
			h.startGroupShape(s.elementId, s.element, this);
			s.namespaceHandler = h;
		}
		else {
			stream.eventHandler.startElement(s.element);
		}
	}
	/**
	 * Mirrors `sendEvent`. It picks the same handler lookup, so start and end events go to the
	 * same kind of receiver.
	 */
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState s = stream.levels[stream.elementLevel];
		ElementEventListener cookie = stream.getEventHandler(XmlNamespace.ms_2008_drawing_diagram); 
		if(cookie != null) {
			DrawingEventHandler h = (DrawingEventHandler) cookie;
			h.endGroupShape(s.elementId, s.element);
		}
		else {
			stream.eventHandler.endElement(s.element);
		}
	}
	/**
	 * Ignores the cursor argument, reactivates the cursor saved by `sendEvent`, and always returns
	 * false.
	 */
	public boolean resolveRef(XmlCursor stream, int id, StreamState ref) throws IOException {
		stream = this.stream;
		boolean done = false;
		this.stream = stream;
		this.stream.makeActive();
		return done;
	}
	/**
	 * Returns the element id produced by `setupElement` for the next accepted child. It returns 0
	 * when there are no more children: the level below is flagged empty, the read yields null, or
	 * state 0 meets the end of children.
	 */
	public final int moveNextChild(XmlCursor stream) throws IOException {
		int elementType = -1;
		ParseState s = stream.levels[stream.elementLevel];
		
		if(stream.levels[stream.elementLevel - 1].element.elementEmpty)
			return 0;
		// Ids 4020 to 4022 are the markup-compatibility ids that `getNameId` gives to
		// AlternateContent, Choice and Fallback. They are passed so those wrappers are handled
		// while reading.
		ElementInfo element = stream.readElementWithMC(transform, false, 4020, 4021, 4022);
		if(element == null)
			return 0;
		// indicate we read the element instead of skipping it
		s.inPreorder = false;
		// process the element
		while(elementType < 0) {
			switch(s.elementState) {
				// End state: only the end-of-children marker is accepted, which returns 0. Any
				// other element is handed to `invalidElement`.
				case 0:
					if(element != ElementInfo.NOELEMENT) {
						element = stream.invalidElement(element, 4020, 4021, 4022);
						break;
					}
					elementType = 0;
					break;
				
				// Sets the recovery fields, then falls through to expect nvGrpSpPr.
				case 1:
					s.recoveryState = 2;
					s.recoveryIndex = 0;
				case 2:
				case 3:
					// A required child is missing: the code logs a warning, flags invalid XML on
					// the scrub context, and moves to state 0, which then returns 0.
					if(element == ElementInfo.NOELEMENT) {
						if(stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if(stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
						break;
					}
					else if (element.elementKind == 2011) {
						if(!element.qualified)
							element = stream.invalidElement(element, 4020, 4021, 4022);
						else {
							s.elementState = 4;
							elementType = stream.setupElement(2011, transform.groupShapeNonVisualType);
						}
					}
					else {
						element = stream.invalidElement(element, 4020, 4021, 4022);
						break;
					}
					break;
				case 4:
					if(element == ElementInfo.NOELEMENT) {
						if(stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if(stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
						break;
					}
					else if (element.elementKind == 2012) {
						if(!element.qualified)
							element = stream.invalidElement(element, 4020, 4021, 4022);
						else {
							// The grpSpPr type is looked up once in the DrawingML main namespace
							// and cached on the transform for later groups.
							s.elementState = 5;
							if(transform.grpSpPrType == null)
								transform.grpSpPrType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GroupShapeProperties");
							elementType = stream.setupElement(2012, transform.grpSpPrType);
						}
					}
					else {
						element = stream.invalidElement(element, 4020, 4021, 4022);
						break;
					}
					break;
				// `elementIndex` is borrowed to count the repeated shapes, and its earlier value
				// waits in `saveCount2` until state 10 restores it.
				case 5: // save the element index before the repeated shapes
					s.saveCount2 = s.elementIndex;
					s.elementIndex = 0;
					s.elementState = 7;
					break;
				// Reached after each accepted sp or grpSp: it bumps the count and falls into state
				// 7. Trace for children sp, grpSp, end: 5→7→8 (accept sp) →6 (index 1) →7→9
				// (accept grpSp) →6 (index 2) →7→10→0, which returns 0.
				case 6: // look for another occurrence of a shape
					s.elementIndex++;
				case 7:
					s.elementState = nextElementState(stream, element);
					break;
				case 8:
					if(element == ElementInfo.NOELEMENT) {
						if(stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if(stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
						break;
					}
					else if (element.elementKind == 2013) {
						if(!element.qualified)
							element = stream.invalidElement(element, 4020, 4021, 4022);
						else {
							s.elementState = 6;
							elementType = stream.setupElement(2013, transform.shapeType);
						}
					}
					else {
						element = stream.invalidElement(element, 4020, 4021, 4022);
						break;
					}
					break;
				case 9:
					if(element == ElementInfo.NOELEMENT) {
						if(stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if(stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
						break;
					}
					else if (element.elementKind == 2014) {
						if(!element.qualified)
							element = stream.invalidElement(element, 4020, 4021, 4022);
						else {
							s.elementState = 6;
							elementType = stream.setupElement(2014, transform.groupShapeType);
						}
					}
					else {
						element = stream.invalidElement(element, 4020, 4021, 4022);
						break;
					}
					break;
				// Any kind other than extLst ends the shape list and lets state 0 judge it. An
				// accepted extLst also moves to state 0, so nothing may follow it.
				case 10:
					if(element.elementKind != 2008) {
						// restore the saved element index
						s.elementIndex = s.saveCount2;
						s.elementState = 0;
						break;
					}
					if(element == ElementInfo.NOELEMENT) {
						if(stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if(stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
						break;
					}
					else if (element.elementKind == 2008) {
						if(!element.qualified)
							element = stream.invalidElement(element, 4020, 4021, 4022);
						else {
							s.elementState = 0;
							if(transform.extLstType == null)
								transform.extLstType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
							elementType = stream.setupElement(2008, transform.extLstType);
						}
					}
					else {
						element = stream.invalidElement(element, 4020, 4021, 4022);
						break;
					}
					break;
				// An unrecognized state is reset to the end state.
				default:
					stream.levels[stream.elementLevel].elementState = 0;
			}
		}
		return elementType;
	}
	/**
	 * Picks state 8 for sp (2013), state 9 for grpSp (2014), and state 10 for anything else,
	 * including the end of children.
	 */
	private int nextElementState(XmlCursor stream, ElementInfo element) throws IOException {
		switch(element.elementKind) {
			case 2013: return 8;
			case 2014: return 9;
			default: return 10;
		}
	}
}
