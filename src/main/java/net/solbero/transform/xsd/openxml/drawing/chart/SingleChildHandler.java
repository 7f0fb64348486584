/*
 * Drives one cursor level whose children may only be repeats of element kind 2009, each set up
 * with transform's strValType. moveNextChild reads one child per call and keeps its place in the
 * level's elementState, elementIndex and saveCount2. sendEvent and sendEndEvent route events to a
 * ChartEventHandler for the drawing chart namespace, or to the cursor's eventHandler. write gives
 * an element its name, optional prefix and no attributes. The cursor kept by sendEvent is the one
 * unbind and resolveRef later use.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;

public final class SingleChildHandler
implements Cloneable, CursorState
{
  /**
   * Passed to readElementWithMC and read for strValType; null after the no-argument constructor.
   */
  final DrawingChartTransform transform;

  private boolean initialized = false;

  public boolean dirty;
  public boolean modified;
  /**
   * Captured in sendEvent; a clone starts with it null.
   */
  public XmlCursor reader;

  public SingleChildHandler ( DrawingChartTransform t )
  {
    transform = t;
  }

  public SingleChildHandler ()
  {
    transform = null;
  }

  final public void readData ( XmlCursor xmlreader ) throws java.io.IOException
  {
    dirty = false;
  }

  public boolean isModified ()
  {
    return modified;
  }

  /**
   * Returns at once unless dirty. The flag is cleared first, then the current level's buffer is
   * protected and its attributes rewritten.
   */
  final public void unbind () throws java.io.IOException
  {
    if ( !dirty ) return;

    dirty = false;

    XmlCursor xmlreader = reader;
    ElementInfo element = xmlreader.levels[xmlreader.elementLevel].element;
    ElementInfo attrElement = xmlreader.levels[xmlreader.elementLevel].element;

    xmlreader.protectBuffer(element.buf);

    writeAttributes ( xmlreader, attrElement, element );
  }

  /**
   * Offsets point into element.buf: the name sits at 0 and any prefix follows it, so prefixOffset
   * equals the name length.
   */
  final public void write ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element ) throws java.io.IOException
  {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;

    if ( element.elementNamespace == element.defaultNamespace )
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace ( element.elementNamespace, resolver );

      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes ( lookup, resolver, element );
  }

  final public void writeAttributes ( TransformLookup lookup, NamespaceResolver resolver, ElementInfo element ) throws java.io.IOException
  {
    element.modified = true;
    Object e = null;
    element.attributeCount = 0;

  }
  final public Object clone ()
  {
    try
    {
      SingleChildHandler copy = (SingleChildHandler) super.clone();

      copy.reader = null;
     
      return copy;
    }
    catch ( CloneNotSupportedException e )
    {
      throw new Error ( "Can't happen???");
    }
  }

  public void setVariables ( XmlCursor xmlreader ) throws java.io.IOException
  {
  }

  /**
   * Routes the start event for the current level and records the chosen namespace handler on it.
   */
  final public void sendEvent ( XmlCursor xmlreader ) throws java.io.IOException
  {
    reader = xmlreader;
    ParseState level = xmlreader.levels[xmlreader.elementLevel];

    ElementEventListener fh = xmlreader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if ( fh != null )
    {
      ((ChartEventHandler)fh).handle( level.elementId, level.element, this );
      level.namespaceHandler = fh;
    }
    else
      xmlreader.eventHandler.startElement ( level.element );
  }

  final public void sendEndEvent ( XmlCursor xmlreader ) throws java.io.IOException
  {
    ParseState level = xmlreader.levels[xmlreader.elementLevel];

    ElementEventListener fh = xmlreader.getEventHandler ( XmlNamespace.openxml_drawing_chart );
    if ( fh != null )
      ((ChartEventHandler)fh).endSingleChildHandler( level.elementId, level.element );
    else
      xmlreader.eventHandler.endElement ( level.element );
  }

  /**
   * Uses the reader captured by sendEvent, ignores its arguments, and always reports false.
   */
  public boolean resolveRef ( XmlCursor xmlreader, int id, StreamState postProcessor ) throws java.io.IOException
  {
    XmlCursor current = reader;
    boolean retval = false;

    reader = current;
    reader.makeActive();

    return retval;
  }

  /**
   * Returns 0 when the parent was empty or nothing was read. Otherwise it switches on elementState
   * until retval is not negative. A wrong or unqualified element goes through invalidElement and
   * is tested again.
   */
  final public int moveNextChild ( XmlCursor xmlreader ) throws java.io.IOException
  {
    int retval = -1;
    ParseState level = xmlreader.levels[xmlreader.elementLevel];
    if ( xmlreader.levels[xmlreader.elementLevel-1].element.elementEmpty ) return 0;

    ElementInfo element = xmlreader.readElementWithMC(transform,false,8327,8328,8329);
    if ( element == null ) return 0;
    level.inPreorder = false;

    while ( retval < 0 )
    {
      switch ( level.elementState )
      {
        case 0:
          // START STATE

          if ( element == ElementInfo.NOELEMENT )
          {
            retval = 0;
            break;
          }

          element = xmlreader.invalidElement(element,8327,8328,8329);
          break;

        // Falls through cases 2 and 3, which save elementIndex in saveCount2 and begin counting at
        // 0 in state 5.
        case 1:
          // Recovery state

          level.recoveryState = 2;
          level.recoveryIndex = 0;

        case 2:
          // Recovery start

        case 3:
          // Recovery loop

          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          break;

        case 4:
          // Check for elements

          level.elementIndex++;

        case 5:
          // Example: with children 2009, 2009 and then NOELEMENT, calls one and two set up each
          // 2009 child, the second after raising elementIndex to 1. Call three raises it to 2,
          // finds no match, restores it from saveCount2 and returns 0 through state 0.
          if ( element.elementKind == 2009 )
          {
            // Found a matching element

            if ( element == ElementInfo.NOELEMENT )
            {
              // Element is empty

              if ( xmlreader.hasLogger() )
              {
                xmlreader.getLogger().logWarning("The element '" + xmlreader.getFullPath() + "' ended invalidly");
              }
              if ( xmlreader.hasScrubContext() )
                xmlreader.getScrubContext().hasInvalidXML = true;

              level.elementState = 0;
              break;
            }

            if ( element.elementKind != 2009 )
            {
              // Found the wrong element

              element = xmlreader.invalidElement ( element, 8327, 8328, 8329 );
              break;
            }

            if ( ! element.qualified )
            {
              // Found a mismatched namespace

              element = xmlreader.invalidElement(element,8327,8328,8329);
              break;
            }

            // We're done

            level.elementState = 4;
            // State 4 is set before setup, so the next call counts this child first.
            retval = xmlreader.setupElement ( 2009, transform.strValType );
            break;
          }

          // No more matching elements

          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;

        default:
          // BAD STATE ... RESET TO START STATE

          xmlreader.levels[xmlreader.elementLevel].elementState = 0;
          // Any unknown state is reset to 0 and run again in the same loop.
          break;
      }
    }

    return retval;
  }
}
