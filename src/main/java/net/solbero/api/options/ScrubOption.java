package net.solbero.api.options;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to represent an option used to indicate a scrubber
 * action is desired against a scrub target.
 */
public class ScrubOption extends TargetOption {

    /**
     * The action requested against a scrub target.
     */
    public static class Action {

        /**
         * Indicates that a scrubber should perform the default action against
         * the target as defined by the <i>DefaultScrubBehavior</i> system
         * option.
         */
        public static final Action DEFAULT = new Action(
                "Perform the default action as defined by the DefaultScrubBehavior option",
                "Default");

        /**
         * Indicates that a scrubber should perform no action against the scrub
         * target.
         */
        public static final Action NONE = new Action(
                "Do not perform any action on the target", "None");

        /**
         * Indicates that a scrubber should perform an analysis against the
         * scrub target and report on its existence.
         */
        public static final Action ANALYZE = new Action(
                "Report on the target's existence", "Analyze");

        /**
         * Indicates that a scrubber should scrub the target.
         */
        public static final Action SCRUB = new Action(
                "Remove the scrub target", "Scrub");
        /**
         * The name is what gets written to and matched from the "action" XML attribute, so
         * changing it breaks reading of stored option sets.
         */
        private final String description;

        private final String name;

        /**
         * The constructor is private so the four constants above are the only instances, which
         * lets callers compare actions by reference.
         */
        private Action(String description, String name) {
            this.description = description;
            this.name = name;
        }

        /**
         * The name of this action.
         * 
         * @return The brief name of this action.
         */
        String getName() {
            return name;
        }

        /**
         * A description of this action.
         * 
         * @return A description of this action.
         */
        public String getDescription() {
            return description;
        }

        /**
         * The name of the action.
         * 
         * @return The name of the action as a <code>String</code>.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The outcome reported for a scrub target after a
     * {@link ScrubOption.Action} was processed.
     */
    public static class Reaction {

        /**
         * Indicates that a scrub or analysis was not performed against this
         * scrub target.
         */
        public static final Reaction NONE = new Reaction(
                "No action was taken on the target", "None");

        /**
         * Indicates that this scrub target exists.
         */
        public static final Reaction EXISTS = new Reaction(
                "The target exists", "Exists");

        /**
         * Indicates that this scrub target does not exist.
         */
        public static final Reaction DOESNOTEXIST = new Reaction(
                "The target does not exist", "DoesNotExist");

        /**
         * Indicates that this scrub target was removed.
         */
        public static final Reaction SCRUBBED = new Reaction(
                "The scrub target was removed", "Scrubbed");
        /**
         * As with Action, the name is the value stored in and parsed from the "reaction"
         * attribute.
         */
        private final String description;

        private final String name;

        /**
         * Only the four constants exist, so reactions can be compared by reference.
         */
        private Reaction(String description, String name) {
            this.description = description;
            this.name = name;
        }

        /**
         * The name of this reaction.
         * 
         * @return The brief name of this reaction.
         */
        String getName() {
            return name;
        }

        /**
         * A description of this reaction.
         * 
         * @return A description of this reaction.
         */
        public String getDescription() {
            return description;
        }

        /**
         * The name of the reaction.
         * 
         * @return The name of the reaction as a <code>String</code>.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Reused across calls and cleared on each write, so one option object must not write XML from
     * two threads at once.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    private Action defaultAction;

    ScrubOption(String id, int number, String name, String shortName,
            String description, boolean required, boolean hidden,
            FormatInformation[] formatsApplied, Action action, boolean nopersist,
            TargetOption parent) {
        super(id, number, name, shortName, description, required, hidden, formatsApplied,
                nopersist, parent);
        // A null default is rejected here, so getDefault never returns null.
        if (action == null) {
            throw new IllegalArgumentException(
                    "defaultAction parameter may not be null");
        }
        this.defaultAction = action;
    }

    /**
     * Obtain the default action to perform against desired scrub targets.
     * 
     * @return The default action.
     */
    public Action getDefault() {
        return defaultAction;
    }

