/*
 * Builds an in-memory description of one SQL view by reflecting over a class marked with View. The
 * constructor reads sinceDBVersion from that annotation, then walks the class's public fields. For
 * each annotation it finds, it takes the field's static value as the raw query, the view name, a
 * column or an involved table, or builds group-by and order-by models from the annotation alone.
 * ViewUpdater compares getSinceDBVersion with each upgrade step to pick the views it drops and
 * recreates.
 */
package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.GroupBy;
import com.cyveria.MEClient.common.datasources.annotations.InvolvedTable;
import com.cyveria.MEClient.common.datasources.annotations.OrderBy;
import com.cyveria.MEClient.common.datasources.annotations.View;
import com.cyveria.MEClient.common.datasources.annotations.ViewColumn;
import com.cyveria.MEClient.common.datasources.annotations.ViewName;
import com.cyveria.MEClient.common.datasources.annotations.ViewRaw;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewModel extends BaseDBComponentModel {
    private List<ViewColumnModel> columns = new ArrayList<>();
    private List<ViewInvolvedTableModel> tables = new ArrayList<>();
    private List<ViewGroupByModel> groupBys = new ArrayList<>();
    private List<ViewOrderByModel> orderBys = new ArrayList<>();
    private final Logger logger = LoggerFactory.getInstance(ViewModel.class.getSimpleName());
    private String rawQuery;
    private int sinceDBVersion;

    public ViewModel(Class<?> clazz) {
        super(clazz);
        // The class must carry View; without it the annotation lookup yields null and
        // sinceDBVersion cannot be read.
        View view = clazz.getAnnotation(View.class);
        sinceDBVersion = view.sinceDBVersion();

        // getFields returns only public fields, inherited ones included, in no guaranteed order,
        // so the lists below follow whatever order reflection yields.
        Field[] fields = clazz.getFields();

        for (Field field : fields) {
            // One field may carry several of these annotations; each block below checks and
            // handles its own independently.
            ViewRaw annotationRaw = field.getAnnotation(ViewRaw.class);
            if (annotationRaw != null) {
                try {
                    // get(null) reads a static field's value; if several fields carry ViewRaw, the
                    // last one visited wins. An access failure is only logged and leaves the value
                    // unset.
                    rawQuery = (String) field.get(null);
                } catch (IllegalAccessException e) {
                    logger.warn(e, "Exception");
                }
            }

            ViewName annotationName = field.getAnnotation(ViewName.class);
            if (annotationName != null) {
                try {
                    // Stored in the inherited name field, which ViewUpdater reads through getName
                    // when it drops the view.
                    this.name = (String) field.get(null);
                } catch (IllegalAccessException e) {
                    logger.warn(e, "Exception");
                }
            }

            ViewColumn annotationColumn = field.getAnnotation(ViewColumn.class);
            if (annotationColumn != null) {
                try {
                    columns.add(new ViewColumnModel((String) field.get(null), annotationColumn));
                } catch (IllegalAccessException e) {
                    logger.warn(e, "Exception");
                }
            }

            InvolvedTable annotationInvolvedTable = field.getAnnotation(InvolvedTable.class);
            if (annotationInvolvedTable != null) {
                try {
                    tables.add(new ViewInvolvedTableModel((String) field.get(null), annotationInvolvedTable));
                } catch (IllegalAccessException e) {
                    logger.warn(e, "Exception");
                }
            }

            GroupBy annotationGroupBy = field.getAnnotation(GroupBy.class);
            if (annotationGroupBy != null) {
                // Group-by and order-by entries come from annotation attributes only; the field's
                // value is never read for them.
                groupBys.add(new ViewGroupByModel(annotationGroupBy));
            }

            OrderBy annotationOrderBy = field.getAnnotation(OrderBy.class);
            if (annotationOrderBy != null) {
                orderBys.add(new ViewOrderByModel(annotationOrderBy));
            }

        }
    }

    /**
     * These getters return the internal lists themselves, not copies, so a caller's changes alter
     * this model.
     */
    public List<ViewColumnModel> getColumns() {
        return columns;
    }

    public List<ViewInvolvedTableModel> getTables() {
        return tables;
    }

    public List<ViewGroupByModel> getGroupBys() {
        return groupBys;
    }

    public String getRawQuery() {
        return rawQuery;
    }

    public List<ViewOrderByModel> getOrderBys() {
        return orderBys;
    }

    public int getSinceDBVersion() {
        return sinceDBVersion;
    }
}
