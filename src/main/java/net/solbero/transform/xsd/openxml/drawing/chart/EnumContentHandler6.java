/*
 * Handles a chart element whose text content is one token from DrawingChartTransform.tokenNames,
 * kept as enumIndex with 0 meaning no content. mapEnumeration turns text into an index through the
 * transform, and unmapEnumeration turns an index back into text. sendEvent stores the cursor in
 * context and passes the element to a registered chart listener or to the cursor's generic
 * handler. When pending is set, unbind rebuilds the content from enumIndex in that stored cursor's
 * current element, so sendEvent must have run first.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler6
    implements EnumerationMapper
    {
        DrawingChartTransform transform;
        public boolean modified;
        /**
         * Nothing in this class sets it to true; while it is true, unbind rewrites the content
         * from enumIndex.
         */
        public boolean pending;
        /**
         * Read by writeSimpleContent; 0 yields empty content, and any other value must be a valid
         * position in tokenNames.
         */
        public int enumIndex;
        public XmlCursor context;

        public EnumContentHandler6(DrawingChartTransform transform) {
            this.transform = transform;
        }

        public EnumContentHandler6() {
            this(null);
        }

        /**
         * Clears pending before reading, so content just parsed is not replaced by a rewrite
         * requested earlier.
         */
        @Override
        public void readData(XmlCursor cursor ) throws IOException
        {
            this.pending = false;
            cursor.readSimpleContent();
        }

        @Override
        public boolean isModified() {
            return this.modified;
        }

        @Override
        public void unbind() throws IOException
        {
            if (!this.pending) {
                return;
            }
            // Cleared before writing so that a second call appends nothing more.
            this.pending = false;
            final XmlCursor c = this.context;
            final ElementInfo eInfo = c.levels[c.elementLevel].element;

            c.protectBuffer(eInfo.buf);
            writeSimpleContent(c, eInfo);
        }
        
        @Override
        public void setVariables(XmlCursor c) {
        }

        /**
         * Appends the token for enumIndex at the end of e.buf and records its span; lookup is not
         * used. Example: buffer length 7 and a four-character token give simpleContentOffset 7 and
         * simpleContentLength 4, while enumIndex 0 gives length 0.
         */
        public void writeSimpleContent(TransformLookup lookup, final ElementInfo e) throws IOException
        {
            e.modified = true;
            StringBuffer b = e.buf;

            e.simpleContentOffset = e.buf.length();
            unmapEnumeration(b, enumIndex);

            e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
        }
        
        /**
         * Builds the element in e.buf in a fixed order: name, then a prefix if needed, then
         * content. Example: name "abc" with prefix "c" gives elementLength 3, prefixOffset 3,
         * prefixLength 1, content from 4.
         */
        @Override
        public void write
            (TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
             final String elementName, final ElementInfo e)
            throws IOException
        {
            // initialize fields
            e.reset();
            // Offset 0 and a length taken from the buffer size agree only if the buffer is empty
            // here.
            e.elementOffset = 0;
            e.buf.append(elementName);
            e.elementLength = e.buf.length();
            e.elementNamespace = namespace;

            if (e.elementNamespace != e.defaultNamespace )
            {
                String nsPrefix = e.mapNamespace(e.elementNamespace, resolver);
                e.prefixOffset = e.buf.length();
                e.buf.append(nsPrefix);
                e.prefixLength = e.buf.length() - e.prefixOffset;
            }
            else {
              e.prefixLength = 0;          
            }
            writeSimpleContent(lookup, e);
        }

        /**
         * Empty text maps to 0, which unmapEnumeration writes as nothing, so empty content stays
         * empty; other text is looked up through the transform.
         */
        @Override
        public int mapEnumeration(StringBuffer b, int offset, int length) throws TransformException {
            if (length == 0) {
                return 0;
            }
            return transform.lookupToken(b, offset, length);
        }

        @Override
        public void unmapEnumeration(StringBuffer b, int index) throws TransformException {
            if (index != 0) {             
                b.append(DrawingChartTransform.tokenNames[index]);
            }
        }

        @Override
        public void sendEvent(XmlCursor cursor ) throws IOException
        {

            this.context = cursor;

            final ParseState level = cursor.levels[cursor.elementLevel];
            final ElementInfo element = level.element;

            ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
            if (eh != null) {   
                ((ChartEventHandler) eh).handle(level.elementId, element, this);
            } else {
                cursor.eventHandler.startElement(element);
                // Text is reported only for non-empty content, so an empty element sends just a
                // start event.
                if (element.simpleContentLength > 0) {
                    cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
                }
            }
        }
        
        /**
         * Picks the receiver as sendEvent does, so the end reaches the same listener if
         * registration is unchanged.
         */
        @Override
        public void sendEndEvent(XmlCursor cursor ) throws IOException
        {
            
            final ParseState level = cursor.levels[cursor.elementLevel];
            ElementEventListener eh = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
            if (eh != null) {   
                ((ChartEventHandler) eh).endEnumContentHandler6(level.elementId, level.element);
            } else {
                cursor.eventHandler.endElement(level.element);
            }
        }

        @Override
        public int moveNextChild(XmlCursor cursor ) throws IOException
        {
            // consume the end of a non-empty element below the root levels
            if (! cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
                cursor.readElementEnd(false);
            }
            return 0;
        }

        @Override
        public boolean resolveRef(XmlCursor c, final int objectId, final StreamState ss)
        {
            return false;
        }
    }
