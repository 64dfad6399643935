// Stand-in for LitePal's fluent query (org.litepal.FluentQuery): where/order then find over android SQLite.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private final String order;

    FluentQuery(String[] conditions, String order) {
        this.conditions = conditions;
        this.order = order;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String[] args = LitePal.args(conditions);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null,
                args == null ? null : conditions[0], args, null, null, order)) {
            while (cursor.moveToNext()) {
                list.add(LitePalSupport.load(modelClass, cursor));
            }
        }
        return list;
    }

    public <T> T findFirst(Class<T> modelClass) {
        // This stub loads every matching row and keeps the first, while LitePal's findFirst limits
        // the query to one row.
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
