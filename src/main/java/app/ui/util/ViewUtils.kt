/*
 * Provides static helpers for widget theming, reflection, class boxing and Intent checking, all in
 * the companion object; @JvmStatic and @JvmField make them plain static members of ViewUtils for
 * Java callers. The int arrays group theme attribute ids per widget kind, and getThemedContext
 * decides whether a caller's context already defines an attribute or needs a themed wrapper. The
 * reflection helpers follow one pattern: find a member, make it accessible, use it, and turn the
 * expected reflective exceptions into a log line and a null result. Because of that, a null return
 * can mean either a failure or a real null value. Apart from the constant arrays, no state is kept
 * between calls.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.ScrollView
import com.huawei.motionservice.R
import com.huawei.secure.android.common.intent.SafeIntent
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.reflect.KClass
import motion.util.MotionLog

/**
 * Instances carry only attachScrollbar, which subclasses can override; every other member lives in
 * the companion object and needs no instance.
 */
open class ViewUtils {
    // Has no implementation here; always throws.
    open fun attachScrollbar(scrollView: ScrollView, scrollbarView: HwScrollbarView) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Each array below fixes an order of attribute ids; a TypedArray obtained with one of them
         * is read by position, so inserting, removing or reordering an entry shifts the index of
         * every later attribute in that array.
         */
        @JvmField
        val AnimTranslateAttrs =
            intArrayOf(R.attr.hwFromXDelta, R.attr.hwFromYDelta, R.attr.hwToXDelta, R.attr.hwToYDelta)
        @JvmField
        val AutoSizeMinAttrs = intArrayOf(R.attr.hwAutoSizeMinTextSize, R.attr.hwAutoSizeStepGranularity)
        @JvmField
        val AutoSizeTextAttrs =
            intArrayOf(R.attr.hwAutoSizeMinTextSize, R.attr.hwAutoSizeStepGranularity, R.attr.hwAutoSizeTextType)
        @JvmField
        val BottomNavAttrs =
            intArrayOf(
                R.attr.hwBottomNavBlurOverlayColor, R.attr.hwBottomNavBlurType,
                R.attr.hwBottomNavDivider, R.attr.hwBottomNavItemLayout, R.attr.hwBottomNavMenu, R.attr.hwColumnEnabled,
                R.attr.hwFocusedPathColor, R.attr.hwHorizontalPadding, R.attr.hwIconActiveColor, R.attr.hwIconBounds,
                R.attr.hwIconDefaultColor, R.attr.hwIconFocusActiveColor, R.attr.hwIconFocusColor,
                R.attr.hwInteractSelector, R.attr.hwIsBottomNavSpaciousStyle, R.attr.hwItemIconBounds,
                R.attr.hwMessageBgColor, R.attr.hwMinTextSize, R.attr.hwPortMinHeight, R.attr.hwTextPadding,
                R.attr.hwTintEnable, R.attr.hwTitleActiveColor, R.attr.hwTitleDefaultColor,
                R.attr.hwVerticalAddedPadding, R.attr.hwVerticalPadding
            )
        @JvmField
        val CutoutAttrs = intArrayOf(R.attr.hwCutoutMode)
        @JvmField
        val DotIndicatorAttrs =
            intArrayOf(
                R.attr.hwBgEndColor, R.attr.hwBgFocusEnable, R.attr.hwBgFocusSelectedDotColor,
                R.attr.hwBgFocusUnSelectedDotColor, R.attr.hwBgStartColor, R.attr.hwDotGap, R.attr.hwDotScaleGap,
                R.attr.hwFocusBoxColor, R.attr.hwFocusBoxWidth, R.attr.hwHasAnimation, R.attr.hwHotZoneHeight,
                R.attr.hwHotZoneMarginStartAndEnd, R.attr.hwHotZoneNumMargin, R.attr.hwIsAutoPlay, R.attr.hwIsOperable,
                R.attr.hwIsShowAsDot, R.attr.hwMarginStartAndEnd, R.attr.hwNumFocusTextColor, R.attr.hwNumTextColor,
                R.attr.hwSelectedDotColor, R.attr.hwSelectedLength, R.attr.hwSelectedScaleLength, R.attr.hwTextFont,
                R.attr.hwTextMargin, R.attr.hwTotalHeight, R.attr.hwUnSelectedDiameter, R.attr.hwUnSelectedScaleDiameter,
                R.attr.hwUnSelectedSecondScaleDiameter, R.attr.hwUnselectedDotColor
            )
        @JvmField
        val DropDownAttrs =
            intArrayOf(
                R.attr.hwBackground, R.attr.hwColumnEnabled, R.attr.hwDisableChildrenWhenDisabled,
                R.attr.hwDropDownDivider, R.attr.hwDropDownHorizontalOffset, R.attr.hwDropDownSelector,
                R.attr.hwDropDownVerticalOffset, R.attr.hwDropDownWidth, R.attr.hwDynamicWidthEnabled,
                R.attr.hwListShadowColor, R.attr.hwListShadowEnabled, R.attr.hwListShadowSize, R.attr.hwPopupBackground,
                R.attr.hwPopupPromptView, R.attr.hwPopupTheme, R.attr.hwPrompt, R.attr.hwSelectorFocusedBottom,
                R.attr.hwSelectorFocusedMiddle, R.attr.hwSelectorFocusedSingle, R.attr.hwSelectorFocusedTop,
                R.attr.hwWidgetStyle
            )
        @JvmField
        val FocusAttrs =
            intArrayOf(
                R.attr.hwCarType, R.attr.hwFocusHorizontal, R.attr.hwFocusStrokeWidth,
                R.attr.hwFocusVertical, R.attr.hwFocusedPathColor, R.attr.hwLayoutPadding, R.attr.hwMinWidth
            )
        @JvmField
        val HoverPressAttrs = intArrayOf(R.attr.hwHoveredColor, R.attr.hwPressedColor)
        @JvmField
        val ProgressBarAttrs =
            intArrayOf(
                R.attr.hwProgressBarBackgroundRingAlpha, R.attr.hwProgressBarBackgroundRingBlurRadius,
                R.attr.hwProgressBarBackgroundRingStrokeWidth, R.attr.hwProgressBarCometRadius,
                R.attr.hwProgressBarCometTailAlphaTransferFactor, R.attr.hwProgressBarCometTailCount,
                R.attr.hwProgressBarCometTailRangeDegrees, R.attr.hwProgressBarDimensionScaleBaseline,
                R.attr.hwProgressBarDuration, R.attr.hwProgressBarGlowingEnabled, R.attr.hwProgressBarOrbitRadius,
                R.attr.hwProgressBarRingAlpha, R.attr.hwProgressBarRingBlurRadius, R.attr.hwProgressBarRingRadius,
                R.attr.hwProgressBarRingStrokeWidth
            )
        /**
         * Holds the same attributes in the same order as ProgressBarAttrs, so an index that is
         * valid for one array names the same attribute in the other.
         */
        @JvmField
        val ProgressBarRingAttrs =
            intArrayOf(
                R.attr.hwProgressBarBackgroundRingAlpha, R.attr.hwProgressBarBackgroundRingBlurRadius,
                R.attr.hwProgressBarBackgroundRingStrokeWidth, R.attr.hwProgressBarCometRadius,
                R.attr.hwProgressBarCometTailAlphaTransferFactor, R.attr.hwProgressBarCometTailCount,
                R.attr.hwProgressBarCometTailRangeDegrees, R.attr.hwProgressBarDimensionScaleBaseline,
                R.attr.hwProgressBarDuration, R.attr.hwProgressBarGlowingEnabled, R.attr.hwProgressBarOrbitRadius,
                R.attr.hwProgressBarRingAlpha, R.attr.hwProgressBarRingBlurRadius, R.attr.hwProgressBarRingRadius,
                R.attr.hwProgressBarRingStrokeWidth
            )
        @JvmField
        val ProgressRingAttrs =
            intArrayOf(
                R.attr.hwFillColor, R.attr.hwFlickerColor, R.attr.hwFlickerEnable, R.attr.hwProgressBarRingTrackColor,
                R.attr.hwProgressBarRingType, R.attr.hwProgressBarRingWidth, R.attr.hwProgressBarTickWidth
            )
        @JvmField
        val ScrollThumbAttrs =
            intArrayOf(
                R.attr.hwMinThumbHeight, R.attr.hwMinThumbLength, R.attr.hwMinThumbWidth,
                R.attr.hwOverScrollMinThumbLength, R.attr.hwScrollThumb, R.attr.hwScrollThumbTint, R.attr.hwScrollTrack,
                R.attr.hwScrollTrackTint, R.attr.hwStartAngle, R.attr.hwSweepAngle, R.attr.hwThumbTouchHotWidth,
                R.attr.hwThumbType, R.attr.hwThumbWidth, R.attr.hwTrackWidth, R.attr.hwVibrateDelayTime
            )
        @JvmField
        val ScrollbarAttrs =
            intArrayOf(
                R.attr.hwScrollbarActivatedWidth, R.attr.hwScrollbarColor, R.attr.hwScrollbarEndMargin,
                R.attr.hwScrollbarInterpolator, R.attr.hwScrollbarNormalWidth, R.attr.hwScrollbarToActivatedDuration,
                R.attr.hwScrollbarToUnactivatedDuration
            )
        @JvmField
        val StickAttrs = intArrayOf(R.attr.hwStick)
        /**
         * The platform attribute android.R.attr.orientation sits at index 0, ahead of the app's
         * own attributes; PageTurningAttrs likewise starts with android.R.attr.choiceMode.
         */
        @JvmField
        val ViewPagerAttrs = intArrayOf(android.R.attr.orientation, R.attr.hwSensitivityMode, R.attr.hwShadowColor, R.attr.hwViewPagerSupportLoop)
        @JvmField
        val PageTurningAttrs = intArrayOf(android.R.attr.choiceMode, R.attr.hwPageTurningScrollEnabled, R.attr.hwPageTurningThresholdRatioHorizontal, R.attr.hwPageTurningThresholdRatioVertical, R.attr.hwRecyclerViewFooterDecoration, R.attr.hwRecyclerViewHeaderDecoration, R.attr.hwRecyclerViewItemDecoration, R.attr.hwScrollTopEnable, R.attr.hwSensitivityMode)

