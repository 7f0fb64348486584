/*
 * Reads and rewrites one spreadsheet element whose content is a fixed sequence of up to nine
 * optional child elements and whose three optional boolean attributes are held in public value and
 * presence field pairs. The cursor calls sendEvent when the element starts. That call stores the
 * cursor and notifies either a spreadsheet-namespace handler or the generic event handler.
 * moveNextChild is then called for each child; it advances a per-level state machine and hands
 * each accepted child to the transform's borderSideHandler, and sendEndEvent closes the element.
 * write and unbind rebuild the element's name, prefix and attributes in the ElementInfo buffer
 * from the field values.
 */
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

public final class BorderHandler implements Cloneable, CursorState
{
  private boolean initialized = false;
  
  /**
   * Passed to readElementWithMC, and its borderSideHandler receives every accepted child. It is
   * null when the no-argument constructor is used, and moveNextChild dereferences it whenever a
   * child is accepted.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * Cleared by readData and by unbind itself; while it is set, unbind protects the current
   * element's buffer and rewrites its attributes.
   */
  public boolean pendingWrite; // protect buffer on unbind()

  public BorderHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  /**
   * Leaves transform null, so such an instance can write attributes but cannot accept children.
   */
  public BorderHandler()
  {
    this.transform = null;
  }
  
  /**
   * Each attribute is a value and presence pair: writeAttributes emits diagonalUp, diagonalDown
   * and outline, in that order, only when the matching has-flag is true, and otherwise ignores the
   * value field.
   */
  public boolean diagonalUpValue;
  public boolean hasDiagonalUp;
  public boolean diagonalDownValue;
  public boolean hasDiagonalDown;
  public boolean outlineValue;
  public boolean hasOutline;
  /**
   * Cursor stored by sendEvent; unbind and resolveRef use this stored cursor rather than a passed
   * one, and clone clears it.
   */
  public XmlCursor context;

  /**
   * Reported by isModified; writeAttributes sets the separate modified flag on the ElementInfo,
   * not this field.
   */
  public boolean modified;

  @Override
  public final void readData(XmlCursor context) throws java.io.IOException
  {
    // After a read, a later unbind writes nothing until pendingWrite is set again.
    pendingWrite = false;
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
    // Clearing the flag before writing makes a repeated unbind a no-op; this needs sendEvent to
    // have stored a cursor.
    if (!pendingWrite) return;
    pendingWrite = false;

    final XmlCursor context = this.context;
    // Both names refer to the same ElementInfo at the current level, and the cursor is passed as
    // the TransformLookup and the element as the NamespaceResolver.
    final ElementInfo write = context.levels[context.elementLevel].element;
    final ElementInfo element = context.levels[context.elementLevel].element;
    // The buffer goes to protectBuffer before writeAttributes appends value and name text to it.
    context.protectBuffer(write.buf);
    writeAttributes(context, element, write);
  }
  
