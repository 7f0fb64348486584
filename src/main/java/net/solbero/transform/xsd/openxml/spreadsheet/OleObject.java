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

/** Embedded object. */
public final class OleObject
    implements Cloneable, CursorState  {

    /** The parent transform. */
    final MsooxSpreadsheetTransform transform;

    /**
     * Creates a new OleObject element.
     *
     */
    public OleObject(MsooxSpreadsheetTransform tx) {
        // The transform stays null when the no-argument constructor is used.
        transform = tx;
    }

    /** Bound copy of Element OleObject */
    public boolean bound;

    /** Element OleObject has been modified */
    public boolean modified;

    private boolean initialized = false;

    /** Value of attribute id */
    public String idValue;

    /** Attribute id is present */
    public boolean hasId;

    /** Value of attribute progId */
    public String progIdValue;

    /**
     * Creates an OleObject element without a parent transform.
     */
    public OleObject()
        { this.transform = null; }

    /**
     * Read Element OleObject.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void readData(XmlCursor xc)
        throws IOException
    {
        // Only clears bound. Attributes are read later by readAttributes.
        bound = false;
    }

    /**
     * Initializes only once, but clears hasId on every call. Each read therefore starts with no id
     * present.
     */
    public final void ensureInitialized(TransformLookup scrubber)
        throws IOException
    {
        if (!initialized) {
            initialize(scrubber);
        }
        hasId = false;
    }

    private void initialize(TransformLookup scrubber)
        throws IOException
    {
        initialized = true;
    }

    /**
     * Returns true if Element OleObject has been modified.
     */
    @Override
    public boolean isModified()
        { return modified; }

    /**
     * Read the attributes of Element OleObject.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    public final void readAttributes()
        throws IOException
    {
        XmlCursor xc = context;

        // Attributes are read once per binding. Later calls do nothing until unbind clears bound.
        if (bound)
            return;
        bound = true;
        // A fresh read starts unmodified.
        modified = false;

        // The cursor is passed as the scrubber. This runs before the loop so that an id from an
        // earlier read does not survive.
        ensureInitialized(xc);

        ElementInfo attributeElement = xc.getElementAttributeIds(transform);

        for (int i = 0; i < attributeElement.attributeCount; i++) {
            AttributeInfo attribute = attributeElement.attributes[i];
            StringBuffer buf = attribute.element.buf;
            int valueOffset = attribute.valueOffset;
            int valueLength = attribute.valueLength;

            // Attributes are matched by numeric kind, and other kinds are ignored. If a kind
            // repeats, the last occurrence wins.
            switch(attribute.kind) {
                case 1184:
                    // progId has no presence flag. If it is absent, it keeps its earlier value or
                    // stays null.
                    progIdValue =
                        buf.substring(valueOffset, valueOffset +
                            valueLength);
                    break;
                case 8188:
                    // Only id sets a presence flag, and that flag decides whether writeAttributes
                    // emits it.
                    hasId = true;
                    idValue =
                        buf.substring(valueOffset, valueOffset +
                            valueLength);
                    break;
            }
        }
    }

    /**
     * Unbind Element OleObject.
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
        xc.protectBuffer(origElement.buf);

        writeAttributes(xc, newElement, origElement);
    }

    /**
     * Write a new Element OleObject.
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
        newElement.reset();

        // Write the begin of the element.
        newElement.elementOffset = 0;
        newElement.buf.append(prefix);
        newElement.elementLength = newElement.buf.length();

        // Map the element name to a prefix.
        newElement.elementNamespace = ns;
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
        newElement.modified = true;

        // Write the attributes and the namespace mappings.
        newElement.attributeCount = 0;

        // Write the attribute has to be written.
        if (this.hasId) {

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
            // A null id still writes the attribute, with an empty value of length 0.
            if (idValue != null) {
                buf.append(idValue);
            }
            newAttribute.valueLength =
                buf.length() - newAttribute.valueOffset;

            newAttribute.nameOffset = buf.length();
            // Write attribute name
            buf.append("id");

            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            // Unlike progId, id lives in the relationship namespace, so a prefix is mapped and
            // appended after the name.
            newAttribute.namespace = XmlNamespace.openxml_office_relref;

            // Map the attribute name to a prefix.
            String mappedPrefix = newElement.mapNamespace(newAttribute.namespace, resolver);
            newAttribute.prefixOffset = buf.length();
            buf.append(mappedPrefix);
            newAttribute.prefixLength = buf.length() - newAttribute.prefixOffset;
        }

        // Attribute progId has to be written.

        // Extend attribute capacity.
        if (newElement.attributes[newElement.attributeCount] == null) {
            newElement.attributes[newElement.attributeCount] =
                newElement.newAttribute();
        }

        // progId is always written, whether or not it was present when read.
        AttributeInfo newAttribute = newElement.attributes[newElement.attributeCount];
        newElement.attributeCount++;
        newAttribute.kind = 0;

        StringBuffer buf = newElement.buf;

        // Write value of attribute.
        newAttribute.valueOffset = buf.length();
        // A null progId writes an empty value.
        if (progIdValue != null) {
            buf.append(progIdValue);
        }
        newAttribute.valueLength =
            buf.length() - newAttribute.valueOffset;

        // There is no namespace, write attribute name only.
        newAttribute.nameOffset = buf.length();
        buf.append("progId");

        newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
        newAttribute.prefixLength = 0;
        newAttribute.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Creates a copy of this element that is not bound to a cursor.
     */
    @Override
    public final Object clone() {
        try {
            OleObject other = (OleObject) super.clone();
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set up local variables OleObject.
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
     * Send start-element event for Element OleObject.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public final void sendEvent(XmlCursor xc)
        throws IOException
    {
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
     * Send end-element event for Element OleObject.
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
            ((SpreadsheetEventHandler) handler).endOleObject(level.elementId, level.element);
        } else {
            xc.eventHandler.endElement(level.element);
        }
    }

    /**
     * Resolve the reference of Element OleObject.
     *
     * @throws java.io.IOException if there is an I/O error
     */
    @Override
    public boolean resolveRef(XmlCursor xc, int saveIndex,
        StreamState state) throws IOException {
        boolean retval = false;
        // Reactivates the cursor this element is bound to.
        context.makeActive();
        return retval;
    }

    /**
     * Read the children of Element OleObject.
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

        // A null result means there is no child content, so the method reports no more children.
        ElementInfo element =
            xc.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) {
            return 0;
        }

        level.inPreorder = false;
        // Loops until a state sets event to 0 or higher. States that continue re-examine the
        // current element.
        for (;event < 0;) {
            switch(level.elementState) {
                // Entering sets up recovery and then falls through to the child check.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    //fall-through
                case 2:
                case 3:
                    // Any element other than the single optional child ends the child sequence.
                    // elementIndex is restored from saveCount2 and the level moves to state 0.
                    if (element.elementKind != 3431) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }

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

                    if (element.elementKind != 3431) {
                        element = xc.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }

                    if (!element.qualified) {
                        element = xc.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }

                    // Moves to state 0 before setup, so at most one such child is accepted.
                    level.elementState = 0;
                    event =
                        xc.setupElement(3431, transform.oleItemsType);
                    break;

                case 0:
                    // After the child sequence, each remaining element is passed to invalidElement
                    // until NOELEMENT marks the end.
                    if (element != ElementInfo.NOELEMENT) {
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