        /**
         * Returns the given context itself when its theme already resolves attrResId, otherwise a
         * new ContextThemeWrapper applying themeResId on top of it; each miss creates a fresh
         * wrapper.
         */
        @JvmStatic
        fun getThemedContext(context: Context, attrResId: Int, themeResId: Int): Context {
            val outValue = TypedValue()
            // Only the boolean result is used and outValue is discarded; resolveRefs is false, so
            // an attribute that is present but holds a reference still counts as found without
            // following the reference.
            return if (context.theme.resolveAttribute(attrResId, outValue, false)) context else ContextThemeWrapper(
                context,
                themeResId
            )
        }

        /**
         * Loads className by name, then finds a method declared directly on that class, inherited
         * ones excluded, and makes it accessible so private methods can be called; returns null
         * and logs if the class or method is missing.
         */
        @JvmStatic
        fun findMethod(methodName: String, parameterTypes: Array<Class<*>?>, className: String): Method? {
            var method: Method? = null
            try {
                // Class.forName also initializes the class, so its static initializers run here;
                // errors they raise are not caught and reach the caller.
                val clazz: Class<*> = Class.forName(className)
                try {
                    // parameterTypes must match the declared signature exactly, for example
                    // Int::class.javaPrimitiveType for an int parameter rather than the boxed
                    // Integer class.
                    method = clazz.getDeclaredMethod(methodName, *parameterTypes)
                    method.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.e("HwReflectUtil", "there is no $methodName method")
                }
            } catch (e: ClassNotFoundException) {
                Log.e("HwReflectUtil", "ClassNotFoundException in reflect call $methodName")
            }
            return method
        }

