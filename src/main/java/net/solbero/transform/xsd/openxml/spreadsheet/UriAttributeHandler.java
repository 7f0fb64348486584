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
 * Handler for an element carrying a uri attribute and foreign child elements
 */
public final class UriAttributeHandler implements Cloneable,CursorState 
{
  /** @label transform */
  final MsooxSpreadsheetTransform transform;
  /**
   * Simple Constructor.
   */
  public UriAttributeHandler(MsooxSpreadsheetTransform t)
  {
    // The transform is passed to readElementWithMC when foreign children are read.
    transform = t;
  }

  /**
   * Default Constructor.
   */
  public UriAttributeHandler()
  {
    transform = null;
  }
  /**
   * Set the handler state from the element in the specified XML cursor.
   */
  @Override
  public final void readData(XmlCursor context) throws IOException {
    // The handler stays inactive after a read until it is activated again.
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
    // Repeated unbind calls are ignored once the first has written back.
    if (!this.active) return;
    this.active = false;
    XmlCursor context = this.context;
    // save me
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo copyElement = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    // The uri attribute is rebuilt in place on the same element.
    writeUriAttribute (context, copyElement, element);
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
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace (element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();   // the start of the prefix
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeUriAttribute (lookup, resolver, element);
  }
  
  /**
   * The element gets at most the uri attribute, with no namespace and no prefix; with hasUri false
   * it gets none.
   */
  public final void writeUriAttribute(TransformLookup lookup, NamespaceResolver resolver,
                                      ElementInfo element) throws IOException {
    element.modified = true;
    // append each attribute
    XmlNamespace namespace = null;
    element.attributeCount = 0;
    if (this.hasUri)
    {
      // An existing attribute slot is reused; a new one is made only for an empty slot.
      if (element.attributes[element.attributeCount] == null)
         element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // A null uriValue with hasUri set writes an empty value.
      if (this.uriValue != null) buf.append(this.uriValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      buf = element.buf;
      attr.nameOffset = buf.length();   // the start of the attribute name
      buf.append("uri");
      attr.nameLength = buf.length() - attr.nameOffset;
      // A plain attribute name is written, so the prefix length is zero and the namespace is
      // unknown.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * @see CursorState#clone
   */
  @Override
  public final Object clone() {
    try {
      UriAttributeHandler obj = (UriAttributeHandler)super.clone();
      // A clone has no cursor until sendEvent binds one.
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
       ((SpreadsheetEventHandler)target).endUriAttributeHandler(state.elementId,state.element);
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
    // An empty parent yields no children.
    if (element.elementEmpty)
      return 0;
    // need to process subelements
    element = context.readElementWithMC (transform, false, 17612, 17613, 17614);
    // A null read ends the children with 0.
    if (element == null) return 0;
    state.inPreorder = false;  // leave preorder mode
    while (tokenId < 0) {
      switch (state.elementState) {
        case 0: // no more children are expected
          if (element == ElementInfo.NOELEMENT)
            tokenId = 0;
          else {
            element = context.invalidElement (element, 17612, 17613, 17614);
            continue;
          }
          break;
        case 1:  // reset the recovery state
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // fall through to case 2
        case 2: // we get here to process the first occurrence
          // The outer index is saved here and restored when the children run out.
          state.saveCount1 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 4;
          continue;
        case 3: // we get here after an occurrence was handed out
          state.elementIndex++;
          // fall through to case 4
        case 4: // we get here to process the i'th occurrence
          // Every present child is accepted, whatever its namespace or name; only NOELEMENT ends
          // the run.
          if (!isValidChild(context,element))
          {
            // we can't use it, reset the count and process
            state.elementIndex = state.saveCount1;
            state.elementState = 0;
            continue;
          }
          // fall through to case 5
        case 5: // we get here to move to the next child
          // State 3 makes the next call count this child before checking the next one.
          state.elementState = 3;
          // A child in an unbound namespace is logged and flagged as unknown unless a listener
          // declines by returning false, but it is still handed out.
          if (!element.elementNamespace.hasBinding())
          {
            ElementEventListener target = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
            if ((target == null) || target.eventUnknownElement(element,element.parent))
            {
              if (context.hasLogger()) context.getLogger().logWarning ("The element '" + element.name() + "' is in the unknown namespace '" + element.elementNamespace + "' at '" + context.getFullPath() + "'");
              if (context.hasScrubContext()) context.getScrubContext().hasUnknownXML = true;
            }
          }
          // Each accepted child is set up as a foreign element whose type comes from its namespace
          // and name.
          tokenId = context.setupElement (0x029a, context.getForeignTypeViaElement(element.elementNamespace,element.name()));
          continue;
        default: // we get here to reset the state so it can be retried
          // An unknown state is set to 0 so the loop can finish.
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      break;
    }
    return tokenId;
  }
  private boolean isValidChild(XmlCursor context, ElementInfo element) throws IOException { 
    if (isElementPresent(context, element))
      return true;
    return false;
  }
  private boolean isElementPresent(XmlCursor context, ElementInfo element) throws IOException { 
    // The NOELEMENT marker means the parent ended with no further child.
    if (element == ElementInfo.NOELEMENT)
      return false;
    return true;
  }
  /* active flag */
  public boolean active;
  /* modified flag */
  public boolean modified;
  /* uri value */
  public String uriValue;
  /* uri flag */
  public boolean hasUri;
  /* initialized state of handler */
  private boolean initialized =false;
  /* cursor context */
  public XmlCursor context;
}
