/*
 * Keeps per-site and global client settings. Per-site values are read and written through an
 * ISitePreferenceStorage, and global values go through abstract hooks that a subclass supplies.
 * initialize matches the stored DEFAULT_SITE_ID against the site provider's list to pick a default
 * site, and most convenience getters and setters act on that site. The typed setters write only
 * when a key is absent or its value changed. They then push "Device." keys to the server through
 * the core controller. setServerSettings, upgradeNoSites and the 3.0/3.1 branch of checkUpgrade
 * rewrite stored values directly and then call initialize again to re-resolve the default site.
 */
package com.cyveria.MEClient.Preferences;

import com.cyveria.MEClient.CoreAPI.CoreController;
import com.cyveria.MEClient.Registration.AbstractSiteProvider;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.util.CyveriaRuntimeException;
import com.cyveria.MEClient.util.Version;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;
import java.util.Vector;

public abstract class AbstractPreferenceManager {

  private final ISitePreferenceStorage db;
  private final AbstractSiteProvider siteProvider;

  /**
   * Looks up the stored default id in the provider's list. With stored "B" and sites [A,B,C], the
   * index becomes 1 and the site counts as user-chosen. With stored "X" and sites [A,B], the id
   * falls back to A, the index stays -1 and the site is not user-chosen. With no sites, the id
   * keeps the stored value and defaultFromUser keeps its previous value.
   */
  protected void initialize(){
    log("initialize");
    defaultSiteId=getGlobalString("DEFAULT_SITE_ID","");
    final Vector sites=siteProvider.getAllSites();
    log("Sites count="+sites.size());
    defaultSiteIndex=-1;
    for (int i=0;i<sites.size();i++){
      if (((Site)sites.elementAt(i)).getSiteId().equals(defaultSiteId)){
        defaultSiteIndex=i;
        break;
      }
    }
    if (defaultSiteIndex==-1){
      if (!sites.isEmpty()){
        // A lone site counts as chosen, because there is nothing else to pick.
        defaultFromUser=sites.size()<=1;
        defaultSiteId=((Site)sites.firstElement()).getSiteId();
      }
    } else {
      defaultFromUser=true;
    }
    log("default site id="+defaultSiteId);
  }
  
  protected abstract void log(Object... messages);
  
  private String defaultSiteId;
  private boolean defaultFromUser;
  /**
   * -1 means the index is not resolved yet; getDefaultSiteIndex fills it lazily from
   * defaultSiteId.
   */
  private int defaultSiteIndex;
  
  /**
   * Gate for pushing changes to the server; it is true from construction until setSendSetting
   * changes it.
   */
  private boolean sendSetting;
  /**
   * Stays null until setCoreController is called, and while null no setting is sent.
   */
  private CoreController coreController;

  public AbstractSiteProvider getSiteProvider(){
    return siteProvider;
  }
  public boolean getUseSystemSounds(){
    return getBoolean(getDefaultSiteId(),"Device.UseDefaultSettings",false);
  }
  
  /**
   * Needs at least one site and a non-negative index. An index past the end stores site 0's id.
   * The field, however, keeps the index exactly as passed.
   */
  public void setDefaultSiteIndex(final int defaultSiteIndex){
    
    log("setDefaultSiteIndex="+defaultSiteIndex);
    this.defaultSiteIndex=defaultSiteIndex;
    
    final Vector sites=siteProvider.getAllSites();
    if (defaultSiteIndex<sites.size()){
      this.defaultSiteId=((Site)sites.elementAt(defaultSiteIndex)).getSiteId();
    } else {
      this.defaultSiteId=((Site)sites.elementAt(0)).getSiteId();
    }
    // Persisting the id lets the next initialize find this site again.
    setGlobalString("DEFAULT_SITE_ID",this.defaultSiteId);
    
    log("defaultsiteid=",this.defaultSiteId);
    
    defaultFromUser=true;
  
  }
  
  
  public void setSyncInterval(final int val){
    setInteger(getDefaultSiteId(),"Device.SyncInterval",val);
  }
  
