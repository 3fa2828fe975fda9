package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Specialty;
import com.cyveria.odata.pojos.coremodel.types.SpecialtyCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Specialties" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Specialties"
)
public abstract interface Specialties
  extends AbstractEntitySet<Specialty, UUID, SpecialtyCollection>
{
  public abstract Specialty newSpecialty();
  
  public abstract SpecialtyCollection newSpecialtyCollection();
}
