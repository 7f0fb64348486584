/*
 * Describes the timeslicer schema to the XML cursor framework. It maps element names and
 * namespaces to numeric kinds, returns the cursor state for each schema type, and builds the
 * cursor that reads the source. setSource must be called before getSink or toSax, because both
 * create an XmlCursor over the stored reader. That cursor starts at offset 0 with a new
 * RootElementHandler. The cursor states then call back into this object for kinds, and they share
 * its timelineType field and its lazily filled extLstType field.
 */
package net.solbero.transform.xsd.ms2012.drawing.timeslicer;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012DrawingTimeslicerTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

    public ParentedTransform parentTransform = null;
    private RandomAccessReader sourceStream;
    char[] charBuffer = new char[1024];

    /**
     * Maps local names to ids 1 to 6, and each id equals the index of the same name in
     * elementNames.
     */
    static HashMap<String, Integer> elementIds = new HashMap<String, Integer>();

    static {
        elementIds.put("extLst", 1);
        elementIds.put("name", 2);
        elementIds.put("timeslicer", 3);
        elementIds.put("AlternateContent", 4);
        elementIds.put("Choice", 5);
        elementIds.put("Fallback", 6);
	}

    /**
     * Index 0 is the placeholder for kind 0, the value given to unrecognized names.
     */
    public final static String elementNames[] = {
        "Not an element!",
        "extLst",
        "name",
        "timeslicer",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };
    public final CursorState timelineType = new TimelineState(this);
    CursorState extLstType = null;
    CursorState alternateType = null;
    CursorState choiceType = null;
    int currentKind = -1;
    int pendingKind = -1;
    int pendingDepth = -1;

    public MS2012DrawingTimeslicerTransform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(RandomAccessReader sourceStream) throws IOException {
        this.sourceStream = sourceStream;
    }
    
    @Override
    public RandomAccessReader getParentStream() {
        return this.sourceStream;
    }

   	/**
   	 * Returns 0 for any name missing from elementIds, so an unknown name never throws here.
   	 */
   	public int kindForName(StringBuffer buf, int start, int length) throws TransformException {
		String name = buf.substring(start, start + length);
		Integer id = elementIds.get(name);
        if (id == null)
            return 0;
        else
            return id;
    }

	@Override
	public int getKind( XmlNamespace ns, StringBuffer buf, int start, int length ) throws TransformException {
		int id = kindForName(buf, start, length);
        // The namespace adds an offset to the local id: no namespace adds 0, timeslicer adds 2000,
        // markup compatibility adds 4000, and any other namespace yields 0. For example,
        // timeslicer in the timeslicer namespace gives 3 + 2000 = 2003, and Choice in markup
        // compatibility gives 5 + 4000 = 4005. An unknown name in the timeslicer namespace gives 0
        // + 2000 = 2000.
        if (ns==XmlNamespace.unknownNamespace)
            return id;
        if (ns==XmlNamespace.ms_2012_drawing_timeslicer)
            return id+2000;
        if (ns==XmlNamespace.openxml_markup_compatibility)
            return id+4000;
        return 0;
   	}

    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new root handler and a new cursor that starts at offset 0 of the
        // stored source.
        RootElementHandler me = new RootElementHandler(this);
        XmlCursor xmlSource = new XmlCursor(this,sourceStream,0L,me,0);
        return xmlSource;
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException {
        SAXOutputHandler saxHandler = new SAXOutputHandler(this);
        saxHandler.setSink(sink);
        // touchSubtree(true) on the root cursor drives the walk, and its events pass through
        // saxHandler to sink.
        XmlCursor xmlSource = (XmlCursor)this.getSink();
        xmlSource.setEventHandler(saxHandler);
        xmlSource.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public CursorState getType(String typename) throws TransformException {
        // A null type name selects the document root. CT_Timeline returns the single shared
        // timelineType instance, not a new state.
        if (typename==null)
            return new RootElementHandler(this);
        if (typename.equals("CT_Timeline"))
            return timelineType;
        throw new TransformException("The type " + typename + " cannot be found");
    }

    @Override
    public int getNameId(String name) throws TransformException {
        // These ids agree with getKind, being the local id plus the namespace offset, e.g. extLst
        // is 1 + 2000 and Fallback is 6 + 4000. The name "name" is not listed here, so it throws.
        if (name.equals("extLst"))
            return 2001;
        if (name.equals("timeslicer"))
            return 2003;
        if (name.equals("AlternateContent"))
            return 4004;
        if (name.equals("Choice"))
            return 4005;
        if (name.equals("Fallback"))
            return 4006;
        throw new TransformException("The element " + name + " cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException {
        // Only timeslicer has a dedicated state; any other element name gets generic element
        // content in the timeslicer namespace.
        if (name.equals("timeslicer"))
            return timelineType;
        return new ElementContentType(XmlNamespace.ms_2012_drawing_timeslicer);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2012_drawing_timeslicer;
    }
}
