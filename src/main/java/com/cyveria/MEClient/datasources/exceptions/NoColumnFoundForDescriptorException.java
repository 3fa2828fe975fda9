/*
 * A DataSourceException built from a RepoEntityFieldDescriptor; its message appends the
 * descriptor's string form to say no SQL column matched it.
 */
package com.cyveria.MEClient.datasources.exceptions;

import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;

public class NoColumnFoundForDescriptorException extends DataSourceException {
    public NoColumnFoundForDescriptorException(RepoEntityFieldDescriptor descriptor) {
        super("No sql column found for descriptor "+descriptor);
    }
}
