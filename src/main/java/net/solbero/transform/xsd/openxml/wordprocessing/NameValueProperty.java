/*
 * Holds a name/value pair for a wordprocessing element and takes part in a cursor-driven stream
 * transform. sendEvent binds the object to the current cursor and hands it to the wordprocessing
 * handler registered on that cursor, or else to the cursor's generic listener; sendEndEvent closes
 * the element the same way. write and writeAttributes serialize the element into an ElementInfo
 * buffer as offset/length slices, emitting the pair as two attributes in the wordprocessing
 * namespace. unbind writes the pair back into the cursor's current element only while the object
 * is marked loaded, and clone yields a copy detached from any cursor.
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

public final class NameValueProperty implements Cloneable, CursorState
{
 /**
  * Transform shared by this document's element objects; it is null when the no-argument
  * constructor is used.
  */
 final MsooxWordProcessingTransform transform;
 
//-------------------------------------------------------------------------------------------------

private boolean initialized = false;

//-------------------------------------------------------------------------------------------------

public boolean          loaded,modified        ;     // data-loaded

/**
 * Emitted as the name attribute by writeAttributes; a null name still produces the attribute, with
 * an empty value.
 */
public java.lang.String name      ;
public java.lang.String value      ;
/**
 * Cursor bound by sendEvent. unbind and resolveRef read it, so they depend on sendEvent having run
 * on this instance, and clone clears it.
 */
public XmlCursor context;

//-------------------------------------------------------------------------------------------------

public       NameValueProperty (MsooxWordProcessingTransform xmlTrans)
{
	transform = xmlTrans;
	
}

public       NameValueProperty ()
{
	transform = null;
	
}

@Override
public final void    readData    (final XmlCursor cursor)
		throws IOException
	{
	// Only clears the loaded flag and reads no attribute values, so a following unbind returns
	// early.
	loaded    = false;
	}

@Override
public boolean      isModified  ()
	{
	return modified        ;
	}

@Override
public final void    unbind      ()
		throws IOException
	{
	// There is nothing to write back unless data is loaded; clearing the flag first makes a second
	// unbind do nothing.
	if (loaded==false) return;
	loaded    = false;

	// Both infos refer to the element at the cursor's current level, and its buffer is protected
	// before attributes are appended to it.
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
	// info is reset before reuse. elementLength is taken as the whole buffer length, so it equals
	// the name's length only when reset leaves buf empty; for example, a 3-character name gives
	// elementOffset 0 and elementLength 3.
	info.reset();

	info.elementOffset = 0;      info.buf.append(name);     info.elementLength = info.buf.length();
	info.elementNamespace  = namespace;
	// An element in the default namespace gets no prefix (length 0); otherwise the mapped prefix
	// is appended right after the name, so a 1-character prefix after a 3-character name gets
	// prefixOffset 3 and prefixLength 1.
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
        // The wordprocessing prefix is looked up at most once per call and reused by the second
        // attribute.
        String prefix = null;

		info.modified = true;


		AttributeInfo attr;

				// Attribute slots are reused: the count restarts at 0 and a slot is allocated only
				// when it is empty, so entries from an earlier write are overwritten in place.
				info.attributeCount = 0;
                // Write Attribute name
                if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                attr = info.attributes[info.attributeCount]; info.attributeCount++;
                                attr.kind     = 0                  ;
                                // Each attribute appends its value, then its local name, then its
                                // prefix to the shared buffer, and records each slice. For
                                // example, with a buffer length of 10 and the name "ab",
                                // valueOffset is 10 and valueLength 2, and "name" then starts at
                                // 12 with length 4.
                                attr.valueOffset   = info.buf.length(); if (name != null)  info.buf.append(name ); attr.valueLength = info.buf.length() - attr.valueOffset;
                                attr.nameOffset   = info.buf.length();             info.buf.append("name");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                             if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);   attr.prefixOffset = info.buf.length(); info.buf.append(prefix ); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                                                             attr.namespace = XmlNamespace.openxml_wordprocessing;
                // Write Attribute val
                if (info.attributes[info.attributeCount]==null)  info.attributes[info.attributeCount] = info.newAttribute();
                attr = info.attributes[info.attributeCount]; info.attributeCount++;
                                attr.kind     = 0                  ;
                                // Like name, val is written unconditionally; a null value yields
                                // valueLength 0.
                                attr.valueOffset   = info.buf.length(); if (value != null)  info.buf.append(value ); attr.valueLength = info.buf.length() - attr.valueOffset;
                                attr.nameOffset   = info.buf.length();             info.buf.append("val");         attr.nameLength  = info.buf.length() - attr.nameOffset;
                                                             if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);   attr.prefixOffset = info.buf.length(); info.buf.append(prefix ); attr.prefixLength = info.buf.length() - attr.prefixOffset;
                                                             attr.namespace = XmlNamespace.openxml_wordprocessing;



	}

//-------------------------------------------------------------------------------------------------

@Override
public final Object  clone       ()
	{
	
		try
		{
		// The shallow copy keeps name, value and the flags but drops the cursor binding.
		final NameValueProperty result = (NameValueProperty)super.clone();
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
	this.context  = cursor;
	final ParseState level      = cursor.levels[cursor.elementLevel];
	// Dispatch depends on whether a wordprocessing handler is registered on this cursor.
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
		// Mirrors sendEvent: a registered handler gets its afterNameValueProperty callback,
		// otherwise the generic listener gets endElement.
		final ParseState level      = cursor.levels[cursor.elementLevel];
		final ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler!=null)
			{
		  ((WordprocessingHandler)namespaceHandler).afterNameValueProperty(level.elementId,level.element);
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
