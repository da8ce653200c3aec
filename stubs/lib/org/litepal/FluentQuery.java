package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/** Stand-in for LitePal's query builder: a where clause with its parameters. */
public class FluentQuery {
    final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, conditions, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = LitePalSupport.query(modelClass, conditions, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
