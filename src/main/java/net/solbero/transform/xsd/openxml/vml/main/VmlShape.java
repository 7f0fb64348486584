package net.solbero.transform.xsd.openxml.vml.main;

import static net.solbero.core.xml.ElementInfo.NOELEMENT;
import static net.solbero.core.xml.XmlNamespace.openxml_vml_main;
import static net.solbero.core.xml.XmlNamespace.openxml_vml_office;
import static net.solbero.core.xml.XmlNamespace.unknownNamespace;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements CursorState so an XmlCursor can drive reading, child navigation, start and end events
 * and attribute rewriting through the methods below. Cloneable backs clone, which copies every
 * field except context.
 */
public final class VmlShape implements Cloneable, CursorState {

  /** The owning transform. */

  final VmlMainTransform transform;

  /** Flag pending unbind operation. */

  public boolean unbindPending;

  /** Flag modified state. */

  public boolean modified;

  private boolean flag = false;

  /**
  <pre>
  name="href"
  </pre>
  */

  public String href;

  /** True if attribute href is present. */

  public boolean hasHref;

  /**
  <pre>
  name="target"
  </pre>
  */

  public String target;

  /** True if attribute target is present. */

  public boolean hasTarget;

  /**
  <pre>
  name="class"
  </pre>
  */

  public String cssClass;

  /** True if attribute class is present. */

  public boolean hasClass;

  /**
  <pre>
  name="title"
  </pre>
  */

  public String title;

  /** True if attribute title is present. */

  public boolean hasTitle;

  /**
  <pre>
  name="alt"
  </pre>
  */

  public String alt;

  /** True if attribute alt is present. */

  public boolean hasAlt;

  /**
  <pre>
  name="coordsize"
  </pre>
  */

  public String coordsize;

  /** True if attribute coordsize is present. */

  public boolean hasCoordsize;

  /**
  <pre>
  name="coordorigin"
  </pre>
  */

  public String coordorigin;

  /** True if attribute coordorigin is present. */

  public boolean hasCoordorigin;

  /**
  <pre>
  name="wrapcoords"
  </pre>
  */

  public String wrapcoords;

  /** True if attribute wrapcoords is present. */

  public boolean hasWrapcoords;

  /**
  <pre>
  name="print"
  ST_TrueFalse
  </pre>
  */

  public int print;

  /** True if attribute print is present. */

  public boolean hasPrint;

  /**
  <pre>
  name="id"
  </pre>
  */

  public String id;

  /** True if attribute id is present. */

  public boolean hasId;

  /**
  <pre>
  name="style"
  </pre>
  */

  public String style;

  /** True if attribute style is present. */

  public boolean hasStyle;

  /**
  <pre>
  office:spid
  </pre>
  */

  public String spid;

  /** True if attribute spid is present. */

  public boolean hasSpid;

  /**
  <pre>
  office:oned
  ST_TrueFalse
  </pre>
  */

  public int oned;

  /** True if attribute oned is present. */

  public boolean hasOned;

  /**
  <pre>
  office:regroupid
  </pre>
  */

  public BigInteger regroupid;

  /** True if attribute regroupid is present. */

  public boolean hasRegroupid;

  /**
  <pre>
  office:doubleclicknotify
  ST_TrueFalse
  </pre>
  */

  public int doubleclicknotify;

  /** True if attribute doubleclicknotify is present. */

  public boolean hasDoubleclicknotify;

  /**
  <pre>
  office:button
  ST_TrueFalse
  </pre>
  */

  public int button;

  /** True if attribute button is present. */

  public boolean hasButton;

  /**
  <pre>
  office:userhidden
  ST_TrueFalse
  </pre>
  */

  public int userhidden;

  /** True if attribute userhidden is present. */

  public boolean hasUserhidden;

  /**
  <pre>
  office:bullet
  ST_TrueFalse
  </pre>
  */

  public int bullet;

  /** True if attribute bullet is present. */

  public boolean hasBullet;

  /**
  <pre>
  office:hr
  ST_TrueFalse
  </pre>
  */

  public int hr;

  /** True if attribute hr is present. */

  public boolean hasHr;

  /**
  <pre>
  office:hrstd
  ST_TrueFalse
  </pre>
  */

  public int hrstd;

  /** True if attribute hrstd is present. */

  public boolean hasHrstd;

  /**
  <pre>
  office:hrnoshade
  ST_TrueFalse
  </pre>
  */

  public int hrnoshade;

  /** True if attribute hrnoshade is present. */

  public boolean hasHrnoshade;

  /**
  <pre>
  office:hrpct
  </pre>
  */

  public float hrpct;

  /** True if attribute hrpct is present. */

  public boolean hasHrpct;

  /**
  <pre>
  office:hralign
  </pre>
  */

  public int hralign;

  /** True if attribute hralign is present. */

  public boolean hasHralign;

  /**
  <pre>
  office:allowincell
  ST_TrueFalse
  </pre>
  */

  public int allowincell;

  /** True if attribute allowincell is present. */

  public boolean hasAllowincell;

  /**
  <pre>
  office:allowoverlap
  ST_TrueFalse
  </pre>
  */

  public int allowoverlap;

