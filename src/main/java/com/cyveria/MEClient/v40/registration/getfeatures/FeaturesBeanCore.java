package com.cyveria.MEClient.v40.registration.getfeatures;

import com.google.gson.annotations.SerializedName;

/***
 * Response bean for one 4.0 feature, a FeatureType entity of the registration service.
 */
public class FeaturesBeanCore {
    /** The entity's Guid as text; the interpreter parses it as a UUID. */
    @SerializedName("Id") String id;
    @SerializedName("Code") String code;
    @SerializedName("Name") String name;
    @SerializedName("Description") String description;
    /** Edm.Binary, which OData JSON writes as Base64 text. */
    @SerializedName("RowVersion") String rowVersion;
}
