/*
 * Tracks one chart element whose children come in a fixed order: a string child (kind 2007), a
 * count child (kind 2008), a run of value children (kind 2009) and an extension list (kind 2010).
 * A child whose kind does not fit its slot skips that slot and is tested against the next one.
 * sendEvent stores the cursor and passes the start event to the chart-namespace handler when one
 * is registered, or else to the cursor's generic handler; sendEndEvent does the same for the end.
 * moveNextChild walks the children through the level's elementState. write and unbind rebuild the
 * element with no attributes, and unbind acts only while pending is set.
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

/**
 * Binding for an element whose children are a string, a count, a repeated
 * value element and an extension list.
 */
public final class ChartContainerBinding2 implements Cloneable, CursorState
  {
  /**
   * The transform holds the type descriptors that moveNextChild passes to setupElement;
   * xstringType is also filled in on it.
   */
  public ChartContainerBinding2(DrawingChartTransform parent)
    {
    this.transform = parent;
    }

  /**
   * transform stays null here, and moveNextChild reads it whenever it accepts a child.
   */
  public ChartContainerBinding2()
    {
    this.transform = null;
    }

  /**
   * Only clears pending; the cursor is not read, since this element's rebuild writes no attributes
   * or text.
   */
  public final void readData(XmlCursor reader) throws IOException
    {
    pending = false;
    }

  public boolean isModified()
    {
    return modified;
    }

  public final void unbind() throws IOException
    {
    // Clearing the flag before the rebuild makes a second call a no-op until pending is set again.
    if (!pending) return;
    pending = false;

    XmlCursor reader = this.reader;
    
    // Both locals name the current level's element. It is the buffer being rewritten and also the
    // NamespaceResolver passed on, and the cursor acts as the TransformLookup.
    ElementInfo _element = reader.levels[reader.elementLevel].element;
    ElementInfo _simple = reader.levels[reader.elementLevel].element;
    // The element's text buffer goes to protectBuffer before resetAttributes changes it.
    reader.protectBuffer(_element.buf);
    resetAttributes(reader, _simple, _element);
    }

  public final void write(TransformLookup except,
                   NamespaceResolver container,
                   XmlNamespace element_namespace,
                   String element_tag,
                   ElementInfo buffer) throws IOException
    {
    // The tag is the first text written after reset, so elementOffset is 0 and elementLength is
    // the buffer length; for example, tag "ser" gives length 3.
    buffer.reset();
    buffer.elementOffset = 0;
    buffer.buf.append(element_tag);
    buffer.elementLength = buffer.buf.length();
    buffer.elementNamespace = element_namespace;
    // This is an identity comparison, so only the very object held as defaultNamespace suppresses
    // the prefix.
    if (buffer.elementNamespace == buffer.defaultNamespace)
      {
      buffer.prefixLength = 0;
      }
    else
      {
      // The prefix is appended after the tag in the same buffer and recorded by offset and length;
      // for example, tag "ser" followed by prefix "c" gives prefixOffset 3 and prefixLength 1.
      String prefix = buffer.mapNamespace(buffer.elementNamespace, container);
      buffer.prefixOffset = buffer.buf.length();
      buffer.buf.append(prefix);
      buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
      }

    resetAttributes(except, container, buffer);

    }

  /**
   * Marks the buffer modified and drops all attributes by zeroing the count. except and container
   * are not consulted.
   */
  public final void resetAttributes(TransformLookup except,
                   NamespaceResolver container,
                   ElementInfo buffer) throws IOException
    {
    buffer.modified = true;

    buffer.attributeCount = 0;
}

  final DrawingChartTransform transform;
  /**
   * readData and unbind clear this flag, and unbind does nothing while it is false.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Set by sendEvent, and read by unbind and resolveRef, so those two need sendEvent to have run
   * on this instance first.
   */
  public XmlCursor reader;

  /**
   * Shallow copy with the cursor reference cleared, so a clone needs its own sendEvent before
   * unbind or resolveRef.
   */
  public final Object clone()
    {
    Object copy = null;
    try
      {
      copy = super.clone();
      ((ChartContainerBinding2)copy).reader = null;
      }
    catch (CloneNotSupportedException impossible){ throw new Error("Can't happen???"); }
    return copy;
    }

  public void setVariables(XmlCursor reader) throws IOException
    {
    }

  public final void sendEvent(XmlCursor reader) throws IOException
    {
    this.reader = reader;

    ParseState ps_this = reader.levels[reader.elementLevel];
    ElementInfo ei = ps_this.element;

    // A handler registered for the chart namespace receives this binding along with the element,
    // so it can read or set pending. It is then stored on the level as its namespaceHandler.
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null)
      {
      ((ChartEventHandler)handler).handle(ps_this.elementId, ei, this);
      ps_this.namespaceHandler = handler;
      }
    else
      {
      reader.eventHandler.startElement(ei);
      }
    }

  public final void sendEndEvent(XmlCursor reader) throws IOException
    {
    ParseState ps_this = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null)
      ((ChartEventHandler)handler).endChartContainerBinding2(ps_this.elementId, ps_this.element);
    else
      reader.eventHandler.endElement(ps_this.element);

    }

  /**
   * Reactivates the cursor captured by sendEvent and returns false.
   */
  public boolean resolveRef(XmlCursor moveto, int elementLevel, StreamState ss) throws java.io.IOException
    {
    boolean renewID = false;
    this.reader = this.reader;
    this.reader.makeActive();
    return renewID;
    }

  /**
   * Returns the id from setupElement for the next accepted child, or 0 when there are no more
   * children.
   */
  public final int moveNextChild(XmlCursor moveto) throws IOException
    {
    ParseState ps_this =  moveto.levels[moveto.elementLevel];
    ElementInfo ps_next = null;
    int nextChild = -1;

    // When the element one level up is marked empty, there is nothing to read and 0 is returned.
    if(moveto.levels[moveto.elementLevel-1].element.elementEmpty) return 0;

    // Reads the next child. A null result ends the walk with 0 and leaves elementState unchanged.
    ps_next = moveto.readElementWithMC(this.transform,false,8327, 8328, 8329);
    if( ps_next == null )
      return 0;
    
    ps_this.inPreorder = false;

    // Both continue and break go round again until a child is accepted or state 0 sees the
    // no-element marker. The same ps_next is re-tested under the new state.
    while (nextChild<0)
      {
      switch (ps_this.elementState)
        {
        case 0:  // NO MORE CHILDREN EXPECTED
          // Any real child that reaches state 0 goes to invalidElement, and its result is tested
          // again. Only the no-element marker ends the walk.
          if (ps_next != ElementInfo.NOELEMENT)
            {
            ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            continue;
            }
          else
            {
            nextChild = 0;
            }
          continue;
        // Records recovery state 2 and index 0, then falls through to the string-child test.
        case 1:      // EXPECT FIRST CHILD
            ps_this.recoveryState = 2;
            ps_this.recoveryIndex = 0;

        case 2: 
        case 3:     // FALL THROUGH CHECK FOR FIRST CHILD
           // A child of another kind skips the string slot: elementIndex is restored from
           // saveCount2 and the same child is tried as the count in state 4.
           if (ps_next.elementKind != 2007)
            {
            ps_this.elementIndex = ps_this.saveCount2;
            ps_this.elementState = 4;
            continue;
            }
         else if (ps_next != ElementInfo.NOELEMENT)
            {
            if(ps_next.elementKind != 2007)
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            else if (ps_next.qualified)
              {
                // State moves to the count slot before setup, so the next call resumes there. The
                // string type is looked up once and cached on the shared transform.
                ps_this.elementState = 4;
                if (transform.xstringType == null)
                  transform.xstringType = moveto.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
                nextChild = moveto.setupElement(2007,transform.xstringType);
              }
            else
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            }
          else
            {
            // The content ended where a child was expected. A warning is logged and invalid XML is
            // flagged when those facilities exist, and the state drops to 0.
            if (moveto.hasLogger())
              moveto.getLogger().logWarning("The element '" + moveto.getFullPath() + "' ended invalidly");
            if(moveto.hasScrubContext())
              moveto.getScrubContext().hasInvalidXML = true;
            ps_this.elementState = 0; // NO MORE CHILDREN FOR THIS ELEMENT
            }
          break;
        case 4:  // EXPECT COUNT CHILD
           // A non-count child moves straight on to the value-child run.
           if (ps_next.elementKind != 2008)
            {
            ps_this.elementIndex = ps_this.saveCount2;
            ps_this.elementState = 5;
            continue;
            }
         else if (ps_next != ElementInfo.NOELEMENT)
            {
            if(ps_next.elementKind != 2008)
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            else if (ps_next.qualified)
              {
                ps_this.elementState = 5;
                nextChild = moveto.setupElement(2008,transform.unsignedIntType);
              }
            else
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            }
          else
            {
            if (moveto.hasLogger())
              moveto.getLogger().logWarning("The element '" + moveto.getFullPath() + "' ended invalidly");
            if(moveto.hasScrubContext())
              moveto.getScrubContext().hasInvalidXML = true;
            ps_this.elementState = 0; // NO MORE CHILDREN FOR THIS ELEMENT
            }
           break;
        // Saves the current index in saveCount2 and starts counting value children at 0.
        // saveCount2 is restored when the run ends.
        case 5:  // start of the repeated value children
          ps_this.saveCount2 = ps_this.elementIndex;
          ps_this.elementIndex = 0;
          ps_this.elementState = 7;
          continue;
        // Reached on the call after a value child was accepted. For example, after three value
        // children the fourth call raises elementIndex to 3 before the test; a non-value child
        // then restores saveCount2 and moves to state 8.
        case 6: 
          ps_this.elementIndex++;
        case 7:      // expect a value child
           if (ps_next.elementKind != 2009)
            {
            ps_this.elementIndex = ps_this.saveCount2;
            ps_this.elementState = 8;
            continue;
            }
         else if (ps_next != ElementInfo.NOELEMENT)
            {
            if(ps_next.elementKind != 2009)
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            else if (ps_next.qualified)
              {
                // State 6 makes the next call count this child and look for another value child.
                ps_this.elementState = 6;
                nextChild = moveto.setupElement(2009,transform.numValType);
              }
            else
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            }
          else
            {
            if (moveto.hasLogger())
              moveto.getLogger().logWarning("The element '" + moveto.getFullPath() + "' ended invalidly");
            if(moveto.hasScrubContext())
              moveto.getScrubContext().hasInvalidXML = true;
            ps_this.elementState = 0; // NO MORE CHILDREN FOR THIS ELEMENT
            }
           break;
        case 8:      // expect the extension list
           // Without an extension list the walk goes to state 0, where any remaining real child is
           // rejected.
           if (ps_next.elementKind != 2010)
            {
            ps_this.elementIndex = ps_this.saveCount2;
            ps_this.elementState = 0;
            continue;
            }
         else if (ps_next != ElementInfo.NOELEMENT)
            {
            if(ps_next.elementKind != 2010)
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            else if (ps_next.qualified)
              {
                // The extension list is the last slot, so state 0 rejects any later sibling.
                ps_this.elementState = 0;
                nextChild = moveto.setupElement(2010,transform.extensionListType);
              }
            else
              // invalid element
              ps_next = moveto.invalidElement(ps_next,8327, 8328, 8329); // ps_next is the unexpected element
            }
          else
            {
            if (moveto.hasLogger())
              moveto.getLogger().logWarning("The element '" + moveto.getFullPath() + "' ended invalidly");
            if(moveto.hasScrubContext())
              moveto.getScrubContext().hasInvalidXML = true;
            ps_this.elementState = 0; // NO MORE CHILDREN FOR THIS ELEMENT
            }
           break;
        // An unknown state is reset to 0, so the next pass settles the end.
        default:
          moveto.levels[moveto.elementLevel].elementState = 0;
          break;
        }
      }

    return nextChild;
}
}
