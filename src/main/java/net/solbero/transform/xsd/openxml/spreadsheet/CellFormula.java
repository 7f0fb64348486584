/*
 * Binds one spreadsheet formula element to typed fields and writes those fields back out as an
 * element. Reading is lazy. readData only consumes the element's simple content and clears bound.
 * readAttributes later resets the attribute fields through applyDefaults, copies the text content
 * and overwrites fields from whichever attributes the cursor reports, setting a matching has flag
 * for each. writeAttributes and write go the other way: they append the text and then one
 * attribute per set has flag into a shared ElementInfo buffer, recording offsets and lengths.
 * sendEvent and sendEndEvent pass the element to a registered spreadsheet handler, or else to the
 * cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class CellFormula implements Cloneable
   , net.solbero.core.xml.CursorState 
{
   /**
    * Parsed from the attribute with id 736. It is meaningful only while hasSharedIndex is true,
    * and that flag is cleared again if the text does not parse as a long.
    */
   public long sharedIndex;
   /**
    * Computed once by initDefaults from the enumeration text normal through sheetHelper52;
    * applyDefaults copies it into type before each attribute read.
    */
   public int defaultType;
   public boolean modified;
   /**
    * initDefaults dereferences this unconditionally, so applyDefaults and readAttributes need an
    * instance built with the one-argument constructor.
    */
   final MsooxSpreadsheetTransform transform;
   public boolean defaultAlwaysCalcArray;
   public boolean defaultDataTableRow;
   public boolean defaultBxValue;
   public boolean defaultDeleted2;
   public boolean dataTableRow;
   public boolean deleted2;
   /**
    * True between readAttributes and unbind. It makes repeated readAttributes calls and unbind
    * without a prior bind return at once. readData clears it so the next readAttributes rebinds
    * from the new element.
    */
   public boolean bound;
   public boolean defaultDataTable2D;
   /**
    * Copied from the element's simple content range on each readAttributes and written first by
    * writeAttributes; a null value writes empty content.
    */
   public String formulaText;
   public boolean deleted1;
   public String reference;
   public int type;
   public boolean calculateCell;
   public boolean alwaysCalcArray;
   public String ref1;
   /**
    * Guards initDefaults so defaults are parsed only on the first applyDefaults call; clone copies
    * it, so clones reuse the parsed defaults.
    */
   private boolean initialized = false;
   public boolean dataTable2D;
   public boolean defaultDeleted1;
   public String ref2;
   /**
    * Set by sendEvent and dereferenced by readAttributes, unbind and resolveRef; clone nulls it in
    * the copy, so a clone needs sendEvent before reading.
    */
   public net.solbero.core.xml.XmlCursor reader;
   public boolean defaultCalculateCell;
   /**
    * Each has flag records whether its attribute appeared in the input or was set by a caller;
    * writeAttributes emits an attribute only when its flag is true, so a field left at its default
    * without the flag is not written.
    */
   public boolean hasCalculateCell;
   public boolean bxValue;
   public boolean hasBxValue;
   public boolean hasAlwaysCalcArray;
   public boolean hasDeleted2;
   public boolean hasRef1;
   public boolean hasRef2;
   public boolean hasType;
   public boolean hasDeleted1;
   public boolean hasSharedIndex;
   public boolean hasReference;
   public boolean hasDataTable2D;
   public boolean hasDataTableRow;

public CellFormula () {
    this.transform = null;
  }

public CellFormula (MsooxSpreadsheetTransform t) {
    this.transform = t;
  }

/**
 * Consumes the element's simple content through the cursor and marks the object unbound, so
 * readAttributes will bind from the current element instead of keeping the previous element's
 * values.
 */
public final void readData(net.solbero.core.xml.XmlCursor reader
   ) throws IOException 
{
  this.bound = false;
  reader.readSimpleContent ();
  }

/**
 * Resets each value field that has a default and clears every has flag, so attributes absent from
 * the next element read as defaults and are not written back. reference, ref1, ref2 and
 * sharedIndex keep their old values, but their cleared flags hide them.
 */
public final void applyDefaults
   (net.solbero.core.xml.TransformLookup tlup
    )throws IOException 
{
  // The first call parses the defaults; later calls reuse the cached values.
  if (!this.initialized) {
    initDefaults (tlup);}
  this.type = this.defaultType;
  this.hasType = false;
  this.alwaysCalcArray = this.defaultAlwaysCalcArray;
  this.hasAlwaysCalcArray = false;
  this.hasReference = false;
  this.dataTable2D = this.defaultDataTable2D;
  this.hasDataTable2D = false;
  this.dataTableRow = this.defaultDataTableRow;
  this.hasDataTableRow = false;
  this.deleted1 = this.defaultDeleted1;
  this.hasDeleted1 = false;
  this.deleted2 = this.defaultDeleted2;
  this.hasDeleted2 = false;
  this.hasRef1 = false;
  this.hasRef2 = false;
  this.calculateCell = this.defaultCalculateCell;
  this.hasCalculateCell = false;
  this.hasSharedIndex = false;
  this.bxValue = this.defaultBxValue;
  this.hasBxValue = false;
  }

