/*
 * Turns XmlEventHandler events into XML markup encoded as UTF-8, leaving subclasses to supply the
 * byte sink through the two add methods. This class passes add(char) only ASCII characters; others
 * are encoded to UTF-8 bytes first. Text and attribute values are escaped, while names, namespace
 * declarations, CDATA, comments and processing instructions are written as they are. Start and end
 * events adjust a nesting counter.
 */
package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.charmap.UnicodeUTF8;

public abstract class BaseXMLSerializer implements XmlEventHandler {
    /**
     * Scratch space for the bytes of one encoded character, reused by every call.
     */
    protected final byte[] charBytes = new byte[4];
    /**
     * Nesting depth: startElement raises it and endElement lowers it. It does not affect the
     * output here.
     */
    protected int level = 0;

    public BaseXMLSerializer() {

    }

    abstract protected void add(char c) throws IOException;

    abstract protected void add(byte c) throws IOException;

    @Override
    public void prolog(XmlProlog prolog) throws IOException{
        add('<');
        add('?');
        add('x');
        add('m');
        add('l');
        add(' ');
        for (int j = 0; j < prolog.attributeCount; j++) {
            put(prolog.buf, prolog.attributes[j].nameOffset, prolog.attributes[j].nameLength, false);
            add('=');
            add('"');
            put(prolog.buf, prolog.attributes[j].valueOffset, prolog.attributes[j].valueLength, true);

            add('"');
            add(' ');
        }
        add('?');
        add('>');
    }

    protected void put(String str) throws IOException {
        for(int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // A complete surrogate pair becomes one four-byte sequence. A lone surrogate goes
            // through put(char) by itself and comes out as a three-byte sequence.
            if (Character.isHighSurrogate(c) && i + 1 < str.length() && Character.isLowSurrogate(str.charAt(i + 1))) {
                putSupplementary(Character.toCodePoint(c, str.charAt(++i)));
            } else {
                put(c, true);
            }
        }
    }

    /**
     * Example: U+1F600 gives F0 9F 98 80, with the lead byte carrying the top three bits and each
     * of the three continuation bytes carrying six.
     */
    private void putSupplementary(int cp) throws IOException {
        add((byte)(0xF0 | (cp >> 18)));
        add((byte)(0x80 | ((cp >> 12) & 0x3F)));
        add((byte)(0x80 | ((cp >> 6) & 0x3F)));
        add((byte)(0x80 | (cp & 0x3F)));
    }

