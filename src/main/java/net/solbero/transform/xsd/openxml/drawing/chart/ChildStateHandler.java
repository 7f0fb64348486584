/*
 * Drives one chart element that has no attributes and may hold children of kinds 2013 and 2014.
 * Its start and end go to the chart-namespace event handler when the cursor has one, and to the
 * cursor's generic event handler otherwise. The cursor calls moveNextChild, which checks each
 * child with a small state machine kept in the element's ParseState and passes accepted children
 * to setupElement with a type taken from the transform. write and unbind rebuild the element
 * record in its buffer, and unbind does so only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

//
// Handles a chart element without attributes whose children are element kinds 2013 and 2014.
//
public final class ChildStateHandler implements Cloneable, net.solbero.core.xml.CursorState
{
/**
 * Passed to readElementWithMC and read for numRefType and numDataType, so moveNextChild needs it
 * non-null; the no-argument constructor leaves it null.
 */
final DrawingChartTransform transform ;

private boolean enabled = false ;

public ChildStateHandler (DrawingChartTransform transform)
{
  this.transform = transform ;
}

public ChildStateHandler ()
{
  this.transform = null ;
}

public boolean pending ;
public boolean modified ;
/**
 * Stored by sendEvent so a later unbind can reach the element at the current level; clone clears
 * it in the copy.
 */
public net.solbero.core.xml.XmlCursor reader ;

public final void sendEvent (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  this.reader = reader ;
  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ElementInfo element = parseState.element ;
  
  // A chart handler takes over both the start here and the end in sendEndEvent; without one, only
  // the generic startElement fires and namespaceHandler on this level is left as it was.
  ChartEventHandler handler =
    (ChartEventHandler)reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart) ;

  if (handler != null)
  {
    handler.handle(parseState.elementId, element, this) ;
    parseState.namespaceHandler = handler ;
  }
  else
    reader.eventHandler.startElement (element) ;
}

public final void readData (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  // No attribute or text values are read, and clearing pending makes a later unbind return without
  // rewriting the element.
  this.pending = false ;
}

public boolean isModified ()
{
  return this.modified ;
}

public final void sendEndEvent (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ElementInfo element = parseState.element ;
  
  ChartEventHandler handler =
    (ChartEventHandler)reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart) ;
  
  // Mirrors sendEvent: the same handler lookup chooses between the chart-specific end callback and
  // the generic endElement.
  if (handler != null)
    handler.endChildStateHandler(parseState.elementId, element) ;
  else
    reader.eventHandler.endElement (element) ;
}

public final void unbind () throws java.io.IOException
{
  // Without pending set, the element record in the buffer stays exactly as it was read.
  if (!this.pending)
    return ;
  
  this.pending = false ;
  
  net.solbero.core.xml.XmlCursor cursor = this.reader ;
  net.solbero.core.xml.ElementInfo target = cursor.levels[cursor.elementLevel].element ;
  net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element ;
  
  // The buffer is protected before writeAttributes changes the record stored in it; target and
  // element are the same record at the current level.
  cursor.protectBuffer (target.buf) ;
  
  this.writeAttributes (cursor, element, target) ;
}

public final void write (net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver,
                         net.solbero.core.xml.XmlNamespace namespace, String elementName,
                         net.solbero.core.xml.ElementInfo target)
  throws java.io.IOException
{
  // The record is rebuilt from scratch, with the name first at offset 0; a 7-character name gives
  // elementLength 7, and a prefix such as "c" then lands at prefixOffset 7 with prefixLength 1.
  target.reset() ;
        
  target.elementOffset = 0 ;
  target.buf.append (elementName) ;
  target.elementLength = target.buf.length() ;
        
  target.elementNamespace = namespace ;
  
  // Namespaces are compared by identity, and a match with the default namespace means no prefix is
  // written.
  if (target.elementNamespace == target.defaultNamespace)
    target.prefixLength = 0 ;
  else
  {
    String prefix = target.mapNamespace (target.elementNamespace, nsResolver) ;
    target.prefixOffset = target.buf.length() ;
    target.buf.append (prefix) ;
    target.prefixLength = target.buf.length() - target.prefixOffset ;
  }

  this.writeAttributes (transformLookup, nsResolver, target) ;
}

