/*
 * Reads at most one child element under a dc container. On its first call, moveNextChild reads an
 * element through the transform and checks that its kind lies between 2002 and 2017. It then sets
 * that element up with the transform's simpleLiteralType state and returns the id from
 * setupElement. Every later call returns 0, and the other CursorState callbacks do nothing;
 * isModified and resolveRef always answer false.
 */
package net.solbero.transform.xsd.dublincore.dc;

public final class DcElementsType implements net.solbero.core.xml.CursorState {

  @Override
  public boolean isModified()
  {
    return false;
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException
  {
    
  }
  

  @Override
  public void unbind()
  {
    
  }
  
  DcTransform transform;
  
  DcElementsType(DcTransform transform) {
    this.transform = transform;
  }
  
  /**
   * Set on the first moveNextChild call and never cleared, so an instance yields a child only once
   * in its lifetime.
   */
  boolean consumed = false;
  
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
  }
  
  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    
    // A return of 0 ends the child scan. The flag is set before the read, so a null read or an
    // exception still leaves later calls returning 0.
    if (consumed)
      return 0;
    consumed = true;
    int elementId = -1;
      
    // When no element is found, the result is 0, the same as the end of content.
    net.solbero.core.xml.ElementInfo currentElement = reader.readElement(transform, false);
    if (currentElement == null)
      return 0;
    // All sixteen accepted kinds map to the same state and pass the kind itself as the element id;
    // for example, kind 2005 calls setupElement(2005, simpleLiteralType).
    switch (currentElement.elementKind) {
      case 2002:
        elementId = reader.setupElement(2002, transform.simpleLiteralType);
        break;
      case 2003:
        elementId = reader.setupElement(2003, transform.simpleLiteralType);
        break;
      case 2004:
        elementId = reader.setupElement(2004, transform.simpleLiteralType);
        break;
      case 2005:
        elementId = reader.setupElement(2005, transform.simpleLiteralType);
        break;
      case 2006:
        elementId = reader.setupElement(2006, transform.simpleLiteralType);
        break;
      case 2007:
        elementId = reader.setupElement(2007, transform.simpleLiteralType);
        break;
      case 2008:
        elementId = reader.setupElement(2008, transform.simpleLiteralType);
        break;
      case 2009:
        elementId = reader.setupElement(2009, transform.simpleLiteralType);
        break;
      case 2010:
        elementId = reader.setupElement(2010, transform.simpleLiteralType);
        break;
      case 2011:
        elementId = reader.setupElement(2011, transform.simpleLiteralType);
        break;
      case 2012:
        elementId = reader.setupElement(2012, transform.simpleLiteralType);
        break;
      case 2013:
        elementId = reader.setupElement(2013, transform.simpleLiteralType);
        break;
      case 2014:
        elementId = reader.setupElement(2014, transform.simpleLiteralType);
        break;
      case 2015:
        elementId = reader.setupElement(2015, transform.simpleLiteralType);
        break;
      case 2016:
        elementId = reader.setupElement(2016, transform.simpleLiteralType);
        break;
      case 2017:
        elementId = reader.setupElement(2017, transform.simpleLiteralType);
        break;
      default:
        // Any other kind, including any below 2002, aborts with a TransformException that names
        // the element and its full path.
        throw new net.solbero.core.TransformException("Found unexpected element '" + currentElement.name() + "' at location '" + reader.getFullPath() + "'");
    }
    // This is the result of setupElement; the initial -1 never comes back because the default case
    // throws.
    return elementId;    
  }
  
  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException
  {
    
  }
  
  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
    throws java.io.IOException
  {
    
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int kind, net.solbero.core.xml.StreamState refsState)
    throws java.io.IOException
  {
    return false;
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element)
    throws java.io.IOException
  {
    
  }
  
}
