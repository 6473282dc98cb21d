/*
 * Empty abstract class with no fields or methods; nothing in it runs.
 */
package com.beldalix.geographyinhindi;

public abstract class PlaceholderBaseTwo {
}
