package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.PublishTypeSetting;
import com.cyveria.odata.pojos.coremodel.types.PublishTypeSettingCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "PublishTypeSettings" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "PublishTypeSettings"
)
public abstract interface PublishTypeSettings
  extends AbstractEntitySet<PublishTypeSetting, UUID, PublishTypeSettingCollection>
{
  public abstract PublishTypeSetting newPublishTypeSetting();
  
  public abstract PublishTypeSettingCollection newPublishTypeSettingCollection();
}