public final int moveNextChild (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  int nextEvent = -1 ;
  net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ParseState parentState = reader.levels[reader.elementLevel - 1] ;
  
  // An empty parent element has no children to read, so 0 is returned before anything is consumed.
  if (parentState.element.elementEmpty)
    return 0 ;
  
  // A null result means no child element was read, and the method also returns 0.
  net.solbero.core.xml.ElementInfo element = reader.readElementWithMC (this.transform, false, 8327, 8328, 8329) ;
  if (element == null)
    return 0 ;
  
  state.inPreorder = false ;

  // Step the element state machine until a child has been set up or the element has ended
  while (nextEvent < 0)
  {
    switch (state.elementState)
    {
    // In state 0 any element still present goes to invalidElement and the loop retries with the
    // result; only NOELEMENT ends the loop with 0.
    case 0 :
      if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        element = reader.invalidElement (element, 8327, 8328, 8329) ;
        continue ;
      }
      
      nextEvent = 0 ;
      continue ;
      
    // State 1 records recovery state 2 and index 0, then falls through to stateFor like states 2
    // and 3.
    case 1 :
      state.recoveryState = 2 ;
      state.recoveryIndex = 0 ;
      break ;
      
    case 2 :
    case 3 :
      break ;
      
    case 4 :
      // Reaching the element's end while a kind-2013 child is expected is logged and marked as
      // invalid XML when a logger or scrub context exists; state 0 then ends the loop with 0.
      if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        if (reader.hasLogger())
          reader.getLogger().logWarning ("The element '" + reader.getFullPath() + "' ended invalidly") ;

        if (reader.hasScrubContext())
          reader.getScrubContext().hasInvalidXML = true ;

        state.elementState = 0 ;
        continue ;
      }
      
      // A wrong kind or an unqualified name is handed to invalidElement, and the loop checks
      // whatever element it returns.
      if (element.elementKind != 2013)
      {
        element = reader.invalidElement (element, 8327, 8328, 8329) ;
        continue ;
      }
      
      if (!element.qualified)
      {
        element = reader.invalidElement (element, 8327, 8328, 8329) ;
        continue ;
      }
      // The state returns to 0 before the child is set up, so on the next call state 0 decides
      // what follows.
      state.elementState = 0 ;
      nextEvent = reader.setupElement (2013, this.transform.numRefType) ;
      
      continue ;
      
    case 5 :
      // Same checks as state 4, but for kind 2014 and the number data type.
      if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        if (reader.hasLogger())
          reader.getLogger().logWarning ("The element '" + reader.getFullPath() + "' ended invalidly") ;

        if (reader.hasScrubContext())
          reader.getScrubContext().hasInvalidXML = true ;

        state.elementState = 0 ;
        continue ;
      }
      
      if (element.elementKind != 2014)
      {
        element = reader.invalidElement (element, 8327, 8328, 8329) ;
        continue ;
      }
      
      if (!element.qualified)
      {
        element = reader.invalidElement (element, 8327, 8328, 8329) ;
        continue ;
      }
      state.elementState = 0 ;
      nextEvent = reader.setupElement (2014, this.transform.numDataType) ;

      continue ;
      
    // An unknown state is reset to 0 and the loop retries from there.
    default :
      reader.levels[reader.elementLevel].elementState = 0 ;
      continue ;
    }

    // For example, a kind-2014 element makes the state 5, and the next pass sets it up with
    // numDataType.
    state.elementState = this.stateFor (reader, element) ;
  }
      
  return nextEvent ;
}

/**
 * Maps kind 2013 to state 4 and kind 2014 to state 5; any other kind gives 0, which state 0 then
 * sends to invalidElement.
 */
private int stateFor (net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo element)
  throws java.io.IOException
{
  int state = 0 ;
  
  switch (element.elementKind)
  {
  case 2013 : state = 4 ; break ;
  case 2014 : state = 5 ; break ;
  }
  
  return state ;
}

public final void writeAttributes (net.solbero.core.xml.TransformLookup transformLookup,
                                           net.solbero.core.xml.NamespaceResolver nsResolver,
                                           net.solbero.core.xml.ElementInfo target)
  throws java.io.IOException
{
  // The element has no attributes, so only the count is zeroed; allocated attribute slots stay in
  // the array uncounted.
  target.modified = true ;
  
  target.attributeCount = 0 ;
  
}

public void setVariables (net.solbero.core.xml.XmlCursor cursor)
  throws java.io.IOException
{
}

public boolean resolveRef (net.solbero.core.xml.XmlCursor cursor, int instate, net.solbero.core.xml.StreamState state)
  throws java.io.IOException
{
  boolean changed = false ;
  reader = reader ;
  reader.makeActive() ;
  return changed ;
}

public final Object clone ()
{
  try
  {
    // Object.clone copies fields shallowly, so the copy shares transform and keeps the flags, and
    // only reader is cleared.
    ChildStateHandler handler = (ChildStateHandler)super.clone() ;
    handler.reader = null ;
    return handler ;
  }
  catch (CloneNotSupportedException e)
  {
    throw new Error ("Can't happen???") ;  // Since we implement Cloneable above
  }
}
}
