/*
 * Supplies the phone margin and gutter sizes in dp; ColumnStrategy does the column counting and
 * pixel conversion.
 */
package display.column;

import android.content.Context;

/** Phone grid: 16 dp gutters, 16 dp margins on 4 columns and 24 dp on wider grids. */
final class PhoneColumnStrategy extends ColumnStrategy {
    PhoneColumnStrategy(Context context) {
        super(context);
    }

    @Override
    int getMarginDp(int columnCount) {
        // Four columns (under 600 dp) get 16 dp; the 8 and 12 column grids get 24 dp.
        return columnCount <= 4 ? 16 : 24;
    }

    @Override
    int getGutterDp() {
        return 16;
    }
}
