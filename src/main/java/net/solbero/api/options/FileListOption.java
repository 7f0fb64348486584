/*
 * Persists an array of FileOptionValue entries as a filelistoption element with one local or url
 * child per entry, and rebuilds the array when parsing. writeXML opens the wrapper, lets each
 * entry write its own child, then closes it. The SAX handler returned by getXMLHandler uses the
 * inFileList flag to tell the wrapper's start tag from its children. It gathers children into a
 * list, stores the resulting array in the OptionSet at the wrapper's end tag, and restores the
 * previous handler.
 */
package net.solbero.api.options;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class FileListOption extends BasicOption
{
    FileListOption (String idQualifier,
                    int id,
                    String name,
                    String displayName,
                    String description,
                    boolean hidden,
                    boolean dontpersist,
                    boolean dontshare)
    {
        super (idQualifier, id, name, displayName, description, hidden, dontpersist, dontshare);
    }
    
    private final AttributesImpl attributes = new AttributesImpl ();
    
    @Override
    protected void writeXML (Object object, ContentHandler ch) throws SAXException
    {
        // With dontpersist set, not even the wrapper is written, so loading leaves the option
        // untouched.
        if (dontpersist)
        {
            return;
        }
        
        // Write the values to the XML output format.
        FileOptionValue fv[] = (FileOptionValue[])object;
        
        // Write out the chunk.
        attributes.clear ();
        attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
                                 "id", "id", "CDATA", id);
        // Children must be written between this start tag and the matching end tag below, which is
        // why the loop sits between them.
        ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "filelistoption",
                         "filelistoption", attributes);

        // Write each file/url as a separate element.
        for (int i=0 ; i<fv.length ; i++)
        {
            // Entries that are neither a file nor a URL write nothing, so they do not survive a
            // round trip; an array of a File and an InputStream reloads as a one-element array
            // holding the File.
            fv[i].writeXML (ch);
        }
        
        // Write out the chunk.
        ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "filelistoption",
                       "filelistoption");
    }
    
    @Override
    protected ContentHandler getXMLHandler (ContentHandler previousHandler,
                                            XMLReader reader,
                                            OptionSet optionSet)
    {
        return new XMLHandler (previousHandler, reader, optionSet);
    }
    
    private class XMLHandler extends DefaultHandler
    {
        private final XMLReader reader;
        private final ContentHandler previousHandler;
        private final OptionSet optionSet;
        /**
         * False until the wrapper's start tag is seen; after that every start tag is treated as a
         * child.
         */
        private boolean inFileList;
        /**
         * Collects FileOptionValue entries in document order; converted to an array only at the
         * wrapper's end tag.
         */
        private ArrayList values;
        
        XMLHandler (ContentHandler previousHandler,
                    XMLReader reader,
                    OptionSet optionSet)
        {
            this.inFileList = false;
            this.values = new ArrayList ();
            this.optionSet = optionSet;
            this.previousHandler = previousHandler;
            this.reader = reader;
        }
        
        @Override
        public void startElement (String uri, String localName, String name, Attributes atts)
            throws SAXException
        {
            // Get the option name and text value from the attributes.
            if (inFileList)
            {
                // The namespace is checked only for children; the wrapper element itself is
                // matched by local name alone.
                if (uri.compareTo ("http://www.solbero.net/xml/schema/options.xsd") != 0)
                {
                    throw new SAXException ("Element in invalid namespace");
                }
                else if (localName.compareTo ("local") == 0)
                {
                    // Get the file value.
                    String value = atts.getValue ("value");
                    
                    if (value == null)
                    {
                        throw new SAXException ("The 'value' attribute is required on the 'local' element");
                    }
                    else
                    {
                        // The path string is wrapped as given, with no check that the file exists.
                        values.add (new FileOptionValue (new File (value)));
                    }
                }
                else if (localName.compareTo ("url") == 0)
                {
                    // Get the URL value.
                    String value = atts.getValue ("value");

                    if (value == null)
                    {
                        throw new SAXException ("The 'value' attribute is required on the 'url' element");
                    }
                    else
                    {
                        try
                        {
                            URL url = new URL (value);
                            values.add (new FileOptionValue (url));
                        }
                        catch (MalformedURLException e)
                        {
                            // Malformed URLs are left out of the list.
                        }
                    }
                }
                else
                {
                    // Any child other than local or url aborts the parse instead of being skipped.
                    throw new SAXException ("The element " + localName + " is not a valid child of the filelistoption element");
                }
            }
            else
            {
                if (localName.compareTo ("filelistoption") == 0)
                {
                    inFileList = true;
                }
                else
                {
                    // The first start tag this handler sees must be the wrapper.
                    throw new SAXException ("Expected 'filelistoption' element");
                }
            }
        }
        
        @Override
        public void endElement (String uri, String localName, String name)
            throws SAXException
        {
            if (localName.compareTo ("filelistoption") == 0)
            {
                inFileList = false;
                // Stored even when nothing was collected, so an empty wrapper sets the option to a
                // zero-length array rather than leaving it unchanged.
                optionSet.setOption (FileListOption.this, (FileOptionValue[])values.toArray (new FileOptionValue[values.size ()]));
                // Returning control to the parent handler is what lets parsing continue with
                // elements after this option.
                reader.setContentHandler (previousHandler);
            }
            else if (localName.compareTo ("local") == 0 ||
                     localName.compareTo ("url") == 0)
            {
            }
            else
            {
                // End tags of local and url need no action, since each child was fully handled at
                // its start tag; any other end tag is an error.
                throw new SAXException ("Expected end of 'filelistoption' element, end of 'local' element or end of 'url' element");
            }
        }
    }
};