    @Override
    protected void writeXML(Object value, ContentHandler handler)
            throws SAXException {
        // Options flagged as not persisted emit nothing at all, not even an empty element.
        if(dontpersist) {
            // Don't write out this option
            return;
        }
        // Clearing first drops attributes left over from the previous write.
        attributes.clear();
        attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "id", "id", "CDATA", id);
        // A value that is neither an Action nor a Reaction yields an element with only an id,
        // which the reader rejects because it needs one of the two attributes.
        if (value instanceof Action) {
            attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "action", "action",
                    "CDATA", ((Action) value).getName());
        } else if (value instanceof Reaction) {
            attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "reaction", "reaction",
                    "CDATA", ((Reaction) value).getName());
        }
        // The element is always empty; everything it carries is in its attributes.
        handler.startElement("http://www.solbero.net/xml/schema/options.xsd", "scruboption",
                "scruboption", attributes);
        handler.endElement("http://www.solbero.net/xml/schema/options.xsd", "scruboption", "scruboption");
    }

    @Override
    protected ContentHandler getXMLHandler(ContentHandler originalHandler,
            XMLReader reader, OptionSet optionSet) {
        return new XMLHandler(originalHandler, reader, optionSet);
    }

    /**
     * Handles exactly one scruboption element, then hands parsing back to the handler that was
     * active before.
     */
    private class XMLHandler extends DefaultHandler {

        private final OptionSet optionSet;
        private final ContentHandler originalHandler;
        private final XMLReader reader;

        XMLHandler(ContentHandler originalHandler, XMLReader reader,
                OptionSet optionSet) {
            this.optionSet = optionSet;
            this.originalHandler = originalHandler;
            this.reader = reader;
        }

        @Override
        public void startElement(String namespaceURI, String simpleName,
                String qualifiedName, Attributes attributes)
                throws SAXException {
            // Any element other than scruboption is an error, since this handler only lives for
            // the span of one such element.
            if (simpleName.compareTo("scruboption") == 0) {
                String action = attributes.getValue("action");
                String reaction = attributes.getValue("reaction");
                // When both attributes are present the reaction wins and the action is ignored.
                if (reaction != null) {
                    // Matching is exact and case sensitive against the constant names, so "exists"
                    // is rejected while "Exists" is accepted.
                    if (reaction.compareTo(Reaction.DOESNOTEXIST.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this,
                                Reaction.DOESNOTEXIST);
                    } else if (reaction.compareTo(Reaction.EXISTS.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Reaction.EXISTS);
                    } else if (reaction.compareTo(Reaction.NONE.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Reaction.NONE);
                    } else if (reaction.compareTo(Reaction.SCRUBBED.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Reaction.SCRUBBED);
                    } else {
                        throw new SAXException("'reaction' attribute of "
                                + reaction + " is invalid");
                    }
                } else if (action != null) {
                    // "Default" is accepted here even though it is the last case checked; order
                    // has no effect because the names are distinct.
                    if (action.compareTo(Action.ANALYZE.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Action.ANALYZE);
                    } else if (action.compareTo(Action.NONE.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Action.NONE);
                    } else if (action.compareTo(Action.SCRUB.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Action.SCRUB);
                    } else if (action.compareTo(Action.DEFAULT.getName()) == 0) {
                        optionSet.setOption(ScrubOption.this, Action.DEFAULT);
                    } else {
                        throw new SAXException("'action' attribute of "
                                + action + " is invalid");
                    }
                } else {
                    throw new SAXException(
                            "Either a 'action' or 'reaction' attribute is required on the scruboption element");
                }
            } else {
                throw new SAXException("Expected 'scruboption' element");
            }
        }

        @Override
        public void endElement(String namespaceURI, String simpleName,
                String qualifiedName) throws SAXException {
            // Reaching any other end tag means the document nests something inside scruboption,
            // which this format does not allow.
            if (simpleName.compareTo("scruboption") != 0) {
                throw new SAXException("Expected 'scruboption' end element");
            }
            // Restoring the original handler returns control to the enclosing parser once this
            // option is read.
            reader.setContentHandler(originalHandler);
        }
    }
}
