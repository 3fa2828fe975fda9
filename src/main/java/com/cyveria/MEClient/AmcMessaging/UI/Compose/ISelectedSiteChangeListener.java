package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import com.cyveria.MEClient.Registration.Site;

/** This should be added to Fragments that will have a new site selected
 * in order to update what data is displayed.
 */
public interface ISelectedSiteChangeListener {
    /** will be called when the currently selection site changes
     *
     * @param newSite the new site object.
     */
    void onSelectedSiteChange(Site newSite);
}
