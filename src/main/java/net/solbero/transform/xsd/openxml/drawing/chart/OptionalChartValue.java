package net.solbero.transform.xsd.openxml.drawing.chart;

/** Chart element with an optional enumerated "val" attribute.
 */

final public class OptionalChartValue implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Transform whose ofPieTypeSimpleType maps enumValue to text; writing with hasValue true needs
     * it non-null, so the no-argument constructor only suits objects that are never written with a
     * value.
     */
    final DrawingChartTransform transform;

    /** Unused state flag, always false. */
    private boolean enabled = false;
/** Conditionally Required Property

      True implies that the "val" attribute is generated.

      False implies that the attribute will not be generated when the element is written.
   */
    public boolean hasValue;
     /**Enumerated field Description

       Index of the enumerated token written as the "val" attribute.

This index is only written when hasValue is true.
    */
    public int enumValue;
    /**Pending Value Field

       A true value implies that this value has not been unbound yet.
       It is cleared by readData() and unbind().
   */
    public boolean pending;
    /**Modification Flag

       Reported by isModified().
    */
    public boolean modified;
    /**XmlCursor Event Context

       The cursor that last sent the start event for this element.
       It is cleared when the structure is cloned.
   */
    public net.solbero.core.xml.XmlCursor context;
    /** Creates a value bound to the given transform.
    */

    public OptionalChartValue( DrawingChartTransform transform) {
       this.transform = transform;
    }
    /**
     * Leaves the transform null, so writeOptionalAttribute fails if hasValue is true.
     */
    public OptionalChartValue() {
       this(null);
    }

/** Read Attribute

       Only clears the pending flag.
**/
    public final void readData(net.solbero.core.xml.XmlCursor xmlStream)
        throws java.io.IOException {
        // The "val" attribute stays in the cursor's buffer, so reading only marks the value as
        // bound; neither enumValue nor hasValue is parsed here.
        pending = false;
    }
/** Indicates If The Transform Is Modified

   Returns the modification flag.
*/
    public boolean isModified() {
        return modified;
    }
/** Attribute Unbinding

       Writes the pending value into the current element.
*/
public final void unbind() throws java.io.IOException {
    // Don't process if there is nothing to unbind
      if (!pending)  return;
    /* Clear the binding flag.
    */
    pending = false;

 // Use the cursor of the last start event.
 net.solbero.core.xml.XmlCursor xmlStream = context;

 // Source and target element information.
  net.solbero.core.xml.ElementInfo unbindSource
  = xmlStream.levels[xmlStream.elementLevel].element;
  // Source and target are the same element, so writeOptionalAttribute rebuilds the attributes of
  // the element the cursor currently holds.
  net.solbero.core.xml.ElementInfo topElement
  = xmlStream.levels[xmlStream.elementLevel].element;

 // Be sure not to overwrite the event handler buffer.
 xmlStream.protectBuffer(unbindSource.buf);

 // Write the attribute data.
 this.writeOptionalAttribute(xmlStream,
                           unbindSource,
                           topElement);
}

  /** Builds the element with its name, prefix and attribute.
    * @param namespaceTable  Lookup passed on to the attribute writer.
    * @param parent_namespaceResolver  Namespaces at current alignment.
    * @param elementNamespace  Namespace of the element.
    * @param elementName  Name of the element.
    * @param topElement  Element to fill.
    */

public final void write(net.solbero.core.xml.TransformLookup namespaceTable,
                        net.solbero.core.xml.NamespaceResolver parent_namespaceResolver,
                        net.solbero.core.xml.XmlNamespace elementNamespace,
                        String elementName,
                        net.solbero.core.xml.ElementInfo topElement)
 throws java.io.IOException {

    // Initialize element.
    topElement.reset();

    /* The element name and prefix are constructed within the element's buffer.
    */
    /* Mark initial offset.
    */
    topElement.elementOffset = 0;

    /** full element name. */
    topElement.buf.append(elementName);
    // elementOffset is 0 after reset, so the buffer length right after the name is also the name
    // length.
    topElement.elementLength = topElement.buf.length();

    // Element namespace information.
    topElement.elementNamespace = elementNamespace;
    // Namespaces are compared by identity, so the element namespace must be the same instance as
    // the default one to drop the prefix.
    if (topElement.elementNamespace == topElement.defaultNamespace) // default namespace
        topElement.prefixLength = 0;
    else {
        //Element is not in default namespace.
        String elementPrefix
        = topElement.mapNamespace(topElement.elementNamespace,
                            parent_namespaceResolver);
        // The prefix is stored after the name in the same buffer, with its own offset and length.
        topElement.prefixOffset = topElement.buf.length();
        topElement.buf.append(elementPrefix);
        topElement.prefixLength =
                topElement.buf.length() - topElement.prefixOffset;
    }

    // Process attributes
    // Attribute #0: value
    writeOptionalAttribute(namespaceTable,
              parent_namespaceResolver, topElement);
}
/** writeOptionalAttribute field transformation.
    * Generate proper attribute string.
    * @param namespaceTable    Lookup for the transform.
    * @param parent_namespaceResolver  Namespaces at current alignment.
    * @param topElement    Element associated with attribute.
    */

   public final void writeOptionalAttribute(net.solbero.core.xml.TransformLookup namespaceTable,
                              net.solbero.core.xml.NamespaceResolver parent_namespaceResolver,
                              net.solbero.core.xml.ElementInfo topElement)
                              throws java.io.IOException {
// Mark element as modified.
topElement.modified = true;

// Attribute slots are reused across writes; resetting the count to zero drops any earlier
// attributes without clearing the array.
net.solbero.core.xml.ElementInfo.AttributeInfo attribute;

// Prepare for attributes.
attribute = null;

// Set attribute count.
topElement.attributeCount = 0;

// With hasValue false the element is written with no attributes at all, since the count was just
// reset to zero.
if (hasValue) {
  // Initialize attribute #0 - value
  // Create a new attribute if it does not exist.
  if (topElement.attributes[topElement.attributeCount] == null)
  topElement.attributes[topElement.attributeCount]
    = topElement.newAttribute();
  // Get the attribute to setup.
  attribute = (topElement.attributes[topElement.attributeCount]);
  /* Increment the attribute count.
  */
  topElement.attributeCount = topElement.attributeCount + 1;

  // Set the attribute's type.
  attribute.kind = 0;
  /* Add attribute's value to buffer.
  */
  StringBuffer buf = topElement.buf;
  // Mark beginning offset of value string.
  attribute.valueOffset = buf.length();
  // An enumValue of 0 appends nothing, giving an attribute with an empty value rather than no
  // attribute.
  transform.ofPieTypeSimpleType.unmapEnumeration(buf, enumValue);
  // Set value string length.
  attribute.valueLength = buf.length() - attribute.valueOffset;

  /* Add attribute's name to buffer.
  */
  attribute.nameOffset = buf.length();
  // The value is appended before the name, so the name's offset follows the value's end in the
  // shared buffer.
  buf.append("val");
  attribute.nameLength = buf.length() - attribute.nameOffset;

  /* Attribute has no namespace prefix.
  */
  attribute.prefixLength = 0;

  // The attribute is unqualified, so it carries no prefix and the unknown namespace.
  attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }
}



