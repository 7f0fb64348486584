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
 * Handler for a spreadsheet element without attributes or child elements.
 */
public final class SpreadsheetEndHandler implements Cloneable,CursorState {
  /** @label transform */
  final MsooxSpreadsheetTransform transform;
  /** Simple Constructor. */
  public SpreadsheetEndHandler(MsooxSpreadsheetTransform t) {
    // The transform is kept only for the handler's own use; reading children needs none, since
    // this element has none.
    transform = t;
  }
  /** Default Constructor. */
  public SpreadsheetEndHandler() {
    transform = null;
  }
  /**
   * Set the handler state from the element in the specified XML cursor.
   */
  @Override
  public final void readData(XmlCursor context) throws IOException {
    // A read leaves nothing to write back until the handler is activated.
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
    // Unbind writes back only once for each activation.
    if (!this.active) return;
    this.active = false;
    XmlCursor context = this.context;
    // save me
    ElementInfo element = context.levels[context.elementLevel].element;
    // The element is rewritten in place; both names refer to the same object.
    ElementInfo copyElement = context.levels[context.elementLevel].element;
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
    // A prefix is added only when the element's namespace is not the default.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace (element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();   // the start of the prefix
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    resetAttributes (lookup, resolver, element);
  }
  
  /**
   * The element is marked modified and written with no attributes.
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
      SpreadsheetEndHandler obj = (SpreadsheetEndHandler)super.clone();
      // A clone needs sendEvent to bind a cursor before unbind or resolveRef is used.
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
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    // hand the start event to the spreadsheet namespace handler if there is one
    ElementEventListener target = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (target != null) {
      ((SpreadsheetEventHandler)target).handle(state.elementId,state.element,this);
      // Later events for this element are sent to the same listener.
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
    if (target != null)
       ((SpreadsheetEventHandler)target).endSpreadsheetEndHandler(state.elementId,state.element);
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
    // test for an empty existing element
    ElementInfo element = context.levels[context.elementLevel-1].element;
    // Any content of a non-empty element is read past to its end tag, since no children are
    // expected.
    if (!element.elementEmpty)
    {
      // we need to read the element, but there are no elements within
      if (context.elementLevel > 2)
        context.readElementEnd (false);
    }
    return 0;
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
