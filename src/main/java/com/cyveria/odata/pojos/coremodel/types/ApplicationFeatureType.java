/*
 * Declares the CoreModel entity that attaches a string Value to an application, optionally
 * narrowed to a feature type and a site. Each getter's annotation tells the OData client proxy
 * which entity property or navigation it maps to, and each setter takes the same type as its
 * getter. Three Guid id properties sit beside three navigations that follow the matching FK_
 * relationships, so each id and its navigation describe the same link. Id is the only key.
 * ApplicationId and Value are declared non-nullable, while FeatureTypeId and SiteId may be null.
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
import java.util.UUID;

/**
 * It is ApplicationFeatureType.
 */
@EntityType(name = "ApplicationFeatureType", baseType = "", openType = false, hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface ApplicationFeatureType extends Serializable {

   /**
    * Follows the FK_ApplicationFeatureType_Application relationship to the owning application; it
    * is the navigation counterpart of the scalar ApplicationId below.
    */
   @NavigationProperty(name = "Application", relationship = "CoreModel.FK_ApplicationFeatureType_Application", fromRole = "ApplicationFeatureType", toRole = "Application")
   Application getApplication();

   /**
    * Declared nullable = false, so every row must name an application; the Edm.Guid value maps to
    * java.util.UUID.
    */
   @Property(name = "ApplicationId", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getApplicationId();

   /**
    * Navigation over FK_ApplicationFeatureType_FeatureType, paired with FeatureTypeId.
    */
   @NavigationProperty(name = "FeatureType", relationship = "CoreModel.FK_ApplicationFeatureType_FeatureType", fromRole = "ApplicationFeatureType", toRole = "FeatureType")
   FeatureType getFeatureType();

   /**
    * Nullable, unlike ApplicationId, so a row may exist without any feature type.
    */
   @Property(name = "FeatureTypeId", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = true, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getFeatureTypeId();

   @Key
   @Property(name = "Id", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getId();

   /**
    * Navigation over FK_ApplicationFeatureType_Site, paired with the nullable SiteId.
    */
   @NavigationProperty(name = "Site", relationship = "CoreModel.FK_ApplicationFeatureType_Site", fromRole = "ApplicationFeatureType", toRole = "Site")
   Site getSite();

   /**
    * Nullable, so a row can apply to the application as a whole with no site.
    */
   @Property(name = "SiteId", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = true, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getSiteId();

   /**
    * Unicode, variable-length string of at most 1024 characters that must not be null.
    */
   @Property(name = "Value", type = "Edm.String", defaultValue = "", unicode = true, collation = "", nullable = false, maxLenght = 1024, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getValue();

   /**
    * Takes the related entity itself; ApplicationId has its own setter, so the two are set
    * separately through this interface.
    */
   void setApplication(final Application application);

   void setApplicationId(final UUID applicationId);

   void setFeatureType(final FeatureType featureType);

   void setFeatureTypeId(final UUID featureTypeId);

   void setId(final UUID id);

   void setSite(final Site site);

   void setSiteId(final UUID siteId);

   void setValue(final String value);
}
