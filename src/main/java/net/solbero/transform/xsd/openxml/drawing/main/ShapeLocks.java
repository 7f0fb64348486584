/*
 * Holds a shape-lock element as pairs of booleans and turns them back into XML attributes in an
 * element buffer. For each lock, a noX flag says whether the attribute is present and an xValue
 * field holds what gets written. sendEvent stores the cursor and passes the element to a
 * registered drawing-main handler or to the cursor's generic listener. unbind and write later
 * rebuild the element from the fields through writeAttributes. moveNextChild walks child elements
 * with a small state machine and hands kind-2001 elements to the transform's child element type.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class ShapeLocks implements Cloneable, net.solbero.core.xml.CursorState {
	final net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform transform;
	/**
	 * Only cleared in this class: readData resets it, and unbind rewrites attributes only while it
	 * is true, then clears it.
	 */
	public boolean pending;
	/**
	 * Reported by isModified; nothing in this class sets it, so its value comes from outside
	 * callers.
	 */
	public boolean modified;
	private boolean dirtyFlag = false;
	/**
	 * Each lock is a pair: the noX flag decides whether the attribute is written, and the matching
	 * xValue field is the text written for it.
	 */
	public boolean grpValue;
	public boolean noGrp;
	public boolean selectValue;
	public boolean noSelect;
	public boolean rotValue;
	public boolean noRot;
	public boolean changeAspectValue;
	public boolean noChangeAspect;
	public boolean moveValue;
	public boolean noMove;
	public boolean resizeValue;
	public boolean noResize;
	public boolean editPointsValue;
	public boolean noEditPoints;
	public boolean adjustHandlesValue;
	public boolean noAdjustHandles;
	public boolean changeArrowheadsValue;
	public boolean noChangeArrowheads;
	public boolean changeShapeTypeValue;
	public boolean noChangeShapeType;
	/**
	 * Set by sendEvent and later read by unbind and resolveRef, so those two need sendEvent to
	 * have run first; clone sets it to null in the copy.
	 */
	public net.solbero.core.xml.XmlCursor context;

	public ShapeLocks(
			net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform transform) {
		this.transform = transform;
	}

	public ShapeLocks() {
		this.transform = null;
	}

	@Override
	public final void readData(net.solbero.core.xml.XmlCursor context)
			throws java.io.IOException {
		// No attributes are parsed here; reading only drops the pending state, so a later unbind
		// does nothing until pending is set again.
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {
		if (pending == false)
			return;
		// Cleared before writing, so a second unbind call returns at once instead of appending the
		// attributes to the buffer again.
		pending = false;
		net.solbero.core.xml.XmlCursor scrubContext = context;
		net.solbero.core.xml.ElementInfo currItemElement = scrubContext.levels[scrubContext.elementLevel].element;
		net.solbero.core.xml.ElementInfo pendItemElement = scrubContext.levels[scrubContext.elementLevel].element;
		// The element buffer is protected before writeAttributes appends value and name text to
		// it.
		scrubContext.protectBuffer(currItemElement.buf);
		writeAttributes(scrubContext, pendItemElement, currItemElement);
	}

	@Override
	public final void write(
			net.solbero.core.xml.TransformLookup transformLookup,
			net.solbero.core.xml.NamespaceResolver namespaceResolver,
			net.solbero.core.xml.XmlNamespace defaultElementNamespace,
			String localName,
			net.solbero.core.xml.ElementInfo currItemElement)
					throws java.io.IOException {
		// The name is recorded at offset 0 with length equal to the whole buffer, which is right
		// only if reset leaves the buffer empty.
		currItemElement.reset();
		currItemElement.elementOffset = 0;
		currItemElement.buf.append(localName);
		currItemElement.elementLength = currItemElement.buf.length();
		currItemElement.elementNamespace = defaultElementNamespace;
		// Namespaces are compared by identity; when the element's namespace is its default, no
		// prefix is stored.
		if (currItemElement.elementNamespace == currItemElement.defaultNamespace)
			currItemElement.prefixLength = 0;
		else {
			// The prefix text goes after the local name in the same buffer. For example, with the
			// name "spLocks" (length 7) and a prefix "a", prefixOffset becomes 7 and prefixLength
			// becomes 1.
			String localCurrItemPrefix = currItemElement.mapNamespace(
					currItemElement.elementNamespace, namespaceResolver);
			currItemElement.prefixOffset = currItemElement.buf.length();
			currItemElement.buf.append(localCurrItemPrefix);
			currItemElement.prefixLength = currItemElement.buf.length()
					- currItemElement.prefixOffset;
		}
		writeAttributes(transformLookup, namespaceResolver, currItemElement);
	}

	// Rebuilds the attribute list: every lock that is present is written with its value.
	public final void writeAttributes(
			net.solbero.core.xml.TransformLookup transformLookup,
			net.solbero.core.xml.NamespaceResolver namespaceResolver,
			net.solbero.core.xml.ElementInfo currItemElement)
					throws java.io.IOException {
		// The element is marked modified and attributeCount is reset to 0, so the attributes are
		// rebuilt from the fields each time and earlier slots are overwritten instead of added to.
		currItemElement.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
		currItemElement.attributeCount = 0;
		if (noGrp == true) {
			// Attribute objects are reused when a slot already holds one and created only when it
			// is empty, so the array must have a slot at each index that gets filled.
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			// The value text is appended before the name. For example, with grpValue true and a
			// buffer of length 10, the value takes offsets 10 to 13 ("true", length 4), and the
			// name "noGrp" starts at 14 with length 5.
			attr.valueOffset = data.length();
			data.append(grpValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noGrp");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			// The attribute has no prefix and is tagged with the unknown namespace.
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// The same pattern repeats for each lock in a fixed order, so the order of the attributes
		// follows the order of these blocks and not the order in the source XML.
		if (noSelect == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(selectValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noSelect");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noRot == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(rotValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noRot");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noChangeAspect == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(changeAspectValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noChangeAspect");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noMove == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(moveValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noMove");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noResize == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(resizeValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noResize");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noEditPoints == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(editPointsValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noEditPoints");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noAdjustHandles == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(adjustHandlesValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noAdjustHandles");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noChangeArrowheads == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(changeArrowheadsValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noChangeArrowheads");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (noChangeShapeType == true) {
			if (currItemElement.attributes[currItemElement.attributeCount] == null)
				currItemElement.attributes[currItemElement.attributeCount] = currItemElement.newAttribute();
			attr = currItemElement.attributes[currItemElement.attributeCount];
			currItemElement.attributeCount += 1;
			attr.kind = 0;
			StringBuffer data = currItemElement.buf;
			attr.valueOffset = data.length();
			data.append(changeShapeTypeValue);
			attr.valueLength = data.length() - attr.valueOffset;
			attr.nameOffset = data.length();
			data.append("noChangeShapeType");
			attr.nameLength = data.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// super.clone makes a shallow copy, so the copy shares the same transform and copies
			// every flag.
			net.solbero.transform.xsd.openxml.drawing.main.ShapeLocks temp = (net.solbero.transform.xsd.openxml.drawing.main.ShapeLocks) super.clone();
			// The copy is detached from the cursor; it needs its own sendEvent before unbind or
			// resolveRef can use it.
			temp.context = null;
			return temp;
		} catch (CloneNotSupportedException e) {
			// Cannot be reached in practice, because the class implements Cloneable and
			// Object.clone therefore does not throw.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor context)
			throws java.io.IOException {
	}

	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor context)
			throws java.io.IOException {
		// The cursor is stored here because unbind and resolveRef later work on this.context
		// rather than on a cursor passed in.
		this.context = context;
		net.solbero.core.xml.ParseState currLevel = context.levels[context.elementLevel];
		net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// When a drawing-main handler is registered, it gets the element together with this
		// object, and it is recorded on the level so the level knows which handler took it.
		// Otherwise the plain startElement event is sent.
		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).handle(
					currLevel.elementId, currLevel.element, this);
			currLevel.namespaceHandler = namespaceHandler;
		} else
			context.eventHandler.startElement(currLevel.element);
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
			throws java.io.IOException {
		net.solbero.core.xml.ParseState currLevel = context.levels[context.elementLevel];
		net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// Mirrors sendEvent: the registered handler gets enterShapeLocks with the element id and
		// element; without one, the generic endElement is sent.
		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).enterShapeLocks(
					currLevel.elementId, currLevel.element);
		} else
			context.eventHandler.endElement(currLevel.element);
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
			int saveCount, net.solbero.core.xml.StreamState startItem)
					throws java.io.IOException {
		// Reactivates the cursor bound by sendEvent; the passed cursor is not used.
		net.solbero.core.xml.XmlCursor boundContext = this.context;
		// Always false here, so callers never see this element as suspended.
		boolean suspended = false;
		this.context = boundContext;
		this.context.makeActive();
		return suspended;
	}

	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
			throws java.io.IOException {
		// A negative value keeps the loop running; the method returns 0 when there is no further
		// child, or the value from setupElement.
		int toState = -1;
		net.solbero.core.xml.ParseState currLevel = context.levels[context.elementLevel];
		net.solbero.core.xml.ParseState parentLevel = context.levels[context.elementLevel - 1];
		// A parent written as an empty element has no children, so nothing is read.
		if (parentLevel.element.elementEmpty)
			return 0;
		net.solbero.core.xml.ElementInfo nextElement = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);
		if (nextElement == null)
			return 0;
		// Not in preorder from this point, while the children are being read.
		currLevel.inPreorder = false;
		// Loops until a child element is set up or the end of the element is reached.
		while (toState < 0)
			switch (currLevel.elementState) {
			// State 0 accepts no children: each element read is passed to invalidElement, which
			// returns the next element, until NOELEMENT ends the loop with 0.
			case 0:
				if (nextElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					nextElement = context.invalidElement(nextElement, 9275, 9276, 9277);
					break;
				} else
					toState = 0;
				break;
			// Case 1 records the recovery state and index, then falls through to the checks shared
			// with states 2 and 3.
			case 1:
				currLevel.recoveryState = 2;
				currLevel.recoveryIndex = 0;
			case 2:
			case 3:
				// Any element that is not of kind 2001 sends the level back to state 0 and
				// restores elementIndex from saveCount2.
				if (nextElement.elementKind != 2001) {
					currLevel.elementIndex = currLevel.saveCount2;
					currLevel.elementState = 0;
				} else if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The element '"
								+ context.getFullPath() + "' ended invalidly");
					}
					// Ending at this point is flagged on the scrub context as invalid XML, and the
					// level drops back to state 0.
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					currLevel.elementState = 0;
				} else if (nextElement.elementKind != 2001) {
					nextElement = context.invalidElement(nextElement, 9275, 9276, 9277);
				} else if (nextElement.qualified == false) {
					nextElement = context.invalidElement(nextElement, 9275, 9276, 9277);
				} else {
					// A qualified kind-2001 element resets the state first, so the next call
					// starts in state 0, and then setupElement makes it the child to be processed.
					currLevel.elementState = 0;
					toState = context.setupElement(2001, this.transform.childElementType);
				}
				break;
			default:
				// Any state not listed is reset to 0, and the loop goes on to handle the element
				// under the state-0 rules.
				context.levels[context.elementLevel].elementState = 0;
			}
		return toState;
	}

}
