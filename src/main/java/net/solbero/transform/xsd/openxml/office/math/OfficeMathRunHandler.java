/*
 * Drives an Office Math element that has no attributes and whose children are an optional
 * kind-2090 element followed by one or more kind-2069 elements. moveNextChild is a small state
 * machine whose position lives in the cursor's ParseState. Each call reads the next child,
 * advances elementState, and either sets up the matching child handler or returns 0 when the
 * element is done. sendEvent and sendEndEvent route start and end events to the office-math
 * handler when one is registered, and to the cursor's own event handler otherwise. write and
 * unbind rebuild the element with zero attributes, and unbind and resolveRef use the cursor that
 * sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.office.math;

public final class OfficeMathRunHandler implements Cloneable, net.solbero.core.xml.CursorState {

  /**
   * Provides the type handlers that moveNextChild uses for children and the lookup it passes to
   * readElementWithMC. A handler built with the no-argument constructor holds null here, so
   * setting up a child throws NullPointerException.
   */
  final OfficeMathTransform transform;
  private boolean initialized = false;

  public net.solbero.core.xml.XmlCursor context;

  /**
   * unbind acts only while this is true and clears it first; readData clears it as well.
   */
  public boolean pending;
  public boolean modified;

  public OfficeMathRunHandler( OfficeMathTransform a_transform ) { 
    this.transform = a_transform; 
  }

  public OfficeMathRunHandler() { 
    this.transform = null;
  }

  @Override
  public final void readData( net.solbero.core.xml.XmlCursor a_context )
                    throws java.io.IOException {

    pending  = false;
  }

  @Override
  public boolean isModified() { return modified; }

  @Override
  public final void unbind  () throws java.io.IOException {
    if (! pending ) return;
    pending = false;
    net.solbero.core.xml.XmlCursor a_context = context;
    // e1 and e2 are the same element at the cursor's current level. Its buffer goes to
    // protectBuffer before resetAttributes runs on it, and this relies on context having been
    // stored by sendEvent.
    net.solbero.core.xml.ElementInfo e1 = a_context.levels[a_context.elementLevel].element;
    net.solbero.core.xml.ElementInfo e2 = a_context.levels[a_context.elementLevel].element;
    a_context.protectBuffer( e1.buf );
    resetAttributes( a_context, e2, e1 );
  }

  @Override
  public final void write( net.solbero.core.xml.TransformLookup a_transform,
                     net.solbero.core.xml.NamespaceResolver a_resolver,
                     net.solbero.core.xml.XmlNamespace a_namespace,
                     String a_elementName,
                     net.solbero.core.xml.ElementInfo a_element ) throws java.io.IOException {

    // Lays the buffer out as name, then prefix when the namespace is not the default one (compared
    // by identity). For example, a 3-character name and a 1-character prefix give elementLength 3,
    // prefixOffset 3 and prefixLength 1.
    a_element.reset();
    a_element.elementOffset   = 0;
    a_element.buf.append(a_elementName);
    a_element.elementLength = a_element.buf.length();

    a_element.elementNamespace = a_namespace;
    if ( a_element.elementNamespace == a_element.defaultNamespace ) {
      a_element.prefixLength = 0;      
    } else {
      String l_prefix = a_element.mapNamespace( a_element.elementNamespace, a_resolver );
      a_element.prefixOffset    = a_element.buf.length();
      a_element.buf.append(l_prefix);
      a_element.prefixLength = a_element.buf.length() - a_element.prefixOffset;
    }

    resetAttributes( a_transform, a_resolver, a_element );
  }

  public final void resetAttributes( net.solbero.core.xml.TransformLookup a_transform,
                     net.solbero.core.xml.NamespaceResolver a_resolver,
                     net.solbero.core.xml.ElementInfo a_element )
                    throws java.io.IOException {

    // Only marks the element modified and sets its attribute count to 0; the name and prefix
    // already in the buffer are kept.
    a_element.modified = true;
    Object l_savePrefix = null;
    a_element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      OfficeMathRunHandler l_theClone = (OfficeMathRunHandler) super.clone();
      // The copy starts without a cursor until its own sendEvent stores one; pending, modified and
      // the transform reference are copied as they are.
      l_theClone.context = null;
      return (Object) l_theClone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables( net.solbero.core.xml.XmlCursor a_context )
          throws java.io.IOException {

  }

  @Override
  public final void sendEvent( net.solbero.core.xml.XmlCursor a_context )
            throws java.io.IOException {

    context = a_context;
    net.solbero.core.xml.ParseState a_saveState = a_context.levels[a_context.elementLevel];
    net.solbero.core.xml.ElementInfo a_saveElement = a_saveState.element;
    net.solbero.core.xml.ElementEventListener a_namespaceHandler = a_context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    // With a registered handler, the element goes to readPart and that handler is also recorded in
    // this level's ParseState. Otherwise only a start event is sent, since this element carries no
    // text content of its own.
    if ( a_namespaceHandler != null ) {
      ((OfficeMathHandler)a_namespaceHandler).readPart( a_saveState.elementId, a_saveElement, this );
      a_saveState.namespaceHandler = a_namespaceHandler;
   } else {
      a_context.eventHandler.startElement( a_saveElement );
    }
  }

  @Override
  public final void sendEndEvent( net.solbero.core.xml.XmlCursor a_context )
               throws java.io.IOException {

    net.solbero.core.xml.ParseState a_saveState = a_context.levels[a_context.elementLevel];
    net.solbero.core.xml.ElementInfo a_saveElement = a_saveState.element;
    net.solbero.core.xml.ElementEventListener a_namespaceHandler = a_context.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_office_math );
    // Mirrors sendEvent: a registered handler gets enterPart29, and otherwise a plain end-element
    // event is sent.
    if ( a_namespaceHandler != null ) {
      ((OfficeMathHandler)a_namespaceHandler).enterPart29( a_saveState.elementId, a_saveElement );
    } else {
      a_context.eventHandler.endElement( a_saveElement );
    }
  }

  @Override
  public boolean resolveRef( net.solbero.core.xml.XmlCursor a_context,
                             int a_flags, net.solbero.core.xml.StreamState a_state )
                    throws java.io.IOException {

    boolean l_fReturn = false;
    // Reactivates the cursor saved by sendEvent and always returns false. If sendEvent has not
    // run, context is null and this throws NullPointerException.
    net.solbero.core.xml.XmlCursor l_context  = context;
    context = l_context;
    context.makeActive();
    return l_fReturn;
  }

  @Override
  public final int moveNextChild( net.solbero.core.xml.XmlCursor a_context )
                    throws java.io.IOException {

    int l_result = -1;
    net.solbero.core.xml.ElementInfo l_element = null;

    net.solbero.core.xml.ParseState a_saveState = a_context.levels[a_context.elementLevel];
    // An empty parent, or a null result from readElementWithMC, means there are no children to
    // visit, so the method returns 0.
    if (a_context.levels[a_context.elementLevel - 1].element.elementEmpty) return 0;
    l_element = a_context.readElementWithMC( transform, false, 16212, 16213, 16214 );
    if ( l_element == null ) return 0;
    a_saveState.inPreorder = false;
    // step through the expected children until one is set up or the element ends
    while ( l_result < 0 ) {
      // States 1 to 3 look for the optional 2090 child, 4 starts the 2069 run, 5 counts a 2069
      // just set up, 6 checks for another 2069, and 0 expects the end. Most mismatches go to
      // invalidElement, and the same state retries with whatever it returns. Trace for 2090, 2069,
      // 2069, end: 2090 moves to state 4; the first 2069 passes 4 and 6 and sets state 5; the
      // second raises elementIndex to 1 and matches again; at the end elementIndex is 2, so
      // control falls to state 0, which returns 0.
      switch ( a_saveState.elementState ) {

        case 0 :
          if (l_element != net.solbero.core.xml.ElementInfo.NOELEMENT) { l_element = a_context.invalidElement( l_element, 16212, 16213, 16214 ); break; } l_result = 0; break;

        case 5 :
          a_saveState.elementIndex++;
        case 6 :
          // elementIndex below 1 means no 2069 has been seen yet, so one is required here. Once at
          // least one has been seen, anything other than 2069 ends the run.
          if ((a_saveState.elementIndex < 1) || (l_element.elementKind == 2069)) {
          if ( l_element == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
            // Ending before the required 2069 is logged and flagged in the scrub context, and
            // state 0 then accepts the end.
            if ( a_context.hasLogger() ) { a_context.getLogger().logWarning("The element '"+a_context.getFullPath()+"' ended invalidly"); }
            if ( a_context.hasScrubContext() ) { a_context.getScrubContext().hasInvalidXML = true; }
            a_saveState.elementState = 0;
            break; }
          if ( l_element.elementKind != 2069 ) { l_element = a_context.invalidElement( l_element, 16212, 16213, 16214 ); break; }
          if ( ! l_element.qualified ) { l_element = a_context.invalidElement( l_element, 16212, 16213, 16214 ); break; }
          a_saveState.elementState = 5;
          l_result = a_context.setupElement(2069, transform.ctOMathArgType );
          break; }
          // Restores the index saved in state 4 and leaves the end, or the next element, to state
          // 0.
          a_saveState.elementIndex = a_saveState.saveCount2; a_saveState.elementState = 0; break;

        case 4 :
          // Keeps the earlier index so case 6 can count 2069 children starting from 0.
          a_saveState.saveCount2 = a_saveState.elementIndex;
          a_saveState.elementIndex = 0;
          a_saveState.elementState = 6;
          break;

        case 1 :
          // Entering from state 1 records recovery state 2 and index 0 before making the same
          // check as states 2 and 3.
          a_saveState.recoveryState = 2; a_saveState.recoveryIndex = 0; 
        case 2 :
        case 3 :
          // Any element other than 2090, including the end, skips the optional child. State moves
          // to 4 while the same element is still pending, so the loop examines it again there.
          if ( l_element.elementKind != 2090 ) { a_saveState.elementIndex = a_saveState.saveCount2; a_saveState.elementState = 4; break; }
          if ( l_element == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
            if ( a_context.hasLogger() ) { a_context.getLogger().logWarning("The element '"+a_context.getFullPath()+"' ended invalidly"); }
            if ( a_context.hasScrubContext() ) { a_context.getScrubContext().hasInvalidXML = true; }
            a_saveState.elementState = 0;
            break; }
          if ( l_element.elementKind != 2090 ) { l_element = a_context.invalidElement( l_element, 16212, 16213, 16214 ); break; }
          if ( ! l_element.qualified ) { l_element = a_context.invalidElement( l_element, 16212, 16213, 16214 ); break; }
          a_saveState.elementState = 4;
          l_result = a_context.setupElement( 2090, transform.ctDPrType );
          break;

        default :
          // An unknown state is reset to 0, which then accepts only the end of the element.
          a_context.levels[a_context.elementLevel].elementState = 0;
          break;
      }
    }
    return l_result;
  }
}
