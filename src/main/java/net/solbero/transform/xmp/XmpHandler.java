/*
 * Turns the event stream of an XMP packet into property records on a DocumentWriter. Each known
 * schema element or attribute is mapped to a SecureOptions property, and anything unmapped is
 * written as a custom or list property. startElement puts a property chosen from the element's
 * namespace and local name into pendingProperty, text keeps the latest non-blank text in
 * currentText, and endElement writes that text through a writer picked by the property's type
 * code. RDF Seq, Bag and Alt containers push a PropertyFrame that collects one value per li, and
 * the enclosing property's end handler writes those values before the frame is popped. Values
 * inside a structured li are folded into labelled "name = value" strings, and looking up any GPS
 * name sets the scrub context's GPS flag.
 */
package net.solbero.transform.xmp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Stack;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureOptions.Properties;
import net.solbero.api.secure.SecureOptions.Properties.Property;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.xml.CDataSpan;
import net.solbero.core.xml.CommentSpan;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NameValueSpan;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlProlog;

/**
 * State lives in instance fields and startDocument does not reset it, so events must arrive in
 * document order for one packet at a time.
 */
class XmpHandler implements XmlEventHandler {
	/**
	 * Created once in the constructor. It stays null when DatatypeFactory.newInstance throws, and
	 * parseDate then throws an IOException for every date.
	 */
	private DatatypeFactory dateFactory = null;
	/**
	 * Used only to log warnings for values that fail to parse.
	 */
	private final ProcessingTransform	         transform;
	/**
	 * Taken from the ScrubbingTransform; when present, exifProperty sets its hasGPSData flag
	 * whenever a GPS name is looked up.
	 */
	private ScrubFilter               scrubContext = null;
	/**
	 * Receives every write. startDocument, endDocument and writeListProperty do nothing when it is
	 * null.
	 */
	private DocumentWriter            collector;

	/**
	 * One open RDF container (Seq, Bag or Alt). values gets one entry per finished li, or a
	 * "prefix:name = value" string for each attribute handleAttribute meets inside a structured
	 * item. item is true from an li's start to its end, and nested is set once any element starts
	 * inside that li.
	 */
	private class PropertyFrame {
		ArrayList<Object>   values = new ArrayList<Object>();
		boolean item = false;
		boolean nested = false;
		
		
		public ArrayList<Object> getValues() {
			return values;
		}
		public boolean isItem() {
			return item;
		}
		public boolean hasNested() {
			return nested;
		}
		public void addValue(Object value) {
			values.add(value);
		}
		
		/**
		 * Yields the same comma-joined text as joinValues over values, recursing into nested
		 * lists; beginContainer uses it to turn a nested frame into one string.
		 */
		@Override
		public String toString() {
			ArrayList<Object> array = values;
			
			String answer = "";
			for(int i = 0; i<array.size(); i++) {
				Object element = array.get(i);
				if(element instanceof String) {
					answer += (String)element;
				} else if(element instanceof ArrayList<?>) {
					answer += joinValues((ArrayList<Object>)element);
				}
				if(i<array.size()-1) {
					answer += ",";
				}
			}
			return answer;
		}
		
	}
    /**
     * Most recent non-blank text seen by text(). writeTextProperty clears it after a write, and
     * inside a structured item endOtherElement replaces it with the growing list of labelled
     * entries.
     */
    String currentText = null;
	/** Labelled entries already collected for the open structured list item. */
	String itemText = null;
	/** True while a Description or about element has an open property collection. */
	boolean collectionOpen = false;
	/**
	 * about attribute of the latest Description, used only to decide whether that Description
	 * opens its own property collection.
	 */
	String aboutUri = null;
	/**
	 * Open containers, innermost on top. A Seq, Bag or Alt pushes one, and it is popped only
	 * through the frameOpen flag after the enclosing property element has been handled.
	 */
	Stack<PropertyFrame> frames = new Stack<PropertyFrame>();
	/**
	 * Property chosen at an element's start for its end handler to write. Null means no mapping,
	 * which routes the value to the custom or list writers; the schema end handlers clear it after
	 * writing.
	 */
	Property   pendingProperty = null;
	boolean skipNext = false;
	/**
	 * Single pending-pop flag, set when a Seq, Bag or Alt closes. The frame stays on the stack
	 * until the enclosing element's end handler has read its values, and the next pop check then
	 * removes it; only one pop can be pending at a time.
	 */
	boolean frameOpen = false;
	
	/**
	 * Precondition: transform must be a ScrubbingTransform, or the cast throws ClassCastException.
	 */
	XmpHandler(ProcessingTransform transform, DocumentWriter collector) {
		this.transform = transform;
		this.scrubContext = ((ScrubbingTransform)transform).getScrubContext();
		this.collector   = collector;
		// DatatypeFactory.newInstance throws DatatypeConfigurationException when no implementation
		// can be loaded; the handler still runs and only date properties fail later.
		try {
			dateFactory = DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			dateFactory = null;
		}
	}
	

	/**
	 * False on an empty stack; true only between an li's start and end in the innermost container.
	 */
	private boolean topFrameIsItem() {
		if(frames.empty())
			return false;
		else return frames.peek().isItem();
	}
	
	/**
	 * False on an empty stack; true once an element has started inside the current li, which
	 * switches startElement, endElement and handleAttribute into structured-item mode.
	 */
	private boolean topFrameHasNested() {
		if(frames.empty())
			return false;
		else return frames.peek().hasNested();		
	}
	
	/**
	 * The prolog, processing instructions, CDATA, comments and ignorable whitespace carry nothing
	 * this handler records, so these callbacks are empty.
	 */
	@Override
	public void prolog(XmlProlog prolog) throws IOException {
	}

