/*
 * Holds the attributes of one spreadsheet element read from an XmlCursor, and writes them back
 * out. sendEvent stores the cursor in context and passes the element to a registered spreadsheet
 * handler, or to the cursor's generic handler when none is registered. readAttributes then parses
 * the attributes once: it resets every field to its default and overwrites the ones found in the
 * element. writeAttributes, reached from write or unbind, serialises every attribute whose Set
 * flag is true into an ElementInfo buffer. moveNextChild checks the element's child sequence
 * against a small state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Each attribute has a value field and a Set flag, and the boolean attributes plus cf also have a
 * Default field; clone makes a shallow copy, so copies share the same strings.
 */
public final class ControlProperties implements Cloneable, CursorState 
{
  // transform state:
  final MsooxSpreadsheetTransform parentTransform;
  /**
   * parentTransform is passed to getElementAttributeIds in readAttributes, and its
   * objectAnchorType is read in moveNextChild when a child is accepted.
   */
  public ControlProperties(
    MsooxSpreadsheetTransform parentTransform)
  {
    this.parentTransform = parentTransform; 
  }
  
  // no-arg constructor:
  public ControlProperties()
  { 
    // With no transform, moveNextChild throws NullPointerException if it reaches setupElement, so
    // an instance built this way must not be used to walk children.
    this.parentTransform = null;
  }  
  
  // initialization instance method:
  @Override
  public final void readData(XmlCursor r)
    throws java.io.IOException
  { 
    // No attributes are read here; clearing loaded only makes the next readAttributes call parse
    // them again from context.
    this.loaded = false;
  }

  // state:
  public boolean   loaded;
  /**
   * readAttributes clears this flag and isModified reports it; no code in this class sets it to
   * true.
   */
  public boolean   modified;
  /**
   * Set once by loadDefaults, so resetToDefaults computes the defaults only once per instance;
   * clone copies this flag along with the defaults.
   */
  private boolean  defaultsLoaded = false;

  // attributes:
  public boolean   locked;
  /**
   * For each boolean attribute, the value field is what writeAttributes emits, the Default field
   * is filled by loadDefaults, and the Set flag decides whether the attribute is written at all.
   */
  public boolean   lockedDefault;
  public boolean   lockedSet;
  public boolean   defaultSize;
  public boolean   defaultSizeDefault;
  public boolean   defaultSizeSet;
  public boolean   print;
  public boolean   printDefault;
  public boolean   printSet;
  public boolean   disabled;
  public boolean   disabledDefault;
  public boolean   disabledSet;
  public boolean   recalcAlways;
  public boolean   recalcAlwaysDefault;
  public boolean   recalcAlwaysSet;
  public boolean   uiObject;
  public boolean   uiObjectDefault;
  public boolean   uiObjectSet;
  public boolean   autoFill;
  public boolean   autoFillDefault;
  public boolean   autoFillSet;
  public boolean   autoLine;
  public boolean   autoLineDefault;
  public boolean   autoLineSet;
  public boolean   autoPict;
  public boolean   autoPictDefault;
  public boolean   autoPictSet;
  /**
   * String attributes without a default keep whatever string they last held after a reset; only
   * their Set flag is cleared, so the old text is not written.
   */
  public String    macro;
  public boolean   macroSet;
  public String    altText;
  public boolean   altTextSet;
  public String    linkedCell;
  public boolean   linkedCellSet;
  public String    listFillRange;
  public boolean   listFillRangeSet;
  /**
   * cf is the only string attribute with a default, which loadDefaults sets to "pict".
   */
  public String    cf;
  public String    cfDefault;
  public boolean   cfSet;
  /**
   * id differs from the other attributes on output: writeAttributes gives it the relref namespace
   * and a mapped prefix.
   */
  public String    id;
  public boolean   idSet;

  // cursor this element was sent from:
  public XmlCursor context;

