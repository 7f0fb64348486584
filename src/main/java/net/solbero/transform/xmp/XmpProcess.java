package net.solbero.transform.xmp;

import java.io.IOException;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.options.TargetOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.api.secure.SecureOptions.Properties.Property;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.XMLRawTransform;
import net.solbero.core.xml.XmlCursor;

/**
 * Process for an XMP packet stored as a document of its own. The packet is walked as raw XML and
 * its properties are written to the extract context by XmpHandler. The same walk is offered to
 * other processes (RDF, PDF metadata streams) through attachMetadataHandler.
 */
public class XmpProcess extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform,
        StreamConsumingTransform {

    /**
     * The namespaces XmpHandler tells apart. Any namespace not listed is NSUNKNOWN.
     */
    public enum XmlNamespace {
        NSRDF("http://www.w3.org/1999/02/22-rdf-syntax-ns#"),
        NSXMP("adobe:ns:meta/"),
        NSXMPMETA("http://ns.adobe.com/xap/1.0/"),
        NSDC("http://purl.org/dc/elements/1.1/"),
        NSPDF("http://ns.adobe.com/pdf/1.3/"),
        NSEXIF("http://ns.adobe.com/exif/1.0/", "http://ns.adobe.com/tiff/1.0/"),
        NSIPTC("http://iptc.org/std/Iptc4xmpCore/1.0/xmlns/"),
        NSUNKNOWN();

        private final String[] uris;

        XmlNamespace(String... uris) {
            this.uris = uris;
        }

        /**
         * Map a namespace URI to its namespace. Never returns null, so the result can be switched on.
         * @param uri the namespace URI of an element or attribute, may be null
         * @return the matching namespace, or NSUNKNOWN
         */
        public static XmlNamespace fromUri(String uri) {
            if (uri != null) {
                for (XmlNamespace ns : values()) {
                    // One namespace may own several URIs: NSEXIF matches both the exif and the
                    // tiff URI. NSUNKNOWN has none, so the loop never returns it.
                    for (String u : ns.uris) {
                        // The match is exact and case-sensitive, so a URI missing its trailing
                        // slash or hash is NSUNKNOWN.
                        if (u.equals(uri))
                            return ns;
                    }
                }
            }
            return NSUNKNOWN;
        }
    }

    public XmpProcess(ParentedTransform parent){
        parentTransform=parent;
    }

    @Override
    public void process() throws IOException{
        XMLRawTransform docTransform=new XMLRawTransform(this);
        // Properties written by the walk land between startContent and endContent. If the walk
        // throws, endContent is not called.
        extractContext.startContent(null,FileFormat.XMP);
        attachMetadataHandler(docTransform,parentStream,this,extractContext);
        extractContext.endContent();
    }

    /**
     * Walk an XMP packet and write its properties to the given writer.
     * @param docTransform the raw XML transform that reads the packet
     * @param source the packet
     * @param owner the process reporting the properties; it must also be a ScrubbingTransform
     * @param writer where the properties go
     */
    public static void attachMetadataHandler(XMLRawTransform docTransform, RandomAccessReader source,
            ProcessingTransform owner, DocumentWriter writer) throws IOException {
        docTransform.setSource(source);
        // The sink of a raw XML transform is an XmlCursor, which this cast relies on.
        XmlCursor cursor = (XmlCursor)docTransform.getSink();
        // The handler must be set before touchSubtree, which emits the events.
        cursor.setEventHandler(new XmpHandler(owner, writer));
        cursor.touchSubtree(true);
    }

    /**
     * The property set a property is reported under, from the set bits of its extra id, as the
     * OLE property sets file them.
     */
    public static TargetOption scrubOptionFor(Property property) {
        // The custom test comes first, so a custom property is custom whatever bits its extra id
        // has.
        if (property.isCustom())
            return SecureOptions.CustomProperties;
        // Summary is tested before statistics. For example, an extra id of 0x00300000 has both
        // bits and is filed as summary.
        if ((property.getExtraId() & 0x00100000) == 0x00100000)
            return SecureOptions.SummaryProperties;
        if ((property.getExtraId() & 0x00200000) == 0x00200000)
            return SecureOptions.StatisticProperties;
        // An extra id with neither bit set counts as content.
        return SecureOptions.ContentProperties;
    }

    DocumentWriter extractContext= null;

    @Override
    public void setExtractContext(DocumentWriter setContext) throws IOException {
        extractContext=setContext;
    }

    ScrubFilter scrubContext=null;
    @Override
    public void setScrubContext(ScrubFilter setContext) throws IOException {
        scrubContext = setContext;
    }

    /**
     Retrieve the scrub context
     @return the scrub context last set, or null
    */
    public ScrubFilter getScrubContext() {
        return scrubContext;
    }
    WritableStream contentContext= null;
}
