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

/**
 * Handler for a spreadsheet element holding repeated child elements.
 */
public final class SpreadsheetChildHandler implements Cloneable,CursorState {
  /** @label transform */
  final MsooxSpreadsheetTransform transform;
  /** Simple Constructor. */
  public SpreadsheetChildHandler(MsooxSpreadsheetTransform t) {
    // Handlers built this way read and validate children against this transform's tables;
    // moveNextChild passes it to the cursor.
    transform = t;
  }
  /** Default Constructor. */
  public SpreadsheetChildHandler() {
    // With no transform, moveNextChild hands a null transform to the cursor, so this form suits
    // only uses that never read children.
    transform = null;
  }
  /**
   * Set the handler state from the element in the specified XML cursor.
   */
  @Override
  public final void readData(XmlCursor context) throws IOException {
    // Reading leaves the handler inactive, so a following unbind writes nothing back until the
    // handler is made active again.
    active = false;
  }
  /**
   * @see CursorState#isModified
   */
  @Override
  public boolean isModified() { return this.modified; }
  /**
   * @see CursorState#unbind
   */
  @Override
  public final void unbind() throws IOException {
    // Only an active handler has state to write back, so repeated unbind calls after the first do
    // nothing.
    if (!this.active) return;
    this.active = false;
    XmlCursor context = this.context;
    // save me
    ElementInfo element = context.levels[context.elementLevel].element;
    // Both names point at the same element; the element is rewritten in place rather than from a
    // separate copy.
    ElementInfo copyElement = context.levels[context.elementLevel].element;
    // The buffer is protected before resetAttributes changes the element's attribute layout.
    context.protectBuffer(element.buf);
    resetAttributes (context, copyElement, element);
  }
  /**
   * @see CursorState#write
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
                          String name, ElementInfo element) throws IOException {
    // setup the element to represent me
    element.reset();
    element.elementOffset = 0;   // the start of the element name
    element.buf.append(name);    // store the tag name
    element.elementLength = element.buf.length();
    // lookup the namespace
    element.elementNamespace = namespace;
    // An element in the default namespace is written without a prefix; any other namespace gets a
    // prefix through the resolver.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace (element.elementNamespace, resolver);
      // The prefix is stored after the tag name in the same buffer, so offsets and lengths locate
      // each part; a name "row" with prefix "x" gives offset 3, length 1.
      element.prefixOffset = element.buf.length();   // the start of the prefix
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    resetAttributes (lookup, resolver, element);
  }
  
  /**
   * Marks the element modified and drops every attribute, because this element is written with
   * none.
   */
  public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver,
                                    ElementInfo element) throws IOException {
    element.modified = true;
    // this element has no attributes
    XmlNamespace namespace = null;
    element.attributeCount = 0;
  }
  /**
   * @see CursorState#clone
   */
  @Override
  public final Object clone() {
    try {
      SpreadsheetChildHandler obj = (SpreadsheetChildHandler)super.clone();
      // A clone starts with no cursor, so it must receive sendEvent before it can unbind or
      // resolve references.
      obj.context = null;
      return obj;
    } catch (CloneNotSupportedException e) { throw new Error ("Can't happen???"); }
  }
  /**
   * resolve variables
   */
  @Override
  public void setVariables(XmlCursor context) throws IOException {
  }
  /**
   * @see CursorState#sendEvent
   */
  @Override
  public final void sendEvent(XmlCursor context) throws IOException {
    // The cursor is kept so unbind and resolveRef can work on it later.
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    // hand the start event to the spreadsheet namespace handler if there is one
    ElementEventListener target = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (target != null) {
      ((SpreadsheetEventHandler)target).handle(state.elementId,state.element,this);
      // Recording the handler on the level sends later events for this element to the same
      // listener.
      state.namespaceHandler = target;
    } else
       context.eventHandler.startElement (state.element);
  }
  /**
   * @see CursorState#sendEndEvent
   */
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener target = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // End events go to the same target chosen in sendEvent; with no spreadsheet listener the
    // generic handler gets them.
    if (target != null)
       ((SpreadsheetEventHandler)target).endSpreadsheetChildHandler(state.elementId,state.element);
    else
       context.eventHandler.endElement (state.element);
 }
  /**
   * @see CursorState#resolveRef
   */
  @Override
  public boolean resolveRef(XmlCursor context, int indx, StreamState state) throws IOException {
     XmlCursor current = this.context;
     boolean recurse = false;
     this.context = current;
    // make me active
     this.context.makeActive();
     return recurse;
  }
  /**
   * @see CursorState#moveNextChild
   */
  @Override
  public final int moveNextChild(XmlCursor context) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    int tokenId = -1;
    // test for an empty existing element
    ElementInfo element = context.levels[context.elementLevel-1].element;
    // An empty parent such as <x/> has no children to read, so 0 ends the child sequence at once.
    if (element.elementEmpty)
      return 0;
    // need to process subelements
    element = context.readElementWithMC (transform, false, 17612, 17613, 17614);
    // A null read means no further child can be given, and 0 is returned just as for an empty
    // element.
    if (element == null) return 0;
    state.inPreorder = false;  // leave preorder mode
    // The loop runs until a token is produced; each continue re-runs the switch with the new state
    // or element.
    while (tokenId < 0) {
      switch (state.elementState) {
        case 0: // no more children are expected
          if (element == ElementInfo.NOELEMENT)
            tokenId = 0;
          else {
            // An unexpected child after the sequence ended is passed to invalidElement, and the
            // loop checks whatever element it returns.
            element = context.invalidElement (element, 17612, 17613, 17614);
            continue;
          }
          break;
        case 1:  // reset the recovery state
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // fall through
        case 2:
        case 3: // we get here to process the first occurrence
          // The outer index is saved so it can be restored when this run of children ends.
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 5;
          continue;
        case 4: // we get here after an occurrence was handed out
          state.elementIndex++;
          // fall through to case 5
        case 5: // we get here to process the i'th occurrence
          // After the first occurrence, a child of another kind ends the run; the saved index is
          // restored and state 0 decides the rest.
          if (state.elementIndex >= 1 && element.elementKind != 0x0c16) {
            // we can't use it, reset the count and process
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          }
          // The parent ended before its first required child; this is logged and flagged as
          // invalid XML, then state 0 returns 0.
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 0x0c16) {
            element = context.invalidElement (element, 17612, 17613, 17614);
            continue;
          }
          // A child of the right kind but without a qualified name is handled as invalid, the same
          // as a wrong kind.
          if (!element.qualified) {
            element = context.invalidElement (element, 17612, 17613, 17614);
            continue;
          }
          // State 4 makes the next call advance the index before checking the next occurrence.
          state.elementState = 4;
          tokenId = context.setupElement (0x0c16, transform.hyperlinkType);
          continue;
        default: // we get here to reset the state so it can be retried
          // An unknown state is set to 0 so the next pass of the loop can handle the element.
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      break;
    }
    return tokenId;
  }
  /* active flag */
  public boolean active;
  /* modified flag */
  public boolean modified;
  /* dirty flag */
  private boolean dirty = false;
  /* cursor context */
  public XmlCursor context;
}
