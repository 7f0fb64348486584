package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;

/** An element of this type contains print options. */
public final class PrintOptions
    implements Cloneable, CursorState  {

    /** The parent transform. */
    final MsooxSpreadsheetTransform transform;

    /**
     * Creates a new PrintOptions element.
     *
     */
    public PrintOptions(MsooxSpreadsheetTransform tx) {
        // The transform stays null when the no-argument constructor is used.
        transform = tx;
    }

    /** Bound copy of Element PrintOptions */
    public boolean bound;

    /** Element PrintOptions has been modified */
    public boolean modified;

    private boolean changed = false;

    /** Value of attribute horizontalCentered */
    public boolean horizontalCenteredValue;

    /** Attribute horizontalCentered is present */
    public boolean horizontalCentered;

    /** Value of attribute verticalCentered */
    public boolean verticalCenteredValue;

    /** Attribute verticalCentered is present */
    public boolean verticalCentered;

    /** Value of attribute headings */
    public boolean headingsValue;

    /** Attribute headings is present */
    public boolean headings;

    /** Value of attribute gridLines */
    public boolean gridLinesValue;

    /** Attribute gridLines is present */
    public boolean gridLines;

    /** Value of attribute gridLinesSet */
    public boolean gridLinesSetValue;

    /** Attribute gridLinesSet is present */
    public boolean gridLinesSet;

    /**
     * Creates a PrintOptions element without a parent transform.
     */
    public PrintOptions()
        { this.transform = null; }

    /**
     * Read Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void readData(XmlCursor xc)
        throws IOException
    {
        // Only clears the bound flag. The attribute fields are not read here, so they keep
        // whatever values they had before.
        bound = false;
    }

    /**
     * Returns true if Element PrintOptions has been modified.
     */
    @Override
    public boolean isModified()
        { return modified; }

    /**
     * Unbind Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void unbind()
        throws IOException
    {
        // already unbound, nothing to do.
        if (!bound)
            return;

        // Cleared before writing, so a second unbind returns at the check above.
        bound = false;

        XmlCursor xc = context;
        // Uses the cursor saved by sendEvent. Calling this before sendEvent leaves context null.
        ParseState level = xc.levels[xc.elementLevel];

        ElementInfo origElement = level.element;
        ElementInfo newElement = level.element;
        // The buffer is protected before attributes are appended to the same element buffer.
        xc.protectBuffer(origElement.buf);

        writeAttributes(xc, newElement, origElement);
    }

    /**
     * Write a new Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void write(
        TransformLookup scrubber,
        NamespaceResolver resolver,
        XmlNamespace ns,
        String prefix,
        ElementInfo newElement)
        throws IOException
    {
        // Clears the previous content. Every offset written below counts from the start of the
        // buffer after this reset.
        newElement.reset();

        // Write the begin of the element.
        newElement.elementOffset = 0;
        // The element name starts at offset 0, so its length equals the buffer length. For
        // example, "printOptions" gives 12.
        newElement.buf.append(prefix);
        newElement.elementLength = newElement.buf.length();

        // Map the element name to a prefix.
        newElement.elementNamespace = ns;
        // This is an identity comparison. Only the same default namespace object gets an
        // unprefixed name.
        if (newElement.elementNamespace == newElement.defaultNamespace) {
            newElement.prefixLength = 0;
        } else {
            String mappedPrefix = newElement.mapNamespace(newElement.elementNamespace, resolver);
            // The prefix is stored after the name in the same buffer, located by its offset and
            // length.
            newElement.prefixOffset = newElement.buf.length();
            newElement.buf.append(mappedPrefix);
            newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
        }

        // Attributes are appended after the name and any prefix.
        writeAttributes(scrubber, resolver, newElement);
    }

    /**
     * Rebuilds the attribute list from zero. Only attributes whose presence flag is set are
     * written, in this fixed order: horizontalCentered, verticalCentered, headings, gridLines,
     * gridLinesSet.
     */
    public final void writeAttributes(
        TransformLookup scrubber,
        NamespaceResolver resolver,
        ElementInfo newElement)
        throws IOException
    {
        // Set even when no attribute is present, so the element is always treated as rewritten.
        newElement.modified = true;

        // Write the attributes and the namespace mappings.
        newElement.attributeCount = 0;

        // Write the attribute has to be written.
        if (this.horizontalCentered) {

            // Extend attribute capacity.
            if (newElement.attributes[newElement.attributeCount] == null) {
                // Slots are reused, and a new one is created only when the slot is null. The
                // attributes array must be long enough for every attribute written.
                newElement.attributes[newElement.attributeCount] =
                    newElement.newAttribute();
            }

            AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
            newElement.attributeCount++;
            newAttribute.kind = 0;

            StringBuffer buf = newElement.buf;

            // Write value of attribute.
            newAttribute.valueOffset = buf.length();
            // Appending a boolean writes "true" or "false", so the value length is 4 or 5.
            buf.append(horizontalCenteredValue);
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            // There is no namespace, write attribute name only.
            newAttribute.nameOffset = buf.length();
            // The value comes before the name in the buffer. For example, a value at offset n with
            // length 4 puts the name at n+4.
            buf.append("horizontalCentered");

            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            // Unknown namespace with a prefix length of 0 writes a plain, unprefixed name.
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }

        // Write the attribute has to be written.
        if (this.verticalCentered) {

            // Extend attribute capacity.
            if (newElement.attributes[newElement.attributeCount] == null) {
                newElement.attributes[newElement.attributeCount] =
                    newElement.newAttribute();
            }

            AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
            newElement.attributeCount++;
            newAttribute.kind = 0;

            StringBuffer buf = newElement.buf;

            // Write value of attribute.
            newAttribute.valueOffset = buf.length();
            // Written as "true" or "false", just as for horizontalCentered.
            buf.append(verticalCenteredValue);
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            // There is no namespace, write attribute name only.
            newAttribute.nameOffset = buf.length();
            buf.append("verticalCentered");

            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }

        // Write the attribute has to be written.
        if (this.headings) {

            // Extend attribute capacity.
            if (newElement.attributes[newElement.attributeCount] == null) {
                newElement.attributes[newElement.attributeCount] =
                    newElement.newAttribute();
            }

            AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
            newElement.attributeCount++;
            newAttribute.kind = 0;

            StringBuffer buf = newElement.buf;

            // Write value of attribute.
            newAttribute.valueOffset = buf.length();
            // Written as "true" or "false", just as for horizontalCentered.
            buf.append(headingsValue);
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            // There is no namespace, write attribute name only.
            newAttribute.nameOffset = buf.length();
            buf.append("headings");

            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }

        // Write the attribute has to be written.
        if (this.gridLines) {

            // Extend attribute capacity.
            if (newElement.attributes[newElement.attributeCount] == null) {
                newElement.attributes[newElement.attributeCount] =
                    newElement.newAttribute();
            }

            AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
            newElement.attributeCount++;
            newAttribute.kind = 0;

            StringBuffer buf = newElement.buf;

            // Write value of attribute.
            newAttribute.valueOffset = buf.length();
            // Written as "true" or "false", just as for horizontalCentered.
            buf.append(gridLinesValue);
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            // There is no namespace, write attribute name only.
            newAttribute.nameOffset = buf.length();
            buf.append("gridLines");

            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }

        // Write the attribute has to be written.
        if (this.gridLinesSet) {

            // Extend attribute capacity.
            if (newElement.attributes[newElement.attributeCount] == null) {
                newElement.attributes[newElement.attributeCount] =
                    newElement.newAttribute();
            }

            AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
            newElement.attributeCount++;
            newAttribute.kind = 0;

            StringBuffer buf = newElement.buf;

            // Write value of attribute.
            newAttribute.valueOffset = buf.length();
            // Written as "true" or "false". This is the last attribute, so attributeCount ends at
            // 5 at most.
            buf.append(gridLinesSetValue);
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            // There is no namespace, write attribute name only.
            newAttribute.nameOffset = buf.length();
            buf.append("gridLinesSet");

            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Creates a copy of this element that is not bound to a cursor.
     */
    @Override
    public final Object clone() {
        try {
            PrintOptions other = (PrintOptions) super.clone();
            // super.clone copies fields shallowly. Clearing context detaches the copy from the
            // cursor, while bound and the values are copied as they are.
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
            // Cannot occur, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set up local variables PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public void setVariables(XmlCursor xc)
        throws IOException
    {
    }

    /** Cursor when bound */
    public XmlCursor context;

    /**
     * Send start-element event for Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void sendEvent(XmlCursor xc)
        throws IOException
    {
        // Records the cursor. unbind and resolveRef depend on this field.
        context = xc;
        ParseState level = xc.levels[xc.elementLevel];
        ElementEventListener handler =
            xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A handler registered for the spreadsheet namespace is cast to SpreadsheetEventHandler. Any
        // other type fails the cast.
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, level.element, this);
            // Remembered on the level for later events at this depth.
            level.namespaceHandler = handler;
        } else {
            xc.eventHandler.startElement(level.element);
        }
    }

    /**
     * Send end-element event for Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void sendEndEvent(XmlCursor xc)
        throws IOException
    {
        ParseState level = xc.levels[xc.elementLevel];
        ElementEventListener handler =
            xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endPrintOptions(level.elementId, level.element);
        } else {
            xc.eventHandler.endElement(level.element);
        }
    }

    /**
     * Resolve the reference of Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public boolean resolveRef(XmlCursor xc, int saveIndex,
        StreamState state) throws IOException {
        // Always returns false after reactivating the bound cursor.
        boolean retval = false;
        // Reactivates the cursor this element is bound to.
        context.makeActive();
        return retval;
    }

    /**
     * Read the children of Element PrintOptions.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final int moveNextChild(XmlCursor xc)
        throws IOException
    {
        // Requires elementLevel of at least 1.
        ParseState parentLevel = xc.levels[xc.elementLevel-1];

        // Skip any content up to the end of the element.
        if (!parentLevel.element.elementEmpty && xc.elementLevel > 2) {
            // No children are read. Content is skipped to the end tag unless the parent is empty
            // or the level is 2 or less.
            xc.readElementEnd(false);
        }

        // 0 means there are no more children.
        return 0;
    }
}