	/**
	 * Wraps everything written for this packet in one outer PROPERTY collection, which endDocument
	 * closes.
	 */
	@Override
	public void startDocument() throws IOException {
		if(collector != null)
			collector.startCollection(CollectionElementType.PROPERTY);
	}

	@Override
	public void endDocument() throws IOException {
		if(collector != null)
			collector.endCollection();
	}
	
	
	@Override
	public void processingInstruction(NameValueSpan instruction)
			throws IOException {

	}

	/**
	 * Inside a list item, every non-RDF child goes to startUnknownElement, which does nothing, so
	 * pendingProperty keeps the enclosing property and endOtherElement later folds the child's
	 * text into the item. Outside an item, the namespace picks the lookup table that sets
	 * pendingProperty.
	 */
	@Override
	public void startElement(ElementInfo element) throws IOException {
		if(topFrameIsItem()) {
			// Marking the frame here is what later sends this child's end to endOtherElement and
			// its attributes into the frame.
			frames.peek().nested = true; // nested within RDF item

			XmpProcess.XmlNamespace ns = XmpProcess.XmlNamespace.fromUri(element.elementNamespace.getUrl());
			switch(ns) {
			case NSRDF:
				startRdfElement(element);
				break;
			default:
				startUnknownElement(element);
				break;
			}
		} else {

			XmpProcess.XmlNamespace ns = XmpProcess.XmlNamespace.fromUri(element.elementNamespace.getUrl());
			switch(ns) {
			case NSRDF:
				startRdfElement(element);
				break;
			case NSUNKNOWN:
				startUnknownElement(element);
				break;
			case NSXMP:
				startXmpElement(element);
				break;
			case NSIPTC:
				startIptcElement(element);
				break;
			case NSDC:
				startDcElement(element);
				break;
			case NSXMPMETA:
				startXmpMetaElement(element);
				break;
			case NSEXIF:
				startExifElement(element);
				break;
			case NSPDF:
				startPdfElement(element);
				break;
			// Namespaces with no case here start nothing and leave pendingProperty as it was.
			default:

				break;
			}
		}
	}

	/**
	 * Each of these start handlers replaces pendingProperty with the lookup result, which is null
	 * when the local name has no mapping.
	 */
	public void startXmpMetaElement(ElementInfo element) {
		pendingProperty = xmpProperty(element.name());
	}

	public void startPdfElement(ElementInfo element) {
		pendingProperty = pdfProperty(element.name());
	}

	public void startIptcElement(ElementInfo element) {
		pendingProperty = iptcProperty(element.name());
	}

	public void startDcElement(ElementInfo element) {
		pendingProperty = dcProperty(element.name());
	}

	public void startExifElement(ElementInfo element) {
		pendingProperty = exifProperty(element.name());
	}


	/**
	 * Leaves pendingProperty untouched, so an enclosing property stays selected.
	 */
	public void startUnknownElement(ElementInfo element) {

	}

	/**
	 * NSXMP elements map to no property, and endXmpElement writes nothing for them either.
	 */
	public void startXmpElement(ElementInfo element) {

	}

	/**
	 * Precondition: an li must sit inside a Seq, Bag or Alt; with an empty stack, frames.peek
	 * throws EmptyStackException.
	 */
	private void markListItem() {
		PropertyFrame frame = frames.peek();
		frame.item = true;
	}

	private void pushFrame() {
		frames.push(new PropertyFrame());
	}
	/**
	 * Handles the RDF structure elements; other RDF names start nothing. A Description's
	 * attributes other than about are written at once as properties, Seq, Bag and Alt open a value
	 * frame, and li marks that frame as collecting an item.
	 */
	public void startRdfElement(ElementInfo element) throws IOException {

		// attributes
		if(element.name().equals("Description")) {
			// Each Description replaces aboutUri, so a nested Description overwrites the outer
			// one's value.
			aboutUri = element.getAttribute("about");
			// A property collection opens here only at top level and only when the Description
			// carries an about attribute. endRdfElement closes it only when one was opened, so the
			// startDocument and endDocument pair keeps the outer collection balanced.
			if(aboutUri != null && collector != null && frames.empty()) {
				collector.startCollection(CollectionElementType.PROPERTY);
				collectionOpen = true;
			}
			
			for(int i = 0; i<element.attributeCount; i++) {
				ElementInfo.AttributeInfo attribute = element.attributes[i];
				String name      = attribute.name();
				String attrQname = attribute.name();
				String prefix    = attribute.prefix();
				String value     = attribute.value();
				// matches treats "about" as a regular expression with no special characters, so it
				// acts as an exact name test; about is skipped because it was already read into
				// aboutUri above.
				if(name.matches("about")) {
					continue;
				}
				handleAttribute(attribute);
			}
		} else if(element.name().equals("about")) {
			// An about element opens a collection under the same top-level rule as a Description,
			// but needs no attribute.
			if(collector != null && frames.empty()) {
				collector.startCollection(CollectionElementType.PROPERTY);
				collectionOpen = true;
			}
		} else if(element.name().equals("Seq")) {
			// Seq, Bag and Alt are handled alike: a fresh frame collects the li values, and order
			// or alternatives are not distinguished.
			pushFrame();
		} else if(element.name().equals("Bag")) {
			pushFrame();
		} else if(element.name().equals("Alt")) {
			pushFrame();

		} else if(element.name().equals("li")) {
			markListItem();
		}
	}

	/**
	 * Called when a Seq, Bag or Alt ends. The frame is not popped yet because the end handler of
	 * the enclosing property element still has to read its values; frameOpen asks the next pop
	 * check to remove it.
	 */
	private void beginContainer() {
		frameOpen = true;
		// When the frame is marked nested, its values are joined into currentText; for example,
		// values ["a", "b"] give "a,b".
		if(topFrameHasNested())
		   currentText = frames.peek().toString();
	}

