/*
 * Iterates over the application type feature types of the server Registration, then returns null.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcFeature;
import com.cyveria.odata.pojos.registrationmodel.types.ApplicationTypeFeatureType;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;

import java.util.List;

public class GetFeatures extends
        RegistrationInstruction<List<AmcFeature>> {
    /**
     * Server-side registration whose feature types are walked; doExecute dereferences it directly,
     * so it must be non-null by then.
     */
    private Registration serverRegistration;

    @Override
    public List<AmcFeature> doExecute() {
        for (final ApplicationTypeFeatureType appTypeFeatureType : serverRegistration
                .getApplicationTypeFeatureTypes()) {

        }

        return null;
    }
}
