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

/** An element with a count attribute and repeated child elements. */
public final class CountElement
    implements Cloneable, CursorState  {

    /** The parent transform. */
    final MsooxSpreadsheetTransform transform;

    /**
     * Creates a new CountElement element.
     *
     */
    public CountElement(MsooxSpreadsheetTransform tx) {
        // The transform stays null when the no-argument constructor is used.
        transform = tx;
    }

    /** Bound copy of Element CountElement */
    public boolean bound;

    /** Element CountElement has been modified */
    public boolean modified;

    private boolean unused = false;

    /** Value of attribute count */
    public long countValue;

    /** Attribute count is present */
    public boolean hasCount;

    /**
     * Creates a CountElement element without a parent transform.
     */
    public CountElement()
        { this.transform = null; }

    /**
     * Read Element CountElement.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void readData(XmlCursor xc)
        throws IOException
    {
        // Only clears bound. countValue and hasCount keep their previous values.
        bound = false;
    }

    /**
     * Returns true if Element CountElement has been modified.
     */
    @Override
    public boolean isModified()
        { return modified; }

    /**
     * Unbind Element CountElement.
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

        bound = false;

        XmlCursor xc = context;
        ParseState level = xc.levels[xc.elementLevel];

        ElementInfo origElement = level.element;
        ElementInfo newElement = level.element;
        // The buffer is protected before attributes are appended to it.
        xc.protectBuffer(origElement.buf);

        writeAttributes(xc, newElement, origElement);
    }

    /**
     * Write a new Element CountElement.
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
        // Clears the previous content. Offsets count from the start of the buffer after reset.
        newElement.reset();

        // Write the begin of the element.
        newElement.elementOffset = 0;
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
            newElement.prefixOffset = newElement.buf.length();
            newElement.buf.append(mappedPrefix);
            newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
        }

        writeAttributes(scrubber, resolver, newElement);
    }

    public final void writeAttributes(
        TransformLookup scrubber,
        NamespaceResolver resolver,
        ElementInfo newElement)
        throws IOException
    {
        // Set even when count is absent.
        newElement.modified = true;

        // Write the attributes and the namespace mappings.
        newElement.attributeCount = 0;

        // Write the attribute has to be written.
        if (this.hasCount) {

            // Extend attribute capacity.
            if (newElement.attributes[newElement.attributeCount] == null) {
                // Slots are reused, and a new one is created only when the slot is null.
                newElement.attributes[newElement.attributeCount] =
                    newElement.newAttribute();
            }

            AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
            newElement.attributeCount++;
            newAttribute.kind = 0;

            StringBuffer buf = newElement.buf;

            // Write value of attribute.
            newAttribute.valueOffset = buf.length();
            // The long is written in decimal. For example, 42 becomes "42" with a value length of
            // 2, and -1 becomes "-1".
            buf.append(countValue);
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            // There is no namespace, write attribute name only.
            newAttribute.nameOffset = buf.length();
            // The name follows the value in the buffer, at valueOffset + valueLength.
            buf.append("count");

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
            CountElement other = (CountElement) super.clone();
            // The shallow copy is detached from the cursor. countValue is copied by value.
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set up local variables CountElement.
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
     * Send start-element event for Element CountElement.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void sendEvent(XmlCursor xc)
        throws IOException
    {
        // Records the cursor used by unbind and resolveRef.
        context = xc;
        ParseState level = xc.levels[xc.elementLevel];
        ElementEventListener handler =
            xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else {
            xc.eventHandler.startElement(level.element);
        }
    }

    /**
     * Send end-element event for Element CountElement.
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
            ((SpreadsheetEventHandler) handler).endCountElement(level.elementId, level.element);
        } else {
            xc.eventHandler.endElement(level.element);
        }
    }

    /**
     * Resolve the reference of Element CountElement.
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
     * Read the children of Element CountElement.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final int moveNextChild(XmlCursor xc)
        throws IOException
    {
        int event = -1;
        ParseState level = xc.levels[xc.elementLevel];

        ParseState parentLevel = xc.levels[xc.elementLevel-1];
        // An empty parent has no children to read.
        if (parentLevel.element.elementEmpty) {
            return 0;
        }

        ElementInfo element =
            xc.readElementWithMC(transform, false, 17612, 17613, 17614);
        // A null result means there is no child content.
        if (element == null) {
            return 0;
        }

        level.inPreorder = false;
        for (;event < 0;) {
            switch(level.elementState) {
                case 1:
                    // Entering sets up recovery and then falls through to start the child
                    // sequence.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    //fall-through
                case 2:
                case 3:
                    // Saves the enclosing elementIndex in saveCount2 so it can be restored when
                    // the sequence ends. The index then counts children from 0.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;

                case 4:
                    // Counts the child just handled before checking the next one.
                    level.elementIndex++;
                    //fall-through
                case 5:
                    // The first child is required, further ones are optional.
                    if (level.elementIndex >= 1
                        && element.elementKind != 2400) {
                        // Once at least one child has been read, another element kind ends the
                        // sequence and restores the saved index.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    } else {
                        // At index 0 the child is required. Reaching the end here logs a warning
                        // and flags the XML as invalid.
                        if (element == ElementInfo.NOELEMENT) {
                            if (xc.hasLogger()) {
                                xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
                            }
                            if (xc.hasScrubContext()) {
                                xc.getScrubContext().hasInvalidXML = true;
                            }
                            level.elementState = 0;
                            continue;
                        }

                        if (element.elementKind != 2400) {
                            // A wrong kind at index 0 goes through invalidElement, and the same
                            // state is checked again.
                            element = xc.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }

                        if (!element.qualified) {
                            element = xc.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }

                    }

                    // State 4 makes the next call count this child and try another one. The number
                    // of repeats has no upper bound.
                    level.elementState = 4;
                    event =
                        xc.setupElement(2400, transform.setType);
                    break;

                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        // After the sequence, every remaining element is invalid until NOELEMENT.
                        element = xc.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } else {
                        event = 0;
                    }
                    break;

                default:
                    // An unknown state falls back to 0, which only accepts the end of the element.
                    xc.levels[xc.elementLevel].elementState = 0;
                    continue;
            }
        }

        return event;
    }
}
