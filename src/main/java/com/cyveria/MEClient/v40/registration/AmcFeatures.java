/*
 * Tracks which features are on as a map from feature type to feature, where a type counts as
 * enabled simply by being present. Features come in from server codes through addFeature, or from
 * a site's local ids through setFromSite. setToSite writes the enabled features back to a site as
 * local codes.
 */
package com.cyveria.MEClient.v40.registration;

import com.cyveria.MEClient.Registration.Site;

import java.util.HashMap;
import java.util.Vector;

public class AmcFeatures {
	private final HashMap<AmcFeatureType, AmcFeature> 		features = new HashMap<AmcFeatureType, AmcFeature>();

	@Override
	public String toString() {
		String result;
		if (features.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (AmcFeature feature: features.values()) {
				builder.append(feature.toString());
			}
			result = builder.toString();
		}
		else {
			result = "\nAmcFeatures: Empty";
		}
		return result;
	}
	
	public boolean isFeatureEnabled(AmcFeatureType featureType) {
		return features.containsKey(featureType);
	}
	
	public void addFeature(AmcFeature feature) {
		// A feature whose server code is unknown is dropped, and a second feature with the same
		// code replaces the first.
		AmcFeatureType featureType = AmcFeatureType.getFeatureTypeByServerCode(feature.getCode());
		if (featureType != null) {
			features.put(featureType, feature);
		}
	}
	
	public void setFromSite(Site site) {
		// Entries are added on top of any already present; nothing is removed first.
		for (Integer featureId : (Vector<Integer>)site.getFeatures().getFeatureIds()) {
			AmcFeatureType featureType = AmcFeatureType.getFeatureTypeByLocalCode(featureId);
			AmcFeature feature = new AmcFeature();
			feature.setCode(featureType.getServerCode());
			features.put(featureType, feature);
		}
	}
	
	public void setToSite(Site site) {
		// Walks the types in enum order, so ids are added in ascending local code, 1 through 5.
		for (AmcFeatureType featureType : AmcFeatureType.values()) {
			if (isFeatureEnabled(featureType)) {
				site.getFeatures().addFeatureById(featureType.getLocalCode());
			}
		}
	}
}
