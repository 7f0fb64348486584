/*
 * Drives one element level whose content is a run of repeated children of a single element kind,
 * each set up with the transform's row type. sendEvent binds the handler to the cursor and reports
 * the start to a registered spreadsheet event handler, or else to the cursor's generic listener;
 * sendEndEvent reports the end the same way. moveNextChild steps a small state machine whose
 * progress is kept in the level's ParseState between calls. unbind and write rebuild the element
 * in its buffer, and because this handler holds no attribute values the rebuilt element has no
 * attributes.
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
class ChildListHandler2 implements Cloneable, CursorState
{

// Owning transform
  final MsooxSpreadsheetTransform transform ;

// Instance members
  public XmlCursor stream ;
  /**
   * Nothing in this class sets bound to true: readData clears it, and unbind only rewrites the
   * element while it is set, clearing it first so that a second unbind does nothing.
   */
  public boolean bound ;
  public boolean modified ;
  private boolean pending = false ;


  /**
   * The transform supplies the type used by moveNextChild when it sets up each child.
   */
  public ChildListHandler2 (MsooxSpreadsheetTransform transform)
  {
    this.transform = transform ;
  }


  /**
   * Leaves transform null, while moveNextChild reads transform.rowType, so a handler built this
   * way must not reach child setup.
   */
  public ChildListHandler2 ()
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


  @Override
  public
  boolean isModified ()
  {
    return (modified) ;
  }


  @Override
  public final
  void unbind () throws IOException
  {
    // Relies on sendEvent having stored the cursor, since the element is taken from the cursor's
    // current level.
    if (! bound)
      return ;

    bound = false ;

  // Move data to output buffer
    XmlCursor cursor = stream ;
    ElementInfo origElement = cursor.levels [cursor.elementLevel].element ;
    ElementInfo resolver = cursor.levels [cursor.elementLevel].element ;
    // origElement and resolver are the same object here, so its buffer is protected before
    // the attribute write appends to it.
    cursor.protectBuffer (origElement.buf) ;

  // Write element
    writeAttributes (cursor, resolver, origElement) ;
  }


  @Override
  public final
  void write (TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    // reset must leave the buffer empty, because the name is recorded at offset 0 with a length
    // equal to the whole buffer; any prefix is appended after it. For example, name "abc" with
    // prefix "p" gives elementLength 3, prefixOffset 3 and prefixLength 1.
    element.reset () ;
    element.elementOffset = 0 ;
    element.buf.append (name) ;
    element.elementLength = element.buf.length () ;
    element.elementNamespace = namespace ;
    // This is a reference comparison, so only the very object that is the element's default
    // namespace gets no prefix.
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
    // Marks the element changed and drops every attribute it had, and nothing is written in their
    // place.
    parent.modified = true ;
    parent.attributeCount = 0 ;
  }


  @Override
  public final
  Object clone ()
  {
    try  {
      // The copy is shallow, and its cursor is cleared so that it stays detached until its own
      // sendEvent call.
      ChildListHandler2 copy = (ChildListHandler2)super.clone () ;
      copy.stream = null ;
      return (copy) ;
    }
    catch (CloneNotSupportedException e)  {
      // Cannot be reached, because the class implements Cloneable.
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
    // level; otherwise only the cursor's generic listener sees the start.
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
    // Looks up the listener the same way sendEvent does, so start and end notifications go to the
    // same place.
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endChildListHandler2 (state.elementId, state.element) ;
    else
      stream.eventHandler.endElement (state.element) ;
  }


  @Override
  public boolean resolveRef (XmlCursor stream, int indirectId, StreamState state) throws IOException
  {
    // Reactivates the cursor stored by sendEvent and never defers; if sendEvent has not run,
    // makeActive is called on null and throws NullPointerException.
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
    // A break only leaves the switch. The loop repeats with the updated elementState, and possibly
    // a replacement child from invalidElement, until a state sets moveState to 0 or to the result
    // of setupElement.
    while (moveState < 0)
    {
      switch (state.elementState)
      {
      // Expecting end of element
        case 0 :
          // In the end state any real element is invalid; invalidElement supplies the next child
          // to test, and only NOELEMENT ends the level with 0.
          if (child != ElementInfo.NOELEMENT) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }
          moveState = 0 ;
          break ;

      // Enter recovery
        case 1 :
          // There is no break, so recovery setup falls through and starts the child sequence.
          state.recoveryState = 2 ;
          state.recoveryIndex = 0 ;

      // Start the child sequence
        case 2 :
        case 3 :
          // The outer index is saved so that the count of repeated children can start at 0 and be
          // restored when the run ends.
          state.saveCount2 = state.elementIndex ;
          state.elementIndex = 0 ;
          state.elementState = 5 ;
          break ;

      // Count the child element just set up
        case 4 :
          // Reached on the call after a child was set up, and it falls into state 5 to test the
          // next child. For example, three matching children are set up with elementIndex 0, 1 and
          // 2; the fourth call raises it to 3, sees a different kind and restores the saved index.
          ++state.elementIndex ;

      // Expecting child element or end element
        case 5 :
          savedKind = child.elementKind ;
          // Any other kind ends the run and moves to the end state, which tests the same child
          // again.
          if (savedKind != 2597) {
            state.elementIndex = state.saveCount2 ;
            state.elementState = 0 ;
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

          if (child.elementKind != 2597) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }

          // An unqualified child of the right kind goes to invalidElement, just like a child of
          // the wrong kind.
          if (! child.qualified) {
            child = stream.invalidElement (child, 17612, 17613, 17614) ;
            break ;
          }

          // State 4 is set before setup so that the next call counts this child before testing
          // another.
          state.elementState = 4 ;
          moveState = stream.setupElement (2597, transform.rowType) ;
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
