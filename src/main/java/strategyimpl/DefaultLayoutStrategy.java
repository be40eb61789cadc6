package strategyimpl;

import strategy.LayoutStrategy;

/**
 * The layout strategy used when no other is chosen.
 */
public class DefaultLayoutStrategy implements LayoutStrategy {
}
