/*
 * Supplies the LayoutFactoryBase strategy hook, returning a new DefaultLayoutStrategy on every
 * createStrategy call.
 */
package layout.factory;

import factorybase.LayoutFactoryBase;
import strategy.LayoutStrategy;
import strategyimpl.DefaultLayoutStrategy;

public class ColumnHelperFactory extends LayoutFactoryBase
{
    @Override
    public final LayoutStrategy createStrategy()
    {
        return new DefaultLayoutStrategy();
    }
}
