package net.solbero.transform.xsd.openxml.drawing.chart;

/** Chart element whose simple content is an enumerated token.
 */

final public class EnumChartValue implements net.solbero.core.xml.EnumerationMapper {

/** Simple Content Value

   Index of the enumerated token written as simple content.
 */
public int enumValue;
/** XmlCursor Event Context

       The cursor that last sent the start event for this element.
 */
public net.solbero.core.xml.XmlCursor context;
/** Pending Value Field

       A true value implies that this
    value has not been unbound yet.
 */
public boolean pending;

/** Modification Flag

       Reported by isModified().
 */
public boolean modified;

/** Transform used to look up token names. */
DrawingChartTransform transform;
/** Creates a value bound to the given transform.
 */
public EnumChartValue(DrawingChartTransform transform) {
    // The transform is used by mapEnumeration to look up tokens, so a null transform fails there
    // on non-empty text.
    super();

    // Keeps the transform for token lookup; unmapEnumeration reads the static token table and does
    // not need it.
    this.transform = transform;
}/** Creates a value without a transform.
 */

public EnumChartValue() {  this(null); }

/** readChars() buffer via simple content

   Read the simple content.
 */
public void readData(net.solbero.core.xml.XmlCursor xmlStream) throws java.io.IOException {
       // Reset pending flag.
  pending = false;
    /* Load simple content from xmlStream into the xmlStream.buffer.
   */
    xmlStream.readSimpleContent();
    }
/** Indicates If The Transform Is Modified

   Returns the modification flag.
 */
public boolean isModified() { return modified;}

/** Simple Content Unbinding

       The pending value should be committed to the buffer.
**/
public void unbind() throws java.io.IOException {
       // Don't process if there is nothing to unbind
      if (!pending)  return;
    /* Clear the binding flag.
    */
    pending = false;

 // Use the cursor of the last start event.
 net.solbero.core.xml.XmlCursor xmlStream = context;

 // Source and target element information.
  net.solbero.core.xml.ElementInfo topElement
  = xmlStream.levels[xmlStream.elementLevel].element;

 // Be sure not to overwrite the event handler buffer.
 xmlStream.protectBuffer(topElement.buf);

 // Write the content data.
 writeEnumeration(xmlStream, topElement);
}
/** Simple Content Writing

       Handles the actual data
**/
public void writeEnumeration( net.solbero.core.xml.TransformLookup namespaceTable,
                      net.solbero.core.xml.ElementInfo topElement)
 throws java.io.IOException {
// Update change flag.
topElement.modified = true;

// Source and target are the same element; content is appended after any name or prefix already in
// its buffer.
net.solbero.core.xml.ElementInfo sourceElement = topElement;

// For enumValue 0 nothing is appended, so simpleContentLength becomes 0 and sendEvent sends no
// text.
StringBuffer buf = topElement.buf;
// Mark beginning offset of value string.
sourceElement.simpleContentOffset = buf.length();

// Convert int to readable text value string and add it to buffer.
unmapEnumeration(buf, enumValue);

// Set value string length.
sourceElement.simpleContentLength = buf.length() - sourceElement.simpleContentOffset;
}

