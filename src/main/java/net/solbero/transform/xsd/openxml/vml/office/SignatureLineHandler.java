/*
 * Rebuilds a signature-line element's name and attributes from this object's public fields. Every
 * name, prefix and value goes into the element's shared StringBuffer and is recorded as an offset
 * and a length. Each value has a companion has-flag, and writeAttributes emits only the flagged
 * values, in a fixed order. sendEvent stores the cursor and hands the element to the vml office
 * event handler, or to the cursor's generic handler if none is registered. unbind later uses that
 * stored cursor to regenerate the attributes, but only while pending is set. Enumeration values
 * are turned back into text through mappers that the parent transform caches the first time they
 * are needed.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SignatureLineHandler implements Cloneable, CursorState
{
    /**
     * While true, unbind rewrites the attributes into the element buffer. unbind and readData both
     * clear it, so each pending change is written at most once.
     */
    public boolean pending;
    public boolean modified;
    private boolean locked = false;
    /**
     * Each value below is paired with a has-flag, and writeAttributes reads a value only when its
     * flag is true. The int values are enumeration indices, which are handed to an
     * EnumerationMapper to be turned back into attribute text.
     */
    public int extValue;
    public boolean hasExt;
    public int signatureLineValue;
    public boolean hasSignatureLine;
    public java.lang.String signatureId;
    public boolean hasSignatureId;
    public java.lang.String providerId;
    public boolean hasProvId;
    public int signingInstructionsSetValue;
    public boolean hasSigningInstructionsSet;
    public int allowCommentsValue;
    public boolean hasAllowComments;
    public int showSignDateValue;
    public boolean hasShowSignDate;
    public java.lang.String suggestedSigner;
    public boolean hasSuggestedSigner;
    public java.lang.String suggestedSigner2;
    public boolean hasSuggestedSigner2;
    public java.lang.String suggestedSignerEmail;
    public boolean hasSuggestedSignerEmail;
    public java.lang.String signingInstructions;
    public boolean hasSigningInstructions;
    public java.lang.String addlXml;
    public boolean hasAddlXml;
    public java.lang.String sigProvUrl;
    public boolean hasSigProvUrl;
    /**
     * Holds the lazily created enumeration mappers that writeAttributes reads and fills in. The
     * no-argument constructor leaves it null.
     */
    final VmlOfficeTransform parentTransform;

    public SignatureLineHandler(VmlOfficeTransform parent) {
        parentTransform = parent; 
    }

    public SignatureLineHandler() {
        parentTransform = null;
    }

    /**
     * Attribute data is not read from the cursor here. The only effect is that a pending rewrite
     * is dropped.
     */
    public final void readData(XmlCursor reader) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless a change is pending. Otherwise it regenerates the attributes of the
     * element at the cursor's current level. It needs the reader stored by an earlier sendEvent.
     */
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        // The reader field is copied into a local, which this method then uses for the whole
        // buffer rewrite.
        XmlCursor reader = this.reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo elementInfo = state.element;
        ElementInfo prevInfo = reader.levels[reader.elementLevel].element;
        // The element's buffer is passed to the cursor's protectBuffer before new text is appended
        // to it.
        reader.protectBuffer(elementInfo.buf);
        // The cursor is passed as the TransformLookup, and the current level's element is passed
        // as the NamespaceResolver.
        writeAttributes(reader, prevInfo, elementInfo);
    }

    /**
     * Writes a fresh start element. The name comes first, then the prefix when one is needed, then
     * every flagged attribute, all in elementInfo.buf.
     */
    public final void write(TransformLookup lookup,
                      NamespaceResolver resolver,
                      XmlNamespace namespace,
                      String name,
                      ElementInfo elementInfo)
        throws IOException
    {
        // The name is recorded at offset 0, and its length is taken from the buffer length after
        // the append. For example, "signatureline" gives elementLength 13.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if (elementInfo.elementNamespace ==
            elementInfo.defaultNamespace) {
            // the default namespace needs no prefix
            elementInfo.prefixLength = 0;
        } else {
            // Following that example, a prefix "o" would be appended at prefixOffset 13, giving
            // prefixLength 1 and a buffer length of 14.
            String prefix =
                elementInfo.mapNamespace(elementInfo.elementNamespace,
                                        resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength =
                elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // The attributes are appended after the name and prefix, so their offsets start where the
        // element text ends.
        writeAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Emits up to 13 attributes, each only when its has-flag is set. For each one, the value is
     * written first, then the local name, then the prefix if it has one; each piece is recorded as
     * an offset and length into the same buffer. For example, with a buffer length of 14 and
     * signatureId "S1", the value sits at offset 14 with length 2, the name "id" at offset 16 with
     * length 2, and the buffer ends at 18.
     */
    public final void writeAttributes(TransformLookup lookup,
                      NamespaceResolver resolver,
                      ElementInfo elementInfo)
        throws IOException
    {
        // Marks the element as changed, which happens even when no has-flag is set.
        elementInfo.modified = true;
        StringBuffer buf = null;
        // Holds the vml office prefix once it is resolved. It is shared by the three
        // suggested-signer attributes, so the resolver is asked at most once per call.
        String prefix = null;
        // Counting restarts at zero, so attribute slots left from an earlier call are overwritten
        // in place rather than added to.
        elementInfo.attributeCount = 0;
        if (hasExt) {
        // An existing AttributeInfo in this slot is reused; a new one is created only when the
        // slot is still null.
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        // The value is appended before the name, so valueOffset is the buffer length at this
        // point.
        attrInfo.valueOffset = buf.length();
        // The ST_Ext mapper is looked up once and kept in the parent transform, so later writes
        // reuse it.
        if (parentTransform.deferredHandler9 == null)
            parentTransform.deferredHandler9 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
        ((EnumerationMapper)parentTransform.deferredHandler9).unmapEnumeration(buf, extValue);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("ext");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.namespace = XmlNamespace.openxml_vml_main;
        // This is the only attribute whose prefix is resolved through the element's own
        // mapNamespace. The suggested-signer attributes ask the resolver directly.
        String mappedPrefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
        attrInfo.prefixOffset = buf.length();
        buf.append(mappedPrefix);
        attrInfo.prefixLength =
            buf.length() - attrInfo.prefixOffset;
        }

        // Like the other true/false attributes, this one is written without a prefix and tagged
        // with unknownNamespace.
        if (hasSignatureLine) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        // deferredHandler18 is the single ST_TrueFalse mapper used by all four true/false
        // attributes. Whichever of them is written first creates it.
        if (parentTransform.deferredHandler18 == null)
            parentTransform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        ((EnumerationMapper)parentTransform.deferredHandler18).unmapEnumeration(buf, signatureLineValue);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("issignatureline");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // For string attributes, a set flag with a null value still emits the attribute, with an
        // empty value (valueLength 0).
        if (hasSignatureId) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        // If signatureId is null, nothing is appended here, so valueOffset and the later
        // nameOffset are equal.
        if (signatureId != null)
            buf.append(signatureId);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("id");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // The provider id is copied into the buffer as it is, with no mapping.
        if (hasProvId) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (providerId != null)
            buf.append(providerId);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("provid");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // The signing-instructions flag goes through the same true/false mapper as
        // issignatureline.
        if (hasSigningInstructionsSet) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (parentTransform.deferredHandler18 == null)
            parentTransform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        ((EnumerationMapper)parentTransform.deferredHandler18).unmapEnumeration(buf, signingInstructionsSetValue);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("signinginstructionsset");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasAllowComments) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (parentTransform.deferredHandler18 == null)
            parentTransform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        ((EnumerationMapper)parentTransform.deferredHandler18).unmapEnumeration(buf, allowCommentsValue);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("allowcomments");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasShowSignDate) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (parentTransform.deferredHandler18 == null)
            parentTransform.deferredHandler18 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        ((EnumerationMapper)parentTransform.deferredHandler18).unmapEnumeration(buf, showSignDateValue);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("showsigndate");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // The three suggested-signer attributes are the only ones given the vml office namespace
        // and a prefix.
        if (hasSuggestedSigner) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (suggestedSigner != null)
            buf.append(suggestedSigner);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("suggestedsigner");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        // Only the first flagged suggested-signer attribute reaches the resolver; the ones after
        // it reuse the cached prefix.
        if (prefix == null) {
            prefix =
                resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
        }
        attrInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attrInfo.prefixLength =
            buf.length() - attrInfo.prefixOffset;
        attrInfo.namespace = XmlNamespace.openxml_vml_office;
        }

        if (hasSuggestedSigner2) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (suggestedSigner2 != null)
            buf.append(suggestedSigner2);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("suggestedsigner2");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        if (prefix == null) {
            prefix =
                resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
        }
        attrInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attrInfo.prefixLength =
            buf.length() - attrInfo.prefixOffset;
        attrInfo.namespace = XmlNamespace.openxml_vml_office;
        }

        if (hasSuggestedSignerEmail) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (suggestedSignerEmail != null)
            buf.append(suggestedSignerEmail);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("suggestedsigneremail");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        if (prefix == null) {
            prefix =
                resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
        }
        attrInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attrInfo.prefixLength =
            buf.length() - attrInfo.prefixOffset;
        attrInfo.namespace = XmlNamespace.openxml_vml_office;
        }

        // The signing-instructions text is written without a prefix, unlike the suggested-signer
        // attributes just before it.
        if (hasSigningInstructions) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (signingInstructions != null)
            buf.append(signingInstructions);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("signinginstructions");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // The addlXml string is appended unchanged, with no escaping in this method.
        if (hasAddlXml) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (addlXml != null)
            buf.append(addlXml);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("addlxml");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // sigprovurl is the last attribute, so it decides the final buffer length and
        // attributeCount.
        if (hasSigProvUrl) {
        if (elementInfo.attributes[
                    elementInfo.attributeCount] == null) {
            elementInfo.attributes[
                elementInfo.attributeCount] =
                elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attrInfo =
            elementInfo.attributes[
            elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attrInfo.kind = 0;
        buf = elementInfo.buf; // just a shortcut ref
        attrInfo.valueOffset = buf.length();
        if (sigProvUrl != null)
            buf.append(sigProvUrl);
        attrInfo.valueLength =
            buf.length() - attrInfo.valueOffset;
        
        attrInfo.nameOffset = buf.length();
        buf.append("sigprovurl");
        attrInfo.nameLength =
            buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

    }

    /**
     * Makes a shallow copy through Object.clone, which is allowed because the class implements
     * Cloneable; the catch block therefore never runs.
     */
    public final Object clone() {
        try {
            SignatureLineHandler handler =
                (SignatureLineHandler)super.clone();
            // The copy does not keep the cursor, so it has to be bound again through sendEvent
            // before unbind or resolveRef can use it.
            handler.reader = null;
            return handler;
        } catch (CloneNotSupportedException e) {
            // should never happen
            throw new Error("Can't happen???");
        }
    }

    /**
     * This element has no variables to set from the cursor.
     */
    public void setVariables(XmlCursor reader) throws IOException {
        return;
    }

    /**
     * Stores the cursor for later unbind and resolveRef calls, then reports the start of the
     * element.
     */
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler =
            reader.getEventHandler(XmlNamespace.openxml_vml_office);
        // A registered vml office handler receives this object, so it can read or change the
        // fields before unbind rewrites the attributes.
        if (handler != null) {
            ((OfficeEventHandler)handler).
                startElement3(state.elementId,
                         state.element,
                         this);
            // The chosen handler is recorded on the parse state, but only on this branch; the
            // fallback path leaves namespaceHandler unchanged.
            state.namespaceHandler = handler;
        } else {
            // Without a namespace handler, only the raw ElementInfo reaches the cursor's generic
            // handler.
            reader.eventHandler.startElement(state.element);
        }
    }

    /**
     * Reports the end of the element, choosing the namespace handler or the generic one in the
     * same way as sendEvent.
     */
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler =
            reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).
                endElement3(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef read it without a null check.
     */
    public XmlCursor reader;
    /**
     * Always returns false, so no reference is ever resolved. Its only effect is to make the
     * stored cursor active.
     */
    public boolean resolveRef(XmlCursor cursor, int fromObject,
                           StreamState target)
        throws IOException
    {
        XmlCursor reader = this.reader;
        boolean resolve = false;
        this.reader = reader;
        reader.makeActive();
        return resolve;
    }

    /**
     * Always returns 0, which means no child element is handled here.
     */
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // skip past the end of this element level if necessary
        ElementInfo elementInfo = reader.levels[reader.elementLevel - 1].element;
        // Both conditions look at the parent level, elementLevel - 1: an empty parent element, or
        // a level of 2 or lower, skips reading the element end.
        if (! elementInfo.elementEmpty
            && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

}
