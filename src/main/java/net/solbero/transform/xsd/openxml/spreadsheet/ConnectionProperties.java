/*
 * Binds the attributes of one connection-properties element to typed public fields, reading them
 * from an XML cursor's attribute buffer and writing them back as attribute records. readAttributes
 * resets every optional field to its schema default, parses each recognised attribute into its
 * value field, and raises the matching has flag. writeAttributes emits id and refreshedVersion,
 * plus each attribute whose has flag is set. applyDefaults parses the defaults once per instance,
 * and every reset reuses them. sendEvent stores the cursor in context, which readAttributes,
 * unbind and resolveRef read later, so it must run before them. moveNextChild walks the optional
 * child elements with a state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Each optional attribute has a value field and a has flag, which marks it as present on read and
 * as due for output on write. Attributes with a schema default also have a default field, which
 * resetFlags copies into the value. The instance is meant to be reused across elements. The
 * attributesRead and defaultsApplied flags control when parsing and default setup happen again.
 */
public final class ConnectionProperties
implements Cloneable, CursorState
{
    /**
     * Supplies the attribute id table, the credentials enumeration and the child bindings used by
     * moveNextChild. It is null with the no-argument constructor, yet resetFlags reaches it
     * through applyDefaults on its first call, so parsing needs an instance built with a
     * transform.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * True once the current element's attributes have been parsed. While it is set, readAttributes
     * returns early. readData clears it for the next element. unbind writes back only while it is
     * set, then clears it.
     */
    public boolean attributesRead;
    /**
     * readAttributes sets this to false on each fresh parse; no method in this class sets it to
     * true, and isModified reports it as is.
     */
    public boolean modified;
    /**
     * Makes applyDefaults run once per instance; clone copies it together with the default fields,
     * so a copy does not reparse them.
     */
    private boolean defaultsApplied = false;

    /**
     * Has no has flag and no default: writeAttributes emits it on every call, resetFlags leaves it
     * alone, and an unparsable value is stored as 0.
     */
    public long                    id;
    public String sourceFile;
    public boolean               hasSourceFile;
    public String odcFile;
    public boolean               hasOdcFile;
    /**
     * From here on, each boolean attribute with a default has three fields: value, default (parsed
     * from "false" in applyDefaults), and has flag.
     */
    public boolean                 keepAlive;
    public boolean                  defaultKeepAlive;
    public boolean               hasKeepAlive;
    /**
     * Stays at defaultInterval (0) when the attribute is missing or unparsable, because parseLong
     * throws before the assignment happens.
     */
    public long interval;
    public long                  defaultInterval;
    public boolean               hasInterval;
    /**
     * String attributes have no default field; resetFlags clears only the flag, so an old string
     * may remain, but writeAttributes skips it while the flag is false.
     */
    public String name;
    public boolean                 hasName;
    public String description;
    public boolean               hasDescription;
    /**
     * Has no default and resetFlags does not touch it; only hasType decides whether it is written.
     */
    public long                 type;
    public boolean               hasType;
    /**
     * Its default is parsed from the literal "1", unlike the zero defaults of the other numeric
     * attributes.
     */
    public long reconnectionMethod;
    public long                  defaultReconnectionMethod;
    public boolean               hasReconnectionMethod;
    /**
     * Like id, it is written on every call with whatever value it holds, and a failed parse stores
     * 0.
     */
    public short             refreshedVersion;
    /**
     * Parsed as a short: text such as "40000" is outside the short range and makes parseShort
     * throw, so the value keeps its default of 0.
     */
    public short         minRefreshableVersion;
    public short      defaultMinRefreshableVersion;
    public boolean               hasMinRefreshableVersion;
    public boolean                 savePassword;
    public boolean                  defaultSavePassword;
    public boolean               hasSavePassword;
    public boolean                 newConnection;
    public boolean                  defaultNewConnection;
    public boolean               hasNewConnection;
    public boolean                 deleted;
    public boolean                  defaultDeleted;
    public boolean               hasDeleted;
    public boolean                 onlyUseConnectionFile;
    public boolean                  defaultOnlyUseConnectionFile;
    public boolean               hasOnlyUseConnectionFile;
    public boolean                 background;
    public boolean                  defaultBackground;
    public boolean               hasBackground;
    public boolean                 refreshOnLoad;
    public boolean                  defaultRefreshOnLoad;
    public boolean               hasRefreshOnLoad;
    public boolean                 saveData;
    public boolean                  defaultSaveData;
    public boolean               hasSaveData;
    /**
     * Integer code from the transform's credentials enumeration. mapEnumeration turns the
     * attribute text into the code, and unmapEnumeration turns the code back into text on write.
     */
    public int                 credentials;
    public int                  defaultCredentials;
    public boolean               hasCredentials;
    public String singleSignOnId;
    public boolean               hasSingleSignOnId;


    /**
     * Constructor for instances that parse or map attributes; every such path reads the transform.
     */
    public ConnectionProperties(MsooxSpreadsheetTransform parentTransform)
    {
        transform = parentTransform;
    }

    /**
     * Leaves transform null, so resetFlags, readAttributes and moveNextChild on such an instance
     * reach a null transform.
     */
    public ConnectionProperties()
    {
        transform = null;
    }

    /**
     * Cursor of the element being processed. sendEvent sets it and clone clears it.
     * readAttributes, unbind and resolveRef use it without a null check.
     */
    public XmlCursor context;

    /**
     * Ignores the cursor and only clears attributesRead, so the next readAttributes call parses
     * afresh instead of returning at once with the previous element's values.
     */
    @Override
    public final void readData(XmlCursor c)
    throws IOException
    {
        attributesRead = false;
    }

    /**
     * Returns every defaulted attribute to its default and clears every has flag, so presence from
     * a previous element does not carry into output. id, type, refreshedVersion and the strings
     * keep their old contents.
     */
    public final void resetFlags(TransformLookup c)
    throws IOException
    {
        // The defaults must exist before they are copied below; before the first applyDefaults
        // they still hold Java's zero values.
        if (!defaultsApplied) applyDefaults(c);
        hasSourceFile = false;
        hasOdcFile = false;
        keepAlive = defaultKeepAlive;
        hasKeepAlive = false;
        interval = defaultInterval;
        hasInterval = false;
        hasName = false;
        hasDescription = false;
        hasType = false;
        reconnectionMethod = defaultReconnectionMethod;
        hasReconnectionMethod = false;
        minRefreshableVersion = defaultMinRefreshableVersion;
        hasMinRefreshableVersion = false;
        savePassword = defaultSavePassword;
        hasSavePassword = false;
        newConnection = defaultNewConnection;
        hasNewConnection = false;
        deleted = defaultDeleted;
        hasDeleted = false;
        onlyUseConnectionFile = defaultOnlyUseConnectionFile;
        hasOnlyUseConnectionFile = false;
        background = defaultBackground;
        hasBackground = false;
        refreshOnLoad = defaultRefreshOnLoad;
        hasRefreshOnLoad = false;
        saveData = defaultSaveData;
        hasSaveData = false;
        credentials = defaultCredentials;
        hasCredentials = false;
        hasSingleSignOnId = false;
    }

    // Parses the schema default values once, the first time flags are reset.
    private void applyDefaults(TransformLookup c)
    throws IOException
    {
        // Each default goes through the same binder or parser that readAttributes applies to
        // attribute text, fed a buffer holding the schema literal; scrubBuf, scrubStart and
        // scrubLength play the role of the buffer, offset and length that readAttributes passes.
        StringBuffer scrubBuf;
        int scrubStart;
        int scrubLength;
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultKeepAlive = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("0");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        try {
            // parseLong on "0" yields 0; the catch repeats the fallback value.
            defaultInterval = Long.parseLong(scrubBuf.substring(scrubStart, scrubStart + scrubLength));
        } catch (NumberFormatException scrubException) {
            defaultInterval = 0L;
        }
        scrubBuf = new StringBuffer("1");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        try {
            defaultReconnectionMethod = Long.parseLong(scrubBuf.substring(scrubStart, scrubStart + scrubLength));
        } catch (NumberFormatException scrubException) {
            defaultReconnectionMethod = 0L;
        }
        scrubBuf = new StringBuffer("0");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        try {
            defaultMinRefreshableVersion = Short.parseShort(scrubBuf.substring(scrubStart, scrubStart + scrubLength));
        } catch (NumberFormatException scrubException) {
            defaultMinRefreshableVersion = 0;
        }
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultSavePassword = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultNewConnection = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultDeleted = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultOnlyUseConnectionFile = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultBackground = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultRefreshOnLoad = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("false");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        defaultSaveData = XsdBinding.bindBoolean(scrubBuf, scrubStart, scrubLength);
        scrubBuf = new StringBuffer("integrated");
        scrubStart = 0;
        scrubLength = scrubBuf.length();
        // The credentials default is the enumeration's code for "integrated"; this is the only
        // default that reads transform.
        defaultCredentials = transform.credentialsEnumeration.mapEnumeration(scrubBuf, scrubStart, scrubLength);
        // Set last, so if the enumeration lookup throws, the flag stays false and the next
        // resetFlags runs the whole method again.
        defaultsApplied = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Parses the attributes of the element under context into the fields. The early return makes
     * repeated calls cheap. It also keeps later edits to the fields from being overwritten by a
     * reparse until readData clears the flag.
     */
    public final void readAttributes()
    throws IOException
    {
        if (attributesRead) {
            return;
        }
        // Set before any parsing, so a later call returns at the check above even if this parse
        // throws partway.
        attributesRead = true;
        modified = false;
        XmlCursor c = context;
        // Reset before the loop, so any attribute this element lacks falls back to its default
        // with its has flag false. The cursor is passed here as the TransformLookup.
        resetFlags(c);
        // Each attribute comes tagged with a kind code from the transform's table, and the switch
        // below dispatches on that code.
        ElementInfo element = c.getElementAttributeIds(transform);
        for(int attrIndex = 0; attrIndex < element.attributeCount; ++attrIndex) {
            ElementInfo.AttributeInfo attr = element.attributes[attrIndex];
            // Values are sliced from the buffer of the element the attribute belongs to, using its
            // value offset and length; substring copies the text into a new String.
            StringBuffer elementBuf = attr.element.buf;
            int attrOffset = attr.valueOffset;
            int attrLength = attr.valueLength;
            switch(attr.kind) {
            // Each case assigns without checking, so a duplicate attribute of the same kind
            // overwrites the earlier value.
            case 0xbc:
                try {
                    id = Long.parseLong(elementBuf.substring(attrOffset, attrOffset + attrLength));
                } catch (NumberFormatException e) {
                    id = 0L;
                }
                break;
            // String attributes are taken as they are, including empty text; only the has flag
            // marks them present.
            case 0xbd:
                hasSourceFile = true;
                sourceFile = elementBuf.substring(attrOffset, attrOffset + attrLength);
                break;
            case 0xbe:
                hasOdcFile = true;
                odcFile = elementBuf.substring(attrOffset, attrOffset + attrLength);
                break;
            // bindBoolean converts the XSD boolean text; the has flag is set whatever the bound
            // result.
            case 0xbf:
                hasKeepAlive = true;
                keepAlive = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            // Text such as "abc", or "99999999999999999999" (beyond the long range), makes
            // parseLong throw. The flag is then cleared and interval keeps the default that
            // resetFlags installed, so the attribute is not written.
            case 0xc0:
                hasInterval = true;
                try {
                    interval = Long.parseLong(elementBuf.substring(attrOffset, attrOffset + attrLength));
                } catch (NumberFormatException e) {
                    hasInterval = false;
                }
                break;
            case 0xc1:
                hasName = true;
                name = elementBuf.substring(attrOffset, attrOffset + attrLength);
                break;
            case 0xc2:
                hasDescription = true;
                description = elementBuf.substring(attrOffset, attrOffset + attrLength);
                break;
            // A failed parse clears hasType; type keeps its earlier value, but writeAttributes
            // skips it while the flag is false.
            case 0x23:
                hasType = true;
                try {
                    type = Long.parseLong(elementBuf.substring(attrOffset, attrOffset + attrLength));
                } catch (NumberFormatException e) {
                    hasType = false;
                }
                break;
            case 0xc3:
                hasReconnectionMethod = true;
                try {
                    reconnectionMethod = Long.parseLong(elementBuf.substring(attrOffset, attrOffset + attrLength));
                } catch (NumberFormatException e) {
                    hasReconnectionMethod = false;
                }
                break;
            // Unlike the flagged numeric attributes, a failure here stores 0, and that 0 is then
            // written, since refreshedVersion has no flag.
            case 0xc4:
                try {
                    refreshedVersion = Short.parseShort(elementBuf.substring(attrOffset, attrOffset + attrLength));
                } catch (NumberFormatException e) {
                    refreshedVersion = 0;
                }
                break;
            case 0xc5:
                hasMinRefreshableVersion = true;
                try {
                    minRefreshableVersion = Short.parseShort(elementBuf.substring(attrOffset, attrOffset + attrLength));
                } catch (NumberFormatException e) {
                    hasMinRefreshableVersion = false;
                }
                break;
            case 0xc6:
                hasSavePassword = true;
                savePassword = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            case 0xc7:
                hasNewConnection = true;
                newConnection = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            case 0xc8:
                hasDeleted = true;
                deleted = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            case 0xc9:
                hasOnlyUseConnectionFile = true;
                onlyUseConnectionFile = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            case 0xca:
                hasBackground = true;
                background = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            case 0xcb:
                hasRefreshOnLoad = true;
                refreshOnLoad = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            case 0xcc:
                hasSaveData = true;
                saveData = XsdBinding.bindBoolean(elementBuf, attrOffset, attrLength);
                break;
            // The text is mapped through the transform's credentials enumeration into an integer
            // code.
            case 0xcd:
                hasCredentials = true;
                credentials = transform.credentialsEnumeration.mapEnumeration(elementBuf, attrOffset, attrLength);
                break;
            case 0xce:
                hasSingleSignOnId = true;
                singleSignOnId = elementBuf.substring(attrOffset, attrOffset + attrLength);
                break;
            // Kinds not listed leave no trace in the fields. Because writeAttributes restarts the
            // attribute count at 0, such attributes are dropped from the element when unbind
            // rewrites it.
            default:
                continue;
            }
        }
    }


    /**
     * Writes the fields back into the element at the cursor's current level, but only after
     * readAttributes has run; otherwise the element keeps its original attributes. Clearing
     * attributesRead first makes a second unbind a no-op.
     */
    @Override
    public final void unbind()
    throws IOException
    {
        if (!attributesRead) {
            return;
        }
        attributesRead = false;
        XmlCursor c = context;
        ElementInfo element = c.levels[c.elementLevel].element;
        ElementInfo scopeElement = c.levels[c.elementLevel].element;
        // protectBuffer is called on the element's buffer before writeAttributes appends new names
        // and values to that same buffer.
        c.protectBuffer(element.buf);
        // The level's element is passed both as the NamespaceResolver and as the target, with the
        // cursor as the TransformLookup.
        writeAttributes(c, scopeElement, element);
    }

    /**
     * Builds a fresh element record for output. The element name goes at buffer offset 0. A
     * namespace prefix follows when the namespace is not the element's default. The attributes are
     * appended after that.
     */
    @Override
    public final void write(TransformLookup c, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        // elementLength is the whole buffer length after the append, so the name is taken to be
        // the first thing in the buffer.
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Identity comparison: only the same namespace object as the default avoids a prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix is appended right after the name and recorded by offset and length. For
            // example, a 10-character name puts a 2-character prefix at offset 10 with length 2.
            String pfx = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(pfx);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeAttributes(c, resolver, element);
    }

    /**
     * Rebuilds the element's attribute list from the fields. attributeCount restarts at 0, so
     * earlier attributes on the element are replaced. Existing AttributeInfo slots are reused, and
     * only null slots are filled via newAttribute. For each attribute the value is appended first,
     * then the name, and each is recorded as an offset and length into the buffer.
     */
    public final void writeAttributes(TransformLookup stream, NamespaceResolver namespaceResolver, ElementInfo element)
    throws IOException
    {
        element.modified = true;
        element.attributeCount = 0;
        ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        if (attr == null) {
            attr = element.attributes[element.attributeCount] = element.newAttribute();
        }
        ++element.attributeCount;
        // Every written attribute gets kind 0, not the kind code it carried when read.
        attr.kind = 0;
        StringBuffer elementBuf = element.buf;
        attr.valueOffset = elementBuf.length();
        // Example: if the buffer already holds 12 characters, id 42 gives valueOffset 12 and
        // valueLength 2, then "id" at nameOffset 14 with nameLength 2.
        elementBuf.append(id
            );
        attr.valueLength = elementBuf.length() - attr.valueOffset;
        attr.nameOffset = elementBuf.length();
        elementBuf.append("id");
        attr.nameLength = elementBuf.length() - attr.nameOffset;
        // Attributes are written without a prefix and with the unknown-namespace marker.
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasSourceFile) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            // With hasSourceFile set but sourceFile null, nothing is appended, so the value has
            // length 0 while the name is still written.
            if (sourceFile != null) {
                elementBuf.append(
                sourceFile);
            }
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("sourceFile");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasOdcFile) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            if (odcFile != null) {
                elementBuf.append(
                odcFile);
            }
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("odcFile");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKeepAlive) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            // append(boolean) writes "true" or "false", both valid XSD boolean forms.
            elementBuf.append(keepAlive
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("keepAlive");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInterval) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            // append(long) writes the decimal form, so an interval of 60 becomes "60".
            elementBuf.append(interval
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("interval");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasName) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            if (name != null) {
                elementBuf.append(
                name);
            }
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("name");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDescription) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            if (description != null) {
                elementBuf.append(
                description);
            }
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("description");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasType) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(type
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("type");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasReconnectionMethod) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(reconnectionMethod
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("reconnectionMethod");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // refreshedVersion has no flag and is written on every call with the value it holds; after
        // a failed parse that value is 0.
        attr = element.attributes[element.attributeCount];
        if (attr == null) {
            attr = element.attributes[element.attributeCount] = element.newAttribute();
        }
        ++element.attributeCount;
        attr.kind = 0;
        elementBuf = element.buf;
        attr.valueOffset = elementBuf.length();
        // append(short) widens to int, so 15 is written as "15".
        elementBuf.append(refreshedVersion
            );
        attr.valueLength = elementBuf.length() - attr.valueOffset;
        attr.nameOffset = elementBuf.length();
        elementBuf.append("refreshedVersion");
        attr.nameLength = elementBuf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasMinRefreshableVersion) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(minRefreshableVersion
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("minRefreshableVersion");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSavePassword) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(savePassword
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("savePassword");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNewConnection) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(newConnection
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            // The newConnection field is written under the attribute name "new".
            elementBuf.append("new");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDeleted) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(deleted
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("deleted");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasOnlyUseConnectionFile) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(onlyUseConnectionFile
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("onlyUseConnectionFile");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasBackground) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(background
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("background");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRefreshOnLoad) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(refreshOnLoad
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("refreshOnLoad");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSaveData) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            elementBuf.append(saveData
                );
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("saveData");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasCredentials) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            // unmapEnumeration appends the text for the code straight into the buffer, so the
            // value length is measured from the buffer afterwards, as for the other attributes.
            transform.credentialsEnumeration.unmapEnumeration(elementBuf
                , credentials);
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("credentials");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSingleSignOnId) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            ++element.attributeCount;
            attr.kind = 0;
            elementBuf = element.buf;
            attr.valueOffset = elementBuf.length();
            // A null singleSignOnId with its flag set writes an empty value, as with the other
            // strings.
            if (singleSignOnId != null) {
                elementBuf.append(
                singleSignOnId);
            }
            attr.valueLength = elementBuf.length() - attr.valueOffset;
            attr.nameOffset = elementBuf.length();
            elementBuf.append("singleSignOnId");
            attr.nameLength = elementBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy via Object.clone: primitives and the default fields are copied and references
     * such as transform are shared. context is cleared so the copy is not tied to the original's
     * cursor until sendEvent sets one.
     */
    @Override
    public final Object clone()
    {
        try {
            ConnectionProperties clone = (ConnectionProperties)super.clone();
            clone.context = null;
            return clone;
        } catch(CloneNotSupportedException e) {
            // Not reached, because the class implements Cloneable.
            throw new Error("Can\'t happen???");
        }
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    @Override
    public void setVariables(XmlCursor c)
    throws IOException
    {
    }



    /**
     * Binds this instance to the cursor, then dispatches the start of the element. A handler
     * registered for the spreadsheet namespace receives the element id, the element and this
     * object, whose stored context lets readAttributes run. Otherwise the cursor's generic handler
     * receives startElement.
     */
    @Override
    public final void sendEvent(XmlCursor context)
    throws IOException
    {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // Any handler registered for this namespace is cast to SpreadsheetEventHandler, so one of
        // another type causes a ClassCastException.
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(state.elementId
                , state.element, this);
            // Only the spreadsheet-handler path records the handler on the level's ParseState.
            state.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    /**
     * Mirrors sendEvent for the end of the element: the same lookup chooses
     * endConnectionProperties or the generic endElement. It leaves context unchanged.
     */
    @Override
    public final void sendEndEvent(XmlCursor context)
    throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endConnectionProperties(state.elementId
                , state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }



    /**
     * No field index is handled, so every call returns false after activating the stored context.
     * It reads this.context, not the cursor argument, so sendEvent must have run first.
     */
    @Override
    public boolean resolveRef(XmlCursor c, int fieldIndex, StreamState reference)
    throws IOException
    {
        context.makeActive();
        switch(fieldIndex) {
        default:
            return false;
        }
    }

    // Walks the child elements in schema order; elementState tracks the next expected child.
    @Override
    public final int moveNextChild(XmlCursor context)
    throws IOException
    {
        // childId stays negative until setupElement assigns it, which ends the loop. Every other
        // path either returns 0 or changes the state or the current element and loops again.
        int childId = -1;
        ParseState state = context.levels[context.elementLevel];
        // When the element one level up is marked empty, nothing is read and 0 is returned.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // readElementWithMC yields the next child, NOELEMENT at the end, or null, which also ends
        // the walk with 0. The same three codes are passed to every invalidElement call below.
        ElementInfo childElement = context.readElementWithMC(transform, false, 0x44cc, 0x44cd, 0x44ce);
        if (childElement == null) {
            return 0;
        }
        state.inPreorder = false;
        while(childId < 0) {
            // States 1 to 8 accept the optional children in a fixed order, each at most once. A
            // child whose kind does not match the current state moves the walk to the next state
            // without being consumed. A match advances the state and calls setupElement. Example:
            // if the child matches only state 5, state 1 falls to 4, then 4 moves to 5, and 5 sets
            // state 6 and takes the id from setupElement.
            switch(state.elementState) {
            // State 0 allows no further children. A real element is handed to invalidElement and
            // its result is examined again, while NOELEMENT ends the walk with 0.
            case 0:
                if (childElement != ElementInfo.NOELEMENT) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                return 0;
            case 1:
                // State 1 records recovery values, then falls through into the checks shared with
                // states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
            case 2:
            case 3:
                if (childElement.elementKind != 0x887) {
                    // Skipping an optional child restores elementIndex from saveCount2 before the
                    // next state is tried.
                    state.elementIndex = state.saveCount2;
                    state.elementState = 4;
                    continue;
                }
                // For the end-of-children marker, a warning is logged when a logger exists, the
                // scrub context is flagged as having invalid XML, and the state drops to 0, which
                // then returns 0.
                if (childElement == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (childElement.elementKind != 0x887) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                // A child of the matching kind must also be qualified; otherwise it goes to
                // invalidElement and the result is checked again.
                if (!childElement.qualified) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                state.elementState = 4;
                // The id given to setupElement is the decimal form of the accepted kind code
                // (0x887 is 2183), paired with the transform's binding for that child.
                childId = context.setupElement(2183, transform.dbPr);
                continue;
            case 4:
                if (childElement.elementKind != 0x888) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 5;
                    continue;
                }
                if (childElement == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (childElement.elementKind != 0x888) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                if (!childElement.qualified) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                state.elementState = 5;
                // Same pattern: 0x888 is 2184.
                childId = context.setupElement(2184, transform.olapPr);
                continue;
            case 5:
                if (childElement.elementKind != 0x889) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 6;
                    continue;
                }
                if (childElement == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (childElement.elementKind != 0x889) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                if (!childElement.qualified) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                state.elementState = 6;
                // 0x889 is 2185.
                childId = context.setupElement(2185, transform.webPr);
                continue;
            case 6:
                if (childElement.elementKind != 0x88a) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 7;
                    continue;
                }
                if (childElement == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (childElement.elementKind != 0x88a) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                if (!childElement.qualified) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                state.elementState = 7;
                // 0x88a is 2186.
                childId = context.setupElement(2186, transform.textPr);
                continue;
            case 7:
                if (childElement.elementKind != 0x88b) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 8;
                    continue;
                }
                if (childElement == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (childElement.elementKind != 0x88b) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                if (!childElement.qualified) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                state.elementState = 8;
                // 0x88b is 2187.
                childId = context.setupElement(2187, transform.parameters);
                continue;
            case 8:
                // The last optional child: whether it is skipped or accepted, the state becomes 0,
                // so any later element is rejected.
                if (childElement.elementKind != 0x7d3) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if (childElement == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (childElement.elementKind != 0x7d3) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                if (!childElement.qualified) {
                    childElement = context.invalidElement(childElement, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                state.elementState = 0;
                // 0x7d3 is 2003.
                childId = context.setupElement(2003, transform.extensionListType);
                continue;
            default:
                // Any other state is reset to 0, and the next pass then rejects further children.
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }
        }
        // Reached only after setupElement has produced a non-negative id.
        return childId;
    }

}
