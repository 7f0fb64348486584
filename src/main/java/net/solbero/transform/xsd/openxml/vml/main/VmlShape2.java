/*
 * Keeps the attribute values of one element as value fields paired with has-flags, writes them
 * into the cursor's buffered element form, and steps through the element's children with a state
 * machine. writeAttributes emits the flagged values in a fixed order. write calls it after laying
 * down the element name, and unbind calls it for the cursor's current element when pending is set.
 * sendEvent stores the cursor that unbind and resolveRef read later, so it has to run before them.
 * moveNextChild checks each child's kind through stateForKind and hands it to setupElement,
 * caching looked-up types, mappers and name ids on the shared transform.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigInteger;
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

/**
 * Instances are copied by clone, which relies on this class implementing Cloneable. The copy
 * shares transform and every value object with the original but starts without a cursor.
 */
public final class VmlShape2 implements Cloneable, CursorState
{
  /** owning transform.
   */
  final VmlMainTransform transform;
  /** whether the attributes must be written back on unbind.
   */
  public boolean pending;

  /** class dirty flag.
   */
  public boolean modified;
  @Override
  public boolean isModified()
  {
    return modified;
  }

  private boolean reserved = false;

  /**
   * From here on each attribute is a value field plus a has-flag, and only the flag decides
   * whether writeAttributes emits the attribute. A flagged null String or BigInteger is written
   * with an empty value, and a value whose flag is false is ignored whatever it holds.
   */
  public String href;
  public boolean hasHref;
  public String target;
  public boolean hasTarget;
  public String cssClass;
  public boolean hasClass;
  public String title;
  public boolean hasTitle;
  public String alt;
  public boolean hasAlt;
  public boolean hasCoordSize;
  public String coordSize;
  public String coordOrigin;
  public boolean hasCoordOrigin;
  public String wrapCoords;
  public boolean hasWrapCoords;
  /**
   * int fields such as print hold enumeration codes. writeAttributes turns a code into text
   * through the EnumerationMapper fetched for that attribute, so the valid codes are whatever that
   * mapper accepts.
   */
  public int print;
  public boolean hasPrint;
  public String shapeId;
  public boolean hasId;
  public String style;
  public boolean hasStyle;
  public String spid;
  public boolean hasSpid;
  public int oned;
  public boolean hasOned;
  /**
   * Written through StringBuffer.append(Object), which uses BigInteger.toString, so a value of 42
   * becomes the two characters 42.
   */
  public BigInteger regroupId;
  public boolean hasRegroupId;
  public int doubleClickNotify;
  public boolean hasDoubleClickNotify;
  public int button;
  public boolean hasButton;
  public int userHidden;
  public boolean hasUserHidden;
  public int bullet;
  public boolean hasBullet;
  public int hr;
  public boolean hasHr;
  public int hrStd;
  public boolean hasHrStd;
  public int hrNoShade;
  public boolean hasHrNoShade;
  /**
   * Written with StringBuffer.append(float), which formats like Float.toString: 50 becomes 50.0,
   * and values below 0.001 switch to exponent form such as 1.0E-4.
   */
  public float hrPct;
  public boolean hasHrPct;
  public int hrAlign;
  public boolean hasHrAlign;
  public int allowInCell;
  public boolean hasAllowInCell;
  public int allowOverlap;
  public boolean hasAllowOverlap;
  public int userDrawn;
  public boolean hasUserDrawn;
  public String borderTopColor;
  public boolean hasBorderTopColor;
  public String borderLeftColor;
  public boolean hasBorderLeftColor;
  public String borderBottomColor;
  public boolean hasBorderBottomColor;
  public String borderRightColor;
  public boolean hasBorderRightColor;
  public int dgmLayout;
  public boolean hasDgmLayout;
  public BigInteger dgmNodeKind;
  public boolean hasDgmNodeKind;
  public int dgmLayoutMru;
  public boolean hasDgmLayoutMru;
  public int insetMode;
  public boolean hasInsetMode;
  public String opacity;
  public boolean hasOpacity;
  public int stroked;
  public boolean hasStroked;
  public String strokeColor;
  public boolean hasStrokeColor;
  public String strokeWeight;
  public boolean hasStrokeWeight;
  public int insetPen;
  public boolean hasInsetPen;
  public String chromaKey;
  public boolean hasChromaKey;
  public int filled;
  public boolean hasFilled;
  public String fillColor;
  public boolean hasFillColor;
  /**
   * Also formatted like Float.toString, so a stored 75 is written as 75.0 rather than 75.
   */
  public float spt;
  public boolean hasSpt;
  public int connectorType;
  public boolean hasConnectorType;
  public int bwMode;
  public boolean hasBwMode;
  public int bwPure;
  public boolean hasBwPure;
  public int bwNormal;
  public boolean hasBwNormal;
  public int forceDash;
  public boolean hasForceDash;
  public int oleIcon;
  public boolean hasOleIcon;
  public int ole;
  public boolean hasOle;
  public int preferRelative;
  public boolean hasPreferRelative;
  public int clipToWrap;
  public boolean hasClipToWrap;
  public int clip;
  public boolean hasClip;
  public String from;
  public boolean hasFrom;
  public String control1;
  public boolean hasControl1;
  public String control2;
  public boolean hasControl2;
  public String to;
  public boolean hasTo;

