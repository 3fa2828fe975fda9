/*
 * Typed collection of Department entities, returned by Department.getChildren for child
 * departments.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface DepartmentCollection extends AbstractEntityCollection<Department>{
}
