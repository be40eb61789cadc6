/*
 * Subclasses override createStrategy to return the LayoutStrategy their helper uses.
 */
package factorybase;

import strategy.LayoutStrategy;

/**
 * A factory that makes the layout strategy of a layout helper.
 */
public abstract class LayoutFactoryBase {
    public abstract LayoutStrategy createStrategy();
}
