/*
 * Handles an element with an optional uri attribute whose child elements are all taken as foreign
 * content. moveNextChild reads each child and sets it up with a foreign type chosen by its
 * namespace and name, reporting namespaces that have no binding. For output, write lays out the
 * element's name and prefix, and writeAttributes adds uri when hasUri is set. Events go to the
 * extension callbacks of a registered presentation handler, or to the cursor's generic handler,
 * and sendEvent stores the cursor that unbind later uses.
 */
package net.solbero.transform.xsd.openxml.presentation;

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
 * UriAttributeWriter: element state with an optional uri attribute.
 */
public final class UriAttributeWriter
    implements Cloneable, CursorState
{

  final MsooxPresentationTransform transform;


  /*
   *   Constructor
   */

  public UriAttributeWriter(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public UriAttributeWriter()
  {
    this.transform = null;
  }


  /**
   * Returns 0 when the parent is empty, when no element can be read, or when the element ends;
   * otherwise it returns what setupElement gives for the child. The loop repeats while returnValue
   * is -1, so a case that only changes state or replaces element is re-run.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int returnValue;
    returnValue = -1;

    ParseState state = cursor.levels[cursor.elementLevel];
    ParseState parent = cursor.levels[cursor.elementLevel-1];
    if (parent.element.elementEmpty)
      return 0;
    ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
    if (element == null)
      return 0;
    state.inPreorder = false;
    while(returnValue < 0) 
      switch(state.elementState)
      {
        // State 0 accepts only the element's end; any other element goes to invalidElement, and
        // the loop retries with the result.
        case 0:
          if (element != ElementInfo.NOELEMENT)
          {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          returnValue = 0;
          break;

        // State 1 records recovery state 2 and index 0, then falls through to accept a child.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;

        case 2:
        case 3:
          // any child element is passed on as foreign content
          state.elementState = 0;
          if (element == ElementInfo.NOELEMENT)
          {
            returnValue = 0;
            break;
          }
          // When the child's namespace has no binding, a warning is logged and hasUnknownXML is
          // set if no presentation handler is registered or if its eventUnknownElement returns
          // true; either way the child is still set up below.
          if (!element.elementNamespace.hasBinding())
          {
            ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            if (eventHandler == null || eventHandler.eventUnknownElement(element, element.parent))
            {
              if (cursor.hasLogger())
                cursor.getLogger()
                  .logWarning("The element '" + element.name() + "' is in the unknown namespace '" + element.elementNamespace + "' at '" + cursor.getFullPath() + "'");
              if (cursor.hasScrubContext())
                cursor.getScrubContext().hasUnknownXML = true;
            }
          }
          // The child is set up as kind 666, with a type looked up from its namespace and local
          // name.
          returnValue = cursor.setupElement(666, cursor.getForeignTypeViaElement(element.elementNamespace, element.name()));
          break;

        default:
          // An unknown state is reset to 0, and the loop retries.
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }
    return returnValue;
  }

  public void setVariables(XmlCursor cursor)
    throws IOException
  {}

  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Clearing pending is all that reading does; the uri value is not captured here.
    pending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  public final void unbind()
    throws IOException
  {
    // Only a pending element is rebuilt, with the cursor stored by sendEvent; the flag is cleared
    // first so a repeat call does nothing.
    if (!pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo parent = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, parent, element);
  }

  public final void write(
      TransformLookup transformLookup,
      NamespaceResolver resolver, 
      XmlNamespace namespace,
      String localName, 
      ElementInfo element)
    throws IOException
  {
    // The name goes at offset 0 and a prefix follows it only for a non-default namespace; for
    // example, a 9-character name with prefix "p" gives elementLength 9, prefixOffset 9 and
    // prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace != element.defaultNamespace)
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length()-element.prefixOffset;
    }
    else
    {
      element.prefixLength = 0;
    }
    writeAttributes(transformLookup, resolver, element);
  }

  public final void writeAttributes(
      TransformLookup transformLookup, 
      NamespaceResolver resolver, 
      ElementInfo element)
    throws IOException
  {
    element.modified = true;
    AttributeInfo attInfo;
    // At most one attribute is written, in slot 0, reusing any AttributeInfo already there. The
    // value goes before the name: a buffer of length 8 and a 20-character uriValue give
    // valueOffset 8, valueLength 20, nameOffset 28 and nameLength 3.
    element.attributeCount = 0;
    if (hasUri) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount++;
      attInfo.kind = 0;
      StringBuffer buf = element.buf;
      attInfo.valueOffset = buf.length();
      if (uriValue != null)
        buf.append(uriValue);
      attInfo.valueLength = buf.length()-attInfo.valueOffset;
      attInfo.nameOffset = buf.length();
      buf.append("uri");
      attInfo.nameLength = buf.length()-attInfo.nameOffset;
      // The attribute is written without a prefix and with the unknown namespace; a null uriValue
      // still writes uri with an empty value.
      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  {
    try {
      // Field-by-field copy with context cleared; uriValue and hasUri are copied as they are.
      UriAttributeWriter clone = (UriAttributeWriter)super.clone();
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException x) {
      throw new Error("Can't happen???");
    }
  }

  public boolean resolveRef(XmlCursor cursor, int state, StreamState reference) throws IOException {
    context = this.context;
    this.context.makeActive();
    return false;
  }

  public final void sendEvent(XmlCursor cursor) throws IOException {
    // A registered presentation handler gets this state and becomes the level's namespaceHandler;
    // otherwise a plain startElement goes to the generic handler.
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).handleExtensionHandler(state.elementId, state.element, this);
      state.namespaceHandler = eventHandler;
    }
    else
      context.eventHandler.startElement(state.element);
  }

  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
      ((PresentationHandler)eventHandler).endExtensionHandler(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public XmlCursor context;
  public boolean pending;
  public boolean modified;

  private boolean enabled = false;

  /**
   * Text of the uri attribute; it is used only when hasUri is true.
   */
  public String uriValue;
  /**
   * Decides whether uri is written, even when uriValue is null.
   */
  public boolean hasUri;

}
