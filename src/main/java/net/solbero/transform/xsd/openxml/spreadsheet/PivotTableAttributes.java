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

/**
 * Attribute state for one element, held as a value/"Set" pair per attribute so that only
 * attributes actually present are written back; events go to the spreadsheet handler as query
 * table refresh events.
 */
final public class PivotTableAttributes
implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  public boolean pending;
  public boolean modified;
  private boolean locked = false;
  public boolean preserveSortFilterLayout;
  public boolean preserveSortFilterLayoutSet;
  public boolean fieldIdWrapped;
  public boolean fieldIdWrappedSet;
  public boolean headersInLastRefresh;
  public boolean headersInLastRefreshSet;
  public short minimumVersion;
  public boolean minimumVersionSet;
  public long nextId;
  public boolean nextIdSet;
  public long unboundColumnsLeft;
  public boolean unboundColumnsLeftSet;
  public long unboundColumnsRight;
  public boolean unboundColumnsRightSet;
  public XmlCursor context;

  public PivotTableAttributes(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public PivotTableAttributes()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Reading only clears the pending flag; attribute values are filled in by other code before
    // this object is bound.
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Nothing to do unless attributes were changed after the element was read; pending is cleared
    // first so a second unbind call is a no-op.
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor localXmlCursor = this.context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The element buffer is protected before writeAttributes appends to it, because the attribute
    // offsets recorded there point into this same buffer.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    // Both arguments are the element at the cursor's current level, so attributes are rewritten in
    // place on the element being parsed.
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String string, ElementInfo localElementInfo)
    throws IOException
  {
    // The name is appended at offset 0 after reset, so elementOffset and elementLength describe
    // just the local name; the prefix, if any, is appended after it.
    localElementInfo.reset();
    localElementInfo.elementOffset = 0;
    localElementInfo.buf.append(string);
    localElementInfo.elementLength = localElementInfo.buf.length();
    localElementInfo.elementNamespace = elementNamespace;
    // A namespace equal to the default needs no prefix, so prefixLength 0 marks the name as
    // unprefixed.
    if (localElementInfo.elementNamespace == localElementInfo.defaultNamespace)
    {
      localElementInfo.prefixLength = 0;
    }
    else
    {
      String str = localElementInfo.mapNamespace(localElementInfo.elementNamespace, resolver);
      localElementInfo.prefixOffset = localElementInfo.buf.length();
      localElementInfo.buf.append(str);
      // Example: with a 10-character name and a 1-character prefix, prefixOffset is 10 and
      // prefixLength is 1.
      localElementInfo.prefixLength = (localElementInfo.buf.length() - localElementInfo.prefixOffset);
    }
    writeAttributes(lookup, resolver, localElementInfo);
  }

  /**
   * Rebuilds the attribute list from scratch, in a fixed order, emitting only attributes whose Set
   * flag is true. When no flag is set, attributeCount stays 0 and the element keeps no attributes.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo localElementInfo)
    throws IOException
  {
    StringBuffer localStringBuffer;
    ElementInfo.AttributeInfo localAttributeInfo;
    // Marking the element modified tells later writers to serialise from these attribute records
    // rather than from the original text.
    localElementInfo.modified = true;
    Object localObject = null;
    // Existing AttributeInfo objects in the array are reused and created only when a slot is still
    // null, so repeated writes do not reallocate.
    localElementInfo.attributeCount = 0;
    if (this.preserveSortFilterLayoutSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      // Each value is appended to the shared buffer before its name, and offsets are taken as
      // lengths before and after each append. For example, with 20 characters already in the
      // buffer, true gives valueOffset 20 and valueLength 4, then the name starts at 24.
      localAttributeInfo.valueOffset = localStringBuffer.length();
      localStringBuffer.append(this.preserveSortFilterLayout);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("preserveSortFilterLayout");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.fieldIdWrappedSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      localStringBuffer.append(this.fieldIdWrapped);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("fieldIdWrapped");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.headersInLastRefreshSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      localStringBuffer.append(this.headersInLastRefresh);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("headersInLastRefresh");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.minimumVersionSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      // A short is appended in decimal, so a minimumVersion of 3 writes the single character "3".
      localStringBuffer.append(this.minimumVersion);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("minimumVersion");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.nextIdSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      // The long counters are also written in decimal, and negative values keep their minus sign.
      localStringBuffer.append(this.nextId);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("nextId");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.unboundColumnsLeftSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      localStringBuffer.append(this.unboundColumnsLeft);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("unboundColumnsLeft");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.unboundColumnsRightSet)
    {
      if (localElementInfo.attributes[localElementInfo.attributeCount] == null)
        localElementInfo.attributes[localElementInfo.attributeCount] = localElementInfo.newAttribute();
      localAttributeInfo = localElementInfo.attributes[localElementInfo.attributeCount];
      localElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = localElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      localStringBuffer.append(this.unboundColumnsRight);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("unboundColumnsRight");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * The copy shares all flags and values but drops the cursor, so a clone is never bound to the
   * parse position of the original.
   */
  @Override
  public final Object clone()
  {
    try
    {
      PivotTableAttributes localPivotTableAttributes = (PivotTableAttributes)super.clone();
      localPivotTableAttributes.context = null;
      return localPivotTableAttributes;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // The cursor is kept so unbind and resolveRef can later find the element this object
    // describes.
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (localElementEventListener != null)
    {
      ((SpreadsheetEventHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      // Registering the handler on the parse state routes later events for this element's children
      // to the same listener.
      localParseState.namespaceHandler = localElementEventListener;
    }
    else
    {
      // With no spreadsheet listener, the element goes out as a generic start event.
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (localElementEventListener != null)
      ((SpreadsheetEventHandler)localElementEventListener).endPivotTableAttributes(localParseState.elementId, localParseState.element);
    else
      paramXmlCursor.eventHandler.endElement(localParseState.element);
  }

  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    boolean result = false;
    // The self-assignment has no effect; resolveRef only reactivates the stored cursor and always
    // reports false.
    this.context = this.context;
    this.context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    // i stays negative until a child is set up or the element is finished; 0 means no further
    // children.
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // If the parent was written as an empty element there are no children to read.
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (localElementInfo == null)
      return 0;
    // From here on children are read in document order, not in preorder.
    localParseState.inPreorder = false;
    // states 1..3 expect element 2718; states 4..6 take the optional elements 2719, 2002 and 2003 in order
    while (i < 0)
    {
      switch (localParseState.elementState)
      {
      // State 0 only accepts the end of the element. Any other element is passed to
      // invalidElement, and the loop retries with the element it returns.
      case 0:
        if (localElementInfo != ElementInfo.NOELEMENT)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        i = 0;
        continue;
      case 1:
        // State 1 sets the recovery point to state 2 before falling through to the checks for the
        // required 2718 child.
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        // An optional child that is absent is skipped: elementIndex is restored from saveCount2
        // and the next state is tried with the same element.
        if (localElementInfo.elementKind != 2719)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 5;
          continue;
        }
        // This branch and the repeated kind check below it can only be reached when the kind is
        // already 2719.
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
          continue;
        }
        if (localElementInfo.elementKind != 2719)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        localParseState.elementState = 5;
        // The state moves on before setupElement, so the next call resumes after this child.
        i = paramXmlCursor.setupElement(2719, this.transform.queryTableDeletedFieldsAttributes);
        continue;
      case 5:
        if (localElementInfo.elementKind != 2002)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 6;
          continue;
        }
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
          continue;
        }
        if (localElementInfo.elementKind != 2002)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        localParseState.elementState = 6;
        i = paramXmlCursor.setupElement(2002, this.transform.sortStateAttributes);
        continue;
      case 6:
        if (localElementInfo.elementKind != 2003)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
          continue;
        }
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
          continue;
        }
        if (localElementInfo.elementKind != 2003)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        }
        localParseState.elementState = 0;
        i = paramXmlCursor.setupElement(2003, this.transform.extLstAttributes);
        continue;
      default:
        // An unknown state is reset to 0, which then only accepts the end of the element.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
        continue;
      }
      // Reached from states 1 to 3: if the element ends where 2718 is required, a warning is
      // logged, the document is flagged invalid and the state drops to 0.
      if (localElementInfo == ElementInfo.NOELEMENT)
      {
        if (paramXmlCursor.hasLogger())
          paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
        if (paramXmlCursor.hasScrubContext())
          paramXmlCursor.getScrubContext().hasInvalidXML = true;
        localParseState.elementState = 0;
        continue;
      }
      if (localElementInfo.elementKind != 2718)
      {
        localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
        continue;
      }
      if (!localElementInfo.qualified)
      {
        localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
        continue;
      }
      // After 2718 the optional children 2719, 2002 and 2003 are tried in that order.
      localParseState.elementState = 4;
      i = paramXmlCursor.setupElement(2718, this.transform.queryTableFieldsAttributes);
    }
    return i;
  }
}
