/*
 * Maps the element and type names of the Office property-types schema to numeric kinds and to the
 * CursorState handlers that read them, and creates cursors over a source stream. keywordKind turns
 * a name into a raw kind, getKind adds a namespace offset (2000 for proptypes, 4000 for markup
 * compatibility), and VariantChildHandler switches on those offset kinds to pick a handler. Each
 * transform builds one instance of each of its own handlers in the constructor and returns those
 * same instances from getType and getTypeViaElement. setSource must be called before getSink or
 * toSax, because both read from the stored stream.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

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

public final class OfficePropTypesTransform extends XMLTransform implements
		CursorProducingTransform, StreamConsumingTransform {

	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;
	char charBuffer[] = new char[1024];
	/**
	 * Shared by all instances; keys are case-sensitive names and each value is that name's index
	 * in keywordNames, e.g. "i4" maps to 4 and keywordNames[4] is "i4".
	 */
	static HashMap kindsByName = new HashMap();

	static {
		kindsByName.put("variant", new Integer(1));
		kindsByName.put("i1", new Integer(2));
		kindsByName.put("i2", new Integer(3));
		kindsByName.put("i4", new Integer(4));
		kindsByName.put("i8", new Integer(5));
		kindsByName.put("ui1", new Integer(6));
		kindsByName.put("ui2", new Integer(7));
		kindsByName.put("ui4", new Integer(8));
		kindsByName.put("ui8", new Integer(9));
		kindsByName.put("r4", new Integer(10));
		kindsByName.put("r8", new Integer(11));
		kindsByName.put("lpstr", new Integer(12));
		kindsByName.put("lpwstr", new Integer(13));
		kindsByName.put("bstr", new Integer(14));
		kindsByName.put("date", new Integer(15));
		kindsByName.put("filetime", new Integer(16));
		kindsByName.put("bool", new Integer(17));
		kindsByName.put("cy", new Integer(18));
		kindsByName.put("error", new Integer(19));
		kindsByName.put("clsid", new Integer(20));
		kindsByName.put("int", new Integer(21));
		kindsByName.put("uint", new Integer(22));
		kindsByName.put("decimal", new Integer(23));
		kindsByName.put("baseType", new Integer(24));
		kindsByName.put("size", new Integer(25));
		kindsByName.put("lBounds", new Integer(26));
		kindsByName.put("uBounds", new Integer(27));
		kindsByName.put("vector", new Integer(28));
		kindsByName.put("array", new Integer(29));
		kindsByName.put("blob", new Integer(30));
		kindsByName.put("oblob", new Integer(31));
		kindsByName.put("empty", new Integer(32));
		kindsByName.put("null", new Integer(33));
		kindsByName.put("stream", new Integer(34));
		kindsByName.put("ostream", new Integer(35));
		kindsByName.put("storage", new Integer(36));
		kindsByName.put("ostorage", new Integer(37));
		kindsByName.put("vstream", new Integer(38));
		kindsByName.put("version", new Integer(39));
		kindsByName.put("AlternateContent", new Integer(40));
		kindsByName.put("Choice", new Integer(41));
		kindsByName.put("Fallback", new Integer(42));
	}

	/**
	 * Handlers created once per transform in the constructor and shared by every element of their
	 * type.
	 */
	public final CursorState emptyType;
	public final CursorState nullType;
	public final CursorState vectorType;
	public final CursorState arrayType;
	public final CursorState variantType;
	public final CursorState vstreamType;
	public final EnumValueHandler vectorBaseTypeEnum;
	public final EnumElementHandler arrayBaseTypeEnum;
	public final OfficePropTypesTextContent cyType;
	public final SimpleTextHandler errorType;
	/**
	 * Filled lazily by VariantChildHandler the first time a clsid element is met, then reused.
	 */
	CursorState guidType = null;
	CursorState secondaryType = null;
	CursorState tertiaryType = null;

	int savedKind = -1;
	int savedLevel = -1;
	int savedOffset = -1;

	/**
	 * Indexed by the raw kind from keywordKind: slot 0 stands for no match and slots 1 to 42 hold
	 * the names in kindsByName order.
	 */
	public static final String[] keywordNames = { "Not an element!", //$NON-NLS-1$
			"variant", "i1", "i2", "i4", "i8", "ui1", "ui2", "ui4", "ui8", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
			"r4", "r8", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
			"cy", "error", "clsid", "int", "uint", "decimal", "baseType", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			"size", "lBounds", "uBounds", "vector", "array", "blob", "oblob", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			"empty", "null", "stream", "ostream", "storage", "ostorage", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"vstream", "version", "AlternateContent", "Choice", "Fallback", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	};

	/**
	 * Each handler is built with a reference to this transform; the constructor sets all ten final
	 * handler fields and leaves guidType null.
	 */
	public OfficePropTypesTransform(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
		emptyType = new PropTypeSkipHandler(this);
		nullType = new NullTypeHandler(this);
		vectorType = new PropTypesHandler(this);
		arrayType = new PropTypeBoundsHandler(this);
		variantType = new OfficePropTypesReader(this);
		vstreamType = new VersionAttributeHandler(this);
		vectorBaseTypeEnum = new EnumValueHandler(this);
		arrayBaseTypeEnum = new EnumElementHandler(this);
		cyType = new OfficePropTypesTextContent(this);
		errorType = new SimpleTextHandler(this);
	}

	/**
	 * Stores the stream that every later cursor from getSink reads.
	 */
	public void setSource(RandomAccessReader parentStream) throws IOException {
		this.parentStream = parentStream;
	}

	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	/**
	 * Looks up the len characters at offset as an exact, case-sensitive name; e.g. offset 0 and
	 * len 2 over "i4" give 4, while an unknown name gives 0. StringBuffer.substring throws if the
	 * range runs past the buffer.
	 */
	public int keywordKind(StringBuffer str, int offset, int len)
			throws TransformException {
		String data = str.substring(offset, offset + len);
		Integer results = (Integer) kindsByName.get(data);
		if (results == null) {
			return 0;
		}
		return results.intValue();

	}

	/**
	 * Adds the namespace offset to the raw kind: "i4" in proptypes gives 2004, "Choice" in markup
	 * compatibility gives 4041, and "vector" with an unknown namespace stays 28. Any other
	 * namespace yields 0, while an unknown name in the proptypes namespace yields 2000, which
	 * VariantChildHandler rejects as unexpected.
	 */
	public int getKind(XmlNamespace namespace, StringBuffer str, int offset,
			int len) throws TransformException {
		// Perform hash lookup
		int kind = keywordKind(str, offset, len);
		if (namespace == XmlNamespace.unknownNamespace) {
			return kind;
		}
		if (namespace == XmlNamespace.openxml_office_proptypes) {
			return kind + 2000;
		}
		if (namespace == XmlNamespace.openxml_markup_compatibility) {
			return kind + 4000;
		}
		return 0; // error
	}

	/**
	 * Each call creates a new cursor at offset 0 over the stream given to setSource, with a new
	 * VariantChildHandler as its starting state.
	 */
	public DataSink getSink() throws IOException {
		return new XmlCursor(this, parentStream, 0L, new VariantChildHandler(
				this), 0);
	}

	/**
	 * Same pipeline as OfficePropTypesDebugTransform.process, but it runs on this transform and
	 * exceptions propagate to the caller.
	 */
	public void toSax(ContentHandler newSink) throws IOException, SAXException {

		SAXOutputHandler outputHandler = new SAXOutputHandler(this);
		outputHandler.setSink(newSink);
		XmlCursor cursor = (XmlCursor) getSink();
		cursor.setEventHandler(outputHandler);
		cursor.touchSubtree(true);
	}

	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/**
	 * A null name gets a new VariantChildHandler on every call, while each known type name returns
	 * this transform's shared instance; names are matched exactly and an unknown one throws
	 * TransformException.
	 */
	public CursorState getType(String localName) throws TransformException {
		if (localName == null) {
			return new VariantChildHandler(this);
		}

		if (localName.equals("CT_Empty")) {
			return emptyType;
		} else if (localName.equals("CT_Null")) {
			return nullType;
		} else if (localName.equals("CT_Vector")) {
			return vectorType;
		} else if (localName.equals("CT_Array")) {
			return arrayType;
		} else if (localName.equals("CT_Variant")) {
			return variantType;
		} else if (localName.equals("CT_Vstream")) {
			return vstreamType;
		} else if (localName.equals("ST_VectorBaseType")) {
			return vectorBaseTypeEnum;
		} else if (localName.equals("ST_ArrayBaseType")) {
			return arrayBaseTypeEnum;
		} else if (localName.equals("ST_Cy")) {
			return cyType;
		} else if (localName.equals("ST_Error")) {
			return errorType;
		}
		throw new TransformException("The type " + localName + " cannot be found");
	}

	/**
	 * Returns the same ids getKind yields: 2000 plus the kindsByName value for proptypes elements
	 * and 4000 plus it for AlternateContent, Choice and Fallback. baseType, size, lBounds, uBounds
	 * and version have kinds but no id here, so like any unknown name they throw
	 * TransformException; a null name throws NullPointerException.
	 */
	public int getNameId(String localName) throws TransformException {

		if (localName.equals("variant")) {
			return 2001;
		} else if (localName.equals("i1")) {
			return 2002;
		} else if (localName.equals("i2")) {
			return 2003;
		} else if (localName.equals("i4")) {
			return 2004;
		} else if (localName.equals("i8")) {
			return 2005;
		} else if (localName.equals("ui1")) {
			return 2006;
		} else if (localName.equals("ui2")) {
			return 2007;
		} else if (localName.equals("ui4")) {
			return 2008;
		} else if (localName.equals("ui8")) {
			return 2009;
		} else if (localName.equals("r4")) {
			return 2010;
		} else if (localName.equals("r8")) {
			return 2011;
		} else if (localName.equals("lpstr")) {
			return 2012;
		} else if (localName.equals("lpwstr")) {
			return 2013;
		} else if (localName.equals("bstr")) {
			return 2014;
		} else if (localName.equals("date")) {
			return 2015;
		} else if (localName.equals("filetime")) {
			return 2016;
		} else if (localName.equals("bool")) {
			return 2017;
		} else if (localName.equals("cy")) {
			return 2018;
		} else if (localName.equals("error")) {
			return 2019;
		} else if (localName.equals("clsid")) {
			return 2020;
		} else if (localName.equals("int")) {
			return 2021;
		} else if (localName.equals("uint")) {
			return 2022;
		} else if (localName.equals("decimal")) {
			return 2023;
		} else if (localName.equals("vector")) {
			return 2028;
		} else if (localName.equals("array")) {
			return 2029;
		} else if (localName.equals("blob")) {
			return 2030;
		} else if (localName.equals("oblob")) {
			return 2031;
		} else if (localName.equals("empty")) {
			return 2032;
		} else if (localName.equals("null")) {
			return 2033;
		} else if (localName.equals("stream")) {
			return 2034;
		} else if (localName.equals("ostream")) {
			return 2035;
		} else if (localName.equals("storage")) {
			return 2036;
		} else if (localName.equals("ostorage")) {
			return 2037;
		} else if (localName.equals("vstream")) {
			return 2038;
		}

		else if (localName.equals("AlternateContent")) {
			return 4040;
		} else if (localName.equals("Choice")) {
			return 4041;
		} else if (localName.equals("Fallback")) {
			return 4042;
		}
		throw new TransformException("The element " + localName + " cannot be found");
	}

	/**
	 * Resolves an element name to the handler for its content: this transform's own handlers for
	 * variant, vector, array, empty, null, cy, error and vstream; XML Schema built-ins fetched
	 * through lookup for the scalar and binary elements; and ST_Guid from the shared-types
	 * namespace for clsid. Unlike getType and getNameId, it never throws for an unknown name and
	 * falls back to a new ElementContentType instead.
	 */
	public CursorState getTypeViaElement(
			net.solbero.core.xml.TransformLookup lookup, String localName)
			throws TransformException {
		if (localName.equals("variant")) {
			return variantType;
		} else if (localName.equals("vector")) {
			return vectorType;
		} else if (localName.equals("array")) {
			return arrayType;
		} else if (localName.equals("blob")) {
			// blob and oblob, like stream, ostream, storage and ostorage below, are all read as
			// base64Binary.
			return lookup.getForeignType(XmlNamespace.xsd, "base64Binary");
		} else if (localName.equals("oblob")) {
			return lookup.getForeignType(XmlNamespace.xsd, "base64Binary");
		} else if (localName.equals("empty")) {
			return emptyType;
		} else if (localName.equals("null")) {
			return nullType;
		} else if (localName.equals("i1")) {
			return lookup.getForeignType(XmlNamespace.xsd, "byte");
		} else if (localName.equals("i2")) {
			return lookup.getForeignType(XmlNamespace.xsd, "short");
		} else if (localName.equals("i4")) {
			return lookup.getForeignType(XmlNamespace.xsd, "int");
		} else if (localName.equals("i8")) {
			return lookup.getForeignType(XmlNamespace.xsd, "long");
		} else if (localName.equals("int")) {
			// int and i4 share the xsd int type, just as uint and ui4 share unsignedInt.
			return lookup.getForeignType(XmlNamespace.xsd, "int");
		} else if (localName.equals("ui1")) {
			return lookup.getForeignType(XmlNamespace.xsd, "unsignedByte");
		} else if (localName.equals("ui2")) {
			return lookup.getForeignType(XmlNamespace.xsd, "unsignedShort");
		} else if (localName.equals("ui4")) {
			return lookup.getForeignType(XmlNamespace.xsd, "unsignedInt");
		} else if (localName.equals("ui8")) {
			return lookup.getForeignType(XmlNamespace.xsd, "unsignedLong");
		} else if (localName.equals("uint")) {
			return lookup.getForeignType(XmlNamespace.xsd, "unsignedInt");
		} else if (localName.equals("r4")) {
			return lookup.getForeignType(XmlNamespace.xsd, "float");
		} else if (localName.equals("r8")) {
			return lookup.getForeignType(XmlNamespace.xsd, "double");
		} else if (localName.equals("decimal")) {
			return lookup.getForeignType(XmlNamespace.xsd, "decimal");
		} else if (localName.equals("lpstr")) {
			// lpstr, lpwstr and bstr all resolve to xsd string, and date and filetime both resolve
			// to dateTime.
			return lookup.getForeignType(XmlNamespace.xsd, "string");
		} else if (localName.equals("lpwstr")) {
			return lookup.getForeignType(XmlNamespace.xsd, "string");
		} else if (localName.equals("bstr")) {
			return lookup.getForeignType(XmlNamespace.xsd, "string");
		} else if (localName.equals("date")) {
			return lookup.getForeignType(XmlNamespace.xsd, "dateTime");
		} else if (localName.equals("filetime")) {
			return lookup.getForeignType(XmlNamespace.xsd, "dateTime");
		} else if (localName.equals("bool")) {
			return lookup.getForeignType(XmlNamespace.xsd, "boolean");
		} else if (localName.equals("cy")) {
			return cyType;
		} else if (localName.equals("error")) {
			return errorType;
		} else if (localName.equals("stream")) {
			return lookup.getForeignType(XmlNamespace.xsd, "base64Binary");
		} else if (localName.equals("ostream")) {
			return lookup.getForeignType(XmlNamespace.xsd, "base64Binary");
		} else if (localName.equals("storage")) {
			return lookup.getForeignType(XmlNamespace.xsd, "base64Binary");
		} else if (localName.equals("ostorage")) {
			return lookup.getForeignType(XmlNamespace.xsd, "base64Binary");
		} else if (localName.equals("vstream")) {
			return vstreamType;
		} else if (localName.equals("clsid")) {
			return lookup
					.getForeignType(
							XmlNamespace.openxml_office_sharedtypes,
							"ST_Guid");
		}
		// Any name not listed above, including baseType, size, lBounds, uBounds, version and the
		// markup-compatibility names, gets a fresh ElementContentType for the proptypes namespace.
		return new ElementContentType(
				XmlNamespace.openxml_office_proptypes);
	}

	/**
	 * The namespace this transform handles, which is also the one getKind offsets by 2000.
	 */
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_office_proptypes;
	}
}
