/*
 * Decorates a CoreEntities container so that calls are forwarded to the wrapped instance, with two
 * exceptions. getUsers and getContactStatuses each build a wrapper around the wrapped container's
 * set on their first call and store it in a field, so later calls return that same object. Every
 * other entity-set getter, each function import and flush reach the wrapped container on every
 * call, with their arguments unchanged. CoreEntityContainerFactoryWrapper creates one instance per
 * factory while caching is on, so the two stored wrappers live as long as that container does.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.coremodel.ActivityTypes;
import com.cyveria.odata.pojos.coremodel.AddressTypes;
import com.cyveria.odata.pojos.coremodel.Addresses;
import com.cyveria.odata.pojos.coremodel.ApplicationFeatureTypes;
import com.cyveria.odata.pojos.coremodel.ApplicationParameters;
import com.cyveria.odata.pojos.coremodel.ApplicationPermissions;
import com.cyveria.odata.pojos.coremodel.ApplicationTypes;
import com.cyveria.odata.pojos.coremodel.Applications;
import com.cyveria.odata.pojos.coremodel.AssetProviders;
import com.cyveria.odata.pojos.coremodel.AssetTypes;
import com.cyveria.odata.pojos.coremodel.Assets;
import com.cyveria.odata.pojos.coremodel.ContactAddresses;
import com.cyveria.odata.pojos.coremodel.ContactAliases;
import com.cyveria.odata.pojos.coremodel.ContactDevices;
import com.cyveria.odata.pojos.coremodel.ContactMethods;
import com.cyveria.odata.pojos.coremodel.ContactProfileTypes;
import com.cyveria.odata.pojos.coremodel.ContactProfiles;
import com.cyveria.odata.pojos.coremodel.ContactRouteSteps;
import com.cyveria.odata.pojos.coremodel.ContactRoutes;
import com.cyveria.odata.pojos.coremodel.ContactSpecialties;
import com.cyveria.odata.pojos.coremodel.ContactStatuses;
import com.cyveria.odata.pojos.coremodel.Contacts;
import com.cyveria.odata.pojos.coremodel.CoreEntities;
import com.cyveria.odata.pojos.coremodel.Departments;
import com.cyveria.odata.pojos.coremodel.DeviceContactMethods;
import com.cyveria.odata.pojos.coremodel.DeviceLabels;
import com.cyveria.odata.pojos.coremodel.DeviceParameters;
import com.cyveria.odata.pojos.coremodel.DeviceRegistrationStatuses;
import com.cyveria.odata.pojos.coremodel.DeviceTypeContactMethodSettings;
import com.cyveria.odata.pojos.coremodel.DeviceTypeContactMethods;
import com.cyveria.odata.pojos.coremodel.DeviceTypeSettings;
import com.cyveria.odata.pojos.coremodel.DeviceTypes;
import com.cyveria.odata.pojos.coremodel.Devices;
import com.cyveria.odata.pojos.coremodel.EncodingTypes;
import com.cyveria.odata.pojos.coremodel.EntityPermissions;
import com.cyveria.odata.pojos.coremodel.EventParameters;
import com.cyveria.odata.pojos.coremodel.EventTypes;
import com.cyveria.odata.pojos.coremodel.Events;
import com.cyveria.odata.pojos.coremodel.FeatureTypes;
import com.cyveria.odata.pojos.coremodel.GatewayTypes;
import com.cyveria.odata.pojos.coremodel.Gateways;
import com.cyveria.odata.pojos.coremodel.Genders;
import com.cyveria.odata.pojos.coremodel.Groups;
import com.cyveria.odata.pojos.coremodel.Importances;
import com.cyveria.odata.pojos.coremodel.Languages;
import com.cyveria.odata.pojos.coremodel.MenuItemTypes;
import com.cyveria.odata.pojos.coremodel.MenuItems;
import com.cyveria.odata.pojos.coremodel.MessageAttachments;
import com.cyveria.odata.pojos.coremodel.MessageAttributes;
import com.cyveria.odata.pojos.coremodel.MessageDestinations;
import com.cyveria.odata.pojos.coremodel.MessagePriorities;
import com.cyveria.odata.pojos.coremodel.MessageRecipientDvcSts;
import com.cyveria.odata.pojos.coremodel.MessageRecipientDvcs;
import com.cyveria.odata.pojos.coremodel.MessageRecipients;
import com.cyveria.odata.pojos.coremodel.MessageRespTypes;
import com.cyveria.odata.pojos.coremodel.MessageStatusTypes;
import com.cyveria.odata.pojos.coremodel.MessageTemplates;
import com.cyveria.odata.pojos.coremodel.MessageTypes;
import com.cyveria.odata.pojos.coremodel.Messages;
import com.cyveria.odata.pojos.coremodel.MimeTypes;
import com.cyveria.odata.pojos.coremodel.NavigationActions;
import com.cyveria.odata.pojos.coremodel.ProtocolTypes;
import com.cyveria.odata.pojos.coremodel.PublishTypeSettings;
import com.cyveria.odata.pojos.coremodel.PublishTypes;
import com.cyveria.odata.pojos.coremodel.RecurExceptionParameters;
import com.cyveria.odata.pojos.coremodel.RecurExceptions;
import com.cyveria.odata.pojos.coremodel.RecurrenceFrequencies;
import com.cyveria.odata.pojos.coremodel.Recurrences;
import com.cyveria.odata.pojos.coremodel.Resources;
import com.cyveria.odata.pojos.coremodel.Roles;
import com.cyveria.odata.pojos.coremodel.RouteTypes;
import com.cyveria.odata.pojos.coremodel.Salutations;
import com.cyveria.odata.pojos.coremodel.ScheduleTypes;
import com.cyveria.odata.pojos.coremodel.Schedules;
import com.cyveria.odata.pojos.coremodel.Servers;
import com.cyveria.odata.pojos.coremodel.Sites;
import com.cyveria.odata.pojos.coremodel.Specialties;
import com.cyveria.odata.pojos.coremodel.Tags;
import com.cyveria.odata.pojos.coremodel.Tenants;
import com.cyveria.odata.pojos.coremodel.TimeZones;
import com.cyveria.odata.pojos.coremodel.UserSettingTypes;
import com.cyveria.odata.pojos.coremodel.UserSettings;
import com.cyveria.odata.pojos.coremodel.Users;
import com.cyveria.odata.pojos.coremodel.types.DirectorySearchResult;
import com.cyveria.odata.pojos.coremodel.types.EventCollection;
import com.cyveria.odata.pojos.coremodel.types.FeatureTypeCollection;
import com.msopentech.odatajclient.engine.data.ODataTimestamp;

import java.util.Collection;
import java.util.UUID;

/**
 * Implements the whole CoreEntities interface by hand, so any abstract method later added to that
 * interface needs a matching forwarding method here before this class compiles again.
 */