  /** True if attribute allowoverlap is present. */

  public boolean hasAllowoverlap;

  /**
  <pre>
  office:userdrawn
  ST_TrueFalse
  </pre>
  */

  public int userdrawn;

  /** True if attribute userdrawn is present. */

  public boolean hasUserdrawn;

  /**
  <pre>
  office:bordertopcolor
  </pre>
  */

  public String bordertopcolor;

  /** True if attribute bordertopcolor is present. */

  public boolean hasBordertopcolor;

  /**
  <pre>
  office:borderleftcolor
  </pre>
  */

  public String borderleftcolor;

  /** True if attribute borderleftcolor is present. */

  public boolean hasBorderleftcolor;

  /**
  <pre>
  office:borderbottomcolor
  </pre>
  */

  public String borderbottomcolor;

  /** True if attribute borderbottomcolor is present. */

  public boolean hasBorderbottomcolor;

  /**
  <pre>
  office:borderrightcolor
  </pre>
  */

  public String borderrightcolor;

  /** True if attribute borderrightcolor is present. */

  public boolean hasBorderrightcolor;

  /**
  <pre>
  office:dgmlayout
  </pre>
  */

  public int dgmlayout;

  /** True if attribute dgmlayout is present. */

  public boolean hasDgmlayout;

  /**
  <pre>
  office:dgmnodekind
  </pre>
  */

  public BigInteger dgmnodekind;

  /** True if attribute dgmnodekind is present. */

  public boolean hasDgmnodekind;

  /**
  <pre>
  office:dgmlayoutmru
  </pre>
  */

  public int dgmlayoutmru;

  /** True if attribute dgmlayoutmru is present. */

  public boolean hasDgmlayoutmru;

  /**
  <pre>
  office:insetmode
  </pre>
  */

  public int insetmode;

  /** True if attribute insetmode is present. */

  public boolean hasInsetmode;

  /**
  <pre>
  name="opacity"
  </pre>
  */

  public String opacity;

  /** True if attribute opacity is present. */

  public boolean hasOpacity;

  /**
  <pre>
  name="stroked"
  ST_TrueFalse
  </pre>
  */

  public int stroked;

  /** True if attribute stroked is present. */

  public boolean hasStroked;

  /**
  <pre>
  name="strokecolor"
  </pre>
  */

  public String strokecolor;

  /** True if attribute strokecolor is present. */

  public boolean hasStrokecolor;

  /**
  <pre>
  name="strokeweight"
  </pre>
  */

  public String strokeweight;

  /** True if attribute strokeweight is present. */

  public boolean hasStrokeweight;

  /**
  <pre>
  name="insetpen"
  ST_TrueFalse
  </pre>
  */

  public int insetpen;

  /** True if attribute insetpen is present. */

  public boolean hasInsetpen;

  /**
  <pre>
  name="chromakey"
  </pre>
  */

  public String chromakey;

  /** True if attribute chromakey is present. */

  public boolean hasChromakey;

  /**
  <pre>
  name="filled"
  ST_TrueFalse
  </pre>
  */

  public int filled;

  /** True if attribute filled is present. */

  public boolean hasFilled;

  /**
  <pre>
  name="fillcolor"
  </pre>
  */

  public String fillcolor;

  /** True if attribute fillcolor is present. */

  public boolean hasFillcolor;

  /**
  <pre>
  office:spt
  </pre>
  */

  public float spt;

  /** True if attribute spt is present. */

  public boolean hasSpt;

  /**
  <pre>
  office:connectortype
  </pre>
  */

  public int connectortype;

  /** True if attribute connectortype is present. */

  public boolean hasConnectortype;

  /**
  <pre>
  office:bwmode
  </pre>
  */

  public int bwmode;

  /** True if attribute bwmode is present. */

  public boolean hasBwmode;

  /**
  <pre>
  office:bwpure
  </pre>
  */

  public int bwpure;

  /** True if attribute bwpure is present. */

  public boolean hasBwpure;

  /**
  <pre>
  office:bwnormal
  </pre>
  */

  public int bwnormal;

  /** True if attribute bwnormal is present. */

  public boolean hasBwnormal;

  /**
  <pre>
  office:forcedash
  ST_TrueFalse
  </pre>
  */

  public int forcedash;

  /** True if attribute forcedash is present. */

  public boolean hasForcedash;

  /**
  <pre>
  office:oleicon
  ST_TrueFalse
  </pre>
  */

  public int oleicon;

  /** True if attribute oleicon is present. */

  public boolean hasOleicon;

  /**
  <pre>
  office:ole
  ST_TrueFalseBlank
  </pre>
  */

  public int ole;

  /** True if attribute ole is present. */

  public boolean hasOle;

  /**
  <pre>
  office:preferrelative
  ST_TrueFalse
  </pre>
  */

  public int preferrelative;

  /** True if attribute preferrelative is present. */

  public boolean hasPreferrelative;

  /**
  <pre>
  office:cliptowrap
  ST_TrueFalse
  </pre>
  */

  public int cliptowrap;

  /** True if attribute cliptowrap is present. */

  public boolean hasCliptowrap;

  /**
  <pre>
  office:clip
  ST_TrueFalse
  </pre>
  */

