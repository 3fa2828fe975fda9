package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Site;
import com.cyveria.odata.pojos.coremodel.types.SiteCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Sites" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Sites"
)
public abstract interface Sites
  extends AbstractEntitySet<Site, UUID, SiteCollection>
{
  public abstract Site newSite();
  
  public abstract SiteCollection newSiteCollection();
}
