package net.solbero.core;

import net.solbero.OutsideInProcess;

/**
 * This interface is used for transforms that link to the
 * Outside-In Transform.
 */
public interface OILinkingTransform extends ParentTransform {
	
	/**
	 * Links this transform to the Outside-In process it uses.
	 */
	public void setOILink(OutsideInProcess ep);

}
