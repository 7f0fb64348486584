/*
 * Parses a picture-namespace XML stream. getSink wraps the stored stream in an XmlCursor whose
 * root state accepts a single pic element, and the cursor then hands each level to PictureState or
 * NonVisualPictureState. Element names become numeric ids by adding a namespace offset to a
 * per-name kind, and the state classes test those ids. The states look up child types from the
 * main drawing namespace on first use and cache them in fields of this transform, so every state
 * of one transform shares them. setSource must run before getSink or toSax, because the cursor
 * reads the stored stream.
 */
package net.solbero.transform.xsd.openxml.drawing.picture;

import java.io.IOException;

import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final
class DrawingPictureTransform
    extends      net.solbero.core.xml.XMLTransform
    implements   net.solbero.core.CursorProducingTransform, net.solbero.core.StreamConsumingTransform {

  public net.solbero.core.ParentedTransform  parentTransform;
  /**
   * Set by setSource and handed to each new cursor by getSink.
   */
  private net.solbero.core.RandomAccessReader parentStream;


    char[]                charBuffer;

    /** Foreign types of child elements, resolved on first use */
    CursorState           nonVisualDrawingProps = null;
    CursorState           nonVisualPictureProps = null;
    CursorState           blipFillProps = null;
    CursorState           shapeProps = null;
    CursorState           extraForeignType = null;
    CursorState           spareForeignType = null;

    int                   lastElementKind;
    int                   savedLevel;
    int                   currentLevel;

    public DrawingPictureTransform(net.solbero.core.ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
        this.charBuffer      = new char[1024];
        this.lastElementKind = -1;
        this.savedLevel      = -1;
        this.currentLevel    = -1;
    }

    public void setSource(net.solbero.core.RandomAccessReader  sourceStream)
        throws IOException {
        this.parentStream = sourceStream;
    }

    public   net.solbero.core.RandomAccessReader getParentStream() { return this.parentStream; }

    /**
     * Static and filled once by the initializer below, so all instances share one name-to-kind
     * table with kinds 1 to 9.
     */
    static java.util.HashMap<String, Integer> elementKinds = new java.util.HashMap<String, Integer>();

    static {
        elementKinds.put("cNvPr", 1);
        elementKinds.put("cNvPicPr", 2);
        elementKinds.put("nvPicPr", 3);
        elementKinds.put("blipFill", 4);
        elementKinds.put("spPr", 5);
        elementKinds.put("pic", 6);
        elementKinds.put("AlternateContent", 7);
        elementKinds.put("Choice", 8);
        elementKinds.put("Fallback", 9);
    }


    /**
     * Indexed by element kind, so elementNames[4] is blipFill, matching the value 4 stored for it
     * in elementKinds.
     */
    public static final String[] elementNames = {
        "Not an element!",
        "cNvPr",
        "cNvPicPr",
        "nvPicPr",
        "blipFill",
        "spPr",
        "pic",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };




    public   int elementKindOf(StringBuffer elementName, int offset, int length)
	throws net.solbero.core.TransformException {
	// The slice [offset, offset+length) of the buffer is copied into a String so it can serve as a
	// map key; a name missing from the table gives kind 0.
	String elemName = elementName.substring(offset, offset + length);
	Integer elementKind = elementKinds.get(elemName);

	if (elementKind == null) {
	    return 0;
	} else {
	    return elementKind.intValue();
	}
    }

    public    int getKind(XmlNamespace elemNs, StringBuffer elementName, int offset, int length)
	throws net.solbero.core.TransformException {
	// Example: blipFill in the picture namespace has kind 4 and yields 2004. Choice in the
	// markup-compatibility namespace yields 8 + 4000 = 4008. In unknownNamespace the bare kind is
	// returned, an unlisted name in the picture namespace yields 2000, and any other namespace
	// yields 0.
	int kind = elementKindOf(elementName, offset, length);
	if (elemNs == XmlNamespace.unknownNamespace ) {
	    return kind;
	} else if (elemNs == XmlNamespace.openxml_drawing_picture ) {
	    return kind + 2000;
	} else if (elemNs == XmlNamespace.openxml_markup_compatibility ) {
	    return kind + 4000;
	} else {
	    return 0;
	}
    }

    public
    net.solbero.core.DataSink getSink()
        throws IOException {
        // Each call builds a new cursor at offset 0 with a fresh root state, so every walk starts
        // again from the beginning of the stream.
        net.solbero.core.DataSink   sink =
            new XmlCursor(this, parentStream, 0L, new PictureRootState(this), 0);

        return   sink;
    }

    public
    void toSax(ContentHandler sink)
        throws IOException, SAXException {

        // The SAX handler must be installed on the cursor before touchSubtree, because the states
        // send their events to the cursor's event handler.
        SAXOutputHandler      saxhandler = new SAXOutputHandler(this);
        saxhandler.setSink(sink);

        XmlCursor             cursor = (XmlCursor)getSink();

        cursor.setEventHandler(saxhandler);
        cursor.touchSubtree(true);
    }


    public
    net.solbero.core.ParentedTransform getParentTransform() { return parentTransform; }

    /**     The state implementation for the type CT_PictureNonVisual */

    public  final CursorState   nonVisualPictureState = new NonVisualPictureState(this);

    /**     The state implementation for the type CT_Picture */

    public  final CursorState   pictureState = new PictureState(this);

    /**
     *  Methods for obtaining the top-level type
     */

    public
    CursorState getType( String typeName )
    throws net.solbero.core.TransformException {
	    // A null name asks for the document root, which gets a new state on each call; the named
	    // types return the shared state objects, so callers share their fields.
	    if ( typeName == null ) {
	        return new PictureRootState(this);
	    } else if ( typeName.equals( "CT_PictureNonVisual" ) ) {
	        return nonVisualPictureState;
	    } else if ( typeName.equals( "CT_Picture" ) ) {
	        return pictureState;
	    } else {
	        throw new net.solbero.core.TransformException("The type " + typeName + " cannot be found");
	    }
    }

    /**
     *  Maps an element name to its id
     */

    public
    int getNameId( String name )
    throws net.solbero.core.TransformException
    {
        // These ids equal what getKind yields for the same name in its namespace: picture names
        // are 2000 plus their kind, while AlternateContent, Choice and Fallback are 4000 plus
        // theirs. The states pass those last three ids, 4007, 4008 and 4009, to the cursor.
        if (name.equals("cNvPr") ) {
            return 2001;
        } else    if (name.equals("cNvPicPr") ) {
            return 2002;
        } else    if (name.equals("nvPicPr") ) {
            return 2003;
        } else    if (name.equals("blipFill") ) {
            return 2004;
        } else    if (name.equals("spPr") ) {
            return 2005;
        } else    if (name.equals("pic") ) {
            return 2006;
        } else    if (name.equals("AlternateContent") ) {
            return 4007;
        } else    if (name.equals("Choice") ) {
            return 4008;
        } else    if (name.equals("Fallback") ) {
            return 4009;
        } else {
            throw new net.solbero.core.TransformException("The element " + name + " cannot be found");
        }
    }

    public
    CursorState getTypeViaElement (net.solbero.core.xml.TransformLookup trans,  String name)
    throws net.solbero.core.TransformException {
        // Only pic maps to a schema-defined state; any other name gets generic element content in
        // the picture namespace.
        if (name.equals("pic")) {
	    return pictureState;
        } else  {
	    return new ElementContentType(XmlNamespace.openxml_drawing_picture);
        }
    }

    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_drawing_picture;
    }
 }