  /** associated cursor.
   */
  public XmlCursor cursor;

  /**
   * Leaves transform null. An instance made this way can write plain string, float and BigInteger
   * attributes, but an enumerated attribute or a call to moveNextChild dereferences transform and
   * throws NullPointerException.
   */
  public VmlShape2()
  {
    this.transform = null;
  }
  /**
   * The given transform supplies the element types used by moveNextChild and receives the lazily
   * fetched mappers and name ids.
   */
  public VmlShape2(VmlMainTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Reads nothing from source. Clearing pending here means a following unbind skips the rewrite
   * until pending is set again.
   */
  @Override
  public final void readData(XmlCursor source) throws IOException
  {
    pending = false;
  }

  /**
   * Rewrites the attributes of the element at the cursor's current level from this object's
   * fields, but only while pending is true. pending is cleared before any work, so the rewrite
   * runs once per setting, and pending stays cleared even if writeAttributes throws.
   */
  @Override
  public final void unbind() throws IOException
  {
    if (pending)
    {
      pending = false;
      // Uses the cursor saved by sendEvent, not a parameter, so sendEvent must have run for this
      // level or the field access throws NullPointerException.
      XmlCursor source = this.cursor;
      ElementInfo elementInfo = source.levels[source.elementLevel].element;
      ElementInfo currentInfo = elementInfo;
      // The buffer is protected before writing. writeAttributes never clears it, so the new
      // values, names and prefixes go after the buffer's current content and the recorded offsets
      // point past it. For a buffer holding 30 characters, the first rewritten value starts at
      // offset 30.
      source.protectBuffer(elementInfo.buf);
      // The cursor is passed as the type lookup, and the element info serves both as namespace
      // resolver and as the target whose attribute slots are refilled from slot 0.
      writeAttributes(source,currentInfo,elementInfo);
    }
  }

  /**
   * Builds a fresh element record in elementInfo: the element name, then a prefix when the
   * namespace is not the default one, then every flagged attribute. Unlike unbind, it neither
   * checks nor changes pending and does not use cursor.
   */
  @Override
  public final void write(TransformLookup streamState, NamespaceResolver nameSpaceResolver, XmlNamespace namespace, String element, ElementInfo elementInfo) throws IOException
  {
    // After reset, elementOffset is fixed at 0 and elementLength is taken as the full buffer
    // length. That equals the name's length only when the buffer is empty before the name is
    // appended.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(element);
    elementInfo.elementLength = elementInfo.buf.length();

    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by reference. An element in the default namespace gets prefixLength
    // 0, and any other element gets the prefix mapNamespace returns, stored right after the name.
    // Example: element shape with a returned prefix v gives a buffer starting shapev, with
    // elementLength 5, prefixOffset 5 and prefixLength 1.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      String prefix =  elementInfo.mapNamespace(elementInfo.elementNamespace, nameSpaceResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    // Attribute data is appended after the name and prefix, so its offsets start past them.
    writeAttributes(streamState,nameSpaceResolver, elementInfo);
  }

  /**
   * Refills elementInfo's attribute slots from slot 0 in a fixed order, one slot per set flag. For
   * each attribute it appends the value, then the name, then any prefix to elementInfo.buf, and
   * records each part as an offset and length. The array is never grown here: a null slot gets a
   * new object from newAttribute and an existing one is reused. The array therefore needs one slot
   * per set flag, 57 when every flag is set.
   */
  public final void writeAttributes(TransformLookup streamState, NamespaceResolver nameSpaceResolver, ElementInfo elementInfo) throws IOException
  {
    // The element info is marked changed on every call, even when no flag is set and the count
    // stays 0.
    elementInfo.modified = true;
    ElementInfo.AttributeInfo attributeInfo = null;
    // Restarting the count drops attributes from any earlier call instead of adding to them. Slots
    // past the new count keep their old objects, which a later call reuses.
    elementInfo.attributeCount = 0;
    // Plain string attribute with no prefix. Example: with a buffer of length 20 and href a.htm,
    // valueOffset is 20, valueLength 5, nameOffset 25, nameLength 4 and prefixLength 0.
    if (hasHref)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buffer = elementInfo.buf;
      attributeInfo.valueOffset = buffer.length();
      // A flagged null href still produces an attribute, with valueLength 0 and nameOffset equal
      // to valueOffset.
      if (href != null) buffer.append(href);
      attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buffer.length();
      buffer.append("href");
      attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      // Unprefixed attributes record prefixLength 0 and unknownNamespace but do not set
      // prefixOffset. In a reused slot, prefixOffset may therefore hold a value from an earlier
      // attribute, and only prefixLength says there is no prefix.
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    // Same value-then-name layout as href. With target _blank at buffer length 30: valueOffset 30,
    // valueLength 6, nameOffset 36, nameLength 6.
    if (hasTarget)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (target != null) buffer.append(target);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("target");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // The value comes from cssClass but the emitted name is class. The flag is hasClass, so
    // setting cssClass alone writes nothing.
    if (hasClass)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (cssClass != null) buffer.append(cssClass);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("class");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // The title text is appended exactly as stored. This method does no escaping or trimming, so
    // leading spaces in the value count toward valueLength.
    if (hasTitle)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (title != null) buffer.append(title);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("title");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // Same handling as title: an empty string and a flagged null value both give valueLength 0.
    if (hasAlt)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (alt != null) buffer.append(alt);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("alt");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // Stored and written as text, so a value such as 21600,21600 is copied unchanged and not
    // parsed here. The emitted name is the lower-case coordsize.
    if (hasCoordSize)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (coordSize != null) buffer.append(coordSize);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("coordsize");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // Like coordsize, the name is written in lower case as coordorigin and the value is copied
    // unparsed.
    if (hasCoordOrigin)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (coordOrigin != null) buffer.append(coordOrigin);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("coordorigin");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // Written as wrapcoords with the stored string unchanged.
    if (hasWrapCoords)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (wrapCoords != null) buffer.append(wrapCoords);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("wrapcoords");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // First attribute that goes through a mapper. The ST_TrueFalse mapper is fetched once with
    // getForeignType and kept in transform.trueFalseEnum, so every later true/false attribute,
    // here and in other instances on the same transform, reuses it. Whatever unmapEnumeration adds
    // to the buffer for the print code becomes the value; if it added four characters, valueLength
    // is 4. The object returned must be an EnumerationMapper or the cast throws
    // ClassCastException.
    if (hasPrint)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,print);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("print");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // The value comes from shapeId and is emitted under the name id, with no prefix.
    if (hasId)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (shapeId != null) buffer.append(shapeId);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("id");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // The style string is copied as one value. This method does not split or check its contents.
    if (hasStyle)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (style != null) buffer.append(style);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("style");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // First attribute in the office namespace. After the value and name, the prefix that
    // mapNamespace returns for openxml_vml_office is appended, so the layout is value, name,
    // prefix. With buffer length 40, spid s1 and a returned prefix o: valueOffset 40, valueLength
    // 2, nameOffset 42, nameLength 4, prefixOffset 46, prefixLength 1.
    if (hasSpid)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (spid != null) buffer.append(spid);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("spid");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Uses the cached true/false mapper like print, but unlike print it is written in the office
    // namespace with a prefix.
    if (hasOned)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,oned);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("oned");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // The BigInteger is appended in decimal, so a regroupid of 12 gives valueLength 2. A flagged
    // null gives an empty value but still gets its name and prefix.
    if (hasRegroupId)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (regroupId != null) buffer.append(regroupId);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("regroupid");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // True/false code in the office namespace, written under the name doubleclicknotify, which
    // gives nameLength 17.
    if (hasDoubleClickNotify)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,doubleClickNotify);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("doubleclicknotify");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Same pattern for button: the mapper's text, then the name, then the office prefix.
    if (hasButton)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,button);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("button");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Same pattern for userhidden, with nameLength 10.
    if (hasUserHidden)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,userHidden);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("userhidden");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Same pattern for bullet. It reuses the mapper in transform.trueFalseEnum if an earlier
    // attribute already fetched it, and otherwise fetches it here.
    if (hasBullet)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,bullet);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("bullet");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // hr, hrstd and hrnoshade follow in this order, and each uses the same true/false mapper and
    // office prefix.
    if (hasHr)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,hr);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("hr");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // hrstd follows hr, so with every earlier flag also set the two take consecutive slots 18 and
    // 19.
    if (hasHrStd)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,hrStd);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("hrstd");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // With every earlier flag set, hrnoshade lands in slot 20 and the float hrpct follows in slot
    // 21.
    if (hasHrNoShade)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,hrNoShade);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("hrnoshade");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // The float goes through Float.toString formatting: 0.5 gives 0.5 with valueLength 3, and 100
    // gives 100.0 with valueLength 5.
    if (hasHrPct)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        buffer.append(hrPct);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("hrpct");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Uses its own mapper, ST_HrAlign from the office namespace, cached in transform.hrAlignEnum.
    // How an unknown code is rendered is decided by unmapEnumeration, not here.
    if (hasHrAlign)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.hrAlignEnum == null) transform.hrAlignEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_HrAlign");
        ((EnumerationMapper)transform.hrAlignEnum).unmapEnumeration(buffer,hrAlign);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("hralign");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // allowincell, allowoverlap and userdrawn are true/false codes in the office namespace,
    // written in that order.
    if (hasAllowInCell)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,allowInCell);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("allowincell");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // allowoverlap uses the same cached mapper. If only allowincell and allowoverlap are flagged,
    // they take slots 0 and 1 and attributeCount ends at 2.
    if (hasAllowOverlap)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,allowOverlap);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("allowoverlap");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // userdrawn is the last true/false attribute before the four border colours.
    if (hasUserDrawn)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,userDrawn);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("userdrawn");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // The four border colour strings are copied unchanged and written in the office namespace in
    // the order top, left, bottom, right. The name bordertopcolor gives nameLength 14.
    if (hasBorderTopColor)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (borderTopColor != null) buffer.append(borderTopColor);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("bordertopcolor");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Same layout as the top colour: value, name borderleftcolor with nameLength 15, then the
    // prefix.
    if (hasBorderLeftColor)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (borderLeftColor != null) buffer.append(borderLeftColor);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("borderleftcolor");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // The name borderbottomcolor gives nameLength 17.
    if (hasBorderBottomColor)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (borderBottomColor != null) buffer.append(borderBottomColor);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("borderbottomcolor");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // The name borderrightcolor gives nameLength 16.
    if (hasBorderRightColor)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (borderRightColor != null) buffer.append(borderRightColor);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("borderrightcolor");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // dgmlayout is mapped with ST_DiagramLayout, cached in transform.diagramLayoutEnum.
    // dgmlayoutmru below reuses that same mapper for its own code.
    if (hasDgmLayout)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.diagramLayoutEnum == null) transform.diagramLayoutEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_DiagramLayout");
        ((EnumerationMapper)transform.diagramLayoutEnum).unmapEnumeration(buffer,dgmLayout);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("dgmlayout");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // BigInteger written in decimal as for regroupid, under the office prefix.
    if (hasDgmNodeKind)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (dgmNodeKind != null) buffer.append(dgmNodeKind);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("dgmnodekind");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Shares the ST_DiagramLayout mapper with dgmlayout, so both codes are rendered by the same
    // mapper.
    if (hasDgmLayoutMru)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.diagramLayoutEnum == null) transform.diagramLayoutEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_DiagramLayout");
        ((EnumerationMapper)transform.diagramLayoutEnum).unmapEnumeration(buffer,dgmLayoutMru);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("dgmlayoutmru");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Mapped with ST_InsetMode, cached in transform.insetModeEnum, and written in the office
    // namespace.
    if (hasInsetMode)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.insetModeEnum == null) transform.insetModeEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_InsetMode");
        ((EnumerationMapper)transform.insetModeEnum).unmapEnumeration(buffer,insetMode);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("insetmode");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // opacity through fillcolor are written without a prefix, in unknownNamespace, and this
    // includes the enumerated stroked, insetpen and filled.
    if (hasOpacity)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (opacity != null) buffer.append(opacity);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("opacity");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // Enumerated but unprefixed: the true/false mapper supplies the text, while prefixLength is 0
    // and no namespace prefix is resolved.
    if (hasStroked)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,stroked);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("stroked");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // The stroke colour is copied as stored and gets no prefix.
    if (hasStrokeColor)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (strokeColor != null) buffer.append(strokeColor);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("strokecolor");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // strokeweight is copied as text, so a stored value of 1pt is written as those three
    // characters and not converted here.
    if (hasStrokeWeight)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (strokeWeight != null) buffer.append(strokeWeight);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("strokeweight");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // insetpen is a true/false code written without a prefix, like stroked.
    if (hasInsetPen)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,insetPen);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("insetpen");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // chromakey is a string, copied unchanged, with no prefix.
    if (hasChromaKey)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (chromaKey != null) buffer.append(chromaKey);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("chromakey");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // filled uses the true/false mapper but stays unprefixed, like stroked.
    if (hasFilled)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,filled);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("filled");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // fillcolor is an unprefixed string. With the value red at buffer length 50: valueOffset 50,
    // valueLength 3, nameOffset 53, nameLength 9.
    if (hasFillColor)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (fillColor != null) buffer.append(fillColor);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("fillcolor");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // Float in the office namespace: 202 is written as 202.0, giving valueLength 5, followed by
    // the name spt and the prefix.
    if (hasSpt)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        buffer.append(spt);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("spt");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // Mapped with ST_ConnectorType, kept in transform.connectorTypeType, and written with the
    // office prefix.
    if (hasConnectorType)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.connectorTypeType == null) transform.connectorTypeType = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_ConnectorType");
        ((EnumerationMapper)transform.connectorTypeType).unmapEnumeration(buffer,connectorType);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("connectortype");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // bwmode, bwpure and bwnormal share one ST_BWMode mapper stored in transform.bwModeEnum,
    // fetched by whichever of them is written first.
    if (hasBwMode)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.bwModeEnum == null) transform.bwModeEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_BWMode");
        ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buffer,bwMode);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("bwmode");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // bwpure reuses the mapper fetched for bwmode when bwmode was flagged, and otherwise fetches
    // it itself.
    if (hasBwPure)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.bwModeEnum == null) transform.bwModeEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_BWMode");
        ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buffer,bwPure);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("bwpure");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // bwnormal is the third user of the same ST_BWMode mapper.
    if (hasBwNormal)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.bwModeEnum == null) transform.bwModeEnum = streamState.getForeignType(XmlNamespace.openxml_vml_office,"ST_BWMode");
        ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buffer,bwNormal);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("bwnormal");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // forcedash and oleicon are true/false codes in the office namespace.
    if (hasForceDash)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,forceDash);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("forcedash");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // oleicon follows the same mapper-then-name-then-prefix pattern.
    if (hasOleIcon)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,oleIcon);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("oleicon");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // The one attribute mapped with ST_TrueFalseBlank, cached in transform.trueFalseBlankType. Its
    // codes follow that mapper rather than the true/false one used by oleicon just before.
    if (hasOle)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseBlankType == null) transform.trueFalseBlankType = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalseBlank");
        ((EnumerationMapper)transform.trueFalseBlankType).unmapEnumeration(buffer,ole);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("ole");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // preferrelative, cliptowrap and clip are the last enumerated attributes, all true/false codes
    // in the office namespace.
    if (hasPreferRelative)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,preferRelative);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("preferrelative");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // cliptowrap follows the same pattern as preferrelative.
    if (hasClipToWrap)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,clipToWrap);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("cliptowrap");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // clip is the last enumerated attribute; only plain strings follow.
    if (hasClip)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (transform.trueFalseEnum == null) transform.trueFalseEnum = streamState.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
        ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buffer,clip);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("clip");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.namespace = XmlNamespace.openxml_vml_office;
        String prefix =  elementInfo.mapNamespace(attributeInfo.namespace, nameSpaceResolver);
        attributeInfo.prefixOffset = buffer.length();
        buffer.append(prefix);
        attributeInfo.prefixLength = buffer.length() - attributeInfo.prefixOffset;
      }
    // from, control1, control2 and to close the list as unprefixed strings. With every flag set,
    // they take slots 53 to 56.
    if (hasFrom)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (from != null) buffer.append(from);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("from");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // control1 is an unprefixed string copied as stored.
    if (hasControl1)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (control1 != null) buffer.append(control1);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("control1");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // control2 is an unprefixed string copied as stored.
    if (hasControl2)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (control2 != null) buffer.append(control2);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("control2");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    // This is the last block, so on return attributeCount equals the number of flags set, between
    // 0 and 57.
    if (hasTo)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount]; elementInfo.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buffer = elementInfo.buf;
        attributeInfo.valueOffset = buffer.length();
        if (to != null) buffer.append(to);
        attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buffer.length();
        buffer.append("to");
        attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
  }
  /**
   * Shallow copy through Object.clone: flags and numbers are copied, while transform, strings and
   * BigIntegers are shared with the original. The copy's cursor is set to null, so the copy is not
   * tied to the original's position until its own sendEvent. Because the class implements
   * Cloneable, the catch branch is not reached.
   */
  @Override
  public final Object clone()
  {
    try {
      VmlShape2 copy = (VmlShape2)super.clone();
      copy.cursor = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }
  /**
   * Reads nothing from source and sets no field.
   */
  @Override
  public void setVariables(XmlCursor source) throws IOException {
  }
  /**
   * Saves the cursor first, then reports the element start. It goes to the listener registered for
   * the openxml_vml_main namespace if there is one, and to the cursor's generic handler otherwise.
   */
  @Override
  public final void sendEvent(XmlCursor source) throws IOException {
    // unbind and resolveRef both read this field, so it is saved before any handler is called.
    cursor = source;
    // The level at the cursor's current elementLevel supplies the element id and element info
    // passed on.
    ParseState level = source.levels[source.elementLevel];
    // The listener is cast to DefaultVmlMainHandler, so a listener of any other type registered
    // for this namespace makes the cast throw ClassCastException.
    ElementEventListener listener = source.getEventHandler(XmlNamespace.openxml_vml_main);
    if (listener != null)
    {
      ((DefaultVmlMainHandler)listener).openVmlChild(level.elementId,level.element,this);
      // openVmlChild receives this object, so the handler can read the attribute fields. The
      // listener is then recorded on the level as its namespaceHandler.
      level.namespaceHandler = listener;
    }
    else
    {
      // Without a namespace listener, the generic handler gets only the element info and not this
      // object's fields.
      source.eventHandler.startElement(level.element);
    }
  }
  /**
   * Mirrors sendEvent for the end of the element and picks the listener or the generic handler the
   * same way. It neither reads nor changes cursor.
   */
  @Override
  public final void sendEndEvent(XmlCursor source) throws IOException {
    ParseState level = source.levels[source.elementLevel];
    ElementEventListener listener = source.getEventHandler(XmlNamespace.openxml_vml_main);
    // The same cast to DefaultVmlMainHandler as in sendEvent applies here.
    if (listener != null)
    {
      ((DefaultVmlMainHandler)listener).closeVmlElement33(level.elementId,level.element);
    }
    else
    {
      // Fallback when no listener is registered, matching startElement in sendEvent.
      source.eventHandler.endElement(level.element);
    }
  }
  /**
   * Makes the cursor saved by sendEvent active and returns false on every call. If sendEvent has
   * not run, cursor is null and makeActive throws NullPointerException.
   */
  @Override
  public boolean resolveRef(XmlCursor source, int resolveIndex, StreamState resolveState) throws IOException
  {
    boolean resolveDone = false;
    XmlCursor resolveCursor = cursor;
    cursor = resolveCursor;
    cursor.makeActive();
    return resolveDone;
  }
  /**
   * Returns the event for the next child of the current element, or 0 when none is left. A loop
   * over currentLevel.elementState runs until currentEvent is 0 or more. States 1 to 3 restart the
   * child count, states 4 and 5 dispatch by kind through stateForKind, states 6 to 30 each accept
   * one kind, and state 0 rejects everything left. The state is kept on the level between calls,
   * so each call resumes where the previous one stopped.
   */
  @Override
  public final int moveNextChild(XmlCursor source) throws IOException {
    // -1 keeps the loop going. The loop ends once setupElement returns 0 or more, or once state 0
    // meets NOELEMENT and sets 0.
    int currentEvent = -1;
    ParseState currentLevel = source.levels[source.elementLevel];
    // If the element at cursor level elementLevel - 1 is flagged empty, no child is read and 0 is
    // returned without changing any state.
    if (source.levels[source.elementLevel - 1].element.elementEmpty) return 0;
    // The transform and the three numbers are handed to readElementWithMC as given, and the same
    // three numbers go to every invalidElement call below. A null result returns 0 before any
    // state is touched.
    ElementInfo currentInfo = source.readElementWithMC(transform,false,28252, 28253, 28254);
    if (currentInfo == null) return 0;
    // Cleared on each call that gets past the two early returns.
    currentLevel.inPreorder = false;
    // states 6..30 each expect the child element kind that stateForKind maps to them
    while (currentEvent < 0)
    {
      switch (currentLevel.elementState)
      {
      // Entry state: the recovery state is set to 2 and the recovery index to 0, then control
      // falls into states 2 and 3.
      case 1:
        currentLevel.recoveryState = 2;
        currentLevel.recoveryIndex = 0;
        // falls through
      case 2:
      case 3:
        // The previous elementIndex is kept in saveCount2, and the count restarts at 0 for this
        // element's children.
        currentLevel.saveCount2 = currentLevel.elementIndex;
        currentLevel.elementIndex = 0;
        currentLevel.elementState = 5;

        // falls through

      case 5:
        // Example: a first child of kind 2092 maps to state 10. A kind that stateForKind does not
        // list maps to 0, where it is rejected.
        currentLevel.elementState = stateForKind(source, currentInfo);
        continue;
      case 0:
        // State 0 drains the rest: each element it sees goes to invalidElement and the return
        // value is tested again, until NOELEMENT arrives and the call returns 0. Once the loop is
        // here, every further element it sees is rejected, even one of a listed kind.
        if (currentInfo != ElementInfo.NOELEMENT)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentEvent = 0;
        continue;
      case 4:
        // Reached on the call after a child was set up. The count goes up by one and the new
        // element is dispatched by its own kind, so listed children may come in any order and may
        // repeat. Example: children of kinds 2092, 4100 and 2092 pass through states 10, 18 and
        // 10, with elementIndex ending at 2.
        currentLevel.elementIndex++;
        currentLevel.elementState = stateForKind(source, currentInfo);
        continue;
      case 6:
        // NOELEMENT where a child is expected: a warning is logged and the scrub context flagged,
        // each only when present. State 0 then returns 0 on the next pass of the loop.
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2005)
        {
          // An element of another kind goes to invalidElement, and its replacement is checked
          // again in this same state, so a replacement of a different listed kind is also rejected
          // here.
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          // An element of the right kind that is not qualified is rejected the same way.
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        // elementState is set to 4 before setupElement, so the next call counts this child and
        // dispatches whatever follows.
        currentLevel.elementState = 4;
        // For the kinds handled in states 6 to 14, the kind number itself is passed as the name
        // id; here the type is transform.pathType.
        currentEvent = source.setupElement(2005, transform.pathType);
        continue;
      // Same checks as state 6 for kind 2089, set up with transform.formulasType.
      case 7:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2089)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2089, transform.formulasType);
        continue;
      // Kind 2090, set up with transform.handlesType.
      case 8:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2090)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2090, transform.handlesType);
        continue;
      // Kind 2091, set up with transform.fillType.
      case 9:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2091)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2091, transform.fillType);
        continue;
      // Kind 2092, set up with transform.strokeType.
      case 10:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2092)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2092, transform.strokeType);
        continue;
      // Kind 2093, set up with transform.shadowType.
      case 11:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2093)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2093, transform.shadowType);
        continue;
      // Kind 2094, set up with transform.textboxType.
      case 12:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2094)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2094, transform.textboxType);
        continue;
      // Kind 2095, set up with transform.textPathType.
      case 13:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2095)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2095, transform.textPathType);
        continue;
      // Kind 2096, set up with transform.imageDataType. This is the last state that passes the
      // kind number as the name id.
      case 14:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 2096)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        currentEvent = source.setupElement(2096, transform.imageDataType);
        continue;
      // From this state on, setupElement gets a name id and a type looked up by namespace URI and
      // local name, instead of the kind number. null and -1 mark a value not yet fetched, so
      // skewType and skewNameId are fetched once per transform and reused by later elements.
      case 15:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 4097)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.skewType == null) transform.skewType = source.getForeignType("urn:schemas-microsoft-com:office:office","CT_Skew");
        if (transform.skewNameId == -1) transform.skewNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:office","skew");
        currentEvent = source.setupElement(transform.skewNameId,transform.skewType);
        continue;
      // Kind 4098, with the extrusion type and name id cached the same way in extrusionType and
      // extrusionNameId.
      case 16:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 4098)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.extrusionType == null) transform.extrusionType = source.getForeignType("urn:schemas-microsoft-com:office:office","CT_Extrusion");
        if (transform.extrusionNameId == -1) transform.extrusionNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:office","extrusion");
        currentEvent = source.setupElement(transform.extrusionNameId,transform.extrusionType);
        continue;
      // Kind 4099: the CT_Callout type goes into transform.spareHandlerT and the callout name id
      // into transform.markerAa.
      case 17:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 4099)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerT == null) transform.spareHandlerT = source.getForeignType("urn:schemas-microsoft-com:office:office","CT_Callout");
        if (transform.markerAa == -1) transform.markerAa = source.getForeignNameId("urn:schemas-microsoft-com:office:office","callout");
        currentEvent = source.setupElement(transform.markerAa,transform.spareHandlerT);
        continue;
      // Kind 4100, with the lock type and name id cached in lockType and lockNameId.
      case 18:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 4100)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.lockType == null) transform.lockType = source.getForeignType("urn:schemas-microsoft-com:office:office","CT_Lock");
        if (transform.lockNameId == -1) transform.lockNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:office","lock");
        currentEvent = source.setupElement(transform.lockNameId,transform.lockType);
        continue;
      // Kind 4101: the CT_ClipPath type goes into spareHandlerAa and the clippath name id into
      // markerAc.
      case 19:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 4101)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerAa == null) transform.spareHandlerAa = source.getForeignType("urn:schemas-microsoft-com:office:office","CT_ClipPath");
        if (transform.markerAc == -1) transform.markerAc = source.getForeignNameId("urn:schemas-microsoft-com:office:office","clippath");
        currentEvent = source.setupElement(transform.markerAc,transform.spareHandlerAa);
        continue;
      // Kind 4102, signatureline, cached in signatureLineType and signatureLineNameId.
      case 20:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 4102)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.signatureLineType == null) transform.signatureLineType = source.getForeignType("urn:schemas-microsoft-com:office:office","CT_SignatureLine");
        if (transform.signatureLineNameId == -1) transform.signatureLineNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:office","signatureline");
        currentEvent = source.setupElement(transform.signatureLineNameId,transform.signatureLineType);
        continue;
      // Kind 12103 is looked up in the second foreign namespace given by the string literal, as
      // wrap with type CT_Wrap, cached in wrapType and wrapNameId.
      case 21:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 12103)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.wrapType == null) transform.wrapType = source.getForeignType("urn:schemas-microsoft-com:office:word","CT_Wrap");
        if (transform.wrapNameId == -1) transform.wrapNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:word","wrap");
        currentEvent = source.setupElement(transform.wrapNameId,transform.wrapType);
        continue;
      // Kind 12104: the CT_AnchorLock type goes into spareHandlerR and the anchorlock name id into
      // markerR.
      case 22:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 12104)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerR == null) transform.spareHandlerR = source.getForeignType("urn:schemas-microsoft-com:office:word","CT_AnchorLock");
        if (transform.markerR == -1) transform.markerR = source.getForeignNameId("urn:schemas-microsoft-com:office:word","anchorlock");
        currentEvent = source.setupElement(transform.markerR,transform.spareHandlerR);
        continue;
      // States 23 to 26 share one CT_Border type in transform.spareHandlerS, fetched by whichever
      // of them runs first. Each caches its own name id: bordertop in markerY here, borderbottom
      // in markerS, borderleft in markerW and borderright in markerX.
      case 23:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 12105)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerS == null) transform.spareHandlerS = source.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
        if (transform.markerY == -1) transform.markerY = source.getForeignNameId("urn:schemas-microsoft-com:office:word","bordertop");
        currentEvent = source.setupElement(transform.markerY,transform.spareHandlerS);
        continue;
      // Kind 12106, borderbottom, reusing spareHandlerS.
      case 24:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 12106)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerS == null) transform.spareHandlerS = source.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
        if (transform.markerS == -1) transform.markerS = source.getForeignNameId("urn:schemas-microsoft-com:office:word","borderbottom");
        currentEvent = source.setupElement(transform.markerS,transform.spareHandlerS);
        continue;
      // Kind 12107, borderleft, reusing spareHandlerS.
      case 25:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 12107)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerS == null) transform.spareHandlerS = source.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
        if (transform.markerW == -1) transform.markerW = source.getForeignNameId("urn:schemas-microsoft-com:office:word","borderleft");
        currentEvent = source.setupElement(transform.markerW,transform.spareHandlerS);
        continue;
      // Kind 12108, borderright, reusing spareHandlerS.
      case 26:
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 12108)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.spareHandlerS == null) transform.spareHandlerS = source.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
        if (transform.markerX == -1) transform.markerX = source.getForeignNameId("urn:schemas-microsoft-com:office:word","borderright");
        currentEvent = source.setupElement(transform.markerX,transform.spareHandlerS);
        continue;
      // States 27 to 30 test the kind first. A mismatch restores elementIndex from saveCount3 and
      // goes to state 4, which adds one and dispatches the element by its own kind instead of
      // rejecting it. Example: if invalidElement replaced an unqualified kind-16109 element with
      // one of kind 2005, elementIndex becomes saveCount3 + 1 and state 6 takes it.
      case 27:
        if (currentInfo.elementKind != 16109)
        {
          currentLevel.elementIndex = currentLevel.saveCount3;
          currentLevel.elementState = 4;
          continue;
        }
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 16109)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        // Kind 16109 is set up with CT_ClientData from the namespace given by the string literal,
        // cached in spareHandlerZz, with its ClientData name id in markerQ.
        currentLevel.elementState = 4;
        if (transform.spareHandlerZz == null) transform.spareHandlerZz = source.getForeignType("urn:schemas-microsoft-com:office:excel","CT_ClientData");
        if (transform.markerQ == -1) transform.markerQ = source.getForeignNameId("urn:schemas-microsoft-com:office:excel","ClientData");
        currentEvent = source.setupElement(transform.markerQ,transform.spareHandlerZz);
        continue;
      // Kind 20110 uses the same kind-first test as state 27 and is set up as textdata with
      // CT_Rel, cached in relType and textDataNameId.
      case 28:
        if (currentInfo.elementKind != 20110)
        {
          currentLevel.elementIndex = currentLevel.saveCount3;
          currentLevel.elementState = 4;
          continue;
        }
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 20110)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.relType == null) transform.relType = source.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_Rel");
        if (transform.textDataNameId == -1) transform.textDataNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","textdata");
        currentEvent = source.setupElement(transform.textDataNameId,transform.relType);
        continue;
      // Kind 20111, recolorinfo, cached in recolorInfoType and recolorInfoNameId.
      case 29:
        if (currentInfo.elementKind != 20111)
        {
          currentLevel.elementIndex = currentLevel.saveCount3;
          currentLevel.elementState = 4;
          continue;
        }
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 20111)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.recolorInfoType == null) transform.recolorInfoType = source.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_RecolorInfo");
        if (transform.recolorInfoNameId == -1) transform.recolorInfoNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","recolorinfo");
        currentEvent = source.setupElement(transform.recolorInfoNameId,transform.recolorInfoType);
        continue;
      // Kind 20112, tag, cached in tagType and tagNameId.
      case 30:
        if (currentInfo.elementKind != 20112)
        {
          currentLevel.elementIndex = currentLevel.saveCount3;
          currentLevel.elementState = 4;
          continue;
        }
        if (currentInfo == ElementInfo.NOELEMENT)
        {
          if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
          if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
          continue;
        }
        else if (currentInfo.elementKind != 20112)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        if (!currentInfo.qualified)
        {
          currentInfo = source.invalidElement(currentInfo, 28252, 28253, 28254);
          continue;
        }
        currentLevel.elementState = 4;
        if (transform.tagType == null) transform.tagType = source.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_Tag");
        if (transform.tagNameId == -1) transform.tagNameId = source.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","tag");
        currentEvent = source.setupElement(transform.tagNameId,transform.tagType);
        continue;
      // An elementState outside 0 to 30 is reset to 0 on the current level, so the loop then
      // rejects the remaining elements and returns 0.
      default:
        source.levels[source.elementLevel].elementState = 0;
        continue;
      }
    }
    // 0 comes from the early returns or from state 0; any other value is what setupElement
    // returned for the child just accepted.
    return currentEvent;
  }
  /** maps a child element kind to the parse state that handles it.
   */
  private int stateForKind(XmlCursor source, ElementInfo currentInfo) throws IOException {
    switch (currentInfo.elementKind)
    {
    case 2005:
      return 6;
    case 2089:
      return 7;
    case 2090:
      return 8;
    case 2091:
      return 9;
    case 2092:
      return 10;
    case 2093:
      return 11;
    case 2094:
      return 12;
    case 2095:
      return 13;
    case 2096:
      return 14;
    case 4097:
      return 15;
    case 4098:
      return 16;
    case 4099:
      return 17;
    case 4100:
      return 18;
    case 4101:
      return 19;
    case 4102:
      return 20;
    case 12103:
      return 21;
    case 12104:
      return 22;
    case 12105:
      return 23;
    case 12106:
      return 24;
    case 12107:
      return 25;
    case 12108:
      return 26;
    case 16109:
      return 27;
    case 20110:
      return 28;
    case 20111:
      return 29;
    case 20112:
      return 30;
    default:
      return 0;
    }
  }
}
