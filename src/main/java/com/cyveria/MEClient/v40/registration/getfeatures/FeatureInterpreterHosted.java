package com.cyveria.MEClient.v40.registration.getfeatures;

import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.registration.AmcFeature;
import com.cyveria.MEClient.v40.registration.AmcFeatureType;
import com.cyveria.MEClient.v40.registration.AmcFeatures;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.utilities.ServerResponseBeanGson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

/**
 * Interprets the 3.5 features response. It lists entries for several registrations, and only
 * entries matching the current registration id are applied.
 */
public class FeatureInterpreterHosted extends AbstractFeaturesInterpreter<FeaturesBeanHosted> {

    private AmcRegistrationData data;

    public FeatureInterpreterHosted(AmcRegistration registration, AmcRegistrationData data, GetFeaturesOperation getFeaturesOperation) {
        super(registration, getFeaturesOperation);
        this.data = data;
    }

    @Override
    protected void readAmcFeatures(List<FeaturesBeanHosted> list) {
        // Get all device registrations and their features for the user
        for (FeaturesBeanHosted deviceFeatures : list) {
            // Find the registration which matches the current device registration
            UUID deviceFeaturesRegistrationId = UUID.fromString(deviceFeatures.getRegistrationId());
            // Compares parsed UUIDs, so letter case in the response id does not affect matching.
            if (getRegistration().getId().equals(deviceFeaturesRegistrationId)) {
                // Read features from response bean and add them to registration
                readAmcFeatures(deviceFeatures, getRegistration());
            }
        }
    }

    /**
     * Read device's features from bean and add them to the AmcFeatures of the given registration.
     */
    private void readAmcFeatures(FeaturesBeanHosted features, AmcRegistration registration) {
        // Get AMC features instance to add features to
        AmcFeatures amcFeatures = registration.getFeatures();

        // This condition must stay the inverse of the one in RegistrationGetFeaturesOperation that
        // decides whether the 4.0 request is queued.
        Version version = new Version(registration.getRegUser().getRegTenant().getAmcEnterpriseVersion());

        // Client-initiated messaging is taken from this response only for pre-4.0 or non-OAuth registrations
        if (!version.isGreaterOrEqual("4.0") || !registration.isOAuthCapable()) {
            // An absent flag counts as false, so no feature is added.
            if (features.isClientInitiatedMessaging()) {
                // Only the code is set. Id, name, description and row version stay at their
                // defaults.
                AmcFeature feature = new AmcFeature();
                feature.setCode(AmcFeatureType.MC_CLIENT_INITIATED_MESSAGING.getServerCode());
                amcFeatures.addFeature(feature);
            }
        }

        if (features.isDisplayFromField()) {
            AmcFeature feature = new AmcFeature();
            feature.setCode(AmcFeatureType.MC_DISPLAY_FROM_FIELD.getServerCode());
            amcFeatures.addFeature(feature);
        }

        // Hosted site ID/name
        registration.getRegUser().getRegTenant().setAmcSiteId(features.getSiteId());
        // Overwritten for every matching entry, including with null when the response omits them.
        registration.setSiteName(features.getSiteName());
    }

    @Override
    protected ServerResponseBeanGson<List<FeaturesBeanHosted>> readJsonString(String jsonString) {
        // Read JSON string to Bean
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ServerResponseBeanGson<List<FeaturesBeanHosted>>>() {}.getType();
        return GsonInstrumentation.fromJson(gson, jsonString, typeToken);
    }
}
