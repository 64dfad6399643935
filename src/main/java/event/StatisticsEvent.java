/*
 * Immutable event wrapping one finished site's TaskInfo, read by subscribers through
 * getStatistics.
 */
package event;

import app.model.TaskInfo;

/** 单个站点搜索完成（用于搜索统计） */
public class StatisticsEvent {
    private final TaskInfo statistics;

    public StatisticsEvent(TaskInfo statistics) {
        this.statistics = statistics;
    }

    public TaskInfo getStatistics() {
        return statistics;
    }
}