/**<p>Copies the value without its cursor context.</p>
 */
public final Object clone() {
  // The shallow copy shares the transform but drops the cursor, so a clone sends no events until
  // its own sendEvent runs.
  try {
      OptionalChartValue c = (OptionalChartValue)super.clone();
      c.context = null;
      return c;
    }
  catch (java.lang.CloneNotSupportedException e) {
      // Cannot be reached because the class implements Cloneable.
      throw new java.lang.Error("Can't happen???");
    }
  }
/** XmlCursor System Relationship Initialization.
  * Nothing to set up for this simple element.
  * @param parent  Parent XmlCursor
  */

public void setVariables ( net.solbero.core.xml.XmlCursor parent)
            throws java.io.IOException {
}




/** sendEvent field transformation.
    * @param xmlStream  Current alignment in stream.
    */

public final void sendEvent(net.solbero.core.xml.XmlCursor xmlStream)
      throws java.io.IOException {

    // Update current XmlCursor context.
    context = xmlStream;

    // Remembering the cursor here is what lets a later unbind and resolveRef find the element;
    // calling them before any sendEvent meets a null context.
    net.solbero.core.xml.ParseState top = xmlStream.levels[xmlStream.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = null;

    /* Search for a namespace specific handler.
    */
    namespaceHandler = xmlStream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // With a chart namespace handler present it alone receives the start event, and it is stored
    // on the level so body and end processing reach the same handler.
    if (namespaceHandler != null) {
        ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)
                namespaceHandler).handle(top.elementId, top.element, this);
        /** Mark the state so that body processing can get the correct event handler.
          */
      top.namespaceHandler = namespaceHandler;
        }
    else {
        // Send the appropriate startElement event.
        xmlStream.eventHandler.startElement(top.element);
        }
    }

/**
 * The handler is looked up again rather than read from the level, so the choice must not change
 * between start and end events.
 */
public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlStream) throws java.io.IOException {

     net.solbero.core.xml.ParseState top = xmlStream.levels[xmlStream.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler;
    /* If a namespace specific handler exists it gets the end event,
      * otherwise the cursor's event handler does.
      */
     namespaceHandler = xmlStream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    if (namespaceHandler != null) {
       ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)
               namespaceHandler).endOptionalChartValue(top.elementId, top.element);
      }
        else xmlStream.eventHandler.endElement(top.element);
}
/** Relationship Resolution
  * Reactivates the saved cursor context; no relation is resolved here.
  * @param xmlStream Input stream
  * @param relation Relationship #
  * @param branch Stream state of the relation
  */

public boolean resolveRef ( net.solbero.core.xml.XmlCursor xmlStream, int relation, net.solbero.core.xml.StreamState branch)
  throws java.io.IOException {
  // Reactivates the cursor from the last start event; throws if sendEvent never ran or the object
  // is a clone.
  net.solbero.core.xml.XmlCursor activeContext = context;
  boolean active;

  active = false;

  // Reset the context.
  context = activeContext;
  context.makeActive();

    // Always false: no relationship is followed from this element.
    return active;
}
/** body moveNextChild
 */

public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlStream) throws java.io.IOException {
     // The level above must exist, so this is only valid when elementLevel is at least 1.
     int currentLevel = xmlStream.elementLevel;

       // This element is simple, so skip to its end unless the previous
      // level's element is empty or the cursor is within the first two levels.
      if (!xmlStream.levels[currentLevel -1].element.elementEmpty && currentLevel > 2) {
          // Skips past the element's end when its parent is not empty and the cursor is deeper
          // than level 2.
          xmlStream.readElementEnd(false);
        }

      // Always 0, as this simple element yields no child.
      return 0;
    }
}
