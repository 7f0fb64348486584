/*
 * Holds the attributes of a password-encryption element as typed fields and moves them between an
 * XML cursor and element buffers. sendEvent stores the cursor in context and reports the element
 * to a password-namespace handler if one is registered, or else to the cursor's generic handler.
 * parseAttributes later reads the current element's attributes from that stored cursor once per
 * load: numbers are parsed as longs, binary values are Base64-decoded to ByteBuffers and strings
 * are kept as text. writeAttributes does the reverse and appends twelve unprefixed attributes to
 * an element buffer, which both write and unbind rely on. The loaded flag ties these steps
 * together: parsing sets it, while readData and unbind clear it.
 */
package net.solbero.transform.xsd.openxml.office.password;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EncryptionInfo implements Cloneable, CursorState {

/**
 * Passed to getElementAttributeIds when parsing; the no-argument constructor leaves it null.
 */
final OfficePasswordTransform transform;
/**
 * Set by parseAttributes so later calls return at once; readData and unbind clear it so the fields
 * are read again.
 */
public boolean loaded;
/**
 * Cleared by parseAttributes and reported by isModified.
 */
public boolean modified;
private boolean initialized = false;
/**
 * The four size fields and spinCount become 0 when their attribute text is not a valid long, such
 * as "1.5" or "".
 */
public long saltSize;
public long blockSize;
public long keyBits;
public long hashSize;
public String cipherAlgorithm;
public String cipherChaining;
public String hashAlgorithm;
/**
 * The ByteBuffer fields stay null until their attribute is parsed; a null one is written back as
 * an empty value.
 */
public ByteBuffer saltValue;
public long spinCount;
public ByteBuffer encryptedVerifierHashInput;
public ByteBuffer encryptedVerifierHashValue;
public ByteBuffer encryptedKeyValue;
/**
 * Cursor stored by sendEvent; parseAttributes, unbind and resolveRef all dereference it, so
 * sendEvent must run first. Clones get null.
 */
public XmlCursor context;


public EncryptionInfo(OfficePasswordTransform transform)
{
    this.transform = transform;
}



public EncryptionInfo()
{
    transform = null;
}


/**
 * Only marks the fields as stale; nothing is read here, and the argument is not stored.
 */
@Override
public final void readData(XmlCursor context) throws IOException
{
    loaded = false;
}



/**
 * Runs setInitialized at most once per instance. A clone copies the flag, so it does not run it
 * again.
 */
public final void initialize(TransformLookup context) throws IOException
{
    if (!initialized) {
        setInitialized(context);
    }
}



private void setInitialized(TransformLookup context) throws IOException
{
    initialized = true;
}
@Override
public boolean isModified()
{
    return modified;
}

/**
 * Precondition: context was set by sendEvent. Each value is the range [valueOffset, valueOffset +
 * valueLength) of its owning element's buffer. Attributes absent from the element leave their
 * fields unchanged. Example: kind 1 with text "16" gives saltSize 16, and text "abc" gives 0.
 */
public final void parseAttributes() throws IOException
{
    if (loaded) {
        return;
    }
    // Set before reading, so a second call returns at once even if this one throws partway.
    loaded = true;
    modified = false;
    XmlCursor context = this.context;
    initialize(context);
    ElementInfo element = context.getElementAttributeIds(transform);
    for (int i = 0; i<element.attributeCount; i++) {
        ElementInfo.AttributeInfo attribute = element.attributes[i];
        StringBuffer buf = attribute.element.buf;
        int offset = attribute.valueOffset;
        int length = attribute.valueLength;
        // Kinds 1 to 12 map to the fields in declaration order, from saltSize through
        // encryptedKeyValue.
        switch (attribute.kind) {
        case 1:
            try {
                saltSize = Long.parseLong(buf.substring(offset, offset + length));
            } catch (NumberFormatException ignoredException) {
                saltSize = 0;
            }
            break;
        case 2:
            try {
                blockSize = Long.parseLong(buf.substring(offset, offset + length));
            } catch (NumberFormatException ignoredException) {
                blockSize = 0;
            }
            break;
        case 3:
            try {
                keyBits = Long.parseLong(buf.substring(offset, offset + length));
            } catch (NumberFormatException ignoredException) {
                keyBits = 0;
            }
            break;
        case 4:
            try {
                hashSize = Long.parseLong(buf.substring(offset, offset + length));
            } catch (NumberFormatException ignoredException) {
                hashSize = 0;
            }
            break;
        case 5:
            cipherAlgorithm = buf.substring(offset, offset + length);
            break;
        case 6:
            cipherChaining = buf.substring(offset, offset + length);
            break;
        case 7:
            hashAlgorithm = buf.substring(offset, offset + length);
            break;
        case 8:
            // Decodes straight from the buffer range, without making a substring first.
            saltValue = Base64Codec.decode(buf, offset, length);
            break;
        case 9:
            try {
                spinCount = Long.parseLong(buf.substring(offset, offset + length));
            } catch (NumberFormatException ignoredException) {
                spinCount = 0;
            }
            break;
        case 10:
            encryptedVerifierHashInput = Base64Codec.decode(buf, offset, length);
            break;
        case 11:
            encryptedVerifierHashValue = Base64Codec.decode(buf, offset, length);
            break;
        case 12:
            encryptedKeyValue = Base64Codec.decode(buf, offset, length);
            break;
        // Any other kind is skipped.
        default:
            break;
        }
    }
}



/**
 * Does nothing unless the fields were loaded. Otherwise it clears loaded and rewrites the cursor's
 * current element from the fields, appending to that element's buffer.
 */
@Override
public final void unbind() throws IOException
{
    if (!loaded) {
        return;
    }
    loaded = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo asElement = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeAttributes(context, asElement, element);
}



/**
 * Builds output from scratch: the name starts at offset 0, and elementLength is the buffer length
 * right after it is appended. A prefix follows only when the namespace differs from the element's
 * default namespace. The attributes come last.
 */
@Override
public final void write(
    TransformLookup context, NamespaceResolver resolver, XmlNamespace namespace, String name,
    ElementInfo output
) throws IOException
{
    output.reset();
    output.elementOffset = 0;
    output.buf.append(name);
    output.elementLength = output.buf.length();
    output.elementNamespace = namespace;
    if (output.elementNamespace == output.defaultNamespace) {
        output.prefixLength = 0;
    } else {
        // The prefix text is stored in the same buffer right after the name; its offset and length
        // record where it lies.
        String prefix = output.mapNamespace(output.elementNamespace, resolver);
        output.prefixOffset = output.buf.length();
        output.buf.append(prefix);
        output.prefixLength = output.buf.length() - output.prefixOffset;
    }
    writeAttributes(context, resolver, output);
}



/**
 * Replaces every existing attribute with twelve new ones by resetting the count to 0. Existing
 * AttributeInfo slots are reused, and newAttribute is called only for a null slot, so the
 * attributes array needs at least twelve slots. Each value is appended before its name. Example:
 * if saltSize is 16 and the buffer holds 20 chars, then valueOffset is 20 and valueLength 2,
 * nameOffset is 22 and nameLength 8.
 */
public final void writeAttributes(
    TransformLookup context, NamespaceResolver resolver, ElementInfo element
) throws IOException
{
    element.modified = true;
    Object namespace = null;
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount++];
    // Kind 0 is written here rather than the parse kinds 1 to 12.
    attribute.kind = 0;
    StringBuffer value = element.buf;
    attribute.valueOffset = value.length();
    // StringBuffer.append(long) writes the number in decimal; a zero field is written as "0", not
    // left out.
    value.append(saltSize);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("saltSize");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    value.append(blockSize);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("blockSize");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    value.append(keyBits);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("keyBits");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    value.append(hashSize);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("hashSize");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    // A null string leaves valueLength at 0, but the attribute name is still written.
    if (cipherAlgorithm != null) {
        value.append(cipherAlgorithm);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("cipherAlgorithm");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    if (cipherChaining != null) {
        value.append(cipherChaining);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("cipherChaining");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    if (hashAlgorithm != null) {
        value.append(hashAlgorithm);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("hashAlgorithm");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    if (saltValue != null) {
        // The encoded text lands in the same buffer; its length is measured from how far the
        // buffer grew.
        Base64Codec.encode(saltValue, value);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("saltValue");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    value.append(spinCount);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("spinCount");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    if (encryptedVerifierHashInput != null) {
        Base64Codec.encode(encryptedVerifierHashInput, value);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("encryptedVerifierHashInput");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    if (encryptedVerifierHashValue != null) {
        Base64Codec.encode(encryptedVerifierHashValue, value);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("encryptedVerifierHashValue");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount++];
    attribute.kind = 0;
    value = element.buf;
    attribute.valueOffset = value.length();
    if (encryptedKeyValue != null) {
        Base64Codec.encode(encryptedKeyValue, value);
    }
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();
    value.append("encryptedKeyValue");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
}



/**
 * Object.clone copies fields shallowly, so the ByteBuffer fields and flags are shared or copied
 * as-is. Only the cursor link is dropped.
 */
@Override
public final Object clone()
{
    try {
        EncryptionInfo rval = (EncryptionInfo)super.clone();
        rval.context = null;
        return rval;
    } catch (CloneNotSupportedException ignoredException) {
        // Unreachable, since the class implements Cloneable.
        throw new Error("Can't happen???");
    }
}



@Override
public void setVariables(XmlCursor context) throws IOException
{
}



/**
 * Stores the cursor for the later parse, unbind and resolveRef calls. A registered handler must be
 * a PasswordEventHandler or the cast throws. It receives this object so it can read the fields,
 * and it is remembered on the parse state.
 */
@Override
public final void sendEvent(XmlCursor context) throws IOException
{
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler =
        context.getEventHandler(XmlNamespace.openxml_office_password);
    if (handler != null) {
        ((PasswordEventHandler)handler).onComplexElement(state.elementId, state.element, this);
        state.namespaceHandler = handler;
    } else {
        context.eventHandler.startElement(state.element);
    }
}



/**
 * Mirrors sendEvent, but leaves the parse state's handler unchanged.
 */
@Override
public final void sendEndEvent(XmlCursor context) throws IOException
{
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler =
        context.getEventHandler(XmlNamespace.openxml_office_password);
    if (handler != null) {
        ((PasswordEventHandler)handler).onElementEnd(state.elementId, state.element);
    } else {
        context.eventHandler.endElement(state.element);
    }
}



/**
 * Ignores its arguments: it reactivates the cursor stored by sendEvent and always returns false.
 */
@Override
public boolean resolveRef(XmlCursor cursor, int flags, StreamState baseState)
    throws IOException
{
    XmlCursor context = this.context;
    boolean rval = false;
    this.context = context;
    this.context.makeActive();
    return rval;
}



/**
 * This element reports no children and always returns 0. It reads the end tag only when the level
 * below the current one is not empty and the element level is above 2.
 */
@Override
public final int moveNextChild(XmlCursor context) throws IOException
{
    if (!context.levels[context.elementLevel - 1].element.elementEmpty &&
        context.elementLevel > 2) {
        context.readElementEnd(false);
    }
    return 0;
}

}
