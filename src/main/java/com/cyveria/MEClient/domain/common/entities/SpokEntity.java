package com.cyveria.MEClient.domain.common.entities;

/**
 * All entities for Spok domain should extend this class is some way. In most cases classes should extend
 * exactly this class (not any subclass), however if there is common functionality for some group of
 * entities it might make sense to create more specific type and use it instead.
 */
public class SpokEntity {
}
