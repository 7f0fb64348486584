/*
 * Holds the attribute values of one VML shape element, each value paired with a has-flag, and
 * either turns them back into markup or parses the element's children. write resets a caller's
 * ElementInfo and appends the element name and any prefix to its shared buffer. writeAttributes
 * then appends every flagged attribute as value, name and, for office-namespace attributes,
 * prefix, recording offsets and lengths into attribute slots. moveNextChild runs a state machine
 * over the child elements and hands each recognized kind to a type taken from the parent
 * transform. sendEvent stores the cursor in reader, which resolveRef and unbind read later.
 * Enumeration mappers, foreign types and name ids are looked up lazily and cached on the parent,
 * so every instance sharing that parent shares them.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import java.math.BigInteger;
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
 * Implements CursorState so the cursor can drive it through readData, sendEvent, moveNextChild,
 * sendEndEvent and the rest; Cloneable lets a filled instance be copied, with clone dropping the
 * stored cursor from the copy.
 */
public final class VmlShape5 implements Cloneable, CursorState
{
    
    /**
     * Owning transform. It supplies the child types used in moveNextChild and holds the cached
     * enumeration mappers, foreign types and name ids that every instance built with it shares.
     * With the no-argument constructor it is null, so writing any enumerated attribute and calling
     * moveNextChild, which both dereference parent, need an instance made with the one-argument
     * constructor.
     */
    final VmlMainTransform parent;
    
    /**
     * Keeps the given transform as the source of child types and the holder of shared lookup
     * caches; nothing here copies or checks it.
     */
    public VmlShape5(VmlMainTransform parent)
    {
        this.parent = parent;
    }
    
    /**
     * Leaves parent null; this suits only uses that never touch parent, such as writing attributes
     * whose values are plain strings or numbers.
     */
    public VmlShape5()
    {
        this.parent = null;
    }
    
    /**
     * Reads nothing from the cursor; it only clears pendingUnbind, so a later unbind returns at
     * once until some other code sets the flag to true again.
     */
    @Override
    public final void readData(XmlCursor in) throws IOException
    {
        pendingUnbind = false;
    }
    
    /**
     * Returned by isModified. Nothing in this class assigns it after initialization, so it changes
     * only when code elsewhere sets this public field.
     */
    public boolean modified = false;
    
    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    /**
     * Gate for unbind: unbind does its work only while this is true, and both unbind and readData
     * set it back to false.
     */
    public boolean pendingUnbind = false;
    
    /**
     * Rewrites the attributes of the element at the cursor's current level from this object's
     * fields, at most once per setting of pendingUnbind. The flag is cleared before any work, so
     * if the rewrite throws, the next call does not retry it.
     */
    @Override
    public final void unbind() throws IOException
    {
        // Returning early here makes repeated unbind calls cheap once the pending flag has been
        // consumed.
        if (!pendingUnbind) {
            return;
        }
        
        // Cleared ahead of the buffer work so the flag is already down even when protectBuffer or
        // the attribute writing fails.
        pendingUnbind = false;
        
        // The cursor comes from the field set by sendEvent, not from a parameter, so unbind must
        // follow sendEvent on this same instance; a clone starts with reader null.
        final XmlCursor in = reader;
        // The element is taken from the ParseState at the cursor's current elementLevel, so the
        // cursor must still be positioned on this element when unbind runs.
        final ElementInfo e = in.levels[in.elementLevel].element;
        final ElementInfo e1 = in.levels[in.elementLevel].element;
        
        // Order matters here: the buffer is handed to protectBuffer before any attribute text is
        // appended to it and before any offsets into it are recorded.
        in.protectBuffer(e.buf);
        writeAttributes(in, e1, e);
    }
    
    /**
     * Builds a whole element into element: name, optional prefix, then attributes. Example with a
     * buffer empty after reset and elementName "shape" in a non-default namespace whose prefix is
     * "v": the name sits at offset 0 with length 5, prefixOffset is 5, prefixLength is 1, and the
     * first attribute's value starts at offset 6.
     */
    @Override
    public final void write(TransformLookup handler, NamespaceResolver resolver, 
        XmlNamespace namespace, String elementName, ElementInfo element) throws IOException
    {
        // reset runs before any offset is taken; every offset recorded below is a position in
        // element.buf as it stands after reset.
        element.reset();
        
        // The name is placed at offset 0, so the name must be the first text in the buffer for its
        // offset to be right.
        element.elementOffset = 0;
        element.buf.append(elementName);
        // elementLength is the whole buffer length at this point, which equals the name's length
        // only when reset left the buffer empty, since elementOffset is fixed at 0.
        element.elementLength = element.buf.length();
        
        element.elementNamespace = namespace;
        // Reference comparison: when the element's namespace is the very object held as
        // defaultNamespace, no prefix is written and prefixLength is 0. Any other namespace,
        // including an equal but distinct object, goes through mapNamespace.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix text is appended right after the name, so prefixOffset equals the name's
            // end; name "shape" at 0 to 5 and prefix "v" give prefixOffset 5 and prefixLength 1.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Attributes go into the same buffer after the name and prefix, so every attribute offset
        // lies beyond the prefix.
        writeAttributes(handler, resolver, element);
    }
    
