/*
 * Extracts embedded content from a document and writes export documents into numbered files. For
 * each embedding, startEmbeddedContent resolves a container level from the data location when the
 * recurse list is set and the current depth is below the limit. It recurses only into formats that
 * shouldRecurse accepts, logs and swallows any failure, and always closes the container it opened.
 * startExportDocument builds a file name from the directory, the base name and a counter that
 * grows by one per call. It reuses one option set and one element object for every call, lets the
 * element handler see them, then opens the stream and can prefill it with a bundled template
 * resource.
 */
package net.solbero;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.solbero.api.BasicRequest;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.ElementHandler;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.ExportDocumentElement;
import net.solbero.api.extract.ExtractOptions;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.OptionSet;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.Logger2;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Recursive unpacking of embeddings.
 */
public class EmbeddingExtractor extends AbstractFormatWriter {
    
    // reusable element data structure 
    final ExportDocumentElement exportElement = new ExportDocumentElement();
    
    // needed info for embedded element callbacks
    private ElementHandler      elementHandler;
    
    // embedding export options
    private OptionSet exportOptions;
    /**
     * May be null, in which case the File constructor resolves the name without a parent
     * directory.
     */
    private File      exportDirectory;
    private String    exportBaseName;
    /**
     * Numbers export files from 1 upward; it is never reset, so names stay distinct for this
     * extractor's lifetime.
     */
    private int       exportCounter;
    
    // ======================================================================
    // EmbeddingExtractor 
    // ======================================================================
    