  public void setPushDeliveryNotificationFailure(final boolean val){
    setBoolean(getDefaultSiteId(),"Device.PushFailedStatusToPhone",val);
  }
  public void setPushDeliveryNotificationDelivery(final boolean val){
    setBoolean(getDefaultSiteId(),"Device.PushDeliveredStatusToPhone",val);
  }
  public void setPushDeliveryNotificationAcknowledgement(final boolean val){
    setBoolean(getDefaultSiteId(),"Device.PushAcknowledgedStatusToPhone",val);
  }
  public void setPushDeliveryNotificationIgnore(final boolean val){
    setBoolean(getDefaultSiteId(),"Device.PushIgnoredStatusToPhone",val);
  }
  
  
  
  
  public void setCoreController(CoreController coreController) {
    this.coreController = coreController;
  }
  /**
   * Null until initialize has run.
   */
  public String getDefaultSiteId() {
    return defaultSiteId;
  }
  
  public void setGUID(final String guid){
    setGlobalString("GUID",guid);
  }
  public String getGUID(){
    return getGlobalString("GUID","");
  }
  public void setRegisteredBuildNumber(final String buildNumber){
    setGlobalString("regBuildNum",buildNumber);
  }
  
  public String getRegisteredBuildNumber(){
    return getGlobalString("regBuildNum","");
  }
  
  /**
   * Clearing writes "", which is the same value the getter returns when the key is absent.
   */
  public void clearRegisteredBuildNumber(){
    setGlobalString("regBuildNum",""); 
  }
  public String getAccessCode(){
    return getGlobalString("ACCESS_CODE","");
  }
  
  /**
   * An empty stored code counts as no access code.
   */
  public boolean hasAccessCode(){
    return getAccessCode().length()>0;
  }
  public void setAccessCode(String val){
    setGlobalString("ACCESS_CODE",val);
  }
  public void setUseSystemSounds(boolean val){
    setBoolean(getDefaultSiteId(),"Device.UseDefaultSettings",val);
  }
  public int getSyncInterval(){
    return getInteger(getDefaultSiteId(),"Device.SyncInterval",60);
  }
  public boolean getUseSystemSounds(String site){
    return getBoolean(site,"Device.UseDefaultSettings",false);
  }
  
  public String getString(String site,String key,String defVal){
    return db.getString(site,key,defVal);
  }
  
  /**
   * The old value is read with the new value as its default, so an absent key reads as equal. The
   * null check on the preference catches that first write. For an absent key and 30, the value is
   * written and sent; for a stored 30 and 30, nothing happens.
   */
  public void setInteger(String site,String key,int val){
    final int oldVal=db.getInt(site,key,val);
    
    if (db.getPreference(site,key)==null || oldVal!=val){
      db.setInt(site,key,val);
      sendSetting(site,key);
    }
    
  }
  
  /**
   * Same absent-or-changed rule as setInteger.
   */
  public void setLong(String site,String key,long val){
    final long oldVal=db.getLong(site,key,val);
    if (db.getPreference(site,key)==null || oldVal!=val){
      db.setLong(site,key,val);
      sendSetting(site,key);
    }
  
  }
  
  /**
   * Inverse of getPositionFromVolume for 0..3; any other position gives null.
   */
  public static String getVolumeFromPosition(int pos){
    switch (pos){
      case 0:
        return "High";
      case 1:
        return "Medium";
      case 2:
        return "Low";
      case 3:
        return "Off";
    }
    return null;
  }
  
  public int getSitesCount(){
    return siteProvider.getAllSites().size();
  }
  
  /**
   * When the index is still unresolved, rescans the sites for defaultSiteId. If no site matches,
   * it returns -1 and rescans on the next call.
   */
  public int getDefaultSiteIndex(){
    if (defaultSiteIndex==-1){
    
      final Vector sites=siteProvider.getAllSites();
      for (int i=0;i<sites.size();i++){
        final Site site=(Site)sites.elementAt(i);
        if (defaultSiteId.equals(site.getSiteId())){
          defaultSiteIndex=i;
          break;
        }
      }
    
    }
    return defaultSiteIndex;
  }
  
