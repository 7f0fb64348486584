/*
 * Holds the values of up to twelve attributes of one control element, writes them into the
 * element's shared ElementInfo buffer, and passes the element's start and end events on to a
 * listener. sendEvent saves the cursor in reader, and unbind and resolveRef later use that saved
 * cursor, so sendEvent must run before them. write lays down the element name and any prefix, then
 * writeAttributes appends every attribute whose has flag is set, value first and then name,
 * recording offsets and lengths in reused attribute slots. Events go to a CustomUiHandler3 when
 * one is registered for the ms_2009_customui namespace, and otherwise to the cursor's generic
 * event handler.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element with the id, idQ, tag, enabled, visible, image,
 * imageMso and altText attributes and their callback attributes.
 */
public final class ControlElement6 implements Cloneable, CursorState
{
/**
 * Each value field pairs with a has flag, and only the flag decides whether writeAttributes emits
 * the attribute, so a set flag with a null string value still yields the attribute with an empty
 * value.
 */
public String idValue;
public boolean hasId;
public String idQValue;
public boolean hasIdQ;
public String tagValue;
public boolean hasTag;
/**
 * Written through StringBuffer.append(boolean), so the attribute text is "true" or "false"; the
 * same holds for visibleValue.
 */
public boolean enabledValue;
public boolean hasEnabled;
public String getEnabledValue;
public boolean hasGetEnabled;
public boolean visibleValue;
public boolean hasVisible;
public String getVisibleValue;
public boolean hasGetVisible;
public String imageValue;
public boolean hasImage;
public String imageMsoValue;
public boolean hasImageMso;
public String getImageValue;
public boolean hasGetImage;
public String altTextValue;
public boolean hasAltText;
public String getAltTextValue;
public boolean hasGetAltText;
/**
 * The transform field is final, so clones made by clone share this same instance.
 */
public ControlElement6(MS2009CustomUiTransform transform)
{
    this.transform = transform;
}

/**
 * Leaves transform null.
 */
public ControlElement6()
 {
     this(null);
 }

@Override
public final void readData(XmlCursor reader) throws IOException
{
     // Only clears the pending-unbind flag; nothing is read from the cursor here.
     needsUnbind = false;

}

@Override
public boolean isModified()
{
    return this.modified;
}

@Override
public final void unbind() throws IOException
 {
     // The flag is cleared before the rewrite, so a second call returns at once until the flag is
     // set again.
     if (!needsUnbind)
         return;
     needsUnbind = false;
//protect our buffer
     final XmlCursor reader = this.reader;
     final ElementInfo element = reader.levels[reader.elementLevel].element;
     final ElementInfo ourElement = reader.levels[reader.elementLevel].element;
     // The buffer is protected before writeAttributes appends to it, because the attribute values
     // and names are added to that same buffer.
     reader.protectBuffer(element.buf);
     writeAttributes(reader, ourElement, element);
 }

@Override
public final void write(TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsr,
    net.solbero.core.xml.XmlNamespace namespace,
    String localName,
    net.solbero.core.xml.ElementInfo element)
    throws IOException
    {
    // After reset, the local name is placed at offset 0. For example, "button" gives elementOffset
    // 0 and elementLength 6.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // The check compares object identity, so the prefix is skipped only when the element's
    // namespace is the very same object as the default namespace.
    if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
    else
        {
    // The prefix goes after the name. With "button" already in the buffer and a prefix "x",
    // prefixOffset is 6 and prefixLength is 1.
    String prefixNs = element.mapNamespace(element.elementNamespace, nsr);
    element.prefixOffset = element.buf.length();
    element.buf.append(prefixNs);
    element.prefixLength = element.buf.length() - element.prefixOffset;
        }
    // Attributes are appended after the name and prefix, so their offsets start beyond both.
    this.writeAttributes(lookup, nsr, element);
}


/**
 * Rebuilds the element's attribute list from the fields in a fixed order: id, idQ, tag, enabled,
 * getEnabled, visible, getVisible, image, imageMso, getImage, altText, getAltText. Each
 * attribute's value and name are appended to element.buf. The attributes array must have a slot
 * for each set flag, which is up to twelve.
 */
public final void writeAttributes(
            TransformLookup lookup,
            NamespaceResolver nsr,
            ElementInfo element)
     throws IOException
 {
     element.modified = true;
     AttributeInfo attr;
     StringBuffer buf;
     // Counting restarts at zero, so attributes from earlier calls are dropped. Existing slot
     // objects are reused and overwritten, and newAttribute is called only for a null slot.
     element.attributeCount = 0;
     // Every block below follows the same steps: take the slot at attributeCount, increment the
     // count, append the value and then the name, and record both offset and length pairs.
     if (this.hasId)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            // Worked example: with "button" in the buffer (length 6) and idValue "b1", valueOffset
            // is 6, valueLength is 2, nameOffset is 8 and nameLength is 2.
            attr.valueOffset = buf.length();
            // A null value appends nothing, so valueLength becomes 0.
            if (this.idValue != null)
                 buf.append(this.idValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Every attribute written here is unprefixed and carries
            // XmlNamespace.unknownNamespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasIdQ)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.idQValue != null)
                 buf.append(this.idQValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("idQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasTag)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.tagValue != null)
                 buf.append(this.tagValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("tag");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasEnabled)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            // The boolean is appended with no null check, so the value is always present when the
            // flag is set.
            buf.append(this.enabledValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("enabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasGetEnabled)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.getEnabledValue != null)
                 buf.append(this.getEnabledValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("getEnabled");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasVisible)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(this.visibleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("visible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasGetVisible)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.getVisibleValue != null)
                 buf.append(this.getVisibleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("getVisible");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasImage)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.imageValue != null)
                 buf.append(this.imageValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("image");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasImageMso)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.imageMsoValue != null)
                 buf.append(this.imageMsoValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("imageMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasGetImage)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.getImageValue != null)
                 buf.append(this.getImageValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("getImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     if (this.hasAltText)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.altTextValue != null)
                 buf.append(this.altTextValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("altText");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
     // This is the last of the twelve blocks, so attributeCount ends between 0 and 12.
     if (this.hasGetAltText)
     {
//new array element
         if (element.attributes[element.attributeCount] == null)
             element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
//each buf->append(), must be set
            buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.getAltTextValue != null)
                 buf.append(this.getAltTextValue);
            attr.valueLength = buf.length() - attr.valueOffset;
//each buf->append(), must be set
            attr.nameOffset = buf.length();
            buf.append("getAltText");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
     }
 }


@Override
public void setVariables(XmlCursor reader) throws IOException
{

}

@Override
public final Object clone()
{
    try
    {
        // Object.clone gives a shallow copy, so string fields and transform are shared with the
        // original.
        ControlElement6 result = (ControlElement6)super.clone();
        // The copy is not bound to any cursor until its own sendEvent call.
        result.reader = null;
        return result;
    }
catch (CloneNotSupportedException ex)
    {
        // The class implements Cloneable, so super.clone cannot throw here.
        throw new Error("Can't happen???");
    }
}


/**
 * Event handler for this element.
 */
@Override
public final void sendEvent(XmlCursor reader) throws IOException
{

    // Saved for later use by unbind and resolveRef.
    this.reader = reader;
    ParseState levelState = reader.levels[reader.elementLevel];

    // The event route depends on whether a listener is registered for the ms_2009_customui
    // namespace.
    ElementEventListener altHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (altHandler != null)
    {
        // The cast assumes that the registered listener is a CustomUiHandler3; any other listener
        // type throws ClassCastException.
        CustomUiHandler3 handler = (CustomUiHandler3)altHandler;
        handler.start(levelState.elementId, levelState.element, this);
        // Records the listener on this level.
        levelState.namespaceHandler = altHandler;
    }

    else
        {
    // With no namespace listener, only a generic start event is sent, and the attribute fields are
    // not passed on.
    reader.eventHandler.startElement(levelState.element);
        }

}

   @Override
   public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
    // Uses the same namespace lookup as sendEvent, so the start and end events go to the same kind
    // of listener when the registration is unchanged.
    ParseState levelState = reader.levels[reader.elementLevel];
    ElementEventListener altHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (altHandler != null)
        {
        CustomUiHandler3 handler = (CustomUiHandler3)altHandler;
        handler.endControlElement6(levelState.elementId, levelState.element);
        }
    else
       {
    reader.eventHandler.endElement(levelState.element);
       }
    }

 @Override
 public final int moveNextChild(XmlCursor reader)
     throws IOException
 {
     // The end tag is read only when the parent level's element is not empty and the level is
     // above 2. The method returns 0 on both paths.
     if (reader.levels[reader.elementLevel-1].element.elementEmpty || reader.elementLevel <= 2)
         return 0;
     else
         reader.readElementEnd(false);
     return 0;
 }

@Override
public boolean resolveRef(XmlCursor reader, int refId,
                          StreamState localStreamState)
 throws IOException
 {
     // The reader parameter is replaced by the cursor saved in sendEvent.
     reader = this.reader;
     boolean result = false;
//reactivate the cursor this element was bound to
     this.reader = reader;
     // Makes the saved cursor active again.
     this.reader.makeActive();
     // No reference is resolved here, so the result is always false whatever refId is.
     return result;
 }

/** Transform this handler belongs to. */
final MS2009CustomUiTransform transform;

/**
 * Set by sendEvent, set to null on clones, and read by unbind and resolveRef.
 */
public XmlCursor reader;

/**
 * unbind does nothing unless this is true, and readData sets it to false.
 */
public boolean needsUnbind;
public boolean modified;
private boolean cachedFlag = false;

}
