/*
 * Feeds level_list the India part two settings: the chapter index from in_geo_two_main and the key
 * prefix, which with chapter + 1 forms the screen key (chapter 0 gives in_geo_two_level_1). It
 * also supplies the bookmark subject string and pushes chapter averages to in_geo_two_main while
 * that screen still exists.
 */
package com.beldalix.geographyinhindi;

/**
 * Levels of the India part two chapter in_geo_two_main.selectedChapterIndex.
 */
public class in_geo_two_level extends level_list {
    @Override
    protected int chapter() {
        return in_geo_two_main.selectedChapterIndex;
    }

    @Override
    protected String keyPrefix() {
        return "in_geo_two_level_";
    }

    @Override
    protected String subject() {
        return getString(R.string.community_message);
    }

    @Override
    protected void updateChapterProgress(int chapter, int percent) {
        if (in_geo_two_main.currentActivityRef != null) {
            in_geo_two_main main = in_geo_two_main.currentActivityRef.get();
            if (main != null) main.updateChapterProgress(chapter, percent);
        }
    }
}
