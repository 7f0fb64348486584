/*
 * Abstract base for extraction writers that holds the per-request state: the reply option set, the
 * embedding recursion limits, a stack of open elements, and a cursor over locator actions. The
 * constructor reads these from the request. Subclasses call doRecurse when a container holds an
 * embedding. It picks the format's processor, wires the processor's source (and, when scrubbing,
 * its sink), runs it with this object as the extract context, and brackets the run with
 * scrub-context calls. currentDepth is raised around each nested run, so setFormat records only
 * the top document's format and shouldRecurse stops at the configured depth.
 */
package net.solbero;

import java.io.IOException;
import java.util.ArrayList;

import net.solbero.api.BasicRequest;
import net.solbero.api.FileFormat;
import net.solbero.api.SharedOptions;
import net.solbero.api.elements.Element;
import net.solbero.api.extract.ExtractOptions;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.OptionSet;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.BufferedStream;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.Logger2;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.SinkConsumer;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.WritableStream;

/**
 * Base implementation of DocumentWriter for all extraction tasks.
 */
public abstract class BaseExtractor implements DocumentWriter
{
  protected ScrubFilter scrubContext;
  protected FileFormat[] recurseList;
  protected int recurseDepth;
  protected int currentDepth = 0;
  protected OptionSet response;
  protected ArrayList<Element> elementStack = new ArrayList<Element>();
  public final BasicRequest request;
  protected final Logger2 logger;
  /**
   * Locator actions are consumed front to back through locatorIndex; the array is set to null when
   * empty or used up, which turns add into a no-op.
   */
  private Object[] locatorActions;
  private int locatorIndex;
  /**
   * The one list returned by every add call; it is cleared at the start of each call, so a caller
   * must copy it before calling add again.
   */
  private ArrayList<LocatorAction> matchedLocators = new ArrayList<LocatorAction>();
  
  protected BaseExtractor(BasicRequest request, FileFormat inFormat, ScrubFilter scrubContext, Logger2 logger) throws IOException
  {
    // Checked first because the response is read from scrubContext on the next line.
    if(scrubContext == null) throw new IllegalArgumentException("scrubContext parameter may not be null");
    
    this.response = scrubContext.getResponse();
    this.request = request;
    this.scrubContext = scrubContext;
    this.logger = logger;
    
    this.recurseList = request.getOption(ExtractOptions.EmbeddingRecurseList);
    // An empty list is stored as null so shouldRecurse's single null test covers both the missing
    // and the empty case.
    if(this.recurseList != null && this.recurseList.length == 0) this.recurseList = null;
    // With a depth of 0, shouldRecurse and doRecurse never process an embedding.
    this.recurseDepth = (int)request.getOption(ExtractOptions.EmbeddingRecurseDepth);
    
    locatorActions = request.getOption(SecureOptions.LocatorActions);
    if(locatorActions != null)
    {
      locatorIndex = 0;
      if(locatorActions.length == 0) locatorActions = null;
    }
  }
  
  @Override
  public void setFormat(FileFormat format)
  {
    if(currentDepth == 0) // only the top document sets the source format
    {
      response.setOption(SharedOptions.SourceFormat, format);
    }
  }

  /**
   * No state is kept, so there is nothing to save; restoreState ignores what it gets.
   */
  @Override
  public State getState()
  {
    return null;
  }

  @Override
  public void restoreState(State state, Throwable throwable) throws IOException
  {
  }
  
  /**
   * Lifecycle hooks with empty bodies; a subclass with buffered output or resources can override
   * them.
   */
  @Override
  public void finish() throws IOException
  {
  }

  @Override
  public void finish(Throwable throwable) throws IOException
  {
  }

  @Override
  public void close()
  {
  }

  
  /**
   * True only below the depth limit and when the format matches a listed format through is(). With
   * recurseDepth 1, embeddings in the top document (depth 0) qualify, but those inside an
   * embedding (depth 1) do not.
   */
  protected boolean shouldRecurse(FileFormat format)
  {
    if(currentDepth < recurseDepth && recurseList != null)
    {
      for(FileFormat f : recurseList)
      {
        if(format.is(f))
        {
          return true;
        }
      }
    }
    
    return false;
  }
  
