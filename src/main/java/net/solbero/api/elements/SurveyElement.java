/*
 * Element named survey, with no attributes, that holds a series of survey questions.
 */
package net.solbero.api.elements;

public class SurveyElement
        extends Element
{


    public SurveyElement()
    {
        super("survey", "Contains a series of survey questions");
    }
}
