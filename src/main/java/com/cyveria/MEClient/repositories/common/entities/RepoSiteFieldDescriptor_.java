/*
 * Binds a column name and Java type to RepoSite, passing both unchanged to the generic field
 * descriptor.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;

public final class RepoSiteFieldDescriptor_ extends RepoEntityFieldDescriptor<RepoSite> {
    public RepoSiteFieldDescriptor_(String name, Class clazz) {
        super(name, clazz);
    }
}
