/*
 * Reuses the theory_cat screen with its own layout and a single card, so only firstCard gets a
 * listener, and Back and Up lead to quiz_cat.
 */
package com.beldalix.geographyinhindi;

/**
 * The world quiz sets, in the manner of in_geo_main: a card to world_geo_one_main. Back goes to
 * quiz_cat.
 */
public class world_geo_main extends theory_cat {
    @Override
    protected Class<?>[] sections() {
        return new Class<?>[]{world_geo_one_main.class};
    }

    @Override
    protected int layout() {
        return R.layout.activity_world_geo_main;
    }

    @Override
    protected Class<?> parentScreen() {
        return quiz_cat.class;
    }
}