  public boolean isDefaultFromUser(){
    return defaultFromUser;
  }
  
  /**
   * Reads "<name>.Editable" on the default site, defaulting to true. For example,
   * "Device.SyncInterval" is editable unless "Device.SyncInterval.Editable" is stored as false.
   */
  public boolean isEditable(final String settingName){
    final String editableSetting=settingName+".Editable";
    final boolean result=getBoolean(defaultSiteId,editableSetting,true);
    return result;
  }
  
  /**
   * An unknown or null name maps to position 0, "High".
   */
  public static int getPositionFromVolume(String vol){
    if ("High".equals(vol)) return 0;
    if ("Medium".equals(vol)) return 1;
    if ("Low".equals(vol)) return 2;
    if ("Off".equals(vol)) return 3;
    return 0;
  }
  
  
  /**
   * The current value is read with "" as its default, so an absent key and a stored "" compare
   * equal. The null check makes sure the first write still happens and is sent.
   */
  public void setString(String site,String key,String val){
    final String currVal=db.getString(site,key,"");
    
    if (db.getPreference(site,key)==null || !(currVal.equals(val))){
      db.setString(site,key,val);
      sendSetting(site,key);
    }
    
  }
  
  public int getInteger(String site,String key,int defVal){
    return db.getInt(site,key,defVal);
  }
  
  public long getLong(String site,String key,long defVal){
    return db.getLong(site,key,defVal);
  }
  
  public void setBoolean(String site,String key,boolean val){
    final boolean oldVal=db.getBoolean(site,key,val);
    
    if (db.getPreference(site,key)==null || oldVal!=val){
      db.setBoolean(site,key,val);
      sendSetting(site,key);
    }
  
  }
  
  public boolean getBoolean(String site,String key,boolean defVal){
    return db.getBoolean(site,key,defVal);
  }
  
  /**
   * Global values bypass db and sendSetting, so they are never pushed to the server.
   */
  public abstract String getGlobalString(String key,String defValue);
  public abstract int getGlobalInt(String key,int defValue);
  public abstract long getGlobalLong(String key,long defValue);
  public abstract boolean getGlobalBool(String key,boolean defValue);
  
  public abstract void setGlobalString(String key,String val);
  public abstract void setGlobalInt(String key,int val);
  public abstract void setGlobalLong(String key,long val);
  public abstract void setGlobalBool(String key,boolean val);
  
  public int getScreenControlsType(){
    return getGlobalInt("USER_ACTION_DISPLAY",0);
  }
  
  public void setScreenControlsType(int val){
    setGlobalInt("USER_ACTION_DISPLAY", val);
  }
  
  public int getMessageAge(final String site){
    // Defaults to 3 when the site has no stored value.
    return getInteger(site,"Device.AutoDeleteMessageOlderThan",3);
  }
  
  public int getMessageAge(){
    return getMessageAge(defaultSiteId);
  }
  public void setMessageAge(final int messageAge){
    setInteger(defaultSiteId,"Device.AutoDeleteMessageOlderThan",messageAge);
  }
  public int getMessageCount(final String site){
    return getInteger(site,"Device.MaximumMessageStored",500);
  }
  
  public boolean preventMessagingToNonSecureDevices(final String site){
    return getBoolean(site,"Device.PreventMessagingToNonSecureDevices.Enabled", true);
  }
  
  public boolean showNotificationBodyText(final String site){
    // Body text is shown only when Device.Notification.ShowText is explicitly true and the Android
    // flag is not stored as false.
    return getBoolean(site,"KEY_ANDROID_NOTIFICATIONS_INCLUDE_MSG_BODY",true) && getBoolean(site,"Device.Notification.ShowText", false);
  }

