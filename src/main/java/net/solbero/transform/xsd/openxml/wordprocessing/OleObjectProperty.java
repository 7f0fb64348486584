/*
 * Holds the attributes of a wordprocessing OLE object element, each paired with a has-flag that
 * records whether it was present, and takes part in a cursor-driven stream transform. sendEvent
 * binds the object to the cursor and passes it to the registered wordprocessing handler or to the
 * generic listener. parseAttributes then decodes the element's attributes from that cursor into
 * the fields, once per load. writeAttributes serializes only the flagged fields into an
 * ElementInfo buffer as offset/length slices, and unbind uses it to write loaded data back into
 * the cursor's current element. reset clears every has-flag, so both parsing and writing start
 * from an empty attribute set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlNamespace;

public final class OleObjectProperty implements Cloneable, CursorState
{
 final MsooxWordProcessingTransform transform;
 
//-------------------------------------------------------------------------------------------------

public boolean          loaded,modified        ;     // data-loaded


/**
 * writeAttributes checks each hasX flag, never the value field, to decide whether the matching
 * attribute is emitted.
 */
public boolean            hasDrawAspect;
/**
 * Holds an index produced by transform.drawAspectEnum from the attribute text; writeAttributes
 * turns the index back into text through the same table.
 */
public int             drawAspect            ;
public boolean            hasRelationId;
/**
 * Written as the id attribute in the relationship-reference namespace rather than the
 * wordprocessing one.
 */
public String           relationId            ;
public boolean                         hasProgId;
public String           progId                ;
public boolean            hasShapeId;
public String           shapeId               ;
public boolean            hasFieldCodes;
public String           fieldCodes            ;
/**
 * Cursor bound by sendEvent. parseAttributes, unbind and resolveRef all read it, and clone clears
 * it.
 */
public XmlCursor context;



	/**
	 * Set by the first reset so that initDefaults runs only once per instance; clone copies the
	 * flag along with everything else.
	 */
	private boolean defaultInit = false;

	/**
	 * Only sets the flag; no field values are assigned here.
	 */
	private void initDefaults (TransformLookup lookup)
		throws IOException
		{
        defaultInit = true;
        }

//-------------------------------------------------------------------------------------------------

public       OleObjectProperty (MsooxWordProcessingTransform xmlTrans)
{
	transform = xmlTrans;
	
}

public       OleObjectProperty ()
{
	transform = null;
	
}

@Override
public final void    readData    (final XmlCursor cursor)
		throws IOException
	{
	// Only clears loaded, which lets the next parseAttributes call decode the element again.
	loaded    = false;
	}

public final void reset(TransformLookup lookup) throws IOException
	{
    // Old values stay in the fields; only the presence flags are cleared, and because
    // writeAttributes goes through those flags, stale values are not written.
    if(defaultInit == false) {
        initDefaults(lookup);
    }

		this.hasDrawAspect = false;
this.hasRelationId = false;
this.hasProgId = false;
this.hasShapeId = false;
this.hasFieldCodes = false;
		
	}

@Override
public boolean      isModified  ()
	{
	return modified        ;
	}

public final void    parseAttributes       ()
		throws IOException
	{
	// Decoding runs at most once per load. A second call returns at once until readData or unbind
	// clears loaded, and modified starts out false for freshly read data.
	if (loaded==true) return;
	loaded    = true; modified = false;

	final XmlCursor              cursor        = this.context;
	// Flags are cleared first, so attributes missing from this element do not carry over from an
	// earlier parse.
	reset (cursor);
	// Each attribute comes back with a numeric kind resolved through the transform, and its value
	// is a slice of its element's buffer.
	final ElementInfo            startInfo        = cursor.getElementAttributeIds(transform);
	AttributeInfo attr;

	for (int level=0; level<startInfo.attributeCount; level++)
		{
		attr =     startInfo.attributes[level];
		final StringBuffer    buf          = attr.element.buf;
	  final int             offset       = attr.valueOffset;
		final int             len          = attr.valueLength;
		
		// Kinds not listed are ignored. String values are copied out with substring, so they stay
		// valid once the buffer changes; for example, valueOffset 5 and valueLength 3 copy
		// characters 5 through 7.
		switch (attr.kind)
			{
						case 2553: { // drawAspect
								this.hasDrawAspect = true;
								// The enumeration table maps the text slice straight to an int
								// without building a String.
								this.drawAspect = transform.drawAspectEnum.mapEnumeration(buf,offset,len);
								break;
								} 
							case 12278: { // relation
								this.hasRelationId = true;
								this.relationId = buf.substring(offset,offset+len);
								break;
								} 
							case 2554: { // progId
								this.hasProgId = true;
								this.progId = buf.substring(offset,offset+len);
								break;
								} 
							case 2555: { // shapeId
								this.hasShapeId = true;
								this.shapeId = buf.substring(offset,offset+len);
								break;
								} 
							case 2556: { // fieldCodes
								this.hasFieldCodes = true;
								this.fieldCodes = buf.substring(offset,offset+len);
								break;
								} 
							default:
								break;
			}
		}
	}


