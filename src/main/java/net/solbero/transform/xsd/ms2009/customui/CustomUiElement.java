/*
 * Holds the attribute values of one customUI element and drives its parsing and rewriting through
 * an XmlCursor. sendEvent binds the element to the cursor and reports its start, moveNextChild
 * walks its children with a state machine kept in the level's ParseState, and sendEndEvent reports
 * the end. For output, write lays down the element name and any prefix in the ElementInfo buffer,
 * then writeAttributes appends each attribute whose has-flag is set. The cursor stored by
 * sendEvent is shared state that unbind and resolveRef read later, so sendEvent must come first.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/** Parse state for an element of the 2009 customUI schema. */
public final class CustomUiElement implements Cloneable, CursorState {

	/**
	 * Null when built with the no-argument constructor; moveNextChild dereferences it at the
	 * setupElement call, so that path needs the other constructor.
	 */
	final MS2009CustomUiTransform transform;

	/**
	 * Gates unbind: readData clears it, unbind returns at once while it is false, and a pass of
	 * unbind clears it so a second call does nothing.
	 */
	public boolean needsUnbind;

	/**
	 * Reported by isModified; writeAttributes sets the flag on the ElementInfo, not this one.
	 */
	public boolean modified;

	private boolean pending = false;

	/**
	 * Each value is paired with a has-flag, and only the flag decides whether writeAttributes
	 * emits the attribute; a null value with its flag set is written with an empty value.
	 */
	public String idValue;
	public boolean hasId;
	public String idQValue;
	public boolean hasIdQ;
	public String tagValue;
	public boolean hasTag;

	public String idMsoValue;
	public boolean hasIdMso;
	public String insertAfterMsoValue;
	public boolean hasInsertAfterMso;
	public String insertBeforeMsoValue;
	public boolean hasInsertBeforeMso;
	public String insertAfterQValue;
	public boolean hasInsertAfterQ;
	public String insertBeforeQValue;
	public boolean hasInsertBeforeQ;
	/**
	 * Written as the text true or false by StringBuffer.append(boolean), unlike the string-valued
	 * attributes.
	 */
	public boolean visibleValue;
	public boolean hasVisible;
	public String getVisibleValue;
	public boolean hasGetVisible;
	public String labelValue;
	public boolean hasLabel;
	public String getLabelValue;
	public boolean hasGetLabel;

	/**
	 * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it, so either
	 * throws NullPointerException when called before sendEvent.
	 */
	public XmlCursor context;

	public CustomUiElement(MS2009CustomUiTransform transform) {
		this.transform = transform;
	}

