/*
 * Keeps the screen width in pixels and the density, turns the width into dp, picks the column
 * count from it and asks the subclass for that count's margin and gutter. configFor then rounds
 * these to pixels and packs them into a ColumnConfig with the span for the layout type. Every
 * typed getter goes through configFor, so it always reflects the latest updateDisplay call.
 * Subclasses supply only getMarginDp and getGutterDp.
 */
package display.column;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Column grid rules of one device kind: a width in dp holds 4, 8 or 12 columns, with the margin
 * and gutter of that kind. A layout type says how many of the columns a piece of content spans:
 * type 3 spans 4 centred columns, type 19 the full width without margins, the others all columns.
 */
abstract class ColumnStrategy {
    /**
     * Types 11 and 13 to 16 are absent, so isSupportedLayoutType rejects them; the lookup is a
     * linear scan.
     */
    private static final int[] SUPPORTED_TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 17, 18, 19, 20, 21};

    private int widthPx;
    /**
     * Starts at 1.0 so the width-to-dp division has a positive divisor even before a real density
     * arrives.
     */
    private float density = 1.0f;

    ColumnStrategy(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Only the metrics at construction are read here; later display changes must come through
        // updateDisplay.
        updateDisplay(metrics.widthPixels, metrics.density);
    }

    /** Margin in dp on each side of a grid of the given column count. */
    abstract int getMarginDp(int columnCount);

    /** Gutter between two columns, in dp. */
    abstract int getGutterDp();

    final void updateDisplay(int widthPx, float density) {
        this.widthPx = widthPx;
        // A zero or negative density is ignored and the previous one kept, so widthPx / density
        // stays finite.
        if (density > 0.0f) {
            this.density = density;
        }
    }

    final int getColumnCount() {
        // Example: 1080 px at density 3.0 is 360 dp, which gives 4 columns.
        return calculateColumnInfo(widthPx / density).first;
    }

    /** Column count for a width in dp, and the margin in dp that goes with it. */
    final Pair<Integer, Integer> calculateColumnInfo(float widthDp) {
        // Boundaries: 599.9 dp gives 4 columns, exactly 600 gives 8, exactly 840 gives 12.
        int columnCount = widthDp < 600.0f ? 4 : widthDp < 840.0f ? 8 : 12;
        return new Pair<>(columnCount, getMarginDp(columnCount));
    }

    final boolean isSupportedLayoutType(int layoutType) {
        for (int type : SUPPORTED_TYPES) {
            if (type == layoutType) {
                return true;
            }
        }
        return false;
    }

    /** The concrete layout type the flexible type 12 stands for: the default one. */
    final int resolveLayoutType(int width, int height, int columnCount) {
        return 0;
    }

    final ColumnConfig createColumnConfig(int columnCount, Pair<Integer, Integer> size, int layoutType, int marginDp,
            float density) {
        // Example: 16 dp at density 2.75 rounds to 44 px; type 19 always gets 0 margin.
        int margin = layoutType == 19 ? 0 : Math.round(marginDp * density);
        // Type 3 spans 4 of 8 or 12 columns; the min keeps the span no wider than the grid.
        int span = layoutType == 3 ? Math.min(4, columnCount) : columnCount;
        return new ColumnConfig(margin, Math.round(getGutterDp() * density), span, columnCount);
    }

    private ColumnConfig configFor(int layoutType) {
        // Recomputed on every call from the stored width and density, so no result is cached
        // between display updates.
        Pair<Integer, Integer> info = calculateColumnInfo(widthPx / density);
        return createColumnConfig(info.first, new Pair<>(widthPx, 0), layoutType, info.second, density);
    }

    final ColumnConfig getDefaultConfig() {
        return configFor(0);
    }

    final ColumnConfig getConfigForType1() {
        return configFor(1);
    }

    final ColumnConfig getConfigForType2() {
        return configFor(2);
    }

    final ColumnConfig getConfigForType3() {
        return configFor(3);
    }

    final ColumnConfig getConfigForType4() {
        return configFor(4);
    }

    final ColumnConfig getConfigForType5() {
        return configFor(5);
    }

    final ColumnConfig getConfigForType6() {
        return configFor(6);
    }

    final ColumnConfig getConfigForType7() {
        return configFor(7);
    }

    final ColumnConfig getConfigForType8() {
        return configFor(8);
    }

    final ColumnConfig getConfigForType9() {
        return configFor(9);
    }

    final ColumnConfig getConfigForType10() {
        return configFor(10);
    }

    final ColumnConfig getConfigForType17() {
        return configFor(17);
    }

    final ColumnConfig getConfigForType18() {
        return configFor(18);
    }

    final ColumnConfig getConfigForType19() {
        return configFor(19);
    }

    final ColumnConfig getConfigForType12(int columnCount, int width, int height) {
        // resolveLayoutType returns 0 for every input, so this yields the same config as
        // getDefaultConfig.
        return configFor(resolveLayoutType(width, height, columnCount));
    }

    final ColumnConfig getConfigForType20(int columnCount, int width, int height) {
        return configFor(20);
    }

    final ColumnConfig getConfigForType21(int columnCount, int width, int height) {
        return configFor(21);
    }
}
