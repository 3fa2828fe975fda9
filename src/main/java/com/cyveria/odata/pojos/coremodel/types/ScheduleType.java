/*
 * ScheduleType entity of CoreModel as an annotated proxy interface: an Int32 key, a required code
 * and the schedules that refer to it. Its Schedules navigation and Schedule.getScheduleType are
 * the two ends of CoreModel.FK_Schedule_ScheduleType, and Schedule.ScheduleTypeId stores this
 * entity's Id.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ScheduleType", openType = false)
@Namespace("CoreModel")
public interface ScheduleType extends Serializable
{

    /**
     * Required, non-Unicode string of at most 80 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode();
    void setCode(String value);
    
    /**
     * Int32 key; this is the value that Schedule.ScheduleTypeId stores to point at this entity.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId();
    void setId(Integer value);
    
    /**
     * All schedules whose ScheduleType is this entity, returned as a ScheduleCollection.
     */
    @NavigationProperty(fromRole = "ScheduleType", name = "Schedules", relationship = "CoreModel.FK_Schedule_ScheduleType", toRole = "Schedule")
    ScheduleCollection getSchedules();
    
    void setSchedules(ScheduleCollection value);
    
}
