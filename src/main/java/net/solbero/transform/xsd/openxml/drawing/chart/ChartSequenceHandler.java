/*
 * Handles a chart element that has no attributes and whose children form a fixed sequence, both
 * when reading it and when writing it back. During parsing, sendEvent binds the cursor and passes
 * the element to the chart namespace listener or to the default handler. moveNextChild is then
 * called again and again, and each call checks and sets up one child. The level's elementState,
 * elementIndex and save counters carry the position between calls. When writing, write lays out
 * the element name and prefix in the element's buffer, and prepareElement leaves the element with
 * no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

/** Reader and writer state for a drawing chart element that has no attributes. */
public final class ChartSequenceHandler implements Cloneable,CursorState {

  /**
   * Supplies the child types passed to setupElement and readElementWithMC; it is null when the
   * no-argument constructor is used.
   */
  final DrawingChartTransform transform;
  /**
   * readData and unbind set this to false; unbind rebuilds the element only while it is true.
   */
  public boolean dirty;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Bound by sendEvent, cleared in clones, and read later by unbind and resolveRef.
   */
  public XmlCursor reader;

  public ChartSequenceHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }

  public ChartSequenceHandler() {
    this.transform = null;
  }
/**
 * An element without attributes has nothing to store while reading, so this only clears dirty.
 */
@Override
public final void readData(XmlCursor eventReader) throws IOException { this.dirty = false; }
@Override
public boolean isModified() { return modified; }

@Override
public final void unbind()
  throws IOException
{
  // A handler not marked dirty leaves the element as it was parsed.
  if (!dirty)
    return;
  dirty = false;

  // Both parent and ei are the current level's element; its buffer is protected before the
  // attribute state is rebuilt in it.
  XmlCursor r = reader;
  ElementInfo parent = r.levels[r.elementLevel].element;
  ElementInfo ei = r.levels[r.elementLevel].element;
  r.protectBuffer(parent.buf);
  prepareElement(r,ei,parent);
}

// write element
@Override
public final void write(TransformLookup context, NamespaceResolver resolver,
  XmlNamespace parentNamespace, String elementName, ElementInfo ei)
  throws IOException
{
  // Reset first so the name starts at offset 0 of an empty buffer.
  ei.reset();
  ei.elementOffset = 0;
  ei.buf.append(elementName);
  ei.elementLength = ei.buf.length();
  ei.elementNamespace = parentNamespace;
  // An element in the default namespace gets no prefix; otherwise the mapped prefix is appended
  // after the name, so a 5-character name with prefix "p" gives prefixOffset 5 and prefixLength 1.
  if(ei.elementNamespace == ei.defaultNamespace)
  ei.prefixLength = 0;
  else {
    String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
    ei.prefixOffset = ei.buf.length();
    ei.buf.append(prefix);
    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
  }
  prepareElement(context,resolver,ei);
}


/**
 * Marks the element as changed and sets its attribute count to zero; no attribute slot is touched.
 */
public final void prepareElement(TransformLookup context, NamespaceResolver resolver,
  ElementInfo ei)
  throws IOException
{
  ei.modified = true;
  int nextAttribute = 0;
  ei.attributeCount = nextAttribute;
}

