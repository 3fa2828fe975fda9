/*
 * Builds the service URLs used by registration flows by joining configured base URLs and path
 * values through Utilities.appendUrl. Fixed, app-wide URLs are computed on first use and kept in
 * static fields; per-registration URLs are built from the tenant's base URL and choose the path
 * key by enterprise version, where 4.3 and later use the "_43" keys. Core and OAuth URLs for a
 * registration can be overridden by per-site preferences. A static registration token is shared
 * with one OAuth configurator, which puts it into every request it configures as a bearer header.
 */
package com.cyveria.MEClient.v40.registration;

import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Preferences.SettingDefs;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.exception.UnauthorizedAccessException;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.oauth.OAuthRequestConfigurator;

import java.util.UUID;

import org.apache.http.client.methods.HttpUriRequest;

public class RegistrationConfiguration {
  /**
   * These URL fields are filled lazily on the first call that yields a non-empty value and are
   * reused for the rest of the process, so configuration changes made after that first call are
   * not picked up.
   */
  private static String URL_REGISTRATION_ODATA_SERVICE;
  /**
   * Process-wide and read afresh on each request by the configurator below, so it must be set
   * before registration requests go out; while unset, the header carries "Bearer null".
   */
  private static String regToken;
  private static String URL_CONFIRM_REGISTRAION;
  private static String URL_FORGOT_PASSWORD;
  private static String URL_FORGOT_PASSWORDV2;
  private static String URL_OTP_FORGOT_PASSWORDV2;
  private static String URL_CHANGE_PASSWORD;
  private static String URL_INVITE;

  private static final String clientVersion = AmcApplication.getClientVersion();
  /**
   * Compared against the tenant id in isRegTenantViral.
   */
  private static final UUID viralRegTenantId =
      UUID.fromString("FC90760B-05C6-4306-B936-43424DFD1321");

  public static String getRegistrationServiceUrl() {
    // The isEmpty check means an empty result is not cached and is rebuilt on the next call.
    if (TextUtils.isEmpty(URL_REGISTRATION_ODATA_SERVICE)) {
      URL_REGISTRATION_ODATA_SERVICE =
          Utilities.appendUrl(
              ApplicationConfiguration.getValue("core_url"),
              ApplicationConfiguration.getValue("registration_odata_service_path"));
    }
    return URL_REGISTRATION_ODATA_SERVICE;
  }

  public static String getCoreServiceUrl(String baseUrl, Version amcVersion) {
    // Versions comparing at or above "4.3" get the "_43" path key and earlier ones the plain key;
    // getOAuthServiceUrl and getFeatures40Url split the same way.
    if (amcVersion.isGreaterOrEqual("4.3")) {
      return Utilities.appendUrl(
          baseUrl, ApplicationConfiguration.getValue("core_odata_service_path_43"));
    } else {
      return Utilities.appendUrl(
          baseUrl, ApplicationConfiguration.getValue("core_odata_service_path"));
    }
  }

  public static String getOAuthServiceUrl(String baseUrl, Version amcVersion) {
    if (amcVersion.isGreaterOrEqual("4.3")) {
      return Utilities.appendUrl(
          baseUrl, ApplicationConfiguration.getValue("oauth_url_path_43"));
    } else {
      return Utilities.appendUrl(
          baseUrl, ApplicationConfiguration.getValue("oauth_url_path"));
    }
  }

  public static String getCoreServiceUrlForRegistration(AmcRegistration registration) {
    // Dereferences regUser and its tenant without checks, so both must be set on the registration.
    String siteId = registration.getRegUser().getRegTenant().getAmcSiteId();
    String baseUrl = registration.getRegUser().getRegTenant().getBaseUrl();
    Version version = new Version(registration.getRegUser().getRegTenant().getAmcEnterpriseVersion());
    String defaultUrl = getCoreServiceUrl(baseUrl, version);
    // A per-site preference under "cyveria.core.url" overrides the computed URL. Without a site id,
    // or with no stored value, the computed URL is used.
    if (TextUtils.isEmpty(siteId)) {
      return defaultUrl;
    } else {
      return PreferenceManager.getInstance().getString(siteId, "cyveria.core.url", defaultUrl);
    }
  }

