/*
 * Final class implementing AppHost.Sink that adds no fields or methods of its own.
 */
package app.impl;

import lib.core.app.AppHost;

public final class DefaultCallback implements AppHost.Sink {
}
