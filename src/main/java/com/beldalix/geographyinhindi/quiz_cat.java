/*
 * Reuses theory_cat, giving it the three quiz list screens as its sections.
 */
package com.beldalix.geographyinhindi;

/**
 * The quiz section: cards to the general, India and world quiz lists. Back and Up go to home.
 */
public class quiz_cat extends theory_cat {
    @Override
    protected Class<?>[] sections() {
        return new Class<?>[]{basic_geo_main.class, in_geo_main.class, world_geo_main.class};
    }
}
