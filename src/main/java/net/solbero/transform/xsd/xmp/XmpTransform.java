/*
 * Describes the XMP vocabulary to the XML cursor framework. It maps element names to numeric
 * kinds, supplies CursorState objects for element types, and builds XmlCursors over the reader
 * given to setSource. Base kinds from kindByName are offset by 2000 for the XMP namespace and by
 * 4000 for markup compatibility, which gives the same ids getNameId returns. One XmpMetadataType
 * instance is shared by every xmpmeta and xapmeta element.
 */
package net.solbero.transform.xsd.xmp;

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

public final class XmpTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

   public ParentedTransform parentTransform = null;

   private RandomAccessReader parentStream;

   char[] charBuffer = new char[1024];


   /**
    * Base kinds, which match the indexes of kindNames. 0 means an unknown name.
    */
   static HashMap<String,Integer> kindByName = new HashMap<String,Integer>();

   static {

      kindByName.put("xmpmeta", 1);
      kindByName.put("xapmeta", 2);
      kindByName.put("AlternateContent", 3);
      kindByName.put("Choice", 4);
      kindByName.put("Fallback", 5);

      }

   /* This array is indexed by element kind */
   public static final String kindNames[] = {

      "Not an element!",
      "xmpmeta",
      "xapmeta",
      "AlternateContent",
      "Choice",
      "Fallback",
      "",
   };

/**
 * A single instance serves every metadata element; per-element data lives on the cursor levels.
 */
public final CursorState metadataType = (CursorState)new XmpMetadataType(this);

CursorState state = null;

CursorState spareState = null;

int lastKind = -1;

int savedDepth = -1;

int depth = -1;

public XmpTransform (ParentedTransform parentTransform) {
   this.parentTransform = parentTransform;
   }

public void setSource (RandomAccessReader parentStream) throws IOException {
   this.parentStream = parentStream;
   }

public RandomAccessReader getParentStream () {
   return parentStream;
   }

public int lookupKind (StringBuffer buf, int start, int length) throws TransformException {

   // Takes the exact characters in [start, start+length), so matching is case-sensitive.
   String key = buf.substring(start, start+length);

   Integer value = kindByName.get(key);



   if (value == null)
      return 0;
   else
      return value.intValue();

   }

/**
 * For example, "Choice" in the compatibility namespace gives 4 + 4000 = 4004. An unknown name in
 * the XMP namespace gives 2000. Any other namespace gives 0 whatever the name.
 */
public int getKind (XmlNamespace namespace, StringBuffer buf, int start, int length) throws TransformException {

   int kind = lookupKind(buf, start, length);

   // In the unknown namespace the base kind is returned without an offset.
   if (namespace == XmlNamespace.unknownNamespace)
      return kind;

   if (namespace == XmlNamespace.xmp)
      return kind + 2000;

   if (namespace == XmlNamespace.openxml_markup_compatibility)
      return kind + 4000;

   return 0;

}

public DataSink getSink() throws IOException {

   // Each call builds a new cursor at offset 0 with a fresh one-shot XmpRootType.
   return (DataSink) new XmlCursor(this, parentStream, 0L, new XmpRootType(this),0);
   }

/**
 * Streams the whole document as SAX events into sink.
 */
public void toSax (ContentHandler sink) throws IOException, SAXException {

   SAXOutputHandler handler = new SAXOutputHandler(this);

   handler.setSink(sink);

   XmlCursor cursor = (XmlCursor)getSink();

   cursor.setEventHandler(handler);

   cursor.touchSubtree(true);

   }

public ParentedTransform getParentTransform() {
   return parentTransform;
   }

/**
 * A null type gives a new root state, and "xmpMetadataType" gives the shared instance; any other
 * name throws.
 */
public CursorState getType (String type) throws TransformException {

   if (type == null)
	return (CursorState)new XmpRootType(this);

   if (type.equals("xmpMetadataType"))
      return metadataType;

   throw new TransformException("The type " + type + " cannot be found");

   }

/**
 * Returns the same ids getKind produces for these names in their own namespaces; any other name
 * throws.
 */
public int getNameId (String element) throws TransformException {

   if (element.equals("xmpmeta"))
      return 2001;

   if (element.equals("xapmeta"))
      return 2002;

   if (element.equals("AlternateContent"))
      return 4003;

   if (element.equals("Choice"))
      return 4004;

   if (element.equals("Fallback"))
      return 4005;


   throw new TransformException("The element " + element + " cannot be found");

   }

/**
 * Any element other than xmpmeta or xapmeta gets a new ElementContentType bound to the XMP
 * namespace.
 */
public CursorState getTypeViaElement (TransformLookup nameLookup, String element) throws TransformException {

   if (element.equals("xmpmeta"))
      return metadataType;

   if (element.equals("xapmeta"))
      return metadataType;


   return new ElementContentType(XmlNamespace.xmp);
}


public XmlNamespace getNamespace() {
   return XmlNamespace.xmp;
   }
}
