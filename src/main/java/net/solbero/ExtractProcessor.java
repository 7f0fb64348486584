package net.solbero;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.transform.stream.StreamSource;

import net.solbero.api.BasicRequest;
import net.solbero.api.FileFormat;
import net.solbero.api.SimpleChannel;
import net.solbero.api.elements.BaseElementHandler;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.extract.ExtractOptions;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.OptionSet;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.BufferedChannelStream;
import net.solbero.core.ChannelOutputStream;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.Logger2;
import net.solbero.core.OleStorageObject;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.StreamInputAdapter;
import net.solbero.core.StreamRange;
import net.solbero.core.Storage;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMap;

/**
 * The ExtractProcessor class is responsible for received events from the 
 * the lower layers of the process and processing them. 
 *
 */
public class ExtractProcessor extends ElementWriter {
    /**
     * Construct and initialize a processor object
     * 
     * @param request a description of the request we are processing
     * @param srcformat the format of the input document we are processing
     * @throws IOException 
     */
    public ExtractProcessor(BasicRequest request,
                            FileFormat srcformat,
                            ScrubFilter context,
                            Logger2 logger) throws IOException {

        super(request, srcformat, context, logger);
    
        exportFormats = request.getOption(ExtractOptions.EmbeddingExportList);
        // An empty export list is treated the same as no list, so later code needs only a null
        // check.
        if (exportFormats != null && exportFormats.length == 0) {
            exportFormats = null;
        }
        exportDirectory = request.getOption(ExtractOptions.EmbeddingExportDirectory);

        exportBaseName = request.getOption(ExtractOptions.EmbeddingExportBaseFileName);
        // Default base name: the source file's name followed by ".export.", or else "export".
        if (exportBaseName == null) {
            FileOptionValue tmp = request.getOption(SecureOptions.SourceDocument);
            if (tmp != null && tmp.isFile()) {
                exportBaseName = tmp.getFile().getName() + ".export.";
            }
            else {
                exportBaseName = "export";
            }
        }
        
        includeLocators = request.getOption(SecureOptions.IncludeLocators);

        exportCounter = 1;

        response.setOption(ExtractOptions.SourceFormat, srcformat);

        if (request.getOption(SecureOptions.OutputType) ==
            SecureOptions.OutputTypeOption.NoOutput) {
            // NoOutput still needs a handler so the rest of the code can call it; the empty
            // anonymous handler ignores every event.
            this.handler = new BaseElementHandler() {};
        }
        else if (request.getOption(SecureOptions.OutputType) == 
                 SecureOptions.OutputTypeOption.ToHandler) {
            this.handler = request
                .getOption(ExtractOptions.ElementHandler);
            if (handler == null) {
                throw new TransformException("The ElementHandler option must be set if " +
                                             "OutputType option is set to ToHandler");
            }
        }
        else if (request.getOption(SecureOptions.OutputType) == 
             SecureOptions.OutputTypeOption.ToXML) {

            //
            // For XML output, we need a 'ResultDocument' to receive
            // the data and an optional 'ResultTransform' to process
            // it.
            //
            //
            FileOptionValue dst = request
                .getOption(ExtractOptions.ResultDocument);

            if (dst == null) {
                throw new TransformException("The ResultDocument option must be set when " +
                                             "the OutputType option is set to ToXML");
            }

            //
            // If we have a transform, we're going to insert it into
            // the SAX pipeline, otherwise we're going to write a
            // raw XML document.
            //
            boolean hasXslt = request.getOption(ExtractOptions.TransformResult);
            FileOptionValue xslt = request
                .getOption(ExtractOptions.ResultTransform);

            //
            // have a transform. See if we have the xslt document that we
            // need to apply.
            //
            StreamSource xsltSource = null;
            if (hasXslt && xslt == null) {
                throw new TransformException("The ResultTransform option must be set when " +
                                             "the TransformResult option is set to true");
            }
            else {
                if (hasXslt) {
                    switch (xslt.getType()) {
                    // Option types used here: 1 file, 2 URL, 3 input stream, 4 file channel, 5
                    // byte buffer, 6 simple channel, 7 output stream. Only the streams opened here
                    // (file, URL) are marked to be closed by close().
                    case 1:
                        transformStream =
                            new FileInputStream(xslt.getFile());
                        closeTransformStream = true;
                        xsltSource = new StreamSource(transformStream);
                        xsltSource.setSystemId(xslt.getFile().getAbsolutePath());
                        break;
                        
                    case 2:
                        transformStream =
                            xslt.getURL().openStream();
                        closeTransformStream = true;
                        xsltSource = new StreamSource(transformStream);
                        StringBuffer sb = new StringBuffer(xslt.getURL().toString());
                        // The URL is cut back to its last '/' so that relative includes in the
                        // stylesheet resolve against its directory. A URL with no '/' would run
                        // past index 0 and throw.
                        for (int i = sb.length() - 1; sb.charAt(i) != '/'; i--) {
                            sb.deleteCharAt(i);
                        }
                        xsltSource.setSystemId(sb.toString());
                        break;
                        
                    case 3:
                        transformStream =
                            xslt.getInputStream();
                        break;
                        
                    case 4:
                        transformStream =
                            Channels.newInputStream(xslt.getFileChannel());
                        break;
                        
                    case 5:
                        throw new IllegalArgumentException("ResultTransform may not be a ByteBuffer");

                    case 6:
                        SimpleChannel channel = xslt.getSimpleChannel();
                        // bit 1: the channel supports reading
                        if ((channel.supports() & 1) == 1) {

                            transformStream =
                                new StreamInputAdapter(new BufferedChannelStream(channel));
                        }
                        else {
                            throw new TransformException("The SimpleChannel provided through " +
                                                         "the ResultTransform option must " +
                                                         "support read");
                        }
                        break;
                        
                    case 7:
                        throw new IllegalArgumentException("ResultTransform may not be an OutputStream");
                        
                    default:
                        throw new IllegalArgumentException("The ResultTransform option is of unknown type");
                    }
                }
            }
                
            switch (dst.getType()) {
            case 1:
                // Only a file opened here is closed by this object; caller-supplied streams and
                // channels remain the caller's to close.
                resultStream = new FileOutputStream(dst.getFile());
                closeResultStream = true;
                break;
                
            case 3:
                throw new IllegalArgumentException("ResultDocument may not be an InputStream");

            case 4:
                resultStream = Channels.newOutputStream(dst.getFileChannel());
                break;
                
            case 5:
                throw new IllegalArgumentException("ResultDocument may not be a ByteBuffer");

            case 6:
                SimpleChannel channel = dst.getSimpleChannel();
                // bit 2: the channel supports writing
                if ((channel.supports() & 2) == 2) {

                    resultStream = new ChannelOutputStream(channel);
                }
                else {
                    throw new TransformException("The SimpleChannel provided through " +
                                                 "the ResultDocument option must " +
                                                 "support write");
                }
                break;
                
            case 7:
                resultStream = dst.getOutputStream();
                break;
                
            default:
                throw new IllegalArgumentException("The ResultDocument option is of unknown type");
            }

            //
            // If no transform simply dump the text to an XML file.
            //
            if (!hasXslt) {
                this.handler = new SaxHandler(resultStream);
            }
            else {
                // A stylesheet from a file or URL is passed with its system id. One from a bare
                // stream or channel is passed as a stream, without a base location.
                if (xsltSource != null) {
                    this.handler = new SaxHandler(resultStream,
                                                  xsltSource);
                }
                else if (transformStream != null) {
                    this.handler = new SaxHandler(resultStream,
                                                  transformStream);
                }
                else {
                    throw new IllegalArgumentException("The ResultTrasnform option is invalid");
                }
            }
        }
        else if (request.getOption(SecureOptions.OutputType) == 
                 SecureOptions.OutputTypeOption.ToText) {

            //
            // For A simple text file, we need a 'ResultDocument' to receive
            // the data.
            //
            //
            FileOptionValue dst = request
                .getOption(ExtractOptions.ResultDocument);

            if (dst == null) {
                throw new TransformException("The ResultDocument option must be set when " +
                                             "the OutputType option is set to " +
                                             "OUTPUTTYPE_TOTEXT");
            }


            ByteSink writer;

            //
            // Create the writer object that abstracts the output
            // specified for the document
            //
            switch (dst.getType()) {
            case 1:
                writer = new FileWriter(dst.getFile());
                break;
                
            case 3:
                throw new IllegalArgumentException("ResultDocument may not be an InputStream");

            case 4:
                writer = new FileChannelWriter(dst.getFileChannel());
                break;
                
            case 5:
                throw new IllegalArgumentException("ResultDocument may not be a ByteBuffer");

            case 6:
                SimpleChannel channel = dst.getSimpleChannel();
                // bit 2: the channel supports writing
                if ((channel.supports() & 2) == 2) {
                    writer = new ChannelWriter(channel);
                }
                else {
                    throw new TransformException("The SimpleChannel provided through " +
                                                 "the ResultDocument option must " +
                                                 "support write");
                }
                break;
                
            case 7:
                // A FileOutputStream is written through its channel. Closing that writer closes
                // the channel, and with it the caller's stream.
                if (dst.getOutputStream() instanceof FileOutputStream) {
                    writer = new FileOutputChannelWriter((FileOutputStream)dst.getOutputStream());
                }
                else {
                    writer = new StreamWriter(dst.getOutputStream());
                }
                break;
                
            default:
                throw new IllegalArgumentException("The ResultDocument option is of unknown type");
            }

            
            //
            // Create the encoding specific writer based
            // on the requested encoding
            //
            TextSink sink;
            if (request.getOption(SecureOptions.ToTextEncoding) ==
                SecureOptions.ToTextEncodingOption.UTF8) {
                sink = new Utf8Writer(writer);
            }
            else {
                sink = new UnicodeWriter(writer);
            }

            this.handler = new ParagraphHandler(sink);
        }
            
        
        //
        // From here on down, is common code for all the
        // handlers to manage the char buffer.
        //
        this.charBuffer = handler.getCharBuffer(512);
        if (charBuffer == null) {
            this.charBuffer = CharBuffer.allocate(512);
        }

        this.startRoot();

        String document_name;
        String document_path;
        FileOptionValue source;
        source = request.getOption(ExtractOptions.SourceDocument);
        switch (source.getType()) {
        case 1:
            document_path = source.getFile().getAbsolutePath();
            document_name = source.getFile().getName();
            break;
            
        case 3:
            document_path = "InputStream object";
            document_name = "InputStream object";
            break;
            
        case 4:
            document_path = "FileChannel object";
            document_name = "FileChannel object";
            break;

        case 5:
            document_path = "ByteBuffer object";
            document_name = "ByteBuffer object";
            break;

        case 6:
            document_path = "SimpleChannel object";
            document_name = "SimpleChannel object";
            break;

        default:
            document_path = "Unknown";
            document_name = "Unknown";
            break;
        }

        if (!request.getOption(ExtractOptions.ExcludeProcessingInfoElement)) {
            this.startProcessingInfo(document_name,
                                     document_path,
                                     new Date(),
                                     userName,
                                     osInfo,
                                     vmInfo);
            this.endProcessingInfo();
        }
    }

