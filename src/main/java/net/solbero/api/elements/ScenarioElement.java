/*
 * Container with no attributes for the details of one Excel data scenario.
 */
package net.solbero.api.elements;

public class ScenarioElement
        extends Element
{


    public ScenarioElement()
    {
        super("scenario", "Contains the name, author, and comment associated with a data scenario defined in Excel.");
    }
}
