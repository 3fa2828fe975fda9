/*
 * Marker base type for the data models that view models hold.
 */
package com.cyveria.MEClient.presentation.models;

public abstract class PresentationModel {
}
