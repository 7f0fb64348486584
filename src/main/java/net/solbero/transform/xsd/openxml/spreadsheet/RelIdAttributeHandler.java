package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Handler for an element referencing a part via a relationship id attribute
 */
public final class RelIdAttributeHandler implements Cloneable,CursorState 
{
  /** @label transform */
  final MsooxSpreadsheetTransform transform;
  /**
   * Simple Constructor.
   */
  public RelIdAttributeHandler(MsooxSpreadsheetTransform t)
  {
    // The transform supplies the attribute ids used to read this element's attributes.
    transform = t;
  }

  /**
   * Default Constructor.
   */
  public RelIdAttributeHandler()
  {
    transform = null;
  }
  /**
   * Set the handler state from the element in the specified XML cursor.
   */
  @Override
  public final void readData(XmlCursor context) throws IOException {
    active = false;
  }
  /**
   * @see CursorState#isModified
   */
  @Override
  public boolean isModified() { return this.modified; }
  /**
   * Ensure the handler is initialized and clear the id flag.
   */
  public final void ensureInitialized(TransformLookup lookup) throws IOException {
    // see if data has not been initialized
    if (!this.initialized)
    {
      // The initialize step runs once for each handler instance; a clone carries the flag that was
      // set.
      markInitialized(lookup);
    }
    // The id flag is cleared on every read, so an element without the id attribute does not keep
    // the value from an earlier element.
    this.hasId = false;
  }
  // private supporting routine for ensureInitialized
  private void markInitialized(TransformLookup lookup) throws IOException
  {
    // remember that this is set
    this.initialized = true;
  }
  /**
   * Read the ID attribute in.
   */
  public final void readIdAttribute() throws IOException {
    // Reading happens once per activation; a repeat call keeps values that may already have been
    // edited.
    if (this.active) return;
    this.active = true;
    // A fresh read counts as unmodified until the values are changed.
    this.modified = false;
    XmlCursor context = this.context;
    // The cursor is passed as the lookup, so the cursor must serve as a TransformLookup.
    ensureInitialized(context);
    ElementInfo element = context.getElementAttributeIds(transform);
    int size = element.attributeCount;
    for (int i = 0;i<size;++i)
    {
      AttributeInfo attribute = element.attributes[i];
      StringBuffer buffer = attribute.element.buf;
      int aOffset = attribute.valueOffset;
      int aLength = attribute.valueLength;
      // Attributes of other kinds are skipped; if the id appears more than once, the last value
      // read is kept.
      switch (attribute.kind) {
        case 8188:
          this.hasId = true;
          // The value is copied out of the shared buffer, so later buffer reuse does not change
          // it.
          this.idValue = buffer.substring(aOffset,aOffset+aLength);
          break;
      }
    }
  }
  /**
   * @see CursorState#unbind
   */
  @Override
  public final void unbind() throws IOException {
    if (!this.active) return;
    this.active = false;
    XmlCursor context = this.context;
    // save me
    ElementInfo element = context.levels[context.elementLevel].element;
    // Both names point at the same element, which is rewritten in place.
    ElementInfo copyElement = context.levels[context.elementLevel].element;
    // The buffer is protected before writeIdAttribute appends new attribute text to it.
    context.protectBuffer(element.buf);
    writeIdAttribute (context, copyElement, element);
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
    // Only elements outside the default namespace get a mapped prefix.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace (element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();   // the start of the prefix
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeIdAttribute (lookup, resolver, element);
  }
  
  /**
   * Rebuilds the attribute list with at most one attribute, the relationship id; with hasId false
   * the element ends with no attributes.
   */
  public final void writeIdAttribute(TransformLookup lookup, NamespaceResolver resolver,
                                     ElementInfo element) throws IOException {
    element.modified = true;
    // append each attribute
    XmlNamespace namespace = null;
    element.attributeCount = 0;
    if (this.hasId)
    {
      // Attribute slots are reused where present and created only when the slot is empty.
      if (element.attributes[element.attributeCount] == null)
         element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      namespace = XmlNamespace.openxml_office_relref;
      attr.namespace = namespace;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // A null idValue with hasId set writes an empty value of length 0.
      if (this.idValue != null) buf.append(this.idValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      buf = element.buf;
      attr.nameOffset = buf.length();   // the start of the attribute name
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
        // The id attribute always carries a mapped prefix for the relationship namespace, even
        // when the element has none.
        String prefix = element.mapNamespace (attr.namespace, resolver);
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
    }
  }
  /**
   * @see CursorState#clone
   */
  @Override
  public final Object clone() {
    try {
      RelIdAttributeHandler obj = (RelIdAttributeHandler)super.clone();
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
       ((SpreadsheetEventHandler)target).endRelIdAttributeHandler(state.elementId,state.element);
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
    // A non-empty element must still be read through to its end tag so the cursor stays aligned
    // with the stream.
    if (!element.elementEmpty)
    {
      // we need to read the element, but there are no elements within
      if (context.elementLevel > 2)
        context.readElementEnd (false);
    }
    // 0 reports that this element has no children.
    return 0;
  }
  /* active flag */
  public boolean active;
  /* modified flag */
  public boolean modified;
  /* id value */
  public String idValue;
  /* id flag */
  public boolean hasId;
  /* initialized state of handler */
  private boolean initialized =false;
  /* cursor context */
  public XmlCursor context;
}