/**
 * Parses each default from literal text through the same binders used for attribute values, so
 * defaults and read values come from one conversion; for example the type default is
 * mapEnumeration over normal from offset 0 to 6.
 */
private void initDefaults
   (net.solbero.core.xml.TransformLookup tlup
    )throws IOException 
{
   StringBuffer sb_;
  sb_ = new StringBuffer ("normal");
  this.defaultType = this.transform.sheetHelper52.mapEnumeration (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultAlwaysCalcArray = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultDataTable2D = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultDataTableRow = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultDeleted1 = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultDeleted2 = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultCalculateCell = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  sb_ = new StringBuffer ("false");
  this.defaultBxValue = net.solbero.core.xml.XsdBinding.bindBoolean (sb_, 0, sb_.length ());
  // Set last, so if a binder throws, the next applyDefaults parses all defaults again.
  this.initialized = true;
  }

public boolean isModified () {
    return this.modified;
  }

/**
 * Binds lazily from the cursor's current element: defaults first, then text content, then each
 * reported attribute in order. If an id occurs twice, the later attribute wins because each case
 * overwrites its field.
 */
public final void readAttributes
   (
    ) throws IOException
{
  if (this.bound) {
    return;
    }
  // Set before reading so a repeated call returns at once; modified is reset because freshly read
  // values match the input.
  this.bound = true;
  this.modified = false;
   net.solbero.core.xml.XmlCursor reader_;
  reader_ = this.reader;
  // reader_ is passed as the lookup argument, so the cursor is used as the TransformLookup for
  // initDefaults.
  applyDefaults (reader_);
   net.solbero.core.xml.ElementInfo element_;
   net.solbero.core.xml.ElementInfo.AttributeInfo attribute_;
  element_ = reader_.levels [reader_.elementLevel].element;
   StringBuffer buf_;
  buf_ = element_.buf;
  // substring takes offset up to offset plus length; for example offset 10 and length 5 copies
  // characters 10 through 14.
  this.formulaText = buf_.substring (element_.simpleContentOffset, element_.simpleContentOffset+element_.simpleContentLength);
  // element_ is replaced by the element returned with attribute kinds resolved against transform,
  // and the loop reads that element's attributes.
  element_ = reader_.getElementAttributeIds (transform);
  int attrId_;
  for (int i_ = 0;i_ < element_.attributeCount;i_++) {
    attribute_ = element_.attributes [i_];
    // Each value is read from the buffer of the attribute's own element.
    buf_ = attribute_.element.buf;
    int offset_;
    offset_ = attribute_.valueOffset;
    int length_;
    length_ = attribute_.valueLength;
    attrId_ = attribute_.kind;
    // Ids not listed here are skipped and leave their fields at the defaults set above.
    switch (attrId_) 
    {
    case 125: 
      this.hasType = true;
      this.type = this.transform.sheetHelper52.mapEnumeration (buf_, offset_, length_);
      break;
    case 4: 
      this.hasReference = true;
      this.reference = buf_.substring (offset_, offset_+length_);
      break;
    case 1097: 
      this.hasAlwaysCalcArray = true;
      this.alwaysCalcArray = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    case 1098: 
      this.hasDataTable2D = true;
      this.dataTable2D = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    case 1099: 
      this.hasDataTableRow = true;
      this.dataTableRow = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    case 1100: 
      this.hasDeleted1 = true;
      this.deleted1 = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    case 1101: 
      this.hasDeleted2 = true;
      this.deleted2 = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    case 1102: 
      this.hasRef1 = true;
      this.ref1 = buf_.substring (offset_, offset_+length_);
      break;
    case 1103: 
      this.hasRef2 = true;
      this.ref2 = buf_.substring (offset_, offset_+length_);
      break;
    case 1104: 
      this.hasCalculateCell = true;
      this.calculateCell = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    case 736: 
      this.hasSharedIndex = true;
      // The flag is set first and cleared again on a parse failure. A value such as 3.5 or empty
      // text leaves hasSharedIndex false, so the attribute is dropped on write, and sharedIndex
      // keeps its earlier value.
      try {
        this.sharedIndex = Long.parseLong (buf_.substring (offset_, offset_+length_));
        } 
      catch (NumberFormatException x) {
        this.hasSharedIndex = false;
        }
      break;
    case 1105: 
      this.hasBxValue = true;
      this.bxValue = net.solbero.core.xml.XsdBinding.bindBoolean (buf_, offset_, length_);
      break;
    }
  }
}

/**
 * When bound, clears the flag and writes the current field values into the element at the cursor's
 * current level, so later readers of that element see changed values.
 */
public final void unbind
   (
    ) throws IOException
{
  if (!this.bound) {
    return;
    }
  this.bound = false;
   net.solbero.core.xml.XmlCursor reader_;
  reader_ = this.reader;
   net.solbero.core.xml.ElementInfo element_;
  element_ = reader_.levels [reader_.elementLevel].element;
   net.solbero.core.xml.ElementInfo element1_;
  // Read from the same level as element_, so both variables refer to one ElementInfo.
  element1_ = reader_.levels [reader_.elementLevel].element;
  // write the bound values back into the current element
  reader_.protectBuffer (element_.buf);
  writeAttributes (reader_, element1_, element_);
}

/**
 * Rebuilds info from scratch. The element name goes at buffer offset 0, then a namespace prefix
 * unless the namespace is the default one, then content and attributes through writeAttributes.
 * For a one-character name whose non-default namespace maps to three characters, elementLength is
 * 1, prefixOffset is 1 and prefixLength is 3.
 */
public final void write
   (net.solbero.core.xml.TransformLookup tlup
   , net.solbero.core.xml.NamespaceResolver nsres
   , net.solbero.core.xml.XmlNamespace ns
   , String name
   , net.solbero.core.xml.ElementInfo info
   ) throws IOException
{
  // reset comes first because the name is recorded at offset 0 and every later offset is taken
  // from the current buffer length.
  info.reset ();
  info.elementOffset = 0;
  info.buf.append (name);
  info.elementLength = info.buf.length ();
  info.elementNamespace = ns;
  if (info.elementNamespace == info.defaultNamespace) {
    info.prefixLength = 0;}
  else {
     String nsUri_ = info.mapNamespace (info.elementNamespace, nsres);
    info.prefixOffset = info.buf.length ();
    info.buf.append (nsUri_);
    info.prefixLength = info.buf.length ()-info.prefixOffset;}
   writeAttributes (tlup, nsres, info);
}

/**
 * Appends the text content and then each flagged attribute into info.buf, value first and name
 * after it, recording offset and length for each. Attribute slots are reused, and a new one is
 * created only when a slot is null. Output order is fixed: t, aca, ref, dt2D, dtr, del1, del2, r1,
 * r2, ca, si, bx.
 */
public final void writeAttributes
   (net.solbero.core.xml.TransformLookup tlup
    , net.solbero.core.xml.NamespaceResolver nsres
    , net.solbero.core.xml.ElementInfo info
    ) throws IOException
{
  info.modified = true;
   StringBuffer sb_;
   boolean checkNamespace_ = false;
  sb_ = info.buf;
  info.simpleContentOffset = info.buf.length ();
  if (this.formulaText != null) {
    sb_.append (this.formulaText);}
  info.simpleContentLength = info.buf.length ()-info.simpleContentOffset;
  // attributeCount restarts at zero, so earlier attribute slots are overwritten one by one; the
  // attributes array must have room for every set flag, up to twelve.
  info.attributeCount = 0;
  if (this.hasType) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    // type is turned back into text by sheetHelper52.unmapEnumeration, which appends to the
    // buffer, so the new buffer length gives valueLength.
    this.transform.sheetHelper52.unmapEnumeration (sb_, this.type);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    // The name follows the value, so nameOffset equals valueOffset plus valueLength; a value
    // starting at 20 with length 6 puts the name t at 26 with length 1.
    attr_.nameOffset = info.buf.length ();
    sb_.append ("t");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasAlwaysCalcArray) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    // StringBuffer.append of a boolean writes true or false, so valueLength is 4 or 5.
    info.buf.append (this.alwaysCalcArray);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("aca");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasReference) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    // With the flag set and a null reference, the attribute is still emitted, with an empty value.
    if (this.reference != null) {
      sb_.append (this.reference);}
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("ref");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasDataTable2D) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    info.buf.append (this.dataTable2D);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("dt2D");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasDataTableRow) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    info.buf.append (this.dataTableRow);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("dtr");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasDeleted1) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    info.buf.append (this.deleted1);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("del1");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasDeleted2) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    info.buf.append (this.deleted2);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("del2");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasRef1) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    if (this.ref1 != null) {
      sb_.append (this.ref1);}
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("r1");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasRef2) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    if (this.ref2 != null) {
      sb_.append (this.ref2);}
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("r2");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasCalculateCell) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    info.buf.append (this.calculateCell);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("ca");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasSharedIndex) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    // The long is appended in decimal, so for example 12 gives valueLength 2.
    info.buf.append (this.sharedIndex);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("si");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
  if (this.hasBxValue) {
     net.solbero.core.xml.ElementInfo.AttributeInfo attr_;
    if (info.attributes [info.attributeCount] == null) {
      info.attributes [info.attributeCount] = info.newAttribute ();}
    attr_ = info.attributes [info.attributeCount];
    info.attributeCount++;
    attr_.kind = 0;
    sb_ = info.buf;
    attr_.valueOffset = info.buf.length ();
    info.buf.append (this.bxValue);
    attr_.valueLength = info.buf.length ()-attr_.valueOffset;
    attr_.nameOffset = info.buf.length ();
    sb_.append ("bx");
    attr_.nameLength = info.buf.length ()-attr_.nameOffset;
    attr_.prefixLength = 0;
    attr_.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;}
}

