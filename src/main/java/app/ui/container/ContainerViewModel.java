/*
 * Adds nothing to BaseViewModel and only gives the container its own view model type.
 */
package app.ui.container;

import hint.horoscope.astrology.ui.main.BaseViewModel;

public final class ContainerViewModel extends BaseViewModel {
}
