package net.solbero.transform.xsd.ms2009.customui;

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

public final class CustomUiControlWriter3 implements Cloneable, CursorState {

    public CustomUiControlWriter3(MS2009CustomUiTransform transform0) {
        transform = transform0;
    }

    public CustomUiControlWriter3() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor c)
            throws IOException {
        // Reading data cancels any pending unbind, so unbind will not rewrite the element
        // afterwards.
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
            throws IOException {
        // Rewrites the bound element only while an unbind is pending, and clears the flag first so
        // a second call does nothing.
        if (!pendingUnbind) {
            return;
        } else {
            pendingUnbind = false;
            XmlCursor c1 = context;
            // Both locals read the same slot, so the element being rewritten serves as both source
            // and target of the attribute write.
            ElementInfo element = c1.levels[c1.elementLevel].element;
            ElementInfo resolver = c1.levels[c1.elementLevel].element;
            // The element's buffer is protected before the attributes are rewritten, because the
            // write appends to that same buffer.
            c1.protectBuffer(element.buf);
            writeAttributes(c1, resolver, element);
            return;
        }
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String s, ElementInfo element)
            throws IOException {
        // Rebuilds the element from nothing: the local name goes at offset 0, then an optional
        // prefix, then the attribute names and values, all in one shared buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; any other namespace gets a prefix
        // mapped through the resolver and appended right after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // Example: for the name "button" the prefix starts at offset 6, and a prefix "x" gives
            // prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    /**
     * Writes each attribute whose has-flag is set, in a fixed order. For every attribute the value
     * is appended to the buffer before its name, and only offsets and lengths are stored. For
     * example, with a buffer of length 10 and label "Go", valueOffset is 10, valueLength is 2,
     * nameOffset is 12 and nameLength is 5. Attributes never carry a prefix and always use the
     * unknown namespace.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
            throws IOException {
        element.modified = true;
        ElementInfo.AttributeInfo attributeinfo = null;
        // The count restarts at 0, so earlier attribute slots are reused. A slot is created only
        // when it is still null.
        element.attributeCount = 0;
        if (hasShowImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer buf = element.buf;
            attributeinfo.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so boolean attributes always
            // have a nonempty value.
            buf.append(showImage);
            attributeinfo.valueLength = buf.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = buf.length();
            buf.append("showImage");
            attributeinfo.nameLength = buf.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetShowImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer1 = element.buf;
            attributeinfo.valueOffset = stringbuffer1.length();
            // A null string is skipped rather than appended, because StringBuffer would write the
            // text "null". The attribute is still emitted, with a value length of 0.
            if (getShowImage != null) {
                stringbuffer1.append(getShowImage);
            }
            attributeinfo.valueLength = stringbuffer1.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer1.length();
            stringbuffer1.append("getShowImage");
            attributeinfo.nameLength = stringbuffer1.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer2 = element.buf;
            attributeinfo.valueOffset = stringbuffer2.length();
            if (image != null) {
                stringbuffer2.append(image);
            }
            attributeinfo.valueLength = stringbuffer2.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer2.length();
            stringbuffer2.append("image");
            attributeinfo.nameLength = stringbuffer2.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasImageMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer3 = element.buf;
            attributeinfo.valueOffset = stringbuffer3.length();
            if (imageMso != null) {
                stringbuffer3.append(imageMso);
            }
            attributeinfo.valueLength = stringbuffer3.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer3.length();
            stringbuffer3.append("imageMso");
            attributeinfo.nameLength = stringbuffer3.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetImage) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer4 = element.buf;
            attributeinfo.valueOffset = stringbuffer4.length();
            if (getImage != null) {
                stringbuffer4.append(getImage);
            }
            attributeinfo.valueLength = stringbuffer4.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer4.length();
            stringbuffer4.append("getImage");
            attributeinfo.nameLength = stringbuffer4.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasScreentip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer5 = element.buf;
            attributeinfo.valueOffset = stringbuffer5.length();
            if (screentip != null) {
                stringbuffer5.append(screentip);
            }
            attributeinfo.valueLength = stringbuffer5.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer5.length();
            stringbuffer5.append("screentip");
            attributeinfo.nameLength = stringbuffer5.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetScreentip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer6 = element.buf;
            attributeinfo.valueOffset = stringbuffer6.length();
            if (getScreentip != null) {
                stringbuffer6.append(getScreentip);
            }
            attributeinfo.valueLength = stringbuffer6.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer6.length();
            stringbuffer6.append("getScreentip");
            attributeinfo.nameLength = stringbuffer6.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSupertip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer7 = element.buf;
            attributeinfo.valueOffset = stringbuffer7.length();
            if (supertip != null) {
                stringbuffer7.append(supertip);
            }
            attributeinfo.valueLength = stringbuffer7.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer7.length();
            stringbuffer7.append("supertip");
            attributeinfo.nameLength = stringbuffer7.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetSupertip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer8 = element.buf;
            attributeinfo.valueOffset = stringbuffer8.length();
            if (getSupertip != null) {
                stringbuffer8.append(getSupertip);
            }
            attributeinfo.valueLength = stringbuffer8.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer8.length();
            stringbuffer8.append("getSupertip");
            attributeinfo.nameLength = stringbuffer8.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer9 = element.buf;
            attributeinfo.valueOffset = stringbuffer9.length();
            stringbuffer9.append(enabled);
            attributeinfo.valueLength = stringbuffer9.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer9.length();
            stringbuffer9.append("enabled");
            attributeinfo.nameLength = stringbuffer9.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer10 = element.buf;
            attributeinfo.valueOffset = stringbuffer10.length();
            if (getEnabled != null) {
                stringbuffer10.append(getEnabled);
            }
            attributeinfo.valueLength = stringbuffer10.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer10.length();
            stringbuffer10.append("getEnabled");
            attributeinfo.nameLength = stringbuffer10.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer11 = element.buf;
            attributeinfo.valueOffset = stringbuffer11.length();
            if (label != null) {
                stringbuffer11.append(label);
            }
            attributeinfo.valueLength = stringbuffer11.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer11.length();
            stringbuffer11.append("label");
            attributeinfo.nameLength = stringbuffer11.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer12 = element.buf;
            attributeinfo.valueOffset = stringbuffer12.length();
            if (getLabel != null) {
                stringbuffer12.append(getLabel);
            }
            attributeinfo.valueLength = stringbuffer12.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer12.length();
            stringbuffer12.append("getLabel");
            attributeinfo.nameLength = stringbuffer12.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertAfterMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer13 = element.buf;
            attributeinfo.valueOffset = stringbuffer13.length();
            if (insertAfterMso != null) {
                stringbuffer13.append(insertAfterMso);
            }
            attributeinfo.valueLength = stringbuffer13.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer13.length();
            stringbuffer13.append("insertAfterMso");
            attributeinfo.nameLength = stringbuffer13.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer14 = element.buf;
            attributeinfo.valueOffset = stringbuffer14.length();
            if (insertBeforeMso != null) {
                stringbuffer14.append(insertBeforeMso);
            }
            attributeinfo.valueLength = stringbuffer14.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer14.length();
            stringbuffer14.append("insertBeforeMso");
            attributeinfo.nameLength = stringbuffer14.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertAfterQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer15 = element.buf;
            attributeinfo.valueOffset = stringbuffer15.length();
            if (insertAfterQ != null) {
                stringbuffer15.append(insertAfterQ);
            }
            attributeinfo.valueLength = stringbuffer15.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer15.length();
            stringbuffer15.append("insertAfterQ");
            attributeinfo.nameLength = stringbuffer15.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer16 = element.buf;
            attributeinfo.valueOffset = stringbuffer16.length();
            if (insertBeforeQ != null) {
                stringbuffer16.append(insertBeforeQ);
            }
            attributeinfo.valueLength = stringbuffer16.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer16.length();
            stringbuffer16.append("insertBeforeQ");
            attributeinfo.nameLength = stringbuffer16.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer17 = element.buf;
            attributeinfo.valueOffset = stringbuffer17.length();
            stringbuffer17.append(visible);
            attributeinfo.valueLength = stringbuffer17.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer17.length();
            stringbuffer17.append("visible");
            attributeinfo.nameLength = stringbuffer17.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetVisible) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer18 = element.buf;
            attributeinfo.valueOffset = stringbuffer18.length();
            if (getVisible != null) {
                stringbuffer18.append(getVisible);
            }
            attributeinfo.valueLength = stringbuffer18.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer18.length();
            stringbuffer18.append("getVisible");
            attributeinfo.nameLength = stringbuffer18.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKeytip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer19 = element.buf;
            attributeinfo.valueOffset = stringbuffer19.length();
            if (keytip != null) {
                stringbuffer19.append(keytip);
            }
            attributeinfo.valueLength = stringbuffer19.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer19.length();
            stringbuffer19.append("keytip");
            attributeinfo.nameLength = stringbuffer19.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetKeytip) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer20 = element.buf;
            attributeinfo.valueOffset = stringbuffer20.length();
            if (getKeytip != null) {
                stringbuffer20.append(getKeytip);
            }
            attributeinfo.valueLength = stringbuffer20.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer20.length();
            stringbuffer20.append("getKeytip");
            attributeinfo.nameLength = stringbuffer20.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasShowLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer21 = element.buf;
            attributeinfo.valueOffset = stringbuffer21.length();
            stringbuffer21.append(showLabel);
            attributeinfo.valueLength = stringbuffer21.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer21.length();
            stringbuffer21.append("showLabel");
            attributeinfo.nameLength = stringbuffer21.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetShowLabel) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer22 = element.buf;
            attributeinfo.valueOffset = stringbuffer22.length();
            if (getShowLabel != null) {
                stringbuffer22.append(getShowLabel);
            }
            attributeinfo.valueLength = stringbuffer22.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer22.length();
            stringbuffer22.append("getShowLabel");
            attributeinfo.nameLength = stringbuffer22.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDescription) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer23 = element.buf;
            attributeinfo.valueOffset = stringbuffer23.length();
            if (description != null) {
                stringbuffer23.append(description);
            }
            attributeinfo.valueLength = stringbuffer23.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer23.length();
            stringbuffer23.append("description");
            attributeinfo.nameLength = stringbuffer23.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetDescription) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer24 = element.buf;
            attributeinfo.valueOffset = stringbuffer24.length();
            if (getDescription != null) {
                stringbuffer24.append(getDescription);
            }
            attributeinfo.valueLength = stringbuffer24.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer24.length();
            stringbuffer24.append("getDescription");
            attributeinfo.nameLength = stringbuffer24.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer25 = element.buf;
            attributeinfo.valueOffset = stringbuffer25.length();
            if (id != null) {
                stringbuffer25.append(id);
            }
            attributeinfo.valueLength = stringbuffer25.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer25.length();
            stringbuffer25.append("id");
            attributeinfo.nameLength = stringbuffer25.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdQ) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer26 = element.buf;
            attributeinfo.valueOffset = stringbuffer26.length();
            if (idQ != null) {
                stringbuffer26.append(idQ);
            }
            attributeinfo.valueLength = stringbuffer26.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer26.length();
            stringbuffer26.append("idQ");
            attributeinfo.nameLength = stringbuffer26.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTag) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer27 = element.buf;
            attributeinfo.valueOffset = stringbuffer27.length();
            if (tag != null) {
                stringbuffer27.append(tag);
            }
            attributeinfo.valueLength = stringbuffer27.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer27.length();
            stringbuffer27.append("tag");
            attributeinfo.nameLength = stringbuffer27.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdMso) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer28 = element.buf;
            attributeinfo.valueOffset = stringbuffer28.length();
            if (idMso != null) {
                stringbuffer28.append(idMso);
            }
            attributeinfo.valueLength = stringbuffer28.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer28.length();
            stringbuffer28.append("idMso");
            attributeinfo.nameLength = stringbuffer28.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        // getContent is written unconditionally
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attributeinfo = element.attributes[element.attributeCount++];
        attributeinfo.kind = 0;
        StringBuffer stringbuffer29 = element.buf;
        attributeinfo.valueOffset = stringbuffer29.length();
        if (content != null) {
            stringbuffer29.append(content);
        }
        attributeinfo.valueLength = stringbuffer29.length() - attributeinfo.valueOffset;
        attributeinfo.nameOffset = stringbuffer29.length();
        stringbuffer29.append("getContent");
        attributeinfo.nameLength = stringbuffer29.length() - attributeinfo.nameOffset;
        attributeinfo.prefixLength = 0;
        attributeinfo.namespace = XmlNamespace.unknownNamespace;
        if (hasInvalidateContentOnDrop) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer30 = element.buf;
            attributeinfo.valueOffset = stringbuffer30.length();
            stringbuffer30.append(invalidateContentOnDrop);
            attributeinfo.valueLength = stringbuffer30.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer30.length();
            stringbuffer30.append("invalidateContentOnDrop");
            attributeinfo.nameLength = stringbuffer30.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSize) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer31 = element.buf;
            attributeinfo.valueOffset = stringbuffer31.length();
            // The int size is turned back into its enumeration text. This dereferences transform,
            // so hasSize requires a writer built with a non-null transform.
            transform.sizeType.unmapEnumeration(stringbuffer31, size);
            attributeinfo.valueLength = stringbuffer31.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer31.length();
            stringbuffer31.append("size");
            attributeinfo.nameLength = stringbuffer31.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetSize) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attributeinfo = element.attributes[element.attributeCount++];
            attributeinfo.kind = 0;
            StringBuffer stringbuffer32 = element.buf;
            attributeinfo.valueOffset = stringbuffer32.length();
            if (getSize != null) {
                stringbuffer32.append(getSize);
            }
            attributeinfo.valueLength = stringbuffer32.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer32.length();
            stringbuffer32.append("getSize");
            attributeinfo.nameLength = stringbuffer32.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * The result is a shallow copy with its cursor cleared, so the copy is not bound to the cursor
     * of the original until sendEvent sets one.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiControlWriter3 customuicontrol0 = (CustomUiControlWriter3) super.clone();
            customuicontrol0.context = null;
            return customuicontrol0;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor c)
            throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor c)
            throws IOException {
        // The cursor is kept so that later calls to unbind and resolveRef can reach the current
        // element.
        context = c;
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener eventhandler = c.getEventHandler(XmlNamespace.ms_2009_customui);
        // When a customui handler is registered, it receives the control and becomes the handler
        // for this level's namespace. Otherwise a plain start-element event is sent.
        if (eventhandler != null) {
            ((CustomUiHandler3) eventhandler).start(state.elementId, state.element, this);
            state.namespaceHandler = eventhandler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor c)
            throws IOException {
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener eventhandler = c.getEventHandler(XmlNamespace.ms_2009_customui);
        // The end event mirrors sendEvent: it goes to the customui handler when one is registered,
        // and otherwise it is sent as a plain end-element event.
        if (eventhandler != null) {
            ((CustomUiHandler3) eventhandler).endCustomUiControlWriter3(state.elementId, state.element);
        } else {
            c.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor c, int i, StreamState streamstate)
            throws IOException {
        context = context;
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor c)
            throws IOException {
        // Reads the element end only when the parent element is not empty and the depth is greater
        // than 2. The method always reports 0.
        if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2) {
            c.readElementEnd(false);
        }
        return 0;
    }

    final MS2009CustomUiTransform transform;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean locked = false;
    public boolean showImage;
    public boolean hasShowImage;
    public String getShowImage;
    public boolean hasGetShowImage;
    public String image;
    public boolean hasImage;
    public String imageMso;
    public boolean hasImageMso;
    public String getImage;
    public boolean hasGetImage;
    public String screentip;
    public boolean hasScreentip;
    public String getScreentip;
    public boolean hasGetScreentip;
    public String supertip;
    public boolean hasSupertip;
    public String getSupertip;
    public boolean hasGetSupertip;
    public boolean enabled;
    public boolean hasEnabled;
    public String getEnabled;
    public boolean hasGetEnabled;
    public String label;
    public boolean hasLabel;
    public String getLabel;
    public boolean hasGetLabel;
    public String insertAfterMso;
    public boolean hasInsertAfterMso;
    public String insertBeforeMso;
    public boolean hasInsertBeforeMso;
    public String insertAfterQ;
    public boolean hasInsertAfterQ;
    public String insertBeforeQ;
    public boolean hasInsertBeforeQ;
    public boolean visible;
    public boolean hasVisible;
    public String getVisible;
    public boolean hasGetVisible;
    public String keytip;
    public boolean hasKeytip;
    public String getKeytip;
    public boolean hasGetKeytip;
    public boolean showLabel;
    public boolean hasShowLabel;
    public String getShowLabel;
    public boolean hasGetShowLabel;
    public String description;
    public boolean hasDescription;
    public String getDescription;
    public boolean hasGetDescription;
    public String id;
    public boolean hasId;
    public String idQ;
    public boolean hasIdQ;
    public String tag;
    public boolean hasTag;
    public String idMso;
    public boolean hasIdMso;
    public String content;
    public boolean invalidateContentOnDrop;
    public boolean hasInvalidateContentOnDrop;
    public int size;
    public boolean hasSize;
    public String getSize;
    public boolean hasGetSize;
    public XmlCursor context;
}
