/*
 * Holds the attributes of one column-definition element as typed fields, parsed on demand from the
 * cursor and written back as attribute text. sendEvent stores the cursor and hands this object to
 * the spreadsheet event handler, or forwards a plain start event when there is none. A handler may
 * then call readAttributes, which resets the fields to their defaults and parses each attribute
 * the cursor reports. Each optional attribute has a has-flag that records whether it was present.
 * writeAttributes emits only the flagged attributes plus min and max, and unbind uses it to write
 * the current values into the cursor's element.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class ColumnDefinition implements Cloneable, CursorState {
	final MsooxSpreadsheetTransform transform;
	/**
	 * Set once readAttributes has parsed the current element; readData clears it so the next
	 * element is parsed again, and unbind writes back only while it is set.
	 */
	public boolean          bound;
	public boolean          modified;
	/**
	 * Lets loadDefaults run once per instance; restoreDefaults checks it on every call.
	 */
	private boolean         initialized = false;
	/**
	 * min and max have no has-flag: restoreDefaults does not touch them, and writeAttributes
	 * always emits both.
	 */
	public long             minValue;
	public long             maxValue;
	public double           width;
	/**
	 * Width has no default field; restoreDefaults clears only this flag and leaves the last width
	 * value in place.
	 */
	public boolean          hasWidth;
	public long             style;
	public long             defaultStyle;
	public boolean          hasStyle;
	public boolean          hidden;
	public boolean          defaultHidden;
	public boolean          hasHidden;
	public boolean          bestFit;
	public boolean          defaultBestFit;
	public boolean          hasBestFit;
	public boolean          customWidth;
	public boolean          defaultCustomWidth;
	public boolean          hasCustomWidth;
	public boolean          phonetic;
	public boolean          defaultPhonetic;
	public boolean          hasPhonetic;
	public short            outlineLevel;
	public short            defaultOutlineLevel;
	public boolean          hasOutlineLevel;
	public boolean          collapsed;
	public boolean          defaultCollapsed;
	public boolean          hasCollapsed;
	/**
	 * Cursor stored by sendEvent; readAttributes, unbind and resolveRef work through it, and clone
	 * clears it in the copy.
	 */
	public XmlCursor        reader;

	public ColumnDefinition(MsooxSpreadsheetTransform c) {
		transform               = c;
	}

	public ColumnDefinition() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor r) throws IOException {
		bound                   = false;
	}

	/**
	 * Clears every has-flag and resets each optional field that has a default, so a later write
	 * emits only attributes found on the current element. The lookup argument is used only by
	 * loadDefaults on the first call.
	 */
	public final void restoreDefaults(TransformLookup c) throws IOException {
		if (!initialized) loadDefaults(c);
		hasWidth                = false;
		style                   = defaultStyle;
		hasStyle                = false;
		hidden                  = defaultHidden;
		hasHidden               = false;
		bestFit                 = defaultBestFit;
		hasBestFit              = false;
		customWidth             = defaultCustomWidth;
		hasCustomWidth          = false;
		phonetic                = defaultPhonetic;
		hasPhonetic             = false;
		outlineLevel            = defaultOutlineLevel;
		hasOutlineLevel         = false;
		collapsed               = defaultCollapsed;
		hasCollapsed            = false;
	}

	/**
	 * Builds each default by putting its literal into a scratch buffer and parsing it with the
	 * same routines readAttributes uses. Style and outline level come from "0", and the booleans
	 * come from "false". A number that fails to parse falls back to 0.
	 */
	private void loadDefaults(TransformLookup c) throws IOException {
		StringBuffer mbuf       = new StringBuffer();
		int off;
		int len;
		// The buffer is emptied before each literal, so off is always 0 and len covers the whole
		// literal; for example, "false" gives off 0 and len 5.
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("0");
		len                     = mbuf.length() - off;
		try {
			defaultStyle            = Long.parseLong(mbuf.substring(off, off + len));
		}
		catch (NumberFormatException e) {
			defaultStyle = 0;
		}
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("false");
		len                     = mbuf.length() - off;
		defaultHidden           = XsdBinding.bindBoolean(mbuf, off, len);
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("false");
		len                     = mbuf.length() - off;
		defaultBestFit          = XsdBinding.bindBoolean(mbuf, off, len);
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("false");
		len                     = mbuf.length() - off;
		defaultCustomWidth      = XsdBinding.bindBoolean(mbuf, off, len);
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("false");
		len                     = mbuf.length() - off;
		defaultPhonetic         = XsdBinding.bindBoolean(mbuf, off, len);
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("0");
		len                     = mbuf.length() - off;
		try {
			defaultOutlineLevel     = Short.parseShort(mbuf.substring(off, off + len));
		}
		catch (NumberFormatException e) {
			defaultOutlineLevel = 0;
		}
		mbuf.setLength(0);
		off                     = 0;
		mbuf.append("false");
		len                     = mbuf.length() - off;
		defaultCollapsed        = XsdBinding.bindBoolean(mbuf, off, len);
		initialized             = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Parses the current element's attributes once per binding; the bound guard makes repeat calls
	 * return at once until readData clears it. sendEvent must have stored reader first. The call
	 * also clears modified.
	 */
	public final void readAttributes() throws IOException {
		if (bound) return;
		bound                   = true;
		modified                = false;
		StringBuffer mbuf;
		int off;
		int len;
		ElementInfo atts;
		ElementInfo.AttributeInfo att;
		XmlCursor r;

		r                       = reader;
		// Defaults are applied first, so an attribute missing from this element keeps its default
		// and a false has-flag instead of a value left over from an earlier element.
		restoreDefaults(r);
		// Each attribute arrives with a numeric kind, and its value is an offset and length slice
		// of the element's shared buffer; text is copied only when a number is parsed.
		atts                    = r.getElementAttributeIds(transform);
		for (int i = 0; i < atts.attributeCount; i++) {
			att                     = atts.attributes[i];
			mbuf                    = att.element.buf;
			off                     = att.valueOffset;
			len                     = att.valueLength;
			// Kinds with no case are ignored. For min and max, a bad number stores 0. For width,
			// style and outline level, a bad number clears the has-flag, so the attribute is left
			// out on write while the field keeps its previous value.
			switch (att.kind) {
			case 917:
				hasPhonetic     = true;
				phonetic        = XsdBinding.bindBoolean(mbuf, off, len);
				break;
			case 642:
				try {
					maxValue        = Long.parseLong(mbuf.substring(off, off + len));
				}
				catch (NumberFormatException e) {
					maxValue    = 0;
				}
				break;
			case 915:
				hasBestFit      = true;
				bestFit         = XsdBinding.bindBoolean(mbuf, off, len);
				break;
			case 643:
				try {
					minValue        = Long.parseLong(mbuf.substring(off, off + len));
				}
				catch (NumberFormatException e) {
					minValue    = 0;
				}
				break;
			case 919:
				hasCollapsed    = true;
				collapsed       = XsdBinding.bindBoolean(mbuf, off, len);
				break;
			case 913:
				hasWidth        = true;
				try {
					// For example, "12.5" gives width 12.5 with hasWidth true; "abc" throws, which
					// sets hasWidth back to false.
					width           = Double.parseDouble(mbuf.substring(off, off + len));
				}
				catch (NumberFormatException e) {
					hasWidth        = false;
				}
				break;
			case 413:
				hasHidden       = true;
				hidden          = XsdBinding.bindBoolean(mbuf, off, len);
				break;
			case 918:
				hasOutlineLevel = true;
				try {
					outlineLevel    = Short.parseShort(mbuf.substring(off, off + len));
				}
				catch (NumberFormatException e) {
					hasOutlineLevel = false;
				}
				break;
			case 916:
				hasCustomWidth  = true;
				customWidth     = XsdBinding.bindBoolean(mbuf, off, len);
				break;
			case 914:
				hasStyle        = true;
				try {
					style           = Long.parseLong(mbuf.substring(off, off + len));
				}
				catch (NumberFormatException e) {
					hasStyle = false;
				}
				break;
			
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if (!bound) return;
		bound                   = false;
		ElementInfo e           = null;
		ElementInfo x           = null;
		XmlCursor r             = reader;

		e                       = r.levels[r.elementLevel].element;
		x                       = r.levels[r.elementLevel].element;
		r.protectBuffer(e.buf);
		writeAttributes(r, x, e);
	}

	@Override
	public final void write(TransformLookup c, NamespaceResolver nr, XmlNamespace ns, String name, ElementInfo x) throws IOException {
		x.reset();
		x.elementOffset         = 0;
		x.buf.append(name);
		x.elementLength         = x.buf.length();
		x.elementNamespace      = ns;
		if (x.elementNamespace == x.defaultNamespace) x.prefixLength = 0;
		else {
			String s        = x.mapNamespace(x.elementNamespace, nr);
			x.prefixOffset  = x.buf.length();
			x.buf.append(s);
			x.prefixLength  = x.buf.length() - x.prefixOffset;
		}
		writeAttributes(c, nr, x);
	}

	/**
	 * Rebuilds x's attribute list from the fields. The count is reset to 0, and existing
	 * AttributeInfo slots are reused, with new ones created only where a slot is null. Every
	 * attribute gets kind 0, no prefix and the unknown namespace. The order is min, max, width,
	 * style, hidden, bestFit, customWidth, phonetic, outlineLevel, collapsed, and the rest are
	 * skipped when their has-flag is false.
	 */
	public final void writeAttributes(TransformLookup c, NamespaceResolver nr, ElementInfo x) throws IOException {
		x.modified              = true;
		ElementInfo.AttributeInfo attx = null;
		StringBuffer mbuf       = null;
		x.attributeCount        = 0;

		if (x.attributes[x.attributeCount] == null) {
			x.attributes[x.attributeCount] = x.newAttribute();
		}
		attx                    = x.attributes[x.attributeCount];
		x.attributeCount++;
		attx.kind               = 0;
		mbuf                    = x.buf;
		// The value is appended before the name, each recorded as an offset and length. For
		// example, with the buffer at length 40 and minValue 3, the value sits at 40 with length 1
		// and "min" at 41 with length 3.
		attx.valueOffset        = mbuf.length();
		mbuf.append(minValue);
		attx.valueLength        = mbuf.length() - attx.valueOffset;
		attx.nameOffset         = mbuf.length();
		mbuf.append("min");
		attx.nameLength         = mbuf.length() - attx.nameOffset;
		attx.prefixLength       = 0;
		attx.namespace          = XmlNamespace.unknownNamespace;
		if (x.attributes[x.attributeCount] == null) {
			x.attributes[x.attributeCount] = x.newAttribute();
		}
		attx                    = x.attributes[x.attributeCount];
		x.attributeCount++;
		attx.kind               = 0;
		mbuf                    = x.buf;
		attx.valueOffset        = mbuf.length();
		mbuf.append(maxValue);
		attx.valueLength        = mbuf.length() - attx.valueOffset;
		attx.nameOffset         = mbuf.length();
		mbuf.append("max");
		attx.nameLength         = mbuf.length() - attx.nameOffset;
		attx.prefixLength       = 0;
		attx.namespace          = XmlNamespace.unknownNamespace;
		if (hasWidth) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			// StringBuffer.append(double) uses Java's double text, so a width of 12 is written as
			// "12.0".
			mbuf.append(width);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("width");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasStyle) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			mbuf.append(style);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("style");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasHidden) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			// Booleans are appended as "true" or "false".
			mbuf.append(hidden);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("hidden");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasBestFit) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			mbuf.append(bestFit);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("bestFit");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasCustomWidth) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			mbuf.append(customWidth);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("customWidth");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasPhonetic) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			mbuf.append(phonetic);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("phonetic");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasOutlineLevel) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			mbuf.append(outlineLevel);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("outlineLevel");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
		if (hasCollapsed) {
			if (x.attributes[x.attributeCount] == null) {
				x.attributes[x.attributeCount] = x.newAttribute();
			}
			attx                    = x.attributes[x.attributeCount];
			x.attributeCount++;
			attx.kind               = 0;
			mbuf                    = x.buf;
			attx.valueOffset        = mbuf.length();
			mbuf.append(collapsed);
			attx.valueLength        = mbuf.length() - attx.valueOffset;
			attx.nameOffset         = mbuf.length();
			mbuf.append("collapsed");
			attx.nameLength         = mbuf.length() - attx.nameOffset;
			attx.prefixLength       = 0;
			attx.namespace          = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		ColumnDefinition o;
		try {
			o = (ColumnDefinition)super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		o.reader    = null;
		return o;
	}

	@Override
	public void setVariables(XmlCursor r) throws IOException {;
	}

	@Override
	public final void sendEvent(XmlCursor r) throws IOException {
		reader                  = r;
		ParseState ps           = r.levels[r.elementLevel];
		ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eh != null) {
			((SpreadsheetEventHandler)eh).handle(ps.elementId, ps.element,this);
			ps.namespaceHandler     = eh;
		}
		else {
			r.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState ps = r.levels[r.elementLevel];
		ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eh != null) {
			((SpreadsheetEventHandler)eh).endColumnDefinition(ps.elementId, ps.element);
		}
		else {
			r.eventHandler.endElement(ps.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor r, int i, StreamState ss) throws IOException {
		reader                  = reader;
		reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor r) throws IOException {
		if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) r.readElementEnd(false);
		return 0;
	}
}
