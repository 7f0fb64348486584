/*
 * Binds an element whose only data is the enumerated attribute "val". The attribute is held as an
 * integer in value, and hasValue says whether it is set. write and unbind rebuild the element in
 * its buffer: the name, an optional prefix, then the attribute text produced by the transform's
 * stDirection mapper. The element has no child elements, so moveNextChild only consumes the end
 * tag. sendEvent stores the cursor in context, and unbind and resolveRef use it later.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Attribute val
 */
public final class EnumAttributeBinding implements Cloneable, CursorState {

    final DrawingDiagramTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean enabled = false;
    public int value; // enumeration value of the val attribute
    public boolean hasValue = false; // true if the attribute is set
    public XmlCursor context;

    public EnumAttributeBinding( DrawingDiagramTransform transform ){
       this.transform = transform;
    } 
    
    public EnumAttributeBinding() { 
       this.transform = null;
    } 
        
    
    @Override
    public final void readData(XmlCursor cursor)
        throws IOException {
        bound = false;
    }



    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Runs only while bound and clears bound first. The element's buffer is protected before the
     * attribute is rewritten into it.
     */
    @Override
    public final void unbind()
        throws IOException {
        if (!bound) {
            return;
        }
        bound = false;
        final XmlCursor context = this.context;
        ElementInfo sOldElement = context.levels[context.elementLevel].element;
        ElementInfo sElement = context.levels[context.elementLevel].element; 
        context.protectBuffer(sOldElement.buf);
        writeValueAttribute(context, sElement, sOldElement);        
    }

    /**
     * Name and prefix handling matches the other bindings. The prefix is added only when the
     * namespace is not the element's default, compared by identity.
     */
    @Override
    public final void write( 	TransformLookup writeContext, 
            					NamespaceResolver namespaceResolver, 
                                XmlNamespace namespace, String name, 
                                ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0; 
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValueAttribute(writeContext, namespaceResolver, element);        
    } // write

    /**
     * Starts from zero attributes. With hasValue false the element is written with none, and with
     * hasValue true it gets exactly one, the "val" attribute.
     */
    public final void writeValueAttribute( TransformLookup writeContext, NamespaceResolver namespaceResolver, ElementInfo element  )
            throws IOException {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
        if (hasValue) {
            // Attribute slot 0 is reused when present and allocated through newAttribute only the
            // first time.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buffer = element.buf;
            // The value text is appended before the name. For example, with a buffer of length 10
            // and a 4-character value: valueOffset 10, valueLength 4, nameOffset 14, nameLength 3.
            attribute.valueOffset = buffer.length();
            this.transform.stDirection.unmapEnumeration(buffer, value);
            attribute.valueLength = buffer.length() - attribute.valueOffset;
            attribute.nameOffset = buffer.length();
            buffer.append("val");
            attribute.nameLength = buffer.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // The name "val" is written with no prefix, and the attribute's namespace is
            // unknownNamespace.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    // end writeValueAttribute

    @Override
    public final Object clone() {
        // Shallow copy with context cleared. value and hasValue are copied with the other fields.
        try {
            final EnumAttributeBinding copy = (EnumAttributeBinding) super.clone();
            copy.context = null; 
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables( XmlCursor context )
            throws IOException {
    }

    /**
     * A registered diagram-namespace listener must be a DiagramElementHandler2 and is kept as the
     * level's namespaceHandler. Otherwise the generic startElement is sent.
     */
    @Override
    public final void sendEvent( XmlCursor context )
            throws IOException {
        this.context = context;
        final ParseState pState = context.levels[context.elementLevel];
        final ElementInfo element = pState.element;
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).handle(pState.elementId, element, this);
            pState.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(element);
        }
    }

    @Override
    public final void sendEndEvent( XmlCursor context )
            throws IOException {
        final ParseState pState = context.levels[context.elementLevel];
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).visitEnumAttributeBinding(pState.elementId, pState.element);
        } else {
            context.eventHandler.endElement(pState.element);
        }
    }

    /**
     * Ignores its arguments. It reactivates the cursor saved by sendEvent and always returns
     * false.
     */
    @Override
    public boolean resolveRef( XmlCursor context, int toState,
                               StreamState updateCursorStack )
            throws IOException {
        final XmlCursor outer = this.context;
        boolean result = false;
        this.context = outer;
        this.context.makeActive();
        return result;
    }

    /**
     * Always returns 0, since no child elements are expected. When the element at level
     * elementLevel - 1 is not empty and the depth is above 2, its end is read so the cursor moves
     * past it.
     */
    @Override
    public final int moveNextChild( XmlCursor cursor )
            throws java.io.IOException {
        if ((!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
                && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
