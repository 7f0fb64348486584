/*
 * Holds the attribute values of a VML main shape element, writes them back into an ElementInfo
 * buffer, and runs a state machine that checks and dispatches the element's children during
 * parsing. Each attribute is a value field plus a has-flag. writeAttributes visits them in a fixed
 * order and appends value, name and, where needed, namespace prefix text into the element's
 * StringBuffer, recording offsets and lengths in reused attribute slots. Enumeration mappers and
 * foreign child types are looked up lazily and cached on the owning VmlMainTransform. sendEvent
 * and sendEndEvent bracket the element for listeners, and moveNextChild returns one child per
 * call, keeping its position in the cursor's ParseState.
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
 * Mutable, publicly exposed attribute state: callers set value fields together with their
 * has-flags, and writeAttributes appends whatever the fields hold without checking the values.
 */
public final class ShapeElement2 implements Cloneable, CursorState {
   private boolean ready = false;
   /**
    * Attributes come in pairs of a value field and a has-flag. writeAttributes emits an attribute
    * only when its flag is true, so setting href without hasHref changes nothing in the output. A
    * set flag with a null String still emits the attribute, with an empty value.
    */
   public String href;
   public boolean hasHref;
   public String target;
   public boolean hasTarget;
   public String clazz;
   public boolean hasClass;
   public String title;
   public boolean hasTitle;
   public String alt;
   public boolean hasAlt;
   public String coordsize;
   public boolean hasCoordsize;
   public String coordorigin;
   public boolean hasCoordorigin;
   public String wrapcoords;
   public boolean hasWrapcoords;
   /**
    * Enumerated attributes keep an int code rather than text. writeAttributes turns the code back
    * into text through an EnumerationMapper fetched from the lookup (ST_TrueFalse for this one),
    * so the text written is whatever that mapper produces for the code.
    */
   public int printValue;
   public boolean hasPrint;
   public String id;
   public boolean hasId;
   public String style;
   public boolean hasStyle;
   public String spid;
   public boolean hasSpid;
   public int onedValue;
   public boolean hasOned;
   /**
    * Kept as a BigInteger and written with StringBuffer.append(Object), which uses toString: 42
    * becomes the text 42, and a null reference writes nothing.
    */
   public BigInteger regroupId;
   public boolean hasRegroupId;
   public int doubleClickNotifyValue;
   public boolean hasDoubleClickNotify;
   public int buttonValue;
   public boolean hasButton;
   public int userHiddenValue;
   public boolean hasUserHidden;
   public int bulletValue;
   public boolean hasBullet;
   public int hrValue;
   public boolean hasHr;
   public int hrStdValue;
   public boolean hasHrStd;
   public int hrNoShadeValue;
   public boolean hasHrNoShade;
   /**
    * Written with StringBuffer.append(float), which uses Float.toString formatting: 50 is emitted
    * as 50.0 and 0.5f as 0.5.
    */
   public float hrPct;
   public boolean hasHrPct;
   public int hrAlignValue;
   public boolean hasHrAlign;
   public int allowInCellValue;
   public boolean hasAllowInCell;
   public int allowOverlapValue;
   public boolean hasAllowOverlap;
   public int userDrawnValue;
   public boolean hasUserDrawn;
   public String borderTopColor;
   public boolean hasBorderTopColor;
   public String borderLeftColor;
   public boolean hasBorderLeftColor;
   public String borderBottomColor;
   public boolean hasBorderBottomColor;
   public String borderRightColor;
   public boolean hasBorderRightColor;
   public int dgmLayoutValue;
   public boolean hasDgmLayout;
   public BigInteger dgmNodeKind;
   public boolean hasDgmNodeKind;
   public int dgmLayoutMruValue;
   public boolean hasDgmLayoutMru;
   public int insetModeValue;
   public boolean hasInsetMode;
   public String opacity;
   public boolean hasOpacity;
   public int strokedValue;
   public boolean hasStroked;
   public String strokeColor;
   public boolean hasStrokeColor;
   public String strokeWeight;
   public boolean hasStrokeWeight;
   public int insetPenValue;
   public boolean hasInsetPen;
   public String chromaKey;
   public boolean hasChromaKey;
   public int filledValue;
   public boolean hasFilled;
   public String fillColor;
   public boolean hasFillColor;
   /**
    * Float like hrPct, so an integral value such as 75 is written as 75.0.
    */
   public float spt;
   public boolean hasSpt;
   public int connectorTypeValue;
   public boolean hasConnectorType;
   public int bwModeValue;
   public boolean hasBwMode;
   public int bwPureValue;
   public boolean hasBwPure;
   public int bwNormalValue;
   public boolean hasBwNormal;
   public int forceDashValue;
   public boolean hasForceDash;
   public int oleIconValue;
   public boolean hasOleIcon;
   public int oleValue;
   public boolean hasOle;
   public int preferRelativeValue;
   public boolean hasPreferRelative;
   public int clipToWrapValue;
   public boolean hasClipToWrap;
   public int clipValue;
   public boolean hasClip;
   public String arcSize;
   public boolean hasArcSize;
   /**
    * Owning transform. It supplies the child type handlers (pathType, fillType and so on) and
    * holds the lazily filled caches of enumeration mappers, foreign types and foreign name ids, so
    * every element built with the same transform shares one lookup per type.
    */
   final net.solbero.transform.xsd.openxml.vml.main.VmlMainTransform transform;
   /**
    * unbind does its work only while this is true and clears it before writing, so repeated unbind
    * calls write the attributes at most once. readData clears it without writing.
    */
   public boolean pending;
   
