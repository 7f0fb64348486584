/*
 * Holds the attribute values of one constraint element in the diagram namespace as presence flags,
 * integer enumeration codes, names and doubles, and writes them back into an ElementInfo buffer as
 * offset and length records. sendEvent stores the cursor in context, so it must run before unbind
 * or resolveRef, which read that cursor back. unbind rewrites the attributes only while
 * needsUnbind is set, and readData clears that flag. Start and end events go to the registered
 * diagram-namespace handler, or else to the cursor's generic event handler. moveNextChild accepts
 * one optional child of element kind 2025, whose type is fetched once and cached on the shared
 * transform; any other child goes through invalidElement.
 */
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

public final class Constraint
  implements Cloneable, CursorState
{
  /**
   * Shared per-transform object: writeAttributes uses its enumeration tables, and moveNextChild
   * reads and fills its cache of foreign types.
   */
  final DrawingDiagramTransform transform;
  private boolean initialFlag;
  /**
   * Cursor saved by sendEvent and set to null on clones; unbind and resolveRef use it without a
   * null check.
   */
  public XmlCursor context;
  /**
   * Gate for unbind: while it is false, unbind returns without touching the element.
   */
  public boolean needsUnbind;
  public boolean modified;
  /**
   * Each has* flag decides whether writeAttributes emits that attribute; type has no flag and is
   * always written first.
   */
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
   * Integer codes that writeAttributes turns back into text: typeCode and refTypeCode through
   * stConstraintType, forCode and refForCode through stConstraintRelationship, ptTypeCode and
   * refPtTypeCode through stElementType, and opCode through stBoolOperator.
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
  /**
   * value and fact are written with StringBuffer.append(double), which uses Double.toString; for
   * example 0.5 becomes "0.5" and 100 becomes "100.0".
   */
  public double value;
  public double fact;
  
  public Constraint(DrawingDiagramTransform transform)
  {
    this.transform = transform;
  }
  
  /**
   * Instances made here have no transform, and writeAttributes and moveNextChild both read
   * this.transform.
   */
  public Constraint()
  {
    this.initialFlag = false;
    this.transform = null;
  }
  
  /**
   * Reads nothing from the cursor; it only clears needsUnbind, so all value fields keep whatever
   * they held before.
   */
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.needsUnbind = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind()
    throws IOException
  {
    if (!this.needsUnbind) {
      return;
    }
    // The flag is cleared before writing, so a second unbind call returns at once and does not
    // append the attributes twice.
    this.needsUnbind = false;
    XmlCursor context = this.context;
    // The element at the cursor's current level serves as both target and namespace resolver, and
    // the cursor itself serves as the lookup.
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo resolver = context.levels[context.elementLevel].element;
    // Buffer protection happens before writeAttributes appends new attribute text to the element's
    // buffer.
    context.protectBuffer(element.buf);
    writeAttributes(context, resolver, element);
  }
  
  /**
   * Rebuilds the element from scratch: reset, the element name at offset 0, an optional prefix,
   * and then the attributes. elementLength is the buffer length after the name, so it matches the
   * name length only when reset leaves the buffer empty.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A prefix is mapped and appended only when the namespace differs from the element's default
    // namespace; otherwise prefixLength 0 marks it as unprefixed.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(lookup, resolver, element);
  }
  
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    ElementInfo.AttributeInfo attr = null;
    // The attribute count goes back to 0, so earlier attribute records are overwritten in place
    // rather than added to.
    element.attributeCount = 0;
    // Attribute slots are allocated lazily and reused on later writes; the same check repeats
    // before each attribute below.
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attr.kind = 0;
    StringBuffer typeBuf = element.buf;
    // Each attribute appends its value first and then its name to the shared buffer. For example,
    // if the buffer holds 10 characters and the value adds 5, then valueOffset=10, valueLength=5,
    // nameOffset=15, and "type" gives nameLength=4.
    attr.valueOffset = typeBuf.length();
    this.transform.stConstraintType.unmapEnumeration(typeBuf, this.typeCode);
    attr.valueLength = (typeBuf.length() - attr.valueOffset);
    attr.nameOffset = typeBuf.length();
    typeBuf.append("type");
    attr.nameLength = (typeBuf.length() - attr.nameOffset);
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    // Optional attributes follow in a fixed order: for, forName, ptType, refType, refFor,
    // refForName, refPtType, op, val, fact.
    if (this.hasFor)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer forBuf = element.buf;
      attr.valueOffset = forBuf.length();
      this.transform.stConstraintRelationship.unmapEnumeration(forBuf, this.forCode);
      attr.valueLength = (forBuf.length() - attr.valueOffset);
      attr.nameOffset = forBuf.length();
      forBuf.append("for");
      attr.nameLength = (forBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasForName)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer forNameBuf = element.buf;
      attr.valueOffset = forNameBuf.length();
      // A set flag with a null forName still emits the attribute, with valueLength 0.
      if (this.forName != null) {
        forNameBuf.append(this.forName);
      }
      attr.valueLength = (forNameBuf.length() - attr.valueOffset);
      attr.nameOffset = forNameBuf.length();
      forNameBuf.append("forName");
      attr.nameLength = (forNameBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasPtType)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer ptTypeBuf = element.buf;
      attr.valueOffset = ptTypeBuf.length();
      this.transform.stElementType.unmapEnumeration(ptTypeBuf, this.ptTypeCode);
      attr.valueLength = (ptTypeBuf.length() - attr.valueOffset);
      attr.nameOffset = ptTypeBuf.length();
      ptTypeBuf.append("ptType");
      attr.nameLength = (ptTypeBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefType)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer refTypeBuf = element.buf;
      attr.valueOffset = refTypeBuf.length();
      this.transform.stConstraintType.unmapEnumeration(refTypeBuf, this.refTypeCode);
      attr.valueLength = (refTypeBuf.length() - attr.valueOffset);
      attr.nameOffset = refTypeBuf.length();
      refTypeBuf.append("refType");
      attr.nameLength = (refTypeBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefFor)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer refForBuf = element.buf;
      attr.valueOffset = refForBuf.length();
      this.transform.stConstraintRelationship.unmapEnumeration(refForBuf, this.refForCode);
      attr.valueLength = (refForBuf.length() - attr.valueOffset);
      attr.nameOffset = refForBuf.length();
      refForBuf.append("refFor");
      attr.nameLength = (refForBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefForName)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer refForNameBuf = element.buf;
      attr.valueOffset = refForNameBuf.length();
      // As with forName, a null refForName produces an empty value rather than leaving the
      // attribute out.
      if (this.refForName != null) {
        refForNameBuf.append(this.refForName);
      }
      attr.valueLength = (refForNameBuf.length() - attr.valueOffset);
      attr.nameOffset = refForNameBuf.length();
      refForNameBuf.append("refForName");
      attr.nameLength = (refForNameBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefPtType)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer refPtTypeBuf = element.buf;
      attr.valueOffset = refPtTypeBuf.length();
      this.transform.stElementType.unmapEnumeration(refPtTypeBuf, this.refPtTypeCode);
      attr.valueLength = (refPtTypeBuf.length() - attr.valueOffset);
      attr.nameOffset = refPtTypeBuf.length();
      refPtTypeBuf.append("refPtType");
      attr.nameLength = (refPtTypeBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasOp)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer opBuf = element.buf;
      attr.valueOffset = opBuf.length();
      this.transform.stBoolOperator.unmapEnumeration(opBuf, this.opCode);
      attr.valueLength = (opBuf.length() - attr.valueOffset);
      attr.nameOffset = opBuf.length();
      opBuf.append("op");
      attr.nameLength = (opBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasValue)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer valBuf = element.buf;
      attr.valueOffset = valBuf.length();
      // Written under the attribute name "val", not "value".
      valBuf.append(this.value);
      attr.valueLength = (valBuf.length() - attr.valueOffset);
      attr.nameOffset = valBuf.length();
      valBuf.append("val");
      attr.nameLength = (valBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasFact)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer factBuf = element.buf;
      attr.valueOffset = factBuf.length();
      factBuf.append(this.fact);
      attr.valueLength = (factBuf.length() - attr.valueOffset);
      attr.nameOffset = factBuf.length();
      factBuf.append("fact");
      attr.nameLength = (factBuf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Shallow copy; context is set to null on the copy so it is not tied to the original's cursor.
   * Because the class is Cloneable, the catch block cannot be reached.
   */
  public final Object clone()
  {
    try
    {
      Constraint copy = (Constraint)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // This cursor is stored first because unbind and resolveRef later read it from this field.
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null)
    {
      ((DiagramElementHandler2)handler).handle(level.elementId, level.element, this);
      // The handler is recorded on the parse level; the generic path leaves that level's
      // namespaceHandler unchanged.
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    // Mirrors sendEvent: visitConstraint on the diagram handler if one is registered, otherwise
    // the generic endElement.
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null) {
      ((DiagramElementHandler2)handler).visitConstraint(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  /**
   * Always returns false; its only effect is to make the cursor saved by sendEvent active again.
   */
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    boolean resolved = false;
    XmlCursor context = this.context;
    this.context = context;
    this.context.makeActive();
    return resolved;
  }
  
  /**
   * Returns 0 when there is no further child, and otherwise the result of setupElement for the
   * accepted child. The loop runs until result is no longer negative, re-checking the element that
   * invalidElement hands back.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // An empty parent element has no children to read, so the method returns 0 without reading.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 12389, 12390, 12391);
    // A null from readElementWithMC also ends the walk with 0.
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    while (result < 0) {
      switch (level.elementState)
      {
      // State 1 sets the recovery fields and falls through to the check of states 2 and 3.
      case 1: 
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2: 
      case 3: 
        // The child is optional: any other kind restores elementIndex from saveCount2 and moves to
        // state 0, where the same element is tested again.
        if (element.elementKind != 2025)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          // When the element ended invalidly, a warning is logged and the scrub context is marked
          // as holding invalid XML, both only if present.
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (element.elementKind != 2025)
        {
          // invalidElement returns the element to test next, and the loop evaluates it in the same
          // state.
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else
        {
          level.elementState = 0;
          // The foreign type is fetched on first use only and kept on the transform, so later
          // constraints reuse it.
          if (this.transform.officeArtExtensionListType == null) {
            this.transform.officeArtExtensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
          }
          result = cursor.setupElement(2025, this.transform.officeArtExtensionListType);
        }
        break;
      case 0: 
        // Once the child slot is passed, only the end of the element yields 0; any further element
        // is handed to invalidElement.
        if (element == ElementInfo.NOELEMENT) {
          result = 0;
        } else {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        break;
      default: 
        // An unknown state falls back to 0 and the loop runs again.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    return result;
  }
}
