/*
 * A per-element cursor state that drives reading and rewriting of one element in the presentation
 * namespace. sendEvent binds an XmlCursor to xmlContext and sends the start event, either to a
 * registered presentation listener or to the cursor's generic handler; sendEndEvent sends the
 * matching end event the same way. scanAttributes and unbind read and reset the element on that
 * stored cursor, so sendEvent must run before either of them. moveNextChild walks the children
 * with a state machine kept in the cursor's ParseState and passes each accepted child to
 * setupElement with a list taken from transform.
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

public final class PresentationElementHandler implements Cloneable,CursorState
{
  /**
   * Supplies the lookup used by getElementAttributeIds and readElementWithMC, and the lists given
   * to setupElement; it is null when the no-argument constructor is used.
   */
  final MsooxPresentationTransform transform;
  /**
   * Set by initialize, so ensureInitialized runs initialize at most once per instance; clones
   * inherit the flag through the field copy.
   */
  private boolean initialized = false;
  @Override
  public final void readData(XmlCursor dein) throws IOException
  {
    // Clearing active lets the next scanAttributes call scan again.
    active=false;
  }
  public final void ensureInitialized(TransformLookup dasTypes) throws IOException
  {
    if(initialized) return;
    initialize(dasTypes);
  }
  private void initialize(TransformLookup dasTypes) throws IOException
  {
    initialized=true;
  }
  public PresentationElementHandler(MsooxPresentationTransform t)
  {
    transform = t;
  }
  public PresentationElementHandler()
  {
    transform = null;
  }
  /**
   * Pairs scanAttributes with unbind: a scan runs only while this is false and then sets it, and
   * unbind runs only while it is true and then clears it.
   */
  public boolean active;
  public boolean modified;

  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  public final void scanAttributes() throws IOException
  {
    if(active) return;
    active=true;
    // Each new scan starts the element as unmodified; isModified reports this field.
    modified=false;
    XmlCursor dein = this.xmlContext;
    // The bound cursor is passed here as the TransformLookup.
    ensureInitialized(dein);
    ElementInfo ei = dein.getElementAttributeIds(transform);
    int end = ei.attributeCount;
    for (int i = 0; i < end; ++i)
    {
      AttributeInfo ai = ei.attributes[i];
      // Each attribute value is a slice of the element's buffer, given by valueOffset and
      // valueLength, rather than a separate string.
      StringBuffer ebuf = ai.element.buf;
      int eOffset = ai.valueOffset;
      int eLen = ai.valueLength;
      switch (ai.kind)
      {
      }

    }
  }
  @Override
  public final void unbind() throws IOException
  {
    if(!active) return;
    active=false;
    XmlCursor dein = this.xmlContext;
    ElementInfo sei = dein.levels[dein.elementLevel].element;
    ElementInfo ei = dein.levels[dein.elementLevel].element;
    // The buffer is protected before resetElement clears the element's attribute count.
    dein.protectBuffer(sei.buf);
    resetElement(dein,ei,sei);
  }
  @Override
  public final void write(TransformLookup dasTypes,NamespaceResolver namespaces, XmlNamespace nspace,
                           String localname, ElementInfo ei) throws IOException
              {
                // The local name is written at offset 0, so for "abc" elementOffset is 0 and
                // elementLength is 3.
                ei.reset();
                ei.elementOffset=0;
                ei.buf.append(localname);
                ei.elementLength=ei.buf.length();
                ei.elementNamespace=nspace;
                // This is a reference comparison, and when it matches the element gets no prefix.
                if(ei.elementNamespace==ei.defaultNamespace)
                {
                  ei.prefixLength=0;
                }
                else
                {
                  String spacePrefix = ei.mapNamespace(ei.elementNamespace,namespaces);

                  // The prefix is appended after the name: with name "abc" and prefix "p",
                  // prefixOffset is 3 and prefixLength is 1.
                  ei.prefixOffset=ei.buf.length();
                  ei.buf.append(spacePrefix);
                  ei.prefixLength=ei.buf.length()-ei.prefixOffset;
                }
                resetElement(dasTypes,namespaces,ei);
              }
  public final void resetElement(TransformLookup dasTypes,NamespaceResolver namespaces, ElementInfo ei) throws IOException
              {
                // Marks the element changed and sets attributeCount to 0, so attributes counted
                // before this call are no longer counted.
                ei.modified=true;
                Object dein = null;
                ei.attributeCount=0;
              }
  @Override
  public final Object clone()
  {
    try
    {
      // super.clone copies every field, including active and initialized; only the cursor binding
      // is dropped, so a clone needs sendEvent before scanAttributes or unbind.
      PresentationElementHandler r = (PresentationElementHandler)super.clone();
      r.xmlContext=null;
      return r;
    }
    catch (CloneNotSupportedException e)
    {
      // The class implements Cloneable, so this branch is unreachable in practice.
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor dein) throws IOException
  {
    //empty
  }
  @Override
  public final void sendEvent(XmlCursor dein) throws IOException
  {
    // Stored for later use by scanAttributes, unbind and resolveRef.
    this.xmlContext=dein;
    ParseState parseState=dein.levels[dein.elementLevel];
    ElementEventListener elh=dein.getEventHandler(XmlNamespace.openxml_presentation);
    if(elh!=null)
    {
      ((PresentationHandler)elh).handlePresentationElementHandler(
              parseState.elementId,parseState.element,this);
      // Recording the listener on the level ties later work at this level to the presentation
      // handler.
      parseState.namespaceHandler=elh;
    }
    else
    {
      dein.eventHandler.startElement(parseState.element);
    }
  }
  @Override
  public final void sendEndEvent(XmlCursor dein) throws IOException
  {
    ParseState parseState=dein.levels[dein.elementLevel];
    // The listener is looked up again here instead of being read from parseState.namespaceHandler.
    ElementEventListener elh=dein.getEventHandler(XmlNamespace.openxml_presentation);
    if(elh!=null)
      ((PresentationHandler)elh).endPresentationElementHandler(
            parseState.elementId,parseState.element);
    else
      dein.eventHandler.endElement(parseState.element);
  }
  public XmlCursor xmlContext;
  @Override
  public boolean resolveRef(XmlCursor dein,int refDepth,StreamState ss) throws IOException
  {
    XmlCursor current=this.xmlContext;
    boolean result=false;
    // Returns false every time, after making the stored cursor active again.
    this.xmlContext=current;
    this.xmlContext.makeActive();
    return result;
  }

  // States 1-3 expect element kind 2239, state 4 expects 2272, state 5 expects 2044; state 0 ends the sequence.
  @Override
  public final int moveNextChild(XmlCursor dein) throws IOException
  {
    // -1 keeps the loop going; each branch that accepts a child, or that ends the sequence, sets a
    // result of 0 or more.
    int result=-1;
    ParseState parseState=dein.levels[dein.elementLevel];
    // When the parent element is empty there are no children, so the sequence ends at once with 0.
    if(dein.levels[dein.elementLevel-1].element.elementEmpty) return 0;
    ElementInfo nextElementInfo=dein.readElementWithMC(transform,false,16619,16620,16621);
    // null means there is nothing left to read at this level.
    if(nextElementInfo==null) return 0;
    parseState.inPreorder=false;

    while(result<0)
    {
      switch (parseState.elementState)
      {
        case 0:
          // In the final state any further element is passed to invalidElement, and the loop
          // retries with what it returns until NOELEMENT yields 0.
          if(nextElementInfo != ElementInfo.NOELEMENT)
          {
            nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
            continue;
          }
          result=0;
          continue;
        case 1:
          parseState.recoveryState=2;
          parseState.recoveryIndex=0;
          break;
        case 2:
        case 3:
          break;
        case 4:
          // A different kind means this optional child is missing: elementIndex is rewound to
          // saveCount2 and the same element is tried against state 5.
          if(nextElementInfo.elementKind!=2272)
          {
            parseState.elementIndex=parseState.saveCount2;
            parseState.elementState=5;
            continue;
          }
          if(nextElementInfo==ElementInfo.NOELEMENT)
          {
            // A premature end is logged as a warning, flagged on the scrub context, and then the
            // sequence ends.
            if(dein.hasLogger())
            {
              dein.getLogger().logWarning("The element '"+dein.getFullPath()+"' ended invalidly");
            }
            if(dein.hasScrubContext())
            {
              dein.getScrubContext().hasInvalidXML=true;
            }
            parseState.elementState=0;
            continue;
          }
          if(nextElementInfo.elementKind!=2272)
          {
            nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
            continue;
          }
          // An unqualified element of the right kind is still handed to invalidElement.
          if(!nextElementInfo.qualified)
          {
            nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
            continue;
          }
          // The state advances before setupElement, so the next call resumes at state 5; for
          // example, in state 4 an element of kind 2044 fails this state and moves to 5, where it
          // is accepted and the state becomes 0.
          parseState.elementState=5;
          result=dein.setupElement(2272, transform.buildList);
          continue;
        case 5:
          if(nextElementInfo.elementKind!=2044)
          {
            parseState.elementIndex=parseState.saveCount2;
            parseState.elementState=0;
            continue;
          }
          if(nextElementInfo==ElementInfo.NOELEMENT)
          {
            if(dein.hasLogger())
            {
              dein.getLogger().logWarning("The element '"+dein.getFullPath()+"' ended invalidly");
            }
            if(dein.hasScrubContext())
            {
              dein.getScrubContext().hasInvalidXML=true;
            }
            parseState.elementState=0;
            continue;
          }
          if(nextElementInfo.elementKind!=2044)
          {
            nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
            continue;
          }
          if(!nextElementInfo.qualified)
          {
            nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
            continue;
          }
          parseState.elementState=0;
          result=dein.setupElement(2044, transform.extensionList);
          continue;
        default:
          // An unrecognised state is reset to 0, which ends the sequence.
          dein.levels[dein.elementLevel].elementState=0;
          continue;
      }
      // Shared checks for states 1-3, reached after their case breaks out of the switch.
      if(nextElementInfo.elementKind!=2239)
      {
        parseState.elementIndex=parseState.saveCount2;
        parseState.elementState=4;
        continue;
      }
      if(nextElementInfo==ElementInfo.NOELEMENT)
      {
        if(dein.hasLogger())
        {
          dein.getLogger().logWarning("The element '"+dein.getFullPath()+"' ended invalidly");
        }
        if(dein.hasScrubContext())
        {
          dein.getScrubContext().hasInvalidXML=true;
        }
        parseState.elementState=0;
        continue;
      }
      if(nextElementInfo.elementKind!=2239)
      {
        nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
        continue;
      }
      if(!nextElementInfo.qualified)
      {
        nextElementInfo=dein.invalidElement(nextElementInfo,16619,16620,16621);
        continue;
      }
      // An accepted element moves straight to state 4, whichever of states 1-3 accepted it.
      parseState.elementState=4;
      result=dein.setupElement(2239, transform.timeNodeList);
    }
    return result;
  }
}
