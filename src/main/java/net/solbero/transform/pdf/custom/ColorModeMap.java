/*
 * Holds a color value as a component array plus a FontData whose firstCode is the color type, and
 * compares or classifies colors by that code. Constructors take data from a built-in code, from a
 * name looked up in the resources, or from another color. equalTo first tries a direct match of
 * type and components. Failing that, it converts both colors to an RGB base that resolveBase
 * builds lazily, caches in baseValue and compares recursively. isWhite and isBlack test the known
 * codes directly and fall back to the base for the rest.
 */
package net.solbero.transform.pdf.custom;

import java.util.TreeMap;

/**
 * Resolves color spaces.
 */

class ColorModeMap {

  /**
   * These arrays are stored by reference, so GRAY_SPACE, SCALE_TYPE_98 and SCALE_TYPE_99 all share
   * GRAY_DEFAULTS.
   */
  private static final float[] GRAY_DEFAULTS = { 0.0f};
  static final ColorModeMap GRAY_SPACE = new ColorModeMap(716, GRAY_DEFAULTS);

  private static final float[] RGB_DEFAULTS = { 0.0f, 0.0f, 0.0f};
  static final ColorModeMap RGB_SPACE = new ColorModeMap(717, RGB_DEFAULTS);

  /**
   * With black at 1, CMYK_SPACE matches isBlack's code 718 test exactly.
   */
  private static final float[] CMYK_DEFAULTS = { 0.0f, 0.0f, 0.0f, 1.0f};
  static final ColorModeMap CMYK_SPACE = new ColorModeMap(718, CMYK_DEFAULTS);

  static final ColorModeMap SCALE_TYPE_98 = new ColorModeMap(98, GRAY_DEFAULTS);
  static final ColorModeMap SCALE_TYPE_99 = new ColorModeMap(99, GRAY_DEFAULTS);

  private float[] components;
  private FontData data;
  private ColorModeMap baseValue;

  /**
   * Constructor for the built-in color spaces.
   */
  private ColorModeMap(int type, float[] components) {
    super();
    // The caller's array is kept, not copied; resolveBase and sampleAt write into arrays they
    // create themselves.
    this.components = components;
    this.data = new FontData();
    this.data.firstCode = type;
  }

  /**
   * Looks up the named color space in the resources.
   */
  ColorModeMap(String name, float[] components, ResourceDictionary resources) {
    super();
    this.components = components;
    // A null name, resources or descriptor map, or a name not in the map, leaves data null;
    // equalTo then returns false, and isWhite and isBlack return false.
    if (name != null && resources != null) {
      TreeMap descriptors = resources.fontDescriptors;
      if (descriptors != null) {
        this.data = (FontData) descriptors.get(name);
      }
    }
  }

  /**
   * Shares the data of another color space.
   */
  ColorModeMap(ColorModeMap base, float[] components) {
    super();
    // A null base leaves data null, with the same effect as a failed lookup.
    if (base != null) {
      this.data = base.data;
    }
    this.components = components;
  }

  /**
   * Create a sample value at a given index
   */
  public ColorModeMap sampleAt(float index) {
    int i;
    ColorModeMap sample = null;
    // Only code 713 with a positive length is sampled; any other case returns null.
    if (data != null && data.firstCode == 713 && data.length > 0) {
      sample = new ColorModeMap(717, new float[data.length]);
      for (i = 0; i < sample.components.length; i++) {
        // Entry i sits at i*(depth+1)+index, so depth 255, i 2 and index 5 read element 517. The
        // index is truncated to int, and dividing by 65535 maps 0..65535 to 0..1.
        sample.components[i] = data.shortValues[i * (data.depth + 1) + (int) index] / 65535f;
      }
    }
    return sample;
  }

  /**
   * A null argument counts as white, so the result is this color's isWhite.
   */
  boolean equalTo(ColorModeMap cspace) {
    int i;
    if (cspace == null) {
      return this.isWhite();
    }
    if (cspace.data == null || this.data == null) {
      return false;
    }
    // Components are compared with exact float equality, element by element.
    if (sameKind(cspace) && components != null && cspace.components != null && components.length == cspace.components.length) {
      for (i = 0; i < components.length; i++) {
        if (components[i] != cspace.components[i]) {
          return false;
        }
      }
      return true;
    }
    // Both calls may set and cache baseValue on both objects as a side effect.
    this.resolveBase();
    cspace.resolveBase();
    if (baseValue == null || cspace.baseValue == null) {
      return false;
    }
    return baseValue.equalTo(cspace.baseValue);
  }

  /**
   * Expects data to be non-null on both objects, which equalTo checks first; unknown codes return
   * false, and equalTo then compares the bases.
   */
  private boolean sameKind(ColorModeMap cspace) {
    int i;
    switch (data.firstCode) {
      case 709 :
      case 710 :
      case 712 :
      case 716 :
      case 717 :
      case 718 :
        return (this.data.firstCode == cspace.data.firstCode);
      case 713 :
        if (this.data.firstCode != cspace.data.firstCode || this.data.shortValues == null || cspace.data.shortValues == null || this.data.shortValues.length != cspace.data.shortValues.length) {
          return false;
        }
        for (i = 0; i < this.data.shortValues.length; i++) {
          if (this.data.shortValues[i] != cspace.data.shortValues[i]) {
            return false;
          }
        }
        return true;
      case 714 :
      case 715 :
        if (this.data.dimension == cspace.data.dimension && this.data.names != null && cspace.data.names != null && this.data.names.length == cspace.data.names.length) {
          for (i = 0; i < this.data.names.length; i++) {
            if (!this.data.names[i].matches(cspace.data.names[i])) {
              return false;
            }
          }
          return true;
        }
        return false;
    }
    return false;
  }

