package net.solbero.transform.xsd.openxml.drawing.ss;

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
 * Binding for a two-dimensional transform element in the spreadsheet drawing namespace. It has no
 * attributes of its own. The child sequence it walks is: offset point, extent size, one anchored
 * object chosen by kind, then client data.
 */
public final class Transform2DHandler implements Cloneable, CursorState
{
  private boolean initialized = false;

  /**
   * May be null when built with the no-argument constructor. moveNextChild dereferences it, so
   * parsing needs the instance built with a transform.
   */
  final DrawingSsTransform transform;
  // Contains the transform object.

  public boolean pending;
  // Indicates whether data is pending for the handler.

  public boolean modified;
  // Indicates whether there are persisting changes.

  public XmlCursor A_cursor;
  // The cursor bound to this object.

  public Transform2DHandler (final DrawingSsTransform transform)
  {
    this.transform = transform;
  } // Transform2DHandler


  public Transform2DHandler ()
  {
    this.transform = null;
  } // Transform2DHandler


  @Override
  public final void readData (XmlCursor cursor) throws IOException
  {
    // Indicate that the data has been served.

    this.pending = false;
  } // readData


  @Override
  public boolean isModified ()
  {
    return this.modified;
  } // isModified


  /**
   *  Method unbind - Write object data to backing store prior to unbinding.
   */
  @Override
  public final void unbind () throws IOException
  {
    // Resolve the data

    if (!this.pending)
    {
      return;
    }
    else
    {
      // Indicate that no data is pending for the handler

      this.pending = false;
    } // if

    // A_cursor is set only by sendEvent. unbind with pending set before then has no cursor to use.
    XmlCursor cursor = this.A_cursor;

    ParseState cursorState = cursor.levels[cursor.elementLevel];
    ElementInfo cursorElement = cursorState.element;
    ElementInfo A_element = cursor.levels[cursor.elementLevel].element;

    // The buffer is protected before the attributes are rewritten into it.
    cursor.protectBuffer(cursorElement.buf);

    writeAttributes(cursor, A_element, cursorElement);

  } // unbind


  /**
   *  Method write - Write the element name and attributes to the provided ElementInfo object.
   */
  @Override
  public final void write (TransformLookup lookup, NamespaceResolver resolver, XmlNamespace targetNamespace, String elementName, ElementInfo A_element) throws IOException
  {
    // Reset the element

    A_element.reset();
    // reset clears the buffer, so the name starts at zero and the prefix is appended directly
    // after it.
    A_element.elementOffset = 0;

    // Write the element name

    A_element.buf.append(elementName);
    A_element.elementLength = A_element.buf.length();
    A_element.elementNamespace = targetNamespace;

    // Set the qualification prefix (if any)

    if (A_element.elementNamespace == A_element.defaultNamespace)
    {
      A_element.prefixLength = 0;
    }
    else
    {
      String prefix = A_element.mapNamespace(A_element.elementNamespace, resolver);

      // Example: for name "xfrm" with prefix "a", the prefix offset is 4 and its length is 1.
      A_element.prefixOffset = A_element.buf.length();
      A_element.buf.append(prefix);
      A_element.prefixLength = A_element.buf.length() - A_element.prefixOffset;
    } // if

    writeAttributes(lookup, resolver, A_element);

  } // write


  /**
   *  Method writeAttributes - Write attributes to the provided ElementInfo object.
   */
  public final void writeAttributes (TransformLookup lookup, NamespaceResolver resolver, ElementInfo A_element) throws IOException
  {
    AttributeInfo A_entry = null;

    // No attributes are written, but the element is still marked modified and its attribute count
    // cleared. Rewriting it therefore drops any attributes it had in the source.
    A_element.modified = true;

    A_element.attributeCount = 0;

  } // writeAttributes


  /**
   *  Method clone - Clone a binding instance.
   */
  @Override
  public final Object clone ()
  {
    try
    {
      // This is a shallow copy that shares the transform. The cursor is cleared so the copy is
      // bound afresh by sendEvent.
      Transform2DHandler result = (Transform2DHandler)super.clone();

      // Set the new cursor to null

      result.A_cursor = null;

      return result;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    } // try
  } // clone


