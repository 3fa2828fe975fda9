package com.cyveria.MEClient.datasources.databaseUtils;

import android.net.Uri;

import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.Projection;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;

/**
 * Base Component model that will hold the information in different Contract's
 * components, such as Table and Trigger.
 */
public class BaseDBComponentModel {

    /**
     * Name of the component.
     */
    protected String name;

    /**
     * {@link android.net.Uri} of the component.
     */
    private Uri contentUri;

    /**
     * Array of {@link java.lang.String} holding projections that are related
     * with current Uri/component.
     */
    private String[] projections;

    /**
     * Constructor for this class. Holds all the fields from a class and finds
     * out which of them has need annotations. If the annotation is found then
     * it will be one of the fields here.
     * 
     * @param clazz
     *            to be analyzed
     */
    public BaseDBComponentModel(Class<?> clazz) {

        // Only public fields, inherited ones included, are scanned. Values are read with a null
        // receiver, so annotated fields must be static. If several fields carry the same
        // annotation, the last one read wins.
        for (Field field : clazz.getFields()) {
            ContentUri contentUrireAnnotation = field
                    .getAnnotation(ContentUri.class);

            if (contentUrireAnnotation != null) {
                try {
                    contentUri = (Uri) field.get(null);
                } catch (IllegalAccessException e) {
                    LoggerFactory.getInstance("BaseDBComponentModel").warn(e,"Exception");
                }
            }

            Projection projectionAnnotation = field
                    .getAnnotation(Projection.class);

            if (projectionAnnotation != null) {
                try {
                    projections = (String[]) field.get(null);
                } catch (IllegalAccessException e) {
                    LoggerFactory.getInstance("BaseDBComponentModel").warn(e,"Exception");
                }
            }
        }
    }

    /**
     * Returns first segment of the {@link android.net.Uri} of contract segment.
     * 
     * @return requested segment.
     */
    public String getPath() {
        return contentUri.getPathSegments().get(0);
    }

    /**
     * Getter for a field of the component - name.
     * 
     * @return name of the component.
     */
    public String getName() {
        // Never set in this class; TableModel assigns it from its @TableName field.
        return this.name;
    }

    /**
     * Getter for a field of the component - {@link android.net.Uri}.
     * 
     * @return component's {@link android.net.Uri}.
     */
    public Uri getContentUri() {
        return contentUri;
    }

    /**
     * Getter for a field of the component - list of projections.
     * 
     * @return {@link java.lang.String} array of component's projections.
     */
    public String[] getProjections() {
        return projections;
    }

}
