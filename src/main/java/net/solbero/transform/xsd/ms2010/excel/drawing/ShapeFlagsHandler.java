/*
 * Parses and rewrites an element whose only content is two optional attributes: a string macro and
 * a boolean fPublished. Each attribute is written only when its has-flag is set. write and unbind
 * both rebuild the element in its ElementInfo buffer through addFlagAttributes, and unbind uses
 * the cursor that sendEvent saved in context. moveNextChild never sets up a child, so any child
 * content is skipped.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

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
 * Handles an element carrying the optional macro and fPublished attributes.
 * Any child elements are skipped.
 */
public final class ShapeFlagsHandler implements Cloneable, CursorState {

    final MS2010ExcelDrawingTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean enabled = false;

    /**
     * Value written for macro; if it is null while hasMacro is true, an empty value is written.
     */
    public String macroName;

    /**
     * Gates the macro attribute; macroName alone does not cause it to be written.
     */
    public boolean hasMacro;

    public boolean published;
    /**
     * Gates the fPublished attribute, whose value comes from published.
     */
    public boolean hasPublished;

    public XmlCursor context;

    public ShapeFlagsHandler(MS2010ExcelDrawingTransform transform) {
        this.transform = transform;
    }

    public ShapeFlagsHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Cleared first, so repeated calls do nothing until pending is set again.
        pending = false;
        XmlCursor cursor = this.context;
  
        ElementInfo template = cursor.levels[cursor.elementLevel].element;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(template.buf);

        addFlagAttributes(cursor, ei, template);
    }

    @Override
    public final void write(TransformLookup transform,
            NamespaceResolver nsResolver, XmlNamespace ns, String name,
            ElementInfo ei) throws IOException {
        // Builds the name and optional prefix as in the other handlers, then appends the
        // attributes after them in the same buffer.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        addFlagAttributes(transform, nsResolver, ei);
    }

    public final void addFlagAttributes(TransformLookup transform,
            NamespaceResolver nsResolver, ElementInfo ei) throws IOException {

        ei.modified = true;

        XmlNamespace ns = null;

        // Attribute slots are refilled from index 0; an existing AttributeInfo is reused, and a
        // new one is created only when its slot is null.
        ei.attributeCount = 0;

        if (hasMacro) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;

            attr.kind = 0;
            StringBuffer buf = ei.buf;
            // The value is appended before the name, and each span is recorded by offset and
            // length. For example, with buf length 10 and macroName "Run", valueOffset is 10 and
            // valueLength 3, then nameOffset is 13 and nameLength 5.
            attr.valueOffset = buf.length();
            if (macroName != null) {
                buf.append(macroName);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            
            {
                attr.nameOffset = buf.length();
                buf.append("macro");
                attr.nameLength = buf.length() - attr.nameOffset;
                attr.prefixLength = 0;
                // Unprefixed attribute with no namespace.
                attr.namespace = XmlNamespace.unknownNamespace;
            }

        }
        if (hasPublished) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;

            attr.kind = 0;
            StringBuffer buf = ei.buf;
            attr.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            buf.append(published);
            attr.valueLength = buf.length() - attr.valueOffset;
            
            {
                attr.nameOffset = buf.length();
                buf.append("fPublished");
                attr.nameLength = buf.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }

        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy; the copy's context is cleared.
            ShapeFlagsHandler trd = (ShapeFlagsHandler) super.clone();
            trd.context = null;
            return trd;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState lev = cursor.levels[cursor.elementLevel];
        // If a drawing-namespace handler is registered it receives this object and is kept on the
        // level; otherwise the generic startElement event is sent.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2010_excel_drawing);
        if (eventHandler != null) {
            ((DrawingEventHandlerBase) eventHandler).startShapeFlags(lev.elementId, lev.element, this);
                    
            lev.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(lev.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState lev = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2010_excel_drawing);
        if (eventHandler != null) {
            ((DrawingEventHandlerBase) eventHandler).startElement(lev.elementId, lev.element) ;
        } else {
            cursor.eventHandler.endElement(lev.element);
        }

    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int resolveKey,
            StreamState streamState) throws IOException {
        this.context = context;
        context.makeActive();

        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        
        //If we find any children we are going to skip them
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2) {
            return 0;
        }
        
        cursor.readElementEnd(false);
        
        // Always 0, so no child state is ever set up for this element.
        return 0;

    }

}
