/*
 * Represents a spreadsheet cell holding a boolean and writes its row, column and value as
 * attributes when emitted as a SAX start tag.
 */
package net.solbero.api.elements;

import net.solbero.api.Solbero;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BooleanCellElement extends  Element {
        public int row;
        public int column;
        public boolean value;
        /**
         * One instance is reused across calls; toSaxStart clears it first so attributes from
         * earlier calls do not accumulate.
         */
        private AttributesImpl attributes;

        public BooleanCellElement() {
            super("booleancell", "A spreadsheet cell containing a boolean value equal to either true or false.");
            this.attributes = new AttributesImpl();
        }
        @Override
        public void toSaxStart(ContentHandler handler) throws SAXException {
            attributes.clear();
            attributes.addAttribute("",  "row", "row", "CDATA", String.valueOf(row));
            attributes.addAttribute("",  "column", "column", "CDATA", String.valueOf(column));
            attributes.addAttribute("",  "value", "value", "CDATA", String.valueOf(value));
            // With row 2, column 5 and value true, the start tag carries row="2" column="5"
            // value="true" in the Solbero elements namespace.
            handler.startElement(Solbero.ELEMENTS_NAMESPACE, internal_name, internal_name, attributes);
        }

}
