package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.TransformLookup;

/**
 * Cursor state for the non-visual shape element, with no declared attributes and two children in
 * order: 2001, then 2002.
 */
public final class NonVisualShapeHandler
  implements Cloneable, CursorState {

  /**
   * Null when built with the no-argument constructor; moveNextChild stores cached types on it.
   */
  final MS2008DrawingDiagramTransform transform;

  public XmlCursor reader;

  /*Reference and pending state for streams*/
  public boolean pending;
  private boolean active = false;
  public boolean modified;

  /*Construct an instance given a transform provider*/
  public NonVisualShapeHandler (MS2008DrawingDiagramTransform parentTransform) {
    transform = parentTransform;
  }

  /*Class Constructor*/
  public NonVisualShapeHandler ()
  {transform = null;}

  @Override
  public final void readData (XmlCursor reader)
    throws IOException
  {
    // Clearing pending makes a later unbind do nothing.
    pending = false;
    return;
  }

  /*Return the modified flag*/
  @Override
  public boolean isModified () {
    return modified;
  }

  /*Unbind a pending cursor and rewrite the element's attributes*/
  @Override
  public final void unbind ()
    throws IOException
  {
    // Only a pending handler rewrites its element; later calls return at once.
    if (! pending) return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo outElement = reader.levels[reader.elementLevel].element;
    // The buffer is protected before resetAttributes marks the element modified.
    reader.protectBuffer (element.buf);
    resetAttributes (reader, outElement, element);
    return;
  }

  @Override
  public final void write (TransformLookup transform, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo outElement)
    throws IOException
  {

    /*Initialize the new element*/
    outElement.reset ();
    // The name sits at offset 0, so elementLength equals the buffer length after the append.
    outElement.elementOffset = 0;
    outElement.buf.append (name);
    outElement.elementLength = outElement.buf.length ();
    outElement.elementNamespace = namespace;

    /*Null namespace*/
    if (outElement.elementNamespace == outElement.defaultNamespace)
      outElement.prefixLength = 0;

    /*Get prefix for namespace*/
    else {
      // A prefix is added only outside the default namespace, right after the name in the same
      // buffer.
      String prefix = outElement.mapNamespace (outElement.elementNamespace, namespaces);
      outElement.prefixOffset = outElement.buf.length ();
      outElement.buf.append (prefix);
      outElement.prefixLength = outElement.buf.length () - outElement.prefixOffset;
    }

    /*Reset attributes for new element*/
    resetAttributes (transform, namespaces, outElement);
    return;
  }

  /*Reset all the attributes to their default value*/
  public final void resetAttributes (TransformLookup transform, NamespaceResolver namespaces, ElementInfo outElement)
    throws IOException
  {

    /*Mark read element as output and assign declared attributes*/
    outElement.modified = true;
    // With no declared attributes every existing attribute is dropped by setting the count to 0.
    ElementInfo.AttributeInfo attribute = null;
    outElement.attributeCount = 0;
  }

  /*Copies do not keep the bound cursor*/
  @Override
  public final Object clone () {
    try {
      // Copies share the transform but not the cursor and must be bound again through sendEvent.
      NonVisualShapeHandler newHandler = (NonVisualShapeHandler)super.clone();
      newHandler.reader = null;
      return newHandler;
    }
    catch (CloneNotSupportedException e)
    {throw new Error ("Can't happen???");}
  }

  /*No instance variables need to be duplicated*/
  @Override
  public void setVariables (XmlCursor reader)
    throws IOException {
    return;
  }

  @Override
  public final void sendEvent (XmlCursor reader)
    throws IOException
  {
    // Stored for unbind and resolveRef, which use it without a null check.
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    // The typed startShapeNonVisual callback is used when a namespace handler exists, and is
    // stored on the level for the end event.
    ElementEventListener namespaceHandler = reader.getEventHandler (XmlNamespace.ms_2008_drawing_diagram);
    if (namespaceHandler != null) {
      DrawingEventHandler.class.cast (namespaceHandler).startShapeNonVisual (level.elementId, level.element, this);
      level.namespaceHandler = namespaceHandler;
    }
    else
      reader.eventHandler.startElement (level.element);
    return;
  }

  @Override
  public final void sendEndEvent (XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler (XmlNamespace.ms_2008_drawing_diagram);
    if (namespaceHandler != null)
      DrawingEventHandler.class.cast (namespaceHandler).endShapeNonVisual (level.elementId, level.element);
    else
      reader.eventHandler.endElement (level.element);
    return;
  }

  /*Make the already bound cursor active again*/
  @Override
  public boolean resolveRef (XmlCursor cursor, int level, StreamState streamHandler)
    throws IOException {
    // Fails on a handler that has never been bound by sendEvent.
    this.reader.makeActive ();
    return false;
  }

  /*Using the control table determine the transition associated with the
    state and process appropriately*/
  @Override
  public final int moveNextChild (XmlCursor reader)
    throws IOException
  {

    /*Extract the current ParseState element*/
    int transition = -1;
    ParseState level = reader.levels[reader.elementLevel];

    /*If parent element is empty inform caller Eof*/
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    /*Read the next element and determine upcall*/
    ElementInfo element = reader.readElementWithMC (transform, false, 4020, 4021, 4022);

    /*No element could be read*/
    if (element == null)
      return 0;

    /*Element has been accepted*/
    level.inPreorder = false;
    while (transition < 0) {
      switch (level.elementState) {

      /*Table Driven States*/
      default:
        reader.levels[reader.elementLevel].elementState = 0;
        continue;

      // State 4 requires the 2002 child; ending the element here is logged as invalid, and any
      // other element is rejected.
      case 4:

        /*Continuation State state*/
        if (element.elementKind == 2002) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 0;
            // The foreign type is looked up once and cached on the shared transform.
            if (transform.spTreeType == null)
              transform.spTreeType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingShapeProps");
            transition = reader.setupElement (2002, transform.spTreeType);
            continue;
          }

          /*Element is in void namespace*/
          else {
            element = reader.invalidElement (element, 4020, 4021, 4022);
            continue;
          }
        }

        /*Expected termination for element*/
        else if (element == ElementInfo.NOELEMENT) {
          if (reader.hasLogger ())
            reader.getLogger ().logWarning ("The element '" + reader.getFullPath () + "' ended invalidly");
          if (reader.hasScrubContext ())
            reader.getScrubContext ().hasInvalidXML = true;

          /*Choice status*/
          level.elementState = 0;
          continue;
        }

        /*Closed case termination*/
        element = reader.invalidElement (element, 4020, 4021, 4022);
        continue;

      // Falls through to states 2 and 3 after resetting recovery tracking.
      case 1:

        /*Reset recovery tracking, then continue as the following states*/
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:

        /*Expected termination for element*/
        if (element == ElementInfo.NOELEMENT) {
          // Ending before the required 2001 child is logged as a warning and marks the scrub
          // context invalid.
          if (reader.hasLogger ())
            reader.getLogger ().logWarning ("The element '" + reader.getFullPath () + "' ended invalidly");
          if (reader.hasScrubContext ())
            reader.getScrubContext ().hasInvalidXML = true;

          /*Choice status*/
          level.elementState = 0;
          continue;
        }

        /*Continuation State state*/
        else if (element.elementKind == 2001) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 4;
            // The 2001 child moves parsing to state 4, so 2002 is accepted only after it.
            if (transform.spPrType == null)
              transform.spPrType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
            transition = reader.setupElement (2001, transform.spPrType);
            continue;
          }

          /*Element is in void namespace*/
          else {
            element = reader.invalidElement (element, 4020, 4021, 4022);
            continue;
          }
        }

        /*Illegal transition*/
        element = reader.invalidElement (element, 4020, 4021, 4022);
        continue;

      /*Initial parse state*/
      case 0:

        /*Expected termination for element*/
        if (element == ElementInfo.NOELEMENT)
          return 0;

        /*Illegal transition - exit element*/
        element = reader.invalidElement (element, 4020, 4021, 4022);
        continue;
      }
    }
    return transition;
  }
}
