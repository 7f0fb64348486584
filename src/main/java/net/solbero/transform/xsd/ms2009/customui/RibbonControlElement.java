/*
 * Holds the attribute values of a ribbon control element in the ms_2009_customui namespace and
 * writes them back into an ElementInfo buffer. Each optional attribute is a value field plus a has
 * flag, and only the flag decides whether writeAttributes emits it, in a fixed order. write lays
 * down the element name and optional prefix, then writeAttributes appends each set attribute as
 * value then name, recording offsets and lengths into that same buffer. sendEvent and sendEndEvent
 * route start and end events to a CustomUiHandler3 registered for the namespace, or else to the
 * cursor's generic listener. sendEvent also stores the cursor that unbind and resolveRef later
 * use.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

//##****************************************************************
//## Class: RibbonControlElement
//##****************************************************************
public final class RibbonControlElement
implements Cloneable, net.solbero.core.xml.CursorState
{
/**
 * Supplies alignLabelType and expandType to writeAttributes. It is null from the no-argument
 * constructor, so such an instance needs hasAlignLabel and hasExpand clear when attributes are
 * written.
 */
final MS2009CustomUiTransform transform;
public RibbonControlElement(MS2009CustomUiTransform transform) {
this.transform = transform;
}

/**
 * unbind acts only while this is true; readData and unbind both clear it.
 */
public boolean dataPending;
public boolean modified;
private boolean ready = false;
/**
 * The has flag, not a null value, decides emission. hasId true with idValue null still writes an
 * id attribute with an empty value, and a non-null idValue with hasId false writes nothing.
 */
public String idValue;
public boolean hasId;
public String idQValue;
public boolean hasIdQ;
public String tagValue;
public boolean hasTag;
/**
 * An integer code turned into text by transform.alignLabelType.unmapEnumeration when written.
 */
public int alignLabelValue;
public boolean hasAlignLabel;
/**
 * Same scheme as alignLabelValue, but written through transform.expandType.
 */
public int expandValue;
public boolean hasExpand;
/**
 * Written as the text true or false by StringBuffer.append(boolean).
 */
public boolean enabled;
public boolean hasEnabled;
public String getEnabledValue;
public boolean hasGetEnabled;
public String labelValue;
public boolean hasLabel;
public String getLabelValue;
public boolean hasGetLabel;
/**
 * Like enabled, written as true or false; getVisibleValue is a separate string attribute with its
 * own flag.
 */
public boolean visible;
public boolean hasVisible;
public String getVisibleValue;
public boolean hasGetVisible;
public String keytipValue;
public boolean hasKeytip;
public String getKeytipValue;
public boolean hasGetKeytip;
public String getTextValue;
public boolean hasGetText;
public String onChangeValue;
public boolean hasOnChange;
/**
 * Appended as a signed decimal long, for example 255 becomes "255"; no range check is made here.
 */
public long maxLengthValue;
public boolean hasMaxLength;
public String sizeStringValue;
public boolean hasSizeString;
/**
 * Set by sendEvent, read by unbind and resolveRef, and cleared by clone.
 */
public net.solbero.core.xml.XmlCursor context;
public void setVariables(net.solbero.core.xml.XmlCursor context)
throws IOException
{
}


public RibbonControlElement()
{
this.transform = null;
}

public final void readData(net.solbero.core.xml.XmlCursor context)
throws IOException
{
// Only clears the pending flag; no attribute values are read into the fields here.
dataPending = false;
}

public boolean isModified() { return modified; }
public final void unbind()
throws IOException
{
// With nothing pending there is no rewrite, so every call after the first one that clears the flag
// is a no-op.
if (!dataPending)
{
return;
}
dataPending = false;
net.solbero.core.xml.XmlCursor context = this.context;
net.solbero.core.xml.ElementInfo elementInfo = context.levels[context.elementLevel].element;
net.solbero.core.xml.ElementInfo oldInfo = context.levels[context.elementLevel].element;

// protect buffer before writing element attributes
context.protectBuffer(elementInfo.buf);

writeAttributes(context, oldInfo, elementInfo);
}

public final void write(net.solbero.core.xml.TransformLookup lookup,
net.solbero.core.xml.NamespaceResolver nsResolver,
net.solbero.core.xml.XmlNamespace namespace,
String localName,
net.solbero.core.xml.ElementInfo elementInfo)
throws IOException
{
elementInfo.reset();
// The name goes first at offset 0, so later prefix and attribute offsets all count past it; for
// example "button" gives elementLength 6.
elementInfo.elementOffset = 0;
elementInfo.buf.append(localName);
elementInfo.elementLength = elementInfo.buf.length();
elementInfo.elementNamespace = namespace;
// Compared by reference: any other namespace object gets a prefix from mapNamespace, placed right
// after the name. For example, prefix "x" after "button" gives prefixOffset 6 and prefixLength 1.
if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
elementInfo.prefixLength = 0;
} else {
String prefix = elementInfo.mapNamespace(
elementInfo.elementNamespace, nsResolver);
elementInfo.prefixOffset = elementInfo.buf.length();
elementInfo.buf.append(prefix);
elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
}
// Called last so that attribute offsets follow the name and prefix already in buf.
writeAttributes(lookup, nsResolver, elementInfo);
}

