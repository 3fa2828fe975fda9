package com.cyveria.MEClient.presentation.views;

/**
 * A interface representing all app views.
 */
public interface View {
}
