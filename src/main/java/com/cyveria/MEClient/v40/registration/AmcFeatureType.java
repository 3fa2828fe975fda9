/*
 * Lists the known features, each with a string code used by the server and an integer code used
 * locally. Either code is converted back to its constant by a linear scan over values().
 */
package com.cyveria.MEClient.v40.registration;

public enum AmcFeatureType {
	MC_CLIENT_INITIATED_MESSAGING("MC_ClientInitiatedMessaging", 1),
	MC_DISPLAY_FROM_FIELD("MC_DisplayFromField", 2),
    APP_LICENSE("appLicense", 3),
    MC_EDIT_STATUS("MC_EditStatus", 4),
    MC_EDIT_PROFILE("MC_EditProfile", 5);

    private String 		serverCode;
    private Integer 	localCode;

    AmcFeatureType(String serverCode, int localCode) {
        this.serverCode = serverCode;
        this.localCode = localCode;
    }

    public String getServerCode() {
        return serverCode;
    }
    
    /**
     * Returns null when no constant matches, including for a null code. The match is
     * case-sensitive, so "applicense" finds nothing.
     */
    public static AmcFeatureType getFeatureTypeByServerCode(String serverCode) {
    	AmcFeatureType result = null;
    	for (AmcFeatureType featureType : values()) {
    		if (featureType.getServerCode().equals(serverCode)) {
    			result = featureType;
    			break;
    		}
    	}
    	return result;
    }
    
    /**
     * Compares with Integer.equals, so 3 gives APP_LICENSE, while a null or unknown code gives
     * null.
     */
    public static AmcFeatureType getFeatureTypeByLocalCode(Integer localFeatureCode) {
    	AmcFeatureType result = null;
    	for (AmcFeatureType featureType : values()) {
    		if (featureType.getLocalCode().equals(localFeatureCode)) {
    			result = featureType;
    			break;
    		}
    	}
    	return result;
    }

    public Integer getLocalCode() {
        return localCode;
    }
}
