/*
 * Declares the default entity container of the CoreModel namespace, whose abstract methods the
 * OData client proxy layer binds at runtime. It mixes two kinds of member. Parameterless getters
 * each hand back a typed entity-set interface such as Departments, whose inherited operations and
 * factories do the per-set work. Methods annotated with @FunctionImport instead invoke a named
 * service operation, passing the listed parameters under their annotated names and the stated HTTP
 * method. The getter chosen decides the key type for later lookups: most sets here take a UUID,
 * while ApplicationTypes, AssetProviders, AssetTypes and ContactMethods take an Integer.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DirectorySearchResult;
import com.cyveria.odata.pojos.coremodel.types.EventCollection;
import com.cyveria.odata.pojos.coremodel.types.FeatureTypeCollection;
import com.msopentech.odatajclient.engine.client.http.HttpMethod;
import com.msopentech.odatajclient.engine.data.ODataTimestamp;
import com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode;
import com.msopentech.odatajclient.proxy.api.AbstractContainer;
import com.msopentech.odatajclient.proxy.api.annotations.EntityContainer;
import com.msopentech.odatajclient.proxy.api.annotations.FunctionImport;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Parameter;

import java.util.Collection;
import java.util.UUID;

/**
 * The container name and default flag must agree with the service metadata. The CoreModel
 * namespace also qualifies the type names used in the return types below, such as
 * CoreModel.DirectorySearchResult.
 */