    /**
     * Getter for the scrubContext property
     * 
     * @return value of the scrubContext property
     */
    public ScrubFilter getScrubContext() { return scrubContext; }
    
    /**
     * Indicate if this context has a ScrubContext
     */
    public boolean hasScrubContext() { return scrubContext != null; }

    /**
     * Flush any characters buffered in the CharBuffer to the handler.
     * 
     * @throws IOException if an IO error occurs during the flush
     */
    @Override
    public void flush() throws IOException {
        // Flush only when something is buffered, so the handler never receives an empty text
        // event. The flip/clear pair switches the buffer between write mode and read mode.
        if (charBuffer.position() != 0) {
            charBuffer.flip();
            handler.text(charBuffer);
            charBuffer.clear();
        }
    }

    /**
     * 
     */
    public ScrubAction startEmbeddedContent(EmbeddedContentElementType type,
                                            String description,
                                            FileFormat format,
                                            long key,
                                            boolean isReplaceable,
                                            long maxReplacementSize,
                                            FileFormat[] possibleReplacementFormats,
                                            ByteBuffer longerData,
                                            RandomAccessReader source) throws IOException {

        return this.startEmbeddedContent(type,
                                         description,
                                         format,
                                         key,
                                         isReplaceable,
                                         maxReplacementSize,
                                         possibleReplacementFormats,
                                         new DataLocation(source, longerData));
    }

