/*
 * Maps one conditional-formatting element in a streaming XML cursor: it reads the element's
 * children, reports start and end events, and rebuilds its tag and optional pivot attribute. The
 * cursor calls sendEvent first, which stores the cursor in context; unbind later uses that context
 * to rewrite the attributes. moveNextChild is a resumable state machine. It keeps its position in
 * the current level's ParseState between calls and hands one child to the cursor per call. write
 * and unbind both end in writeAttributes, which appends each value and name to the element's
 * shared buffer and records their offsets.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Conditional formatting element with an optional pivot attribute.
 *
*/

public final
class ConditionalFormatting
  implements java.lang.Cloneable, CursorState
{
  /**
   * Holds the cached child types and name id that moveNextChild reads and fills. The no-argument
   * constructor leaves it null, so such an instance is only usable where moveNextChild is not
   * reached.
   */
  final MS2009SheetMainTransform transform;

  public ConditionalFormatting(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }
  public ConditionalFormatting() {
    this.transform = null;
  }
  /**
   * unbind rewrites the attributes only while this is set. readData and unbind both clear it, so
   * each rewrite needs the flag set again.
   */
  public boolean pendingWrite;
  public boolean modified;
  private boolean active = false;

  /**
   * Written as the literal text true or false, and only when hasPivot is set.
   */
  public boolean pivot;
  public boolean hasPivot;

  @Override
  public final
  void readData(XmlCursor cursor) throws IOException
  {
    // Reads no attributes from the cursor; it only cancels any pending rewrite.
    pendingWrite = false;
  }

  @Override
  public
  boolean isModified()
  {
    return modified;
  }

  @Override
  public final
  void unbind() throws IOException
  {
    // The flag is cleared before writing, so a second call without a new request does nothing.
    if (!pendingWrite)
      return;
    pendingWrite = false;

    XmlCursor cursor = this.context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo newElement = cursor.levels[cursor.elementLevel].element;

    // The buffer is protected before writeAttributes appends to it, because new values go after
    // the text already there.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, newElement, element);
  }

  @Override
  public final
  void write(TransformLookup xmlTransforms, NamespaceResolver namespaceResolver,
    XmlNamespace namespace, String tagName, ElementInfo element) throws IOException
  {
    // Rebuilds the element from scratch: the tag starts at offset 0, an optional prefix follows,
    // then the attributes. For example, tag cf gives elementLength 2, and a prefix p then gets
    // prefixOffset 2 and prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A prefix is looked up and stored only when the namespace differs from the element's default.
    // Otherwise the tag is written unprefixed.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(xmlTransforms, namespaceResolver, element);
  }

  public final
  void writeAttributes(TransformLookup xmlTransforms, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException
  {
    String tReplace = null;
    element.modified = true;
    // Resetting the count means earlier attributes are overwritten rather than added to.
    element.attributeCount = 0;
    ElementInfo.AttributeInfo attribute;
    AttributeInfo _o;
    StringBuffer _f;
    // The loop body runs at most once. break is only a way to skip the attribute when hasPivot is
    // false, which leaves attributeCount at 0.
    while (true) {
      if (!hasPivot)
        break;
      {
        // An existing slot in the attributes array is reused; a new AttributeInfo is made only
        // where the slot is empty.
        AttributeInfo attr = element.attributes[element.attributeCount];
        if (attr == null) {
          attr = element.newAttribute();
          element.attributes[element.attributeCount] = attr;
        }
        attribute = attr;
      }
      _o = attribute;
      ++element.attributeCount;
      _o.kind = 0;
      {
        _f = element.buf;
        // The value is stored before the name. With a buffer of length 10 and pivot true,
        // valueOffset is 10 and valueLength is 4, then nameOffset is 14 and nameLength is 5.
        _o.valueOffset = _f.length();
        _f.append(pivot);
        _o.valueLength = _f.length() - _o.valueOffset;
        _o.nameOffset = _f.length();
        _f.append("pivot");
        _o.nameLength = _f.length() - _o.nameOffset;
        _o.prefixLength = 0;
      }
      _o.namespace = XmlNamespace.unknownNamespace;
      break;
    }
  }

  @Override
  public final
  Object clone()
  {
    try {
      // Object.clone copies every field. Clearing context stops the copy from being tied to the
      // cursor that bound the original.
      ConditionalFormatting newEntry = (ConditionalFormatting) super.clone();

      newEntry.context = null;
      return newEntry;
    } catch(CloneNotSupportedException e) {
      // This should never happen because we support clone
      throw new Error("Can't happen???");
    }
  }

  @Override
  public
  void setVariables(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public final
  void sendEvent(XmlCursor cursor) throws IOException
  {
    // Stores the cursor that unbind and resolveRef use later.
    context = cursor;
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener realListener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    // When a handler is registered for this namespace, it receives this object and is recorded on
    // the level. Otherwise the cursor's generic handler gets a plain start event.
    if (realListener != null) {
      ((SheetMainHandler2) realListener).handle(levelState.elementId, levelState.element, this);
      levelState.namespaceHandler = realListener;
    } else
      cursor.eventHandler.startElement(levelState.element);
  }

  @Override
  public final
  void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener realListener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    // Mirrors sendEvent: the namespace handler gets the typed end call, otherwise the generic
    // handler gets endElement.
    if (realListener != null) {
      ((SheetMainHandler2) realListener).endConditionalFormatting(levelState.elementId, levelState.element);
    } else
      cursor.eventHandler.endElement(levelState.element);
  }


  public XmlCursor context;

  @Override
  public
  boolean resolveRef(XmlCursor cursor, int flags, StreamState state) throws IOException
  {
    context = context;
    boolean reStart = false;
    // Acts on the context stored by sendEvent, not on the cursor argument, and always returns
    // false.
    context.makeActive();
    return reStart;
  }

  @Override
  public final
  int moveNextChild(XmlCursor cursor) throws IOException
  {
    int eventId = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element;
    // A self-closing parent has no children, so 0 is returned without reading.
    ElementInfo openElement = cursor.levels[cursor.elementLevel - 1].element;
    if (openElement.elementEmpty)
      return 0;

    // A null result also ends the walk with 0.
    element = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);

    if (element == null)
      return 0;

    state.inPreorder = false;
    // Children are read in sequence: rules, then sqref, then the extension list
    while (eventId < 0) {
      switch(state.elementState) {
      // At the end of the sequence, any further element is passed to invalidElement and the loop
      // retries. Only NOELEMENT finishes the walk with eventId 0.
      case 0 : {
        if (element != ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        eventId = 0;
        continue;
      }
      // Entry state: records recovery data, then leaves the switch so the code after it starts the
      // cfRule run.
      case 1 : {
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      }
      case 2 :
      case 3 : {
        break;
      }
      // Each return to the cfRule state after a delivered rule counts one more rule before
      // checking the next element.
      case 4 : {
        ++state.elementIndex;
      }
      // falls through
      case 5 : {
        // The first element that is not a rule ends the run. The outer index saved in saveCount2
        // is restored and the sqref state is tried on the same element.
        if (element.elementKind != 2008) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2008) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 4;
        // State 4 means the next call first counts this rule and then reads again.
        eventId = cursor.setupElement(2008, transform.cfRuleType);
        continue;
      }
      case 6 : {
        if (element.elementKind != 4009) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 4009) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 7;
        {
          // The foreign type and name id are looked up once and cached on the transform, so later
          // sqref elements reuse them.
          if (transform.spareType1 == null)
            transform.spareType1 = cursor.getForeignType("http://schemas.microsoft.com/office/excel/2006/main", "ST_Sqref");
          if (transform.currentNameId == -1)
            transform.currentNameId = cursor.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "sqref");
          eventId = cursor.setupElement(transform.currentNameId, transform.spareType1);
        }
        continue;
      }
      case 7 : {
        // A missing extension list is allowed: the index is restored and the walk moves to the end
        // state.
        if (element.elementKind != 2010) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 2010) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 12363, 12364, 12365);
          continue;
        }
        state.elementState = 0;
        {
          if (transform.spareType2 == null)
            transform.spareType2 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
          eventId = cursor.setupElement(2010, transform.spareType2);
        }
        continue;
      }
      // An unknown state is reset to the end state instead of failing.
      default : {
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
      }
      // Saves the outer index and starts the rule count at 0. For example, with elementIndex 3:
      // saveCount2 becomes 3 and elementIndex 0. Two rules raise elementIndex to 1, and the first
      // non-rule restores it to 3.
      state.saveCount2 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 5;
    }
    // Returns the id from setupElement for a delivered child, or 0 when the element is finished.
    return eventId;
  }
}