  /**
   *  Method setVariables - No variables to set for this type.
   */
  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  } // setVariables


  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    // The cursor is kept so that unbind and resolveRef can use it after the start event.
    A_cursor = cursor;

    ParseState cursorState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);

    // When a namespace handler is present, it receives a typed start event and is recorded on the
    // parse state. Otherwise a generic start event is sent.
    if (handler != null)
    {
      DrawingSsHandler A_namespaceHandler = (DrawingSsHandler)handler;

      A_namespaceHandler.startChild(cursorState.elementId, cursorState.element, this);

      cursorState.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(cursorState.element);
    } // if
  } // sendEvent


  /**
   * sendEndEvent - Transmit the end event to the associated cursor's event handler for the properties of the
   * element described by the cursor.
   */
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState cursorState = cursor.levels[cursor.elementLevel];

    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null)
    {
      DrawingSsHandler A_namespaceHandler = (DrawingSsHandler)handler;

      A_namespaceHandler.endChild15(cursorState.elementId, cursorState.element);
    }
    else
    {
      cursor.eventHandler.endElement(cursorState.element);
    } // if
  } // sendEndEvent


  @Override
  public boolean resolveRef(XmlCursor cursor, int transformID, StreamState state) throws IOException
  {
    // This never matches a reference and always returns false. It only makes the bound cursor
    // active again.
    XmlCursor handler = this.A_cursor;
    boolean match = false;


    this.A_cursor = handler;

    handler.makeActive();

    return match;
  } // resolveRef


  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    int nextTransformId = -1;

    ParseState cursorState = cursor.levels[cursor.elementLevel];
    // This reads the parent level, so it must not be called at the top level.
    ParseState parentState = cursor.levels[cursor.elementLevel - 1];

    if (parentState.element.elementEmpty)
      return 0;

    // Reading native elements into the buffer

    ElementInfo E_element = cursor.readElementWithMC(this.transform, false, 12049, 12050, 12051);

    if (E_element == null)
      return 0;

    cursorState.inPreorder = false;

    // The loop continues until a child transform id is chosen or the end gives 0. Rejection and
    // state-only transitions go round again.
    while (nextTransformId < 0)
    {
      // Determine the next transform to match

      switch (cursorState.elementState)
      {
        case 0 :
          // Waiting for the next element

          if (E_element != ElementInfo.NOELEMENT)
          {
            // Process invalid element

            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if

          // No further children to match

          nextTransformId = 0;
          break;

        // Entry state. It sets a recovery point and then falls into the handling for the offset
        // point.
        case 1 :

          cursorState.recoveryState = 2;
          cursorState.recoveryIndex = 0;

          // DELIBERATE LACK OF BREAK

        case 2 :
        case 3 :
          // Transitioning to element & type one-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2044)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 4;

            // Foreign types are looked up on first use and then cached on the shared transform.
            if (this.transform.transform2DType == null)
            {
              this.transform.transform2DType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Point2D");
            } // if

            nextTransformId = cursor.setupElement(2044, this.transform.transform2DType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 4 :
          // Transitioning to element & type one-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2043)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 5;

            if (this.transform.colOffsetType == null)
            {
              this.transform.colOffsetType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveSize2D");
            } // if

            nextTransformId = cursor.setupElement(2043, this.transform.colOffsetType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        // After the size, the current element's kind selects one of states 7 to 12, without
        // consuming the element. An unknown kind or the end marker selects 13, where it is
        // rejected or reported as an invalid end.
        case 5 :
        case 6 :
          // Choose the state from the kind of the choice element

          cursorState.elementState = stateAfterChild(cursor, E_element);
          break;

        case 7 :
          // Transitioning to element & type substitute-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2027)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            // Each of the alternative objects is followed by the client data element in state 13.
            cursorState.elementState = 13;
            nextTransformId = cursor.setupElement(2027, this.transform.shapeType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 8 :
          // Transitioning to element & type substitute-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2028)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 13;
            nextTransformId = cursor.setupElement(2028, this.transform.groupShapeType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 9 :
          // Transitioning to element & type substitute-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2029)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 13;
            nextTransformId = cursor.setupElement(2029, this.transform.graphicFrameType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 10 :
          // Transitioning to element & type substitute-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2030)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 13;
            nextTransformId = cursor.setupElement(2030, this.transform.connectorType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 11 :
          // Transitioning to element & type substitute-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2031)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 13;
            nextTransformId = cursor.setupElement(2031, this.transform.pictureType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 12 :
          // Transitioning to element & type substitute-occurs

          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2032)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 13;
            nextTransformId = cursor.setupElement(2032, this.transform.relType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        // Client data is required. After it, state 0 accepts only the end of the parent.
        case 13 :
          // Transitioning to element & type extension-one-occurs


          if (E_element == ElementInfo.NOELEMENT)
          {
            // Log the invalid end if the scrubber has an associated logger

            if (cursor.hasLogger())
            {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            } // if
            if (cursor.hasScrubContext())
            {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            cursorState.elementState = 0;
            break;
          }
          else if (E_element.elementKind == 2041)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 0;
            nextTransformId = cursor.setupElement(2041, this.transform.anchorClientDataType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        default :

          // Transition to a waiting state by default

          cursor.levels[cursor.elementLevel].elementState = 0;
      } // switch
    } // while

    return nextTransformId;
  } // moveNextChild


  /**
   * Maps a choice element's kind to the state that consumes it. For example, kind 2031 maps to
   * state 11, which sets up the picture type. Any other kind maps to 13.
   */
  private int stateAfterChild(XmlCursor cursor, ElementInfo E_element) throws IOException
  {
    switch (E_element.elementKind)
    {
      case 2027 :
        return 7;

      case 2028 :
        return 8;

      case 2029 :
        return 9;

      case 2030 :
        return 10;

      case 2031 :
        return 11;

      case 2032 :
        return 12;
      default:
        return 13;
    }
  } // stateAfterChild


} // Transform2DHandler
