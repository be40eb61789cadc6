/*
 * Works out a column grid (count, margin, gutter, column width) for the current display. A
 * ColumnStrategy is chosen once from the UI mode and turns display size and a layout type into a
 * ColumnConfig. fillLayoutResult copies that config into a ColumnLayoutResult, whose calculate
 * produces the values most getters return. updateConfig rereads display metrics, narrows the width
 * by side safe insets above API P, and picks a config by layout type. computeColumns uses the
 * caller's width, height and density instead; setLayoutType and updateContext both rerun
 * updateConfig.
 */
package display.column;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import config.ConfigDefaults;

public final class ColumnSystem
{
    private Context context;
    private float density;
    /**
     * While true, adjustForSafeInsets reads the display rotation on every call, not only when the
     * width changes.
     */
    private boolean dirty;
    /**
     * Width at the last rotation read; a different width forces a fresh read.
     */
    private int lastWidth;
    /**
     * Starts at -1, which updateConfig treats like 0 and maps to the default config.
     */
    private int layoutType;
    private ColumnConfig mColumnConfig;
    private int mColumnCount;
    private ColumnLayoutResult mColumnLayoutResult;
    private ColumnStrategy mStrategy;
    private boolean portrait;
    private int screenHeight;
    private int screenWidth;

    public ColumnSystem(Context context)
    {
        new ArrayList<>();
        this.mColumnConfig = new ColumnConfig(0, 0, 0, 0);
        // Count used until a strategy reports one.
        this.mColumnCount = 4;
        int deviceType = 1;
        this.dirty = true;
        this.layoutType = -1;
        this.context = context;
        int defaultValue = ConfigDefaults.DEFAULT_VALUE;
        int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        // UI mode type 3 gives device type 4 and so the pad strategy; types 4 and 6 give 2 and 8,
        // which, like the default 1, fall to the phone strategy.
        if (uiModeType == 3)
            deviceType = 4;
        else if (uiModeType == 4)
            deviceType = 2;
        if (uiModeType == 6)
            deviceType = 8;
        if (deviceType == 4)
            this.mStrategy = new PadColumnStrategy(context);
        else
            this.mStrategy = new PhoneColumnStrategy(context);
        // Runs only after context and mStrategy are set, because readDisplayMetrics dereferences
        // the context.
        updateConfig();
    }

