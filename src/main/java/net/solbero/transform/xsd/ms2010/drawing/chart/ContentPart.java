/*
 * Handles the content-part element type, which carries an optional relationship id and an optional
 * black-and-white mode attribute and parses its children in a fixed sequence. sendEvent binds the
 * cursor and announces the start, and the cursor then calls moveNextChild repeatedly. Each call
 * advances the state kept on the level's ParseState and either sets up the next child with its
 * type or returns 0 when the element is finished. write and writeAttributes serialize the element,
 * resolving the mode enumeration through a foreign type cached on the shared transform. unbind
 * rewrites the bound element's attributes while pending is set.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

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

/**
 * <p>
 * Type for {}CT_ContentPart complex types.
 * </p>
 */
public final class ContentPart implements Cloneable, CursorState {
  final MS2010DrawingChartTransform transform;
  public boolean pending;
  public boolean modified;
	private boolean hasDefault = false;
  public String idValue;
  public boolean hasId;
  /**
   * Holds the mode as an integer code, which writeAttributes turns back into text through the
   * ST_BlackWhiteMode enumeration mapper.
   */
  public int bwModeValue;
  public boolean hasBwMode;
  public XmlCursor stream;

  public ContentPart(MS2010DrawingChartTransform transform) {
    this.transform = transform;
  }

  public ContentPart() {
    this.transform = null;
  }

  public final void readData(XmlCursor stream) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    ElementInfo old;
    ElementInfo current;

