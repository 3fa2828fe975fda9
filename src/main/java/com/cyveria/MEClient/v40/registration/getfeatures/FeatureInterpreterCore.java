/*
 * Parses the v4.0 features response into FeaturesBeanCore items and appends one AmcFeature per
 * item to the registration's AmcFeatures, copying code, id, name, description and row version.
 */
package com.cyveria.MEClient.v40.registration.getfeatures;

import com.cyveria.MEClient.v40.registration.AmcFeature;
import com.cyveria.MEClient.v40.registration.AmcFeatures;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.ServerResponseBeanGson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

public class FeatureInterpreterCore extends AbstractFeaturesInterpreter<FeaturesBeanCore> {
    public FeatureInterpreterCore(AmcRegistration registration, GetFeaturesOperation operation) {
        super(registration, operation);
    }

    /**
     * Convert all feature beans and add them to the registration's AmcFeatures.
     */
    @Override
    protected void readAmcFeatures(List<FeaturesBeanCore> list) {
        // Features go into the collection already on the registration, so anything already there,
        // such as what the hosted interpreter added, stays alongside them.
        AmcFeatures coreFeatures = this.getRegistration().getFeatures();

        // Convert ResponseBean to AMC Features
        for (FeaturesBeanCore bean : list) {
            AmcFeature feature = new AmcFeature();
            feature.setCode(bean.code);
            // UUID.fromString throws on a null or malformed id, which ends the loop at that item
            // and leaves earlier items already added.
            feature.setId(UUID.fromString(bean.id));
            feature.setDescription(bean.description);
            feature.setName(bean.name);
            feature.setRowVersion(bean.rowVersion);

            coreFeatures.addFeature(feature);
        }
    }

    @Override
    protected ServerResponseBeanGson<List<FeaturesBeanCore>> readJsonString(String jsonString) {
        // Read JSON string to Bean
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type that erasure would
        // otherwise lose, so Gson builds FeaturesBeanCore items rather than generic maps.
        Type typeToken = new TypeToken<ServerResponseBeanGson<List<FeaturesBeanCore>>>() {}.getType();
        return GsonInstrumentation.fromJson(gson, jsonString, typeToken);
    }
}
