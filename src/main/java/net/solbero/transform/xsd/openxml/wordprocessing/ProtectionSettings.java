/*
 * Holds the attribute values of a WordprocessingML protection element, each paired with a
 * has-flag, and turns them back into XML attribute records. sendEvent stores the parsing cursor in
 * context and passes this object to a registered wordprocessing handler. unbind and resolveRef
 * later work through that saved cursor, so sendEvent must run before them. write builds a fresh
 * element record and then calls writeAttributes, which appends each flagged attribute's value,
 * name and prefix text to the element's shared buffer. Enumerated values become text through
 * mapper types that are fetched lazily from the lookup table and cached on the owning transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Protection settings of a WordprocessingML element: the recommended flag
 * and the cryptographic hash, salt and provider attributes.
 */
public final class ProtectionSettings implements Cloneable, CursorState {

	// Working data.
	final MsooxWordProcessingTransform transform;

	/**
	 * Set while the attributes still have to be written back to the element.
	 */
	public boolean unbindPending;
	
	/**
	 * Reported by isModified. Nothing in this class sets it, so it holds whatever callers assign.
	 */
	public boolean modified;

	/**
	 * Value of the recommended attribute (ST_OnOff).
	 */
	public int recommendedValue;

	/**
	 * Each has-flag, like this one, alone decides whether writeAttributes emits its attribute. The
	 * paired value is ignored while the flag is false. A true flag with a null object value still
	 * emits the attribute, with an empty value.
	 */
	public boolean hasRecommended;

	/**
	 * Algorithm Name (Cryptographic Hash)
	 */
	public String algorithmName;

	public boolean hasAlgorithmName;

	/**
	 * Hash value (Cryptographic).
	 */
	public ByteBuffer hashValue;

	/**
	 * When set, hashValue is written as Base64 text. saltValue, hash and salt are encoded the same
	 * way, while algIdExt and cryptProviderTypeExt use hex.
	 */
	public boolean hasHashValue;

	/**
	 * Encryption or hashing salt value
	 */
	public ByteBuffer saltValue;

	public boolean hasSaltValue;

	/**
	 * Iteration count.
	 */
	public BigInteger spinCount;

	/**
	 * spinCount and cryptSpinCount are written through StringBuffer.append(Object), so a
	 * BigInteger appears as its decimal toString text; for example 100000 becomes "100000".
	 */
	public boolean hasSpinCount;

	/**
	 * Enumeration index turned into text by the ST_CryptProv mapper. Like recommendedValue,
	 * cryptAlgorithmClass and cryptAlgorithmType, it needs a non-null transform when its flag is
	 * set, because the mapper cache lives there.
	 */
	public int cryptProviderType;

	public boolean hasCryptProviderType;

	/**
	 * Turned into text by the ST_AlgClass mapper.
	 */
	public int cryptAlgorithmClass;

	public boolean hasCryptAlgorithmClass;

	/**
	 * Turned into text by the ST_AlgType mapper.
	 */
	public int cryptAlgorithmType;

	public boolean hasCryptAlgorithmType;

	/**
	 * Written as decimal text. A null value with the flag set yields an empty attribute value.
	 */
	public BigInteger cryptAlgorithmSid;

	public boolean hasCryptAlgorithmSid;

	public BigInteger cryptSpinCount;

	public boolean hasCryptSpinCount;

	public String cryptProvider;

	public boolean hasCryptProvider;

	/**
	 * Written with HexCodec rather than Base64Codec.
	 */
	public ByteBuffer algIdExt;

	public boolean hasAlgIdExt;

	public String algIdExtSource;

	public boolean hasAlgIdExtSource;

	public ByteBuffer cryptProviderTypeExt;

	public boolean hasCryptProviderTypeExt;

	public String cryptProviderTypeExtSource;

	public boolean hasCryptProviderTypeExtSource;

	/**
	 * Written as Base64 text, like hashValue.
	 */
	public ByteBuffer hash;

	public boolean hasHash;

	public ByteBuffer salt;

	public boolean hasSalt;

	/**
	 * saved context while active.
	 */
	public XmlCursor context;

	/**
	 * active state flag
	 */
	private boolean active = false;

