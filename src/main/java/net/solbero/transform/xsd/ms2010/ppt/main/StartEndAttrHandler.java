/*
 * Holds and writes the optional string attributes st and end of an element that has no children.
 * Each attribute is written only when its write flag is set. unbind, which runs only while pending
 * is set, and write both rebuild the element through writeRangeAttributes. sendEvent binds the
 * cursor and notifies the namespace listener; later unbind and resolveRef calls depend on it,
 * while moveNextChild only moves past the closing tag.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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
 * Handles an empty element with the optional string attributes "st" and "end".
 */
public final class StartEndAttrHandler
	implements CursorState, Cloneable
{

	public StartEndAttrHandler(MS2010PptMainTransform owner){
        this.owner = owner;
	}

	final MS2010PptMainTransform owner;

	public boolean pending;
	public boolean modified;

	private boolean enabled;

	/**
	 * Text for st, written only when writeStart is true; null is written as an empty value.
	 */
	public String startValue;
	public boolean writeStart;
	/**
	 * Text for end, written only when writeEnd is true; null is written as an empty value.
	 */
	public String endValue;
	public boolean writeEnd;

	public XmlCursor xmlReader;

	public StartEndAttrHandler() {
        this.owner = null;
	}

    public final void readData(XmlCursor xmlReader) throws IOException {
        this.pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;
        XmlCursor xmlReader = this.xmlReader;
        // Runs only while pending is set; the buffer is protected before the attributes are
        // rebuilt from the current fields.
        ElementInfo currentElement = xmlReader.levels[xmlReader.elementLevel].element;
        ElementInfo parentElement = xmlReader.levels[xmlReader.elementLevel].element;
        xmlReader.protectBuffer(currentElement.buf);
		writeRangeAttributes(xmlReader,parentElement,currentElement);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name,
            ElementInfo elem) throws IOException {

        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }

		writeRangeAttributes(lookup, resolver, elem);
    }

	/**
	 * Value text goes into elem.buf ahead of the attribute name. For example, startValue "12"
	 * appended to a 4-character buffer gives valueOffset 4, valueLength 2, nameOffset 6 and
	 * nameLength 2.
	 */
	public final void writeRangeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException {
		elem.modified = true;

		AttributeInfo attr;
		int attrCount = 0;
		StringBuffer buffer;
		elem.attributeCount = 0;
		if (writeStart) {
			// Slots are reused when present; st takes slot 0 when written, so end lands in slot 0
			// or 1.
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			attr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			attr.kind = 0;
			buffer = elem.buf;
			attr.valueOffset = buffer.length();
			// With writeStart true and startValue null, st is still written, with valueLength 0.
			if (null != startValue)
				buffer.append(startValue);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("st");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;

		}
		if (writeEnd) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			attr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			attr.kind = 0;
			buffer = elem.buf;
			attr.valueOffset = buffer.length();
			if (null != endValue)
				buffer.append(endValue);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("end");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;

		}
	}

    /**
     * Shallow copy; the copy's cursor is cleared until its own sendEvent runs.
     */
    public final Object clone() {
        StartEndAttrHandler returnValue;
        try {
		    returnValue = (StartEndAttrHandler) super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
        returnValue.xmlReader = null;
        return returnValue;
    }

    public void setVariables(XmlCursor xmlReader) throws IOException {
    }

    public final void sendEvent(XmlCursor xmlReader) throws IOException {
        this.xmlReader = xmlReader;
        ParseState currentLevel = xmlReader.levels[xmlReader.elementLevel];
        // A listener for this namespace must be a PptMainHandler and is recorded on the level;
        // otherwise the cursor's generic handler gets the start event.
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (h != null) {
            PptMainHandler me = (PptMainHandler) h;
        	me.startStartEndAttrHandler(currentLevel.elementId, currentLevel.element,this);
            currentLevel.namespaceHandler = h;
        }
        else xmlReader.eventHandler.startElement(currentLevel.element);
    }

    public final void sendEndEvent(XmlCursor xmlReader) throws IOException {
        ParseState currentLevel = xmlReader.levels[xmlReader.elementLevel];
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (h != null) {
            PptMainHandler me = (PptMainHandler) h;
        	me.endStartEndAttrHandler(currentLevel.elementId, currentLevel.element);
        }
        else xmlReader.eventHandler.endElement(currentLevel.element);
    }

    // Reactivates the cursor captured in sendEvent, not the one passed in.
    public boolean resolveRef(XmlCursor xmlReader, int elem, StreamState state) throws IOException {
        // Depends on sendEvent having bound a cursor; the result is always false.
        XmlCursor boundReader = this.xmlReader;
		boolean returnValue = false;
        this.xmlReader = boundReader;
        this.xmlReader.makeActive();
        return returnValue;
    }

	/**
	 * Reports no children, reading the end tag only when the element one level down is not
	 * self-closing and the cursor is deeper than level 2.
	 */
	public final int moveNextChild(XmlCursor xmlReader) throws IOException {
        if (!xmlReader.levels[xmlReader.elementLevel-1].element.elementEmpty) {
            if (xmlReader.elementLevel > 2)
                xmlReader.readElementEnd(false);
        }
        return 0;
    }

}