public class CoreEntitiesWrapper implements CoreEntities {
    /**
     * The container that every call ends up on. It is set once in the constructor and never
     * replaced, so the stored wrappers and the forwarding methods always refer to the same
     * underlying container.
     */
    private final CoreEntities original;
    /**
     * Holds the CoreUsersWrapper once getUsers has run. It is null until then, and that null is
     * how getUsers knows it still has to build the wrapper.
     */
    private Users users = null;
    /**
     * Plays the same role as users, but for getContactStatuses; it starts null by default and is
     * filled on the first call.
     */
    private ContactStatuses contactStatuses;

    /**
     * Nothing is fetched here; the wrapped container is only stored. The two cached sets are
     * created later, on demand, so building this wrapper makes no calls on the wrapped container.
     */
    public CoreEntitiesWrapper(CoreEntities original) {
        this.original = original;
    }

    /**
     * Forwards straight through and stores nothing, so each call returns whatever the wrapped
     * container returns at that moment. The entity-set getters below follow this same pattern,
     * apart from getUsers and getContactStatuses.
     */
    @Override
    public Addresses getAddresses() {
        return original.getAddresses();
    }

    @Override
    public Applications getApplications() {
        return original.getApplications();
    }

    @Override
    public ApplicationTypes getApplicationTypes() {
        return original.getApplicationTypes();
    }