    /**
     * Returns the width to lay out in. In portrait with a nonzero left or right safe inset, this
     * is the configured screenWidthDp in pixels minus both insets; in every other case the width
     * comes back unchanged.
     */
    private int adjustForSafeInsets(int width, float density)
    {
        int type = this.layoutType;
        // For type 12 with the phone strategy, the strategy's resolved type decides, so a 12 that
        // resolves to 19 also skips the inset step.
        if (type == 12)
        {
            ColumnStrategy strategy = this.mStrategy;
            if (strategy instanceof PhoneColumnStrategy)
                type = strategy.resolveLayoutType(this.screenWidth, this.screenHeight, this.mColumnCount);
        }
        if (type == 19)
            return width;

        // Safe insets come from Huawei system classes that are looked up reflectively
        Rect safeInsets = null;
        try
        {
            Object insets = Class.forName("com.huawei.android.app.WindowManagerEx")
                    .getMethod("getDisplaySideSafeInsets").invoke(null);
            if (insets instanceof Rect)
                safeInsets = (Rect) insets;
            else
                Log.e("HwDisplaySizeUtil", "getDisplaySideSafeInsets: object is not Rect");
        }
        catch (ClassNotFoundException e)
        {
            Log.e("HwDisplaySizeUtil", "getDisplaySideSafeInsets: class not found");
        }
        catch (NoSuchMethodException e)
        {
            Log.e("HwDisplaySizeUtil", "getDisplaySideSafeInsets: method not found");
        }
        catch (IllegalAccessException e)
        {
            Log.e("HwDisplaySizeUtil", "getDisplaySideSafeInsets: illegal access exception");
        }
        catch (InvocationTargetException e)
        {
            Log.e("HwDisplaySizeUtil", "getDisplaySideSafeInsets: invocation target exception");
        }
        // The second lookup runs only if the first gave no Rect; if both fail, an empty Rect with
        // zero insets is used and the width is unchanged.
        if (safeInsets == null)
        {
            try
            {
                Object insets = Class.forName("com.huawei.android.view.ExtDisplaySizeUtilEx")
                        .getMethod("getDisplaySafeInsets").invoke(null);
                if (insets instanceof Rect)
                    safeInsets = (Rect) insets;
                else
                    Log.e("HwDisplaySizeUtil", "getDisplaySafeInsets: object is not Rect");
            }
            catch (ClassNotFoundException e)
            {
                Log.e("HwDisplaySizeUtil", "getDisplaySafeInsets: class not found");
            }
            catch (NoSuchMethodException e)
            {
                Log.e("HwDisplaySizeUtil", "getDisplaySafeInsets: method not found");
            }
            catch (IllegalAccessException e)
            {
                Log.e("HwDisplaySizeUtil", "getDisplaySafeInsets: illegal access exception");
            }
            catch (InvocationTargetException e)
            {
                Log.e("HwDisplaySizeUtil", "getDisplaySafeInsets: invocation target exception");
            }
            if (safeInsets == null)
                safeInsets = new Rect();
        }

        // Otherwise the cached portrait flag from the last read is reused.
        if (this.dirty || this.lastWidth != width)
        {
            int rotation = 0;
            if (this.context != null)
            {
                WindowManager windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null)
                    rotation = windowManager.getDefaultDisplay().getRotation();
            }
            // Upright or upside down counts as portrait.
            this.portrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
            this.lastWidth = width;
        }
        // E.g. screenWidthDp 360 at density 3 gives 1080 px; with a left inset of 80 and a right
        // inset of 0, the result is 1000.
        if (this.portrait && (safeInsets.left > 0 || safeInsets.right > 0))
            return dpToPx(this.context.getResources().getConfiguration().screenWidthDp, density) - safeInsets.left - safeInsets.right;
        return width;
    }

    /**
     * Creates the result if needed, then copies the layout type, width and strategy kind. When a
     * config exists, it also copies margin, gutter and both counts, then runs calculate.
     * totalColumnCount takes the strategy's count, while columnCount takes the config's.
     * getColumnWidth, getMarginSize and getColumnCount read this result.
     */
    private void fillLayoutResult()
    {
        if (this.mColumnLayoutResult == null)
            this.mColumnLayoutResult = new ColumnLayoutResult();
        this.mColumnLayoutResult.layoutType = this.layoutType;
        this.mColumnLayoutResult.width = this.screenWidth;
        this.mColumnLayoutResult.phoneStrategy = (this.mStrategy instanceof PhoneColumnStrategy);
        if (this.mColumnConfig != null)
        {
            int columnCount = this.mColumnCount;
            boolean phoneStrategy = this.mStrategy instanceof PhoneColumnStrategy;
            this.mColumnLayoutResult.phoneStrategy = phoneStrategy;
            this.mColumnLayoutResult.margin = this.mColumnConfig.getMargin();
            this.mColumnLayoutResult.gutter = this.mColumnConfig.getGutter();
            this.mColumnLayoutResult.columnCount = this.mColumnConfig.getColumnCount();
            this.mColumnLayoutResult.maxColumnCount = this.mColumnConfig.getMaxColumnCount();
            this.mColumnLayoutResult.totalColumnCount = columnCount;
            this.mColumnLayoutResult.calculate();
        }
    }

    /**
     * Order matters: metrics are read and passed to the strategy before insets narrow screenWidth,
     * and the config is chosen before fillLayoutResult copies it.
     */
    private void updateConfig()
    {
        readDisplayMetrics();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            this.screenWidth = adjustForSafeInsets(this.screenWidth, this.density);
        // Without a context the previous config is kept, but the layout result is still refreshed.
        if (this.context != null)
        {
            // The count comes from the strategy; types 12, 20 and 21 also receive it along with
            // the adjusted width and the height.
            int columnCount = this.mStrategy.getColumnCount();
            this.mColumnCount = columnCount;
            switch (this.layoutType)
            {
                case -1:
                case 0:
                    this.mColumnConfig = this.mStrategy.getDefaultConfig();
                    break;
                case 1:
                    this.mColumnConfig = this.mStrategy.getConfigForType1();
                    break;
                case 2:
                    this.mColumnConfig = this.mStrategy.getConfigForType2();
                    break;
                case 17:
                    this.mColumnConfig = this.mStrategy.getConfigForType17();
                    break;
                case 18:
                    this.mColumnConfig = this.mStrategy.getConfigForType18();
                    break;
                case 3:
                    this.mColumnConfig = this.mStrategy.getConfigForType3();
                    break;
                case 4:
                    this.mColumnConfig = this.mStrategy.getConfigForType4();
                    break;
                case 5:
                    this.mColumnConfig = this.mStrategy.getConfigForType5();
                    break;
                case 6:
                    this.mColumnConfig = this.mStrategy.getConfigForType6();
                    break;
                case 7:
                    this.mColumnConfig = this.mStrategy.getConfigForType7();
                    break;
                case 8:
                    this.mColumnConfig = this.mStrategy.getConfigForType8();
                    break;
                case 9:
                    this.mColumnConfig = this.mStrategy.getConfigForType9();
                    break;
                case 10:
                    this.mColumnConfig = this.mStrategy.getConfigForType10();
                    break;
                case 12:
                    this.mColumnConfig = this.mStrategy.getConfigForType12(columnCount, this.screenWidth, this.screenHeight);
                    break;
                case 20:
                    this.mColumnConfig = this.mStrategy.getConfigForType20(columnCount, this.screenWidth, this.screenHeight);
                    break;
                case 21:
                    this.mColumnConfig = this.mStrategy.getConfigForType21(columnCount, this.screenWidth, this.screenHeight);
                    break;
                case 19:
                    this.mColumnConfig = this.mStrategy.getConfigForType19();
                    break;
                // Types with no case, such as 11, 13 to 16 or 22, fall back to the default config.
                default:
                    useDefaultConfig();
                    break;
            }
        }
        fillLayoutResult();
    }

    /**
     * Computes columns for a size the caller gives, with no metrics read and no inset step. The
     * strategy maps width in dp to a column count and a margin in dp. An unsupported layout type
     * becomes 0 for this config only; layoutType itself is left unchanged. E.g. width 1080 at
     * density 3 passes 360 dp.
     */
    public final int computeColumns(Context context, int width, int height, float density)
    {
        // A null context, a width of zero or less, or a density that is negative or within 1e-6 of
        // zero leaves all state untouched and returns the current count.
        if ((context == null) || (width <= 0) || (density < 0.0F) || (Math.abs(density - 0.0F) < 1.0E-006F))
        {
            Log.w("HwColumnSystem", "width and density should not below to zero!");
            return getColumnCount();
        }
        this.context = context;
        this.screenWidth = width;
        this.screenHeight = height;
        this.density = density;
        Pair<Integer, Integer> columnInfo = this.mStrategy.calculateColumnInfo(width / density);
        this.mColumnCount = columnInfo.first;
        int marginDp = columnInfo.second;
        int type = this.layoutType;
        if (!this.mStrategy.isSupportedLayoutType(type))
            type = 0;
        this.mColumnConfig = this.mStrategy.createColumnConfig(this.mColumnCount, new Pair<>(this.screenWidth, this.screenHeight), type, marginDp, density);
        fillLayoutResult();
        return getColumnCount();
    }

    /**
     * Adds 0.5 before truncating, so non-negative values round half up: 100 dp at density 2.625 is
     * 262.5 + 0.5, which gives 263 px.
     */
    private int dpToPx(int dp, float density)
    {
        return (int)(dp * density + 0.5F);
    }

    private void useDefaultConfig()
    {
        this.mColumnConfig = this.mStrategy.getDefaultConfig();
    }

    /**
     * Overwrites screenWidth, screenHeight and density from the context's metrics and passes the
     * width and density on to the strategy.
     */
    private void readDisplayMetrics()
    {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int width = this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        float density = this.density = displayMetrics.density;
        ColumnStrategy strategy = this.mStrategy;
        if (strategy != null)
            strategy.updateDisplay(width, density);
    }

    public final int getGutter()
    {
        if (this.mColumnConfig != null)
            return this.mColumnConfig.getGutter();
        return 0;
    }

    /**
     * Relies on mColumnLayoutResult, which the constructor's updateConfig has already filled.
     */
    public final int getColumnWidth()
    {
        return this.mColumnLayoutResult.getColumnWidth();
    }

    public final int getMarginSize()
    {
        return this.mColumnLayoutResult.getMarginSize();
    }

    public final int getColumnCount()
    {
        return this.mColumnLayoutResult.getColumnCount();
    }

    /**
     * The type is stored even without a context; it is then applied by the next updateContext
     * call.
     */
    public final void setLayoutType(int layoutType)
    {
        this.layoutType = layoutType;
        if (this.context == null)
            return;
        updateConfig();
    }

    public final int updateContext(Context context)
    {
        // A null context keeps the current state and just returns the existing count.
        if (context == null)
            return getColumnCount();
        this.context = context;
        updateConfig();
        return getColumnCount();
    }
}