    // Nothing is rewritten unless pending is set, and the flag is cleared before the attributes
    // are rewritten onto the current element.
    if (!pending) {
      return;
    }
    pending = false;
    XmlCursor stream = this.stream;
    old = stream.levels[stream.elementLevel].element;
    current = stream.levels[stream.elementLevel].element;
    stream.protectBuffer(old.buf);
    writeAttributes(stream, current, old);
  }

  public final void write(TransformLookup xmlResources, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo current) throws IOException {
    current.reset();
    String prefixString;

    current.elementOffset = 0;
    current.buf.append(name);
    current.elementLength = current.buf.length();
    current.elementNamespace = namespace;
    // The prefix is written only when the namespace differs from the element's default namespace.
    if (current.elementNamespace == current.defaultNamespace) {
      current.prefixLength = 0;
    } else {
      prefixString = current.mapNamespace(current.elementNamespace, namespaces);
      current.prefixOffset = current.buf.length();
      current.buf.append(prefixString);
      current.prefixLength = current.buf.length() - current.prefixOffset;
    }

    writeAttributes(xmlResources, namespaces, current);
  }

  public final void writeAttributes(TransformLookup xmlResources, NamespaceResolver namespaces, ElementInfo current) throws IOException {
    current.modified = true;
    Object ct = null;
    // Attribute slots are reused from index 0, so at most two are filled, in the order id then
    // bwMode.
    current.attributeCount = 0;
    if (hasId) {
      if (current.attributes[current.attributeCount] == null) {
        current.attributes[current.attributeCount] = current.newAttribute();
      }

      ElementInfo.AttributeInfo attribute = current.attributes[current.attributeCount];
      current.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = current.buf;
      attribute.valueOffset = buf.length();
      if (idValue != null){
	      buf.append(idValue);
	    }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("id");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      // The id attribute is the only qualified one: it is placed in the relationship-reference
      // namespace, and its mapped prefix is appended after its name.
      attribute.namespace = XmlNamespace.openxml_office_relref;
      String prefixString = current.mapNamespace(attribute.namespace, namespaces);
      attribute.prefixOffset = buf.length();
      buf.append(prefixString);
      attribute.prefixLength = (buf.length() - attribute.prefixOffset);
    }
    if (hasBwMode) {
      if (current.attributes[current.attributeCount] == null) {
        current.attributes[current.attributeCount] = current.newAttribute();
      }

      ElementInfo.AttributeInfo attribute = current.attributes[current.attributeCount];
      current.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = current.buf;
      attribute.valueOffset = buf.length();
      // The foreign enumeration type is looked up once and cached on the transform, so every
      // instance sharing that transform reuses it.
      if (this.transform.blackWhiteModeType == null) {
        this.transform.blackWhiteModeType = xmlResources.getForeignType(XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
      }

      ((EnumerationMapper)this.transform.blackWhiteModeType).unmapEnumeration(buf,bwModeValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("bwMode");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      ContentPart result = (ContentPart)super.clone();
      // The shallow copy drops its cursor, so it must be bound again before any stream-based call.
      result.stream = null;
      return result;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor stream) throws IOException {
  }

  public final void sendEvent(XmlCursor stream) throws IOException {
    ParseState state;
    ElementEventListener eventHandler;

    this.stream = stream;
    state = stream.levels[stream.elementLevel];
    eventHandler = stream.getEventHandler(XmlNamespace.ms_2010_drawing_chart);

    // When a chart handler is registered, it receives the typed start callback and is kept on the
    // level state; otherwise the generic start event goes to the cursor's handler.
    if (eventHandler != null) {
      ((ChartEventAdapter)eventHandler).startContentPart(state.elementId, state.element, this);
      state.namespaceHandler = eventHandler;
    } else {
      stream.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor stream) throws IOException {
    ParseState state;
    ElementEventListener eventHandler;

    state = stream.levels[stream.elementLevel];
    eventHandler = stream.getEventHandler(XmlNamespace.ms_2010_drawing_chart);

    if (eventHandler != null) {
      ((ChartEventAdapter)eventHandler).endContentPart(state.elementId, state.element);
    } else {
      stream.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor stream, int referenceId, StreamState referenceState) throws IOException {
    // Ignores the argument, reactivates the stream bound in sendEvent, and always reports false.
    stream = this.stream;
    boolean isOriginal = false;
    this.stream = stream;

    this.stream.makeActive();

    return isOriginal;
  }

  public final int moveNextChild(XmlCursor stream) throws IOException {
	  int state;
	  String fullPath;
	  boolean contextExists;
	  ParseState stateObject;
	  ElementInfo realElement;

	  int result;
	  stateObject = stream.levels[stream.elementLevel];
	  result = -1;
	  // When the parent level reports an empty element there are no children, and 0 is returned at
	  // once.
	  if (stream.levels[stream.elementLevel - 1].element.elementEmpty) {
		 result = 0;
	  } else {
		 // Reads the next child and lets the cursor handle the markup-compatibility wrappers
		 // identified by 8012, 8013 and 8014; a null result means nothing remains.
		 realElement = stream.readElementWithMC(transform, false, 8012, 8013, 8014);
		 if (realElement == null) {
			result = 0;
		 } else {
			stateObject.inPreorder = false;
			// The loop runs until a child is set up, taking setupElement's result, or until the
			// end is accepted in state 0. States that only skip or replace an element loop again
			// without reading.
			while (result < 0) {
			  switch (stateObject.elementState) {
				  // only the end of the element is valid here
				  case 0:
					 // In state 0 only the end marker is accepted; any other element is passed to
					 // invalidElement, and the element it returns is tried again.
					 if (realElement != ElementInfo.NOELEMENT) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 result = 0;
					 break;
				  case 1:
					 // State 1 records recovery state 2 at index 0 and then falls through to the
					 // checks for the first child.
					 stateObject.recoveryState = 2;
					 stateObject.recoveryIndex = 0;
					 // fall through
				  // nvContentPartPr
				  case 2:
				  case 3:
					 // This first test makes each child optional: an element of a different kind
					 // restores elementIndex from saveCount2 and moves to the next state without
					 // consuming the element.
					 if (realElement.elementKind != 2005) {
						state = stateObject.saveCount2;
						stateObject.elementIndex = state;
						stateObject.elementState = 4;
						break;
					 }
					 if (realElement == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
						  fullPath = stream.getFullPath();
						  stream.getLogger().logWarning("The element '" + fullPath + "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
						  contextExists = true;
						  stream.getScrubContext().hasInvalidXML = contextExists;
						}
						stateObject.elementState = 0;
						break;
					 }
					 if (realElement.elementKind != 2005) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 // An element of the right kind that is not namespace-qualified is treated as
					 // invalid.
					 if (!realElement.qualified) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 // The state is advanced before setupElement, so the next call resumes at the
					 // following child. For children nvPr then extLst: state 2 skips to 4, nvPr
					 // (2006) matches and is set up; the next call in state 5 skips to 6, extLst
					 // (2008) is set up and the state becomes 0; the call after that sees the end
					 // and returns 0.
					 state = 4;
					 stateObject.elementState = state;
					 state = 2005;
					 CursorState temp = transform.contentPartNvPropsType;
					 result = stream.setupElement(state, temp);
					 break;
				  // nvPr
				  case 4:
					 if (realElement.elementKind != 2006) {
						state = stateObject.saveCount2;
						stateObject.elementIndex = state;
						stateObject.elementState = 5;
						break;
					 }
					 if (realElement == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
						  fullPath = stream.getFullPath();
						  stream.getLogger().logWarning("The element '" + fullPath + "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
						  contextExists = true;
						  stream.getScrubContext().hasInvalidXML = contextExists;
						}
						stateObject.elementState = 0;
						break;
					 }
					 if (realElement.elementKind != 2006) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 if (!realElement.qualified) {
					  realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 state = 5;
					 stateObject.elementState = state;
					 state = 2006;
					 // nvPr is parsed with the transform's shared ApplicationNvProps instance.
					 result = stream.setupElement(state, transform.applicationNvPropsType);
					 break;
				  // xfrm
				  case 5:
					 if (realElement.elementKind != 2007) {
						state = stateObject.saveCount2;
						stateObject.elementIndex = state;
						stateObject.elementState = 6;
						break;
					 }
					 if (realElement == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
						  fullPath = stream.getFullPath();
						  stream.getLogger().logWarning("The element '" + fullPath + "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
						  contextExists = true;
						  stream.getScrubContext().hasInvalidXML = contextExists;
						}
						stateObject.elementState = 0;
						break;
					 }
					 if (realElement.elementKind != 2007) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 if (!realElement.qualified) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 state = 6;
					 stateObject.elementState = state;
					 // The drawing-main transform type is resolved on first use and cached on the
					 // shared transform.
					 if (transform.transform2DType == null) {
						transform.transform2DType  = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
					 }
					 state = 2007;
					 result = stream.setupElement(state, transform.transform2DType);
					 break;
				  // extLst
				  case 6:
					 if (realElement.elementKind != 2008) {
						state = stateObject.saveCount2;
						stateObject.elementIndex = state;
						stateObject.elementState = 0;
						break;
					 }
					 if (realElement == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
						  fullPath = stream.getFullPath();
						  stream.getLogger().logWarning("The element '" + fullPath + "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
						  contextExists = true;
						  stream.getScrubContext().hasInvalidXML = contextExists;
						}
						stateObject.elementState = 0;
						break;
					 }
					 if (realElement.elementKind != 2008) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 if (!realElement.qualified) {
						realElement = stream.invalidElement(realElement, 8012, 8013, 8014);
						break;
					 }
					 // extLst is the last child, so after it only the end of the element is
					 // accepted.
					 state = 0;
					 stateObject.elementState = state;
					 if (transform.extensionListType == null) {
						transform.extensionListType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
					 }
					 state = 2008;
					 result = stream.setupElement(state, transform.extensionListType);
					 break;
				  // Any unexpected state value is reset to 0, so the next pass expects the end of
				  // the element.
				  default:
					 stateObject = stream.levels[stream.elementLevel];
					 stateObject.elementState = 0;
					 break;
				}
			}
		}
	 }
	 return result;
  }
}