   /**
    * Cursor stored by sendEvent. unbind and resolveRef both read it, so they depend on sendEvent
    * having run on this instance, and clone clears it in the copy.
    */
   public XmlCursor context;
   /**
    * Reported by isModified. The methods shown leave it untouched; writing marks the ElementInfo
    * as modified instead.
    */
   public boolean modified;
   
   public boolean isModified() {
      return modified;
   }
   /**
    * Writes the current attribute values into the element at the stored cursor's current level.
    * pending is checked and cleared before any writing, so if writing throws an IOException the
    * flag is already false and a second call does nothing.
    */
   public final void unbind() throws IOException {
      if (!pending) return;
      pending = false;
      // c is the context set by sendEvent, so the target element is taken from whatever level that
      // cursor is on when unbind runs, not necessarily the level where sendEvent ran.
      XmlCursor c = context;
      net.solbero.core.xml.ElementInfo ei = c.levels[c.elementLevel].element;
      ElementInfo ci = c.levels[c.elementLevel].element;
      // protectBuffer is called on the element buffer before any attribute text is appended to it.
      c.protectBuffer(ei.buf);
      writeAttributes(c, ci, ei);
   }
   /**
    * Clears pending without writing anything, so a later unbind does nothing until pending is set
    * again.
    */
   public final void readData(XmlCursor cursor) throws IOException {
      pending = false;
   }
   /**
    * Builds a complete element from scratch: reset ei, put the element name e in its buffer, add a
    * prefix if needed, then append every flagged attribute. The buffer order becomes name,
    * optional prefix, and then value, name and prefix for each attribute.
    */
   public final void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace ens, String e, ElementInfo ei) throws IOException {
      ei.reset();
      // The name offset is fixed at zero and elementLength is taken from the whole buffer length.
      // This matches the name only if reset leaves the buffer empty: for e = shape on an empty
      // buffer, offset is 0 and length 5.
      ei.elementOffset = 0;
      ei.buf.append(e);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = ens;
      // Elements in the default namespace carry no prefix text. Otherwise the mapped prefix string
      // is appended right after the name. For a five-character name and a two-character prefix
      // this gives prefixOffset 5 and prefixLength 2.
      if (ei.elementNamespace == ei.defaultNamespace) ei.prefixLength = 0;
      else {
         String eval = ei.mapNamespace(ei.elementNamespace, nr);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(eval);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
      // Attributes land in the same buffer after the name and prefix, so their offsets start past
      // the element's own text.
      writeAttributes(lookup,nr,ei);
   }
   /**
    * Rebuilds the attribute list from the has-flags in a fixed order, href first and arcsize last.
    * Each attribute gets the same steps. Take or create the slot at attributeCount and bump the
    * count. Append the value text at the end of ei.buf, then the local name, then, for
    * office-namespace attributes, the mapped prefix. Record each piece as an offset and length
    * into the buffer. Nothing is removed from the buffer, so earlier text stays and all offsets
    * are absolute.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver nr, ElementInfo ei) throws IOException {
      // The element is marked modified even when no has-flag is set and no attribute is written.
      ei.modified = true;
      ElementInfo.AttributeInfo ai = null;
      // Resetting the count discards the previous attribute list but keeps the slot objects, which
      // are overwritten in place. Slots past the new count keep stale data but lie outside
      // attributeCount.
      ei.attributeCount=0;
      // sbuf is reassigned to ei.buf in every block, so all text goes into the element's own
      // buffer.
      StringBuffer sbuf = null;
      // Worked layout: with ei.buf holding 10 characters and href = a.png, valueOffset is 10,
      // valueLength 5, nameOffset 15 and nameLength 4, and the buffer grows to 19. The value comes
      // before the name, so readers must follow the offsets and not assume name-then-value order
      // in the buffer.
      if (hasHref) {
         // A slot object is created only where the array position is still null. Reused slots
         // carry old field values, which is why each block assigns every field it relies on.
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         // kind 0 is set for every attribute written by this method.
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // When hasHref is set and href is null, nothing is appended, valueLength is 0, and the
         // attribute is still emitted with empty text.
         if (href!=null) sbuf.append(href);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("href");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         // Unprefixed attributes record prefixLength 0 and unknownNamespace instead of mapping a
         // prefix. prefixOffset keeps whatever the reused slot held, so only prefixLength tells
         // that there is no prefix.
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasTarget) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (target!=null) sbuf.append(target);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("target");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasClass) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (clazz!=null) sbuf.append(clazz);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("class");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasTitle) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (title!=null) sbuf.append(title);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("title");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasAlt) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (alt!=null) sbuf.append(alt);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("alt");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // Same string pattern: for coordsize = 21600,21600 on an empty buffer, the value spans 0 to
      // 11 and the name coordsize starts at 11 with length 9.
      if (hasCoordsize) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (coordsize!=null) sbuf.append(coordsize);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("coordsize");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasCoordorigin) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (coordorigin!=null) sbuf.append(coordorigin);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("coordorigin");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasWrapcoords) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (wrapcoords!=null) sbuf.append(wrapcoords);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("wrapcoords");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // First enumerated attribute: the int in printValue becomes text through the ST_TrueFalse
      // mapper from the shared-types namespace.
      if (hasPrint) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // Lazy cache: the lookup runs only while transform.spareHandlerX is null, and the result
         // stays on the transform. The first ST_TrueFalse attribute written by any element of that
         // transform pays for the lookup, and all later ones reuse it. The cast below relies on
         // getForeignType returning an EnumerationMapper for this type.
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         // unmapEnumeration appends the text for the code straight into sbuf, so valueLength is
         // measured from how much the buffer grew, just as for string values.
         emap.unmapEnumeration(sbuf, printValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("print");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // id is written with no prefix even though spid, which follows, is prefixed.
      if (hasId) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (id!=null) sbuf.append(id);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("id");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasStyle) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (style!=null) sbuf.append(style);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("style");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // From spid on, attributes belong to the VML office namespace. After the name, the prefix
      // mapped for that namespace is appended and its span recorded, so for these attributes the
      // slot's prefixOffset is valid.
      if (hasSpid) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (spid!=null) sbuf.append(spid);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("spid");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         // The namespace is assigned before mapNamespace is called with it. Example: value s1025
         // at offset 40 gives valueOffset 40 and valueLength 5; the name spid gives nameOffset 45
         // and nameLength 4; a two-character prefix then gives prefixOffset 49 and prefixLength 2.
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // oned is the first prefixed enumeration. It combines the ST_TrueFalse mapper text with the
      // office-namespace prefix.
      if (hasOned) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, onedValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("oned");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // regroupid is numeric: its BigInteger is written in decimal through toString, and the name
      // is lower-cased in the output while the field is regroupId.
      if (hasRegroupId) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // StringBuffer.append(Object) writes the toString text. A null regroupId writes nothing,
         // which leaves an empty value.
         if (regroupId!=null) sbuf.append(regroupId);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("regroupid");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // doubleclicknotify and the boolean-like attributes after it reuse the cached ST_TrueFalse
      // mapper, so after the first of them no further lookups are needed.
      if (hasDoubleClickNotify) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, doubleClickNotifyValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("doubleclicknotify");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasButton) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, buttonValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("button");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasUserHidden) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, userHiddenValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("userhidden");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBullet) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, bulletValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("bullet");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasHr) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, hrValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("hr");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasHrStd) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, hrStdValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("hrstd");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasHrNoShade) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, hrNoShadeValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("hrnoshade");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // hrpct is written as float text, so 100 becomes 100.0 in the output.
      if (hasHrPct) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // A primitive float has no null case, so a flagged hrpct always has text. NaN would be
         // written as NaN.
         sbuf.append(hrPct);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("hrpct");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasHrAlign) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // hralign uses its own mapper, ST_HrAlign from the office namespace, cached in
         // spareHandlerY. Each cache field holds one type, so a code is always read by the mapper
         // tied to its attribute.
         if (transform.spareHandlerY==null) transform.spareHandlerY=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerY;
         emap.unmapEnumeration(sbuf, hrAlignValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("hralign");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasAllowInCell) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, allowInCellValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("allowincell");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasAllowOverlap) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, allowOverlapValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("allowoverlap");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasUserDrawn) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, userDrawnValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("userdrawn");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // The four border colors are plain strings in the office namespace, written in the order
      // top, left, bottom, right.
      if (hasBorderTopColor) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (borderTopColor!=null) sbuf.append(borderTopColor);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("bordertopcolor");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBorderLeftColor) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (borderLeftColor!=null) sbuf.append(borderLeftColor);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("borderleftcolor");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBorderBottomColor) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (borderBottomColor!=null) sbuf.append(borderBottomColor);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("borderbottomcolor");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBorderRightColor) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (borderRightColor!=null) sbuf.append(borderRightColor);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("borderrightcolor");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasDgmLayout) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // dgmlayout and dgmlayoutmru share the ST_DiagramLayout mapper in spareHandlerZ;
         // whichever is written first fills the cache.
         if (transform.spareHandlerZ==null) transform.spareHandlerZ=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerZ;
         emap.unmapEnumeration(sbuf, dgmLayoutValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("dgmlayout");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasDgmNodeKind) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // dgmnodekind is numeric like regroupid: BigInteger text, and nothing is written when the
         // reference is null.
         if (dgmNodeKind!=null) sbuf.append(dgmNodeKind);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("dgmnodekind");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasDgmLayoutMru) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerZ==null) transform.spareHandlerZ=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerZ;
         emap.unmapEnumeration(sbuf, dgmLayoutMruValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("dgmlayoutmru");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasInsetMode) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // insetmode uses ST_InsetMode from the office namespace, cached in spareHandlerA.
         if (transform.spareHandlerA==null) transform.spareHandlerA=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerA;
         emap.unmapEnumeration(sbuf, insetModeValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("insetmode");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // From opacity through fillcolor the attributes are unprefixed again. This includes the
      // enumerated stroked, insetpen and filled, which still go through the ST_TrueFalse mapper.
      if (hasOpacity) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (opacity!=null) sbuf.append(opacity);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("opacity");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // An enumerated attribute without a prefix: mapper text for the value, then prefixLength 0
      // and unknownNamespace, like the string attributes.
      if (hasStroked) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, strokedValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("stroked");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasStrokeColor) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (strokeColor!=null) sbuf.append(strokeColor);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("strokecolor");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasStrokeWeight) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (strokeWeight!=null) sbuf.append(strokeWeight);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("strokeweight");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasInsetPen) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, insetPenValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("insetpen");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasChromaKey) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (chromaKey!=null) sbuf.append(chromaKey);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("chromakey");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFilled) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, filledValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("filled");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFillColor) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (fillColor!=null) sbuf.append(fillColor);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("fillcolor");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // spt goes back to the office namespace and is written as float text, for example 202 as
      // 202.0.
      if (hasSpt) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         sbuf.append(spt);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("spt");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasConnectorType) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // connectortype uses ST_ConnectorType, cached in spareHandlerB.
         if (transform.spareHandlerB==null) transform.spareHandlerB=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectorType");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerB;
         emap.unmapEnumeration(sbuf, connectorTypeValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("connectortype");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBwMode) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // bwmode, bwpure and bwnormal all use the ST_BWMode mapper in spareHandlerC, so their int
         // codes share one value space.
         if (transform.spareHandlerC==null) transform.spareHandlerC=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerC;
         emap.unmapEnumeration(sbuf, bwModeValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("bwmode");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBwPure) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerC==null) transform.spareHandlerC=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerC;
         emap.unmapEnumeration(sbuf, bwPureValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("bwpure");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasBwNormal) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerC==null) transform.spareHandlerC=lookup.getForeignType(XmlNamespace.openxml_vml_office, "ST_BWMode");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerC;
         emap.unmapEnumeration(sbuf, bwNormalValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("bwnormal");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasForceDash) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, forceDashValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("forcedash");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasOleIcon) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, oleIconValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("oleicon");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasOle) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         // ole differs from the other boolean-like attributes. Its mapper is ST_TrueFalseBlank in
         // spareHandlerD, not ST_TrueFalse, so its codes are read against that type.
         if (transform.spareHandlerD==null) transform.spareHandlerD=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerD;
         emap.unmapEnumeration(sbuf, oleValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("ole");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasPreferRelative) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, preferRelativeValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("preferrelative");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasClipToWrap) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, clipToWrapValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("cliptowrap");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      if (hasClip) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (transform.spareHandlerX==null) transform.spareHandlerX=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
         EnumerationMapper emap = (EnumerationMapper)transform.spareHandlerX;
         emap.unmapEnumeration(sbuf, clipValue);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("clip");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.namespace = XmlNamespace.openxml_vml_office;
         String eval = ei.mapNamespace(ai.namespace, nr);
         ai.prefixOffset = sbuf.length();
         sbuf.append(eval);
         ai.prefixLength = sbuf.length() - ai.prefixOffset;
      }
      // arcsize is the last attribute and is unprefixed. Each true has-flag adds exactly one slot,
      // so afterwards attributeCount equals the number of flags that were set.
      if (hasArcSize) {
         if (ei.attributes[ei.attributeCount]==null) ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         sbuf = ei.buf;
         ai.valueOffset = sbuf.length();
         if (arcSize!=null) sbuf.append(arcSize);
         ai.valueLength = sbuf.length()-ai.valueOffset;
         ai.nameOffset = sbuf.length();
         sbuf.append("arcsize");
         ai.nameLength = sbuf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
   }
   /**
    * Shallow copy through Object.clone. Primitive fields are copied, while Strings, BigIntegers
    * and the transform are shared by reference; String and BigInteger are immutable. context is
    * set to null so the copy is not bound to the original's cursor, which means unbind and
    * resolveRef on the copy need a new sendEvent first.
    */
   public final Object clone() {
      try {
         ShapeElement2 w = (ShapeElement2)super.clone();
         w.context = null;
         return w;
      } catch (CloneNotSupportedException e) {
         // The class implements Cloneable, so super.clone does not throw here; the unchecked Error
         // only satisfies the checked catch.
         throw new Error("Can't happen???");
      }
   }
   
    /**
     * Does nothing for this element; the cursor argument is ignored.
     */
    public void setVariables(XmlCursor cursor) throws IOException {
   
    }
   /**
    * Opens this element for listeners. The cursor is stored in context first, so anything reading
    * context during the dispatch sees it. If a handler is registered for the VML main namespace,
    * it receives openVmlChild with the level's element id, its ElementInfo and this object. That
    * handler must be a DefaultVmlMainHandler, or the cast throws ClassCastException. Without one,
    * the cursor's generic eventHandler gets a plain startElement.
    */
   public final void sendEvent(XmlCursor cursor) throws IOException {
      context = cursor;
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementEventListener nh = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
      if (nh != null) {
         DefaultVmlMainHandler ee = (DefaultVmlMainHandler)nh;
         ee.openVmlChild(ps.elementId, ps.element,this);
         // Only the handler branch records namespaceHandler on the level; the generic branch
         // leaves that field as it was.
         ps.namespaceHandler = nh;
      } else cursor.eventHandler.startElement(ps.element);
   }
   
   /**
    * Closes the element. It looks the handler up again rather than reading ps.namespaceHandler,
    * calling closeVmlElement11 when one is present and the generic endElement otherwise. Open and
    * close therefore reach the same kind of listener as long as the registration for the namespace
    * has not changed between the two calls.
    */
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementEventListener nh = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
      if (nh != null) ((DefaultVmlMainHandler)nh).closeVmlElement11(ps.elementId,ps.element);
      else cursor.eventHandler.endElement(ps.element);
   }
   
   /**
    * Usual constructor: the transform supplies the child type handlers and the caches used by
    * writeAttributes and moveNextChild.
    */
   public ShapeElement2(VmlMainTransform mainTransform) {
      transform = mainTransform;
   }
   /**
    * Leaves transform null. writeAttributes with any enumerated flag set, and moveNextChild, both
    * read transform fields, so an instance built this way is limited to paths that do not touch
    * it.
    */
   public ShapeElement2() {
      transform = null;
   }
   /**
    * Reports no resolution: b never changes, so the result is always false. The only effect is
    * makeActive on the context cursor stored by sendEvent. The cursor, refIndex and inner
    * arguments are not used.
    */
   public boolean resolveRef(XmlCursor cursor, int refIndex, StreamState inner) throws IOException {
      boolean b = false;
      context = context;
      context.makeActive();
      return b;
   }
   /**
    * Reads the next child of this shape and returns the result of cursor.setupElement for it; 0
    * means no more children. Each call resumes from ps.elementState and loops until u is
    * non-negative. States 1 to 7 keep position counters and route by element kind through
    * childStateFor and childStepFor. States 8 to 32 each check one child kind and set it up. State
    * 0 passes leftover elements to invalidElement until the end marker arrives.
    */
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      ParseState ps = cursor.levels[cursor.elementLevel];
      // u stays negative until a state produces a result, and that is what keeps the loop running.
      int u = -1;
      // An empty parent element has no children to read
      if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
      // Children are read with the MC-aware reader for this transform. A null result ends at once
      // with 0, while an ElementInfo.NOELEMENT result is handled by the states below.
      ElementInfo ei = cursor.readElementWithMC(transform,false,28252,28253,28254);
      // inPreorder is cleared only after an element was actually read.
      if (ei==null) return 0; else ps.inPreorder = false;
      while (u < 0) {
         switch (ps.elementState) {
         case 0: // no further children expected
            // Any real element in this state is unexpected. invalidElement supplies a replacement
            // ei and the loop stays in state 0, repeating until NOELEMENT is reached and u becomes
            // 0.
            if (ei != ElementInfo.NOELEMENT) ei = cursor.invalidElement(ei,28252,28253,28254);
            else u = 0;
            break;
         // State 1 sets up recovery (recoveryState 2, recoveryIndex 0) and has no break, so it
         // falls through into state 2.
         case 1:
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
         case 2:
            // Saves the outer elementIndex in saveCount1 and restarts counting at 0 before state 4
            // classifies the first child.
            ps.saveCount1 = ps.elementIndex; ps.elementIndex = 0;
            ps.elementState = 4;
            break;
         // State 3 counts one more position and falls through to state 4, which classifies the
         // same element again.
         case 3:
            ps.elementIndex++;
         case 4:
            // childStateFor gives 5 for any of the 25 child kinds and 0 otherwise, so an unknown
            // first child goes straight to the rejecting state.
            ps.elementState = childStateFor(cursor,ei);
            break;
         case 5:
            // Second save: elementIndex goes into saveCount2 and restarts at 0, then state 7
            // routes by kind.
            ps.saveCount2 = ps.elementIndex; ps.elementIndex = 0;
            ps.elementState = 7;
            break;
         // Every child that was set up leaves the machine in state 6. On the next call this state
         // counts that child and falls through to state 7 to route the newly read element.
         case 6:
            ps.elementIndex++;
         case 7:
            // childStepFor maps each known kind to its own state from 8 to 32, and anything else
            // to 3. Because state 6 always reaches this dispatch, children may come in any order
            // and may repeat. An unknown kind goes through 3 and 4 to state 0 and is rejected
            // there.
            ps.elementState = childStepFor(cursor,ei);
            break;
         // Worked trace: with state 6 and a newly read fill child of kind 2091, state 6 increments
         // elementIndex and state 7 maps 2091 to 11. State 11 finds the kind and qualification
         // correct, sets state 6 and returns setupElement(2091, transform.fillType). The next call
         // starts again at state 6.
         case 8:
            // End of input while a specific child was expected. If a logger exists it gets a
            // warning with the element path, the scrub context, if any, is marked as holding
            // invalid XML, and the state becomes 0, which on the next pass returns 0.
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2005) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            // An element of the right kind that is not qualified goes through invalidElement the
            // same way, and the state is retried.
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            // Setting state 6 before setupElement means the next call first counts this child and
            // then routes the one after it.
            ps.elementState = 6;
            // For the VML main children the kind number is also the element id passed to
            // setupElement, here 2005 with transform.pathType. States 9 to 16 follow the same
            // pattern with their own kind and type field.
            u=cursor.setupElement(2005,transform.pathType);
            break;
         case 9:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2089) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // 2089 is set up with transform.formulasType; apart from the kind and type, this state
            // is identical to state 8.
            u=cursor.setupElement(2089,transform.formulasType);
            break;
         case 10:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2090) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            u=cursor.setupElement(2090,transform.handlesType);
            break;
         case 11:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2091) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // The fill child is set up with transform.fillType; the other main-namespace states
            // differ only in kind and type field.
            u=cursor.setupElement(2091,transform.fillType);
            break;
         case 12:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2092) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            u=cursor.setupElement(2092,transform.strokeType);
            break;
         case 13:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2093) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            u=cursor.setupElement(2093,transform.shadowType);
            break;
         case 14:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2094) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            u=cursor.setupElement(2094,transform.textboxType);
            break;
         case 15:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2095) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            u=cursor.setupElement(2095,transform.textPathType);
            break;
         case 16:
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=2096) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // Last of the VML main children: 2096 with transform.imageDataType. From state 17 on,
            // the children come from other namespaces.
            u=cursor.setupElement(2096,transform.imageDataType);
            break;
         case 17: // skew
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=4097) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // Office-namespace children have no type on the transform in advance. The type handler
            // and the name id are each looked up once on the cursor and cached on the transform,
            // with null and -1 meaning not yet fetched. setupElement receives the cached name id,
            // not the kind number 4097.
            if (transform.spareHandlerE==null) transform.spareHandlerE=cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
            if (transform.markerA==-1) transform.markerA=cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
            u=cursor.setupElement(transform.markerA,transform.spareHandlerE);
            break;
         case 18: // extrusion
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=4098) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerF==null) transform.spareHandlerF=cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
            // extrusion keeps its own type and name-id cache fields, so looking it up does not
            // disturb the skew entries.
            if (transform.markerB==-1) transform.markerB=cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
            u=cursor.setupElement(transform.markerB,transform.spareHandlerF);
            break;
         case 19: // callout
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=4099) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerG==null) transform.spareHandlerG=cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
            if (transform.markerC==-1) transform.markerC=cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
            u=cursor.setupElement(transform.markerC,transform.spareHandlerG);
            break;
         case 20: // lock
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=4100) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // lock follows the same pattern with CT_Lock and its own name-id field.
            if (transform.spareHandlerH==null) transform.spareHandlerH=cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
            if (transform.markerD==-1) transform.markerD=cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
            u=cursor.setupElement(transform.markerD,transform.spareHandlerH);
            break;
         case 21: // clippath
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=4101) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerI==null) transform.spareHandlerI=cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
            if (transform.markerE==-1) transform.markerE=cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
            u=cursor.setupElement(transform.markerE,transform.spareHandlerI);
            break;
         case 22: // signatureline
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=4102) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerJ==null) transform.spareHandlerJ=cursor.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
            if (transform.markerF==-1) transform.markerF=cursor.getForeignNameId("urn:schemas-microsoft-com:office:office", "signatureline");
            u=cursor.setupElement(transform.markerF,transform.spareHandlerJ);
            break;
         case 23: // wrap
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=12103) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // wrap and the children after it come from the word namespace and use the same caching
            // scheme with their own fields.
            if (transform.spareHandlerK==null) transform.spareHandlerK=cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
            if (transform.markerG==-1) transform.markerG=cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "wrap");
            u=cursor.setupElement(transform.markerG,transform.spareHandlerK);
            break;
         case 24: // anchorlock
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=12104) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerL==null) transform.spareHandlerL=cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
            if (transform.markerH==-1) transform.markerH=cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
            u=cursor.setupElement(transform.markerH,transform.spareHandlerL);
            break;
         case 25: // bordertop
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=12105) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // The four border children share one CT_Border type in spareHandlerM but keep separate
            // name ids, markerI to markerL, so each is set up under its own element name.
            if (transform.spareHandlerM==null) transform.spareHandlerM=cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerI==-1) transform.markerI=cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
            u=cursor.setupElement(transform.markerI,transform.spareHandlerM);
            break;
         case 26: // borderbottom
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=12106) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerM==null) transform.spareHandlerM=cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerJ==-1) transform.markerJ=cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderbottom");
            u=cursor.setupElement(transform.markerJ,transform.spareHandlerM);
            break;
         case 27: // borderleft
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=12107) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerM==null) transform.spareHandlerM=cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerK==-1) transform.markerK=cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
            u=cursor.setupElement(transform.markerK,transform.spareHandlerM);
            break;
         case 28: // borderright
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=12108) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerM==null) transform.spareHandlerM=cursor.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
            if (transform.markerL==-1) transform.markerL=cursor.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
            u=cursor.setupElement(transform.markerL,transform.spareHandlerM);
            break;
         case 29: // ClientData (optional)
            // Optional children check the kind before anything else. A different element restores
            // elementIndex from saveCount3 and returns to state 6, which counts it and routes it
            // by its own kind instead of reporting an error.
            if (ei.elementKind!=16109) {
               ps.elementIndex = ps.saveCount3; ps.elementState = 6; break; }
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=16109) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // ClientData comes from the excel namespace; its type and name id are cached like the
            // other foreign children.
            if (transform.spareHandlerN==null) transform.spareHandlerN=cursor.getForeignType("urn:schemas-microsoft-com:office:excel", "CT_ClientData");
            if (transform.markerM==-1) transform.markerM=cursor.getForeignNameId("urn:schemas-microsoft-com:office:excel", "ClientData");
            u=cursor.setupElement(transform.markerM,transform.spareHandlerN);
            break;
         case 30: // textdata (optional)
            if (ei.elementKind!=20110) {
               ps.elementIndex = ps.saveCount3; ps.elementState = 6; break; }
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=20110) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            // textdata, recolorinfo and tag are powerpoint-namespace children, each with its own
            // type and name-id cache.
            if (transform.spareHandlerO==null) transform.spareHandlerO=cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
            if (transform.markerN==-1) transform.markerN=cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "textdata");
            u=cursor.setupElement(transform.markerN,transform.spareHandlerO);
            break;
         case 31: // recolorinfo (optional)
            if (ei.elementKind!=20111) {
               ps.elementIndex = ps.saveCount3; ps.elementState = 6; break; }
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=20111) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerP==null) transform.spareHandlerP=cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_RecolorInfo");
            if (transform.markerO==-1) transform.markerO=cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "recolorinfo");
            u=cursor.setupElement(transform.markerO,transform.spareHandlerP);
            break;
         case 32: // tag (optional)
            if (ei.elementKind!=20112) {
               ps.elementIndex = ps.saveCount3; ps.elementState = 6; break; }
            if (ei == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly"); if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;ps.elementState = 0; break; }
            else if (ei.elementKind!=20112) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break;
            }
            if (!ei.qualified) {
               ei = cursor.invalidElement(ei,28252,28253,28254); break; }
            ps.elementState = 6;
            if (transform.spareHandlerQ==null) transform.spareHandlerQ=cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
            if (transform.markerP==-1) transform.markerP=cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
            u=cursor.setupElement(transform.markerP,transform.spareHandlerQ);
            break;
         // An unknown state number resets this level to state 0, which on the next pass rejects
         // elements until the end marker.
         default:
            cursor.levels[cursor.elementLevel].elementState = 0;
            break;
         }
      }
      // u holds the setupElement result for one child, or 0 when there are no more children.
      return u;
   }
   /**
    * Classifies the element that starts the children: any of the 25 child kinds gives 5 (save the
    * counter, then route by kind), and anything else gives 0 (reject until the end). The cursor
    * argument is not used.
    */
   private int childStateFor(XmlCursor cursor,ElementInfo ei) throws IOException {
      int s = 0;
      switch (ei.elementKind) {
        case 2005:
            s = 5; break;
        case 2089:
            s = 5; break;
        case 2090:
            s = 5; break;
        case 2091:
            s = 5; break;
        case 2092:
            s = 5; break;
        case 2093:
            s = 5; break;
        case 2094:
            s = 5; break;
        case 2095:
            s = 5; break;
        case 2096:
            s = 5; break;
        case 4097:
            s = 5; break;
        case 4098:
            s = 5; break;
        case 4099:
            s = 5; break;
        case 4100:
            s = 5; break;
        case 4101:
            s = 5; break;
        case 4102:
            s = 5; break;
        case 12103:
            s = 5; break;
        case 12104:
            s = 5; break;
        case 12105:
            s = 5; break;
        case 12106:
            s = 5; break;
        case 12107:
            s = 5; break;
        case 12108:
            s = 5; break;
        case 16109:
            s = 5; break;
        case 20110:
            s = 5; break;
        case 20111:
            s = 5; break;
        case 20112:
            s = 5; break;
       default:
          s = 0; break;
       }
       return s;
     }
   /**
    * Routes a child kind to the state that checks and sets it up: 2005 and 2089 to 2096 go to
    * states 8 to 16, kinds 4097 to 4102 to 17 to 22, 12103 to 12108 to 23 to 28, 16109 to 29, and
    * 20110 to 20112 to 30 to 32. Unlisted kinds give 3, which advances the counter and lets
    * childStateFor send the element to state 0.
    */
   private int childStepFor(XmlCursor cursor,ElementInfo ei) throws IOException {
      int s = 0;
      switch (ei.elementKind) {
        case 2005:
            s = 8; break;
        case 2089:
            s = 9; break;
        case 2090:
            s = 10; break;
        case 2091:
            s = 11; break;
        case 2092:
            s = 12; break;
        case 2093:
            s = 13; break;
        case 2094:
            s = 14; break;
        case 2095:
            s = 15; break;
        case 2096:
            s = 16; break;
        case 4097:
            s = 17; break;
        case 4098:
            s = 18; break;
        case 4099:
            s = 19; break;
        case 4100:
            s = 20; break;
        case 4101:
            s = 21; break;
        case 4102:
            s = 22; break;
        case 12103:
            s = 23; break;
        case 12104:
            s = 24; break;
        case 12105:
            s = 25; break;
        case 12106:
            s = 26; break;
        case 12107:
            s = 27; break;
        case 12108:
            s = 28; break;
        case 16109:
            s = 29; break;
        case 20110:
            s = 30; break;
        case 20111:
            s = 31; break;
        case 20112:
            s = 32; break;
       default:
          s = 3; break;
       }
       return s;
     }
}