@Override
public final Object clone() {
  ChartSequenceHandler ret;
    try {
      ret = (ChartSequenceHandler)super.clone();
      // The shallow copy is not bound to a cursor until its own sendEvent runs.
      ret.reader = null;
      return ret;
    } catch (CloneNotSupportedException exc) {
      // Not reached in practice, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
}
@Override
public void setVariables(XmlCursor eventReader)
  throws IOException
{
}

// notify the chart handler, or else the default handler, of the element start
@Override
public final void sendEvent(XmlCursor r)
  throws IOException
{
  // Stored for unbind and resolveRef, which run after this call.
  reader = r;
  ParseState state = r.levels[r.elementLevel];
  ElementEventListener handler = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
  // If a chart namespace listener exists, it is cast to ChartEventHandler, given this handler and
  // recorded on the level state; otherwise the cursor's default handler gets a plain start event.
  if(handler != null) {
    ((ChartEventHandler)handler).handle(state.elementId,state.element,this);
    state.namespaceHandler = handler;
  } else {
    r.eventHandler.startElement(state.element);
  }
}

// notify the chart handler, or else the default handler, of the element end
@Override
public final void sendEndEvent(XmlCursor r)
  throws IOException
{
  ParseState state = r.levels[r.elementLevel];
  ElementEventListener handler = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
  // End events go to the same listener as start events and fall back to the default handler's
  // endElement.
  if(handler != null) {
    ((ChartEventHandler)handler).endChartSequenceHandler(state.elementId,state.element);
  } else {
    r.eventHandler.endElement(state.element);
  }
}

@Override
public boolean resolveRef(XmlCursor eventReader, int elementId,StreamState ss)
  throws IOException
{
  // Needs a cursor stored by sendEvent; that cursor is made active again, and the method always
  // returns false.
  XmlCursor r = reader;
  boolean value = false;
  reader = r;
  reader.makeActive();
  return value;
}
// advance to the next valid child element and set up its state
@Override
public final int moveNextChild(XmlCursor r)
    throws IOException
{
  // newState stays negative until a child is set up or the end is accepted, and that is what ends
  // the loop.
  int newState = -1;
  ParseState state = r.levels[r.elementLevel];
  ElementInfo ei = r.levels[(r.elementLevel - 1)].element;
  // An empty parent element has no children to read.
  if(ei.elementEmpty)
    return 0;
  // Reads the next element; a null result means there is nothing more to process.
  ei = r.readElementWithMC(transform,false,8327,8328,8329);
  if(ei == null)
    return 0;
  state.inPreorder = false;
  // elementState is kept on the level, so each call resumes where the previous one stopped after
  // setting up a child.
  for(;newState < 0;) {
    switch(state.elementState) {
    // An unknown state restarts at 0.
    default:
      r.levels[r.elementLevel].elementState = 0;
      break;
    case 0:
      // State 0 accepts only the end of the parent; any other element goes through invalidElement,
      // whose result is tested next.
      if(ei != ElementInfo.NOELEMENT)
        ei = r.invalidElement(ei,8327,8328,8329);
      else
        newState = 0;
      break;
    case 1:
      // State 1 records the recovery position before the first child is checked.
      state.recoveryState = 2;
      state.recoveryIndex = 0;

    case 2: // fall through
    case 3: // fall through
    case 4: // fall through
      // An optional element of kind 2178 comes first; any other kind restores elementIndex from
      // saveCount3 and moves to state 5 without consuming the element.
      if(ei.elementKind != 2178) {
        state.elementIndex = state.saveCount3;
        state.elementState = 5;
        continue;
      }
      if(ei == ElementInfo.NOELEMENT) {
        if(r.hasLogger())
          r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
        if(r.hasScrubContext())
          r.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if(ei.elementKind != 2178) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      if(!ei.qualified) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      // The next call continues at state 5, and this call returns the result of setupElement.
      state.elementState = 5;
      newState = r.setupElement(2178,transform.booleanType);
      break;
    case 5:
      // State 5 saves elementIndex in saveCount3 and zeroes it for the run of kind 2142 elements.
      state.saveCount3 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 7;
      continue;

    case 6:
      // Reached after each 2142 element, so any number of them may follow in a row.
      state.elementIndex++;

    case 7: // fall through
      if(ei.elementKind != 2142) {
        state.elementIndex = state.saveCount3;
        state.elementState = 8;
        continue;
      }
      if(ei == ElementInfo.NOELEMENT) {
        if(r.hasLogger())
          r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
        if(r.hasScrubContext())
          r.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if(ei.elementKind != 2142) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      if(!ei.qualified) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      state.elementState = 6;
      newState = r.setupElement(2142,transform.surfaceSerType);
      break;
    case 8:
      // At most one optional element of kind 2179 is read here, then the sequence moves to state
      // 9.
      if(ei.elementKind != 2179) {
        state.elementIndex = state.saveCount3;
        state.elementState = 9;
        continue;
      }
      if(ei == ElementInfo.NOELEMENT) {
        if(r.hasLogger())
          r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
        if(r.hasScrubContext())
          r.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if(ei.elementKind != 2179) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      if(!ei.qualified) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      state.elementState = 9;
      newState = r.setupElement(2179,transform.bandFmtsType);
      break;
    case 9:
      // The counted run of kind 2146 elements uses elementIndex, and the previous value is held in
      // saveCount2.
      state.saveCount2 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 11;
      continue;

    case 10:
      state.elementIndex++;

    case 11: // fall through
      // Index 0 and index 1 require a 2146 element and index 2 takes one if it is present, so two
      // or three are read. With three, the calls run at index 0, 1 and 2, and the next call finds
      // 3 and moves on.
      if(state.elementIndex == 3) {
        state.elementIndex = state.saveCount2;
        state.elementState = 12;
        continue;
      }
      if(state.elementIndex == 0 || state.elementIndex == 1 || ei.elementKind == 2146) {
        // If the parent ends before the required elements, a warning is logged when a logger
        // exists, the scrub context is marked as holding invalid XML, and the state returns to 0,
        // where the end is accepted.
        if(ei == ElementInfo.NOELEMENT) {
          if(r.hasLogger())
            r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
          if(r.hasScrubContext())
            r.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if(ei.elementKind != 2146) {
          ei = r.invalidElement(ei,8327,8328,8329);
          continue;
        }
        if(!ei.qualified) {
          ei = r.invalidElement(ei,8327,8328,8329);
          continue;
        }
        state.elementState = 10;
        newState = r.setupElement(2146,transform.unsignedIntType);
        break;
      }
      // No third 2146 element is present, so the sequence continues at state 12.
      state.elementIndex = state.saveCount2;
      state.elementState = 12;

    case 12: // fall through
      // An optional extension list of kind 2010 closes the sequence; after it, or without it,
      // state 0 expects the end.
      if(ei.elementKind != 2010) {
        state.elementIndex = state.saveCount2;
        state.elementState = 0;
        continue;
      }
      if(ei == ElementInfo.NOELEMENT) {
        if(r.hasLogger())
          r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
        if(r.hasScrubContext())
          r.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if(ei.elementKind != 2010) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      if(!ei.qualified) {
        ei = r.invalidElement(ei,8327,8328,8329);
        continue;
      }
      state.elementState = 0;
      newState = r.setupElement(2010,transform.extensionListType);
      break;
    }
  }
  // 0 means the parent's children are finished; any other value comes from setupElement.
  return newState;
}
}