	/**
	 * Stores the li's value, which for a structured item is the labelled list endOtherElement
	 * built in currentText. It then resets item, nested and itemText so the next li starts clean.
	 */
	private void endListItem() {
		PropertyFrame frame = frames.peek();
		if(frame != null) {
			frame.addValue(currentText);
			frame.nested = false;
			frame.item   = false;
			itemText = null;
		}
	}

	/**
	 * Closes an RDF element: a Description closes an open top-level collection, container ends
	 * only mark their frame for popping, li files its value, and any other RDF name pops a pending
	 * frame.
	 */
	private void endRdfElement(ElementInfo element) throws IOException {

		String name = element.name();
		if (name.equals("Description")) {
			if(collector != null && frames.empty() && collectionOpen) {
				collector.endCollection();
				collectionOpen = false;
			}

			// A frame still pending when its Description closes is dropped here, so the next
			// Description starts without it on the stack.
			if(frameOpen) {
				frames.pop();
				frameOpen = false;
			}
		} else if (name.equals("Seq")) {
            beginContainer();
		} else if (name.equals("Bag")) {
			beginContainer();
		} else if (name.equals("Alt")) {
			beginContainer();
		} else if(name.equals("li")) {
			endListItem();
		} else {
			// Other RDF names pop any frame a closed container left pending.
			if(frameOpen) {
				frames.pop();
				frameOpen = false;
			}
		}
	}

	private void endXmpElement(ElementInfo element) throws IOException {

	}

	/**
	 * For example, exif:Fired inside exif:Flash is written under FlashFired at its own end, while
	 * the end of exif:Flash writes nothing and just clears pendingProperty.
	 */
	private void endExifElement(ElementInfo element) throws IOException {
		// the Flash structure itself is not written; its fields are
		if(!element.name().equals("Flash")) {
			// With no open container the value is a single one taken from currentText; otherwise
			// the top frame's collected values are written as a list.
			if(frames.empty()) {
				writeTextProperty(pendingProperty, element, currentText);
			} else {
				PropertyFrame frame = frames.peek();
				ArrayList<Object> values = frame.getValues();
				writeListProperty(pendingProperty, element, values);
			}
		}
		pendingProperty = null;
	}

	/**
	 * endIptcElement, endXmpMetaElement and endPdfElement share this shape. For example,
	 * dc:subject over a Bag with li values a and b reaches writeListProperty with ["a", "b"];
	 * since Subject is mapped, it is written through writeTextProperty as the single value "a,b".
	 */
	private void endDcElement(ElementInfo element) throws IOException {
		if (frames.empty()) {
			writeTextProperty(pendingProperty, element, currentText);
		} else {
			PropertyFrame frame = frames.peek();
			ArrayList<Object> values = frame.getValues();
			writeListProperty(pendingProperty, element, values);
		}
		pendingProperty = null;
	}

	/**
	 * Joins a value list with commas, recursing into nested lists. An entry that is neither a
	 * String nor a list, including null, adds nothing but still takes its comma, so ["a", null,
	 * "b"] gives "a,,b" and an empty list gives "".
	 */
	private String joinValues(ArrayList<Object> array) {
		String answer = "";
		for(int i = 0; i<array.size(); i++) {
			Object element = array.get(i);
			if(element instanceof String) {
				answer += (String)element;
			} else if(element instanceof ArrayList<?>) {
				answer += joinValues((ArrayList<Object>)element);
			}
			if(i<array.size()-1) {
				answer += ",";
			}
		}
		return answer;
	}
	
	/**
	 * Same flow as endDcElement, using the property the IPTC table put in pendingProperty.
	 */
	private void endIptcElement(ElementInfo element) throws IOException {
		if (frames.empty()) {
			writeTextProperty(pendingProperty, element, currentText);
		} else {		
			PropertyFrame frame = frames.peek();
			ArrayList<Object> values = frame.getValues();
			writeListProperty(pendingProperty, element, values);
		}
		pendingProperty = null;
	}

	private void endXmpMetaElement(ElementInfo element) throws IOException {
		if(frames.empty()) {
			writeTextProperty(pendingProperty, element, currentText);
		} else {
			PropertyFrame frame = frames.peek();
			ArrayList<Object> values = frame.getValues();
			writeListProperty(pendingProperty, element, values);
		}
		pendingProperty = null;
	}

	private void endPdfElement(ElementInfo element) throws IOException {
		if(frames.empty()) {
			writeTextProperty(pendingProperty, element, currentText);
		} else {
			PropertyFrame frame = frames.peek();
			ArrayList<Object> values = frame.getValues();
			writeListProperty(pendingProperty, element, values);
		}
		pendingProperty = null;
	}

	/**
	 * Ends an element from an unlisted namespace, or any non-RDF element inside a structured list
	 * item. The label uses prefix:name when the element has a prefix, and the bare name otherwise.
	 */
	private void endOtherElement(ElementInfo element) throws IOException {
		String elementName = null;
		if(element.hasPrefix())
			elementName = element.prefix()+":"+element.name();
		else
			elementName = element.name();
		

		// When a child of a structured list item ends, it does not write anything. Instead it
		// appends "prefix:name = text", for example "exif:Mode = 2", to the item's earlier
		// labelled entries in currentText, so the li stores all of them.
		if(frames.empty()) {
			writeTextProperty(pendingProperty, element, currentText);
		} else if(topFrameHasNested()) {
			String entry = elementName + " = " + currentText;
			// Entries after the first are joined with ", ", so a second child Fired with text True
			// gives "exif:Mode = 2, exif:Fired = True". itemText keeps the running result because
			// the next child's text overwrites currentText.
			currentText = (itemText == null) ? entry : itemText + ", " + entry;
			itemText = currentText;
		} else {
			PropertyFrame frame = frames.peek();
			ArrayList<Object> values = frame.getValues();
			writeListProperty(pendingProperty, element, values);
		}
		// Inside a structured item this also clears the enclosing property. When that property
		// ends, its frame values reach writeListProperty with no mapping and are written as a list
		// property.
		pendingProperty = null;
	}
	
