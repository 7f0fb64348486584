/*
 * Holds the attributes of one spreadsheet element as typed fields and walks its child elements.
 * sendEvent stores the cursor in context, which bindAttributes later reads to parse the current
 * element's attributes into value fields and has-flags. unbind uses the same context to write
 * those fields back onto the element. write and writeAttributes build an element and its attribute
 * list from the fields, emitting only attributes whose has-flag is set, in a fixed order.
 * moveNextChild is a state machine that accepts up to three optional child kinds in sequence, each
 * handed to setupElement with a type taken from the transform.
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

/**
 * Instances keep per-element parse state (bound, context) next to the attribute values, which is
 * why clone clears the cursor link on copies.
 */
public final class CellXf implements Cloneable, CursorState
{
  /**
   * Supplies the attribute id table and child element types; it is null when built with the
   * no-argument constructor, and that null is passed on to the cursor calls that take it.
   */
  final MsooxSpreadsheetTransform transform;

  // Class constructor
  public CellXf(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  // Class constructor without a transform
  public CellXf()
  {
    this.transform = null;
  }

  /**
   * True once bindAttributes has filled the fields for the current element; readData and unbind
   * clear it so the next bindAttributes parses again, and unbind writes back only while it is set.
   */
  public boolean bound;
  /**
   * Reported by isModified; bindAttributes sets it to false on every fresh parse.
   */
  public boolean modified;
  @Override
  public final void readData(XmlCursor xo) throws IOException
  {
    // Only invalidates the cached binding; the attributes themselves are parsed lazily on the next
    // bindAttributes call.
    this.bound = false;
  }

  // Detail fields
  private boolean defaultsLoaded = false;
  /**
   * Each value field means something only while its has-flag is true; reset clears the flags but
   * leaves numeric and apply values as they were, so earlier values stay in place.
   */
  public long numFmtId;
  public boolean hasNumFmtId;
  public long fontId;
  public boolean hasFontId;
  public long fillId;
  public boolean hasFillId;
  public long borderId;
  public boolean hasBorderId;
  public long xfId;
  public boolean hasXfId;
  public boolean quotePrefix;
  /**
   * Filled once by bindDefaults and copied into quotePrefix and pivotButton by reset, so these two
   * fields hold a value even when the attribute is absent.
   */
  public boolean defaultQuotePrefix;
  public boolean hasQuotePrefix;
  public boolean pivotButton;
  public boolean defaultPivotButton;
  public boolean hasPivotButton;
  public boolean applyNumberFormat;
  public boolean hasApplyNumberFormat;
  public boolean applyFont;
  public boolean hasApplyFont;
  public boolean applyFill;
  public boolean hasApplyFill;
  public boolean applyBorder;
  public boolean hasApplyBorder;
  public boolean applyAlignment;
  public boolean hasApplyAlignment;
  public boolean applyProtection;
  public boolean hasApplyProtection;

  /** Clears the attribute flags and restores default values. */
  public final void reset(TransformLookup lookup) throws IOException
  {
    // Defaults are parsed on the first reset only; defaultsLoaded keeps later calls from repeating
    // the work.
    if (this.defaultsLoaded == false)
    {
      this.bindDefaults(lookup);
    }

    this.hasNumFmtId = false;

    this.hasFontId = false;

    this.hasFillId = false;

    this.hasBorderId = false;

    this.hasXfId = false;

    // Only these two boolean fields get a default restored; every other field just loses its
    // has-flag.
    this.quotePrefix = this.defaultQuotePrefix;
    this.hasQuotePrefix = false;

    this.pivotButton = this.defaultPivotButton;
    this.hasPivotButton = false;

    this.hasApplyNumberFormat = false;

    this.hasApplyFont = false;

    this.hasApplyFill = false;

    this.hasApplyBorder = false;

    this.hasApplyAlignment = false;

    this.hasApplyProtection = false;

  }

  /**
   * Parses the literal "false" through the same boolean binder used for attribute values, so
   * defaults follow the same rules; the lookup argument is not read.
   */
  private void bindDefaults(TransformLookup lookup) throws IOException
  {
    StringBuffer buf;
    buf = new StringBuffer("false");
    this.defaultQuotePrefix = XsdBinding.bindBoolean(buf, 0, buf.length());

    buf = new StringBuffer("false");
    this.defaultPivotButton = XsdBinding.bindBoolean(buf, 0, buf.length());

    // Set last, so if a bindBoolean call above throws, the defaults are tried again on the next
    // reset.
    this.defaultsLoaded = true;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }


  /** Binds all Detail fields to data. */
  public final void bindAttributes() throws IOException
  {
    // Binding is cached: repeated calls for the same element return at once until readData or
    // unbind clears bound.
    if (this.bound)
    {
      return;
    }
    // The flag is set before parsing, so if a call below throws, later calls still skip rebinding.
    this.bound = true;
    // modified tracks changes since this bind, so a fresh parse starts it at false.
    this.modified = false;

    // *** Common variables available for attribute binding.
    XmlCursor xo = this.context;
    ElementInfo.AttributeInfo attribute;
    ElementInfo attributes;
    StringBuffer buf;
    int offset;
    int length;
    int i;

    // Reset all field variables before binding.
    this.reset(xo);

    // Assign all field attributes.
    attributes = xo.getElementAttributeIds(this.transform);
    // Walks attributeCount entries; duplicate attributes are not rejected, so a later occurrence
    // of the same attribute overwrites the earlier value.
    i = 0;
    for (;;)
    {
      if (i >= attributes.attributeCount)
      {
        break;
      }

      // *** Attribute binding.
      attribute = attributes.attributes[i];
      // Values are read in place from the element's shared buffer by offset and length rather than
      // copied first.
      buf = attribute.element.buf;
      offset = attribute.valueOffset;
      length = attribute.valueLength;

      // Dispatches on the id resolved for each attribute; ids not listed fall to default and are
      // dropped.
      switch (attribute.kind)
      {
      case 315: /* numFmtId */
        // The flag is raised before parsing and lowered again on NumberFormatException, so a value
        // such as "12a" leaves hasNumFmtId false and numFmtId at its previous value.
        this.hasNumFmtId = true;
        try
        {
          // Long.parseLong accepts a leading sign, so "-1" binds as -1; an empty value throws and
          // clears the flag.
          this.numFmtId = Long.parseLong(buf.substring(offset, offset + length));
        }
        catch (NumberFormatException ex)
        {
          this.hasNumFmtId = false;
        }
        break;

      case 759: /* fontId */
        this.hasFontId = true;
        try
        {
          this.fontId = Long.parseLong(buf.substring(offset, offset + length));
        }
        catch (NumberFormatException ex)
        {
          this.hasFontId = false;
        }
        break;

      case 1354: /* fillId */
        this.hasFillId = true;
        try
        {
          this.fillId = Long.parseLong(buf.substring(offset, offset + length));
        }
        catch (NumberFormatException ex)
        {
          this.hasFillId = false;
        }
        break;

      case 1355: /* borderId */
        this.hasBorderId = true;
        try
        {
          this.borderId = Long.parseLong(buf.substring(offset, offset + length));
        }
        catch (NumberFormatException ex)
        {
          this.hasBorderId = false;
        }
        break;

      case 1356: /* xfId */
        this.hasXfId = true;
        try
        {
          this.xfId = Long.parseLong(buf.substring(offset, offset + length));
        }
        catch (NumberFormatException ex)
        {
          this.hasXfId = false;
        }
        break;

      case 821: /* quotePrefix */
        // Unlike the id attributes, boolean attributes keep their has-flag set whatever the text,
        // leaving its reading to XsdBinding.bindBoolean.
        this.hasQuotePrefix = true;
        this.quotePrefix = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1357: /* pivotButton */
        this.hasPivotButton = true;
        this.pivotButton = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1358: /* applyNumberFormat */
        this.hasApplyNumberFormat = true;
        this.applyNumberFormat = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1359: /* applyFont */
        this.hasApplyFont = true;
        this.applyFont = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1360: /* applyFill */
        this.hasApplyFill = true;
        this.applyFill = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1361: /* applyBorder */
        this.hasApplyBorder = true;
        this.applyBorder = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1362: /* applyAlignment */
        this.hasApplyAlignment = true;
        this.applyAlignment = XsdBinding.bindBoolean(buf, offset, length);
        break;

      case 1363: /* applyProtection */
        this.hasApplyProtection = true;
        this.applyProtection = XsdBinding.bindBoolean(buf, offset, length);
        break;

      default:
        // *** Unrecognized attributes are ignored.
        break;
      }

      i++;
    }
  }

  @Override
  public final void unbind() throws IOException
  {
    // Does nothing unless bindAttributes has bound the fields, so an element that was never bound
    // keeps its original attribute text.
    if (!this.bound)
    {
      return;
    }
    this.bound = false;

    XmlCursor xo = this.context;
    // Works on the element at the cursor's current level, the same one bindAttributes read from.
    ParseState context = xo.levels[xo.elementLevel];
    ElementInfo element = context.element;
    ElementInfo attributes = element;

    // Order matters: the buffer is passed to protectBuffer before writeAttributes appends fresh
    // attribute text to it.
    xo.protectBuffer(element.buf);
    // Rebuilds the element's attribute list from the fields, replacing what was parsed.
    this.writeAttributes(xo, attributes, element);
  }

  // *** Start of output interface

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaces,
                          XmlNamespace defaultNamespace, String elementName, ElementInfo element) throws IOException
  {
    // The name offsets assume element.reset() leaves buf empty: elementOffset is 0 and
    // elementLength is the buffer length after appending the name.
    element.reset();

    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();

    element.elementNamespace = defaultNamespace;

    // No prefix is written when the namespace is the element's default; otherwise the mapped
    // prefix is stored right after the name, e.g. name "xf" at 0..2 with prefix "x" gives
    // prefixOffset 2 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, namespaces);

      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Attributes are appended after the name and prefix in the same buffer.
    this.writeAttributes(lookup, namespaces, element);
  }

