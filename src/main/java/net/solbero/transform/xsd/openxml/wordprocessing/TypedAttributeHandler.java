/*
 * Writes an element whose data lies only in two optional attributes, "w" and "type", both in the
 * wordprocessing namespace. The writeW, wValue, writeType and enumIndex fields decide what
 * writeAttributes emits: the "type" value is turned from an index into text by the transform's
 * enumeration mapper. The element has no children, so moveNextChild only consumes the end tag.
 * unbind and resolveRef use the cursor stored by sendEvent, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TypedAttributeHandler implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    public TypedAttributeHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public TypedAttributeHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor currentContext) throws java.io.IOException
    {
        // Reading the element again drops any pending rewrite from its attribute fields.
        contentPending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException
    {
        ElementInfo element;
        ElementInfo parent;
        if (!contentPending)
            return;
        // Cleared before writing, so repeated unbind calls write the attributes at most once per
        // pending change.
        contentPending = false;
        XmlCursor currentContext = this.currentContext;

        element = currentContext.levels[currentContext.elementLevel].element;
        parent = currentContext.levels[currentContext.elementLevel].element;

        // The buffer is protected before attributes are appended to it, so the text already held
        // there is kept.
        currentContext.protectBuffer(element.buf);
        writeAttributes(currentContext, parent, element);
    }

     /**
      * writeW and writeType choose which of the two attributes are written, wValue is the text of
      * "w", and enumIndex is the keyword index of "type".
      */
     public boolean  modified;
     public boolean  contentPending;
     public int enumIndex;
     public boolean writeType;
     public boolean writeW;
     public String wValue;

     public XmlCursor currentContext;

    @Override
    public final void write(TransformLookup streamState, NamespaceResolver namespaceResolver,
        XmlNamespace namespace, String name, ElementInfo element) throws java.io.IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // The prefix is added only when the namespace differs by reference from the default
        // namespace; it is appended right after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else /* need to map the namespace */ {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(streamState, namespaceResolver, element);
    }

    public final void writeAttributes(TransformLookup streamState, NamespaceResolver namespaceResolver,
        ElementInfo parent)
        throws java.io.IOException
    {
        ElementInfo.AttributeInfo attribute;
        String prefix = null;

        parent.modified = true;

        // Attributes are rebuilt from zero each time, in a fixed order, "w" then "type", so the
        // count ends at 0, 1 or 2. Slots already in the array are reused, and new ones are created
        // only where a slot is null.
        parent.attributeCount = 0;

        if (writeW) {
            if (parent.attributes[parent.attributeCount] == null) {
                parent.attributes[parent.attributeCount] = parent.newAttribute();
            }
            attribute = parent.attributes[parent.attributeCount];
            parent.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = parent.buf;

            // Each attribute appends its value, then its name, then its prefix to the shared
            // buffer, recording each offset and length. With 10 characters already held, wValue
            // "100" and prefix "w", the value is at 10 with length 3, the name at 13 with length
            // 1, and the prefix at 14 with length 1.
            attribute.valueOffset = buf.length();
            // A null wValue writes an empty value, with length 0, instead of failing.
            if (wValue != null) {
                buf.append(wValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("w");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // The prefix is looked up at most once per call, and the second attribute reuses it.
            if (prefix == null) {
                prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }

        if (writeType) {
            if (parent.attributes[parent.attributeCount] == null) {
                parent.attributes[parent.attributeCount] = parent.newAttribute();
            }
            attribute = parent.attributes[parent.attributeCount];
            parent.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = parent.buf;

            attribute.valueOffset = buf.length();
            // The index is turned into keyword text by the transform's enumeration mapper; with
            // the mapper in this package, index 0 writes an empty value.
            transform.enumerationMapper.unmapEnumeration(buf, enumIndex);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("type");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    private boolean initialized = false;

    @Override
    public final Object clone()
    {
        try {
            TypedAttributeHandler that = (TypedAttributeHandler) super.clone();

            // A clone starts with no cursor, so sendEvent must run on it before unbind or
            // resolveRef.
            that.currentContext = null;
            return that;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor currentContext) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(XmlCursor currentContext) throws java.io.IOException
    {
        this.currentContext = currentContext;
        ParseState ps = currentContext.levels[currentContext.elementLevel];
        ElementEventListener namespaceHandler = currentContext.getEventHandler(XmlNamespace.openxml_wordprocessing);

        // The registered wordprocessing handler receives this object, so it can read or set the
        // attribute fields, and the handler is kept on the level. Otherwise a plain start event is
        // sent.
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = namespaceHandler;
        }
        else /* could not find a namespace handler */ {
            currentContext.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor currentContext) throws java.io.IOException
    {
        ParseState ps = currentContext.levels[currentContext.elementLevel];
        ElementEventListener namespaceHandler = currentContext.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterTypedAttributeHandler(ps.elementId, ps.element);
        }
        else /* could not find a namespace handler */ {
            currentContext.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor currentContext, int childIndex, StreamState from)
        throws java.io.IOException
    {
        // The passed cursor is replaced by the one stored in sendEvent, which is then made active.
        currentContext = this.currentContext;

        currentContext.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor currentContext) throws java.io.IOException 
    {
        // There are no child elements, so the method always returns 0. It first consumes the end
        // tag, but only when the parent element is not empty and the cursor is deeper than level
        // 2.
        if (!currentContext.levels[currentContext.elementLevel-1].element.elementEmpty) {
            if (currentContext.elementLevel > 2) {
                currentContext.readElementEnd(false);
            }
        }
        return 0;
    }
}
