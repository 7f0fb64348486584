/*
 * Steps through the children of one cursor level in a fixed order: an optional kind 2008, then any
 * number of kind 2018, then an optional kind 2010. Each child found is set up with the matching
 * type from transform. moveNextChild keeps its place between calls in the level's elementState,
 * elementIndex and saveCount2. Start and end events go to a ChartEventHandler for the drawing
 * chart namespace, or else to the cursor's eventHandler. write and writeAttributes rebuild the
 * element with no attributes. sendEvent records the cursor that unbind and resolveRef later use.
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

public final class MultiChildHandler
implements Cloneable, CursorState
{
  /**
   * Supplies the type objects passed to setupElement and the argument given to readElementWithMC;
   * it is null after the no-argument constructor.
   */
  final DrawingChartTransform transform;

  private boolean initialized = false;

  public boolean dirty;
  public boolean modified;
  public XmlCursor reader;

  public MultiChildHandler ( DrawingChartTransform t )
  {
    transform = t;
  }

  public MultiChildHandler ()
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
   * Runs only while dirty and clears the flag before rewriting, using the cursor saved by
   * sendEvent.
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
   * Name first at offset 0, then any prefix appended after it; no prefix is written when the
   * namespace is the same object as the default namespace.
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
      MultiChildHandler copy = (MultiChildHandler) super.clone();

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
   * Stores the cursor for unbind and resolveRef, then routes the start event and records the
   * namespace handler on the level.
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

  /**
   * Looks the handler up again instead of using level.namespaceHandler, and calls the end method
   * for this handler type.
   */
  final public void sendEndEvent ( XmlCursor xmlreader ) throws java.io.IOException
  {
    ParseState level = xmlreader.levels[xmlreader.elementLevel];

    ElementEventListener fh = xmlreader.getEventHandler ( XmlNamespace.openxml_drawing_chart );
    if ( fh != null )
      ((ChartEventHandler)fh).endMultiChildHandler( level.elementId, level.element );
    else
      xmlreader.eventHandler.endElement ( level.element );
  }

  /**
   * Reactivates the saved reader, not the cursor passed in; the result is always false.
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
   * Each call reads one child and returns once setupElement gives a result that is not negative,
   * or returns 0 when children run out. Example with children 2008, 2018, 2018, 2010 starting in
   * state 3. Call one matches 2008 and sets state 4. Call two saves elementIndex, resets it to 0,
   * matches 2018 in state 6 and sets state 5. Call three raises the index to 1 and matches again.
   * Call four raises it to 2, finds no 2018, restores the index, then matches 2010 in state 7 and
   * sets state 0. Call five returns 0 on NOELEMENT.
   */
  final public int moveNextChild ( XmlCursor xmlreader ) throws java.io.IOException
  {
    int retval = -1;
    ParseState level = xmlreader.levels[xmlreader.elementLevel];
    // An empty parent has no children, so nothing is read.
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

        // Starts recovery and falls through, so the first optional element is checked at once.
        case 1:
          // Recovery state

          level.recoveryState = 2;
          level.recoveryIndex = 0;

        case 2:
          // Recovery start

        case 3:
          // Recovery loop

          if ( element.elementKind != 2008 )
          {
            // First element absent, go on to the repeated element

            level.elementIndex = level.saveCount2;
            level.elementState = 4;
            break;
          }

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

          if ( element.elementKind != 2008 )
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
          // State 4 is set first, so the next call starts counting the repeated element.
          retval = xmlreader.setupElement ( 2008, transform.unsignedIntType );
          break;

        // Saves the outer count in saveCount2 and resets elementIndex to 0 for the 2018 repeats;
        // state 6 checks them.
        case 4:
          // Start counting the repeated element

          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 6;
          break;

        case 5:
          // Count another instance

          level.elementIndex++;

        case 6:
          // Check for another instance

          if ( element.elementKind != 2018 )
          {
            // No more instances

            level.elementIndex = level.saveCount2;
            // The repeat count is given back from saveCount2 before the trailing optional element
            // is checked.
            level.elementState = 7;
            break;
          }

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

          if ( element.elementKind != 2018 )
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

          level.elementState = 5;
          retval = xmlreader.setupElement ( 2018, transform.lvlType );
          break;

        // Whether or not kind 2010 is present, the state ends at 0, so only NOELEMENT can follow
        // without going to invalidElement.
        case 7:
          // Check for 0 or 1 times

          if ( element.elementKind != 2010 )
          {
            // Optional element is absent

            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            break;
          }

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

          if ( element.elementKind != 2010 )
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

          level.elementState = 0;
          retval = xmlreader.setupElement ( 2010, transform.extensionListType );
          break;

        default:
          // BAD STATE ... RESET TO START STATE

          xmlreader.levels[xmlreader.elementLevel].elementState = 0;
          break;
      }
    }

    return retval;
  }
}