  /**
   * Returns true only when the embedding was processed as a scrub. It returns false when the
   * embedding was only analysed, or when it was not run at all because the depth limit was
   * reached, there is no processor, or the processor does not extract. IOExceptions from the run
   * are rethrown wrapped in a TransformException.
   */
  protected boolean doRecurse(ContainerLevel containerLevel, DataLocation dataLocation) throws IOException
  {
    ContainerLevel root = containerLevel.getRoot();
    RandomAccessReader rootStream = root.getStream();
    FileFormat processorFormat = containerLevel.format;
    RandomAccessReader fromStream;
    Storage fromStorage;
    // A level tied to its parent reads the parent's stream and its own storage. Otherwise
    // levelType selects a stream or a storage source, and any other type is rejected.
    if(containerLevel.isRelatedToParent())
    {
      fromStream = containerLevel.parent.getStream();
      fromStorage = containerLevel.storage;
    }
    else
    {
      if(containerLevel.levelType == DataLocation.SourceType.STREAM)
      {
        fromStream = containerLevel.getStream();
        fromStorage = null;
      }
      else if(containerLevel.levelType == DataLocation.SourceType.STORAGE)
      {
        fromStream = null;
        fromStorage = containerLevel.storage;
      }
      else
      {
        throw new TransformException("Unknown situation while recuring into embedding");
      }
    }
    
    boolean scrubbingEmbedding = false;
    if(currentDepth < recurseDepth)
    {
      // The container's format must be a FormatDescriptor. Its already-running transform is reused
      // when the factory matches the container's own processor; otherwise a new transform is
      // created.
      TransformFactory factory = ((FormatDescriptor)processorFormat).getProcessor();
      ProcessingTransform pt = null;
      if(factory != null)
      {
        if(factory == containerLevel.processor) 
        {
          pt = containerLevel.transform;
        }
        else
        {
          pt = (ProcessingTransform)factory.newTransform();
        }
      }
      
      if((pt != null) && (pt instanceof ExtractingTransform))
      {
        // A scrub happens only when the request is not analyse-only, the data is not marked
        // deleted, a processor exists, and the transform can scrub. Otherwise the embedding is
        // only read.
        scrubbingEmbedding = 
          (!this.scrubContext.justAnalyze) && 
          !(dataLocation.isDeleted()) &&
          (((FormatDescriptor)processorFormat).getProcessor() != null) &&
          (pt instanceof ScrubbingTransform) &&
          (this.scrubContext != null);

        BufferedStream buffer = null;
        boolean scrubLevelPushed = false;
        // Raised before the try so that the decrement in finally always balances it, even when
        // setup throws.
        currentDepth++;
        try
        {
          if(scrubbingEmbedding)
          {
            if(!dataLocation.hasTargetStream()) // the parent did not reserve space for the embedding
            {
              // A sink-consuming transform cannot read and write the same stream. The source is
              // copied into an in-memory buffer, both positions are reset, and the result is
              // written back over fromStream, which must therefore be writable.
              if(pt instanceof SinkConsumer)
              {
                // copy the source to a temporary buffer and write the result back to the source
                if(fromStream != null)
                {
                  buffer = new BufferedStream();
                  fromStream.setPosition(0);
                  fromStream.copyTo(buffer);
                  buffer.setPosition(0);
                  fromStream.setPosition(0);                  
                  pt.setSource(buffer);
                  ((SinkConsumer)pt).setSink((WritableStream)fromStream); // Write the embedding back to the stream
                }
                else
                {
                  throw new TransformException("Do not have sourceStream to make a temp copy of. Parent transform is 'in place' and embedding transform is CopyingTransform");
                }
              }
              else
              {
                // A transform without a sink edits its source in place: storage is preferred when
                // the transform accepts it, otherwise the stream is used from position 0.
                if(fromStorage != null && pt instanceof StorageConsumingTransform)
                {
                  ((StorageConsumingTransform)pt).setSource(fromStorage);
                }
                else
                {
                  if(fromStream != null)
                  {
                    fromStream.setPosition(0);
                    pt.setSource(fromStream);
                  }
                  else
                  {
                    throw new TransformException("Source is not set or does not match processor type");
                  }
                }
              }
            }
            else // space is reserved in the target stream
            {
              // The space is reserved, so a sink consumer reads the untouched original and writes
              // its result into the target stream.
              if(pt instanceof SinkConsumer)
              {
                if(fromStorage != null && pt instanceof StorageConsumingTransform)
                {
                  ((StorageConsumingTransform)pt).setSource(fromStorage);
                }
                else
                {
                  if(fromStream != null)
                  {
                    fromStream.setPosition(0);
                    pt.setSource(fromStream);
                  }
                  else
                  {
                    throw new TransformException("Source is not set or does not match processor type");
                  }
                }
                  
                ((SinkConsumer)pt).setSink(dataLocation.getTargetStream()); // Write the embedding to the reserved target stream
              }
              else
              {
                // An in-place transform with a reserved target first needs the data copied into
                // the target, and then it edits the copy.
                if(fromStream == null)
                {
                  throw new TransformException("Do not have sourceStream to copy to targetStream. Parent transform is CopyingTrasnform and embedding transform is 'in place'");
                }
                else
                {
                  if(rootStream == null)
                  {
                    throw new TransformException("Do not have rootStream to copy to targetStream. Parent transform is CopyingTrasnform and embedding transform is 'in place'");
                  }
                  else
                  {
                    if(fromStream == rootStream)
                    {
                      // The embedding is the root stream itself: copy it to the target
                      fromStream.setPosition(0); 
                      WritableStream targetStream = dataLocation.getTargetStream(); 
                      targetStream.setPosition(0);
                      fromStream.copyTo(targetStream);
                      targetStream.setPosition(0);
                      pt.setSource(targetStream);
                    }
                    else
                    {
                      // Copy the entire root stream so its structure is duplicated, then locate the embedding in the copy
                      rootStream.setPosition(0); 
                      WritableStream targetStream = dataLocation.getTargetStream(); 
                      targetStream.setPosition(0);
                      rootStream.copyTo(targetStream);
                      targetStream.setPosition(0);
                      // The copied root is parsed again from the root format to find its leaf
                      // container, the counterpart of this level. The source is then taken from
                      // the same relative place as in the original. A storage-typed level has no
                      // stream counterpart here, so it is rejected.
                      ContainerLevel newContainerLevel = new ContainerLevel(targetStream, root.format).findLeafContainer();
                      if(containerLevel.isRelatedToParent())
                      {
                        pt.setSource(newContainerLevel.parent.getStream());
                      }
                      else
                      {
                        if(containerLevel.levelType == DataLocation.SourceType.STREAM)
                        {
                          pt.setSource(newContainerLevel.getStream());
                        }
                        else if(containerLevel.levelType == DataLocation.SourceType.STORAGE)
                        {
                          throw new TransformException("Unknown situation while recuring into embedding");
                        }
                        else
                        {
                          throw new TransformException("Unknown situation while recuring into embedding");
                        }
                      }
                    }
                  }
                }
              }              
            }
          }
          else
          {
            // When not scrubbing, the transform only reads, using storage when it is accepted and
            // otherwise the stream rewound to 0.
            if(fromStorage != null && pt instanceof StorageConsumingTransform)
            {
              ((StorageConsumingTransform)pt).setSource(fromStorage);
            }
            else
            {
              if(fromStream != null)
              {
                fromStream.setPosition(0);
                pt.setSource(fromStream);
              }
              else
              {
                throw new TransformException("Source is not set or does not match processor type");
              }
            }
          }
          

          ((ExtractingTransform)pt).setExtractContext(this);
          
          // A sub-scrub is begun for a scrubbing run, and analyse-only mode is pushed otherwise.
          // scrubLevelPushed records this so that finally undoes exactly the matching call.
          if(this.scrubContext != null)
          {
            if(pt instanceof ScrubbingTransform)
              ((ScrubbingTransform)pt).setScrubContext(this.scrubContext);
            
            if(scrubbingEmbedding)
            {
              scrubContext.beginSubScrub();
            }
            else
            {
              scrubContext.pushToJustAnalyze();
            }
            scrubLevelPushed = true;
          }
          
          // factory is non-null here, because pt is set only when a factory exists.
          logger.logInfo("Processing embedded content at level "+currentDepth+" of type "+processorFormat.getName()+" using "+factory.getName());
          pt.setLogger(logger);
          pt.process();
        }
        catch(IOException e)
        {
          if(scrubbingEmbedding)
          {
            throw new TransformException("Exception occured while scrubbing the embedding. The embedding will be removed instead.", e);
          }
          else
          {
            throw new TransformException("Exception occured while extracting data from the the embeddding", e);
          }
        }
        finally
        {
          // The matching end or pop, closing the temporary buffer, and the depth decrement all run
          // on both success and failure.
          if(scrubLevelPushed)
          {
            if(!scrubbingEmbedding)
            {
              scrubContext.popFromJustAnalyze();
            }
            else
            {
              scrubContext.endSubScrub();
            }
          }
          if(buffer != null) buffer.close();
          logger.logInfo("Finished processing embedded content at level "+currentDepth);
          currentDepth--;
        }
      }
    }
    return scrubbingEmbedding;
  }
  