  public static String getOAuthServiceUrlForRegistration(AmcRegistration registration) {
    String siteId = registration.getRegUser().getRegTenant().getAmcSiteId();
    String baseUrl = registration.getRegUser().getRegTenant().getBaseUrl();
    Version version = new Version(registration.getRegUser().getRegTenant().getAmcEnterpriseVersion());
    String defaultUrl = getOAuthServiceUrl(baseUrl, version);
    // Same override rule as the core URL, using the "cyveria.auth.url" preference.
    if (TextUtils.isEmpty(siteId)) {
      return defaultUrl;
    } else {
      return PreferenceManager.getInstance().getString(siteId, "cyveria.auth.url", defaultUrl);
    }
  }

  public static String getConfirmRegistrationUrl() {
    if (TextUtils.isEmpty(URL_CONFIRM_REGISTRAION)) {
      URL_CONFIRM_REGISTRAION =
          Utilities.appendUrl(
              ApplicationConfiguration.getValue("core_url"),
              ApplicationConfiguration.getValue("registration_confirm_path"));
    }
    return URL_CONFIRM_REGISTRAION;
  }

  public static String getForgotPasswordUrl() {
    if (TextUtils.isEmpty(URL_FORGOT_PASSWORD)) {
      URL_FORGOT_PASSWORD =
          Utilities.appendUrl(
              ApplicationConfiguration.getValue("core_url"),
              ApplicationConfiguration.getValue("registration_forgot_password"));
    }
    return URL_FORGOT_PASSWORD;
  }

  public static String getForgotPasswordUrlV2() {
    if (TextUtils.isEmpty(URL_FORGOT_PASSWORDV2)) {
      URL_FORGOT_PASSWORDV2 =
              Utilities.appendUrl(
                      ApplicationConfiguration.getValue("core_url"),
                      ApplicationConfiguration.getValue("registration_forgotv2_password"));
    }
    return URL_FORGOT_PASSWORDV2;
  }


  public static String getOtpForgotPasswordUrlV2() {
    if (TextUtils.isEmpty(URL_OTP_FORGOT_PASSWORDV2)) {
      URL_OTP_FORGOT_PASSWORDV2 =
              Utilities.appendUrl(
                      ApplicationConfiguration.getValue("core_url"),
                      ApplicationConfiguration.getValue("registration_otp_forgotv2_password"));
    }
    return URL_OTP_FORGOT_PASSWORDV2;
  }


  public static String getChangePasswordUrl() {
    if (TextUtils.isEmpty(URL_CHANGE_PASSWORD)) {
      URL_CHANGE_PASSWORD =
          Utilities.appendUrl(
              ApplicationConfiguration.getValue("core_url"),
              ApplicationConfiguration.getValue("registration_change_password_path"));
    }
    return URL_CHANGE_PASSWORD;
  }

  public static String getRegToken() {
    return regToken;
  }

  public static void setRegToken(String token) {
    regToken = token;
  }

  public static String getClientVersion() {
    return clientVersion;
  }

  public static final boolean isRegTenantViral(AmcRegistration regRecord) {
    // Requires regUser and its tenant to be set; a null tenant id compares as not viral.
    UUID tenantId = regRecord.getRegUser().getRegTenant().getId();
    return viralRegTenantId.equals(tenantId);
  }

  /**
   * One shared instance serves every caller, so the token it sends is whatever getRegToken returns
   * at request time.
   */
  private static final OAuthRequestConfigurator configurator =
      new OAuthRequestConfigurator() {

        @Override
        public void onUnauthorizedAccess() {
          final String message = "Invalid credentials";
          throw new UnauthorizedAccessException(message);
        }

        @Override
        public void configureRequest(HttpUriRequest request) {
          request.addHeader("Authorization", "Bearer " + getRegToken());
        }
      };