  // reset attributes to their defaults:
  public final void
    resetToDefaults(
      TransformLookup r)
    throws java.io.IOException
  {
    // Defaults are loaded lazily on the first reset and then reused.
    if (!this.defaultsLoaded)
      loadDefaults(r);    
    // After this reset every Set flag is false, so writeAttributes would emit nothing until
    // readAttributes or a caller marks values as set.
    this.locked = this.lockedDefault;
    this.lockedSet = false;
    this.defaultSize = this.defaultSizeDefault;
    this.defaultSizeSet = false;
    this.print = this.printDefault;
    this.printSet = false;
    this.disabled = this.disabledDefault;
    this.disabledSet = false;
    this.recalcAlways = this.recalcAlwaysDefault;
    this.recalcAlwaysSet = false;
    this.uiObject = this.uiObjectDefault;
    this.uiObjectSet = false;
    this.autoFill = this.autoFillDefault;
    this.autoFillSet = false;
    this.autoLine = this.autoLineDefault;
    this.autoLineSet = false;
    this.autoPict = this.autoPictDefault;
    this.autoPictSet = false;
    // macro, altText, linkedCell, listFillRange and id have no defaults; only their flags are
    // cleared.
    this.macroSet = false;
    this.altTextSet = false;
    this.linkedCellSet = false;
    this.listFillRangeSet = false;
    this.cf = this.cfDefault;
    this.cfSet = false;
    this.idSet = false;
  } // resetToDefaults
  
  // load attribute defaults:
  private void
    loadDefaults(
      TransformLookup r)
    throws java.io.IOException
  {
    // Each default literal goes through XsdBinding.bindBoolean, the same conversion used for
    // values parsed from input, so defaults and parsed values are read by one rule.
    java.lang.StringBuffer buf = new java.lang.StringBuffer("true");
    this.lockedDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("true");
    this.defaultSizeDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("true");
    this.printDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("false");
    this.disabledDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("false");
    this.recalcAlwaysDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("false");
    this.uiObjectDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("true");
    this.autoFillDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("true");
    this.autoLineDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("true");
    this.autoPictDefault = XsdBinding.bindBoolean(buf, 0, buf.length());
    buf = new java.lang.StringBuffer("pict");
    int off = 0;
    // Taking the substring over the whole buffer (offset 0, length 4) yields "pict" as a String.
    this.cfDefault = buf.substring(off, off + buf.length());
    this.defaultsLoaded = true;
  } // loadDefaults

  @Override
  public boolean isModified()
  {
    // Returns the flag that readAttributes sets to false.
    return this.modified;
  }  
 
  public final void 
    readAttributes()
    throws java.io.IOException
  {
    // Makes parsing idempotent: once loaded, later calls keep the current values, including any
    // edits, until readData or unbind clears loaded.
    if (this.loaded)
      return;
    this.loaded = true;
    this.modified = false;
    XmlCursor cursor = this.context;
    // Resetting before the scan means any attribute missing from the element ends with its default
    // value and a false Set flag.
    resetToDefaults(cursor);
    // The returned ElementInfo lists each attribute with a numeric kind, plus the offset and
    // length of its value in the element's buffer.
    ElementInfo elementInfo = cursor.getElementAttributeIds(this.parentTransform);
    for (int ii = 0; ii < elementInfo.attributeCount; ++ii)
    {
      ElementInfo.AttributeInfo attrInfo = elementInfo.attributes[ii];
      // Values are slices of the element's shared buffer; substring copies them out, so later
      // changes to the buffer do not alter the stored strings.
      java.lang.StringBuffer buf = attrInfo.element.buf;
      int offset = attrInfo.valueOffset;
      int length = attrInfo.valueLength;
      // Kinds not listed are ignored; if one attribute appears twice, the later occurrence
      // overwrites the earlier one because the loop runs in attribute order.
      switch (attrInfo.kind)
      {
        // attribute readers:
        case 138:
          this.lockedSet = true;
          // The boolean is bound straight from the buffer slice, so no temporary String is
          // created.
          this.locked = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 139:
          this.defaultSizeSet = true;
          this.defaultSize = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 140:
          this.printSet = true;
          this.print = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 141:
          this.disabledSet = true;
          this.disabled = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 1205:
          this.recalcAlwaysSet = true;
          this.recalcAlways = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 142:
          this.uiObjectSet = true;
          this.uiObject = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 143:
          this.autoFillSet = true;
          this.autoFill = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 144:
          this.autoLineSet = true;
          this.autoLine = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 1188:
          this.autoPictSet = true;
          this.autoPict = 
            XsdBinding.bindBoolean(buf, offset, length);
          break;
        case 1189:
          this.macroSet = true;
          // For example, with offset 20 and length 2, substring(20, 22) takes exactly the two
          // characters of the value.
          this.macro = buf.substring(offset, offset + length);
          break;
        case 145:
          this.altTextSet = true;
          this.altText = buf.substring(offset, offset + length);
          break;
        case 1206:
          this.linkedCellSet = true;
          this.linkedCell = buf.substring(offset, offset + length);
          break;
        case 1207:
          this.listFillRangeSet = true;
          this.listFillRange = buf.substring(offset, offset + length);
          break;
        case 1208:
          this.cfSet = true;
          this.cf = buf.substring(offset, offset + length);
          break;
        case 8188:
          this.idSet = true;
          this.id = buf.substring(offset, offset + length);
          break;
      } // switch
    } // loop
  } // readAttributes

