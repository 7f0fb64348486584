/*
 * Binds one diagram element that carries up to six list-valued attributes (axis, ptType,
 * hideLastTrans, st, cnt, step) and at most one child, an extension list. readData only clears
 * pendingWrite. Output goes through write, which puts the element name and an optional prefix into
 * the element's shared buffer and then calls writeAttributes. writeAttributes appends each present
 * attribute's value and name and records their offsets and lengths. sendEvent stores the cursor in
 * context, which unbind and resolveRef then use. Events go to a registered diagram handler, or
 * else to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class AttributeSetBinding
	implements Cloneable, net.solbero.core.xml.CursorState
{

	/**
	 * moveNextChild dereferences this when an extension-list child is accepted, so that path needs
	 * the constructor that takes an owner.
	 */
	final DrawingDiagramTransform owner;

	/**
	 * unbind writes only while this is true and then clears it, so a second unbind without setting
	 * it again does nothing; readData also clears it.
	 */
	public boolean pendingWrite;

	public boolean modified;
	private boolean started = false;

	/**
	 * Each attribute pairs a value field with a has flag. writeAttributes emits the attribute
	 * whenever the flag is true, and a null value is then written with zero length.
	 */
	public net.solbero.core.xml.EnumerationListBinder axis;
	public boolean hasAxis;
	public net.solbero.core.xml.EnumerationListBinder ptType;
	public boolean hasPtType;
	public net.solbero.core.xml.xsd.BooleanBinding.BooleanList hideLastTrans;
	public boolean hasHideLastTrans;
	public net.solbero.core.xml.xsd.IntBinding.IntList st;
	public boolean hasSt;
	public net.solbero.core.xml.xsd.UnsignedIntTransform.UnsignedIntList cnt;
	public boolean hasCnt;
	public net.solbero.core.xml.xsd.IntBinding.IntList step;
	public boolean hasStep;

	/**
	 * Set by sendEvent and dereferenced by unbind and resolveRef, so sendEvent must run first;
	 * clone resets it to null.
	 */
	public net.solbero.core.xml.XmlCursor context;

	public AttributeSetBinding(DrawingDiagramTransform owner) {
		this.owner = owner;
	}

	public AttributeSetBinding()
	{
		this.owner = null;
	}

	@Override
	public final void readData(XmlCursor stream)
		throws java.io.IOException
	{
		this.pendingWrite = false;
	}

	@Override
	public boolean isModified() { return modified; }

	/**
	 * Works on the element at the cursor's current level; protectBuffer is called on its buffer
	 * before attributes are appended.
	 */
	@Override
	public final void unbind()
		throws java.io.IOException
	{
		if (!pendingWrite) return;
		pendingWrite = false;
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo attributes = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeAttributes(context, attributes, element);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup ctx, net.solbero.core.xml.NamespaceResolver stream, net.solbero.core.xml.XmlNamespace defaultNamespace, String elementName, ElementInfo info)
		throws java.io.IOException
	{
		// reset comes first so the buffer starts empty. A 5-character name then gives
		// elementOffset 0 and elementLength 5, and any prefix starts at offset 5.
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();
		info.elementNamespace = defaultNamespace;
		// Namespace identity comparison; a prefix is mapped and written only when the target
		// namespace differs from the element's default.
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		}
		else {
			String prefix = info.mapNamespace(info.elementNamespace, stream);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeAttributes(ctx, stream, info);
	}

	/**
	 * Rebuilds the attribute list from count 0 in the fixed order axis, ptType, hideLastTrans, st,
	 * cnt, step. Existing attribute slots are reused, and a new one is allocated only where the
	 * array holds null. Each attribute appends its value first and then its name to the one
	 * buffer.
	 */
	public final void writeAttributes(net.solbero.core.xml.TransformLookup ctx, net.solbero.core.xml.NamespaceResolver stream, net.solbero.core.xml.ElementInfo info)
		throws java.io.IOException
	{
		info.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
		info.attributeCount = 0;
		if (hasAxis) {
			if (info.attributes[info.attributeCount] == null) {
				info.attributes[info.attributeCount] = info.newAttribute();
			}
			attr = info.attributes[info.attributeCount];
			++info.attributeCount;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			// Example: with buffer length 10 and an axis value of 7 characters, valueOffset is 10,
			// valueLength 7, nameOffset 17 and nameLength 4.
			attr.valueOffset = buf.length();
			if (axis != null) {
				axis.unbind(buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("axis");
			attr.nameLength = buf.length() - attr.nameOffset;
			// Attributes are written without a prefix and tagged with unknownNamespace.
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasPtType) {
			if (info.attributes[info.attributeCount] == null) {
				info.attributes[info.attributeCount] = info.newAttribute();
			}
			attr = info.attributes[info.attributeCount];
			++info.attributeCount;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			if (ptType != null) {
				ptType.unbind(buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("ptType");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasHideLastTrans) {
			if (info.attributes[info.attributeCount] == null) {
				info.attributes[info.attributeCount] = info.newAttribute();
			}
			attr = info.attributes[info.attributeCount];
			++info.attributeCount;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			if (hideLastTrans != null) {
				hideLastTrans.unbind(buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("hideLastTrans");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasSt) {
			if (info.attributes[info.attributeCount] == null) {
				info.attributes[info.attributeCount] = info.newAttribute();
			}
			attr = info.attributes[info.attributeCount];
			++info.attributeCount;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			if (st != null) {
				st.unbind(buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("st");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCnt) {
			if (info.attributes[info.attributeCount] == null) {
				info.attributes[info.attributeCount] = info.newAttribute();
			}
			attr = info.attributes[info.attributeCount];
			++info.attributeCount;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			if (cnt != null) {
				cnt.unbind(buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("cnt");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasStep) {
			if (info.attributes[info.attributeCount] == null) {
				info.attributes[info.attributeCount] = info.newAttribute();
			}
			attr = info.attributes[info.attributeCount];
			++info.attributeCount;
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			if (step != null) {
				step.unbind(buf);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("step");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Object.clone gives a shallow copy, so the attribute value objects are shared with the
	 * original. Only context is cleared, so the copy needs its own sendEvent before unbind.
	 */
	@Override
	public final Object clone()
	{
		try {
			AttributeSetBinding o = (AttributeSetBinding)super.clone();
			o.context = null;
			return o;
		}
		catch (CloneNotSupportedException cnse) {
			// Unreachable in practice because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor stream) throws java.io.IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor stream) throws java.io.IOException
	{
		// Recorded here for later use by unbind and resolveRef.
		this.context = stream;
		ParseState level = stream.levels[stream.elementLevel];
		int elementId = level.elementId;
		ElementInfo element = level.element;
		ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// With a diagram handler, this binding is passed to it and the handler is kept as the
		// level's namespaceHandler. Otherwise the generic handler gets only a start-element event.
		if (handler != null) {
			((DiagramElementHandler2)handler).handle(elementId, element, this);
			level.namespaceHandler = handler;
		}
		else {
			stream.eventHandler.startElement(element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor stream) throws java.io.IOException
	{
		ParseState level = stream.levels[stream.elementLevel];
		int elementId = level.elementId;
		ElementInfo element = level.element;
		ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// Mirrors sendEvent: the diagram handler's end callback if registered, otherwise a generic
		// end-element event.
		if (handler != null) {
			((DiagramElementHandler2)handler).visitAttributeSetBinding(elementId, element);
		}
		else {
			stream.eventHandler.endElement(element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor stream, int schemaRef, StreamState state)
		throws java.io.IOException
	{
		XmlCursor ctx = this.context;
		this.context = ctx;
		// Reactivates the cursor stored by sendEvent, then returns false.
		this.context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor stream)
		throws java.io.IOException
	{
		// Negative means keep looping. The method returns 0 when no child is taken, or
		// setupElement's result when an extension list is accepted.
		int state = -1;
		ParseState level = stream.levels[stream.elementLevel];
		// An empty enclosing element has no content, so no child is read at all.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		ElementInfo element = stream.readElementWithMC(owner, false, 12389, 12390, 12391);
		// A null read ends child processing with 0.
		if (element == null) {
			return 0;
		}
		level.inPreorder = false;
		// The only allowed child is the extension list (element kind 2025)
		while(state < 0) switch(level.elementState) {
			case 0:
				// In state 0, any real element is passed to invalidElement, whose result replaces
				// element before the next pass. NOELEMENT ends the loop with 0.
				if (element != ElementInfo.NOELEMENT) {
					element = stream.invalidElement(element, 12389, 12390, 12391);
					break;
				}
				else {
					state = 0;
					break;
				}
			case 1:
				// State 1 records recovery values and then falls through into the handling for
				// states 2 and 3.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 2:
			case 3:
				if (element.elementKind != 2025) {
					// A child of any other kind restores elementIndex and drops to state 0, where
					// the next pass reports it as invalid.
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
				}
				else {
					if (element != ElementInfo.NOELEMENT) {
						if (element.elementKind != 2025) {
							element = stream.invalidElement(element, 12389, 12390, 12391);
						}
						else {
							// An unqualified extension-list element is also reported as invalid.
							if (!element.qualified) {
								element = stream.invalidElement(element, 12389, 12390, 12391);
							}
							else {
								level.elementState = 0;
								// The extension-list type is looked up once by namespace and type
								// name and cached on the owner, so later calls through the same
								// owner reuse it.
								if (this.owner.officeArtExtensionListType == null) {
									this.owner.officeArtExtensionListType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
								}
								// A non-negative result ends the loop and becomes the returned
								// state.
								state = stream.setupElement(2025, this.owner.officeArtExtensionListType);
							}
						}
					}
					else {
						// The element ended where content was expected: a warning is logged if a
						// logger exists, and the scrub context is flagged before returning to
						// state 0.
						if (stream.hasLogger()) {
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						level.elementState = 0;
					}
				}
				break;
			default:
				// Unknown states reset to 0 and the loop runs again.
				stream.levels[stream.elementLevel].elementState = 0;
				break;
		}
		return state;
	}
}
