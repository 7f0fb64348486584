/*
 * Persists a single FileFormat as an empty XML element carrying the option id and the format id,
 * and reads it back. writeXML writes the id as a decimal string. getXMLHandler returns a SAX
 * handler that the parser is switched to for this one element. On the start tag it resolves the
 * value attribute to a FileFormat and stores it in the OptionSet. On the end tag it gives the
 * reader back to the handler that was active before.
 */
package net.solbero.api.options;

import net.solbero.api.FileFormat;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class FileFormatOption extends BasicOption
{
	FileFormatOption (String idQualifier, int id, String name, String displayName,
						  String description, boolean hidden, boolean dontpersist,
						  boolean dontshare)
	{
		super (idQualifier, id, name, displayName, description, hidden, dontpersist,
			   dontshare);
	}

	/**
	 * Reused across calls and cleared at the start of each write, so it holds no state between
	 * elements.
	 */
	private final AttributesImpl attributes = new AttributesImpl ();
		
	@Override
	protected void writeXML (Object object, ContentHandler ch) throws SAXException
    {
        // Write the values to the XML output format.
		FileFormat ff = (FileFormat)object;

		// Start the chunk.
		attributes.clear ();
		attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
								 "id", "id", "CDATA", id);
		// The format is written as its id through String.valueOf, so an id of 12 appears as
		// value="12".
		attributes.addAttribute ("http://www.solbero.net/xml/schema/options.xsd",
								 "value", "value", "CDATA",
								 String.valueOf (ff.getId ()));
        ch.startElement ("http://www.solbero.net/xml/schema/options.xsd", "fileformatoption",
						 "fileformatoption", attributes);
		
		// Write out the chunk.
		ch.endElement ("http://www.solbero.net/xml/schema/options.xsd", "fileformatoption",
					   "fileformatoption");
    }

	@Override
	protected ContentHandler getXMLHandler (ContentHandler previousHandler,
                                             XMLReader reader,
                                             OptionSet optionSet)
	{
		return new XMLHandler (previousHandler, reader, optionSet);
	}
	
	/**
	 * Handles exactly one fileformatoption element with no children; any other element name, start
	 * or end, raises a SAXException.
	 */
	private class XMLHandler extends DefaultHandler
	{
        private final XMLReader reader;
        private final ContentHandler previousHandler;
        private final OptionSet optionSet;
        
        XMLHandler (ContentHandler previousHandler,
                    XMLReader reader,
                    OptionSet optionSet)
		{
            this.optionSet = optionSet;
			this.previousHandler = previousHandler;
            this.reader = reader;
		}
        
		@Override
		public void startElement (String uri, String localName, String name, Attributes atts)
			throws SAXException
		{
			// Get the option name and text value from the attributes.
			if (localName.compareTo ("fileformatoption") == 0)
			{
				// Find the value
				String value = atts.getValue ("value");
                
                // Convert the value to our type if possible.
                if (value != null)
                {
                    // The value is first looked up as a string. Only if that fails is it parsed as
                    // an integer and looked up again, so both "12" and a string the lookup itself
                    // knows can be read.
                    FileFormat ff = FileFormat.mapId (value);
                    
                    if (ff == null)
                    {
                        try
                        {
                            // A value that is neither a known string nor an integer leaves ff
                            // null. The NumberFormatException is swallowed, so bad input is
                            // ignored rather than failing the parse.
                            int id = Integer.parseInt (value);
                            ff = FileFormat.mapId (id);
                        }
                        catch (NumberFormatException e)
                        {
                        }
                    }
                    
                    // If any of the above mappings were successful, set the value.
                    if (ff != null)
                    {
                        // Reached only when one of the two lookups succeeded; otherwise the option
                        // keeps its previous value.
                        optionSet.setOption (FileFormatOption.this, ff);
                    }
                }
                else
                {
                    throw new SAXException ("The 'integeroption' element requries a 'value' attribute");
                }
			}
			else
			{
				throw new SAXException ("Expected 'fileformatoption' element");
			}
		}
		
		@Override
		public void endElement (String uri, String localName, String name)
			throws SAXException
		{
            if (localName.compareTo ("fileformatoption") == 0)
            {
                // Hands the reader back to the parent handler so parsing resumes past this
                // element; skipping this would route later elements here and make them fail.
                reader.setContentHandler (previousHandler);
            }
            else
            {
                throw new SAXException ("Expected end of 'fileformatoption' element");
            }
		}
	};
}
