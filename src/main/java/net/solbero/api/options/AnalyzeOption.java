package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is an option that describes some sort of existence on the target.
 */
public class AnalyzeOption extends TargetOption {

	/** Holds value of property defaultAction. */
	private Action defaultAction;

	/** Temporary used in serializing. */
	private final AttributesImpl attributes = new AttributesImpl();
	
	/**
	 * This represents the possible actions
	 * that can be taken on the target.
	 */
	public static class Action {
		
		/** This means do not perform any action on the target and do not report. */
		public static final Action NONE =	   new Action("Do not perform any action on the target", 	"None");
		
		/**
		 * Analyze the existence of the target and report on it.
		 */
		public static final Action ANALYZE = new Action("Report on the target's existence", 			"Analyze");

		/**
		 * Holds value of property description. 
		 */
		private final String description;
		
		/**
		 * Holds value of property code. 
		 */
		private final String code;

		/**
		 * Constructor that should only be called
		 * by this class internally to provide access
		 * to the static values
		 */
		private Action (String description, String code) {
			// The constructor is private, so NONE and ANALYZE are the only Action instances and
			// can be compared with ==.
			this.description = description;
			this.code = code;
		}
		
		/**
		 * Get the code representative of this.
		 * @return the unique code that can be used to persist values of this action
		 */
		String getCode() {
			// The code is the persisted form read back by XMLHandler, so renaming it makes
			// previously written XML unreadable.
			return this.code;
		}
		
		/**
		 * Returns a description of the Action
		 * @return a text description of this action
		 */
		public String getDescription() {
			return this.description;
		}
		
		/**
		 * The code is also the toString() value.
		 * @return the code of this action
		 */
		public String toString() {
			return this.code;
		}
	}

	/**
	 * This represents the possible reactions
	 * that can be reported from the target.
	 */
	public static class Reaction {
		
		/** Use this to indicate no action was taken on the target */
		public static final Reaction NONE = 		new Reaction("No action was taken on the target",		"None");

		/** Use this to indicate the target exists */
		public static final Reaction EXISTS = 		new Reaction("The target exists",						"Exists");

		/** Use this to indicate the target does not exist */
		public static final Reaction DOESNOTEXIST = new Reaction("The target does not exist",				"DoesNotExist");
		
		/**
		 * Holds value of property description. 
		 */
		private final String description;
		
		/**
		 * Holds value of property code. 
		 */
		private final String code;
		
		/**
		 * Constructor that should only be called
		 * by this class internally to provide access
		 * to the static values
		 */
		private Reaction (String description, String code) {
			
			// The constructor is private, so NONE, EXISTS and DOESNOTEXIST are the only Reaction
			// instances.
			this.description = description;
			this.code = code;
		}
		
		/**
		 * Get the code representative of this.
		 * @return the unique code that can be used to persist values of this reaction
		 */
		String getCode() {
			return this.code;
		}
		
		/**
		 * Explain what this value represents.
		 * @return a text description of this reaction
		 */
		public String getDescription() {
			return this.description;
		}
		
		/**
		 * The code is also the toString() value.
		 * @return the code of this reaction
		 */
		public String toString() {
			return this.code;
		}
	}
	
	/**
	 * The three nested value types are fixed instances compared by identity, and the default must
	 * be one of the Action values, never null.
	 */
	AnalyzeOption(final String id, final int uid,
			final String name, final String shortDescription, final String longDescription,
			final boolean isRequest, final boolean isResponse,
			final TargetOption.FormatInformation[] informations,
			final Action defaultAction, final boolean dontpersist,
			final TargetOption option) {
		
		super(id, uid, name, shortDescription, longDescription, isRequest, isResponse, informations, dontpersist, option);

		if (defaultAction == null) {
			throw new IllegalArgumentException("defaultAction parameter may not be null");
		}
		
		this.defaultAction = defaultAction;
	}

	/**
	 * Get the default action.
	 * @return the default value for this option
	 */
	public Action getDefault() {
		return this.defaultAction;
	}

