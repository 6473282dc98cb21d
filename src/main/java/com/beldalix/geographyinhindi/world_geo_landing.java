/*
 * Points the one-liner reader at the world content. The topic comes from the static
 * world_geo_oneliner_main.selectedChapter, and progress out of 100 goes to that list only while a
 * reference to it is still held.
 */
package com.beldalix.geographyinhindi;

/**
 * The one-liner reader for the world list: topic world_geo_oneliner_main.selectedChapter.
 */
public class world_geo_landing extends geo_oneliner_landing {
    @Override
    protected String contentKey() {
        return "world_geo_oneliner_main";
    }

    @Override
    protected int topic() {
        return world_geo_oneliner_main.selectedChapter;
    }

    @Override
    protected String subject() {
        return getString(R.string.child_geo_one_liner_keyword);
    }

    @Override
    protected void reportProgress(int topic, int percent) {
        world_geo_oneliner_main list = world_geo_oneliner_main.activityRef != null ? world_geo_oneliner_main.activityRef.get() : null;
        if (list != null) list.updateOnelinerProgress(topic, percent, 100);
    }
}
