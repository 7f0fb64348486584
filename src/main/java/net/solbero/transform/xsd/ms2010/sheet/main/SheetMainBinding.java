/*
 * Binds one element of the sheet-main schema. It holds the element's id attribute and four boolean
 * attributes and rebuilds them into an ElementInfo buffer. It also forwards start and end events
 * to a namespace handler and walks the element's optional children in a fixed order. sendEvent
 * stores the XmlCursor in the reader field, which unbind and resolveRef later read, so it must run
 * first. write lays out the element name and prefix and then calls writeAttributes; unbind also
 * calls writeAttributes, against the cursor's current element, when pending is set. moveNextChild
 * keeps its progress in the cursor's ParseState, so each call resumes where the last one stopped.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

final
public
class SheetMainBinding
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Shared with any clone; moveNextChild also caches a resolved foreign type on it.
   */
  final MS2010SheetMainTransform transform; // schema type reference
  /**
   * Value of the id attribute, which writeAttributes always emits; a null value gives an empty
   * value span of length 0.
   */
  public String
    idValue; 
  /**
   * Each value is paired with a write flag, and writeAttributes emits an attribute only when its
   * flag is true, so a false value is still written as "false" when its flag is set.
   */
  public boolean
    model,
    writeModel,
    excludeFromRefreshAll,
    writeExcludeFromRefreshAll,
    autoDelete,
    writeAutoDelete,
    usedByAddin,
    writeUsedByAddin;
  public net.solbero.core.xml.XmlCursor
    reader;
  /**
   * unbind does nothing unless pending is true, and both readData and unbind clear it, so a
   * pending write runs at most once.
   */
  public boolean
    modified,
    pending;
  private boolean
    ready=false;
  public SheetMainBinding( final MS2010SheetMainTransform transform)
  {
      this.transform=transform;
  }
  /**
   * Leaves transform null, so moveNextChild fails with a NullPointerException as soon as a child
   * matches, because it dereferences transform then.
   */
  public SheetMainBinding() {transform=null;};
  public boolean isModified() { return modified; }
  public final void readData( final net.solbero.core.xml.XmlCursor reader)
        throws
      java.io.IOException
  {
    // Only clears pending, which cancels any later unbind; no attribute values are read here.
    pending = false;
  }
  public final void unbind()
        throws
      java.io.IOException
  {
    if (!pending)
      return;
    pending = false;
    final net.solbero.core.xml.XmlCursor reader = this.reader;
    // element and resolver refer to the same element at the reader's current level.
    final net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
    final net.solbero.core.xml.ElementInfo resolver = reader.levels[reader.elementLevel].element;
    // Called on the element's buffer before writeAttributes appends the new attribute text to it.
    reader.protectBuffer(element.buf);
    writeAttributes( reader, resolver, element);
  }
  public final void write( final net.solbero.core.xml.TransformLookup state,
                           final net.solbero.core.xml.NamespaceResolver resolver,
                           final net.solbero.core.xml.XmlNamespace namespace,
                           final String elementName,
                           final net.solbero.core.xml.ElementInfo elementInfo)
      throws
    java.io.IOException
    {
      // Offsets assume the name is the first text in the buffer: elementOffset is fixed at 0 and
      // elementLength is the whole buffer length after the append.
      elementInfo.reset();
      elementInfo.elementOffset = 0;
      elementInfo.buf.append( elementName);
      elementInfo.elementLength = elementInfo.buf.length();
      elementInfo.elementNamespace = namespace;
      // Namespaces are compared by identity; the default namespace takes no prefix, while any
      // other is mapped through the resolver and its prefix appended after the name.
      if ( elementInfo.elementNamespace == elementInfo.defaultNamespace)
        elementInfo.prefixLength = 0;
      else
      {
        final String nsprefix = elementInfo.mapNamespace( elementInfo.elementNamespace, resolver);
        // For the name "sheet" and the prefix "x", prefixOffset is 5 and prefixLength is 1.
        elementInfo.prefixOffset = elementInfo.buf.length();
        elementInfo.buf.append( nsprefix);
        elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
      }
      writeAttributes( state, resolver, elementInfo);
  }
  public final void writeAttributes( final net.solbero.core.xml.TransformLookup state,
                                     final net.solbero.core.xml.NamespaceResolver resolver,
                                     final net.solbero.core.xml.ElementInfo elementInfo)
      throws
    java.io.IOException
  {
    // Rebuilds the attribute list from slot 0, overwriting earlier entries; slots are reused and
    // are allocated through newAttribute only when empty. Each value is appended to the shared
    // buffer before its name, and offsets and lengths come from the buffer length before and after
    // each append.
    elementInfo.modified = true;
    java.lang.String nsprefix = null;
    elementInfo.attributeCount = 0;
    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    final net.solbero.core.xml.ElementInfo.AttributeInfo
      attribute1 = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount++;
    attribute1.kind = 0;
    final StringBuffer
      buffer = elementInfo.buf;
    // With 9 characters already in buf and idValue "c1", valueOffset is 9, valueLength 2,
    // nameOffset 11 and nameLength 2.
    attribute1.valueOffset = buffer.length();
    if ( idValue != null)
      buffer.append( idValue);
    attribute1.valueLength = (buffer.length() - attribute1.valueOffset);
    attribute1.nameOffset = buffer.length();
    buffer.append( "id");
    attribute1.nameLength = (buffer.length() - attribute1.nameOffset);
    attribute1.prefixLength = 0;
    attribute1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    // Optional attributes follow id in the fixed order model, excludeFromRefreshAll, autoDelete,
    // usedByAddin, so at most five slots are filled. Continuing the example with writeModel set
    // and model true, "true" gets valueOffset 13 and valueLength 4, and "model" gets nameOffset 17
    // and nameLength 5.
    if (writeModel)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      final net.solbero.core.xml.ElementInfo.AttributeInfo
        attribute2 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute2.kind = 0;
      final StringBuffer
        buffer2 = elementInfo.buf;
      attribute2.valueOffset = buffer2.length();
      // StringBuffer.append(boolean) writes the text "true" or "false".
      buffer2.append( model);
      attribute2.valueLength = (buffer2.length() - attribute2.valueOffset);
      attribute2.nameOffset = buffer2.length();
      buffer2.append( "model");
      attribute2.nameLength = (buffer2.length() - attribute2.nameOffset);
      attribute2.prefixLength = 0;
      attribute2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // Same layout as model, for excludeFromRefreshAll.
    if (writeExcludeFromRefreshAll)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      final net.solbero.core.xml.ElementInfo.AttributeInfo
        attribute2 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute2.kind = 0;
      final StringBuffer
        buffer2 = elementInfo.buf;
      attribute2.valueOffset = buffer2.length();
      buffer2.append( excludeFromRefreshAll);
      attribute2.valueLength = (buffer2.length() - attribute2.valueOffset);
      attribute2.nameOffset = buffer2.length();
      buffer2.append( "excludeFromRefreshAll");
      attribute2.nameLength = (buffer2.length() - attribute2.nameOffset);
      attribute2.prefixLength = 0;
      attribute2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // Same layout, for autoDelete.
    if (writeAutoDelete)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      final net.solbero.core.xml.ElementInfo.AttributeInfo
        attribute2 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute2.kind = 0;
      final StringBuffer
        buffer2 = elementInfo.buf;
      attribute2.valueOffset = buffer2.length();
      buffer2.append( autoDelete);
      attribute2.valueLength = (buffer2.length() - attribute2.valueOffset);
      attribute2.nameOffset = buffer2.length();
      buffer2.append( "autoDelete");
      attribute2.nameLength = (buffer2.length() - attribute2.nameOffset);
      attribute2.prefixLength = 0;
      attribute2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // Same layout, for usedByAddin, the last possible slot.
    if (writeUsedByAddin)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      final net.solbero.core.xml.ElementInfo.AttributeInfo
        attribute2 = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute2.kind = 0;
      final StringBuffer
        buffer2 = elementInfo.buf;
      attribute2.valueOffset = buffer2.length();
      buffer2.append( usedByAddin);
      attribute2.valueLength = (buffer2.length() - attribute2.valueOffset);
      attribute2.nameOffset = buffer2.length();
      buffer2.append( "usedByAddin");
      attribute2.nameLength = (buffer2.length() - attribute2.nameOffset);
      attribute2.prefixLength = 0;
      attribute2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  public final Object clone()
  {
    try
    {
      // Shallow copy: the flags, idValue and the transform reference carry over, while reader is
      // cleared so the copy holds no cursor until its own sendEvent.
      final SheetMainBinding clone = (SheetMainBinding)super.clone();
      clone.reader = null;
      return clone;
    }
    catch (final CloneNotSupportedException err)
    {
      // Not reached while the class implements Cloneable, since Object.clone then succeeds.
      throw new Error( "Can't happen???");
    }
  }
  public void setVariables( final net.solbero.core.xml.XmlCursor reader)
      throws
    java.io.IOException
  {
  }
  public final void sendEvent( final net.solbero.core.xml.XmlCursor reader)
      throws
    java.io.IOException
  {
    // Storing the cursor here lets unbind and resolveRef, which read this.reader, reach it later.
    this.reader = reader;
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementEventListener handler =
      reader.getEventHandler( net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
    // A handler registered for the sheet-main namespace must be a WorksheetHandler, or the cast
    // throws ClassCastException. It receives this binding and is recorded on the level. Without a
    // handler, the cursor's generic event handler gets a plain start element.
    if ( handler != null)
    {
      ((WorksheetHandler)handler).readColBreaks( level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
      reader.eventHandler.startElement( level.element);
  }
  public final void sendEndEvent( final net.solbero.core.xml.XmlCursor reader)
      throws
    java.io.IOException
  {
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementEventListener handler
      = reader.getEventHandler( net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
    // Mirrors sendEvent: the namespace handler gets enterColBreaks with the element id, and
    // otherwise the generic handler gets endElement.
    if ( handler != null)
    {
      ((WorksheetHandler)handler).enterColBreaks( level.elementId, level.element);
    }
    else
      reader.eventHandler.endElement( level.element);
  }
  public boolean resolveRef( final net.solbero.core.xml.XmlCursor reader,
                             final int state,
                             final net.solbero.core.xml.StreamState resumePoint)
      throws
    java.io.IOException
  {
    // Always returns false. The reader argument is not used, and this.reader must already be set
    // by sendEvent, since makeActive is called on it.
    boolean result = false;
    this.reader = this.reader;
    this.reader.makeActive();
    return result;
  }
  public final int moveNextChild( final net.solbero.core.xml.XmlCursor reader)
        throws
      java.io.IOException
  {
    // -1 means no outcome yet; any value of 0 or more ends the loop and is returned.
    int result = -1;
    net.solbero.core.xml.ElementInfo e;
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    // When the entry one level up in reader.levels is marked empty, there are no children, and 0
    // is returned without reading.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      result = 0;
    if (result >= 0)
      return result;
    e = reader.readElementWithMC( this.transform, false, 12198, 12199, 12200);
    // A null element from readElementWithMC also ends the call with 0.
    if (e == null)
      return 0;
    level.inPreorder = false;
    // states 1-7 walk the optional children in order; state 0 expects the end of the element
    while ((result < 0))
      switch (level.elementState)
      {
      // State 0 allows no further child. Each remaining element goes to invalidElement, whose
      // return replaces e, until NOELEMENT arrives and result becomes 0.
      case 0:
        if (e != net.solbero.core.xml.ElementInfo.NOELEMENT)
          e = reader.invalidElement( e, 12198, 12199, 12200);
        else
          result = 0;
        break;
      // State 1 records recovery state 2 and index 0, then falls through to share the checks of
      // states 2 and 3.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        // A kind that does not match skips this optional child without consuming e: elementIndex
        // goes back to saveCount2 and the same element is tried in the next state. For example, at
        // state 2 an element of kind 2058 fails the 2056 and 2057 checks and is accepted in state
        // 5, which leaves state 6.
        if (e.elementKind != 2056)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
          break;
        }
        // Reached only when NOELEMENT carries the expected kind. The early end is logged if a
        // logger exists and flagged as invalid XML in the scrub context, and state 0 then finishes
        // the element.
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger())
            reader.getLogger().logWarning( "The element '" + reader.getFullPath()
                + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (e.elementKind != 2056)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        // Only qualified elements are accepted; an unqualified one of the right kind goes to
        // invalidElement, and the same state re-checks its replacement.
        if (!e.qualified)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        // The state advances before setupElement, so each child kind is accepted at most once and
        // the next call resumes with the following kind.
        level.elementState = 4;
        // The foreign type is resolved once and cached on the shared transform, so later bindings
        // using the same transform skip the lookup.
        if (this.transform.extraType9 == null) this.transform.extraType9
          = reader.getForeignType( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_TextPr");
        result = reader.setupElement( 2056, this.transform.extraType9
            );
        break;
      // Same steps for kind 2057, set up with rangePrType.
      case 4:
        if (e.elementKind != 2057)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 5;
          break;
        }
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger())
            reader.getLogger().logWarning( "The element '" + reader.getFullPath()
                + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (e.elementKind != 2057)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        if (!e.qualified)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        level.elementState = 5;
        result = reader.setupElement( 2057, this.transform.rangePrType
            );
        break;
      // Same steps for kind 2058, set up with oledbPrType.
      case 5:
        if (e.elementKind != 2058)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
          break;
        }
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger())
            reader.getLogger().logWarning( "The element '" + reader.getFullPath()
                + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (e.elementKind != 2058)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        if (!e.qualified)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        level.elementState = 6;
        result = reader.setupElement( 2058, this.transform.oledbPrType
            );
        break;
      // Same steps for kind 2059, set up with dataFeedPrType.
      case 6:
        if (e.elementKind != 2059)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 7;
          break;
        }
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger())
            reader.getLogger().logWarning( "The element '" + reader.getFullPath()
                + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (e.elementKind != 2059)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        if (!e.qualified)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        level.elementState = 7;
        result = reader.setupElement( 2059, this.transform.dataFeedPrType
            );
        break;
      case 7:
        // Last child, kind 2060. A mismatch or a match both return to state 0, where any further
        // element is invalid.
        if (e.elementKind != 2060)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
        }
        if (e == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger())
            reader.getLogger().logWarning( "The element '" + reader.getFullPath()
                + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (e.elementKind != 2060)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        if (!e.qualified)
        {
          e = reader.invalidElement( e, 12198, 12199, 12200);
          break;
        }
        level.elementState = 0;
        result = reader.setupElement( 2060, this.transform.connectionType
            );
        break;
      default:
        // An unknown state is reset to 0 without setting result, so the loop runs again and
        // handles e as state 0 does.
        reader.levels[reader.elementLevel].elementState = 0;
      }
    return result;
  }
}
