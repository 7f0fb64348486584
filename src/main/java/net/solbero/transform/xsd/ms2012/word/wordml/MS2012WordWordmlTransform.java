/*
 * Maps the ms_2012_word_wordml schema onto the generic XML cursor machinery. It turns element
 * names into numeric kinds, turns type and element names into CursorState handlers, and exposes
 * the source stream as an XmlCursor. A kind is a name's index in enumValues plus a per-namespace
 * base: 2000 for wordml and 4000 for markup compatibility. Through enumNames, the same indexes let
 * enumeration handlers turn numbers back into text. setSource must be called before getSink or
 * toSax, because the cursor is built over sourceStream.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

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

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MS2012WordWordmlTransform extends XMLTransform implements CursorProducingTransform,
		StreamConsumingTransform {
	public ParentedTransform parentTransform = null;
	private RandomAccessReader sourceStream;
	char[] charBuffer = new char[1024];

	// Name-to-index table shared by all instances; index 0 is reserved for names that are absent,
	// which lookupValue reports as 0.
	static HashMap<String, Integer> enumValues;

	static {
		enumValues = new HashMap();
		// Each index here must equal the position of the same name in enumNames and the offset
		// used in getNameId; for example, "docId" is 26 in enumValues, at enumNames[26], and 2026
		// in getNameId.
		enumValues.put("color", 1);
		enumValues.put("boundingBox", 2);
		enumValues.put("tags", 3);
		enumValues.put("hidden", 4);
		enumValues.put("dataBinding", 5);
		enumValues.put("val", 6);
		enumValues.put("appearance", 7);
		enumValues.put("commentEx", 8);
		enumValues.put("paraId", 9);
		enumValues.put("paraIdParent", 10);
		enumValues.put("done", 11);
		enumValues.put("commentsEx", 12);
		enumValues.put("person", 13);
		enumValues.put("providerId", 14);
		enumValues.put("userId", 15);
		enumValues.put("presenceInfo", 16);
		enumValues.put("author", 17);
		enumValues.put("contact", 18);
		enumValues.put("people", 19);
		enumValues.put("sectionTitle", 20);
		enumValues.put("doNotAllowInsertDeleteSection", 21);
		enumValues.put("repeatingSection", 22);
		enumValues.put("repeatingSectionItem", 23);
		enumValues.put("chartTrackingRefBased", 24);
		enumValues.put("collapsed", 25);
		enumValues.put("docId", 26);
		enumValues.put("footnoteColumns", 27);
		enumValues.put("webExtensionLinked", 28);
		enumValues.put("webExtensionCreated", 29);
		enumValues.put("AlternateContent", 30);
		enumValues.put("Choice", 31);
		enumValues.put("Fallback", 32);

		// The blank final enumNames is assigned here. Slot 0 stands for no element, and the
		// trailing empty string occupies index 33, one past the last mapped name.
		enumNames = new String[] { "Not an element!", "color", "boundingBox", "tags", "hidden",
				"dataBinding", "val", "appearance", "commentEx", "paraId", "paraIdParent",
				"done", "commentsEx", "person", "providerId", "userId", "presenceInfo", "author",
				"contact", "people", "sectionTitle", "doNotAllowInsertDeleteSection",
				"repeatingSection", "repeatingSectionItem", "chartTrackingRefBased", "collapsed",
				"docId", "footnoteColumns", "webExtensionLinked", "webExtensionCreated",
				"AlternateContent", "Choice", "Fallback", "" };
	}

	public MS2012WordWordmlTransform(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	@Override
	public void setSource(RandomAccessReader sourceStream) throws IOException {
		// Only stores the reader; nothing is read until getSink builds a cursor over it.
		this.sourceStream = sourceStream;
	}

	@Override
	public net.solbero.core.RandomAccessReader getParentStream() {
		return sourceStream;
	}

	// Exact, case-sensitive match of buf[offset, offset+length): "docId" gives 26, "docid" gives
	// 0, and a range past the end of buf makes substring throw.
	public int lookupValue(StringBuffer buf, int offset, int length) throws TransformException {
		String key = buf.substring(offset, offset + length);

		Integer ret = enumValues.get(key);
		if (ret == null)
			return 0;
		return ret.intValue();
	}

	@Override
	public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length)
			throws TransformException {
		// Unknown-namespace names keep the bare index. Wordml adds 2000 and markup compatibility
		// adds 4000, so Choice there is 4031, and an unknown name in wordml is 2000. Any other
		// namespace gives 0, even for a known name.
		int val = lookupValue(buf, offset, length);

		if (namespace == XmlNamespace.unknownNamespace) {
			return val;
		} else if (namespace == XmlNamespace.ms_2012_word_wordml) {
			return 2000 + val;
		} else if (namespace == XmlNamespace.openxml_markup_compatibility) {
			return 4000 + val;
		}

		return 0;
	}

	// One handler per complex type, each created with this transform; getType and
	// getTypeViaElement hand out these same instances, so any state they hold is shared by every
	// element of that type.
	public final CursorState appearanceType = new SdtAppearanceHandler(this);
	public final CursorState commentsExType = new ChildSequenceHandler(this);
	public final CursorState commentExType = new ParagraphIdHandler(this);
	public final CursorState peopleType = new WordmlElementHandler(this);
	public final CursorState presenceInfoType = new PresenceInfo(this);
	public final CursorState personType = new AuthorContactHandler(this);
	public final CursorState repeatedSectionType = new TextOnOffHandler(this);
	public final CursorState guidType = new GuidElementHandler(this);

	// Simple-type handlers; SdtAppearanceHandler calls appearanceEnumType to turn its numeric
	// value back into text.
	public final SdtAppearanceValueHandler appearanceEnumType = new SdtAppearanceValueHandler(this);
	public final SimpleContentHandler guidEnumType = new SimpleContentHandler(this);

	@Override
	public DataSink getSink() throws IOException {
		// Each call builds a new XmlCursor over sourceStream with its own ChoiceHandler, so two
		// calls give independent cursors.
		return new XmlCursor(this, sourceStream, 0L, new ChoiceHandler(this), 0);
	}

	@Override
	public void toSax(ContentHandler saxOutput) throws IOException, SAXException {
		// Connects a SAXOutputHandler to the given ContentHandler and installs it as the cursor's
		// event handler before touchSubtree(true) drives the cursor, so the events reach the SAX
		// sink.
		SAXOutputHandler t = new SAXOutputHandler(this);
		t.setSink(saxOutput);
		XmlCursor xml = (XmlCursor) getSink();
		xml.setEventHandler(t);
		xml.touchSubtree(true);
	}

	/*
	 * Returns the transform this class is chained to
	 */
	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	@Override
	public CursorState getType(String typeName) throws TransformException {
		// A null name yields a fresh ChoiceHandler and every listed name yields a shared field
		// instance; an unlisted name throws instead of returning null.
		if (typeName == null) {
			return new ChoiceHandler(this);
		} else if (typeName.equals("CT_SdtAppearance")) {
			return appearanceType;
		} else if (typeName.equals("CT_CommentsEx")) {
			return commentsExType;
		} else if (typeName.equals("CT_CommentEx")) {
			return commentExType;
		} else if (typeName.equals("CT_People")) {
			return peopleType;
		} else if (typeName.equals("CT_PresenceInfo")) {
			return presenceInfoType;
		} else if (typeName.equals("CT_Person")) {
			return personType;
		} else if (typeName.equals("CT_SdtRepeatedSection")) {
			return repeatedSectionType;
		} else if (typeName.equals("CT_Guid")) {
			return guidType;
		} else if (typeName.equals("ST_SdtAppearance")) {
			return appearanceEnumType;
		} else if (typeName.equals("ST_Guid")) {
			return guidEnumType;
		}
		throw new TransformException("The type " + typeName + " cannot be found");
	}

	@Override
	public int getNameId(String localName) throws TransformException {

		// Returns the kind getKind would give the name in its own namespace: 2000 plus the
		// enumValues index for wordml elements, and 4000 plus it for AlternateContent, Choice and
		// Fallback. Names in enumValues that are not listed here, such as val or paraId, throw.
		if (localName.equals("color")) {
			return 2001;
		} else if (localName.equals("dataBinding")) {
			return 2005;
		} else if (localName.equals("appearance")) {
			return 2007;
		} else if (localName.equals("commentEx")) {
			return 2008;
		} else if (localName.equals("commentsEx")) {
			return 2012;
		} else if (localName.equals("person")) {
			return 2013;
		} else if (localName.equals("presenceInfo")) {
			return 2016;
		} else if (localName.equals("people")) {
			return 2019;
		} else if (localName.equals("sectionTitle")) {
			return 2020;
		} else if (localName.equals("doNotAllowInsertDeleteSection")) {
			return 2021;
		} else if (localName.equals("repeatingSection")) {
			return 2022;
		} else if (localName.equals("repeatingSectionItem")) {
			return 2023;
		} else if (localName.equals("chartTrackingRefBased")) {
			return 2024;
		} else if (localName.equals("collapsed")) {
			return 2025;
		} else if (localName.equals("docId")) {
			return 2026;
		} else if (localName.equals("footnoteColumns")) {
			return 2027;
		} else if (localName.equals("webExtensionLinked")) {
			return 2028;
		} else if (localName.equals("webExtensionCreated")) {
			return 2029;
		} else if (localName.equals("AlternateContent")) {
			return 4030;
		} else if (localName.equals("Choice")) {
			return 4031;
		} else if (localName.equals("Fallback")) {
			return 4032;
		}

		throw new TransformException("The element " + localName + " cannot be found");
	}

	@Override
	public CursorState getTypeViaElement(TransformLookup lookup, String elementName)
			throws TransformException {
		// Several elements borrow types from the wordprocessing namespace through
		// lookup.getForeignType. commentEx, person and presenceInfo are not matched here, and any
		// unmatched name, even a misspelled one, falls back to a generic ElementContentType
		// instead of throwing.
		if (elementName.equals("color")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_Color");
		} else if (elementName.equals("dataBinding")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_DataBinding");
		} else if (elementName.equals("appearance")) {
			return appearanceType;
		} else if (elementName.equals("commentsEx")) {
			return commentsExType;
		} else if (elementName.equals("people")) {
			return peopleType;
		} else if (elementName.equals("repeatingSection")) {
			return repeatedSectionType;
		} else if (elementName.equals("repeatingSectionItem")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_Empty");
		} else if (elementName.equals("chartTrackingRefBased")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_OnOff");
		} else if (elementName.equals("collapsed")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_OnOff");
		} else if (elementName.equals("docId")) {
			return guidType;
		} else if (elementName.equals("footnoteColumns")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_DecimalNumber");
		} else if (elementName.equals("webExtensionLinked")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_OnOff");
		} else if (elementName.equals("webExtensionCreated")) {
			return lookup.getForeignType(XmlNamespace.openxml_wordprocessing, "CT_OnOff");
		} else {
			return new ElementContentType(XmlNamespace.ms_2012_word_wordml);
		}
	}

	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2012_word_wordml;
	}

	// Index-to-name inverse of enumValues, read by unmapEnumeration; position i must hold the name
	// mapped to i.
	public static final String[] enumNames;

	CursorState pendingType1 = null;
	CursorState pendingType2 = null;
	CursorState pendingType3 = null;
	CursorState pendingType4 = null;
	CursorState pendingType5 = null;
	CursorState pendingType6 = null;
	CursorState pendingType7 = null;
	CursorState pendingType8 = null;
	CursorState pendingType9 = null;

	int cachedIndex1 = -1;
	int cachedIndex2 = -1;
	int cachedIndex3 = -1;
}