/**
 * Shallow copy through Object.clone: flags, defaults, strings and transform are copied as
 * references or values, and only reader is cleared in the copy.
 */
public final Object clone() {
    Object o_;
    try {
      o_ = super.clone ();} 
    catch (CloneNotSupportedException x) {
      // Cannot occur, because the class implements Cloneable.
      throw new Error ("Can't happen???");}
    ((net.solbero.transform.xsd.openxml.spreadsheet.CellFormula) o_).reader = null;
    return o_;
  }

/**
 * Takes the cursor without storing or reading it; binding goes through sendEvent and
 * readAttributes.
 */
public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
  }

/**
 * Stores the cursor for later lazy binding, then dispatches the element start. With a spreadsheet
 * handler registered, the handler receives this object and is recorded on the level. Otherwise a
 * generic start event is sent, followed by a text event only when the content is non-empty.
 */
public final void sendEvent
   (net.solbero.core.xml.XmlCursor reader
    )throws IOException 
{
  // Must come before dispatch so a handler that calls readAttributes finds the cursor.
  this.reader = reader;
   net.solbero.core.xml.ParseState level_;
   net.solbero.core.xml.ElementEventListener handler_;
  level_ = reader.levels [reader.elementLevel];
  handler_ = reader.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
  if (handler_ != null) {
    ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) handler_).handle (level_.elementId, level_.element, this);
    level_.namespaceHandler = handler_;}
  else {
    reader.eventHandler.startElement (level_.element);
    if (level_.element.simpleContentLength > 0) {
      reader.eventHandler.text (level_.element.buf, level_.element.simpleContentOffset, level_.element.simpleContentLength);}}
}

