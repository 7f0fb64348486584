/*
 * Dublin Core transform that maps element names to numeric kinds, hands out the cursor states used
 * to parse each element, and produces an XmlCursor over the source stream. setSource must run
 * before getSink or toSax, which start the cursor at offset 0 with a fresh DcElementsType root
 * state. getKind combines a per-name number from nameIds with a per-namespace offset, and
 * getNameId returns the same combined numbers for known names. getType and getTypeViaElement
 * return the shared simpleLiteralType and elementContainerType instances.
 */
package net.solbero.transform.xsd.dublincore.dc;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class DcTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  public ParentedTransform parentTransform = null;
  private RandomAccessReader sourceStream;

  public DcTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  @Override
  public void setSource(RandomAccessReader raw)
    throws IOException {
    sourceStream = raw;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return sourceStream;
  }

  char[] charBuffer = new char[1024];
  /**
   * Static table shared by all instances; its numbers run from 1 to 20, and each number's name
   * sits at the same index of elementNames.
   */
  static HashMap<String, Integer> nameIds = new HashMap<String, Integer>();

  public static final String elementNames[];
  static {

    nameIds.put("lang", 1);
    nameIds.put("any", 2);
    nameIds.put("title", 3);
    nameIds.put("creator", 4);
    nameIds.put("subject", 5);
    nameIds.put("description", 6);
    nameIds.put("publisher", 7);
    nameIds.put("contributor", 8);
    nameIds.put("date", 9);
    nameIds.put("type", 10);
    nameIds.put("format", 11);
    nameIds.put("identifier", 12);
    nameIds.put("source", 13);
    nameIds.put("language", 14);
    nameIds.put("relation", 15);
    nameIds.put("coverage", 16);
    nameIds.put("rights", 17);
    nameIds.put("AlternateContent", 18);
    nameIds.put("Choice", 19);
    nameIds.put("Fallback", 20);

    // Index 0 is the placeholder for kind 0, and indices 1 to 20 mirror nameIds.
    elementNames = new String[] {


      "Not an element!",

      "lang",
      "any",
      "title",
      "creator",
      "subject",
      "description",
      "publisher",
      "contributor",
      "date",
      "type",
      "format",
      "identifier",
      "source",
      "language",
      "relation",
      "coverage",
      "rights",


      "AlternateContent","Choice","Fallback",


      ""
    };
  }

  public int lookupKind(StringBuffer buf, int offset, int len)
    throws TransformException {

    // Names are matched exactly, case included, and a name not in the table returns 0.
    String name = buf.substring(offset, offset + len);
    Integer id = nameIds.get(name);

    if (id == null) {
      return 0;
    } else {
      return id.intValue();
    }

  }

  // Element kinds are offset by a fixed amount per namespace
  @Override
  public int getKind(XmlNamespace ns, StringBuffer buf, int offset, int len)
    throws TransformException {
    // For example, "title" gives 3, which becomes 2003 in the dc namespace and 8003 in the markup
    // compatibility namespace. An unknown name in dc gives 2000, and a namespace other than the
    // four checked gives 0.
    int result = lookupKind(buf, offset, len);
    if (ns == XmlNamespace.unknownNamespace) {

      return result;
    }
    if (ns == XmlNamespace.dc)
      return result + 2000;
    if (ns == XmlNamespace.xml)
      return result + 4000;
    if (ns == XmlNamespace.openxml_markup_compatibility)
      return result + 8000;
    return 0;
  }

  /**
   * Every element mapped to these by getType and getTypeViaElement shares the same state object.
   */
  final public CursorState simpleLiteralType = new DcMixedContentType(this);
  final public CursorState elementContainerType = new DcAnyElementHandler(this);
  CursorState nullableType = null;
  CursorState fallbackType = null;

  int lastElementId = -1;
  int lastAttributeId = -1;
  int lastDepth = -1;

  @Override
  public DataSink getSink() throws IOException {
    // Each call builds a new cursor that starts at offset 0 of the source with a new
    // DcElementsType root state.
    return new XmlCursor(this, sourceStream, 0L, new DcElementsType(this), 0);
  }

  @Override
  public void toSax(ContentHandler sink)
    throws IOException, SAXException {
    SAXOutputHandler sh = new SAXOutputHandler(this);
    sh.setSink(sink);

    // The SAX handler is installed before touchSubtree(true), so the events that call produces
    // reach the sink.
    XmlCursor xs = (XmlCursor)getSink();
    xs.setEventHandler(sh);
    xs.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  @Override
  public CursorState getType(String name)
    throws TransformException {
    // A null name asks for the root state and gets a new DcElementsType each time; the two named
    // types return the shared instances, and any other name throws.
    if (name == null) {
      return new DcElementsType(this);
    }
    if (name.equals("SimpleLiteral"))
      return simpleLiteralType;
    if (name.equals("elementContainer"))
      return elementContainerType;
    throw new TransformException("The type " + name +
      " cannot be found");
  }

  @Override
  public int getNameId(String name) throws TransformException {
      // Returns kind numbers that match getKind: 2002 to 2017 for dc names and 8018 to 8020 for
      // the markup compatibility names. "lang" is not listed and, like any unknown name, throws.
      if (name.equals("any")) {
          return 2002;
      }
      if (name.equals("title")) {
          return 2003;
      }
      if (name.equals("creator")) {
          return 2004;
      }
      if (name.equals("subject")) {
          return 2005;
      }
      if (name.equals("description")) {
          return 2006;
      }
      if (name.equals("publisher")) {
          return 2007;
      }
      if (name.equals("contributor")) {
          return 2008;
      }
      if (name.equals("date")) {
          return 2009;
      }
      if (name.equals("type")) {
          return 2010;
      }
      if (name.equals("format")) {
          return 2011;
      }
      if (name.equals("identifier")) {
          return 2012;
      }
      if (name.equals("source")) {
          return 2013;
      }
      if (name.equals("language")) {
          return 2014;
      }
      if (name.equals("relation")) {
          return 2015;
      }
      if (name.equals("coverage")) {
          return 2016;
      }
      if (name.equals("rights")) {
          return 2017;
      }
      if (name.equals("AlternateContent")) {
          return 8018;
      }
      if (name.equals("Choice")) {
          return 8019;
      }
      if (name.equals("Fallback")) {
          return 8020;
      }
    throw new TransformException("The element " + name +
      " cannot be found");
  }

  @Override
  public CursorState getTypeViaElement(TransformLookup tl, String name)
    throws TransformException {
    // The sixteen dc element names, any through rights, all use simpleLiteralType.
    if (name.equals("any")) {
        return simpleLiteralType;
    }
    if (name.equals("title")) {
        return simpleLiteralType;
    }
    if (name.equals("creator")) {
        return simpleLiteralType;
    }
    if (name.equals("subject")) {
        return simpleLiteralType;
    }
    if (name.equals("description")) {
        return simpleLiteralType;
    }
    if (name.equals("publisher")) {
        return simpleLiteralType;
    }
    if (name.equals("contributor")) {
        return simpleLiteralType;
    }
    if (name.equals("date")) {
        return simpleLiteralType;
    }
    if (name.equals("type")) {
        return simpleLiteralType;
    }
    if (name.equals("format")) {
        return simpleLiteralType;
    }
    if (name.equals("identifier")) {
        return simpleLiteralType;
    }
    if (name.equals("source")) {
        return simpleLiteralType;
    }
    if (name.equals("language")) {
        return simpleLiteralType;
    }
    if (name.equals("relation")) {
        return simpleLiteralType;
    }
    if (name.equals("coverage")) {
        return simpleLiteralType;
    }
    if (name.equals("rights")) {
        return simpleLiteralType;
    }
    // Any other name, including lang and the markup compatibility names, gets a new
    // ElementContentType for the dc namespace.
    return new ElementContentType (XmlNamespace.dc);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.dc;
  }

}
