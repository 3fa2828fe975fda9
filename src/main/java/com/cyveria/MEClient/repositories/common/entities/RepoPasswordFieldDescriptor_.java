/*
 * Typed column descriptor for RepoPassword: pairs a column name with a Java class and passes both
 * unchanged to the generic base.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;

public final class RepoPasswordFieldDescriptor_ extends RepoEntityFieldDescriptor<RepoPassword> {

    public RepoPasswordFieldDescriptor_(String columnName, Class type) {
        super(columnName, type);
    }
}
