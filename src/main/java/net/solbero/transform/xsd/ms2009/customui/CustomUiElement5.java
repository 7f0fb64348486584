/*
 * Holds the attribute values of one custom-UI element and drives its part of a streaming XML
 * cursor: sendEvent and sendEndEvent report start and end to the handler registered for the 2009
 * custom-UI namespace or to the generic event handler, and moveNextChild steps a small state
 * machine that accepts a run of child elements of one kind. For output, write rebuilds an
 * ElementInfo from scratch, placing the element name, an optional namespace prefix and then each
 * attribute whose has-flag is set into one shared character buffer, with every part located by an
 * offset and a length. The cursor saved by sendEvent is the state that unbind and resolveRef later
 * use, so sendEvent has to run on an instance before either of them. clone drops that cursor so
 * each copy is bound afresh.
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

/**
 * Cloneable lets clone use Object.clone, so a copy shares the transform and every string value
 * with the instance it came from.
 */
public final class CustomUiElement5 implements Cloneable, CursorState {

	/**
	 * The transform supplies the element lookups that moveNextChild passes to the cursor and the
	 * child type it starts for each accepted child.
	 */
	public CustomUiElement5(MS2009CustomUiTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null; moveNextChild reads from transform, so only instances built with the
	 * other constructor can walk children.
	 */
	public CustomUiElement5() {this.transform=null;}

	/**
	 * Final, so clones keep the same transform as the instance they were copied from.
	 */
	final MS2009CustomUiTransform transform;

	/**
	 * Only cleared in this class; unbind acts only while it is true, and readData clears it as
	 * well.
	 */
	public boolean unbindPending;
	/**
	 * Returned by isModified; writeAttributes marks the ElementInfo as modified, not this field.
	 */
	public boolean modified;

	@Override
	public final void readData(XmlCursor context) throws IOException {
		// Reading fresh data cancels any rewrite that unbind would otherwise perform.
		unbindPending = false;
	}
	@Override 
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Runs at most once per pending request: the flag is cleared before the work, so a repeat
		// call returns at once.
		if (!unbindPending) return;
		unbindPending = false;
		// Uses the cursor saved by sendEvent, so sendEvent must have run on this instance first;
		// in a fresh clone it is null.
		XmlCursor c = context;
		// Both names read the element at the cursor's current level, so the attributes are rebuilt
		// on that same element.
		ElementInfo elem = c.levels[c.elementLevel].element;
		ElementInfo sourceElement = c.levels[c.elementLevel].element;
		// protectBuffer runs on the element's buffer before writeAttributes appends new records to
		// it; keep that order.
		c.protectBuffer(elem.buf);
		writeAttributes(c,sourceElement,elem);
	}

	private boolean active=false;

	@Override
	public final void write(TransformLookup c, NamespaceResolver res,
							XmlNamespace namespace, String name, ElementInfo elem) throws IOException {
		// elementLength below is the whole buffer length, so it equals the name length only
		// because reset leaves the buffer empty and elementOffset is 0.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(name);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = namespace;
		// Namespaces are compared by reference; the default namespace gets no prefix, and
		// prefixLength 0 marks that case.
		if (elem.elementNamespace == elem.defaultNamespace) {
			elem.prefixLength = 0;
		}
		else {
			// The prefix sits right after the name in the same buffer; e.g. name "button" gives
			// elementLength 6, and prefix "x" then gets prefixOffset 6 and prefixLength 1.
			String prefix = elem.mapNamespace(elem.elementNamespace, res);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}
		// Attribute records are appended after the name and prefix already in the buffer.
		writeAttributes(c,res,elem);

	}

