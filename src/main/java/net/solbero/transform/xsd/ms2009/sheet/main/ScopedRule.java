/*
 * Holds the scope, type, priority and id attribute values of one element and parses its optional
 * children for the ms_2009_sheet_main transform. writeAttributes writes scope, type and priority
 * only when their has-flags are set, turning the enumeration ints back into text through
 * EnumerationMapper types cached on the transform, and always writes id. moveNextChild accepts an
 * optional kind 2242 child set up as CT_PivotAreas, then an optional kind 2010 child set up as
 * CT_ExtensionList, then expects the end. Start and end events go to a SheetMainHandler2 for the
 * namespace when one is registered, and otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class ScopedRule
    implements Cloneable, CursorState
{
  final MS2009SheetMainTransform transform;
  // Class members:
  public boolean hasScope;
  /**
   * Enumeration index that the ST_Scope mapper turns back into attribute text.
   */
  public int scope;
  public boolean hasType;
  /**
   * Enumeration index that the ST_Type mapper turns back into attribute text.
   */
  public int type;
  public boolean hasPriority;
  public long priority;
  /**
   * Always written; a null id gives an empty value.
   */
  public String id;
  
  // Constructors:
  public ScopedRule(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }
  public ScopedRule()
  {
    transform = null;
  }
  
  // Members:
  private boolean initialized = false;
  public boolean pending;
  public final void readData(XmlCursor parseContext)
      throws IOException
  {
    pending = false;
  }
  public boolean isModified()
  {
    return modified;
  }
  // Methods:
  public final void unbind()
      throws IOException
  {
    if (!pending)
      return;
    // The flag is cleared first, so the attribute rewrite from the current field values happens
    // once per pending request.
    pending = false;
    // Write the cleared start element.
    XmlCursor context = this.context;
    ElementInfo info = context.levels[context.elementLevel].element;
    ElementInfo oldInfo = context.levels[context.elementLevel].element; 
    // Protects the existing buffer before writeAttributes appends the attribute text to it.
    context.protectBuffer(oldInfo.buf);
    writeAttributes(context, oldInfo, info);
  }
  public final void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
      XmlNamespace namespace, String elementName, ElementInfo info)
      throws IOException
  {
    // Builds the name and optional prefix exactly as NamedEntry.write does, then appends the
    // attributes after them.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeAttributes(transformLookup, nsResolver, info);
  }
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsResolver, ElementInfo info)
      throws IOException
  {
    info.modified = true;
    StringBuffer buf;
    // The following variable is set but not used for all transforms.
    Object offset  = null;
    ElementInfo.AttributeInfo aInfo;
    
    // Attributes are written in the fixed order scope, type, priority, id, each into the next
    // reused slot. With only hasPriority set, priority lands in slot 0 and id in slot 1, which
    // gives an attributeCount of 2.
    info.attributeCount = 0;
    if (hasScope) {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      aInfo = info.attributes[info.attributeCount];
      ++info.attributeCount;
      aInfo.kind = 0;
      // The attribute is not qualified.
      buf          = info.buf;
      aInfo.valueOffset   = buf.length();
      // The ST_Scope mapper is looked up once per transform and reused after that.
      if (transform.spareType20 == null)
        transform.spareType20 = transformLookup.getForeignType( XmlNamespace.openxml_spreadsheet, "ST_Scope");
      ((EnumerationMapper)transform.spareType20).unmapEnumeration(buf, scope);
      // The value length is whatever text the mapper appended for this scope index.
      aInfo.valueLength = (buf.length() - aInfo.valueOffset);
      aInfo.nameOffset   = buf.length();
      buf.append("scope");
      aInfo.nameLength  = (buf.length() - aInfo.nameOffset);
      aInfo.prefixLength = 0;
      aInfo.namespace    = XmlNamespace.unknownNamespace;
    }
    if (hasType) {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      aInfo = info.attributes[info.attributeCount];
      ++info.attributeCount;
      aInfo.kind = 0;
      // The attribute is not qualified.
      buf          = info.buf;
      aInfo.valueOffset   = buf.length();
      // The ST_Type mapper is cached the same way as the scope mapper.
      if (transform.spareType21 == null)
        transform.spareType21 = transformLookup.getForeignType( XmlNamespace.openxml_spreadsheet, "ST_Type");
      ((EnumerationMapper)transform.spareType21).unmapEnumeration(buf, type);
      aInfo.valueLength = (buf.length() - aInfo.valueOffset);
      aInfo.nameOffset   = buf.length();
      buf.append("type");
      aInfo.nameLength  = (buf.length() - aInfo.nameOffset);
      aInfo.prefixLength = 0;
      aInfo.namespace    = XmlNamespace.unknownNamespace;
    }
    if (hasPriority) {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      aInfo = info.attributes[info.attributeCount];
      ++info.attributeCount;
      aInfo.kind = 0;
      // The attribute is not qualified.
      buf          = info.buf;
      aInfo.valueOffset   = buf.length();
      // StringBuffer.append(long) writes decimal digits, so a priority of 12 gives a valueLength
      // of 2.
      buf.append(priority);
      aInfo.valueLength = (buf.length() - aInfo.valueOffset);
      aInfo.nameOffset   = buf.length();
      buf.append("priority");
      aInfo.nameLength  = (buf.length() - aInfo.nameOffset);
      aInfo.prefixLength = 0;
      aInfo.namespace    = XmlNamespace.unknownNamespace;
    }
    if (info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    aInfo = info.attributes[info.attributeCount];
    ++info.attributeCount;
    aInfo.kind = 0;
    // The attribute is not qualified.
    buf          = info.buf;
    aInfo.valueOffset   = buf.length();
    // The id slot is filled even when id is null, and then it has a valueLength of 0.
    if (id != null)
      buf.append(id);
    aInfo.valueLength = (buf.length() - aInfo.valueOffset);
    aInfo.nameOffset   = buf.length();
    buf.append("id");
    aInfo.nameLength  = (buf.length() - aInfo.nameOffset);
    aInfo.prefixLength = 0;
    aInfo.namespace    = XmlNamespace.unknownNamespace;
  }
  public final Object clone()
  {
    try {
      ScopedRule component = (ScopedRule)super.clone();
      // The copy shares the field values but not the cursor, so it is not tied to the current
      // parse.
      component.context = null;
      return component;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor context)
      throws IOException
  {
    // Do nothing by default.
  }
  public final void sendEvent(XmlCursor context)
      throws IOException
  {
    // Saved so that unbind and resolveRef can use this cursor later.
    this.context = context;
    ParseState fstate = context.levels[context.elementLevel];
    ElementEventListener handler;
    
    handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      ((SheetMainHandler2)handler).handle(fstate.elementId, fstate.element, this);
      fstate.namespaceHandler = handler;
    } else
      context.eventHandler.startElement(fstate.element);
  }
  public final void sendEndEvent(XmlCursor context)
      throws IOException
  {
    ParseState fstate = context.levels[context.elementLevel];
    ElementEventListener handler;
  
    // With a namespace handler the end goes to endScopedRule; otherwise the generic endElement
    // receives it.
    handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      ((SheetMainHandler2)handler).endScopedRule(fstate.elementId, fstate.element);
    } else
      context.eventHandler.endElement(fstate.element);
  }
  public XmlCursor context;
  public boolean modified;
  public boolean resolveRef(XmlCursor context, int mode, StreamState info)
      throws IOException
  {
    // Uses the cursor saved by sendEvent rather than the argument, and always returns false.
    XmlCursor active = this.context;
    boolean b = false;
    this.context = active;
    this.context.makeActive();
    return b;
  }
  public final int moveNextChild(XmlCursor context)
      throws IOException
  {
    ParseState fstate = context.levels[context.elementLevel];
    int       code  = -1;
    ElementInfo  newState;
    
    // No children are read when the element is marked empty.
    if (context.levels[context.elementLevel-1].element.elementEmpty)
      return 0;
    // null means there are no elements, and 0 is returned at once; NOELEMENT is handled inside the
    // loop.
    newState = context.readElementWithMC(transform, false, 12363, 12364, 12365);
    if (newState == null) {
      // There are no elements.
      return 0;
    } else
      fstate.inPreorder = false;
    // Loops until a state sets code; states that skip an optional child or replace newState leave
    // code at -1.
    while (code < 0)
      switch (fstate.elementState) {
      // At the end position only NOELEMENT is accepted, and it returns 0; any other child goes to
      // invalidElement.
      case 0:
        if (newState == ElementInfo.NOELEMENT) {
          code = 0;
          break;
        } else {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        }
      // State 1 sets the recovery markers and falls through to the optional first child.
      case 1:
        fstate.recoveryState = 2;
        fstate.recoveryIndex = 0;
      case 2:
      case 3:
        // Kind 2242 is optional. When it is absent, the state moves to 4 with elementIndex
        // restored from saveCount2, and the same newState is tested there.
        if (newState.elementKind == 2242) {
          if (newState == ElementInfo.NOELEMENT) {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            fstate.elementState = 0;
            break;
          } else if (newState.elementKind != 2242) {
            newState = context.invalidElement(newState, 12363, 12364, 12365);
            break;
          } else if (!newState.qualified) {
            newState = context.invalidElement(newState, 12363, 12364, 12365);
            break;
          }
          // Found the element.
          fstate.elementState = 4;
          // The foreign CT_PivotAreas type is looked up on first use and cached on the shared
          // transform.
          if (transform.spareType19 == null)
            transform.spareType19 = context.getForeignType( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PivotAreas");
          code        = context.setupElement( 2242, transform.spareType19);
          break;
        } else {
          fstate.elementIndex = fstate.saveCount2;
          fstate.elementState = 4;
          break;
        }
      case 4:
        // Kind 2010 is optional too. With only a 2010 child, state 2 skips to 4, the child is set
        // up, and the next call sees NOELEMENT in state 0 and returns 0.
        if (newState.elementKind == 2010) {
          if (newState == ElementInfo.NOELEMENT) {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            fstate.elementState = 0;
            break;
          } else if (newState.elementKind != 2010) {
            newState = context.invalidElement(newState, 12363, 12364, 12365);
            break;
          } else if (!newState.qualified) {
            newState = context.invalidElement(newState, 12363, 12364, 12365);
            break;
          }
          // Found the element.
          fstate.elementState = 0;
          // The CT_ExtensionList type is cached on the transform and shared with the other entries
          // that use it.
          if (transform.spareType2 == null)
            transform.spareType2 = context.getForeignType( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
          code        = context.setupElement( 2010, transform.spareType2);
          break;
        } else {
          // Without a 2010 child, state 0 decides: NOELEMENT returns 0, and anything else is
          // treated as invalid.
          fstate.elementIndex = fstate.saveCount2;
          fstate.elementState = 0;
          break;
        }
      default:
        // Any other state is reset to 0 and handled on the next pass.
        context.levels[context.elementLevel].elementState = 0;
        break;
      }
    // 0 when there are no more children; otherwise the value setupElement returned for the child
    // just set up.
    return code;
  }
}
