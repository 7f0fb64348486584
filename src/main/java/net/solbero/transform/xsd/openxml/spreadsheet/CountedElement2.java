/*
 * Binds a spreadsheet element with one optional attribute, count, and repeated children of element
 * kind 2414, which are bound through the transform's fieldUsage. writeAttributes turns count and
 * hasCount into attribute text in the ElementInfo buffer, both when write builds a new element and
 * when unbind rewrites a parsed one. sendEvent stores the cursor as context and forwards the start
 * to a registered spreadsheet handler, otherwise to the generic one. moveNextChild keeps its
 * position in the level's ParseState between calls.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CountedElement2 implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform parentTransform;

  public boolean needsUnbind, modified;

  private boolean initialized = false;
  /**
   * Written as the count attribute's decimal text, but only while hasCount is true.
   */
  public long count;
  /**
   * When false, writeAttributes leaves the element with no attributes at all.
   */
  public boolean hasCount;
  public XmlCursor context;

  public CountedElement2(MsooxSpreadsheetTransform transform) {
    super();
    this.parentTransform = transform;
  }

  public CountedElement2() {
    this(null);
  }

  /**
   * Reads nothing from the cursor; it only clears needsUnbind.
   */
  public final void readData(XmlCursor cursor) throws IOException {
    this.needsUnbind = false;

  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Does nothing unless needsUnbind is true. Otherwise it clears the flag, protects the element
   * buffer, and rewrites the attribute from the current count and hasCount.
   */
  public final void unbind() throws IOException {
    if (!this.needsUnbind) return;
    this.needsUnbind = false;
    XmlCursor cursor = this.context;
    ElementInfo self = cursor.levels[cursor.elementLevel].element;

    ElementInfo theElement = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(self.buf);
    writeAttributes(cursor, theElement, self);
  }

  /**
   * Same layout as the other elements: the local name from offset 0, then a prefix after it only
   * for a non-default namespace, then the attributes.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo self) throws IOException {
    self.reset();
    self.elementOffset = 0;
    self.buf.append(localName);
    self.elementLength = self.buf.length();
    self.elementNamespace = namespace;
    if (self.elementNamespace == self.defaultNamespace) {
      self.prefixLength = 0;
    } else {
      String prefix = self.mapNamespace(self.elementNamespace, resolver);
      self.prefixOffset = self.buf.length();
      self.buf.append(prefix);
      self.prefixLength = self.buf.length() - self.prefixOffset;
    }
    writeAttributes(lookup, resolver, self);
  }

  /**
   * Resetting attributeCount to 0 discards earlier attributes. Slot 0 is reused if it is already
   * allocated and created with newAttribute otherwise.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo self) throws IOException {
    self.modified = true;
    ElementInfo.AttributeInfo att = null;
    self.attributeCount = 0;
    if (hasCount) {
      if (null == self.attributes[self.attributeCount]) {
        self.attributes[self.attributeCount] = self.newAttribute();
      }
      ElementInfo.AttributeInfo aa = att = self.attributes[self.attributeCount];
      self.attributeCount++;
      aa.kind = 0;
      StringBuffer buf = self.buf;
      // The value text comes before the name in the shared buffer. For example, with a buffer
      // length of 10 and a count of 42, valueOffset is 10, valueLength 2, nameOffset 12 and
      // nameLength 5. A negative count keeps its minus sign in the value.
      aa.valueOffset = buf.length();
      buf.append(count);
      aa.valueLength = buf.length() - aa.valueOffset;
      aa.nameOffset = buf.length();
      buf.append("count");
      aa.nameLength = buf.length() - aa.nameOffset;
      aa.prefixLength = 0;
      aa.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Field-by-field copy; context is set to null so the copy must receive its own cursor through
   * sendEvent.
   */
  public final Object clone() {
    try {
      CountedElement2 instance = (CountedElement2) super.clone();
      instance.context = null;
      return instance;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {


  }

  /**
   * A registered spreadsheet handler receives this object, so it can read count directly, and
   * becomes the level's namespaceHandler.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException {

    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo self = state.element;

    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(state.elementId, self, this);
      state.namespaceHandler = eventHandler;
    } else {
      cursor.eventHandler.startElement(self);
    }
  }

  /**
   * The end goes to endCountedElement2 when a spreadsheet handler exists, else to the generic
   * endElement.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState state = cursor.levels[cursor.elementLevel];

    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      ((SpreadsheetEventHandler)eventHandler).endCountedElement2(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor cursor, int level, net.solbero.core.xml.StreamState stream) throws IOException {

    XmlCursor context = this.context;

    this.context = context;
    this.context.makeActive();
    return false;

  }

  // Reads the next child element and validates it against the allowed children.
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // Stays -1 until a 2414 child is set up or the end of content yields 0.
    int saveElementId = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // If the element at index elementLevel-1 is flagged empty, nothing is read and 0 is returned.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;

    ElementInfo element = cursor.readElementWithMC(this.parentTransform,false, 17612,17613,17614);
    if (element == null) return 0;
    state.inPreorder = false;
    while (saveElementId < 0) {
      switch (state.elementState) {
      default:
        state.elementState = (byte)(0);
        continue;
      // State 1 records recovery values and falls into 2 and 3, which save elementIndex into
      // saveCount2 and begin counting from 0 in state 5.
      case 1:
        state.recoveryState = (byte)(2);
        state.recoveryIndex = 0;
      case 2:
      case 3:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = (byte)(5);
        break;
      // Trace: two 2414 children then the end. The first is bound in state 5 and moves to state 4.
      // The next call makes the index 1 and binds the second. The third call makes it 2 and sees a
      // different element, so it restores elementIndex from saveCount2, moves to state 0 and
      // returns 0 there.
      case 4:
        state.elementIndex++;
      case 5:
        // Only kind 2414 stays in the child loop; any other kind falls to the restore below and is
        // settled by state 0.
        if (element.elementKind == 2414) {
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = (byte)(0);
            break;
          }
          if (element.elementKind == 2414) {
            // A qualified 2414 is set up with fieldUsage. An unqualified one goes to
            // invalidElement, and its result is checked again in state 5.
            if (element.qualified) {
              state.elementState = (byte)(4);
              saveElementId = cursor.setupElement(2414,this.parentTransform.fieldUsage);
              break;
            }
          }
          element = cursor.invalidElement(element, 17612,17613,17614);
          break;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = (byte)(0);
        break;
      // Past the children, only the end of content ends the call with 0; other elements are passed
      // to invalidElement repeatedly.
      case 0:
        if (element == ElementInfo.NOELEMENT) {
          saveElementId = 0;
        } else {
          element = cursor.invalidElement(element, 17612,17613,17614);
        }
        break;
      }
    }
    return saveElementId;
  }
}
