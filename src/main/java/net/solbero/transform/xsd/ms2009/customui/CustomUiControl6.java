/*
 * Holds the optional attributes of one element from the 2009 custom UI namespace and serializes
 * them into an ElementInfo. Each attribute has a value field and a has-flag, and only flagged
 * attributes are written. write lays out the element name and an optional prefix, then
 * writeAttributes appends each flagged attribute to the same buffer and records its offsets.
 * sendEvent binds the instance to a cursor and reports the element start, either to a namespace
 * handler or to the cursor's generic listener. sendEndEvent reports the end the same way, and
 * moveNextChild skips any child content.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CustomUiControl6 implements Cloneable, CursorState {

	/**
	 * unbind does nothing unless this is true, and readData clears it, so whatever sets it must do
	 * so after readData for a later unbind to rewrite the attributes.
	 */
	public boolean pendingUnbind;
	/**
	 * Only reported through isModified; no method shown here changes it.
	 */
	public boolean modified;
	private boolean initialized = false;

	/**
	 * Each value is paired with a has-flag, and the flag alone decides whether the attribute is
	 * emitted, so a null value with its flag set still produces the attribute.
	 */
	public java.lang.String idValue;
	public boolean hasId;

	public java.lang.String idQValue;
	public boolean hasIdQ;

	public java.lang.String tagValue;
	public boolean hasTag;

	/**
	 * A primitive, so unlike the string values it has no null case; hasVisible alone decides
	 * whether it is written.
	 */
	public boolean visibleValue;
	public boolean hasVisible;

	public boolean hasGetVisible;
	public java.lang.String getVisibleValue;

	public boolean hasInsertAfterMso;
	public java.lang.String insertAfterMsoValue;

	public boolean hasInsertBeforeMso;
	public java.lang.String insertBeforeMsoValue;

	public boolean hasInsertAfterQ;
	public java.lang.String insertAfterQValue;

	public boolean hasInsertBeforeQ;
	public java.lang.String insertBeforeQValue;

	/**
	 * The cursor this state is bound to. sendEvent sets it, unbind and resolveRef read it, and
	 * clone clears it so a copy starts unbound.
	 */
	public XmlCursor context;
	final MS2009CustomUiTransform transform;

	public CustomUiControl6(MS2009CustomUiTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null, so any use of transform must allow for instances built this way.
	 */
	public CustomUiControl6() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor xmlc) throws IOException {
		// Reads nothing from the cursor; it only cancels any pending unbind.
		pendingUnbind = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Acting at most once per pending request keeps repeated unbind calls from appending the
		// attributes to the buffer again.
		if(!pendingUnbind) return;
		pendingUnbind = false;
		XmlCursor xmlc = context;
		ElementInfo ei = xmlc.levels[xmlc.elementLevel].element;
		ElementInfo oei = xmlc.levels[xmlc.elementLevel].element;
		// ei and oei are the same element at the cursor's current level; its buffer is protected
		// before attributes are appended to it.
		xmlc.protectBuffer(ei.buf);
		writeAttributes(xmlc,oei,ei);
	}

	@Override
	public final void write(TransformLookup tl, NamespaceResolver nr,
			XmlNamespace elementNamespace, String elementName, ElementInfo ei) throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = elementNamespace;
		// A reference comparison: only the very namespace object that is the default leaves the
		// element unprefixed.
		if(ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String nsPrefix = ei.mapNamespace(ei.elementNamespace,nr);
			// The prefix is stored after the name in the same buffer, e.g. name "button" gives
			// elementOffset 0 and elementLength 6, then prefix "mso" gives prefixOffset 6 and
			// prefixLength 3.
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(nsPrefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(tl,nr,ei);
	}

	/**
	 * Appends nine possible attributes in a fixed order, from id through insertBeforeQ, writing
	 * each value before its name. Example: if the buffer holds "button" (length 6) and only hasId
	 * is set with "b1", the value sits at offset 6 with length 2 and the name "id" at offset 8
	 * with length 2. The attributes array must have room for every flagged attribute.
	 */
	public final void writeAttributes(TransformLookup tl, NamespaceResolver nr, ElementInfo ei) throws IOException {
		ei.modified = true;
		AttributeInfo ai = null;
		// Resetting the count lets earlier AttributeInfo slots be reused; newAttribute is called
		// only for slots that are still null, and slots past the count are ignored.
		ei.attributeCount = 0;
		if(hasId) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			// With hasId set and a null idValue, valueLength comes out 0, which yields an empty
			// value rather than dropping the attribute.
			if(idValue != null) buf.append(idValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("id");
			ai.nameLength = buf.length() - ai.nameOffset;
			// Every attribute here is written without a prefix and with unknownNamespace.
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasIdQ) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(idQValue != null) buf.append(idQValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("idQ");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasTag) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(tagValue != null) buf.append(tagValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("tag");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasVisible) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
			buf.append(visibleValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("visible");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasGetVisible) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(getVisibleValue != null) buf.append(getVisibleValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("getVisible");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertAfterMso) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(insertAfterMsoValue != null) buf.append(insertAfterMsoValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("insertAfterMso");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertBeforeMso) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(insertBeforeMsoValue != null) buf.append(insertBeforeMsoValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("insertBeforeMso");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertAfterQ) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(insertAfterQValue != null) buf.append(insertAfterQValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("insertAfterQ");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
		if(hasInsertBeforeQ) {
			if(ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			ai = ei.attributes[ei.attributeCount];
			ei.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			if(insertBeforeQValue != null) buf.append(insertBeforeQValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("insertBeforeQ");
			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// The copy is shallow, so the strings and the transform reference are shared with the
			// original.
			CustomUiControl6 cos = (CustomUiControl6) super.clone();
			// Clearing the cursor keeps a clone from acting on the original's binding until its
			// own sendEvent runs.
			cos.context = null;
			return cos;
		} catch(CloneNotSupportedException x) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xmlc) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor xmlc) throws IOException {
			this.context = xmlc;
		ParseState state = xmlc.levels[xmlc.elementLevel];
		// If a handler is registered for this namespace, it must be a CustomUiHandler3, or the
		// cast fails with ClassCastException.
		ElementEventListener handler = xmlc.getEventHandler(XmlNamespace.ms_2009_customui);
		if(handler != null) {
			((CustomUiHandler3)handler).start(state.elementId,state.element,this);
			// The level's state keeps track of which handler received the start event.
			state.namespaceHandler = handler;
		} else {
			// With no namespace handler, the element is passed on unchanged as a generic start
			// event.
			xmlc.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xmlc) throws IOException {
		ParseState state = xmlc.levels[xmlc.elementLevel];
		ElementEventListener handler = xmlc.getEventHandler(XmlNamespace.ms_2009_customui);
		// The end event goes to the same kind of handler lookup as sendEvent, so start and end
		// reach the same listener type.
		if(handler != null) {
			((CustomUiHandler3)handler).endCustomUiControl6(state.elementId,state.element);
		} else {
			xmlc.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor xmlc, int level, StreamState trace) throws IOException {
		// This element has no references; just reactivate the bound cursor.
		XmlCursor xxmlc = context;
				// Always false, since the element has no references to load.
				boolean load = false;
		context = xxmlc;
				// Needs a prior sendEvent; with context still null, as after clone, this throws
				// NullPointerException.
				context.makeActive();
				return load;
	}

	@Override
	public final int moveNextChild(XmlCursor xmlc) throws IOException {
		// Reads the element one level up from elementLevel, the one whose children are being
		// walked.
		ElementInfo ei = xmlc.levels[xmlc.elementLevel - 1].element;
		// An element written as empty has no children to skip.
		if(ei.elementEmpty) return 0;
		// At level 2 or below nothing is consumed, which leaves the top levels of the document to
		// the cursor's own reading.
		if(xmlc.elementLevel <= 2) return 0;
		// Any child content is read through to the element end and discarded, and 0 is returned in
		// every case.
		xmlc.readElementEnd(false);		return 0;
	}

}