/**
 * Looks up the spreadsheet handler by namespace again and sends endCellFormula to it, or a generic
 * end element when none is registered.
 */
public final void sendEndEvent
   (net.solbero.core.xml.XmlCursor reader
    )throws IOException 
{
   net.solbero.core.xml.ParseState level_;
   net.solbero.core.xml.ElementEventListener handler_;
  level_ = reader.levels [reader.elementLevel];
  handler_ = reader.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
  if (handler_ != null) {
    ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler) handler_).endCellFormula (level_.elementId, level_.element);}
  else {
    reader.eventHandler.endElement (level_.element);}
}

/**
 * Dereferences reader, so sendEvent must have set it; the method makes that cursor active and
 * returns false in every case.
 */
public boolean resolveRef(net.solbero.core.xml.XmlCursor parent, int index
    , net.solbero.core.xml.StreamState state) throws IOException {
  boolean success = false;
   net.solbero.core.xml.XmlCursor reader_;
  reader_ = this.reader;
  this.reader = reader_;
  this.reader.makeActive ();
  return success;
  }

/**
 * Returns 0 in every case; its only effect is reading to the element end under the condition
 * below.
 */
public final int moveNextChild
   (net.solbero.core.xml.XmlCursor parent
    )throws IOException 
{
   net.solbero.core.xml.ParseState level_;
   net.solbero.core.xml.ElementInfo element_;
   int result_;
  result_ = 0;
  level_ = parent.levels [parent.elementLevel-1];
  element_ = level_.element;
  // Reads the end only for a non-empty element at the level above the parent's current one, and
  // only when elementLevel exceeds 2; at elementLevel 2 nothing is read even for a non-empty
  // element.
  if (!element_.elementEmpty &&parent.elementLevel > 2) {
    parent.readElementEnd (false);}
  return result_;
}

}