    /**
     * Covers the range [offset, offset + length); a pair is joined only when its low surrogate
     * also lies inside that range.
     */
    protected void put(StringBuffer buf, int offset, int length, boolean escape) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            char c = buf.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < offset + length && Character.isLowSurrogate(buf.charAt(i + 1))) {
                putSupplementary(Character.toCodePoint(c, buf.charAt(++i)));
            } else {
                put(c, escape);
            }
        }
    }

    /**
     * With escape set, the five XML special characters become entities. ASCII is written directly,
     * and every other char becomes a multi-byte UTF-8 sequence.
     */
    protected void put(char ch, boolean escape) throws IOException {
        if (escape) {
            switch(ch) {
            case '&':
                add('&');
                add('a');
                add('m');
                add('p');
                add(';');
                return;
            case '<':
                add('&');
                add('l');
                add('t');
                add(';');
                return;
            case '>':
                add('&');
                add('g');
                add('t');
                add(';');
                return;
            case '"':
                add('&');
                add('q');
                add('u');
                add('o');
                add('t');
                add(';');
                return;
            case '\'':
                add('&');
                add('a');
                add('p');
                add('o');
                add('s');
                add(';');
                return;
            }
            if (ch < 0x80) {
                add(ch);
                return;
            }
        } else {
            if (ch < 0x80) {
                add(ch);
                return;
            }
        }

        int bytesToWrite;
        final int byteMask = 0xBF;
        final int byteMark = 0x80;

        if (ch < 0x800) {
            bytesToWrite = 2;
        }
        else if (ch < 0x10000) {
            bytesToWrite = 3;
        }
        else if (ch < 0x200000) {
            bytesToWrite = 4;
        }
        else {
            bytesToWrite = 2;
            ch = '\ufffd';
        }

        // Bytes are filled from last to first. Each continuation byte keeps the low six bits
        // marked 10xxxxxx, and the first byte gets the lead mark for the length. For example,
        // U+00E9 gives 0xA9 as its last byte, and 3 combined with firstByteMark[2] as its first.
        int byteIndex = bytesToWrite;
        switch (bytesToWrite) { /* note: everything falls through. */
        case 4: charBytes[--byteIndex] = (byte)((ch | byteMark) & byteMask); ch >>= 6;
        case 3: charBytes[--byteIndex] = (byte)((ch | byteMark) & byteMask); ch >>= 6;
        case 2: charBytes[--byteIndex] = (byte)((ch | byteMark) & byteMask); ch >>= 6;
        case 1: charBytes[--byteIndex] =  (byte)(ch | UnicodeUTF8.firstByteMark[bytesToWrite]);
        }
        for (int i = 0; i < bytesToWrite; i++) {
            add(charBytes[i]);
        }
    }

    @Override
    public void processingInstruction(NameValueSpan encoding) throws IOException {
        add('<');
        add('?');
        put(encoding.buf, encoding.nameOffset, encoding.nameLength, false);
        add(' ');
        put(encoding.buf, encoding.valueOffset, encoding.valueLength, false);
        add('?');
        add('>');
    }

    @Override
    public void cdata(CDataSpan data) throws IOException {
        add('<');
        add('!');
        add('[');
        add('C');
        add('D');
        add('A');
        add('T');
        add('A');
        add('[');
        put(data.buf, data.dataOffset, data.dataLength, false);
        add(']');
        add(']');
        add('>');
    }

    @Override
    public void comment(CommentSpan data) throws IOException {
        add('<');
        add('!');
        add('-');
        add('-');
        put(data.buf, data.commentOffset, data.commentLength, false);
        add('-');
        add('-');
        add('>');
    }

    @Override
    public void startElement(ElementInfo info) throws IOException {
        add('<');
        if (info.elementNamespace != XmlNamespace.unknownNamespace && info.elementNamespace != info.defaultNamespace) {
            put(info.buf, info.prefixOffset, info.prefixLength, false);
            add(':');
        }
        put(info.buf, info.elementOffset, info.elementLength, false);
        for (int i = 0; i < info.specialAttributeCount; i++) {
        	ElementInfo.AttributeInfo attr = info.specialAttributes[i];
        	add(' ');
        	add('x');
            add('m');
            add('l');
            add('n');
            add('s');
            if(attr.prefixLength == 0) {
	            add('=');
	            add('\"');
	            put(info.buf, attr.valueOffset, attr.valueLength, false);
	            add('\"');
            }
            else {
            	add(':');
            	put(info.buf, attr.nameOffset, attr.nameLength, false);
            	add('=');
	            add('\"');
	            put(info.buf, attr.valueOffset, attr.valueLength, false);
	            add('\"');
            }
        }
        for (int i = 0; i < info.attributeCount; i++) {
        	ElementInfo.AttributeInfo attr = info.attributes[i];
            add(' ');
            if (attr.namespace != XmlNamespace.unknownNamespace) {
                put(info.buf, attr.prefixOffset, attr.prefixLength, false);
                add(':');
            }

            put(info.buf, attr.nameOffset, attr.nameLength, false);
            add('=');
            add('\"');
            put(info.buf, attr.valueOffset, attr.valueLength, true);
            add('\"');
        }

        add('>');
        level++;
    }

    @Override
    public void endElement(ElementInfo info) throws IOException {
    	level--;
        add('<');
        add('/');

        if (info.elementNamespace != XmlNamespace.unknownNamespace && info.elementNamespace != info.defaultNamespace) {
            put(info.buf, info.prefixOffset, info.prefixLength, false);
            add(':');
        }

        put(info.buf, info.elementOffset, info.elementLength, false);
        add('>');
    }

    @Override
    public void text(StringBuffer buf, int offset, int len) throws IOException {
        put(buf, offset, len, true);
    }

    @Override
    public void ignorableWhitespace(StringBuffer buf, int offset, int len) throws IOException {
    }

    @Override
    public void startDocument() throws IOException {

    }

    @Override
    public void endDocument() throws IOException {

    }
}