    public EmbeddingExtractor(BasicRequest solbeRoRequest,
                              FileFormat fileFormat,
                              ScrubFilter scrubFilter,
                              Logger2 localLogger) 
        throws IOException {
        super(solbeRoRequest, fileFormat, scrubFilter, localLogger);
        
        // the element handler
        elementHandler = 
            solbeRoRequest.getOption(ExtractOptions.ElementHandler);
        
        // export options
        exportOptions = OptionSet.newEmptyOptionSet();
        exportDirectory = 
            solbeRoRequest.getOption(ExtractOptions.EmbeddingExportDirectory);
        exportBaseName = 
            solbeRoRequest.getOption(ExtractOptions.EmbeddingExportBaseFileName);
        // Without an explicit base name, the source file's name is used when the source is a real
        // file, otherwise a fixed prefix.
        if (exportBaseName == null) {
            FileOptionValue sourceFileOption =
                solbeRoRequest.getOption(SecureOptions.SourceDocument);
            if (sourceFileOption != null && sourceFileOption.isFile()) {
                // For a source named report.doc the base becomes report.doc.export., so the first
                // PDF export would be report.doc.export.1.pdf.
                exportBaseName = sourceFileOption.getFile().getName() + '.'+ "export."; // the second is the delimiter between the user provided base name and the export name
            } else {
                // There is no trailing dot here, so the first export is named export1 plus the
                // extension.
                exportBaseName = "export";
            }
        }
        exportCounter = 1;
     
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ScrubAction startEmbeddedContent(
                                            EmbeddedContentElementType embeddingType, 
                                            String description, 
                                            FileFormat embeddedFormat,
                                            long elementId,
                                            boolean isCompoundEmbedding,
                                            long compoundEmbeddingId,
                                            FileFormat[] containerFormats,
                                            DataLocation location
                                            ) 
        throws IOException {

        // Replaced with UNKNOWN so the logging calls below can call getName without a null check.
        if (embeddedFormat == null) {
            embeddedFormat = FileFormat.UNKNOWN;
        }

        ScrubAction action = new ScrubAction();
        // Action starts at 1 and becomes 0 only when recursion succeeds; every early return leaves
        // it at 1.
        action.setAction(1);

        boolean shouldRecurse = false; 
        ContainerLevel topContainer = null;
        
        // should we try to recurse?
        boolean isRecursive = (recurseList != null && currentDepth < recurseDepth);
                
        try {
                
            // NODATA and COPYTO return before any container is built, so the finally block has
            // nothing to close.
            switch (location.getType()) {
                case STREAM    :
                    // If the stream is slow we will not go below it.
                    if (isRecursive) {
                        // For a slow stream, the container is built from the location itself and
                        // findLeafContainer is not called, so recursion does not go below it.
                        if (location.isStreamSlow()) {
                            topContainer = new ContainerLevel(
                                                              location, embeddedFormat);
                            // The format is replaced by the one the container level resolved, so
                            // later checks and log messages use the detected format.
                            embeddedFormat = topContainer.format;
                        } else {
                            topContainer = new ContainerLevel(
                                                              location.getStream(), embeddedFormat).findLeafContainer();
                            embeddedFormat = topContainer.format;
                        }
                    }
                    break;
                case STORAGE   :
                    if (isRecursive) {
                        topContainer = new ContainerLevel(
                                                          location.getStorage(), embeddedFormat).findLeafContainer();
                        embeddedFormat = topContainer.format;
                    }
                    break;
                case NODATA    :
                    return action;
                case COPYTO    :
                    return action;
            }                               

            if (isRecursive) {
                // Requires topContainer to be set, which the STREAM and STORAGE branches do
                // whenever isRecursive is true.
                shouldRecurse = shouldRecurse(topContainer.format);
            }
            
            if (shouldRecurse) {
                if (doRecurse(topContainer, location)) {
                    action.setAction(0);
                }
            }
        } catch (IOException ioe) {
            // Each catch logs the error with the format and description and returns the action,
            // which is still 1, so one bad embedding does not stop the surrounding processing.
            logger.logException("Caught IOException while processing an embedding of type " +
                                embeddedFormat.getName() + " with description " + description, ioe);
            return action;
        } catch (RuntimeException re) {
            logger.logException("Caught RuntimeException while processing an embedding of type " +
                                embeddedFormat.getName() + " with description " + description, re);
            return action;
        } catch (OutOfMemoryError oome) {
            // Errors are also caught here, so exhausted memory or deep recursion inside a nested
            // container is only logged.
            logger.logException("Caught OutOfMemoryError while processing an embedding of type " +
                                embeddedFormat.getName() + " with description " + description, oome);
            return action;
        } catch (StackOverflowError soe) {
            logger.logException("Caught StackOverflowError while processing an embedding of type " +
                                embeddedFormat.getName() + " with description " + description, soe);
            return action;
        } finally {
            if (topContainer != null) {
                // Runs on every exit path. A failed close forces the action back to 1 even after
                // successful recursion, and because the same object is returned, the change is
                // seen by the caller.
                if (!topContainer.close()) {
                    logger.logWarning("Caught problem closing an embedding of type " +
                                      embeddedFormat.getName());
                    action.setAction(1);
                }
            }
        }
        return action;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public WritableStream startExportDocument(FileFormat outputFormat, 
                                         String resourcePathname) 
        throws IOException {
        WritableStream outputStream = null;
        
        // setup export options for this document
        exportOptions.clearAllOptions();
        // Post-increment: the first call uses 1 and the next uses 2.
        File exportFile = new File(exportDirectory,
                                     exportBaseName + exportCounter++ + "." + 
                                     outputFormat.getExtension());
        // The options are cleared first, so only this document's file is set when the handler sees
        // them.
        exportOptions.setOption(ExtractOptions.ExportDocument, exportFile);
        
        // notify the element handler
        if (elementHandler != null) {
            exportElement.exportOptions = exportOptions;
            exportElement.format = outputFormat;
            // The option is read back after this call, so whatever ExportDocument holds afterward
            // decides where the stream is written.
            elementHandler.startExportDocument(exportElement);
        }
        
        // create the stream, delete if already exists
        // obtain the exportDocument file option
        FileOptionValue exportFileOpt = 
            exportOptions.getOption(ExtractOptions.ExportDocument);
        // if the file already exists and this option is set, delete the file
        if (exportFileOpt != null) {
            // An existing file is deleted only for option type 1; the result of delete is ignored.
            if (exportFileOpt.getType() == 1) {
                if (exportFileOpt.getFile().exists()) {
                    exportFileOpt.getFile().delete();
                }
            }
            try { 
                outputStream = StreamFactory.createWritableFromFileOption(exportFileOpt);
                // if the stream was created and we have a template "reference document", 
                // write out the contents for these initial bytes
                if (outputStream != null && resourcePathname != null) {
                    // The resource is looked up under /resources/ on the classpath; a missing
                    // resource raises TransformException.
                    InputStream resourceStream = getClass().getResourceAsStream("/resources/" + resourcePathname);
                    if (resourceStream == null) {
                        throw new TransformException("The resource '" + 
                                                     resourcePathname + "' could not be found");
                    }
                    
                    // copy the files contents to the output stream
                    try {
                        byte[] buffer = new byte[1024];
                        int rres;
                        // The copy stops when read returns 0 or -1, using 1024-byte chunks.
                        while ((rres = resourceStream.read(buffer,0,buffer.length)) > 0) {
                            outputStream.putBytes(buffer, 0, rres);
                        }
                        // reset the outputStream position
                        outputStream.setPosition(0);
                    } finally {
                        // Closed in finally so the resource is released even when a write fails.
                        resourceStream.close();
                    }
                }
            } catch (IOException ioe) {
                // On IOException the half-written stream is closed and null is returned instead of
                // the exception being thrown.
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
            }
        }
        
        // Null if no export file option is set, if the factory returns none, or if an IOException
        // occurred.
        return outputStream; 
    }

}
