/*
 * Handles one element level whose element carries a name and a caption attribute and whose
 * children are not interpreted. sendEvent binds the handler to the cursor and hands it to a
 * registered spreadsheet event handler, or reports the start to the cursor's generic listener;
 * sendEndEvent reports the end the same way. moveNextChild skips to the element's end and always
 * returns 0. unbind and write rebuild the element in its buffer from the public nameValue and
 * captionValue fields.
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
class NameCaptionHandler implements Cloneable, CursorState
{

// Owning transform
  final MsooxSpreadsheetTransform transform ;

// Instance members
  public XmlCursor stream ;
  public boolean bound ;
  public boolean modified ;
  /**
   * Written back as the name attribute. Nothing in this class assigns it, and a null value is
   * written as an empty string.
   */
  public String nameValue ;
  /**
   * Written back as the caption attribute, with the same null handling as nameValue.
   */
  public String captionValue ;
  private boolean pending = false ;


  public NameCaptionHandler (MsooxSpreadsheetTransform transform)
  {
    this.transform = transform ;
  }


  public NameCaptionHandler ()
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
    // Only rewrites the element while bound is set, and nothing in this class sets it; the flag is
    // cleared first so a repeated call does nothing.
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
    // equal to the whole buffer; any prefix is appended after the name.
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
    // Restarting the count at 0 overwrites earlier attributes; existing AttributeInfo slots are
    // reused and only empty slots are allocated.
    parent.attributeCount = 0 ;

  // write attribute name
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
      // Both attributes are written, name first and then caption. Each value is appended before
      // its name, and both are located by offset and length in the shared buffer. For example,
      // with a 10-character buffer and nameValue "Sheet1", the value occupies offsets 10 to 15
      // (length 6) and "name" occupies 16 to 19 (length 4).
      attribute.valueOffset = valuebuf.length () ;
      if (nameValue != null)
        valuebuf.append (nameValue) ;
      attribute.valueLength = valuebuf.length () - attribute.valueOffset ;

    // Write attribute name
      attribute.nameOffset = valuebuf.length () ;
      valuebuf.append ("name") ;
      attribute.nameLength = valuebuf.length () - attribute.nameOffset ;
      attribute.prefixLength = 0 ;
      // Unprefixed, with no namespace.
      attribute.namespace = XmlNamespace.unknownNamespace ;
    }

  // write attribute caption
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
      if (captionValue != null)
        valuebuf.append (captionValue) ;
      attribute.valueLength = valuebuf.length () - attribute.valueOffset ;

    // Write attribute name
      attribute.nameOffset = valuebuf.length () ;
      valuebuf.append ("caption") ;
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
      // The copy is shallow, including both string fields, and its cursor is cleared until its own
      // sendEvent call.
      NameCaptionHandler copy = (NameCaptionHandler)super.clone () ;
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
      ((SpreadsheetEventHandler)handler).endNameCaptionHandler (state.elementId, state.element) ;
    else
      stream.eventHandler.endElement (state.element) ;
  }


  @Override
  public boolean resolveRef (XmlCursor stream, int indirectId, StreamState state) throws IOException
  {
    // Reactivates the cursor stored by sendEvent and never defers; before sendEvent, the
    // makeActive call on a null cursor throws NullPointerException.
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
  // If unparsed elements are empty, there are no remaining children
    if (stream.levels [stream.elementLevel - 1].element.elementEmpty ||
        stream.elementLevel <= 2)
      return (0) ;


  // Attempt to skip current element
    stream.readElementEnd (false) ;
    // Reached only when the parent element is not empty and the level is above 2. The remaining
    // content is skipped rather than walked, so no child is ever set up.
    return (0) ;
  }
}
// _______________________________________________________________________
