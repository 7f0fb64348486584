/*
 * Processes an RDF document. It opens an RDF content section in the extract writer, has XmpProcess
 * attach its metadata handler to an XML reader over the parent stream, then closes the section.
 * setExtractContext must be called before process, because process uses extractContext directly.
 * The scrub context is only stored and returned, and process does not use it.
 */
package net.solbero.transform.rdf;

import java.io.IOException;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.XMLRawTransform;
import net.solbero.transform.xmp.XmpProcess;

public class RdfProcess extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform,
        StreamConsumingTransform {

    public RdfProcess(ParentedTransform parent){
        parentTransform=parent;

    }

    @Override
    public void process() throws IOException{
        XMLRawTransform docTransform=new XMLRawTransform(this);
        extractContext.startContent(null,FileFormat.RDF);
        // Parsing and extraction happen inside this call, between the start and end of the content
        // section.
        XmpProcess.attachMetadataHandler(docTransform,parentStream,this,extractContext);
        extractContext.endContent();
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
