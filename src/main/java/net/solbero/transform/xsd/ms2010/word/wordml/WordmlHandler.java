/*
 * Handles one element of the ms_2010_word_wordml namespace whose content is a run of children of
 * kind 2276. write rebuilds the element's name and prefix, and both write and unbind leave the
 * element with no attributes. Start and end events go to a registered WordmlEventHandler through
 * its WordmlHandler callbacks, or else to the cursor's generic handler. Only sendEvent sets
 * context, which unbind and resolveRef read later. moveNextChild keeps its place across calls in
 * the current ParseState's elementState, elementIndex and saveCount2.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WordmlHandler 
  implements  Cloneable
  ,CursorState
{
  /**
   * moveNextChild reads childElementType from this object, so the no-argument constructor yields
   * an instance that cannot walk children.
   */
  final MS2010WordWordmlTransform transform;
  private boolean active = false;
  public WordmlHandler(MS2010WordWordmlTransform transform) {
    this.transform = transform;
  }
  public WordmlHandler() {
    this.transform = null;
  }
  public boolean pending;
  public boolean modified;
  public XmlCursor context;

@Override
public final void readData(XmlCursor cxt)  throws IOException {
  pending = false;
}

@Override
public boolean isModified() {
  return modified;
}

/**
 * Acts once for each time pending is set. It protects the element's buffer on the cursor and then
 * empties the attribute list.
 */
@Override
public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor cxt = context;
        ParseState level = 
          (cxt.levels[cxt.elementLevel]);
        ElementInfo ei = level.element;
        final ElementInfo xei 
          =(level.element);
        cxt.protectBuffer(ei.buf);
        prepareAttributes(cxt,ei,xei);
}

/**
 * Uses the same buffer layout as ShapeExtensionHandler.write: the name starts at offset 0 and any
 * prefix is appended after it.
 */
@Override
public final void write(TransformLookup cxt, NamespaceResolver ns, 
XmlNamespace namespace,String name, ElementInfo ei)
  throws IOException
{
  ei.reset();
  ei.elementOffset = 0;
  ei.buf.append(name);
  ei.elementLength = ei.buf.length();
  ei.elementNamespace = namespace;
  if (ei.elementNamespace == ei.defaultNamespace)
  {
    ei.prefixLength = 0;
  }
  else
  {
    String p = ei.mapNamespace(ei.elementNamespace
    ,ns
    );
    ei.prefixOffset = ei.buf.length();
    ei.buf.append(p);
    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
  }
  prepareAttributes(cxt,ns,ei);
}


/**
 * Setting attributeCount to 0 discards any attributes the element held, and the modified mark
 * makes the element's content be taken from ei.
 */
public final void prepareAttributes(TransformLookup cxt
,NamespaceResolver ns, ElementInfo ei)
  throws IOException
{
  // this element has no attributes
  ei.modified = true;
  XmlNamespace namespace = null;
  ei.attributeCount = 0;
}

@Override
public final Object clone() {
  try {
    WordmlHandler copy 
    = (WordmlHandler)super.clone();
    copy.context = null;
    return copy;
  } catch (CloneNotSupportedException ex) {
    throw new Error("Can't happen???");
  }
}

@Override
public void setVariables(XmlCursor cxt)
  throws IOException
{

}

/**
 * The listener must be a WordmlEventHandler, or the cast fails. Because this has static type
 * WordmlHandler, the WordmlHandler overload of startChild is the one called.
 */
@Override
public final void sendEvent(XmlCursor cxt)
  throws IOException {
  
  context = cxt;
  ParseState level = 
    (cxt.levels[cxt.elementLevel]);
  ElementEventListener h = cxt.getEventHandler(XmlNamespace.ms_2010_word_wordml);
  if (h != null) {
    WordmlEventHandler nsh = (WordmlEventHandler)h;
    nsh.startChild(level.elementId,level.element,this);
    level.namespaceHandler = h;
  } else { 
    cxt.eventHandler
      .startElement(level.element);
  } 
}