	/**
	 * This actually writes the given object into an XML representation
	 * of an option value.
	 *
	 * @param object the object to serialize
	 * @param ch the content handler to output to
	 */
	protected void writeXML(final Object object, final ContentHandler ch) throws SAXException {
		
		// A dontpersist option writes nothing at all, not even an empty element, so a reader of
		// the output never sees its id and its value stays unchanged.
		if (this.dontpersist) return;
		
		// The attribute buffer is one field that every call reuses, so it must be cleared first or
		// the attributes of the previous value would be written again; this also means two threads
		// must not serialize the same option at once.
		this.attributes.clear();
		
		this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", this.id);

		// Both Action and Reaction values share one element and differ only in the attribute name;
		// any other object type gets an element with only the id, which the reader then rejects
		// for having neither attribute.
		if (object instanceof Action) {
			this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "action", "action", "CDATA", ((Action)object).getCode());
		}
		else if (object instanceof Reaction) {
			this.attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "reaction", "reaction", "CDATA", ((Reaction)object).getCode());
		}
		
		ch.startElement("http://www.solbero.net/xml/schema/options.xsd", "analysisoption", "analysisoption", this.attributes);

		ch.endElement("http://www.solbero.net/xml/schema/options.xsd", "analysisoption", "analysisoption");
	}
	
	/**
	 * This fetches a SAX content handler that provides handlers that specialize
	 * in de-serializing the value for this option.
	 *
	 * @param ch the content handler that fires the events that is piped to the generated content handler
	 * @param xmlr the reader that the content handler will set after completing its work
	 * @param optionSet the option set which needs to be modified
	 * @return the ContentHandler
	 */
	protected ContentHandler getXMLHandler(final ContentHandler ch, final XMLReader xmlr, final OptionSet optionSet) {
		return new XMLHandler(ch, xmlr, optionSet);
	}
	
	/**
	 * Handles the SAX events of this option's element, stores the parsed
	 * value in the option set and hands the reader back to the previous
	 * content handler at the end element.
	 */
	private class XMLHandler extends DefaultHandler {

		/** the option set which must be updated */
		private final OptionSet optionSet;

		/** the content handler that receives events from the xml producer */
		private final ContentHandler ch;

		/** the reader that produces the XML events */
		private final XMLReader xmlr;

		/**
		 * This constructor creates a XMLHandler that receives events
		 * from a XMLReader
		 *
		 * @param ch the content handler that receives content from the reader
		 * @param xmlr the reader that the content handler will be set to once the end element from the reader arrives
		 */
		XMLHandler(final ContentHandler ch, final XMLReader xmlr, final OptionSet optionSet) {

			this.optionSet = optionSet;
			this.ch = ch;
			this.xmlr = xmlr;
		}

		public void startElement(final String nsUrl, final String localName, final String qName, final Attributes attributes) throws SAXException {

			if (localName.compareTo("analysisoption") == 0) {

				final String action = attributes.getValue("action");
				final String reaction = attributes.getValue("reaction");
				
				// A reaction attribute wins over an action attribute when both are present, so an
				// element carrying both is read as a Reaction.
				if (reaction != null) {

					// The codes are compared exactly, so "exists" in lower case is rejected as
					// invalid rather than matched.
					if (reaction.compareTo(Reaction.DOESNOTEXIST.getCode()) == 0) {
					
						this.optionSet.setOption(AnalyzeOption.this, Reaction.DOESNOTEXIST);
					}
					else if (reaction.compareTo(Reaction.EXISTS.getCode()) == 0) {
					
						this.optionSet.setOption(AnalyzeOption.this, Reaction.EXISTS);
					}
					else if (reaction.compareTo(Reaction.NONE.getCode()) == 0) {
					
						this.optionSet.setOption(AnalyzeOption.this, Reaction.NONE);
					}
					else {

						throw new SAXException("'reaction' attribute of " + reaction + " is invalid");
					}
				}
				else {
				
					if (action == null) {
						
						throw new SAXException("Either a 'action' or 'reaction' attribute is required on the analysisoption element");
					}
					if (action.compareTo(Action.ANALYZE.getCode()) == 0) {
					
						this.optionSet.setOption(AnalyzeOption.this, Action.ANALYZE);
					}
					else if (action.compareTo(Action.NONE.getCode()) == 0) {
					
						this.optionSet.setOption(AnalyzeOption.this, Action.NONE);
					}
					else {
						
						throw new SAXException("'action' attribute of " + action + " is invalid");
					}
				}
			}
			else {

				// This handler only ever expects its own element, so any nested child element ends
				// the parse with an error.
				throw new SAXException("Expected 'analysisoption' element");
			}
		}
		
		public void endElement(final String nsUrl, final String localName, final String qName) throws SAXException {
			
			if (localName.compareTo("analysisoption") != 0) {
				
				throw new SAXException("Expected 'analysisoption' end element");
			}
			
			// Handing the reader back to the previous handler is what ends this handler's turn;
			// without it every later option element would still be routed here.
			this.xmlr.setContentHandler(this.ch);
		}
	}
}
