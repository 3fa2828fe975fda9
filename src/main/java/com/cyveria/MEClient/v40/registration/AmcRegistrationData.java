package com.cyveria.MEClient.v40.registration;

import com.cyveria.MEClient.Registration.Site;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Holds the registrations in insertion order; duplicates are not rejected.
 */
public class AmcRegistrationData {

  private static final String TAG = "AmcRegistrationData";
  private final Collection<AmcRegistration> registrations = new ArrayList<AmcRegistration>();

  private final Logger logger = LoggerFactory.getInstance(TAG);

  public void addRegistration(AmcRegistration registration) {
    registrations.add(registration);
  }

  public Collection<AmcRegistration> getRegistrations() {
    return registrations;
  }

  public boolean hasRegistrations() {
    return !registrations.isEmpty();
  }

  public void setPhysicalUserId(long userId) {
    for (AmcRegistration registration : registrations) {
      registration.setPhysicalUserId(userId);
    }
  }

  public AmcRegistration findBySite(Site site) {
    return findBySiteId(site.getSiteId());
  }

  /**
   * Every stored registration must have a regUser and tenant, or the loop fails. A null id on
   * either side never matches, and the first match wins.
   */
  public AmcRegistration findBySiteId(String siteId) {
    for (AmcRegistration registration : registrations) {
      String myId = registration.getRegUser().getRegTenant().getAmcSiteId();
      if (myId == null || siteId == null) {
        continue;
      }
      if (myId.equals(siteId)) {
        return registration;
      }
    }
    return null;
  }

  /**
   * A null registrationId never matches, so the result is null.
   */
  public AmcRegistration findByRegistrationId(UUID registrationId) {
    for (AmcRegistration registration : registrations) {
      UUID myId = registration.getId();
      if (myId == null || registrationId == null) {
        continue;
      }
      if (myId.equals(registrationId)) {
        return registration;
      }
    }
    return null;
  }

  public void updateRegistrationData(AmcRegistrationData registrationData) {

    // Without this early return, setRegistrations would clear the shared collection before copying
    // it and leave it empty.
    if (this == registrationData) return;

    // Session and refresh tokens are not part of the fresh data, so the
    // previously available ones are carried over to the matching registrations
    if (registrationData != null && registrationData.hasRegistrations()) {
      // Must run before the list is replaced, because it looks up previous registrations in the
      // current list.
      copyRefreshAndSessionTokens(registrationData);

      setRegistrations(registrationData.registrations);
    } else {
      // Null or empty fresh data drops all current registrations.
      clear();
    }
  }

  /**
   * Helper for updating RegistrationData
   *
   * @param registrationData AmcRegistrationData with fresh data, access and refresh tokens will be
   *                         set to corresponding
   *                         registrations
   */
  void copyRefreshAndSessionTokens(AmcRegistrationData registrationData) {

    for (AmcRegistration amcRegistration : registrationData.getRegistrations()) {
      AmcRegistration prevRegistration = findByRegistrationId(amcRegistration.getId());
      // set session token for new registration only if it was correspondent previous
      // registration.
      // Check the current user for registrationData and prevRegistrationdata
      // equality
      if (prevRegistration == null ||
              !prevRegistration.getRegUser().getUserId().equals(amcRegistration.getRegUser().getUserId())) {
        continue;
      }

      amcRegistration.setRefreshToken(prevRegistration.getRefreshToken());
      amcRegistration.setSessionToken(prevRegistration.getSessionToken());
    }
  }

  /**
   * Returns false when there are no registrations; otherwise true only if none still needs contact
   * data.
   */
  public boolean isRegistrationsContactDataUpdated() {
    if (hasRegistrations()) {
      for (AmcRegistration registration : registrations) {
        if (registration.needsContactUpdate()) return false;
      }
    } else {
      return false; // No registrations are there, no contact id exists
    }
    return true;
  }

  @Override
  public AmcRegistrationData clone() {
    AmcRegistrationData clone = new AmcRegistrationData();
    clone.registrations.addAll(this.registrations);
    return clone;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Registration Data dump... Registrations Count: ").append(registrations.size());

    for (AmcRegistration amcRegistration : registrations) {
      sb.append("\nRegistration :\n").append(amcRegistration.toString()).append("\n\n");
    }

    return sb.toString();
  }

  /**
   * Sets current collection of registrations
   *
   * @param registrations registrations replacing the current ones
   */
  private void setRegistrations(Collection<AmcRegistration> registrations) {
    logger.info("setRegistrations");
    this.registrations.clear();
    this.registrations.addAll(registrations);
  }

  /** Clears current collection of registrations */
  private void clear() {
    logger.info("Clear registrations");
    this.registrations.clear();
  }

  /**
   * Return the earliest created registration in the collection
   *
   * @return {@code null} if there are no registrations
   */
  public AmcRegistration getFirstRegistration() {
    if (registrations.isEmpty()) return null;
    AmcRegistration result = null;
    for (AmcRegistration registration : registrations) {
      // A strict comparison means that when created values tie, the earlier inserted registration
      // is kept.
      if (result == null || result.getCreated() > registration.getCreated())
        result = registration;
    }
    return result;
  }
}
