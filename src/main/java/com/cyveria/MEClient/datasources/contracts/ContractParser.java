/*
 * Reads a contract class by reflection in one pass inside the constructor. The authority comes
 * from the static @ContentUri field's Uri, and each public nested class marked @Table becomes a
 * TableModel. The getters then only return those results, and a contract with no @ContentUri field
 * leaves the authority null.
 */
package com.cyveria.MEClient.datasources.contracts;

import android.net.Uri;

import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.databaseUtils.TableModel;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a contract class.
 * <p>
 * It takes the authority from the public fields marked with {@link ContentUri} and creates a
 * table model for each public nested class marked with {@link Table}.
 */
public class ContractParser {
    private String authority;
    private List<TableModel> tables = new ArrayList<>();

    public ContractParser(Class cls) {
        Field[] declearedField = cls.getFields();
        for (final Field field : declearedField) {
            final ContentUri contentUri = field.getAnnotation(ContentUri.class);
            if (contentUri != null) {
                try {
                    final Uri uri = (Uri) field.get(null);
                    authority = uri.getAuthority();
                } catch (final IllegalAccessException e) {
                    LoggerFactory.getInstance("ContactParser").warn(e, "Exception");
                }
            }
        }
        Class[] declaredClasses = cls.getClasses();
        for (Class internalClass : declaredClasses) {
            final Table table = (Table) internalClass.getAnnotation(Table.class);
            if (table != null) {
                tables.add(new TableModel(internalClass));
            }
        }
    }

    public List<TableModel> getTables() {
        return tables;
    }

    public String getTablePath() {
        return null;
    }

    public String getAuthority() {
        return authority;
    }
}