  @Override
  public final void write(
      final TransformLookup transformLookup,
      final NamespaceResolver namespaceResolver,
      final XmlNamespace namespace,
      final String name,
      final ElementInfo elementInfo)
    throws java.io.IOException
  {
    // The name is recorded at offset 0, with its length taken as the buffer length right after the
    // append, e.g. 6 for a six-character name appended to an empty buffer.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();

    elementInfo.elementNamespace = namespace;
    // A namespace that is the same object as the default gets no prefix. Otherwise the resolver's
    // prefix follows the name, e.g. a name at 0 to 5 and a one-character prefix at offset 6 with
    // length 1.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
      elementInfo.prefixLength = 0;
    else
    {
      String prefix =
        elementInfo.mapNamespace(
          elementInfo.elementNamespace,
          namespaceResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    // Attributes are appended after the name and prefix, so their offsets follow these in the same
    // buffer.
    writeAttributes(transformLookup, namespaceResolver, elementInfo);
  }
  
  final public void writeAttributes(
      final TransformLookup transformLookup,
      final NamespaceResolver namespaceResolver,
      final ElementInfo elementInfo)
    throws java.io.IOException
  {
    elementInfo.modified = true; // mark element as rewritten
    ElementInfo.AttributeInfo attribute = null;
    // Restarting the count at zero reuses attribute slots from earlier writes, and a slot is
    // created only where the array entry is still null. The array needs one slot for each
    // attribute written, up to three.
    elementInfo.attributeCount = 0;
    if (hasDiagonalUp)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attribute = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute.kind = 0;
      final StringBuffer buf = elementInfo.buf;
      // The value is appended before the name, so valueOffset is below nameOffset. With 10
      // characters already in buf and diagonalUp true, the value true sits at 10 with length 4 and
      // the name diagonalUp at 14 with length 10.
      attribute.valueOffset = buf.length();
      buf.append(this.diagonalUpValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("diagonalUp");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // Attributes are written without a prefix and tagged with the unknown namespace.
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasDiagonalDown)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attribute = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute.kind = 0;
      final StringBuffer buf = elementInfo.buf;
      attribute.valueOffset = buf.length();
      // Same layout as above; a false value appends five characters, so valueLength is 5 in that
      // case.
      buf.append(this.diagonalDownValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("diagonalDown");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    // outline is written last, so with all three flags set attributeCount ends at 3.
    if (hasOutline)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attribute = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;
      attribute.kind = 0;
      final StringBuffer buf = elementInfo.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.outlineValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("outline");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // super.clone copies every field, so the copy shares transform and keeps the attribute
      // values; context is cleared so the copy stays unbound until its own sendEvent.
      final BorderHandler that = (BorderHandler)super.clone();
      that.context = null;
      return that;
    }
    catch(CloneNotSupportedException e)
    {
      // Unreachable in practice, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor context) throws IOException
  {
  }

  // CursorState implementation
  @Override
  public final void sendEvent(XmlCursor context) throws java.io.IOException
  {
    // unbind and resolveRef depend on the cursor stored here.
    this.context = context;
    final ParseState state = context.levels[context.elementLevel];
    // A handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler, or the
    // cast throws ClassCastException. Without one, the generic start event is sent.
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, state.element, this);
      // Only this branch records the handler on the level's ParseState; the generic branch leaves
      // that field unchanged.
      state.namespaceHandler = namespaceHandler;
    }
    else
    {
      context.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor context) throws java.io.IOException
  {
    // Uses the passed cursor, not the stored one, and looks the handler up again instead of
    // reading the one saved on the ParseState.
    final ParseState state = context.levels[context.elementLevel];
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).endBorderHandler(state.elementId, state.element);
    }
    else
    {
      context.eventHandler.endElement(state.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor context, int reverseDepth, StreamState streamState) throws java.io.IOException
  {
    // The arguments are ignored: the cursor stored by sendEvent is made active again and the
    // result is always false, so sendEvent must have run first.
    final XmlCursor active = this.context;
    boolean isModified = false;
    this.context = active;
    this.context.makeActive();
    return isModified;
  }
  
  @Override
  public final int moveNextChild(
    XmlCursor context)
    throws java.io.IOException
  {
    // The value -1 keeps the loop running; a state sets it only when a child is accepted or the
    // end of the element is accepted.
    int nextIndex = -1;
    final ParseState parseState = context.levels[context.elementLevel];
    // No child is read when the element recorded one level down is empty, and a null read also
    // returns 0.
    if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
    ElementInfo element =
      context.readElementWithMC(this.transform,
          false,
          17612,
          17613,
          17614);
    if (element == null) return 0;
    parseState.inPreorder = false;
    // states 1-11 step through the optional children in schema order; state 0 expects the end of the element
    while (nextIndex < 0)
    {
      // Each pass does one of three things: it advances the state, replaces element with
      // invalidElement's result and retries the same state, or sets nextIndex.
      switch(parseState.elementState)
      {
        case 0:
          // Only the end marker is accepted here. Any other element goes to invalidElement, and
          // state 0 is tried again with the element it returns.
          if (element != ElementInfo.NOELEMENT) 
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          nextIndex = 0;
          break;
        case 1:
          // State 1 also sets the recovery fields before sharing the handling of states 2 and 3.
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          //fall through
        case 2:
        case 3:
          // A different kind means this optional child is absent: elementIndex is restored from
          // saveCount2 and the next state tests the same element. For example, at state 4 a child
          // of kind 2153 skips to state 5, matches there, moves to state 6 and is set up.
          if (element.elementKind != 2827)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 4;
            break;
          }
          // An end marker reaching this check logs a warning when a logger exists and flags the
          // scrub context as holding invalid XML. It then goes to state 0, which accepts the end.
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 2827)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          // A child of the right kind that is not namespace-qualified is passed to invalidElement,
          // and the same state is retried with the element that call returns.
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          // The state is advanced before setupElement, so the next call tests the following child
          // and each child is accepted at most once.
          parseState.elementState = 4;
          nextIndex = context.setupElement(2827, this.transform.borderSideHandler);
          break;
        case 4:
          if (element.elementKind != 3312)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 5;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 3312)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 5;
          nextIndex = context.setupElement(3312, this.transform.borderSideHandler);
          break;
        case 5:
          if (element.elementKind != 2153)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 6;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 2153)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 6;
          nextIndex = context.setupElement(2153, this.transform.borderSideHandler);
          break;
        case 6:
          if (element.elementKind != 2155)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 7;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 2155)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 7;
          nextIndex = context.setupElement(2155, this.transform.borderSideHandler);
          break;
        case 7:
          if (element.elementKind != 2022)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 8;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 2022)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 8;
          nextIndex = context.setupElement(2022, this.transform.borderSideHandler);
          break;
        case 8:
          if (element.elementKind != 2158)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 9;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 2158)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 9;
          nextIndex = context.setupElement(2158, this.transform.borderSideHandler);
          break;
        case 9:
          if (element.elementKind != 3313)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 10;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 3313)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 10;
          nextIndex = context.setupElement(3313, this.transform.borderSideHandler);
          break;
        case 10:
          if (element.elementKind != 3292)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 11;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 3292)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 11;
          nextIndex = context.setupElement(3292, this.transform.borderSideHandler);
          break;
        case 11:
          if (element.elementKind != 3291)
          {
            parseState.elementIndex = parseState.saveCount2;
            // The last optional child leads to state 0 whether it is present or not, so after it
            // only the end of the element is accepted.
            parseState.elementState = 0;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 3291)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 0;
          nextIndex = context.setupElement(3291, this.transform.borderSideHandler);
          break;
        default:
          // An unknown state is reset to 0, so the loop goes on by expecting the end.
          context.levels[context.elementLevel].elementState = 0;
          break;
      }
    }
    // Either 0 for the accepted end, or the value setupElement returned for the accepted child.
    return nextIndex;
  }

}