    /**
     * 
     */
    public ScrubAction startEmbeddedContent(EmbeddedContentElementType type,
                                            String description,
                                            FileFormat format,
                                            long key,
                                            boolean isReplaceable,
                                            long maxReplacementSize,
                                            FileFormat[] possibleReplacementFormats,
                                            ByteBuffer longerData,
                                            Storage source) throws IOException {

        return this.startEmbeddedContent(type,
                                         description,
                                         format,
                                         key,
                                         isReplaceable,
                                         maxReplacementSize,
                                         possibleReplacementFormats,
                                         new DataLocation(source, longerData));
    }

    /**
     * 
     */
    @Override
    public ScrubAction startEmbeddedContent(EmbeddedContentElementType type,
                                            String description,
                                            FileFormat format,
                                            long key,
                                            boolean isReplaceable,
                                            long maxReplacementSize,
                                            FileFormat[] possibleReplacementFormats,
                                            DataLocation location) throws IOException {

        boolean pushedOut = false;
        boolean exportDoc = false;
        boolean needsRecurse = false;

        if (format == null) {
            format = FileFormat.UNKNOWN;
        }
        ScrubAction result = new ScrubAction();
        // Action 1 is the default result. Action 0 is set below when the content was recursed into
        // or replaced in place, and action 2 when the caller must insert the replacement stream
        // itself.
        result.setAction(1);

        // Buffered text must reach the handler before the embedded-content element starts, so that
        // text and elements stay in document order.
        this.flush();

        DocumentWriter.State state = null;
        this.embeddedContent.type = type;
        this.embeddedContent.description = description;
        this.embeddedContent.key = key;

        ContainerLevel effContainer = null;
        ContainerLevel effTarget = null;

        // Export is done only when a non-empty export list was given; an empty list was turned
        // into null in the constructor.
        boolean needsExport = (this.exportFormats == null) ? false : true;
        // Recursion is checked only while the current depth is below the limit, which bounds
        // nesting of embedded documents.
        boolean needsCheckRecurse  = (this.recurseList != null &&
                                      this.currentDepth < this.recurseDepth) ? true : false;

        try {
            switch(location.getType()) {

            case COPYTO:
                if (format == null) {
                    throw new IllegalArgumentException("Format may not be null when embedding " +
                                                       "is of type COPYTO");
                }
                
                //
                // If the source is copy to, we don't know anything about the
                // content of the data, so we disable recursion.
                //
                needsCheckRecurse = false;
                break;

            case NODATA:
                //
                // There is no data for this embedding, so we can't allow
                // replacement, export or recursion. We'll just leave this
                // embedding alone.
                //
                if (isReplaceable) {
                    isReplaceable = false;
                }                
                needsExport = false;
                needsCheckRecurse = false;
                break;

            case STREAM:
                //
                // Create a ContainerLevel object to process the data at this
                // level of the input stream.
                //
                if (needsExport || needsCheckRecurse) {
                    // A slow location is wrapped as it is, without looking for a leaf container,
                    // so the target is the container itself.
                    if (location.isStreamSlow()) {
                        effContainer = new ContainerLevel(location, format);
                        effTarget = effContainer;
                        //
                        // Because the location of the data is in some way slow in
                        // comparison to a memory stream, we suppress replaceability.
                        //
                        isReplaceable = false;
                    }
                    else {
                        effContainer = new ContainerLevel(location.getStream(), format);
                        // Descend to the innermost container so the reported format and the export
                        // describe the real payload, not its wrapper.
                        effTarget = effContainer.findLeafContainer();

                        //
                        // If we're not dealing with a direct encapsulation, our
                        // target cannot be replaced.
                        //
                        if (!effTarget.isRelatedTo(effContainer)) {
                            isReplaceable = false;
                        }
                     }
                     //
                     // Continue with the format of the leaf container.
                     //
                     format = effTarget.format;
                }
                break;

            case STORAGE:

                if (needsExport || needsCheckRecurse) {
                    //
                    // Grab the nearest storage container, and then discover
                    // any additional storage levels inside it.
                    //
                    effContainer = new ContainerLevel(location.getStorage(), format);
                    effTarget = effContainer.findLeafContainer();

                    //
                    // If we're not dealing with a direct encapsulation, our
                    // target cannot be replaced.
                    //
                    if (!effTarget.isRelatedTo(effContainer)) {
                        isReplaceable = false;
                    }

                    //
                    // Continue with the format of the leaf container.
                    //
                    format = effTarget.format;
                }
                break;
                
            default:
                break;
            }

            //
            // If we are exporting look through our list of export formats
            //
            if(needsExport) {
                for (FileFormat f : exportFormats) {
                    if (format.is(f)) {
                        // The shared option set is cleared before each export so that settings
                        // from a previous embedding, such as replacement options, do not carry
                        // over.
                        exportOptions.clearAllOptions();
            
                        //
                        // If we got to here then we know we're exporting the embedded
                        // document, so we have to set up those options.
                        //
                        File exportFile = new File(exportDirectory,
                                               exportBaseName + exportCounter++ + "." + format.getExtension());
                        exportOptions.setOption(ExtractOptions.ExportDocument, exportFile);

                        //
                        // Now if we are replaceable then set-up those options for the user.
                        //
                        if (isReplaceable) {
                            exportOptions.setOption(ExtractOptions.ExportMaximumReplacementSize,
                                                    maxReplacementSize);
                            if (possibleReplacementFormats == null) {
                                // COPYTO data is not inspected, so the only replacement format
                                // offered is the declared one.
                                if (location.getType() == DataLocation.SourceType.COPYTO) {
                                    possibleReplacementFormats = new FileFormat[] { format };
                                }
                                else {
                                    ContainerLevel replaceTarget = effTarget;
                                    // For a direct encapsulation the outer container is what gets
                                    // replaced, and its kind (stream or storage) decides which
                                    // replacement formats are allowed.
                                    if (effTarget.isRelatedTo(effContainer)) {
                                        replaceTarget = effContainer;
                                    }

                                    if (replaceTarget.levelType == DataLocation.SourceType.STREAM) {
                                        possibleReplacementFormats = new FileFormat[] { format };
                                    }
                                    else if (replaceTarget.levelType == DataLocation.SourceType.STORAGE) {
                                        possibleReplacementFormats = new FileFormat[] { FileFormat.DOCFILE };
                                    }
                                    else {
                                        throw new IllegalArgumentException("Unknown container type during export check");
                                    }
                                }
                            }
                            exportOptions.setOption(ExtractOptions.ExportPossibleReplacementFormats,
                                                    possibleReplacementFormats);
                        }
                        exportDoc = true;
                        // Only the first export format that matches is used.
                        break;
                    }
                }
            }

            if (needsCheckRecurse) {
                //
                // We need to decide if we want to recurse inside this
                // item. If we do then we tell the user that we've skipped
                // processing so they know to look for our interal
                // recursion.
                //
                needsRecurse = shouldRecurse(effTarget.format);
            }

            //
            // Now we can report the embedded content to the handler
            //
            this.embeddedContent.format = format;
            this.embeddedContent.isReplaceable = isReplaceable;
            this.embeddedContent.exportOptions = (exportDoc) ? this.exportOptions : null;
            this.handler.startEmbeddedContent(embeddedContent);
            // After the element is pushed, any failure must unwind to the saved state rather than
            // open a new element. pushedOut records which of the two cases applies.
            this.pushElement(embeddedContent);
            pushedOut = true;
            state = this.getState();
        
            //
            // Begin exporting the document if it's going out
            //
            if (exportDoc) {
                FileOptionValue exportKey = exportOptions.getOption(ExtractOptions.ExportDocument);
                if (exportKey != null) {

                    //
                    // Do quick cleanup - if this is going to a file, kill that file.
                    //
                    if (exportKey.getType() == 1) {
                        if (exportKey.getFile().exists()) {
                            exportKey.getFile().delete();
                        }
                    }

                    //
                    // We have an export key. Create the output and then process input data.
                    //
                    WritableStream dst = null;
                    try {
                        dst = StreamFactory.createWritableFromFileOption(exportKey);
                        if (location.hasExtraHeader()) {
                            // An extra header from the location is written ahead of the payload so
                            // that the exported file is complete on its own.
                            dst.putBytes(location.getExtraHeader().array());
                        }

                        if (location.getType() == DataLocation.SourceType.COPYTO) {
                            location.copyTo(dst);
                        }
                        else {
                            ContainerLevel copyFull = effTarget;
                            // When the leaf sits directly inside its parent, the parent is
                            // exported so that the wrapper the leaf needs is kept.
                            if (effTarget.isRelatedToParent()) {
                                copyFull = effTarget.parent;
                            }

                            if (copyFull.levelType == DataLocation.SourceType.STREAM) {
                                RandomAccessReader src = copyFull.getStream();
                                // Rewind the reader first, because earlier format detection may
                                // have moved it.
                                src.setPosition(0L);
                                src.copyTo(dst);
                            }
                            else if (copyFull.levelType == DataLocation.SourceType.STORAGE) {
                                if (copyFull.storage instanceof OleStorageObject) {
                                    ((OleStorageObject)copyFull.storage).persistToDocfile(dst);
                                }
                                else {
                                    throw new IllegalArgumentException("Storage is not MicrosoftDocfileStorage during export");
                                }
                            }
                            else {
                                throw new IllegalArgumentException("Unknown container type during export");
                            }
                        }
                    }
                    catch(IOException ex) {
                        logger.logException("Caught IOException while exporting embedding of type " +
                                            format.getName() + " to "+ exportKey.toString(), ex);
                    }
                    finally {
                        if (dst != null) {
                            dst.close();
                        }
                    }
                }
            }            

            // doRecurse is called only when recursion was chosen. A successful recursion sets
            // action 0, which tells the caller the content was handled here.
            if (needsRecurse && doRecurse(effTarget, location)) {
                result.setAction(0);
            }

            //
            // Handle the processing of the rest of the media, if available
            // and desired, export complete.
            //
            if (exportDoc) {
                // The handler gets its chance to set the ExportReplace options only after the
                // export file has been written.
                handler.processEmbeddedContent(embeddedContent);
                //
                // At this poiint the processor may have finished with new data.
                // If so, we redirect the data to be inserted there.
                //
                if (exportOptions.getOption(ExtractOptions.ExportReplace)) {
                    // Replacement is refused if the content was marked non-replaceable, for
                    // example because it had no data, was slow, or was not a direct encapsulation.
                    if (!isReplaceable) {
                        throw new TransformException("Embedded content is not replaceable");
                    }
                    
                    FileFormat replaceFormat = exportOptions
                        .getOption(ExtractOptions.ExportReplacementFormat);
                    if (replaceFormat == null) {
                        throw new TransformException("The ExportReplacementFormat option " +
                                                     "must be set");
                    }
                    FileOptionValue replaceKey = exportOptions
                    .getOption(ExtractOptions.ExportReplacementDocument);
                    if (replaceKey == null) {
                        throw new TransformException("The ExportReplacementDocument option " +
                                                     "must be set");
                    }
                    RandomAccessReader usingReplacement = StreamFactory.createFromFileOption(replaceKey);

                    if (location.getType() == DataLocation.SourceType.COPYTO) {
                        // If the location gives a writable target, the replacement is copied in
                        // place and closed here. Otherwise it is handed to the caller through the
                        // result, and the caller then owns the stream.
                        if (location.hasTargetStream()) {
                            try {
                                result.setAction(0);
                                WritableStream localTarget = location.getTargetStream();
                                usingReplacement.setPosition(0L);
                                localTarget.setPosition(0L);
                                usingReplacement.copyTo(localTarget);
                            }
                            finally {
                                usingReplacement.close();
                            }
                        }
                        else {
                            result.setAction(2);
                            result.setFormat(replaceFormat);
                            result.setStream(usingReplacement);
                        }
                    }
                    else {
                        ContainerLevel replaceTarget = effTarget;
                        if (effTarget.isRelatedTo(effContainer)) {
                            replaceTarget = effContainer;
                        }
                        
                        if (replaceTarget.levelType == DataLocation.SourceType.STREAM) {
                            if (location.hasTargetStream()) {
                                try {
                                    result.setAction(0);
                                    WritableStream localTarget = location.getTargetStream();
                                    usingReplacement.setPosition(0L);
                                    localTarget.setPosition(0L);
                                    usingReplacement.copyTo(localTarget);
                                }
                                finally {
                                    usingReplacement.close();
                                }
                            }
                            else {
                                result.setAction(2);
                                result.setFormat(replaceFormat);
                                result.setStream(usingReplacement);
                            }
                        }
                        else if (replaceTarget.levelType == DataLocation.SourceType.STORAGE) {
                            try {
                                // A storage container can only be replaced with a storage, so the
                                // replacement must be detected as Docfile before it is parsed.
                                if (!detector.check(usingReplacement).format.is(FileFormat.DOCFILE)) {
                                    throw new TransformException("Replacement must be in Docfile format");
                                }
                                
                                ParentedTransform transform = TransformType.newTransform(TransformType.DOCFILE_STORAGE);
                                ((StreamConsumingTransform)transform).setSource(usingReplacement);
                                
                                Storage src = ((StorageProducingTransform)transform).getSink();
                                ((OleStorageObject)replaceTarget.storage).replace(src);

                                result.setAction(0);
                            }
                            finally {
                                usingReplacement.close();
                            }
                        }
                    }
                }                
            }
        }
        catch(IOException ex) {
            // Every failure, including out-of-memory and stack overflow, is written into the
            // output as an exception element and logged. The document is not aborted, so one bad
            // embedding does not end the whole run.
            recoverFromException(ex, pushedOut, state);
            
            if (format == null) {
               format = FileFormat.UNKNOWN;
            }
            logger.logException("Caught IOException while processing an embedding of type " +
                                format.getName() + " with description " + description, ex);
        }
        catch(RuntimeException ex) {
            recoverFromException(ex, pushedOut, state);
            
            if (format == null) {
               format = FileFormat.UNKNOWN;
            }
            logger.logException("Caught RuntimeException while processing an embedding of type " +
                                format.getName() + " with description " + description, ex);
        }
        catch(OutOfMemoryError ex) {
            recoverFromException(ex, pushedOut, state);
            
            if (format == null) {
               format = FileFormat.UNKNOWN;
            }
            logger.logException("Caught OutOfMemoryError while processing an embedding of type " +
                                format.getName() + " with description " + description, ex);
        }
        catch(StackOverflowError ex) {
            recoverFromException(ex, pushedOut, state);
            
            if (format == null) {
               format = FileFormat.UNKNOWN;
            }
            logger.logException("Caught StackOverflowError while processing an embedding of type " +
                                format.getName() + " with description " + description, ex);
        }
        finally {
            // The container is always closed. If closing fails, the result goes back to action 1,
            // so a replacement or recursion that was only half finished is not reported.
            if (effTarget != null && !effTarget.close()) {
                logger.logWarning("Caught problem closing an embedding of type " + format.getName());
                result.setAction(1);
            }
        }
        return result;
    }
    
