/*
 * Handles a wordml element that is written with no attributes. Its content is an optional kind
 * 2020 child typed as CT_String, followed by an optional kind 2021 child typed as CT_OnOff.
 * sendEvent stores the cursor and forwards start and end notifications to a WordmlEventHandler for
 * the namespace, or to the cursor's own event handler when none is registered. unbind, guarded by
 * bindPending, rewrites the element with an empty attribute list, and write builds a new element
 * the same way. moveNextChild keeps its place in the sequence in the parse state's elementState
 * across calls.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

@SuppressWarnings("unused")
public final class TextOnOffHandler implements Cloneable, CursorState
{
  final MS2012WordWordmlTransform transform;
  /**
   * Cleared by readData and by unbind; unbind does its work only while it is true.
   */
  public boolean bindPending;
  public boolean modified;
  private boolean initialized = false;

  /**
   * Cursor stored by sendEvent and used by unbind; clone sets it to null.
   */
  public XmlCursor context;

  public TextOnOffHandler(MS2012WordWordmlTransform transform)
  {
    this.transform = transform;
  }

  public TextOnOffHandler()
  {
    this.transform = null;
  }

  public final void readData(XmlCursor xcur) throws IOException
  {
    bindPending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  /**
   * Rewrites the element at the cursor's current level after protecting its buffer; the flag is
   * cleared first, so a second call does nothing.
   */
  public final void unbind() throws IOException
  {
    if (!bindPending)
      return;
    bindPending = false;
    XmlCursor xcur = context;
    ElementInfo rootElement = xcur.levels[xcur.elementLevel].element;
    ElementInfo element = xcur.levels[xcur.elementLevel].element;
    
    xcur.protectBuffer(rootElement.buf);
    
    writeAttributes(xcur, element, rootElement);
  }

  /**
   * Rebuilds the element: the name goes at offset 0, then a prefix unless the namespace equals the
   * element's default, in which case prefixLength is 0.
   */
  public final void write(TransformLookup streamState, NamespaceResolver namespaceResolver, XmlNamespace containingNamespace, String localName, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length() - element.elementOffset;
    element.elementNamespace = containingNamespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String namespacePrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(namespacePrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    
    writeAttributes(streamState, namespaceResolver, element);
  }
  /**
   * Marks the element modified and sets attributeCount to 0, so the element carries no attributes;
   * the existing attribute slots stay in the array for reuse.
   */
  public final void writeAttributes(TransformLookup streamState, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException
  {
    element.modified = true;
    String namespacePrefix=null;
    element.attributeCount = 0;
  }

  /**
   * Shallow copy without the cursor, so the copy needs sendEvent before unbind.
   */
  public final Object clone()
  {
    try
    {
      TextOnOffHandler handler = (TextOnOffHandler) super.clone();
      handler.context = null;
      return handler;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xcur) throws IOException
  {
  }

  /**
   * A registered namespace listener gets startTextOnOff with this handler and is recorded as the
   * parse state's namespaceHandler. Otherwise the cursor's event handler gets a generic start
   * event.
   */
  public final void sendEvent(XmlCursor xcur) throws IOException
  {
    this.context = xcur;
    ParseState state = xcur.levels[xcur.elementLevel];
    ElementEventListener chandler = xcur.getEventHandler(XmlNamespace.ms_2012_word_wordml);
    if (chandler != null)
    {
      WordmlEventHandler wemHandler = (WordmlEventHandler) chandler;
      wemHandler.startTextOnOff(state.elementId, state.element, this);
      state.namespaceHandler = chandler;
    }
    else
      xcur.eventHandler.startElement(state.element);
  }

  public final void sendEndEvent(XmlCursor xcur) throws IOException
  {
    ParseState state = xcur.levels[xcur.elementLevel];
    ElementEventListener chandler = xcur.getEventHandler(XmlNamespace.ms_2012_word_wordml);
    if (chandler != null)
    {
      WordmlEventHandler wemHandler = (WordmlEventHandler) chandler;
      wemHandler.endTextOnOff(state.elementId, state.element);
    }
    else
      xcur.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor xcur, int elementType, StreamState other)
    throws IOException
  {
    boolean refTransform=false;

    this.context = context;
    xcur=this.context;
    xcur.makeActive();
    return refTransform;
  }


  /**
   * Returns the setupElement index of the next accepted child, or 0 at the end. In state 0 only
   * the end of content is accepted; states 1 to 3 look for the kind 2020 child, and state 4 for
   * the kind 2021 child. Each accepted child moves the state forward, so after 2020 the next call
   * looks for 2021, and after 2021 it looks for the end.
   */
  public final int moveNextChild(XmlCursor xcur) throws IOException
  {
    int currentElementIndex = -1;
    ParseState pstate = xcur.levels[xcur.elementLevel];
    if (xcur.levels[xcur.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo ei = xcur.readElementWithMC(transform, false, 4030, 4031, 4032);
    if (ei == null)
      return 0;

    pstate.inPreorder = false;
    while (currentElementIndex < 0)
    {
      switch (pstate.elementState)
      {
      case 0:
        if (ei == ElementInfo.NOELEMENT)
        {
          currentElementIndex = 0;
          break;
        }
        else
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
      // State 1 records recovery state 2 and recovery index 0, then falls through to the checks of
      // states 2 and 3.
      case 1:
        pstate.recoveryState = 2;
        pstate.recoveryIndex = 0;
      case 2:
      case 3:
        // When the element is not kind 2020 it counts as absent: elementIndex is restored from
        // saveCount2, and the same element is examined again in state 4.
        if (ei.elementKind != 2020)
        {
          pstate.elementIndex = pstate.saveCount2;
          pstate.elementState = 4;
          break;
        }
        if (ei == ElementInfo.NOELEMENT)
        {
          if (xcur.hasLogger())
            xcur.getLogger().logWarning("The element '" + xcur.getFullPath() + "' ended invalidly");
          if (xcur.hasScrubContext())
            xcur.getScrubContext().hasInvalidXML = true;
          pstate.elementState = 0;
          break;
        }
        if (ei.elementKind != 2020)
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
        if (ei.qualified != true)
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
        pstate.elementState = 4;
        // CT_String is fetched once and cached on the transform as pendingType4.
        if (transform.pendingType4 == null)
          transform.pendingType4 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_String");
        currentElementIndex = xcur.setupElement(2020, transform.pendingType4);
        break;
      case 4:
        // When the element is not kind 2021, the state moves to 0 with the same element. That ends
        // the loop if it is the end of content, and otherwise sends the element to invalidElement.
        if (ei.elementKind != 2021)
        {
          pstate.elementIndex = pstate.saveCount2;
          pstate.elementState = 0;
          break;
        }
        if (ei == ElementInfo.NOELEMENT)
        {
          if (xcur.hasLogger())
            xcur.getLogger().logWarning("The element '" + xcur.getFullPath() + "' ended invalidly");
          if (xcur.hasScrubContext())
            xcur.getScrubContext().hasInvalidXML = true;
          pstate.elementState = 0;
          break;
        }
        if (ei.elementKind != 2021)
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
        if (ei.qualified != true)
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
        pstate.elementState = 0;
        // pendingType5 is the same CT_OnOff cache that ChoiceHandler fills.
        if (transform.pendingType5 == null)
          transform.pendingType5 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
        currentElementIndex = xcur.setupElement(2021, transform.pendingType5);
        break;
      default:
        // Any other state is reset to 0 and the loop examines the same element again.
        xcur.levels[xcur.elementLevel].elementState = 0;
      }
    }
    return currentElementIndex;
  }
}
