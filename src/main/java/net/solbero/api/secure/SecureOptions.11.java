package net.solbero.api.secure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.DateOption;
import net.solbero.api.options.DurationOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.FloatOption;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.StringOption;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SecureOptions extends OptionContainer {

    private static OptionContainer[] containers = { Fields.instance, Properties.instance };
    private static SecureOptions instance = new SecureOptions();
    private static HashMap optionIndex;

	/**
	 * Document property options, including custom properties.
	 */
	public static final class Properties extends OptionContainer {

		private static Properties instance = new Properties();

		/**
		 * Default Property Action, used when an individual Property's action is set to "default".
		 * The action 'default' is not allowed for this option.
		 */
		public static final Action defaultAction = new Action (
				"DefaultPropertyAction", 100000, "Default Property Action", 
				"Action used when an individual Property's action is set to 'default'", 
				"Action used when an individual Property's action is set to 'default'." +
				" The action 'default' is not allowed for this option.", Action.Inherit);
		private static final Option[] defaultOptions = new Option [] { 
			defaultAction
		};
		
		/** 
		 * List of all Document Properties.
		 */
		private static ArrayList allProperties = null;
		
		/**
		 * Next uid handed out to a custom property.
		 */
		private static int bufferSize = 2000;

		/** 
		 * Translates between the SCCCA document property IDs and our property instances.
		 * @param id the SCCCA property ID.
		 * @return the Property associated with the SCCCA property ID or null if no match exists.
		 */
		public static Property mapPropertySCCCAId(int id) {
			switch (id) {
			}
			return null;
		}
		
		/**
		 * Gets all the options this container holds.
		 * @return all the Options this container holds
		 */
		public Option[] getAllOptions() {
			// Only defaultAction is listed. The options of individual properties belong to the
			// Property containers.
			return defaultOptions;
		}
		
		/**
		 * maps an Option ID (internal) to Option instance.
		 * @param name the ID of the Option to map (never null)
		 * @return the corresponding instance or null if none is found.
		 */
		public Option mapOptionId(String name) {
			// The lookup is an exact, case-sensitive match on defaultAction's ID. Any other name
			// returns null.
			if (name.compareTo(defaultAction.getId())==0) {
				return defaultAction;
			}
			return null;
		}
		
		/**
		 * maps an Option ID (integer) to Option instance.
		 * @param id the ID of the Option to map
		 * @return the corresponding instance or null if none is found.
		 */
		public Option mapOptionId(int id) {
			if (id==defaultAction.getUid()) {
				return defaultAction;
			}
			return null;
		}

		protected ContentHandler getXMLHandler(ContentHandler delegate, XMLReader owner, OptionSet set) {
			// The base handler is wrapped so that "custom" elements are handled here before the
			// base handler sees the rest of the document.
			return new Properties.XMLHandler(super.getXMLHandler(delegate, owner, set));
		}

		/**
		 * Writes a "custom" element for every custom property ahead of the option values.
		 */
		public void writeXML(ContentHandler handler, OptionSet set) throws SAXException {
			writeXMLStart(handler);
			// This is an unchecked cast. Every element of the list has to be a Property, or a
			// ClassCastException is thrown during the loop.
			for (Property property : (ArrayList<Property>) loadAllProperties()) {
				if (property.isCustom()) {
					// The attributes object is shared between elements. Clearing it stops values
					// from the previous custom property from being written again.
					attributes.clear();
					attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "name", "name", "CDATA",
							property.getName());
					attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "description",
							"description", "CDATA", property.getDescription());
					// A property of any class other than these six gets no type attribute.
					if (property instanceof StringProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "String");
					} else if (property instanceof DurationProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Duration");
					} else if (property instanceof DateProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Date");
					} else if (property instanceof IntegerProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Integer");
					} else if (property instanceof BooleanProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Boolean");
					} else if (property instanceof FloatProperty) {
						attributes.addAttribute("http://www.solbero.net/xml/schema/options.xsd", "type", "type",
								"CDATA", "Float");
					}
					// Each custom property is an empty element whose data is held only in its
					// attributes.
					handler.startElement("http://www.solbero.net/xml/schema/options.xsd", "custom", "custom",
							attributes);
					handler.endElement("http://www.solbero.net/xml/schema/options.xsd", "custom", "custom");
				}
			}
			// Custom elements are written before the option values so that a reader using
			// XMLHandler creates each custom property before any value that refers to it.
			writeXMLCore(handler, set);
			writeXMLEnd(handler);
		}

		/**
		 * Returns the string property with this name, creating it if needed. An existing property
		 * with the same name but another type is removed from the list. The name must not be null,
		 * since compareTo throws on null.
		 */
		public static StringProperty newStringProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			StringProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				// Matching is exact and case-sensitive. A name match of the wrong type is removed
				// and the scan goes on, so a later match of the right type can still be returned.
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof StringProperty) {
						property = (StringProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				// Only a new property takes a uid, and the counter moves on after it is used.
				// Asking again for the same name and type therefore uses no uid. The first custom
				// property gets uid 2000, with action uid 102000 and new-value uid 112000. Every
				// custom property has extra ID 1000, SCCCA ID 0 and the custom flag set.
				property = new StringProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}

		/**
		 * Same lookup, removal and creation rules as newStringProperty, for duration properties.
		 */
		public static DurationProperty newDurationProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			DurationProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof DurationProperty) {
						property = (DurationProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new DurationProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}

		/**
		 * Same lookup, removal and creation rules as newStringProperty, for date properties.
		 */
		public static DateProperty newDateProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			DateProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof DateProperty) {
						property = (DateProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new DateProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}
		
		/**
		 * Same lookup, removal and creation rules as newStringProperty, for integer properties.
		 */
		public static IntegerProperty newIntegerProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			IntegerProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof IntegerProperty) {
						property = (IntegerProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new IntegerProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}
		
		/**
		 * Same lookup, removal and creation rules as newStringProperty, for boolean properties.
		 */
		public static BooleanProperty newBooleanProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			BooleanProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof BooleanProperty) {
						property = (BooleanProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new BooleanProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}

		/**
		 * Same lookup, removal and creation rules as newStringProperty, for float properties.
		 */
		public static FloatProperty newFloatProperty(String name, String description) {
			Iterator props = loadAllProperties().iterator();
			FloatProperty property = null;
			while (props.hasNext()) {
				Property p = (Property) props.next();
				if (p.getName().compareTo(name) == 0) {
					if (p instanceof FloatProperty) {
						property = (FloatProperty) p;
						break;
					}
					props.remove();
				}
			}
			if (property == null) {
				property = new FloatProperty(name, bufferSize++, 1000, description, 0, true);
				loadAllProperties().add(property);
			}
			return property;
		}
		
		/**
		 * <p>
		 * The actions to take on a property.
		 * </p>
		 * <p>
		 * Replace replaces the property only if it already exists in the document.
		 * </p>
		 * <p>
		 * AddOrReplace adds or replaces the property with the value provided.
		 * </p>
		 * <p>
		 * Scrub removes the property from the document.
		 * </p>
		 * <p>
		 * None takes no action on the property.
		 * </p>
		 * <p>
		 * Default uses the value of the defaultAction.
		 * </p>
		 * <p>
		 * Inherit takes the action of the more general property scrub target.
		 * </p>
		 */
		public static class Action extends EnumOption {

			private final EnumOptionValue defaultValue;

			/**
			 * The Default option value.
			 */
			public static final EnumOptionValue Default = new ActionValue("Default", 0, "Use the value of the defaultAction for the action on this item");
			
			/**
			 * The None option value.
			 */
			public static final EnumOptionValue None = new ActionValue("None", 1, "Take no action on this property");
			
			/**
			 * The Scrub option value.
			 */
			public static final EnumOptionValue Scrub = new ActionValue("Scrub", 2, "Remove the property from the document");
			
			/**
			 * The Replace option value.
			 */
			public static final EnumOptionValue Replace = new ActionValue("Replace", 3, "Replace the property with the value provided but only if the property already exists in the document");
			
			/**
			 * The AddOrReplace option value.
			 */
			public static final EnumOptionValue AddOrReplace = new ActionValue("AddOrReplace", 4, "Add or replace the property with the value provided");
			
			/**
			 * The Inherit option value.
			 */
			public static final EnumOptionValue Inherit = new ActionValue("Inherit", 5, "Take the action defined by the more general property scrub tagrets like SummaryProperties, etc.");
			
			/**
			 * The order here matches the numeric ids 0 to 5, so values[id] is the same value that
			 * mapId(id) returns.
			 */
			private static EnumOptionValue[] values = {
				Default, None, Scrub, Replace, AddOrReplace, Inherit
			};
			
			private Action(String name, int id, String label,
					String description, String helpText) {
				super(name, id, label, description, helpText, true, false, null, false);
				defaultValue = Default;
			}

			/**
			 * defaultAction is built with this constructor and Inherit as its default, because
			 * Default is not an allowed value for it.
			 */
			private Action(String name, int id, String label,
					String description, String helpText, EnumOptionValue defaultValue) {
				super(name, id, label, description, helpText, true, false, null, false);
				this.defaultValue = defaultValue;
			}

			public EnumOptionValue getDefault() {
				return defaultValue;
			}

			/**
			 * Gets all the EnumOptionValues.
			 * @return an array of all the EnumOptionValues.
			 */
			public static EnumOptionValue[] getAll() {
				return values;
			}

			/**
			 * Ids outside 0 to 5 return null.
			 */
			public EnumOptionValue mapId(int id) {
				switch (id) {
				case 0:
					return Default;
				case 1:
					return None;
				case 2:
					return Scrub;
				case 3:
					return Replace;
				case 4:
					return AddOrReplace;
				case 5:
					return Inherit;
				}
				return null;
			}

			/**
			 * Matching is exact and case-sensitive. An unknown name returns null and a null name
			 * throws.
			 */
			public EnumOptionValue mapId(String id) {
				if (id.compareTo("Default")==0) return Default; 
				if (id.compareTo("None")==0) return None; 
				if (id.compareTo("Scrub")==0) return Scrub; 
				if (id.compareTo("Replace")==0) return Replace; 
				if (id.compareTo("AddOrReplace")==0) return AddOrReplace; 
				if (id.compareTo("Inherit")==0) return Inherit; 
				return null;
			}

			private static class ActionValue extends EnumOptionValue {
				private ActionValue(String name, int id, String label) {
					super(name, id, label);
				}
			}
			
		}
		
		/**
		 * A string property. 
		 */
		public static class StringProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final StringOption newValue; 
			private final Option[] options;

			private StringProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.STRING, sccCaId, custom);
				// The new value's uid is 110000 plus the property uid, and its ID is the name plus
				// "PropertyNewValue". For uid 2000 that is 112000.
				newValue = createStringOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				// The action always comes first and the new value second. getAllOptions returns
				// this array itself, so changing it changes this property's options.
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			/**
			 * A property has no nested containers, so callers get null here rather than an empty
			 * array.
			 */
			public OptionContainer[] getAllContainers() {
				return null;
			}
		}

		/**
		 * A duration property. 
		 */
		public static class DurationProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final DurationOption newValue; 
			private final Option[] options;

			private DurationProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.DURATION, sccCaId, custom);
				newValue = createDurationOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}

		/**
		 * A date property. 
		 */
		public static class DateProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final DateOption newValue; 
			private final Option[] options;

			private DateProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.DATE, sccCaId, custom);
				newValue = createDateOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}

		/**
		 * An integer property. 
		 */
		public static class IntegerProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final IntegerOption newValue; 
			private final Option[] options;

			private IntegerProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.INTEGER, sccCaId, custom);
				newValue = createIntegerOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}

		/**
		 * A boolean property. 
		 */
		public static class BooleanProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final BooleanOption newValue; 
			private final Option[] options;

			private BooleanProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.BOOLEAN, sccCaId, custom);
				newValue = createBooleanOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}

		/**
		 * A float property. 
		 */
		public static class FloatProperty extends Property {
			/**
			 * The new property's value if it is used.
			 */
			public final FloatOption newValue; 
			private final Option[] options;

			private FloatProperty(String name, int id, int seq, String description, int sccCaId, boolean custom) {
				super(name, id, seq, description, Property.FLOAT, sccCaId, custom);
				newValue = createFloatOption(
						name+"PropertyNewValue", 110000+id, name+" Property New Value", 
						"New value of the Property "+name, "New value of the Property "+name);
				options = new Option[2];
				options[0] = action;
				options[1] = newValue;
			}

			public Option[] getAllOptions() {
				return options;
			}

			public Option mapOptionId(String name) {
				if (name.compareTo(action.getId()) == 0) {
					return action;
				} else if (name.compareTo(newValue.getId()) == 0) {
					return newValue;
				}
				return null;
			}
			
			public Option mapOptionId(int id) {
				if (id == action.getUid()) {
					return action;
				} else if (id == newValue.getUid()) {
					return newValue;
				}
				return null;
			}

			public OptionContainer[] getAllContainers() {
				return null;
			}
		}

		/**
		 * Document properties.
		 */
		public static abstract class Property extends OptionContainer {
			
			/**
			 * These type codes are the values stored in the type field. Each subclass passes its
			 * own code.
			 */
			public final static int STRING = 1;
			public final static int DURATION = 2;
			public final static int DATE = 3;
			public final static int INTEGER = 4;
			public final static int BOOLEAN = 5;
			public final static int FLOAT = 6;

			private final String name, description;
			private final int uid, extraId, sccCaId;
			public final int type;
			private final boolean custom;
			
			public final Action action;

			private Property(String name, int id, int seq, String description, int type, int sccCaId, boolean custom) {
				// The container is named after the property plus "Property", so name "Foo" gives
				// "FooProperty".
				super(name + "Property");
				this.name = name;
				this.uid = id;
				this.extraId = seq;
				this.description = description;
				this.type = type;
				this.sccCaId = sccCaId;
				this.custom = custom;
				// The action's uid is 100000 plus the property uid, and its ID is the name plus
				// "PropertyAction". For name "Foo" and uid 2000, that gives "FooPropertyAction"
				// with uid 102000. Actions made here default to Default.
				this.action = new Action(name + "PropertyAction", 100000 + id, name + " Property Action", "Action to perform on the Property " + name, "Action to perform on the Property " + name);
			}

			/**
			 * Gets the full name of this Property.
			 * @return the full name of this Property.
			 */
			public String getName() {
				return name;
			}

			/**
			 * Gets the ID of this property.
			 * @return the ID of this property.
			 */
			public int getUid() {
				return uid;
			}

			/**
			 * Gets the extra ID of this property.
			 * @return the extra ID of this property.
			 */
			public int getExtraId() {
				return extraId;
			}

			/**
			 * Gets the description of this property.
			 * @return the description of this property.
			 */
			public String getDescription() {
				return description;
			}

			public String toString() {
				return name;
			}

			public int getSCCCAId() {
				return sccCaId;
			}

			public boolean isCustom() {
				return custom;
			}
			
		}
		
		/**
		 * This is an inner class, so an instance needs an enclosing Properties. getXMLHandler
		 * supplies it.
		 */
		class XMLHandler extends DefaultHandler {
			
			private boolean inCustom;
			private ContentHandler delegate;
			
			XMLHandler(ContentHandler delegate) {
				this.delegate = delegate;
			}
			
			/**
			 * Only elements in the options namespace are handled. A "custom" element is consumed
			 * here and creates a property, and it is never passed to the delegate. Any other
			 * element in that namespace is forwarded.
			 */
			public void startElement(String uri, String lName, String qName, Attributes attributes) throws SAXException {
				
				if (uri.compareTo("http://www.solbero.net/xml/schema/options.xsd")==0) {
					if (lName.compareTo("custom")==0) {
						// The type attribute has to be present, because compareTo is called on it.
						// A type that matches none of the six names creates nothing, but the
						// element is still treated as custom.
						String type = attributes.getValue("type"),
							name = attributes.getValue("name"),
							description = attributes.getValue("description");
						if (type.compareTo("String")==0) {
							newStringProperty(name, description);
						} else if (type.compareTo("Duration")==0) {
							newDurationProperty(name, description);
						} else if (type.compareTo("Date")==0) {
							newDateProperty(name, description);
						} else if (type.compareTo("Integer")==0) {
							newIntegerProperty(name, description);
						} else if (type.compareTo("Boolean")==0) {
							newBooleanProperty(name, description);
						} else if (type.compareTo("Float")==0) {
							newFloatProperty(name, description);
						}
						// This flag keeps the matching end tag of the custom element from reaching
						// the delegate.
						inCustom = true;
					} else {
						// A forwarded start element clears the flag, so the end tags that follow
						// go to the delegate.
						inCustom = false;
						delegate.startElement(uri, lName, qName, attributes);
					}
				}
			}

			public void endElement(String uri, String lName, String qName) throws SAXException {

				// While the flag is set, every end tag is swallowed. Only the end of a "custom"
				// element clears it.
				if (inCustom) {
					if (uri.compareTo("http://www.solbero.net/xml/schema/options.xsd")==0) {
						if (lName.compareTo("custom")==0) {
							inCustom = false;
						}
					}
				} else {
					delegate.endElement(uri, lName, qName);
				}
			}
			
		}

	}

}
