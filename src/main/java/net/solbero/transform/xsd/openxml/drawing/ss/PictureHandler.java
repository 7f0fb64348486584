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
 * Binding for one picture element in the spreadsheet drawing namespace. It holds the optional
 * macro and fPublished attributes and walks the element's children in a fixed order: non-visual
 * properties, blip fill, shape properties, then an optional shape style.
 */
public final class PictureHandler implements Cloneable, CursorState
{
  private boolean initialized = false;

  /**
   * May be null when built with the no-argument constructor. moveNextChild then fails on the first
   * lookup through it, so parsing needs the instance built with a transform.
   */
  final DrawingSsTransform transform;
  // Contains the transform object.

  public boolean pending;
  // Indicates whether data is pending for the handler.

  public boolean modified;
  // Indicates whether there are persisting changes.

  public XmlCursor A_cursor;
  // The cursor bound to this object.

  public String A_macro;
  // The value of the macro attribute

  public boolean A_hasMacro;
  // Indicates whether the macro attribute is present

  public boolean A_fPublished;
  // The value of the fPublished attribute

  public boolean A_hasFPublished;
  // Indicates whether the fPublished attribute is present

  public PictureHandler (final DrawingSsTransform transform)
  {
    this.transform = transform;
  } // PictureHandler


  /**
   * Leaves the transform null. An instance built this way can write attributes but cannot walk
   * children.
   */
  public PictureHandler ()
  {
    this.transform = null;
  } // PictureHandler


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

    // A_cursor is set only by sendEvent, so unbind must not run with pending set before an event
    // has bound a cursor.
    XmlCursor cursor = this.A_cursor;

    ParseState cursorState = cursor.levels[cursor.elementLevel];
    ElementInfo cursorElement = cursorState.element;
    ElementInfo A_element = cursor.levels[cursor.elementLevel].element;

    // The element buffer is protected before attributes are appended to it, so the cursor does not
    // reuse or discard it while it is being rewritten.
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
    // The name starts at offset zero because reset clears the buffer first. The prefix and each
    // attribute are then appended after it, and each is located by its own offset and length.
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

      // Example: for elementName "pic" with prefix "xdr", the buffer reads "picxdr", the prefix
      // offset is 3 and its length is 3.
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

    // Marking the element modified tells the writer to emit it from the rebuilt buffer rather than
    // from the source bytes.
    A_element.modified = true;

    // The attribute count is rebuilt from zero every time, so attribute slots left over from an
    // earlier write are reused and not appended.
    A_element.attributeCount = 0;

    if (this.A_hasMacro)
    {
      // Attribute slots are allocated lazily and kept across writes. An existing entry object is
      // overwritten in place.
      if (A_element.attributes[A_element.attributeCount] == null)
        A_element.attributes[A_element.attributeCount] = A_element.newAttribute();
      A_entry = A_element.attributes[A_element.attributeCount];
      A_element.attributeCount += 1;
      A_entry.kind = 0;

      StringBuffer buf = A_element.buf;

      // The value is written before the name. With a null macro but A_hasMacro set, the attribute
      // is still emitted, with an empty value of length zero.
      A_entry.valueOffset = buf.length();
      if (this.A_macro != null)
        buf.append(this.A_macro);
      A_entry.valueLength = buf.length() - A_entry.valueOffset;

      A_entry.nameOffset = buf.length();
      buf.append("macro");
      A_entry.nameLength = buf.length() - A_entry.nameOffset;

      A_entry.prefixLength = 0;
      // Attributes are written unprefixed, in no namespace.
      A_entry.namespace = XmlNamespace.unknownNamespace;
    } // if


