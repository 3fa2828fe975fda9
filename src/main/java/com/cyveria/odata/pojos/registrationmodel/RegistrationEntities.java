/*
 * Declares the default entity container of the "RegistrationModel" namespace, giving one getter
 * per entity set and one method per service operation. Each getter returns the typed set interface
 * bound to that set's name, so every set is reached from this single container. Each operation
 * method carries a @FunctionImport whose name, HTTP method and Edm return type, together with its
 * @Parameter names and types, describe the POST request to send and how to read the reply.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.msopentech.odatajclient.engine.client.http.HttpMethod;
import com.msopentech.odatajclient.proxy.api.AbstractContainer;
import com.msopentech.odatajclient.proxy.api.annotations.EntityContainer;
import com.msopentech.odatajclient.proxy.api.annotations.FunctionImport;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Parameter;

import java.util.UUID;

/**
 * Java interface representing the schema container (by @EntityContainer).
 */
@EntityContainer(name = "RegistrationEntities", isDefaultEntityContainer = true)
@Namespace("RegistrationModel")
public interface RegistrationEntities extends AbstractContainer {

    Accounts getAccounts();

    ApplicationTypeFeatureTypes getApplicationTypeFeatureTypes();

    ApplicationTypes getApplicationTypes();

    Devices getDevices();

    /**
     * EULA here is this package's set interface, not the entity type that shares its simple name.
     */
    EULA getEULA();

    FeatureTypes getFeatureTypes();

    Languages getLanguages();

    MobileCustomers getMobileCustomers();

    MobileSites getMobileSites();

    MobileTenantApplications getMobileTenantApplications();

    MobileTenants getMobileTenants();

    PushTypes getPushTypes();

    Registrations getRegistrations();

    RegistrationDevices getRegistrationDevices();

    RegistrationUsers getRegistrationUsers();

    TimeZones getTimeZones();

    /**
     * Posts AddRegistration with userId as an Edm.Guid and email and telephone number as strings,
     * all declared nullable, and reads the Edm.Boolean reply as a Boolean.
     */
    @FunctionImport(name = "AddRegistration", httpMethod = HttpMethod.POST, returnType = "Edm.Boolean")
    Boolean addRegistration(@Parameter(name = "userId", type = "Edm.Guid", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) UUID userId, @Parameter(name = "email", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String email, @Parameter(name = "telephoneNumber", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String telephoneNumber);

    /**
     * Posts ChangePassword with the new password as its only argument; no returnType is declared,
     * so the method returns nothing.
     */
    @FunctionImport(name = "ChangePassword", httpMethod = HttpMethod.POST)
    void changePassword(@Parameter(name = "newPassword", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String newPassword);

    @FunctionImport(name = "ConfirmRegistration", httpMethod = HttpMethod.POST, returnType = "Edm.String")
    String confirmRegistration(@Parameter(name = "physicalDeviceId", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String physicalDeviceId, @Parameter(name = "email", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String email, @Parameter(name = "regCode", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String regCode, @Parameter(name = "amcClientVersion", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String amcClientVersion, @Parameter(name = "amcDeviceType", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String amcDeviceType);

    /**
     * Posts ForgotPassword with only an email and, like ChangePassword, declares no return type.
     */
    @FunctionImport(name = "ForgotPassword", httpMethod = HttpMethod.POST)
    void forgotPassword(@Parameter(name = "email", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String email);

    /**
     * Posts InviteFreemiumUser for one email and returns the service's Edm.Boolean result.
     */
    @FunctionImport(name = "InviteFreemiumUser", httpMethod = HttpMethod.POST, returnType = "Edm.Boolean")
    Boolean inviteFreemiumUser(@Parameter(name = "email", type = "Edm.String", nullable = true, mode = com.msopentech.odatajclient.engine.data.metadata.edm.ParameterMode.In) String email);

    /**
     * Posts LinkNewRegistrations with no parameters and returns the service's Edm.Boolean result.
     */
    @FunctionImport(name = "LinkNewRegistrations", httpMethod = HttpMethod.POST, returnType = "Edm.Boolean")
    Boolean linkNewRegistrations();

}