	public CustomUiElement() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor context) throws java.io.IOException {
		needsUnbind = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {
		if (!needsUnbind)
			return;
		needsUnbind = false;

		XmlCursor cur = context;
		// Both names refer to the same ElementInfo at the current level, so the attributes go into
		// the element that was read.
		ElementInfo writeElement = cur.levels[cur.elementLevel].element;
		ElementInfo element = cur.levels[cur.elementLevel].element;

		cur.protectBuffer(writeElement.buf);

		writeAttributes(cur, writeElement, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace nsElement, java.lang.String nameElement, ElementInfo element)
					throws IOException {
		element.reset();

		// The name is recorded from offset 0, and its length is the buffer length right after the
		// append.
		element.elementOffset = 0;
		element.buf.append(nameElement);
		element.elementLength = element.buf.length();
		element.elementNamespace = nsElement;
		// A reference comparison: an element in the default namespace gets no prefix, otherwise
		// the mapped prefix is appended right after the name, so name group with prefix x gives
		// prefixOffset 5 and prefixLength 1.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			java.lang.String nsPrefix;

			nsPrefix = element.mapNamespace(element.elementNamespace, resolver);

			element.prefixOffset = element.buf.length();
			element.buf.append(nsPrefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		// Attributes are appended after the name and prefix in the same buffer.
		writeAttributes(lookup, resolver, element);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
			ElementInfo accessor) throws IOException {
		StringBuffer buf;

		accessor.modified = true;

		ElementInfo.AttributeInfo attr = null;

		// Starts the list at zero and reuses existing AttributeInfo slots, allocating only where a
		// slot is still null; the attributes array must have room for every set flag, up to
		// twelve, or the indexing throws.
		accessor.attributeCount = 0;

		// Each block appends the value, then the name, and records both spans, in the fixed order
		// of these blocks. Example: after write put group in an empty buffer, id a1 gives
		// valueOffset 5, valueLength 2, nameOffset 7, nameLength 2 and the buffer groupa1id.
		if (hasId) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			// Every attribute gets kind 0, no prefix and the unknown namespace.
			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (idValue != null) {
				buf.append(idValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("id");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIdQ) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (idQValue != null) {
				buf.append(idQValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("idQ");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTag) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (tagValue != null) {
				buf.append(tagValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("tag");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIdMso) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (idMsoValue != null) {
				buf.append(idMsoValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("idMso");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertAfterMso) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (insertAfterMsoValue != null) {
				buf.append(insertAfterMsoValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertAfterMso");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertBeforeMso) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (insertBeforeMsoValue != null) {
				buf.append(insertBeforeMsoValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertBeforeMso");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertAfterQ) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (insertAfterQValue != null) {
				buf.append(insertAfterQValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertAfterQ");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasInsertBeforeQ) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (insertBeforeQValue != null) {
				buf.append(insertBeforeQValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insertBeforeQ");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasVisible) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			// A set visible adds four characters for true and five for false.
			buf.append(visibleValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("visible");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasGetVisible) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (getVisibleValue != null) {
				buf.append(getVisibleValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getVisible");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLabel) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (labelValue != null) {
				buf.append(labelValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("label");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetLabel) {
			if (accessor.attributes[accessor.attributeCount] == null) {
				accessor.attributes[accessor.attributeCount] = accessor.newAttribute();
			}
			attr = accessor.attributes[accessor.attributeCount];
			accessor.attributeCount++;

			attr.kind = 0;

			buf = accessor.buf;
			attr.valueOffset = buf.length();
			if (getLabelValue != null) {
				buf.append(getLabelValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getLabel");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// super.clone copies fields shallowly; context is dropped so the copy is not bound to
			// the original's cursor until its own sendEvent.
			CustomUiElement clonedElement = (CustomUiElement) super.clone();
			clonedElement.context = null;
			return clonedElement;
		}
		catch (CloneNotSupportedException e) {
			// Not expected to be reached, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cur) throws java.io.IOException {

	}

	@Override
	public final void sendEvent(XmlCursor cur) throws java.io.IOException {
		// Stored before any handler runs so unbind and resolveRef can reach this cursor later.
		context = cur;

		ParseState ps = cur.levels[cur.elementLevel];
		// A handler registered for the customUI namespace must be a CustomUiHandler3 or the cast
		// throws ClassCastException; it receives this object so it can read the attribute fields.
		ElementEventListener xmlHandler = cur.getEventHandler(XmlNamespace.ms_2009_customui);

		if (xmlHandler != null) {
			((CustomUiHandler3) xmlHandler).start(ps.elementId, ps.element, this);
			// Only the namespace-handler path records the handler on the level's parse state.
			ps.namespaceHandler = xmlHandler;
		}
		else {
			cur.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cur) throws java.io.IOException {
		ParseState ps = cur.levels[cur.elementLevel];
		// Looked up again rather than read from ps.namespaceHandler, so the end event goes to
		// whichever handler is registered at that moment.
		ElementEventListener xmlHandler = cur.getEventHandler(XmlNamespace.ms_2009_customui);

		if (xmlHandler != null) {
			((CustomUiHandler3) xmlHandler).endCustomUiElement(ps.elementId, ps.element);
		}
		else {
			cur.eventHandler.endElement(ps.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cur, int refIndex, StreamState fc)
			throws java.io.IOException {
		// cur, refIndex and fc are not consulted; only the cursor bound by sendEvent is activated,
		// and the result is always false.
		XmlCursor current = context;
		boolean shouldReturn = false;

		// Keeps the bound cursor, not the one passed in
		context = current;

		context.makeActive();

		return shouldReturn;
	}

	@Override
	public final int moveNextChild(XmlCursor cur) throws java.io.IOException {
		// Needs elementLevel of at least 1, since the parent level is read.
		ParseState ps = cur.levels[cur.elementLevel];
		ParseState psParent = cur.levels[cur.elementLevel - 1];
		ElementInfo ei;
		int ev = -1;

		// An empty parent has no children, so 0 is returned before anything is read.
		if (psParent.element.elementEmpty) {
			return 0;
		}

		// A null result means no child could be read and also ends with 0.
		ei = cur.readElementWithMC(transform, false, 4159, 4160, 4161);

		if (ei == null) {
			return 0;
		}

		ps.inPreorder = false;

		// Loops until a branch sets an event code; branches that replace ei or change elementState
		// continue and re-examine the child.
		while (ev < 0) {
			switch (ps.elementState) {

				// State 0 accepts only the end of children: NOELEMENT yields 0, anything else goes
				// to invalidElement and the returned element is checked again.
				case 0:
					if (ei != ElementInfo.NOELEMENT) {
						ei = cur.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
					ev = 0;
					continue;

				// State 1 also sets the recovery fields before reaching the setup after the
				// switch.
				case 1:
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				// State 4 means the previous child was accepted, so the count grows before the
				// same checks as state 5.
				case 4:
					ps.elementIndex++;
					// Fall through

				case 5:
					// Caps the run at 1000: the first child is taken at index 0, so the call that
					// would take the 1001st restores the outer index from saveCount2 and returns
					// to state 0, where that child is rejected as invalid.
					if (ps.elementIndex == 1000) {
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 0;
						continue;
					}
					// A child of another kind ends the run the same way, restoring the saved index
					// so state 0 can judge it.
					if (ei.elementKind != 2138) {
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 0;
						continue;
					}
					// Reaching the end here is logged when a logger exists and flagged on the
					// scrub context when one exists.
					if (ei == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
						}
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true;
						}
						ps.elementState = 0;
						continue;
					}
					if (ei.elementKind != 2138) {
						ei = cur.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
					// Only a qualified child of the expected kind is accepted; others go to
					// invalidElement.
					if (!ei.qualified) {
						ei = cur.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}

					// Marks the child accepted and lets the cursor set it up with the transform's
					// type; a non-negative return ends the loop.
					ps.elementState = 4;
					ev = cur.setupElement(2138, transform.taskFormGroupTaskType);
					continue;

				// Any unknown state restarts at 0.
				default:
					cur.levels[cur.elementLevel].elementState = 0;
					continue;
			}

			// Start counting the repeated child elements
			ps.saveCount2 = ps.elementIndex;
			ps.elementIndex = 0;
			ps.elementState = 5;
		}

		// 0 means no further child; other values come from setupElement.
		return ev;
	}

}