//-------------------------------------------------------------------------------------------------

@Override
public final void    unbind      ()
		throws IOException
	{
	if (loaded==false) return;
	loaded    = false;

	// Both infos refer to the element at the cursor's current level, and its buffer is protected
	// before the attributes are appended.
	final XmlCursor             cursor     = this.context;
	final ElementInfo           info          = cursor.levels[cursor.elementLevel].element;
	final ElementInfo           selfInfo      = cursor.levels[cursor.elementLevel].element;

	// Lock buffer against flush
	cursor.protectBuffer(info.buf);

	// Write body
	writeAttributes (cursor,selfInfo,info);
	}


//-------------------------------------------------------------------------------------------------

@Override
public final void    write       (final TransformLookup  lookup   ,
                                  final NamespaceResolver resolver ,
                                  final XmlNamespace      namespace,
                                  final String            name     ,
                                  final ElementInfo       info     )
		throws IOException
	{
	String prefix;
	// info is reset before reuse. elementLength is the whole buffer length, so it equals the
	// name's length only when reset leaves buf empty.
	info.reset();

	info.elementOffset = 0;      info.buf.append(name);     info.elementLength = info.buf.length();
	info.elementNamespace  = namespace;
	// In the default namespace the element gets no prefix (length 0); otherwise the mapped prefix
	// follows the name, so a 1-character prefix after a 9-character name gets prefixOffset 9 and
	// prefixLength 1.
	if (info.elementNamespace==info.defaultNamespace)         info.prefixLength  = 0;
	else
		{
		prefix = info.mapNamespace(info.elementNamespace,resolver);
		info.prefixOffset  = info.buf.length();     info.buf.append(prefix);        info.prefixLength = info.buf.length() - info.prefixOffset;
		}

	// Write body
	this.writeAttributes (lookup,resolver,info);
	}

public final void    writeAttributes (final TransformLookup lookup  ,
		 													 final NamespaceResolver resolver,
		 													 final ElementInfo info     )
		throws IOException
	{
        // The wordprocessing prefix is resolved the first time a flagged attribute needs it and is
        // reused for the rest.
        String prefix = null;

		info.modified = true;


		AttributeInfo attr;

				// The count restarts at 0 and grows only for flagged fields. With only progId and
				// shapeId set, the count ends at 2 and the two attributes fill slots 0 and 1,
				// reusing any slot objects already there.
				info.attributeCount = 0;
                // Write Attribute drawAspect
                if(this.hasDrawAspect==true) {
                    if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                    attr = info.attributes[info.attributeCount]; info.attributeCount++;
                                attr.kind     = 0                  ;
                                // The drawAspect index is appended as its enumeration text through
                                // the same table used in parseAttributes, and the slice between
                                // the two buffer lengths becomes the value.
                                attr.valueOffset   = info.buf.length(); transform.drawAspectEnum.unmapEnumeration(info.buf,this.drawAspect  ); attr.valueLength = info.buf.length() - attr.valueOffset;
                                attr.nameOffset   = info.buf.length();             info.buf.append("drawAspect");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                             if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);   attr.prefixOffset = info.buf.length(); info.buf.append(prefix ); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                                                             attr.namespace = XmlNamespace.openxml_wordprocessing;
                }
                // Write Attribute relation
                if (this.hasRelationId==true) {
                    if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                    attr = info.attributes[info.attributeCount]; info.attributeCount++;
                            attr.kind     = 0                  ;
                            // A null relationId still produces the attribute, with valueLength 0;
                            // for example, at buffer length 20, "abc" gives valueOffset 20 and
                            // valueLength 3, and "id" follows at 23 with length 2.
                            attr.valueOffset   = info.buf.length(); if (relationId != null)  info.buf.append(relationId ); attr.valueLength = info.buf.length() - attr.valueOffset;
                            attr.nameOffset   = info.buf.length();             info.buf.append("id");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                         // The namespace is set before the prefix is mapped,
                                                         // because mapNamespace looks it up from
                                                         // attr.namespace. The cached wordprocessing prefix
                                                         // is left untouched, so a later attribute still
                                                         // resolves its own.
                                                         attr.namespace = XmlNamespace.openxml_office_relref;
                                                         final String relPrefix = info.mapNamespace(attr.namespace,resolver);
                                                         attr.prefixOffset = info.buf.length();     info.buf.append(relPrefix); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                }
                // Write Attribute progId
                if(this.hasProgId==true) {
                    if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                    attr = info.attributes[info.attributeCount]; info.attributeCount++;
                                attr.kind     = 0                  ;
                                // The same value-then-name-then-prefix order as the other
                                // attributes; a null progId gives an empty value.
                                attr.valueOffset   = info.buf.length(); if (progId != null)  info.buf.append(progId ); attr.valueLength = info.buf.length() - attr.valueOffset;
                                attr.nameOffset   = info.buf.length();             info.buf.append("progId");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                             if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);   attr.prefixOffset = info.buf.length(); info.buf.append(prefix ); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                                                             attr.namespace = XmlNamespace.openxml_wordprocessing;
                }
                // Write Attribute shapeId
                if(this.hasShapeId==true) {
                    if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                    attr = info.attributes[info.attributeCount]; info.attributeCount++;
                                attr.kind     = 0                  ;
                                attr.valueOffset   = info.buf.length(); if (shapeId != null)  info.buf.append(shapeId ); attr.valueLength = info.buf.length() - attr.valueOffset;
                                attr.nameOffset   = info.buf.length();             info.buf.append("shapeId");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                             if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);   attr.prefixOffset = info.buf.length(); info.buf.append(prefix ); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                                                             attr.namespace = XmlNamespace.openxml_wordprocessing;
                }
                // Write Attribute fieldCodes
                if(this.hasFieldCodes==true) {
                    if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                    attr = info.attributes[info.attributeCount]; info.attributeCount++;
                                attr.kind     = 0                  ;
                                // The last flagged attribute; after it, attributeCount equals the
                                // number of has-flags that were true.
                                attr.valueOffset   = info.buf.length(); if (fieldCodes != null)  info.buf.append(fieldCodes ); attr.valueLength = info.buf.length() - attr.valueOffset;
                                attr.nameOffset   = info.buf.length();             info.buf.append("fieldCodes");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                             if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);   attr.prefixOffset = info.buf.length(); info.buf.append(prefix ); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                                                             attr.namespace = XmlNamespace.openxml_wordprocessing;
                }


	}

