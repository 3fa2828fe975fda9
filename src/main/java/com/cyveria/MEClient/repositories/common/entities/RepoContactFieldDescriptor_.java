/*
 * Typed column descriptor for RepoContact: pairs a column name with a Java class and passes both
 * unchanged to the generic base.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;

public final class RepoContactFieldDescriptor_ extends RepoEntityFieldDescriptor<RepoContact> {

    public RepoContactFieldDescriptor_(String columnName, Class type) {
        super(columnName, type);
    }
}