  public static OAuthRequestConfigurator getCredentialsConfigurator() {
    return configurator;
  }

  public static String getInviteUrl() {
    if (TextUtils.isEmpty(URL_INVITE)) {
      URL_INVITE =
              Utilities.appendUrl(
                      ApplicationConfiguration.getValue("core_url"),
                      ApplicationConfiguration.getValue("invite_url_path"));
    }
    return URL_INVITE;
  }

  /**
   * Unlike the cached URLs above, this one is rebuilt from the core URL on every call.
   */
  public static String getFeatures35Url() {
    String baseUrl = ApplicationConfiguration.getValue("core_url");
    return Utilities.appendUrl(baseUrl, ApplicationConfiguration.getValue("registration_get_features_35_path"));
  }

  public static String getFeatures40Url(AmcRegistration regRecord) {
    Version enterpriseVersion = new Version(regRecord.getRegUser().getRegTenant().getAmcEnterpriseVersion());
    String baseUrl = regRecord.getRegUser().getRegTenant().getBaseUrl();
    if (enterpriseVersion.isGreaterOrEqual("4.3")) {
      return Utilities.appendUrl(baseUrl, ApplicationConfiguration.getValue("registration_get_features_43_path"));
    } else {
      return Utilities.appendUrl(baseUrl, ApplicationConfiguration.getValue("registration_get_features_40_path"));
    }
  }
  public static String getEULAUrl() {
    return Utilities.appendUrl(ApplicationConfiguration.getValue("core_url"),
            ApplicationConfiguration.getValue("registration_eula"));
  }

  public static String getContactsServiceURL(String amcSiteId) {
    // A site with no stored preference gets the default contact service path.
    String contactsServiceURL = PreferenceManager.getInstance().getString(amcSiteId, "contact.service.api.url", SettingDefs.DEFAULT_CONTACT_SERVICE_API_PATH);
    return contactsServiceURL;
  }

  public static String getGetContactsServiceURL(String amcSiteId) {
    String contactsServiceURL = PreferenceManager.getInstance().getString(amcSiteId, "contact.service.api.url", SettingDefs.DEFAULT_CONTACT_SERVICE_API_PATH);
    String getContactsServiceMethodPath = ApplicationConfiguration.getValue("get_contacts_service_method_path");

    String getContactsURL = null;
    // Only a null preference value is guarded here; in that case the method returns null instead
    // of appending the method path.
    if(contactsServiceURL != null){
      getContactsURL = Utilities.appendUrl(contactsServiceURL, getContactsServiceMethodPath);
    }
    return getContactsURL;
  }

  public static String getAssetServiceUrl(AmcRegistration regRecord) {
    Version version = new Version(regRecord.getRegUser().getRegTenant().getAmcEnterpriseVersion());
    String baseUrl = regRecord.getRegUser().getRegTenant().getBaseUrl();
    // Built from the tenant base URL only; the per-site "cyveria.core.url" override is not applied
    // here.
    String coreServiceUrl = getCoreServiceUrl(baseUrl, version);
    return Utilities.appendUrl(coreServiceUrl, ApplicationConfiguration.getValue("asset_service_path"));
  }

  /**
   * Same construction as getAssetServiceUrl but with the path for addressing a single asset; the
   * per-site core URL override is not applied here either.
   */
  public static String getAssetServiceUrlWithId(AmcRegistration regRecord) {
    Version version = new Version(regRecord.getRegUser().getRegTenant().getAmcEnterpriseVersion());
    String baseUrl = regRecord.getRegUser().getRegTenant().getBaseUrl();
    String coreServiceUrl = getCoreServiceUrl(baseUrl, version);
    return Utilities.appendUrl(coreServiceUrl, ApplicationConfiguration.getValue("asset_service_path_with_id"));
  }
}
