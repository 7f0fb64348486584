/*
 * Reads one spreadsheet element made of a run of children of kind 3106 followed by a run of kind
 * 2753, and hands them to the transform's pairFirstChildHandler and pairSecondChildHandler. The
 * element is rewritten with no attributes. sendEvent stores the cursor and notifies the
 * spreadsheet namespace handler or the generic one; moveNextChild is called once per child to
 * advance the per-level state machine, and sendEndEvent closes the element. write rebuilds only
 * the element name and prefix in the ElementInfo buffer.
 */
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

public final class ChildPairHandler2 implements Cloneable, CursorState
{
  private boolean initialized = false;
  
  /**
   * Supplies the two child handlers; moveNextChild dereferences it when a child is accepted, so an
   * instance built with the no-argument constructor can only write.
   */
  final MsooxSpreadsheetTransform transform;

  public boolean pendingWrite; // protect buffer on unbind()

  public ChildPairHandler2(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  public ChildPairHandler2()
  {
    this.transform = null;
  }
  
  public XmlCursor context;

  public boolean modified;

  @Override
  public final void readData(XmlCursor context) throws java.io.IOException
  {
    // After a read, unbind does nothing until pendingWrite is set again.
    pendingWrite = false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public final void unbind()
    throws java.io.IOException
  {
    if (!pendingWrite) return;
    // Clearing the flag first makes a repeated unbind a no-op; the cursor used is the one
    // sendEvent stored.
    pendingWrite = false;

    final XmlCursor context = this.context;
    final ElementInfo write = context.levels[context.elementLevel].element;
    final ElementInfo element = context.levels[context.elementLevel].element;
    context.protectBuffer(write.buf);
    writeAttributes(context, element, write);
  }
  
  @Override
  public final void write(
      final TransformLookup transformLookup,
      final NamespaceResolver namespaceResolver,
      final XmlNamespace namespace,
      final String name,
      final ElementInfo elementInfo)
    throws java.io.IOException
  {
    // The name goes at offset 0, with a length equal to the buffer length after the append. A
    // prefix follows it only when the namespace object differs from the default.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();

    elementInfo.elementNamespace = namespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
      elementInfo.prefixLength = 0;
    else
    {
      String prefix =
        elementInfo.mapNamespace(
          elementInfo.elementNamespace,
          namespaceResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeAttributes(transformLookup, namespaceResolver, elementInfo);
  }
  
  final public void writeAttributes(
      final TransformLookup transformLookup,
      final NamespaceResolver namespaceResolver,
      final ElementInfo elementInfo)
    throws java.io.IOException
  {
    elementInfo.modified = true; // mark element as rewritten
    ElementInfo.AttributeInfo attribute = null;
    // No attributes are written: the count is reset to zero and the element is still marked as
    // rewritten.
    elementInfo.attributeCount = 0;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      final ChildPairHandler2 that = (ChildPairHandler2)super.clone();
      // The copy shares transform and stays unbound until its own sendEvent.
      that.context = null;
      return that;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor context) throws IOException
  {
  }

  // CursorState implementation
  @Override
  public final void sendEvent(XmlCursor context) throws java.io.IOException
  {
    this.context = context;
    final ParseState state = context.levels[context.elementLevel];
    // A registered spreadsheet handler must be a SpreadsheetEventHandler, or the cast throws. Without
    // one, the generic start event is sent.
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, state.element, this);
      // Only this branch records the handler on the ParseState.
      state.namespaceHandler = namespaceHandler;
    }
    else
    {
      context.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor context) throws java.io.IOException
  {
    final ParseState state = context.levels[context.elementLevel];
    // Uses the passed cursor and looks the handler up again.
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).endChildPairHandler2(state.elementId, state.element);
    }
    else
    {
      context.eventHandler.endElement(state.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor context, int reverseDepth, StreamState streamState) throws java.io.IOException
  {
    // Ignores its arguments, makes the cursor stored by sendEvent active again and always returns
    // false.
    final XmlCursor active = this.context;
    boolean isModified = false;
    this.context = active;
    this.context.makeActive();
    return isModified;
  }
  
  @Override
  public final int moveNextChild(
    XmlCursor context)
    throws java.io.IOException
  {
    int nextIndex = -1;
    final ParseState parseState = context.levels[context.elementLevel];
    // Nothing is read when the element one level down is empty, or when the read returns null;
    // both cases return 0.
    if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
    ElementInfo element =
      context.readElementWithMC(this.transform,
          false,
          17612,
          17613,
          17614);
    if (element == null) return 0;
    parseState.inPreorder = false;
    // each of the two child kinds must occur at least twice before the next one may start
    while (nextIndex < 0)
    {
      switch(parseState.elementState)
      {
        case 0:
          if (element != ElementInfo.NOELEMENT) 
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          nextIndex = 0;
          break;
        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          //fall through
        case 2:
        case 3:
          // Entering the first run saves the outer elementIndex in saveCount2 and counts this
          // run's children from 0; leaving the run restores that value.
          parseState.saveCount2 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 5;
          break;
        case 4:
          // Reached on the call after a child was accepted, so elementIndex counts the accepted
          // children of the current run.
          parseState.elementIndex++;
          //fall through
        case 5:
          // Once two children have been seen, any other kind ends the run. After two 3106 children
          // the index is 2, so a 2753 child passes through state 6 to state 8 and is accepted
          // there. After only one, the index is 1 and the 2753 child goes to invalidElement
          // instead.
          if (parseState.elementIndex >= 2 && element.elementKind != 3106)
          {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 6;
            break;
          }
          // Reaching the end with fewer than two children logs a warning and flags invalid XML on
          // the scrub context. It still goes to state 0, which then accepts the end.
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 3106)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          // State 4 makes the next call count this child before testing again, so a run has no
          // upper limit.
          parseState.elementState = 4;
          nextIndex = context.setupElement(3106, this.transform.pairFirstChildHandler);
          break;
        case 6:
          // The second run repeats the same save-and-restart, and state 8 then counts children of
          // kind 2753.
          parseState.saveCount2 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 8;
          break;
        case 7:
          parseState.elementIndex++;
          //fall through
        case 8:
          if (parseState.elementIndex >= 2 && element.elementKind != 2753)
          {
            parseState.elementIndex = parseState.saveCount2;
            // After the second run, only the end of the element is accepted.
            parseState.elementState = 0;
            break;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
            break;
          }
          if (element.elementKind != 2753)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          if (element.qualified != true)
          {
            element = 
            context.invalidElement(element,
            17612,
            17613,
            17614);
            break;
          }
          parseState.elementState = 7;
          nextIndex = context.setupElement(2753, this.transform.pairSecondChildHandler);
          break;
        default:
          // An unknown state falls back to expecting the end.
          context.levels[context.elementLevel].elementState = 0;
          break;
      }
    }
    // Either 0 for the accepted end, or the value setupElement returned for the accepted child.
    return nextIndex;
  }

}
