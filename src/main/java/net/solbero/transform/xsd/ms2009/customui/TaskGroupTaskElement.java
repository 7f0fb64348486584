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

/**
 * Cursor state for a backstage task group task (task, CT_TaskGroupTask): attributes only, no children.
 * Attribute values are written back only from the fields (a null field leaves the attribute out),
 * and only after a listener has set pending.
 */
public final class TaskGroupTaskElement implements Cloneable, CursorState {

	/**
	 * moveNextChild never reads it, so an instance made with the no-argument constructor can still
	 * step over its content.
	 */
	final MS2009CustomUiTransform transform;
	public boolean pending;
	public boolean modified;
	public XmlCursor context;

	public String idValue;
	public String idQValue;
	public String tagValue;
	public String idMsoValue;
	public String onActionValue;
	public String isDefinitiveValue;
	public String insertAfterMsoValue;
	public String insertBeforeMsoValue;
	public String insertAfterQValue;
	public String insertBeforeQValue;
	public String enabledValue;
	public String getEnabledValue;
	public String visibleValue;
	public String getVisibleValue;
	public String labelValue;
	public String getLabelValue;
	public String imageValue;
	public String imageMsoValue;
	public String getImageValue;
	public String descriptionValue;
	public String getDescriptionValue;
	public String keytipValue;
	public String getKeytipValue;

	public TaskGroupTaskElement(MS2009CustomUiTransform transform) {
		this.transform = transform;
	}

	public TaskGroupTaskElement() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor xmlc) throws IOException {
		// A fresh bind starts with no write-back queued.
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Cleared before writing, so a failed write is not retried by a later unbind.
		if (!pending) return;
		pending = false;
		XmlCursor xmlc = context;
		// context comes only from sendEvent; a clone has it null until sendEvent runs on it.
		ElementInfo ei = xmlc.levels[xmlc.elementLevel].element;
		xmlc.protectBuffer(ei.buf);
		// The element serves as its own NamespaceResolver; writeAttributes reads only ei.
		writeAttributes(xmlc, ei, ei);
	}

	@Override
	public final void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String name, ElementInfo ei) throws IOException {
		// The name sits at offset 0, so "task" gives elementLength 4, and any prefix is located
		// after it.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(name);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String prefix = ei.mapNamespace(ei.elementNamespace, nr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(tl, nr, ei);
	}

	public final void writeAttributes(TransformLookup tl, NamespaceResolver nr, ElementInfo ei) throws IOException {
		ei.modified = true;
		// The attribute list is rebuilt only from the fields, in this order; an attribute whose
		// field is null is dropped even if the source had it.
		ei.attributeCount = 0;
		appendAttribute(ei, "id", idValue);
		appendAttribute(ei, "idQ", idQValue);
		appendAttribute(ei, "tag", tagValue);
		appendAttribute(ei, "idMso", idMsoValue);
		appendAttribute(ei, "onAction", onActionValue);
		appendAttribute(ei, "isDefinitive", isDefinitiveValue);
		appendAttribute(ei, "insertAfterMso", insertAfterMsoValue);
		appendAttribute(ei, "insertBeforeMso", insertBeforeMsoValue);
		appendAttribute(ei, "insertAfterQ", insertAfterQValue);
		appendAttribute(ei, "insertBeforeQ", insertBeforeQValue);
		appendAttribute(ei, "enabled", enabledValue);
		appendAttribute(ei, "getEnabled", getEnabledValue);
		appendAttribute(ei, "visible", visibleValue);
		appendAttribute(ei, "getVisible", getVisibleValue);
		appendAttribute(ei, "label", labelValue);
		appendAttribute(ei, "getLabel", getLabelValue);
		appendAttribute(ei, "image", imageValue);
		appendAttribute(ei, "imageMso", imageMsoValue);
		appendAttribute(ei, "getImage", getImageValue);
		appendAttribute(ei, "description", descriptionValue);
		appendAttribute(ei, "getDescription", getDescriptionValue);
		appendAttribute(ei, "keytip", keytipValue);
		appendAttribute(ei, "getKeytip", getKeytipValue);
	}

	private static void appendAttribute(ElementInfo ei, String name, String value) {
		if (value == null) return;
		// The index is not range-checked, so ei.attributes needs room for every non-null field, up
		// to 23 here.
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		AttributeInfo ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		ai.kind = 0;
		StringBuffer buf = ei.buf;
		// Value before name: with buf length 0, value "t1" and name "id" give valueOffset 0,
		// valueLength 2, nameOffset 2, nameLength 2.
		ai.valueOffset = buf.length();
		buf.append(value);
		ai.valueLength = buf.length() - ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append(name);
		ai.nameLength = buf.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
	}

	@Override
	public final Object clone() {
		try {
			TaskGroupTaskElement copy = (TaskGroupTaskElement) super.clone();
			// A shallow copy; only the cursor is cleared, so the copy needs sendEvent before
			// unbind or resolveRef.
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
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
		// A registered listener must be a CustomUiHandler3, or the cast fails.
		ElementEventListener handler = xmlc.getEventHandler(XmlNamespace.ms_2009_customui);
		if (handler != null) {
			((CustomUiHandler3) handler).start(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			xmlc.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xmlc) throws IOException {
		ParseState state = xmlc.levels[xmlc.elementLevel];
		ElementEventListener handler = xmlc.getEventHandler(XmlNamespace.ms_2009_customui);
		// The end event goes to endCustomUiControl2 on the listener, or to the generic end handler
		// when none is registered.
		if (handler != null) {
			((CustomUiHandler3) handler).endCustomUiControl2(state.elementId, state.element);
		} else {
			xmlc.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor xmlc, int level, StreamState trace) throws IOException {
		// Reactivates the cursor stored by sendEvent and always returns false.
		context.makeActive();
		return false;
	}

	/**
	 * Always returns 0: no child element is ever bound.
	 */
	@Override
	public final int moveNextChild(XmlCursor xmlc) throws IOException {
		// No children: the rest of the element is read through its end tag.
		if (xmlc.levels[xmlc.elementLevel - 1].element.elementEmpty) return 0;
		xmlc.readElementEnd(false);
		return 0;
	}
}