    @Override
    public Contacts getContacts() {
        return original.getContacts();
    }

    @Override
    public ContactDevices getContactDevices() {
        return original.getContactDevices();
    }

    @Override
    public ContactMethods getContactMethods() {
        return original.getContactMethods();
    }

    @Override
    public Devices getDevices() {
        return original.getDevices();
    }

    @Override
    public DeviceParameters getDeviceParameters() {
        return original.getDeviceParameters();
    }

    @Override
    public DeviceTypes getDeviceTypes() {
        return original.getDeviceTypes();
    }

    @Override
    public MenuItems getMenuItems() {
        return original.getMenuItems();
    }

    @Override
    public MenuItemTypes getMenuItemTypes() {
        return original.getMenuItemTypes();
    }

    @Override
    public PublishTypes getPublishTypes() {
        return original.getPublishTypes();
    }

    @Override
    public Roles getRoles() {
        return original.getRoles();
    }

    @Override
    public Servers getServers() {
        return original.getServers();
    }

    @Override
    public Tenants getTenants() {
        return original.getTenants();
    }

    /**
     * Returns a user set whose single-id lookup also expands each user's contact and that
     * contact's status, as implemented in CoreUsersWrapper.
     */
    @Override
    public Users getUsers() {
        // The wrapped container's getUsers is called only on the first call. For example, three
        // calls in a row yield one CoreUsersWrapper, built from one original.getUsers() result and
        // returned all three times.
        if (users == null)
            users = new CoreUsersWrapper(original.getUsers());
        return users;
    }

    @Override
    public MimeTypes getMimeTypes() {
        return original.getMimeTypes();
    }

    @Override
    public RecurExceptions getRecurExceptions() {
        return original.getRecurExceptions();
    }

    @Override
    public RecurExceptionParameters getRecurExceptionParameters() {
        return original.getRecurExceptionParameters();
    }

    @Override
    public RecurrenceFrequencies getRecurrenceFrequencies() {
        return original.getRecurrenceFrequencies();
    }

    @Override
    public ScheduleTypes getScheduleTypes() {
        return original.getScheduleTypes();
    }

    @Override
    public Schedules getSchedules() {
        return original.getSchedules();
    }

    @Override
    public Events getEvents() {
        return original.getEvents();
    }

    @Override
    public EventParameters getEventParameters() {
        return original.getEventParameters();
    }

    @Override
    public EventTypes getEventTypes() {
        return original.getEventTypes();
    }

    @Override
    public Recurrences getRecurrences() {
        return original.getRecurrences();
    }

    @Override
    public ApplicationParameters getApplicationParameters() {
        return original.getApplicationParameters();
    }

    @Override
    public ProtocolTypes getProtocolTypes() {
        return original.getProtocolTypes();
    }

    @Override
    public ApplicationPermissions getApplicationPermissions() {
        return original.getApplicationPermissions();
    }

    @Override
    public EntityPermissions getEntityPermissions() {
        return original.getEntityPermissions();
    }

    @Override
    public NavigationActions getNavigationActions() {
        return original.getNavigationActions();
    }

    @Override
    public Languages getLanguages() {
        return original.getLanguages();
    }

    @Override
    public Resources getResources() {
        return original.getResources();
    }

    @Override
    public AddressTypes getAddressTypes() {
        return original.getAddressTypes();
    }

    @Override
    public ContactAliases getContactAliases() {
        return original.getContactAliases();
    }

    @Override
    public ContactSpecialties getContactSpecialties() {
        return original.getContactSpecialties();
    }

