/*
 * Static helpers build transforms from TransformFactory instances and pass an OptionSet to those
 * that accept parameters. They also turn a TransformChain into a single transform. A one-entry
 * chain yields that entry's transform and an empty chain yields a pass-through. A longer chain
 * yields a wrapper whose setSource feeds each stage's sink into the next stage's source.
 */
package net.solbero.core;

import java.io.IOException;

import net.solbero.api.options.OptionSet;

public class TransformFactory2 {

	protected TransformFactory2() {
	}
	
	// simple construction functions
	public static ParentedTransform newTransform(TransformFactory tf) {
		return tf.newTransform();
	}
		
	public static ParentedTransform newTransform(ParentedTransform parent, TransformFactory tf) {
		return tf.newTransform(parent);
	}
	
	
	// constructions with optional parameters
	public static ParentedTransform newTransform(ParentedTransform parent, TransformFactory tf, OptionSet options) {
		ParentedTransform t = tf.newTransform(parent);
		
		// Options reach only ParameterizedTransform results; others are returned with the options
		// ignored. A failing setParameters returns null, as a factory failure does.
		if (t != null && options != null) {
			if (t instanceof ParameterizedTransform) {
				try {
					((ParameterizedTransform)t).setParameters(options);
				} catch (IOException e) {
					return null;
				}
			}
		}
		
		return t;
	}
		
	public static ParentedTransform newTransform(TransformFactory tf, OptionSet options) {
		// Same rules as the overload above, but the factory builds with no parent.
		ParentedTransform t = tf.newTransform();
		
		if (t != null && options != null) {
			if (t instanceof ParameterizedTransform) {
				try {
					((ParameterizedTransform)t).setParameters(options);
				} catch (IOException e) {
					return null;
				}
			}
		}
		
		return t;
	}
	
	public static ParentedTransform newTransform(final TransformChain chain) throws TransformException {
		TransformFactory[] t = chain.toArray();
		// Pass-through for an empty chain: getSink returns whatever setSource was given.
		final class StreamIdentityTransform implements StreamConsumingTransform, StreamProducingTransform {
			RandomAccessReader	stream = null;
															
			
			/* ParentedTransform members START */
			public ParentedTransform getParentTransform() {return null;}
			/* ParentedTransform members END */

			
			/* StreamProducingTransform members START */
			public RandomAccessReader getSink() throws IOException {return stream;}
			/* StreamProducingTransform members END */

			
			/* StreamConsumingTransform members START */
			public void setSource(RandomAccessReader parent) throws IOException {stream = parent;}
			public RandomAccessReader getParentStream() {return null;}
			/* StreamConsumingTransform members END */
		}

		
		// A single entry is returned unwrapped, so it need not consume or produce streams.
		if (t.length == 1) {
			if (chain.hasParams(0))
				return newTransform(t[0], chain.getParams(0));
			else
				return newTransform(t[0]);
		} else if (t.length > 1){
			final class StreamChainTransform implements StreamConsumingTransform, StreamProducingTransform {
				ParentedTransform[]	transforms;			// first transform in the chain consumes the initial stream
				RandomAccessReader	currentStream;
				boolean				failed = false;		// true if any factory failed to produce a transform

				/**
				 * Building stops at the first null, leaving later slots empty; failed then makes
				 * setSource do nothing and getSink return null.
				 */
				public StreamChainTransform(TransformFactory[] t) {
					// populate array of transform objects
					transforms = new ParentedTransform[t.length];
									
					for (int i=0; i<t.length; i++) {
						if (chain.hasParams(i))
							transforms[i] = TransformFactory2.newTransform(t[i], chain.getParams(i));
						else
							transforms[i] = TransformFactory2.newTransform(t[i]);
						
						if (transforms[i] == null) {
							failed = true;
							return;
						}
					}
				}
	
				
				/* ParentedTransform members START */
				public ParentedTransform getParentTransform() {return null;}	// it has transforms within it, but they're not parents
				/* ParentedTransform members END */

				
				/* StreamProducingTransform members START */
				public RandomAccessReader getSink() throws IOException {
					if (failed)
						return null;
					else
						return currentStream;
				}
				/* StreamProducingTransform members END */

				
				/* StreamConsumingTransform members START */
				public void setSource(RandomAccessReader parent) throws IOException {
					if (failed)
						return;
					
					currentStream = parent;
					
					// Each stage must be both stream-consuming and stream-producing, or the casts
					// throw ClassCastException. Example: with stages A then B, A reads parent, B
					// reads A's sink, and getSink returns B's sink.
					for (int i=0; i<transforms.length; i++) {
						((StreamConsumingTransform)transforms[i]).setSource(currentStream);
						// The sink is read right after setSource, so each stage must have it ready
						// at that point.
						currentStream = ((StreamProducingTransform)transforms[i]).getSink();
					}
				}
				
				public RandomAccessReader getParentStream() {return null;}
				/* StreamConsumingTransform members END */
			}
			
			return new StreamChainTransform(t);
		} else {
			return new StreamIdentityTransform();
		}
	}
}