        @JvmStatic
        fun invokeReflectMethod(receiver: Any?, method: Method, params: Array<Any?>): Any? {
            try {
                return method.invoke(receiver, *params)
            } catch (ex: IllegalAccessException) {
                Log.e("HwReflectUtil", "IllegalAccessException in reflect call " + method.name)
            } catch (ex: InvocationTargetException) {
                Log.e("HwReflectUtil", "InvocationTargetException in reflect call " + method.name)
            }
            return null
        }

        @JvmStatic
        fun getFieldValue(receiver: Any?, fieldName: String?, declaringClass: Class<*>?): Any? {
            try {
                // A null declaringClass or fieldName throws NullPointerException here, which is not
                // caught. Only fields declared on declaringClass itself are found.
                val mField = declaringClass!!.getDeclaredField(fieldName!!)
                mField.isAccessible = true
                // This indexed read is Field.get: receiver may be null only for a static field,
                // and a primitive field value comes back boxed.
                return mField[receiver]
            } catch (e: NoSuchFieldException) {
                Log.e("HwReflectUtil", "In get object, No field in reflect $fieldName")
            } catch (e: IllegalAccessException) {
                Log.e("HwReflectUtil", "In get object, IllegalAccessException in reflect $fieldName")
            }
            return null
        }

        @JvmStatic
        fun invokeDeclaredMethod(
            receiver: Any?,
            methodName: String?,
            parameterTypes: Array<Class<*>?>,
            params: Array<Any?>,
            declaringClass: Class<*>?,
        ): Any? {
            try {
                // Unlike findMethod, the class is passed in rather than loaded by name, and lookup
                // and call happen in one step. A null declaringClass throws NullPointerException, which
                // is not caught.
                val declaredMethod = declaringClass!!.getDeclaredMethod(methodName, *parameterTypes)
                declaredMethod.isAccessible = true
                // When the called method itself throws, the exception arrives wrapped in
                // InvocationTargetException and is only logged, so the caller sees the same null
                // as for a missing method.
                return declaredMethod.invoke(receiver, *params)
            } catch (e: NoSuchMethodException) {
                Log.e("HwReflectUtil", "there is no $methodName method")
            } catch (e: IllegalArgumentException) {
                Log.e("HwReflectUtil", "IllegalArgumentException in reflect call $methodName")
            } catch (e: IllegalAccessException) {
                Log.e("HwReflectUtil", "IllegalAccessException in reflect call $methodName")
            } catch (e: InvocationTargetException) {
                Log.e("HwReflectUtil", "InvocationTargetException in reflect call $methodName")
            }
            return null
        }

