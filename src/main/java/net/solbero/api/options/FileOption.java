/*
 * Persists one FileOptionValue as a fileoption element wrapping a single local or url child, and
 * sets the option from that child when parsing. writeXML writes nothing for dontpersist options or
 * for values that are neither a file nor a URL. It otherwise delegates the child element to
 * FileOptionValue.writeXML. The SAX handler tracks with inFileOption whether the wrapper is open.
 * It hands the child's File or URL to the OptionSet and restores the previous handler once the
 * wrapper closes.
 */
package net.solbero.api.options;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class FileOption extends BasicOption
{
    FileOption (String idQualifier, int id, String name, String displayName,
                String description, boolean hidden, boolean dontpersist, boolean dontshare)
    {
        super (idQualifier, id, name, displayName, description, hidden, dontpersist, dontshare);
    }
    
    private final AttributesImpl attributes = new AttributesImpl ();

    @Override
    protected void writeXML (Object object, ContentHandler ch) throws SAXException
    {
        // A dontpersist option produces no element, so loading leaves the OptionSet's value as it
        // was.
        if (dontpersist)
        {
            return;
        }

        // Write the values to the XML output format.
        FileOptionValue value = (FileOptionValue)object;

        // Don't write out anything if we don't have a file or URL.
        if (!value.isFile() &&
            !value.isURL())
        {
            // Stream, channel and buffer values cannot be expressed as XML, so they are left out
            // entirely rather than written as an empty wrapper.
            return;
        }
        
        // Write out the chunk.
        attributes.clear ();
        attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
                                 "id", "id", "CDATA", id);
        // The wrapper carries only the option id; the actual file or URL goes in the nested child
        // written next.
        ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "fileoption",
                         "fileoption", attributes);

        // Write the file/url element.
        value.writeXML (ch);

        // Write out the chunk.
        ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "fileoption",
                       "fileoption");
    }
    
    @Override
    protected ContentHandler getXMLHandler (ContentHandler previousHandler, XMLReader reader, OptionSet optionSet)
    {
        return new XMLHandler (previousHandler, reader, optionSet);
    }
    
    private class XMLHandler extends DefaultHandler
    {
        private final XMLReader reader;
        private final ContentHandler previousHandler;
        private final OptionSet optionSet;
        /**
         * Set by the wrapper's start tag and cleared by the next end tag seen, which is expected
         * to be the child's.
         */
        private boolean inFileOption;
        
        XMLHandler (ContentHandler previousHandler,
                    XMLReader reader,
                    OptionSet optionSet)
        {
            this.inFileOption = false;
            this.optionSet = optionSet;
            this.previousHandler = previousHandler;
            this.reader = reader;
        }
        
        @Override
        public void startElement (String uri, String localName, String name, Attributes atts)
            throws SAXException
        {
            // Get the option name and text value from the attributes.
            if (inFileOption)
            {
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
                        // The File is passed to setOption directly rather than wrapped in a
                        // FileOptionValue.
                        optionSet.setOption (FileOption.this, new File (value));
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
                            // Like the file case, the URL object is passed to setOption as is.
                            optionSet.setOption (FileOption.this, url);
                        }
                        catch (MalformedURLException e)
                        {
                            // Malformed URLs are ignored and the option is left unchanged.
                        }
                    }
                }
                else
                {
                    // Children other than local or url abort the parse.
                    throw new SAXException ("The element " + localName + " is not a valid child of the fileoption element");
                }
            }
            else
            {
                // Outside the wrapper only the wrapper itself may start; a second child after the
                // first has closed also lands here and is rejected.
                if (localName.compareTo ("fileoption") == 0)
                {
                    inFileOption = true;
                }
                else
                {
                    throw new SAXException ("Expected 'integeroption' element");
                }
            }
        }
        
        @Override
        public void endElement (String uri, String localName, String name)
            throws SAXException
        {
            // End tags are matched by position, not by name. For <fileoption><local/></fileoption>
            // the local end tag clears the flag, and the wrapper's end tag then takes the other
            // branch.
            if (inFileOption)
            {
                inFileOption = false;
            }
            else
            {
                if (localName.compareTo ("fileoption") == 0)
                {
                    // Gives control back to the parent handler so the rest of the document is
                    // parsed there.
                    reader.setContentHandler (previousHandler);
                }
                else
                {
                    throw new SAXException ("Expected end of 'fileoption' element");
                }
            }
        }
    };
};
