/*
 * Represents an element whose content is two optional integer attributes, written as unprefixed
 * "new" and "old" attributes into the element's shared buffer. sendEvent binds the cursor. If a
 * vml-office OfficeEventHandler is registered, sendEvent passes this object to it through
 * startElement7 and records that handler on the parse level; otherwise it falls back to the
 * cursor's generic start event. The writeNew and writeOld flags decide which attributes
 * writeChangeAttributes emits, and both write and unbind route through it. clone makes an unbound
 * copy that keeps the values and flags.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ModifiedAttributeHandler
    implements Cloneable, CursorState
{
    /**
     * Set by the constructor and shared, not copied, by clone; null when the object is built
     * without arguments.
     */
    final VmlOfficeTransform transform;

    /**
     * unbind acts only while this is true; readData and unbind both clear it.
     */
    public boolean pending;
    /**
     * Bound by sendEvent and used by unbind and resolveRef; clone sets it to null in the copy.
     */
    public XmlCursor reader;

    public boolean modified;
    private boolean dirty = false;

    /**
     * Emitted as attribute "old" only when writeOld is true.
     */
    public int oldValue;
    public boolean writeOld;
    /**
     * Emitted as attribute "new" only when writeNew is true.
     */
    public int newValue;
    public boolean writeNew;

    public ModifiedAttributeHandler (VmlOfficeTransform source)
    {
        this.transform = source;
    }

    public ModifiedAttributeHandler ()
    {
        this.transform = null;
    }

    // CursorState Implementation

    final public void readData (XmlCursor reader)
        throws IOException
    {
        // Only clears pending; no attributes are parsed here.
        pending = false;
    }

    public boolean isModified()
    { return modified; }

    final public void unbind()
        throws IOException
    {
        if( ! pending) return;

        // Cleared before writing so a repeated unbind does not add the attributes a second time.
        pending = false;
        XmlCursor reader = this.reader;

        ElementInfo input = reader.levels [reader.elementLevel].element;
        ElementInfo output = reader.levels [reader.elementLevel].element;

        reader.protectBuffer (input.buf);
        writeChangeAttributes (reader, output, input);
    }

    final public void write (TransformLookup writer, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element)
            throws IOException
    {
        // Prepare for Write

        element.reset();

        // Build the Element Name

        element.elementOffset = 0;
        element.buf.append (elementName);

        element.elementLength = element.buf.length();

        // Build the Namespace Prefix

        element.elementNamespace = namespace;

        // Identity comparison: only the very same namespace object as the default yields an
        // unprefixed name.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace (element.elementNamespace, resolver);

            // The prefix is stored after the name, e.g. name "shape" then prefix "o" gives
            // prefixOffset 5 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append (prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Write the Attributes

        writeChangeAttributes (writer, resolver, element);
        return;
    }

    final public void writeChangeAttributes (TransformLookup writer, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        AttributeInfo attribute = null;

        element.modified = true;
        // Resetting the count replaces any attributes the element held. The slot objects
        // themselves are reused below.
        element.attributeCount = 0;

        // "new" is written before "old". With both flags set, "new" takes slot 0 and "old" takes
        // slot 1, so element.attributes needs at least two slots.
        if (writeNew)
        {
            // Slots are created on first use and reused on later writes.
            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] = element.newAttribute();

            attribute = element.attributes [element.attributeCount++];
            attribute.kind = 0;

            StringBuffer value = element.buf;
            attribute.valueOffset = value.length();
            // append(int) writes the decimal form. For example, with a buffer of length 10 and
            // newValue 42, valueOffset is 10 and valueLength is 2, and the name then starts at 12
            // with length 3.
            value.append (newValue);
            attribute.valueLength = value.length() - attribute.valueOffset;

            StringBuffer name = element.buf;
            attribute.nameOffset = name.length();
            name.append ("new");
            attribute.nameLength = name.length() - attribute.nameOffset;
            // Unprefixed and in the unknown namespace, so "new" and "old" are written as plain
            // attribute names.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }

        // If neither flag is set, the element ends with no attributes but is still marked
        // modified.
        if (writeOld)
        {
            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] = element.newAttribute();

            attribute = element.attributes [element.attributeCount++];
            attribute.kind = 0;

            StringBuffer value = element.buf;
            attribute.valueOffset = value.length();
            value.append (oldValue);
            attribute.valueLength = value.length() - attribute.valueOffset;

            StringBuffer name = element.buf;
            attribute.nameOffset = name.length();
            name.append ("old");
            attribute.nameLength = name.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    final public Object clone()
    {
//    Effectively, private data is cloned

        try
        {
            // Object.clone copies fields shallowly: the ints and flags are duplicated, and
            // transform is shared.
            ModifiedAttributeHandler result = (ModifiedAttributeHandler) super.clone();
            // A copy starts unbound, so its unbind or resolveRef needs a later sendEvent first.
            result.reader = null;

            return result;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached in practice, because the class implements Cloneable.
            throw new Error ("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    final public void sendEvent (XmlCursor reader)
            throws IOException
    {
        this.reader = reader;
        ParseState state = reader.levels [reader.elementLevel];
        OfficeEventHandler eventHandler = (OfficeEventHandler) reader.getEventHandler (XmlNamespace.openxml_vml_office);

        if (eventHandler != null)
        {
            // The handler receives this object and can read or set the values and the write flags.
            eventHandler.startElement7 (state.elementId, state.element, this);

            // Remember the handler for this element level

            state.namespaceHandler = eventHandler;
        }
        else
            reader.eventHandler.startElement (state.element);


        return;
    }

    final public void sendEndEvent (XmlCursor reader)
            throws IOException
    {
        ParseState state = reader.levels [reader.elementLevel];
        OfficeEventHandler eventHandler = (OfficeEventHandler) reader.getEventHandler (XmlNamespace.openxml_vml_office);

        if (eventHandler != null)
            eventHandler.endElement7 (state.elementId, state.element);
        else
            reader.eventHandler.endElement (state.element);

        return;
    }

    final public int moveNextChild (XmlCursor reader)
            throws IOException
    {
        // The element end is read here only when the parent element is not empty and the cursor is
        // deeper than level 2; the return value is 0 in every case.
        if (reader.levels [reader.elementLevel - 1].element.elementEmpty == false
                && reader.elementLevel > 2)
            reader.readElementEnd (false);
        return 0;
    }

    public boolean resolveRef(XmlCursor reader, int element_Id, StreamState state)
            throws IOException
    {
        // Activates the stored cursor, not the one passed in
        XmlCursor active = this.reader;
        this.reader = active;
        this.reader.makeActive();
        // Returns false whatever element_Id and state are.
        return false;
    }
}
