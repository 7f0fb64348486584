/*
 * Binds a spreadsheet element that has no attributes and expects at least one child of element
 * kind 3370, each bound through the transform's rgbColorType. sendEvent stores the cursor in
 * context, and sendEndEvent reports the end the same way sendEvent reported the start.
 * moveNextChild runs a small state machine kept in the cursor's ParseState for this level, so each
 * call resumes where the last one stopped. write and unbind rebuild the element's name and its
 * empty attribute list in the ElementInfo buffer.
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

/**
 * Cursor state for an element with no attributes of its own; its children are parsed by
 * moveNextChild and reported through SpreadsheetEventHandler when that handler is registered.
 */
public final class ContentElement2 implements Cloneable, CursorState {
  /**
   * Set by the constructor; moveNextChild passes it to readElementWithMC and reads the child type
   * from it. The no-argument constructor passes null.
   */
  final MsooxSpreadsheetTransform parentTransform;

  /**
   * unbind does work only while needsUnbind is true; readData and unbind both clear it. modified
   * is the value returned by isModified.
   */
  public boolean needsUnbind, modified;

  private boolean initialized = false;
  /**
   * Cursor captured by sendEvent and later read by unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;

  public ContentElement2(MsooxSpreadsheetTransform transform) {
    super();
    this.parentTransform = transform;
  }

  public ContentElement2() {
    this(null);
  }

  /**
   * There are no attributes to read, so this only clears needsUnbind, which makes a later unbind a
   * no-op until the flag is set again.
   */
  public final void readData(XmlCursor cursor) throws IOException {
    this.needsUnbind = false;

  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Clears the flag before the work, so a second call does nothing. The element buffer is
   * protected before resetAttributes writes into it.
   */
  public final void unbind() throws IOException {
    if (!this.needsUnbind) return;
    this.needsUnbind = false;
    XmlCursor cursor = this.context;
    ElementInfo self = cursor.levels[cursor.elementLevel].element;

    ElementInfo theElement = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(self.buf);
    resetAttributes(cursor, theElement, self);
  }

  /**
   * The local name goes at offset 0 of the element buffer. Unless the namespace is the element's
   * default, the prefix from mapNamespace is appended right after the name, with its offset and
   * length recorded; a prefixLength of 0 marks the default namespace.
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
    resetAttributes(lookup, resolver, self);
  }

  /**
   * Setting attributeCount to 0 hides any attribute slots left from an earlier write, so the
   * element ends with no attributes.
   */
  public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo self) throws IOException {
    self.modified = true;
    ElementInfo.AttributeInfo att = null;
    self.attributeCount = 0;

  }

  /**
   * Shallow copy with context cleared, so the copy has no cursor until its own sendEvent runs.
   */
  public final Object clone() {
    try {
      ContentElement2 instance = (ContentElement2) super.clone();
      instance.context = null;
      return instance;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {


  }

  /**
   * With a spreadsheet handler registered, it gets the element id, the ElementInfo and this
   * object, and is saved as the level's namespaceHandler. Otherwise only the generic startElement
   * is called.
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

  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState state = cursor.levels[cursor.elementLevel];

    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      ((SpreadsheetEventHandler)eventHandler).endContentElement2(state.elementId, state.element);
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
    // The loop repeats until saveElementId becomes non-negative: either setupElement's result for
    // an accepted child, or 0 at the end of content.
    int saveElementId = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // Returns 0 without reading when the element at index elementLevel-1 is flagged empty. A null
    // from readElementWithMC likewise ends with 0.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;

    ElementInfo element = cursor.readElementWithMC(this.parentTransform,false, 17612,17613,17614);
    if (element == null) return 0;
    state.inPreorder = false;
    while (saveElementId < 0) {
      // A break here leaves only the switch, so each case either settles the result or changes the
      // state or the element and goes round again.
      switch (state.elementState) {
      default:
        state.elementState = (byte)(0);
        continue;
      // State 1 also starts recovery bookkeeping and falls through. States 2 and 3 stash
      // elementIndex in saveCount2 and restart the count at 0 in state 5.
      case 1:
        state.recoveryState = (byte)(2);
        state.recoveryIndex = 0;
      case 2:
      case 3:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = (byte)(5);
        break;
      // Trace: the first 3370 arrives in state 5 with index 0, is bound, and leaves state 4. On
      // the next call the index rises to 1. Another 3370 is accepted again, while the end of
      // content fails the test below, restores elementIndex and reaches state 0, which returns 0.
      case 4:
        state.elementIndex++;
      case 5:
        // The index counts accepted children, so while it is below 1 the element must be a 3370.
        if (state.elementIndex < 1 || element.elementKind == 3370) {
          // Content that ends before the first required child is logged as a warning if a logger
          // exists and flags the scrub context as invalid XML. State 0 then returns 0.
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = (byte)(0);
            break;
          }
          if (element.elementKind == 3370) {
            if (element.qualified) {
              state.elementState = (byte)(4);
              saveElementId = cursor.setupElement(3370,this.parentTransform.rgbColorType);
              break;
            }
          }
          // An unqualified 3370, or any other kind before one has been accepted, goes to
          // invalidElement, and whatever it returns is examined again in this state.
          element = cursor.invalidElement(element, 17612,17613,17614);
          break;
        }
        state.elementIndex = state.saveCount2;
        state.elementState = (byte)(0);
        break;
      // Once the children are done, only the end of content is accepted; anything else goes to
      // invalidElement.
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
