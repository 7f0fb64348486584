/*
 * Holds a 2D affine transform as six floats, maps points with transformX and transformY, and
 * combines transforms in place through concat.
 */
package net.solbero.transform.pdf.custom;

public class Matrix {

	float scaleX;
	float shearY;
	float shearX;
	float scaleY;
	float translateX;
	float translateY;

	Matrix() {
		setIdentity();
	}

	void setIdentity() {
		scaleY = 1;
		scaleX = 1;
		translateY = 0;
		translateX = 0;
		shearX = 0;
		shearY = 0;
	}

	void copyTo(Matrix other) {
		other.scaleX = scaleX;
		other.shearY = shearY;
		other.shearX = shearX;
		other.scaleY = scaleY;
		other.translateX = translateX;
		other.translateY = translateY;
	}

	float transformX(float x, float y) {
		return scaleX * x + shearX * y + translateX;
	}
	
	float transformY(float x, float y) {
		return shearY * x + scaleY * y + translateY;
	}
	
	/**
	 * Replaces this matrix with this one followed by other. Example: this translating x by 5 and
	 * other scaling by 2 give translateX = 5 * 2 = 10, so (0, 0) maps to (10, 0).
	 */
	void concat(Matrix other) {

		// All six results are computed before any field is written, because each formula reads
		// fields that the other assignments replace.
		float newScaleX = scaleX * other.scaleX + shearY * other.shearX;
		float newShearY = scaleX * other.shearY + shearY * other.scaleY;
		float newShearX = shearX * other.scaleX + scaleY * other.shearX;
		float newScaleY = shearX * other.shearY + scaleY * other.scaleY;
		float newTranslateX = translateX * other.scaleX + translateY * other.shearX + other.translateX;
		float newTranslateY = translateX * other.shearY + translateY * other.scaleY + other.translateY;

		scaleX = newScaleX;
		shearY = newShearY;
		shearX = newShearX;
		scaleY = newScaleY;
		translateX = newTranslateX;
		translateY = newTranslateY;
	}
}
