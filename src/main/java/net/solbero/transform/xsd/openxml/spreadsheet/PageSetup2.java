/*
 * Holds the attributes of one spreadsheet page-setup element, read lazily from an XML cursor and
 * written back into an element's shared text buffer. sendEvent records the cursor and hands this
 * object to a registered spreadsheet event handler, or passes the raw element to the cursor's
 * generic handler when none is registered. A handler that wants values calls readAttributes, which
 * first resets every field to its default and then overwrites the fields for attributes present on
 * the element. Each attribute is held as a value and a "has" flag telling whether it was present
 * and parsed, and most also have a default. unbind and write turn the fields back into attribute
 * records and emit only those whose flag is set, while defaults are computed once per instance
 * from literal strings through the same parsers used for attribute text.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final
class PageSetup2
 implements Cloneable, CursorState
{
  /**
   * Supplies the enumeration tables that map pageOrder, orientation, cellComments and errors text
   * to ints and back, and is passed to getElementAttributeIds. An instance must have it before
   * defaults are loaded or enumerated attributes are read or written.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Each attribute uses up to three fields: the current value, a default copied in by
   * resetToDefaults, and a has flag. For numbers the flag is set only when the text parsed.
   * writeAttributes emits exactly the attributes whose flag is set.
   */
  public long paperSize;
  public long defaultPaperSize;
  public boolean hasPaperSize;
  /**
   * The string attributes paperHeight, paperWidth and relationshipId have no default.
   * resetToDefaults clears only their flags, so an old value may remain in the field, but it is
   * not written while the flag is false.
   */
  public String paperHeight;
  public boolean hasPaperHeight;
  public String paperWidth;
  public boolean hasPaperWidth;
  public long scale;
  public long defaultScale;
  public boolean hasScale;
  public long firstPageNumber;
  public long defaultFirstPageNumber;
  public boolean hasFirstPageNumber;
  public long fitToWidth;
  public long defaultFitToWidth;
  public boolean hasFitToWidth;
  public long fitToHeight;
  public long defaultFitToHeight;
  public boolean hasFitToHeight;
  /**
   * Enumerated attributes are held as the int returned by the transform's mapping table, not as
   * text.
   */
  public int pageOrder;
  public int defaultPageOrder;
  public boolean hasPageOrder;
  public int orientation;
  public int defaultOrientation;
  public boolean hasOrientation;
  public boolean usePrinterDefaults;
  public boolean defaultUsePrinterDefaults;
  public boolean hasUsePrinterDefaults;
  public boolean blackAndWhite;
  public boolean defaultBlackAndWhite;
  public boolean hasBlackAndWhite;
  public boolean draft;
  public boolean defaultDraft;
  public boolean hasDraft;
  public int cellComments;
  public int defaultCellComments;
  public boolean hasCellComments;
  public boolean useFirstPageNumber;
  public boolean defaultUseFirstPageNumber;
  public boolean hasUseFirstPageNumber;
  public int errors;
  public int defaultErrors;
  public boolean hasErrors;
  public long horizontalDpi;
  public long defaultHorizontalDpi;
  public boolean hasHorizontalDpi;
  public long verticalDpi;
  public long defaultVerticalDpi;
  public boolean hasVerticalDpi;
  public long copies;
  public long defaultCopies;
  public boolean hasCopies;
  public String relationshipId;
  public boolean hasRelationshipId;
  /**
   * Guards readAttributes so attributes are parsed at most once per element. readData and unbind
   * clear it to force a fresh parse.
   */
  public boolean attributesRead;
  /**
   * Cleared by readAttributes on each parse and reported by isModified.
   */
  public boolean modified;
  /**
   * The cursor positioned on this element, stored by sendEvent. readAttributes and unbind read
   * from it, so sendEvent has to run before either of them.
   */
  public XmlCursor xmlContext;
  /**
   * Set once loadDefaults has parsed the default strings, so later resets only copy the cached
   * values.
   */
  private boolean defaultsLoaded = false;

  public
  PageSetup2 ()
  {
    transform = null;
  }

  /**
   * The transform given here supplies the enumeration tables for the life of the object.
   */
  public
  PageSetup2 (MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Clears attributesRead so the next readAttributes parses the cursor's current element instead
   * of returning the previous values. The cursor argument is not used.
   */
  public final void
  readData (XmlCursor x)
   throws IOException
  {
    attributesRead = false;
  }

  /**
   * Brings every field back to its unread state. Numeric, boolean and enumerated values take their
   * defaults, and every has flag becomes false, so writeAttributes right after a reset emits no
   * attributes. Defaults are loaded on first use, and that load needs transform for the enumerated
   * ones.
   */
  public final void
  resetToDefaults (TransformLookup x)
   throws IOException
  {
    if (!defaultsLoaded)
        loadDefaults (x);
    paperSize = defaultPaperSize;
    hasPaperSize = false;
    hasPaperHeight = false;
    hasPaperWidth = false;
    scale = defaultScale;
    hasScale = false;
    firstPageNumber = defaultFirstPageNumber;
    hasFirstPageNumber = false;
    fitToWidth = defaultFitToWidth;
    hasFitToWidth = false;
    fitToHeight = defaultFitToHeight;
    hasFitToHeight = false;
    pageOrder = defaultPageOrder;
    hasPageOrder = false;
    orientation = defaultOrientation;
    hasOrientation = false;
    usePrinterDefaults = defaultUsePrinterDefaults;
    hasUsePrinterDefaults = false;
    blackAndWhite = defaultBlackAndWhite;
    hasBlackAndWhite = false;
    draft = defaultDraft;
    hasDraft = false;
    cellComments = defaultCellComments;
    hasCellComments = false;
    useFirstPageNumber = defaultUseFirstPageNumber;
    hasUseFirstPageNumber = false;
    errors = defaultErrors;
    hasErrors = false;
    horizontalDpi = defaultHorizontalDpi;
    hasHorizontalDpi = false;
    verticalDpi = defaultVerticalDpi;
    hasVerticalDpi = false;
    copies = defaultCopies;
    hasCopies = false;
    hasRelationshipId = false;
  }

  /**
   * Derives each default by running a literal string through the same parser used for attribute
   * text, so defaults and parsed values share one representation. For example, "100" gives
   * defaultScale 100, while "downThenOver" becomes whatever int pageOrderEnumeration maps it to. A
   * numeric literal that failed to parse would fall back to 0. The lookup argument is not used.
   */
  private void
  loadDefaults (TransformLookup x)
   throws IOException
  {
    StringBuffer buf;
    int offset;
    int len;
    buf = new StringBuffer ("1");
    offset = 0;
    len = buf.length ();
    try {
      defaultPaperSize = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultPaperSize = 0;
    }
    buf = new StringBuffer ("100");
    offset = 0;
    len = buf.length ();
    try {
      defaultScale = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultScale = 0;
    }
    buf = new StringBuffer ("1");
    offset = 0;
    len = buf.length ();
    try {
      defaultFirstPageNumber = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultFirstPageNumber = 0;
    }
    buf = new StringBuffer ("1");
    offset = 0;
    len = buf.length ();
    try {
      defaultFitToWidth = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultFitToWidth = 0;
    }
    buf = new StringBuffer ("1");
    offset = 0;
    len = buf.length ();
    try {
      defaultFitToHeight = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultFitToHeight = 0;
    }
    buf = new StringBuffer ("downThenOver");
    offset = 0;
    len = buf.length ();
    // Enumerated defaults come from the transform's tables, so those tables must already be set up
    // when the first reset runs.
    defaultPageOrder = transform.pageOrderEnumeration.mapEnumeration (buf, offset, len);
    buf = new StringBuffer ("default");
    offset = 0;
    len = buf.length ();
    defaultOrientation = transform.orientationEnumeration.mapEnumeration (buf, offset, len);
    buf = new StringBuffer ("true");
    // Booleans are bound through XsdBinding.bindBoolean over the whole buffer, the same call
    // readAttributes uses for attribute text.
    defaultUsePrinterDefaults = XsdBinding.bindBoolean (buf, 0, buf.length());
    buf = new StringBuffer ("false");
    defaultBlackAndWhite = XsdBinding.bindBoolean (buf, 0, buf.length());
    buf = new StringBuffer ("false");
    defaultDraft = XsdBinding.bindBoolean (buf, 0, buf.length());
    buf = new StringBuffer ("none");
    offset = 0;
    len = buf.length ();
    defaultCellComments = transform.cellCommentsEnumeration.mapEnumeration (buf, offset, len);
    buf = new StringBuffer ("false");
    defaultUseFirstPageNumber = XsdBinding.bindBoolean (buf, 0, buf.length());
    buf = new StringBuffer ("displayed");
    offset = 0;
    len = buf.length ();
    defaultErrors = transform.printErrorsEnumeration.mapEnumeration (buf, offset, len);
    buf = new StringBuffer ("600");
    offset = 0;
    len = buf.length ();
    try {
      defaultHorizontalDpi = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultHorizontalDpi = 0;
    }
    buf = new StringBuffer ("600");
    offset = 0;
    len = buf.length ();
    try {
      defaultVerticalDpi = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultVerticalDpi = 0;
    }
    buf = new StringBuffer ("1");
    offset = 0;
    len = buf.length ();
    try {
      defaultCopies = Long.parseLong (buf.substring (offset, offset+len));
    } catch (NumberFormatException e) {
      defaultCopies = 0;
    }
    // Set only after all defaults are filled. If an exception is thrown partway, the flag stays
    // false and the next reset repeats the whole load.
    defaultsLoaded = true;
  }

  /**
   * Reports the modified flag, which readAttributes clears each time it parses.
   */
  public boolean
  isModified ()
  {
    return modified;
  }

  /**
   * Parses the current element's attributes at most once until attributesRead is cleared. It
   * resets to defaults first, so absent attributes keep their default values with a false flag. It
   * then walks the attribute ids that the cursor resolved through transform and fills the matching
   * field. The cursor stored by sendEvent is used, and that cursor also serves as the
   * TransformLookup for loading defaults.
   */
  public final void
  readAttributes ()
   throws IOException
  {
    if (attributesRead)
        return;
    // Set before parsing, so a repeated call returns at once even if the parsing below throws.
    attributesRead = true;
    modified = false;
    XmlCursor x = xmlContext;
    // The cursor as TransformLookup only matters on the first call, when the defaults are actually
    // loaded.
    resetToDefaults (x);
    ElementInfo e = x.getElementAttributeIds (transform);
    for (int i = 0; i < e.attributeCount; ++i) {
      ElementInfo.AttributeInfo a = e.attributes[i];
      // Values are not copied into separate strings up front. Each attribute gives an offset and
      // length into the element's shared buffer, and only the fields kept as text take a
      // substring.
      StringBuffer buf = a.element.buf;
      int offset = a.valueOffset;
      int len = a.valueLength;
      // The attribute kind chooses the field. Kinds not listed fall to the empty default and are
      // ignored. If a kind occurs twice, the later value wins.
      switch (a.kind) {
      case 1118:
        hasPaperSize = true;
        // A number that does not parse clears the flag but leaves the field at its default,
        // because the reset above ran first. For example, scale="abc" leaves scale at 100 and
        // hasScale false, so the attribute is not written back.
        try {
          paperSize = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasPaperSize = false;
        }
        break;
      case 1119:
        hasPaperHeight = true;
        paperHeight = buf.substring (offset, offset+len);
        break;
      case 1120:
        hasPaperWidth = true;
        paperWidth = buf.substring (offset, offset+len);
        break;
      case 1026:
        hasScale = true;
        try {
          scale = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasScale = false;
        }
        break;
      case 1121:
        hasFirstPageNumber = true;
        try {
          firstPageNumber = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasFirstPageNumber = false;
        }
        break;
      case 1122:
        hasFitToWidth = true;
        try {
          fitToWidth = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasFitToWidth = false;
        }
        break;
      case 1123:
        hasFitToHeight = true;
        try {
          fitToHeight = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasFitToHeight = false;
        }
        break;
      case 1124:
        hasPageOrder = true;
        // Enumerated and boolean attributes set their flag without any check on the text. The
        // stored value is whatever the mapping table or bindBoolean returns.
        pageOrder = transform.pageOrderEnumeration.mapEnumeration (buf, offset, len);
        break;
      case 1125:
        hasOrientation = true;
        orientation = transform.orientationEnumeration.mapEnumeration (buf, offset, len);
        break;
      case 1126:
        hasUsePrinterDefaults = true;
        usePrinterDefaults = XsdBinding.bindBoolean (buf, offset, len);
        break;
      case 1127:
        hasBlackAndWhite = true;
        blackAndWhite = XsdBinding.bindBoolean (buf, offset, len);
        break;
      case 1128:
        hasDraft = true;
        draft = XsdBinding.bindBoolean (buf, offset, len);
        break;
      case 1129:
        hasCellComments = true;
        cellComments = transform.cellCommentsEnumeration.mapEnumeration (buf, offset, len);
        break;
      case 1130:
        hasUseFirstPageNumber = true;
        useFirstPageNumber = XsdBinding.bindBoolean (buf, offset, len);
        break;
      case 1131:
        hasErrors = true;
        errors = transform.printErrorsEnumeration.mapEnumeration (buf, offset, len);
        break;
      case 1132:
        hasHorizontalDpi = true;
        try {
          horizontalDpi = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasHorizontalDpi = false;
        }
        break;
      case 1133:
        hasVerticalDpi = true;
        try {
          verticalDpi = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasVerticalDpi = false;
        }
        break;
      case 1134:
        hasCopies = true;
        try {
          copies = Long.parseLong (buf.substring (offset, offset+len));
        } catch (NumberFormatException e2) {
          hasCopies = false;
        }
        break;
      // The relationship id is kept as raw text. writeAttributes writes it back under its own
      // namespace and prefix.
      case 8188:
        hasRelationshipId = true;
        relationshipId = buf.substring (offset, offset+len);
        break;
      default:
      }
    }
  }

  /**
   * Writes the current fields back into the cursor's element, and clears attributesRead so a later
   * readAttributes parses the rewritten attributes again. If the attributes were never read,
   * nothing is written and the element stays as it was.
   */
  public final void
  unbind ()
   throws IOException
  {
    if (!attributesRead)
        return;
    attributesRead = false;
    XmlCursor x = xmlContext;
    ElementInfo e = x.levels[x.elementLevel].element;
    // Called on the element's buffer before writeAttributes appends new values and names to it.
    x.protectBuffer (e.buf);
    // the element itself serves as the namespace resolver here
    writeAttributes (x, e, e);
  }

  /**
   * Builds a fresh element: the record is reset, the name is placed at offset 0, a prefix is added
   * only when the namespace differs from the element's default, and the attributes follow.
   * elementLength is taken as the whole buffer length right after the name is appended, so the
   * name is expected to start an emptied buffer.
   */
  public final void
  write (TransformLookup x, NamespaceResolver n, XmlNamespace ns, String typeName, ElementInfo e)
   throws IOException
  {
    e.reset ();
    e.elementOffset = 0;
    e.buf.append (typeName);
    e.elementLength = e.buf.length ();
    e.elementNamespace = ns;
    if (e.elementNamespace == e.defaultNamespace)
        e.prefixLength = 0;
    else {
      // The prefix text is appended after the name in the same buffer and located by prefixOffset
      // and prefixLength. For example, the name "pageSetup" followed by the prefix "x" gives
      // elementLength 9, prefixOffset 9 and prefixLength 1.
      String prefix = e.mapNamespace (e.elementNamespace, n);
      e.prefixOffset = e.buf.length ();
      e.buf.append (prefix);
      e.prefixLength = e.buf.length () - e.prefixOffset;
    }
    writeAttributes (x, n, e);
  }

  /**
   * Replaces the element's attribute list with one entry per set has flag, in a fixed order, so
   * there can be up to 19 entries and e.attributes must have room for that many. Existing
   * AttributeInfo slots are reused, and empty ones are created with newAttribute. Each value is
   * appended to e.buf followed by its name, and the record stores both offsets and lengths.
   */
  public final void
  writeAttributes (TransformLookup x, NamespaceResolver n, ElementInfo e)
   throws IOException
  {
    e.modified = true;
    ElementInfo.AttributeInfo a = null;
    // Starting the count at zero discards the element's earlier attribute list. Slots past the new
    // count are left as they were.
    e.attributeCount = 0;
    if (hasPaperSize) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      // Written records carry kind 0 rather than the ids readAttributes matched on.
      a.kind = 0;
      StringBuffer buf = e.buf;
      // For example, if the buffer holds 40 characters and paperSize is 9, the value "9" takes
      // offset 40 and length 1, and the name "paperSize" takes offset 41 and length 9.
      a.valueOffset = buf.length ();
      buf.append (paperSize);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("paperSize");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      // Plain attributes are unqualified: their prefix length is 0 and their namespace is
      // unknownNamespace.
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasPaperHeight) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      // A null string whose flag is set writes an empty value rather than failing.
      if (paperHeight != null)
          buf.append (paperHeight);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("paperHeight");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasPaperWidth) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      if (paperWidth != null)
          buf.append (paperWidth);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("paperWidth");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasScale) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (scale);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("scale");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasFirstPageNumber) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (firstPageNumber);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("firstPageNumber");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasFitToWidth) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (fitToWidth);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("fitToWidth");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasFitToHeight) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (fitToHeight);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("fitToHeight");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasPageOrder) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      // Enumerated values are turned back into text by the same table that mapped them in
      // readAttributes.
      transform.pageOrderEnumeration.unmapEnumeration (buf, pageOrder);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("pageOrder");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasOrientation) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      transform.orientationEnumeration.unmapEnumeration (buf, orientation);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("orientation");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasUsePrinterDefaults) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      // StringBuffer.append(boolean) writes the text true or false.
      buf.append (usePrinterDefaults);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("usePrinterDefaults");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasBlackAndWhite) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (blackAndWhite);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("blackAndWhite");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasDraft) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (draft);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("draft");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasCellComments) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      transform.cellCommentsEnumeration.unmapEnumeration (buf, cellComments);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("cellComments");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasUseFirstPageNumber) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (useFirstPageNumber);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("useFirstPageNumber");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasErrors) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      transform.printErrorsEnumeration.unmapEnumeration (buf, errors);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("errors");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasHorizontalDpi) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (horizontalDpi);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("horizontalDpi");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasVerticalDpi) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (verticalDpi);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("verticalDpi");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasCopies) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      buf.append (copies);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("copies");
      a.nameLength = buf.length () - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    // Unlike the other attributes, the relationship id is qualified. Its local name is "id", and
    // its prefix comes from mapNamespace for XmlNamespace.openxml_office_relref and is appended
    // after the name.
    if (hasRelationshipId) {
      if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
      a = e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length ();
      if (relationshipId != null)
          buf.append (relationshipId);
      a.valueLength = buf.length () - a.valueOffset;
      a.nameOffset = buf.length ();
      buf.append ("id");
      a.nameLength = buf.length () - a.nameOffset;
      a.namespace = XmlNamespace.openxml_office_relref;
      String prefix = e.mapNamespace (a.namespace, n);
      a.prefixOffset = buf.length ();
      buf.append (prefix);
      a.prefixLength = buf.length () - a.prefixOffset;
    }
  }

  /**
   * Makes a shallow copy that keeps all parsed values and flags but drops the cursor. sendEvent
   * must set a cursor before the copy can read or unbind. If attributesRead was true,
   * readAttributes on the copy returns at once and keeps the copied values.
   */
  public final Object 
  clone ()
  {
    try {
      PageSetup2 clone = (PageSetup2)super.clone ();
      clone.xmlContext = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      // Not reachable, since the class implements Cloneable.
      throw new Error ("Can't happen???");
    }
  }

  /**
   * Does nothing for this element.
   */
  public void
  setVariables (XmlCursor x)
   throws IOException
  {
  }

  /**
   * Stores the cursor so readAttributes and unbind can find the element later, then reports the
   * start of the element. A registered spreadsheet handler receives this object and is remembered
   * as the level's namespace handler. Otherwise the cursor's generic handler gets only the raw
   * element.
   */
  public final void
  sendEvent (XmlCursor x)
   throws IOException
  {
    xmlContext = x;
    ParseState s = x.levels[x.elementLevel];
    ElementEventListener h = x.getEventHandler (XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler)h).handle (s.elementId, s.element, this);
      s.namespaceHandler = h;
    } else
        x.eventHandler.startElement (s.element);
  }

  /**
   * Reports the end of the element to the same kind of handler chosen in sendEvent. The handler is
   * looked up again here rather than read from the level's namespace handler.
   */
  public final void
  sendEndEvent (XmlCursor x)
   throws IOException
  {
    ParseState s = x.levels[x.elementLevel];
    ElementEventListener h = x.getEventHandler (XmlNamespace.openxml_spreadsheet);
    if (h != null)
        ((SpreadsheetEventHandler)h).endPageSetup2 (s.elementId, s.element);
    else
        x.eventHandler.endElement (s.element);
  }

  /**
   * Makes the stored cursor active and reports the reference as unresolved by returning false. The
   * id and stream state are not used.
   */
  public boolean
  resolveRef (XmlCursor x, int id, StreamState s)
   throws IOException
  {
    boolean resolved = false;
    xmlContext = xmlContext;
    xmlContext.makeActive ();
    return resolved;
  }

  /**
   * Always returns 0. When the parent level's element is not empty and the element is deeper than
   * level 2, it calls readElementEnd(false) on the cursor before returning.
   */
  public final int
  moveNextChild (XmlCursor x)
   throws IOException
  {
    int offset;
    offset = 0;
    if (!x.levels[x.elementLevel - 1].element.elementEmpty) {
      if (x.elementLevel > 2)
          x.readElementEnd (false);
    }
    return offset;
  }
}


// end of PageSetup2.java