  /**
   * The element stack records nesting order. popElement and peekElement on an empty stack throw
   * IndexOutOfBoundsException from ArrayList.
   */
  protected void pushElement(Element element)
  {
    elementStack.add(element);
  }
  
  protected Element popElement()
  {
    return elementStack.remove(elementStack.size()-1);
  }
  
  protected Element peekElement()
  {
    return elementStack.get(elementStack.size()-1);
  }
  
  /**
   * Returns the current nesting depth; it is 0 when no element is open.
   */
  protected int getElementLevel()
  {
    return elementStack.size();
  }
  
  /**
   * Matches the next pending locator actions against the span [locatorOffset, locatorOffset +
   * text.length()), and the upper 32 bits must also be equal. For example, an offset of
   * 0x100000010 with 5 characters matches locators 0x100000010 through 0x100000014. Matching stops
   * at the first action that does not match and the cursor never moves back, so actions are found
   * only in the order given. Empty text matches nothing.
   */
  @Override
  public ArrayList<LocatorAction> add(String text, long locatorOffset) throws IOException
  {
    matchedLocators.clear();
    if(locatorActions != null)
    {
      long locator = ((LocatorAction)locatorActions[locatorIndex]).getLoactor();
      while(locator >= locatorOffset && locator < locatorOffset + text.length() && 
        ((locator & 0xffffffff00000000L) == (locatorOffset & 0xffffffff00000000L))) 
      {            
        matchedLocators.add((LocatorAction)locatorActions[locatorIndex]);                                        
        locatorIndex++;
        if(locatorIndex == locatorActions.length)
        {
          locatorActions = null;
          break;
        }
        else
        {
          locator = ((LocatorAction)locatorActions[locatorIndex]).getLoactor();
        }
      }
    }  
    
    return matchedLocators;
  }
}