    @Override
    public Departments getDepartments() {
        return original.getDepartments();
    }

    @Override
    public EncodingTypes getEncodingTypes() {
        return original.getEncodingTypes();
    }

    @Override
    public Genders getGenders() {
        return original.getGenders();
    }

    @Override
    public Salutations getSalutations() {
        return original.getSalutations();
    }

    @Override
    public Specialties getSpecialties() {
        return original.getSpecialties();
    }

    @Override
    public TimeZones getTimeZones() {
        return original.getTimeZones();
    }

    @Override
    public UserSettings getUserSettings() {
        return original.getUserSettings();
    }

    @Override
    public UserSettingTypes getUserSettingTypes() {
        return original.getUserSettingTypes();
    }

    @Override
    public ContactAddresses getContactAddresses() {
        return original.getContactAddresses();
    }

    @Override
    public Groups getGroups() {
        return original.getGroups();
    }

    @Override
    public Assets getAssets() {
        return original.getAssets();
    }

    @Override
    public AssetProviders getAssetProviders() {
        return original.getAssetProviders();
    }

    @Override
    public AssetTypes getAssetTypes() {
        return original.getAssetTypes();
    }

    @Override
    public Messages getMessages() {
        return original.getMessages();
    }

    @Override
    public MessageAttachments getMessageAttachments() {
        return original.getMessageAttachments();
    }

    @Override
    public MessageAttributes getMessageAttributes() {
        return original.getMessageAttributes();
    }

    @Override
    public MessageDestinations getMessageDestinations() {
        return original.getMessageDestinations();
    }

    @Override
    public MessagePriorities getMessagePriorities() {
        return original.getMessagePriorities();
    }

    @Override
    public MessageRecipients getMessageRecipients() {
        return original.getMessageRecipients();
    }

    @Override
    public MessageRecipientDvcs getMessageRecipientDvcs() {
        return original.getMessageRecipientDvcs();
    }

    @Override
    public MessageRecipientDvcSts getMessageRecipientDvcSts() {
        return original.getMessageRecipientDvcSts();
    }

    @Override
    public MessageRespTypes getMessageRespTypes() {
        return original.getMessageRespTypes();
    }

    @Override
    public MessageStatusTypes getMessageStatusTypes() {
        return original.getMessageStatusTypes();
    }

    @Override
    public MessageTypes getMessageTypes() {
        return original.getMessageTypes();
    }

    @Override
    public DeviceContactMethods getDeviceContactMethods() {
        return original.getDeviceContactMethods();
    }

    @Override
    public DeviceLabels getDeviceLabels() {
        return original.getDeviceLabels();
    }

    @Override
    public DeviceTypeSettings getDeviceTypeSettings() {
        return original.getDeviceTypeSettings();
    }

    @Override
    public PublishTypeSettings getPublishTypeSettings() {
        return original.getPublishTypeSettings();
    }

    @Override
    public ActivityTypes getActivityTypes() {
        return original.getActivityTypes();
    }

    @Override
    public MessageTemplates getMessageTemplates() {
        return original.getMessageTemplates();
    }

    @Override
    public Importances getImportances() {
        return original.getImportances();
    }

    @Override
    public Sites getSites() {
        return original.getSites();
    }

    @Override
    public DeviceTypeContactMethods getDeviceTypeContactMethods() {
        return original.getDeviceTypeContactMethods();
    }

    @Override
    public DeviceTypeContactMethodSettings getDeviceTypeContactMethodSettings() {
        return original.getDeviceTypeContactMethodSettings();
    }

    @Override
    public ContactProfiles getContactProfiles() {
        return original.getContactProfiles();
    }

    @Override
    public ContactRoutes getContactRoutes() {
        return original.getContactRoutes();
    }

    @Override
    public ContactRouteSteps getContactRouteSteps() {
        return original.getContactRouteSteps();
    }

