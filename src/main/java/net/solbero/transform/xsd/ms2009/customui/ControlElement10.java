/*
 * Holds one control element's attribute values as pairs of a value and a presence flag, and writes
 * them into an ElementInfo's shared character buffer as offset and length records. sendEvent
 * stores the active XmlCursor and reports the element start. It goes to a CustomUiHandler3 when
 * the cursor has one for the customui namespace, and otherwise to the cursor's generic event
 * handler; sendEndEvent reports the end the same way. write lays down the element name and
 * optional prefix and then calls writeAttributes, while unbind rewrites only the attributes of the
 * element at the stored cursor's current level, and only when pendingUnbind is set. moveNextChild
 * always returns 0 and resolveRef always returns false.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

@SuppressWarnings({ "boxing", "cast", "depend", "fallthrough", "hiding", "javadoc", "null", "rawtypes",
		"serial", "super", "unchecked", "unused" })
public final class ControlElement10 implements Cloneable, CursorState {

	// Owning transform, set by the one-argument constructor; the no-argument constructor leaves it
	// null.
	final MS2009CustomUiTransform transform;
	// Gate for unbind, which does work only while this is true; readData and unbind both clear it.
	public boolean pendingUnbind;
	// Returned by isModified; nothing in this class sets it.
	public boolean modified;
	private boolean initialized = false;

	// element attribute id
	public String idValue;
	// Each has* flag alone decides whether writeAttributes emits its attribute; the paired value
	// is read only when the flag is true, so a value whose flag is false is never written.
	public boolean hasId;

	// element attribute idQ
	public String idQValue;
	public boolean hasIdQ;

	// element attribute tag
	public String tagValue;
	public boolean hasTag;

	// element attribute onAction
	public String onActionValue;
	public boolean hasOnAction;

	// element attribute isDefinitive
	public boolean definitive;
	public boolean hasIsDefinitive;

	// element attribute enabled
	public boolean enabled;
	public boolean hasEnabled;

	// element attribute getEnabled
	public String getEnabledName;
	public boolean hasGetEnabled;

	// element attribute label
	public String labelValue;
	public boolean hasLabel;

	// element attribute getLabel
	public String getLabelName;
	public boolean hasGetLabel;

	// element attribute visible
	public boolean visible;
	public boolean hasVisible;

	// element attribute getVisible
	public String getVisibleName;
	public boolean hasGetVisible;

	// element attribute keytip
	public String keytipValue;
	public boolean hasKeytip;

	// element attribute getKeytip
	public String getKeytipName;
	public boolean hasGetKeytip;

	// element attribute image
	public String imageValue;
	public boolean hasImage;

	// element attribute imageMso
	public String imageMsoValue;
	public boolean hasImageMso;

	// element attribute getImage
	public String getImageName;
	public boolean hasGetImage;
	// Cursor captured by sendEvent and read by unbind and resolveRef, so those two need sendEvent
	// to have run first; clone sets it to null in the copy.
	public XmlCursor parseState;

	public ControlElement10(MS2009CustomUiTransform self) {
		this.transform = self;
	}

	public ControlElement10() {
		transform = null;
	}

	// Only clears pendingUnbind; no attribute is read from the cursor here.
	public final void readData(XmlCursor in) throws java.io.IOException {
		pendingUnbind = false;
	}

	public boolean isModified() {
	
		return modified;
	}

	// Rebuilds the attribute records of the element at the stored cursor's current level from this
	// object's fields, once per pending request.
	public final void unbind() throws java.io.IOException {
	// A second call returns at once, because the flag is cleared before the rewrite.
	if (!pendingUnbind) return;
	pendingUnbind = false;
	XmlCursor out = parseState;
	ElementInfo el = out.levels[out.elementLevel].element;
	// el and self are the same ElementInfo, passed both as the target element and as the
	// NamespaceResolver argument, while the cursor serves as the TransformLookup.
	ElementInfo self = out.levels[out.elementLevel].element;
	out.protectBuffer(el.buf);
	writeAttributes(out, self, el);
    	}
	
	// Rebuilds el from the start: name, then optional prefix, then attributes, all appended to
	// el.buf.
	public final void write(final TransformLookup out, final NamespaceResolver ns,
	XmlNamespace namespace, String name, final ElementInfo el) throws java.io.IOException {
	el.reset();
	// The name is recorded at offset 0 and elementLength is taken as the whole buffer length,
	// which equals the name's length only if reset left buf empty.
	el.elementOffset = 0;
  	el.buf.append(name);
	el.elementLength = el.buf.length();
	el.elementNamespace = namespace;
    	// Namespaces are compared by identity; when the element uses the default namespace it gets
    	// no prefix and prefixOffset is left as it was.
    	if (el.elementNamespace == el.defaultNamespace) {
		el.prefixLength = 0;
    	} else {
		// Example: name "button" with prefix "x" on an empty buffer gives buf "buttonx",
		// elementLength 6, prefixOffset 6 and prefixLength 1; the prefix text follows the name in
		// the buffer.
		String prefix = el.mapNamespace(el.elementNamespace, ns);
		el.prefixOffset = el.buf.length();
		el.buf.append(prefix);
		el.prefixLength = el.buf.length() - el.prefixOffset;
    	}
	writeAttributes(out, ns, el);
    	}

	// Emits up to 16 attributes, skipping any whose flag is false, in this fixed order: id, idQ,
	// tag, onAction, isDefinitive, enabled, getEnabled, label, getLabel, visible, getVisible,
	// keytip, getKeytip, image, imageMso, getImage.
	public final void writeAttributes(final TransformLookup out, final NamespaceResolver ns,
	final ElementInfo el) throws java.io.IOException {
	// Marks the element changed even when no flag is set and no attributes result.
	el.modified = true;
	AttributeInfo attrib = null;
	String value;
	// The count restarts at 0, so records from an earlier call are overwritten in place rather
	// than added to; el.attributes needs one slot per set flag or indexing fails.
	el.attributeCount = 0;
		if (hasId) {
			// Slots are created lazily and then reused, so repeat calls create no new
			// AttributeInfo for slots already filled.
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			// Every attribute written by this method gets kind 0.
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			// Value text is appended before the name; example: idValue "b1" on a 6-character
			// buffer gives valueOffset 6, valueLength 2, nameOffset 8 and nameLength 2.
			attrib.valueOffset = b.length();
			value = idValue;
			// A null value still emits the attribute, with valueLength 0.
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("id");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			// Attributes are written with no prefix and with the unknownNamespace marker.
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIdQ) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = idQValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("idQ");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTag) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = tagValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("tag");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasOnAction) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = onActionValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("onAction");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIsDefinitive) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			// append(boolean) writes "true" or "false", so a false value with its flag set gives
			// valueLength 5.
			b.append(definitive);
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("isDefinitive");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasEnabled) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			b.append(enabled);
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("enabled");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetEnabled) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = getEnabledName;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("getEnabled");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLabel) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = labelValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("label");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetLabel) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = getLabelName;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("getLabel");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasVisible) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			b.append(visible);
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("visible");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetVisible) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = getVisibleName;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("getVisible");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasKeytip) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = keytipValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("keytip");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetKeytip) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = getKeytipName;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("getKeytip");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasImage) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = imageValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("image");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasImageMso) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = imageMsoValue;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("imageMso");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		// Last in the order; with all 16 flags set, attributeCount ends at 16.
		if (hasGetImage) {
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			attrib = el.attributes[el.attributeCount++];
			attrib.kind = 0;
    			StringBuffer b = el.buf;
			attrib.valueOffset = b.length();
			value = getImageName;
			if (value != null) {
				b.append(value);
			}
			attrib.valueLength = b.length() - attrib.valueOffset;
			attrib.nameOffset = b.length();
			b.append("getImage");
			attrib.nameLength = b.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
    	}
	



	// ---------------------------------------- CursorState

	public final Object clone() {
		// Object.clone makes a field-by-field copy, including every attribute value and flag.
		try {
			ControlElement10 clone = (ControlElement10)super.clone();
			// The copy stays detached from any cursor until its own sendEvent call.
			clone.parseState = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			// Cannot occur in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	// Has no body, so calls leave this object unchanged.
	public void setVariables(XmlCursor in) throws java.io.IOException {
	}

	public final void sendEvent(XmlCursor in) throws java.io.IOException {
		// Must come before unbind and resolveRef, which read this cursor.
		parseState = in;
		ParseState levels = parseState.levels[parseState.elementLevel];
		// When a handler is registered for XmlNamespace.ms_2009_customui, it receives a typed
		// callback that includes this object; otherwise the generic startElement gets only the
		// ElementInfo.
		ElementEventListener eventHandler = parseState.getEventHandler(XmlNamespace.ms_2009_customui);
		// The cast expects any handler registered for that namespace to be a CustomUiHandler3; any
		// other type throws ClassCastException.
		if (eventHandler != null) {
			((CustomUiHandler3)eventHandler).start(levels.elementId, levels.element, this);
			// Only the typed branch sets namespaceHandler on the level; the generic branch leaves
			// it unchanged.
			levels.namespaceHandler = eventHandler;
		} else {
			parseState.eventHandler.startElement(levels.element);
		}
	}

	// Reads the argument cursor rather than parseState, so it does not depend on sendEvent having
	// stored one.
	public final void sendEndEvent(XmlCursor in) throws java.io.IOException {
		ParseState levels = in.levels[in.elementLevel];
		ElementEventListener eventHandler = in.getEventHandler(XmlNamespace.ms_2009_customui);
		// Uses the same namespace lookup as sendEvent, so start and end reach the same kind of
		// handler while the registration stays unchanged.
		if (eventHandler != null) {
			((CustomUiHandler3)eventHandler).endControlElement10(levels.elementId, levels.element);
		} else {
			in.eventHandler.endElement(levels.element);
		}
	}

	// Makes the stored cursor active and returns false in every case; the arguments are not read,
	// and parseState must be non-null.
	public boolean resolveRef(XmlCursor in, int streamPoint, StreamState streamState) throws java.io.IOException {
	
		XmlCursor out = parseState;
		
		parseState = out;
		parseState.makeActive();
		return false;
	}

	// Returns 0 on every path.
	public final int moveNextChild(XmlCursor in) throws java.io.IOException {
	
		// Reads the level one below the current one, so elementLevel must be at least 1 even when
		// the check below returns early.
		ElementInfo elInfo = in.levels[in.elementLevel-1].element;
		// Example: at elementLevel 3 with a non-empty entry, the cursor reads to the element end;
		// at elementLevel 2, or when that entry is empty, it returns 0 without reading.
		if (elInfo.elementEmpty || in.elementLevel <= 2) return 0;
		in.readElementEnd(false);
		return 0;
	}

}
