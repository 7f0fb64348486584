/*
 * Holds the attribute values of one wordprocessing element and turns them into the flat text
 * layout of an ElementInfo, where the value, name and prefix of each attribute are appended to one
 * shared buffer and recorded as offset and length slices. write resets the entry, stores the
 * element name and prefix, then calls writeAttributes. writeAttributes always emits val, adds the
 * other attributes only when their has-flag is set, and pulls enumeration text from mappers held
 * by the transform. During a cursor pass, sendEvent remembers the cursor and passes the element
 * either to a registered wordprocessing handler or to the cursor's default listener, sendEndEvent
 * does the same for the end, and moveNextChild reads the element's end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class WordBorder
	implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
	//Data members for holding attributes
	public boolean pendingWrite;
	/**
	 * Returned as is by isModified.
	 */
	public boolean modified;

	private boolean checked = false;
	/**
	 * Source of enumMapper, themeColorMapper and onOffMapper. writeAttributes reads it for val on
	 * every call, so an instance built with the no-argument constructor throws
	 * NullPointerException there.
	 */
	final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform;
	
	/**
	 * Index that enumMapper.unmapEnumeration turns into the text of the val attribute.
	 */
	public int valueIndex;
	
	/**
	 * Appended verbatim when hasColor is set. A null value with the flag set still emits the
	 * attribute, with an empty value.
	 */
	public String colorValue;
	public boolean hasColor;
	/**
	 * Index that themeColorMapper turns into text. It is read only when hasThemeColor is set.
	 */
	public int themeColorIndex;
	public boolean hasThemeColor;
	
	/**
	 * Bytes written as hex text by HexCodec.encode. A null buffer with hasThemeTint set gives an
	 * empty value.
	 */
	public java.nio.ByteBuffer themeTint;
	public boolean hasThemeTint;
	
	/**
	 * Same handling as themeTint, emitted under the name themeShade.
	 */
	public java.nio.ByteBuffer themeShade;
	public boolean hasThemeShade;
	
	/**
	 * Written as decimal text under the name sz. For example, 12 gives the value "12" with
	 * valueLength 2.
	 */
	public long size;
	public boolean hasSize;
	
	/**
	 * Written as decimal text, the same way as size.
	 */
	public long space;
	public boolean hasSpace;
	
	/**
	 * Index turned into text by the shared ST_OnOff mapper.
	 */
	public int shadowIndex;
	public boolean hasShadow;
	
	/**
	 * Index turned into text by the same ST_OnOff mapper as shadowIndex.
	 */
	public int frameIndex;
	public boolean hasFrame;
	
	/**
	 * Emitted in the relref namespace, not the wordprocessing namespace. Null with hasId set gives
	 * an empty value.
	 */
	public String idValue;
	public boolean hasId;
	
	/**
	 * Emitted in the relref namespace, the same way as idValue.
	 */
	public String topLeftValue;
	public boolean hasTopLeft;
	
	/**
	 * Emitted in the relref namespace, the same way as idValue.
	 */
	public String topRightValue;
	public boolean hasTopRight;
	
	//Reference to the XmlCursor instance
	public net.solbero.core.xml.XmlCursor reader;

	//Constructor
	public WordBorder(net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform) {
		// writeAttributes needs a transform, so instances that serialize must be built through
		// this constructor.
		this.transform = transform;
	}

	public WordBorder() {
		// Leaves transform null, so this instance cannot run writeAttributes.
		this.transform = null;
	}

	//Method to read the element from stream
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
	{
		//Mark the element as unwritten.
		this.pendingWrite = false;
	}

	/**
	 * Reports the flag only. Nothing in this class changes it.
	 */
	@Override
	public boolean isModified() {
		return this.modified;
	}

	//Method to write back the pending attributes
	@Override
	public final void unbind() throws java.io.IOException
	{
		//Nothing to write unless marked pending.
		if (this.pendingWrite == false)
			return;

		//Clear the pending mark.
		this.pendingWrite = false;

		//Reference to the cursor instance
		net.solbero.core.xml.XmlCursor reader = this.reader;

		//Get the entry of the current level
		net.solbero.core.xml.ElementInfo entry = reader.levels[reader.elementLevel].element;

		//Get the same entry again, used as namespace resolver.
		net.solbero.core.xml.ElementInfo newEntry = reader.levels[reader.elementLevel].element;

		//Prevent its buffer from reused.
		reader.protectBuffer(entry.buf);

		//Serialize the attributes
		writeAttributes(reader, newEntry, entry);
	}

	//Method to Write out the attributes of the element.
	@Override
	public final void write(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns, java.lang.String localName, net.solbero.core.xml.ElementInfo entry) throws java.io.IOException
	{

		//Initialize the ElementInfo object.
		entry.reset();
		// reset empties the buffer, so the element name starts at offset 0 and its length is the
		// buffer length. For example, a localName of "top" gives elementOffset 0 and elementLength
		// 3.
		entry.elementOffset = 0;
		entry.buf.append(localName);
		entry.elementLength = entry.buf.length();
		entry.elementNamespace = ns;
		java.lang.String prefix;

		//Check if the namespace of the element is default namespace
		if (entry.elementNamespace == entry.defaultNamespace) {
			// An element in the default namespace is written without a prefix, and a zero
			// prefixLength marks that.
			entry.prefixLength = 0;
		}
		else {

			//If not use the mapped prefix as the prefix of the element
			prefix = entry.mapNamespace(entry.elementNamespace, resolver);
			// The prefix follows the name in the same buffer. With "top" already present and a
			// prefix "w", prefixOffset becomes 3 and prefixLength becomes 1.
			entry.prefixOffset = entry.buf.length();
			entry.buf.append(prefix);
			entry.prefixLength = entry.buf.length()-entry.prefixOffset;
		}

		//Write out the attributes.
		writeAttributes(writer, resolver, entry);
	}


	//Method to write the attributes for the element
	public final void writeAttributes(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo entry) throws java.io.IOException
	{
		//Mark the element information modified.
		entry.modified = true;

		// The wordprocessing prefix is resolved once and cached here for all later wordprocessing
		// attributes. The relref attributes at the end overwrite this variable, so they must stay
		// after every wordprocessing attribute, or those attributes would pick up the wrong
		// prefix.
		java.lang.String prefix = null;
		// The count restarts at zero so the slots from earlier use are refilled in place. Old
		// AttributeInfo objects past the new count are left as they are.
		entry.attributeCount = 0;
		net.solbero.core.xml.ElementInfo.AttributeInfo attrEntry;
		java.lang.StringBuffer buf;
		//Add the 'val' attribute.
		if (entry.attributes[entry.attributeCount] == null) {
			// A slot gets an AttributeInfo only the first time it is reached, and later calls
			// reuse that object.
			entry.attributes[entry.attributeCount] = entry.newAttribute();
		}
		attrEntry = entry.attributes[entry.attributeCount];
		entry.attributeCount = entry.attributeCount + 1;

		// Every attribute this class writes uses kind 0.
		attrEntry.kind = (0);
		buf = entry.buf;
		// Each attribute appends its value, then its name, then its prefix, and records each as an
		// offset and length. If the buffer holds 10 chars and the val text has 6, then valueOffset
		// is 10, valueLength is 6, nameOffset is 16 and nameLength is 3.
		attrEntry.valueOffset = buf.length();
		this.transform.enumMapper.unmapEnumeration(buf, this.valueIndex);
		attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
		// Start process name
		attrEntry.nameOffset = buf.length();
		buf.append("val");
		attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
		// val is always the first attribute, so this is the first lookup and fills the cache for
		// all later wordprocessing attributes.
		if (prefix == null) {
			prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		}
		attrEntry.prefixOffset = buf.length();
		buf.append(prefix);
		attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
		attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		//Add the 'color' attribute.
		if (this.hasColor) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			// The attribute is counted even when colorValue is null, leaving a zero-length value
			// slice.
			if (this.colorValue != null) {
					buf.append(this.colorValue);
			}
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("color");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'themeColor' attribute.
		if (this.hasThemeColor) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			// Uses a separate mapper from val, held on the transform.
			this.transform.themeColorMapper.unmapEnumeration(buf, this.themeColorIndex);
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("themeColor");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'themeTint' attribute.
		if (this.hasThemeTint) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			if (this.themeTint != null) {
			// The hex text is appended straight into the shared buffer, so valueLength is the
			// number of characters it adds.
			net.solbero.core.xml.HexCodec.encode(this.themeTint, buf);
			}
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("themeTint");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'themeShade' attribute.
		if (this.hasThemeShade) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			if (this.themeShade != null) {
			net.solbero.core.xml.HexCodec.encode(this.themeShade, buf);
			}
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("themeShade");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'sz' attribute.
		if (this.hasSize) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			// StringBuffer.append(long) writes decimal digits. A size of 4 adds "4" and gives
			// valueLength 1.
			buf.append(this.size);
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("sz");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'space' attribute.
		if (this.hasSpace) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			buf.append(this.space);
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("space");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'shadow' attribute.
		if (this.hasShadow) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			// The ST_OnOff mapper from the shared types namespace is looked up through the writer
			// only while none is cached on the transform. Once stored there, it serves frame and
			// every later element that uses this transform.
			if (this.transform.onOffMapper == null) {
				this.transform.onOffMapper = writer.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			}
			((net.solbero.core.xml.EnumerationMapper)this.transform.onOffMapper).unmapEnumeration(buf, this.shadowIndex);
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("shadow");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		//Add the 'frame' attribute.
		if (this.hasFrame) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			// When shadow has already loaded the mapper in this call, this check finds it and
			// skips the lookup.
			if (this.transform.onOffMapper == null) {
				this.transform.onOffMapper = writer.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			}
			((net.solbero.core.xml.EnumerationMapper)this.transform.onOffMapper).unmapEnumeration(buf, this.frameIndex);
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("frame");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			if (prefix == null) {
				prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
        //Add the 'id' Reference attribute.
		if (this.hasId) {			
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			//Start process value
			attrEntry.valueOffset = buf.length();
			if (this.idValue != null) {
					buf.append(this.idValue);
			}
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("id");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
            // id belongs to the relref namespace, so its namespace is set before the prefix is
            // resolved, unlike the wordprocessing attributes.
            attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			//Identify and write the prefix
        	prefix = entry.mapNamespace(attrEntry.namespace,resolver);//Start process prefix
            attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
        }
		//Add the 'topLeft' attribute.
		if (this.hasTopLeft) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			if (this.topLeftValue != null) {
					buf.append(this.topLeftValue);
			}
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("topLeft");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			// Set before mapNamespace so the lookup below uses the relref namespace.
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			//Identify and write the prefix
			prefix = entry.mapNamespace(attrEntry.namespace,resolver);//Start process prefix
			// The prefix slice is recorded after the name, as for every other attribute.
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
		}
		//Add the 'topRight' attribute.
		if (this.hasTopRight) {
			if (entry.attributes[entry.attributeCount] == null) {
				entry.attributes[entry.attributeCount] = entry.newAttribute();
			}
			attrEntry = entry.attributes[entry.attributeCount];
			entry.attributeCount = entry.attributeCount + 1;

			attrEntry.kind = (0);
			buf = entry.buf;
			attrEntry.valueOffset = buf.length();
			if (this.topRightValue != null) {
					buf.append(this.topRightValue);
			}
			attrEntry.valueLength = buf.length()-attrEntry.valueOffset;
			// Start process name
			attrEntry.nameOffset = buf.length();
			buf.append("topRight");
			attrEntry.nameLength = buf.length()-attrEntry.nameOffset;
			// Same relref handling as id and topLeft, and still the last attribute written.
			attrEntry.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			//Identify and write the prefix
			prefix = entry.mapNamespace(attrEntry.namespace,resolver);//Start process prefix
			attrEntry.prefixOffset = buf.length();
			buf.append(prefix);
			attrEntry.prefixLength = buf.length()-attrEntry.prefixOffset;
		}
	}

	//Method to return a copy without the cursor reference.
	@Override
	public final java.lang.Object clone() {
		// Object.clone makes a shallow copy, so the copy shares the ByteBuffer and String
		// references of this instance. Only the cursor reference is dropped.
		try {
			WordBorder copy = (WordBorder) super.clone();
			// Without this, the copy would stay tied to the cursor of the pass that produced the
			// original.
			copy.reader = null;
			return copy;
		}
		catch (java.lang.CloneNotSupportedException ex) {
			// The class implements Cloneable, so Object.clone does not throw this exception here.
			throw new java.lang.Error("Can't happen???");
		}
	}

	//No variables to set for this element
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	}

	//Method to dispatch the element event
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		//Mark the parser instance.
		this.reader = reader;

		//Current parse state
		net.solbero.core.xml.ParseState current = reader.levels[reader.elementLevel];

		//Reference to the event handle
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

		//Use the registered handler if there is one.
		if (handler != null) {
			// The handler receives the element id, the current entry and this instance, so it can
			// read the attribute fields directly.
			net.solbero.core.xml.ElementInfo entry = current.element;
			((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)handler).handle(current.elementId,entry,this);
			// Storing the handler on the parse level lets later processing at this level find the
			// handler that claimed the element.
			current.namespaceHandler = handler;
		}
		else {
			//Dispatch default event
			reader.eventHandler.startElement(current.element);
		}
	}

    //Method to dispatch the element end event.
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		//Current parse state
		net.solbero.core.xml.ParseState current = reader.levels[reader.elementLevel];

		//Reference to the event handle
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

		//Use the registered handler if there is one.
		if (handler != null) {
			// The end goes to a dedicated callback that takes no instance argument. The default
			// listener is used only when no handler is registered.
			net.solbero.core.xml.ElementInfo entry = current.element;
			((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)handler).afterWordBorder(current.elementId,entry);
		}
		else {
			//Dispatch default event
			reader.eventHandler.endElement(current.element);
		}
	}

	//Method to resolve reference
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int elementId, net.solbero.core.xml.StreamState context) throws java.io.IOException {
	// Uses the cursor stored by sendEvent rather than the parameter. sendEvent must run first, or
	// makeActive throws NullPointerException.
	net.solbero.core.xml.XmlCursor active = this.reader;
	this.reader = active;
	
	//Mark the cursor active.
	this.reader.makeActive();		
	// Always returns false after activating the cursor.
	return false;
	
	}

	//Method to get the next child
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {

		
		// Reads the entry one level up from the current element level.
		net.solbero.core.xml.ElementInfo entry = reader.levels[reader.elementLevel-1].element;

		
		// The end is read only when that entry is not empty and the level is deeper than 2, and
		// false is passed to readElementEnd.
		if (entry.elementEmpty == false && reader.elementLevel > 2) {
			
			reader.readElementEnd(false);
		
		}


		// Always reports 0, whether or not an end was read.
		return 0;
	}
}