    /**
     * 
     */
    @Override
    public WritableStream startExportDocument(FileFormat format, String prePopulate) throws IOException {
        WritableStream dst = null;
        this.exportOptions.clearAllOptions();

        File exportFile = new File(exportDirectory,
                               exportBaseName + exportCounter++ + "." + format.getExtension());
        this.exportOptions.setOption(ExtractOptions.ExportDocument, exportFile);

        this.exportDocument.exportOptions = exportOptions;
        this.exportDocument.format = format;

        handler.startExportDocument(exportDocument);
        pushElement(exportDocument);

        FileOptionValue exportKey = exportOptions.getOption(ExtractOptions.ExportDocument);
        if (exportKey != null) {

            //
            // Do quick cleanup - if this is going to a file, kill that file.
            //
            if (exportKey.getType() == 1) {
                if (exportKey.getFile().exists()) {
                    exportKey.getFile().delete();
                }
            }

            //
            // We have an export key. Create the output and then process input data.
            //
            try {
                dst = StreamFactory.createWritableFromFileOption(exportKey);
                
                // A named resource under /resources/ is copied into the new export first. The
                // stream is then rewound so the caller starts writing at offset 0 and overwrites
                // the template.
                if (dst != null && prePopulate != null) {
                    InputStream src = this.getClass().getResourceAsStream("/resources/" + prePopulate);
                    if (src != null) {
                        Helper.copy(src, dst);
                        src.close();
                        dst.setPosition(0L);
                    }
                    else {
                        throw new TransformException("The resource '" + prePopulate + "' could not be found");
                    }
                }
            }
            catch(IOException ex) {
                if (dst != null) {
                    dst.close();
                    dst = null;
                }
            }
        }

        return dst;
    }

    
    /**
     * 
     */
    @Override
    public DocumentWriter.State getState() {
        return new DocumentWriter.State(this.getElementLevel());
    }
    