public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
net.solbero.core.xml.NamespaceResolver nsResolver,
net.solbero.core.xml.ElementInfo elementInfo)
throws IOException
{
// Marks the ElementInfo as changed. The count restarts at zero, so attributes are filled from slot
// 0 even if the element held some before.
elementInfo.modified = true;
net.solbero.core.xml.ElementInfo oldInfo = null;
net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;

elementInfo.attributeCount = 0;
// Each block takes the next slot and creates its object with newAttribute only when that slot is
// null. The attributes array therefore needs a slot for every set flag, up to 17.
if (hasId) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            // Value is written before name. For example, buf "button" (length 6) with idValue "b1"
            // gives valueOffset 6, valueLength 2, nameOffset 8 and nameLength 2, leaving
            // "buttonb1id".
            attrInfo.valueOffset = buf.length();
                if (idValue != null) {
                buf.append(idValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("id");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            // With prefixLength 0 and unknownNamespace, every attribute written here is
            // unqualified.
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// idQ follows id, so with both set it takes slot 1; each block's slot is the count of flags set
// before it.
if (hasIdQ) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                // A null string appends nothing, so valueLength is 0 and nameOffset equals
                // valueOffset.
                if (idQValue != null) {
                buf.append(idQValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("idQ");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// tag follows the same string pattern; with id and idQ clear it lands in slot 0.
if (hasTag) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (tagValue != null) {
                buf.append(tagValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("tag");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
if (hasAlignLabel) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                // The transform's enumeration type turns the int code into text, and whatever it
                // appends counts as the value length.
                transform.alignLabelType.unmapEnumeration(buf, alignLabelValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("alignLabel");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
if (hasExpand) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                // Same enumeration path as alignLabel, through expandType instead.
                transform.expandType.unmapEnumeration(buf, expandValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("expand");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
if (hasEnabled) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                // The boolean value makes valueLength 4 for true and 5 for false.
                buf.append(enabled);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("enabled");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// getEnabled is a string attribute independent of enabled, so both can be emitted on one element,
// in that order.
if (hasGetEnabled) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (getEnabledValue != null) {
                buf.append(getEnabledValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("getEnabled");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// label and getLabel are separate string attributes, each with its own flag and slot.
if (hasLabel) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (labelValue != null) {
                buf.append(labelValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("label");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
if (hasGetLabel) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (getLabelValue != null) {
                buf.append(getLabelValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("getLabel");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// As with enabled, the boolean field is written whenever hasVisible is set, whatever its value.
if (hasVisible) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                buf.append(visible);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("visible");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// getVisible follows the string pattern; a null getVisibleValue still emits the name with an empty
// value.
if (hasGetVisible) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (getVisibleValue != null) {
                buf.append(getVisibleValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("getVisible");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// keytip and getKeytip follow the same string pattern, each with its own flag and slot.
if (hasKeytip) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (keytipValue != null) {
                buf.append(keytipValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("keytip");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
if (hasGetKeytip) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (getKeytipValue != null) {
                buf.append(getKeytipValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("getKeytip");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// getText and onChange are plain string attributes written in that order.
if (hasGetText) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (getTextValue != null) {
                buf.append(getTextValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("getText");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
if (hasOnChange) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (onChangeValue != null) {
                buf.append(onChangeValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("onChange");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// maxLength is appended as a decimal long; for example 1024 gives valueLength 4.
if (hasMaxLength) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                buf.append(maxLengthValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("maxLength");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
// sizeString is the last attribute: with all 17 flags set it takes slot 16 and attributeCount ends
// at 17.
if (hasSizeString) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            }
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
                if (sizeStringValue != null) {
                buf.append(sizeStringValue);
             }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("sizeString");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

}

/**
 * Shallow copy through Object.clone: all value and flag fields are copied, and only context is
 * cleared so the copy does not share the cursor.
 */
public final Object clone()
{
	try {
RibbonControlElement tmp = (RibbonControlElement)super.clone();
tmp.context = null;
return tmp;
	} catch(CloneNotSupportedException e) {
		// Object.clone throws CloneNotSupportedException only for classes that do not implement
		// Cloneable, and this class does.
		throw new Error("Can't happen???");
	}
}

public final void sendEvent(net.solbero.core.xml.XmlCursor context)
throws IOException
{
	// Stored before dispatch so that unbind and resolveRef later use this cursor.
	this.context = context;
	net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    // A handler registered for the namespace gets the element id, the ElementInfo and this object,
    // and is recorded on the level. Otherwise the cursor's generic listener gets a plain start
    // event.
    if (handler != null) {
        ((CustomUiHandler3)handler).start(level.elementId,
            level.element, this);
		level.namespaceHandler = handler;
    } else {
        context.eventHandler.startElement(level.element);
    }}

public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
throws IOException
{
	net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    // Mirrors sendEvent: the namespace handler gets the ribbon-control end call, or else the
    // generic listener gets an end event.
    if (handler != null) {
        ((CustomUiHandler3)handler).endRibbonControlElement(level.elementId,
            level.element);
    } else {
        context.eventHandler.endElement(level.element);
    }}

public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,
int lockType,
net.solbero.core.xml.StreamState streamState)
throws IOException
{
// activates the cursor stored by sendEvent, not the one passed in
net.solbero.core.xml.XmlCursor context = this.context;
// The result is always false.
boolean isClear = false;
this.context = context;
		this.context.makeActive();
return isClear;
}

public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
throws IOException
{
	// Returns 0 when the parent level's element is empty or the depth is 2 or less. Otherwise
	// readElementEnd(false) consumes the end first, and the method then also returns 0.
	if (context.levels[context.elementLevel - 1].element.elementEmpty || context.elementLevel <= 2) {
		return 0;
	}

	context.readElementEnd(false);

	return 0;
}

}