    /**
     * Returns the CoreContactStatusesWrapper built around the wrapped container's contact status
     * set, creating it only once.
     */
    @Override
    public ContactStatuses getContactStatuses() {
        // Built lazily, like users: the wrapped getContactStatuses runs once, and the resulting
        // wrapper is reused by every later call for the life of this object.
        if (contactStatuses == null) {
            contactStatuses = new CoreContactStatusesWrapper(original.getContactStatuses());
        }
        return contactStatuses;
    }

    @Override
    public RouteTypes getRouteTypes() {
        return original.getRouteTypes();
    }

    @Override
    public DeviceRegistrationStatuses getDeviceRegistrationStatuses() {
        return original.getDeviceRegistrationStatuses();
    }

    @Override
    public ApplicationFeatureTypes getApplicationFeatureTypes() {
        return original.getApplicationFeatureTypes();
    }

    @Override
    public FeatureTypes getFeatureTypes() {
        return original.getFeatureTypes();
    }

    @Override
    public ContactProfileTypes getContactProfileTypes() {
        return original.getContactProfileTypes();
    }

    @Override
    public Gateways getGateways() {
        return original.getGateways();
    }

    @Override
    public GatewayTypes getGatewayTypes() {
        return original.getGatewayTypes();
    }

    @Override
    public Tags getTags() {
        return original.getTags();
    }

    /**
     * The function imports start here. Each passes its arguments to the wrapped container in the
     * same order and returns the result as is, so any selection of events by schedule and time
     * happens in the wrapped container.
     */
    @Override
    public EventCollection getEvents(UUID scheduleId, ODataTimestamp time) {
        return original.getEvents(scheduleId, time);
    }

    /**
     * Start and end are passed on unchanged. This method does not check that the start comes
     * before the end, nor that the schedule id is non-null.
     */
    @Override
    public EventCollection getEventsInRange(UUID scheduleId, ODataTimestamp startTime, ODataTimestamp endTime) {
        return original.getEventsInRange(scheduleId, startTime, endTime);
    }

    /**
     * Forwards the source application id unchanged. The feature collection comes back from the
     * wrapped container and is not cached here, unlike the users and contact status sets.
     */
    @Override
    public FeatureTypeCollection getApplicationFeatures(UUID sourceApplicationId) {
        return original.getApplicationFeatures(sourceApplicationId);
    }

    /**
     * All seven arguments go through in their declared order. The positions of passwordTypeId and
     * encodingTypeId, both Integer, must match the wrapped call exactly, because swapping them
     * would still compile.
     */
    @Override
    public Boolean adminChangePassword(String login, String newPassword, Integer passwordTypeId, Integer encodingTypeId, Boolean temporary, UUID activityTypeId, Boolean sendNotificationMessage) {
        return original.adminChangePassword(login, newPassword, passwordTypeId, encodingTypeId, temporary, activityTypeId, sendNotificationMessage);
    }

    /**
     * Returns the wrapped container's Integer result unchanged; this wrapper adds no
     * interpretation of the returned value.
     */
    @Override
    public Integer validateUser(UUID userId, String password, Integer passwordType) {
        return original.validateUser(userId, password, passwordType);
    }

    /**
     * The query text and the record count are passed through as given, and the returned collection
     * is the one the wrapped container produced.
     */
    @Override
    public Collection<DirectorySearchResult> directorySearch(String query, Integer numOfRecToReturn) {
        return original.directorySearch(query, numOfRecToReturn);
    }

    /**
     * Passes the mapping entity type and the host id string through; the string is not split or
     * checked here.
     */
    @Override
    public String getMappedEntities(Integer mappingEntityType, String hostIds) {
        return original.getMappedEntities(mappingEntityType, hostIds);
    }

    /**
     * Flush is forwarded to the wrapped container. The cached users and contact status wrappers
     * are kept, so the same objects stay in use after a flush.
     */
    @Override
    public void flush() {
        original.flush();
    }
}
