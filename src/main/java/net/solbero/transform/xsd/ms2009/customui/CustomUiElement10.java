/*
 * Keeps up to twelve optional attribute values for one element of the ms_2009_customui namespace
 * and writes them into an ElementInfo record. Each property pairs a has-flag with a value, and
 * writeAttributes emits only the flagged ones. sendEvent stores the cursor in context and passes
 * the element to a namespace handler or the cursor's generic handler. unbind and resolveRef later
 * work through that stored cursor, so sendEvent must run before either of them. write builds a
 * whole element (name, prefix and attributes), while unbind rewrites the attributes only when
 * dirty is set.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final class CustomUiElement10
    implements Cloneable,
               net.solbero.core.xml.CursorState
{
    /**
     * The transform supplies the enumeration types that writeAttributes needs when hasAlignLabel
     * or hasExpand is set.
     */
    public CustomUiElement10( MS2009CustomUiTransform trans ) {
        transform = trans;
    }
    /**
     * With a null transform, alignLabel and expand cannot be written, so those flags must stay
     * false on an instance built this way.
     */
    public CustomUiElement10() {transform = null;}

    /**
     * The cursor is ignored, so no property is read from it; the only effect is to clear dirty,
     * which leaves a later unbind doing nothing until dirty is set again.
     */
    @Override
    public final void readData( net.solbero.core.xml.XmlCursor cursor )
        throws IOException
    {
        dirty = false;
    }

    /**
     * Returns the instance's own modified field, which differs from the ElementInfo.modified flag
     * that writeAttributes sets.
     */
    @Override
    public boolean isModified() {return modified;}

    //update 'tree' from the instance
    @Override
    public final void unbind()
        throws IOException
    {
        // When nothing has changed since the last read or unbind, the element in the cursor is
        // left exactly as it is.
        if (!dirty)
            return;
        // dirty is cleared before writing, so a second unbind with no new change returns at once.
        dirty = false;

        // This uses the cursor saved by sendEvent, so it depends on sendEvent having run on this
        // instance and not on a clone, whose context is null.
        net.solbero.core.xml.XmlCursor c = context;
        net.solbero.core.xml.ElementInfo e = c.levels[c.elementLevel].element;
        // e and temp hold the same element of the current level, and that one object is passed as
        // both the second and the third argument below.
        net.solbero.core.xml.ElementInfo temp = c.levels[c.elementLevel].element;

        c.protectBuffer(e.buf);

        writeAttributes(c, temp, e);
    }

    @Override
    public final void write( net.solbero.core.xml.TransformLookup destination,
                             net.solbero.core.xml.NamespaceResolver nsres,
                             net.solbero.core.xml.XmlNamespace ns,
                             String name,
                             net.solbero.core.xml.ElementInfo e )
        throws IOException
    {
        // After the reset the name is appended first at offset 0, and the prefix, if any, follows
        // it in the same buffer.
        e.reset();
        e.elementOffset = 0;
        e.buf.append( name );
        // For example, with an empty buffer after reset, the name "item" gives elementLength 4.
        e.elementLength = e.buf.length();
        e.elementNamespace = ns;
        // The default namespace needs no prefix, so a zero prefixLength marks an unprefixed name.
        if (e.elementNamespace == e.defaultNamespace)
            e.prefixLength = 0;
        else
        {
            // Continuing the example, a mapped prefix "x" gets prefixOffset 4 and prefixLength 1,
            // stored right after the name.
            String qn = e.mapNamespace( e.elementNamespace, nsres );
            e.prefixOffset = e.buf.length();
            e.buf.append( qn );
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }

        // Attributes are appended after the name and prefix, so their offsets start at the end of
        // that text.
        writeAttributes(destination, nsres, e);
    }

    // rebuilds the element's attribute list from the properties that are set
    public final void writeAttributes( net.solbero.core.xml.TransformLookup destination,
                                       net.solbero.core.xml.NamespaceResolver nsres,
                                       net.solbero.core.xml.ElementInfo e )
        throws IOException
    {
        // attributeCount is reset to zero, so this call replaces the earlier attributes instead of
        // adding to them. The buffer is not truncated, though: new text is appended and the old
        // text stays behind the new offsets. The attributes array must have a slot for each flag
        // that is set, up to twelve.
        e.modified = true;

        Object tempObj = null;
        e.attributeCount = 0;

        if (this.hasId)
        {
            // Attribute slots are reused across calls and are created only the first time an index
            // is reached.
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            // Each attribute stores its value first and its name after it. For example, id "b1"
            // with the buffer at length 10 gives valueOffset 10, valueLength 2, nameOffset 12 and
            // nameLength 2.
            a.valueOffset = buf.length();

            // A null value is written as an empty value of length 0, so the attribute still
            // appears because its flag is set.
            if (idValue != null)
                buf.append( idValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "id" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasIdQ)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            if (idQValue != null)
                buf.append( idQValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "idQ" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasTag)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            if (tagValue != null)
                buf.append( tagValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "tag" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasAlignLabel)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            // The stored index is turned back into its enumeration text by the transform's
            // alignLabelType; this line throws if transform is null.
            transform.alignLabelType.unmapEnumeration( buf, alignLabelIndex );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "alignLabel" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasExpand)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            // As with alignLabel, the expand text comes from the transform's expandType for the
            // stored index.
            transform.expandType.unmapEnumeration( buf, expandIndex );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "expand" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasEnabled)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            // StringBuffer.append(boolean) writes the literal text "true" or "false".
            buf.append( enabled );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "enabled" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasGetEnabled)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            if (getEnabledValue != null)
                buf.append( getEnabledValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "getEnabled" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasLabel)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            if (labelValue != null)
                buf.append( labelValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "label" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasGetLabel)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            if (getLabelValue != null)
                buf.append( getLabelValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "getLabel" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasVisible)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            // visible, like enabled and noWrap, is written as the text "true" or "false" from its
            // boolean field.
            buf.append( visible );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "visible" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasGetVisible)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            if (getVisibleValue != null)
                buf.append( getVisibleValue );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "getVisible" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (this.hasNoWrap)
        {
            if ( e.attributes[e.attributeCount] == null )
                e.attributes[e.attributeCount] = e.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo a =
                e.attributes[e.attributeCount++];
            a.kind = 0;
            java.lang.StringBuffer buf = e.buf;
            a.valueOffset = buf.length();

            buf.append( noWrap );
            a.valueLength = buf.length() - a.valueOffset;

            a.nameOffset = buf.length();
            buf.append( "noWrap" );
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone() {
        // The copy is shallow: the strings, flags and transform are shared with the original.
        try {
            CustomUiElement10 copy =
                (CustomUiElement10)(super.clone());
            // The copy is detached from the original's cursor, so it must receive its own
            // sendEvent before unbind or resolveRef is used on it.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw here.
            throw new Error("Can't happen???");
        }
    }

    private boolean resolving = false;

    @Override
    public void setVariables( net.solbero.core.xml.XmlCursor cursor )
        throws IOException {}

    @Override
    public final void sendEvent( net.solbero.core.xml.XmlCursor cursor )
        throws IOException
    {
        // The cursor is saved here because unbind and resolveRef work through context rather than
        // a parameter.
        context = cursor;
        net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eh =
            cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
        // When a handler is registered for the ms_2009_customui namespace, it receives this
        // instance along with the element id and element. The handler is then recorded on the
        // parse state for this level.
        if (eh != null)
        {
            ((CustomUiHandler3)eh).
                start(
                  ps.elementId,
                  ps.element,
                  this
                );
            ps.namespaceHandler = eh;
        }
        else {
            // Without a namespace handler, the element is passed to the cursor's generic
            // startElement, and this instance is not handed on.
            cursor.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent( net.solbero.core.xml.XmlCursor cursor )
        throws IOException
    {
        net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eh =
            cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
        // The end event goes to the same namespace handler as the start, through
        // endCustomUiElement10, or otherwise to the generic endElement.
        if (eh != null)
        {
            ((CustomUiHandler3)eh).
                endCustomUiElement10(
                   ps.elementId,
                   ps.element
                 );
        }
        else {
            cursor.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef( net.solbero.core.xml.XmlCursor cursor, int position, net.solbero.core.xml.StreamState stateRef )
        throws IOException
    {
        // resolved is never changed, so this method always returns false. Its only effect is to
        // make the saved cursor active.
        boolean resolved = false;
        net.solbero.core.xml.XmlCursor c = context;
        context = c;
        context.makeActive();
        return resolved;
    }

    // skips to the end of the enclosing element when it has content
    @Override
    public final int moveNextChild(  net.solbero.core.xml.XmlCursor cursor )
        throws IOException
    {
        // The element one level up is checked, so elementLevel must be at least 1. Its end is read
        // only when it has content and the level is deeper than 2. The return value is always 0.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty)
            if (cursor.elementLevel > 2)
                cursor.readElementEnd( false );

        return 0;

    }

    /**
     * Set by sendEvent and cleared by clone; unbind and resolveRef dereference it.
     */
    public net.solbero.core.xml.XmlCursor context;

    /**
     * Gates unbind. It is cleared by readData and unbind, and it is never set within this class.
     */
    public boolean dirty;
    public boolean modified;

    /**
     * Null when the no-argument constructor is used.
     */
    final MS2009CustomUiTransform transform;

    //primitive property 'id'
    public boolean hasId;
    public String idValue;
    //primitive property 'idQ'
    public boolean hasIdQ;
    public String idQValue;
    //primitive property 'tag'
    public boolean hasTag;
    public String tagValue;
    //primitive property 'alignLabel'
    public boolean hasAlignLabel;
    /**
     * An index into transform.alignLabelType, turned into text by unmapEnumeration when the
     * element is written.
     */
    public int alignLabelIndex;
    //primitive property 'expand'
    public boolean hasExpand;
    /**
     * An index into transform.expandType, used only when hasExpand is set.
     */
    public int expandIndex;
    //primitive property 'enabled'
    public boolean hasEnabled;
    /**
     * Written as "true" or "false" only when hasEnabled is set. The flag, not the value, decides
     * whether the attribute appears.
     */
    public boolean enabled;
    //primitive property 'getEnabled'
    public boolean hasGetEnabled;
    public String getEnabledValue;
    //primitive property 'label'
    public boolean hasLabel;
    public String labelValue;
    //primitive property 'getLabel'
    public boolean hasGetLabel;
    public String getLabelValue;
    //primitive property 'visible'
    public boolean hasVisible;
    /**
     * As with enabled, hasVisible decides whether this value is written at all.
     */
    public boolean visible;
    //primitive property 'getVisible'
    public boolean hasGetVisible;
    public String getVisibleValue;
    //primitive property 'noWrap'
    public boolean hasNoWrap;
    /**
     * Written as the text of the boolean when hasNoWrap is set. It is the last of the twelve
     * attributes in output order.
     */
    public boolean noWrap;
}
