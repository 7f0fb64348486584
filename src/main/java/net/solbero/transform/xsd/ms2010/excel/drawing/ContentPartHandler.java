package net.solbero.transform.xsd.ms2010.excel.drawing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/** Type <code>CT_ContentPart</code> handler for XSD */
public final class ContentPartHandler implements Cloneable,CursorState {
	final MS2010ExcelDrawingTransform transform;
	
	// the attributes still have to be written by unbind
	public boolean pending;
	
	// indicate that the object has been modified
	public boolean modified;
	private boolean active=false;
	
	// type attribute  "id"  
	public String idValue;
	public boolean hasId;
	// type attribute  "bwMode" 
	public int bwModeValue;
	public boolean hasBwMode;
	
	// data for the current cursor
	public XmlCursor context;
	
	public ContentPartHandler(MS2010ExcelDrawingTransform transform) {
		this.transform = transform;
	}
	
	public ContentPartHandler() {
		transform = null;
	}
	
	// clear the pending state
	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}
	
	// report whether the object has been modified
	public boolean isModified()  {
		return this.modified;
	}
	
	// write the pending attributes
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor context = this.context;
		ElementInfo	info = context.levels[context.elementLevel].element;
		ElementInfo	resolver = context.levels[context.elementLevel].element;
		context.protectBuffer(info.buf);
		addAttributes(context, resolver, info);
	}
	
	// write this element's start tag into info
	public final void write(TransformLookup typeMap, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info)
	throws IOException {
		info.reset();
		info.elementOffset=0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();
		info.elementNamespace = namespace;
		if (info.elementNamespace == info.defaultNamespace)
			info.prefixLength = 0;
		else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length()-info.prefixOffset;
		}
			
		// The element name and prefix are appended before the attributes, so attribute offsets
		// point past them inside the same buffer.
		addAttributes(typeMap, resolver, info);
	}
	
	// write the attributes of the start tag
	public final void addAttributes(TransformLookup typeMap, NamespaceResolver resolver, ElementInfo info) throws IOException {
		// attributeCount is reset, so this replaces the attribute list instead of adding to it;
		// slots that are already allocated get reused.
		info.modified = true;
		// no attributes yet
		info.attributeCount = 0;

		// r:id
		if (hasId) {
			if (info.attributes[info.attributeCount]==null)
				info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// A null idValue still writes r:id with an empty value when hasId is set.
			if (idValue!=null)
				buf.append(idValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			
			attr.nameOffset = buf.length();
			buf.append("id");
			attr.nameLength = buf.length()-attr.nameOffset;
			
			attr.namespace = XmlNamespace.openxml_office_relref;
			String prefix = info.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset = buf.length();
			buf.append(prefix);
			attr.prefixLength = buf.length()-attr.prefixOffset;
		}
		// this is an enumerated value of type ST_BlackWhiteMode
		if (hasBwMode) {
			if (info.attributes[info.attributeCount]==null)
				info.attributes[info.attributeCount] = info.newAttribute();
			ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = info.buf;
			attr.valueOffset = buf.length();
			// This needs the typeMap, so the first bwMode write must not get a null typeMap.
			if (transform.blackWhiteModeType==null)
				transform.blackWhiteModeType = typeMap.getForeignType(XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
			((EnumerationMapper) transform.blackWhiteModeType).unmapEnumeration(buf, bwModeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			
			attr.nameOffset = buf.length();
			buf.append("bwMode");
			attr.nameLength = buf.length()-attr.nameOffset;
			
			attr.prefixLength=0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}
	
	public final Object clone() {
		try {
			ContentPartHandler type = (ContentPartHandler) super.clone();
			// A clone does not share the live cursor; sendEvent sets it again.
			type.context = null;
			return type;
		}
		catch( CloneNotSupportedException e ) {
			throw new Error( "Can't happen???" );
		}
	}
	
	// nothing to read for the variables
	public void setVariables(XmlCursor context) throws IOException {
	}

	// send an event
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		// get the receiver for the event
		ElementEventListener receiver = context.getEventHandler(XmlNamespace.ms_2010_excel_drawing);
		if (receiver!=null) {
			((DrawingEventHandlerBase) receiver).startContentPart(state.elementId, state.element, this);
			state.namespaceHandler = receiver;
		}
		else
			context.eventHandler.startElement(state.element);
	}
	
	// send an end event
	public final void sendEndEvent(XmlCursor context)
		throws IOException {
		ParseState state = context.levels[context.elementLevel];

		ElementEventListener receiver = context.getEventHandler(XmlNamespace.ms_2010_excel_drawing);
		
		if (receiver!=null)
			((DrawingEventHandlerBase) receiver).endElement(state.elementId, state.element);
		else
			context.eventHandler.endElement(state.element);
	}
	
	// resolve a reference, return true if resolved
	public boolean resolveRef(XmlCursor context, int numSeekLevels, StreamState seekState) throws IOException {
		// This never resolves anything; it only makes the saved cursor active again and reports
		// false.
		XmlCursor savedContext = this.context;
		boolean result = false;
		this.context = savedContext;
		this.context.makeActive();
		return result;
	}
	
	// find the child for upcoming events
	public final int moveNextChild(XmlCursor context) throws IOException {
		int result = -1;
		ParseState state = context.levels[context.elementLevel];
		ElementInfo element = context.levels[context.elementLevel-1].element;
		// An empty container element has no children, so 0 means no more children.
		if (element.elementEmpty)
			return 0;
		// Markup-compatibility AlternateContent, Choice and Fallback (8012 to 8014) are passed
		// through while the next child is read.
		element = context.readElementWithMC(transform, false, 8012, 8013, 8014);
		// if no element then there are no more children
		if (element==null) {
			return 0;
		}
		state.inPreorder = false;
		// Loops until a state sets a result: 0 means the container is done, any other value comes
		// from setupElement for the matched child.
		do {
			switch(state.elementState) {
				/// state 0 is the final state and ends with the finish of the container
				case 0:
					// if this is not the ending element then it is unexpected
					if (element!=ElementInfo.NOELEMENT) {
						element = context.invalidElement(element, 8012, 8013, 8014);
					}
					// if we have the ending element then return "no more" 
					else {
						result=0;
					}
					break;
				////// this state is the initial one on a sequence
				case 1:
					// fall to the first split based state
					state.recoveryState = 2;
					state.recoveryIndex=0;

				case 2:
				case 3: // wait for the start of an nvContentPartPr element
					// A non-matching kind moves on to the next optional child without using up the
					// element, so every child may be left out.
					if (element.elementKind != 2005) {
						state.elementIndex = state. saveCount2;
						state.elementState = 4;
					}
					// if there is no element then this must be end (but we already checked
					// that, nevertheless)
					else if (element == ElementInfo.NOELEMENT) {
						// logit if there is a logger
						if (context.hasLogger())
							context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
							if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
					
						// continue on
						state.elementState = 0;
					}
					// if this element is not one of the variable kinds then we have an unexpected element
					else if (element.elementKind != 2005) 
						element = context.invalidElement(element, 8012, 8013, 8014);
						// if not qualified then we also have a problem with it.
					else if (!element.qualified) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					// otherwise continue on
					else {
						state.elementState = 4;
						// break out of the loop
						result = context.setupElement(2005, transform.contentPartNonVisualType);
					}
					break;
				case 4: // wait for the start of an nvPr element
					if (element.elementKind != 2006) {
						state.elementIndex = state. saveCount2;
						state.elementState = 5;
					}
					// if there is no element then this must be end (but we already checked
					// that, nevertheless)
					else if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger())
							context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						// continue on
						state.elementState = 0;
					}
					// if this element is not one of the variable kinds then we have an unexpected element
					else if (element.elementKind != 2006) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					// if not qualified then we also have a problem with it.
					else if (!element.qualified) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					else {
						state.elementState = 5;
						result = context.setupElement(2006, transform.appNonVisualPropsType);
					}
					break;
				case 5: // wait for the start of an xfrm element
					if (element.elementKind != 2007) {
						state.elementIndex = state. saveCount2;
						state.elementState = 6;
					}
					// if there is no element then this must be end (but we already checked
					// that, nevertheless)
					else if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger())
							context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						// continue on
						state.elementState = 0;
					}
					// if this element is not one of the variable kinds then we have an unexpected element
					else if (element.elementKind != 2007) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					// if not qualified then we also have a problem with it.
					else if (!element.qualified) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					else {
						state.elementState = 6;
						if (transform.transform2DType==null)
							transform.transform2DType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
						result = context.setupElement(2007, transform.transform2DType);
					}
					break;
				// Past extLst only state 0 remains, and there any real element is treated as
				// invalid.
				case 6: // wait for the start of an extLst element
					if (element.elementKind != 2008) {
						state.elementIndex = state. saveCount2;
						state.elementState = 0;
					}
					// if there is no element then this must be end (but we already checked
					// that, nevertheless)
					else if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger())
							context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
						if (context.hasScrubContext())
							context.getScrubContext().hasInvalidXML = true;
						// continue on
						state.elementState = 0;
					}
					// if this element is not one of the variable kinds then we have an unexpected element
					else if (element.elementKind != 2008) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					// if not qualified then we also have a problem with it.
					else if (!element.qualified) 
						element = context.invalidElement(element, 8012, 8013, 8014);
					else {
						// 'extLst' is the last child of the sequence
						state.elementState = 0;
						if (transform.extensionListType==null)
							transform.extensionListType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
						result = context.setupElement(2008, transform.extensionListType);
					}
					break;
				// An unknown state resets to the final state so the loop can still end.
				default:
					context.levels[context.elementLevel].elementState = 0;
					break;
			}
		} while (result<0);
		return result;
	}
}
