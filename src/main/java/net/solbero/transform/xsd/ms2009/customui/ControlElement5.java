/*
 * Holds the attribute values of one custom UI control element as pairs of presence flags and
 * values, and writes them into an XML cursor's element buffer. sendEvent binds the cursor to state
 * and reports the element start to a CustomUiHandler3 registered for the ms_2009_customui
 * namespace, or to the cursor's generic listener if none is registered. sendEndEvent reports the
 * element end the same way. write builds the element name and prefix and then calls
 * writeAttributes. unbind rewrites the attributes of the element at the cursor's current level,
 * and does so only when hasPendingData is set. writeAttributes emits each flagged property in a
 * fixed order, appending the value text and then the attribute name to the shared buffer and
 * recording their offsets.
 */
package net.solbero.transform.xsd.ms2009.customui;

/**
 * Property state lives in public has/value field pairs. A property is written only when its has
 * flag is true, whatever its value field holds, and the transform reference supplies the
 * enumeration tables for alignLabel and expand.
 */
public final class ControlElement5
    implements Cloneable,
               net.solbero.core.xml.CursorState
{
    /**
     * Supplies alignLabelType and expandType, which turn the int codes into attribute text. It is
     * null after the no-argument constructor, and since it is final, such an instance can write
     * attributes only while hasAlignLabel and hasExpand are false, because those branches
     * dereference it.
     */
    final MS2009CustomUiTransform transform;

    public ControlElement5(MS2009CustomUiTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null; see the transform field for what that rules out.
     */
    public ControlElement5()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor brr)
        throws java.io.IOException
    {
        // The cursor argument is not read. Clearing the flag discards any pending write, so a
        // later unbind returns at once without touching the cursor.
        hasPendingData = false;
    }

    @Override
    public boolean isModified()
    {
        // Reports the public modified field. No method here assigns it, so it is false unless
        // other code sets it; writeAttributes marks ei.modified instead.
        return modified;
    }

    @Override
    public final void unbind()
        throws java.io.IOException
    {
        // The write happens at most once per pending flag. The flag is cleared before writing, so
        // a second unbind, or one after readData, does nothing.
        if(!hasPendingData) {
            return;
        }
        hasPendingData = false;
        // Uses the cursor bound by sendEvent. state is null on a fresh instance or a clone, so a
        // pending write needs sendEvent to have run first.
        net.solbero.core.xml.XmlCursor brr = state;
        // ei and resolver are read from the same level, so source and target ElementInfo are the
        // same object here.
        net.solbero.core.xml.ElementInfo ei = brr.levels[brr.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = brr.levels[brr.elementLevel].element;
        brr.protectBuffer(ei.buf);
        // The cursor and the element are passed as the lookup and resolver arguments, but
        // writeAttributes reads only its ElementInfo argument, so only ei affects the result.
        writeAttributes(brr,
                        resolver,
                        ei);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transformLookup,
                            net.solbero.core.xml.NamespaceResolver workBuffer,
                            net.solbero.core.xml.XmlNamespace namespace,
                            String name,
                            net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        // reset runs before anything is appended, and every offset recorded below is measured from
        // buf's length after it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // The name starts at offset 0, so elementLength is the whole buffer length after the
        // append. That equals the name's length only when reset leaves buf empty; for example,
        // "button" on an empty buffer gives elementLength 6.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity. The element's default namespace needs no prefix, so
        // prefixLength 0 marks an unprefixed name.
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Otherwise the prefix comes from mapNamespace with the given resolver and is appended
            // right after the name. With "button" and prefix "x" on an empty buffer, prefixOffset
            // is 6 and prefixLength is 1.
            String prefix = element.mapNamespace(element.elementNamespace,workBuffer);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // The attributes are appended after the name and prefix in the same buffer, so their
        // offsets follow on from the prefix.
        writeAttributes(transformLookup,
                        workBuffer,
                        element);
    }

    /**
     * Rebuilds the attribute list of ei from the has flags and ignores transformLookup and
     * workBuffer. Each attribute is stored in ei.buf as its value text followed by its name, with
     * offsets and lengths kept in an AttributeInfo slot. The output follows the fixed order of the
     * blocks below, not the order in which the properties were set.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformLookup,
                                      net.solbero.core.xml.NamespaceResolver workBuffer,
                                      net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Restarting the count at 0 reuses the existing AttributeInfo objects in the array. Slots
        // past the new count keep their old contents but are no longer counted.
        ei.modified = true;
        ei.attributeCount = 0;
        // Process primitive property: id
        if(hasId) {
            // Slots are allocated only when empty. The attributes array must have room for every
            // set flag, up to 23 when all are set, or the index goes out of bounds.
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            // The value comes first, then the name. With buf length 10 and idValue "b1",
            // valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 2, leaving the buffer
            // at length 14.
            attr.valueOffset = bb.length();
            // A null value with hasId set still produces the attribute, with valueLength 0.
            if(idValue != null) {
                bb.append(idValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("id");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // Every attribute written here gets prefixLength 0 and XmlNamespace.unknownNamespace,
            // so none carries a prefix.
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: idQ
        if(hasIdQ) {
            // Follows the same pattern as id, in the next slot. When both are set, id sits at
            // index 0 and idQ at index 1.
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(idQValue != null) {
                bb.append(idQValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("idQ");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: tag
        if(hasTag) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(tagValue != null) {
                bb.append(tagValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("tag");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: alignLabel
        if(hasAlignLabel) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // The int code becomes text through the transform's alignLabelType, which appends
            // straight to bb. The value length is then measured exactly as for strings, which is
            // why valueOffset is taken before the call.
            transform.alignLabelType.unmapEnumeration(bb,alignLabelValue);
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("alignLabel");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: expand
        if(hasExpand) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // Follows the same enumeration path as alignLabel, through expandType. There is no
            // null check, since the value is an int; only transform must be non-null.
            transform.expandType.unmapEnumeration(bb,expandValue);
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("expand");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: enabled
        if(hasEnabled) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5. A
            // boolean cannot be null, so this value is never empty.
            bb.append(enabled);
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("enabled");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getEnabled
        if(hasGetEnabled) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // getEnabled is a string property separate from enabled. Both can be set at once and
            // are then written as two attributes, with enabled first.
            if(getEnabledValue != null) {
                bb.append(getEnabledValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getEnabled");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: visible
        if(hasVisible) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // Written like enabled; false gives the text "false" and a valueLength of 5.
            bb.append(visible);
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("visible");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getVisible
        if(hasGetVisible) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // As with enabled, visible and getVisible are independent flags, and each one that is
            // set adds its own attribute.
            if(getVisibleValue != null) {
                bb.append(getVisibleValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getVisible");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: keytip
        if(hasKeytip) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(keytipValue != null) {
                bb.append(keytipValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("keytip");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getKeytip
        if(hasGetKeytip) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(getKeytipValue != null) {
                bb.append(getKeytipValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getKeytip");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: label
        if(hasLabel) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // Values are copied into the buffer as they are. Nothing in this method escapes or
            // checks their characters.
            if(labelValue != null) {
                bb.append(labelValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("label");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getLabel
        if(hasGetLabel) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(getLabelValue != null) {
                bb.append(getLabelValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getLabel");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: onAction
        if(hasOnAction) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // An empty string and a null value both give valueLength 0, so the two cannot be told
            // apart in the written attribute.
            if(onActionValue != null) {
                bb.append(onActionValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("onAction");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: image
        if(hasImage) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(imageValue != null) {
                bb.append(imageValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("image");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: imageMso
        if(hasImageMso) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // image, imageMso and getImage are independent flags. Setting several of them writes
            // each in turn, in that order.
            if(imageMsoValue != null) {
                bb.append(imageMsoValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("imageMso");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getImage
        if(hasGetImage) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(getImageValue != null) {
                bb.append(getImageValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getImage");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: screentip
        if(hasScreentip) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(screentipValue != null) {
                bb.append(screentipValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("screentip");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getScreentip
        if(hasGetScreentip) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(getScreentipValue != null) {
                bb.append(getScreentipValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getScreentip");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: supertip
        if(hasSupertip) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // With every flag up to here set, supertip lands at index 19, after the 19 properties
            // before it.
            if(supertipValue != null) {
                bb.append(supertipValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("supertip");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getSupertip
        if(hasGetSupertip) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(getSupertipValue != null) {
                bb.append(getSupertipValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getSupertip");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: target
        if(hasTarget) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            // target and getTarget come last, so with all 23 flags set getTarget occupies index
            // 22.
            if(targetValue != null) {
                bb.append(targetValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("target");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Process primitive property: getTarget
        if(hasGetTarget) {
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount++];
            attr.kind = 0;
            StringBuffer bb = null;
            bb = ei.buf;
            attr.valueOffset = bb.length();
            if(getTargetValue != null) {
                bb.append(getTargetValue);
            }
            attr.valueLength = bb.length() - attr.valueOffset;
            attr.nameOffset = bb.length();
            bb.append("getTarget");
            attr.nameLength = bb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone()
    {
        // Object.clone makes a field-by-field shallow copy: flags, values and the transform
        // reference are shared, and only the cursor binding is dropped below.
        try {
            ControlElement5 inst =
                (ControlElement5)super.clone();
            // The copy starts unbound. It must receive sendEvent before resolveRef, or before
            // unbind with data pending, since both read state.
            inst.state = null;
            return inst;
        }
        catch(CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable and so Object.clone
            // does not throw.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor tree)
        throws java.io.IOException
    {

    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor tree)
        throws java.io.IOException
    {
        // Binding the cursor here is what later lets unbind and resolveRef reach it. The reference
        // stays until the next sendEvent; clone clears it only on the copy.
        state = tree;
        // Parse state of the element the cursor currently stands on, giving the element id and
        // ElementInfo passed to the handler.
        net.solbero.core.xml.ParseState ps = tree.levels[tree.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler;
        // The lookup is for this one namespace. A handler registered for it must be a
        // CustomUiHandler3, or the cast below throws ClassCastException.
        eventHandler = tree.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
        if(eventHandler != null) {
            ((CustomUiHandler3)eventHandler).start(ps.elementId,ps.element,this);
            // Records the handler on this level's parse state after start has received this
            // instance.
            ps.namespaceHandler = eventHandler;
        } else {
            // Without a namespace handler, the element goes to the cursor's default listener as a
            // plain start, and this object is not passed along.
            tree.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor tree)
        throws java.io.IOException
    {
        // Uses the same lookup as sendEvent, so the end goes to the same kind of handler as the
        // start, provided the registration is unchanged between the two calls.
        net.solbero.core.xml.ParseState ps = tree.levels[tree.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler;
        // A found handler must again be a CustomUiHandler3; its end method gets only the id and
        // element, not this instance.
        eventHandler = tree.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
        if(eventHandler != null) {
            ((CustomUiHandler3)eventHandler).endControlElement5(ps.elementId,ps.element);
        } else {
            tree.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor tree, int currentEvent, net.solbero.core.xml.StreamState ss)
        throws java.io.IOException
    {
        // Reactivates the cursor bound in sendEvent, not the one passed in
        state.makeActive();
        // Returns false on every call, whatever the event or stream state; currentEvent and ss are
        // not read.
        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor tree)
        throws java.io.IOException
    {
        // Reads the parse state one level above the current element. It is indexed before the
        // level check, so elementLevel must be at least 1.
        net.solbero.core.xml.ParseState endState = tree.levels[tree.elementLevel - 1];
        // readElementEnd(false) runs only for a non-empty parent deeper than level 2. At
        // elementLevel 3 with a non-empty parent it runs; at level 2 nothing is read, even for a
        // non-empty parent.
        if(!endState.element.elementEmpty && tree.elementLevel > 2)
        {
            tree.readElementEnd(false);
        }
        // Returns 0 on every path.
        return 0;
    }

    private boolean pending = false;
    /**
     * Read only by isModified; public so that other code can set it.
     */
    public boolean modified;
    /**
     * Acts as the gate for unbind. readData and unbind clear it and nothing in this class sets it,
     * so a write happens only after other code sets it to true.
     */
    public boolean hasPendingData;
    /**
     * The cursor bound by sendEvent; it is null on new instances and on clones.
     */
    public net.solbero.core.xml.XmlCursor state;
    // declared property: id
    public boolean hasId;
    /**
     * Written only when hasId is true; null with the flag set gives an empty value.
     */
    public String idValue;
    // declared property: idQ
    public boolean hasIdQ;
    public String idQValue;
    // declared property: tag
    public boolean hasTag;
    public String tagValue;
    // declared property: alignLabel
    public boolean hasAlignLabel;
    /**
     * An enumeration code, turned into text through transform.alignLabelType when written.
     */
    public int alignLabelValue;
    // declared property: expand
    public boolean hasExpand;
    /**
     * An enumeration code, turned into text through transform.expandType when written.
     */
    public int expandValue;
    // declared property: enabled
    public boolean hasEnabled;
    /**
     * Written as "true" or "false" when hasEnabled is set.
     */
    public boolean enabled;
    // declared property: getEnabled
    public boolean hasGetEnabled;
    public String getEnabledValue;
    // declared property: visible
    public boolean hasVisible;
    /**
     * Written as "true" or "false" when hasVisible is set.
     */
    public boolean visible;
    // declared property: getVisible
    public boolean hasGetVisible;
    public String getVisibleValue;
    // declared property: keytip
    public boolean hasKeytip;
    public String keytipValue;
    // declared property: getKeytip
    public boolean hasGetKeytip;
    public String getKeytipValue;
    // declared property: label
    public boolean hasLabel;
    public String labelValue;
    // declared property: getLabel
    public boolean hasGetLabel;
    public String getLabelValue;
    // declared property: onAction
    public boolean hasOnAction;
    public String onActionValue;
    // declared property: image
    public boolean hasImage;
    public String imageValue;
    // declared property: imageMso
    public boolean hasImageMso;
    public String imageMsoValue;
    // declared property: getImage
    public boolean hasGetImage;
    public String getImageValue;
    // declared property: screentip
    public boolean hasScreentip;
    public String screentipValue;
    // declared property: getScreentip
    public boolean hasGetScreentip;
    public String getScreentipValue;
    // declared property: supertip
    public boolean hasSupertip;
    public String supertipValue;
    // declared property: getSupertip
    public boolean hasGetSupertip;
    public String getSupertipValue;
    // declared property: target
    public boolean hasTarget;
    /**
     * As with the other string values, null with hasTarget set yields an empty attribute.
     */
    public String targetValue;
    // declared property: getTarget
    public boolean hasGetTarget;
    /**
     * Written last among all properties when hasGetTarget is set.
     */
    public String getTargetValue;
}