  public int clip;

  /** True if attribute clip is present. */

  public boolean hasClip;

  /**
  <pre>
  name="startAngle"
  </pre>
  */

  public BigDecimal startAngle;

  /** True if attribute startAngle is present. */

  public boolean hasStartAngle;

  /**
  <pre>
  name="endAngle"
  </pre>
  */

  public BigDecimal endAngle;

  /** True if attribute endAngle is present. */

  public boolean hasEndAngle;

  /** The cursor for the starting element of this content model. */

  public XmlCursor context;

  /**
   * Binds the shape to the transform whose cached enumeration mappers, child types and foreign
   * name ids writeAttributes and moveNextChild read and fill in, so shapes built with the same
   * transform reuse each other's lookups.
   */
  public VmlShape(VmlMainTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null. Any present enumeration-typed attribute makes writeAttributes read a
   * mapper field of transform, and moveNextChild reads transform for every child, so an instance
   * built here can only write the attributes whose values are plain strings or numbers.
   */
  public VmlShape() {
    transform = null;
  }

  /**
   * Reads no attribute values from the cursor. Its only effect is to clear unbindPending, so a
   * rewrite requested before this call is not carried out by a later unbind.
   */
  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    unbindPending = false;
  }

  /**
   * Reports the modified field. No method in this class assigns it; writeAttributes sets the flag
   * on the ElementInfo instead, not on this object.
   */
  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Rewrites this shape's attributes into the element that context currently points at, but only
   * once per request. A call made while unbindPending is false returns at once, and context must
   * already have been stored by sendEvent.
   */
  @Override
  public final void unbind() throws IOException {

    if (!unbindPending) return;

    // The flag is cleared before the rewrite, so if writeAttributes throws IOException a later
    // unbind call does not retry it; the request has to be raised again.
    unbindPending = false;

      // Both names take the same ElementInfo from the cursor's current level. el2 is passed where
      // writeAttributes expects a NamespaceResolver, and context itself is passed where it expects
      // a TransformLookup.
      ElementInfo el = context.levels[context.elementLevel].element;
      ElementInfo el2 = context.levels[context.elementLevel].element;

      // protectBuffer receives the element's buffer before writeAttributes resets the attribute
      // count and appends value, name and prefix text to that same buffer.
      context.protectBuffer(el.buf);

      writeAttributes(context, el2, el);

  }


  /**
   * Builds an element description from scratch. After reset, the local name goes at offset 0, the
   * namespace is recorded, a prefix is appended after the name when the namespace differs from the
   * element's default, and every present attribute follows. Example: name "shape" in the default
   * namespace gives elementOffset 0, elementLength 5 and prefixLength 0, provided reset leaves the
   * buffer empty.
   */
  @Override
  public final void write(
      TransformLookup lookup,
      NamespaceResolver resolver,
      XmlNamespace namespace,
      String name,
      ElementInfo elementInfo)
      throws IOException {

      elementInfo.reset();

      elementInfo.elementOffset = 0;

      elementInfo.buf.append(name);
      // elementLength is taken as the whole buffer length after the append. It equals the name's
      // length only because the name was appended first, at offset 0.
      elementInfo.elementLength = elementInfo.buf.length();

      elementInfo.elementNamespace = namespace;

      // This is an identity comparison of XmlNamespace constants. When the element's namespace is
      // the default one, no prefix text is written, and prefixLength 0 is what marks that there is
      // none.
      if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {

        elementInfo.prefixLength = 0;

      } else {

        // mapNamespace picks the prefix through the resolver, and its text sits right after the
        // name. Example: a 5-character name followed by a 1-character prefix gives prefixOffset 5
        // and prefixLength 1.
        String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
        elementInfo.prefixOffset = elementInfo.buf.length();
        elementInfo.buf.append(prefix);
        elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;

      }

      // Attributes are appended only after the name and prefix, so their offsets always lie beyond
      // the element's own slices.
      writeAttributes(lookup, resolver, elementInfo);

  }

