package com.cyveria.MEClient.datasources.databaseUtils;

import com.cyveria.MEClient.common.datasources.annotations.TriggerName;
import com.cyveria.MEClient.common.datasources.annotations.TriggerRaw;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;

/**
 * Model of a Trigger that will be used to create trigger for concrete contract.
 * The name represents it's name for database.
 * The query represents it's trigger body.
 */
public class TriggerModel {

    /**
     * Logger of current class.
     */
    private Logger logger = LoggerFactory.getInstance().get();

    /**
     * Query of current trigger.
     */
    private String rawQuery;

    /**
     * Name of the trigger.
     */
    private String name;

    /**
     * Constructor for current class that will find in the corresponding Contract
     * information about trigger's body and it's name.
     *
     * @param clazz
     *            where information is holded.
     */
    public TriggerModel(Class<?> clazz) {
        // Fields are read with a null receiver, so annotated fields must be static. With several
        // fields of one annotation the last one read wins; with none, the value stays null.
        for (Field field : clazz.getFields()) {
            TriggerRaw triggerRawAnnotation = field
                    .getAnnotation(TriggerRaw.class);

            if (triggerRawAnnotation != null) {
                try {
                    // Executed as is, so it must hold the full CREATE TRIGGER statement.
                    rawQuery = (String) field.get(null);
                } catch (IllegalAccessException e) {
                    logger.warn(e,"Exception");
                }
            }

            TriggerName TriggerNameAnnotation = field.getAnnotation(TriggerName.class);

            if (TriggerNameAnnotation != null) {
                try {
                    // TriggerUpdater compares this with sqlite_master, so it must equal the name
                    // in the raw query.
                    name = (String) field.get(null);
                } catch (IllegalAccessException e) {
                    logger.warn(e,"Exception");
                }
            }
        }
    }

    /**
     * Returns trigger body in a body.
     * @return raw trigger query.
     */
    public String getRawQuery() {
        return rawQuery;
    }

    /**
     * Returns name of the trigger.
     * @return trigger name
     */
    public String getName() {
        return this.name;
    }
}
