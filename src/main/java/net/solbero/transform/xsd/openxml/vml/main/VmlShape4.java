/*
 * Holds the attribute values of one VML shape-style element as pairs of a value field and a
 * has-flag, and moves them between memory and the flat text buffer of an ElementInfo. write builds
 * a fresh element record with the name and then the prefix, and writeAttributes appends every
 * flagged attribute to the same buffer as value, name and, for the office-namespace ones, prefix,
 * storing only offsets and lengths. sendEvent and sendEndEvent route the start and end of the
 * element either to the vml-main handler or to the cursor's generic handler, and sendEvent also
 * keeps the cursor that unbind and resolveRef later rely on. moveNextChild walks the element's
 * children through a numbered state machine kept in the cursor's ParseState, so each call resumes
 * where the previous one stopped.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * One instance serves one element, while the transform it is built with holds the enumeration
 * mappers, foreign types and name ids that writeAttributes and moveNextChild fill in on first use;
 * every instance built on the same transform shares those caches, so a lookup done for one shape
 * is reused by the next.
 */
public final class VmlShape4 implements Cloneable,CursorState
 {
  /**
   * Source of the enumeration mappers, child element types and foreign name ids; its cached type
   * fields start out null and its name id fields start at -1 and are filled lazily, so the first
   * instance to need one pays for the lookup.
   */
  final VmlMainTransform transform;
  /**
   * Normal constructor: the transform given here is needed for any enumerated attribute in
   * writeAttributes and for the element types that moveNextChild passes to setupElement.
   */
  public VmlShape4(VmlMainTransform transform)
   {
    this.transform=transform;
   }

  /**
   * Leaves transform null; writeAttributes reads fields such as transform.trueFalseEnum for every
   * enumerated attribute and moveNextChild reads transform for its child types, so an instance
   * built this way fails with a NullPointerException there and can only write attributes whose
   * values are strings, floats or BigIntegers.
   */
  public VmlShape4()
   {
    transform=null;
   }

  /**
   * pending means the values held here still have to be written into the cursor's current element;
   * unbind writes only when it is set and clears it first, and readData clears it without writing.
   * Within this class modified is only read, by isModified.
   */
  public boolean pending,modified;
  private boolean initialized=false;

  /**
   * Each attribute has a value field and a has-flag; writeAttributes emits an attribute only when
   * its flag is true, so a value left behind with the flag false is ignored, and a flag set with a
   * null String value still writes the attribute with an empty value.
   */
  public String hrefValue;
  public boolean hasHref;
  public String targetValue;
  public boolean hasTarget;
  public String classValue;
  public boolean hasClass;
  public String titleValue;
  public boolean hasTitle;
  public String altValue;
  public boolean hasAlt;
  /**
   * coordsize, coordorigin and wrapcoords are kept as raw strings and copied into the buffer as
   * they are, with no parsing or range check of the coordinates.
   */
  public String coordsizeValue;
  public boolean hasCoordsize;
  public String coordoriginValue;
  public boolean hasCoordorigin;
  public String wrapcoordsValue;
  public boolean hasWrapcoords;
  /**
   * Enumerated attributes such as print are held as int codes and turned into text only at write
   * time by the matching EnumerationMapper; the code stored here is passed unchanged to
   * unmapEnumeration.
   */
  public int printValue;
  public boolean hasPrint;
  public String idValue;
  public boolean hasId;
  public String styleValue;
  public boolean hasStyle;
  public String spidValue;
  public boolean hasSpid;
  public int onedValue;
  public boolean hasOned;
  /**
   * regroupid and dgmnodekind are BigInteger values written with StringBuffer.append(Object), that
   * is their decimal toString text, so a value of seven becomes the one-character text 7, while a
   * null value with the flag set gives an empty value.
   */
  public BigInteger regroupidValue;
  public boolean hasRegroupid;
  public int doubleclicknotifyValue;
  public boolean hasDoubleclicknotify;
  public int buttonValue;
  public boolean hasButton;
  public int userhiddenValue;
  public boolean hasUserhidden;
  public int bulletValue;
  public boolean hasBullet;
  public int hrValue;
  public boolean hasHr;
  public int hrstdValue;
  public boolean hasHrstd;
  public int hrnoshadeValue;
  public boolean hasHrnoshade;
  /**
   * hrpct and spt are floats appended with StringBuffer.append(float), which uses Float.toString,
   * so 50 is written as 50.0, 12.5 as 12.5 and very large values in exponent form such as 1.0E10.
   */
  public float hrpctValue;
  public boolean hasHrpct;
  public int hralignValue;
  public boolean hasHralign;
  public int allowincellValue;
  public boolean hasAllowincell;
  public int allowoverlapValue;
  public boolean hasAllowoverlap;
  public int userdrawnValue;
  public boolean hasUserdrawn;
  /**
   * The four border colours are strings in the office namespace: writeAttributes gives them a
   * prefix but no mapper.
   */
  public String bordertopcolorValue;
  public boolean hasBordertopcolor;
  public String borderleftcolorValue;
  public boolean hasBorderleftcolor;
  public String borderbottomcolorValue;
  public boolean hasBorderbottomcolor;
  public String borderrightcolorValue;
  public boolean hasBorderrightcolor;
  /**
   * dgmlayout and dgmlayoutmru are codes of the same ST_DiagramLayout mapper, so both accept the
   * same set of codes.
   */
  public int dgmlayoutValue;
  public boolean hasDgmlayout;
  public BigInteger dgmnodekindValue;
  public boolean hasDgmnodekind;
  public int dgmlayoutmruValue;
  public boolean hasDgmlayoutmru;
  public int insetmodeValue;
  public boolean hasInsetmode;
  /**
   * opacity, strokecolor, strokeweight, chromakey and fillcolor are plain strings written without
   * prefix, unlike the border colours.
   */
  public String opacityValue;
  public boolean hasOpacity;
  public int strokedValue;
  public boolean hasStroked;
  public String strokecolorValue;
  public boolean hasStrokecolor;
  public String strokeweightValue;
  public boolean hasStrokeweight;
  public int insetpenValue;
  public boolean hasInsetpen;
  public String chromakeyValue;
  public boolean hasChromakey;
  public int filledValue;
  public boolean hasFilled;
  public String fillcolorValue;
  public boolean hasFillcolor;
  /**
   * spt is the only float written with the office prefix; hrpct, the other float, is prefixed as
   * well but comes earlier in the fixed write order.
   */
  public float sptValue;
  public boolean hasSpt;
  public int connectortypeValue;
  public boolean hasConnectortype;
  public int bwmodeValue;
  public boolean hasBwmode;
  public int bwpureValue;
  public boolean hasBwpure;
  public int bwnormalValue;
  public boolean hasBwnormal;
  public int forcedashValue;
  public boolean hasForcedash;
  public int oleiconValue;
  public boolean hasOleicon;
  public int oleValue;
  public boolean hasOle;
  public int preferrelativeValue;
  public boolean hasPreferrelative;
  public int cliptowrapValue;
  public boolean hasCliptowrap;
  public int clipValue;
  public boolean hasClip;
  /**
   * points is the last attribute in the write order and is written without prefix.
   */
  public String pointsValue;
  public boolean hasPoints;

  /**
   * Cursor last passed to sendEvent; unbind writes into its current level and resolveRef
   * reactivates it, so both need sendEvent to have run on this instance first, and clone resets it
   * to null on the copy.
   */
  public XmlCursor context;

  @Override
  public final void readData(XmlCursor cursor) throws IOException
   {

    // Only clears pending; the attribute fields are not filled from the cursor here, so whatever
    // values they held before stay as they were.
    pending=false;
   }

  @Override
  public boolean isModified()
   { return modified; }

  @Override
  public final void unbind() throws IOException
   {
    // Nothing is written unless values are pending; clearing the flag before writing means a
    // second unbind does nothing, even when the first one throws part way through writeAttributes.
    if (!pending)
     return;
    pending=false;

    // The target is the element of whatever level the stored cursor is at when unbind runs, so the
    // cursor must still be on this element's level at that time.
    XmlCursor context=this.context;
    final ElementInfo nsElement;
    ParseState level=context.levels[context.elementLevel];
    nsElement=context.levels[context.elementLevel].element;
    // The element's buffer is handed to protectBuffer before writeAttributes resets attributeCount
    // and appends new text to that same buffer.
    context.protectBuffer(nsElement.buf);

    // The cursor is passed as the TransformLookup and the element itself as the NamespaceResolver;
    // nsElement and level.element are the same object, so the element maps the prefixes for its
    // own attributes.
    writeAttributes(context,level.element,nsElement);
   }

  @Override
  public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String name,ElementInfo state) throws IOException
   {
    // Starts from a reset record so attribute slots and offsets from an earlier element are
    // overwritten; the name is laid at offset 0 and elementLength is read from the buffer length,
    // which equals the name's length only if reset left the buffer empty, giving 5 for the name
    // shape.
    state.reset();

    state.elementOffset=0;
    state.buf.append(name);
    state.elementLength=state.buf.length();
    state.elementNamespace=namespace;
    // An element in the record's default namespace needs no prefix text; otherwise mapNamespace
    // supplies the prefix, placed right after the name, so with name shape and prefix v the
    // prefixOffset is 5 and the prefixLength 1.
    if (state.elementNamespace==state.defaultNamespace)
     state.prefixLength=0;
    else
     {
      String mapping=state.mapNamespace(state.elementNamespace,resolver);
      state.prefixOffset=state.buf.length();
      state.buf.append(mapping);
      state.prefixLength=state.buf.length()-state.prefixOffset;
     }

    // Attributes follow the name and prefix in the same buffer, so all their offsets lie after
    // those of the element itself.
    writeAttributes(lookup,resolver,state);

   }

  /**
   * Rebuilds the attribute list of state from the has-flags in a fixed order, from href to points;
   * 54 attributes can be flagged, so state.attributes needs room for as many slots as there are
   * flags set, up to 54. Each attribute's text goes into state.buf in the order value, name,
   * prefix, and its AttributeInfo keeps only offsets and lengths into that buffer.
   */
  public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo state) throws IOException
   {
    // Marks the record as changed before anything is appended, so it counts as modified even when
    // no flag is set and the list ends up empty.
    state.modified=true;
    String save1=null;
    // Counting restarts at 0, so slots from an earlier call are reused in place and have their
    // fields overwritten rather than being appended after the old ones.
    state.attributeCount=0;
    if (hasHref)
     {
      // Slots are created lazily with newAttribute and stay in the array, so a record that once
      // held many attributes keeps those objects for later reuse.
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      // Worked example: with 6 characters already in the buffer and hrefValue a.htm, valueOffset
      // is 6, valueLength 5, nameOffset 11 and nameLength 4, the value lying before the name in
      // the buffer.
      attr.valueOffset=buf.length();
      // A null hrefValue with hasHref set still produces the attribute, with valueLength 0 and
      // nameOffset equal to valueOffset.
      if (hrefValue!=null)
       buf.append(hrefValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("href");
      attr.nameLength=buf.length()-attr.nameOffset;
      // Attributes without a namespace get no prefix text at all and are tagged with
      // XmlNamespace.unknownNamespace; prefixOffset is left as whatever the reused slot held.
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    // target, class, title, alt, coordsize, coordorigin and wrapcoords follow the same unprefixed
    // string pattern as href, each taking the next free slot.
    if (hasTarget)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (targetValue!=null)
       buf.append(targetValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("target");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasClass)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (classValue!=null)
       buf.append(classValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("class");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasTitle)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (titleValue!=null)
       buf.append(titleValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("title");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasAlt)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (altValue!=null)
       buf.append(altValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("alt");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasCoordsize)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (coordsizeValue!=null)
       buf.append(coordsizeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("coordsize");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasCoordorigin)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (coordoriginValue!=null)
       buf.append(coordoriginValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("coordorigin");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasWrapcoords)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (wrapcoordsValue!=null)
       buf.append(wrapcoordsValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("wrapcoords");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    // print is the first enumerated attribute: its int code goes through unmapEnumeration, which
    // appends the mapper's text for that code, instead of being appended as a number.
    if (hasPrint)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // The ST_TrueFalse mapper from the shared types namespace is looked up once and cached on
      // transform.trueFalseEnum; every later true/false attribute in this call, and in other
      // instances on the same transform, reuses it. The lookup result is cast to EnumerationMapper
      // with no check.
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,printValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("print");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    // id and style are unprefixed strings handled like href.
    if (hasId)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (idValue!=null)
       buf.append(idValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("id");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasStyle)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (styleValue!=null)
       buf.append(styleValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("style");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    // From spid on, attributes belong to the vml office namespace and carry a prefix, appended
    // after the name so the buffer order is value, name, prefix.
    if (hasSpid)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (spidValue!=null)
       buf.append(spidValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("spid");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      // The prefix text comes from state.mapNamespace with the given resolver; with value s1 at
      // offset 20 and prefix o, valueLength is 2, nameOffset 22, nameLength 4, prefixOffset 26 and
      // prefixLength 1.
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // oned combines both patterns: an ST_TrueFalse value from the cached mapper, followed by the
    // name and the office prefix.
    if (hasOned)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,onedValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("oned");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // The flag and a null check both guard the value, so hasRegroupid with a null value still
    // yields the attribute with valueLength 0.
    if (hasRegroupid)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (regroupidValue!=null)
       buf.append(regroupidValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("regroupid");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // doubleclicknotify, button, userhidden, bullet, hr, hrstd and hrnoshade all use the one
    // cached ST_TrueFalse mapper plus the office prefix; whichever true/false attribute is written
    // first triggers the lookup.
    if (hasDoubleclicknotify)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,doubleclicknotifyValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("doubleclicknotify");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasButton)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,buttonValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("button");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasUserhidden)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,userhiddenValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("userhidden");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBullet)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,bulletValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bullet");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasHr)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,hrValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("hr");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasHrstd)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,hrstdValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("hrstd");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasHrnoshade)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,hrnoshadeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("hrnoshade");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // The float is appended directly with no mapper, so valueLength depends on Float.toString: 100
    // gives 100.0 with length 5, 50.5 gives length 4.
    if (hasHrpct)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      buf.append(hrpctValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("hrpct");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasHralign)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // hralign has its own enumeration, ST_HrAlign from the vml office namespace, cached on
      // transform.hrAlignEnum apart from the true/false mapper.
      if (transform.hrAlignEnum==null)
       transform.hrAlignEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_HrAlign");
      ((EnumerationMapper)transform.hrAlignEnum).unmapEnumeration(buf,hralignValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("hralign");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // allowincell, allowoverlap and userdrawn return to the true/false mapper and the office
    // prefix.
    if (hasAllowincell)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,allowincellValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("allowincell");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasAllowoverlap)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,allowoverlapValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("allowoverlap");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasUserdrawn)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,userdrawnValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("userdrawn");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // A null colour with the flag set still yields an empty, prefixed attribute; bordertopcolor,
    // borderleftcolor, borderbottomcolor and borderrightcolor are written in that order.
    if (hasBordertopcolor)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (bordertopcolorValue!=null)
       buf.append(bordertopcolorValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bordertopcolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBorderleftcolor)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (borderleftcolorValue!=null)
       buf.append(borderleftcolorValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("borderleftcolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBorderbottomcolor)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (borderbottomcolorValue!=null)
       buf.append(borderbottomcolorValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("borderbottomcolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBorderrightcolor)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (borderrightcolorValue!=null)
       buf.append(borderrightcolorValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("borderrightcolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasDgmlayout)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // ST_DiagramLayout is cached on transform.diagramLayoutEnum and shared with dgmlayoutmru
      // below.
      if (transform.diagramLayoutEnum==null)
       transform.diagramLayoutEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_DiagramLayout");
      ((EnumerationMapper)transform.diagramLayoutEnum).unmapEnumeration(buf,dgmlayoutValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("dgmlayout");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // dgmnodekind is the second BigInteger attribute, written as decimal text with the office
    // prefix.
    if (hasDgmnodekind)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (dgmnodekindValue!=null)
       buf.append(dgmnodekindValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("dgmnodekind");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasDgmlayoutmru)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // If dgmlayout was already written in this call the diagram layout mapper is already cached,
      // so no second lookup happens.
      if (transform.diagramLayoutEnum==null)
       transform.diagramLayoutEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_DiagramLayout");
      ((EnumerationMapper)transform.diagramLayoutEnum).unmapEnumeration(buf,dgmlayoutmruValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("dgmlayoutmru");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasInsetmode)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // ST_InsetMode is looked up from the vml office namespace and cached on
      // transform.insetModeEnum.
      if (transform.insetModeEnum==null)
       transform.insetModeEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_InsetMode");
      ((EnumerationMapper)transform.insetModeEnum).unmapEnumeration(buf,insetmodeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("insetmode");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // From opacity through fillcolor the attributes are unprefixed again, whether they are strings
    // or true/false codes, so each gets unknownNamespace and prefixLength 0.
    if (hasOpacity)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (opacityValue!=null)
       buf.append(opacityValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("opacity");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    // stroked, insetpen and filled use the true/false mapper but, unlike oned and the other office
    // flags, get no prefix.
    if (hasStroked)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,strokedValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("stroked");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasStrokecolor)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (strokecolorValue!=null)
       buf.append(strokecolorValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("strokecolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasStrokeweight)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (strokeweightValue!=null)
       buf.append(strokeweightValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("strokeweight");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasInsetpen)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,insetpenValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("insetpen");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasChromakey)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (chromakeyValue!=null)
       buf.append(chromakeyValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("chromakey");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasFilled)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,filledValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("filled");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    if (hasFillcolor)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (fillcolorValue!=null)
       buf.append(fillcolorValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("fillcolor");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }
    // spt is a prefixed float: 75 is written as 75.0 before the name and the office prefix.
    if (hasSpt)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      buf.append(sptValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("spt");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasConnectortype)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // connectortype uses the ST_ConnectorType mapper cached on transform.connectorTypeType.
      if (transform.connectorTypeType==null)
       transform.connectorTypeType=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_ConnectorType");
      ((EnumerationMapper)transform.connectorTypeType).unmapEnumeration(buf,connectortypeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("connectortype");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBwmode)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // bwmode, bwpure and bwnormal share the ST_BWMode mapper cached on transform.bwModeEnum, so
      // all three accept the same codes.
      if (transform.bwModeEnum==null)
       transform.bwModeEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_BWMode");
      ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buf,bwmodeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bwmode");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBwpure)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.bwModeEnum==null)
       transform.bwModeEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_BWMode");
      ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buf,bwpureValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bwpure");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasBwnormal)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.bwModeEnum==null)
       transform.bwModeEnum=lookup.getForeignType(XmlNamespace.openxml_vml_office,"ST_BWMode");
      ((EnumerationMapper)transform.bwModeEnum).unmapEnumeration(buf,bwnormalValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("bwnormal");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasForcedash)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // forcedash and oleicon go back to the ST_TrueFalse mapper with the office prefix.
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,forcedashValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("forcedash");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasOleicon)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,oleiconValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("oleicon");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasOle)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // ole is the only attribute mapped with ST_TrueFalseBlank, cached separately on
      // transform.trueFalseBlankType, so its codes follow that mapper rather than the true/false
      // one used by its neighbours.
      if (transform.trueFalseBlankType==null)
       transform.trueFalseBlankType=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalseBlank");
      ((EnumerationMapper)transform.trueFalseBlankType).unmapEnumeration(buf,oleValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("ole");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasPreferrelative)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      // preferrelative, cliptowrap and clip are the last three prefixed true/false attributes.
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,preferrelativeValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("preferrelative");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasCliptowrap)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,cliptowrapValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("cliptowrap");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    if (hasClip)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (transform.trueFalseEnum==null)
       transform.trueFalseEnum=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_TrueFalse");
      ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf,clipValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("clip");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.namespace=XmlNamespace.openxml_vml_office;
      String mapping=state.mapNamespace(attr.namespace,resolver);
      attr.prefixOffset=buf.length();
      buf.append(mapping);
      attr.prefixLength=buf.length()-attr.prefixOffset;
     }
    // Because the list is rebuilt in this fixed order, attributeCount afterwards equals the number
    // of flags set, from 0 to 54, and the slots hold the attributes in declaration order.
    if (hasPoints)
     {
      if (state.attributes[state.attributeCount]==null)
       state.attributes[state.attributeCount]=state.newAttribute();
      AttributeInfo attr=state.attributes[state.attributeCount];
      state.attributeCount++;
      attr.kind=0;
      StringBuffer buf=state.buf;
      attr.valueOffset=buf.length();
      if (pointsValue!=null)
       buf.append(pointsValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("points");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
     }

   }

  /**
   * Shallow copy through Object.clone: the copy gets the same transform with its shared caches and
   * the same String and BigInteger values, which are immutable, so changing a field or flag on the
   * copy leaves the original as it was.
   */
  @Override
  public final Object clone()
   {
    try {
     final VmlShape4 copy=(VmlShape4)super.clone();
     // The copy is not tied to any cursor, so sendEvent must run on it before unbind or
     // resolveRef.
     copy.context=null;
     return copy; }
    catch (CloneNotSupportedException e)
     { throw new Error("Can't happen???"); }

   }

  /**
   * Empty: this element sets no cursor variables.
   */
  @Override
  public void setVariables(XmlCursor context) throws IOException
   {
   }

  @Override
  public final void sendEvent(XmlCursor context) throws IOException
   {
    // This is where context is stored, so sendEvent has to run before unbind or resolveRef on this
    // instance.
    this.context=context;
    ParseState level=context.levels[context.elementLevel];
    // When a vml-main handler is registered it receives the element id, the element and this
    // object, so it can read the attribute fields directly; the listener is cast to
    // DefaultVmlMainHandler with no check.
    ElementEventListener listener=context.getEventHandler(XmlNamespace.openxml_vml_main);
    if (listener!=null)
     {
      ((DefaultVmlMainHandler)listener).openVmlChild(level.elementId,level.element,this);
      // The level keeps the handler that opened it; sendEndEvent does not read this field and asks
      // the cursor for the handler again.
      level.namespaceHandler=listener;
     }
    else
     context.eventHandler.startElement(level.element);
   }

  /**
   * Mirrors sendEvent at the end of the element: the same lookup decides between closeVmlElement4
   * and the generic endElement, so the handler registered at end time gets the close.
   */
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException
   {
    ParseState level=context.levels[context.elementLevel];
    ElementEventListener listener=context.getEventHandler(XmlNamespace.openxml_vml_main);
    if (listener!=null)
     {
      ((DefaultVmlMainHandler)listener).closeVmlElement4(level.elementId,level.element);
     }
    else
     context.eventHandler.endElement(level.element);
   }

  /**
   * Puts the cursor stored by sendEvent back as this.context, makes it the active cursor and
   * always reports false, whatever the arguments.
   */
  @Override
  public boolean resolveRef(XmlCursor context,int type,StreamState state) throws IOException
   {
    XmlCursor saveContext=this.context;
    boolean b=false;
    this.context=saveContext;
    this.context.makeActive();
    return b;
   }

  /**
   * Advances through this element's children and returns a transition: 0 when there are no more
   * children or the walk has ended, otherwise the setupElement value for the child just found. The
   * state lives in the cursor's ParseState (elementState, elementIndex, saveCount1, saveCount3 and
   * the recovery fields), so each call resumes where the last left off; a child accepted in states
   * 6 to 31 leaves elementState at 3 for the next call.
   */
  @Override
  final public int moveNextChild(XmlCursor context) throws IOException
   {
    int transition=-1;
    ElementInfo elementInfo;
    ParseState level=context.levels[context.elementLevel];
    // When the element recorded one level above the current one is marked empty, no child is read
    // and 0 is returned at once.
    if (context.levels[context.elementLevel-1].element.elementEmpty)
     return 0;
    // Reads the next child with markup-compatibility handling, passing the transform and three
    // numeric codes that are passed again to every invalidElement call below; a null result ends
    // the walk with 0.
    elementInfo=context.readElementWithMC(transform,false,28252,28253,28254);
    if (elementInfo==null)
     return 0;
    // inPreorder is cleared only after a child read has succeeded.
    level.inPreorder=false;
    // Loops until some state yields a transition of 0 or more; states that change elementState or
    // swap elementInfo use continue to re-dispatch without reading another element.
    while (transition<0)
     {
      switch (level.elementState)
       {
       // End state: only NOELEMENT, the end of the children, gives transition 0; any real element
       // here goes to invalidElement, and its result is examined in state 0 again until the end is
       // reached.
       case 0:
        {
         if (elementInfo!=ElementInfo.NOELEMENT)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         transition=0;
         continue;
        }
       // Sets the recovery fields and falls into state 2, whose break leaves the switch for the
       // shared tail after it.
       case 1:
        {
         level.recoveryState=2;
         level.recoveryIndex=0;
        }
       // break, unlike continue, runs the tail below the switch, which stores elementIndex in
       // saveCount1, resets the index to 0 and moves to state 4.
       case 2:
        break;
       // Entered after every accepted child: counts it in elementIndex and falls into state 4 to
       // classify the element just read; after a path child, for example, the next call comes
       // here, elementIndex goes from 0 to 1, and nextState inspects the new element.
       case 3:
        {
         level.elementIndex++;
        }
       // nextState picks 5 for any of the 25 choice kinds, 31 for 4117 and 0 for anything else.
       case 4:
        { level.elementState=nextState(context,elementInfo); continue; }
       // childState picks the state that validates and sets up one kind; a kind it does not map
       // sends control back to 3, which counts and re-classifies.
       case 5:
        { level.elementState=childState(context,elementInfo); continue; }
       // Each of states 6 to 26 and 31 runs the same checks: NOELEMENT logs that the element ended
       // invalidly, flags the scrub context and moves to state 0, which then returns 0; another
       // kind, or an element whose qualified flag is false, goes to invalidElement and the state
       // is retried with its result; a match stores state 3 and returns the setupElement
       // transition. Kind 2005 is set up with transform.pathType.
       case 6:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           // Logging and the scrub flag are each optional, checked with hasLogger and
           // hasScrubContext, so a cursor with neither goes straight to state 0.
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         // The kind check comes before the qualified check, so an element of the right kind is
         // still rejected when its qualified flag is false.
         if (elementInfo.elementKind!=2005)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         // State 3 is stored before setupElement, so the next call at this level counts this child
         // and classifies the following one.
         level.elementState=3;
         transition=context.setupElement(2005,transform.pathType);
         continue;
        }
       // Kind 2089, set up with transform.formulasType.
       case 7:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2089)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2089,transform.formulasType);
         continue;
        }
       // Kind 2090, set up with transform.handlesType.
       case 8:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2090)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2090,transform.handlesType);
         continue;
        }
       // Kind 2091, set up with transform.fillType.
       case 9:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2091)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2091,transform.fillType);
         continue;
        }
       // Kind 2092, set up with transform.strokeType.
       case 10:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2092)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2092,transform.strokeType);
         continue;
        }
       // Kind 2093, set up with transform.shadowType.
       case 11:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2093)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2093,transform.shadowType);
         continue;
        }
       // Kind 2094, set up with transform.textboxType.
       case 12:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2094)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2094,transform.textboxType);
         continue;
        }
       // Kind 2095, set up with transform.textPathType.
       case 13:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2095)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2095,transform.textPathType);
         continue;
        }
       // Kind 2096, set up with transform.imageDataType; this is the last child whose type is a
       // plain field on the transform.
       case 14:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=2096)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         transition=context.setupElement(2096,transform.imageDataType);
         continue;
        }
       // From here the children come from other namespaces: for kind 4097 the CT_Skew type and
       // skew name id of the office namespace are fetched through the cursor on first use and
       // cached on transform, null marking an unfetched type and -1 an unfetched name id. Unlike
       // states 6 to 14, setupElement receives this fetched name id instead of the kind number.
       case 15:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4097)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.skewType==null)
          transform.skewType=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_Skew");
         // The name id is checked apart from the type, so a transform whose type is cached but
         // whose name id is still -1 fetches only the name id.
         if (transform.skewNameId==-1)
          transform.skewNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:office","skew");
         transition=context.setupElement(transform.skewNameId,transform.skewType);
         continue;
        }
       // Kind 4098: CT_Extrusion and extrusion from the office namespace, cached on extrusionType
       // and extrusionNameId.
       case 16:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4098)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.extrusionType==null)
          transform.extrusionType=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_Extrusion");
         if (transform.extrusionNameId==-1)
          transform.extrusionNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:office","extrusion");
         transition=context.setupElement(transform.extrusionNameId,transform.extrusionType);
         continue;
        }
       // Kind 4099: the CT_Callout type and the callout name id are cached in
       // transform.spareHandlerT and transform.markerAa.
       case 17:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4099)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerT==null)
          transform.spareHandlerT=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_Callout");
         if (transform.markerAa==-1)
          transform.markerAa=context.getForeignNameId("urn:schemas-microsoft-com:office:office","callout");
         transition=context.setupElement(transform.markerAa,transform.spareHandlerT);
         continue;
        }
       // Kind 4100: CT_Lock and lock, cached on lockType and lockNameId.
       case 18:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4100)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.lockType==null)
          transform.lockType=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_Lock");
         if (transform.lockNameId==-1)
          transform.lockNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:office","lock");
         transition=context.setupElement(transform.lockNameId,transform.lockType);
         continue;
        }
       // Kind 4101: CT_ClipPath and clippath, cached in transform.spareHandlerAa and
       // transform.markerAc.
       case 19:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4101)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerAa==null)
          transform.spareHandlerAa=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_ClipPath");
         if (transform.markerAc==-1)
          transform.markerAc=context.getForeignNameId("urn:schemas-microsoft-com:office:office","clippath");
         transition=context.setupElement(transform.markerAc,transform.spareHandlerAa);
         continue;
        }
       // Kind 4102: CT_SignatureLine and signatureline, cached on signatureLineType and
       // signatureLineNameId.
       case 20:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4102)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.signatureLineType==null)
          transform.signatureLineType=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_SignatureLine");
         if (transform.signatureLineNameId==-1)
          transform.signatureLineNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:office","signatureline");
         transition=context.setupElement(transform.signatureLineNameId,transform.signatureLineType);
         continue;
        }
       // From kind 12103 the foreign types come from the word namespace; CT_Wrap and wrap are
       // cached on wrapType and wrapNameId.
       case 21:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=12103)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.wrapType==null)
          transform.wrapType=context.getForeignType("urn:schemas-microsoft-com:office:word","CT_Wrap");
         if (transform.wrapNameId==-1)
          transform.wrapNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:word","wrap");
         transition=context.setupElement(transform.wrapNameId,transform.wrapType);
         continue;
        }
       // Kind 12104: CT_AnchorLock and anchorlock, cached in transform.spareHandlerR and
       // transform.markerR.
       case 22:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=12104)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerR==null)
          transform.spareHandlerR=context.getForeignType("urn:schemas-microsoft-com:office:word","CT_AnchorLock");
         if (transform.markerR==-1)
          transform.markerR=context.getForeignNameId("urn:schemas-microsoft-com:office:word","anchorlock");
         transition=context.setupElement(transform.markerR,transform.spareHandlerR);
         continue;
        }
       // States 23 to 26 share one type, CT_Border cached in spareHandlerS, and differ only in the
       // name id: bordertop in markerY, borderbottom in markerS, borderleft in markerW and
       // borderright in markerX; whichever of them comes first fetches the type.
       case 23:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=12105)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerS==null)
          transform.spareHandlerS=context.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
         if (transform.markerY==-1)
          transform.markerY=context.getForeignNameId("urn:schemas-microsoft-com:office:word","bordertop");
         transition=context.setupElement(transform.markerY,transform.spareHandlerS);
         continue;
        }
       // Kind 12106: the shared border type with the borderbottom name id in markerS.
       case 24:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=12106)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerS==null)
          transform.spareHandlerS=context.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
         if (transform.markerS==-1)
          transform.markerS=context.getForeignNameId("urn:schemas-microsoft-com:office:word","borderbottom");
         transition=context.setupElement(transform.markerS,transform.spareHandlerS);
         continue;
        }
       // Kind 12107: the shared border type with the borderleft name id in markerW.
       case 25:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=12107)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerS==null)
          transform.spareHandlerS=context.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
         if (transform.markerW==-1)
          transform.markerW=context.getForeignNameId("urn:schemas-microsoft-com:office:word","borderleft");
         transition=context.setupElement(transform.markerW,transform.spareHandlerS);
         continue;
        }
       // Kind 12108: the shared border type with the borderright name id in markerX.
       case 26:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=12108)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.spareHandlerS==null)
          transform.spareHandlerS=context.getForeignType("urn:schemas-microsoft-com:office:word","CT_Border");
         if (transform.markerX==-1)
          transform.markerX=context.getForeignNameId("urn:schemas-microsoft-com:office:word","borderright");
         transition=context.setupElement(transform.markerX,transform.spareHandlerS);
         continue;
        }
       // States 27 to 30 begin differently: a kind other than the expected one resets elementIndex
       // to saveCount3 and returns to state 3 instead of calling invalidElement. Because this test
       // runs before the NOELEMENT test, the end of the children also takes that path unless its
       // kind is 16109.
       case 27:
        {
         if (elementInfo.elementKind!=16109)
          {
           level.elementIndex=level.saveCount3;
           level.elementState=3;
           continue;
          }
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=16109)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         // Kind 16109: CT_ClientData and ClientData from the excel namespace, cached in
         // spareHandlerZz and markerQ.
         if (transform.spareHandlerZz==null)
          transform.spareHandlerZz=context.getForeignType("urn:schemas-microsoft-com:office:excel","CT_ClientData");
         if (transform.markerQ==-1)
          transform.markerQ=context.getForeignNameId("urn:schemas-microsoft-com:office:excel","ClientData");
         transition=context.setupElement(transform.markerQ,transform.spareHandlerZz);
         continue;
        }
       // Kind 20110 from the powerpoint namespace: CT_Rel with the name textdata, cached in
       // relType and textDataNameId; any other kind rolls back to saveCount3 as in state 27.
       case 28:
        {
         if (elementInfo.elementKind!=20110)
          {
           level.elementIndex=level.saveCount3;
           level.elementState=3;
           continue;
          }
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=20110)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.relType==null)
          transform.relType=context.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_Rel");
         if (transform.textDataNameId==-1)
          transform.textDataNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","textdata");
         transition=context.setupElement(transform.textDataNameId,transform.relType);
         continue;
        }
       // Kind 20111: CT_RecolorInfo and recolorinfo from the powerpoint namespace, cached on
       // recolorInfoType and recolorInfoNameId.
       case 29:
        {
         if (elementInfo.elementKind!=20111)
          {
           level.elementIndex=level.saveCount3;
           level.elementState=3;
           continue;
          }
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=20111)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.recolorInfoType==null)
          transform.recolorInfoType=context.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_RecolorInfo");
         if (transform.recolorInfoNameId==-1)
          transform.recolorInfoNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","recolorinfo");
         transition=context.setupElement(transform.recolorInfoNameId,transform.recolorInfoType);
         continue;
        }
       // Kind 20112: CT_Tag and tag from the powerpoint namespace, cached on tagType and
       // tagNameId.
       case 30:
        {
         if (elementInfo.elementKind!=20112)
          {
           level.elementIndex=level.saveCount3;
           level.elementState=3;
           continue;
          }
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=20112)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.tagType==null)
          transform.tagType=context.getForeignType("urn:schemas-microsoft-com:office:powerpoint","CT_Tag");
         if (transform.tagNameId==-1)
          transform.tagNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint","tag");
         transition=context.setupElement(transform.tagNameId,transform.tagType);
         continue;
        }
       // Reached straight from nextState for kind 4117, outside the choice group; otherwise set up
       // like the others, with CT_Ink and ink from the office namespace cached in inkType and
       // inkNameId.
       case 31:
        {
         if (elementInfo==ElementInfo.NOELEMENT)
          {
           if (context.hasLogger())
            context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
           if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML=true;
           level.elementState=0;
           continue;
          }
         if (elementInfo.elementKind!=4117)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         if (!elementInfo.qualified)
          {
           elementInfo=context.invalidElement(elementInfo,28252,28253,28254);
           continue;
          }
         level.elementState=3;
         if (transform.inkType==null)
          transform.inkType=context.getForeignType("urn:schemas-microsoft-com:office:office","CT_Ink");
         if (transform.inkNameId==-1)
          transform.inkNameId=context.getForeignNameId("urn:schemas-microsoft-com:office:office","ink");
         transition=context.setupElement(transform.inkNameId,transform.inkType);
         continue;
        }
       // A state number outside 0 to 31 is treated as finished: state 0 then returns 0 at the end
       // of the children or hands a real element to invalidElement.
       default:
        level.elementState=0;
        continue;
       }
      // Shared tail, reached only through states 1 and 2: remembers the current index in
      // saveCount1 and restarts counting at 0 in state 4.
      level.saveCount1=level.elementIndex;
      level.elementIndex=0;
      level.elementState=4;
     }
    // Always 0 or more: 0 when the walk is over, otherwise the setupElement result for the child
    // now being entered.
    return transition;
   }

  // Any known child starts the choice group (state 5); ink has its own state; anything else ends the element.
  private int nextState(XmlCursor cursor,ElementInfo info)
   throws IOException
   {
    // Only elementKind decides and the cursor is not read; returning 0 for a real element does not
    // end the walk at once, because state 0 passes that element to invalidElement first.
    switch (info.elementKind)
     {
     case 2005:
     case 2089:
     case 2090:
     case 2091:
     case 2092:
     case 2093:
     case 2094:
     case 2095:
     case 2096:
     case 4097:
     case 4098:
     case 4099:
     case 4100:
     case 4101:
     case 4102:
     case 12103:
     case 12104:
     case 12105:
     case 12106:
     case 12107:
     case 12108:
     case 16109:
     case 20110:
     case 20111:
     case 20112:
      // All 25 kinds handled by states 6 to 30 lead here, so childState is only reached with a
      // kind it maps.
      return 5;
     case 4117:
      return 31;
     default:
      return 0;
     }
   }

  // Maps a child of the choice group to the state that sets it up; anything else goes back to state 3.
  private int childState(XmlCursor cursor,ElementInfo info)
   throws IOException
   {
    // Like nextState this depends only on elementKind; the states follow the kinds in order, 2005
    // to 6 up to 20112 to 30, and 4117 is absent because nextState sends it to 31 directly.
    switch (info.elementKind)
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
      return 3;
     }
   }

 }