    /**
     * 
     */
    @Override
    public void restoreState(DocumentWriter.State state, Throwable escaping) throws IOException {
        writeException(escaping);
        bubbleOutUntil(state.getLevel());
    }
    
    /**
     * 
     */
    private void recoverFromException(Throwable escaping,
                                      boolean pushedOut,
                                      DocumentWriter.State state) {

       try {
          // If the element was never opened, a placeholder element with an unknown format is
          // opened so that the exception still has a parent element in the output.
          if (!pushedOut) {
             this.embeddedContent.format = FileFormat.UNKNOWN;
             this.embeddedContent.isReplaceable = false;
             this.embeddedContent.exportOptions = null;
             handler.startEmbeddedContent(embeddedContent);
             pushElement(embeddedContent);
             writeException(escaping);
          }
          else {
             restoreState(state, escaping);
          }
       }
       catch(IOException ex) {
          logger.logWarning("IOException occured while trying to " +
                            "recover and report on another exception");
       }
    }

    /**
     * 
     */
    private void writeException(Throwable escaping) throws IOException {

       startException(escaping.toString(), escaping.getMessage());

       StackTraceElement[] trace = escaping.getStackTrace();
       for (int i = 0; i < trace.length; i++) {
           startTrace(trace[i].getFileName(),
                      trace[i].getClassName(),
                      trace[i].getMethodName(),
                      trace[i].getLineNumber());
           endTrace();
       }
       // Causes are written recursively and nested inside their parent exception element. A cyclic
       // cause chain would recurse without end.
       if (escaping.getCause() != null) {
           writeException(escaping.getCause());
       }
       endException();
    }

