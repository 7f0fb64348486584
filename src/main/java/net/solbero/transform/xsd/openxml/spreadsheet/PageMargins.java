/*
 * Binds a spreadsheet page-margins element that carries six double attributes and reads no child
 * content. During parsing, sendEvent stores the cursor in context and hands this object to a
 * SpreadsheetEventHandler registered for the spreadsheet namespace; with no such handler, it
 * passes the bare element to the cursor's generic handler. sendEndEvent closes the element the
 * same way, and moveNextChild skips whatever the element holds. For output, write puts the element
 * name and optional prefix into an ElementInfo buffer, and writeAttributes appends each margin
 * value and then its name, recording offsets and lengths. unbind reuses writeAttributes on the
 * element at the cursor's current level, but only when pending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

/*
 * An XML PageMargins(@http://schemas.openxmlformats.org/spreadsheetml/2006/main).
 *
 * This is a complex type.
 */
public final class PageMargins implements Cloneable, CursorState {

    // flags tracking the bind state
    public boolean pending;
    /**
     * isModified only returns this flag, and no method here sets it; writeAttributes marks the
     * ElementInfo as modified, not this object.
     */
    public boolean modified;
    private boolean loaded = false;

    // Attribute left
    public double left;

    // Attribute right
    public double right;

    // Attribute top
    public double top;

    // Attribute bottom
    public double bottom;

    // Attribute header
    public double header;

    // Attribute footer
    public double footer;

    // reference to transform which contains
    // the definition for this complex type
    final MsooxSpreadsheetTransform transform;

    // cursor to save state into when bind occurs
    public XmlCursor context;

    // constructor
    public PageMargins() {
        // transform is final, so this null lasts for the object's life, and clone carries it into
        // every copy.
        transform = null;
    }

    // constructor
    public PageMargins(MsooxSpreadsheetTransform transform) {
        // The reference is stored as given, and clone copies the same reference into each copy, so
        // all of them share one transform.
        this.transform = transform;
    }

    // this type has no variables to read
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    // implements bind for elements without any simple content
    public final void readData(XmlCursor cursor) throws IOException {
        // Clearing pending here makes a later unbind return at once, unless something sets pending
        // again after the read.
        pending = false;
    }

    // over time, report if this structure was modified
    public boolean isModified() {
        // Reports only this object's flag; writing attributes changes the ElementInfo's flag
        // instead.
        return modified;
    }

    // implements unbind of transform
    public final void unbind() throws IOException {
        // Returns before context is read, so an object that was never bound can be unbound as long
        // as pending is false.
        if (!pending) {
            return;
        }
        // Cleared before the write so that a second call cannot append the attributes twice; it
        // stays false even if writeAttributes throws.
        pending = false;
        // rewrite the attributes of the bound element
        XmlCursor context = this.context;
        // Uses the element at the cursor's current level, so the cursor must still stand on this
        // element; a null context throws a NullPointerException here.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo unchanged = context.levels[context.elementLevel].element;
        // The buffer is passed to protectBuffer before writeAttributes appends new values and
        // names to it.
        context.protectBuffer(element.buf);
        writeAttributes(context, unchanged, element);
    }

    // serializes the transform to an ElementInfo item
    // without any complex type children
    public final void write(TransformLookup transforms,
                            NamespaceResolver nsresolver,
                            XmlNamespace transformNamespace,
                            String localName,
                            ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        // elementLength is the whole buffer length, so the name is expected to be the first
        // content after reset; for example, a localName of pageMargins gives offset 0 and length
        // 11.
        element.elementLength = element.buf.length();
        element.elementNamespace = transformNamespace;
        // Namespaces are compared by reference, and only the default namespace leaves the name
        // unprefixed.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsresolver);
            // The prefix is stored right after the name in the same buffer; with the 11-character
            // name and a one-character prefix, prefixOffset is 11 and prefixLength is 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes are appended after the name and prefix, so their offsets start past both.
        writeAttributes(transforms, nsresolver, element);
    }

    // serializes all the attributes in this transform to the ElementInfo item
    public final void writeAttributes(TransformLookup transforms,
                                      NamespaceResolver nsresolver,
                                      ElementInfo element) throws IOException {
        // Marks the target element as changed, not this object.
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // Counting restarts at 0 and existing AttributeInfo slots are reused, with a new one made
        // through newAttribute only when a slot is null; the six margins fill slots 0 to 5 in
        // fixed order, so the attributes array needs at least six entries.
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        // Each value goes in before its name, and both are found by offset and length; for
        // example, with the buffer at length 20 and a value that takes four characters,
        // valueOffset is 20, valueLength 4, nameOffset 24, and for left nameLength 4.
        attr.valueOffset = element.buf.length();
        element.buf.append(left);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("left");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        // Attribute names get no prefix and are tagged with the unknown namespace.
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        element.buf.append(right);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("right");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        element.buf.append(top);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("top");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        element.buf.append(bottom);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("bottom");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        element.buf.append(header);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("header");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        // footer fills the last slot, index 5, so attributeCount is 6 on return.
        element.buf.append(footer);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("footer");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    // implements the clone() method
    public final Object clone() {
        try {
            // super.clone copies every field, including transform and the six margins; only
            // context is cleared so that the copy is not bound to this object's cursor.
            PageMargins clone = (PageMargins) super.clone();
            clone.context = null;
            return clone;
        } catch (java.lang.CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable.
            throw new java.lang.Error("Can't happen???");
        }
    }

    // implements resolveRef for this complex type
    public boolean resolveRef(XmlCursor cursor, int id, StreamState parent) throws IOException {
        // Needs context set by sendEvent; on a fresh or cloned object context is null and
        // makeActive throws a NullPointerException. Always returns false, and none of the three
        // arguments are used.
        XmlCursor context = this.context;
        boolean modified = false;
        this.context = context;
        this.context.makeActive();
        return modified;
    }

    // forwards event to the EventHandler registered
    // using the requested namespace
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // bind the cursor to this transform
        this.context = cursor;
        // The ParseState at the current level supplies the element id and the element for either
        // handler.
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            // A handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler, or
            // the cast fails.
            SpreadsheetEventHandler eh3 = (SpreadsheetEventHandler) eventHandler;
            eh3.handle(state.elementId, state.element, this);
            // Records which handler took the start event; sendEndEvent does not read this field
            // and looks the handler up again by namespace.
            state.namespaceHandler = eventHandler;
        } else {
            // With no namespace handler, the generic start event carries only the element, not
            // this bound object.
            cursor.eventHandler.startElement(state.element);
        }
    }

    // forwards end-event to the EventHandler called
    // from sendEvent to match the interface protocal
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            SpreadsheetEventHandler eh3 = (SpreadsheetEventHandler) eventHandler;
            // Pairs with the handle call in sendEvent only while the same handler stays registered
            // for the namespace.
            eh3.endPageMargins(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    // implements moveNext for the children of this complex type;
    // it has no child elements, so the rest of the element is skipped
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Reads one level below the current one, so elementLevel must be at least 1.
        final ParseState parentState = cursor.levels[cursor.elementLevel - 1];
        // An empty parent has nothing to skip, so 0 is returned at once.
        if (parentState.element.elementEmpty) {
            return 0;
        }
        // The rest of the element is read through to its end only when deeper than level 2; at
        // level 2 or less, nothing is consumed.
        if (cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        // Every path returns 0, the value that ends the caller's child loop.
        return 0;
    }
}