	/**
	 * Mirrors startElement: inside a structured item, every non-RDF end goes to endOtherElement to
	 * extend the item's text. After each non-RDF end handler has read the top frame, a frame left
	 * pending by a just-closed container is popped; RDF ends do their own popping in
	 * endRdfElement.
	 */
	@Override
	public void endElement(ElementInfo element) throws IOException {
		if(topFrameHasNested()) {
			XmpProcess.XmlNamespace ns = XmpProcess.XmlNamespace.fromUri(element.elementNamespace.getUrl());
			switch(ns) {
			case NSRDF:
				endRdfElement(element);
				break;
			default:
				endOtherElement(element);
				// The pop must follow the end handler, because the handler reads frames.peek() for
				// the list values.
				if(frameOpen) {
				  frames.pop();
				  frameOpen = false;
				}
				break;
			}
		} else {
			XmpProcess.XmlNamespace ns = XmpProcess.XmlNamespace.fromUri(element.elementNamespace.getUrl());
			switch(ns) {
			case NSRDF:
				endRdfElement(element);
				break;
			case NSUNKNOWN:
				endOtherElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			case NSXMP:
				endXmpElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			case NSIPTC:
				endIptcElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			case NSDC:
				endDcElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			case NSXMPMETA:
				endXmpMetaElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			case NSEXIF:
				endExifElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			case NSPDF:
				endPdfElement(element);
				if(frameOpen) {
					frames.pop();
					frameOpen = false;
				}
				break;
			// Namespaces without a case write nothing and leave any pending frame on the stack.
			default:

				break;
			}
		}
	}


	/**
	 * Writes one Description attribute at once as a property, mapped through the table for its
	 * namespace. Unmapped names and the RDF, unknown and NSXMP namespaces fall back to a custom
	 * string property. Inside a structured item nothing is written; the attribute becomes an entry
	 * in the top frame, so exif:Mode="2" adds "exif:Mode = 2".
	 */
	private void handleAttribute(ElementInfo.AttributeInfo attribute) throws IOException  {
		if(topFrameHasNested()) {
			String key = null;
			if(attribute.hasPrefix()) {
				key = attribute.prefix()+":"+attribute.name();
			} else {
				key = attribute.name();
			}

			String value = key + " = "+attribute.value();			
			frames.peek().addValue(value);
			return;
		}
		XmpProcess.XmlNamespace ns = XmpProcess.XmlNamespace.fromUri(attribute.namespace.getUrl());
		switch(ns) {
		case NSRDF:
			pendingProperty = null;
			break;
		case NSUNKNOWN:
			pendingProperty = null;
			break;
		case NSXMP:
			pendingProperty = null;
			break;
		case NSIPTC:
			pendingProperty = iptcProperty(attribute.name());
			break;
		case NSXMPMETA:
			pendingProperty = xmpProperty(attribute.name());
			break;
		case NSDC:
			pendingProperty = dcProperty(attribute.name());
			break;
		case NSEXIF:
			pendingProperty = exifProperty(attribute.name());
			break;
		case NSPDF:
			pendingProperty = pdfProperty(attribute.name());
			break;
		default:
			break;
		}
		// pendingProperty is borrowed only for this call and cleared afterwards, so it does not
		// reach the next element's end.
		writeRawProperty(pendingProperty, attribute.prefix(), attribute.name(), attribute.value());
		
		pendingProperty = null;
	}

	/**
	 * CDATA content is not added to currentText, so a value given only as CDATA is not written.
	 */
	@Override
	public void cdata(CDataSpan cdata) throws IOException {

	}

	@Override
	public void comment(CommentSpan comment) throws IOException {

	}

	/**
	 * Whitespace-only runs, such as indentation between elements, are ignored so they cannot
	 * replace the value just read; any other text replaces currentText.
	 */
	@Override
	public void text(StringBuffer text, int start, int length)
			throws IOException {
		String value = text.substring(start, start+length);
		if(value.trim().length()>0)
			currentText = value;
	}

	@Override
	public void ignorableWhitespace(StringBuffer whitespace, int start,
			int length) throws IOException {

	}

	/**
	 * Maps local names of the NSDC namespace to properties. A name answered with null, listed or
	 * not, is written by the custom or list writers instead.
	 */
	private Property dcProperty(String name) {
		if(name.equals("creator"))     return SecureOptions.Properties.Author;
		if(name.equals("description")) return SecureOptions.Properties.Comments;
		if(name.equals("language"))    return null; 
		if(name.equals("subject"))     return SecureOptions.Properties.Subject; 
		if(name.equals("title"))       return SecureOptions.Properties.Title; 
		if(name.equals("identifier"))  return SecureOptions.Properties.Identifier; 
		return null;
	}