    /**
     * 
     */
    public void startFastSaveData(RandomAccessReader src) throws IOException {
        boolean lookForExport = false;
        if (this.exportFormats != null) {
            for (int i = 0; i < this.exportFormats.length; i++) {
                // Fast-save data is exported only when UNKNOWN is in the export list. It is raw
                // data, so it gets a ".bin" name.
                if (FileFormat.UNKNOWN.is(exportFormats[i])) {
                    this.exportOptions.clearAllOptions();
                    File f = new File(exportDirectory, exportBaseName + exportCounter++ + ".bin");
                    exportOptions.setOption(ExtractOptions.ExportDocument, f);
                    lookForExport = true;
                    break;
                }
            }
        }

        // This sets embeddedContent's export options, not those of the fast-save element. The
        // handler sees this only if it reads the shared state.
        this.embeddedContent.exportOptions = (lookForExport) ? this.exportOptions : null;
        this.handler.startFastSaveData(fastSaveData);
        this.pushElement(fastSaveData);

        if (lookForExport) {
            FileOptionValue exportKey = exportOptions.getOption(ExtractOptions.ExportDocument);
            if (exportKey != null) {

                //
                // Do quick cleanup - if this is going to a file, kill that file.
                //
                if (exportKey.getType() == 1) {
                    if (exportKey.getFile().exists()) {
                        exportKey.getFile().delete();
                    }
                }

                //
                // We have an export key. Create the output and then
                // process input data.
                //
                try {
                    WritableStream dst =
                        StreamFactory.createWritableFromFileOption(exportKey);
                    src.setPosition(0L);
                    src.copyTo(dst);
                    dst.close();
                }
                catch(IOException ex) {
                }
            }
        }
    }

    /**
     * Add a single character to the output. The character will be buffered until
     * an added strings are terminated and flushed. Whenever the internal buffer 
     * is full, it will be flushed.
     * 
     * @param c
     *            the character to add
     * @throws IOException
     *             if an error occurs writing to the buffer
     */
    @Override
    public void add(char c) throws IOException {
        if (charBuffer.hasRemaining()) {
            charBuffer.put(c);
        }
        else {
            flush();
            charBuffer.put(c);
        }
    }