  private void resolveBase() {
    int i;
    float value;
    // Computed once; null or empty components leave baseValue null.
    if (baseValue == null && components != null && components.length > 0) {
      switch (data.firstCode) {
        case 709 :
        case 716 :
          baseValue = new ColorModeMap(RGB_SPACE, new float[3]);
          value = components[0];
          baseValue.components[2] = value;
          baseValue.components[1] = value;
          baseValue.components[0] = value;
          break;
        case 710 :
        case 712 :
        case 717 :
          baseValue = new ColorModeMap(RGB_SPACE, new float[3]);
          // Up to three components are copied; the second loop repeats the last one copied, so
          // {0.1, 0.4} becomes {0.1, 0.4, 0.4}.
          for (i = 0; i < 3 && i < components.length; i++) {
            baseValue.components[i] = components[i];
          }
          for (; i > 0 && i < 3; i++) {
            baseValue.components[i] = baseValue.components[i - 1];
          }
          break;
        case 718 :
          // Other lengths leave baseValue null.
          if (components.length == 4) {
            baseValue = new ColorModeMap(RGB_SPACE, new float[3]);
            baseValue.components[0] = applyBlackLevel(components[0], components[3]);
            baseValue.components[1] = applyBlackLevel(components[1], components[3]);
            baseValue.components[2] = applyBlackLevel(components[2], components[3]);
          }
          break;
        case 713 :
          baseValue = new ColorModeMap(RGB_SPACE, new float[3]);
          // The sample's own base replaces the placeholder built on the line above.
          baseValue = this.sampleAt(components[0]).getBase();
          break;
        case 715 :
          baseValue = new ColorModeMap(RGB_SPACE, new float[3]);
          // Channels are inverted for the first dimension components and the last is repeated:
          // dimension 1 with {0.25} gives {0.75, 0.75, 0.75}.
          for (i = 0; i < 3 && i < data.dimension; i++) {
            baseValue.components[i] = 1.0f - components[i];
          }
          for (; i > 0 && i < 3; i++) {
            baseValue.components[i] = baseValue.components[i - 1];
          }
          break;
        default :
          break;
      }
    }
  }

  public ColorModeMap getBase() {
    if (baseValue == null) {
      resolveBase();
    }
    return baseValue;
  }

  /**
   * Converts a CMYK channel to RGB: v * (1 - k) + k + 0.002, capped at 1, then inverted. For
   * example, v 0.5, k 0 gives about 0.498.
   */
  private float applyBlackLevel(float value, float blackLevel) {
    // With k 1, v*0 + 1 + 0.002 is capped at 1 and inverted to 0, whatever v is.
    value = value * (1.0f - blackLevel) + blackLevel + 0.002f;
    if (value > 1.0) {
      value = 1.0f;
    }
    return 1.0f - value;
  }

  /**
   * Only exact values count. Codes 709 and 716 need a first component of 1, and codes 710, 712 and
   * 717 need every component at 1. Code 718 needs four zeros.
   */
  boolean isWhite() {
    int i;
    boolean result = false;
    if (data != null && components != null) {
      switch (data.firstCode) {
        case 709 :
        case 716 :
          if (components[0] == 1.0f) {
            result = true;
          }
          break;
        case 710 :
        case 712 :
        case 717 :
          result = true;
          for (i = 0; i < components.length; i++) {
            if (components[i] != 1.0f) {
              result = false;
            }
          }
          break;
        case 718 :
          if (components.length == 4 && components[0] == 0.0f && components[1] == 0.0f && components[2] == 0.0f && components[3] == 0.0f) {
            result = true;
          }
          break;
        default :
          /* the rest are determined from the base */
          resolveBase();
          if (baseValue != null) {
            result = baseValue.isWhite();
          }
          break;
      }
    }
    return result;
  }

  /**
   * Mirrors isWhite: codes 709 and 716 need a first component of 0, and codes 710, 712 and 717
   * need every component at 0. Code 718 needs exactly {0, 0, 0, 1}.
   */
  boolean isBlack() {
    int i;
    boolean result = false;
    if (data != null && components != null) {
      switch (data.firstCode) {
        case 709 :
        case 716 :
          if (components[0] == 0.0f) {
            result = true;
          }
          break;
        case 710 :
        case 712 :
        case 717 :
          result = true;
          for (i = 0; i < components.length; i++) {
            if (components[i] != 0.0f) {
              result = false;
            }
          }
          break;
        case 718 :
          if (components.length == 4 && components[0] == 0.0f && components[1] == 0.0f && components[2] == 0.0f && components[3] == 1.0f) {
            result = true;
          }
          break;
        default :
          /* the rest are determined from the base */
          resolveBase();
          if (baseValue != null) {
            result = baseValue.isBlack();
          }
          break;
      }
    }
    return result;
  }

}