	/**
	 * Lookup for the NSIPTC namespace, covering both the field names and the image tag names
	 * below. The explicit null lines behave the same as an unlisted name.
	 */
	public Property iptcProperty(String name) {
		/*iptc*/
		if(name.equals("author"))           return Properties.Author;
		if(name.equals("objectName"))       return null;
		if(name.equals("editStatus"))       return null;
		if(name.equals("urgency"))          return null;
		if(name.equals("category"))         return Properties.Category;
		if(name.equals("supplementalCategory")) return null;
		if(name.equals("fixtureIdentifier")) return null;
		if(name.equals("keyword"))           return Properties.Keywords;

		if(name.equals("contentLocation"))      return null;
		if(name.equals("instructions"))         return null;
		if(name.equals("dateCreated"))          return Properties.DateCreated;
		if(name.equals("timeCreated"))          return null;
		if(name.equals("digitalCreationDate"))  return null;
		if(name.equals("digitalCreationTime"))  return null;
		if(name.equals("byline"))               return null;
		if(name.equals("city"))                 return null;
		if(name.equals("subLocation"))          return null;
		if(name.equals("provinceState"))        return null;
		if(name.equals("country"))              return null;
		if(name.equals("location"))             return Properties.Location;
		if(name.equals("transmissionReference")) return null;
		if(name.equals("headline"))              return null;
		if(name.equals("credit"))                return null;
		if(name.equals("source"))                return null;
		if(name.equals("copyright"))             return null;
		if(name.equals("contact"))               return null;
		if(name.equals("caption"))               return null;
		if(name.equals("captionWriter"))          return null;
		if(name.equals("languageId"))             return null;
		if(name.equals("iptcMetadata"))           return null;
		/* image property names */
		if(name.equals("NewSubfileType"))             return null;
		if(name.equals("SubfileType"))                return null;
		if(name.equals("ImageWidth"))                 return Properties.ImageWidth;
		if(name.equals("ImageLength"))                return Properties.ImageLength;
		if(name.equals("BitsPerSample"))              return Properties.BitsPerSample;
		if(name.equals("Compression"))                return Properties.Compression;
		if(name.equals("PhotometricInterpretation"))  return Properties.PhotometricInterpretation;
		if(name.equals("Threshholding"))             return null;
		if(name.equals("CellWidth"))                 return null;
		if(name.equals("CellLength"))                return null;
		if(name.equals("FillOrder"))                 return null;
		if(name.equals("DocumentName"))              return null;
		if(name.equals("ImageDescription"))          return Properties.ImageDescription;
		if(name.equals("Make"))                      return Properties.Make;
		if(name.equals("Model"))                     return Properties.Model;
		if(name.equals("StripOffsets"))              return Properties.StripOffsets;
		if(name.equals("Orientation"))               return Properties.Orientation;
		if(name.equals("SamplesPerPixel"))           return Properties.SamplesPerPixel;
		if(name.equals("RowsPerStrip"))              return Properties.RowsPerStrip;
		if(name.equals("StripByteCounts"))           return Properties.StripByteCounts;
		if(name.equals("MinSampleValue"))            return null;
		if(name.equals("MaxSampleValue"))            return null;
		if(name.equals("XResolution"))               return Properties.XResolution;
		if(name.equals("YResolution"))               return Properties.YResolution;
		if(name.equals("PlanarConfiguration"))       return Properties.PlanarConfiguration;
		if(name.equals("PageName"))                  return null;
		if(name.equals("XPosition"))                 return null;
		if(name.equals("YPosition"))                 return null;
		if(name.equals("FreeOffsets"))               return null;
		if(name.equals("FreeByteCounts"))            return null;
		if(name.equals("GrayResponseUnit"))          return null;
		if(name.equals("GrayResponseCurve"))         return null;
		if(name.equals("T4Options"))                 return null;
		if(name.equals("T6Options"))                 return null;
		if(name.equals("ResolutionUnit"))            return Properties.ResolutionUnit;
		if(name.equals("PageNumber"))                return null;
		if(name.equals("TransferFunction"))          return Properties.TransferFunction;
		if(name.equals("Software"))                  return Properties.Software;
		if(name.equals("DateTime"))                  return Properties.DateTime;
		if(name.equals("Artist"))                    return Properties.Artist;
		if(name.equals("HostComputer"))              return null;
		if(name.equals("Predictor"))                 return null;
		if(name.equals("WhitePoint"))                return Properties.WhitePoint;
		if(name.equals("PrimaryChromaticities"))     return Properties.PrimaryChromaticities;
		if(name.equals("ColorMap"))                  return null;
		if(name.equals("HalftoneHints"))             return null;
		if(name.equals("TileWidth"))                 return null;
		if(name.equals("TileLength"))                return null;
		if(name.equals("TileOffsets"))               return null;
		if(name.equals("TileByteCounts"))            return null;
		if(name.equals("InkSet"))                    return null;
		if(name.equals("InkNames"))                  return null;
		if(name.equals("NumberOfInks"))              return null;
		if(name.equals("DotRange"))                  return null;
		if(name.equals("TargetPrinter"))             return null;
		if(name.equals("ExtraSamples"))              return null;
		if(name.equals("SampleFormat"))              return null;
		if(name.equals("SMinSampleValue"))           return null;
		if(name.equals("SMaxSampleValue"))           return null;
		if(name.equals("TransferRange"))                 return null;
		if(name.equals("JPEGProc"))                      return null;
		if(name.equals("JPEGInterchangeFormat"))         return null;
		if(name.equals("JPEGInterchangeFormatLngth"))    return null;
		if(name.equals("JPEGRestartInterval"))           return null;
		if(name.equals("JPEGLosslessPredictors"))        return null;
		if(name.equals("JPEGPointTransforms"))           return null;
		if(name.equals("JPEGQTables"))                   return null;
		if(name.equals("JPEGDCTables"))                  return null;
		if(name.equals("JPEGACTables"))                  return null;
		if(name.equals("YCbCrCoefficients"))             return Properties.YCbCrCoefficients;
		if(name.equals("YCbCrSubSampling"))              return Properties.YCbCrSubSampling;
		if(name.equals("YCbCrPositioning"))              return Properties.YCbCrPositioning;
		if(name.equals("ReferenceBlackWhite"))           return Properties.ReferenceBlackWhite;
		if(name.equals("Copyright"))                     return Properties.Copyright;
		/* multiformat container */
		if(name.equals("AlternateContent"))              return null;
		if(name.equals("Choice"))                        return null;
		if(name.equals("Fallback"))                      return null;
		return null;
	}