    if (this.A_hasFPublished)
    {
      if (A_element.attributes[A_element.attributeCount] == null)
        A_element.attributes[A_element.attributeCount] = A_element.newAttribute();
      A_entry = A_element.attributes[A_element.attributeCount];
      A_element.attributeCount += 1;
      A_entry.kind = 0;

      StringBuffer buf = A_element.buf;

      A_entry.valueOffset = buf.length();
      // The boolean is appended as the text "true" or "false".
      buf.append(this.A_fPublished);
      A_entry.valueLength = buf.length() - A_entry.valueOffset;

      A_entry.nameOffset = buf.length();
      buf.append("fPublished");
      A_entry.nameLength = buf.length() - A_entry.nameOffset;

      A_entry.prefixLength = 0;
      A_entry.namespace = XmlNamespace.unknownNamespace;
    } // if
  } // writeAttributes


  /**
   *  Method clone - Clone a binding instance.
   */
  @Override
  public final Object clone ()
  {
    try
    {
      // This is a shallow copy: the transform reference and the attribute values are shared. Only
      // the cursor binding is dropped, so the copy must be bound again by sendEvent.
      PictureHandler result = (PictureHandler)super.clone();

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
    // The cursor is remembered here so that unbind and resolveRef can reach the current element
    // later.
    A_cursor = cursor;

    ParseState cursorState = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);

    if (handler != null)
    {
      DrawingSsHandler A_namespaceHandler = (DrawingSsHandler)handler;

      A_namespaceHandler.startChild(cursorState.elementId, cursorState.element, this);

      // The namespace handler is recorded on the parse state only when one exists. Without a
      // namespace handler, the generic start event goes to the cursor's default event handler.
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

      A_namespaceHandler.endChild(cursorState.elementId, cursorState.element);
    }
    else
    {
      cursor.eventHandler.endElement(cursorState.element);
    } // if
  } // sendEndEvent


  @Override
  public boolean resolveRef(XmlCursor cursor, int transformID, StreamState state) throws IOException
  {
    // No reference is matched here, so this always returns false. It only reactivates the bound
    // cursor, which must have been set by sendEvent.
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
    // This needs a parent level, so elementLevel must be at least 1 when it is called.
    ParseState parentState = cursor.levels[cursor.elementLevel - 1];

    if (parentState.element.elementEmpty)
      return 0;

    // Reading native elements into the buffer

    ElementInfo E_element = cursor.readElementWithMC(this.transform, false, 12049, 12050, 12051);

    if (E_element == null)
      return 0;

    cursorState.inPreorder = false;

    // The loop runs until a child transform is chosen (a positive id) or the end is reached (0).
    // Branches that only reject an element or change state loop again with the element that is now
    // current.
    while (nextTransformId < 0)
    {
      // Determine the next transform to match

      switch (cursorState.elementState)
      {
        // In state 0 only the end of the parent is acceptable. Any leftover element is rejected,
        // and the loop continues with whatever invalidElement returns.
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

        // Entry state. It records a recovery point and then shares the handling of states 2 and 3.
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
          else if (E_element.elementKind == 2018)
          {
            // A child with the right kind but no namespace qualification is treated as invalid,
            // not matched.
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 4;
            nextTransformId = cursor.setupElement(2018, this.transform.pictureNonVisualType);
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
          else if (E_element.elementKind == 2019)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 5;

            // Foreign types are looked up once and cached on the shared transform object.
            if (this.transform.blipFillType == null)
            {
              this.transform.blipFillType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_BlipFillProperties");
            } // if

            nextTransformId = cursor.setupElement(2019, this.transform.blipFillType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 5 :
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
          else if (E_element.elementKind == 2008)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 6;

            if (this.transform.rowOffsetType == null)
            {
              this.transform.rowOffsetType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
            } // if

            nextTransformId = cursor.setupElement(2008, this.transform.rowOffsetType);
          }
          else
          {
            E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
            break;
          } // if
          break;

        case 6 :
          // Transitioning to element & type zero or one occurrence

          if (E_element.elementKind != 2009)
          {
            // Reprocess the element

            cursorState.elementIndex = cursorState.saveCount2;
            cursorState.elementState = 0;
            continue;
          } // if

          // Log the invalid end if the scrubber has an associated logger

          if (E_element == ElementInfo.NOELEMENT)
          {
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
          } // if

          if (E_element.elementKind == 2009)
          {
            if (!E_element.qualified)
            {
              E_element = cursor.invalidElement(E_element, 12049, 12050, 12051);
              break;
            } // if

            cursorState.elementState = 0;

            if (this.transform.extentType == null)
            {
              this.transform.extentType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
            } // if

            nextTransformId = cursor.setupElement(2009, this.transform.extentType);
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


} // PictureHandler
