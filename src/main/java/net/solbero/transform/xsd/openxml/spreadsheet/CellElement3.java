/*
 * Holds the attribute values of one spreadsheet element, writes them back as short-named
 * unprefixed attributes into an ElementInfo buffer, dispatches its start and end events, and steps
 * through its children with a small state machine. A cursor hands the object to sendEvent, which
 * stores that cursor in context; a later unbind reuses it and rewrites the attributes only while
 * pending is set. value is always written, and every other attribute only when its matching
 * has-flag is true. moveNextChild accepts a run of children of kind 2356 followed by a run of kind
 * 2249, each set up with its own lookup table taken from transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CellElement3
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Source of the lookup tables that moveNextChild passes to readElementWithMC and setupElement;
   * the no-argument constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;

  public CellElement3(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public CellElement3()
  {
    this.transform = null;
  }

  /** Reference for value
    */
  public java.lang.String value;

  /**
   * unbind writes only while this is true and clears it first, so a second unbind without it being
   * set again writes nothing.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Set by sendEvent and reset to null in clones; unbind and resolveRef read it, so they need a
   * prior sendEvent on the same object.
   */
  public XmlCursor context;
  /**
   * Only clears pending; it consumes nothing from the cursor.
   */
  public void readData(XmlCursor context)
    throws java.io.IOException
  {
    pending = false;
  }

  /** Reference for unit
    */
  public boolean unit;
  /**
   * When false, writeAttributes leaves the unit attribute out entirely, whatever unit holds; each
   * has-field below gates its own attribute the same way.
   */
  public boolean hasUnit;

  /** Reference for formula
    */
  public boolean formula;
  public boolean hasFormula;

  /** Reference for reference
    */
  public java.lang.String reference;
  public boolean hasReference;

  /** Reference for cellPosition
    */
  public long cellPosition;
  public boolean hasCellPosition;

  /** Reference for index
    */
  public long index;
  public boolean hasIndex;

  /** Reference for binaryValue
    */
  public java.nio.ByteBuffer binaryValue;
  public boolean hasBinaryValue;

  /** Reference for formulaBinary
    */
  public java.nio.ByteBuffer formulaBinary;
  public boolean hasFormulaBinary;

  /** Reference for iterate
    */
  public boolean iterate;
  public boolean hasIterate;

  /** Reference for unitFlag
    */
  public boolean unitFlag;
  public boolean hasUnitFlag;

  /** Reference for state
    */
  public boolean state;
  public boolean hasState;

  /** Reference for booleanValue
    */
  public boolean booleanValue;
  public boolean hasBooleanValue;

  public boolean isModified()
  {
    return modified;
  }

  /**
   * Rewrites this element's attributes into the ElementInfo at the cursor's current level, using
   * the cursor stored by sendEvent rather than one passed in.
   */
  public final void unbind()
    throws java.io.IOException
  {
    if (!pending)
    {
      return;
    }
    pending = false;
    // Determine how to write attributes
    // and write attributes
    XmlCursor ctxLocal = context;
    ElementInfo elementLocal = ctxLocal.levels[ctxLocal.elementLevel].element;
    // Same object as elementLocal; both are passed on below.
    ElementInfo einfo = ctxLocal.levels[ctxLocal.elementLevel].element;
    // The buffer goes through protectBuffer before writeAttributes appends anything to it.
    ctxLocal.protectBuffer(einfo.buf);
    // The cursor serves as the TransformLookup and the element info as the NamespaceResolver
    // argument.
    writeAttributes(ctxLocal, elementLocal, einfo);
  }

  /**
   * Rebuilds the element from scratch: reset, then the name, then a prefix only when the namespace
   * differs from the default, then all attributes. Example: name "abc" mapped to prefix "p" gives
   * buf "abcp", elementLength 3, prefixOffset 3, prefixLength 1.
   */
  public final void write(TransformLookup tl, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo einfo)
    throws java.io.IOException
  {
    einfo.reset();
      einfo.elementOffset = 0;
      einfo.buf.append(name);
    // Taken as the whole buffer length, so the name spans exactly offset 0 to elementLength only
    // when buf is empty after reset.
    einfo.elementLength = einfo.buf.length();
    einfo.elementNamespace = namespace;
    if (einfo.elementNamespace == einfo.defaultNamespace)
    {
      einfo.prefixLength = 0;
    }
    else
    {
      String prefix = einfo.mapNamespace(einfo.elementNamespace,resolver);
      einfo.prefixOffset = einfo.buf.length();
      einfo.buf.append(prefix);
      einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
    }
    // Write attributes
    writeAttributes(tl, resolver, einfo);
  }

  /**
   * Each attribute is stored as its value text followed by its name text in einfo.buf, with
   * offsets and lengths kept in an AttributeInfo slot. attributeCount restarts at 0, so a rewrite
   * overwrites earlier slots in order instead of adding to them, and a slot is created through
   * newAttribute only when still null. The order is fixed: value first, then unit, formula,
   * reference, cellPosition, index, binaryValue, formulaBinary, iterate, unitFlag, state and
   * booleanValue.
   */
  public final void writeAttributes(TransformLookup tl, NamespaceResolver resolver, ElementInfo einfo)
    throws java.io.IOException
  {
    // Indicate that content has been modified
    einfo.modified = true;
    int abase = 0;
    einfo.attributeCount = 0;
    // Write attributes
    // Write value
    if(einfo.attributes[einfo.attributeCount] == null)
    {
      // Empty slots are created on first use and kept, so later rewrites reuse the same
      // AttributeInfo objects.
      einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
    }
    // value has no has-flag: this attribute is always written, with empty text when value is null.
    AttributeInfo valueAttr = einfo.attributes[einfo.attributeCount];
    einfo.attributeCount++;
    valueAttr.kind = 0;
    StringBuffer valueBuf = einfo.buf;
    {
      // Example: buf length 10 and value "42" give valueOffset 10 and valueLength 2, then name "v"
      // at nameOffset 12 with nameLength 1, leaving buf at length 13.
      valueAttr.valueOffset = valueBuf.length();
      if (value != null)
      {
        valueBuf.append(value);
      }
      valueAttr.valueLength = valueBuf.length() -  valueAttr.valueOffset;
    }
    valueAttr.nameOffset = valueBuf.length();
    valueBuf.append("v");
    valueAttr.nameLength = valueBuf.length() - valueAttr.nameOffset;
    // Every attribute here is unprefixed and tagged with unknownNamespace.
    valueAttr.prefixLength = 0;
    valueAttr.namespace = XmlNamespace.unknownNamespace;
    // Check for unit
    if (hasUnit)
    {
      // Write unit
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // StringBuffer.append(boolean) writes the literal text true or false, so valueLength is 4
        // or 5.
        buf.append(unit);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("u");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for formula
    if (hasFormula)
    {
      // Write formula
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // Written as true or false text, like unit.
        buf.append(formula);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("f");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for reference
    if (hasReference)
    {
      // Write reference
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // When hasReference is set but reference is null, the attribute is still emitted, with an
        // empty value.
        if (reference != null)
        {
          buf.append(reference);
        }
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("c");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for cellPosition
    if (hasCellPosition)
    {
      // Write cellPosition
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // A long is appended in decimal, with a leading minus sign when negative; for example -5
        // gives "-5" and valueLength 2.
        buf.append(cellPosition);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("cp");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for index
    if (hasIndex)
    {
      // Write index
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // Written in decimal, like cellPosition.
        buf.append(index);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("in");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for binaryValue
    if (hasBinaryValue)
    {
      // Write binaryValue
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        if (binaryValue != null)
        {
          // Value text is produced by HexCodec.encode; a null buffer with hasBinaryValue set still
          // yields the attribute with an empty value.
          HexCodec.encode(binaryValue,buf);
        }
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("bc");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for formulaBinary
    if (hasFormulaBinary)
    {
      // Write formulaBinary
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        if (formulaBinary != null)
        {
          // Encoded the same way as binaryValue, and likewise empty when formulaBinary is null.
          HexCodec.encode(formulaBinary,buf);
        }
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("fc");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for iterate
    if (hasIterate)
    {
      // Write iterate
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // Written as true or false text.
        buf.append(iterate);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("i");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for unitFlag
    if (hasUnitFlag)
    {
      // Write unitFlag
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        buf.append(unitFlag);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("un");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for state
    if (hasState)
    {
      // Write state
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // Written as true or false text.
        buf.append(state);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("st");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Check for booleanValue
    if (hasBooleanValue)
    {
      // Write booleanValue
      if(einfo.attributes[einfo.attributeCount] == null)
      {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      AttributeInfo attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      {
        attr.valueOffset = buf.length();
        // Written as true or false text; as the last branch it ends the attribute list.
        buf.append(booleanValue);
        attr.valueLength = buf.length() -  attr.valueOffset;
      }
      attr.nameOffset = buf.length();
      buf.append("b");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy via Object.clone: ByteBuffer and String fields are shared with the original, and
   * context is cleared, so the copy needs its own sendEvent before unbind can work.
   */
  public final Object clone()
  {
    try
    {
      CellElement3 copy = (CellElement3)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Won't happen
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor ctxLocal)
    throws java.io.IOException
  {
  }

  /**
   * Stores the cursor for later unbind and resolveRef. If a spreadsheet-namespace listener is
   * registered, it gets the element id, the element info and this object, and is recorded as the
   * level's namespaceHandler; otherwise the cursor's generic handler gets a plain startElement.
   */
  public final void sendEvent(XmlCursor ctxLocal)
    throws java.io.IOException
  {
    context = ctxLocal;
    ParseState levelLocal = ctxLocal.levels[ctxLocal.elementLevel];
    ElementEventListener evtLocal = ctxLocal.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evtLocal != null)
    {
      ((SpreadsheetEventHandler)evtLocal).handle(levelLocal.elementId, levelLocal.element, this);
      // Set handler for this namespace
      levelLocal.namespaceHandler = evtLocal;
    } else {
      ctxLocal.eventHandler.startElement(levelLocal.element);
    }
  }

  /**
   * Mirrors sendEvent: a spreadsheet listener gets endCellElement3, otherwise the generic handler
   * gets endElement.
   */
  public final void sendEndEvent(XmlCursor ctxLocal)
    throws java.io.IOException
  {
    ParseState levelLocal = ctxLocal.levels[ctxLocal.elementLevel];
    ElementEventListener evtLocal = ctxLocal.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evtLocal != null)
    {
      ((SpreadsheetEventHandler)evtLocal).endCellElement3(levelLocal.elementId, levelLocal.element);
    } else {
      ctxLocal.eventHandler.endElement(levelLocal.element);
    }
  }

  /**
   * Always returns false; its only effect is to make the cursor stored by sendEvent active again,
   * and its parameters are not read.
   */
  public boolean resolveRef(XmlCursor ctx, int level, StreamState ctl)
    throws java.io.IOException
  {
    boolean resolved;
    XmlCursor ctxLocal = context;
    resolved = false;
    context = ctxLocal;
    ctxLocal.makeActive();
    return resolved;
  }

  /**
   * Returns 0 when there is nothing more to read, otherwise the id from setupElement for the next
   * accepted child.
   */
  public final int moveNextChild(XmlCursor ctxLocal)
    throws java.io.IOException
  {
    boolean inPreorder = false;
    int tidLocal = -1;
    ParseState levelLocal = ctxLocal.levels[ctxLocal.elementLevel];
    // The parent level (elementLevel - 1) decides emptiness; if it is empty, no read is attempted.
    if (ctxLocal.levels[ctxLocal.elementLevel - 1].element.elementEmpty)
    {
      return 0;
    }
    ElementInfo eiLocal =
        ctxLocal.readElementWithMC(transform, inPreorder,
        17612,
        17613,
        17614);
    if (eiLocal == null)
    {
      return 0;
    }
    // Loop runs while tidLocal is negative; each pass either sets it, changes state, or replaces
    // eiLocal with the result of invalidElement.
    levelLocal.inPreorder = false;
    // Run the child state machine until an element is set up or the content ends
    while (
tidLocal < 0)
    {
      // States 1 to 3 save elementIndex into saveCount2 and jump to 5; 4 and 7 count one more
      // child and fall through to 5 and 8; 6 saves the index again and moves to 8; 0 ends or
      // reports stray content. Example with children 2356, 2356, 2249 starting in state 1: save,
      // match, state 4; next call increments, matches again; next call mismatches 2356, restores
      // index, goes 6, 8, matches 2249, state 7.
      switch (levelLocal.elementState)
      {
        case 0 : 
        {
          // Any real element reaching state 0 is unexpected: it is passed to invalidElement and
          // the loop retries with what that returns; NOELEMENT ends the children with 0.
          if (eiLocal != ElementInfo.NOELEMENT)
          {
            eiLocal = ctxLocal.invalidElement(eiLocal,
            17612,
            17613,
            17614);
            continue;
          }
          tidLocal = 0;
          continue;
        }
        case 1 : 
        {
          // Only this entry state also records recovery state 2 and recovery index 0.
          levelLocal.recoveryState = 2;
          levelLocal.recoveryIndex = 0;
          levelLocal.saveCount2 = levelLocal.elementIndex;
          levelLocal.elementIndex = 0;
          levelLocal.elementState = 5;
          continue;
        }
        case 2 : 
        {
          levelLocal.saveCount2 = levelLocal.elementIndex;
          levelLocal.elementIndex = 0;
          levelLocal.elementState = 5;
          continue;
        }
        case 3 : 
        {
          levelLocal.saveCount2 = levelLocal.elementIndex;
          levelLocal.elementIndex = 0;
          levelLocal.elementState = 5;
          continue;
        }
        case 4 : 
        {
          // Falls into case 5 on purpose, so a repeated 2356 child is counted before being
          // checked.
          levelLocal.elementIndex++;
        }
        case 5 : 
        {
          // Check for sequence end
          if (eiLocal.elementKind != 2356)
          {
            // The first element of another kind ends the 2356 run: the saved index is restored and
            // checking moves on to the 2249 run.
            levelLocal.elementIndex = levelLocal.saveCount2;
            levelLocal.elementState = 6;
            continue;
          }
          // Check for end of current document
          if (eiLocal == ElementInfo.NOELEMENT)
          {
            // Check for logging
            if (ctxLocal.hasLogger())
            {
              ctxLocal.getLogger().logWarning("The " +
                (inPreorder ? "preorder" : "element") +
                " '" + ctxLocal.getFullPath() + "' ended invalidly");
            }
            // Check for scrubbing context
            if (ctxLocal.hasScrubContext())
            {
              ctxLocal.getScrubContext().hasInvalidXML = true;
            }
            // Content ended inside the sequence: warn if a logger exists, flag hasInvalidXML if a
            // scrub context exists, then fall back to state 0.
            levelLocal.elementState = 0;
            continue;
          }
          // Check in sequence starting with eiLocal.elementKind
          if (eiLocal.elementKind != 2356)
          {
            eiLocal = ctxLocal.invalidElement(eiLocal,
            17612,
            17613,
            17614);
            continue;
          }
          else if (eiLocal.qualified == false)
          {
            // An element of the right kind that is not qualified is treated as invalid, the same
            // as a wrong kind.
            eiLocal = ctxLocal.invalidElement(eiLocal,
            17612,
            17613,
            17614);
            continue;
          }
          else
          {
            // State 4 makes the next call count this child before checking the next one.
            levelLocal.elementState = 4;
            tidLocal = ctxLocal.setupElement(
              2356,
              transform.tuples);
            continue;
          }
        }
        case 6 : 
        {
          levelLocal.saveCount2 = levelLocal.elementIndex;
          levelLocal.elementIndex = 0;
          levelLocal.elementState = 8;
          continue;
        }
        case 7 : 
        {
          levelLocal.elementIndex++;
        }
        case 8 : 
        {
          // Check for sequence end
          if (eiLocal.elementKind != 2249)
          {
            // The run of 2249 ends here; break leaves the switch, and the reset below sends the
            // next pass into state 0.
            levelLocal.elementIndex = levelLocal.saveCount2;
            levelLocal.elementState = 0;
            break;
          }
          // Check for end of current document
          if (eiLocal == ElementInfo.NOELEMENT)
          {
            // Check for logging
            if (ctxLocal.hasLogger())
            {
              ctxLocal.getLogger().logWarning("The " +
                (inPreorder ? "preorder" : "element") +
                " '" + ctxLocal.getFullPath() + "' ended invalidly");
            }
            // Check for scrubbing context
            if (ctxLocal.hasScrubContext())
            {
              ctxLocal.getScrubContext().hasInvalidXML = true;
            }
            levelLocal.elementState = 0;
            continue;
          }
          // Check in sequence starting with eiLocal.elementKind
          if (eiLocal.elementKind != 2249)
          {
            eiLocal = ctxLocal.invalidElement(eiLocal,
            17612,
            17613,
            17614);
            continue;
          }
          else if (eiLocal.qualified == false)
          {
            eiLocal = ctxLocal.invalidElement(eiLocal,
            17612,
            17613,
            17614);
            continue;
          }
          else
          {
            // State 7 makes the next call count this child before checking the next one.
            levelLocal.elementState = 7;
            tidLocal = ctxLocal.setupElement(
              2249,
              transform.xType);
            continue;
          }
        }
        default : 
        {
          // An unrecognised state also falls out to the reset below.
          break;
        }
      }
      // Reached only after a break, so the next pass always runs state 0.
      ctxLocal.levels[ctxLocal.elementLevel].elementState = 0;
    }
    return tidLocal;
  }

}
