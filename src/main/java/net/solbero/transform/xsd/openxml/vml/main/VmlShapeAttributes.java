/*
 * Holds the attributes of one VML element in paired value and presence fields, parses them on
 * demand from the bound cursor, writes them back as attribute records, and walks the element's
 * optional children. sendEvent binds the cursor and hands this object to a registered VML handler,
 * which may then call readAttributes. That call copies each recognised attribute out of the
 * element's buffer, turning enumerations into integer codes through mappers cached on the parent
 * transform. unbind, only after a read, rebuilds the current element's attribute list from the
 * fields, while write builds a fresh element name plus the same attributes. moveNextChild is a
 * state machine over elementState that offers the children left, top, right, bottom and column in
 * that order.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigDecimal;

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
 * Each optional attribute is a value field followed by a has flag. Clearing a flag never clears
 * its value, so a value means something only while its flag is true. Integer fields hold codes
 * produced by an EnumerationMapper rather than text.
 */
public final class VmlShapeAttributes
  implements Cloneable, CursorState
{
  /**
   * Source of the cached enumeration mappers, foreign types and name ids used by reading, writing
   * and child navigation; enumeration-valued attributes and moveNextChild dereference it directly,
   * so it must be non-null for those paths.
   */
  final VmlMainTransform parent;
  /**
   * True from the start of readAttributes until unbind or readData clears it; readAttributes uses
   * it to skip a second parse, and unbind uses it to write back only when attributes were actually
   * read.
   */
  public boolean reading;
  /**
   * Cleared by readAttributes and reported by isModified; no code in this class sets it to true,
   * so it becomes true only if a caller assigns it.
   */
  public boolean modified;
  /**
   * Set once by markInitialized on the first resetState and never cleared, so that hook runs only
   * on this instance's first reset; a clone copies the flag as it stands.
   */
  private boolean initialized = false;

  /**
   * Attribute kind 1, copied verbatim and written back as the unprefixed attribute id.
   */
  public String  idValue;
  public boolean hasId;
  public int     onFlag;
  public boolean hasOn;
  public String  weight;
  public boolean hasWeight;
  public String  color;
  public boolean hasColor;
  public String  opacity;
  public boolean hasOpacity;
  public int     lineStyle;
  public boolean hasLineStyle;
  /**
   * Parsed from kind 72 text with the BigDecimal string constructor, so "4" and "4.0" stay
   * distinct and are written back as "4" and "4.0"; text it cannot parse leaves hasMiterLimit
   * false.
   */
  public BigDecimal miterLimit;
  public boolean hasMiterLimit;
  public int     joinStyle;
  public boolean hasJoinStyle;
  public int     endCap;
  public boolean hasEndCap;
  public String  dashStyle;
  public boolean hasDashStyle;
  public int     fillType;
  public boolean hasFillType;
  public String  src;
  public boolean hasSrc;
  public int     imageAspect;
  public boolean hasImageAspect;
  public String  imageSize;
  public boolean hasImageSize;
  public int     imageAlignShape;
  public boolean hasImageAlignShape;
  public String  color2;
  public boolean hasColor2;
  public int     startArrow;
  public boolean hasStartArrow;
  public int     startArrowWidth;
  public boolean hasStartArrowWidth;
  public int     startArrowLength;
  public boolean hasStartArrowLength;
  public int     endArrow;
  public boolean hasEndArrow;
  public int     endArrowWidth;
  public boolean hasEndArrowWidth;
  public int     endArrowLength;
  public boolean hasEndArrowLength;
  public String  href;
  public boolean hasHref;
  public String  altHref;
  public boolean hasAltHref;
  public String  title;
  public boolean hasTitle;
  public int     forceDash;
  public boolean hasForceDash;
  /**
   * Kind 8001, written under the relref namespace with the local name id, so it can coexist with
   * the unprefixed id held in idValue.
   */
  public String  relRefId;
  public boolean hasRelRefId;
  public String  relId;
  public boolean hasRelId;
  public int     insetPen;
  public boolean hasInsetPen;

  /**
   * Cursor bound by sendEvent; readAttributes reads from it, unbind writes through it and
   * resolveRef reactivates it, so all three need sendEvent to have run first. clone clears it.
   */
  public XmlCursor context;

  /**
   * Binds this instance to the transform whose cached mappers and name ids every parse and write
   * path shares.
   */
  public VmlShapeAttributes(VmlMainTransform parent)
  {
    this.parent = parent;
  }

  /**
   * With no parent, enumeration-valued attributes and child navigation cannot be used on this
   * instance.
   */
  public VmlShapeAttributes()
  {
    this.parent = null;
  }

  /**
   * Ignores the cursor and only clears reading, so the next readAttributes call parses the current
   * element again instead of returning early.
   */
  @Override
  public final void readData(XmlCursor in)
    throws IOException
  {
    this.reading = false;
  }

  /**
   * Clears every presence flag so a parse starts from an empty set; value fields keep their old
   * contents, which is why they must only be read through their flags. The one-time initialization
   * hook runs before the first clearing.
   */
  public final void resetState(TransformLookup in)
    throws IOException
  {
    if (!this.initialized) markInitialized(in);
    this.hasId = false;
    this.hasOn = false;
    this.hasWeight = false;
    this.hasColor = false;
    this.hasOpacity = false;
    this.hasLineStyle = false;
    this.hasMiterLimit = false;
    this.hasJoinStyle = false;
    this.hasEndCap = false;
    this.hasDashStyle = false;
    this.hasFillType = false;
    this.hasSrc = false;
    this.hasImageAspect = false;
    this.hasImageSize = false;
    this.hasImageAlignShape = false;
    this.hasColor2 = false;
    this.hasStartArrow = false;
    this.hasStartArrowWidth = false;
    this.hasStartArrowLength = false;
    this.hasEndArrow = false;
    this.hasEndArrowWidth = false;
    this.hasEndArrowLength = false;
    this.hasHref = false;
    this.hasAltHref = false;
    this.hasTitle = false;
    this.hasForceDash = false;
    this.hasRelRefId = false;
    this.hasInsetPen = false;
    this.hasRelId = false;
  }

  /**
   * One-time hook reached from resetState; it ignores its argument and only records that
   * initialization happened.
   */
  private void markInitialized(TransformLookup in)
    throws IOException
  {
    this.initialized = true;
  }

  /**
   * Reports the modified field, which readAttributes resets to false on each fresh parse.
   */
  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  /**
   * Parses the attributes of the element the bound context points at into the fields; sendEvent
   * must have set context. A second call before unbind or readData returns immediately, keeping
   * the values already read and any changes made to them since.
   */
  public final void readAttributes()
    throws IOException
  {
    if (this.reading) return;

    this.reading = true;
    // A fresh parse makes the fields match the element again, so the change marker starts over.
    this.modified = false;
    XmlCursor in = this.context;

    // Flags are cleared before the loop, so an attribute seen on an earlier element but absent
    // from this one is reported absent; the cursor is passed here in its TransformLookup role.
    resetState(in);

    // Each AttributeInfo carries a numeric kind code plus the offset and length of its value
    // inside the owning element's buffer; the parent is passed along to this lookup.
    ElementInfo elInfo = in.getElementAttributeIds(this.parent);
    for (int i = 0; i < elInfo.attributeCount; ++i) {
      ElementInfo.AttributeInfo attr = elInfo.attributes[i];
      // Values are slices of the element's shared buffer and substring copies them out, so later
      // appends to that buffer by writeAttributes cannot change what was read. For example
      // valueOffset 12 and valueLength 3 over "2pt" stored at 12 gives weight = "2pt".
      StringBuffer pbuf = attr.element.buf;
      int aOff = attr.valueOffset;
      // Kinds not listed here are skipped without error; if the same kind occurs twice, the later
      // occurrence overwrites the earlier value.
      switch (attr.kind)
      {
      case 1:
        this.hasId = true;
        this.idValue = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 19:
        this.hasOpacity = true;
        this.opacity = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 23:
        this.hasInsetPen = true;
        // The ST_TrueFalse mapper from the shared-types namespace is fetched on first use and
        // cached on the parent, so every true/false attribute in every instance sharing that
        // parent reuses it; the cast is needed to call it as an EnumerationMapper.
        if (this.parent.trueFalseEnum == null) {
          this.parent.trueFalseEnum = in.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        }
        // The mapper turns the text slice into an integer code; writeAttributes later asks the
        // same mapper to turn the code back into text.
        this.insetPen = ((EnumerationMapper)this.parent.trueFalseEnum).mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 58:
        this.hasSrc = true;
        this.src = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 68:
        this.hasOn = true;

        if (this.parent.trueFalseEnum == null) {
          this.parent.trueFalseEnum = in.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        }
        this.onFlag = ((EnumerationMapper)this.parent.trueFalseEnum).mapEnumeration(pbuf, aOff, attr.valueLength);

        break;
      case 69:
        this.hasWeight = true;
        this.weight = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 70:
        this.hasColor = true;
        this.color = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 71:
        this.hasLineStyle = true;
        // The stroke, fill and image mappers are used with no null check, so the parent must have
        // them loaded before any such attribute is parsed or written.
        this.lineStyle = this.parent.strokeLineStyleType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 72:
        this.hasMiterLimit = true;
        // Text that BigDecimal cannot parse, such as an empty value, drops the attribute: the flag
        // set just above is cleared and miterLimit keeps whatever it held before.
        try {
          this.miterLimit = new BigDecimal(pbuf.substring(aOff, aOff + attr.valueLength));
        }
        catch (NumberFormatException e) {
          this.hasMiterLimit = false;
        }
        break;
      case 73:
        this.hasJoinStyle = true;
        this.joinStyle = this.parent.strokeJoinStyleType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 74:
        this.hasEndCap = true;
        this.endCap = this.parent.strokeEndCapType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 75:
        this.hasDashStyle = true;
        this.dashStyle = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 76:
        this.hasFillType = true;
        this.fillType = this.parent.fillTypeValue.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 77:
        this.hasImageAspect = true;
        this.imageAspect = this.parent.imageAspectType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 78:
        this.hasImageSize = true;
        this.imageSize = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 79:
        this.hasImageAlignShape = true;

        if (this.parent.trueFalseEnum == null) {
          this.parent.trueFalseEnum = in.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        }
        this.imageAlignShape = ((EnumerationMapper)this.parent.trueFalseEnum).mapEnumeration(pbuf, aOff, attr.valueLength);

        break;
      case 80:
        this.hasColor2 = true;
        this.color2 = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 81:
        this.hasStartArrow = true;
        this.startArrow = this.parent.strokeArrowTypeType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 82:
        this.hasStartArrowWidth = true;
        this.startArrowWidth = this.parent.strokeArrowWidthType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 83:
        this.hasStartArrowLength = true;
        this.startArrowLength = this.parent.strokeArrowLengthType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 84:
        this.hasEndArrow = true;
        this.endArrow = this.parent.strokeArrowTypeType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 85:
        this.hasEndArrowWidth = true;
        this.endArrowWidth = this.parent.strokeArrowWidthType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      case 86:
        this.hasEndArrowLength = true;
        this.endArrowLength = this.parent.strokeArrowLengthType.mapEnumeration(pbuf, aOff, attr.valueLength);
        break;
      // Kinds 4010, 4013, 4052, 4087 and 4088 are written back under the VML office namespace as
      // href, title, forcedash, althref and relid.
      case 4010:
        this.hasHref = true;
        this.href = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 4013:
        this.hasTitle = true;
        this.title = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 4052:
        this.hasForceDash = true;

        if (this.parent.trueFalseEnum == null) {
          this.parent.trueFalseEnum = in.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
        }
        this.forceDash = ((EnumerationMapper)this.parent.trueFalseEnum).mapEnumeration(pbuf, aOff, attr.valueLength);

        break;
      case 4087:
        this.hasAltHref = true;
        this.altHref = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      case 4088:
        this.hasRelId = true;
        this.relId = pbuf.substring(aOff, aOff + attr.valueLength);
        break;
      // The last case needs no break because it ends the switch.
      case 8001:
        this.hasRelRefId = true;
        this.relRefId = pbuf.substring(aOff, aOff + attr.valueLength);
      }
    }
  }

  /**
   * Writes the fields back into the element at the cursor's current level, but only when
   * readAttributes ran since the last unbind or readData; reading is cleared first, so a second
   * unbind does nothing until the next parse.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.reading) return;

    this.reading = false;
    XmlCursor out = this.context;
    // Both locals refer to the same element, which is passed both as the attribute target and as
    // the NamespaceResolver that maps attribute prefixes.
    ElementInfo mark = out.levels[out.elementLevel].element;
    ElementInfo el = out.levels[out.elementLevel].element;

    // The cursor is told about the element's buffer before writeAttributes appends new value, name
    // and prefix text to it.
    out.protectBuffer(mark.buf);
    writeAttributes(out, mark, el);
  }

  /**
   * Builds an element from scratch rather than editing a parsed one: the buffer gets the local
   * name first, then a prefix if needed, then each attribute's text.
   */
  @Override
  public final void write(TransformLookup out, NamespaceResolver reg, XmlNamespace ns, String name, ElementInfo el)
    throws IOException
  {
    // elementOffset 0 and elementLength equal to the buffer length after the append assume reset
    // leaves the buffer empty, so the name fills its start; name "stroke" gives offset 0 and
    // length 6.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(name);
    el.elementLength = el.buf.length();
    el.elementNamespace = ns;

    // Reference comparison: an element in its default namespace gets no prefix; otherwise the
    // resolver supplies one, appended right after the name and located by prefixOffset and
    // prefixLength.
    if (el.elementNamespace == el.defaultNamespace) {
      el.prefixLength = 0;
    } else {
      String pfx = el.mapNamespace(el.elementNamespace, reg);
      el.prefixOffset = el.buf.length();
      el.buf.append(pfx);
      el.prefixLength = (el.buf.length() - el.prefixOffset);
    }

    // Attributes follow the name and prefix in the same buffer and use the same resolver for their
    // prefixes.
    writeAttributes(out, reg, el);
  }

  /**
   * Replaces the element's attribute list with one record per present field, in a fixed order from
   * id down to relid that does not follow the source element's order. For each attribute the value
   * text is appended to el.buf, then the local name, then a prefix for namespaced ones. Example:
   * buffer length 40 and weight "1pt" give valueOffset 40, valueLength 3, nameOffset 43,
   * nameLength 6, leaving the buffer at 49.
   */
  public final void writeAttributes(TransformLookup out, NamespaceResolver reg, ElementInfo el)
    throws IOException
  {
    // The element is flagged as changed and its count restarts at zero, so records past the new
    // count are ignored rather than deleted; old text stays in the buffer while the new records
    // point only at newly appended text.
    el.modified = true;
    el.attributeCount = 0;

    if (this.hasId) {
      // An existing record object in the slot is reused and a new one is created only for an empty
      // slot.
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      // Every rebuilt attribute gets kind 0, whatever kind code it had when parsed.
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      // A present attribute with a null value is still written, with an empty value of length 0.
      if (this.idValue != null) {
        buf.append(this.idValue);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // Unprefixed attribute: a zero prefix length paired with XmlNamespace.unknownNamespace, and
      // prefixOffset is left untouched.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasOn) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();

      // Writing loads the ST_TrueFalse mapper lazily through the TransformLookup too, so a write
      // with no earlier read still finds it.
      if (this.parent.trueFalseEnum == null) {
        this.parent.trueFalseEnum = out.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
      }
      ((EnumerationMapper)this.parent.trueFalseEnum).unmapEnumeration(buf, this.onFlag);

      // The value length is whatever text the mapper appended for the stored code.
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("on");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasWeight) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.weight != null) {
        buf.append(this.weight);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("weight");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasColor) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.color != null) {
        buf.append(this.color);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("color");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasOpacity) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.opacity != null) {
        buf.append(this.opacity);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("opacity");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLineStyle) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      // The value text comes from the mapper for the stored code, not from the original slice of
      // the source element.
      this.parent.strokeLineStyleType.unmapEnumeration(buf, this.lineStyle);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("linestyle");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasMiterLimit) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(Object) writes the BigDecimal's toString form, so a value parsed from
      // "8.50" is written as "8.50".
      if (this.miterLimit != null) {
        buf.append(this.miterLimit);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("miterlimit");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasJoinStyle) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeJoinStyleType.unmapEnumeration(buf, this.joinStyle);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("joinstyle");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasEndCap) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeEndCapType.unmapEnumeration(buf, this.endCap);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("endcap");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasDashStyle) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.dashStyle != null) {
        buf.append(this.dashStyle);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("dashstyle");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasFillType) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.fillTypeValue.unmapEnumeration(buf, this.fillType);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("filltype");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasSrc) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.src != null) {
        buf.append(this.src);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("src");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasImageAspect) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.imageAspectType.unmapEnumeration(buf, this.imageAspect);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("imageaspect");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasImageSize) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.imageSize != null) {
        buf.append(this.imageSize);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("imagesize");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasImageAlignShape) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();

      if (this.parent.trueFalseEnum == null) {
        this.parent.trueFalseEnum = out.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
      }
      ((EnumerationMapper)this.parent.trueFalseEnum).unmapEnumeration(buf, this.imageAlignShape);

      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("imagealignshape");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasColor2) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.color2 != null) {
        buf.append(this.color2);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("color2");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasStartArrow) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      // Start and end arrows share the arrow type, width and length mappers; only the field read
      // and the name written differ.
      this.parent.strokeArrowTypeType.unmapEnumeration(buf, this.startArrow);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("startarrow");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasStartArrowWidth) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeArrowWidthType.unmapEnumeration(buf, this.startArrowWidth);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("startarrowwidth");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasStartArrowLength) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeArrowLengthType.unmapEnumeration(buf, this.startArrowLength);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("startarrowlength");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasEndArrow) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeArrowTypeType.unmapEnumeration(buf, this.endArrow);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("endarrow");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasEndArrowWidth) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeArrowWidthType.unmapEnumeration(buf, this.endArrowWidth);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("endarrowwidth");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasEndArrowLength) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      this.parent.strokeArrowLengthType.unmapEnumeration(buf, this.endArrowLength);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("endarrowlength");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasHref) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.href != null) {
        buf.append(this.href);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("href");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // Namespaced attribute: the resolver maps the VML office namespace to a prefix appended
      // after the local name; a three-character prefix following "href" at offset 50 gets
      // prefixOffset 54 and prefixLength 3.
      attr.namespace = XmlNamespace.openxml_vml_office;
      String pfx = el.mapNamespace(attr.namespace, reg);
      attr.prefixOffset = buf.length();
      buf.append(pfx);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
    if (this.hasAltHref) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.altHref != null) {
        buf.append(this.altHref);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("althref");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // althref, title, forcedash and relid follow the same prefixed pattern as href.
      attr.namespace = XmlNamespace.openxml_vml_office;
      String pfx = el.mapNamespace(attr.namespace, reg);
      attr.prefixOffset = buf.length();
      buf.append(pfx);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
    if (this.hasTitle) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.title != null) {
        buf.append(this.title);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("title");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.namespace = XmlNamespace.openxml_vml_office;
      String pfx = el.mapNamespace(attr.namespace, reg);
      attr.prefixOffset = buf.length();
      buf.append(pfx);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
    if (this.hasForceDash) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();

      if (this.parent.trueFalseEnum == null) {
        this.parent.trueFalseEnum = out.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
      }
      ((EnumerationMapper)this.parent.trueFalseEnum).unmapEnumeration(buf, this.forceDash);

      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("forcedash");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.namespace = XmlNamespace.openxml_vml_office;
      String pfx = el.mapNamespace(attr.namespace, reg);
      attr.prefixOffset = buf.length();
      buf.append(pfx);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
    if (this.hasRelRefId) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.relRefId != null) {
        buf.append(this.relRefId);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      // Same local name as the first attribute but in the relref namespace, so the two stay
      // distinct once prefixed.
      buf.append("id");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.namespace = XmlNamespace.openxml_office_relref;
      String pfx = el.mapNamespace(attr.namespace, reg);
      attr.prefixOffset = buf.length();
      buf.append(pfx);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
    if (this.hasInsetPen) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();

      if (this.parent.trueFalseEnum == null) {
        this.parent.trueFalseEnum = out.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
      }
      ((EnumerationMapper)this.parent.trueFalseEnum).unmapEnumeration(buf, this.insetPen);

      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("insetpen");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // Unlike the office-namespace attributes around it, insetpen is written without a prefix.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRelId) {
      if (el.attributes[el.attributeCount] == null)
        el.attributes[el.attributeCount] = el.newAttribute();
      ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
      ++el.attributeCount;
      attr.kind = 0;
      StringBuffer buf = el.buf;
      attr.valueOffset = buf.length();
      if (this.relId != null) {
        buf.append(this.relId);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("relid");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.namespace = XmlNamespace.openxml_vml_office;
      String pfx = el.mapNamespace(attr.namespace, reg);
      attr.prefixOffset = buf.length();
      buf.append(pfx);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
  }

  /**
   * Shallow copy: value fields, flags including reading and initialized, and the parent reference
   * carry over as they are, while context is cleared, so the copy must be bound by sendEvent
   * before it can read or unbind.
   */
  @Override
  public final Object clone()
  {
    try {
      VmlShapeAttributes r = (VmlShapeAttributes)super.clone();
      r.context = null;

      return r;
    } catch (CloneNotSupportedException e) {
      // Unreachable in practice because this class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Does nothing for this element type.
   */
  @Override
  public void setVariables(XmlCursor d) throws IOException
  {
  }

  /**
   * Binds the cursor for later attribute access and announces the element start. A handler
   * registered for the VML main namespace receives the element id, the element and this object, so
   * it can pull attributes on demand through readAttributes; without one the cursor's generic
   * handler just gets startElement.
   */
  @Override
  public final void sendEvent(XmlCursor eventContext)
    throws IOException
  {
    // Stored before notifying the handler, because a handler that calls readAttributes reads
    // through context.
    this.context = eventContext;
    ParseState state = eventContext.levels[eventContext.elementLevel];
    ElementEventListener eventHandler = eventContext.getEventHandler(XmlNamespace.openxml_vml_main);
    if (eventHandler != null) {
      ((DefaultVmlMainHandler)eventHandler).openVmlChild(state.elementId, state.element, this);
      // Recorded on the level's state; sendEndEvent looks the handler up again instead of reading
      // this field.
      state.namespaceHandler = eventHandler;
    } else {
      eventContext.eventHandler.startElement(state.element);
    }
  }

  /**
   * Mirrors sendEvent: the VML handler gets its close call with the element id and element,
   * otherwise the generic endElement is sent. It leaves context in place.
   */
  @Override
  public final void sendEndEvent(XmlCursor eventContext)
    throws IOException
  {
    ParseState state = eventContext.levels[eventContext.elementLevel];
    ElementEventListener eventHandler = eventContext.getEventHandler(XmlNamespace.openxml_vml_main);
    if (eventHandler != null) {
      ((DefaultVmlMainHandler)eventHandler).closeVmlElement18(state.elementId, state.element);
    } else {
      eventContext.eventHandler.endElement(state.element);
    }
  }

  /**
   * Ignores its arguments, reactivates the cursor bound by sendEvent, and always returns false.
   */
  @Override
  public boolean resolveRef(XmlCursor eventContext, int level, StreamState signal)
    throws IOException
  {
    XmlCursor cx = this.context;
    boolean good = false;

    this.context = cx;
    this.context.makeActive();
    return good;
  }

  /**
   * Returns the next child to descend into, or 0 when no more children follow. States 1 to 3 look
   * for left, 4 for top, 5 for right, 6 for bottom, 7 for column and 0 for the end. A non-matching
   * element moves to the next state without being consumed, while a match advances the state and
   * sets up the child; from state 1 an element of kind 4186 skips to state 4 and is set up as top.
   */
  @Override
  public final int moveNextChild(XmlCursor in)
    throws IOException
  {
    int next = -1;

    ParseState state = in.levels[in.elementLevel];
    // If the element recorded at index elementLevel - 1 is an empty element, there is nothing to
    // read and the walk ends at once.
    if (in.levels[(in.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // The same three numeric arguments go to every invalidElement call below; a null result ends
    // the walk with 0.
    ElementInfo el = in.readElementWithMC(this.parent, false, 28252, 28253, 28254);
    if (el == null) {
      return 0;
    }
    state.inPreorder = false;
    // Loops until some state yields a non-negative result; a continue after changing elementState
    // or replacing el re-examines that element under the new state.
    while (next < 0) {
      switch (state.elementState) {
      // End state: anything other than NOELEMENT is handed to invalidElement and its result
      // checked again; NOELEMENT yields 0, ending the children.
      case 0:
        if (el != ElementInfo.NOELEMENT) {
          el = in.invalidElement(el, 28252, 28253, 28254);
          continue;
        }
        next = 0;
        continue;
      // Entering from state 1 also sets the level's recovery state to 2 with index 0; states 2 and
      // 3 go straight to the left check.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;

      case 4:
        // A non-matching element is not consumed: the element index is restored from saveCount2
        // and the same element is tried against the next optional child.
        if (el.elementKind != 4186) {
          state.elementIndex = state.saveCount2;
          state.elementState = 5; continue;
        }
        // A NOELEMENT here is reported as an invalid end: a warning with the element's full path
        // is logged when a logger exists, the scrub context is flagged as holding invalid XML, and
        // the state goes to 0.
        if (el == ElementInfo.NOELEMENT) {
          if (in.hasLogger()) {
            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
          }
          if (in.hasScrubContext()) {
            in.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0; continue;
        }

        if (el.elementKind != 4186) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        // An element of the expected kind that is not qualified is passed to invalidElement, and
        // the state stays put to test whatever comes back.
        if (!el.qualified) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        // The state advances before setupElement, so the next call starts at the following child.
        state.elementState = 5;

        // The CT_StrokeChild type and each child's name id come from the office namespace and are
        // cached on the parent, where null and -1 mean not yet looked up.
        if (this.parent.strokeChildType == null) {
          this.parent.strokeChildType = in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_StrokeChild");
        }
        if (this.parent.topNameId == -1) {
          this.parent.topNameId = in.getForeignNameId("urn:schemas-microsoft-com:office:office", "top");
        }
        // A non-negative result leaves the loop and is returned as the child to enter.
        next = in.setupElement(this.parent.topNameId, this.parent.strokeChildType);
        continue;

      case 5:
        if (el.elementKind != 4187) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6; continue;
        }
        if (el == ElementInfo.NOELEMENT) {
          if (in.hasLogger()) {
            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
          }
          if (in.hasScrubContext()) {
            in.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0; continue;
        }

        if (el.elementKind != 4187) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        if (!el.qualified) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        state.elementState = 6;

        if (this.parent.strokeChildType == null) {
          this.parent.strokeChildType = in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_StrokeChild");
        }
        if (this.parent.rightNameId == -1) {
          this.parent.rightNameId = in.getForeignNameId("urn:schemas-microsoft-com:office:office", "right");
        }
        next = in.setupElement(this.parent.rightNameId, this.parent.strokeChildType);
        continue;

      case 6:
        if (el.elementKind != 4188) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7; continue;
        }
        if (el == ElementInfo.NOELEMENT) {
          if (in.hasLogger()) {
            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
          }
          if (in.hasScrubContext()) {
            in.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0; continue;
        }

        if (el.elementKind != 4188) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        if (!el.qualified) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        state.elementState = 7;

        if (this.parent.strokeChildType == null) {
          this.parent.strokeChildType = in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_StrokeChild");
        }
        // markerZ caches the name id for the bottom child.
        if (this.parent.markerZ == -1) {
          this.parent.markerZ = in.getForeignNameId("urn:schemas-microsoft-com:office:office", "bottom");
        }
        next = in.setupElement(this.parent.markerZ, this.parent.strokeChildType);
        continue;

      case 7:
        if (el.elementKind != 4189) {
          // column is the last optional child, so an element that is not column falls through to
          // the end state.
          state.elementIndex = state.saveCount2;
          state.elementState = 0; continue;
        }
        if (el == ElementInfo.NOELEMENT) {
          if (in.hasLogger()) {
            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
          }
          if (in.hasScrubContext()) {
            in.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0; continue;
        }

        if (el.elementKind != 4189) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        if (!el.qualified) {
          el = in.invalidElement(el, 28252, 28253, 28254); continue;
        }
        state.elementState = 0;

        if (this.parent.strokeChildType == null) {
          this.parent.strokeChildType = in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_StrokeChild");
        }
        // markerAd caches the name id for the column child; matching column has already set the
        // state back to 0.
        if (this.parent.markerAd == -1) {
          this.parent.markerAd = in.getForeignNameId("urn:schemas-microsoft-com:office:office", "column");
        }
        next = in.setupElement(this.parent.markerAd, this.parent.strokeChildType);
        continue;
      // Any unknown state is reset to 0 and then handled as the end of the children.
      default:
        in.levels[in.elementLevel].elementState = 0;
        continue;
      }

      // states 1 to 3 expect the optional "left" child next
      if (el.elementKind != 4185) {
        // A non-left element restores the index from saveCount2 and is offered to the top check in
        // state 4.
        state.elementIndex = state.saveCount2;
        state.elementState = 4; continue;
      }
      if (el == ElementInfo.NOELEMENT) {
        if (in.hasLogger()) {
          in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
        }
        if (in.hasScrubContext()) {
          in.getScrubContext().hasInvalidXML = true;
        }
        state.elementState = 0; continue;
      }

      if (el.elementKind != 4185) {
        el = in.invalidElement(el, 28252, 28253, 28254); continue;
      }
      if (!el.qualified) {
        el = in.invalidElement(el, 28252, 28253, 28254); continue;
      }
      // After left, the sequence continues with top on the next call.
      state.elementState = 4;

      if (this.parent.strokeChildType == null) {
        this.parent.strokeChildType = in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_StrokeChild");
      }
      if (this.parent.leftNameId == -1) {
        this.parent.leftNameId = in.getForeignNameId("urn:schemas-microsoft-com:office:office", "left");
      }
      next = in.setupElement(this.parent.leftNameId, this.parent.strokeChildType);
    }

    // Either 0 for the end of the children or the setupElement result for the child just chosen.
    return next;
  }
}