    /**
     * Appends every attribute whose has-flag is set, in the fixed order of the blocks below,
     * filling one slot per attribute. For each one the value is appended first, then the local
     * name, then, for attributes in the VML office namespace, the prefix from mapNamespace. Each
     * part's offset is the buffer length before its append and its length is the growth. Example:
     * buffer length 40 and href "a.htm" give valueOffset 40, valueLength 5, nameOffset 45,
     * nameLength 4, leaving the buffer at 49.
     */
    public final void writeAttributes(TransformLookup handler,
        NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        // The element is marked changed before any attribute is written, even when no has-flag is
        // set and the attribute list ends up empty.
        element.modified = true;
        String str;
        ElementInfo.AttributeInfo attribute;
        
        // Counting restarts at 0, so slots from an earlier write are overwritten in order rather
        // than added to; attributeCount ends equal to the number of set has-flags, at most 55.
        element.attributeCount = 0;
        
        StringBuffer buf;
        // Each block follows one pattern: take slot attributeCount, create it with newAttribute
        // only when that array entry is still null, then advance the count. Nothing here grows the
        // attributes array, so it must already be long enough for every flagged attribute.
        if (hasHref) {
            // Existing slot objects are reused as they are, so any field a block does not assign
            // keeps the value from the slot's previous use.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            // kind is set to 0 on every attribute this method writes; no other value is used here.
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            // With hasHref set and href null the attribute is still written, with valueLength 0,
            // and its name starts at the same offset the value would have.
            if (href != null) {
                buf.append(href);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("href");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // Attributes without a namespace get prefixLength 0 and unknownNamespace; prefixOffset
            // is not assigned, so a reused slot keeps its old prefixOffset, which only a zero
            // length makes harmless to readers of the slot.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Output order is the block order, starting href, target, class, title, alt, coordsize,
        // coordorigin, wrapcoords, print, id, style, and not the order in which the flags were
        // set.
        if (hasTarget) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            // target follows the same null rule as href: the flag alone decides presence, and a
            // null value becomes an empty one.
            if (target != null) {
                buf.append(target);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("target");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The field cssClass is written under the attribute name "class", so code that looks for
        // where the class attribute is set has to search for cssClass.
        if (hasCssClass) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (cssClass != null) {
                buf.append(cssClass);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            // Only the local name "class" is appended; there is no prefix, matching the other
            // attributes in this first group.
            buf.append("class");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // title and alt use the same null-tolerant pattern as href: null values yield empty-valued
        // attributes rather than omission, since only the has-flag decides whether an attribute
        // appears.
        if (hasTitle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (title != null) {
                buf.append(title);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("title");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // alt is written after title and before the coordinate strings; moving blocks changes the
        // attribute order in the output and the slot each attribute lands in.
        if (hasAlt) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (alt != null) {
                buf.append(alt);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("alt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // coordsize, coordorigin and wrapcoords are held as strings and copied as they are; no
        // numbers are parsed or checked here.
        if (hasCoordsize) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (coordsize != null) {
                buf.append(coordsize);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("coordsize");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // coordorigin lands in the slot right after coordsize when both flags are set, for example
        // slots 5 and 6 when all five attributes before them are present.
        if (hasCoordorigin) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (coordorigin != null) {
                buf.append(coordorigin);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("coordorigin");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // wrapcoords closes the run of plain string attributes before the first enumerated one,
        // print.
        if (hasWrapcoords) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (wrapcoords != null) {
                buf.append(wrapcoords);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("wrapcoords");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // print is an int code, not text: the ST_TrueFalse mapper from the shared-types namespace
        // turns it back into text. The mapper is fetched once through handler.getForeignType and
        // cached in parent.spareHandlerX, and every later true/false attribute in this method, and
        // in other instances sharing the parent, reuses it.
        if (hasPrint) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            // Lazy lookup: only the first true/false attribute ever written through this parent
            // pays for getForeignType; after that spareHandlerX is non-null and the lookup is
            // skipped. The cached object is cast to EnumerationMapper, so whatever getForeignType
            // returns for ST_TrueFalse must implement it.
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.print);
            // valueLength is whatever unmapEnumeration appended; its size depends on the code in
            // print and the mapper's table, not on anything in this class.
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("print");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // id is a plain string in no namespace; a null id with the flag set writes an empty value.
        if (hasId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (id != null) {
                buf.append(id);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // style is copied as one string; nothing here splits or reads its parts.
        if (hasStyle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (style != null) {
                buf.append(style);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("style");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // spid is the first attribute in the VML office namespace. After value and name,
        // mapNamespace returns the prefix for that namespace, which is appended last. Example:
        // buffer at 60, value "s1" and prefix "o" give valueOffset 60, valueLength 2, nameOffset
        // 62, nameLength 4, prefixOffset 66, prefixLength 1.
        if (hasSpid) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (spid != null) {
                buf.append(spid);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("spid");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // The namespace is set before mapNamespace is called because the call takes
            // attribute.namespace as its argument.
            attribute.namespace = XmlNamespace.openxml_vml_office;
            // mapNamespace is called once per office attribute, not once per method, so each one
            // asks the resolver again and appends its own copy of the prefix text.
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // oned combines both patterns: its value comes from the shared true/false mapper and it is
        // placed in the office namespace with a prefix.
        if (hasOned) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.oned);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("oned");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // regroupid is a BigInteger; StringBuffer.append(Object) writes its decimal toString form,
        // so 12 becomes "12", and a null value leaves an empty value as with strings.
        if (hasRegroupid) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (regroupid != null) {
                buf.append(regroupid);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("regroupid");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // doubleclicknotify, button, userhidden and bullet are all office-namespace true/false
        // codes, differing only in field and local name.
        if (hasDoubleclicknotify) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.doubleclicknotify);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("doubleclicknotify");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // button reuses spareHandlerX; if doubleclicknotify was written first in this call, the
        // lookup is already done.
        if (hasButton) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.button);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("button");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // userhidden follows button in the output; its code must come from the same true/false
        // table that spareHandlerX maps.
        if (hasUserhidden) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.userhidden);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("userhidden");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bullet is mapped and prefixed like the other office true/false attributes above it.
        if (hasBullet) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.bullet);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("bullet");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hr, hrstd and hrnoshade form a run of office true/false flags, written in that order.
        if (hasHr) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.hr);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("hr");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hrstd differs from hr only in field and local name; both go through spareHandlerX.
        if (hasHrstd) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.hrstd);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("hrstd");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hrnoshade is the last of the true/false flags before the numeric hrpct.
        if (hasHrnoshade) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.hrnoshade);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("hrnoshade");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hrpct is a primitive float, so there is no null check and the value goes through
        // StringBuffer.append(float), which uses Float.toString: 50 becomes "50.0", and an unset
        // field writes "0.0".
        if (hasHrpct) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            // Example: with the buffer at 80 and hrpct 50, the value "50.0" takes offsets 80 to
            // 84, and the name "hrpct" starts at 84.
            buf.append(hrpct);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("hrpct");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // hralign uses a different table, ST_HrAlign from the office namespace, cached separately
        // in parent.spareHandlerY; the code in hralign must belong to that table and not to the
        // true/false one.
        if (hasHralign) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            // spareHandlerY is filled only by this block here, so it stays null until an element
            // with hasHralign set is written.
            if (parent.spareHandlerY == null) {
                parent.spareHandlerY = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_HrAlign");
            }
            ((EnumerationMapper) parent.spareHandlerY).unmapEnumeration(buf, this.hralign);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("hralign");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // allowincell, allowoverlap and userdrawn are office true/false codes, mapped by
        // spareHandlerX.
        if (hasAllowincell) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.allowincell);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("allowincell");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // allowoverlap comes right after allowincell; their slot numbers shift together when
        // earlier flags change.
        if (hasAllowoverlap) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.allowoverlap);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("allowoverlap");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // userdrawn is the last true/false flag before the four border color strings.
        if (hasUserdrawn) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.userdrawn);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("userdrawn");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // The four border color strings are written in top, left, bottom, right order, each as raw
        // text in the office namespace with a prefix.
        if (hasBordertopcolor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (bordertopcolor != null) {
                buf.append(bordertopcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("bordertopcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // borderleftcolor follows bordertopcolor; a null value writes an empty value, as for every
        // string field.
        if (hasBorderleftcolor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (borderleftcolor != null) {
                buf.append(borderleftcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("borderleftcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // borderbottomcolor comes before borderrightcolor in the output even though right would
        // follow left in a clockwise listing.
        if (hasBorderbottomcolor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (borderbottomcolor != null) {
                buf.append(borderbottomcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("borderbottomcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // borderrightcolor closes the border group before the diagram attributes.
        if (hasBorderrightcolor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (borderrightcolor != null) {
                buf.append(borderrightcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("borderrightcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // dgmlayout and dgmlayoutmru share the ST_DiagramLayout table through
        // parent.spareHandlerZ, while dgmnodekind between them is a BigInteger written as decimal
        // text.
        if (hasDgmlayout) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerZ == null) {
                parent.spareHandlerZ = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper) parent.spareHandlerZ).unmapEnumeration(buf, this.dgmlayout);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("dgmlayout");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // dgmnodekind uses append(Object), so a BigInteger of 3 becomes "3"; null leaves an empty
        // value.
        if (hasDgmnodekind) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (dgmnodekind != null) {
                buf.append(dgmnodekind);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("dgmnodekind");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // Whichever of dgmlayout and dgmlayoutmru is written first triggers the single
        // spareHandlerZ lookup; the other reuses it.
        if (hasDgmlayoutmru) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerZ == null) {
                parent.spareHandlerZ = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            }
            ((EnumerationMapper) parent.spareHandlerZ).unmapEnumeration(buf, this.dgmlayoutmru);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("dgmlayoutmru");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // insetmode maps through ST_InsetMode, cached in parent.spareHandlerA and filled only by
        // this block.
        if (hasInsetmode) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerA == null) {
                parent.spareHandlerA = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_InsetMode");
            }
            ((EnumerationMapper) parent.spareHandlerA).unmapEnumeration(buf, this.insetmode);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("insetmode");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // From opacity through fillcolor the attributes have no namespace again, with prefixLength
        // 0.
        if (hasOpacity) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (opacity != null) {
                buf.append(opacity);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("opacity");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // stroked is mapped through the true/false table like the office flags above, yet written
        // without a prefix in unknownNamespace; namespace and value mapping are chosen separately
        // for each attribute.
        if (hasStroked) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.stroked);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("stroked");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // strokecolor and strokeweight are raw strings; no color or unit parsing happens here.
        if (hasStrokecolor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (strokecolor != null) {
                buf.append(strokecolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("strokecolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasStrokeweight) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (strokeweight != null) {
                buf.append(strokeweight);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("strokeweight");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // insetpen, like stroked and filled, is a true/false code written without a namespace.
        if (hasInsetpen) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.insetpen);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("insetpen");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // chromakey is a raw string in no namespace.
        if (hasChromakey) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (chromakey != null) {
                buf.append(chromakey);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("chromakey");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // filled reuses spareHandlerX and, like stroked, gets prefixLength 0.
        if (hasFilled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.filled);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("filled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // fillcolor closes the no-namespace group before spt.
        if (hasFillcolor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (fillcolor != null) {
                buf.append(fillcolor);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("fillcolor");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // spt is a float written with Float.toString, so 202 becomes "202.0", and then placed in
        // the office namespace with a prefix; there is no null case for it.
        if (hasSpt) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            buf.append(spt);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("spt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // connectortype maps through ST_ConnectorType, cached in parent.spareHandlerB.
        if (hasConnectortype) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerB == null) {
                parent.spareHandlerB = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_ConnectorType");
            }
            ((EnumerationMapper) parent.spareHandlerB).unmapEnumeration(buf, this.connectortype);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("connectortype");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bwmode, bwpure and bwnormal all map through ST_BWMode cached in parent.spareHandlerC;
        // whichever is written first triggers the single lookup.
        if (hasBwmode) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerC == null) {
                parent.spareHandlerC = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper) parent.spareHandlerC).unmapEnumeration(buf, this.bwmode);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("bwmode");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bwpure uses the same table as bwmode, so its int code must be one of that table's codes.
        if (hasBwpure) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerC == null) {
                parent.spareHandlerC = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper) parent.spareHandlerC).unmapEnumeration(buf, this.bwpure);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("bwpure");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // bwnormal is the last of the three ST_BWMode attributes.
        if (hasBwnormal) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerC == null) {
                parent.spareHandlerC = handler.getForeignType
                    (XmlNamespace.openxml_vml_office, "ST_BWMode");
            }
            ((EnumerationMapper) parent.spareHandlerC).unmapEnumeration(buf, this.bwnormal);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("bwnormal");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // forcedash and oleicon are office true/false codes through spareHandlerX.
        if (hasForcedash) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.forcedash);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("forcedash");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        if (hasOleicon) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.oleicon);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("oleicon");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // ole is the only attribute using ST_TrueFalseBlank, cached in spareHandlerD, so its code
        // must come from that table and not from the plain true/false one.
        if (hasOle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerD == null) {
                parent.spareHandlerD = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
            }
            ((EnumerationMapper) parent.spareHandlerD).unmapEnumeration(buf, this.ole);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("ole");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // preferrelative, cliptowrap and clip are office true/false codes, written in that order.
        if (hasPreferrelative) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.preferrelative);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("preferrelative");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        if (hasCliptowrap) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.cliptowrap);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("cliptowrap");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // clip is the last prefixed attribute; only from and to follow it.
        if (hasClip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (parent.spareHandlerX == null) {
                parent.spareHandlerX = handler.getForeignType
                    (XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper) parent.spareHandlerX).unmapEnumeration(buf, this.clip);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("clip");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_vml_office;
            str = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(str);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        // from and to close the list as plain strings without namespace; when every flag is set
        // they fill the last two of the 55 slots.
        if (hasFrom) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (from != null) {
                buf.append(from);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("from");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // to is written last, so its name ends the buffer when hasTo is set.
        if (hasTo) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            
            attribute.kind = 0;
            buf = element.buf;
            
            attribute.valueOffset = buf.length();
            if (to != null) {
                buf.append(to);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("to");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    /**
     * Shallow copy through Object.clone: every field, including parent and the String and
     * BigInteger values, is shared with the copy. Those values are immutable, so each copy can
     * replace its own fields without touching the other. Only reader is cleared, so the copy has
     * to go through sendEvent before resolveRef or unbind can use it.
     */
    @Override
    public final Object clone()
    {
        try {
            VmlShape5 result = (VmlShape5) super.clone();
            // Clearing reader keeps the copy from acting on the cursor the original was bound to.
            result.reader = null;
            
            return result;
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable, because super.clone then cannot
            // throw CloneNotSupportedException; the Error only satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }
    
    /**
     * Does nothing for this element; the cursor's call is accepted without reading or changing any
     * state.
     */
    @Override
    public void setVariables(XmlCursor in) throws IOException
    {
    }
    
    /**
     * Announces the start of this element. It records the cursor in reader, then looks up the
     * listener registered for the VML main namespace. With one, that listener, which must be a
     * DefaultVmlMainHandler since it is cast to one, receives the element id, the element and this
     * object, and is stored as the level's namespaceHandler. Without one, the cursor's general
     * eventHandler gets startElement.
     */
    @Override
    public final void sendEvent(XmlCursor in) throws IOException
    {
        // Saved first; resolveRef and unbind read the cursor from this field rather than from a
        // parameter.
        this.reader = in;
        // pi is the ParseState of the current level, which supplies the element id and element
        // passed to the listener.
        final ParseState pi = in.levels[in.elementLevel];
        final ElementEventListener parent = in.getEventHandler(XmlNamespace.openxml_vml_main);
        
        if (parent != null) {
            ((DefaultVmlMainHandler) parent).openVmlChild(pi.elementId, pi.element, this);
            // Recorded on the level's ParseState only in the branch that found a namespace
            // listener; the fallback branch leaves namespaceHandler as it was.
            pi.namespaceHandler = parent;
        } else {
            in.eventHandler.startElement(pi.element);
        }
    }
    
    /**
     * Mirrors sendEvent for the element's end, choosing between the same two targets by looking
     * the namespace listener up again rather than reading the stored namespaceHandler; reader is
     * left as it is.
     */
    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException
    {
        final ParseState pi = in.levels[in.elementLevel];
        final ElementEventListener parent = in.getEventHandler(XmlNamespace.openxml_vml_main);
        if (parent != null) {
            ((DefaultVmlMainHandler) parent).closeVmlElement34(pi.elementId, pi.element);
        } else {
            in.eventHandler.endElement(pi.element);
        }
    }
    
    /**
     * Makes the cursor saved by sendEvent active and always returns false. in, cursorId and state
     * are not used, so the cursor activated is the stored one even when a different one is passed
     * in.
     */
    @Override
    public boolean resolveRef(XmlCursor in, int cursorId, StreamState state) throws IOException
    {
        reader = reader;
        reader.makeActive();
        
        return false;
    }
    
    private boolean flag = false;
    
    /**
     * Reads the next child of this element and advances a per-level state machine kept in the
     * cursor's ParseState. It returns 0 when no child is handed over, and otherwise the
     * non-negative value setupElement gives for the accepted child; the loop runs while notify is
     * negative. State 0 drains unexpected elements or ends, states 1 to 3 restart the child index,
     * states 4 and 5 pick the state for the current kind, and states 6 to 30 each accept one child
     * kind.
     */
    @Override
    public final int moveNextChild(XmlCursor in) throws IOException
    {
        // pi is this element's level; the state lives in pi.elementState, pi.elementIndex and the
        // saved counters, so each call resumes where the previous one stopped.
        final ParseState pi = in.levels[in.elementLevel];
        
        // An empty element one level up means there is nothing to read, and 0 is returned before
        // any element is consumed; this needs elementLevel to be at least 1.
        if (in.levels[in.elementLevel - 1].element.elementEmpty)
            return 0;
        // readElementWithMC reads the next child for this element's parent transform;
        // invalidElement later receives the same three codes. A null result ends the call with 0,
        // while ElementInfo.NOELEMENT is a separate marker that the states treat as the end of
        // children.
        ElementInfo ce = in.readElementWithMC(this.parent, false, 0x6e5c, 0x6e5d, 0x6e5e);
        
        if (ce == null) {
            return 0;
        }
        // -1 keeps the loop running; any state that gets a non-negative value from setupElement,
        // or state 0 meeting NOELEMENT, ends it.
        int notify = -1;
        
        // inPreorder is cleared on every call that reaches a child, before the state machine runs.
        pi.inPreorder = false;
        while (notify < 0) {
            switch (pi.elementState) {
                // State 0 either passes the unexpected element ce to invalidElement, which returns
                // the element to look at next, or, once NOELEMENT is reached, sets notify to 0 so
                // the call ends with 0.
                case 0:
                    if (ce != ElementInfo.NOELEMENT) {
                        ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else {
                        notify = 0;
                    }
                    continue;
                // State 1 sets recoveryState to 2 and recoveryIndex to 0, then falls through into
                // states 2 and 3.
                case 1:
                    pi.recoveryState = 2;
                    pi.recoveryIndex = 0;
                // States 2 and 3 save the current elementIndex into saveCount2, restart the index
                // at 0 and move to state 5, so the first child is then mapped by kind.
                case 2:
                case 3:
                    pi.saveCount2 = pi.elementIndex;
                    pi.elementIndex = 0;
                    pi.elementState = 5;
                    // break leaves only the switch; notify is still -1, so the while loop runs
                    // again and enters state 5 with the same ce.
                    break;
                // State 4 is entered after a child was accepted. It counts that child in
                // elementIndex and falls into state 5, which picks the next state from the kind of
                // the current ce. Example: after a child of kind 0x82b is set up with
                // parent.fillType, the next call reads a child of kind 0x82c; state 4 raises the
                // index by one and state 5 maps 0x82c to 10.
                case 4:
                    pi.elementIndex++;
                case 5:
                    // Kinds missing from stateForElement give state 0, so an unknown child goes to
                    // invalidElement on the next turn.
                    pi.elementState = stateForElement(in, ce);
                    continue;
                // States 6 to 26 share one shape. NOELEMENT here means the children stopped while
                // this state still expected one: a warning with the element's path is logged when
                // a logger exists, the scrub context is flagged as holding invalid XML, and state
                // 0 then ends the call. A matching, qualified kind moves to state 4 and goes to
                // setupElement with its type; an unqualified or non-matching one goes to
                // invalidElement while the state stays at 6.
                case 6:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        // Moving to state 0 with ce still NOELEMENT makes the next turn set notify
                        // to 0, so the call returns 0 after the warning.
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x7d5) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            // Kind 0x7d5 is set up with parent.pathType; whether the loop stops
                            // depends on the value setupElement returns.
                            notify = in.setupElement(0x7d5, this.parent.pathType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 7 accepts kind 0x829 and sets it up with parent.formulasType; other kinds
                // go to invalidElement and the state stays 7.
                case 7:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x829) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            // State 4 is set before setupElement, so the next call starts by
                            // counting this child.
                            notify = in.setupElement(0x829, this.parent.formulasType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 8 accepts kind 0x82a and sets it up with parent.handlesType.
                case 8:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x82a) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x82a, this.parent.handlesType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 9 accepts kind 0x82b and sets it up with parent.fillType.
                case 9:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x82b) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x82b, this.parent.fillType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 10 accepts kind 0x82c and sets it up with parent.strokeType.
                case 10:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x82c) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x82c, this.parent.strokeType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 11 accepts kind 0x82d and sets it up with parent.shadowType.
                case 11:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x82d) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x82d, this.parent.shadowType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 12 accepts kind 0x82e and sets it up with parent.textboxType.
                case 12:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x82e) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x82e, this.parent.textboxType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 13 accepts kind 0x82f and sets it up with parent.textPathType.
                case 13:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x82f) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x82f, this.parent.textPathType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 14 accepts kind 0x830 and sets it up with parent.imageDataType, the last
                // of the types the parent holds directly.
                case 14:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x830) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            notify = in.setupElement(0x830, this.parent.imageDataType);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // States 15 to 30 use types from other namespaces that the parent does not hold up
                // front: the type is fetched by namespace URI and type name through
                // getForeignType, the element name id through getForeignNameId, and both are
                // cached on the parent. A marker of -1 means its id has not been looked up yet.
                case 15:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x1001) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            // The type is cached in spareHandlerE on the parent, so the lookup
                            // happens once for all instances that share it.
                            if (parent.spareHandlerE == null) {
                                parent.spareHandlerE =
                                    in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Skew");
                            }
                            // Example: for the first child handled here markerA is -1, so
                            // getForeignNameId runs and its result is stored; every later child in
                            // this state, in this or any instance sharing the parent, reuses that
                            // id.
                            if (parent.markerA == -1) {
                                parent.markerA =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:office", "skew");
                            }
                            // setupElement gets the looked-up name id rather than the kind 0x1001,
                            // unlike states 6 to 14, which pass the kind itself.
                            notify = in.setupElement(parent.markerA, parent.spareHandlerE);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 16 accepts kind 0x1002 with the CT_Extrusion type and the "extrusion" name
                // id, cached in spareHandlerF and markerB.
                case 16:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x1002) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerF == null) {
                                parent.spareHandlerF =
                                    in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Extrusion");
                            }
                            if (parent.markerB == -1) {
                                parent.markerB =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:office", "extrusion");
                            }
                            notify = in.setupElement(parent.markerB, parent.spareHandlerF);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 17 accepts kind 0x1003 with CT_Callout and "callout", cached in
                // spareHandlerG and markerC.
                case 17:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x1003) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerG == null) {
                                parent.spareHandlerG =
                                    in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Callout");
                            }
                            if (parent.markerC == -1) {
                                parent.markerC =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:office", "callout");
                            }
                            notify = in.setupElement(parent.markerC, parent.spareHandlerG);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 18 accepts kind 0x1004 with CT_Lock and "lock", cached in spareHandlerH
                // and markerD.
                case 18:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x1004) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerH == null) {
                                parent.spareHandlerH =
                                    in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_Lock");
                            }
                            if (parent.markerD == -1) {
                                parent.markerD =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:office", "lock");
                            }
                            notify = in.setupElement(parent.markerD, parent.spareHandlerH);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 19 accepts kind 0x1005 with CT_ClipPath and "clippath", cached in
                // spareHandlerI and markerE.
                case 19:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x1005) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerI == null) {
                                parent.spareHandlerI =
                                    in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_ClipPath");
                            }
                            if (parent.markerE == -1) {
                                parent.markerE =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:office", "clippath");
                            }
                            notify = in.setupElement(parent.markerE, parent.spareHandlerI);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 20 accepts kind 0x1006 with CT_SignatureLine and "signatureline", cached
                // in spareHandlerJ and markerF.
                case 20:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x1006) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerJ == null) {
                                parent.spareHandlerJ =
                                    in.getForeignType("urn:schemas-microsoft-com:office:office", "CT_SignatureLine");
                            }
                            if (parent.markerF == -1) {
                                parent.markerF =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "signatureline");
                            }
                            notify = in.setupElement(parent.markerF, parent.spareHandlerJ);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 21 switches to the word namespace URI: kind 0x2f47 with CT_Wrap and
                // "wrap", cached in spareHandlerK and markerG.
                case 21:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x2f47) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerK == null) {
                                parent.spareHandlerK =
                                    in.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Wrap");
                            }
                            if (parent.markerG == -1) {
                                parent.markerG = in.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "wrap");
                            }
                            notify = in.setupElement(parent.markerG, parent.spareHandlerK);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // State 22 accepts kind 0x2f48 with CT_AnchorLock and "anchorlock", cached in
                // spareHandlerL and markerH.
                case 22:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x2f48) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerL == null) {
                                parent.spareHandlerL =
                                    in.getForeignType("urn:schemas-microsoft-com:office:word", "CT_AnchorLock");
                            }
                            if (parent.markerH == -1) {
                                parent.markerH =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:word", "anchorlock");
                            }
                            notify = in.setupElement(parent.markerH, parent.spareHandlerL);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // States 23 to 26 all share the CT_Border type cached in spareHandlerM, but each
                // has its own name id marker: kind 0x2f49 uses markerI for "bordertop", 0x2f4a
                // markerJ for "borderbottom", 0x2f4b markerK for "borderleft", 0x2f4c markerL for
                // "borderright".
                case 23:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x2f49) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            // Whichever border state runs first fills spareHandlerM; the later
                            // three see it non-null and skip getForeignType.
                            if (parent.spareHandlerM == null) {
                                parent.spareHandlerM =
                                    in.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                            }
                            if (parent.markerI == -1) {
                                parent.markerI =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:word", "bordertop");
                            }
                            notify = in.setupElement(parent.markerI, parent.spareHandlerM);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                case 24:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x2f4a) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerM == null) {
                                parent.spareHandlerM =
                                    in.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                            }
                            // markerJ is separate from markerI, so the bottom border name id is
                            // looked up on its own even when the type is already cached.
                            if (parent.markerJ == -1) {
                                parent.markerJ =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "borderbottom");
                            }
                            notify = in.setupElement(parent.markerJ, parent.spareHandlerM);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                case 25:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x2f4b) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerM == null) {
                                parent.spareHandlerM =
                                    in.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                            }
                            if (parent.markerK == -1) {
                                parent.markerK =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderleft");
                            }
                            notify = in.setupElement(parent.markerK, parent.spareHandlerM);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                case 26:
                    if (ce == ElementInfo.NOELEMENT) {
                        if (in.hasLogger()) {
                            in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                        }
                        if (in.hasScrubContext()) {
                            in.getScrubContext().hasInvalidXML = true;
                        }
                        pi.elementState = 0;
                    } else if (ce.elementKind == 0x2f4c) {
                        if (ce.qualified) {
                            pi.elementState = 4;
                            if (parent.spareHandlerM == null) {
                                parent.spareHandlerM =
                                    in.getForeignType("urn:schemas-microsoft-com:office:word", "CT_Border");
                            }
                            if (parent.markerL == -1) {
                                parent.markerL =
                                    in.getForeignNameId("urn:schemas-microsoft-com:office:word", "borderright");
                            }
                            notify = in.setupElement(parent.markerL, parent.spareHandlerM);
                        } else
                            ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    continue;
                // States 27 to 30 test the kind first. When it differs, elementIndex is restored
                // from saveCount3 and the state returns to 4, so the next turn raises the index
                // and state 5 maps the current ce again. When it matches, handling proceeds as in
                // states 6 to 26.
                case 27:
                    if (ce.elementKind == 0x3eed) {
                        if (ce == ElementInfo.NOELEMENT) {
                            if (in.hasLogger()) {
                                in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                            }
                            if (in.hasScrubContext()) {
                                in.getScrubContext().hasInvalidXML = true;
                            }
                            pi.elementState = 0;
                        } else if (ce.elementKind == 0x3eed) {
                            if (ce.qualified) {
                                pi.elementState = 4;
                                if (parent.spareHandlerN == null) {
                                    // State 27 uses the excel namespace URI: kind 0x3eed with
                                    // CT_ClientData and "ClientData", cached in spareHandlerN and
                                    // markerM.
                                    parent.spareHandlerN =
                                        in.getForeignType("urn:schemas-microsoft-com:office:excel",
                                        "CT_ClientData");
                                }
                                if (parent.markerM == -1) {
                                    parent.markerM =
                                        in.getForeignNameId("urn:schemas-microsoft-com:office:excel",
                                        "ClientData");
                                }
                                notify = in.setupElement(parent.markerM, parent.spareHandlerN);
                            } else
                                ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                        } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else {
                        // The index is restored before state 4 runs, and state 4 then adds one to
                        // the restored value.
                        pi.elementIndex = pi.saveCount3;
                        pi.elementState = 4;
                    }
                    continue;
                // State 28 uses the powerpoint namespace URI: kind 0x4e8e with CT_Rel and
                // "textdata", cached in spareHandlerO and markerN.
                case 28:
                    if (ce.elementKind == 0x4e8e) {
                        if (ce == ElementInfo.NOELEMENT) {
                            if (in.hasLogger()) {
                                in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                            }
                            if (in.hasScrubContext()) {
                                in.getScrubContext().hasInvalidXML = true;
                            }
                            pi.elementState = 0;
                        } else if (ce.elementKind == 0x4e8e) {
                            if (ce.qualified) {
                                pi.elementState = 4;
                                if (parent.spareHandlerO == null) {
                                    parent.spareHandlerO =
                                        in.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Rel");
                                }
                                if (parent.markerN == -1) {
                                    parent.markerN =
                                        in.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint",
                                        "textdata");
                                }
                                notify = in.setupElement(parent.markerN, parent.spareHandlerO);
                            } else
                                ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                        } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else {
                        pi.elementIndex = pi.saveCount3;
                        pi.elementState = 4;
                    }
                    continue;
                // State 29 accepts kind 0x4e8f with CT_RecolorInfo and "recolorinfo", cached in
                // spareHandlerP and markerO.
                case 29:
                    if (ce.elementKind == 0x4e8f) {
                        if (ce == ElementInfo.NOELEMENT) {
                            if (in.hasLogger()) {
                                in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                            }
                            if (in.hasScrubContext()) {
                                in.getScrubContext().hasInvalidXML = true;
                            }
                            pi.elementState = 0;
                        } else if (ce.elementKind == 0x4e8f) {
                            if (ce.qualified) {
                                pi.elementState = 4;
                                if (parent.spareHandlerP == null) {
                                    parent.spareHandlerP =
                                        in.getForeignType("urn:schemas-microsoft-com:office:powerpoint",
                                        "CT_RecolorInfo");
                                }
                                if (parent.markerO == -1) {
                                    parent.markerO =
                                        in.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint",
                                        "recolorinfo");
                                }
                                notify = in.setupElement(parent.markerO, parent.spareHandlerP);
                            } else
                                ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                        } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else {
                        pi.elementIndex = pi.saveCount3;
                        pi.elementState = 4;
                    }
                    continue;
                // State 30 accepts kind 0x4e90 with CT_Tag and "tag", cached in spareHandlerQ and
                // markerP.
                case 30:
                    if (ce.elementKind == 0x4e90) {
                        if (ce == ElementInfo.NOELEMENT) {
                            if (in.hasLogger()) {
                                in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
                            }
                            if (in.hasScrubContext()) {
                                in.getScrubContext().hasInvalidXML = true;
                            }
                            pi.elementState = 0;
                        } else if (ce.elementKind == 0x4e90) {
                            if (ce.qualified) {
                                pi.elementState = 4;
                                if (parent.spareHandlerQ == null) {
                                    parent.spareHandlerQ =
                                        in.getForeignType("urn:schemas-microsoft-com:office:powerpoint", "CT_Tag");
                                }
                                if (parent.markerP == -1) {
                                    parent.markerP =
                                        in.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint", "tag");
                                }
                                notify = in.setupElement(parent.markerP, parent.spareHandlerQ);
                            } else
                                ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                        } else ce = in.invalidElement(ce, 0x6e5c, 0x6e5d, 0x6e5e);
                    } else {
                        pi.elementIndex = pi.saveCount3;
                        pi.elementState = 4;
                    }
                    continue;
                // Any other state value resets the level's state to 0, so the next turn goes
                // through state 0.
                default:
                    in.levels[in.elementLevel].elementState = 0;
            }
        }
        // notify is 0 when the children ended or the level ran into state 0 at NOELEMENT,
        // otherwise the non-negative result of setupElement.
        return notify;
    }
    
    /* Maps a child element kind to the parser state that handles it. */
    private int stateForElement(XmlCursor in, ElementInfo ce) throws IOException
    {
        // The returned states 6 to 30 must stay in step with the case labels of moveNextChild;
        // default 0 sends an unknown kind to state 0, where invalidElement deals with it.
        switch (ce.elementKind) {
            case 0x7d5:
                return 6;
            case 0x829:
                return 7;
            case 0x82a:
                return 8;
            case 0x82b:
                return 9;
            case 0x82c:
                return 10;
            case 0x82d:
                return 11;
            case 0x82e:
                return 12;
            case 0x82f:
                return 13;
            case 0x830:
                return 14;
            case 0x1001:
                return 15;
            case 0x1002:
                return 16;
            case 0x1003:
                return 17;
            case 0x1004:
                return 18;
            case 0x1005:
                return 19;
            case 0x1006:
                return 20;
            case 0x2f47:
                return 21;
            case 0x2f48:
                return 22;
            case 0x2f49:
                return 23;
            case 0x2f4a:
                return 24;
            case 0x2f4b:
                return 25;
            case 0x2f4c:
                return 26;
            case 0x3eed:
                return 27;
            case 0x4e8e:
                return 28;
            case 0x4e8f:
                return 29;
            case 0x4e90:
                return 30;
            default:
                return 0;
        }
    }
    
    /**
     * Each attribute is kept as a value field plus a has-flag. writeAttributes writes the
     * attribute only when the flag is true, whatever the value, so a set flag with a null string
     * yields an empty value and a cleared flag drops even a non-null value.
     */
    public String href;
    public boolean hasHref;
    
    /**
     * Enumerated attributes hold int codes for an EnumerationMapper, here the ST_TrueFalse one;
     * writeAttributes turns the code back into text and never writes the int itself.
     */
    public int print;
    public boolean hasPrint;
    
    public String coordsize;
    public boolean hasCoordsize;
    
    public int stroked;
    public boolean hasStroked;
    
    public String opacity;
    public boolean hasOpacity;
    
    public boolean hasFrom;
    public String from;
    
    public boolean hasTo;
    public String to;
    
    public String coordorigin;
    public boolean hasCoordorigin;
    
    public String wrapcoords;
    public boolean hasWrapcoords;
    
    public String target;
    public boolean hasTarget;
    
    public String chromakey;
    public boolean hasChromakey;
    
    public boolean hasId;
    public String id;
    
    /**
     * A float with no null state: when hasHrpct is set it is written with Float.toString, so 0
     * appears as "0.0".
     */
    public float hrpct;
    public boolean hasHrpct;
    
    public int hrstd;
    public boolean hasHrstd;
    
    public int oned;
    public boolean hasOned;
    
    public int hr;
    public boolean hasHr;
    
    public boolean hasTitle;
    public String title;
    
    public int hrnoshade;
    public boolean hasHrnoshade;
    
    public String borderleftcolor;
    public boolean hasBorderleftcolor;
    
    public String strokecolor;
    public boolean hasStrokecolor;
    
    public String strokeweight;
    public boolean hasStrokeweight;
    
    public String borderrightcolor;
    public boolean hasBorderrightcolor;
    
    public int bullet;
    public boolean hasBullet;
    
    /**
     * Code for the ST_TrueFalseBlank table, the only field mapped through spareHandlerD.
     */
    public int ole;
    public boolean hasOle;
    
    /**
     * Written in decimal through toString when hasRegroupid is set; null gives an empty value.
     */
    public BigInteger regroupid;
    public boolean hasRegroupid;
    
    public int clip;
    public boolean hasClip;
    
    public int preferrelative;
    public boolean hasPreferrelative;
    
    public boolean hasAlt;
    public String alt;
    
    /**
     * Code for the ST_ConnectorType table held in parent.spareHandlerB.
     */
    public int connectortype;
    public boolean hasConnectortype;
    
    /**
     * Code for the ST_DiagramLayout table, shared with dgmlayoutmru through parent.spareHandlerZ.
     */
    public int dgmlayout;
    public boolean hasDgmlayout;
    
    public String fillcolor;
    public boolean hasFillcolor;
    
    public int cliptowrap;
    public boolean hasCliptowrap;
    
    /**
     * Code for the ST_BWMode table, the same table bwpure and bwnormal use.
     */
    public int bwmode;
    public boolean hasBwmode;
    
    /**
     * Code for the ST_HrAlign table held in parent.spareHandlerY.
     */
    public int hralign;
    public boolean hasHralign;
    
    public String borderbottomcolor;
    public boolean hasBorderbottomcolor;
    
    public int allowoverlap;
    public boolean hasAllowoverlap;
    
    public int userhidden;
    public boolean hasUserhidden;
    
    public int button;
    public boolean hasButton;
    
    public int dgmlayoutmru;
    public boolean hasDgmlayoutmru;
    
    public int allowincell;
    public boolean hasAllowincell;
    
    public boolean hasStyle;
    public String style;
    
    /**
     * Float written with Float.toString into the office namespace whenever hasSpt is set.
     */
    public float spt;
    public boolean hasSpt;
    
    public int userdrawn;
    public boolean hasUserdrawn;
    
    /**
     * Code for the ST_InsetMode table held in parent.spareHandlerA.
     */
    public int insetmode;
    public boolean hasInsetmode;
    
    public int filled;
    public boolean hasFilled;
    
    public int bwpure;
    public boolean hasBwpure;
    
    public String spid;
    public boolean hasSpid;
    
    public int oleicon;
    public boolean hasOleicon;
    
    public String bordertopcolor;
    public boolean hasBordertopcolor;
    
    /**
     * Written in decimal like regroupid; there is no enumeration mapping for it.
     */
    public BigInteger dgmnodekind;
    public boolean hasDgmnodekind;
    
    public int doubleclicknotify;
    public boolean hasDoubleclicknotify;
    
    public int insetpen;
    public boolean hasInsetpen;
    
    /**
     * Written under the attribute name "class", not under the field's own name.
     */
    public String cssClass;
    public boolean hasCssClass;
    
    public int bwnormal;
    public boolean hasBwnormal;
    
    public int forcedash;
    public boolean hasForcedash;
    
    /**
     * Cursor stored by sendEvent and read by resolveRef and unbind; clone sets it to null in the
     * copy, and it is public, so other code may also set it.
     */
    public XmlCursor reader;
}