        // Maps a primitive class to its boxed wrapper class; other classes are returned unchanged.
        @JvmStatic
        fun toBoxedClass(primitiveType: KClass<*>): Class<*> {
            // For example, Int::class.java is the primitive int class, which maps to
            // java.lang.Integer, while String::class passes through unchanged at the isPrimitive
            // check.
            val cls: Class<*> = primitiveType.java
            if (!cls.isPrimitive) {
                return cls
            }
            // The switch compares the primitive class names, which cover all nine primitive types
            // including void; void maps to java.lang.Void.
            when (cls.name) {
                "double" -> return Double::class.javaObjectType
                "float" -> return Float::class.javaObjectType
                "long" -> return Long::class.javaObjectType
                "int" -> return Int::class.javaObjectType
                "short" -> return Short::class.javaObjectType
                "boolean" -> return Boolean::class.javaObjectType
                "char" -> return Char::class.javaObjectType
                "byte" -> return Byte::class.javaObjectType
                "void" -> return Void::class.java
                else -> {}
            }
            return cls
        }

        // Reading an extra throws when the intent's bundle cannot be unparceled.
        @JvmStatic
        fun isIntentBomb(intent: Intent?): Boolean {
            // Returns true when the intent is null or when reading its extras fails, and false
            // only when a read succeeds or a SafeIntent reports no bomb.
            var isIntentBomb = false
            if (intent == null) {
                MotionLog.info("IntentUtils", "intent is null")
                // A null intent is treated like a broken one, so callers can use a single true
                // result to reject both.
                isIntentBomb = true
            } else if (intent is SafeIntent) {
                MotionLog.info("IntentUtils", "intent is a SafeIntent")
                // SafeIntent already knows whether its extras failed to load, so its own report is
                // used and no extra is read.
                isIntentBomb = intent.hasIntentBomb()
            } else {
                try {
                    // The key only forces the extras bundle to be unparceled; the returned value
                    // and whether the key exists do not matter.
                    intent.getStringExtra("ANYTHING")
                } catch (throwable: Throwable) {
                    // Any Throwable is caught, errors included, so every kind of unparceling
                    // failure yields true instead of crashing the caller.
                    isIntentBomb = true
                }
            }
            if (isIntentBomb) {
                // One shared log line for every positive result, whichever branch set the flag.
                MotionLog.info("IntentUtils", "hasIntentBomb")
            }
            return isIntentBomb
        }

    }
}
