/*
 * Starting cursor state that reads one child element from the Office property-types namespace and
 * hands it to the matching handler. On its first moveNextChild call it reads the next element,
 * maps that element's kind (the 2000-based ids from getKind) to a handler through
 * cursor.setupElement and returns the id that call gives; every later call returns 0. Its other
 * CursorState methods do nothing, so this state produces no events or output of its own. The
 * started flag is never reset, so each instance serves one child, and getSink and getType(null)
 * create a fresh instance each time.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class VariantChildHandler implements CursorState {

    /**
     * Set on the first moveNextChild call, before the element is read, so even a call that finds
     * no element ends this handler's work.
     */
    boolean started = false;
    OfficePropTypesTransform transform;


    VariantChildHandler(OfficePropTypesTransform transform) {
        this.transform = transform;
    }


    public int moveNextChild(XmlCursor cursor) throws java.io.IOException {
        if (started) {
            return 0;
        }
        started = true;

        // We need to check for children, or check for a matching end element name
        ElementInfo nextInfo = cursor.readElement(transform, false);
        // A null result means no element follows, and 0 is returned just as for any later call.
        if (nextInfo == null) {
            return 0;
        }

        // The initial -1 is never returned, because every case assigns elementId and the default
        // branch throws.
        int elementId = -1;
        // Kinds 2024 to 2027 (baseType, size, lBounds, uBounds), 2039 (version), the 4000-based
        // markup-compatibility kinds and 2000 for an unknown name all reach the default branch.
        switch(nextInfo.elementKind) {
        	case 2001: {
        		elementId = cursor.setupElement(2001, transform.variantType);
        		break;
        	}
        	case 2002: {
        		// Scalar kinds use the XML Schema built-in handlers held by cursor.xsdTransform,
        		// matching the choices in getTypeViaElement.
        		elementId = cursor.setupElement(2002, cursor.xsdTransform.ST_XSD_byte);
        		break;
        	}
        	case 2003: {
        		elementId = cursor.setupElement(2003, cursor.xsdTransform.ST_XSD_short);
        		break;
        	}
        	case 2004: {
        		elementId = cursor.setupElement(2004, cursor.xsdTransform.ST_XSD_int);
        		break;
        	}
        	case 2005: {
        		elementId = cursor.setupElement(2005, cursor.xsdTransform.ST_XSD_long);
        		break;
        	}
        	case 2006: {
        		elementId = cursor.setupElement(2006, cursor.xsdTransform.ST_XSD_unsignedByte);
        		break;
        	}
        	case 2007: {
        		elementId = cursor.setupElement(2007, cursor.xsdTransform.ST_XSD_unsignedShort);
        		break;
        	}
        	case 2008: {
        		elementId = cursor.setupElement(2008, cursor.xsdTransform.ST_XSD_unsignedInt);
        		break;
        	}
        	case 2009: {
        		elementId = cursor.setupElement(2009, cursor.xsdTransform.ST_XSD_unsignedLong);
        		break;
        	}
        	case 2010: {
        		elementId = cursor.setupElement(2010, cursor.xsdTransform.ST_XSD_float);
        		break;
        	}
        	case 2011: {
        		elementId = cursor.setupElement(2011, cursor.xsdTransform.ST_XSD_double);
        		break;
        	}
        	case 2012: {
        		elementId = cursor.setupElement(2012, cursor.xsdTransform.ST_XSD_string);
        		break;
        	}
        	// lpwstr and bstr reuse the same string handler as lpstr.
        	case 2013: {
        		elementId = cursor.setupElement(2013, cursor.xsdTransform.ST_XSD_string);
        		break;
        	}
        	case 2014: {
        		elementId = cursor.setupElement(2014, cursor.xsdTransform.ST_XSD_string);
        		break;
        	}
        	case 2015: {
        		elementId = cursor.setupElement(2015, cursor.xsdTransform.ST_XSD_dateTime);
        		break;
        	}
        	// filetime is read with the same dateTime handler as date.
        	case 2016: {
        		elementId = cursor.setupElement(2016, cursor.xsdTransform.ST_XSD_dateTime);
        		break;
        	}
        	case 2017: {
        		elementId = cursor.setupElement(2017, cursor.xsdTransform.ST_XSD_boolean);
        		break;
        	}
        	case 2018: {
        		elementId = cursor.setupElement(2018, transform.cyType);
        		break;
        	}
        	case 2019: {
        		elementId = cursor.setupElement(2019, transform.errorType);
        		break;
        	}
        	case 2020: {
        		// The ST_Guid lookup runs once per transform and is cached on it, so later clsid
        		// elements handled by any VariantChildHandler of that transform reuse the result.
        		if (transform.guidType == null) {
        			transform.guidType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Guid");
        		}
        		elementId = cursor.setupElement(2020, transform.guidType);
        		break;
        	}
        	case 2021: {
        		// int shares the xsd int handler with i4, just as uint shares unsignedInt with
        		// ui4.
        		elementId = cursor.setupElement(2021, cursor.xsdTransform.ST_XSD_int);
        		break;
        	}
        	case 2022: {
        		elementId = cursor.setupElement(2022, cursor.xsdTransform.ST_XSD_unsignedInt);
        		break;
        	}
        	case 2023: {
        		elementId = cursor.setupElement(2023, cursor.xsdTransform.ST_XSD_decimal);
        		break;
        	}
        	case 2028: {
        		elementId = cursor.setupElement(2028, transform.vectorType);
        		break;
        	}
        	case 2029: {
        		elementId = cursor.setupElement(2029, transform.arrayType);
        		break;
        	}
        	case 2030: {
        		elementId = cursor.setupElement(2030, cursor.xsdTransform.ST_XSD_base64Binary);
        		break;
        	}
        	case 2031: {
        		elementId = cursor.setupElement(2031, cursor.xsdTransform.ST_XSD_base64Binary);
        		break;
        	}
        	case 2032: {
        		elementId = cursor.setupElement(2032, transform.emptyType);
        		break;
        	}
        	case 2033: {
        		elementId = cursor.setupElement(2033, transform.nullType);
        		break;
        	}
        	// stream, ostream, storage and ostorage are all read as base64Binary, like blob and
        	// oblob.
        	case 2034: {
        		elementId = cursor.setupElement(2034, cursor.xsdTransform.ST_XSD_base64Binary);
        		break;
        	}
        	case 2035: {
        		elementId = cursor.setupElement(2035, cursor.xsdTransform.ST_XSD_base64Binary);
        		break;
        	}
        	case 2036: {
        		elementId = cursor.setupElement(2036, cursor.xsdTransform.ST_XSD_base64Binary);
        		break;
        	}
        	case 2037: {
        		elementId = cursor.setupElement(2037, cursor.xsdTransform.ST_XSD_base64Binary);
        		break;
        	}
			case 2038: {
				elementId = cursor.setupElement(2038, transform.vstreamType);
				break;
			}

			default:
			{
				// The message gives the element's name and the cursor's full path so the
				// unexpected input can be located.
				throw new TransformException("Found unexpected element '"
						+ nextInfo.name() + "' at location '"
						+ cursor.getFullPath() + "'");
			}
		}
		return elementId;
	}


	/**
	 * No-op: this state has no data, variables, events or output of its own.
	 */
	public void readData(XmlCursor state) throws java.io.IOException {
	
	}

	public void setVariables(XmlCursor state) throws java.io.IOException {
	
	}


	public void sendEvent(XmlCursor state) throws java.io.IOException {

	}

	public void sendEndEvent(XmlCursor state) throws java.io.IOException {

	}

	/**
	 * Returns false for every reference.
	 */
	public boolean resolveRef(XmlCursor state, int typeId,
			StreamState iteratorState) throws java.io.IOException {
		return false;
	}

	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace namespace, String elementName,
			ElementInfo data) throws java.io.IOException {

	}

	/**
	 * Always reports unmodified, since write produces nothing.
	 */
	public boolean isModified() {
		return false;
	}

	public void unbind() {
	}

}