  /**
   * Replaces the element's attribute list with one entry for each has-flag that is true, visited
   * in field order, so the output order is fixed whatever the input order was. Each entry stores
   * offsets into the one shared buffer: the value first, then the local name, then a prefix for
   * office-namespace attributes. The attributes array is not grown here, so it must already have
   * room for as many entries as there are set flags, which is at most 55.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {

    // The modified flag is set even when no has-flag is true and the attribute list ends up empty.
    elementInfo.modified = true;

    // attrInfo is only a cursor over the slot being filled, and each block below reassigns it
    // before use.
    ElementInfo.AttributeInfo attrInfo = null;

    // Only the count is reset, not the array. Entries past the new count keep whatever they held
    // from an earlier call, but they fall outside attributeCount.
    elementInfo.attributeCount = 0;

    // This block is the pattern for every string-valued attribute. A true flag with a null field
    // still produces an attribute, with valueLength 0. Example: with the buffer at length 10 and
    // href "a.png", the result is valueOffset 10, valueLength 5, nameOffset 15 and nameLength 4,
    // leaving the buffer at 19 characters.
    if (hasHref) {

      // A slot is created only the first time its index is used. Later calls overwrite the same
      // AttributeInfo object in place, so no new object is made per write.
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      // The count is raised before the slot is filled, so an exception partway through still
      // leaves this slot counted.
      elementInfo.attributeCount ++;

      // kind is set to 0 for every attribute this method writes.
      attrInfo.kind = 0;

      // The local buf is the element's buffer itself, so each append here lands in the buffer that
      // the element name also occupies.
      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (href != null)
        buf.append(href);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // The name goes after the value, so nameOffset always equals the value's end offset,
      // valueOffset + valueLength.
      attrInfo.nameOffset = buf.length();
      buf.append("href");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // For these attributes prefixOffset is not assigned and keeps whatever the reused slot held
      // last; prefixLength 0 is what says there is no prefix.
      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // target uses the same layout as href and is written after it. When both are present, href
    // takes index 0 and target takes index 1.
    if (hasTarget) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (target != null)
        buf.append(target);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("target");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // The Java field is named cssClass because class is a reserved word in Java, but the name
    // appended to the buffer is class.
    if (hasClass) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (cssClass != null)
        buf.append(cssClass);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("class");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // An attribute's index depends on which earlier flags are true. With only hasTitle set, title
    // would take index 0.
    if (hasTitle) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (title != null)
        buf.append(title);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("title");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // The value is appended as it is held; nothing at this stage escapes quotes, ampersands or
    // angle brackets.
    if (hasAlt) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (alt != null)
        buf.append(alt);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("alt");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // coordsize, coordorigin and wrapcoords are held as raw strings, so whatever coordinate text
    // they carry is written back without being parsed or checked.
    if (hasCoordsize) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (coordsize != null)
        buf.append(coordsize);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("coordsize");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    if (hasCoordorigin) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (coordorigin != null)
        buf.append(coordorigin);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("coordorigin");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // wrapcoords is the last unprefixed string attribute before the first enumeration-valued one.
    if (hasWrapcoords) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (wrapcoords != null)
        buf.append(wrapcoords);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("wrapcoords");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // This is the first enumeration-valued attribute. The int field goes to the ST_TrueFalse
    // mapper, which appends its text form to buf, and valueLength is then measured from whatever
    // the mapper appended. The mapper is looked up in the shared-types namespace only while
    // spareHandlerX is still null, and it stays on the transform for later attributes and later
    // calls.
    if (hasPrint) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      // Because of this null check the lookup happens at most once per transform; every later
      // ST_TrueFalse attribute reuses spareHandlerX. The cast below needs the type returned by
      // getForeignType to implement EnumerationMapper.
      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.print);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("print");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // id is written as plain text; nothing here checks it for uniqueness or for its form.
    if (hasId) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (id != null)
        buf.append(id);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("id");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // style carries its whole declaration list as one string, and this class never parses it.
    if (hasStyle) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (style != null)
        buf.append(style);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("style");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // This is the first office-namespace attribute, and it adds a prefix after the name. Example:
    // with the buffer at 40 and spid "s1", the result is valueOffset 40, valueLength 2, nameOffset
    // 42 and nameLength 4; if mapNamespace returned "o", then prefixOffset would be 46 and
    // prefixLength 1.
    if (hasSpid) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (spid != null)
        buf.append(spid);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("spid");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // The slot's namespace is assigned first, because mapNamespace is called with that field.
      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // oned combines the two patterns: its value comes from the ST_TrueFalse mapper, and its name
    // gets the office-namespace prefix.
    if (hasOned) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.oned);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("oned");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // The BigInteger value is written through toString, so 12 becomes "12" and a negative value
    // keeps its minus sign. A null field with the flag set gives an empty value.
    if (hasRegroupid) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (regroupid != null)
        buf.append(regroupid.toString());
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("regroupid");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // From doubleclicknotify through hrnoshade, each attribute is an office-namespace ST_TrueFalse
    // value written exactly like oned; the blocks differ only in their field and name.
    if (hasDoubleclicknotify) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.doubleclicknotify);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("doubleclicknotify");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // button reuses the mapper that any earlier ST_TrueFalse attribute already cached, so it never
    // triggers its own lookup unless it is the first one present.
    if (hasButton) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.button);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("button");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasUserhidden) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.userhidden);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("userhidden");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasBullet) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.bullet);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("bullet");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // hr, hrstd and hrnoshade follow in this order, so when several are present their indices run
    // consecutively.
    if (hasHr) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.hr);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("hr");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasHrstd) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.hrstd);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("hrstd");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasHrnoshade) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.hrnoshade);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("hrnoshade");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // hrpct is a float, and Float.toString decides its text with no mapper involved. 50f is
    // written as "50.0", and magnitudes below 0.001 or at least 10^7 come out in E notation, for
    // example "1.0E7".
    if (hasHrpct) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      buf.append(Float.toString(this.hrpct));
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("hrpct");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // hralign uses a separate mapper, ST_HrAlign from the office namespace, cached in
    // spareHandlerY. Its int codes belong to that enumeration, so the ST_TrueFalse mapper is not
    // used for it.
    if (hasHralign) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerY == null)
        transform.spareHandlerY = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");

      ((EnumerationMapper) transform.spareHandlerY).unmapEnumeration(buf, this.hralign);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("hralign");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // allowincell, allowoverlap and userdrawn go back to the shared ST_TrueFalse mapper and are
    // office-prefixed.
    if (hasAllowincell) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.allowincell);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("allowincell");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasAllowoverlap) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.allowoverlap);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("allowoverlap");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasUserdrawn) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.userdrawn);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("userdrawn");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // The four border colours are office-namespace strings, written in field order: top, left,
    // bottom, right.
    if (hasBordertopcolor) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (bordertopcolor != null)
        buf.append(bordertopcolor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("bordertopcolor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasBorderleftcolor) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (borderleftcolor != null)
        buf.append(borderleftcolor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("borderleftcolor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasBorderbottomcolor) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (borderbottomcolor != null)
        buf.append(borderbottomcolor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("borderbottomcolor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasBorderrightcolor) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (borderrightcolor != null)
        buf.append(borderrightcolor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("borderrightcolor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // dgmlayout and dgmlayoutmru share the ST_DiagramLayout mapper in spareHandlerZ, so whichever
    // of the two is written first triggers the lookup.
    if (hasDgmlayout) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerZ == null)
        transform.spareHandlerZ = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");

      ((EnumerationMapper) transform.spareHandlerZ).unmapEnumeration(buf, this.dgmlayout);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("dgmlayout");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // dgmnodekind is a BigInteger and is written like regroupid, with an empty value when the
    // field is null.
    if (hasDgmnodekind) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (dgmnodekind != null)
        buf.append(dgmnodekind.toString());
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("dgmnodekind");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasDgmlayoutmru) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerZ == null)
        transform.spareHandlerZ = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");

      ((EnumerationMapper) transform.spareHandlerZ).unmapEnumeration(buf, this.dgmlayoutmru);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("dgmlayoutmru");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // insetmode has its own ST_InsetMode mapper, cached in spareHandlerA.
    if (hasInsetmode) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerA == null)
        transform.spareHandlerA = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");

      ((EnumerationMapper) transform.spareHandlerA).unmapEnumeration(buf, this.insetmode);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("insetmode");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // From opacity onward, attributes again carry no namespace. opacity stays a string and is
    // written exactly as held.
    if (hasOpacity) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (opacity != null)
        buf.append(opacity);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("opacity");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // stroked is enumeration-valued but has no prefix: the ST_TrueFalse mapper supplies the value,
    // while prefixLength stays 0 and the namespace is unknownNamespace.
    if (hasStroked) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.stroked);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("stroked");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    if (hasStrokecolor) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (strokecolor != null)
        buf.append(strokecolor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("strokecolor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // strokeweight is a string, so any unit text within it passes through unchanged.
    if (hasStrokeweight) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (strokeweight != null)
        buf.append(strokeweight);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("strokeweight");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // insetpen, like stroked and filled, is an unprefixed ST_TrueFalse attribute.
    if (hasInsetpen) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.insetpen);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("insetpen");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    if (hasChromakey) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (chromakey != null)
        buf.append(chromakey);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("chromakey");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    if (hasFilled) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.filled);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("filled");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // fillcolor is the last unprefixed attribute before the second run of office attributes.
    if (hasFillcolor) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (fillcolor != null)
        buf.append(fillcolor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("fillcolor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // spt is a float in the office namespace, so an integral value such as 202 is written as
    // "202.0".
    if (hasSpt) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      buf.append(Float.toString(this.spt));
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("spt");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // connectortype uses the ST_ConnectorType mapper, cached in spareHandlerB.
    if (hasConnectortype) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerB == null)
        transform.spareHandlerB = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectorType");

      ((EnumerationMapper) transform.spareHandlerB).unmapEnumeration(buf, this.connectortype);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("connectortype");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // bwmode, bwpure and bwnormal all use the ST_BWMode mapper in spareHandlerC, so only the first
    // of them present triggers the lookup.
    if (hasBwmode) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerC == null)
        transform.spareHandlerC = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");

      ((EnumerationMapper) transform.spareHandlerC).unmapEnumeration(buf, this.bwmode);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("bwmode");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasBwpure) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerC == null)
        transform.spareHandlerC = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");

      ((EnumerationMapper) transform.spareHandlerC).unmapEnumeration(buf, this.bwpure);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("bwpure");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (hasBwnormal) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerC == null)
        transform.spareHandlerC = lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");

      ((EnumerationMapper) transform.spareHandlerC).unmapEnumeration(buf, this.bwnormal);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("bwnormal");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // forcedash goes back to the shared ST_TrueFalse mapper.
    if (hasForcedash) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.forcedash);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("forcedash");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // From oleicon onward the flags are read as this.hasX, which reads the same fields as the
    // unqualified form.
    if (this.hasOleicon) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.oleicon);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("oleicon");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // ole is the only attribute mapped with ST_TrueFalseBlank, cached in spareHandlerD, so that
    // enumeration interprets its int codes rather than ST_TrueFalse.
    if (this.hasOle) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerD == null)
        transform.spareHandlerD = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");

      ((EnumerationMapper) transform.spareHandlerD).unmapEnumeration(buf, this.ole);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("ole");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (this.hasPreferrelative) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.preferrelative);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("preferrelative");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // cliptowrap and clip are the last office-namespace attributes and both use the ST_TrueFalse
    // mapper.
    if (this.hasCliptowrap) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.cliptowrap);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("cliptowrap");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    if (this.hasClip) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();

      if (transform.spareHandlerX == null)
        transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");

      ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration(buf, this.clip);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("clip");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = openxml_vml_office;
      String prefix = elementInfo.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;

    }

    // BigDecimal.toString may use exponent notation: new BigDecimal("1E+2") is written as "1E+2",
    // while a value of 90 stays "90".
    if (this.hasStartAngle) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (startAngle != null)
        buf.append(startAngle.toString());
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("startAngle");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

    // endAngle is written last. After this block, attributeCount equals the number of has-flags
    // that were true.
    if (this.hasEndAngle) {

      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount ++;

      attrInfo.kind = 0;

      StringBuffer buf = elementInfo.buf;

      attrInfo.valueOffset = buf.length();
      if (endAngle != null)
        buf.append(endAngle.toString());
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();
      buf.append("endAngle");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.prefixLength = 0;
      attrInfo.namespace = unknownNamespace;

    }

  }

  /**
   * Makes a shallow copy through Object.clone. transform and every value field are shared with the
   * original, which leaves the String, BigInteger and BigDecimal fields unaffected since those
   * types are immutable. context is set to null, so the copy needs its own cursor through
   * sendEvent before unbind or resolveRef.
   */
  @Override
  public final Object clone() {

    try {

      VmlShape theClone = (VmlShape) super.clone();
      theClone.context = null;

      return theClone;

    } catch (CloneNotSupportedException cnse) {

      // Object.clone throws this exception only for a class that does not implement Cloneable.
      // This class implements it, so this branch is not reached.
      throw new Error("Can't happen???");

    }

  }

