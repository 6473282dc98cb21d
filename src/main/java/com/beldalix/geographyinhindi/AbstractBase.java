/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.beldalix.geographyinhindi;

public abstract class AbstractBase {
}