    /**
     * Add an arbitrary length of data to the output. If the size of the buffer is
     * sufficiently large it will be flushed and filled again until all the data
     * is added. The first part of the data buffer will be added to the internal
     * buffer, a flush will occur, filling the underlying output stream, the 
     * remaining data in the input buffer is added to the internal buffer and the
     * operation completes, leaving the internal buffer with some data.
     * 
     * @param data
     *            the data being added to the output stream
     * @throws IOException
     *             if an IO error occurs writing the data
     */
    @Override
    public void add(CharBuffer data) throws IOException {
        // Flush a full buffer first. Otherwise, when data is non-empty, the loop would hit a zero
        // limit window and make no progress until its else-branch flushed.
        if (!charBuffer.hasRemaining()) {
            flush();
        }

        while (data.hasRemaining()) {
            if (data.remaining() <= charBuffer.remaining()) {
                charBuffer.put(data);
            }
            else {
                int orgLimit = data.limit();
                // Cap the source's limit so put() copies only as many chars as fit, then restore
                // it and flush; without the cap, put() would throw BufferOverflowException.
                // Example: 600 chars into an empty 512 buffer copies 512, flushes, then copies the
                // last 88.
                data.limit(data.position() + charBuffer.remaining());
                charBuffer.put(data);
                data.limit(orgLimit);
                flush();
            }
        }
    }

    /**
     * Adds a string in a specified encoding to the output stream. The string 
     * object which is returned contains an iterator of character buffers and
     * is added by moving pieces of it's internal buffer to the internal buffer
     * being used for output. Each advancement of the iterator will cause output
     * and described above for the <code>CharBuffer</code> method.
     * 
     * @param text
     *            the text to add to the stream
     * @throws IOException
     *             if an error occurs
     */
    @Override
    public void add(EncodedString text) throws IOException {
        if (!charBuffer.hasRemaining()) {
            flush();
        }

        // Each time the target buffer fills, the encoded string reports that more remains; flush
        // empties the buffer before the next piece is pulled.
        boolean more = text.getFirstChars(charBuffer);
        while (more) {
            flush();
            more = text.getNextChars(charBuffer);
        }
    }

    /**
     * Add a string to the output. The string will be buffered until an added
     * strings are terminated and flushed. Whenever the internal buffer is full,
     * it will be flushed.
     * 
     * @param text
     *            the string being added
     * @throws IOException
     *             if an error occurs
     */
    @Override
    public void add(String text) throws IOException {
        if (charBuffer.remaining() >= text.length()) {
            charBuffer.put(text);
        }
        else {
            int current = 0;
            int last = text.length();

            while (current < last) {
                if (charBuffer.remaining() == 0) {
                    flush();
                }

                if (charBuffer.remaining() >= (last - current)) {
                    // The end argument of CharBuffer.put(String, start, end) is an index, not a
                    // count, so text.length() copies the rest of the string.
                    charBuffer.put(text, current, text.length());
                    current = text.length();
                }
                else {
                    int set = charBuffer.remaining();
                    // The end index is current plus the space left, so exactly the remaining room
                    // is filled; set saves that count first, because remaining() drops to zero
                    // after the put.
                    charBuffer.put(text, current, (current + charBuffer.remaining()));
                    current += set;
                }
            }
        }
    }

    /**
     * Add a text string with a specific offset. The buffer is flushed before the
     * text is added, a locator is reported to the handler if locators are
     * included, and the buffer is flushed again so the text is processed at
     * that location.
     * 
     * @param text
     *            the text being added
     * @param offset
     *            and then offset at which the text was sourced
     * @exception IOException
     *                if an error occurs when the text is added
     */
    @Override
    public ArrayList<LocatorAction> add(String text, long offset) throws IOException {

        ArrayList<LocatorAction> actions = super.add(text, offset);
        flush();

        // This text is sent as one piece so that it stays tied to its locator offset. The buffer
        // is therefore grown to hold the whole string; otherwise put() would overflow. The larger
        // buffer stays in use after this call.
        if (this.charBuffer.capacity() < text.length()) {
            this.charBuffer = this.handler.getCharBuffer(text.length());
            if (this.charBuffer == null) {
                this.charBuffer = CharBuffer.allocate(text.length());
            }
        }

        this.charBuffer.put(text);
        if (includeLocators) {
            handler.locator(offset);
        }
        flush();

        return actions;
    }

    /**
     * Add a string of wide characters to the document. The characters are read
     * two bytes at a time from the range's stream and decoded through the
     * character map.
     * 
     * @param r
     *            the range of the stream containing the text
     * @param charMap
     *            the character mapping to apply
     * @exception IOException
     *                if an error occurs performing the operation
     */
    @Override
    public void addWideRange(StreamRange r, CharMap charMap) throws IOException {

        /**
         * this could be optimized, but at this point we don't have iterators
         * in CharMaps so we'll just do it slow...
         */
        RandomAccessReader src = r.getStream();
        // Save the reader's position and put it back afterwards, so callers that share this reader
        // keep their place.
        long orgPos = src.getPosition();
        src.setPosition(r.getPosition());
        int byteLength = r.getLength();
        // The range length is in bytes and each step reads one 2-byte unit. An odd length still
        // reads a final short that reaches one byte past the range.
        for (int i = 0; i < byteLength; i += 2) {
            // Leave headroom before each decode, because one 16-bit code can map to several output
            // chars. Twelve is the slack kept for a single getSingle call.
            if (charBuffer.remaining() < 12) flush();
            charMap.getSingle(src.getShort(), charBuffer);
        }
        src.setPosition(orgPos);
    
    }

    /**
     * Call this when the processing has completed. The scrub context, if any,
     * outputs its results, the root element is ended and the response is
     * marked as processed.
     * 
     * @exception IOException
     *                if an IO error occurs
     */
    @Override
    public void finish() throws IOException {

        if (this.scrubContext != null) {
            this.scrubContext.outputResults(this);
        }
        this.endRoot();
        this.response.setOption(ExtractOptions.WasProcessed, true);
    }