  /**
   * Takes no action for this content model.
   */
  @Override
  public void setVariables(XmlCursor context) throws IOException {
  }

  /**
   * Announces the start of this shape element to the VML main handler if one is registered for the
   * cursor, otherwise to the cursor's generic handler.
   */
  @Override
  public final void sendEvent(XmlCursor context) throws IOException {

    // context is stored first, so unbind and resolveRef can reach the cursor later even when no
    // VML handler is registered.
    this.context = context;

    ParseState currentState;
    DefaultVmlMainHandler eventHandler;

    currentState = context.levels[context.elementLevel];
    // The cast requires any handler registered for the VML main namespace to be a
    // DefaultVmlMainHandler; a handler of another type would fail here with ClassCastException.
    eventHandler = (DefaultVmlMainHandler) context.getEventHandler(openxml_vml_main);

    if (eventHandler != null) {

      // The shape passes itself, which gives the handler access to every attribute field and
      // has-flag.
      eventHandler.openVmlChild(currentState.elementId, currentState.element, this);
      // The handler is recorded on this level's ParseState, tying the element level to it.
      currentState.namespaceHandler = eventHandler;

    } else {

      // Without a VML handler, the generic handler gets a plain start event for the element and
      // never sees this shape object.
      context.eventHandler.startElement(currentState.element);

    }

  }