@EntityContainer(
   name = "CoreEntities",
   isDefaultEntityContainer = true
)
@Namespace("CoreModel")
public abstract interface CoreEntities
  extends AbstractContainer
{
  /**
   * Calls the AdminChangePassword operation with POST, so the request is sent as a POST rather
   * than a query. The seven parameters travel under their annotated names, which must match the
   * service whatever the Java names are. Every one is marked nullable, and the Edm.Boolean answer
   * comes back as a boxed Boolean, so unboxing it without a null check would throw if null were
   * returned.
   */
  @FunctionImport(
    name = "AdminChangePassword", 
    returnType = "Edm.Boolean", 
    httpMethod = HttpMethod.POST
  )
  public abstract Boolean adminChangePassword(@Parameter(name = "login", type = "Edm.String", nullable = true, mode = ParameterMode.In) String login, @Parameter(name = "newPassword", type = "Edm.String", nullable = true, mode = ParameterMode.In) String newPassword, @Parameter(name = "passwordTypeId", type = "Edm.Int32", nullable = true, mode = ParameterMode.In) Integer passwordTypeId, @Parameter(name = "encodingTypeId", type = "Edm.Int32", nullable = true, mode = ParameterMode.In) Integer encodingTypeId, @Parameter(name = "temporary", type = "Edm.Boolean", nullable = true, mode = ParameterMode.In) Boolean temporary, @Parameter(name = "activityTypeId", type = "Edm.Guid", nullable = true, mode = ParameterMode.In) UUID activityTypeId, @Parameter(name = "sendNotificationMessage", type = "Edm.Boolean", nullable = true, mode = ParameterMode.In) Boolean sendNotificationMessage);
  
  /**
   * Runs DirectorySearch with GET. No entitySet is named, so the results are
   * CoreModel.DirectorySearchResult values gathered in a plain Collection, not entities bound to a
   * set. numOfRecToReturn is sent as an Edm.Int32 and is not checked here.
   */
  @FunctionImport(
    name = "DirectorySearch", 
    returnType = "Collection(CoreModel.DirectorySearchResult)", 
    httpMethod = HttpMethod.GET
  )
  public abstract Collection<DirectorySearchResult> directorySearch(@Parameter(name = "query", type = "Edm.String", nullable = true, mode = ParameterMode.In) String query, @Parameter(name = "numOfRecToReturn", type = "Edm.Int32", nullable = true, mode = ParameterMode.In) Integer numOfRecToReturn);
  
  public abstract ActivityTypes getActivityTypes();
  
  public abstract AddressTypes getAddressTypes();
  
  public abstract Addresses getAddresses();
  
  public abstract ApplicationFeatureTypes getApplicationFeatureTypes();
  
  /**
   * Unlike DirectorySearch, this import names FeatureTypes as its entity set. The FeatureType
   * results therefore arrive as a FeatureTypeCollection tied to that set, and sourceApplicationId
   * is sent as an Edm.Guid.
   */
  @FunctionImport(
    name = "GetApplicationFeatures", 
    returnType = "Collection(CoreModel.FeatureType)", 
    entitySet = FeatureTypes.class, 
    httpMethod = HttpMethod.GET
  )
  public abstract FeatureTypeCollection getApplicationFeatures(@Parameter(name = "sourceApplicationId", type = "Edm.Guid", nullable = true, mode = ParameterMode.In) UUID sourceApplicationId);
  
  public abstract ApplicationParameters getApplicationParameters();
  
  public abstract ApplicationPermissions getApplicationPermissions();
  
  /**
   * ApplicationTypes uses an Integer key, so lookups through this set take Integer values, where
   * sets such as Applications take a UUID.
   */
  public abstract ApplicationTypes getApplicationTypes();
  
  public abstract Applications getApplications();
  
  public abstract AssetProviders getAssetProviders();
  
  public abstract AssetTypes getAssetTypes();
  
  public abstract Assets getAssets();
  
  public abstract ContactAddresses getContactAddresses();
  
  public abstract ContactAliases getContactAliases();
  
  public abstract ContactDevices getContactDevices();
  
  public abstract ContactMethods getContactMethods();
  
  public abstract ContactProfileTypes getContactProfileTypes();
  
  public abstract ContactProfiles getContactProfiles();
  
  public abstract ContactRouteSteps getContactRouteSteps();
  
  public abstract ContactRoutes getContactRoutes();
  
  public abstract ContactSpecialties getContactSpecialties();
  
  public abstract ContactStatuses getContactStatuses();
  
  public abstract Contacts getContacts();
  
  public abstract Departments getDepartments();
  
  public abstract DeviceContactMethods getDeviceContactMethods();
  
  public abstract DeviceLabels getDeviceLabels();
  
  public abstract DeviceParameters getDeviceParameters();
  
  public abstract DeviceRegistrationStatuses getDeviceRegistrationStatuses();
  
  public abstract DeviceTypeContactMethodSettings getDeviceTypeContactMethodSettings();
  
  public abstract DeviceTypeContactMethods getDeviceTypeContactMethods();
  
  public abstract DeviceTypeSettings getDeviceTypeSettings();
  
  public abstract DeviceTypes getDeviceTypes();
  
  public abstract Devices getDevices();
  
  public abstract EncodingTypes getEncodingTypes();
  
  public abstract EntityPermissions getEntityPermissions();
  
  public abstract EventParameters getEventParameters();
  
  public abstract EventTypes getEventTypes();
  
  /**
   * This parameterless getEvents returns the Events set, while the overload below calls the
   * GetEvents function import. They share a Java name, so the argument list alone decides which
   * one runs.
   */
  public abstract Events getEvents();
  
  /**
   * Sends scheduleId as an Edm.Guid and time as an Edm.DateTime carried by ODataTimestamp. Because
   * Events is named as the entity set, the returned EventCollection holds entities bound to that
   * set.
   */
  @FunctionImport(
    name = "GetEvents", 
    returnType = "Collection(CoreModel.Event)", 
    entitySet = Events.class, 
    httpMethod = HttpMethod.GET
  )
  public abstract EventCollection getEvents(@Parameter(name = "scheduleId", type = "Edm.Guid", nullable = true, mode = ParameterMode.In) UUID scheduleId, @Parameter(name = "time", type = "Edm.DateTime", nullable = true, mode = ParameterMode.In) ODataTimestamp time);
  
  /**
   * Works like GetEvents but sends startTime and endTime in place of a single time. This interface
   * does not check the order of the two values, so any such check rests with the service.
   */
  @FunctionImport(
    name = "GetEventsInRange", 
    returnType = "Collection(CoreModel.Event)", 
    entitySet = Events.class, 
    httpMethod = HttpMethod.GET
  )
  public abstract EventCollection getEventsInRange(@Parameter(name = "scheduleId", type = "Edm.Guid", nullable = true, mode = ParameterMode.In) UUID scheduleId, @Parameter(name = "startTime", type = "Edm.DateTime", nullable = true, mode = ParameterMode.In) ODataTimestamp startTime, @Parameter(name = "endTime", type = "Edm.DateTime", nullable = true, mode = ParameterMode.In) ODataTimestamp endTime);
  
  public abstract FeatureTypes getFeatureTypes();
  
  public abstract GatewayTypes getGatewayTypes();
  
  public abstract Gateways getGateways();
  
  public abstract Genders getGenders();
  
  public abstract Groups getGroups();
  
  public abstract Importances getImportances();
  
  public abstract Languages getLanguages();
  
  /**
   * Both hostIds and the result are single Edm.String values, so this method does no splitting or
   * parsing of either. mappingEntityType goes out as an Int32.
   */
  @FunctionImport(
    name = "GetMappedEntities", 
    returnType = "Edm.String", 
    httpMethod = HttpMethod.GET
  )
  public abstract String getMappedEntities(@Parameter(name = "mappingEntityType", type = "Edm.Int32", nullable = true, mode = ParameterMode.In) Integer mappingEntityType, @Parameter(name = "hostIds", type = "Edm.String", nullable = true, mode = ParameterMode.In) String hostIds);
  
  public abstract MenuItemTypes getMenuItemTypes();
  
  public abstract MenuItems getMenuItems();
  
  public abstract MessageAttachments getMessageAttachments();
  
  public abstract MessageAttributes getMessageAttributes();
  
  public abstract MessageDestinations getMessageDestinations();
  
  public abstract MessagePriorities getMessagePriorities();
  
  public abstract MessageRecipientDvcSts getMessageRecipientDvcSts();
  
  public abstract MessageRecipientDvcs getMessageRecipientDvcs();
  
  public abstract MessageRecipients getMessageRecipients();
  
  public abstract MessageRespTypes getMessageRespTypes();
  
  public abstract MessageStatusTypes getMessageStatusTypes();
  
  public abstract MessageTemplates getMessageTemplates();
  
  public abstract MessageTypes getMessageTypes();
  
  public abstract Messages getMessages();
  
  public abstract MimeTypes getMimeTypes();
  
  public abstract NavigationActions getNavigationActions();
  
  public abstract ProtocolTypes getProtocolTypes();
  
  public abstract PublishTypeSettings getPublishTypeSettings();
  
  public abstract PublishTypes getPublishTypes();
  
  public abstract RecurExceptionParameters getRecurExceptionParameters();
  
  public abstract RecurExceptions getRecurExceptions();
  
  public abstract RecurrenceFrequencies getRecurrenceFrequencies();
  
  public abstract Recurrences getRecurrences();
  
  public abstract Resources getResources();
  
  public abstract Roles getRoles();
  
  public abstract RouteTypes getRouteTypes();
  
  public abstract Salutations getSalutations();
  
  public abstract ScheduleTypes getScheduleTypes();
  
  public abstract Schedules getSchedules();
  
  public abstract Servers getServers();
  
  public abstract Sites getSites();
  
  public abstract Specialties getSpecialties();
  
  public abstract Tags getTags();
  
  public abstract Tenants getTenants();
  
  public abstract TimeZones getTimeZones();
  
  public abstract UserSettingTypes getUserSettingTypes();
  
  public abstract UserSettings getUserSettings();
  
  public abstract Users getUsers();
  
  /**
   * ValidateUser sends userId, password and passwordType with GET and returns the service's
   * Edm.Int32 answer as a boxed Integer. The meaning of each number is set by the service, not by
   * this interface.
   */
  @FunctionImport(
    name = "ValidateUser", 
    returnType = "Edm.Int32", 
    httpMethod = HttpMethod.GET
  )
  public abstract Integer validateUser(@Parameter(name = "userId", type = "Edm.Guid", nullable = true, mode = ParameterMode.In) UUID userId, @Parameter(name = "password", type = "Edm.String", nullable = true, mode = ParameterMode.In) String password, @Parameter(name = "passwordType", type = "Edm.Int32", nullable = true, mode = ParameterMode.In) Integer passwordType);
}