  /** Builds the element with its name, prefix and simple content.
    * @param namespaceTable  Lookup passed on to the content writer.
    * @param parent_namespaceResolver  Namespaces at current alignment.
    * @param elementNamespace  Namespace of the element.
    * @param elementName  Name of the element.
    * @param topElement  Element to fill.
    */

public void write(net.solbero.core.xml.TransformLookup namespaceTable,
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
    topElement.elementLength = topElement.buf.length();

    // Element namespace information.
    topElement.elementNamespace = elementNamespace;
    if (topElement.elementNamespace == topElement.defaultNamespace) // default namespace
        topElement.prefixLength = 0;
    else {
        //Element is not in default namespace.
        String elementPrefix
        = topElement.mapNamespace(topElement.elementNamespace,
                            parent_namespaceResolver);
        topElement.prefixOffset = topElement.buf.length();
        topElement.buf.append(elementPrefix);
        topElement.prefixLength =
                topElement.buf.length() - topElement.prefixOffset;
    }
    /* Handle simple content.
    */

   /** Primary Text. */
   writeEnumeration(namespaceTable, topElement);
 }
// Enumerated value mapper.
  // Mapping between the textual name of an enumerated type and an integer.

public int mapEnumeration(StringBuffer string, int startOffset, int stringLength) throws net.solbero.core.TransformException {
    // An empty string maps to 0, the same value unmapEnumeration writes as nothing, so 0
    // round-trips as empty content.
    if (stringLength == 0) return 0;// Empty string has value zero.
    else return transform.lookupToken(string, startOffset, stringLength);
 }
  /** Unmap Enumeration.
    * Convert the integer value of an enumerated type to a string.
    * This string can be converted back to an index with the above
    * converter.  It is used here to convert values changed in a transform
    * to actual text content.
    * @param string       StringBuffer the token name is appended to.
    * @param enumValue     Integer value of the enumerated type to add to string buffer.
    */
public void unmapEnumeration(StringBuffer string, int enumValue) throws net.solbero.core.TransformException {
     // Zero is no specification and appends nothing.
       if (enumValue != 0)
          string.append(DrawingChartTransform.tokenNames[enumValue]);
}
/** sendEvent field transformation.
 */

public void sendEvent(net.solbero.core.xml.XmlCursor xmlStream) throws java.io.IOException {
    // Update current XmlCursor context.
    context = xmlStream;

    // Remembering the cursor here is what lets a later unbind find the element; unbind before any
    // sendEvent meets a null context.
    net.solbero.core.xml.ParseState top = xmlStream.levels[xmlStream.elementLevel];
     net.solbero.core.xml.ElementInfo element = top.element;
    net.solbero.core.xml.ElementEventListener namespaceHandler = null;

    /* Search for a namespace specific handler.
    */
    namespaceHandler = xmlStream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // A chart namespace handler receives only the start call and no text event; the handler is not
    // stored on the level, unlike the attribute-based classes.
    if (namespaceHandler != null) ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)
                                    namespaceHandler).handle(top.elementId, element, this);
    else {
        // Send the appropriate startElement event.
        xmlStream.eventHandler.startElement(element);

    // Send simple content.
    if (element.simpleContentLength > 0) {
       /** Use internal buffer within event handler. */
       xmlStream.eventHandler.text(element.buf,
              element.simpleContentOffset,
              element.simpleContentLength);
       }
  }
}

/**
 * The handler is looked up again rather than read from the level, so the choice must not change
 * between start and end events.
 */
public void sendEndEvent(net.solbero.core.xml.XmlCursor xmlStream) throws java.io.IOException {

    net.solbero.core.xml.ParseState top = xmlStream.levels[xmlStream.elementLevel];
     net.solbero.core.xml.ElementInfo element = top.element;
    net.solbero.core.xml.ElementEventListener namespaceHandler = null;
      namespaceHandler
    = xmlStream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);

    if (namespaceHandler != null) {
        ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)
                namespaceHandler).endEnumChartValue(top.elementId, top.element);
    }
    else xmlStream.eventHandler.endElement(element);
}

 /** XmlCursor System Relationship Initialization.
  * Nothing to set up for this simple element.
  * @param parent  Parent XmlCursor
  */

public void setVariables (net.solbero.core.xml.XmlCursor parent)
     { return;}

 /**
  * The level above must exist, so this is only valid when elementLevel is at least 1; skips to the
  * element end only when the parent is not empty and the level is above 2.
  */
 public int moveNextChild(net.solbero.core.xml.XmlCursor xmlStream) throws java.io.IOException {
     int currentLevel = xmlStream.elementLevel;

       // This element is simple, so skip to its end unless the previous
      // level's element is empty or the cursor is within the first two levels.
      if (!xmlStream.levels[currentLevel -1].element.elementEmpty && currentLevel > 2) {
          xmlStream.readElementEnd(false);
        }

      return 0;
    }


/**
 * No relationship is followed from this element, and the cursor context is left untouched.
 */
public boolean resolveRef ( net.solbero.core.xml.XmlCursor xmlStream, int relation, net.solbero.core.xml.StreamState branch)
      { return false;}
}
