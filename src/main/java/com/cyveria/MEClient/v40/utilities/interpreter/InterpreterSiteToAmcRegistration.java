package com.cyveria.MEClient.v40.utilities.interpreter;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.sequence.RegistrationSequence;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.registration.AmcRegTenant;
import com.cyveria.MEClient.v40.registration.AmcRegUser;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InterpreterSiteToAmcRegistration implements Interpreter<Site, AmcRegistration>{
  
  private static final String TAG = "InterpreterSiteToAmcRegistration";
  private final Logger logger = LoggerFactory.getInstance(TAG);

  @Override
  public AmcRegistration encode(Site site) {
	
    // The user and tenant objects must exist before any tenant setter below is called, so encode
    // creates them fresh on each call.
    AmcRegistration registration = new AmcRegistration();
    registration.setRegUser(new AmcRegUser());
    registration.getRegUser().setRegTenant(new AmcRegTenant());
    registration.setAmcStatus(site.getStatus());
    registration.getRegUser().getRegTenant().setAmcSiteId(site.getSiteId());
    // The base URL comes from url1, while decode fills url1 with the shortened delivery URL, so a
    // round trip can change this value.
    registration.getRegUser().getRegTenant().setBaseUrl(site.getUrls().getUrl1());
    registration.getRegUser().getRegTenant().setExtTenantName(site.getSiteName());
    registration.getRegUser().getRegTenant().setAmcEnterpriseVersion(site.getVersion().toString());
    registration.setRefreshToken(site.getRefreshToken());
    registration.setDeviceClientId(site.getClientId());
    registration.setDeviceClientPassword(site.getClientSecret());
    registration.setAmcVendorDeviceId(site.getVendorDeviceId());
    registration.setPhysicalUserId(site.getPhysicalUserId());
    registration.getRegUser().getRegTenant().setMessageDeliveryUrl(site.getMessageDeliveryUrl());
    registration.setSiteName(site.getSiteName());
    // UUID.fromString throws IllegalArgumentException for a non-empty string that is not a UUID,
    // and nothing here catches it.
    if(site.getRegTenantId() != null && site.getRegTenantId().length() > 0)
      registration.getRegUser().getRegTenant().setId(UUID.fromString(site.getRegTenantId()));
    if(site.getRegUserId() != null && site.getRegUserId().length() > 0)
      registration.getRegUser().setUserId(UUID.fromString((site.getRegUserId())));
    if(site.getRegistrationId() != null && site.getRegistrationId().length() > 0)
      registration.setId(UUID.fromString((site.getRegistrationId())));
    String sessionToken = site.getSessionToken();
    // Logs only whether a token exists, never its value.
    logger.info("site session token present=" + (sessionToken != null));
    registration.setSessionToken(sessionToken);
    if(site.getExtTenantId() != null && site.getExtTenantId().length() > 0)
      registration.getRegUser().getRegTenant().setExtTenantId(UUID.fromString(site.getExtTenantId()));
    registration.getFeatures().setFromSite(site);
    registration.setEmail(site.getRegEmail());
    registration.setPhoneNumber(site.getRegPhoneNumber());
    registration.setRegAuthCodePresent(site.isRegAuthCodePresent());
    return registration;
  }

  @Override
  public Site decode(AmcRegistration amcRegistration) {
	
    String messageDeliveryUrl = null;
    try {
      URI uri = new URI(amcRegistration.getRegUser().getRegTenant().getMessageDeliveryUrl());
      messageDeliveryUrl = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
    } catch (URISyntaxException e) {
      messageDeliveryUrl = amcRegistration.getRegUser().getRegTenant().getMessageDeliveryUrl();
    }
    Site site = new Site();
    // While logging in, the registration's status is used as is; otherwise a site whose id appears
    // in the stored LOGOUT_SITE list is forced to INACTIVE, whatever status the registration
    // carries.
    if (RegistrationSequence.isLogin) {
      site.setStatus(amcRegistration.getAmcStatus());
    } else {
      if (PreferenceManager.getInstance()
        .getLogoutArrayList("LOGOUT_SITE") != null) {
        if (PreferenceManager.getInstance()
          .getLogoutArrayList("LOGOUT_SITE")
          .contains(amcRegistration.getRegUser().getRegTenant()
            .getAmcSiteId())) {
          site.setStatus("INACTIVE");
        } else {
          site.setStatus(amcRegistration.getAmcStatus());
        }
      } else {
        site.setStatus(amcRegistration.getAmcStatus());
      }
    }
    site.setSiteId(amcRegistration.getRegUser().getRegTenant().getAmcSiteId());
    site.getUrls().setUrl1(messageDeliveryUrl);
    site.setVersion(new Version(amcRegistration.getRegUser().getRegTenant().getAmcEnterpriseVersion()));
    site.setSiteName(amcRegistration.getSiteName());
    site.setRefreshToken(amcRegistration.getRefreshToken());
    site.setClientId(amcRegistration.getDeviceClientId());
    site.setClientSecret(amcRegistration.getDeviceClientPassword());
    site.setVendorDeviceId(amcRegistration.getAmcVendorDeviceId());
    site.setPhysicalUserId(amcRegistration.getPhysicalUserId());
    site.setMessageDeliveryUrl(amcRegistration.getRegUser().getRegTenant().getMessageDeliveryUrl());
    // Features write straight into the new Site, so this must follow its construction but is
    // independent of the ID fields set below.
    amcRegistration.getFeatures().setToSite(site);
    if(amcRegistration.getRegUser().getRegTenant().getId() != null)
      site.setRegTenantId(amcRegistration.getRegUser().getRegTenant().getId().toString());
    if(amcRegistration.getRegUser().getUserId() != null)
      site.setRegUserId(amcRegistration.getRegUser().getUserId().toString());
    if(amcRegistration.getId() != null)
      site.setRegistrationId(amcRegistration.getId().toString());
    if(amcRegistration.getRegUser().getRegTenant().getExtTenantId() != null)
      site.setExtTenantId(amcRegistration.getRegUser().getRegTenant().getExtTenantId().toString());
    site.setSessionToken(amcRegistration.getSessionToken());    
    site.setRegEmail(amcRegistration.getEmail());
    site.setRegPhoneNumber(amcRegistration.getPhoneNumber());
    site.setRegAuthCodePresent(amcRegistration.isRegAuthCodePresent());
    return site;
  }

  /**
   * Each Site is encoded independently; a null list throws NullPointerException from the loop.
   */
  public List<AmcRegistration> encode(List<Site> sites){
    List<AmcRegistration> amcRegistrations = new ArrayList<AmcRegistration>();
    for(Site site : sites)
      amcRegistrations.add(encode(site));
    return amcRegistrations;
  }

  public List<Site> decode(List<AmcRegistration> amcRegistrations){
    List<Site> sites = new ArrayList<Site>();
    for(AmcRegistration amcRegistration : amcRegistrations)
      sites.add(decode(amcRegistration));
    return sites;
  }

}
