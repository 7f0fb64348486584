/*
 * Represents an element that carries no attributes. It reports start and end events to a
 * CustomUiHandler3 registered for XmlNamespace.ms_2009_customui when the cursor has one, or to the
 * cursor's generic handler otherwise. On write it emits only the name and optional prefix, and
 * sendEvent stores the cursor that unbind and resolveRef later read.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

@SuppressWarnings({ "boxing", "cast", "depend", "fallthrough", "hiding", "javadoc", "null", "rawtypes",
		"serial", "super", "unchecked", "unused" })
public final class SimpleElement implements Cloneable, CursorState {

	final MS2009CustomUiTransform transform;
	public boolean pendingUnbind;
	public boolean modified;
	private boolean initialized = false;
	// Set by sendEvent, reset to null in copies by clone, and dereferenced by unbind and
	// resolveRef.
	public XmlCursor parseState;

	public SimpleElement(MS2009CustomUiTransform self) {
		this.transform = self;
	}

	public SimpleElement() {
		transform = null;
	}

	public final void readData(XmlCursor in) throws java.io.IOException {
		pendingUnbind = false;
	}

	public boolean isModified() {
	
		return modified;
	}

	public final void unbind() throws java.io.IOException {
	if (!pendingUnbind) return;
	pendingUnbind = false;
	XmlCursor out = parseState;
	ElementInfo el = out.levels[out.elementLevel].element;
	ElementInfo self = out.levels[out.elementLevel].element;
	out.protectBuffer(el.buf);
	// Since writeAttributes adds nothing, this only marks the current element modified and clears
	// its attribute count.
	writeAttributes(out, self, el);
    	}
	
	public final void write(final TransformLookup out, final NamespaceResolver ns,
	XmlNamespace namespace, String name, final ElementInfo el) throws java.io.IOException {
	el.reset();
	el.elementOffset = 0;
  	el.buf.append(name);
	el.elementLength = el.buf.length();
	el.elementNamespace = namespace;
    	if (el.elementNamespace == el.defaultNamespace) {
		el.prefixLength = 0;
    	} else {
		String prefix = el.mapNamespace(el.elementNamespace, ns);
		el.prefixOffset = el.buf.length();
		el.buf.append(prefix);
		el.prefixLength = el.buf.length() - el.prefixOffset;
    	}
	writeAttributes(out, ns, el);
    	}

	// Writes no attributes: zeroing attributeCount drops any attribute records already on el,
	// though their slots and buffer text remain.
	public final void writeAttributes(final TransformLookup out, final NamespaceResolver ns,
	final ElementInfo el) throws java.io.IOException {
	// Set even though nothing is added, so the element is still reported as changed.
	el.modified = true;
	Object attrib = null;
	el.attributeCount = 0;
    	}
	



	// ---------------------------------------- CursorState

	public final Object clone() {
		try {
			SimpleElement clone = (SimpleElement)super.clone();
			clone.parseState = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor in) throws java.io.IOException {
	}

	public final void sendEvent(XmlCursor in) throws java.io.IOException {
		parseState = in;
		ParseState levels = parseState.levels[parseState.elementLevel];
		ElementEventListener eventHandler = parseState.getEventHandler(XmlNamespace.ms_2009_customui);
		// The typed callback receives this object; the matching end callback is endSimpleElement.
		if (eventHandler != null) {
			((CustomUiHandler3)eventHandler).start(levels.elementId, levels.element, this);
			levels.namespaceHandler = eventHandler;
		} else {
			parseState.eventHandler.startElement(levels.element);
		}
	}

	public final void sendEndEvent(XmlCursor in) throws java.io.IOException {
		ParseState levels = in.levels[in.elementLevel];
		ElementEventListener eventHandler = in.getEventHandler(XmlNamespace.ms_2009_customui);
		// Same lookup as sendEvent; without a handler the generic endElement is used.
		if (eventHandler != null) {
			((CustomUiHandler3)eventHandler).endSimpleElement(levels.elementId, levels.element);
		} else {
			in.eventHandler.endElement(levels.element);
		}
	}

	// Returns false in every case after making the stored cursor active; parseState must be
	// non-null.
	public boolean resolveRef(XmlCursor in, int streamPoint, StreamState streamState) throws java.io.IOException {
	
		XmlCursor out = parseState;
		
		parseState = out;
		parseState.makeActive();
		return false;
	}

	public final int moveNextChild(XmlCursor in) throws java.io.IOException {
	
		// Reads the level one below the current one; at elementLevel 2 or less, or when that entry
		// is empty, it returns 0 without reading to the element end, and it returns 0 after
		// reading as well.
		ElementInfo elInfo = in.levels[in.elementLevel-1].element;
		if (elInfo.elementEmpty || in.elementLevel <= 2) return 0;
		in.readElementEnd(false);
		return 0;
	}

}