  public int getMessageCount(){
    return getMessageCount(defaultSiteId);
  }
  public void setMessageCount(final int val){
    setInteger(defaultSiteId,"Device.MaximumMessageStored",val);
  }
  
  public Date getLastSyncFinishTime(){
    // If no sync time is stored, returns the current time.
    final Date date = new Date(getGlobalLong("LastSyncTime",System.currentTimeMillis()));
    return date;
  }
  
  public void setLastSyncFinishTime(final Date time){
    setGlobalLong("LastSyncTime",time.getTime());
  }
  
  /**
   * With a stored code, returns true only when some site requires a code and the code is shorter
   * than the largest minimum. For example, "12" against a minimum of 4 gives true, and "1234"
   * gives false. With no stored code, the result is simply whether any site requires one.
   */
  public boolean isAccessCodeSetRequired(){
    final String accessCode=getGlobalString("ACCESS_CODE",""); 
    final int requiredAccessCodeMinLength=getAccessCodeRequiredMinLength();
    final boolean accessCodeIsRequired = isAccessCodeRequired();
    
    if (!"".equals(accessCode)){
      if (accessCodeIsRequired && !(accessCode.length() >= requiredAccessCodeMinLength)){
        return true;
      }else{
        return false;
      }
    }
    
    return accessCodeIsRequired;
  }
  
  /**
   * An empty site list yields false.
   */
  public boolean isAccessCodeRequired(){
    final Vector sites=siteProvider.getAllSites();
      
    for (int i=0;i<sites.size();i++){
      final Site site=(Site)sites.elementAt(i);
      final boolean required=getBoolean(site.getSiteId(),"Device.AccessCode.Required",false);
      
      if (required){
        return true;
      }
    }
    
    return false;
    
  }
  
  /**
   * Takes the largest per-site minimum, with a floor of 1. Sites that do not require a code still
   * count. Minimums of 4 and 6 give 6, and no sites give 1.
   */
  public int getAccessCodeRequiredMinLength(){
    final Vector sites=siteProvider.getAllSites();
    
    int resultMinLength=1;
    
    for (int i=0;i<sites.size();i++){
      final Site site=(Site)sites.elementAt(i);
      final int minLength=getInteger(site.getSiteId(),"Device.AccessCode.MinLength",1);
      
      if (minLength>resultMinLength){
        resultMinLength=minLength;
      }
      
    }
    
    return resultMinLength;
    
  }
  
  /**
   * Takes the smallest delay among the sites that require a code, each defaulting to 2. Delays 5
   * and 3 give 3, and delays 0 and 5 give 0, which becomes 2. If no site requires a code, the
   * result is -1.
   */
  public int getAccessCodeDelayRestricted(){
    final Vector sites=siteProvider.getAllSites();
    
    int result=-1;
    
    for (int i=0;i<sites.size();i++){
      final Site site=(Site)sites.elementAt(i);
      boolean required=getBoolean(site.getSiteId(),"Device.AccessCode.Required",false);
      
      if (required){
        final int delay=getInteger(site.getSiteId(),"Device.AccessCode.Delay",2);
 
        if (result==-1 || result>delay){
          result=delay;
        }
        
      }
      
    }
    
    
    
    // a zero delay falls back to 2
    if (result==0) return 2;
    
    return result;
    
  }
  