	/**
	 * Producer and Creator map to different properties, and CreationDate and ModDate map to the
	 * same date properties as the xmp CreateDate and ModifyDate.
	 */
	public Property pdfProperty(String name) {
		/* pdf properties */
		// Keywords, PDFVersion, Producer, Author, BaseURL, CreationDate
		// ModDate, Subject, Title, Creator, Trapped
		if(name.equals("Keywords"))                return Properties.Keywords;
		if(name.equals("PDFVersion"))              return Properties.AppVersion;
		if(name.equals("Producer"))                return Properties.ProducingApplication;
		if(name.equals("Author"))                  return Properties.Author;
		if(name.equals("BaseURL"))                 return Properties.HyperlinksBase;
		if(name.equals("CreationDate"))            return Properties.DateCreated;
		if(name.equals("ModDate"))                 return Properties.DateLastSaved;
		if(name.equals("Subject"))                 return Properties.Subject;
		if(name.equals("Title"))                   return Properties.Title;
		if(name.equals("Creator"))                 return Properties.CreatingApplication;
		if(name.equals("Trapped"))                 return null;
		return null;
	}


	/**
	 * BaseURL shares HyperlinksBase with pdfProperty, and CreatorTool shares CreatingApplication
	 * with the pdf Creator, so both schemas can write the same property.
	 */
	public Property xmpProperty(String name) {
		// Advisory, BaseURL, CreateDate, CreatorTool, Identifier, MetadataDate, ModifyDate
		// Nickname, Thumbnails

		if(name.equals("Advisory"))                return null;
		if(name.equals("BaseURL"))                 return Properties.HyperlinksBase;
		if(name.equals("CreateDate"))              return Properties.DateCreated;


		if(name.equals("CreatorTool"))             return Properties.CreatingApplication;
		if(name.equals("Identifier"))              return Properties.Identifier;
		if(name.equals("MetadataDate"))            return null;
		if(name.equals("ModifyDate"))              return Properties.DateLastSaved;
		if(name.equals("Nickname"))                return Properties.NickName;
		if(name.equals("Thumbnails"))              return null;
		return null;
	}

