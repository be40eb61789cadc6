/*
 * Supplies the tablet margin and gutter sizes in dp; ColumnStrategy does the column counting and
 * pixel conversion.
 */
package display.column;

import android.content.Context;

/** Tablet grid: 24 dp gutters and margins, 32 dp margins on 12 columns. */
final class PadColumnStrategy extends ColumnStrategy {
    PadColumnStrategy(Context context) {
        super(context);
    }

    @Override
    int getMarginDp(int columnCount) {
        // Twelve columns (840 dp and wider) get 32 dp; the 4 and 8 column grids get 24 dp.
        return columnCount >= 12 ? 32 : 24;
    }

    @Override
    int getGutterDp() {
        return 24;
    }
}
