/*
 * Holds the attributes of one element (written back as equalWidth, space, num and sep) and walks
 * its repeated child elements while an XmlCursor streams a document. sendEvent stores the cursor
 * and hands the element to a namespace handler. readAttributes parses the attributes once per
 * opened element. unbind or write then serialise the held values into an ElementInfo buffer
 * through writeAttributes. The ST_OnOff enumeration mapper is looked up on first use and cached on
 * the shared module, so every instance reuses it. moveNextChild is a resumable state machine that
 * sets up each child of kind 2703 with the module's column handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class Columns implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Supplies the cached onOffType mapper and the column child handler; the no-argument
	 * constructor leaves it null.
	 */
	final MsooxWordProcessingTransform module;
	/**
	 * Set by readAttributes and cleared by readData or unbind, so attributes are parsed at most
	 * once per opened element.
	 */
	public boolean _elementOpen;
	public boolean _modified;
	/**
	 * Each value below is paired with an _as flag, and writeAttributes emits a value only when its
	 * flag is true.
	 */
	public int _ew;
	public boolean _asEW;
	public long _space;
	public boolean _asSpace;
	public java.math.BigInteger _num;
	public boolean _asNum;
	public int _sep;
	public boolean _asSep;
	public net.solbero.core.xml.XmlCursor _reader;
	/**
	 * Makes setDefaults run only once for the life of this instance, not on every reset.
	 */
	private boolean _defaults = false;

	public Columns(MsooxWordProcessingTransform module) {
		this.module = module;
	}

	public Columns() {
		this.module = null;
	}

	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Only clears the open flag, so the next readAttributes call parses the new element's
		// attributes instead of returning early.
		_elementOpen = false;
	}

	public final void reset(final net.solbero.core.xml.TransformLookup module) throws java.io.IOException {
		if (!_defaults) {
			setDefaults(module);
		}
		// Clearing every presence flag stops an attribute that was on the previous element from
		// being written again for an element that lacks it.
		this._asEW = false;
		this._asSpace = false;
		this._asNum = false;
		this._asSep = false;
	}

	private void setDefaults(final net.solbero.core.xml.TransformLookup module) throws java.io.IOException {
		_defaults = true;
	}

	@Override
	public boolean isModified() {
		return this._modified;
	}

	/**
	 * Takes its input from the cursor stored by sendEvent, so sendEvent must run first; unknown
	 * attribute kinds fall through the switch and are ignored.
	 */
	public final void readAttributes() throws java.io.IOException {
		if (this._elementOpen) {
			return;
		}
		this._elementOpen = true;
		this._modified = false;
		net.solbero.core.xml.XmlCursor reader = this._reader;
		// The cursor also serves as the lookup used to resolve the shared ST_OnOff type.
		net.solbero.core.xml.TransformLookup module = reader;
		this.reset(module);
		net.solbero.core.xml.ElementInfo currentElement = reader.getElementAttributeIds(this.module);
		for (int i = 0; i < currentElement.attributeCount; i++) {
			net.solbero.core.xml.ElementInfo.AttributeInfo attribute = currentElement.attributes[i];
			StringBuffer iba = attribute.element.buf;
			int aoffset = attribute.valueOffset;
			int alength = attribute.valueLength;
			switch(attribute.kind) {
				case 2704:
					this._asEW = true;
					// The mapper is resolved lazily and cached on the module, so later attributes
					// and elements skip the lookup.
					if (this.module.onOffType == null) {
						this.module.onOffType = module.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
					}
					this._ew = ((net.solbero.core.xml.EnumerationMapper) this.module.onOffType).mapEnumeration(iba, aoffset, alength);
					break;
				case 2234:
					this._asSpace = true;
					// The value is taken directly from the characters in the buffer at the given
					// offset and length.
					this._space = net.solbero.LongBufferCodecCopy.read(iba, aoffset, alength);
					break;
				case 2323:
					this._asNum = true;
					// A value such as "3" gives 3. A non-numeric value clears the flag, so num is
					// dropped on output, while _num keeps whatever it held before.
					try {
						this._num = new java.math.BigInteger(iba.substring(aoffset, aoffset + alength));
					} catch (NumberFormatException e) {
						this._asNum = false;
					}
					break;
				case 2705:
					this._asSep = true;
					if (this.module.onOffType == null) {
						this.module.onOffType = module.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
					}
					this._sep = ((net.solbero.core.xml.EnumerationMapper) this.module.onOffType).mapEnumeration(iba, aoffset, alength);
					break;
			}
		}
	}

	@Override
	public final void unbind() throws java.io.IOException {
		// Writing back happens only for an element that readAttributes actually opened.
		if (!this._elementOpen) {
			return;
		}
		this._elementOpen = false;
		net.solbero.core.xml.XmlCursor r = this._reader;
		net.solbero.core.xml.ElementInfo e = r.levels[r.elementLevel].element;
		net.solbero.core.xml.ElementInfo parent = r.levels[r.elementLevel].element;
		// The element's buffer is passed to the cursor before the attributes are appended to it.
		r.protectBuffer(e.buf);
		this.writeAttributes(r, parent, e);
	}

	@Override
	public final void write(final net.solbero.core.xml.TransformLookup module, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.XmlNamespace ns, final String qname, final net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
		// Rebuilds the element from scratch: the qualified name sits at offset 0, and its length
		// is fixed before any prefix is appended.
		e.reset();
		e.elementOffset = 0;
		e.buf.append(qname);
		e.elementLength = e.buf.length();
		e.elementNamespace = ns;
		// A prefix is stored only when the element's namespace differs from the default namespace;
		// otherwise the prefix length is zero.
		if (e.elementNamespace == e.defaultNamespace) {
			e.prefixLength = 0;
		} else {
			String prefix = e.mapNamespace(e.elementNamespace, resolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		this.writeAttributes(module, resolver, e);
	}

	/**
	 * Each present attribute appends its value, then its name, then its prefix to e.buf and
	 * records offset and length for each part. For example, with the buffer at length 10, num 2
	 * and prefix "w", the value is at 10 with length 1, the name at 11 with length 3, and the
	 * prefix at 14 with length 1.
	 */
	public final void writeAttributes(final net.solbero.core.xml.TransformLookup module, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.ElementInfo e)
			throws java.io.IOException {
		e.modified = true;

		StringBuffer iba;

		// Attribute slots are reused from index 0, and a new one is allocated only when a slot is
		// still null.
		e.attributeCount = 0;
		net.solbero.core.xml.ElementInfo.AttributeInfo a;

		// The prefix for the wordprocessing namespace is resolved on the first attribute written
		// and reused for the rest.
		String columnsPrefix = null;

		if (this._asEW) {
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			iba = e.buf;
			a.valueOffset = iba.length();
			if (this.module.onOffType == null) {
				this.module.onOffType = module.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			}
			((net.solbero.core.xml.EnumerationMapper) this.module.onOffType).unmapEnumeration(iba, this._ew);
			a.valueLength = iba.length() - a.valueOffset;
			a.nameOffset = iba.length();
			iba.append("equalWidth");
			a.nameLength = iba.length() - a.nameOffset;
			if (null == columnsPrefix) {
				columnsPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			a.prefixOffset = iba.length();
			iba.append(columnsPrefix);
			a.prefixLength = iba.length() - a.prefixOffset;
			a.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}

		if (this._asSpace) {
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			iba = e.buf;
			a.valueOffset = iba.length();
			net.solbero.LongBufferCodecCopy.append(iba, this._space);
			a.valueLength = iba.length() - a.valueOffset;
			a.nameOffset = iba.length();
			iba.append("space");
			a.nameLength = iba.length() - a.nameOffset;
			if (null == columnsPrefix) {
				columnsPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			a.prefixOffset = iba.length();
			iba.append(columnsPrefix);
			a.prefixLength = iba.length() - a.prefixOffset;
			a.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}

		if (this._asNum) {
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			iba = e.buf;
			a.valueOffset = iba.length();
			// A null _num leaves the value empty, so the attribute is written with length 0.
			if (this._num != null) {
				iba.append(this._num);
			}
			a.valueLength = iba.length() - a.valueOffset;
			a.nameOffset = iba.length();
			iba.append("num");
			a.nameLength = iba.length() - a.nameOffset;
			if (null == columnsPrefix) {
				columnsPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			a.prefixOffset = iba.length();
			iba.append(columnsPrefix);
			a.prefixLength = iba.length() - a.prefixOffset;
			a.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}

		if (this._asSep) {
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			iba = e.buf;
			a.valueOffset = iba.length();
			if (this.module.onOffType == null) {
				this.module.onOffType = module.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			}
			((net.solbero.core.xml.EnumerationMapper) this.module.onOffType).unmapEnumeration(iba, this._sep);
			a.valueLength = iba.length() - a.valueOffset;
			a.nameOffset = iba.length();
			iba.append("sep");
			a.nameLength = iba.length() - a.nameOffset;
			if (null == columnsPrefix) {
				columnsPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			a.prefixOffset = iba.length();
			iba.append(columnsPrefix);
			a.prefixLength = iba.length() - a.prefixOffset;
			a.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
	}

	@Override
	public final Object clone() {
		try {
			// The copy is shallow and shares module, but has no reader, so it is not tied to the
			// cursor the original was reading.
			Columns p = (Columns) super.clone();
			p._reader = null;
			return p;
		}
		catch (CloneNotSupportedException ce) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
	}

	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		// Stores the cursor for later calls to readAttributes, unbind and resolveRef.
		this._reader = r;
		net.solbero.core.xml.ParseState p = r.levels[r.elementLevel];
		// A handler registered for the wordprocessing namespace receives this object and is
		// recorded on the level; otherwise the generic startElement event is sent.
		net.solbero.core.xml.ElementEventListener eh = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (eh != null) {
			((WordprocessingHandler) eh).handle(p.elementId, p.element, this);
			p.namespaceHandler = eh;
		} else {
			r.eventHandler.startElement(p.element);
		}
	}

	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		// Mirrors sendEvent: a registered handler gets afterColumns; otherwise the generic
		// endElement is sent.
		net.solbero.core.xml.ParseState p = r.levels[r.elementLevel];
		net.solbero.core.xml.ElementEventListener eh = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (eh != null) {
			((WordprocessingHandler) eh).afterColumns(p.elementId, p.element);
		} else {
			r.eventHandler.endElement(p.element);
		}
	}

	@Override
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor r, int refType, net.solbero.core.xml.StreamState transform) throws java.io.IOException {
		this._reader = this._reader;
		// Makes the cursor stored by sendEvent active again and always reports false.
		this._reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor input) throws java.io.IOException {
		int returnCode = -1;
		net.solbero.core.xml.ParseState r = input.levels[input.elementLevel];
		// If the parent element was empty, there is no child to read.
		if (input.levels[input.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		net.solbero.core.xml.ElementInfo element = input.readElementWithMC(this.module, false, 33457, 33458, 33459);
		if (element == null) {
			return 0;
		}
		r.inPreorder = false;
		while (returnCode < 0) { //states
			switch(r.elementState) {
				case 0: //elementStart
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						returnCode = 0;
					} else {
						element = input.invalidElement(element, 33457, 33458, 33459);
					}
					continue;
				case 1: //elementSetupRequired
					// Falls through into the optional-setup check after setting the recovery
					// state.
					r.recoveryState = 2;
					r.recoveryIndex = 0;
				case 2: //elementSetupOptional
					if (!this.isColumnsElement(input, element)) {
						r.elementIndex = r.saveCount1;
						r.elementState = 0;
						continue;
					}
					break;
				case 3: //elementSetup
					break;
				case 4: //elementPass
					// Falls through so the incremented index is checked at once against the
					// stopping rules.
					r.elementIndex++;
				case 5: //elementNextOptional
					// Reaching index 45, or finding a non-2703 element after at least one child,
					// restores saveCount2 and returns to state 0.
					if (r.elementIndex == 45) {
						r.elementIndex = r.saveCount2;
						r.elementState = 0;
						continue;
					} else if ((r.elementIndex >= 1) && (element.elementKind != 2703)) {
						r.elementIndex = r.saveCount2;
						r.elementState = 0;
						continue;
					} else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (input.hasLogger()) {
							input.getLogger().logWarning("The element '" + input.getFullPath() + "' ended invalidly");
						}
						if (input.hasScrubContext()) {
							input.getScrubContext().hasInvalidXML = true;
						}
						r.elementState = 0;
						continue;
					} else if (element.elementKind != 2703) {
						element = input.invalidElement(element, 33457, 33458, 33459);
						continue;
					} else if (!element.qualified) {
						element = input.invalidElement(element, 33457, 33458, 33459);
						continue;
					} else { //setup element 1
						// The state is set to 4 before setup, so the next call counts this child
						// and then looks for another.
						r.elementState = 4;
						returnCode = input.setupElement(2703, this.module.column);
						continue;
					}
				default:
					input.levels[input.elementLevel].elementState = 0;
					continue;
			}
			// setup done: continue with the optional child elements
			r.saveCount2 = r.elementIndex;
			// After setup, saveCount2 keeps the index to restore when the child run ends, and
			// counting restarts at 0 in state 5.
			r.elementIndex = 0;
			r.elementState = 5;
		}
		return returnCode;
	}

	/**
	 * Only kind 2703 counts as a valid child here; any other kind makes setup restore saveCount1
	 * and go back to state 0.
	 */
	private boolean isColumnsElement(final net.solbero.core.xml.XmlCursor input, final net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
		switch(element.elementKind) {
			case 2703:  // column child element
				return true;
			default:
				return false;
		}
	}
}
