/*
 * The surveyquestion element has no attributes; its text children may hold the question and its
 * help text.
 */
package net.solbero.api.elements;

public class SurveyQuestionElement
        extends Element
{


    public SurveyQuestionElement()
    {
        super("surveyquestion", "Contains one or more text elements that may include the question text and the question help text..");
    }
}