	public Property exifProperty(String name) {

		if(name.equals("ExifVersion"))                return Properties.ExifVersion;
		if(name.equals("FlashpixVersion"))            return Properties.FlashpixVersion;
		if(name.equals("ColorSpace"))                 return Properties.ColorSpace;
		if(name.equals("ComponentsConfiguration"))    return Properties.ComponentsConfiguration;
		if(name.equals("CompressedBitsPerPixel"))     return Properties.CompressedBitsPerPixel;
		if(name.equals("PixelXDimension"))            return Properties.PixelXDimension;
		if(name.equals("PixelYDimension"))            return Properties.PixelYDimension;
		if(name.equals("UserComment"))                return Properties.UserComment;
		if(name.equals("RelatedSoundFile"))           return Properties.RelatedSoundFile;
		if(name.equals("DateTimeOriginal"))           return Properties.DateTimeOriginal;
		if(name.equals("DateTimeDigitized"))          return Properties.DateTimeDigitized;
		if(name.equals("ExposureTime"))               return Properties.ExposureTime;
		if(name.equals("FNumber"))                    return Properties.FNumber;
		if(name.equals("ExposureProgram"))            return Properties.ExposureProgram;
		if(name.equals("SpectralSensitivity"))        return Properties.SpectralSensitivity;
		if(name.equals("ISOSpeedRatings"))            return Properties.ISOSpeedRatings;
		if(name.equals("OECF"))                       return Properties.OECF;
		if(name.equals("ShutterSpeedValue"))          return Properties.ShutterSpeedValue;
		if(name.equals("ApertureValue"))              return Properties.ApertureValue;
		if(name.equals("BrightnessValue"))            return Properties.BrightnessValue;
		if(name.equals("ExposureBiasValue"))          return Properties.ExposureBiasValue;
		if(name.equals("MaxApertureValue"))           return Properties.MaxApertureValue;
		if(name.equals("SubjectDistance"))            return Properties.SubjectDistance;
		if(name.equals("MeteringMode"))               return Properties.MeteringMode;
		if(name.equals("LightSource"))                return Properties.LightSource;
		if(name.equals("Flash"))                      return Properties.Flash;
		// Fired, Function, Mode, RedEyeMode and Return each map to their own Flash property, so
		// the fields of a Flash structure are written one by one by endExifElement.
		if(name.equals("Fired"))                      return Properties.FlashFired;
		if(name.equals("Function"))                   return Properties.FlashFunction;
		if(name.equals("Mode"))                       return Properties.FlashMode;
		if(name.equals("RedEyeMode"))                 return Properties.FlashRedEyeMode;
		if(name.equals("Return"))                     return Properties.FlashReturn;
		if(name.equals("FocalLength"))                return Properties.FocalLength;
		if(name.equals("SubjectArea"))                return Properties.SubjectArea;
		if(name.equals("FlashEnergy"))                   return Properties.FlashEnergy;
		if(name.equals("SpatialFrequencyResponse"))      return Properties.SpatialFrequencyResponse;
		if(name.equals("FocalPlaneXResolution"))         return Properties.FocalPlaneXResolution;
		if(name.equals("FocalPlaneYResolution"))         return Properties.FocalPlaneYResolution;
		if(name.equals("FocalPlaneResolutionUnit"))      return Properties.FocalPlaneResolutionUnit;
		if(name.equals("SubjectLocation"))               return Properties.SubjectLocation;
		if(name.equals("ExposureIndex"))                 return Properties.ExposureIndex;
		if(name.equals("SensingMethod"))                 return Properties.SensingMethod;
		if(name.equals("FileSource"))                    return Properties.FileSource;
		if(name.equals("SceneType"))                     return Properties.SceneType;
		if(name.equals("CFAPattern"))                    return Properties.CFAPattern;
		if(name.equals("CustomRendered"))                return Properties.CustomRendered;
		if(name.equals("ExposureMode"))                  return Properties.ExposureMode;
		if(name.equals("WhiteBalance"))                  return Properties.WhiteBalance;
		if(name.equals("DigitalZoomRatio"))              return Properties.DigitalZoomRatio;
		if(name.equals("FocalLengthIn35mmFilm"))         return Properties.FocalLengthIn35mmFilm;
		if(name.equals("SceneCaptureType"))              return Properties.SceneCaptureType;
		if(name.equals("GainControl"))                   return Properties.GainControl;
		if(name.equals("Contrast"))                      return Properties.Contrast;
		if(name.equals("Saturation"))                    return Properties.Saturation;
		if(name.equals("Sharpness"))                     return Properties.Sharpness;
		if(name.equals("DeviceSettingDescription"))      return Properties.DeviceSettingDescription;
		if(name.equals("SubjectDistanceRange"))          return Properties.SubjectDistanceRange;
		if(name.equals("ImageUniqueID"))                 return Properties.ImageUniqueID;
		
		/* Exif GPS metadata */
		if(name.equals("GPSVersionID"))                  { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSVersionID; }
		if(name.equals("GPSLatitude"))                   { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSLatitude; }
		if(name.equals("GPSLongitude"))                  { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSLongitude; }
		if(name.equals("GPSAltitudeRef"))                { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSAltitudeRef; }
		if(name.equals("GPSAltitude"))                   { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSAltitude; }
		if(name.equals("GPSTimeStamp"))                  { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSTimeStamp; }
		if(name.equals("GPSSatellites"))                 { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSSatellites; }
		if(name.equals("GPSStatus"))                     { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSStatus; }
		if(name.equals("GPSMeasureMode"))                { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSMeasureMode; }
		if(name.equals("GPSDOP"))                        { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDOP; }
		if(name.equals("GPSSpeedRef"))                   { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSSpeedRef; }
		if(name.equals("GPSSpeed"))                      { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSSpeed; }
		if(name.equals("GPSTrackRef"))                   { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSTrackRef; }
		if(name.equals("GPSTrack"))                      { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSTrack; }
		if(name.equals("GPSImgDirectionRef"))            { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSImgDirectionRef; }
		if(name.equals("GPSImgDirection"))               { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSImgDirection; }
		if(name.equals("GPSMapDatum"))                   { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSMapDatum; }
		if(name.equals("GPSDestLatitude"))               { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDestLatitude; }
		if(name.equals("GPSDestLongitude"))              { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDestLongitude; }
		if(name.equals("GPSDestBearingRef"))             { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDestBearingRef; }
		if(name.equals("GPSDestBearing"))                { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDestBearing; }
		if(name.equals("GPSDestDistanceRef"))            { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDestDistanceRef; }
		if(name.equals("GPSDestDistance"))               { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDestDistance; }
		if(name.equals("GPSProcessingMethod"))           { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSProcessingMethod; }
		if(name.equals("GPSAreaInformation"))            { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSAreaInformation; }
		if(name.equals("GPSDifferential"))               { if(scrubContext != null) scrubContext.hasGPSData =true; return Properties.GPSDifferential; }
		return null;
	}

	/**
	 * With a mapped property, the values are joined and written as one typed value through
	 * writeTextProperty. Without one, a list property named by the element's local name is written
	 * under ContentProperties, each entry as a string child via toString and a null entry as a
	 * null string.
	 */
	private void writeListProperty(Property property, ElementInfo element, ArrayList<Object>   values) throws IOException {
		if(collector == null)
			return;
		
		if(property != null) {
			String name = property.getName();
			String valueStr = joinValues(values);
			writeTextProperty(property, element, valueStr);
		} else {
			String qnameStr = null;
			if(element.qualified)
				qnameStr = element.prefix()+":"+element.name();
			
			collector.startListProperty(element.name(), SecureOptions.ContentProperties, qnameStr);
			if(values != null) {
				for(Object value : values) {
					String valueStr = null;
					if(value != null)
						valueStr = value.toString();
					collector.startString(null, valueStr);
					collector.endString();
				}	
			}
			collector.endListProperty();
		}
	}
	
	/**
	 * Parses an XML Schema date or dateTime lexical value through XMLGregorianCalendar and
	 * converts it to a Date. An invalid form makes newXMLGregorianCalendar throw
	 * IllegalArgumentException, which is logged and gives null, and writeDateProperty then writes
	 * nothing.
	 */
	Date parseDate(String value) throws IOException {
		// Thrown as an IOException so the writers' IOException catch logs it as a date failure.
		if(dateFactory == null) throw new IOException("DatatypeFactory Configuration exception");
		try {
		XMLGregorianCalendar cal = dateFactory.newXMLGregorianCalendar(value);
		GregorianCalendar greg = cal.toGregorianCalendar();
		return greg.getTime();
		} catch(java.lang.IllegalArgumentException ex) {
			transform.logWarning("Invalid date format.");
			return null; // ignore property
		}
	}
	
