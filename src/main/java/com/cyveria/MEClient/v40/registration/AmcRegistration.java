/*
 * Holds one registration's record: OAuth client credentials, tokens, the registration user and
 * tenant, the downloaded user details, contact statuses and features. The derived checks are built
 * on one another: isOAuthCapable needs the auth-code flag plus both client credentials,
 * requiresContact is isOAuthCapable, and needsContactUpdate adds that the user's contact has not
 * been loaded yet. Site id, viral status and the URLs in RegistrationConfiguration are all read
 * through regUser's tenant. Equality and hashing use only identity-like fields, so two records
 * with different tokens or credentials can still be equal.
 */
package com.cyveria.MEClient.v40.registration;

import android.text.TextUtils;

import java.util.UUID;

public class AmcRegistration {

  private static final String TAG = AmcRegistration.class.getSimpleName();

  private String deviceClientId; // oAuth clientid
  private String deviceClientPassword; // oAuth secret Key
  private String authCode;
  private AmcRegUser regUser;
  private String refreshToken;
  private UUID loginId;
  private String amcStatus;
  private AmcUser user; // Complete details of User.
  /**
   * Created once per instance and exposed only through getters, with no setter, so callers change
   * these objects in place rather than replacing them.
   */
  private final AmcContactStatuses allStatuses = new AmcContactStatuses();
  private final AmcFeatures features = new AmcFeatures();
  private String amcVendorDeviceId;
  private long physicalUserId;
  /**
   * AmcRegistrationData.getFirstRegistration picks the registration with the smallest value here
   * as the earliest one.
   */
  private long created;
  // Registration Id
  private UUID id;
  private String sessionToken;
  private String siteName;

  private String email;
  private String phoneNumber;

  /**
   * Gates isOAuthCapable: while false, the client id and password are not even checked.
   */
  private boolean isRegAuthCodePresent = false;

  public String getDeviceClientId() {
    return deviceClientId;
  }

  public void setDeviceClientId(String deviceClientId) {
    this.deviceClientId = deviceClientId;
  }

  public String getDeviceClientPassword() {
    return deviceClientPassword;
  }

  public void setDeviceClientPassword(String deviceClientPassword) {
    this.deviceClientPassword = deviceClientPassword;
  }

