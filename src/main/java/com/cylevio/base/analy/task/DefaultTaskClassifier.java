/*
 * Assigns each event a TaskType from its source id by checking three fixed sets in turn. Sources
 * in none of the sets fall back to common.
 */
package com.cylevio.base.analy.task;

import java.util.HashSet;

import unnamed.EventBuilder;

public class DefaultTaskClassifier implements TaskClassifier {

    HashSet<Integer> commonTypeIds = new HashSet<Integer>();
    HashSet<Integer> nowTypeIds = new HashSet<Integer>();
    HashSet<Integer> lazyTypeIds = new HashSet<Integer>();

    public DefaultTaskClassifier() {
        commonTypeIds.add(216);
        commonTypeIds.add(217);
        commonTypeIds.add(218);
        commonTypeIds.add(511);
        commonTypeIds.add(513);

        nowTypeIds.add(112);
        nowTypeIds.add(113);

        lazyTypeIds.add(512);
    }

    @Override
    public TaskType classify(EventBuilder event) {
        // A null event is classed as lazy.
        if (event == null) {
            return TaskType.lazy;
        } else if (commonTypeIds.contains(event.getSource())) {
            return TaskType.common;
        } else if (nowTypeIds.contains(event.getSource())) {
            return TaskType.now;
        } else if (lazyTypeIds.contains(event.getSource())) {
            // Sources in the lazy set stay lazy only when install_days is above 1. A missing value
            // defaults to 2 and so stays lazy, while install_days 1 gives common.
            int installDays = event.getParams().getInt(
                    "install_days", 2);
            if (installDays <= 1) {
                return TaskType.common;
            }
            return TaskType.lazy;
        }

        return TaskType.common;
    }
}
