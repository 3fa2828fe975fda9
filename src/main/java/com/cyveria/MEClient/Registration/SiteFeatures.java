/*
 * Holds a site's feature ids as a raw Vector of Integers and answers checks for the two known ids.
 * SiteDatabase fills it from SiteFeature rows and writes each id back as one row.
 */
package com.cyveria.MEClient.Registration;

import java.util.Vector;

public class SiteFeatures
{
    public static final Integer CLIENT_INITIATED_FEATURE_ID = new Integer(1);
    public static final Integer DISPLAY_FROM_FEATURE_ID = new Integer(2);

    private Vector featureIds;

    public SiteFeatures()
    {
        featureIds = new Vector();
    }

    public boolean hasClientInitiatedFeature() {
        return featureIds.contains(CLIENT_INITIATED_FEATURE_ID);
    }

    public boolean hasDisplayFromFeature() {
        return featureIds.contains(DISPLAY_FROM_FEATURE_ID);
    }

    public void addFeatureById(int featureId) {
        featureIds.addElement(new Integer(featureId));
    }

    /**
     * Replaces the backing vector by reference, so later changes the caller makes to that vector
     * show up here.
     */
    public void setFeatures(Vector features) {
        this.featureIds = features;
    }

    public Vector getFeatureIds() {
        return featureIds;
    }

    public static SiteFeatures createDefaultFeatures() 
    {
        SiteFeatures siteFeatures = new SiteFeatures();
        // The default set contains only the display-from id, not the client-initiated one.
        siteFeatures.addFeatureById(SiteFeatures.DISPLAY_FROM_FEATURE_ID.intValue());
        return siteFeatures;
    }
}