  public void setAccessCodeDelayForAllSites(int val){
    
    final Vector sites=siteProvider.getAllSites();
    
    for (int i=0;i<sites.size();i++){
      final Site site=(Site)sites.elementAt(i);
      final String siteId=site.getSiteId();
      // Same absent-or-changed test as setInteger, applied to every site, including those that do
      // not require a code.
      final int old=db.getInt(siteId,"Device.AccessCode.Delay",val);
      
      // stored locally only, not sent to the server
      if (db.getPreference(siteId,"Device.AccessCode.Delay")==null || old!=val){
        db.setInt(siteId,"Device.AccessCode.Delay",val);
      }
      
    }
    
  }
  /**
   * Every write goes straight to db, so values from the server are never echoed back.
   * Non-"Device." keys are stored as strings regardless of version or IsDefault. "Device." keys
   * are applied only when IsDefault is false and the server is new enough.
   */
  public void setServerSettings(final String site,final JSONArray array,final Version version){

    final int size=array.length();

    // The version is encoded as major*100+minor: 3.2 gives 302 and passes, 3.1 gives 301 and
    // fails, 4.0 gives 400 and passes.
    final boolean newSettings=(version.getMajorVersion()*100+version.getMinorVersion()>=302);

    for (int i=0;i<size;i++){

      final JSONObject state=(JSONObject)array.opt(i);
      String key=state.optString("Name");
      String value=state.optString("Value");
      String systemType=state.optString("SystemType");

      if (key.startsWith("Device.")){
        if (!state.optBoolean("IsDefault") && newSettings){
          if (key.equals("Device.Templates")){
              log("writeSettings site=",site," key=",key," systemType=",systemType," value=",value);
              // An empty template value is stored as an empty array rather than failing to parse.
              if ("".equals(value)){
                value="[]";
              }
              try {
                  final JSONArray templates = new JSONArray(value);
                  db.setReplyTemplates(site,templates);
              } catch (JSONException e) {
                
                log("Error Writing Settings:");
                
                LoggerFactory.getInstance("ContactDataSourceMock").warn(e, "Exception");
              }
            
          }else{
            writeSetting(site,key,systemType,value);
          }
          
        }
        
      } else {
        db.setString(site,key,value);
      
      }
            
      
    }
    
    // Server values may change which site is the default, so the default is re-resolved here.
    initialize();
  }
  
  /**
   * log is abstract and is called before the subclass's own fields are initialized, so a
   * subclass's log must not rely on them.
   */
  protected AbstractPreferenceManager(final ISitePreferenceStorage db,final AbstractSiteProvider siteProvider){
    log("new AbstractPreferenceManager");
    this.db=db;
    this.siteProvider=siteProvider;
    this.sendSetting=true;
  }
  
  protected void setSendSetting(boolean val){
    this.sendSetting=val;
  }
  
  /**
   * A string that parses as an int is stored as an int, so "42" goes through setInteger while "4x"
   * is stored as a string. Null and other types are ignored.
   */
  protected void setObject(String site,String key, Object value){
    if (value instanceof String){
      String s=(String) value;
      try{
        int val=Integer.parseInt(s);
        setInteger(site,key,val);
      }catch(NumberFormatException e){
        setString(site,key, s);
      }
    }else if (value instanceof Integer){
      setInteger(site, key, (Integer)value);
    }else if (value instanceof Long){
      setLong(site, key, (Long) value);
    }else if (value instanceof Boolean){
      setBoolean(site, key, (Boolean) value);
    }
  }
  
  protected TypedPreference[] getAllSettingsForSite(String site){
    return db.getAllSettingsForSite(site);
  }
  
  public TypedPreference getTypedPreference(String siteId,String key){
    return db.getPreference(siteId,key);
  }
  
  // Migration hooks; the base implementation does nothing.
  protected void upgradeSound(String site,String key,String newKey,boolean isGlobal){
  }
  
  protected void upgradeVolume(String site,String key,String newKey,boolean isGlobal){
  }

  protected void upgradeIntSetting(String site,String key,String newKey,boolean isGlobal){
  }
  
  protected void upgradeBoolSetting(String site,String key,String newKey,boolean isGlobal){
  }
  
  /**
   * This is the same "Device." prefix rule that sendSetting and setServerSettings use to tell
   * server-side keys apart.
   */
  public static boolean isKeyVisibleSite(final String key){
    return key.startsWith("Device.");
  }
  
