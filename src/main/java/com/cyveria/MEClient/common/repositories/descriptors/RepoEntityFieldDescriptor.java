package com.cyveria.MEClient.common.repositories.descriptors;

/**
 * One stored field of the entity type T: its name and the Java type of its value. Each entity's
 * descriptor class (e.g. RepoSite_) holds one instance per field, and the instances themselves key
 * the maps of values and of SQL columns.
 */
public abstract class RepoEntityFieldDescriptor<T> {

    private final String name;
    private final Class type;

    protected RepoEntityFieldDescriptor(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + " (" + type.getSimpleName() + ")";
    }
}
