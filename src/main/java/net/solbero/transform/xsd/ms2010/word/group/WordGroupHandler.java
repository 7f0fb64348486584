package net.solbero.transform.xsd.ms2010.word.group;

/**
 * Event handler for MS2010WordGroupTransform objects.
 */
public interface WordGroupHandler extends net.solbero.core.xml.ElementEventListener
{
}