  /**
   * Rebuilds the attribute list from the fields: attributeCount starts at 0 and each attribute
   * whose has-flag is set takes the next slot, in declaration order from numFmtId to
   * applyProtection. Existing slot objects are reused and missing ones are created with
   * newAttribute. The value text of each attribute is appended to buf first and its name right
   * after, with both positions recorded as offset and length.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo attributes) throws IOException
  {
    // Set even when no has-flag is true, in which case the element ends up with zero attributes.
    attributes.modified = true;

    ElementInfo.AttributeInfo attribute;
    StringBuffer buf;
    Object value;

    attributes.attributeCount = 0;

    // *** Start of attribute production
    if (this.hasNumFmtId)
    {
      // Slots past the previous count may still be null, so one is allocated only when needed.
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      // kind 0 is written for every produced attribute, not the id bindAttributes matched on.
      attribute.kind = 0;

      buf = attributes.buf;
      value = this.numFmtId;

      // Worked example: with buf at 10 chars and numFmtId 164, valueOffset is 10, "164" gives
      // valueLength 3, nameOffset becomes 13 and "numFmtId" gives nameLength 8, leaving buf at 21
      // chars.
      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("numFmtId");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      // Attributes are written unprefixed and with no resolved namespace.
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasFontId)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = this.fontId;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("fontId");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasFillId)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = this.fillId;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("fillId");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasBorderId)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = this.borderId;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("borderId");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasXfId)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = this.xfId;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("xfId");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasQuotePrefix)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      // Appending a Boolean uses its toString, so values are always written as "true" or "false"
      // whatever spelling was parsed.
      value = (this.quotePrefix) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("quotePrefix");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasPivotButton)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.pivotButton) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("pivotButton");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasApplyNumberFormat)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.applyNumberFormat) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("applyNumberFormat");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasApplyFont)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.applyFont) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("applyFont");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasApplyFill)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.applyFill) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("applyFill");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasApplyBorder)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.applyBorder) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("applyBorder");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasApplyAlignment)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.applyAlignment) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("applyAlignment");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasApplyProtection)
    {
      if (attributes.attributes[attributes.attributeCount] == null)
      {
        attributes.attributes[attributes.attributeCount] = attributes.newAttribute();
      }
      attribute = attributes.attributes[attributes.attributeCount];
      attributes.attributeCount++;
      attribute.kind = 0;

      buf = attributes.buf;
      value = (this.applyProtection) ? Boolean.TRUE : Boolean.FALSE;

      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("applyProtection");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

  }


  // *** Start of utility interface
  @Override
  public final Object clone()
  {
    CellXf copyObj;

    try
    {
      // Object.clone copies fields shallowly, so the copy shares transform with the original;
      // context is cleared so the copy is not tied to a cursor until its own sendEvent.
      copyObj = (CellXf)super.clone();
      copyObj.context = null;
      return copyObj;
    }
    catch (CloneNotSupportedException ex)
    {
      // Cannot be reached in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Cursor stored by sendEvent and read by bindAttributes, unbind and resolveRef; it is null on
   * clones and before the first event.
   */
  public XmlCursor context;

