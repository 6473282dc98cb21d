/*
 * Points the theory reader at the India list. Keys run from geo_t_in_level_1, taken from the
 * 0-based geo_t_india.selectedPosition. Bookmarks are saved under title_about, and progress goes
 * to geo_t_in_level.
 */
package com.beldalix.geographyinhindi;

/**
 * The theory reader for the India list: subtopic geo_t_in_level.selectedLevel of chapter
 * geo_t_india.selectedPosition.
 */
public class geo_t_in_landing extends geo_t_landing {
    @Override
    protected String contentKey() {
        return "geo_t_in_level_" + (geo_t_india.selectedPosition + 1);
    }

    @Override
    protected int topic() {
        return geo_t_in_level.selectedLevel;
    }

    @Override
    protected String subject() {
        return getString(R.string.title_about);
    }

    @Override
    protected void reportProgress(int topic, int percent) {
        if (geo_t_in_level.instanceRef != null) {
            geo_t_in_level list = geo_t_in_level.instanceRef.get();
            if (list != null) list.updateTheoryProgress(topic, percent, 100);
        }
    }
}
