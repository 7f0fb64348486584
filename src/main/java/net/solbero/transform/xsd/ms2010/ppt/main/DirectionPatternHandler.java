/*
 * Holds and writes the optional enumerated attributes dir and pattern of an element that has no
 * children. Each attribute is written only when its write flag is set, and its integer value is
 * turned back into text by an enumeration mapper: dir through a foreign presentation type that is
 * fetched once and cached on the owner, pattern through the owner's transitionPatternType.
 * sendEvent binds the cursor and notifies the namespace listener. unbind and write both end in
 * writeAttributes, while moveNextChild only moves past the closing tag.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an empty element with the optional enumerated attributes "dir"
 * (ST_TransitionSideDirectionType) and "pattern".
 */
public final class DirectionPatternHandler
	implements CursorState, Cloneable
{

	public DirectionPatternHandler(MS2010PptMainTransform owner){
       this.owner = owner;
	}

	final MS2010PptMainTransform owner;

	public boolean pending;
	public boolean modified;

	private boolean enabled;

	/**
	 * Integer code for dir, turned into text by the mapper; written only when writeDirection is
	 * true.
	 */
	public int directionValue;
	public boolean writeDirection;
	/**
	 * Integer code for pattern, mapped through owner.transitionPatternType; written only when
	 * writePattern is true.
	 */
	public int patternValue;
	public boolean writePattern;

	public XmlCursor xmlReader;

	public DirectionPatternHandler() {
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
        // rebuilt from this handler's current fields.
        ElementInfo currentElement = xmlReader.levels[xmlReader.elementLevel].element;
        ElementInfo parentElement = xmlReader.levels[xmlReader.elementLevel].element;
        xmlReader.protectBuffer(currentElement.buf);
		writeAttributes(xmlReader,parentElement,currentElement);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name,
            ElementInfo elem) throws IOException {

        // Lays out the name at offset 0 with any prefix after it, so the attribute text written
        // next follows both in the same buffer.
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

		writeAttributes(lookup, resolver, elem);
    }

	/**
	 * Each value's text is appended before its name, and every offset is read from the buffer
	 * length around an append. With 5 characters already in the buffer and a 1-character value,
	 * dir gets valueOffset 5, valueLength 1, nameOffset 6 and nameLength 3.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException {
		elem.modified = true;

		AttributeInfo attr;
		int attrCount = 0;
		StringBuffer buffer;
		elem.attributeCount = 0;
		if (writeDirection) {
			// Existing attribute slots are reused and new ones are created only when empty; dir
			// takes slot 0 when written, so pattern lands in slot 0 or 1.
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			attr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			attr.kind = 0;
			buffer = elem.buf;
			attr.valueOffset = buffer.length();
        	// The type is looked up by namespace and name only on first use and kept on owner for
        	// later writes.
        	if (owner.reservedTypeG == null) {
                owner.reservedTypeG = lookup.getForeignType(XmlNamespace.openxml_presentation, "ST_TransitionSideDirectionType");
			}
            ((EnumerationMapper)owner.reservedTypeG).unmapEnumeration(buffer,directionValue);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("dir");
			attr.nameLength = buffer.length() - attr.nameOffset;
			// Both attributes are written with no prefix and no namespace.
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;

		}
		if (writePattern) {
			if (elem.attributes[elem.attributeCount] == null) {
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			}
			attr = elem.attributes[elem.attributeCount];
			elem.attributeCount++;
			attr.kind = 0;
			buffer = elem.buf;
			attr.valueOffset = buffer.length();
            owner.transitionPatternType.unmapEnumeration(buffer,patternValue);
			attr.valueLength = buffer.length() - attr.valueOffset;
			attr.nameOffset = buffer.length();
			buffer.append("pattern");
			attr.nameLength = buffer.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;

		}
	}

    /**
     * Shallow copy; the copy's cursor is cleared, so its unbind and resolveRef need a new
     * sendEvent first.
     */
    public final Object clone() {
        DirectionPatternHandler returnValue;
        try {
		    returnValue = (DirectionPatternHandler) super.clone();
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
        	me.startDirectionPatternHandler(currentLevel.elementId, currentLevel.element,this);
            currentLevel.namespaceHandler = h;
        }
        else xmlReader.eventHandler.startElement(currentLevel.element);
    }

    public final void sendEndEvent(XmlCursor xmlReader) throws IOException {
        ParseState currentLevel = xmlReader.levels[xmlReader.elementLevel];
        ElementEventListener h = xmlReader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (h != null) {
            PptMainHandler me = (PptMainHandler) h;
        	me.endDirectionPatternHandler(currentLevel.elementId, currentLevel.element);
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
	 * Reports no children. If the element one level down (elementLevel-1) is not self-closing and
	 * the cursor is deeper than level 2, its end tag is read so that the cursor moves past it.
	 */
	public final int moveNextChild(XmlCursor xmlReader) throws IOException {
        if (!xmlReader.levels[xmlReader.elementLevel-1].element.elementEmpty) {
            if (xmlReader.elementLevel > 2)
                xmlReader.readElementEnd(false);
        }
        return 0;
    }

}