//-------------------------------------------------------------------------------------------------

@Override
public final Object  clone       ()
	{
	
		try
		{
		// The shallow copy keeps every value and flag but drops the cursor binding.
		final OleObjectProperty result = (OleObjectProperty)super.clone();
		result.context = null;
		return result;
		}
	catch (CloneNotSupportedException error)
		{
		// This cannot be reached, because the class implements Cloneable.
		throw new Error ("Can't happen???");
		}
	
	}

@Override
public void  setVariables    (final XmlCursor cursor)
      throws IOException
   {
   }
   
//-------------------------------------------------------------------------------------------------

@Override
public final void    sendEvent        (final XmlCursor cursor)
		throws IOException
	{
	// The cursor is stored before dispatch, so parseAttributes, unbind and resolveRef can later
	// read it from context.
	this.context  = cursor;
	final ParseState level      = cursor.levels[cursor.elementLevel];
	final ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
	if (namespaceHandler!=null)
		{
	  ((WordprocessingHandler)namespaceHandler).handle(level.elementId,level.element,this);
		// The handler is stored on the level so that nested elements can use it.
		level.namespaceHandler  = namespaceHandler; // remember for subelements
		}
	else
		{
		cursor.eventHandler.startElement(level.element);
		}
	}
	
@Override
public final void    sendEndEvent    (final XmlCursor cursor)
		throws IOException
		{
		// Mirrors sendEvent: a registered handler gets afterOleObjectProperty, otherwise the
		// generic listener gets endElement.
		final ParseState level      = cursor.levels[cursor.elementLevel];
		final ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler!=null)
			{
		  ((WordprocessingHandler)namespaceHandler).afterOleObjectProperty(level.elementId,level.element);
			}
		else
			{
			cursor.eventHandler.endElement(level.element);
			}
		}

@Override
public boolean       resolveRef   (final XmlCursor cursor ,
                                   final int        idRef  ,
                                   final StreamState    state  )
       throws IOException
    {
    // Reactivates the cursor stored by sendEvent instead of the one passed in, and reports false.
    this.context.makeActive();
    return false;
    }  



/**
 * The element end is consumed only when the parent level's element is not empty and the depth is
 * greater than 2. The method returns 0 in every case.
 */
@Override
public final int     moveNextChild  (final XmlCursor cursor)
        throws IOException
		{
		// Read past the end of this element unless it is empty or at the top levels
		if ((cursor.levels[cursor.elementLevel-1].element.elementEmpty==false) && (cursor.elementLevel>2))
			cursor.readElementEnd (false);
		return 0;
		}
		
//---------------------------------------------------------------------------------------------------------------------

}
