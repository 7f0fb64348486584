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
 * Handler for the spreadsheet workbook element. It drives the schema-ordered walk over the
 * workbook's children and can write an optional conformance attribute when the element is emitted.
 */
final public class WorkbookElementHandler
  implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  public boolean modified;
  private boolean active = false;
  public int conformanceClass;
  public boolean writeConformance;
  public boolean unbindPending;
  public XmlCursor context;
  
  public WorkbookElementHandler(MsooxSpreadsheetTransform paramXmlTransform)
  {
    this.transform = paramXmlTransform;
  }
  
  /**
   * The transform stays null here. Any path that reads this.transform (moveNextChild, or
   * addConformanceAttribute with writeConformance set) needs the other constructor.
   */
  public WorkbookElementHandler()
  {
    this.transform = null;
  }
  
  @Override
  public final void readData(XmlCursor paramXmlCursor) throws IOException {
    // A new read starts with no deferred attribute write outstanding, so a later unbind does
    // nothing until the flag is set again.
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
 
    // The flag makes the deferred write run at most once per setting. It is cleared before the
    // work so a repeat call returns at once.
    if (!this.unbindPending) return;
    this.unbindPending = false;
    // This uses the cursor saved by sendEvent, so sendEvent must have run on this handler before a
    // pending unbind.
    XmlCursor localXmlCursor = this.context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The element's buffer is protected before addConformanceAttribute appends the attribute value
    // and name to it.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    addConformanceAttribute(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // The element is rebuilt from scratch. The local name goes at offset 0, and any prefix is
    // appended right after it in the same buffer.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    localStringBuffer.append(paramString);
    // Example: for the name "workbook", elementLength is 8. A mapped prefix "x" would then get
    // prefixOffset 8 and prefixLength 1.
    paramElementInfo.elementLength = localStringBuffer.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    // An element in the default namespace needs no prefix, so only prefixLength is set.
    // prefixOffset is left as it was.
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = localStringBuffer.length();
      localStringBuffer.append(str);
      paramElementInfo.prefixLength = (localStringBuffer.length() - paramElementInfo.prefixOffset);
    }
    addConformanceAttribute(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }
  
  /**
   * Marks the element modified and drops all of its attributes. When writeConformance is false the
   * element is written with no attributes at all. When it is true, the single attribute is the
   * conformance value.
   */
  public final void addConformanceAttribute(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    // Resetting the count to 0 discards attributes read from the source, not just an earlier
    // conformance attribute.
    paramElementInfo.attributeCount = 0;
    if (this.writeConformance) {
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      // Attribute slots are reused across calls. A new one is created only when slot 0 has never
      // been filled.
      if (localAttributeInfo == null) localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      StringBuffer localStringBuffer = paramElementInfo.buf;
      // The value text is appended to the buffer before the name. Both are located by offset and
      // length, so their order in the buffer does not matter.
      localAttributeInfo.valueOffset = localStringBuffer.length();
      // The enumeration type is resolved once and cached on the shared transform, so every handler
      // built on that transform reuses it.
      if (this.transform.conformanceClassType == null)
        this.transform.conformanceClassType = paramTransformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_ConformanceClass");
      EnumerationMapper localEnumerationMapper = (EnumerationMapper)this.transform.conformanceClassType;
      
      // conformanceClass is an enumeration index. The mapper appends its text form, and the length
      // difference gives valueLength.
      localEnumerationMapper.unmapEnumeration(localStringBuffer, this.conformanceClass);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("conformance");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      // The attribute is written unprefixed, with no namespace of its own.
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // The shallow copy shares the transform and copies the flags. The cursor reference is
      // cleared so the clone is not tied to the cursor of the original.
      WorkbookElementHandler localClone = (WorkbookElementHandler)super.clone();
      localClone.context = null;
      return localClone; } catch (CloneNotSupportedException localCloneNotSupportedException) {
    }
    // This class implements Cloneable, so super.clone() does not throw here and this line is not
    // reached.
    throw new Error("Can't happen???");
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
    // The cursor is kept for the later unbind and resolveRef calls on this handler.
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // When a spreadsheet-specific listener exists, it gets the typed workbook callback and becomes
    // the namespace handler for this level. Otherwise the generic startElement event is sent.
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    } else {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Mirrors sendEvent. The spreadsheet listener gets endWorkbook; otherwise the generic
    // endElement is sent.
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endWorkbookElementHandler(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
 
    // This relies on a cursor stored by an earlier sendEvent. With a null context the next line
    // throws.
    this.context = this.context;
    this.context.makeActive();
    // This handler never resolves the reference itself.
    return false;
  }
  
  // Steps through the workbook's children in schema order; elementState holds the next expected child.
  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
 
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // An empty parent element has no children to read, so 0 ends the walk at once. A null read
    // from the cursor ends it the same way.
    ElementInfo localElementInfo1 = paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element;int i = localElementInfo1.elementEmpty ? 0 : 1; if (i == 0) return 0;
    // The loop runs until j is set. j stays -1 while a state only advances or swaps in a
    // replacement element. It becomes the setupElement result on a match, or 0 at the end.
    ElementInfo localElementInfo2 = paramXmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);if (localElementInfo2 == null) return 0;
    localParseState.inPreorder = false;
    int j = -1;
    for (; j < 0;) {
      switch (localParseState.elementState)
      {
      // State 0 is the terminal state. Running out of elements ends with 0. Any element still
      // present is handed to invalidElement, and the loop repeats with whatever that returns.
      case 0:
        if (localElementInfo2 != ElementInfo.NOELEMENT) {
          localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
        }
        j = 0; break;
      // State 1 records recovery values and then falls through into the first optional child's
      // check.
      case 1:
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2:
      case 3:
        // Optional child pattern: a non-matching element is not consumed. elementIndex is restored
        // from saveCount2, and the same element is retried against the next state. A match is set
        // up, and the state moves past it so the child appears at most once.
        if (localElementInfo2.elementKind != 3470) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 4;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3470) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 4;
          j = paramXmlCursor.setupElement(3470, this.transform.fileVersionType); } break;
      case 4:
        if (localElementInfo2.elementKind != 3471) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 5;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3471) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 5;
          j = paramXmlCursor.setupElement(3471, this.transform.fileSharingType); } break;
      case 5:
        if (localElementInfo2.elementKind != 3472) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 6;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3472) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 6;
          j = paramXmlCursor.setupElement(3472, this.transform.workbookPrType); } break;
      case 6:
        if (localElementInfo2.elementKind != 13474) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 7;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 13474) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 7;
          // The foreign type and the name id for this child are looked up on first use and cached
          // on the transform. A name id of -1 means it has not been looked up yet.
          if (this.transform.absolutePathType == null)
            this.transform.absolutePathType = paramXmlCursor.getForeignType("http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac", "CT_AbsolutePath");
          if (this.transform.absPathNameId == -1)
            this.transform.absPathNameId = paramXmlCursor.getForeignNameId("http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac", "absPath");
          // This child is set up under the foreign name id rather than a fixed element kind.
          j = paramXmlCursor.setupElement(this.transform.absPathNameId, this.transform.absolutePathType); } break;
      case 7:
        if (localElementInfo2.elementKind != 3473) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 8;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3473) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 8;
          j = paramXmlCursor.setupElement(3473, this.transform.workbookProtectionType); } break;
      case 8:
        if (localElementInfo2.elementKind != 3475) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 9;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3475) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 9;
          j = paramXmlCursor.setupElement(3475, this.transform.bookViewsType); } break;
      // This child is required: it has no skip branch. If the workbook ends here, a warning is
      // logged, the scrub context is flagged as invalid XML, and the walk goes to state 0. Any
      // other element goes through invalidElement.
      case 9:
        if (localElementInfo2 == ElementInfo.NOELEMENT) {
          if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0; break;
        }
        if (localElementInfo2.elementKind != 3476) {
          localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
        }
        if (!localElementInfo2.qualified) {
          localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
        }
        localParseState.elementState = 10;
        j = paramXmlCursor.setupElement(3476, this.transform.sheetsType); break;
      case 10:
        if (localElementInfo2.elementKind != 3477) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 11;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3477) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 11;
          j = paramXmlCursor.setupElement(3477, this.transform.functionGroupsType); } break;
      case 11:
        if (localElementInfo2.elementKind != 3478) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 12;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3478) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 12;
          j = paramXmlCursor.setupElement(3478, this.transform.externalReferencesType); } break;
      case 12:
        if (localElementInfo2.elementKind != 3415) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 13;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3415) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 13;
          j = paramXmlCursor.setupElement(3415, this.transform.definedNamesType); } break;
      case 13:
        if (localElementInfo2.elementKind != 3479) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 14;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3479) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 14;
          j = paramXmlCursor.setupElement(3479, this.transform.calcPrType); } break;
      case 14:
        if (localElementInfo2.elementKind != 3480) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 15;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3480) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 15;
          j = paramXmlCursor.setupElement(3480, this.transform.oleSizeType); } break;
      case 15:
        if (localElementInfo2.elementKind != 3481) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 16;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3481) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 16;
          j = paramXmlCursor.setupElement(3481, this.transform.customWorkbookViewsType); } break;
      case 16:
        if (localElementInfo2.elementKind != 3482) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 17;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3482) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 17;
          j = paramXmlCursor.setupElement(3482, this.transform.pivotCachesType); } break;
      case 17:
        if (localElementInfo2.elementKind != 3483) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 18;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3483) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 18;
          j = paramXmlCursor.setupElement(3483, this.transform.smartTagPrType); } break;
      case 18:
        if (localElementInfo2.elementKind != 3484) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 19;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3484) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 19;
          j = paramXmlCursor.setupElement(3484, this.transform.smartTagTypesType); } break;
      case 19:
        if (localElementInfo2.elementKind != 3485) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 20;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3485) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 20;
          j = paramXmlCursor.setupElement(3485, this.transform.webPublishingType); } break;
      // This opens the repeatable child. The running index is saved in saveCount2 and restarted at
      // 0 for counting repeats. Non-matching branches restore the saved index.
      case 20:
        localParseState.saveCount2 = localParseState.elementIndex;
        localParseState.elementIndex = 0;
        localParseState.elementState = 22;
        break;
      // State 21 is entered after each matched repeat. It bumps the index and falls through to
      // test the next element against the same child. Example: two consecutive matches are set up
      // at index 0 and index 1, and a third, different element restores the saved index and moves
      // to state 23.
      case 21:
        localParseState.elementIndex += 1;
      case 22:
        if (localElementInfo2.elementKind != 3486) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 23;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3486) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          // Going back to state 21 instead of moving forward is what allows this child to occur
          // any number of times.
          localParseState.elementState = 21;
          j = paramXmlCursor.setupElement(3486, this.transform.fileRecoveryPrType); } break;
      case 23:
        if (localElementInfo2.elementKind != 3487) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 24;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 3487) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 24;
          j = paramXmlCursor.setupElement(3487, this.transform.webPublishObjectsType); } break;
      // This is the last child in order. Whether it matches or is skipped, the walk continues in
      // state 0, which rejects any further elements.
      case 24:
        if (localElementInfo2.elementKind != 2003) {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
        } else { if (localElementInfo2 == ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            if (paramXmlCursor.hasScrubContext()) paramXmlCursor.getScrubContext().hasInvalidXML = true;
            localParseState.elementState = 0; break;
          }
          if (localElementInfo2.elementKind != 2003) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          if (!localElementInfo2.qualified) {
            localElementInfo2 = paramXmlCursor.invalidElement(localElementInfo2, 17612, 17613, 17614); break;
          }
          localParseState.elementState = 0;
          j = paramXmlCursor.setupElement(2003, this.transform.extensionListType); } break;
      default:
        // An unknown state is reset to 0, so the next pass ends the walk or sends the element to
        // invalidElement.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return j;
  }
}
