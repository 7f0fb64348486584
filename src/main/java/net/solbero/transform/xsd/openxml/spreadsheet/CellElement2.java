/*
 * Holds the attribute values of one spreadsheet element as eleven flag-and-value pairs, and plays
 * the CursorState role for that element while an XmlCursor streams the document. sendEvent keeps
 * the cursor and reports the start of the element either to the registered spreadsheet handler,
 * passing it this object, or to the cursor's generic handler. sendEndEvent reports the end of the
 * element the same way. When needsUnbind is set, unbind rewrites the fields into attribute entries
 * through writeAttributes, and write does the same for a new element. moveNextChild runs a small
 * state machine kept in the level's ParseState: it accepts children of kind 2356, then children of
 * kind 2249, and returns the id from setupElement, or 0 at the end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CellElement2 implements Cloneable, CursorState
{
  /**
   * Gives setupElement its element handlers and is passed to readElementWithMC; the no-argument
   * constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Set outside this class; unbind does nothing unless it is true, and readData and unbind both
   * clear it.
   */
  public boolean needsUnbind;
  /**
   * Returned by isModified; nothing in this class sets it.
   */
  public boolean modified;
  private boolean  initialized = false;
  /**
   * Each xValueValid flag gates its xValue: writeAttributes emits that attribute only when the
   * flag is true, so a value is not written unless its flag is set.
   */
  public boolean uValueValid;
  public boolean uValue;
  public boolean fValueValid;
  public boolean fValue;
  public boolean cValueValid;
  /**
   * A null cValue with cValueValid set still yields a c attribute, with an empty value.
   */
  public String cValue;
  public boolean cpValueValid;
  public long cpValue;
  public boolean inValueValid;
  public long inValue;
  public boolean bcValueValid;
  /**
   * bcValue and fcValue are written through HexCodec.encode; a clone shares these buffer objects
   * with the original.
   */
  public ByteBuffer bcValue;
  public boolean fcValueValid;
  public ByteBuffer fcValue;
  public boolean iValueValid;
  public boolean iValue;
  public boolean unValueValid;
  public boolean unValue;
  public boolean stValueValid;
  public boolean stValue;
  public boolean bValueValid;
  public boolean bValue;
  /**
   * The cursor from the latest sendEvent; unbind and resolveRef dereference it, so they rely on
   * sendEvent having run first, and clone clears it.
   */
  public XmlCursor state;
  public CellElement2(MsooxSpreadsheetTransform transform) { this.transform = transform; }
  public CellElement2() { this.transform = null; }
  @Override
  final public void readData(XmlCursor state) throws IOException
  {
    // Only the pending rewrite is cleared here; no attribute field is loaded.
    needsUnbind = false;
  }
  @Override
  public boolean isModified()
  {
    return modified;
  }
  @Override
  final public void unbind() throws IOException
  {
    // Returns early unless a rewrite is pending; the flag is cleared before writing, so a second
    // call does nothing.
    if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor cursor = this.state;
    // Both locals are the same ElementInfo: the one at the cursor's current element level.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo elementInfo2 = cursor.levels[cursor.elementLevel].element;
    // The element's buffer is protected before writeAttributes appends the new attribute text to
    // it.
    cursor.protectBuffer(elementInfo.buf);
    this.writeAttributes(cursor,elementInfo2,elementInfo);
  }
  @Override
  final public void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace namespace, String name, ElementInfo ei) throws IOException
  {
    // After reset the name is written at offset 0, and elementLength is taken as the whole buffer
    // length, which equals the name length only when reset leaves buf empty.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    // An element in the default namespace gets no prefix; otherwise mapNamespace supplies one,
    // which is appended after the name and located by prefixOffset and prefixLength.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
    {
      String prefix = ei.mapNamespace(ei.elementNamespace,nr);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    // The attributes follow in the same buffer, after the name and any prefix.
    this.writeAttributes(tl,nr,ei);
  }
  /**
   * Rebuilds the attribute list from scratch: each valid field takes the next slot, reusing an
   * existing AttributeInfo or creating one, in the fixed order u, f, c, cp, in, bc, fc, i, un, st,
   * b. Each entry appends its value text, then its name, to ei.buf and records both as
   * offset-length pairs, unprefixed and in unknownNamespace. For example, from buffer length n,
   * uValue true appends "true" (value at n, length 4) and then "u" (name at n+4, length 1).
   */
  public final void writeAttributes(TransformLookup tl, NamespaceResolver nr, ElementInfo ei) throws IOException
  {
    ei.modified = true;
    ElementInfo.AttributeInfo attributeInfo = null;
    // Slots are indexed by attributeCount, one per valid flag, so ei.attributes needs room for up
    // to eleven entries.
    ei.attributeCount = 0;
    if (this.uValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so the value length is 4 or 5.
      buf.append(this.uValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("u");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.fValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      buf.append(this.fValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("f");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.cValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      if (this.cValue != null) buf.append(this.cValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("c");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.cpValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      // A long is appended in decimal, so cpValue 42 becomes "42" with valueLength 2.
      buf.append(this.cpValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("cp");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.inValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      buf.append(this.inValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("in");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.bcValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      // Nothing is appended for a null buffer, which gives an empty value but still emits a bc
      // attribute.
      if (this.bcValue != null) HexCodec.encode(this.bcValue,buf);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("bc");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.fcValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      if (this.fcValue != null) HexCodec.encode(this.fcValue,buf);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("fc");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.iValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      buf.append(this.iValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("i");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.unValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      buf.append(this.unValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("un");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.stValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      buf.append(this.stValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("st");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.bValueValid)
    {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attributeInfo = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attributeInfo.kind = 0;
      StringBuffer buf = ei.buf;
      attributeInfo.valueOffset = buf.length();
      buf.append(this.bValue);
      attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
      attributeInfo.nameOffset = buf.length();
      buf.append("b");
      attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
      attributeInfo.prefixLength = 0;
      attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }
  @Override
  final public Object clone()
  {
    // Object.clone makes a shallow copy, so the two ByteBuffer fields are shared; clearing state
    // keeps the copy off this object's cursor until its own sendEvent.
    try
    {
      CellElement2 that = (CellElement2) super.clone();
      that.state = null;
      return that;
    }
    catch (CloneNotSupportedException ex)
    {
      // Object.clone throws this only without Cloneable, which this class implements.
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor state) throws IOException
  {
  }
  @Override
  final public void sendEvent(XmlCursor state) throws IOException
  {
    // The cursor is saved for the later unbind and resolveRef calls.
    this.state = state;
    ParseState levelState = state.levels[state.elementLevel];
    // A handler registered for the spreadsheet namespace is cast unchecked to
    // SpreadsheetEventHandler and is given this object, so it sees the attribute fields; without
    // one, the generic handler gets the start.
    ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).handle(levelState.elementId,levelState.element,this);
      // The handler is recorded on the level's ParseState only in this branch.
      levelState.namespaceHandler = namespaceHandler;
    }
    else
    {
      state.eventHandler.startElement(levelState.element);
    }
  }
  @Override
  final public void sendEndEvent(XmlCursor state) throws IOException
  {
    ParseState levelState = state.levels[state.elementLevel];
    ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // Picks the handler the same way sendEvent does, so start and end reach the same kind of
    // listener if the registration has not changed in between.
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).endCellElement2(levelState.elementId,levelState.element);
    }
    else
    {
      state.eventHandler.endElement(levelState.element);
    }
  }
  @Override
  public boolean resolveRef(XmlCursor state, int index, StreamState saveBuffer) throws IOException
  {
    // The parameters are unused; this reactivates the cursor kept from sendEvent and always
    // reports false.
    this.state = this.state;
    this.state.makeActive();
    return false;
  }
  @Override
  final public int moveNextChild(XmlCursor state) throws IOException
  {
    ElementInfo newElement = null;
    ParseState levelState = state.levels[state.elementLevel];
    ParseState parentState = state.levels[state.elementLevel - 1];
    int schemaId = -1;
    // Returns 0, meaning no further child, when the element one level up is marked empty or when
    // no element could be read.
    if (parentState.element.elementEmpty) return 0;
    newElement = state.readElementWithMC(this.transform,false,17612,17613,17614);
    if (newElement == null) return 0;
    levelState.inPreorder = false;
    // Walks the expected child sequence (2356 elements, then 2249 elements) until a child is set up or the end is reached
    while (schemaId < 0)
    {
      // The loop runs until schemaId is not negative: 0 at the end of the children, or the id from
      // setupElement. Continue re-runs the switch with the updated state, and break falls to the
      // reset after the switch. Example: children 2356, 2356, 2249, then the end pass through
      // states 5, 4, 6, 8, 7 and finally 0, which returns 0.
      switch (levelState.elementState)
      {
      // State 0 accepts only the end of the children; any other element goes through
      // invalidElement, and the replacement is checked again.
      case 0:
        if (newElement != ElementInfo.NOELEMENT)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        schemaId = 0;
        continue;
      // States 1, 2 and 3 break out of the switch, which saves elementIndex in saveCount2, zeroes
      // it and moves to state 5.
      case 1:
        levelState.recoveryState = 2;
        levelState.recoveryIndex = 0;
        break;
      case 2:
      case 3: break;
      // State 4 follows a 2356 child that was just set up: it counts that child and falls through
      // to test the next element.
      case 4:
        levelState.elementIndex++;
      // An element not of kind 2356 restores the saved index and moves on to the 2249 group
      // through state 6, so the 2356 group may be empty.
      case 5: if (newElement.elementKind != 2356)
        {
          levelState.elementIndex = levelState.saveCount2;
          levelState.elementState = 6;
          continue;
        }
        if (newElement == ElementInfo.NOELEMENT)
        {
          if (state.hasLogger()) state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          if (state.hasScrubContext()) state.getScrubContext().hasInvalidXML = true;
          levelState.elementState = 0;
          continue;
        }
        else if (newElement.elementKind != 2356)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        // An unqualified element of the right kind is still rejected through invalidElement.
        if (!newElement.qualified)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        // State 4 is set before setupElement, so the next call counts this child and looks for
        // another 2356.
        levelState.elementState = 4;
        schemaId = state.setupElement(2356,this.transform.element2356Handler);
        continue;
      // State 6 starts the 2249 group with a fresh count and keeps the previous count in
      // saveCount2.
      case 6:
        levelState.saveCount2 = levelState.elementIndex;
        levelState.elementIndex = 0;
        levelState.elementState = 8;
        continue;
      case 7:
        levelState.elementIndex++;
      // An element not of kind 2249 ends the group and returns to state 0, where only the end is
      // accepted; so a 2356 after a 2249 goes to invalidElement.
      case 8: if (newElement.elementKind != 2249)
        {
          levelState.elementIndex = levelState.saveCount2;
          levelState.elementState = 0;
          continue;
        }
        if (newElement == ElementInfo.NOELEMENT)
        {
          if (state.hasLogger()) state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          if (state.hasScrubContext()) state.getScrubContext().hasInvalidXML = true;
          levelState.elementState = 0;
          continue;
        }
        else if (newElement.elementKind != 2249)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        if (!newElement.qualified)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        // State 7 makes the next call count this child and look for another 2249.
        levelState.elementState = 7;
        schemaId = state.setupElement(2249,this.transform.element2249Handler);
        continue;
      // Any other state is reset to 0, which then accepts only the end of the children.
      default:
        state.levels[state.elementLevel].elementState = 0;
        continue;
      }
      // Reached only from states 1 to 3, through break.
      levelState.saveCount2 = levelState.elementIndex;
      levelState.elementIndex = 0;
      levelState.elementState = 5;
    }
    return schemaId;
  }
}
