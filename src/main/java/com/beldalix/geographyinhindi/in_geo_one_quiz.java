/*
 * Feeds basic_geo_quiz the India part one settings: the content key built from the chapter chosen
 * on in_geo_one_main, the level chosen on in_geo_one_level, and a score callback to that list.
 */
package com.beldalix.geographyinhindi;

/**
 * The quiz for India part one: level in_geo_one_level.selectedLevel of chapter
 * in_geo_one_main.selectedChapter.
 */
public class in_geo_one_quiz extends basic_geo_quiz {
    @Override
    protected String contentKey() {
        // Chapters are counted from 0 but keyed from 1, so chapter 0 gives in_geo_one_level_1.
        return "in_geo_one_level_" + (in_geo_one_main.selectedChapter + 1);
    }

    @Override
    protected int level() {
        return in_geo_one_level.selectedLevel;
    }

    @Override
    protected String subject() {
        return getString(R.string.rate_us);
    }

    @Override
    protected void reportScore(int level, int percent) {
        // The list is held weakly, so a score that arrives after the list is gone is dropped.
        if (in_geo_one_level.activityRef != null) {
            in_geo_one_level list = in_geo_one_level.activityRef.get();
            if (list != null) list.updateQuizProgress(level, percent, 100);
        }
    }
}