  /**
   * Keys containing MuteSwitchOverride are only logged. A boolean is true only for exactly "True",
   * so "true" stores false. An Int32 value that fails to parse throws out of setServerSettings. An
   * unknown systemType is dropped.
   */
  private void writeSetting(final String site,final String name,final String systemType,final String value){
    log("writeSettings site="+site+" key="+name+" systemType="+systemType+" value="+value);
    if(name.contains("MuteSwitchOverride")){
      log("Mute switch override found in site:" + site);
    }else if ("System.String".equals(systemType)){
      db.setString(site,name,value);
    }else if ("System.Boolean".equals(systemType)){
      db.setBoolean(site,name,"True".equals(value));
    }else if ("System.Int32".equals(systemType)){
      db.setInt(site,name,Integer.parseInt(value));
    }
  }

  /**
   * Sends only "Device." keys, and only while sending is on, a controller is set, the site is
   * found and its version is at least 3.2. A failure is rethrown as CyveriaRuntimeException after
   * the local value has already been written.
   */
  private void sendSetting(final String site,final String key){
    
    if (isKeyVisibleSite(key) && sendSetting && coreController!=null){
      final Site siteObj=siteProvider.findSiteById(site);
      if(siteObj!=null){
        final Version version=siteObj.getVersion();
        if (version.isGreaterOrEqual("3.2")){
          try{
            coreController.sendSetConfigurationParameter(this, siteObj, key);
          }catch(Exception e){
            LoggerFactory.getInstance("PreferenceManager").warn(e, "Exception");
            throw new CyveriaRuntimeException("Unable to send SetConfigurationParameter reason:" + e.toString());
          }
        }  
      }
      
    }
  }

  /**
   * Calls the migration hooks for each site with isGlobal true. It then clears the flag that
   * checkUpgrade sets for major version 2 and re-resolves the default site.
   */
  public void upgradeNoSites() {
	log("upgrade settings without site");

	final Vector sites=siteProvider.getAllSites();
    
	for (int i=0;i<sites.size();i++){
		
      final String site=((Site)sites.elementAt(i)).getSiteId();
      
      upgradeBoolSetting(site,"ALARM_USE_DEFAULT_RINGTONE","Device.UseDefaultSettings",true);
      
      upgradeSound(site,"ALARM_SOUND_HIGH","Device.AlarmOptions.High.Sound",true);
      upgradeSound(site,"ALARM_SOUND_MED","Device.AlarmOptions.Medium.Sound",true);
      upgradeSound(site,"ALARM_SOUND_LOW","Device.AlarmOptions.Low.Sound",true);
      
      upgradeVolume(site,"ALARM_VOLUME_HIGH","Device.AlarmOptions.High.Volume",true);
      upgradeVolume(site,"ALARM_VOLUME_MED","Device.AlarmOptions.Medium.Volume",true);
      upgradeVolume(site,"ALARM_VOLUME_LOW","Device.AlarmOptions.Low.Volume",true);
      
      upgradeBoolSetting(site,"ALARM_VIBRATE_HIGH","Device.AlarmOptions.High.Vibrate",true);
      upgradeBoolSetting(site,"ALARM_VIBRATE_MED","Device.AlarmOptions.Medium.Vibrate",true);
      upgradeBoolSetting(site,"ALARM_VIBRATE_LOW","Device.AlarmOptions.Low.Vibrate",true);
      
      upgradeIntSetting(site,"ALARM_INTERVAL_HIGH","Device.AlarmOptions.High.Interval",true);
      upgradeIntSetting(site,"ALARM_INTERVAL_MED","Device.AlarmOptions.Medium.Interval",true);
      upgradeIntSetting(site,"ALARM_INTERVAL_LOW","Device.AlarmOptions.Low.Interval",true);
      
      upgradeIntSetting(site,"MESSAGE_MAX_AGE","Device.AutoDeleteMessageOlderThan",true);
      upgradeIntSetting(site,"MESSAGE_MAX_COUNT","Device.MaximumMessageStored",true);
      upgradeIntSetting(site,"SYNC_INTERVAL","Device.SyncInterval",true);
	}
	
    setGlobalBool("UPGRADE_SETTINGS_REQUIRED", false);
	
	initialize();

	  
  }
  