	/**
	 * Rebuilds the attribute list from this object's fields: the count restarts at 0 and each set
	 * has-flag appends one record in a fixed order, id first and getKeytip last, 21 possible
	 * attributes in all. Records go into elem.attributes by index, reusing an existing
	 * AttributeInfo or creating one only for an empty slot, so the array needs a slot for every
	 * set flag. Text is appended to elem.buf without clearing it.
	 */
	public final void writeAttributes(TransformLookup c, NamespaceResolver res,
									  ElementInfo elem) throws IOException {
		ElementInfo.AttributeInfo attr;
		// Set even when every flag is false and no attribute is written.
		elem.modified = true;
		StringBuffer __typebuffer = null;
		elem.attributeCount = 0;

		if (this.hasId) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			attr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elem.buf;
			// Each attribute stores its value first and its name right after, e.g. value "cursor" at
			// offset 10 gives valueLength 2, nameOffset 12, nameLength 2.
			attr.valueOffset = buf.length();
			// A set flag with a null value still yields an attribute, with valueLength 0.
			if (this.idValue != null) {
				buf.append(this.idValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("id");
			attr.nameLength = buf.length() - attr.nameOffset;
			// No prefix and the unknown namespace, as for every attribute this method writes.
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		// Each block below repeats the id block with its own flag, value field and name; only
		// enabled and visible differ, as they hold booleans.
		if (this.hasIdQ) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.idQValue != null) {
				buf.append(this.idQValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("idQ");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasTag) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.tagValue != null) {
				buf.append(this.tagValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("tag");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasIdMso) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.idMsoValue != null) {
				buf.append(this.idMsoValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("idMso");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		// Each has-flag is tested on its own, so both Mso placement attributes, or both Q ones,
		// can be written together; no choice between them is made here.
		if (this.hasInsertAfterMso) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.insertAfterMsoValue != null) {
				buf.append(this.insertAfterMsoValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("insertAfterMso");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasInsertBeforeMso) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.insertBeforeMsoValue != null) {
				buf.append(this.insertBeforeMsoValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("insertBeforeMso");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasInsertAfterQ) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.insertAfterQValue != null) {
				buf.append(this.insertAfterQValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("insertAfterQ");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasInsertBeforeQ) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.insertBeforeQValue != null) {
				buf.append(this.insertBeforeQValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("insertBeforeQ");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		// The written order follows these blocks, not the order in which the fields were set.
		if (this.hasImage) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.imageValue != null) {
				buf.append(this.imageValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("image");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasImageMso) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.imageMsoValue != null) {
				buf.append(this.imageMsoValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("imageMso");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasGetImage) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.getImageValue != null) {
				buf.append(this.getImageValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("getImage");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasEnabled) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5 and
			// a false value is still written when hasEnabled is set.
			buf.append(this.enabled);
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("enabled");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasGetEnabled) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.getEnabledValue != null) {
				buf.append(this.getEnabledValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("getEnabled");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		// label and getLabel have independent flags; when both are set both are written, label
		// first.
		if (this.hasLabel) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.labelValue != null) {
				buf.append(this.labelValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("label");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasGetLabel) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.getLabelValue != null) {
				buf.append(this.getLabelValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("getLabel");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasVisible) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			// As with enabled, the boolean is always written as text of 4 or 5 characters.
			buf.append(this.visible);
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("visible");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasGetVisible) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.getVisibleValue != null) {
				buf.append(this.getVisibleValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("getVisible");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasDescription) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.descriptionValue != null) {
				buf.append(this.descriptionValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("description");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasGetDescription) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.getDescriptionValue != null) {
				buf.append(this.getDescriptionValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("getDescription");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		// Last two blocks; with all 21 flags set, attributeCount ends at 21 and elem.attributes
		// needs at least 21 slots.
		if (this.hasKeytip) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.keytipValue != null) {
				buf.append(this.keytipValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("keytip");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

		if (this.hasGetKeytip) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			ElementInfo.AttributeInfo atr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			atr.kind = 0;
			StringBuffer buf = elem.buf;
			atr.valueOffset = buf.length();
			if (this.getKeytipValue != null) {
				buf.append(this.getKeytipValue);
			}
			atr.valueLength = buf.length() - atr.valueOffset;
			atr.nameOffset = buf.length();
			buf.append("getKeytip");
			atr.nameLength = buf.length() - atr.nameOffset;
			atr.prefixLength = 0;
			atr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	@Override
	public final Object clone() {
		try {
			// Shallow copy through Object.clone: strings, flags and transform are shared with the
			// original.
			CustomUiElement5 target = (CustomUiElement5)super.clone();
			// The copy is bound to no cursor until its own sendEvent runs.
			target.context = null;

			return target;
		}
		catch (CloneNotSupportedException ex) {
			// Cannot occur while the class implements Cloneable; an unchecked Error keeps clone
			// free of a throws clause.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		// Saved for unbind and resolveRef; resolveRef uses this saved cursor, not its own
		// argument.
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		// A handler registered for the 2009 custom-UI namespace gets typed callbacks and must be a
		// CustomUiHandler3, or the cast throws ClassCastException.
		ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
		if (handler != null) {
			CustomUiHandler3 mhandler = (CustomUiHandler3)handler;
			mhandler.start(state.elementId,state.element,this);
			// Recorded on the current level; the generic branch leaves namespaceHandler as it was.
			state.namespaceHandler = handler;
		}
		else {
			// With no namespace handler, the generic listener receives the plain element.
			context.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		// Looks the handler up again instead of reading state.namespaceHandler, so start and end
		// reach the same handler only if the registration is unchanged between them.
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
		if (handler != null) {
			CustomUiHandler3 mhandler = (CustomUiHandler3)handler;
			mhandler.endCustomUiElement5(state.elementId,state.element);
		}
		else {
			context.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor context, int elementId, StreamState saveStream) throws IOException{
		// Works on the cursor saved by sendEvent; elementId and saveStream are not read and the
		// result is always false.
		XmlCursor c = this.context;
		boolean result = false;
		this.context = c;
		this.context.makeActive();
		return result;
	}

	/**
	 * Each value field pairs with a has-flag; writeAttributes checks only the flag, so a value
	 * whose flag is false is not written.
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
	public String imageValue; 
	public boolean hasInsertBeforeQ; 
	public String imageMsoValue; 
	public boolean hasImage; 
	public String getImageValue; 
	public boolean hasImageMso; 
	public String getEnabledValue; 
	public boolean hasGetImage; 
	public String labelValue; 
	/**
	 * enabled and visible have no null case; their has-flags alone decide whether they appear.
	 */
	public boolean enabled; 
	public String getLabelValue; 
	public boolean hasEnabled; 
	public String getVisibleValue; 
	public boolean hasGetEnabled; 
	public String descriptionValue; 
	public boolean hasLabel; 
	public String getDescriptionValue; 
	public boolean hasGetLabel; 
	public String keytipValue; 
	public boolean visible; 
	public String getKeytipValue; 
	public boolean hasVisible; 
	public boolean hasGetVisible; 
	public boolean hasDescription; 
	public boolean hasGetDescription; 
	public boolean hasKeytip; 
	public boolean hasGetKeytip; 

	/**
	 * Set by sendEvent and null in a fresh clone.
	 */
	public XmlCursor context;

	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {
		// -1 keeps the loop below running; any non-negative value stored in __s ends it and is
		// returned.
		int __s = -1;
		ParseState state = c.levels[c.elementLevel];
		// When the element one level up is flagged empty, 0 is returned before anything is read;
		// this index needs elementLevel of at least 1.
		if (c.levels[c.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		// The three numbers are handed to the cursor here and unchanged to every invalidElement
		// call below; a null result also ends the walk with 0.
		ElementInfo elem = c.readElementWithMC(transform,false,4159,4160,4161);
		if (elem == null){
			return 0;
		}
		state.inPreorder = false;
		// State 5 reads a sequence of child elements of kind 2113; state 0 ends the children.
		while (__s < 0) {
			switch (state.elementState) {
				case 0:
					// Finished state: an element still present is handed to invalidElement and the
					// loop retries, and only NOELEMENT lets the method return 0.
					if (elem != ElementInfo.NOELEMENT) {
						elem = c.invalidElement(elem,4159,4160,4161);
						break;
					}
					__s = 0;
					break;
				// Entry state: records recovery values, then falls through to 2 and 3, which save
				// elementIndex in saveCount2 and restart counting at 0 in state 5.
				case 1:
					state.recoveryState = 2;
					state.recoveryIndex = 0;
				case 2:
				case 3:
					state.saveCount2 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 5;
					break;
				// Reached on the call after a child was set up: counts that child, then falls into
				// the state 5 checks.
				case 4:
					state.elementIndex++;
				// The first child, at index 0, is required; later ones are taken only while they
				// are of kind 2113. E.g. state 1 sets index 0, a qualified 2113 child moves to
				// state 4 and setupElement's result is returned; on the next call state 4 makes
				// index 1, and an element of another kind goes to the final else.
				case 5:
					// Caps the run at 1000 children: after the 1000th, state 4 lifts elementIndex
					// to 1000, the saved index is restored and state 0 takes whatever follows.
					if (state.elementIndex == 1000) {
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
						break;
					}
					else if (state.elementIndex < 1 || elem.elementKind == 2113) {
						// Input ended before the required first child: a warning and the
						// invalid-XML mark are recorded where available, and state 0 then finishes
						// with 0.
						if (elem == ElementInfo.NOELEMENT) {
							if (c.hasLogger()) {
								c.getLogger().logWarning("The "+"element '"+c.getFullPath()+"' ended invalidly");
							}
							if (c.hasScrubContext()) {
								c.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
							break;
						}
						// Reachable only at index 0 with a wrong kind; the loop retries with the
						// element invalidElement returns.
						if (elem.elementKind != 2113) {
							elem = c.invalidElement(elem,4159,4160,4161);
							break;
						}
						// An unqualified element of the right kind is also passed to
						// invalidElement.
						if (!elem.qualified) {
							elem = c.invalidElement(elem,4159,4160,4161);
							break;
						}
						int tokenKind = elem.elementKind;
						// State 4 is stored before setupElement, so the next call resumes by
						// counting this child; a non-negative return ends the loop as this
						// method's result.
						CursorState typeTokenKind = transform.backstageGroupType;
						state.elementState = 4;
						__s = c.setupElement(tokenKind,typeTokenKind);
						break;
					}
					else {
						// A non-matching element after at least one child ends the run: the saved
						// index is restored and state 0 hands that element to invalidElement
						// unless it is NOELEMENT.
						state.elementIndex=state.saveCount2;
						state.elementState = 0;
						break;
					}
				// An unknown state is reset to 0, and the loop then runs case 0.
				default:
					c.levels[c.elementLevel].elementState=0;
			}
		}
		return __s;
	}
}
