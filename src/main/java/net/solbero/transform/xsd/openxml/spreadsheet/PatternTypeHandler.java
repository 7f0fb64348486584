/*
 * Reads, holds and writes back the patternType attribute of one element, and walks its children:
 * at most one child of one kind followed by at most one of a second kind, both set up with the
 * transform's color type. After sendEvent binds the cursor, readAttributes parses the attribute
 * once per binding into hasPatternType and patternValue through the transform's pattern-type
 * enumeration. These public fields can be changed before unbind or write serialise them back.
 * readData clears the binding so the next readAttributes parses afresh, and moveNextChild keeps
 * its progress in the level's ParseState across calls.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class PatternTypeHandler implements Cloneable, CursorState
{

// Owning transform
  final MsooxSpreadsheetTransform transform ;

// Instance members
  public XmlCursor stream ;
  public boolean bound ;
  public boolean modified ;
  /**
   * When false, the attribute is left out on write-back; initialize resets it before each read.
   */
  public boolean hasPatternType ;
  /**
   * Enumeration index produced by mapEnumeration, meaningful only while hasPatternType is true.
   */
  public int patternValue ;
  /**
   * Set once by markInitialized and never cleared, so the one-time step runs only on the first
   * initialize; clone copies this flag.
   */
  private boolean initialized = false ;


  public PatternTypeHandler (MsooxSpreadsheetTransform transform)
  {
    this.transform = transform ;
  }


  public PatternTypeHandler ()
  {
    this.transform = null ;
  }


  @Override
  public final
  void readData (XmlCursor stream) throws IOException
  {
  // Reset bound state
    this.bound = false ;
  }


  /**
   * Called from readAttributes with the cursor as the lookup. hasPatternType is cleared on every
   * call so that a missing attribute is not carried over from an earlier read.
   */
  public final
  void initialize (TransformLookup lookup) throws IOException
  {
    if (! initialized)
      markInitialized (lookup) ;

    this.hasPatternType = false ;
  }


  private
  void markInitialized (TransformLookup lookup) throws IOException
  {
    this.initialized = true ;
  }


  @Override
  public
  boolean isModified ()
  {
    return (modified) ;
  }


  /**
   * Relies on sendEvent having stored the cursor. The bound guard makes repeated calls do nothing
   * until readData or unbind clears it.
   */
  public final
  void readAttributes () throws IOException
  {
  // Return if values already read
    if (bound)
      return ;


  // Establish cursor position
    XmlCursor stream = this.stream ;

  // Initialize variables
    bound = true ;
    // Each fresh read starts as unmodified.
    modified = false ;
    initialize (stream) ;

  // Read element information
    ElementInfo element = stream.getElementAttributeIds (transform) ;

  // Process each attribute value
    for (int i = 0 ; i < element.attributeCount ; ++i)
    {
    // Update attribute values
      ElementInfo.AttributeInfo attribute = element.attributes [i] ;
      // The value is passed to the enumeration as a slice of the attribute's element buffer, given
      // by offset and length.
      StringBuffer valuebuf = attribute.element.buf ;
      int offset = attribute.valueOffset ;
      int length = attribute.valueLength ;
      // Only one attribute kind is recognised and the others are ignored; if patternType appears
      // twice, the last value is kept.
      switch (attribute.kind)
      {
      // attribute patternType
        case 1322 :
          this.hasPatternType = true ;
          this.patternValue = transform.patternTypeEnumeration.mapEnumeration (valuebuf, offset, length) ;
          break ;
      }
    }
  }


  @Override
  public final
  void unbind () throws IOException
  {
    // Writes back only after readAttributes has bound the values, and clears the flag first so
    // that a second call does nothing.
    if (! bound)
      return ;

    bound = false ;

  // Move data to output buffer
    XmlCursor cursor = stream ;
    ElementInfo origElement = cursor.levels [cursor.elementLevel].element ;
    ElementInfo resolver = cursor.levels [cursor.elementLevel].element ;
    // origElement and resolver are the same object; its buffer is protected before new text is
    // appended.
    cursor.protectBuffer (origElement.buf) ;

  // Write element
    writeAttributes (cursor, resolver, origElement) ;
  }


  @Override
  public final
  void write (TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    // reset must leave the buffer empty, because the name is recorded at offset 0 with a length
    // equal to the whole buffer; any prefix follows the name.
    element.reset () ;
    element.elementOffset = 0 ;
    element.buf.append (name) ;
    element.elementLength = element.buf.length () ;
    element.elementNamespace = namespace ;
    if ((element.elementNamespace == element.defaultNamespace))
    {
      element.prefixLength = 0 ;
    }
    else
    {
      String prefix = element.mapNamespace (element.elementNamespace, resolver) ;
      element.prefixOffset = element.buf.length () ;
      element.buf.append (prefix) ;
      element.prefixLength = element.buf.length () - element.prefixOffset ;
    }

    writeAttributes (lookup, resolver, element) ;
  }


  public final void writeAttributes (TransformLookup lookup, NamespaceResolver resolver, ElementInfo parent) throws IOException
  {
    ElementInfo.AttributeInfo attribute = null ;
    parent.modified = true ;
    // The attribute list is rebuilt from scratch, so without patternType the element ends up with
    // no attributes.
    parent.attributeCount = 0 ;

  // write attribute patternType
    if (hasPatternType)
    {
    // Create attribute if necessary
      if (parent.attributes [parent.attributeCount] == null)
        parent.attributes [parent.attributeCount] = parent.newAttribute () ;

    // Create attribute entry
      attribute = parent.attributes [parent.attributeCount] ;
      ++parent.attributeCount ;
      attribute.kind = 0 ;

    // Write attribute value
      StringBuffer valuebuf = parent.buf ;
      attribute.valueOffset = valuebuf.length () ;
      // unmapEnumeration turns the stored index back into text appended to the buffer, so
      // valueLength is however much it appended.
      transform.patternTypeEnumeration.unmapEnumeration (valuebuf, patternValue) ;
      attribute.valueLength = valuebuf.length () - attribute.valueOffset ;

    // Write attribute name
      attribute.nameOffset = valuebuf.length () ;
      valuebuf.append ("patternType") ;
      attribute.nameLength = valuebuf.length () - attribute.nameOffset ;
      attribute.prefixLength = 0 ;
      attribute.namespace = XmlNamespace.unknownNamespace ;
    }

  }


  @Override
  public final
  Object clone ()
  {
    try  {
      // The copy is shallow, keeping the parsed values, and its cursor is cleared until its own
      // sendEvent call.
      PatternTypeHandler copy = (PatternTypeHandler)super.clone () ;
      copy.stream = null ;
      return (copy) ;
    }
    catch (CloneNotSupportedException e)  {
      throw new Error ("Can't happen???") ;
    }
  }


  @Override
  public
  void setVariables (XmlCursor stream) throws IOException
  {
  }


  @Override
  public final
  void sendEvent (XmlCursor stream) throws IOException
  {
  // Update the implied cursor reference
    this.stream = stream ;

  // Synchronize with event system
    ParseState state = stream.levels [stream.elementLevel] ;
    ElementEventListener handler = stream.getEventHandler (XmlNamespace.openxml_spreadsheet) ;
    // A spreadsheet-namespace listener receives this handler itself and is remembered on the
    // level; otherwise the cursor's generic listener sees the start.
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).handle (state.elementId, state.element, this) ;
      state.namespaceHandler = handler ;
    }
    else {
      stream.eventHandler.startElement (state.element) ;
    }
  }


  @Override
  public final
  void sendEndEvent (XmlCursor stream) throws IOException
  {
  // Synchronize with event system
    ParseState state = stream.levels [stream.elementLevel] ;
    ElementEventListener handler = stream.getEventHandler (XmlNamespace.openxml_spreadsheet) ;
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endPatternTypeHandler (state.elementId, state.element) ;
    else
      stream.eventHandler.endElement (state.element) ;
  }


  @Override
  public boolean resolveRef (XmlCursor stream, int indirectId, StreamState state) throws IOException
  {
    // Reactivates the cursor stored by sendEvent and never defers; before sendEvent, makeActive on
    // a null cursor throws NullPointerException.
    XmlCursor parent = this.stream ;
    boolean deferred = false ;
    this.stream = parent ;
    this.stream.makeActive () ;
    return (deferred) ;
  }


  @Override
  public final
  int moveNextChild (XmlCursor stream) throws IOException
  {
  // Find current state
    int savedKind ;
    ParseState state = stream.levels [stream.elementLevel] ;


  // If unparsed elements are empty, there are no remaining children
    if (stream.levels [stream.elementLevel - 1].element.elementEmpty)
      return (0) ;


  // Read next element
    ElementInfo child = stream.readElementWithMC (transform, false, 17612, 17613, 17614) ;
    // A null read stops stepping at once, whereas ElementInfo.NOELEMENT is handled by the states
    // below.
    if (child == null)
      return (0) ;

    state.inPreorder = false ;
    int moveState = -1 ;
    // A break only leaves the switch. The loop re-runs with the new elementState, and possibly a
    // replacement child from invalidElement, until moveState becomes 0 or the result of
    // setupElement.
    while (moveState < 0)
    {
      switch (state.elementState)
      {
      // Expecting end of element
        case 0 :
          // In the end state any real element is invalid; invalidElement supplies the next child
          // to test, and only NOELEMENT returns 0.
          if (child != ElementInfo.NOELEMENT) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }
          moveState = 0 ;
          break ;

      // Enter recovery
        case 1 :
          // There is no break, so recovery setup falls through to the first-child test.
          state.recoveryState = 2 ;
          state.recoveryIndex = 0 ;

      // Expecting first child element
        case 2 :
        case 3 :
          // The first child is optional: any other kind moves to state 4, which tests the same
          // child again.
          if (child.elementKind != 3320) {
            state.elementIndex = state.saveCount2 ;
            state.elementState = 4 ;
            break ;
          }

          // An element end reached here is logged and flagged in the scrub context, then handled
          // by the end state.
          if (child == ElementInfo.NOELEMENT) {
            if (stream.hasLogger ())
              stream.getLogger ().logWarning ("The element '" + stream.getFullPath () + "' ended invalidly") ;
            if (stream.hasScrubContext ())
              stream.getScrubContext ().hasInvalidXML = true ;
            state.elementState = 0 ;
            break ;
          }

          if (child.elementKind != 3320) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }

          if (! child.qualified) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }

          // State 4 is set before setup so that the next call looks for the second child.
          state.elementState = 4 ;
          moveState = stream.setupElement (3320, transform.colorType) ;
          break ;

      // Expecting second child element
        case 4 :
          savedKind = child.elementKind ;
          // The second child is also optional, and anything else goes to the end state.
          if (savedKind != 3321) {
            state.elementIndex = state.saveCount2 ;
            state.elementState = 0 ;
            break ;
          }

          if (child == ElementInfo.NOELEMENT) {
            if (stream.hasLogger ())
              stream.getLogger ().logWarning ("The element '" + stream.getFullPath () + "' ended invalidly") ;
            if (stream.hasScrubContext ())
              stream.getScrubContext ().hasInvalidXML = true ;
            state.elementState = 0 ;
            break ;
          }

          if (child.elementKind != 3321) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }

          if (! child.qualified) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }

          // After the second child only the element's end is accepted. For example, if only a
          // child of the second kind is present, state 2 passes it on, state 4 sets it up and
          // moves to 0, and if the next read gives NOELEMENT, state 0 returns 0.
          state.elementState = 0 ;
          moveState = stream.setupElement (3321, transform.colorType) ;
          break ;

        default :
          // Any unknown state is forced to the end state.
          stream.levels [stream.elementLevel].elementState = 0 ;
          break ;
      }
    }

    return (moveState) ;
  }
}
// _______________________________________________________________________