  public String getAuthCode() {
    return authCode;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public AmcRegUser getRegUser() {
    return regUser;
  }

  public void setRegUser(AmcRegUser regUser) {
    this.regUser = regUser;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public UUID getLoginId() {
    return loginId;
  }

  public void setLoginId(UUID loginId) {
    this.loginId = loginId;
  }

  public String getAmcStatus() {
    return amcStatus;
  }

  public void setAmcStatus(String amcStatus) {
    this.amcStatus = amcStatus;
  }

  public AmcUser getUser() {
    return user;
  }

  public void setUser(AmcUser user) {
    this.user = user;
  }

  public AmcContactStatuses getAllStatuses() {
    return allStatuses;
  }

  public String getAmcVendorDeviceId() {
    return amcVendorDeviceId;
  }

  public void setAmcVendorDeviceId(String amcVendorDeviceId) {
    this.amcVendorDeviceId = amcVendorDeviceId;
  }

  public long getPhysicalUserId() {
    return physicalUserId;
  }

  public void setPhysicalUserId(long physicalUserId) {
    this.physicalUserId = physicalUserId;
  }

  public com.cyveria.MEClient.v40.registration.AmcFeatures getFeatures() {
    return features;
  }

  /**
   * Delegates to RegistrationConfiguration.isRegTenantViral, which reads regUser's tenant id
   * directly, so regUser and its tenant must be set before calling this.
   */
  public boolean isViral() {
    return RegistrationConfiguration.isRegTenantViral(this);
  }

  public String getSiteId() {

    // Returns null when the user or tenant is missing; a present tenant can still return a null
    // site id.
    if (regUser != null && regUser.getRegTenant() != null) {

      String siteId = regUser.getRegTenant().getAmcSiteId();
      return siteId;
    }

    return null;
  }

  /**
   * True only when all three hold, for example flag true, client id "abc" and an empty password
   * gives false, because TextUtils.isEmpty treats null and "" alike.
   */
  public boolean isOAuthCapable() {
    boolean oAuthCapable = isRegAuthCodePresent;
    if (!oAuthCapable) {
      return oAuthCapable;
    }
    // clientId and secret
    oAuthCapable = !TextUtils.isEmpty(deviceClientId);
    if (oAuthCapable) {
      oAuthCapable = !TextUtils.isEmpty(deviceClientPassword);
    }
    return oAuthCapable;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Password, auth code and refresh token print only as "****" or "Null", and the session token
    // is not printed at all.
    sb.append("\nAmcRegistration-DeviceClientId: ")
        .append(deviceClientId)
        .append("\nAmcRegistration-Id: ")
        .append(id != null ? id.toString() : "Null")
        .append("\nAmcRegistration-AmcSiteName: ")
        .append(siteName)
        .append("\nAmcRegistration-DeviceClientPassword: ")
        .append(deviceClientPassword != null ? "****" : "Null")
        .append("\nAmcRegistration-AuthCode: ")
        .append(authCode != null ? "****" : "Null");
    if (regUser != null) {
      sb.append(regUser.toString());
    } else {
      sb.append("\nAmcRegistration-RegUser: Null");
    }

    if (user != null) {
      sb.append(user.toString());
    } else {
      sb.append("\nAmcRegistration-User: Null");
    }

    sb.append("\nAmcRegistration-RefreshToken: ")
        .append(refreshToken != null ? "****" : "Null")
        .append("\nAmcRegistration-LoginId: ")
        .append(loginId)
        .append("\nAmcRegistration-AmcStatus: ")
        .append(amcStatus)
        .append("\nAmcRegistration-AmcVendorDeviceId: ")
        .append(amcVendorDeviceId)
        .append("\nAmcRegistration-PhysicalUserId: ")
        .append(physicalUserId)
        .append("\nAmcRegistration-email: ")
        .append(email)
        .append("\nAmcRegistration-phoneNumber: ")
        .append(phoneNumber);

    sb.append(allStatuses.toString());
    sb.append(features.toString());
    return sb.toString();
  }

  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  public String getSiteName() {
    return siteName;
  }

  public void setSiteName(String siteName) {
    this.siteName = siteName;
  }

  /**
   * Execution of any activity, requires having user data downloaded
   *
   * @return true if contact data is required but not yet downloaded
   */
  public boolean needsContactUpdate() {
    // AmcRegistrationData.isRegistrationsContactDataUpdated returns false as soon as any
    // registration gives true here.
    return requiresContact() && !hasContact();
  }

  /**
   * @return true if AmcContact details are already downloaded
   */
  public boolean hasContact() {
    return getUser() != null && getUser().getContact() != null;
  }

  /**
   * AmcContact is required in case we use OAuth2 authentication
   *
   * @return true if this registration is OAuth capable
   */
  public boolean requiresContact() {
    return isOAuthCapable();
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public boolean isRegAuthCodePresent() {
    return isRegAuthCodePresent;
  }

  public void setRegAuthCodePresent(boolean regAuthCodePresent) {
    isRegAuthCodePresent = regAuthCodePresent;
  }

  @Override
  public boolean equals(Object o) {
    // Compares physicalUserId, loginId, id, siteName, email and phoneNumber, null-aware, and
    // nothing else; tokens, credentials, users and statuses do not affect equality.
    boolean result = this == o;
    if (!result) {
      if (o == null || getClass() != o.getClass()) return false;

      AmcRegistration that = (AmcRegistration) o;

      if (physicalUserId != that.physicalUserId) return false;
      if (loginId != null ? !loginId.equals(that.loginId) : that.loginId != null) {
        return false;
      }
      if (id != null ? !id.equals(that.id) : that.id != null) return false;
      if (siteName != null ? !siteName.equals(that.siteName) : that.siteName != null) {
        return false;
      }
      if (email != null ? !email.equals(that.email) : that.email != null) return false;

      result = phoneNumber != null ? phoneNumber.equals(that.phoneNumber) : that.phoneNumber == null;
    }
    return result;
  }

  public long getCreated() {
    return created;
  }

  public void setCreated(long created) {
    this.created = created;
  }

  @Override
  public int hashCode() {
    // Uses exactly the same fields as equals, so equal records hash alike; changing any of them
    // while the record sits in a hash-based collection changes its hash.
    int result = loginId != null ? loginId.hashCode() : 0;
    // Folds the 64-bit id into 32 bits by XORing its halves, e.g. 0x100000001 ^ 0x1 = 0x100000000,
    // which casts to 0.
    result = 31 * result + (int) (physicalUserId ^ (physicalUserId >>> 32));
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (siteName != null ? siteName.hashCode() : 0);
    result = 31 * result + (email != null ? email.hashCode() : 0);
    result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);

    return result;
  }
}
