/*
 * Reads the markup compatibility namespace from the stream given to setSource, so setSource must
 * be called before getSink or toSax. getSink builds an XmlCursor over that stream. The cursor's
 * root state accepts a single AlternateContent element. toSax attaches a SAXOutputHandler to such
 * a cursor and calls touchSubtree(true). getKind combines a local-name lookup in nameKinds with a
 * namespace offset. getNameId uses the same ids, and the choice and root states compare elements
 * against those numbers.
 */
package net.solbero.transform.xsd.openxml.mc;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * 
 * Transform for the markup compatibility namespace; produces a cursor
 *  over its elements and can send them to a SAX handler.
 * 
 */
public final class MarkupCompatibilityTransform 
    extends XMLTransform
    implements CursorProducingTransform, StreamConsumingTransform
{
  /**
   * 
   * transform that created {@code this}
   * 
   */
  public ParentedTransform parent = null;
  
  /**
   * 
   * stream set through setSource
   * 
   */
  private RandomAccessReader parentStream = null;
  
  @Override
  public void setSource(RandomAccessReader stream) throws IOException
  {
    this.parentStream = stream;
  }
  
  @Override
  public RandomAccessReader getParentStream()
  {
    return parentStream;
  }

  char
    charBuffer[] = new char[1024];
  /**
   * lookup table from element local name to element kind
   */
  static HashMap<String, Integer>
    nameKinds = new HashMap<String, Integer>();
  /**
   * Indexed by kind: names[1] to names[4] match the values stored in nameKinds.
   */
  public static final String
    names[] = {
      "Not an element!",
      "Choice", 
      "Fallback", 
      "Requires", 
      "AlternateContent", 
      ""};
  /**
   * type for AlternateContent elements
   */
  public final CursorState
    alternateContentType = 	    new McChoiceType(this);
  /**
   * type for Choice and Fallback elements
   */
  public final CursorState
    choiceType = 	    new MarkupCompatibilityProcessor(this);
  CursorState rootType = null;
  CursorState requiresType = null;
  int
    choiceIndex = -1,
    fallbackIndex = -1,
    requiresIndex = -1;
  /**
   * Filled once when the class loads; kinds run 1 to 4, leaving 0 for unknown names.
   */
  static
  {
    nameKinds.put("Choice", 1);
    nameKinds.put("Fallback", 2);
    nameKinds.put("Requires", 3);
    nameKinds.put("AlternateContent", 4);
  }
  
    /**
     * 
     * Construct a transform with a known parent, note that the parent transform does 
     *  not have to be the immediate source for the transform.
     * 
     */
    public MarkupCompatibilityTransform
      (ParentedTransform parent)
    {
      super();
      this.parent = parent;
    }
    public int
      lookupKind
      (StringBuffer buf, int s, int length)
      throws TransformException
    {
      // The key is the length characters of buf starting at s; a name missing from nameKinds gives
      // kind 0.
      String keyWord = buf.substring(s, s + length);
      Integer hit = nameKinds.get(keyWord);
      int match;
      if(hit == null)
      {
        match = 0;
      }
      else
      {
        match = hit;
      }
      return match;
    }
    public int
      getKind
      (XmlNamespace ns, StringBuffer buf, int s, int length)
      throws TransformException
    {
      // For "Choice" lookupKind gives 1, so unknownNamespace yields 1 and the markup compatibility
      // namespace yields 2001; any other namespace yields 0.
      int hashKey = lookupKind(buf, s, length);
      if(ns == XmlNamespace.unknownNamespace)
      {
        return hashKey;
      }
      else if(ns == XmlNamespace.openxml_markup_compatibility)
      {
        return hashKey + 2000;
      }
      else if(ns == XmlNamespace.openxml_markup_compatibility)
      {
        return hashKey + 4000;
      }
      return 0;
    }
  /**
   * 
   * returns a {@code XmlCursor} over the parent stream, rooted at the
   *  markup compatibility root type
   * 
   */
  public DataSink
    getSink
    ()
    throws IOException
  {
    // A new McRootType is made per cursor because its done flag lets it accept only one root
    // element.
    XmlCursor stream = new XmlCursor(this, parentStream, 0L, 
        new McRootType(this), 0);
    return stream;
  }
  @Override
  public void
    toSax(ContentHandler sink)
    throws IOException, SAXException
  {
    SAXOutputHandler outputHandler = new SAXOutputHandler(this);
    outputHandler.setSink(sink);
    // The output handler must be installed before touchSubtree(true), since the element states
    // send events through the cursor's handler.
    final XmlCursor s = (XmlCursor)getSink();
    s.setEventHandler(outputHandler);
    s.touchSubtree(true);
  }

  public ParentedTransform
    getParentTransform()
  {
    return parent;
  }
  
  public CursorState
    getType(String name)
    throws TransformException
  {
    if(name == null)
    {
      // null asks for the root state, always a fresh McRootType; the two named types return shared
      // instances and any other name throws.
      return new McRootType(this);
    }
    else if(name.equals("CT_AlternateContent"))
    {
      return alternateContentType;
    }
    else if(name.equals("CT_Choice"))
    {
      return choiceType;
    }
    throw new TransformException("The type " + name + " cannot be found");
  }
  
  public int
    getNameId(String name)
    throws TransformException
  {
    // Ids match getKind for the markup compatibility namespace (Choice 2001, Fallback 2002,
    // AlternateContent 2004); Requires and unknown names throw.
    if(name.equals("Choice"))
    {
      return 2001;
    }
    else if(name.equals("Fallback"))
    {
      return 2002;
    }
    else if(name.equals("AlternateContent"))
    {
      return 2004;
    }
    else if(name.equals("AlternateContent"))
    {
      return 4004;
    }
    else if(name.equals("Choice"))
    {
      return 4001;
    }
    else if(name.equals("Fallback"))
    {
      return 4002;
    }
    throw new TransformException("The element " + name + " cannot be found");
  }

  
  public CursorState
    getTypeViaElement(TransformLookup transform, String elementName) throws TransformException
  {
    // Any name other than AlternateContent gets a new ElementContentType for the markup
    // compatibility namespace on each call.
    if(elementName.equals("AlternateContent"))
    {
      return alternateContentType;
    }
    else
    {
      return new ElementContentType(XmlNamespace.openxml_markup_compatibility);
    }
  }
  
  public XmlNamespace getNamespace()
  {
    return XmlNamespace.openxml_markup_compatibility;
  } 
}
