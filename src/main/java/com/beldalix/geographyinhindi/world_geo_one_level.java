/*
 * Fills in level_list for the world chapter picked on world_geo_one_main. Rows are stored under
 * the prefix world_geo_one_level_, and a chapter average is passed to that screen only if its
 * reference is set and still yields it.
 */
package com.beldalix.geographyinhindi;

/**
 * Levels of the world chapter world_geo_one_main.selectedChapter.
 */
public class world_geo_one_level extends level_list {
    @Override
    protected int chapter() {
        return world_geo_one_main.selectedChapter;
    }

    @Override
    protected String keyPrefix() {
        return "world_geo_one_level_";
    }

    @Override
    protected String subject() {
        return getString(R.string.main_activity_keyword);
    }

    @Override
    protected void updateChapterProgress(int chapter, int percent) {
        if (world_geo_one_main.activityRef != null) {
            world_geo_one_main main = world_geo_one_main.activityRef.get();
            if (main != null) main.updateChapterProgress(chapter, percent);
        }
    }
}