	/**
	 * Typed write for an attribute value, dispatched on the property's type code as in
	 * writeTextProperty; without a property it becomes a custom string property under prefix:name.
	 */
	private void writeRawProperty(Property property, String prefix, String name, String value) throws IOException {
		String qnameStr = null;
		if(prefix != null) {
			qnameStr = prefix+":"+name;
		}

		if(property != null) {
			try {
			  switch(property.type) {
			  case 1: // string
				  writeStringProperty(property, value, qnameStr);
				  break;
			  case 4: // integer
					// For example, "2" writes 2, while "2.5" throws NumberFormatException, which
					// is logged, and nothing is written.
					if(value.isEmpty() == false)
						writeIntegerProperty(property, Long.parseLong(value), qnameStr);
				  break;
			  case 6: // float
					if(value.isEmpty() == false)
						writeFloatProperty(property, Double.parseDouble(value), qnameStr);
				  break;
			  case 3: // date
					if(value.isEmpty() == false)
						writeDateProperty(property, parseDate(value), qnameStr);
				  break;
			  // Boolean.parseBoolean returns true only for "true", ignoring case, so "True" writes
			  // true and an empty value writes false.
			  case 5: // boolean
					writeBooleanProperty(property, Boolean.parseBoolean(value), qnameStr);
				  break;
			  default:
				  break;
			  }
			} catch(java.lang.NumberFormatException ex) {
				transform.logWarning("Improperly formatted number.");
			} catch(IOException ex) {
				transform.logWarning("Failed to parse date.");
			}
		} else {
			writeCustomProperty(prefix, name, value);
		}
	}

	/**
	 * Writes a single element value. A null value writes nothing and leaves currentText alone. An
	 * empty string, which a joined empty list can produce, is written by a mapped string property
	 * or by the custom writer for an unmapped element, but is skipped by the numeric, date and
	 * boolean cases.
	 */
	private void writeTextProperty(Property property, ElementInfo element, String value) throws IOException {
		String qnameStr = null;
		if(element.qualified)
			qnameStr = element.prefix()+":"+element.name();
		
		if(value == null)
			return;
		
		if(property != null) {
			try {
				switch(property.type) {
				case 1: // string
					writeStringProperty(property, value, qnameStr);
					break;
				case 4: // integer
					if(value.isEmpty() == false)
					   writeIntegerProperty(property, Long.parseLong(value), qnameStr);
					break;
				case 6: // float
					if(value.isEmpty() == false)
					   writeFloatProperty(property, Double.parseDouble(value), qnameStr);
					break;
				case 3: // date
					if(value.isEmpty() == false)
					   writeDateProperty(property, parseDate(value), qnameStr);
					break;
				case 5: // boolean
					if(value.isEmpty() == false)
					   writeBooleanProperty(property, Boolean.parseBoolean(value), qnameStr);
					break;
				default:
					break;
				}
			} catch(java.lang.NumberFormatException ex) {
				transform.logWarning("Improperly formatted number.");
			} catch(IOException ex) {
				transform.logWarning("Failed to parse date.");
			}
		} else {
			writeCustomElementProperty(element, value);
		}
		// Clearing currentText keeps this value from being written again by a later element that
		// has no text of its own.
		currentText = null;
	}

	/**
	 * The integer, boolean, float and date writers pass the option XmpProcess.scrubOptionFor gives
	 * for the property, whereas string properties use SummaryProperties.
	 */
	private void writeIntegerProperty(Property property, long value, String qnameStr) throws IOException {
		if(property != null) {
			collector.startIntegerProperty(property.getUid(), property.getName(), value, XmpProcess.scrubOptionFor(property), qnameStr);
			collector.endIntegerProperty();
		}

	}

	private void writeBooleanProperty(Property property, boolean value, String qnameStr) throws IOException {
		if(property != null) {
			collector.startBooleanProperty(property.getUid(), property.getName(), value, XmpProcess.scrubOptionFor(property), qnameStr);
			collector.endBooleanProperty();
		}
	}

	private void writeFloatProperty(Property property, double value, String qnameStr) throws IOException {
		if(property != null) {
			collector.startFloatProperty(property.getUid(), property.getName(), value, XmpProcess.scrubOptionFor(property), qnameStr);
			collector.endFloatProperty();
		}
	}

	/**
	 * A null date, as parseDate returns for a bad format, writes nothing.
	 */
	private void writeDateProperty(Property property, Date value, String qnameStr) throws IOException {
		if(property != null && value != null) {
			collector.startDateProperty(property.getUid(), property.getName(), value, XmpProcess.scrubOptionFor(property), qnameStr);
			collector.endDateProperty();
		}
	}

	private void writeStringProperty(Property property, String value, String qnameStr) throws IOException {
		if(property != null) {
			collector.startStringProperty(property.getUid(), property.getName(), value, SecureOptions.SummaryProperties, qnameStr);
			collector.endStringProperty();
		}
	}

	/**
	 * Writes an unmapped attribute as a string property named by its local name under
	 * CustomProperties, with a fixed id. The qualified name is added only when there is a prefix.
	 */
	private void writeCustomProperty(String prefix, String name, String value) throws IOException {
		String qnameStr = null;
		if(prefix != null) {
			qnameStr = prefix+":"+name;
		}
		if(name != null) {
			collector.startStringProperty(534288, name, value, SecureOptions.CustomProperties, qnameStr);
			collector.endStringProperty();
		}
	}

	/**
	 * Element counterpart of writeCustomProperty: same fixed id and CustomProperties option, with
	 * the qualified name added only when the element is qualified.
	 */
	private void writeCustomElementProperty(ElementInfo element, String value) throws IOException {
		String qnameStr = null;
		if(element.qualified)
			qnameStr = element.prefix()+":"+element.name();
		
		if(element.name() != null) {
			collector.startStringProperty(534288, element.name(), value, SecureOptions.CustomProperties, qnameStr);
			collector.endStringProperty();
		}
	}

	
}
