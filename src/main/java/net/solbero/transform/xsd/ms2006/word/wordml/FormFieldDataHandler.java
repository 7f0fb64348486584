/*
 * Holds form-field data for a wordml element as up to five optional attributes: three strings and
 * two byte buffers, each paired with a has-flag. writeAttributes turns the flagged values into
 * attribute entries in the element's character buffer. Both write, for a fresh element, and
 * unbind, for the current element of the saved cursor, go through it. sendEvent saves the cursor
 * and reports the start to the wordml listener or to the generic handler. moveNextChild never
 * reports a child and only skips to the element's end.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FormFieldDataHandler implements Cloneable, CursorState
{
    final MS2006WordWordmlTransform transform;
    /**
     * unbind does its work only while this is true and clears it first, so the attributes are
     * rewritten once per pending period.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public String macroName;
    /**
     * Each has-flag, not whether the value is null, decides if the attribute is written; a set
     * flag with a null value gives an attribute with an empty value.
     */
    public boolean hasMacroName;
    public String name;
    public boolean hasName;
    public String menuHelp;
    public boolean hasMenuHelp;
    /**
     * Written hex-encoded under the attribute name bEncrypt.
     */
    public ByteBuffer encryptData;
    public boolean hasEncryptData;
    /**
     * Written hex-encoded under the attribute name cmg.
     */
    public ByteBuffer cmgData;
    public boolean hasCmgData;
    /**
     * Saved by sendEvent and needed by unbind and resolveRef; cleared in clones.
     */
    public XmlCursor reader;

    public FormFieldDataHandler(MS2006WordWordmlTransform transform)
    {
        this.transform = transform;
    }
    public FormFieldDataHandler()
    {
        transform = null;
    }

    public final void readData(XmlCursor reader) throws java.io.IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws java.io.IOException
    {
        if(!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo copyInfo = reader.levels[reader.elementLevel].element;
        ElementInfo tempInfo = reader.levels[reader.elementLevel].element;
        // The current element's buffer is protected before writeAttributes appends attribute text
        // to it.
        reader.protectBuffer(copyInfo.buf);
        writeAttributes(reader, tempInfo, copyInfo);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace rootNamespace, String rootName, ElementInfo tempInfo) throws java.io.IOException
    {
        // The name goes at offset 0 and its length is the whole buffer length, so the buffer is
        // expected to be empty after reset. The prefix, if any, follows the name, and the flagged
        // attributes come after both.
        tempInfo.reset();
        tempInfo.elementOffset = 0;
        tempInfo.buf.append(rootName);
        tempInfo.elementLength = tempInfo.buf.length();
        tempInfo.elementNamespace = rootNamespace;
        if (tempInfo.elementNamespace == tempInfo.defaultNamespace)
            tempInfo.prefixLength = 0;
        else {
            String prefix = tempInfo.mapNamespace(tempInfo.elementNamespace, resolver);
            tempInfo.prefixOffset = tempInfo.buf.length();
            tempInfo.buf.append(prefix);
            tempInfo.prefixLength = tempInfo.buf.length() - tempInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, tempInfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo copyInfo) throws java.io.IOException
    {
        copyInfo.modified = true;
        Object outputStream = null;

        // Attributes are emitted in the fixed order macroName, name, menuHelp, bEncrypt, cmg, so
        // attributeCount ends between 0 and 5 with the slots filled densely. With only hasName and
        // hasCmgData set, name takes slot 0 and cmg takes slot 1, for a count of 2.
        copyInfo.attributeCount = 0;
        if(hasMacroName)
        {
            // An existing slot object is reused; a new one is made only when the slot is null.
            if (copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            ElementInfo.AttributeInfo aInfo = copyInfo.attributes[copyInfo.attributeCount];
            copyInfo.attributeCount++;
            aInfo.kind = 0;
            StringBuffer buf = copyInfo.buf;
            // The value text is appended before the name text. With buf length 20 and macroName
            // "Run", this gives valueOffset 20, valueLength 3, nameOffset 23 and nameLength 9.
            aInfo.valueOffset = buf.length();
            if(macroName != null) buf.append(macroName);
            aInfo.valueLength = buf.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf.length();
            buf.append("macroName");
            aInfo.nameLength = buf.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasName)
        {
            if (copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            ElementInfo.AttributeInfo aInfo = copyInfo.attributes[copyInfo.attributeCount];
            copyInfo.attributeCount++;
            aInfo.kind = 0;
            StringBuffer buf = copyInfo.buf;
            aInfo.valueOffset = buf.length();
            if(name != null) buf.append(name);
            aInfo.valueLength = buf.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf.length();
            buf.append("name");
            aInfo.nameLength = buf.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasMenuHelp)
        {
            if (copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            ElementInfo.AttributeInfo aInfo = copyInfo.attributes[copyInfo.attributeCount];
            copyInfo.attributeCount++;
            aInfo.kind = 0;
            StringBuffer buf = copyInfo.buf;
            aInfo.valueOffset = buf.length();
            if(menuHelp != null) buf.append(menuHelp);
            aInfo.valueLength = buf.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf.length();
            buf.append("menuHelp");
            aInfo.nameLength = buf.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasEncryptData)
        {
            if (copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            ElementInfo.AttributeInfo aInfo = copyInfo.attributes[copyInfo.attributeCount];
            copyInfo.attributeCount++;
            aInfo.kind = 0;
            StringBuffer buf = copyInfo.buf;
            aInfo.valueOffset = buf.length();
            // HexCodec writes the buffer as text straight into buf, so valueLength counts the
            // characters it appended.
            if(encryptData != null) HexCodec.encode(encryptData, buf);
            aInfo.valueLength = buf.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf.length();
            buf.append("bEncrypt");
            aInfo.nameLength = buf.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasCmgData)
        {
            if (copyInfo.attributes[copyInfo.attributeCount] == null)
                copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
            ElementInfo.AttributeInfo aInfo = copyInfo.attributes[copyInfo.attributeCount];
            copyInfo.attributeCount++;
            aInfo.kind = 0;
            StringBuffer buf = copyInfo.buf;
            aInfo.valueOffset = buf.length();
            if(cmgData != null) HexCodec.encode(cmgData, buf);
            aInfo.valueLength = buf.length() - aInfo.valueOffset;
            aInfo.nameOffset = buf.length();
            buf.append("cmg");
            aInfo.nameLength = buf.length() - aInfo.nameOffset;
            aInfo.prefixLength = 0;
            aInfo.namespace = XmlNamespace.unknownNamespace;
        }
        return;
    }

    public final Object clone()
    {
        try
        {
            // The copy is shallow, so it shares the encryptData and cmgData buffer objects with
            // the original; only reader is cleared.
            FormFieldDataHandler cursor = (FormFieldDataHandler) super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (java.lang.CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws java.io.IOException
    {

    }

    public final void sendEvent(XmlCursor reader) throws java.io.IOException
    {
        this.reader = reader;
        ParseState pState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        // A registered wordml listener receives this state object and is recorded on
        // namespaceHandler; otherwise the generic startElement runs.
        if (eventHandler != null)
        {
            ((WordmlEventHandler) eventHandler).a(pState.elementId, pState.element, this);
            pState.namespaceHandler = eventHandler;
        }
        else
            reader.eventHandler.startElement(pState.element);
    }

    public final void sendEndEvent(XmlCursor reader) throws java.io.IOException
    {
        ParseState pState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventHandler != null)
            ((WordmlEventHandler) eventHandler).b(pState.elementId, pState.element);
        else
            reader.eventHandler.endElement(pState.element);
    }

    public boolean resolveRef(XmlCursor reader, int count, StreamState state) throws java.io.IOException
    {
        XmlCursor cursorRef = this.reader;
        this.reader = cursorRef;
        boolean result = false;
        // Reactivates the cursor from sendEvent and always returns false.
        this.reader.makeActive();
        return result;
    }

    public final int moveNextChild(XmlCursor reader) throws java.io.IOException
    {
        // Uses the parent level: an empty parent or a depth of 2 or less reads nothing. Otherwise
        // the cursor skips to the element's end, and 0 is returned in every case.
        ParseState pState = reader.levels[reader.elementLevel - 1];
        if(pState.element.elementEmpty || reader.elementLevel <= 2)
            return 0;
        reader.readElementEnd(false);
        return 0;
    }
}