    /**
     * Call this when a fatal error has occurred and processing cannot complete.
     * The exception is written, open elements are closed up to the root,
     * <code>endRoot()</code> is called to signal the end of the document, and
     * <code>WasProcessed</code> is set to <code>true</code>.
     * 
     * @throws IOException
     *             if an IO error occurs
     * 
     */
    @Override
    public void finish(Throwable toClose) throws IOException {
        
        this.writeException(toClose);
        // Unwind every element still open down to the root before ending it, so that the output
        // stays well nested after a fatal error.
        this.bubbleOutUntil(this.rootElement);
        this.endRoot();

        this.response.setOption(ExtractOptions.WasProcessed, true);
    }

    /**
     * Called to close this object.
     * 
     */
    @Override
    public void close() {

        if (handler != null) {
            handler.close();
        }

        // Only streams this object opened itself are closed.
        if (resultStream != null && closeResultStream) {
            try {
                resultStream.close();
            }
            catch (IOException ex) {
                logger.logWarning("Unable to close ResultDocument");
            }
        }

        if (transformStream != null && closeTransformStream) {
            try {
                transformStream.close();
            }
            catch (IOException ex) {
                logger.logWarning("Unable to close ResultTransform");
            }
        }
    }

    /**
     * The charBuffer is the current buffered data which can be flushed to the
     * handler.
     */
    private CharBuffer charBuffer;

    /**
     * The outputStream if it needs to be opened on our behalf
     */
    private OutputStream resultStream = null;

    /**
     * A flag indicating if we're responsible for closing the stream
     */
    private boolean closeResultStream = false;

    /**
     * The stream to read the XSL if we need to open it
     */
    private InputStream transformStream = null;

    /**
     * A flag indicating we should close the transform stream
     */
    private boolean closeTransformStream = false;

    /** The list of formats that may be exported.  If null then no extract */
    private FileFormat[] exportFormats;

    /** The directory where the exports are written */
    private File exportDirectory;

    /** The basename for the exports.*/
    private String exportBaseName;

    /** The counter of the exports */
    private int exportCounter;

    /** A list of printable options for the current export */
    private OptionSet exportOptions = OptionSet.newEmptyOptionSet();

    private boolean includeLocators;

    /**
     * Writes to a file it opens itself.
     */
    private class FileWriter implements ByteSink {

        FileWriter(File file) throws IOException {
            this.stream = new FileOutputStream(file);
            this.channel = this.stream.getChannel();
        }

        @Override
        public void write(ByteBuffer src) throws IOException {
            this.channel.write(src);
        }

        @Override
        public void close() {
            // The stream and its channel are closed together. Any error is swallowed, so close
            // never throws.
            try {
                this.stream.close();
                this.channel.close();
            }
            catch(IOException ex) {
            }
        }

        private final FileOutputStream stream;
        private final FileChannel channel;
    }

    /**
     * Writes to a caller supplied file channel.
     */
    private class FileChannelWriter implements ByteSink {

        FileChannelWriter(FileChannel channel) throws IOException {
            this.channel = channel;
        }

        @Override
        public void write(ByteBuffer src) throws IOException {
            channel.write(src);
        }

        @Override
        public void close() {
        }


        private final FileChannel channel;
    }

    /**
     * Writes to the channel of a caller supplied file output stream.
     */
    private class FileOutputChannelWriter implements ByteSink {

        FileOutputChannelWriter(FileOutputStream strm) throws IOException {
            this.channel = strm.getChannel();
        }

        @Override
        public void write(ByteBuffer src) throws IOException {
            channel.write(src);
        }

        @Override
        public void close() {
            try {
                this.channel.close();
            }
            catch(IOException ex) {
            }
        }

        private final FileChannel channel;
    }

    /**
     * Writes to a caller supplied output stream.
     */
    private class StreamWriter implements ByteSink {

        StreamWriter(OutputStream stream) throws IOException {
            this.stream = stream;
        }

        @Override
        public void write(ByteBuffer src) throws IOException {
            // A backed buffer is written in a single call. The array offset is not added to the
            // position, so the code assumes the array starts at index 0.
            if(src.hasArray()) {
                stream.write(src.array(), src.position(), src.remaining());
            }
            else {
                while(src.remaining() > 0) {
                    stream.write(src.get());
                }
            }
        }

        @Override
        public void close() {
        }

        private final OutputStream stream;
    }


    /**
     * Writes sequentially to a caller supplied SimpleChannel.
     */
    private class ChannelWriter implements ByteSink {

        ChannelWriter(SimpleChannel channel) throws IOException {
            this.channel = channel;
            this.position = 0L;
        }

        @Override
        public void write(ByteBuffer src) throws IOException {
            int writeLength = src.remaining();
            // The SimpleChannel write takes an explicit position, so this writer tracks the offset
            // itself and appends one write after another. The length is read before the write
            // because the write consumes src.
            channel.write(src, this.position);
            this.position += writeLength;
        }

        @Override
        public void close() {
        }

        private final SimpleChannel channel;
        private long position;
    }

    /**
     * Host details are read once per class load and reported in the processing-info element.
     */
    private static final String userName = System.getProperty("user.name");
    private static final String osInfo = System.getProperty("os.name") + " " +
                                         System.getProperty("os.version") + " " +
                                         System.getProperty("os.arch");
    private static final String vmInfo = System.getProperty("java.vm.vendor") +
                                         " " + 
                                         System.getProperty("java.vm.name") +
                                         " " + 
                                         System.getProperty("java.vm.version");

    private static final FormatDetector detector = new FormatDetector();
}
