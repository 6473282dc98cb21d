/*
 * Adapts basic_geo_quiz to whichever level_list opened it last. The content key and subject come
 * from that list through its weak reference, the level comes from level_list.selectedLevel, and
 * scores go back through the list's updateQuizProgress.
 */
package com.beldalix.geographyinhindi;

/**
 * The quiz for the level lists in_geo_two_level and world_geo_one_level: level
 * level_list.selectedLevel of the list that opened it.
 */
public class level_quiz extends basic_geo_quiz {
    private level_list list() {
        // Returns null when no list has opened yet or the list has been collected.
        return level_list.activityRef != null ? level_list.activityRef.get() : null;
    }

    /** Without its list (a restored process) the quiz has no level to play. */
    @Override
    protected String contentKey() {
        level_list list = list();
        return list != null ? list.screenKey : "";
    }

    @Override
    protected int level() {
        return level_list.selectedLevel;
    }

    @Override
    protected String subject() {
        level_list list = list();
        return list != null ? list.subject() : "";
    }

    @Override
    protected void reportScore(int level, int percent) {
        level_list list = list();
        // A score that arrives with no list alive is dropped.
        if (list != null) list.updateQuizProgress(level, percent, 100);
    }
}