@Override
public final void sendEndEvent(XmlCursor cxt)
  throws IOException {
  ParseState level = 
    (cxt.levels[cxt.elementLevel]);
  ElementEventListener h = cxt.getEventHandler(XmlNamespace.ms_2010_word_wordml);
  if (h != null) {
    WordmlEventHandler nsh = (WordmlEventHandler)h;
    nsh.endWordmlHandler(level.elementId
      ,level.element);
  } else { 
    cxt.eventHandler
      .endElement(level.element);
  } 
}

/**
 * Ignores its arguments, reactivates the cursor saved by sendEvent and returns false. A null
 * context throws NullPointerException.
 */
@Override
public boolean resolveRef(XmlCursor cursor, int id
  , StreamState ref)
  throws IOException
{
XmlCursor cxt = context;
boolean result = false;
context = cxt;
context.makeActive();
return result;
}

/**
 * Example from state 1 with two 2276 children followed by another item. The first call saves
 * elementIndex to saveCount2, resets it to 0, sets up the first child and moves to state 4. The
 * second call raises elementIndex to 1 and sets up the second child. The third call raises it to
 * 2, finds the other kind, restores saveCount2 and lets state 0 handle the item.
 */
@Override
public final int moveNextChild(XmlCursor cxt)
  throws IOException
{
  
  ParseState level = 
    (cxt.levels[cxt.elementLevel]);
  ParseState lastLevel 
    = (cxt.levels[cxt.elementLevel-1]);
  if (lastLevel.element.elementEmpty) return 0;
  ElementInfo ei = (level.element);
  if ((ei 
      = cxt.readElementWithMC(transform,false
      ,8290
      ,8291
      ,8292
      )) == null) return 0;
  level.inPreorder = false;
  int nextId = -1;
  // the children are a repeating sequence of elements of kind 2276
  while (nextId < 0) {
    switch ( level.elementState) {
    case 0:
      if (ei != ElementInfo.NOELEMENT) {
          ei = cxt.invalidElement(
          ei
          ,8290
          ,8291
          ,8292
          ); 
        continue;
      }
      return 0;
      
    // State 4 follows a child that was just set up. It counts that child and then falls into state
    // 5's checks for the next one.
    case 4:
      level.elementIndex++;
    case 5:
      // An item that is not of kind 2276 ends the run. elementIndex goes back to the value saved
      // in saveCount2, and state 0 either returns 0 at NOELEMENT or reports the item invalid.
      if (ei.elementKind !=2276) { 
        level.elementIndex = level.saveCount2; 
        level.elementState = 0; 
        continue;
      }
      else if (ei == ElementInfo.NOELEMENT) {
        if (cxt.hasLogger()) {
          cxt.getLogger().logWarning("The element '"+cxt.getFullPath()
          +"' ended invalidly");
          
        }
        if (cxt.hasScrubContext()) {
          cxt.getScrubContext().hasInvalidXML = true;
        }
        level.elementState = 0; continue;
      } 
      else if (ei.elementKind 
      != 2276) { ei = cxt.invalidElement(
      ei
      ,8290
      ,8291
      ,8292
      ); continue; } 
      else if (!ei.qualified) {
        ei = cxt.invalidElement(
        ei
        ,8290
        ,8291
        ,8292
        ); continue; } 
      level.elementState = 4;
      nextId = cxt.setupElement(
      2276
      ,transform.childElementType
      ); 
      continue;
      
    // States 1 and 2 enter the run only if the current element is a child. Otherwise elementIndex
    // is restored from saveCount1 and state 0 takes over.
    case 1:
      level.recoveryState = 2; level.recoveryIndex = 0; 
    case 2:
      if (isChildElement(cxt,ei)) break;
      level.elementIndex = level.saveCount1;
      level.elementState = 0;
      continue;
    case 3:
      break;
    default:
      level.elementState = 0;
      continue;
    }
    // Entering the run saves elementIndex in saveCount2 and restarts the count at 0. State 5 then
    // checks the element.
    level.saveCount2 = level.elementIndex;
    level.elementIndex = 0;
    level.elementState = 5;
  }
  return nextId;
}

/**
 * Returns true only for kind 2276, the one child kind this element accepts.
 */
private boolean isChildElement(XmlCursor cxt, 
  ElementInfo ei)
  throws IOException
{
  switch (ei.elementKind) {
  case 2276: return true;
  default : return false;
  }
}

}
