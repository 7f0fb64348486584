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
 * Cursor state for one element of this namespace whose only declared attribute is modelId; it
 * parses a fixed sequence of child elements through the state machine in moveNextChild.
 */
public final class PointHandler
  implements Cloneable, CursorState {

  /**
   * Null when built with the no-argument constructor; moveNextChild reads its cached types, so
   * such an instance cannot parse children.
   */
  final MS2008DrawingDiagramTransform transform;

  public XmlCursor reader;

  /*Reference and pending state for streams*/
  public boolean pending;
  /**
   * Never read or written in the shown code; clone copies it unchanged.
   */
  private boolean active = false;
  public boolean modified;

  /*Declared attributes for element*/
  public String modelId;

  /*Construct an instance given a transform provider*/
  public PointHandler (MS2008DrawingDiagramTransform parentTransform) {
    transform = parentTransform;
  }

  /*Class Constructor*/
  public PointHandler ()
  {transform = null;}

  /**
   * Attribute values are not captured here; clearing pending makes a later unbind do nothing until
   * pending is set again.
   */
  @Override
  public final void readData (XmlCursor reader)
    throws IOException
  {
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
    // Only a pending handler rewrites its element, so repeated calls after the first do nothing.
    if (! pending) return;
    pending = false;
    XmlCursor reader = this.reader;
    // Input and output are the same element object, so the rewrite happens in place on the current
    // level.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo outElement = reader.levels[reader.elementLevel].element;
    // The element's buffer is protected before writeModelIdAttribute appends the value and name to
    // it.
    reader.protectBuffer (element.buf);
    // The cursor is passed as the TransformLookup and the element as the NamespaceResolver,
    // matching the parameter types.
    writeModelIdAttribute (reader, outElement, element);
    return;
  }

  @Override
  public final void write (TransformLookup transform, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo outElement)
    throws IOException
  {

    /*Initialize the new element*/
    outElement.reset ();
    // The name is appended right after reset, so it must start at offset 0 and its length equals
    // the buffer length.
    outElement.elementOffset = 0;
    outElement.buf.append (name);
    outElement.elementLength = outElement.buf.length ();
    outElement.elementNamespace = namespace;

    /*Null namespace*/
    if (outElement.elementNamespace == outElement.defaultNamespace)
      outElement.prefixLength = 0;

    /*Get prefix for namespace*/
    else {
      // Non-default namespaces get a prefix stored after the name; for "dgm" appended to a
      // 5-character name, prefixOffset is 5 and prefixLength is 3.
      String prefix = outElement.mapNamespace (outElement.elementNamespace, namespaces);
      outElement.prefixOffset = outElement.buf.length ();
      outElement.buf.append (prefix);
      outElement.prefixLength = outElement.buf.length () - outElement.prefixOffset;
    }

    /*Reset attributes for new element*/
    writeModelIdAttribute (transform, namespaces, outElement);
    return;
  }

  /*Reset all the attributes to their default value*/
  public final void writeModelIdAttribute (TransformLookup transform, NamespaceResolver namespaces, ElementInfo outElement)
    throws IOException
  {

    /*Mark read element as output and assign declared attributes*/
    outElement.modified = true;
    // Rebuilds the attribute list with modelId as its only entry, discarding any attributes the
    // element had.
    ElementInfo.AttributeInfo attribute = null;

    /*Declared attribute modelId*/
    outElement.attributeCount = 0;
    // Attribute slots are reused between elements, so one is created only when slot 0 is still
    // empty.
    if (outElement.attributes[outElement.attributeCount] == null)
      outElement.attributes[outElement.attributeCount] = outElement.newAttribute ();
    attribute = outElement.attributes[outElement.attributeCount++];
    attribute.kind = 0;

    /*Adding value*/
    StringBuffer valueBuf = outElement.buf;
    // The value goes before the name in the shared buffer; with 10 characters already present and
    // modelId "abc", valueOffset is 10, valueLength 3, then nameOffset 13 and nameLength 7.
    attribute.valueOffset = valueBuf.length ();
    // A null modelId still writes the attribute, with an empty value of length 0.
    if (modelId != null)
      valueBuf.append (modelId);
    attribute.valueLength = valueBuf.length () - attribute.valueOffset;

    /*Adding name*/
    attribute.nameOffset = valueBuf.length ();
    valueBuf.append ("modelId");
    attribute.nameLength = valueBuf.length () - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    return;
  }

  /*Copies do not keep the bound cursor*/
  @Override
  public final Object clone () {
    // A shallow copy shares the transform and the modelId string but drops the cursor, so a copy
    // must be bound again through sendEvent.
    try {
      PointHandler newHandler = (PointHandler)super.clone();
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
    // The cursor is kept for later unbind and resolveRef calls, which read it without a null
    // check.
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    // A registered namespace handler receives the typed startShape callback and is remembered on
    // the level for the matching end event; without one the element goes to the plain event
    // handler.
    ElementEventListener namespaceHandler = reader.getEventHandler (XmlNamespace.ms_2008_drawing_diagram);
    if (namespaceHandler != null) {
      DrawingEventHandler.class.cast (namespaceHandler).startShape (level.elementId, level.element, this);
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
      DrawingEventHandler.class.cast (namespaceHandler).endShape (level.elementId, level.element);
    else
      reader.eventHandler.endElement (level.element);
    return;
  }

  /*Make the already bound cursor active again*/
  @Override
  public boolean resolveRef (XmlCursor cursor, int level, StreamState streamHandler)
    throws IOException {
    // Assumes sendEvent has already bound a cursor; on a clone or unbound handler reader is null.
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
    // Level elementLevel - 1 is read next, so this must never be called at level 0.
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
    // Each state either sets a transition, replaces the element after invalidElement, or moves to
    // another state; the loop ends only on a non-negative setupElement result or a return 0.
    while (transition < 0) {
      switch (level.elementState) {

      /*Table Driven States*/
      default:
        // Unknown states fall back to the initial state, which ends the element or rejects the
        // child.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;

      case 8:

        /*Continuation State state*/
        if (element.elementKind == 2008) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 0;
            // The foreign type is looked up once and cached on the shared transform for later
            // elements.
            if (transform.extLstType == null)
              transform.extLstType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
            transition = reader.setupElement (2008, transform.extLstType);
            continue;
          }

          /*Element is in void namespace*/
          else {
            element = reader.invalidElement (element, 4020, 4021, 4022);
            continue;
          }
        }

        /*Non specified return previous index*/
        level.elementIndex = level.saveCount2;
        level.elementState = 0;
        continue;

      case 7:

        /*Continuation State state*/
        if (element.elementKind == 2007) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 8;
            if (transform.cNvGrpSpPrType == null)
              transform.cNvGrpSpPrType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
            transition = reader.setupElement (2007, transform.cNvGrpSpPrType);
            continue;
          }

          /*Element is in void namespace*/
          else {
            element = reader.invalidElement (element, 4020, 4021, 4022);
            continue;
          }
        }

        /*Non specified return previous index*/
        level.elementIndex = level.saveCount2;
        level.elementState = 8;
        continue;

      case 6:

        /*Continuation State state*/
        if (element.elementKind == 2006) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 7;
            if (transform.txBodyType == null)
              transform.txBodyType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
            transition = reader.setupElement (2006, transform.txBodyType);
            continue;
          }

          /*Element is in void namespace*/
          else {
            element = reader.invalidElement (element, 4020, 4021, 4022);
            continue;
          }
        }

        /*Non specified return previous index*/
        level.elementIndex = level.saveCount2;
        level.elementState = 7;
        continue;

      // State 4 expects the 2004 child and, unlike the optional states, does not skip ahead when
      // it is absent.
      case 4:

        /*Continuation State state*/
        if (element.elementKind == 2004) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 5;
            if (transform.txXfrmType == null)
              transform.txXfrmType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
            transition = reader.setupElement (2004, transform.txXfrmType);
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
          // Ending the element here is logged as a warning and marks the scrub context as holding
          // invalid XML.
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

      case 5:

        /*Continuation State state*/
        if (element.elementKind == 2005) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 6;
            if (transform.cNvSpPrType == null)
              transform.cNvSpPrType = reader.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
            transition = reader.setupElement (2005, transform.cNvSpPrType);
            continue;
          }

          /*Element is in void namespace*/
          else {
            element = reader.invalidElement (element, 4020, 4021, 4022);
            continue;
          }
        }

        /*Non specified return previous index*/
        level.elementIndex = level.saveCount2;
        level.elementState = 6;
        continue;

      // Falls through on purpose into states 2 and 3 after resetting recovery tracking.
      case 1:

        /*Reset recovery tracking, then continue as the following states*/
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:

        /*Expected termination for element*/
        if (element == ElementInfo.NOELEMENT) {
          if (reader.hasLogger ())
            reader.getLogger ().logWarning ("The element '" + reader.getFullPath () + "' ended invalidly");
          if (reader.hasScrubContext ())
            reader.getScrubContext ().hasInvalidXML = true;

          /*Choice status*/
          level.elementState = 0;
          continue;
        }

        /*Continuation State state*/
        else if (element.elementKind == 2003) {

          /*Element is qualified*/
          if (element.qualified) {

            /*Accept Transition*/
            level.elementState = 4;
            // This type is not cached lazily, so shapeNonVisualType must already be set on the
            // transform.
            transition = reader.setupElement (2003, transform.shapeNonVisualType);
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