  /**
   * Mirrors sendEvent, but looks the handler up again instead of reading namespaceHandler, so the
   * end event goes to whichever handler is registered at that moment.
   */
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException {

    ParseState currentState;
    DefaultVmlMainHandler eventHandler;

    currentState = context.levels[context.elementLevel];
    eventHandler = (DefaultVmlMainHandler) context.getEventHandler(openxml_vml_main);

    if (eventHandler != null) {

      eventHandler.closeVmlElement32(currentState.elementId, currentState.element);

    } else {

      context.eventHandler.endElement(currentState.element);

    }

  }

  /**
   * Makes the stored cursor active and returns false in every case. It needs context from an
   * earlier sendEvent, since the cursor is reached through that field.
   */
  @Override
  public boolean resolveRef(XmlCursor sourceContext, int sourceId, StreamState state) throws IOException {

    context = context;
    context.makeActive();

    boolean setId = false;

    return setId;

  }

  /**
   * Returns the id of the next allowed child of this shape, or 0 when there is none; the state
   * between calls lives in the cursor's ParseState. It reads one element, then loops over
   * elementState until some state assigns an id. States 1 to 5 start or advance the child count
   * and classify the element, states 6 to 30 each accept one child kind, and state 0 ends the
   * list. Example: kind 2092 in state 5 gives state 10; state 10 then moves to state 4 and returns
   * setupElement(2092, transform.strokeType).
   */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {

    int id = -1;

    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo el = null;

    // When the element recorded one level below the current one is marked empty, 0 is returned
    // without reading anything.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;

    // readElementWithMC is given the transform and the same three numbers that every
    // invalidElement call below passes. A null result also ends the call with 0.
    el = cursor.readElementWithMC(transform, false, 28252, 28253, 28254);

    if (el == null) return 0;

    // inPreorder is cleared on every call that got an element, before any state runs.
    state.inPreorder = false;

    // The loop repeats until a state sets id to 0 or more. States that only change elementState,
    // or that replace el, go round again with the same element or with the new one.
    while (id < 0) {

      switch (state.elementState) {

        // State 0 ends the children. NOELEMENT gives id 0; any other element is passed to
        // invalidElement, and the loop tries state 0 again with what that call returns.
        case 0:
          if (el == NOELEMENT) {
            id = 0;
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        // State 1 records recovery state 2 and recovery index 0, then falls through with no break
        // into the setup shared with states 2 and 3.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        case 2:
        case 3:
          // The previous elementIndex is saved in saveCount2 and counting restarts at 0. State 5
          // then classifies the element already read, without reading another one.
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 5;
          break;
        // State 4 is set each time a child is accepted. On the next call it counts that child,
        // then falls through into state 5 to classify the newly read element. Example: on the call
        // after the second accepted child, elementIndex becomes 2.
        case 4:
          state.elementIndex += 1;
        case 5:
          // stateForElement returns 0 for any kind it does not list, which sends the element into
          // state 0 and so to invalidElement.
          state.elementState = stateForElement(cursor, el);
          break;
        // States 6 to 26 share one pattern. Running out of elements logs a warning when a logger
        // exists, flags the scrub context as holding invalid XML, and moves to state 0. The
        // expected kind, when qualified, is accepted. Anything else goes to invalidElement.
        case 6:
          if (el == NOELEMENT) {
            // The warning carries the cursor's full path, so it names where the element ended.
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            // Moving to state 0 lets the next pass see NOELEMENT there and return id 0.
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2005) {
            // An element of the right kind that is not qualified counts as invalid, the same as a
            // wrong kind.
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            // Going back to state 4 means the next call counts this child and classifies the
            // following one from scratch, so listed children may appear in any order and may
            // repeat.
            state.elementState = 4;
            // setupElement pairs the element kind with the child type held by the transform and
            // returns the id that ends the loop.
            id = cursor.setupElement(2005, transform.pathType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 7:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2089) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            // States 7 to 14 differ from state 6 only in kind and type: formulas, handles, fill,
            // stroke, shadow, textbox, textPath and imageData types are taken from the transform
            // in that order for kinds 2089 to 2096.
            id = cursor.setupElement(2089, transform.formulasType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 8:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2090) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2090, transform.handlesType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 9:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2091) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2091, transform.fillType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 10:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2092) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2092, transform.strokeType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 11:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2093) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2093, transform.shadowType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 12:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2094) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2094, transform.textboxType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 13:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2095) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2095, transform.textPathType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 14:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 2096) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            id = cursor.setupElement(2096, transform.imageDataType);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 15:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          // States 15 to 30 accept children from other namespaces. The child type comes from
          // cursor.getForeignType and the name id from getForeignNameId; both are fetched on first
          // use and cached on the transform, with -1 marking a name id that has not been fetched
          // yet.
          if (el.elementKind == 4097) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            // The type lookup and the name-id lookup are guarded separately, so each one runs at
            // most once per transform.
            if (transform.spareHandlerE == null)
              transform.spareHandlerE = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
            if (transform.markerA == -1)
              transform.markerA = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
            // Unlike states 6 to 14, which pass the kind, these states pass the cached name id to
            // setupElement.
            id = cursor.setupElement(transform.markerA, transform.spareHandlerE);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 16:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 4098) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            // CT_Extrusion and its name id are cached in their own fields, spareHandlerF and
            // markerAb, separately from the skew pair.
            if (transform.spareHandlerF == null)
              transform.spareHandlerF = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
            if (transform.markerAb == -1)
              transform.markerAb = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
            id = cursor.setupElement(transform.markerAb, transform.spareHandlerF);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 17:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 4099) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerG == null)
              transform.spareHandlerG = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
            if (transform.markerC == -1)
              transform.markerC = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
            id = cursor.setupElement(transform.markerC, transform.spareHandlerG);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 18:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 4100) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerH == null)
              transform.spareHandlerH = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
            if (transform.markerD == -1)
              transform.markerD = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
            id = cursor.setupElement(transform.markerD, transform.spareHandlerH);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 19:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 4101) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerI == null)
              transform.spareHandlerI = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
            if (transform.markerE == -1)
              transform.markerE = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
            id = cursor.setupElement(transform.markerE, transform.spareHandlerI);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 20:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 4102) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerJ == null)
              transform.spareHandlerJ = cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
            if (transform.markerF == -1)
              transform.markerF = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "signatureline");
            id = cursor.setupElement(transform.markerF, transform.spareHandlerJ);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 21:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 12103) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            // States 21 to 26 take their types from a third foreign namespace, starting with
            // CT_Wrap for wrap.
            if (transform.spareHandlerK == null)
              transform.spareHandlerK = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
            if (transform.markerG == -1)
              transform.markerG = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "wrap");
            id = cursor.setupElement(transform.markerG, transform.spareHandlerK);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 22:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 12104) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerL == null)
              transform.spareHandlerL = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
            if (transform.markerH == -1)
              transform.markerH = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
            id = cursor.setupElement(transform.markerH, transform.spareHandlerL);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 23:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 12105) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            // bordertop, borderbottom, borderleft and borderright share one CT_Border type in
            // spareHandlerM, but each keeps its own name id, markerI to markerL. The element names
            // therefore stay distinct while the type lookup happens only once.
            if (transform.spareHandlerM == null)
              transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerI == -1)
              transform.markerI = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
            id = cursor.setupElement(transform.markerI, transform.spareHandlerM);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 24:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 12106) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerM == null)
              transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerJ == -1)
              transform.markerJ = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderbottom");
            id = cursor.setupElement(transform.markerJ, transform.spareHandlerM);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 25:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 12107) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerM == null)
              transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerK == -1)
              transform.markerK = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
            id = cursor.setupElement(transform.markerK, transform.spareHandlerM);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 26:
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 12108) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerM == null)
              transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerL == -1)
              transform.markerL = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
            id = cursor.setupElement(transform.markerL, transform.spareHandlerM);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        // States 27 to 30 compare the kind first. On a mismatch they restore elementIndex from
        // saveCount3 and go to state 4, which adds one to that restored value before classifying
        // again.
        case 27:
          if (el.elementKind != 16109) {
            state.elementIndex = state.saveCount3;
            state.elementState = 4;
            break;
          }
          // After the kind check, this branch is reached only by an element of kind 16109.
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 16109) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerN == null)
              transform.spareHandlerN = cursor.getForeignType("urn:schemas-microsoft-com:office:excel", "CT_ClientData");
            if (transform.markerM == -1)
              transform.markerM = cursor.getForeignNameId("urn:schemas-microsoft-com:office:excel", "ClientData");
            // ClientData is set up from a foreign namespace other than those of states 15 to 26.
            id = cursor.setupElement(transform.markerM, transform.spareHandlerN);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 28:
          if (el.elementKind != 20110) {
            state.elementIndex = state.saveCount3;
            state.elementState = 4;
            break;
          }
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 20110) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerO == null)
              transform.spareHandlerO = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
            if (transform.markerN == -1)
              transform.markerN = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
            // States 28 to 30 all draw on one more foreign namespace, with textdata using CT_Rel,
            // recolorinfo using CT_RecolorInfo and tag using CT_Tag.
            id = cursor.setupElement(transform.markerN, transform.spareHandlerO);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 29:
          if (el.elementKind != 20111) {
            state.elementIndex = state.saveCount3;
            state.elementState = 4;
            break;
          }
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 20111) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerP == null)
              transform.spareHandlerP = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_RecolorInfo");
            if (transform.markerO == -1)
              transform.markerO = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "recolorinfo");
            id = cursor.setupElement(transform.markerO, transform.spareHandlerP);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        case 30:
          if (el.elementKind != 20112) {
            state.elementIndex = state.saveCount3;
            state.elementState = 4;
            break;
          }
          if (el == NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (el.elementKind == 20112) {
            if (!el.qualified) {
              el = cursor.invalidElement(el, 28252, 28253, 28254);
              break;
            }
            state.elementState = 4;
            if (transform.spareHandlerQ == null)
              transform.spareHandlerQ = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
            if (transform.markerP == -1)
              transform.markerP = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
            id = cursor.setupElement(transform.markerP, transform.spareHandlerQ);
            break;
          }
          el = cursor.invalidElement(el, 28252, 28253, 28254);
          break;
        // Any state above 30 is reset to 0 through the same ParseState, so the next pass either
        // ends the children or rejects the element.
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }

    }

    // The loop exits only once id is 0 or more. 0 means there is no further child, and any other
    // value is the id that setupElement produced.
    return id;

  }

  /** Maps a child element kind to the parser state that handles it; 0 if not allowed. */

  private int stateForElement(XmlCursor context, ElementInfo el) throws IOException {

    // Starts at 0, the result for any kind not listed. The mapping is one-to-one over 24 kinds:
    // 2005 and 2089 to 2096 take states 6 to 14, 4097 to 4102 take 15 to 20, 12103 to 12108 take
    // 21 to 26, 16109 takes 27, and 20110 to 20112 take 28 to 30. Example: 12105 gives 23.
    int state = 0;

    switch (el.elementKind) {

      case 2005:
        state = 6;
        break;
      case 2089:
        state = 7;
        break;
      case 2090:
        state = 8;
        break;
      case 2091:
        state = 9;
        break;
      case 2092:
        state = 10;
        break;
      case 2093:
        state = 11;
        break;
      case 2094:
        state = 12;
        break;
      case 2095:
        state = 13;
        break;
      case 2096:
        state = 14;
        break;
      case 4097:
        state = 15;
        break;
      case 4098:
        state = 16;
        break;
      case 4099:
        state = 17;
        break;
      case 4100:
        state = 18;
        break;
      case 4101:
        state = 19;
        break;
      case 4102:
        state = 20;
        break;
      case 12103:
        state = 21;
        break;
      case 12104:
        state = 22;
        break;
      case 12105:
        state = 23;
        break;
      case 12106:
        state = 24;
        break;
      case 12107:
        state = 25;
        break;
      case 12108:
        state = 26;
        break;
      case 16109:
        state = 27;
        break;
      case 20110:
        state = 28;
        break;
      case 20111:
        state = 29;
        break;
      case 20112:
        state = 30;
        break;

    }

    return state;

  }

}