  @Override
  public final void
    unbind()
    throws java.io.IOException
  {
    // Nothing is written back unless readAttributes has run since the last unbind or readData.
    if (!this.loaded)
    {
      return;
    }
    // Clearing loaded first means a later readAttributes parses the element again.
    this.loaded = false;
    XmlCursor cursor = this.context;
    // protect original XML data buffer from changes:
    ParseState parseState = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = parseState.element;
    ParseState parentState = cursor.levels[cursor.elementLevel];
    ElementInfo content = parentState.element;
    // The buffer is protected before writeAttributes appends to it, so the original parsed XML
    // text is kept unchanged.
    cursor.protectBuffer(elementInfo.buf);
    this.writeAttributes(cursor, content, elementInfo);    
  } // unbind

  @Override
  public final void
    write(
      TransformLookup r,
      NamespaceResolver nsr,
      XmlNamespace namespace, 
      String elementName,
      ElementInfo ei)
    throws java.io.IOException
  {
    // The element name is placed at offset 0 of a freshly reset buffer, and the prefix and
    // attribute text follow it.
    ei.reset(); 
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    // A prefix is written only when the element's namespace differs from the default one;
    // otherwise prefixLength stays 0.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0; 
    else
    {
      String prefix = ei.mapNamespace(ei.elementNamespace, nsr);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    // Attributes are appended after the name and prefix, so every offset they record points past
    // the element name.
    this.writeAttributes(r, nsr, ei);
  } // write

  public final void
    writeAttributes(
      TransformLookup r,
      NamespaceResolver nsr,
      ElementInfo ei)
    throws java.io.IOException
  {
    // Restarting attributeCount at 0 reuses the existing AttributeInfo slots, and marking ei
    // modified signals that its text was rebuilt.
    ei.modified = true;
    ElementInfo.AttributeInfo attr = null;
    ei.attributeCount = 0;
    if (this.lockedSet)
    {
      // A new slot is created only when this index has never been filled, so repeated writes
      // allocate nothing.
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      // Value text comes before name text; for example, with buf length 10 and locked true, the
      // value spans 10..14 ("true") and the name spans 14..20 ("locked").
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes the literal "true" or "false".
      buf.append(this.locked);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("locked");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      // Unprefixed attributes get the unknown namespace and prefixLength 0.
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.defaultSizeSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.defaultSize);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("defaultSize");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.printSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.print);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("print");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.disabledSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.disabled);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("disabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.recalcAlwaysSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.recalcAlways);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("recalcAlways");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.uiObjectSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.uiObject);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("uiObject");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.autoFillSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.autoFill);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("autoFill");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.autoLineSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.autoLine);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("autoLine");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.autoPictSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      buf.append(this.autoPict);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("autoPict");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.macroSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      // A set attribute whose string is null is still written, with an empty value of length 0.
      if (this.macro != null)
        buf.append(macro);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("macro");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.altTextSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.altText != null)
        buf.append(altText);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("altText");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.linkedCellSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.linkedCell != null)
        buf.append(linkedCell);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("linkedCell");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.listFillRangeSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.listFillRange != null)
        buf.append(listFillRange);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("listFillRange");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.cfSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.cf != null)
        buf.append(cf);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("cf");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }    
    if (this.idSet)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.id != null)
        buf.append(id);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
      // id is the only attribute given a namespace; its prefix is mapped through the resolver and
      // appended after the name, with its own offset and length.
      attr.namespace = XmlNamespace.openxml_office_relref;
      String prefix = ei.mapNamespace(attr.namespace, nsr);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() - attr.prefixOffset;
    }    
  } // writeAttributes
  
  @Override
  public final Object
    clone()
  {
    try
    {
      // super.clone copies every field, including values, Set flags and defaults; context is
      // cleared so the copy is not tied to the cursor the original was read from.
      ControlProperties obj = (ControlProperties)super.clone();
      obj.context = null;
      return obj;
    }
    catch (CloneNotSupportedException e)
    {
      // The class implements Cloneable, so super.clone does not throw here.
      throw new Error("Can't happen???");
    }
  } // clone

  @Override
  public void
    setVariables(
      XmlCursor r)
    throws java.io.IOException        
  {
  } // setVariables
  
  @Override
  public final void 
    sendEvent(
      XmlCursor cursor)
    throws java.io.IOException
  {
    // readAttributes and unbind both read context, so this call must come before either of them.
    this.context = cursor;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler =
      cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // When a spreadsheet handler is registered, it receives the element id, the element and this
    // object, and the ParseState records it as namespaceHandler; otherwise the cursor's generic
    // startElement is called.
    if (handler != null)
    {
      SpreadsheetEventHandler spreadsheetHandler = 
        (SpreadsheetEventHandler)handler;
      spreadsheetHandler.handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = handler;
    }
    else
      cursor.eventHandler.startElement(parseState.element);
  } // sendEvent

  @Override
  public final void 
    sendEndEvent(
      XmlCursor cursor)
    throws java.io.IOException
  {
    ParseState parseState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler =
      cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      SpreadsheetEventHandler spreadsheetHandler = 
        (SpreadsheetEventHandler)handler;
      // Mirrors sendEvent: the spreadsheet handler gets a dedicated end call, and without one the
      // generic endElement is used.
      spreadsheetHandler.endControlProperties(parseState.elementId, parseState.element);
    }
    else      
      cursor.eventHandler.endElement(parseState.element);
  } // sendEndEvent

  @Override
  public boolean
    resolveRef(
      XmlCursor r,
      int recoveryState,
      StreamState streamState)
    throws java.io.IOException
  {
    this.context = this.context;
    // Makes the cursor stored by sendEvent active again; always returns false.
    this.context.makeActive();
    return false;
  } // resolveRef

  // instance methods:
  @Override
  public final int
    moveNextChild(
      XmlCursor cursor)
    throws java.io.IOException    
  {
    int nextIq = -1;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    // If the element at the previous level is marked empty, there are no children to read, and 0
    // is returned at once.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // The same three codes are passed to invalidElement below, so skipped elements are read under
    // the same rules as this first read.
    ElementInfo childInfo = cursor.readElementWithMC(
      this.parentTransform,
      false,
      17612,
      17613,
      17614);
    // A null result means no child could be read, which is reported as 0 just like an empty
    // element.
    if (childInfo == null)
      return 0;
    parseState.inPreorder = false;
    // loop until a child is set up or the element has ended
    while (nextIq < 0)
    {
      // Each case either sets nextIq to end the loop or replaces childInfo and continues, so the
      // loop runs until a child is set up or the end of the element is reached.
      switch (parseState.elementState)
      {
        // State 0 accepts only the end of the element; any element still present goes to
        // invalidElement, which returns the next childInfo to examine.
        case 0:
          if (childInfo != ElementInfo.NOELEMENT)
          {
            childInfo = cursor.invalidElement(childInfo,
              17612,
              17613,
              17614);
            continue;
          }
          // Returning 0 reports that the element has no further children.
          nextIq = 0;
          continue;
          
        case 1:
          // On entry to state 1, recovery state 2 and index 0 are recorded before falling into the
          // shared handling for states 2 and 3.
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          // fall through
          
        case 2: case 3:
          // Reaching the end in states 2 or 3 means the expected child never appeared: a warning
          // is logged and the scrub context is flagged when available.
          if (childInfo == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning(
                "The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            // Switching to state 0 lets the next pass of the loop accept NOELEMENT and return 0.
            parseState.elementState = 0;
            continue;
          }
          // Only an element of kind 2137 that is also qualified is accepted; anything else is
          // passed to invalidElement and the loop tries again.
          if (childInfo.elementKind != 2137)
          {
            childInfo = cursor.invalidElement(childInfo,
              17612,
              17613,
              17614);
            continue;
          }
          if (!childInfo.qualified)
          {
            childInfo = cursor.invalidElement(childInfo,
              17612,
              17613,
              17614);
            continue;
          }
          // The state is set to 0 before setupElement, so later calls accept only the end of the
          // element after this child.
          parseState.elementState = 0;
          nextIq = cursor.setupElement(
            2137,
              parentTransform.objectAnchorType);
          break;
          
        default:
          // Unknown states are reset to 0; the loop then runs again and handles the current
          // childInfo under state 0.
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      } // switch
    } // while
    // Returns 0 when the element has ended, or the value from setupElement for an accepted child.
    return nextIq;
  } // moveNextChild

} // class ControlProperties
