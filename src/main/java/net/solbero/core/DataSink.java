package net.solbero.core;

/**
 * General interface for sinks that can accept data from a Source
 */
public interface DataSink
{
}
