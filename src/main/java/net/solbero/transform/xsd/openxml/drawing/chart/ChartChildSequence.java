/*
 * Parses and writes one element type of the chart schema whose children must appear in a fixed
 * order. moveNextChild walks those children with a numbered state kept in the current ParseState,
 * binding each child it accepts to a type from transform through reader.setupElement. sendEvent
 * and sendEndEvent pass the element to a ChartEventHandler registered for the chart namespace, or
 * else to the reader's default event handler. write rebuilds an element's name and prefix, then
 * initElement marks it modified and clears its attributes; unbind does the same to the element at
 * the reader's current level, but only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class ChartChildSequence
  implements Cloneable, CursorState
{
  /**
   * Supplies the child types given to setupElement and caches the foreign shape-properties type;
   * it is null only when the no-argument constructor was used.
   */
  final DrawingChartTransform transform;
  /**
   * While true, unbind rewrites the current element; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so sendEvent must run before either of
   * them; clone clears it in the copy.
   */
  public XmlCursor reader;
  
  public ChartChildSequence(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  public ChartChildSequence() {
    this.transform = null;
  }
  
  /**
   * Reads nothing from the reader; it only clears pending, so a later unbind does nothing.
   */
  public final void readData(XmlCursor reader) throws IOException
  {
    this.pending = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public final void unbind() throws IOException
  {
    // Clearing pending before the rewrite makes a second unbind call return here without doing
    // anything.
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor reader = this.reader;
    ElementInfo data = reader.levels[reader.elementLevel].element;
    // The same element serves both as the data to rewrite and as the NamespaceResolver scope for
    // initElement.
    ElementInfo scope = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(data.buf);
    
    // The cursor stands in as the TransformLookup context, just as write receives one from its
    // caller.
    initElement(reader, scope, data);
  }
  
  public final void write(TransformLookup context, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    // The name goes into the buffer first, so when the buffer starts empty elementLength equals
    // the name length; for example, a 9-character name gives elementOffset 0 and elementLength 9.
    element.reset();element.elementOffset = 0;
    element.buf.append(name);element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // No prefix is written when the element's namespace is its default namespace; otherwise the
    // mapped prefix follows the name, so a 9-character name and a 1-character prefix give
    // prefixOffset 9 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    initElement(context, scope, element);
  }
  
  /**
   * Sets attributeCount to 0 and writes no attributes, so the element ends up with none.
   */
  public final void initElement(TransformLookup context, NamespaceResolver scope, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer sb = null;
    
    element.attributeCount = 0;
  }
  



  /**
   * Makes a shallow copy through Object.clone that shares transform and the flags but not reader,
   * so the copy needs its own sendEvent before unbind or resolveRef.
   */
  public final Object clone()
  {
    try
    {
      ChartChildSequence other = (ChartChildSequence)super.clone();
      other.reader = null;
      
      return other;
    }
    catch (CloneNotSupportedException e) {}
    
    // The class implements Cloneable, so the catch above is not reached; the throw gives the
    // method a result on every path.
    throw new Error("Can't happen???");
  }
  

  public void setVariables(XmlCursor reader) throws IOException {}
  

  /**
   * Records the cursor for later use by unbind and resolveRef, then sends the start of the current
   * element to one handler.
   */
  public final void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState currentLevel = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    // A registered handler must be a ChartEventHandler, or the cast throws ClassCastException; it
    // is then stored on the level as namespaceHandler, which sendEndEvent does not change.
    if (eventHandler != null) {
      ((ChartEventHandler)eventHandler).handle(currentLevel.elementId, currentLevel.element, this);
      currentLevel.namespaceHandler = eventHandler;

    }
    else
    {
      reader.eventHandler.startElement(currentLevel.element);
    }
  }
  
  /**
   * Sends the end of the element to the same kind of handler as sendEvent, but does not touch
   * reader or namespaceHandler.
   */
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState currentLevel = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eventHandler != null) {
      ((ChartEventHandler)eventHandler).endChartChildSequence(currentLevel.elementId, currentLevel.element);

    }
    else
    {
      reader.eventHandler.endElement(currentLevel.element);
    }
  }
  

  public boolean resolveRef(XmlCursor reader, int index, StreamState reference)
    throws IOException
  {
    // The reader argument is replaced by the stored cursor, so the cursor from sendEvent is the
    // one made active, and the result is always false.
    reader = this.reader;
    this.reader = reader;
    this.reader.makeActive();
    
    return false;
  }
  


  /**
   * Returns 0 when the parent element is empty or no child can be read; otherwise it loops until
   * one state produces a result, either from setupElement for an accepted child or 0 when the
   * sequence ends.
   */
  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    ParseState currentLevel = reader.levels[reader.elementLevel];
    // Reads the level above the current one, so elementLevel must be at least 1.
    if (reader.levels[(reader.elementLevel - 1)].element.elementEmpty) { return 0;
    }
    // The three codes passed here are the same ones passed to every invalidElement call below.
    ElementInfo element = reader.readElementWithMC(transform, false, 8327, 8328, 8329);
    if (element == null) { return 0;
    }
    currentLevel.inPreorder = false;
    
    int result = -1;
    // Each state expects the next child of the sequence; optional children that are absent are skipped
    while (result < 0)
    {
      switch (currentLevel.elementState)
      {


      // State 0 is the end of the sequence: any element still present goes to invalidElement and
      // is tried again, while NOELEMENT ends the loop with 0.
      case 0: 
        if (element != ElementInfo.NOELEMENT)
        {
          element = reader.invalidElement(element, 8327, 8328, 8329);

        }
        else
        {
          result = 0;
        }
        
        break;
      
      case 1: 
        // Sets the recovery state and index, then falls through into the test for the first child.
        currentLevel.recoveryState = 2; currentLevel.recoveryIndex = 0;
        
      case 2: 
      case 3: 
        // The child is optional: when the kind differs, the state moves on without using up the
        // element, and elementIndex is restored from saveCount2 so that the same element is tried
        // against the next state.
        if (element.elementKind != 2104)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 4;
        }
        else
        {
          // An element that ends here is logged as invalid, flagged on the scrub context and sent
          // to state 0, which on the next pass of the loop returns 0.
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2104)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            // An unqualified element is handed to invalidElement, and the element it returns is
            // tried again in the same state.
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            // The state moves on before setupElement, so the next call resumes at the following
            // child.
            currentLevel.elementState = 4;
            result = reader.setupElement(2104, reader.xsdTransform.ST_XSD_string);
          }
        }
        

        break;
      
      case 4: 
        if (element.elementKind != 2039)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 5;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2039)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 5;
            // The shape-properties type from the DrawingML main namespace is fetched only once and
            // cached on transform, so every instance that shares the same transform reuses it.
            if (transform.pendingTypeH == null) { transform.pendingTypeH = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
            }
            result = reader.setupElement(2039, transform.pendingTypeH);
          }
        }
        

        break;
      
      // This is the only child with no skip branch, so it is required: NOELEMENT leads to state 0
      // with a warning, and any other kind goes to invalidElement until the expected kind arrives.
      case 5: 
        if (element == ElementInfo.NOELEMENT) {
          if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
          currentLevel.elementState = 0;
        }
        else if (element.elementKind != 2105)
        {
          element = reader.invalidElement(element, 8327, 8328, 8329);
        }
        else if (!element.qualified)
        {
          element = reader.invalidElement(element, 8327, 8328, 8329);
        }
        else
        {
          currentLevel.elementState = 6;
          result = reader.setupElement(2105, transform.trendlineTypeType);
        }
        
        break;
      
      case 6: 
        if (element.elementKind != 2106)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 7;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2106)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 7;
            result = reader.setupElement(2106, transform.orderType);
          }
        }
        

        break;
      
      case 7: 
        if (element.elementKind != 2107)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 8;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2107)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 8;
            result = reader.setupElement(2107, transform.periodType);
          }
        }
        

        break;
      
      case 8: 
        if (element.elementKind != 2108)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 9;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2108)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 9;
            // This child and the next two are all bound to doubleType.
            result = reader.setupElement(2108, transform.doubleType);
          }
        }
        

        break;
      
      case 9: 
        if (element.elementKind != 2109)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 10;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2109)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 10;
            result = reader.setupElement(2109, transform.doubleType);
          }
        }
        

        break;
      
      case 10: 
        if (element.elementKind != 2110)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 11;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2110)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 11;
            result = reader.setupElement(2110, transform.doubleType);
          }
        }
        

        break;
      
      case 11: 
        if (element.elementKind != 2111)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 12;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2111)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 12;
            // This child and the next one are both bound to booleanType.
            result = reader.setupElement(2111, transform.booleanType);
          }
        }
        

        break;
      
      case 12: 
        if (element.elementKind != 2112)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 13;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2112)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 13;
            result = reader.setupElement(2112, transform.booleanType);
          }
        }
        

        break;
      
      case 13: 
        if (element.elementKind != 2113)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 14;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2113)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 14;
            result = reader.setupElement(2113, transform.trendlineLblType);
          }
        }
        

        break;
      
      case 14: 
        // Last child of the sequence: both the skip and the match set state 0, so the next pass or
        // call reaches the end state.
        if (element.elementKind != 2010)
        {
          currentLevel.elementIndex = currentLevel.saveCount2;
          currentLevel.elementState = 0;
        }
        else
        {
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            currentLevel.elementState = 0;
          }
          else if (element.elementKind != 2010)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else if (!element.qualified)
          {
            element = reader.invalidElement(element, 8327, 8328, 8329);
          }
          else
          {
            currentLevel.elementState = 0;
            result = reader.setupElement(2010, transform.extensionListType);
          }
        }
        

        break;
      
      default: 
        // Any unknown state is reset to 0, and the loop then continues in the end state.
        reader.levels[reader.elementLevel].elementState = 0;
      }
      
      
    }
    
    return result;
  }
}
