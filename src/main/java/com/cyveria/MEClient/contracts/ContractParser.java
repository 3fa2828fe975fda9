/*
 * Reads a contract class by reflection. The constructor takes the authority from a public static
 * Uri field annotated ContentUri and builds a TableModel for each public nested class annotated
 * Table. All parsing happens in the constructor, and the getters only return its results.
 */
package com.cyveria.MEClient.contracts;

import android.net.Uri;

import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.databaseUtils.TableModel;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ContractParser {
    private String authority;
    private List<TableModel> tables = new ArrayList<>();

    public ContractParser(Class clazz) {
        // getFields returns public fields only, including inherited ones; if several carry
        // ContentUri, the last one read sets the authority, and if none does it stays null.
        Field[] fields = clazz.getFields();
        for (Field field : fields) {
            ContentUri uriAnnotation = field.getAnnotation(ContentUri.class);
            if (uriAnnotation != null) {
                try {
                    // Reading with a null receiver works only for a static field, and the value
                    // must be a Uri for the cast to succeed.
                    Uri uri = (Uri) field.get(null);
                    authority = uri.getAuthority();
                    
                } catch (IllegalAccessException e) {
                    // An access failure is only logged, and the authority keeps its previous
                    // value.
                    LoggerFactory.getInstance("ContactParser").warn(e, "Exception");
                }
            }

        }
        // getClasses returns public member classes, including inherited ones, so nested classes
        // that are not public are never turned into tables.
        Class[] childrenClasses = clazz.getClasses();
        for (Class childClazz : childrenClasses) {
            Table tableAnnotation = (Table) childClazz.getAnnotation(Table.class);
            if (tableAnnotation != null) {
                tables.add(new TableModel(childClazz));
            }
        }
    }

    public List<TableModel> getTables() {
        return tables;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTablePath(){
        return null;
    }
}