	/**
	 * Binds the settings to the transform whose cached enumeration mappers writeAttributes reads
	 * and fills.
	 */
	public ProtectionSettings(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null. writeAttributes may then only be called while none of the
	 * recommended, cryptProviderType, cryptAlgorithmClass or cryptAlgorithmType flags is set.
	 */
	public ProtectionSettings() {
		this.transform = null;
	}

	/**
	 * Reading only clears unbindPending. The attribute fields are filled elsewhere, and the cursor
	 * argument is not used.
	 */
	public final void readData(XmlCursor context) throws IOException {
		this.unbindPending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Writes the attributes back into the element at the saved cursor's current level, at most
	 * once per pending request.
	 */
	public final void unbind() throws IOException {
		if (!unbindPending)
			return;
		// Cleared before writing, so a repeat call, even one made after an exception, returns at
		// once instead of appending the attributes a second time.
		unbindPending = false;
		// Relies on sendEvent having stored the cursor. With context null, the next dereference
		// fails.
		XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo element2 = context.levels[context.elementLevel].element;
		// The element's buffer is handed to protectBuffer before new attribute text is appended to
		// it.
		context.protectBuffer(element.buf);
		// The cursor serves as the lookup table, and the same element, fetched twice, serves as
		// both namespace resolver and target.
		writeAttributes(context, element2, element);
	}

	/**
	 * Builds a complete element record in target: the element name span first, then an optional
	 * prefix span, then all flagged attributes.
	 */
	public final void write(TransformLookup lookupTable,
			NamespaceResolver resolver, XmlNamespace defaultNamespace,
			String defaultNamespacePrefix, ElementInfo target)
			throws IOException {
		target.reset();
		target.elementOffset = 0;
		// The element name span covers the defaultNamespacePrefix text. It starts at offset 0 and
		// ends at the buffer length after the append.
		target.buf.append(defaultNamespacePrefix);
		target.elementLength = target.buf.length();
		target.elementNamespace = defaultNamespace;
		// No prefix is written when the element's namespace equals the target's default namespace.
		// Otherwise the resolver's mapping is appended and its span recorded; a 1-character
		// mapping appended at length 5 gives prefixOffset 5 and prefixLength 1.
		if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		} else {
			String mapping = target.mapNamespace(target.elementNamespace,
					resolver);
			target.prefixOffset = target.buf.length();
			target.buf.append(mapping);
			target.prefixLength = target.buf.length() - target.prefixOffset;
		}
		writeAttributes(lookupTable, resolver, target);
	}

	/**
	 * Attributes are emitted in a fixed order, recommended first and salt last. Each is written as
	 * value text, then local name, then prefix, all into target.buf and all in the wordprocessing
	 * namespace.
	 */
	public final void writeAttributes(TransformLookup tab,
			NamespaceResolver ns, ElementInfo target) throws IOException {
		// Marks the target changed even when no flag is set and no attribute results.
		target.modified = true;
		// The wordprocessing prefix is resolved once, on the first emitted attribute, and then
		// reused. With no flags set, the resolver is never asked.
		String prefix = null;
		// Counting restarts at zero, so earlier attributes of the target are overwritten. Existing
		// AttributeInfo slots are reused, and new ones are made only where a slot is still null.
		target.attributeCount = 0;
		if (hasRecommended) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			// Each offset is the buffer position recorded before an append, and each length is how
			// much the buffer grew after it.
			ai.valueOffset = buf.length();
			// The ST_OnOff mapper is fetched from the lookup table only the first time. It is then
			// cached on the transform, so later calls and other instances sharing the transform
			// skip the lookup.
			if (this.transform.onOffType == null)
				this.transform.onOffType = tab
						.getForeignType(XmlNamespace.openxml_office_sharedtypes,
								"ST_OnOff");
			((EnumerationMapper) this.transform.onOffType).unmapEnumeration(buf, recommendedValue);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("recommended");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasAlgorithmName) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// Worked example: with buf at length 10 and algorithmName "SHA-512", valueOffset is 10
			// and valueLength is 7. Appending "algorithmName" then gives nameOffset 17 and
			// nameLength 13, and the prefix starts at 30. A null name gives valueLength 0, but the
			// attribute is still emitted.
			if (algorithmName != null)
				buf.append(algorithmName);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("algorithmName");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasHashValue) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// Base64Codec appends the encoded bytes of the buffer. A null buffer leaves the value
			// span empty.
			if (hashValue != null)
				Base64Codec.encode(hashValue, buf);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("hashValue");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasSaltValue) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (saltValue != null)
				Base64Codec.encode(saltValue, buf);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("saltValue");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasSpinCount) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (spinCount != null)
				buf.append(spinCount);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("spinCount");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptProviderType) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// The ST_CryptProv mapper is looked up and cached on the transform in the same lazy
			// way as ST_OnOff.
			if (this.transform.cryptProvType == null)
				this.transform.cryptProvType = tab
						.getForeignType(XmlNamespace.openxml_office_sharedtypes,
								"ST_CryptProv");
			((EnumerationMapper) this.transform.cryptProvType).unmapEnumeration(buf, cryptProviderType);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptProviderType");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptAlgorithmClass) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// The ST_AlgClass mapper is cached lazily on the transform, like the others.
			if (this.transform.algClassType == null)
				this.transform.algClassType = tab
						.getForeignType(XmlNamespace.openxml_office_sharedtypes,
								"ST_AlgClass");
			((EnumerationMapper) this.transform.algClassType).unmapEnumeration(buf, cryptAlgorithmClass);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptAlgorithmClass");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptAlgorithmType) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// The ST_AlgType mapper is cached lazily on the transform, like the others.
			if (this.transform.algTypeType == null)
				this.transform.algTypeType = tab
						.getForeignType(XmlNamespace.openxml_office_sharedtypes,
								"ST_AlgType");
			((EnumerationMapper) this.transform.algTypeType).unmapEnumeration(buf, cryptAlgorithmType);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptAlgorithmType");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptAlgorithmSid) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// Appended through append(Object), which gives the BigInteger's decimal text.
			if (cryptAlgorithmSid != null)
				buf.append(cryptAlgorithmSid);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptAlgorithmSid");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptSpinCount) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (cryptSpinCount != null)
				buf.append(cryptSpinCount);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptSpinCount");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptProvider) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (cryptProvider != null)
				buf.append(cryptProvider);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptProvider");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasAlgIdExt) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// Hex rather than Base64 is used here and for cryptProviderTypeExt.
			if (algIdExt != null)
				HexCodec.encode(algIdExt, buf);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("algIdExt");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasAlgIdExtSource) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (algIdExtSource != null)
				buf.append(algIdExtSource);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("algIdExtSource");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptProviderTypeExt) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (cryptProviderTypeExt != null)
				HexCodec.encode(cryptProviderTypeExt, buf);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptProviderTypeExt");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasCryptProviderTypeExtSource) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (cryptProviderTypeExtSource != null)
				buf.append(cryptProviderTypeExtSource);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("cryptProviderTypeExtSource");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasHash) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			// The hash and salt attributes use Base64, like hashValue and saltValue.
			if (hash != null)
				Base64Codec.encode(hash, buf);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("hash");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

		if (hasSalt) {
			if (target.attributes[target.attributeCount] == null)
				target.attributes[target.attributeCount] = target
						.newAttribute();
			AttributeInfo ai = target.attributes[target.attributeCount];
			target.attributeCount++;
			ai.kind = 0;
			StringBuffer buf = target.buf;
			ai.valueOffset = buf.length();
			if (salt != null)
				Base64Codec.encode(salt, buf);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("salt");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (prefix == null)
				prefix = ns
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			ai.prefixOffset = buf.length();
			buf.append(prefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.openxml_wordprocessing;
		}

	}

	/**
	 * Object.clone makes a shallow copy, so ByteBuffer and BigInteger values are shared with the
	 * original while the saved cursor is dropped. The clone needs sendEvent again before unbind or
	 * resolveRef.
	 */
	public final Object clone() {
		try {
			ProtectionSettings clone = ((ProtectionSettings) super.clone());
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException exc) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Nothing is copied from the cursor into the fields here.
	 */
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	/**
	 * Starts the element event. The cursor saved here is the one unbind and resolveRef later use.
	 */
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// Save context from event in progress.
		context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementEventListener eeh = cursor
				.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// A registered wordprocessing handler receives the element id, the element and this
		// object, and is recorded on the parse state. Otherwise the generic listener sees a plain
		// startElement.
		if (eeh != null) {
			((WordprocessingHandler) eeh).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = eeh;
		} else {
			cursor.eventHandler.startElement(ps.element);
		}
	}

	/**
	 * Mirrors sendEvent at the element's end. The same handler lookup chooses between
	 * afterProtectionSettings and the generic endElement.
	 */
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementEventListener eeh = cursor
				.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eeh != null) {
			((WordprocessingHandler) eeh).afterProtectionSettings(ps.elementId, ps.element);
		} else {
			cursor.eventHandler.endElement(ps.element);
		}
	}

	/**
	 * Reactivates the cursor saved by sendEvent and always returns false. The cursor, event and
	 * state arguments are not consulted.
	 */
	public boolean resolveRef(XmlCursor cursor, int event, StreamState state)
			throws IOException {
		boolean continueNeeded = false;
		XmlCursor saveContext = this.context;
		this.context = saveContext;
		this.context.makeActive();
		return continueNeeded;
	}

	/**
	 * Works from the parse state one level above the current element, that is, the parent.
	 */
	public final int moveNextChild(XmlCursor context) throws IOException {
		ParseState ps = context.levels[context.elementLevel - 1];
		// Reading on happens only when the parent is non-empty and the current element lies deeper
		// than level 2.
		if (ps.element.elementEmpty == false && context.elementLevel > 2) {
			// Read on to the end of the non-empty parent element.
			context.readElementEnd(false);
		}
		// Always returns 0, whether or not the parent's end was read.
		return 0;
	}

}
