package com.cyveria.MEClient.presentation.entities;

/**
 * This class is the root of all classes that can be transformed to PresenterClasses and passed to the presentationLayer.
 *
 */
public abstract class PresentationEntity {

}
