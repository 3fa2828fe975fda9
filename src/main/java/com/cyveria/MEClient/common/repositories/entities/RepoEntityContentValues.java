/*
 * Captures an entity as descriptor-to-value pairs tagged with the concrete descriptor class, and
 * compares such snapshots by value. Subclasses build the pairs in generateKeyValuePairs, which the
 * constructor calls once. equals checks the descriptor class first and then each pair, comparing
 * int, long, byte, double and float arrays element by element. hashCode hashes those same array
 * types by content.
 */
package com.cyveria.MEClient.common.repositories.entities;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public abstract class RepoEntityContentValues<T extends RepoEntity> {

    private Class<? extends IRepoEntityDescriptor> clazz;
    private Map<? extends RepoEntityFieldDescriptor<T>, Object> keyValuePairs;

    private RepoEntityContentValues() {
    }

    /**
     * Stores the runtime class of the descriptor, so two snapshots can match only when built with
     * descriptors of the same concrete class; the subclass hook runs here, before subclass field
     * initializers.
     */
    protected RepoEntityContentValues(IRepoEntityDescriptor<T> repoItemDescriptor, T item) {
        this.clazz = repoItemDescriptor.getClass();
        keyValuePairs = generateKeyValuePairs(item);
    }

    public Map<? extends RepoEntityFieldDescriptor<T>, Object> getKeyValuePairs() {
        return keyValuePairs;
    }

    public Class<? extends IRepoEntityDescriptor> getClazz() {
        return clazz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RepoEntityContentValues))
            return false;
        RepoEntityContentValues otherContentValues = (RepoEntityContentValues) other;
        if (!clazz.equals(otherContentValues.clazz))
            return false;
        return isKeyValuePairsEqual(otherContentValues);
    }

    private boolean isKeyValuePairsEqual(RepoEntityContentValues<T> otherContentValues) {
        // Equal sizes plus every key of the other map being present here means both maps hold the
        // same key set.
        if (keyValuePairs.size() != otherContentValues.keyValuePairs.size())
            return false;
        for (RepoEntityFieldDescriptor<T> descriptor : otherContentValues.keyValuePairs.keySet()) {
            if (!keyValuePairs.containsKey(descriptor))
                return false;
            // Values of different runtime classes never match, for example Integer 1 and Long 1;
            // this also ensures both sides are arrays of the same type when isArraysEqual runs.
            if (!keyValuePairs.get(descriptor).getClass().equals(otherContentValues.keyValuePairs.get(descriptor).getClass())) {
                return false;
            }
            if (keyValuePairs.get(descriptor).getClass().isArray() && !isArraysEqual(otherContentValues, descriptor)) {
                return false;
            }
            // Non-array values are compared with equals; arrays have already passed the content
            // check above, so the array test lets them through here.
            if (!keyValuePairs.containsKey(descriptor) || !(keyValuePairs.get(descriptor).getClass().isArray() || keyValuePairs.get(descriptor).equals(otherContentValues.keyValuePairs.get(descriptor))))
                return false;
        }
        return true;
    }

    /**
     * Casts both values to the type the other side's value has; the earlier runtime class check
     * ensures they agree. Any array type other than the five listed falls through to false.
     */
    private boolean isArraysEqual(RepoEntityContentValues otherContentValues, RepoEntityFieldDescriptor<T> descriptor) {
        Object ob = otherContentValues.keyValuePairs.get(descriptor);
        if (ob instanceof int[]) {
            if (Arrays.equals((int[]) ob, (int[]) keyValuePairs.get(descriptor))) {
                return true;
            }
        }

        if (ob instanceof long[]) {
            if (Arrays.equals((long[]) ob, (long[]) keyValuePairs.get(descriptor))) {
                return true;
            }
        }

        if (ob instanceof byte[]) {
            if (Arrays.equals((byte[]) ob, (byte[]) keyValuePairs.get(descriptor))) {
                return true;
            }
        }

        if (ob instanceof double[]) {
            if (Arrays.equals((double[]) ob, (double[]) keyValuePairs.get(descriptor))) {
                return true;
            }
        }

        if (ob instanceof float[]) {
            if (Arrays.equals((float[]) ob, (float[]) keyValuePairs.get(descriptor))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Pair hashes are summed, so the result does not depend on map iteration order; for
        // example, pairs hashing to 3 and 5 give 8 in either order.
        int result = clazz.hashCode();
        int pairsHash = 0;
        for (Map.Entry<? extends RepoEntityFieldDescriptor<T>, Object> entry : keyValuePairs.entrySet()) {
            // Each pair hashes as key hash XOR value hash, with arrays hashed by content to match
            // the content-based equality check.
            pairsHash += Objects.hashCode(entry.getKey()) ^ valueHashCode(entry.getValue());
        }
        result = 31 * result + pairsHash;
        return result;
    }

    private static int valueHashCode(Object value) {
        if (value instanceof int[])
            return Arrays.hashCode((int[]) value);
        if (value instanceof long[])
            return Arrays.hashCode((long[]) value);
        if (value instanceof byte[])
            return Arrays.hashCode((byte[]) value);
        if (value instanceof double[])
            return Arrays.hashCode((double[]) value);
        if (value instanceof float[])
            return Arrays.hashCode((float[]) value);
        // Objects.hashCode gives 0 for null and the object's own hashCode otherwise, which for
        // other array types is identity-based.
        return Objects.hashCode(value);
    }

    /**
     * Subclass hook called once from the constructor to build the descriptor-to-value map for the
     * given item.
     */
    public abstract Map<? extends RepoEntityFieldDescriptor<T>, Object> generateKeyValuePairs(T item);
}
