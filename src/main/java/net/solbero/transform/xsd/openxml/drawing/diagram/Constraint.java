package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Cursor state for one constraint element. Each optional attribute pairs a has-flag with a value
 * field, and writeAttributes emits an attribute only when its flag is set.
 */
public final class Constraint
  implements Cloneable, CursorState
{
  final DrawingDiagramTransform transform;
  private boolean initialFlag;
  public XmlCursor context;
  public boolean needsUnbind;
  public boolean modified;
  public boolean hasFact;
  public boolean hasValue;
  public boolean hasRefFor;
  public boolean hasRefType;
  public boolean hasFor;
  public boolean hasForName;
  public boolean hasPtType;
  public boolean hasOp;
  public boolean hasRefForName;
  public boolean hasRefPtType;
  /**
   * typeCode has no has-flag, so the type attribute is always written, even when typeCode was
   * never assigned.
   */
  public int typeCode;
  public int forCode;
  public String forName;
  public int refTypeCode;
  public int ptTypeCode;
  public int opCode;
  public String refForName;
  public int refForCode;
  public int refPtTypeCode;
  public double value;
  public double fact;
  
  /**
   * Every write and parse path goes through this.transform, so only instances built with this
   * constructor can write attributes or walk children.
   */
  public Constraint(DrawingDiagramTransform paramTransform)
  {
    this.transform = paramTransform;
  }
  
  /**
   * This constructor leaves transform null, so writeAttributes and moveNextChild throw
   * NullPointerException on an instance built this way.
   */
  public Constraint()
  {
    this.initialFlag = false;
    this.transform = null;
  }
  
  /**
   * readData reads no attributes. It only clears needsUnbind, so a later unbind does nothing until
   * needsUnbind is set again.
   */
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.needsUnbind = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the attributes of the element at the cursor's current level from this object's
   * fields. It does nothing unless needsUnbind is set, and it clears the flag first so a second
   * call is a no-op.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.needsUnbind) {
      return;
    }
    this.needsUnbind = false;
    // The context cursor stored by sendEvent must still be positioned on this element when unbind
    // runs.
    XmlCursor localXmlCursor = this.context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it, because writeAttributes adds
    // new text after whatever the buffer already holds.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    // The cursor is passed as both the TransformLookup and the NamespaceResolver.
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
  /**
   * Rebuilds the element from scratch. The element name goes at offset 0, and the prefix is
   * appended right after it only when the namespace is not the element's default namespace. For
   * example, a name of length 10 gives a prefix starting at offset 10.
   */
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
    {
      paramElementInfo.prefixLength = 0;
    }
    else
    {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }
  
  /**
   * Appends each present attribute to the shared buffer in a fixed order: type, for, forName,
   * ptType, refType, refFor, refForName, refPtType, op, val, fact. Each attribute stores its value
   * first and its name second, and records offset and length pairs into the buffer.
   */
  public final void writeAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    ElementInfo.AttributeInfo localAttributeInfo = null;
    // Resetting the count to 0 reuses AttributeInfo slots left from earlier writes, and a new slot
    // is made only where none exists yet. The attributes array must hold at least 11 slots if
    // every flag is set.
    paramElementInfo.attributeCount = 0;
    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    }
    localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    // The value is written before the name, so valueOffset is always lower than nameOffset. For
    // example, a buffer of length 20 with a 4-character value gives valueOffset 20 and nameOffset
    // 24.
    localAttributeInfo.valueOffset = localStringBuffer.length();
    this.transform.stConstraintType.unmapEnumeration(localStringBuffer, this.typeCode);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("type");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    localAttributeInfo.prefixLength = 0;
    localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    if (this.hasFor)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer1 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer1.length();
      this.transform.stConstraintRelationship.unmapEnumeration(localStringBuffer1, this.forCode);
      localAttributeInfo.valueLength = (localStringBuffer1.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer1.length();
      localStringBuffer1.append("for");
      localAttributeInfo.nameLength = (localStringBuffer1.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasForName)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer2 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer2.length();
      // A null forName with hasForName set still emits forName, with an empty value whose
      // valueLength is 0.
      if (this.forName != null) {
        localStringBuffer2.append(this.forName);
      }
      localAttributeInfo.valueLength = (localStringBuffer2.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer2.length();
      localStringBuffer2.append("forName");
      localAttributeInfo.nameLength = (localStringBuffer2.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasPtType)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer3 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer3.length();
      this.transform.stElementType.unmapEnumeration(localStringBuffer3, this.ptTypeCode);
      localAttributeInfo.valueLength = (localStringBuffer3.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer3.length();
      localStringBuffer3.append("ptType");
      localAttributeInfo.nameLength = (localStringBuffer3.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefType)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer4 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer4.length();
      this.transform.stConstraintType.unmapEnumeration(localStringBuffer4, this.refTypeCode);
      localAttributeInfo.valueLength = (localStringBuffer4.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer4.length();
      localStringBuffer4.append("refType");
      localAttributeInfo.nameLength = (localStringBuffer4.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefFor)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer5 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer5.length();
      this.transform.stConstraintRelationship.unmapEnumeration(localStringBuffer5, this.refForCode);
      localAttributeInfo.valueLength = (localStringBuffer5.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer5.length();
      localStringBuffer5.append("refFor");
      localAttributeInfo.nameLength = (localStringBuffer5.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefForName)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer6 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer6.length();
      // A null refForName is handled the same way, giving an empty refForName value.
      if (this.refForName != null) {
        localStringBuffer6.append(this.refForName);
      }
      localAttributeInfo.valueLength = (localStringBuffer6.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer6.length();
      localStringBuffer6.append("refForName");
      localAttributeInfo.nameLength = (localStringBuffer6.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefPtType)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer7 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer7.length();
      this.transform.stElementType.unmapEnumeration(localStringBuffer7, this.refPtTypeCode);
      localAttributeInfo.valueLength = (localStringBuffer7.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer7.length();
      localStringBuffer7.append("refPtType");
      localAttributeInfo.nameLength = (localStringBuffer7.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasOp)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer8 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer8.length();
      this.transform.stBoolOperator.unmapEnumeration(localStringBuffer8, this.opCode);
      localAttributeInfo.valueLength = (localStringBuffer8.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer8.length();
      localStringBuffer8.append("op");
      localAttributeInfo.nameLength = (localStringBuffer8.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasValue)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer9 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer9.length();
      // StringBuffer.append(double) uses Java's Double.toString form, so 1 is written as "1.0" and
      // large values use exponent form such as "1.0E10".
      localStringBuffer9.append(this.value);
      localAttributeInfo.valueLength = (localStringBuffer9.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer9.length();
      localStringBuffer9.append("val");
      localAttributeInfo.nameLength = (localStringBuffer9.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasFact)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer10 = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer10.length();
      localStringBuffer10.append(this.fact);
      localAttributeInfo.valueLength = (localStringBuffer10.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer10.length();
      localStringBuffer10.append("fact");
      localAttributeInfo.nameLength = (localStringBuffer10.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Super.clone makes a shallow copy. The cursor is dropped so the copy cannot unbind through, or
   * make active, the original's cursor.
   */
  public final Object clone()
  {
    try
    {
      Constraint localConstraint = (Constraint)super.clone();
      localConstraint.context = null;
      return localConstraint;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {}
  
  /**
   * Stores the cursor for later unbind and resolveRef calls. A registered diagram-namespace
   * listener gets a typed start event and becomes the level's namespace handler. Otherwise the
   * cursor's generic handler gets startElement.
   */
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (localElementEventListener != null)
    {
      ((DiagramElementHandler2)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }
  
  /**
   * Mirrors sendEvent, so the same listener choice applies to the matching end event.
   */
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (localElementEventListener != null) {
      ((DiagramElementHandler2)localElementEventListener).visitConstraint(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  /**
   * Always returns false. It needs a context that sendEvent set earlier, otherwise makeActive
   * throws NullPointerException.
   */
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    boolean bool = false;
    XmlCursor localXmlCursor = this.context;
    this.context = localXmlCursor;
    this.context.makeActive();
    return bool;
  }
  
  /**
   * Returns 0 when there are no more children and a value from setupElement when a child is
   * entered. The loop repeats until one of these is set. An empty parent element or a null read
   * ends the walk at once.
   */
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 12389, 12390, 12391);
    if (localElementInfo == null) {
      return 0;
    }
    // State 1 is the starting state and falls through into 2 and 3. The only allowed child is the
    // optional extension list of kind 2025. State 0 accepts only the end of the element.
    localParseState.inPreorder = false;
    while (i < 0) {
      switch (localParseState.elementState)
      {
      case 1: 
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2: 
      case 3: 
        // Any element that is not kind 2025, including NOELEMENT, is pushed back by restoring
        // elementIndex and goes to state 0. So the checks below this one in this state are never
        // reached.
        if (localElementInfo.elementKind != 2025)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
        }
        else if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2025)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else
        {
          localParseState.elementState = 0;
          // The handler for the foreign extension-list type is looked up once and cached on the
          // shared transform.
          if (this.transform.spareHandler7 == null) {
            this.transform.spareHandler7 = paramXmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
          }
          i = paramXmlCursor.setupElement(2025, this.transform.spareHandler7);
        }
        break;
      case 0: 
        if (localElementInfo == ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          // An unexpected element after the last allowed child is handed to invalidElement, and
          // the loop tries again with whatever element it returns.
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        break;
      // An unknown state is reset to 0 and the loop runs again.
      default: 
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