  /**
   * Empty: no variables are taken from the cursor for this element.
   */
  @Override
  public void setVariables(XmlCursor context) throws IOException {}

  // *** Start namespace specific transition logic.

  @Override
  public final void sendEvent(XmlCursor xo) throws IOException
  {
    // Stored first so that handlers called below can bind attributes through this object's
    // context.
    this.context = xo;
    ParseState context = xo.levels[xo.elementLevel];
    XmlNamespace theNamespace = XmlNamespace.openxml_spreadsheet;

    // A handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler,
    // otherwise the cast below throws ClassCastException.
    ElementEventListener handler = xo.getEventHandler(theNamespace);

    if (handler != null)
    {
        // *** Forward the start element to the namespace event handler.
      SpreadsheetEventHandler eventHandler = (SpreadsheetEventHandler)handler;
      // Passes this object along with the element id and element so the handler can work with the
      // bound fields.
      eventHandler.handle(context.elementId, context.element, this);
      // *** Setup the namespace based event handler so that end events can be forwarded.
      context.namespaceHandler = handler;
    }
    else
    {
        // *** Pass the element to the default handler.
      xo.eventHandler.startElement(context.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor xo) throws IOException
  {
    // The handler is looked up again instead of reading the namespaceHandler saved by sendEvent,
    // so start and end go to the same place only if the registration does not change between them.
    ParseState context = xo.levels[xo.elementLevel];
    XmlNamespace theNamespace = XmlNamespace.openxml_spreadsheet;

    ElementEventListener handler = xo.getEventHandler(theNamespace);

    if (handler != null)
    {
        // *** Forward the end element to the namespace event handler.
      SpreadsheetEventHandler eventHandler = (SpreadsheetEventHandler)handler;
      eventHandler.endCellXf(context.elementId, context.element);
    }
    else
    {
        // *** Pass the element to the default handler.
      xo.eventHandler.endElement(context.element);
    }
  }

  // *** End namespace specific transition logic.

  @Override
  public boolean resolveRef(XmlCursor cursor, int id, StreamState state) throws IOException
  {
    // Always returns false after making the stored context active; cursor, id and state are not
    // consulted, and a null context throws at makeActive.
    XmlCursor current = this.context;
    boolean found = false;

    // Keep the current context; the cursor argument is not used.
    this.context = current;

    // Set this object to the save point.
    this.context.makeActive();

    return found;
  }

  /**
   * Reads the next child of the current element and returns the offset from setupElement for an
   * accepted child, or 0 when the parent is empty, nothing can be read or the end is reached.
   * Children are expected as kind 2760, then 3353, then 2003, each optional; elementState in the
   * level's ParseState remembers how far the sequence has got between calls.
   */
  @Override
  public final int moveNextChild(XmlCursor xo) throws IOException
  {
    // *** Common variables available for element switch
    int offset = -1;
    ParseState context = xo.levels[xo.elementLevel];
    ElementInfo element;

    // A self-closing parent element has no children to read.
    if (xo.levels[xo.elementLevel - 1].element.elementEmpty)
    {
      return 0;
    }

    // The transform and the three numbers are passed unchanged to readElementWithMC and to every
    // invalidElement call.
    element = xo.readElementWithMC(this.transform, false,
                                   17612,
                                   17613,
                                   17614
                                  );
    // A null read ends the walk with 0 without touching elementState.
    if (element == null)
    {
      return 0;
    }
    context.inPreorder = false;

    // Loops until a state sets offset; states that switch state or replace the element through
    // invalidElement use continue to test the same or the new element again.
    while (offset < 0)
    {
      switch (context.elementState)
      {

      case 0: // Only the end of the element is accepted.
        // In the final state any real element is out of place and goes to invalidElement, which
        // yields the element to try next; only NOELEMENT ends the walk with 0.
        if (element != ElementInfo.NOELEMENT)
        {
          element = xo.invalidElement(element,
                                      17612,
                                      17613,
                                      17614);
          continue;
        }
        offset = 0;
        continue;

      case 1:
        // Entering the sequence records recovery at state 2, index 0, then shares the check for
        // the first child kind with states 2 and 3.
        context.recoveryState = 2;
        context.recoveryIndex = 0;
        break;

      case 2:
      case 3:
        break;

      case 4:
        // A different kind means this optional child is absent: elementIndex is rewound to
        // saveCount2 and the same element is tried in state 5.
        if (element.elementKind != 3353)
        {
          context.elementIndex = context.saveCount2;
          context.elementState = 5;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (xo.hasLogger())
          {
            xo.getLogger().logWarning("The element '" + xo.getFullPath() + "' ended invalidly");
          }
          if (xo.hasScrubContext())
          {
            xo.getScrubContext().hasInvalidXML = true;
          }
          context.elementState = 0;
          continue;
        }
        if (element.elementKind != 3353)
        {
          element = xo.invalidElement(element,
                                      17612,
                                      17613,
                                      17614);
          continue;
        }
        // Elements of the right kind that are not qualified are still rejected through
        // invalidElement.
        if (!element.qualified)
        {
          element = xo.invalidElement(element,
                                      17612,
                                      17613,
                                      17614);
          continue;
        }
        // State advances before setupElement, so the next call looks for kind 2003.
        context.elementState = 5;
        offset = xo.setupElement(3353,
                                 this.transform.cellProtectionType);
        continue;

      case 5:
        // Same optional-child pattern as state 4: a different kind rewinds elementIndex and moves
        // to the final state 0.
        if (element.elementKind != 2003)
        {
          context.elementIndex = context.saveCount2;
          context.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (xo.hasLogger())
          {
            xo.getLogger().logWarning("The element '" + xo.getFullPath() + "' ended invalidly");
          }
          if (xo.hasScrubContext())
          {
            xo.getScrubContext().hasInvalidXML = true;
          }
          context.elementState = 0;
          continue;
        }
        if (element.elementKind != 2003)
        {
          element = xo.invalidElement(element,
                                      17612,
                                      17613,
                                      17614);
          continue;
        }
        if (!element.qualified)
        {
          element = xo.invalidElement(element,
                                      17612,
                                      17613,
                                      17614);
          continue;
        }
        context.elementState = 0;
        offset = xo.setupElement(2003,
                                 this.transform.extensionListType);
        continue;

      default: // Unknown state; fall back to the final state.
        xo.levels[xo.elementLevel].elementState = 0;
        continue;
      }

      // States 1 to 3 expect element kind 2760 first.
      if (element.elementKind != 2760)
      {
        // Trace: in state 1 with an element of kind 3353, this test fails and state becomes 4; the
        // next pass accepts it with cellProtectionType, leaves state at 5 and returns the
        // setupElement offset.
        context.elementIndex = context.saveCount2;
        context.elementState = 4;
        continue;
      }
      // Reached only for kind 2760; NOELEMENT here logs a warning when a logger exists, marks the
      // scrub context as holding invalid XML and drops to state 0.
      if (element == ElementInfo.NOELEMENT)
      {
        if (xo.hasLogger())
        {
          xo.getLogger().logWarning("The element '" + xo.getFullPath() + "' ended invalidly");
        }
        if (xo.hasScrubContext())
        {
          xo.getScrubContext().hasInvalidXML = true;
        }
        context.elementState = 0;
        continue;
      }
      if (element.elementKind != 2760)
      {
        element = xo.invalidElement(element,
                                    17612,
                                    17613,
                                    17614);
        continue;
      }
      if (!element.qualified)
      {
        element = xo.invalidElement(element,
                                    17612,
                                    17613,
                                    17614);
        continue;
      }
      // State 4 is set before returning so the next call continues with the 3353 check.
      context.elementState = 4;
      offset = xo.setupElement(2760,
                               this.transform.cellAlignmentType);
    } // while

    return offset;
  }

}
