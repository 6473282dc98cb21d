/*
 * Points the theory reader at the world list. Every topic is read from the fixed key geo_t_world
 * at geo_t_world.selectedIndex and saved under termKey1. Progress goes to geo_t_world when
 * activityRef yields a screen.
 */
package com.beldalix.geographyinhindi;

/**
 * The theory reader for the world list: topic geo_t_world.selectedIndex.
 */
public class geo_t_world_landing extends geo_t_landing {
    @Override
    protected String contentKey() {
        return "geo_t_world";
    }

    @Override
    protected int topic() {
        return geo_t_world.selectedIndex;
    }

    @Override
    protected String subject() {
        return getString(R.string.termKey1);
    }

    @Override
    protected void reportProgress(int topic, int percent) {
        if (geo_t_world.activityRef != null) {
            geo_t_world list = geo_t_world.activityRef.get();
            if (list != null) list.updateTheoryProgress(topic, percent, 100);
        }
    }
}
