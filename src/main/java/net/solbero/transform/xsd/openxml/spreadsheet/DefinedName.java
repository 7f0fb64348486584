/*
 * Binds a spreadsheet definedName element between a cursor's buffer-backed element record and
 * typed public fields, and writes those fields back out as offset/length runs in a shared buffer.
 * Reading starts when sendEvent stores the cursor in context; readAttributes then parses once per
 * binding, guarded by the bound flag: it resets the fields to defaults, copies the element's text,
 * and maps each attribute by its numeric kind. On output, write lays down the element name and
 * prefix, and writeAttributes appends the text and each present attribute. The has* flags decide
 * which optional attributes are emitted, and unbind pushes the current field values back into the
 * element the cursor is on.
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

/**
 * Each optional attribute has a value field and a has* presence flag. Boolean attributes also keep
 * a Default field, which resetState copies back into the value before each parse.
 */
public final class DefinedName
   implements Cloneable, CursorState
{
    // 193 definedName.@name
    public String name;
    // 131 definedName.@comment
    public String comment;
    /**
     * Presence flag: readAttributes sets it when the attribute appears, resetState clears it, and
     * writeAttributes emits the attribute only while it is true. Every other has* field follows
     * the same rule.
     */
    public boolean hasComment;
    // 845 definedName.@customMenu
    public String customMenu;
    public boolean hasCustomMenu;
    // 194 definedName.@description
    public String description;
    public boolean hasDescription;
    // 848 definedName.@help
    public String help;
    public boolean hasHelp;
    // 850 definedName.@statusBar
    public String statusBar;
    public boolean hasStatusBar;
    // 836 definedName.@localSheetId
    public long localSheetId;
    /**
     * Besides resetState, readAttributes also clears this flag when the attribute text does not
     * parse as a long.
     */
    public boolean hasLocalSheetId;
    // 413 definedName.@hidden
    public boolean hidden;
    /**
     * Filled once by initDefaults. resetState copies it into hidden so that an absent attribute
     * reads as its schema default.
     */
    public boolean hiddenDefault;
    public boolean hasHidden;
    // 838 definedName.@function
    public boolean function;
    public boolean functionDefault;
    public boolean hasFunction;
    // 1568 definedName.@vbProcedure
    public boolean vbProcedure;
    public boolean vbProcedureDefault;
    public boolean hasVbProcedure;
    // 1569 definedName.@xlm
    public boolean xlm;
    public boolean xlmDefault;
    public boolean hasXlm;
    // 840 definedName.@functionGroupId
    public long functionGroupId;
    public boolean hasFunctionGroupId;
    // 842 definedName.@shortcutKey
    public String shortcutKey;
    public boolean hasShortcutKey;
    // 1570 definedName.@publishToServer
    public boolean publishToServer;
    public boolean publishToServerDefault;
    public boolean hasPublishToServer;
    // 1571 definedName.@workbookParameter
    public boolean workbookParameter;
    public boolean workbookParameterDefault;
    public boolean hasWorkbookParameter;
    // definedName.content
    public String content;
    // parsing context
    public XmlCursor context;
    // state common for all definedName element readers
    final MsooxSpreadsheetTransform transform;
    /**
     * readAttributes sets this to false and isModified reports it. No method in this class sets it
     * to true.
     */
    public boolean modified;
    /**
     * True while the fields reflect the context element, which lets repeated readAttributes calls
     * return without reparsing. readData and unbind clear it.
     */
    public boolean bound;
    /**
     * Makes initDefaults run at most once per instance. clone copies the flag together with the
     * Default fields.
     */
    private boolean defaultsLoaded = false;


    /**
     * transform is handed to getElementAttributeIds when attributes are read, so parsing goes
     * through this instance.
     */
    public DefinedName(MsooxSpreadsheetTransform transform ) {
        this.transform = transform;
    }

    /**
     * transform is final, so an instance built this way keeps it null for its whole life.
     */
    public DefinedName() {
        transform = null;
    }

    // ----- internal processing

    // read simple content value
    @Override
    public final void readData( XmlCursor cursor)
       throws IOException
    {
        // Clearing bound first means the next readAttributes parses the new element instead of
        // returning the previous binding.
        bound = false;
        cursor.readSimpleContent();
    }
    
    // reset state of primitive attributes to default values
    public final void resetState( TransformLookup lookup)
       throws IOException
    {
        // The defaults are computed lazily on the first reset, not in the constructors.
        if (!defaultsLoaded) 
            initDefaults(lookup);
        
        // reset primitive attributes
        
        hasComment = false;
        // Only the presence flags and the boolean values are reset here. String and long fields
        // keep their old values, but writeAttributes skips them while their flag is false. name
        // has no flag and is overwritten only when @name appears; content is overwritten on every
        // readAttributes.
        hasCustomMenu = false;
        hasDescription = false;
        hasHelp = false;
        hasStatusBar = false;
        hasLocalSheetId = false;
        hidden = hiddenDefault;
        hasHidden = false;
        function = functionDefault;
        hasFunction = false;
        vbProcedure = vbProcedureDefault;
        hasVbProcedure = false;
        xlm = xlmDefault;
        hasXlm = false;
        hasFunctionGroupId = false;
        hasShortcutKey = false;
        publishToServer = publishToServerDefault;
        hasPublishToServer = false;
        workbookParameter = workbookParameterDefault;
        hasWorkbookParameter = false;
    }


    // initialize attribute default values
    private void initDefaults( TransformLookup lookup)
       throws IOException
    {
        // Each boolean default is made by binding the literal text "false" through
        // XsdBinding.bindBoolean over offset 0 and length 5, using a fresh StringBuffer each time.
        StringBuffer b = new StringBuffer( "false");
        hiddenDefault = XsdBinding.bindBoolean( b, 0, b.length());        
        b = new StringBuffer( "false");
        functionDefault = XsdBinding.bindBoolean( b, 0, b.length());        
        b = new StringBuffer( "false");
        vbProcedureDefault = XsdBinding.bindBoolean( b, 0, b.length());        
        b = new StringBuffer( "false");
        xlmDefault = XsdBinding.bindBoolean( b, 0, b.length());        
        b = new StringBuffer( "false");
        publishToServerDefault = XsdBinding.bindBoolean( b, 0, b.length());        
        b = new StringBuffer( "false");
        workbookParameterDefault = XsdBinding.bindBoolean( b, 0, b.length());        
        // Set only after all six defaults are bound, so an exception partway leaves the flag false
        // and the next reset tries again.
        defaultsLoaded = true;
    }


    // return true if element state is modified
    @Override
    public boolean isModified() {
        return modified;
    }

    // read attributes from current context element
    public final void readAttributes()
       throws IOException
    {
        // Once bound, the fields already hold this element's values, so parsing again would only
        // repeat the work.
        if (bound)
            return;
        bound = true;
        // A fresh binding starts out unmodified.
        modified = false;

        // context must already be set, normally by sendEvent; otherwise the field accesses below
        // fail.
        final XmlCursor cursor = context;
        // reset primitives to default values
        resetState( cursor);
        ElementInfo attInfo = cursor.levels[cursor.elementLevel].element;
        StringBuffer xml = attInfo.buf;
        int contentOffset = attInfo.simpleContentOffset;
        // The element text is cut from the current level's buffer by offset and length. For
        // example, offset 40 and length 6 give substring(40, 46).
        content = xml.substring( contentOffset, contentOffset + attInfo.simpleContentLength);
        // attInfo now refers to the attribute-id view built with transform. Each attribute reads
        // its value from the buffer of its own element record.
        attInfo = cursor.getElementAttributeIds( transform);
        for ( int i=0; i < attInfo.attributeCount; i++)
        {
            ElementInfo.AttributeInfo att = attInfo.attributes[i];
            xml = att.element.buf;
            int contentStart = att.valueOffset;
            int contentLength = att.valueLength;
            // kind holds the numeric id noted beside each field. Kinds not listed fall through the
            // switch and are ignored.
            switch( att.kind) { 
            case 193 :
                // definedName.@name                 
                name = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 131 :
                // definedName.@comment                 
                hasComment = true;
                comment = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 845 :
                // definedName.@customMenu                 
                hasCustomMenu = true;
                customMenu = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 194 :
                // definedName.@description                 
                hasDescription = true;
                description = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 848 :
                // definedName.@help                 
                hasHelp = true;
                help = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 850 :
                // definedName.@statusBar                 
                hasStatusBar = true;
                statusBar = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 836 :
                // definedName.@localSheetId                 
                hasLocalSheetId = true;
                // If parsing fails, for example on "abc", the flag goes back to false and
                // localSheetId keeps its earlier value. Long.parseLong rejects surrounding
                // whitespace and a leading "+" sign is accepted.
                try {
                    localSheetId = Long.parseLong( xml.substring( contentStart, contentStart + contentLength));
                } catch( NumberFormatException ignore) 
                { 
                    hasLocalSheetId = false;
                }
                break;
            case 413 :
                // definedName.@hidden                 
                hasHidden = true;
                // bindBoolean takes an offset and a length, whereas substring above takes an end
                // index.
                this.hidden = XsdBinding.bindBoolean( xml, contentStart, contentLength);
                break;
            case 838 :
                // definedName.@function                 
                hasFunction = true;
                function = XsdBinding.bindBoolean( xml, contentStart, contentLength);
                break;
            case 1568 :
                // definedName.@vbProcedure                 
                hasVbProcedure = true;
                vbProcedure = XsdBinding.bindBoolean( xml, contentStart, contentLength);
                break;
            case 1569 :
                // definedName.@xlm                 
                hasXlm = true;
                xlm = XsdBinding.bindBoolean( xml, contentStart, contentLength);
                break;
            case 840 :
                // definedName.@functionGroupId                 
                hasFunctionGroupId = true;
                try {
                    // Uses the same fallback as localSheetId: text that is not a long leaves the
                    // flag false.
                    functionGroupId = Long.parseLong( xml.substring( contentStart, contentStart + contentLength));
                } catch( NumberFormatException ignore) 
                { 
                    hasFunctionGroupId = false;
                }
                break;
            case 842 :
                // definedName.@shortcutKey                 
                hasShortcutKey = true;
                shortcutKey = xml.substring( contentStart, contentStart + contentLength);
                break;
            case 1570 :
                // definedName.@publishToServer                 
                hasPublishToServer = true;
                publishToServer = XsdBinding.bindBoolean( xml, contentStart, contentLength);
                break;
            case 1571 :
                // definedName.@workbookParameter                 
                hasWorkbookParameter = true;
                workbookParameter = XsdBinding.bindBoolean( xml, contentStart, contentLength);
                break;
            }
        }
    }


    // unbind current element
    @Override
    public final void unbind()
       throws IOException
    {
        // An element that was never bound, or was already unbound, is left alone.
        if (!bound)
            return;

        // Clearing bound before writing means a later readAttributes reparses what is written
        // here.
        bound = false;
        XmlCursor cursor;
        // Both names point at the same ElementInfo, the element at the cursor's current level.
        ElementInfo nodeInfo = (cursor = context).levels[cursor.elementLevel].element,
                    attInfo = cursor.levels[cursor.elementLevel].element;
        // Called on the element's buffer before writeAttributes appends the current field values
        // to it.
        cursor.protectBuffer(nodeInfo.buf);
        writeAttributes( context, attInfo, nodeInfo);
    }


    // write existing object to DOM tree 
    @Override
    public final void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace parentNamespace, String propertyName, ElementInfo dst)
       throws IOException
    {
        // The destination record is reset before the element name is written at offset 0.
        dst.reset();

        // write element name
        dst.elementOffset = 0;
        dst.buf.append( propertyName);
        // elementLength is the whole buffer length, which equals the name's length only when reset
        // leaves buf empty.
        dst.elementLength = dst.buf.length();
        dst.elementNamespace = parentNamespace;
        // This is a reference comparison. When the parent namespace is the default one, no prefix
        // is written.
        if (dst.elementNamespace == dst.defaultNamespace) {
            dst.prefixLength = 0;
        } else {
            // The mapped prefix text goes after the element name in the same buffer, with its own
            // offset and length.
            String namespaceName = dst.mapNamespace( dst.elementNamespace, resolver);
            dst.prefixOffset = dst.buf.length();
            dst.buf.append( namespaceName);
            dst.prefixLength = dst.buf.length() - dst.prefixOffset;
        }
        // The attributes follow in the same buffer, after the name and any prefix.
        writeAttributes( lookup, resolver, dst);
    }


    // write attributes to DOM tree 
    public final void writeAttributes( TransformLookup lookup, NamespaceResolver resolver, ElementInfo attInfo)
       throws IOException
    {
        // The record is marked modified whenever attributes are rewritten, whether they come from
        // write or unbind.
        attInfo.modified = true;
        StringBuffer xml = attInfo.buf;
        // The text is appended at the current end. A null content gives simpleContentLength 0.
        attInfo.simpleContentOffset = attInfo.buf.length();
        if (content != null) 
            xml.append( content);
        attInfo.simpleContentLength = attInfo.buf.length() - attInfo.simpleContentOffset; 
        ElementInfo.AttributeInfo att = null;
        // Restarting the count reuses existing AttributeInfo slots in order. newAttribute is
        // called only for a slot that is still null.
        attInfo.attributeCount = 0;
        // write element attribute
        // definedName.@name
        ElementInfo bi0;
        // @name is always emitted, even when name is null, in which case its value is empty.
        if ((bi0 = attInfo).attributes[bi0.attributeCount] == null) 
            bi0.attributes[bi0.attributeCount] = bi0.newAttribute();
        att = bi0.attributes[bi0.attributeCount]; 
        bi0.attributeCount++;
        // Written attributes get kind 0 rather than the numeric ids matched in readAttributes.
        att.kind = 0;
        xml = bi0.buf;
        // The value is appended before the name. For example, with a buffer of length 20 and name
        // "Print_Area", the result is valueOffset 20, valueLength 10, nameOffset 30 and nameLength
        // 4.
        att.valueOffset = xml.length();
        if (name != null) 
            xml.append( name);
        att.valueLength = xml.length() - att.valueOffset;
        att.nameOffset = xml.length();
        xml.append( "name");
        att.nameLength = xml.length() - att.nameOffset;
        // Prefix length 0 with the unknown namespace makes the attribute unprefixed.
        att.prefixLength = 0;
        att.namespace = XmlNamespace.unknownNamespace;
        // write element attribute
        // definedName.@comment
        if (hasComment) {
            ElementInfo bi1;
            if ((bi1 = attInfo).attributes[bi1.attributeCount] == null) 
                bi1.attributes[bi1.attributeCount] = bi1.newAttribute();
            att = bi1.attributes[bi1.attributeCount]; 
            bi1.attributeCount++;
            att.kind = 0;
            xml = bi1.buf;
            att.valueOffset = xml.length();
            if (comment != null) 
                xml.append( comment);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "comment");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@customMenu
        if (hasCustomMenu) {
            ElementInfo bi2;
            if ((bi2 = attInfo).attributes[bi2.attributeCount] == null) 
                bi2.attributes[bi2.attributeCount] = bi2.newAttribute();
            att = bi2.attributes[bi2.attributeCount]; 
            bi2.attributeCount++;
            att.kind = 0;
            xml = bi2.buf;
            att.valueOffset = xml.length();
            if (customMenu != null) 
                xml.append( customMenu);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "customMenu");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@description
        if (hasDescription) {
            ElementInfo bi3;
            if ((bi3 = attInfo).attributes[bi3.attributeCount] == null) 
                bi3.attributes[bi3.attributeCount] = bi3.newAttribute();
            att = bi3.attributes[bi3.attributeCount]; 
            bi3.attributeCount++;
            att.kind = 0;
            xml = bi3.buf;
            att.valueOffset = xml.length();
            if (description != null) 
                xml.append( description);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "description");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@help
        if (hasHelp) {
            ElementInfo bi4;
            if ((bi4 = attInfo).attributes[bi4.attributeCount] == null) 
                bi4.attributes[bi4.attributeCount] = bi4.newAttribute();
            att = bi4.attributes[bi4.attributeCount]; 
            bi4.attributeCount++;
            att.kind = 0;
            xml = bi4.buf;
            att.valueOffset = xml.length();
            if (help != null) 
                xml.append( help);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "help");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@statusBar
        if (hasStatusBar) {
            ElementInfo bi5;
            if ((bi5 = attInfo).attributes[bi5.attributeCount] == null) 
                bi5.attributes[bi5.attributeCount] = bi5.newAttribute();
            att = bi5.attributes[bi5.attributeCount]; 
            bi5.attributeCount++;
            att.kind = 0;
            xml = bi5.buf;
            att.valueOffset = xml.length();
            if (statusBar != null) 
                xml.append( statusBar);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "statusBar");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@localSheetId
        if (hasLocalSheetId) {
            ElementInfo bi6;
            if ((bi6 = attInfo).attributes[bi6.attributeCount] == null) 
                bi6.attributes[bi6.attributeCount] = bi6.newAttribute();
            att = bi6.attributes[bi6.attributeCount]; 
            bi6.attributeCount++;
            att.kind = 0;
            xml = bi6.buf;
            att.valueOffset = xml.length();
            // StringBuffer.append(long) writes decimal digits, so 3 becomes the one-character
            // value "3".
            xml.append( localSheetId);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "localSheetId");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@hidden
        if (hasHidden) {
            ElementInfo bi7;
            if ((bi7 = attInfo).attributes[bi7.attributeCount] == null) 
                bi7.attributes[bi7.attributeCount] = bi7.newAttribute();
            att = bi7.attributes[bi7.attributeCount]; 
            bi7.attributeCount++;
            att.kind = 0;
            xml = bi7.buf;
            att.valueOffset = xml.length();
            // StringBuffer.append(boolean) writes "true" or "false". A flag set from the source
            // therefore writes the value back even when it equals the default.
            xml.append( hidden);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "hidden");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@function
        if (hasFunction) {
            ElementInfo bi8;
            if ((bi8 = attInfo).attributes[bi8.attributeCount] == null) 
                bi8.attributes[bi8.attributeCount] = bi8.newAttribute();
            att = bi8.attributes[bi8.attributeCount]; 
            bi8.attributeCount++;
            att.kind = 0;
            xml = bi8.buf;
            att.valueOffset = xml.length();
            xml.append( function);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "function");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@vbProcedure
        if (hasVbProcedure) {
            ElementInfo bi9;
            if ((bi9 = attInfo).attributes[bi9.attributeCount] == null) 
                bi9.attributes[bi9.attributeCount] = bi9.newAttribute();
            att = bi9.attributes[bi9.attributeCount]; 
            bi9.attributeCount++;
            att.kind = 0;
            xml = bi9.buf;
            att.valueOffset = xml.length();
            xml.append( vbProcedure);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "vbProcedure");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@xlm
        if (hasXlm) {
            ElementInfo bi10;
            if ((bi10 = attInfo).attributes[bi10.attributeCount] == null) 
                bi10.attributes[bi10.attributeCount] = bi10.newAttribute();
            att = bi10.attributes[bi10.attributeCount]; 
            bi10.attributeCount++;
            att.kind = 0;
            xml = bi10.buf;
            att.valueOffset = xml.length();
            xml.append( xlm);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "xlm");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@functionGroupId
        if (hasFunctionGroupId) {
            ElementInfo bi11;
            if ((bi11 = attInfo).attributes[bi11.attributeCount] == null) 
                bi11.attributes[bi11.attributeCount] = bi11.newAttribute();
            att = bi11.attributes[bi11.attributeCount]; 
            bi11.attributeCount++;
            att.kind = 0;
            xml = bi11.buf;
            att.valueOffset = xml.length();
            // Written in decimal like localSheetId. The flag is false when the source text did not
            // parse, so no attribute is written in that case.
            xml.append( functionGroupId);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "functionGroupId");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@shortcutKey
        if (hasShortcutKey) {
            ElementInfo bi12;
            if ((bi12 = attInfo).attributes[bi12.attributeCount] == null) 
                bi12.attributes[bi12.attributeCount] = bi12.newAttribute();
            att = bi12.attributes[bi12.attributeCount]; 
            bi12.attributeCount++;
            att.kind = 0;
            xml = bi12.buf;
            att.valueOffset = xml.length();
            if (shortcutKey != null) 
                xml.append( shortcutKey);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "shortcutKey");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@publishToServer
        if (hasPublishToServer) {
            ElementInfo bi13;
            if ((bi13 = attInfo).attributes[bi13.attributeCount] == null) 
                bi13.attributes[bi13.attributeCount] = bi13.newAttribute();
            att = bi13.attributes[bi13.attributeCount]; 
            bi13.attributeCount++;
            att.kind = 0;
            xml = bi13.buf;
            att.valueOffset = xml.length();
            xml.append( publishToServer);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "publishToServer");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // write element attribute
        // definedName.@workbookParameter
        if (hasWorkbookParameter) {
            ElementInfo bi14;
            if ((bi14 = attInfo).attributes[bi14.attributeCount] == null) 
                bi14.attributes[bi14.attributeCount] = bi14.newAttribute();
            att = bi14.attributes[bi14.attributeCount]; 
            bi14.attributeCount++;
            att.kind = 0;
            xml = bi14.buf;
            att.valueOffset = xml.length();
            xml.append( workbookParameter);
            att.valueLength = xml.length() - att.valueOffset;
            att.nameOffset = xml.length();
            xml.append( "workbookParameter");
            att.nameLength = xml.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
    }


    // override clone() method
    @Override
    public final Object clone() {
        try {
            // super.clone copies every field shallowly, so the clone shares transform and the same
            // string references.
            DefinedName o = (DefinedName)super.clone();
            // context is cleared so the copy is not tied to the cursor. sendEvent must set it
            // again before readAttributes or unbind can be used on the clone.
            o.context = null;
            return o;
        } catch (CloneNotSupportedException ignore) {            
            // Never happens. 
        }
        // Reached only if super.clone throws. The catch block swallows that exception and this
        // Error is thrown instead.
        throw new Error("Can't happen???");
    }


    // send SAX-compatible event to output handler
    @Override
    public final void sendEvent( final XmlCursor cursor)
       throws IOException
    {
        // Stores the cursor that readAttributes, unbind and resolveRef later read through context,
        // so this call must come first.
        context = cursor;
        final ParseState nodeInfo = cursor.levels[cursor.elementLevel]; 
        ElementEventListener handler;
        // When a spreadsheet-namespace handler is registered, it is cast to
        // SpreadsheetEventHandler and given this binder. It is also recorded as the level's
        // namespaceHandler.
        if ((handler = cursor.getEventHandler( XmlNamespace.openxml_spreadsheet)) != null) {
            SpreadsheetEventHandler sh = (SpreadsheetEventHandler)handler;
            sh.handle( nodeInfo.elementId, nodeInfo.element, this);
            nodeInfo.namespaceHandler = handler;
        } else {
            // Without a namespace handler, generic events are sent. A text event follows only when
            // the element has at least one character of content.
            cursor.eventHandler.startElement( nodeInfo.element);
            if (nodeInfo.element.simpleContentLength > 0) 
                cursor.eventHandler.text( nodeInfo.element.buf, nodeInfo.element.simpleContentOffset, nodeInfo.element.simpleContentLength);
        }
    }


    // send SAX compatible end element event
    @Override
    public final void sendEndEvent( final XmlCursor cursor)
       throws IOException
    {
        final ParseState nodeInfo = cursor.levels[cursor.elementLevel]; 
        ElementEventListener handler;
        // Uses the same handler lookup as sendEvent, so the end event goes to the same kind of
        // receiver as the start event.
        if ((handler = cursor.getEventHandler( XmlNamespace.openxml_spreadsheet)) != null) {
            SpreadsheetEventHandler sh = (SpreadsheetEventHandler)handler;
            sh.endDefinedName( nodeInfo.elementId, nodeInfo.element);
        } else
            cursor.eventHandler.endElement( nodeInfo.element);
    }

    // set internal variables from current context element
    @Override
    public void setVariables( final XmlCursor cursor)
       throws IOException
    {
        // There is nothing to copy for this element, so the call returns at once.
        return;

    }

    @Override
    public boolean resolveRef( final XmlCursor cursor, final int namespaceId, final StreamState streamState)
        throws IOException
    {
        // save current context
        XmlCursor oldContext = context;
        // The result is always false here. The context is saved and then restored unchanged before
        // it is reactivated.
        boolean result = false;
        // restore saved context and make it active again
        context = oldContext;
        // makeActive is called on context, so context must be non-null, which it is once sendEvent
        // has run.
        context.makeActive();
        return result;
    }

    // move current context to next child element
    @Override
    public final int moveNextChild( XmlCursor cursor)
       throws IOException
    {
        // The parent level is read before elementLevel > 2 is tested, so elementLevel must be at
        // least 1. The element end is consumed only when the parent is not empty and the nesting
        // is deeper than two.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd( false);
        }
        // Always returns 0, whether or not an element end was read.
        return 0;
    }


}
