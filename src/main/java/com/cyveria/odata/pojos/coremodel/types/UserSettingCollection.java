/*
 * Typed UserSetting collection returned by the UserSettings navigation properties of User and
 * UserSettingType.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface UserSettingCollection extends AbstractEntityCollection<UserSetting> {

}
