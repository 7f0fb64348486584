/*
 * Handles a spreadsheet element with no content that carries one relationship id, kept as a number
 * in relationId. sendEvent stores the cursor and gives the element either to the registered
 * SpreadsheetEventHandler or to the cursor's plain handler. unbind later uses that stored cursor
 * to rebuild the element's attributes from relationId. write rebuilds the name and prefix and then
 * that same single attribute. The element has no children, so moveNextChild only consumes its end
 * tag.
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

public final class RelationIdHandler implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;
    public boolean modified,  contentPending;
    private boolean initialized = false;
    public XmlCursor context;
    /**
     * Written as decimal text into the rId attribute by addRelationAttribute.
     */
    public long relationId;

    public RelationIdHandler(MsooxSpreadsheetTransform transform) { this.transform = transform; }
    public RelationIdHandler() { this.transform = null; }


    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Reading the element cancels any pending rebuild.
        contentPending = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Rebuilds only while outside code has set contentPending; clearing the flag first makes
        // repeat calls do nothing.
        if (!contentPending) return;
        contentPending = false;

        XmlCursor cursor = context;
        ElementInfo thisElement = cursor.levels[cursor.elementLevel].element;
        // Both locals read the same level slot, so one ElementInfo fills both of
        // addRelationAttribute's last two parameters.
        ElementInfo defaultElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(thisElement.buf);
        addRelationAttribute(cursor, defaultElement, thisElement);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; a match with the default namespace means no prefix
        // follows the name.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        addRelationAttribute(lookup, resolver, element);
    }

    /**
     * Sets attributeCount to 0 and then fills slot 0, so the element ends with exactly one
     * attribute; that slot's object is created only when absent and is otherwise reused. The value
     * is appended before the name. Example: a buffer of length 10 and relationId 12 give
     * valueOffset 10, valueLength 2, nameOffset 12 and nameLength 3.
     */
    public final void addRelationAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo xElement) throws IOException {
        xElement.modified = true;
        ElementInfo.AttributeInfo attribute;
        attribute = null;
        xElement.attributeCount = 0;
        if (xElement.attributes[xElement.attributeCount] == null)
            xElement.attributes[xElement.attributeCount] = xElement.newAttribute();
        attribute = xElement.attributes[xElement.attributeCount];
        xElement.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = xElement.buf;
        attribute.valueOffset = buf.length();
        buf.append(relationId);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("rId");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        // No prefix and unknownNamespace leave the attribute unprefixed.
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies the fields shallowly; context is cleared so the copy is not tied
            // to this cursor, and because the class implements Cloneable the catch branch is not
            // reached.
            RelationIdHandler duplicate = (RelationIdHandler)super.clone();
            duplicate.context = null;
            return duplicate;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }

    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {}

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Stored for unbind and resolveRef.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).handle(level.elementId, level.element, this);
            // Records which handler took the start event on this level.
            level.namespaceHandler = namespaceHandler;
        } else
            cursor.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The end event goes to endRelationIdHandler when a spreadsheet handler is registered, and
        // otherwise to the plain endElement.
        if (namespaceHandler != null)
            ((SpreadsheetEventHandler)namespaceHandler).endRelationIdHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState stream) throws IOException {
        // context is set only by sendEvent, so a call before it throws NullPointerException; the
        // stored cursor is made active and false is returned.
        XmlCursor consumer = context;
        consumer.makeActive();
        return false;
    }


    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Consume the end tag unless the parent element was empty or this is near the root
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Always 0, meaning no child event.
        return 0;
    
    }

}
