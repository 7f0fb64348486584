/*
 * Holds one spreadsheet element's attribute values as public fields, writes them into a cursor
 * element record, and walks the element's allowed children while reading. write puts the element
 * name and an optional namespace prefix into the element's shared buffer, then writeAttributes
 * appends each attribute as a value followed by its name. unbind redoes the attribute step on the
 * cursor's current element, but only while unbindPending is set. sendEvent stores the cursor in
 * context, which unbind and resolveRef later rely on, and sends start and end events either to a
 * spreadsheet-namespace handler or to the cursor's generic handler. moveNextChild runs a state
 * machine over the level's elementState that accepts up to three optional child kinds in a fixed
 * order and passes anything else to invalidElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed; without it Object.clone would
 * throw CloneNotSupportedException.
 */
public final class SheetElement2 implements Cloneable, CursorState
{
  /**
   * Supplies the helpers that moveNextChild passes to readElementWithMC and setupElement, so child
   * reading dereferences it.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Gates unbind, which does nothing while this is false; readData and unbind both clear it.
   */
  public boolean unbindPending;
  /**
   * Returned unchanged by isModified.
   */
  public boolean modified;
  
  /**
   * Use this constructor for instances that will read children, because moveNextChild reads
   * sheetHelper20 and extLst from transform.
   */
  public SheetElement2(MsooxSpreadsheetTransform transform)
  {
    super();
    this.transform = transform;
  }
  
  /**
   * Leaves transform null, so such an instance can still write attributes, but moveNextChild
   * throws NullPointerException once it reaches a child that needs setup.
   */
  public SheetElement2()
  {
    super();
    this.transform = null;
    return;
  }

