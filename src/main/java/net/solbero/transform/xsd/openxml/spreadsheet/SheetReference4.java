/*
 * Holds one spreadsheet element's attribute values as public fields, writes them back into an
 * ElementInfo buffer, and drives the reading of its child elements. write resets the element,
 * stores its name and, outside the default namespace, a mapped prefix, then calls writeAttributes
 * to append each attribute's value and name to the element's buffer. sendEvent saves the cursor in
 * context and sends the start event to a registered spreadsheet-namespace handler, or else to the
 * cursor's generic handler; sendEndEvent does the same for the end event. unbind rewrites the
 * attributes only while pendingUnbind is set, and readData clears that flag. moveNextChild walks
 * the children with a state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetReference4 implements Cloneable, CursorState {
  /**
   * Returned by isModified.
   */
  public boolean modified;
  private boolean locked = false;
  /**
   * Supplies sheetHelper46 for the action text and the type objects passed to setupElement; null
   * when built with the no-arg constructor.
   */
  final MsooxSpreadsheetTransform transform;
  public long relationId;
  public boolean userAttr;
  /**
   * Each has* flag decides whether writeAttributes emits the matching optional boolean; when it is
   * false the value field is ignored.
   */
  public boolean hasUserAttr;
  public boolean relAttr;
  public boolean hasRelAttr;
  public long sheetId;
  public boolean lineEnd;
  public boolean hasLineEnd;
  public String reference;
  /**
   * Enumeration code that sheetHelper46.unmapEnumeration turns into the text of the action
   * attribute.
   */
  public int action;
  public boolean edge;
  public boolean hasEdge;
  /**
   * Set by sendEvent, cleared in clones, and read by unbind and resolveRef.
   */
  public XmlCursor context;
  public SheetReference4(final MsooxSpreadsheetTransform transform) {
    super();
    this.transform = transform;
  }

  public SheetReference4() {
    super();
    transform = null;
  }

  @Override
  public final void readData(final XmlCursor c) throws IOException {
    // No attribute values are parsed here; the call only cancels any pending unbind.
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void setVariables(final XmlCursor c) throws IOException {
  }

  @Override
  public final void unbind() throws IOException {
    if (!pendingUnbind)
      return;
    // The flag is cleared before writing, so repeated unbind calls rewrite the attributes once.
    pendingUnbind = false;
    final XmlCursor c = context;
    final ElementInfo ei = c.levels[c.elementLevel].element;
    final ElementInfo pei = c.levels[c.elementLevel].element;
    c.protectBuffer(ei.buf);
    writeAttributes(c, pei, ei);
  }

  @Override
  public final void write(final TransformLookup c, final NamespaceResolver p, final XmlNamespace ns,
      final String name, final ElementInfo ei) throws IOException {
    // elementLength is taken from the whole buffer length, so it matches the name only if reset
    // leaves the buffer empty.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    // An element in the default namespace gets no prefix; otherwise the prefix follows the name,
    // so for a five-character name and prefix "x" prefixOffset is 5 and prefixLength is 1.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else {
      final String prefix = ei.mapNamespace(ei.elementNamespace, p);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes(c, p, ei);
  }

  // Rebuilds the element's attribute list from the current field values.
  public final void writeAttributes(final TransformLookup c, final NamespaceResolver p, final ElementInfo ei)
      throws IOException {
    // attributeCount restarts at 0 so existing AttributeInfo slots are reused, and newAttribute
    // runs only for a null slot. Each attribute stores its value first and then its name as
    // offset/length pairs into buf: with relationId 12 and buf length 20, valueOffset is 20,
    // valueLength 2, nameOffset 22, nameLength 3.
    ei.modified = true;
    AttributeInfo ai = null;
    long lval;
    StringBuffer buf;
    ei.attributeCount = 0;
    if (ei.attributes[ei.attributeCount] == null)
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ++ei.attributeCount;
    ai.kind = 0;
    buf = ei.buf;
    ai.valueOffset = buf.length();
    // The order is fixed: rId, optional ua, optional ra, sId, optional eol, ref, action, optional
    // edge, so between four and eight attributes are written.
    lval = relationId;
    buf.append(lval);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    buf.append("rId");
    ai.nameLength = buf.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
    if (hasUserAttr) {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes the text "true" or "false".
      buf.append(userAttr);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("ua");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasRelAttr) {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      buf.append(relAttr);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("ra");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (ei.attributes[ei.attributeCount] == null)
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ++ei.attributeCount;
    ai.kind = 0;
    buf = ei.buf;
    ai.valueOffset = buf.length();
    lval = sheetId;
    buf.append(lval);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    buf.append("sId");
    ai.nameLength = buf.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
    if (hasLineEnd) {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      buf.append(lineEnd);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("eol");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (ei.attributes[ei.attributeCount] == null)
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ++ei.attributeCount;
    ai.kind = 0;
    buf = ei.buf;
    ai.valueOffset = buf.length();
    // A null reference still yields a ref attribute, with valueLength 0.
    if (reference != null)
      buf.append(reference);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    buf.append("ref");
    ai.nameLength = buf.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
    if (ei.attributes[ei.attributeCount] == null)
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ++ei.attributeCount;
    ai.kind = 0;
    buf = ei.buf;
    ai.valueOffset = buf.length();
    // The helper appends the text for the numeric action code straight into buf.
    transform.sheetHelper46.unmapEnumeration(buf, action);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    buf.append("action");
    ai.nameLength = buf.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
    if (hasEdge) {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      buf.append(edge);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("edge");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      final SheetReference4 result = (SheetReference4) super.clone();
      // The shallow copy keeps every field except the cursor, so a clone is not tied to a parse
      // position until sendEvent runs on it.
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException ex) {
    }
    // Reached only if super.clone throws, which implementing Cloneable rules out.
    throw new Error("Can't happen???");
  }

  @Override
  public final void sendEvent(final XmlCursor c) throws IOException {
    context = c;
    final ParseState s = c.levels[c.elementLevel];
    final ElementEventListener savedHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A registered handler is cast to SpreadsheetEventHandler, given this object, and recorded as
    // the level's namespaceHandler.
    if (savedHandler != null) {
      ((SpreadsheetEventHandler) savedHandler).handle(s.elementId, s.element, this);
      s.namespaceHandler = savedHandler;
    } else
      c.eventHandler.startElement(s.element);
  }

  @Override
  public final void sendEndEvent(final XmlCursor c) throws IOException {
    final ParseState s = c.levels[c.elementLevel];
    final ElementEventListener savedHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // The end event uses the same handler lookup as sendEvent, so start and end reach the same
    // kind of listener.
    if (savedHandler != null)
      ((SpreadsheetEventHandler) savedHandler).endSheetReference4(s.elementId, s.element);
    else
      c.eventHandler.endElement(s.element);
  }

  @Override
  public boolean resolveRef(final XmlCursor c, final int id, final StreamState ref)
      throws IOException {
    boolean result = false;
    // id and ref are ignored; the saved cursor is made active and false is always returned.
    context.makeActive();
    return result;
  }

  // State machine over the child elements 2806, 2779 and 2780, which may appear in any order.
  @Override
  public final int moveNextChild(final XmlCursor c) throws IOException {
    // result stays -1 while the loop keeps moving between states; a case ends the loop by setting
    // 0 for the end of children or the value of setupElement for an accepted child.
    int result = -1;
    ElementInfo ei;
    final ParseState s = c.levels[c.elementLevel];
    // An empty parent element has no children to read.
    if (c.levels[c.elementLevel - 1].element.elementEmpty)
      return 0;
    ei = c.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (ei == null) {
      return 0;
    }
    result = -1;
    for (s.inPreorder = false; result < 0;) {
      // States 5, 8 and 11 save elementIndex in saveCount2 and enter match states 7, 10 and 13.
      // Trace for children 2806, 2806, 2779: 4 dispatches to 5, then 7 accepts and leaves state 6;
      // the next call goes 6 to 7 and accepts again; the third call's 7 sees 2779, restores
      // elementIndex, goes to 3, then 4 dispatches to 8 and 10 accepts.
      switch (s.elementState) {
      default:
        // An unknown state restarts the machine at 0 rather than failing.
        c.levels[c.elementLevel].elementState = 0;
        continue;
      case 0:
        if (ei == ElementInfo.NOELEMENT) {
          result = 0;
          break;
        }
        // An unexpected element is passed to invalidElement and the loop tries again with the
        // element it returns.
        ei = c.invalidElement(ei, 17612, 17613, 17614);
        break;
      case 1:
        // Falls through to state 2 after setting up the recovery fields.
        s.recoveryState = 2;
        s.recoveryIndex = 0;
      case 2:
        s.saveCount1 = s.elementIndex;
        s.elementIndex = 0;
        s.elementState = 4;
        break;
      case 3:
        // Falls through to 4, which picks the next branch from the element's kind.
        s.elementIndex++;
      case 4:
        s.elementState = nextState(c, ei);
        break;
      case 5:
        s.saveCount2 = s.elementIndex;
        s.elementIndex = 0;
        s.elementState = 7;
        break;
      case 6:
        s.elementIndex++;
      case 7:
        // A different kind ends this run of 2806 children and returns to the dispatch in state 3
        // with the saved index.
        if (ei.elementKind != 2806) {
          s.elementIndex = s.saveCount2;
          s.elementState = 3;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          // An unexpected end is logged and flagged in the scrub context when those exist, then
          // state 0 ends the children.
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          s.elementState = 0;
          break;
        }
        if (ei.elementKind != 2806) {
          ei = c.invalidElement(ei, 17612, 17613, 17614);
          break;
        }
        // Unqualified elements are rejected even when the kind matches.
        if (!ei.qualified) {
          ei = c.invalidElement(ei, 17612, 17613, 17614);
          break;
        }
        // State 6 is stored before returning so the next call resumes by counting one more 2806
        // child.
        s.elementState = 6;
        result = c.setupElement(2806, transform.undoInfoType);
        break;
      case 8:
        s.saveCount2 = s.elementIndex;
        s.elementIndex = 0;
        s.elementState = 10;
        break;
      case 9:
        s.elementIndex++;
      case 10:
        if (ei.elementKind != 2779) {
          s.elementIndex = s.saveCount2;
          s.elementState = 3;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          s.elementState = 0;
          break;
        }
        if (ei.elementKind != 2779) {
          ei = c.invalidElement(ei, 17612, 17613, 17614);
          break;
        }
        if (!ei.qualified) {
          ei = c.invalidElement(ei, 17612, 17613, 17614);
          break;
        }
        // State 9 lets the next call count another 2779 child.
        s.elementState = 9;
        result = c.setupElement(2779, transform.revisionCellChangeType);
        break;
      case 11:
        s.saveCount2 = s.elementIndex;
        s.elementIndex = 0;
        s.elementState = 13;
        break;
      case 12:
        s.elementIndex++;
      case 13:
        if (ei.elementKind != 2780) {
          s.elementIndex = s.saveCount2;
          s.elementState = 3;
          break;
        }
        if (ei == ElementInfo.NOELEMENT) {
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          s.elementState = 0;
          break;
        }
        if (ei.elementKind != 2780) {
          ei = c.invalidElement(ei, 17612, 17613, 17614);
          break;
        }
        if (!ei.qualified) {
          ei = c.invalidElement(ei, 17612, 17613, 17614);
          break;
        }
        // State 12 lets the next call count another 2780 child.
        s.elementState = 12;
        result = c.setupElement(2780, transform.revisionFormattingType);
        break;
      }
    }
    return result;
  }

  /**
   * Maps a child kind to the state that opens its run; any other kind maps to 0, which sends it to
   * invalidElement or ends on NOELEMENT.
   */
  private int nextState(final XmlCursor c, final ElementInfo ei) throws IOException {
    switch (ei.elementKind) {
    default:
      return 0;
    case 2779:
      return 8;
    case 2780:
      return 11;
    case 2806:
      return 5;
    }
  }

  /**
   * unbind writes attributes only while this is true; readData and unbind both clear it.
   */
  public boolean pendingUnbind;

}