  /**
   * From 3.0 or 3.1, the per-site keys are rebuilt in place. From major version 2, the work is
   * deferred to upgradeNoSites by raising a flag. Every other source version leaves storage
   * untouched.
   */
  public void checkUpgrade(String from,String to){
    log("checkUpgrade from ",from," to ",to);
    
    final Version fromVersion=new Version(from);
    
    if ( fromVersion.getMajorVersion() == 3 && fromVersion.getMinorVersion() < 2 ) {
      
      log("version 3.0 or 3.1");
      
      // Drop the stored Device.* keys, migrate the .local keys, then remove them

      final Vector sites=siteProvider.readRawSites();
      
      for (int i=0;i<sites.size();i++){
        final String site=((Site)sites.elementAt(i)).getSiteId();
        
        log("upgrading settings for site ",site);
        
        // This snapshot is taken once, before any key is removed or migrated. Both removal passes
        // go by it, so the second pass deletes only the ".local" keys that existed beforehand.
        final TypedPreference[] toSkip=getAllSettingsForSite(site);
        
        for (int j=0;j<toSkip.length;j++){
          final String key=toSkip[j].getName();
          if (!key.startsWith("Device.")){
            continue;
          }else{
            db.removeKey(site, key);
          }
        }
        upgradeBoolSetting(site,"ALARM_USE_DEFAULT_RINGTONE.local","Device.UseDefaultSettings",false);
        
        upgradeSound(site,"ALARM_SOUND_HIGH.local","Device.AlarmOptions.High.Sound",false);
        upgradeSound(site,"ALARM_SOUND_MED.local","Device.AlarmOptions.Medium.Sound",false);
        upgradeSound(site,"ALARM_SOUND_LOW.local","Device.AlarmOptions.Low.Sound",false);
        
        log("Upgrade volume");
        
        upgradeVolume(site,"ALARM_VOLUME_HIGH.local","Device.AlarmOptions.High.Volume",false);
        upgradeVolume(site,"ALARM_VOLUME_MED.local","Device.AlarmOptions.Medium.Volume",false);
        upgradeVolume(site,"ALARM_VOLUME_LOW.local","Device.AlarmOptions.Low.Volume",false);
        
        upgradeBoolSetting(site,"ALARM_VIBRATE_HIGH.local","Device.AlarmOptions.High.Vibrate",false);
        upgradeBoolSetting(site,"ALARM_VIBRATE_MED.local","Device.AlarmOptions.Medium.Vibrate",false);
        upgradeBoolSetting(site,"ALARM_VIBRATE_LOW.local","Device.AlarmOptions.Low.Vibrate",false);
        
        upgradeIntSetting(site,"ALARM_INTERVAL_HIGH.local","Device.AlarmOptions.High.Interval",false);
        upgradeIntSetting(site,"ALARM_INTERVAL_MED.local","Device.AlarmOptions.Medium.Interval",false);
        upgradeIntSetting(site,"ALARM_INTERVAL_LOW.local","Device.AlarmOptions.Low.Interval",false);
        
        upgradeIntSetting(site,"MESSAGE_MAX_AGE.local","Device.AutoDeleteMessageOlderThan",false);
        upgradeIntSetting(site,"MESSAGE_MAX_COUNT.local","Device.MaximumMessageStored",false);
        
        
        for (int j=0;j<toSkip.length;j++){
          final String key=toSkip[j].getName();
          if (!key.endsWith(".local")){
            continue;
          }else{
            db.removeKey(site, key);
          }
        }
        
      }
	    
	    initialize();
      
    } else if ( fromVersion.getMajorVersion() ==2  ) {
    
      // upgradeNoSites later reads this flag's work and clears it.
      setGlobalBool("UPGRADE_SETTINGS_REQUIRED", true);
    
    }
    
  }
}
