/*
 * Stores the values of one computed grid and the column width that calculate() derives from them.
 */
package display.column;

/**
 * The grid ColumnSystem last computed: calculate() derives the width of one column from the total
 * width, the margins on both sides and the gutters between the columns.
 */
final class ColumnLayoutResult {
    int layoutType;
    int width;
    int margin;
    int gutter;
    int columnCount;
    int maxColumnCount;
    int totalColumnCount;
    boolean phoneStrategy;
    private int columnWidth;

    void calculate() {
        // A total of zero or less counts as one column, so the division below never divides by
        // zero.
        int columns = Math.max(1, totalColumnCount);
        // Example: width 360, margin 16, gutter 16 and 4 columns give (360 - 32 - 48) / 4 = 70; a
        // negative result is clamped to 0.
        columnWidth = Math.max(0, (width - 2 * margin - (columns - 1) * gutter) / columns);
    }

    int getColumnWidth() {
        return columnWidth;
    }

    int getMarginSize() {
        return margin;
    }

    int getColumnCount() {
        return columnCount;
    }
}
