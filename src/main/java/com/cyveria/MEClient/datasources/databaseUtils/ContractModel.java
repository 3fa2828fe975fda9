package com.cyveria.MEClient.datasources.databaseUtils;

import android.net.Uri;

import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.annotations.Trigger;
import com.cyveria.MEClient.common.datasources.annotations.View;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The Contract model represents a full description of Contract's class inner
 * structures.
 */

public class ContractModel {

    /**
     * Defines the list of Tables that are defined inside the Contract.
     */
    private List<TableModel> tables = new ArrayList<TableModel>();

    /**
     * Defines the list of Views that are defined inside the Contract.
     */
    private List<ViewModel> views = new ArrayList<ViewModel>();

    /**
     * Defines the list of Triggers that are defined inside the Contract.
     */
    private List<TriggerModel> triggers = new ArrayList<TriggerModel>();

    /**
     * The authority of the ContentProvider to which all of the contract's
     * tables, views, triggers are related.
     */
    private String authority;

    /**
     * Constructor for this class.
     * 
     * @param contractClass
     *            that will be holds all the information inside the model.
     */
    @SuppressWarnings("rawtypes")
    public ContractModel(Class contractClass) {

        // The authority comes from a public static @ContentUri field of the contract. With several
        // such fields the last one read wins; with none it stays null.
        Field[] fields = contractClass.getFields();
        for (Field field : fields) {
            ContentUri contentUriAnnotation = field.getAnnotation(ContentUri.class);

            if (contentUriAnnotation != null) {
                try {
                    // A non-Uri value here throws ClassCastException, which is not caught.
                    authority = ((Uri) field.get(null)).getAuthority();
                } catch (IllegalAccessException e) {
                    LoggerFactory.getInstance("ContactModel").warn(e,"Exception");
                }
            }
        }

        // getClasses() returns public member classes only, inherited ones included; non-public
        // nested classes are ignored.
        Class[] classes = contractClass.getClasses();

        // Separate passes keep each list in getClasses() order per kind. A class carrying several
        // of these annotations is modelled once per annotation.
        for (Class clazz : classes) {
            Table tableAnnotation = (Table) clazz.getAnnotation(Table.class);

            if (tableAnnotation != null) {
                // TableModel reads the class's own @Table, so it must only be built for annotated
                // classes.
                tables.add(new TableModel(clazz));
            }
        }

        for (Class clazz : classes) {
            View viewAnnotation = (View) clazz.getAnnotation(View.class);

            if (viewAnnotation != null) {
                views.add(new ViewModel(clazz));
            }
        }

        for (Class clazz : classes) {
            Trigger triggerAnnotation = (Trigger) clazz
                    .getAnnotation(Trigger.class);

            if (triggerAnnotation != null) {
                triggers.add(new TriggerModel(clazz));
            }
        }
    }

    /**
     * Returns the list of contract's tables.
     * 
     * @return {@link java.util.List}<{@link com.cyveria.MEClient
     *         .datasources.databaseUtils.TableModel}>.
     */
    public List<TableModel> getTables() {
        // Returns the live list, so changes made by callers affect this model.
        return tables;
    }

    /**
     * Returns the list of contract's views.
     * 
     * @return {@link java.util.List}<{@link com.cyveria.MEClient
     *         .datasources.databaseUtils.ViewModel}>.
     */
    public List<ViewModel> getViews() {
        return views;
    }

    /**
     * Returns the list of contract's triggers.
     * 
     * @return {@link java.util.List}<{@link com.cyveria.MEClient
     *         .datasources.databaseUtils.TriggerModel}>.
     */
    public List<TriggerModel> getTriggers() {
        return triggers;
    }

    /**
     * Returns the authority of the contract.
     * 
     * @return authority of the contract.
     */
    public String getAuthority() {
        return authority;
    }

    /**
     * Always returns null.
     */
    public String getTablePath() {
        return null;
    }

}