  private boolean initialized = false;
  /**
   * Written on every writeAttributes call as the rId attribute in decimal form; it has no presence
   * flag.
   */
  public long relationId;
  /**
   * From here on, each value is paired with a has flag, and writeAttributes emits the value only
   * when its flag is true; while the flag is false the value is ignored whatever it holds.
   */
  public boolean userAttribute;
  public boolean hasUserAttribute;
  public boolean refAttribute;
  public boolean hasRefAttribute;
  public long localSheetId;
  public boolean hasLocalSheetId;
  public boolean customView;
  public boolean hasCustomView;
  /**
   * Always written as the name attribute with no presence flag; a null here produces an empty
   * value, not a missing attribute.
   */
  public java.lang.String sheetName;
  public boolean function;
  public boolean hasFunction;
  public boolean oldFunction;
  public boolean hasOldFunction;
  public short functionGroupId;
  public boolean hasFunctionGroupId;
  public short oldFunctionGroupId;
  public boolean hasOldFunctionGroupId;
  public short shortcutKey;
  public boolean hasShortcutKey;
  public short oldShortcutKey;
  public boolean hasOldShortcutKey;
  public boolean hidden;
  public boolean hasHidden;
  public boolean oldHidden;
  public boolean hasOldHidden;
  /**
   * For this and the later string pairs, a set has flag with a null value still emits the
   * attribute, with an empty value.
   */
  public java.lang.String customMenu;
  public boolean hasCustomMenu;
  public java.lang.String oldCustomMenu;
  public boolean hasOldCustomMenu;
  public java.lang.String description;
  public boolean hasDescription;
  public java.lang.String oldDescription;
  public boolean hasOldDescription;
  public java.lang.String help;
  public boolean hasHelp;
  public java.lang.String oldHelp;
  public boolean hasOldHelp;
  public java.lang.String statusBar;
  public boolean hasStatusBar;
  public java.lang.String oldStatusBar;
  public boolean hasOldStatusBar;
  public java.lang.String comment;
  public boolean hasComment;
  public java.lang.String oldComment;
  public boolean hasOldComment;
  /**
   * Set by sendEvent, cleared to null by clone, and read by unbind and resolveRef, so those two
   * need a sendEvent on this same instance first.
   */
  public XmlCursor context;
  
  
  @Override
  public final void readData(XmlCursor cursor)
    throws java.io.IOException
  {
    // Only clears the pending flag; no attribute values are read from the cursor here, so the
    // fields keep whatever they held before.
    unbindPending = false;
    return;
  }
  
  
  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  
  @Override
  public final void unbind()
    throws java.io.IOException
  {
    
    // Clearing the flag before writing means a second call without a new pending request returns
    // at once instead of appending the attributes twice.
    if (!unbindPending) return;
    unbindPending = false;
    XmlCursor cursor = context;
    // Takes the element record at the cursor's current element level; both locals refer to that
    // same record.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo elementCopy = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before writeAttributes appends attribute text to it.
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor, elementCopy, elementInfo);
    return;
  }
  
  
  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo elementInfo)
    throws java.io.IOException
  {
    
    // Rebuilds the element record from scratch. elementOffset is fixed at 0, so after reset the
    // name must be the first text in the buffer.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = ns;
    // The check is by reference, so the prefix is skipped only when ns is the very object held as
    // the default namespace.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    }
    else {
      // The prefix is stored after the name in the same buffer. For example, with name "sheet" and
      // prefix "x" the buffer reads "sheetx", prefixOffset is 5 and prefixLength is 1.
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    // Attributes go after the name and any prefix, so their offsets start past both.
    writeAttributes(lookup, resolver, elementInfo);
    return;
  }
  
  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo)
    throws java.io.IOException
  {
    StringBuffer buf;
    AttributeInfo attr;
    attr = null;
    // Resetting attributeCount to 0 overwrites the earlier attribute list rather than extending
    // it; between 2 and 24 attributes follow, so the array needs 24 slots when every flag is set.
    elementInfo.modified = true;
    elementInfo.attributeCount = 0;
    // Attribute objects are reused from an earlier pass and created only for a slot that is still
    // null.
    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount++;
    attr.kind = 0;
    buf = elementInfo.buf;
    // Each attribute appends its value first and then its name, and records both as offset and
    // length in the shared buffer. For example, if the buffer holds "sheet" and relationId is 3,
    // valueOffset is 5 and valueLength is 1, then nameOffset is 6 and nameLength is 3, leaving
    // "sheet3rId".
    attr.valueOffset = buf.length();
    buf.append(relationId);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("rId");
    attr.nameLength = buf.length() - attr.nameOffset;
    // All attributes written here are unprefixed and carry unknownNamespace with kind 0.
    attr.prefixLength = 0;
    attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (hasUserAttribute) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false".
      buf.append(userAttribute);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("ua");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasRefAttribute) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(refAttribute);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("ra");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasLocalSheetId) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(localSheetId);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("localSheetId");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasCustomView) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(customView);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("customView");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // The name attribute is written whatever the flags hold, so it always comes sixth when all
    // four flags before it are set, and second when none are.
    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount++;
    attr.kind = 0;
    buf = elementInfo.buf;
    attr.valueOffset = buf.length();
    if (sheetName != null) buf.append(sheetName);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("name");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (hasFunction) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(function);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("function");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldFunction) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(oldFunction);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldFunction");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasFunctionGroupId) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      // Short values are appended in signed decimal.
      buf.append(functionGroupId);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("functionGroupId");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldFunctionGroupId) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(oldFunctionGroupId);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldFunctionGroupId");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasShortcutKey) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(shortcutKey);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("shortcutKey");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldShortcutKey) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(oldShortcutKey);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldShortcutKey");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasHidden) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(hidden);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("hidden");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldHidden) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      buf.append(oldHidden);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldHidden");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasCustomMenu) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (customMenu != null) buf.append(customMenu);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("customMenu");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldCustomMenu) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (oldCustomMenu != null) buf.append(oldCustomMenu);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldCustomMenu");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasDescription) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (description != null) buf.append(description);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("description");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldDescription) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (oldDescription != null) buf.append(oldDescription);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldDescription");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasHelp) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (help != null) buf.append(help);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("help");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldHelp) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (oldHelp != null) buf.append(oldHelp);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldHelp");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasStatusBar) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (statusBar != null) buf.append(statusBar);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("statusBar");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldStatusBar) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (oldStatusBar != null) buf.append(oldStatusBar);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldStatusBar");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasComment) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (comment != null) buf.append(comment);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("comment");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasOldComment) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (oldComment != null) buf.append(oldComment);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("oldComment");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    return;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // The copy is shallow: it shares transform and the string values with the original, and it
      // starts with a null context, so unbind and resolveRef on the copy need a sendEvent first.
      SheetElement2 c = (SheetElement2)super.clone();
      c.context = null;
      return c;
    }
    catch (CloneNotSupportedException e) {}
    // This is reached only if super.clone threw, which cannot happen while the class implements
    // Cloneable.
    throw new Error("Can't happen???");
  }
  
  @Override
  public void setVariables(XmlCursor cursor)
    throws java.io.IOException
  {
    // Nothing to set for this element.
    return;
  }
  
  
  
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws java.io.IOException
  {
    // Must be stored before the handler runs, since a handler may call back into unbind, which
    // reads context.
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    // Any handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler, or
    // this cast throws ClassCastException.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).handle(state.elementId, state.element, this);
      // The handler is recorded on the parse level only on this path; the generic path leaves
      // namespaceHandler as it was.
      state.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
    return;
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws java.io.IOException
  {
    // Mirrors sendEvent: a spreadsheet handler gets endSheetElement2, and otherwise the generic
    // handler gets endElement.
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endSheetElement2(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
    return;
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int kind, StreamState frames)
    throws java.io.IOException
  {
    // re-activates the stored cursor, not the one passed in
    XmlCursor current = context;
    // This assignment leaves context unchanged. makeActive throws NullPointerException if
    // sendEvent has not run on this instance.
    context = current;
    context.makeActive();
    // Returns false whatever kind and frames hold.
    return false;
  }
  
  
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws java.io.IOException
  {
    // A negative outcome keeps the loop running. It ends once outcome holds a setupElement result
    // or 0, and 0 means no further child.
    int outcome = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    ParseState parent = cursor.levels[cursor.elementLevel - 1];
    // When the element one level up is marked empty, there are no children to read, so 0 is
    // returned at once.
    if (parent.element.elementEmpty == true) {
      return 0;
    }
    final MsooxSpreadsheetTransform t = transform;
    // The three codes passed here are passed again to every invalidElement call below.
    ElementInfo elementInfo = cursor.readElementWithMC(t, false, 17612, 17613, 17614);
    if (elementInfo == null) {
      return 0;
    }
    // Cleared before the state machine runs, so it is false whenever a child is set up.
    state.inPreorder = false;
    // states 1-3 expect element 2316, state 4 expects 2835, state 5 expects 2003
    while (outcome < 0)
    {
      switch (state.elementState)
      {
      case 0: 
        // State 0 accepts no more children. Each real element is handed to invalidElement and the
        // loop repeats on what that returns, until NOELEMENT ends the loop with outcome 0.
        if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
        }
        else {
          outcome = 0;
        }
        continue;
      case 1: 
        // State 1 sets the recovery fields and then, like states 2 and 3, falls through to the
        // 2316 check after the switch.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      case 2: 
      case 3: 
        break;
      case 4: 
        // A non-2835 element is not consumed here: the state moves to 5 and the same elementInfo
        // is checked again in the next pass. For example, a 2003 child seen in state 4 moves to
        // state 5, which sets it up with extLst and sets state 0.
        if (elementInfo.elementKind != 2835) {
          state.elementIndex = state.saveCount2;
          state.elementState = 5;
        }
        else if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          // Logs a warning and marks the scrub context invalid when those are present, then moves
          // to state 0.
          state.elementState = 0;
        }
        else if (elementInfo.elementKind != 2835) {
          elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
        }
        else if (elementInfo.qualified == true) {
          state.elementState = 5;
          // State 5 is set before setupElement, so the next call to moveNextChild looks for a 2003
          // child.
          outcome = cursor.setupElement(2835, transform.sheetHelper20);
        }
        else {
          elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
        }
        continue;
      case 5: 
        // Any other kind ends the optional sequence by moving to state 0, where that same element
        // is then handled as invalid.
        if (elementInfo.elementKind != 2003) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
        }
        else if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if (elementInfo.elementKind != 2003) {
          elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
        }
        else if (elementInfo.qualified == true) {
          state.elementState = 0;
          // Sets state 0 before setup, so after this child any further sibling is handled as
          // invalid.
          outcome = cursor.setupElement(2003, transform.extLst);
        }
        else {
          elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
        }
        continue;
      default: 
        // An unknown state is reset to 0 and the same element is checked again under state 0's
        // rules.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
      
      // Reached only from states 1 to 3. A non-2316 element moves to state 4 without being
      // consumed, so the 2835 check sees it next.
      if (elementInfo.elementKind != 2316) {
        state.elementIndex = state.saveCount2;
        state.elementState = 4;
      }
      else if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        if (cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }
        if (cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }
        state.elementState = 0;
      }
      else if (elementInfo.elementKind != 2316) {
        elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
      }
      else if (elementInfo.qualified == true) {
        state.elementState = 4;
        // A qualified 2316 child is set up with sheetHelper20, and state 4 is set so that the next
        // call looks for a 2835 child.
        outcome = cursor.setupElement(2316, transform.sheetHelper20);
      }
      else {
        elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
      }
    }
    // Returns 0 when no child was set up, or otherwise the value returned by setupElement for the
    // accepted child.
    return outcome;
  }
}
