/*
 * Typed client view of the Departments entity set with UUID keys, pairing the inherited set
 * operations with factories for a new Department and a new DepartmentCollection.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Department;
import com.cyveria.odata.pojos.coremodel.types.DepartmentCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "Departments"
)
public abstract interface Departments
  extends AbstractEntitySet<Department, UUID, DepartmentCollection>
{
  public abstract Department newDepartment();
  
  public abstract DepartmentCollection newDepartmentCollection();
}
