/*
 * Drives one spreadsheet workbook element through a streaming XML cursor. moveNextChild reads the
 * element's children one at a time and checks them against a fixed order of expected child kinds.
 * sendEvent and sendEndEvent pass the start and end of the element to a spreadsheet event handler
 * when the cursor has one. write and unbind rebuild the element's name, prefix and an optional
 * conformance attribute in its buffer. The cursor given to sendEvent is kept in context, and
 * unbind and resolveRef work on that stored cursor, so they rely on sendEvent having run first.
 * Progress through the children lives in the cursor's ParseState, while lazily fetched types and
 * name ids are cached on the transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cloneable so that a handler can be copied; clone gives the copy the same transform and flag
 * values but no cursor.
 */
final public class WorkbookElementHandler
  implements Cloneable, CursorState
{
  /**
   * Holds the cached type objects and name ids that addConformanceAttribute and moveNextChild read
   * and fill in, so both need this to be non-null.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Returned by isModified; nothing in this class assigns it.
   */
  public boolean modified;
  private boolean active = false;
  /**
   * Integer enumeration value that addConformanceAttribute turns into attribute text through the
   * ST_ConformanceClass mapper.
   */
  public int conformanceClass;
  /**
   * When false, addConformanceAttribute only clears the attribute count and writes no attribute.
   */
  public boolean writeConformance;
  /**
   * Cleared by readData; unbind does its rewrite only while this is true and clears it first, so a
   * second unbind call does nothing.
   */
  public boolean unbindPending;
  /**
   * Cursor last passed to sendEvent; unbind and resolveRef use it, and clone resets it to null in
   * the copy.
   */
  public XmlCursor context;
  
  public WorkbookElementHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  /**
   * Builds a handler without a transform; the field is final, so it stays null for this instance's
   * whole lifetime.
   */
  public WorkbookElementHandler()
  {
    this.transform = null;
  }
  
  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    // Reading the element's data cancels any pending unbind rewrite.
    this.unbindPending = false;
  }
  
  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  @Override
  public final void unbind()
    throws IOException
  {
 
    // Clearing the flag before doing the work means that an exception further down still leaves
    // the flag false.
    if (!this.unbindPending) return;
    this.unbindPending = false;
    // Uses the cursor stored by sendEvent, so sendEvent must have run for this element first.
    XmlCursor cursor = this.context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // Reads the same level slot as element; this ElementInfo is then passed as the
    // NamespaceResolver argument.
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // Called on the element's buffer before addConformanceAttribute appends the attribute text to
    // that buffer.
    cursor.protectBuffer(element.buf);
    // The cursor itself is passed as the TransformLookup used to fetch the conformance type.
    addConformanceAttribute(cursor, resolver, element);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    // Rebuilds the element from scratch: after reset, the name is appended and its span is
    // recorded starting at offset 0.
    element.reset();
    element.elementOffset = 0;
    StringBuffer buf = element.buf;
    buf.append(name);
    element.elementLength = buf.length();
    element.elementNamespace = namespace;
    // An element in the default namespace gets prefixLength 0, meaning no prefix. Otherwise the
    // mapped prefix is appended right after the name, and its offset and length are recorded.
    // Example: if the buffer starts empty, a name of 8 characters with prefix "x" gives
    // prefixOffset 8 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = buf.length();
      buf.append(prefix);
      element.prefixLength = (buf.length() - element.prefixOffset);
    }
    // Attributes are built last, so their text lands in the buffer after the name and the prefix.
    addConformanceAttribute(lookup, resolver, element);
  }
  
  /**
   * Marks the element modified and replaces its attributes with at most one, named conformance,
   * whose value comes from conformanceClass. The value text is appended before the name. Both are
   * located by offset and length, so their order in the buffer does not matter.
   */
  public final void addConformanceAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    // Resetting the count discards any attributes the element already held, even when
    // writeConformance is false and nothing is added.
    element.attributeCount = 0;
    if (this.writeConformance) {
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      // Attribute objects in the array are reused across calls; newAttribute fills a slot only
      // when that slot is still empty.
      if (attr == null) attr = element.attributes[element.attributeCount] = element.newAttribute();
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // The ST_ConformanceClass type is fetched from the shared office types namespace once and
      // then cached on the transform for all later calls.
      if (this.transform.conformanceClassType == null)
        this.transform.conformanceClassType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_ConformanceClass");
      // The cast requires the looked-up type to be an EnumerationMapper.
      EnumerationMapper mapper = (EnumerationMapper)this.transform.conformanceClassType;
      
      // Appends the text for the integer conformanceClass to buf; the span from valueOffset to the
      // new buffer length is the attribute value.
      mapper.unmapEnumeration(buf, this.conformanceClass);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("conformance");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // No prefix together with unknownNamespace leaves the attribute without a namespace.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // This is a shallow copy. context is nulled so that the copy holds no cursor until its own
      // sendEvent call.
      WorkbookElementHandler copy = (WorkbookElementHandler)super.clone();
      copy.context = null;
      return copy; } catch (CloneNotSupportedException e) {
    }
    // Reached only if super.clone throws; that exception is not thrown for a class that implements
    // Cloneable, so this line does not run.
    throw new Error("Can't happen???");
  }
  
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }
  
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Stored before dispatch, so that the handler, which receives this object, and later unbind or
    // resolveRef calls all see the current cursor.
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A spreadsheet handler receives the element id, the element and this object, and is recorded
    // on the level as its namespace handler. Without such a handler, the cursor's general event
    // handler gets a plain startElement.
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(level.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // Makes the same choice as sendEvent by looking the handler up again, rather than reading
    // level.namespaceHandler.
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endWorkbookElementHandler(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
    throws IOException
  {
 
    this.context = this.context;
    // Reactivates the cursor stored by sendEvent. The id and streamState arguments are not used,
    // and the method always returns false.
    this.context.makeActive();
    return false;
  }
  
  // Steps through the workbook's children in schema order; elementState holds the next expected child.
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
 
    // level keeps this element's state machine between calls: elementState, elementIndex and
    // saveCount2. Each call therefore resumes where the previous one stopped and returns one
    // child.
    ParseState level = cursor.levels[cursor.elementLevel];
    // If the ElementInfo at elementLevel - 1 is marked empty, there are no children to read, so 0
    // is returned before any reading.
    ElementInfo parent = cursor.levels[(cursor.elementLevel - 1)].element;int i = parent.elementEmpty ? 0 : 1; if (i == 0) return 0;
    // The loop runs until result is set. result stays -1 while a state only advances or swaps in a
    // replacement element. It becomes the setupElement result on a match, or 0 at the end.
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);if (element == null) return 0;
    // The element read above is the one tested first. The same three ids given to
    // readElementWithMC are passed again to every invalidElement call in the loop.
    level.inPreorder = false;
    int result = -1;
    for (; result < 0;) {
      switch (level.elementState)
      {
      // State 0 is the end of the sequence. Any element still arriving is surplus and goes to
      // invalidElement, which supplies the next element to test. NOELEMENT ends the loop with
      // result 0.
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 17612, 17613, 17614); break;
        }
        result = 0; break;
      // Sets the recovery fields, then falls through into the first optional child's test.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        // Optional-child pattern used by most states. A different kind skips this child without
        // consuming the element: elementIndex is restored from saveCount2 and the state advances,
        // so the loop retests the same element against the next expected kind. Example: in state
        // 2, an element of kind 3476 fails each test in states 2 through 8 and is finally matched
        // in state 9.
        if (element.elementKind != 3470) {
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
        } else { if (element == ElementInfo.NOELEMENT) {
            // An ended input logs a warning with the element path and flags invalid XML on the
            // scrub context. It then moves to state 0, which returns 0 on the next pass.
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3470) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          // A matching but unqualified element is replaced through invalidElement, and the state
          // stays the same for the replacement.
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 4;
          // elementState already points past this child before setupElement runs, so the next call
          // starts at the following expected child.
          result = cursor.setupElement(3470, this.transform.fileVersionType); } break;
      case 4:
        if (element.elementKind != 3471) {
          level.elementIndex = level.saveCount2;
          level.elementState = 5;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3471) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 5;
          result = cursor.setupElement(3471, this.transform.fileSharingType); } break;
      case 5:
        if (element.elementKind != 3472) {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3472) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 6;
          result = cursor.setupElement(3472, this.transform.workbookPrType); } break;
      case 6:
        if (element.elementKind != 13474) {
          level.elementIndex = level.saveCount2;
          level.elementState = 7;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 13474) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 7;
          // This child's type and name id come from a foreign namespace and are fetched once, then
          // cached on the transform; an absPathNameId of -1 means it has not been fetched yet.
          // setupElement gets that name id rather than the kind number.
          if (this.transform.absolutePathType == null)
            this.transform.absolutePathType = cursor.getForeignType("http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac", "CT_AbsolutePath");
          if (this.transform.absPathNameId == -1)
            this.transform.absPathNameId = cursor.getForeignNameId("http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac", "absPath");
          result = cursor.setupElement(this.transform.absPathNameId, this.transform.absolutePathType); } break;
      case 7:
        if (element.elementKind != 3473) {
          level.elementIndex = level.saveCount2;
          level.elementState = 8;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3473) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 8;
          result = cursor.setupElement(3473, this.transform.workbookProtectionType); } break;
      case 8:
        if (element.elementKind != 3475) {
          level.elementIndex = level.saveCount2;
          level.elementState = 9;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3475) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 9;
          result = cursor.setupElement(3475, this.transform.bookViewsType); } break;
      case 9:
        // The child set up with sheetsType has no skip branch, so it is required. An ended input
        // here is logged as invalid, and any other kind goes to invalidElement, which keeps the
        // state at 9 until a matching element arrives.
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0; break;
        }
        if (element.elementKind != 3476) {
          element = cursor.invalidElement(element, 17612, 17613, 17614); break;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 17612, 17613, 17614); break;
        }
        level.elementState = 10;
        result = cursor.setupElement(3476, this.transform.sheetsType); break;
      case 10:
        if (element.elementKind != 3477) {
          level.elementIndex = level.saveCount2;
          level.elementState = 11;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3477) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 11;
          result = cursor.setupElement(3477, this.transform.functionGroupsType); } break;
      case 11:
        if (element.elementKind != 3478) {
          level.elementIndex = level.saveCount2;
          level.elementState = 12;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3478) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 12;
          result = cursor.setupElement(3478, this.transform.externalReferencesType); } break;
      case 12:
        if (element.elementKind != 3415) {
          level.elementIndex = level.saveCount2;
          level.elementState = 13;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3415) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 13;
          result = cursor.setupElement(3415, this.transform.definedNamesType); } break;
      case 13:
        if (element.elementKind != 3479) {
          level.elementIndex = level.saveCount2;
          level.elementState = 14;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3479) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 14;
          result = cursor.setupElement(3479, this.transform.calcPrType); } break;
      case 14:
        if (element.elementKind != 3480) {
          level.elementIndex = level.saveCount2;
          level.elementState = 15;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3480) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 15;
          result = cursor.setupElement(3480, this.transform.oleSizeType); } break;
      case 15:
        if (element.elementKind != 3481) {
          level.elementIndex = level.saveCount2;
          level.elementState = 16;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3481) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 16;
          result = cursor.setupElement(3481, this.transform.customWorkbookViewsType); } break;
      case 16:
        if (element.elementKind != 3482) {
          level.elementIndex = level.saveCount2;
          level.elementState = 17;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3482) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 17;
          result = cursor.setupElement(3482, this.transform.pivotCachesType); } break;
      case 17:
        if (element.elementKind != 3483) {
          level.elementIndex = level.saveCount2;
          level.elementState = 18;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3483) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 18;
          result = cursor.setupElement(3483, this.transform.smartTagPrType); } break;
      case 18:
        if (element.elementKind != 3484) {
          level.elementIndex = level.saveCount2;
          level.elementState = 19;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3484) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 19;
          result = cursor.setupElement(3484, this.transform.smartTagTypesType); } break;
      case 19:
        if (element.elementKind != 3485) {
          level.elementIndex = level.saveCount2;
          level.elementState = 20;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3485) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 20;
          result = cursor.setupElement(3485, this.transform.webPublishingType); } break;
      case 20:
        // Opens the repeating group set up with fileRecoveryPrType. The outer elementIndex is
        // parked in saveCount2 and the counter restarts at 0 for the repeats. This state consumes
        // nothing, and the loop retests the same element in state 22.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 22;
        break;
      case 21:
        // Reached after each matched repeat: the count is incremented, then the next element is
        // tested by falling into state 22.
        level.elementIndex += 1;
      case 22:
        // A match returns the state to 21 so that further copies are accepted; a mismatch restores
        // elementIndex from saveCount2 and leaves the group. Example: two such children and then
        // one of kind 3487 go 20 to 22 with index 0 and a match, then 21 to 22 with index 1 and a
        // match. The third element takes 21 to 22 with index 2, fails, has its index restored, and
        // then matches in state 23.
        if (element.elementKind != 3486) {
          level.elementIndex = level.saveCount2;
          level.elementState = 23;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3486) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 21;
          result = cursor.setupElement(3486, this.transform.fileRecoveryPrType); } break;
      case 23:
        if (element.elementKind != 3487) {
          level.elementIndex = level.saveCount2;
          level.elementState = 24;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 3487) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 24;
          result = cursor.setupElement(3487, this.transform.webPublishObjectsType); } break;
      case 24:
        // Last optional child. After it, or when it is absent, the state returns to 0, which
        // accepts only the end of the element.
        if (element.elementKind != 2003) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        } else { if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0; break;
          }
          if (element.elementKind != 2003) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612, 17613, 17614); break;
          }
          level.elementState = 0;
          result = cursor.setupElement(2003, this.transform.extensionListType); } break;
      default:
        // Any other state value is reset to 0, so the next pass either treats the element as
        // surplus or ends the loop.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    // Reached with 0 when the children have ended, or with the value setupElement returned for the
    // matched child.
    return result;
  }
}
