/*
 * Handles an extension-list element that has no attributes of its own and a run of repeated
 * children of kind 2118, each parsed with transform.extension. moveNextChild is a state machine
 * kept in the cursor level's ParseState: states 2 to 4 enter the run, 5 and 6 accept each further
 * child, and 0 accepts only the end. sendEvent stores the cursor and passes start and end to a
 * spreadsheet event handler when one is registered. Writing emits the name and optional prefix and
 * an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;

public final class ExtLstTransform implements Cloneable, CursorState {
  public boolean pending;
  public boolean modified;
  private boolean enableCheckPoints = false;
  /**
   * Must be set for parsing, since moveNextChild reads transform.extension for each accepted
   * child.
   */
  final MsooxSpreadsheetTransform  transform;
  
  public XmlCursor context;
  public ExtLstTransform(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public ExtLstTransform() {
    this.transform = null;
  }
  @Override
  public final void readData(XmlCursor context) throws IOException {
    this.pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public final void unbind() throws IOException {
    if (!pending) {
      return;
    }
    // Cleared before rewriting, so a second unbind without a new pending flag does nothing.
    pending = false;
    XmlCursor ctx = context;
    ElementInfo handlerElement = ctx.levels[ctx.elementLevel].element;
    ElementInfo currentElement = ctx.levels[ctx.elementLevel].element;
    ctx.protectBuffer(handlerElement.buf);
    writeAttributes(ctx, currentElement, handlerElement);
  }
  @Override
  public final void write(TransformLookup state, NamespaceResolver part, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace)
      {
        element.prefixLength = 0;
      }
    else {
      String prefix = element.mapNamespace(element.elementNamespace,part);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(state,part,element);
  }
  public final void writeAttributes(TransformLookup state, NamespaceResolver part, ElementInfo element) throws IOException {
    // Setting modified with zero attributes makes the element be written even when it is empty.
    element.modified = true; // Write out the element even in an empty state
    // Initialize directory of attributes
    element.attributeCount = 0;
  }
  @Override
  public final Object clone() {
    try {
      ExtLstTransform clone = (ExtLstTransform)super.clone();
      // The copy keeps pending and modified but not the cursor, so sendEvent must run on it before
      // unbind or resolveRef.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor context) throws IOException {
  }
  @Override
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState currentState = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      {
        ((SpreadsheetEventHandler)eventHandler).handle(currentState.elementId,currentState.element,this);
        currentState.namespaceHandler = eventHandler;
      }
    else
      context.eventHandler.startElement(currentState.element);
  }
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState currentState = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      {
        ((SpreadsheetEventHandler)eventHandler).endExtLstTransform(currentState.elementId,currentState.element);
      }
    else
      context.eventHandler.endElement(currentState.element);
  }
  @Override
  public boolean resolveRef(XmlCursor context,int resolveId, StreamState refDocument) throws IOException {
    this.context.makeActive();
    return false;
  }
  @Override
  public final int moveNextChild(XmlCursor context) 
    throws IOException
  {
    int state = -1;
    ParseState currentState = context.levels[context.elementLevel];
    // An empty parent element has no children to read, so 0 is returned at once.
    if (context.levels[context.elementLevel - 1].element.elementEmpty)
       return 0;
    ElementInfo element = context.readElementWithMC(transform,false,17612,17613,17614);
    if (element == null)
       return 0;
    currentState.inPreorder = false;
    while (state < 0) {
      switch (currentState.elementState) {
      case 0:
         if (element == ElementInfo.NOELEMENT) {
           state = 0;
           break;
         }
         element = context.invalidElement(element,17612,17613,17614);
         break;
      case 1:
         // Recovery continues like the regular start states
         currentState.recoveryState = 2;
         currentState.recoveryIndex = 0;
      case 2:
      case 3:
         // An unexpected first element restores the index from saveCount2 and drops to state 0; a
         // kind 2118 element falls through to begin the run.
         if (!isExpectedElement(context,element)) {
           currentState.elementIndex = currentState.saveCount2;
           currentState.elementState = 0;
           break;
         }
      case 4:
         // Begin the sequence of repeated children
         currentState.saveCount3 = currentState.elementIndex;
         currentState.elementIndex = 0;
         // Breaks with state still negative, so the loop checks the same element again in state 6.
         currentState.elementState = 6;
         break;
      case 5:
         // Another repeated child follows
         currentState.elementIndex++;
      case 6:
         // A non-2118 element ends the run; the outer index comes back from saveCount3, and state
         // 0 then accepts only the end.
         if (element.elementKind != 2118) {
           currentState.elementIndex = currentState.saveCount3;
           currentState.elementState = 0;
           break;
         }
         if (element == ElementInfo.NOELEMENT) {
           if (context.hasLogger()) 
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
           if (context.hasScrubContext())
               context.getScrubContext().hasInvalidXML = true;
           currentState.elementState = 0;
           break;
         }
         if (element.elementKind != 2118) {
           element = context.invalidElement(element,17612,17613,17614);
           break;
         }
         if (!element.qualified) {
           element = context.invalidElement(element,17612,17613,17614);
           break;
         }
         // State 5 makes the next call count one more child before it checks kind 2118 again.
         currentState.elementState = 5;
         /* Parse the next element */
         state = context.setupElement(2118,transform.extension);
         break;
      default:
         context.levels[context.elementLevel].elementState = 0;
      }
    }
    return state;
  }
  private boolean isExpectedElement(TransformLookup context,ElementInfo element) throws IOException {
    // Only kind 2118 can start the run of children.
    switch(element.elementKind) {
         case 2118: {
           return true;
         }
    }
    return false;
  }
}
