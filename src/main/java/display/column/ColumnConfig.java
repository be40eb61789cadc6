/*
 * Holds one set of column layout values: margin, gutter, column count and maximum column count.
 * The constructor sets all four, the getters read them, and toString prints them for logging.
 */
package display.column;

final class ColumnConfig
{
    private int mColumnCount;
    private int mGutter;
    private int mMargin;
    private int mMaxColumnCount;

    @Override
    public final String toString()
    {
        return "HwColumn{" + "mMargin=" + this.mMargin + ", mGutter=" + this.mGutter + ", mColumnCount=" + this.mColumnCount + ", mMaxColumnCount=" + this.mMaxColumnCount + '}';
    }

    /**
     * The arguments run margin, gutter, columnCount, maxColumnCount; ColumnSystem starts with an
     * all-zero instance until a strategy supplies a config.
     */
    ColumnConfig(int margin, int gutter, int columnCount, int maxColumnCount)
    {
        this.mMargin = margin;
        this.mGutter = gutter;
        this.mColumnCount = columnCount;
        this.mMaxColumnCount = maxColumnCount;
    }

    public final int getColumnCount()
    {
        return this.mColumnCount;
    }

    public final int getGutter()
    {
        return this.mGutter;
    }

    public final int getMargin()
    {
        return this.mMargin;
    }

    public final int getMaxColumnCount()
    {
        return this.mMaxColumnCount;
    }
}
