/*
 * Binds geo_oneliner_landing to the India one-liner list: a fixed content key, the topic tapped on
 * in_geo_oneliner_main, and a progress report that reaches that list only while its weak reference
 * still holds it.
 */
package com.beldalix.geographyinhindi;

/**
 * The one-liner reader for the India list: topic in_geo_oneliner_main.selectedPosition.
 */
public class in_geo_oneliner_landing extends geo_oneliner_landing {
    @Override
    protected String contentKey() {
        return "in_geo_oneliner_main";
    }

    @Override
    protected int topic() {
        return in_geo_oneliner_main.selectedPosition;
    }

    @Override
    protected String subject() {
        return getString(R.string.united_nation_official_language);
    }

    @Override
    protected void reportProgress(int topic, int percent) {
        in_geo_oneliner_main list = in_geo_oneliner_main.activityRef != null ? in_geo_oneliner_main.activityRef.get() : null;
        if (list != null) list.updateOnelinerProgress(topic, percent, 100);
    }
}
